package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;

/**
 * Holds emulated GPS state as static fields shared by every caller; the instance fields are only
 * references to other modules and start out null.
 */
public class gpsemulador {

/**
 * Created once when the class loads, so a mostCurrent reference exists before any other code runs.
 */
private static gpsemulador mostCurrent = new gpsemulador();

    /**
     * Starts empty rather than null, so text can be appended to it straight away.
     */
    public static String sentenceBuffer = "";
    public static double navigationDistance = 0.0;
    // Increments applied to the emulated position
    public static double _incemu_lat = 0.0;
    public static double _incemu_lon = 0.0;
    public static double _incemu_alt = 0.0;
    /**
     * These start at zero, so the emulated position does not move until a value is set.
     */
    public static double _inc_x = 0.0;
    public static double _inc_y = 0.0;
    public static int _navpos_tipo = 0;

    // References to the other modules of the application
    public Common __c = null;
    /**
     * Like the module references below, this is null until it is assigned.
     */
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
    public formalzado alzadoForm = null;
    public formbases basesForm = null;
    public formbisecinv formBisecInv = null;
    public formcfggps formCfgGps = null;
    public formcoord coordForm = null;
    public formdestacado destacadoForm = null;
    public formperaltes peraltesForm = null;
    public formperfiles perfilesForm = null;
    public formplanta formPlanta = null;
    public formpoligonales poligonalesForm = null;
    public formptosscl formPtosscl = null;
    public formrepcajeo formRepcajeo = null;
    public formrepsecctipo formRepsecctipo = null;
    public formreptunel formReptunel = null;
    public formsatelites satelitesForm = null;
    public formscl formScl = null;
    public formtomalong formTomalong = null;
    public formtomatransv formTomatransv = null;
    public foto foto = null;
    public gpsaltus gpsAltus = null;
    public gpsashtech gpsAshtech = null;
    public gpschc gpsChc = null;
    public gpsdevecent gpsDevecent = null;
    public gpsfoif gpsFoif = null;
    public gpsgeomax gpsGeomax = null;
    public gpsgeosum gpsGeosum = null;
    public gpsgintec gpsGintec = null;
    public gpshitarget gpsHitarget = null;
    public gpsinterno gpsInterno = null;

}
