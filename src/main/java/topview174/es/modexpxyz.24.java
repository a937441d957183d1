package topview174.es;

import anywheresoftware.b4a.BA;

public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();
public static anywheresoftware.b4a.objects.collections.List _codigos_lin = null;

public static String exportPolylines(anywheresoftware.b4a.BA ba, topview174.es.clsdialog _dialog) throws Exception{
anywheresoftware.b4a.objects.collections.List _listavertices = null;
String _codline = "";
int _numpol = 0;
int _cantvert = 0;
double _anterior_x = 0;
double _anterior_y = 0;
double _anterior_z = 0;
boolean _ok_izq = false;
int _i1 = 0;
int _ar = 0;
shapefile._punto3d _punto = null;
shapefile._punto3d _vert_primera = null;
shapefile._punto3d _vertice = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _sql = "";
String _vert = "";
int _i2 = 0;
int _j = 0;
anywheresoftware.b4a.objects.collections.List _lista_cods = null;
int _nroproc = 0;
new anywheresoftware.b4a.sql.SQL.CursorWrapper();
new anywheresoftware.b4a.objects.collections.List();
_listavertices = new anywheresoftware.b4a.objects.collections.List();
_listavertices.Initialize();
try {
// This is an inclusive upper bound. An empty code list gives -1, so the loop does not run and
// nothing is written. A null list throws into the catch below.
_nroproc = (int) (_codigos_lin.getSize()-1);
_numpol = 0;
_cantvert = (int) (0);
_anterior_x = 0;
_anterior_y = 0;
_anterior_z = 0;
_ok_izq = anywheresoftware.b4a.keywords.Common.False;
// Ispol code entered in the dialog, kept for the following lines
_vert = "0";
{
final int step34 = 1;
final int limit34 = _nroproc;
for (_i1 = (int) (0) ; (step34 > 0 && _i1 <= limit34) || (step34 < 0 && _i1 >= limit34); _i1 = ((int)(0 + _i1 + step34)) ) {
_codline = anywheresoftware.b4a.BA.ObjectToString(_codigos_lin.Get(_i1));
_dialog.setTitle("Codigo Ispol");
_dialog.addField("Código en TopView:  ",_codline,(int) (100));
// The previous Ispol value is offered as the default. It is replaced only when the entry is
// numeric; otherwise the last accepted value is reused for this code.
_dialog.setField(_vert,"Código Ispol:",(int) (10));
if ((_dialog.getChoice()!=0)) { 
if ((anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.values[(int) (2)]))) { 
_vert = BA.NumberToString(mostCurrent.fileStrings.cleanNumber(ba,_dialog.values[(int) (2)]));
 };
 };
_sql = "SELECT * FROM Coordenadas WHERE Cod LIKE ?";
// LIKE with %code% also matches codes that merely contain this one, so every token is compared
// exactly again below.
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent.configSql._sessionhandle.ExecQuery2(_sql, new String[] {"%"+_codline+"%"}))));
{
final int step45 = 1;
final int limit45 = (int) (_cur.getRowCount()-1);
for (_ar = (int) (0) ; (step45 > 0 && _ar <= limit45) || (step45 < 0 && _ar >= limit45); _ar = ((int)(0 + _ar + step45)) ) {
_cur.setPosition(_ar);
// Column 4 holds space-separated point codes; columns 1 to 3 are read as x, y and z.
_lista_cods = mostCurrent.fileStrings.splitText(ba,_cur.GetString2((int) (4))," ");
{
final int step50 = 1;
final int limit50 = (int) (_lista_cods.getSize()-1);
for (_i2 = (int) (0) ; (step50 > 0 && _i2 <= limit50) || (step50 < 0 && _i2 >= limit50); _i2 = ((int)(0 + _i2 + step50)) ) {
// "-i" starts a new polyline: the previous one is written out first
if ((((_lista_cods.Get(_i2)))).equals((Object)(_codline+"-i"))) { 
// Only polylines with at least two vertices are written out. The list is cleared only inside this
// branch.
if ((_cantvert>1)) { 
_numpol = (int) (_numpol+1);
_vert_primera = (shapefile._punto3d)(_listavertices.Get((int) (0)));
// This is the header line. It holds the first vertex's z with 3 decimals, the vertex count taken
// from the list size, the running polyline number, and the Ispol code.
_writeline(ba,(" 104 "+mostCurrent.fileStrings.formatField(ba,_vert_primera.z,(int) (3),(int) (-10))+" "+mostCurrent.fileStrings.formatField(ba,_listavertices.getSize(),(int) (0),(int) (5))+" 0 "+mostCurrent.fileStrings.formatField(ba,_numpol,(int) (0),(int) (4))+" "+mostCurrent.fileStrings.formatField(ba,_vert,(int) (0),(int) (4))+" 0"));
// The count is lowered by one so that the inclusive loop from 0 to _cantvert visits each stored
// vertex exactly once. For example, 4 vertices give j = 0..3.
_cantvert = (int) (_cantvert-1);
{
final int step63 = 1;
final int limit63 = _cantvert;
for (_j = (int) (0) ; (step63 > 0 && _j <= limit63) || (step63 < 0 && _j >= limit63); _j = ((int)(0 + _j + step63)) ) {
_vertice = (shapefile._punto3d)(_listavertices.Get(_j));
// x and y are written relative to the device origin, while z is written unchanged. Each field is
// 13 wide with 3 decimals.
_writeline(ba,(mostCurrent.fileStrings.formatField(ba,(_vertice.x-mostCurrent._deviceregistry._originx),(int) (3),(int) (-13))+mostCurrent.fileStrings.formatField(ba,(_vertice.y-mostCurrent._deviceregistry._originy),(int) (3),(int) (-13))+mostCurrent.fileStrings.formatField(ba,_vertice.z,(int) (3),(int) (-13))+" 0"));
 };
 };
_listavertices.Clear();
_cantvert = (int) (0);
 };
_punto = new shapefile._punto3d();
_punto.x /*double*/  = _cur.GetDouble2((int) (1));
_punto.y /*double*/  = _cur.GetDouble2((int) (2));
_punto.z /*double*/  = _cur.GetDouble2((int) (3));
_listavertices.Add((Object)(_punto));
_cantvert = (int) (_cantvert+1);
// This keeps the "-i" point so that a later "-c" can repeat it.
_anterior_x = _punto.x /*double*/ ;
_anterior_y = _punto.y /*double*/ ;
_anterior_z = _punto.z /*double*/ ;
_dialog.setStatus("Generando 3dpol "+_codline);
// This flag opens the polyline. Plain, "-f" and "-c" points are ignored unless an "-i" has been
// seen since the last "-f" or "-c".
_ok_izq = anywheresoftware.b4a.keywords.Common.True;
 }else 
{ if ((((_lista_cods.Get(_i2)))).equals((Object)(_codline+"-f")) && _ok_izq==anywheresoftware.b4a.keywords.Common.True) { 
_punto = new shapefile._punto3d();
_punto.x /*double*/  = _cur.GetDouble2((int) (1));
_punto.y /*double*/  = _cur.GetDouble2((int) (2));
_punto.z /*double*/  = _cur.GetDouble2((int) (3));
_listavertices.Add((Object)(_punto));
_cantvert = (int) (_cantvert+1);
// "-f" adds its point and ends the polyline. Further points of this code are skipped until the
// next "-i".
_ok_izq = anywheresoftware.b4a.keywords.Common.False;
 }else 
{ if ((((_lista_cods.Get(_i2)))).equals((Object)(_codline+"-c")) && _ok_izq==anywheresoftware.b4a.keywords.Common.True) { 
_punto = new shapefile._punto3d();
_punto.x /*double*/  = _cur.GetDouble2((int) (1));
_punto.y /*double*/  = _cur.GetDouble2((int) (2));
_punto.z /*double*/  = _cur.GetDouble2((int) (3));
_listavertices.Add((Object)(_punto));
_cantvert = (int) (_cantvert+1);
// "-c" closes the polyline by repeating its starting vertex
_punto = new shapefile._punto3d();
_punto.x /*double*/  = _anterior_x;
_punto.y /*double*/  = _anterior_y;
_punto.z /*double*/  = _anterior_z;
_listavertices.Add((Object)(_punto));
_cantvert = (int) (_cantvert+1);
// "-c" also ends the polyline, after adding the repeated start vertex.
_ok_izq = anywheresoftware.b4a.keywords.Common.False;
 }else 
{ if ((((_lista_cods.Get(_i2)))).equals((Object)(_codline)) && _ok_izq==anywheresoftware.b4a.keywords.Common.True) { 
_punto = new shapefile._punto3d();
_punto.x /*double*/  = _cur.GetDouble2((int) (1));
_punto.y /*double*/  = _cur.GetDouble2((int) (2));
_punto.z /*double*/  = _cur.GetDouble2((int) (3));
_listavertices.Add((Object)(_punto));
_cantvert = (int) (_cantvert+1);
 }}}
;
 };
 }
;
 };
 };
 };
