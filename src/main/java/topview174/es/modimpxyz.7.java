package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modimpxyz {

	private static modimpxyz mostCurrent = new modimpxyz();

	public static int lineCount = 0;

	public static String importPoints(
	        final anywheresoftware.b4a.BA ba, clsdialog Dialog) throws Exception {
		try {
		// Reads one line per pass until the reader reports no more input; a null line counts as
		// empty and is skipped by the length check.
		while (gpsSokkiaDialog.Ready()) {
			line = gpsSokkiaDialog.ReadLine();
			if (line == null)
				line = "";
			// Lines of ten characters or fewer are dropped before trimming, so the length test
			// counts any surrounding spaces.
			if (line.length() <= 10) {
				continue;
			}
			line = line.trim();
			
			db._regcoord coord = new db._regcoord();
			List list = new List();
			//Separador: tabulado, coma o espacios.
			String separator = " ";

			// A match at index 0 is not counted, so a line starting with the separator falls
			// through to the next choice.
			if (s.indexOfText(ba, line, s.tabSeparator) > 0) {
				separator = BA.ObjectToString(Common.Chr(9));
			}
			else if (s.indexOfText(ba, line, ",") > 0) {
				separator = ",";
			}
			else {
				// Each pass turns double spaces into single ones; two passes collapse runs of up
				// to four spaces.
				line = line.replace("  ", " ");
				line = line.replace("  ", " ");
				separator = " ";
			}

			list = s.splitText(ba, line, separator);
			coord.Nm = BA.ObjectToString(list.Get(0));
			String x_COORD_Lat = BA.ObjectToString(list.Get(1));
			String y_COORD_Lon = BA.ObjectToString(list.Get(2));
			// Fields 0 to 3 (name, two coordinates, height) are required; a shorter line throws
			// and ends the whole import.
			double dbl_z_H = BA.ObjectToNumber(list.Get(3));
			double db_COORD_Lat = rgps.parseCoordinate(ba, x_COORD_Lat);
			double db_COORD_Lon = rgps.parseCoordinate(ba, y_COORD_Lon);

			if (list.getSize() >= 5)
				coord.Cod = BA.ObjectToString(list.Get(4));
			else
				coord.Cod = "";
			// lineCount selects the format: 1 keeps the values as X/Y/Z, 2 treats them as degrees
			// and converts them by the datum.
			if (lineCount == 1) {
				// XYZ
				coord.X = db_COORD_Lat;
				coord.Y = db_COORD_Lon;
				coord.Z = dbl_z_H;
				coord.Capa = "";
				coord.Base = "Base?";
				coord.Inst = 0;
				coord.Azimut_Lat = 0;
				coord.Cenital_Lon = 0;
				coord.DistG_Alt = 0;
				coord.Jalon = 0;
			} else 
					if (lineCount == 2) {
					// Geo Grados
					coord.Capa = "0";
					coord.Base = "*GPS"
							+"," + "Base?" + "," + "0" + "," 
							+ "0" + "," + "0" + "," + "0";
					coord.Inst = 0;
					coord.Azimut_Lat = db_COORD_Lat;
					coord.Cenital_Lon = db_COORD_Lon;
					coord.DistG_Alt = dbl_z_H;
					coord.Jalon = 0;

					if (ini.datum.equals("WGS84"))
						rgps._geo_a_xyz(ba, db_COORD_Lat, db_COORD_Lon,
								dbl_z_H, 1, true);
					else if (ini.datum.equals("Rejilla_NTv2"))
						rgps.pointModule(ba, db_COORD_Lat,
								db_COORD_Lon, dbl_z_H, 1);
					else
						rgps.geoToXyzRad(ba, db_COORD_Lat
								* Math.PI / 180, db_COORD_Lon
								* Math.PI / 180, dbl_z_H, 1, true);

					
					// X/Y/Z come from the receiver fields filled by the conversion call above.
					coord.X = ini.receiverX;
					coord.Y = ini.receiverY;
					coord.Z = ini.prexisoReceiver;
				
			}

			// Agregamos solamente si no hay colisiones de nombre.
			if (db.bases.ContainsKey(coord.Nm) == false) {
				db.bases.Put(coord.Nm, coord);
			}

			// Progress is shown only when the base count is a multiple of 50, e.g. 50, 100, 150.
			if (db.bases.getSize() / 50.0 == s
					.isIntegerStep(
							ba,
							(db.bases
									.getSize() / 50.0))) {
				Dialog.showProgress("Importando "
						+ coord.Nm + "/"
						+ BA.NumberToString(db.bases
								.getSize()));
			}
		}

		return "";
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			// The message reports how many points were stored before the failure.
			Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()
					+ "\nPuntos Importados: "
					+ BA.NumberToString(db.bases.getSize())),
					BA.ObjectToCharSequence("Error Importando"), ba);
			return "";
		}
	}

}
