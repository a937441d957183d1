package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsashtech {
	private static gpsashtech mostCurrent = new gpsashtech();
	public static double lastLatitude = 0;
	public static double lastLongitude = 0;
	public static double altOffset = 0;
	public static double baseValue = 0;
	public static double bearing = 0;
	public static int fixQuality = 0;
	public static int fixMode = 0;
	public static String nmeaSentence = "";
	public static int _navpos_tipo = 0;

	// Parses a comma-separated position sentence and stores the corrected position
	public static String parseSentence(BA ba, String nmeaLine) throws Exception {
		List fields = new List();
		mostCurrent.deviceRegistry.routineResult = mostCurrent.routines.prepare(ba);
		try {
			// Empty fields become "0" so they still count as fields and keep every later index
			// fixed. Only pairs are caught: ",,," becomes ",0,," and leaves one field empty.
			String cleanLine = nmeaLine.replace(",,", ",0,");
			mostCurrent.deviceRegistry.prexisoReceiver = 0;
			fields = mostCurrent.fileStrings.split(ba, cleanLine, ",");
			fixMode = mostCurrent.fileStrings.parseInt(ba,
					fields.Get(2));
			// Remaps the raw field: 0 is stored as 1 and 1 as 4. Any other value is kept as read.
			if (fixMode == 0) {
				fixMode = 1;
			} else if (fixMode == 1) {
				fixMode = 4;
			}
			fixQuality = mostCurrent.fileStrings.parseInt(ba,
					fields.Get(3));
			nmeaSentence = BA.ObjectToString(fields.Get(4));
			double latNMEA = mostCurrent.fileStrings.parseDouble(ba,
					BA.ObjectToString(fields.Get(5)));
			double latDegrees = mostCurrent.coordinateConverter.nmeaToDegrees(
					ba, latNMEA);
			mostCurrent.deviceRegistry.latHemisphere = BA.ObjectToString(fields.Get(6));
			double lonNMEA = mostCurrent.fileStrings.parseDouble(ba,
					BA.ObjectToString(fields.Get(7)));
			double lonDegrees = mostCurrent.coordinateConverter.nmeaToDegrees(
					ba, lonNMEA);
			mostCurrent.deviceRegistry.lonHemisphere = BA.ObjectToString(fields.Get(8));
			double altitude = mostCurrent.fileStrings.parseDouble(ba,
					BA.ObjectToString(fields.Get(9)));
			double heightBase;
			// The type flag picks the base set. At 0 the primary mode and bases are used and
			// primaryAltBase is subtracted, otherwise the secondary ones and altBase.
			if (_navpos_tipo == 0) {
				if (mostCurrent.deviceRegistry.projectionMode == 2) {
					// Keeps the first value above the second so the square root stays real
					if (mostCurrent.deviceRegistry.latBase < mostCurrent.deviceRegistry.lonBase)
						mostCurrent.deviceRegistry.latBase = mostCurrent.deviceRegistry.lonBase + 0.001;
					// With the first base raised to at least the second plus 0.001, the value
					// under the root is never negative. With bases 5 and 3, the altitude drops by
					// 4.
					altitude = altitude
							- Common.Sqrt(Common.Power(mostCurrent.deviceRegistry.latBase, 2)
									- Common.Power(mostCurrent.deviceRegistry.lonBase, 2));
					heightBase = mostCurrent.deviceRegistry.primaryAltBase;
				} else {
					altitude = altitude - mostCurrent.deviceRegistry.latBase;
					heightBase = mostCurrent.deviceRegistry.primaryAltBase;
				}
			} else {
				if (mostCurrent.deviceRegistry.secondaryProjectionMode == 2) {
					if (mostCurrent.deviceRegistry.secondaryLatBase < mostCurrent.deviceRegistry.secondaryLonBase)
						mostCurrent.deviceRegistry.secondaryLatBase = mostCurrent.deviceRegistry.secondaryLonBase + 0.001;
					altitude = altitude
							- Common.Sqrt(Common.Power(mostCurrent.deviceRegistry.secondaryLatBase, 2)
									- Common.Power(mostCurrent.deviceRegistry.secondaryLonBase, 2));
					heightBase = mostCurrent.deviceRegistry.altBase;
				} else {
					altitude = altitude - mostCurrent.deviceRegistry.secondaryLatBase;
					heightBase = mostCurrent.deviceRegistry.altBase;
				}
			}
			double altOffsetVal = altitude - heightBase;
			mostCurrent.deviceRegistry.altitude = mostCurrent.fileStrings.parseDouble(ba,
					BA.ObjectToString(fields.Get(14)));
			baseValue = mostCurrent.fileStrings.parseDouble(ba,
					BA.ObjectToString(fields.Get(15)));
			bearing = mostCurrent.fileStrings.parseDouble(ba,
					BA.ObjectToString(fields.Get(16)));
			// The hemisphere letters must be exactly "S" or "W" to flip the sign. Any other text
			// leaves the value positive.
			if (mostCurrent.deviceRegistry.latHemisphere.equals("S")) {
				latDegrees = latDegrees * -1;
			}
			if (mostCurrent.deviceRegistry.lonHemisphere.equals("W")) {
				lonDegrees = lonDegrees * -1;
			}
			// A coordinate of exactly zero counts as no fix. Status becomes -50 and the last
			// stored position is kept.
			if (latDegrees == 0 || lonDegrees == 0) {
				mostCurrent.deviceRegistry.prexisoReceiver = -50;
				return "";
			}
			// The offsets are only subtracted here, after the zero check. A rejected line
			// therefore never changes the last position.
			lastLatitude = latDegrees
					- mostCurrent.deviceRegistry.latOffset;
			lastLongitude = lonDegrees
					- mostCurrent.deviceRegistry.lonOffset;
			altOffset = altOffsetVal
					- mostCurrent.deviceRegistry.altOffset;
			mostCurrent.deviceRegistry.prexisoReceiver = 0;
		} catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
			mostCurrent.deviceRegistry.prexisoReceiver = -50;
		}
		return "";
	}
}
