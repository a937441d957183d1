package topview174.es;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;

public class formtomalong extends Activity implements B4AActivity{
	public static formtomalong mostCurrent;
	public static BA processBA;
         public static boolean _activity_keypress(int keyCode) throws Exception{
 // BA.switchObjectToInt returns 0 for the back key, 1 for menu, and anything else falls to
 // default.
 switch (BA.switchObjectToInt(keyCode,Common.KeyCodes.KEYCODE_BACK,Common.KeyCodes.KEYCODE_MENU)) {
case 0: {
mostCurrent._ini._lastkeycommand = 27;
_timer_salir.setEnabled(true);
// Returning true consumes back so the activity is not closed by the system; _timer_salir takes
// over the exit.
return true;
}
case 1: {
mostCurrent._ini._lastkeycommand = 13;
break;
}
default: {
// D-pad and configured keys are stored as desktop-style key codes
if (keyCode==21) {
mostCurrent._ini._lastkeycommand = 37;
};
if (keyCode==22) {
mostCurrent._ini._lastkeycommand = 39;
};
if (keyCode==19) {
mostCurrent._ini._lastkeycommand = 38;
};
if (keyCode==20) {
mostCurrent._ini._lastkeycommand = 40;
};
if (keyCode==59) {
mostCurrent._ini._lastkeycommand = 13;
};
// Runs after the D-pad checks, so a configured key overrides them; if both configured codes are
// equal, only the first applies.
if (keyCode==mostCurrent._ini._keycodefirst) {
mostCurrent._ini._lastkeycommand = 13;
}else if(keyCode==mostCurrent._ini._keycodesecond) {
mostCurrent._ini._lastkeycommand = 27;
};
break; }
}
;
// Returning false leaves every key except back to normal system handling.
return false;
}
public static String  _activity_pause(boolean UserClosed) throws Exception{
// Stopped on pause and restarted in _activity_resume, so it only ticks while visible.
_timer_enviar_cd_ntrip.setEnabled(false);
return "";
}
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.phone.Phone.SetScreenOrientation(processBA,mostCurrent._ini._pantalla_hori);
_locationsensor.StartListening(processBA,"MF");
_emulatorgps.StartListening(processBA,"MF");
_escuchandogps = false;
_timer_enviar_cd_ntrip.setEnabled(true);
return "";
}
public static Timer _timer_enviar_cd_ntrip;
public static Timer _timer_salir;
}
