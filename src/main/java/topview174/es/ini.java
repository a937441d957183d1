/*
 * Holds the program's shared state as public static fields that other modules read and write
 * directly, along with the settings record _parametros_com. Before anything runs, each field has
 * its Java default or its declared initializer. _process_globals then writes start values for a
 * subset: serial framing, NMEA flags, the WGS84 ellipsoid and UTM constants, data folders under
 * external storage, fonts, empty bitmaps, zeroed satellite arrays, and initialized lists and a
 * map. A second call restores only that subset and leaves every other field as a caller last
 * stored it.
 */
package topview174.es;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import java.util.Arrays;
import topview.dxf.es.rtns;

/**
 * Fields are plain public statics with no accessors, so a write from any module replaces the
 * single value every other module reads. Many names differ only in letter case or spelling, such
 * as _angleunit and _angleUnit, or latitude and Latitude. These are separate variables, and
 * writing one leaves the other unchanged.
 */
public class ini {
	/**
	 * One instance is made when the class loads. Its instance fields start null and the static
	 * _process_globals does not reach them, so this object carries no module references of its
	 * own.
	 */
	private static ini mostCurrent = new ini();

	/* === General === */
	public static boolean drawReadyFlag = false, displayFlag = false;
	/**
	 * On this line only _pantalla_hori is written by _process_globals, which sets it to -1. The
	 * sizes, step counters, indexCounter and layoutMode keep 0 until a caller stores a value, and
	 * a rerun does not reset them.
	 */
	public static int screenWidth = 0, screenHeight = 0, viewWidth = 0, viewHeight = 0, stepCountA = 0, stepCountB = 0, _pantalla_hori = 0, indexCounter = 0, layoutMode = 0;

	/* === Bitmaps (image resources) === */
	public static CanvasWrapper.BitmapWrapper _cursor_nav = null, _cursor_flt = null, _cursor_prc = null,
			_cursor_prc1 = null, _cursor_prc2 = null, _cursor_prc3 = null, _img_norte = null, _img_sur = null, _img_este = null, _img_oeste = null;

	/**
	 * _process_globals writes none of compassVisible, compassAngle or compassSize. They read
	 * false, 0.0 and 0 until a caller sets them, and they keep their last values across a rerun.
	 */
	public static boolean compassVisible = false;
	public static double compassAngle = 0.0;
	public static int compassSize = 0;

	/* === Communication === */
	public static String _giprint_txt = "";
	/**
	 * _process_globals sets _com_via and the parity and stop-bit fields to 0, _et_baud to 19200
	 * and _et_datab to 8. If each byte travels as 10 bits (one start, eight data, one stop), 19200
	 * bit/s carries at most 1920 bytes per second.
	 */
	public static int _com_via = 0,
	_et_baud = 0, _et_parid = 0, _et_datab = 0, _et_stopb = 0;

	/**
	 * _process_globals replaces all four with objects made by new and does not call Initialize on
	 * them. Right afterwards each has IsInitialized false, every int at 0 and mWIFI_Ip null, and
	 * any settings held in these slots before a rerun are lost.
	 */
	public static _parametros_com _com_et = null, _com_etrob = null, _com_rover = null, _com_base = null;

	/**
	 * commandBuffer, receivedBytes, receivedText and receiveCount are outside _process_globals.
	 * They start at "", 0.0, "" and 0 and are not cleared by a rerun.
	 */
	public static String commandBuffer = "";
	public static double receivedBytes = 0.0;
	public static String receivedText = "";

	public static int receiveCount = 0;

	/* === NMEA === */
	public static String _nmea_clave = "";

	/**
	 * _process_globals sets _gga_on, _gst_on and _gsv_on to true and _nmea_on, _rre_on and _rmc_on
	 * to false; it also resets _nmea_clave to "".
	 */
	public static boolean _nmea_on = false, _gga_on = false, _gst_on = false, _rre_on = false, _gsv_on = false, _rmc_on = false;

	/**
	 * Starts null and _process_globals does not create it, so calling a method on it before a
	 * caller assigns an initialized Map throws NullPointerException.
	 */
	public static Map nmeaSentences = null;


	/* === Projection === */
	public static String datumName = "", ellipsoidName = "", projectionName = "";

	/**
	 * Of these, only semiMajorAxis, falseEasting and falseNorthing get start values from
	 * _process_globals. flattening, centralMeridian, originLatitude, scaleFactor, the three shifts
	 * and rotationAngle stay 0.0 until a caller sets them.
	 */
	public static double semiMajorAxis = 0.0, flattening = 0.0, falseEasting = 0.0, falseNorthing = 0.0, centralMeridian = 0.0,
			originLatitude = 0.0, scaleFactor = 0.0, shiftX = 0.0, shiftY = 0.0, shiftZ = 0.0, rotationAngle = 0.0;

	public static int utmZone = 0;
	/**
	 * _process_globals sets _utm_auto to true and _utm_k to 1.0. utmZone on the line above is not
	 * written there and stays 0.
	 */
	public static boolean _utm_auto = false;
	public static double _utm_k = 0.0;

	public static boolean useGeoid = false, useLocalGrid = false;

	/**
	 * coordFormat, angleUnit, distanceUnit and decimalPlaces keep 0 from their initializers, since
	 * _process_globals sets none of them. angleUnit is a separate variable from the doubles
	 * _angleunit, _angleUnit and angleunit further down.
	 */
	public static int coordFormat = 0, angleUnit = 0, distanceUnit = 0, decimalPlaces = 0;

	/* === Collections === */
	public static List pointList = null;
	/**
	 * pointList on the line above starts null and, unlike the lists _process_globals initializes,
	 * is not created there. Adding to it first needs a caller to assign a new, initialized List.
	 */
	public static int pointCount = 0;
	public static double lastX = 0.0, lastY = 0.0, lastZ = 0.0;
	public static String projectName = "", projectPath = "";

	public static boolean showHints = false;

	/* === Fonts === */
	public static TypefaceWrapper fontNormal = null, fontBold = null;

	/**
	 * None of these station, backsight and measured values is written by _process_globals; all
	 * read 0.0 until a caller stores them.
	 */
	public static double stationX = 0.0, stationY = 0.0, stationZ = 0.0, instrumentHeight = 0.0, targetHeight = 0.0,
			backsightX = 0.0, backsightY = 0.0, backsightZ = 0.0, orientationAngle = 0.0, deltaEast = 0.0, deltaNorth = 0.0,
			deltaHeight = 0.0, offsetDistance = 0.0, measuredAzimuth = 0.0, measuredZenith = 0.0, measuredDistance = 0.0,
			horizontalDistance = 0.0, verticalDistance = 0.0;

	public static int measureMode = 0, prismType = 0, targetType = 0, readingCount = 0;
	public static int timerInterval = 0;

	public static String userName = "", deviceSerial = "";

	/* === Total station === */
	public static double prismConstant = 0.0, temperature = 0.0, pressure = 0.0, refractionCoefficient = 0.0, scaleCorrection = 0.0;
	/**
	 * _process_globals writes 0.0 into these three, so a rerun clears whatever values were stored
	 * here.
	 */
	public static double _rep_azimut = 0.0, _rep_cenital = 0.0, _rep_distanciag = 0.0;


	/**
	 * A mutable record of eleven int settings, a Wi-Fi text and a Wi-Fi port int. The four shared
	 * instances _com_et, _com_etrob, _com_rover and _com_base are separate objects, so changing
	 * one leaves the others as they were.
	 */
	public static class _parametros_com {
		/**
		 * False for an object made with new until Initialize runs. Callers can test it to tell a
		 * record that has been through Initialize from a bare one.
		 */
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

		/**
		 * Null after new and "" after Initialize, so code that reads it before Initialize sees
		 * null rather than an empty text.
		 */
		public String mWIFI_Ip;
		public int mWIFI_Port;

		/**
		 * Sets the flag and clears every field to 0 or "", putting the record in a known start
		 * state. Calling it on a configured record wipes its port, framing and Wi-Fi settings, so
		 * it belongs before values are filled in, not after.
		 */
		public void Initialize() {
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
			mWIFI_Ip = "";
			mWIFI_Port = 0;
		}

		@Override
		public String toString() {
			// BA.TypeToString builds the text from the record's fields. The output therefore lists
			// every setting, including the Wi-Fi address, with no field-specific formatting done
			// here.
			return BA.TypeToString(this, false);
		}
	}


	/**
	 * None of the numbered intValue, textValue and doubleValue fields is written by
	 * _process_globals. They read 0, "" or 0.0 until set and keep their values across a rerun. The
	 * numbering has gaps (doubleValue35 follows doubleValue18), and each name is its own variable,
	 * not an array slot.
	 */
	public static int intValue1 = 0;
	public static int intValue2 = 0;
	public static int intValue3 = 0;
	public static String textValue1 = "";
	public static String textValue2 = "";
	public static String textValue3 = "";
	public static String textValue4 = "";
	public static int intValue4 = 0;
	public static int intValue5 = 0;
	public static boolean flagValue1 = false;
	/**
	 * _process_globals resets this to "", so any received text left here is dropped on a rerun.
	 */
	public static String _oncomm1_rx = "";
	public static int intValue6 = 0;
	public static int intValue7 = 0;
	public static int intValue8 = 0;
	public static int intValue9 = 0;
	public static int intValue10 = 0;
	public static int intValue11 = 0;
	public static int intValue12 = 0;
	public static int intValue13 = 0;
	public static int intValue14 = 0;
	public static int intValue15 = 0;
	public static String textValue5 = "";
	public static double doubleValue1 = 0.d;
	public static double doubleValue2 = 0.d;
	public static double doubleValue3 = 0.d;
	public static double doubleValue4 = 0.d;
	public static double doubleValue5 = 0.d;
	public static double doubleValue6 = 0.d;
	public static double doubleValue7 = 0.d;
	public static double doubleValue8 = 0.d;
	public static int intValue16 = 0;
	public static int intValue17 = 0;
	public static int intValue18 = 0;
	public static int intValue19 = 0;
	public static double doubleValue9 = 0.d;
	public static double doubleValue10 = 0.d;
	public static double doubleValue11 = 0.d;
	public static String textValue6 = "";
	public static String textValue7 = "";
	public static int intValue20 = 0;
	public static int intValue21 = 0;
	public static String textValue8 = "";
	public static int intValue22 = 0;
	public static int intValue23 = 0;
	
