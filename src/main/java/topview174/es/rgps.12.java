package topview174.es;
import anywheresoftware.b4a.BA;

public class rgps 
{
	private static rgps mostCurrent = new rgps();
    
    public static class _coordlla { 
       public boolean IsInitialized;
       public double Lat; 
       public double Lon; 
       public double Alt; 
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
    
    public static String  _geoToXyz(BA ba, double _latitud,double _longitud,double _geoid,int _xyz,boolean _type) throws Exception{
// Any latitude or longitude of exactly 0.0 is rejected with -54, as is anything outside -90..90 or
// -180..180, except longitudes in the 0..360 form.
if (_latitud<-90.0 || _latitud>90.0 || _longitud<-180.0 || _longitud>180.0 || _latitud==0.0 || _longitud==0.0) { 
 // -54 marks coordinates that cannot be converted
 if (_latitud==0.0 || _longitud==0.0) {
  mostCurrent._ini._errorcode = -54;
  return "";
 }
 // only a longitude given in the 0..360 range is accepted and mapped to -180..0
 if (!(_longitud>180.0 && _longitud<360.0 && _latitud>-90.0 && _latitud<90.0)) {
  mostCurrent._ini._errorcode = -54;
  return "";
 }
 // For example, a longitude of 270 becomes -1*(360-270) = -90.
 _longitud = -1.0*(360.0-_longitud);
 };
 // WGS84 -> ECEF, datum transformation, ECEF -> local datum
_geowgs84_a_ecef(ba, _latitud,_longitud,_geoid);
// These steps pass results through shared _ini fields, so each must run after the one that fills
// its inputs. The ECEF step uses _defaultaltitude, not _geoid.
_geotoecef(ba, mostCurrent._ini._equatorialradius,mostCurrent._ini._flattening,mostCurrent._ini._defaultaltitude);
_ecef_a_geodatum(ba, mostCurrent._ini._ecefx,mostCurrent._ini._ecefy,mostCurrent._ini._ecefz);
// When _geoide_act is set, the caller's _geoid height replaces the altitude derived from the
// datum.
if (mostCurrent._ini._geoide_act) { 
// Radians from the datum step are turned back into degrees.
_geo_a_xyz(ba, mostCurrent._ini._latituderad*180.0/3.141592653589793,mostCurrent._ini._longituderad*180.0/3.141592653589793,_geoid,_xyz,_type);
 }else {
_geo_a_xyz(ba, mostCurrent._ini._latituderad*180.0/3.141592653589793,mostCurrent._ini._longituderad*180.0/3.141592653589793,mostCurrent._ini._altitude,_xyz,_type);
 };
// Always returns ""; results and error codes are left in _ini.
return "";
}
public static String  _ecef_a_geodatum(BA ba, double _x,double _y,double _z) throws Exception{
ecef _datum = null;
topview174.es.rgps._coordlla _lli = null;
_datum = new topview174.es.ecef();
 // the datum ellipsoid is stored with its inverse flattening
_datum._initialize(ba.processBA != null ? ba.processBA : ba, mostCurrent._ini._datumradius,(1.0/mostCurrent._ini._datuminvflattening));
_lli = new topview174.es.rgps._coordlla();
_lli = _datum._tolla(_x,_y,_z);
// Outputs go into shared _ini fields, overwriting the previous conversion.
mostCurrent._ini._latituderad = _lli.Lat;
mostCurrent._ini._longituderad = _lli.Lon;
mostCurrent._ini._altitude = _lli.Alt;
return "";
}
public static String  _ecef_a_geowgs84(BA ba, double _x,double _y,double _z) throws Exception{
ecef _datum = null;
topview174.es.rgps._coordlla _lli = null;
_datum = new topview174.es.ecef();
 // WGS84 ellipsoid: equatorial radius and flattening
_datum._initialize(ba.processBA != null ? ba.processBA : ba, 6378137.0,0.0033528106647474805);
_lli = new topview174.es.rgps._coordlla();
_lli = _datum._tolla(_x,_y,_z);
mostCurrent._ini._latituderad = _lli.Lat;
mostCurrent._ini._longituderad = _lli.Lon;
mostCurrent._ini._altitude = _lli.Alt;
return "";
}
}
