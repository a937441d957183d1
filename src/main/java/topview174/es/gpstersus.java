/*
 * Drives a GNSS receiver through the command link in rutinas: connecting and identifying it,
 * configuring base or rover work and the correction link (radio, GPRS socket or NTRIP caster),
 * recording raw or static data, and parsing replies into shared position state. parseSentence
 * routes each line by keyword to the BESTPOS, GGA, GST, GSV, tilt, RTK and modem parsers, which
 * fill static fields such as coordX and fixQuality. The _ptobase and _ptorover methods copy those
 * into ini settings and convert them to XYZ by datum. Most entry points branch on _modelo_gps: 1
 * sends LOG/UNLOG style commands, 2 or more nmeaout/mode style ones. _process_globals must run
 * first, because it allocates _crc32_table.
 */
package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.keywords.Bit;
import android.graphics.Bitmap;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;


/**
 * A code module: its methods are static, and the one shared instance in mostCurrent only carries
 * references to other modules and settings objects.
 */
public class gpstersus
{

//Variables globales de la clase
private static gpstersus mostCurrent = new gpstersus();
/**
 * Several types appear under more than one field name (ini as _ini, _deviceregistry, _registry,
 * deviceRegistry, settings and _data_ak; s, rgps and rutinas likewise), and different methods read
 * different ones. A value written through one field reaches code that reads another only if both
 * hold the same object.
 */
public s _s = null;
public ini _ini = null;
public rutinas _rutinas = null;
public ini _deviceregistry = null;
public ini _registry = null;
public ini deviceRegistry = null;
public ini settings = null;
public ini _data_ak = null;
public s _filestrings = null;
public s _fstrs = null;
public s _sherpareceiver = null;
public s sherpaReceiver = null;
public s cadenasHelper = null;
public s stringutils1 = null;
public s textUtils = null;
public rgps _rgps = null;
public rgps converter = null;
public rgps coordinateConverter = null;
public rgps geoConverter = null;
public rgeo geoReceiver = null;
public rutinas _routines = null;
public rutinas _rutinashelper = null;
public rutinas rutinasHelper = null;
public rutinas rutinasModule = null;
public main mainModule = null;
public gpstersus coordinates = null;
/**
 * Model text from field 9 of the "#version" reply read by _ident_2; parseDimensions halves its
 * precision values when this text matches one particular model.
 */
public static String _modelo = "";
/**
 * Index chosen in the "Nivel RTK" choice of _precxyz_2; it is sent as the number in the "rtkqual"
 * command and also preselects that choice the next time.
 */
public static int _rtklevel = 0;
/**
 * Same role as _rtklevel, but for the rover dialog in _cfgrover_2.
 */
public static int rtkQuality = 0;
// BESTPOSA fields are comma-separated (the header ends at ';')
public static String _separador_campos = ",";
/**
 * Separator found in the BESTPOS reply by _conectar_1: "," if the reply holds a comma, otherwise "
 * " if it holds a space, otherwise ",".
 */
public static String _separator = "";
/**
 * Separator found in the VERSION reply by _conectar_2, chosen by the same comma, space, comma
 * order as _separator.
 */
public static String sSeparator = "";
/**
 * Reference reading kept by _rgpgsv_old; the satellite tables are cleared and this value renewed
 * when the current reference differs from it by more than 5.
 */
public static double _temp = 0;
public static String baseHex = "";
public static double baseOffset = 0;
public static int correctionMode = 0;
public static String lastNmeaSentence = "";
public static double lastReading = 0;
public static double oldNorth = 0;
public static double oldEast = 0;
public static double oldHeight = 0;
public static double oldHeading = 0;
public static double pitch = 0;
public static double roll = 0;
/**
 * Tilt angles in degrees written by parseTiltData from radian fields 10, 11 and 9; they are zeroed
 * when the tilt status is not 1 to 4, and _ptorover_2 reads them for the tilt offsets.
 */
public static double rawAngleX = 0;
public static double rawAngleY = 0;
public static double rawAngleZ = 0;
/**
 * Port name taken from field 1 of a BESTPOS line; it is used in the "UNLOGALL <port>" and
 * "INTERFACEMODE <port>" commands, so it must be read before those commands are built.
 */
public static String _puerto_actual = "";
public static String comPort = "";
public static String baudRate = "";
public static String extraSetting = "";
/**
 * Latest position after subtracting the configured origin or offsets: coordX and coordY in
 * degrees, altitudeM in metres. The parsers write them and the _ptobase/_ptorover methods copy
 * them into settings.
 */
public static double coordX = 0;
public static double coordY = 0;
public static double altitudeM = 0;
/**
 * Despite their names, these hold precision values: _navpos_procesar and parseDimensions put the
 * horizontal error (the root of two squared sigmas) in currentHeading and a third sigma in
 * heading.
 */
public static double currentHeading = 0;
public static double heading = 0;
/**
 * Horizontal DOP from GGA field 8, stored by parseNmeaSentence; distanceLimit is derived from it
 * as 1.3 times its earlier value.
 */
public static double baseDistance = 0;
public static double distanceLimit = 0;
/**
 * Largest satellite count reported by the latest parsed sentence.
 */
public static int satelliteCount = 0;
/**
 * Quality code in the app's own scale, not the raw receiver value: the GGA parsers map raw 0 or 1
 * to 0, 2 to 4, 4 to 3, 5 to 2 and anything else to 3.
 */
public static int fixQuality = 0;
public static String utcTime = "";
public static double spareValueA = 0;
public static double spareValueB = 0;
/**
 * Set to 0 by the base paths (_cfgbas1_2, _ptobase_1, _ptobase_2) and to 1 by the rover paths and
 * _process_globals; _ident_2 uses it to pick which pair of scale fields to fill.
 */
public static int _navpos_tipo = 0;
public static String spareText = "";
public static double spareValueC = 0;
/**
 * 256-entry lookup table for _crc32; _process_globals allocates it and _crc32 fills it on first
 * use.
 */
public static long[] _crc32_table = null;
/**
 * CRC-32 of the connection address computed by _conectar_2 and sent as the number in the VERSION
 * and DEVINFO commands.
 */
public static long crcSeed = 0L;
/**
 * Radio modem settings: read from a "#devinfo" reply in _cfgbas2_2, shown in its RadioModem dialog
 * and sent back in the "baselink radio" command; parityMode is used as the power level.
 */
public static String modeName = "";
public static double frequency = 0;
public static int linkSpeed = 0;
public static String parityMode = "";
/**
 * Check boxes of the _cfgbas2_2 data-link dialog; autoPositioning chooses "mode base auto" instead
 * of sending the stored latitude, longitude and altitude.
 */
public static boolean _act_mixto = false;
public static boolean autoPositioning = false;
public static int spareCountA = 0;
public static int spareCountB = 0;
/**
 * In _ptorover_2, correctionY receives the X tilt angle, correctionZ the negated Y angle and
 * headingAngle the Z angle plus 180; these feed the tilt offsets and the sensor text.
 */
public static double correctionX = 0;
public static double correctionY = 0;
public static double correctionZ = 0;
public static double headingAngle = 0;
public static double spareValueD = 0;
public static double spareValueE = 0;
public static double spareValueF = 0;
public static double spareValueG = 0;
public static String spareText2 = "";
/**
 * Reading taken from rutinas.readTilt when parseTiltData last produced a position; the GGA parsers
 * leave coordX, coordY and the height alone while their own reading is within 5 of it, so recent
 * tilt positions take precedence.
 */
public static double _ultimo_tiltdata = 0;
public static int spareCountC = 0;
public static double spareValueH = 0;
/**
 * Last rising value of the rtkdata counter and the reading taken when it rose; _updaterltkdata
 * compares against them to judge whether corrections still arrive.
 */
public static int _old_rtkdata = 0;
public static double _ultimo_rtkdata = 0;
public Common __c;
public rtns convertRoutines;
public main mainRef;
public rce licenseChecker;
public formtaquimetrico taquimetricoForm;
public rutinas routines;
public camara camera;
public conv_etrs89 _conv_etrs89;
public db database;
public errormessages errorMessages;
public form_temp _form_temp;
public formalzado alzadoForm;
public formbases basesForm;
public formbisecinv bisecinvForm;
public formcfggps cfgGpsForm;
public formcoord coordForm;
public formdestacado destacadoForm;
public formperaltes peraltesForm;
public formperfiles perfilesForm;
public formplanta formPlanta;
public formpoligonales poligonalesForm;
public formptosscl formPtosscl;
public formrepcajeo formRepcajeo;
public formrepsecctipo formRepsecctipo;
public formreptunel reptunelForm;
public formsatelites satelitesForm;
public formscl sclForm;
public formtomalong tomalongForm;
public formtomatransv tomatransvForm;
public foto fotoForm;
public gpsaltus gpsAltus;
public gpsashtech gpsAshtech;
public gpschc gpsConfig;
public gpsdevecent gpsDevecent;
public gpsemulador gpsEmulador;

//Convierte cada caracter del texto a hexadecimal (dos dígitos) y añade el fin de línea "0D0A"
public static String _conv_hex(BA ba,String _t) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _hex = null;
int _i = 0;
String _substr = "";
_hex = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_hex.Initialize();
_i = 0;
_substr = "";
{
final int step5 = 1;
final int limit5 = mostCurrent._s._len(ba,_t);
_i = (int) (1) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_substr = mostCurrent._s._tohex(ba,Common.Asc(BA.ObjectToChar(mostCurrent._s._mid(ba,_t,_i,1))));
if (mostCurrent._s._len(ba,_substr)==1) { 
_substr = BA.NumberToString(0)+_substr;};
_hex.Append(_substr);
 }
};
// "0D0A" is the hex form of carriage return and line feed, so the result reads as the encoded text
// followed by a line end.
return _hex.ToString()+"0D0A";
}

//Desconecta según el estado de conexión actual
public static String  _desconectar(BA ba,topview174.es.clsdialog mc) throws Exception{
// The switch on a constant always runs its default block, so it only wraps the model test.
switch (((int)(0))) {
default: {
if (mostCurrent._ini._modelo_gps==1) { 
_desconectar_1(ba,mc);
}else if(mostCurrent._ini._modelo_gps>=2) { 
_desconectar_2(ba,mc);
 };
break; }
}
;
return "";
}
/**
 * The receiver's output is stopped by _resetmodem before the link is closed, so no logging stays
 * active on the device after disconnecting.
 */
public static String  _desconectar_1(BA ba,topview174.es.clsdialog mc) throws Exception{
_resetmodem(ba);
mostCurrent._rutinas._disconnect(ba,mc);
return "";
}
public static String  _desconectar_2(BA ba,topview174.es.clsdialog mc) throws Exception{
_resetmodem(ba);
mostCurrent._rutinas._disconnect(ba,mc);
return "";
}

//Detiene la salida de datos del receptor según el estado de conexión y reinicia los valores
public static String resetModem(BA ba) throws Exception{
return _resetmodem(ba);
}
// Band name of a GSV signal id (NMEA 4.10/4.11, last GSV field) for constellation prefix G, R, E,
// B; an unknown id gives the id itself.
public static String buildLabel(BA ba,String _constel,int _signal) throws Exception{
String _bands = "";
if (_constel.equals("G")) {
_bands = ",L1,L1P,L1M,L2P,L2CM,L2CL,L5I,L5Q";
}else if(_constel.equals("R")) {
_bands = ",G1,G1P,G2,G2P";
}else if(_constel.equals("E")) {
_bands = ",E5a,E5b,E5ab,E6A,E6BC,L1A,L1BC";
}else if(_constel.equals("B")) {
_bands = ",B1I,B1Q,B1C,B1A,B2a,B2b,B2ab,B3I,B3Q,B3A,B2I,B2Q";
};
// Each band list starts with a comma, so split gives an empty element 0 and ids start at 1; for
// "R" with id 3 the result is "G2". An unknown prefix leaves an empty list that splits to one
// element, so every id then falls through to its plain number, as do 0, negatives and ids past the
// end.
String[] _names = _bands.split(",");
if (_signal>0 && _signal<_names.length) {
return _names[_signal];
};
return BA.NumberToString(_signal);
}
/**
 * Stops receiver output with commands that depend on the model, then clears the last-reading time
 * and sets the RSSI threshold to -54 whatever the model.
 */
public static String  _resetmodem(BA ba) throws Exception{
switch (((int)(0))) {
default: {
if (mostCurrent._ini._modelo_gps==1) { 
// Model 1 sends two commands in one call: UNLOGALL for the port in use and UNLOGALL for
// _puerto_actual; with an empty port name the second is just "UNLOGALL " with a trailing space.
mostCurrent._rutinas._sendcommand(ba,"UNLOGALL"+mostCurrent._s._crlf+"UNLOGALL "+_puerto_actual+mostCurrent._s._crlf,(int) (0));
}else if(mostCurrent._ini._modelo_gps>=2) { 
// Model 2 or more switches off NMEA output, tilt output and the log dump one after another, each
// with its own line end.
mostCurrent._rutinas._sendcommand(ba,"nmeaout off"+mostCurrent._s._crlf,(int) (0));
mostCurrent._rutinas._sendcommand(ba,"tilt off"+mostCurrent._s._crlf,(int) (0));
mostCurrent._rutinas._sendcommand(ba,"logdump off"+mostCurrent._s._crlf,(int) (0));
 };
break; }
}
;
// These two resets run for every model, including 0, after the commands have been sent.
mostCurrent._ini._lastreading = 0.0;
mostCurrent._ini._rssithreshold = (int) (-54);
return "";
}



	/**
	 * A code module has no instance to wrap, so any request for one throws at once.
	 */
	public static Object getObject()   {
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * More module references reached through mostCurrent; like the ones above, they start null
	 * here.
	 */
	public gpsfoif foifGps = null;
	public gpsgeomax geomaxGps = null;
	public gpsgeosum geosumReceiver = null;
	public gpsgintec gintecGps = null;
	public gpshitarget hitargetGps = null;
	public gpsinterno internoGps = null;
	public gpsjavad javadGps = null;
	public gpsleica leicaGps = null;
	public gpsnmea nmeaReceiver = null;
	public gpsnorth northReceiver = null;
	public gpsprexiso prexisoGps = null;
	public gpssatlab satlabGps = null;
	public gpssherpa sherpaGps = null;
	public gpssinognss sinognssGps = null;
	public gpssokkia sokkiaGps = null;
	public gpssouth southGps = null;
	public gpsspectraprecision spectraPrecisionGps = null;
	public gpsstonex stonexGps = null;
	public gpsthales thalesGps = null;
	public gpstopcon topconGps = null;
	public gpstrimble trimbleGps = null;
	public gpsublox ubloxGps = null;
	public gpsunicore unicoreGps = null;
	public ini iniModule = null;
	public mailparser mailParser = null;
	public moddatum modDatum = null;
	public modestac modEstac = null;
	public modexplon modExplon = null;
	public modexpper modExpper = null;
	public modexpxyz modExpXyz = null;
	public modimpejes modImpEjes = null;
	public modimpperlt modImpPerlt = null;
	public modimpter modImpTer = null;
	public modimptri modImpTri = null;
	public modimpxyz modImpXyz = null;
	public modnivelar modNivelar = null;
	public modtransscl modTransScl = null;
	public myclaseet myClaseet = null;
	public myclaseetrob myClaseetRob = null;
	public myclasegps myClaseGps = null;
	public photologger photoLogger = null;
	public rgeo rGeo = null;
	public rgps rGps = null;
	public rsql rSql = null;
	public s sModule = null;
	public sv_enviarcmd _sv_enviarcmd = null;
	public sv_gpsinterno _sv_gpsinterno = null;
	public usbpl2303 usbPl2303 = null;
	public utils utils = null;


	/**
	 * Called by parseSentence for a line that holds "REFSTATIONA". It reads the base's ECEF
	 * position, converts it to WGS84 degrees, warns when a different base had been stored, and
	 * then stores the new one. An exception, such as a line with fewer than 16 fields, is logged,
	 * and no base value is changed.
	 */
	public static String _compare_basecoordinates(BA ba,String _valuegps) throws Exception{
List _valuesbase = null;
double _xbase = 0;
double _ybase = 0;
double _zbase = 0;
double _prev_semi_major_axis = 0;
double _prev_inverse_flattening = 0;
double _prev_datum_dx = 0;
double _prev_datum_dy = 0;
double _prev_datum_dz = 0;
double _prev_datum_rx = 0;
double _prev_datum_ry = 0;
double _prev_datum_rz = 0;
double _prev_datum_scale = 0;
double _latrtk = 0;
double _lonrtk = 0;
double _altrtk = 0;
try {
_valuesbase = new List();
// Replacing ';' makes the header and the data share one comma index sequence, so fields 11–13 and
// 15 are counted from the start of the whole line.
_valuegps = _valuegps.replace(";",",");
_valuesbase = mostCurrent.stringutils1.SplitText(ba,_valuegps,",");
// ECEF position of the base station
_xbase = mostCurrent.stringutils1.ParseDouble(ba,BA.ObjectToString(_valuesbase.Get((int) (11))));
_ybase = mostCurrent.stringutils1.ParseDouble(ba,BA.ObjectToString(_valuesbase.Get((int) (12))));
_zbase = mostCurrent.stringutils1.ParseDouble(ba,BA.ObjectToString(_valuesbase.Get((int) (13))));
// A blank datum field keeps the previously stored datum code.
if ((_valuesbase.Get((int) (15))).equals(("")) == false) { 
mostCurrent._ini._datumcode = BA.ObjectToString(_valuesbase.Get((int) (15)));};
// The conversion writes _latituderad, _longituderad and _altitude into _ini, which are read right
// after the if block.
if ((mostCurrent._ini.datumName).equals("WGS84")) { 
mostCurrent.coordinateConverter._ecef_a_geodatum(ba,_xbase,_ybase,_zbase);
 }else {
 // Convert with plain WGS84 parameters, then restore the configured datum
_prev_semi_major_axis = mostCurrent._ini.semiMajorAxis;
_prev_inverse_flattening = mostCurrent._ini.inverseFlattening;
_prev_datum_dx = mostCurrent._ini._datum_dx;
_prev_datum_dy = mostCurrent._ini._datum_dy;
_prev_datum_dz = mostCurrent._ini._datum_dz;
_prev_datum_rx = mostCurrent._ini._datum_rx;
_prev_datum_ry = mostCurrent._ini._datum_ry;
_prev_datum_rz = mostCurrent._ini._datum_rz;
_prev_datum_scale = mostCurrent._ini._datum_scale;
// 6378137 m and 1/298.257223563 are the WGS84 ellipsoid, and zero shifts, rotations and scale turn
// off the datum transformation, so the result stays in WGS84 whatever datum is configured.
mostCurrent._ini.semiMajorAxis = 6378137;
mostCurrent._ini.inverseFlattening = 298.257223563;
mostCurrent._ini._datum_dx = 0;
mostCurrent._ini._datum_dy = 0;
mostCurrent._ini._datum_dz = 0;
mostCurrent._ini._datum_rx = 0;
mostCurrent._ini._datum_ry = 0;
mostCurrent._ini._datum_rz = 0;
mostCurrent._ini._datum_scale = 0;
mostCurrent.coordinateConverter._ecef_a_geodatum(ba,_xbase,_ybase,_zbase);
// Every saved parameter is written back so later conversions use the configured datum again.
mostCurrent._ini.semiMajorAxis = _prev_semi_major_axis;
mostCurrent._ini.inverseFlattening = _prev_inverse_flattening;
mostCurrent._ini._datum_dx = _prev_datum_dx;
mostCurrent._ini._datum_dy = _prev_datum_dy;
mostCurrent._ini._datum_dz = _prev_datum_dz;
mostCurrent._ini._datum_rx = _prev_datum_rx;
mostCurrent._ini._datum_ry = _prev_datum_ry;
mostCurrent._ini._datum_rz = _prev_datum_rz;
mostCurrent._ini._datum_scale = _prev_datum_scale;
 };
// Radians to degrees; for example 0.7 rad gives 0.7 × 180 / π ≈ 40.107°.
_latrtk = mostCurrent._ini._latituderad*180/Common.cPI;
_lonrtk = mostCurrent._ini._longituderad*180/Common.cPI;
_altrtk = mostCurrent._ini._altitude-mostCurrent._ini._height_offset;
_altrtk = _altrtk-mostCurrent._ini._antenna_height;
// Warn when a stored base position exists and differs from the new one
if (mostCurrent._ini._base_latitude!=0 && mostCurrent._ini._base_longitude!=0 && (mostCurrent._ini._base_latitude==_latrtk && mostCurrent._ini._base_longitude==_lonrtk)==false) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Las Coordenadas del GPS Base son distintas de las anteriores: "+mostCurrent.stringutils1.lineBreak+"--- Anteriores: ---"+mostCurrent.stringutils1.lineBreak+"Lat: "+mostCurrent.coordinateConverter.formatCoordinate(ba,mostCurrent._ini._base_latitude,"Lat")+mostCurrent.stringutils1.lineBreak+"Lon: "+mostCurrent.coordinateConverter.formatCoordinate(ba,mostCurrent._ini._base_longitude,"Lon")+mostCurrent.stringutils1.lineBreak+"Alt: "+mostCurrent.stringutils1.formatNumber(ba,mostCurrent._ini._base_altitude,(int) (3),(int) (15))+mostCurrent.stringutils1.lineBreak+"--- Nuevas: ---"+mostCurrent.stringutils1.lineBreak+"Lat: "+mostCurrent.coordinateConverter.formatCoordinate(ba,_latrtk,"Lat")+mostCurrent.stringutils1.lineBreak+"Lon: "+mostCurrent.coordinateConverter.formatCoordinate(ba,_lonrtk,"Lon")+mostCurrent.stringutils1.lineBreak+"Alt: "+mostCurrent.stringutils1.formatNumber(ba,_altrtk,(int) (3),(int) (15))+mostCurrent.stringutils1.lineBreak),BA.ObjectToCharSequence("Atención:"),ba);
 };
// The new base is stored whether or not the warning was shown, so the next REFSTATIONA line is
// compared against it; exact equality is used, so any change at all in the last digit raises the
// message.
mostCurrent._ini._base_latitude = _latrtk;
mostCurrent._ini._base_longitude = _lonrtk;
mostCurrent._ini._base_altitude = _altrtk;
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Errors only reach the log; the caller gets "" either way.
Common.LogImpl("351511370", Common.LastException(ba).getMessage(), 0);
}
return "";
}


/**
 * Parses one BESTPOS line: it takes the port name, checks where '*' falls, maps the solution type
 * to fixQuality, reduces the height by the antenna, and stores precision, radio latency, satellite
 * count and the origin-relative position. Any field that is missing throws, which is logged.
 */
