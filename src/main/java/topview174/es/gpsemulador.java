package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;



/**
 * Holds emulated GPS state as static fields shared by every caller; the instance fields are only
 * references to other modules and start out null.
 */
public class gpsemulador {

/**
 * Created once when the class loads, so a mostCurrent reference exists before any other code runs.
 */
private static gpsemulador mostCurrent = new gpsemulador();

    /**
     * Starts empty rather than null, so text can be appended to it straight away.
     */
    public static String sentenceBuffer = "";
    public static String _uuid = "";
    public static int _mode = 0, _state = 0;
    public static double navigationDistance = 0.0;
    // Increments applied to the emulated position
    public static double _incemu_lat = 0.0;
    public static double _incemu_lon = 0.0;
    public static double _incemu_alt = 0.0;
    /**
     * These start at zero, so the emulated position does not move until a value is set.
     */
    public static double _inc_x = 0.0;
    public static double _inc_y = 0.0;
    public static int _navpos_tipo = 0;

    // References to the other modules of the application
    public Common __c = null;
    /**
     * Like the module references below, this is null until it is assigned.
     */
    public rtns convertRoutines = null;
    public main mainForm = null;
    public rce licenseChecker = null;
    public formtaquimetrico taquimetricoForm = null;
    public rutinas routines = null;
    public gpstersus gpsTersus = null;
    public camara camera = null;
    public conv_etrs89 _conv_etrs89 = null;
    public db database = null;
    public errormessages errorMessages = null;
    public form_temp _form_temp = null;
    public formalzado alzadoForm = null;
    public formbases basesForm = null;
    public formbisecinv formBisecInv = null;
    public formcfggps formCfgGps = null;
    public formcoord coordForm = null;
    public formdestacado destacadoForm = null;
    public formperaltes peraltesForm = null;
    public formperfiles perfilesForm = null;
    public formplanta formPlanta = null;
    public formpoligonales poligonalesForm = null;
    public formptosscl formPtosscl = null;
    public formrepcajeo formRepcajeo = null;
    public formrepsecctipo formRepsecctipo = null;
    public formreptunel formReptunel = null;
    public formsatelites satelitesForm = null;
    public formscl formScl = null;
    public formtomalong formTomalong = null;
    public formtomatransv formTomatransv = null;
    public foto foto = null;
    public gpsaltus gpsAltus = null;
    public gpsashtech gpsAshtech = null;
    public gpschc gpsChc = null;
    public gpsdevecent gpsDevecent = null;
    public gpsfoif gpsFoif = null;
    public gpsgeomax gpsGeomax = null;
    public gpsgeosum gpsGeosum = null;
    public gpsgintec gpsGintec = null;
    public gpshitarget gpsHitarget = null;
    public gpsinterno gpsInterno = null;
public ini _deviceregistry = null;
public main _parent = null;
public rgps _impxyzmodule = null;
public s _s = null;
public rutinas _rutinas = null;
public ini _registry = null;
public s _strings = null;
public s fileStrings = null;
public ini registry = null;


public static boolean  _onconnected(anywheresoftware.b4a.BA _ba,topview174.es.clsdialog _dialoggps) throws Exception{
_dialoggps._clsprogressbar_show("GPS Emulador Conectado...");
mostCurrent._parent._gpsconnected = Common.True;
return Common.True;
}
public static String  _resetoffset(anywheresoftware.b4a.BA _ba) throws Exception{
mostCurrent._deviceregistry._offset = (double) (0);
return "";
}
public static String  _showunavailable(anywheresoftware.b4a.BA _ba,topview174.es.clsdialog _dialogshow) throws Exception{
_dialogshow._clsprogressbar_show("No Disponible...");
return "";
}
public static String  _parsesentence(anywheresoftware.b4a.BA _ba,String _str) throws Exception{
// Only the first matching tag is handled, so a line holding several tags follows this order of
// checks.
if (mostCurrent._s._instr(_ba,_str,"$PASHR,POS") > 0) { 
processSentence(_ba);
 }else 
{ if (mostCurrent._s._instr(_ba,_str,"$PASHR,UTM") > 0) { 
 // UTM sentences are ignored
 }else 
{ if (mostCurrent._s._instr(_ba,_str,"$GPGGA") > 0) { 
parseGpsRecord(_ba,_str);
 }else 
{ if (mostCurrent._s._instr(_ba,_str,"$PASHR,WARN") > 0) { 
_checkgpsstatus(_ba,_str);
 }else 
{ if (mostCurrent._s._instr(_ba,_str,"$GPGSV") > 0) { 
gpsinterno._parsegsv(_ba,_str);
 }else 
{ if (mostCurrent._s._instr(_ba,_str,"$PASHR,SAT") > 0) { 
loadSatellites(_ba);
 }else 
{ if (mostCurrent._s._instr(_ba,_str,"$PASHR,NAK") > 0) { 
mostCurrent._deviceregistry._signal = (int) (-1);
 }else {
// Any line matching none of the tags sets the signal to -53, overwriting the -1 left by a NAK.
mostCurrent._deviceregistry._signal = (int) (-53);
 }}}}}}}
;
return "";
}
// $PASHR,WARN: the receiver's warning text goes to the log
public static String  _checkgpsstatus(anywheresoftware.b4a.BA _ba,String _str) throws Exception{
Common.LogImpl("gpsemulador",_str,0);
return "";
}
public static String  _showsensorinfo(anywheresoftware.b4a.BA _ba) throws Exception{
mostCurrent._rutinas._send(_ba,"$PASHQ,RID"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10))),(int) (1));
 // The emulator answers with a fixed identification sentence
