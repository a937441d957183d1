package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsfoif {
    private static gpsfoif mostCurrent = new gpsfoif();
    public static String _puerto_actual = "";

    public static boolean _close_gprs_a20(BA ba, clsdialog dialogo) throws Exception {
        double tiempoInicio = rutinas._gettiempo(ba);
        try {
            byte[] comando = _conv_txthex_a_dec(ba, "\\5E\\18\\E7\\01\\00\\A0");
            String respuesta = "";
            int estado = 0;
            // Resend the command until it is acknowledged, the state reaches 27 or 10 seconds pass
            while (true) {
                // The match must be at index greater than 0, so an echo found at the very start of
                // the response does not count as acknowledgment.
                if (stringaneso._indexof(ba, respuesta, "\\18\\E7") > 0 || estado == 27) {
                    break;
                }
                // Abs keeps the timeout working even if the time source goes backwards; the limit
                // is 10 seconds from before the try block.
                if (Common.Abs(rutinas._gettiempo(ba) - tiempoInicio) > 10.0) {
                    break;
                }
                // The state is read before sending, so reaching 27 ends the loop only on the next
                // check, after one more send.
                estado = rutinas._getestado(ba);
                respuesta = _inoutbytes_a20(ba, comando, 1);
                dialogo.mostrarMensaje("Cerrando GPRS Interno...");
            }
            // Leaving the loop by state 27 or by timeout without the echo reports failure and
            // shows a message box.
            if (stringaneso._indexof(ba, respuesta, "\\18\\E7") > 0) {
                return true;
            }
            Common.Msgbox(BA.ObjectToCharSequence("Ha sido Imposible DesActivar GPRS"),
                    BA.ObjectToCharSequence("Error:"), ba);
            return false;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return false;
        }
    }

    public static boolean _close_radio_a20(BA ba, clsdialog dialogo) throws Exception {
        double tiempoInicio = rutinas._gettiempo(ba);
        try {
            byte[] comando = _conv_txthex_a_dec(ba, "\\5E\\19\\E6\\01\\00\\A0");
            String respuesta = "";
            int estado = 0;
            // Resend the command until it is acknowledged, the state reaches 27 or 10 seconds pass
            while (true) {
                // As with GPRS, only a match at an index past 0 counts as acknowledgment.
                if (stringaneso._indexof(ba, respuesta, "\\19\\E6") > 0 || estado == 27) {
                    break;
                }
                if (Common.Abs(rutinas._gettiempo(ba) - tiempoInicio) > 10.0) {
                    break;
                }
                estado = rutinas._getestado(ba);
                respuesta = _inoutbytes_a20(ba, comando, 1);
                dialogo.mostrarMensaje("Cerrando Radio Interna...");
            }
            if (stringaneso._indexof(ba, respuesta, "\\19\\E6") > 0) {
                return true;
            }
            Common.Msgbox(BA.ObjectToCharSequence("Ha sido Imposible DesActivar RadioModem"),
                    BA.ObjectToCharSequence("Error:"), ba);
            return false;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return false;
        }
    }

    // Connects using the routine of the configured GPS model
    public static boolean _conectar(BA ba, clsdialog dialogo) throws Exception {
        if (ini._modelo_gps == 1) {
            return _conectar_modelo1(ba, dialogo);
        }
        if (ini._modelo_gps == 2) {
            return gpsgintec._conectar(ba, dialogo);
        }
        // Any model other than 1 or 2 is not connected.
        return false;
    }

    public static boolean _conectar_a20(BA ba, clsdialog dialogo) throws Exception {
        String puerto = _puerto_actual;
        rutinas._enviarcomando(ba,
                "UNLOGALL " + puerto
                + stringaneso._sufijo_comando,
                1);
        double tiempoInicio = rutinas._gettiempo(ba);
        String dato = "";
        int estado = 0;
        // Resend the command until it is acknowledged, the state reaches 27 or 5 seconds pass
        while (true) {
            // The loop stops on the full three-byte echo, but the result below only needs the last
            // two bytes.
            if (stringaneso._indexof(ba, dato, "\\5E\\06\\F9") > 0 || estado == 27) {
                break;
            }
            if (Common.Abs(rutinas._gettiempo(ba) - tiempoInicio) > 5.0) {
                break;
            }
            estado = rutinas._getestado(ba);
            // The hex text is converted again on every pass of the loop.
            dato = _inoutbytes_a20(ba, _conv_txthex_a_dec(ba, "\\5E\\06\\F9\\00\\A1"), 1);
            dialogo.mostrarMensaje("Conectado con Placa FOIF...");
        }
        return stringaneso._indexof(ba, dato, "\\06\\F9") > 0;
    }
}
