package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();

// Reads the OS values from the device and stores them in ini; shows an error message when the reading fails.
public static String _ettopcon_os(BA ba) throws Exception {
List dato = new List();
String txt = "";
// Reply shown in the error message; it stays empty until the measuring loop has finished.
String shownTxt = "";
if (!ini._mode.equals("Tunel")) {
rutinas.showStatus(ba,"Serie OS - Leyendo...");
 };
try {
txt = rutinas._inoutxt_acknak(ba,"*ST2"+s._terminator,(int) (0),Common.True,ini._osTimeout,"ET OS Midiendo...");
double initial = rutinas.readValue(ba);
// Keep reading until the reply holds "ST2" or the value has moved by more than 5.
while (!(s.findIndex(ba,txt,"ST2")>0 || Common.Abs(rutinas.readValue(ba)-initial)>5)) {
// A match at index 0 does not end the loop, since the check needs findIndex above 0; later reads
// send no command.
txt = rutinas._inoutxt_acknak(ba,"",(int) (1),Common.True,ini._osTimeout,"ET OS Midiendo...");
rutinas.logMessage(ba,"Rx: "+txt);
 }
;
shownTxt = txt;
// The stop command goes out before parsing, so a malformed reply still ends the measurement.
rutinas._inoutxt_acknak(ba,"*ST0"+s._terminator,(int) (0),Common.False,(int) (1),"");
// The reply needs at least five comma-separated fields; a shorter or non-numeric reply throws and
// lands in the catch.
dato = s.splitParts(ba,txt,",");
ini._osValue = BA.ObjectToNumber(dato.Get((int) (2)));
ini._osLimit = BA.ObjectToNumber(dato.Get((int) (3)));
ini._osResult = BA.ObjectToNumber(dato.Get((int) (4)));
 } 
       catch (Exception e36) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e36);ini._osResult = 0;
Common.Msgbox(BA.ObjectToCharSequence("Rx: "+shownTxt),BA.ObjectToCharSequence("Error de Lectura"),ba);
 };
return "";
}
}
