/*
 * Lets the user pick a survey file and re-projects its GPS points from their stored geographic
 * coordinates into X, Y and Z, either with the configured datum or after shifting them by a
 * base-station correction the user types in. Point files (.cox) are handled through SQL on the
 * Coordenadas table, and profile files (.trv, .lng) through the in-memory profile list.
 * _selecciona_fichero is the entry point: it loads the file, shows a menu and sends each choice to
 * the point or the profile variant according to _filetype. The converters return nothing; they
 * leave their results in the settings object's easting, northing and altitude fields, and the
 * callers read those fields afterwards. _modificado, set by every writing path, decides what
 * _selecciona_fichero does once the menu closes.
 */
package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4a.objects.collections.List;

public class modtransscl {

	/**
	 * Single instance through which the static methods reach the other module references held in
	 * the instance fields below.
	 */
	private static modtransscl mostCurrent = new modtransscl();

	public static String text = "";
	public static String label = "";

	public static double distance = 0.0;
	public static double offset = 0.0;
	public static double scale = 0.0;

	public static int count = 0;
	public static int index = 0;
	public static int mode = 0;

	public static double ratio = 0.0;

	public static boolean enabled = false;

	public Common __c = null;

	// references to the other modules of the application
	public rtns _rtns = null;
	public main _main = null;
	public rce _rce = null;
	public formtaquimetrico _formtaquimetrico = null;
	public rutinas _rutinas = null;
	public gpstersus _gpstersus = null;
	public camara _camara = null;
	public conv_etrs89 _conv_etrs89 = null;
	public db _db = null;
	public errormessages _errormessages = null;
	public form_temp _form_temp = null;
	public formalzado _formalzado = null;
	public formbases _formbases = null;
	public formbisecinv _formbisecinv = null;
	public formcfggps _formcfggps = null;
	public formcoord _formcoord = null;
	public formdestacado _formdestacado = null;
	public formperaltes _formperaltes = null;
	public formperfiles _formperfiles = null;
	public formplanta _formplanta = null;
	public formpoligonales _formpoligonales = null;
	public formptosscl _formptosscl = null;
	public formrepcajeo _formrepcajeo = null;
	public formrepsecctipo _formrepsecctipo = null;
	public formreptunel _formreptunel = null;
	public formsatelites _formsatelites = null;
	public formscl _formscl = null;
	public formtomalong _formtomalong = null;
	public formtomatransv _formtomatransv = null;
	public foto _foto = null;
	public gpsaltus _gpsaltus = null;
	public gpsashtech _gpsashtech = null;
	public gpschc _gpschc = null;
	public gpsdevecent _gpsdevecent = null;
	public gpsemulador _gpsemulador = null;
	public gpsfoif _gpsfoif = null;
	public gpsgeomax _gpsgeomax = null;
	public gpsgeosum _gpsgeosum = null;
	public gpsgintec _gpsgintec = null;
	public gpshitarget _gpshitarget = null;
	public gpsinterno _gpsinterno = null;
	public gpsjavad _gpsjavad = null;
	public gpsleica _gpsleica = null;
	public gpsnmea _gpsnmea = null;
	public gpsnorth _gpsnorth = null;



    /**
     * Drops the Lineas table while a status text is shown. Any exception is recorded as the last
     * exception and logged rather than rethrown, so the caller always continues. The status is
     * cleared on both paths, and the method always returns "".
     */
    public static String _borrar_tabla_lineas(BA ba, clsdialog _d) throws Exception
    {
        try
        {
            _d.setStatus("Borrando Tabla Lineas...");
            // Because of IF EXISTS, a file that has no Lineas table does not raise an error here.
            rsql._conexion.ExecNonQuery("DROP TABLE IF EXISTS Lineas");
        }
        catch (Exception e)
        {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3262078475", Common.LastException(ba).getMessage(), 0);
        }
        _d.setStatus("");
        return "";
    }
    /**
     * Puts the module-level statics listed here back to their defaults. The other statics such as
     * _filetype and _modificado are not touched, and the method always returns "".
     */
    public static String _process_globals() throws Exception
    {
        importTerModule = "";
        lastMessage = "";
        offsetX = 0.0;
        offsetY = 0.0;
        offsetZ = 0.0;
        retryCount = 0;
        pollIndex = 0;
        lineIndex = 0;
        scaleFactor = 0.0;
        isBusy = false;
        return "";
    }
    public static Object getObject()
    {
        // A code module has no object behind it, so every call to this method throws.
        throw new RuntimeException("Code module does not support this method.");
    }
    public static String importTerModule = "";

    public static String lastMessage = "";
    public static double offsetX = 0.0;
    public static double offsetY = 0.0;
    public static double offsetZ = 0.0;
    public gpsprexiso preciseIsoGps = null;
    public gpssatlab satlabGps = null;
    public gpssherpa sherpaGps = null;
    public gpssinognss sinognssGps = null;
    public gpssokkia gpsCommands = null;
    public gpssouth southGps = null;
    public gpsspectraprecision spectraPrecisionGps = null;
    public gpsstonex stonexGps = null;
    public gpsthales thalesGps = null;
    public gpstopcon topconGps = null;
    public gpstrimble trimbleGps = null;
    public gpsublox ubloxGps = null;
    public gpsunicore unicoreGps = null;
    public ini deviceRegistry = null;
    public mailparser mailParser = null;
    public moddatum datumModule = null;
    public modestac estacModule = null;
    public modexplon explonModule = null;
    public modexpper expperModule = null;
    public modexpxyz expxyzModule = null;
    public modimpejes impejesModule = null;
    public modimpperlt impperltModule = null;
    public modimpter impterModule = null;
    public modimptri imptriModule = null;
    public modimpxyz impxyzModule = null;
    public modnivelar nivelarModule = null;
    public myclaseet claseEtHolder = null;
    public myclaseetrob claseEtRobHolder = null;
    public myclasegps myClassGps = null;
    public photologger photoLogger = null;
    public rgeo geoRecord = null;
    public rgps rgpsHelper = null;
    public rsql sqlHelper = null;
    public s stateHolder = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public usbpl2303 usbPl2303Driver = null;
	public utils utils = null;
	public ini _registry = null;
	public ini _settings = null;
	public ini registry = null;
	public ini settings = null;
	public ini _deviceregistry = null;
	public db database = null;
	public db _database = null;
	public s textUtils = null;
	public s _filestrings = null;
	public s _stateholder = null;
	public rgps _coordinates = null;
	public rgps _coordinateconverter = null;
	public rgps geoConverter = null;
	public rgps coordinateConverter = null;
	public rgps converter = null;
	public rsql _sqlconfig = null;
	public rsql sqlRunner = null;
	public rsql _configsql = null;
	public rutinas _routines = null;
	public rutinas rutinas = null;
	public rutinas routines = null;
	public rgeo geoidModel = null;
	public rgeo geoid = null;
	public rgeo geoModel = null;
	public rgeo _rgeo = null;
	public rgeo _geoid = null;
	/**
	 * _filetype holds 1, 2 or 3 as set by _selecciona_fichero and decides which variant each menu
	 * entry runs. plint is the list position used by _trans1_trv, status and indexReg are set by
	 * _trans1_coo, and rowIndex is reset by _transt_coo.
	 */
	public static int plint = 0, _filetype = 0, _estado = 0, status = 0, indexReg = 0, _counter = 0, rowIndex = 0;
	public static int retryCount = 0, pollIndex = 0, lineIndex = 0, _state = 0, _fc = 0;
	// Pk rounding: mode 2 rounds the computed Pk to a multiple of the step
	public static int _pkmode = 0;
	/**
	 * _pkinterval is the step used to round Pk when _pkmode is 2. _maxdistance starts at 20 in
	 * _selecciona_fichero and can be changed there, within 1 to 100, for .trv files.
	 */
	public static double _pkinterval = 0, _maxdistance = 0, scaleFactor = 0;
	public static boolean isBusy = false;
	// Set when points were rewritten; _selecciona_fichero then saves or closes on leaving
	public static boolean _modificado = false;


	
	
	/**
	 * Copy of _selectedfile that _sumalla_coo uses to build the backup path and the source name.
	 */
	public static String selectedFile="";
	
