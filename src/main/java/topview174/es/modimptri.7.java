package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

public class modimptri {
private static modimptri mostCurrent = new modimptri();
/**
 * This method always returns an empty string and closes the connection it opened.
 */
public static String _generar_lineas(BA _ba,String _ruta,SQL _conexbasedatos,clsdialog _dialog) throws Exception{
SQL.CursorWrapper _cur = null;
int _i = 0;
int _val = 0;
int _ptoa = 0;
int _ptob = 0;
int _ptoc = 0;
_cur = new SQL.CursorWrapper();
_i = 0;
_val = 0;
_ptoa = 0;
_ptob = 0;
_ptoc = 0;
_conexbasedatos.Initialize(mostCurrent.rutinasHelper._extraer_ruta_fichero(_ba,_ruta),mostCurrent.rutinasHelper._extraer_nombre_fichero(_ba,_ruta,anywheresoftware.b4a.keywords.Common.True),anywheresoftware.b4a.keywords.Common.False);
_dialog.setMessage("Generando L\u00edneas...");
// All inserts share one transaction. It is committed only if every row is processed; an exception
// skips TransactionSuccessful, EndTransaction and Close.
_conexbasedatos.BeginTransaction();
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _conexbasedatos.ExecQuery("SELECT * FROM Triangulos"));
_val = (int) (0);
while ((_val<_cur.getRowCount())) {
mostCurrent.rutinasHelper.resetState(_ba);
_cur.setPosition(_val);
if ((_val/(double)50==mostCurrent.fileStrings.isProgressStep(_ba,(double) (_val/(double)50)))) { 
_dialog.setMessage("Generando L\u00edneas.Espere...");
 };
// The counter is advanced before the columns are read. This is harmless because the cursor
// position was already set for this row.
_val = (int) (_val+1);
_i = (int) (_cur.GetInt2((int) (0)));
_ptoa = (int) (_cur.GetInt2((int) (1)));
_ptob = (int) (_cur.GetInt2((int) (2)));
_ptoc = (int) (_cur.GetInt2((int) (3)));
// This must run before the inserts, which read the coordinate fields of mostCurrent for points a,
// b and c of this triangle.
_nod_buscartriang_sql(_ba,_ptoa,_ptob,_ptoc,_conexbasedatos);
// Each edge of the triangle is stored once in Lineas
if ((modimptri.mostCurrent._existelinea(_ba,_ptoa,_ptob,_conexbasedatos)==anywheresoftware.b4a.keywords.Common.False)) { 
// Each row holds the two point ids followed by their coordinates, in the same order as the ids.
_conexbasedatos.ExecNonQuery("INSERT INTO Lineas VALUES('"+BA.NumberToString(_ptoa)+"','"+BA.NumberToString(_ptob)+"','"+BA.NumberToString(mostCurrent._coordenadaa)+"','"+BA.NumberToString(mostCurrent._coordenadab)+"','"+BA.NumberToString(mostCurrent._coordenadac)+"','"+BA.NumberToString(mostCurrent._coordenadad)+"')");
 }
// The edge a–c uses the coordinates of a (coordenadaa/b) and c (coordenadae/f).
if ((modimptri.mostCurrent._existelinea(_ba,_ptoa,_ptoc,_conexbasedatos)==anywheresoftware.b4a.keywords.Common.False)) { 
_conexbasedatos.ExecNonQuery("INSERT INTO Lineas VALUES('"+BA.NumberToString(_ptoa)+"','"+BA.NumberToString(_ptoc)+"','"+BA.NumberToString(mostCurrent._coordenadaa)+"','"+BA.NumberToString(mostCurrent._coordenadab)+"','"+BA.NumberToString(mostCurrent._coordenadae)+"','"+BA.NumberToString(mostCurrent._coordenadaf)+"')");
 }
if ((modimptri.mostCurrent._existelinea(_ba,_ptob,_ptoc,_conexbasedatos)==anywheresoftware.b4a.keywords.Common.False)) { 
_conexbasedatos.ExecNonQuery("INSERT INTO Lineas VALUES('"+BA.NumberToString(_ptob)+"','"+BA.NumberToString(_ptoc)+"','"+BA.NumberToString(mostCurrent._coordenadac)+"','"+BA.NumberToString(mostCurrent._coordenadad)+"','"+BA.NumberToString(mostCurrent._coordenadae)+"','"+BA.NumberToString(mostCurrent._coordenadaf)+"')");
 }
 }
_cur.Close();
_conexbasedatos.TransactionSuccessful();
_conexbasedatos.EndTransaction();
_conexbasedatos.Close();
return "";
}
}