public static String _navpos_procesar(BA _ba,String _linearaw) throws Exception{
List _arraydatos = new List();
try {
// The port is read before the '*' position test, so it changes even for lines that are later
// rejected.
_puerto_actual = BA.ObjectToString(s._partir(_ba,_linearaw,_separador_campos).Get(1));
 // Solo se aceptan lineas cuyo '*' cae entre las posiciones 150 y 210
if (s._posicion(_ba,_linearaw,"*")>=150) {
if (s._posicion(_ba,_linearaw,"*")<=210) {
// The time of the last position is recorded only for lines that pass the '*' window.
ini._hora_ultima_posicion = rutinas._hora_actual(_ba);
 // Los datos van tras el ';' de la cabecera
String _datos = BA.ObjectToString(s._partir(_ba,_linearaw,";").Get(1));
_arraydatos = s._partir(_ba,_datos,_separador_campos);
// The status field comes first after the ';'; only "INSUFFI" in it changes the position state
// here.
String _estado = BA.ObjectToString(_arraydatos.Get(0));
if (s._posicion(_ba,_estado,"INSUFFI")>0) {
ini._estado_posicion = -50;
 }else {
if (s._posicion(_ba,_estado,"TEST_DIST")<=0) {
s._posicion(_ba,_estado,"SOL_COM");
 }
 }
 // Tipo de solucion
String _tiposol = BA.ObjectToString(_arraydatos.Get(1));
// Order of tests: "SINGLE" gives 1, any type holding "FIXED" gives 1, otherwise "_INT" gives 3,
// "_FLOAT" gives 2, "DIFF" gives 4 and the rest 0. For example "X_INT" gives 3 and "X_FLOAT" gives
// 2.
if (!_tiposol.equals("SINGLE")) {
if (s._posicion(_ba,_tiposol,"FIXED")<=0) {
if (s._posicion(_ba,_tiposol,"_INT")>0) {
fixQuality = 3;
 }else {
if (s._posicion(_ba,_tiposol,"_FLOAT")>0) {
fixQuality = 2;
 }else {
if (s._posicion(_ba,_tiposol,"DIFF")>0) {
fixQuality = 4;
 }else {
fixQuality = 0;
 }
 }
 }
 }else {
fixQuality = 1;
 }
 }else {
fixQuality = 1;
 }
// Fields 2 and 3 are taken as latitude and longitude in degrees; the height is the sum of fields 4
// and 5.
double _lat = s._valor(_ba,BA.ObjectToString(_arraydatos.Get(2)));
double _lon = s._valor(_ba,BA.ObjectToString(_arraydatos.Get(3)));
double _alt = s._valor(_ba,BA.ObjectToString(_arraydatos.Get(4)))
 +s._valor(_ba,BA.ObjectToString(_arraydatos.Get(5)));
double _alt_antena;
double _correccion;
// Both values of _navpos_tipo run the same reduction, so base and rover positions are treated
// alike.
if (_navpos_tipo==0) {
if (ini.measureMode==2) {
 // El radio no puede superar la altura de la antena
if (ini.antennaHeight<ini.antennaRadius) {
// Raising the height just above the radius keeps the square root below from going negative. For
// example, with a radius of 0.5, the height becomes 0.501.
ini.antennaHeight = ini.antennaRadius+0.001;
 }
// Only the vertical part of the slanted antenna is subtracted. For example, a height of 2.0 and a
// radius of 0.5 give sqrt(4 − 0.25) ≈ 1.936.
_alt_antena = _alt-Common.Sqrt(Common.Power(ini.antennaHeight,2.0)
 -Common.Power(ini.antennaRadius,2.0));
_correccion = ini.antennaOffset;
 }else {
// Vertical mode subtracts the full antenna height; for example 105.0 − 2.0 gives 103.0.
_alt_antena = _alt-ini.antennaHeight;
_correccion = ini.antennaOffset;
 }
 }else {
if (ini.measureMode==2) {
 // El radio no puede superar la altura de la antena
if (ini.antennaHeight<ini.antennaRadius) {
ini.antennaHeight = ini.antennaRadius+0.001;
 }
_alt_antena = _alt-Common.Sqrt(Common.Power(ini.antennaHeight,2.0)
 -Common.Power(ini.antennaRadius,2.0));
_correccion = ini.antennaOffset;
 }else {
_alt_antena = _alt-ini.antennaHeight;
_correccion = ini.antennaOffset;
 }
 }
// The antenna offset comes off last; for example 103.0 − 0.05 gives 102.95.
double _alt_final = _alt_antena-_correccion;
double _sigma_lat = s._valor(_ba,BA.ObjectToString(_arraydatos.Get(7)));
double _sigma_lon = s._valor(_ba,BA.ObjectToString(_arraydatos.Get(8)));
// Horizontal error from the two sigmas in fields 7 and 8; for example 0.03 and 0.04 give 0.05.
currentHeading = Common.Sqrt(Common.Power(_sigma_lat,2.0)+Common.Power(_sigma_lon,2.0));
heading = s._valor(_ba,BA.ObjectToString(_arraydatos.Get(9)));
// Latency above 5 or exactly 0 marks the radio bad with quality 0; anything else in between, such
// as 1.5, gives quality 100 and ok = 1.
double _latencia = s._valor(_ba,BA.ObjectToString(_arraydatos.Get(11)));
ini._radio_latencia = _latencia;
if (_latencia>5.0) {
ini._radio_calidad = 0;
ini._radio_ok = 0;
 }else if (_latencia==0.0) {
ini._radio_ok = 0;
ini._radio_calidad = 0;
 }else {
ini._radio_calidad = 100;
ini._radio_ok = 1;
 }
 // Se queda con el mayor numero de satelites informado
satelliteCount = s._entero(_ba,_arraydatos.Get(14));
if (s._entero(_ba,_arraydatos.Get(15))>satelliteCount) {
satelliteCount = s._entero(_ba,_arraydatos.Get(15));
 }
if (s._entero(_ba,_arraydatos.Get(16))>satelliteCount) {
satelliteCount = s._entero(_ba,_arraydatos.Get(16));
 }
// A zero latitude or longitude marks no position, and the test at the end cannot undo that because
// it needs both values non-zero.
if (_lat==0.0 || _lon==0.0) {
ini._estado_posicion = -50;
 }
 // Coordenadas relativas al origen
coordX = _lat-ini._origen_lat;
coordY = _lon-ini._origen_lon;
altitudeM = _alt_final-ini._origen_alt;
// The state becomes 0 only when both coordinates are non-zero and the status has no "INSUFFI";
// otherwise any earlier -50 stays.
if (_lat!=0.0 && _lon!=0.0 && s._posicion(_ba,_estado,"INSUFFI")<=0) {
ini._estado_posicion = 0;
 }
return "";
 }
 }
// Lines with no '*' (position 0) or with '*' outside 150–210 only mark the position as missing;
// the stored coordinates keep their previous values.
ini._estado_posicion = -50;
return "";
 }
       catch (Exception e) {
			(_ba.processBA==null ? _ba : _ba.processBA).setLastException(e);
// On an exception, the fields already assigned before the failing read keep their new values.
Common.LogImpl("351445892",Common.LastException(_ba).getMessage(),0);
 }
return "";
}


    // Drops any prefix up to "bubdata", turns '*' into ',' and splits the result.
    public static String _parsebubdata(BA ba, String data) throws Exception {
        // The prefix is cut only when "bubdata" starts after the fifth character; nearer the start
        // the line is used as it is.
        if (s._instr(ba, data, "bubdata") > 5) {
            int length = data.length();
            data = s._right(ba, data, length - s._instr(ba, data, "bubdata"));
        }
        String normalized = data.replace("*", ",");
        s._split(ba, normalized, ",");
        return "";
    }

    // Fills _crc32_table from the hex strings of the standard CRC-32 table.
    public static String _build_crc32_table(BA ba) throws Exception {
        List list = new List();
        String[] ss = new String[256];
        int i = 0;
        ss[0] = "0";
        ss[1] = "77073096";
        ss[2] = "EE0E612C";
        ss[3] = "990951BA";
        ss[4] = "76DC419";
        ss[5] = "706AF48F";
        ss[6] = "E963A535";
        ss[7] = "9E6495A3";
        ss[8] = "EDB8832";
        ss[9] = "79DCB8A4";
        ss[10] = "E0D5E91E";
        ss[11] = "97D2D988";
        ss[12] = "9B64C2B";
        ss[13] = "7EB17CBD";
        ss[14] = "E7B82D07";
        ss[15] = "90BF1D91";
        ss[16] = "1DB71064";
        ss[17] = "6AB020F2";
        ss[18] = "F3B97148";
        ss[19] = "84BE41DE";
        ss[20] = "1ADAD47D";
        ss[21] = "6DDDE4EB";
        ss[22] = "F4D4B551";
        ss[23] = "83D385C7";
        ss[24] = "136C9856";
        ss[25] = "646BA8C0";
        ss[26] = "FD62F97A";
        ss[27] = "8A65C9EC";
        ss[28] = "14015C4F";
        ss[29] = "63066CD9";
        ss[30] = "FA0F3D63";
        ss[31] = "8D080DF5";
        ss[32] = "3B6E20C8";
        ss[33] = "4C69105E";
        ss[34] = "D56041E4";
        ss[35] = "A2677172";
        ss[36] = "3C03E4D1";
        ss[37] = "4B04D447";
        ss[38] = "D20D85FD";
        ss[39] = "A50AB56B";
        ss[40] = "35B5A8FA";
        ss[41] = "42B2986C";
        ss[42] = "DBBBC9D6";
        ss[43] = "ACBCF940";
        ss[44] = "32D86CE3";
        ss[45] = "45DF5C75";
        ss[46] = "DCD60DCF";
        ss[47] = "ABD13D59";
        ss[48] = "26D930AC";
        ss[49] = "51DE003A";
        ss[50] = "C8D75180";
        ss[51] = "BFD06116";
        ss[52] = "21B4F4B5";
        ss[53] = "56B3C423";
        ss[54] = "CFBA9599";
        ss[55] = "B8BDA50F";
        ss[56] = "2802B89E";
        ss[57] = "5F058808";
        ss[58] = "C60CD9B2";
        ss[59] = "B10BE924";
        ss[60] = "2F6F7C87";
        ss[61] = "58684C11";
        ss[62] = "C1611DAB";
        ss[63] = "B6662D3D";
        ss[64] = "76DC4190";
        ss[65] = "1DB7106";
        ss[66] = "98D220BC";
        ss[67] = "EFD5102A";
        ss[68] = "71B18589";
        ss[69] = "6B6B51F";
        ss[70] = "9FBFE4A5";
        ss[71] = "E8B8D433";
        ss[72] = "7807C9A2";
        ss[73] = "F00F934";
        ss[74] = "9609A88E";
        ss[75] = "E10E9818";
        ss[76] = "7F6A0DBB";
        ss[77] = "86D3D2D";
        ss[78] = "91646C97";
        ss[79] = "E6635C01";
        ss[80] = "6B6B51F4";
        ss[81] = "1C6C6162";
        ss[82] = "856530D8";
        ss[83] = "F262004E";
        ss[84] = "6C0695ED";
        ss[85] = "1B01A57B";
        ss[86] = "8208F4C1";
        ss[87] = "F50FC457";
        ss[88] = "65B0D9C6";
        ss[89] = "12B7E950";
        ss[90] = "8BBEB8EA";
        ss[91] = "FCB9887C";
        ss[92] = "62DD1DDF";
        ss[93] = "15DA2D49";
        ss[94] = "8CD37CF3";
        ss[95] = "FBD44C65";
        ss[96] = "4DB26158";
        ss[97] = "3AB551CE";
        ss[98] = "A3BC0074";
        ss[99] = "D4BB30E2";
        ss[100] = "4ADFA541";
        ss[101] = "3DD895D7";
        ss[102] = "A4D1C46D";
        ss[103] = "D3D6F4FB";
        ss[104] = "4369E96A";
        ss[105] = "346ED9FC";
        ss[106] = "AD678846";
        ss[107] = "DA60B8D0";
        ss[108] = "44042D73";
        ss[109] = "33031DE5";
        ss[110] = "AA0A4C5F";
        ss[111] = "DD0D7CC9";
        ss[112] = "5005713C";
        ss[113] = "270241AA";
        ss[114] = "BE0B1010";
        ss[115] = "C90C2086";
        ss[116] = "5768B525";
        ss[117] = "206F85B3";
        ss[118] = "B966D409";
        ss[119] = "CE61E49F";
        ss[120] = "5EDEF90E";
        ss[121] = "29D9C998";
        ss[122] = "B0D09822";
        ss[123] = "C7D7A8B4";
        ss[124] = "59B33D17";
        ss[125] = "2EB40D81";
        ss[126] = "B7BD5C3B";
        ss[127] = "C0BA6CAD";
        ss[128] = "EDB88320";
        ss[129] = "9ABFB3B6";
        ss[130] = "3B6E20C";
        ss[131] = "74B1D29A";
        ss[132] = "EAD54739";
        ss[133] = "9DD277AF";
        ss[134] = "4DB2615";
        ss[135] = "73DC1683";
        ss[136] = "E3630B12";
        ss[137] = "94643B84";
        ss[138] = "D6D6A3E";
        ss[139] = "7A6A5AA8";
        ss[140] = "E40ECF0B";
        ss[141] = "9309FF9D";
        ss[142] = "A00AE27";
        ss[143] = "7D079EB1";
        ss[144] = "F00F9344";
        ss[145] = "8708A3D2";
        ss[146] = "1E01F268";
        ss[147] = "6906C2FE";
        ss[148] = "F762575D";
        ss[149] = "806567CB";
        ss[150] = "196C3671";
        ss[151] = "6E6B06E7";
        ss[152] = "FED41B76";
        ss[153] = "89D32BE0";
        ss[154] = "10DA7A5A";
        ss[155] = "67DD4ACC";
        ss[156] = "F9B9DF6F";
        ss[157] = "8EBEEFF9";
        ss[158] = "17B7BE43";
        ss[159] = "60B08ED5";
        ss[160] = "D6D6A3E8";
        ss[161] = "A1D1937E";
        ss[162] = "38D8C2C4";
        ss[163] = "4FDFF252";
        ss[164] = "D1BB67F1";
        ss[165] = "A6BC5767";
        ss[166] = "3FB506DD";
        ss[167] = "48B2364B";
        ss[168] = "D80D2BDA";
        ss[169] = "AF0A1B4C";
        ss[170] = "36034AF6";
        ss[171] = "41047A60";
        ss[172] = "DF60EFC3";
        ss[173] = "A867DF55";
        ss[174] = "316E8EEF";
        ss[175] = "4669BE79";
        ss[176] = "CB61B38C";
        ss[177] = "BC66831A";
        ss[178] = "256FD2A0";
        ss[179] = "5268E236";
        ss[180] = "CC0C7795";
        ss[181] = "BB0B4703";
        ss[182] = "220216B9";
        ss[183] = "5505262F";
        ss[184] = "C5BA3BBE";
        ss[185] = "B2BD0B28";
        ss[186] = "2BB45A92";
        ss[187] = "5CB36A04";
        ss[188] = "C2D7FFA7";
        ss[189] = "B5D0CF31";
        ss[190] = "2CD99E8B";
        ss[191] = "5BDEAE1D";
        ss[192] = "9B64C2B0";
        ss[193] = "EC63F226";
        ss[194] = "756AA39C";
        ss[195] = "26D930A";
        ss[196] = "9C0906A9";
        ss[197] = "EB0E363F";
        ss[198] = "72076785";
        ss[199] = "5005713";
        ss[200] = "95BF4A82";
        ss[201] = "E2B87A14";
        ss[202] = "7BB12BAE";
        ss[203] = "CB61B38";
        ss[204] = "92D28E9B";
        ss[205] = "E5D5BE0D";
        ss[206] = "7CDCEFB7";
        ss[207] = "BDBDF21";
        ss[208] = "86D3D2D4";
        ss[209] = "F1D4E242";
        ss[210] = "68DDB3F8";
        ss[211] = "1FDA836E";
        ss[212] = "81BE16CD";
        ss[213] = "F6B9265B";
        ss[214] = "6FB077E1";
        ss[215] = "18B74777";
        ss[216] = "88085AE6";
        ss[217] = "FF0F6A70";
        ss[218] = "66063BCA";
        ss[219] = "11010B5C";
        ss[220] = "8F659EFF";
        ss[221] = "F862AE69";
        ss[222] = "616BFFD3";
        ss[223] = "166CCF45";
        ss[224] = "A00AE278";
        ss[225] = "D70DD2EE";
        ss[226] = "4E048354";
        ss[227] = "3903B3C2";
        ss[228] = "A7672661";
        ss[229] = "D06016F7";
        ss[230] = "4969474D";
        ss[231] = "3E6E77DB";
        ss[232] = "AED16A4A";
        ss[233] = "D9D65ADC";
        ss[234] = "40DF0B66";
        ss[235] = "37D83BF0";
        ss[236] = "A9BCAE53";
        ss[237] = "DEBB9EC5";
        ss[238] = "47B2CF7F";
        ss[239] = "30B5FFE9";
        ss[240] = "BDBDF21C";
        ss[241] = "CABAC28A";
        ss[242] = "53B39330";
        ss[243] = "24B4A3A6";
        ss[244] = "BAD03605";
        ss[245] = "CDD70693";
        ss[246] = "54DE5729";
        ss[247] = "23D967BF";
        ss[248] = "B3667A2E";
        ss[249] = "C4614AB8";
        ss[250] = "5D681B02";
        ss[251] = "2A6F2B94";
        ss[252] = "B40BBE37";
        ss[253] = "C30C8EA1";
        ss[254] = "5A05DF1B";
        ss[255] = "2D02EF8D";
        // The 256 hex strings are wrapped in a list and each one converted with _hextolong into
        // the existing array, so _crc32_table must already be allocated by _process_globals or the
        // assignment throws a NullPointerException.
        list.Initialize2(Common.ArrayToList(ss));
        for (; i <= 255; i++) {
            _crc32_table[i] = s._hextolong(ba, BA.ObjectToString(list.Get(i)));
        }
        return "";
    }

    // Table-driven CRC-32 over the given bytes, starting from 0 without a final xor.
    public static long _crc32(BA ba, byte[] bs) throws Exception {
        // A filled table has a non-zero entry 1 and a newly allocated array holds only zeros, so a
        // zero there means the table still has to be built.
        if (_crc32_table[1] == 0L) {
            _build_crc32_table(ba);
        }
        int i = 0;
        // One byte is consumed per pass, in order from index 0; an empty array skips the loop and
        // returns the starting value.
        long remaining = bs.length;
        long crc = 0L;
        while (remaining != 0L) {
            remaining -= 1L;
            int current = (int) crc;
            // Bit.ShiftRight keeps the sign, so masking with 16777215 (24 one-bits) clears the
            // copied sign bits and gives the same result as an unsigned shift by 8.
            long shifted = Bit.And(Bit.ShiftRight(current, 8), 16777215);
            byte b = bs[i];
            i++;
            // The low byte of the CRC XOR the data byte picks the entry; masking with 255 keeps a
            // negative byte in range, so byte -1 with a CRC of 0 selects entry 255.
            int index = Bit.And(Bit.Xor(current, b), 255);
            long entry = _crc32_table[index];
            // Bit.Xor works on int, so the result widened to long is negative whenever bit 31 is
            // set, and crcSeed can print as a negative number.
            crc = Bit.Xor((int) shifted, (int) entry);
        }
        return crc;
    }

    // Picks the configuration dialog that matches the configured mode.
    public static boolean _cfgbas1(BA ba, clsdialog clsdialog1) throws Exception {
        if (ini._modelo_gps == 1) {
            return _cfgbas1_1(ba, clsdialog1);
        }
        if (ini._modelo_gps >= 2) {
            return _cfgbas1_2(ba, clsdialog1);
        }
        return false;
    }


/**
 * Returns false without sending anything when the connection fails. Otherwise it resets the
 * receiver's solution and logging, shows the antenna dialog, stores the valid answers in _registry
 * and sends the elevation cutoff.
 */
public static boolean  _cfgbas1_1(BA ba, clsdialog _oDialog) throws Exception{
if (!_conectar_1(ba,_oDialog)) { 
return false;};
_oDialog.setMessage("Configurando Sensor...");
gpstersus.mostCurrent._rutinas._sendarea(ba,"FIX NONE"+gpstersus.mostCurrent._sherpareceiver._crlf,1);
gpstersus.mostCurrent._rutinas._sendarea(ba,"RTKSOURCE AUTO"+gpstersus.mostCurrent._sherpareceiver._crlf,1);
gpstersus.mostCurrent._rutinas._sendarea(ba,"POSAVE OFF"+gpstersus.mostCurrent._sherpareceiver._crlf,1);
_oDialog.setMessage("Configurando Sensor...");
gpstersus.mostCurrent._rutinas._sendarea(ba,"UNLOGALL"+gpstersus.mostCurrent._sherpareceiver._crlf,1);
gpstersus.mostCurrent._rutinas._sendarea(ba,"LOGFILE CLOSE"+gpstersus.mostCurrent._sherpareceiver._crlf,1);
_oDialog.setMessage("Configurando Sensor...");
// Sets the user undulation to zero before saving, so the saved configuration holds that value.
gpstersus.mostCurrent._rutinas._sendarea(ba,"undulation user 0.000000"+gpstersus.mostCurrent._sherpareceiver._crlf,1);
gpstersus.mostCurrent._rutinas._sendarea(ba,"SAVECONFIG"+gpstersus.mostCurrent._sherpareceiver._crlf,1);
_oDialog.setTitle("Tipo de Antena");
// The setup commands above have already been sent, so cancelling this dialog still leaves the
// receiver reset and saved.
_oDialog.addChoice(gpstersus.mostCurrent._registry.measureMode,"Medición:","Vertical,Inclinada",false,(int)(0));
_oDialog.addNumber(gpstersus.mostCurrent._registry.antennaHeight,"Altura Antena ",(double) (0),(double) (100),(int) (3));
_oDialog.addNumber(gpstersus.mostCurrent._registry.antennaRadius,"Radio Antena:",(double) (0.1),(double) (1),(int) (3));
_oDialog.addNumber(gpstersus.mostCurrent._registry.antennaOffset,"OffSet Antena:",(double) (0),(double) (1),(int) (3));
_oDialog.addNumber(gpstersus.mostCurrent._registry.minElevation,"Elevación mínima:",(double) (5),(double) (90),(int) (0));
// When the dialog is cancelled nothing is stored, but the cutoff below is still sent with the
// value already held.
if (_oDialog.showDialog()!=0) { 
gpstersus.mostCurrent._registry.measureMode = _oDialog.results[(int) (1)];
if (Common.IsNumber(_oDialog.values[(int) (2)])) { 
gpstersus.mostCurrent._registry.antennaHeight = gpstersus.mostCurrent._sherpareceiver._parsevalue(ba,_oDialog.values[(int) (2)]);};
if (Common.IsNumber(_oDialog.values[(int) (3)])) { 
gpstersus.mostCurrent._registry.antennaRadius = gpstersus.mostCurrent._sherpareceiver._parsevalue(ba,_oDialog.values[(int) (3)]);};
if (Common.IsNumber(_oDialog.values[(int) (4)])) { 
gpstersus.mostCurrent._registry.antennaOffset = gpstersus.mostCurrent._sherpareceiver._parsevalue(ba,_oDialog.values[(int) (4)]);};
if (Common.IsNumber(_oDialog.values[(int) (5)])) { 
gpstersus.mostCurrent._registry.minElevation = gpstersus.mostCurrent._sherpareceiver._parsevalue(ba,_oDialog.values[(int) (5)]);};
 };
 // the elevation cutoff sent to the receiver is never below 5 degrees
if (gpstersus.mostCurrent._registry.minElevation < 5.0) {
gpstersus.mostCurrent._registry.minElevation = 5.0;};
// The elevation is written with one decimal, for example 10 becomes "10.0" if _formatvalue pads
// decimals as its arguments suggest.
String _i = gpstersus.mostCurrent._sherpareceiver._formatvalue(ba,gpstersus.mostCurrent._registry.minElevation,(int) (1),(int) (10));
String _s = "ECUTOFF "+_i+gpstersus.mostCurrent._sherpareceiver._crlf;
gpstersus.mostCurrent._rutinas._sendarea(ba,_s,1);
return true;
}

// Sends the basic sensor setup commands, asks for the antenna parameters and applies the elevation cutoff.
public static boolean _cfgbas1_2(anywheresoftware.b4a.BA _ba,topview174.es.clsdialog _germen) throws Exception{
// conectarPorModo reads the model from deviceRegistry, so a model below 1 returns false and stops
// the setup here.
if (anywheresoftware.b4a.keywords.Common.Not(conectarPorModo(_ba,_germen))) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_germen.ShowStatus("Configurando Sensor...");
mostCurrent._routines.SendCommand(_ba,"mode idle"+mostCurrent._filestrings.LineEnd,(int) (1));
mostCurrent._routines.SendCommand(_ba,"mask all off"+mostCurrent._filestrings.LineEnd,(int) (1));
_germen.ShowStatus("Configurando Sensor...");
mostCurrent._routines.SendCommand(_ba,"thisantenna 0 1"+mostCurrent._filestrings.LineEnd,(int) (1));
mostCurrent._routines.SendCommand(_ba,"RTKANTENNA L1PC"+mostCurrent._filestrings.LineEnd,(int) (1));
_germen.ShowStatus("Configurando Sensor...");
// Setting base mode before _ident_2 makes it store the scale values in _scale_a and _scale_c;
// passing false skips its identification dialog.
_navpos_tipo = (int) (0);
_ident_2(_ba,_germen,anywheresoftware.b4a.keywords.Common.False);
_germen.ShowPrompt("Tipo de Antena");
_germen.AddChoice(mostCurrent._deviceregistry.measureMode,"Medición:","Vertical,Inclinada",anywheresoftware.b4a.keywords.Common.False,(int) (0));
_germen.AddNumber(mostCurrent._deviceregistry.antennaHeight,"Altura Antena ",0,100.0,(int) (3));
_germen.AddNumber(mostCurrent._deviceregistry.antennaRadius,"Radio Antena:",.1,1 /*double*/,(int) (3));
_germen.AddNumber(mostCurrent._deviceregistry.antennaOffset,"OffSet Antena:",0,1 /*double*/,(int) (3));
_germen.AddNumber(mostCurrent._deviceregistry.minElevation,"Elevación mínima:",5,90,(int) (0));
// Only a non-zero answer stores values, and each number is stored only if IsNumber accepts it;
// unlike _cfgbas1_1 no lower limit is applied before the cutoff is sent.
if (_germen.Confirm() != 0) { 
mostCurrent._deviceregistry.measureMode = _germen.answers[(int) (1)];
if (anywheresoftware.b4a.keywords.Common.IsNumber(_germen.Values[(int) (2)])) { 
mostCurrent._deviceregistry.antennaHeight = mostCurrent._filestrings.escapeValue(_ba,_germen.Values[(int) (2)]);};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_germen.Values[(int) (3)])) { 
mostCurrent._deviceregistry.antennaRadius = mostCurrent._filestrings.escapeValue(_ba,_germen.Values[(int) (3)]);};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_germen.Values[(int) (4)])) { 
mostCurrent._deviceregistry.antennaOffset = mostCurrent._filestrings.escapeValue(_ba,_germen.Values[(int) (4)]);};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_germen.Values[(int) (5)])) { 
mostCurrent._deviceregistry.minElevation = mostCurrent._filestrings.escapeValue(_ba,_germen.Values[(int) (5)]);};
 };
// The cutoff is sent whether or not the dialog was confirmed, with whatever value minElevation
// then holds.
String _value = mostCurrent._filestrings.formatValue(_ba,mostCurrent._deviceregistry.minElevation,(int) (1),(int) (10));
mostCurrent._routines.SendCommand(_ba,"ecutoff "+_value+mostCurrent._filestrings.LineEnd,(int) (1));
return anywheresoftware.b4a.keywords.Common.True;
}
// Runs the base configuration that matches the current mode.
public static String  _dispatchconfig(anywheresoftware.b4a.BA _ba,topview174.es.clsdialog _germen) throws Exception{
// Case 1 runs the first base setup, any value of 2 or more the second, and 0 or a negative value
// does nothing.
switch ((int) mostCurrent._deviceregistry._modelo_gps) {
case 1: {
_cfgbas2_1(_ba,_germen);
 break; }
default: {
if (mostCurrent._deviceregistry._modelo_gps>=2) { 
_cfgbas2_2(_ba,_germen);};
 break; }
}
;
return "";
}

    /**
     * Port, baud and format texts chosen in _cfgbas2_1; if its dialog is cancelled they keep their
     * previous values, which start empty.
     */
    public static String _puerto = "";
    public static String _baudios = "";
    public static String _formato = "";

    // Sets the base position and configures the radio modem output of the receiver.
    public static String _cfgbas2_1(BA ba, clsdialog clsdialog1) throws Exception {
        // The port buffer is cleared and receiver output stopped so the replies read below belong
        // to these commands.
        rutinas._limpiarpuerto(ba);
        _resetmodem(ba);
        // Hemisphere letters follow the sign, so 0.0 counts as N and E.
        if (ini.latitude < 0.0) {
            ini._hemisferiolat = "S";
        } else {
            ini._hemisferiolat = "N";
        }
        if (ini.longitude < 0.0) {
            ini._hemisferiolon = "W";
        } else {
            ini._hemisferiolon = "E";
        }
        // Latitude and longitude are sent with 12 decimals in a field of up to 25 characters.
        String latitud = s._formatonumero(ba, ini.latitude, 12, 25);
        String longitud = s._formatonumero(ba, ini.longitude, 12, 25);
        // The antenna height and offset are added to the ground altitude; for example 100.0 + 2.0
        // + 0.1 gives 102.100.
        String altura = s._formatonumero(ba, ini.altitude + ini.antennaHeight + ini.antennaOffset, 3, 15);
        String respuesta = rutinas._enviarcomando(ba,
                "fix position " + latitud + " " + longitud + " " + altura + s._finlinea, 1);
        // Any "ERROR" in the reply counts as a rejection of the position; other replies are taken
        // as accepted.
        if (s._instr(ba, respuesta, "ERROR") > 0) {
            Common.Msgbox(BA.ObjectToCharSequence("\u00a1Imposible Imponer Coord.WGS84!"), BA.ObjectToCharSequence(""),
                    ba);
        } else {
            clsdialog1._mostrarmensaje("Lat.Lon.Alt.WGS84 Impuestas...");
        }
        clsdialog1._settitulo("RadioModem");
        clsdialog1._addcombo(ini._indicepuerto, "Puerto:", "COM1,COM2", false, 0);
        clsdialog1._addcombo(ini._indicebaudios, "Baudios:", "9600,19200,38400,57600,115200", false, 0);
        // The format choice is shown one place higher than the stored index, and the answer is
        // stored one lower, so picking the second entry stores 1.
        clsdialog1._addcombo(ini._indiceformato + 1, "Fomato:", "CMR,RTCMv2,RTCMv3", false, 0);
        // Values are stored only when the dialog returns exactly 1; the commands below are sent
        // either way.
        if (clsdialog1._mostrar() == 1) {
            ini._indicepuerto = clsdialog1._indices[1];
            _puerto = clsdialog1._valores[1];
            ini._indicebaudios = clsdialog1._indices[2];
            _baudios = clsdialog1._valores[2];
            ini._indiceformato = clsdialog1._indices[3] - 1;
        }
        // Data bits, stop bits and parity are set to fixed values, not asked for.
        ini._bitsdatos = 8;
        ini._bitsparada = 1;
        ini._paridad = 1;
        clsdialog1._mostrarmensaje("Configurando Puerto " + _puerto + "...");
        rutinas._enviarcomando(ba, "COM " + _puerto + " " + _baudios + s._finlinea, 1);
        // Stored index 0 gives "CMR", 1 "CMRPLUS", 2 "RTCM" and 3 "RTCMV3"; _formato is set here
        // but the log commands below test the index directly.
        if (ini._indiceformato == 0) {
            _formato = "CMR";
        } else if (ini._indiceformato == 1) {
            _formato = "CMRPLUS";
        } else if (ini._indiceformato == 2) {
            _formato = "RTCM";
        } else if (ini._indiceformato == 3) {
            _formato = "RTCMV3";
        }
        rutinas._enviarcomando(ba, "INTERFACEMODE " + _puerto + " AUTOMATIC AUTOMATIC ON" + s._finlinea, 1);
        // Each index in 0–2 enables a different set of messages on the chosen port, with ONTIME
        // periods of 1 or 10; any other index enables none.
        if (ini._indiceformato == 0) {
            rutinas._enviarcomando(ba, "LOG " + _puerto + " CMROBS ONTIME 1" + s._finlinea, 1);
            rutinas._enviarcomando(ba, "LOG " + _puerto + " CMRREF ONTIME 10" + s._finlinea, 1);
            rutinas._enviarcomando(ba, "LOG " + _puerto + " CMRDES ONTIME 10 5" + s._finlinea, 1);
        } else if (ini._indiceformato == 1) {
            rutinas._enviarcomando(ba, "LOG " + _puerto + " RTCM3 ONTIME 10" + s._finlinea, 1);
            rutinas._enviarcomando(ba, "LOG " + _puerto + " RTCM22 ONTIME 10" + s._finlinea, 1);
            rutinas._enviarcomando(ba, "LOG " + _puerto + " RTCM1819 ONTIME 1" + s._finlinea, 1);
            rutinas._enviarcomando(ba, "LOG " + _puerto + " RTCM1 ONTIME 10 5" + s._finlinea, 1);
        } else if (ini._indiceformato == 2) {
            rutinas._enviarcomando(ba, "LOG " + _puerto + " RTCM1074 ONTIME 1" + s._finlinea, 1);
            rutinas._enviarcomando(ba, "LOG " + _puerto + " RTCM1084 ONTIME 1" + s._finlinea, 1);
            rutinas._enviarcomando(ba, "LOG " + _puerto + " RTCM1124 ONTIME 1" + s._finlinea, 1);
            rutinas._enviarcomando(ba, "LOG " + _puerto + " RTCM1005 ONTIME 10" + s._finlinea, 1);
        }
        // Saved last, so the port, interface mode and logs survive a power cycle together.
        rutinas._enviarcomando(ba, "SAVECONFIG" + s._finlinea, 1);
        return "";
    }

	
	
	/**
	 * Asks for the base data link, format and options, then configures the radio, external radio
	 * or caster link and puts the receiver in base mode, either self-positioned or at the stored
	 * coordinates. A cancelled dialog returns before anything is sent.
	 */
	public static String _cfgbas2_2(final BA ba, final clsdialog m) throws Exception {
		final String result[];
		result = new String[1];
		result[0] = "";
		
		List args = new List();
		
		// Clearing input and stopping output first keeps old output out of the devinfo wait below.
		rutinas.flushInput(ba);
		resetModem(ba);
		
		
		
		m.setTitle("Enlace de Datos"); 
		
		m.addSpinner(ini._enlace_rtk_base,
				"Enlace:",
				"Radio Interna,Radio Externa,Ntrip_Server"
				,false,0);
			
		m.addSpinner(ini.baudRateExt,"Baudios Rad.Ext.:", "9600,19200,38400,57600,115200" ,false,0);
		m.addSpinner(ini.prexisoReceiver,"Fomato:", "rtcm3.2,rtcm3.0,rtcm2.0,cmr,cmrplus,rtd" ,false,0);
		
		m.addCheckBox(_act_mixto,"Mixto RTK+PostProceso?", Common.Colors.Blue, false);
		m.addCheckBox(autoPositioning,"Act.AutoPosicionamiento?", Common.Colors.Blue, false);
		
		
		
		// A result of 0 returns at once, so no link or mode command is sent.
		int res = m.getResult();
		if (res == 0) return "";
		
		ini._enlace_rtk_base = m.results[1];
	
		BA.NumberToString(m.results[2]);
		// The chosen baud text is used only by the external radio branch.
		String baudRateExt = m.choiceText[2];
		ini.prexisoReceiver = m.results[3];
	    // The format text goes unchanged into the "mode base" command, for example "rtcm3.2".
	    String _fmtRTCM = m.choiceText[3];
		_act_mixto = m.checks[4];
		autoPositioning = m.checks[5]; 
		
			// Link name used in the "mode base" command
			String posMode = "";
				// Link 1 is sent as "radio", 2 as "uart", 3 as "cors"; any other value leaves the
				// word empty in the "mode base" command.
				if (ini._enlace_rtk_base == 1) posMode = "radio";
				else if (ini._enlace_rtk_base == 2) posMode = "uart";
				else if (ini._enlace_rtk_base == 3) posMode = "cors";
				
				
			// Only the internal radio reads the device's radio settings before asking for new
			// ones.
			if (ini._enlace_rtk_base == 1) {
					rutinas.sendCommand(ba, "devinfo" + s.SEPARATOR_DEVINFO, 0);
					
					// Start time of the wait; the loop below stops after more than 10 seconds
					// without a "#devinfo" reply.
					double commandSent = rutinas.currentTime(ba);
					
					// Read replies until the device info arrives or the wait runs out
					while (s.indexOfToken(ba, result[0], "#devinfo") <= 0) {
						// First check for a timeout
						if (Common.Abs(rutinas.currentTime(ba) - commandSent) > 10.0) break;
							// Get next reply into the result
						result[0] = rutinas.sendCommand(ba, "", 1);
							
							// If we got a devRecord..
						if (s.indexOfToken(ba, result[0], "#devinfo") > 0 && s.indexOfToken(ba, result[0], "base") > 0 && 
								s.indexOfToken(ba, result[0], "radio") > 0)
						{	
								// READ INFO
								result[0] = result[0].replace("*",",");
								// After '*' becomes ',', fields 7, 9 and 11 give link speed, mode
								// name and frequency; a "#devinfo" reply without "base" and
								// "radio" ends the wait but keeps the previous values.
								args = s.splitList(ba, result[0], ",");
								linkSpeed = (int) BA.ObjectToNumber(args.Get(7));
								modeName = BA.ObjectToString(args.Get(9));
								frequency = BA.ObjectToNumber(args.Get(11));
							}
				                
					}
					
					
					// Each choice is preselected by finding the current value in its list with
					// _pos_lista.
					m.setTitle("RadioModem"); 
	
					m.addSpinner(rutinas._pos_lista(ba, modeName, "TRANSEOT,TT450,SOUTH,SATEL,TRIMMK3")
							, "Modo:", "TRANSEOT,TT450,SOUTH,SATEL,TRIMMK3",false,0);
					m.addSpinner(rutinas._pos_lista(ba, BA.NumberToString(linkSpeed), "4800,9600,19200")
							, "LinkSpeed:", "4800,9600,19200",false,0);
					
					m.addSpinner(rutinas._pos_lista(ba, parityMode, "LOW,MIDDLE,HIGH")
							, "POWER:", "LOW,MIDDLE,HIGH",false,0);
					
					m.addTextField(BA.NumberToString(frequency), "Frecuencia:",0);					
				    
					
					// Cancelling the radio dialog returns before "baselink" and before the base
					// mode command.
					res = m.getResult();
					if (res == 0) return "";
					
					modeName = m.choiceText[1];
					linkSpeed = (int) Double.parseDouble(m.choiceText[2]);
					parityMode = m.choiceText[3];
					if (Common.IsNumber(m.entries[4])) frequency = s.parseNumber(ba, m.entries[4]);
					
					// For example speed 9600, power "HIGH" and frequency 433.1 build "baselink
					// radio 9600 H <mode> 255 433.1"; only the first letter of the power is sent.
					String rxn = BA.NumberToString(linkSpeed);
					String txn = s.leftPart(ba, parityMode, 1);
					String txf = BA.NumberToString(frequency);
					String desc = "255";
					String cmd = "baselink radio "+ rxn +" "+ txn + " "+ modeName + " " + desc + " "+ txf + s.SEPARATOR_DEVINFO ;
							
					rutinas.sendCommand(ba, cmd, 1);
							
			} 
			else if (ini._enlace_rtk_base == 2) {
					// The external radio link only needs the baud rate.
					String cmd = "baselink uart "+baudRateExt+s.SEPARATOR_DEVINFO; 
					rutinas.sendCommand(ba, cmd, 1);
			}
			else if (ini._enlace_rtk_base == 3) {
						
					    String encode_b64 = "";
					    // The caster password is sent in base64; the APN and the link are sent
					    // only when the operator and server dialog succeeds.
					    encode_b64 = rgps.encodeBase64(ba,ini._clave_ip);
						if (rgps._selecc_operadora_y_ntrip_server(ba, m)){
							rutinas.sendCommand(ba, "debugcmd config CELL_APN="+ini._serv_gprs+s.SEPARATOR_DEVINFO, 1);
							
							String  	cmd  = "baselink cors "+ini._direcc_ip +" "+ini._puerto_ip+" "+ ini._usuario_ip+" "+encode_b64+ s.SEPARATOR_DEVINFO;
							rutinas.sendCommand(ba, cmd, 1);
						}
				}
				
				// Auto mode lets the receiver find its own position; otherwise the stored latitude
				// and longitude go out with 12 decimals and the altitude with 3, without adding
				// the antenna height.
				if (autoPositioning) {
					 	String cmd = "mode base auto "+ _fmtRTCM+" "+posMode+s.SEPARATOR_DEVINFO;
						rutinas.sendCommand(ba, cmd, 1);
				} else {		// USER DEFINED POSITION MODE
						String lat = s.getField(ba, ini.latitude
								,12,25);
						String	lon = s.getField(ba, ini.longitude
					 		,12,25);
						String	alt = s.getField(ba, ini.altitude
					 		,3,15);
					String 	cmd = "mode base "+lat+" "+lon+" "+alt+" "+_fmtRTCM+" "+posMode+s.SEPARATOR_DEVINFO; 
						rutinas.sendCommand(ba, cmd, 1);
				}
		return "";
	}
	
	
				/**
				 * Rover setup entry point; model 1 and model 2 or more run different setups.
				 */
				public static String configureReceiver2(BA ba, clsdialog m) throws Exception {
	 					
					// A model (_modelo_gps) of 0 or below runs neither rover setup.
					if (ini._modelo_gps == 1) {
						_cfgrover_1(ba, m);
					} else if (ini._modelo_gps >= 2) {
						_cfgrover_2(ba, m);
					}
				
					return "";

					}

