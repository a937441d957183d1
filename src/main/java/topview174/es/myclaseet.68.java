package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

    /**
     * Reads one measurement from the instrument into registry (reading, horizontalAngle,
     * verticalAngle, angleFormat). Always returns an empty string; results and errorCode are left
     * in registry.
     */
    public static String readReport(BA ba) throws Exception {
        // <editor-fold defaultstate="collapsed" desc="Variable declarations">
        String sd = "", lc = "", la = "";
        List lista = new List();
        double baseline;
        String auxiliar;
        // </editor-fold>

        try {
            /**************************************************************
             * Leer valores del equipo*
             **************************************************************/
            if (Common.Abs(mostCurrent.registry.lastSetupTime - mostCurrent.rutinasHelper.readValue(ba)) > 5) {
                if (mostCurrent.fileStrings.indexOf(ba, mostCurrent.registry.type, "Rep") == 1) {
                    setFlag(ba, true);
                }
            }
            if (!mostCurrent.registry.type.equals("Tunel")) {
                mostCurrent.rutinasHelper.showMessage(ba, "GPT-9003M - Leyendo...");
            }

            // The setup commands are sent only when more than 5 units of readValue have passed
            // since lastSetupTime, so repeated reads skip them.
            if (Common.Abs(mostCurrent.registry.lastSetupTime - mostCurrent.rutinasHelper.readValue(ba)) > 5) {
                if (mostCurrent.registry.type.equals("Tunel")) {
                    //Solo con tunel
                    mostCurrent.rutinasHelper.sendCommand(ba, ("Z33090" + BA.ObjectToString(Common.Chr(3)) + mostCurrent.fileStrings.newline), 1);
                } else {
                    if (mostCurrent.registry.status == 2) {
                        mostCurrent.rutinasHelper.sendCommand(ba, ("Z34093" + BA.ObjectToString(Common.Chr(3)) + mostCurrent.fileStrings.newline), 1);
                        mostCurrent.rutinasHelper.pause(ba, 200);
                    } else if (mostCurrent.registry.status <= 1) {
                        mostCurrent.rutinasHelper.sendCommand(ba, ("Z32091" + BA.ObjectToString(Common.Chr(3)) + mostCurrent.fileStrings.newline), 1);
                        mostCurrent.rutinasHelper.pause(ba, 200);
                    }
                }
            }
            // Timeout reference for the polling loop below; the same difference is checked again
            // after the loop.
            baseline = mostCurrent.rutinasHelper.readValue(ba);
            mostCurrent.registry.reading = 0;
            // Polls until a reading is non-zero, key 27 is pressed, or the elapsed value passes
            // registry.limit.
            while (!((mostCurrent.registry.reading != 0) || (mostCurrent.registry.key == 27) || ((mostCurrent.rutinasHelper.readValue(ba) - baseline) > mostCurrent.registry.limit))) {
                mostCurrent.rutinasHelper.sendCommand(ba, ("C067" + BA.ObjectToString(Common.Chr(3)) + mostCurrent.fileStrings.newline), 1);
                rawData = mostCurrent.rutinasHelper.sendCommand(ba, "", 1);
                // Replies of 40 characters or fewer are treated as incomplete and polled again.
                // Any longer reply ends the loop through the break, even when it has neither "g"
                // nor "d".
                if (rawData.length() > 40) {
                    // Unit and sign letters become spaces so split yields the distance and both
                    // angles at indices 1, 2 and 3. A reply with fewer fields throws and is
                    // reported by the catch block.
                    auxiliar = rawData.replace("+", " ").replace("m", " ").replace("g", " ").replace("d", " ");
                    lista = mostCurrent.fileStrings.split(ba, auxiliar, " ");
                    sd = BA.ObjectToString(lista.Get((int) (1)));
                    lc = BA.ObjectToString(lista.Get((int) (2)));
                    la = BA.ObjectToString(lista.Get((int) (3)));
                    if (mostCurrent.fileStrings.indexOf(ba, rawData, "g") > 0) {
                        // Field length picks the number of implied decimals: 9 or more characters
                        // divides by 10000, shorter ones by 1000.
                        if (sd.length() >= 9) {
                            mostCurrent.registry.reading = (mostCurrent.fileStrings.parseNumber(ba, sd) / 10000.0);
                        } else {
                            mostCurrent.registry.reading = (mostCurrent.fileStrings.parseNumber(ba, sd) / 1000.0);
                        }
                        if (lc.length() >= 8) {
                            mostCurrent.registry.horizontalAngle = (mostCurrent.fileStrings.parseNumber(ba, lc) / 100000.0);
                        } else {
                            mostCurrent.registry.horizontalAngle = (mostCurrent.fileStrings.parseNumber(ba, lc) / 10000.0);
                        }
                        if (la.length() >= 8) {
                            mostCurrent.registry.verticalAngle = (mostCurrent.fileStrings.parseNumber(ba, la) / 100000.0);
                        } else {
                            mostCurrent.registry.verticalAngle = (mostCurrent.fileStrings.parseNumber(ba, la) / 10000.0);
                        }
                        // angleFormat 0 marks angles read as decimal values; 1 marks angles
                        // converted from degrees, minutes and seconds.
                        mostCurrent.registry.angleFormat = 0;
                    } else if (mostCurrent.fileStrings.indexOf(ba, rawData, "d") > 0) {
                        if (sd.length() >= 9) {
                            mostCurrent.registry.reading = (mostCurrent.fileStrings.parseNumber(ba, sd) / 10000.0);
                        } else {
                            mostCurrent.registry.reading = (mostCurrent.fileStrings.parseNumber(ba, sd) / 1000.0);
                        }
                        //Angulo Lc (grados, minutos, segundos)
                        double hora_minutos_segundos;
                        int hora;
                        int minutos;
                        int decimasdesegundo;
                        // Fixed positions within the field: degrees at 1 (3 chars), minutes at 4
                        // (2 chars), a 3-digit seconds value at 6. Dividing that value by 10 keeps
                        // whole seconds, e.g. "125" gives 12.
                        hora = (int) Double.parseDouble(mostCurrent.fileStrings.substring(ba, lc, 1, 3));
                        minutos = (int) Double.parseDouble(mostCurrent.fileStrings.substring(ba, lc, 4, 2));
                        hora_minutos_segundos = Double.parseDouble(mostCurrent.fileStrings.substring(ba, lc, 6, 3));
                        hora_minutos_segundos = ((int) (hora_minutos_segundos));
                        decimasdesegundo = (int) (hora_minutos_segundos / 10);
                        // Example: 90°30'36" gives 90 + 0.5 + 0.01 = 90.51, and dividing by 0.9
                        // gives 100.5667 gon.
                        mostCurrent.registry.horizontalAngle = hora + minutos / 60.0 + decimasdesegundo / 3600.0;
                        // grados sexagesimales a centesimales
                        mostCurrent.registry.horizontalAngle = mostCurrent.registry.horizontalAngle / 0.9;
                        //Angulo La (grados, minutos, segundos)
                        hora = (int) Double.parseDouble(mostCurrent.fileStrings.substring(ba, la, 1, 3));
                        minutos = (int) Double.parseDouble(mostCurrent.fileStrings.substring(ba, la, 4, 2));
                        hora_minutos_segundos = Double.parseDouble(mostCurrent.fileStrings.substring(ba, la, 6, 3));
                        hora_minutos_segundos = ((int) (hora_minutos_segundos));
                        decimasdesegundo = (int) (hora_minutos_segundos / 10);
                        mostCurrent.registry.verticalAngle = hora + minutos / 60.0 + decimasdesegundo / 3600.0;
                        mostCurrent.registry.verticalAngle = mostCurrent.registry.verticalAngle / 0.9;
                        mostCurrent.registry.angleFormat = 1;
                    }
                    break;
                }
            }
            // When the loop ended by timeout, the reading is cleared and errorCode -50 is set. The
            // check reads the value again, so it can also fire right after a successful parse.
            if (((mostCurrent.rutinasHelper.readValue(ba) - baseline) > mostCurrent.registry.limit)) {
                mostCurrent.registry.errorCode = -50;
                mostCurrent.registry.reading = 0;
                return "";
            }
            if (mostCurrent.registry.type.equals("Tunel")) {
                return "";
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);

            // The message includes the raw reply and the three parsed fields for diagnosis. Fields
            // not yet parsed are still empty strings.
            String msgError = "Error de Lectura" + mostCurrent.fileStrings.newline;
            msgError = msgError + "Enviar a: soporte@empresa.example" + mostCurrent.fileStrings.newline;
            msgError = msgError + Common.LastException(ba).getMessage() + mostCurrent.fileStrings.newline;
            msgError = msgError + rawData + mostCurrent.fileStrings.newline;
            msgError = msgError + "La:   " + la + mostCurrent.fileStrings.newline;
            msgError = msgError + "Lc:   " + lc + mostCurrent.fileStrings.newline;
            msgError = msgError + "Sd:   " + sd;
            Common.Msgbox(BA.ObjectToCharSequence(msgError), BA.ObjectToCharSequence(""), ba);
        }
        return "";
    }
}
