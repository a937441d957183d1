package topview174.es;
import anywheresoftware.b4a.keywords.Common;

import topview.dxf.es.rtns;

/**
 * Holds the module state for this receiver as static fields, plus one reference field for each of
 * the other modules. Every reference starts as null, and nothing in this class assigns them.
 */
public class gpssokkia {
    /**
     * A single instance is created when the class loads. It is private, so only code inside this
     * class can reach it.
     */
    private static gpssokkia mostCurrent = new gpssokkia();
    /**
     * String fields start empty rather than null, so they can be compared or joined before they
     * are first assigned.
     */
    public static String _puerto_actual = "";
    public static String lastMessage = "";
    public static String baudRate = "";
    public static String correctionFormat = "";
    public static boolean autoPositionEnabled = false;
    /**
     * Numeric fields start at zero, so zero cannot tell an unset value apart from a real zero.
     */
    public static double baseEast = 0.0;
    public static double baseNorth = 0.0;
    public static double altitude = 0.0;
    public static double distance = 0.0;
    public static double bearing = 0.0;
    public static double baseRadius = 0.0;
    public static double altitude2 = 0.0;
    public static int satelliteCount = 0;
    public static int fixQuality = 0;
    public static String datum = "";
    public static double auxiliaryValue = 0.0;
    public static double referenceValue = 0.0;
    /**
     * Starts at 0. No other values are defined in this class.
     */
    public static int _navpos_tipo = 0;
    public Common common = null;
    public rtns rtnsModule = null;
    public main mainModule = null;
    public rce rceModule = null;
    public formtaquimetrico taquimetricoForm = null;
    public rutinas rutinasModule = null;
    public gpstersus tersusGps = null;
    public camara camaraModule = null;
    public conv_etrs89 _conv_etrs89 = null;
    public db database = null;
    public errormessages errorMessages = null;
    public form_temp _form_temp = null;
    public formalzado formAlzado = null;
    public formbases baseForm = null;
    public formbisecinv bisecInvForm = null;
    public formcfggps cfgGpsForm = null;
    public formcoord coordForm = null;
    public formdestacado destacadoForm = null;
    public formperaltes peraltesForm = null;
    public formperfiles perfilesForm = null;
    public formplanta plantaForm = null;
    public formpoligonales poligonalesForm = null;
    public formptosscl ptosSclForm = null;
    public formrepcajeo repCajeoForm = null;
    public formrepsecctipo repSeccTipoForm = null;
    public formreptunel repTunelForm = null;
    public formsatelites satellitesForm = null;
    public formscl sclForm = null;
    public formtomalong tomaLongForm = null;
    public formtomatransv tomaTransvForm = null;
    public foto fotoModule = null;
    public gpsaltus altusGps = null;
    public gpsashtech ashtechGps = null;
    public gpschc chcGps = null;
    public gpsdevecent devecentGps = null;
    public gpsemulador emuladorGps = null;
    public gpsfoif foifGps = null;
    public gpsgeomax geomaxGps = null;
    public gpsgeosum geosumGps = null;
    public gpsgintec gintecGps = null;
    public gpshitarget hitTargetGps = null;
}
