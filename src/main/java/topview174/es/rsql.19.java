package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

public class rsql {

		private static rsql mostCurrent = new rsql();
		//Archivo DB
		public static SQL _conn_coord ;
		public static String _cond_capas_filtradas = "";
		public static String _cond_capas_cad_filtradas = "";
		public static int _ntreg_sql ;
		public static int _actreg_sql ;
		public static int _ntreg2_sql ;
		public static int _actreg2_sql ;
		public static int _nod_ntreg_sql ;
		public static int _tri_ntreg_sql ;
		public static int _nod_actreg_sql ;
		public static int _tri_actreg_sql ;
		public static anywheresoftware.b4a.objects.collections.List _nod_misregistros_sql ;
		public static anywheresoftware.b4a.sql.SQL _conn_nod ;
/**
 * Resets every counter and filter to 0 or empty, and replaces both connections and the node list
 * with new, uninitialized objects.
 */
public static String  _process_globals() throws Exception{
		_conn_coord = new anywheresoftware.b4a.sql.SQL();
		_cond_capas_filtradas = "";
		_cond_capas_cad_filtradas = "";
		_ntreg_sql = 0;
		_actreg_sql = 0;
		_ntreg2_sql = 0;
		_actreg2_sql = 0;
		_nod_ntreg_sql = 0;
		_tri_ntreg_sql = 0;
		_nod_actreg_sql = 0;
		_tri_actreg_sql = 0;
		_nod_misregistros_sql = new anywheresoftware.b4a.objects.collections.List();
		_conn_nod = new anywheresoftware.b4a.sql.SQL();
		return "";
	}
public static String  _cargar_nombres_sql(BA ba) throws Exception{
SQL.CursorWrapper _strmain = null;
int _i = 0;
_ntreg_sql = (int) (0);
mostCurrent._registry._misregistros_sql.Initialize();
//Se cargan los nombres de todos los puntos de la tabla Coordenadas
_strmain = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _conn_coord.ExecQuery("SELECT * FROM Coordenadas"));
{
final int step4 = 1;
// With no rows the limit is -1 and the loop body never runs, leaving the list empty and the count
// at 0.
final int limit4 = (int) (_strmain.getRowCount()-1);
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_strmain.setPosition(_i);
mostCurrent._registry._misregistros_sql.Add((Object)(_strmain.GetString("Nm")));
 }
};
_strmain.Close();
// The count is taken from the list, not the cursor, so it matches the positions that
// _siguientereg_sql reads.
_ntreg_sql = (int) (mostCurrent._registry._misregistros_sql.getSize());
return "";
}
public static String  _siguientereg_sql(BA ba,anywheresoftware.b4a.sql.SQL _conn) throws Exception{
SQL.CursorWrapper _strmain = null;
String _referencia = "";
//Se abre la base de datos si aún no está abierta
if (!_conn.IsInitialized()) { 
_conn.Initialize(mostCurrent._rutinas._extraer_ruta_fichero(ba,mostCurrent._registry._ruta_bd),mostCurrent._rutinas._extraer_nombre_fichero(ba,mostCurrent._registry._ruta_bd,true),true);
 };
// The cursor is advanced before the read, so the record at the current index is never reloaded;
// starting from 0 the first call reads index 1.
_actreg_sql = (int) (_actreg_sql+1);
//No se pasa del último registro
if (_actreg_sql>mostCurrent._registry._misregistros_sql.getSize()-1) { 
_actreg_sql = (int) (mostCurrent._registry._misregistros_sql.getSize()-1);
 };
_referencia = BA.ObjectToString(mostCurrent._registry._misregistros_sql.Get(_actreg_sql));
_strmain = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _conn.ExecQuery2("SELECT * FROM Coordenadas WHERE Nm=?", new String[]{_referencia}));
// When no row matches, coordRecord keeps the fields of the previous point.
if (_strmain.getRowCount()==0) { 
if (true) return "";
 };
{
final int step10 = 1;
final int limit10 = (int) (_strmain.getRowCount()-1);
// If several rows share the same Nm, each one overwrites coordRecord in turn and the last row
// wins.
for (int _i = (int) (0) ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10)) ) {
_strmain.setPosition(_i);
mostCurrent._registro.coordRecord.Nm = _strmain.GetString("Nm");
mostCurrent._registro.coordRecord.X = _strmain.GetDouble("X");
mostCurrent._registro.coordRecord.Y = _strmain.GetDouble("Y");
mostCurrent._registro.coordRecord.Z = _strmain.GetDouble("Z");
mostCurrent._registro.coordRecord.Cod = _strmain.GetString("Cod");
mostCurrent._registro.coordRecord.Capa = _strmain.GetString("Capa");
mostCurrent._registro.coordRecord.Base = _strmain.GetString("Base");
mostCurrent._registro.coordRecord.Inst = _strmain.GetDouble("Inst");
mostCurrent._registro.coordRecord.Azimut_Lat = _strmain.GetDouble("Az_Lat");
mostCurrent._registro.coordRecord.Cenital_Lon = _strmain.GetDouble("Cen_Lon");
mostCurrent._registro.coordRecord.DistG_Alt = _strmain.GetDouble("DG_Alt");
mostCurrent._registro.coordRecord.Jalon = _strmain.GetDouble("Jalon");
 }
};
_strmain.Close();
return "";
}
public static String  _tri_irareg_sql(BA ba,int _i) throws Exception{
SQL.CursorWrapper _strmain = null;
String _query = "";
int _j = 0;
//Se limita el índice al rango de registros
if (_i<0) { 
_i = (int) (0);};
// An index above the count is clamped to the count itself, not the count minus one, because
// Triangulos ids are looked up by value rather than by list position; when the count is 0 or less
// the index is left unchanged.
if (_i>_tri_ntreg_sql) { 
if (_tri_ntreg_sql>0) { 
_i = _tri_ntreg_sql;};};
_tri_actreg_sql = _i;
_query = "SELECT * FROM Triangulos WHERE Id='"+BA.NumberToString(_i)+"'";
_strmain = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _conn_nod.ExecQuery(_query));
{
final int step13 = 1;
final int limit13 = (int) (_strmain.getRowCount()-1);
for (_j = (int) (0) ; (step13 > 0 && _j <= limit13) || (step13 < 0 && _j >= limit13); _j = ((int)(0 + _j + step13)) ) {
_strmain.setPosition(_j);
// The columns are read as text and parsed as doubles before truncating to int, so a stored value
// such as "12.0" becomes 12; text that is not numeric throws NumberFormatException.
mostCurrent._registro.triRecord.Id = (int)(Double.parseDouble(_strmain.GetString2(0)));
mostCurrent._registro.triRecord.Ptri1 = (int)(Double.parseDouble(_strmain.GetString2(1)));
mostCurrent._registro.triRecord.Ptri2 = (int)(Double.parseDouble(_strmain.GetString2(2)));
mostCurrent._registro.triRecord.Ptri3 = (int)(Double.parseDouble(_strmain.GetString2(3)));
 }
};
_strmain.Close();
return "";
}
}
