// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.ActivityWrapper.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

/** The Activity as B4A code sees it: its root BALayout, a panel. */
public class ActivityWrapper extends PanelWrapper {
    /** Empty, for B4A classes that are handed the activity later. */
    public ActivityWrapper() {
    }

    public ActivityWrapper(BA ba, String name) {
        setObject(ba.vg);
    }

    /** Binds the wrapper again to the activity's root layout. */
    public void reinitializeForShell(BA ba, String name) {
        setObject(ba.vg);
    }

    public void setTitle(CharSequence title) {
        ((Activity) getObject().getContext()).setTitle(title);
    }

    public void Finish() {
        ((Activity) getObject().getContext()).finish();
    }
}
