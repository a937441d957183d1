package topview174.es;
import anywheresoftware.b4a.keywords.Common;

import topview.dxf.es.rtns;

/**
 * Holds process-wide GPS state in static fields, so every reader and writer shares one copy; the
 * instance fields only hold references to other modules and start null.
 */
public class gpsinterno
{

    /**
     * Created eagerly when the class loads, so a single instance exists before any other member is
     * used.
     */
    private static gpsinterno                    mostCurrent        = new gpsinterno();
    /**
     * Lat, lon and alt offsets start at 0, so until they are assigned, anything that adds them
     * gets positions unchanged.
     */
    public static double                         deltaLat      = 0D;
    public static double                         deltaLon      = 0D;
    public static double                         deltaAlt      = 0D;
    public static double                         doubleValueD          = 0D;
    public static double                         altitude    = 0D;
    public static double                         deltaSpeed    = 0D;
    public static double                         doubleValueG   = 0D;
    /**
     * Both integer states start at 0 until a receiver sets them; code reading them before then
     * sees 0, not an unknown value.
     */
    public static int                            gpsStatus  = 0;
    public static int                            fixMode = 0;
    /**
     * Starts empty rather than null, so readers can append to it or test its length without a null
     * check.
     */
    public static String                         pendingLine0      = "";
    public static String                         stringValueJ = "";
    public static String                         stringValueC = "";
    public static String                         stringValueD = "";
    public static String                         stringValueE     = "";
    public static String                         stringValueF      = "";
    public static String                         stringValueG      = "";
    public static String                         stringValueH       = "";
    public static String                         stringValueB    = "";
    /**
     * Also starts empty, like the other string fields, so string operations on it cannot fail on
     * null before the first assignment.
     */
    public static String                         pendingLine9 = "";
    public static double                         doubleValueF= 0D;
    /**
     * Every module reference below starts null and is set from outside; using one before it is
     * assigned throws NullPointerException.
     */
    public Common                                __c             = null;
    public rtns                                  convertRoutines    = null;

    public main                                  mainModule    = null;
    public rce                                   licenseChecker  = null;
    /* other modules */
    public formtaquimetrico                      taquimetricoForm    = null;
    public rutinas                               routines             = null;
    public gpstersus                             gpsTersus           = null;
    public camara                                camara               = null;
    public conv_etrs89                           _conv_etrs89         = null;
    public db                                    database                 = null;
    public errormessages                         errorMessages        = null;

    /* forms */
    public form_temp                             _form_temp            = null;
    public formalzado                            formAlzado               = null;
    public formbases                             formBases              = null;
    public formbisecinv                          formBisecInv            = null;
    public formcfggps                            formCfgGps              = null;
    public formcoord                             formCoord                = null;
    public formdestacado                         formDestacado            = null;
    public formperaltes                          formPeraltes              = null;
    public formperfiles                          formPerfiles             = null;
    public formplanta                            formPlanta               = null;
    public formpoligonales                       formPoligonales      = null;
    public formptosscl                           formPtosScl            = null;
    public formrepcajeo                          formRepcajeo          = null;
    public formrepsecctipo                       formRepsecctipo        = null;
    public formreptunel                          formReptunel             = null;
    public formsatelites                         formSatelites          = null;
    public formscl                               formScl                = null;
    public formtomalong                          formTomalong            = null;
    public formtomatransv                        formTomatransv          = null;
    public foto                                  foto                 = null;

    /* GPS receiver modules */
    public gpsaltus                              gpsAltusModule      = null;
    public gpsashtech                            gpsAshtech           = null;
    public gpschc                                gpsConfig    		  = null;
    public gpsdevecent                           gpsDevecent           = null;
    public gpsemulador                           gpsEmulador           = null;
    public gpsfoif                               gpsParser      	  = null;
    public gpsgeomax                             gpsGeomax            = null;
    public gpsgeosum                             gpsGeosum            = null;
    public gpsgintec                             gpsGintec              = null;
    public gpshitarget                           gpsHitarget            = null;
    public gpsjavad                              gpsJavad             = null;
    public gpsleica                              gpsLeica                = null;
    public gpsnmea                               nmeaReceiver       = null;
    public gpsnorth                              northReceiver        = null;

}
