/*
 * Declares an empty public class with no fields or methods.
 */
package topview174.es;

public class formreptunel {
}
