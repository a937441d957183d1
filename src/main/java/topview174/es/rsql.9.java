package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

public class rsql {
	private static rsql mostCurrent = new rsql();
	public static SQL sessionHandle = null;

public static String _cfg_leer_tabla(BA ba,SQL _sion) throws Exception{
// Lee la tabla de configuracion de la base de datos y actualiza las variables globales de configuracion
SQL.CursorWrapper _rset = new SQL.CursorWrapper();
try {
// Every query runs on the static sessionHandle, so it must be open before this call; the _sion
// argument is not read here.
_rset = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sessionHandle.ExecQuery("SELECT * FROM Cfg WHERE Nm='MargenX'"));
// Position 0 needs at least one row with this Nm; a missing key throws and jumps to the catch,
// skipping every later read.
_rset.setPosition(0);
// Index 1 is the second column of Cfg, taken as the value column for each Nm.
_rset.GetString2(1);
_rset.Close();
_rset = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sessionHandle.ExecQuery("SELECT * FROM Cfg WHERE Nm='MargenY'"));
_rset.setPosition(0);
_rset.GetString2(1);
_rset.Close();
_rset = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sessionHandle.ExecQuery("SELECT * FROM Cfg WHERE Nm='Xmin'"));
_rset.setPosition(0);
_rset.GetString2(1);
_rset.Close();
_rset = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sessionHandle.ExecQuery("SELECT * FROM Cfg WHERE Nm='Ymin'"));
_rset.setPosition(0);
_rset.GetString2(1);
_rset.Close();
_rset = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sessionHandle.ExecQuery("SELECT * FROM Cfg WHERE Nm='Xmax'"));
_rset.setPosition(0);
_rset.GetString2(1);
_rset.Close();
_rset = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sessionHandle.ExecQuery("SELECT * FROM Cfg WHERE Nm='Ymax'"));
_rset.setPosition(0);
_rset.GetString2(1);
_rset.Close();
_rset = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sessionHandle.ExecQuery("SELECT * FROM Cfg WHERE Nm='Lx'"));
_rset.setPosition(0);
_rset.GetString2(1);
_rset.Close();
_rset = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sessionHandle.ExecQuery("SELECT * FROM Cfg WHERE Nm='Ly'"));
_rset.setPosition(0);
_rset.GetString2(1);
_rset.Close();
_rset = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sessionHandle.ExecQuery("SELECT * FROM Cfg WHERE Nm='Kp'"));
_rset.setPosition(0);
_rset.GetString2(1);
_rset.Close();
new List();
// Capa_Lista and Nm_Lista are assigned last, so any earlier failure leaves both globals with their
// previous contents.
_rset = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sessionHandle.ExecQuery("SELECT * FROM Cfg WHERE Nm='Capa_Lista'"));
_rset.setPosition(0);
String _capas = _rset.GetString2(1);
_rset.Close();
// lista separada por comas
ini._capa_lista_global = s.split(ba, _capas, ",");
new List();
_rset = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sessionHandle.ExecQuery("SELECT * FROM Cfg WHERE Nm='Nm_Lista'"));
_rset.setPosition(0);
String _nombres = _rset.GetString2(1);
_rset.Close();
ini._misregistros_sql = s.split(ba, _nombres, ",");
}
catch (Exception e6) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e6);
Common.Msgbox(BA.ObjectToCharSequence(("Error: "+Common.LastException(ba).getMessage())),BA.ObjectToCharSequence("CFG_Leer_Tabla"),ba);
 };
// Returns an empty string on both success and failure; errors are reported only through the
// message box.
return "";
}
}
