package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class gpsublox {
	private static gpsublox mostCurrent = new gpsublox();

    public static String _conexion_radio_bluetooth(BA ba, clsdialog _dialogo) throws Exception {
        Map _map_usbs = new Map();

        ini iniModule = mostCurrent.southReceiver;
        // The device map is cleared on every call, so the list reflects only the paired devices
        // read below.
        ini.devices.Initialize();

        main mainForm = mostCurrent.mainForm;
        // Listening starts before the paired list is read, on the process context when one exists.
        main.bluetooth.Listen(ba.processBA == null ? ba : ba.processBA);

        _map_usbs.Initialize();

        main mainForm2 = mostCurrent.mainForm;
        Map pairedDevices = main.bluetooth.GetPairedDevices();

        // Register every paired device by name
        int forToValue = pairedDevices.getSize() - 1;
        for (int _i = 0; _i <= forToValue; _i++) {
            rutinas._nameandmac _item = new rutinas._nameandmac();
            _item.Name = BA.ObjectToString(pairedDevices.GetKeyAt(_i));
            _item.MacAddress = BA.ObjectToString(pairedDevices.GetValueAt(_i));

            ini iniModule2 = mostCurrent.southReceiver;
            // Devices are keyed by name, so two paired devices with the same name keep only the
            // last one and the toast count can be lower than the paired count.
            ini.devices.Put(_item.Name, _item);
        }

        s stringsModule = mostCurrent.fileStrings;
        ini iniModule3 = mostCurrent.southReceiver;
        Common.ToastMessageShow(
                BA.ObjectToCharSequence(
                        s.getText(ba, "¡ " + BA.NumberToString(ini.devices.getSize()) + " Dispositivos Disponibles!", true)), true);

        main mainForm3 = mostCurrent.mainForm;
        // Discovery is cancelled before a connection is chosen and opened.
        main.bluetoothAdmin.CancelDiscovery();

        rutinas rutinasModule = mostCurrent.rutinasHelper;
        // This reads the current selectedDevice's Name, so selectedDevice must be set before this
        // call.
        rutinas.selectedDevice = _elegir_bluetooth(ba, rutinas.selectedDevice.Name);

        rutinas rutinasModule2 = mostCurrent.rutinasHelper;
        if (rutinas._abrirp_bluetooth4(ba, _dialogo)) {
            rgps rgpsModule = mostCurrent.rgpsHelper;
            // These flags change only when the port opens; on failure they keep their previous
            // values.
            rgps._timer_enviar_cd_ntrip_on = true;

            rgps rgpsModule2 = mostCurrent.rgpsHelper;
            rgps._mygprs_trabajando = false;
        }

        rutinas rutinasModule3 = mostCurrent.rutinasHelper;
        // selectedDevice is replaced with _bluetooth_rover after the attempt, so the device chosen
        // above only matters to _abrirp_bluetooth4.
        rutinas.selectedDevice = rutinas._bluetooth_rover;
        return "";
    }

    /**
     * Converts the first _tamn entries of _matriz to hex text, each prefixed by a backslash. _tamn
     * of 0 or less gives "". A _tamn larger than the array length throws, which is caught and
     * returns "".
     */
    public static String _conv_matrizdec_a_txthex(BA ba, byte[] _matriz, int _tamn) throws Exception {
        String _result = "";
        try {
            int forToValue = _tamn - 1;
            int forVar = 0;

            while (forVar <= forToValue) {
                s fs1 = mostCurrent.fileStrings;

                String part = s.toHex(ba, _matriz[forVar]);

                fs1 = mostCurrent.fileStrings;

                int len = 2;
                _result = _result + "\\" + s.padTo(ba, "00" + part, len);
                forVar += 1;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // On any error a dialog is shown and "" is returned, so callers can't tell a failure
            // from empty input.
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("Error:"), ba);
            _result = "";
        }
        return _result;
    }

    /**
     * This is the same as _conv_matrizdec_a_txthex but takes an int array.
     */
    public static String _conv_matrizdec2_a_txthex(BA ba, int[] _matriz, int _tamn) throws Exception {
        String _result = "";
        try {
            int forToValue = _tamn - 1;
            int forVar = 0;

            while (forVar <= forToValue) {
                s fs1 = mostCurrent.fileStrings;

                String part = s.toHex(ba, _matriz[forVar]);

                fs1 = mostCurrent.fileStrings;

                int len = 2;
                _result = _result + "\\" + s.padTo(ba, "00" + part, len);
                forVar += 1;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("Error:"), ba);
            _result = "";
        }
        return _result;
    }

    public static String _conv_matrizhex_a_txt(BA ba, String[] _matriz) throws Exception {
        String _result = "";
        try {
            int forToValue = _matriz.length - 1;
            int forVar = 0;

            while (forVar <= forToValue) {
                Bit bit = Common.Bit;
                // Each hex token becomes one character, and each character is preceded by a
                // backslash. A token that is not valid hex ends the loop through the catch below.
                _result = _result + "\\" +
                        BA.ObjectToString(Common.Chr(Bit.ParseInt(_matriz[forVar], 16)));

                forVar += 1;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("Error:"), ba);
            _result = "";
        }
        return _result;
    }

    /**
     * The input is expected to start with a backslash. For example, "\0A\FF" splits into "", "0A"
     * and "FF", which parse to 10 and 255.
     */
    public static String _conv_txthex_a_dec(BA ba, String _txt) throws Exception {
        String _result = "";
        List matriz = new List();

        try {
            s fs = mostCurrent.fileStrings;
            matriz = s.split(ba, _txt, "\\");

            // The first element precedes the leading separator and is skipped
            int forToValue = matriz.getSize() - 1;
            for (int forVar = 1; forVar <= forToValue; forVar++) {
                Bit bit = Common.Bit;

                Object v = matriz.Get(forVar);
                String str = BA.ObjectToString(v);

                String part = BA.NumberToString(Bit.ParseInt(str, 16));

                fs = mostCurrent.fileStrings;

                int len = 3;
                _result = _result + "\\" + s.padTo(ba, "000" + part, len);
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("Error:"), ba);
            _result = "";
        }
        return _result;
    }

    public static String _conv_txthex_a_txtdec(BA ba, String _txt) throws Exception {
        String _result = "";
        List matriz = new List();

        try {
            s fs = mostCurrent.fileStrings;
            matriz = s.split(ba, _txt, "\\");

            // The loop stops at size minus 2 and reads index forVar + 1, so it covers the same
            // elements as _conv_txthex_a_dec: everything after the empty first element.
            int forToValue = matriz.getSize() - 2;
            for (int forVar = 0; forVar <= forToValue; forVar++) {
                Bit bit = Common.Bit;

                int idx = forVar + 1;
                Object v = matriz.Get(idx);
                String str = BA.ObjectToString(v);

                String part = BA.NumberToString(Bit.ParseInt(str, 16));

                fs = mostCurrent.fileStrings;

                int len = 3;
                _result = _result + "\\" + s.padTo(ba, "000" + part, len);
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("Error:"), ba);
            _result = "";
        }
        return _result;
    }

}
