package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssokkia {
private static gpssokkia mostCurrent = new gpssokkia();
public static String _puerto_actual = "";

public static double _delta_x = 0.0;
public static double _delta_y = 0.0;
public static double _alturaequipo = 0.0;
public static double _distancia = 0.0;
public static double _bearing = 0.0;
public static int _numsats = 0;
public static int _tipo_solucion = 0;
public static int _navpos_tipo = 0;



/**
 * Parses one comma-separated receiver sentence whose payload follows the first ';'. It updates the
 * static deltas, height, distance, bearing and satellite count, and also several fields in ini. It
 * always returns an empty string; any exception is logged and swallowed.
 */
public static String  _processgpssentence(BA _ba, String _dato) throws Exception{
BA _callerba = _ba;
List _project = new List();
try {
_puerto_actual = BA.ObjectToString(trimblegps.split(_ba,_dato,",").Get(1));
// Only sentences whose checksum '*' falls between positions 150 and 210 are parsed; any other
// length sets status 1.
if (trimblegps.indexOf(_ba,_dato,"*")>=150 && trimblegps.indexOf(_ba,_dato,"*")<=210) { 
ini._savedhdop = rutinas.Readhdop(_ba);
String _data = BA.ObjectToString(trimblegps.split(_ba,_dato,";").Get(1));
_project = trimblegps.split(_ba,_data,",");
String _status = BA.ObjectToString(_project.Get(0));
if (trimblegps.indexOf(_ba,_status,"INSUFFI")>0) { 
ini._solutionstatus = 1;
rutinas.ShowMessage(_ba,"Satelites Insuficientes...");
 }else 
{if (trimblegps.indexOf(_ba,_status,"TEST_DIST")>0) { 
 }else 
{if (trimblegps.indexOf(_ba,_status,"SOL_COM")>0) { 
 }}
};
String _fixtype = BA.ObjectToString(_project.Get(1));
// SINGLE, or any type with FIXED after its first character, counts as solution 1. Otherwise _INT
// gives 3, _FLOAT gives 2, DIFF gives 4, and anything else gives 0.
if (_fixtype.equals("SINGLE") == false && trimblegps.indexOf(_ba,_fixtype,"FIXED")<=0) { 
if (trimblegps.indexOf(_ba,_fixtype,"_INT")>0) { 
_tipo_solucion = 3;
 }else 
{if (trimblegps.indexOf(_ba,_fixtype,"_FLOAT")>0) { 
_tipo_solucion = 2;
 }else 
{if (trimblegps.indexOf(_ba,_fixtype,"DIFF")>0) { 
_tipo_solucion = 4;
 }else {
_tipo_solucion = 0;
 }}}
;
 }else {
_tipo_solucion = 1;
 };
double _coorx = trimblegps.parsed(_ba,BA.ObjectToString(_project.Get(2)));
double _coory = trimblegps.parsed(_ba,BA.ObjectToString(_project.Get(3)));
double _height = trimblegps.parsed(_ba,BA.ObjectToString(_project.Get(4)))+trimblegps.parsed(_ba,BA.ObjectToString(_project.Get(5)));
// A measurement type of 2 gives a slant height that is turned into a vertical one
if (_navpos_tipo==0) { 
if (ini._heighttypea==2) { 
if (ini._basea<ini._radioa) { 
ini._basea = ini._radioa+0.001;
 };
// Example: base 1.5 and radius 0.9 subtract sqrt(2.25−0.81) = 1.2.
_height = _height-Common.Sqrt(Common.Power(ini._basea,2.0)-Common.Power(ini._radioa,2.0));
_height = _height-ini._altituderef;
 }else {
_height = _height-ini._basea;
_height = _height-ini._altituderef;
 };
 }else {
if (ini._heighttypeb==2) { 
if (ini._baseb<ini._radiob) { 
ini._baseb = ini._radiob+0.001;
 };
_height = _height-Common.Sqrt(Common.Power(ini._baseb,2.0)-Common.Power(ini._radiob,2.0));
_height = _height-ini._heightref;
 }else {
_height = _height-ini._baseb;
_height = _height-ini._heightref;
 };
 };
double _mdx = trimblegps.parsed(_ba,BA.ObjectToString(_project.Get(7)));
double _mdy = trimblegps.parsed(_ba,BA.ObjectToString(_project.Get(8)));
_distancia = Common.Sqrt(Common.Power(_mdx,2.0)+Common.Power(_mdy,2.0));
_bearing = trimblegps.parsed(_ba,BA.ObjectToString(_project.Get(9)));
double _latencia_radio = trimblegps.parsed(_ba,BA.ObjectToString(_project.Get(11)));
ini._radio_latencia = _latencia_radio;
// A latency of 0 or above 5 clears quality and lock; a latency up to 5 sets quality 100 and lock
// 1.
if (_latencia_radio>5.0) { 
ini._radio_calidad = 0;
ini._lock_solution = 0;
 }else {
if (_latencia_radio==0.0) { 
ini._lock_solution = 0;
ini._radio_calidad = 0;
 }else {
ini._radio_calidad = 100;
ini._lock_solution = 1;
 }}
;
// Takes the largest of the three satellite counts in fields 14, 15 and 16.
_numsats = trimblegps.parsedInt(_ba,_project.Get(14));
if (trimblegps.parsedInt(_ba,_project.Get(15))>_numsats) { 
_numsats = trimblegps.parsedInt(_ba,_project.Get(15));
 };
if (trimblegps.parsedInt(_ba,_project.Get(16))>_numsats) { 
_numsats = trimblegps.parsedInt(_ba,_project.Get(16));
 };
// A zero easting or northing counts as no position, so the deltas keep their previous values.
if (_coorx!=0.0 && _coory!=0.0) { 
_delta_x = _coorx-ini._origenx;
_delta_y = _coory-ini._origeny;
_alturaequipo = _height-ini._origenz;
ini._solutionstatus = 0;
return "";
 }else {
ini._solutionstatus = 1;
return "";
 }
 }else {
ini._solutionstatus = 1;
return "";
 }
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _callerba : _ba.processBA).setLastException(e);
Common.LogImpl("3200802435",Common.LastException(_ba).getMessage(),0);
 };
return "";
}
}
