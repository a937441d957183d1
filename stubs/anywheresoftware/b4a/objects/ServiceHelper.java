// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.ServiceHelper.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

/** Service start helpers. */
public class ServiceHelper {
    public static class StarterHelper {
        /** The app has no Starter service, so the caller always runs its own layout wait. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean isMain) {
            return true;
        }
    }
}
