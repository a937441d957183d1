package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Holds the parameter dialog for the ETR device and sends the chosen values to it as three
 * separate commands.
 */
public class myclaseetrob {
    private static myclaseetrob mostCurrent = new myclaseetrob();

    public static int _timeout_etr = 0;

    /**
     * Does nothing and returns an empty string unless settings are enabled, and always returns an
     * empty string.
     */
    public static String _showetrobparams(anywheresoftware.b4a.BA ba,
            clsdialog _dialog) throws Exception {
        StringBuilder cmd;
        int iresp;
        int result;

        if (mostCurrent._settings._enabled != 1)
            return "";

        mostCurrent._rutinas.sendCommand(ba, buildCommand(ba, 3), 1);
        mostCurrent._rutinas.resetRoutines(ba);

        mostCurrent._settings._status = 2;
        // the dialog shows the EDM mode one above its stored value; it is lowered again after the timeout command
        _retrycount++;

        _dialog.setTitle("Parámetros");
        _dialog.addNumberInput(_angularincrement, "Incremento Angular:", 0, 400, 3);
        _dialog.addNumberInput(_timeout_etr, "Tiempo de Espera:", 10, 120, 3);
        _dialog.addChoiceInput(_retrycount, "Modo EDM:", "Set Audio,Grueso 1mm,Grueso 10mm,Fino 0.2mm,Fino 1mm", false,
                0);
        _dialog.addNumberInput(mostCurrent._settings._horizontalrange, "Busqueda Horiz.:", 1, 100, 3);
        _dialog.addNumberInput(mostCurrent._settings._verticalrange, "Busqueda Vert.:", 1, 100, 3);
        _dialog.addChoiceInput(_searchmode, "Modo de Busqueda", "Patt1,Patt2", false, 0);

        result = _dialog.show();
        if (result != 0) {
            // Fields whose text is not a number keep their earlier values; the choice results are
            // always taken.
            if (Common.IsNumber(_dialog._inputs[1])) {
                _angularincrement = mostCurrent._textutils.readInt(ba, _dialog._inputs[1]);
            }
            if (Common.IsNumber(_dialog._inputs[2])) {
                _timeout_etr = mostCurrent._textutils.readTimeout(ba, _dialog._inputs[2]);
            }
            _retrycount = _dialog._results[3];

            if (Common.IsNumber(_dialog._inputs[4])) {
                mostCurrent._settings._horizontalrange = mostCurrent._textutils.readInt(ba, _dialog._inputs[4]);
            }
            if (Common.IsNumber(_dialog._inputs[5])) {
                mostCurrent._settings._verticalrange = mostCurrent._textutils.readInt(ba, _dialog._inputs[5]);
            }

            _searchmode = _dialog._results[6];
        }

        // Cancel sends no parameter commands, though the first command above has already been
        // sent.
        if (result == 0)
            return "";

        // timeout command
        cmd = new StringBuilder();
        cmd.append("ZD3");
        cmd.append(mostCurrent._textutils.padLeft(ba,
                "0000".concat(mostCurrent._textutils.formatNumber(ba, _timeout_etr, 0, 4)), 4));
        // The encoded value covers every character appended so far, so it must come before the end
        // byte and the terminator.
        cmd.append(encode(ba, cmd.toString()));

        cmd.append(BA.ObjectToString(Common.Chr(3)));
        cmd.append(mostCurrent._textutils._terminator);

        // A reply containing "006" is reported to the user as accepted.
        iresp = mostCurrent._textutils.indexOfText(ba, mostCurrent._rutinas.sendCommand(ba, cmd.toString(), 1), "006");
        if (iresp > 0) {
            _dialog.showMessage("Tiempo de Espera Impuesto...");
        }
        // Each command is followed by a 200 ms pause before the next one is sent.
        mostCurrent._rutinas.pause(ba, 200);

        // A cancelled dialog returns before this line, so it leaves _retrycount one above its
        // earlier value.
        _retrycount--;

        // EDM mode command
        cmd = new StringBuilder();
        cmd.append("ZB2");
        cmd.append(mostCurrent._textutils.formatNumber(ba, _retrycount, 0, 2));
        // Encoded over the prefix and mode only, before the end byte and terminator are added.
        cmd.append(encode(ba, cmd.toString()));

        cmd.append(BA.ObjectToString(Common.Chr(3)));
        cmd.append(mostCurrent._textutils._terminator);

        iresp = mostCurrent._textutils.indexOfText(ba, mostCurrent._rutinas.sendCommand(ba, cmd.toString(), 1), "006");
        if (iresp > 0) {
            _dialog.showMessage("Modo EDM Impuesto...");
        }
        mostCurrent._rutinas.pause(ba, 200);

        // search range command: vertical range, horizontal range, then search mode
        cmd = new StringBuilder();
        cmd.append(mostCurrent._textutils.padLeft(ba,
                "0000".concat(mostCurrent._textutils.formatNumber(ba, mostCurrent._settings._verticalrange, 0, 10)), 4));

        cmd.append(mostCurrent._textutils.padLeft(ba,
                "0000".concat(mostCurrent._textutils.formatNumber(ba, mostCurrent._settings._horizontalrange, 0, 10)),
                4));

        // The prefix goes in only after both ranges are appended, so the command reads ZC4,
        // vertical range, horizontal range.
        cmd.insert(0, "ZC4");

        // The search mode is sent one below the dialog's choice index.
        cmd.append("g".concat(mostCurrent._textutils.formatNumber(ba, _searchmode - 1, 0, 5)));

        // Encoded over prefix, both ranges and the mode part together.
        cmd.append(encode(ba, cmd.toString()));

        cmd.append(BA.ObjectToString(Common.Chr(3)));
        cmd.append(mostCurrent._textutils._terminator);

        iresp = mostCurrent._textutils.indexOfText(ba, mostCurrent._rutinas.sendCommand(ba, cmd.toString(), 1), "006");
        if (iresp > 0) {
            _dialog.showMessage("Rango de Busqueda Impuesto...");
        }
        mostCurrent._rutinas.pause(ba, 200);

        return "";
    }

    public static String _showetrobhelp(anywheresoftware.b4a.BA ba, clsdialog _dialog) throws Exception {

        return "";
    }

    public static String _showetrobnotice(anywheresoftware.b4a.BA ba, clsdialog _dialog) throws Exception {

        return "";
    }

    public static String _showetrobcancel(anywheresoftware.b4a.BA ba, clsdialog _dialog) throws Exception {

        return "";
    }
}