	/**
	 * Reset to 0 by _process_globals, unlike intValue24 and the doubles that follow it.
	 */
	public static int _proy_gps = 0;
	public static int intValue24 = 0;
	public static double doubleValue12 = 0.d;
	public static double doubleValue13 = 0.d;
	public static double doubleValue14 = 0.d;
	public static double doubleValue15 = 0.d;
	public static double doubleValue16 = 0.d;
	public static double doubleValue17= 0.d;
	public static double doubleValue18 = 0.d;
	public static double doubleValue35 = 0.d;
	public static int intValue25 = 0;
	/**
	 * _radio_latencia and _radio_calidad on the next line are reset to 0.0 and 0 by
	 * _process_globals.
	 */
	public static double _radio_latencia = 0.d;
	public static int _radio_calidad = 0;
	public static int intValue26 = 0;
	public static int intValue27 = 0;
	public static int intValue28 = 0;
	public static int intValue29 = 0;
	public static int intValue30 = 0;
	public static int intValue31 = 0;
	public static int intValue32 = 0;
	public static int intValue33 = 0;
	public static double doubleValue19 = 0.d;
	public static double doubleValue20 = 0.d;
	public static double doubleValue21 = 0.d;
	public static double doubleValue22 = 0.d;
	public static int intValue34 = 0;
	public static int intValue35 = 0;
	public static String textValue9 = "";
	public static String textValue10 = "";
	/**
	 * _process_globals resets _clave_gsm, _enlace_rtk and _enlace_rtk_base to "", 0 and 0.
	 * textValue11, textValue12 and intValue36 below are not reset.
	 */
	public static String _clave_gsm = "";
	public static int _enlace_rtk = 0;
	public static int _enlace_rtk_base = 0;
	public static String textValue11 = "";
	public static String textValue12 = "";
	public static int intValue36 = 0;
	public static double doubleValue23 = 0.d;
	public static double doubleValue24 = 0.d;
	public static double doubleValue25 = 0.d;
	public static double doubleValue26 = 0.d;
	public static double doubleValue27 = 0.d;
	public static double doubleValue28 = 0.d;
	public static double doubleValue29 = 0.d;
	public static double doubleValue30 = 0.d;
	public static double doubleValue31 = 0.d;

	/**
	 * datumParamA to datumParamL are not written by _process_globals and stay 0.0. The seven
	 * _datum_param_ fields it zeroes are different variables.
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
	/**
	 * Set to 0.9996 by _process_globals, the standard UTM scale on the central meridian: there a
	 * ground distance of 1000 m maps to 999.6 m of grid.
	 */
	public static double _geoutm_k = 0;
	/**
	 * _process_globals sets this and _utm_centralmeridian to 0.0. They are separate from
	 * originLatitude and centralMeridian above, which it leaves untouched.
	 */
	public static double _utm_latorigen = 0;
	public static double _utm_centralmeridian = 0;
	/**
	 * _process_globals fills this with text from main.decodeString; until that runs it holds its
	 * initializer "".
	 */
	public static String _file_ntv2 = "";
	/**
	 * utmParamA to utmParamF and projectionParamA to projectionParamN are not written by
	 * _process_globals and stay 0.0.
	 */
	public static double utmParamA = 0;
	public static double utmParamB = 0;
	public static double utmParamC = 0;
	public static double utmParamD = 0;
	public static double utmParamE = 0;
	public static double utmParamF = 0;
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
	 * Set false by _process_globals. geoidRows, geoidColumns, geoidType, geoidFileName,
	 * geoidDataOffset and the geoidParam values below are left at 0 or "".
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
	/**
	 * heightModelName, heightRefType and heightDisplayMode are outside _process_globals, while
	 * _alz_lateral two lines down is reset to 0 there.
	 */
	public static String heightModelName = "";
	public static int heightRefType = 0;
	public static int heightDisplayMode = 0;
	public static int _alz_lateral = 0;
	public static double heightOffset = 0;
	/**
	 * scaleTempA to scaleTempE and rangeTempA to rangeTempD keep 0.0, since _process_globals does
	 * not write them.
	 */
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
	 * satelliteCount stays 0 and the seven arrays below stay null, because _process_globals
	 * allocates _sat_data_1 to _sat_data_5 and _sat_text_1 and _sat_text_2 instead. Indexing
	 * satPrn or the others before a caller allocates them throws NullPointerException.
	 */
	public static int satelliteCount = 0;
	public static int[] satPrn = null;
	public static int[] satSnr = null;
	public static int[] satElevation = null;
	public static int[] satAzimuth = null;
	public static int[] satUsed = null;
	public static String[] satSystem = null;
	public static String[] satLabels = null;
	/**
	 * _process_globals assigns a new initialized List here, so any satellites listed before a
	 * rerun are dropped. disabledSatCount on the next line is not reset alongside it.
	 */
	public static List _listadesact_sat = null;
	public static int disabledSatCount = 0;
	/**
	 * Set true by _process_globals, while redrawPending on the next line keeps false and is not
	 * reset.
	 */
	public static boolean _pict_actdes = false;
	public static boolean redrawPending = false;
	public static int _cod_act = 0;
	/**
	 * _process_globals sets _escala_form to 1.8. formScaleFactor on the next line is a separate
	 * field it does not write.
	 */
	public static double _escala_form = 0;
	public static double formScaleFactor = 0;
	/**
	 * activeFormName, activeFormTitle and activeFormFile keep "" until set. The String activeForm
	 * further down is another variable.
	 */
	public static String activeFormName = "";
	public static String activeFormTitle = "";
	public static String activeFormFile = "";
	/**
	 * _process_globals replaces all four of these lists with new initialized Lists, so they start
	 * empty and a rerun discards what they held.
	 */
	public static List _capa_lista_global = null;
	public static List _capa_lista_activa = null;
	public static List _capas_color = null;
	public static List _misregistros_sql = null;
	/**
	 * The five sql strings are not reset by _process_globals; the _sql_text_ fields it clears are
	 * different variables.
	 */
	public static String sqlDatabaseName = "";
	public static String sqlTableName = "";
	public static String sqlFilter = "";
	public static String sqlOrderBy = "";
	public static String sqlLastQuery = "";


	/**
	 * Not written by _process_globals, so it reads 0.0 until a caller sets it.
	 */
	public static double _escala_dxf = 0.0;
	/**
	 * _process_globals clears each of the seven strings from _serv_gprs through _clave_ip to ""
	 * and then fills it from main.decodeString. After it runs they hold that decoded text rather
	 * than empty strings.
	 */
	public static String _serv_gprs = "";
	public static String _user_gprs = "";
	public static String _pwd_gprs = "";
	public static String _direcc_ip = "";
	public static String _puerto_ip = "";
	public static String _usuario_ip = "";
	public static String _clave_ip = "";
	/**
	 * _fuente_ntrip is reset to 0 by _process_globals; _nombre_ntrip on the next line is not.
	 */
	public static int _fuente_ntrip = 0;
	public static String _nombre_ntrip = "";
	/**
	 * _process_globals clears these connection and WMS strings to "", sets both sizes to 0 and
	 * _wms_activo to false, then builds _wms_lista_url from decoded pieces.
	 */
	public static String _mount_ip = "";
	public static String _wifi_nombre = "";
	public static String _wifi_clave = "";
	public static String _wms_url = "";
	public static String _wms_nm = "";
	public static String _wms_capas = "";
	public static String _wms_capasq = "";
	public static String _wms_imagen = "";
	public static String _wms_srs = "";
	public static int _wms_w = 0;
	public static int _wms_h = 0;
	public static boolean _wms_activo = false;
	public static String _wms_lista_url = "";
	/**
	 * Starts false here, but _process_globals sets it true. After start-up it reads true while
	 * _wms_activo reads false.
	 */
	public static boolean _wms_error = false;
	/**
	 * _process_globals puts a fresh BitmapWrapper here that holds no bitmap; it has nothing to
	 * draw until it is initialized with an image.
	 */
	public static CanvasWrapper.BitmapWrapper _wms_imagenurl = null;
	public static double _wms_geox = 0.0;
	public static double _wms_geoy = 0.0;
	public static double _wms_geok = 0.0;
	public static double _wms_xmin = 0.0;
	public static double _wms_xmax = 0.0;
	public static double _wms_ymin = 0.0;
	public static double _wms_ymax = 0.0;
	/**
	 * _process_globals resets the WMS coordinates above, _wms_xinfo, _wms_yinfo and _wms_timeout,
	 * but not _contador_wms.
	 */
	public static int _wms_xinfo = 0;
	public static int _wms_yinfo = 0;
	public static int _wms_timeout = 0;
	public static int _contador_wms = 0;
	/**
	 * _ruta_archivo is outside _process_globals and keeps its last path across a rerun.
	 */
	public static String _ruta_archivo = "";
	/**
	 * All nine _tif_ doubles are reset to 0.0 by _process_globals.
	 */
	public static double _tif_ex = 0.0;
	public static double _tif_ey = 0.0;
	public static double _tif_xmin = 0.0;
	public static double _tif_ymin = 0.0;
	public static double _tif_xmax = 0.0;
	public static double _tif_ymax = 0.0;
	public static double _tif_rx = 0.0;
	public static double _tif_ry = 0.0;
	public static double _tif_kk = 0.0;
	/**
	 * Not set by _process_globals, which creates _tif_bitmap instead, so _imagen_tif stays null
	 * until a caller assigns it.
	 */
	public static CanvasWrapper.BitmapWrapper _imagen_tif = null;
	public static double _shp_xinfo = 0.0;
	public static double _shp_yinfo = 0.0;
	/**
	 * Reset to 1 by _process_globals; the two _shp_ doubles above are reset to 0.0.
	 */
	public static int _dgm_tipo = 0;
	/**
	 * Stays null. _process_globals creates a shapefile in _shape_file, which is a different field.
	 */
	public static shapefile _shape_actual = null;
	/**
	 * _modo_prueba and the accumulators, deltas, errors, offsets and texts down to _texto_temporal
	 * are not written by _process_globals and keep their values across a rerun.
	 */
	public static boolean _modo_prueba = false;
	public static double _distancia_acum = 0.0;
	public static double _rumbo_acum = 0.0;
	public static double _velocidad_gps = 0.0;
	public static double _delta_x = 0.0;
	public static double _delta_y = 0.0;
	public static double _delta_z = 0.0;
	public static double _dist_total = 0.0;
	public static double _error_horiz = 0.0;
	public static double _error_vert = 0.0;
	public static double _factor_escala = 0.0;
	public static double _umbral_cambio = 0.0;
	public static double _offset_x = 0.0;
	public static double _offset_y = 0.0;
	public static int _indice_punto = 0;
	public static double _valor_anterior = 0.0;
	public static String _texto_ayuda = "";
	public static String _texto_salida = "";
	public static String _texto_temporal = "";
	/**
	 * _process_globals resets _modulacion_radio to 0, fills _wifi_ip from main.decodeString and
	 * sets _wifi_port to 9000. These are separate from mWIFI_Ip and mWIFI_Port in the link
	 * records.
	 */
	public static int _modulacion_radio = 0;
	public static String _wifi_ip = "";
	public static int _wifi_port = 0;
	/**
	 * Zeroed by _process_globals along with _old_xgps, _old_ygps and _old_zgps. _gps_conectado,
	 * _tiempo_ultimo and _ultima_altitud, which sit between them, are not.
	 */
	public static double _tmp_angz = 0.0;
	public static double _tmp_angy = 0.0;
	public static double _tmp_angx = 0.0;
	public static boolean _gps_conectado = false;
	public static double _tiempo_ultimo = 0.0;
	public static double _old_xgps = 0.0;
	public static double _old_ygps = 0.0;
	public static double _old_zgps = 0.0;
	public static double _ultima_altitud = 0.0;
	/**
	 * Instance fields belong to an ini object and start null, and the static _process_globals
	 * never assigns them. Reading any of them through mostCurrent yields null unless a caller
	 * stores a reference.
	 */
	public Common __c = null;
	public rtns _rutinas_conv = null;
	public main _modulo_principal = null;
	public rce _licencia = null;
	public formtaquimetrico _form_taquimetrico = null;
	public rutinas _rutinas = null;
	public gpstersus _gps_tersus = null;
	public camara _camara = null;
	public conv_etrs89 _conv_etrs89 = null;
	public db _base_datos = null;
	public errormessages _mensajes_error = null;
	public form_temp _form_temp = null;
	public formalzado _form_alzado = null;
	public formbases _form_bases = null;
	public formbisecinv _form_bisec = null;
	public formcfggps _form_cfg_gps = null;
	public formcoord _form_coord = null;
	public formdestacado _form_destacado = null;
	public formperaltes _form_peraltes = null;
	public formperfiles _form_perfiles = null;
	public formplanta _form_planta = null;
	public formpoligonales _form_poligonales = null;
	public formptosscl _form_ptos_scl = null;
	public formrepcajeo _form_rep_cajeo = null;
	public formrepsecctipo _form_rep_secc = null;
	public formreptunel _form_rep_tunel = null;
	public formsatelites _form_satelites = null;
	public formscl _form_scl = null;
	public formtomalong _form_toma_long = null;
	public formtomatransv _form_toma_transv = null;

