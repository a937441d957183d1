// Stand-in for the B4A runtime class anywheresoftware.b4a.Msgbox.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.lang.ref.WeakReference;

/** Tracks the modal dialog on screen so an Activity pause can close it. */
public class Msgbox {
    public static boolean isDismissing;
    /** The dialog Msgbox and friends are showing; set by whoever shows it. */
    public static WeakReference<Dialog> visibleDialog;

    public static void dismiss(boolean closeDialog) {
        Dialog d = visibleDialog == null ? null : visibleDialog.get();
        if (d == null) return;
        isDismissing = true;
        if (closeDialog) d.dismiss();
        visibleDialog = null;
    }
}
