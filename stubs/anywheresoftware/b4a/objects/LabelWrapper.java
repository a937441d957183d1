// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.LabelWrapper.
package anywheresoftware.b4a.objects;

/** Wraps a label (type only). */
public class LabelWrapper extends ViewWrapper<android.widget.TextView> {
}
