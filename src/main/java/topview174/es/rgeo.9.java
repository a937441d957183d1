package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.io.BufferedReader;

public class rgeo {
    private static rgeo mostCurrent = new rgeo();
    public static clsmdt _model = null;
    public static double _geoide_orilat = 0.0;
    public static double _geoide_orilon = 0.0;
    public static double _geoide_inclat = 0.0;
    public static double _geoide_inclon = 0.0;
    public static double[][] _matriz_geoide = null;
    public static String _leer_matriz_fich_geoide(BA ba, String _dir, String _ffich) throws Exception{
File.TextReaderWrapper _tr = null;
String _text = "";
String _tipo = "";
List _ja = null;
int _q1 = 0;
int _q2 = 0;
int _i = 0;
int _k = 0;
int _j = 0;
int _lln3 = 0;
double _dist = 0;
double[][] _m = null;
double[][] _lat2 = null;
double[][] _lon2 = null;
List _vertices = new List();
 // the current coordinates are overwritten by the conversions below and restored at the end
double _saved_lat = mostCurrent._registry._lat;
double _saved_lon = mostCurrent._registry._lon;
_model._baseLevel = 0.0;
try {
_tr = new File.TextReaderWrapper();
_tr.Initialize((java.io.InputStream)(Common.File.OpenInput(_dir,_ffich).getObject()));
 } 
       catch (Exception e13) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e13);
Common.Msgbox(BA.ObjectToCharSequence(_dir+Common.CRLF+_ffich+Common.CRLF+Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error Abriendo Fichero:"),ba);
mostCurrent._registry._geoide_act = Common.False;
// When the file cannot be opened the geoid is marked inactive and nothing else is loaded.
if (true) return "";
 };
mostCurrent._coordinateconverter._recargar_scl_datum(ba);
_model._initialize(ba.processBA == null ? ba : ba.processBA);
_model.vertexCount = (int) (0);
Common.ProgressDialogShow(ba,BA.ObjectToCharSequence("Explorando Geoide.."+_ffich));
 // header line: origin latitude, origin longitude, latitude step and longitude step (in minutes)
_text = _clean_line(ba,_tr.ReadLine());
_tipo = " ";
if (mostCurrent._filestrings.indexOf(ba,_text,BA.ObjectToString(Common.Chr((int) (9)))) >0) { 
_tipo = BA.ObjectToString(Common.Chr((int) (9)));};
_ja = mostCurrent._filestrings.split(ba,_text,_tipo);
_geoide_orilat = mostCurrent._filestrings.parseDouble(ba,BA.ObjectToString(_ja.Get((int) (0))));
_geoide_orilon = mostCurrent._filestrings.parseDouble(ba,BA.ObjectToString(_ja.Get((int) (1))));
_geoide_inclat = mostCurrent._filestrings.parseDouble(ba,BA.ObjectToString(_ja.Get((int) (2))))/(double)60;
_geoide_inclon = mostCurrent._filestrings.parseDouble(ba,BA.ObjectToString(_ja.Get((int) (3))))/(double)60;
// Longitudes given in the 0..360 range are mapped to -180..180, for example 354 becomes -6.
if (_geoide_orilon>180) { 
_geoide_orilon = (360-_geoide_orilon)*-1;};
_tr.Close();
// The reader is closed and replaced by an empty wrapper before the matrix is read again through
// _leer_matriz_fich_dat.
_tr = (File.TextReaderWrapper)(AbsObjectWrapper.ConvertToWrapper(new File.TextReaderWrapper(),(BufferedReader)(Common.Null)));
mostCurrent._registry._geoide_act = Common.True;
_leer_matriz_fich_dat(ba,_dir,_ffich);
_m = new double[(int) (5)][];
{
int d0 = _m.length;
for (int i0 = 0;i0 < d0;i0++) {
_m[i0] = new double[(int) (5)];
}
}
;
_lat2 = new double[(int) (5)][];
{
int d0 = _lat2.length;
for (int i0 = 0;i0 < d0;i0++) {
_lat2[i0] = new double[(int) (5)];
}
}
;
_lon2 = new double[(int) (5)][];
{
int d0 = _lon2.length;
for (int i0 = 0;i0 < d0;i0++) {
_lon2[i0] = new double[(int) (5)];
}
}
;
 // without a position, take the reference one, or a fixed default when that is unset too
if (mostCurrent._registry._gridx ==0) { 
if (mostCurrent._registry._ref_gridx ==0 && mostCurrent._registry._ref_gridy ==0) { 
mostCurrent._registry._gridx = 36.636375;
mostCurrent._registry._gridy = -6.24618333333333;
 }else { 
mostCurrent._registry._gridx = mostCurrent._registry._ref_gridx;
mostCurrent._registry._gridy = mostCurrent._registry._ref_gridy;
 };
 };
mostCurrent._registry._prexisoreceiver = mostCurrent._registry._gridx;
mostCurrent._registry._prexisoreceiver_lon = mostCurrent._registry._gridy;
 // row and column of the grid cell nearest to the position
if (!mostCurrent._filestrings.formatNumber(ba,(_geoide_orilat-mostCurrent._registry._prexisoreceiver)/_geoide_inclat,(int) (0),(int) (15)).equals(BA.NumberToString(0))) { 
// The rounded index is truncated to int and its sign dropped, so a position north of a positive
// origin maps to the same row as one equally far south; the row count runs from the origin by
// inclat steps. Example: origin 37.0, position 36.5, step 0.25 gives row 2.
_q1 = Common.Abs((int) Double.parseDouble(mostCurrent._filestrings.formatNumber(ba,Double.valueOf((_geoide_orilat-mostCurrent._registry._prexisoreceiver)/_geoide_inclat),(int) (0),(int) (15))));
 }else { 
_q1 = (int) (0);
 };
// Columns count eastward from the origin longitude; the absolute value folds positions west of the
// origin onto positive columns. Example: origin -7.0, position -6.25, step 0.25 gives column 3.
_q2 = Common.Abs((int) Double.parseDouble(mostCurrent._filestrings.formatNumber(ba,Double.valueOf((mostCurrent._registry._prexisoreceiver_lon-_geoide_orilon)/_geoide_inclon),(int) (0),(int) (15))));
 // 5x5 window of geoid heights around that cell; cells outside the matrix stay 0
{
final int step68 = 1;
final int limit68 = (int) (4);
// Each read of the window is guarded separately, so a negative or past-the-end index near the
// matrix edge leaves only that cell at 0 and records the exception instead of aborting the loop.
for (_i = (int) (0) ; (step68 > 0 && _i <= limit68) || (step68 < 0 && _i >= limit68); _i = ((int)(0 + _i + step68)) ) {
try {
_m[_i][(int) (0)] = _matriz_geoide[_q1-2+_i][_q2-2];
 } 
       catch (Exception e78) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e78);
 };
try {
_m[_i][(int) (1)] = _matriz_geoide[_q1-2+_i][_q2-1];
 } 
       catch (Exception e83) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e83);
 };
