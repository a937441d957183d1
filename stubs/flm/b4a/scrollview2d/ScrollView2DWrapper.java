// Stand-in for the B4A library class flm.b4a.scrollview2d.ScrollView2DWrapper: a view scrolling both ways over
// an inner panel, written from its callers (clsdialog) on Android's own View scrolling.
package flm.b4a.scrollview2d;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ScrollView2DWrapper extends ViewWrapper<ScrollView2DWrapper.TwoDScrollView> {

    /** Holds one panel larger than itself and scrolls over it in x and y, by drag or by SmoothScrollTo. */
    public static class TwoDScrollView extends BALayout {
        final BALayout panel;
        private final OverScroller scroller;
        private float lastX, lastY;

        public TwoDScrollView(Context context, int width, int height) {
            super(context);
            scroller = new OverScroller(context);
            panel = new BALayout(context);
            addView(panel, new BALayout.LayoutParams(0, 0, width, height));
        }

        private int maxX() {
            return Math.max(0, panel.getLayoutParams().width - getWidth());
        }

        private int maxY() {
            return Math.max(0, panel.getLayoutParams().height - getHeight());
        }

        @Override
        public void scrollTo(int x, int y) {
            super.scrollTo(Math.max(0, Math.min(x, maxX())), Math.max(0, Math.min(y, maxY())));
        }

        @Override
        public void computeScroll() {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
                postInvalidateOnAnimation();
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                lastX = ev.getX();
                lastY = ev.getY();
                return false;
            }
            return ev.getAction() == MotionEvent.ACTION_MOVE
                    && Math.hypot(ev.getX() - lastX, ev.getY() - lastY) > 8 * getResources().getDisplayMetrics().density;
        }

        /**
         * A drag moves the content one to one and stops when the finger lifts: this stub starts no
         * fling, while the library keeps scrolling with the release velocity.
         */
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                scrollBy((int) (lastX - ev.getX()), (int) (lastY - ev.getY()));
            }
            lastX = ev.getX();
            lastY = ev.getY();
            return true;
        }
    }

    /**
     * eventName is ignored here, so no ScrollChanged event is ever raised, unlike the library,
     * which raises ScrollChanged with the new scroll positions.
     */
    public void Initialize(BA ba, int width, int height, String eventName) {
        setObject(new TwoDScrollView(ba.context, width, height));
    }

    /** The inner panel that holds the scrolled content. */
    public PanelWrapper getPanel() {
        PanelWrapper p = new PanelWrapper();
        p.setObject(getObject().panel);
        return p;
    }

    public void SmoothScrollTo(int x, int y) {
        TwoDScrollView v = getObject();
        v.scroller.startScroll(v.getScrollX(), v.getScrollY(), Math.max(0, Math.min(x, v.maxX())) - v.getScrollX(),
                Math.max(0, Math.min(y, v.maxY())) - v.getScrollY());
        v.invalidate();
    }

    public void ScrollbarsVisibility(boolean horizontal, boolean vertical) {
        getObject().setHorizontalScrollBarEnabled(horizontal);
        getObject().setVerticalScrollBarEnabled(vertical);
    }

    public int getHorizontalScrollPosition() {
        return getObject().getScrollX();
    }

    public int getVerticalScrollPosition() {
        return getObject().getScrollY();
    }
}
