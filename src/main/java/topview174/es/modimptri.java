/*
 * Imports a triangulated terrain model from one of several text formats and stores it as an SQLite
 * .mdt file with Nodos, Triangulos and Lineas tables. _importar_mdt drives the whole run. It asks
 * for the format and source file, opens the shared reader _lector_arch, calls the matching parser
 * (_importtriangulation, loadTriangles with _importnodes, _importmodel or _dxf_read), closes the
 * reader and writes the result with _fguardarmdt_sql. After saving it can remove repeated DXF
 * points with _dxf_eliminar_ptos, which relinks triangles through _dxf_renombrar_tri, and it can
 * build the triangle edges with _generar_lineas. All routines are static and pass data through
 * static fields, so a parser reads from wherever the caller left the reader. Helpers such as
 * _dxf_renombrar_tri and _dxf_renumera_triangulos read the node numbers their callers leave in
 * _nodo_ini, _nodo_ren and _lista_ptos_borr.
 */
package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;
import android.graphics.Bitmap;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Used as a static code module: routines keep their working data in the static fields below, so
 * two imports running at the same time would overwrite each other's state.
 */
public class modimptri {

/**
 * Single instance through which the static routines reach instance fields such as _database,
 * _filestrings and textUtils.
 */
private static modimptri mostCurrent = new modimptri();

public static String _nombrearchivo = "";
public static String _texto_linea = "";
public static String _texto_salida = "";
public static int _np = 0;													//Número de puntos
public static int _nc = 0;													//Número de capas
/**
 * Shared text reader. _importar_mdt opens it on the chosen source file and each parser consumes
 * lines from wherever it was left, so only one input can be read at a time; _process_globals
 * creates the wrapper object.
 */
public static anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _lector_arch = null;
public static String _str_aux = "";
public static String _str_tmp = "";
public static String _vtxt = "";
public static double _cot_i = 0;
public static double _cot_f = 0;
public static double _cotmin = 0;											//Cota Mínima
public static double _cotmax = 0;											//Cota Máxima
public static double _cota = 0;											//Cota actual
public static double _cotantes = 0;										//Cota anterior
public static double _cotatemp = 0;										//Cota temporal
public static double _cotadelta = 0;										//Cota delta
public static double _cotaoffset = 0;									//Offset de cota 
/**
 * Connection reused for the .mdt file. _fguardarmdt_sql closes it at the end, so duplicate removal
 * and line generation each initialize it again from the path.
 */
public static anywheresoftware.b4a.sql.SQL _conn_tri = null;
public static String _dxf_entidad = "";
public static String _dxf_capa = "";										//capa donde se encuentra la entidad
/**
 * Comma separated numbers of the nodes deleted as repeats of _nodo_ini; _dxf_renombrar_tri
 * consumes it until it is empty.
 */
public static String _lista_ptos_borr = "";
/**
 * Node number kept for the current run of repeated points; during renumbering it holds the old
 * number instead.
 */
public static String _nodo_ini = "";
/**
 * New number that _dxf_renumera_nodos gives to _nodo_ini, read afterwards by
 * _dxf_renumera_triangulos.
 */
public static String _nodo_ren = "";
/**
 * Coordinates of the current DXF entity, set from group codes 10-13, 20-23 and 30-33 and reset to
 * 0 at each group code 0.
 */
public static double _dxf_x = 0;
public static double _dxf_y = 0;
public static double _dxf_z = 0;
/**
 * Factors that _dxf_vertex multiplies into X, Y and Z. _dxf_read sets them to 1 when reading
 * starts and at every new entity, and no case of its switch changes them.
 */
public static double _dxf_ext_x = 0;									//Extremo x
public static double _dxf_ext_y = 0;									//Extremo y
public static double _dxf_ext_z = 0;									//Extremo z

public anywheresoftware.b4a.keywords.Common __c = null;
public topview.dxf.es.rtns _conversor = null;
public topview174.es.main _principal = null;
public topview174.es.rce _licencia = null;
public topview174.es.formtaquimetrico _formtaquimetrico = null;
public topview174.es.rutinas _utilidades = null;
public topview174.es.gpstersus _gpstersus = null;
public topview174.es.camara _camara = null;
public topview174.es.conv_etrs89 _conv_etrs89 = null;
public topview174.es.db _basedatos = null;
public topview174.es.errormessages _errormessages = null;
public topview174.es.db _database = null;
public topview174.es.db database = null;
public topview174.es.s fileStrings = null;
public topview174.es.s textUtils = null;
public topview174.es.rutinas rutinasHelper = null;
public topview174.es.rsql sqlRunner = null;
public static topview174.es.s strutil = null;
public static topview174.es.s textutil = null;
/**
 * Counts of the imported data. _importar_mdt treats both being 0 as an empty file, and
 * _dxf_eliminar_ptos and _dxf_renumera_nodos return at once when _numnodos is 3 or less.
 */
public static int _numnodos = 0;
public static int _numtriangulos = 0;
/**
 * Node numbers, as text, of the first three corners of the 3DFACE being read; an empty string
 * marks a corner not reached yet.
 */
public static String vertexKey = "";
public static String vertexLabel = "";
public static String vertexText = "";
/**
 * Node numbers of the triangle line being parsed by _importtriangulation.
 */
public static String ptri1 = "";
public static String ptri2 = "";
public static String ptri3 = "";
/**
 * Node numbers of the triangle line being parsed by loadTriangles.
 */
public static String tTri1 = "";
public static String tTri2 = "";
public static String tTri3 = "";
/**
 * Node numbers of the triangle being parsed by _importmodel.
 */
public static String _tri1 = "";
public static String _tri2 = "";
public static String _tri3 = "";
/**
 * Coordinates of the three nodes found by _nod_buscartriang_sql; _generar_lineas reads the X and Y
 * values right after each lookup.
 */
public static double _node1_x = 0;
public static double _node1_y = 0;
public static double _node1_z = 0;
public static double _node2_x = 0;
public static double _node2_y = 0;
public static double _node2_z = 0;
public static double _node3_x = 0;
public static double _node3_y = 0;
public static double _node3_z = 0;
public static int _contador = 0;
public static int _indice = 0;
public static String _linea_actual = "";
public static String _linea_anterior = "";
public static String _linea_siguiente = "";
public topview174.es.form_temp _form_temp = null;
public topview174.es.formalzado _formalzado = null;
public topview174.es.formbases _formbases = null;
public topview174.es.formbisecinv _formbisecinv = null;
public topview174.es.formcfggps _formcfggps = null;
public topview174.es.formcoord _formcoord = null;
public topview174.es.formdestacado _formdestacado = null;
public topview174.es.formperaltes _formperaltes = null;
public topview174.es.formperfiles _formperfiles = null;
public topview174.es.formplanta _formplanta = null;
public topview174.es.formpoligonales _formpoligonales = null;
public topview174.es.formptosscl _formptosscl = null;
public topview174.es.formrepcajeo _formrepcajeo = null;
public topview174.es.formrepsecctipo _formrepsecctipo = null;


	public formreptunel formReptunel = null;
    public formsatelites formSatelites = null;
	public formscl sclForm = null;
	public formtomalong formToMalong = null;

	public formtomatransv formToMaTransv = null;
	public foto foto = null;
	public gpsaltus altusGps = null;
	public gpsashtech ashtechGps = null;
	public gpschc chcGps = null;
	public gpsdevecent devecentGps = null;

	public gpsemulador emuladorGps = null;
	public gpsfoif foifGps = null;

