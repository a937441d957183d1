package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

    /**
     * Parses one total-station reply into latitude, longitude and slope distance in settings;
     * always returns an empty string, and any parse failure is reported in a dialog rather than
     * thrown.
     */
    public static String readData(BA ba) throws Exception {
        String _la = "";
        String _lc = "";
        String _sd = "";
        List _split_data = new List();
        try {
            if (!myclaseet.mostCurrent.settings.mode.equals("Tunel")) {
                myclaseet.mostCurrent.routines.showStatus(ba, "Pentax: Leyendo...");
            }
            g_rx = myclaseet.mostCurrent.routines.readField(ba, "a", 1);
            // Normalizes separators so the split yields fixed positions: value tokens sit at
            // indices 1, 3 and 5, each after its label token.
            String _tmpstr = g_rx.replace("+", " ").replace("VV", " VV").replace("SLM", " SLM ").replace("  ", " ").replace("  ", " ");
            if (myclaseet.mostCurrent.settings.status.equals("testeo")) {
                Common.Msgbox(BA.ObjectToCharSequence("Marca:" + BA.NumberToString(myclaseet.mostCurrent.settings.brand) + " Modelo:" + BA.NumberToString(myclaseet.mostCurrent.settings.model) + myclaseet.mostCurrent.text.newline + "Rx: " + g_rx + myclaseet.mostCurrent.text.newline + "Rx: " + _tmpstr), BA.ObjectToCharSequence("Testeo Estación Total"), ba);
            }
            _split_data = myclaseet.mostCurrent.text.split(ba, _tmpstr, " ");
            _la = BA.ObjectToString(_split_data.Get(1));
            _lc = BA.ObjectToString(_split_data.Get(3));
            _sd = BA.ObjectToString(_split_data.Get(5));
            // The unit marker is read from position 3 of the normalized reply; replies matching
            // neither branch keep the previous angles but still update the distance.
            if (myclaseet.mostCurrent.text.charAtIndex(ba, _tmpstr, 3L).equals("HHG")) {
                myclaseet.mostCurrent.settings.angleUnit = 0;
                List _menoshr = myclaseet.mostCurrent.text.split(ba, _la, ".");
                if (_menoshr.getSize() >= 3) {
                    // Three parts such as "123.45.10" become "123.4510", so the first dot stays
                    // the decimal point and the rest are dropped.
                    myclaseet.mostCurrent.settings.latitude = myclaseet.mostCurrent.text.normalize(ba, BA.ObjectToString(_menoshr.Get(0)) + "." + BA.ObjectToString(_menoshr.Get(1)) + BA.ObjectToString(_menoshr.Get(2)));
                } else {
                    myclaseet.mostCurrent.settings.latitude = myclaseet.mostCurrent.text.normalize(ba, _la);
                }
                List _menoshr2 = myclaseet.mostCurrent.text.split(ba, _lc, ".");
                if (_menoshr2.getSize() >= 3) {
                    myclaseet.mostCurrent.settings.longitude = myclaseet.mostCurrent.text.normalize(ba, BA.ObjectToString(_menoshr2.Get(0)) + "." + BA.ObjectToString(_menoshr2.Get(1)) + BA.ObjectToString(_menoshr2.Get(2)));
                } else {
                    myclaseet.mostCurrent.settings.longitude = myclaseet.mostCurrent.text.normalize(ba, _lc);
                }
            } else if (myclaseet.mostCurrent.text.charAtIndex(ba, _tmpstr, 3L).equals("HHD")) {
                myclaseet.mostCurrent.settings.angleUnit = 1;
                List _menoshr3 = myclaseet.mostCurrent.text.split(ba, _la, ".");
                if (_menoshr3.getSize() >= 3) {
                    // Degrees-minutes-seconds to decimal degrees: 45.30.36 gives 45 + 30/60 +
                    // 36/3600 = 45.51.
                    myclaseet.mostCurrent.settings.latitude = BA.ObjectToNumber(_menoshr3.Get(0)) + (BA.ObjectToNumber(_menoshr3.Get(1)) / 60.0d) + (BA.ObjectToNumber(_menoshr3.Get(2)) / 3600.0d);
                } else {
                    // Two-part form packs minutes and seconds after the dot, sliced by substring
                    // from 1 and 3 with length 2; a shorter fraction throws and ends in the error
                    // dialog.
                    myclaseet.mostCurrent.settings.latitude = BA.ObjectToNumber(_menoshr3.Get(0)) + (Double.parseDouble(myclaseet.mostCurrent.text.substring(ba, BA.ObjectToString(_menoshr3.Get(1)), 1, 2)) / 60.0d) + (Double.parseDouble(myclaseet.mostCurrent.text.substring(ba, BA.ObjectToString(_menoshr3.Get(1)), 3, 2)) / 3600.0d);
                }
                // degrees to gon
                myclaseet.mostCurrent.settings.latitude /= 0.9d;
                List _menoshr4 = myclaseet.mostCurrent.text.split(ba, _lc, ".");
                if (_menoshr4.getSize() >= 3) {
                    myclaseet.mostCurrent.settings.longitude = BA.ObjectToNumber(_menoshr4.Get(0)) + (BA.ObjectToNumber(_menoshr4.Get(1)) / 60.0d) + (BA.ObjectToNumber(_menoshr4.Get(2)) / 3600.0d);
                } else {
                    myclaseet.mostCurrent.settings.longitude = BA.ObjectToNumber(_menoshr4.Get(0)) + (Double.parseDouble(myclaseet.mostCurrent.text.substring(ba, BA.ObjectToString(_menoshr4.Get(1)), 1, 2)) / 60.0d) + (Double.parseDouble(myclaseet.mostCurrent.text.substring(ba, BA.ObjectToString(_menoshr4.Get(1)), 3, 2)) / 3600.0d);
                }
                // Same degree-to-gon step as latitude: 90 degrees / 0.9 = 100 gon.
                myclaseet.mostCurrent.settings.longitude /= 0.9d;
            }
            myclaseet.mostCurrent.settings.slopeDistance = myclaseet.mostCurrent.text.normalize(ba, _sd);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // The dialog shows the raw reply and the tokens parsed before the failure, so partial
            // reads are visible.
            Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura" + myclaseet.mostCurrent.text.newline + "Enviar a: soporte@soporte.example" + myclaseet.mostCurrent.text.newline + Common.LastException(ba).getMessage() + myclaseet.mostCurrent.text.newline + g_rx + myclaseet.mostCurrent.text.newline + "La:   " + _la + myclaseet.mostCurrent.text.newline + "Lc:   " + _lc + myclaseet.mostCurrent.text.newline + "Sd:   " + _sd), BA.ObjectToCharSequence(""), ba);
        }
        // Runs after both success and failure, clearing any status shown earlier.
        myclaseet.mostCurrent.routines.showMessage(ba, "");
        return "";
    }
}
