package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {
    private static rgps mostCurrent = new rgps();
    public static double _lambert_centralmeridian;
    public static double _lambert_falseeasting;
    public static double _lambert_falsenorthing;
    public static double _lambert_originlatitude;
    public static double _lambert_scalefactor;

    public static class _coordlla {
        public boolean IsInitialized;
        public double Lat = 0.0d;
        public double Lon = 0.0d;
        public double Alt = 0.0d;

        public void Initialize() {
            this.IsInitialized = true;
            this.Lat = 0.0d;
            this.Lon = 0.0d;
            this.Alt = 0.0d;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
    public static String _lambert_a_geo(BA ba, double x, double y, double z) throws Exception{
        lambertconformalconic _lcc = new lambertconformalconic();
        _coordlla _geo = new _coordlla();
        BA ba2;
        if (ba.processBA == null) {
            ba2 = ba;
        } else {
            ba2 = ba.processBA;
        }
        double d = mostCurrent.pointModule.semiMajorAxis;
        // The projection is rebuilt from the static _lambert_* settings on every call, so they
        // must be set before calling; angles go in as radians and the ellipsis takes inverse
        // flattening (e.g. flattening 1/298.257 passes 298.257).
        _lcc._initialize(ba2, d, 1.0d / mostCurrent.pointModule.flattening, (_lambert_centralmeridian * 3.141592653589793d) / 180.0d, (_lambert_originlatitude * 3.141592653589793d) / 180.0d, _lambert_falseeasting, _lambert_falsenorthing, _lambert_scalefactor);
        _geo = _lcc._toGeodetic(x, y);
        // _toGeodetic returns radians; pointModule receives degrees, which later steps convert
        // back to radians.
        mostCurrent.pointModule.latitude = (_geo.Lat * 180.0d) / 3.141592653589793d;
        mostCurrent.pointModule.longitude = (_geo.Lon * 180.0d) / 3.141592653589793d;
        mostCurrent.pointModule.height = z;
        // Datums other than WGS84 and the NTv2 grid are shifted to WGS84 through ECEF coordinates
        if (!mostCurrent.pointModule.datum.equals("WGS84")) {
            // Points on the NTv2 grid keep the projected geodetic values unchanged here.
            if (!mostCurrent.pointModule.datum.equals("Rejilla_NTv2")) {
                double d2 = mostCurrent.pointModule.latitude;
                double d3 = (d2 * 3.141592653589793d) / 180.0d;
                double d4 = mostCurrent.pointModule.longitude;
                // Each step writes its result into pointModule fields (x/y/z, then wgsX/wgsY/wgsZ,
                // then wgsLatitude...) that the next step reads, so the order is fixed.
                _geo_a_ecefdatum(ba, d3, (d4 * 3.141592653589793d) / 180.0d, mostCurrent.pointModule.height);
                double d5 = mostCurrent.pointModule.x;
                double d6 = mostCurrent.pointModule.y;
                _matriz_inv(ba, d5, d6, mostCurrent.pointModule.z);
                double d7 = mostCurrent.pointModule.wgsX;
                double d8 = mostCurrent.pointModule.wgsY;
                _ecef_a_geowgs84(ba, d7, d8, mostCurrent.pointModule.wgsZ);
                mostCurrent.pointModule.latitude = (mostCurrent.pointModule.wgsLatitude * 180.0d) / 3.141592653589793d;
                mostCurrent.pointModule.longitude = (mostCurrent.pointModule.wgsLongitude * 180.0d) / 3.141592653589793d;
                // The WGS84 result replaces the datum height taken from z.
                mostCurrent.pointModule.height = mostCurrent.pointModule.wgsHeight;
            }
        }
        _lcc = (lambertconformalconic) Common.Null;
        // Results are returned only through pointModule; the string is always empty.
        return "";
    }
}
