// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.CompoundButtonWrapper.
package anywheresoftware.b4a.objects;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

/** Wraps a two-state button (type only). */
public class CompoundButtonWrapper<T extends CompoundButton> extends ViewWrapper<T> {
    public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
    }

    public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
    }
}
