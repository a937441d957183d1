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
}
