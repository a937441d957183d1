package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();
    public static _clserror lastError=null;

    /**
     * Always returns an empty string; results are stored in ini._slopedistance,
     * ini._azimuthreading and ini._zenithreading. Errors are shown in a message box, not thrown.
     */
    public static String _readmeasurement(BA ba) throws Exception {
        // slope distance, zenith reading and azimuth reading as taken from the reply
        String _sd = "";
        String _lc = "";
        String _la = "";
        try {
            String _reply = rutinas._sendcommand(ba, "%" + s._crlf, 0);
            s._logline(ba, _reply);
            rutinas._pause(ba, 250L);
            boolean _done = false;
            // Runs at most once: every branch either returns or sets _done, so there is no retry.
            while (!_done) {
                String _data = rutinas._sendcommand(ba, s._chr(ba, 17) + s._crlf, 1);
                int _result = s._responselength(ba, _data);
                s._removechar(ba, _data, BA.ObjectToString(Common.Chr(26)));
                // A negative length other than -43 aborts the reading; -43 is let through to the
                // field checks below.
                if (_result < 0 && _result != -43) {
                    rutinas._doevents(ba);
                    Common.Msgbox(BA.ObjectToCharSequence("SET 3B/BII/5E" + s._crlf + "Error en Lectura:" + s._crlf
                            + BA.NumberToString(lastError.Number) + ":" + lastError.Description),
                            BA.ObjectToCharSequence(""), ba);
                    return "";
                }
                _lastresponse = _data;
                // Replies of 21 characters or fewer cannot hold the three 7-character fields and
                // go to the error branch.
                if (s._responselength(ba, _data) > 21) {
                    // Model 2 checks its "E" flags at positions 2, 10 and 18, one earlier than
                    // other models. It also re-reads the values from the Xg reply instead of
                    // parsing _data.
                    if (ini._devicemodel == 2) {
                        if (!s._mid(ba, _data, 2, 1).equals("E") && !s._mid(ba, _data, 10, 1).equals("E")
                                && !s._mid(ba, _data, 18, 1).equals("E")) {
                            // The Chr(18) command and a 250 ms pause always come before Xg, on
                            // both the success and error paths.
                            String _stop = rutinas._sendcommand(ba, BA.ObjectToString(Common.Chr(18)) + s._crlf, 0);
                            s._logline(ba, _stop);
                            rutinas._pause(ba, 250L);
                            String _measure = rutinas._sendcommand(ba, "Xg" + s._crlf, 0);
                            s._logline(ba, _measure);
                            _sd = s._mid(ba, _measure, 2, 7);
                            _la = s._mid(ba, _measure, 18, 7);
                            _lc = s._mid(ba, _measure, 10, 7);
                            // Seven digits split as 4 + 3, e.g. "0123456" becomes "0123.456".
                            _sd = s._mid(ba, _sd, 1, 4) + "." + s._mid(ba, _sd, 5, 3);
                            ini._slopedistance = s._val(ba, _sd);
                            if (ini._angleunit == 0) {
                                // Seven digits split as 3 + 4, e.g. "0901234" becomes "090.1234".
                                _la = s._mid(ba, _la, 1, 3) + "." + s._mid(ba, _la, 4, 4);
                                _lc = s._mid(ba, _lc, 1, 3) + "." + s._mid(ba, _lc, 4, 4);
                                ini._azimuthreading = s._val(ba, _la);
                                ini._zenithreading = s._val(ba, _lc);
                            } else {
                                // degrees, minutes and seconds to decimal degrees, then to gon
                                int _deg = (int) Double.parseDouble(s._mid(ba, _la, 1, 3));
                                int _min = (int) Double.parseDouble(s._mid(ba, _la, 4, 2));
                                int _sec = (int) Double.parseDouble(s._mid(ba, _la, 6, 2));
                                // Dividing by 0.9 turns degrees into gon: 90°30'00" is 90.5 / 0.9
                                // = 100.5556 gon.
                                ini._azimuthreading = (_deg + _min / 60.0 + _sec / 3600.0) / 0.9;
                                _deg = (int) Double.parseDouble(s._mid(ba, _lc, 1, 3));
                                _min = (int) Double.parseDouble(s._mid(ba, _lc, 4, 2));
                                _sec = (int) Double.parseDouble(s._mid(ba, _lc, 6, 2));
                                ini._zenithreading = (_deg + _min / 60.0 + _sec / 3600.0) / 0.9;
                            }
                        } else {
                            String _stop = rutinas._sendcommand(ba, BA.ObjectToString(Common.Chr(18)) + s._crlf, 0);
                            s._logline(ba, _stop);
                            rutinas._pause(ba, 250L);
                            String _measure = rutinas._sendcommand(ba, "Xg" + s._crlf, 0);
                            s._logline(ba, _measure);
                            rutinas._doevents(ba);
                            Common.Msgbox(BA.ObjectToCharSequence("SET 3B/BII" + s._crlf + "Error en Lectura: "),
                                    BA.ObjectToCharSequence(""), ba);
                            return "";
                        }
                    } else if (!s._mid(ba, _data, 3, 1).equals("E") && !s._mid(ba, _data, 11, 1).equals("E")
                            && !s._mid(ba, _data, 19, 1).equals("E")) {
                        // Other models take the values straight from _data, and the angles are
                        // always split as 3 + 4 digits whatever ini._angleunit is.
                        _sd = s._mid(ba, _data, 3, 7);
                        _la = s._mid(ba, _data, 19, 7);
                        _lc = s._mid(ba, _data, 11, 7);
                        ini._slopedistance = s._val(ba, s._mid(ba, _sd, 1, 4) + "." + s._mid(ba, _sd, 5, 3));
                        ini._azimuthreading = s._val(ba, s._mid(ba, _la, 1, 3) + "." + s._mid(ba, _la, 4, 4));
                        ini._zenithreading = s._val(ba, s._mid(ba, _lc, 1, 3) + "." + s._mid(ba, _lc, 4, 4));
                    } else {
                        String _stop = rutinas._sendcommand(ba, BA.ObjectToString(Common.Chr(18)) + s._crlf, 0);
                        s._logline(ba, _stop);
                        rutinas._pause(ba, 250L);
                        String _measure = rutinas._sendcommand(ba, "Xg" + s._crlf, 0);
                        s._logline(ba, _measure);
                        rutinas._doevents(ba);
                        Common.Msgbox(BA.ObjectToCharSequence("SET 5E" + s._crlf + "Error en Lectura: " + s._crlf
                                + BA.NumberToString(lastError.Number) + ":" + lastError.Description),
                                BA.ObjectToCharSequence(""), ba);
                        return "";
                    }
                } else {
                    String _stop = rutinas._sendcommand(ba, BA.ObjectToString(Common.Chr(18)) + s._crlf, 0);
                    s._logline(ba, _stop);
                    rutinas._pause(ba, 250L);
                    String _measure = rutinas._sendcommand(ba, "Xg" + s._crlf, 0);
                    s._logline(ba, _measure);
                    rutinas._doevents(ba);
                    Common.Msgbox(BA.ObjectToCharSequence("SET 3B/BII/5E" + s._crlf + "Error en Lectura: " + s._crlf
                            + BA.NumberToString(lastError.Number) + ":" + lastError.Description),
                            BA.ObjectToCharSequence(""), ba);
                    return "";
                }
                _done = true;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // The partial La, Lc and Sd strings show how far parsing got before the failure.
            Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura" + s._crlf + "Enviar a: soporte@empresa.example" + s._crlf
                    + Common.LastException(ba).getMessage() + s._crlf + _lastresponse + s._crlf
                    + "La:   " + _la + s._crlf + "Lc:   " + _lc + s._crlf + "Sd:   " + _sd),
                    BA.ObjectToCharSequence(""), ba);
        }
        // Also reached after the catch block, so this line is logged even when reading failed.
        rutinas._writelog(ba, "Lectura Datos Ok");
        rutinas._doevents(ba);
        return "";
    }
}
