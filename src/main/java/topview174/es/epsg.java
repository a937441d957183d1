package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Per-instance state for the epsg module: descriptive text fields for a coordinate reference
 * system, plus handles to the other modules it can call. Implements BA.SubDelegator so calls by
 * sub name can be routed to this class.
 */
public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances and never assigned here, so it stays null unless set elsewhere; any
     * lookup through it must allow for null.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

/**
 * Core keyword object; null until the class is initialized, so fields below must not be used from
 * a constructor.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Text fields start empty rather than null, so string concatenation and comparison work before any
 * value is set.
 */
public String  _units = "";
public String  _report = "";
public String  _spheroid_name = "";
public String  _projcs_name = "";
public String  _geogcs_name = "";
public String  _datum_name = "";
/**
 * Every module reference below starts null and must be assigned before use, or calls through it
 * throw NullPointerException.
 */
public topview.dxf.es.rtns _convertroutines = null;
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
public topview174.es.gpsnmea _gpsnmea = null;
public topview174.es.gpsnorth _gpsnorth = null;
public topview174.es.gpsprexiso _gpsprexiso = null;
public topview174.es.gpssatlab _gpssatlab = null;
public topview174.es.gpssherpa _gpssherpa = null;
public topview174.es.gpssinognss _gpssinognss = null;
public topview174.es.gpssokkia _gpssokkia = null;
}
