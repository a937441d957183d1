// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.B4AException: wraps the last exception caught.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
    /** The exception's class and message, as B4A shows it. */
    public String getMessage() {
        Exception e = getObject();
        return e == null ? "" : e.toString();
    }
}
