package topview174.es;
import anywheresoftware.b4a.BA;

public class myclasegps {
private static myclasegps mostCurrent = new myclasegps();
public static String _stop_mensajes(BA ba) throws Exception{
// Cleared before any receiver is stopped; only the receiverType 11 branch with stonexMode 2 sets
// it again, to a fresh reading.
mostCurrent._settings.lastValue = 0;
mostCurrent._settings.threshold = -50;
// The reading is taken before any stop command goes out, so it reflects the state while output was
// still running.
_lastread = mostCurrent._routines.readValue(ba);
// Only mode 3 sends per-receiver stop commands and schedules the follow-up; mode 4 only shows a
// status message, and other modes send nothing here.
if (mostCurrent._settings.mode==3) { 
mostCurrent._routines._limpiap_ultimo = 0;
 // Each receiver type has its own module to stop its message output
if (mostCurrent._settings.receiverType==1) { 
mostCurrent._ashtech.configureReceiver(ba);}
else if(mostCurrent._settings.receiverType==2) { 
mostCurrent._leica.stopLogging(ba);}
else if(mostCurrent._settings.receiverType==3) { 
mostCurrent._topcon.disconnectDefault(ba);}
else if(mostCurrent._settings.receiverType==4) { 
mostCurrent._sokkia.unlogAll(ba);}
else if(mostCurrent._settings.receiverType==5) { 
mostCurrent._nmea.resetIniDefaults(ba);}
else if(mostCurrent._settings.receiverType==6) { 
mostCurrent._thales.sendConfigCommands(ba);}
else if(mostCurrent._settings.receiverType==7) { 
mostCurrent._javad.initSettings(ba);}
else if(mostCurrent._settings.receiverType==8) { 
mostCurrent._emulador.resetOffset(ba);}
else if(mostCurrent._settings.receiverType==9) { 
mostCurrent._hitarget.sendConfigCommands(ba);}
else if(mostCurrent._settings.receiverType==10) { 
 }else if(mostCurrent._settings.receiverType==11) { 
if (mostCurrent._settings.stonexMode==2) { 
mostCurrent._settings.lastValue = mostCurrent._routines.readValue(ba);}
else {
mostCurrent._stonex.sendStopCommand(ba);};}
else if(mostCurrent._settings.receiverType==12) { 
mostCurrent._south.configureGnss(ba);}
else if(mostCurrent._settings.receiverType==13) { 
// Trimble receivers are stopped only when _navpos_tipo is 1; otherwise nothing is sent.
if (mostCurrent._trimble._navpos_tipo==1) { 
mostCurrent._trimble.sendStopCommand(ba);};}
else if(mostCurrent._settings.receiverType==14) { 
mostCurrent._prexiso.sendStopCommand(ba);}
else if(mostCurrent._settings.receiverType==15) { 
mostCurrent._geomax.sendStopCommand(ba);}
else if(mostCurrent._settings.receiverType==16) { 
mostCurrent._foif.disconnectDefault(ba);}
else if(mostCurrent._settings.receiverType==17) { 
mostCurrent._north.resetSettings(ba);}
else if(mostCurrent._settings.receiverType==18) { 
mostCurrent._chc.verifyResponse(ba);}
else if(mostCurrent._settings.receiverType==19) { 
mostCurrent._geosum.sendStopCommand(ba);}
else if(mostCurrent._settings.receiverType==20) { 
mostCurrent._altus.configureOutputs(ba);}
else if(mostCurrent._settings.receiverType==21) { 
mostCurrent._sherpa.stopGps(ba);}
else if(mostCurrent._settings.receiverType==22) { 
mostCurrent._gintec.sendStopCommand(ba);}
else if(mostCurrent._settings.receiverType==23) { 
mostCurrent._spectra.configureNmea(ba);}
else if(mostCurrent._settings.receiverType==24) { 
mostCurrent._tersus.resetModem(ba);}
else if(mostCurrent._settings.receiverType==25) { 
mostCurrent._ublox.resetNmeaState(ba);}
else if(mostCurrent._settings.receiverType==26) { 
mostCurrent._sinognss.unlogPort(ba);}
else if(mostCurrent._settings.receiverType==27) { 
mostCurrent._devecent.sendStopCommand(ba);}
else if(mostCurrent._settings.receiverType==28) { 
mostCurrent._unicore.sendStopCommand(ba);};
// Runs for every receiverType in mode 3, including types with no matching branch.
mostCurrent._routines.schedule(ba,50L);
 }else {
if (mostCurrent._settings.mode==4) { 
mostCurrent._etrobm.showStatusMessage(ba);};};
// The fixed byte sequence is sent only when enabled is set and main reports ready, whatever the
// mode.
if (mostCurrent._settings.enabled && mostCurrent._main._ready) { 
mostCurrent._routines._inoutxt_dinamic_hex(ba,"\\FA\\04\\0D\\00\\F5",0);};
return "";
}
}