	/**
	 * Applies a base-station correction to a .cox file. After an optional backup and the choice of
	 * an .lla base file, it walks every registered point name, reads its row and skips points not
	 * flagged as GPS. Each time the base changes, it asks for that base's current and new
	 * latitude, longitude and altitude. The difference is added to the point's stored geographic
	 * values, the result is re-projected, and the row is written back. All writes happen inside
	 * one transaction. The method always returns "".
	 */
	public static String _sumalla_coo(BA ba, clsdialog dw) throws Exception {
		_fc = 0;
		_estado = 0;
		selectedFile = _selectedfile;
		db._regcoord otsq = new db._regcoord();
		// The backup is offered first, and only a POSITIVE answer enters the copy loop. Any other
		// answer goes straight to choosing the base file.
		int respuesta = dw.askConfirm("Esta operaci\u00f3n altera las Coord. Geog. originales tomadas en campo \n\u00bfRealizar Copia de Seguridad?",
				"Atenci\u00f3n...", "Si", "", "No",
				(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
				(Bitmap) Common.Null));
		
		if (respuesta == DialogResponse.POSITIVE) {
			// A name that already exists restarts the outer loop through continue copia, which
			// empties texto so the prompt comes back blank. The loop is left by the break once
			// resultado is 0, either after a successful copy or when the user cancels. A cancel
			// here skips the backup but still continues to the base file selection.
			copia: while (true) {
				String texto = "";
				int resultado = -99;
				while (resultado != 0) {
					dw.showHeader("Copia de Seguridad");
					dw.askText(texto, "Nuevo nombre", 8);
					resultado = dw.waitForInput();
					if (resultado != 0) {
						String ruta = mostCurrent._rutinas._extraer_ruta_fichero(ba, selectedFile);
						// The entered name gets ".cox" appended. For example, "obra1" becomes
						// obra1.cox in the same folder as the selected file.
						texto = dw.inputValues[1] + ".cox";
						if (mostCurrent._stateholder.fileExists(ba, ruta + "/" + texto)) {
							dw.showMessage("El Fichero Existe...");
							mostCurrent._rutinas._showstatus(ba,"");
							// ask again, starting from an empty name
							continue copia;
						}
						String nombre = mostCurrent._rutinas._extraer_nombre_fichero(ba, selectedFile, true);
						// The current file is copied under the new name in the same folder before
						// any coordinate is changed.
						Common.File.Copy(ruta, nombre, ruta, texto);
						resultado = 0;
					}
				}
				break;
			}
		}
		
		_estado = 0;
		dw.showHeader("Seleccione Fichero de bases");
		dw.showHint("", "Buscar Fichero ", 400);
		// A cancel here returns before the base file is opened or any transaction is started.
		if (dw.waitForInput() == 0) {
			return "";
		}
		
		String fichero = mostCurrent._rutinas.pickFile(ba, mostCurrent._settings.rootFolder, ".lla", dw);
		if (fichero.equals("")) {
			return "";
		}
		
		mostCurrent._database.open(ba, fichero);
		// Every REPLACE that follows joins this transaction. Both the normal end and a cancel at a
		// base prompt commit it, so rows already rewritten are kept.
		mostCurrent._sqlconfig.connection.BeginTransaction();
		_estado = 0;
		
		// tamx is the last index into _misregistros_sql. With no registered points the loop does
		// not run, and the empty transaction is committed.
		int tamx = mostCurrent._sqlconfig._ntreg_sql - 1;
		String gradLat = "GG MM SS.sssss N";
		String gradLon = "GG MM SS.sssss W";
		String basant = " ";
		double dlat = 0.0;
		double dlon = 0.0;
		double dalt = 0.0;
		
		for (int x = 0; x <= tamx; x++) {
			// otsq is a single record reused for every name. The inner loop overwrites its fields
			// from the rows that match, and when several rows match the last one wins.
			String sqll = "SELECT * FROM Coordenadas WHERE Nm=?";
			SQL.CursorWrapper cursor = new SQL.CursorWrapper();
			SQL.CursorWrapper otcs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(cursor,
					mostCurrent._sqlconfig.connection.ExecQuery2(sqll,
							new String[] { BA.ObjectToString(mostCurrent._settings._misregistros_sql.Get(x)) }));
			int nreg = otcs.getRowCount() - 1;
			for (int i = 0; i <= nreg; i++) {
				otcs.setPosition(i);
				otsq.Nm = otcs.GetString2(0);
				otsq.X = otcs.GetDouble2(1);
				otsq.Y = otcs.GetDouble2(2);
				otsq.Z = otcs.GetDouble2(3);
				otsq.Cod = otcs.GetString2(4);
				otsq.Capa = otcs.GetString2(5);
				otsq.Base = otcs.GetString2(6);
				otsq.Inst = otcs.GetDouble2(7);
				otsq.Azimut_Lat = otcs.GetDouble2(8);
				otsq.Cenital_Lon = otcs.GetDouble2(9);
				otsq.DistG_Alt = otcs.GetDouble2(10);
				otsq.Jalon = otcs.GetDouble2(11);
			}
			otcs.Close();
			
			if (mostCurrent._stateholder.indexOf(ba, otsq.Base, "*GPS,") == 0) {
				dw.showMessage("Pto n\u00ba " + otsq.Nm + " no fu\u00e9 tomado con GPS");
				// continue skips both the write and the update of basant at the end of the loop,
				// so the next point is compared against the last point that was processed.
				continue;
			}
			
			// base name: the text after the leading "*GPS," up to the next comma
			String resto = mostCurrent._stateholder.substring(ba, otsq.Base,
					mostCurrent._stateholder.lastIndex(ba, otsq.Base) - 5);
			String basesit = mostCurrent._stateholder.mid(ba, resto, 1,
					mostCurrent._stateholder.indexOf(ba, resto, ",") - 1);
			
			// The user is asked for a base only when it differs from the previous point's base.
			// For example, with points A and B from base B1 followed by C from B2, the user is
			// asked twice and B reuses the shift computed for A.
			if (!basant.equals(basesit)) {
				double lonbase;
				double altbase;
				double latbase;
				// bases2 is the base map loaded from the .lla file. An unknown base is reported,
				// and its current position is shown as zero.
				if (mostCurrent._database.bases2.ContainsKey(basesit)) {
					mostCurrent._database.currentBase = (db._regbases) mostCurrent._database.bases2.Get(basesit);
					latbase = mostCurrent._database.currentBase.X;
					lonbase = mostCurrent._database.currentBase.Y;
					altbase = mostCurrent._database.currentBase.Z;
				} else {
					dw.showMessage("Base no encontrada...");
					lonbase = 0.0;
					latbase = 0.0;
					altbase = 0.0;
				}
				
				String gradLatAct = mostCurrent._coordinateconverter.formatCoordinate(ba, latbase, "Lat");
				String gradLonAct = mostCurrent._coordinateconverter.formatCoordinate(ba, lonbase, "Lon");
				// The new-altitude field always starts at 0 for each base prompt.
				mostCurrent._settings.altitud = 0.0;
				int resp = -99;
				// The loop repeats until both the current and the new angle pairs parse. resp is
				// set to 0 only when the new pair is valid.
				while (resp != 0) {
					dw.showHeader("Base: " + basesit);
					dw.askText(gradLatAct, "Lat.Actual: ", 20);
					dw.askText(gradLonAct, "Lon.Actual:", 20);
					dw.askDouble(altbase, "Alt.Actual: ", -9.999999E06, 9.999999E06, 3);
					dw.askText(gradLat, "Nueva Lat.: ", 20);
					dw.askText(gradLon, "Nueva Lon.:", 20);
					dw.askDouble(mostCurrent._settings.altitud, "Nueva Alt.: ", -9.999999E06, 9.999999E06, 3);
					
					// Cancelling at a base prompt commits the rows already rewritten, marks the
					// file as modified and leaves. The remaining points keep their old
					// coordinates.
					if (dw.waitForInput() == 0) {
						mostCurrent._sqlconfig.connection.TransactionSuccessful();
						mostCurrent._sqlconfig.connection.EndTransaction();
						_modificado = true;
						dw.setStatus("");
						return "";
					}
					
					gradLatAct = dw.inputValues[1];
					gradLonAct = dw.inputValues[2];
					// A non-numeric altitude leaves the previous value in place, and the same
					// holds for the new altitude below.
					if (Common.IsNumber(dw.inputValues[3])) {
						altbase = mostCurrent._stateholder.parseDouble(ba, dw.inputValues[3]);
					}
					gradLat = dw.inputValues[4];
					gradLon = dw.inputValues[5];
					if (Common.IsNumber(dw.inputValues[6])) {
						mostCurrent._settings.altitud = mostCurrent._stateholder.parseDouble(ba, dw.inputValues[6]);
					}
					
					latbase = mostCurrent._coordinateconverter.toDegrees(ba, gradLatAct);
					lonbase = mostCurrent._coordinateconverter.toDegrees(ba, gradLonAct);
					
					// -999 marks an angle that could not be parsed
					// This checks the current base angles just entered. An invalid entry shows
					// the expected format and asks again.
					if (latbase == -999.0 || lonbase == -999.0) {
						dw.showHeader("Formato incorrecto");
						dw.showHint("Angulo= ", "GG MM SS.ssss (N/S \u00f3 E/W)", 1);
						dw.showHint("Ejemplo:", "35G 23M 12.458235N", 1);
						dw.waitForInput();
						continue;
					}
					
					// The new angles go straight into the settings fields latitud and longitud,
					// which the test below checks. These fields are overwritten again for every
					// point at 378.
					mostCurrent._settings.latitud = mostCurrent._coordinateconverter.toDegrees(ba, gradLat);
					mostCurrent._settings.longitud = mostCurrent._coordinateconverter.toDegrees(ba, gradLon);
					if (mostCurrent._settings.latitud != -999.0 && mostCurrent._settings.longitud != -999.0) {
						resp = 0;
						continue;
					}
					dw.showHeader("Formato incorrecto");
					dw.showHint("Angulo= ", "GG MM SS.ssss (N/S \u00f3 E/W)", 1);
					dw.showHint("Ejemplo:", "35G 23M 12.458235N", 1);
					dw.waitForInput();
					resp = -99;
				}
				
				// The shift is the new position minus the current one. For example, a current
				// latitude of 40.0000 and a new one of 40.0001 give a dlat of 0.0001, which is
				// added to every point of that base.
				dlat = mostCurrent._settings.latitud - latbase;
				dlon = mostCurrent._settings.longitud - lonbase;
				dalt = mostCurrent._settings.altitud - altbase;
			} else {
				basesit = basant;
			}
			
			// For GPS points, Azimut_Lat, Cenital_Lon and DistG_Alt hold latitude, longitude and
			// altitude. The shift of the current base is added to each of them.
			mostCurrent._settings.latitud = otsq.Azimut_Lat + dlat;
			mostCurrent._settings.longitud = otsq.Cenital_Lon + dlon;
			mostCurrent._settings.altitud = otsq.DistG_Alt + dalt;
			
			// When the geoid is active and its model holds two vertices or fewer, it is loaded by
			// name and type before any conversion.
			if (mostCurrent._settings._geoide_act) {
				if (mostCurrent._rgeo.model.vertexCount <= 2) {
					String nombreGeoide = mostCurrent._rgeo._geoide_nm;
					mostCurrent._rgeo._loadgeoide(ba, nombreGeoide, mostCurrent._rgeo._geoide_tipo, false);
				}
			}
			
			// The datum name chooses the converter. WGS84 takes degrees, Rejilla_NTv2 goes through
			// the ETRS89 routine, and any other datum takes radians, so 40° is passed as about
			// 0.6981.
			if (mostCurrent._settings.datumName.equals("WGS84")) {
				mostCurrent._coordinateconverter._geo_a_xyz(ba, mostCurrent._settings.latitud,
						mostCurrent._settings.longitud,
						mostCurrent._settings.altitud, 1, true);
			} else if (mostCurrent._settings.datumName.equals("Rejilla_NTv2")) {
				mostCurrent._coordinateconverter._etrs89_a_xyz(ba, mostCurrent._settings.latitud, mostCurrent._settings.longitud,
						mostCurrent._settings.altitud, 1);
			} else {
				mostCurrent._coordinateconverter._geo_rad_a_xyz(ba, mostCurrent._settings.latitud * Common.PI / 180.0,
						mostCurrent._settings.longitud * Common.PI / 180.0,
						mostCurrent._settings.altitud, 1, true);
			}
			
			// The converters above leave their result in easting/northing/altitude, which is copied back
			// before the row is written.
			otsq.X = mostCurrent._settings.easting;
			otsq.Y = mostCurrent._settings.northing;
			otsq.Z = mostCurrent._settings.altitude;
			// The shifted geographic values replace the stored ones. A later correction therefore
			// starts from the corrected position.
			otsq.Azimut_Lat = mostCurrent._settings.latitud;
			otsq.Cenital_Lon = mostCurrent._settings.longitud;
			otsq.DistG_Alt = mostCurrent._settings.altitud;
			
			dw.setStatus("Recalculando " + otsq.Nm);
			
			// The twelve values are written in the same column order they were read in, with
			// numbers converted to text by NumberToString.
			String sqlr = "REPLACE INTO Coordenadas VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
			mostCurrent._sqlconfig.connection.ExecNonQuery2(sqlr, Common.ArrayToList(new Object[] {
					otsq.Nm,
					BA.NumberToString(otsq.X),
					BA.NumberToString(otsq.Y),
					BA.NumberToString(otsq.Z),
					otsq.Cod,
					otsq.Capa,
					otsq.Base,
					BA.NumberToString(otsq.Inst),
					BA.NumberToString(otsq.Azimut_Lat),
					BA.NumberToString(otsq.Cenital_Lon),
					BA.NumberToString(otsq.DistG_Alt),
					BA.NumberToString(otsq.Jalon) }));
			
			// Records this point's base for the change test on the next point.
			basant = basesit;
		}
		
		// Normal end: every rewritten row is committed together and the file is marked as
		// modified.
		mostCurrent._sqlconfig.connection.TransactionSuccessful();
		mostCurrent._sqlconfig.connection.EndTransaction();
		_modificado = true;
		dw.setStatus("");
		return "";
	}


public static String selectedPath = "";

/**
 * Applies the same base correction to the in-memory profile list of a .trv or .lng file. No SQL is
 * involved: each GPS profile's geographic values are shifted and re-projected, and its Pk and axis
 * distance are recomputed through _calcdistances and stored back in the profile object.
 * _modificado is set for each profile that changes. The method always returns "".
 */
public static String _sumalla_trv(BA _ba,clsdialog _dlg) throws Exception{
String _nombrereal = "";
String _answer = "";
String _answer2 = "";
String _base = "";
String _base2 = "";
String _baseright = "";
String _prebase = "";
String _sallase = "";
String _lattext = "";
String _lontext = "";
int _return = 0;

_state = 0;
selectedPath = _selectedfile;
_return = _dlg.askYesNo("Esta operación altera las Coord. Geog. originales tomadas en campo \n¿Realizar Copia de Seguridad?","Atención...","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null)));
if (_return==DialogResponse.POSITIVE) { 
_return = (int) (-99);
_nombrereal = "";
// The backup loop repeats while the chosen name already exists. Unlike _sumalla_coo, cancelling
// here returns from the whole method.
while (_return!=0) {
_dlg.setCaption("Copia de Seguridad");
_dlg.promptText(_nombrereal,"Nuevo nombre",(int) (8));
_return = _dlg.showDialog();
if (_return==0) { 
if (true) return "";};
_answer = modtransscl.mostCurrent._routines._extraer_ruta_fichero(_ba,mostCurrent.selectedPath);
_answer2 = _answer+"/";
// new name plus the last three characters of the current file name
_nombrereal = _dlg.values[(int) (1)]+modtransscl.mostCurrent._stateholder._substring(_ba,mostCurrent.selectedPath,(long) (3));
// _answer holds the folder, and _answer2 becomes the full path of the backup, which is checked for
// existence.
_answer2 = _answer2+_nombrereal;
if (modtransscl.mostCurrent._stateholder._fileexists(_ba,_answer2)) { 
_dlg.showMessage("El Fichero Existe...");
modtransscl.mostCurrent._routines._showstatus(_ba,"");
_nombrereal = "";
_return = (int) (-99);
}else {
_answer2 = modtransscl.mostCurrent._routines._extraer_nombre_fichero(_ba,mostCurrent.selectedPath,anywheresoftware.b4a.keywords.Common.True);
// On success the current file is copied under the new name in the same folder.
anywheresoftware.b4a.keywords.Common.File.Copy(_answer,_answer2,_answer,_nombrereal);
_return = (int) (0);
};
 };
// The profile list is reloaded from the selected file after the backup step, but only when the
// backup was requested.
modtransscl.mostCurrent._database._loadprofiles(_ba,mostCurrent.selectedPath);
 };
_counter = 0;
_dlg.setCaption("Seleccione Fichero de bases");
_dlg.promptHint("","Buscar Fichero ",(int) (400));
_return = _dlg.showDialog();
// Cancelling the base file prompt or choosing no file returns before any profile is touched.
if (_return==0) { 
if (true) return "";};
_answer = modtransscl.mostCurrent._routines._selectfile(_ba,modtransscl.mostCurrent._registry._basefolder,".lla",_dlg);
if ((_answer).equals("")) { 
if (true) return "";};
// Loads the chosen .lla file through _loadbasefile; the loop below looks each base up in _bases2.
modtransscl.mostCurrent._database._loadbasefile(_ba,_answer);
_counter = 0;
_prebase = "GG MM SS.sssss N";
_sallase = "GG MM SS.sssss W";
_base2 = " ";
double _difflat = 0;
double _difflon = 0;
double _pk = 0;
double _diffalt = 0;
double _x = 0;
double _y = 0;
double _z = 0;
double _disteje = 0;
int _vuelta = 0;
// Walks every loaded profile by position. _base2 holds the previous profile's base for the change
// test.
while (_vuelta < modtransscl.mostCurrent._database._profiles.getSize()) {
modtransscl.mostCurrent._database._currentprofile = (db._regperfil)(modtransscl.mostCurrent._database._profiles.Get(_vuelta));
if (modtransscl.mostCurrent._stateholder._indexof(_ba,modtransscl.mostCurrent._database._currentprofile.Base,"*GPS,")==0) { 
_dlg.showMessage("Pto nº "+modtransscl.mostCurrent._database._currentprofile.Pk+" no fué tomado con GPS");
_base = _base2;
}else {
// base name: the text after the first five characters, up to the first comma
_baseright = modtransscl.mostCurrent._stateholder._substring(_ba,modtransscl.mostCurrent._database._currentprofile.Base,modtransscl.mostCurrent._stateholder._len(_ba,modtransscl.mostCurrent._database._currentprofile.Base)-5);
_base = modtransscl.mostCurrent._stateholder.mid(_ba,_baseright,(int) (1),(int) (modtransscl.mostCurrent._stateholder._indexof(_ba,_baseright,",")-1));
// The user is asked only when the base changes from the previous profile's base; profiles from the
// same base reuse the last shift.
if (anywheresoftware.b4a.keywords.Common.Not((_base2).equals(_base))) { 
if (modtransscl.mostCurrent._database._bases2.ContainsKey((Object)(_base))==anywheresoftware.b4a.keywords.Common.False) { 
_x = 0;
_y = 0;
_z = 0;
_dlg.showMessage("Base no encontrada...");
}else {
modtransscl.mostCurrent._database._currentbase = (db._regbases)(modtransscl.mostCurrent._database._bases2.Get((Object)(_base)));
_x = modtransscl.mostCurrent._database._currentbase.X;
_y = modtransscl.mostCurrent._database._currentbase.Y;
_z = modtransscl.mostCurrent._database._currentbase.Z;
};
_lattext = modtransscl.mostCurrent._coordinates._formatcoordinate(_ba,_x,"Lat");
_lontext = modtransscl.mostCurrent._coordinates._formatcoordinate(_ba,_y,"Lon");
// The new-height field always starts at 0 for each base prompt.
modtransscl.mostCurrent._registry._height = 0;
_return = (int) (-99);
while (_return!=0) {
_dlg.setCaption("Base: "+_base);
_dlg.promptText(_lattext,"Lat.Actual: ",(int) (20));
_dlg.promptText(_lontext,"Lon.Actual:",(int) (20));
_dlg.promptNumber(_z,"Alt.Actual: ",-9999999.0,9999999.0,(int) (3));
_dlg.promptText(_prebase,"Nueva Lat.: ",(int) (20));
_dlg.promptText(_sallase,"Nueva Lon.:",(int) (20));
_dlg.promptNumber(modtransscl.mostCurrent._registry._height,"Nueva Alt.: ",-9999999.0,9999999.0,(int) (3));
_return = _dlg.showDialog();
// Cancelling returns at once. Profiles already changed stay changed in memory, and _modificado is
// already true if any were processed.
if (_return==0) { 
if (true) return "";};
_lattext = _dlg.values[(int) (1)];
_lontext = _dlg.values[(int) (2)];
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg.values[(int) (3)])) { 
_z = modtransscl.mostCurrent._stateholder.parseDouble(_ba,_dlg.values[(int) (3)]);};
_prebase = _dlg.values[(int) (4)];
_sallase = _dlg.values[(int) (5)];
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg.values[(int) (6)])) { 
modtransscl.mostCurrent._registry._height = modtransscl.mostCurrent._stateholder.parseDouble(_ba,_dlg.values[(int) (6)]);};
// -999 marks an angle text that could not be parsed
_x = modtransscl.mostCurrent._coordinates._parseangle(_ba,_lattext);
_y = modtransscl.mostCurrent._coordinates._parseangle(_ba,_lontext);
if (_x==-999 || _y==-999) { 
_dlg.setCaption("LLA Actual Formato incorrecto");
_dlg.promptHint("Angulo= ","GG MM SS.ssss (N/S ó E/W)",(int) (1));
_dlg.promptHint("Ejemplo:","35G 23M 12.458235N",(int) (1));
_dlg.showDialog();
continue;
};
modtransscl.mostCurrent._registry._latitude = modtransscl.mostCurrent._coordinates._parseangle(_ba,_prebase);
modtransscl.mostCurrent._registry._longitude = modtransscl.mostCurrent._coordinates._parseangle(_ba,_sallase);
if (modtransscl.mostCurrent._registry._latitude==-999 || modtransscl.mostCurrent._registry._longitude==-999) { 
_dlg.setCaption("LLA Nueva Formato incorrecto");
_dlg.promptHint("Angulo= ","GG MM SS.ssss (N/S ó E/W)",(int) (1));
_dlg.promptHint("Ejemplo:","35G 23M 12.458235N",(int) (1));
_return = _dlg.showDialog();
// After an invalid new angle, _return is forced back to -99 so the full prompt appears again.
_return = (int) (-99);
}else {
_return = (int) (0);
};
 };
// The shift is the new base position minus the current one, in degrees for the angles and in
// metres for the height.
_difflat = modtransscl.mostCurrent._registry._latitude-_x;
_difflon = modtransscl.mostCurrent._registry._longitude-_y;
_diffalt = modtransscl.mostCurrent._registry._height-_z;
};
// The shift is added to the profile's stored latitude, longitude and height in _registry.
modtransscl.mostCurrent._registry._latitude = modtransscl.mostCurrent._database._currentprofile.Azimut_Lat+_difflat;
modtransscl.mostCurrent._registry._longitude = modtransscl.mostCurrent._database._currentprofile.Cenital_Lon+_difflon;
modtransscl.mostCurrent._registry._height = modtransscl.mostCurrent._database._currentprofile.DistG_Alt+_diffalt;
if (modtransscl.mostCurrent._registry._geoide_act) { 
if (modtransscl.mostCurrent._geoid.model.vertexCount<=2) { 
modtransscl.mostCurrent._geoid._loadgeoide(_ba,modtransscl.mostCurrent._geoid._geoide_nm,modtransscl.mostCurrent._geoid._geoide_tipo,anywheresoftware.b4a.keywords.Common.False);
};
};
if ((modtransscl.mostCurrent._registry.datumName).equals("WGS84")) { 
modtransscl.mostCurrent._coordinates._geo_a_xyz(_ba,modtransscl.mostCurrent._registry._latitude,modtransscl.mostCurrent._registry._longitude,modtransscl.mostCurrent._registry._height,(int) (1),anywheresoftware.b4a.keywords.Common.True);
}else if ((modtransscl.mostCurrent._registry.datumName).equals("Rejilla_NTv2")) { 
modtransscl.mostCurrent._coordinates._etrs89_a_xyz(_ba,modtransscl.mostCurrent._registry._latitude,modtransscl.mostCurrent._registry._longitude,modtransscl.mostCurrent._registry._height,(int) (1));
}else {
modtransscl.mostCurrent._coordinates._geo_rad_a_xyz(_ba,modtransscl.mostCurrent._registry._latitude*Common.cPI/180.0,modtransscl.mostCurrent._registry._longitude*Common.cPI/180.0,modtransscl.mostCurrent._registry._height,(int) (1),anywheresoftware.b4a.keywords.Common.True);
};
// _calcdistances is run with the projected point in _prevx and _prevy and the old Pk in _pknumber.
// Double.parseDouble throws NumberFormatException for a non-numeric Pk, and the exception
// propagates out of this method.
modtransscl.mostCurrent._registry._prevx = modtransscl.mostCurrent._registry.easting;
modtransscl.mostCurrent._registry._prevy = modtransscl.mostCurrent._registry.northing;
modtransscl.mostCurrent._registry._pknumber = (double)(Double.parseDouble(modtransscl.mostCurrent._database._currentprofile.Pk));
modtransscl.mostCurrent._routines._calcdistances(_ba);
if (_pkmode==2) { 
// In mode 2 the chainage is snapped to a whole multiple of _pkinterval. With chainage 123.4 and an
// interval of 10, 12.34 is formatted with no decimals and multiplied by 10. In other modes the
// computed chainage is written to Pk.
_pk = (double)(Double.parseDouble(modtransscl.mostCurrent._stateholder._numberformat(_ba,modtransscl.mostCurrent._registry._chainage/_pkinterval,(int) (0),(int) (15))))*_pkinterval;}
else {_pk = modtransscl.mostCurrent._registry._chainage;};
// _disteje holds the point's distance from the axis as left by _calcdistances.
_disteje = modtransscl.mostCurrent._registry._disteje;
modtransscl.mostCurrent._database._currentprofile.X = modtransscl.mostCurrent._registry.easting;
modtransscl.mostCurrent._database._currentprofile.Y = modtransscl.mostCurrent._registry.northing;
modtransscl.mostCurrent._database._currentprofile.Z = modtransscl.mostCurrent._registry.altitude;
// The shifted geographic values replace the stored ones, together with the new X, Y and Z.
modtransscl.mostCurrent._database._currentprofile.Azimut_Lat = modtransscl.mostCurrent._registry._latitude;
modtransscl.mostCurrent._database._currentprofile.Cenital_Lon = modtransscl.mostCurrent._registry._longitude;
modtransscl.mostCurrent._database._currentprofile.DistG_Alt = modtransscl.mostCurrent._registry._height;
// Pk is stored as text produced by NumberToString, with no fixed number of decimals.
modtransscl.mostCurrent._database._currentprofile.Pk = BA.NumberToString(_pk);
modtransscl.mostCurrent._database._currentprofile.Dist_Eje = _disteje;
_dlg.showStatus("Recalculando "+modtransscl.mostCurrent._database._currentprofile.Pk);
_modificado = true;
};
_vuelta = _vuelta + 1;
// Records this profile's base for the change test on the next profile.
_base2 = _base;
 };
