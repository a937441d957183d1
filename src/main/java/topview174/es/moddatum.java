package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;

/**
 * Holds state shared across the app as static fields. The instance fields start null and get no
 * value in this class, so anything reading them must first be sure they were assigned elsewhere.
 */
public class moddatum {

    /**
     * A single instance is created when the class loads and stays private, so other code can reach
     * the instance fields only through code inside this class.
     */
    private static moddatum mostCurrent = new moddatum();
    /**
     * Both indexes start at 0, so until they are set they select the first entry of whatever list
     * they index.
     */
    public static int sourceIndex = 0;
    public static int targetIndex = 0;
    public static boolean enabled = false;
    /**
     * Starts as the empty string rather than null, so string methods can be called on it before it
     * is first assigned.
     */
    public static String pendingText = "";

    public Common __c = null;
    public rtns convertRoutines = null;
    public main mainForm = null;
    public rce licenseChecker = null;
    public formtaquimetrico taquimetricoForm = null;
    public rutinas routines = null;
    public gpstersus gpsTersus = null;
    public camara camera = null;
    public conv_etrs89 _conv_etrs89 = null;
    public db database = null;
    public errormessages errorMessages = null;
    public form_temp _form_temp = null;
    public formalzado formAlzado = null;
    public formbases formBases = null;
    public formbisecinv formBisecInv = null;
    public formcfggps formCfgGps = null;
    public formcoord formCoord = null;
    public formdestacado formDestacado = null;
    public formperaltes formPeraltes = null;
    public formperfiles formPerfiles = null;
    public formplanta formPlanta = null;
    public formpoligonales formPoligonales = null;
    public formptosscl formPtosScl = null;
    public formrepcajeo formRepCajeo = null;
    public formrepsecctipo formRepSeccTipo = null;
    public formreptunel formRepTunel = null;
    public formsatelites formSatelites = null;
    public formscl formScl = null;
    public formtomalong formTomaLong = null;
    public formtomatransv formTomaTransv = null;
    public foto foto = null;
    public gpsaltus gpsAltus = null;
    public gpsashtech gpsAshtech = null;
    public gpschc gpsChc = null;
    public gpsdevecent gpsDevecent = null;
    public gpsemulador gpsEmulador = null;
    public gpsfoif gpsFoif = null;
    public gpsgeomax gpsGeomax = null;
    public gpsgeosum gpsGeosum = null;
    public gpsgintec gpsGintec = null;
    public gpshitarget gpsHitarget = null;

}
