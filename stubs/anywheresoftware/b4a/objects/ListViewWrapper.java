// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.ListViewWrapper.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

/**
 * Wraps a list of one- or two-line items; raises eventName_ItemClick (position, value) where the value is the
 * item's first line.
 */
public class ListViewWrapper extends ViewWrapper<ListViewWrapper.SimpleListView> {
    /** A ListView over its own items: each is a first line and an optional second line. */
    public static class SimpleListView extends ListView {
        final ArrayList<CharSequence[]> items = new ArrayList<>();
        final BaseAdapter adapter = new BaseAdapter() {
            public int getCount() {
                return items.size();
            }

            public Object getItem(int position) {
                return items.get(position)[0];
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                CharSequence[] item = items.get(position);
                TextView v = new TextView(parent.getContext());
                v.setPadding(16, 16, 16, 16);
                v.setText(item.length == 1 ? item[0] : android.text.TextUtils.concat(item[0], "\n", item[1]));
                return v;
            }
        };

        public SimpleListView(Context context) {
            super(context);
            setAdapter(adapter);
        }
    }

    @Override
    public SimpleListView createView(Context context) {
        return new SimpleListView(context);
    }

    @Override
    public void innerInitialize(final BA ba, final String eventName) {
        if (ba.subExists(eventName + "_itemclick"))
            getObject().setOnItemClickListener((parent, view, position, id) ->
                    ba.raiseEvent(getObject(), eventName + "_itemclick", position, getObject().items.get(position)[0]));
    }

    public void AddSingleLine(CharSequence text) {
        getObject().items.add(new CharSequence[]{text});
        getObject().adapter.notifyDataSetChanged();
    }

    public void AddTwoLines(CharSequence first, CharSequence second) {
        getObject().items.add(new CharSequence[]{first, second});
        getObject().adapter.notifyDataSetChanged();
    }

    public void Clear() {
        getObject().items.clear();
        getObject().adapter.notifyDataSetChanged();
    }

    /** The colour shown behind the items while scrolling. */
    public void setScrollingBackgroundColor(int color) {
        getObject().setCacheColorHint(color);
    }
}
