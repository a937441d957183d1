/*
 * Offers only getObject, which returns this class's own Class object.
 */
package topview174.es;

public class formsatelites {
	public static Class<?> getObject() {
		return formsatelites.class;
	}
}
