package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;


/**
 * Holds one GPS receiver's shared state as static fields, so every reader sees the same
 * last-parsed values; no instance copy is kept per caller.
 */
public class gpstersus
{

//Variables globales de la clase
private static gpstersus mostCurrent = new gpstersus();
public s _s = null;
public ini _ini = null;
public rutinas _rutinas = null;
/**
 * Empty string means no port is currently selected.
 */
public static String _puerto_actual = "";
public static String comPort = "";
public static String baudRate = "";
public static String extraSetting = "";
public static double coordX = 0;
public static double coordY = 0;
public static double altitudeM = 0;
public static double currentHeading = 0;
public static double heading = 0;
public static double baseDistance = 0;
public static double distanceLimit = 0;
/**
 * Zero both before the first sentence arrives and when no satellites are tracked, so it cannot
 * tell those cases apart.
 */
public static int satelliteCount = 0;
public static int fixQuality = 0;
public static String utcTime = "";
public static double spareValueA = 0;
public static double spareValueB = 0;
public static int _navpos_tipo = 0;
public static String spareText = "";
public static double spareValueC = 0;
/**
 * Stays null until a table is built; any CRC routine reading it before then would fail.
 */
public static long[] _crc32_table = null;
/**
 * Starting value for the running CRC; keeping it as a long leaves room for unsigned 32-bit
 * results.
 */
public static long crcSeed = 0L;
public static String modeName = "";
public static double frequency = 0;
public static int linkSpeed = 0;
public static String parityMode = "";
public static boolean _act_mixto = false;
public static boolean autoPositioning = false;
public static int spareCountA = 0;
public static int spareCountB = 0;
public static double correctionX = 0;
public static double correctionY = 0;
public static double correctionZ = 0;
public static double headingAngle = 0;
public static double spareValueD = 0;
public static double spareValueE = 0;
public static double spareValueF = 0;
public static double spareValueG = 0;
public static String spareText2 = "";
public static double _ultimo_tiltdata = 0;
public static int spareCountC = 0;
public static double spareValueH = 0;
/**
 * Stored as an int, unlike the double timestamp below it, so the two cannot be compared without
 * conversion.
 */
public static int _old_rtkdata = 0;
public static double _ultimo_rtkdata = 0;
/**
 * The instance fields below are unset here and stay null until assigned elsewhere.
 */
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
// Positions run from 1 to the length inclusive, so an empty text skips the loop and returns only
// "0D0A".
_substr = mostCurrent._s._tohex(ba,Common.Asc(BA.ObjectToChar(mostCurrent._s._mid(ba,_t,_i,1))));
// Single-digit codes are padded so each character takes exactly two digits, e.g. "A\n" gives
// "410A0D0A".
if (mostCurrent._s._len(ba,_substr)==1) { 
_substr = BA.NumberToString(0)+_substr;};
_hex.Append(_substr);
 }
};
return _hex.ToString()+"0D0A";
}

//Desconecta según el estado de conexión actual
public static String  _desconectar(BA ba,topview174.es.clsdialog mc) throws Exception{
switch (((int)(0))) {
default: {
// Any state below 1 sends nothing and does not disconnect.
if (mostCurrent._ini._connectstate==1) { 
_desconectar_1(ba,mc);
}else if(mostCurrent._ini._connectstate>=2) { 
_desconectar_2(ba,mc);
 };
break; }
}
;
return "";
}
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
public static String  _resetmodem(BA ba) throws Exception{
switch (((int)(0))) {
default: {
if (mostCurrent._ini._connectstate==1) { 
// UNLOGALL is sent twice, the second time naming the current port.
mostCurrent._rutinas._sendcommand(ba,"UNLOGALL"+mostCurrent._s._crlf+"UNLOGALL "+_puerto_actual+mostCurrent._s._crlf,(int) (0));
}else if(mostCurrent._ini._connectstate>=2) { 
mostCurrent._rutinas._sendcommand(ba,"nmeaout off"+mostCurrent._s._crlf,(int) (0));
mostCurrent._rutinas._sendcommand(ba,"tilt off"+mostCurrent._s._crlf,(int) (0));
mostCurrent._rutinas._sendcommand(ba,"logdump off"+mostCurrent._s._crlf,(int) (0));
 };
break; }
}
;
// These values are reset whatever the connection state, even when no command was sent.
mostCurrent._ini._lastreading = 0.0;
mostCurrent._ini._rssithreshold = (int) (-54);
return "";
}
}