_dlg.showStatus("");
return "";
}



    /**
     * Original code and X, Y and Z of the point being edited by _trans1_coo, kept in static
     * fields.
     */
    public static String pointCode = "";
    public static double pointX = 0.0;
    public static double pointY = 0.0;
    public static double pointZ = 0.0;

    /**
     * Always returns an empty string; the outcome is reported through dialogs and _modificado.
     */
    public static String _trans1_coo(BA ba, clsdialog clsDialog) throws Exception {
        // Transforms one point chosen by name. It loads the row, converts its geographic values
        // with the configured datum and shows the old and new X, Y and Z. If the user accepts, it
        // stores the new coordinates, the edited code and a rebuilt Base string through
        // _modificarreg_sql.
        status = 0;
        // With no registered points there is nothing to choose from, so the method stops.
        if (rsql._ntreg_sql == 0) {
            clsDialog.showMessage("No hay datos");
            return "";
        }
        clsDialog.setTitle("Editar a Transformar");
        clsDialog.inputText("", "Nombre del Pto. ", 25);
        if (clsDialog.showDialog() == 0) {
            return "";
        }
        String ptoSelect = clsDialog.Results[1];
        status = 0;
        // IndexOf returns -1 when the name is not in the registry list. In that case the point is
        // reported as not found and nothing is loaded.
        indexReg = ini._misregistros_sql.IndexOf(ptoSelect);
        if (indexReg == -1) {
            clsDialog.showDialog("Punto no encontrado", "");
            return "";
        }
        // _buscarregnm_sql fills db.coordRecord, which the rest of the method reads and edits in
        // place.
        rsql._buscarregnm_sql(ba, ptoSelect, rsql.sqlTable);
        if (s.containsText(ba, db.coordRecord.Base, "*GPS,") == 0) {
            clsDialog.showDialog("El Punto no fue tomado con GPS", "");
            return "";
        }
        String pointName = db.coordRecord.Nm;
        pointX = db.coordRecord.X;
        pointY = db.coordRecord.Y;
        pointZ = db.coordRecord.Z;
        pointCode = db.coordRecord.Cod;
        // Stores the geographic values in ini before the conversion is called.
        ini.latitude = db.coordRecord.Azimut_Lat;
        ini.longitude = db.coordRecord.Cenital_Lon;
        ini.altitude = db.coordRecord.DistG_Alt;
        // Valid geographic coordinates are transformed with the configured method
        if (db.coordRecord.Azimut_Lat > -90.0 && db.coordRecord.Azimut_Lat < 90.0
                && db.coordRecord.Cenital_Lon > -180.0 && db.coordRecord.Cenital_Lon < 180.0) {
            if (ini._geoide_act && rgeo.model.vertexCount <= 2) {
                rgeo._loadgeoide(ba, rgeo._geoide_nm, rgeo._geoide_tipo, false);
            }
            if (ini.datumName.equals("WGS84")) {
                rgps._geo_a_xyz(ba, db.coordRecord.Azimut_Lat, db.coordRecord.Cenital_Lon, db.coordRecord.DistG_Alt, 1, true);
            } else if (ini.datumName.equals("Rejilla_NTv2")) {
                rgps._etrs89_a_xyz(ba, db.coordRecord.Azimut_Lat, db.coordRecord.Cenital_Lon, db.coordRecord.DistG_Alt, 1);
            } else {
                rgps._geo_rad_a_xyz(ba, (db.coordRecord.Azimut_Lat * Math.PI) / 180.0d, (db.coordRecord.Cenital_Lon * Math.PI) / 180.0d, db.coordRecord.DistG_Alt, 1, true);
            }
        } else {
            // Coordinates outside ±90 latitude or ±180 longitude bypass the datum choice and go
            // through the WGS84 routine.
            rgps._geo_a_xyz(ba, db.coordRecord.Azimut_Lat, db.coordRecord.Cenital_Lon, db.coordRecord.DistG_Alt, 1, true);
        }
        // The dialog shows six display fields followed by the code entry, so the code comes back
        // as Results[7].
        clsDialog.setTitle("Modificando Punto  " + db.coordRecord.Nm);
        clsDialog.addField("X del Pto.: ", s.formatNumber(ba, db.coordRecord.X, 3, 11), 0);
        clsDialog.addField("Y del Pto.: ", s.formatNumber(ba, db.coordRecord.Y, 3, 11), 0);
        clsDialog.addField("Z del Pto.: ", s.formatNumber(ba, db.coordRecord.Z, 3, 11), 0);
        clsDialog.addField("X Transf.:  ", s.formatNumber(ba, ini.easting, 3, 11), 100);
        clsDialog.addField("Y Transf.:  ", s.formatNumber(ba, ini.northing, 3, 11), 100);
        clsDialog.addField("Z Transf.:  ", s.formatNumber(ba, ini.altitude, 3, 11), 100);
        clsDialog.inputText(pointCode, "C\u00f3digo", 0);
        int result = clsDialog.showDialog();
        // An empty code is replaced by a single space before the result of the dialog is checked.
        if (s.length(ba, pointCode) == 0) {
            pointCode = " ";
        }
        // A cancel discards the transformation and leaves the stored record as it was.
        if (result == 0) {
            clsDialog.showMessage("Cambios Desechados");
            return "";
        }
        pointCode = clsDialog.Results[7];
        db.coordRecord.Nm = pointName;
        db.coordRecord.X = ini.easting;
        db.coordRecord.Y = ini.northing;
        db.coordRecord.Z = ini.altitude;
        db.coordRecord.Cod = pointCode;
        // Base is split on commas and rebuilt from elements 1 to 5 behind "*GPS,". Base must
        // therefore have at least six comma-separated elements. For example, "*GPS,B1,a,b,c,d"
        // comes out unchanged.
        List elementos = s.splitText(ba, db.coordRecord.Base, ",");
        // ini.gpsLat receives element 1 of Base, the first value after "*GPS".
        ini.gpsLat = BA.ObjectToString(elementos.Get(1));
        StringBuilder sb = new StringBuilder("*GPS,");
        sb.append(BA.ObjectToString(elementos.Get(1))).append(",");
        sb.append(BA.ObjectToString(elementos.Get(2))).append(",");
        sb.append(BA.ObjectToString(elementos.Get(3))).append(",");
        sb.append(BA.ObjectToString(elementos.Get(4))).append(",");
        sb.append(BA.ObjectToString(elementos.Get(5)));
        db.coordRecord.Base = sb.toString();
        // With more than six fields, fields 6 and 7 are kept and the current ini.yText and
        // ini.datumName are appended, so the record notes the datum used for this transformation.
        if (elementos.getSize() > 6) {
            db._regcoord coordRecord3 = db.coordRecord;
            StringBuilder sb2 = new StringBuilder(db.coordRecord.Base);
            sb2.append(",").append(BA.ObjectToString(elementos.Get(6)));
            sb2.append(",").append(BA.ObjectToString(elementos.Get(7)));
            sb2.append(",").append(ini.yText);
            sb2.append(",").append(ini.datumName);
            coordRecord3.Base = sb2.toString();
        }
        // The edited record is passed field by field to _modificarreg_sql, which writes it to
        // rsql.sqlTable.
        String str2 = db.coordRecord.Nm;
        double d = db.coordRecord.X;
        double d2 = db.coordRecord.Y;
        double d3 = db.coordRecord.Z;
        String str3 = db.coordRecord.Cod;
        String str4 = db.coordRecord.Capa;
        String str5 = db.coordRecord.Base;
        double d4 = db.coordRecord.Inst;
        double d5 = db.coordRecord.Azimut_Lat;
        double d6 = db.coordRecord.Cenital_Lon;
        double d7 = db.coordRecord.DistG_Alt;
        double d8 = db.coordRecord.Jalon;
        rsql._modificarreg_sql(ba, str2, d, d2, d3, str3, str4, str5, d4, d5, d6, d7, d8, rsql.sqlTable);
        // _modificado is set only on this accepted path, so _selecciona_fichero later drops the
        // Lineas table and closes the session.
        _modificado = true;
        clsDialog.showMessage("Punto " + db.coordRecord.Nm + " Actualizado");
        return "";
    }



    /**
     * Code and original X, Y and Z of the profile being edited by _trans1_trv, kept in static
     * fields.
     */
    public static String codigo = "";
    public static double coordX = 0;
    public static double coordY = 0;
    public static double coordZ = 0;

    /**
     * Transforms one profile point chosen from a list of "Pk Dist_Eje" entries. It converts the
     * point's geographic values, recomputes its Pk and axis distance through _calcdistances, and
     * shows the old and new values. If the user accepts, it writes them into the profile together
     * with the code and a rebuilt Base string. The method always returns "".
     */
    public static String _trans1_trv(final BA ba, final clsdialog dialog) throws Exception {
        String selectPk = "";
        String item = "";
        List tmpLst = new List();
        plint = 0;
        if (mostCurrent.database._profiles.getSize() == 0) {
            dialog.showMessage("No hay datos");
            return "";
        }
        plint = 0;
        mostCurrent.database._currentprofile = (db._regperfil) (mostCurrent.database._profiles.Get(plint));
        // The first profile starts the list text. Each later profile adds a comma and its Pk and
        // distance, both formatted with three decimals.
        item = mostCurrent.textUtils.formatNumber(ba, mostCurrent.database._currentprofile.Pk, 3, (int) (15)) + " " + mostCurrent.textUtils.formatNumber(ba, mostCurrent.database._currentprofile.Dist_Eje, 3, (int) (15));
        {
            final int step5 = 1;
            final int limit5 = (int) (mostCurrent.database._profiles.getSize() - 1);
            for (plint = 1; (step5 > 0 && plint <= limit5) || (step5 < 0 && plint >= limit5); plint = ((int) (0 + plint + step5))) {
                // With a single profile the loop body is never reached, because its limit is 0.
                if (mostCurrent.database._profiles.getSize() == 1) {
                    if (true) break;
                }
                mostCurrent.database._currentprofile = (db._regperfil) (mostCurrent.database._profiles.Get(plint));
                item = item + "," + mostCurrent.textUtils.formatNumber(ba, mostCurrent.database._currentprofile.Pk, 3, (int) (15)) + " " + mostCurrent.textUtils.formatNumber(ba, mostCurrent.database._currentprofile.Dist_Eje, 3, (int) (15));
            }
        }
        plint = 0;
        dialog.setTitle("PK & D.Eje");
        // The picker offers the list with the first entry preselected. plint + 1 is 1 here because
        // plint was just reset to 0.
        dialog.addItem(plint + 1, "Pto: ", item, false, 0);
        if (dialog.getResult() != 0) {
            // The selection is 1-based, so 1 is subtracted to get the list position.
            plint = dialog.selection[1] - 1;
            mostCurrent.database._currentprofile = (db._regperfil) (mostCurrent.database._profiles.Get(plint));
            if (mostCurrent.textUtils.compare(ba, mostCurrent.database._currentprofile.Base, "*GPS,") == 0) {
                dialog.showWarning("El Punto no fue tomado con GPS", "");
                if (true) return "";
            }
            selectPk = mostCurrent.database._currentprofile.Pk;
        } else {
            if (true) return "";
        }
        coordX = mostCurrent.database._currentprofile.X;
        coordY = mostCurrent.database._currentprofile.Y;
        coordZ = mostCurrent.database._currentprofile.Z;
        codigo = mostCurrent.database._currentprofile.Cod;
        // The stored geographic values are copied into the registry before the conversion.
        mostCurrent.registry.latitude = mostCurrent.database._currentprofile.Azimut_Lat;
        mostCurrent.registry.longitude = mostCurrent.database._currentprofile.Cenital_Lon;
        mostCurrent.registry.altitude = mostCurrent.database._currentprofile.DistG_Alt;
        if (mostCurrent.database._currentprofile.Azimut_Lat > -90 && mostCurrent.database._currentprofile.Azimut_Lat < 90 && mostCurrent.database._currentprofile.Cenital_Lon > -180 && mostCurrent.database._currentprofile.Cenital_Lon < 180) {
            if (mostCurrent.registry._geoide_act) {
                if (mostCurrent.geoidModel.model.vertexCount <= 2) {
                    mostCurrent.geoidModel._loadgeoide(ba, mostCurrent.geoidModel._geoide_nm, mostCurrent.geoidModel._geoide_tipo, false);
                }
            }
            if (mostCurrent.registry.datumName.equals("WGS84")) {
                mostCurrent.converter._geo_a_xyz(ba, mostCurrent.database._currentprofile.Azimut_Lat, mostCurrent.database._currentprofile.Cenital_Lon, mostCurrent.database._currentprofile.DistG_Alt, 1, true);
            } else if (mostCurrent.registry.datumName.equals("Rejilla_NTv2")) {
                mostCurrent.converter._etrs89_a_xyz(ba, mostCurrent.database._currentprofile.Azimut_Lat, mostCurrent.database._currentprofile.Cenital_Lon, mostCurrent.database._currentprofile.DistG_Alt, 1);
            } else {
                // latitude and longitude go in radians here
                mostCurrent.converter._geo_rad_a_xyz(ba, mostCurrent.database._currentprofile.Azimut_Lat * Common.cPI / 180, mostCurrent.database._currentprofile.Cenital_Lon * Common.cPI / 180, mostCurrent.database._currentprofile.DistG_Alt, 1, true);
            }
        } else {
            // Coordinates outside ±90 latitude or ±180 longitude bypass the datum choice and go
            // through the WGS84 routine.
            mostCurrent.converter._geo_a_xyz(ba, mostCurrent.database._currentprofile.Azimut_Lat, mostCurrent.database._currentprofile.Cenital_Lon, mostCurrent.database._currentprofile.DistG_Alt, 1, true);
        }
        // The conversion branches above leave their result in easting and northing; the Pk and
        // offset are computed from them.
        mostCurrent.registry._prevx = mostCurrent.registry.easting;
        mostCurrent.registry._prevy = mostCurrent.registry.northing;
        // _calcdistances uses the old Pk as its starting value. A non-numeric Pk makes parseDouble
        // throw.
        mostCurrent.registry._pknumber = (double) (Double.parseDouble(mostCurrent.database._currentprofile.Pk));
        mostCurrent.routines._calcdistances(ba);
        double showPk;
        if (_pkmode == 2) {
            // snap the computed PK to a multiple of _pkinterval
            showPk = Double.parseDouble(mostCurrent.textUtils.formatNumber(ba, mostCurrent.registry._chainage / _pkinterval, (int) (0), (int) (15))) * _pkinterval;
        } else {
            showPk = mostCurrent.registry._chainage;
        }
        // The new axis distance is taken as left by _calcdistances, without rounding.
        double offset = mostCurrent.registry._disteje;
        // Nine display fields come before the code entry, and the code entry is read back on
        // accept.
        dialog.setTitle("P.K.  " + mostCurrent.database._currentprofile.Pk);
        dialog.addField("X del Pto.: ", mostCurrent.textUtils.formatNumber(ba, mostCurrent.database._currentprofile.X, 3, (int) (11)), 0);
        dialog.addField("Y del Pto.: ", mostCurrent.textUtils.formatNumber(ba, mostCurrent.database._currentprofile.Y, 3, (int) (11)), 0);
        dialog.addField("Z del Pto.: ", mostCurrent.textUtils.formatNumber(ba, mostCurrent.database._currentprofile.Z, 3, (int) (11)), 0);
        dialog.addField("Dist. Eje.: ", mostCurrent.textUtils.formatNumber(ba, mostCurrent.database._currentprofile.Dist_Eje, 3, (int) (11)), 0);
        dialog.addField("Pk Transf.:", mostCurrent.textUtils.formatNumber(ba, showPk, 3, (int) (15)), 100);
        dialog.addField("X Transf.:  ", mostCurrent.textUtils.formatNumber(ba, mostCurrent.registry.easting, 3, (int) (11)), 100);
        dialog.addField("Y Transf.:  ", mostCurrent.textUtils.formatNumber(ba, mostCurrent.registry.northing, 3, (int) (11)), 100);
        dialog.addField("Z Transf.:  ", mostCurrent.textUtils.formatNumber(ba, mostCurrent.registry.altitude, 3, (int) (11)), 100);
        dialog.addField("D.E.Transf: ", mostCurrent.textUtils.formatNumber(ba, offset, 3, (int) (11)), 100);
        dialog.inputText(codigo, "C\u00f3digo", 0);
        int result = dialog.getResult();
        if (mostCurrent.textUtils.length(ba, codigo) == 0) {
            codigo = " ";
        }
        if (result == 0) {
            dialog.showMessage("Cambios Desechados");
            if (true) return "";
        }
        // On accept, codigo is taken from field index 10 of the dialog's values.
        codigo = dialog.fieldValues[10];
        // The computed Pk replaces the stored one as text from NumberToString, and the list
        // entries show the new value afterwards.
        mostCurrent.database._currentprofile.Pk = BA.NumberToString(showPk);
        mostCurrent.database._currentprofile.Dist_Eje = offset;
        mostCurrent.database._currentprofile.X = mostCurrent.registry.easting;
        mostCurrent.database._currentprofile.Y = mostCurrent.registry.northing;
        mostCurrent.database._currentprofile.Z = mostCurrent.registry.altitude;
        mostCurrent.database._currentprofile.Cod = codigo;
        // Base is rebuilt as in _trans1_coo, keeping elements 1 to 5. It therefore needs at least
        // six comma-separated elements.
        tmpLst = mostCurrent.textUtils.split(ba, mostCurrent.database._currentprofile.Base, ",");
        mostCurrent.registry.baseFirstValue = BA.ObjectToString(tmpLst.Get(1));
        mostCurrent.database._currentprofile.Base = "*GPS," + BA.ObjectToString(tmpLst.Get(1)) + "," + BA.ObjectToString(tmpLst.Get(2)) + "," + BA.ObjectToString(tmpLst.Get(3)) + "," + BA.ObjectToString(tmpLst.Get(4)) + "," + BA.ObjectToString(tmpLst.Get(5));
        if (tmpLst.getSize() > 6) {
            mostCurrent.database._currentprofile.Base = mostCurrent.database._currentprofile.Base + "," + BA.ObjectToString(tmpLst.Get(6)) + "," + BA.ObjectToString(tmpLst.Get(7)) + "," + mostCurrent.registry.referenceName + "," + mostCurrent.registry.datumName;
        }
        // _modificado is set only on this accepted path, after the profile has been modified.
        _modificado = true;
        dialog.showMessage("Punto " + mostCurrent.database._currentprofile.Pk + " Actualizado");
        return "";
    }

