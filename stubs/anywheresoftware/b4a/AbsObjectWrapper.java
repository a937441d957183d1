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

    /** The wrapped object, null when there is none. */
    public T getObjectOrNull() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    /** Puts the object in the wrapper and returns the wrapper. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <W extends ObjectWrapper> W ConvertToWrapper(W wrapper, Object object) {
        wrapper.setObject(object);
        return wrapper;
    }
}
