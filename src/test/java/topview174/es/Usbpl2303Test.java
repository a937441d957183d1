/*
 * Tests the PL2303 USB serial code against Robolectric shadows that act as the adapter. Three
 * static buffers are shared between the shadows and the tests. control logs each control request,
 * fromHost gathers bytes the host sends, and toHost holds bytes waiting to be read. A plugged,
 * permitted device is found and opened with its start-up control sequence. It is then given line
 * settings, written to and read from. A device with no bulk endpoints must fail to open.
 */
package topview174.es;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbRequest;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Usbpl2303Test.Pl2303.class, Usbpl2303Test.Pl2303Request.class})
public class Usbpl2303Test {
    // Static, because Robolectric creates the shadows and the test cannot reach them. The test
    // clears this list and fromHost before it plugs the device.
    static final List<String> control = new ArrayList<>();
    static final ByteArrayOutputStream fromHost = new ByteArrayOutputStream();
    // Drained by IN bulk reads. Once it is empty, a read returns 0 bytes.
    static byte[] toHost = new byte[0];

    /**
     * Robolectric's connection shadow as a PL2303 HX: it lacks the device descriptor and sends every bulk transfer
     * out, and its requestWait never waits; here IN transfers read what the device has to say.
     */
    @Implements(UsbDeviceConnection.class)
    public static class Pl2303 extends ShadowUsbDeviceConnection {
        @Implementation
        protected byte[] getRawDescriptors() {
            return new byte[]{18, 1, 0x10, 1, 0, 0, 0, 64, 0x7B, 6, 3, 0x23, 0, 3, 1, 2, 0, 1};
        }

        @Implementation
        protected int controlTransfer(int type, int request, int value, int index, byte[] buffer, int length, int timeout) {
            // Each entry is type in hex/request/value/index. For host-to-device requests (type
            // below 0x80), the bytes sent are added. Returning length reports a full transfer.
            control.add(Integer.toHexString(type) + "/" + request + "/" + value + "/" + index
                    + (length > 0 && type < 0x80 ? Arrays.toString(Arrays.copyOf(buffer, length)) : ""));
            return length;
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
            // OUT transfers are appended to fromHost and reported as fully sent.
            if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                fromHost.write(buffer, offset, length);
                return length;
            }
            // Copies up to length bytes and drops them from toHost. For example, a 70-byte reply
            // read with a 64-byte buffer leaves 6 bytes for the next read.
            int n = Math.min(length, toHost.length);
            System.arraycopy(toHost, 0, buffer, offset, n);
            toHost = Arrays.copyOfRange(toHost, n, toHost.length);
            return n;
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            // The overload without an offset reads or writes from the start of the buffer.
            return bulkTransfer(endpoint, buffer, 0, length, timeout);
        }

