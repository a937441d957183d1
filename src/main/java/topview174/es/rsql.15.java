package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

public class rsql {
    private static rsql mostCurrent = new rsql();

	public static int _ntreg_sql = 0;
	public static int _actreg_sql = 0;

	/**
	 * Loads the record at position _intreg of the in-memory name list into the shared coordRecord,
	 * opening the database on first use.
	 */
	public static boolean _irareg_sql(BA ba, int _intreg, SQL _basedatos)throws Exception{
		SQL.CursorWrapper _cursor = null;
		_cursor = new SQL.CursorWrapper();
		// A negative position is read as the first record.
		if (_intreg<0) { 
		_intreg = (int) (0);
		 };
		// Clamp the requested record to the last one available
		_actreg_sql = (int) ((_intreg>_ntreg_sql ? BA.numberCast(double.class, _ntreg_sql-1) : BA.numberCast(double.class, _intreg)));
		if (Common.Not(_basedatos.IsInitialized())) { 
		// The database is opened lazily from dbPath, split into its folder and file name.
		_basedatos.Initialize(mostCurrent.rutinasHelper._extraer_ruta_fichero(ba,mostCurrent.deviceRegistry.dbPath),mostCurrent.rutinasHelper._extraer_nombre_fichero(ba,mostCurrent.deviceRegistry.dbPath,Common.True),Common.True);
		 };
		String _nombre = BA.ObjectToString(mostCurrent.deviceRegistry._misregistros_sql.Get(_actreg_sql));
		_cursor.setObject((android.database.Cursor)(_basedatos.ExecQuery2("SELECT * FROM Coordenadas WHERE Nm=?", new String[] {_nombre})));
		// With no matching row, the shared record keeps its previous contents.
		if ((_cursor.getRowCount()==0)) { 
			return BA.ObjectToBoolean(-1);};
		int _filafinal = 0;
		_filafinal = (int) (_cursor.getRowCount()-1);
		// Every row is copied into the shared record, so the last row read is the one kept
		{
		final int step = 1;
		final int limit = _filafinal;
		int _numerofila = (int) (0) ;
		for (;_numerofila <= limit ;_numerofila = _numerofila + step ) {
			_cursor.setPosition(_numerofila);
			mostCurrent.database.coordRecord.Nm = _cursor.GetString("Nm");
			mostCurrent.database.coordRecord.X = _cursor.GetDouble("X");
			mostCurrent.database.coordRecord.Y = _cursor.GetDouble("Y");
			mostCurrent.database.coordRecord.Z = _cursor.GetDouble("Z");
			mostCurrent.database.coordRecord.Cod = _cursor.GetString("Cod");
			mostCurrent.database.coordRecord.Capa = _cursor.GetString("Capa");
			mostCurrent.database.coordRecord.Base = _cursor.GetString("Base");
			mostCurrent.database.coordRecord.Inst = _cursor.GetDouble("Inst");
			mostCurrent.database.coordRecord.Azimut_Lat = _cursor.GetDouble("Az_Lat");
			mostCurrent.database.coordRecord.Cenital_Lon = _cursor.GetDouble("Cen_Lon");
			mostCurrent.database.coordRecord.DistG_Alt = _cursor.GetDouble("DG_Alt");
			mostCurrent.database.coordRecord.Jalon = _cursor.GetDouble("Jalon");
		}
};
		_cursor.Close();
		return Common.True;
	}
	public static String  _modificarcampo_sql(BA ba, String _nombre, String _columna, String _valor, SQL _basedatos)throws Exception{
		if (Common.Not(_basedatos.IsInitialized())) { 
			_basedatos.Initialize(mostCurrent.rutinasHelper._extraer_ruta_fichero(ba,mostCurrent.deviceRegistry.dbPath),mostCurrent.rutinasHelper._extraer_nombre_fichero(ba,mostCurrent.deviceRegistry.dbPath,Common.True),Common.True);
		 };
		try {
		// Numeric values are written unquoted, anything else as text
		if (Common.IsNumber(_valor)) { 
		// The value is inserted into the SQL text only after IsNumber accepts it.
		_basedatos.ExecNonQuery2("UPDATE Coordenadas SET "+_identificador(_columna)+"="+_valor+" WHERE Nm=?", Common.ArrayToList(new Object[] {_nombre}));
		 }else {
			_basedatos.ExecNonQuery2("UPDATE Coordenadas SET "+_identificador(_columna)+"=? WHERE Nm=?", Common.ArrayToList(new Object[] {_valor, _nombre}));
		};
		} 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
		// Errors are shown in a dialog rather than rethrown, so callers always get "" back.
		Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error ModificarCampo_SQL"),ba);
		 };
		return "";
	}
	/**
	 * Quotes a column name as an SQL identifier and doubles any embedded quotes, so a"b becomes
	 * "a""b".
	 */
	private static String _identificador(String _columna) {
		return "\"" + String.valueOf(_columna).replace("\"", "\"\"") + "\"";
	}
}
