package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {

	private static gpsnmea mostCurrent = new gpsnmea();
	public static double deltaLatitude = 0.0;
	public static double deltaLongitude = 0.0;
	public static double altOffset = 0.0;
	public static double distance2d = 0.0;
	public static double altCurrent = 0.0;
	public static double altPrev = 0.0;
	public static double accuracy = 0.0;
	public static int satelliteCount = 0;
	public static int fixQuality = 0;
	public static String datumName = "";
	public static int _navpos_tipo = 0;

	// Parses one receiver position sentence and stores the fix values in the static fields.
	public static String parseSentence(BA ba, String sentence) throws Exception {

		// Fewer than five '*' characters returns at once and leaves every field and the receiver
		// status unchanged.
		if (s.countOccurrences(ba, sentence, "*") < 5)
			return "";

		ini.routineData = rutinas.loadRoutines(ba);

		// Turning '*' into ',' makes the parts after each '*' count as ordinary fields in the
		// split.
		sentence = sentence.replace("*", ",");
		List vec = new List();
		vec = s.split(ba, sentence, ",");

		// A short sentence sets status -50 and returns before any fix field is overwritten.
		if (vec.getSize() < 25) {
			ini.receiverStatus = -50;
			return "";
		}

		try {
			datumName = BA.ObjectToString(vec.Get(2));
			ini.fixStatusText = BA.ObjectToString(vec.Get(3));

			double hdop = s.parseDouble(ba, BA.ObjectToString(vec.Get(4)));
			String qualStr = BA.NumberToString(s.parseInt(ba, vec.Get(5)));
			if (qualStr.equals(BA.NumberToString(0)))
				qualStr = BA.NumberToString(2);

			double pdop = s.parseDouble(ba, BA.ObjectToString(vec.Get(6)));
			int typePost = s.parseInt(ba, vec.Get(7));
			// Codes 254, 2 and 1 give quality 3, 253 gives 2, 255 gives 1, and anything else gives
			// 0.
			if (typePost == 254)
				fixQuality = (int) 3;
			else if (typePost == 253)
				fixQuality = (int) 2;
			else if (typePost == 255)
				fixQuality = (int) 1;
			else if (typePost == 2)
				fixQuality = (int) 3;
			else if (typePost == 1)
				fixQuality = (int) 3;
			else
				fixQuality = (int) 0;

			int sensHor = s.parseInt(ba, vec.Get(8));
			double sensAltDouble = s.parseDouble(ba, BA.ObjectToString(vec.Get(9)));
			// A value of exactly 1 in field 9 overrides the quality chosen above with 2.
			if (sensAltDouble == (double) 1)
				fixQuality = (int) 2;

			double altDouble = s.parseDouble(ba, BA.ObjectToString(vec.Get(10)));
			double undUlation = s.parseDouble(ba, BA.ObjectToString(vec.Get(11)));

			double lat = s.parseDouble(ba, BA.ObjectToString(vec.Get(12)));
			lat = rgps.nmeaToDegrees(ba, lat);

			double lon = s.parseDouble(ba, BA.ObjectToString(vec.Get(13)));
			lon = rgps.nmeaToDegrees(ba, lon);

			double alt = s.parseDouble(ba, BA.ObjectToString(vec.Get(14)));
			double alturaDef = 0.0;
			// When _navpos_tipo is 0, antenna A settings apply; any other value uses antenna B.
			if (_navpos_tipo == 0) {
				// mode 2: the height is measured along the slant, reduced here by the antenna radius
				if (ini.heightModeA == (int) 2) {
					// Raising the height to just above the radius keeps the square root argument
					// positive, and the new height stays stored in ini. For example, a height of
					// 1.5 and a radius of 0.9 give sqrt(2.25 - 0.81) = 1.2.
					if (ini.antennaHeightA < ini.antennaRadiusA) {
						ini.antennaHeightA = ini.antennaRadiusA + 0.001;
					}
					alturaDef = alt - Common
							.Sqrt((Common.Power(ini.antennaHeightA, 2)) - (Common.Power(ini.antennaRadiusA, 2)));
					alturaDef = alturaDef - ini.antennaOffsetA;
				} else {
					alturaDef = alt - ini.antennaHeightA;
					alturaDef = alturaDef - ini.antennaOffsetA;
				}
			} else {
				if (ini.heightModeB == (int) 2) {
					if (ini.antennaHeightB < ini.antennaRadiusB) {
						ini.antennaHeightB = ini.antennaRadiusB + 0.001;
					}
					alturaDef = alt - Common
							.Sqrt((Common.Power(ini.antennaHeightB, 2)) - (Common.Power(ini.antennaRadiusB, 2)));
					alturaDef = alturaDef - ini.antennaOffsetB;
				} else {
					alturaDef = alt - ini.antennaHeightB;
					alturaDef = alturaDef - ini.antennaOffsetB;
				}
			}

			double dX = s.parseDouble(ba, BA.ObjectToString(vec.Get(15)));
			double dY = s.parseDouble(ba, BA.ObjectToString(vec.Get(16)));
			double dZ = s.parseDouble(ba, BA.ObjectToString(vec.Get(17)));

			// This is the horizontal length only, so dX 3 and dY 4 give 5.
			distance2d = Common.Sqrt(Common.Power(dX, 2) + Common.Power(dY, 2));

			altCurrent = dZ;

			altPrev = s.parseDouble(ba, BA.ObjectToString(vec.Get(20)));
			accuracy = s.parseDouble(ba, BA.ObjectToString(vec.Get(21)));

			satelliteCount = s.parseInt(ba, vec.Get(25));

			if (lat < 0)
				ini.hemisphereNS = "S";
			else
				ini.hemisphereNS = "N";

			if (lon < 0)
				ini.hemisphereEW = "W";
			else
				ini.hemisphereEW = "E";

			// Offsets are taken from the stored base position.
			deltaLatitude = lat - ini.baseLatitude;
			deltaLongitude = lon - ini.baseLongitude;
			altOffset = alturaDef - ini.baseHeight;

			ini.receiverStatus = 0;

		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3185401450", Common.LastException(ba).getMessage(), 0);
		}
		return "";
	}
}
