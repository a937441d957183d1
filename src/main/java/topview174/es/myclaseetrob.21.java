package topview174.es;

import anywheresoftware.b4a.BA;

public class myclaseetrob {
private static myclaseetrob mostCurrent = new myclaseetrob();
public static double _sd_old = 0;
    public static boolean _configurar_et = false;
    public static int _lock_status = 0;

/**
 * This runs one tracking pass against the total station. It may configure the instrument,
 * refreshes baseValue, center and distance, and when position has moved more than 5 it offers a
 * prism search. It always returns "".
 */
public static String _seguimiento_trimble(BA ba,clsdialog _dialog) throws Exception{
anywheresoftware.b4a.objects.collections.List _datf = null;
int _r = 0;
int _key = 0;
int _pv = 0;
String _etp = "";
String _etv = "";
double _ipos = 0;
double _dpos = 0;
String _seguir = "";
double _pos = 0;
_datf = new anywheresoftware.b4a.objects.collections.List();
if (_configurar_et==anywheresoftware.b4a.keywords.Common.True) { 
_configurar_et = anywheresoftware.b4a.keywords.Common.False;
_r = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("¿Configurar E.T. y Ajustar Nivelación?"),BA.ObjectToCharSequence("Atención...!"),"Si","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ba);
if (_r==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if ((mostCurrent._rutinas.sendCommandWithProgress(ba,"RG,32"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (5),"Configurando ET. Espere...!")).equals("-54") == false) { 
 }else {
mostCurrent._rutinas.closeConnection(ba);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("No hay Comunicación...!"),BA.ObjectToCharSequence("Atención..."),ba);
mostCurrent._registry.state = 27;
// Setting this flag again means the configure prompt is shown on the next call, after a failed
// "-54" communication.
_configurar_et = anywheresoftware.b4a.keywords.Common.True;
if (true) return "";
 };
mostCurrent._trimbleparams._trimble_param(ba,_dialog);
 }else {
mostCurrent._rutinas.sendCommandWithProgress(ba,"PV,3=1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (1),"Configurando ET. Espere...!");
 };
_dialog.setStatus("");
 };
// Double.parseDouble throws if the reply to "RG" isn't numeric, and the exception propagates to
// the caller. Only a lock status of 0 refreshes distance. Any other value falls back to _sd_old
// and shows the LS code.
_lock_status = (int) (Double.parseDouble(mostCurrent._rutinas.sendCommand(ba,"RG"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1))));
// The empty sends read the next pending reply lines, so they depend on running in this order right
// after "RG". Characters 3 to 10 of each reply hold the value.
_etp = mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
if (mostCurrent._strings.find(ba,_etp,"7=")>0) { 
mostCurrent._registry.baseValue = mostCurrent._strings.toNumber(ba,mostCurrent._strings.extract(ba,_etp,(int) (3),(int) (10)));
 };
_etp = mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
if (mostCurrent._strings.find(ba,_etp,"8=")>0) { 
mostCurrent._registry.center = mostCurrent._strings.toNumber(ba,mostCurrent._strings.extract(ba,_etp,(int) (3),(int) (10)));
 };
if (_lock_status==0) { 
_etp = mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
if (mostCurrent._strings.find(ba,_etp,"9=")>0) { 
if (mostCurrent._strings.find(ba,_etp,"9=")>0) { 
// Offset is added to the raw reading, and _sd_old keeps the result as the fallback for passes
// where the lock is bad.
mostCurrent._registry.distance = mostCurrent._strings.toNumber(ba,mostCurrent._strings.extract(ba,_etp,(int) (3),(int) (10)))+mostCurrent._registry.offset;
_sd_old = mostCurrent._registry.distance;
mostCurrent._rutinas.closeConnection(ba);
 };
mostCurrent._registry.position = mostCurrent._rutinas.readPosition(ba);
mostCurrent._registry.distanceCorrection = (int) (0);
_sd_old = mostCurrent._registry.distance;
if (mostCurrent._strings.find(ba,mostCurrent._registry._giprint_txt,"Distancia no Actualizada")>0) { 
_dialog.setStatus("");
 };
mostCurrent._rutinas.sendCommand(ba,"RG"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
 };
 }else {
mostCurrent._registry.distance = _sd_old;
_dialog.setStatus("Distancia no Actualizada...! LS:"+BA.NumberToString(_lock_status));
 };
// The lost-prism menu only opens when registry.state is 0, even if position has moved.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._registry.position-mostCurrent._rutinas.readPosition(ba))>5) { 
if (mostCurrent._registry.state==0) { 
mostCurrent._rutinas.sendCommand(ba,"PV,8=2"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
_dialog.showWarning("Prisma Perdido");
_dialog.addItem("","Buscar Ahora",(int) (400));
_dialog.addItem("","Mover ET (Cursores)",(int) (400));
_pv = _dialog.selectOption();
if (_pv==0) { 
mostCurrent._rutinas.sendCommandWithProgress(ba,"PV,3=1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (1),"Configurando ET. Espere...!");
mostCurrent._registry.state = 27;
if (true) return "";
 }else if(_pv==1) { 
_etp = mostCurrent._rutinas.sendCommand(ba,"RG,7"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
if (mostCurrent._strings.find(ba,_etp,"7=")>0) { 
mostCurrent._registry.baseValue = mostCurrent._strings.toNumber(ba,mostCurrent._strings.extract(ba,_etp,(int) (3),(int) (10)));
 };
_etv = mostCurrent._rutinas.sendCommand(ba,"RG,8"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
if (mostCurrent._strings.find(ba,_etv,"8=")>0) { 
mostCurrent._registry.center = mostCurrent._strings.toNumber(ba,mostCurrent._strings.extract(ba,_etv,(int) (3),(int) (10)));
 };
// search window limits, wrapped to the 0..400 range
_ipos = mostCurrent._registry.baseValue-mostCurrent._registry.step;
if ((_ipos<0)) { 
_ipos = 400+_ipos;};
_dpos = mostCurrent._registry.baseValue+mostCurrent._registry.step;
if ((_dpos>400)) { 
_dpos = _dpos-400;};
mostCurrent._rutinas.sendCommand(ba,"PV,15=L"+BA.NumberToString(_ipos)+"R"+BA.NumberToString(_dpos)+"T"+BA.NumberToString(mostCurrent._registry.center-mostCurrent._registry.margin)+"B"+BA.NumberToString(mostCurrent._registry.center+mostCurrent._registry.margin)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
_seguir = mostCurrent._rutinas.sendCommand(ba,"PV,13"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
_pos = mostCurrent._rutinas.readPosition(ba);
// poll the search until a result code arrives, the position moves away or key 27 is pressed
while (anywheresoftware.b4a.keywords.Common.Abs(_pos-mostCurrent._rutinas.readPosition(ba))<=30) {
if (mostCurrent._strings.find(ba,_seguir,"159")>0) { 
if (true) break;
 };
if (mostCurrent._strings.find(ba,_seguir,"158")>0) { 
if (true) break;
 };
// _key is checked before readKey runs, so a key pressed during a pass is only seen at the start of
// the next pass. That pass sends one more progress request first.
if (_key==27) { 
if (true) break;
 };
_key = mostCurrent._rutinas.readKey(ba);
_seguir = mostCurrent._rutinas.sendCommandWithProgress(ba,"",(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (30),"Buscando Prisma...");
 }
;
// Escape (27) is checked before the result codes. Pressing it skips the restore commands, so the
// instrument is left in the state the search put it in.
if (_key==27) { 
if (true) return "";
 }else if(mostCurrent._strings.find(ba,_seguir,"159")>0) { 
mostCurrent._rutinas.sendCommand(ba,"PV,8=0"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
mostCurrent._rutinas.sendCommand(ba,"PV,15=1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
mostCurrent._rutinas.sendCommand(ba,"PV,3=1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
mostCurrent._rutinas.sendCommand(ba,"TG"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
mostCurrent._registry.position = mostCurrent._rutinas.readPosition(ba);
mostCurrent._rutinas.closeConnection(ba);
_dialog.showMessage("Prima Localizado....");
if (true) return "";
 }else {
_dialog.showMessage("Primas no encontrado....");
if (true) return "";
 };
 }else if(_pv==2) { 
// _pv 2 has no matching addItem above, so this branch is only reached if selectOption returns 2 on
// its own.
mostCurrent._rutinas.sendCommand(ba,"PV,15=0"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
_dialog.selectOption();
mostCurrent._registry.position = mostCurrent._rutinas.readPosition(ba);
mostCurrent._rutinas.sendCommand(ba,"PV,3=1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
mostCurrent._rutinas.sendCommand(ba,"PV,15=1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
 };
 };
 };
return "";
}
}
