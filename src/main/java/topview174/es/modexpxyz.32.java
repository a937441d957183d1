package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();

/**
 * Writes every point of the Coordenadas table to the open KML writer, grouped in one folder per
 * layer, with optional extra folders and an optional KMZ. Returns "" in every case, including when
 * the user cancels the zone dialog.
 */
public static String  _generar_kml(anywheresoftware.b4a.BA ba,clsdialog _dl) throws Exception{
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
List _capas = new List();
int _i = 0;
_capas.Initialize();
 // Collect the distinct layers (column 5) of all points
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._configsql._database /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("SELECT * FROM Coordenadas")));
{
final int step4 = 1;
// An empty table gives a limit of -1, so the loop body never runs and no layer folders are
// written.
final int limit4 = (int) (_cursor.getRowCount()-1);
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_cursor.setPosition(_i);
String _capa = _cursor.GetString2((int) (5));
// Layers keep the order in which they first appear in the rows, and repeated values are added only
// once.
if ((_capas.IndexOf(_capa)==-1)) { 
_capas.Add((Object)(_capa));
 };
 }
};
_cursor.Close();
// The zone and hemisphere are asked for only when _proy_gps is 0. Cancelling returns before the
// header is written, so nothing reaches the writer.
if (mostCurrent._ini._proy_gps==0) { 
 // Ask for the UTM zone and hemisphere
_dl._addlabel("Localización:");
_dl._addspinner(mostCurrent._ini._maxindex+1,"Huso=",mostCurrent._coordinateconverter._lista_husos(ba,(int) (6)),false,(int) (0));
_dl._addspinner(mostCurrent._rutinas._pos_lista(ba,mostCurrent._ini._hemisphere,"Norte,Sur"),"Hemisferio:","Norte,Sur",false,(int) (0));
if (_dl._getresult()==0) { 
if (true) return "";};
// The spinner was opened at _maxindex+1, so 1 is subtracted when the choice is stored back. For
// example, a choice of 31 is stored as 30.
mostCurrent._ini._maxindex = (int) (_dl._intinputs[(int) (1)]-1);
mostCurrent._ini._hemisphere = 	(_dl._strvalues[(int) (2)]);
 };
_write_cabeceza_kml(ba);
{
final int step22 = 1;
final int limit22 = (int) (_capas.getSize()-1);
for (_i = (int) (0) ; (step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22); _i = ((int)(0 + _i + step22)) ) {
String _codigo = "";
_codigo = BA.ObjectToString(_capas.Get(_i));
_textwriter1.Write("<Folder>"+mostCurrent._filestrings._newline);
_textwriter1.Write(" <name>"+_codigo+"</name>"+mostCurrent._filestrings._newline);
_dl._setstatus("Exportando Codigo: "+_codigo);
SQL.CursorWrapper _cur3 = new SQL.CursorWrapper();
String _query = "";
_query = "SELECT * FROM Coordenadas WHERE (Capa = ?)";
_cur3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._configsql._database /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery2(_query,new String[]{_codigo})));
{
final int step26 = 1;
final int limit26 = (int) (_cur3.getRowCount()-1);
for (int _x = (int) (0) ; (step26 > 0 && _x <= limit26) || (step26 < 0 && _x >= limit26); _x = ((int)(0 + _x + step26)) ) {
_cur3.setPosition(_x);
 // Points with photo data are written as photos
String _datos = mostCurrent._configsql._info_extraer_datos(ba,_cur3.GetString2((int) (0)),mostCurrent._configsql._database /*anywheresoftware.b4a.sql.SQL*/ );
// Only info strings longer than 5 characters count as photo data. The split result must then have
// at least three fields, because items 0 to 2 are read.
if (_datos.length()>5) { 
List _pfoto = new List();
_pfoto = mostCurrent._filestrings._split(ba,_datos,mostCurrent._filestrings._separator /*String*/ );
String _kmz = BA.ObjectToString(_pfoto.Get((int) (0)));
String _jpg = BA.ObjectToString(_pfoto.Get((int) (1)));
String _desc = BA.ObjectToString(_pfoto.Get((int) (2)));
// When the photo entry has no image name, column 4 of the point is used instead.
if ((_jpg).equals("")) { 
_jpg = _cur3.GetString2((int) (4));};
_write_photo(ba,_cur3.GetString2((int) (0)),_jpg,_cur3.GetDouble2((int) (1)),_cur3.GetDouble2((int) (2)),_cur3.GetDouble2((int) (3)),_desc,_cur3.GetString2((int) (4)));
 }else {
_write_point_kml(ba,_cur3.GetString2((int) (0)),_cur3.GetString2((int) (4)),_cur3.GetDouble2((int) (1)),_cur3.GetDouble2((int) (2)),_cur3.GetDouble2((int) (3)));
 };
 }
};
_cur3.Close();
// Each layer folder is closed after its own rows, so the Folder tags stay balanced.
_textwriter1.Write("</Folder>"+mostCurrent._filestrings._newline);
 }
};
// Answering No skips the whole Ver_Codigos block. Answering Yes opens an outer folder that holds
// one subfolder per layer and is closed at the end of the block.
if (Common.Msgbox2(BA.ObjectToCharSequence("Generar Capa 'Ver_Codigos' ?"),BA.ObjectToCharSequence("Capa Códigos"),"Si","","No",(android.graphics.Bitmap)(Common.Null),ba)==Common.DialogResponse.POSITIVE) { 
_textwriter1.Write("<Folder>"+mostCurrent._filestrings._newline);
_textwriter1.Write(" <name>Ver_Codigos</name>"+mostCurrent._filestrings._newline);
{
final int step42 = 1;
final int limit42 = (int) (_capas.getSize()-1);
for (_i = (int) (0) ; (step42 > 0 && _i <= limit42) || (step42 < 0 && _i >= limit42); _i = ((int)(0 + _i + step42)) ) {
String _codigo = "";
_codigo = BA.ObjectToString(_capas.Get(_i));
_textwriter1.Write("<Folder>"+mostCurrent._filestrings._newline);
_textwriter1.Write(" <name>"+_codigo+"</name>"+mostCurrent._filestrings._newline);
_dl._setstatus("Exportando Capa: "+_codigo);
SQL.CursorWrapper _cur3 = new SQL.CursorWrapper();
String _query = "";
_query = "SELECT * FROM Coordenadas WHERE (Capa = ?)";
_cur3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._configsql._database /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery2(_query,new String[]{_codigo})));
{
final int step46 = 1;
final int limit46 = (int) (_cur3.getRowCount()-1);
for (int _x = (int) (0) ; (step46 > 0 && _x <= limit46) || (step46 < 0 && _x >= limit46); _x = ((int)(0 + _x + step46)) ) {
_cur3.setPosition(_x);
 // All columns of the row, joined by the separator
_write_codigos_kml(ba,_cur3.GetString2((int) (0))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (1)))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (2)))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (3)))+mostCurrent._filestrings._separator /*String*/ +_cur3.GetString2((int) (4))+mostCurrent._filestrings._separator /*String*/ +_cur3.GetString2((int) (5))+mostCurrent._filestrings._separator /*String*/ +_cur3.GetString2((int) (6))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (7)))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (8)))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (9)))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (10)))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (11))));
 }
};
_cur3.Close();
_textwriter1.Write("</Folder>"+mostCurrent._filestrings._newline);
 }
};
_textwriter1.Write("</Folder>"+mostCurrent._filestrings._newline);
 };
