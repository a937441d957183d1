// Stand-in for the B4A runtime class anywheresoftware.b4a.keywords.constants.KeyCodes: android.view.KeyEvent codes.
package anywheresoftware.b4a.keywords.constants;

public class KeyCodes {
    public static final int KEYCODE_BACK = android.view.KeyEvent.KEYCODE_BACK;
    public static final int KEYCODE_ESCAPE = android.view.KeyEvent.KEYCODE_ESCAPE;
    public static final int KEYCODE_ENTER = android.view.KeyEvent.KEYCODE_ENTER;
    public static final int KEYCODE_MENU = android.view.KeyEvent.KEYCODE_MENU;
}
