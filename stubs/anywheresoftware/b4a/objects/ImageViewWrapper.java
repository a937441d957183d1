// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.ImageViewWrapper.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.ImageView;

/** Wraps an image view. */
public class ImageViewWrapper extends ViewWrapper<ImageView> {
    @Override
    public ImageView createView(Context context) {
        return new ImageView(context);
    }
}
