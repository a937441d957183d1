/*
 * Drives a GNSS receiver over a text command link. It connects to the receiver, resets and
 * configures it, and sets up correction input by radio port, GPRS or NTRIP caster. It also records
 * binary logs to a file and parses the receiver's replies into shared static values.
 * _processgpscommands picks a parser by the tag each line carries, and the parsers write fields
 * such as deltaX, fixQuality, satelliteCount, distance and bearing. They also set prexisoReceiver
 * to 0 for a usable fix. checkGpsPosition and _logging_gps_nav route one reply, then copy those
 * fields into ini only when that code is 0. The setup and menu paths call _connectgpssokkia first.
 */
package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.streams.File;
import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;


/**
 * Static code module: every method is static and reaches the other modules through the single
 * mostCurrent instance. Its state lives in the static fields, which all callers share.
 */
public class gpssokkia {
    /**
     * The only instance, used as a holder for references to the other modules (_s, _rutinas, _ini,
     * deviceRegistry, registry and so on). Methods read them as mostCurrent.x.
     */
    private static gpssokkia mostCurrent = new gpssokkia();
    /**
     * Port name of the receiver's current link. Field 1 of a BESTPOSA header sets it, and so do a
     * "[COMx]" or "[AUXx]" reply in _connectgpssokkia and _processgpscommands. It is appended to
     * UNLOGALL and INTERFACEMODE commands.
     */
    public static String _puerto_actual = "";
    /**
     * Holds the port text chosen in the RTK link dialogs (for example "COM2"). It is used in the
     * COM, INTERFACEMODE and LOG commands that follow.
     */
    public static String lastMessage = "";
    /**
     * Baud text chosen in the same dialog, inserted as-is into the COM command.
     */
    public static String baudRate = "";
    /**
     * Correction format word placed in INTERFACEMODE. configureGps sets it from its index table,
     * and _configurarreceptor takes it straight from the chosen text.
     */
    public static String correctionFormat = "";
    /**
     * When true after the radio dialog, configureGps also sends POSAVE and tells the user
     * auto-positioning is on.
     */
    public static boolean autoPositionEnabled = false;
    public static double baseEast = 0.0;
    public static double baseNorth = 0.0;
    public static double altitude = 0.0;
    /**
     * Horizontal precision, the square root of the sum of two squared standard deviations from
     * BESTPOSA or GST. _logging_gps_nav copies it to ini._precision_h.
     */
    public static double distance = 0.0;
    /**
     * Third precision value from the same sentences, copied to ini._precision_v. It is not an
     * angle computed here.
     */
    public static double bearing = 0.0;
    /**
     * Field 8 of a GGA line, kept unchanged when that field reads exactly 1. It is copied to
     * storedPdop or _baseradius.
     */
    public static double baseRadius = 0.0;
    public static double altitude2 = 0.0;
    public static int satelliteCount = 0;
    /**
     * Fix class on the program's own scale. BESTPOSA gives 1 for SINGLE or any FIXED type, 2 for
     * _FLOAT, 3 for _INT and 4 for DIFF. GGA quality 0/1 maps to 0, 2 to 4, 4 to 3 and 5 to 2,
     * with anything else mapping to 3.
     */
    public static int fixQuality = 0;
    public static String datum = "";
    public static double auxiliaryValue = 0.0;
    public static double referenceValue = 0.0;
    /**
     * Antenna-height branch selector: checkGpsPosition sets it to 0, and _logging_gps_nav and
     * _process_globals set it to 1. Both branches apply the same height reduction.
     */
    public static int _navpos_tipo = 0;
    public Common common = null;
    public rtns rtnsModule = null;
    public main mainModule = null;
    public rce rceModule = null;
    public formtaquimetrico taquimetricoForm = null;
    public rutinas rutinasModule = null;
    public gpstersus tersusGps = null;
    public camara camaraModule = null;
    public conv_etrs89 _conv_etrs89 = null;
    public db database = null;
    public errormessages errorMessages = null;
    public form_temp _form_temp = null;
    public formalzado formAlzado = null;
    public formbases baseForm = null;
    public formbisecinv bisecInvForm = null;
    public formcfggps cfgGpsForm = null;
    public formcoord coordForm = null;
    public formdestacado destacadoForm = null;
    public formperaltes peraltesForm = null;
    public formperfiles perfilesForm = null;
    public formplanta plantaForm = null;
    public formpoligonales poligonalesForm = null;
    public formptosscl ptosSclForm = null;
    public formrepcajeo repCajeoForm = null;
    public formrepsecctipo repSeccTipoForm = null;
    public formreptunel repTunelForm = null;
    public formsatelites satellitesForm = null;
    public formscl sclForm = null;
    public formtomalong tomaLongForm = null;
    public formtomatransv tomaTransvForm = null;
    public foto fotoModule = null;
    public gpsaltus altusGps = null;
    public gpsashtech ashtechGps = null;
    public gpschc chcGps = null;
    public gpsdevecent devecentGps = null;
    public gpsemulador emuladorGps = null;
    public gpsfoif foifGps = null;
    public gpsgeomax geomaxGps = null;
    public gpsgeosum geosumGps = null;
    public gpsgintec gintecGps = null;
    public gpshitarget hitTargetGps = null;
public s _s = null;
public rutinas _rutinas = null;
public ini _ini = null;
public ini _deviceregistry = null;
public ini registry = null;
public ini iniModule = null;
public ini _myreceptor = null;
public s _filestrings = null;
public static s sData = null;
public rgps _rgps = null;
public rgeo _rgeo = null;
public rutinas routines = null;
public rutinas rutinasHelper = null;
/**
 * Previous PORTSTATSA field-12 value, compared on each call to decide ini.sensorFlag.
 */
public static double lastValue = 0;

// Turns each character of the command into two hex digits and ends it with CR LF.
public static String _conv_hex(BA _ba,String _command) throws Exception{
int _i = 0;
String _hex = "";
String _funcionpublica = "";
{
final int limit2 = mostCurrent._s._len(_ba,_command);
// Walks the string with 1-based positions, which is why the loop runs from 1 to the length
// inclusive.
for (_i = (int) (1); _i <= limit2; _i++) {
_hex = mostCurrent._s._hex(_ba,Common.Asc(BA.ObjectToChar(mostCurrent._s._mid(_ba,_command,_i,(int) (1)))));
// A code below 16 gives one hex digit, so a leading "0" keeps every character at exactly two
// digits. For example "AT" becomes "41"+"54", and the method returns "41540D0A".
if (mostCurrent._s._len(_ba,_hex)==1) { 
_hex = "0"+_hex;};
_funcionpublica = _funcionpublica+_hex;
 }
};
return _funcionpublica+"0D0A";
}
public static String  _stop_logging(BA _ba,topview174.es.clsdialog _dialog) throws Exception{
// Logging is stopped before the dialog closes, so the receiver is quiet once the user is back on
// the previous screen.
_unlog_all(_ba);
_dialog.dismiss();
return "";
}
public static String  _unlog_all(BA _ba) throws Exception{
// Sends UNLOGALL with the current port and the _password suffix, waiting for a reply (last
// argument 1).
mostCurrent._rutinas._sendcommand(_ba,"UNLOGALL "+_puerto_actual+mostCurrent._s._password,(int) (1));
// Clears the signal level and sets prexisoReceiver to -54, the value checkGpsPosition reports as
// "Sin Conexión". No stale fix survives the unlog.
mostCurrent._ini._signal = 0.0;
mostCurrent._ini.prexisoReceiver = -54;
return "";
}
/**
 * Alias that the other methods use so every stop path goes through _unlog_all.
 */
public static String unlogAll(BA _ba) throws Exception{
return _unlog_all(_ba);
}
// The Wavecom Fastrack modems (M1306B, SUPREME) on the receiver's port: their dial-up protocol is
// not part of this driver, so the choice only tells the user (false = no link made).
public static boolean _conexion_ntrip_m1(BA ba,boolean _gprs,clsdialog _dialog) throws Exception{
_dialog.showMessage("");
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Modem no disponible: use 'Modem en la PDA'."),BA.ObjectToCharSequence(""),ba);
return false;
}
/**
 * Second modem choice: it shares the first one's behaviour, so both show the same notice and
 * return false.
 */
public static boolean _conexion_ntrip_m2(BA ba,boolean _gprs,clsdialog _dialog) throws Exception{
return _conexion_ntrip_m1(ba,_gprs,_dialog);
}




    public gpsinterno gpsInterno = null;
    public gpsjavad antennaConfig = null;
    public gpsleica gpsLeica = null;
    public gpsnmea nmeaReceiver = null;
    public gpsnorth northReceiver = null;
    public gpsprexiso gpsPrexiso = null;
    public gpssatlab gpsSatlab = null;
    public gpssherpa gpsSherpa = null;
    public gpssinognss gpsSinognss = null;
    public gpssouth gpsSouth = null;
    public gpsspectraprecision gpsSpectraPrecision = null;
    public gpsstonex gpsStonex = null;
    public gpsthales gpsThales = null;
    public gpstopcon gpsTopcon = null;
    public gpstrimble gpsTrimble = null;
    public gpsublox gpsUblox = null;
    public gpsunicore gpsUnicore = null;
    public ini deviceRegistry = null;


    public mailparser mailParser = null;
    public moddatum modDatum = null;
    public modestac modEstac = null;
    public modexplon modExplon = null;
    public modexpper modExpper = null;
    public modexpxyz modExpxyz = null;
    public modimpejes modImpejes = null;
    public modimpperlt modImpperlt = null;
    public modimpter modImpter = null;
    public modimptri modImptri = null;
    public modimpxyz modImpxyz = null;
    public modnivelar modNivelar = null;
    public modtransscl modTransscl = null;
    public myclaseet myClaseEt = null;
    public myclaseetrob myClaseEtRob = null;
    public myclasegps myClaseGps = null;
    public photologger photoLogger = null;
    public rgeo geo = null;
    public rgps coordinateConverter = null;
    public rsql configSql = null;
    public s fileStrings = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public usbpl2303 usbPl2303 = null;
    public utils utils = null;


    /**
     * Always throws. The module is used only through its static methods and has no object to hand
     * out.
     */
    public static Object getObject()
    {
        throw new RuntimeException("Code module does not support this method.");


    }


/**
 * Handles a REFSTATIONA line and warns when the reported base position differs from the stored
 * one. It reads fields 1 to 3 of the second ';'-block, converts them with rgps._ecef_a_geodatum,
 * and reads the result back from deviceRegistry. Any exception is logged and the method returns
 * "".
 */
public static String checkBaseGpsChange(BA ba,String inputDataString) throws Exception{
try {


// segundo bloque de la linea, separado por comas
List natalList = mostCurrent._s.split(ba,BA.ObjectToString(mostCurrent._s.split(ba,inputDataString, ";").Get(1)),",");
//----------------------------------------------------------------------------------------------------------------
double latToCompare = mostCurrent._s.parseDouble(ba,BA.ObjectToString(natalList.Get(1)));
double longToCpompare = mostCurrent._s.parseDouble(ba,BA.ObjectToString(natalList.Get(2)));
double alturaTransformed = mostCurrent._s.parseDouble(ba,BA.ObjectToString(natalList.Get(3)));

//-------------------------------------------------------------------------------------------
if (mostCurrent.deviceRegistry.datumName.equals("WGS84"))
{
mostCurrent._rgps._ecef_a_geodatum(ba, latToCompare, longToCpompare, alturaTransformed);
}
else
{
//salva valores iniciales del datum actual:

double redGeo = mostCurrent.deviceRegistry.semiMajorAxis; /// tiene el valor del elipsoide actual
double flatGeo = mostCurrent.deviceRegistry.inverseFlattening;
double savedOffsetX = mostCurrent.deviceRegistry.offsetX;
double savedOffsetY = mostCurrent.deviceRegistry.offsetY;
double savedOffsetZ = mostCurrent.deviceRegistry.offsetZ;
double savedRotationX = mostCurrent.deviceRegistry.rotationX;
double savedRotationY = mostCurrent.deviceRegistry.rotationY;
double savedRotationZ = mostCurrent.deviceRegistry.rotationZ;
double savedScaleFactor = mostCurrent.deviceRegistry.scaleFactor;

///cargamos los parametros para el WGS84 X 0
mostCurrent.deviceRegistry.semiMajorAxis = 6378137.0;
mostCurrent.deviceRegistry.inverseFlattening = 298.257223563;
mostCurrent.deviceRegistry.offsetX = 0;
mostCurrent.deviceRegistry.offsetY = 0;
mostCurrent.deviceRegistry.offsetZ = 0;
mostCurrent.deviceRegistry.rotationX = 0;
mostCurrent.deviceRegistry.rotationY = 0;
mostCurrent.deviceRegistry.rotationZ = 0;
mostCurrent.deviceRegistry.scaleFactor = 0;

///ejecutamos la conversion...

mostCurrent._rgps._ecef_a_geodatum(ba, latToCompare, longToCpompare, alturaTransformed);

///restauramos los valores originales del datum:
mostCurrent.deviceRegistry.semiMajorAxis = redGeo;
mostCurrent.deviceRegistry.inverseFlattening = flatGeo;
mostCurrent.deviceRegistry.offsetX = savedOffsetX;
mostCurrent.deviceRegistry.offsetY = savedOffsetY;
mostCurrent.deviceRegistry.offsetZ = savedOffsetZ;
mostCurrent.deviceRegistry.rotationX = savedRotationX;
mostCurrent.deviceRegistry.rotationY = savedRotationY;
mostCurrent.deviceRegistry.rotationZ = savedRotationZ;
mostCurrent.deviceRegistry.scaleFactor = savedScaleFactor;

}
// The conversion leaves latitude and longitude in radians, and multiplying by 180/PI turns them
// into degrees. For example 0.7 rad becomes about 40.107°.
double latNueva = mostCurrent.deviceRegistry._latituderad * 180 / Math.PI;

double longNueva = mostCurrent.deviceRegistry._longituderad * 180 / Math.PI;
// Height is reduced by the antenna height and the geoid undulation, both taken from
// deviceRegistry.
double altNueva = mostCurrent.deviceRegistry._altitude - mostCurrent.deviceRegistry.antennaHeight - mostCurrent.deviceRegistry.geoidUndulation;

// A zero stored latitude or longitude counts as "no earlier base", so the first REFSTATIONA never
// shows the warning.
if ((mostCurrent.deviceRegistry.baseLatitude == 0) || (mostCurrent.deviceRegistry.baseLongitude == 0)){
// sin coordenadas anteriores de la base
}
else if ((mostCurrent.deviceRegistry.baseLatitude == latNueva) && (mostCurrent.deviceRegistry.baseLongitude == longNueva))
{
// la base no ha cambiado
}
else
{
// Modal message listing old and new latitude, longitude and height so the user can see the base
// has moved.
Common.Msgbox(BA.ObjectToCharSequence("Las Coordenadas del GPS Base son distintas de las anteriores: " 
+mostCurrent._s.lineBreak+
"--- Anteriores: ---" +mostCurrent._s.lineBreak+

"Lat: " +mostCurrent._rgps.formatCoordinate(ba,mostCurrent.deviceRegistry.baseLatitude,"Lat")+mostCurrent._s.lineBreak+
"Lon: " +mostCurrent._rgps.formatCoordinate(ba,mostCurrent.deviceRegistry.baseLongitude,"Lon")
+mostCurrent._s.lineBreak+

"Alt: " +mostCurrent._s.formatNumber(ba,mostCurrent.deviceRegistry.baseAltitude,3,15) +mostCurrent._s.lineBreak+

"--- Nuevas: ---" +mostCurrent._s.lineBreak+
"Lat: " +mostCurrent._rgps.formatCoordinate(ba,latNueva,"Lat") +mostCurrent._s.lineBreak+



"Lon: " +mostCurrent._rgps.formatCoordinate(ba,longNueva,"Lon")+mostCurrent._s.lineBreak+
"Alt: " +mostCurrent._s.formatNumber(ba,altNueva,3,15) +mostCurrent._s.lineBreak), BA.ObjectToCharSequence("Atención:"), ba);
}
//guardamos las nuevas coordenadas de la base:
mostCurrent.deviceRegistry.baseLatitude = latNueva;
mostCurrent.deviceRegistry.baseLongitude = longNueva;
mostCurrent.deviceRegistry.baseAltitude = altNueva;



} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e); Common.LogImpl("3200671301", Common.LastException(ba).getMessage(), 0);}

