package topview174.es;
import anywheresoftware.b4a.keywords.Common;

import topview.dxf.es.rtns;

/**
 * Module holder: all state is static, so every caller shares one copy and any value set here stays
 * until the process ends or another caller overwrites it.
 */
public class modtransscl {
	/**
	 * Single instance created at class load; nothing here reassigns it, so the module references
	 * below live on this one object.
	 */
	private static modtransscl mostCurrent = new modtransscl();

	public static String text = "";
	public static String label = "";

	/**
	 * Numeric fields start at zero, so a divisor such as scale or ratio needs a nonzero check
	 * before use.
	 */
	public static double distance = 0.0;
	public static double offset = 0.0;
	public static double scale = 0.0;

	public static int count = 0;
	public static int index = 0;
	public static int mode = 0;

	public static double ratio = 0.0;

	public static boolean enabled = false;

	/**
	 * Starts null and nothing here assigns it; code that reads it must run after it has been set.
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
