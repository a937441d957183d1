package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
public static String _puerto_actual = "";

public static boolean conectarPorModo(BA ba, clsdialog _form) throws Exception{
// Mode 1 uses the first routine and any mode of 2 or above uses the second; lower modes return
// false without connecting.
if (mostCurrent.deviceRegistry.connectionMode==1) { 
if (true) return _conectar_1(ba, _form);
 }else if(mostCurrent.deviceRegistry.connectionMode>=2) { 
if (true) return _conectar_2(ba, _form);
 }else {
if (true) return false;
 };
return false;
}
public static boolean _conectar_1(BA ba, clsdialog _form) throws Exception{
List _listgps = null;
int _x = 0;
double _t0 = 0;
String _status = "";
_listgps = new List();
_form.showStatus("Tersus Conectando...");
resetModem(ba);
mostCurrent._rutinas.sendCommand(ba,"LOG BESTPOSA ONTIME 1"+mostCurrent._sherpareceiver.LineEnding,(int) (1));
_t0 = mostCurrent._rutinas.currentTime(ba);
// poll the receiver for up to 3 seconds until a BESTPOS line with enough fields arrives
while (mostCurrent._rutinas.currentTime(ba)-_t0<=3) {
_status = mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
_form.showStatus("Conectando..."+_status);
// A match only counts when BESTPOS is found past position 0.
if (mostCurrent._sherpareceiver.indexOf(ba,_status,"BESTPOS")>0) { 
if (mostCurrent._sherpareceiver.indexOf(ba,_status,",")>0) { 
_separator = ",";
 }else if(mostCurrent._sherpareceiver.indexOf(ba,_status," ")>0) { 
_separator = " ";
 }else {
_separator = ",";
 };
_listgps = mostCurrent._sherpareceiver.Split(ba,_status,_separator);
// More than 5 fields are required before the line is accepted.
if (_listgps.getSize()>5) { 
// Field 1 of the split BESTPOS line is kept as the port name, and UNLOGALL at line 51 reuses it;
// it is static, so if nothing matches, the previous value stays.
_puerto_actual = BA.ObjectToString(_listgps.Get((int) (1)));
_form.showMessage("Puerto Actual: "+_puerto_actual);
// A value of 1 marks success for the check after the loop.
_x = (int) (1);
if (true) break;
 };
 };
 }
;
// This runs whether or not a position line arrived, so it stops the logging started above.
mostCurrent._rutinas.sendCommand(ba,"UNLOGALL "+_puerto_actual+mostCurrent._sherpareceiver.LineEnding,(int) (1));
_form.showStatus("");
if (_x==1) { 
_form.showMessage("GPS Tersus Conectado...");
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
_form.showStatus("");
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible conectar con GPS Tersus!"),BA.ObjectToCharSequence(""),ba);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}

private static gpstersus mostCurrent = new gpstersus();
}
