package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {

private static myclaseet mostCurrent = new myclaseet();

/**
 * Reads one measurement over the serial port and stores the values in _valueb, _valuea and _valuec
 * of _registry. It always returns "", so callers get the values through _registry. On failure it
 * shows a message box with the raw reply and the parsed fields.
 */
public static String  readSerial(BA ba) throws Exception{
_lectura = "";
String sd = "";
String lc = "";
String la = "";
try {
mostCurrent._port._showstatus(ba,"Serie CTS - Leyendo...");
String comanda;
// The first command depends on the stored unit. An _angleunit above 2 sends an empty command.
if (mostCurrent._registry._angleunit ==2) { 
comanda = "Z34093"+BA.ObjectToString(Common.Chr(3))+mostCurrent._strings._strof;
 }else if((mostCurrent._registry._angleunit <=1)) { 
comanda = "Z32091"+BA.ObjectToString(Common.Chr(3))+mostCurrent._strings._strof;
 }else {
comanda = "";
 };
mostCurrent._port._exchange(ba,comanda,0);
// The pauses give the instrument time to answer before the next exchange.
mostCurrent._port._pause(ba,300L);
comanda = "C067"+BA.ObjectToString(Common.Chr(3))+mostCurrent._strings._strof;
String lectura = mostCurrent._port._exchange(ba,comanda,0);
mostCurrent._port._pause(ba,500L);
// keep polling until a full reply or the error code -54 arrives
while (mostCurrent._strings._length(ba,lectura)<=15 && !lectura.equals("-54")) {
lectura = mostCurrent._port._exchange(ba,"",1);
 }
;
// On -54 the port is closed here. The parse below then reads the error string and usually throws
// into the catch.
if (lectura.equals("-54")) { 
mostCurrent._port._closeport(ba);
 };
_lectura = lectura;
if ((mostCurrent._strings._charat(ba,lectura,1L).equals("?")) || (mostCurrent._strings._charat(ba,lectura,1L).equals("("))) { 
List tokens = new List();
// Unit and sign letters become spaces, so that splitting on spaces yields the distance and the two
// angles as tokens 1 to 3.
lectura = lectura.replace("+"," ").replace("m"," ").replace("p"," ").replace("g"," ").replace("d"," ").replace("t"," ");
tokens = mostCurrent._strings._split(ba,lectura," ");
sd = BA.ObjectToString(tokens.Get(1));
lc = BA.ObjectToString(tokens.Get(2));
la = BA.ObjectToString(tokens.Get(3));
// unit marker of the raw reply: "g" = gon, "d" = degrees
if ((mostCurrent._strings._substring(ba,_lectura,27,1).equals("g")) || (mostCurrent._strings._substring(ba,_lectura,30,1).equals("g"))) { 
// The field length decides the scale. Nine or more characters carry four decimals for _valueb and
// five for the angles. Shorter fields carry one fewer.
if (mostCurrent._strings._length(ba,sd)>=9) { 
mostCurrent._registry._valueb = (mostCurrent._strings._numberstr(ba,sd)/10000.0);
mostCurrent._registry._valuea = (mostCurrent._strings._numberstr(ba,lc)/100000.0);
mostCurrent._registry._valuec = (mostCurrent._strings._numberstr(ba,la)/100000.0);
 }else {
mostCurrent._registry._valueb = (mostCurrent._strings._numberstr(ba,sd)/1000.0);
mostCurrent._registry._valuea = (mostCurrent._strings._numberstr(ba,lc)/10000.0);
mostCurrent._registry._valuec = (mostCurrent._strings._numberstr(ba,la)/10000.0);
 };
// Records which unit the reply used, 0 for gon and 1 for degrees, so the next call sends the
// matching unit command first.
mostCurrent._registry._angleunit = 0;
 }else if((mostCurrent._strings._substring(ba,_lectura,27,1).equals("d")) || (mostCurrent._strings._substring(ba,_lectura,30,1).equals("d"))) { 
if (mostCurrent._strings._length(ba,sd)>=9) { 
mostCurrent._registry._valueb = (mostCurrent._strings._numberstr(ba,sd)/10000.0);
 }else {
mostCurrent._registry._valueb = (mostCurrent._strings._numberstr(ba,sd)/1000.0);
 };
int gd = (int) Double.parseDouble(mostCurrent._strings._substring(ba,lc,1,3));
int mm = (int) Double.parseDouble(mostCurrent._strings._substring(ba,lc,4,2));
int ss = (int) Double.parseDouble(mostCurrent._strings._substring(ba,lc,6,2));
// degrees, minutes, seconds to decimal degrees, then to gon
mostCurrent._registry._valuea = gd+(mm/60.0)+(ss/3600.0);
// Dividing by 0.9 turns decimal degrees into gon, since 90 degrees equal 100 gon. For example,
// 045°30'00" gives 45.5, then 50.5556 gon.
mostCurrent._registry._valuea = mostCurrent._registry._valuea/0.9;
gd = (int) Double.parseDouble(mostCurrent._strings._substring(ba,la,1,3));
mm = (int) Double.parseDouble(mostCurrent._strings._substring(ba,la,4,2));
ss = (int) Double.parseDouble(mostCurrent._strings._substring(ba,la,6,2));
mostCurrent._registry._valuec = gd+(mm/60.0)+(ss/3600.0);
mostCurrent._registry._valuec = mostCurrent._registry._valuec/0.9;
mostCurrent._registry._angleunit = 1;
 };
 }else if((mostCurrent._strings._charat(ba,lectura,1L).equals("Q"))) { 
// Q replies use fixed positions, not separators.
sd = mostCurrent._strings._substring(ba,lectura,3,9);
lc = mostCurrent._strings._substring(ba,lectura,13,8);
la = mostCurrent._strings._substring(ba,lectura,22,8);
if ((mostCurrent._strings._substring(ba,lectura,30,1).equals("g"))) { 
mostCurrent._registry._valueb = (mostCurrent._strings._numberstr(ba,sd)/10000.0);
mostCurrent._registry._valuea = (mostCurrent._strings._numberstr(ba,lc)/100000.0);
mostCurrent._registry._valuec = (mostCurrent._strings._numberstr(ba,la)/100000.0);
mostCurrent._registry._angleunit = 0;
 }else if((mostCurrent._strings._substring(ba,lectura,30,1).equals("d"))) { 
mostCurrent._registry._valueb = (mostCurrent._strings._numberstr(ba,sd)/10000.0);
int gd = (int) Double.parseDouble(mostCurrent._strings._substring(ba,lc,1,3));
int mm = (int) Double.parseDouble(mostCurrent._strings._substring(ba,lc,4,2));
// seconds come in tenths here
int ss = (int) Double.parseDouble(mostCurrent._strings._substring(ba,lc,6,3));
// The three digits hold tenths of a second, so 125 becomes 12. Integer truncation drops the tenth.
ss = (int) (ss/10.0);
mostCurrent._registry._valuea = gd+(mm/60.0)+(ss/3600.0);
mostCurrent._registry._valuea = mostCurrent._registry._valuea/0.9;
gd = (int) Double.parseDouble(mostCurrent._strings._substring(ba,la,1,3));
mm = (int) Double.parseDouble(mostCurrent._strings._substring(ba,la,4,2));
ss = (int) Double.parseDouble(mostCurrent._strings._substring(ba,la,6,3));
ss = (int) (ss/10.0);
mostCurrent._registry._valuec = gd+(mm/60.0)+(ss/3600.0);
mostCurrent._registry._valuec = mostCurrent._registry._valuec/0.9;
mostCurrent._registry._angleunit = 1;
 };
 }else {
sd = "";
lc = "";
la = "";
 }
;
if (mostCurrent._strings._replaceline(ba,_lectura,"R")==1) { 
// Converts _valueb with the sine of _valuea, taking _valuea in gon (pi/200 per gon). At 100 gon
// the sine is 1 and _valueb is unchanged. A value near 0 or 200 gon divides by almost zero.
mostCurrent._registry._valueb = mostCurrent._registry._valueb/Common.Sin(mostCurrent._registry._valuea*Common.PI/200.0);
 };
mostCurrent._strings._replaceline(ba,lectura,BA.ObjectToString(Common.Chr(13)));
mostCurrent._port._closeport(ba);
mostCurrent._port._showstatus(ba,"lectura OK");
// N078 is sent twice, first with mode 1 and then with mode 0.
mostCurrent._port._exchange(ba,"N078"+BA.ObjectToString(Common.Chr(3))+mostCurrent._strings._strof,1);
mostCurrent._port._pause(ba,100L);
mostCurrent._port._exchange(ba,"N078"+BA.ObjectToString(Common.Chr(3))+mostCurrent._strings._strof,0);
 } 
       catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent._strings._strof+"Enviar a: soporte@ejemplo.example"+mostCurrent._strings._strof+Common.LastException(ba).getMessage()+mostCurrent._strings._strof+_lectura+mostCurrent._strings._strof+"La:   "+la+mostCurrent._strings._strof+"Lc:   "+lc+mostCurrent._strings._strof+"Sd:   "+sd),BA.ObjectToCharSequence(""),ba);
 };
mostCurrent._port._showstatus(ba,"");
return "";
}
}
