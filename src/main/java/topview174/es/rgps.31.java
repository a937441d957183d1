package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {
    private static rgps mostCurrent = new rgps();
    public static double _ultimo_enviarautorizar = 0;

public static String _ntrip_enviarautorizar(BA ba,clsdialog _aux) throws Exception{
try {
//Reconnect the NTRIP socket if the connection was dropped
if (!mostCurrent.mainForm.socket.getConnected()) {
_aux.showStatus("ReEstableciendo Conexi\u00f3n...!");
// The port is stored as text and parsed as a double before the int cast, so a value like "2101.0"
// is accepted.
mostCurrent.mainForm.socket.Connect(ba.processBA==null ? ba : ba.processBA,mostCurrent.pointModule._direcc_ip,(int)(Double.parseDouble(mostCurrent.pointModule._puerto_ip)),(int) (0));
}
// Credentials are joined as user:password before Base64 encoding, as HTTP Basic authorization
// expects.
String _uandp = mostCurrent.pointModule._usuario_ip+":"+mostCurrent.pointModule._clave_ip;
String _uandpbase64 = _encodebase64(ba,_uandp);
String _gga = _generar_gga(ba);
//Build the NTRIP request headers
String _qr = "GET /"+mostCurrent.pointModule._mount_ip+" HTTP/1.0"+mostCurrent.fileStrings._lineend;
_qr = _qr+"User-Agent: NTRIP TopconNtrip/1.0.0"+mostCurrent.fileStrings._lineend;
//Basic authorization only when both user and password are set
if (!mostCurrent.pointModule._usuario_ip.equals("") && !mostCurrent.pointModule._clave_ip.equals("")) {
_qr = _qr+"Authorization: Basic "+_uandpbase64+mostCurrent.fileStrings._lineend;
}
_qr = _qr+"Accept: */*"+mostCurrent.fileStrings._lineend;
_qr = _qr+"Connection: close"+mostCurrent.fileStrings._lineend;
_qr = _qr+mostCurrent.fileStrings._lineend;
// The GGA sentence follows the blank line that ends the headers, so it goes out as request body
// after the header block.
_qr = _qr+_gga+mostCurrent.fileStrings._lineend;
_inoutxt_socket(ba,_qr,(int) (0),(double) (0));
if (mostCurrent.pointModule.gpsFormat.equals("NMEA")) {
mostCurrent.routines._sendnmea(ba,_qr);
}
_aux.showMessage("ReEnviando Autorizaci\u00f3n...");
// The send time is recorded only when every step above succeeded; any exception skips it and
// leaves the previous value.
_ultimo_enviarautorizar = mostCurrent.routines._currenttime(ba);
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error: ReEnviando Autorizaci\u00f3n!"),ba);
}
return "";
}
}
