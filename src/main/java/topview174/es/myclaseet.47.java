package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet extends Object {
    private static myclaseet mostCurrent = new myclaseet();

    // Reads a measurement with command "a" and splits the reply into La/Lc/Sd by token position.
    // La and Lc are converted according to the unit marker in the reply ("HG" or "HD"),
    // Sd is stored as a plain number. On a read or parse error a diagnostics message is shown.
    // The status text is cleared at the end in every case.
    public static String Class_Globals(BA ba) throws Exception {
        new List();
        String rawResponse;
        String laToken = "";
        String lcToken = "";
        String sdToken = "";

        try {
            if (!ini.mode.equals("Tunel")) {
                rutinas.showMessage(ba, "Pentax: Leyendo...");
            }

            // lastResponse keeps the reply as received, rawResponse the normalized copy
            rawResponse = (lastResponse = rutinas.readString(ba, "a", 1))
                .replace("+", " ")
                .replace("VV", " VV")
                .replace("SLM", " SLM ")
                .replace("  ", " ")
                .replace("  ", " ");

            if (ini.testMode.equals("testeo")) {
                Common.Msgbox(BA.ObjectToCharSequence(
                    "Marca:" + BA.NumberToString(ini.brandCode)
                        + " Modelo:" + BA.NumberToString(ini.modelCode)
                        + s.newline + "Rx: " + lastResponse
                        + s.newline + "Rx: " + rawResponse),
                    BA.ObjectToCharSequence("Testeo Estación Total"), ba);
            }

            List parts = s.split(ba, rawResponse, " ");
            // Reply tokens are taken at fixed positions 1, 3 and 5. A shorter reply throws here
            // and falls into the diagnostics message.
            laToken = BA.ObjectToString(parts.Get(1));
            lcToken = BA.ObjectToString(parts.Get(3));
            sdToken = BA.ObjectToString(parts.Get(5));

            // Checked with "> 0", so a marker at position 0 counts as absent; with neither marker
            // present, La, Lc and angleUnit keep their previous values and only Sd is updated.
            if (s.indexOfMarker(ba, rawResponse, "HG") > 0) {
                ini.angleUnit = 0;
                laToken = laToken.replace(".", "");
                // The dots are removed first, so the token must carry exactly four decimals. For
                // example, "123.4567" becomes 1234567/10000 = 123.4567.
                ini.laValue = s.parseValue(ba, laToken) / 10000;

                lcToken = lcToken.replace(".", "");
                ini.lcValue = s.parseValue(ba, lcToken) / 10000;
            } else if (s.indexOfMarker(ba, rawResponse, "HD") > 0) {
                ini.angleUnit = 1;

                List laParts = s.split(ba, laToken, ".");
                if (laParts.getSize() >= 3) {
                    ini.laValue = BA.ObjectToNumber(laParts.Get(0))
                        + (BA.ObjectToNumber(laParts.Get(1)) / 60)
                        + (BA.ObjectToNumber(laParts.Get(2)) / 3600);
                } else {
                    // With fewer than three dot-separated parts, the second part is read as
                    // minutes at characters 1-2 and seconds at 3-4. For example, "45.3015" gives
                    // 45 + 30/60 + 15/3600.
                    ini.laValue = BA.ObjectToNumber(laParts.Get(0))
                        + (Double.parseDouble(s.substring(ba, BA.ObjectToString(laParts.Get(1)), 1, 2)) / 60)
                        + (Double.parseDouble(s.substring(ba, BA.ObjectToString(laParts.Get(1)), 3, 2)) / 3600);
                }
                // The degrees value is divided by 0.9 because 0.9 degrees make one gon. For
                // example, 45.3000 becomes 45.5 degrees, which becomes 50.5556.
                ini.laValue = ini.laValue / 0.9;

                List lcParts = s.split(ba, lcToken, ".");
                if (lcParts.getSize() >= 3) {
                    ini.lcValue = BA.ObjectToNumber(lcParts.Get(0))
                        + (BA.ObjectToNumber(lcParts.Get(1)) / 60)
                        + (BA.ObjectToNumber(lcParts.Get(2)) / 3600);
                } else {
                    ini.lcValue = BA.ObjectToNumber(lcParts.Get(0))
                        + (Double.parseDouble(s.substring(ba, BA.ObjectToString(lcParts.Get(1)), 1, 2)) / 60)
                        + (Double.parseDouble(s.substring(ba, BA.ObjectToString(lcParts.Get(1)), 3, 2)) / 3600);
                }
                ini.lcValue = ini.lcValue / 0.9;
            }

            ini.sdValue = s.parseValue(ba, sdToken);
        } catch (Exception e1) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e1);
            Common.Msgbox(BA.ObjectToCharSequence(
                "Error de Lectura" + s.newline
                    + "Enviar a: soporte@empresa.example" + s.newline
                    + Common.LastException(ba).getMessage() + s.newline
                    + lastResponse + s.newline
                    + "La:   " + laToken + s.newline
                    + "Lc:   " + lcToken + s.newline
                    + "Sd:   " + sdToken),
                BA.ObjectToCharSequence(""), ba);
        }

        // This runs after the catch as well, so the status text is cleared on both success and
        // error.
        rutinas.clearStatus(ba, "");
        return "";
    }
}
