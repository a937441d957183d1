package topview174.es;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

import topview.dxf.es.rtns;

/**
 * Holder of module-wide state: every field is public and either static or reached through the
 * single mostCurrent instance, so any class in the package can read or overwrite it.
 */
public class rsql {
	/**
	 * Created eagerly at class load; all instance fields start null until something else assigns
	 * them.
	 */
	private static rsql mostCurrent = new rsql();
	
	/**
	 * Starts null; any query through it before assignment throws NullPointerException.
	 */
	public static SQL sql = null;
	/**
	 * Both filter conditions start as empty strings rather than null, so they can be concatenated
	 * before being set.
	 */
	public static String _cond_capas_filtradas = "";
	public static String _cond_capas_cad_filtradas = "";
	/**
	 * Record count and current position are separate ints starting at zero; nothing here keeps the
	 * position within the count.
	 */
	public static int _ntreg_sql = 0;
	public static int _actreg_sql = 0;
	public static int _ntreg2_sql = 0;
	public static int _actreg2_sql = 0;
	public static int _nod_ntreg_sql = 0;
	public static int _tri_ntreg_sql = 0;
	public static int _nod_actreg_sql = 0;
	public static int _tri_actreg_sql = 0;
	/**
	 * Starts null; callers must assign a List before reading it.
	 */
	public static List _nod_misregistros_sql = null;
	public static SQL _conn_nod = null;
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
	public formbases baseForm = null;
	public formbisecinv formBisecInv = null;
	public formcfggps formCfgGps = null;
	public formcoord coordForm = null;
	public formdestacado highlightForm = null;
	public formperaltes peraltesForm = null;
	public formperfiles profilesForm = null;
	public formplanta plantaForm = null;
	public formpoligonales poligonalesForm = null;
	public formptosscl ptosSclForm = null;
	public formrepcajeo repCajeoForm = null;
	public formrepsecctipo repSecTipoForm = null;
	public formreptunel repTunelForm = null;
	public formsatelites satelitesForm = null;
	public formscl sclForm = null;
	public formtomalong tomaLongForm = null;
	public formtomatransv tomaTransvForm = null;
	public foto photo = null;
	public gpsaltus gpsAltus = null;
	public gpsashtech gpsAshtech = null;
	public gpschc gpsConfig = null;
	public gpsdevecent gpsDevecent = null;
	public gpsemulador gpsEmulador = null;
	public gpsfoif gpsParser = null;
	public gpsgeomax checksum = null;
	public gpsgeosum geosumReceiver = null;
	public gpsgintec gpsGintec = null;
	public gpshitarget hitTarget = null;
	public gpsinterno gpsInterno = null;
	public gpsjavad antennaConfig = null;
	public gpsleica gpsLeica = null;
	public gpsnmea nmeaReceiver = null;
	public gpsnorth northReceiver = null;
	public gpsprexiso gpsPrexiso = null;
	public gpssatlab gpsSatlab = null;
	public gpssherpa gpsSherpa = null;
	public gpssinognss gpsSinognss = null;
	public gpssokkia gpsCommands = null;
	public gpssouth gpsSouth = null;
	public gpsspectraprecision gpsSpectra = null;
	public gpsstonex gpsStonex = null;

}
