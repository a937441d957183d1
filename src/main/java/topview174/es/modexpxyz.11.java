package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modexpxyz {
	private static modexpxyz mostCurrent = new modexpxyz();
	public static String _dxf_text = "";
	public static List _codigos_lin = null;
	public static String _coord_dxf(BA ba,clsdialog _dialog) throws Exception{
// The counter and sizes are reset on every call, so a second export never inherits the scaled
// values of the first.
_dxf_counter = 1;
_scale = 1000.0;
_text_height = 1.25;
_symbol_size = 0.2;
// Reset the list so line-start codes from an earlier export do not carry into this file.
_codigos_lin.Initialize();
_dxf_cabecera(ba);
_dialog._add_line("");
_dialog._add_number(_scale,"Escala:  1/",0.0,999999.0,3);
// The typed scale is used only when the dialog is accepted and the answer is numeric; otherwise
// the default of 1000 stays.
if (_dialog._show()!=0 && Common.IsNumber(_dialog._answers[1])) { 
_scale = s._to_number(ba,_dialog._answers[1]);};
 // scale factor relative to 1/1000, applied to symbol and text sizes
_scale = _scale/1000.0;
// Example: an entry of 500 gives a factor of 0.5, a symbol size of 0.1 and a text height of 0.625.
_symbol_size *= _scale;
_text_height *= _scale;
_dialog._add_line("Elige Formato DXF");
_dialog._add_option("","Textos Explotados",400);
_dialog._add_option("","Bloques con Atributos",400);
// 0 means cancelled, 1 means exploded texts and 2 means blocks with attributes.
int _tipo_pts = _dialog._show();
if (_tipo_pts==0) { 
// The file is still finished on cancel, so the header already written gets closed.
_dxf_finish(ba);
return "";
 };
_dialog._add_line("");
_dialog._add_option("","Sin Líneas",400);
_dialog._add_option("","Dibujar Líneas 3D",400);
_dialog._add_option("","Dibujar Líneas 2D",400);
// 0 is cancel, 1 is no lines, 2 is 3D and 3 is 2D. The start code is asked for only when lines are
// drawn.
if ((_line_mode = _dialog._show())>1) { 
_line_start_code = "-i";
_dialog._add_line("");
_dialog._add_text(_line_start_code,"Código de Inicio de línea:",10);
if ((_dialog_result = _dialog._show())==0) { 
_dxf_finish(ba);
return "";
 };
 };
if (_tipo_pts==1) { 
 // exploded texts
for (int _i = 0 ; _i < rsql._ntreg_sql; _i++) {
rsql._irareg_sql(ba,_i,rsql._cursor);
_point_x = db._current_point.X;
_point_y = db._current_point.Y;
_point_z = db._current_point.Z;
List _arrcod = s._split(ba,s._clean_text(ba,db._current_point.Cod)," ");
 // collect the codes that start a line
final int limit_j = _arrcod.getSize()-1;
for (int _j = 0 ; _j <= limit_j; _j++) {
if (s._index_of(ba,BA.ObjectToString(_arrcod.Get(_j)),"-i")>0) { 
final String _lcl_cod = BA.ObjectToString(_arrcod.Get(_j)).replace("-i","");
// Each code is stored once, however many points carry it.
if (_codigos_lin.IndexOf(_lcl_cod)==-1) { 
_codigos_lin.Add(_lcl_cod);};
 };
 };
_dxf_layer = "VER_CODIGOS";
_dxf_text = db._current_point.Cod;
// The three labels stack beside the point: the code 1.4 text heights above, the elevation level
// with it and the point name below. At the default height the gap is 1.75.
_text_x = db._current_point.X+_text_height*0.9;
_text_y = db._current_point.Y+_text_height*1.4;
_dxf_texto(ba);
_dxf_layer = "VER_COTAS";
_dxf_text = s._format_number(ba,db._current_point.Z,3,10);
_text_x = db._current_point.X+_text_height*0.9;
_text_y = db._current_point.Y;
_dxf_texto(ba);
_dxf_layer = "VER_NOPTO";
_dxf_text = db._current_point.Nm;
_text_x = db._current_point.X+_text_height*0.9;
_text_y = db._current_point.Y-_text_height*1.4;
_dxf_texto(ba);
_dxf_layer = "VER_P2D";
_dxf_punto2d(ba);
_dxf_layer = "VER_P3D";
_dxf_punto3d(ba);
 // progress message every ten points
double _progress = _i/10.0;
if (_progress==s._round(ba,Double.valueOf(_progress))) { 
_dialog._show_status("Escribiendo Pto "+db._current_point.Nm);};
 }
 }else if(_tipo_pts==2) { 
 // blocks with attributes
for (int _i = 0 ; _i < rsql._ntreg_sql; _i++) {
rsql._irareg_sql(ba,_i,rsql._cursor);
_point_x = db._current_point.X;
_point_y = db._current_point.Y;
_point_z = db._current_point.Z;
List _arrcod = s._split(ba,s._clean_text(ba,db._current_point.Cod)," ");
final int limit_j = _arrcod.getSize()-1;
for (int _j = 0 ; _j <= limit_j; _j++) {
if (s._index_of(ba,BA.ObjectToString(_arrcod.Get(_j)),"-i")>0) { 
final String _lcl_cod = BA.ObjectToString(_arrcod.Get(_j)).replace("-i","");
if (_codigos_lin.IndexOf(_lcl_cod)==-1) { 
_codigos_lin.Add(_lcl_cod);};
 };
 };
final int _posif = s._index_of(ba,db._current_point.Cod," ");
if ((db._current_point.Capa).equals("0")) { 
 // layer name taken from the first code word
if ((db._current_point.Cod).equals(" ")) { 
_dxf_layer = "Relleno";
 }else if (_posif>1) { 
_dxf_layer = s._mid(ba,db._current_point.Cod,1,_posif-1);
 }else { 
_dxf_layer = db._current_point.Cod;
 };
if (s._index_of(ba,_dxf_layer,"-")>0) { 
_dxf_layer = s._mid(ba,_dxf_layer,1,s._index_of(ba,_dxf_layer,"-")-1);
 };
if ((_dxf_layer).equals("") || (_dxf_layer).equals(" ")) { 
_dxf_layer = "Rell";};
_dxf_layer = "Ptos_"+_dxf_layer;
 }else {
_dxf_layer = db._current_point.Capa;
 };
_dxf_layer = db._current_point.Capa;
_dxf_bpunto2d(ba);
// Block start, the three attributes and block end must stay in this order to form one block per
// point.
_dxf_ibloque(ba);
_dxf_text = db._current_point.Cod;
_text_x = db._current_point.X+_text_height*0.9;
_text_y = db._current_point.Y+_text_height*1.4;
_dxf_codigo(ba);
_dxf_text = s._format_number(ba,db._current_point.Z,3,10);
_text_x = db._current_point.X+_text_height*0.9;
_text_y = db._current_point.Y;
_dxf_cota(ba);
_dxf_text = db._current_point.Nm;
_text_x = db._current_point.X+_text_height*0.9;
_text_y = db._current_point.Y-_text_height*1.4;
_dxf_orden(ba);
_dxf_fbloque(ba);
double _progress = _i/10.0;
if (_progress==s._round(ba,Double.valueOf(_progress))) { 
_dialog._show_status("Escribiendo Pto "+db._current_point.Nm);};
 }
 };
if (_line_mode<=1) { 
_dxf_finish(ba);
return "";
 };
// Polylines are built only after every point has been read, from the codes gathered above.
_dxf_g3dpol(ba);
_dxf_finish(ba);
return "";
}
}