	/**
	 * Same rule as the references above: null on every new ini object and untouched by
	 * _process_globals.
	 */
	public foto _foto =null;
	public gpsaltus altus= null;;
	public gpsashtech ashtechGps= null;;
	public gpschc			gpsConfig =null;
	public gpsdevecent devecentGps =null;
	public gpsemulador			emulador= null;;
	public gpsfoif			foifGps = null;
	public gpsgeomax			geomax = null;
	public gpsgeosum	geosum= null;;
	public gpsgintec  gintec =null;
	public gpshitarget			hitarget= null;
	public gpsinterno			interno= null;;
	public gpsjavad     			javad= null;;
	public gpsleica 		leica =null;
	public gpsnmea		nmea =null;
	public gpsnorth		north= null;;
	public gpsprexiso		prexiso = null;
	public gpssatlab		satlab = null;
	public gpssherpa 		sherpa= null;;
	public gpssinognss		sinognss = null;
	public gpssokkia		sokkia= null;;
	public gpssouth		south = null;
	public gpsspectraprecision	spectraPrecision = null;
	public gpsstonex		stonex = null;
	public gpsthales	thales =null;
	public gpstopcon			topcon = null;
	public gpstrimble		trimble =null;
	public gpsublox		ublox= null;;
	public gpsunicore              unicore=null;
	public mailparser 	mailParser = null;
	public moddatum _moddatum = null;
	public modestac estac = null;
	public modexplon explon=null;
	public modexpper expper= null;
	public modexpxyz expxyz = null;
	public modimpejes impejes= null;
	public modimpperlt impperlt = null;
	public modimpter impter = null;
	public modimptri imptri = null;
	public modimpxyz impxyz= null;
	public modnivelar 	nivelar= null;
	public modtransscl transscl = null;
	public myclaseet myClaseet =null;
	public myclaseetrob myClaseetRob = null;
	public myclasegps myClaseGps= null;
	public photologger photoLogger = null;
	public rgeo rgeo= null;
	public rgps 		rgps= null;
	public rsql sqlRunner = null;
	public s 		fileStrings = null;
	public sv_enviarcmd _sv_enviarcmd = null;
	public sv_gpsinterno	_sv_gpsinterno = null;
	public  usbpl2303 usbPl2303=null;
	public utils utils= null;
	/**
	 * Always throws RuntimeException, so code that asks this module for a wrapped object fails at
	 * once instead of receiving null.
	 */
	public static Object getObject () { throw new RuntimeException("Code module does not support this method."); }


    /**
     * _process_globals sets both flags false and the six metrics to 0. It sets both modes,
     * together with _pantalla_hori, to -1 rather than 0.
     */
    public static boolean _screen_flag_1;
    public static boolean _screen_flag_2;
    public static int _screen_metric_1;
    public static int _screen_metric_2;
    public static int _screen_metric_3;
    public static int _screen_metric_4;
    public static int _screen_mode_1;
    public static int _screen_mode_2;
    public static int _screen_metric_5;
    public static int _screen_metric_6;


    /**
     * _process_globals starts these at true, 1.0 and 8.
     */
    public static boolean _view_flag;
    public static double _view_factor;
    public static int _view_count;

    /**
     * _process_globals fills _com_text_1 and _com_text_2 from main.decodeString and sets
     * _com_value to 0.0.
     */
    public static String _com_text_1 = "";
    public static double _com_value;
    public static String _com_text_2 = "";