/**
 * Port, baud and format texts chosen in _cfgrover_1's RTK link dialog; they keep older values when
 * that dialog is not confirmed.
 */
public static String _comport = "";
public static String _baudrate = "";
public static String _extrasetting = "";

/**
 * Resets the receiver's solution and logging, asks for antenna and rate settings, sets the cutoff,
 * asks for the RTK link and port, saves, and then starts a GPRS or NTRIP connection when link 2 or
 * 3 is chosen.
 */
public static String _cfgrover_1(BA ba,clsdialog _cls_sherpadialog) throws Exception{
 // Reset fix, logging and geoid settings on the receiver before asking for the antenna setup
_cls_sherpadialog.setStatus("Configurando Sensor...");
mostCurrent._rutinashelper._sendcommand(ba,"FIX NONE"+mostCurrent._sherpareceiver._lineend,(int) (1));
mostCurrent._rutinashelper._sendcommand(ba,"RTKSOURCE AUTO"+mostCurrent._sherpareceiver._lineend,(int) (1));
_cls_sherpadialog.setStatus("Configurando Sensor...");
mostCurrent._rutinashelper._sendcommand(ba,"POSAVE OFF"+mostCurrent._sherpareceiver._lineend,(int) (1));
mostCurrent._rutinashelper._sendcommand(ba,"FIX NONE"+mostCurrent._sherpareceiver._lineend,(int) (1));
_cls_sherpadialog.setStatus("Configurando Sensor...");
mostCurrent._rutinashelper._sendcommand(ba,"UNLOGALL"+mostCurrent._sherpareceiver._lineend,(int) (1));
mostCurrent._rutinashelper._sendcommand(ba,"LOGFILE CLOSE"+mostCurrent._sherpareceiver._lineend,(int) (1));
_cls_sherpadialog.setStatus("Configurando Sensor...");
mostCurrent._rutinashelper._sendcommand(ba,"undulation user 0.000000"+mostCurrent._sherpareceiver._lineend,(int) (1));
mostCurrent._rutinashelper._sendcommand(ba,"SAVECONFIG"+mostCurrent._sherpareceiver._lineend,(int) (1));
 // Antenna dialog
_cls_sherpadialog._init("Tipo de Antena");
_cls_sherpadialog._addchoice(mostCurrent._deviceregistry.measureMode,"Medición:","Vertical,Inclinada",false,(int) (0));
_cls_sherpadialog._addnumber(mostCurrent._deviceregistry.antennaHeight,"Altura Antena ",0.0,100.0,(int) (3));
_cls_sherpadialog._addnumber(mostCurrent._deviceregistry.antennaRadius,"Radio Antena:",0.1,1.0,(int) (3));
_cls_sherpadialog._addnumber(mostCurrent._deviceregistry.antennaOffset,"OffSet Antena:",0.0,1.0,(int) (3));
_cls_sherpadialog._addnumber(mostCurrent._deviceregistry._minelevation,"Elevación mínima:",5.0,90.0,(int) (0));
// The rate choice is preselected by finding the stored frequency text in the list, for example 5
// selects the third entry.
_cls_sherpadialog._addchoice(mostCurrent._rutinashelper._pos_lista(ba,BA.NumberToString(mostCurrent._deviceregistry.frequency),"1,2,5,10,20"),"Frecuencia(Hz)","1,2,5,10,20",false,(int) (0));
// Any non-zero result stores the answers; the measurement mode is parsed from its input text here,
// and the rate from the chosen text, for example "10" gives 10.
if (_cls_sherpadialog._show()!=0) { 
if (Common.IsNumber(_cls_sherpadialog._inputvalues[(int) (1)])) { 
mostCurrent._deviceregistry.measureMode = (int) (mostCurrent._sherpareceiver._parsevalue(ba,_cls_sherpadialog._inputvalues[(int) (1)]));};
if (Common.IsNumber(_cls_sherpadialog._inputvalues[(int) (2)])) { 
mostCurrent._deviceregistry.antennaHeight = mostCurrent._sherpareceiver._parsevalue(ba,_cls_sherpadialog._inputvalues[(int) (2)]);};
if (Common.IsNumber(_cls_sherpadialog._inputvalues[(int) (3)])) { 
mostCurrent._deviceregistry.antennaRadius = mostCurrent._sherpareceiver._parsevalue(ba,_cls_sherpadialog._inputvalues[(int) (3)]);};
if (Common.IsNumber(_cls_sherpadialog._inputvalues[(int) (4)])) { 
mostCurrent._deviceregistry.antennaOffset = mostCurrent._sherpareceiver._parsevalue(ba,_cls_sherpadialog._inputvalues[(int) (4)]);};
if (Common.IsNumber(_cls_sherpadialog._inputvalues[(int) (5)])) { 
mostCurrent._deviceregistry._minelevation = mostCurrent._sherpareceiver._parsevalue(ba,_cls_sherpadialog._inputvalues[(int) (5)]);};
mostCurrent._deviceregistry.frequency = (int) (Double.parseDouble(_cls_sherpadialog._selectedtexts[(int) (6)]));
};
_cls_sherpadialog.setStatus("Configurando Sensor...");
// The cutoff is sent even if the antenna dialog was cancelled, using the value already stored.
mostCurrent._rutinashelper._sendcommand(ba,"ECUTOFF "+mostCurrent._sherpareceiver._formatvalue(ba,mostCurrent._deviceregistry._minelevation,(int) (1),(int) (10))+mostCurrent._sherpareceiver._lineend,(int) (1));
 // RTK link dialog
_cls_sherpadialog._init("Enlace RTK");
_cls_sherpadialog._addchoice((int) mostCurrent._deviceregistry._comportindex,"Puerto:","COM1,COM2",false,(int) (0));
_cls_sherpadialog._addchoice((int) mostCurrent._deviceregistry._baudrateindex,"Baudios:","9600,19200,38400,57600,115200",false,(int) (0));
_cls_sherpadialog._addchoice((int) mostCurrent._deviceregistry._rtkformatindex,"Fomato:","CMR,RTCM,RTCMV3,AUTO",false,(int) (0));
_cls_sherpadialog._addchoice(mostCurrent._deviceregistry._enlace_rtk,"Enlace:","Radio,GPRS_Direcc_IP,NTRIP",false,(int) (0));
// This dialog stores values only on a result of exactly 1; the COM command below is sent either
// way, with empty port and baud texts if none were ever chosen.
if (_cls_sherpadialog._show()==1) { 
mostCurrent._deviceregistry._comportindex = _cls_sherpadialog._selectionvalues[(int) (1)];
_comport = _cls_sherpadialog._selectedtexts[(int) (1)];
mostCurrent._deviceregistry._baudrateindex = _cls_sherpadialog._selectionvalues[(int) (2)];
_baudrate = _cls_sherpadialog._selectedtexts[(int) (2)];
mostCurrent._deviceregistry._rtkformatindex = _cls_sherpadialog._selectionvalues[(int) (3)];
_extrasetting = _cls_sherpadialog._selectedtexts[(int) (3)];
mostCurrent._deviceregistry._enlace_rtk = _cls_sherpadialog._selectionvalues[(int) (4)];
 };
_cls_sherpadialog.setStatus("Configurando Sensor...");
mostCurrent._rutinashelper._sendcommand(ba,"COM "+_comport+" "+_baudrate+mostCurrent._sherpareceiver._lineend,(int) (1));
 // Radio link: put the selected port into automatic interface mode
if (mostCurrent._deviceregistry._enlace_rtk==1) { 
String _inforeceived = mostCurrent._rutinashelper._sendcommand(ba,"INTERFACEMODE "+_comport+" AUTOMATIC AUTOMATIC ON"+mostCurrent._sherpareceiver._lineend,(int) (1));
// Only a reply holding "OK" counts as success; anything else shows the failure message and
// continues.
if (mostCurrent._sherpareceiver._instr(ba,_inforeceived,"OK")<=0) { 
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar RadioModem en "+_comport+"!"),BA.ObjectToCharSequence(""),ba);
 }else {
_cls_sherpadialog.setStatus("Activando RadioModem en "+_comport);
 };
 };
_cls_sherpadialog.setStatus("Configurando Sensor...");
mostCurrent._rutinashelper._sendcommand(ba,"SAVECONFIG"+mostCurrent._sherpareceiver._lineend,(int) (1));
_cls_sherpadialog.setStatus("Configurando Sensor...");
// The GPRS and NTRIP connections start after SAVECONFIG, so the saved receiver settings do not
// depend on whether they succeed.
if (mostCurrent._deviceregistry._enlace_rtk==2) { 
_conexion_gprs_movil(ba,_cls_sherpadialog);}
;
if (mostCurrent._deviceregistry._enlace_rtk==3) { 
_conexion_ntrip_movil(ba,_cls_sherpadialog);}
;
_cls_sherpadialog.setStatus("");
return "";
}

	
	
	/**
	 * Stops output, puts the receiver idle, resets its antenna, language and RTK state, asks for
	 * antenna, rate, link, format and RTK level, sends cutoff and RTK level, starts the chosen
	 * link, and finally enables NMEA output on both the serial and Bluetooth ports.
	 */
	public static String _cfgrover_2(BA _ba, clsdialog _cd) throws Exception{
		List cmdLines = new List();
		_cd.setStatus("Configurando Sensor...");
		resetModem(_ba);
		mostCurrent.routines.sendCommand(_ba,"mode idle"+mostCurrent.sherpaReceiver.lineEnd, 1);
		mostCurrent.routines.sendCommand(_ba,"mask all off"+mostCurrent.sherpaReceiver.lineEnd, 1);
		
		_cd.setStatus("Configurando Sensor...");
		mostCurrent.routines.sendCommand(_ba,"wificfg ap"+mostCurrent.sherpaReceiver.lineEnd, 1);
		mostCurrent.routines.sendCommand(_ba,"thisantenna 0 1"+mostCurrent.sherpaReceiver.lineEnd, 1);
		mostCurrent.routines.sendCommand(_ba,"RTKANTENNA L1PC"+mostCurrent.sherpaReceiver.lineEnd, 1);
		
		_cd.setStatus("Configurando Sensor...");
		mostCurrent.routines.sendCommand(_ba,"lang es"+mostCurrent.sherpaReceiver.lineEnd, 1);
		mostCurrent.routines.sendCommand(_ba,"voice on"+mostCurrent.sherpaReceiver.lineEnd, 1);
		_cd.setStatus("Configurando Sensor...");
		mostCurrent.routines.sendCommand(_ba,"rtkreset"+mostCurrent.sherpaReceiver.lineEnd, 1);
		//***configurar datos de la antena y la radio
		
		_cd.setStatus("Configurando Sensor...");
		// Rover mode is set before _ident_2 so the scale values go to _scale_b and _scale_d.
		_navpos_tipo = 1;
	
		 // False suppresses the identification dialog in _ident_2.
		 boolean _dobase=false;
		
		_ident_2(_ba,_cd,_dobase);
		
		_cd.setLabel("Tipo de Antena");
		_cd.addChoice(mostCurrent.deviceRegistry.measureMode,"Medición:","Vertical,Inclinada",false,0);
	
		_cd.addNumber(mostCurrent.deviceRegistry.antennaHeight,"Altura Antena ",0,100,3);

			_cd.addNumber(mostCurrent.deviceRegistry.antennaRadius,"Radio Antena:",0.1d,1,3);
			_cd.addNumber(mostCurrent.deviceRegistry.antennaOffset,"OffSet Antena:",0d,1,3);
			_cd.addNumber(mostCurrent.deviceRegistry.minElevation,"Elevación mínima:",5,90,0);
			_cd.addChoice(mostCurrent.routines._pos_lista(_ba,BA.NumberToString(mostCurrent.deviceRegistry.frequency),"1,2,5,10,20"), "Frecuencia(Hz)","1,2,5,10,20",false,0);

			_cd.addChoice(mostCurrent.deviceRegistry._enlace_rtk, "Enlace:", "Radio Interna,Ntrip Interna,NTRIP Colector,Ntrip WiFi",false,0);
			_cd.addChoice((int) mostCurrent.deviceRegistry.format, "Fomato:", "rtcm3.2,rtcm3.0,rtcm2.0,CMR,CMR+,RTD",false,0);
	
			_cd.addChoice(rtkQuality,"Nivel RTK:","NORMAL,Extra_SAFE,SURVEY",false,0);
			
			// Indexes 1–5 are typed values, 6 is the rate text, 7 and 8 the link and format, and 9
			// the RTK level.
			int _buttonID=_cd.showDialog();

		// Store the values entered in the dialog
		if(_buttonID!=0){
			if(Common.IsNumber(_cd.values[1])) mostCurrent.deviceRegistry.measureMode=(int)mostCurrent.sherpaReceiver.readValue(_ba,_cd.values[1]);
			if(Common.IsNumber(_cd.values[2])) mostCurrent.deviceRegistry.antennaHeight=mostCurrent.sherpaReceiver.readValue(_ba,_cd.values[2]);
			if(Common.IsNumber(_cd.values[3])) mostCurrent.deviceRegistry.antennaRadius=mostCurrent.sherpaReceiver.readValue(_ba,_cd.values[3]);
			if(Common.IsNumber(_cd.values[4])) mostCurrent.deviceRegistry.antennaOffset=mostCurrent.sherpaReceiver.readValue(_ba,_cd.values[4]);
			if(Common.IsNumber(_cd.values[5])) mostCurrent.deviceRegistry.minElevation=mostCurrent.sherpaReceiver.readValue(_ba,_cd.values[5]);
			// The rate is read from the chosen text; for example "20" stores 20.
			mostCurrent.deviceRegistry.frequency=(int)Double.parseDouble(_cd.choiceText[6]);
			mostCurrent.deviceRegistry._enlace_rtk=_cd.selections[7];
			mostCurrent.deviceRegistry.format=_cd.selections[8];
			extraSetting=_cd.choiceText[8];
			rtkQuality=_cd.selections[9];
		}
		_cd.setStatus("Configurando Sensor...");
		// The RTK level and cutoff are sent even when the dialog was cancelled, using the values
		// already held.
		mostCurrent.routines.sendCommand(_ba,"rtkqual "+BA.NumberToString(rtkQuality)+""+mostCurrent.sherpaReceiver.lineEnd, 1);
	    mostCurrent.routines.sendCommand(_ba,"ecutoff "+mostCurrent.sherpaReceiver._formatvalue(_ba,mostCurrent.deviceRegistry.minElevation, 1, (int) (10))+""+mostCurrent.sherpaReceiver.lineEnd, 1);
	    _cd.setStatus("Configurando Sensor...");
		// Link 1 is the internal radio, 2 internal NTRIP, 3 NTRIP through the collector and 4
		// NTRIP over WiFi; other values start no link.
		if(mostCurrent.deviceRegistry._enlace_rtk==1){
			mostCurrent.routines.sendCommand(_ba,"mode rover radio"+mostCurrent.sherpaReceiver.lineEnd, 1);
			int _choice=Common.Msgbox2(BA.ObjectToCharSequence("¿Editar Parámetros de la Radio?"),BA.ObjectToCharSequence("RadioModem"),"Si", "", "No", (Bitmap) (Common.Null), _ba);
			if (_choice==DialogResponse.POSITIVE){
				_configure_radio(_ba, _cd);
			}
		}
		else{
			
			if(mostCurrent.deviceRegistry._enlace_rtk==2) {
				_conexion_ntrip_interno_2(_ba, _cd);
			}
			else{
				
				if(mostCurrent.deviceRegistry._enlace_rtk==3){
					_conexion_ntrip_movil_2(_ba, _cd);
				}
				else{ 
					if(mostCurrent.deviceRegistry._enlace_rtk==4) { 
						_conexion_ntrip_wifi_2(_ba, _cd);
					}
				}
			}
		}
		 
		_cd.setStatus("");
		// The numbers are output intervals in seconds, so GGA and GST go out five times per second
		// and the rest every 5 or 10 seconds, first on the serial port and then on Bluetooth.
		mostCurrent.routines.sendCommand(_ba,"datacast on serial:115200 gga:0.2 gst:0.2 gsv:5 zda:10 gsa:10 gll:10 rmc:10 vtg:10"+mostCurrent.sherpaReceiver.lineEnd, 1);
		mostCurrent.routines.sendCommand(_ba,"datacast on serial:bt gga:0.2 gst:0.2 gsv:5 zda:10 gsa:10 gll:10 rmc:10 vtg:10" +mostCurrent.sherpaReceiver.lineEnd, 1);
		
		Common.Msgbox(BA.ObjectToCharSequence("GPS ROVER Configurado!"), BA.ObjectToCharSequence(""), _ba);
		return "";
	}


/**
 * Uses deviceRegistry's model: 1 and 2-or-more connect differently, and anything lower reports
 * failure without trying.
 */
public static boolean conectarPorModo(BA ba, clsdialog _form) throws Exception{
if (mostCurrent.deviceRegistry._modelo_gps==1) { 
if (true) return _conectar_1(ba, _form);
 }else if(mostCurrent.deviceRegistry._modelo_gps>=2) { 
if (true) return _conectar_2(ba, _form);
 }else {
if (true) return false;
 };
return false;
}
/**
 * Stops output, asks for BESTPOS once per second, and waits up to 3 seconds for a usable reply;
 * success is reported only when a BESTPOS line with more than 5 fields arrived.
 */
