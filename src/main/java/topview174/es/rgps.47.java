package topview174.es;
import anywheresoftware.b4a.BA;

public class rgps
{
    //private static variables
    private static rgps mostCurrent = new rgps();
    /**
     * Angles in degrees, offsets in the units of ini.semiMajorAxis; read on every conversion, so
     * set them first.
     */
    public static double _stereographic_centralmeridian = 0.0;
    public static double _stereographic_originlatitude = 0.0;
    public static double _stereographic_falseeasting = 0.0;
    public static double _stereographic_falsenorthing = 0.0;

    public static class _coordlla {
        public double Alt;
        public boolean IsInitialized;
        public double Lat;
        public double Lon;

        public void Initialize() {
            IsInitialized = true;
            Lat = 0;
            Lon = 0;
            Alt = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static String _stereographic_a_geo(BA ba, double N, double E, double h) throws Exception {
        //converts points coordinates considering that they were expressed according to the stereographic projection
        stereographic st = new stereographic();
        _coordlla coord1 = new _coordlla();
        // Angles are handed over in radians (degrees times PI/180) and the scale is passed as the
        // reciprocal of ini.scaleFactor, so a scaleFactor of zero gives an infinite value here.
        st._initialize(ba.processBA == null ? ba : ba.processBA,ini.semiMajorAxis,1.0/ini.scaleFactor,_stereographic_centralmeridian * Math.PI/180,_stereographic_originlatitude * Math.PI/180,_stereographic_falseeasting,_stereographic_falsenorthing);
        // N goes in as the first argument and E as the second; the returned Lat and Lon are in
        // radians.
        coord1 = st._toGeographic(N, E);
        //geographic coordinates in degrees
        ini.latitude = coord1.Lat * 180.0 / Math.PI;
        ini.longitude = coord1.Lon * 180.0 / Math.PI;
        ini.altitude = h;
        //other datums are transformed to WGS84 through ECEF coordinates
        if (!ini.datum.equals("WGS84") && !ini.datum.equals("Rejilla_NTv2"))
        {
            //geographic to ECEF coordinates in the current datum
            _geo_a_ecefdatum(ba, ini.latitude * Math.PI / 180, ini.longitude * Math.PI / 180, ini.altitude);
            //inverse datum transformation of the ECEF coordinates
            _matriz_inv(ba, ini.ecefX, ini.ecefY, ini.ecefZ);
            //full conversion ECEF to geographic coordinates
            _ecef_a_geowgs84(ba, ini.wgs84X, ini.wgs84Y, ini.wgs84Z);
            // The final result replaces the stereographic values in ini, converted back from
            // radians to degrees.
            ini.latitude = ini.wgs84Latitude * 180.0 / Math.PI;
            ini.longitude = ini.wgs84Longitude * 180.0 / Math.PI;
            ini.altitude = ini.wgs84Altitude;
        }
        st = null;
        // The result is left in ini.latitude, ini.longitude and ini.altitude; the returned string
        // is always empty.
        return "";
    }
}
