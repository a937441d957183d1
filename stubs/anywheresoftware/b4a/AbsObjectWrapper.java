// Stand-in for the B4A runtime class anywheresoftware.b4a.AbsObjectWrapper.
package anywheresoftware.b4a;

/**
 * Stand-in for the B4A runtime's wrapper base: holds the wrapped Android or Java object.
 */
public abstract class AbsObjectWrapper<T> implements ObjectWrapper<T> {
    private T object;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }
}
