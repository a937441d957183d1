// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.ProgressBarWrapper.
package anywheresoftware.b4a.objects;

/** Wraps a progress bar (type only). */
public class ProgressBarWrapper extends ViewWrapper<android.widget.ProgressBar> {
}
