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
public static double _geoide_orilat = 0;
public static double _geoide_orilon = 0;
public static double _geoide_inclat = 0;
public static double _geoide_inclon = 0;
public static String _geoide_nm = "";
/**
 * Builds the geoid mesh around the reference position from a 5x5 window of grid nodes read from
 * the asset file, and always returns an empty string.
 */
public static String _impgeoidepred_old(BA ba, String _nomge) throws Exception {
List _rlst = new List();
// Keep the current point, it is restored before returning
double _xrec = ini._pointx;
double _yrec = ini._pointy;
model._offset = 0.0;
if (!File.Exists(File.getDirAssets(), _nomge)) {
Common.Msgbox(BA.ObjectToCharSequence("Geoide no encontrado...\n" + File.getDirAssets() + "\n" + _nomge), BA.ObjectToCharSequence(""), ba);
ini._geoide_act = false;
return "";
}
rgps._recargar_scl_datum(ba);
model._initialize(ba.processBA == null ? ba : ba.processBA);
model._trianglecount = 0;
Common.ProgressDialogShow(ba, BA.ObjectToCharSequence("Explorando Geoide.." + _nomge));
File.TextReaderWrapper _rtr = new File.TextReaderWrapper();
_rtr.Initialize(File.OpenInput(File.getDirAssets(), _nomge).getObject());
// Header line: origin latitude, origin longitude, latitude step, longitude step
String _exlin = _rtr.ReadLine();
List _enn = _linarr = s._split(ba, _exlin, s._separator);
_geoide_orilat = s._todouble(ba, BA.ObjectToString(_enn.Get(0)));
_geoide_orilon = s._todouble(ba, BA.ObjectToString(_linarr.Get(1)));
_geoide_inclat = s._todouble(ba, BA.ObjectToString(_linarr.Get(2)));
_geoide_inclon = s._todouble(ba, BA.ObjectToString(_linarr.Get(3)));
_rtr.Close();
// Drops the header reader so the grid lines are read afresh by _ext_linea_fich.
_rtr = (File.TextReaderWrapper) AbsObjectWrapper.ConvertToWrapper(new File.TextReaderWrapper(), (BufferedReader) Common.Null);
ini._geoide_act = true;
double[][] _zrecarg = new double[5][5];
double[][] _xrecarg = new double[5][5];
double[][] _yrecarg = new double[5][5];
// Without a reference position take the other stored one, or a fixed default
if (ini._ref_lat == 0.0) {
if (ini._pos_lat == 0.0 && ini._pos_lon == 0.0) {
ini._ref_lat = 36.636375;
ini._ref_lon = -6.24618333333333;
} else {
ini._ref_lat = ini._pos_lat;
ini._ref_lon = ini._pos_lon;
}
}
ini._geoid_lat = ini._ref_lat;
ini._geoid_lon = ini._ref_lon;
// Grid row and column of the reference position
int _arriba;
// The offset is rounded to a whole row, e.g. (44 - 36.6) / 0.5 = 14.8 gives row 15. When it rounds
// to 0 no lines are read, _rlst stays empty and no vertices are built.
if (!s._format_decimal(ba, (_geoide_orilat - ini._geoid_lat) / _geoide_inclat, 0, 15).equals(BA.NumberToString(0))) {
_arriba = Common.Abs((int) Double.parseDouble(s._format_decimal(ba, Double.valueOf((_geoide_orilat - ini._geoid_lat) / _geoide_inclat), 0, 15)));
Common.ProgressDialogShow(ba, BA.ObjectToCharSequence("Explorando Geoide. Espere..."));
// Reads five lines starting one above the reference row.
_rlst = _ext_linea_fich(ba, rutinas._extraer_nombre_fichero(ba, _geoide_nm, true), _arriba - 1, 5);
} else {
_arriba = 0;
}
// The column is rounded and made positive the same way as the row.
int _derecha = Common.Abs((int) Double.parseDouble(s._format_decimal(ba, Double.valueOf((ini._geoid_lon - _geoide_orilon) / _geoide_inclon), 0, 15)));
int _i = 0;
while (_i <= _rlst.getSize() - 1) {
String _linea = BA.ObjectToString(_rlst.Get(_i));
// Stops at the first line too short to hold the reference column.
if (_derecha >= (_linarr = s._split(ba, _linea, s._separator)).getSize() || _derecha < 0) {
break;
}
try {
// Each neighbour is read on its own, so a column outside the line leaves that height at 0 and only
// records the exception.
_zrecarg[_i][0] = BA.ObjectToNumber(_linarr.Get(_derecha - 2));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
}
try {
_zrecarg[_i][1] = BA.ObjectToNumber(_linarr.Get(_derecha - 1));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
}
try {
_zrecarg[_i][2] = BA.ObjectToNumber(_linarr.Get(_derecha));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
}
try {
_zrecarg[_i][3] = BA.ObjectToNumber(_linarr.Get(_derecha + 1));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
}
try {
_zrecarg[_i][4] = BA.ObjectToNumber(_linarr.Get(_derecha + 2));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
}
// With a positive origin latitude, rows run from the origin toward lower latitudes, otherwise
// toward higher ones.
if (_geoide_orilat > 0.0) {
_xrecarg[_i][0] = _geoide_orilat - (_arriba - 2) * _geoide_inclat;
_xrecarg[_i][1] = _geoide_orilat - (_arriba - 1) * _geoide_inclat;
_xrecarg[_i][2] = _geoide_orilat - _arriba * _geoide_inclat;
_xrecarg[_i][3] = _geoide_orilat - (_arriba + 1) * _geoide_inclat;
_xrecarg[_i][4] = _geoide_orilat - (_arriba + 2) * _geoide_inclat;
} else {
_xrecarg[_i][0] = _geoide_orilat + (_arriba - 2) * _geoide_inclat;
_xrecarg[_i][1] = _geoide_orilat + (_arriba - 1) * _geoide_inclat;
_xrecarg[_i][2] = _geoide_orilat + _arriba * _geoide_inclat;
_xrecarg[_i][3] = _geoide_orilat + (_arriba + 1) * _geoide_inclat;
_xrecarg[_i][4] = _geoide_orilat + (_arriba + 2) * _geoide_inclat;
}
_yrecarg[0][_i] = _geoide_orilon + (_derecha - 2) * _geoide_inclon;
_yrecarg[1][_i] = _geoide_orilon + (_derecha - 1) * _geoide_inclon;
_yrecarg[2][_i] = _geoide_orilon + _derecha * _geoide_inclon;
_yrecarg[3][_i] = _geoide_orilon + (_derecha + 1) * _geoide_inclon;
_yrecarg[4][_i] = _geoide_orilon + (_derecha + 2) * _geoide_inclon;
_i++;
}
// Index of the last row filled; -1 when none was, which skips the loops below.
int _filas = _i - 1;
int _vertices = 0;
for (int _fila = 0; _fila <= _filas; _fila++) {
for (int _col = 0; _col <= 4; _col++) {
if (ini._datum_name.equals("WGS84")) {
// Each conversion leaves the projected node in ini._pointx and ini._pointy, which the distance
// test reads.
rgps._geo_a_xyz(ba, _xrecarg[_fila][_col], _yrecarg[_fila][_col], 0.0, 1, true);
} else if (ini._datum_name.equals("Rejilla_NTv2")) {
rgps._pointmodule(ba, _xrecarg[_fila][_col], _yrecarg[_fila][_col], 0.0, 1);
} else {
rgps._xyz_geo(ba, _xrecarg[_fila][_col] * 3.141592653589793 / 180.0, _yrecarg[_fila][_col] * 3.141592653589793 / 180.0, 0.0, 1, true);
}
// Keep the node if it lies close enough to the saved point and has a height
if (Common.Sqrt(Common.Power(ini._pointx - _xrec, 2.0) + Common.Power(ini._pointy - _yrec, 2.0)) < _radio_busqueda && _zrecarg[_col][_fila] != 0.0) {
_vertices++;
// Vertices are numbered from 1, so slot 0 of model._vertices is never filled here.
model._vertices[_vertices].Nm = _vertices;
model._vertices[_vertices].x = ini._pointx;
model._vertices[_vertices].y = ini._pointy;
model._vertices[_vertices].z = _zrecarg[_col][_fila];
}
}
}
model._pointcount = _vertices;
model._vertexcount = _vertices;
// A mesh needs at least three vertices.
if (model._vertexcount >= 3) {
model._trianglecount = model._buildmesh(model._vertexcount);
} else {
model._trianglecount = 0;
}
// Puts back the point the conversions overwrote.
ini._pointx = _xrec;
ini._pointy = _yrec;
return "";
}
}
