// Stand-in for the B4A library class anywheresoftware.b4a.randomaccessfile.RandomAccessFile over java.io.RandomAccessFile.
package anywheresoftware.b4a.randomaccessfile;

import java.io.IOException;

public class RandomAccessFile {
    /** The position after the last read. */
    public long CurrentPosition;
    private java.io.RandomAccessFile file;

    public void Initialize(String dir, String fileName, boolean readOnly) throws IOException {
        file = new java.io.RandomAccessFile(new java.io.File(dir, fileName), readOnly ? "r" : "rw");
        CurrentPosition = 0;
    }

    /** Reads up to length bytes at position into buffer from start; the count read. */
    public int ReadBytes(byte[] buffer, int start, int length, long position) throws IOException {
        file.seek(position);
        int n = file.read(buffer, start, length);
        if (n > 0) CurrentPosition = position + n;
        return n;
    }

    public void Close() throws IOException {
        file.close();
    }
}