return "";
}





/**
 * Parses a BESTPOSA/RTKPOSA line into fixQuality, distance, bearing, satelliteCount, radio-link
 * values and the deltaX/Y/Z offsets. It sets ini.prexisoReceiver to 0 for a usable fix and -50
 * otherwise. Exceptions are logged, and prexisoReceiver then keeps whatever value it had.
 */
public static String  _processgpssentence(BA _ba, String _dato) throws Exception{
BA _callerba = _ba;
List _project = new List();
try {
// Field 1 of the comma-split header is taken as the current port before any length check, so even
// rejected lines update _puerto_actual.
_puerto_actual = BA.ObjectToString(mostCurrent._s.split(_ba,_dato,",").Get(1));
// Only sentences whose checksum '*' falls between positions 150 and 210 are parsed; any other
// length marks no position (-50).
if (mostCurrent._s.indexOf(_ba,_dato,"*")>=150 && mostCurrent._s.indexOf(_ba,_dato,"*")<=210) { 
// HDOP is read through rutinas before parsing and stored in ini._savedhdop.
ini._savedhdop = rutinas.Readhdop(_ba);
// Header and data are separated by ';', and all field indexes below count within the data part.
String _data = BA.ObjectToString(mostCurrent._s.split(_ba,_dato,";").Get(1));
_project = mostCurrent._s.split(_ba,_data,",");
String _status = BA.ObjectToString(_project.Get(0));
// Only an "INSUFFI…" status has an effect here: prexisoReceiver -50 and a message. TEST_DIST and
// SOL_COM statuses fall through, and parsing continues in every case.
if (mostCurrent._s.indexOf(_ba,_status,"INSUFFI")>0) { 
ini.prexisoReceiver = -50;
rutinas.ShowMessage(_ba,"Satelites Insuficientes...");
 }else 
{if (mostCurrent._s.indexOf(_ba,_status,"TEST_DIST")>0) { 
 }else 
{if (mostCurrent._s.indexOf(_ba,_status,"SOL_COM")>0) { 
 }}
};
String _fixtype = BA.ObjectToString(_project.Get(1));
// SINGLE, or any type containing FIXED, gives 1. Otherwise NARROW_INT gives 3, L1_FLOAT gives 2, a
// type with DIFF such as PSRDIFF gives 4, and anything else gives 0.
if (_fixtype.equals("SINGLE") == false && mostCurrent._s.indexOf(_ba,_fixtype,"FIXED")<=0) { 
if (mostCurrent._s.indexOf(_ba,_fixtype,"_INT")>0) { 
fixQuality = 3;
 }else 
{if (mostCurrent._s.indexOf(_ba,_fixtype,"_FLOAT")>0) { 
fixQuality = 2;
 }else 
{if (mostCurrent._s.indexOf(_ba,_fixtype,"DIFF")>0) { 
fixQuality = 4;
 }else {
fixQuality = 0;
 }}}
;
 }else {
fixQuality = 1;
 };
double _coorx = mostCurrent._s.parsed(_ba,BA.ObjectToString(_project.Get(2)));
double _coory = mostCurrent._s.parsed(_ba,BA.ObjectToString(_project.Get(3)));
// Height is field 4 plus field 5, then reduced below by the antenna setup.
double _height = mostCurrent._s.parsed(_ba,BA.ObjectToString(_project.Get(4)))+mostCurrent._s.parsed(_ba,BA.ObjectToString(_project.Get(5)));
// A measurement type of 2 gives a slant height that is turned into a vertical one
if (_navpos_tipo==0) { 
if (ini.measureMode==2) { 
if (ini.antennaHeight<ini.antennaRadius) { 
ini.antennaHeight = ini.antennaRadius+0.001;
 };
// Slant reduction: with height 1.5 and radius 0.9 it subtracts sqrt(2.25-0.81)=1.2, then the
// offset.
_height = _height-Common.Sqrt(Common.Power(ini.antennaHeight,2.0)-Common.Power(ini.antennaRadius,2.0));
_height = _height-ini.antennaOffset;
 }else {
// Vertical setup: antenna height and offset are subtracted directly.
_height = _height-ini.antennaHeight;
_height = _height-ini.antennaOffset;
 };
 }else {
if (ini.measureMode==2) { 
if (ini.antennaHeight<ini.antennaRadius) { 
ini.antennaHeight = ini.antennaRadius+0.001;
 };
_height = _height-Common.Sqrt(Common.Power(ini.antennaHeight,2.0)-Common.Power(ini.antennaRadius,2.0));
_height = _height-ini.antennaOffset;
 }else {
_height = _height-ini.antennaHeight;
_height = _height-ini.antennaOffset;
 };
 };
// Fields 7 and 8 are combined as a root sum of squares. For example 0.03 and 0.04 give 0.05.
double _mdx = mostCurrent._s.parsed(_ba,BA.ObjectToString(_project.Get(7)));
double _mdy = mostCurrent._s.parsed(_ba,BA.ObjectToString(_project.Get(8)));
distance = Common.Sqrt(Common.Power(_mdx,2.0)+Common.Power(_mdy,2.0));
bearing = mostCurrent._s.parsed(_ba,BA.ObjectToString(_project.Get(9)));
// Field 11 sets the radio quality. Above 5 or exactly 0 counts as no link (quality 0, lock 0).
// Anything between, such as 1.2, gives quality 100 and lock 1.
double _latencia_radio = mostCurrent._s.parsed(_ba,BA.ObjectToString(_project.Get(11)));
ini._radio_latencia = _latencia_radio;
if (_latencia_radio>5.0) { 
ini._radio_calidad = 0;
ini._lock_solution = 0;
 }else {
if (_latencia_radio==0.0) { 
ini._lock_solution = 0;
ini._radio_calidad = 0;
 }else {
ini._radio_calidad = 100;
ini._lock_solution = 1;
 }}
;
// The count is the largest of fields 14, 15 and 16. For example 9, 12 and 11 give 12.
satelliteCount = mostCurrent._s.parsedInt(_ba,_project.Get(14));
if (mostCurrent._s.parsedInt(_ba,_project.Get(15))>satelliteCount) { 
satelliteCount = mostCurrent._s.parsedInt(_ba,_project.Get(15));
 };
if (mostCurrent._s.parsedInt(_ba,_project.Get(16))>satelliteCount) { 
satelliteCount = mostCurrent._s.parsedInt(_ba,_project.Get(16));
 };
// A zero latitude or longitude is treated as no position. Otherwise the offsets from the
// configured shifts go to deltaX/Y/Z for the polling methods to pick up.
if (_coorx!=0.0 && _coory!=0.0) { 
deltaX = _coorx-ini._latitudeshift;
deltaY = _coory-ini._longitudeshift;
deltaZ = _height-ini._altitudeshift;
ini.prexisoReceiver = 0;
return "";
 }else {
ini.prexisoReceiver = -50;
return "";
 }
 }else {
ini.prexisoReceiver = -50;
return "";
 }
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _callerba : _ba.processBA).setLastException(e);
Common.LogImpl("3200802435",Common.LastException(_ba).getMessage(),0);
 };
