// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.Accessibility.
package anywheresoftware.b4a.objects;

/** Accessibility settings (type only). */
public class Accessibility {
    public static class Accessibility2 {
    }
}
