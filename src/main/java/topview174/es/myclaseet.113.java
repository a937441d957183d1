package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet  { 

    private static myclaseet mostCurrent = new myclaseet();

    /**
     * Shows the parameter dialog and, when it returns at least one field, stores the entered
     * values and then sends one frame per setting. Every frame is the body, its checksum, Chr(3)
     * and the terminator. A setting is reported as applied only when the reply contains "006". No
     * failure is reported otherwise, and later frames are sent anyway.
     */
    public static String _topcon_param_rob(BA ba, final clsdialog _myd) throws Exception {
        String __s0, __s1, __s2;

        // Field indexes 1 to 8 follow the order of the add calls below, so inserting or reordering
        // a field shifts every choiceValues and textValues index used afterwards.
        _myd.setTitle("Parámetros");

        // EDM mode
        _myd.addChoice(_edm_mode + 1, "Modo EDM:",
            "Set Audio,Coarse 1mm,Coarse 10mm,Fine 0.2mm,Fine 1mm", false, 0);

        // Rango busqueda horizontal (gra)
        _myd.addNumber(BA.NumberToString(mostCurrent.registry._busq_rango_h), "Busq. H.(gra.):", 0);

        // Rango busqueda vertical (gra)
        _myd.addNumber(BA.NumberToString(mostCurrent.registry._busq_rango_v), "Busq. V.(gra.):", 0);

        // Modo de busqueda
        _myd.addChoice(_busq_modo, "Modo de Busq.", "Patt1,Patt2", false, 0);

        // Tiempo de busqueda (seg.)
        _myd.addNumber(BA.NumberToString(_busq_tiempo), "T. Busq. (seg.):", 0);

        // Modo de tracking
        _myd.addChoice(_track_modo, "Modo Tracking:",
            "Survey,Machine Control 1,Machine Control 2", false, 0);

        // Tipo Reflector
        _myd.addChoice(_tipo_reflector + 1, "Reflector: ", "Prisma,Laser", false, 0);

        // Constante prisma
        _myd.addDouble(mostCurrent.registry._prisma_const, "Const.Prisma: ", 0.0, 0.0, 3);

        // Aplico los valores introducidos
        if (_myd.getCount() >= 1) {
            // EDM mode
            _edm_mode = _myd.choiceValues[1] - 1;

            // Rango busqueda horizontal (gra)
            if (Common.IsNumber(_myd.textValues[2])) {
                // A non-numeric entry leaves the previous range in place, and that range is still
                // sent in the ZC4 frame.
                mostCurrent.registry._busq_rango_h =
                    mostCurrent.strings.parseInt(ba, _myd.textValues[2]);
            }

            // Rango busqueda vertical (gra)
            if (Common.IsNumber(_myd.textValues[3])) {
                mostCurrent.registry._busq_rango_v =
                    mostCurrent.strings.parseInt(ba, _myd.textValues[3]);
            }

            // Modo de busqueda
            _busq_modo = _myd.choiceValues[4];

            // Tiempo de busqueda (seg.)
            if (Common.IsNumber(_myd.textValues[5])) {
                // The waiting time keeps its old value when the text is not numeric, so the ZD3
                // frame always carries a number.
                _busq_tiempo =
                    mostCurrent.strings.parseInt(ba, _myd.textValues[5]);
            }

            // Modo de tracking
            _track_modo = _myd.choiceValues[6];

            // Tipo Reflector
            _tipo_reflector = _myd.choiceValues[7] - 1;

            // Constante prisma
            if (Common.IsNumber(_myd.textValues[8])) {
                mostCurrent.registry._prisma_const =
                    Double.parseDouble(_myd.textValues[8]);
            }

            //////////

            // Impongo tiempo de espera
            __s1 = "ZD3" + mostCurrent.strings.padLeft(ba, "0000" + mostCurrent.strings.formatNumber(ba,
                    _busq_tiempo, 0, 4), 4L);
            // Calculo el checksum.
            __s0 = mycheck(ba, __s1);
            // __s2 holds the delimiter here and is then reused for the reply, so it must not be
            // read as the delimiter after SendCom.
            __s2 = BA.ObjectToString(Common.Chr(3));
            // Agrego el cheksum, el delimitador final y el terminador.
            __s0 = __s1 + (__s0 + (__s2 + (mostCurrent.strings.terminator)));
            // Envio la trama
            __s2 = mostCurrent.routines.SendCom(ba, __s0, 1);
            // Informo si la respuesta contiene "006".
            if (mostCurrent.strings.instr(ba, __s2, "006") > 0) {
                // Every frame is built only after all dialog values have been stored, so each one
                // uses the values just entered.
                _myd.showMessage("Tiempo de Espera Impuesto...");
            }

            //////////

            // Impongo modo de exploracion EDM
            __s1 = "ZB2" + mostCurrent.strings.formatNumber(ba, _edm_mode, 0, 2);
            // Calculo el checksum.
            __s0 = mycheck(ba, __s1);
            __s2 = BA.ObjectToString(Common.Chr(3));
            // Agrego el cheksum, el delimitador final y el terminador.
            __s0 = __s1 + (__s0 + (__s2 + (mostCurrent.strings.terminator)));
            // Envio la trama
            __s2 = mostCurrent.routines.SendCom(ba, __s0, 1);
            // Informo si la respuesta contiene "006".
            if (mostCurrent.strings.instr(ba, __s2, "006") > 0) {
                _myd.showMessage("Modo EDM Impuesto...");
            }

            //////////

            // Impongo modo de busqueda y sus rangos V y H.
            __s1 = "ZC4"
                + mostCurrent.strings.padLeft(ba, "0000" + mostCurrent.strings.formatNumber(ba,
                    mostCurrent.registry._busq_rango_v, 0, 10), 4L)
                + mostCurrent.strings.padLeft(ba, "0000" + mostCurrent.strings.formatNumber(ba,
                    mostCurrent.registry._busq_rango_h, 0, 10), 4L)
                + "g" + mostCurrent.strings.formatNumber(ba, _busq_modo, 0, 5);
            // Calculo el checksum.
            __s0 = mycheck(ba, __s1);
            // The ZC4 body sends the vertical range before the horizontal one, which is the
            // reverse of the dialog order.
            __s2 = BA.ObjectToString(Common.Chr(3));
            // Agrego el cheksum, el delimitador final y el terminador.
            __s0 = __s1 + (__s0 + (__s2 + (mostCurrent.strings.terminator)));
            // Envio la trama
            __s2 = mostCurrent.routines.SendCom(ba, __s0, 1);
            // Informo si la respuesta contiene "006".
            if (mostCurrent.strings.instr(ba, __s2, "006") > 0) {
                _myd.showMessage("Modo y Rango de Busqueda Impuesto...");
            }

            //////////

            // Impongo el modo de Tracking.
            __s1 = "ZD2" + mostCurrent.strings.intToString(ba, _track_modo);
            // Calculo el checksum.
            __s0 = mycheck(ba, __s1);
            __s2 = BA.ObjectToString(Common.Chr(3));
            // Agrego el cheksum, el delimitador final y el terminador.
            __s0 = __s1 + (__s0 + (__s2 + (mostCurrent.strings.terminator)));
            // Envio la trama
            __s2 = mostCurrent.routines.SendCom(ba, __s0, 1);
            // Informo si la respuesta contiene "006".
            if (mostCurrent.strings.instr(ba, __s2, "006") > 0) {
                _myd.showMessage("Modo Tracking Impuesto...");
            }

            //////////

            // Impongo el tipo de Reflector.
            __s1 = "ZBA" + mostCurrent.strings.formatNumber(ba, _tipo_reflector, 0, 2);
            // Calculo el checksum.
            __s0 = mycheck(ba, __s1);
            __s2 = BA.ObjectToString(Common.Chr(3));
            // Agrego el cheksum, el delimitador final y el terminador.
            __s0 = __s1 + (__s0 + (__s2 + (mostCurrent.strings.terminator)));
            // Envio la trama
            __s2 = mostCurrent.routines.SendCom(ba, __s0, 1);
            // Informo si la respuesta contiene "006".
            if (mostCurrent.strings.instr(ba, __s2, "006") > 0) {
                _myd.showMessage("Tipo_Reflector Impuesto...");
            }

            //////////

            // Impongo la constante prisma.
            if (mostCurrent.registry._prisma_const >= 0.0) {
                // The sign is written explicitly and only the magnitude is converted. A negative
                // constant is multiplied by -1.0 so that its digits carry no minus sign.
                __s1 = "ZP1+" + mostCurrent.strings.padLeft(ba, "0" + BA.NumberToString(
                        mostCurrent.strings.parseInt(ba, Double.valueOf(mostCurrent.registry._prisma_const))),
                        2L);
            } else {
                // Both branches pad to the same width, so positive and negative frames have equal
                // length.
                __s1 = "ZP1-" + mostCurrent.strings.padLeft(ba, "0" + BA.NumberToString(
                        mostCurrent.strings.parseInt(ba, Double.valueOf(mostCurrent.registry._prisma_const * -1.0))),
                        2L);
            }

            // Calculo el checksum.
            __s0 = mycheck(ba, __s1);
            __s2 = BA.ObjectToString(Common.Chr(3));
            // Agrego el cheksum, el delimitador final y el terminador.
            __s0 = __s1 + (__s0 + (__s2 + (mostCurrent.strings.terminator)));
            // Envio la trama
            __s2 = mostCurrent.routines.SendCom(ba, __s0, 1);
            // Informo si la respuesta contiene "006".
            if (mostCurrent.strings.instr(ba, __s2, "006") > 0) {
                _myd.showMessage("Const.Prisma Impuesto...");
            }
        }

        // Runs even when no values were applied.
        _myd.showMessage("");

        return "";
    }

    /**
     * Stored as a 0-based value. The dialog shows it as choice index value + 1, and the entry is
     * converted back with - 1 before the ZB2 frame is sent.
     */
    public static int _edm_mode = 0;
    /**
     * Also 0-based, shifted by one in the same way for the reflector choice. In contrast,
     * _busq_modo and _track_modo are stored and sent exactly as the dialog returns them.
     */
    public static int _tipo_reflector = 0;
}
