package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

/**
 * Talks to the device in fixed command steps with pauses, parses Sd, La and Lc from the "B" reply,
 * and stores them in ini; any failure shows the partial reply in a message box and the device is
 * reset either way.
 */
public static String  _readdevice(BA ba) throws Exception{
_lastreply = "";
String _res = "";
String _sd = "";
String _la = "";
String _lc = "";
try {
rutinas.sendCommand(ba,"SM0/_M01;"+s._suffix,(int) (1));
rutinas.pause(ba,(long) (200));
rutinas.sendCommand(ba,"S14"+s._suffix,(int) (1));
rutinas.pause(ba,(long) (200));
rutinas.clearBuffer(ba);
rutinas.showStatus(ba,"Elta 2,3,4 - Leyendo...");
rutinas.sendCommand(ba,"S14"+s._suffix,(int) (1));
rutinas.pause(ba,(long) (200));
_res = rutinas.sendCommand(ba,"",(int) (1));
if (s.find(ba,_res,"A")>0) { 
rutinas.clearBuffer(ba);
rutinas.showStatus(ba,"Lectura OK");
rutinas.pause(ba,(long) (200));
_res = rutinas.sendCommand(ba,"B"+s._suffix,(int) (1));
 };
// This "B" is sent whether or not the earlier check ran, so after an "A" reply the device receives
// "B" twice.
_res = rutinas.sendCommand(ba,"B"+s._suffix,(int) (1));
_lastreply = _res;
 // Sd, La and Lc sit at fixed offsets in the reply
_sd = s.extract(ba,_res,(int) (19),(int) (8));
_la = s.extract(ba,_res,(int) (30),(int) (8));
_lc = s.extract(ba,_res,(int) (41),(int) (8));
_res = rutinas.sendCommand(ba,"Q"+s._suffix,(int) (0));
if (ini._status==0) { 
ini._sd = s.trim(ba,_sd);
ini._coorda = s.trim(ba,_la);
ini._coordb = s.trim(ba,_lc);
 }else {
List parts = new List();
 // values come as degrees.mmss; converted to decimal degrees and divided by 0.9
parts = s.Split(ba,_la,".");
int grados = (int) BA.ObjectToNumber(parts.Get((int) (0)));
// The fraction holds mmss: "30.1530" gives 30 + 15/60 + 30/3600 = 30.2583, and 30.2583 / 0.9 =
// 33.620.
int minutos = (int) Double.parseDouble(s.extract(ba,BA.ObjectToString(parts.Get((int) (1))),(int) (1),(int) (2)));
int segundos = (int) Double.parseDouble(s.extract(ba,BA.ObjectToString(parts.Get((int) (1))),(int) (3),(int) (2)));
// Divides by 60.0 and 3600.0, not by ints, so minutes and seconds are not truncated to zero.
ini._coorda = (grados + minutos / 60.0 + segundos / 3600.0) / 0.9;
parts = s.Split(ba,_lc,".");
grados = (int) BA.ObjectToNumber(parts.Get((int) (0)));
minutos = (int) Double.parseDouble(s.extract(ba,BA.ObjectToString(parts.Get((int) (1))),(int) (1),(int) (2)));
segundos = (int) Double.parseDouble(s.extract(ba,BA.ObjectToString(parts.Get((int) (1))),(int) (3),(int) (2)));
ini._coordb = (grados + minutos / 60.0 + segundos / 3600.0) / 0.9;
ini._sd = s.trim(ba,_sd);
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Msgbox(BA.ObjectToCharSequence("Enviar a: soporte@empresa.example\n"+_res+"\nLa: "+_la+"\nLc: "+_lc+"\nSd: "+_sd),BA.ObjectToCharSequence("Error de Lectura"),ba);
 };
// Runs on both success and failure.
rutinas.reset(ba,"");
return "";
}
}
