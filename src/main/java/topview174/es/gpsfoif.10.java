package topview174.es;

import anywheresoftware.b4a.BA;

public class gpsfoif
{
	private static gpsfoif mostCurrent = new gpsfoif();
	
/**
 * Configures the receiver as a rover, asks the user for antenna and link settings, stores them in
 * _iniconfig and then brings up the chosen correction link. It always returns an empty string.
 */
public static String  _cfgrover_novatel(BA ba,clsdialog _dialog) throws Exception{
_dialog.setStatus("Configurando ROVER...");
// These generic rover settings are sent before the dialog, so they are applied even if the user
// cancels.
mostCurrent._rutinaslib.sendCommand(ba,"fix none"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"nmeatalker auto"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"RTKQUALITYLEVEL NORMAL"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"ionocondition quiet"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"dynamics foot"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"rtkdynamics dynamic"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"rtknetwork AUTO"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"psrdiffsource auto any"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"rtksource auto any"+mostCurrent._filestrings._crlf,(int) (1));
_ntrip_off(ba,_dialog);
_dialog.setHeading("Tipo de Antena");
_dialog.addChoice(mostCurrent._iniconfig.measureMode,"Medición:","Vertical,Inclinada",false,(int) (0));
_dialog.addNumber(mostCurrent._iniconfig.antennaHeight,"Altura Antena ",(double) (0),(double) (100),(int) (3));
_dialog.addNumber(mostCurrent._iniconfig.radioAntenna,"Radio Antena:",(double) (0.1),(double) (1),(int) (3));
_dialog.addNumber(mostCurrent._iniconfig.antennaOffset,"OffSet Antena:",(double) (0),(double) (1),(int) (3));
_dialog.addNumber(mostCurrent._iniconfig.minElevation,"Elevación mínima:",(double) (5),(double) (90),(int) (0));
// The frequency choice is preselected by finding the stored value's position in the same list, so
// both lists must stay identical.
_dialog.addChoice(mostCurrent._rutinaslib._pos_lista(ba,BA.NumberToString(mostCurrent._iniconfig.frequency),"1,2,5,10,20"),"Frecuencia(Hz)","1,2,5,10,20",false,(int) (0));
// The link and format choices are shown as the stored index plus one and read back minus one. Keep
// both offsets in step. The baud choice is passed and read back with no offset.
_dialog.addChoice(mostCurrent._iniconfig._enlace_rtk+1,"Enlace:","Radio Interna,GPRS Interno,PDA Net,Radio Externa",false,(int) (0));
_dialog.addChoice(mostCurrent._iniconfig.formatIndex+1,"Fomato:","RTCM 2.3,RTCM 3.0,CMR,CMR+",false,(int) (0));
_dialog.addChoice(mostCurrent._iniconfig.baudIndex,"Baudios:","1200,2400,4800,9600,19200,38400,57600,115200",false,(int) (0));
int _respuesta = _dialog.runDialog();
// This is only filled when the dialog returns 1. The external radio link parses it below.
String _com2baud = "";
// 0 = dialog cancelled
if (_respuesta==0) { 
// On cancel, queued commands are dropped and the method returns before either saveconfig, so
// nothing is persisted.
mostCurrent._rutinaslib.cancelPending(ba);
_dialog.showMessage("Operación Abortada...!");
if (true) return "";
 }else if(_respuesta==1) { 
// A non-numeric entry is ignored and the previous configured value is kept.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.inputs[(int) (1)])) { 
mostCurrent._iniconfig.measureMode = (int) (mostCurrent._filestrings._readnumber(ba,_dialog.inputs[(int) (1)]));
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.inputs[(int) (2)])) { 
mostCurrent._iniconfig.antennaHeight = mostCurrent._filestrings._readnumber(ba,_dialog.inputs[(int) (2)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.inputs[(int) (3)])) { 
mostCurrent._iniconfig.radioAntenna = mostCurrent._filestrings._readnumber(ba,_dialog.inputs[(int) (3)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.inputs[(int) (4)])) { 
mostCurrent._iniconfig.antennaOffset = mostCurrent._filestrings._readnumber(ba,_dialog.inputs[(int) (4)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.inputs[(int) (5)])) { 
mostCurrent._iniconfig.minElevation = mostCurrent._filestrings._readnumber(ba,_dialog.inputs[(int) (5)]);
 };
// This reads the chosen text, for example "10", rather than its index, so it holds the rate in Hz
// directly.
mostCurrent._iniconfig.frequency = (int) (Double.parseDouble(_dialog.outputs[(int) (6)]));
mostCurrent._iniconfig._enlace_rtk = (int) (_dialog.indices[(int) (7)]-1);
mostCurrent._iniconfig.formatIndex = (int) (_dialog.indices[(int) (8)]-1);
mostCurrent._iniconfig.baudIndex = (int) (_dialog.indices[(int) (9)]);
_com2baud = _dialog.outputs[(int) (9)];
 };
_dialog.setStatus("Estableciendo Link...");
// This first save persists the generic settings before the format and link commands change com2.
mostCurrent._rutinaslib.sendCommand(ba,"saveconfig"+mostCurrent._filestrings._crlf,(int) (1));
// correction format: 0 RTCM 2.3, 1 RTCM 3.0, 2 CMR, 3 CMR+, 4 RTCA
if (mostCurrent._iniconfig.formatIndex==0) { 
// Each branch sets both the RTK and the pseudorange differential source to the same format, and
// puts com2 into that input mode.
mostCurrent._rutinaslib.sendCommand(ba,"rtksource rtcm any"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"psrdiffsource rtcm any"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"interfacemode com2 rtcm novatel"+mostCurrent._filestrings._crlf,(int) (1));
 }else if(mostCurrent._iniconfig.formatIndex==1) { 
mostCurrent._rutinaslib.sendCommand(ba,"rtksource RTCMV3 any"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"psrdiffsource RTCMV3 any"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"interfacemode com2 RTCMV3 novatel"+mostCurrent._filestrings._crlf,(int) (1));
 }else if(mostCurrent._iniconfig.formatIndex==2) { 
mostCurrent._rutinaslib.sendCommand(ba,"rtksource cmr any"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"psrdiffsource cmr any"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"interfacemode com2 cmr novatel"+mostCurrent._filestrings._crlf,(int) (1));
 }else if(mostCurrent._iniconfig.formatIndex==3) { 
// CMR+ sends the same receiver commands as CMR.
mostCurrent._rutinaslib.sendCommand(ba,"rtksource cmr any"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"psrdiffsource cmr any"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"interfacemode com2 cmr novatel"+mostCurrent._filestrings._crlf,(int) (1));
 }else if(mostCurrent._iniconfig.formatIndex==4) { 
mostCurrent._rutinaslib.sendCommand(ba,"rtksource RTCA any"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"psrdiffsource RTCA any"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"interfacemode com2 RTCA novatel"+mostCurrent._filestrings._crlf,(int) (1));
 };
// link: 0 internal radio, 1 internal GPRS, 2 PDA net, 3 external radio
if (mostCurrent._iniconfig._enlace_rtk==0) { 
// The internal radio link always uses com2 at 38400 and overrides the stored baud index, whatever
// the user chose.
mostCurrent._iniconfig.baudIndex = (int) (6);
mostCurrent._rutinaslib.sendCommand(ba,"com com2 38400"+mostCurrent._filestrings._crlf,(int) (1));
_conectar_a20(ba,_dialog);
_close_gprs_a20(ba,_dialog);
_open_radio_a20(ba,_dialog);
// The steps run in a fixed order: connect, close the unused channel, open the one needed, then set
// the rover and the link.
_set_rover_a20(ba,mostCurrent._iniconfig.formatIndex,_dialog);
// The minimum elevation is truncated to a whole number of degrees here.
_link_rover_a20(ba,mostCurrent._iniconfig._enlace_rtk,mostCurrent._iniconfig.formatIndex,(int) (mostCurrent._iniconfig.minElevation),_dialog);
 }else if(mostCurrent._iniconfig._enlace_rtk==1) { 
_conectar_a20(ba,_dialog);
_close_radio_a20(ba,_dialog);
_open_gprs_a20(ba,_dialog);
_conexion_ntrip_a20(ba,_dialog);
 }else if(mostCurrent._iniconfig._enlace_rtk==2) { 
_conectar_a20(ba,_dialog);
_close_gprs_a20(ba,_dialog);
_close_radio_a20(ba,_dialog);
_conexion_ntrip_movil_a20(ba,_dialog);
 }else if(mostCurrent._iniconfig._enlace_rtk==3) { 
// For the external radio, the chosen baud text sets the receiver's com2 and is also parsed as a
// number for _set_com2_a20, so the two sides match.
mostCurrent._rutinaslib.sendCommand(ba,"com com2 "+_com2baud+mostCurrent._filestrings._crlf,(int) (1));
_conectar_a20(ba,_dialog);
_close_gprs_a20(ba,_dialog);
_close_radio_a20(ba,_dialog);
_set_com2_a20(ba,(int) (Double.parseDouble(_com2baud)),_dialog);
_set_rover_a20(ba,mostCurrent._iniconfig.formatIndex,_dialog);
_link_rover_a20(ba,mostCurrent._iniconfig._enlace_rtk,mostCurrent._iniconfig.formatIndex,(int) (mostCurrent._iniconfig.minElevation),_dialog);
 };
// A second save persists the link configuration that was just applied.
mostCurrent._rutinaslib.sendCommand(ba,"saveconfig"+mostCurrent._filestrings._crlf,(int) (1));
_dialog.setStatus("");
return "";
}
}
