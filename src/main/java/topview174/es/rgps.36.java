package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {
    private static rgps mostCurrent = new rgps();

    public static class _coordlla {
        public double Alt;
        public boolean IsInitialized;
        public double Lat;
        public double Lon;

        public void Initialize() {
            IsInitialized = true;
            Lat = 0.0;
            Lon = 0.0;
            Alt = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    // Parámetros estáticos globales de la proyección polar estereográfica
    public static double _pstereographic_centralmeridian = 0.0;
    public static double _pstereographic_falseeasting = 0.0;
    public static double _pstereographic_falsenorthing = 0.0;
    public static double _pstereographic_scalefactor = 0.0;

    public static String _pstereographic_a_geo(BA ba, double easting, double northing, double height) throws Exception {
        rgps._coordlla coordenadas_lla = null;
        // Only the hemisphere's first character is used, passed to the projection as its character
        // code.
        byte b = (byte) Common.Asc(BA.ObjectToChar(s.getFirstChar(ba, ini.hemisphere, 1L)));

        polarstereographic pst = new polarstereographic();

        // Uses the process BA when there is one, otherwise the given BA. Flattening is derived
        // from its inverse, and the central meridian goes from degrees to radians.
        pst._initialize(
                (ba.processBA == null ? ba : ba.processBA),
                ini.semiMajorAxis,
                1.0 / ini.inverseFlattening,
                _pstereographic_centralmeridian * Common.cPI / 180.0,
                _pstereographic_scalefactor,
                b,
                _pstereographic_falseeasting,
                _pstereographic_falsenorthing
        );

        coordenadas_lla = pst.convert(easting, northing);

        // The projection returns radians; the results are stored in ini in degrees.
        ini.latitude = coordenadas_lla.Lat * 180.0 / Common.cPI;
        ini.longitude = coordenadas_lla.Lon * 180.0 / Common.cPI;
        ini.height = height;

        // Datum distinto de WGS84 y sin rejilla NTv2: se pasa a WGS84 a través de coordenadas ECEF
        if (!(ini.datum.equals("WGS84") ||
                ini.datum.equals("Rejilla_NTv2"))) {

            // The ECEF conversion takes radians, so the degrees just stored are converted back.
            double latitudRad = ini.latitude * Common.cPI / 180.0;
            double longitudRad = ini.longitude * Common.cPI / 180.0;

            _geo_a_ecefdatum(ba, latitudRad, longitudRad, ini.height);

            _matriz_inv(ba, ini.datumX, ini.datumY, ini.datumZ);

            _ecef_a_geowgs84(ba, ini.x, ini.y, ini.z);

            // For these datums, the WGS84 result replaces the projected latitude, longitude and
            // height.
            ini.latitude = ini.wgs84Latitude * 180.0 / Common.cPI;
            ini.longitude = ini.wgs84Longitude * 180.0 / Common.cPI;
            ini.height = ini.wgs84Height;
        }

        pst = null;
        // The return value is always empty; results are passed back only through the ini fields.
        return "";
    }
}
