package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {
    /**
     * Writes the result into pointModule latitude, longitude and height instead of returning it;
     * the returned string is always empty.
     */
    public static String _mercator1p_a_geo(final BA ba, final double x, final double y, final double h) throws Exception{
        mercator1p fun1 = new mercator1p();
        final BA ba1 = ba.processBA == null ? ba : ba.processBA;
        rgps._coordlla geog = new rgps._coordlla();
        // Angles go in as radians and the radius is passed as its reciprocal; e.g. a central
        // meridian of 90 degrees becomes about 1.5708.
        fun1._initialize(ba1, mostCurrent.pointModule.elevation, 1 / mostCurrent.pointModule.radius, rgps._mercator_centralmeridian * Math.PI / 180, rgps._mercator_standardparallel * Math.PI / 180, rgps._mercator_falseeasting, rgps._mercator_falsenorthing, rgps._mercator_scalefactor);
        geog = fun1._toGeo(x, y);
        double lat = geog.Lat, lon = geog.Lon;
        // The projection returns radians; pointModule stores degrees.
        mostCurrent.pointModule.latitude = lat * 180 / Math.PI;
        mostCurrent.pointModule.longitude = lon * 180 / Math.PI;
        mostCurrent.pointModule.height = h;
        
        // Local datums are converted to WGS84 through ECEF coordinates
        if ((mostCurrent.pointModule.datum.equals("WGS84") || mostCurrent.pointModule.datum.equals("Rejilla_NTv2")) == false){
            _geo_a_ecefdatum(ba, mostCurrent.pointModule.latitude * Math.PI / 180, mostCurrent.pointModule.longitude * Math.PI / 180, mostCurrent.pointModule.height);
            // Order matters: each step reads fields the previous call wrote on pointModule, so
            // geographic to ECEF, then the inverse transform, then ECEF back to WGS84 geographic.
            _matriz_inv(ba, mostCurrent.pointModule.ecefX, mostCurrent.pointModule.ecefY, mostCurrent.pointModule.ecefZ);
            _ecef_a_geowgs84(ba, mostCurrent.pointModule.wgsX, mostCurrent.pointModule.wgsY, mostCurrent.pointModule.wgsZ);
            mostCurrent.pointModule.latitude = mostCurrent.pointModule.wgsLatitude * 180 / Math.PI;
            mostCurrent.pointModule.longitude = mostCurrent.pointModule.wgsLongitude * 180 / Math.PI;
            mostCurrent.pointModule.height = mostCurrent.pointModule.wgsHeight;
        }
		fun1 = (mercator1p) Common.Null;
        return "";
    }
    public static boolean _mygprs_trabajando = false;
    public static String _mygprs_connected(final BA ba, final boolean connected) throws Exception{
        if (connected){
            // Tracks the last reported connection state.
            _mygprs_trabajando = true;
        }
        else{
            _mygprs_trabajando = false;
        }
        return "";
    }
    private static rgps mostCurrent = new rgps();
    public static double _mercator_centralmeridian=0;
    public static double _mercator_standardparallel=0;
    public static double _mercator_falseeasting=0;
    public static double _mercator_falsenorthing=0;
    public static double _mercator_scalefactor=0;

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
}
