package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {
private static rgps mostCurrent = new rgps();
public static class _mapprojectioncoordinates{
public boolean IsInitialized;
public String coordinateType;
public double easting;
public double northing;
public void Initialize() {
IsInitialized = true;
coordinateType = "";
easting = 0;
northing = 0;
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
}}

/**
 * These projection parameters are shared static state in degrees and metres, and must be set
 * before a geo_a call reads them.
 */
public static double _omercator_originlatitude = 0;
public static double _omercator_originlongitude = 0;
public static double _omercator_azimuth = 0;
public static double _omercator_longitude1 = 0;
public static double _omercator_latitude1 = 0;
public static double _omercator_longitude2 = 0;
public static double _omercator_latitude2 = 0;
public static double _omercator_falseeasting = 0;
public static double _omercator_falsenorthing = 0;
public static double _omercator_scalefactor = 0;
public static double _pstereographic_centralmeridian = 0;
public static double _pstereographic_falseeasting = 0;
public static double _pstereographic_falsenorthing = 0;
public static double _pstereographic_scalefactor = 0;
public static String  _geo_a_omercator(BA ba, double _latitude,double _longitude,double _height) throws Exception{
obliquemercator _omercator_mercator = null;
obliquemercator2 _omercator_mercator2 = null;
_mapprojectioncoordinates _omercator_projectedcoordinates = null;
// a zero azimuth selects the two-point form of the oblique Mercator projection
if ((_omercator_azimuth==0)) { 
_omercator_mercator = new obliquemercator();
// Angles go in as radians and the flattening as 1/inverseFlattening, so an inverseFlattening of
// 298.257 gives about 0.0033528; a zero inverseFlattening yields infinity rather than an
// exception.
_omercator_mercator._initialize((ba.processBA == null ? ba : ba.processBA),mostCurrent.pointModule.semiMajorAxis,(1.0/mostCurrent.pointModule.inverseFlattening),(_omercator_originlatitude*Math.PI/(double)180),(_omercator_longitude1*Math.PI/(double)180),(_omercator_latitude1*Math.PI/(double)180),(_omercator_longitude2*Math.PI/(double)180),(_omercator_latitude2*Math.PI/(double)180),_omercator_falseeasting,_omercator_falsenorthing,_omercator_scalefactor);
_omercator_projectedcoordinates = new _mapprojectioncoordinates();
_omercator_projectedcoordinates = _omercator_mercator._project((_latitude*Math.PI/(double)180),(Math.PI*_longitude/(double)180));
// Results are written into shared pointModule fields rather than returned, so callers read
// easting, northing and height from there after the call.
mostCurrent.pointModule.easting = _omercator_projectedcoordinates.easting;
mostCurrent.pointModule.northing = _omercator_projectedcoordinates.northing;
mostCurrent.pointModule.height = _height;
_omercator_mercator = (obliquemercator) (anywheresoftware.b4a.keywords.Common.Null);
 }else {
_omercator_mercator2 = new obliquemercator2();
// Unlike the two-point branch, this one uses the origin longitude and azimuth and ignores both
// point pairs.
_omercator_mercator2._initialize((ba.processBA == null ? ba : ba.processBA),mostCurrent.pointModule.semiMajorAxis,(1.0/mostCurrent.pointModule.inverseFlattening),(_omercator_originlatitude*Math.PI/(double)180),(_omercator_originlongitude*Math.PI/(double)180),(_omercator_azimuth*Math.PI/(double)180),_omercator_falseeasting,_omercator_falsenorthing,_omercator_scalefactor);
_omercator_projectedcoordinates = new _mapprojectioncoordinates();
_omercator_projectedcoordinates = _omercator_mercator2._project((_latitude*Math.PI/(double)180),(Math.PI*_longitude/(double)180));
mostCurrent.pointModule.easting = _omercator_projectedcoordinates.easting;
mostCurrent.pointModule.northing = _omercator_projectedcoordinates.northing;
mostCurrent.pointModule.height = _height;
_omercator_mercator2 = (obliquemercator2) (anywheresoftware.b4a.keywords.Common.Null);
 };
// The returned string is always empty; the useful output is only the pointModule side effects.
return "";
}
public static String  _geo_a_pstereographic(BA ba, double _latitude,double _longitude,double _height) throws Exception{
int _pstereographic_projdata = 0;
_mapprojectioncoordinates _pstereographic_projectedcoordinates = null;
polarstereographic _pstereographic_stereographic = null;
// The projection byte is the single character read at pointModule.charIndex, truncated to a signed
// byte, so codes above 127 become negative before reaching polarstereographic.
_pstereographic_projdata = (byte) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings._readchar(ba,mostCurrent.pointModule.charIndex,(long) (1)))));
_pstereographic_projectedcoordinates = new _mapprojectioncoordinates();
_pstereographic_stereographic = new polarstereographic();
// Only the central meridian is converted to radians; the scale factor and false offsets pass
// through unchanged.
_pstereographic_stereographic._initialize((ba.processBA == null ? ba : ba.processBA),mostCurrent.pointModule.semiMajorAxis,(1.0/mostCurrent.pointModule.inverseFlattening),(_pstereographic_centralmeridian*Math.PI/(double)180),_pstereographic_scalefactor,(byte) (_pstereographic_projdata),_pstereographic_falseeasting,_pstereographic_falsenorthing);
_pstereographic_projectedcoordinates = _pstereographic_stereographic._project((_latitude*Math.PI/(double)180),(_longitude*Math.PI/(double)180));
mostCurrent.pointModule.easting = _pstereographic_projectedcoordinates.easting;
mostCurrent.pointModule.northing = _pstereographic_projectedcoordinates.northing;
mostCurrent.pointModule.height = _height;
_pstereographic_stereographic = (polarstereographic) (anywheresoftware.b4a.keywords.Common.Null);
return "";
}
}
