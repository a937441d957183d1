package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class rgeo {

 
	private static rgeo mostCurrent = new rgeo();
	
	public static double[][] _matriz_geoide = null; // matriz almacén de alturas geoidales

	public static String _leer_matriz_fich_dat(BA _ba, String _directorio, String _nombre) throws Exception{
File.TextReaderWrapper _fw = null;
int _n_alt_o_lo = 0; // alturas geoidales por fila (columnas)
int _n_alt_a_la = 0; // número de filas de alturas geoidales
int _i = 0;
int _j = 0;
int _k = 0;
String _lineadat = "";
String _delimitador = "";

_fw = new File.TextReaderWrapper();
// A missing file leaves the matrix unchanged and marks the geoid inactive.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_directorio,_nombre))) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Geoide no encontrado..."),BA.ObjectToCharSequence(""),_ba);
mostCurrent._registro._geoide_act = false;
return "";
 };
_fw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_directorio,_nombre).getObject());
try {
// la cabecera da el delimitador y las dimensiones de la matriz
_lineadat = _limpiar_linea(_ba,_fw.ReadLine());
// A tab anywhere in the header selects tab as the delimiter for the whole file; otherwise a single
// space is used.
if (mostCurrent._cadenas._posicion(_ba,_lineadat,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9))))>0) { 
_delimitador = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
 }else {
_delimitador = " ";
 };
_cabecera = mostCurrent._cadenas._dividir(_ba,_lineadat,_delimitador);
// Header fields 4 and 5 give the row and column counts.
_n_alt_a_la = mostCurrent._cadenas._a_entero(_ba,_cabecera.Get((int) (4)));
_n_alt_o_lo = mostCurrent._cadenas._a_entero(_ba,_cabecera.Get((int) (5)));
// One extra row and column are allocated; the loops only fill indices 0..n-1, leaving the last row
// and column at zero.
_matriz_geoide = new double[_n_alt_a_la+1][];
{
final int d0 = _matriz_geoide.length;
final int d1 = _n_alt_o_lo+1;
for (int i0 = 0; i0 < d0; i0++) {
_matriz_geoide[i0] = new double[d1];
for (int i1 = 0; i1 < d1; i1++) {
_matriz_geoide[i0][i1] = 0;
}
}
};
{
final int step26 = 1;
final int limit26 = (int) (_n_alt_a_la-1);
_i = (int) (0) ;
for (;(step26 > 0 && _i <= limit26) || (step26 < 0 && _i >= limit26) ;_i = ((int)(0 + _i + step26))  ) {
{
final int step27 = 1;
final int limit27 = (int) (_n_alt_o_lo-1);
_j = (int) (0) ;
for (;(step27 > 0 && _j <= limit27) || (step27 < 0 && _j >= limit27) ;_j = ((int)(0 + _j + step27))  ) {
_lineadat = _limpiar_linea(_ba,_fw.ReadLine());
{
final int step33 = 1;
_cabecera = mostCurrent._cadenas._dividir(_ba,_lineadat,_delimitador);
final int limit33 = (int) (_cabecera.getSize()-1);
_k = (int) (0) ;
for (;(step33 > 0 && _k <= limit33) || (step33 < 0 && _k >= limit33) ;_k = ((int)(0 + _k + step33))  ) {
// Non-numeric tokens are skipped but still count toward k, so they also consume a column position.
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_cabecera.Get(_k)))) { 
// Values land at column j+k; a line with more tokens than columns remain can index past the row of
// n_alt_o_lo+1 entries.
_matriz_geoide[_i][(int) (_k+_j)] = BA.ObjectToNumber(_cabecera.Get(_k));
 };
 }
};
// una línea puede traer varios valores: j avanza tantas columnas como se leyeron
_j = (int) (_j+_k-1);
 }
};
 }
};
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Error en Leer_Matriz_Fich_DAT"),_ba);
 };
_fw.Close();
return "";
	}
}
