package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;

public class gpssokkia {
	private static gpssokkia mostCurrent = new gpssokkia();
public static String lastMessage = "";
public static String baudRate = "";
public static String correctionFormat = "";
public static boolean autoPositionEnabled = false;
/**
 * Pushes the current reference position, serial settings and correction output to the receiver and
 * saves them there. Each step reports failure in a message box and carries on, so later commands
 * are still sent after an error. Always returns an empty string.
 */
public static String configureGps(final anywheresoftware.b4a.BA ba, final clsdialog sender) throws Exception {
topview174.es.clsdialog _d = null;
topview174.es.ini _r = mostCurrent._ini;
String _slatdeg = "";
String _slondeg = "";
String _saltmet = "";
String _wgscmd = "";
String _wgsres = "";
String _comcmd = "";
String _comres = "";
String _intmodecmd = "";
String _intmoderes = "";
String _logcmd = "";
_d = sender;
mostCurrent._rutinas.prepareSend(ba);
// Stops all current logs before the new base configuration is sent, so the earlier outputs do not
// mix with the new ones.
unlogAll(ba);
if (_r.LAT_DECIMAL<0) { 
_r.latHemisphere = "S";
 }else {
_r.latHemisphere = "N";
 };
if (_r.LON_DECIMAL<0) { 
_r.lonHemisphere = "W";
 }else {
_r.lonHemisphere = "E";
 };
_slatdeg = mostCurrent.fileStrings.fixedFormat(ba,_r.LAT_DECIMAL,(int)(12),(int)(25));
_slondeg = mostCurrent.fileStrings.fixedFormat(ba,_r.LON_DECIMAL,(int)(12),(int)(25));
// The height sent is the sum of ellipsoidal height, the partial orthometric term and the geoid
// separation, written with 3 decimals.
_saltmet = mostCurrent.fileStrings.fixedFormat(ba,_r.H_ELLIPSOIDAL+_r.PARCIAL_H_ORTHOM+_r.SEPARACION_GEOIDE,(int)(3),(int)(15));
_wgscmd = "fix position "+_slatdeg+" "+_slondeg+" "+_saltmet+mostCurrent.fileStrings.lineEnd;
_wgsres = mostCurrent._rutinas.sendCommand(ba,_wgscmd,(int)(1));
if (mostCurrent.fileStrings.compareAt(ba,_wgsres,"ERROR")>0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Coord.WGS84!"),BA.ObjectToCharSequence(""),ba);
 }else {
_d.showStatus("Lat.Lon.Alt.WGS84 Impuestas...");
 };
_d.select("RadioModem");
_d.addChoice(_r.portIndex,"Puerto:","COM1,COM2,COM3,AUX",anywheresoftware.b4a.keywords.Common.False,(int)(0));
_d.addChoice(_r.baudIndex,"Baudios:","1200,2400,4800,9600,19200,38400,57600,115200",anywheresoftware.b4a.keywords.Common.False,(int)(0));
// The choice index is dataBits minus 6, so 8 data bits maps to index 2 in a list that has only one
// entry.
_d.addChoice(_r.dataBits-6,"Bits de Datos:","8",anywheresoftware.b4a.keywords.Common.False,(int)(0));
_d.addChoice(_r.parityIndex,"Paridad:","Ninguna",anywheresoftware.b4a.keywords.Common.False,(int)(0));
_d.addChoice(_r.stopBitsIndex,"Stop Bits:","1",anywheresoftware.b4a.keywords.Common.False,(int)(0));
// The choice index is offset by one from correctionIndex, and the read-back subtracts it again.
// For example, correctionIndex 2 shows choice 3, and selecting index 3 stores 2.
_d.addChoice(_r.correctionIndex+1,"Fomato:","CMR,RTCA,RTCM,CMR+,RTCMv3",anywheresoftware.b4a.keywords.Common.False,(int)(0));
_d.addCheck(autoPositionEnabled,"Activar AutoPosicionamiento?",Colors.Red,anywheresoftware.b4a.keywords.Common.False);
// read back the dialog entries: selected index, selected text and check state
if (_d.getChoice()==1) { 
_r.portIndex = _d.selectedIndex[1];
lastMessage = _d.selectedText[1];
_r.baudIndex = _d.selectedIndex[2];
baudRate = _d.selectedText[2];
_r.correctionIndex = _d.selectedIndex[6]-1;
autoPositionEnabled = _d.checked[7];
 };
// serial line is always 8 data bits, no parity, 1 stop bit
_r.dataBits = 8;
_r.parityIndex = 1;
_r.stopBitsIndex = 1;
// lastMessage and baudRate keep their previous values when the dialog is cancelled, so the
// commands below reuse the earlier port and speed.
_d.showStatus("Configurando Puerto "+lastMessage+"...");
_comcmd = "COM "+lastMessage+" "+baudRate+" N 8 1 N OFF ON"+mostCurrent.fileStrings.lineEnd;
_comres = mostCurrent._rutinas.sendCommand(ba,_comcmd,(int)(1));
// A reply counts as success if it contains "<OK" or echoes "COM" anywhere after its first
// character.
if (mostCurrent.fileStrings.compareAt(ba,_comres,"<OK")>0 || mostCurrent.fileStrings.compareAt(ba,_comres,"COM")>0) { 
_d.showStatus("Puerto Configurado...");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Error en Config.Puerto"),BA.ObjectToCharSequence(""),ba);
 };
if (_r.correctionIndex==0) { 
correctionFormat = "CMR";
 }else {
if (_r.correctionIndex==1) { 
correctionFormat = "RTCA";
 }else {
if (_r.correctionIndex==2) { 
correctionFormat = "RTCM";
 }else {
// Index 3 (CMR+) uses the same interface mode as CMR, and only the logs below differ.
if (_r.correctionIndex==3) { 
correctionFormat = "CMR";
 }else {
if (_r.correctionIndex==4) { 
correctionFormat = "RTCMV3";
 }}}}};
// If correctionIndex is outside 0..4, correctionFormat keeps its previous value, or stays empty.
_intmodecmd = "INTERFACEMODE "+lastMessage+" NOVATEL "+correctionFormat+" OFF"+mostCurrent.fileStrings.lineEnd;
_intmoderes = mostCurrent._rutinas.sendCommand(ba,_intmodecmd,(int)(1));
if (mostCurrent.fileStrings.compareAt(ba,_intmoderes,"<OK")>0 || mostCurrent.fileStrings.compareAt(ba,_intmoderes,"COM")>0) { 
_d.showStatus("Activando RadioModem en "+lastMessage);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar RadioModem en "+lastMessage+"!"),BA.ObjectToCharSequence(""),ba);
 };
// The logged message set must match the interface mode chosen above. For CMR+, each command waits
// for a reply, while the other formats send without waiting.
if (_r.correctionIndex==0) { 
_logcmd = "LOG "+lastMessage+" CMROBS ONTIME 1"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
_logcmd = "LOG "+lastMessage+" CMRREF ONTIME 10"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
_logcmd = "LOG "+lastMessage+" CMRDES ONTIME 10 5"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
 }else {
if (_r.correctionIndex==1) { 
_logcmd = "LOG "+lastMessage+" RTCAOBS ONTIME 2"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
_logcmd = "LOG "+lastMessage+" RTCAREF ONTIME 10"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
_logcmd = "LOG "+lastMessage+" RTCA1 ONTIME 10 3"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
_logcmd = "LOG "+lastMessage+" RTCAEPHEM ONTIME 10 7"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
 }else {
if (_r.correctionIndex==2) { 
_logcmd = "LOG "+lastMessage+" RTCM3 ONTIME 10"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
_logcmd = "LOG "+lastMessage+" RTCM22 ONTIME 10"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
_logcmd = "LOG "+lastMessage+" RTCM1819 ONTIME 1"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
_logcmd = "LOG "+lastMessage+" RTCM1 ONTIME 10 5"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
 }else {
if (_r.correctionIndex==3) { 
_logcmd = "LOG "+lastMessage+" CMRREF ONTIME 10"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(1));
_logcmd = "LOG "+lastMessage+" CMRDES ONTIME 10 5"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(1));
_logcmd = "LOG "+lastMessage+" CMRPLUSA ONTIME 1"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(1));
_logcmd = "LOG "+lastMessage+" CMRGLOOBS ONTIME 1"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(1));
 }else {
if (_r.correctionIndex==4) { 
_logcmd = "LOG "+lastMessage+" RTCM1004 ONTIME 1"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
_logcmd = "LOG "+lastMessage+" RTCM1006 ONTIME 10"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
 };};};};};
if (autoPositionEnabled) { 
// Auto-positioning is requested only when the box is checked. It is never turned off here if the
// box is left unchecked.
_logcmd = "POSAVE 24 1 2"+mostCurrent.fileStrings.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(0));
_d.showMessage("AutoPosicionamiento Activado...");
 };
// SAVECONFIG comes last so it stores the port, interface, log and auto-position settings sent
// above. The reply is kept in _intmoderes, which is reused here.
_logcmd = "SAVECONFIG"+mostCurrent.fileStrings.lineEnd;
_intmoderes = mostCurrent._rutinas.sendCommand(ba,_logcmd,(int)(1));
if (mostCurrent.fileStrings.compareAt(ba,_intmoderes,"<OK")>0 || mostCurrent.fileStrings.compareAt(ba,_intmoderes,"COM")>0) { 
_d.showStatus("Grabando Configuración...");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Grabar Config."),BA.ObjectToCharSequence(""),ba);
 };
return "";
}
}
