// Stand-in for the B4A runtime class anywheresoftware.b4a.keywords.constants.Colors: Android colour ints.
package anywheresoftware.b4a.keywords.constants;

public class Colors {
    public static final int Black = android.graphics.Color.BLACK;
}
