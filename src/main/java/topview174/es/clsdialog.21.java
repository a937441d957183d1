package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public double _la_old = 0.0;
    public double _lc_old = 0.0;
    public CompoundButtonWrapper.RadioButtonWrapper _radio_mlento = null;
    public LabelWrapper _lbl_ultimo = null;
    public LabelWrapper _lbl_bateria = null;

    /**
     * Runs when the form loads: shows the last H/V values, selects the slow-mode radio, then sends
     * a configuration sequence chosen by ini._devicetype and ini._deviceversion.
     */
    public String _formgpt9003m_load() throws Exception {
        // defaults for the last known H/V values
        if (_la_old == 0.0) {
            _la_old = 123.45678;
        }
        if (_lc_old == 0.0) {
            _lc_old = 100.0;
        }
        _lbl_ultimo.setText(BA.ObjectToCharSequence("H:"
                + s._formatnumber(ba, Double.valueOf(_la_old), 4, -10) + " V:"
                + s._formatnumber(ba, Double.valueOf(_lc_old), 4, -10)));
        _radio_mlento.setChecked(true);
        if (ini._devicetype == 8) {
            rutinas._sendcommand(ba, "PV,8=2" + BA.ObjectToString(Common.Chr(4)), 1);
        } else if (ini._devicetype == 1 && ini._deviceversion <= 3) {
            _showstatus("Configurando ET. Espere...");
            rutinas._sendcommand(ba, "N078" + BA.ObjectToString(Common.Chr(3)) + s._lineend, 1);
            rutinas._sendcommand(ba, "N078" + BA.ObjectToString(Common.Chr(3)) + s._lineend, 1);
            _waitstep();
            _showstatus("Configurando ET. Espere...");
            rutinas._sendcommand(ba, "ZB61031" + BA.ObjectToString(Common.Chr(3)) + s._lineend, 1);
            rutinas._sendcommand(ba, "ZB52031" + BA.ObjectToString(Common.Chr(3)) + s._lineend, 1);
            rutinas._sendcommand(ba, "ZB4+007" + BA.ObjectToString(Common.Chr(3)) + s._lineend, 1);
            _showstatus("Configurando ET. Espere...");
            // each configurable command carries its checksum before the terminator
            String s10 = "ZD2" + s._numtostr(ba, _zd2setting);
            // The checksum is computed over the command text alone, so it must be appended after
            // the text is complete and before the Chr(3) terminator.
            String s11 = s10 + _checksum(s10) + BA.ObjectToString(Common.Chr(3)) + s._lineend;
            rutinas._sendcommand(ba, s11, 1);
            // Padding with "0000" and keeping the rightmost four characters gives a fixed width,
            // e.g. 25 becomes "0025"; values longer than four digits keep only their last four.
            String s13 = "ZD3" + s._rightchars(ba, "0000" + s._formatnumber(ba, _zd3setting, 0, 4), 4L);
            String s14 = s13 + _checksum(s13) + BA.ObjectToString(Common.Chr(3)) + s._lineend;
            rutinas._sendcommand(ba, s14, 1);
            _showstatus("Configurando ET. Espere...");
            // The start and end values are each cut to four characters the same way, so the device
            // always receives fixed-width fields before the "g" separator.
            String s17 = "ZC4"
                    + s._rightchars(ba, "0000" + s._formatnumber(ba, ini._startvalue, 0, 10), 4L)
                    + s._rightchars(ba, "0000" + s._formatnumber(ba, ini._endvalue, 0, 10), 4L) + "g"
                    + s._formatnumber(ba, _zc4setting, 0, 5);
            String s18 = s17 + _checksum(s17) + BA.ObjectToString(Common.Chr(3)) + s._lineend;
            rutinas._sendcommand(ba, s18, 1);
            String s20 = "ZB2" + s._formatnumber(ba, myclaseet._etcode, 0, 2);
            String s21 = s20 + _checksum(s20) + BA.ObjectToString(Common.Chr(3)) + s._lineend;
            rutinas._sendcommand(ba, s21, 1);
            _showstatus("Configurando ET. Espere...");
            rutinas._sendcommand(ba, "ZD51026" + BA.ObjectToString(Common.Chr(3)) + s._lineend, 1);
            rutinas._sendcommand(ba, "ZBA0105" + BA.ObjectToString(Common.Chr(3)) + s._lineend, 1);
            rutinas._sendcommand(ba, "N078" + BA.ObjectToString(Common.Chr(3)) + s._lineend, 1);
            rutinas._sendcommand(ba, "C51071" + BA.ObjectToString(Common.Chr(3)) + s._lineend, 1);
            // the reply's first two characters give the battery level
            String s28 = rutinas._sendcommand(ba, "", 1);
            if (s._leftchars(ba, s28, 2L).equals("Q0")) {
                _lbl_bateria.setText(BA.ObjectToCharSequence("Bater\u00eda: Alta"));
            } else if (s._leftchars(ba, s28, 2L).equals("Q1")) {
                _lbl_bateria.setText(BA.ObjectToCharSequence("Bater\u00eda: Media_Alta"));
            } else if (s._leftchars(ba, s28, 2L).equals("Q2")) {
                _lbl_bateria.setText(BA.ObjectToCharSequence("Bater\u00eda: Media_Baja"));
            } else if (s._leftchars(ba, s28, 2L).equals("Q3")) {
                _lbl_bateria.setText(BA.ObjectToCharSequence("Bater\u00eda: Baja"));
            }
        } else if (ini._devicetype == 1 && ini._deviceversion > 4 || ini._devicetype == 5) {
            rutinas._inoutxt_acknak(ba, "*ST0" + s._lineend, 1, false, 1, "");
            rutinas._inoutxt_acknak(ba, "*GLON" + s._lineend, 1, false, 1, "");
            rutinas._inoutxt_acknak(ba, "*/PF 1,3" + s._lineend, 1, false, 1, "");
            rutinas._inoutxt_acknak(ba, "*R" + s._lineend, 1, false, 1, "");
        } else if (ini._devicetype == 3) {
            rutinas._sendcommand(ba, "%R1Q,18005:0" + s._lineend, 1);
            rutinas._sendcommand(ba, "%R1Q,1059,1059:3" + s._lineend, 1);
            rutinas._sendcommand(ba, "%R1Q,1004,1004:1" + s._lineend, 1);
            rutinas._sendcommand(ba, "%R1Q,18007,18007:0" + s._lineend, 1);
            rutinas._sendcommand(ba, "%R1Q,6001,6001:1" + s._lineend, 1);
        } else if (ini._devicetype >= 9) {
            // The terminator is changed before sending so these replies are read up to a line
            // feed; the change is not undone here and stays for later commands.
            rutinas._terminator = BA.ObjectToString(Common.Chr(10));
            rutinas._sendcommand(ba, "%R1Q,50023,50023:" + s._lineend, 1);
            rutinas._sendcommand(ba, "%R1Q,2008,2008:3,0" + s._lineend, 1);
        }
        _refreshdisplay();
        _showstatus("");
        return "";
    }
}
