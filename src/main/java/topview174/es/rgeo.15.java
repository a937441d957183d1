package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class rgeo {
	private static rgeo mostCurrent = new rgeo();

	public static clsmdt model = null;

	/* ===== CARGA DE NODOS DE GEOIDE (DESDE ARCHIVO) ===== */

	public static String loadPoints(BA ba, String folder, String fileName) throws Exception {
		// Se guarda la posición actual: las conversiones de cada nodo sobrescriben estos valores
		double lat = ini.latitude;
		double lon = ini.longitude;
		double ele = ini.elevation;
		double easR = ini.easting;
		double norR = ini.northing;
		double heiR = ini.prexisoReceiver;
		// Referencia para filtrar los nodos por distancia a la posición actual
		double refEas = ini.easting;
		double refNor = ini.northing;

		rgps._recargar_scl_datum(ba);

		model.offset = 0.0;

		File.TextReaderWrapper tr = new File.TextReaderWrapper();
		tr.Initialize(File.OpenInput(folder, fileName).getObject());
		model._initialize(ba.processBA == null ? ba : ba.processBA);

		model.pointCount = 0;
		tokens = new List();
		int built = 0;

		try {
			while (tr.Ready()) {
				String line = tr.ReadLine();
				// Una línea vacía termina la lectura
				if (line.equals("")) {
					break;
				}
				line = s.normalize(ba, line);
				// Collapses runs of spaces to single spaces so a space-separated line splits into
				// exactly three fields.
				while (s.indexOf(ba, line, "  ") > 0) {
					line = line.replace("  ", " ");
				}
				String delim = " ";
				if (line.equals("")) {
					break;
				}
				// The configured separator takes priority over a comma, and a space is the
				// fallback.
				if (s.indexOf(ba, line, s.fieldSeparator) > 0) {
					delim = s.fieldSeparator;
				} else if (s.indexOf(ba, line, ",") > 0) {
					delim = ",";
				}
				// Lines that do not have exactly three fields are skipped without stopping the
				// read.
				if ((tokens = s.split(ba, line, delim)).getSize() == 3) {
					// Las conversiones dejan el resultado en ini.easting / ini.northing
					if (ini.datum.equals("WGS84")) {
						rgps._geo_a_xyz(ba, BA.ObjectToNumber(tokens.Get(0)), BA.ObjectToNumber(tokens.Get(1)), 0.0, 1, true);
					} else if (ini.datum.equals("Rejilla_NTv2")) {
						rgps.pointModule(ba, BA.ObjectToNumber(tokens.Get(0)), BA.ObjectToNumber(tokens.Get(1)), 0.0, 1);
					} else {
						// Degrees to radians for this projection path, e.g. 40 degrees becomes
						// about 0.6981 rad.
						rgps.geoToProjected(ba, BA.ObjectToNumber(tokens.Get(0)) * 3.141592653589793 / 180.0,
								BA.ObjectToNumber(tokens.Get(1)) * 3.141592653589793 / 180.0, 0.0, 1, true);
					}
					// Solo se cargan los nodos dentro del radio de búsqueda alrededor de la posición actual
					if (Common.Sqrt(Common.Power(ini.easting - refEas, 2.0) + Common.Power(ini.northing - refNor, 2.0)) < searchRadius
							&& !tokens.Get(2).equals(0)) {
						// Incremented before use, so nodes fill vertices from index 1 and slot 0
						// is never written.
						built++;
						model.vertices[built].Nm = built;
						model.vertices[built].x = ini.easting;
						model.vertices[built].y = ini.northing;
						model.vertices[built].z = BA.ObjectToNumber(tokens.Get(2));
						Common.DoEvents();
					}
				}
				// Stops after 1995 accepted nodes; since indexing starts at 1, slots 1 to 1995 are
				// the highest ever written.
				if (built >= 1995) {
					break;
				}
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3277479496", Common.LastException(ba).getMessage(), 0);
		}
		tr.Close();
		// Both counts always equal the accepted nodes, including after an exception.
		model.validCount = built;
		model.loadedCount = built;
		// At least three nodes are needed before the index is built; otherwise the geoid is
		// switched off.
		if (built < 3) {
			String latText = rgps.formatCoordinate(ba, lat, "Lat");
			String lonText = rgps.formatCoordinate(ba, lon, "Lon");
			String xText = s.formatNumber(ba, easR, 3, 15);
			Common.Msgbox(BA.ObjectToCharSequence("Fichero: " + folder + "/" + fileName + "\nLat:" + latText + "\nLon:" + lonText
					+ "\nX:" + xText + "\nY:" + s.formatNumber(ba, norR, 3, 15)),
					BA.ObjectToCharSequence("No se ha encontrado nodos Suficientes en:"), ba);
			ini._geoide_act = false;
		} else {
			model.indexList.Initialize();
			if (model.loadedCount >= 3) {
				model.pointCount = model.buildIndex(model.loadedCount);
			} else {
				model.pointCount = 0;
			}
		}
		// Restores the saved position, which each node conversion overwrote; this runs even after
		// a read error, since the catch does not return.
		ini.latitude = lat;
		ini.longitude = lon;
		ini.elevation = ele;
		ini.easting = easR;
		ini.northing = norR;
		ini.prexisoReceiver = heiR;
		return "";
	}

}
