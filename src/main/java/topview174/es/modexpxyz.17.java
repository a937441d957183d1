package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

public class modexpxyz {
	private static modexpxyz mostCurrent = new modexpxyz();
	public static List _codigos_lin;

	// final de entidad
	public static String _dxf_f3dpol(BA ba) throws Exception {
		_dxf_writeline(ba, "  0");
		_dxf_writeline(ba, "SEQEND");
		_dxf_writeline(ba, "  8");
		_dxf_writeline(ba, "Pol_" + _capa);
		return "";
	}

	// final de un bloque
	public static String _dxf_fbloque(BA ba) throws Exception {
		_dxf_writeline(ba, "  0");
		_dxf_writeline(ba, "SEQEND");
		_dxf_writeline(ba, "  8");
		_dxf_writeline(ba, "Pto_" + _capa);
		return "";
	}

	// buscar y generar la línea 3D
	public static String _dxf_g3dpol(BA ba) throws Exception {
		boolean _primerpunto = true;
		boolean _punto = false;
		double _xi = 0.0, _yi = 0.0, _zi = 0.0;
		SQL.CursorWrapper _cs = new SQL.CursorWrapper();
		List _zxy = new List();
		// An empty code list writes nothing, not even the closing record.
		if (_codigos_lin.getSize() <= 0) {
			return "";
		}
		try {
			final int limit = _codigos_lin.getSize() - 1;
			for (int i = 0; i <= limit; i++) {
				String _cod = BA.ObjectToString(_codigos_lin.Get(i));
				// LIKE with %cod% also matches codes that only contain cod, so the exact token
				// test below decides which points belong to the line.
				String _str = "SELECT * FROM Coordenadas WHERE Cod LIKE ?";
				// todos los que concuerdan
				_cs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
						mostCurrent.configSql._sql.ExecQuery2(_str, new String[] { "%" + _cod + "%" }));
				// With no matching rows this is -1, and the loop is skipped.
				final int rows = _cs.getRowCount() - 1;
				for (int j = 0; j <= rows; j++) {
					_cs.setPosition(j);
					// códigos del punto, separados por espacios
					_zxy = mostCurrent.fileStrings._notusedregex(ba, _cs.GetString("Cod"), " ");
					final int count = _zxy.getSize() - 1;
					for (int k = 0; k <= count; k++) {
						// A "-i" token starts a new polyline. Only one polyline is open at a time,
						// so any earlier one is closed first.
						if (_zxy.Get(k).equals(_cod + "-i")) {
							if (!_primerpunto) {
								// cierra la anterior
								_dxf_f3dpol(ba);
							}
							// _capa is updated here so the closing record uses the layer of the
							// polyline being closed.
							_dxf_i3dpol(ba, _capa = _cs.GetString("Capa"));
							_dxf_vertice(ba, _cs.GetDouble("X"), _cs.GetDouble("Y"), _cs.GetDouble("Z"));
							// The start point is kept so a later "-c" can repeat it and close the
							// ring.
							_xi = _cs.GetDouble("X");
							_yi = _cs.GetDouble("Y");
							_zi = _cs.GetDouble("Z");
							_punto = true;
							_primerpunto = false;
						} else if (_zxy.Get(k).equals(_cod + "-f") && _punto) {
							_dxf_vertice(ba, _cs.GetDouble("X"), _cs.GetDouble("Y"), _cs.GetDouble("Z"));
							_punto = false;
						} else if (_zxy.Get(k).equals(_cod + "-c") && _punto) {
							// cierra la línea volviendo al punto inicial
							_dxf_vertice(ba, _cs.GetDouble("X"), _cs.GetDouble("Y"), _cs.GetDouble("Z"));
							_dxf_vertice(ba, _xi, _yi, _zi);
							_punto = false;
						} else if (_zxy.Get(k).equals(_cod) && _punto) {
							_dxf_vertice(ba, _cs.GetDouble("X"), _cs.GetDouble("Y"), _cs.GetDouble("Z"));
						}
					}
				}
				_cs.Close();
			}
			// final de un posible anterior
			_dxf_f3dpol(ba);
			return "";
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getObject()),
					BA.ObjectToCharSequence("Error:"), ba);
			return "";
		}
	}
}
