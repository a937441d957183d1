// Stand-in for the B4A library class anywheresoftware.b4a.phone.Phone.
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import anywheresoftware.b4a.BA;

public class Phone {
    /** 0 portrait, 1 landscape, -1 follow the sensor; applies to the current activity. */
    public static void SetScreenOrientation(BA ba, int orientation) {
        BA activityBA = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        android.app.Activity activity = activityBA != null ? activityBA.activity : ba.activity;
        activity.setRequestedOrientation(orientation == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /** Intents of common phone jobs. */
    public static class PhoneIntents {
        public Intent OpenBrowser(String uri) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }
    }
}