// This block works the same way as Ver_Codigos, with its own outer folder, but each row is passed
// to _write_cotas_kml.
if (Common.Msgbox2(BA.ObjectToCharSequence("Generar Capa 'Ver_Cotas' ?"),BA.ObjectToCharSequence("Capa Cotas"),"Si","","No",(android.graphics.Bitmap)(Common.Null),ba)==Common.DialogResponse.POSITIVE) { 
_textwriter1.Write("<Folder>"+mostCurrent._filestrings._newline);
_textwriter1.Write(" <name>Ver_Cotas</name>"+mostCurrent._filestrings._newline);
{
final int step62 = 1;
final int limit62 = (int) (_capas.getSize()-1);
for (_i = (int) (0) ; (step62 > 0 && _i <= limit62) || (step62 < 0 && _i >= limit62); _i = ((int)(0 + _i + step62)) ) {
String _codigo = "";
_codigo = BA.ObjectToString(_capas.Get(_i));
_textwriter1.Write("<Folder>"+mostCurrent._filestrings._newline);
_textwriter1.Write(" <name>"+_codigo+"</name>"+mostCurrent._filestrings._newline);
_dl._setstatus("Exportando Capa: "+_codigo);
SQL.CursorWrapper _cur3 = new SQL.CursorWrapper();
String _query = "";
_query = "SELECT * FROM Coordenadas WHERE (Capa = ?)";
_cur3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._configsql._database /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery2(_query,new String[]{_codigo})));
{
final int step66 = 1;
final int limit66 = (int) (_cur3.getRowCount()-1);
for (int _x = (int) (0) ; (step66 > 0 && _x <= limit66) || (step66 < 0 && _x >= limit66); _x = ((int)(0 + _x + step66)) ) {
_cur3.setPosition(_x);
// This string has the same field layout as the one built for the Ver_Codigos layer.
_write_cotas_kml(ba,_cur3.GetString2((int) (0))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (1)))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (2)))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (3)))+mostCurrent._filestrings._separator /*String*/ +_cur3.GetString2((int) (4))+mostCurrent._filestrings._separator /*String*/ +_cur3.GetString2((int) (5))+mostCurrent._filestrings._separator /*String*/ +_cur3.GetString2((int) (6))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (7)))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (8)))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (9)))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (10)))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (11))));
 }
};
_cur3.Close();
_textwriter1.Write("</Folder>"+mostCurrent._filestrings._newline);
 }
};
_textwriter1.Write("</Folder>"+mostCurrent._filestrings._newline);
 };
_dl._showmessage("Puntos Generados...");
// Lines and polygons are written after all point folders. _write_cierre_kml must come last,
// because it closes the document.
_write_line_start_kml(ba);
_kml_g3dpol(ba,_dl);
_write_cierre_kml(ba);
 // The KML contains georeferenced images
if (mostCurrent._configsql._info_numreg(ba,mostCurrent._configsql._database /*anywheresoftware.b4a.sql.SQL*/ )>0) { 
if (Common.Msgbox2(BA.ObjectToCharSequence("El KML contiene Imágenes Georeferenciadas. Desea Generar un KMZ con todo el contenido?"),BA.ObjectToCharSequence("KMZ"),"Si","","No",(android.graphics.Bitmap)(Common.Null),ba)==Common.DialogResponse.POSITIVE) { 
_kmz_generar(ba,_dl);
 };
 };
// The status line is cleared on the normal path only. On a cancelled zone dialog it keeps whatever
// it showed before.
_dl._setstatus("");
return "";
}
}
