// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.PanelWrapper.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

/** Wraps a panel, a BALayout holding other views at absolute positions. */
public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    public ViewGroup createView(Context context) {
        return new BALayout(context);
    }

    /** Adds the view at left/top with the size given, in pixels. */
    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    /** Loads the layout file into the panel and binds its views to the loading module's fields. */
    public LayoutValues LoadLayout(String layoutFile, BA ba) throws Exception {
        return LayoutBuilder.loadLayout(layoutFile, ba, getObject());
    }

    public ConcreteViewWrapper GetView(int index) {
        ConcreteViewWrapper w = new ConcreteViewWrapper();
        w.setObject(getObject().getChildAt(index));
        return w;
    }

    public int getNumberOfViews() {
        return getObject().getChildCount();
    }
}
