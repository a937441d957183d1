package topview174.es;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import topview.dxf.es.rtns;

/**
 * Holds shared text, line, byte and item state as static fields, so every caller reads and writes
 * one copy for the whole process rather than per instance.
 */
public class FileStrings {
    /**
     * Created eagerly when the class loads, so this single instance exists before any caller
     * touches it.
     */
    private static FileStrings mostCurrent = new FileStrings();
    /**
     * The text fields start as empty strings rather than null, so they can be concatenated or
     * compared before anything is assigned.
     */
    public static String headerText = "";
    public static String footerText = "";
    public static String prefixText = "";
    public static String suffixText = "";
    public static int lineCount = 0;
    public static int columnCount = 0;
    /**
     * Stays null until file content is loaded, so callers must check for null before reading its
     * length.
     */
    public static byte[] fileBytes = null;
    /**
     * Stays null until content is split into lines, so callers must check for null before
     * indexing.
     */
    public static String[] fileLines = null;
    public static String encodingName = "";
    public static String _diccionario_m = "";
    public static String dictionaryText = "";
    public static int offsetValue = 0;
    public static int sizeValue = 0;
    /**
     * Null until a list is created, so adding items before that throws.
     */
    public static List itemList = null;
    /**
     * The module references below are instance fields set to null here, and stay null on this
     * instance until something assigns them.
     */
    public Common __c = null;
    public rtns dxfRoutines = null;
    public main mainModule = null;
    public rce rceModule = null;
    public formtaquimetrico taquimetricoForm = null;
    public rutinas utilityRoutines = null;
    public gpstersus gpsTersusModule = null;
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
    public foto photo = null;
    public gpsaltus gpsAltus = null;
    public gpsashtech gpsAshtech = null;
    public gpschc gpsChc = null;
    public gpsdevecent gpsDevecent = null;
    public gpsemulador gpsEmulador = null;
    public gpsfoif gpsFoif = null;
    public gpsgeomax gpsGeomax = null;
    public gpsgeosum geosumReceiver = null;
    public gpsgintec gpsGintec = null;
    public gpshitarget gpsHitarget = null;
    public gpsinterno gpsInterno = null;
    public gpsjavad gpsJavad = null;
    public gpsleica gpsLeica = null;
    public gpsnmea gpsNmea = null;
}
