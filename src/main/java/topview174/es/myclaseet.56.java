package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();

public static String  _readposition(BA ba) throws Exception{
String _buf = "";
String _sd = "";
String _la = "";
String _lc = "";
int _h = 0;
int _m = 0;
int _s = 0;
_result = "";
try {
if ((mostCurrent._registry._connectiontype).equals("Tunel") == false) { 
mostCurrent._routines.showStatus(ba,"NTS_322 - Leyendo...");};
mostCurrent._routines.sendCommand(ba,"Z34093"+BA.ObjectToString(Common.Chr(3))+mostCurrent._fs.newLine,(int) (1));
_buf = mostCurrent._routines.sendCommand(ba,"C067"+BA.ObjectToString(Common.Chr(3))+mostCurrent._fs.newLine,(int) (0));
// Keeps polling until the reply has at least 16 characters or the routine returns "-54"; no
// attempt limit, so a device that never answers fully keeps this loop running.
while (mostCurrent._fs.lengthOf(ba,_buf)<16 && (_buf).equals("-54")==false) {
_buf = mostCurrent._routines.sendCommand(ba,"",(int) (1));
 }
;
// On "-54" the connection is closed, but parsing still goes on over the short reply.
if ((_buf).equals("-54")) { 
mostCurrent._routines.closeConnection(ba);};
_result = _buf;
// Fixed-position fields in the reply: altitude from 8 characters at 3, latitude and longitude from
// 7 characters at 12 and 20.
_sd = mostCurrent._fs.extract(ba,_buf,(int) (3),(int) (8));
_la = mostCurrent._fs.extract(ba,_buf,(int) (12),(int) (7));
_lc = mostCurrent._fs.extract(ba,_buf,(int) (20),(int) (7));
if ((mostCurrent._registry._mode).equals("Debug")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(("Buf: "+_buf+anywheresoftware.b4a.keywords.Common.CRLF+"La:"+_la+anywheresoftware.b4a.keywords.Common.CRLF+"Lc:"+_lc+anywheresoftware.b4a.keywords.Common.CRLF+"Sd:"+_sd)),BA.ObjectToCharSequence("ETsouth2"),ba);};
// The character at 27 selects the angle format; any other value leaves the registry unchanged.
if ((mostCurrent._fs.extract(ba,_buf,(int) (27),(int) (1))).equals("g")) { 
// Scaled integers, e.g. "12345" altitude gives 12.345 and "1234567" longitude gives 123.4567.
mostCurrent._registry._altitude /*double*/  = mostCurrent._fs.parseNumber(ba,_sd)/(double)1000;
mostCurrent._registry._longitude /*double*/  = mostCurrent._fs.parseNumber(ba,_lc)/(double)10000;
mostCurrent._registry._latitude /*double*/  = mostCurrent._fs.parseNumber(ba,_la)/(double)10000;
// 0 marks angles already in gons, 1 below marks converted values.
mostCurrent._registry._angleunit  = 0;
 }else if((mostCurrent._fs.extract(ba,_buf,(int) (27),(int) (1))).equals("d")) { 
mostCurrent._registry._altitude /*double*/  = mostCurrent._fs.parseNumber(ba,_sd)/(double)1000;
// degrees, minutes and seconds to decimal degrees, then to gons
_h = (int) (Double.parseDouble(mostCurrent._fs.extract(ba,_lc,(int) (1),(int) (3))));
_m = (int) (Double.parseDouble(mostCurrent._fs.extract(ba,_lc,(int) (4),(int) (2))));
_s = (int) (Double.parseDouble(mostCurrent._fs.extract(ba,_lc,(int) (6),(int) (2))));
// Layout DDDMMSS, e.g. "1203045" gives 120 + 30/60 + 45/3600 = 120.5125 degrees, then /0.9 =
// 133.903 gons.
mostCurrent._registry._longitude /*double*/  = _h+_m/(double)60+_s/(double)3600;
mostCurrent._registry._longitude /*double*/  = mostCurrent._registry._longitude /*double*/ /0.9;
_h = (int) (Double.parseDouble(mostCurrent._fs.extract(ba,_la,(int) (1),(int) (3))));
_m = (int) (Double.parseDouble(mostCurrent._fs.extract(ba,_la,(int) (4),(int) (2))));
_s = (int) (Double.parseDouble(mostCurrent._fs.extract(ba,_la,(int) (6),(int) (2))));
mostCurrent._registry._latitude /*double*/  = _h+_m/(double)60+_s/(double)3600;
mostCurrent._registry._latitude /*double*/  = mostCurrent._registry._latitude /*double*/ /0.9;
mostCurrent._registry._angleunit  = 1;
 };
if ((mostCurrent._registry._connectiontype).equals("Tunel") == false) { 
mostCurrent._routines.closeConnection(ba);
mostCurrent._routines.showMessage(ba,"lectura OK");
 } else {
// In tunnel mode the connection stays open and the status line is not cleared.
return "";
 };
 } 
       catch (Exception e8) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e8);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent._fs.newLine+"Enviar a: soporte@empresa.example"+mostCurrent._fs.newLine+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+mostCurrent._fs.newLine+_result+mostCurrent._fs.newLine+"La:   "+_la+mostCurrent._fs.newLine+"Lc:   "+_lc+mostCurrent._fs.newLine+"Sd:   "+_sd),BA.ObjectToCharSequence(""),ba);
 };
mostCurrent._routines.showStatus(ba,"");
return "";
}
}
