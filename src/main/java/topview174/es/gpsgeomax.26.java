package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
private static gpsgeomax mostCurrent = new gpsgeomax();


public static String _parseradiostring(BA ba,String _datos) throws Exception{
List _python = null;
int _ready = 0;
int _latencia = 0;
double _latency_sec = 0;
_python = new List();
_ready = 0;
_latencia = 0;
// The radio mode is reloaded from the configuration on every call, so _selectradiomodem sees the
// current setting.
mostCurrent._ini._radio_modo = mostCurrent._rutinas._configuracion(ba);
// Too short to carry the status fields: the radio counts as disconnected
if (_datos.length()<20) { 
mostCurrent._ini._radio_conexion = (int) (0);
mostCurrent._ini._radio_latencia = 999;
mostCurrent._ini._radio_calidad = (int) (0);
return "";
 }else {
try { 
_python = mostCurrent._s._split(ba,_datos,",");
// Field 4 is the ready flag, field 5 the latency in milliseconds
_ready = (int)(BA.ObjectToNumber(_python.Get((int) (4))));
_latencia = (int)(BA.ObjectToNumber(_python.Get((int) (5))));
 } 
       catch (Exception e10) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e10);
Common.LogImpl("3158793773",Common.LastException(ba).getMessage(),0);
// A line that fails to split or parse leaves every status field unchanged rather than zeroing
// them.
return "";
 };
// Dividing by a double keeps the fraction, so a latency of 1500 becomes 1.5 seconds instead of 1.
_latency_sec = _latencia/(double)1000.0;
try { 
mostCurrent._ini._radio_latencia = _latency_sec;
// A zero ready flag means phase 1 with no connection, whatever the latency says.
if (_ready==0) { 
mostCurrent._ini._radio_fase = (int) (1);
mostCurrent._ini._radio_conexion = (int) (0);
mostCurrent._ini._radio_calidad = (int) (0);
 }else {
mostCurrent._ini._radio_fase = (int) (2);
// More than two seconds of latency counts as a lost link
if (_latency_sec>2.0) { 
mostCurrent._ini._radio_conexion = (int) (0);
mostCurrent._ini._radio_calidad = (int) (0);
 }else {
mostCurrent._ini._radio_conexion = (int) (1);
mostCurrent._ini._radio_calidad = (int) (100);
 };
 };
 } 
       catch (Exception e30) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e30);
Common.LogImpl("3158793773",Common.LastException(ba).getMessage(),0);
};
 };
return "";
}
public static String _selectradiomodem(BA ba,clsdialog _dialog) throws Exception{
// A mode outside 1 to 3 selects no modem and returns without doing anything.
if (mostCurrent._ini._radio_modo==1) { 
_radiomodem_zenith25(ba,_dialog);
 }else if(mostCurrent._ini._radio_modo==2) { 
_radiomodem_zenith25pro(ba,_dialog);
 }else if(mostCurrent._ini._radio_modo==3) { 
_radiomodem_zenith40(ba,_dialog);
 };
return "";
}
}
