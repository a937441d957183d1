package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {

    private static myclaseet mostCurrent = new myclaseet();

public static String  _readdata(BA ba) throws Exception{
// Reset first so the error dialog lists only the raw replies from this reading.
lastReading = "";
String Lc = "";
String La = "";
String Sd = "";
try {
if (mostCurrent.settings.mode.equals("Tunel") == false) {
   mostCurrent.routines.showStatus(ba,"Geodimeter 504/506 - Leyendo...");
    };
mostCurrent.routines.prepare(ba);
// The reply to the trigger command is not read (mode 0); the 100 ms pause gives the instrument
// time before the value requests.
mostCurrent.routines.sendCommand(ba,("TG")+(mostCurrent.textUtils.lineEnd),(int) 0);
mostCurrent.routines.delay(ba,(long) 100);
La = mostCurrent.routines.sendCommand(ba,"RG,7"+(mostCurrent.textUtils.lineEnd),(int) 1);
// A "-54" reply returns at once, skipping the finish call at the end and leaving all settings
// unchanged.
if ((La).equals("-54")) { 
return "";};
// The raw replies are joined with "/" so a parse failure can show exactly what arrived.
lastReading = La;
// Drop leading characters until the reply's value part starts
while (!(Common.Asc(BA.ObjectToChar(mostCurrent.textUtils.charAt(ba,La,(long) 1))) <= 57 && Common.Asc(BA.ObjectToChar(mostCurrent.textUtils.charAt(ba,La,(long) 1))) >= 48)) {
La = mostCurrent.textUtils.right(ba,La,mostCurrent.textUtils.length(ba,La)-1);
 };
// The count passed to lastChars keeps the text from the "=" after the marker to the end; a marker
// at position 0 is left as is.
if (mostCurrent.textUtils.indexOf(ba,La,"7=")>0) { 
La = mostCurrent.textUtils.lastChars(ba,La,mostCurrent.textUtils.length(ba,La)-mostCurrent.textUtils.indexOf(ba,La,"7=")-1);};
Sd = "";
Lc = mostCurrent.routines.sendCommand(ba,"RG,8"+(mostCurrent.textUtils.lineEnd),(int) 1);
lastReading = lastReading+"/"+Lc;
while (!(Common.Asc(BA.ObjectToChar(mostCurrent.textUtils.charAt(ba,Lc,(long) 1))) <= 57 && Common.Asc(BA.ObjectToChar(mostCurrent.textUtils.charAt(ba,Lc,(long) 1))) >= 48)) {
Lc = mostCurrent.textUtils.right(ba,Lc,mostCurrent.textUtils.length(ba,Lc)-1);
 };
if (mostCurrent.textUtils.indexOf(ba,Lc,"8=")>0) { 
Lc = mostCurrent.textUtils.lastChars(ba,Lc,mostCurrent.textUtils.length(ba,Lc)-mostCurrent.textUtils.indexOf(ba,Lc,"8=")-1);};
Sd = mostCurrent.routines.sendCommand(ba,"RG,9"+(mostCurrent.textUtils.lineEnd),(int) 1);
lastReading = lastReading+"/"+Sd;
while (!(Common.Asc(BA.ObjectToChar(mostCurrent.textUtils.charAt(ba,Sd,(long) 1))) <= 57 && Common.Asc(BA.ObjectToChar(mostCurrent.textUtils.charAt(ba,Sd,(long) 1))) >= 48)) {
Sd = mostCurrent.textUtils.right(ba,Sd,mostCurrent.textUtils.length(ba,Sd)-1);
 };
if (mostCurrent.textUtils.indexOf(ba,Sd,"9=")>0) { 
Sd = mostCurrent.textUtils.lastChars(ba,Sd,mostCurrent.textUtils.length(ba,Sd)-mostCurrent.textUtils.indexOf(ba,Sd,"9=")-1);};
// The fixed substring windows assume the fixed-width reply layout; a shorter reply throws and ends
// in the error dialog.
La = mostCurrent.textUtils.substring(ba,mostCurrent.textUtils.trim(ba,La),(int) 4,(int) 15);
Lc = mostCurrent.textUtils.substring(ba,mostCurrent.textUtils.trim(ba,Lc),(int) 4,(int) 15);
Sd = mostCurrent.textUtils.substring(ba,mostCurrent.textUtils.trim(ba,Sd),(int) 3,(int) 15);
// With unit 0 the instrument's numbers are stored unchanged; otherwise angles arrive as d.mmss.
if (mostCurrent.settings.angleUnit==0) { 
mostCurrent.settings.slopeDistance = mostCurrent.textUtils.toNumber(ba,Sd);
mostCurrent.settings.horizontalAngle = mostCurrent.textUtils.toNumber(ba,La);
mostCurrent.settings.verticalAngle = mostCurrent.textUtils.toNumber(ba,Lc);
}else {
List separar = new List();
separar = mostCurrent.textUtils.split(ba,La,".");
int degrees = (int) BA.ObjectToNumber(separar.Get((int) (0)));
int minutes = (int) Double.parseDouble(mostCurrent.textUtils.mid(ba,BA.ObjectToString(separar.Get((int) (1))),(int) (1),(int) (2)));
int seconds = (int) Double.parseDouble(mostCurrent.textUtils.mid(ba,BA.ObjectToString(separar.Get((int) (1))),(int) (3),(int) (2)));
// Sexagesimal degrees (d.mmss) to gon
mostCurrent.settings.horizontalAngle = (degrees+minutes/60.0+seconds/3600.0)/0.9;
separar = mostCurrent.textUtils.split(ba,Lc,".");
degrees = (int) BA.ObjectToNumber(separar.Get((int) (0)));
minutes = (int) Double.parseDouble(mostCurrent.textUtils.mid(ba,BA.ObjectToString(separar.Get((int) (1))),(int) (1),(int) (2)));
seconds = (int) Double.parseDouble(mostCurrent.textUtils.mid(ba,BA.ObjectToString(separar.Get((int) (1))),(int) (3),(int) (2)));
mostCurrent.settings.verticalAngle = (degrees+minutes/60.0+seconds/3600.0)/0.9;
mostCurrent.settings.slopeDistance = mostCurrent.textUtils.toNumber(ba,Sd);
};
} 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Msgbox(BA.ObjectToCharSequence(("Error de Lectura")+mostCurrent.textUtils.lineEnd+"Enviar a: soporte@empresa.example"+mostCurrent.textUtils.lineEnd+Common.LastException(ba).getMessage()+mostCurrent.textUtils.lineEnd+lastReading+mostCurrent.textUtils.lineEnd+"La:   "+La+mostCurrent.textUtils.lineEnd+"Lc:   "+Lc+mostCurrent.textUtils.lineEnd+"Sd:   "+Sd),BA.ObjectToCharSequence(""),ba);
};
// Runs after both a successful reading and a caught error, but not after the early "-54" return.
mostCurrent.routines.finish(ba,"");
return "";
}
}
