package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;


public class gpsashtech {
/**
 * The only instance, created when the class loads; every other field here is static or a module
 * reference, so no per-instance state exists.
 */
private static gpsashtech mostCurrent = new gpsashtech();
/**
 * Static fields hold one shared receiver state for the whole process; all start at zero or empty
 * until values are assigned.
 */
public static double _rpyvalue = 0.0;
public static String _rms = "";
public static int _solution = 0;
public static int _numsats = 0;
public static int _trackingsats = 0;
public static int _startmode = 0;
public static double _hdop = 0.0;
public static double _vdop = 0.0;
public static double _age = 0.0;
public static double _altitude = 0.0;
public static double _geoidseparation = 0.0;
/**
 * This and the next field are separate doubles that both start at 0.0, so zero cannot be told
 * apart from a value never set.
 */
public static double _gpscatalinaltura = 0.0;
public static double _gpscatalinaltura2 = 0.0;
public static int _elevationcutoff = 0;
public static int _trackingmode = 0;
public static String _nmeasentence = "";
public static String _rtcommlabelcaption = "";
public static double _horizontalaccuracy = 0.0;
/**
 * Starts at 0; no other value is used in this class.
 */
public static int _navpos_tipo = 0;
/**
 * Stays null unless assigned outside this class; nothing shown sets it.
 */
public Common __c = null;
// references to the other modules of the application
public rtns _rtns = null;
public main _main = null;
public rce _rce = null;
public formtaquimetrico _formtaquimetrico = null;
public rutinas _rutinas = null;
public gpstersus _gpstersus = null;
public camara _camara = null;
public conv_etrs89 _conv_etrs89 = null;
public db _db = null;
public errormessages _errormessages = null;
public form_temp _form_temp = null;
public formalzado _formalzado = null;
public formbases _formbases = null;
public formbisecinv _formbisecinv = null;
public formcfggps _formcfggps = null;
public formcoord _formcoord = null;
public formdestacado _formdestacado = null;
public formperaltes _formperaltes = null;
public formperfiles _formperfiles = null;
public formplanta _formplanta = null;
public formpoligonales _formpoligonales = null;
public formptosscl _formptosscl = null;
public formrepcajeo _formrepcajeo = null;
public formrepsecctipo _formrepsecctipo = null;
public formreptunel _formreptunel = null;
public formsatelites _formsatelites = null;
public formscl _formscl = null;
public formtomalong _formtomalong = null;
public formtomatransv _formtomatransv = null;
public foto _foto = null;
public gpsaltus _gpsaltus = null;
public gpschc _gpschc = null;
public gpsdevecent _gpsdevecent = null;
public gpsemulador _gpsemulador = null;
public gpsfoif _gpsfoif = null;
public gpsgeomax _gpsgeomax = null;
public gpsgeosum _gpsgeosum = null;
public gpsgintec _gpsgintec = null;
public gpshitarget _gpshitarget = null;
public gpsinterno _gpsinterno = null;
public rutinas _routines = null;
public s _strings = null;
public ini _registry = null;

public static String _devicename = "";
public static String _showconfigdialog(BA _ba,clsdialog _this) throws Exception{
// Receiver is reconfigured before the dialog opens, so the dialog always reflects the settings
// this method sends.
_configurereceiver(_ba);
_this.showDialog();
return "";
}
public static String _configurereceiver(BA _ba) throws Exception{
mostCurrent._routines._sendcommand(_ba,"$PASHS,CTS,OFF"+mostCurrent._strings._lineend,(int) (0));
mostCurrent._routines._sendcommand(_ba,"$PASHS,NME,ALL"+mostCurrent._strings._lineend,(int) (0));
// Runs after the blanket NME,ALL command, so only messages for _devicename are then switched off.
mostCurrent._routines._sendcommand(_ba,"$PASHS,NME,ALL,"+_devicename+",OFF"+mostCurrent._strings._lineend,(int) (0));
mostCurrent._routines._reset(_ba);
mostCurrent._registry._delay = 0.0;
// Threshold is reset along with delay on every reconfigure.
mostCurrent._registry._threshold = -54;
return "";
}
}
