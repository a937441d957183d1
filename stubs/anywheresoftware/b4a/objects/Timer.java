// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.Timer.
package anywheresoftware.b4a.objects;

/** Raises a tick event at an interval (type only). */
public class Timer {
}
