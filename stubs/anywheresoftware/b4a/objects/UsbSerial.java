// Stand-in for the B4A library class anywheresoftware.b4a.objects.UsbSerial: a USB serial port (CDC ACM) over android.hardware.usb.
package anywheresoftware.b4a.objects;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Devices are numbered from 0 in UsbManager's order; line settings go as a CDC SET_LINE_CODING request. */
public class UsbSerial {
    private int baudRate = 9600, dataBits = 8, stopBits = 1, parity = 0;
    private UsbDeviceConnection connection;
    private UsbEndpoint in, out;

    private static UsbManager manager() {
        return (UsbManager) BA.applicationContext.getSystemService(Context.USB_SERVICE);
    }

    private static UsbDevice device(int index) {
        Object[] devices = manager().getDeviceList().values().toArray();
        return index < devices.length ? (UsbDevice) devices[index] : null;
    }

    /** 1 when a device is attached at that number, else 0. */
    public int UsbPresent(int device) {
        return device(device) == null ? 0 : 1;
    }

    public boolean HasPermission(int device) {
        return manager().hasPermission(device(device));
    }

    public void RequestPermission(int device) {
        manager().requestPermission(device(device), PendingIntent.getBroadcast(BA.applicationContext, 0,
                new Intent("b4a.usbserial.permission").setPackage(BA.applicationContext.getPackageName()), PendingIntent.FLAG_MUTABLE));
    }

    public void SetParameters(int baudRate, int dataBits, int stopBits, int parity) {
        this.baudRate = baudRate;
        this.dataBits = dataBits;
        this.stopBits = stopBits;
        this.parity = parity;
    }

    /** Opens the device: claims its interfaces, finds the bulk endpoints, sends the line settings; 0 when it fails. */
    public int Open(BA ba, int baudRate, int device) {
        this.baudRate = baudRate;
        UsbDevice d = device(device);
        if (d == null) return 0;
        connection = manager().openDevice(d);
        if (connection == null) return 0;
        for (int i = 0; i < d.getInterfaceCount(); i++) {
            UsbInterface ui = d.getInterface(i);
            connection.claimInterface(ui, true);
            for (int e = 0; e < ui.getEndpointCount(); e++) {
                UsbEndpoint ep = ui.getEndpoint(e);
                if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
                if (ep.getDirection() == UsbConstants.USB_DIR_IN) in = ep;
                else out = ep;
            }
        }
        byte[] lineCoding = {(byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24),
                (byte) (stopBits == 2 ? 2 : 0), (byte) parity, (byte) dataBits};
        connection.controlTransfer(0x21, 0x20, 0, 0, lineCoding, lineCoding.length, 1000);
        return in != null && out != null ? 1 : 0;
    }

    public InputStream GetInputStream() {
        return new InputStream() {
            private final byte[] one = new byte[1];

            public int read() throws IOException {
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
            }

            public int read(byte[] b, int off, int len) throws IOException {
                if (connection == null) return -1;
                int n;
                do {
                    n = connection.bulkTransfer(in, b, off, len, 0);
                } while (n == 0);
                if (n < 0) throw new IOException("USB read failed");
                return n;
            }
        };
    }

    public OutputStream GetOutputStream() {
        return new OutputStream() {
            public void write(int b) throws IOException {
                write(new byte[]{(byte) b}, 0, 1);
            }

            public void write(byte[] b, int off, int len) throws IOException {
                if (connection == null || connection.bulkTransfer(out, b, off, len, 1000) < 0) throw new IOException("USB write failed");
            }
        };
    }

    public void Close() {
        if (connection != null) connection.close();
        connection = null;
    }
}
