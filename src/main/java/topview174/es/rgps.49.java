package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {
private static rgps mostCurrent = new rgps();

 public static class _coordlla {
  public double Alt;
public boolean IsInitialized;
public double Lat;
public double Lon;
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
/**
 * Results go to the shared state, not the return value, which is always empty.
 */
public static String _ups_a_geo(BA _ba,double _x,double _y,double _a) throws Exception{
ups _conv = null;
double _latr = 0;
double _lonr = 0;
byte _zone = (byte)0;
_coordlla _res = null;
_conv = new ups();
// The UPS zone is the first character of the stored zone text
_zone = (byte)(Common.Asc(BA.ObjectToChar(mostCurrent._stringutils._mid(_ba,mostCurrent._ini._upszone,(long) (1)))));
_res = new _coordlla();
// The converter takes the inverse flattening, so the stored flattening is inverted here; a
// flattening of zero would divide by zero.
_conv._initialize(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._ini._majoraxis,(1/mostCurrent._ini._flattening));
_res = _conv._convert(_zone,_x,_y);
_latr = 0;
_lonr = 0;
_latr = _res.Lat;
_lonr = _res.Lon;
// The converter returns radians; the shared state keeps degrees, so both are converted back before
// the datum shift.
mostCurrent._ini._latitude = _latr*180.0/Common.PI;
mostCurrent._ini._longitude = _lonr*180.0/Common.PI;
mostCurrent._ini._height = _a;
// Datums other than WGS84 and the NTv2 grid are shifted to WGS84 through ECEF coordinates
if ((mostCurrent._ini._datum.equals("WGS84") == false) && (mostCurrent._ini._datum.equals("Rejilla_NTv2") == false)) { 
// The shift works in radians, so the degrees just stored are converted again before passing them.
_geo_a_ecefdatum(_ba,(mostCurrent._ini._latitude*Common.PI/180.0),(mostCurrent._ini._longitude*Common.PI/180.0),mostCurrent._ini._height);
_matriz_inv(_ba,mostCurrent._ini._ecefx,mostCurrent._ini._ecefy,mostCurrent._ini._ecefz);
_ecef_a_geowgs84(_ba,mostCurrent._ini._wgs84x,mostCurrent._ini._wgs84y,mostCurrent._ini._wgs84z);
mostCurrent._ini._latitude = mostCurrent._ini._wgs84lat*180.0/Common.PI;
mostCurrent._ini._longitude = mostCurrent._ini._wgs84lon*180.0/Common.PI;
mostCurrent._ini._height = mostCurrent._ini._wgs84alt;
 };
_conv = (ups)(Common.Null);
return "";
}
}
