package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class rgeo {
private static rgeo mostCurrent = new rgeo();
public static double _geoide_orilat = 0.0;
public static double _geoide_orilon = 0.0;
public static double _geoide_inclat = 0.0;
public static double _geoide_inclon = 0.0;
public static double[][] _matriz_geoide = null;
/**
 * Fills the global grid and origin/step fields from a text file; parse errors are shown in a
 * message box instead of thrown.
 */
public static String _leer_matriz_fich_dat3(BA common_ba, String _nombredir,String _nombre_fich) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _textreader = null;
String _texto = "";
int _ini_dimx = 0;
int _ini_dimy = 0;
int _i_x = 0;
int _i_y = 0;
int _i_aux = 0;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_nombredir,_nombre_fich)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Geoide no encontrado..."),BA.ObjectToCharSequence(""),common_ba);
// A missing file disables geoid use in the register and leaves the grid unchanged.
mostCurrent._registro._geoide_act = anywheresoftware.b4a.keywords.Common.False;
return "";
 };
_textreader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_textreader.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_nombredir,_nombre_fich).getObject()));
try { 
// Header line: origin lat/lon, final lat/lon, increments in minutes
_texto = _limpiar(common_ba,_textreader.ReadLine());
String _caract_separacion = "";
// Fields are separated by tabs when the header has any, else by spaces
if (mostCurrent._cadenas._posicion(common_ba,_texto,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9))))>0) { 
_caract_separacion = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
 }else {
_caract_separacion = " ";
 };
_campos = mostCurrent._cadenas._dividir(common_ba,_texto,_caract_separacion);
_geoide_orilat = mostCurrent._cadenas._a_double(common_ba,BA.ObjectToString(_campos.Get((int) (0))));
_geoide_orilon = mostCurrent._cadenas._a_double(common_ba,BA.ObjectToString(_campos.Get((int) (1))));
double _lat_final = mostCurrent._cadenas._a_double(common_ba,BA.ObjectToString(_campos.Get((int) (2))));
double _lon_final = mostCurrent._cadenas._a_double(common_ba,BA.ObjectToString(_campos.Get((int) (3))));
// Header increments are in minutes; times 100/60 turns them into the same units as the origin,
// e.g. 1.5 becomes 2.5.
_geoide_inclat = mostCurrent._cadenas._a_double(common_ba,BA.ObjectToString(_campos.Get((int) (4))))*100/60;
_geoide_inclon = mostCurrent._cadenas._a_double(common_ba,BA.ObjectToString(_campos.Get((int) (5))))*100/60;
// Cell count per axis is span divided by step plus one, truncated: a 1.0 span at step 0.5 gives 3
// rows.
_ini_dimx = (int) (((anywheresoftware.b4a.keywords.Common.Abs(_geoide_orilat-_lat_final)/_geoide_inclat)+1));
_ini_dimy = (int) ((anywheresoftware.b4a.keywords.Common.Abs(_geoide_orilon-_lon_final)/_geoide_inclon)+1);
_i_x = 0;
_i_y = 0;
_i_aux = 0;
// Both dimensions get one spare slot beyond the computed size, so a line that overruns a row
// slightly does not overflow.
_matriz_geoide = new double[_ini_dimx+1][];
{
int d0 = _matriz_geoide.length;
int d1 = _ini_dimy+1;
for (int i0 = 0;i0 < d0;i0++) {
_matriz_geoide[i0] = new double[d1];
}
}
;
{
final int step15 = 1;
final int limit15 = (int) (_ini_dimx-1);
for (_i_x = (int) (0); (step15 > 0 && _i_x <= limit15) || (step15 < 0 && _i_x >= limit15); _i_x = ((int)(0 + _i_x + step15))) {
_i_y = (int) (0);
// A row of the grid may span several lines of the file
while (_i_y<=_ini_dimy-1) {
_texto = _limpiar(common_ba,_textreader.ReadLine());
_campos = mostCurrent._cadenas._dividir(common_ba,_texto,_caract_separacion);
{
final int step23 = 1;
final int limit23 = (int) (_campos.getSize()-1);
for (_i_aux = (int) (0); (step23 > 0 && _i_aux <= limit23) || (step23 < 0 && _i_aux >= limit23); _i_aux = ((int)(0 + _i_aux + step23))) {
// Non-numeric fields are skipped, leaving that cell at 0.0, but still count towards the column
// offset.
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_campos.Get(_i_aux)))) { 
_matriz_geoide[_i_x][_i_y+_i_aux] = (double) (BA.ObjectToNumber(_campos.Get(_i_aux)));
 };
 }
};
// Advance by the number of fields on this line, so a row split across lines continues where the
// last line stopped.
_i_y = (int) (_i_y+_campos.getSize()-1+1);
 }
 }
};
 } 
       catch (Exception e48) {
			(common_ba.processBA == null ? common_ba : common_ba.processBA).setLastException(e48);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(common_ba).getMessage()),BA.ObjectToCharSequence("Error en Leer_Matriz_Fich_DAT"),common_ba);
 };
_textreader.Close();
return "";
}
public static String _limpiar(BA common_ba,String _texto) throws Exception{
_texto = _texto.trim();
// Each pass halves runs of spaces, so runs of up to eight spaces collapse to one for
// space-separated splitting.
_texto = _texto.replace("  "," ");
_texto = _texto.replace("  "," ");
_texto = _texto.replace("  "," ");
// Accepts a comma decimal separator.
_texto = _texto.replace(",",".");
return _texto;
}
}
