package topview174.es;
import anywheresoftware.b4a.BA;

// Converts a latitude and longitude into grid coordinates for the projection chosen in the
// settings, then applies unit scaling and the geoid correction.
public class rgps
{
    private static rgps mostCurrent = new rgps();
    // Central coordinate conversion. degrees -> current display grid (x,y,z).
    public static String _geo_a_xyz(BA ba, double _lat_gd, double _lon_gd,
        double _cota, int _estaciona, boolean _interpolaC) throws Exception
    {
        if ((_lat_gd < -90 || _lat_gd > 90) || (_lon_gd < -180 || _lon_gd > 180)
            || _lat_gd == 0 || _lon_gd == 0)
        {
            // A zero latitude or longitude is treated as no fix: z is set to -54 and no projection
            // runs.
            if (_lat_gd == 0 || _lon_gd == 0)
            {
                rgps.mostCurrent.pointModule.z = -54;
                return "";
            }
            // By operator precedence this reads as (lon in 180..360 and lat > -90) or lat < 90, so
            // any latitude below 90 reaches the wrap and the else branch runs only for latitudes
            // of 90 or more.
            if ((_lon_gd > 180 && _lon_gd < 360) && _lat_gd > -90 || _lat_gd < 90)
            {
                // Folds a 0..360 longitude into -180..0; for example 270 becomes -90.
                _lon_gd = -1 * (360 - _lon_gd);
            }
            else
            {
                rgps.mostCurrent.pointModule.z = -54;
                return "";
            }
        }

        // Each branch writes x, y and z into pointModule; a _proy_gps value outside 0..11 leaves
        // the previous values in place.
        if (rgps.mostCurrent.pointModule._proy_gps == 0)
        {
            _geo_a_utm(ba, _lat_gd, _lon_gd, _cota);
        }
        else if (rgps.mostCurrent.pointModule._proy_gps == 1)
        {
            _geo_a_lambert(ba, _lat_gd, _lon_gd, _cota);
        }
        else if (rgps.mostCurrent.pointModule._proy_gps == 2)
        {
            _geo_a_lambert2p(ba, _lat_gd, _lon_gd, _cota);
        }
        else if (rgps.mostCurrent.pointModule._proy_gps == 3)
        {
            _geo_a_mercator(ba, _lat_gd, _lon_gd, _cota);
        }
        else if (rgps.mostCurrent.pointModule._proy_gps == 4)
        {
            _geo_a_mercator1p(ba, _lat_gd, _lon_gd, _cota);
        }
        else if (rgps.mostCurrent.pointModule._proy_gps == 5)
        {
            _geo_a_omercator(ba, _lat_gd, _lon_gd, _cota);
        }
        else if (rgps.mostCurrent.pointModule._proy_gps == 6)
        {
            _geo_a_stereographic(ba, _lat_gd, _lon_gd, _cota);
        }
        else if (rgps.mostCurrent.pointModule._proy_gps == 7)
        {
            _geo_a_pstereographic(ba, _lat_gd, _lon_gd, _cota);
        }
        else if (rgps.mostCurrent.pointModule._proy_gps == 8)
        {
            _geo_a_pstereographic1p(ba, _lat_gd, _lon_gd, _cota);
        }
        else if (rgps.mostCurrent.pointModule._proy_gps == 9)
        {
            _geo_a_ups(ba, _lat_gd, _lon_gd, _cota);
        }
        else if (rgps.mostCurrent.pointModule._proy_gps == 10)
        {
            _geo_a_aeac(ba, _lat_gd, _lon_gd, _cota);
        }
        else if (rgps.mostCurrent.pointModule._proy_gps == 11)
        {
            _geo_a_cs(ba, _lat_gd, _lon_gd, _cota);
        }

        // units conversion (meters -> us feet)
        if (rgps.mostCurrent.pointModule.units == 1)
        {
            rgps.mostCurrent.pointModule.x = rgps.mostCurrent.pointModule.x
                * 3.280833333;
            rgps.mostCurrent.pointModule.y = rgps.mostCurrent.pointModule.y
                * 3.280833333;
            rgps.mostCurrent.pointModule.z = rgps.mostCurrent.pointModule.z
                * 3.280833333;
        }

        // The store happens after unit scaling but before the geoid correction, so the stored z is
        // the projected height, not the corrected one.
        if (_estaciona == 1)
        {
            _storePoint(ba, rgps.mostCurrent.pointModule.x,
                rgps.mostCurrent.pointModule.y,
                rgps.mostCurrent.pointModule.z);
        }

        // A _cota of exactly 0 skips the correction, so z keeps the projected value.
        if (_interpolaC && _cota != 0)
        {
            if (rgps.mostCurrent.pointModule._geoide_act)
            {
                // Subtracts the interpolated geoid value at the already scaled x,y from the raw
                // _cota, which itself is never unit scaled.
                rgps.mostCurrent.pointModule.z = _cota
                    - rgps.mostCurrent.geoContext.model._interpolar_cota(
                        rgps.mostCurrent.pointModule.x,
                        rgps.mostCurrent.pointModule.y);
            }
        }
        return "";
    }
}