String _str = "$PASHR,RID,UZ,30,ZC00,BUE-MFT3JKI-H-,0A13*72";
if (mostCurrent._s._instr(_ba,_str,"$PASHR,RID,") > 0) { 
List _fields = new List();
// Split on commas, index 0 is "$PASHR", so 2, 4 and 5 are the fields after "RID" and "UZ"; here
// they give "30", "BUE-MFT3JKI-H-" and "0A13*72".
_fields = mostCurrent._s._split(_ba,_str,",");
String _model = BA.ObjectToString(_fields.Get((int) (2)));
String _version = BA.ObjectToString(_fields.Get((int) (4)));
String _options = BA.ObjectToString(_fields.Get((int) (5)));
mostCurrent._rutinas._send(_ba,"$PASHQ,SID"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10))),(int) (1));
// The serial shown is the last five characters of the fixed text "SER#: ZE220010627_", "0627_",
// not a reply to the SID query.
Common.Msgbox(BA.ObjectToCharSequence("N\u00baSerie: "+mostCurrent._s._substring(_ba,"SER#: ZE220010627_",(int) (mostCurrent._s._length(_ba,"SER#: ZE220010627_")-5))+"\nModelo: "+_model+"\nVersi\u00f3n: "+_version+"\nOpciones: "+_options),BA.ObjectToCharSequence("Identificaci\u00f3n del Sensor"),_ba);
 };
