package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {
    private static rgps mostCurrent = new rgps();
    public static double _cs_centralmeridian = 0.0;
    public static double _cs_originlatitude = 0.0;
    public static double _cs_falseeasting = 0.0;
    public static double _cs_falsenorthing = 0.0;

    /**
     * Fields are public with Lat, Lon and Alt; Initialize sets IsInitialized and zeroes all three.
     * The inverse projection's Lat and Lon are read as radians.
     */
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

    /**
     * Inverse Cassini-Soldner: converts easting/northing into geographic latitude, longitude and
     * altitude, stored as degrees in the ini fields. The return value is always an empty string,
     * so callers must read ini for the result.
     */
    public static String _cs_a_geo(BA ba, double easting, double northing, double height) throws Exception {
        cassinisoldner csProjection = new cassinisoldner();
        new _coordlla();
        rgps mostCurrent = rgps.mostCurrent;
        s fileStrings = mostCurrent.fileStrings;
        ini registry = mostCurrent.pointModule;
        Common.Asc(BA.ObjectToChar(s.left(ba,
                ini.zoneCode,
                1L)));
        BA processBa = ba.processBA == null ? ba : ba.processBA;
        ini registry2 = rgps.mostCurrent.pointModule;
        double radius = ini.semiMajorAxis;
        ini registry3 = rgps.mostCurrent.pointModule;
        // The projection takes flattening, not its inverse, so 1/inverseFlattening is passed;
        // 298.257 gives about 0.003353. Meridian and origin latitude are held in degrees and
        // converted to radians here.
        csProjection._initialize(processBa, radius,
                1.0
                / ini.inverseFlattening,
                _cs_centralmeridian * 3.141592653589793 / 180.0, _cs_originlatitude * 3.141592653589793 / 180.0,
                _cs_falseeasting, _cs_falsenorthing);
        _coordlla coord = csProjection.inverse(easting,
                northing);
        double latitudeRad = coord.Lat;
        double longitudeRad = coord.Lon;
        ini registry4 = rgps.mostCurrent.pointModule;
        // The inverse returns radians; ini stores degrees, e.g. 0.7 rad becomes about 40.107
        // degrees.
        ini.latitude = latitudeRad
                * 180.0 / 3.141592653589793;
        ini registry5 = rgps.mostCurrent.pointModule;
        ini.longitude = longitudeRad
                * 180.0 / 3.141592653589793;
        ini registry6 = rgps.mostCurrent.pointModule;
        ini.altitude = height;
        ini registry7 = rgps.mostCurrent.pointModule;
        // WGS84 and Rejilla_NTv2 keep the projected result unchanged; every other datum value goes
        // through the ECEF shift below. Comparison is exact and case-sensitive.
        if (!ini.datum.equals("WGS84")) {
            ini registry8 = rgps.mostCurrent.pointModule;
            if (!ini.datum.equals("Rejilla_NTv2")) {
                // Other datums: geographic -> ECEF, datum shift, then back to WGS84 geographic.
                ini registry9 = rgps.mostCurrent.pointModule;
                double latRad = ini.latitude
                        * 3.141592653589793 / 180.0;
                ini registry10 = rgps.mostCurrent.pointModule;
                double lonRad = ini.longitude
                        * 3.141592653589793 / 180.0;
                ini registry11 = rgps.mostCurrent.pointModule;
                // Order matters: each step writes ini fields (ecefX/Y/Z, then wgsX/Y/Z, then
                // wgsLatitude/Longitude/Altitude) that the next step reads.
                _geo_a_ecefdatum(ba, latRad, lonRad,
                        ini.altitude);
                ini registry12 = rgps.mostCurrent.pointModule;
                double altitudeRad = ini.ecefX;
                ini registry13 = rgps.mostCurrent.pointModule;
                double scaleRad = ini.ecefY;
                ini registry14 = rgps.mostCurrent.pointModule;
                _matriz_inv(ba, altitudeRad, scaleRad,
                        ini.ecefZ);
                ini registry15 = rgps.mostCurrent.pointModule;
                double ecefX = ini.wgsX;
                ini registry16 = rgps.mostCurrent.pointModule;
                double ecefY = ini.wgsY;
                ini registry17 = rgps.mostCurrent.pointModule;
                _ecef_a_geowgs84(ba, ecefX, ecefY,
                        ini.wgsZ);
                ini registry18 = rgps.mostCurrent.pointModule;
                // wgsLatitude and wgsLongitude are multiplied by 180/pi, so they are radians.
                ini.latitude = ini.wgsLatitude
                        * 180.0 / 3.141592653589793;
                ini registry19 = rgps.mostCurrent.pointModule;
                ini.longitude = ini.wgsLongitude
                        * 180.0 / 3.141592653589793;
                ini registry20 = rgps.mostCurrent.pointModule;
                ini.altitude = ini.wgsAltitude;
            }
        }
        cassinisoldner cassinisoldner2 = (cassinisoldner) Common.Null;
        return "";
    }
}
