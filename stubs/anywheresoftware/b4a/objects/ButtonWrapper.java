// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.ButtonWrapper.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;

/** Wraps a button. */
public class ButtonWrapper extends TextViewWrapper<Button> {
    @Override
    public Button createView(Context context) {
        return new Button(context);
    }
}
