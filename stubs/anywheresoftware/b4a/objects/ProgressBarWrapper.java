// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.ProgressBarWrapper.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.ProgressBar;

/** Wraps a horizontal progress bar from 0 to 100. */
public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
    @Override
    public ProgressBar createView(Context context) {
        ProgressBar p = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        p.setMax(100);
        return p;
    }

    public int getProgress() {
        return getObject().getProgress();
    }

    public void setProgress(int value) {
        getObject().setProgress(value);
    }
}
