package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * Process-wide shared state: every field is static, so all callers read and write the same values,
 * and each starts at zero, false, empty or null until assigned.
 */
public class ini {
	private static ini mostCurrent = new ini();

	/* === General === */
	public static boolean drawReadyFlag = false, displayFlag = false;
	public static int screenWidth = 0, screenHeight = 0, viewWidth = 0, viewHeight = 0, stepCountA = 0, stepCountB = 0, _pantalla_hori = 0, indexCounter = 0, layoutMode = 0;

	/* === Bitmaps (image resources) === */
	public static CanvasWrapper.BitmapWrapper _cursor_nav = null, _cursor_flt = null, _cursor_prc = null,
			_cursor_prc1 = null, _cursor_prc2 = null, _cursor_prc3 = null, _img_norte = null, _img_sur = null, _img_este = null, _img_oeste = null;

	public static boolean compassVisible = false;
	public static double compassAngle = 0.0;
	public static int compassSize = 0;

	/* === Communication === */
	public static String _giprint_txt = "";
	public static int _com_via = 0,
	_et_baud = 0, _et_parid = 0, _et_datab = 0, _et_stopb = 0;

	public static _parametros_com _com_et = null, _com_etrob = null, _com_rover = null, _com_base = null;

	public static String commandBuffer = "";
	public static double receivedBytes = 0.0;
	public static String receivedText = "";

	public static int receiveCount = 0;

	/* === NMEA === */
	public static String _nmea_clave = "";

	public static boolean _nmea_on = false, _gga_on = false, _gst_on = false, _rre_on = false, _gsv_on = false, _rmc_on = false;

	/**
	 * Null until assigned; reading it before then fails.
	 */
	public static Map nmeaSentences = null;


	/* === Projection === */
	public static String datumName = "", ellipsoidName = "", projectionName = "";

	public static double semiMajorAxis = 0.0, flattening = 0.0, falseEasting = 0.0, falseNorthing = 0.0, centralMeridian = 0.0,
			originLatitude = 0.0, scaleFactor = 0.0, shiftX = 0.0, shiftY = 0.0, shiftZ = 0.0, rotationAngle = 0.0;

	public static int utmZone = 0;
	public static boolean _utm_auto = false;
	public static double _utm_k = 0.0;

	public static boolean useGeoid = false, useLocalGrid = false;

	public static int coordFormat = 0, angleUnit = 0, distanceUnit = 0, decimalPlaces = 0;

	/* === Collections === */
	public static List pointList = null;
	public static int pointCount = 0;
	public static double lastX = 0.0, lastY = 0.0, lastZ = 0.0;
	public static String projectName = "", projectPath = "";

	public static boolean showHints = false;

	/* === Fonts === */
	public static TypefaceWrapper fontNormal = null, fontBold = null;

	public static double stationX = 0.0, stationY = 0.0, stationZ = 0.0, instrumentHeight = 0.0, targetHeight = 0.0,
			backsightX = 0.0, backsightY = 0.0, backsightZ = 0.0, orientationAngle = 0.0, deltaEast = 0.0, deltaNorth = 0.0,
			deltaHeight = 0.0, offsetDistance = 0.0, measuredAzimuth = 0.0, measuredZenith = 0.0, measuredDistance = 0.0,
			horizontalDistance = 0.0, verticalDistance = 0.0;

	public static int measureMode = 0, prismType = 0, targetType = 0, readingCount = 0;
	public static int timerInterval = 0;

	public static String userName = "", deviceSerial = "";

	/* === Total station === */
	public static double prismConstant = 0.0, temperature = 0.0, pressure = 0.0, refractionCoefficient = 0.0, scaleCorrection = 0.0;
	public static double _rep_azimut = 0.0, _rep_cenital = 0.0, _rep_distanciag = 0.0;


	/**
	 * Settings record for one communication link; the four static instances above stay null until
	 * created and Initialize is called on them.
	 */
	public static class _parametros_com {
		public boolean IsInitialized;
		public int Puerto,
		Via,
				Baudios,
				Paridad,
				BitDatos,
				StopBit,
				CFlujo,
				mTimeout,
				mEquipo,
				mMarca,
				mModelo;

		public String mWIFI_Ip;
		public int mWIFI_Port;

		/**
		 * Resets every field to zero or an empty string and sets IsInitialized, so a reused record
		 * keeps nothing from its previous link.
		 */
		public void Initialize() {
			// IsInitialized is the only field whose value differs from a freshly constructed
			// instance, where it is false.
			IsInitialized = true;
			Puerto = 0;
			Via = 0;
			Baudios = 0;
			Paridad = 0;
			BitDatos = 0;
			StopBit = 0;
			CFlujo = 0;
			mTimeout = 0;
			mEquipo = 0;
			mMarca = 0;
			mModelo = 0;
			// Set to an empty string rather than left null, so code reading the address after
			// Initialize does not meet a null.
			mWIFI_Ip = "";
			mWIFI_Port = 0;
		}

		@Override
		public String toString() {
			// Delegates to the B4A runtime's reflective formatter instead of listing fields by
			// hand, so fields added later appear without changing this method.
			return BA.TypeToString(this, false);
		}
	}
}
