// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.collections.List over java.util.ArrayList.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
    public void Initialize() {
        setObject(new ArrayList<>());
    }

    /** A list holding the items of the given one. */
    public void Initialize2(List items) {
        // Copies the items into a new list, so later changes to either list leave the other alone;
        // in B4A, Initialize2 given a list shares that same list, so changes show through both.
        setObject(new ArrayList<>(items.getObject()));
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public void AddAll(List items) {
        getObject().addAll(items.getObject());
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public void Set(int index, Object item) {
        getObject().set(index, item);
    }

    public void RemoveAt(int index) {
        getObject().remove(index);
    }

    public int IndexOf(Object item) {
        return getObject().indexOf(item);
    }

    public void Clear() {
        getObject().clear();
    }

    public int getSize() {
        return getObject().size();
    }

    /** Sorts numbers by value, anything else as text. */
    public void Sort(boolean ascending) {
        Comparator<Object> c = (a, b) -> a instanceof Number && b instanceof Number
                ? Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue())
                : String.valueOf(a).compareTo(String.valueOf(b));
        Collections.sort(getObject(), ascending ? c : c.reversed());
    }

    /** Sorts items of a B4A type by one of their fields (numbers by value, anything else as text). */
    public void SortType(String fieldName, boolean ascending) {
        Comparator<Object> c = (a, b) -> {
            Object x = field(a, fieldName), y = field(b, fieldName);
            return x instanceof Number && y instanceof Number
                    ? Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue())
                    : String.valueOf(x).compareTo(String.valueOf(y));
        };
        Collections.sort(getObject(), ascending ? c : c.reversed());
    }

    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getField(name);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
