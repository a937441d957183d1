package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssokkia extends Object{
private static gpssokkia mostCurrent = new gpssokkia();
public static String _puerto_actual = "";
/**
 * Returns true only when a reply of exactly "<OK" arrives within the retry window. Otherwise it
 * shows an error box and returns false.
 */
public static boolean  _connectgpssokkia (BA ba,topview174.es.clsdialog _clsdialog1) throws Exception{
String _respuesta = "";
double _t0 = 0;
_respuesta = "";
_t0 = 0;
_t0 = mostCurrent.rutinas._gettimeseconds(ba);
_clsdialog1.updateStatus("Conectando...");
// Retry for up to 3 seconds until the receiver answers "<OK"
while ((_respuesta.equals("<OK")==false) && (mostCurrent.rutinas._gettimeseconds(ba)-_t0)<=3) {
_respuesta = mostCurrent.rutinas._sendcommand(ba,"Unlogall "+_puerto_actual+s._fin_comando,(int) (1));
_clsdialog1.updateStatus("Conectando...");
// A "[COMx]" reply names the current port
if (mostCurrent.sData.indexOfPort(ba,_respuesta,"COM")==2) { 
// The stored port loses its brackets, so "[COM2]" becomes "COM2". The next Unlogall in the loop is
// sent to that port.
_puerto_actual = _respuesta;
_puerto_actual = _puerto_actual.replace("[","");
_puerto_actual = _puerto_actual.replace("]","");
 };
 }
;
_clsdialog1.updateStatus("");
if ((_respuesta).equals("<OK")) { 
_clsdialog1.showMessage("GPS Sokkia Conectado...");
if (true) return true;
 }else {
_clsdialog1.updateStatus("");
Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible conectar con GPS Sokkia!"),BA.ObjectToCharSequence(""),ba);
if (true) return false;
 };
return false;
}
public static String  _conexion_gprs (BA ba,topview174.es.clsdialog _clsdialog1) throws Exception{
_clsdialog1.setTitle("Modem Wavecom");
_clsdialog1.addOption("","Fastrack M1306B",(int) (400));
_clsdialog1.addOption("","Fastrack SUPREME",(int) (400));
_clsdialog1.addOption("","Modem en la PDA",(int) (400));
// Options are numbered 1 to 3 in the order they were added. Any other value runs nothing, and the
// method still returns an empty string.
switch (_clsdialog1.selectedOption()) {
case 1:
_conexion_ntrip_m1(ba,Common.True,_clsdialog1);
 break;
case 2:
_conexion_ntrip_m2(ba,Common.True,_clsdialog1);
 break;
case 3:
_conexion_gprs_movil(ba,_clsdialog1);
 break;
}
;
return "";
}
}
