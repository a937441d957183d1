package topview174.es;
import anywheresoftware.b4a.keywords.Common;

import topview.dxf.es.rtns;

/**
 * Holds shared GPS state as public static fields, so every reader and writer sees one copy; values
 * persist until overwritten and start at zero, false or empty.
 */
public class gpssherpa
{
	/**
	 * Created once at class load; the instance fields below are not set by any code shown here and
	 * stay null.
	 */
	private static gpssherpa mostCurrent = new gpssherpa();

	public static String _puerto_actual = "";
	public static String _ultimovalinviado = "";
	public static String _ultimoipinviado = "";
	/**
	 * Starts false.
	 */
	public static boolean _mampostcorr = false;
	public static double _mt3lat = 0.0;
	public static double _mt3lon = 0.0;
	public static double _mt3alrelativa = 0.0;
	public static double _mt3angulo = 0.0;
	public static double _mt3basemt3ldist = 0.0;
	public static double _mt3baseant = 0.0;
	public static double _mt3basedist = 0.0;
	/**
	 * Starts at zero.
	 */
	public static int _mt3numsats = 0;
	public static int _mt3calidad = 0;
	public static String _mt3datum_mensaje = "";
	/**
	 * The _tipo fields start at zero.
	 */
	public static int _navpos_tipo = 0;
	public static int _base_tipo = 0;
	public static int _me_tipo = 0;
	public static int _hitarget_tipo = 0;
	/**
	 * Starts at zero.
	 */
	public static int _usb_contador = 0;
	public static boolean _altitudcartografica = false;
	/**
	 * Starts at 0.0, so any value derived from it is zero until it is assigned.
	 */
	public static double _constantemilimetrica = 0.0;

/**
 * Every field from here down starts as null, so using one before it is assigned throws
 * NullPointerException.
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
}
