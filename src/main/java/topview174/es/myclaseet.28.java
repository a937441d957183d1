package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

    /**
     * Sends one request, then decodes the reply by the first suffix found, checking .322, then
     * .323, then .324; if none matches, the registry keeps its previous values. Always returns an
     * empty string.
     */
    public static String readTc300(BA ba) throws Exception {
        reading = "";
        String la2 = "";
        String lc2 = "";
        String sd = "";
        try {
            mostCurrent.helper.showStatus(ba, "TC-300/700 - Leyendo...");
            reading = mostCurrent.helper.readLine(ba, "GET/M/WI21/WI22/WI31" + mostCurrent.strings.clearStatus, 1);
            // .322 and .323 replies carry scaled integer values, .324 carries degrees, minutes and seconds
            int p322 = mostCurrent.strings.findSuffix(ba, reading, ".322");
            if (p322 > 0) {
                la2 = mostCurrent.strings.extract(ba, reading, 8, 8);
                sd = "";
                lc2 = mostCurrent.strings.extract(ba, reading, 24, 8);
                sd = "";
                sd = mostCurrent.strings.extract(ba, reading, 40, 8);
                // Latitude, longitude and altitude are fixed 8-character fields at offsets 8, 24
                // and 40, so a short reply fails in extract and lands in the catch block.
                mostCurrent.registry.latitude = mostCurrent.strings.parseNumber(ba, la2) / 100000.0d;
                // The extra division by 0.9 is applied in all three formats. Example: 3645000
                // /100000 = 36.45, /0.9 = 40.5.
                mostCurrent.registry.latitude /= 0.9d;
                mostCurrent.registry.longitude = mostCurrent.strings.parseNumber(ba, lc2) / 100000.0d;
                mostCurrent.registry.longitude /= 0.9d;
                mostCurrent.registry.altitude = mostCurrent.strings.parseNumber(ba, sd) / 1000.0d;
                // Mode 0 is set only for .322; .323 and .324 both set mode 1.
                mostCurrent.registry.coordinateMode = 0;
            } else {
                int p323 = mostCurrent.strings.findSuffix(ba, reading, ".323");
                if (p323 > 0) {
                    la2 = mostCurrent.strings.extract(ba, reading, 8, 8);
                    sd = "";
                    lc2 = mostCurrent.strings.extract(ba, reading, 24, 8);
                    sd = "";
                    sd = mostCurrent.strings.extract(ba, reading, 40, 8);
                    mostCurrent.registry.latitude = mostCurrent.strings.parseNumber(ba, la2) / 100000.0d;
                    mostCurrent.registry.latitude /= 0.9d;
                    mostCurrent.registry.longitude = mostCurrent.strings.parseNumber(ba, lc2) / 100000.0d;
                    mostCurrent.registry.longitude /= 0.9d;
                    mostCurrent.registry.altitude = mostCurrent.strings.parseNumber(ba, sd) / 1000.0d;
                    mostCurrent.registry.coordinateMode = 1;
                } else {
                    int p324 = mostCurrent.strings.findSuffix(ba, reading, ".324");
                    if (p324 > 0) {
                        double degrees4 = Double.parseDouble(mostCurrent.strings.extract(ba, reading, 8, 3));
                        double minutes4 = Double.parseDouble(mostCurrent.strings.extract(ba, reading, 11, 2));
                        double seconds4 = Double.parseDouble(mostCurrent.strings.extract(ba, reading, 13, 2));
                        la2 = BA.NumberToString(degrees4) + " " + BA.NumberToString(minutes4) + " " + BA.NumberToString(seconds4);
                        sd = "";
                        // Seconds are read as two digits at offsets 13 and 24+5, so fractional
                        // seconds are dropped. Example: 040 30 36 gives 40 + 0.5 + 0.01 = 40.51,
                        // then /0.9 = 45.0111.
                        mostCurrent.registry.latitude = ((degrees4 + (minutes4 / 60.0d)) + (seconds4 / 3600.0d)) / 0.9d;
                        double degrees5 = Double.parseDouble(mostCurrent.strings.extract(ba, reading, 24, 3));
                        double minutes5 = Double.parseDouble(mostCurrent.strings.extract(ba, reading, 27, 2));
                        double seconds5 = Double.parseDouble(mostCurrent.strings.extract(ba, reading, 29, 2));
                        lc2 = BA.NumberToString(degrees5) + " " + BA.NumberToString(minutes5) + " " + BA.NumberToString(seconds5);
                        sd = "";
                        mostCurrent.registry.longitude = ((degrees5 + (minutes5 / 60.0d)) + (seconds5 / 3600.0d)) / 0.9d;
                        // Altitude uses the same offset and /1000 scaling as the integer formats.
                        sd = mostCurrent.strings.extract(ba, reading, 40, 8);
                        mostCurrent.registry.altitude = mostCurrent.strings.parseNumber(ba, sd) / 1000.0d;
                        mostCurrent.registry.coordinateMode = 1;
                    }
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // La, Lc and Sd show whatever had been extracted before the failure, so an empty field
            // shows how far parsing got.
            Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura" + mostCurrent.strings.clearStatus + "Enviar a: soporte@vendor.example" + mostCurrent.strings.clearStatus + Common.LastException(ba).getMessage() + mostCurrent.strings.clearStatus + reading + mostCurrent.strings.clearStatus + "La:   " + la2 + mostCurrent.strings.clearStatus + "Lc:   " + lc2 + mostCurrent.strings.clearStatus + "Sd:   " + sd), BA.ObjectToCharSequence(""), ba);
        }
        // Runs after success and after an error, so the status line is always cleared.
        mostCurrent.helper.setStatus(ba, "");
        return "";
    }
}
