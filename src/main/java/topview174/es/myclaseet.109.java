package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();
public static boolean _act_atr = false;
public static boolean _act_visor = false;
public static boolean _act_luzguia = false;
public static int mode = 0;
public static int prismaType = 0;

public static String _stonex_r80_param(anywheresoftware.b4a.BA ba,clsdialog _myd) throws Exception{
String _res = "";
boolean _flagatr = false;
List _item_list = null;
_item_list = new List();
mostCurrent.routines.newline /*String*/  = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
mostCurrent.routines.sendCommand(ba,"%R1Q,50023,50023:"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendCommand(ba,"%R1Q,2008,2008:3,0"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
_myd.setStatus("Consultando Estado....");
_res = "";
// Current EDM mode
_res = mostCurrent.routines.queryCommand(ba,"%R1Q,2021:"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1));
// Keeps the one character two places past the first ':'. If ':' is missing, IndexOf gives -1 and
// the start is 2. A code with more than one digit, such as 10, is cut to its first digit, so the
// test for "10" below can never match.
_res = mostCurrent.fileStrings.Mid(ba,_res,(int) (mostCurrent.fileStrings.IndexOf(ba,_res,":")+3),(int) (1));
if ((_res).equals(BA.NumberToString(2))) { 
mode = (int) (1);};
if ((_res).equals(BA.NumberToString(6))) { 
mode = (int) (2);};
if ((_res).equals(BA.NumberToString(7))) { 
mode = (int) (3);};
if ((_res).equals(BA.NumberToString(10))) { 
mode = (int) (4);};
// Current prism type
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,50012,50012:"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
_res = mostCurrent.fileStrings.Mid(ba,_res,(int) (mostCurrent.fileStrings.IndexOf(ba,_res,":")+3),(int) (1));
// The reply is parsed as a number, so an empty or non-numeric character throws here and the dialog
// is never shown.
prismaType = (int) (Double.parseDouble(_res));
// ATR state; any answer other than 0 or 1 means ATR is not available
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,18006:"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
_res = mostCurrent.fileStrings.Mid(ba,_res,(int) (mostCurrent.fileStrings.IndexOf(ba,_res,":")+3),(int) (1));
_flagatr = anywheresoftware.b4a.keywords.Common.True;
// _flagatr records whether the ATR state could be read, and so whether its checkbox is offered in
// the dialog.
switch (BA.switchObjectToInt(_res,"0","1")) {
case 0: {
_act_atr = anywheresoftware.b4a.keywords.Common.False;
break; }
case 1: {
_act_atr = anywheresoftware.b4a.keywords.Common.True;
break; }
default: {
_flagatr = anywheresoftware.b4a.keywords.Common.False;
mostCurrent.routines.resetLink(ba);
_myd.showMessage("ATR No Disponible: "+_res);
_act_atr = anywheresoftware.b4a.keywords.Common.False;
 break; }
}
;
// Battery level is the second comma-separated value of the answer
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,50005,50005:"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
// Requires at least one ':' and, after it, at least two comma-separated values. Otherwise Get
// throws.
_res = BA.ObjectToString(mostCurrent.fileStrings.split(ba,_res,":").Get((int) (1)));
_item_list = mostCurrent.fileStrings.split(ba,_res,",");
// Any value below 20 beeps and warns, but configuration goes on.
if (BA.ObjectToNumber(_item_list.Get((int) (1)))<20) { 
mostCurrent.routines._sonido_nav(ba);
_myd.showMessage("Batería Baja:"+BA.ObjectToString(_item_list.Get((int) (1))));
 };
_myd.setStatus("");
_myd.setTitle("R80 Parametros");
_myd.addList(mode,"Modo EDM","Simple_Fino,Tracking_Fino,Tracking_Coarse,Promedio(3)",anywheresoftware.b4a.keywords.Common.False,(int) (0));
// The list is 1-based while the stored prism type is 0-based, so the index is shifted by one here
// and shifted back after the dialog.
_myd.addList((int) (prismaType+1),"Prima Tipo:","Prisma,Laser,Reflector,Prisma_Remoto",anywheresoftware.b4a.keywords.Common.False,(int) (0));
_myd.addNumber(mostCurrent.deviceRegistry.searchArea,"Area de Busqueda:",(double) (0),(double) (200),(int) (0));
_myd.addCheckBox(_act_visor,"¿Activar VISOR Laser?",anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False);
_myd.addCheckBox(_act_luzguia,"¿Activar  LUZ Guia?",anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False);
if ((_flagatr)==(anywheresoftware.b4a.keywords.Common.True)) { 
_myd.addCheckBox(_act_atr,"¿Activar ATR?",anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False);
 }else {
_myd.addMessage("","ATR No Disponible!",(int) (0));
 };
_myd.addNumber(mostCurrent.deviceRegistry.prismaConst,"Const.Prisma: ",(double) (0),(double) (0),(int) (0));
// Dialog cancelled
if (_myd.getResultCode()==0) { 
if (true) return "";};
// Dialog results are read by field position: 1 mode, 2 prism, 3 search area, 4 visor, 5 guide
// light, 6 ATR, 7 constant. Adding, removing or reordering an add* call above shifts these
// indexes.
mode = _myd.intResults[(int) (1)];
// Undoes the +1 used when the list was built. For example, choosing Laser (item 2) stores
// prismaType 1, and that value is sent unchanged with command 50011.
prismaType = (int) (_myd.intResults[(int) (2)]-1);
mostCurrent.deviceRegistry.searchArea /*double*/  = (double)(Double.parseDouble(_myd.TextResults[(int) (3)]));
// searchHalf is always kept at half of searchArea. For example, an area of 200 gives 100.
mostCurrent.deviceRegistry.searchHalf /*double*/  = (double)(mostCurrent.deviceRegistry.searchArea /*double*/ /(double)2);
_act_visor = _myd.boolResults[(int) (4)];
_act_luzguia = _myd.boolResults[(int) (5)];
// Without ATR there is no checkbox, so index 6 would belong to the message row. _act_atr then
// keeps the false it was given above.
if ((_flagatr)==(anywheresoftware.b4a.keywords.Common.True)) { 
_act_atr = _myd.boolResults[(int) (6)];
 };
// A non-numeric constant is ignored and the previous prismaConst is kept. The search area above
// has no such check and is parsed as it stands.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_myd.TextResults[(int) (7)])) { 
mostCurrent.deviceRegistry.prismaConst /*double*/  = (double)(Double.parseDouble(_myd.TextResults[(int) (7)]));};
_myd.setStatus("Configurando ET....");
if (_act_visor) { 
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,1004:1"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
// Set commands read the character right after ':' as the return code, where queries skip two
// places. Any value other than "0" is reported as an error.
_res = mostCurrent.fileStrings.Mid(ba,_res,(int) (mostCurrent.fileStrings.IndexOf(ba,_res,":")+1),(int) (1));
if ((_res).equals(BA.NumberToString(0)) == false) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error Activando VISOR:"+_res+mostCurrent.fileStrings.terminator /*String*/ +_res),BA.ObjectToCharSequence("Visor Laser"),ba);};
 }else {
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,1004:0"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
_res = mostCurrent.fileStrings.Mid(ba,_res,(int) (mostCurrent.fileStrings.IndexOf(ba,_res,":")+1),(int) (1));
if ((_res).equals(BA.NumberToString(0)) == false) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error DesActivando VISOR:"+_res+mostCurrent.fileStrings.terminator /*String*/ +_res),BA.ObjectToCharSequence("Visor Laser"),ba);};
 };
if (_act_luzguia) { 
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,1059:3"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
 }else {
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,1059:0"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
 };
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,50011,50011:"+BA.NumberToString(prismaType)+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
_res = mostCurrent.fileStrings.Mid(ba,_res,(int) (mostCurrent.fileStrings.IndexOf(ba,_res,":")+1),(int) (1));
if ((_res).equals(BA.NumberToString(0)) == false) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error Definiendo Tipo de Prisma:"+_res+mostCurrent.fileStrings.terminator /*String*/ +_res),BA.ObjectToCharSequence("Tipo de Prisma"),ba);};
// switchObjectToInt maps modes 1..4 to cases 0..3. Mode 0, which remains when no known EDM code
// was read, sends no EDM command.
switch (BA.switchObjectToInt(mode,(int) (1),(int) (2),(int) (3),(int) (4))) {
case 0: {
// Simple_Fino
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,2020,2020:2"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
 break; }
case 1: {
// Tracking_Fino
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,2020,2020:6"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
 break; }
case 2: {
// Tracking_Coarse
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,2020,2020:7"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
 break; }
case 3: {
// Promedio(3)
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,50015,50015:3"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,2020,2020:10,5"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
 break; }
}
;
if (_act_atr) { 
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,18005:1"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
_res = mostCurrent.fileStrings.Mid(ba,_res,(int) (mostCurrent.fileStrings.IndexOf(ba,_res,":")+1),(int) (1));
if ((_res).equals(BA.NumberToString(0)) == false) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error Activando ATR:"+_res+mostCurrent.fileStrings.terminator /*String*/ +_res),BA.ObjectToCharSequence("ATR"),ba);};
 }else {
// Deactivating ATR does not check the reply, unlike activating it.
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,18005:0"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
 };
_myd.setStatus("");
return "";
}
}
