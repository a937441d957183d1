package topview174.es;
import anywheresoftware.b4a.keywords.Common;

import topview.dxf.es.rtns;

public class myclaseetrob
{
/**
 * Created once when the class loads, so this field is never null; every reference to it shares the
 * same instance.
 */
private static myclaseetrob mostCurrent = new myclaseetrob();

/**
 * All state fields below are static, so they hold one shared value for the whole process and keep
 * it across instances, starting at zero or false.
 */
public static int _estado_etr = 0;
public static int _contador_etr = 0;
public static double _tiempo_inicio_etr = 0.0;
public static int _timeout_etr = 0;
public static int _reintentos_etr = 0;
/**
 * The old and current values of each pair both start at 0.0, so they compare equal until one of
 * them is written.
 */
public static double _lc_old = 0.0;
public static double _sd_old = 0.0;
public static boolean _configurar_et = false;
public static double _ultima_consulta_lock = 0.0;
public static double _lc_actual = 0.0;
public static double _sd_actual = 0.0;
public static int _lock_status = 0;

    /**
     * These references start null and are only usable after something assigns them; nothing in
     * this class does.
     */
    public Common __c = null;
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
    public gpsashtech _gpsashtech = null;
    public gpschc _gpschc = null;
    public gpsdevecent _gpsdevecent = null;
    public gpsemulador _gpsemulador = null;
    public gpsfoif _gpsfoif = null;
    public gpsgeomax _gpsgeomax = null;
    public gpsgeosum _gpsgeosum = null;
    public gpsgintec _gpsgintec = null;
    public gpshitarget _gpshitarget = null;
    public gpsinterno _gpsinterno = null;
    public gpsjavad _gpsjavad = null;
    public gpsleica _gpsleica = null;
    public gpsnmea _gpsnmea = null;
    public gpsnorth _gpsnorth = null;
}
