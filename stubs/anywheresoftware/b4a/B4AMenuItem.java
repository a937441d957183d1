// Stand-in for the B4A runtime class anywheresoftware.b4a.B4AMenuItem.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

/** One options-menu entry: its title, icon, click event name and whether it goes on the action bar. */
public class B4AMenuItem {
    public final CharSequence title;
    public final Drawable drawable;
    public final String eventName;
    public final boolean addToBar;

    public B4AMenuItem(CharSequence title, Drawable drawable, String eventName, boolean addToBar) {
        this.title = title;
        this.drawable = drawable;
        this.eventName = eventName;
        this.addToBar = addToBar;
    }
}
