package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();
/**
 * Writes one export line per stored point and always returns an empty string. Points whose Base
 * has "*GPS" after its first character are written in the coordinate type chosen here; all other
 * points are written as X, Y, Z plus their observation fields.
 */
public static String  _exportar(BA _ba,topview174.es.clsdialog _ventanamsj) throws Exception{
List _campos = null;
String _s_export = "";
int _i_gps = 0;
String _s_lonlat = "";
double _dbl_rad_lat = 0;
double _dbl_rad_lon = 0;
String _s_valor_deci = "";
int _i_punto = 0;
// In GPS mode 3 the user picks the coordinate type to export; cancelling aborts the export
if (mostCurrent._ini._gpsmode == 3) {
_ventanamsj._settitle("Elija Tipo de Coord.");
_ventanamsj._addoption("","Lat.Lon.Alt.WGS84",400);
_ventanamsj._addoption("","ECEF WGS84",400);
_ventanamsj._addoption("","ECEF Datum: "+mostCurrent._ini._datumname,402);
_ventanamsj._addoption("","Lat,Lon,Alt Datum: "+mostCurrent._ini._datumname,402);
_ventanamsj._addoption("","X,Y,Z Datum: "+mostCurrent._ini._datumname,402);
_ventanamsj._addoption("","X,Y,Z SCL: "+mostCurrent._ini._sclname,402);
// The chosen option number sets the case of the switch below. If gpsmode is not 3, no dialog is
// shown and _i_gps stays 0, so GPS points match no case and each is exported with whatever
// _s_export last held, or an empty string.
_i_gps = _ventanamsj._showdialog();
if (_i_gps == 0) {
return "";
}
}
for (_i_punto = 0; _i_punto < mostCurrent._rsql._ntreg_sql; _i_punto++) {
mostCurrent._rsql._irareg_sql(_ba,_i_punto,mostCurrent._rsql._columnsbd);
// indexof must be greater than 0, not just non-negative, so a Base that starts with "*GPS" is
// exported as a plain X, Y, Z point.
if (mostCurrent._s._indexof(_ba,mostCurrent._db._rcdcoor.Base,"*GPS")>0) { 
_campos = new List();
// Base holds comma-separated fields. Indexes 2 to 5 are read for every GPS point, so a Base with
// fewer than six fields cannot take this branch.
_campos = mostCurrent._s._stringsplit(_ba,mostCurrent._db._rcdcoor.Base,",");
final String _s_fecha = BA.ObjectToString(_campos.Get((int) (2)));
String _s_1utc = BA.ObjectToString(_campos.Get((int) (3)));
final String _s_slat = BA.ObjectToString(_campos.Get((int) (4)));
final String _s_slon = BA.ObjectToString(_campos.Get((int) (5)));
// Field 3 holds a solution-quality code from 0 to 4, replaced by a padded label. Any other value
// is written through unchanged.
if ((_s_1utc).equals("0")) { 
_s_1utc = "Sin Soluc.";};
if ((_s_1utc).equals("1")) { 
_s_1utc = "Navegación ";};
if ((_s_1utc).equals("2")) { 
_s_1utc = "Flotante   ";};
if ((_s_1utc).equals("3")) { 
_s_1utc = "Precisión  ";};
if ((_s_1utc).equals("4")) { 
_s_1utc = "Diferencial";};
switch (_i_gps) {
case 1: {
_s_export = mostCurrent._db._rcdcoor.Nm+" , "+mostCurrent._rgps._optimizardecimal(_ba,mostCurrent._db._rcdcoor.Azimut_Lat,"Lat")+" , "+mostCurrent._rgps._optimizardecimal(_ba,mostCurrent._db._rcdcoor.Cenital_Lon,"Lon")+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.DistG_Alt,(int) (3),(int) (20))+" , "+mostCurrent._db._rcdcoor.Cod+",*GPS:  , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Inst,(int) (3),(int) (5))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Jalon,(int) (3),(int) (7))+" , "+_s_fecha+" , "+_s_1utc+" , "+_s_slat+" , "+_s_slon;
 break; }
case 2: {
// Azimut_Lat and Cenital_Lon hold degrees for GPS points and are converted to radians before the
// ECEF conversion; 90 degrees becomes about 1.5708.
_dbl_rad_lat = mostCurrent._db._rcdcoor.Azimut_Lat*Math.PI/180.0;
_dbl_rad_lon = mostCurrent._db._rcdcoor.Cenital_Lon*Math.PI/180.0;
mostCurrent._rgps._geowgs84_a_ecef(_ba,_dbl_rad_lat,_dbl_rad_lon,mostCurrent._db._rcdcoor.DistG_Alt);
_s_export = mostCurrent._db._rcdcoor.Nm+" , "+mostCurrent._db._rcdcoor.Cod+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._ecefx,(int) (3),(int) (20))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._ecefy,(int) (3),(int) (20))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._ecefz,(int) (3),(int) (20))+" , "+mostCurrent._db._rcdcoor.Cod+",*GPS:  , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Inst,(int) (3),(int) (5))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Jalon,(int) (3),(int) (7))+" , "+_s_fecha+" , "+_s_1utc+" , "+_s_slat+" , "+_s_slon;
 break; }
