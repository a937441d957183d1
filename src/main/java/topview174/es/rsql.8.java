package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

public class rsql {
	private static rsql mostCurrent = new rsql();
	/**
	 * Only INSERTs are run, with no delete first and no key on Nm. Calling this on a table that
	 * already has rows adds a second row for every name.
	 */
	public static String _cfg_actualizar_tabla(BA ba,SQL srv) throws Exception{
try {
		srv.BeginTransaction();
		// Numeric settings are joined into the SQL text as strings, and the Valor column stores
		// them as TEXT. Readers must convert them back to numbers.
		srv.ExecNonQuery("INSERT INTO Cfg VALUES('MargenX','" + BA.NumberToString((rsql.mostCurrent.settings).margenX) + "')");
		srv.ExecNonQuery("INSERT INTO Cfg VALUES('MargenY','" + BA.NumberToString((rsql.mostCurrent.settings).margenY) + "')");
		
		srv.ExecNonQuery("INSERT INTO Cfg VALUES('Xmin','" + BA.NumberToString((rsql.mostCurrent.settings).xmin) + "')");
		srv.ExecNonQuery("INSERT INTO Cfg VALUES('Ymin','" + BA.NumberToString((rsql.mostCurrent.settings).ymin) + "')");
		srv.ExecNonQuery("INSERT INTO Cfg VALUES('Xmax','" + BA.NumberToString((rsql.mostCurrent.settings).xmax) + "')");
		srv.ExecNonQuery("INSERT INTO Cfg VALUES('Ymax','" + BA.NumberToString((rsql.mostCurrent.settings).ymax) + "')");
		srv.ExecNonQuery("INSERT INTO Cfg VALUES('Lx','" + BA.NumberToString((rsql.mostCurrent.settings).lx) + "')");
		srv.ExecNonQuery("INSERT INTO Cfg VALUES('Ly','" + BA.NumberToString((rsql.mostCurrent.settings).ly) + "')");
		srv.ExecNonQuery("INSERT INTO Cfg VALUES('Kp','" + BA.NumberToString((rsql.mostCurrent.settings).kp) + "')");
		
		// list values are bound as parameters so quotes inside names do not break the statement
		srv.ExecNonQuery2("INSERT INTO Cfg VALUES('Capa_Lista',?)", Common.ArrayToList(new Object[]{(rsql.mostCurrent.fileStrings).join(ba,(rsql.mostCurrent.settings)._capa_lista_global,",")}));
		srv.ExecNonQuery2("INSERT INTO Cfg VALUES('Nm_Lista',?)", Common.ArrayToList(new Object[]{(rsql.mostCurrent.fileStrings).join(ba,(rsql.mostCurrent.settings)._misregistros_sql,",")}));

		// TransactionSuccessful must come before EndTransaction, or the inserts are rolled back.
		// If any insert throws, EndTransaction is never reached on this path.
		srv.TransactionSuccessful();
		srv.EndTransaction();
	} catch (Exception e) {
		(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Msgbox(BA.ObjectToCharSequence("Error: "+ Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("CFG_Actualizar_Tabla"),ba);
	}
	// Always returns an empty string, so a caller cannot tell success from failure by the result.
	return "";
}
/**
 * Drops the whole Cfg table, rows and schema together. A later call to _cfg_generar_tabla
 * recreates it and writes the defaults again.
 */
public static String _cfg_borrar_tabla(BA ba,SQL srv) throws Exception{
try {
		srv.ExecNonQuery("DROP TABLE IF EXISTS Cfg");
	} catch (Exception e) {
		(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("CFG_Borrar_Tabla"),ba);
	}
	return "";
}
/**
 * Returns true only when the table was empty and the default rows were just written. It returns
 * false when rows already exist or when any step fails, so false does not mean an error happened.
 */
public static boolean _cfg_generar_tabla(BA ba,SQL srv) throws Exception{
try {
		srv.ExecNonQuery("CREATE TABLE IF NOT EXISTS Cfg (Nm TEXT,Valor TEXT)");
		
		// The row count is the only check, so a table that already has any rows is never topped up
		// or rewritten, even if some keys are missing.
		if ((int) BA.ObjectToNumber(srv.ExecQuerySingleResult("SELECT Count(*) FROM Cfg")) == 0) 	
		{
			srv.BeginTransaction();
			srv.ExecNonQuery("INSERT INTO Cfg VALUES('MargenX','" + BA.NumberToString((rsql.mostCurrent.settings).margenX) + "')");
			srv.ExecNonQuery("INSERT INTO Cfg VALUES('MargenY','" + BA.NumberToString((rsql.mostCurrent.settings).margenY) + "')");
			
			srv.ExecNonQuery("INSERT INTO Cfg VALUES('Xmin','" + BA.NumberToString((rsql.mostCurrent.settings).xmin) + "')");
			srv.ExecNonQuery("INSERT INTO Cfg VALUES('Ymin','" + BA.NumberToString((rsql.mostCurrent.settings).ymin) + "')");
			srv.ExecNonQuery("INSERT INTO Cfg VALUES('Xmax','" + BA.NumberToString((rsql.mostCurrent.settings).xmax) + "')");
			srv.ExecNonQuery("INSERT INTO Cfg VALUES('Ymax','" + BA.NumberToString((rsql.mostCurrent.settings).ymax) + "')");
			srv.ExecNonQuery("INSERT INTO Cfg VALUES('Lx','" + BA.NumberToString((rsql.mostCurrent.settings).lx) + "')");
			srv.ExecNonQuery("INSERT INTO Cfg VALUES('Ly','" + BA.NumberToString((rsql.mostCurrent.settings).ly) + "')");
			srv.ExecNonQuery("INSERT INTO Cfg VALUES('Kp','" + BA.NumberToString((rsql.mostCurrent.settings).kp) + "')");
			
			srv.ExecNonQuery2("INSERT INTO Cfg VALUES('Capa_Lista',?)", Common.ArrayToList(new Object[]{(rsql.mostCurrent.fileStrings).join(ba,(rsql.mostCurrent.settings)._capa_lista_global,",")}));
			srv.ExecNonQuery2("INSERT INTO Cfg VALUES('Nm_Lista',?)", Common.ArrayToList(new Object[]{(rsql.mostCurrent.fileStrings).join(ba,(rsql.mostCurrent.settings)._misregistros_sql,",")}));
			srv.TransactionSuccessful();
			srv.EndTransaction();
			return true;
		}
		
		else 
		{
			return false;
		}
	} catch (Exception e) {
		(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("CFG_Generar_Tabla"),ba);
	}
	return false;
}
}
