package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {
    private static gpsfoif mostCurrent = new gpsfoif();

    public static double counter = 0.0;
    public static double _ultimo_radio = 0;

    /** Compares field 12 of the message with the previous value to track whether the radio link is alive. */
    public static String parseLine(BA ba, String raw) throws Exception {
        List fields = new List();
        try {
            counter++;

            // The message must hold at least two ';' parts, and the second one must hold at least
            // thirteen ',' fields. A shorter line throws and is only logged.
            String type = BA.ObjectToString(s.split(ba, raw, ";")
                    .Get(1));
            fields = s.split(ba, type,
                    ",");
            double d = s
                    .parseDouble(ba,
                            BA.ObjectToString(fields.Get(12)));

            // On the first call only, the previous value is seeded with the current one, so that
            // call always falls into the equal branch and reports no radio.
            if (counter < 2.0) {
                lastDistance = d;
                rutinas.delay(ba, 500L);
            }

            // A value that is larger than the last one marks the link alive and stamps the time. A
            // smaller value changes nothing, and the state is left as it was.
            if (lastDistance < d) {
                lastDistance = d;
                _ultimo_radio = rutinas.currentTime(ba);
                radioState = 1;
            } else if (lastDistance == d) {
                radioState = 0;
                Common.LogImpl("3155385892", "Sin Radio...", 0);
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3155385897", Common.LastException(ba).getMessage(), 0);
            // Every path returns an empty string, so callers learn nothing from the result.
            return "";
        }
        return "";
    }

    public static String configureRtk(BA ba, clsdialog dialog) throws Exception {
        if (ini.receiverModel == 1) {
            _precxyz_modelo1(ba, dialog);
        } else if (ini.receiverModel == 2) {
            return gpsgintec.configurarParametrosRtk(ba, dialog);
        }
        return "";
    }

    /** Asks for the elevation mask and the RTK mode and sends them to the receiver. */
    public static String _precxyz_modelo1(BA ba, clsdialog dialog) throws Exception {
        dialog.setTitle("Opciones del Sensor");
        dialog.addNumberField(
                ini.elevationMask,
                "Masc.Satél.:", 2, 45, 0);
        dialog.addOptionField(1,
                "RTKdyn:", "Dynamic,Static", false, 0);

        if (dialog.show() == 0) {
            return "";
        }
        // Non-numeric input keeps the previous mask, and that mask is still sent.
        if (Common.IsNumber(dialog.values[1])) {
            ini.elevationMask = s.parseDouble(ba, dialog.values[1]);
        }

        int rtkMode = dialog.selectedIndexes[2];
        rutinas.prepareCommands(ba);
        String cutoff = s.formatNumber(ba, ini.elevationMask, 0, 10);
        rutinas.sendCommand(ba,
                "ECUTOFF " + cutoff + s.lineEnd,
                1);
        dialog.showMessage("Elevación Mínima Impuesta");

        if (rtkMode == 1) {
            rutinas.sendCommand(ba, "rtkdynamics dynamic" + s.lineEnd, 1);
            dialog.showMessage("RTK Dinamico...");
        } else if (rtkMode == 2) {
            rutinas.sendCommand(ba, "rtkdynamics static" + s.lineEnd, 1);
            dialog.showMessage("RTK Estatico...");
        }
        return "";
    }
}