	public gpsgeomax geomaxGps = null;
    public gpsgeosum geosumGps = null;
	public gpsgintec gintecGps = null;
	public gpshitarget hitargetGps = null;
	public gpsinterno internoGps = null;

	public gpsjavad javadGps = null;
	public gpsleica leicaGps = null;
	public gpsnmea nmeaGps = null;
    public gpsnorth northGps = null;
	public gpsprexiso prexisoGps = null;
    public gpssatlab satlabGps = null;
    public gpssherpa sherpaGps = null;
	public gpssinognss sinognssGps = null;
    public gpssokkia sokkiaGps = null;
    public gpssouth southGps = null;
    public gpsspectraprecision spectraPrecisionGps = null;

	public gpsstonex stonexGps = null;
    public gpsthales thalesGps = null;
	public gpstopcon topconGps = null;
    public gpstrimble trimbleGps = null;
	public gpsublox ubloxGps = null;
	public gpsunicore unicoreGps = null;

	public ini registry = null;
	public mailparser mailParser = null;
	public moddatum datumModule = null;
	public modestac estacModule = null;
	public modexplon explonModule = null;

	public modexpper expperModule = null;
	public modexpxyz expxyzModule = null;
	public modimpejes impejesModule = null;
	public modimpperlt impperltModule = null;
	public modimpter impterModule = null;
	public modimpxyz impxyzModule = null;
	public modnivelar nivelarModule = null;
	public modtransscl transsclModule = null;

	public myclaseet claseetHolder = null;
	public myclaseetrob claseetRobModule = null;
	public myclasegps clasegpsHolder = null;
	public photologger photoLogger = null;
	public rgeo rgeoLink = null;
	public rgps converter = null;


public topview174.es.rsql _configsql = null;
public topview174.es.s _filestrings = null;
public topview174.es.sv_enviarcmd _sv_enviarcmd = null;
public topview174.es.sv_gpsinterno _sv_gpsinterno = null;
public topview174.es.usbpl2303 _usbpl2303 = null;
public topview174.es.utils _utils = null;

/**
 * A code module has no object to hand out, so this throws on every call.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Deletes the Nodos row numbered _nm. The number is compared as quoted text, but Nm is declared
 * INTEGER, so SQLite converts the text to a number before comparing and node 5 matches '5'.
 */
public static String  _borrar_nodo(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _dbnodos,int _nm) throws Exception{
String _query1 = "";
_query1 = "";
_query1 = "DELETE FROM Nodos ";
_query1 = _query1+"WHERE Nm='"+BA.NumberToString(_nm)+"'";
_dbnodos.ExecNonQuery(_query1);
return "";
}
/**
 * Removes points that repeat another point's X and Y. Nodes are read in X order and compared with
 * the first node of the current run; each match is deleted and queued in _lista_ptos_borr, and
 * when a different point appears the queued numbers are replaced by the run's first node in every
 * triangle. Example: rows (Nm 7, 10, 5), (Nm 3, 10, 5), (Nm 9, 12, 1): the run starts at 7, node 3
 * is deleted and queued, then at node 9 triangles using 3 are switched to 7 and a new run starts
 * at 9.
 */
public static String  _dxf_eliminar_ptos(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _dbnodos,topview174.es.clsdialog _dlg) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _curnodos = null;
topview174.es.db._regnodo _reg = null;
int _i = 0;
double _x1 = 0;
double _y1 = 0;
_curnodos = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_reg = new topview174.es.db._regnodo();
_i = 0;
// With three nodes or fewer the method returns straight away, before any status message is shown.
try { if (_numnodos<=3) { 
if (true) return "";};
// Nodes sorted by X: repeated points follow the first node of their run
_curnodos = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _dbnodos.ExecQuery("SELECT * FROM Nodos ORDER BY X ASC"));
_curnodos.setPosition((int) (0));
// The first row in X order opens the first run, which is why the loop below starts at position 1.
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
// Only X and Y are tested, with exact equality, so points at the same plan position are merged
// whatever their Z; the node kept is the first of the run in cursor order.
if (_x1==_reg.X && _y1==_reg.Y) { 
if ((_lista_ptos_borr).equals("")) { 
_lista_ptos_borr = BA.NumberToString(_reg.Nm);
 }else {
_lista_ptos_borr = _lista_ptos_borr+","+BA.NumberToString(_reg.Nm);
 };
_borrar_nodo(_ba,_dbnodos,_reg.Nm);
_dlg.showMsg("Buscando Pto Rep. "+BA.NumberToString(_i));
 }else {
// New point: relink the triangles of the deleted duplicates, then start a new run here
_dxf_renombrar_tri(_ba,_dbnodos);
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
// The last run has no following point to trigger relinking, so any numbers still queued are
// applied here.
if ((_lista_ptos_borr).equals("") == false) { 
_dxf_renombrar_tri(_ba,_dbnodos);};
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// An error ends the search with a message box; the status line is still cleared and the method
// returns normally.
Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Error en DXF_Eliminar_Ptos"),_ba);
 };
_dlg.showMsg("");
return "";
}
/**
 * Replaces every queued deleted node number with _nodo_ini in the Triangulos vertex columns and
 * empties _lista_ptos_borr on the way, so it must be called while _nodo_ini still names the node
 * kept for that run.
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
if (s._fnpos(_ba,_lista_ptos_borr,",")>0) { 
_ptorep = s._fn_sub(_ba,_lista_ptos_borr,(int) (1),(int) (s._fnpos(_ba,_lista_ptos_borr,",")-1));
_lista_ptos_borr = s._fnright(_ba,_lista_ptos_borr,(int) (s._fnlen(_ba,_lista_ptos_borr)-s._fnpos(_ba,_lista_ptos_borr,",")));
 }else {
_ptorep = _lista_ptos_borr;
// Fin de la lista
_lista_ptos_borr = "";
 };
// Finds the triangles that use the deleted node in any of their three vertex columns.
_query1 = "SELECT * FROM Triangulos ";
_query1 = _query1+"WHERE (Ptri1 = "+_ptorep+" OR Ptri2 = "+_ptorep+" OR Ptri3 = "+_ptorep+")";
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _dbnodos.ExecQuery(_query1));
{
final int step30 = 1;
final int limit30 = (int) (_cur.getRowCount()-1);
for (_i = (int) (0) ; (step30 > 0 && _i <= limit30) || (step30 < 0 && _i >= limit30); _i = ((int)(0 + _i + step30)) ) {
// For each triangle row only the first matching column, in the order Ptri1, Ptri2, Ptri3, is
// rewritten. Example: triangle Id 12 with vertices (3, 8, 4), deleted node 3 and _nodo_ini 7
// becomes (7, 8, 4).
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
 * Closes gaps in the node numbering so that nodes run 1, 2, 3 and so on in cursor order, rewriting
 * each changed number first in Nodos and then in the triangles that use it.
 */
