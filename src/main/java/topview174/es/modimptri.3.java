package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

public class modimptri {
private static modimptri mostCurrent = new modimptri();
public static String _lista_ptos_borr = "";
public static String _nodo_ini = "";
public static String _nodo_ren = "";
public topview174.es.rsql _configsql = null;
public topview174.es.s _filestrings = null;
public topview174.es.sv_enviarcmd _sv_enviarcmd = null;
public topview174.es.sv_gpsinterno _sv_gpsinterno = null;
public topview174.es.usbpl2303 _usbpl2303 = null;
public topview174.es.utils _utils = null;

public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static String  _borrar_nodo(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _dbnodos,int _nm) throws Exception{
String _query1 = "";
_query1 = "";
_query1 = "DELETE FROM Nodos ";
_query1 = _query1+"WHERE Nm='"+BA.NumberToString(_nm)+"'";
_dbnodos.ExecNonQuery(_query1);
return "";
}
public static String  _dxf_eliminar_ptos(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _dbnodos,topview174.es.clsdialog _dlg) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _curnodos = null;
topview174.es.db._regnodo _reg = null;
int _i = 0;
double _x1 = 0;
double _y1 = 0;
_curnodos = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_reg = new topview174.es.db._regnodo();
_i = 0;
// Fewer than four points skips the pass entirely, and the status message is still cleared at the
// end.
try { if (_num_ptos<=3) { 
if (true) return "";};
// Nodes sorted by X: repeated points follow the first node of their run
_curnodos = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _dbnodos.ExecQuery("SELECT * FROM Nodos ORDER BY X ASC"));
_curnodos.setPosition((int) (0));
// _nodo_ini is shared module state: _dxf_renombrar_tri reads it as the node that survives each
// run, so it must be set before any duplicate is queued.
_nodo_ini = BA.NumberToString(_curnodos.GetInt("Nm"));
_x1 = _curnodos.GetDouble("X");
_y1 = _curnodos.GetDouble("Y");
_dlg.showMsg("Eliminando Ptos Repetidos "+_nodo_ini+"...");
{
final int step10 = 1;
final int limit10 = (int) (_curnodos.getRowCount()-1);
for (_i = (int) (1) ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10)) ) {
_curnodos.setPosition(_i);
_reg.Nm = _curnodos.GetInt("Nm");
_reg.X = _curnodos.GetDouble("X");
_reg.Y = _curnodos.GetDouble("Y");
_reg.Z = _curnodos.GetDouble("Z");
// Only exact equality of X and Y against the first node of the current run counts as a repeat, and
// each row is compared only with that run start.
if (_x1==_reg.X && _y1==_reg.Y) { 
if ((_lista_ptos_borr).equals("")) { 
_lista_ptos_borr = BA.NumberToString(_reg.Nm);
 }else {
_lista_ptos_borr = _lista_ptos_borr+","+BA.NumberToString(_reg.Nm);
 };
// The duplicate is deleted at once, but its triangles still point to it until _dxf_renombrar_tri
// runs with this _nodo_ini.
_borrar_nodo(_ba,_dbnodos,_reg.Nm);
_dlg.showMsg("Buscando Pto Rep. "+BA.NumberToString(_i));
 }else {
// New point: relink the triangles of the deleted duplicates, then start a new run here
_dxf_renombrar_tri(_ba,_dbnodos);
// The cursor position is set again after the relink call before the new run start is read from it.
_curnodos.setPosition(_i);
_reg.Nm = _curnodos.GetInt("Nm");
_reg.X = _curnodos.GetDouble("X");
_reg.Y = _curnodos.GetDouble("Y");
_reg.Z = _curnodos.GetDouble("Z");
_nodo_ini = BA.NumberToString(_curnodos.GetInt("Nm"));
_x1 = _curnodos.GetDouble("X");
_y1 = _curnodos.GetDouble("Y");
_dlg.showMsg("Eliminando Ptos Repetidos "+_nodo_ini+"...");
 };
 }
};
// The last run has no following point to trigger the relink, so any numbers still queued are
// handled here.
if ((_lista_ptos_borr).equals("") == false) { 
_dxf_renombrar_tri(_ba,_dbnodos);};
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Error en DXF_Eliminar_Ptos"),_ba);
 };