public static boolean _conectar_1(BA ba, clsdialog _form) throws Exception{
List _listgps = null;
int _x = 0;
double _t0 = 0;
String _status = "";
_listgps = new List();
_form.showStatus("Tersus Conectando...");
resetModem(ba);
// This log is the handshake: its header carries the port name used in later commands.
mostCurrent._rutinas.sendCommand(ba,"LOG BESTPOSA ONTIME 1"+mostCurrent._sherpareceiver.LineEnding,(int) (1));
_t0 = mostCurrent._rutinas.currentTime(ba);
// poll the receiver for up to 3 seconds until a BESTPOS line with enough fields arrives
while (mostCurrent._rutinas.currentTime(ba)-_t0<=3) {
_status = mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
_form.showStatus("Conectando..."+_status);
// Replies without "BESTPOS" are shown and skipped.
if (mostCurrent._sherpareceiver.indexOf(ba,_status,"BESTPOS")>0) { 
if (mostCurrent._sherpareceiver.indexOf(ba,_status,",")>0) { 
_separator = ",";
 }else if(mostCurrent._sherpareceiver.indexOf(ba,_status," ")>0) { 
_separator = " ";
 }else {
_separator = ",";
 };
_listgps = mostCurrent._sherpareceiver.Split(ba,_status,_separator);
// Five fields or fewer keep waiting, since field 1 must exist to read the port name.
if (_listgps.getSize()>5) { 
_puerto_actual = BA.ObjectToString(_listgps.Get((int) (1)));
_form.showMessage("Puerto Actual: "+_puerto_actual);
_x = (int) (1);
if (true) break;
 };
 };
 }
;
// Sent after a success and after a timeout alike, so the BESTPOS log never stays on; after a
// timeout it uses the previous port name.
mostCurrent._rutinas.sendCommand(ba,"UNLOGALL "+_puerto_actual+mostCurrent._sherpareceiver.LineEnding,(int) (1));
_form.showStatus("");
// _x is 1 only when the loop ended by finding a usable line.
if (_x==1) { 
_form.showMessage("GPS Tersus Conectado...");
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
_form.showStatus("");
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible conectar con GPS Tersus!"),BA.ObjectToCharSequence(""),ba);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}


	/**
	 * Computes a CRC-32 of an address, sends VERSION with it, and polls up to 5 seconds for a
	 * reply holding both "VERSION" and "OK"; on success it turns NMEA output off and identifies
	 * the receiver without a dialog.
	 */
	public static boolean _conectar_2(BA ba, clsdialog clsdialog1) throws Exception {
		List list1 = new List();
		clsdialog1.showStatus("Tersus Conectando...");
		// The configured address is used when it has the "xx:xx:xx:" form, otherwise the device's own MAC address
		if (mostCurrent.sherpaReceiver.mid(ba, (mostCurrent.deviceRegistry.address), 3, 1).equals(":") &&
				mostCurrent.sherpaReceiver.mid(ba, (mostCurrent.deviceRegistry.address), 6, 1).equals(":") &&
				mostCurrent.sherpaReceiver.mid(ba, (mostCurrent.deviceRegistry.address), 9, 1).equals(":")) {
			// The colon test checks 1-based positions 3, 6 and 9, which is where colons sit in a
			// text like "AA:BB:CC:DD:EE:FF".
			crcSeed = _crc32(ba,
					mostCurrent.deviceRegistry.address.getBytes("UTF8"));
			Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent.deviceRegistry.address),
					true);
		} else {
			crcSeed = _crc32(ba,
					mostCurrent.rutinasModule._bluetooth_rover.MacAddress.getBytes("UTF8"));
			Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent.rutinasModule._bluetooth_rover.MacAddress),
					false);
		}

		rutinas.sendCommand(ba, (("VERSION " +
				BA.NumberToString(crcSeed)) + mostCurrent.sherpaReceiver.terminator), 1);
		rutinas.sendCommand(ba, (("VERSION " +
				BA.NumberToString(crcSeed)) + mostCurrent.sherpaReceiver.terminator), 0);

		String sCommand;

		double doubleTime1 = rutinas.currentTime(ba);
		boolean tersusConnected = false;
		// Poll the receiver for up to 5 seconds
		while (rutinas.currentTime(ba) - doubleTime1 <= 5.0) {
			sCommand = rutinas.sendCommand(ba, "", 1);
			{
				clsdialog1.showStatus(("Conectando: " + sCommand));
				// Replies without "VERSION" are only shown; with it, "OK" ends the wait,
				// "#version" is split, and any other reply makes DEVINFO be sent with the same
				// number.
				if (mostCurrent.sherpaReceiver.indexOf(ba, sCommand,
						"VERSION") > 0) {
					if (mostCurrent.sherpaReceiver.indexOf(ba, sCommand,
							",") > 0) {
						sSeparator = ",";
					} else if (mostCurrent.sherpaReceiver.indexOf(ba, sCommand,
							" ") > 0) {
						sSeparator = " ";
					} else {
						sSeparator = ",";

					}

					if (mostCurrent.sherpaReceiver.indexOf(ba, sCommand,
							"OK") > 0) {
						rutinas.sendCommand(ba, (("nmeaout off") + mostCurrent.sherpaReceiver.terminator),
								1);
						tersusConnected = true;
						{
							break;
						}
					} else if (mostCurrent.sherpaReceiver.indexOf(ba, sCommand,
							"#version") > 0) {
						// The split result is not kept, so a "#version" reply by itself never ends
						// the wait.
						mostCurrent.sherpaReceiver.splitText(ba, sCommand,
								",");
					} else {
						rutinas.sendCommand(ba, (("DEVINFO " +
								BA.NumberToString(crcSeed)) + mostCurrent.sherpaReceiver.terminator), 0);
					}

				}

			}
		}
		clsdialog1.showStatus("");

		// tersusConnected turns true only through the "OK" branch above.
		if (tersusConnected) {
			clsdialog1.showMessage("GPS Tersus Conectado...");
			_ident_2(ba, clsdialog1, false);
			return true;
		} else {
			clsdialog1.showStatus("");
			Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible conectar con GPS Tersus!"),
					BA.ObjectToCharSequence(""), ba);
			return false;
		}
	}
 // Puerto usado en el comando INTERFACEMODE
    public static String ntripHost = "";

    // ================= RUTINAS GPRS DE LA APP ==================
    public static boolean _conexion_gprs_movil(final BA ba, final clsdialog dialog) throws Exception{
        // 0.1.- Reset
        resetModem(ba);

        // 0.2.- Cerrar el socket anterior
        rgps._stop_socket(ba);

        // 1.- Caja de selección host Ntrip
        if(!rgps._selecc_ntrip(ba, dialog))
            return false;

        // 2.- Estableciendo conexión
        dialog.setStatus("Realizando Conexi\u00f3n GPRS...");
        // A one-second pause after the status message, before the socket is opened.
        rutinas.pause(ba, 1000L);

        // 3.- Conexión a Internet
        if (rgps._start_socket(ba, 0)){
            // Steps 4 onward run only when _start_socket reports success; a failure shows an error
            // and returns false.
            dialog.showMessage("Conexi\u00f3n GPRS Establecida...");
            dialog.setStatus("");

            // 4.- Continuación de la conexión
            _ptorover(ba, dialog);

            // 4.1.- ENVIAR AL RECEPTOR PARAMETROS RUTINAS
            rutinas.sendCommand(ba,"INTERFACEMODE " + _puerto_actual + " AUTO AUTO ON" + s.commandSuffix, 1);
            // The receiver takes corrections from the host named in ntripHost, from any source id;
            // that field is not assigned in this file.
            rutinas.sendCommand(ba,"RTKSOURCE " + ntripHost + " ANY" + s.commandSuffix, 1);

            // 5.- Activar el timer de envío NTRIP
            rgps._timer_enviar_cd_ntrip_on = true;

            // The timer flag just set is what makes rgps keep forwarding caster data.
            return true;
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible establecer la conexi\u00f3n GPRS Directa..."), BA.ObjectToCharSequence("ERROR:"), ba);
            return false;
        }
    }


	/**
	 * Sets up the receiver's own NTRIP client: selects the operator and network, sets the APN,
	 * gets the source table from a cached .ln2 file, the collector or the receiver, lets the user
	 * pick a source, and sends "roverlink cors" and "mode rover cors". Cancelling the first dialog
	 * returns "false" as text.
	 */
	public static String _conexion_ntrip_interno_2(BA ba, clsdialog dlg_c)
			throws Exception {
		int _boton = 0;
		int _salir = 0;
		List collectedData = new List();
		List availableCommands = new List();
		String _sourcetext = "";
		String serialCommand = "";
		String solutionMode = "";
		availableCommands.Initialize();
		_resetmodem(ba);

		dlg_c.setMessage("Configurando. Espere...!");
		rgps._stop_socket(ba);


		// config Celular
		if (rgps._selecc_operadora_y_ntrip(ba, dlg_c)==false) return BA.ObjectToString(false);
		s fileStrings6 = mostCurrent.sherpaReceiver;
		// The receiver is put idle before its cellular and link settings change.
		rutinas.sendCommand(ba, "mode idle" + fileStrings6.lineEnd, 1);
		ini deviceRegistry10 = mostCurrent.deviceRegistry;
		String comparisonString1 = deviceRegistry10._serv_gprs;
		s fileStrings8 = mostCurrent.sherpaReceiver;
		rutinas.sendCommand(ba, "debugcmd config CELL_APN="
				+ comparisonString1 + fileStrings8.lineEnd, 1);
		List commandList = new List();

		// fichero .ln2 de la red seleccionada, en la tarjeta SD o en los assets
		commandList = s.split(ba,
				rgps._lista_redes, ",");
		// The cache file is named after entry rgps.listIndex − 1 of the network list, so listIndex
		// counts from 1; external storage is tried before the assets folder.
		String comparisonString2 = File.getDirRootExternal()
				+ "/"
				+ BA.ObjectToString(commandList.Get(rgps.listIndex-1))
				+ ".ln2";

		String comparisonString3 = File.getDirAssets()
				+ "/"
				+ BA.ObjectToString(commandList.Get(rgps.listIndex-1))
				+ ".ln2";

		// A cached file that gives an empty list is deleted so the next attempt fetches the table
		// again.
		if (s.fileExists(ba, comparisonString2)) {
			availableCommands = rutinas._lista_ntrip_leer(ba, comparisonString2);
			if (availableCommands.getSize() <= 0) {
				s.deleteFile(ba, comparisonString2);
			}
		} else {
			if (s.fileExists(ba, comparisonString3)) {
				availableCommands = rutinas._lista_ntrip_leer(ba,
						comparisonString3);
				if (availableCommands.getSize() <= 0) {
					s.deleteFile(ba, comparisonString3);
				}
			}
		}
		// The outer loop repeats until a source is accepted (99); a refresh request clears the
		// list and comes back here.
		while (_salir != 99) {
			// si la lista no esta en la tarjeta SD leer mediante modem
			if (availableCommands.getSize() == 0) {
				// The collector is asked for its list only when no cached list was found.
				if (rutinas.hasNtripList(ba) == true) {
					availableCommands = rutinas._leer_lista_ntrip_colector(ba, dlg_c);
				} 
			}
			rutinas.currentTime(ba);
			if (availableCommands.getSize() == 0) {
				availableCommands.Initialize();
				double _t1 = rutinas.currentTime(ba);
				ini deviceRegistry1 = mostCurrent.deviceRegistry;
				String comparisonString4 = deviceRegistry1._direcc_ip; // IP
				ini deviceRegistry2 = mostCurrent.deviceRegistry;
				String comparisonString5 = deviceRegistry2._puerto_ip; // puerto de red
				s fileStrings14 = mostCurrent.sherpaReceiver;
				// The request goes to the receiver, which asks the caster; the reply is collected
				// below.
				String _tot = rutinas.sendCommand(ba,
						"reqsrctbl " + comparisonString4
								+ " " + comparisonString5
								+ fileStrings14.lineEnd, 0);
				// espera la tabla de fuentes durante 30 s como máximo
				while (true) {
					s fileStrings15 = mostCurrent.sherpaReceiver;
					// The wait ends on "<reqsrctbl OK", after 30 seconds, or when rutinas.getState
					// returns 15.
					if (s.indexOf(ba, _tot,
							"<reqsrctbl OK") > 0) {
						break;
					}
					if (Common.Abs(rutinas.currentTime(ba) - _t1) > 30.0) break;
					if (rutinas.getState(ba) == 15) break;

					dlg_c.setMessage("Esperando Lista Ntrip....!");
					_tot = rutinas.sendCommand(ba, "", 1);
					s fileStrings15b = mostCurrent.sherpaReceiver;
					if (s.indexOf(ba, _tot,
							"#ntripsrctbl")> 0) {
						// '*' becomes ',' so the text after it splits off as the last field.
						_tot = _tot.replace("*", ",");
						s fileStrings16 = mostCurrent.sherpaReceiver;
						collectedData = s.split(ba, _tot, 		
								",");

						if (collectedData.getSize() >= 4) {
							// Fields 3 to size − 2 are mount names, skipping the header fields and
							// the last field; for example 7 fields give indexes 3, 4 and 5, three
							// entries.
							for (int i1 = 3; i1 <= (collectedData.getSize() - 2); i1++) {
								// Each name becomes a source-table style line with fixed filler
								// columns, so the dialog below can read columns 1, 3, 4, 5, 6, 9,
								// 10 and 12 as it does for a real table; the filler puts "1" in
								// column 12.
								availableCommands.Add(
												"STR;" + BA.ObjectToString(collectedData.Get(i1))
														+ ";" + BA.ObjectToString(collectedData.Get(i1)) 
                                                        + ";?????;;2;GPS&GLO&????;;;36.00;-3.00;1;1;GNSS Spider;none;B;Y;9600;");

								dlg_c.setMessage(BA
										.ObjectToString(collectedData
												.Get(2)));
							}
						}
					}
				}
			}

			if (availableCommands.getSize() > 0) {
				_sourcetext = rutinas._ntrip_extraer_listado_dlg(ba, availableCommands);
			}
			ini deviceRegistry5 = mostCurrent.deviceRegistry;
			// A stored source index at or past the list size is reset, and a value of 0 or less
			// becomes 1 below, so an out-of-range choice falls back to the first source.
			if (deviceRegistry5._fuente_ntrip >= availableCommands
					.getSize()) {
				ini deviceRegistry6 = mostCurrent.deviceRegistry;
				deviceRegistry6._fuente_ntrip = 0;
			}
			if (availableCommands.getSize() < 1) {
				rutinas.clearNtripList(ba);
				Common.Msgbox(
						BA.ObjectToCharSequence("¡Ha sido Imposible leer lista!"),
						BA.ObjectToCharSequence("Atención...!"), ba);
				return "";
			}
			ini deviceRegistry8 = mostCurrent.deviceRegistry;
			int _i = deviceRegistry8._fuente_ntrip;
			if (_i > availableCommands.getSize()) {
				_i = 1;
			}

			// Each pass rebuilds the dialog for the currently selected source; any result other
			// than -1, 1 or 9 simply shows it again.
			while ((_boton != 1)) {
				if (_i <= 0) {
					_i = 1;
				}
                s fileStrings15 = mostCurrent.sherpaReceiver;
				// Columns are ';'-separated; a line with fewer than 13 columns makes the reads
				// below throw.
				collectedData = s.split(ba, BA
						.ObjectToString(availableCommands
								.Get(_i - 1)), ";");
				dlg_c.setTitle("Elija Fuente:     " + BA.NumberToString(_i)
						+ " de "
						+ BA.NumberToString(availableCommands.getSize()));
				dlg_c.setList(_i, "Lista:", _sourcetext, true, 0);
				dlg_c.addLine("Mount: ",
						BA.ObjectToString(collectedData.Get(1)), 112);
				dlg_c.addLine("Formato: ",
						BA.ObjectToString(collectedData.Get(3)), 150);
				dlg_c.addLine("", BA.ObjectToString(collectedData.Get(4)), 150);
				// Column 5 "0" shows no signal, "1" L1 only, and any other value L1 and L2.
				if ((collectedData.Get(5).equals("0"))) {
					dlg_c.addLine("Señales:", "---------", 0);
				} else if ((collectedData.Get(5).equals("1"))) {
					dlg_c.addLine("Señales:", " L1", 0);
				} else {
					dlg_c.addLine("Señales:", " L1 & L2", 0);
				}
				dlg_c.addLine("Constelación:",
						BA.ObjectToString(collectedData.Get(6)), 0);
				dlg_c.addLine("Lat:" + BA.ObjectToString(collectedData.Get(9)),
						" Lon:" + BA.ObjectToString(collectedData.Get(10)), 0);
				// Column 12 "0" is shown as a single base and "1" as a virtual base; other values
				// are shown as they are.
				if ((collectedData.Get(12).equals("0"))) {
					dlg_c.addLine("Solution:", "Base Simple", 110);
				} else if ((collectedData.Get(12).equals("1"))) {
					dlg_c.addLine("Solution:", "Base Virtual", 110);
				} else {
					dlg_c.addLine("Solution:",
							BA.ObjectToString(collectedData.Get(12)), 110);
				}
				// The last line acts as the refresh entry; choosing it returns 9.
				dlg_c.addLine("", "Actualizar Lista", 400);
				dlg_c.addButtons("", 0, "Aceptar", 1, "", 0);
				_boton = dlg_c.show();
				// -1 means another list entry was picked, so that entry is shown; 1 stores the
				// choice and leaves both loops; 9 drops the external cache and the list so the
				// outer loop fetches them again.
				if (_boton == -1) {
					_i = dlg_c.lastSelection[1];
				} else if (_boton == 1) {
					ini deviceRegistry1 = mostCurrent.deviceRegistry;
					deviceRegistry1._fuente_ntrip = _i;
					_salir = 99;
					break;
				} else if (_boton == 9) {
					s fileStrings16 = mostCurrent.sherpaReceiver;
					s.deleteFile(ba, comparisonString2);
					availableCommands.Initialize();
					_sourcetext = "";
					break;
				}
			}
		}

		ini deviceRegistry14 = mostCurrent.deviceRegistry;
		// The accepted source's mount is stored as both the current and the saved mount.
		deviceRegistry14._mount_ip = BA.ObjectToString(collectedData.Get(1));
		ini deviceRegistry15 = mostCurrent.deviceRegistry;
		ini deviceRegistry16 = mostCurrent.deviceRegistry;
		deviceRegistry15._mount_ip_saved = deviceRegistry16._mount_ip;
		ini deviceRegistry17 = mostCurrent.deviceRegistry;
		// Columns 9 and 10 become the base latitude and longitude; for a generated entry they hold
		// the fixed "36.00" and "-3.00" of the filler.
		deviceRegistry17._latitude = BA.ObjectToNumber(collectedData.Get(9));
		ini deviceRegistry18 = mostCurrent.deviceRegistry;
		deviceRegistry18._longitude = BA.ObjectToNumber(collectedData.Get(10));
		// A virtual base is assumed when column 12 is "1" or the mount name, in upper case,
		// contains "VRS" or "CERC"; every generated entry has "1" there and so gets "vrson".
		if ((collectedData.Get(12).equals("1"))) {
			solutionMode = "vrson";
		} else {
			s fileStrings15 = mostCurrent.sherpaReceiver;
			ini deviceRegistry11 = mostCurrent.deviceRegistry;
			if ((s.indexOf(ba,
					(deviceRegistry11._mount_ip).toUpperCase(), "VRS")) > 0) {
				solutionMode = "vrson";
			} else {
				s fileStrings15b = mostCurrent.sherpaReceiver;
				ini deviceRegistry11b = mostCurrent.deviceRegistry;
				if ((s.indexOf(ba,
						(deviceRegistry11b._mount_ip).toUpperCase(), "CERC")) > 0) {
					solutionMode = "vrson";
				} else {
					solutionMode = "vrsoff";
				}
			}
		}

		String _privateKeyDisplay = "";
		dlg_c.setMessage("Configurando. Espere...!");
		ini deviceRegistry12 = mostCurrent.deviceRegistry;
		// The password is sent in base64, never as plain text.
		_privateKeyDisplay = rgps
				.encodeBase64(
						ba,
						deviceRegistry12._clave_ip);
		ini deviceRegistry13b = mostCurrent.deviceRegistry;
		ini deviceRegistry14b = mostCurrent.deviceRegistry;
		ini deviceRegistry15b = mostCurrent.deviceRegistry;
		ini deviceRegistry16b = mostCurrent.deviceRegistry;
		// The command reads "roverlink cors <ip> <port> <mount> <user> <base64 password>
		// <vrson|vrsoff> 7".
		serialCommand = "roverlink cors "
				+ deviceRegistry13b._direcc_ip + " " + deviceRegistry14b._puerto_ip + " "
				+ deviceRegistry15b._mount_ip + " "
				+ deviceRegistry16b._usuario_ip + " " + _privateKeyDisplay + " "
				+ solutionMode + " 7";

		s fileStrings16b = mostCurrent.sherpaReceiver;
		// The link is defined first and rover mode turned on after, both with a reply wait.
		rutinas.sendCommand(ba, serialCommand + fileStrings16b.lineEnd, 1);
		rutinas.sendCommand(ba, "mode rover cors" + fileStrings16b.lineEnd, 1);
		dlg_c.setMessage("");
		return "";
	}


    /**
     * Connects the app itself to a caster: it gets the rover's GGA (or a fixed sentence), reads
     * the source table over the socket, lets the user pick a source and format, sends the mount
     * request with the GGA, and on acceptance puts the receiver port in automatic mode and starts
     * the NTRIP timer.
     */
    public static boolean _conexion_ntrip_movil(BA ba, clsdialog dialog) throws Exception {
        resetModem(ba);
        // Without internet it stops here, before any socket is touched.
        if (!rutinas.hasInternet(ba)) {
            Common.Msgbox(BA.ObjectToCharSequence("Es necesario disponer de Conexi\u00f3n a Internet!"), BA.ObjectToCharSequence("Atenci\u00f3n..."), ba);
            return false;
        }
        rgps._stop_socket(ba);
        if (!rgps._selecc_ntrip(ba, dialog)) {
            return false;
        }
        dialog.showStatus("Esperando Posici\u00f3n Actual...");
        // The GGA log is enabled only to obtain one position to send to the caster; it is switched
        // off again after the wait.
        rutinas.sendCommand(ba, ("LOG GPGGA ONTIME 1" + s.separator), 0);
        double t02 = rutinas.currentTime(ba);
        String _gga = "";
        while (_gga.equals("") && Common.Abs(rutinas.currentTime(ba) - t02) <= 10.0d) {
            String str = rutinas.sendCommand(ba, "", 1);
            // Only replies longer than 50 characters that contain "GGA" are accepted; the wait
            // lasts at most 10 seconds.
            if (s.length(ba, str) > 50) {
                if (s.indexOf(ba, str, "GGA") > 0) {
                    _gga = str;
                }
            }
        }
        // Fixed GGA sentence used when the receiver reports no position in time
        String _gga2 = _gga.equals("") ? "$GPGGA,095314.00,3722.6274,N,00604.6314,W,1,07,1.4,187.91,M,0.00,M,,*41" : _gga;
        // Stopping the GGA log keeps its sentences out of later replies.
        rutinas.sendCommand(ba, ("unlog gpgga" + s.separator), 1);
        dialog.showStatus("Espere...");
        dialog.showStatus("Realizando Conexi\u00f3n GPRS...");
        rutinas.pause(ba, 1000);
        // A socket that cannot open returns false without a message.
        if (!rgps._start_socket(ba, 0)) {
            return false;
        }
        dialog.showStatus("Leyendo Lista NTRIP...");
        List list1 = new List();
        list1.Initialize();
        // Basic authorization carries base64 of "user:password"; for example "u:p" becomes "dTpw".
        String _usuario_pass_encoded = rgps.encodeBase64(ba, (ini._usuario_ip + ":" + ini._clave_ip));
        String _query = "GET / HTTP/1.0" + s.separator;
        String _query2 = (_query + "User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0" + s.separator);
        String _query3 = (_query2 + "Accept: */*" + s.separator);
        String _query4 = (_query3 + "Connection: close" + s.separator);
        // Two separators end the header block, which the caster needs before it sends the table.
        String _inoutxt = rgps._inoutxt_socket(ba, (_query4 + "Authorization: Basic " + _usuario_pass_encoded + s.separator + s.separator), 0, 1.0d);
        List _str_parts = new List();
        _str_parts.Initialize();
        // Start of the 30-second limit for reading the table.
        double _millis_old = rutinas.currentTime(ba);
        while (true) {
            // Collect the STR lines of the source table until it ends or 30 s pass
            if (s.indexOf(ba, _inoutxt, "ENDSOURCETABLE") <= 0 && Common.Abs(rutinas.currentTime(ba) - _millis_old) <= 30.0d) {
                _inoutxt = rgps._inoutxt_socket(ba, "", 1, 0.1d);
                if (!_inoutxt.equals("")) {
                    dialog.showStatus(("Leyendo: " + _inoutxt));
                }
                // Only lines that start with "STR;" count, and only those with more than 12
                // columns are kept, so column 12 exists when the dialog reads it.
                if (s.indexOf(ba, _inoutxt, "STR;") == 1) {
                    _str_parts = s.split(ba, _inoutxt, ";");
                    if (_str_parts.getSize() > 12) {
                        list1.Add(_inoutxt);
                    }
                    dialog.showStatus(_inoutxt);
                }
            } else {
                dialog.showStatus("");
                rgps._stop_socket(ba);
                // The dialog listing is built only from a non-empty list.
                String titulo = list1.getSize() > 0 ? rutinas._ntrip_extraer_listado_dlg(ba, list1) : "";
                if (ini._fuente_ntrip >= list1.getSize()) {
                    ini._fuente_ntrip = 0;
                }
                if (list1.getSize() >= 1) {
                    int buttonpressed = 0;
                    int i = ini._fuente_ntrip;
                    if (i > list1.getSize()) {
                        i = 1;
                    }
                    // The loop ends only on result 1; -1 selects another entry and any other
                    // result shows the same entry again.
                    while (buttonpressed != 1) {
                        if (i <= 0) {
                            i = 1;
                        }
                        _str_parts = s.split(ba, BA.ObjectToString(list1.Get(i - 1)), ";");
                        String BA_NumberToString = BA.NumberToString(i);
                        dialog.setTitle(("Elija Fuente:     " + BA_NumberToString + " de " + s.toText(ba, list1.getSize())));
                        dialog.showList(i, "Lista:", titulo, true, 0);
                        dialog.addField("Mount: ", BA.ObjectToString(_str_parts.Get(1)), 112);
                        dialog.addField("Formato: ", BA.ObjectToString(_str_parts.Get(3)), 150);
                        dialog.addField("", BA.ObjectToString(_str_parts.Get(4)), 150);
                        if (_str_parts.Get(5).equals("0")) {
                            dialog.addField("Se\u00f1ales:", "---------", 0);
                        } else if (_str_parts.Get(5).equals("1")) {
                            dialog.addField("Se\u00f1ales:", " L1", 0);
                        } else {
                            dialog.addField("Se\u00f1ales:", " L1 & L2", 0);
                        }
                        dialog.addField("Constelaci\u00f3n:", BA.ObjectToString(_str_parts.Get(6)), 0);
                        dialog.addField("Lat:" + BA.ObjectToString(_str_parts.Get(9)), " Lon:" + BA.ObjectToString(_str_parts.Get(10)), 0);
                        BA.ObjectToNumber(_str_parts.Get(12));
                        if (_str_parts.Get(12).equals("0")) {
                            dialog.addField("Solution:", "Base Simple", 110);
                        } else if (_str_parts.Get(12).equals("1")) {
                            dialog.addField("Solution:", "Base Virtual", 110);
                        } else {
                            dialog.addField("Solution:", BA.ObjectToString(_str_parts.Get(12)), 110);
                        }
                        dialog.addButtons("", 0, "Aceptar", 1, "", 0);
                        buttonpressed = dialog.showDialog();
                        if (buttonpressed == -1) {
                            i = dialog.dialogValues[1];
                        } else if (buttonpressed == 1) {
                            ini._fuente_ntrip = i;
                        }
                    }
                    // The chosen mount is stored twice and the source's columns 9 and 10 replace
                    // ini's latitude and longitude.
                    ini._mount_ip = BA.ObjectToString(_str_parts.Get(1));
                    ini.mountName = ini._mount_ip;
                    ini.latitude = BA.ObjectToNumber(_str_parts.Get(9));
                    ini.longitude = BA.ObjectToNumber(_str_parts.Get(10));
                    // The format text is normalized before the searches below; "rtcm3" and "rtcm
                    // 3" are tested before plain "rtcm", so a text like "rtcm 3.2" gives 3 and
                    // "rtcm 2.3" gives 2.
                    _str_parts.Set(3, s.normalize(ba, BA.ObjectToString(_str_parts.Get(3))));
                    // Preselect the correction format from the source's format field
                    if (s.indexOf(ba, BA.ObjectToString(_str_parts.Get(3)), "cmr") > 0) {
                        ini.ntripFormat = 1;
                    } else {
                        if (s.indexOf(ba, BA.ObjectToString(_str_parts.Get(3)), "rtcm3") > 0) {
                            ini.ntripFormat = 3;
                        } else {
                            if (s.indexOf(ba, BA.ObjectToString(_str_parts.Get(3)), "rtcm 3") > 0) {
                                ini.ntripFormat = 3;
                            } else {
                                if (s.indexOf(ba, BA.ObjectToString(_str_parts.Get(3)), "rtcm") > 0) {
                                    ini.ntripFormat = 2;
                                } else {
                                    ini.ntripFormat = 4;
                                }
                            }
                        }
                    }
                    dialog.setTitle("Mount de la Base");
                    dialog.addField("Mount:", ini._mount_ip, 0);
                    // The guessed format preselects the choice; cancelling returns false before
                    // any new connection.
                    dialog.showList(ini.ntripFormat, "Fomato:", "CMR,RTCM,RTCMV3,AUTO", false, 0);
                    if (dialog.showDialog() == 0) {
                        return false;
                    }
                    // Both the index and the text of the chosen format are kept; extraSetting
                    // holds the text.
                    ini.ntripFormat = dialog.dialogValues[2];
                    extraSetting = dialog.dialogChoices[2];
                    double t03 = rutinas.currentTime(ba);
                    // The socket is retried for up to 10 seconds; the request below is sent even
                    // if it never opened.
                    while (!rgps._start_socket(ba, 0) && Common.Abs(rutinas.currentTime(ba) - t03) <= 10.0d) {
                        dialog.showStatus((ini._mount_ip + " Conectando..."));
                    }
                    // The mount request uses HTTP/1.0 with the mount as path.
                    String _query5 = ("GET /" + ini._mount_ip + " HTTP/1.0" + s.separator);
                    String _query6 = (_query5 + "User-Agent: NTRIP TopconNtrip/1.0.0" + s.separator);
                    // The authorization header is added only when both user and password are
                    // non-empty.
                    if (!ini._usuario_ip.equals("") && !ini._clave_ip.equals("")) {
                        _query6 = (_query6 + "Authorization: Basic " + _usuario_pass_encoded + s.separator);
                    }
                    String _query7 = (_query6 + "Accept: */*" + s.separator);
                    String _query8 = (_query7 + "Connection: close" + s.separator);
                    String _query9 = (_query8 + s.separator);
                    // The rover's GGA follows the blank line, so the caster receives the position
                    // along with the request.
                    String _inoutxt2 = rgps._inoutxt_socket(ba, (_query9 + _gga2 + s.separator), 1, 1.0d);
                    double t04 = rutinas.currentTime(ba);
                    while (true) {
                        if (s.indexOf(ba, _inoutxt2, "ERROR") > 0) {
                            break;
                        }
                        if (s.indexOf(ba, _inoutxt2, "Unauthorized") > 0) {
                            break;
                        }
                        // Any reply longer than 5 characters ends the wait, as does 5 seconds
                        // without one.
                        if (s.length(ba, _inoutxt2) > 5 || Common.Abs(rutinas.currentTime(ba) - t04) > 5.0d) {
                            break;
                        }
                        _inoutxt2 = rgps._inoutxt_socket(ba, "", 1, 1.0d);
                        dialog.showStatus(("Esperando Respuesta... " + _inoutxt2));
                    }
                    // Only "Unauthorized" or "ERROR" refuse the connection; other replies and
                    // silence count as accepted.
                    if (s.indexOf(ba, _inoutxt2, "Unauthorized") > 0 || s.indexOf(ba, _inoutxt2, "ERROR") > 0) {
                        Common.Msgbox(BA.ObjectToCharSequence(("\u00a1CONEXION no Autorizada!" + s.separator + _inoutxt2)), BA.ObjectToCharSequence(""), ba);
                        rgps._stop_socket(ba);
                        return false;
                    }
                    dialog.showStatus("");
                    // The port is set to automatic interface mode so it accepts the corrections
                    // forwarded to it.
                    rutinas.sendCommand(ba, ("INTERFACEMODE " + _puerto_actual + " AUTOMATIC AUTOMATIC ON" + s.separator), 1);
                    rgps._timer_enviar_cd_ntrip_on = true;
                    return true;
                }
                // Reached when the table gave no usable lines; the error routine runs before the
                // message.
                rutinas.showError(ba);
                Common.Msgbox(BA.ObjectToCharSequence("Imposible leer lista..."), BA.ObjectToCharSequence(""), ba);
                return false;
            }
        }
    }


    /**
     * Variant for model 2 or more where the app connects to the caster and passes data to the
     * receiver: it gets a GGA through nmeaout, reads the table, picks a source and format, sends
     * the mount request, and then sends "roverlink pda" and "mode rover pda".
     */
    public static boolean _conexion_ntrip_movil_2(BA ba, clsdialog clsdialog) throws Exception {
        resetModem(ba);
        // No internet means no change to the receiver besides the reset above.
        if (!mostCurrent.utils.isInternetAvailable(ba)) {
            Common.Msgbox(BA.ObjectToCharSequence("Es necesario disponer de Conexi\u00f3n a Internet!"), BA.ObjectToCharSequence("Atenci\u00f3n..."), ba);
            return false;
        }
        mostCurrent.coordinateConverter._stop_socket(ba);
        if (!mostCurrent.coordinateConverter._selecc_ntrip(ba, clsdialog)) {
            return false;
        }
        rutinas rutinas = mostCurrent._rutinas;
        // The receiver is put idle before switching its NMEA output on for the position wait.
        rutinas.sendCommand(ba, "mode idle" + s.lineEnd, 1);
        clsdialog.setStatus("Esperando Posici\u00f3n Actual...");
        // One GGA per second at 115200 baud; resetModem below switches it off again.
        rutinas.sendCommand(ba, "nmeaout on 115200 gga:1" + s.lineEnd, 1);
        double waitStart = rutinas._tiempotranscurrido(ba);
        String ggaLine = "";
        // Wait up to 10 seconds for a GGA sentence from the receiver
        while (ggaLine.equals("")) {
            if (Common.Abs(rutinas._tiempotranscurrido(ba) - waitStart) > 10.0d) {
                break;
            }
            String received = rutinas.sendCommand(ba, "", 1);
            if (s._len(ba, received) > 50) {
                if (s._indexof(ba, received, "GGA") > 0) {
                    ggaLine = received;
                }
            }
        }
        String gga = ggaLine;
        if (ggaLine.equals("")) {
            gga = "$GPGGA,095314.00,3722.6274,N,00604.6314,W,1,07,1.4,187.91,M,0.00,M,,*41";
        }
        // Output is stopped again so GGA sentences do not mix into later replies.
        resetModem(ba);
        clsdialog.setStatus("Espere...");
        clsdialog.setStatus("Realizando Conexi\u00f3n GPRS...");
        rutinas.pause(ba, 1000L);
        if (!mostCurrent.coordinateConverter._start_socket(ba, 0)) {
            return false;
        }
        clsdialog.setStatus("Leyendo Lista NTRIP...");
        List list = new List();
        list.Initialize();
        ini deviceRegistry = mostCurrent.deviceRegistry;
        // Credentials are encoded once and reused for both the table request and the mount
        // request.
        String credentials = rgps._encodebase64(ba, deviceRegistry._usuario_ip + ":" + deviceRegistry._clave_ip);
        String tableRequest = ("GET / HTTP/1.0" + s.lineEnd) + "User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0" + s.lineEnd;
        tableRequest = tableRequest + "Accept: */*" + s.lineEnd;
        tableRequest = tableRequest + "Connection: close" + s.lineEnd;
        tableRequest = tableRequest + "Authorization: Basic " + credentials + s.lineEnd + s.lineEnd;
        // The first chunk is read with the request; the loop below reads the rest.
        String line = rgps._inoutxt_socket(ba, tableRequest, 0, 1.0d);
        List fields = new List();
        fields.Initialize();
        double readStart = rutinas._tiempotranscurrido(ba);
        // Read the source table until its end marker or a 30 second timeout
        while (true) {
            if (s._indexof(ba, line, "ENDSOURCETABLE") > 0) {
                break;
            }
            if (Common.Abs(rutinas._tiempotranscurrido(ba) - readStart) > 30.0d) {
                break;
            }
            line = rgps._inoutxt_socket(ba, "", 1, 0.1d);
            if (!line.equals("")) {
                clsdialog.setStatus("Leyendo: " + line);
            }
            // Every "STR;" line is kept here, without a column count check.
            if (s._indexof(ba, line, "STR;") == 1) {
                fields = s._split(ba, line, ";");
                list.Add(line);
                clsdialog.setStatus(line);
            }
        }
        clsdialog.setStatus("");
        mostCurrent.coordinateConverter._stop_socket(ba);
        String sourceListing = "";
        if (list.getSize() > 0) {
            sourceListing = rutinas._ntrip_extraer_listado_dlg(ba, list);
        }
        // An out-of-range stored source falls back to the first one, as in the other NTRIP
        // dialogs.
        if (deviceRegistry._fuente_ntrip >= list.getSize()) {
            deviceRegistry._fuente_ntrip = 0;
        }
        if (list.getSize() >= 1) {
            int source = deviceRegistry._fuente_ntrip;
            if (source > list.getSize()) {
                source = 1;
            }
            int selection = 0;
            while (selection != 1) {
                if (source <= 0) {
                    source = 1;
                }
                fields = s._split(ba, BA.ObjectToString(list.Get(source - 1)), ";");
                String sourceNumber = BA.NumberToString(source);
                clsdialog.setTitle("Elija Fuente:     " + sourceNumber + " de " + s._totext(ba, list.getSize()));
                clsdialog.addList(source, "Lista:", sourceListing, true, 0);
                clsdialog.addRow("Mount: ", BA.ObjectToString(fields.Get(1)), 112);
                clsdialog.addRow("Formato: ", BA.ObjectToString(fields.Get(3)), 150);
                clsdialog.addRow("", BA.ObjectToString(fields.Get(4)), 150);
                if (fields.Get(5).equals("0")) {
                    clsdialog.addRow("Se\u00f1ales:", "---------", 0);
                } else if (fields.Get(5).equals("1")) {
                    clsdialog.addRow("Se\u00f1ales:", " L1", 0);
                } else {
                    clsdialog.addRow("Se\u00f1ales:", " L1 & L2", 0);
                }
                clsdialog.addRow("Constelaci\u00f3n:", BA.ObjectToString(fields.Get(6)), 0);
                clsdialog.addRow("Lat:" + BA.ObjectToString(fields.Get(9)), " Lon:" + BA.ObjectToString(fields.Get(10)), 0);
                BA.ObjectToNumber(fields.Get(12));
                if (fields.Get(12).equals("0")) {
                    clsdialog.addRow("Solution:", "Base Simple", 110);
                } else if (fields.Get(12).equals("1")) {
                    clsdialog.addRow("Solution:", "Base Virtual", 110);
                } else {
                    clsdialog.addRow("Solution:", BA.ObjectToString(fields.Get(12)), 110);
                }
                // The buttons are added when the dialog is shown, and waitForSelection returns the
                // pressed result.
                clsdialog.showDialog("", 0, "Aceptar", 1, "", 0);
                // -1 changes the selected entry, 1 accepts it; other values redisplay.
                selection = clsdialog.waitForSelection();
                if (selection == -1) {
                    source = clsdialog.results[1];
                } else if (selection == 1) {
                    deviceRegistry._fuente_ntrip = source;
                }
            }
            // The mount is stored in _mount_ip and mountLabel, and the source's columns 9 and 10
            // become the base coordinates.
            deviceRegistry._mount_ip = BA.ObjectToString(fields.Get(1));
            deviceRegistry.mountLabel = deviceRegistry._mount_ip;
            deviceRegistry._latitude = BA.ObjectToNumber(fields.Get(9));
            deviceRegistry._longitude = BA.ObjectToNumber(fields.Get(10));
            String vrsMode = "vrsoff";
            // Only column 12 decides the virtual base mode here; the mount name is not examined.
            if (fields.Get(12).equals("1")) {
                vrsMode = "vrson";
            }
            // Lowering the case lets the searches below match; for example "RTCM 3.2" becomes
            // "rtcm 3.2" and gives code 3.
            fields.Set(3, s.toLower(ba, BA.ObjectToString(fields.Get(3))));
            if (s._indexof(ba, BA.ObjectToString(fields.Get(3)), "cmr") > 0) {
                deviceRegistry.formatCode = 1;
            } else {
                if (s._indexof(ba, BA.ObjectToString(fields.Get(3)), "rtcm3") > 0) {
                    deviceRegistry.formatCode = 3;
                } else {
                    if (s._indexof(ba, BA.ObjectToString(fields.Get(3)), "rtcm 3") > 0) {
                        deviceRegistry.formatCode = 3;
                    } else {
                        if (s._indexof(ba, BA.ObjectToString(fields.Get(3)), "rtcm") > 0) {
                            deviceRegistry.formatCode = 2;
                        } else {
                            deviceRegistry.formatCode = 4;
                        }
                    }
                }
            }
            double connectStart = rutinas._tiempotranscurrido(ba);
            while (true) {
                // Up to 10 seconds of retries; the request is sent even if no socket opened.
                if (rgps._start_socket(ba, 0)) {
                    break;
                }
                if (Common.Abs(rutinas._tiempotranscurrido(ba) - connectStart) > 10.0d) {
                    break;
                }
                clsdialog.setStatus(deviceRegistry._mount_ip + " Conectando...");
            }
            String mountPoint = deviceRegistry._mount_ip;
            String mountRequest = "GET /" + mountPoint + " HTTP/1.0" + s.lineEnd;
            mountRequest = mountRequest + "User-Agent: NTRIP TopconNtrip/1.0.0" + s.lineEnd;
            // Authorization is added only when both user and password are set.
            if (!deviceRegistry._usuario_ip.equals("")) {
                if (!deviceRegistry._clave_ip.equals("")) {
                    mountRequest = mountRequest + "Authorization: Basic " + credentials + s.lineEnd;
                }
            }
            mountRequest = mountRequest + "Accept: */*" + s.lineEnd;
            mountRequest = mountRequest + "Connection: close" + s.lineEnd;
            mountRequest = mountRequest + s.lineEnd;
            // The mount request and the GGA go out together, the GGA after the blank line.
            String reply = rgps._inoutxt_socket(ba, (mountRequest + gga) + s.lineEnd, 1, 1.0d);
            double replyStart = rutinas._tiempotranscurrido(ba);
            while (true) {
                if (s._indexof(ba, reply, "ERROR") > 0) {
                    break;
                }
                if (s._indexof(ba, reply, "Unauthorized") > 0) {
                    break;
                }
                // Any reply over 5 characters ends the wait; only "Unauthorized" and "ERROR" are
                // refused. Other replies, or none after 5 seconds, still go on to configure the
                // receiver.
                if (s._len(ba, reply) > 5) {
                    break;
                }
                if (Common.Abs(rutinas._tiempotranscurrido(ba) - replyStart) > 5.0d) {
                    break;
                }
                reply = rgps._inoutxt_socket(ba, "", 1, 1.0d);
                clsdialog.setStatus("Esperando Respuesta... " + reply);
            }
            // Either refusal text closes the socket and returns false; everything else continues.
            if (s._indexof(ba, reply, "Unauthorized") > 0) {
                Common.Msgbox(BA.ObjectToCharSequence("\u00a1CONEXION no Autorizada!" + s.lineEnd + reply), BA.ObjectToCharSequence(""), ba);
                mostCurrent.coordinateConverter._stop_socket(ba);
                return false;
            } else {
                if (s._indexof(ba, reply, "ERROR") > 0) {
                    Common.Msgbox(BA.ObjectToCharSequence("\u00a1CONEXION no Autorizada!" + s.lineEnd + reply), BA.ObjectToCharSequence(""), ba);
                    mostCurrent.coordinateConverter._stop_socket(ba);
                    return false;
                }
            }
            clsdialog.setStatus("");
            // The receiver gets the password in base64, encoded on its own, unlike the
            // user:password pair sent to the caster.
            String encodedPassword = rgps._encodebase64(ba, deviceRegistry._clave_ip);
            String address = deviceRegistry._direcc_ip;
            String port = deviceRegistry._puerto_ip;
            String mount = deviceRegistry._mount_ip;
            // The command reads "roverlink pda <ip> <port> <mount> <user> <base64 password>
            // <vrson|vrsoff> 7".
            String roverLink = "roverlink pda " + address + " " + port + " " + mount + " " + deviceRegistry._usuario_ip + " " + encodedPassword + " " + vrsMode + " 7";
            rutinas.sendCommand(ba, roverLink + s.lineEnd, 1);
            rutinas.sendCommand(ba, "mode rover pda" + s.lineEnd, 1);
            // The timer flag starts forwarding caster data to the receiver.
            mostCurrent.coordinateConverter._timer_enviar_cd_ntrip_on = true;
            return true;
        }
        rutinas._mensajeerror(ba);
        Common.Msgbox(BA.ObjectToCharSequence("Imposible leer lista..."), BA.ObjectToCharSequence(""), ba);
        return false;
    }


    /**
     * Same source selection as _conexion_ntrip_interno_2, but it first asks for WiFi name and key,
     * waits for the table with _enviar_y_esperar, and allows ESC to stop the wait. It ends by
     * sending "roverlink cors" and "mode rover cors".
     */
    public static String _conexion_ntrip_wifi_2(BA ba, clsdialog dialogo) throws Exception {
        List campos = new List();
        List listaNtrip = new List();
        listaNtrip.Initialize();
        _resetmodem(ba);
        dialogo._mostrar_mensaje("Configurando. Espere...!");
        rgps._stop_socket(ba);
        if (!rgps._selecc_ntrip(ba, dialogo)) {
            return BA.ObjectToString(false);
        }
        // The reply to "mode idle" becomes the first text the table wait tests, so an "<reqsrctbl
        // OK" in it would skip the request.
        String respuesta = rutinas._enviar_comando(ba,
                "mode idle"
                + s._crlf,
                1);
        dialogo._titulo("WIFI");
        dialogo._anadir_campo(rgps._wifi_nombre,
                "Nombre:", 150);
        dialogo._anadir_campo(rgps._wifi_clave,
                "Clave:", 150);
        // Cancelling the WiFi dialog ends the configuration and returns before any list is read.
        int resultado = dialogo._mostrar();
        if (resultado == 0) {
            rutinas._finalizar_configuracion(ba);
            dialogo._aviso("Operaci\u00f3n Abortada!");
            return "";
        }
        // The WiFi name and key are kept in rgps fields for later use.
        rgps._wifi_nombre = dialogo._valores[1];
        rgps._wifi_clave = dialogo._valores[2];
        List redes = s._split(ba,
                rgps._lista_redes, ",");
        // Cached source table of the selected network: external storage first, then assets
        String rutaExterna = File.getDirRootExternal() + "/"
                + BA.ObjectToString(redes.Get(rgps.listIndex
                - 1)) + ".ln2";
        String rutaAssets = File.getDirAssets() + "/"
                + BA.ObjectToString(redes.Get(rgps.listIndex
                - 1)) + ".ln2";
        // The cache lookup is the same as in _conexion_ntrip_interno_2: external storage first,
        // then assets, with empty files deleted.
        if (s._existe_fichero(ba,
                rutaExterna)) {
            listaNtrip = rutinas._lista_ntrip_leer(ba, rutaExterna);
            if (listaNtrip.getSize() <= 0) {
                s._borrar_fichero(ba,
                        rutaExterna);
            }
        } else {
            if (s._existe_fichero(ba,
                    rutaAssets)) {
                listaNtrip = rutinas._lista_ntrip_leer(ba, rutaAssets);
                if (listaNtrip.getSize() <= 0) {
                    s._borrar_fichero(ba,
                            rutaAssets);
                }
            }
        }
        String listadoDlg = "";
        int boton = 0;
        // The outer loop ends once a source is accepted and resultado is set to 99.
        while (resultado != 99) {
            if (listaNtrip.getSize() == 0) {
                if (rutinas._colector_conectado(ba)) {
                    listaNtrip = rutinas._leer_lista_ntrip_colector(ba, dialogo);
                }
            }
            rutinas._segundos_actuales(ba);
            // An empty list after the collector attempt makes the receiver ask the caster
            // directly.
            if (listaNtrip.getSize() == 0) {
                listaNtrip.Initialize();
                double inicio = rutinas._segundos_actuales(ba);
                // Ask the receiver for the source table until it answers, 30 s pass or ESC is pressed
                while (true) {
                    if (s._instr(ba,
                            respuesta, "<reqsrctbl OK") > 0) {
                        break;
                    }
                    if (Common.Abs(rutinas._segundos_actuales(ba) - inicio) > 30.0) {
                        break;
                    }
                    // A read count of 27, the ESC key code, stops the wait.
                    if (rutinas._readcount(ba) == 27) {
                        break;
                    }
                    String direccion = ini._direcc_ip;
                    String puerto = ini._puerto_ip;
                    // Each pass sends the request again and waits up to 5000 for a reply, showing
                    // the waiting message meanwhile.
                    respuesta = rutinas._enviar_y_esperar(ba,
                            "reqsrctbl " + direccion + " " + puerto
                            + s._crlf,
                            1, true, 5000, "Esperando Lista Ntrip....!");
                    if (s._instr(ba,
                            respuesta, "#ntripsrctbl") > 0) {
                        respuesta = respuesta.replace("*", ",");
                        campos = s._split(ba,
                                respuesta, ",");
                        if (campos.getSize() >= 4) {
                            // As in the other table parsers, fields 3 to size − 2 become filler
                            // entries and the last field is skipped.
                            int ultimo = campos.getSize() - 2;
                            for (int indice = 3; indice <= ultimo; indice++) {
                                listaNtrip.Add("STR;" + BA.ObjectToString(campos.Get(indice)) + ";"
                                        + BA.ObjectToString(campos.Get(indice))
                                        + ";?????;;2;GPS&GLO&????;;;36.00;-3.00;1;1;GNSS Spider;none;B;Y;9600;");
                                dialogo._mostrar_mensaje(BA.ObjectToString(campos.Get(2)));
                            }
                        }
                    }
                }
            }
            if (listaNtrip.getSize() > 0) {
                listadoDlg = rutinas._ntrip_extraer_listado_dlg(ba, listaNtrip);
            }
            // An out-of-range stored choice is reset and then raised to 1 below.
            if (ini._fuente_ntrip >= listaNtrip.getSize()) {
                ini._fuente_ntrip = 0;
            }
            if (listaNtrip.getSize() < 1) {
                rutinas._finalizar_configuracion(ba);
                Common.Msgbox(BA.ObjectToCharSequence("\u00a1Ha sido Imposible leer lista!"),
                        BA.ObjectToCharSequence("Atenci\u00f3n...!"), ba);
                return "";
            }
            // Stored choices are 1-based, matching the list.Get(fuente − 1) read below.
            int fuente = ini._fuente_ntrip;
            if (fuente > listaNtrip.getSize()) {
                fuente = 1;
            }
            // Each pass shows the currently selected source; results other than -1, 1 and 9 show
            // it again.
            while (boton != 1) {
                if (fuente <= 0) {
                    fuente = 1;
                }
                campos = s._split(ba,
                        BA.ObjectToString(listaNtrip.Get(fuente - 1)), ";");
                dialogo._titulo("Elija Fuente:     "
                        + BA.NumberToString(fuente) + " de " + BA.NumberToString(listaNtrip.getSize()));
                dialogo._anadir_lista(fuente,
                        "Lista:", listadoDlg, true, 0);
                dialogo._anadir_etiqueta("Mount: ",
                        BA.ObjectToString(campos.Get(1)), 112);
                dialogo._anadir_etiqueta("Formato: ",
                        BA.ObjectToString(campos.Get(3)), 150);
                dialogo._anadir_etiqueta("",
                        BA.ObjectToString(campos.Get(4)), 150);
                if (campos.Get(5).equals("0")) {
                    dialogo._anadir_etiqueta("Se\u00f1ales:",
                            "---------", 0);
                } else if (campos.Get(5).equals("1")) {
                    dialogo._anadir_etiqueta("Se\u00f1ales:",
                            " L1", 0);
                } else {
                    dialogo._anadir_etiqueta("Se\u00f1ales:",
                            " L1 & L2", 0);
                }
                dialogo._anadir_etiqueta("Constelaci\u00f3n:",
                        BA.ObjectToString(campos.Get(6)), 0);
                dialogo._anadir_etiqueta("Lat:"
                        + BA.ObjectToString(campos.Get(9)), " Lon:" + BA.ObjectToString(campos.Get(10)), 0);
                if (campos.Get(12).equals("0")) {
                    dialogo._anadir_etiqueta("Solution:",
                            "Base Simple", 110);
                } else if (campos.Get(12).equals("1")) {
                    dialogo._anadir_etiqueta("Solution:",
                            "Base Virtual", 110);
                } else {
                    dialogo._anadir_etiqueta("Solution:",
                            BA.ObjectToString(campos.Get(12)), 110);
                }
                dialogo._anadir_etiqueta("",
                        "Actualizar Lista", 400);
                dialogo._botones("",
                        0, "Aceptar", 1, "", 0);
                boton = dialogo._mostrar();
                if (boton == -1) {
                    // Another source was picked in the list: show it
                    fuente = dialogo._indices[1];
                } else {
                    // Accepting stores the choice and sets resultado to 99 for the outer loop.
                    if (boton == 1) {
                        ini._fuente_ntrip = fuente;
                        resultado = 99;
                        // continue re-tests boton != 1, which is now false, so the inner loop ends
                        // and the outer loop stops on 99.
                        continue;
                    }
                    if (boton == 9) {
                        // Refresh: drop the cached table and ask again
                        s._borrar_fichero(ba,
                                rutaExterna);
                        listaNtrip.Initialize();
                        listadoDlg = "";
                        break;
                    }
                }
            }
        }
        // The mount is also stored as the previous one, and columns 9 and 10 become the base
        // coordinates.
        ini._mount_ip = BA.ObjectToString(campos.Get(1));
        ini._mount_ip_anterior = ini._mount_ip;
        ini._latitud_base = BA.ObjectToNumber(campos.Get(9));
        ini._longitud_base = BA.ObjectToNumber(campos.Get(10));
        String modoVrs;
        // A virtual base is used when column 12 is "1" or the upper-case mount contains "VRS" or
        // "CERC"; otherwise "vrsoff".
        if (!campos.Get(12).equals("1")) {
            if (s._instr(ba,
                    ini._mount_ip.toUpperCase(), "VRS") <= 0) {
                if (s._instr(ba,
                        ini._mount_ip.toUpperCase(), "CERC") <= 0) {
                    modoVrs = "vrsoff";
                } else {
                    modoVrs = "vrson";
                }
            } else {
                modoVrs = "vrson";
            }
        } else {
            modoVrs = "vrson";
        }
        dialogo._mostrar_mensaje("Configurando. Espere...!");
        new List().Initialize();
        // The password goes to the receiver in base64.
        String clave = rgps.encodeBase64(ba,
                ini._clave_ip);
        String direccion = ini._direcc_ip;
        String puerto = ini._puerto_ip;
        String mount = ini._mount_ip;
        // The command reads "roverlink cors <ip> <port> <mount> <user> <base64 password>
        // <vrson|vrsoff> 7".
        String comando = "roverlink cors " + direccion + " " + puerto + " " + mount + " " + ini._usuario_ip + " " + clave + " " + modoVrs
                + " 7";
        rutinas._enviar_comando(ba,
                comando
                + s._crlf,
                1);
        rutinas._enviar_comando(ba,
                "mode rover cors"
                + s._crlf,
                1);
        dialogo._mostrar_mensaje("");
        return "";
    }


