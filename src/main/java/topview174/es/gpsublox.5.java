package topview174.es;
import anywheresoftware.b4a.BA;

public class gpsublox {
    private static gpsublox mostCurrent = new gpsublox();
    public static boolean _connectublox(BA ba, clsdialog _clsprogressbar) throws Exception {
mostCurrent._southreceiver._radio_calidad = (int) (0);
mostCurrent._southreceiver._radio_latencia = 0;
_clsprogressbar.setStatus("Conectando...");
_desactivar_nmea_all(ba,_clsprogressbar);
mostCurrent._rutinashelper._prepare(ba);
_clsprogressbar.setStatus("Conectando.....");
double _d1 = mostCurrent._rutinashelper._elapsedseconds(ba);
// UBX-MON-VER poll: the reply carries the receiver model
_enviarmsj_asciihex(ba,"\\B5\\62\\0A\\04\\00\\00\\0E\\34",(int) (0));
String _txt = "";
// keep polling for up to 10 seconds until the answer names a ZED-F9P
while ((anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._rutinashelper._elapsedseconds(ba)-_d1)<=10) && (s.indexOf(ba,_txt,"MOD=ZED-F9P")<=30)) {
_enviarmsj_asciihex(ba,"\\B5\\62\\0A\\04\\00\\00\\0E\\34",(int) (0));
_txt = mostCurrent._rutinashelper._readline(ba,"",1);
_clsprogressbar.setStatus(_txt);
if (s.indexOf(ba,_txt,"MOD=ZED-F9P")>30) {
if (true) break;
 };
// A second line is read per poll because the version reply can span several lines; the check only
// sees the latest line read.
_txt = mostCurrent._rutinashelper._readline(ba,"",1);
_clsprogressbar.setStatus(_txt);
 }
;
if (s.indexOf(ba,_txt,"MOD=ZED-F9P")>30) { 
_clsprogressbar.showMessage("GPS Ublox Conectado...");
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
_clsprogressbar.setStatus("");
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible conectar con GPS Ublox!"),BA.ObjectToCharSequence(""),ba);
// On failure RTCM3 and UBX output are switched off so the receiver is not left half-configured.
_rtcm3_off(ba,_clsprogressbar);
_ubx_off(ba,_clsprogressbar);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
public static boolean _conexion_ip_movil(BA ba,clsdialog _clsprogressbar) throws Exception {
mostCurrent._rgpshelper._stop_socket(ba);
double _d1 = mostCurrent._rutinashelper._elapsedseconds(ba);
// retry opening the socket for up to 10 seconds
while (mostCurrent._rgpshelper._start_socket(ba,0)==anywheresoftware.b4a.keywords.Common.False) {
// Abs guards against the elapsed-seconds counter going backwards; after 10 seconds the loop gives
// up even with no socket and still tries NTRIP selection.
if ((anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._rutinashelper._elapsedseconds(ba)-_d1)>10)) { 
if (true) break;
 };
_clsprogressbar.setStatus("IP_Direct Conectando...");
 }
;
if (mostCurrent._rgpshelper._selecc_ntrip(ba,_clsprogressbar)==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
// The NTRIP sending timer is enabled only after selection succeeds.
mostCurrent._rgpshelper._timer_enviar_cd_ntrip_on = anywheresoftware.b4a.keywords.Common.True;
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
}
