package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;

//ET Class
public class myclaseet
{
	/**
	 * Single shared instance, so the routines, strings and registry referenced below are common to
	 * every call.
	 */
	private static myclaseet mostCurrent = new myclaseet();

/**
 * These statics keep the last choices between calls and seed the next dialog.
 */
public static boolean _act_lock = false;
public static int nivelLuzGuia = 0;
public static int _prisma_id = 0; //prisma id
public static int _tipo_medida = 0; //EDM mode
public static int _tipo_reflector = 0; //tipo de reflector

public static String  _trimble_param(BA ba, topview174.es.clsdialog dialog)throws Exception{
//Parameters
//Ajustes de Medicion
int result;
int param;

// Sent before the probe so the station is in configuration mode before any PV command.
mostCurrent.routines.sendCommand(ba,mostCurrent.fileStrings.configCommand,1,true,1, "Configurando ET. Espere...!");
// No reply to the full query: fall back to the reduced dialog
if (mostCurrent.routines.sendCommand(ba,"PV,3=0"+BA.ObjectToString(Common.Chr((int) ( 4 ))),1,true,1, "Configurando ET. Espere...!").equals("-54")){
// After a -54 reply the link is reset and configuration mode is re-entered before the reduced
// dialog.
mostCurrent.routines.disconnect(ba);

mostCurrent.routines.sendCommand(ba,mostCurrent.fileStrings.configCommand,1,true,1, "Configurando ET. Espere...!");
result=0;
param=1;
}else {
result=0;
param=2;
}
// No branch sets 99, so the loop ends through the returns; it repeats only after a leveling
// calibration.
while (result!=99) {
if (param==1) {
dialog.setTitle("Parámetros");

// Stored values are 0-based and the picker is 1-based, hence the +1 here and the -1 on read-back.
dialog.addListPicker(_tipo_medida+1,"Medición: ","Standard,Tracking,FTRK,FSTD",false,0);

// Height is kept in metres and shown in millimetres, for example 1.5 m shows as 1500.
dialog.addField(mostCurrent.deviceRegistry.prismaHeight*1000.0,"C.Prisma(mm):",-99.0,0.0,0);

dialog.addButton("","Ajustar Nivelación",400);

result=dialog.show();
if (result==0) {
return "";
}
// The measurement mode is saved and sent before the leveling check, so it applies even when
// calibrating.
_tipo_medida=dialog.results[1]-1;

// Non-numeric input keeps the previous height.
if (Common.IsNumber(dialog.texts[2])) {
mostCurrent.deviceRegistry.prismaHeight=mostCurrent.fileStrings.toDouble(ba,dialog.texts[2])/1000.0;
}
// An error reply here is ignored.
mostCurrent.routines.sendCommand(ba,"PG,3="+BA.NumberToString(_tipo_medida)+mostCurrent.fileStrings.configCommand,1,true,5, "Configurando ET. Espere...!");

// Leveling adjustment requested: calibrate the compensator and show the dialog again
if (result==3) {
String _reply="";

mostCurrent.routines.sendCommand(ba,"PV,20"+mostCurrent.fileStrings.configCommand,1,true,1, "Calibrando Compensador. Espere...!");

// An empty command only waits up to 30 for the calibration reply.
_reply=mostCurrent.routines.sendCommand(ba,"",1,true,30, "Calibrando Compensador. Espere...!");

if (mostCurrent.fileStrings.indexOf(ba,_reply,"233")>0) {
mostCurrent.routines.disconnect(ba);

Common.Msgbox(BA.ObjectToCharSequence("E.T. Desnivelada!"),BA.ObjectToCharSequence("Atención...!"),ba);
}
continue;
}
return "";
}
if (param==2) {
// Each pass re-checks the link; with no reply it sets commState to 27 and gives up.
if (mostCurrent.routines.sendCommand(ba,"RG,32"+BA.ObjectToString(Common.Chr((int) ( 4 ))),1,true,5, "Configurando ET. Espere...!").equals("-54")) {
mostCurrent.routines.disconnect(ba);

dialog.showMessage("No hay Comunicación...!");
mostCurrent.deviceRegistry.commState=27;
return "";
}
dialog.setTitle("Parámetros");

dialog.addListPicker(_tipo_medida+1,"Medición: ","Standard,Tracking,FTRK,FSTD",false,0);

// The reflector value maps directly to the picker position, with no +1 or -1 offset.
dialog.addListPicker(_tipo_reflector,"Reflector: ","Prisma Circular,Prisma 360º,Diana(Laser)",false,0);

dialog.addListPicker(_prisma_id+1,"ID Prisma (4): ","0,1,2,3,4,5,6,7,8,9",false,0);

dialog.addListPicker(nivelLuzGuia+1,"Nivel LUZ Guia:","0,1,2",false,0);

dialog.addField(mostCurrent.deviceRegistry.prismaHeight*1000.0,"C.Prisma(mm):",-99.0,0.0,0);

dialog.addTextInput(BA.NumberToString(mostCurrent.deviceRegistry.searchHorizontal),"Busq. H.(gra.):",0);

dialog.addTextInput(BA.NumberToString(mostCurrent.deviceRegistry.searchVertical),"Busq. V.(gra.):",0);

dialog.addCheckBox(_act_lock,"¿Activar Auto_LOCK?",Colors.Red,false);

dialog.addButton("","Ajustar Nivelación",400);

result=dialog.show();
if (result==0) {
return "";
}
_tipo_medida=dialog.results[1]-1;

_tipo_reflector=dialog.results[2];

_prisma_id=dialog.results[3]-1;

nivelLuzGuia=dialog.results[4]-1;

if (Common.IsNumber(dialog.texts[5])) {
mostCurrent.deviceRegistry.prismaHeight=mostCurrent.fileStrings.toDouble(ba,dialog.texts[5])/1000.0;
}
if (Common.IsNumber(dialog.texts[6])) {
mostCurrent.deviceRegistry.searchHorizontal=mostCurrent.fileStrings.toDouble(ba,dialog.texts[6]);
}
if (Common.IsNumber(dialog.texts[7])) {
mostCurrent.deviceRegistry.searchVertical=mostCurrent.fileStrings.toDouble(ba,dialog.texts[7]);
}
_act_lock=dialog.checked[8];

// Only this first write is checked for -54; the other PV writes go out unchecked.
if (mostCurrent.routines.sendCommand(ba,"PV,3="+BA.NumberToString(_tipo_medida)+BA.ObjectToString(Common.Chr((int) ( 4 ))),1,true,1, "Configurando ET. Espere...!").equals("-54")) {
mostCurrent.routines.disconnect(ba);
Common.Msgbox(BA.ObjectToCharSequence("No hay Comunicación...!"),BA.ObjectToCharSequence("Atención..."),ba);

mostCurrent.deviceRegistry.commState=27;
return "";
}
mostCurrent.routines.sendCommand(ba,"PV,4="+BA.NumberToString(_tipo_reflector)+BA.ObjectToString(Common.Chr((int) ( 4 ))),1,true,1, "Configurando ET. Espere...!");

mostCurrent.routines.sendCommand(ba,"PV,31="+BA.NumberToString(_prisma_id)+BA.ObjectToString(Common.Chr((int) ( 4 ))),1,true,1, "Configurando ET. Espere...!");

mostCurrent.routines.sendCommand(ba,"PV,8="+BA.NumberToString(nivelLuzGuia)+BA.ObjectToString(Common.Chr((int) ( 4 ))),1,true,1, "Configurando ET. Espere...!");

if (_act_lock) {
mostCurrent.routines.sendCommand(ba,"PV,15=1"+BA.ObjectToString(Common.Chr((int) ( 4 ))),1,true,1, "Configurando ET. Espere...!");
}else {
mostCurrent.routines.sendCommand(ba,"PV,15=0"+BA.ObjectToString(Common.Chr((int) ( 4 ))),1,true,1, "Configurando ET. Espere...!");
}
// Leveling adjustment requested: calibrate the compensator and show the dialog again
if (result!=9) {
return "";
}
// Reached only when result is 9; the loop then shows the dialog again.
mostCurrent.routines.sendCommand(ba,"PV,20"+BA.ObjectToString(Common.Chr((int) ( 4 ))),1,true,1, "Calibrando Compensador. Espere...!");

String _reply3=mostCurrent.routines.sendCommand(ba,"",1,true,30, "Calibrando Compensador. Espere...!");

if (mostCurrent.fileStrings.indexOf(ba,_reply3,"233")>0) {
mostCurrent.routines.disconnect(ba);

Common.Msgbox(BA.ObjectToCharSequence("E.T. Desnivelada!"),BA.ObjectToCharSequence("Atención...!"),ba);
}
}
}
return "";
}
}