_dlg.showMsg("");
return "";
}
/**
 * This consumes _lista_ptos_borr and leaves it empty, and it redirects every triangle vertex equal
 * to a queued number to _nodo_ini. Any error is reported in a message box rather than thrown.
 */
public static String  _dxf_renombrar_tri(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _dbnodos) throws Exception{
String _query1 = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
topview174.es.db._regtri _regt = null;
int _i = 0;
String _ptorep = "";
_query1 = "";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_regt = new topview174.es.db._regtri();
_i = 0;
_ptorep = "";
try { // Take the deleted node numbers one at a time from the comma separated list
while ((_lista_ptos_borr).equals("") == false) {
// For "12,15,20" this takes "12" as the current number and keeps "15,20" for the next pass, and a
// list with no comma is the last number.
if (s._fnpos(_ba,_lista_ptos_borr,",")>0) { 
_ptorep = s._fn_sub(_ba,_lista_ptos_borr,(int) (1),(int) (s._fnpos(_ba,_lista_ptos_borr,",")-1));
_lista_ptos_borr = s._fnright(_ba,_lista_ptos_borr,(int) (s._fnlen(_ba,_lista_ptos_borr)-s._fnpos(_ba,_lista_ptos_borr,",")));
 }else {
_ptorep = _lista_ptos_borr;
// Fin de la lista
_lista_ptos_borr = "";
 };
_query1 = "SELECT * FROM Triangulos ";
// The queued numbers are pasted into the SQL text, so they must be plain integers.
_query1 = _query1+"WHERE (Ptri1 = "+_ptorep+" OR Ptri2 = "+_ptorep+" OR Ptri3 = "+_ptorep+")";
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _dbnodos.ExecQuery(_query1));
{
final int step30 = 1;
final int limit30 = (int) (_cur.getRowCount()-1);
for (_i = (int) (0) ; (step30 > 0 && _i <= limit30) || (step30 < 0 && _i >= limit30); _i = ((int)(0 + _i + step30)) ) {
_cur.setPosition(_i);
_regt.Id = _cur.GetInt("Id");
_regt.Ptri1 = _cur.GetInt("Ptri1");
_regt.Ptri2 = _cur.GetInt("Ptri2");
_regt.Ptri3 = _cur.GetInt("Ptri3");
// Point the triangle vertex at the node kept in place of the deleted one
if (_regt.Ptri1==(double)(Double.parseDouble(_ptorep))) { 
_regt.Ptri1 = (int) (Double.parseDouble(_nodo_ini));
_query1 = "UPDATE Triangulos SET Ptri1="+_nodo_ini+" WHERE Id='"+BA.NumberToString(_regt.Id)+"'";
_dbnodos.ExecNonQuery(_query1);
 }else if(_regt.Ptri2==(double)(Double.parseDouble(_ptorep))) { 
_regt.Ptri2 = (int) (Double.parseDouble(_nodo_ini));
_query1 = "UPDATE Triangulos SET Ptri2="+_nodo_ini+" WHERE Id='"+BA.NumberToString(_regt.Id)+"'";
_dbnodos.ExecNonQuery(_query1);
 }else if(_regt.Ptri3==(double)(Double.parseDouble(_ptorep))) { 
_regt.Ptri3 = (int) (Double.parseDouble(_nodo_ini));
_query1 = "UPDATE Triangulos SET Ptri3="+_nodo_ini+" WHERE Id='"+BA.NumberToString(_regt.Id)+"'";
_dbnodos.ExecNonQuery(_query1);
 };
 }
};
 }
 }
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Error en DXF_Renombrar_Tri"),_ba);
 };
return "";
}
/**
 * Rows are compared in the order the unsorted SELECT returns them, and the row at position 0 is
 * never renumbered. Renaming a node relies on _dxf_renumera_triangulos reading _nodo_ini and
 * _nodo_ren straight after the update.
 */
