package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public double _azimut_ref = 0;
public PanelWrapper _panel_joystick = null;
public LabelWrapper _lbl_bateria = null;
public String  _cmd_buscar_click() throws Exception{
int _instrumento = ini._state;
int _tecla = 0;
if (_instrumento == 8) {
 // search window in gons, wrapped into 0..400
 double _diferencia = ini._anguloh - ini._rangoh;
 // Subtracting the range can go below zero; adding 400 wraps it, e.g. anguloh 10, rangoh 30 gives
 // -20, so hmin is 380.
 double _hmin = _diferencia < 0.0 ? _diferencia + 400.0 : _diferencia;
 double _suma = ini._anguloh + ini._rangoh;
 // Adding the range can pass 400; e.g. anguloh 390, rangoh 30 gives 420, so hmax is 20. After
 // wrapping, hmin can be greater than hmax.
 double _hmax = _suma > 400.0 ? _suma - 400.0 : _suma;
 rutinas.sendCommand(ba,"PV,15=L" + BA.NumberToString(_hmin) + "R" + BA.NumberToString(_hmax) + "T"
   + BA.NumberToString(ini._angulov - ini._rangov)
   + "B"
   + BA.NumberToString(ini._angulov + ini._rangov)
   + BA.ObjectToString(Common.Chr(4)), 1);
 String _resultado = rutinas.sendCommand(ba,"PV,13" + BA.ObjectToString(Common.Chr(4)), 1);
 double _inicio = rutinas.readAngle(ba);
 // wait until timeout, a reply code or the escape key
 while (!(Common.Abs(_inicio - rutinas.readAngle(ba)) > 30.0)
   && s.inStr(ba,_resultado,"159") <= 0
   && s.inStr(ba,_resultado,"158") <= 0 && _tecla != 27) {
 _tecla = rutinas.readKey(ba);
 _resultado = rutinas.sendAndWait(ba,"",1,true,30,"Buscando Prisma...");
 }
 if (_tecla == 27) {
 return "";
 }
 // Reply 159 counts as found. A 158 reply or a turn past 30 gons falls through to the not-found
 // message.
 if (s.inStr(ba,_resultado,"159") > 0) {
 rutinas.sendCommand(ba,"PV,8=0" + BA.ObjectToString(Common.Chr(4)), 1);
 rutinas.notifyFound(ba);
 _showmessage("Prima Localizado....");
 // Setting lastkey to 27 after a hit ends the search the same way the escape key does.
 ini._lastkey = 27;
 return "";
 }
 _showmessage("Prima no encontrado....");
 return "";
}
if (ini._state==1 && ini._range<=3) { 
_showstatus("Activando la Busqueda...");
rutinas.sendCommand(ba,myclaseetrob.rcmd_set_search_mode(ba,8),1);
// The joystick stays disabled while the search turns the instrument, and it is enabled again only
// after the loop.
_panel_joystick.setEnabled(anywheresoftware.b4a.keywords.Common.False);
double _azimut = rutinas.readAngle(ba);
String _estado = "";
while (!(anywheresoftware.b4a.keywords.Common.Abs((rutinas.readAngle(ba)-_azimut))>30.0)) {
rutinas.sendCommand(ba,"C50070"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(3))+s.terminator,1);
String _tkey = rutinas.sendCommand(ba,"",1);
// A Q+ reply ends the loop only after the instrument has turned more than 5 gons, so a hit right
// at the start is ignored.
if (s.mid(ba,_tkey,1,2).equals("Q+")) { 
if (anywheresoftware.b4a.keywords.Common.Abs((rutinas.readAngle(ba)-_azimut))>5.0) { 
break;
 }
 }else if(s.mid(ba,_tkey,2,1).equals("0")) { 
_estado = "Estado: En Espera...";
}else if(s.mid(ba,_tkey,2,1).equals("1")) { 
// Tracking state 1 ends the loop once more than 5 gons have been turned. The status is set before
// the break so the later check can see tracking.
if (anywheresoftware.b4a.keywords.Common.Abs((rutinas.readAngle(ba)-_azimut))>5.0) { 
_estado = "Estado: Seguiendo...";
break;
 }
_estado = "Estado: Seguiendo...";
 }else if(s.mid(ba,_tkey,2,1).equals("2")) { 
_estado = "Estado: Buscando...";
 }else if(s.mid(ba,_tkey,2,1).equals("3")) { 
_estado = "Estado: Wait Mode...";
 }else if(s.mid(ba,_tkey,2,1).equals("4")) { 
_estado = "Estado: Girando(T13)...";
 }else if(s.mid(ba,_tkey,2,1).equals("5")) { 
_estado = "Estado: Girando(T10,T20)...";
 }else if(s.mid(ba,_tkey,2,1).equals("6")) { 
_estado = "Estado: Auto Collimating(T40)...";
 }
_lbl_bateria.setText(BA.ObjectToCharSequence(_estado));
_showstatus(_estado);
 }
_panel_joystick.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// A zero azimut_ref means no reference azimuth, so none is applied.
if (_azimut_ref!=0) { 
_showmessage("Imponiendo Azimut. Espere...");
myclaseet.applyAzimuth(ba,this);
 }
if (_estado.equals("Estado: Seguiendo...")) { 
_showstatus("");
ini._lastkey = 27;
return "";
 }
// If the loop stopped before a 30-gon turn, the search ended early and counts as done. Only a full
// 30-gon turn goes on to finishsearch.
if (anywheresoftware.b4a.keywords.Common.Abs((rutinas.readAngle(ba)-_azimut))<30.0) { 
_showstatus("");
ini._lastkey = 27;
return "";
 }
_finishsearch();
 }else if((ini._state==1 && ini._range>4) || ini._state==5) { 
double _azimut = rutinas.readAngle(ba);
rutinas._inoutxt_acknak(ba,"*ST0"+s.terminator,1,anywheresoftware.b4a.keywords.Common.True,1,"Buscando Prisma...");
String _resultado = rutinas._inoutxt_acknak(ba,"*TBON"+s.terminator,1,anywheresoftware.b4a.keywords.Common.True,1,"Buscando Prisma...");
while (!(anywheresoftware.b4a.keywords.Common.Abs((_azimut-rutinas.readAngle(ba)))>30.0)
  && s.inStr(ba,_resultado,"OK")<=0
  && s.inStr(ba,_resultado,"E575")<=0
  && ini._lastkey!=27) {
_resultado = rutinas._inoutxt_acknak(ba,"",1,anywheresoftware.b4a.keywords.Common.True,30,"Buscando Prisma...");
 }
if (ini._lastkey==27) { 
return "";
 }
_showstatus("");
if (s.inStr(ba,_resultado,"OK")>0) { 
rutinas._sleep(ba,500L);
rutinas.displayMessage(ba,"Prima Encontrado....");
rutinas._sleep(ba,500L);
rutinas._inoutxt_acknak(ba,"*GLOFF"+s.terminator,1,anywheresoftware.b4a.keywords.Common.False,1,"");
// ST1 is sent only after a hit. A miss sends ST0 again.
rutinas._inoutxt_acknak(ba,"*ST1"+s.terminator,1,anywheresoftware.b4a.keywords.Common.False,1,"");
ini._lastkey = 27;
rutinas._sleep(ba,500L);
rutinas.displayMessage(ba,"");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Primas no encontrado...."),BA.ObjectToCharSequence("Atenci\u00f3n..."),ba);
rutinas._inoutxt_acknak(ba,"*ST0"+s.terminator,1,anywheresoftware.b4a.keywords.Common.True,1,"Buscando Prisma...");
 }
 }else if(ini._state==3) { 
_showstatus("Buscando ET. Espere...");
rutinas.sendCommand(ba,"%R1Q,6002,6002:2"+s.terminator,1);
rutinas.sendCommand(ba,"%R1Q,2152,2152:"+s.terminator,1);
rutinas.sendCommand(ba,"%R1Q,2008,2008:3,1"+s.terminator,1);
rutinas.sendCommand(ba,"%R1Q,18005,18005:1"+s.terminator,1);
// search window converted from gons to radians
String _respuesta = rutinas.sendCommand(ba,"%R1Q,9037,9037:"
  + s.formatNumber(ba,ini._rangoh * 3.141592653589793 / 200.0,4,15) + ","
  + s.formatNumber(ba,ini._rangov * 3.141592653589793 / 200.0,4,15) + ",0"
  + s.terminator,1);
double _inicio = rutinas.readAngle(ba);
while (!(anywheresoftware.b4a.keywords.Common.Abs((rutinas.readAngle(ba)-_inicio))>20.0)
  && s.inStr(ba,_respuesta,"%R1P,0,9037:")<=0) {
_showstatus("Buscando Prisma...!");
_respuesta = rutinas.sendCommand(ba,"",1);
 }
rutinas.sendCommand(ba,"%R1Q,18007,18007:1"+s.terminator,1);
rutinas.sendCommand(ba,"%R1Q,9013,9013:"+s.terminator,1);
_showstatus("Siguiendo ET. Espere...");
rutinas.sendCommand(ba,"%R1Q,1004,1004:0"+s.terminator,1);
rutinas.sendCommand(ba,"%R1Q,1059,1059:0"+s.terminator,1);
ini._lastkey = 27;
 }else if(ini._state>=9) { 
new List();
String _respuesta = rutinas.sendCommand(ba,"%R1Q,2107,2107:0"+s.terminator,1);
// The reply is split at ':' and the values after it at ','. The second and third fields are taken
// as the vertical and horizontal angles.
String _valores = BA.ObjectToString(s.split(ba,_respuesta,":").Get(1));
List _partes = s.split(ba,_valores,",");
String _vertical = BA.ObjectToString(_partes.Get(1));
String _horizontal = BA.ObjectToString(_partes.Get(2));
// radians to gons
ini._angulov = s.val(ba,_vertical) * 200.0 / 3.141592653589793;
ini._anguloh = s.val(ba,_horizontal) * 200.0 / 3.141592653589793;
// A vertical angle over 200 gons means the reading was taken in the second face. Both angles are
// mirrored, e.g. V 300 becomes 100 and H 50 becomes 250 after the +400 wrap.
if (ini._angulov > 200.0) { 
ini._angulov = 400.0 - ini._angulov;
ini._anguloh -= 200.0;
if (ini._anguloh < 0.0) { 
ini._anguloh += 400.0;
 }
 }
_showstatus("Buscando Prisma...");
rutinas.sendAndWait(ba,"%R1Q,18007,18007:1"+s.terminator,1,true,5,"Activando Lock Mode!");
// The raw horizontal value, still in radians, is sent twice as this command's arguments.
rutinas.sendAndWait(ba,"%R1Q,9029,9029:"+_horizontal+","+_horizontal+",0"+s.terminator,1,true,30,"Buscando. Espere...!");
if (myclaseet.instrumentModel <= 2) { 
rutinas.sendAndWait(ba,"%R1Q,2020,2020:6"+s.terminator,1,false,2,"");
rutinas.sendCommandOnly(ba,"%R1Q,50022,50022:3"+s.terminator);
 }else {
rutinas.sendAndWait(ba,"%R1Q,2020,2020:7"+s.terminator,1,false,2,"");
rutinas.sendCommandOnly(ba,"%R1Q,50022,50022:1"+s.terminator);
 }
ini._searchstart = rutinas.readAngle(ba);
ini._lastkey = 27;
 }
_showstatus("");
return "";
}
}
