package topview174.es;

/**
 * Only static fields are read and written here; the instance fields exist on the single shared
 * object in mostCurrent.
 */
public class modimpxyz {
/**
 * The one instance is created eagerly when the class loads, so the instance fields below exist
 * before any other code runs.
 */
private static modimpxyz mostCurrent = new modimpxyz();
public static int _counter = 0;

/**
 * These static fields are shared by every caller, so only one import can use them at a time
 * without one overwriting another's state.
 */
public static int _linecount = 0;
public static int _index = 0;
public static int _status = 0;
public static String _text = "";
public static String _lasttext = "";
public static String _pendingtext = "";
/**
 * Stays null until a reader is assigned; any code that reads through it must check that first.
 */
public static anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _textreader = null;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Each of these references is null from construction and is never assigned in this class.
 */
public topview.dxf.es.rtns _rtns = null;
public topview174.es.main _main = null;
public topview174.es.rce _rce = null;
public topview174.es.formtaquimetrico _formtaquimetrico = null;
public topview174.es.rutinas _rutinas = null;
public topview174.es.gpstersus _gpstersus = null;
public topview174.es.camara _camara = null;
public topview174.es.conv_etrs89 _conv_etrs89 = null;
public topview174.es.db _database = null;
public topview174.es.errormessages _errormessages = null;
public topview174.es.form_temp _form_temp = null;
public topview174.es.formalzado _formalzado = null;
public topview174.es.formbases _formbases = null;
public topview174.es.formbisecinv _formbisecinv = null;
public topview174.es.formcfggps _formcfggps = null;
public topview174.es.formcoord _formcoord = null;
public topview174.es.formdestacado _formdestacado = null;
public topview174.es.formperaltes _formperaltes = null;
public topview174.es.formperfiles _formperfiles = null;
public topview174.es.formplanta _formplanta = null;
public topview174.es.formpoligonales _formpoligonales = null;
public topview174.es.formptosscl _formptosscl = null;
public topview174.es.formrepcajeo _formrepcajeo = null;
public topview174.es.formrepsecctipo _formrepsecctipo = null;
public topview174.es.formreptunel _formreptunel = null;
public topview174.es.formsatelites _formsatelites = null;
public topview174.es.formscl _formscl = null;
public topview174.es.formtomalong _formtomalong = null;
public topview174.es.formtomatransv _formtomatransv = null;
public topview174.es.foto _foto = null;
public topview174.es.gpsaltus _gpsaltus = null;
public topview174.es.gpsashtech _gpsashtech = null;
public topview174.es.gpschc _gpschc = null;
public topview174.es.gpsdevecent _gpsdevecent = null;
public topview174.es.gpsemulador _gpsemulador = null;
public topview174.es.gpsfoif _gpsfoif = null;
public topview174.es.gpsgeomax _gpsgeomax = null;
public topview174.es.gpsgeosum _gpsgeosum = null;
public topview174.es.gpsgintec _gpsgintec = null;
public topview174.es.gpshitarget _gpshitarget = null;
public topview174.es.gpsinterno _gpsinterno = null;
public topview174.es.gpsjavad _gpsjavad = null;
public topview174.es.gpsleica _gpsleica = null;
}