//************************/Tersus Functions
//****************************************************************************
	public static String recordGpsLog(BA ba, clsdialog dlg) throws Exception
	{
		byte[] buffer = {};
		File.OutputStreamWrapper foutstream = null;
		String ruta = "";
		int lasttime = 0;
		String tmp = "";
		int KEY_ESC = 27;
		int v_key = 0;
		int ret_dlg = 0;

		//Valores por defecto    
		buffer = new byte[4096];

		// The form repeats while the user declines to overwrite an existing file.
		while (true)
		{
			//Un resultado 99 del formulario deja la ruta vacia y sale del bucle
			if (ret_dlg == 99)
			{
				ruta = "";
				break;
			}

			//Crear formulario de Datos
			dlg.setMode("ESTATICO");
			dlg.addTextInput("", "Nombre Fichero:", 0);
			dlg.addListInput(lasttime, "Intervalo (seg.):", "1,2,5,10,15,30,60", false, 0);
			// A result of 0 aborts with a message and no file is opened.
			ret_dlg = dlg.showDialog();

			if (ret_dlg == 0)
			{
				dlg.showMessage("Operaci\u00f3n Abortada...!!");
				return "";
			}

			// The file path is the data folder plus the entered name plus ".log"; for example
			// "obs1" gives ".../obs1.log".
			ruta = gpstersus.mostCurrent.deviceRegistry._data_path + "/" + dlg.inputValues[1] + ".log";
			tmp = dlg.listValues[2];
			// The chosen interval text becomes an integer; for example "15" gives 15.
			lasttime = (int) Double.parseDouble(tmp);

			//Si ya existe el Fichero, mostramos un aviso y preguntamos...
			if (gpstersus.mostCurrent.sherpaReceiver.fileExists(ba, ruta) == true)
			{
				// "Yes" deletes the old file and leaves the loop; "No" shows the form again.
				int ret_ask = dlg.askYesNo("El Fichero ya existe, Borrar?", "Atenci\u00f3n...!", "Si", "", "No", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
				if (ret_ask == Common.DialogResponse.POSITIVE)
				{
					//Si es Si, entonces borramos el fichero y salimos del bucle...
					gpstersus.mostCurrent.sherpaReceiver.deleteFile(ba, ruta);
					break;
				}
			}
			else
			{
				//si no existe, salimos del bucle!
				break;
			}
		}


		//reseteamos...
		resetModem(ba);

		// OpenOutput needs the folder and the file name separately, so the path is split here.
		String v_file = gpstersus.mostCurrent.routines._extraer_ruta_fichero(ba, ruta);
		String v_name = gpstersus.mostCurrent.routines._extraer_nombre_fichero(ba, ruta, true);

		foutstream = new File.OutputStreamWrapper();
		// false opens the file for writing from the start rather than appending.
		foutstream = File.OpenOutput(v_file, v_name, false);

		dlg.showMessage("Abriendo Fichero...!");
		dlg.showStatus("Activando Mensajes....!");
		// Only the raw measurements follow the chosen interval; the ionosphere and ephemeris logs
		// are sent when their content changes.
		gpstersus.mostCurrent.routines.sendCommand(ba, "LOG RANGECMP ONTIME " + BA.NumberToString(lasttime) + gpstersus.mostCurrent.sherpaReceiver.lineEnd, 1);
		gpstersus.mostCurrent.routines.sendCommand(ba, "LOG IONUTC ONCHANGED" + gpstersus.mostCurrent.sherpaReceiver.lineEnd, 1);
		dlg.showStatus("Activando Mensajes....!");
		gpstersus.mostCurrent.routines.sendCommand(ba, "LOG GPSEPHEM ONCHANGED" + gpstersus.mostCurrent.sherpaReceiver.lineEnd, 1);
		gpstersus.mostCurrent.routines.sendCommand(ba, "LOG GLOEPHEMERIS ONCHANGED" + gpstersus.mostCurrent.sherpaReceiver.lineEnd, 1);

		//Grabamos hasta que se pulse ESC.
		v_key = 0;
		// Each pass polls the key state without blocking, so recording continues until ESC (27) is
		// seen.
		while (v_key != KEY_ESC)
		{
			//Esperamos Tecla, sin bloquear...
			v_key = gpstersus.mostCurrent.routines._readcount(ba);
			// The 250 ms pause sets how often the input is drained.
			gpstersus.mostCurrent.routines.delay(ba, 250L);
			//Si hay datos disponibles, los grabamos en el Fichero...
			int maxbyte_avril = gpstersus.mostCurrent.mainModule._inputstream.BytesAvailable();
			if (maxbyte_avril > 0)
			{
				//Comprobamos por si estan pasando millones de bytes...
				//y que su buffer de Entrada no se llene...
				if (maxbyte_avril > 4096)
				{
					// The count is capped at the buffer size so ReadBytes never writes past the
					// 4096-byte buffer; the remainder is read on later passes.
					maxbyte_avril = 4096;
				}
				// Read and write use the same count, so the file receives exactly the bytes taken
				// from the stream.
				gpstersus.mostCurrent.mainModule._inputstream.ReadBytes(buffer, 0, maxbyte_avril);
				foutstream.WriteBytes(buffer, 0, maxbyte_avril);

				dlg.showStatus("Grabando " + BA.NumberToString(maxbyte_avril) + " Bytes. Pulse ESC para Parar!");
			}
		}
		// The file is closed before the logs are turned off, so the replies to the UNLOG commands
		// are not written to it.
		foutstream.Close();

		//Deshabilitamos los comandos creados por Nosotros
		resetModem(ba);
		dlg.showStatus("DesActivando Mensajes....!");
		// Each log turned on above is turned off by name.
		gpstersus.mostCurrent.routines.sendCommand(ba, "UNLOG RANGECMP" + gpstersus.mostCurrent.sherpaReceiver.lineEnd, 1);
		gpstersus.mostCurrent.routines.sendCommand(ba, "UNLOG IONUTC" + gpstersus.mostCurrent.sherpaReceiver.lineEnd, 1);
		dlg.showStatus("DesActivando Mensajes....!");
		gpstersus.mostCurrent.routines.sendCommand(ba, "UNLOG GPSEPHEM" + gpstersus.mostCurrent.sherpaReceiver.lineEnd, 1);
		gpstersus.mostCurrent.routines.sendCommand(ba, "UNLOG GLOEPHEMERIS" + gpstersus.mostCurrent.sherpaReceiver.lineEnd, 1);
		dlg.showStatus("");

		//Mostramos mensaje de que se han Grabado datos en Fichero
		Common.Msgbox(BA.ObjectToCharSequence("Fichero Generado en: " + gpstersus.mostCurrent.sherpaReceiver.lineEnd + ruta), BA.ObjectToCharSequence("Atenci\u00f3n..."), ba);
		return "";
	}


	/**
	 * Starts a static recording on model 2 or more: it stops any earlier recording, asks for
	 * measurement type, antenna, elevation, names, interval, duration and RINEX version, sends
	 * "staticrecd manual", and waits up to 5 seconds for "staticcfg OK", cancelling the recording
	 * if that reply never comes.
	 */
	public static String _estatico_2(BA ba, clsdialog dialog) throws Exception {
        String antennaType;
        String rec = "";
        String nombrefichero = "";
        String nombrePto = "";
        int intervelo = 0;
        int subinvel = 0;
        String cmd = "";
        double inicio = 0;
        int duracion = 0;
        // The default file name is the station name, an underscore and the tag from fileTag.
        nombrefichero = mostCurrent.deviceRegistry.stationName + "_" + mostCurrent.routines.fileTag(ba, true);
        nombrePto = mostCurrent.deviceRegistry.stationName;
        // The receiver is put idle and any running recording is stopped before the new settings
        // are asked for.
        mostCurrent.routines.sendCommand(ba, "mode idle" + mostCurrent.textUtils.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "staticrecd off" + mostCurrent.textUtils.lineEnd, 1);
        dialog.showMessage("Parando Grabaciones anteriores...!!");
        dialog.setTitle("ESTATICO");
        dialog.addChoice(1, "Medición:", "Vertical(C.F.),Inclinada,Bastón", false, 0);
        dialog.addNumber(mostCurrent.deviceRegistry.antennaHeight, "Altura Antena ", 0.0d, 100.0d, 3);
        dialog.addNumber(mostCurrent.deviceRegistry.antennaOffset, "OffSet Antena:", 0.0d, 1.0d, 3);
        dialog.addNumber(mostCurrent.deviceRegistry.elevationMin, "Elevación mínima:", 5.0d, 90.0d, 0);
        dialog.addTextField(nombrefichero, "Nombre Fichero:", 0);
        dialog.addTextField(nombrePto, "Nombre Pto:", 0);
        dialog.addChoice(0, "Intervalo (seg.):", "1,2,5,10,15,30,60", false, 0);
        dialog.addNumber(15, "Duración: ", 0.0d, 0.0d, 0);
        dialog.addChoice(0, "Rinex V.:", "Ninguna,Rinex2.1,Rinex3.02,Rinex3.04", false, 0);
        // A result of 0 aborts with a message; nothing else is sent.
        if (dialog.show() == 0) {
            dialog.showMessage("Operación Abortada...!!");
            return "";
        }
        int iAntena;
        // The antenna code is the chosen position minus 1; for example the third entry gives 2,
        // which selects "ARP" below, and a non-numeric value gives 0.
        if (Common.IsNumber(dialog.values[1])) {
            iAntena = (int) (mostCurrent.textUtils.toDouble(ba, dialog.values[1]) - 1.0d);
        } else {
            iAntena = 0;
        }
        if (Common.IsNumber(dialog.values[2])) {
            mostCurrent.deviceRegistry.antennaHeight = mostCurrent.textUtils.toDouble(ba, dialog.values[2]);
        }
        if (Common.IsNumber(dialog.values[3])) {
            mostCurrent.deviceRegistry.antennaOffset = mostCurrent.textUtils.toDouble(ba, dialog.values[3]);
        }
        if (Common.IsNumber(dialog.values[4])) {
            mostCurrent.deviceRegistry.elevationMin = mostCurrent.textUtils.toDouble(ba, dialog.values[4]);
        }
        nombrefichero = dialog.values[5];
        nombrePto = dialog.values[6];
        // The interval text becomes an integer; for example "5" gives 5.
        intervelo = (int) Double.parseDouble(dialog.choiceText[7]);
        // A non-numeric duration falls back to 15.
        if (Common.IsNumber(dialog.values[8])) {
            duracion = (int) mostCurrent.textUtils.toDouble(ba, dialog.values[8]);
        } else {
            duracion = 15;
        }
        // RINEX choices 1–4 become codes 0, 2, 4 and 8; anything else gives 0.
        switch (dialog.choiceIndexes[9]) {
            case 1:
                subinvel = 0;
                break;
            case 2:
                subinvel = 2;
                break;
            case 3:
                subinvel = 4;
                break;
            case 4:
                subinvel = 8;
                break;
            default:
                subinvel = 0;
                break;
        }
        // Codes 0 and 1 use the L1 phase centre and code 2 the antenna reference point; other
        // codes send no antenna command.
        if (iAntena == 0) {
            mostCurrent.routines.sendCommand(ba, "RTKANTENNA L1PC" + mostCurrent.textUtils.lineEnd, 1);
        } else if (iAntena == 1) {
            mostCurrent.routines.sendCommand(ba, "RTKANTENNA L1PC" + mostCurrent.textUtils.lineEnd, 1);
        } else if (iAntena == 2) {
            mostCurrent.routines.sendCommand(ba, "RTKANTENNA ARP" + mostCurrent.textUtils.lineEnd, 1);
        }
        // The file name is sent in base64 as the last command field.
        antennaType = mostCurrent.converter.encodeBase64(ba, nombrefichero);
        // For example duration 15, interval 5, elevation 10, height 1.8, code 0 and RINEX code 2
        // build "staticrecd manual 15 5 10 1.800 0 1 2 0 <base64 name>", with the height padded to
        // 3 decimals if formatNumber pads as its arguments suggest.
        cmd = "staticrecd manual " + BA.NumberToString(duracion) + " " + BA.NumberToString(intervelo) + " " + BA.NumberToString(mostCurrent.deviceRegistry.elevationMin) + " " + mostCurrent.textUtils.formatNumber(ba, mostCurrent.deviceRegistry.antennaHeight, 3, 15) + " " + BA.NumberToString(iAntena) + " 1 " + BA.NumberToString(subinvel) + " 0 " + antennaType + mostCurrent.textUtils.lineEnd;
        rec = mostCurrent.routines.sendCommand(ba, cmd, 1);
        inicio = mostCurrent.routines.getTime(ba);
        // Keep polling the receiver for its confirmation, for at most 5 seconds
        while (mostCurrent.textUtils.indexOfText(ba, rec, "staticcfg OK") <= 0) {
            if (Common.Abs(mostCurrent.routines.getTime(ba) - inicio) > 5.0d) {
                break;
            }
            rec = mostCurrent.routines.sendCommand(ba, "", 1);
        }
        // The result is judged only by "staticcfg OK" in the last reply read.
        if (mostCurrent.textUtils.indexOfText(ba, rec, "staticcfg OK") > 0) {
            Common.Msgbox(BA.ObjectToCharSequence("Grabación Estática Iniciada..!"), BA.ObjectToCharSequence("Atención..."), ba);
        } else {
            // Without confirmation the recording is cancelled so the receiver does not stay half
            // configured.
            mostCurrent.routines.cancelRecording(ba);
            Common.Msgbox(BA.ObjectToCharSequence("Ha sido Imposible Iniciar Grabación!"), BA.ObjectToCharSequence("Atención..."), ba);
        }
        return "";
    }


	/**
	 * Routes a received line to one parser by keyword and records whether the receiver reported an
	 * error.
	 */
	public static String parseSentence(final BA ba, String sentence) throws Exception {
		// gpsMode starts at 1 for every line; only an "ERROR" line changes it, to -1.
		mostCurrent.deviceRegistry.gpsMode = 1;

		// The tests run in this order and the first one that passes wins. BESTPOS, GGA, GST, GSV,
		// ZDA and GSA need a countMatches result above 1; REFSTATIONA, ERROR, rtkdata,
		// networkstat, bubdata and tiltdata need one above 0.
		if (mostCurrent.sherpaReceiver
				.countMatches(ba, sentence, "BESTPOS") > 1) {
			_navpos_procesar(ba, sentence);
		} else if (mostCurrent.sherpaReceiver.countMatches(ba, sentence, "GGA") > 1) {
			// A GGA sentence is ignored when the model (_modelo_gps) is neither 1 nor 2 or more, such as 0 or
			// negative.
			if (mostCurrent.deviceRegistry._modelo_gps == 1) {
				parseNmeaSentence(ba, sentence);
			} else if (mostCurrent.deviceRegistry._modelo_gps >= 2) {
				_rgpgga_2(ba, sentence);
			}
		} else if (mostCurrent.sherpaReceiver.countMatches(ba, sentence, "GST") > 1) {
			parseDimensions(ba, sentence);
		} else if (mostCurrent.sherpaReceiver.countMatches(ba, sentence, "GSV") > 1) {
			_parserv_gsv(ba, sentence);
		} else if (mostCurrent.sherpaReceiver
				.countMatches(ba, sentence, "REFSTATIONA") > 0) {
			_compare_basecoordinates(ba, sentence);
		} else if (mostCurrent.sherpaReceiver
				.countMatches(ba, sentence, "ERROR") > 0) {
			// Only lines without any of the earlier keywords reach this test.
			mostCurrent.deviceRegistry.gpsMode = -1;
		} else if (mostCurrent.sherpaReceiver.countMatches(ba, sentence, "ZDA") > 1) {
			gpssokkia._ext_gpsdate(ba, sentence);
		} else if (mostCurrent.sherpaReceiver
				.countMatches(ba, sentence, "GSA") > 1) {
			_contar_campos(ba, sentence);
		} else if (mostCurrent.sherpaReceiver
				.countMatches(ba, sentence, "rtkdata") > 0) {
			// rtkdata lines update the correction-link flag.
			_updaterltkdata(ba, sentence);
		} else if (mostCurrent.sherpaReceiver
				.countMatches(ba, sentence, "networkstat") > 0) {
			buildModemStatus(ba, sentence);
		} else if (mostCurrent.sherpaReceiver
				.countMatches(ba, sentence, "bubdata") > 0) {
			// bubdata lines are normalized and split; the result is not stored here.
			_parsebubdata(ba, sentence);
		}  else if (mostCurrent.sherpaReceiver.countMatches(ba, sentence, "tiltdata") > 0) {
			// A line that matches no keyword changes nothing beyond gpsMode.
			parseTiltData(ba, sentence);
		}
		return "";
	}

	/**
	 * Stops output, asks for the version log once, collects replies longer than 20 characters
	 * until "-54" appears or the reference value moves more than 2, and shows the cleaned last
	 * collected reply.
	 */
	public static String showDeviceInfo(final BA ba, clsdialog dialog) throws Exception {

		List Leidos1 = new List();
		Leidos1.Initialize();
		String leer = "";

		try {
			// Output is stopped first so the version reply is not buried in other output.
			resetModem(ba);
			mostCurrent.routines.refresh(ba);
			// The starting reading that the loop below compares against.
			double alt = mostCurrent.routines.getAltitude(ba);

			mostCurrent.routines.sendCommand(ba,
					"LOG VERSION ONCE" + mostCurrent.sherpaReceiver.versionSuffix, 1);
			leer = "";

			// read replies until the end marker shows up or the reference value drifts by more than 2
			while (mostCurrent.sherpaReceiver.countMatches(ba, leer, "-54") <= 0
					&& Common.Abs(mostCurrent.routines.getAltitude(ba) - alt) <= 2) {

				leer = mostCurrent.routines.sendCommand(ba, "", 1);
				// Replies of 20 characters or fewer are dropped, so only longer replies are kept
				// in the list.
				if (leer.length() > 20) {
					Leidos1.Add(leer);
				}
			}

			// With no reply collected, Get(-1) throws; the catch only logs it, and the message box
			// then shows whatever short reply was read last.
			leer = BA.ObjectToString(Leidos1.Get(Leidos1.getSize() - 1));
			leer = leer.trim();
			// Cleaning removes the strip token and all spaces, and turns every pair of double
			// quotes into a line break, so each quoted item appears on its own line.
			leer = leer.replace(mostCurrent.sherpaReceiver.stripToken, "");
			leer = leer.replace(" ", "");
			leer = leer.replace(BA.ObjectToString(Common.Chr(34)) + BA.ObjectToString(Common.Chr(34)), "\n");

		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("350593831", Common.LastException(ba).getMessage(), 0);
		}

		// The box is shown even after an exception.
		Common.Msgbox(BA.ObjectToCharSequence(leer), BA.ObjectToCharSequence("Info Device"), ba);
		return "";
	}


	/**
	 * Sends VERSION and waits up to 5 for a "#version" reply, reading serial number, GNSS,
	 * hardware, firmware, model, a timeout and two scale values from it; when asked, it shows them
	 * in a dialog. Errors are logged and "" returned.
	 */
	public static String _ident_2(BA _ba, clsdialog _mydlg, boolean _con_log) throws Exception {
		List _s = new List();
		try {
			mostCurrent.rutinasHelper.refresh(_ba);
			// Starting reading for the 5-unit limit of the reply loop.
			double _start = mostCurrent.rutinasHelper.readValue(_ba);
			mostCurrent.rutinasHelper.sendCommand(_ba, "VERSION" + mostCurrent.cadenasHelper._cmdsuffix, 1);
			String _prefer = "";
			String _ser_num;
			String _gnss;
			String _hw;
			String _fw;
			// polls the reply until it holds "#version", gives up on "-54" or after 5 units
			while (true) {
				if (mostCurrent.cadenasHelper._compare(_ba, _prefer, "-54") <= 0) {
					if (!(Common.Abs(mostCurrent.rutinasHelper.readValue(_ba) - _start) > 5.0)) {
						_prefer = mostCurrent.rutinasHelper.sendCommand(_ba, "", 1);
						if (mostCurrent.cadenasHelper._compare(_ba, _prefer, "#version") > 0) {
							// '*' becomes ',' so the checksum splits into its own field and does
							// not stick to the last value.
							_prefer = _prefer.replace("*", ",");
							_s = mostCurrent.cadenasHelper._split(_ba, _prefer, ",");
							// Field 2 is the serial number, 1 the GNSS text, 5 hardware and 4
							// firmware; field 3 sets the timeout.
							_ser_num = BA.ObjectToString(_s.Get(2));
							_gnss = BA.ObjectToString(_s.Get(1));
							_hw = BA.ObjectToString(_s.Get(5));
							_fw = BA.ObjectToString(_s.Get(4));
							mostCurrent.deviceRegistry._timeout = (int) BA.ObjectToNumber(_s.Get(3));
							_modelo = BA.ObjectToString(_s.Get(9));
							// _navpos_tipo 0 fills the a/c pair, any other value the b/d pair;
							// both read fields 10 and 11.
							if (_navpos_tipo == 0) {
								mostCurrent.deviceRegistry._scale_a = BA.ObjectToNumber(_s.Get(10));
								// Field 11 is divided by 1000; for example "2500" gives 2.5.
								mostCurrent.deviceRegistry._scale_c = BA.ObjectToNumber(_s.Get(11)) / 1000.0;
								break;
							}
							mostCurrent.deviceRegistry._scale_b = BA.ObjectToNumber(_s.Get(10));
							mostCurrent.deviceRegistry._scale_d = BA.ObjectToNumber(_s.Get(11)) / 1000.0;
							break;
						}
						continue;
					}
				}
				// When "-54" appears or time runs out, the texts are emptied, but _modelo keeps
				// its earlier value.
				_ser_num = "";
				_gnss = "";
				_hw = "";
				_fw = "";
				break;
			}
			// With _con_log false nothing is shown, which is how the connection and setup routines
			// call this.
			if (_con_log) {
				_mydlg._settitle("Identificaci\u00f3n del Sensor");
				_mydlg._addline("N\u00ba Serie: ", _ser_num, 0);
				_mydlg._addline("GNSS:   ", _gnss, 0);
				_mydlg._addline("HwVer:  ", _hw, 0);
				_mydlg._addline("FwVer:  ", _fw, 0);
				_mydlg._addline("Modelo: ", _modelo, 0);
				_mydlg._addline("Fecha Exp.:  ", "", 0);
				_mydlg._addline("Activaciones:", "", 0);
				_mydlg._show();
			}
			return "";
		} catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
			Common.LogImpl("350855997", Common.LastException(_ba).getMessage(), 0);
		}
		return "";
	}


    /**
     * Builds a modem status text from a networkstat line and shows it as a toast only when the RTK
     * link is 2 and some field equals 0.
     */
    public static String buildModemStatus(BA ba, String input) throws Exception {
        List modemParts = new List();
        String separator = s.separator;
        String status = "-- Modem GSM Status: --" + separator + s.separator;
        String modemStatus;
        // Text before the keyword is dropped only when the keyword starts after the fifth
        // character.
        if (s.indexOfToken(ba, input, "networkstat") > 5) {
            // Keep only the text from the "networkstat" token to the end.
            int start = input.length() - s.indexOfToken(ba, input, "networkstat");
            modemStatus = s.substringFrom(ba, input, start);
        } else {
            modemStatus = input;
        }
        // '*' becomes ',' so the checksum forms its own field and fields 1–5 are read cleanly.
        String commaSeparated = modemStatus.replace("*", ",");
        modemParts = s.split(ba, commaSeparated, ",");
        // Fields 1–5 are shown in order as board, SIM, GSM network, NTRIP registration and data
        // reception.
        status = status + "Placa Modem: " + BA.ObjectToString(modemParts.Get(1)) + s.separator;
        status = status + "Tarjeta SIM: " + BA.ObjectToString(modemParts.Get(2)) + s.separator;
        status = status + "Registro en Red GSM: " + BA.ObjectToString(modemParts.Get(3)) + s.separator;
        status = status + "Registro en Red Ntrip: " + BA.ObjectToString(modemParts.Get(4)) + s.separator;
        status = status + "Recibiendo datos: " + BA.ObjectToString(modemParts.Get(5)) + s.separator;
        // ",0," finds a 0 in any field that has a field on both sides; for example
        // "networkstat,1,1,0,1,1" matches.
        boolean shouldRefresh = ini._enlace_rtk == 2
                && s.indexOfToken(ba, commaSeparated, ",0,") > 0;
        if (shouldRefresh) {
            rutinas.refresh(ba);
            Common.ToastMessageShow(BA.ObjectToCharSequence(status), true);
        }
        return "";
    }

    /**
     * Model 1 menu that enables GGA, GSV, GST or BESTPOS output on COM2 at a chosen interval, or
     * disables all of them, and reports the receiver's answer; a menu result of 0 leaves.
     */
    public static String  _configuregpsmessages(BA ba, clsdialog _udialog) throws Exception{
		String _xcmd = "";
		int _xinterv = 0;
		int _xres = 0;
		// Output on the current link is stopped before the menu is shown.
		_resetmodem(ba);
		// Show the message menu again until the user cancels it
		while (_xres!=99) {
			_udialog.addHeader("NMEA por COM2");
			_udialog.addItem("","GGA: Lat,Lon,Alt,Hdop y Modo",(int) (400));
			_udialog.addItem("","GSV: Satélites Visados",(int) (400));
			_udialog.addItem("","GST: PrecLat, PrecLon, PrecAlt",(int) (400));
			_udialog.addItem("","BESTPOS: Lat,Lon,Alt,PrecXY,PrecZ",(int) (400));
			_udialog.addItem("","DesActivar Todos los Mensajes",(int) (400));
			// Items 1–5 map to the commands below; 0 leaves the menu.
			_xres = _udialog.runDialog();
			if (_xres==0) { 
			return "";};
			// Items 1 to 4 enable a message and need a send interval
			if (_xres<5) { 
				_udialog.addHeader("Intervalo de Envio");
				// The interval is asked for items 1–4; its stored value is an int, so it starts at
				// 0 and keeps the last accepted value between rounds.
				_udialog.addNumberInput(_xinterv,"Envio cada ...(seg.):",(double) (0.1),60.0,(int) (3));
				if (_udialog.runDialog()!=0) { 
					if (Common.IsNumber(_udialog.inputs[(int) (1)])) { 
						_xinterv = (int) (mostCurrent.sherpaReceiver.parseNumber(ba,_udialog.inputs[(int) (1)]));
					};
				};
			};
			// Each item builds its "log com2 ... ontime" command with the interval padded to 2
			// decimals in a width of 5, and the reply replaces the command text in _xcmd.
			if (_xres==1) { 
				_xcmd = "log com2 gpgga ontime "+mostCurrent.sherpaReceiver.padNumber(ba,_xinterv,(int) (2),(int) (5))+mostCurrent.sherpaReceiver.logSuffix;
				_xcmd = mostCurrent.routines.sendCommand(ba,_xcmd,(int) (1));
			}else if(_xres==2) { 
				_xcmd = "log com2 gpgsv ontime "+mostCurrent.sherpaReceiver.padNumber(ba,_xinterv,(int) (2),(int) (5))+mostCurrent.sherpaReceiver.logSuffix;
				_xcmd = mostCurrent.routines.sendCommand(ba,_xcmd,(int) (1));
			}else if(_xres==3) { 
				_xcmd = "log com2 gpgst ontime "+mostCurrent.sherpaReceiver.padNumber(ba,_xinterv,(int) (2),(int) (5))+mostCurrent.sherpaReceiver.logSuffix;
				_xcmd = mostCurrent.routines.sendCommand(ba,_xcmd,(int) (1));
			}else if(_xres==4) { 
				_xcmd = "log com2 bestpos ontime "+mostCurrent.sherpaReceiver.padNumber(ba,_xinterv,(int) (2),(int) (5))+mostCurrent.sherpaReceiver.logSuffix;
				_xcmd = mostCurrent.routines.sendCommand(ba,_xcmd,(int) (1));
			}else if(_xres==5) { 
				// Item 5 disables every log on COM2 without asking for an interval.
				_xcmd = "Unlogall com2"+mostCurrent.sherpaReceiver.logSuffix;
				_xcmd = mostCurrent.routines.sendCommand(ba,_xcmd,(int) (1));
			}else if(_xres==0) { 
				return "";
			};
			// Check the receiver's reply to the command
			if (mostCurrent.sherpaReceiver._instr(ba,_xcmd,"ERROR")>0) { 
				Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Mensaje!"),BA.ObjectToCharSequence(""),ba);
			}else if(mostCurrent.sherpaReceiver._instr(ba,_xcmd,"OK")>0) { 
				if (_xres<5) { 
					_udialog.showMessage("Mensaje Activado...");
				}else {
					_udialog.showMessage("Mensajes DesActivados...");
				};
			}else {
				_udialog.showMessage("Sin Verificar...");
			};
		};
		return "";
	}


	public static String _nmea_2(BA ba, clsdialog dialog) throws Exception
	{
		resetModem(ba);
		int salir = 0;
		double gga = 0.0;
		double gst = 0.0;
		double gsv = 0.0;
		double zda = 0.0;
		String nmeaCommand = "";
		String response = "";

		while ((salir != 99)) {
			dialog.setTitle("Mensajes NMEA");
			// Each choice shows the list of intervals in seconds; 0 in the list means off.
			dialog.addItem((int) (gga), ("GGA (Seg.)"), ("10,5,2,1,0,0.5,0.2,0.1"), false, 0);
			dialog.addItem((int) (gst), ("GST (Seg.)"), ("10,5,2,1,0,0.5,0.2,0.1"), false, 0);
			dialog.addItem((int) (gsv), ("GSV (Seg.)"), ("10,5,2,1,0,0.5,0.2,0.1"), false, 0);
			dialog.addItem((int) (zda), ("ZDA (Seg.)"), ("10,5,2,1,0,0.5,0.2,0.1"), false, 0);

			// A result of 0 leaves the menu; any other result applies the four choices.
			salir = dialog.getSelection();
			if ((salir == 0)) {
				return "";
			}
			gga = (double) (Double.parseDouble(dialog.selectionText[1]));
			gst = (double) (Double.parseDouble(dialog.selectionText[2]));
			gsv = (double) (Double.parseDouble(dialog.selectionText[3]));
			zda = (double) (Double.parseDouble(dialog.selectionText[4]));

			// Only the first non-zero interval in the order GGA, GST, GSV, ZDA is sent; for
			// example GGA 0 and GST 1 give "nmeaout on 115200 gst:1", and all zero leaves "nmeaout
			// on 115200".
			nmeaCommand = "nmeaout on 115200";
			if ((gga != 0.0)) {
				nmeaCommand = ("nmeaout on 115200 gga:" + BA.NumberToString(gga));
			} else if ((gst != 0.0)) {
				nmeaCommand = ("nmeaout on 115200 gst:" + BA.NumberToString(gst));
			} else if ((gsv != 0.0)) {
				nmeaCommand = ("nmeaout on 115200 gsv:" + BA.NumberToString(gsv));
			} else if ((zda != 0.0)) {
				nmeaCommand = ("nmeaout on 115200 zda:" + BA.NumberToString(zda));
			}

			response = mostCurrent.routines._enviar_comando(ba, (nmeaCommand + mostCurrent.sherpaReceiver._suffix), 1);

			// The reply is checked for "ERROR" first; "#nmeaout,on" counts as confirmation,
			// anything else is shown as unverified.
			if ((mostCurrent.sherpaReceiver._instr(ba, response, "ERROR") > 0)) {
				Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Mensaje!"), BA.ObjectToCharSequence(""), ba);
			} else if ((mostCurrent.sherpaReceiver._instr(ba, response, "#nmeaout,on") > 0)) {
				if ((salir < 5)) {
					dialog.showMessage("Mensaje Activado...");
				} else {
					dialog.showMessage("Mensajes DesActivados...");
				}
			} else {
				dialog.showMessage("Sin Verificar...");
			}
		}

		return "";
	}

	// Opens the options menu that matches the receiver's mode
	public static String openMenu(BA ba, clsdialog dialog) throws Exception
	{
		if ((mostCurrent.deviceRegistry._modelo_gps == 1)) {
			_opcgps_1(ba, dialog);
		} else if ((mostCurrent.deviceRegistry._modelo_gps >= 2)) {
			_opcgps_2(ba, dialog);
		}
		return "";
	}

	public static String _opcgps_1(BA ba, clsdialog dialog) throws Exception
	{
		int salir = 0;

		// The menu opens only after a successful connection for the current model.
		if (!(conectarPorModo(ba, dialog))) {
			return "";
		}

		while ((salir != 99)) {
			dialog.setTitle("");
			dialog.addMenuItem((""), ("Modo Estático"), 0x190);
			dialog.addMenuItem((""), ("Comando NMEA"), 0x190);
			dialog.addMenuItem((""), ("Resetear Sensor"), 0x190);
			dialog.addMenuItem((""), ("Identificar Sensor"), 0x190);
			// Items 1–4 run the model 1 tools; 0 leaves; any other value redraws the menu.
			salir = dialog.getSelection();

			if ((salir == 1)) {
				recordGpsLog(ba, dialog);
			} else if ((salir == 2)) {
				_configuregpsmessages(ba, dialog);
			} else if ((salir == 3)) {
				_resetear_sensor(ba, dialog);
			} else if ((salir == 4)) {
				showDeviceInfo(ba, dialog);
			} else if ((salir == 0)) {
				return "";
			}
		}

		return "";
	}

	public static String _opcgps_2(BA ba, clsdialog dialog) throws Exception
	{
		int salir = 0;

		if (!(conectarPorModo(ba, dialog))) {
			return "";
		}

		while ((salir != 99)) {
			dialog.setTitle("");
			dialog.addMenuItem((""), ("Modo Estático"), 0x190);
			dialog.addMenuItem((""), ("Comando NMEA"), 0x190);
			dialog.addMenuItem((""), ("Resetear Sensor"), 0x190);
			dialog.addMenuItem((""), ("Identificar Sensor"), 0x190);
			// The model 2 menu adds shutdown and radio channel entries to the four common ones.
			dialog.addMenuItem((""), ("Apagar Sensor"), 0x190);
			dialog.addMenuItem((""), ("Canal de RadioModem"), 0x190);
			salir = dialog.getSelection();

			if ((salir == 1)) {
				_estatico_2(ba, dialog);
			} else if ((salir == 2)) {
				_nmea_2(ba, dialog);
			} else if ((salir == 3)) {
				_resetear_sensor_2(ba, dialog);
			} else if ((salir == 4)) {
				_ident_2(ba, dialog, true);
			} else if ((salir == 5)) {
				// Shutdown is sent before the power routine and ends the menu, since the receiver
				// will no longer answer.
				mostCurrent.routines._enviar_comando(ba, ("shutdown" + mostCurrent.sherpaReceiver._suffix), 1);
				mostCurrent.routines._encender_apagar(ba, dialog);
				return "";
			} else if ((salir == 6)) {
				_configure_radio(ba, dialog);
			} else if ((salir == 0)) {
				return "";
			}
		}

		return "";
	}


    public static String showSensorOptions(BA ba, final clsdialog sdw) throws Exception
    { 
        // Model 1 shows only the elevation mask; any value of 2 or more also offers the RTK
        // level. Values below 1 open no dialog and send nothing.
        if (mostCurrent.settings._modelo_gps == 1)
        {
            _precxyz_1(ba, sdw);
        } 
        else if (mostCurrent.settings._modelo_gps >= 2)
        {
            _precxyz_2(ba, sdw);
        }
        return "";
    }
    public static String  _precxyz_1(BA ba, final clsdialog sdw) throws Exception
    {
        sdw.setTitle("Opciones del Sensor");
        // The mask is asked within 2 to 45 degrees with no decimals.
        sdw.addNumberInput(mostCurrent.settings.cutoff, "Masc.Sat\u00e9l.:", 2.0, 45.0, 0);
        if (sdw.getResult() == 0)
        {
            return "";
        }

        if (Common.IsNumber(sdw.values[1]))
            mostCurrent.settings.cutoff = mostCurrent.sherpaReceiver.toDouble(ba, sdw.values[1]);

        // The link is initialized before the cutoff command is sent.
        mostCurrent.routines.init(ba);
        // The cutoff goes out with no decimals; for example 10 becomes "10".
        String cutoff = mostCurrent.sherpaReceiver._formatvalue(ba, mostCurrent.settings.cutoff, 0, 10);
        mostCurrent.routines.sendCommand(ba, "ECUTOFF " + cutoff + mostCurrent.sherpaReceiver.suffix, 1);

        sdw.showMessage("Elevaci\u00f3n M\u00ednima Impuesta");
        return "";
    }
    public static String  _precxyz_2(BA ba, final clsdialog sdw) throws Exception {

        sdw.setTitle("Opciones del Sensor");
        sdw.addNumberInput(mostCurrent.settings.cutoff, "Masc.Sat\u00e9l.:", 2.0, 45.0, 0);
        sdw.addChoice(_rtklevel, "Nivel RTK:", "NORMAL,Extra_SAFE,SURVEY", false, 0);
        if (sdw.getResult() == 0)
            return "";

        if (Common.IsNumber(sdw.values[1]))
            mostCurrent.settings.cutoff = mostCurrent.sherpaReceiver.toDouble(ba, sdw.values[1]);
        // The chosen RTK level index is kept in _rtklevel and preselects the choice next time.
        _rtklevel = sdw.selections[2];

        sdw.setStatus("Configurando Sensor...");

        mostCurrent.routines.init(ba);
        String cutoff = mostCurrent.sherpaReceiver._formatvalue(ba, mostCurrent.settings.cutoff, 0, 10);
        mostCurrent.routines.sendCommand(ba, "ECUTOFF " + cutoff + mostCurrent.sherpaReceiver.suffix, 1);

        sdw.showMessage("Elevaci\u00f3n M\u00ednima Impuesta");

        // The RTK level is sent after the cutoff message is shown, with the index as its number.
        mostCurrent.routines.sendCommand(ba, "rtkqual " + BA.NumberToString(_rtklevel) + mostCurrent.sherpaReceiver.suffix, 1);

        sdw.setStatus("");
        return "";
    }

