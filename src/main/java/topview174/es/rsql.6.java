package topview174.es;

public class rsql {

	private static rsql mostCurrent = new rsql();

	// Loads the records with the given code into coordRecord; returns the index of the
	// last one's name in _misregistros_sql, or -1 when no record has that code.
	public static int _buscarregcod_sql(anywheresoftware.b4a.BA ba, String _codigo, String _tipo, anywheresoftware.b4a.sql.SQL _subwsql) throws Exception{
		anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
		int _indreg = 0;
		int _i = 0;
		_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
		_indreg = 0;
		_i = 0;
		_indreg = (int) (-1);
		// Open the database from the configured path if it is not open yet
		if (!_subwsql.IsInitialized()) { 
		_subwsql.Initialize(mostCurrent.utils._extraer_ruta_fichero(ba,mostCurrent.registry._dbpath),mostCurrent.utils._extraer_nombre_fichero(ba,mostCurrent.registry._dbpath,true),true);
		 };
		// The code is passed as a bound parameter rather than joined into the SQL text, so quotes
		// in it cannot alter the query.
		_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _subwsql.ExecQuery2("SELECT * FROM Coordenadas WHERE Cod=?", new String[] {String.valueOf(_codigo)}));
		if (_cur.getRowCount()==0) { 
		return (int) (-1);};
		{
		final int step56 = 1;
		final int limit56 = (int) (_cur.getRowCount()-1);
		_i = (int) (0) ;
		for (;(step56 > 0 && _i <= limit56) || (step56 < 0 && _i >= limit56) ;_i = ((int)(0 + _i + step56) )) {
		_cur.setPosition(_i);
		// Every row overwrites the same shared coordRecord, so after the loop it holds only the
		// last matching row's values.
		mostCurrent.dbRef.coordRecord.Nm = _cur.GetString("Nm");
		mostCurrent.dbRef.coordRecord.X = _cur.GetDouble("X");
		mostCurrent.dbRef.coordRecord.Y = _cur.GetDouble("Y");
		mostCurrent.dbRef.coordRecord.Z = _cur.GetDouble("Z");
		mostCurrent.dbRef.coordRecord.Cod = _cur.GetString("Cod");
		mostCurrent.dbRef.coordRecord.Capa = _cur.GetString("Capa");
		mostCurrent.dbRef.coordRecord.Base = _cur.GetString("Base");
		mostCurrent.dbRef.coordRecord.Inst = _cur.GetDouble("Inst");
		mostCurrent.dbRef.coordRecord.Azimut_Lat = _cur.GetDouble("Az_Lat");
		mostCurrent.dbRef.coordRecord.Cenital_Lon = _cur.GetDouble("Cen_Lon");
		mostCurrent.dbRef.coordRecord.DistG_Alt = _cur.GetDouble("DG_Alt");
		mostCurrent.dbRef.coordRecord.Jalon = _cur.GetDouble("Jalon");
		// Looked up by name, so the result is -1 when the row's name is not in _misregistros_sql,
		// even though the row exists.
		_indreg = mostCurrent.registry._misregistros_sql.IndexOf(mostCurrent.dbRef.coordRecord.Nm);
		}
};
		_cur.Close();
		return _indreg;
	}
// Loads the records with the given name into coordRecord; returns the row index of the
// last one, or -1 when there is none.
public static int _buscarregnm_sql(anywheresoftware.b4a.BA ba, String _nombre, anywheresoftware.b4a.sql.SQL _wsql) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
int _indreg = 0;
int _i = 0;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_indreg = 0;
_i = 0;
_indreg = (int) (-1);
// Open the database from the configured path if it is not open yet
if (!_wsql.IsInitialized()) { 
_wsql.Initialize(mostCurrent.utils._extraer_ruta_fichero(ba,mostCurrent.registry._dbpath),mostCurrent.utils._extraer_nombre_fichero(ba,mostCurrent.registry._dbpath,true),true);
 };
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _wsql.ExecQuery2("SELECT * FROM Coordenadas WHERE Nm=?", new String[] {String.valueOf(_nombre)}));
{
final int step4 = 1;
// With no matching rows the limit is -1, so the loop never runs and the method returns the initial
// -1.
final int limit4 = (int) (_cur.getRowCount()-1);
_i = (int) (0) ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4) )) {
_cur.setPosition(_i);
// Each row replaces the shared coordRecord fields, so only the last row with this name remains
// loaded.
mostCurrent.dbRef.coordRecord.Nm = _cur.GetString("Nm");
mostCurrent.dbRef.coordRecord.X = _cur.GetDouble("X");
mostCurrent.dbRef.coordRecord.Y = _cur.GetDouble("Y");
mostCurrent.dbRef.coordRecord.Z = _cur.GetDouble("Z");
mostCurrent.dbRef.coordRecord.Cod = _cur.GetString("Cod");
mostCurrent.dbRef.coordRecord.Capa = _cur.GetString("Capa");
mostCurrent.dbRef.coordRecord.Base = _cur.GetString("Base");
mostCurrent.dbRef.coordRecord.Inst = _cur.GetDouble("Inst");
mostCurrent.dbRef.coordRecord.Azimut_Lat = _cur.GetDouble("Az_Lat");
mostCurrent.dbRef.coordRecord.Cenital_Lon = _cur.GetDouble("Cen_Lon");
mostCurrent.dbRef.coordRecord.DistG_Alt = _cur.GetDouble("DG_Alt");
mostCurrent.dbRef.coordRecord.Jalon = _cur.GetDouble("Jalon");
// This is the row's position within this query's result, from 0 to rowCount-1, not an index into
// _misregistros_sql. With three rows named alike it ends as 2.
_indreg = _i;
}
};
// The cursor is closed only after every field has been copied out, since coordRecord keeps plain
// values rather than the cursor.
_cur.Close();
return _indreg;
}
}
