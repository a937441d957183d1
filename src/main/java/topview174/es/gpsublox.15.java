package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsublox {
    private static gpsublox mostCurrent = new gpsublox();
    public static boolean _usar_glonass = false;
    public static boolean _usar_beidou = false;
    public static boolean _usar_galileo = false;
    public static boolean _usar_sbas = false;
    public static int _nivel_rtk = 0;
    public static int _cd_timeout = 0;

    public static String _opciones_rover(BA ba, clsdialog clsdialog1) throws Exception {
        clsdialog1._settitulo("Opciones del Sensor");
        // Field positions follow the order of the add calls below, starting at 1. The reads after
        // _mostrar use these positions, so reordering any add call breaks them.
        clsdialog1._addnumero(ini._mascara_elev,
                "Masc.Sat\u00e9l.:", 2.0, 0.0, 0);
        // The list position is one more than _nivel_rtk, and line 43 subtracts the one back. For
        // example, level 0 shows "None" and level 5 shows "100%".
        clsdialog1._addlista(_nivel_rtk
                + 1, "Nivel RTK:", "None,68%,95%,99.7%,99.9999%,100%", false, 0);
        // -16776961 = azul
        clsdialog1._addcheck(_usar_glonass,
                "Activar GLONNAS.", -16776961, false);
        clsdialog1._addcheck(_usar_galileo,
                "Usar Galileo", -16776961, false);
        clsdialog1._addcheck(_usar_beidou,
                "Activar BEIDOU.", -16776961, false);
        clsdialog1._addcheck(_usar_sbas,
                "Activar SBAS", -16776961, false);
        // Preselects the entry that matches the current ini._frecuencia_hz within the same
        // "1,2,5,10" text used for the options.
        clsdialog1._addlista(rutinas._pos_lista(ba,
                BA.NumberToString(ini._frecuencia_hz),
                "1,2,5,10"), "Frecuencia(Hz)", "1,2,5,10", false, 0);
        clsdialog1._addnumero(_cd_timeout,
                "C.D. TimeOut:", 0.0, 0.0, 3);
        // A result of 0 returns before anything is stored or sent, so settings and the receiver
        // stay unchanged.
        if (clsdialog1._mostrar()
                == 0) {
            return "";
        }
        // Non-numeric text keeps the previous mask value.
        if (Common.IsNumber(clsdialog1._textos[1])) {
            ini._mascara_elev = s._valor(ba,
                    clsdialog1._textos[1]);
        }
        _nivel_rtk = clsdialog1._indices_lista[2]
                - 1;
        _usar_glonass = clsdialog1._checks[3];
        _usar_galileo = clsdialog1._checks[4];
        _usar_beidou = clsdialog1._checks[5];
        _usar_sbas = clsdialog1._checks[6];
        // The text always comes from the "1,2,5,10" list, so the parse sees only those values.
        ini._frecuencia_hz = (int) Double.parseDouble(clsdialog1._textos_lista[7]);
        // Non-numeric text keeps the previous timeout.
        if (Common.IsNumber(clsdialog1._textos[8])) {
            _cd_timeout = (int) s._valor(ba,
                    clsdialog1._textos[8]);
        }
        // Only the upper bound is enforced, so a negative value passes through to the receiver.
        if (_cd_timeout > 176) {
            _cd_timeout = 176;
        }
        clsdialog1._setmensaje("Configurando ROVER...");
        _cfg_elev_cdtimeout_rover(ba,
                (int) ini._mascara_elev,
                _cd_timeout);
        // A level outside 0..5 sends no RTK message and leaves the receiver's setting as it was.
        int i = _nivel_rtk;
        if (i == 0) {
            _enviarmsj_asciihex(ba,
                    "\\B5\\62\\06\\69\\08\\00\\00\\00\\00\\00\\00\\00\\00\\00\\77\\1B\\B5\\62\\06\\69\\00\\00\\6F\\53",
                    0);
        } else if (i == 1) {
            _enviarmsj_asciihex(ba,
                    "\\B5\\62\\06\\69\\08\\00\\00\\00\\01\\00\\00\\00\\00\\00\\78\\21\\B5\\62\\06\\69\\00\\00\\6F\\53",
                    0);
        } else if (i == 2) {
            _enviarmsj_asciihex(ba,
                    "\\B5\\62\\06\\69\\08\\00\\00\\00\\02\\00\\00\\00\\00\\00\\79\\27\\B5\\62\\06\\69\\00\\00\\6F\\53",
                    0);
        } else if (i == 3) {
            _enviarmsj_asciihex(ba,
                    "\\B5\\62\\06\\69\\08\\00\\00\\00\\03\\00\\00\\00\\00\\00\\7A\\2D\\B5\\62\\06\\69\\00\\00\\6F\\53",
                    0);
        } else if (i == 4) {
            _enviarmsj_asciihex(ba,
                    "\\B5\\62\\06\\69\\08\\00\\00\\00\\04\\00\\00\\00\\00\\00\\7B\\33\\B5\\62\\06\\69\\00\\00\\6F\\53",
                    0);
        } else if (i == 5) {
            _enviarmsj_asciihex(ba,
                    "\\B5\\62\\06\\69\\08\\00\\00\\00\\05\\00\\00\\00\\00\\00\\7C\\39\\B5\\62\\06\\69\\00\\00\\6F\\53",
                    0);
        }
        // Everything from here to the save message must run before that save, or the receiver does
        // not keep it.
        _onoff_constelaciones(ba);
        // Frecuencia de medida (UBX CFG-RATE)
        if (ini._frecuencia_hz
                == 1) {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\E8\\03\\01\\00\\01\\00\\01\\39", 0);
        } else {
            if (ini._frecuencia_hz
                    == 2) {
                _enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\F4\\01\\01\\00\\01\\00\\0B\\77", 0);
            } else {
                if (ini._frecuencia_hz
                        == 5) {
                    _enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\C8\\00\\01\\00\\01\\00\\DE\\6A", 0);
                } else {
                    if (ini._frecuencia_hz
                            == 10) {
                        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\64\\00\\01\\00\\01\\00\\7A\\12", 0);
                    } else {
                        // Any other frequency sends the same bytes as 5 Hz, while
                        // ini._frecuencia_hz keeps its value.
                        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\C8\\00\\01\\00\\01\\00\\DE\\6A", 0);
                    }
                }
            }
        }
        // SBAS activado/desactivado (UBX CFG-SBAS)
        if (_usar_sbas) {
            _enviarmsj_asciihex(ba,
                    "\\B5\\62\\06\\16\\08\\00\\01\\01\\01\\00\\00\\00\\00\\00\\27\\9F\\B5\\62\\06\\16\\00\\00\\1C\\5A",
                    0);
        } else {
            _enviarmsj_asciihex(ba,
                    "\\B5\\62\\06\\16\\08\\00\\00\\01\\01\\00\\00\\00\\00\\00\\26\\97\\B5\\62\\06\\16\\00\\00\\1C\\5A",
                    0);
        }
        // Guarda la configuracion en el receptor (UBX CFG-CFG)
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\09\\0D\\00\\00\\00\\00\\00\\FF\\FF\\00\\00\\00\\00\\00\\00\\17\\31\\BF",
                0);
        // Clears the progress message shown at line 57.
        clsdialog1._setmensaje("");
        return "";
    }
}