public static String _selectedfile = "";
/**
 * Entry point of the module. It asks for a .cox, .trv or .lng file and loads it, and for profile
 * files it also asks for a .cpl file. It then repeats a three-option menu until the user cancels.
 * Each option runs its point-file or profile-file variant according to _filetype. When the menu is
 * closed, a modified file is finished according to its type.
 */
public  static String _selecciona_fichero(BA ba,clsdialog _dialog) throws Exception{
String xScl = "";
int respuesta1 = 0;
 xScl = BA.NumberToString(0.01);
 // _maxdistance is reset to 20 on every call, before a .trv file can change it.
 _maxdistance = 20.0;
 // Cleared so that a cancel leaves no stale path for the other methods.
 _selectedfile = "";
_dialog.setPrompt("Seleccione Fichero a Usar");
_dialog.addField("","Buscar Fichero",400);
if (_dialog.showDialog()==0) { 
if (true) return "";};
_selectedfile = mostCurrent._rutinas.pickFile(ba,mostCurrent._deviceregistry._lastfolder,".cox,.trv,.lng",_dialog);
if ((_selectedfile).equals("")) { 
if (true) return "";};
 //File type: 1 = .cox, 2 = .trv, 3 = .lng
if (mostCurrent._filestrings.countOccurrences(ba,_selectedfile,".cox")>1) { 
_filetype = 1;
// A .cox file is opened as a database through _abredb_sql. The Coordenadas queries in the
// point-file methods run against this connection.
mostCurrent._configsql._abredb_sql(ba,_selectedfile,mostCurrent._configsql._sessionhandle,anywheresoftware.b4a.keywords.Common.True);
}
else {
if (mostCurrent._filestrings.countOccurrences(ba,_selectedfile,".trv")>1) { 
_filetype = 2;
mostCurrent._database._loadprofiles(ba,_selectedfile);
_dialog.setPrompt("Dist. entre Perfiles");
// The distance between profiles is limited to 1–100 with three decimals. A cancel or a non-numeric
// entry keeps the default of 20.
_dialog.addNumberField(_maxdistance,"Dist. Perfiles:",1.0,100.0,3);
if (_dialog.showDialog()!=0 && anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.inputValues[(int) (1)])) { 
_maxdistance = mostCurrent._filestrings.parseDouble(ba,_dialog.inputValues[(int) (1)]);};
}
else {
if (mostCurrent._filestrings.countOccurrences(ba,_selectedfile,".lng")>1) { 
_filetype = 3;
mostCurrent._database._loadprofiles(ba,_selectedfile);};
 };
 };
 //Trv and Lng files also need a layout file
