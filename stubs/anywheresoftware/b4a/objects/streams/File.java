// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.streams.File: a file is a folder plus a name.
// DirAssets reads the app's assets; DirRootExternal is the app's external files dir; streams wrap java.io.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Arrays;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirRootExternal() {
        // Gives the app's own external files folder, or its internal files folder when there is no
        // external one; in B4A, DirRootExternal is the root of the shared external storage.
        java.io.File dir = BA.applicationContext.getExternalFilesDir(null);
        return (dir != null ? dir : BA.applicationContext.getFilesDir()).getAbsolutePath();
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().getAbsolutePath();
    }

    public static boolean Exists(String dir, String fileName) {
        if (ASSETS.equals(dir)) {
            try {
                BA.applicationContext.getAssets().open(fileName).close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return new java.io.File(dir, fileName).exists();
    }

    public static boolean Delete(String dir, String fileName) {
        return new java.io.File(dir, fileName).delete();
    }

    public static boolean IsDirectory(String dir, String fileName) {
        return new java.io.File(dir, fileName).isDirectory();
    }

    public static long LastModified(String dir, String fileName) {
        return new java.io.File(dir, fileName).lastModified();
    }

    public static long Size(String dir, String fileName) {
        return new java.io.File(dir, fileName).length();
    }

    public static void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }

    /** The names in a folder; an uninitialized list when the folder cannot be listed. */
    public static List ListFiles(String dir) throws IOException {
        List list = new List();
        String[] names = ASSETS.equals(dir) ? BA.applicationContext.getAssets().list("") : new java.io.File(dir).list();
        if (names == null) return list;
        Arrays.sort(names);
        list.Initialize();
        for (String n : names) list.Add(n);
        return list;
    }

    public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(ASSETS.equals(dir) ? BA.applicationContext.getAssets().open(fileName)
                : new FileInputStream(new java.io.File(dir, fileName)));
        return w;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
        return w;
    }

    public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
        try (InputStream in = OpenInput(dirSource, fileSource).getObject();
             OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget))) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void InitializeFromBytesArray(byte[] buffer, int start, int maxCount) {
            setObject(new ByteArrayInputStream(buffer, start, maxCount));
        }

        public boolean IsInitialized() {
            return getObject() != null;
        }

        public int BytesAvailable() throws IOException {
            return getObject().available();
        }

        /** Reads up to maxCount bytes into buffer from start; the count read. */
        public int ReadBytes(byte[] buffer, int start, int maxCount) throws IOException {
            return getObject().read(buffer, start, maxCount);
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void InitializeToBytesArray(int startSize) {
            setObject(new ByteArrayOutputStream(startSize));
        }

        public byte[] ToBytesArray() {
            return ((ByteArrayOutputStream) getObject()).toByteArray();
        }

        public boolean IsInitialized() {
            return getObject() != null;
        }

        public void WriteBytes(byte[] buffer, int start, int length) throws IOException {
            getObject().write(buffer, start, length);
        }

        public void Flush() throws IOException {
            getObject().flush();
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
        public void Initialize(InputStream in) throws IOException {
            Initialize2(in, "UTF8");
        }

        public void Initialize2(InputStream in, String encoding) throws IOException {
            setObject(new BufferedReader(new InputStreamReader(in, encoding), 4096));
        }

        public boolean IsInitialized() {
            return getObject() != null;
        }

        /** The next line, or null at the end. */
        public String ReadLine() throws IOException {
            return getObject().readLine();
        }

        /**
         * Reads to the end but leaves the reader open; B4A's ReadAll closes the stream after
         * reading the remaining text.
         */
        public String ReadAll() throws IOException {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            int n;
            while ((n = getObject().read(buf)) > 0) sb.append(buf, 0, n);
            return sb.toString();
        }

        public boolean Ready() throws IOException {
            return getObject().ready();
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class TextWriterWrapper extends AbsObjectWrapper<BufferedWriter> {
        public void Initialize(OutputStream out) throws IOException {
            Initialize2(out, "UTF8");
        }

        public void Initialize2(OutputStream out, String encoding) throws IOException {
            setObject(new BufferedWriter(new OutputStreamWriter(out, encoding), 4096));
        }

        public void Write(String text) throws IOException {
            getObject().write(text);
        }

        public void WriteLine(String text) throws IOException {
            getObject().write(text + "\n");
        }

        public void Flush() throws IOException {
            getObject().flush();
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }
}
