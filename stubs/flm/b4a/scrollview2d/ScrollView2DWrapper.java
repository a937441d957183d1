// Stand-in for the B4A library class flm.b4a.scrollview2d.ScrollView2DWrapper.
package flm.b4a.scrollview2d;

import anywheresoftware.b4a.objects.ViewWrapper;

/** A view scrolling both ways over an inner panel (type only). */
public class ScrollView2DWrapper extends ViewWrapper<android.widget.FrameLayout> {
}
