package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsashtech {

	private static gpsashtech mostCurrent = new gpsashtech();
	public static double lastLatitude = 0;
	public static double lastLongitude = 0;
	public static double altOffset = 0;
	public static double gpsValueA = 0;
	public static double gpsValueB = 0;
	public static double baseValue = 0;
	public static double bearing = 0;
	public static int fixQuality = 0;
	public static int fixMode = 0;
	public static String nmeaSentence = "";
	public static String sentenceBuffer = "";
	public static double accuracyValue = 0;
	public static int _navpos_tipo = 0;

	/**
	 * Called repeatedly as a poll. Every path returns an empty string; its results go into
	 * settings and the dialog message.
	 */
	public static String startNavigationSync(BA ba, clsdialog dialog) throws Exception {
		_navpos_tipo = 1;

		// Check if settings need to be sent to receiver
		if (Common.Abs(mostCurrent.settings.referenceValue
				- mostCurrent.routines.getTimeStamp(ba)) > 5) {
			dialog.showMessage("Espere...!");

			readNavFields(ba);

			String commands = "$PASHS,NME,GGA," + sentenceBuffer + ",ON"
					+ mostCurrent.text.lineSeparator;
			commands += "$PASHS,NME,POS," + sentenceBuffer + ",ON"
					+ mostCurrent.text.lineSeparator;
			commands += "$PASHS,NME,RRE," + sentenceBuffer + ",ON"
					+ mostCurrent.text.lineSeparator;
			commands += "$PASHS,NME,SAT," + sentenceBuffer + ",ON"
					+ mostCurrent.text.lineSeparator;
			commands += "$PASHS,NME,PER,0.5"
					+ mostCurrent.text.lineSeparator;
			// SAV follows the NME and PER lines so that those settings are included when the
			// receiver saves.
			commands += "$PASHS,SAV" + mostCurrent.text.lineSeparator;

			mostCurrent.routines.sendCommand(ba, commands, 1);

			mostCurrent.settings.referenceValue = mostCurrent.routines.getTimeStamp(ba);

			dialog.showMessage("");
			return "";
		}

		// Periodically query the data link status
		if (Common.Abs(mostCurrent.routines.getTimeStamp(ba)
				- accuracyValue) > 2) {
			accuracyValue = mostCurrent.routines.getTimeStamp(ba);
			mostCurrent.routines.sendLine(ba,
					"$PASHQ,CPD,DLK" + mostCurrent.text.lineSeparator);
		}

		String response = mostCurrent.routines.sendCommand(ba, "", 1);
		processNmeaResponse(ba, response);

		// Settings are copied only when both latitude and longitude differ from the last parsed
		// fix; if either one is unchanged, nothing is copied and prexisoReceiver may be set to 1
		// instead.
		if (mostCurrent.settings.prexisoReceiver == 0
				&& mostCurrent.settings.latitude != lastLatitude
				&& mostCurrent.settings.longitude != lastLongitude) {
			mostCurrent.settings.latitude = lastLatitude;
			mostCurrent.settings.longitude = lastLongitude;
			mostCurrent.settings.height = altOffset;
			mostCurrent.settings.gpsValueA = gpsValueA;
			mostCurrent.settings.gpsValueB = gpsValueB;
			mostCurrent.settings.fixStatus = fixMode;
			mostCurrent.settings.navCount = fixQuality;
			mostCurrent.settings.nmeaSentence = nmeaSentence;
			mostCurrent.settings.baseValue = baseValue;
			mostCurrent.settings.bearing = bearing;

			// Convert the position for the selected datum
			if (mostCurrent.settings.datum.equals("WGS84")) {
				mostCurrent.geoConverter._geo_a_xyz(ba,
						mostCurrent.settings.latitude,
						mostCurrent.settings.longitude,
						mostCurrent.settings.height, 1, true);
			} else if (mostCurrent.settings.datum.equals("Rejilla_NTv2")) {
				mostCurrent.geoConverter._gridToGeo(ba,
						mostCurrent.settings.latitude,
						mostCurrent.settings.longitude,
						mostCurrent.settings.height, 1);
			} else {
				// Latitude and longitude are stored in degrees; this path converts them to radians
				// (deg * pi / 180, e.g. 180 -> 3.14159), while the WGS84 and NTv2 paths pass
				// degrees unchanged.
				mostCurrent.geoConverter._geoToGrid(ba,
						(mostCurrent.settings.latitude * 3.141592653589793) / 180.0,
						(mostCurrent.settings.longitude * 3.141592653589793) / 180.0,
						mostCurrent.settings.height, 1, true);
			}

			// Load geoid if needed
			if (mostCurrent.settings.latitude != 0
					&& mostCurrent.settings.longitude != 0
					&& mostCurrent.settings.geoidLoadState == 0
					&& mostCurrent.settings._geoide_act
					&& !(mostCurrent.geoide._records.count > 2 && !mostCurrent.geoide._loaded)) {
				mostCurrent.geoide._loadgeoide(ba,
						mostCurrent.geoide._geoide_nm,
						mostCurrent.geoide._geoide_tipo,
						false);
			}
		} else if (mostCurrent.settings.prexisoReceiver == 0) {
			mostCurrent.settings.prexisoReceiver = 1;
		}

		// Check connection timeout
		if (Common.Abs(mostCurrent.settings.referenceValue
				- mostCurrent.routines.getTimeStamp(ba)) > 3
				&& mostCurrent.settings.referenceValue != 0) {
			mostCurrent.settings.navMode = 0;
			mostCurrent.settings.navCount = 0;
			mostCurrent.settings.fixStatus = 0;
			dialog.showMessage("Sin Conexión...");
			return "";
		}

		// Handle GPS fix status
		if (mostCurrent.settings.prexisoReceiver != -50
				&& mostCurrent.settings.navCount > 3) {
			if (mostCurrent.settings.fixStatus == 2) {
				// Clears the message only when "Sin " occurs after the first character of
				// _giprint_txt.
				if (mostCurrent.text.indexOf(ba,
						mostCurrent.settings._giprint_txt, "Sin ") > 0) {
					dialog.showMessage("");
				}
				mostCurrent.routines._sonido_flt(ba);
				return "";
			}

			if (mostCurrent.settings.fixStatus != 1
					&& mostCurrent.settings.fixStatus != 0) {
				if (mostCurrent.settings.fixStatus >= 3
						&& mostCurrent.text.indexOf(ba,
								mostCurrent.settings._giprint_txt, "Sin ") > 0) {
					dialog.showMessage("");
				}
				return "";
			}

			if (mostCurrent.text.indexOf(ba,
					mostCurrent.settings._giprint_txt, "Sin ") > 0) {
				dialog.showMessage("");
			}
			mostCurrent.routines._sonido_nav(ba);
			return "";
		}

		mostCurrent.settings.navMode = 0;
		mostCurrent.settings.fixStatus = 0;
		dialog.showMessage("Sin Posición...");
		return "";
	}

}
