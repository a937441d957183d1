package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import topview.dxf.es.rtns;

public class myclaseet {
    /**
     * A single shared instance is created when the class loads; the instance fields below all
     * start as null and are only usable once something assigns them.
     */
    private static myclaseet mostCurrent = new myclaseet();
    public static double _sd_old;
public static String statusText = "";
public static boolean isReady = false;
public static int _et_nlect = 0;
public static boolean _et_cc = false;
public static boolean _act_atr = false;
public static boolean _act_lock = false;
public static boolean _act_visor = false;
public static boolean _act_luzguia = false;
public static boolean _act_buscarp = false;
public static int selectedIndex = 0;
public static int pageCount = 0;
public static int currentLevel = 0;
public static int _prisma_id = 0;
public static int _tipo_medida = 0;
public static int _tipo_reflector = 0;
public static int rowCount = 0;
public static int columnCount = 0;
public static int zoomLevel = 0;
public static boolean isSaving = false;
public static boolean isLoaded = false;
public static double scaleFactor = 0;
public static double heightOffset = 0;
public static double angleValue = 0;
/**
 * Starts as null, so callers must check for null before reading Number or Description.
 */
public static _clserror lastError = null;
public static double distanceValue = 0;
public static double speedValue = 0;
public static boolean _et_midiendo = false;
public Common common = null;
public rtns converter = null;
public main mainRef = null;
public rce licenseChecker = null;
public formtaquimetrico taquimetricoForm = null;
public rutinas rutinasHelper = null;
public gpstersus gpsTersus = null;
public camara cameraHelper = null;
public conv_etrs89 _conv_etrs89 = null;
public db database = null;
public errormessages errorMessages = null;
public form_temp _form_temp = null;
public formalzado formAlzado = null;
public formbases formBases = null;
public formbisecinv formBisecinv = null;
public formcfggps formCfgGps = null;
public formcoord formCoord = null;
public formdestacado formDestacado = null;
public formperaltes formPerAltes = null;
public formperfiles formPerFiles = null;
public formplanta formPlanta = null;
public formpoligonales formPoligonales = null;
public formptosscl formPtosScl = null;
public formrepcajeo formRepCajeo = null;
public formrepsecctipo formRepSecctipo = null;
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
/**
 * Holds an error code and text; IsInitialized stays false until Initialize runs, so a fresh
 * instance can be told apart from one set up for use.
 */
public static class _clserror{
public String Description;
public boolean IsInitialized;
public int Number;
/**
 * Resets to a known empty state: Number 0 and an empty Description, and marks the instance as
 * initialized. Calling it again clears any stored error.
 */
public void Initialize() {
IsInitialized = true;
Number = 0;
Description = "";
}
@Override
        public String toString() {
            // Builds the text through BA.TypeToString rather than listing the fields here.
            return BA.TypeToString(this, false);
        }}
}