	/* === Referenced by other modules (names as their callers spell them) === */
	public static double _accumulateddistance, _acimut, _active, _adjusttype, _alignmentmargin, _alt, _altgps;
	/**
	 * All doubles in this block start at 0.0. Among them, _process_globals writes only _anglestep,
	 * _maxhdop, _maxvdop, _zonewidth and inverseFlattening. Every other name keeps 0.0, or its
	 * last stored value across a rerun.
	 */
	public static double _altitude, _altitude2, _altitudebias, _altitudeshift;
	public static double _altitudradian, _altura;
	public static double _altura_elipsoidal, _altura_instrumento, _altura_prisma;
	/**
	 * _angleunit and _angleUnit differ only in case and are two variables. _anglestep on this line
	 * becomes 0.5 once _process_globals runs.
	 */
	public static double _anamorfosis, _angle, _angleformat, _anglestep, _angleunit, _angleUnit, _angulo;
	public static double _antena_tipo_config, _aplanamiento;
	public static double _axisazimuth, _azimut, _azimut_actual, _azimut_flag, _azimuth;
	public static double _azimuthreading, _azimutInicial, _azimutreferencia, _b4a_uidesigner_scale;
	public static double _basealt, _basealtitude, _baseeast, _baselat, _baselatitude;
	public static double _baselon, _baselongitude, _baselookup, _basenorth, _baseradius, _basevalue, _basex, _basey;
	public static double _basez, _basmode, _baudios_rtk, _baudrateindex, _bearing, _bits_datos_rtk, _bitsdatos;
	public static double _bitsparada, _brand, _busq_rango_h, _busq_rango_v, _cenital, _cenitaldefault, _cenitalInicial;
	public static double _cfgbasmode, _chainage, _code, _comportindex, _connectstate, _contador, _contador_lecturas;
	public static double _coord_x, _coord_y, _coorda, _coordb, _coordx, _coordy, _coordz;
	public static double _correction_age, _correction_alt, _correction_lat, _correction_lon;
	public static double _correctionmode, _correctiontype, _corte_config, _coseno_d, _cota, _cota_replanteo, _course;
	public static double _coursegps, _cpdmode, _cur_lat, _cur_lon;
	public static double _currentx, _currenty, _da, _data, _datum_a, _datum_despl_x, _datum_despl_y;
	public static double _datum_despl_z, _datum_dx, _datum_dy, _datum_dz, _datum_escala, _datum_finv, _datum_giro_x;
	public static double _datum_giro_y, _datum_giro_z, _datum_rx, _datum_ry, _datum_rz, _datumdx, _datumdy, _datumdz;
	public static double _datumgps, _datumheight, _datuminvflattening, _datumradius, _datumrx, _datumry, _datumrz;
	public static double _datumscale, _datumtag, _degreeinput, _delay, _desfase, _desnivel_rasante, _despl_x, _despl_y;
	public static double _despl_z, _despx, _despy, _despz, _dev_state;
	public static double _device_gps_prexiso, _device_gps_timestamp, _deviceCategory, _deviceGroup, _deviceId;
	public static double _deviceinfo, _deviceModel, _devstatus, _dh;
	public static double _diffage, _differentialfix, _dirdatos, _directory, _dist_corregida;
	public static double _dist_eje, _dist_inclinada, _dist_reducida, _dist_replanteo, _distance, _distanceoffset;
	public static double _distanceunit, _distancevalue, _distancia, _distantena, _disteje, _dlev, _dm, _dop, _easting;
	public static double _ecef_x, _ecef_y, _ecef_z, _ecefdatumx, _ecefdatumy, _ecefdatumz, _ecefwgs84_x, _ecefwgs84_y;
	public static double _ecefwgs84_z, _ecefx, _ecefx1, _ecefy, _ecefy1, _ecefz, _ecefz1, _elevacion_minima, _emu_alt;
	public static double _emu_lat, _emu_lon, _enabled, _enlacertkmode, _error_simulacion, _escala, _estado_et;
	public static double _estado_gps, _estado_posicion, _ettype, _exporttype, _extrareading, _face, _falseeasting;
	public static double _falsenorthing, _fix_time, _fixmode, _fixstatus, _fixtype;
	public static double _flattening, _formatindex, _formato_angulo, _formato_ntrip, _formato_rtk, _geoid_lat;
	public static double _geoid_lon, _geoide_lat, _geoide_lon, _geoidemode, _geoidheight;
	public static double _geoidseparation, _girox, _giroy, _giroz, _gps_signal, _gps_status, _gpsaltitude;
	public static double _gpsinstheight, _gpslatitude, _gpslongitude, _gpsmode;
	public static double _gpsprovider, _gpsstate, _gpsstatus, _gpstime, _gpsvalueb;
	public static double _gpsx, _gpsy, _gpsz, _gridline, _gridx, _gridy, _grounddistance, _h_antena_config, _hangle;
	public static double _hdop, _hdopgps, _heading, _headingdeg, _headinggps, _height, _height_offset;
	public static double _heightincrement, _heightinst, _heightoffset;
	public static double _heightprism, _heightvalue;
	public static double _hora_ultima_posicion, _horizontal, _horizontalaccuracygps, _horizontalAngle, _horizontalangle;
	public static double _horizontalrange, _horizontalscalex, _horizontalscaley, _horizontalshifteast;
	public static double _horizontalshiftnorth, _hprecision, _hprecisionlimit, _hzangle, _hzgon, _imperial, _imu_mode;
	public static double _incemu_alt, _incemu_lat, _incemu_lon, _indicebaudios, _indiceformato;
	public static double _indicepuerto, _instrumentheight, _instrumentseries, _instrumenttype, _intervalo_gga;
	public static double _inverseflattening, _inverseparam, _invflattening, _k_elat, _k_elra, _k_hei, _k_lat, _k_long;
	public static double _k_mod, _k_rotx, _k_roty, _k_rotz, _k_scale, _k_sda, _keycodefirst, _keycodesecond, _kp;
	public static double _lacoordinate, _last_update_time, _lastaltitude, _lastdatatime, _lastdistance, _lastfixtime;
	public static double _lastgpstime, _lastkeycommand, _lastlatitude, _lastlongitude, _lastnmeatime;
	public static double _lastreading, _laststatus, _lasttime, _lastx, _lasty, _lastz, _lat_base, _lat_calculo;
	public static double _lat_centro, _lat_gps, _lat_ref, _latasc, _lateraloffset, _latgps, _latitud, _latitud_base;
	public static double _latitude, _latituderad, _latitudeshift, _latradian, _latvalue, _lavalue;
	public static double _lccoordinate, _lcvalue, _linescale, _localx, _localy, _localz, _lock_solution, _lon_base;
	public static double _lon_calculo, _lon_centro, _lon_gps, _lon_ref, _lonasc, _longitud, _longitud_base, _longitude;
	public static double _Longitude, _longituderad, _longitudeshift, _longps, _lonradian, _lonvalue, _lowbck;
	public static double _lowext, _lowint, _lx, _ly, _majoraxis, _marca_actual, _margenx, _margeny, _mascara_elev;
	/**
	 * _maxhdop and _maxvdop are the only fields on this line that _process_globals writes, both to
	 * 5.0; _measuretimeout stays 0.0.
	 */
	public static double _maxhdop, _maxvdop, _measuretimeout;
	public static double _messageinterval, _minelevation, _minlevel, _mode, _model, _modelo, _modelo_gps, _modeloequipo;
	public static double _modo, _modo_azimut;
	public static double _new_data, _northing, _nrtkformat_rcpt, _offset;
	public static double _offset_config, _offsetalt;
	public static double _offsetmode, _offsetx, _offsety, _offsetz, _origen_alt, _origen_lat, _origen_lon;
	public static double _originheight, _originlatitude, _originlongitude, _originx, _originy;
	public static double _osLimit, _osResult, _osTimeout, _osValue, _out_x, _out_y, _out_z, _pantalla_x, _pantalla_y;
	public static double _pantalla_z, _paridad, _paridad_rtk, _pdop, _pend_x, _pend_y, _pk_eje, _pknumber, _pkvalue;
	public static double _pointx, _pointy, _pointz, _pos_lat;
	public static double _pos_lon, _position_state, _precision_h, _precision_v, _precxy, _precz, _preexisoreceiver;
	public static double _previousalt, _previouslon, _prevx, _prevy, _prexisoreceiver, _prexisoreceiver_lon;
	public static double _primaryantennaheight, _primaryantennaradius, _primaryheightmode, _primaryphaseoffset;
	public static double _prisma_const, _prismaconstant, _proj_a, _proj_altitude, _proj_easting, _proj_f0;
	public static double _proj_falseeasting, _proj_m, _proj_northing, _projectionflag, _projx, _projy, _projz, _protocol;
	public static double _puerto_rtk, _R_antena_config, _radio_modo, _radio_ok;
	public static double _radiolink, _rangoh, _rangov, _read_status, _readcount, _reading;
	public static double _readingstate, _readingtype, _readstatus, _receiverid, _receiverstatus;
	public static double _receptor_lat, _receptor_lon, _ref_gridx, _ref_gridy, _ref_lat, _ref_lon, _referenceazimuth;
	public static double _requeststate, _response, _resultado, _resultcode, _resultoffset, _resultpk, _resultz;
	public static double _rot_x, _rot_y, _rot_z, _rotationx, _rotationy, _rotationz, _roverlink, _rovermode, _rreerror;
	public static double _rreerrorscaled, _rssilimit, _rtkformatindex, _rtkMode, _satelites, _satelliteMask;
	public static double _satellitemask, _satellitesinview, _savedhdop, _scale, _scale_a, _scale_b, _scale_c, _scale_d;
	public static double _scale_ppm, _scalefactor, _scl, _sd, _sdvalue, _searcharea, _searchareahalf, _searchheight;
	public static double _searchhz, _searchstart, _searchv, _searchwidth, _secondaryantennaheight;
	public static double _secondaryantennaradius, _secondaryheightmode, _secondaryphaseoffset, _secondupdatetick;
	public static double _sem_eje_mayor, _semiejemayor, _semimajoraxis, _seno_d, _sensor_time, _sensor_value, _sensortipo;
	public static double _setacero_altura, _setacero_latitud, _setacero_longitud, _settings, _setupmode;
	public static double _sherpa_cd, _sherpa_ed, _sherpa_nd, _shift_x;
	public static double _shift_y, _shift_z, _shiftx, _shifty, _shiftz, _sigmalat, _sigmalon, _signal;
	public static double _singleread, _slopeDistance, _slopedistance, _slopex, _slopey, _solution_type;
	public static double _speed, _start_lat, _start_lon, _startupmode, _stationx, _stationy, _stationz;
	public static double _status1, _status2, _status3, _step, _stop_bits_rtk, _targethz, _targetv, _testmode, _threshold;
	public static double _timeouthz, _timeoutv, _tipo_conex, _tipo_coordenadas, _tipo_receptor;
	public static double _trackState, _ultima_tecla, _ultimalectura, _undulation, _unidadangular;
	/**
	 * _utm_zonewidth and _utm_zone stay 0.0. The 6.0 zone width that _process_globals writes goes
	 * to _zonewidth further down.
	 */
	public static double _units, _updatetick, _utm_falseeasting, _utm_falsenorthing, _utm_zone, _utm_zonewidth;
	public static double _validcount, _valuea, _valueb, _valuec, _vangle, _vdop, _versionequipo, _vertgon, _verticalAngle;
	public static double _verticalangle, _verticalrange, _verticalshift, _vprecision, _vprecisionlimit, _waittime;
	public static double _wgs84alt, _wgs84altitude, _wgs84ecefx, _wgs84ecefy, _wgs84ecefz, _wgs84height, _wgs84lat;
	public static double _wgs84latitude, _wgs84lon, _wgs84longitude, _wgs84x, _wgs84y, _wgs84z, _x, _x_calculo;
	public static double _x_estacion, _x_punto, _xcoord, _xecef, _xmax, _xmin, _xt, _xvalue, _xyz_xvalue;
	public static double _xyz_yvalue, _xyz_zvalue, _xyzalt, _xyzx, _xyzy, _xyzz, _y, _y_calculo, _y_estacion, _y_punto;
	public static double _ycoord, _yecef, _ymax, _ymin, _yt, _yvalue, _z, _z_calculo, _z_estacion, _z_punto;
	public static double _zecef, _zenith, _zenithangle, _zenithreading, _zmin, _zonealt, _zoneeast, _zonenorth;
	/**
	 * _zonewidth gets 6.0 from _process_globals: 360 / 6 = 60 zones around the globe, each
	 * spanning 3° either side of its central meridian.
	 */
	public static double _zonewidth, _zt, accuracy, afterread_actions, alfa, alt;
	public static double altCurrent, altitud, altitude;
	public static double Altitude, altitude_m, altitudeBias, altitudeCorrection, altitudeOffset;
	public static double altOffset, altPrev, altZenith;
	public static double angleFirst, angleMode, angleSecond, angleunit, angleUnits, antennaHeight;
	public static double antennaId, antennaOffset;
	public static double antennaRadius;
	public static double aplanamiento, axisDistance, azimut, azimuth, azimutReading, baseAlt, baseAltitude;
	public static double baseDistance, baseDistanceOffset, baseHeight, baseLat, baseLatitude, baseline;
	public static double baseLon, baseLongitude, baseOffset, baseScale, baseValue, baseX, baseY, baseZ, Baud, baudRate;
	public static double baudRateExt, baudSelection, bearing, bleConnection, brand, brandCode, cenital, cenitalReading;
	public static double center, commState, compensatorState, comPort, computedOffset, computedPk, config, configuring;
	public static double connectionType, coordA, coordB, coordinate, coordinate0, coordinate1, coordinate2, coordinate3;
	public static double coordinate4, coordinate5, coordinate6, coordinateMode, coordinateStatus, coordPuntoX;
	public static double coordPuntoY, coordPuntoZ, coordRecord, coordX, coordY, coordZ, correctionFormat;
	public static double correctionFormatIndex, correctionH, correctionIndex, correctionMode, correctionX, correctionY;
	public static double correctionZ, cosFactor, cosineD, currentHeading, currentOffset, cutoff, dataBits, date;
	public static double datumActual, datumCode, datumFlattening, datumInverseFlattening, datumList, datumMatrix;
	public static double datumRotationX, datumRotationY, datumRotationZ, datumScale, datumSemiMajorAxis, datumShiftX;
	public static double datumShiftY, datumShiftZ, datumX, datumY, datumZ, dbuedaquedoninguna, defaultCenital, deltaX;
	public static double deltaXY, deltaY, deltaZ, deplzX, deplzY, deplzZ, desplX, desplY, desplZ, deviceClass, deviceId;
	public static double deviceIndex, deviceSubtype, dialogKind, displacementX, displacementY, displacementZ;
	public static double displayMode, distance, distance2d, distanceLimit, distanciaG, easting;
	public static double eastOffset, ecefX, ecefY, ecefZ, elevation, elevationCutoff, elevationMask, elevationMin;
	public static double elevationStep, errorCode, escala;
	public static double fifthValue, firstCoord, firstValue, fixFlag, fixLevel, fixMode, fixState, format, formatCode;
	public static double formatSelection, fourthValue, gainFactor, geodeticHeight, geodeticLat, geodeticLatitude;
	public static double geodeticLon, geodeticLongitude, geoHeight, geoid, geoidLoadState, geoidMode, geoidOffset;
	public static double geoidSeparation, geoidUndulation, geoLatitude, geoLongitude;
	public static double ggaProtocolGroup, giroX, giroY, giroZ;
	public static double globalOffsetX, globalOffsetY;
	public static double globalOffsetZ, globalUltimoAngulo, gpsExtra;
	public static double gpsFix, gpsMode, gpsType, gpsValueA, gpsValueB, gridX, gridY, gridZ, gsmPort;
	public static double hAngleGon, hdop, heading, height, heightCorrection, heightCorrection2;
	public static double heightMode, HeightOffset;
	public static double heightType, heightValid, hemisphereCode, hGrad, horizontalAngle;
	public static double horizontalDop, hzAngle, hzGon, imuRate, initLat, initLon, inputPk, instGps, instManual;
	/**
	 * inverseFlattening gets 298.257223563 from _process_globals, which implies a flattening of 1
	 * / 298.257223563 ≈ 0.00335281. _inverseflattening, _invflattening, datumInverseFlattening and
	 * the flattening fields keep 0.0.
	 */
	public static double intervalMs, inverseFlattening, itemCount, jalonGps, jalonManual, key, keyCode, kind, la, laGon;
	public static double laReading, laserState, lastAlt, lastAltitude, lastCommandTime, lastFixTime, lastGgaTime;
	public static double lastImuTime, lastItemCount, lastKey, lastLat, lastLatency, lastLatitude, lastLinkTime, lastLon;
	public static double lastLongitude, lastReading, lastReadTime, lastResponse, lastSetupTime, lastTiltTime;
	public static double lastTimestamp, lastUpdate, lastValue, lat, latencyState, laText, latitud;
	/**
	 * latitude and Latitude are two variables, as are longitude and Longitude below. A value
	 * stored under one spelling is not seen under the other.
	 */
	public static double latitude, Latitude, latitude_north, latitudeCorrection, latOffset, laValue, lc, lcGon;
	public static double lcReading, lcText, lcValue, level, limit, lineWidth, linkChannel, linkState, linkStatus;
	public static double linkType, loadedSettings, lon, longitud;
	public static double longitude, Longitude, longitude_east, lonOffset, magnitude, margin, measuredAzimut;
	public static double MeasurementType, measureTimeout, measureWait, menuLevel, menuOption, menuSub;
	public static double minElevation, mode, modeIndex, model, modelCode, modemType, navFlag, navMode2;
	public static double nm, nmeaParser, nominalAzimut, northing, northOffset;
	public static double ntripFormat, number_interv, offset, offsetA, offsetB;
	public static double offsetHeading, offsetValue, offsetW, offsetX, offsetY, offsetZ, originAlt, originAltitude;
	public static double originHeight, originLat, originLon, originLongitude, originNorth, originX, originY, originZ;
	public static double orthoHeight, outputRate, pageCode, pantalla_vert_fin, pantalla_vert_ini, PARCIAL_H_ORTHOM;
	public static double parity, parityIndex, parseFlag, pdop, pending_Offset, pendingCode, phase, pivotZ;
	public static double pkCount, pkCurrent, pkValue, plate, pointBearing, pointDistance, pointHz, pointV, pointX, pointY;
	public static double pointZ, poleHeight, poleLength2, poleOffset2, port, Port, portIndex;
	public static double portSelection, positionFlag, posX, posY, posZ, precision, precision_XY, precision_Z;
	public static double prevAltitude, previousAltitude, previousCourse, previousHdop, previousHorizontalAccuracy;
	public static double previousLatitude, previousLongitude, previousVerticalAccuracy, prevLatitude, prevLongitude;
	public static double prexisoReceiver, prexisoReceiverLon, prismaConst, prismaConstantM, prismaHeight;
	public static double progress, protocolGroup, radioLinkActive, radius;
	public static double rawCenital, reading, readingFormat, readingLa, readingLc, readState, readTimeout;
	public static double receiverCode, receiverGroup, receiverHeight, receiverIndex, receiverMode, receiverModel;
	public static double receiverStatus, receiverType, receiverX, receiverY, reductionDistance, reductionFactor, refA;
	public static double refAngle, refB, referenceAltitude, referenceAzimuth, referenceHeight, referenceLatitude;
	public static double referenceLongitude, referenceValue, referenceX, referenceY, refLat, refLon, refLongitude, refX;
	public static double refY, resetFlag, resolution, responseFormat, resultCode, rotationX;
	public static double rotationY, rotationZ, routineData, routineHandle, routineStatus, routineValue;
	public static double roverLink, rtkBaud, rtkChannel, rtkDataMode, rtkModel, rtkOutputMode, rtkPort, rtkState;
	public static double rutinaValue, rxTimeout, satelliteMask, savedAccuracy, savedAlt, savedCourse, savedCutoffAngle;
	public static double savedFixType, savedGeoidValue, savedHdop, savedHeading, savedLat, savedLon, savedPrism;
	public static double savedTime, savedVdop, scale, scaledHdop, scaleX, ScaleX, ScaleY, screenPointX;
	public static double screenPointY, screenPointZ, screenX, screenY, screenZ, sd, sdValue, searchArea, searchHalf;
	public static double searchHorizontal, searchVertical, secondaryAntennaHeight, secondaryAntennaOffset;
	public static double secondaryFixQuality, secondaryHeightCorrection;
	public static double secondCoord, secondCoordinate, secondValue, selectedBaud, selectedIndex;
	public static double selectedPort, semiEjeMayor, sensorBrand, sensorFlag, sensorType, SEPARACION_GEOIDE;
	public static double signal, signalLevel, sineD, sinFactor, sixthValue, size, slantDistance, slopeDistance, slopeX;
	public static double slopeY, solutionMode, sourceNmea, speed, SplitDegrees, stage, startAngle;
	public static double startOffset, startTime, stationType, statusCode, step, stonexMode, stopBits, stopBitsIndex;
	public static double storedGeoid, storedHdop, storedHeading, storedPdop, storedVdop, subKind, targetHz, targetLa;
	public static double targetLc, targetV, thirdCoord, threshold, tiltData, tiltDeltaX, tiltDeltaY, tiltDistance;
	public static double tiltEast, tiltHeading, tiltMode, tiltNorth, tiltPitch, tiltRoll, tiltUpdateTime;
	public static double timeout, tipoCaptura, toleranceH, toleranceV, total, trackMode, triRecord;
	public static double tunnelOffset, uart2Baud, units, value, valueA, valueB, valueC, valueLa, valueLc, valueSd, vAngle;
	public static double vAngleGon, vdop, verticalAngle, verticalOffset, vGon, vGrad, waitState, wgs84Altitude;
	public static double wgs84Height, wgs84Latitude, wgs84Longitude, wgs84X, wgs84Y, wgs84Z, wgsAltitude, wgsHeight;
	public static double wgsLatitude, wgsLongitude, wgsX, wgsY, wgsZ, x, xCache, xCoord, xGrid, xValue, y, yCache, yCoord;
	/**
	 * ZoneIndex here is a double, while zoneIndex further down is a String; the names differ only
	 * in case.
	 */
	public static double yGrid, yValue, z, zenith, zenithAngle, zGrid, ZoneIndex, zoneNumber;
	// The zone and hemisphere myclasegps passes to rgps._xyz_a_geo, and the text rutinas._repl_cenital returns.
	public static int ellipsoidIndex;
	// Types gpsnmea uses: GSV satellite keys ("G12"), mount-point radius and height mode, talker info.
	public static String[] satelliteKeys = new String[100];
	public static String deviceInfo = "";
	// gpsashtech: what rutinas.prepare and rutinas.readSource returned.
	public static String routineResult = "", sourceData = "";
	// gpssokkia: the time of the port-status reply, the chosen port (a choice index), the receiver's date text (ddmmyy).
	public static double portName;
	/**
	 * serialPort is an int with initializer 0, while portName above is a double; _process_globals
	 * writes neither.
	 */
	public static int serialPort = 0;
	public static String _fecha_gps = "";
	// gpstersus: the receiver's Bluetooth address, GSV satellite ids ("G12"), datum scale and code, antenna height,
	// the last base position REFSTATIONA gave, the connection state and the GGA text it keeps.
	public static String address = "";
	/**
	 * Holds 100 null entries until written, unlike _sat_text_1 and _sat_text_2, which
	 * _process_globals fills with "". Valid indices are 0 to 99.
	 */
	public static String[] satelliteIds = new String[100];
	public static double _datum_scale, _antenna_height, _base_latitude, _base_longitude, _base_altitude;
	public static String _datumcode = "", _deviceregistry7 = "";
	/**
	 * _isconnect and the values above default to 0 or "" and are not reset by _process_globals.
	 */
	public static int _isconnect;
	// gpssherpa, gpstersus: the clock reading (s) when the position log was last asked for.
	public static double ggaLogTime;
	// gpsgeomax: the reference-station id, the radio frequency table (comma list), the receiver's date text (ddmmyy).
	public static String _deviceid = "", _frequencytable = "", _gpsdate = "";
	public static String zoneIndex = "", repResult = "";
	/**
	 * zoneSize, ZoneWidth, zoneWidth and zValue are separate doubles left at 0.0; only _zonewidth
	 * receives the 6.0 zone width.
	 */
	public static double zoneSize, ZoneWidth, zoneWidth, zValue;
	/**
	 * A float, unlike the doubles around it. It defaults to 0.0f and is not written by
	 * _process_globals.
	 */
	public static float tamano_fuente;
	public static int _connectionmode, _coordformat, _corrigiendo, _count, _dpmn;
	public static int _errorcode, _extinfo_status, _fix_quality, _fixcount, _fixquality, _frecuencia_hz, _frequency;
	public static int _gps_fix, _instrumentbrand, _instrumentmodel, _lastkey, _latencyflag, _locked;
	public static int _measurestate, _modelversion, _prexisoreceptor, _proj_zoneindex, _proj_zonenumber;
	public static int _proj_zonewidth, _quality, _radio_conexion, _radio_fase, _radiolinkstate;
	public static int _rssithreshold, _samplecount, _satcount, _satellitecount, _satellitecountgps, _satellites;
	public static int _selectedindex, _signallevel, _slotindex, _solutiontype, _stage, _state, _status;
	public static int _timeout, _tipo_lectura, _tiponivelacion, _tiponivelacion1, _trackingmode, _valid, _zonecode;
	/**
	 * DEFAULT_DECIMALS is a mutable int, not a constant. It reads 0 until _process_globals stores
	 * 3, and any module can change it for every other caller.
	 */
	public static int angleFormat, antennaType, band, baudIndex, connectionMode, count, DEFAULT_DECIMALS, deviceModel;
	public static int deviceType, distanceCorrection, entryCount, fixQuality, fixStatus, fixtype, fixType, formatIndex;
	/**
	 * frequency is 0 until _process_globals sets it to 1; indice and index are separate ints that
	 * stay 0.
	 */
	public static int frequency, globalNivelSenal, globalTiltEnRango, index, indice, lineCount;
	public static int measureStatus, navMode, option, positionState, positionStatus;
	public static int previousFixQuality, previousSatelliteCount, radioLevel, rateHz, rawLaDouble, readstatus, readStatus;
	public static int rowIndex, rtkFormat, satellites, savedFixQuality, savedGeoidSeparation, searchMode, searchStep;
	public static int sensorMode, sentenceType, slotCount, state, status, storedFixType, storedSatellites, SU_ErrCode;
	public static int trackCounter, useFeet, valid, zone;
	// total station readings, limits and link states myclaseet/myclaseetrob keep
	public static double highLimit, lowLimit, counter, LastValue, OffsetA, OffsetB, OffsetC, _ref_azimuth, _cur_azimuth;
	/**
	 * These readings and link states default to 0 or 0.0 and are outside _process_globals.
	 */
	public static double _primerangulo, _segundoangulo, _lecturaprevia, _tiempoespera, azimuthReference, bpmValue, distancia;
	public static int _codigo, _conexion, _enlace, _estado, _ensexagesimal, _command_retries, fallbackCode, fallbackStatus;
	public static String AlturaInstTRX = "";
	public static double LatitudMPI, longitudMPI, _la, _lc, _elevation;
// folders the re-transform dialogs open, the station base code, the command wait (s) and the tracking clock marks
	public static String rootFolder = "", _basefolder = "", _lastfolder = "", _stationcode = "";
	/**
	 * commandWait, position and lastPosition default to 0.0 and are not reset by _process_globals.
	 */
	public static double commandWait, position, lastPosition;
// the last instrument reply and the name of the active form
	public static String _deviceresponse = "", activeForm = "";
// folders the export dialogs open
	public static String _dirbases = "", _basedir = "", _datadir = "", baseDir = "";
	/**
	 * _basepath receives the data folder from _process_globals, while _basename, _connection and
	 * the others on these lines keep "".
	 */
	public static String _basename = "", _basepath = "", _connection = "", _connectiontype = "", _coord_system = "";
	public static String _coordsystem = "", _datetime = "", _datum_name = "";
	public static String _datumName = "", _dbpath = "", _eastwest = "", _fichero_db = "", _fix_date_text = "";
	public static String _fix_time_text = "", _fixtime = "", _hemew = "";
	public static String _hemisferiolat = "", _hemisferiolon = "", _hemns = "", _label = "", _labeltext = "";
	public static String _lastsentencetime = "", _lathemisphere = "", _latHemisphere = "", _latitud_hemisferio = "";
	public static String _latitud_letra = "", _logmode = "", _longitud_hemisferio = "", _longitud_letra = "";
	public static String _lonhemisphere = "", _lonHemisphere = "", _modo_eje = "", _mount_actual = "";
	public static String _mount_ip_anterior = "", _mount_ip_saved = "", _mount_sel = "", _mountcopy = "";
	public static String _mountname = "", _name = "", _nmeasentence = "";
	// The collector port chosen for the emulated receiver (gpsemulador.configurarReceptor).
	public static String _port = "";
	public static String _northsouth = "", _output_format = "", _pathobra = "";
	/**
	 * _process_globals sets _rootpath to the data folder but leaves _ruta_bd and _ruta_conf
	 * untouched.
	 */
	public static String _reference_mount = "", _rootpath = "", _router = "", _ruta_bd = "", _ruta_conf = "";
	/**
	 * _stationname starts as "" here and becomes "Base?" in _process_globals.
	 */
	public static String _sclname = "", _sistema_ref = "", _stationname = "", _strgga = "", _telefono_gsm = "";
	public static String _text = "", _timetext = "", _tipo_rtk_rcpt = "", _tipoequipo = "", _titulo = "";
	public static String _translationMode = "", _type = "", _velocidad_ip = "";
	/**
	 * After _process_globals, basePath is the data folder plus "/", while baseDir and the other
	 * folder aliases carry no trailing slash.
	 */
	public static String action = "", azimutTexto = "", baseAppendPrefix = "", baseAppendSuffix = "", baseDatum = "";
	public static String baseFirstValue = "", baseName = "", basePath = "", charIndex = "", combined = "";
	public static String connection = "", connType = "", coordinateSystem = "", currentDatum = "";
	public static String currentForm = "", databaseFile = "", datumActivo = "";
	public static String datumType = "", dbFilePath = "", dbPath = "", defaultBaseName = "", deviceName = "";
	/**
	 * _process_globals sets directorio to the external storage root, without the data-folder
	 * suffix the other folder fields get.
	 */
	public static String directorio = "", fileMarker = "", fixStatusText = "", globalLatHemisferio = "";
	public static String globalLonHemisferio = "", gpsDate = "", gpsFormat = "", gpsLat = "", gridName = "";
	/**
	 * hemisphere starts as "" and becomes "Norte" in _process_globals, while hemisphereNS,
	 * hemisphereNs and the other spellings stay "".
	 */
	public static String hemisphere = "", hemisphereEW = "", hemisphereEw = "";
	public static String hemisphereNS = "", hemisphereNs = "", instrument = "", instrumentName = "", instrumentType = "";
	public static String label = "", lastGga = "", lastLatText = "", lastLonText = "", lastSentence = "";
	public static String latDirection = "", latHemisphere = "", LatHemisphere = "", latitudeText = "", logMode = "";
	public static String lonDirection = "", lonHemisphere = "", LonHemisphere = "", modoActual = "", mountIpCopy = "";
	public static String mountLabel = "", mountName = "", mountPoint = "", mountPointCopy = "", name = "", nextForm = "";
	public static String nmeaSentence = "", nmeaText = "", ntripMount = "", ntripMountName = "", outputFormat = "";
	public static String path = "", phoneNumber = "", previousPositionInfo = "", projection = "";
	public static String recordTime = "", referenceName = "", rutaBaseDatos = "", savedDatum = "", savedPdop = "";
	public static String screenName = "", sdText = "", selectedName = "", simulationMode = "";
	public static String SiteName = "", siteName = "", sourceName = "", station = "", stationName = "", storedStatus = "";
	public static String testMode = "", textSize = "", type = "", utcTime = "";
	public static String viewName = "", workMode = "", yText = "";
	/**
	 * These booleans default to false, and _process_globals writes none of them.
	 */
	public static boolean _confirmar_lectura, _elegir_lectura, _imu_enabled, _modoquesta, _sensor_enabled, _sensoractivo;
	public static boolean enabled, imuEnabled, tiltEnabled;
	public static String datum_act = "", scl_act = "", _uuid = "";
	public static String logFolder = "";
	public static double _radius, _centerx, _centery, _distejevalue, _pitchoffset, _rolloffset, _headingoffset, _calibration, _gpsdata;
	/**
	 * Each int array here has 100 slots, all 0 at class load, and writing index 100 throws
	 * ArrayIndexOutOfBoundsException. _process_globals neither reallocates nor clears them, so old
	 * data persists across a rerun.
	 */
	public static int[] _azimutharray = new int[100], _azimuths = new int[100], _bandsa = new int[100];
	public static int[] _bandsb = new int[100], _bandsc = new int[100], _bandsd = new int[100];
	public static int[] _elevationarray = new int[100], _elevations = new int[100], _satazimuth = new int[100];
	public static int[] _satelevation = new int[100], _satsnr = new int[100], _snrarray = new int[100];
	public static int[] _snrs = new int[100], altSignalSnrs = new int[100], azims = new int[100], azimuths = new int[100];
	/**
	 * String arrays made with new start with 100 null entries, so code that concatenates or
	 * compares an unwritten slot sees null, not "".
	 */
	public static String[] descriptions = new String[100];
	public static int[] elevations = new int[100], elevationValues = new int[100];
	public static int[] elevs = new int[100], ends = new int[100], flags = new int[100], flags1 = new int[100];
	public static int[] flags2 = new int[100], indexes = new int[100], indexesA = new int[100], indexesB = new int[100];
	public static int[] offsets = new int[100], presenceFlags = new int[100], primarySnrs = new int[100];
	public static int[] prns = new int[100], routeData = new int[100], sat_azimut = new int[100];
	public static int[] sat_elevacion = new int[100], sat_snr = new int[100], satelliteAzimuth = new int[100];
	public static int[] satelliteElevation = new int[100];
	public static int[] satelliteSnr = new int[100], secondaryFlags = new int[100], signalValues = new int[100];
	public static int[] snrs = new int[100], starts = new int[100], values1 = new int[100], values2 = new int[100];
	public static int[] weights = new int[100];
	public static String[] _labels = new String[100], _prnarray = new String[100], _satids = new String[100];
	public static String[] _satprn = new String[100], _sentences = new String[100], _usedarray = new String[100];
	public static String[] codes = new String[100], entries = new String[100], ids = new String[100];
	public static String[] labels = new String[100], labelTable = new String[100], names = new String[100];
	public static String[] satelliteCodes = new String[100], satelliteNames = new String[100];
	public static String[] sentencias = new String[100], signalNames = new String[100], signalTypes = new String[100];
	public static String[] statuses = new String[100], tags = new String[100], values = new String[100];
	/**
	 * Built once at class load with new Map(); _process_globals neither replaces nor initializes
	 * it.
	 */
	public static Map _devices = new Map();

