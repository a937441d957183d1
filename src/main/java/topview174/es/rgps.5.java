package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps
{
    private static rgps mostCurrent = new rgps();

    public static class _coordlla
    {
        public boolean IsInitialized;
        public double Lat;
        public double Lon;
        public double Alt;

        public void Initialize()
        {
            IsInitialized = true;
            Lat = 0;
            Lon = 0;
            Alt = 0;
        }

        @Override
        public String toString()
        {
            return BA.TypeToString(this, false);
        }
    }

    public static double _aeac_centralmeridian = 0;
    public static double _aeac_originlatitude = 0;
    public static double _aeac_standardparallel1 = 0;
    public static double _aeac_standardparallel2 = 0;
    public static double _aeac_falseeasting = 0;
    public static double _aeac_falsenorthing = 0;

    public static String _aeac_a_geo(BA ba, double east, double north, double altit) throws Exception
    {
        _coordlla results = new _coordlla();
        albersequalareaconic aeac = new albersequalareaconic();

        // Looks up the code of the zone string's character at index 1 and discards the result, so
        // this line only has an effect if the lookup throws.
        Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings._charat(ba, mostCurrent.pointModule._zone,(long) (1))));
        // Albers equal-area conic projection, angles in radians
        aeac._initialize(ba.processBA != null ? ba.processBA : ba,mostCurrent.pointModule._semimajoraxis,1.0/mostCurrent.pointModule._scale,_aeac_centralmeridian*Common.Pi/180,_aeac_originlatitude*Common.Pi/180,_aeac_standardparallel1*Common.Pi/180,_aeac_standardparallel2*Common.Pi/180,_aeac_falseeasting,_aeac_falsenorthing);
        // The inverse projection returns Lat and Lon in radians, so they are converted to degrees
        // just below.
        results = aeac._togeodetic(east,north);
        // The result is written into shared pointModule fields rather than returned, and the
        // method itself always returns an empty string.
        mostCurrent.pointModule._latitude = results.Lat*180/Common.Pi;
        mostCurrent.pointModule._longitude = results.Lon*180/Common.Pi;
        mostCurrent.pointModule._altitude = altit;
        // Datums other than WGS84 and the NTv2 grid are converted to WGS84 through ECEF coordinates
        if ((mostCurrent.pointModule._datum_name).equals("WGS84") == false) {
            if ((mostCurrent.pointModule._datum_name).equals("Rejilla_NTv2") == false) {
                // The stored degrees are turned back into radians here because the ECEF step
                // expects angles in radians.
                _geo_a_ecefdatum(ba, mostCurrent.pointModule._latitude*Common.Pi/180,mostCurrent.pointModule._longitude*Common.Pi/180,mostCurrent.pointModule._altitude);
                _matriz_inv(ba, mostCurrent.pointModule._ecefdatumx,mostCurrent.pointModule._ecefdatumy,mostCurrent.pointModule._inverseparam);
                _ecef_a_geowgs84(ba, mostCurrent.pointModule._x,mostCurrent.pointModule._y,mostCurrent.pointModule._z);
                // These replace the local-datum values written above with the WGS84 result.
                mostCurrent.pointModule._latitude = mostCurrent.pointModule._wgs84latitude*180/Common.Pi;
                mostCurrent.pointModule._longitude = mostCurrent.pointModule._wgs84longitude*180/Common.Pi;
                mostCurrent.pointModule._altitude = mostCurrent.pointModule._wgs84altitude;
            };
        };
        aeac = (albersequalareaconic) Common.Null;
        return "";
    }

}
