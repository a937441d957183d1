// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.Accessibility.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

/** Accessibility settings. */
public class Accessibility {
    public static class Accessibility2 {
        /** The text scale the user chose in the system settings (1 is normal). */
        public static float GetUserFontScale() {
            return BA.applicationContext.getResources().getConfiguration().fontScale;
        }
    }
}
