package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

public class rsql {
public static SQL sqlConnection;
private static rsql mostCurrent = new rsql();
public static int _ntreg_sql = 0;

public static String  _abredb_sql(BA ba,String _conf,SQL _db,boolean _recargar) throws Exception{
List _lista = null;
String _path = "";
String _ficherobd = "";
String _coxconf = "";
File.TextReaderWrapper _lineReader = null;
String _cadena = "";
String _capa = "";
SQL.CursorWrapper _sqlcursor = null;
int _i1 = 0;
_lista = new List();
_path = "";
_ficherobd = "";
_coxconf = "";
// Counters and layer lists start empty on every open, so nothing from a previously opened file
// remains.
_ntreg_sql = 0;
mostCurrent._deviceregistry._misregistros_sql.Initialize();
mostCurrent._deviceregistry._capa_lista_global.Initialize();
mostCurrent._deviceregistry._capa_lista_activa.Initialize();
mostCurrent._deviceregistry._capas_color.Initialize();
// a .coo text file is converted into a .cox database with the same name; an old .cox is removed first
if (s._right(ba,_conf.toLowerCase(),3L).equals("coo")) { 
// For example, "obra.coo" becomes "obra.cox". The old database is deleted so the import starts
// from empty tables.
_coxconf = s._left(ba,_conf,s._len(ba,_conf)-3)+"cox";
_path = rutinas._extraer_ruta_fichero(ba,_coxconf);
_ficherobd = rutinas._extraer_nombre_fichero(ba,_coxconf,true);
if (File.Exists(_path,_ficherobd)) { 
File.Delete(_path,_ficherobd);
 };
 }else {
_path = rutinas._extraer_ruta_fichero(ba,_conf);
_ficherobd = rutinas._extraer_nombre_fichero(ba,_conf,true);
 };
rutinas._showstatus(ba,"Abriendo COX. Espere...");
if (anywheresoftware.b4a.keywords.Common.Not(File.Exists(_path,_ficherobd))) { 
// The database is created here because the file does not exist, so both tables must be created
// now.
_db.Initialize(_path,_ficherobd,anywheresoftware.b4a.keywords.Common.True);
_db.ExecNonQuery("CREATE TABLE Coordenadas (Nm TEXT PRIMARY KEY, X DOUBLE, Y DOUBLE, Z DOUBLE, Cod TEXT, Capa TEXT, Base TEXT," +
" Inst DOUBLE, Az_Lat DOUBLE, Cen_Lon DOUBLE, DG_Alt DOUBLE, Jalon DOUBLE)");
try {
_db.ExecNonQuery("CREATE TABLE IF NOT EXISTS Lineas (Codigo TEXT,Nm1 TEXT, Nm2 TEXT, X1 DOUBLE, Y1 DOUBLE, X2 DOUBLE, Y2 DOUBLE, Capa TEXT)");
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("3283967528",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 };
 }else {
_db.Initialize(_path,_ficherobd,anywheresoftware.b4a.keywords.Common.True);
try {
_db.ExecNonQuery("vacuum");
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getObject()),BA.ObjectToCharSequence("ERROR"),ba);
 };
// This count is provisional. When the layer lists are rebuilt, it is replaced by the number of
// names collected.
_ntreg_sql = _nm_reg(ba,"Coordenadas",_db);
// the layer lists are rebuilt from the stored points unless a saved configuration could be loaded
if (_recargar==anywheresoftware.b4a.keywords.Common.False || _cargar_conf_cox(ba,_conf)==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._deviceregistry._misregistros_sql.Initialize();
_sqlcursor = new SQL.CursorWrapper();
_sqlcursor = (SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_db.ExecQuery("SELECT * FROM Coordenadas"))));
{
final int step = 1;
// With an empty table the limit is -1 and the loop does not run.
final int limit = (int) (_sqlcursor.getRowCount()-1);
_i1 = (int) (0) ;
for (;_i1 <= limit ;_i1 = _i1 + step ) {
_sqlcursor.setPosition(_i1);
_capa = _sqlcursor.GetString("Capa");
if ((_capa).equals("")) { 
// A point with an empty layer is rewritten in the database as layer "0", so later reads never see
// an empty layer.
_modificarcampo_sql(ba,_sqlcursor.GetString("Nm"),"Capa","0",_db);
_capa = "0";
 };
if (mostCurrent._deviceregistry._capa_lista_global.IndexOf(_capa)==-1) { 
mostCurrent._deviceregistry._capa_lista_global.Add((Object)(_capa));
mostCurrent._deviceregistry._capa_lista_activa.Add((Object)(_capa));
mostCurrent._deviceregistry._capas_color.Add((Object)(anywheresoftware.b4a.keywords.Common.Colors.Black));
 };
// Layers are always added to the global and active lists together, so every point name is kept
// unless the two lists already differed in size before the loop.
if (mostCurrent._deviceregistry._capa_lista_global.getSize()==mostCurrent._deviceregistry._capa_lista_activa.getSize()) { 
mostCurrent._deviceregistry._misregistros_sql.Add((Object)(_sqlcursor.GetString("Nm")));
 };
 }
};
_sqlcursor.Close();
_ntreg_sql = mostCurrent._deviceregistry._misregistros_sql.getSize();
 };
 };
