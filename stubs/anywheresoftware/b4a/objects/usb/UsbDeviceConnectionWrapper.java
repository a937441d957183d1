// Stand-in for the B4A library class anywheresoftware.b4a.objects.usb.UsbDeviceConnectionWrapper over android.hardware.usb.
package anywheresoftware.b4a.objects.usb;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbRequest;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.nio.ByteBuffer;

public class UsbDeviceConnectionWrapper {
    /** The open connection (callers reach it by reflection under this name). */
    public UsbDeviceConnection connection;
    private volatile Thread listener;

    public int ControlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
        return connection.controlTransfer(requestType, request, value, index, buffer, length, timeout);
    }

    public int BulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return connection.bulkTransfer(endpoint, buffer, length, timeout);
    }

    /** Waits for queued requests on a thread and raises eventName_NewData (UsbRequestWrapper) for each one done. */
    public void StartListening(final BA ba, String eventName) {
        final String ev = eventName.toLowerCase(BA.cul) + "_newdata";
        listener = new Thread(() -> {
            while (listener == Thread.currentThread()) {
                UsbRequest r = connection.requestWait();
                if (r == null) break;
                UsbRequestWrapper w = new UsbRequestWrapper();
                w.setObject(r);
                ba.raiseEventFromDifferentThread(this, null, 0, ev, false, new Object[]{w});
            }
        });
        listener.setDaemon(true);
        listener.start();
    }

    public void StopListening() {
        listener = null;
    }

    public static class UsbRequestWrapper extends AbsObjectWrapper<UsbRequest> {
        public void Initialize(UsbDeviceConnectionWrapper connection, UsbEndpoint endpoint) {
            UsbRequest r = new UsbRequest();
            r.initialize(connection.connection, endpoint);
            setObject(r);
        }

        /** Queues a transfer of length bytes of buffer. */
        public boolean Queue(byte[] buffer, int length) {
            return getObject().queue(ByteBuffer.wrap(buffer, 0, length));
        }
    }
}
