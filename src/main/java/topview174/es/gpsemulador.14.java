package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class gpsemulador {
    private static gpsemulador mostCurrent = new gpsemulador();

    /**
     * Parses one comma-separated position sentence into the shared ini fields, then converts it by
     * the selected datum; always returns an empty string.
     */
    public static String impXyzModule(BA ba, String readxyz) throws Exception {
        ini.prexisoReceiver = 0;
        // Empty fields: the sentence carries no position
        if (s.countSeparators(ba, readxyz, ",,,") > 0) {
            BA.NumberToString(0);
            ini.zone = 0;
            ini.band = 0;
            // -1 marks the receiver as having no fix for this sentence.
            ini.prexisoReceiver = -1;
            ini.zone = 0;
            return "";
        }
        List linea = new List();
        linea = s.split(ba, readxyz, ",");
        // Needs at least 17 fields, since indexes up to 16 are read below.
        ini.zone = (int) s.parseNumber(ba, BA.ObjectToString(linea.Get(2)));
        ini.band = (int) s.parseNumber(ba, BA.ObjectToString(linea.Get(3)));
        ini.hemisphere = BA.ObjectToString(linea.Get(4));
        ini.latitude = s.parseNumber(ba, BA.ObjectToString(linea.Get(5)));
        ini.latitude = rgps.nmeaToDegrees(ba, ini.latitude);
        ini.latHemisphere = BA.ObjectToString(linea.Get(6));
        ini.longitude = s.parseNumber(ba, BA.ObjectToString(linea.Get(7)));
        ini.longitude = rgps.nmeaToDegrees(ba, ini.longitude);
        ini.lonHemisphere = BA.ObjectToString(linea.Get(8));
        ini.altitude = s.parseNumber(ba, BA.ObjectToString(linea.Get(9)));
        // The receiver altitude has ini.SplitDegrees removed before the user altitude offset.
        double d = ini.altitude;
        ini.altitude = d - ini.SplitDegrees;
        ini.geoid = s.parseNumber(ba, BA.ObjectToString(linea.Get(14)));
        ini.easting = s.parseNumber(ba, BA.ObjectToString(linea.Get(15)));
        ini.northing = s.parseNumber(ba, BA.ObjectToString(linea.Get(16)));
        // Hemisphere signs are applied before the offsets, so offsets are in signed degrees.
        if (ini.latHemisphere.equals("S")) {
            ini.latitude = ini.latitude * -1.0d;
        }
        if (ini.lonHemisphere.equals("W")) {
            ini.longitude = ini.longitude * -1.0d;
        }
        double d2 = ini.latitude;
        ini.latitude = d2 - ini.latOffset;
        double d3 = ini.longitude;
        ini.longitude = d3 - ini.lonOffset;
        double d4 = ini.altitude;
        ini.altitude = d4 - ini.altOffset;
        // Convert the position according to the selected datum
        if (ini.datum.equals("WGS84")) {
            rgps._geo_a_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 1, true);
        } else {
            if (ini.datum.equals("Rejilla_NTv2")) {
                rgps.pointModule(ba, ini.latitude, ini.longitude, ini.altitude, 1);
            } else {
                // Any other datum gets radians: for example, 40 degrees becomes 40 × π / 180 ≈
                // 0.698.
                rgps.radiansToXyz(ba, (ini.latitude * 3.141592653589793d) / 180.0d, (ini.longitude * 3.141592653589793d) / 180.0d, ini.altitude, 1, true);
            }
        }
        return "";
    }
}
