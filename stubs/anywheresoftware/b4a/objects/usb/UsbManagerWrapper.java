// Stand-in for the B4A library class anywheresoftware.b4a.objects.usb.UsbManagerWrapper over android.hardware.usb.
package anywheresoftware.b4a.objects.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class UsbManagerWrapper extends AbsObjectWrapper<UsbManager> {
    public void Initialize() {
        setObject((UsbManager) BA.applicationContext.getSystemService(Context.USB_SERVICE));
    }

    /** The attached devices. */
    public UsbDeviceWrapper[] GetDevices() {
        java.util.Collection<UsbDevice> devices = getObject().getDeviceList().values();
        UsbDeviceWrapper[] result = new UsbDeviceWrapper[devices.size()];
        int i = 0;
        for (UsbDevice d : devices) {
            result[i] = new UsbDeviceWrapper();
            result[i++].setObject(d);
        }
        return result;
    }

    public boolean HasPermission(UsbDevice device) {
        return getObject().hasPermission(device);
    }

    /** Asks the user for access to the device. */
    public void RequestPermission(UsbDevice device) {
        getObject().requestPermission(device, PendingIntent.getBroadcast(BA.applicationContext, 0,
                new Intent("b4a.usb.permission").setPackage(BA.applicationContext.getPackageName()), PendingIntent.FLAG_MUTABLE));
    }

    /** Opens the device and claims the interface (forcing the kernel driver off when force is set). */
    public UsbDeviceConnectionWrapper OpenDevice(UsbDevice device, UsbInterface usbInterface, boolean force) {
        UsbDeviceConnectionWrapper w = new UsbDeviceConnectionWrapper();
        w.connection = getObject().openDevice(device);
        w.connection.claimInterface(usbInterface, force);
        return w;
    }

    public static class UsbDeviceWrapper extends AbsObjectWrapper<UsbDevice> {
        public int getVendorId() {
            return getObject().getVendorId();
        }

        public int getProductId() {
            return getObject().getProductId();
        }

        public UsbInterface GetInterface(int index) {
            return getObject().getInterface(index);
        }
    }

    public static class UsbInterfaceWrapper extends AbsObjectWrapper<UsbInterface> {
        public int getEndpointCount() {
            return getObject().getEndpointCount();
        }

        public UsbEndpointWrapper GetEndpoint(int index) {
            UsbEndpointWrapper w = new UsbEndpointWrapper();
            w.setObject(getObject().getEndpoint(index));
            return w;
        }
    }

    /** An endpoint: type 2 bulk, 3 interrupt; direction 128 in, 0 out. */
    public static class UsbEndpointWrapper extends AbsObjectWrapper<UsbEndpoint> {
        public int getType() {
            return getObject().getType();
        }

        public int getDirection() {
            return getObject().getDirection();
        }

        public int getMaxPacketSize() {
            return getObject().getMaxPacketSize();
        }
    }
}