if (s._right(ba,_conf.toLowerCase(),3L).equals("coo")) { 
_path = rutinas._extraer_ruta_fichero(ba,_conf);
_ficherobd = rutinas._extraer_nombre_fichero(ba,_conf,true);
_lineReader = new File.TextReaderWrapper();
_lineReader.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_path,_ficherobd).getObject());
mostCurrent._deviceregistry._capa_lista_global.Clear();
mostCurrent._deviceregistry._capas_color.Clear();
// The .coo import resets the global layer and colour lists to the single layer "0". The active
// list is left as it was.
mostCurrent._deviceregistry._capa_lista_global.Add((Object)("0"));
mostCurrent._deviceregistry._capas_color.Add((Object)(anywheresoftware.b4a.keywords.Common.Colors.Black));
rutinas._showstatus(ba,"Conv. COO en COX...");
// All inserts share one transaction. The file is deleted only after the commit.
_db.BeginTransaction();
_capa = "";
// every line with content is one point of the .coo file
while (_lineReader.Ready()) {
_cadena = _lineReader.ReadLine();
// Lines of zero or one character are skipped, so blank lines never become points.
if (s._len(ba,_cadena)>1) { 
_lista = s._split(ba,_cadena,s._delimiter);
// Field 5 is the layer. A single space, an empty value or "0.000" becomes "0" only for the current
// record; the inserted row keeps the raw field.
_capa = BA.ObjectToString(_lista.Get((int) (5)));
if ((_capa).equals(" ") || (_capa).equals("") || (_capa).equals("0.000")) { 
_capa = "0";
 };
_ntreg_sql = (int) (_ntreg_sql+1);
// The twelve split fields fill the Coordenadas columns in order. Nm is the primary key, so a
// repeated point name makes the insert throw.
_db.ExecNonQuery2("INSERT INTO Coordenadas VALUES(?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_lista.Get((int) (0)),_lista.Get((int) (1)),_lista.Get((int) (2)),_lista.Get((int) (3)),_lista.Get((int) (4)),_lista.Get((int) (5)),_lista.Get((int) (6)),_lista.Get((int) (7)),_lista.Get((int) (8)),_lista.Get((int) (9)),_lista.Get((int) (10)),_lista.Get((int) (11))}));
 }
};
// the last point read becomes the current record
db._coordrecord.Nm = BA.ObjectToString(_lista.Get((int) (0)));
db._coordrecord.X = BA.ObjectToNumber(_lista.Get((int) (1)));
db._coordrecord.Y = BA.ObjectToNumber(_lista.Get((int) (2)));
db._coordrecord.Z = BA.ObjectToNumber(_lista.Get((int) (3)));
db._coordrecord.Cod = BA.ObjectToString(_lista.Get((int) (4)));
db._coordrecord.Capa = _capa;
db._coordrecord.Base = BA.ObjectToString(_lista.Get((int) (6)));
db._coordrecord.Inst = BA.ObjectToNumber(_lista.Get((int) (7)));
db._coordrecord.Azimut_Lat = BA.ObjectToNumber(_lista.Get((int) (8)));
db._coordrecord.Cenital_Lon = BA.ObjectToNumber(_lista.Get((int) (9)));
db._coordrecord.DistG_Alt = BA.ObjectToNumber(_lista.Get((int) (10)));
db._coordrecord.Jalon = BA.ObjectToNumber(_lista.Get((int) (11)));
_db.TransactionSuccessful();
_db.EndTransaction();
_lineReader.Close();
_lineReader = (File.TextReaderWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new File.TextReaderWrapper(), (java.io.BufferedReader)(anywheresoftware.b4a.keywords.Common.Null)));
anywheresoftware.b4a.keywords.Common.File.Delete(_path,_ficherobd);
rutinas._hidestatus(ba);
rutinas._showmessage(ba,"Fich. COO Borrado...");
 };
// Whatever path was taken, at least layer "0" exists afterwards, here with the colour green.
if (mostCurrent._deviceregistry._capa_lista_global.getSize()==0) { 
mostCurrent._deviceregistry._capa_lista_global.Add((Object)("0"));
mostCurrent._deviceregistry._capa_lista_activa.Add((Object)("0"));
mostCurrent._deviceregistry._capas_color.Add((Object)(anywheresoftware.b4a.keywords.Common.Colors.Green));
 };
_info_generar_tabla(ba,sqlConnection);
return "";
}
}
