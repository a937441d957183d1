package topview174.es;
import anywheresoftware.b4a.BA;

public class rgps
{
	private static rgps mostCurrent = new rgps();
	
    public static double _mercator_centralmeridian = 0.0;
	public static double _mercator_standardparallel = 0.0;
	public static double _mercator_falseeasting = 0.0;
	public static double _mercator_falsenorthing = 0.0;
	public static double _mercator_scalefactor = 0.0;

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

	public static String _mercator_a_geo(BA _ba, double _this_mercator_northing,double _this_mercator_easting, double _this_mercator_height) throws Exception{
		topview174.es.mercator _m = new topview174.es.mercator();
		// Central meridian and standard parallel are held in degrees but passed in radians, e.g.
		// 3° becomes 3·π/180 ≈ 0.05236. The second argument is flattening, the reciprocal of the
		// stored inverse flattening.
		_m._initialize(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._pointmodule._semimajoraxis,(1/mostCurrent._pointmodule._inverseflattening),(_mercator_centralmeridian*3.1415926535897931)/180,(_mercator_standardparallel*3.1415926535897931)/180,_mercator_falseeasting,_mercator_falsenorthing,_mercator_scalefactor);
        topview174.es.rgps._coordlla _o = new topview174.es.rgps._coordlla();
		_o = _m._togeographic(_this_mercator_northing,_this_mercator_easting);
		// The projection returns radians; these results are written back to the shared point
		// module in degrees.
		mostCurrent._pointmodule._latitude = (_o.Lat*180)/3.1415926535897931;
		mostCurrent._pointmodule._longitude = (_o.Lon*180)/3.1415926535897931;
		mostCurrent._pointmodule._height = _this_mercator_height;
		// Only datums other than WGS84 and Rejilla_NTv2 take the ECEF transform; both named datums
		// keep the projected coordinates as they are.
		if (!(mostCurrent._pointmodule._datumname.equals("WGS84")) && !(mostCurrent._pointmodule._datumname.equals("Rejilla_NTv2")))
		{
			// datum geographic -> datum ECEF -> WGS84 ECEF -> WGS84 geographic
			_geo_a_ecefdatum(_ba, (mostCurrent._pointmodule._latitude*3.1415926535897931)/180, (mostCurrent._pointmodule._longitude*3.1415926535897931)/180, mostCurrent._pointmodule._height);
			// Must run after _geo_a_ecefdatum, since it reads the datum ECEF values that call
			// stores.
			_matriz_inv(_ba, mostCurrent._pointmodule._ecefdatumx, mostCurrent._pointmodule._ecefdatumy, mostCurrent._pointmodule._ecefdatumz);
			_ecef_a_geowgs84(_ba, mostCurrent._pointmodule._ecefx, mostCurrent._pointmodule._ecefy, mostCurrent._pointmodule._ecefz);
			mostCurrent._pointmodule._latitude = (mostCurrent._pointmodule._wgs84latitude*180)/3.1415926535897931;
			mostCurrent._pointmodule._longitude = (mostCurrent._pointmodule._wgs84longitude*180)/3.1415926535897931;
			mostCurrent._pointmodule._height = mostCurrent._pointmodule._wgs84height;
		}
		_m = null;
		// Results are returned only through the point module fields; the string is always empty.
		return "";
	}

}
