package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

public class modexpxyz {
	private static modexpxyz mostCurrent = new modexpxyz();
	
/**
 * Writes one separated line per row of Coordenadas through _appendline, in cursor row order, and
 * always returns an empty string; an empty table writes nothing and shows no message.
 */
public static String  _generar_coo(BA ba, clsdialog _cld) throws Exception{
SQL.CursorWrapper _cu = null;
String _pz = "";
String _px = "";
String _py = "";
String _lx = "";
int _i = 0;
_cu = new SQL.CursorWrapper();
_cu = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._rsql._database.ExecQuery("SELECT * FROM Coordenadas"));
{
final int step27 = 1;
final int limit27 = (int) (_cu.getRowCount()-1);
// Rows run from 0 to getRowCount()-1, so a count of zero skips the loop.
for (_i = (int) (0) ; (step27 > 0 && _i <= limit27) || (step27 < 0 && _i >= limit27); _i = ((int)(0 + _i + step27))) {
_cu.setPosition(_i);
 // one separated line per point: name, X, Y, Z, three text columns and five more values
_pz = _cu.GetString2((int) (0))+mostCurrent._s._separator;
// Columns 1, 2, 7 and 11 use formatnumber(…,3,15), column 3 uses 3,12, and columns 8 and 9 use
// 10,15.
_px = mostCurrent._s._formatnumber(ba,_cu.GetDouble2((int) (1)),(int) (3),(int) (15))+mostCurrent._s._separator;
_py = mostCurrent._s._formatnumber(ba,_cu.GetDouble2((int) (2)),(int) (3),(int) (15))+mostCurrent._s._separator;
_pz = _pz+_px+_py+mostCurrent._s._formatnumber(ba,_cu.GetDouble2((int) (3)),(int) (3),(int) (12))+mostCurrent._s._separator+_cu.GetString2((int) (4))+mostCurrent._s._separator+_cu.GetString2((int) (5))+mostCurrent._s._separator+_cu.GetString2((int) (6))+mostCurrent._s._separator;
_lx = mostCurrent._s._formatnumber(ba,_cu.GetDouble2((int) (7)),(int) (3),(int) (15))+mostCurrent._s._separator+mostCurrent._s._formatnumber(ba,_cu.GetDouble2((int) (8)),(int) (10),(int) (15))+mostCurrent._s._separator+mostCurrent._s._formatnumber(ba,_cu.GetDouble2((int) (9)),(int) (10),(int) (15))+mostCurrent._s._separator+mostCurrent._s._formatnumber(ba,_cu.GetDouble2((int) (10)),(int) (3),(int) (15))+mostCurrent._s._separator+mostCurrent._s._formatnumber(ba,_cu.GetDouble2((int) (11)),(int) (3),(int) (15));
_pz = _pz+_lx;
 // progress message every ten points
if (_i/(double)10==mostCurrent._s._roundnumber(ba,(Object) (_i/(double)10))) { 
_cld._showmessage("Exportando Pto n\u00ba "+_cu.GetString2((int) (0)));
 };
_appendline(ba,_pz);
 }
};
_cu.Close();
return "";
}
}
