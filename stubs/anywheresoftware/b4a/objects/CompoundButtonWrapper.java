// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.CompoundButtonWrapper.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import anywheresoftware.b4a.BA;

/** Wraps a two-state button; raises eventName_CheckedChange (checked) when the module has that sub. */
public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
    public boolean getChecked() {
        return getObject().isChecked();
    }

    public void setChecked(boolean checked) {
        getObject().setChecked(checked);
    }

    /** A radio button checked unchecks the other radio buttons of its parent, as B4A's do. */
    @Override
    public void innerInitialize(final BA ba, final String eventName) {
        super.innerInitialize(ba, eventName);
        final boolean event = ba.subExists(eventName + "_checkedchange");
        getObject().setOnCheckedChangeListener((b, checked) -> {
            if (checked && b instanceof RadioButton && b.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) b.getParent();
                for (int i = 0; i < parent.getChildCount(); i++)
                    if (parent.getChildAt(i) instanceof RadioButton && parent.getChildAt(i) != b) ((RadioButton) parent.getChildAt(i)).setChecked(false);
            }
            if (event) ba.raiseEvent(b, eventName + "_checkedchange", checked);
        });
    }

    public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
        @Override
        public CheckBox createView(Context context) {
            return new CheckBox(context);
        }
    }

    public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
        @Override
        public RadioButton createView(Context context) {
            return new RadioButton(context);
        }
    }
}
