package topview174.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * Holds the on/off flags for each constellation and sends the matching configuration messages, all
 * through static state shared by every caller.
 */
public class gpsublox {
private static gpsublox mostCurrent = new gpsublox();
public static boolean constellationsOn = false;
public static boolean gpsOn = false;
public static boolean glonassOn = false;
public static boolean galileoOn = false;
/**
 * Sends exactly one of the fixed messages in the chain below, chosen by the first branch whose
 * flag combination matches. Later branches that repeat an earlier combination never run. If no
 * branch matches, nothing from the chain is sent.
 */
public static String _onoff_constelaciones(BA ba) throws Exception{
if (gpsublox.constellationsOn == true && gpsublox.glonassOn == true && gpsublox.gpsOn == true) { 
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\01\\00\\01\\01\\05\\00\\03\\00\\01\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\74\\A8",(int) (0));}
else 
{if (gpsublox.constellationsOn == false && gpsublox.glonassOn == false && gpsublox.gpsOn == false) { 
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\00\\00\\21\\01\\03\\04\\05\\00\\00\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\00\\00\\11\\01\\80\\88",(int) (0));}
else 
{if (gpsublox.constellationsOn == true && gpsublox.glonassOn == true && gpsublox.gpsOn == false) { 
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\00\\00\\11\\01\\05\\00\\03\\00\\01\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\83\\B4",(int) (0));}
else 
{if (gpsublox.constellationsOn == true && gpsublox.glonassOn == false && gpsublox.gpsOn == true) { 
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\00\\00\\21\\01\\03\\04\\05\\00\\01\\00\\01\\01\\05\\00\\03\\00\\01\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\73\\8C",(int) (0));}
else 
{if (gpsublox.constellationsOn == false && gpsublox.glonassOn == true && gpsublox.gpsOn == true) { 
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\01\\00\\01\\01\\05\\00\\03\\00\\01\\00\\11\\01\\06\\08\\0C\\00\\00\\00\\11\\01\\73\\A4",(int) (0));}
else 
{if (gpsublox.constellationsOn == true && gpsublox.glonassOn == true && gpsublox.gpsOn == true && gpsublox.galileoOn == false) { 
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\00\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\82\\A8",(int) (0));}
else {
if (gpsublox.constellationsOn == true && gpsublox.glonassOn == false && gpsublox.gpsOn == false) { 
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\00\\00\\21\\01\\03\\04\\05\\00\\00\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\81\\8C",(int) (0));}
else {
if (gpsublox.constellationsOn == false && gpsublox.glonassOn == true && gpsublox.gpsOn == false) { 
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\00\\00\\01\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\00\\00\\11\\01\\71\\84",(int) (0));}
else {
if (gpsublox.constellationsOn == false && gpsublox.glonassOn == false && gpsublox.gpsOn == true) { 
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\00\\00\\21\\01\\03\\04\\05\\00\\01\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\00\\00\\11\\01\\81\\9C",(int) (0));}
else {
if (gpsublox.constellationsOn == true && gpsublox.glonassOn == true && gpsublox.gpsOn == false) { 
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\00\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\82\\A8",(int) (0));}
else {
if (gpsublox.constellationsOn == true && gpsublox.glonassOn == false && gpsublox.gpsOn == true) { 
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\00\\00\\21\\01\\03\\04\\05\\00\\01\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\82\\A0",(int) (0));}
else {
if (gpsublox.constellationsOn == false && gpsublox.glonassOn == true && gpsublox.gpsOn == true) { 
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\01\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\00\\00\\11\\01\\82\\B8",(int) (0));
}
}
}
}
}
}
}
}
}
}
}
}
// These two messages are sent on every call, after the chain, even when no branch matched. Keep
// them after the chain so they follow the selection message.
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\00\\00\\44\\D2",(int) (0));
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\09\\0D\\00\\00\\00\\00\\00\\FF\\FF\\00\\00\\00\\00\\00\\00\\17\\31\\BF",(int) (0));
return "";
}
/**
 * Returns "" at once if connectUblox reports false. Otherwise it loops until the menu returns 0
 * (break) or 99 (loop condition).
 */
public static String  showMainMenu(BA ba, clsdialog c) throws Exception {
int selection = 0;
if (connectUblox(ba,c)==false) return "";
rutinas mrutinas=mostCurrent.rutinas;
while (selection != 99) {
// The options are added again on every pass, just before showMenu.
c.addOption("Elija Opción");
c.addItem("", "Modo Estático", (int) (400));
c.addItem("", "Resetear de Fábrica", (int) (400));
c.addItem("", "Identificar Sensor", (int) (400));
selection = c.showMenu();
if (selection == 0) break;
else {
if (selection == 1) {
showStaticMode(ba, c);
} else {
if (selection == 2) {
// Only a POSITIVE answer resets. Any other answer falls back to the menu.
int _stateButton = c.showConfirm("¿Seguro que quieres RESETEAR el Sensor?", "", "Si", "", "No", (CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))));
DialogResponse dialogResponse = Common.DialogResponse;
if (_stateButton == DialogResponse.POSITIVE) {
// This send passes 1 as the last argument, where every other send in this file passes 0.
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\09\\0D\\00\\FF\\FF\\00\\00\\00\\00\\00\\00\\FF\\FF\\00\\00\\03\\1B\\9A",(int) (1));
connectDevice(ba,c);
c.addLog("Sensor Reseteado....");
mrutinas=mostCurrent.rutinas;
// Each pause waits 1000 ms, so at least two seconds pass before the port is reopened.
rutinas.pause(ba,(long) (1000));

c.addLog("Puerto CERRADO....");
mrutinas=mostCurrent.rutinas;
rutinas.pause(ba,(long) (1000));
mrutinas=mostCurrent.rutinas;
// If the port does not reopen, the loop continues. If it reopens but checkMobileCorrections
// returns false, the method returns "" at once and skips the final empty log line.
if (rutinas._abrirp_(ba,c)==true) {
myclasegps mmyclasegps=mostCurrent.myclasegps;
if (myclasegps.checkMobileCorrections(ba,c)==false) return "";
}
}
}
else {
if (selection == 3) {
showDeviceInfo(ba, c);
}}}
}
}
// Reached only when the loop ends through selection 0 or 99.
c.addLog("");
return "";
}
}
