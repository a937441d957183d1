package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {
    private static gpsfoif mostCurrent = new gpsfoif();

    /**
     * Shows the radio modem's type, protocol and channel or frequency, writes back what the user
     * picks, and repeats until the dialog returns 99. It always returns an empty string.
     */
    public static String _canal_radiom_a20(BA ba, clsdialog clsdialog1) throws Exception {
        List list = new List();
        int button = 0;
        // Each pass queries the radio again, so after a change the dialog shows the values the
        // radio now reports.
        while (button != 99) {
            clsdialog1.setStatus("Consultando RadioModem...");
            String radioInfo = _tipo_radio_a20(ba, clsdialog1);
            if (radioInfo.equals("")) {
                Common.Msgbox(BA.ObjectToCharSequence("Imposible consultar Radio"), BA.ObjectToCharSequence("Error1:"),
                        ba);
                return "";
            }
            s fileStrings1 = mostCurrent.fileStrings;
            list = fileStrings1.splitToList(ba, radioInfo, s.fieldSeparator);
            // The reply must have at most three fields: type, protocol and channel or frequency.
            if (list.getSize() > 3) {
                Common.Msgbox(BA.ObjectToCharSequence("Imposible consultar Radio"), BA.ObjectToCharSequence("Error2:"),
                        ba);
                return "";
            }
            String radioType = BA.ObjectToString(list.Get(0));
            String protocol = BA.ObjectToString(list.Get(1));
            // The third field goes through parseRadioByte before it is shown.
            String channelValue = BA.NumberToString(parseRadioByte(ba, BA.ObjectToString(list.Get(2))));
            clsdialog1.setTitle("Radio Modem");
            if (radioType.equals("00")) {
                clsdialog1.addText("Radio Tipo:  ", "PDL", 2);
            } else if (radioType.equals("02")) {
                clsdialog1.addText("Radio Tipo:  ", "PDL-RX0", 2);
            } else if (radioType.equals("07")) {
                clsdialog1.addText("Radio Tipo:  ", "ADL", 2);
            } else if (radioType.equals("20")) {
                clsdialog1.addText("Radio Tipo:  ", "SATEL", 2);
            } else {
                clsdialog1.addText("Radio Tipo:  ", "Desconocida", 2);
            }
            // SATEL radios are set by protocol and frequency, the others by protocol and channel
            if (radioType.equals("20")) {
                s fileStrings2 = mostCurrent.fileStrings;
                // Only the first character of the protocol field is used. The +1 turns the 0-based
                // protocol into a spinner position, so protocol "2" selects position 3, GMSK.
                clsdialog1.addSpinner((int) (Double.parseDouble(fileStrings2.firstChars(ba, protocol, 1L)) + 1.0),
                        "Protocolo:", "3AS,4FSK,GMSK,TrimTalk", false, 0);
                clsdialog1.addNumber(Double.parseDouble(channelValue), "Frecuencia:", 0.0, 99999.0, 4);
            } else {
                clsdialog1.addSpinner((int) (Double.parseDouble(protocol) + 1.0), "Protocolo:",
                        "Transp EOT timeout,Transp EOT char,packet,Auto-repeater,Fast Asynchronous,TrimTalk,Trim Talk",
                        false, 0);
                // The +1 works the same way: channel 5 selects position 6, the entry "5".
                clsdialog1.addSpinner((int) (Double.parseDouble(channelValue) + 1.0), "Canal:",
                        "0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15", false, 0);
            }
            button = clsdialog1.showDialog();
            // A button value of 0 leaves without writing anything to the radio.
            if (button == 0) {
                return "";
            }
            clsdialog1.setStatus("Configurando RadioModem...");
            // The -1 reverses the +1 from when the dialog was built, giving back the 0-based
            // protocol.
            String protocolIndex = BA.NumberToString(clsdialog1.selectedIndexes[2] - 1);
            if (radioType.equals("20")) {
                String frequencyText = clsdialog1.answers[3];
                _set_frecuencia_a20(ba, (int) Double.parseDouble(protocolIndex), (int) Double.parseDouble(frequencyText),
                        clsdialog1);
                // This skips the channel write. The loop then queries the radio again.
                continue;
            }
            _set_canal_a20(ba,
                    (int) Double.parseDouble(BA.NumberToString(clsdialog1.selectedIndexes[3] - 1)), clsdialog1);
        }
        return "";
    }

    // Configures the base according to the receiver model set in the ini module
    public static boolean _cfg_base(BA ba, clsdialog clsdialog1) throws Exception {
        ini settings1 = mostCurrent.settings;
        if (settings1.receiverModel == 1) {
            return _cfgbas1_novatel(ba, clsdialog1);
        }
        ini settings2 = mostCurrent.settings;
        if (settings2.receiverModel == 2) {
            gpsgintec gpsGintec1 = mostCurrent.gpsGintec;
            return gpsGintec1._cfg_base(ba, clsdialog1);
        }
        return false;
    }
}
