package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
    private static gpsnmea mostCurrent = new gpsnmea();
    public static double deltaLat = 0.0;
    public static double deltaLon = 0.0;
    public static double deltaAlt = 0.0;
    public static double hdopMinor = 0.0;
    public static double hdopMajor = 0.0;
    public static int satellites = 0;
    public static int fixQuality = 0;
    public static String sentenceId = "";

    // Parses a comma separated GGA sentence: position, fix quality, satellites, HDOP and altitude.
    public static String parseGga(BA ba,
            String _gms) throws Exception {
        BA baLocal = ba;
        List _lista = new List();
        try {
            s fileStrings = gpsnmea.mostCurrent.fileStrings;
            s.split(ba, _gms, ",");
            gpsnmea current = gpsnmea.mostCurrent;
            ini deviceRegistry = current.deviceRegistry;
            rutinas rutinasVar = current.routines;
            // Records the latency before the field count is checked, so even rejected sentences
            // update lastLatency.
            ini.lastLatency = rutinas.readLatency(ba);
            s fileStrings2 = gpsnmea.mostCurrent.fileStrings;
            _lista = s.split(ba, _gms, ",");
            // Field 8 is read after this check, so a list of exactly 8 fields still throws.
            // Missing fields end in the catch below, which shows a toast and still returns "".
            if (_lista.getSize() < 8) {
                ini deviceRegistry2 = gpsnmea.mostCurrent.deviceRegistry;
                ini.prexisoReceiver = -50;
                return "";
            }
            sentenceId = BA.ObjectToString(_lista.Get(1));
            double rawLatitude = BA.ObjectToNumber(_lista.Get(3));
            rgps coordinateConverter = gpsnmea.mostCurrent.coordinateConverter;
            double latitude = rgps.nmeaToDegrees(ba, rawLatitude);
            ini deviceRegistry3 = gpsnmea.mostCurrent.deviceRegistry;
            ini.latHemisphere = BA.ObjectToString(_lista.Get(4));
            double rawLongitude = BA.ObjectToNumber(_lista.Get(5));
            rgps coordinateConverter2 = gpsnmea.mostCurrent.coordinateConverter;
            double longitude = rgps.nmeaToDegrees(ba, rawLongitude);
            ini deviceRegistry4 = gpsnmea.mostCurrent.deviceRegistry;
            ini.lonHemisphere = BA.ObjectToString(_lista.Get(6));
            s fileStrings3 = gpsnmea.mostCurrent.fileStrings;
            int quality = (int) s.parseDouble(ba, BA.ObjectToString(_lista.Get(7)));
            fixQuality = quality;
            // Quality 0 and 1 mean no usable fix, and 2 and 3 mean a fix. Anything above 3 also
            // counts as a fix, but fixQuality is clamped to 3.
            if (quality <= 1) {
                ini deviceRegistry5 = gpsnmea.mostCurrent.deviceRegistry;
                ini.fixState = 0;
            } else if (quality == 2) {
                ini deviceRegistry6 = gpsnmea.mostCurrent.deviceRegistry;
                ini.fixState = 1;
            } else if (quality == 3) {
                ini deviceRegistry7 = gpsnmea.mostCurrent.deviceRegistry;
                ini.fixState = 1;
            } else {
                ini deviceRegistry8 = gpsnmea.mostCurrent.deviceRegistry;
                ini.fixState = 1;
                fixQuality = 3;
            }
            s fileStrings4 = gpsnmea.mostCurrent.fileStrings;
            satellites = (int) s.parseDouble(ba, BA.ObjectToString(_lista.Get(8)));
            // The HDOP axes are updated only when field 9 is numeric. Otherwise the values from
            // the previous sentence are kept.
            if (Common.IsNumber(BA.ObjectToString(_lista.Get(9)))) {
                s fileStrings5 = gpsnmea.mostCurrent.fileStrings;
                double hdop = s.parseDouble(ba, BA.ObjectToString(_lista.Get(9)));
                hdopMajor = 0.8d * hdop;
                // Splits HDOP into two axes with the major axis fixed at 0.8 of it, so that major²
                // + minor² = hdop². Example: hdop 2.0 gives major 1.6 and minor 1.2.
                hdopMinor = Common.Sqrt(Common.Power(hdop, 2.0d) - Common.Power(hdopMajor, 2.0d));
            }
            s fileStrings6 = gpsnmea.mostCurrent.fileStrings;
            double altitude = s.parseDouble(ba, BA.ObjectToString(_lista.Get(10)));
            ini deviceRegistry9 = gpsnmea.mostCurrent.deviceRegistry;
            double correctedAltitude;
            double altitudeOffset;
            if (ini.altitudeMode == 2) {
                ini deviceRegistry10 = gpsnmea.mostCurrent.deviceRegistry;
                double first = ini.altFirst;
                ini deviceRegistry11 = gpsnmea.mostCurrent.deviceRegistry;
                if (first < ini.altSecond) {
                    ini deviceRegistry12 = gpsnmea.mostCurrent.deviceRegistry;
                    // Keeps altFirst strictly above altSecond so the square root below never gets
                    // a negative argument. When they are equal, the nudge gives a small positive
                    // difference instead of zero.
                    ini.altFirst = ini.altSecond + 0.001d;
                }
                ini deviceRegistry13 = gpsnmea.mostCurrent.deviceRegistry;
                double firstSquared = Common.Power(ini.altFirst, 2.0d);
                ini deviceRegistry14 = gpsnmea.mostCurrent.deviceRegistry;
                // Mode 2 subtracts the other leg of a right triangle, with altFirst as the
                // hypotenuse. Example: altFirst 5 and altSecond 3 subtract 4. Every other mode
                // subtracts altFirst directly.
                correctedAltitude = altitude - Common.Sqrt(firstSquared - Common.Power(ini.altSecond, 2.0d));
                ini deviceRegistry15 = gpsnmea.mostCurrent.deviceRegistry;
                altitudeOffset = ini.altThird;
            } else {
                ini deviceRegistry16 = gpsnmea.mostCurrent.deviceRegistry;
                correctedAltitude = altitude - ini.altFirst;
                ini deviceRegistry17 = gpsnmea.mostCurrent.deviceRegistry;
                altitudeOffset = ini.altThird;
            }
            // altThird is subtracted in both modes, after the mode-specific correction.
            double finalAltitude = correctedAltitude - altitudeOffset;
            ini deviceRegistry18 = gpsnmea.mostCurrent.deviceRegistry;
            // Hemisphere letters come from fields 4 and 6. Only an exact "S" or "W" negates, so
            // any other value leaves the coordinate positive.
            if (ini.latHemisphere.equals("S")) {
                latitude *= -1.0d;
            }
            ini deviceRegistry19 = gpsnmea.mostCurrent.deviceRegistry;
            if (ini.lonHemisphere.equals("W")) {
                longitude *= -1.0d;
            }
            rgps coordinateConverter3 = gpsnmea.mostCurrent.coordinateConverter;
            // While rgps._mygprs_trabajando is set, fixState depends only on latency and overrides
            // the value set from the quality field. It is 1 when the current latency is within 5
            // of lastGprsLatency, otherwise 0.
            if (rgps._mygprs_trabajando) {
                rutinas rutinasVar2 = gpsnmea.mostCurrent.routines;
                double latency = rutinas.readLatency(ba);
                rgps coordinateConverter4 = gpsnmea.mostCurrent.coordinateConverter;
                if (Common.Abs(latency - rgps.lastGprsLatency) < 5.0d) {
                    ini deviceRegistry20 = gpsnmea.mostCurrent.deviceRegistry;
                    ini.fixState = 1;
                } else {
                    ini deviceRegistry21 = gpsnmea.mostCurrent.deviceRegistry;
                    ini.fixState = 0;
                }
            }
            // A zero latitude or longitude counts as no position. In that case the deltas keep
            // their previous values and the receiver is marked -50.
            if (latitude == 0.0d || longitude == 0.0d) {
                ini deviceRegistry22 = gpsnmea.mostCurrent.deviceRegistry;
                ini.prexisoReceiver = -50;
            } else {
                ini deviceRegistry23 = gpsnmea.mostCurrent.deviceRegistry;
                deltaLat = latitude - ini.originLat;
                ini deviceRegistry24 = gpsnmea.mostCurrent.deviceRegistry;
                deltaLon = longitude - ini.originLon;
                ini deviceRegistry25 = gpsnmea.mostCurrent.deviceRegistry;
                deltaAlt = finalAltitude - ini.originAlt;
                ini deviceRegistry26 = gpsnmea.mostCurrent.deviceRegistry;
                ini.prexisoReceiver = 0;
            }
            // Runs last, so fewer than 4 satellites forces -50 even when a position was accepted
            // above.
            if (satellites < 4) {
                ini deviceRegistry27 = gpsnmea.mostCurrent.deviceRegistry;
                ini.prexisoReceiver = -50;
            }
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : baLocal).setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Error en RgnGGQ"), false);
        }
        return "";
    }
}
