package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

    /**
     * Sends three commands, then picks a decoding branch by a ".102", ".103" or ".104" marker in
     * the last reply, storing latitude, longitude and altitude in deviceRegistry; the returned
     * string is always empty.
     */
    public static String readMeasurement(BA ba) throws Exception {
        // Cleared first so the error message never shows a reply left over from an earlier call.
        resultText = "";
        double LaGrados = 0, LaMinutos = 0, LaSegundos = 0;
        String cadena_La = "";
        double LcGrados = 0, LcMinutos = 0, LcSegundos = 0;
        String cadena_Lc = "";
        double Sd = 0;
        String cadena_Sd = "";

        try {
            mostCurrent.rutinasHelper.showStatus(ba, "Leica TC-1600 - Leyendo...");
            mostCurrent.rutinasHelper.sendCommand(ba, "a" + mostCurrent.fileStrings.separator, 1);
            mostCurrent.rutinasHelper.sendCommand(ba, "c" + mostCurrent.fileStrings.separator, 1);
            String response = mostCurrent.rutinasHelper.sendCommand(ba, "u" + mostCurrent.fileStrings.separator, 1);

            // Saved before parsing so that a failure below can still show the raw reply in the
            // message box.
            resultText = response;

            // Los campos estan en posiciones fijas de la respuesta
                        if (mostCurrent.fileStrings.indexOf(ba, response, ".102") > 0) {
                            // Each field is 8 characters read from fixed offsets 8, 24 and 40; a
                            // shorter reply fails here and falls through to the catch.
                            cadena_La = mostCurrent.fileStrings.substring(ba, response, 8, 8);
                            cadena_Lc = mostCurrent.fileStrings.substring(ba, response, 24, 8);
                            cadena_Sd = mostCurrent.fileStrings.substring(ba, response, 40, 8);

                            // Raw integer scaled down by 100000, e.g. 12345678 becomes 123.45678.
                            mostCurrent.deviceRegistry.latitude  = mostCurrent.fileStrings.parseNumber(ba, cadena_La) / 100000;
                            mostCurrent.deviceRegistry.longitude = mostCurrent.fileStrings.parseNumber(ba, cadena_Lc) / 100000;
                            Sd          = mostCurrent.fileStrings.parseNumber(ba, cadena_Sd);
                            // Sd divided by 1000, e.g. 12345 becomes 12.345.
                            mostCurrent.deviceRegistry.altitude = Sd / 1000;

                            mostCurrent.deviceRegistry.readingFormat = 0;
                        }
                        else if (mostCurrent.fileStrings.indexOf(ba, response, ".103") > 0) {
                            cadena_La = mostCurrent.fileStrings.substring(ba, response, 8, 8);
                            cadena_Lc = mostCurrent.fileStrings.substring(ba, response, 24, 8);
                            cadena_Sd = mostCurrent.fileStrings.substring(ba, response, 40, 8);

                            mostCurrent.deviceRegistry.latitude  = mostCurrent.fileStrings.parseNumber(ba, cadena_La) / 100000;
                            // Dividing by 0.9 turns degrees into gon (90 degrees = 100 gon), e.g.
                            // 90.0 becomes 100.0.
                            mostCurrent.deviceRegistry.latitude  /= 0.9;
                            mostCurrent.deviceRegistry.longitude = mostCurrent.fileStrings.parseNumber(ba, cadena_Lc) / 100000;
                            mostCurrent.deviceRegistry.longitude /= 0.9;
                            Sd          = mostCurrent.fileStrings.parseNumber(ba, cadena_Sd);
                            mostCurrent.deviceRegistry.altitude = Sd / 1000;

                            // Format 1 marks values already in gon, and is shared with the ".104"
                            // branch.
                            mostCurrent.deviceRegistry.readingFormat = 1;
                        }
                        else if (mostCurrent.fileStrings.indexOf(ba, response, ".104") > 0) {
                            // Degrees, minutes and seconds sit at widths 3, 2 and 2 from offset 8;
                            // Double.parseDouble throws on blanks or signs in these slices.
                            LaGrados    = Double.parseDouble(mostCurrent.fileStrings.substring(ba, response, 8, 3));
                            LaMinutos   = Double.parseDouble(mostCurrent.fileStrings.substring(ba, response, 11, 2));
                            LaSegundos  = Double.parseDouble(mostCurrent.fileStrings.substring(ba, response, 13, 2));
                            cadena_La   = BA.NumberToString(LaGrados) + " " + BA.NumberToString(LaMinutos) + " " + BA.NumberToString(LaSegundos);

                            // Example: 045 30 00 gives 45.5 degrees, which is about 50.5556 gon.
                            mostCurrent.deviceRegistry.latitude   = (LaGrados + (LaMinutos / 60) + (LaSegundos / 3600)) / 0.90000000 ;  // grados decimales pasados a gon

                            LcGrados    = Double.parseDouble(mostCurrent.fileStrings.substring(ba, response, 24, 3));
                            LcMinutos   = Double.parseDouble(mostCurrent.fileStrings.substring(ba, response, 27, 2));
                            LcSegundos  = Double.parseDouble(mostCurrent.fileStrings.substring(ba, response, 29, 2));
                            cadena_Lc   = BA.NumberToString(LcGrados) +" " +  BA.NumberToString(LcMinutos)+ " " + BA.NumberToString(LcSegundos);

                            mostCurrent.deviceRegistry.longitude  = (LcGrados + (LcMinutos / 60) + (LcSegundos / 3600)) / 0.90000000 ;  // grados decimales pasados a gon

                            cadena_Sd   = mostCurrent.fileStrings.substring(ba, response, 40, 8);
                            Sd          = mostCurrent.fileStrings.parseNumber(ba, cadena_Sd);
                            mostCurrent.deviceRegistry.altitude = Sd / 1000;

                            mostCurrent.deviceRegistry.readingFormat = 1;

                        }
                                 else {
                            // An unknown marker leaves deviceRegistry unchanged and raises no
                            // error.
                            cadena_La = "";
                            cadena_Sd = "";
                            cadena_Lc = "";
                        }

            // Fin de lectura: envia Chr(18) y "c"
            mostCurrent.rutinasHelper.pause(ba, 200);
            // The closing sequence runs only when no exception was thrown, because the catch skips
            // it.
            mostCurrent.rutinasHelper.sendCommand(ba, BA.ObjectToString(Common.Chr((int) (18))), 0);
            mostCurrent.rutinasHelper.pause(ba, 200);
            mostCurrent.rutinasHelper.sendCommand(ba, "c" + mostCurrent.fileStrings.separator, 0);

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Shows the partial field strings, so a parse error reveals which field was already
            // cut out before the failure.
            Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura" + mostCurrent.fileStrings.separator +
                                  "Enviar a: soporte@empresa.example"  + mostCurrent.fileStrings.separator +
                                   Common.LastException(ba).getMessage()+ mostCurrent.fileStrings.separator +
                                   resultText + mostCurrent.fileStrings.separator +
                                   "La:   " + cadena_La + mostCurrent.fileStrings.separator +
                                   "Lc:   " + cadena_Lc + mostCurrent.fileStrings.separator +
                                   "Sd:   " + cadena_Sd)
                                    , BA.ObjectToCharSequence(""), ba);

        }

        // Status is cleared on both the success path and the error path.
        mostCurrent.rutinasHelper.showStatus(ba, "");
        return "";
    }
}
