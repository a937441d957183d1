package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();
/**
 * Reads one measurement reply and stores slope distance, horizontal angle and zenith angle in the
 * registry; always returns an empty string, and read errors go to a message box.
 */
public static String  _lee(final BA ba) throws Exception{
String _sd = "";
String _la = "";
String _lc = "";
// Reset so the error dialog shows only the raw reply from this read.
_x = "";
try { if ((mostCurrent._registry._connection).equals("Tunel") == false) { 
mostCurrent._rutinas._showstatus(ba,"Sokkia 3130R3. - Leyendo...");};
String _reply = mostCurrent._rutinas._preparecommand(ba,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (0x11))))+mostCurrent._filestrings._crlf,(int) (1));
_x = _reply;
 // drop leading characters until the reply starts with a digit
while (!((Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._left(ba,_reply,(long) (1)))))<=57 && (Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._left(ba,_reply,(long) (1)))))>=48)) {
_reply = mostCurrent._filestrings._right(ba,_reply,mostCurrent._filestrings._length(ba,_reply)-1);
 };
String _trimmed = _reply.trim();
 // drop trailing characters until the reply ends with a digit
while (!((Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._right(ba,_trimmed,(long) (1)))))<=57 && (Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._right(ba,_trimmed,(long) (1)))))>=48)) {
_trimmed = mostCurrent._filestrings._left(ba,_trimmed,mostCurrent._filestrings._length(ba,_trimmed)-1);
 };
List _sp = new List();
// Field order is slope distance, zenith, horizontal; fewer than three fields throws into the
// catch.
_sp = mostCurrent._filestrings._split(ba,_trimmed," ");
_sd = BA.ObjectToString(_sp.Get((int) (0)));
_lc = BA.ObjectToString(_sp.Get((int) (1)));
_la = BA.ObjectToString(_sp.Get((int) (2)));
// Raw distance is scaled by 1000, e.g. "12345" becomes 12.345.
_sd = mostCurrent._filestrings._formatdouble(ba,(double)(Double.parseDouble(_sd)/(double)1000),(int) (4),(int) (15));
mostCurrent._registry._slopedistance = mostCurrent._filestrings._normalize(ba,_sd);
if (mostCurrent._registry._imperial==0) { 
// Raw angles are scaled by 10000, e.g. "1234567" becomes 123.4567.
_la = mostCurrent._filestrings._formatdouble(ba,(double)(Double.parseDouble(_la)/(double)10000),(int) (4),(int) (15));
_lc = mostCurrent._filestrings._formatdouble(ba,(double)(Double.parseDouble(_lc)/(double)10000),(int) (4),(int) (15));
mostCurrent._registry._horizontalangle = mostCurrent._filestrings._normalize(ba,_la);
mostCurrent._registry._zenithangle = mostCurrent._filestrings._normalize(ba,_lc);
 }else {
 // degrees, minutes and seconds converted to gons
int _deco = (int)(Double.parseDouble(mostCurrent._filestrings._slice(ba,_la,(int) (1),(int) (3))));
int _deci = (int)(Double.parseDouble(mostCurrent._filestrings._slice(ba,_la,(int) (4),(int) (2))));
int _s = (int)(Double.parseDouble(mostCurrent._filestrings._slice(ba,_la,(int) (6),(int) (2))));
mostCurrent._registry._horizontalangle = (_deco+_deci/(double)60+_s/(double)3600)/(double)0.9;
_deco = (int)(Double.parseDouble(mostCurrent._filestrings._slice(ba,_lc,(int) (1),(int) (3))));
_deci = (int)(Double.parseDouble(mostCurrent._filestrings._slice(ba,_lc,(int) (4),(int) (2))));
_s = (int)(Double.parseDouble(mostCurrent._filestrings._slice(ba,_lc,(int) (6),(int) (2))));
mostCurrent._registry._zenithangle = (_deco+_deci/(double)60+_s/(double)3600)/(double)0.9;
 };
if ((mostCurrent._registry._connection).equals("Tunel") == false) { 
mostCurrent._rutinas._showstatus(ba,"lectura OK");};
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Msgbox(BA.ObjectToCharSequence(("Error de Lectura"+mostCurrent._filestrings._crlf+"Enviar a: soporte@vendor.example"+mostCurrent._filestrings._crlf+Common.LastException(ba).getMessage()+mostCurrent._filestrings._crlf+_x+mostCurrent._filestrings._crlf+"La:   "+_la+mostCurrent._filestrings._crlf+"Lc:   "+_lc+mostCurrent._filestrings._crlf+"Sd:   "+_sd)),BA.ObjectToCharSequence(""),ba);
 };
// Runs after both success and failure, so the status line is always cleared.
mostCurrent._rutinas._setstatus(ba,"");
return "";
}
}