return "";
}

	// Splits a comma separated GPS record and stores its values in the ini module,
	// then converts the position according to the configured datum.
	public static String parseGpsRecord(BA ba, String gLine) throws Exception{
List _tramas = new anywheresoftware.b4a.objects.collections.List();
// prexisoReceiver is reset to 0 on every record before any field is read.
mostCurrent._registry.prexisoReceiver = (int) (0);
_tramas = mostCurrent._strings.Split(ba,gLine,",");
mostCurrent._registry.recordTime = BA.ObjectToString(_tramas.Get((int) (1)));
mostCurrent._registry.latitude = mostCurrent._strings.ParseNumber(ba,BA.ObjectToString(_tramas.Get((int) (2))));
// The number is parsed first and then converted, so latitude holds NMEA-form value only between
// these two lines.
mostCurrent._registry.latitude = mostCurrent._impxyzmodule.nmeaToDegrees(ba,mostCurrent._registry.latitude);
mostCurrent._registry.hemisphereNs = BA.ObjectToString(_tramas.Get((int) (3)));
mostCurrent._registry.longitude = mostCurrent._strings.ParseNumber(ba,BA.ObjectToString(_tramas.Get((int) (4))));
mostCurrent._registry.longitude = mostCurrent._impxyzmodule.nmeaToDegrees(ba,mostCurrent._registry.longitude);
mostCurrent._registry.hemisphereEw = BA.ObjectToString(_tramas.Get((int) (5)));
mostCurrent._registry.fixQuality = mostCurrent._strings.ParseObject(ba,_tramas.Get((int) (6)));
mostCurrent._registry.satelliteCount = mostCurrent._strings.ParseObject(ba,_tramas.Get((int) (7)));
mostCurrent._registry.hdop = mostCurrent._strings.ParseNumber(ba,BA.ObjectToString(_tramas.Get((int) (8))));
mostCurrent._registry.height = mostCurrent._strings.ParseNumber(ba,BA.ObjectToString(_tramas.Get((int) (9))));
// Field 11 is added to the height only when it is non-empty; the record must still have at least
// 12 fields or Get fails.
if ((_tramas.Get((int) (11))).equals((Object)("")) == false) { 
mostCurrent._registry.height = mostCurrent._registry.height+mostCurrent._strings.ParseNumber(ba,BA.ObjectToString(_tramas.Get((int) (11))));
 };
// Fields 9 and 11 are summed before this offset is taken off, so the stored height is their total
// minus heightOffset.
mostCurrent._registry.height = mostCurrent._registry.height-mostCurrent._registry.heightOffset;
// The sign is applied after conversion, so nmeaToDegrees always receives the unsigned value; only
// "S" and "W" negate.
if (mostCurrent._registry.hemisphereNs.equals("S")) { 
mostCurrent._registry.latitude = -mostCurrent._registry.latitude;
 };
if (mostCurrent._registry.hemisphereEw.equals("W")) { 
mostCurrent._registry.longitude = -mostCurrent._registry.longitude;
 };
// The datum string must match exactly; any value other than these two falls through to
// projectToXyz with radians.
if (mostCurrent._registry.datum.equals("WGS84")) { 
mostCurrent._impxyzmodule._geo_a_xyz(ba,mostCurrent._registry.latitude,mostCurrent._registry.longitude,mostCurrent._registry.height,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }else 
{ if (mostCurrent._registry.datum.equals("Rejilla_NTv2")) { 
mostCurrent._impxyzmodule._etrs89_a_xyz(ba,mostCurrent._registry.latitude,mostCurrent._registry.longitude,mostCurrent._registry.height,(int) (1));
 }else {
 // degrees to radians
mostCurrent._impxyzmodule._geo_rad_a_xyz(ba,mostCurrent._registry.latitude*3.141592653589793/180.0,mostCurrent._registry.longitude*3.141592653589793/180.0,mostCurrent._registry.height,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }}
;
return "";
}

    // Fills the satellite table from a fixed $PASHR,SAT sentence: after the count, each
    // satellite takes five fields (id, azimuth, elevation, SNR, status).
    public static String loadSatellites(BA ba) throws Exception {
        List parts = new List();
        // Replacing the checksum '*' with ',' makes the checksum its own field after the last
        // status, so the final status reads as "U" rather than "U*6E".
        String nmea = "$PASHR,SAT,04,   03,103,56,50.5,U,  23,225,61,52.4,U,   16,045,02,51.4,U,  40,160,46,53.6,U*6E".replace("*", ",");
        parts = mostCurrent.fileStrings.split(ba, nmea, ",");
        // Index 2 is the count because index 0 is "$PASHR" and index 1 is "SAT"; the loop trusts
        // this count, so it must not exceed the five-field groups present.
        mostCurrent.registry.satelliteCount = (int) BA.ObjectToNumber(parts.Get(2));
        for (int sat = 1; sat <= mostCurrent.registry.satelliteCount; sat += 1) {
            // Satellite slots start at 1, so element 0 of each array stays unused; satellite 2
            // gives idx 5 and reads fields 8 to 12.
            int idx = 5 * (sat - 1);
            mostCurrent.registry.ids[sat] = BA.ObjectToString(parts.Get(3 + idx));
            mostCurrent.registry.azimuths[sat] = (int) BA.ObjectToNumber(parts.Get(4 + idx));
            mostCurrent.registry.elevations[sat] = (int) BA.ObjectToNumber(parts.Get(5 + idx));
            mostCurrent.registry.snrs[sat] = (int) BA.ObjectToNumber(parts.Get(6 + idx));
            mostCurrent.registry.statuses[sat] = BA.ObjectToString(parts.Get(7 + idx));
        }
        return "";
    }

    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    // Converts decimal degrees into the NMEA ddmm.mmmm form (sign dropped).
    public static double degreesToMinutes(BA ba, double degrees) throws Exception {
        double absolute = Common.Abs(degrees);
        long wholeDegrees = s.truncate(ba, absolute);
        // Example: 37.5 degrees gives 100 * 37 + 0.5 * 60 = 3730.0. Negative input gives the same
        // result as positive.
        return (int) (100L * wholeDegrees) + (absolute - wholeDegrees) * 60.0;
    }

    // Parses a fixed sample $PASHR position sentence into the shared position values.
    public static String processSentence(BA ba) throws Exception {
        List list = new List();
        list = s.split(ba, "$PASHR,CPD,POS,3722.2432438,N,530.5438423,W,+34.5672,ff", ",");
        // Split fields: 3 is latitude, 4 its hemisphere, 5 longitude, 6 its hemisphere, 7
        // altitude.
        ini.latitude = BA.ObjectToNumber(list.Get(3));
        ini.latitude = rgps.nmeaToDegrees(ba, ini.latitude);
        ini.latHemisphere = BA.ObjectToString(list.Get(4));
        ini.longitude = BA.ObjectToNumber(list.Get(5));
        ini.longitude = rgps.nmeaToDegrees(ba, ini.longitude);
        ini.lonHemisphere = BA.ObjectToString(list.Get(6));
        ini.altitude = BA.ObjectToNumber(list.Get(7));
        // Altitude is reduced by heightOffset before being stored.
        ini.altitude = ini.altitude - ini.heightOffset;
        // The last* values are copied before the hemisphere sign is applied, so they always hold
        // unsigned magnitudes while latitude and longitude end up signed.
        ini.lastLatitude = ini.latitude;
        ini.lastLongitude = ini.longitude;
        ini.lastAltitude = ini.altitude;
        if (ini.latHemisphere.equals("S")) {
            ini.latitude *= -1.0;
        }
        if (ini.lonHemisphere.equals("W")) {
            ini.longitude *= -1.0;
        }
        return "";
    }
}