        @Implementation
        protected UsbRequest requestWait() {
            // Returns at once with no request, so nothing in the code blocks waiting on one.
            return null;
        }
    }

    /** Robolectric's request shadow reads device data into every request; OUT requests go to the device here. */
    @Implements(UsbRequest.class)
    public static class Pl2303Request extends ShadowUsbRequest {
        private UsbEndpoint endpoint;

        @Implementation
        protected boolean initialize(UsbDeviceConnection connection, UsbEndpoint endpoint) {
            // Keeps the endpoint, because queue needs its direction.
            this.endpoint = endpoint;
            return true;
        }

        @Implementation
        protected boolean queue(ByteBuffer buffer) {
            // Copies the bytes from position to limit without moving the position. This needs a
            // buffer backed by an array.
            if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) fromHost.write(buffer.array(), buffer.position(), buffer.remaining());
            return true;
        }
    }

    /** The adapter is found, opened with the PL2303 start-up sequence and line settings, then written and read. */
    @Test
    public void opensPl2303ThenWritesAndReads() throws Exception {
        MainTest.start();
        control.clear();
        fromHost.reset();
        // The interface has an interrupt IN endpoint, a bulk OUT endpoint and a bulk IN endpoint,
        // the last two with 64-byte packets. The packet size checked below comes from these.
        plug("/dev/bus/usb/001/002", new UsbEndpoint(0x81, 3, 10, 1), new UsbEndpoint(0x02, 2, 64, 0), new UsbEndpoint(0x83, 2, 64, 0));

        assertTrue(usbpl2303.detectUsbDevice(main.processBA));
        assertEquals(0x067B, usbpl2303.pl2303VendorId);
        assertEquals(0x2303, usbpl2303.pl2303ProductId);
        // Permission is granted when plug() adds the device.
        assertTrue(usbpl2303.hasUsbPermission(main.processBA));
        // Opening the port runs the start-up control sequence recorded below, in this exact order.
        usbpl2303.initTimer(main.processBA, 100, 1, "", "");
        assertEquals(2, usbpl2303.connectionType);
        assertEquals(64, usbpl2303.maxPacketSize);
        assertEquals("[40/1/8/0, 40/1/9/0, c0/1/33924/0, 40/1/1028/0, c0/1/33924/0, c0/1/33667/0, c0/1/33924/0, 40/1/1028/1, "
                + "c0/1/33924/0, c0/1/33667/0, 40/1/0/1, 40/1/1/0, 40/1/2/68]", control.toString());
        usbpl2303._uartdata line = new usbpl2303._uartdata();
        line.Initialize();
        line.rate = 9600;
        line.databits = 8;
        usbpl2303.setUartValues(main.processBA, line);
        // The latest control request is the one that carries the line settings just given.
        assertEquals("21/32/0/0[-128, 37, 0, 0, 0, 0, 8]", control.get(control.size() - 1));

        byte[] command = "$PUBX,00*33\r\n".getBytes();
        usbpl2303._writebytes(main.processBA, command, command.length);
        // Written bytes reach the device unchanged.
        assertArrayEquals(command, fromHost.toByteArray());
        byte[] reply = "$GPGGA,101500,4030.000,N,00315.000,W,4,09,0.8,650.0,M,50.0,M,,*4B\r\n".getBytes();
        toHost = reply;
        assertArrayEquals(reply, usbpl2303.readBytes(main.processBA));
        // The first read drained toHost, so a second read is empty.
        assertEquals(0, usbpl2303.readBytes(main.processBA).length);
    }

    /** An adapter that is there and permitted but has no bulk endpoints: its port does not open, and the open says so. */
    @Test
    public void aPortThatDoesNotOpenIsNotConnected() throws Exception {
        MainTest.start();
        plug("/dev/bus/usb/001/003", new UsbEndpoint(0x81, 3, 10, 1));
        // Only the interrupt endpoint is present, so the open returns false.
        assertFalse(usbpl2303._open_usbserial(main.processBA, 9600, 0, 8, 1));
    }

    /** Plugs in a permitted PL2303 adapter whose one interface has these endpoints. */
    static void plug(String path, UsbEndpoint... endpoints) {
        UsbInterface serial = new UsbInterface(0, 0, "", 0xFF, 0, 0);
        serial.setEndpoints(endpoints);
        UsbConfiguration configuration = new UsbConfiguration(1, "", 0x80, 50);
        configuration.setInterfaces(new UsbInterface[]{serial});
        // Vendor 0x067B and product 0x2303 are the ids that detectUsbDevice is checked against
        // above.
        UsbDevice adapter = new UsbDevice.Builder(path, 0x067B, 0x2303, 0, 0, 0, "Prolific", "USB-Serial",
                "3.00", new UsbConfiguration[]{configuration}, "1", false, false, false, false, false)
                .build(new android.hardware.usb.IUsbSerialReader.Default());
        // The true argument grants permission for the device as it is added.
        shadowOf((UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(adapter, true);
    }
}
