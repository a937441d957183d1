// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.ViewWrapper.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * Base of the view wrappers: position and size work on the view's BALayout.LayoutParams. Initialize creates
 * the view (createView of each wrapper) and raises eventName_Click when the module has that sub.
 */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    /** Last id handed to a view; restarts at 0 for each new activity layout. */
    public static int lastId;

    /** Makes the wrapper's view; each view wrapper says which. */
    public T createView(Context context) {
        throw new UnsupportedOperationException(getClass().getName() + " cannot create its view");
    }

    public void Initialize(BA ba, String eventName) {
        setObject(createView(ba.context));
        getObject().setId(++lastId);
        innerInitialize(ba, eventName.toLowerCase(BA.cul));
    }

    /** Wires the view's events to the module's subs; wrappers with more events add theirs. */
    public void innerInitialize(final BA ba, final String eventName) {
        if (ba.subExists(eventName + "_click"))
            getObject().setOnClickListener(v -> ba.raiseEvent(v, eventName + "_click"));
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    /** Fills the background with the colour. */
    public void setColor(int color) {
        getObject().setBackground(new ColorDrawable(color));
    }

    public void BringToFront() {
        getObject().bringToFront();
        if (getObject().getParent() instanceof View) ((View) getObject().getParent()).invalidate();
    }

    public void RemoveView() {
        if (getObject().getParent() instanceof ViewGroup) ((ViewGroup) getObject().getParent()).removeView(getObject());
    }

    public void Invalidate() {
        getObject().invalidate();
    }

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
