// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.SpinnerWrapper.
package anywheresoftware.b4a.objects;

/** Wraps a combo box (type only). */
public class SpinnerWrapper extends ViewWrapper<android.widget.Spinner> {
}
