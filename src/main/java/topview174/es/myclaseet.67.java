package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();
public static String  readDevice(BA ba) throws Exception{
_lastreply = "";
String Lc = "";
String La = "";
String Sd = "";
String Z = "";
try {
if (mostCurrent.registry._type.equals("Tunel") == false) 
{rutinas._showstatus(ba,"Todos Los Modelos - Leyendo...");};
if (mostCurrent.registry._type.equals("Tunel")) {
// In tunnel mode the setup command waits for a reply, while the other modes send without waiting
// and then pause for 200 ms.
String _cmd = "Z33090"+BA.ObjectToString(Common.Chr(3))+mostCurrent.fileStrings._crlf;
rutinas._send(ba,_cmd,1);
}
else {
if (mostCurrent.registry._setupmode==2) {
String _cmd = "Z34093"+BA.ObjectToString(Common.Chr(3))+mostCurrent.fileStrings._crlf;
rutinas._send(ba,_cmd,0);
rutinas._delay(ba,(long) (200));
}
else {if (mostCurrent.registry._setupmode<=1){
String _cmd = "Z32091"+BA.ObjectToString(Common.Chr(3))+mostCurrent.fileStrings._crlf;
rutinas._send(ba,_cmd,0);
rutinas._delay(ba,(long) (200));};
};
};
String _cmd = "C067"+BA.ObjectToString(Common.Chr(3))+mostCurrent.fileStrings._crlf;
rutinas._send(ba,_cmd,1);
// The read command is followed by an empty send whose return value is taken as the instrument's
// reply.
Z = rutinas._send(ba,"",1);
// A reply of -54 closes the port early, and the port is closed again after parsing.
if (Z.equals("-54")) {
rutinas._closeport(ba);
};
// The raw reply is kept so later column checks and the error dialog can show it.
_lastreply = Z;
if (mostCurrent.registry._logmode.equals("Debug")) { 
Common.Msgbox(BA.ObjectToCharSequence("Buf: "+Z),BA.ObjectToCharSequence("ETtopcon1_1"),ba);};
if (mostCurrent.fileStrings._charat(ba,Z,(long) (1)).equals("?") || mostCurrent.fileStrings._charat(ba,Z,(long) (1)).equals("(")) {
List _v = new List();
// The unit and sign letters become spaces so that the split yields the bare numeric fields at
// indexes 1 to 3.
String _clean = Z.replace("+"," ").replace("m"," ").replace("p"," ").replace("g"," ").replace("d"," ").replace("t"," ");
_v = mostCurrent.fileStrings._split(ba,_clean," ");
Sd = BA.ObjectToString(_v.Get((int) (1)));
Lc = BA.ObjectToString(_v.Get((int) (2)));
La = BA.ObjectToString(_v.Get((int) (3)));
// The unit flag is checked at both character 27 and character 30 because its position is not fixed
// in this reply form.
if ((mostCurrent.fileStrings._substring(ba,_lastreply,27,1).equals("g")) || (mostCurrent.fileStrings._substring(ba,_lastreply,30,1).equals("g"))) {
if (mostCurrent.fileStrings._length(ba,Sd)>=9) {
// Nine or more characters in the first field selects the finer scale: altitude in ten-thousandths
// and coordinates in hundred-thousandths, so 123456789 becomes 12345.6789.
mostCurrent.registry._altitude = (double) (mostCurrent.fileStrings._todouble(ba,Sd)/(double)10000);
mostCurrent.registry._latitude = (double) (mostCurrent.fileStrings._todouble(ba,Lc)/(double)100000);
mostCurrent.registry._longitude = (double) (mostCurrent.fileStrings._todouble(ba,La)/(double)100000);
}else {
// Shorter first fields use one decimal place less on every value.
mostCurrent.registry._altitude = (double) (mostCurrent.fileStrings._todouble(ba,Sd)/(double)1000);
mostCurrent.registry._latitude = (double) (mostCurrent.fileStrings._todouble(ba,Lc)/(double)10000);
mostCurrent.registry._longitude = (double) (mostCurrent.fileStrings._todouble(ba,La)/(double)10000);
};
// Format 0 means metric values and format 1 means coordinates converted to gons.
mostCurrent.registry._coordformat = (int) (0);
}else if ((mostCurrent.fileStrings._substring(ba,_lastreply,27,1).equals("d")) || (mostCurrent.fileStrings._substring(ba,_lastreply,30,1).equals("d"))) {
if (mostCurrent.fileStrings._length(ba,Sd)>=9) {
mostCurrent.registry._altitude = (double) (mostCurrent.fileStrings._todouble(ba,Sd)/(double)10000);
}else {
mostCurrent.registry._altitude = (double) (mostCurrent.fileStrings._todouble(ba,Sd)/(double)1000);
};
// Angle fields are read as DDD, MM, SS from position 1 of the token, so a latitude token like
// 0403015 gives 40 + 30/60 + 15/3600 = 40.504166... degrees.
int _degrees1 = (int) (Double.parseDouble(mostCurrent.fileStrings._substring(ba,Lc,1,3)));
int _minutes1 = (int) (Double.parseDouble(mostCurrent.fileStrings._substring(ba,Lc,4,2)));
int _seconds1 = (int) (Double.parseDouble(mostCurrent.fileStrings._substring(ba,Lc,6,2)));
mostCurrent.registry._latitude = _degrees1+(double) (_minutes1/(double)60)+(double) (_seconds1/(double)3600);
// sexagesimal degrees to gons
mostCurrent.registry._latitude = mostCurrent.registry._latitude/(double)(0.9);
_degrees1 = (int) (Double.parseDouble(mostCurrent.fileStrings._substring(ba,La,1,3)));
_minutes1 = (int) (Double.parseDouble(mostCurrent.fileStrings._substring(ba,La,4,2)));
_seconds1 = (int) (Double.parseDouble(mostCurrent.fileStrings._substring(ba,La,6,2)));
mostCurrent.registry._longitude = _degrees1+(double) (_minutes1/(double)60)+(double) (_seconds1/(double)3600);
mostCurrent.registry._longitude = mostCurrent.registry._longitude/(double)(0.9);
mostCurrent.registry._coordformat = (int) (1);
};
}
else if (mostCurrent.fileStrings._charat(ba,Z,(long) (1)).equals("Q")) {
// This reply form has fixed columns, so the fields are cut by position and not split on spaces.
Sd = mostCurrent.fileStrings._substring(ba,Z,3,9);
Lc = mostCurrent.fileStrings._substring(ba,Z,13,8);
La = mostCurrent.fileStrings._substring(ba,Z,22,8);
if (mostCurrent.fileStrings._substring(ba,Z,30,1).equals("g")) {
// This form always uses the finer scale, with no length check.
mostCurrent.registry._altitude = (double) (mostCurrent.fileStrings._todouble(ba,Sd)/(double)10000);
mostCurrent.registry._latitude = (double) (mostCurrent.fileStrings._todouble(ba,Lc)/(double)100000);
mostCurrent.registry._longitude = (double) (mostCurrent.fileStrings._todouble(ba,La)/(double)100000);
mostCurrent.registry._coordformat = (int) (0);
 }else {
if (mostCurrent.fileStrings._substring(ba,Z,30,1).equals("d")) {
mostCurrent.registry._altitude = (double) (mostCurrent.fileStrings._todouble(ba,Sd)/(double)10000);
int _degrees1 = (int) (Double.parseDouble(mostCurrent.fileStrings._substring(ba,Lc,1,3)));
int _minutes1 = (int) (Double.parseDouble(mostCurrent.fileStrings._substring(ba,Lc,4,2)));
// In this reply form the seconds field is three digits wide, one more than in the "?" and "("
// form, because it carries tenths.
int _seconds1 = (int) (Double.parseDouble(mostCurrent.fileStrings._substring(ba,Lc,6,3)));
// seconds come in tenths
_seconds1 = (int) (_seconds1/(double)10);
mostCurrent.registry._latitude = _degrees1+(double) (_minutes1/(double)60)+(double) (_seconds1/(double)3600);
mostCurrent.registry._latitude = mostCurrent.registry._latitude/(double)(0.9);
_degrees1 = (int) (Double.parseDouble(mostCurrent.fileStrings._substring(ba,La,1,3)));
_minutes1 = (int) (Double.parseDouble(mostCurrent.fileStrings._substring(ba,La,4,2)));
_seconds1 = (int) (Double.parseDouble(mostCurrent.fileStrings._substring(ba,La,6,3)));
_seconds1 = (int) (_seconds1/(double)10);
mostCurrent.registry._longitude = _degrees1+(double) (_minutes1/(double)60)+(double) (_seconds1/(double)3600);
mostCurrent.registry._longitude = mostCurrent.registry._longitude/(double)(0.9);
mostCurrent.registry._coordformat = (int) (1);
 };
 };
 };
rutinas._closeport(ba);
if (mostCurrent.registry._logmode.equals("Debug")) { 
Common.Msgbox(BA.ObjectToCharSequence("La: "+La+"\nLc: "+Lc+"\nSd: "+Sd),BA.ObjectToCharSequence("ETtopcon1_2"),ba);};
if (mostCurrent.registry._type.equals("Tunel") == false) 
{rutinas._showstatus(ba,"lectura OK");
rutinas._delay(ba,(long) (100));
// Outside tunnel mode the device is sent a closing command after a short pause.
String _endcmd = "N078"+BA.ObjectToString(Common.Chr(3))+mostCurrent.fileStrings._crlf;
rutinas._send(ba,_endcmd,0);
 };
} 
catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent.fileStrings._crlf+"Enviar a: soporte@empresa.example"+mostCurrent.fileStrings._crlf+Common.LastException(ba).getMessage()+mostCurrent.fileStrings._crlf+_lastreply+mostCurrent.fileStrings._crlf+"La:   "+La+mostCurrent.fileStrings._crlf+"Lc:   "+Lc+mostCurrent.fileStrings._crlf+"Sd:   "+Sd),BA.ObjectToCharSequence(""),ba);
 }
;
rutinas._clearstatus(ba,"");
// The result is always empty, and callers read the parsed values from the registry or from the
// last reply.
return "";
}
}
