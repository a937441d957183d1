package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();
public static int _tipo_reflector = 0;
/**
 * Shows a two-option dialog, then pushes the chosen measurement type and reflector to the
 * instrument; each setting is reported in the status line or, if its reply lacks "006", aborts and
 * shows an error.
 */
public static String _topcon_param(BA ba,clsdialog _app) throws Exception{
String _lsrec;
_app.setTitle("Parámetros");
_app.addOption(mostCurrent.deviceRegistry.MeasurementType,"Tipo de Medición:","Ràpida,Fina",false,0);
// The reflector index is stored zero-based but the dialog option is one-based, so 0 (Prisma) is
// shown as 1.
_app.addOption((int) (_tipo_reflector+1),"Reflector: ","Prisma,Laser,Diana",false,0);
if (_app.getCount()>=1) { 
mostCurrent.deviceRegistry.MeasurementType = _app.values[(int) (1)];
_tipo_reflector = _app.values[(int) (2)]-1;
// each command is the code, ETX (Chr 3) and the suffix
if (mostCurrent.deviceRegistry.MeasurementType==2) {
_lsrec = mostCurrent.rutinas.send_command(ba,"Z34093"+BA.ObjectToString(Common.Chr((int) (3)))+mostCurrent.fileStrings.suffix,0);
mostCurrent.rutinas.Sleep(ba,(long) (200));
}else if (mostCurrent.deviceRegistry.MeasurementType<=1) {
_lsrec = mostCurrent.rutinas.send_command(ba,"Z32091"+BA.ObjectToString(Common.Chr((int) (3)))+mostCurrent.fileStrings.suffix,0);
mostCurrent.rutinas.Sleep(ba,(long) (200));
}else {
_lsrec = "";
}
if (mostCurrent.fileStrings.compare(ba,_lsrec,"006")>0) { 
_app.showStatus("Tipo de Medición Impuesto...");
 }else {
mostCurrent.rutinas.abort(ba);
_app.showMessage("Imposible Modificar Tipo de Medición...!");
 };
// A reflector value outside 0 to 2 sends nothing and rechecks the previous reply.
switch (BA.switchObjectToInt(_tipo_reflector,(int) (0),(int) (1),(int) (2))) {
case 0: {
_lsrec = mostCurrent.rutinas.send_command(ba,"ZB0040"+BA.ObjectToString(Common.Chr((int) (3)))+mostCurrent.fileStrings.suffix,0);
 break; }
case 1: {
_lsrec = mostCurrent.rutinas.send_command(ba,"ZB1041"+BA.ObjectToString(Common.Chr((int) (3)))+mostCurrent.fileStrings.suffix,0);
 break; }
case 2: {
_lsrec = mostCurrent.rutinas.send_command(ba,"ZB3043"+BA.ObjectToString(Common.Chr((int) (3)))+mostCurrent.fileStrings.suffix,0);
 break; }
}
;
if (mostCurrent.fileStrings.compare(ba,_lsrec,"006")>0) { 
_app.showStatus("Tipo de Reflector Impuesto...");
 }else {
mostCurrent.rutinas.abort(ba);
_app.showMessage("Imposible Modificar Reflector...!");
 };
 };
_app.showStatus("");
return "";
}
}
