package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();
public static int _et_nlect = 0;
public static boolean _et_cc = false;
public static boolean _act_atr = false;

public static String  _etleica_ts30(BA ba) throws Exception{
double dd = 0;
double va = 0;
double hz = 0;
double hzMean = 0;
double hzReading = 0;
int od = 0;
int st = 0;
int shotMode = 0;
String cmd = "";
String mem = "";
String hzStr = "";
String lcStr = "";
String daStr = "";
List arg = null;
arg = new List();

_outputtext = "";
try {
if (mostCurrent._deviceregistry._mode.equals("Tunel") == false) { 
mostCurrent._routines._showstatus(ba,"Leica TS30 - Leyendo...");};
// Stays -50 when the reading fails before any distance has been parsed, so callers can tell a
// failed read from a real one.
mostCurrent._deviceregistry._distance = -50;
if (_act_atr) { 
cmd = "%R1Q,18005:1"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
 }else {
cmd = "%R1Q,18005:0"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
 };
// read the shot mode; it stays 0 when the reply has no value
cmd = "%R1Q,6021:"+mostCurrent._filestrings._cr;
mem = mostCurrent._routines._send(ba,cmd,(int) (1));
if (mostCurrent._filestrings._sear(ba,mem,"%R1P,0,0:0,")>=0) { 
// The reply prefix is stripped and the rest parsed as a number. A non-numeric rest throws and goes
// to the error box.
shotMode = (int)(Double.parseDouble(mem.replace("%R1P,0,0:0,","")));
 };
// In shot mode 1 a single measurement is taken and the method returns without averaging.
if (shotMode==1) { 
cmd = "%R1Q,2008,2008:8,1"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
cmd = "%R1Q,2108,2108:"+mostCurrent._filestrings._encodevalue(ba,mostCurrent._deviceregistry._waittime*1000)+",1"+mostCurrent._filestrings._cr;
mem = mostCurrent._routines._send(ba,cmd,(int) (1));
// The text after ':' is split on commas. Fields 1, 2 and 3 are the horizontal angle, the vertical
// angle and the distance. A short reply throws, and the handler shows whatever fields were read.
mem = BA.ObjectToString(mostCurrent._filestrings._splittext(ba,mem,":").Get((int) (1)));
arg = mostCurrent._filestrings._splittext(ba,mem,",");
hzStr = BA.ObjectToString(arg.Get((int) (1)));
lcStr = BA.ObjectToString(arg.Get((int) (2)));
daStr = BA.ObjectToString(arg.Get((int) (3)));
// Converts radians to gon: PI rad * 200 / PI = 200 gon.
mostCurrent._deviceregistry._vertgon = mostCurrent._filestrings._parsenumber(ba,lcStr)*200/Common.PI;
mostCurrent._deviceregistry._hzgon = mostCurrent._filestrings._parsenumber(ba,hzStr)*200/Common.PI;
mostCurrent._deviceregistry._distance = mostCurrent._filestrings._parsenumber(ba,daStr);
// A vertical angle above 200 gon is folded onto the other face. For example, V 250 and Hz 50
// become V 150 and Hz -150 + 400 = 250. The distance is also made non-negative.
if (mostCurrent._deviceregistry._vertgon>200) { 
mostCurrent._deviceregistry._vertgon = 400-mostCurrent._deviceregistry._vertgon;
mostCurrent._deviceregistry._hzgon = mostCurrent._deviceregistry._hzgon-200;
if (mostCurrent._deviceregistry._hzgon<0) { 
mostCurrent._deviceregistry._hzgon = mostCurrent._deviceregistry._hzgon+400;};
mostCurrent._deviceregistry._distance = Common.Abs(mostCurrent._deviceregistry._distance);
 };
if (mostCurrent._deviceregistry._distanceunit==1) { 
// When the distance unit is 1, the value is multiplied by 3.280833333.
mostCurrent._deviceregistry._distance = mostCurrent._deviceregistry._distance*3.280833333;};
if (mostCurrent._deviceregistry._distance!=0) { 
mostCurrent._deviceregistry._face = 0;
 }else {
cmd = "%R1Q,2008:3,1"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
 };
if (true) return "";
 };
cmd = "%R1Q,2008:3,1"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
if (mostCurrent._filestrings._sear(ba,mostCurrent._deviceregistry._mode,"Rep")==1) { 
_repleica_ts30(ba,anywheresoftware.b4a.keywords.Common.True);
 }else {
cmd = "%R1Q,9007:0.000002,0.000002"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
cmd = "%R1Q,9011:4,4"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
// Target angles are held in gon and sent in radians: 100 gon * PI / 200 = PI/2.
cmd = "%R1Q,9037:"+BA.NumberToString(mostCurrent._deviceregistry._targethz*anywheresoftware.b4a.keywords.Common.PI/200)+","+BA.NumberToString(mostCurrent._deviceregistry._targetv*anywheresoftware.b4a.keywords.Common.PI/200)+",0"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
 };
hzStr = "";
lcStr = "";
daStr = "";
va = 0;
hz = 0;
dd = 0;
od = (int) (0);
// series of readings, stopped early when the status poll returns 27
while (od<_et_nlect && (st!=27)) {
cmd = "%R1Q,2008:3,1"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
// Cleared so that a reply without a usable distance cannot reuse the previous value.
mostCurrent._deviceregistry._distance = 0;
cmd = "%R1Q,2008:1,1"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
cmd = "%R1Q,2108:"+mostCurrent._filestrings._encodevalue(ba,mostCurrent._deviceregistry._waittime*1000)+",1"+mostCurrent._filestrings._cr;
_outputtext = mostCurrent._routines._send(ba,cmd,(int) (1));
mem = BA.ObjectToString(mostCurrent._filestrings._splittext(ba,_outputtext,":").Get((int) (1)));
arg = mostCurrent._filestrings._splittext(ba,mem,",");
hzStr = BA.ObjectToString(arg.Get((int) (1)));
lcStr = BA.ObjectToString(arg.Get((int) (2)));
daStr = BA.ObjectToString(arg.Get((int) (3)));
mostCurrent._deviceregistry._vertgon = mostCurrent._filestrings._parsenumber(ba,lcStr)*200/anywheresoftware.b4a.keywords.Common.PI;
mostCurrent._deviceregistry._hzgon = mostCurrent._filestrings._parsenumber(ba,hzStr)*200/anywheresoftware.b4a.keywords.Common.PI;
mostCurrent._deviceregistry._distance = mostCurrent._filestrings._parsenumber(ba,daStr);
if (mostCurrent._deviceregistry._vertgon>200) { 
mostCurrent._deviceregistry._vertgon = 400-mostCurrent._deviceregistry._vertgon;
mostCurrent._deviceregistry._hzgon = mostCurrent._deviceregistry._hzgon-200;
if (mostCurrent._deviceregistry._hzgon<0) { 
mostCurrent._deviceregistry._hzgon = mostCurrent._deviceregistry._hzgon+400;};
mostCurrent._deviceregistry._distance = anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._deviceregistry._distance);
 };
if (mostCurrent._deviceregistry._distance!=0) { 
mostCurrent._deviceregistry._face = 0;};
;
if (mostCurrent._deviceregistry._distanceunit==1) { 
mostCurrent._deviceregistry._distance = mostCurrent._deviceregistry._distance*3.280833333;};
// A zero or negative distance ends the series early. The device values then hold that single raw
// reading, not an average.
if (mostCurrent._deviceregistry._distance>0) { 
// keep the horizontal reading on the same side of 0/400 as the running mean
hzMean = hz/(double)od;
if (anywheresoftware.b4a.keywords.Common.Abs(hzMean-mostCurrent._deviceregistry._hzgon)>399) { 
if (mostCurrent._deviceregistry._hzgon>200) { 
hzReading = mostCurrent._deviceregistry._hzgon-400;}
else {
hzReading = mostCurrent._deviceregistry._hzgon+400;};
 }else {
hzReading = mostCurrent._deviceregistry._hzgon;
 };
hz = hz+hzReading;
va = va+mostCurrent._deviceregistry._vertgon;
dd = dd+mostCurrent._deviceregistry._distance;
od = (int) (od+1);
cmd = "%R1Q,2008:0,1"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
if ((_et_nlect>0) && _et_cc) { 
cmd = "%R1Q,18005:1"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
cmd = "%R1Q,9028:1,1,0"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
 };
// The status is polled only after an accepted reading, so a 27 stops the loop with od readings
// already summed.
st = mostCurrent._routines._pollstatus(ba);
 }else {
cmd = "%R1Q,2008:3,1"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
if (true) return "";
 };
 }
cmd = "%R1Q,2008:0,1"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
// The averages divide by od, the number of accepted readings, not by _et_nlect.
mostCurrent._deviceregistry._vertgon = va/(double)od;
mostCurrent._deviceregistry._hzgon = hz/(double)od;
mostCurrent._deviceregistry._distance = dd/(double)od;
// Undoes the 400-gon shifts added for the wrap handling, putting the mean horizontal angle back
// into 0..400.
if (mostCurrent._deviceregistry._hzgon>400) { 
mostCurrent._deviceregistry._hzgon = mostCurrent._deviceregistry._hzgon-400;};
if (mostCurrent._deviceregistry._hzgon<0) { 
mostCurrent._deviceregistry._hzgon = mostCurrent._deviceregistry._hzgon+400;};
cmd = "%R1Q,2003:1"+mostCurrent._filestrings._cr;
mem = mostCurrent._routines._send(ba,cmd,(int) (1));
mem = BA.ObjectToString(mostCurrent._filestrings._splittext(ba,mem,":").Get((int) (1)));
arg = mostCurrent._filestrings._splittext(ba,mem,",");
// Field 2 of this reply is converted to gon. Above 200 gon it triggers an extra command.
if ((mostCurrent._filestrings._parsenumber(ba,BA.ObjectToString(arg.Get((int) (2))))*200/anywheresoftware.b4a.keywords.Common.PI>200)) { 
cmd = "%R1Q,9028:1,1,0"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
 };
if (mostCurrent._deviceregistry._mode.equals("Tunel") == false) { 
mostCurrent._routines._showstatus(ba,"");};
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
String lastError = "Error de Lectura"+mostCurrent._filestrings._cr;
lastError = lastError+"Enviar a: soporte@vendor.example"+mostCurrent._filestrings._cr;
lastError = lastError+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+mostCurrent._filestrings._cr;
lastError = lastError+_outputtext+mostCurrent._filestrings._cr;
lastError = lastError+"La:  "+hzStr+mostCurrent._filestrings._cr;
lastError = lastError+"Lc:  "+lcStr+mostCurrent._filestrings._cr;
lastError = lastError+"Sd:  "+daStr+mostCurrent._filestrings._cr;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(lastError),BA.ObjectToCharSequence("Error:"),ba);
}
// Runs after both success and error, so the status text is cleared even in Tunel mode.
mostCurrent._routines._showstatus(ba,"");
return "";
}
}