/**
 * differentialAge is reset by _process_globals; errorCode holds the tilt status from field 2 of a
 * tiltdata line, which _ptorover_2 tests to decide whether to ask for an IMU calibration.
 */
public static double differentialAge = 0;
public static int errorCode = 0;
/**
 * Reading taken when the last IMU calibration prompt was shown; a new prompt needs the reading to
 * move more than 20 from it.
 */
public static double calibrationBaseline = 0;

// Resets the module's process-wide state to its start values.
public static String _process_globals() throws Exception{
_puerto_actual = "";
_puerto_actual = main.decodeString(new byte[]{}, 256065);
comPort = "";
baudRate = "";
extraSetting = "";
coordX = 0.0;
coordY = 0.0;
altitudeM = 0.0;
currentHeading = 0.0;
heading = 0.0;
baseDistance = 0.0;
distanceLimit = 0.0;
satelliteCount = (int) (0);
fixQuality = (int) (0);
utcTime = "";
savedPdop = 0.0;
differentialAge = 0.0;
// Rover mode is the starting state.
_navpos_tipo = (int) (1);
baseHex = main.decodeString(new byte[]{}, 666446);
baseOffset = 0.0;
// Allocating the table here gives 256 zeros, which _crc32 takes as the sign that the table still
// has to be filled.
_crc32_table = new long[256];
crcSeed = 0L;
modeName = main.decodeString(new byte[]{}, 682183);
// Starting radio settings shown in the base radio dialog when the device has not reported its own.
frequency = 433.1;
linkSpeed = (int) (9600);
parityMode = main.decodeString(new byte[]{}, 594962);
_act_mixto = false;
autoPositioning = false;
deltaX = 2;
correctionMode = 1;
correctionX = 0.0;
correctionY = 0.0;
correctionZ = 0.0;
headingAngle = 0.0;
oldNorth = 0.0;
oldEast = 0.0;
oldHeight = 0.0;
oldHeading = 0.0;
lastNmeaSentence = "";
_ultimo_tiltdata = 0.0;
errorCode = (int) (0);
calibrationBaseline = (double) (0.0);
_old_rtkdata = (int) (0);
_ultimo_rtkdata = (double) (0);
return "";
}
public static String  _selectportbase(anywheresoftware.b4a.BA _oba,topview174.es.clsdialog _cds) throws Exception{
// Picks the base port dialog by the configured connection mode.
if (mostCurrent._deviceregistry._modelo_gps==1) { 
_ptobase_1(_oba,_cds);
 }else if(mostCurrent._deviceregistry._modelo_gps>=2) { 
_ptobase_2(_oba,_cds);
 };
return "";
}


	public static String _ptobase_1(BA ba,clsdialog clsdialog) throws Exception {
		// Base mode makes the position parsers use the base branch and _ident_2 the base scale
		// fields.
		gpstersus._navpos_tipo = 0;

		// Si la lectura se aparta mas de 3 de la referencia, se reinicia el log GPGGA
	if (Common.Abs(mostCurrent.deviceRegistry.ggaLogTime - mostCurrent.routines.readAltitude(ba)) > 3) {

		_resetmodem(ba);
		// After a gap of more than 3 the GGA log is switched on again at once per second, and the
		// reference is renewed so the next call reads data instead.
		mostCurrent.routines.sendCommand(ba, "LOG GPGGA ONTIME 1" + s.lineEnd, 1);
		mostCurrent.deviceRegistry.statusCode = 0;
		// The clock is read again after the reset so the next call compares against this new
		// time. A gap of 3 s or less skips the reset.
		mostCurrent.deviceRegistry.ggaLogTime = mostCurrent.routines.readAltitude(ba);
		mostCurrent.routines.flushBuffer(ba);
					
		}

		// One reply is read and parsed per call; the parsers update coordX and the related fields.
		String response = mostCurrent.routines.sendCommand(ba, "", 1);
		parseSentence(ba,response);

		// Values are copied and converted only when the status is 0.
		if (mostCurrent.deviceRegistry.statusCode == 0){
			mostCurrent.deviceRegistry.latitude          = coordX;
			mostCurrent.deviceRegistry.longitude           = coordY;
			mostCurrent.deviceRegistry.lastAltitude= altitudeM;
			// The two fields cross over: deviceRegistry.heading receives currentHeading and
			// deviceRegistry.currentHeading receives heading.
			mostCurrent.deviceRegistry.heading= currentHeading;
			mostCurrent.deviceRegistry.currentHeading     = heading;
			mostCurrent.deviceRegistry.satelliteCount = satelliteCount;
			mostCurrent.deviceRegistry.fixType = fixQuality;
		// The DOP is copied from baseDistance and the geoid separation from distanceLimit.
		mostCurrent.deviceRegistry.horizontalDop = baseDistance;
			mostCurrent.deviceRegistry.utcTime     = utcTime;
			mostCurrent.deviceRegistry.geoidSeparation    = distanceLimit;

			// Convierte la posicion segun el datum configurado
			if(mostCurrent.deviceRegistry.datumName.equals("WGS84")){
				// WGS84 and the NTv2 grid get their own converters; any other datum gets the
				// radian converter.
				mostCurrent.coordinateConverter._geo_a_xyz(ba, mostCurrent.deviceRegistry.latitude, mostCurrent.deviceRegistry.longitude, mostCurrent.deviceRegistry.lastAltitude, 1, true);
			} else if(mostCurrent.deviceRegistry.datumName.equals("Rejilla_NTv2")){
				mostCurrent.coordinateConverter.pointModule(ba, mostCurrent.deviceRegistry.latitude, mostCurrent.deviceRegistry.longitude, mostCurrent.deviceRegistry.lastAltitude, 1);
			} else {
				// Degrees become radians; for example 40.0° gives 40.0 × π / 180 ≈ 0.6981.
				mostCurrent.coordinateConverter._geo_rad_a_xyz(ba, mostCurrent.deviceRegistry.latitude*Common.cPI/(double)180.0, mostCurrent.deviceRegistry.longitude*Common.cPI/(double)180.0, mostCurrent.deviceRegistry.lastAltitude, 1, true);

			}
		}
		// -54: sin conexion; cualquier otro valor negativo: sin posicion
		if (mostCurrent.deviceRegistry.statusCode ==-54){
			clsdialog.showMessage("Sin Conexi\u00f3n...");
		}
		else if (mostCurrent.deviceRegistry.statusCode<0){
			clsdialog.showMessage("Sin Posici\u00f3n...");
		}

		return "";
	}

public static double _latitude = 0.0;
public static double _longitude = 0.0;
public static double _altitude = 0.0;
public static double _sigmalat = 0.0;
public static double _sigmalon = 0.0;
public static double _hdop = 0.0;
public static double _diffage = 0.0;
public static int _quality = 0;
public static int _satcount = 0;
public static String _fixtime = "";

