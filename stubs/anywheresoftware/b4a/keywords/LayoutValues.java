// Stand-in for the B4A runtime class anywheresoftware.b4a.keywords.LayoutValues.
package anywheresoftware.b4a.keywords;

/** Size and scale of the screen a layout is loaded on. */
public class LayoutValues {
    public int Width;
    public int Height;
    public float Scale;
}