_cur.Close();
// write the last polyline of this code
if ((_cantvert>1)) { 
_numpol = (int) (_numpol+1);
_vert_primera = (shapefile._punto3d)(_listavertices.Get((int) (0)));
_writeline(ba,(" 104 "+mostCurrent.fileStrings.formatField(ba,_vert_primera.z,(int) (3),(int) (-10))+" "+mostCurrent.fileStrings.formatField(ba,_listavertices.getSize(),(int) (0),(int) (5))+" 0 "+mostCurrent.fileStrings.formatField(ba,_numpol,(int) (0),(int) (4))+" "+mostCurrent.fileStrings.formatField(ba,_vert,(int) (0),(int) (4))+" 0"));
// This follows the same count adjustment as the in-loop write above.
_cantvert = (int) (_cantvert-1);
{
final int step164 = 1;
final int limit164 = _cantvert;
for (_j = (int) (0) ; (step164 > 0 && _j <= limit164) || (step164 < 0 && _j >= limit164); _j = ((int)(0 + _j + step164)) ) {
_vertice = (shapefile._punto3d)(_listavertices.Get(_j));
_writeline(ba,(mostCurrent.fileStrings.formatField(ba,(_vertice.x-mostCurrent._deviceregistry._originx),(int) (3),(int) (-13))+mostCurrent.fileStrings.formatField(ba,(_vertice.y-mostCurrent._deviceregistry._originy),(int) (3),(int) (-13))+mostCurrent.fileStrings.formatField(ba,_vertice.z,(int) (3),(int) (-13))+" 0"));
 };
 };
_listavertices.Clear();
_cantvert = (int) (0);
 };
 }
;
 };
 } 
       catch (Exception e185) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e185);
// The error is only shown to the user. Lines already written stay in the output, and the method
// still returns "".
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getObject()),BA.ObjectToCharSequence("Error: "),ba);
 };
return "";
}
public static String  _writeline(anywheresoftware.b4a.BA ba,String _line) throws Exception{
// Each record is ended with the configured line separator.
_outputwriter.Write(_line+mostCurrent.fileStrings.lineSeparator);
return "";
}
}
