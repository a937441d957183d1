package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{

/**
 * Hides any progress dialog, shows the processed text on a raised panel, steps the label colour
 * from grey 50 to 240 over about 820 ms of pauses, then hides the panel. Exceptions are stored on
 * ba, not thrown, and the method always returns "".
 */
public String  _showmessage(String _str1) throws Exception{
try {
Common.ProgressDialogHide();
ini._giprint_txt = s._processtext(ba,_str1,true);
_panel.BringToFront();
// The panel is sized to the label height so it covers the message area.
_panel.setHeight(_formhelper.getHeight());
_formhelper.setText(BA.ObjectToCharSequence(ini._giprint_txt));
_panel.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Fade the message label from dark to light grey before hiding the panel
rutinas._sleep(ba,(long) (350));
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(50,50,50));
rutinas._sleep(ba,(long) (150));
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(75,75,75));
rutinas._sleep(ba,(long) (100));
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(100,100,100));
rutinas._sleep(ba,(long) (80));
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(150,150,150));
rutinas._sleep(ba,(long) (50));
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(175,175,175));
rutinas._sleep(ba,(long) (40));
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(200,200,200));
rutinas._sleep(ba,(long) (30));
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(220,220,220));
rutinas._sleep(ba,(long) (20));
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(240,240,240));
_panel.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Black is restored after the panel is hidden, so the next message starts dark without a visible
// flash.
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
} catch (Exception e) {
ba.setLastException(e);
}
return "";
}

/**
 * The pause fractions add up to _time milliseconds. For example, 1000 gives pauses of 400, 300,
 * 200 and 100 ms. Each product is truncated to a long, so the total can come out a few ms short.
 */
public String  _showtimedmessage(String _str1,int _time) throws Exception{
try {
Common.ProgressDialogHide();
ini._giprint_txt = s._processtext(ba,_str1,true);
_panel.BringToFront();
_panel.setHeight(_formhelper.getHeight());
_formhelper.setText(BA.ObjectToCharSequence(ini._giprint_txt));
_panel.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Fade steps take 40%, 30%, 20% and 10% of the given time
rutinas._sleep(ba,(long) (0.4*_time));
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(50,50,50));
rutinas._sleep(ba,(long) (0.3*_time));
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(100,100,100));
rutinas._sleep(ba,(long) (0.2*_time));
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(150,150,150));
rutinas._sleep(ba,(long) (_time*0.1));
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(175,175,175));
_panel.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The label colour is reset to black for the next call, the same as in _showmessage.
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
} catch (Exception e) {
ba.setLastException(e);
}
return "";
}
}