case 3: {
_dbl_rad_lat = mostCurrent._db._rcdcoor.Azimut_Lat*Math.PI/180.0;
_dbl_rad_lon = mostCurrent._db._rcdcoor.Cenital_Lon*Math.PI/180.0;
mostCurrent._rgps._geowgs84_a_ecef(_ba,_dbl_rad_lat,_dbl_rad_lon,mostCurrent._db._rcdcoor.DistG_Alt);
// projectgeo reads the ECEF values left in ini by the previous call, so the order of these two
// calls matters. Its results are read back from ecefx1, ecefy1 and ecefz1.
mostCurrent._rgps._projectgeo(_ba,mostCurrent._ini._ecefx,mostCurrent._ini._ecefy,mostCurrent._ini._ecefz);
_s_export = mostCurrent._db._rcdcoor.Nm+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._ecefx1,(int) (3),(int) (20))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._ecefy1,(int) (3),(int) (20))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._ecefz1,(int) (3),(int) (20))+" , "+mostCurrent._db._rcdcoor.Cod+",*GPS:  , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Inst,(int) (3),(int) (5))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Jalon,(int) (3),(int) (7))+" , "+_s_fecha+" , "+_s_1utc+" , "+_s_slat+" , "+_s_slon;
 break; }
case 4: {
// For WGS84 the stored values go straight into the same ini fields that ecef_a_geodatum fills for
// other datums, so the formatting below works for both paths.
if ((mostCurrent._ini._datumname).equals("WGS84")) { 
mostCurrent._ini._latradian = mostCurrent._db._rcdcoor.Azimut_Lat*Math.PI/180.0;
mostCurrent._ini._lonradian = mostCurrent._db._rcdcoor.Cenital_Lon*Math.PI/180.0;
mostCurrent._ini._altitudradian = mostCurrent._db._rcdcoor.DistG_Alt;
 }else {
_dbl_rad_lat = mostCurrent._db._rcdcoor.Azimut_Lat*Math.PI/180.0;
_dbl_rad_lon = mostCurrent._db._rcdcoor.Cenital_Lon*Math.PI/180.0;
mostCurrent._rgps._geowgs84_a_ecef(_ba,_dbl_rad_lat,_dbl_rad_lon,mostCurrent._db._rcdcoor.DistG_Alt);
mostCurrent._rgps._projectgeo(_ba,mostCurrent._ini._ecefx,mostCurrent._ini._ecefy,mostCurrent._ini._ecefz);
mostCurrent._rgps._ecef_a_geodatum(_ba,mostCurrent._ini._ecefx1,mostCurrent._ini._ecefy1,mostCurrent._ini._ecefz1);
 }
;
// Latitude is passed to optimizardecimal as stored in latradian, while longitude is multiplied by
// 180/PI first. The two are not scaled the same way.
_s_valor_deci = mostCurrent._rgps._optimizardecimal(_ba,mostCurrent._ini._latradian,"Lat");
_s_lonlat = mostCurrent._rgps._optimizardecimal(_ba,mostCurrent._ini._lonradian*180.0/Math.PI,"Lon");
// altitudradian is multiplied by 180/PI before formatting, the same as the longitude.
_s_export = mostCurrent._db._rcdcoor.Nm+" , "+_s_valor_deci+" , "+_s_lonlat+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._altitudradian*180.0/Math.PI,(int) (3),(int) (20))+" , "+mostCurrent._db._rcdcoor.Cod+",*GPS:  , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Inst,(int) (3),(int) (5))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Jalon,(int) (3),(int) (7))+" , "+_s_fecha+" , "+_s_1utc+" , "+_s_slat+" , "+_s_slon;
 break; }
case 5: {
if ((mostCurrent._ini._datumname).equals("WGS84")) { 
// The fourth argument is 0 here and 1 in the SCL case; it selects the kind of X, Y, Z that
// geo_a_xyz produces.
mostCurrent._rgps._geo_a_xyz(_ba,mostCurrent._db._rcdcoor.Azimut_Lat,mostCurrent._db._rcdcoor.Cenital_Lon,mostCurrent._db._rcdcoor.DistG_Alt,(int) (0),true);
 }else if((mostCurrent._ini._datumname).equals("Rejilla_NTv2")) { 
mostCurrent._rgps._pointmodule(_ba,mostCurrent._db._rcdcoor.Azimut_Lat,mostCurrent._db._rcdcoor.Cenital_Lon,mostCurrent._db._rcdcoor.DistG_Alt,(int) (0));
 }else {
_dbl_rad_lat = mostCurrent._db._rcdcoor.Azimut_Lat*Math.PI/180.0;
_dbl_rad_lon = mostCurrent._db._rcdcoor.Cenital_Lon*Math.PI/180.0;
mostCurrent._rgps._geowgs84_a_ecef(_ba,_dbl_rad_lat,_dbl_rad_lon,mostCurrent._db._rcdcoor.DistG_Alt);
mostCurrent._rgps._projectgeo(_ba,mostCurrent._ini._ecefx,mostCurrent._ini._ecefy,mostCurrent._ini._ecefz);
mostCurrent._rgps._ecef_a_geodatum(_ba,mostCurrent._ini._ecefx1,mostCurrent._ini._ecefy1,mostCurrent._ini._ecefz1);
// ecef_a_geodatum leaves latitude and longitude in radians, so they are turned back into degrees
// before geo_a_xyz.
mostCurrent._rgps._geo_a_xyz(_ba,mostCurrent._ini._latradian*180.0/Math.PI,mostCurrent._ini._lonradian*180.0/Math.PI,mostCurrent._ini._altitudradian,(int) (0),true);
 };
_s_export = mostCurrent._db._rcdcoor.Nm+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._xyzx,(int) (3),(int) (20))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._xyzy,(int) (3),(int) (20))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._xyzz,(int) (3),(int) (20))+" , "+mostCurrent._db._rcdcoor.Cod+",*GPS:  , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Inst,(int) (3),(int) (5))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Jalon,(int) (3),(int) (7))+" , "+_s_fecha+" , "+_s_1utc+" , "+_s_slat+" , "+_s_slon;
 break; }
