package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

public class rsql
{

	/**
	 * Value holder for the three vertices of a triangle; any vertex not found by
	 * _nod_buscartriang_sql keeps its zero coordinates.
	 */
	public static class _triang_xyz
	{
		public boolean IsInitialized;
		public double x1;
		public double x2;
		public double x3;
		public double y1;
		public double y2;
		public double y3;
		public double z1;
		public double z2;
		public double z3;
		
		public void Initialize()
		{
			IsInitialized = true;
			x1 = 0;
			y1 = 0;
			z1 = 0;
			x2 = 0;
			y2 = 0;
			z2 = 0;
			x3 = 0;
			y3 = 0;
			z3 = 0;
		}
		@Override
		public String toString()
		{
			return BA.TypeToString(this, false);
		}
	}
	private static rsql mostCurrent = new rsql();

	public static int _nod_ntreg_sql = 0;
	public static int _tri_ntreg_sql = 0;
	public static List _nod_misregistros_sql = null;
	public static SQL _conn_nod = null;

	/**
	 * Clears the in-memory node and triangle lists and the record cache, then opens _f, creating
	 * the Nodos, Triangulos and Lineas tables when the file does not exist yet. Always returns an
	 * empty string.
	 */
	public static String  _nod_abredb_sql(BA ba, String _f) throws Exception{
		SQL.CursorWrapper _c = null;
		int _p = 0;
		_c = new SQL.CursorWrapper();
		if (mostCurrent._database._listnodos.getSize() != 0) {
			mostCurrent._database._listnodos.Clear();
		}
		if (mostCurrent._database._listtri.getSize() != 0) {
			mostCurrent._database._listtri.Clear();
		}
		// Initialize empties the cached Nm list, so a second open never keeps stale indexes from
		// the previous file.
		_nod_misregistros_sql.Initialize();
		_nod_ntreg_sql = (int) (0);
		_tri_ntreg_sql = (int) (0);
		String _ruta = mostCurrent._rutinas._extraer_ruta_fichero(ba,_f);
		String _file = mostCurrent._rutinas._extraer_nombre_fichero(ba,_f,anywheresoftware.b4a.keywords.Common.True);
		if (Common.Not(mostCurrent._s._existe_fichero(ba,_f))) { 
			// New database: create the tables and set the default node and triangle
			_conn_nod.Initialize(_ruta,_file,anywheresoftware.b4a.keywords.Common.True);
			_conn_nod.ExecNonQuery("CREATE TABLE Nodos (Nm INTEGER PRIMARY KEY, X DOUBLE, Y DOUBLE, Z DOUBLE)");
			_conn_nod.ExecNonQuery("CREATE TABLE Triangulos (Id INTEGER PRIMARY KEY, Ptri1 INTEGER, Ptri2 INTEGER, Ptri3 INTEGER)");
			_conn_nod.ExecNonQuery("CREATE TABLE Lineas (Nodo1 INTEGER, Nodo2 INTEGER, X1 DOUBLE, Y1 DOUBLE, X2 DOUBLE, Y2 DOUBLE)");
			// On a new file nothing is inserted; only the shared _nodo and _tri holders are set,
			// so both counters stay at zero.
			mostCurrent._database._nodo.Nm = (int)(Double.parseDouble("1"));
			mostCurrent._database._nodo.X = mostCurrent._ini._xyz_xvalue;
			mostCurrent._database._nodo.Y = mostCurrent._ini._xyz_yvalue;
			mostCurrent._database._nodo.Z = mostCurrent._ini._xyz_zvalue;
			mostCurrent._database._tri.Id = (int)(Double.parseDouble("0"));
			mostCurrent._database._tri.Ptri1 = (int)(Double.parseDouble("1"));
			mostCurrent._database._tri.Ptri2 = (int)(Double.parseDouble("2"));
			mostCurrent._database._tri.Ptri3 = (int)(Double.parseDouble("3"));
		}
		else {
			// Existing database: load the node records
			_conn_nod.Initialize(_ruta,_file,anywheresoftware.b4a.keywords.Common.True);
			_c = new SQL.CursorWrapper();
			_c = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _conn_nod.ExecQuery("SELECT * FROM Nodos")));
			{
			final int step6 = 1;
			final int limit6 = (int) (_c.getRowCount()-1);
			_p = step6 > 0 && (int)(0) <= limit6 || step6 < 0 && (int)(0) >= limit6 ? (int)(0) : (int) (0);
			 for (;(step6 > 0 && _p <= limit6) || (step6 < 0 && _p >= limit6) ;_p = ((int)(0 + _p + step6))) {
				_c.setPosition(_p);
				// The cache holds Nm as text in row order, so its index matches the position of
				// the record read from the cursor.
				_nod_misregistros_sql.Add((Object)(_c.GetString2(0)));
				// Each row overwrites _nodo, so after the loop it holds the last row returned by
				// the query.
				mostCurrent._database._nodo.Nm = (int)(Double.parseDouble(_c.GetString2(0)));
				mostCurrent._database._nodo.X = _c.GetDouble2(1);
				mostCurrent._database._nodo.Y = _c.GetDouble2(2);
				mostCurrent._database._nodo.Z = _c.GetDouble2(3);
				}
			};
			_c.Close();
			// Counts are queried separately; Triangulos is never read row by row here.
			_nod_ntreg_sql = (int)(Double.parseDouble(_conn_nod.ExecQuerySingleResult("SELECT Count(*) FROM Nodos")));
			_tri_ntreg_sql = (int)(Double.parseDouble(_conn_nod.ExecQuerySingleResult("SELECT Count(*) FROM Triangulos")));
		}
		return "";
	}
	/**
	 * Returns -1 when no row has the given Nm. Otherwise it returns the cache index of that Nm and
	 * leaves the row in _nodo.
	 */
	public static int  _nod_buscarregnm_sql(BA ba,String _nm) throws Exception{
		SQL.CursorWrapper _c = null;
		String _query = "";
		int _p = 0;
		int _aux = 0;
		_c = new SQL.CursorWrapper();
		_query = "SELECT * FROM Nodos WHERE Nm=?";
		_c = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _conn_nod.ExecQuery2(_query, new String[]{_nm})));
		_p = 0;
		_aux = (int) (-1);
		{
		final int step5 = 1;
		final int limit5 = (int) (_c.getRowCount()-1);
		_p = step5 > 0 && (int)(0) <= limit5 || step5 < 0 && (int)(0) >= limit5 ? (int)(0) : (int) (0);
		 for (;(step5 > 0 && _p <= limit5) || (step5 < 0 && _p >= limit5) ;_p = ((int)(0 + _p + step5))) {
			_c.setPosition(_p);
			mostCurrent._database._nodo.Nm = (int)(Double.parseDouble(_c.GetString2(0)));
			mostCurrent._database._nodo.X = _c.GetDouble2(1);
			mostCurrent._database._nodo.Y = _c.GetDouble2(2);
			mostCurrent._database._nodo.Z = _c.GetDouble2(3);
			// The key searched is the boxed int Nm, while the cache was filled with strings from
			// GetString2. The result depends on how IndexOf compares those two types.
			_aux = _nod_misregistros_sql.IndexOf((Object)(mostCurrent._database._nodo.Nm));
			}
		};
		_c.Close();
		return _aux;
	}
	/**
	 * Reads up to three nodes in one query and places each in the slot of the number it matches.
	 * If two arguments are equal, the if/else chain fills only the first matching slot.
	 */
	public static _triang_xyz  _nod_buscartriang_sql(BA ba,int _nodo1,int _nodo2,int _nodo3) throws Exception{
		_triang_xyz _triangulo = null;
		String _query = "";
		SQL.CursorWrapper _c = null;
		int _p = 0;
		_c = new SQL.CursorWrapper();
		_triangulo = new _triang_xyz();
		_query = "SELECT * FROM Nodos WHERE Nm='"+BA.NumberToString(_nodo1)+"' OR Nm='"+BA.NumberToString(_nodo2)+"' OR Nm='"+BA.NumberToString(_nodo3)+"'";
		_c = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _conn_nod.ExecQuery(_query)));
		_p = 0;
		{
		final int step5 = 1;
		final int limit5 = (int) (_c.getRowCount()-1);
		_p = step5 > 0 && (int)(0) <= limit5 || step5 < 0 && (int)(0) >= limit5 ? (int)(0) : (int) (0);
		 for (;(step5 > 0 && _p <= limit5) || (step5 < 0 && _p >= limit5) ;_p = ((int)(0 + _p + step5))) {
			_c.setPosition(_p);
			// The comparison is on the text form of Nm, the same form used to build the WHERE
			// clause.
			if (_c.GetString2(0).equals(BA.NumberToString(_nodo1))==anywheresoftware.b4a.keywords.Common.True) { 
				_triangulo.x1 = _c.GetDouble2(1);
				_triangulo.y1 = _c.GetDouble2(2);
				_triangulo.z1 = _c.GetDouble2(3);
			}
			else if(_c.GetString2(0).equals(BA.NumberToString(_nodo2))==anywheresoftware.b4a.keywords.Common.True) { 
				_triangulo.x2 = _c.GetDouble2(1);
				_triangulo.y2 = _c.GetDouble2(2);
				_triangulo.z2 = _c.GetDouble2(3);
			}
			else if(_c.GetString2(0).equals(BA.NumberToString(_nodo3))==anywheresoftware.b4a.keywords.Common.True) { 
				_triangulo.x3 = _c.GetDouble2(1);
				_triangulo.y3 = _c.GetDouble2(2);
				_triangulo.z3 = _c.GetDouble2(3);
			};
			}
		};
		_c.Close();
		return _triangulo;
	}
}