public static String  _dxf_renumera_nodos(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _dbnodos,topview174.es.clsdialog _dlg) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _curt = null;
topview174.es.db._regnodo _reg = null;
int _i = 0;
String _query1 = "";
_curt = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_reg = new topview174.es.db._regnodo();
_i = 0;
if (_numnodos<=3) { 
if (true) return "";};
_curt = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _dbnodos.ExecQuery("SELECT * FROM Nodos"));
_curt.setPosition((int) (0));
// Column 0 is Nm in the Nodos layout that _fguardarmdt_sql creates.
_nodo_ini = BA.NumberToString(_curt.GetInt2((int) (0)));
_dlg.showMsg("Renumerando Punto "+_nodo_ini+"...");
{
final int limit6 = (int) (_curt.getRowCount()-1);
_i = 1;
while (_i <= limit6) {
// The position is set before _i is incremented, so the row at position p is expected to hold
// number p + 1. Example: numbers 1, 2, 5 at positions 0, 1, 2: at position 2 _i becomes 3, node 5
// is renamed 3 and triangles using 5 are switched to 3.
_curt.setPosition(_i);
_i++;
// Nodes are numbered from 1: the row at this position should hold node _i
if (_i!=_curt.GetInt2((int) (0))) { 
_nodo_ini = BA.NumberToString(_curt.GetInt2((int) (0)));
_nodo_ren = s._fn_int2str(_ba,_i);
// _nodo_ini and _nodo_ren must both be set before this point, because _dxf_renumera_triangulos
// reads them from the static fields and not from parameters.
_query1 = "UPDATE Nodos SET Nm="+_nodo_ren+" WHERE Nm='"+_nodo_ini+"'";
_dbnodos.ExecNonQuery(_query1);
_dxf_renumera_triangulos(_ba,_dbnodos);
_dlg.showMsg("Renumerando Punto "+_nodo_ini+"...");
 };
 }
};
_dlg.showMsg("");
return "";
}
/**
 * Switches every triangle vertex equal to _nodo_ini over to _nodo_ren; as in _dxf_renombrar_tri,
 * only the first matching column of each row changes.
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



	
	/**
	 * Called by _dxf_read once per 3DFACE corner, when the corner's Z has been read. Each of the
	 * first three corners gets the next node number (list size plus one), stored in vertexKey,
	 * vertexLabel or vertexText, and is then added as a node below. The fourth corner creates the
	 * triangle from the three stored numbers, clears them and returns without adding a node.
	 * Example: with 6 nodes listed, corners A, B, C, D give nodes 7, 8, 9 and the triangle (7, 8,
	 * 9), and D is dropped.
	 */
	public static String _dxf_vertex(BA ba, clsdialog _cdialog) throws Exception{
		try { // the three point numbers of a triangle are collected one per call; once all three are set the triangle is stored
		if ((vertexKey).equals("")) {
		vertexKey = mostCurrent._filestrings._formatentry(ba,mostCurrent._database._listanodos.getSize()+(int)(1));
		 }else 
		{
		if ((vertexLabel).equals("")) {
		vertexLabel = mostCurrent._filestrings._formatentry(ba,mostCurrent._database._listanodos.getSize()+(int)(1));
		 }else {
 if ((vertexText).equals("")) {
 vertexText = mostCurrent._filestrings._formatentry(ba,mostCurrent._database._listanodos.getSize()+(int)(1));
 }else {
db._regtri record = new db._regtri();
// The triangle Id continues the numbering of the triangle list: its size plus one.
record.Id = mostCurrent._database._listatriangulos.getSize()+(int)(1);
record.Ptri1 = (int)(Double.parseDouble(vertexKey));
record.Ptri2 = (int)(Double.parseDouble(vertexLabel));
record.Ptri3 = (int)(Double.parseDouble(vertexText));
mostCurrent._database._listatriangulos.Add((Object)(record));
 // progress is shown every 10 triangles
if (mostCurrent._database._listatriangulos.getSize()/(double)10 == mostCurrent._filestrings._scaleratio(ba,Double.valueOf(mostCurrent._database._listatriangulos.getSize()/(double)10))) { 
_cdialog._setstatus("Importando Triang.: "+BA.NumberToString(mostCurrent._database._listanodos.getSize()));
 };
vertexKey = "";
vertexLabel = "";
vertexText = "";
return "";
 }};
 }
db._regnodo regnodo = new db._regnodo();
regnodo.Nm = mostCurrent._database._listanodos.getSize()+(int)(1);
// The coordinates are the last X, Y and Z read for this entity, multiplied by the _dxf_ext
// factors, which _dxf_read leaves at 1.
regnodo.X = _dxf_x*_dxf_ext_x;
regnodo.Y = _dxf_y*_dxf_ext_y;
regnodo.Z = _dxf_z*_dxf_ext_z;
// Every vertex that gets here already had its number saved for the triangle above, so it is kept
// whatever its coordinates (an elevation of 0 included); skipping it would shift every later number.
if (true) { 
mostCurrent._database._listanodos.Add((Object)(regnodo));
 // progress is shown every 10 points
if (mostCurrent._database._listanodos.getSize()/(double)10 == mostCurrent._filestrings._scaleratio(ba,Double.valueOf(mostCurrent._database._listanodos.getSize()/(double)10))) { 
_cdialog._setstatus("Importando Pto: "+BA.NumberToString(mostCurrent._database._listanodos.getSize()));
 };
 }else {
return "";
 };
 } 
       catch (Exception e46) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e46);
Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error en DXF_Vertex"),ba);
 };
