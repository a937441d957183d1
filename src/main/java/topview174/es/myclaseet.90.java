package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();

public static String consultarCdCi(BA ba
,clsdialog _dialog) throws Exception{
List parts = null;
String _resp = "";
String _azi = "";
String _ele = "";
parts = new List();
mostCurrent.rutinasHelper.newLine = BA.ObjectToString(Common.Chr((int) (10)));
_dialog.showMessage("Consultando CD/CI. Espere!");
_resp = mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,2107,2107:0"+mostCurrent.fileStrings.commandEnd,(int) (1));
// Takes the text after the first colon, then splits it on commas; index 1 is azimuth and index 2
// is elevation. A reply without a colon or with fewer than three fields throws here.
parts = mostCurrent.fileStrings.split(ba,BA.ObjectToString(mostCurrent.fileStrings.split(ba,_resp,":").Get((int) (1))),",");
_azi = BA.ObjectToString(parts.Get((int) (1)));
_ele = BA.ObjectToString(parts.Get((int) (2)));
 // radians to gon
mostCurrent.iniSettings.azimuth = mostCurrent.fileStrings.parseAngle(ba,_azi)*200/Common.cPI;
mostCurrent.iniSettings.elevation = mostCurrent.fileStrings.parseAngle(ba,_ele)*200/Common.cPI;
// Azimuth above 200 gon is read as face two, so the instrument is turned to C.D. before the
// reference azimuth is set.
if ((mostCurrent.iniSettings.azimuth>200)) { 
_dialog.showMessage("Posicionando en C.D. Espere!");
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,9028:1,0,0"+mostCurrent.fileStrings.commandEnd,(int) (1));
_dialog.showMessage("Posicionando en C.D. Espere!");
mostCurrent.rutinasHelper.waitMillis(ba,(long) (1000));
_dialog.showMessage("Posicionando en C.D. Espere!");
mostCurrent.rutinasHelper.waitMillis(ba,(long) (1000));
_dialog.showMessage("Posicionando en C.D. Espere!");
mostCurrent.rutinasHelper.waitMillis(ba,(long) (1000));
 };
_dialog.showMessage("");
_dialog.showMessage("Imponiendo Azimut de Referencia...");
 // gon to radians
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,2113:"+mostCurrent.fileStrings.fixed(ba,mostCurrent.iniSettings.referenceAzimuth*Common.cPI/200,(int) (10),(int) (20))+mostCurrent.fileStrings.commandEnd,(int) (1));
_dialog.showMessage("");
return "";
}
}