if (_filetype>=2) { 
_dialog.setPrompt("Seleccionar Fichero de Planta");
_dialog.addField("","Buscar Fichero ",400);
if (_dialog.showDialog()==0) { 
if (true) return "";};
String layoutFile = mostCurrent._rutinas.pickFile(ba,mostCurrent._deviceregistry._lastfolder,".cpl",_dialog);
if ((layoutFile).equals("")) { 
if (true) return "";};
// The chosen .cpl file is loaded through _loadlayout before the menu is shown.
mostCurrent._database._loadlayout(ba,layoutFile);
 };
respuesta1 = (int) (-99);
 //Show menu until cancel
while (respuesta1!=0) {
_dialog.setPrompt("Elija Opci\u00f3n");
_dialog.addField("","Transformar 1 Pto.",400);
_dialog.addField("","Transformar Todos ",400);
_dialog.addField("","Corregir Geogr\u00e1ficas ",400);
respuesta1 = _dialog.showDialog();
if (respuesta1==0) { 
 }else {
if (respuesta1==1) { 
if (_filetype==1) { 
_trans1_coo(ba,_dialog);}
else {
_trans1_trv(ba,_dialog);};
 }else {
if (respuesta1==2) { 
if (_filetype==1) { 
_transt_coo(ba,_dialog);}
else {
_transt_trv(ba,_dialog);};
 }else {
if (respuesta1==3) { 
if (_filetype==1) { 
_sumalla_coo(ba,_dialog);}
else {
_sumalla_trv(ba,_dialog);};
 }}}
;
 };
 }
