package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeomax {
private static gpsgeomax mostCurrent = new gpsgeomax();

// Configures the Zenith 25 as a base: every $PLEIS command is sent with its checksum
// appended, and the answer is checked for the matching ACK where one is expected.
public static boolean _cfgbas1_zenith_25(BA _ba,clsdialog _frm_bas) throws Exception{
String _cmd = "";
String _resp = "";
// reset the sensor
_cmd = _getcommand(_ba,0);
_resp = rutinas._sendcommand(_ba,_cmd,1);
if (s._indexofresponse(_ba,_resp,"ACK,RCM,0")>0) {
_frm_bas.setStatus("Reseteando Sensor");
 }else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Resetear Sensor!"+s._linesep+_cmd+s._linesep+_resp),BA.ObjectToCharSequence(""),_ba);
 };
// Reset failure only shows a message and continues. A failed reconnect is the one step that aborts
// the configuration, returning false.
if (!_connecttogps(_ba,_frm_bas)) {
return false;
 };
// Every $PLEIS command is built the same way: the checksum is computed over the text between "$"
// and "*", then appended after "*" with a line separator.
_cmd = _checksumof(_ba,"PLEIS,POE,FIN,0,0");
_cmd = "$PLEIS,POE,FIN,0,0*"+_cmd+s._linesep;
_resp = rutinas._sendcommand(_ba,_cmd,1);
// ACK,POE,0 and ACK,POE,5 are both accepted. Any other answer is shown to the user, but the
// sequence still goes on.
if (s._indexofresponse(_ba,_resp,"ACK,POE,0")>0) {
_frm_bas.setStatus("Activando RadioModen...");
 }else if(s._indexofresponse(_ba,_resp,"ACK,POE,5")>0) {
_frm_bas.setStatus("RadioModen DesActivado.");
 }else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible DesActivar RadioModem!"+s._linesep+_cmd+s._linesep+_resp),BA.ObjectToCharSequence(""),_ba);
 };
_cmd = _getcommand(_ba,3);
_resp = rutinas._sendcommand(_ba,_cmd,1);
// No message is shown when the RTK acknowledgement is missing; the next command is sent anyway.
if (s._indexofresponse(_ba,_resp,"ACK,RTK,0")>0) {
_frm_bas.setStatus("Estableciendo Modo Autónomo...");
 };
_cmd = _checksumof(_ba,"PLEIS,CNF,Base");
_cmd = "$PLEIS,CNF,Base*"+_cmd+s._linesep;
// The answer to this and to every later NET and RTK command is discarded, so their failures go
// unnoticed.
rutinas._sendcommand(_ba,_cmd,1);
// base antenna configuration
_antena_base(_ba,_frm_bas);
_cmd = _checksumof(_ba,"PLEIS,PUR,2");
_cmd = "$PLEIS,PUR,2*"+_cmd+s._linesep;
_resp = rutinas._sendcommand(_ba,_cmd,1);
if (s._indexofresponse(_ba,_resp,"ACK,PUR,0")>0) {
_frm_bas.setStatus("Sensor a 5Hz...");
 }else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Sensor a 5Hz!"+s._linesep+_cmd+s._linesep+_resp),BA.ObjectToCharSequence(""),_ba);
 };
// The five NET and eight RTK commands differ only in their trailing fields and all follow the same
// build-and-send pattern.
_cmd = _checksumof(_ba,"PLEIS,NET,102,100,0,0");
_cmd = "$PLEIS,NET,102,100,0,0*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
_cmd = _checksumof(_ba,"PLEIS,NET,102,101,0,0");
_cmd = "$PLEIS,NET,102,101,0,0*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
_cmd = _checksumof(_ba,"PLEIS,NET,102,102,0,0");
_cmd = "$PLEIS,NET,102,102,0,0*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
_cmd = _checksumof(_ba,"PLEIS,NET,100,2,0,0");
_cmd = "$PLEIS,NET,100,2,0,0*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
_cmd = _checksumof(_ba,"PLEIS,NET,100,3,0,0");
_cmd = "$PLEIS,NET,100,3,0,0*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
_cmd = _checksumof(_ba,"PLEIS,RTK,2,0,1");
_cmd = "$PLEIS,RTK,2,0,1*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
_cmd = _checksumof(_ba,"PLEIS,RTK,2,0,2");
_cmd = "$PLEIS,RTK,2,0,2*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
_cmd = _checksumof(_ba,"PLEIS,RTK,2,0,3");
_cmd = "$PLEIS,RTK,2,0,3*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
_cmd = _checksumof(_ba,"PLEIS,RTK,2,0,4");
_cmd = "$PLEIS,RTK,2,0,4*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
_cmd = _checksumof(_ba,"PLEIS,RTK,2,0,5");
_cmd = "$PLEIS,RTK,2,0,5*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
_cmd = _checksumof(_ba,"PLEIS,RTK,2,0,100");
_cmd = "$PLEIS,RTK,2,0,100*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
_cmd = _checksumof(_ba,"PLEIS,RTK,2,0,101");
_cmd = "$PLEIS,RTK,2,0,101*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
_cmd = _checksumof(_ba,"PLEIS,RTK,2,0,102");
_cmd = "$PLEIS,RTK,2,0,102*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
// The status is cleared only on this path; an early false return leaves the last status text in
// place.
_frm_bas.setStatus("");
return true;
}

// Runs the second base configuration step when the ini setting enables it.
public static String _runcfgbas2(BA _ba,clsdialog _frm_bas) throws Exception{
// Any value of 1 or more enables the second step. The caller always receives an empty string.
if (ini._cfgbasmode>=1) {
_cfgbas2_zenith_25(_ba,_frm_bas);
 };
return "";
}
}
