package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
private static gpstersus mostCurrent = new gpstersus();
public static double _coord_x = 0.0;
public static double _coord_y = 0.0;
public static double _altitud_m = 0.0;
public static double _hdop = 0.0;
public static double _base_distance = 0.0;
public static int _num_satelites = 0;
public static int _tipo_fix = 0;
public static String _hora_fix = "";
public static int _navpos_tipo = 0;
public static double _ultimo_tiltdata = 0.0;

public static String _rgpgga_2(BA _ba,String _g) throws Exception{
List _trozos = null;
double _raw_lat = 0;
double _raw_lon = 0;
double _alt = 0;
double _val = 0;
double _height_offset = 0;
double _altura = 0;
_trozos = new List();
ini.globalUltimoAngulo = rutinas.getTilt(_ba);
// keep only the GGA sentence when something precedes it
if (s.indexOf(_ba,_g,"GGA")>5) { 
_g = s.substring(_ba,_g,(int) (_g.length()-s.indexOf(_ba,_g,"GGA")));
 };
_trozos = s.split(_ba,_g,",");
// Sentences with fewer than 8 fields leave all fix data unchanged and only flag the signal as bad.
if (_trozos.getSize()<8) { 
ini.globalNivelSenal = (int) (-50);
if (true) return "";
 };
try {
_hora_fix = BA.ObjectToString(_trozos.Get((int) (1)));
_raw_lat = rgps.convertToDegrees(_ba,BA.ObjectToNumber(_trozos.Get((int) (2))));
ini.globalLatHemisferio = BA.ObjectToString(_trozos.Get((int) (3)));
_raw_lon = rgps.convertToDegrees(_ba,BA.ObjectToNumber(_trozos.Get((int) (4))));
ini.globalLonHemisferio = BA.ObjectToString(_trozos.Get((int) (5)));
// This uses the HDOP kept from an earlier sentence, because _hdop is only updated further down.
_base_distance = _hdop*1.3;
// GGA fix quality mapped to the fix type used by the app
_tipo_fix = (int) (s.parseDouble(_ba,BA.ObjectToString(_trozos.Get((int) (6)))));
if (_tipo_fix==0 || _tipo_fix==1) { 
_tipo_fix = 0;
 }else if(_tipo_fix==2) { 
_tipo_fix = 4;
 }else if(_tipo_fix==4) { 
_tipo_fix = 3;
 }else if(_tipo_fix==5) { 
_tipo_fix = 2;
 }else {
_tipo_fix = 3;
 };
if (s.indexOf(_ba,_g,"GNGGA")>0) { 
// Field 13 is read only for GNGGA sentences. A shorter sentence throws here, and the catch below
// handles it, leaving the earlier fields already updated.
if (Common.IsNumber(BA.ObjectToString(_trozos.Get((int) (13))))) { 
ini._radio_latencia = BA.ObjectToNumber(_trozos.Get((int) (13)));
if (ini._radio_latencia<5) { 
double _latencia = ini._radio_latencia;};
 }else {
ini._radio_latencia = 0;
 };
 };
_num_satelites = (int) (s.parseDouble(_ba,BA.ObjectToString(_trozos.Get((int) (7)))));
// An HDOP of exactly 1 is ignored, and the previous value stays in _hdop.
if (s.parseDouble(_ba,BA.ObjectToString(_trozos.Get((int) (8))))!=1) { 
_hdop = s.parseDouble(_ba,BA.ObjectToString(_trozos.Get((int) (8))));
 };
_alt = s.parseDouble(_ba,BA.ObjectToString(_trozos.Get((int) (9))));
// Field 11 is added to the altitude only when it is present and numeric.
if (_trozos.getSize()>11 && Common.IsNumber(BA.ObjectToString(_trozos.Get((int) (11))))) { 
_alt = _alt+s.parseDouble(_ba,BA.ObjectToString(_trozos.Get((int) (11))));
 };
// mode 2: vertical height taken from a slant length and a horizontal offset
if (_navpos_tipo==0) { 
if (ini.globalPoleMode==2) { 
// The pole length is clamped to just above the offset so the square root never gets a negative
// argument. For example, length 2.0 and offset 0.3 give a vertical height of sqrt(4 − 0.09) ≈
// 1.977.
if (ini.globalPoleLength<ini.globalPoleOffset) { 
ini.globalPoleLength = ini.globalPoleOffset+0.001;};
_val = _alt-Common.Sqrt(Common.Power(ini.globalPoleLength,2)-Common.Power(ini.globalPoleOffset,2));
_height_offset = ini.globalAntennaHeight;
 }else {
_val = _alt-ini.globalPoleLength;
_height_offset = ini.globalAntennaHeight;
 };
 }else {
if (ini.globalAuxPoleMode==2) { 
if (ini.globalAuxPoleLength<ini.globalAuxPoleOffset) { 
ini.globalAuxPoleLength = ini.globalAuxPoleOffset+0.001;};
_val = _alt-Common.Sqrt(Common.Power(ini.globalAuxPoleLength,2)-Common.Power(ini.globalAuxPoleOffset,2));
_height_offset = ini.globalAuxAntennaHeight;
 }else {
_val = _alt-ini.globalAuxPoleLength;
_height_offset = ini.globalAuxAntennaHeight;
 };
 };
_altura = _val-_height_offset;
if (ini.globalLatHemisferio.equals("S")) { 
_raw_lat = _raw_lat*-1;};
if (ini.globalLonHemisferio.equals("W")) { 
_raw_lon = _raw_lon*-1;};
if (rgps._mygprs_trabajando) { 
if (Common.Abs(rutinas.getTilt(_ba)-rgps.pointModule)<5) { 
ini.globalTiltEnRango = (int) (1);}
else {
ini.globalTiltEnRango = (int) (0);};};
if (_raw_lat!=0 && _raw_lon!=0) { 
// Coordinates change only when the tilt differs from _ultimo_tiltdata by more than 5. Otherwise
// the previous position is kept, but the signal is still marked valid.
if (Common.Abs(rutinas.getTilt(_ba)-_ultimo_tiltdata)>5) { 
_coord_x = _raw_lat-ini.globalOffsetX;
_coord_y = _raw_lon-ini.globalOffsetY;
_altitud_m = _altura-ini.globalOffsetZ;
 };
ini.globalNivelSenal = (int) (0);
 }else {
ini.globalNivelSenal = (int) (-50);
 };
// Fewer than 4 satellites marks the signal as bad even when a position was read.
if (_num_satelites<4) { 
ini.globalNivelSenal = (int) (-50);};
 } 
       catch (Exception e105) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e105);
Common.LogImpl("351642514",Common.LastException(_ba).getMessage(),0);
 };
if (true) return "";
return "";
}
}
