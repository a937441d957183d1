// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.EditTextWrapper.
package anywheresoftware.b4a.objects;

/** Wraps a text box (type only). */
public class EditTextWrapper extends ViewWrapper<android.widget.EditText> {
}