return "";
}


    /**
     * Variant of the BESTPOSA parser that writes registry fields instead of ini. navFlag 0 means a
     * fix was stored and 1 means none, and the result goes to baseEast, baseNorth and altitude.
     * Parsing stops at the first bad field because of the catch.
     */
    public static String _bestposa_old(BA ba, String command) throws Exception {
        List parts = new List();
        try {
            _puerto_actual = BA.ObjectToString(mostCurrent._s.split(ba,command,",").Get(1));
            if (mostCurrent._s.indexOf(ba,command,"*")>=150 && mostCurrent._s.indexOf(ba,command,"*")<=210) {
                // Port name is refreshed from rutinas before parsing, and navFlag starts at 0 for
                // this line.
                mostCurrent.registry.portName = mostCurrent.routines.readPort(ba);
                mostCurrent.registry.navFlag = 0;
                String status;
                List fields;
                fields = mostCurrent._s.split(ba,BA.ObjectToString(mostCurrent._s.split(ba,command,";").Get(1)),",");
                status = BA.ObjectToString(fields.Get(0));
                // With too few satellites the flag is set, the user is told and the receiver is
                // restarted. Parsing still continues afterwards.
                if (mostCurrent._s.indexOf(ba,status,"INSUFFI")>0) {
                    mostCurrent.registry.navFlag = 1;
                    mostCurrent.routines.showMessage(ba,"Satelites Insuficientes...");
                    mostCurrent.routines.restartReceiver(ba);
                } else if (mostCurrent._s.indexOf(ba,status,"TEST_DIST")<=0) {
                    mostCurrent._s.indexOf(ba,status,"SOL_COM");
                }

                String modeName = BA.ObjectToString(fields.Get(1));
                // Same class mapping as _processgpssentence, written as a flat chain. For example
                // "NARROW_FLOAT" gives 2.
                if (modeName.equals("SINGLE") || mostCurrent._s.indexOf(ba,modeName,"FIXED")>0) {
                    fixQuality = 1;
                } else if (mostCurrent._s.indexOf(ba,modeName,"_INT")>0) {
                    fixQuality = 3;
                } else if (mostCurrent._s.indexOf(ba,modeName,"_FLOAT")>0) {
                    fixQuality = 2;
                } else if (mostCurrent._s.indexOf(ba,modeName,"DIFF")>0) {
                    fixQuality = 4;
                } else {
                    fixQuality = 0;
                }

                double eastCoordinate, northCoordinate, elevationAntenna, height;
                double correctedHeight;
                double heightOffset;
                eastCoordinate = mostCurrent._s.parseDouble(ba,BA.ObjectToString(fields.Get(2)));
                northCoordinate = mostCurrent._s.parseDouble(ba,BA.ObjectToString(fields.Get(3)));
                elevationAntenna = mostCurrent._s.parseDouble(ba,BA.ObjectToString(fields.Get(4)));
                height = elevationAntenna+mostCurrent._s.parseDouble(ba,BA.ObjectToString(fields.Get(5)));
                if (_navpos_tipo==0) {
                    if (mostCurrent.registry.measureMode==2) {
                        // slant measurement: reduce to vertical, keeping the root argument positive
                        if (mostCurrent.registry.antennaHeight<mostCurrent.registry.antennaRadius) {
                            // Forcing the height just above the radius keeps the difference of squares
                            // non-negative so Sqrt gets a valid argument; this overwrites the
                            // stored registry value.
                            mostCurrent.registry.antennaHeight = mostCurrent.registry.antennaRadius+0.001;
                        }
                        // Subtracts the vertical leg: with height 2.0 and radius 1.2 the reduction
                        // is sqrt(4.00-1.44)=1.6.
                        correctedHeight = height-Common.Sqrt(Common.Power(mostCurrent.registry.antennaHeight,2)-Common.Power(mostCurrent.registry.antennaRadius,2));
                        heightOffset = mostCurrent.registry.antennaOffset;
                    } else {
                        correctedHeight = height-mostCurrent.registry.antennaHeight;
                        heightOffset = mostCurrent.registry.antennaOffset;
                    }
                } else {
                    if (mostCurrent.registry.measureMode==2) {
                        // Same slant reduction as the primary branch, on the same antenna values
                        // when _navpos_tipo is not zero.
                        if (mostCurrent.registry.antennaHeight<mostCurrent.registry.antennaRadius) {
                            mostCurrent.registry.antennaHeight = mostCurrent.registry.antennaRadius+0.001;
                        }
                        correctedHeight = height-Common.Sqrt(Common.Power(mostCurrent.registry.antennaHeight,2)-Common.Power(mostCurrent.registry.antennaRadius,2));
                        heightOffset = mostCurrent.registry.antennaOffset;
                    } else {
                        correctedHeight = height-mostCurrent.registry.antennaHeight;
                        heightOffset = mostCurrent.registry.antennaOffset;
                    }
                }
                // The antenna offset is subtracted after the branch, so both branches only pick
                // the height reduction.
                double delta = correctedHeight-heightOffset;
                double radialDistance = mostCurrent._s.parseDouble(ba,BA.ObjectToString(fields.Get(7)));
                double angularError = mostCurrent._s.parseDouble(ba,BA.ObjectToString(fields.Get(8)));
                distance = Common.Sqrt(Common.Power(radialDistance,2)+Common.Power(angularError,2));
                bearing = mostCurrent._s.parseDouble(ba,BA.ObjectToString(fields.Get(9)));
                double latency = mostCurrent._s.parseDouble(ba,BA.ObjectToString(fields.Get(11)));
                mostCurrent.registry._radio_latencia = latency;
                // Same latency rule as the main parser, but written to registry.radioLinkActive.
                if (latency>5) {
                    mostCurrent.registry._radio_calidad = 0;
                    mostCurrent.registry.radioLinkActive = 0;
                } else if (latency==0) {
                    mostCurrent.registry.radioLinkActive = 0;
                    mostCurrent.registry._radio_calidad = 0;
                } else {
                    mostCurrent.registry._radio_calidad = 100;
                    mostCurrent.registry.radioLinkActive = 1;
                }
                // Unlike _processgpssentence, only field 14 is used for the count here.
                satelliteCount = mostCurrent._s.parseInt(ba,fields.Get(14));
                // Zero easting or northing leaves the base values untouched and flags no position.
                if (eastCoordinate==0 || northCoordinate==0) {
                    mostCurrent.registry.navFlag = 1;
                } else {
                    // Each coordinate is shifted by its registry origin. The fields are used by
                    // the names they have.
                    baseEast = eastCoordinate-mostCurrent.registry.pivotZ;
                    baseNorth = northCoordinate-mostCurrent.registry.originNorth;
                    altitude = delta-mostCurrent.registry.originHeight;
                    mostCurrent.registry.navFlag = 0;
                }
            } else {
                mostCurrent.registry.navFlag = 1;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3200736892",Common.LastException(ba).getMessage(),0);
        }
        return "";
    }


// Resets the receiver to a known state, asks for the antenna settings and applies the elevation mask.
// A reply counts as failed only when it holds neither "<OK" nor "COM".
public static boolean applyDialogSettings (BA ba, clsdialog dialog) throws Exception{
// Nothing is sent unless the connect handshake got "<OK". A failed connect returns false straight
// away.
boolean successful = _connectgpssokkia(ba, dialog);
if(successful == false) return false;

String response;
String bm;

// FIX NONE is checked and reported. The reset commands after it are sent without checking their
// replies.
response = mostCurrent._rutinas.SendCommand(ba,"FIX NONE"+mostCurrent._s.suffix,1);
if (mostCurrent._s.compareText(ba,response,"<OK")<=0 && mostCurrent._s.compareText(ba,response,"COM")<=0) {
 Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Anular Fix Auto!"),BA.ObjectToCharSequence(""),ba);
 }else {
 dialog.ShowStatus("Anulando Fix Auto...");};
response = mostCurrent._rutinas.SendCommand(ba,"GROUPUSE STOP POWERUP"+mostCurrent._s.suffix,1);
response = mostCurrent._rutinas.SendCommand(ba,"POWERUP DISABLE"+mostCurrent._s.suffix,1);

response = mostCurrent._rutinas.SendCommand(ba,"RTKSOURCE AUTO"+mostCurrent._s.suffix,1);
response = mostCurrent._rutinas.SendCommand(ba,"EXTCONTROL"+mostCurrent._s.suffix,1);
response = mostCurrent._rutinas.SendCommand(ba,"BATTERY CUTOFF a 6000"+mostCurrent._s.suffix,1);
response = mostCurrent._rutinas.SendCommand(ba,"BATTERY CUTOFF b 6000"+mostCurrent._s.suffix,1);
response = mostCurrent._rutinas.SendCommand(ba,"SCHEDULE DISABLE"+mostCurrent._s.suffix,1);
response = mostCurrent._rutinas.SendCommand(ba,"SITE LEAVE"+mostCurrent._s.suffix,1);
response = mostCurrent._rutinas.SendCommand(ba,"POSAVE OFF"+mostCurrent._s.suffix,1);
// FIX NONE is sent a second time, after POSAVE OFF.
response = mostCurrent._rutinas.SendCommand(ba,"FIX NONE"+mostCurrent._s.suffix,1);

response = mostCurrent._rutinas.SendCommand(ba,"UNLOGALL"+mostCurrent._s.suffix,1);
response = mostCurrent._rutinas.SendCommand(ba,"LOGFILE CLOSE"+mostCurrent._s.suffix,1);
response = mostCurrent._rutinas.SendCommand(ba,"SLEEP DISABLE"+mostCurrent._s.suffix,1);

// SAVECONFIG follows the reset list, so the cleared state is stored before the antenna dialog
// opens.
response = mostCurrent._rutinas.SendCommand(ba,"SAVECONFIG"+mostCurrent._s.suffix,1);

dialog.AddTitle("Tipo de Antena");

// The order of the add calls sets the indexes read below: the choice is 1, then height 2, radius
// 3, offset 4 and mask 5.
dialog.AddChoice(mostCurrent._ini.measureMode,"Medición:","Vertical,Inclinada",false,(int) (0));
dialog.AddNumber(mostCurrent._ini.antennaHeight,"Altura Antena ",(double) (0),(double) (100),(int) (3));
dialog.AddNumber(mostCurrent._ini.antennaRadius,"Radio Antena:",(double) (0.1),(double) (1),(int) (3));
dialog.AddNumber(mostCurrent._ini.antennaOffset,"OffSet Antena:",(double) (0),(double) (1),(int) (3));
dialog.AddNumber(mostCurrent._ini._minelevation,"Elevación mínima:",(double) (5),(double) (90),(int) (0));


// Non-zero means accepted. Each number is stored only if the text is numeric, so bad input keeps
// the old value.
if (dialog.Show()!= 0) {
mostCurrent._ini.measureMode = dialog.ChoiceValues[(int) (1)];
if (Common.IsNumber(dialog.Values[(int) (2)])) {
mostCurrent._ini.antennaHeight = mostCurrent._s.toDouble(ba,dialog.Values[(int) (2)]);
 }
if (Common.IsNumber(dialog.Values[(int) (3)])) {
mostCurrent._ini.antennaRadius = mostCurrent._s.toDouble(ba,dialog.Values[(int) (3)]);
 }
if (Common.IsNumber(dialog.Values[(int) (4)])) {
mostCurrent._ini.antennaOffset = mostCurrent._s.toDouble(ba,dialog.Values[(int) (4)]);
 }
if (Common.IsNumber(dialog.Values[(int) (5)])) {
mostCurrent._ini._minelevation = mostCurrent._s.toDouble(ba,dialog.Values[(int) (5)]);
 }
 };
// The mask is held at 5 degrees or more even when the dialog is cancelled. A stored 3 is sent as
// 5.
if (mostCurrent._ini._minelevation < 5.0) mostCurrent._ini._minelevation = 5.0;
// The mask is formatted with 0 to 10 decimals and sent with ECUTOFF, and the reply is checked like
// FIX NONE.
bm = mostCurrent._s.subString(ba,mostCurrent._ini._minelevation,(int) (0),(int) (10));
response = mostCurrent._rutinas.SendCommand(ba,"ECUTOFF "+bm+mostCurrent._s.suffix,1);
if (mostCurrent._s.compareText(ba,response,"<OK")<=0 && mostCurrent._s.compareText(ba,response,"COM")<=0) {
 Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Elevación Mínima!"),BA.ObjectToCharSequence(""),ba);
 }else {
 dialog.ShowStatus("Elevación Mínima Impuesta");};
response = mostCurrent._rutinas.SendCommand(ba,"undulation user 0.000000"+mostCurrent._s.suffix,1);
if (mostCurrent._s.compareText(ba,response,"<OK")<=0 && mostCurrent._s.compareText(ba,response,"COM")<=0) {
 Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Desactivar Ondulación!"),BA.ObjectToCharSequence(""),ba);
 // Returns true even when the undulation command is not confirmed. Only a failed connection gives
 // false.
 return true;
 }else {
 dialog.ShowStatus("Ondulación Desactivada...");
 };

return true;
}

/**
 * Sets up the receiver as a radio base: it fixes its position, configures the radio port, chooses
 * the correction format and starts the matching LOG messages. It ends with SAVECONFIG. Each
 * checked reply shows a status line on success or a message box on failure.
 */
public static String configureGps(final anywheresoftware.b4a.BA ba, final clsdialog sender) throws Exception {
topview174.es.clsdialog _d = null;
topview174.es.ini _r = mostCurrent._ini;
String _slatdeg = "";
String _slondeg = "";
String _saltmet = "";
String _wgscmd = "";
String _wgsres = "";
String _comcmd = "";
String _comres = "";
String _intmodecmd = "";
String _intmoderes = "";
String _logcmd = "";
_d = sender;
// Prepares the link and stops all logs so the replies read below belong to these commands.
mostCurrent._rutinas.prepareSend(ba);
unlogAll(ba);
// Hemisphere letters come from the sign of the stored coordinates. The fix command itself receives
// the signed values.
if (_r.latitude<0) { 
_r.latHemisphere = "S";
 }else {
_r.latHemisphere = "N";
 };
if (_r.longitude<0) { 
_r.lonHemisphere = "W";
 }else {
_r.lonHemisphere = "E";
 };
// Latitude and longitude are formatted with 12 decimals and height with 3.
_slatdeg = mostCurrent.fileStrings.fixedFormat(ba,_r.latitude,(int)(12),(int)(25));
_slondeg = mostCurrent.fileStrings.fixedFormat(ba,_r.longitude,(int)(12),(int)(25));
// The height sent is ini altitude plus PARCIAL_H_ORTHOM and SEPARACION_GEOIDE.
_saltmet = mostCurrent.fileStrings.fixedFormat(ba,_r.altitude+_r.PARCIAL_H_ORTHOM+_r.SEPARACION_GEOIDE,(int)(3),(int)(15));
_wgscmd = "fix position "+_slatdeg+" "+_slondeg+" "+_saltmet+mostCurrent.fileStrings.lineEnd;
_wgsres = mostCurrent._rutinas.sendCommand(ba,_wgscmd,(int)(1));
// Only a reply containing "ERROR" counts as failure here, while the later commands require "<OK"
// or "COM".
if (mostCurrent.fileStrings.compareAt(ba,_wgsres,"ERROR")>0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Coord.WGS84!"),BA.ObjectToCharSequence(""),ba);
 }else {
_d.showStatus("Lat.Lon.Alt.WGS84 Impuestas...");
 };
_d.select("RadioModem");
_d.addChoice((int) _r.portIndex,"Puerto:","COM1,COM2,COM3,AUX",anywheresoftware.b4a.keywords.Common.False,(int)(0));
_d.addChoice(_r.baudIndex,"Baudios:","1200,2400,4800,9600,19200,38400,57600,115200",anywheresoftware.b4a.keywords.Common.False,(int)(0));
// Initial list positions are derived from stored values: data bits minus 6, and correction index
// plus 1. This matches the -1 applied when reading the choice back.
_d.addChoice((int) _r.dataBits-6,"Bits de Datos:","8",anywheresoftware.b4a.keywords.Common.False,(int)(0));
_d.addChoice((int) _r.parityIndex,"Paridad:","Ninguna",anywheresoftware.b4a.keywords.Common.False,(int)(0));
_d.addChoice((int) _r.stopBitsIndex,"Stop Bits:","1",anywheresoftware.b4a.keywords.Common.False,(int)(0));
_d.addChoice((int) _r.correctionIndex+1,"Fomato:","CMR,RTCA,RTCM,CMR+,RTCMv3",anywheresoftware.b4a.keywords.Common.False,(int)(0));
_d.addCheck(autoPositionEnabled,"Activar AutoPosicionamiento?",Colors.Red,anywheresoftware.b4a.keywords.Common.False);
// read back the dialog entries: selected index, selected text and check state
if (_d.getChoice()==1) { 
_r.portIndex = _d.selectedIndex[1];
lastMessage = _d.selectedText[1];
_r.baudIndex = _d.selectedIndex[2];
baudRate = _d.selectedText[2];
// The +1 offset is undone, so CMR is stored as 0 and RTCMv3 as 4.
_r.correctionIndex = _d.selectedIndex[6]-1;
autoPositionEnabled = _d.checked[7];
 };
// serial line is always 8 data bits, no parity, 1 stop bit
_r.dataBits = 8;
_r.parityIndex = 1;
_r.stopBitsIndex = 1;
_d.showStatus("Configurando Puerto "+lastMessage+"...");
_comcmd = "COM "+lastMessage+" "+baudRate+" N 8 1 N OFF ON"+mostCurrent.fileStrings.lineEnd;
_comres = mostCurrent._rutinas.sendCommand(ba,_comcmd,(int)(1));
if (mostCurrent.fileStrings.compareAt(ba,_comres,"<OK")>0 || mostCurrent.fileStrings.compareAt(ba,_comres,"COM")>0) { 
_d.showStatus("Puerto Configurado...");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Error en Config.Puerto"),BA.ObjectToCharSequence(""),ba);
 };
// Index to format word: 0 CMR, 1 RTCA, 2 RTCM, 3 CMR (the CMR+ entry), 4 RTCMV3. Any other index
// leaves correctionFormat as it was.
if (_r.correctionIndex==0) { 
correctionFormat = "CMR";
 }else {
if (_r.correctionIndex==1) { 
correctionFormat = "RTCA";
 }else {
if (_r.correctionIndex==2) { 
correctionFormat = "RTCM";
 }else {
if (_r.correctionIndex==3) { 
correctionFormat = "CMR";
 }else {
if (_r.correctionIndex==4) { 
correctionFormat = "RTCMV3";
 }}}}};
_intmodecmd = "INTERFACEMODE "+lastMessage+" NOVATEL "+correctionFormat+" OFF"+mostCurrent.fileStrings.lineEnd;
_intmoderes = mostCurrent._rutinas.sendCommand(ba,_intmodecmd,(int)(1));
if (mostCurrent.fileStrings.compareAt(ba,_intmoderes,"<OK")>0 || mostCurrent.fileStrings.compareAt(ba,_intmoderes,"COM")>0) { 
_d.showStatus("Activando RadioModem en "+lastMessage);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar RadioModem en "+lastMessage+"!"),BA.ObjectToCharSequence(""),ba);
 };
// Each format starts its own set of LOG messages on the chosen port. For index 3 the sends wait
// for a reply (1), and for the other formats they do not (0).
if (_r.correctionIndex==0) { 
_logcmd = "LOG "+lastMessage+" CMROBS ONTIME 1"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
_logcmd = "LOG "+lastMessage+" CMRREF ONTIME 10"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
_logcmd = "LOG "+lastMessage+" CMRDES ONTIME 10 5"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
 }else {
if (_r.correctionIndex==1) { 
_logcmd = "LOG "+lastMessage+" RTCAOBS ONTIME 2"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
_logcmd = "LOG "+lastMessage+" RTCAREF ONTIME 10"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
_logcmd = "LOG "+lastMessage+" RTCA1 ONTIME 10 3"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
_logcmd = "LOG "+lastMessage+" RTCAEPHEM ONTIME 10 7"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
 }else {
if (_r.correctionIndex==2) { 
_logcmd = "LOG "+lastMessage+" RTCM3 ONTIME 10"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
_logcmd = "LOG "+lastMessage+" RTCM22 ONTIME 10"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
_logcmd = "LOG "+lastMessage+" RTCM1819 ONTIME 1"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
_logcmd = "LOG "+lastMessage+" RTCM1 ONTIME 10 5"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
 }else {
if (_r.correctionIndex==3) { 
_logcmd = "LOG "+lastMessage+" CMRREF ONTIME 10"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(1));
_logcmd = "LOG "+lastMessage+" CMRDES ONTIME 10 5"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(1));
_logcmd = "LOG "+lastMessage+" CMRPLUSA ONTIME 1"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(1));
_logcmd = "LOG "+lastMessage+" CMRGLOOBS ONTIME 1"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(1));
 }else {
if (_r.correctionIndex==4) { 
_logcmd = "LOG "+lastMessage+" RTCM1004 ONTIME 1"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
_logcmd = "LOG "+lastMessage+" RTCM1006 ONTIME 10"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
 };};};};};
// Auto-positioning is requested only when the box was ticked, after the correction logs are
// running.
if (autoPositionEnabled) { 
_logcmd = "POSAVE 24 1 2"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
_d.showMessage("AutoPosicionamiento Activado...");
 };
// SAVECONFIG comes last, so the port, interface mode, logs and optional POSAVE are all stored.
_logcmd = "SAVECONFIG"+mostCurrent.fileStrings.lineEnd;
_intmoderes = mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(1));
if (mostCurrent.fileStrings.compareAt(ba,_intmoderes,"<OK")>0 || mostCurrent.fileStrings.compareAt(ba,_intmoderes,"COM")>0) { 
_d.showStatus("Grabando Configuración...");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Grabar Config."),BA.ObjectToCharSequence(""),ba);
 };