;
// _modificado is not cleared in this method, so a true value left by an earlier call also takes
// this path.
if (_modificado) { 
if (_filetype==1) { 
// For a point file, the Lineas table is dropped and the session is closed. For a profile file, the
// distances are reloaded from the selected file.
_borrar_tabla_lineas(ba,_dialog);
mostCurrent._configsql._sessionhandle.Close();
 }else {
mostCurrent._database._loaddistances(ba,_selectedfile);
 };
 };
return "";
}



/**
 * Transforms every registered point without asking the user. Each row is read by name, GPS rows
 * are re-projected from their geographic values and their Base is rebuilt, and every row is
 * written back. All of this runs inside one transaction that is committed at the end.
 */
public static String  _transt_coo(BA _ba,topview174.es.clsdialog _dialogover) throws Exception{
SQL.CursorWrapper _reg = null;
topview174.es.db._regcoord _regtemp = null;
int _i = 0;
String _consulta = "";
int _j = 0;
List _ldatumtemp = null;
List _valores = null;
rowIndex = 0;
_reg = new SQL.CursorWrapper();
_regtemp = new db._regcoord();
// All REPLACE statements below run inside this transaction and are committed together at the end.
mostCurrent.sqlRunner.sessionHandle.BeginTransaction();
{
final int step6 = 1;
final int limit6 = (int) (mostCurrent.sqlRunner._ntreg_sql-1);
_i = 0 ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_consulta = "SELECT * FROM Coordenadas WHERE Nm=?";
// Each name is queried separately. If several rows match, the last row's values remain in
// _regtemp.
_reg = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent.sqlRunner.sessionHandle.ExecQuery2(_consulta,new String[]{BA.ObjectToString(mostCurrent.deviceRegistry._misregistros_sql.Get(_i))}));
{
final int step8 = 1;
final int limit8 = (int) (_reg.getRowCount()-1);
_j = 0 ;
for (;_j <= limit8 ;_j = _j + step8 ) {
_reg.setPosition(_j);
_regtemp.Nm = _reg.GetString2((int) (0));
_regtemp.X = _reg.GetDouble2((int) (1));
_regtemp.Y = _reg.GetDouble2((int) (2));
_regtemp.Z = _reg.GetDouble2((int) (3));
_regtemp.Cod = _reg.GetString2((int) (4));
_regtemp.Capa = _reg.GetString2((int) (5));
_regtemp.Base = _reg.GetString2((int) (6));
_regtemp.Inst = _reg.GetDouble2((int) (7));
_regtemp.Azimut_Lat = _reg.GetDouble2((int) (8));
_regtemp.Cenital_Lon = _reg.GetDouble2((int) (9));
_regtemp.DistG_Alt = _reg.GetDouble2((int) (10));
_regtemp.Jalon = _reg.GetDouble2((int) (11));
 }
}
;
_reg.Close();
// GPS points are recomputed from their stored geographic coordinates
if (mostCurrent.textUtils.countToken(_ba,_regtemp.Base,"*GPS,")>0) { 
// deviceRegistry azimuth, zenith and distance receive the stored latitude, longitude and altitude.
mostCurrent.deviceRegistry.azimuth = _regtemp.Azimut_Lat;
mostCurrent.deviceRegistry.zenith = _regtemp.Cenital_Lon;
mostCurrent.deviceRegistry.distance = _regtemp.DistG_Alt;
if (_regtemp.Azimut_Lat>-90 && _regtemp.Azimut_Lat<90 && _regtemp.Cenital_Lon>-180 && _regtemp.Cenital_Lon<180) {
if (mostCurrent.deviceRegistry._geoide_act) { 
if (mostCurrent.geoModel.model.vertexCount<=2) { 
mostCurrent.geoModel._loadgeoide(_ba,mostCurrent.geoModel._geoide_nm,mostCurrent.geoModel._geoide_tipo,false);
 };
 };
if (mostCurrent.deviceRegistry.datumName.equals("WGS84")) { 
mostCurrent.geoConverter._geo_a_xyz(_ba,_regtemp.Azimut_Lat,_regtemp.Cenital_Lon,_regtemp.DistG_Alt,(int) (1),true);
 }else if(mostCurrent.deviceRegistry.datumName.equals("Rejilla_NTv2")) { 
mostCurrent.geoConverter._etrs89_a_xyz(_ba,_regtemp.Azimut_Lat,_regtemp.Cenital_Lon,_regtemp.DistG_Alt,(int) (1));
 }else {
mostCurrent.geoConverter._geo_rad_a_xyz(_ba,_regtemp.Azimut_Lat*Common.cPI/180,_regtemp.Cenital_Lon*Common.cPI/180,_regtemp.DistG_Alt,(int) (1),true);
 };
 }else {
// Coordinates outside ±90 latitude or ±180 longitude bypass the datum choice and go through the
// WGS84 routine.
mostCurrent.geoConverter._geo_a_xyz(_ba,_regtemp.Azimut_Lat,_regtemp.Cenital_Lon,_regtemp.DistG_Alt,(int) (1),true);
 };
// The converters hand back their results through deviceRegistry easting, northing and
// altitude rather than through return values.
_regtemp.X = mostCurrent.deviceRegistry.easting;
_regtemp.Y = mostCurrent.deviceRegistry.northing;
_regtemp.Z = mostCurrent.deviceRegistry.altitude;
_ldatumtemp = new anywheresoftware.b4a.objects.collections.List();
// Base is rebuilt from elements 1 to 5 behind "*GPS,", as in the single-point method. With more
// than six elements, elements 6 and 7 are kept and gpsExtra and the datum name are appended.
_ldatumtemp = mostCurrent.textUtils.split(_ba,_regtemp.Base,",");
mostCurrent.deviceRegistry.baseDatum = BA.ObjectToString(_ldatumtemp.Get((int) (1)));
_regtemp.Base = "*GPS,"+BA.ObjectToString(_ldatumtemp.Get((int) (1)))+","+BA.ObjectToString(_ldatumtemp.Get((int) (2)))+","+BA.ObjectToString(_ldatumtemp.Get((int) (3)))+","+BA.ObjectToString(_ldatumtemp.Get((int) (4)))+","+BA.ObjectToString(_ldatumtemp.Get((int) (5)));
if (_ldatumtemp.getSize()>6) { 
_regtemp.Base = _regtemp.Base+","+BA.ObjectToString(_ldatumtemp.Get((int) (6)))+","+BA.ObjectToString(_ldatumtemp.Get((int) (7)))+","+mostCurrent.deviceRegistry.gpsExtra+","+mostCurrent.deviceRegistry.datumName;
 };
 };
_consulta = "REPLACE INTO Coordenadas VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
_valores = new anywheresoftware.b4a.objects.collections.List();
_valores.Initialize();
_valores.Add(_regtemp.Nm);
_valores.Add(BA.NumberToString(_regtemp.X));
_valores.Add(BA.NumberToString(_regtemp.Y));
_valores.Add(BA.NumberToString(_regtemp.Z));
_valores.Add(_regtemp.Cod);
_valores.Add(_regtemp.Capa);
_valores.Add(_regtemp.Base);
_valores.Add(BA.NumberToString(_regtemp.Inst));
_valores.Add(BA.NumberToString(_regtemp.Azimut_Lat));
_valores.Add(BA.NumberToString(_regtemp.Cenital_Lon));
_valores.Add(BA.NumberToString(_regtemp.DistG_Alt));
_valores.Add(BA.NumberToString(_regtemp.Jalon));
mostCurrent.sqlRunner.sessionHandle.ExecNonQuery2(_consulta, _valores);
// This message is shown for every name, including rows that were not re-projected.
_dialogover.showMessage("Punto "+_regtemp.Nm+" Transformado.");
 }
};
// Commits every REPLACE and marks the file as modified, so _selecciona_fichero drops Lineas and
// closes the session afterwards.
mostCurrent.sqlRunner.sessionHandle.TransactionSuccessful();
mostCurrent.sqlRunner.sessionHandle.EndTransaction();
_modificado = true;
_dialogover.showMessage("");
return "";
}

   

    
               
