// Stand-in for the B4A runtime class anywheresoftware.b4a.keywords.Bit.
package anywheresoftware.b4a.keywords;

public class Bit {
    /** Reads the text as an unsigned number in the radix, so "FFFFFFFF" gives -1. */
    public static int ParseInt(String value, int radix) {
        return (int) Long.parseLong(value, radix);
    }

    public static String ToHexString(int value) {
        return Integer.toHexString(value);
    }

    public static int And(int a, int b) {
        return a & b;
    }

    public static int Or(int a, int b) {
        return a | b;
    }

    public static int Xor(int a, int b) {
        return a ^ b;
    }

    public static int Not(int value) {
        return ~value;
    }

    public static int ShiftLeft(int value, int shift) {
        return value << shift;
    }

    public static int ShiftRight(int value, int shift) {
        return value >> shift;
    }

    public static int UnsignedShiftRight(int value, int shift) {
        return value >>> shift;
    }
}
