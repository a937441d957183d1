package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();

public static int _et_nlect = 0;
public static boolean _et_cc = false;
public static boolean _act_atr = false;
public static boolean _act_lock = false;
public static boolean _act_visor = false;
public static boolean _act_buscarp = false;
public static int _selectorbase = 0;
public static int _selectormode = 0;
public static int _prima_idx = 0;

/**
 * Reads the instrument's current state, lets the user edit it in a dialog, then writes the chosen
 * settings back. It returns "" on every path, including cancel.
 */
public static String  _leica_ts30_param(BA _ba, clsdialog _dlg) throws Exception{
int _res = 0;
int _atravail = 0;
int _lockavail = 0;
String _modelo = "";
String _operador = "";
String _gdim = "";
String _gcen = "";
String _reply = "";
String _code = "";
String _hz = "";
String _v = "";
List _modo = new List();
// The order must match the "Modo EDM" selector text, because the chosen mode is looked up here by
// position.
_modo.Initialize2(Common.ArrayToList(new String[]{"IR Standard Reflector Tape","IR Standard","IR Fast","LO Standard","RL Standard","Standard repeated measurement","IR Tacking","RL Tracking","Fast repeated measurement","IR Average","RL Average","LO Average","IR Precise","IR Precise Reflector Tape"}));
_dlg.SetStatus("Consultando Estado....");
_modelo = myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,2021,2021:"+s._terminator,(int) (1));
// Only the single character three places after the first colon is parsed. A reply without a digit
// there makes parseDouble throw.
_selectormode = (int) (Double.parseDouble(myclaseet.mostCurrent._fileinstance._substring(_ba,_modelo,(int) (myclaseet.mostCurrent._fileinstance._instrstr(_ba,_modelo,":")+3),(int) (1))));
// For these stored mode indices, prism search before measuring is switched off.
if (_selectormode==5 || _selectormode==8 || _selectormode==11) { 
_act_buscarp = false;
};
_operador = myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,17009,17009:"+s._terminator,(int) (1));
_prima_idx = (int) (Double.parseDouble(myclaseet.mostCurrent._fileinstance._substring(_ba,_operador,(int) (myclaseet.mostCurrent._fileinstance._instrstr(_ba,_operador,":")+3),(int) (1))));
_gdim = myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,1058,1058:"+s._terminator,(int) (1));
_selectorbase = (int) (Double.parseDouble(myclaseet.mostCurrent._fileinstance._substring(_ba,_gdim,(int) (myclaseet.mostCurrent._fileinstance._instrstr(_ba,_gdim,":")+3),(int) (1))));
_gcen = myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,18006,18006:"+s._terminator,(int) (1));
_gcen = myclaseet.mostCurrent._fileinstance._substring(_ba,_gcen,(int) (myclaseet.mostCurrent._fileinstance._instrstr(_ba,_gcen,":")+3),(int) (1));
// "0" means ATR is present but off, and "1" means present and on. Any other reply closes the
// session and hides the ATR checkbox.
if ((_gcen).equals("0")) { 
_act_atr = false;
_atravail = 1;
 }else if(!_gcen.equals("1")) { 
myclaseet.mostCurrent._rutinashelper._closesession(_ba);
_dlg.ShowMessage("ATR No Disponible: "+_gcen);
_act_atr = false;
_atravail = 0;
 }else {
_act_atr = true;
_atravail = 1;
 };
// This follows the same three-way rule as the ATR check above, applied to LOCK.
_gcen = myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,6021,6021:"+s._terminator,(int) (1));
_gcen = myclaseet.mostCurrent._fileinstance._substring(_ba,_gcen,(int) (myclaseet.mostCurrent._fileinstance._instrstr(_ba,_gcen,":")+3),(int) (1));
if ((_gcen).equals("0")) { 
_act_lock = false;
_lockavail = 1;
 }else if(!_gcen.equals("1")) { 
myclaseet.mostCurrent._rutinashelper._closesession(_ba);
_dlg.ShowMessage("GeoCom Robotics No Disponible: "+_gcen);
_act_lock = false;
_lockavail = 0;
 }else {
_act_lock = true;
_lockavail = 1;
 };
_dlg.SetStatus("");
// a negative result applies the values and shows the dialog again, a positive one applies them and goes on
while (_res != 99) {
_dlg.setTitle("TS30 Parametros");
// Stored indices are zero-based and the selector is one-based, so they are shifted by 1 in and
// out.
_dlg.addSelector((int) (_selectormode+1),"Modo EDM","IR Standard Reflector Tape,IR Standard,IR Fast,LO Standard,RL Standard,Standard repeated measurement,IR Tacking,RL Tracking,Fast repeated measurement,IR Average,RL Average,LO Average,IR Precise,IR Precise Reflector Tape",false,(int) (0));
_dlg.addSelector((int) (_prima_idx+1),"Prima Tipo:","Circular,Mini_Prisma,Reflector_Tape,Prisma_360º,USER1(no para TPS1200),USER2(no para TPS1200),USER3(no para TPS1200),360º_Mini,Mini_Zero,USER4,HDS_Tape,GRZ121_360º,MPR122_260º",false,(int) (0));
_dlg.addNumberInput(myclaseet.mostCurrent._deviceregistry._searcharea,"Area Hzº Busqueda:",(double) (0),(double) (200),(int) (0));
_dlg.addNumberInput((double) (_et_nlect),"N. de Lecturas:",(double) (1),(double) (20),(int) (0));
_dlg.addCheckbox(_et_cc,"¿Con Vuelta de Campana?",Common.Colors.Red,false);
// The control positions in the results arrays stay fixed because a note always takes the place of
// a missing checkbox.
if (_atravail==1) { 
_dlg.addCheckbox(_act_atr,"¿Activar ATR?",Common.Colors.Red,false);
 }else {
_dlg.addNote("","ATR No Disponible!",(int) (0));
 };
if (_lockavail==1) { 
_dlg.addCheckbox(_act_lock,"¿Activar LOCK?",Common.Colors.Red,false);
 }else {
_dlg.addNote("","LOCK No Disponible!",(int) (0));
 };
_dlg.addCheckbox(_act_buscarp,"¿Buscar Prisma antes de Medir?",Common.Colors.Red,false);
_dlg.addCheckbox(_act_visor,"¿Activar VISOR Laser?",Common.Colors.Red,false);
_dlg.addSelector((int) (_selectorbase+1),"Nivel LUZ Guia:","0,1,2,3",false,(int) (0));
// A result of 0 cancels and returns with no settings sent to the instrument.
_res = _dlg.showDialog();
if (_res==0) { 
if (true) return "";
 };
_selectormode = _dlg.selectorResults[(int) (1)];
// reflectorless modes cannot use ATR or LOCK
if (myclaseet.mostCurrent._fileinstance._instrstr(_ba,BA.ObjectToString(_modo.Get((int) (_selectormode-1))),"RL")>0) { 
_act_atr = false;
_act_lock = false;
 };
// This converts back to the zero-based index sent with the prism-type command.
_prima_idx = (int) (_dlg.selectorResults[(int) (2)]-1);
myclaseet.mostCurrent._deviceregistry._searcharea = Double.parseDouble(_dlg.numberResults[(int) (3)]);
// Half of the horizontal search area is used as the vertical area in the search window below.
myclaseet.mostCurrent._deviceregistry._searchareahalf = myclaseet.mostCurrent._deviceregistry._searcharea/2.0;
_et_nlect = (int) (Double.parseDouble(_dlg.numberResults[(int) (4)]));
_et_cc = _dlg.checkResults[(int) (5)];
// An unavailable feature keeps the value set during the query.
if (_atravail==1) { 
_act_atr = _dlg.checkResults[(int) (6)];
 };
if (_lockavail==1) { 
_act_lock = _dlg.checkResults[(int) (7)];
 };
_act_buscarp = _dlg.checkResults[(int) (8)];
_act_visor = _dlg.checkResults[(int) (9)];
_selectorbase = (int) (_dlg.selectorResults[(int) (10)]-1);
if (_res>0) { 
if (true) break;
 };
}
// Settings are sent only after the dialog loop exits with a positive result.
_dlg.SetStatus("Configurando ET....");
if (_act_visor) { 
_reply = myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,1004,1004:1"+s._terminator,(int) (1));
// The status code is the single character right after the first colon, so "0" is success and only
// the first digit of a longer code is seen.
_code = myclaseet.mostCurrent._fileinstance._substring(_ba,_reply,(int) (myclaseet.mostCurrent._fileinstance._instrstr(_ba,_reply,":")+1),(int) (1));
if (!_code.equals("0")) { 
Common.Msgbox(BA.ObjectToCharSequence("Error Activando VISOR:"+_code+s._terminator+_code),BA.ObjectToCharSequence(""),_ba);
 };
 }else {
_reply = myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,1004,1004:0"+s._terminator,(int) (1));
_code = myclaseet.mostCurrent._fileinstance._substring(_ba,_reply,(int) (myclaseet.mostCurrent._fileinstance._instrstr(_ba,_reply,":")+1),(int) (1));
if (!_code.equals("0")) { 
Common.Msgbox(BA.ObjectToCharSequence("Error DesActivando VISOR:"+_code+s._terminator+_code),BA.ObjectToCharSequence(""),_ba);
 };
 };
// This reply is not checked.
myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,1059,1059:"+BA.NumberToString(_selectorbase)+s._terminator,(int) (1));
if (_act_atr) { 
_reply = myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,18005,18005:1"+s._terminator,(int) (1));
_code = myclaseet.mostCurrent._fileinstance._substring(_ba,_reply,(int) (myclaseet.mostCurrent._fileinstance._instrstr(_ba,_reply,":")+1),(int) (1));
if (!_code.equals("0")) { 
Common.Msgbox(BA.ObjectToCharSequence("Error Activando ATR:"+_code+s._terminator+_code),BA.ObjectToCharSequence(""),_ba);
 };
 }else {
myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,18005:0"+s._terminator,(int) (1));
 };
if (_act_lock) { 
// LOCK setup runs in order: first the preparatory commands, then the search window, then lock on.
// The search commands wait up to 60 s and 10 s.
myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,9048,9048:0"+s._terminator,(int) (1));
myclaseet.mostCurrent._rutinashelper._sendcommandwait(_ba,"%R1Q,9051,9051:1,1"+s._terminator,(int) (1),true,(int) (60),"Buscando ET(PS)....");
// search area from gon to radians
_hz = myclaseet.mostCurrent._fileinstance._formatnumber(_ba,myclaseet.mostCurrent._deviceregistry._searcharea*Math.PI/200.0,(int) (4),(int) (15));
// For example, 200 gon gives about 3.1416 rad for Hz and 1.5708 rad for V, formatted with at least
// 4 decimals.
_v = myclaseet.mostCurrent._fileinstance._formatnumber(_ba,myclaseet.mostCurrent._deviceregistry._searchareahalf*Math.PI/200.0,(int) (4),(int) (15));
myclaseet.mostCurrent._rutinashelper._sendcommandwait(_ba,"%R1Q,9037,9037:"+_hz+","+_v+",0"+s._terminator,(int) (1),true,(int) (10),"");
myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,18007,18007:1"+s._terminator,(int) (1));
_reply = myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,9013,9013:"+s._terminator,(int) (1));
_code = myclaseet.mostCurrent._fileinstance._substring(_ba,_reply,(int) (myclaseet.mostCurrent._fileinstance._instrstr(_ba,_reply,":")+1),(int) (1));
if (!_code.equals("0")) { 
Common.Msgbox(BA.ObjectToCharSequence("Error Activando LOCK:"+_code+s._terminator+_code),BA.ObjectToCharSequence(""),_ba);
 }else {
// Once lock succeeds, the separate prism search before each measurement is disabled.
_act_buscarp = false;
 };
 }else {
myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,18007,18007:0"+s._terminator,(int) (1));
 };
// The prism type and EDM mode are sent last, after ATR and LOCK. Errors are reported but do not
// stop the remaining commands.
_reply = myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,17008,17008:"+BA.NumberToString(_prima_idx)+s._terminator,(int) (1));
_code = myclaseet.mostCurrent._fileinstance._substring(_ba,_reply,(int) (myclaseet.mostCurrent._fileinstance._instrstr(_ba,_reply,":")+1),(int) (1));
if (!_code.equals("0")) { 
Common.Msgbox(BA.ObjectToCharSequence("Error Definiendo Tipo de Prisma:"+_code+s._terminator+_code),BA.ObjectToCharSequence("Atención...!"),_ba);
 };
_reply = myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,2020,2020:"+BA.NumberToString(_selectormode)+s._terminator,(int) (1));
_code = myclaseet.mostCurrent._fileinstance._substring(_ba,_reply,(int) (myclaseet.mostCurrent._fileinstance._instrstr(_ba,_reply,":")+1),(int) (1));
if (!_code.equals("0")) { 
Common.Msgbox(BA.ObjectToCharSequence("Error Definiendo EDM:"+_code+s._terminator+_code),BA.ObjectToCharSequence(""),_ba);
 };
_dlg.SetStatus("");
return "";
}
}