return "";
}

    /**
     * Resets the receiver, reads the antenna, mask and frequency settings, and configures the RTK
     * link port. It then starts the GPRS or NTRIP connection when that link type was chosen.
     * Results are stored in the _myreceptor settings object.
     */
    public static String _configurarreceptor(BA _ba,clsdialog _dialog) throws Exception{
String _resp = "";
String _logcmd = "";
_resp = mostCurrent._rutinas._sendcommand(_ba,"FIX NONE"+mostCurrent._filestrings._terminator,(int) (1));
// The nested checks count a reply as failed only when it has neither "<OK" nor "COM". Both other
// cases show the same status.
if (mostCurrent._filestrings._comparetext(_ba,_resp,"<OK")<=0) { 
if (mostCurrent._filestrings._comparetext(_ba,_resp,"COM")<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Anular Fix Auto!"),BA.ObjectToCharSequence(""),_ba);
 }else {
_dialog.showStatus("Anulando Fix Auto...");
 };
 }else {
_dialog.showStatus("Anulando Fix Auto...");
 };
mostCurrent._rutinas._sendcommand(_ba,"GROUPUSE STOP POWERUP"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"POWERUP DISABLE"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"RTKSOURCE AUTO"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"EXTCONTROL"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"BATTERY CUTOFF a 6000"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"BATTERY CUTOFF b 6000"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"SCHEDULE DISABLE"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"SITE LEAVE"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"POSAVE OFF"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"FIX NONE"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"UNLOGALL"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"LOGFILE CLOSE"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"SLEEP DISABLE"+mostCurrent._filestrings._terminator,(int) (1));
// GROUP CLEAR is added to the reset list used in applyDialogSettings, before the configuration is
// saved.
mostCurrent._rutinas._sendcommand(_ba,"GROUP CLEAR"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"SAVECONFIG"+mostCurrent._filestrings._terminator,(int) (1));
_dialog.addTitle("Tipo de Antena");
_dialog.addChoice(mostCurrent._myreceptor.measureMode,"Medición:","Vertical,Inclinada",anywheresoftware.b4a.keywords.Common.False,(int) (0));
_dialog.addNumber(mostCurrent._myreceptor.antennaHeight,"Altura Antena ",0.0,100.0,(int) (3));
_dialog.addNumber(mostCurrent._myreceptor.antennaRadius,"Radio Antena:",0.1,1.0,(int) (3));
_dialog.addNumber(mostCurrent._myreceptor.antennaOffset,"OffSet Antena:",0.0,1.0,(int) (3));
_dialog.addNumber(mostCurrent._myreceptor.minElevation,"Elevación mínima:",5.0,90.0,(int) (0));
// _pos_lista turns the stored frequency into its place in "1,2,5,10,20". For example 5 becomes the
// third entry.
_dialog.addChoice(mostCurrent._rutinas._pos_lista(_ba,BA.NumberToString(mostCurrent._myreceptor.frequency),"1,2,5,10,20"),"Frecuencia(Hz)","1,2,5,10,20",anywheresoftware.b4a.keywords.Common.False,(int) (0));
// Values are read at indexes 1 to 5 in add order. Each is stored only when numeric, and
// measureMode is truncated to int.
if (_dialog.getResult()!=0) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.values[(int) (1)])) { 
mostCurrent._myreceptor.measureMode = (int) (mostCurrent._filestrings._todouble(_ba,_dialog.values[(int) (1)]));
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.values[(int) (2)])) { 
mostCurrent._myreceptor.antennaHeight = mostCurrent._filestrings._todouble(_ba,_dialog.values[(int) (2)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.values[(int) (3)])) { 
mostCurrent._myreceptor.antennaRadius = mostCurrent._filestrings._todouble(_ba,_dialog.values[(int) (3)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.values[(int) (4)])) { 
mostCurrent._myreceptor.antennaOffset = mostCurrent._filestrings._todouble(_ba,_dialog.values[(int) (4)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.values[(int) (5)])) { 
mostCurrent._myreceptor.minElevation = mostCurrent._filestrings._todouble(_ba,_dialog.values[(int) (5)]);
 };
 // The frequency is read from the chosen text, not from its index
mostCurrent._myreceptor.frequency = (int) (Double.parseDouble(_dialog.choiceText[(int) (6)]));
 };
// Min elevation is sent whether or not the dialog was accepted, formatted with 0 to 10 decimals.
_resp = mostCurrent._rutinas._sendcommand(_ba,"ECUTOFF "+mostCurrent._filestrings._substringof(_ba,mostCurrent._myreceptor.minElevation,(int) (0),(int) (10))+mostCurrent._filestrings._terminator,(int) (1));
if (mostCurrent._filestrings._comparetext(_ba,_resp,"<OK")<=0) { 
if (mostCurrent._filestrings._comparetext(_ba,_resp,"COM")<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Elevación Mínima!"),BA.ObjectToCharSequence(""),_ba);
 }else {
_dialog.showStatus("Elevación Mínima Impuesta");
 };
 }else {
_dialog.showStatus("Elevación Mínima Impuesta");
 };
_dialog.addTitle("Enlace RTK");
_dialog.addChoice(mostCurrent._myreceptor.serialPort,"Puerto:","COM1,COM2,COM3,AUX",anywheresoftware.b4a.keywords.Common.False,(int) (0));
_dialog.addChoice(mostCurrent._myreceptor.baudIndex,"Baudios:","1200,2400,4800,9600,19200,38400,57600,115200",anywheresoftware.b4a.keywords.Common.False,(int) (0));
// Data bits are shown as stored-7 and read back as index+7, so those two offsets must stay paired.
_dialog.addChoice((int) mostCurrent._myreceptor.dataBits-7,"Bits de Datos:","8",anywheresoftware.b4a.keywords.Common.False,(int) (0));
_dialog.addChoice((int) mostCurrent._myreceptor.parity,"Paridad:","Ninguna",anywheresoftware.b4a.keywords.Common.False,(int) (0));
_dialog.addChoice(mostCurrent._myreceptor.serialPort,"Stop Bits:","1",anywheresoftware.b4a.keywords.Common.False,(int) (0));
_dialog.addChoice((int) mostCurrent._myreceptor.correctionFormat,"Fomato:","CMR,RTCA,RTCM,RTCMV3",anywheresoftware.b4a.keywords.Common.False,(int) (0));
// The link type is shown at _enlace_rtk+1 and read back at index-1. That makes Radio 0,
// GPRS_Direcc_IP 1 and NTRIP 2, the values tested at the end.
_dialog.addChoice(mostCurrent._myreceptor._enlace_rtk+1,"Enlace:","Radio,GPRS_Direcc_IP,NTRIP",anywheresoftware.b4a.keywords.Common.False,(int) (0));
// Only a result of 1 updates the link settings. On cancel lastMessage, baudRate and
// correctionFormat keep earlier values.
if (_dialog.getResult()==1) { 
mostCurrent._myreceptor.serialPort = _dialog.choiceIndex[(int) (1)];
lastMessage = _dialog.choiceText[(int) (1)];
mostCurrent._myreceptor.baudIndex = _dialog.choiceIndex[(int) (2)];
baudRate = _dialog.choiceText[(int) (2)];
mostCurrent._myreceptor.dataBits = _dialog.choiceIndex[(int) (3)]+7;
mostCurrent._myreceptor.parity = _dialog.choiceIndex[(int) (4)];
mostCurrent._myreceptor.stopBitsIndex = _dialog.choiceIndex[(int) (5)];
mostCurrent._myreceptor.correctionFormat = _dialog.choiceIndex[(int) (6)];
correctionFormat = _dialog.choiceText[(int) (6)];
mostCurrent._myreceptor._enlace_rtk = _dialog.choiceIndex[(int) (7)]-1;
 };
_dialog.showStatus("Configurando Puerto "+lastMessage+"...");
_resp = mostCurrent._rutinas._sendcommand(_ba,"COM "+lastMessage+" "+baudRate+" N 8 1 N OFF ON"+mostCurrent._filestrings._terminator,(int) (1));
if (mostCurrent._filestrings._comparetext(_ba,_resp,"<OK")<=0) { 
if (mostCurrent._filestrings._comparetext(_ba,_resp,"COM")<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Error en Config.Puerto"),BA.ObjectToCharSequence(""),_ba);
 }else {
_dialog.showStatus("Puerto Configurado...");
 };
 }else {
_dialog.showStatus("Puerto Configurado...");
 };
// Here the chosen format text comes before NOVATEL, the reverse of configureGps.
_resp = mostCurrent._rutinas._sendcommand(_ba,"INTERFACEMODE "+lastMessage+" "+correctionFormat+" NOVATEL OFF"+mostCurrent._filestrings._terminator,(int) (1));
if (mostCurrent._filestrings._comparetext(_ba,_resp,"<OK")<=0) { 
if (mostCurrent._filestrings._comparetext(_ba,_resp,"COM")<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar RadioModem en "+lastMessage+"!"),BA.ObjectToCharSequence(""),_ba);
 }else {
_dialog.showStatus("Activando RadioModem en "+lastMessage);
 };
 }else {
_dialog.showStatus("Activando RadioModem en "+lastMessage);
 };
mostCurrent._rutinas._sendcommand(_ba,"RTKSOURCE "+correctionFormat+" ANY"+mostCurrent._filestrings._terminator,(int) (1));
// GPGGA every 30 s is logged, all logs on the current port are cleared, and then the same LOG is
// sent again. Only that last reply is checked.
_logcmd = "LOG "+lastMessage+" GPGGA ONTIME 30"+mostCurrent._filestrings._terminator;
mostCurrent._rutinas._sendcommand(_ba,_logcmd,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"Unlogall "+_puerto_actual+mostCurrent._filestrings._terminator,(int) (1));
_resp = mostCurrent._rutinas._sendcommand(_ba,_logcmd,(int) (1));
if (mostCurrent._filestrings._comparetext(_ba,_resp,"<OK")<=0) { 
if (mostCurrent._filestrings._comparetext(_ba,_resp,"COM")<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible DesActivar LOG"),BA.ObjectToCharSequence(""),_ba);
 }else {
_dialog.showStatus("Activando RadioModem en "+lastMessage);
 };
 }else {
_dialog.showStatus("Activando RadioModem en "+lastMessage);
 };
// The dynamics settings go before the DGPS timeout, the differential source and the user
// undulation of zero.
mostCurrent._rutinas._sendcommand(_ba,"DYNAMICS LAND"+mostCurrent._filestrings._terminator,(int) (1));
_resp = mostCurrent._rutinas._sendcommand(_ba,"RTKDYNAMICS DYNAMIC"+mostCurrent._filestrings._terminator,(int) (1));
if (mostCurrent._filestrings._comparetext(_ba,_resp,"<OK")<=0) { 
if (mostCurrent._filestrings._comparetext(_ba,_resp,"COM")<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar RTKDyn"),BA.ObjectToCharSequence(""),_ba);
 }else {
_dialog.showStatus("Activando RTKdynamic...");
 };
 }else {
_dialog.showStatus("Activando RTKdynamic...");
 };
_resp = mostCurrent._rutinas._sendcommand(_ba,"DGPSTIMEOUT 30"+mostCurrent._filestrings._terminator,(int) (1));
if (mostCurrent._filestrings._comparetext(_ba,_resp,"<OK")<=0) { 
if (mostCurrent._filestrings._comparetext(_ba,_resp,"COM")<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar DGPS Timeout"),BA.ObjectToCharSequence(""),_ba);
 }else {
_dialog.showStatus("Activando DGPS_Timeout 10...");
 };
 }else {
_dialog.showStatus("Activando DGPS_Timeout 10...");
 };
mostCurrent._rutinas._sendcommand(_ba,"PSRDIFFSOURCE AUTO"+mostCurrent._filestrings._terminator,(int) (1));
_resp = mostCurrent._rutinas._sendcommand(_ba,"undulation user 0.000000"+mostCurrent._filestrings._terminator,(int) (1));
if (mostCurrent._filestrings._comparetext(_ba,_resp,"<OK")<=0) { 
if (mostCurrent._filestrings._comparetext(_ba,_resp,"COM")<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Desactivar Ondulación!"),BA.ObjectToCharSequence(""),_ba);
 }else {
_dialog.showStatus("Ondulación Desactivada...");
 };
 }else {
_dialog.showStatus("Ondulación Desactivada...");
 };
// Logs on the current port are cleared without waiting, just before the final SAVECONFIG.
mostCurrent._rutinas._sendcommand(_ba,"Unlogall "+_puerto_actual+mostCurrent._filestrings._terminator,(int) (0));
_resp = mostCurrent._rutinas._sendcommand(_ba,"SAVECONFIG"+mostCurrent._filestrings._terminator,(int) (1));
if (mostCurrent._filestrings._comparetext(_ba,_resp,"<OK")<=0) { 
if (mostCurrent._filestrings._comparetext(_ba,_resp,"COM")<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Grabar Config."),BA.ObjectToCharSequence(""),_ba);
 }else {
_dialog.showStatus("Grabando Configuración...");
 };
 }else {
_dialog.showStatus("Grabando Configuración...");
 };
_dialog.showStatus("");
// After saving, a GPRS or NTRIP link opens its own connection dialog. Radio (0) needs nothing
// more.
if (mostCurrent._myreceptor._enlace_rtk==1) { 
_conexion_gprs(_ba,_dialog);
 };
if (mostCurrent._myreceptor._enlace_rtk==2) { 
_conexion_ntrip(_ba,_dialog);
 };
return "";
}

/**
 * Handshake used before any menu or setup. It returns true only when a reply equals "<OK" exactly,
 * and a "[COMx]" reply seen on the way updates _puerto_actual.
 */
public static boolean  _connectgpssokkia (BA ba,topview174.es.clsdialog _clsdialog1) throws Exception{
String _respuesta = "";
double _t0 = 0;
_respuesta = "";
_t0 = 0;
// Start time for the 3-second retry window.
_t0 = mostCurrent.routines._gettimeseconds(ba);
_clsdialog1.updateStatus("Conectando...");
// Retry for up to 3 seconds until the receiver answers "<OK"
while ((_respuesta.equals("<OK")==false) && (mostCurrent.routines._gettimeseconds(ba)-_t0)<=3) {
// Each attempt sends "Unlogall <port>" and reads one line. The exchange itself acts as the probe.
_respuesta = mostCurrent.routines.readLine(ba,"Unlogall "+_puerto_actual+s._fin_comando,(int) (1));
_clsdialog1.updateStatus("Conectando...");
// A "[COMx]" reply names the current port
if (mostCurrent.sData._instr(ba,_respuesta,"COM")==2) { 
_puerto_actual = _respuesta;
_puerto_actual = _puerto_actual.replace("[","");
_puerto_actual = _puerto_actual.replace("]","");
 };
 }
;
_clsdialog1.updateStatus("");
// On failure the user gets a message box and false. The callers then return without sending
// anything.
if ((_respuesta).equals("<OK")) { 
_clsdialog1.showMessage("GPS Sokkia Conectado...");
if (true) return true;
 }else {
_clsdialog1.updateStatus("");
Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible conectar con GPS Sokkia!"),BA.ObjectToCharSequence(""),ba);
if (true) return false;
 };
return false;
}
/**
 * Offers three modem choices. Choices 1 and 2 go to the modem notice with gprs=true, choice 3 uses
 * the handset modem, and any other result does nothing.
 */
public static String  _conexion_gprs (BA ba,topview174.es.clsdialog _clsdialog1) throws Exception{
_clsdialog1.setTitle("Modem Wavecom");
_clsdialog1.addOption("","Fastrack M1306B",(int) (400));
_clsdialog1.addOption("","Fastrack SUPREME",(int) (400));
_clsdialog1.addOption("","Modem en la PDA",(int) (400));
switch (_clsdialog1.selectedOption()) {
case 1:
_conexion_ntrip_m1(ba,Common.True,_clsdialog1);
 break;
case 2:
_conexion_ntrip_m2(ba,Common.True,_clsdialog1);
 break;
case 3:
_conexion_gprs_movil(ba,_clsdialog1);
 break;
}
;
return "";
}

    
    // Entrar en el modo GPRS para el Modem Headset
    public static boolean _conexion_gprs_movil(BA ba, clsdialog dialog) throws Exception
    {
        String tmpComando = "";
    	
        // Logs and any open socket are stopped first. Cancelling the NTRIP selection returns false
        // before any connection is tried.
        unlogAll(ba);
        rgps._stop_socket(ba);
        
        if (!rgps._selecc_ntrip(ba, dialog))
       		return false;
            
        dialog.setStatusText("Realizando Conexi\u00f3n GPRS...");
        rutinas.delay(ba, 1000L);

        // On a socket connection, position, satellite, port, GGA and base-station logs are
        // started. Then the correction input mode is set from ini.correctionFormat.
        if (rgps._start_socket(ba, 0))
        {
            dialog.showMessage("Conexi\u00f3n GPRS Establecida...");
            dialog.setStatusText("");
            unlogAll(ba);
            rutinas.sendCommand(ba, "LOG BESTPOSA ONTIME 0.2" + s.lineBreak, 0);
            rutinas.sendCommand(ba, "LOG GPGSV ONTIME 5" + s.lineBreak, 0);
            rutinas.sendCommand(ba, "LOG PORTSTATSA ONTIME 4" + s.lineBreak, 0);
            rutinas.sendCommand(ba, "LOG GPGGARTK ONTIME 20" + s.lineBreak, 0);
            rutinas.sendCommand(ba, "LOG REFSTATIONA ONTIME 10" + s.lineBreak, 0);
            // Formato de correcciones configurado: 1=CMR, 2=RTCA, 3=RTCM, 4=RTCMV3
            if (ini.correctionFormat == 1)
            {
                tmpComando = _puerto_actual + " CMR NOVATEL OFF" + 
                    s.lineBreak;
                rutinas routinesInterface = mostCurrent.rutinasModule;
                rutinas.sendCommand(ba, "INTERFACEMODE " + tmpComando, 1);
            }
			else
			{
				if (ini.correctionFormat == 2)
				{
                    tmpComando = _puerto_actual + " RTCA NOVATEL OFF" + 
                        s.lineBreak;
                    rutinas routinesInterface = mostCurrent.rutinasModule;
                    rutinas.sendCommand(ba, "INTERFACEMODE " + tmpComando, 1);
				}
				else
				{
                    if (ini.correctionFormat == 3)
                    {
                        tmpComando = _puerto_actual + " RTCM NOVATEL OFF" + 
                            s.lineBreak;
                        rutinas routinesInterface = mostCurrent.rutinasModule;
                        rutinas.sendCommand(ba, "INTERFACEMODE " + tmpComando, 1);
                    }
					else
					{
                        if (ini.correctionFormat == 4)
                        {
                            tmpComando = _puerto_actual + " RTCMV3 NOVATEL OFF" + 
                                s.lineBreak;
                            rutinas routinesInterface = mostCurrent.rutinasModule;
                            rutinas.sendCommand(ba, "INTERFACEMODE " + tmpComando, 1);
                        }
					}
				}
			}
            // Link type and rover brand/model are both set to 5 and 1 by the success path, before
            // the warning is shown.
            ini.linkType = 5;
            Settings_marca:
            ini._com_rover.mMarca = 5;
            //Cambia de modelo ------------------------------
            ini._com_rover.mModelo = 1;
            // Mensaje de advertencia
            Common.Msgbox(BA.ObjectToCharSequence("Marca Actual=NMEA" + s.lineBreak +
                    "A partir de ahora no puedes cambiar la configuraci\u00f3n del Enlace NTRIP pero no puedes cambiar la configuraci\u00f3n del Sensor!"), BA.ObjectToCharSequence(""), ba);
            // The rgps sending flag is raised only after the link is up and the receiver
            // configured.
            rgps._timer_enviar_cd_ntrip_on = true;
			return true;
		}
		else
		{
			Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible establecer la conexi\u00f3n GPRS Directa..."), BA.ObjectToCharSequence("ERROR:"), ba);
			return false;
		}
	}


    /**
     * Same modem menu as _conexion_gprs, but passes gprs=false and sends choice 3 to
     * _conexion_ntrip_movil.
     */
    public static String _conexion_ntrip(BA ba, clsdialog dialog) throws Exception {
        dialog.setTitle("Modem Wavecom");
        dialog.addItem("","Fastrack M1306B", 400);
        dialog.addItem("","Fastrack SUPREME", 400);
        dialog.addItem("","Modem en la PDA", 400);
        switch (dialog.getSelection()) {
            case 1: _conexion_ntrip_m1(ba, false, dialog);
                break;
            case 2: _conexion_ntrip_m2(ba, false, dialog);
                break;
            case 3: _conexion_ntrip_movil(ba, dialog);
                break;
        }
        return "";
    }

	
	/**
	 * Full NTRIP client setup over the device's own connection. It gets a GGA line from the
	 * receiver and downloads the caster's source table, then lets the user pick a mount and saves
	 * that choice. It then connects to the mount and switches the receiver to the matching
	 * correction format. Returns true only after the mount answers without "ERROR" or
	 * "Unauthorized".
	 */
	public static boolean _conexion_ntrip_movil(anywheresoftware.b4a.BA ba,
			clsdialog _form) throws Exception
	{
		String trama_gga = "";
		anywheresoftware.b4a.objects.collections.List lista_todo = null;
		anywheresoftware.b4a.objects.collections.List info = null;
		int i = 0;
		int j = 0;
		double c1 = 0;
		String buffer = "";
		String linea = "";
		double tic_ntrip_limite = 0;
		double tic_ntrip = 0;
		String all_fuentes = "";
		int r = 0;
		boolean respuesta = false;
		anywheresoftware.b4a.objects.collections.List fuentes = null;
		String ntr_f = "";
		String auth = "";
		String solicitud = "";
		double ct = 0;
		
		unlogAll(ba);
		
		// No internet means an immediate false, before any socket or receiver command.
		if (mostCurrent.routines.hasInternet(ba)== false){
			Common.Msgbox(BA.ObjectToCharSequence("Es necesario disponer de Conexión a Internet!"), BA.ObjectToCharSequence("Atención..."), ba);
			return false;
		}
		
		mostCurrent._rgps._stop_socket(ba);
		if (mostCurrent._rgps._selecc_ntrip(ba, _form) == false){ return false; }
		_form.setStatus("Esperando Posición Actual...");
		
		// GGA is logged every second so a current position can be sent to the caster.
		mostCurrent.routines.sendCommand(ba,"log gpgga ontime 1" + mostCurrent._s.lineEnd, 0);
		
        trama_gga = "";
        tic_ntrip_limite = mostCurrent.routines.readClock(ba);
        // Waits up to 10 seconds for a reply longer than 50 characters that contains "GPGGA".
        // Shorter or other lines are skipped.
        while (true){
            if (!(trama_gga.equals(""))) break;
			tic_ntrip = mostCurrent.routines.readClock(ba);
			if (Common.Abs(tic_ntrip -tic_ntrip_limite) > 10) break;
			buffer = mostCurrent.routines.sendCommand(ba,"", 1);
			if (mostCurrent._s.lengthOf(ba,buffer)<=50){ continue; }
			if (mostCurrent._s.indexOfText(ba,buffer,"GPGGA")<=0){ continue; }
			trama_gga = buffer;
		}
		
		//Trama por defecto...
		trama_gga = trama_gga.replace("[COM1]","");
		if (trama_gga.equals("")){
			trama_gga = "$GPGGA,095314.00,3722.6274,N,00604.6314,W,1,07,1.4,187.91,M,0.00,M,,*41";
		}
		// The temporary GGA log is stopped before the caster connection.
		mostCurrent.routines.sendCommand(ba,"unlog gpgga" + mostCurrent._s.lineEnd, 1);
		_form.setStatus("Espere...");
		_form.setStatus("Realizando Conexión GPRS...");
		mostCurrent.routines.pause(ba, 1000L);
		
		if (mostCurrent._rgps._start_socket(ba, 0) == false){ return false;  }
		
		_form.setStatus("Leyendo Lista NTRIP...");
        lista_todo = new anywheresoftware.b4a.objects.collections.List();
        lista_todo.Initialize();
		
		info = new anywheresoftware.b4a.objects.collections.List();
		// User and key are joined as "user:key" and encoded for the Basic header of both requests.
		auth = mostCurrent._rgps.encodeBase64(ba,mostCurrent.deviceRegistry._usuario_ip + ":" + mostCurrent.deviceRegistry._clave_ip);
        
		// A request for "/" asks the caster for its source table.
		solicitud = "";
		solicitud = solicitud + "GET / HTTP/1.0" + mostCurrent._s.lineEnd;
        solicitud = solicitud + "User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0" + mostCurrent._s.lineEnd;
        solicitud = solicitud + "Accept: */*" + mostCurrent._s.lineEnd;
        solicitud = solicitud + "Connection: close" + mostCurrent._s.lineEnd;
        solicitud = solicitud + "Authorization: Basic " + auth + mostCurrent._s.lineEnd + mostCurrent._s.lineEnd;
		
		linea = mostCurrent._rgps._inoutxt_socket(ba,solicitud, 0, 1.);
		
		info.Initialize();
        c1 = mostCurrent.routines.readClock(ba);
        // Lines are read until "ENDSOURCETABLE" or 30 seconds. Only lines that start with "STR;"
        // are kept.
        while (true){
            if (mostCurrent._s.indexOfText(ba,linea,"ENDSOURCETABLE")>0){  break;  }
            tic_ntrip = mostCurrent.routines.readClock(ba);
			if (Common.Abs(tic_ntrip -c1) > 30){break;}
			linea = mostCurrent._rgps._inoutxt_socket(ba,"", 1, 0.1);
            if (!(linea.equals(""))){
				_form.setStatus("Leyendo: " + linea);
			}
            if (mostCurrent._s.indexOfText(ba,linea,"STR;")==1){
				info = mostCurrent._s.splitText(ba,linea,";");
                lista_todo.Add(linea);
				_form.setStatus(linea);
			}			
		}
		_form.setStatus("");
		// The socket is closed after the table. The mount request below opens a new one.
		mostCurrent._rgps._stop_socket(ba);
		
		// Builds the comma-separated list of mount identifiers from field 2 of each STR line.
		// Commas inside an identifier become spaces so the list splits correctly, and the last
		// comma is removed.
		if (lista_todo.getSize()>0)
			{
                j = lista_todo.getSize()-1;
				all_fuentes = "";
				for (i = 0; i <= j; i++) {
					info = mostCurrent._s.splitText(ba,BA.ObjectToString(lista_todo.Get(i)),";");
					all_fuentes = all_fuentes+mostCurrent._s.replaceText(ba,info.Get(2),",", " ") + ",";
				}
				all_fuentes = mostCurrent._s.left(ba,all_fuentes, all_fuentes.length() - 1);
				fuentes = new anywheresoftware.b4a.objects.collections.List();
				// The table is saved as <external root>/<network>.ln2. The network name is taken
				// from rgps._lista_redes at listIndex-1.
				fuentes = mostCurrent._s.splitText(ba,(mostCurrent._rgps._lista_redes), ",");

                ntr_f = "";
				File file = Common.File;
                ntr_f = file.getDirRootExternal();
				ntr_f = ntr_f + "/" + BA.ObjectToString(fuentes.Get(mostCurrent._rgps.listIndex-1)) + ".ln2";
				mostCurrent.routines._lista_ntrip_grabar(ba,ntr_f, lista_todo);
			}
			else{
					 all_fuentes = "";
			}		

        // A stored source index beyond the list is reset to 0, and 0 is then raised to 1 in the
        // loop.
        if (mostCurrent.deviceRegistry._fuente_ntrip >= lista_todo.getSize()){mostCurrent.deviceRegistry._fuente_ntrip=0;}
		
		if (lista_todo.getSize()>=1){
		
		if (mostCurrent.deviceRegistry._fuente_ntrip>lista_todo.getSize()){
			respuesta = false ;
			i = 1;
		}
		else{
            respuesta = false;
			i = mostCurrent.deviceRegistry._fuente_ntrip;
		}
		// Shows the details of entry i (1-based) until accepted. A result of -1 means another list
		// row was picked and i follows it. A result of 1 stores i and ends the loop.
		while (respuesta == false){
            if (i<=0){i=1;}
			info = mostCurrent._s.splitText(ba,BA.ObjectToString(lista_todo.Get(i-1)),";");
			_form.setHint( "Elija Fuente:     " + BA.NumberToString(i) + " de " + mostCurrent._s.formatNumber(ba,lista_todo.getSize()) );
			_form.showList(i  ,"Lista:",all_fuentes,true, 0);
			_form.addLabel( "Mount: "				, BA.ObjectToString(info.Get(1)), 112 );

			_form.addLabel( "Formato: "			, BA.ObjectToString(info.Get(3)), 150 );
			_form.addLabel(""					, BA.ObjectToString(info.Get(4)), 150 );
			
			// Field 5 is shown as no signals for "0", L1 for "1" and L1 & L2 for anything else.
			if (info.Get(5).equals("0")){
				_form.addLabel("Señales:"				, "---------", 0 );
			}
			else if (info.Get(5).equals("1")){
				_form.addLabel("Señales:"				, " L1", 0 );
			}
			else{
				_form.addLabel("Señales:"				, " L1 & L2", 0 );
			}
			
			_form.addLabel("Constelación:"		, BA.ObjectToString(info.Get(6)), 0 );
			_form.addLabel("Lat:" + BA.ObjectToString(info.Get(9)), " Lon:" + BA.ObjectToString(info.Get(10)), 0 );
			
			BA.ObjectToNumber(info.Get(12));
			// Field 12: "0" shows a single base, "1" a virtual base, and other values are shown as
			// text.
			if (info.Get(12).equals("0")){
				_form.addLabel("Solution:"		, "Base Simple", 110);
			}
			else if (info.Get(12).equals("1")){
				_form.addLabel("Solution:"		, "Base Virtual", 110);
			}
			else{
				_form.addLabel("Solution:"			, BA.ObjectToString(info.Get(12)), 110);
			}
			
			_form.showButtons("",0, "Aceptar",1, "", 0);
			r = _form.show();
			
			if (r == -1){
				i = _form.show_index[1];
			}
			else if (r == 1){
				mostCurrent.deviceRegistry._fuente_ntrip  = i;
				respuesta = true;
            }

		}
		  
		  // info still holds the accepted entry. Its mount name and fields 9 and 10 are stored as
		  // mount point, latitude and longitude.
		  mostCurrent.deviceRegistry._mount_ip  = BA.ObjectToString(info.Get(1));
		  mostCurrent.deviceRegistry.mountPoint  = mostCurrent.deviceRegistry._mount_ip;
          mostCurrent.deviceRegistry.latitude = BA.ObjectToNumber(info.Get(9));
          mostCurrent.deviceRegistry.longitude = BA.ObjectToNumber(info.Get(10));
		  // The format text is lowercased and trimmed so the matches below work on any spelling.
		  info.Set(3,(Object)(mostCurrent._s.toLower(ba,mostCurrent._s.trim(ba,BA.ObjectToString(info.Get(3))))));
		  
		  // Formato de correcciones: 1=CMR, 2=RTCA, 3=RTCM, 4=RTCM 3
		  if (mostCurrent._s.indexOfText(ba,BA.ObjectToString(info.Get(3)),"cmr")>0){
			  mostCurrent.deviceRegistry.receiverMode  = 1;
		  }
		  else if (mostCurrent._s.indexOfText(ba,BA.ObjectToString(info.Get(3)),"rtcm3")>0 || (mostCurrent._s.indexOfText(ba,BA.ObjectToString(info.Get(3)),"rtcm 3")>0)){
			  mostCurrent.deviceRegistry.receiverMode  = 4;
		  }
		  else if (mostCurrent._s.indexOfText(ba,BA.ObjectToString(info.Get(3)),"rtcm")>0){
			  mostCurrent.deviceRegistry.receiverMode  = 3;
		  }
		  else if (mostCurrent._s.indexOfText(ba,BA.ObjectToString(info.Get(3)),"rtca")>0){
			  mostCurrent.deviceRegistry.receiverMode  = 2;
		  }
		  
		    // Connection attempts are repeated for up to 10 seconds, and the code continues even
		    // if none succeeded.
		    c1 = mostCurrent.routines.readClock(ba);
            while (true){
                if (mostCurrent._rgps._start_socket(ba, 0)){ break; }
                ct = mostCurrent.routines.readClock(ba);
                if (Common.Abs(ct -c1) > 10){ break; }
				_form.setStatus( mostCurrent.deviceRegistry._mount_ip + " Conectando..." );
			}			
		
          // The mount request is followed by the stored GGA line. The Authorization header is
          // added only when both user and key are set.
          solicitud = "";
          solicitud = solicitud + "GET /" + mostCurrent.deviceRegistry._mount_ip + " HTTP/1.0" + mostCurrent._s.lineEnd;
          solicitud = solicitud + "User-Agent: NTRIP TopconNtrip/1.0.0" + mostCurrent._s.lineEnd;
          if (!(mostCurrent.deviceRegistry._usuario_ip.equals("")) && !(mostCurrent.deviceRegistry._clave_ip.equals(""))){
              solicitud = solicitud + "Authorization: Basic " + auth + mostCurrent._s.lineEnd;
          }
          solicitud = solicitud + "Accept: */*" + mostCurrent._s.lineEnd;
          solicitud = solicitud + "Connection: close" + mostCurrent._s.lineEnd;
          solicitud = solicitud + mostCurrent._s.lineEnd;
		  solicitud = solicitud + trama_gga + mostCurrent._s.lineEnd;
          
          linea = mostCurrent._rgps._inoutxt_socket(ba,solicitud, 1, 1.);
          
          c1 = mostCurrent.routines.readClock(ba);
          // Waits up to 5 seconds for an answer longer than 5 characters, or for one containing
          // "ERROR" or "Unauthorized".
          while (true){
				if (mostCurrent._s.indexOfText(ba,linea,"ERROR")>0){ break; }
				if (mostCurrent._s.indexOfText(ba,linea,"Unauthorized")>0){ break; }
				if (mostCurrent._s.lengthOf(ba,linea)>5){break;}
				ct = mostCurrent.routines.readClock(ba);
				if (Common.Abs(ct -c1) > 5){break;}
				linea = mostCurrent._rgps._inoutxt_socket(ba,"", 1, 1.);
				_form.setStatus( "Esperando Respuesta... " + linea );
			}
			
			// A refusal closes the socket and returns false. Anything else counts as connected.
			if ((mostCurrent._s.indexOfText(ba,linea,"Unauthorized")>0) || (mostCurrent._s.indexOfText(ba,linea,"ERROR")>0)){
				Common.Msgbox(BA.ObjectToCharSequence("¡CONEXION no Autorizada!"+mostCurrent._s.lineEnd+ linea), BA.ObjectToCharSequence(""), ba);
				mostCurrent._rgps._stop_socket(ba);
				return false;
            }
			
			_form.setStatus("");
            unlogAll(ba);
			
			mostCurrent.routines.sendCommand(ba,"LOG BESTPOSA ONTIME 0.2" + mostCurrent._s.lineEnd, 0);
			mostCurrent.routines.sendCommand(ba,"LOG GPGSV ONTIME 5" + mostCurrent._s.lineEnd, 0);
			mostCurrent.routines.sendCommand(ba,"LOG PORTSTATSA ONTIME 4" + mostCurrent._s.lineEnd, 0);
			mostCurrent.routines.sendCommand(ba,"LOG GPGGARTK ONTIME 20" + mostCurrent._s.lineEnd, 0);
			mostCurrent.routines.sendCommand(ba,"LOG REFSTATIONA ONTIME 10" + mostCurrent._s.lineEnd, 0);
			mostCurrent.routines.sendCommand(ba,"LOG GPZDA ONTIME 30" + mostCurrent._s.lineEnd, 0);
			
			// receiverMode picks the INTERFACEMODE word: 1 CMR, 2 RTCA, 3 RTCM, 4 RTCMV3.
			if (mostCurrent.deviceRegistry.receiverMode  == 1){
				mostCurrent.routines.sendCommand(ba,"INTERFACEMODE "+_puerto_actual+" CMR NOVATEL OFF" + mostCurrent._s.lineEnd, 1);
			}
            else if (mostCurrent.deviceRegistry.receiverMode == 2){
				mostCurrent.routines.sendCommand(ba,"INTERFACEMODE "+_puerto_actual+" RTCA NOVATEL OFF" + mostCurrent._s.lineEnd, 1);
            }
			else if (mostCurrent.deviceRegistry.receiverMode == 3){
				mostCurrent.routines.sendCommand(ba,"INTERFACEMODE "+_puerto_actual+" RTCM NOVATEL OFF" + mostCurrent._s.lineEnd, 1);
            }
            else if (mostCurrent.deviceRegistry.receiverMode == 4){
				mostCurrent.routines.sendCommand(ba,"INTERFACEMODE "+_puerto_actual+" RTCMV3 NOVATEL OFF" + mostCurrent._s.lineEnd, 1);
            }
			
			mostCurrent.deviceRegistry.connectionMode  = 5;
			mostCurrent.deviceRegistry._com_rover.mMarca  = 5;
			mostCurrent.deviceRegistry._com_rover.mModelo  = 1;

			Common.Msgbox(BA.ObjectToCharSequence("Marca Actual=NMEA" + mostCurrent._s.lineEnd +"A partir de ahora no puedes cambiar la configuración del Enlace NTRIP pero no puedes cambiar la configuración del Sensor!"), BA.ObjectToCharSequence(""), ba);
			mostCurrent._rgps._timer_enviar_cd_ntrip_on  = true;
		}else{
			// An empty source table closes the connection and returns false without touching the
			// receiver.
			mostCurrent.routines.closeConnection(ba);
			Common.Msgbox(BA.ObjectToCharSequence("Imposible leer lista..."), BA.ObjectToCharSequence(""), ba);
			return false;
		}
		return true;
		
	}


	/**
	 * Records raw receiver output to <logFolder>/<name>.log until ESC is pressed. The log rate is
	 * the chosen interval in seconds.
	 */
	public static String recordToFile(BA ba,clsdialog clsdialog1) throws Exception{
		byte[] buffer = new byte[4096];
		int result;
		String fileName;
		int interval;
		result = 0;
		interval = 0;
		while (true) {
			if (result == 99) {
				fileName = "";
				break;
			}
			clsdialog1.setStatic("ESTATICO");
			clsdialog1.promptText("","Nombre Fichero:",0);
			clsdialog1.promptChoice(interval,"Intervalo (seg.):","1,2,5,10,15,30,60",false,0);
			result = clsdialog1.waitForInput();
			// A result of 0 aborts without opening a file or touching logs.
			if (result == 0) {
				clsdialog1.showMessage("Operaci\u00f3n Abortada...!!");
				return "";
			}
			fileName = ini.logFolder+"/"+clsdialog1.values[1]+".log";
			// The interval is parsed from the chosen text, so "15" gives 15.
			interval = (int) Double.parseDouble(clsdialog1.choiceText[2]);
			// A new name leaves the loop. An existing file is deleted after "Si", and any other
			// answer asks for a name again.
			if (!s.fileExists(ba, fileName))
				break;
			int answer = clsdialog1.askOverwrite("El Fichero ya existe, Borrar?", "Atenci\u00f3n...!", "Si", "", "No",
					(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
			if (answer == DialogResponse.POSITIVE) {
				s.deleteFile(ba,fileName);
				break;}
		}
		unlogAll(ba);
		String path = rutinas._extraer_ruta_fichero(ba,fileName);
		String name = rutinas._extraer_nombre_fichero(ba,fileName,true);
		File file = Common.File;
		// Opened with append false, so the file always starts empty.
		File.OutputStreamWrapper ro = File.OpenOutput(path, name, false);
		clsdialog1.showMessage("Abriendo Fichero...!");
		clsdialog1.setStatus("Activando Mensajes....!");
		// The range, ionosphere/UTC and ephemeris logs are started with HOLD after all other logs
		// were cleared.
		rutinas.sendCommand(ba,"LOG RANGECMPB ONTIME "+BA.NumberToString(interval)+" 0.0 HOLD"+s.lineEnd,1);
		rutinas.sendCommand(ba,"LOG IONUTCB ONCHANGED "+BA.NumberToString(interval)+" 0 HOLD"+s.lineEnd,1);
		clsdialog1.setStatus("Activando Mensajes....!");
		rutinas.sendCommand(ba,"LOG RAWEPHEMB ONCHANGED "+BA.NumberToString(interval)+" 0 HOLD"+s.lineEnd,1);
		rutinas.sendCommand(ba,"LOG GLORAWEPHEMB ONCHANGED "+BA.NumberToString(interval)+" 0 HOLD"+s.lineEnd,1);
		// key code 27 (ESC) stops the recording
		int key = 0;
		// Every 250 ms at most 4096 bytes are moved from the input stream to the file. For example
		// 5000 waiting bytes take two passes, 4096 then 904.
		while (key!=27) { 
			key=rutinas._readcount(ba);
			rutinas.pause(ba,250L);
			int bytes=main._inputstream.BytesAvailable();
			if (bytes>0){
				if (bytes>4096)
					bytes=4096;
				main._inputstream.ReadBytes(buffer,0,bytes);  
				ro.WriteBytes(buffer,0,bytes);
				clsdialog1.setStatus("Grabando "+BA.NumberToString(bytes)+" Bytes. Pulse ESC para Parar!");}
		}
		// The file is closed before the logs are stopped.
		ro.Close();
		unlogAll(ba);
		clsdialog1.setStatus("DesActivando Mensajes....!");
		rutinas.sendCommand(ba,"UNLOG RANGECMPB"+s.lineEnd,1);
		rutinas.sendCommand(ba,"UNLOG IONUTCB"+s.lineEnd,1);
		clsdialog1.setStatus("DesActivando Mensajes....!");
		rutinas.sendCommand(ba,"UNLOG RAWEPHEMB"+s.lineEnd,1);
		rutinas.sendCommand(ba,"UNLOG GLORAWEPHEMB"+s.lineEnd,1);
		clsdialog1.setStatus("");
		Common.Msgbox(BA.ObjectToCharSequence("Fichero Generado en: "+s.lineEnd+fileName), BA.ObjectToCharSequence("Atención..."), ba);
		return "";
    }


    /**
     * Builds a ddmmyy date from fields 2, 3 and 4 of a ZDA line, keeping the last two digits of
     * the year. It stores the result in ini._fecha_gps, and a short line only logs the error.
     */
    public static String _ext_gpsdate(BA ba, String trama) throws Exception {
        List fecha = new List();
        try {
            fecha = s._split(ba, trama, ",");
            String dia = BA.ObjectToString(fecha.Get(2));
            String mes = BA.ObjectToString(fecha.Get(3));
            String anio = BA.ObjectToString(fecha.Get(4));
            ini._fecha_gps = dia + mes + s._right(ba, anio, 2L);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3201195536", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

    public static String _processgpscommands(BA ba, String trama) throws Exception {
        // Enrutador principal de mensajes GPS
        ini._estado_gps = 1;
        // BESTPOSA and RTKPOSA lines skip the chain. Other lines go to the first handler whose tag
        // matches, in this order: GGA, GSV, GST, REFSTATIONA, PORTSTATSA, ERROR, port tags, ZDA.
        if (s._instr(ba, trama, "#BESTPOSA") <= 0 && s._instr(ba, trama, "#RTKPOSA") <= 0) {
            if (s._instr(ba, trama, "GGA") > 1) {
                _parsegpssentence2(ba, trama);
            } else if (s._instr(ba, trama, "GSV") > 1) {
                parseGsvSentence(ba, trama);
            } else if (s._instr(ba, trama, "GST") > 1) {
                parseFix(ba, trama);
            } else if (s._instr(ba, trama, "REFSTATIONA") > 0) {
                checkBaseGpsChange(ba, trama);
            } else if (s._instr(ba, trama, "PORTSTATSA") > 0) {
                _processportstats(ba, trama);
            } else if (s._instr(ba, trama, "ERROR") > 0) {
                ini._estado_gps = -1;
            } else if (s._instr(ba, trama, "[COM") == 1) {
                _puerto_actual = trama.replace("[", "").replace("]", "");
            } else if (s._instr(ba, trama, "[AUX") == 1) {
                _puerto_actual = trama.replace("[", "").replace("]", "");
            } else if (s._instr(ba, trama, "ZDA") > 1) {
                _ext_gpsdate(ba, trama);
            }
            return "";
        }
        _processgpssentence(ba, trama);
        return "";
    }


	//! Muestra en un diálogo la información del receptor: modelo, número de serie,
	//! versiones de hardware y firmware y fecha.
	public static String showReceiverInfo(BA ba, clsdialog _dialogo) throws Exception{
String _xx =""; 
double _inicio = 0;
String _serie = "";
String _hw = "";
String _fw = "";
String _fecha = "";
List _campos = null;
 
_campos = new List();
// Logs are cleared and input flushed so the next lines belong to the version query.
mostCurrent.rutinasHelper.sendCommand(ba,"Unlogall "+_puerto_actual+mostCurrent._s.commandTerminator,(int) (1));
mostCurrent.rutinasHelper.flushInput(ba);
_inicio = mostCurrent.rutinasHelper.currentSeconds(ba);
mostCurrent.rutinasHelper.sendCommand(ba,"LOG VERSIONA ONCE"+mostCurrent._s.commandTerminator,(int) (0));
// Lee respuestas hasta recibir VERSIONA o agotar 2 segundos
while (true) {
if (mostCurrent._s.indexOf(ba,_xx,"VERSIONA")>0) { 
break;}
if (Common.Abs(mostCurrent.rutinasHelper.currentSeconds(ba)-_inicio)>2.0) { 
break;}
_xx = mostCurrent.rutinasHelper.sendCommand(ba,"",(int) (1));
 }
;
// With no VERSIONA reply within 2 seconds the user gets a message and no dialog is shown.
if (mostCurrent._s.indexOf(ba,_xx,"VERSIONA")<=0) { 
Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible consultar la información"),BA.ObjectToCharSequence(""),ba);
return "";
}
// Fields 3 to 7 of the data part after ';' give model, serial, hardware, firmware and date.
_xx = BA.ObjectToString(mostCurrent._s.split(ba,_xx,";").Get((int) (1)));
_campos = mostCurrent._s.split(ba,_xx,",");
_xx = BA.ObjectToString(_campos.Get((int) (3)));     //Modelo receptor
_serie = BA.ObjectToString(_campos.Get((int) (4)));  //Número serie
_hw = BA.ObjectToString(_campos.Get((int) (5)));     //Versión Hard
_fw = BA.ObjectToString(_campos.Get((int) (6)));     //Versión FW
_fecha = BA.ObjectToString(_campos.Get((int) (7)));  //Fecha compilación Fw
_dialogo.setTitle("Identificación del Sensor");
_dialogo.addField("Nº Serie:  ",_serie,(int) (0));
_dialogo.addField("Modelo:    ",_xx,(int) (0));
_dialogo.addField("HardWare:  ",_hw,(int) (0));
_dialogo.addField("FirmWare:  ",_fw,(int) (0));
_dialogo.addField("Fecha:     ",_fecha,(int) (0));
_dialogo.show();
return "";
}



	/**
	 * Lets the user turn single output messages on or off until the menu is closed. Each choice
	 * sends one LOG command or an UNLOGALL on the current port and reports the reply.
	 */
	public static String selectGpsMessages(BA ba, clsdialog dialo) throws Exception{
		String result = "";

		int option = 0;

		// Logging stops on entry, so only the messages chosen here are active afterwards.
		unlogAll(ba);

		int interval = 0;
		String r = "";

		// Menu loop: each choice sends a log command to the receiver and checks its reply
		while (option != 99) {
			dialo.setTitle("");
			dialo.addOption("", "GGARTK: Lat,Lon,Alt,Hdop y Modo", 400);
			dialo.addOption("", "GSV: Satélites Visados", 400);
			dialo.addOption("", "GST: PrecLat, PrecLon, PrecAlt", 400);
			dialo.addOption("", "BESTPOSA: Lat,Lon,Alt,PrecXY,PrecZ", 400);
			dialo.addOption("", "AVEPOSA: Lat,Lon,Alt,PrecXY,PrecZ", 400);
			dialo.addOption("", "RTKPOSA: Lat,Lon,Alt,PrecXY,PrecZ", 600);
			dialo.addOption("", "DesActivar Todos los Mensajes", 400);
			option = dialo.show();

			// A result of 0 leaves the menu at once.
			if (option == 0) {
				break; 
			}

			// Options 1 to 6 ask for an interval. The value is truncated to int, so 2.7 becomes 2,
			// and formatNumber writes it with 2 to 5 decimals. Cancel keeps the previous interval.
			if (option < 7) {
				dialo.setTitle("Intervalo de Envio");
				dialo.addNumberInput(interval, "Envio cada ...(seg.):", 0.1, 60, 3);

				if (dialo.show() != 0
						&& Common.IsNumber(dialo.values[1])) {
					interval = (int) sData.parseNumber(ba, dialo.values[1]);
				}
			}

			if (option == 1) {
				r = sData.formatNumber(ba, interval, 2, 5);
				result = rutinas.sendCommand(ba, "log gpggartk ontime " + r + sData.lineEnd, 1);
			} else if (option == 2) {
				r = sData.formatNumber(ba, interval, 2, 5);
				result = rutinas.sendCommand(ba, "log gpgsv ontime " + r + sData.lineEnd, 1);
			} else if (option == 3) {
				r = sData.formatNumber(ba, interval, 2, 5);
				result = rutinas.sendCommand(ba, "log gpgst ontime " + r + sData.lineEnd, 1);
			} else if (option == 4) {
				r = sData.formatNumber(ba, interval, 2, 5);
				result = rutinas.sendCommand(ba, "log bestposa ontime " + r + sData.lineEnd, 1);
			} else if (option == 5) {
				r = sData.formatNumber(ba, interval, 2, 5);
				result = rutinas.sendCommand(ba, "log aveposa ontime " + r + sData.lineEnd, 1);
			} else if (option == 6) {
				r = sData.formatNumber(ba, interval, 2, 5);
				result = rutinas.sendCommand(ba, "log rtkposa ontime " + r + sData.lineEnd, 1);
			} else if (option == 7) {
				String portName = _puerto_actual;
				r = "Unlogall " + portName + sData.lineEnd;
				result = rutinas.sendCommand(ba, r, 1);
			} 

			else if (option == 0) {
				return ""; 
			} 

			// "ERROR" in the reply shows a box. A reply with neither "<OK" nor "COM" shows "Sin
			// Verificar..." and loops back without the success text.
			if (sData.indexOf(ba,result,"ERROR") > 0)
				Common.Msgbox(("¡Imposible Activar Mensaje!"), (""), ba);
			else
			{
				if (sData.indexOf(ba,result,"<OK")<=0 && sData.indexOf(ba,result,"COM")<=0)
				{
					dialo.showMessage("Sin Verificar...");
					continue;
				}
				if (option < 7) 
					dialo.showMessage("Mensaje Activado...");
				else 
					dialo.showMessage("Mensajes DesActivados...");
			}

		}
		return "";
	}

    /**
     * Number of PORTSTATSA lines handled. The first call sets the baseline value.
     */
    public static double counter = 0;

    /**
     * Top menu for this receiver after a successful connect: static recording, message selection,
     * sensor reset or identification. Choice 0 returns, and other results redraw the menu.
     */
    public static String showMenu(BA ba, clsdialog dlgHelper) throws Exception{

        if (_connectgpssokkia(ba,dlgHelper) == false) {
            return "";
        }

        int menu = 0;

        // 99 leaves the menu as well as 0
        while(menu != 99){

            dlgHelper.clearScreen("");

            dlgHelper.addOption("",    "Modo Estático", 400);
            dlgHelper.addOption("",    "Comando NMEA",  400);
            dlgHelper.addOption("",    "Resetear Sensor",  400);
            dlgHelper.addOption("",    "Identificar Sensor",  400);

            menu = dlgHelper.readSelection();

            switch (menu) {
                case 1:
                		recordToFile(ba,dlgHelper);
                break;

                case 2:
                    selectGpsMessages(ba,dlgHelper);
                break;
                
                case 3:
                    _resetear_sensor(ba,dlgHelper);
                break;
                
                case 4:
                    showReceiverInfo(ba,dlgHelper);
                break;
                
                case 0:
                    // go back
                    return "";

                default:
                    break;
            }
        }
        return "";
    }

    /**
     * Tracks field 12 of each PORTSTATSA data block. ini.sensorFlag is 1 when the value rises and
     * 0 when it repeats.
     */
    public static String _processportstats(BA ba, String gpsRAWsentence) throws Exception{
	    List gpsSplitLines = new List();
	    
        /* Parse received data and update the sensor flag */
        try {
        	counter++;
        	
            //parse GPS sentence
            gpsSplitLines = mostCurrent._s.splitText(ba,gpsRAWsentence,";");
            gpsSplitLines = mostCurrent._s.splitText(ba,BA.ObjectToString(gpsSplitLines.Get(1)),",");
            
            double _numSats = mostCurrent._s.parseDouble(ba,BA.ObjectToString(gpsSplitLines.Get(12)));

            // On the first call the baseline is set to the current value and the method waits 500
            // ms. The equality branch then sets the flag to 0.
            if (counter < 2){
            	lastValue = _numSats;
            	mostCurrent.rutinasHelper.pause(ba, 500);
            }
            
            // A rise sets the flag and moves the baseline. A drop changes neither, so the flag
            // keeps its last value.
            if (lastValue < _numSats){
            	mostCurrent.iniModule.sensorFlag = 1;	     		
            	lastValue = _numSats;
            }
            
            else if (lastValue == _numSats){
            	mostCurrent.iniModule.sensorFlag = 0;
            }
            

            
        } catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3201130024", Common.LastException(ba).getMessage(), 0);
        }

        return "";
    }

/**
 * Reset by _process_globals.
 */
public static double elevationValue = 0;

/**
 * Sets the satellite elevation mask and shows the chosen RTK mode. It returns at once when the
 * dialog is cancelled.
 */
public static String  _show_sensor_options(anywheresoftware.b4a.BA _ba,clsdialog _mdialog) throws Exception{
int _salir = 0;
_mdialog.setTitle("Opciones del Sensor");
_mdialog.addField(mostCurrent._deviceregistry._satellitemask,"Masc.Satél.:",2,45,0);
_mdialog.addChoice((int) (1),"","Dynamic,Static",false,0);
_salir = _mdialog.show();
if (_salir==0) { 
if (true) return "";};
// The mask is stored only if the entry is numeric.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_mdialog.values[(int) (1)])) { 
mostCurrent._deviceregistry._satellitemask = mostCurrent._s._formatvalue(_ba,_mdialog.values[(int) (1)]);
 };
int _rtk = 0;
_rtk = _mdialog.modes[(int) (2)];
if (_salir!=0) { 
mostCurrent._rutinas.initialize(_ba);
String _msg = mostCurrent._s._formatvalue(_ba,mostCurrent._deviceregistry._satellitemask,(int) (0),(int) (10))+mostCurrent._s._unitsuffix;
// ECUTOFF is sent with the stored mask after re-initialising rutinas.
mostCurrent._rutinas._sendcommand(_ba,"ECUTOFF "+_msg,1);
_mdialog.showMessage("Elevación Mínima Impuesta");
 };
// 1 = Dynamic, 2 = Static
if (_rtk==1) { 
// Both mode branches send the same text and differ only in the message shown.
mostCurrent._rutinas._sendcommand(_ba,""+mostCurrent._s._unitsuffix,1);
_mdialog.showMessage("RTK Dinamico...");
 }else if(_rtk==2) { 
mostCurrent._rutinas._sendcommand(_ba,""+mostCurrent._s._unitsuffix,1);
_mdialog.showMessage("RTK Estatico...");
 };
return "";
}
/**
 * Resets all module globals to their start values. _navpos_tipo starts at 1, the branch used by
 * _logging_gps_nav.
 */
public static String  _process_globals() throws Exception{
_puerto_actual = "";
_puerto_actual = main.decodeString(new byte[]{},994036);
lastMessage = "";
baudRate = "";
correctionFormat = "";
autoPositionEnabled = false;
baseEast = 0;
baseNorth = 0;
altitude = 0;
distance = 0;
bearing = 0;
baseRadius = 0;
altitude2 = 0;
satelliteCount = 0;
fixQuality = 0;
datum = "";
referenceValue = 0;
elevationValue = 0;
_navpos_tipo = (int) (1);
return "";
}

    /**
     * deltaX/Y/Z hold the latest fix minus the ini shifts. The BESTPOSA and GGA parsers write
     * them, and checkGpsPosition and _logging_gps_nav read them.
     */
    public static double deltaX = 0.0;

    public static double deltaY = 0.0;

    public static double deltaZ = 0.0;

    public static double savedHdop = 0.0;

    public static double savedVdop = 0.0;

    /**
     * Polls one position for a single-point reading. It re-arms the BESTPOSA log when needed,
     * routes one reply, stores the fix in ini and converts it to XYZ. A missing connection or
     * position only gets a message.
     */
    public static String checkGpsPosition(BA ba, clsdialog dlg) throws Exception{
		// Selects the first antenna branch in the parsers.
		_navpos_tipo = 0;
		// re-arm the position log when the reference value has drifted by more than 5
		if (Common.Abs(ini.previousAltitude - rutinas.currentAltitude(ba)) > 5.0) {
			unlogAll(ba);
			// Setting prexisoReceiver to 0 here and then saving the current altitude value keeps
			// the log from being re-armed until the value drifts again.
			rutinas.sendCommand(ba, "LOG BESTPOSA ONTIME 1" + s.bestPosSuffix, 1);
			ini.prexisoReceiver = 0;
			ini.previousAltitude = rutinas.currentAltitude(ba);
			rutinas.flush(ba);
		}
		// One reply is read and routed. Whichever parser it reaches sets prexisoReceiver for the
		// test below.
		_processgpscommands(ba, rutinas.sendCommand(ba, "", 1));
		if (ini.prexisoReceiver  == 0) {
			// store the last fix and convert it to the working datum
			ini.latitude = deltaX;
			ini.longitude = deltaY;
			ini.altitude = deltaZ;
			ini.storedHdop =savedHdop;
			ini.storedVdop = savedVdop;
			ini.storedFixType = fixQuality;
			ini.storedSatellites = satelliteCount;
			ini.storedPdop= baseRadius;
			ini.storedGeoid = altitude2;
			ini.storedStatus = datum;
			// WGS84 uses _geo_a_xyz and "Rejilla_NTv2" uses _etrs89_a_xyz. Any other datum is
			// converted from radians by _geo_rad_a_xyz.
			if (ini.datumName.equals("WGS84")) {
				rgps._geo_a_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 1, true);
			} else {
				if (ini.datumName.equals("Rejilla_NTv2")) {
					rgps._etrs89_a_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 1);
				} else {
					rgps._geo_rad_a_xyz(ba, ((ini.latitude * Common.cPI) / 180.0), ((ini.longitude * Common.cPI) / 180.0), ini.altitude, 1, true);
				}
			}
		}
		// -54 (set by _unlog_all) means no connection. Any other negative value, such as -50,
		// means no usable position.
		if (ini.prexisoReceiver  == -54) {
			dlg.showMessage("Sin Conexi\u00f3n...");
		} else {
			if (ini.prexisoReceiver < 0) {
				dlg.showMessage("Sin Posici\u00f3n...");
			}
		}
		return "";
	}


/**
 * Navigation loop step. It either restarts the position logs at 1/frequency seconds or processes
 * one reply, stores a new fix in ini, converts it to XYZ, loads the geoid and plays a sound.
 */
public static String  _logging_gps_nav(BA _ba,clsdialog _dialog1) throws Exception{
String _logging = "";
String _relative_position = "";
// Selects the second antenna branch in the parsers.
_navpos_tipo = (int) (1);
 // Re-send the LOG commands when the stored time differs from the current one by more than 5
if (Common.Abs(mostCurrent._ini.routineValue-mostCurrent._rutinas._getroutinevalue(_ba))>5) { 
_dialog1.showMessage("Espere...!");
_unlog_all(_ba);
// The ONTIME rate is 1/frequency, formatted with 1 to 5 decimals; a frequency of 4 gives
// 0.25. A zero frequency is not guarded here.
_logging = "LOG GPGST ONTIME "+mostCurrent._s._formatnumber(_ba,1/(double)mostCurrent._ini.frequency,(int) (1),(int) (5))+mostCurrent._s._padding;
_logging = _logging+"LOG GPGGARTK ONTIME "+mostCurrent._s._formatnumber(_ba,1/(double)mostCurrent._ini.frequency,(int) (1),(int) (5))+mostCurrent._s._padding;
_logging = _logging+"LOG GPGSV ONTIME 5"+mostCurrent._s._padding;
_logging = _logging+"LOG PORTSTATSA ONTIME 2"+mostCurrent._s._padding;
_logging = _logging+"LOG REFSTATIONA ONTIME 10"+mostCurrent._s._padding;
// All LOG lines are sent in a single write, separated by the _padding text.
mostCurrent._rutinas._routinessend(_ba,_logging,(int) (1));
// A status of 1 keeps the old fix from being reused until a parser sets 0 again.
mostCurrent._ini.prexisoReceiver = (int) (1);
mostCurrent._ini.routineValue = mostCurrent._rutinas._getroutinevalue(_ba);
mostCurrent._rutinas._routinesflush(_ba);
_dialog1.showMessage("");
 }else {
_relative_position = mostCurrent._rutinas._routinessend(_ba,"",(int) (1));
_processgpscommands(_ba,_relative_position);
 // Store a new fix and convert it to XYZ in the configured reference system
if (mostCurrent._ini.prexisoReceiver==0 && mostCurrent._ini.latitude!=deltaX && mostCurrent._ini.longitude!=deltaY) { 
mostCurrent._ini.latitude = deltaX;
mostCurrent._ini.longitude = deltaY;
mostCurrent._ini.altitude = deltaZ;
mostCurrent._ini._precision_h = distance;
mostCurrent._ini._precision_v = bearing;
mostCurrent._ini.fixType = fixQuality;
mostCurrent._ini.satelliteCount = satelliteCount;
mostCurrent._ini._baseradius = baseRadius;
mostCurrent._ini._altitude2 = altitude2;
if ((mostCurrent._ini.datumName).equals("WGS84")) { 
mostCurrent._rgps._geo_a_xyz(_ba,mostCurrent._ini.latitude,mostCurrent._ini.longitude,mostCurrent._ini.altitude,(int) (1),true);
 }else if((mostCurrent._ini.datumName).equals("Rejilla_NTv2")) { 
mostCurrent._rgps._etrs89_a_xyz(_ba,mostCurrent._ini.latitude,mostCurrent._ini.longitude,mostCurrent._ini.altitude,(int) (1));
 }else {
 // degrees to radians
mostCurrent._rgps._geo_rad_a_xyz(_ba,mostCurrent._ini.latitude*Common.cPI/(double)180,mostCurrent._ini.longitude*Common.cPI/(double)180,mostCurrent._ini.altitude,(int) (1),true);
 };
// A geoid model with two or fewer vertices, or marked dirty, is reloaded while a valid fix exists
// and the geoid is enabled.
if (mostCurrent._ini.latitude!=0 && mostCurrent._ini.longitude!=0 && mostCurrent._ini.prexisoReceiver==0 && mostCurrent._ini._geoide_act) { 
if (mostCurrent._rgeo.model.vertexCount<=2 || mostCurrent._rgeo._geoidedirty) { 
mostCurrent._rgeo._loadgeoide(_ba,mostCurrent._rgeo._geoide_nm,mostCurrent._rgeo._geoide_tipo,false);
 };
 };
 }else {
// An unchanged or rejected reply turns status 0 into 1, so the same fix is not processed twice.
if (mostCurrent._ini.prexisoReceiver==0) { 
mostCurrent._ini.prexisoReceiver = (int) (1);};
 };
// The reply "-54" skips the sound and message handling.
if ((_relative_position).equals("-54")) { 
 }else {
// Sounds play only with more than 4 satellites; fix type 2 gets the float sound, 0 and 1 the
// nav sound, 3 and above none.
if (mostCurrent._ini.satelliteCount>4) { 
if (mostCurrent._ini.fixType==2) { 
if (mostCurrent._s._findindex(_ba,mostCurrent._ini._giprint_txt,"Sin ")>0) { 
_dialog1.showMessage("");};
mostCurrent._rutinas._sonido_flt(_ba);
 }else if(mostCurrent._ini.fixType==1 || mostCurrent._ini.fixType==0) { 
if (mostCurrent._s._findindex(_ba,mostCurrent._ini._giprint_txt,"Sin ")>0) { 
_dialog1.showMessage("");};
mostCurrent._rutinas._sonido_nav(_ba);
 }else if(mostCurrent._ini.fixType>=3) { 
if (mostCurrent._s._findindex(_ba,mostCurrent._ini._giprint_txt,"Sin ")>0) { 
_dialog1.showMessage("");};
 };
 };
 };
 };
return "";
}

    public static String _resetear_sensor(BA ba, clsdialog clsdialog1) throws Exception {
        clsdialog1._mostrar_mensaje("Reseteando. Espere...");
        // The command text is followed by mostCurrent._s._terminador; without that
        // terminator the receiver may not treat the command as complete.
        mostCurrent.routines._enviar_comando(ba, "FRESET STANDARD" + mostCurrent._s._terminador, 1);
        clsdialog1._mostrar_mensaje("");
        return "";
    }
    /**
     * Sends an RTK reset with a reply wait and no dialog message.
     */
    public static String _resetear_rtk(BA ba, clsdialog clsdialog1) throws Exception {
        mostCurrent.routines._enviar_comando(ba, "RTKCOMMAND RESET" + mostCurrent._s._terminador, 1);
		return "";
    }


    /**
     * Parses a GGA line into position, fix class, satellite count, field 8 and the reduced height,
     * then stores the offsets in deltaX/Y/Z. Fewer than 8 fields give status -50 at once.
     */
    public static String _parsegpssentence2(BA ba, String line) throws Exception
    {
        List parts = new List();
        double lat;
        double lon;
        double hei;
        double altitude;
        // Stamped on every call, even for lines rejected as too short.
        ini.routineValue = rutinas.getCurrentValue(ba);
        parts = s.split(ba, line, ",");
        // Fields up to index 8 are read unguarded and field 9 has no size check; a short line
        // throws inside the try, leaving earlier fields updated and ini.prexisoReceiver unchanged.
        if (parts.getSize() < 8) 
        {
            ini.prexisoReceiver = -50;
            return "";
        }
        
        try
        {
            // Field 1 is kept in datum, which checkGpsPosition copies to ini.storedStatus.
            datum = BA.ObjectToString(parts.Get(1));
            // Fields 2 and 4 go through rgps.nmeaToDegrees. Fields 3 and 5 keep the N/S and E/W
            // letters for the sign below.
            lat = rgps.nmeaToDegrees(ba, BA.ObjectToNumber(parts.Get(2)));
            ini.latDirection = BA.ObjectToString(parts.Get(3));
            lon = rgps.nmeaToDegrees(ba, BA.ObjectToNumber(parts.Get(4)));
            ini.lonDirection = BA.ObjectToString(parts.Get(5));
            fixQuality = (int) s.parseValue(ba, BA.ObjectToString(parts.Get(6)));
            // Map the receiver's fix quality onto the program's own scale
            switch ((int) (gpssokkia.fixQuality)) {
            case (int) (0):
            case (int) (1):
                ini.fixState = (int) (0);
                fixQuality = (int) (0);
                break;
            case (int) (2):
                fixQuality = (int) (4);
                ini.fixState = (int) (1);
                break;
            case (int) (4):
                fixQuality = (int) (3);
                ini.fixState = (int) (1);
                break;
            case (int) (5):
                ini.fixState = (int) (1);
                fixQuality = (int) (2);
                break;
            default:
                ini.fixState = (int) (1);
                fixQuality = (int) (3);
                break;
            }
                
            satelliteCount = (int) s.parseValue(ba, BA.ObjectToString(parts.Get(7)));
            // A field-8 value of exactly 1 is ignored, and baseRadius keeps its previous value.
            if (s.parseValue(ba, BA.ObjectToString(parts.Get(8))) != (double) 1) {
                baseRadius = s.parseValue(ba, BA.ObjectToString(parts.Get(8)));
            }
            
            // Height is field 9 plus field 11 when that field exists and is numeric.
            hei = s.parseValue(ba, BA.ObjectToString(parts.Get(9)));
            if (parts.getSize() > 11 && Common.IsNumber(BA.ObjectToString(parts.Get(11)))) {
                hei = hei + s.parseValue(ba, BA.ObjectToString(parts.Get(11)));
            }
            
            // Reduce the height by the antenna setup chosen by _navpos_tipo;
            // with flag 2 the measured value is first reduced to vertical
            if (_navpos_tipo == 0) {
                if (ini.measureMode == 2) {
                    // Raising the height just above the radius keeps the value under the square root
                    // positive, so altitude never becomes NaN.
                    if (ini.antennaHeight < ini.antennaRadius) {
                        ini.antennaHeight = ini.antennaRadius + 0.001;
                    }
                    // Slope reduction: vertical = sqrt(height² - radius²); with height 2.0 and
                    // radius 1.2 that is 1.6, so hei is lowered by 1.6 plus the offset.
                    altitude = hei-Common.Sqrt(Common.Power(ini.antennaHeight,(double) (2)) - Common.Power(ini.antennaRadius,(double) (2))) - ini.antennaOffset;
                }else {
                    altitude = hei - ini.antennaHeight - ini.antennaOffset;
                }
            }else {
                if (ini.measureMode == 2) {
                    // Same guard for the rover antenna: its height is kept just above its radius
                    // before the square root.
                    if (ini.antennaHeight < ini.antennaRadius) {
                        ini.antennaHeight = ini.antennaRadius + 0.001;
                    }
                    altitude = hei-Common.Sqrt(Common.Power(ini.antennaHeight,(double) (2)) - Common.Power(ini.antennaRadius,(double) (2))) - ini.antennaOffset;
                }else {
                    altitude = hei - ini.antennaHeight - ini.antennaOffset;
                }
            }
            
            // South and west make the value negative. For example 3722.6 with "S" ends up as minus
            // the converted degrees.
            if ((ini.latDirection).equals("S")) {
                lat = -1 * lat;
            }
            if ((ini.lonDirection).equals("W")) {
                lon = -1 * lon;
            }
            
            // While rgps._mygprs_trabajando is set, ini.fixState depends only on the current value
            // being within 5 of rgps.pointModule, overriding the mode taken from fix quality.
            if (rgps._mygprs_trabajando) {
                if (Common.Abs(rutinas.getCurrentValue(ba)-rgps.lastReadTime)<5) {
                    ini.fixState = (int) (1);
                }else {
                    ini.fixState = (int) (0);
                }
            }
            
            // Offsets from the base position; a zero coordinate marks the fix as invalid
            if (lat!=0 && lon!=0) {
                deltaX = lat - ini._latitudeshift;
                deltaY = lon - ini._longitudeshift;
                deltaZ = altitude - ini._altitudeshift;
                ini.prexisoReceiver = (int) (0);
            }else {
                ini.prexisoReceiver = (int) (-50);
            }
            // Fewer than four satellites: position not valid
            if (satelliteCount<4) {
                ini.prexisoReceiver = (int) (-50);
            }
            }
        catch (Exception e)
		{
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3200933484",Common.LastException(ba).getMessage(),0);
        }
        return "";
    }

/**
 * Results of _rgpgga_old, kept apart from the fields the current parsers write.
 */
public static double _baseeste = 0.0;
public static double _basenorte = 0.0;
public static double _basealt = 0.0;
public static double _baseradius = 0.0;
public static double _altitude2 = 0.0;
public static int _numsatlt = 0;
public static String _nombredato = "";

/**
 * GGA variant that writes _baseeste, _basenorte, _basealt, _numsatlt and the deviceRegistry
 * status. A short line gives status 1, a zero position also 1, and fewer than 4 satellites -50.
 */
public static String _rgpgga_old(BA ba, String _msg) throws Exception {
List _letra = new List();
// Settings are re-read and the status is set to 0 before the size check.
mostCurrent._deviceregistry._settings  = mostCurrent._rutinas._readsettings (ba);
mostCurrent._deviceregistry._prexisoreceiver /*int*/  = (int) (0);
_letra = mostCurrent._s._split /*anywheresoftware.b4a.objects.collections.List*/ (ba,_msg,",");
if (_letra.getSize()<8) { 
mostCurrent._deviceregistry._prexisoreceiver /*int*/  = (int) (1);
return "";
 };
try {
_nombredato = BA.ObjectToString(_letra.Get((int) (1)));
double _hix = mostCurrent._rgps._nmeatodegrees /*double*/ (ba,BA.ObjectToNumber(_letra.Get((int) (2))));
mostCurrent._deviceregistry._hemns /*String*/  = BA.ObjectToString(_letra.Get((int) (3)));
double _hiy = mostCurrent._rgps._nmeatodegrees /*double*/ (ba,BA.ObjectToNumber(_letra.Get((int) (4))));
mostCurrent._deviceregistry._hemew /*String*/  = BA.ObjectToString(_letra.Get((int) (5)));
_numsatlt = (int) (mostCurrent._s._parsenumber /*double*/ (ba,BA.ObjectToString(_letra.Get((int) (7)))));
_baseradius = mostCurrent._s._parsenumber /*double*/ (ba,BA.ObjectToString(_letra.Get((int) (8))));
double _hgtpoint = mostCurrent._s._parsenumber /*double*/ (ba,BA.ObjectToString(_letra.Get((int) (9))));
if (_letra.getSize()>11) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_letra.Get((int) (11))))) { 
_hgtpoint = _hgtpoint+mostCurrent._s._parsenumber /*double*/ (ba,BA.ObjectToString(_letra.Get((int) (11))));
 };
 };
