// Stand-in for the B4A runtime interface anywheresoftware.b4a.ObjectWrapper.
package anywheresoftware.b4a;

/**
 * Stand-in for the B4A runtime's wrapper interface.
 */
public interface ObjectWrapper<T> {
    T getObject();

    void setObject(T object);
}
