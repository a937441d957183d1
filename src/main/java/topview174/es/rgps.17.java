package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

// Static projection settings and conversions from latitude/longitude (degrees) into Lambert and
// Mercator coordinates; the projected easting, northing and height are stored in the ini module.
public class rgps {
    private static rgps mostCurrent = new rgps();

    /**
     * Holds one projected result; Initialize sets an empty coordinate type and zero easting and
     * northing.
     */
    public static class _mapprojectioncoordinates {
        public boolean IsInitialized;
        public String coordinateType;
        public double easting;
        public double northing;

        public void Initialize() {
            this.IsInitialized = true;
            this.coordinateType = "";
            this.easting = 0.0d;
            this.northing = 0.0d;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * All settings are in degrees except false easting, false northing and scale factor, and they
     * start at zero until something assigns them.
     */
    public static double _lambert_centralmeridian = 0.0d;
    public static double _lambert_originlatitude = 0.0d;
    public static double _lambert_standardparallel1 = 0.0d;
    public static double _lambert_standardparallel2 = 0.0d;
    public static double _lambert_falseeasting = 0.0d;
    public static double _lambert_falsenorthing = 0.0d;
    public static double _lambert_scalefactor = 0.0d;
    public static double _mercator_centralmeridian = 0.0d;
    public static double _mercator_standardparallel = 0.0d;
    public static double _mercator_falseeasting = 0.0d;
    public static double _mercator_falsenorthing = 0.0d;
    public static double _mercator_scalefactor = 0.0d;

    public static String _geo_a_lambert(BA ba, double lat, double lon, double h) throws Exception {
        lambertconformalconic lambertConic = new lambertconformalconic();
        _mapprojectioncoordinates coord = new _mapprojectioncoordinates();

        // The ellipsoid is passed as semi-major axis plus flattening, so inverseFlattening must be
        // non-zero; 1.0 / 0 gives Infinity and every projected value becomes meaningless. Setting
        // angles are stored in degrees and converted to radians here, e.g. 3.0 degrees becomes
        // about 0.05236 radians.
        lambertConic._initialize(ba.processBA != null ? ba.processBA : ba, mostCurrent.pointModule.semiMajorAxis, 1.0d / mostCurrent.pointModule.inverseFlattening, (_lambert_centralmeridian * 3.141592653589793d) / 180.0d, (_lambert_originlatitude * 3.141592653589793d) / 180.0d, _lambert_falseeasting, _lambert_falsenorthing, _lambert_scalefactor);
        // The projection takes latitude first, then longitude, both in radians; swapping them
        // gives valid-looking but wrong coordinates.
        coord = lambertConic.project((lat * 3.141592653589793d) / 180.0d, (lon * 3.141592653589793d) / 180.0d);
        // Results go to shared static state rather than the return value, so callers must read
        // easting, northing and height right after the call, before another conversion overwrites
        // them.
        mostCurrent.pointModule.easting = coord.easting;
        mostCurrent.pointModule.northing = coord.northing;
        // Height is stored as given; no projection alters it.
        mostCurrent.pointModule.height = h;
        lambertConic = (lambertconformalconic) Common.Null;
        // The empty string is the only return value; the result is carried entirely by the shared
        // point module.
        return "";
    }

    public static String _geo_a_lambert2p(BA ba, double lat, double lon, double h) throws Exception {
        lambertconformalconic2p lambertConic2p = new lambertconformalconic2p();
        _mapprojectioncoordinates coord = new _mapprojectioncoordinates();

        // Unlike the one-parallel form, this projection takes both standard parallels and no scale
        // factor, so _lambert_scalefactor has no effect on this path.
        lambertConic2p._initialize(ba.processBA != null ? ba.processBA : ba, mostCurrent.pointModule.semiMajorAxis, 1.0d / mostCurrent.pointModule.inverseFlattening, (_lambert_centralmeridian * 3.141592653589793d) / 180.0d, (_lambert_originlatitude * 3.141592653589793d) / 180.0d, (_lambert_standardparallel1 * 3.141592653589793d) / 180.0d, (_lambert_standardparallel2 * 3.141592653589793d) / 180.0d, _lambert_falseeasting, _lambert_falsenorthing);
        coord = lambertConic2p.project((lat * 3.141592653589793d) / 180.0d, (lon * 3.141592653589793d) / 180.0d);
        mostCurrent.pointModule.easting = coord.easting;
        mostCurrent.pointModule.northing = coord.northing;
        mostCurrent.pointModule.height = h;
        lambertConic2p = (lambertconformalconic2p) Common.Null;
        return "";
    }

    public static String _geo_a_mercator(BA ba, double lat, double lon, double h) throws Exception {
        mercator mercatorProjection = new mercator();
        // The Mercator settings are shared with _geo_a_mercator1p, so changing them affects both
        // conversions.
        mercatorProjection._initialize(ba.processBA != null ? ba.processBA : ba, mostCurrent.pointModule.semiMajorAxis, 1.0d / mostCurrent.pointModule.inverseFlattening, (_mercator_centralmeridian * 3.141592653589793d) / 180.0d, (_mercator_standardparallel * 3.141592653589793d) / 180.0d, _mercator_falseeasting, _mercator_falsenorthing, _mercator_scalefactor);
        _mapprojectioncoordinates mapproj = new _mapprojectioncoordinates();
        mapproj = mercatorProjection.project((lat * 3.141592653589793d) / 180.0d, (lon * 3.141592653589793d) / 180.0d);
        mostCurrent.pointModule.easting = mapproj.easting;
        mostCurrent.pointModule.northing = mapproj.northing;
        mostCurrent.pointModule.height = h;
        mercatorProjection = (mercator) Common.Null;
        return "";
    }

    public static String _geo_a_mercator1p(BA ba, double lat, double lon, double h) throws Exception {
        mercator1p mercator1pProjection = new mercator1p();
        mercator1pProjection._initialize(ba.processBA != null ? ba.processBA : ba, mostCurrent.pointModule.semiMajorAxis, 1.0d / mostCurrent.pointModule.inverseFlattening, (_mercator_centralmeridian * 3.141592653589793d) / 180.0d, (_mercator_standardparallel * 3.141592653589793d) / 180.0d, _mercator_falseeasting, _mercator_falsenorthing, _mercator_scalefactor);
        _mapprojectioncoordinates mapproj = new _mapprojectioncoordinates();
        mapproj = mercator1pProjection.project((lat * 3.141592653589793d) / 180.0d, (lon * 3.141592653589793d) / 180.0d);
        mostCurrent.pointModule.easting = mapproj.easting;
        mostCurrent.pointModule.northing = mapproj.northing;
        mostCurrent.pointModule.height = h;
        mercator1pProjection = (mercator1p) Common.Null;
        return "";
    }

}