double _geoide;
// navpos_tipo selects between two branches that read the same antenna settings
if (_navpos_tipo==0) { 
if (mostCurrent._deviceregistry.measureMode==2) { 
// Forcing the height just above the radius keeps the square-root argument non-negative; for example height
// 1.000 and radius 1.200 become 1.201 and 1.200, giving about 0.069.
if (mostCurrent._deviceregistry.antennaHeight<mostCurrent._deviceregistry.antennaRadius) { 
mostCurrent._deviceregistry.antennaHeight = mostCurrent._deviceregistry.antennaRadius+0.001;
 };
_geoide = anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(mostCurrent._deviceregistry.antennaHeight,2)-anywheresoftware.b4a.keywords.Common.Power(mostCurrent._deviceregistry.antennaRadius,2));
_geoide = _hgtpoint-_geoide-mostCurrent._deviceregistry.antennaOffset;
 }else {
_geoide = _hgtpoint-mostCurrent._deviceregistry.antennaHeight-mostCurrent._deviceregistry.antennaOffset;
 };
 }else {
if (mostCurrent._deviceregistry.measureMode==2) { 
if (mostCurrent._deviceregistry.antennaHeight<mostCurrent._deviceregistry.antennaRadius) { 
mostCurrent._deviceregistry.antennaHeight = mostCurrent._deviceregistry.antennaRadius+0.001;
 };
_geoide = anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(mostCurrent._deviceregistry.antennaHeight,2)-anywheresoftware.b4a.keywords.Common.Power(mostCurrent._deviceregistry.antennaRadius,2));
_geoide = _hgtpoint-_geoide-mostCurrent._deviceregistry.antennaOffset;
 }else {
_geoide = _hgtpoint-mostCurrent._deviceregistry.antennaHeight-mostCurrent._deviceregistry.antennaOffset;
 };
 };