try {
_m[_i][(int) (2)] = _matriz_geoide[_q1-2+_i][_q2];
 } 
       catch (Exception e88) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e88);
 };
try {
_m[_i][(int) (3)] = _matriz_geoide[_q1-2+_i][_q2+1];
 } 
       catch (Exception e93) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e93);
 };
try {
_m[_i][(int) (4)] = _matriz_geoide[_q1-2+_i][_q2+2];
 } 
       catch (Exception e98) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e98);
 };
// Rows run southward from a positive origin and northward otherwise, so the row latitudes are
// subtracted or added accordingly.
if (_geoide_orilat>0) { 
_lat2[_i][(int) (0)] = _geoide_orilat-(_geoide_inclat*(_q1-2));
_lat2[_i][(int) (1)] = _geoide_orilat-(_geoide_inclat*(_q1-1));
_lat2[_i][(int) (2)] = _geoide_orilat-(_geoide_inclat*(_q1));
_lat2[_i][(int) (3)] = _geoide_orilat-(_geoide_inclat*(_q1+1));
_lat2[_i][(int) (4)] = _geoide_orilat-(_geoide_inclat*(_q1+2));
 }else {
_lat2[_i][(int) (0)] = _geoide_orilat+(_geoide_inclat*(_q1-2));
_lat2[_i][(int) (1)] = _geoide_orilat+(_geoide_inclat*(_q1-1));
_lat2[_i][(int) (2)] = _geoide_orilat+(_geoide_inclat*(_q1));
_lat2[_i][(int) (3)] = _geoide_orilat+(_geoide_inclat*(_q1+1));
_lat2[_i][(int) (4)] = _geoide_orilat+(_geoide_inclat*(_q1+2));
 };