public static String _ptobase_2(BA ba, clsdialog _dialog) throws Exception{
double _lasttime = 0;
_navpos_tipo = 0;
// Time of the last data, used to decide whether output must be set up again.
_lasttime = mostCurrent._ini._lastdatatime;
// When the last data is too old, reset the receiver and set up its NMEA output again
if (Common.Abs(_lasttime-mostCurrent._rutinas._currenttime(ba))>3) {
	_resetmodem(ba);
	// GST and GGA once per second, GSV and ZDA every 10 seconds; the status is cleared and the
	// time renewed so the next call reads data.
	mostCurrent._rutinas._sendcommand(ba,"nmeaout on 115200 gst:1 gga:1 gsv:10 zda:10"+mostCurrent._s._commandsuffix,1);
	mostCurrent._ini._gpsstatus = 0;
	mostCurrent._ini._lastdatatime = mostCurrent._rutinas._currenttime(ba);
	mostCurrent._rutinas._clearbuffer(ba);
};
// One reply per call, parsed through parseSentence.
String _datos = mostCurrent._rutinas._sendcommand(ba,"",1);
parseSentence(ba,_datos);
// Only status 0 copies the parsed values; any other state leaves the stored position as it was.
if (mostCurrent._ini._gpsstatus==0) {
	mostCurrent._ini._latitude = coordX;
	mostCurrent._ini._longitude = coordY;
	mostCurrent._ini._altitude = altitudeM;
	mostCurrent._ini._sigmalat = _sigmalat;
	mostCurrent._ini._sigmalon = _sigmalon;
	mostCurrent._ini._satcount = satelliteCount;
	// Quality and time come from the fields written by _rgpgga_2.
	mostCurrent._ini._quality = _tipo_fix;
	mostCurrent._ini._fixtime = _hora_fix;
	mostCurrent._ini._hdop = _hdop;
	mostCurrent._ini._diffage = _diffage;
	// WGS84, the NTv2 grid and other datums each use their own converter, as in _ptobase_1.
	if (mostCurrent._ini.datumName.equals("WGS84")) {
		mostCurrent._rgps._geo_a_xyz(ba,mostCurrent._ini._latitude,mostCurrent._ini._longitude,mostCurrent._ini._altitude,1,true);
	} else if (mostCurrent._ini.datumName.equals("Rejilla_NTv2")) {
		mostCurrent._rgps._etrs89_a_xyz(ba,mostCurrent._ini._latitude,mostCurrent._ini._longitude,mostCurrent._ini._altitude,1);
	} else {
		// degrees to radians
		mostCurrent._rgps._geo_rad_a_xyz(ba,mostCurrent._ini._latitude*Common.cPI/180.0,mostCurrent._ini._longitude*Common.cPI/180.0,mostCurrent._ini._altitude,1,true);
	};
};
if (mostCurrent._ini._gpsstatus==-54) _dialog._setmessage("Sin Conexión...");
else if (mostCurrent._ini._gpsstatus<0) {
_dialog._setmessage("Sin Posición...");
 };
return "";
}
public static String _ptorover(BA ba, clsdialog _dialog) throws Exception{
// A model of 0 or below does nothing.
if (mostCurrent._ini._modelo_gps==1) _ptorover_1(ba,_dialog);
else if (mostCurrent._ini._modelo_gps>=2) {
_ptorover_2(ba,_dialog);
 };
return "";
}

	
	//Static Vars
    public static double deltaX = 0.0D;
    public static double deltaY = 0.0D;
    public static double deltaZ = 0.0D;
    /**
     * Saved quality values read by _ptorover_1 when it copies a new position into settings.
     */
    public static double savedHdop = 0.0D;
    public static double savedVdop = 0.0D;
    public static double savedPdop = 0.0D;
    public static double savedGeoidSeparation = 0.0D;
    public static int savedFixType = 0;
    public static int savedStatusCode = 0;
    public static String nmeaSentence = "";
	
	
	/** Configura la salida del receptor y procesa la última trama recibida. */
    public static String _ptorover_1(BA ba, clsdialog dialog) throws Exception{   
        // Rover mode makes the GGA parser use the rover branch of the antenna reduction.
        _navpos_tipo = 1;
        // When the stored setup reading is more than 5 away from the current one, the call only
        // configures output and returns; parsing starts on the next call.
        if ((double)Common.Abs(mostCurrent.settings.tiltData - (double)mostCurrent.routines.getCurrentHeading(ba)) > 5D)
        {
            dialog.setMessage("Espere...!");
            // The GGA and GST interval is the reciprocal of the rover's rate, settings.frequency. For
            // example, 5 Hz gives 0.2, formatted by formatNumber.
            String s = "LOG GPGGA ONTIME " + mostCurrent.textUtils.formatNumber(ba, 1.0D / mostCurrent.settings.frequency, 1, 5) + mostCurrent.textUtils.separator;
            s += "LOG GPGST ONTIME " + mostCurrent.textUtils.formatNumber(ba, 1.0D / mostCurrent.settings.frequency, 1, 5) + mostCurrent.textUtils.separator;
            // Satellites and the reference station every 10 seconds and the date every 30; all
            // five commands go out in one send.
            s += "LOG GPGSV ONTIME " + "10" + mostCurrent.textUtils.separator;
            s += "LOG REFSTATIONA ONTIME " + "10" + mostCurrent.textUtils.separator;
            s += "LOG GPZDA ONTIME " + "30" + mostCurrent.textUtils.separator;
            // The commands are joined into one string with separators, so they go out together.
            mostCurrent.routines.sendCommand(ba,s,1);
            mostCurrent.routines.sleep(ba,100L);
            mostCurrent.routines.flush(ba);
            // Storing the reading marks the setup as done, so the next call parses instead.
            mostCurrent.settings.tiltData = (double)mostCurrent.routines.getCurrentHeading(ba);
            dialog.setMessage("");
            // The state is set to 1 so this configuration pass is not taken as a new position.
            mostCurrent.settings.prexisoReceiver = 1;
            return "";
        }
        else
        {
            // One reply is read and parsed per call.
            gpstersus.parseSentence(ba,mostCurrent.routines.sendCommand(ba,"",1));
        }
        // A new position is taken only when the state is 0 and both coordinates differ from the
        // stored ones; a reading with the same latitude is handled like an unchanged one.
        if (mostCurrent.settings.prexisoReceiver == 0 && mostCurrent.settings.latitude != coordX && mostCurrent.settings.longitude != coordY)
        {
            
            
            // Copia los valores recibidos a la configuración
            mostCurrent.settings.latitude = coordX;
            mostCurrent.settings.longitude = coordY;
            // The height comes from rawHeightM, which parseNmeaSentence fills.
            mostCurrent.settings.altitude = rawHeightM;
            mostCurrent.settings.hdop = savedHdop;
            mostCurrent.settings.vdop = savedVdop;
            mostCurrent.settings.fixType = fixQuality;
            mostCurrent.settings.navMode = savedFixType;
            mostCurrent.settings.nmeaText = nmeaSentence;
            mostCurrent.settings.pdop = savedPdop;
            mostCurrent.settings.geoidSeparation = savedGeoidSeparation;
            
            
            // Calcula XYZ con WGS84
            if (mostCurrent.settings.datumName.equals("WGS84"))
            	{ mostCurrent.geoConverter._geo_a_xyz(ba,mostCurrent.settings.latitude, mostCurrent.settings.longitude, mostCurrent.settings.altitude, 1, true);}
            
            // Calcula XYZ con la rejilla NTv2
            else if (mostCurrent.settings.datumName.equals("Rejilla_NTv2"))
            	{ mostCurrent.geoConverter._etrs89_a_xyz(ba,mostCurrent.settings.latitude, mostCurrent.settings.longitude, mostCurrent.settings.altitude, 1);}
            	
            // Resto de datums: latitud y longitud en radianes
            else
            	{ mostCurrent.geoConverter._geo_rad_a_xyz(ba,mostCurrent.settings.latitude*Common.PI/180, mostCurrent.settings.longitude*Common.PI/180, mostCurrent.settings.altitude, 1, true);}
            
            
            // Carga el geoide si hay posición y la rejilla no está ya preparada
            if (mostCurrent.settings.latitude != 0.0D && mostCurrent.settings.longitude != 0.0D && mostCurrent.settings.heightMode == 0 && mostCurrent.settings._geoide_act && (mostCurrent.geoReceiver.model.vertexCount <= 2 || mostCurrent.geoReceiver._geoidedirty))
            	  mostCurrent.geoReceiver.loadGeoid(ba,mostCurrent.geoReceiver._geoide_nm, mostCurrent.geoReceiver._geoide_tipo, false);
            
            
            // A reconnect to the last caster is offered only with a recent setup, link 3,
            // internet, no running NTRIP timer, no GPRS work, no open socket, and the reconnect
            // offer still enabled.
            if ((double)Common.Abs(mostCurrent.routines.getCurrentHeading(ba) - mostCurrent.settings.tiltData) < 2D && mostCurrent.settings._enlace_rtk == 3 && mostCurrent.routines.hasInternet(ba) && !mostCurrent.geoConverter._timer_enviar_cd_ntrip_on && !mostCurrent.geoConverter._mygprs_trabajando && !mostCurrent.mainModule._socket.getConnected() && mostCurrent.geoConverter._ntrip_reconectini)
            {
                // Ofrece reconectar con el último caster Ntrip
                if (mostCurrent.routines.showDialog(ba, "¿Conectar con la última?\n\n" + mostCurrent.settings._direcc_ip + "\n" + mostCurrent.settings._puerto_ip + "\n" + mostCurrent.settings._mount_ip, "Ntrip", "Si", "", "No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap) Common.Null)) == DialogResponse.POSITIVE)
                    {mostCurrent.geoConverter._mygprs_trabajando = true; mostCurrent.geoConverter._ntrip_reconectar(ba,dialog);}
                else
                    {mostCurrent.geoConverter._ntrip_reconectini = false;}
            }
        }
        else if (mostCurrent.settings.prexisoReceiver == 0)
            {mostCurrent.settings.prexisoReceiver = 1;}
        
        // A reading more than 3 from a non-zero setup value means no data arrived, so the position
        // values are cleared.
        if ((double)Common.Abs(mostCurrent.settings.tiltData - (double)mostCurrent.routines.getCurrentHeading(ba)) > 3D && mostCurrent.settings.tiltData != 0.0D)
        {
        	
        	// gpsFix, navMode and fixType are all cleared.
        	mostCurrent.settings.gpsFix = 0;
            mostCurrent.settings.navMode = 0;
            mostCurrent.settings.fixType = 0;
            dialog.setMessage("Sin Conexión...");
        }
        else if (mostCurrent.settings.prexisoReceiver == -50 && mostCurrent.settings.navMode <= 3)
        {
            // -50 with navMode of 3 or less shows no position.
            mostCurrent.settings.gpsFix = 0;
            mostCurrent.settings.fixType = 0;
            dialog.setMessage("Sin Posición...");
        }
        else
            if (mostCurrent.settings.fixType == 2){
                //solo pinta y play si hay posición
                if (mostCurrent.textUtils.indexOf(ba,mostCurrent.settings._giprint_txt, "Sin ") > 0)
                    dialog.setMessage("");
                // Quality 2 plays the float sound and clears a "Sin " message if one is shown.
                mostCurrent.routines._sonido_flt(ba);
            }
            else if (mostCurrent.settings.fixType == 1 || mostCurrent.settings.fixType == 0)
            {
                //solo pinta y play si hay posición
                if (mostCurrent.textUtils.indexOf(ba,mostCurrent.settings._giprint_txt, "Sin ") > 0)
                    dialog.setMessage("");
                // Qualities 0 and 1 play the navigation sound.
                mostCurrent.routines._sonido_nav(ba);
            }
            else if (mostCurrent.settings.fixType >= 3)
            {
                // Qualities of 3 or more only clear the message, without a sound.
                if (mostCurrent.textUtils.indexOf(ba,mostCurrent.settings._giprint_txt, "Sin ") > 0)
                    dialog.setMessage("");
            }
        
        return "";
    }


	public static String _ptorover_2(BA ba, clsdialog dialogo) throws Exception {
		// Rover mode selects the rover branch in the GGA parsers.
		_navpos_tipo = 1;
		// Configuración del receptor (inclinación y salida NMEA)
		if (Common.Abs(ini.storedHeading - rutinas.readHeading(ba)) > 5.0) {
			dialogo.setMessage("Espere...!");
			// With tilt enabled, tiltMode 2 gets the pole height, tilt on and NMEA output, and
			// every enabled mode gets the tilt log dump; with tilt off the receiver gets the
			// default antenna, tilt off, NMEA output and no tilt dump.
			if (ini.tiltEnabled) {
				// Only mode 2 passes both tests.
				if (ini.tiltMode > 1) {
					if (ini.tiltMode <= 2) {
						String antennaHeight = s.formatValue(ba, ini.poleHeight, 3, 15);
						// The pole height is sent with 3 decimals; for example 2.0 gives "2.000".
						rutinas.sendCommand(ba, "thisantenna " + antennaHeight + " 2" + s.commandEnd, 1);
						String tiltHeight = s.formatValue(ba, ini.poleHeight, 3, 15);
						rutinas.sendCommand(ba, "tilt on " + tiltHeight + s.commandEnd, 1);
						// The interval is the inverse of the output rate, e.g. a frequency of 5
						// gives 0.2; a frequency of zero gives an infinite quotient.
						String ggaInterval = s.formatValue(ba, 1.0 / ini.frequency, 1, 5);
						String gstInterval = s.formatValue(ba, 1.0 / ini.frequency, 1, 5);
						String nmeaCommand = "nmeaout on 115200 gga:" + ggaInterval + " gst:" + gstInterval
								+ " gsv:5 zda:10 gsa:10 gll:10 rmc:10 vtg:10" + s.commandEnd;
						rutinas.sendCommand(ba, nmeaCommand, 1);
					}
				}
				// Sent for every tilt-enabled mode, including those that skip the commands above.
				rutinas.sendCommand(ba, "logdump tilt on" + s.commandEnd, 1);
			} else {
				// With tilt off the default antenna setting is restored.
				rutinas.sendCommand(ba, "thisantenna 0 1" + s.commandEnd, 1);
				rutinas.sendCommand(ba, "tilt off" + s.commandEnd, 1);
				String ggaInterval = s.formatValue(ba, 1.0 / ini.frequency, 1, 5);
				String gstInterval = s.formatValue(ba, 1.0 / ini.frequency, 1, 5);
				String nmeaCommand = "nmeaout on 115200 gga:" + ggaInterval + " gst:" + gstInterval
						+ " gsv:5 zda:10 gsa:10 gll:10 rmc:10 vtg:10" + s.commandEnd;
				rutinas.sendCommand(ba, nmeaCommand, 1);
				rutinas.sendCommand(ba, "logdump tilt off" + s.commandEnd, 1);
			}
			// The RTK debug dump is turned on in both cases.
			rutinas.sendCommand(ba, "logdump rtkdbg on" + s.commandEnd, 1);
			rutinas.pause(ba, 100L);
			rutinas.clearBuffer(ba);
			// Storing the reading marks the setup done, so the next call parses replies.
			ini.storedHeading = rutinas.readHeading(ba);
			dialogo.setMessage("");
			// Setting 1 keeps this pass from being taken as a new position.
			ini.prexisoReceiver = 1;
			return "";
		}
		// One reply per call, routed by parseSentence.
		parseSentence(ba, rutinas.sendCommand(ba, "", 1));
		// Both coordinates must change for a new position to be accepted.
		if (ini.prexisoReceiver == 0 && ini.latitude != coordX && ini.longitude != coordY) {
			ini.latitude = coordX;
			ini.longitude = coordY;
			ini.altitude = altitudeM;
			// The precision fields take currentHeading and heading, which hold precision values,
			// and the quality comes from _tipo_fix.
			ini._precision_h = currentHeading;
			ini._precision_v = heading;
			ini.fixType = _tipo_fix;
			ini.satelliteCount = satelliteCount;
			ini.utcTime = utcTime;
			ini.baseDistance = baseDistance;
			ini.distanceLimit = distanceLimit;
			// Conversión de coordenadas según el datum
			if (ini.datumName.equals("WGS84")) {
				rgps._geo_a_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 1, true);
			} else if (ini.datumName.equals("Rejilla_NTv2")) {
				rgps._etrs89_a_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 1);
			} else {
				double latRad = ini.latitude * Common.cPI / 180.0;
				double lonRad = ini.longitude * Common.cPI / 180.0;
				rgps._geo_rad_a_xyz(ba, latRad, lonRad, ini.altitude, 1, true);
			}
			// Compensación de inclinación con el IMU
			if (ini.tiltEnabled) {
				if (ini.tiltMode <= 2) {
					// Pole plus antenna offset is the lever arm; for example 2.0 + 0.1 gives 2.1.
					double poleLength = ini.poleHeight;
					double totalHeight = poleLength + ini.antennaOffset;
					// angleX and correctionY both get the X angle, and the Y angle is stored with
					// its sign reversed.
					double angleX = correctionY = rawAngleX;
					correctionZ = rawAngleY * -1.0;
					double angleZ = rawAngleZ;
					if (angleZ < 0.0) {
						// Both branches add 180, so for example -30 becomes 150 and 30 becomes
						// 210.
						headingAngle = angleZ + 180.0;
					} else {
						headingAngle = angleZ + 180.0;
					}
					ini._tmp_angx = angleX;
					ini._tmp_angy = correctionZ;
					ini._tmp_angz = headingAngle;
					int imuState = errorCode;
					// Status 0 or above 3 means the IMU needs calibration; the prompt appears at
					// most once per 20 of the reading.
					if (imuState == 0 || imuState > 3) {
						if (Common.Abs(rutinas.readHeading(ba) - calibrationBaseline) > 20.0) {
							Common.ToastMessageShow(BA.ObjectToCharSequence("Activar IMU - "
									+ BA.NumberToString(errorCode)
									+ "\n\nFije la punta en el suelo y agite el GPS Levemente...!"), true);
							calibrationBaseline = rutinas.readHeading(ba);
							// The calibration is started on the receiver at the same time as the
							// prompt.
							rutinas.sendCommand(ba, "ebubble calibrate" + s.commandEnd, 1);
						}
					}
					// Fresh tilt data (within 1) and tiltMode 2 store the offsets and put the
					// corrected angles and status in the sensor text; otherwise the raw angles are
					// shown without the status.
					if (Common.Abs(rutinas.readHeading(ba) - _ultimo_tiltdata) < 1.0 && ini.tiltMode == 2) {
						// Each offset is the sine of a tilt angle times the lever arm; for example
						// 3° with 2.1 gives 0.0523 × 2.1 ≈ 0.110.
						ini.tiltDeltaX = Common.Sin(correctionY * Common.cPI / 180.0) * totalHeight;
						ini.tiltDeltaY = totalHeight * Common.Sin(correctionZ * Common.cPI / 180.0);
						ini.tiltDistance = Common.Sqrt(Common.Power(0.0, 2.0) + Common.Power(0.0, 2.0));
						String angleXText = s.formatValue(ba, correctionY, 1, 15);
						String angleYText = s.formatValue(ba, correctionZ, 1, 15);
						myclasegps._info_sensor = "AngX:" + angleXText + " AngY:" + angleYText + " AngZ:"
								+ s.formatValue(ba, headingAngle, 1, 15) + " Estado:"
								+ BA.NumberToString(errorCode);
						String sensorInfo = myclasegps._info_sensor;
						String deltaXText = s.formatValue(ba, ini.tiltDeltaX, 2, 15);
						myclasegps._info_sensor = sensorInfo + " Delta_X:" + deltaXText + " Delta_Y:"
								+ s.formatValue(ba, ini.tiltDeltaY, 2, 15);
					} else {
						// The same offsets are computed in this branch, but tiltDistance is set to
						// 0 and the text uses the raw angles.
						double deltaX = Common.Sin(correctionY * Common.cPI / 180.0) * totalHeight;
						double deltaY = totalHeight * Common.Sin(correctionZ * Common.cPI / 180.0);
						ini.tiltDeltaX = deltaX;
						ini.tiltDeltaY = deltaY;
						ini.tiltDistance = 0.0;
						String angleXText = s.formatValue(ba, rawAngleX, 1, 15);
						String angleYText = s.formatValue(ba, rawAngleY, 1, 15);
						myclasegps._info_sensor = "AngX:" + angleXText + " AngY:" + angleYText + " AngZ:"
								+ s.formatValue(ba, rawAngleZ, 1, 15);
						String sensorInfo = myclasegps._info_sensor;
						String deltaXText = s.formatValue(ba, deltaX, 2, 15);
						myclasegps._info_sensor = sensorInfo + " Delta_X:" + deltaXText + " Delta_Y:"
								+ s.formatValue(ba, deltaY, 2, 15);
					}
					// The title shows the sensor text only with no GPRS work running, recent tilt
					// data, and a form other than the satellites form.
					if (!rgps._mygprs_trabajando) {
						double lastTiltData = _ultimo_tiltdata;
						if (Common.Abs(lastTiltData - rutinas.readHeading(ba)) < 1.5) {
							if (!ini.currentForm.equals("FormSatelites")) {
								ActivityWrapper activity = dialogo.activity;
								activity.setTitle(BA.ObjectToCharSequence(myclasegps._info_sensor));
							}
						}
					}
				}
			}
			// Carga del geoide cuando hay posición
			if (ini.latitude != 0.0 && ini.longitude != 0.0 && ini.prexisoReceiver == 0 && ini._geoide_act) {
				// The geoid loads when it has 2 vertices or fewer or is marked dirty.
				if (rgeo.model.vertexCount <= 2 || rgeo._geoidedirty) {
					String geoidName = rgeo._geoide_nm;
					rgeo.loadGeoid(ba, geoidName, rgeo._geoide_tipo, false);
				}
			}
			// Ofrece reconectar con el último caster Ntrip
			double now = rutinas.readHeading(ba);
			// A reconnect offer needs a recent setup, link 3, internet, no NTRIP timer, no GPRS
			// work, no open socket, and the reconnect flag still set.
			if (Common.Abs(now - ini.storedHeading) < 2.0 && ini._enlace_rtk == 3 && rutinas.hasInternet(ba)
					&& !rgps._timer_enviar_cd_ntrip_on && !rgps._mygprs_trabajando
					&& !main._socket.getConnected() && rgps._ntrip_reconectini) {
				String host = ini._direcc_ip;
				String port = ini._puerto_ip;
				int answer = rutinas.showDialog(ba,
						"\u00bfConectar con la \u00faltima?\n\n" + host + "\n" + port + "\n" + ini._mount_ip,
						"Ntrip", "Si", "", "No",
						(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
								(Bitmap) Common.Null));
				if (answer == DialogResponse.POSITIVE) {
					rgps._mygprs_trabajando = true;
					rgps._ntrip_reconectar(ba, dialogo);
				} else {
					rgps._ntrip_reconectini = false;
				}
			}
		} else {
			if (ini.prexisoReceiver == 0) {
				ini.prexisoReceiver = 1;
			}
		}
		// This second test can offer the reconnect again in the same call unless the first answer
		// changed one of its flags; a "Yes" sets _mygprs_trabajando and a "No" clears
		// _ntrip_reconectini.
		double now = rutinas.readHeading(ba);
		if (Common.Abs(now - ini.storedHeading) < 2.0 && ini._enlace_rtk == 3 && rutinas.hasInternet(ba)
				&& !rgps._timer_enviar_cd_ntrip_on && !rgps._mygprs_trabajando
				&& !main._socket.getConnected() && rgps._ntrip_reconectini) {
			String host = ini._direcc_ip;
			String port = ini._puerto_ip;
			int answer = rutinas.showDialog(ba,
					"\u00bfConectar con la \u00faltima?\n\n" + host + "\n" + port + "\n" + ini._mount_ip,
					"Ntrip", "Si", "", "No",
					(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
							(Bitmap) Common.Null));
			if (answer == DialogResponse.POSITIVE) {
				rgps._mygprs_trabajando = true;
				rgps._ntrip_reconectar(ba, dialogo);
			} else {
				rgps._ntrip_reconectini = false;
			}
		}
		// More than 3 from a non-zero setup reading means no data, so the counters are cleared and
		// the call ends.
		if (Common.Abs(ini.storedHeading - rutinas.readHeading(ba)) > 3.0) {
			if (ini.storedHeading != 0.0) {
				ini.receiverStatus = 0;
				ini.satelliteCount = 0;
				ini.fixType = 0;
				dialogo.setMessage("Sin Conexi\u00f3n...");
				return "";
			}
		}
		// -50 with 3 satellites or fewer shows no position and ends.
		if (ini.prexisoReceiver == -50) {
			if (ini.satelliteCount <= 3) {
				ini.receiverStatus = 0;
				ini.fixType = 0;
				dialogo.setMessage("Sin Posici\u00f3n...");
				return "";
			}
		}
		// Quality 2 plays the float sound; 0 and 1 the navigation sound; 3 and up only clear a
		// "Sin " message.
		if (ini.fixType == 2) {
			if (s.containsText(ba, ini._giprint_txt, "Sin ") > 0) {
				dialogo.setMessage("");
			}
			rutinas._sonido_flt(ba);
		} else {
			if (ini.fixType != 1 && ini.fixType != 0) {
				if (ini.fixType >= 3 && s.containsText(ba, ini._giprint_txt, "Sin ") > 0) {
					dialogo.setMessage("");
				}
				return "";
			}
			if (s.containsText(ba, ini._giprint_txt, "Sin ") > 0) {
				dialogo.setMessage("");
			}
			rutinas._sonido_nav(ba);
		}
		return "";
	}

/**
 * Radio settings read from the device by _configure_radio and sent back after editing.
 */
public static String _modename = "";
public static double _frequency = 0;
public static int _linkspeed = 0;

/**
 * Reads the radio's devinfo, lets the user edit mode, speed and frequency, and sends them with
 * "roverlink radio". The outer loop then queries again, so it ends only when the dialog is
 * cancelled or a query fails.
 */
public static String  _configure_radio(BA ba,  topview174.es.clsdialog _f) throws Exception{
String _respuesta = "";
anywheresoftware.b4a.objects.collections.List _tt = null;
double _seg_ini = 0;
_tt = new anywheresoftware.b4a.objects.collections.List();
_f.SetStatus("Consultando Parámetros de la Radio...!");
_respuesta = "";
while (true) {
// The query is sent each round, so after a change the dialog shows what the radio now reports.
mostCurrent._rutinas._send_command(ba,"devinfo"+mostCurrent._s._lineend,(int) (0));
_seg_ini = mostCurrent._rutinas._inSegundos(ba);
 // Poll the radio until the device info reply arrives or 5 seconds pass
while (mostCurrent._s._indexof(ba,_respuesta,"#devinfo")<=0 && Common.Abs(mostCurrent._rutinas._inSegundos(ba)-_seg_ini)<=5) {
_f.SetStatus("Consultando Parámetros de la Radio...!");
_respuesta = mostCurrent._rutinas._send_command(ba,"",(int) (1));
// Only replies holding both "#devinfo" and "radio" update the fields; others keep waiting up to 5
// seconds.
if (mostCurrent._s._indexof(ba,_respuesta,"#devinfo")>0) { 
if (mostCurrent._s._indexof(ba,_respuesta,"radio")>0) { 
_respuesta = _respuesta.replace("*",",");
_tt = mostCurrent._s._split(ba,_respuesta,",");
// After '*' becomes ',', field 4 gives the mode, 3 the link speed and 6 the frequency.
_modename = BA.ObjectToString(_tt.Get((int) (4)));
_linkspeed = (int) (BA.ObjectToNumber(_tt.Get((int) (3))));
_frequency = BA.ObjectToNumber(_tt.Get((int) (6)));
 };
 };
 };
if (mostCurrent._s._indexof(ba,_respuesta,"#devinfo")>=0) { 
 }else {
mostCurrent._rutinas._close_connection(ba);
Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible consultar los parámetros de la Radio!"),BA.ObjectToCharSequence("Radio Modem"),ba);
if (true) return "";
 };
// Choices are preselected from the values read, using _pos_lista.
_f.SetPanel("RadioModem");
_f.AddSelector(mostCurrent._rutinas._pos_lista(ba,_modename,"TRANSEOT,TT450,SOUTH,SATEL,TRIMMK3"),"Modo:","TRANSEOT,TT450,SOUTH,SATEL,TRIMMK3",Common.False,(int) (0));
_f.AddSelector(mostCurrent._rutinas._pos_lista(ba,BA.NumberToString(_linkspeed),"4800,9600,19200"),"LinkSpeed:","4800,9600,19200",Common.False,(int) (0));
_f.addTextField(BA.NumberToString(_frequency),"Frecuencia:",(int) (0));
// 0 cancels and returns without sending changes.
if (_f.isConfirmed()==0) { 
if (true) return "";};
_modename = _f.choiceText[(int) (1)];
_linkspeed = (int) (Double.parseDouble(_f.choiceText[(int) (2)]));
if (Common.IsNumber(_f.FieldValues[(int) (3)])) { 
_frequency = mostCurrent._s._todouble(ba,_f.FieldValues[(int) (3)]);};
// For example speed 9600 and frequency 433.1 give "roverlink radio 9600 <mode> 255 433.1".
_respuesta = "roverlink radio "+BA.NumberToString(_linkspeed)+" "+_modename+" 255 "+BA.NumberToString(_frequency)+mostCurrent._s._lineend;
// The reply replaces _respuesta, so the next round's wait starts from it.
_respuesta = mostCurrent._rutinas._send_command(ba,_respuesta,(int) (1));
_f.ShowMessage("Imponiendo Cambios...!");
}
}
/**
 * Model 1 reset command, sent with a reply wait.
 */
public static String  _resetear_sensor(BA ba,  topview174.es.clsdialog _f) throws Exception{
_f.SetStatus("Reseteando. Espere...");
mostCurrent._rutinas._send_command(ba,"FRESET"+mostCurrent._s._lineend,(int) (1));
_f.SetStatus("");
return "";
}
/**
 * Model 2 or more reset command, sent with a reply wait.
 */
public static String  _resetear_sensor_2(BA ba,  topview174.es.clsdialog _f) throws Exception{
_f.SetStatus("Reseteando. Espere...");
mostCurrent._rutinas._send_command(ba,"factoryrst"+mostCurrent._s._lineend,(int) (1));
_f.SetStatus("");
return "";
}
/**
 * Model 1 and model 2 or more reset RTK with different commands; a lower model does nothing.
 */
