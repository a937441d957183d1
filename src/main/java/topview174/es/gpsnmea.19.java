package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea 
{
	private static gpsnmea mostCurrent = new gpsnmea();
	public static double distance2d = 0;
	public static double altCurrent = 0;
	public static int fixQuality = 0;

	public static String parseNmea(BA ba, String nmeaOrig) throws Exception {
		List dane_gps = new List();
		dane_gps.Initialize();

		try {
			String nmea = "";
			nmea = nmeaOrig.replace("*", ",");

			// Replacing '*' with ',' first makes the checksum its own field. A sentence with fewer
			// than nine fields throws here and is only logged.
			dane_gps = s.split(ba, nmea, ",");
			s.parseDouble(ba, BA.ObjectToString(dane_gps.Get(2)));
			double sog = s.parseDouble(ba, BA.ObjectToString(dane_gps.Get(6)));
			double hAccur = s.parseDouble(ba, BA.ObjectToString(dane_gps.Get(7)));
			double vAccur = s.parseDouble(ba, BA.ObjectToString(dane_gps.Get(8)));

			// Combines fields 7 and 6 as a hypotenuse, e.g. 3 and 4 give 5.
			distance2d = Common.Sqrt(Common.Power(hAccur, 2) + Common.Power(sog, 2));
			altCurrent = vAccur;

			// without fix quality 3, very small values are scaled up tenfold
			if (fixQuality != 3) {
			// Both values must be below 0.1 to be scaled, e.g. 0.05 becomes 0.5.
			if ((distance2d < 0.1) && (altCurrent < 0.1)) {
			distance2d = distance2d*10;
			altCurrent = altCurrent*10;
			}
			}

			if (ini._radio_latencia > 5) {
			if (altCurrent < 0.02) {
			// A latency of 10 adds 0.02.
			altCurrent +=  ini._radio_latencia/500.0;
			}
			}

			if (ini._radio_latencia > 20) {
			if (altCurrent < 0.02) {
			altCurrent +=  ini._radio_latencia/1000.0;
			}
			}

		} catch (Exception e) {
				(ba.processBA != null ? ba.processBA : ba).setLastException(e);
				Common.LogImpl("3186056745", Common.LastException(ba).getMessage(), 0);
			}
			// Always returns an empty string, even after a logged failure.
			return "";
		}
	}
