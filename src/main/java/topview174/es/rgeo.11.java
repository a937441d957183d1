package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.io.BufferedReader;

public class rgeo {
    private static rgeo mostCurrent = new rgeo();
	
public static clsmdt model = null;
public static double _geoide_orilat = 0.0;
public static double _geoide_orilon = 0.0;
public static double _geoide_inclat = 0.0;
public static double _geoide_inclon = 0.0;
public static double [][] _matriz_geoide = null;

// Reads the geoid grid header and matrix, then builds the terrain model from the
// 5x5 grid nodes around the receptor position.
public static String  _cargar_geoide(BA ba,String _s_path,String _s_nombre) throws Exception{
new List();

// The coordinate conversions below write their result into ini._cur_lat and ini._cur_lon, so the
// values are saved here and restored before returning.
double _cur_lat = ini._cur_lat;
double _cur_lon = ini._cur_lon;

model._vsmin_x = 0.0;

File.TextReaderWrapper _fichero_txt;
try {
_fichero_txt = new File.TextReaderWrapper();
_fichero_txt.Initialize(File.OpenInput(_s_path,_s_nombre).getObject());
} 
       catch (Exception e21) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e21);
Common.Msgbox(BA.ObjectToCharSequence(_s_path + "\n" + _s_nombre + "\n" + Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error Abriendo Fichero:"),ba);
ini._geoide_act = false;
return "";
}

rgps._recargar_scl_datum(ba);

model._initialize(ba.processBA == null ? ba : ba.processBA);

model._model_ptr = 0;

Common.ProgressDialogShow(ba,BA.ObjectToCharSequence("Explorando Geoide.." + _s_nombre));

String _linea = _mensaje(ba,_fichero_txt.ReadLine());

// Uses a tab as the separator only when the header has a tab after its first character; otherwise
// it uses a space.
String _separador = s.IndexOf(ba,_linea,BA.ObjectToString(Character.valueOf(Common.Chr(9))))>0 ? BA.ObjectToString(Character.valueOf(Common.Chr(9))) : " ";

List _c_separada = s.Split(ba,_linea,_separador);

_geoide_orilat = s.ToDouble(ba,BA.ObjectToString(_c_separada.Get(1)));
_geoide_orilon = s.ToDouble(ba,BA.ObjectToString(_c_separada.Get(2)));

_geoide_inclat = s.ToDouble(ba,BA.ObjectToString(_c_separada.Get(4)));
_geoide_inclon = s.ToDouble(ba,BA.ObjectToString(_c_separada.Get(5)));

// Longitudes stored as 0..360 are moved to -180..180. For example, 350 becomes -10.
if (_geoide_orilon> 180)
 { 
_geoide_orilon = (360 - _geoide_orilon) * -1;
 };

// Only the header line is read here. The matrix is loaded by _leer_matriz_fich_dat3, which opens
// the file again by path and name.
_fichero_txt.Close();

_fichero_txt = (File.TextReaderWrapper) AbsObjectWrapper.ConvertToWrapper(new File.TextReaderWrapper(),(BufferedReader) Common.Null);

ini._geoide_act = true;

_leer_matriz_fich_dat3(ba,_s_path,_s_nombre);

double [][] _z_geoide = null;
_z_geoide = new double[5][];
{
int d0 = _z_geoide.length;
for (int i0 = 0;i0 < d0;i0++) {
_z_geoide[i0] = new double[5];
}
}
;
double [][] _x_geoide = null;
_x_geoide = new double[5][];
{
int d0 = _x_geoide.length;
for (int i0 = 0;i0 < d0;i0++) {
_x_geoide[i0] = new double[5];
}
}
;
double [][] _y_geoide = null;
_y_geoide = new double[5][];
{
int d0 = _y_geoide.length;
for (int i0 = 0;i0 < d0;i0++) {
_y_geoide[i0] = new double[5];
}
}
;

// Without a start position, take the known position or a fixed default one
if (ini._start_lat==0)
 { 
if (ini._pos_lat==0 && ini._pos_lon==0)
 { 
ini._start_lat = 36.636375;
ini._start_lon = -6.24618333333333;
 }else {
ini._start_lat = ini._pos_lat;
ini._start_lon = ini._pos_lon;
 };
 };

ini._receptor_lat = ini._start_lat;
ini._receptor_lon = ini._start_lon;

int _ind_x = 0;
int _ind_y = 0;

// Rows are counted from the header origin and rounded to whole nodes. For example, origin 44,
// receptor 36.636375 and step 0.5 give 14.73, so row 15.
if (s.FormatNumber(ba,(_geoide_orilat - ini._receptor_lat) / _geoide_inclat,0,15).equals(BA.NumberToString(0)))
 { 
_ind_y = 0;
 }else {
_ind_y = Common.Abs((int) Double.parseDouble(s.FormatNumber(ba,Double.valueOf((_geoide_orilat - ini._receptor_lat) / _geoide_inclat),0,15)));
 };
_ind_x = Common.Abs((int) Double.parseDouble(s.FormatNumber(ba,Double.valueOf((ini._receptor_lon - _geoide_orilon) / _geoide_inclon),0,15)));

for (int _i = 0 ;_i <= 4 ;_i++) {
try {
// Takes a 5x5 window centred on the receptor node. Indexes that fall off the grid throw, and the
// caught exception leaves that node at 0, which the filter below then skips.
_z_geoide[_i][0] = _matriz_geoide[_ind_y+_i-2][_ind_x-2];
 } 
       catch (Exception e87) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e87);
 };

try {
_z_geoide[_i][1] = _matriz_geoide[_ind_y+_i-2][_ind_x-1];
 } 
       catch (Exception e91) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e91);
 };

