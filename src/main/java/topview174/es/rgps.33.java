package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps
{
    /**
     * Converts oblique Mercator grid coordinates (m, per) plus ellipsoidal height to geographic
     * degrees in pointModule; always returns "". Results go to shared state, not the return value.
     */
    public static String _omercator_a_geo(BA ba, double m, double per, double elip) throws Exception
    {
        // Azimuth exactly zero selects the two-point form (two lines through latitude1/longitude1
        // and latitude2/longitude2); any other azimuth uses the origin-and-azimuth form.
        if (_omercator_azimuth == 0.000)
        {
            obliquemercator obsoblique = new obliquemercator();
            BA Me;
            // Initialization needs the process-level BA when one exists, falling back to the
            // passed one.
            Me = ba.processBA == null ? ba : ba.processBA;
            // Flattening is passed as 1/inverseFlattening, so inverseFlattening must be nonzero;
            // all angles go in as radians, e.g. 45 degrees becomes 0.7854.
            obsoblique._initialize(Me, mostCurrent.pointModule.semiMajorAxis, (1 / mostCurrent.pointModule.inverseFlattening), (_omercator_originlatitude * Common.PI / 180), (_omercator_longitude1 * Common.PI / 180), (_omercator_latitude1 * Common.PI / 180), (_omercator_longitude2 * Common.PI / 180), (_omercator_latitude2 * Common.PI / 180), _omercator_falseeasting, _omercator_falsenorthing, _omercator_scalefactor);
            rgps._coordlla _rs = new rgps._coordlla();
            _rs = obsoblique._convert_to_geo(m, per);
            // The converter works in radians, so results are turned back into degrees before
            // storing.
            mostCurrent.pointModule.latitude = (_rs.Lat * 180 / Common.PI);
            mostCurrent.pointModule.longitude = (_rs.Lon * 180 / Common.PI);
            mostCurrent.pointModule.height = elip;
            obsoblique = (obliquemercator) (Common.Null);
        }
        else
        {
            obliquemercator2 object1 = new obliquemercator2();
            BA utm;
            utm = ba.processBA == null ? ba : ba.processBA;
            object1._initialize(utm, mostCurrent.pointModule.semiMajorAxis, (1 / mostCurrent.pointModule.inverseFlattening), (_omercator_originlatitude * Common.PI / 180), (_omercator_originlongitude * Common.PI / 180), (_omercator_azimuth * Common.PI / 180), _omercator_falseeasting, _omercator_falsenorthing, _omercator_scalefactor);
            rgps._coordlla _rs = new rgps._coordlla();
            _rs = object1._convert_to_geo(m, per);
            mostCurrent.pointModule.latitude = (_rs.Lat * 180 / Common.PI);
            mostCurrent.pointModule.longitude = (_rs.Lon * 180 / Common.PI);
            mostCurrent.pointModule.height = elip;
            object1 = (obliquemercator2) (Common.Null);
        }
        // Shift from the local datum to WGS84 through ECEF coordinates
        if ((mostCurrent.pointModule.datumName.equals("WGS84") == false && mostCurrent.pointModule.datumName.equals("Rejilla_NTv2") == false))
        {
            // Order matters: geographic to ECEF on the local datum, then the inverse datum
            // transform, then ECEF back to WGS84 geographic, each step reading the previous step's
            // results from pointModule.
            _geo_a_ecefdatum(ba, (mostCurrent.pointModule.latitude * Common.PI / 180), (mostCurrent.pointModule.longitude * Common.PI / 180), mostCurrent.pointModule.height);
            _matriz_inv(ba, (mostCurrent.pointModule.datumX), (mostCurrent.pointModule.datumY), mostCurrent.pointModule.datumMatrix);
            _ecef_a_geowgs84(ba, (mostCurrent.pointModule.x), mostCurrent.pointModule.y, mostCurrent.pointModule.z);
            // wgs84Latitude and wgs84Longitude are in radians and overwrite the local-datum
            // values.
            mostCurrent.pointModule.latitude = (mostCurrent.pointModule.wgs84Latitude * 180 / Common.PI);
            mostCurrent.pointModule.longitude = (mostCurrent.pointModule.wgs84Longitude * 180 / Common.PI);
            mostCurrent.pointModule.height = mostCurrent.pointModule.wgs84Height;
        }
        return "";
    }

    public static class _coordlla
    {
        public double Alt;
        public boolean IsInitialized;
        public double Lat;
        public double Lon;

        public void Initialize()
        {
            this.IsInitialized = true;
            this.Lat = 0.0;
            this.Lon = 0.0;
            this.Alt = 0.0;
        }

        @Override
        public String toString()
        {
            return BA.TypeToString(this, false);
        }
    }

    private static rgps mostCurrent = new rgps();
    public static double _omercator_azimuth = 0.0;
    public static double _omercator_falseeasting = 0.0;
    public static double _omercator_falsenorthing = 0.0;
    public static double _omercator_latitude1 = 0.0;
    public static double _omercator_latitude2 = 0.0;
    public static double _omercator_longitude1 = 0.0;
    public static double _omercator_longitude2 = 0.0;
    public static double _omercator_originlatitude = 0.0;
    public static double _omercator_originlongitude = 0.0;
    public static double _omercator_scalefactor = 0.0;

}