    // set by _process_globals below
    public static int _com_option, _coord_mode, _coord_setting_1, _coord_setting_2, _coord_setting_3;
    /**
     * These settings ints default to 0. _process_globals gives a few of them other start values,
     * for example _coord_mode 1, _coord_setting_5 3, _measure_option_1 to _measure_option_4 1, and
     * _rtk_mode 1.
     */
    public static int _coord_setting_4, _coord_setting_5, _measure_mode, _measure_option_1, _measure_option_2;
    public static int _measure_option_3, _measure_option_4, _station_setting_1, _station_setting_2;
    public static int _station_setting_3, _station_setting_4, _station_setting_5, _serial_setting_1;
    public static int _serial_setting_2, _serial_setting_3, _serial_setting_4, _serial_setting_5, _serial_setting_6;
    public static int _serial_setting_7, _serial_setting_8, _serial_setting_9, _serial_setting_10;
    public static int _position_setting_1, _position_setting_2, _position_setting_3, _position_setting_4;
    public static int _position_setting_5, _position_setting_6, _gps_setting_2, _gps_setting_1, _gps_setting_3;
    public static int _gps_setting_4, _radio_setting_1, _radio_setting_2, _radio_setting_3, _radio_setting_4;
    public static int _radio_setting_5, _radio_setting_6, _radio_setting_7, _radio_setting_8, _radio_setting_9;
    public static int _radio_setting_10, _rtk_mode, _geoid_setting_1, _geoid_setting_2, _geoid_setting_3;
    public static int _geoid_setting_4, _height_setting_1, _height_setting_2, _sat_count, _sat_index, _wms_index;
    public static int _shape_setting;
    /**
     * Null until _process_globals assigns a new Map and initializes it, so any use before that
     * throws NullPointerException.
     */
    public static Map _config_map;
    /**
     * _process_globals clears the text fields here and refills some of them from
     * main.decodeString. _data_path and _work_path get the folder under external storage.
     */
    public static String _data_path = "", _work_path = "", _config_text = "", _status_text = "", _label_text = "";
    public static String _measure_text = "", _extra_text = "", _station_text_1 = "", _station_text_2 = "";
    public static String _station_text_3 = "", _station_text_4 = "", _serial_text = "", _position_text_1 = "";
    public static String _position_text_2 = "", _position_text_3 = "", _radio_text_1 = "", _radio_text_2 = "";
    public static String _rtk_text_1 = "", _rtk_text_2 = "", _ellipsoid_text = "", _ntv2_text = "", _geoid_text = "";
    public static String _height_text = "", _layer_text_1 = "", _layer_text_2 = "", _layer_text_3 = "";
    public static String _sql_text_1 = "", _sql_text_2 = "", _sql_text_3 = "", _sql_text_4 = "", _sql_text_5 = "";
    public static String _ntrip_text = "", _wms_text = "", _shape_text_1 = "", _shape_text_2 = "";
    public static String _shape_text_3 = "";
    /**
     * _process_globals zeroes most doubles in this group. Those with other start values include
     * _range_value_1 30.0, _range_value_2 10.0, _tolerance 0.001, _measure_factor 2.0,
     * _height_factor 1.0 and _form_factor 0.8.
     */
    public static double _coord_value_1, _coord_value_2, _coord_value_3, _coord_value_4, _coord_value_5;
    public static double _coord_value_6, _coord_value_7, _coord_value_8, _coord_value_9, _coord_value_10;
    public static double _coord_value_11, _range_value_1, _range_value_2, _range_value_3, _measure_value_1;
    public static double _measure_value_2, _measure_value_3, _measure_value_4, _measure_value_5, _measure_value_6;
    public static double _measure_value_7, _measure_value_8, _measure_value_9, _tolerance, _measure_value_10;
    public static double _measure_value_11, _measure_value_12, _measure_value_13, _measure_value_14;
    public static double _measure_value_15, _measure_value_16, _measure_factor, _station_value_1, _station_value_2;
    public static double _station_value_3, _station_value_4, _station_value_5, _position_value_1, _position_value_2;
    public static double _position_value_3, _position_value_4, _position_value_5, _position_value_6;
    public static double _position_value_7, _position_value_8, _position_value_9, _position_value_10;
    public static double _position_value_11, _gps_tolerance_1, _gps_tolerance_2, _gps_limit_1, _gps_limit_2;
    public static double _gps_value_1, _gps_value_2, _gps_limit_3, _gps_limit_4, _radio_value_1, _radio_value_2;
    public static double _radio_value_3, _radio_value_4, _rtk_value_1, _rtk_value_2, _rtk_value_3, _rtk_value_4;
    public static double _rtk_value_5, _rtk_value_6, _rtk_value_7, _rtk_value_8, _rtk_value_9;
    public static double _datum_param_1, _datum_param_2, _datum_param_3, _datum_param_4;
    public static double _datum_param_5, _datum_param_6, _datum_param_7;
    public static double _ntv2_value_1, _ntv2_value_2, _ntv2_value_3, _ntv2_value_4, _ntv2_value_5;
    public static double _ntv2_value_6, _grid_value_1, _grid_value_2, _grid_value_3, _grid_value_4, _grid_value_5;
    public static double _grid_value_6, _grid_value_7, _grid_value_8, _geoid_value_1, _geoid_value_2, _geoid_value_3;
    public static double _geoid_value_4, _geoid_value_5, _geoid_value_6, _height_value_1, _height_value_2;
    public static double _height_value_3, _height_value_4, _height_value_5, _height_value_6, _height_value_7;
    public static double _height_value_8, _height_value_9, _height_value_10, _height_value_11, _height_value_12;
    public static double _height_factor, _offset_value_1, _offset_value_2, _offset_value_3, _offset_value_4;
    public static double _offset_value_5, _offset_value_6, _offset_value_7, _offset_value_8, _offset_value_9;
    public static double _form_factor, _sql_value, _shape_value_1, _shape_value_2, _shape_value_3, _shape_value_4;
    public static double _shape_value_5, _shape_value_6, _shape_value_7, _shape_value_8, _shape_value_9;
    public static double _shape_value_10, _shape_value_11, _shape_value_12, _shape_value_13, _shape_value_14;
    public static double _angle_value, _old_value;
    /**
     * _process_globals sets _coord_flag_1 and _coord_flag_2 to true, and the other four flags,
     * plus _angle_flag, to false.
     */
    public static boolean _coord_flag_1, _coord_flag_2, _label_flag, _station_flag, _sat_flag, _shape_flag;
    public static boolean _angle_flag;
    /**
     * Null until _process_globals assigns a new initialized List.
     */
    public static List _coord_list;
    /**
     * Both fonts are null until _process_globals builds them.
     */
    public static TypefaceWrapper _font_serif, _font_mono;
    /**
     * Null until _process_globals allocates 100 ints for each; a rerun replaces them with new
     * zeroed arrays.
     */
    public static int[] _sat_data_1, _sat_data_2, _sat_data_3, _sat_data_4, _sat_data_5;
    public static CanvasWrapper.BitmapWrapper _tif_bitmap;
    public static shapefile _shape_file;
    /**
     * Null until _process_globals allocates 100 entries for each and fills them with "".
     */
    public static String[] _sat_text_1, _sat_text_2;

