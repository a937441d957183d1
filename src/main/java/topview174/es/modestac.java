package topview174.es;
import anywheresoftware.b4a.keywords.Common;

import topview.dxf.es.rtns;

/**
 * Holds shared static state for one screen or mode plus references to the other app modules; every
 * module field starts null and nothing shown here assigns it.
 */
public class modestac {
    /**
     * The single instance is created when the class loads, so it exists before any other code
     * touches the static fields.
     */
    private static modestac mostCurrent = new modestac();
    public static String titleText = "";
    public static String labelText = "";
    public static String statusText = "";
    /**
     * Starts at zero, so any division by this value must wait until it has been set.
     */
    public static double scaleFactor = 0.0d;
    public static double offsetX = 0.0d;
    public static double offsetY = 0.0d;
    public static String unitName = "";
/**
 * Starts null; code that uses these references must run after they are assigned.
 */
public Common __c = null;
public rtns convertRoutines = null;
public main mainModule = null;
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
}
