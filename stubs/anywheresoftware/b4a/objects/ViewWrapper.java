// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.ViewWrapper.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;

/** Base of the view wrappers: position and size work on the view's BALayout.LayoutParams. */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    /** Last id handed to a view; restarts at 0 for each new activity layout. */
    public static int lastId;

    private BALayout.LayoutParams params() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp instanceof BALayout.LayoutParams ? (BALayout.LayoutParams) lp : null;
    }

    public int getLeft() {
        BALayout.LayoutParams lp = params();
        return lp == null ? getObject().getLeft() : lp.left;
    }

    public void setLeft(int left) {
        BALayout.LayoutParams lp = params();
        lp.left = left;
        getObject().setLayoutParams(lp);
    }

    public int getTop() {
        BALayout.LayoutParams lp = params();
        return lp == null ? getObject().getTop() : lp.top;
    }

    public void setTop(int top) {
        BALayout.LayoutParams lp = params();
        lp.top = top;
        getObject().setLayoutParams(lp);
    }

    public int getWidth() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp == null || lp.width < 0 ? getObject().getWidth() : lp.width;
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        lp.width = width;
        getObject().setLayoutParams(lp);
    }

    public int getHeight() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp == null || lp.height < 0 ? getObject().getHeight() : lp.height;
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        lp.height = height;
        getObject().setLayoutParams(lp);
    }
}
