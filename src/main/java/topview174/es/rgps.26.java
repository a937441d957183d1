package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps  {

private static rgps mostCurrent = new rgps();
public static double _lambert_centralmeridian = 0;
public static double _lambert_originlatitude = 0;
public static double _lambert_standardparallel1 = 0;
public static double _lambert_standardparallel2 = 0;
public static double _lambert_falseeasting = 0;
public static double _lambert_falsenorthing = 0;

public static class _coordlla{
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
public static String _lambert2p_a_geo(BA ba,double _xlocal,double _ylocal,double _h)throws Exception{
lambertconformalconic2p _kerneldefinicion = null;
rgps._coordlla _coord = null;
_kerneldefinicion = new lambertconformalconic2p();
_coord = new rgps._coordlla();
// Angles go in as radians and the flattening as 1/inverse; the false easting and northing stay in
// linear units.
_kerneldefinicion._initialize((ba.processBA == null ? ba : ba.processBA), mostCurrent._pointmodule._semimajoraxis,(1/mostCurrent._pointmodule._inverseflattening),(_lambert_centralmeridian*3.141592653589793d/(double)180),(_lambert_originlatitude*3.141592653589793d/(double)180),(_lambert_standardparallel1*3.141592653589793d/(double)180),(_lambert_standardparallel2*3.141592653589793d/(double)180),_lambert_falseeasting,_lambert_falsenorthing);
_coord = _kerneldefinicion._togeographic(_xlocal,_ylocal);
// The results are stored back into the point module in degrees, overwriting any previous point.
mostCurrent._pointmodule._latitude = (_coord.Lat*180/3.141592653589793d);
mostCurrent._pointmodule._longitude = (_coord.Lon*180/3.141592653589793d);
mostCurrent._pointmodule._height = _h;
// Any other datum is brought to WGS84 through ECEF coordinates
if ((mostCurrent._pointmodule._datum).equals("WGS84") == false && (mostCurrent._pointmodule._datum).equals("Rejilla_NTv2") == false) { 
_geo_a_ecefdatum(ba,(mostCurrent._pointmodule._latitude*3.141592653589793d/(double)180),(mostCurrent._pointmodule._longitude*3.141592653589793d/(double)180),mostCurrent._pointmodule._height);
// Runs between the two ECEF steps: it reads the datum ECEF fields and the next call reads the
// WGS84 ECEF fields, so the order matters.
_matriz_inv(ba,mostCurrent._pointmodule._ecefx,mostCurrent._pointmodule._ecefy,mostCurrent._pointmodule._ecefz);
_ecef_a_geowgs84(ba,mostCurrent._pointmodule._wgs84ecefx,mostCurrent._pointmodule._wgs84ecefy,mostCurrent._pointmodule._wgs84ecefz);
mostCurrent._pointmodule._latitude = (mostCurrent._pointmodule._wgs84latitude*180/3.141592653589793d);
mostCurrent._pointmodule._longitude = (mostCurrent._pointmodule._wgs84longitude*180/3.141592653589793d);
mostCurrent._pointmodule._height = mostCurrent._pointmodule._wgs84height;
 };
_kerneldefinicion = (lambertconformalconic2p) (Common.Null);
return "";
}
public static String _lista_datum(BA ba)throws Exception{
String _lista = "";
int _i = 0;
db._regdatum _reg = null;
_i = 0;
_lista = "";
_reg = new db._regdatum();
// Entry 0 is read but never used; the list always starts with the fixed name "WGS84", and the
// names of entries 1 onward follow it.
_reg = (db._regdatum)(mostCurrent._database._datums.GetValueAt((int) (0)));
_lista = "WGS84";
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._database._datums.getSize()-1);
for (_i = (int) (1) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
// With a single datum the loop bound is 0 and the body never runs, so this check never fires.
if (mostCurrent._database._datums.getSize()==1) { 
break;
};
_lista = _lista+","+((db._regdatum)(mostCurrent._database._datums.GetValueAt(_i))).Nm;
 }
};
return _lista;
}
/**
 * Only zone widths 6 and 3 give numbered zones, 1..60 or 1..120; any other width returns just the
 * automatic entry.
 */
public static String _lista_husos(BA ba,int _huso)throws Exception{
String _lista = "";
int _i = 0;
int _maxi = 0;
_i = 0;
_lista = "";
_lista = "Automat.";
_maxi = 0;
_maxi = (int) (0);
if (_huso==6) { 
_maxi = (int) (60);};
if (_huso==3) { 
_maxi = (int) (120);};
{
final int step5 = 1;
final int limit5 = _maxi;
for (_i = (int) (1) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
_lista = _lista+","+BA.NumberToString(_i);
 }
};
return _lista;
}
}
