// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.ConcreteViewWrapper.
package anywheresoftware.b4a.objects;

/** Wraps any view. */
public class ConcreteViewWrapper extends ViewWrapper<android.view.View> {
}
