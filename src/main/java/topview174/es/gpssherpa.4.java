package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssherpa {
    private static gpssherpa mostCurrent = new gpssherpa();

    /**
     * Parses a base-station line, converts its ECEF coordinates to latitude, longitude and
     * altitude, and stores them as the base position. Any exception is recorded and logged, the
     * stored base stays unchanged, and the result is always an empty string.
     */
    public static String _updatebaseposition(BA ba, String line) throws Exception {
        try {
            new List();
            // The second ";"-separated part holds the comma-separated ECEF coordinates
            String coordinatesText = BA.ObjectToString(s._split(ba, line, ";").Get(1));
            List coordinates = s._split(ba, coordinatesText, ",");
            // Coordinate list entries 1 to 3 are read, so the part needs at least four
            // comma-separated fields or Get throws into the catch below.
            double x = s._todouble(ba, BA.ObjectToString(coordinates.Get(1)));
            double y = s._todouble(ba, BA.ObjectToString(coordinates.Get(2)));
            double z = s._todouble(ba, BA.ObjectToString(coordinates.Get(3)));
            if (ini._datum.equals("WGS84")) {
                rgps._ecef_a_geodatum(ba, x, y, z);
            } else {
                // Convert on the WGS84 ellipsoid without datum shift, then restore the configured datum
                double semiMajorAxis = ini._semimajoraxis;
                double inverseFlattening = ini._inverseflattening;
                double datumDx = ini._datumdx;
                double datumDy = ini._datumdy;
                double datumDz = ini._datumdz;
                double datumRx = ini._datumrx;
                double datumRy = ini._datumry;
                double datumRz = ini._datumrz;
                double datumScale = ini._datumscale;
                // The conversion reads the ellipsoid and datum parameters from ini, so they are
                // overwritten with WGS84 values and zero shifts for this one call. If the
                // conversion throws, the restore below is skipped and the WGS84 values stay in
                // ini.
                ini._semimajoraxis = 6.378137E06;
                ini._inverseflattening = 298.257223563;
                ini._datumdx = 0.0;
                ini._datumdy = 0.0;
                ini._datumdz = 0.0;
                ini._datumrx = 0.0;
                ini._datumry = 0.0;
                ini._datumrz = 0.0;
                ini._datumscale = 0.0;
                rgps._ecef_a_geodatum(ba, x, y, z);
                // Restore every saved parameter so later conversions use the configured datum
                // again.
                ini._semimajoraxis = semiMajorAxis;
                ini._inverseflattening = inverseFlattening;
                ini._datumdx = datumDx;
                ini._datumdy = datumDy;
                ini._datumdz = datumDz;
                ini._datumrx = datumRx;
                ini._datumry = datumRy;
                ini._datumrz = datumRz;
                ini._datumscale = datumScale;
            }
            // Convert radians to degrees; for example 0.7 rad gives about 40.107 degrees.
            double latitude = ini._latituderad * 180.0 / 3.141592653589793;
            double longitude = ini._longituderad * 180.0 / 3.141592653589793;
            double height = ini._height;
            double heightAboveGeoid = height - ini._geoidheight;
            // Altitude is the ellipsoidal height minus the geoid height, minus the antenna height.
            double altitude = heightAboveGeoid - ini._antennaheight;
            // Warn when a stored base position exists and differs from the new one
            if (ini._baselatitude != 0.0 && ini._baselongitude != 0.0
                    && !(ini._baselatitude == latitude && ini._baselongitude == longitude)) {
                String message = "Las Coordenadas del GPS Base son distintas de las anteriores: " + s._newline;
                message = message + "--- Anteriores: ---" + s._newline;
                message = message + "Lat: " + rgps._formatcoordinate(ba, ini._baselatitude, "Lat") + s._newline;
                message = message + "Lon: " + rgps._formatcoordinate(ba, ini._baselongitude, "Lon") + s._newline;
                message = message + "Alt: " + s._formatnumber(ba, ini._basealtitude, 3, 15) + s._newline;
                message = message + "--- Nuevas: ---" + s._newline;
                message = message + "Lat: " + rgps._formatcoordinate(ba, latitude, "Lat") + s._newline;
                message = message + "Lon: " + rgps._formatcoordinate(ba, longitude, "Lon") + s._newline;
                message = message + "Alt: " + s._formatnumber(ba, altitude, 3, 15) + s._newline;
                Common.Msgbox(BA.ObjectToCharSequence(message), BA.ObjectToCharSequence("Atenci\u00f3n:"), ba);
            }
            ini._baselatitude = latitude;
            ini._baselongitude = longitude;
            ini._basealtitude = altitude;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3196280388", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }
}