/**
 * Transforms every loaded profile without asking the user. Each profile whose Base starts with
 * "*GPS," is re-projected, gets a recomputed Pk and axis distance and a rebuilt Base string. The
 * static index serves as the loop counter. _modificado is set even when no profile is a GPS
 * profile.
 */
public static String _transt_trv (BA ba,clsdialog parent) throws Exception
{
    for (modtransscl.index = 0; modtransscl.index < mostCurrent.database.profiles.getSize(); modtransscl.index++) {
			modtransscl.mostCurrent.database.currentProfile = (db._regperfil) mostCurrent.database.profiles.Get(index);
			
			if(mostCurrent.database.currentProfile.Base.startsWith("*GPS,")) // if this is GPS info then transformate it
            {
                mostCurrent.settings.latitude = mostCurrent.database.currentProfile.Azimut_Lat;
                mostCurrent.settings.longitude = mostCurrent.database.currentProfile.Cenital_Lon;
				mostCurrent.settings.altitude = mostCurrent.database.currentProfile.DistG_Alt;

            	// The non-short-circuit & evaluates all four comparisons. The result is the same
            	// as with &&.
            	if (mostCurrent.database.currentProfile.Azimut_Lat > -90.0 & mostCurrent.database.currentProfile.Azimut_Lat < 90.0 &
        				mostCurrent.database.currentProfile.Cenital_Lon > -180.0 & mostCurrent.database.currentProfile.Cenital_Lon < 180.0) {

            		if (mostCurrent.settings._geoide_act) {
                		// reload the geoid grid when it holds too few entries
                		if (mostCurrent.geoid.model.vertexCount<=2) {
            				mostCurrent.geoid._loadgeoide(ba,mostCurrent.geoid._geoide_nm, mostCurrent.geoid._geoide_tipo, false);
            			}
            		}

            		if(mostCurrent.settings.datumName.equals("WGS84"))
        			{
        		      mostCurrent.coordinateConverter._geo_a_xyz(ba,mostCurrent.database.currentProfile.Azimut_Lat,mostCurrent.database.currentProfile.Cenital_Lon,mostCurrent.database.currentProfile.DistG_Alt,1,true);
        			}

            		else if(mostCurrent.settings.datumName.equals("Rejilla_NTv2"))
        			{
            			mostCurrent.coordinateConverter._etrs89_a_xyz(ba,mostCurrent.database.currentProfile.Azimut_Lat,mostCurrent.database.currentProfile.Cenital_Lon,mostCurrent.database.currentProfile.DistG_Alt,1);
        			}
        			else
        			{
        				// this conversion takes the angles in radians
        				mostCurrent.coordinateConverter._geo_rad_a_xyz(ba,mostCurrent.database.currentProfile.Azimut_Lat*Common.cPI/180.0,mostCurrent.database.currentProfile.Cenital_Lon*Common.cPI/180.0,mostCurrent.database.currentProfile.DistG_Alt,1,true);
        			}
				}
            	else {

            		mostCurrent.coordinateConverter._geo_a_xyz(ba,mostCurrent.database.currentProfile.Azimut_Lat,mostCurrent.database.currentProfile.Cenital_Lon,mostCurrent.database.currentProfile.DistG_Alt,1,true);
                }
            	// This reads easting and northing as the conversion above left them, so it must stay
            	// after the datum branches.
            	mostCurrent.settings._prevx = mostCurrent.settings.easting; 
            	mostCurrent.settings._prevy = mostCurrent.settings.northing;
            																	
				// The old Pk must be numeric text, otherwise parseDouble throws and the loop stops
				// partway through the list.
				mostCurrent.settings._pknumber = Double.parseDouble(mostCurrent.database.currentProfile.Pk);
                mostCurrent.rutinas._calcdistances(ba);
                double pKVal;
                if (_pkmode==2)
                {
                	// round the PK to a multiple of the configured step
                	pKVal=Double.parseDouble(mostCurrent.textUtils.formatNumber(ba,mostCurrent.settings._chainage / _pkinterval,0,15)) * _pkinterval;				
                }else {pKVal=mostCurrent.settings._chainage;}
                // The axis distance is rounded to three decimals through formatted text. For
                // example, 2.34567 becomes 2.346.
                double dist_Eje=Double.parseDouble(mostCurrent.textUtils.formatNumber(ba,mostCurrent.settings._disteje,3,15));
                
                mostCurrent.database.currentProfile.X = mostCurrent.settings.easting;
                mostCurrent.database.currentProfile.Y = mostCurrent.settings.northing;
                mostCurrent.database.currentProfile.Z = mostCurrent.settings.altitude;
                // Pk is stored formatted with three decimals. The single-profile and
                // base-correction methods store it through NumberToString instead.
                mostCurrent.database.currentProfile.Pk=mostCurrent.textUtils.formatNumber(ba,pKVal,3,15);
                mostCurrent.database.currentProfile.Dist_Eje=dist_Eje;
                
				List splittedText = new List();
                									
				splittedText =	mostCurrent.textUtils.split(ba,mostCurrent.database.currentProfile.Base,",");
				// latitudeText receives element 1 of Base, the first value after "*GPS".
				mostCurrent.settings.latitudeText=BA.ObjectToString(splittedText.Get(1));
																									
				mostCurrent.database.currentProfile.Base = "*GPS,"+BA.ObjectToString(splittedText.Get(1))+","+BA.ObjectToString(splittedText.Get(2))+","+BA.ObjectToString(splittedText.Get(3))+","+
								    		BA.ObjectToString(splittedText.Get(4))+","+BA.ObjectToString(splittedText.Get(5));
                    
				// With more than six elements, elements 6 and 7 are kept and the two settings
				// values are appended after them.
				if( splittedText.getSize() > 6) {
					
					mostCurrent.database.currentProfile.Base =mostCurrent.database.currentProfile.Base + ","+BA.ObjectToString(splittedText.Get(6))+","+BA.ObjectToString(splittedText.Get(7))+","+mostCurrent.settings.baseAppendPrefix +","+mostCurrent.settings.baseAppendSuffix;
					
				}
            
            }

            // A status line is shown for every profile, whether or not it was transformed.
            parent.showStatus("Punto " + mostCurrent.database.currentProfile.Pk + " Transformado.");

    }
		// Set unconditionally once the loop ends, so _selecciona_fichero always reloads the
		// distances after this option.
		_modificado = true;
		parent.showStatus("");
		return "";
}

}
