package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

    public static String readTrack(BA ba) throws Exception {
        String coordA = "";
        String coordB = "";
        String distance = "";
        response = "";
        try {
            String command;
            if (mostCurrent.deviceRegistry.mode.equals("Tunel")) {
                command = "GET/I/WI21/WI22/WI31" + mostCurrent.fileStrings.suffix;
            } else {
                mostCurrent.routines.showStatus(ba, "Leica Varios Mod. - Leyendo...");
                command = "GET/M/WI21/WI22/WI31" + mostCurrent.fileStrings.suffix;
            }
            String reply = mostCurrent.routines.readLine(ba, command, 0);
            // Keeps reading lines until the reply compares above "21." or the device returns
            // "-54"; the first read sends the command, later reads send nothing and only collect.
            while (mostCurrent.fileStrings.compare(ba, reply, "21.") < 1 && !reply.equals("-54")) {
                reply = mostCurrent.routines.readLine(ba, "", 1);
            }
            response = reply;
            // Plus signs become spaces before splitting, so each word header and its value land in
            // separate items; the values used are items 1, 3 and 5.
            List items = mostCurrent.fileStrings.split(ba, reply.replace("+", " "), " ");
            coordA = BA.ObjectToString(items.Get((int) (0 + 1)));
            coordB = BA.ObjectToString(items.Get((int) (0 + 3)));
            distance = BA.ObjectToString(items.Get((int) (0 + 5)));
            // Unit code "2" in the second character of the first word: angles arrive scaled by
            // 100000 and distance by 1000, e.g. 12345678 gives 123.45678 and 15230 gives 15.23.
            if (mostCurrent.fileStrings.compare(ba, reply, ".322") > 0 ||
                    mostCurrent.fileStrings.charAt(ba, BA.ObjectToString(items.Get((int) (0 + 0))), 1).equals("2")) {
                mostCurrent.deviceRegistry.coordA = mostCurrent.fileStrings.toDouble(ba, coordA) / 100000;
                mostCurrent.deviceRegistry.coordB = mostCurrent.fileStrings.toDouble(ba, coordB) / 100000;
                mostCurrent.deviceRegistry.distance = mostCurrent.fileStrings.toDouble(ba, distance) / 1000;
                mostCurrent.deviceRegistry.angleFormat = 0;
            } else if (mostCurrent.fileStrings.compare(ba, reply, ".323") > 0 ||
                    mostCurrent.fileStrings.charAt(ba, BA.ObjectToString(items.Get((int) (0 + 0))), 1).equals("3")) {
                mostCurrent.deviceRegistry.coordA = mostCurrent.fileStrings.toDouble(ba, coordA) / 100000;
                // Unit code "3": the scaled value is divided by 0.9, e.g. 100.00000 becomes
                // 111.11111, and angleFormat is set to 1 instead of 0.
                mostCurrent.deviceRegistry.coordA = mostCurrent.deviceRegistry.coordA / 0.9;
                mostCurrent.deviceRegistry.coordB = mostCurrent.fileStrings.toDouble(ba, coordB) / 100000;
                mostCurrent.deviceRegistry.coordB = mostCurrent.deviceRegistry.coordB / 0.9;
                mostCurrent.deviceRegistry.distance = mostCurrent.fileStrings.toDouble(ba, distance) / 1000;
                mostCurrent.deviceRegistry.angleFormat = 1;
            } else if (mostCurrent.fileStrings.compare(ba, reply, ".324") > 0 ||
                    mostCurrent.fileStrings.charAt(ba, BA.ObjectToString(items.Get((int) (0 + 0))), 1).equals("4")) {
                // degrees, minutes and seconds
                double degreesA = Double.parseDouble(mostCurrent.fileStrings.substring(ba, coordA, 1, 3));
                double minutesA = Double.parseDouble(mostCurrent.fileStrings.substring(ba, coordA, 4, 2));
                double secondsA = Double.parseDouble(mostCurrent.fileStrings.substring(ba, coordA, 6, 2));
                // coordA is rewritten as a readable "d m s" string so the error message shows the
                // parsed parts.
                coordA = BA.NumberToString(degreesA) + " " + BA.NumberToString(minutesA) + " " + BA.NumberToString(secondsA);
                mostCurrent.deviceRegistry.coordA = ((degreesA + (minutesA / 60) + (secondsA / 3600)) / 0.9);
                double degreesB = Double.parseDouble(mostCurrent.fileStrings.substring(ba, coordB, 1, 3));
                double minutesB = Double.parseDouble(mostCurrent.fileStrings.substring(ba, coordB, 4, 2));
                double secondsB = Double.parseDouble(mostCurrent.fileStrings.substring(ba, coordB, 6, 2));
                coordB = BA.NumberToString(degreesB) + " " + BA.NumberToString(minutesB) + " " + BA.NumberToString(secondsB);
                mostCurrent.deviceRegistry.coordB = ((degreesB + (minutesB / 60) + (secondsB / 3600)) / 0.9);
                mostCurrent.deviceRegistry.distance = mostCurrent.fileStrings.toDouble(ba, distance) / 1000;
                mostCurrent.deviceRegistry.angleFormat = 1;
            }
            // In "Tunel" mode a zero distance means no valid reading, so the device gets SET/161/9
            // and a fresh GET/M request, and the method returns early.
            if (mostCurrent.deviceRegistry.mode.equals("Tunel") && mostCurrent.fileStrings.toDouble(ba, distance) == 0) {
                mostCurrent.routines.readLine(ba, "SET/161/9" + mostCurrent.fileStrings.suffix, 1);
                mostCurrent.routines.readLine(ba, "GET/M/WI21/WI22/WI31" + mostCurrent.fileStrings.suffix, 1);
                return "";
            }
            // The raw unscaled distance is compared with the stored scaled one, so this branch
            // only fires when the two numbers happen to match.
            if (mostCurrent.deviceRegistry.mode.equals("Tunel") && mostCurrent.fileStrings.toDouble(ba, distance) == mostCurrent.deviceRegistry.distance) {
                mostCurrent.routines.readLine(ba, "SET/161/9" + mostCurrent.fileStrings.suffix, 1);
                mostCurrent.routines.readLine(ba, "GET/M/WI21/WI22/WI31" + mostCurrent.fileStrings.suffix, 1);
                return "";
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // The message shows the raw response in up to three 50-character chunks along with the
            // partial fields, so a failed reading can be reported with its data.
            Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura" +
                    mostCurrent.fileStrings.suffix + "Enviar a: soporte@mail.example" +
                    mostCurrent.fileStrings.suffix + Common.LastException(ba).getMessage() +
                    mostCurrent.fileStrings.suffix + mostCurrent.fileStrings.wrapText(ba, response, 50) +
                    (mostCurrent.fileStrings.measure(ba, response) > 50 ? mostCurrent.fileStrings.substring(ba, response, 51, 50) + mostCurrent.fileStrings.suffix : "") +
                    (mostCurrent.fileStrings.measure(ba, response) > 100 ? mostCurrent.fileStrings.substring(ba, response, 101, 50) + mostCurrent.fileStrings.suffix : "") +
                    "La:  " + coordA + mostCurrent.fileStrings.suffix +
                    "Lc:  " + coordB + mostCurrent.fileStrings.suffix +
                    "Sd:  " + distance + mostCurrent.fileStrings.suffix)
                    , BA.ObjectToCharSequence("Error:"), ba);
        }
        // Always returns an empty string; results are passed on through deviceRegistry and
        // response.
        return "";
    }

}