    /**
     * Writes the start values into the shared statics and always returns "". Each run allocates
     * new wrappers, arrays and records, so a second call discards satellite data, lists, bitmaps
     * and link records and resets every scalar it names. Callers must handle the checked Exception
     * in its signature. Order matters only where one value is built from another, as with the
     * folder aliases after _data_path.
     */
    public static String _process_globals() throws Exception{
        _screen_flag_1 = false;
        _screen_flag_2 = false;
        _screen_metric_1 = 0;
        _screen_metric_2 = 0;
        _screen_metric_3 = 0;
        _screen_metric_4 = 0;
        // These two modes and _pantalla_hori start at -1, the only negative start values in this
        // block.
        _screen_mode_1 = -1;
        _screen_mode_2 = -1;
        _pantalla_hori = -1;
        _screen_metric_5 = 0;
        _screen_metric_6 = 0;

        // Each BitmapWrapper is created empty and holds no bitmap until it is initialized with an
        // image.
        _cursor_nav = new CanvasWrapper.BitmapWrapper();
        _cursor_flt = new CanvasWrapper.BitmapWrapper();
        _cursor_prc = new CanvasWrapper.BitmapWrapper();
        _cursor_prc1 = new CanvasWrapper.BitmapWrapper();
        _cursor_prc2 = new CanvasWrapper.BitmapWrapper();
        _cursor_prc3 = new CanvasWrapper.BitmapWrapper();
        _img_norte = new CanvasWrapper.BitmapWrapper();
        _img_sur = new CanvasWrapper.BitmapWrapper();
        _img_este = new CanvasWrapper.BitmapWrapper();
        _img_oeste = new CanvasWrapper.BitmapWrapper();
        _view_flag = true;
        _view_factor = 1.0;
        _view_count = 8;
        _giprint_txt = "";

        _com_via = 0;
        // 19200 baud with 8 data bits; parity and stop bits are stored as the index 0.
        _et_baud = 19200;
        _et_parid = 0;
        _et_datab = 8;
        _et_stopb = 0;

        // Four distinct objects, so a later change to one link record does not reach the others.
        _com_et = new _parametros_com();
        _com_etrob = new _parametros_com();
        _com_rover = new _parametros_com();
        _com_base = new _parametros_com();

        // The text comes from main.decodeString called with an empty byte array and a number.
        // _com_text_2 below follows the same two steps of clearing and then assigning decoded
        // text.
        _com_text_1 = main.decodeString(new byte[] {}, 876184);
        _com_value = 0.0;
        _com_text_2 = "";
        _com_text_2 = main.decodeString(new byte[] {}, 88240);
        _com_option = 0;

        _nmea_clave = "";
        _nmea_on = false;
        _gga_on = true;
        _gst_on = true;
        _rre_on = false;
        _gsv_on = true;
        _rmc_on = false;

        (_config_map = new Map()).Initialize();
        // _data_path is cleared here and rebuilt on the next assignment, before the aliases copy
        // it.
        _data_path = "";

        // both paths start at the external storage root
        _work_path = _data_path = File.getDirRootExternal() + main.decodeString(new byte[] {}, 977286);
        // the same data folder under the names the exports, station setup, transforms and logs read
        _rootpath = _basepath = baseDir = _dirbases = _basedir = _datadir = _data_path;
        // These copies must come after _data_path is built; placed earlier they would copy "".
        // Strings are immutable, so a later change to _data_path does not change any alias.
        _lastfolder = rootFolder = _basefolder = logFolder = _data_path;
        // Only basePath carries a trailing "/", so with a data folder "D" it reads "D/" and a file
        // name can be appended directly.
        basePath = _data_path + "/";
        // folder of datum.cfg and scl.cfg (db._dir_cfg)
        directorio = File.getDirRootExternal();
        // decimals s.formatNumber uses when a caller asks for the default 3
        DEFAULT_DECIMALS = 3;

        // Cleared here and then set from main.decodeString on the next line.
        _config_text = "";
        _config_text = main.decodeString(new byte[] {}, 188001);

        _coord_value_1 = 0.0;
        _coord_value_2 = 0.0;
        _coord_value_3 = 0.0;
        _coord_value_4 = 0.0;
        _coord_value_5 = 0.0;
        _coord_value_6 = 0.0;
        _coord_value_7 = 0.0;
        _coord_value_8 = 0.0;
        _coord_value_9 = 0.0;
        _coord_value_10 = 0.0;
        _coord_value_11 = 0.0;
        // _coord_mode is set to 1, the only non-zero coordinate setting apart from
        // _coord_setting_5, which gets 3 below.
        _coord_mode = 1;
        // The UTM scale 0.9996 goes to _geoutm_k later, not to _utm_k, which gets 1.0 two lines
        // down.
        _utm_auto = true;

        _utm_k = 1.0 ;

        _coord_flag_1 = true;
        _coord_flag_2 = true;
        _coord_setting_1 = 0;
        _coord_setting_2 = 0;
        _coord_setting_3 = 0;
        _coord_setting_4 = 0;
        (_coord_list = new List()).Initialize();
        _coord_setting_5 = 3;
        // _range_value_1 and _range_value_2 are the two non-zero range defaults; _range_value_3 is
        // 0.0.
        _range_value_1 = 30.0;
        _range_value_2 = 10.0;
        _range_value_3 = 0.0;
        _status_text = "";
        _label_text = "";
        _label_flag = false;
        _font_serif = new TypefaceWrapper();
        // CreateNew(SERIF, 0) asks for the serif family in style 0, Android's normal style, and
        // ConvertToWrapper wraps that Typeface in a TypefaceWrapper. The monospace font below is
        // built the same way.
        _font_serif = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                TypefaceWrapper.CreateNew(TypefaceWrapper.SERIF, 0));
        _font_mono = new TypefaceWrapper();
        _font_mono = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                TypefaceWrapper.CreateNew(TypefaceWrapper.MONOSPACE, 0));
        _measure_value_1 = 0.0;
        _measure_value_2 = 0.0;
        _measure_value_3 = 0.0;
        _measure_value_4 = 0.0;
        _measure_value_5 = 0.0;
        _measure_value_6 = 0.0;
        _measure_value_7 = 0.0;
        _measure_value_8 = 0.0;
        _measure_value_9 = 0.0;
        // _tolerance and _measure_factor (2.0 below) are the only non-zero measure doubles.
        _tolerance = 0.001;
        _measure_value_10 = 0.0;
        _measure_value_11 = 0.0;
        _measure_value_12 = 0.0;
        _measure_value_13 = 0.0;
        _measure_value_14 = 0.0;
        _measure_value_15 = 0.0;
        _measure_value_16 = 0.0;
        _measure_factor = 2.0;
        _measure_mode = 0;
        // All four measure options start at 1, while _measure_mode above starts at 0.
        _measure_option_1 = 1;
        _measure_option_2 = 1;
        _measure_option_3 = 1;
        _measure_option_4 = 1;
        _measure_text = "";
        _extra_text = "";
        _station_value_1 = 0.0;
        _station_value_2 = 0.0;
        _station_value_3 = 0.0;
        _station_value_4 = 0.0;
        _station_value_5 = 0.0;
        _rep_azimut = 0.0;
        _rep_cenital = 0.0;
        _rep_distanciag = 0.0;
        _anglestep = 0.5; // the Trimble joystick's slow jog step (gon); "Rápido" moves three steps
        // The station settings start at 3, 1 and 8; _station_setting_4 and _station_setting_5
        // below get 1 and 10.
        _station_setting_1 = 3;
        _station_setting_2 = 1;
        _station_setting_3 = 8;
        _station_text_1 = "";
        _station_text_1 = main.decodeString(new byte[] {}, 993505);
        _station_text_2 = "";
        _station_text_2 = main.decodeString(new byte[] {}, 287819);
        _station_text_3 = "";
        _station_text_4 = "";
        _station_text_4 = main.decodeString(new byte[] {}, 295987);
        _station_setting_4 = 1;
        _station_setting_5 = 10;
        _station_flag = false;
        _oncomm1_rx = "";
        // The ten serial settings come in equal pairs: 2 and 2, 8 and 8, 0 and 0, 8 and 8, 0 and
        // 0.
        _serial_setting_1 = 2;
        _serial_setting_2 = 2;
        _serial_setting_3 = 8;
        _serial_setting_4 = 8;
        _serial_setting_5 = 0;
        _serial_setting_6 = 0;
        _serial_setting_7 = 8;
        _serial_setting_8 = 8;
        _serial_setting_9 = 0;
        _serial_setting_10 = 0;
        _serial_text = "";
        _serial_text = main.decodeString(new byte[] {}, 259290);
        _position_value_1 = 0.0;
        _position_value_2 = 0.0;
        _position_value_3 = 0.0;
        _position_value_4 = 0.0;
        _position_value_5 = 0.0;
        _position_value_6 = 0.0;
        _position_value_7 = 0.0;
        _position_value_8 = 0.0;
        _position_setting_1 = 0;
        // _position_setting_2 gets 3 and _position_setting_4 gets 5; every other position setting
        // and value is 0.
        _position_setting_2 = 3;
        _position_setting_3 = 0;
        _position_setting_4 = 5;
        _position_value_9 = 0.0;
        _position_value_10 = 0.0;
        _position_value_11 = 0.0;
        _position_text_1 = "";
        _position_text_2 = "";
        _position_setting_5 = 0;
        _position_setting_6 = 0;
        _position_text_3 = "";
        _position_text_3 = main.decodeString(new byte[] {}, 444614);
        _gps_setting_2 = 0;
        _gps_setting_1 = 1;
        _proy_gps = 0;
        _gps_setting_3 = 0;
        // The tolerances 0.02 and 0.03 and the limits 2.0, 2.5, 10.0 and 10.0 are written in
        // pairs, and in each pair the second is at least the first.
        _gps_tolerance_1 = 0.02;
        _gps_tolerance_2 = 0.03;
        _gps_limit_1 = 2.0;
        _gps_limit_2 = 2.5;
        _gps_value_1 = 0.0;
        _gps_value_2 = 0.0;
        _gps_limit_3 = 10.0;
        _gps_limit_4 = 10.0;
        _gps_setting_4 = 0;
        _maxhdop = 5.0; // the largest HDOP a GPS point takes (no setting)
        _maxvdop = 5.0; // the largest VDOP a GPS point takes (no setting)
        _stationname = "Base?"; // no station set up yet (formtomalong asks for one in TS mode)
        _radio_latencia = 0.0;
        _radio_calidad = 0;
        _radio_setting_1 = 0;
        _radio_setting_2 = 0;
        _radio_setting_3 = 0;
        _radio_setting_4 = 0;
        _radio_setting_5 = 0;
        // _radio_setting_6 at 2 and _radio_setting_7 and _radio_setting_8 at 1 are the only
        // non-zero radio settings.
        _radio_setting_6 = 2;
        _radio_setting_7 = 1;
        _radio_setting_8 = 1;
        _radio_value_1 = 0.0;
        _radio_value_2 = 0.0;
        _radio_value_3 = 0.0;
        _radio_value_4 = 0.0;
        _radio_setting_9 = 0;
        _radio_setting_10 = 0;
        frequency = 1; // the rover rate (Hz) the rover dialogs offer first
        _radio_text_1 = "";
        _radio_text_2 = "";
        _clave_gsm = "";
        _enlace_rtk = 0;
        _enlace_rtk_base = 0;
        _rtk_text_1 = "";
        _rtk_text_2 = "";
        _rtk_mode = 1;
        _rtk_value_1 = 0.0;
        _rtk_value_2 = 0.0;
        _rtk_value_3 = 0.0;
        _rtk_value_4 = 0.0;
        _rtk_value_5 = 0.0;
        _rtk_value_6 = 0.0;
        _rtk_value_7 = 0.0;
        _rtk_value_8 = 0.0;
        _rtk_value_9 = 0.0;
        _ellipsoid_text = "";
        _ellipsoid_text = main.decodeString(new byte[] {}, 596943);
        // a = 6 378 137 m, and with 1/f = 298.257223563 the semi-minor axis is b = a(1 −
        // 1/298.257223563) ≈ 6 356 752.3 m.
        semiMajorAxis = 6.378137E06;
        inverseFlattening = 298.257223563;
        datumName = "WGS84"; // the start datum: the one the ellipsoid above is, with no shifts
        hemisphere = "Norte"; // the start hemisphere, as the UTM parameters dialog writes it
        _datum_param_1 = 0.0;
        _datum_param_2 = 0.0;
        _datum_param_3 = 0.0;
        _datum_param_4 = 0.0;
        _datum_param_5 = 0.0;
        _datum_param_6 = 0.0;
        _datum_param_7 = 0.0;
        // On the standard UTM grid, a point on the central meridian has easting 500 000 m and one
        // 3 000 m west of it has 497 000 m, so eastings stay positive within a zone.
        falseEasting = 500000.0;
        falseNorthing = 1E07;
        _zonewidth = 6.0;
        _geoutm_k = 0.9996;
        _utm_latorigen = 0.0;
        _utm_centralmeridian = 0.0;
        // The only NTv2 field that starts with decoded text; the six _ntv2_value_ fields and
        // _ntv2_text start at 0.0 and "".
        _file_ntv2 = main.decodeString(new byte[] {}, 182395);
        _ntv2_value_1 = 0.0;
        _ntv2_value_2 = 0.0;
        _ntv2_value_3 = 0.0;
        _ntv2_value_4 = 0.0;
        _ntv2_value_5 = 0.0;
        _ntv2_value_6 = 0.0;
        _ntv2_text = "";
        _grid_value_1 = 0.0;
        _grid_value_2 = 0.0;
        _grid_value_3 = 0.0;
        _grid_value_4 = 0.0;
        _grid_value_5 = 0.0;
        _grid_value_6 = 0.0;
        _grid_value_7 = 0.0;
        _grid_value_8 = 0.0;
        _geoid_value_1 = 0.0;
        _geoid_value_2 = 0.0;
        _geoid_value_3 = 0.0;
        _geoid_value_4 = 0.0;
        _geoid_value_5 = 0.0;
        _geoid_value_6 = 0.0;
        _geoide_act = false;
        _geoid_setting_1 = 0;
        _geoid_setting_2 = 0;
        _geoid_setting_3 = 0;
        _geoid_text = "";
        _geoid_setting_4 = 0;
        _height_value_1 = 0.0;
        _height_value_2 = 0.0;
        _height_value_3 = 0.0;
        _height_value_4 = 0.0;
        _height_value_5 = 0.0;
        _height_value_6 = 0.0;
        _height_value_7 = 0.0;
        _height_value_8 = 0.0;
        _height_value_9 = 0.0;
        _height_value_10 = 0.0;
        _height_value_11 = 0.0;
        _height_value_12 = 0.0;
        _height_text = "";
        _height_setting_1 = 0;
        _height_setting_2 = 0;
        _alz_lateral = 0;
        // The only non-zero height default; the twelve _height_value_ fields are 0.0.
        _height_factor = 1.0;
        _offset_value_1 = 0.0;
        _offset_value_2 = 0.0;
        _offset_value_3 = 0.0;
        _offset_value_4 = 0.0;
        _offset_value_5 = 0.0;
        _offset_value_6 = 0.0;
        _offset_value_7 = 0.0;
        _offset_value_8 = 0.0;
        _offset_value_9 = 0.0;
        _sat_count = 0;
        // Fresh zeroed arrays of 100 ints, so a rerun drops earlier satellite values, and an index
        // of 100 or more throws ArrayIndexOutOfBoundsException.
        _sat_data_1 = new int[100];
        _sat_data_2 = new int[100];
        _sat_data_3 = new int[100];
        _sat_data_4 = new int[100];
        _sat_data_5 = new int[100];
        // Arrays.fill makes all 100 entries "" rather than null, unlike the String arrays
        // allocated at class load.
        Arrays.fill(_sat_text_1 = new String[100], "");
        Arrays.fill(_sat_text_2 = new String[100], "");
        (_listadesact_sat = new List()).Initialize();
        _sat_index = 0;
        _pict_actdes = true;
        _sat_flag = false;
        _cod_act = 0;
        _status_text = "";
        _escala_form = 1.8;
        _form_factor = 0.8;
        _layer_text_1 = "";
        _layer_text_1 = main.decodeString(new byte[] {}, 658967);
        _layer_text_2 = "";
        _layer_text_2 = main.decodeString(new byte[] {}, 243506);
        _layer_text_3 = "";
        _layer_text_2 = main.decodeString(new byte[] {}, 995381);
        (_capa_lista_global = new List()).Initialize();
        (_capa_lista_activa = new List()).Initialize();
        (_capas_color = new List()).Initialize();
        (_misregistros_sql = new List()).Initialize();
        _sql_text_1 = "";
        _sql_text_2 = "";
        _sql_text_3 = "";
        _sql_text_4 = "";
        _sql_text_5 = "";
        _sql_value = 0.0;
        _height_value_7 = 0.0;
        _serv_gprs = "";
        // Each of these seven strings is cleared and then set from main.decodeString on the
        // following line.
        _serv_gprs = main.decodeString(new byte[] {}, 392517);
        _user_gprs = "";
        _user_gprs = main.decodeString(new byte[] {}, 830834);
        _pwd_gprs = "";
        _pwd_gprs = main.decodeString(new byte[] {}, 132006);
        _direcc_ip = "";
        _direcc_ip = main.decodeString(new byte[] {}, 542867);
        _puerto_ip = "";
        _puerto_ip = main.decodeString(new byte[] {}, 571428);
        _usuario_ip = "";
        _usuario_ip = main.decodeString(new byte[] {}, 642898);
        _clave_ip = "";
        _clave_ip = main.decodeString(new byte[] {}, 115450);
        _fuente_ntrip = 0;
        _ntrip_text = "";
        _mount_ip = "";
        _wifi_nombre = "";
        _wifi_clave = "";
        _wms_url = "";
        _wms_nm = "";
        _wms_capas = "";
        _wms_capasq = "";
        _wms_imagen = "";
        _wms_srs = "";
        _wms_w = 0;
        _wms_h = 0;
        _wms_activo = false;
        _wms_lista_url = "";
        // Eleven decoded pieces are joined end to end with no separator added between them, so any
        // separators come from the pieces themselves.
        _wms_lista_url = main.decodeString(new byte[] {}, 729843) + main.decodeString(new byte[] {}, 912294)
                + main.decodeString(new byte[] {}, 79206)
                + main.decodeString(new byte[] {}, 889078) + main.decodeString(new byte[] {}, 201388)
                + main.decodeString(new byte[] {}, 700281) + main.decodeString(new byte[] {}, 590762)
                + main.decodeString(new byte[] {}, 710882) + main.decodeString(new byte[] {}, 636457)
                + main.decodeString(new byte[] {}, 176148) + main.decodeString(new byte[] {}, 599864);
        _wms_error = true;
        _wms_imagenurl = new CanvasWrapper.BitmapWrapper();
        _wms_geox = 0.0;
        _wms_geoy = 0.0;
        _wms_geok = 0.0;
        _wms_xmin = 0.0;
        _wms_xmax = 0.0;
        _wms_ymin = 0.0;
        _wms_ymax = 0.0;
        _wms_xinfo = 0;
        _wms_yinfo = 0;
        _wms_timeout = 30;
        _wms_index = 0;
        _wms_text = "";
        _tif_ex = 0.0;
        _tif_ey = 0.0;
        _tif_xmin = 0.0;
        _tif_ymin = 0.0;
        _tif_xmax = 0.0;
        _tif_ymax = 0.0;
        _tif_rx = 0.0;
        _tif_ry = 0.0;
        _tif_kk = 0.0;
        // Gets an empty BitmapWrapper, like _wms_imagenurl above.
        _tif_bitmap = new CanvasWrapper.BitmapWrapper();
        _shp_xinfo = 0.0;
        _shp_yinfo = 0.0;
        _dgm_tipo = 1;
        // A new shapefile object on each run, replacing any previous one held here.
        _shape_file = new shapefile();
        _shape_flag = false;
        _shape_value_1 = 0.0;
        _shape_value_2 = 0.0;
        _shape_value_3 = 0.0;
        _shape_value_4 = 0.0;
        _shape_value_5 = 0.0;
        _shape_value_6 = 0.0;
        _shape_value_7 = 0.0;
        _shape_value_8 = 0.0;
        _shape_value_9 = 0.0;
        _shape_value_10 = 0.0;
        _shape_value_11 = 0.0;
        _shape_value_12 = 0.0;
        _shape_value_13 = 0.0;
        _shape_setting = 0;
        _shape_value_14 = 0.0;
        _shape_text_1 = "";
        _shape_text_2 = "";
        // _shape_text_3 is the only one of the three shape texts that gets decoded text; the other
        // two stay "".
        _shape_text_3 = main.decodeString(new byte[] {}, 541667);
        _modulacion_radio = 0;
        _wifi_ip = main.decodeString(new byte[] {}, 566927);
        _wifi_port = 9000;
        _tmp_angz = 0.0;
        _tmp_angy = 0.0;
        _tmp_angx = 0.0;
        _angle_flag = false;
        _angle_value = 0.0;
        _old_xgps = 0.0;
        _old_ygps = 0.0;
        _old_zgps = 0.0;
        _old_value = 0.0;

        // The result is always "", so callers get no status from it.
        return "";
    }
}
