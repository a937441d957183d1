package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssokkia {
private static gpssokkia mostCurrent = new gpssokkia();
public static String _puerto_actual = "";

// Turns each character of the command into two hex digits and ends it with CR LF.
public static String _conv_hex(BA _ba,String _command) throws Exception{
int _i = 0;
String _hex = "";
String _funcionpublica = "";
{
final int limit2 = mostCurrent._s._len(_ba,_command);
for (_i = (int) (1); _i <= limit2; _i++) {
_hex = mostCurrent._s._hex(_ba,Common.Asc(BA.ObjectToChar(mostCurrent._s._mid(_ba,_command,_i,(int) (1)))));
// Pads one-digit results so every character gives exactly two digits. Characters above 255 still
// give more than two.
if (mostCurrent._s._len(_ba,_hex)==1) { 
_hex = "0"+_hex;};
_funcionpublica = _funcionpublica+_hex;
 }
};
// An empty command returns just "0D0A".
return _funcionpublica+"0D0A";
}
public static String  _stop_logging(BA _ba,topview174.es.clsdialog _dialog) throws Exception{
// Logging is stopped before the dialog is closed.
_unlog_all(_ba);
mostCurrent._rutinas._closedialog(_ba,_dialog);
return "";
}
public static String  _unlog_all(BA _ba) throws Exception{
// The port and password are appended directly, with no separator between them.
mostCurrent._rutinas._sendcommand(_ba,"UNLOGALL "+_puerto_actual+mostCurrent._s._password,(int) (1));
mostCurrent._ini._signal = 0.0;
mostCurrent._ini._error_simulacion = -54;
return "";
}
}
