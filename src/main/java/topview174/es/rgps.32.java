package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {
private static rgps mostCurrent = new rgps();
public static boolean _mygprs_trabajando = false;
public static double _mygprs_ultimareconexion = 0.0;
public static double _ultimo_enviarautorizar = 0.0;
public static double _lastsenttime = 0.0;
public static double _lastrequesttime = 0.0;
public static double _lastchecktime = 0.0;
public static boolean _timer_enviar_cd_ntrip_on = false;

public static String  _ntrip_reconectar(anywheresoftware.b4a.BA ba,topview174.es.clsdialog _mydialog) throws Exception{
// Skip if a reconnection was attempted less than 10 seconds ago
if (Common.Abs(mostCurrent.rutinas.getTime(ba) - _mygprs_ultimareconexion) < 10.0) {
return "";
}
// The timestamp is taken before any early return, so even a call that bails out because the link
// is idle or offline still starts a new 10-second quiet window.
_mygprs_ultimareconexion = mostCurrent.rutinas.getTime(ba);
_mydialog._setmystatus("1_Ntrip Reconectando...");
try {
if (!_mygprs_trabajando) {
return "";
}
if (!mostCurrent.mainModule._isready) {
return "";
}
if (!mostCurrent.rutinas.isInternetConnected(ba)) {
mostCurrent.rutinas.disconnectGprs(ba);
Common.ToastMessageShow(BA.ObjectToCharSequence("\u00a1ReConexi\u00f3n Ntrip Fallida!. \n\u00a1No hay conexi\u00f3n a Internet!"),true);
return "";
}
_mydialog._setmystatus("2_Ntrip Reconectando...");
mostCurrent.rutinas.pause(ba,500L);
if (_start_socket(ba,0)) {
_mydialog._setmystatus("3_Ntrip Reconectando...");
String _autorizacion = _encodebase64(ba,mostCurrent.iniModule._usuario_ip+":"+mostCurrent.iniModule._clave_ip);
String _gga = _generar_gga(ba);
String _req = "GET /"+mostCurrent.iniModule._mount_ip+" HTTP/1.0"+mostCurrent.fileStrings._linebreak;
_req = _req+"User-Agent: NTRIP TopconNtrip/1.0.0"+mostCurrent.fileStrings._linebreak;
// The Authorization header is sent only when both user and password are non-empty; the Base64
// value is computed either way.
if (!mostCurrent.iniModule._usuario_ip.equals("") && !mostCurrent.iniModule._clave_ip.equals("")) {
_req = _req+"Authorization: Basic "+_autorizacion+mostCurrent.fileStrings._linebreak;
}
_req = _req+"Accept: */*"+mostCurrent.fileStrings._linebreak;
_req = _req+"Connection: close"+mostCurrent.fileStrings._linebreak;
// The blank line ends the HTTP headers, and the GGA sentence follows it as the request body.
_req = _req+mostCurrent.fileStrings._linebreak;
_req = _req+_gga+mostCurrent.fileStrings._linebreak;
_inoutxt_socket(ba,_req,0,0.0);
_ultimo_enviarautorizar = mostCurrent.rutinas.getTime(ba);
// In "NMEA" mode the same request text is also passed to sendData.
if (mostCurrent.iniModule._velocidad_ip.equals("NMEA")) {
mostCurrent.rutinas.sendData(ba,_req);
}
_mygprs_ultimareconexion = mostCurrent.rutinas.getTime(ba);
_lastsenttime = mostCurrent.rutinas.getTime(ba);
_lastchecktime = mostCurrent.rutinas.getTime(ba);
_lastrequesttime = mostCurrent.rutinas.getTime(ba);
_mydialog._setmystatus("4_Ntrip Reconectando...");
double _inicorr = mostCurrent.rutinas.getTime(ba);
String _respuestadecaster = "";
// Read the caster's reply for up to 3 seconds or until a known answer arrives
while (true) {
// These checks use "> 0" on text from the previous pass, while the checks after the read use ">
// 1", so a single occurrence only ends the loop on the next iteration.
if (mostCurrent.fileStrings._countmatches(ba,_respuestadecaster,"ERROR")>0) {
break;
}
if (mostCurrent.fileStrings._countmatches(ba,_respuestadecaster,"Unauthorized")>0) {
break;
}
if (Common.Abs(mostCurrent.rutinas.getTime(ba)-_inicorr)>3.0) {
break;
}
// Each pass replaces the reply rather than appending to it, so the checks only ever see the latest
// read, not the caster's whole answer.
_respuestadecaster = _inoutxt_socket(ba,"",1,1.5);
_mydialog._setmystatus("Esperando Respuesta... "+_respuestadecaster);
// The length result is discarded, so this line has no effect on the loop.
_respuestadecaster.length();
if (mostCurrent.fileStrings._countmatches(ba,_respuestadecaster,"Unauthorized")>1) {
break;
}
if (mostCurrent.fileStrings._countmatches(ba,_respuestadecaster,"ERROR")>1) {
break;
}
if (mostCurrent.fileStrings._countmatches(ba,_respuestadecaster.toLowerCase(),"many")>1 && mostCurrent.fileStrings._countmatches(ba,_respuestadecaster.toLowerCase(),"connection")>1) {
break;
}
if (mostCurrent.fileStrings._countmatches(ba,_respuestadecaster.toLowerCase(),"currently")>1 && mostCurrent.fileStrings._countmatches(ba,_respuestadecaster.toLowerCase(),"no")>1 && mostCurrent.fileStrings._countmatches(ba,_respuestadecaster.toLowerCase(),"rtk")>1 && mostCurrent.fileStrings._countmatches(ba,_respuestadecaster.toLowerCase(),"data")>1) {
break;
}
}
// All four timers are reset after the wait so that checks driven by them start counting from the
// end of the handshake, not from the request.
_mygprs_ultimareconexion = mostCurrent.rutinas.getTime(ba);
_lastsenttime = mostCurrent.rutinas.getTime(ba);
_lastchecktime = mostCurrent.rutinas.getTime(ba);
_lastrequesttime = mostCurrent.rutinas.getTime(ba);
_mydialog._setmystatus("5_Ntrip Reconectando...");
if (mostCurrent.fileStrings._countmatches(ba,_respuestadecaster,"Unauthorized")>0 || mostCurrent.fileStrings._countmatches(ba,_respuestadecaster,"ERROR")>0) {
Common.ToastMessageShow(BA.ObjectToCharSequence("\u00a1Ntrip CONEXION no Autorizada!"),false);
}else if(mostCurrent.fileStrings._countmatches(ba,_respuestadecaster.toLowerCase(),"many")>1 && mostCurrent.fileStrings._countmatches(ba,_respuestadecaster.toLowerCase(),"connection")>1) {
Common.ToastMessageShow(BA.ObjectToCharSequence("\u00a1Ntrip. Demasiados Usarios Conectados...!"),false);
}else if(mostCurrent.fileStrings._countmatches(ba,_respuestadecaster.toLowerCase(),"currently")>1 && mostCurrent.fileStrings._countmatches(ba,_respuestadecaster.toLowerCase(),"no")>1 && mostCurrent.fileStrings._countmatches(ba,_respuestadecaster.toLowerCase(),"rtk")>1 && mostCurrent.fileStrings._countmatches(ba,_respuestadecaster.toLowerCase(),"data")>1) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Ntrip. \u00a1Esta Base no env\u00eda Datos RTK actualmente!"),true);
}
// Whatever the caster answered, including a refusal, the code still reports "connected" and turns
// on the NTRIP send timer.
_mydialog._setmystatus("6_Ntrip Reconectando...");
_mygprs_ultimareconexion = mostCurrent.rutinas.getTime(ba);
mostCurrent.rutinas._sonido_flt(ba);
Common.ToastMessageShow(BA.ObjectToCharSequence("Ntrip Conectado a:\n"+mostCurrent.iniModule._direcc_ip+"\n"+mostCurrent.iniModule._puerto_ip+"\n"+mostCurrent.iniModule._mount_ip),false);
_timer_enviar_cd_ntrip_on = true;
return "";
}
// Only reached when the socket failed to open; the reconnect time is refreshed again so the next
// attempt still waits 10 seconds.
_mygprs_ultimareconexion = mostCurrent.rutinas.getTime(ba);
mostCurrent.rutinas.disconnectGprs(ba);
mostCurrent.rutinas.logMessage(ba,"ReConexi\u00f3n Fallida!");
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error: NTRIP_ReConectar"),ba);
}
return "";
}
}