case 6: {
if ((mostCurrent._ini._datumname).equals("WGS84")) { 
mostCurrent._rgps._geo_a_xyz(_ba,mostCurrent._db._rcdcoor.Azimut_Lat,mostCurrent._db._rcdcoor.Cenital_Lon,mostCurrent._db._rcdcoor.DistG_Alt,(int) (1),true);
// For WGS84 in SCL mode the output Z is replaced with the stored altitude instead of the value
// from geo_a_xyz.
mostCurrent._ini._xyzalt = mostCurrent._db._rcdcoor.DistG_Alt;
mostCurrent._ini._xyzz = mostCurrent._db._rcdcoor.DistG_Alt;
 }else if((mostCurrent._ini._datumname).equals("Rejilla_NTv2")) { 
mostCurrent._rgps._pointmodule(_ba,mostCurrent._db._rcdcoor.Azimut_Lat,mostCurrent._db._rcdcoor.Cenital_Lon,mostCurrent._db._rcdcoor.DistG_Alt,(int) (1));
 }else {
_dbl_rad_lat = mostCurrent._db._rcdcoor.Azimut_Lat*Math.PI/180.0;
_dbl_rad_lon = mostCurrent._db._rcdcoor.Cenital_Lon*Math.PI/180.0;
// In this branch geodatum_a_xyz gets radians, while geo_a_xyz above gets degrees.
mostCurrent._rgps._geodatum_a_xyz(_ba,_dbl_rad_lat,_dbl_rad_lon,mostCurrent._db._rcdcoor.DistG_Alt,(int) (1),true);
 };
_s_export = mostCurrent._db._rcdcoor.Nm+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._xyzx,(int) (3),(int) (20))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._xyzy,(int) (3),(int) (20))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._xyzz,(int) (3),(int) (20))+" , "+mostCurrent._db._rcdcoor.Cod+",*GPS: "+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Inst,(int) (3),(int) (5))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Jalon,(int) (3),(int) (7))+" , "+_s_fecha+" , "+_s_1utc+" , "+_s_slat+" , "+_s_slon;
// Extra GPS fields 6 to 9, when the record has them
if (_campos.getSize()>=10) { 
// Only option 6 adds these four fields, and only when the record has at least ten.
_s_export = _s_export+" , "+BA.ObjectToString(_campos.Get((int) (6)))+" , "+BA.ObjectToString(_campos.Get((int) (7)))+" , "+BA.ObjectToString(_campos.Get((int) (8)))+" , "+BA.ObjectToString(_campos.Get((int) (9)));};
 break; }
}
;
_v_export(_ba,_s_export);
 }else {
// Plain points keep the X, Y, Z fields, use width 12 instead of 20, and write Azimut_Lat and
// Cenital_Lon as angles.
_s_export = mostCurrent._db._rcdcoor.Nm+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.X,(int) (3),(int) (12))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Y,(int) (3),(int) (12))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Z,(int) (3),(int) (12))+" , "+mostCurrent._db._rcdcoor.Cod+" , "+mostCurrent._db._rcdcoor.Base+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Inst,(int) (3),(int) (5))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Jalon,(int) (3),(int) (7))+" , "+mostCurrent._s._formatangle(_ba,mostCurrent._db._rcdcoor.Azimut_Lat,anywheresoftware.b4a.keywords.Common.True)+" , "+mostCurrent._s._formatangle(_ba,mostCurrent._db._rcdcoor.Cenital_Lon,anywheresoftware.b4a.keywords.Common.True)+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.DistG_Alt,(int) (3),(int) (15));
_v_export(_ba,_s_export);
 };
// Progress message every 10 points
if (_i_punto/10.0 == mostCurrent._s._roundvalue(_ba,Double.valueOf(_i_punto/10.0))) {
_ventanamsj._mostrarmsg("Exportando Pto nº "+mostCurrent._db._rcdcoor.Nm);
 };
}
return "";
}
}
