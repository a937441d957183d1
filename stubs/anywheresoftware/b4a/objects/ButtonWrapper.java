// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.ButtonWrapper.
package anywheresoftware.b4a.objects;

/** Wraps a button (type only). */
public class ButtonWrapper extends ViewWrapper<android.widget.Button> {
}
