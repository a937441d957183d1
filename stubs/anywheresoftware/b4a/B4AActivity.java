// Stand-in for the B4A runtime interface anywheresoftware.b4a.B4AActivity.
package anywheresoftware.b4a;

/** Implemented by every B4A Activity; collects the menu items added with Activity.AddMenuItem. */
public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