return "";
}



	// True when a line joins the two nodes, in either direction.
	public static boolean lineExists(BA ba, int n1, int n2, SQL sql) throws Exception{
		// The edge is looked up with both node orders in one query, so an edge stored as 4-7 is
		// also found when asked for 7-4.
		SQL.CursorWrapper Cursor1 = new SQL.CursorWrapper();
		boolean found;
		try {
			String SQLstr = "SELECT * FROM Lineas WHERE (Nodo1='" + BA.NumberToString(n1) + "' AND Nodo2='" + BA.NumberToString(n2) + "') OR (Nodo1='" + BA.NumberToString(n2) + "' AND Nodo2='" + BA.NumberToString(n1) + "')";
			
			Cursor1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper((new SQL.CursorWrapper()), (sql.ExecQuery(SQLstr)));
			// Any matching row counts, so duplicate rows do not change the result; the cursor is
			// closed before returning.
			found = Cursor1.getRowCount() > 0;
			Cursor1.Close();
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);
			// A failed query is logged and reported as no line, so the caller goes on to insert
			// the edge.
			Common.LogImpl("3258801683", Common.LastException(ba).getMessage(), 0);
			return false;
		}
		return found;
	}
	/**
	 * Gives the same result as lineExists, under the name that _generar_lineas calls.
	 */
	public static boolean _existelinea(BA ba, int n1, int n2, SQL sql) throws Exception{
		return lineExists(ba, n1, n2, sql);
	}
	/**
	 * Writes the _arrnodos and _arrtriangulos lists to a new SQLite file at fichero and empties
	 * both lists. Any file already at the derived .mdt path is deleted first, after open
	 * connections are closed, so CREATE TABLE runs on a fresh database. Nodes keep their own Nm as
	 * primary key. The connection is closed at the end, so later steps must initialize it again.
	 */
	public static String _fguardarmdt_sql(BA ba, String fichero, SQL sql, clsdialog dg) throws Exception{
		db._regnodo regNodo = new db._regnodo();
		db._regtri regTri = new db._regtri();
		// Same path as the source file, with its 4-character extension replaced by ".mdt"
		String ruta_mdt = mostCurrent.textUtils._substring(ba, fichero, s._length(ba, fichero)-4)+".mdt";
		if (mostCurrent.textUtils._fileexists(ba, ruta_mdt)) { 
		    mostCurrent._utilidades._closeconnections(ba);
		    dg.showMessage("El Fichero existe. Borrando...");
		    mostCurrent.textUtils._deletefile(ba, ruta_mdt);
		};
		sql.Initialize(mostCurrent._utilidades._extraer_ruta_fichero(ba, fichero),mostCurrent._utilidades._extraer_nombre_fichero(ba, fichero,true),true);
		// Lineas is created empty here and filled only if _generar_lineas runs; each row holds two
		// node numbers and the plan coordinates of both ends.
		sql.ExecNonQuery("CREATE TABLE Nodos (Nm INTEGER PRIMARY KEY, X DOUBLE, Y DOUBLE, Z DOUBLE)");
		sql.ExecNonQuery("CREATE TABLE Triangulos (Id INTEGER PRIMARY KEY, Ptri1 INTEGER, Ptri2 INTEGER, Ptri3 INTEGER)");
		sql.ExecNonQuery("CREATE TABLE Lineas (Nodo1 INTEGER, Nodo2 INTEGER, X1 DOUBLE, Y1 DOUBLE, X2 DOUBLE, Y2 DOUBLE)");
		// All inserts run in one transaction, committed only after both tables are written.
		sql.BeginTransaction();
		dg.showStatus("Grabando Nodos...");
		int step16 = 1;
		int limit16 = mostCurrent.database._arrnodos.getSize()-1;
		for (int i = (int) (0); i <= limit16 ; i = i + step16 ) {
			regNodo = (db._regnodo)(mostCurrent.database._arrnodos.Get(i));
			sql.ExecNonQuery("INSERT INTO Nodos VALUES('"+BA.NumberToString(regNodo.Nm)+"','"+BA.NumberToString(regNodo.X)+"','"+BA.NumberToString(regNodo.Y)+"','"+BA.NumberToString(regNodo.Z)+"')");
		}
		// The row counts are recorded before the lists are cleared, so a second call without a new
		// import finds both lists empty.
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
		sql.TransactionSuccessful();
		sql.EndTransaction();
		sql.Close();
		return "";
	}





	// Reads the ENTITIES section of a DXF file: group codes and values come in pairs of lines.
	public static String _dxf_read(BA _ba, clsdialog _dialog) throws Exception {

		// All per-entity and per-face state is reset, so a previous import cannot leave half a
		// triangle or a scale factor behind.
		vertexKey = "";
		vertexLabel = "";
		vertexText = "";
		_dxf_entidad = "";
		_dxf_capa = "";
		_dxf_x = 0;
		_dxf_y = 0;
		_dxf_z = 0;
		_dxf_ext_x = 1;
		_dxf_ext_y = 1;
		_dxf_ext_z = 1;
		_dialog._setstatus("Leyendo. Espere...");
		String _stringline = "";
		// Skip everything up to the ENTITIES section
		while ((strutil._indexof(_ba, _stringline, "ENTITIES") <= 0) && _lector_arch.Ready()) {
			// Lines are read in code/value pairs: the first of each pair is thrown away and the
			// second is tested, so the search stops on the value line that names the section.
			strutil._trim(_ba, _lector_arch.ReadLine());
			_stringline = strutil._trim(_ba, _lector_arch.ReadLine());
		}
		// If the file ends before the section is found there is nothing to import, and the node
		// and triangle counts are not updated.
		if (!_lector_arch.Ready()) {
			return "";
		}
		// Each turn reads one group code line and one value line; a missing line at the end of the
		// file stops reading.
		while (_lector_arch.Ready()) {
			String _groupcode = _lector_arch.ReadLine();
			if (_groupcode == null) {
				break;
			}
			String _groupvalue = _lector_arch.ReadLine();
			if (_groupvalue == null) {
				break;
			}
			// The code line is matched as written, leading spaces included, against right-aligned
			// three-character codes, and the case number is its position in this list: 0 for code
			// 0, 1-4 for codes 10-13 (X), 5-8 for 20-23 (Y), 9-12 for 30-33 (Z), 13-15 for 210,
			// 220 and 230, and 16 for code 8, the layer. A code written any other way matches no
			// case and is skipped.
			switch (BA.switchObjectToInt(_groupcode,"  0"," 10"," 11"," 12"," 13"," 20"," 21"," 22"," 23"," 30"," 31"," 32"," 33","210","220","230","  8")) {
				case 0: {
					// Start of a new entity
					_dxf_entidad = _groupvalue;
					_dxf_capa = "";
					_dxf_x = 0;
					_dxf_y = 0;
					_dxf_z = 0;
					_dxf_ext_x = 1;
					_dxf_ext_y = 1;
					_dxf_ext_z = 1;
					break; }
				case 16: {
					// Layer name
					_dxf_capa = _groupvalue;
					if (strutil._indexof(_ba, _dxf_capa, " ") > 0) {
						_dxf_capa = strutil._substring(_ba, _dxf_capa, (int) (1), strutil._indexof(_ba, _dxf_capa, " ") - 1);
					}
					break; }
				case 1: 
				case 2: 
				case 3: 
				case 4: {
					_dxf_x = strutil._parsenumber(_ba, _groupvalue);
					break; }
				case 5: 
				case 6: 
				case 7: 
				case 8: {
					_dxf_y = strutil._parsenumber(_ba, _groupvalue);
					break; }
				case 9: 
				case 10: 
				case 11: 
				case 12: {
					// The corner is recorded when its Z arrives, using the X and Y read just
					// before it, so the file must give X and Y before Z for each corner.
					_dxf_z = strutil._parsenumber(_ba, _groupvalue);
					// The z coordinate completes a vertex of a 3D face
					if ((_dxf_entidad).equals("3DFACE")) {
						_dxf_vertex(_ba, _dialog);
					}
					break; }
				case 13: 
				// Extrusion direction codes 210, 220 and 230 are read but not used.
				case 14: {
					break; }
				case 15: {
					break; }
			}
		}
		_dialog._setstatus("");
		// The counts are taken only after the whole file has been read.
		_numnodos = db._nodos.getSize();
		_numtriangulos = db._trianglelist.getSize();
		return "";
	}