public static String  _dxf_renumera_nodos(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _dbnodos,topview174.es.clsdialog _dlg) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _curt = null;
topview174.es.db._regnodo _reg = null;
int _i = 0;
String _query1 = "";
_curt = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_reg = new topview174.es.db._regnodo();
_i = 0;
if (_num_ptos<=3) { 
if (true) return "";};
_curt = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _dbnodos.ExecQuery("SELECT * FROM Nodos"));
_curt.setPosition((int) (0));
_nodo_ini = BA.NumberToString(_curt.GetInt2((int) (0)));
_dlg.showMsg("Renumerando Punto "+_nodo_ini+"...");
{
final int limit6 = (int) (_curt.getRowCount()-1);
_i = 1;
while (_i <= limit6) {
_curt.setPosition(_i);
// After the increment, the row at position p is checked against p + 1: for example, position 1
// should hold node 2.
_i++;
// Nodes are numbered from 1: the row at this position should hold node _i
if (_i!=_curt.GetInt2((int) (0))) { 
_nodo_ini = BA.NumberToString(_curt.GetInt2((int) (0)));
_nodo_ren = s._fn_int2str(_ba,_i);
// If another row already holds the target number, this update gives two nodes the same Nm.
_query1 = "UPDATE Nodos SET Nm="+_nodo_ren+" WHERE Nm='"+_nodo_ini+"'";
_dbnodos.ExecNonQuery(_query1);
// This call must follow the node update, because it moves triangles from the old number in
// _nodo_ini to the new one in _nodo_ren.
_dxf_renumera_triangulos(_ba,_dbnodos);
_dlg.showMsg("Renumerando Punto "+_nodo_ini+"...");
 };
 }
};
_dlg.showMsg("");
return "";
}
/**
 * Takes both node numbers from module fields rather than parameters, so callers must set _nodo_ini
 * and _nodo_ren first. Unlike _dxf_renombrar_tri, it has no catch and lets SQL errors reach the
 * caller.
 */
public static String  _dxf_renumera_triangulos(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _dbnodos) throws Exception{
String _query1 = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
topview174.es.db._regtri _regt = null;
int _i = 0;
String _punto = "";
_query1 = "";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_regt = new topview174.es.db._regtri();
_i = 0;
_punto = "";
_punto = _nodo_ini;
_query1 = "SELECT * FROM Triangulos ";
_query1 = _query1+"WHERE (Ptri1 = "+_punto+" OR Ptri2 = "+_punto+" OR Ptri3 = "+_punto+")";
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _dbnodos.ExecQuery(_query1));
{
final int step6 = 1;
final int limit6 = (int) (_cur.getRowCount()-1);
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_cur.setPosition(_i);
_regt.Id = _cur.GetInt("Id");
_regt.Ptri1 = _cur.GetInt("Ptri1");
_regt.Ptri2 = _cur.GetInt("Ptri2");
_regt.Ptri3 = _cur.GetInt("Ptri3");
// Double.parseDouble fails if _punto or _nodo_ren is empty, and that happens only when a triangle
// matches.
if (_regt.Ptri1==(double)(Double.parseDouble(_punto))) { 
_regt.Ptri1 = (int) (Double.parseDouble(_nodo_ren));
_query1 = "UPDATE Triangulos SET Ptri1="+_nodo_ren+" WHERE Id='"+BA.NumberToString(_regt.Id)+"'";
_dbnodos.ExecNonQuery(_query1);
 }else if(_regt.Ptri2==(double)(Double.parseDouble(_punto))) { 
_regt.Ptri2 = (int) (Double.parseDouble(_nodo_ren));
_query1 = "UPDATE Triangulos SET Ptri2="+_nodo_ren+" WHERE Id='"+BA.NumberToString(_regt.Id)+"'";
_dbnodos.ExecNonQuery(_query1);
 }else if(_regt.Ptri3==(double)(Double.parseDouble(_punto))) { 
_regt.Ptri3 = (int) (Double.parseDouble(_nodo_ren));
_query1 = "UPDATE Triangulos SET Ptri3="+_nodo_ren+" WHERE Id='"+BA.NumberToString(_regt.Id)+"'";
_dbnodos.ExecNonQuery(_query1);
 };
 }
};
return "";
}
}
