package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsfoif {
    private static gpsfoif mostCurrent = new gpsfoif();

    /**
     * Configures the base receiver in NovAtel mode.
     * Asks the user for the antenna settings and the elevation mask, stores the entered values
     * in the configuration and sends the cutoff command to the receiver.
     */
    public static boolean _cfgbas1_novatel(final BA ba, final clsdialog dialog) throws Exception {
        String _corte = "";

        dialog.addText("Configurando BASE...");

        gpsfoif.mostCurrent._rutinas._clearinput(ba);

        gpsfoif.mostCurrent._rutinas._send(ba, "fix none" + gpsfoif.mostCurrent._s.lineEnd, 1);

        dialog.SetTitle("Tipo de Antena");

        dialog.addCombo(gpsfoif.mostCurrent._ini._antena_tipo_config, "Medición:", "Vertical,Inclinada", false, 0);


        dialog.addNumber(gpsfoif.mostCurrent._ini._h_antena_config, "Altura Antena ", 0, 100, 3);

        dialog.addNumber(gpsfoif.mostCurrent._ini._R_antena_config, "Radio Antena:", 0.1, 1, 3);

        dialog.addNumber(gpsfoif.mostCurrent._ini._offset_config, "OffSet Antena:", 0, 1, 3);

        dialog.addNumber(gpsfoif.mostCurrent._ini._corte_config, "Elevación mínima:", 5, 90, 0);

        // A cancelled dialog returns before anything is stored or sent, so the configuration keeps
        // its previous values; the "fix none" command has already gone out.
        if (dialog.show() == 0) return false;

        // Index 1 matches the antenna combo, the first control added; indices 2 to 5 follow the
        // order of the addNumber calls.
        gpsfoif.mostCurrent._ini._antena_tipo_config = dialog.results[1];

        // Each field is stored only when it parses as a number, so an empty or invalid entry
        // leaves the previous setting unchanged.
        if (Common.IsNumber(dialog.values[2])) {
            gpsfoif.mostCurrent._ini._h_antena_config = gpsfoif.mostCurrent._s._formatvalue(ba, dialog.values[2]);
        }

        if (Common.IsNumber(dialog.values[3])) {
            gpsfoif.mostCurrent._ini._R_antena_config = gpsfoif.mostCurrent._s._formatvalue(ba, dialog.values[3]);
        }

        if (Common.IsNumber(dialog.values[4])) {
            gpsfoif.mostCurrent._ini._offset_config = gpsfoif.mostCurrent._s._formatvalue(ba, dialog.values[4]);
        }

        if (Common.IsNumber(dialog.values[5])) {
            gpsfoif.mostCurrent._ini._corte_config = gpsfoif.mostCurrent._s._formatvalue(ba, dialog.values[5]);
        }

        _corte = gpsfoif.mostCurrent._s._readfield(ba, gpsfoif.mostCurrent._ini._corte_config, 0, 10);

        // The cutoff value is sent to the receiver only after the dialog values are stored, so a
        // non-numeric entry falls back to the previously stored elevation mask.
        gpsfoif.mostCurrent._rutinas._send(ba, ("ECUTOFF " + _corte) + gpsfoif.mostCurrent._s.lineEnd, 1);
        gpsfoif.mostCurrent._rutinas._delay(ba, 1000L);


        // These steps run only after the cutoff command and its one-second delay.
        _ntrip_off(ba, dialog);

        _reset_link(ba);

        _set_autonomo_a20(ba);

        return true;
    }
}
