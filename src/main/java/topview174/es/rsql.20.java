package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

public class rsql {
	private static rsql mostCurrent = new rsql();
	public static int _ntreg_sql = 0;
	public static int _actreg_sql = 0;

	// Opens the database if needed and loads the rows of the last registered point into the shared coordinate record.
	// Returns "-1" when that point has no rows.
	public static String _ultimoreg_sql(BA ba, SQL _sql) throws Exception {
		SQL.CursorWrapper p = new SQL.CursorWrapper();
		// Opening is skipped when the connection is already initialized, so later calls reuse the
		// same file.
		if ((_sql.IsInitialized()) == (false)) {
			_sql.Initialize(mostCurrent.utils._extraer_ruta_fichero(ba, mostCurrent.registry.dbFilePath),
					mostCurrent.utils._extraer_nombre_fichero(ba, mostCurrent.registry.dbFilePath, true), true);
		}
		// The lookup key is the last element of _misregistros_sql, so that list must hold at least
		// one entry; an empty list gives index -1 for the Get call.
		p = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql.ExecQuery2(
				"SELECT * FROM Coordenadas WHERE Nm=?",
				new String[] { BA.ObjectToString(mostCurrent.registry._misregistros_sql
						.Get((int) (mostCurrent.registry._misregistros_sql.getSize() - 1))) }));
		if ((p.getRowCount()) == (0)) {
			return BA.NumberToString(-1);
		} else {
			int row = 0;
			int lastRow = (int) (p.getRowCount() - 1);
			// Every matching row overwrites the same record, so with duplicate Nm values only the
			// last row's values remain.
			for (; row <= lastRow; row += 1) {
				p.setPosition(row);
				mostCurrent.database.coordRecord.Nm = p.GetString("Nm");
				mostCurrent.database.coordRecord.X = p.GetDouble("X");
				mostCurrent.database.coordRecord.Y = p.GetDouble("Y");
				mostCurrent.database.coordRecord.Z = p.GetDouble("Z");
				mostCurrent.database.coordRecord.Cod = p.GetString("Cod");
				mostCurrent.database.coordRecord.Capa = p.GetString("Capa");
				mostCurrent.database.coordRecord.Base = p.GetString("Base");
				mostCurrent.database.coordRecord.Inst = p.GetDouble("Inst");
				mostCurrent.database.coordRecord.Azimut_Lat = p.GetDouble("Az_Lat");
				mostCurrent.database.coordRecord.Cenital_Lon = p.GetDouble("Cen_Lon");
				mostCurrent.database.coordRecord.DistG_Alt = p.GetDouble("DG_Alt");
				mostCurrent.database.coordRecord.Jalon = p.GetDouble("Jalon");
			}
		}
		p.Close();
		// Runs only when rows were found, setting the current index one below _ntreg_sql; for
		// example 5 registered points give 4.
		_actreg_sql = (int) (_ntreg_sql - 1);
		return "";
	}

	/**
	 * Holds three points as separate x, y, z fields, all zero after Initialize.
	 */
	public static class _triang_xyz {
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
			return BA.TypeToString(this, false);
		}
	}
}
