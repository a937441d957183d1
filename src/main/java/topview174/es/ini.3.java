package topview174.es;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Application-wide state kept in public static fields, so the whole process shares one copy. A
 * write from anywhere is seen everywhere, and nothing in this class resets it.
 */
public class ini {
	/**
	 * String fields start as empty strings rather than null, so they can be compared or
	 * concatenated before anything assigns them.
	 */
	public static String datumName = "";
	/**
	 * Numeric fields default to zero, so a zero value cannot be told apart from one that was never
	 * set.
	 */
	public static double datumParamA = 0;
	public static double datumParamB = 0;
	public static double datumParamC = 0;
	public static double datumParamD = 0;
	public static double datumParamE = 0;
	public static double datumParamF = 0;
	public static double datumParamG = 0;
	public static double datumParamH = 0;
	public static double datumParamI = 0;
	public static double datumParamJ = 0;
	public static double datumParamK = 0;
	public static double datumParamL = 0;
	public static double _geoutm_k = 0;
	public static double _utm_latorigen = 0;
	public static double _utm_centralmeridian = 0;
	public static String _file_ntv2 = "";
	public static double utmParamA = 0;
	public static double utmParamB = 0;
	public static double utmParamC = 0;
	public static double utmParamD = 0;
	public static double utmParamE = 0;
	public static double utmParamF = 0;
	public static String projectionName = "";
	public static double projectionParamA = 0;
	public static double projectionParamB = 0;
	public static double projectionParamC = 0;
	public static double projectionParamD = 0;
	public static double projectionParamE = 0;
	public static double projectionParamF = 0;
	public static double projectionParamG = 0;
	public static double projectionParamH = 0;
	public static double projectionParamI = 0;
	public static double projectionParamJ = 0;
	public static double projectionParamK = 0;
	public static double projectionParamL = 0;
	public static double projectionParamM = 0;
	public static double projectionParamN = 0;
	/**
	 * This flag and the other boolean fields start false until some caller sets them.
	 */
	public static boolean _geoide_act = false;
	public static int geoidRows = 0;
	public static int geoidColumns = 0;
	public static int geoidType = 0;
	public static String geoidFileName = "";
	public static int geoidDataOffset = 0;
	public static double geoidParamA = 0;
	public static double geoidParamB = 0;
	public static double geoidParamC = 0;
	public static double geoidParamD = 0;
	public static double geoidParamE = 0;
	public static double geoidParamF = 0;
	public static double geoidParamG = 0;
	public static double geoidParamH = 0;
	public static double geoidParamI = 0;
	public static double geoidParamJ = 0;
	public static double geoidParamK = 0;
	public static double geoidParamL = 0;
	public static String heightModelName = "";
	public static int heightRefType = 0;
	public static int heightDisplayMode = 0;
	public static int _alz_lateral = 0;
	public static double heightOffset = 0;
	public static double scaleTempB = 0;
	public static double scaleTempC = 0;
	public static double scaleTempD = 0;
	public static double scaleTempE = 0;
	public static double scaleTempA = 0;
	public static double rangeTempA = 0;
	public static double rangeTempB = 0;
	public static double rangeTempC = 0;
	public static double rangeTempD = 0;
	/**
	 * This count is a separate field and is not tied to the length of the arrays below. Callers
	 * must keep the two consistent.
	 */
	public static int satelliteCount = 0;
	/**
	 * These arrays start null, so they must be allocated before any element is read or written.
	 */
	public static int[] satPrn = null;
	public static int[] satSnr = null;
	public static int[] satElevation = null;
	public static int[] satAzimuth = null;
	public static int[] satUsed = null;
	public static String[] satSystem = null;
	public static String[] satLabels = null;
	/**
	 * This list and the other List fields start null and must be assigned before use.
	 */
	public static List _listadesact_sat = null;
	public static int disabledSatCount = 0;
	public static boolean _pict_actdes = false;
	public static boolean redrawPending = false;
	public static int _cod_act = 0;
	public static double _escala_form = 0;
	public static double formScaleFactor = 0;
	public static String activeFormName = "";
	public static String activeFormTitle = "";
	public static String activeFormFile = "";
	public static List _capa_lista_global = null;
	public static List _capa_lista_activa = null;
	public static List _capas_color = null;
	public static List _misregistros_sql = null;
	public static String sqlDatabaseName = "";
	public static String sqlTableName = "";
	public static String sqlFilter = "";
	public static String sqlOrderBy = "";
	public static String sqlLastQuery = "";
}
