package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {

    private static myclaseet mostCurrent = new myclaseet();

    // Impone en el remoto el azimut teorico y comprueba despues si ha quedado aplicado
    public static String _imptopc_rob(BA _ba) throws Exception {
        mostCurrent._rutinas._enviamsgrem(_ba, "N078" + BA.ObjectToString(Common.Chr(3)) + mostCurrent._s._crlf, 1);
        // Clear the flag so the wait loop only stops on a value decoded after this command. A
        // nonzero flag is taken to mean the remote has reported its azimuth.
        mostCurrent._ini._azimut_flag = 0.0;
        String _texto_comando;
        if (mostCurrent._ini._modo_azimut == 0) {
            // Azimut en formato decimal
            _texto_comando = "J+" + mostCurrent._s._ajustavalor(_ba, "000" + mostCurrent._s._formateavalor(_ba, mostCurrent._s._parsevalor(_ba, mostCurrent._s._formateavalor(_ba, mostCurrent._ini._azimut_actual, 4, 15)) * 10000.0, 0, 20), 7L) + "g";
        }
        else {
            // Azimut en grados, minutos y segundos
            new List();
            // Build the degrees, minutes and seconds value by joining the first three
            // space-separated fields from _split3 with no separator.
            String _texto = mostCurrent._s._split3(_ba, mostCurrent._ini._azimut_actual, false);
            List _cont = mostCurrent._s._split(_ba, _texto, " ");
            String _valor_texto = BA.ObjectToString(_cont.Get(0)) + BA.ObjectToString(_cont.Get(1)) + BA.ObjectToString(_cont.Get(2));
            _texto_comando = "J+" + mostCurrent._s._ajustavalor(_ba, "00000" + _valor_texto, 7L) + "d";
        }
        // Each frame is the command text, then the result of _decode_frame2 over that text, then
        // Chr(3), then CRLF.
        String _trama = _texto_comando + _decode_frame2(_ba, _texto_comando) + BA.ObjectToString(Common.Chr(3)) + mostCurrent._s._crlf;
        mostCurrent._rutinas._enviamsgrem(_ba, _trama, 1);
        mostCurrent._rutinas._pause(_ba, 50L);
        // The ZB1 value is the absolute azimuth scaled by 10000, so 123.4567 becomes 1234567. Its
        // sign never reaches this field.
        _texto_comando = "ZB1+" + mostCurrent._s._ajustavalor(_ba, "0000000" + mostCurrent._s._formateavalor(_ba, Common.Abs(mostCurrent._ini._azimut_actual * 10000.0), 0, 15), 7L) + "g";
        _trama = _texto_comando + _decode_frame2(_ba, _texto_comando) + BA.ObjectToString(Common.Chr(3)) + mostCurrent._s._crlf;
        mostCurrent._rutinas._enviamsgrem(_ba, _trama, 1);
        mostCurrent._rutinas._status_rem(_ba, "Comprobando Azimut Impuesto...!");
        String _respuesta_rem = mostCurrent._rutinas._enviamsgrem(_ba, "F123118" + BA.ObjectToString(Common.Chr(3)) + mostCurrent._s._crlf, 1);
        // This reading is the baseline; a jump of more than 10 from it ends the wait.
        double _anterior_azimut = mostCurrent._rutinas._buscaazimut(_ba);
        // Espera respuesta del remoto mientras el azimut no varie mas de 10
        while (true) {
            if (Common.Abs(mostCurrent._rutinas._buscaazimut(_ba) - _anterior_azimut) > 10.0) {
                break;
            }
            if (mostCurrent._s._processtext(_ba, _respuesta_rem, "Q+") > 0) {
                break;
            }
            if (mostCurrent._ini._azimut_flag != 0.0) {
                break;
            }
            // Sending an empty message polls the remote for its next reply, which _decode_frame
            // then parses.
            _respuesta_rem = mostCurrent._rutinas._enviamsgrem(_ba, "", 1);
            mostCurrent._myclaseetrob._decode_frame(_ba, _respuesta_rem);
        }
        mostCurrent._rutinas._status_rem(_ba, "");
        // Within 0.001 of the theoretical value counts as applied.
        if (Common.Abs(mostCurrent._ini._azimut_flag - mostCurrent._ini._azimut_actual) < 0.001) {
            Common.Msgbox(BA.ObjectToCharSequence("Azimut Impuesto..."), BA.ObjectToCharSequence(""), _ba);
        }
        else {
            String _teorico = mostCurrent._s._formateavalor(_ba, mostCurrent._ini._azimut_actual, 4, 15);
            Common.Msgbox(BA.ObjectToCharSequence("Azimut NO impuesto...\nTeorico: " + _teorico + "\nActual: " + mostCurrent._s._formateavalor(_ba, mostCurrent._ini._azimut_flag, 4, 15) + "\n" + _respuesta_rem), BA.ObjectToCharSequence("Atenci\u00f3n..."), _ba);
        }
        return "";
    }
}
