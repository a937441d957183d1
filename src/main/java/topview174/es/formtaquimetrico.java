/*
 * Offers only getObject, which returns this class's own Class object.
 */
package topview174.es;

public class formtaquimetrico {
	public static Class<?> getObject() {
		return formtaquimetrico.class;
	}
}
