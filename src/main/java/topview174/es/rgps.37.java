package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps
{
	 public static class _coordlla {
		 public boolean IsInitialized;
		 public double Lat;
		 public double Lon;
		 public double Alt;
		 public void Initialize() {
			 IsInitialized = true;
			 Lat = 0;
			 Lon = 0;
			 Alt = 0;
		 }
		 @Override
		 public String toString() {
			 return BA.TypeToString(this, false);
		 }}
	 
	private static rgps mostCurrent = new rgps();

	public static double _pstereographic_centralmeridian = 0;
	public static double _pstereographic_standardparallel = 0;
	public static double _pstereographic_falseeasting = 0;
	public static double _pstereographic_falsenorthing = 0;

	public static String _pstereographic1p_a_geo(BA ba,double x,double y,double z)throws Exception{

		polarstereographic1p polar1p = new polarstereographic1p();
		_coordlla _plla = new _coordlla();
		
		// Angles go to the projection in radians and the flattening as 1/inverse flattening; for
		// example, an inverse flattening of 298.257223563 gives a flattening of about 0.0033528.
		polar1p._initialize(((ba.processBA == null)? ba:ba.processBA),mostCurrent._pointmodule._semimajoraxis,1.0/mostCurrent._pointmodule._inverseflattening,(_pstereographic_centralmeridian*3.1415926535897932384626433832795)/180 ,(_pstereographic_standardparallel*3.1415926535897932384626433832795)/180 ,_pstereographic_falseeasting,_pstereographic_falsenorthing);
		// The returned Lat and Lon are in radians, so they are converted back to degrees before
		// being stored in the point module.
		_plla =polar1p._togeographic(x,y);
		mostCurrent._pointmodule._latitude = (_plla.Lat*180)/3.1415926535897932384626433832795;
		mostCurrent._pointmodule._longitude = (_plla.Lon*180)/3.1415926535897932384626433832795;
		mostCurrent._pointmodule._altitude = z;
		// Datums other than WGS84 and the NTv2 grid are shifted to WGS84 through ECEF coordinates
		if (!mostCurrent._pointmodule._datumName.equals("WGS84") && !mostCurrent._pointmodule._datumName.equals("Rejilla_NTv2")) {
			// The conversion takes radians, so the degrees just stored are converted back first.
			_geo_a_ecefdatum(ba,(mostCurrent._pointmodule._latitude * 3.1415926535897932384626433832795)/ 180, (mostCurrent._pointmodule._longitude* 3.1415926535897932384626433832795)/180, mostCurrent._pointmodule._altitude);
			// This call relies on the ECEF values written by the previous step; the next call
			// reads the WGS84 ECEF values it leaves behind.
			_matriz_inv(ba,mostCurrent._pointmodule._ecef_x ,mostCurrent._pointmodule._ecef_y,mostCurrent._pointmodule._ecef_z);
			_ecef_a_geowgs84(ba,mostCurrent._pointmodule._ecefwgs84_x,mostCurrent._pointmodule._ecefwgs84_y ,mostCurrent._pointmodule._ecefwgs84_z);
			mostCurrent._pointmodule._latitude =(mostCurrent._pointmodule._wgs84lat *180)/3.1415926535897932384626433832795;
			mostCurrent._pointmodule._longitude = (mostCurrent._pointmodule._wgs84lon*180)/3.1415926535897932384626433832795;
			mostCurrent._pointmodule._altitude = mostCurrent._pointmodule._wgs84alt;
		}

		polar1p = (polarstereographic1p) Common.Null;
		// The result is returned through the point module fields; the return value is always
		// empty.
		return "";
	}
}