/**
 * Builds the Lineas table from the triangle edges of the .mdt file at _ruta. Each Triangulos row
 * is read by column position (Id, Ptri1, Ptri2, Ptri3), the coordinates of its three nodes are
 * fetched, and each edge is inserted unless it is already stored in either direction. Example:
 * after triangle (7, 4, 12) has stored 7-4, 7-12 and 4-12, triangle (4, 7, 9) adds only 4-9 and
 * 7-9.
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
// The file is opened without the create flag, so it must already exist, as it does after
// _fguardarmdt_sql.
_conexbasedatos.Initialize(mostCurrent.rutinasHelper._extraer_ruta_fichero(_ba,_ruta),mostCurrent.rutinasHelper._extraer_nombre_fichero(_ba,_ruta,anywheresoftware.b4a.keywords.Common.True),anywheresoftware.b4a.keywords.Common.False);
_dialog.setMessage("Generando L\u00edneas...");
// All inserts share one transaction on this connection, so lineExists already sees the edges
// inserted for earlier triangles in the same run.
_conexbasedatos.BeginTransaction();
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _conexbasedatos.ExecQuery("SELECT * FROM Triangulos"));
_val = (int) (0);
// The row count is read on every pass and _val is the next position to read, so rows are taken
// from 0 to count - 1.
while ((_val<_cur.getRowCount())) {
mostCurrent.rutinasHelper.resetState(_ba);
_cur.setPosition(_val);
if ((_val/(double)50==mostCurrent.fileStrings.stepOf(_ba,(double) (_val/(double)50)))) { 
_dialog.setMessage("Generando L\u00edneas.Espere...");
 };
_val = (int) (_val+1);
_i = (int) (_cur.GetInt2((int) (0)));
_ptoa = (int) (_cur.GetInt2((int) (1)));
_ptob = (int) (_cur.GetInt2((int) (2)));
_ptoc = (int) (_cur.GetInt2((int) (3)));
// Fills _node1_*, _node2_* and _node3_* for the three vertices; the inserts below use only their X
// and Y values.
_nod_buscartriang_sql(_ba,_ptoa,_ptob,_ptoc,_conexbasedatos);
// Each edge of the triangle is stored once in Lineas
if ((modimptri.mostCurrent._existelinea(_ba,_ptoa,_ptob,_conexbasedatos)==anywheresoftware.b4a.keywords.Common.False)) { 
// The ends are stored in the order the edge was tested, the first node with the first coordinates.
_conexbasedatos.ExecNonQuery("INSERT INTO Lineas VALUES('"+BA.NumberToString(_ptoa)+"','"+BA.NumberToString(_ptob)+"','"+BA.NumberToString(_node1_x)+"','"+BA.NumberToString(_node1_y)+"','"+BA.NumberToString(_node2_x)+"','"+BA.NumberToString(_node2_y)+"')");
 }
if ((modimptri.mostCurrent._existelinea(_ba,_ptoa,_ptoc,_conexbasedatos)==anywheresoftware.b4a.keywords.Common.False)) { 
_conexbasedatos.ExecNonQuery("INSERT INTO Lineas VALUES('"+BA.NumberToString(_ptoa)+"','"+BA.NumberToString(_ptoc)+"','"+BA.NumberToString(_node1_x)+"','"+BA.NumberToString(_node1_y)+"','"+BA.NumberToString(_node3_x)+"','"+BA.NumberToString(_node3_y)+"')");
 }
if ((modimptri.mostCurrent._existelinea(_ba,_ptob,_ptoc,_conexbasedatos)==anywheresoftware.b4a.keywords.Common.False)) { 
_conexbasedatos.ExecNonQuery("INSERT INTO Lineas VALUES('"+BA.NumberToString(_ptob)+"','"+BA.NumberToString(_ptoc)+"','"+BA.NumberToString(_node2_x)+"','"+BA.NumberToString(_node2_y)+"','"+BA.NumberToString(_node3_x)+"','"+BA.NumberToString(_node3_y)+"')");
 }
 }
_cur.Close();
// Committed once at the end, after the cursor has been closed.
_conexbasedatos.TransactionSuccessful();
_conexbasedatos.EndTransaction();
_conexbasedatos.Close();
return "";
}


    /**
     * These three fields first hold an extension or a name and are then overwritten with full
     * paths: fileExtension takes the selected source file, nodExtension the selected .nod file and
     * tableName the .mdt path to create.
     */
    public static String fileExtension = "";
    public static String nodExtension = "";
    public static String tableName = "";

    // Asks for the source program and file, imports the DTM and stores it as a TopView .mdt file
    public static String _importar_mdt(BA ba, clsdialog dialog) throws Exception {
        dialog._settitle("Elije Programa");
        dialog._additem("", "ISPOL (*.ttp)", 400);
        dialog._additem("", "CLIP", 2);
        dialog._additem("", "TCP-IP (*.tri  *.nod)", 400);
        dialog._additem("", "SDR-VARIN", 2);
        dialog._additem("", "CARTOMAP", 2);
        dialog._additem("", "INROAD (*.xml)", 400);
        dialog._additem("", "ACS MDW", 2);
        dialog._additem("", "DXF 3DCARA", 400);
        dialog._additem("", "LandXML", 400);
        // A result of 0 cancels; any other result r becomes format r + 1 below.
        int result = dialog._show();
        if (result == 0) {
            return "";
        }
        // Formats used below: 2 reads a .ttp file with _importtriangulation; 4 reads a .tri file
        // with loadTriangles and then a .nod file with _importnodes; 7 reads an .xml file with
        // _importmodel; 9 reads a .dxf file with _dxf_read; 10 only shows a not-available message.
        // Any other value chooses no extension and runs no parser.
        int format = result + 1;
        if (format == 4) {
            // TCP-IP needs a nodes file besides the triangles file
            nodExtension = ".nod";
            dialog._settitle("Fichero de NODOS");
            dialog._additem("", "Buscar Fichero *.nod", 402);
            if (dialog._show() == 0) {
                return "";
            }
            // The chosen .nod path is kept in nodExtension until the triangles have been read; an
            // empty path ends the import.
            String nodPath = nodExtension = rutinas._seleccionar_fichero(ba, ini._data_path, nodExtension, dialog);
            if (s._len(ba, nodPath) == 0) {
                return "";
            }
        }
        if (format == 2) {
            fileExtension = ".ttp";
        } else if (format == 4) {
            fileExtension = ".tri";
        } else if (format == 7) {
            fileExtension = ".xml";
        } else if (format == 9) {
            fileExtension = ".dxf";
        } else if (format == 10) {
            Common.Msgbox(BA.ObjectToCharSequence("Este formato no esta disponible a\u00fan en esta plataforma, use TopView para Pc"),
                    BA.ObjectToCharSequence(""), ba);
            return "";
        }
        dialog._settitle("Ficheros de M.D.T.");
        if (format == 4) {
            dialog._additem("", "Buscar Fichero *.tri", 402);
        } else {
            dialog._additem("", "Buscar Fichero de MDT", 402);
        }
        if (dialog._show() == 0) {
            return "";
        }
        // From here on fileExtension holds the chosen source path, not the filter.
        String mdtSource = fileExtension = rutinas._seleccionar_fichero(ba, ini._data_path, fileExtension, dialog);
        if (s._len(ba, mdtSource) == 0) {
            return "";
        }
        String sourceDir = rutinas._extraer_ruta_fichero(ba, fileExtension);
        String sourceName = rutinas._extraer_nombre_fichero(ba, fileExtension, true);
        // The reader is opened once, before the name prompt, so a repeated prompt does not reopen
        // the file.
        _lector_arch.Initialize2(File.OpenInput(sourceDir, sourceName).getObject(), "UTF8");
        dialog._showstatus("Abriendo.." + fileExtension);
        // Repeats the name prompt until it gets a name that has no .mdt file yet; an empty name
        // leaves the loop and the method returns without importing.
        while (true) {
            List parts = s._split(ba, fileExtension, "/");
            String fileName = BA.ObjectToString(parts.Get(parts.getSize() - 1));
            tableName = fileName;
            // Default name: the file name without its extension
            tableName = s._left(ba, fileName, s._len(ba, fileName) - 4);
            dialog._settitle("MDT");
            dialog._addinput(tableName, "Nombre en TopView:", 8);
            if (dialog._show() == 0) {
                return "";
            }
            if (s._len(ba, dialog.values[1]) == 0) {
                break;
            }
            tableName = dialog.values[1];
            // tableName now becomes the full path of the .mdt file, and every later step receives
            // it. Example: the name Cerro gives ini._data_path + "/Cerro.mdt".
            String mdtPath = tableName = ini._data_path + "/" + tableName + ".mdt";
            if (Common.Not(s._fileexists(ba, mdtPath))) {
                if (format == 2) {
                    _importtriangulation(ba, dialog);
                } else if (format == 4) {
                    loadTriangles(ba, dialog);
                } else if (format == 7) {
                    _importmodel(ba, dialog);
                } else if (format == 9) {
                    _dxf_read(ba, dialog);
                }
                if (format != 10) {
                    _lector_arch.Close();
                }
                // TCP-IP keeps its nodes in a second file: after the triangles, the same reader is
                // reopened on the .nod path, and the node count is taken after it is read.
                if (format == 4) {
                    String nodDir = rutinas._extraer_ruta_fichero(ba, nodExtension);
                    String nodName = rutinas._extraer_nombre_fichero(ba, nodExtension, true);
                    _lector_arch.Initialize2(File.OpenInput(nodDir, nodName).getObject(), "UTF8");
                    dialog._showstatus("Abriendo.." + nodExtension);
                    _importnodes(ba, dialog);
                    _lector_arch.Close();
                    _numnodos = db._nodos.getSize();
                }
                // When neither nodes nor triangles were read, the .mdt path is deleted and the
                // import stops with a message.
                if (_numtriangulos == 0 && _numnodos == 0) {
                    Common.Msgbox(BA.ObjectToCharSequence("No se han encontrado datos"), BA.ObjectToCharSequence(""),
                            ba);
                    s._deletefile(ba, tableName);
                    dialog._showstatus("Borrando Ficheros...");
                    return "";
                } else {
                    dialog._settitle("Importaci\u00f3n Finalizada");
                    dialog._additem("", tableName, 100);
                    dialog._additem("Nodos Imp.: ", s._formatnumber(ba, _numnodos, 0, 15), 102);
                    dialog._additem("Triangulos Imp.: ", s._formatnumber(ba, _numtriangulos, 0, 15), 102);
                    dialog._show();
                }
                // Saving closes _conn_tri, which is why the optional steps below reopen it from
                // tableName.
                _fguardarmdt_sql(ba, tableName, _conn_tri, dialog);
                // Duplicate removal is offered only for DXF input, because _dxf_vertex stores a
                // separate node for every corner of every face, so corners shared by several faces
                // repeat.
                if (format == 9) {
                    int answer = Common.Msgbox2(BA.ObjectToCharSequence("\u00bfEliminar Puntos Duplicados?"),
                            BA.ObjectToCharSequence(""), "Si", "", "No", (Bitmap) Common.Null, ba);
                    if (answer == DialogResponse.POSITIVE) {
                        String mdtDir = rutinas._extraer_ruta_fichero(ba, tableName);
                        String mdtName = rutinas._extraer_nombre_fichero(ba, tableName, true);
                        // Opened without the create flag, on the file just written.
                        _conn_tri.Initialize(mdtDir, mdtName, false);
                        _dxf_eliminar_ptos(ba, _conn_tri, dialog);
                        _conn_tri.Close();
                    }
                }
                // Line generation is offered for every format; _generar_lineas opens and closes
                // the connection itself.
                int answer = Common.Msgbox2(BA.ObjectToCharSequence("\u00bfGenerar Lineas?\n\n\u00a1Si el MDT contiene muchos puntos este proceso puede tardar mucho y el fichero ser demasiado grande!"),
                        BA.ObjectToCharSequence(""), "Si", "", "No", (Bitmap) Common.Null, ba);
                if (answer == DialogResponse.POSITIVE) {
                    _generar_lineas(ba, tableName, _conn_tri, dialog);
                }
                dialog._showstatus("Saliendo de Importar MDT.");
                return "";
            }
            Common.Msgbox(BA.ObjectToCharSequence("El Fichero existe..."), BA.ObjectToCharSequence("Atenci\u00f3n..."),
                    ba);
        }
        return "";
    }



