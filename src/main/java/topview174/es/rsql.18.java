package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

public class rsql {

	private static rsql mostCurrent = new rsql();
	public static SQL connection = null; //Conexión a la base de datos de coordenadas
	public static int _actreg_sql = 0; //Registro actual puntero en coordenadas
	public static int _nod_ntreg_sql = 0; //Número de registros del fichero
	public static int _nod_actreg_sql = 0; //Registro actual en nodos
	public static List _nod_misregistros_sql = null;
	public static SQL _conn_nod = null;
	
	public static class _triang_xyz{
		public boolean IsInitialized;
		public double x1;
		public double y1;
		public double z1;
		public double x2;
		public double y2;
		public double z2;
		public double x3;
		public double y3;
		public double z3;
		public void Initialize() {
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
		public String toString() {
			return BA.TypeToString(this, false);}
	}
	/**
	 * Fills a triangle with the X, Y and Z of nodes _v1, _v2 and _v3 that lie inside the open box
	 * (_minx,_maxx) × (_miny,_maxy).
	 */
	public static _triang_xyz  _nod_buscartriang2_sql(BA _ba,int _v1,
			int _v2,int _v3,double _minx,double _miny,double _maxx,
			double _maxy) throws Exception{
		_triang_xyz _r = new _triang_xyz();
		SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
		
		String _sql = "";
		// Bounds are strict, so a node exactly on the box edge is excluded. Vertex numbers are
		// compared as quoted text with Nm.
		_sql="SELECT * FROM Nodos WHERE X>"+BA.NumberToString(_minx)+
				" AND X<"+BA.NumberToString(_maxx)+
				" AND Y>"+BA.NumberToString(_miny)+
				" AND Y<"+BA.NumberToString(_maxy)+
				" AND (Nm='"+BA.NumberToString(_v1)+"' OR "+
				"Nm='"+BA.NumberToString(_v2)+"' OR "+
				"Nm='"+BA.NumberToString(_v3)+"')";
		_cursor=(SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), 
				_conn_nod.ExecQuery(_sql));
		// Each returned row is matched to a vertex by comparing column 0 as text with the vertex
		// number. A vertex whose row lies outside the box, or is missing, keeps coordinates 0.
		for (int i = 0; i <= _cursor.getRowCount()-1; i++) {
			_cursor.setPosition(i);
			if (_cursor.GetString2((int) 0).equals(BA.NumberToString(_v1))){
				_r.x1 = _cursor.GetDouble2((int) 1);
				_r.y1 = _cursor.GetDouble2((int) 2);
				_r.z1 = _cursor.GetDouble2((int) 3);
			}
			else if (_cursor.GetString2((int) 0).equals(BA.NumberToString(_v2))){
				_r.x2 = _cursor.GetDouble2((int) 1);
				_r.y2 = _cursor.GetDouble2((int) 2);
				_r.z2 = _cursor.GetDouble2((int) 3);
			}
			else if (_cursor.GetString2((int) 0).equals(BA.NumberToString(_v3))){
				_r.x3 = _cursor.GetDouble2((int) 1);
				_r.y3 = _cursor.GetDouble2((int) 2);
				_r.z3 = _cursor.GetDouble2((int) 3);
			}
		}
		_cursor.Close();
		return _r;
	}
	public static String  _nod_cierradb_sql(BA _ba)  throws Exception{
		rutinas.resetState(_ba,"");
		_conn_nod.Close();
		_nod_ntreg_sql = (int) (0);
		return "";
	}
	public static String  _nod_irareg_sql(BA _ba,int _ind)  throws Exception{
		SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
		
		String _sql = "";
		//Si el índice indicado es menor que cero, fijamos el índice a cero por error del usuario
				if (_ind<0) _ind=0;
		//Si el índice indicado es mayor que el número de registros, fijamos el índice al máximo por error del usuario
				if (_ind>_nod_ntreg_sql && _nod_ntreg_sql>0) _ind=_nod_ntreg_sql;
		_nod_actreg_sql = (int) (_ind);
		_sql =
				"SELECT * FROM Nodos WHERE Nm=?";
		_cursor=(SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), 
				_conn_nod.ExecQuery2(_sql, new String[] {BA.ObjectToString(_nod_misregistros_sql.Get(_ind))}));
		// If several rows share the Nm, the last one read wins. With no rows, db.node keeps its
		// previous values.
		for (int i = 0; i <= _cursor.getRowCount()-1; i++) {
			_cursor.setPosition(i);
			// Nm is read as text and parsed as a double before truncation, so a stored "12.0"
			// gives 12.
			db.node.Nm = (int) Double.parseDouble(_cursor.GetString2((int) 0));
			db.node.X = _cursor.GetDouble2((int) 1);
			db.node.Y = _cursor.GetDouble2((int) 2);
			db.node.Z = _cursor.GetDouble2((int) 3);
		}
		_cursor.Close();
		return "";
	}
	
	public static int nextNumPto(BA _ba) throws Exception{
		int nextNumPto=0;
		try {
			SQL.CursorWrapper cursor = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),  
					connection.ExecQuery("SELECT * FROM Coordenadas"));
			// Scans from the last row backwards, so the first numeric Nm found is the last one in
			// query order. For example, rows 1, 2, "A", 7, "B" give 8.
			for (int i=cursor.getRowCount()-1; i>=0; i--) {
				cursor.setPosition(i);
				String coordTemp=cursor.GetString((String) "Nm");
				if (Common.IsNumber(coordTemp)){
					//Si ha llegado aquí, significa que el punto en cuestión es NUMÉRICO
					nextNumPto=textUtils.extractNumber(_ba,coordTemp);
					nextNumPto++;
					break;
				}
			}
		} catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
			Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(_ba).getMessage()), 
					BA.ObjectToCharSequence("NumPto"), _ba);
			nextNumPto=_numpto_old(_ba);
		}
		//Si no se ha podido calcular un nextNumPto distinto de cero, lo ajustamos a 1 
		if (nextNumPto==0) nextNumPto=1;
		return nextNumPto;
	}
	
	public static int _numpto_old(anywheresoftware.b4a.BA _ba)  throws Exception{
		int _n = 0;
		int _i = 0;
		// Same backwards search as nextNumPto, over the cached list. With no numeric entry, _n
		// stays 0 and 1 is returned.
		_i = ini._misregistros_sql.getSize()-1;

		while (_i>=0){
			if (Common.IsNumber(BA.ObjectToString(ini._misregistros_sql.Get(_i)))){
				// ObjectToNumber truncated to int, so 7.9 becomes 7 and the result is 8.
				_n = (int) (BA.ObjectToNumber(ini._misregistros_sql.Get(_i)));
				break;
			}
			_i = _i-1;
		}
		_n = (int) (_n+1);
		return _n;
	}
	
	public static String  _primerreg_sql(BA _ba,SQL _coord)  throws Exception{
		SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
		
		String _num = "";
		//Comprobamos si el Handler ha sido Inicializado
				if (_coord.IsInitialized()==false){
					_coord.Initialize(rutinas._extraer_ruta_fichero(_ba,ini.databaseFile),rutinas._extraer_nombre_fichero(_ba, ini.databaseFile,true),true); //True: se crea si no existe
				}
		// Requires ini._misregistros_sql to have at least one entry.
		_num=BA.ObjectToString(ini._misregistros_sql.Get((int) (0)));
				_cursor=(SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), 
						_coord.ExecQuery2("SELECT * FROM Coordenadas WHERE Nm=?", new String[] {_num}));
		// Returns early with _actreg_sql unchanged and db.coordRecord untouched.
		if (_cursor.getRowCount()==0) //Si no hay registros con ese número, salimos
					return "";
				for (int i = 0; i <= _cursor.getRowCount()-1; i++) {
					_cursor.setPosition(i);
					db.coordRecord.Nm = _cursor.GetString((String) ("Nm"));
					db.coordRecord.X = _cursor.GetDouble((String) ("X"));
					db.coordRecord.Y = _cursor.GetDouble((String) ("Y"));
					db.coordRecord.Z = _cursor.GetDouble((String) ("Z"));
					db.coordRecord.Cod = _cursor.GetString((String) ("Cod"));
					db.coordRecord.Capa = _cursor.GetString((String) ("Capa"));
					db.coordRecord.Base = _cursor.GetString((String) ("Base"));
					db.coordRecord.Inst = _cursor.GetDouble((String) ("Inst"));
					db.coordRecord.Azimut_Lat = _cursor.GetDouble((String) ("Az_Lat"));
					db.coordRecord.Cenital_Lon = _cursor.GetDouble((String) ("Cen_Lon"));
					db.coordRecord.DistG_Alt = _cursor.GetDouble((String) ("DG_Alt"));
					db.coordRecord.Jalon = _cursor.GetDouble((String) ("Jalon"));
				}
		_cursor.Close();
		// The pointer is reset to 0 only when the first record was found.
		_actreg_sql = (int) (0);
				return "";
	}
}
