package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
private static gpsnmea mostCurrent = new gpsnmea();
public static double _ultimalat = 0;
public static double _ultimalong = 0;
public static int _contador_fix = 0;
public static double _ultima_cd = 0;

// Converts every list item after the first one into a byte.
public static byte[]  _listtobytes(BA _ba,anywheresoftware.b4a.objects.collections.List _lst) throws Exception{
byte[] _b = null;
int _i = 0;
// The array holds one slot fewer than the list because item 0 is skipped; an empty list gives size
// -1 and throws NegativeArraySizeException.
_b = new byte[_lst.getSize()-1];
;
{
final int step2 = 1;
final int limit2 = (int) (_lst.getSize()-1);
for (_i = (int) (1) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i += step2) {
_b[_i-1] = mostCurrent._s._tobyte(_ba,_lst.Get(_i));
 }
};
return _b;
}
public static String  _sendtogps(BA _ba,String _mens) throws Exception{
anywheresoftware.b4a.objects.collections.List _bytes = null;
byte[] _l = null;
_bytes = new anywheresoftware.b4a.objects.collections.List();
// Splitting on a backslash means text before the first backslash becomes item 0, which the byte
// conversion drops.
_bytes = mostCurrent._s._split(_ba,_mens,"\\");
_l = _listtobytes(_ba,_bytes);
// An empty byte array skips the send entirely and returns an empty string.
if (_l.length>0) { 
mostCurrent._rutinas._preparesend(_ba);
try {
// Route 1 writes through the PL2303 USB adapter; routes 0 and 2 use the stream in main; any other route sends nothing.
if (mostCurrent._ini._com_via != 0) {
if (mostCurrent._ini._com_via != 2) {
if (mostCurrent._ini._com_via == 1) {
mostCurrent._usbpl2303._writebytes(_ba,_l,_l.length);
}
return "";
}
}
try {
mostCurrent._main._gpsstream.WriteBytes(_l,(int) (0),_l.length);
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
 };
 } 
       catch (Exception e31) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e31);
// Any failure before or around the write returns "-54"; a failure of the stream write itself is
// caught by the inner handler and returns "".
return BA.NumberToString(-54);
 };
 };
return "";
}
public static String  _processfix(BA _ba,String _linea) throws Exception{
anywheresoftware.b4a.objects.collections.List _lst = null;
double _la = 0;
double _lo = 0;
_lst = new anywheresoftware.b4a.objects.collections.List();
try {
_contador_fix = (int) (_contador_fix+1);
// Takes the part after the first ";" and splits it on commas; a line with too few parts lands in
// the catch below and only logs.
_lst = mostCurrent._s._split(_ba,BA.ObjectToString(mostCurrent._s._split(_ba,_linea,";").Get((int) (1))),",");
_la = (double)(BA.ObjectToNumber(_lst.Get((int) (2))));
_lo = (double)(BA.ObjectToNumber(_lst.Get((int) (12))));
// The first reading only seeds the stored position, so the growth check starts from the second
// one.
if (_contador_fix<2) { 
_ultimalat = _la;
_ultimalong = _lo;
mostCurrent._rutinas._delay(_ba,(long) (500));
 } else {
// A position that has not grown in either value counts as no fix.
if (_ultimalat<_la || _ultimalong<_lo) { 
mostCurrent._ini._fixstatus = 1;
_ultimalat = _la;
_ultimalong = _lo;
mostCurrent._ini._radio_calidad = (int) (100);
mostCurrent._ini._radio_latencia = 0;
_ultima_cd = mostCurrent._rutinas._currenttime(_ba);
 } else {
mostCurrent._ini._fixstatus = 0;
mostCurrent._ini._radio_calidad = (int) (0);
// Latency is the time since the last growing position, formatted with no integer padding and up to
// 15 decimals.
mostCurrent._ini._radio_latencia = Double.parseDouble(mostCurrent._s._formatnumber(_ba,mostCurrent._rutinas._currenttime(_ba)-_ultima_cd,(int) (0),(int) (15)));
 };
 };
 } 
       catch (Exception e35) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e35);
Common.LogImpl("3186581039",Common.LastException(_ba).getMessage(),(int) (0));
 };
return "";
}
}