// Reads the model text file line by line, imports its nodes and triangles into the database
// and reports the progress to the dialog.
public static String _importmodel(BA _ba, clsdialog _d) throws Exception {
// The search uses text matches, not an XML parser, so each element must sit on the lines the code
// expects: a <P id=...> line followed by a coordinate line, and an <F> line followed by an index
// line.
String line = "";
// Skip everything up to the points section
while (mostCurrent._filestrings._instr(_ba, line, "<Pnts>") <= 0) {
// A null line marks the end of the file and stops the search.
line = _lector_arch.ReadLine();
if (line == null) {
line = "";
break;
}
}
// Read the nodes up to the faces section
while (mostCurrent._filestrings._instr(_ba, line, "<Faces>") <= 0 && _lector_arch.Ready()) {
line = _lector_arch.ReadLine();
if (line == null) {
line = "";
}
if (mostCurrent._filestrings._instr(_ba, line, "<P id=") > 0) {
String quote = BA.ObjectToString(Common.Chr(34));
int lineLength = mostCurrent._filestrings._len(_ba, line);
String afterQuote = mostCurrent._filestrings._right(_ba, line, lineLength - mostCurrent._filestrings._instr(_ba, line, quote));
// The node number is taken from between the first pair of double quotes. Example: <P id="25">
// gives 25.
String nodeNumber = mostCurrent._filestrings._mid(_ba, afterQuote, 1, mostCurrent._filestrings._instr(_ba, afterQuote, quote) - 1);
String coords = _lector_arch.ReadLine();
if (coords == null) {
coords = "";
}
String trimmed = mostCurrent._filestrings._trim(_ba, coords);
// The coordinate line holds three numbers separated by single spaces; the first is stored as Y,
// the second as X and the third as Z. Example: 4512345.12 312345.67 105.3 gives X 312345.67, Y
// 4512345.12 and Z 105.3.
double y = mostCurrent._filestrings._val(_ba, mostCurrent._filestrings._mid(_ba, trimmed, 1, mostCurrent._filestrings._instr(_ba, trimmed, " ") - 1));
int trimmedLength = mostCurrent._filestrings._len(_ba, trimmed);
String rest = mostCurrent._filestrings._right(_ba, trimmed, trimmedLength - mostCurrent._filestrings._instr(_ba, trimmed, " "));
double x = mostCurrent._filestrings._val(_ba, mostCurrent._filestrings._mid(_ba, rest, 1, mostCurrent._filestrings._instr(_ba, rest, " ") - 1));
int restLength = mostCurrent._filestrings._len(_ba, rest);
line = mostCurrent._filestrings._right(_ba, rest, restLength - mostCurrent._filestrings._instr(_ba, rest, " "));
double z = mostCurrent._filestrings._val(_ba, line);
db._regnodo _reg = new db._regnodo();
// The node keeps the number written in the file, not a running count.
_reg.Nm = (int) Double.parseDouble(nodeNumber);
_reg.X = x;
_reg.Y = y;
_reg.Z = z;
mostCurrent._database._nodos.Add(_reg);
// Report progress every tenth node
if (_reg.Nm / 10.0 == mostCurrent._filestrings._roundto(_ba, Double.valueOf(_reg.Nm / 10.0))) {
_d._showprogress("Importando Nodos " + BA.NumberToString(_reg.Nm));
}
}
}
_numnodos = mostCurrent._database._nodos.getSize();
_d._showmessage("Nodos leidos: " + mostCurrent._filestrings._formatnumber(_ba, _numnodos, 0, 5));
int _i = 0;
// Read the triangles until an empty line or the end of the file
while (_lector_arch.Ready()) {
// Triangles follow the nodes directly; an empty line ends them, as does the end of the file.
String faceLine = _lector_arch.ReadLine();
if (faceLine == null) {
faceLine = "";
}
if (faceLine.equals("")) {
break;
}
if (mostCurrent._filestrings._instr(_ba, faceLine, "<F>") > 0) {
// The three node numbers are on the line after <F>.
String indices = _lector_arch.ReadLine();
if (indices == null) {
indices = "";
}
String trimmed = mostCurrent._filestrings._trim(_ba, indices);
_tri1 = mostCurrent._filestrings._mid(_ba, trimmed, 1, mostCurrent._filestrings._instr(_ba, trimmed, " ") - 1);
int trimmedLength = mostCurrent._filestrings._len(_ba, trimmed);
String rest = mostCurrent._filestrings._right(_ba, trimmed, trimmedLength - mostCurrent._filestrings._instr(_ba, trimmed, " "));
_tri2 = mostCurrent._filestrings._mid(_ba, rest, 1, mostCurrent._filestrings._instr(_ba, rest, " ") - 1);
int restLength = mostCurrent._filestrings._len(_ba, rest);
_tri3 = mostCurrent._filestrings._right(_ba, rest, restLength - mostCurrent._filestrings._instr(_ba, rest, " "));
_i++;
double ratio = _i / 30.0;
// Report progress every thirtieth triangle
if (ratio == mostCurrent._filestrings._roundto(_ba, Double.valueOf(ratio))) {
_d._showprogress("Leyendo: " + _tri1 + " " + _tri2 + " " + _tri3);
}
db._regtri _reg2 = new db._regtri();
// Triangle Ids run from 1 in the order the triangles are read.
_reg2.Id = mostCurrent._database._triangulos.getSize() + 1;
_reg2.Ptri1 = (int) Double.parseDouble(_tri1);
_reg2.Ptri2 = (int) Double.parseDouble(_tri2);
_reg2.Ptri3 = (int) Double.parseDouble(_tri3);
mostCurrent._database._triangulos.Add(_reg2);
// One more line after the indices is read and ignored before the next <F> is looked for.
_lector_arch.ReadLine();
}
}
_numtriangulos = mostCurrent._database._triangulos.getSize();
_d._showmessage("Triangulos leidos: " + mostCurrent._filestrings._formatnumber(_ba, _numtriangulos, 0, 5));
return "";
}


	/**
	 * Reads a .ttp file: a header line with three counts, then node lines, lines to skip and
	 * triangle lines, each split on single spaces. Example: the header 120 2 200 reads 120 node
	 * lines, skips 2 lines and reads 200 triangle lines.
	 */
	public static String  _importtriangulation(final BA ba, final clsdialog _dlg) throws Exception{
		db database = mostCurrent.database;
		s fileStrings = mostCurrent.fileStrings;
		double num;
		String dato;
		List  RegistroTemp = new List();
		String  LineTemp = "";
		int i,cantNodos,deltaNodos,cantTriangulos;
		
		// header line: node count, lines to skip, triangle count
		LineTemp = _lector_arch.ReadLine();
		RegistroTemp = fileStrings.split(ba,LineTemp.trim(), " ");
		cantNodos = (int) (fileStrings.toDouble(ba,BA.ObjectToString(RegistroTemp.Get(0))));
		deltaNodos = (int) (fileStrings.toDouble(ba,BA.ObjectToString(RegistroTemp.Get(1))));
		cantTriangulos = (int) (fileStrings.toDouble(ba,BA.ObjectToString(RegistroTemp.Get(2))));

		for (i = 0; i <= cantNodos-1; i++) {
			LineTemp = _lector_arch.ReadLine();
			RegistroTemp = fileStrings.split(ba,LineTemp.trim()," ");

			// Node lines with fewer than seven fields are skipped, but the counter still advances,
			// so their numbers are left unused.
			if(RegistroTemp.getSize() >= 7) {
				final db._regnodo regnodotemp = new db._regnodo();
				// Nodes are numbered by line position starting at 0, not by any number in the
				// line; fields 4, 5 and 6 are X, Y and Z.
				regnodotemp.Nm = i;
				regnodotemp.X = fileStrings.toDouble(ba,BA.ObjectToString(RegistroTemp.Get(4)));
				regnodotemp.Y = fileStrings.toDouble(ba,BA.ObjectToString(RegistroTemp.Get(5)));
				regnodotemp.Z = fileStrings.toDouble(ba,BA.ObjectToString(RegistroTemp.Get(6)));
				database.nodeList.Add(regnodotemp);
				num = i/10.0 ;
				// the status is refreshed on every tenth node only
				if(num==fileStrings.toInt(ba,num)) {
					dato = "Importando Nodos "+BA.NumberToString(regnodotemp.Nm);
					_dlg.setStatus(dato);
				}
			}
		}
		_numnodos=database.nodeList.getSize();
		_dlg.showMessage("Nodos leidos: "+fileStrings.subString(ba,_numnodos,0,5));
		_dlg.setStatus("Buscando...");

		// The deltaNodos lines between the nodes and the triangles are read and discarded.
		for (i = 0; i <= deltaNodos-1; i++) {
			LineTemp = _lector_arch.ReadLine();
		}
		_dlg.setStatus("");
		for (i = 0; i <= cantTriangulos-1; i++) {
			LineTemp = _lector_arch.ReadLine();
			RegistroTemp = fileStrings.split(ba,LineTemp.trim()," ");

			// The first three fields are the node numbers; lines with fewer fields are skipped.
			if(RegistroTemp.getSize()>=3)	{
				ptri1 = BA.NumberToString(fileStrings.toInt(ba,RegistroTemp.Get(0)));
				ptri2 = BA.NumberToString(fileStrings.toInt(ba,RegistroTemp.Get(1)));
				ptri3 = BA.NumberToString(fileStrings.toInt(ba,RegistroTemp.Get(2)));
				num = i/30.0;
				// the status is refreshed on every thirtieth triangle only
				if(num==fileStrings.toInt(ba,num))	{
					dato = "Leyendo: "+ptri1+" "+ptri2+" "+ptri3;
					_dlg.setStatus(dato);
				}
				final db._regtri regtritem = new db._regtri();
				// Triangle Ids run from 1 in reading order.
				regtritem.Id = database.triangleList.getSize()+1;
				regtritem.Ptri1 = (int) (Double.parseDouble(ptri1));
				regtritem.Ptri2 = (int) (Double.parseDouble(ptri2));
				regtritem.Ptri3 = (int) (Double.parseDouble(ptri3));
				database.triangleList.Add(regtritem);
			}
		}
		_numtriangulos = database.triangleList.getSize();
		_dlg.showMessage("Triangulos leidos: "+fileStrings.subString(ba,_numtriangulos,0,5));
		return "";
	}