public static String  _resetrtk(BA ba,  topview174.es.clsdialog _f) throws Exception{
if (mostCurrent._ini._modelo_gps==1) { 
_resetrtk_1(ba,_f);
 }else 
{ 
if (mostCurrent._ini._modelo_gps>=2) { 
_resetrtk_2(ba,_f);
 }}
;
return "";
}


    public static String _resetrtk_1(BA ba, clsdialog _cls) throws Exception {
        // The RTK engine is reset first; then a reconnect is offered only for links 2 and 3.
        mostCurrent.rutinasHelper.sendRtkCommand(ba, "RTKCOMMAND RESET" + s.commandSuffix, 1);
        // Link 1, the radio, needs no reconnect.
        if (ini._enlace_rtk != 1) {
            if (ini._enlace_rtk == 2) {
                if (mostCurrent.rutinasHelper.askYesNo(ba, "¿Establecer Conexión Direcc_IP?", "", "Si", "", "No", _cls)
                        == Common.DialogResponse.POSITIVE) {
                    _conexion_gprs_movil(ba, _cls);
                }
            } else if (ini._enlace_rtk == 3 && mostCurrent.rutinasHelper.askYesNo(ba,
                    "¿Establecer Conexión NTRIP?", "", "Si", "", "No", _cls) == Common.DialogResponse.POSITIVE) {
                _conexion_ntrip_movil(ba, _cls);
            }
        }
        return "";
    }

    public static String _resetrtk_2(BA ba, clsdialog _cls) throws Exception {
        // The model 2 reset, followed by offers to reconnect internal NTRIP for link 2 or
        // collector NTRIP for link 3.
        mostCurrent.rutinasHelper.sendRtkCommand(ba, "rtkreset" + s.commandSuffix, 1);
        if (ini._enlace_rtk != 1) {
            if (ini._enlace_rtk == 2) {
                if (mostCurrent.rutinasHelper.askYesNo(ba, "¿Establecer Conexión Ntrip Interno?", "", "Si", "", "No",
                        _cls) == Common.DialogResponse.POSITIVE) {
                    _conexion_ntrip_interno_2(ba, _cls);
                }
            } else if (ini._enlace_rtk == 3 && mostCurrent.rutinasHelper.askYesNo(ba,
                    "¿Establecer Conexión Ntrip Colector?", "", "Si", "", "No", _cls) == Common.DialogResponse.POSITIVE) {
                _conexion_ntrip_movil_2(ba, _cls);
            }
        }
        return "";
    }

    // Cambia los '*' por ',' y divide la cadena en campos; los errores solo se registran.
    public static String _contar_campos(BA ba, String cadenaBluetooth) throws Exception {
        try {
            cadenaBluetooth = cadenaBluetooth.replace("*", ",");
            s.splitFields(ba, cadenaBluetooth, ",").getSize();
        } catch (Exception ee) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(ee);
            Common.LogImpl("351970070", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }


    /**
     * Reduced height from parseNmeaSentence; _ptorover_1 copies it into settings.altitude.
     */
    public static double rawHeightM=0;

    /**
     * Model 1 GGA parser: it converts latitude and longitude to signed degrees, maps the quality,
     * reads satellites, DOP, latency and height, reduces the height by the antenna, and stores the
     * offset-corrected position unless recent tilt data owns it. Fewer than 8 fields or fewer than
     * 4 satellites set -50.
     */
    public static String parseNmeaSentence(BA ba, String _nmeasentence) throws Exception{
        List _temp_list = new List();
        // The reading is taken before parsing, and _ptorover_1 compares a field of this name to
        // decide whether data is still arriving.
        ini.tiltData = rutinas.getTiltData(ba);
        // Text before the sentence is dropped only when "GGA" starts after the fifth character.
        if (s.indexOf(ba, _nmeasentence, "GGA")>5){
            _nmeasentence= s.substring(ba, _nmeasentence,_nmeasentence.length()-s.indexOf(ba, _nmeasentence,"GGA"));
        }
        _temp_list = s.split(ba, _nmeasentence,",");
        // Fewer than 8 fields cannot hold the satellite count, so the sentence is rejected.
        if(_temp_list.getSize()<8){
            ini.prexisoReceiver = -50;
            return "";
        }
        try{
            utcTime            = BA.ObjectToString  ( _temp_list.Get( 1));

            // GGA carries latitude as ddmm.mmmm, which nmeaToDegrees turns into degrees.
            double _original_latitud = BA.ObjectToNumber(_temp_list.Get(2));
            double _modolatitud = rgps.nmeaToDegrees(ba, _original_latitud );

            ini.latHemisphere   = BA.ObjectToString( _temp_list.Get( 3));

            double _original_longitud = BA.ObjectToNumber(_temp_list.Get(4));
            double _modolongitud = rgps.nmeaToDegrees( ba,  _original_longitud );

            ini.lonHemisphere  = BA.ObjectToString  ( _temp_list.Get( 5) );
            // Derived before field 8 is read below, so it uses the DOP from the previous sentence.
            distanceLimit =baseDistance *1.3;
            // For example raw quality 4 becomes 3 with the flag set, 5 becomes 2, and 2 becomes 4.
            fixQuality = (int) s.parseNumber(ba, BA.ObjectToString  ( _temp_list.Get( 6) ));
            // map the GGA fix quality to the app's own quality code
            switch (fixQuality){
                case 0:
                    ini.fixFlag = 0;
                    fixQuality       = 0;
                    break;
                case 1:
                    ini.fixFlag = 0;
                    fixQuality       = 0;
                    break;
                case 2:
                    fixQuality       = 4;
                    ini.fixFlag = 1;
                    break;
                case 4:
                    fixQuality       = 3;
                    ini.fixFlag = 1;
                    break;
                case 5:
                    ini.fixFlag = 1;
                    fixQuality       = 2;
                    break;
                default:
                    ini.fixFlag = 1;
                    fixQuality       = 3;
                    break;
            }
            // Only "GNGGA" sentences read the correction age in field 13; an age above 0 and below
            // 5 sets the flag, for example 1.2, while 0, 5 or a non-number clear it.
            if (s.indexOf(ba, _nmeasentence, "GNGGA")>0){
                if (Common.IsNumber(BA.ObjectToString  (_temp_list.Get(13))) == true){
                    ini._radio_latencia = BA.ObjectToNumber(_temp_list.Get(13));
                    if (ini._radio_latencia<5.0 && ini._radio_latencia >0){
                        ini.fixFlag =1;
                    }else{
                        ini.fixFlag =0;
                    }
                }else{
                    ini._radio_latencia = 0;
                    ini.fixFlag =0;
                }
            }

            satelliteCount = (int) s.parseNumber(ba, BA.ObjectToString(_temp_list.Get ( 7)) );
            // A DOP of exactly 1 is not stored, so the previous value stays.
            if (s.parseNumber(ba, BA.ObjectToString(_temp_list.Get ( 8)) )!=1){
                baseDistance = s.parseNumber(ba, BA.ObjectToString(_temp_list.Get ( 8)) );
            }

            // Field 11 is added when it exists and is numeric; for example 50.0 + 48.0 gives 98.0.
            double _original_altitud = s.parseNumber(ba, BA.ObjectToString(_temp_list.Get ( 9)) );
            if (_temp_list.getSize()>11){
                if (Common.IsNumber(BA.ObjectToString(_temp_list.Get (11)))){
                    _original_altitud += s.parseNumber(ba, BA.ObjectToString(_temp_list.Get ( 11)) );
                }
            }
            double _modoaltitud = 0.0;
            if (_navpos_tipo == 0){
                if (ini.measureMode == 2){
                    // The height is kept larger than the radius so the square root stays real.
                    // For example, 2.0 and 1.2 give sqrt(4 - 1.44) = 1.6.
                    if (ini.antennaHeight < ini.antennaRadius){
                        ini.antennaHeight = ini.antennaRadius +0.001;
                    }
                    _modoaltitud = _original_altitud -  Common.Sqrt( Common.Power(ini.antennaHeight, 2) - Common.Power(ini.antennaRadius, 2)) ;
                    _modoaltitud -= ini.antennaOffset ;
                }else{
                    // For example 98.0 − 2.0 − 0.1 gives 95.9.
                    _modoaltitud = _original_altitud -  ini.antennaHeight ;
                    _modoaltitud -= ini.antennaOffset ;
                }
            }else{
                if (ini.measureMode == 2){
                    if (ini.antennaHeight < ini.antennaRadius){
                        ini.antennaHeight = ini.antennaRadius +0.001;
                    }
                    _modoaltitud = _original_altitud -  Common.Sqrt( Common.Power(ini.antennaHeight, 2) - Common.Power(ini.antennaRadius, 2)) ;
                    _modoaltitud -= ini.antennaOffset ;
                }else{
                    _modoaltitud = _original_altitud -  ini.antennaHeight ;
                    _modoaltitud -= ini.antennaOffset ;
                }
            }
            // South and west make the degrees negative.
            if (ini.latHemisphere.equals("S")){ _modolatitud *= -1.0; }
            if (ini.lonHemisphere.equals("W")){ _modolongitud *= -1.0; }
            // While the app forwards corrections, the flag shows whether corrections arrived
            // within 5 of the reading.
            if(rgps._mygprs_trabajando==true){
                double _current_tiltdata = rutinas.getTiltData(ba);
                if (Common.Abs (_current_tiltdata - rgps.lastReadTime ) <5){
                    ini.fixFlag = 1;
                }else{
                    ini.fixFlag = 0;
                }
            }
            // Both coordinates must be non-zero to count as a position.
            if(_modolatitud != 0 && _modolongitud != 0){
                // Coordinates change only when the last tilt position is more than 5 old, so
                // recent tilt data is not overwritten by GGA.
                if(Common.Abs (rutinas.getTiltData(ba) - _ultimo_tiltdata) >5){
                    coordX = _modolatitud - ini.baseDistanceOffset;
                    coordY = _modolongitud - ini.lonOffset;
                    rawHeightM = _modoaltitud - ini.altitudeOffset;
                }
                // The state becomes 0 even when the coordinates were left to the tilt data.
                ini.prexisoReceiver =0;
            }else{
                ini.prexisoReceiver = -50;
            }
            // With fewer than 4 satellites the position counts as missing even when coordinates
            // exist.
            if(satelliteCount <4){
                ini.prexisoReceiver = -50;
            }
        }catch(Exception e){
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("351576978",Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

public static double _coord_x = 0.0;
public static double _coord_y = 0.0;
public static double _altitud_m = 0.0;
public static double _base_distance = 0.0;
public static int _num_satelites = 0;
public static int _tipo_fix = 0;
public static String _hora_fix = "";

/**
 * Model 2 or more GGA parser: it is the same as parseNmeaSentence, but it stores time, quality and
 * DOP in _hora_fix, _tipo_fix and _hdop, subtracts ini.globalOffset values, and writes altitudeM
 * directly.
 */
public static String _rgpgga_2(BA _ba,String _g) throws Exception{
List _trozos = null;
double _raw_lat = 0;
double _raw_lon = 0;
double _alt = 0;
double _val = 0;
double _height_offset = 0;
double _altura = 0;
_trozos = new List();
// Each parsed GGA renews this reading, which _ptorover_2 compares against to judge whether output
// must be set up again.
ini.storedHeading = rutinas.getTilt(_ba);
// keep only the GGA sentence when something precedes it
if (s.indexOf(_ba,_g,"GGA")>5) { 
// Text before the sentence is dropped when "GGA" starts after the fifth character.
_g = s.substring(_ba,_g,(int) (_g.length()-s.indexOf(_ba,_g,"GGA")));
 };
_trozos = s.split(_ba,_g,",");
// Fewer than 8 fields are rejected with -50.
if (_trozos.getSize()<8) { 
ini.prexisoReceiver = (int) (-50);
if (true) return "";
 };
try {
// Field 1 is the UTC time text.
_hora_fix = BA.ObjectToString(_trozos.Get((int) (1)));
_raw_lat = rgps.nmeaToDegrees(_ba,BA.ObjectToNumber(_trozos.Get((int) (2))));
ini.globalLatHemisferio = BA.ObjectToString(_trozos.Get((int) (3)));
_raw_lon = rgps.nmeaToDegrees(_ba,BA.ObjectToNumber(_trozos.Get((int) (4))));
ini.globalLonHemisferio = BA.ObjectToString(_trozos.Get((int) (5)));
// Uses the DOP stored by the previous sentence, since field 8 is read later.
_base_distance = _hdop*1.3;
// GGA fix quality mapped to the fix type used by the app
_tipo_fix = (int) (s.parseDouble(_ba,BA.ObjectToString(_trozos.Get((int) (6)))));
// 0 and 1 become 0, 2 becomes 4, 4 becomes 3, 5 becomes 2, and any other value 3.
if (_tipo_fix==0 || _tipo_fix==1) { 
_tipo_fix = 0;
 }else if(_tipo_fix==2) { 
_tipo_fix = 4;
 }else if(_tipo_fix==4) { 
_tipo_fix = 3;
 }else if(_tipo_fix==5) { 
_tipo_fix = 2;
 }else {
_tipo_fix = 3;
 };
// Only "GNGGA" reads the correction age from field 13; a non-number stores 0.
if (s.indexOf(_ba,_g,"GNGGA")>0) { 
if (Common.IsNumber(BA.ObjectToString(_trozos.Get((int) (13))))) { 
ini._radio_latencia = BA.ObjectToNumber(_trozos.Get((int) (13)));
if (ini._radio_latencia<5) { 
double _latencia = ini._radio_latencia;};
 }else {
ini._radio_latencia = 0;
 };
 };
satelliteCount = (int) (s.parseDouble(_ba,BA.ObjectToString(_trozos.Get((int) (7)))));
// A DOP of exactly 1 keeps the previous value.
if (s.parseDouble(_ba,BA.ObjectToString(_trozos.Get((int) (8))))!=1) { 
_hdop = s.parseDouble(_ba,BA.ObjectToString(_trozos.Get((int) (8))));
 };
_alt = s.parseDouble(_ba,BA.ObjectToString(_trozos.Get((int) (9))));
// The geoid separation is added only when field 11 exists and is numeric.
if (_trozos.getSize()>11 && Common.IsNumber(BA.ObjectToString(_trozos.Get((int) (11))))) { 
_alt = _alt+s.parseDouble(_ba,BA.ObjectToString(_trozos.Get((int) (11))));
 };
// Medición 2 (Inclinada) of the Jalón dialog: vertical height taken from the slant height and the radius
if (_navpos_tipo==0) { 
if (ini.measureMode==2) { 
// The height is clamped to just above the radius so the square root never gets a negative
// argument. For example, height 2.0 and radius 0.3 give a vertical height of sqrt(4 − 0.09) ≈
// 1.977.
if (ini.antennaHeight<ini.antennaRadius) { 
ini.antennaHeight = ini.antennaRadius+0.001;};
_val = _alt-Common.Sqrt(Common.Power(ini.antennaHeight,2)-Common.Power(ini.antennaRadius,2));
_height_offset = ini.antennaOffset;
 }else {
_val = _alt-ini.antennaHeight;
_height_offset = ini.antennaOffset;
 };
 }else {
if (ini.measureMode==2) { 
if (ini.antennaHeight<ini.antennaRadius) { 
ini.antennaHeight = ini.antennaRadius+0.001;};
_val = _alt-Common.Sqrt(Common.Power(ini.antennaHeight,2)-Common.Power(ini.antennaRadius,2));
_height_offset = ini.antennaOffset;
 }else {
_val = _alt-ini.antennaHeight;
_height_offset = ini.antennaOffset;
 };
 };
// For example a reduced height of 96.0 with offset 0.1 gives 95.9.
_altura = _val-_height_offset;
if (ini.globalLatHemisferio.equals("S")) { 
_raw_lat = _raw_lat*-1;};
if (ini.globalLonHemisferio.equals("W")) { 
_raw_lon = _raw_lon*-1;};
// While corrections are forwarded, a flag records whether one arrived within 5 of the reading.
if (rgps._mygprs_trabajando) { 
if (Common.Abs(rutinas.getTilt(_ba)-rgps.lastReadTime)<5) { 
ini.globalTiltEnRango = (int) (1);}
else {
ini.globalTiltEnRango = (int) (0);};};
// Both coordinates must be non-zero.
if (_raw_lat!=0 && _raw_lon!=0) { 
// Recent tilt data (within 5) keeps its own coordinates.
if (Common.Abs(rutinas.getTilt(_ba)-_ultimo_tiltdata)>5) { 
coordX = _raw_lat-ini.globalOffsetX;
coordY = _raw_lon-ini.globalOffsetY;
altitudeM = _altura-ini.globalOffsetZ;
 };
// The state is 0 even when the coordinates stayed with the tilt data.
ini.prexisoReceiver = (int) (0);
 }else {
ini.prexisoReceiver = (int) (-50);
 };
// Fewer than 4 satellites marks the position missing.
if (satelliteCount<4) { 
ini.prexisoReceiver = (int) (-50);};
 } 
       catch (Exception e105) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e105);
Common.LogImpl("351642514",Common.LastException(_ba).getMessage(),0);
 };
if (true) return "";
return "";
}


    /**
     * GST parser: it turns the latitude and longitude sigmas into one horizontal error in
     * currentHeading and stores the height sigma in heading; errors are logged.
     */
    public static String parseDimensions(BA ba, String rawTextSherpa) throws Exception {

        List sherpa = new List();
        sherpa.Initialize();
        try {
            // '*' becomes ',' so the checksum splits off and the last sigma reads cleanly.
            String rawTextWithSeparator = rawTextSherpa.replace("*",",");
            sherpa = mostCurrent.sherpaReceiver.split(ba,rawTextWithSeparator, ",");
            mostCurrent.sherpaReceiver.parseDouble(ba, BA.ObjectToString(sherpa.Get(2)));
            // Fields 6 and 7 are the latitude and longitude sigmas; for example 0.012 and 0.016
            // give 0.02.
            double freq_x = mostCurrent.sherpaReceiver.parseDouble(ba, BA.ObjectToString(sherpa.Get(6)));
            double freq_y = mostCurrent.sherpaReceiver.parseDouble(ba, BA.ObjectToString(sherpa.Get(7)));
            double institution = mostCurrent.sherpaReceiver.parseDouble(ba, BA.ObjectToString(sherpa.Get(8)));
            
            //Calculates current heading
            currentHeading = Common.Sqrt(Common.Power(freq_y, 2) + Common.Power(freq_x, 2));
            // Field 8, the height sigma, is stored as it is.
            heading = institution;
            
            //values are halved for LUKA
            if(_modelo.equals("LUKA"))
            {
				currentHeading /=2;
				heading /=2;
                }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("351707932", Common.LastException(ba).getMessage(), 0);
        }

		return "";
    }


    public static String _parserv_gsv(BA ba, String _sent) throws Exception {
        // Parses a GSV sentence and updates the satellite tables.
        List _gsv_parts = new List();

        String _text = _sent;

        String _this_sv_id = "";

        String _constel_id = "";

        int _fix_mode = 0;

        try {
            // Everything from '*' onward is cut off, so the checksum never reaches the fields.
            _text = mostCurrent.textUtils.left(ba, _sent, (int) (mostCurrent.textUtils.indexOfText(ba, _sent, "*") - 1));

            // Keep empty fields from collapsing when the sentence is split.
            _text = _text.replace(",,", ", ,");

            _gsv_parts = mostCurrent.textUtils.splitFields(ba, _text, ",");

            mostCurrent.textUtils._toDouble(ba, _gsv_parts.Get((int) (1)));

            mostCurrent.textUtils._toDouble(ba, _gsv_parts.Get((int) (2)));

            // A numeric last field is the signal id; otherwise -1 is used.
            if (Common.IsNumber((BA.ObjectToString(_gsv_parts.Get((int) (_gsv_parts.getSize() - 1)))))) {
                _fix_mode = (int) (BA.ObjectToNumber(_gsv_parts.Get((int) (_gsv_parts.getSize() - 1))));
            } else {
                _fix_mode = -1;
            }

            // Clear the satellite tables when the value has moved on by more than one since the last call.
            if (Common.Abs(mostCurrent.rutinasHelper.getCurrentOffset(ba) - lastReading) > 1) {
                mostCurrent.rutinasHelper._limpiar_sat(ba);
            }

            // The loop starts at index 3 and steps by 4 through size − 4; 4 blocks plus a signal
            // id give 21 fields and j = 3, 7, 11, 15, reading PRN, elevation, azimuth and SNR at
            // j+1 to j+4.
            for (int _j = (int) (3); _j <= _gsv_parts.getSize() - 4; _j += (int) (4)) {
                // Cargar sentencias GSV
                _constel_id = "";

                // The talker id picks the constellation letter; other talkers leave it empty.
                if (mostCurrent.textUtils.indexOfText(ba, _sent, "GPGSV") > 0) {
                    _constel_id = "G";
                } else if (mostCurrent.textUtils.indexOfText(ba, _sent, "GLGSV") > 0) {
                    _constel_id = "R";
                } else if (mostCurrent.textUtils.indexOfText(ba, _sent, "GBGSV") > 0) {
                    _constel_id = "B";
                } else if (mostCurrent.textUtils.indexOfText(ba, _sent, "GAGSV") > 0) {
                    _constel_id = "E";
                } else if (mostCurrent.textUtils.indexOfText(ba, _sent, "GSGSV") > 0) {
                    _constel_id = "S";
                } else if (mostCurrent.textUtils.indexOfText(ba, _sent, "GQGSV") > 0) {
                    _constel_id = "Q";
                }

                // Lectura de tabla de posición
                _this_sv_id = _constel_id + BA.ObjectToString(_gsv_parts.Get((int) (_j + 1)));

                // A row is also appended when count is 0, so the first satellite after a clear
                // is always stored even if its id is already in the table.
                if (mostCurrent.rutinasHelper._pos_matriz(ba, _this_sv_id, mostCurrent.deviceRegistry.satelliteIds) == -1 || mostCurrent.deviceRegistry.count == 0) {
                    // Satellite is new; allocate and store its table row.
                    mostCurrent.deviceRegistry.satelliteIds[(int) (mostCurrent.deviceRegistry.count)] = _this_sv_id;

                    // The values at j+2, j+3 and j+4 go to presenceFlags, elevationValues and
                    // secondaryFlags; non-numbers leave the earlier values.
                    if (Common.IsNumber((BA.ObjectToString(_gsv_parts.Get((int) (_j + 2)))))) {
                        mostCurrent.deviceRegistry.presenceFlags[(int) (mostCurrent.deviceRegistry.count)] = (int) (mostCurrent.textUtils.toNumber(ba, BA.ObjectToString(_gsv_parts.Get((int) (_j + 2)))));
                    }

                    if (Common.IsNumber((BA.ObjectToString(_gsv_parts.Get((int) (_j + 3)))))) {
                        mostCurrent.deviceRegistry.elevationValues[(int) (mostCurrent.deviceRegistry.count)] = (int) (mostCurrent.textUtils.toNumber(ba, BA.ObjectToString(_gsv_parts.Get((int) (_j + 3)))));
                    }

                    if (Common.IsNumber((BA.ObjectToString(_gsv_parts.Get((int) (_j + 4)))))) {
                        mostCurrent.deviceRegistry.secondaryFlags[(int) (mostCurrent.deviceRegistry.count)] = (int) (mostCurrent.textUtils.toNumber(ba, BA.ObjectToString(_gsv_parts.Get((int) (_j + 4)))));
                    }

                    // Only satellites with a signal get a label.
                    if (mostCurrent.deviceRegistry.secondaryFlags[(int) (mostCurrent.deviceRegistry.count)] != 0) {
                        mostCurrent.deviceRegistry.labelTable[(int) (mostCurrent.deviceRegistry.count)] = mostCurrent.coordinates.buildLabel(ba, _constel_id, _fix_mode);
                    } else {
                        // No signal; keep the label empty.
                        mostCurrent.deviceRegistry.labelTable[(int) (mostCurrent.deviceRegistry.count)] = "";
                    }
                    // Only signal id 0 copies the SNR into signalValues when the row is created.
                    if (_fix_mode == 0) {
                        mostCurrent.deviceRegistry.signalValues[(int) (mostCurrent.deviceRegistry.count)] = mostCurrent.deviceRegistry.secondaryFlags[(int) (mostCurrent.deviceRegistry.count)];
                    }
                    mostCurrent.deviceRegistry.count++;
                }
                else {
                    // The satellite is already in the table; update its signal and label.
                    int _row = mostCurrent.rutinasHelper._pos_matriz(ba, _this_sv_id, mostCurrent.deviceRegistry.satelliteIds);
                    if (Common.IsNumber((BA.ObjectToString(_gsv_parts.Get((int) (_j + 4)))))) {
                        // Example: a satellite first seen with signal id 1 and SNR 40 gets label
                        // "L1"; a later message with id 5 and SNR 35 sets signalValues to 35, and
                        // the label becomes "L1_L2CM".
                        if (mostCurrent.deviceRegistry.signalValues[_row] == 0) { // Actualizar parametros
                            mostCurrent.deviceRegistry.signalValues[_row] = (int) (mostCurrent.textUtils.toNumber(ba, BA.ObjectToString(_gsv_parts.Get((int) (_j + 4)))));
                        }
                        // Both values non-zero append the new band, which is how several signals
                        // of one satellite add up in one label.
                        if (mostCurrent.deviceRegistry.secondaryFlags[_row] != 0 && mostCurrent.deviceRegistry.signalValues[_row] != 0) {
                            mostCurrent.deviceRegistry.labelTable[_row] = mostCurrent.deviceRegistry.labelTable[_row] + "_" + mostCurrent.coordinates.buildLabel(ba, _constel_id, _fix_mode);
                        } else if (mostCurrent.deviceRegistry.secondaryFlags[_row] != 0 && mostCurrent.deviceRegistry.signalValues[_row] == 0) {
                            mostCurrent.deviceRegistry.labelTable[_row] = mostCurrent.coordinates.buildLabel(ba, _constel_id, _fix_mode);
                        } else if (mostCurrent.deviceRegistry.secondaryFlags[_row] == 0 && mostCurrent.deviceRegistry.signalValues[_row] != 0) {
                            // When only the signal value is set, it is copied into the SNR column
                            // before the band is appended.
                            mostCurrent.deviceRegistry.secondaryFlags[_row] = mostCurrent.deviceRegistry.signalValues[_row];
                            mostCurrent.deviceRegistry.labelTable[_row] = mostCurrent.deviceRegistry.labelTable[_row] + "_" + mostCurrent.coordinates.buildLabel(ba, _constel_id, _fix_mode);
                        } else {
                            // Both values zero clear the label.
                            mostCurrent.deviceRegistry.labelTable[_row] = "";
                        }
                    }
                }
            }
            ;

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e); Common.LogImpl("351839073",Common.LastException(ba).getMessage(),0);
        };
        // Remember the value for the comparison on the next call.
        lastReading = mostCurrent.rutinasHelper.getCurrentOffset(ba);

        return "";
    }


    /**
     * Earlier GSV parser that fills ini._sentences, _elevations, _azimuths and _snrs; it is not
     * called from parseSentence.
     */
    public static String _rgpgsv_old(BA _ba, String _svs) throws Exception{
try {
		List _msgg = new List();
_svs = _svs.replace("*",",");
_msgg = s._split(_ba,_svs,",");
s._toDouble(_ba,_msgg.Get(1));
s._toDouble(_ba,_msgg.Get(2));
// The previous reference is compared with the current one; a change of more than 5 clears the
// tables and renews the reference.
double _previous = _temp;
if (Common.Abs(_previous-rutinas._getreference(_ba))>5.0) { 
rutinas._limpiar_sat(_ba);
_temp = rutinas._getreference(_ba);
 };
// each satellite block holds PRN, elevation, azimuth and SNR
{
final int step53 = 4;
final int limit53 = (int) (_msgg.getSize()-4);
// The step is fixed at 4, so only the upward condition applies; blocks start at field 3 as in the
// newer parser.
for (int _i = (int) (3) ; (step53 > 0 && _i <= limit53) || (step53 < 0 && _i >= limit53); _i = ((int)(0 + _i + step53)) ) {
// Blocks with an empty PRN are skipped without taking a row.
if (s._length(_ba,BA.ObjectToString(_msgg.Get((int) (_i+1))))>0) { 
if (s._contains(_ba,_svs,"GLGSV")>0) { 
ini._sentences[ini._count] = "G"+BA.ObjectToString(_msgg.Get((int) (_i+1)));
 }else 
{ if (s._contains(_ba,_svs,"GBGSV")>0) { 
ini._sentences[ini._count] = "B"+BA.ObjectToString(_msgg.Get((int) (_i+1)));
 }else 
{ if (s._contains(_ba,_svs,"GAGSV")>0) { 
ini._sentences[ini._count] = "E"+BA.ObjectToString(_msgg.Get((int) (_i+1)));
 }else 
{ if (s._contains(_ba,_svs,"GSGSV")>0) { 
ini._sentences[ini._count] = "S"+BA.ObjectToString(_msgg.Get((int) (_i+1)));
 }else 
{ if (s._contains(_ba,_svs,"GQGSV")>0) { 
ini._sentences[ini._count] = "Q"+BA.ObjectToString(_msgg.Get((int) (_i+1)));
 }else {
ini._sentences[ini._count] = BA.ObjectToString(_msgg.Get((int) (_i+1)));
 }}}}}
;
// Non-numeric elevation, azimuth or SNR leave whatever the row held.
if (Common.IsNumber(BA.ObjectToString(_msgg.Get((int) (_i+2))))) { 
ini._elevations[ini._count] = (int) (s._tonumber(_ba,BA.ObjectToString(_msgg.Get((int) (_i+2)))));};
if (Common.IsNumber(BA.ObjectToString(_msgg.Get((int) (_i+3))))) { 
ini._azimuths[ini._count] = (int) (s._tonumber(_ba,BA.ObjectToString(_msgg.Get((int) (_i+3)))));};
if (Common.IsNumber(BA.ObjectToString(_msgg.Get((int) (_i+4))))) { 
ini._snrs[ini._count] = (int) (s._tonumber(_ba,BA.ObjectToString(_msgg.Get((int) (_i+4)))));};
// Every stored block takes a new row, even when the PRN is already in the table.
ini._count++;
 };
 }
};
 } 
       catch (Exception e65) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e65);
Common.LogImpl("351773508",Common.LastException(_ba).getMessage(),0);
 };
return "";
}


    // Marks the link as connected while the counter in field 2 keeps rising,
    // and as disconnected once more than 5 units pass without a new value.
    public static String  _updaterltkdata(final BA ba, final String _record) throws Exception
    {
        List _ldatosgga = new List();
        String _soktd = "";

        _soktd = _record;
        _soktd = _soktd.replace("*",",");
        // '*' becomes ',' so the checksum does not stick to field 2.
        _ldatosgga = mostCurrent._fstrs.Split(ba,_soktd,",");
        int _rtk_data = 0;
        // Field 2 is the rising counter.
        _rtk_data = (int)(BA.ObjectToNumber(_ldatosgga.Get((int)(2))));
        // For example old 120 and new 121 mark the link connected and note the reading; a repeated
        // 121 marks it disconnected only after more than 5 have passed.
        if (_rtk_data>_old_rtkdata) { 
            mostCurrent._data_ak._isconnect = (int) (1);
            _old_rtkdata = _rtk_data;
            _ultimo_rtkdata = mostCurrent._rutinas._readrtkvalue(ba);
        }
        else if (Common.Abs(mostCurrent._rutinas._readrtkvalue(ba)-_ultimo_rtkdata)>5.0) { 
            mostCurrent._data_ak._isconnect = (int) (0);
        };
        return "";
    }

    // Builds the registry value from fields 2, 3 and the converted field 4 of a GGA record.
    public static String  _parsa_recordgga(final BA ba, final String _record) throws Exception
    {
        List _ldatosgga = new List();
        String _ansl = "";
        String _ansd = "";
        String _ansh = "";

        try {
            _ldatosgga = mostCurrent._fstrs.Split(ba,_record,",");
            _ansl = "";
            _ansd = "";
            _ansh = "";
            // Fields 2, 3 and 4 are joined as text, with field 4 first passed through Convert with
            // argument 2.
            _ansl = BA.ObjectToString(_ldatosgga.Get((int)(2)));
            _ansd = BA.ObjectToString(_ldatosgga.Get((int)(3)));
            _ansh = BA.ObjectToString(_ldatosgga.Get((int)(4)));
            mostCurrent._data_ak._deviceregistry7 = _ansl+_ansd+mostCurrent._fstrs.Convert(ba,_ansh,(long) (2));
        } 
        catch (Exception e16) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e16);Common.LogImpl("351904529",Common.LastException(ba).getMessage(),0);};
        return "";
    }


    /**
     * Parses a tiltdata line: field 2 is the status, fields 3–5 go to the same converter used for
     * ECEF positions, and fields 9–11 hold angles in radians. It converts to degrees and
     * geographic coordinates and, when the result is non-zero, stores the reference-relative
     * position and the time of this update.
     */
    public static String parseTiltData(BA ba, String line) throws Exception {
        String nmeatoken = line;
        List tokens = new List();

        // The prefix is dropped only when "tiltdata" starts after the fifth character.
        if (s.indexOf(ba, line, "tiltdata") > 5) {
            nmeatoken = s.substring(ba, line,
                line.length() - s.indexOf(ba, line, "tiltdata"));
        }
        nmeatoken = nmeatoken.replace("*", ",");

        tokens = s.split(ba, nmeatoken, ",");
        // Field 2 is the tilt status that _ptorover_2 tests for calibration.
        errorCode = (int) BA.ObjectToNumber(tokens.Get(2));
        // These three values are passed to _ecef_a_geodatum as its X, Y and Z.
        double lat = s.parseDouble(ba, BA.ObjectToString(tokens.Get(3)));
        double lon = s.parseDouble(ba, BA.ObjectToString(tokens.Get(4)));
        double ellipsoidHeight = s.parseDouble(ba, BA.ObjectToString(tokens.Get(5)));

        // Statuses 1–4 take the angles; any other value zeroes them and ini's tilt values.
        if (errorCode > 0 && errorCode < 5) {
        	rawAngleZ = s.parseDouble(ba, BA.ObjectToString(tokens.Get(9)));
            // Radians to degrees, then turned half a circle: 30° becomes -150° and -30° becomes
            // 150°.
            rawAngleZ = (rawAngleZ * 180) / (Common.cPI);
            // turn the heading around by half a circle
            if (rawAngleZ > 0) rawAngleZ = rawAngleZ - 180;
            else rawAngleZ = rawAngleZ + 180;
            // X and Y are converted without a turn; for example 0.05 rad gives about 2.865°.
            rawAngleX = s.parseDouble(ba, BA.ObjectToString(tokens.Get(10)));
            rawAngleX = (rawAngleX * 180) / (Common.cPI);
            rawAngleY = s.parseDouble(ba, BA.ObjectToString(tokens.Get(11)));
            rawAngleY = (rawAngleY * 180) / (Common.cPI);
        }
        else {
        	// Without a valid status every angle reads 0, so the tilt offsets in _ptorover_2
        	// become 0.
        	ini.tiltHeading = 0.0;
        	ini.tiltPitch = 0.0;
        	ini.tiltRoll = 0.0;
        	rawAngleZ = rawAngleX = rawAngleY = 0.0;
        }	               
        // WGS84 and ETRS89 are converted directly; any other datum uses WGS84 parameters for this
        // call.
        if (ini.datumName.equals("WGS84") || ini.datumName.equals("ETRS89")) {
            rgps._ecef_a_geodatum(ba, lat, lon, ellipsoidHeight);
        }
        else {  
            // convert with plain WGS84 parameters, then put the configured datum back
            double savedSemiMajorAxis = ini.semiMajorAxis;
            double savedInverseFlattening = ini.inverseFlattening;
            double savedScale = ini.scale;
            double savedShiftX = ini.shiftX;
            double savedShiftY = ini.shiftY;
            double savedShiftZ = ini.shiftZ;
            double savedRotationX = ini.rotationX;
            double savedRotationY = ini.rotationY;
            double savedRotationZ = ini.rotationZ;
            
            // The WGS84 ellipsoid with zero shifts, rotations and scale leaves the result in
            // WGS84; every saved value is restored after the call.
            ini.semiMajorAxis = 6378137.0;
            ini.inverseFlattening = 298.257223563;
            ini.scale = 0.0;
            ini.shiftX = 0.0;
            ini.shiftY = 0.0;
            ini.shiftZ = 0.0;
            ini.rotationX = 0.0;
            ini.rotationY = 0.0;
            ini.rotationZ = 0.0;
            
            rgps._ecef_a_geodatum(ba, lat, lon, ellipsoidHeight);
            
            ini.semiMajorAxis = savedSemiMajorAxis;
            ini.inverseFlattening = savedInverseFlattening;
            ini.scale = savedScale;
            ini.shiftX = savedShiftX;
            ini.shiftY = savedShiftY;
            ini.shiftZ = savedShiftZ;
            ini.rotationX = savedRotationX;
            ini.rotationY = savedRotationY;
            ini.rotationZ = savedRotationZ;
        }
        // A zero latitude, longitude or height from the conversion leaves the position and
        // timestamps unchanged.
        if (ini._latituderad != 0.0 && ini._longituderad != 0.0 && ini._altitude != 0.0) {
            coordX = (ini._latituderad * 180.0) / Math.PI - ini.referenceLatitude;
            coordY = (ini._longituderad * 180.0) / Math.PI - ini.referenceLongitude;
            altitudeM = ini._altitude - ini.referenceHeight;
            // Stamping the time makes the GGA parsers leave coordX, coordY and the height alone
            // for the next 5 of their reading.
            _ultimo_tiltdata = rutinas.readTilt(ba);
            ini.lastTiltTime = rutinas.readTilt(ba);
            ini.tiltUpdateTime = rutinas.readTilt(ba);
        }
        return "";
    }
    public static String handleDialog(BA ba, clsdialog dialog) throws Exception {
        return "";
    }
}
