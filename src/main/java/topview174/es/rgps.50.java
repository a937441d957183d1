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
            Lat = 0.0;
            Lon = 0.0;
            Alt = 0.0;
        }
        @Override
        public String toString()
        {
            return BA.TypeToString(this, false);
        }
    }

    // Converts UTM coordinates into geographic ones (degrees) and stores them in ini.
    // A zone of 0 or less is derived from the current longitude and the zone width.
    public static String _utm_a_geo(BA ba, double _easting, double _northing, double _height, int _zone, String _hemisphere) throws Exception
    {
        try
        {
            transversemercator _tm = new transversemercator();
            // First zone whose central meridian is computed without wrapping around
            double _firsteastzone = ini._zonewidth == 6.0 ? 31.0 : 0.0;
            if (ini._zonewidth == 3.0)
            {
                _firsteastzone = 61.0;
            }
            if (_zone <= 0)
            {
                int _offset;
                if (ini._longitude < 0.0)
                {
                    if (ini._zonewidth == 6.0)
                    {
                        _offset = s._truncate(ba, ini._longitude / ini._zonewidth) - 1;
                    }
                    else
                    {
                        _offset = 0;
                    }
                    if (ini._zonewidth == 3.0)
                    {
                        // For 3-degree zones the offset is rounded to 0 decimals rather than
                        // truncated, overwriting the value set just above.
                        _offset = (int) Double.parseDouble(Common.NumberFormat(ini._longitude / ini._zonewidth, 0, 0));
                    }
                }
                else
                {
                    if (ini._zonewidth == 6.0)
                    {
                        _offset = s._truncate(ba, ini._longitude / ini._zonewidth);
                    }
                    else
                    {
                        _offset = 0;
                    }
                    if (ini._zonewidth == 3.0)
                    {
                        _offset = (int) Double.parseDouble(Common.NumberFormat(ini._longitude / ini._zonewidth, 0, 0));
                    }
                }
                // This also writes the derived zone back into ini. Example: width 6, longitude 15
                // gives 2.5; an offset of 2 makes zone 2 + 30 + 1 = 33.
                ini._zone = (int) (_offset + 180.0 / ini._zonewidth + 1.0);
                _zone = ini._zone;
            }
            double _centralmeridian;
            if (_zone >= _firsteastzone)
            {
                // Example with 6-degree zones: zone 31 gives 186 - 183 = 3 degrees, and zone 30
                // below gives 180 + 177 - 360 = -3, so the two branches meet at the boundary.
                _centralmeridian = ini._zonewidth * _zone - 183.0;
            }
            else
            {
                _centralmeridian = ini._zonewidth * _zone + 177.0 - 360.0;
            }
            // A null hemisphere throws here and ends in the catch block.
            String _hemisphereupper = _hemisphere.toUpperCase();
            // A nonzero configured central meridian overrides the one derived from the zone.
            if (ini._utm_centralmeridian != 0.0)
            {
                _centralmeridian = ini._utm_centralmeridian;
            }
            double _falsenorthing;
            if (ini._utm_latorigen == 0.0)
            {
                if (ini._utm_centralmeridian == 0.0)
                {
                    // Standard UTM: false northing only applies to the southern hemisphere
                    if (_hemisphereupper.equals("SUR"))
                    {
                        _falsenorthing = ini._falsenorthing;
                    }
                    else
                    {
                        _falsenorthing = 0.0;
                    }
                }
                else
                {
                    _falsenorthing = ini._falsenorthing;
                }
            }
            else
            {
                _falsenorthing = ini._falsenorthing;
            }
            _coordlla _coords = new _coordlla();
            BA _processba = ba.processBA == null ? ba : ba.processBA;
            // The projection takes the flattening rather than its inverse, and takes angles in
            // radians.
            _tm._initialize(_processba, ini._semimajoraxis, 1.0 / ini._invflattening, _centralmeridian * Common.PI / 180.0, ini._utm_latorigen * Common.PI / 180.0, ini._falseeasting, _falsenorthing, ini._geoutm_k);
            _coords = _tm._inverse(_easting, _northing);
            // The inverse projection returns radians, and ini stores degrees.
            ini._latitude = _coords.Lat * 180.0 / Common.PI;
            ini._longitude = _coords.Lon * 180.0 / Common.PI;
            ini._altitude = _height;
            // Datums other than WGS84 and the NTv2 grid are shifted through ECEF coordinates
            if (!ini._datum.equals("WGS84"))
            {
                if (!ini._datum.equals("Rejilla_NTv2"))
                {
                    // These three steps must run in this order, because each one reads the ini
                    // fields written by the one before it.
                    _geo_a_ecefdatum(ba, ini._latitude * Common.PI / 180.0, ini._longitude * Common.PI / 180.0, ini._altitude);
                    _matriz_inv(ba, ini._ecefx, ini._ecefy, ini._ecefz);
                    _ecef_a_geowgs84(ba, ini._wgs84x, ini._wgs84y, ini._wgs84z);
                    ini._latitude = ini._wgs84lat * 180.0 / Common.PI;
                    ini._longitude = ini._wgs84lon * 180.0 / Common.PI;
                    ini._altitude = ini._wgs84alt;
                    return "";
                }
            }
            return "";
        }
        catch (Exception e)
        {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3282001475", BA.ObjectToString(Common.LastException(ba)), 0);
            return "";
        }
    }
}
