package topview174.es;
import anywheresoftware.b4a.keywords.Common;

import topview.dxf.es.rtns;

/**
 * Holds the latest GPS reading as static fields shared by every user of the class, so one writer's
 * values are seen by all readers.
 */
public class myclasegps {
	/**
	 * Single instance created at class load. Its reference fields all start null, and nothing
	 * shown assigns them.
	 */
	private static myclasegps mostCurrent = new myclasegps();
        public static double latitude = 0;
        public static double longitude = 0;
        public static double altitude = 0;
        public static double gpsValueA; 
	public static double gpsValueB; 
	/**
	 * Starts at 0 like the position fields, so a zero can mean either a real reading or that no
	 * fix has arrived yet.
	 */
	public static double heading = 0; 
	public static double accuracy = 0; 
	public static double speedKmh;
	public static double distanceM;
	public static double offsetValue;
	public static int gpsCount = 0;

    	/**
    	 * Start as empty strings rather than null, so callers can append to or display them before
    	 * any message arrives.
    	 */
    	public static String _info_sensor = "", _msj_ntrip = "", statusMessage = "";


    public Common __c = null;
    public rtns _convert = null;
    public main _main = null;
    public rce _rce = null;
    public formtaquimetrico _formtaquimetrico = null;
    public rutinas _rutinas = null;
    public gpstersus _gpstersus = null;
    public camara _camara = null;
    public conv_etrs89 _conv_etrs89 = null;
    public db _database = null;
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
}
