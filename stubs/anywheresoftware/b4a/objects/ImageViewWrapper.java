// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.ImageViewWrapper.
package anywheresoftware.b4a.objects;

/** Wraps an image view (type only). */
public class ImageViewWrapper extends ViewWrapper<android.widget.ImageView> {
}
