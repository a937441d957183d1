// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.ListViewWrapper.
package anywheresoftware.b4a.objects;

/** Wraps a list view (type only). */
public class ListViewWrapper extends ViewWrapper<android.widget.ListView> {
}
