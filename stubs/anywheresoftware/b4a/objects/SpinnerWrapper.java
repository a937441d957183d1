// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.SpinnerWrapper.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/** Wraps a combo box of texts; raises eventName_ItemClick (position, value) when the user picks one. */
public class SpinnerWrapper extends ViewWrapper<SpinnerWrapper.B4ASpinner> {
    /** A Spinner over a list of texts shown at the text size set. */
    public static class B4ASpinner extends Spinner {
        final ArrayAdapter<String> adapter;
        float textSize = 16;

        public B4ASpinner(Context context) {
            super(context, MODE_DROPDOWN);
            adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView v = (TextView) super.getView(position, convertView, parent);
                    v.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    return v;
                }
            };
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            setAdapter(adapter);
        }
    }

    @Override
    public B4ASpinner createView(Context context) {
        return new B4ASpinner(context);
    }

    @Override
    public void innerInitialize(final BA ba, final String eventName) {
        super.innerInitialize(ba, eventName);
        if (ba.subExists(eventName + "_itemclick"))
            getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ba.raiseEvent(getObject(), eventName + "_itemclick", position, getObject().adapter.getItem(position));
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
    }

    public void AddAll(List items) {
        for (Object o : items.getObject()) getObject().adapter.add(String.valueOf(o));
    }

    public void Clear() {
        getObject().adapter.clear();
    }

    public String GetItem(int index) {
        return getObject().adapter.getItem(index);
    }

    public int getSize() {
        return getObject().adapter.getCount();
    }

    public int getSelectedIndex() {
        return getObject().getSelectedItemPosition();
    }

    public void setSelectedIndex(int index) {
        getObject().setSelection(index);
    }

    /** The selected text, "" when nothing is selected. */
    public String getSelectedItem() {
        int i = getObject().getSelectedItemPosition();
        return i < 0 ? "" : getObject().adapter.getItem(i);
    }

    public void setTextSize(float size) {
        getObject().textSize = size;
        getObject().adapter.notifyDataSetChanged();
    }
}
