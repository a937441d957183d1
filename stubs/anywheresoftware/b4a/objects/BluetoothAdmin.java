// Stand-in for the B4A library class anywheresoftware.b4a.objects.BluetoothAdmin: the adapter's switch and discovery,
// raising <event>_DeviceFound(name, mac) and <event>_DiscoveryFinished from the adapter's broadcasts.
package anywheresoftware.b4a.objects;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import anywheresoftware.b4a.BA;

public class BluetoothAdmin {
    private String eventName;

    public void Initialize(final BA ba, String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        ba.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                    BluetoothDevice d = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    ba.raiseEvent(BluetoothAdmin.this, BluetoothAdmin.this.eventName + "_devicefound", d.getName(), d.getAddress());
                } else {
                    ba.raiseEvent(BluetoothAdmin.this, BluetoothAdmin.this.eventName + "_discoveryfinished");
                }
            }
        }, filter);
    }

    public boolean IsEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean Enable() {
        return BluetoothAdapter.getDefaultAdapter().enable();
    }

    public boolean Disable() {
        return BluetoothAdapter.getDefaultAdapter().disable();
    }

    public boolean StartDiscovery() {
        return BluetoothAdapter.getDefaultAdapter().startDiscovery();
    }

    public boolean CancelDiscovery() {
        return BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
    }
}
