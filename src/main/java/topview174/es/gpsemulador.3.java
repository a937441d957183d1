package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsemulador {
    private static gpsemulador mostCurrent = new gpsemulador();

    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    // Converts decimal degrees into the NMEA ddmm.mmmm form (sign dropped).
    public static double degreesToMinutes(BA ba, double degrees) throws Exception {
        double absolute = Common.Abs(degrees);
        long wholeDegrees = s.truncate(ba, absolute);
        // Example: 37.5 degrees gives 100 * 37 + 0.5 * 60 = 3730.0. Negative input gives the same
        // result as positive.
        return (int) (100L * wholeDegrees) + (absolute - wholeDegrees) * 60.0;
    }

    // Parses a fixed sample $PASHR position sentence into the shared position values.
    public static String processSentence(BA ba) throws Exception {
        List list = new List();
        list = s.split(ba, "$PASHR,CPD,POS,3722.2432438,N,530.5438423,W,+34.5672,ff", ",");
        // Split fields: 3 is latitude, 4 its hemisphere, 5 longitude, 6 its hemisphere, 7
        // altitude.
        ini.latitude = BA.ObjectToNumber(list.Get(3));
        ini.latitude = rgps.nmeaToDegrees(ba, ini.latitude);
        ini.latHemisphere = BA.ObjectToString(list.Get(4));
        ini.longitude = BA.ObjectToNumber(list.Get(5));
        ini.longitude = rgps.nmeaToDegrees(ba, ini.longitude);
        ini.lonHemisphere = BA.ObjectToString(list.Get(6));
        ini.altitude = BA.ObjectToNumber(list.Get(7));
        // Altitude is reduced by heightOffset before being stored.
        ini.altitude = ini.altitude - ini.heightOffset;
        // The last* values are copied before the hemisphere sign is applied, so they always hold
        // unsigned magnitudes while latitude and longitude end up signed.
        ini.lastLatitude = ini.latitude;
        ini.lastLongitude = ini.longitude;
        ini.lastAltitude = ini.altitude;
        if (ini.latHemisphere.equals("S")) {
            ini.latitude *= -1.0;
        }
        if (ini.lonHemisphere.equals("W")) {
            ini.longitude *= -1.0;
        }
        return "";
    }
}