try {
_z_geoide[_i][2] = _matriz_geoide[_ind_y+_i-2][_ind_x];
 } 
       catch (Exception e95) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e95);
 };

try {
_z_geoide[_i][3] = _matriz_geoide[_ind_y+_i-2][_ind_x+1];
 } 
       catch (Exception e99) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e99);
 };

try {
_z_geoide[_i][4] = _matriz_geoide[_ind_y+_i-2][_ind_x+2];
 } 
       catch (Exception e103) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e103);
 };

// With a positive origin latitude, rows run southwards from the origin; otherwise they run
// northwards.
if (_geoide_orilat>0)
 { 
_y_geoide[_i][0] = _geoide_orilat - (_geoide_inclat * (_ind_y-2));
_y_geoide[_i][1] = _geoide_orilat - (_geoide_inclat * (_ind_y-1));
_y_geoide[_i][2] = _geoide_orilat - (_geoide_inclat * (_ind_y));
_y_geoide[_i][3] = _geoide_orilat - (_geoide_inclat * (_ind_y+1));
_y_geoide[_i][4] = _geoide_orilat - (_geoide_inclat * (_ind_y+2));
 }else {
_y_geoide[_i][0] = _geoide_orilat + (_geoide_inclat * (_ind_y-2));
_y_geoide[_i][1] = _geoide_orilat + (_geoide_inclat * (_ind_y-1));
_y_geoide[_i][2] = _geoide_orilat + (_geoide_inclat * (_ind_y));
_y_geoide[_i][3] = _geoide_orilat + (_geoide_inclat * (_ind_y+1));
_y_geoide[_i][4] = _geoide_orilat + (_geoide_inclat * (_ind_y+2));
 };
_x_geoide[0][_i] = _geoide_orilon + (_geoide_inclon * (_ind_x-2));
_x_geoide[1][_i] = _geoide_orilon + (_geoide_inclon * (_ind_x-1));
_x_geoide[2][_i] = _geoide_orilon + (_geoide_inclon * (_ind_x));
_x_geoide[3][_i] = _geoide_orilon + (_geoide_inclon * (_ind_x+1));
_x_geoide[4][_i] = _geoide_orilon + (_geoide_inclon * (_ind_x+2));
 }

int _npoint = 0;

for (int _i = 0 ;_i <= 4 ;_i++) {
for (int _e = 0 ;_e <= 4 ;_e++) {
if (ini._datum.equals("WGS84"))
 { 
rgps._geo_a_xyz(ba,_y_geoide[_i][_e],_x_geoide[_i][_e],0.0,1,true);
 }else if(ini._datum.equals("Rejilla_NTv2"))
 { 
rgps._convert_grid(ba,_y_geoide[_i][_e],_x_geoide[_i][_e],0.0,1);
 }else {
// The other datums take radians, so degrees are multiplied by pi/180.
rgps._convert_degrees(ba,_y_geoide[_i][_e] * 3.141592653589793 / 180.0,_x_geoide[_i][_e] * 3.141592653589793 / 180.0,0.0,1,true);
 };
// Keep only nodes close enough to the saved position and with a known height
if (Common.Sqrt(Common.Power(ini._cur_lat-_cur_lat,2.0)+Common.Power(ini._cur_lon-_cur_lon,2.0))<_radio_geoide && _z_geoide[_e][_i]!=0)
 { 
// The counter is incremented before use, so vertices are stored from index 1 and index 0 is left
// unused.
_npoint++;
model._vertices[_npoint].Nm = _npoint;
clsmdt._dvertex _vertex_x = model._vertices[_npoint];
_vertex_x.x = ini._cur_lat;
clsmdt._dvertex _vertex_y = model._vertices[_npoint];
_vertex_y.y = ini._cur_lon;
model._vertices[_npoint].z = _z_geoide[_e][_i];
 }
}
}

model._vsmin_nmax = _npoint;
model._model_npoint = _npoint;

// At least three points are needed to build the model; with fewer, the pointer stays at 0.
if (model._model_npoint>=3) { 
clsmdt _mdt = model;
_mdt._model_ptr = _mdt.computeEntries(_mdt._model_npoint);
} else {
model._model_ptr = 0;
}

// Restores the position saved at entry, which the conversions overwrote.
ini._cur_lat = _cur_lat;
ini._cur_lon = _cur_lon;

return "";
}
}
