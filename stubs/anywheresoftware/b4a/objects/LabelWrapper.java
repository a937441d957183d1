// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.LabelWrapper.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.TextView;

/** Wraps a label: a TextView. */
public class LabelWrapper extends TextViewWrapper<TextView> {
    @Override
    public TextView createView(Context context) {
        return new TextView(context);
    }
}
