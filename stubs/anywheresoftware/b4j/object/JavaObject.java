// Stand-in for the B4A library class anywheresoftware.b4j.object.JavaObject: calls Java members by reflection.
package anywheresoftware.b4j.object;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class JavaObject {
    private Class<?> type;
    private Object target;

    /** Points at a class, to run its static methods. */
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        type = Class.forName(className);
        target = null;
        return this;
    }

    /** Runs the method whose parameters take the arguments (boxed numbers go to primitive parameters). */
    public Object RunMethod(String name, Object[] args) throws Exception {
        if (args == null) args = new Object[0];
        for (Method m : type.getMethods()) {
            if (!m.getName().equals(name) || m.getParameterTypes().length != args.length) continue;
            if (target == null && !Modifier.isStatic(m.getModifiers())) continue;
            if (!fits(m.getParameterTypes(), args)) continue;
            return m.invoke(target, args);
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    private static boolean fits(Class<?>[] params, Object[] args) {
        for (int i = 0; i < params.length; i++) {
            Class<?> p = params[i];
            if (args[i] == null) {
                if (p.isPrimitive()) return false;
                continue;
            }
            if (p.isPrimitive()) p = java.lang.invoke.MethodType.methodType(p).wrap().returnType();
            if (!p.isInstance(args[i])) return false;
        }
        return true;
    }
}
