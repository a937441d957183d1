// Stand-in for the B4A library class anywheresoftware.b4a.randomaccessfile.AsyncStreams: reads on a thread, raises _newdata.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class AsyncStreams {
    private OutputStream out;
    private InputStream in;

    /** B4A's Initialize(In, Out, EventName). */
    public void Initialize(BA ba, InputStream in, OutputStream out, String eventName) {
        setAsyncStreams(ba, eventName, in, out, false, false);
    }

    /** Reads the input on its own thread and raises eventName_NewData (byte[]), then _Terminated or _Error. */
    public void setAsyncStreams(final BA ba, String eventName, final InputStream in, OutputStream out, boolean immediate,
            boolean httpUtils2service) {
        this.out = out;
        this.in = in;
        final String ev = eventName.toLowerCase(BA.cul);
        if (in == null) return;
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    ba.raiseEventFromDifferentThread(this, null, 0, ev + "_newdata", false, new Object[]{Arrays.copyOf(buffer, n)});
                }
                ba.raiseEventFromDifferentThread(this, null, 0, ev + "_terminated", false, null);
            } catch (IOException e) {
                ba.setLastException(e);
                ba.raiseEventFromDifferentThread(this, null, 0, ev + "_error", false, null);
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    public boolean Write(byte[] data) {
        return Write2(data, 0, data.length);
    }

    /** Writes length bytes from start; false when the stream fails. */
    public synchronized boolean Write2(byte[] data, int start, int length) {
        try {
            out.write(data, start, length);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Closes both streams; the reading thread then ends. */
    public void Close() throws IOException {
        if (in != null) in.close();
        if (out != null) out.close();
    }
}
