package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public CompoundButtonWrapper.RadioButtonWrapper _radio_mlento = null;

    // Sends the device back to its reference position, using the command set of the connected device type.
    public String _resetposition() throws Exception {
        // Device type 8 sends no reset command here; every type still gets its status refreshed
        // and its position label cleared below.
        if (ini._devicetype != 8) {
            // Type 1 is split by firmware version: up to 3 takes the T1 command set, above 4 the
            // asterisk command set. Version 4 matches neither branch and sends nothing.
            if (ini._devicetype == 1 && ini._devicever <= 3) {
                rutinas._inoutxt_exec(ba,
                        "T1A+000063" + BA.ObjectToString(Common.Chr(3)) + filestrings._cmd_terminator, 1);
                rutinas._inoutxt_exec(ba,
                        "T1B+000060" + BA.ObjectToString(Common.Chr(3)) + filestrings._cmd_terminator, 1);
            } else if (ini._devicetype == 1 && ini._devicever > 4 || ini._devicetype == 5) {
                rutinas._inoutxt_acknak(ba, "*R" + filestrings._cmd_terminator, 1, false, 1, "");
                rutinas._inoutxt_acknak(ba, "*ST1" + filestrings._cmd_terminator, 1, false, 1, "");
            } else if (ini._devicetype == 3) {
                // Both reference offsets are zeroed before sending, so the command carries 0,0 and
                // later moves on this device start from that reference.
                _prefy = 0.0;
                _prefx = 0.0;
                rutinas._inoutxt_exec(ba,
                        "%R1Q,6004,6004:" + BA.NumberToString(_prefx) + ","
                        + BA.NumberToString(_prefy) + filestrings._cmd_terminator, 1);
            } else if (ini._devicetype >= 9) {
                rutinas._inoutxt_exec(ba,
                        "%R1Q,50041,162:1,0,1,2,0,1,1" + filestrings._cmd_terminator, 1);
            }
        }
        _refreshstatus();
        _setpositionlabel("");
        return "";
    }

    /**
     * Lowers the view by one step of the selected speed, using the command set of the connected
     * device type. The slow radio button picks the smaller step on every branch.
     */
    public String _picture_bajar_click() throws Exception {
        if (ini._devicetype == 8) {
            // Read the current position and move it down by one step (three steps in fast mode).
            String s1 = rutinas._inoutxt_exec(ba, "RG,8" + BA.ObjectToString(Common.Chr(4)), 1);
            // The position is parsed only when the reply contains "8="; otherwise the last stored
            // position is kept and stepped from.
            if (filestrings._instr(ba, s1, "8=") > 0) {
                ini._g_posb = filestrings._setqbfloat(ba, filestrings._mid(ba, s1, 3, 10));
            }
            if (_radio_mlento.getChecked()) {
                ini._g_posb += ini._posstep;
            } else {
                // Fast mode moves three steps: with a step of 0.5, 399.0 becomes 400.5 and wraps
                // to 0.5.
                ini._g_posb += ini._posstep * 3.0;
            }
            // Position wraps around at 400.
            if (ini._g_posb > 400.0) {
                // A single subtraction is enough only while one move stays below 400.
                ini._g_posb -= 400.0;
            }
            rutinas._inoutxt_progress(ba,
                    "PV,7=#" + BA.NumberToString(ini._g_posb) + ":00" + BA.ObjectToString(Common.Chr(4)),
                    1, true, 5, "Bajando Cenital...");
            // The empty second call follows the command that carries the new position, under the
            // same progress text.
            rutinas._inoutxt_progress(ba, "", 1, false, 5, "Bajando Cenital...");
            _refreshstatus();
        } else if (ini._devicetype == 1 && ini._devicever <= 3) {
            rutinas._inoutxt_exec(ba,
                    "N078" + BA.ObjectToString(Common.Chr(3)) + filestrings._cmd_terminator, 1);
            if (_radio_mlento.getChecked()) {
                rutinas._inoutxt_exec(ba,
                        "T1A-080" + _setpositionlabel("T1A-080") + BA.ObjectToString(Common.Chr(3))
                        + filestrings._cmd_terminator, 1);
            } else {
                rutinas._inoutxt_exec(ba,
                        "T1A-127" + _setpositionlabel("T1A-127") + BA.ObjectToString(Common.Chr(3))
                        + filestrings._cmd_terminator, 1);
            }
        } else if (ini._devicetype == 1 && ini._devicever > 4 || ini._devicetype == 5) {
            if (_radio_mlento.getChecked()) {
                _setpositionlabel("Girando....");
                rutinas._inoutxt_acknak(ba, "*JH+00V+14," + filestrings._cmd_terminator, 0, false, 0, "");
            } else {
                _setpositionlabel("Girando....");
                rutinas._inoutxt_acknak(ba, "*JH+00V+16," + filestrings._cmd_terminator, 0, false, 0, "");
            }
        } else if (ini._devicetype == 3) {
            if (_radio_mlento.getChecked()) {
                // Only the Y offset changes here; X keeps the value from the last reset or earlier
                // moves.
                _prefy = 0.1;
                rutinas._inoutxt_exec(ba,
                        "%R1Q,6004,6004:" + BA.NumberToString(_prefx) + ","
                        + BA.NumberToString(_prefy) + filestrings._cmd_terminator, 1);
            } else {
                _prefy = 0.3;
                rutinas._inoutxt_exec(ba,
                        "%R1Q,6004,6004:" + BA.NumberToString(_prefx) + ","
                        + BA.NumberToString(_prefy) + filestrings._cmd_terminator, 1);
            }
        } else if (ini._devicetype >= 9) {
            if (_radio_mlento.getChecked()) {
                _setpositionlabel("Girando....");
                rutinas._inoutxt_exec(ba,
                        "%R1Q,50041,196:1,1,10,0,0,1,1" + filestrings._cmd_terminator, 0);
            } else {
                _setpositionlabel("Girando....");
                rutinas._inoutxt_exec(ba,
                        "%R1Q,50041,196:1,1,20,0,0,1,1" + filestrings._cmd_terminator, 0);
            }
        }
        return "";
    }
}
