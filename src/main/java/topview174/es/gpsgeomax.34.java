package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
	private static gpsgeomax mostCurrent = new gpsgeomax();

	// sentencia $GPGSV
	public static String _rgpgsv_old(BA ba, String s) throws Exception {
		List satelites = new List();

		try {
			// Turning the asterisk into a comma splits the checksum into its own field, so the
			// last SNR value is not joined to it.
			s = s.replace("*", ",");
			satelites = mostCurrent.fileStrings.split(ba, s, ",");

			mostCurrent.fileStrings.checkField(ba, satelites.Get(1));

			// Message number 1 starts a new GSV cycle, so the satellite table is cleared before it
			// is filled again.
			if (mostCurrent.fileStrings.checkField(ba, satelites.Get(2)) == 1) {
				if (mostCurrent.fileStrings.findTag(ba, s, "GPGSV") > 0) {
					mostCurrent.rutinas._limpiar_sat(ba);
				}
			}
			for (int I = 3; I <= satelites.getSize() - 4; I += 4) {
				// Empty satellite slots are skipped, so elevation, azimuth and SNR are stored only
				// for blocks that have an id.
				if (mostCurrent.fileStrings.count(ba, BA.ObjectToString(satelites.Get(I + 1))) > 0) {

					// Id Satelite, con prefijo segun la constelacion de la trama
					if (mostCurrent.fileStrings.findTag(ba, s, "GLGSV") > 0) {
						mostCurrent.ini.sentencias[mostCurrent.ini.indice] = "G"
								+ BA.ObjectToString(satelites.Get(I + 1));
					}
					else if (mostCurrent.fileStrings.findTag(ba, s, "GBGSV") > 0) {
						mostCurrent.ini.sentencias[mostCurrent.ini.indice] = "B"
								+ BA.ObjectToString(satelites.Get(I + 1));

					}
					else if (mostCurrent.fileStrings.findTag(ba, s, "GAGSV") > 0) {
						mostCurrent.ini.sentencias[mostCurrent.ini.indice] = "E"
								+ BA.ObjectToString(satelites.Get(I + 1));
					}
					else if (mostCurrent.fileStrings.findTag(ba, s, "GSGSV") > 0) {
						mostCurrent.ini.sentencias[mostCurrent.ini.indice] = "S"
								+ BA.ObjectToString(satelites.Get(I + 1));
					}
					else if (mostCurrent.fileStrings.findTag(ba, s, "GQGSV") > 0) {
						mostCurrent.ini.sentencias[mostCurrent.ini.indice] = "Q"
								+ BA.ObjectToString(satelites.Get(I + 1));
					}
					else { 
						mostCurrent.ini.sentencias[mostCurrent.ini.indice] = BA.ObjectToString(satelites
								.Get(I + 1));
					}
					// Elevacion
					if (Common.IsNumber(BA.ObjectToString(satelites.Get(I + 2)))) {
						mostCurrent.ini.sat_elevacion[mostCurrent.ini.indice] = (int) mostCurrent.fileStrings.parseInt(
								ba, BA.ObjectToString(satelites.Get(I + 2)));
					}
					// Azimut
					if (Common.IsNumber(BA.ObjectToString(satelites.Get(I + 3)))) {
						mostCurrent.ini.sat_azimut[mostCurrent.ini.indice] = (int) mostCurrent.fileStrings.parseInt(ba,
								BA.ObjectToString(satelites.Get(I + 3)));
					}
					// Relacion señal-ruido (SNR)
					if (Common.IsNumber(BA.ObjectToString(satelites.Get(I + 4)))) {
						mostCurrent.ini.sat_snr[mostCurrent.ini.indice] = (int) mostCurrent.fileStrings.parseInt(ba,
								BA.ObjectToString(satelites.Get(I + 4)));
					}
					// The index advances only for stored satellites, so the arrays stay packed
					// across the messages of one cycle.
					mostCurrent.ini.indice++;
				}
				
			}

		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);
			Common.LogImpl("3158597179",
					Common.LastException(ba).getMessage(), 0);
		}
		// Errors are logged and never rethrown, and the result is always empty.
		return "";
	}
}
