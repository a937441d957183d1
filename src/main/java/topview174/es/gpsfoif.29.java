package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {
private static gpsfoif mostCurrent = new gpsfoif();
public static double _rel_lat = 0;
public static double _rel_lon = 0;
public static double _rel_alt = 0;
public static double _hdop = 0;
public static double _posthdop = 0;
public static int _satelites = 0;
public static String _hora = "";
public static int _navpos_tipo = 0;
/**
 * Parses one comma-split GGA sentence into position, time, satellite count, HDOP and altitude
 * relative to the stored origin. It always returns "". prexisoReceiver is reset to 0 here and set
 * to -50 when the fix is unusable.
 */
public static String  _parse_gps_pos_gga(BA ba,String _palabra) throws Exception{
new List();
mostCurrent._ini.prexisoReceiver = 0;
List _column = mostCurrent._strings.strsplit(ba,_palabra,",");
// Reading index 8 and above needs more than 8 fields. A shorter sentence that passes this check
// still throws, and the catch below logs it.
if (_column.getSize()<8) { 
mostCurrent._ini.prexisoReceiver = (int) (-50);
return "";
 };
try {
_hora = BA.ObjectToString(_column.Get((int) (1)));
double _pos_y = BA.ObjectToNumber(_column.Get((int) (2)));
_pos_y = mostCurrent._gen.nmea_deg(ba,_pos_y);
mostCurrent._ini.latHemisphere = BA.ObjectToString(_column.Get((int) (3)));
double _pos_x = BA.ObjectToNumber(_column.Get((int) (4)));
_pos_x = mostCurrent._gen.nmea_deg(ba,_pos_x);
mostCurrent._ini.lonHemisphere = BA.ObjectToString(_column.Get((int) (5)));
_satelites = (int) (mostCurrent._strings.parsenumber(ba,BA.ObjectToString(_column.Get((int) (7)))));
_hdop = mostCurrent._strings.parsenumber(ba,BA.ObjectToString(_column.Get((int) (8))));
double _altitud = mostCurrent._strings.parsenumber(ba,BA.ObjectToString(_column.Get((int) (9))));
// Index 11 is only added to the altitude when it is numeric, so an empty field leaves the altitude
// unchanged.
if (_column.getSize()>11 && Common.IsNumber(BA.ObjectToString(_column.Get((int) (11))))) { 
_altitud = _altitud+mostCurrent._strings.parsenumber(ba,BA.ObjectToString(_column.Get((int) (11))));
 };
double _alt;
double _offset;
if (_navpos_tipo==0) { 
if (mostCurrent._ini._modo_altura1==2) { 
// slant height: the measured height must exceed the antenna radius
if (mostCurrent._ini._altura_antena1<mostCurrent._ini._radio_antena1) { 
mostCurrent._ini._altura_antena1 = mostCurrent._ini._radio_antena1+0.001;
 };
// The slant reading is the hypotenuse. For example, a slant of 1.5 with a radius of 0.9 gives a
// vertical height of 1.2.
_alt = _altitud-Common.Sqrt(Common.Power(mostCurrent._ini._altura_antena1,2.0)-Common.Power(mostCurrent._ini._radio_antena1,2.0));
_offset = mostCurrent._ini._offset_altura1;
 }else {
_alt = _altitud-mostCurrent._ini._altura_antena1;
_offset = mostCurrent._ini._offset_altura1;
 };
 }else {
if (mostCurrent._ini._modo_altura2==2) { 
// slant height: the measured height must exceed the antenna radius
if (mostCurrent._ini._altura_antena2<mostCurrent._ini._radio_antena2) { 
mostCurrent._ini._altura_antena2 = mostCurrent._ini._radio_antena2+0.001;
 };
_alt = _altitud-Common.Sqrt(Common.Power(mostCurrent._ini._altura_antena2,2.0)-Common.Power(mostCurrent._ini._radio_antena2,2.0));
_offset = mostCurrent._ini._offset_altura2;
 }else {
_alt = _altitud-mostCurrent._ini._altura_antena2;
_offset = mostCurrent._ini._offset_altura2;
 };
 };
double _alt_corregida = _alt-_offset;
if (mostCurrent._ini.latHemisphere.equals("S")) { 
_pos_y = -1*_pos_y;};
if (mostCurrent._ini.lonHemisphere.equals("W")) { 
_pos_x = -1*_pos_x;};
_posthdop = _hdop*1.3;
// Index 13 is read only when the text contains "GNGGA" more than once. With exactly 13 fields this
// Get is out of range, and the catch logs it.
if (mostCurrent._strings.CountOccurrences(ba,_palabra,"GNGGA")>1 && _column.getSize()>=13 && Common.IsNumber(BA.ObjectToString(_column.Get((int) (13))))) { 
mostCurrent._ini._radio_latencia = BA.ObjectToNumber(_column.Get((int) (13)));
if (mostCurrent._ini._radio_latencia>=0) { 
// Only latency values from 0 up to but not including 3 set fixtype to 1. Anything else sets it to
// 0.
if (mostCurrent._ini._radio_latencia<3) { 
mostCurrent._ini.fixtype = (int) (1);
 }else {
mostCurrent._ini.fixtype = (int) (0);
 };
 }else {
mostCurrent._ini.fixtype = (int) (0);
 };
 };
// A coordinate of exactly 0 is treated as no fix, and the relative values keep their previous
// contents.
if (_pos_y!=0 && _pos_x!=0) { 
_rel_lat = _pos_y-mostCurrent._ini._origen_lat;
_rel_lon = _pos_x-mostCurrent._ini._origen_lon;
_rel_alt = _alt_corregida-mostCurrent._ini._origen_alt;
 }else {
mostCurrent._ini.prexisoReceiver = (int) (-50);
 };
if (_satelites<4) { 
mostCurrent._ini.prexisoReceiver = (int) (-50);
 };
 } 
       catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("3155189359",Common.LastException(ba).getMessage(),0);
 };
return "";
}
}
