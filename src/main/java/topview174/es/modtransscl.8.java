package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

/**
 * Re-transforms the stored points named in deviceRegistry._misregistros_sql and rewrites each one
 * in the Coordenadas table inside a single transaction.
 */
public class modtransscl extends Object{
private static modtransscl mostCurrent = new modtransscl();

public static String  _transt_coo(BA _ba,topview174.es.clsdialog _dialogover) throws Exception{
SQL.CursorWrapper _reg = null;
topview174.es.db._regcoord _regtemp = null;
int _i = 0;
String _consulta = "";
int _j = 0;
List _ldatumtemp = null;
List _valores = null;
rowIndex = 0;
_reg = new SQL.CursorWrapper();
_regtemp = new db._regcoord();
// All REPLACE statements share this transaction, and it is committed only after every listed point
// has been processed.
mostCurrent.sqlRunner.sessionHandle.BeginTransaction();
{
final int step6 = 1;
// Runs _ntreg_sql times over _misregistros_sql; a count of zero skips straight to the commit.
final int limit6 = (int) (mostCurrent.sqlRunner._ntreg_sql-1);
_i = 0 ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_consulta = "SELECT * FROM Coordenadas WHERE Nm=?";
_reg = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent.sqlRunner.sessionHandle.ExecQuery2(_consulta,new String[]{BA.ObjectToString(mostCurrent.deviceRegistry._misregistros_sql.Get(_i))}));
{
final int step8 = 1;
final int limit8 = (int) (_reg.getRowCount()-1);
_j = 0 ;
// If Nm matches several rows, each overwrites _regtemp and only the last survives; if it matches
// none, _regtemp keeps the previous point's values and is written again.
for (;_j <= limit8 ;_j = _j + step8 ) {
_reg.setPosition(_j);
_regtemp.Nm = _reg.GetString2((int) (0));
_regtemp.X = _reg.GetDouble2((int) (1));
_regtemp.Y = _reg.GetDouble2((int) (2));
_regtemp.Z = _reg.GetDouble2((int) (3));
_regtemp.Cod = _reg.GetString2((int) (4));
_regtemp.Capa = _reg.GetString2((int) (5));
_regtemp.Base = _reg.GetString2((int) (6));
_regtemp.Inst = _reg.GetDouble2((int) (7));
_regtemp.Azimut_Lat = _reg.GetDouble2((int) (8));
_regtemp.Cenital_Lon = _reg.GetDouble2((int) (9));
_regtemp.DistG_Alt = _reg.GetDouble2((int) (10));
_regtemp.Jalon = _reg.GetDouble2((int) (11));
 }
}
;
_reg.Close();
// GPS points are recomputed from their stored geographic coordinates
if (mostCurrent.textUtils.countToken(_ba,_regtemp.Base,"*GPS,")>0) { 
mostCurrent.deviceRegistry.azimuth = _regtemp.Azimut_Lat;
mostCurrent.deviceRegistry.zenith = _regtemp.Cenital_Lon;
mostCurrent.deviceRegistry.distance = _regtemp.DistG_Alt;
// Latitude and longitude strictly inside ±90 and ±180 go through the datum-specific geographic
// conversion; anything else goes to _convertpoint.
if (_regtemp.Azimut_Lat>-90 && _regtemp.Azimut_Lat<90 && _regtemp.Cenital_Lon>-180 && _regtemp.Cenital_Lon<180) {
if (mostCurrent.deviceRegistry._geoide_act) { 
// The geoid file is reloaded only when geoideState.count is 2 or less.
if (mostCurrent.geoModel.geoideState.count<=2) { 
mostCurrent.geoModel._loadgeoidefile(_ba,mostCurrent.geoModel._geoide_nm,mostCurrent.geoModel._geoide_tipo,false);
 };
 };
if (mostCurrent.deviceRegistry.datum.equals("WGS84")) { 
mostCurrent.geoConverter._geo_a_xyz(_ba,_regtemp.Azimut_Lat,_regtemp.Cenital_Lon,_regtemp.DistG_Alt,(int) (1),true);
 }else if(mostCurrent.deviceRegistry.datum.equals("Rejilla_NTv2")) { 
mostCurrent.geoConverter._gridpoint(_ba,_regtemp.Azimut_Lat,_regtemp.Cenital_Lon,_regtemp.DistG_Alt,(int) (1));
 }else {
// Degrees become radians here, e.g. 45 × π / 180 ≈ 0.7854.
mostCurrent.geoConverter._geotoradians(_ba,_regtemp.Azimut_Lat*3.141592653589793/180,_regtemp.Cenital_Lon*3.141592653589793/180,_regtemp.DistG_Alt,(int) (1),true);
 };
 }else {
mostCurrent.geoConverter._convertpoint(_ba,_regtemp.Azimut_Lat,_regtemp.Cenital_Lon,_regtemp.DistG_Alt);
 };
// The converters hand back their results through deviceRegistry easting, northing and
// prexisoReceiver rather than through return values.
_regtemp.X = mostCurrent.deviceRegistry.easting;
_regtemp.Y = mostCurrent.deviceRegistry.northing;
_regtemp.Z = mostCurrent.deviceRegistry.prexisoReceiver;
_ldatumtemp = new anywheresoftware.b4a.objects.collections.List();
_ldatumtemp = mostCurrent.textUtils.split(_ba,_regtemp.Base,",");
mostCurrent.deviceRegistry.baseDatum = BA.ObjectToString(_ldatumtemp.Get((int) (1)));
// Base is rebuilt from fields 1 to 5, so it must split into at least six parts; when there are
// more than six, fields 6 and 7 must also exist.
_regtemp.Base = "*GPS,"+BA.ObjectToString(_ldatumtemp.Get((int) (1)))+","+BA.ObjectToString(_ldatumtemp.Get((int) (2)))+","+BA.ObjectToString(_ldatumtemp.Get((int) (3)))+","+BA.ObjectToString(_ldatumtemp.Get((int) (4)))+","+BA.ObjectToString(_ldatumtemp.Get((int) (5)));
if (_ldatumtemp.getSize()>6) { 
_regtemp.Base = _regtemp.Base+","+BA.ObjectToString(_ldatumtemp.Get((int) (6)))+","+BA.ObjectToString(_ldatumtemp.Get((int) (7)))+","+mostCurrent.deviceRegistry.gpsExtra+","+mostCurrent.deviceRegistry.datum;
 };
 };
// REPLACE keys on the row, so the recomputed point overwrites its old entry instead of adding a
// duplicate.
_consulta = "REPLACE INTO Coordenadas VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
_valores = new anywheresoftware.b4a.objects.collections.List();
_valores.Initialize();
_valores.Add(_regtemp.Nm);
_valores.Add(BA.NumberToString(_regtemp.X));
_valores.Add(BA.NumberToString(_regtemp.Y));
_valores.Add(BA.NumberToString(_regtemp.Z));
_valores.Add(_regtemp.Cod);
_valores.Add(_regtemp.Capa);
_valores.Add(_regtemp.Base);
_valores.Add(BA.NumberToString(_regtemp.Inst));
_valores.Add(BA.NumberToString(_regtemp.Azimut_Lat));
_valores.Add(BA.NumberToString(_regtemp.Cenital_Lon));
_valores.Add(BA.NumberToString(_regtemp.DistG_Alt));
_valores.Add(BA.NumberToString(_regtemp.Jalon));
mostCurrent.sqlRunner.sessionHandle.ExecNonQuery2(_consulta, _valores);
_dialogover.showMessage("Punto "+_regtemp.Nm+" Transformado.");
 }
};
mostCurrent.sqlRunner.sessionHandle.TransactionSuccessful();
mostCurrent.sqlRunner.sessionHandle.EndTransaction();
done = true;
_dialogover.showMessage("");
return "";
}
}
