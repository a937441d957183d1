package topview174.es;
import anywheresoftware.b4a.BA;

public class gpssokkia {
    private static gpssokkia mostCurrent = new gpssokkia();
   public static String _puerto_actual = "";
   public static String lastMessage = "";
   public static String baudRate = "";
   public static String correctionFormat = "";
    public static String _configurarreceptor(BA _ba,clsdialog _dialog) throws Exception{
String _resp = "";
String _logcmd = "";
// Success is judged by comparetext. A message box appears only when the reply scores zero or less
// against both "<OK" and "COM". Any other reply counts as accepted. The same two-step check
// follows every command whose reply is read.
_resp = mostCurrent._rutinas._sendcommand(_ba,"FIX NONE"+mostCurrent._filestrings._terminator,(int) (1));
if (mostCurrent._filestrings._comparetext(_ba,_resp,"<OK")<=0) { 
if (mostCurrent._filestrings._comparetext(_ba,_resp,"COM")<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Anular Fix Auto!"),BA.ObjectToCharSequence(""),_ba);
 }else {
_dialog.showStatus("Anulando Fix Auto...");
 };
 }else {
_dialog.showStatus("Anulando Fix Auto...");
 };
// These resets run in a fixed order before the dialogs, and their replies are ignored. FIX NONE is
// sent again after the reset group so that no fix mode is left when UNLOGALL and SAVECONFIG run.
mostCurrent._rutinas._sendcommand(_ba,"GROUPUSE STOP POWERUP"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"POWERUP DISABLE"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"RTKSOURCE AUTO"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"EXTCONTROL"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"BATTERY CUTOFF a 6000"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"BATTERY CUTOFF b 6000"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"SCHEDULE DISABLE"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"SITE LEAVE"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"POSAVE OFF"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"FIX NONE"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"UNLOGALL"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"LOGFILE CLOSE"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"SLEEP DISABLE"+mostCurrent._filestrings._terminator,(int) (1));
mostCurrent._rutinas._sendcommand(_ba,"GROUP CLEAR"+mostCurrent._filestrings._terminator,(int) (1));
// Saves the reset state before any user values are applied. The final SAVECONFIG later stores the
// full configuration.
mostCurrent._rutinas._sendcommand(_ba,"SAVECONFIG"+mostCurrent._filestrings._terminator,(int) (1));
_dialog.addTitle("Tipo de Antena");
// Controls are read back by the order they were added. The title is index 0, so measurement is 1
// and frequency is 6.
_dialog.addChoice(mostCurrent._myreceptor.measurement,"Medición:","Vertical,Inclinada",anywheresoftware.b4a.keywords.Common.False,(int) (0));
_dialog.addNumber(mostCurrent._myreceptor.height,"Altura Antena ",0.0,100.0,(int) (3));
_dialog.addNumber(mostCurrent._myreceptor.radius,"Radio Antena:",0.1,1.0,(int) (3));
_dialog.addNumber(mostCurrent._myreceptor.offset,"OffSet Antena:",0.0,1.0,(int) (3));
_dialog.addNumber(mostCurrent._myreceptor.minElevation,"Elevación mínima:",5.0,90.0,(int) (0));
// Starts on the position of the stored frequency in "1,2,5,10,20". For example, 10 Hz starts on
// the fourth entry.
_dialog.addChoice(mostCurrent._rutinas._pos_lista(_ba,BA.NumberToString(mostCurrent._myreceptor.frequency),"1,2,5,10,20"),"Frecuencia(Hz)","1,2,5,10,20",anywheresoftware.b4a.keywords.Common.False,(int) (0));
// Any nonzero result applies the values. The RTK dialog below needs a result of exactly 1.
if (_dialog.getResult()!=0) { 
// A field that fails IsNumber keeps its previous receptor value instead of being set to zero.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.values[(int) (1)])) { 
mostCurrent._myreceptor.measurement = (int) (mostCurrent._filestrings._todouble(_ba,_dialog.values[(int) (1)]));
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.values[(int) (2)])) { 
mostCurrent._myreceptor.height = mostCurrent._filestrings._todouble(_ba,_dialog.values[(int) (2)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.values[(int) (3)])) { 
mostCurrent._myreceptor.radius = mostCurrent._filestrings._todouble(_ba,_dialog.values[(int) (3)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.values[(int) (4)])) { 
mostCurrent._myreceptor.offset = mostCurrent._filestrings._todouble(_ba,_dialog.values[(int) (4)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.values[(int) (5)])) { 
mostCurrent._myreceptor.minElevation = mostCurrent._filestrings._todouble(_ba,_dialog.values[(int) (5)]);
 };
 // The frequency is read from the chosen text, not from its index
mostCurrent._myreceptor.frequency = (int) (Double.parseDouble(_dialog.choiceText[(int) (6)]));
 };
// Sent after the antenna dialog, so ECUTOFF uses the elevation just entered, or the old one if the
// dialog was not accepted.
_resp = mostCurrent._rutinas._sendcommand(_ba,"ECUTOFF "+mostCurrent._filestrings._substringof(_ba,mostCurrent._myreceptor.minElevation,(int) (0),(int) (10))+mostCurrent._filestrings._terminator,(int) (1));
if (mostCurrent._filestrings._comparetext(_ba,_resp,"<OK")<=0) { 
if (mostCurrent._filestrings._comparetext(_ba,_resp,"COM")<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Elevación Mínima!"),BA.ObjectToCharSequence(""),_ba);
 }else {
_dialog.showStatus("Elevación Mínima Impuesta");
 };
 }else {
_dialog.showStatus("Elevación Mínima Impuesta");
 };
_dialog.addTitle("Enlace RTK");
_dialog.addChoice(mostCurrent._myreceptor.serialPort,"Puerto:","COM1,COM2,COM3,AUX",anywheresoftware.b4a.keywords.Common.False,(int) (0));
_dialog.addChoice(mostCurrent._myreceptor.baudIndex,"Baudios:","1200,2400,4800,9600,19200,38400,57600,115200",anywheresoftware.b4a.keywords.Common.False,(int) (0));
// The stored data bits are shifted by 7 to get the list index, and line 88 adds 7 back. Index 1
// gives 8 bits.
_dialog.addChoice(mostCurrent._myreceptor.dataBits-7,"Bits de Datos:","8",anywheresoftware.b4a.keywords.Common.False,(int) (0));
_dialog.addChoice(mostCurrent._myreceptor.parity,"Paridad:","Ninguna",anywheresoftware.b4a.keywords.Common.False,(int) (0));
_dialog.addChoice(mostCurrent._myreceptor.serialPort,"Stop Bits:","1",anywheresoftware.b4a.keywords.Common.False,(int) (0));
_dialog.addChoice(mostCurrent._myreceptor.format,"Fomato:","CMR,RTCA,RTCM,RTCMV3",anywheresoftware.b4a.keywords.Common.False,(int) (0));
// The stored link value is shifted up by one for the list, and line 93 subtracts it again. Both
// lines must change together.
_dialog.addChoice(mostCurrent._myreceptor._enlace_rtk+1,"Enlace:","Radio,GPRS_Direcc_IP,NTRIP",anywheresoftware.b4a.keywords.Common.False,(int) (0));
if (_dialog.getResult()==1) { 
mostCurrent._myreceptor.serialPort = _dialog.choiceIndex[(int) (1)];
// The port and baud commands use the chosen text, not the index. If this dialog is not accepted,
// lastMessage, baudRate and correctionFormat keep their module-level values from an earlier call,
// or stay empty the first time.
lastMessage = _dialog.choiceText[(int) (1)];
mostCurrent._myreceptor.baudIndex = _dialog.choiceIndex[(int) (2)];
baudRate = _dialog.choiceText[(int) (2)];
mostCurrent._myreceptor.dataBits = _dialog.choiceIndex[(int) (3)]+7;
mostCurrent._myreceptor.parity = _dialog.choiceIndex[(int) (4)];
mostCurrent._myreceptor.serialPort = _dialog.choiceIndex[(int) (5)];
mostCurrent._myreceptor.format = _dialog.choiceIndex[(int) (6)];
correctionFormat = _dialog.choiceText[(int) (6)];
mostCurrent._myreceptor._enlace_rtk = _dialog.choiceIndex[(int) (7)]-1;
 };
_dialog.showStatus("Configurando Puerto "+lastMessage+"...");
// The framing is fixed here as N 8 1 regardless of the data bits, parity and stop bits chosen
// above.
_resp = mostCurrent._rutinas._sendcommand(_ba,"COM "+lastMessage+" "+baudRate+" N 8 1 N OFF ON"+mostCurrent._filestrings._terminator,(int) (1));
if (mostCurrent._filestrings._comparetext(_ba,_resp,"<OK")<=0) { 
if (mostCurrent._filestrings._comparetext(_ba,_resp,"COM")<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Error en Config.Puerto"),BA.ObjectToCharSequence(""),_ba);
 }else {
_dialog.showStatus("Puerto Configurado...");
 };
 }else {
_dialog.showStatus("Puerto Configurado...");
 };
// The correction format text, such as RTCMV3, is passed exactly as shown in the list. Any list
// entry must therefore be a name the receiver accepts.
_resp = mostCurrent._rutinas._sendcommand(_ba,"INTERFACEMODE "+lastMessage+" "+correctionFormat+" NOVATEL OFF"+mostCurrent._filestrings._terminator,(int) (1));
if (mostCurrent._filestrings._comparetext(_ba,_resp,"<OK")<=0) { 
if (mostCurrent._filestrings._comparetext(_ba,_resp,"COM")<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar RadioModem en "+lastMessage+"!"),BA.ObjectToCharSequence(""),_ba);
 }else {
_dialog.showStatus("Activando RadioModem en "+lastMessage);
 };
 }else {
_dialog.showStatus("Activando RadioModem en "+lastMessage);
 };
mostCurrent._rutinas._sendcommand(_ba,"RTKSOURCE "+correctionFormat+" ANY"+mostCurrent._filestrings._terminator,(int) (1));
// The GPGGA log command is built once so the identical string can be sent before and after the
// Unlogall. Only the reply to the second send is checked.
_logcmd = "LOG "+lastMessage+" GPGGA ONTIME 30"+mostCurrent._filestrings._terminator;
mostCurrent._rutinas._sendcommand(_ba,_logcmd,(int) (1));
// Stops logging on the port held in _puerto_actual. It sits between the two LOG sends, so the
// final LOG is the one left active.
mostCurrent._rutinas._sendcommand(_ba,"Unlogall "+_puerto_actual+mostCurrent._filestrings._terminator,(int) (1));
_resp = mostCurrent._rutinas._sendcommand(_ba,_logcmd,(int) (1));
if (mostCurrent._filestrings._comparetext(_ba,_resp,"<OK")<=0) { 
if (mostCurrent._filestrings._comparetext(_ba,_resp,"COM")<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible DesActivar LOG"),BA.ObjectToCharSequence(""),_ba);
 }else {
_dialog.showStatus("Activando RadioModem en "+lastMessage);
 };
 }else {
_dialog.showStatus("Activando RadioModem en "+lastMessage);
 };
mostCurrent._rutinas._sendcommand(_ba,"DYNAMICS LAND"+mostCurrent._filestrings._terminator,(int) (1));
_resp = mostCurrent._rutinas._sendcommand(_ba,"RTKDYNAMICS DYNAMIC"+mostCurrent._filestrings._terminator,(int) (1));
if (mostCurrent._filestrings._comparetext(_ba,_resp,"<OK")<=0) { 
if (mostCurrent._filestrings._comparetext(_ba,_resp,"COM")<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar RTKDyn"),BA.ObjectToCharSequence(""),_ba);
 }else {
_dialog.showStatus("Activando RTKdynamic...");
 };
 }else {
_dialog.showStatus("Activando RTKdynamic...");
 };
_resp = mostCurrent._rutinas._sendcommand(_ba,"DGPSTIMEOUT 30"+mostCurrent._filestrings._terminator,(int) (1));
if (mostCurrent._filestrings._comparetext(_ba,_resp,"<OK")<=0) { 
if (mostCurrent._filestrings._comparetext(_ba,_resp,"COM")<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar DGPS Timeout"),BA.ObjectToCharSequence(""),_ba);
 }else {
_dialog.showStatus("Activando DGPS_Timeout 10...");
 };
 }else {
_dialog.showStatus("Activando DGPS_Timeout 10...");
 };
mostCurrent._rutinas._sendcommand(_ba,"PSRDIFFSOURCE AUTO"+mostCurrent._filestrings._terminator,(int) (1));
_resp = mostCurrent._rutinas._sendcommand(_ba,"undulation user 0.000000"+mostCurrent._filestrings._terminator,(int) (1));
if (mostCurrent._filestrings._comparetext(_ba,_resp,"<OK")<=0) { 
if (mostCurrent._filestrings._comparetext(_ba,_resp,"COM")<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Desactivar Ondulación!"),BA.ObjectToCharSequence(""),_ba);
 }else {
_dialog.showStatus("Ondulación Desactivada...");
 };
 }else {
_dialog.showStatus("Ondulación Desactivada...");
 };
mostCurrent._rutinas._sendcommand(_ba,"Unlogall "+_puerto_actual+mostCurrent._filestrings._terminator,(int) (0));
// This save comes after all link settings, so it stores the port, format and dynamics set above.
_resp = mostCurrent._rutinas._sendcommand(_ba,"SAVECONFIG"+mostCurrent._filestrings._terminator,(int) (1));
if (mostCurrent._filestrings._comparetext(_ba,_resp,"<OK")<=0) { 
if (mostCurrent._filestrings._comparetext(_ba,_resp,"COM")<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Grabar Config."),BA.ObjectToCharSequence(""),_ba);
 }else {
_dialog.showStatus("Grabando Configuración...");
 };
 }else {
_dialog.showStatus("Grabando Configuración...");
 };
_dialog.showStatus("");
// The GPRS or NTRIP setup runs only after the configuration has been saved. The link value 1
// selects GPRS and 2 selects NTRIP. Any other value ends here with no extra connection.
if (mostCurrent._myreceptor._enlace_rtk==1) { 
_conexion_gprs(_ba,_dialog);
 };
if (mostCurrent._myreceptor._enlace_rtk==2) { 
_conexion_ntrip(_ba,_dialog);
 };
return "";
}
}
