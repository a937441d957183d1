package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import topview.dxf.es.rtns;

/**
 * Static-style module holding per-module state; every field starts null or empty, so callers must
 * not assume any reference is set before the module is initialized.
 */
public class modimpperlt {

	/**
	 * Single shared instance created at class load; the instance fields hang off it rather than
	 * off callers' objects.
	 */
	private static modimpperlt mostCurrent = new modimpperlt();
	/**
	 * Shared by all callers, so only one text file can be read through this module at a time; null
	 * until a reader is opened.
	 */
	public static File.TextReaderWrapper _textreader = null;
	public Common __c = null;
	// References to the application's other modules
	public rtns _rtns = null;
	/**
	 * All module references below start null and are only usable once assigned.
	 */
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
}
