package topview174.es;
import anywheresoftware.b4a.keywords.Common;

import topview.dxf.es.rtns;

/**
 * All fields here are static and shared across the process, so any writer changes the value every
 * reader sees.
 */
public class gpsgeomax {
    /**
     * This is created eagerly when the class loads, so mostCurrent is never null.
     */
    private static gpsgeomax mostCurrent = new gpsgeomax();

    // GPS coordinate state
    public static double coordX = 0.0;
    public static double coordY = 0.0;
    public static double altOffset = 0.0;
    public static double offsetX = 0.0;
    public static double offsetY = 0.0;
    public static double altitude = 0.0;
    public static double distance = 0.0;
    public static double bearing = 0.0;
    public static double pitchValue = 0.0;
    public static double course = 0.0;
    /**
     * This defaults to 0 until a fix quality is assigned, so code should not treat 0 as a received
     * reading.
     */
    public static int fixQuality = 0;
    public static int countB = 0;
    /**
     * This is empty until a time is stored, so readers must handle the empty string.
     */
    public static String utcTime = "";

    // Current point tracking
    public static int _actual_p = 0;

    // RTK state
    public static boolean rtkActive = false;
    /**
     * rtkActive, rtkEnabled and rtkReady are independent flags that all start false, and nothing
     * here keeps them consistent with each other.
     */
    public static boolean rtkEnabled = false;
    public static boolean rtkReady = false;
    public static int _rtkform_leica = 0;
    public static boolean _act_mixto = false;
    public static String rtkLabel = "";
    /**
     * Port and baud default to 0, which is not a usable serial setting, so they must be set before
     * opening a connection.
     */
    public static int rtkPort = 0;
    public static int rtkBaud = 0;
    public static int _canal_radio = 0;
    public static String rtkBase = "";
    public static double antennaHeight = 0.0;
    public static int _navpos_tipo = 0;
    public static String _postp_npto = "";
    public static double tiltAngle = 0.0;

    // Library and helper instances
    public Common __c = null;
    public rtns convertRoutines = null;
    public main mainHelper = null;
    public rce licenseChecker = null;
    public formtaquimetrico taquimetricoForm = null;
    public rutinas rutinasHelper = null;
    public gpstersus gpsTersus = null;
    public camara cameraHelper = null;
    public conv_etrs89 _conv_etrs89 = null;
    public db database = null;
    public errormessages errorMessages = null;

    // Form instances
    public form_temp _form_temp = null;
    public formalzado alzadoForm = null;
    public formbases basesForm = null;
    public formbisecinv bisecInvForm = null;
    public formcfggps cfgGpsForm = null;
    public formcoord coordForm = null;
    public formdestacado destacadoForm = null;
    public formperaltes peraltesForm = null;
    public formperfiles perfilesForm = null;
    public formplanta plantaForm = null;
    public formpoligonales poligonalesForm = null;
    public formptosscl ptosSclForm = null;
    public formrepcajeo repcajeoForm = null;
    public formrepsecctipo repsecctipoForm = null;
    public formreptunel reptunelForm = null;
    public formsatelites satelitesForm = null;
    public formscl sclForm = null;
    public formtomalong tomalongForm = null;
    public formtomatransv tomatransvForm = null;

    // Other instances
    public foto fotoHelper = null;
    public gpsaltus gpsAltus = null;
    public gpsashtech gpsAshtech = null;

}
