// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.streams.File: a file is a folder plus a name.
package anywheresoftware.b4a.objects.streams;

public class File {
    public static boolean Exists(String dir, String fileName) {
        return new java.io.File(dir, fileName).exists();
    }

    public static boolean Delete(String dir, String fileName) {
        return new java.io.File(dir, fileName).delete();
    }

    /** An input stream (type only: its members come with the modules that call them). */
    public static class InputStreamWrapper {
    }

    /** An output stream (type only: its members come with the modules that call them). */
    public static class OutputStreamWrapper {
    }
}
