package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;

/**
 * Dialog handler for the right-turn control; each instrument mode sends its own command set, and
 * the slow or fast choice comes from _radio_mlento.
 */
public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public CompoundButtonWrapper.RadioButtonWrapper _radio_mlento = null;

    public String _picture_derecha_click() throws Exception {
        if (ini._mode == 8) {
            // Read the current heading, step it by the slow or fast amount and send it back
            String _temp = rutinas.sendCommand(ba, "RG,7" + BA.ObjectToString(Common.Chr(4)), 1);
            // Only parse when "7=" appears past the first character; otherwise the previously
            // stored heading is stepped instead.
            if (s.indexOf(ba, _temp, "7=") > 0) {
                ini._heading = s.ParseNumber(ba, s.Substring(ba, _temp, 3, 10));
            }
            if (_radio_mlento.getChecked()) {
                ini._heading -= ini._stepsize;
            } else {
                // Fast mode steps three times the configured step, for example 0.5 becomes 1.5.
                ini._heading -= ini._stepsize * 3.0;
            }
            // Keep the heading within the 0..400 range
            if (ini._heading < 0.0) {
                // Only the lower bound wraps: a heading of 0.5 stepped by 1.5 becomes -1.0, then
                // 399.0.
                ini._heading += 400.0;
            }
            rutinas.sendCommandWithStatus(ba,
                    "PV,7=" + BA.NumberToString(ini._heading) + ":00" + BA.ObjectToString(Common.Chr(4)),
                    1, true, 5, "Girando a la Derecha...");
            // An empty command is sent after the heading, with the same status text.
            rutinas.sendCommandWithStatus(ba, "", 1, false, 5, "Girando a la Derecha...");
            _resetstate();
        } else if (ini._mode == 1 && ini._level <= 3) {
            rutinas.sendCommand(ba, "N078" + BA.ObjectToString(Common.Chr(3)) + s.sfx, 1);
            if (_radio_mlento.getChecked()) {
                rutinas.sendCommand(ba,
                        "T1B-080" + _formattext("T1B-080") + BA.ObjectToString(Common.Chr(3)) + s.sfx, 1);
            } else {
                rutinas.sendCommand(ba,
                        "T1B-127" + _formattext("T1B-127") + BA.ObjectToString(Common.Chr(3)) + s.sfx, 1);
            }
        } else if ((ini._mode == 1 && ini._level > 4) || ini._mode == 5) {
            if (_radio_mlento.getChecked()) {
                _formattext("Girando....");
                rutinas._inoutxt_acknak(ba, "*JH-14V+00," + s.sfx, 0, false, 0, "");
            } else {
                _formattext("Girando....");
                rutinas._inoutxt_acknak(ba, "*JH-16V+00," + s.sfx, 0, false, 0, "");
            }
        } else if (ini._mode == 3) {
            if (_radio_mlento.getChecked()) {
                // Only the X move changes here; the current _movey value is resent as it stands.
                _movex = -0.1;
                rutinas.sendCommand(ba,
                        "%R1Q,6004,6004:" + BA.NumberToString(_movex) + "," + BA.NumberToString(_movey) + s.sfx, 1);
            } else {
                _movex = -0.3;
                rutinas.sendCommand(ba,
                        "%R1Q,6004,6004:" + BA.NumberToString(_movex) + "," + BA.NumberToString(_movey) + s.sfx, 1);
            }
        } else if (ini._mode >= 9) {
            if (_radio_mlento.getChecked()) {
                _formattext("Girando....");
                rutinas.sendCommand(ba, "%R1Q,50041,106:0,1,15,0,0,1,1" + s.sfx, 0);
            } else {
                _formattext("Girando....");
                rutinas.sendCommand(ba, "%R1Q,50041,106:0,1,30,0,0,1,1" + s.sfx, 0);
            }
        }
        return "";
    }
}
