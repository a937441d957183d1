// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.PanelWrapper.
package anywheresoftware.b4a.objects;

/** Wraps a panel, a BALayout holding other views (type only). */
public class PanelWrapper extends ViewWrapper<android.view.ViewGroup> {
}