if ((mostCurrent._deviceregistry._hemns /*String*/ ).equals("S")) { 
_hix = _hix*-1;};
if ((mostCurrent._deviceregistry._hemew /*String*/ ).equals("W")) { 
_hiy = _hiy*-1;};
// _altitude2 is field 8 times 1.3. For example 1.2 gives 1.56.
_altitude2 = _baseradius*1.3;
if (_hix!=0 && _hiy!=0) { 
_baseeste = _hix-mostCurrent._deviceregistry._zoneeast;
_basenorte = _hiy-mostCurrent._deviceregistry._zonenorth;
_basealt = _geoide-mostCurrent._deviceregistry._zonealt;
 }else {
mostCurrent._deviceregistry._prexisoreceiver /*int*/  = (int) (1);
 };
if (_numsatlt<4) { 
mostCurrent._deviceregistry._prexisoreceiver /*int*/  = (int) (-50);
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("3200867938", Common.LastException(ba).getMessage(), 0);
 };
return "";
}

	/**
	 * Parses a GST line. Horizontal precision is the root sum of squares of fields 6 and 7, and
	 * field 8 goes to bearing. For example 0.012 and 0.016 give distance 0.02.
	 */
	public static String parseFix(BA ba, String commandStr) throws Exception{
		List fixCmdList = new List();
		fixCmdList.Initialize();
		try{
			// '*' becomes ',' so the checksum is a separate field and cannot stick to the last
			// value.
			commandStr = commandStr.replace("*", ",");
			List f = mostCurrent._s.split(ba, commandStr, ",");
			mostCurrent._s.parseDouble(ba, BA.ObjectToString(f.Get(2)));
			double n = mostCurrent._s.parseDouble(ba, BA.ObjectToString(f.Get(6)));
			double b = mostCurrent._s.parseDouble(ba, BA.ObjectToString(f.Get(7)));
			double a = mostCurrent._s.parseDouble(ba, BA.ObjectToString(f.Get(8)));
			distance = Common.Sqrt(Common.Power(b,2) + Common.Power(n,2));
			bearing = a;
		}catch(Exception e){
		    if (ba.processBA == null) ba.setLastException(e); else ba.processBA.setLastException(e);
		    Common.LogImpl("3201261081", Common.LastException(ba).getMessage(), 0);
		}
		return "";
	}


  // Parses an NMEA GSV sentence and stores id, elevation, azimuth and SNR of every satellite it lists.
  public static String  parseGsvSentence(BA _ba,String _cad) throws Exception{
		List _cadena = new List();
try {
	String _cleaned = _cad.replace("*", ",");
	_cadena = mostCurrent._s._split(_ba,(_cleaned),",");
	// Fields 1 and 2 are checked as talker fields. When field 2 checks as 1 on a GPGSV line, the
	// satellite table is cleared before the new block.
	mostCurrent._s._checktalker(_ba,(_cadena.Get((int)(3-2))));
	if (mostCurrent._s._checktalker(_ba,(_cadena.Get((int)(4-2))))==1) {
		if (mostCurrent._s._hastag(_ba,(_cad),"GPGSV")>0) {
			mostCurrent._rutinas._limpiar_sat(_ba);
		};
	};
	int step18 = 4;
	// Each satellite takes four fields from index i+1. With 21 fields (four satellites plus the
	// checksum) the limit is 17, so i takes 3, 7, 11 and 15.
	int limit18 = (int) (_cadena.getSize()-4);
	for (int i = (int) (3); (step18 > 0 && i <= limit18) || (step18 < 0 && i >= limit18) ; i = ((int)(0 + i + step18)) ) {
		// The id gets a system letter from the sentence tag: G for GLGSV, B for GBGSV, E for
		// GAGSV, S for GSGSV and Q for GQGSV. Other tags get no letter.
		if (mostCurrent._s._istalker(_ba,(BA.ObjectToString(_cadena.Get((int)(i+1)))))>0) {
			if (mostCurrent._s._hastag(_ba,(_cad),"GLGSV")>0) {
				mostCurrent._ini._satids[mostCurrent._ini.count]="G"+BA.ObjectToString(_cadena.Get((int)(i+1)));
			}else if(mostCurrent._s._hastag(_ba,(_cad),"GBGSV")>0) {
				mostCurrent._ini._satids[mostCurrent._ini.count]="B"+BA.ObjectToString(_cadena.Get((int)(i+1)));
			}else if(mostCurrent._s._hastag(_ba,(_cad),"GAGSV")>0) {
				mostCurrent._ini._satids[mostCurrent._ini.count]="E"+BA.ObjectToString(_cadena.Get((int)(i+1)));
			}else if(mostCurrent._s._hastag(_ba,(_cad),"GSGSV")>0) {
				mostCurrent._ini._satids[mostCurrent._ini.count]="S"+BA.ObjectToString(_cadena.Get((int)(i+1)));
			}else if(mostCurrent._s._hastag(_ba,(_cad),"GQGSV")>0) {
				mostCurrent._ini._satids[mostCurrent._ini.count]="Q"+BA.ObjectToString(_cadena.Get((int)(i+1)));
			}else {
				mostCurrent._ini._satids[mostCurrent._ini.count]=BA.ObjectToString(_cadena.Get((int)(i+1)));
			};
			// Elevation, azimuth and SNR are stored only when numeric, so an empty SNR keeps the
			// slot's previous value.
			if (Common.IsNumber(BA.ObjectToString(_cadena.Get((int)(i+2))))) {
				mostCurrent._ini._elevations[mostCurrent._ini.count]=(int)(mostCurrent._s._parsehashvalue(_ba,BA.ObjectToString(_cadena.Get((int)(i+2)))));
			};
			if (Common.IsNumber(BA.ObjectToString(_cadena.Get((int)(i+3))))) {
				mostCurrent._ini._azimuths[mostCurrent._ini.count]=(int)(mostCurrent._s._parsehashvalue(_ba,BA.ObjectToString(_cadena.Get((int)(i+3)))));
			};
			if (Common.IsNumber(BA.ObjectToString(_cadena.Get((int)(i+4))))) {
				mostCurrent._ini._snrs[mostCurrent._ini.count]=(int)(mostCurrent._s._parsehashvalue(_ba,BA.ObjectToString(_cadena.Get((int)(i+4)))));
			};
			// The shared satellite index moves on after each stored satellite, so blocks from
			// later sentences follow on.
			mostCurrent._ini.count++;
		};
	}
;
} 
catch (Exception e235) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e235); Common.LogImpl("3201064507",Common.LastException(_ba).getMessage(),0);};
		return "";
}


    // Parses a '*'/','-separated record and stores one block of up to four slots
    // (label, value, code, flag) into the registry tables, selected by the block number.
    public static String parseEntries(BA ba, String entries) throws Exception {
        List fields = new List();
        try {
            String sanitized = entries.replace("*", ",");
            fields = mostCurrent._s.split(ba, sanitized, ",");
            BA.ObjectToNumber(fields.Get(1));
            // Field 2 is the block number and field 3 the total slot count, stored as both
            // lineCount and slotCount.
            int offset = (int) BA.ObjectToNumber(fields.Get(2));
            mostCurrent.registry.lineCount = (int) BA.ObjectToNumber(fields.Get(3));
            mostCurrent.registry.slotCount = (int) BA.ObjectToNumber(fields.Get(3));
            int pos = 4;
            // Block n starts at slot (n-1)*4. For example block 2 with 6 slots gives target 4 and
            // chunk 2, so slots 5 and 6 are written.
            int target = (offset - 1) * 4;
            int chunk = mostCurrent.registry.slotCount - target;
            if (chunk > 4) {
                chunk = 4;
            }
            // Capacity is the highest index valid in all four tables. A block number below 1 or
            // past capacity writes nothing, and a block that runs past capacity is cut short.
            int capacity = Math.min(
                Math.min(mostCurrent.registry.labels.length, mostCurrent.registry.values.length),
                Math.min(mostCurrent.registry.codes.length, mostCurrent.registry.flags.length)) - 1;
            if (offset < 1 || target > capacity) {
                chunk = 0;
            } else if (target + chunk > capacity) {
                chunk = capacity - target;
            }
            // Each slot reads four fields in turn. pos always moves on, so a non-numeric field
            // keeps its old table value without shifting the rest.
            for (int j = 1; j <= chunk; j++) {
                if (Common.IsNumber(BA.ObjectToString(fields.Get(pos)))) {
                    mostCurrent.registry.labels[target + j] =
                        BA.ObjectToString(fields.Get(pos));
                }
                pos++;
                if (Common.IsNumber(BA.ObjectToString(fields.Get(pos)))) {
                    mostCurrent.registry.values[target + j] =
                        BA.NumberToString((int) BA.ObjectToNumber(fields.Get(pos)));
                }
                pos++;
                if (Common.IsNumber(BA.ObjectToString(fields.Get(pos)))) {
                    mostCurrent.registry.codes[target + j] =
                        BA.NumberToString((int) BA.ObjectToNumber(fields.Get(pos)));
                }
                pos++;
                if (Common.IsNumber(BA.ObjectToString(fields.Get(pos)))) {
                    mostCurrent.registry.flags[target + j] =
                        (int) BA.ObjectToNumber(fields.Get(pos));
                }
                pos++;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3200998945", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

    /**
     * Returns "" without using the dialog.
     */
    public static String handleDialog(BA ba, clsdialog dialog) throws Exception {
        return "";
    }
}
