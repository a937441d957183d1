package topview174.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;

public class modtransscl {
	
	private static modtransscl mostCurrent = new modtransscl();
	
	public static String selectedFile="";
	
	/**
	 * Shifts stored GPS geographic coordinates of every registered point by the difference between
	 * a base's current and new position, recomputes X/Y/Z, and rewrites each row inside one
	 * transaction. Always returns "".
	 */
	public static String _sumalla_coo(BA ba, clsdialog dw) throws Exception {
		_fc = 0;
		_estado = 0;
		new SQL.CursorWrapper();
		db._regcoord otsq = new db._regcoord();
		// Only a positive answer offers the backup. Any other answer goes straight on to the file
		// selection.
		int respuesta = dw.askConfirm("Esta operaci\u00f3n altera las Coord. Geog. originales tomadas en campo \n\u00bfRealizar Copia de Seguridad?",
				"Atenci\u00f3n...", "Si", "", "No",
				(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
				(Bitmap) Common.Null));
		
		if (respuesta == DialogResponse.POSITIVE) {
			copia: while (true) {
				String texto = "";
				int resultado = -99;
				// Repeats until a copy is made or the dialog is dismissed with result 0. An
				// existing name restarts the outer loop so the prompt reappears empty.
				while (resultado != 0) {
					dw.showHeader("Copia de Seguridad");
					dw.askText(texto, "Nuevo nombre", 8);
					resultado = dw.waitForInput();
					if (resultado != 0) {
						String ruta = mostCurrent._rutinas._extraer_ruta_fichero(ba, selectedFile);
						// The backup keeps the selected file's folder and gets the typed name plus
						// ".cox".
						texto = dw.inputValues[1] + ".cox";
						if (mostCurrent._stateholder.fileExists(ba, ruta + "/" + texto)) {
							dw.showMessage("El Fichero Existe...");
							mostCurrent._rutinas.clearSelection(ba);
							// ask again, starting from an empty name
							continue copia;
						}
						String nombre = mostCurrent._rutinas._extraer_nombre_fichero(ba, selectedFile, true);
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
		// A result of 0 cancels the whole operation before any database is opened.
		if (dw.waitForInput() == 0) {
			return "";
		}
		
		String fichero = mostCurrent._rutinas.pickFile(ba, mostCurrent._settings.rootFolder, ".lla", dw);
		if (fichero.equals("")) {
			return "";
		}
		
		mostCurrent._database.open(ba, fichero);
		mostCurrent._sqlconfig.connection.BeginTransaction();
		_estado = 0;
		
		// Walks indexes 0 to tamx of _misregistros_sql, so _ntreg_sql is expected to match its
		// size.
		int tamx = mostCurrent._sqlconfig._ntreg_sql - 1;
		String gradLat = "GG MM SS.sssss N";
		String gradLon = "GG MM SS.sssss W";
		String basant = " ";
		double dlat = 0.0;
		double dlon = 0.0;
		double dalt = 0.0;
		
		for (int x = 0; x <= tamx; x++) {
			String sqll = "SELECT * FROM Coordenadas WHERE Nm=?";
			SQL.CursorWrapper cursor = new SQL.CursorWrapper();
			SQL.CursorWrapper otcs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(cursor,
					mostCurrent._sqlconfig.connection.ExecQuery2(sqll,
							new String[] { BA.ObjectToString(mostCurrent._settings._misregistros_sql.Get(x)) }));
			// If a point has several rows, only the last one read is kept in otsq. With no rows,
			// otsq keeps the previous point's values.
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
			
			// The point is skipped unless Base starts with "*GPS,". Its row is not rewritten and
			// basant does not change.
			if (mostCurrent._stateholder.indexOf(ba, otsq.Base, "*GPS,") == 0) {
				dw.showMessage("Pto n\u00ba " + otsq.Nm + " no fu\u00e9 tomado con GPS");
				continue;
			}
			
			// base name: the text after the leading "*GPS," up to the next comma
			String resto = mostCurrent._stateholder.substring(ba, otsq.Base,
					mostCurrent._stateholder.lastIndex(ba, otsq.Base) - 5);
			String basesit = mostCurrent._stateholder.trim(ba, resto, 1,
					mostCurrent._stateholder.indexOf(ba, resto, ",") - 1);
			
			// The base dialog is shown only when the base differs from the previous point's.
			// Consecutive points from the same base reuse dlat, dlon and dalt.
			if (!basant.equals(basesit)) {
				double lonbase;
				double altbase;
				double latbase;
				// An unknown base is treated as lying at 0,0,0, so the offsets become the full new
				// coordinates.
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
				mostCurrent._settings.altitud = 0.0;
				int resp = -99;
				while (resp != 0) {
					dw.showHeader("Base: " + basesit);
					dw.askText(gradLatAct, "Lat.Actual: ", 20);
					dw.askText(gradLonAct, "Lon.Actual:", 20);
					dw.askDouble(altbase, "Alt.Actual: ", -9.999999E06, 9.999999E06, 3);
					dw.askText(gradLat, "Nueva Lat.: ", 20);
					dw.askText(gradLon, "Nueva Lon.:", 20);
					dw.askDouble(mostCurrent._settings.altitud, "Nueva Alt.: ", -9.999999E06, 9.999999E06, 3);
					
					// Cancelling here commits the rows already rewritten and stops. Points not yet
					// reached keep their old coordinates.
					if (dw.waitForInput() == 0) {
						mostCurrent._sqlconfig.connection.TransactionSuccessful();
						mostCurrent._sqlconfig.connection.EndTransaction();
						_modificado = true;
						dw.setStatus("");
						return "";
					}
					
					gradLatAct = dw.inputValues[1];
					gradLonAct = dw.inputValues[2];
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
					double latActual = mostCurrent._settings.latitud;
					// This checks latitud and longitud left from the previous pass, not the
					// current values just entered. It can warn even when the current entries are
					// valid.
					if (latActual == -999.0 || mostCurrent._settings.longitud == -999.0) {
						dw.showHeader("Formato incorrecto");
						dw.showHint("Angulo= ", "GG MM SS.ssss (N/S \u00f3 E/W)", 1);
						dw.showHint("Ejemplo:", "35G 23M 12.458235N", 1);
						dw.waitForInput();
					}
					
					mostCurrent._settings.latitud = mostCurrent._coordinateconverter.toDegrees(ba, gradLat);
					mostCurrent._settings.longitud = mostCurrent._coordinateconverter.toDegrees(ba, gradLon);
					// The loop exits only when both new angles parse. Altitude falls back to 0.0,
					// or to the last numeric entry, if the field is not a number.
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
				
				// The offset is new minus current base. For example, a current latitude of 40.0
				// and a new latitude of 40.0001 give dlat = 0.0001, which is added to every point
				// of that base.
				dlat = mostCurrent._settings.latitud - latbase;
				dlon = mostCurrent._settings.longitud - lonbase;
				dalt = mostCurrent._settings.altitud - altbase;
			} else {
				basesit = basant;
			}
			
			// The Azimut_Lat, Cenital_Lon and DistG_Alt columns hold the point's latitude,
			// longitude and altitude here.
			mostCurrent._settings.latitud = otsq.Azimut_Lat + dlat;
			mostCurrent._settings.longitud = otsq.Cenital_Lon + dlon;
			mostCurrent._settings.altitud = otsq.DistG_Alt + dalt;
			
			if (mostCurrent._settings._geoide_act) {
				// The geoid table is loaded lazily when it holds two entries or fewer.
				if (mostCurrent._rgeo.geoidTable.count <= 2) {
					String nombreGeoide = mostCurrent._rgeo._geoide_nm;
					mostCurrent._rgeo.loadGeoid(ba, nombreGeoide, mostCurrent._rgeo._geoide_tipo, false);
				}
			}
			
			if (mostCurrent._settings.datumActivo.equals("WGS84")) {
				mostCurrent._coordinateconverter._geo_a_xyz(ba, mostCurrent._settings.latitud,
						mostCurrent._settings.longitud,
						mostCurrent._settings.altitud, 1, true);
			} else if (mostCurrent._settings.datumActivo.equals("Rejilla_NTv2")) {
				mostCurrent._coordinateconverter.toGrid(ba, mostCurrent._settings.latitud, mostCurrent._settings.longitud,
						mostCurrent._settings.altitud, 1);
			} else {
				// For other datums the angles go in as radians, while the WGS84 and NTv2 branches
				// receive degrees.
				mostCurrent._coordinateconverter.toXyz(ba, mostCurrent._settings.latitud * Common.PI / 180.0,
						mostCurrent._settings.longitud * Common.PI / 180.0,
						mostCurrent._settings.altitud, 1, true);
			}
			
			// The converters above leave their result in coordPuntoX/Y/Z, which is copied back
			// before the row is written.
			otsq.X = mostCurrent._settings.coordPuntoX;
			otsq.Y = mostCurrent._settings.coordPuntoY;
			otsq.Z = mostCurrent._settings.coordPuntoZ;
			otsq.Azimut_Lat = mostCurrent._settings.latitud;
			otsq.Cenital_Lon = mostCurrent._settings.longitud;
			otsq.DistG_Alt = mostCurrent._settings.altitud;
			
			dw.setStatus("Recalculando " + otsq.Nm);
			
			// REPLACE relies on Nm being the row key, and the value order must match the table's
			// 12 columns.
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
			
			basant = basesit;
		}
		
		mostCurrent._sqlconfig.connection.TransactionSuccessful();
		mostCurrent._sqlconfig.connection.EndTransaction();
		_modificado = true;
		dw.setStatus("");
		return "";
	}
}
