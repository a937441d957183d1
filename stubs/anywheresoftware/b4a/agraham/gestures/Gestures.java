// Stand-in for the B4A library class anywheresoftware.b4a.agraham.gestures.Gestures over View.OnTouchListener.
package anywheresoftware.b4a.agraham.gestures;

import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;

public class Gestures {
    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int ACTION_POINTER_DOWN = MotionEvent.ACTION_POINTER_DOWN;

    /** Each touch on the view calls subName(view, pointer id, action, x, y); its Boolean result says whether the touch was consumed. */
    public void SetOnTouchListener(final BA ba, View view, String subName) {
        final String sub = subName.toLowerCase(BA.cul);
        view.setOnTouchListener((v, event) -> {
            int index = event.getActionIndex();
            Object handled = ba.raiseEvent2(v, false, sub, false, v, event.getPointerId(index), event.getActionMasked(),
                    event.getX(index), event.getY(index));
            return handled instanceof Boolean && (Boolean) handled;
        });
    }
}
