/*
 * Declares an empty class; it holds no state and defines no behaviour.
 */
package topview174.es;

public class modimpejes {
}
