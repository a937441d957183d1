package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

public class modimptri {
	private static modimptri mostCurrent = new modimptri();

	// True when a line joins the two nodes, in either direction.
	public static boolean lineExists(BA ba, int n1, int n2, SQL sql) throws Exception{
		SQL.CursorWrapper Cursor1 = new SQL.CursorWrapper();
		boolean found;
		try {
			String SQLstr = "SELECT * FROM Lineas WHERE (Nodo1='" + BA.NumberToString(n1) + "' AND Nodo2='" + BA.NumberToString(n2) + "') OR (Nodo1='" + BA.NumberToString(n2) + "' AND Nodo2='" + BA.NumberToString(n1) + "')";
			
			Cursor1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper((new SQL.CursorWrapper()), (sql.ExecQuery(SQLstr)));
			found = Cursor1.getRowCount() > 0;
			Cursor1.Close();
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);
			// On a query error the failure is logged and reported as no line found, so callers
			// cannot tell an error from a missing line.
			Common.LogImpl("3258801683", Common.LastException(ba).getMessage(), 0);
			return false;
		}
		return found;
	}
	public static String _fguardarmdt_sql(BA ba, String fichero, SQL sql, clsdialog dg) throws Exception{
		db._regnodo regNodo = new db._regnodo();
		db._regtri regTri = new db._regtri();
		// Same path as the source file, with its 4-character extension replaced by ".mdt"
		String ruta_mdt = mostCurrent.textUtils._substring(ba, fichero, s._length(ba, fichero)-4)+".mdt";
		if (mostCurrent.textUtils._fileexists(ba, ruta_mdt)) { 
		    mostCurrent.rutinas._closeconnections(ba);
		    dg.showMessage("El Fichero existe. Borrando...");
		    mostCurrent.textUtils._deletefile(ba, ruta_mdt);
		};
		sql.Initialize(mostCurrent.rutinas._extraer_ruta_fichero(ba, fichero),mostCurrent.rutinas._extraer_nombre_fichero(ba, fichero,true),true);
		// The tables are created without IF NOT EXISTS, so this relies on any old .mdt having been
		// deleted above; an existing file with these tables makes the CREATE fail.
		sql.ExecNonQuery("CREATE TABLE Nodos (Nm INTEGER PRIMARY KEY, X DOUBLE, Y DOUBLE, Z DOUBLE)");
		sql.ExecNonQuery("CREATE TABLE Triangulos (Id INTEGER PRIMARY KEY, Ptri1 INTEGER, Ptri2 INTEGER, Ptri3 INTEGER)");
		sql.ExecNonQuery("CREATE TABLE Lineas (Nodo1 INTEGER, Nodo2 INTEGER, X1 DOUBLE, Y1 DOUBLE, X2 DOUBLE, Y2 DOUBLE)");
		// One transaction covers both insert loops, so either all nodes and triangles are
		// committed or none are, and per-row inserts avoid a commit each.
		sql.BeginTransaction();
		dg.showStatus("Grabando Nodos...");
		int step16 = 1;
		int limit16 = mostCurrent.database._arrnodos.getSize()-1;
		// An empty node list gives a limit of -1, so the loop body never runs.
		for (int i = (int) (0); i <= limit16 ; i = i + step16 ) {
			regNodo = (db._regnodo)(mostCurrent.database._arrnodos.Get(i));
			sql.ExecNonQuery("INSERT INTO Nodos VALUES('"+BA.NumberToString(regNodo.Nm)+"','"+BA.NumberToString(regNodo.X)+"','"+BA.NumberToString(regNodo.Y)+"','"+BA.NumberToString(regNodo.Z)+"')");
		}
		// The count is taken before Clear, which leaves the in-memory list empty once the rows are
		// written.
		mostCurrent.sqlRunner._nod_ntreg_sql = mostCurrent.database._arrnodos.getSize();
		mostCurrent.database._arrnodos.Clear();
		dg.showStatus("Grabando Triangulos...");
		int step26 = 1;
		int limit26 = mostCurrent.database._arrtriangulos.getSize()-1;
		for (int i = (int) (0); i <= limit26 ; i = i + step26 ) {
			regTri = (db._regtri)(mostCurrent.database._arrtriangulos.Get(i));
			// The list index is stored as the triangle Id
			sql.ExecNonQuery("INSERT INTO Triangulos VALUES('"+BA.NumberToString(i)+"','"+BA.NumberToString(regTri.Ptri1)+"','"+BA.NumberToString(regTri.Ptri2)+"','"+BA.NumberToString(regTri.Ptri3)+"')");
		}
		mostCurrent.sqlRunner._tri_ntreg_sql = mostCurrent.database._arrtriangulos.getSize();
		mostCurrent.database._arrtriangulos.Clear();
		// Without this call EndTransaction rolls back every insert made since BeginTransaction.
		sql.TransactionSuccessful();
		sql.EndTransaction();
		sql.Close();
		return "";
	}
}
