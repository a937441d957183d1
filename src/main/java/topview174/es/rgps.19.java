package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {

	private static rgps mostCurrent = new rgps();
	
	 /**
	  * The projection parameters are in degrees and held in shared static state. Every later call
	  * uses whatever values are set here at that moment.
	  */
	 public static double _stereographic_centralmeridian = 0;
	 public static double _stereographic_originlatitude = 0;
	 public static double _stereographic_falseeasting = 0;
	 public static double _stereographic_falsenorthing = 0;
	 
	 public static double _pstereographic_centralmeridian = 0;
	 public static double _pstereographic_standardparallel = 0;
	 public static double _pstereographic_falseeasting = 0;
	 public static double _pstereographic_falsenorthing = 0;
	 
	/**
	 * Holds projected output. Initialize sets an empty type and a zero easting and northing.
	 */
	public static class _mapprojectioncoordinates{
		public boolean IsInitialized;
		public String coordinateType;
		public double easting = 0;
		public double northing = 0;
		public void Initialize() {
			IsInitialized = true;
			coordinateType = "";
			easting = 0;
			northing = 0;
		}
		
		@Override
	    public String toString() {
	        return BA.TypeToString(this, false);
	    }
	}
	
public static String _geo_a_pstereographic1p(anywheresoftware.b4a.BA _ba,double _latitude,double _longitude,double _height) throws Exception{
topview174.es.rgps._mapprojectioncoordinates _coord = null;
topview174.es.polarstereographic1p _projection = null;
_projection = new topview174.es.polarstereographic1p();
_coord = new topview174.es.rgps._mapprojectioncoordinates();
// Flattening is passed as the reciprocal of the stored inverse flattening. An inverse flattening
// of 0 gives an infinite flattening. The central meridian and standard parallel are stored in
// degrees and converted to radians here.
_projection._initialize((_ba.processBA == null ? _ba : _ba.processBA),mostCurrent.pointModule._semimajoraxis,(double) 1.0/mostCurrent.pointModule._inverseflattening,(_pstereographic_centralmeridian*Common.PI)/180,(_pstereographic_standardparallel*Common.PI)/180,_pstereographic_falseeasting,_pstereographic_falsenorthing);
// Latitude and longitude arrive in degrees. The projection takes radians, so 40° becomes about
// 0.698.
_coord = _projection.project((_latitude*Common.PI)/180,(_longitude*Common.PI)/180);
mostCurrent.pointModule._easting = _coord.easting;
mostCurrent.pointModule._northing = _coord.northing;
// Height is copied through unchanged. Only the horizontal position is projected.
mostCurrent.pointModule._height = _height;
_projection = (topview174.es.polarstereographic1p) (Common.Null);
// The result goes into the shared point fields, not the return value, which is always empty.
return "";
}
public static String _geo_a_stereographic(anywheresoftware.b4a.BA _ba,double _latitude,double _longitude,double _height) throws Exception{
topview174.es.rgps._mapprojectioncoordinates _coord = null;
topview174.es.stereographic _projection = null;
_projection = new topview174.es.stereographic();
_coord = new topview174.es.rgps._mapprojectioncoordinates();
// The process-level BA is used when one exists, with the given BA as the fallback.
_projection._initialize((_ba.processBA == null ? _ba : _ba.processBA),mostCurrent.pointModule._semimajoraxis,(double) 1.0/mostCurrent.pointModule._inverseflattening,(_stereographic_centralmeridian*Common.PI)/180,(_stereographic_originlatitude*Common.PI)/180,_stereographic_falseeasting,_stereographic_falsenorthing);
_coord = _projection.project((_latitude*Common.PI)/180,(_longitude*Common.PI)/180);
mostCurrent.pointModule._easting = _coord.easting;
mostCurrent.pointModule._northing = _coord.northing;
mostCurrent.pointModule._height = _height;
_projection = (topview174.es.stereographic) (Common.Null);
return "";
}
public static String _geo_a_ups(anywheresoftware.b4a.BA _ba,double _latitude,double _longitude,double _height) throws Exception{
topview174.es.rgps._mapprojectioncoordinates _coord = null;
topview174.es.ups _projection = null;
_projection = new topview174.es.ups();
_coord = new topview174.es.rgps._mapprojectioncoordinates();
// UPS takes no parameters from this class, only the ellipsoid.
_projection._initialize((_ba.processBA == null ? _ba : _ba.processBA),mostCurrent.pointModule._semimajoraxis,(double) 1.0/mostCurrent.pointModule._inverseflattening);
_coord = _projection.project((_latitude*Common.PI)/180,(_longitude*Common.PI)/180);
mostCurrent.pointModule._easting = _coord.easting;
mostCurrent.pointModule._northing = _coord.northing;
mostCurrent.pointModule._height = _height;
_projection = (topview174.es.ups) (Common.Null);
return "";
}
}