// Reads the x, y, z coordinates of the three given nodes from the Nodos table
public static String  _nod_buscartriang_sql(BA ba,int _node1,int _node2,int _node3,
        anywheresoftware.b4a.sql.SQL _sqlbd) throws Exception{
// Runs one query for all three nodes and matches each row by its Nm (column 0) to decide which set
// of static fields gets columns 1 to 3 (X, Y, Z). A node that is not found leaves its fields
// holding the values of the previous lookup, and if two arguments are equal only the first of
// their fields is filled.
anywheresoftware.b4a.sql.SQL.CursorWrapper _sqlc = null;
String _sql = "";
int _nr = 0;
int _i = 0;
_sqlc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql = "SELECT * FROM Nodos "+"WHERE Nm='"+BA.NumberToString(_node1)+"' OR "+"Nm='"+BA.NumberToString(_node2)+"' OR "+"Nm='"+BA.NumberToString(_node3)+"'";
_sqlc = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqlbd.ExecQuery(_sql));
_nr = (int) (_sqlc.getRowCount()-1);
{
final int step = 1;
final int limit = _nr;
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_sqlc.setPosition(_i);
if (_sqlc.GetInt2((int) (0))==_node1) { 
_node1_x = _sqlc.GetDouble2((int) (1));
_node1_y = _sqlc.GetDouble2((int) (2));
_node1_z = _sqlc.GetDouble2((int) (3));
 }else if(_sqlc.GetInt2((int) (0))==_node2) { 
_node2_x = _sqlc.GetDouble2((int) (1));
_node2_y = _sqlc.GetDouble2((int) (2));
_node2_z = _sqlc.GetDouble2((int) (3));
 }else if(_sqlc.GetInt2((int) (0))==_node3) { 
_node3_x = _sqlc.GetDouble2((int) (1));
_node3_y = _sqlc.GetDouble2((int) (2));
_node3_z = _sqlc.GetDouble2((int) (3));
 };
 }
};
_sqlc.Close();
return "";
}
/**
 * Sets the initial values of the static fields and creates the reader and connection objects, so
 * it must run before _importar_mdt opens a file. The _dxf_ext factors start at 0 here, but
 * _dxf_read sets them to 1 before any vertex is read.
 */
