package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class gpsnmea {
    private static gpsnmea mostCurrent = new gpsnmea();

    public static String _conexion_radio_bluetooth(BA ba, clsdialog dialog) throws Exception {
        int DeviceIndex = 0;
        rutinas._nameandmac Selection = null;
        ini.devices.Initialize();
        main.bluetoothService.Listen((ba.processBA == null ? ba : ba.processBA));
        Map CurrentBluetoothDevices = new Map();
        CurrentBluetoothDevices.Initialize();
        CurrentBluetoothDevices = main.bluetoothService.GetPairedDevices();
        // With no paired devices the loop does not run and the toast reports zero.
        for (DeviceIndex = 0; DeviceIndex <= CurrentBluetoothDevices.getSize() - 1; DeviceIndex++) {
            Selection = new rutinas._nameandmac();
            Selection.Name = BA.ObjectToString(CurrentBluetoothDevices.GetKeyAt(DeviceIndex));
            Selection.MacAddress = BA.ObjectToString(CurrentBluetoothDevices.GetValueAt(DeviceIndex));
            // Devices are keyed by name, so two paired devices with the same name keep only the
            // last one.
            ini.devices.Put(Selection.Name, Selection);
        }
        Common.ToastMessageShow(BA.ObjectToCharSequence(s.formatMessage(ba, "\u00A1 " + BA.NumberToString(ini.devices.getSize()) + " Dispositivos Disponibles!", true)), true);
        main.bluetoothHelper.CancelDiscovery();
        rutinas.selectedDevice = _elegir_bluetooth(ba, rutinas.selectedDevice.Name);
        if (rutinas._abrirp_bluetooth4(ba, dialog)) {
            rgps._timer_enviar_cd_ntrip_on = true;
            rgps._mygprs_trabajando = false;
        }
        // The selection is reset to the rover device after the connection attempt, whether or not
        // it succeeded.
        rutinas.selectedDevice = rutinas._bluetooth_rover;
        return "";
    }

    // Turns backslash-separated hex values into backslash-separated three-digit decimal values.
    public static String _conv_txthex_a_dec(BA ba, String xtxthex) throws Exception {
        List xlst = new List();
        String xcoordasci = "";
        String xxpasar = "";
        try {
            xlst = s.split(ba, xtxthex, "\\");
            xcoordasci = "";
            int limit = xlst.getSize() - 1;
            // Index 0 is skipped, so any text before the first backslash is dropped, and a string
            // without backslashes yields an empty result.
            for (int i = 1; i <= limit; i++) {
                xxpasar = BA.NumberToString(Bit.ParseInt(BA.ObjectToString(xlst.Get(i)), 16));
                // Padding with "000" and keeping the last three digits gives a fixed width, for
                // example hex "A" becomes 10 and then "\010".
                xcoordasci = xcoordasci + "\\" + s.takeLast(ba, "000" + xxpasar, (long) 3);
            }
            return xcoordasci;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()), BA.ObjectToCharSequence("Error:"), ba);
            return "";
        }
    }

    public static String restartBluetooth(BA ba, clsdialog dialog) throws Exception {
        resetIniDefaults(ba);
        rutinas.resetBluetooth(ba, dialog);
        return "";
    }

    public static String resetIniDefaults(BA ba) throws Exception {
        ini.prexisoReceiver = -54;
        ini.signalLevel = 0.0d;
        return "";
    }
}
