// Stand-in for the B4A library class anywheresoftware.b4a.objects.SocketWrapper: a TCP client over java.net.Socket.
// Connect works on its own thread and raises <event>_Connected(success), as in B4A.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketWrapper {
    private String eventName;
    private Socket socket;
    private int timeOut;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
        socket = new Socket();
    }

    /** Connects to host:port (timeout in ms, 0 = the system's) and raises _Connected. */
    public void Connect(final BA ba, final String host, final int port, final int timeout) {
        final Socket s = socket;
        Thread t = new Thread(() -> {
            boolean ok;
            try {
                s.connect(new InetSocketAddress(host, port), timeout);
                if (timeOut > 0) s.setSoTimeout(timeOut);
                ok = true;
            } catch (IOException e) {
                ba.setLastException(e);
                ok = false;
            }
            ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_connected", false, new Object[]{ok});
        });
        t.setDaemon(true);
        t.start();
    }

    public boolean getConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    public InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    /** Read timeout in ms. */
    public void setTimeOut(int ms) {
        timeOut = ms;
    }

    public void Close() throws IOException {
        if (socket != null) socket.close();
    }
}