public static String  _process_globals() throws Exception{
_texto_aux = "";
_texto_tmp = "";
_texto_buf = "";
_contador = 0;
_indice = 0;
_lector_arch = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_linea_actual = "";
_linea_anterior = "";
_linea_siguiente = "";
_node1_x = (double)(0);
_node1_y = (double)(0);
_node1_z = (double)(0);
_node2_x = (double)(0);
_node2_y = (double)(0);
_node2_z = (double)(0);
_node3_x = (double)(0);
_node3_y = (double)(0);
_node3_z = (double)(0);
_conn_tri = new anywheresoftware.b4a.sql.SQL();
_dxf_entidad = "";
_dxf_capa = "";
_lista_ptos_borr = "";
_nodo_ini = "";
_nodo_ren = "";
_dxf_x = (double)(0);
_dxf_y = (double)(0);
_dxf_z = (double)(0);
_dxf_ext_x = (double)(0);
_dxf_ext_y = (double)(0);
_dxf_ext_z = (double)(0);
return "";
}
public static String _texto_aux = "";
public static String _texto_tmp = "";
public static String _texto_buf = "";




    /**
     * Reads the .tri file of a TCP-IP import from the shared reader, one triangle per line, until
     * an empty line or the end of the file, and appends each triangle to the list with Ids
     * continuing from its size.
     */
    public static String loadTriangles(BA ba, clsdialog dialog) throws Exception {

        List slotParts = new List();

        String line = "";
        String phrase_delimiter;
        String delim;
        int y = 0;
        while (_lector_arch.Ready()) {
            line = _lector_arch.ReadLine();
            line = line == null ? "" : line;
            line = line.trim();
            if (line.equals("")) {
                break;
            }

            // Eliminar espacios dobles
            while (textutil.indexOf(ba, line, "  ") > 0) {
                // Each pass halves runs of spaces until no double space is left, so 1 followed by
                // four spaces and 2 becomes 1 2 after two passes.
                line = line.replace("  ", " ");
            }

            // Detectar el delimitador: tabulador, coma o espacio
            phrase_delimiter = " ";
            // A tab takes priority over a comma, and a comma over a space. Example: 12,15,18 is
            // split on commas into 12, 15 and 18.
            if (textutil.indexOf(ba, line, BA.ObjectToString(Common.Chr(9)))
                    > 0) {
                phrase_delimiter = BA.ObjectToString(Common.Chr(9));
            } else if (textutil.indexOf(ba, line, ",") > 0) {
                phrase_delimiter = ",";
            }
            delim = phrase_delimiter;

            slotParts = textutil.split(ba, line, delim);

            // Only the first three fields are used; a line with fewer fields raises an error here,
            // and it reaches the caller, since this method catches nothing.
            tTri1 = BA.NumberToString(textutil.asNumber(ba, slotParts.Get(0)));
            tTri2 = BA.NumberToString(textutil.asNumber(ba, slotParts.Get(1)));
            tTri3 = BA.NumberToString(textutil.asNumber(ba, slotParts.Get(2)));
            y++;

            // Mostrar el progreso cada 30 líneas
            double aux = y;
            aux = aux / 30;
            if (aux == textutil.asNumber(ba, Double.valueOf(aux))) {
                dialog.setMessage("Leyendo: " + tTri1 + " " + tTri2 + " " + tTri3);
            }

            db._regtri tri = new db._regtri();
            // Agrega el nuevo triángulo al final de la lista
            tri.Id = db.triangleList.getSize() + 1;
            tri.Ptri1 = (int) Double.parseDouble(tTri1);
            tri.Ptri2 = (int) Double.parseDouble(tTri2);
            tri.Ptri3 = (int) Double.parseDouble(tTri3);
            db.triangleList.Add(tri);

        }
        dialog.setMessage("");
        _numtriangulos = db.triangleList.getSize();
        return "";
    }



/**
 * Reads the .nod file of a TCP-IP import from the shared reader. Each line gives the node number,
 * X, Y and Z, separated by tabs, commas or spaces chosen as in loadTriangles, and reading stops at
 * an empty line or the end of the file.
 */
public static String  _importnodes(anywheresoftware.b4a.BA _ba,topview174.es.clsdialog _clsd) throws Exception{
String _s = "";
anywheresoftware.b4a.objects.collections.List _campos = null;
Object _fsl = null;
topview174.es.db._regnodo _t4 = null;
_campos = new anywheresoftware.b4a.objects.collections.List();
while (_lector_arch.Ready()) {
_s = _lector_arch.ReadLine();
if (_s== null) { 
_s = "";};
_s = _s.trim();
if (_s.equals("")) { 
if (true) break;};
while (mostCurrent._filestrings.indexOfText(_ba,_s,"  ")>0) {
_s = _s.replace("  "," ");
 }
;
_fsl = new Object();
if (mostCurrent._filestrings.indexOfText(_ba,_s,BA.ObjectToString(Common.Chr((int) (9))))>0) { 
_fsl = (Object)(Common.Chr((int) (9)));
 }else if(mostCurrent._filestrings.indexOfText(_ba,_s,",")>0) { 
_fsl = (Object)(",");
 }else {
_fsl = (Object)(" ");
 };
_campos = mostCurrent._filestrings.splitText(_ba,_s,BA.ObjectToString(_fsl));
_t4 = new topview174.es.db._regnodo();
// The node keeps the number written in the file. Example: 15 312000.5 4512000.2 98.4 gives node 15
// at X 312000.5, Y 4512000.2, Z 98.4.
_t4.Nm = (int) (BA.ObjectToNumber(_campos.Get((int) (0))));
_t4.X = mostCurrent._filestrings.parseField(_ba,BA.ObjectToString(_campos.Get((int) (1))));
_t4.Y = mostCurrent._filestrings.parseField(_ba,BA.ObjectToString(_campos.Get((int) (2))));
_t4.Z = mostCurrent._filestrings.parseField(_ba,BA.ObjectToString(_campos.Get((int) (3))));
if (_t4.Nm/(double)10==mostCurrent._filestrings.stepOf(_ba,(_t4.Nm/(double)10))) { 
_clsd.addLog("Importando Nodos "+BA.NumberToString(_t4.Nm));
 };
mostCurrent._database._nodos.Add(_t4);
 }
;
// _importar_mdt sets this count again after the call returns.
_numnodos = mostCurrent._database._nodos.getSize();
return "";
}
}