// Longitudes are stored transposed, indexed [column][i], while heights are indexed [i][column];
// the vertex loop relies on this by reading _m[_j][_k] against _lat2[_k][_j] and _lon2[_k][_j].
_lon2[(int) (0)][_i] = _geoide_orilon+(_geoide_inclon*(_q2-2));
_lon2[(int) (1)][_i] = _geoide_orilon+(_geoide_inclon*(_q2-1));
_lon2[(int) (2)][_i] = _geoide_orilon+(_geoide_inclon*(_q2));
_lon2[(int) (3)][_i] = _geoide_orilon+(_geoide_inclon*(_q2+1));
_lon2[(int) (4)][_i] = _geoide_orilon+(_geoide_inclon*(_q2+2));
 }
};
_lln3 = (int) (0);
 // convert each grid node and keep the non-zero ones near the saved position as model vertices
{
final int step141 = 1;
final int limit141 = (int) (4);
for (_k = (int) (0) ; (step141 > 0 && _k <= limit141) || (step141 < 0 && _k >= limit141); _k = ((int)(0 + _k + step141)) ) {
{
final int step142 = 1;
final int limit142 = (int) (4);
for (_j = (int) (0) ; (step142 > 0 && _j <= limit142) || (step142 < 0 && _j >= limit142); _j = ((int)(0 + _j + step142)) ) {
if (mostCurrent._registry._datum.equals("WGS84")) { 
mostCurrent._coordinateconverter._geo_a_xyz(ba,_lat2[_k][_j],_lon2[_k][_j],(double) (0),(int) (1),Common.True);
 }else if (mostCurrent._registry._datum.equals("Rejilla_NTv2")) { 
mostCurrent._coordinateconverter._geo_to_cart_grid(ba,_lat2[_k][_j],_lon2[_k][_j],(double) (0),(int) (1));
 }else {
mostCurrent._coordinateconverter._geo_to_cart_rad(ba,_lat2[_k][_j]*Common.PI/(double)180,_lon2[_k][_j]*Common.PI/(double)180,(double) (0),(int) (1),Common.True);
 };
// The converters overwrite the registry coordinates with the projected node, so the distance is
// measured from the position saved before any conversion.
_dist = Common.Sqrt(Common.Power(mostCurrent._registry._lat-_saved_lat,(double) (2))+Common.Power(mostCurrent._registry._lon-_saved_lon,(double) (2)));
// A zero height is treated as an empty cell, either out of range or never filled, and is skipped.
if (_dist<_max_distance && _m[_j][_k]!=0) { 
_lln3 = (int) (_lln3+1);
// Vertices are numbered from 1; slot 0 of the vertex array is never written here.
_model.vertices[_lln3].Nm = _lln3;
_model.vertices[_lln3].x = mostCurrent._registry._lat;
_model.vertices[_lln3].y = mostCurrent._registry._lon;
_model.vertices[_lln3].z = _m[_j][_k];
 };
 }
};
 }
};
// Face and point counts both equal the number of accepted nodes; the caller's model gets no faces
// until buildVertices runs.
_model.faceCount = _lln3;
_model.pointCount = _lln3;
// Fewer than three points cannot form a triangle, so the model is left with no vertices.
if (_model.pointCount>=3) { 
_model.vertexCount = _model.buildVertices(_model.pointCount);
 }else {
_model.vertexCount = (int) (0);
 };
// Restoring the saved coordinates undoes the overwrites made by every conversion call above; this
// happens only on the normal path, not when opening the file fails.
mostCurrent._registry._lat = _saved_lat;
mostCurrent._registry._lon = _saved_lon;
return "";
}
}
