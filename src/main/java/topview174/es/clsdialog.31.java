package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public CompoundButtonWrapper.RadioButtonWrapper _radio_mlento = null;

    /**
     * Left-turn handler: the command set depends on ini._instrumentmodel (and ini._modelversion
     * for model 1), and the slow/fast choice comes from _radio_mlento. Models matching no branch
     * send nothing.
     */
    public String _picture_izquierda_click() throws Exception {
        if (ini._instrumentmodel == 8) {
            // Reads the current horizontal angle first, so the step is added to the instrument's
            // own value; if the reply lacks "7=", the previously stored ini._hzangle is used.
            String s1 = rutinas._sendquery(ba, "RG,7" + BA.ObjectToString(Common.Chr(4)), 1);
            if (s._instr(ba, s1, "7=") > 0) {
                ini._hzangle = s._val(ba, s._mid(ba, s1, 3, 10));
            }
            if (_radio_mlento.getChecked()) {
                ini._hzangle += ini._anglestep;
            } else {
                // Fast mode turns three steps at once; e.g. anglestep 0.5 adds 1.5.
                ini._hzangle += ini._anglestep * 3.0;
            }
            // The angle wraps around at a full circle of 400
            if (ini._hzangle > 400.0) {
                // Only a single wrap is applied, so the result stays in range only if the angle
                // plus one increment stays below 800.
                ini._hzangle -= 400.0;
            }
            rutinas._sendcommand(ba,
                    "PV,7="
                    + BA.NumberToString(ini._hzangle)
                    + ":00" + BA.ObjectToString(Common.Chr(4)), 1, true, 5, "Girando a la Izquierda...");
            // The empty command follows the positioning command, reusing the same status text.
            rutinas._sendcommand(ba, "", 1, false, 5, "Girando a la Izquierda...");
            _onturnsent();
        } else if (ini._instrumentmodel == 1 && ini._modelversion <= 3) {
            rutinas._sendquery(ba,
                    "N078" + BA.ObjectToString(Common.Chr(3))
                    + s._terminator,
                    1);
            // Both variants append _checksum of the command text before the Chr(3) end byte.
            if (_radio_mlento.getChecked()) {
                rutinas._sendquery(ba,
                        "T1B+080"
                        + _checksum("T1B+080")
                        + BA.ObjectToString(Common.Chr(3))
                        + s._terminator,
                        1);
            } else {
                rutinas._sendquery(ba,
                        "T1B+127"
                        + _checksum("T1B+127")
                        + BA.ObjectToString(Common.Chr(3))
                        + s._terminator,
                        1);
            }
        } else if (ini._instrumentmodel == 1 && ini._modelversion > 4 || ini._instrumentmodel == 5) {
            if (_radio_mlento.getChecked()) {
                _showstatus("Girando....");
                rutinas._inoutxt_acknak(ba,
                        "*JH+14V+00,"
                        + s._terminator,
                        0, false, 0, "");
            } else {
                _showstatus("Girando....");
                rutinas._inoutxt_acknak(ba,
                        "*JH+16V+00,"
                        + s._terminator,
                        0, false, 0, "");
            }
        } else if (ini._instrumentmodel == 3) {
            if (_radio_mlento.getChecked()) {
                // _turnstep is kept in a field rather than a local, so the value from the last
                // press stays set after this handler returns.
                _turnstep = 0.1;
                rutinas._sendquery(ba,
                        "%R1Q,6004,6004:"
                        + BA.NumberToString(_turnstep)
                        + ","
                        + BA.NumberToString(_turnoffset)
                        + s._terminator,
                        1);
            } else {
                _turnstep = 0.3;
                rutinas._sendquery(ba,
                        "%R1Q,6004,6004:"
                        + BA.NumberToString(_turnstep)
                        + ","
                        + BA.NumberToString(_turnoffset)
                        + s._terminator,
                        1);
            }
        } else if (ini._instrumentmodel >= 9) {
            if (_radio_mlento.getChecked()) {
                _showstatus("Girando....");
                rutinas._sendquery(ba,
                        "%R1Q,50041,210:0,0,15,0,0,1,1"
                        + s._terminator,
                        0);
            } else {
                _showstatus("Girando....");
                rutinas._sendquery(ba,
                        "%R1Q,50041,210:0,0,30,0,0,1,1"
                        + s._terminator,
                        0);
            }
        }
        return "";
    }
}
