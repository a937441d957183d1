package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
	private static gpstersus mostCurrent = new gpstersus();

	public static String parseSentence(final BA ba, String sentence) throws Exception {
		// Every sentence first sets the mode to 1; only an ERROR sentence leaves it at -1
		// afterwards.
		mostCurrent.deviceRegistry.gpsMode = 1;

		// The branches are tried in order and only the first match runs, so a sentence holding
		// several tags goes to the earliest one; NMEA tags need more than one occurrence, the
		// other tags just one.
		if (mostCurrent.sherpaReceiver
				.countMatches(ba, sentence, "BESTPOS") > 1) {
			parseBestPosition(ba, sentence);
		} else if (mostCurrent.sherpaReceiver.countMatches(ba, sentence, "GGA") > 1) {
			// A GGA sentence is ignored when fixLevel is neither 1 nor 2 or more, such as 0 or
			// negative.
			if (mostCurrent.deviceRegistry.fixLevel == 1) {
				parseNmeaSentence(ba, sentence);
			} else if (mostCurrent.deviceRegistry.fixLevel >= 2) {
				_rgpgga_2(ba, sentence);
			}
		} else if (mostCurrent.sherpaReceiver.countMatches(ba, sentence, "GST") > 1) {
			parseDimensions(ba, sentence);
		} else if (mostCurrent.sherpaReceiver.countMatches(ba, sentence, "GSV") > 1) {
			parseSatelliteSentence(ba, sentence);
		} else if (mostCurrent.sherpaReceiver
				.countMatches(ba, sentence, "REFSTATIONA") > 0) {
			compareBaseCoordinates(ba, sentence);
		} else if (mostCurrent.sherpaReceiver
				.countMatches(ba, sentence, "ERROR") > 0) {
			mostCurrent.deviceRegistry.gpsMode = -1;
		} else if (mostCurrent.sherpaReceiver.countMatches(ba, sentence, "ZDA") > 1) {
			parseZdaSentence(ba, sentence);
		} else if (mostCurrent.sherpaReceiver
				.countMatches(ba, sentence, "GSA") > 1) {
			countSplitFields(ba, sentence);
		} else if (mostCurrent.sherpaReceiver
				.countMatches(ba, sentence, "rtkdata") > 0) {
			updateRtkData(ba, sentence);
		} else if (mostCurrent.sherpaReceiver
				.countMatches(ba, sentence, "networkstat") > 0) {
			buildModemStatus(ba, sentence);
		} else if (mostCurrent.sherpaReceiver
				.countMatches(ba, sentence, "bubdata") > 0) {
			fixBubData(ba, sentence);
		}  else if (mostCurrent.sherpaReceiver.countMatches(ba, sentence, "tiltdata") > 0) {
			parseTiltData(ba, sentence);
		}
		return "";
	}

	public static String showDeviceInfo(final BA ba, clsdialog dialog) throws Exception {

		List Leidos1 = new List();
		Leidos1.Initialize();
		String leer = "";

		try {
			resetModem(ba);
			mostCurrent.routines.refresh(ba);
			double alt = mostCurrent.routines.getAltitude(ba);

			mostCurrent.routines.sendCommand(ba,
					"LOG VERSION ONCE" + mostCurrent.sherpaReceiver.versionSuffix, 1);
			leer = "";

			// read replies until the end marker shows up or the reference value drifts by more than 2
			while (mostCurrent.sherpaReceiver.countMatches(ba, leer, "-54") <= 0
					&& Common.Abs(mostCurrent.routines.getAltitude(ba) - alt) <= 2) {

				leer = BA.ObjectToString(Leidos1) + mostCurrent.routines.sendCommand(ba, "", 1);
				// Replies of 20 characters or fewer are dropped, so only longer accumulated text
				// is kept in the list.
				if (leer.length() > 20) {
					Leidos1.Add(leer);
				}
			}

			// If no reply was ever added, the list is empty and Get(-1) throws; the catch then
			// logs it and the dialog shows an empty string.
			leer = BA.ObjectToString(Leidos1.Get(Leidos1.getSize() - 1));
			leer = leer.trim();
			leer = leer.replace(mostCurrent.sherpaReceiver.stripToken, "");
			leer = leer.replace(" ", "");
			// Each pair of adjacent double quotes becomes a line break in the shown text.
			leer = leer.replace(BA.ObjectToString(Common.Chr(34)) + BA.ObjectToString(Common.Chr(34)), "\n");

		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("350593831", Common.LastException(ba).getMessage(), 0);
		}

		// The message box appears even after a failure, showing whatever text was built before it.
		Common.Msgbox(BA.ObjectToCharSequence(leer), BA.ObjectToCharSequence("Info Device"), ba);
		return "";
	}

}
