package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

    public static String _etsanding_1(BA ba) throws Exception {
        new List();
        String _cad1 = "";
        String _sp1 = "";
        String _sp2 = "";
        String _sp4 = "";
        double _dist = 0.0d;
        try {
            rutinas rutinasVar = mostCurrent._rutinas;
            TextUtils textUtilsVar = mostCurrent._textutils;
            rutinas._sendcommand(ba, "TS,CRCL,ANGLE," + "0" + TextUtils.lineEnd, 0);
            rutinas rutinasVar2 = mostCurrent._rutinas;
            TextUtils textUtilsVar2 = mostCurrent._textutils;
            _cad1 = rutinas._sendcommand(ba, "TS,CRCL,DISTANCE," + "0" + TextUtils.lineEnd, 0);
            rutinas rutinasVar3 = mostCurrent._rutinas;
            _dist = rutinas._readvalue(ba);
            // Poll the reply until it holds TDIS or the read value moves more than 30 from the start
            while (true) {
                rutinas rutinasVar4 = mostCurrent._rutinas;
                // Leave the loop once the value from readvalue has moved more than 30 in either
                // direction from the reading taken before polling. This stops the loop even if
                // TDIS never arrives.
                if (Common.Abs(rutinas._readvalue(ba) - _dist) > 30.0d) {
                    break;
                }
                TextUtils textUtilsVar3 = mostCurrent._textutils;
                if (TextUtils._indexoftoken(ba, _cad1, "TDIS") > 0) {
                    break;
                }
                rutinas rutinasVar5 = mostCurrent._rutinas;
                // Read with mode 1 and an empty command. The result replaces _cad1, so the TDIS
                // check on the next pass tests only the latest reply.
                _cad1 = rutinas._sendcommand(ba, "", 1);
                if (_cad1.length() > 0) {
                    Common.ToastMessageShow(BA.ObjectToCharSequence("Buf: " + _cad1), false);
                    TextUtils textUtilsVar4 = mostCurrent._textutils;
                    if (TextUtils._indexoftoken(ba, _cad1, "ANGLE") > 0) {
                        TextUtils textUtilsVar5 = mostCurrent._textutils;
                        // Only replies that contain ANGLE update La and Lc, from fields 1 and 2.
                        // Field 3 is read but not kept, and the read throws if the reply has fewer
                        // than four fields.
                        List _txt = TextUtils._splittext(ba, _cad1, ",");
                        _sp1 = BA.ObjectToString(_txt.Get(1));
                        _sp2 = BA.ObjectToString(_txt.Get(2));
                        BA.ObjectToString(_txt.Get(3));
                    }
                }
            }
            // Keep the raw final reply so both the result box and the error box can show it.
            _glasttmres = _cad1;
            TextUtils textUtilsVar6 = mostCurrent._textutils;
            // The reply is split on commas, and element 2 becomes Sd. If the final reply has fewer
            // than three fields, this throws, and the catch block's error box shows whatever La
            // and Lc were parsed so far.
            _sp4 = BA.ObjectToString(TextUtils._splittext(ba, _cad1, ",").Get(2));
            rutinas rutinasVar6 = mostCurrent._rutinas;
            TextUtils textUtilsVar7 = mostCurrent._textutils;
            // Send DISTANCE,1 after the loop, before the result box is shown.
            rutinas._sendcommand(ba, "TS,CRCL,DISTANCE,1" + TextUtils.lineEnd, 0);
            Common.Msgbox(BA.ObjectToCharSequence(_glasttmres + TextUtils.lineEnd + "La:   " + _sp1 + TextUtils.lineEnd + "Lc:   " + _sp2 + TextUtils.lineEnd + "Sd:   " + _sp4), BA.ObjectToCharSequence(""), ba);
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura" + TextUtils.lineEnd + "Enviar a: soporte@empresa.example" + TextUtils.lineEnd + Common.LastException(ba).getMessage() + TextUtils.lineEnd + _glasttmres + TextUtils.lineEnd + "La:   " + _sp1 + TextUtils.lineEnd + "Lc:   " + _sp2 + TextUtils.lineEnd + "Sd:   " + _sp4), BA.ObjectToCharSequence(""), ba);
            return "";
        }
    }
}
