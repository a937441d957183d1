package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {
    private static gpsfoif mostCurrent = new gpsfoif();

    public static String _conexion_ntrip_a20(BA ba, clsdialog dialog) throws Exception {
        List ntripSources = new List();
        List parsedSource = new List();
        String sourceListText = "";

        rgps._selecc_operadora_y_ntrip(ba, dialog);
        _ntrip_off(ba, dialog);
        _agprs_tcpudp(ba, 2, dialog);
        _agprs_userpass(ba,
                ini._user_gprs,
                ini._pwd_gprs,
                dialog);
        _agprs_apn(ba,
                ini._serv_gprs,
                dialog);
        // The port text is parsed as a double and then cast to int, so "2101.0" gives 2101.
        ntripSources = _ntrip_getsource(ba,
                ini._direcc_ip,
                (int) Double.parseDouble(ini._puerto_ip),
                ini._usuario_ip,
                ini._clave_ip,
                dialog);

        if (ntripSources.getSize() > 0) {
            parsedSource = s.splitText(ba,
                    BA.ObjectToString(ntripSources.Get(0)),
                    ";");
            // Commas inside field 2 become spaces, because the list text uses commas to separate
            // entries.
            sourceListText = s.replaceText(ba,
                    parsedSource.Get(2),
                    ",",
                    " ");

            // Entry 0 already seeded the list text, so this starts at 1 and adds a comma before
            // each later entry's field 2.
            for (int i = 1; i <= ntripSources.getSize() - 1; i++) {
                parsedSource = s.splitText(ba,
                        BA.ObjectToString(ntripSources.Get(i)),
                        ";");
                sourceListText = sourceListText
                        + ","
                        + s.replaceText(ba,
                        parsedSource.Get(2),
                        ",",
                        " ");
            }
        }

        // A stored source index past the end of the list is reset to 0. With 3 sources and a
        // stored 5, it becomes 0, and the picker then opens on source 1.
        if (ini._fuente_ntrip >= ntripSources.getSize()) {
            ini._fuente_ntrip = 0;
        }

        if (ntripSources.getSize() >= 1) {
            boolean confirmed = false;
            int selectedSource;

            if (ini._fuente_ntrip > ntripSources.getSize()) {
                selectedSource = 1;
            } else {
                selectedSource = ini._fuente_ntrip;
            }

            // Keep showing the source picker until the user accepts
            do {
                int sourceIndex;

                // Indexes here are 1-based, so 0 or below is shown as the first source, and the
                // list is read at sourceIndex - 1.
                if (selectedSource <= 0) {
                    sourceIndex = 1;
                } else {
                    sourceIndex = selectedSource;
                }

                parsedSource = s.splitText(ba,
                        BA.ObjectToString(ntripSources.Get(sourceIndex - 1)),
                        ";");

                dialog.setMessage("Elija Fuente:     "
                        + BA.NumberToString(sourceIndex)
                        + " de "
                        + s.formatCount(ba, ntripSources.getSize()));

                dialog.addLine(sourceIndex, "Lista:", sourceListText, true, 0);
                dialog.addRow("Mount: ", BA.ObjectToString(parsedSource.Get(1)), 112);
                dialog.addRow("Formato: ", BA.ObjectToString(parsedSource.Get(3)), 150);
                dialog.addRow("", BA.ObjectToString(parsedSource.Get(4)), 150);

                // Field 5 gives the signals: "0" shows none, "1" shows L1, and any other value
                // shows L1 & L2.
                if (parsedSource.Get(5).equals("0")) {
                    dialog.addRow("Se\u00f1ales:", "---------", 0);
                } else if (parsedSource.Get(5).equals("1")) {
                    dialog.addRow("Se\u00f1ales:", " L1", 0);
                } else {
                    dialog.addRow("Se\u00f1ales:", " L1 & L2", 0);
                }

                dialog.addRow("Constelación:", BA.ObjectToString(parsedSource.Get(6)), 0);
                dialog.addRow("Lat:" + BA.ObjectToString(parsedSource.Get(9)),
                        " Lon:" + BA.ObjectToString(parsedSource.Get(10)),
                        0);

                // Field 12 gives the solution type: "0" is a simple base, "1" a virtual one, and
                // other values are shown as they are.
                if (parsedSource.Get(12).equals("0")) {
                    dialog.addRow("Solution:", "Base Simple", 110);
                } else if (parsedSource.Get(12).equals("1")) {
                    dialog.addRow("Solution:", "Base Virtual", 110);
                } else {
                    dialog.addRow("Solution:", BA.ObjectToString(parsedSource.Get(12)), 110);
                }

                dialog.showDialog("", 0, "Aceptar", 1, "", 0);
                int result = dialog.getResult();

                // A result of -1 takes the line chosen in the dialog, from results[1], as the next
                // source to show, and the loop repeats.
                if (result == -1) {
                    selectedSource = dialog.results[1];
                } else if (result == 1) {
                    confirmed = true;
                    // Stores the 1-based index, so the next call opens on the same source.
                    ini._fuente_ntrip = sourceIndex;
                }
            } while (!confirmed);

            // After the loop, parsedSource still holds the fields of the accepted source.
            ini._mount_ip = BA.ObjectToString(parsedSource.Get(1));
            ini.mountIpCopy = ini._mount_ip;
            ini.prexisoReceiver = BA.ObjectToNumber(parsedSource.Get(10));
            ini.sourceNmea = BA.ObjectToNumber(parsedSource.Get(11));

            // Pick the correction format from the source's format field
            if (s.findIndex(ba, BA.ObjectToString(parsedSource.Get(3)), "cmr+") > 0) {
                ini.receiverMode = 3;
            } else if (s.findIndex(ba, BA.ObjectToString(parsedSource.Get(3)), "rtcm3") > 0
                    || s.findIndex(ba, BA.ObjectToString(parsedSource.Get(3)), "rtcm 3") > 0) {
                ini.receiverMode = 1;
            } else if (s.findIndex(ba, BA.ObjectToString(parsedSource.Get(3)), "rtcm") > 0) {
                ini.receiverMode = 0;
            } else {
                // Any format matching none of the tests falls to mode 2, which is sent the same
                // cmr commands as mode 3.
                ini.receiverMode = 2;
            }

            // The receiver is sent these three commands before the NTRIP parameters and rover
            // setup, and all of them use the mode chosen above.
            if (ini.receiverMode == 0) {
                rutinas.sendCommand(ba,
                        "rtksource rtcm any" + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "psrdiffsource rtcm any" + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "interfacemode com2 rtcm novatel" + s.lineEnd, 1);
            } else if (ini.receiverMode == 1) {
                rutinas.sendCommand(ba,
                        "rtksource RTCMV3 any" + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "psrdiffsource RTCMV3 any" + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "interfacemode com2 RTCMV3 novatel" + s.lineEnd, 1);
            } else if (ini.receiverMode >= 2) {
                rutinas.sendCommand(ba,
                        "rtksource cmr any" + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "psrdiffsource cmr any" + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "interfacemode com2 cmr novatel" + s.lineEnd, 1);
            }

            _ntrip_par(ba,
                    ini._direcc_ip,
                    (int) Double.parseDouble(ini._puerto_ip),
                    ini._mount_ip,
                    ini._usuario_ip,
                    ini._clave_ip,
                    dialog);

            _set_rover_a20(ba, ini.receiverMode, dialog);
            _link_rover_a20(ba,
                    ini._enlace_rtk,
                    ini.receiverMode,
                    (int) ini.roverLink,
                    dialog);
        } else {
            // When no source could be read, the receiver is reset and nothing from the list is
            // stored.
            rutinas.reset(ba);
            Common.Msgbox(BA.ObjectToCharSequence("Imposible leer lista..."),
                    BA.ObjectToCharSequence(""),
                    ba);
        }

        return "";
    }
}
