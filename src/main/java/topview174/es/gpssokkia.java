package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;


/**
 * Holds the module state for this receiver as static fields, plus one reference field for each of
 * the other modules. Every reference starts as null, and nothing in this class assigns them.
 */
public class gpssokkia {
    /**
     * A single instance is created when the class loads. It is private, so only code inside this
     * class can reach it.
     */
    private static gpssokkia mostCurrent = new gpssokkia();
    /**
     * String fields start empty rather than null, so they can be compared or joined before they
     * are first assigned.
     */
    public static String _puerto_actual = "";
    public static String lastMessage = "";
    public static String baudRate = "";
    public static String correctionFormat = "";
    public static boolean autoPositionEnabled = false;
    /**
     * Numeric fields start at zero, so zero cannot tell an unset value apart from a real zero.
     */
    public static double baseEast = 0.0;
    public static double baseNorth = 0.0;
    public static double altitude = 0.0;
    public static double distance = 0.0;
    public static double bearing = 0.0;
    public static double baseRadius = 0.0;
    public static double altitude2 = 0.0;
    public static int satelliteCount = 0;
    public static int fixQuality = 0;
    public static String datum = "";
    public static double auxiliaryValue = 0.0;
    public static double referenceValue = 0.0;
    /**
     * Starts at 0. No other values are defined in this class.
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

// Turns each character of the command into two hex digits and ends it with CR LF.
public static String _conv_hex(BA _ba,String _command) throws Exception{
int _i = 0;
String _hex = "";
String _funcionpublica = "";
{
final int limit2 = mostCurrent._s._len(_ba,_command);
for (_i = (int) (1); _i <= limit2; _i++) {
_hex = mostCurrent._s._hex(_ba,Common.Asc(BA.ObjectToChar(mostCurrent._s._mid(_ba,_command,_i,(int) (1)))));
// Pads one-digit results so every character gives exactly two digits. Characters above 255 still
// give more than two.
if (mostCurrent._s._len(_ba,_hex)==1) { 
_hex = "0"+_hex;};
_funcionpublica = _funcionpublica+_hex;
 }
};
// An empty command returns just "0D0A".
return _funcionpublica+"0D0A";
}
public static String  _stop_logging(BA _ba,topview174.es.clsdialog _dialog) throws Exception{
// Logging is stopped before the dialog is closed.
_unlog_all(_ba);
_dialog.dismiss();
return "";
}
public static String  _unlog_all(BA _ba) throws Exception{
// The port and password are appended directly, with no separator between them.
mostCurrent._rutinas._sendcommand(_ba,"UNLOGALL "+_puerto_actual+mostCurrent._s._password,(int) (1));
mostCurrent._ini._signal = 0.0;
mostCurrent._ini._error_simulacion = -54;
return "";
}
}
