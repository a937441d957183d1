package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();
    public static boolean _act_buscarp = false;

    public static String _etgeocom_zoom_25_30_35_50(BA ba) throws Exception {
        lastResult = "";
        List splitResult = new List();
        String laAnswer = "";
        String lcAnswer = "";
        String distanceAnswer = "";

        try {
            boolean shouldSearch = true;
            if (mostCurrent.deviceRegistry.mode.equals("Tunel")) {
                shouldSearch = false;
            }

            if (shouldSearch) {
                mostCurrent.rutinasHelper.setStatus(ba, "TPS1200 TC11 - Leyendo...");

                // Aim at the target position before measuring
                if (_act_buscarp) {
                    mostCurrent.rutinasHelper.sendCommand(ba, ("%R1Q,9007:" + "0.000002" + "," + "0.000002") + mostCurrent.strings.lineEnd, 1);
                    mostCurrent.rutinasHelper.sendCommand(ba, "%R1Q,9011:4,4" + mostCurrent.strings.lineEnd, 1);

                    // The stored gon angles are converted to radians before being sent, so 100 gon
                    // becomes about 1.5708 rad.
                    String hzRad = BA.NumberToString((mostCurrent.deviceRegistry.hzGon * 3.141592653589793) / 200.0);
                    String vRad = BA.NumberToString((mostCurrent.deviceRegistry.vGon * 3.141592653589793) / 200.0);

                    mostCurrent.rutinasHelper.sendCommand(ba, ("%R1Q,9037:" + hzRad) + ("," + vRad + ",0") + mostCurrent.strings.lineEnd, 1);
                }
            }

            mostCurrent.rutinasHelper.sendCommand(ba, ("%R1Q,2008,2008:" + "1" + ",1") + mostCurrent.strings.lineEnd, 1);
            // The timeout setting is multiplied by 1000 before sending, so a value of 3 is sent as
            // 3000.
            String responseHz = mostCurrent.rutinasHelper.sendCommand(ba, ("%R1Q,2108,2108:" + mostCurrent.strings.formatDouble(ba, mostCurrent.deviceRegistry.measureTimeout * 1000) + ",1") + mostCurrent.strings.lineEnd, 1);

            lastResult = responseHz;

            // Reply values after ':' are: return code, Hz, V, slope distance
            String valuesPart = BA.ObjectToString(mostCurrent.strings.split(ba, responseHz, ":").Get(1));
            splitResult = mostCurrent.strings.split(ba, valuesPart, ",");

            // Index 0 is the reply's return code, so the angles and distance start at index 1; a
            // reply with fewer than four values throws and ends up in the error dialog.
            laAnswer = BA.ObjectToString(splitResult.Get(1));
            lcAnswer = BA.ObjectToString(splitResult.Get(2));
            distanceAnswer = BA.ObjectToString(splitResult.Get(3));

            // Angles come back in radians and are stored in gon (400 per turn), so x * 200 / pi;
            // for example pi/2 rad becomes 100 gon.
            mostCurrent.deviceRegistry.vAngle = ((mostCurrent.strings.parseDouble(ba, lcAnswer)) * 200.0) / 3.141592653589793;
            mostCurrent.deviceRegistry.hzAngle = ((mostCurrent.strings.parseDouble(ba, laAnswer)) * 200.0) / 3.141592653589793;
            mostCurrent.deviceRegistry.distance = mostCurrent.strings.parseDouble(ba, distanceAnswer);

            // A distance of zero triggers a further distance command, but the zero is still stored
            // and returned as the reading.
            if (mostCurrent.deviceRegistry.distance == 0.0) {
                mostCurrent.rutinasHelper.sendCommand(ba, "%R1Q,2008:3,1" + mostCurrent.strings.lineEnd, 1);
            }

            // Metres to feet
            if (mostCurrent.deviceRegistry.distanceUnit == 1) {
                // This factor is applied after the zero check, so an unmeasured distance stays 0
                // in either unit.
                mostCurrent.deviceRegistry.distance = mostCurrent.deviceRegistry.distance * 3.280833333;
            }

            if (!mostCurrent.deviceRegistry.mode.equals("Tunel")) {
                mostCurrent.rutinasHelper.setStatus(ba, "");
            }

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);

            // The text collects whatever raw reply and fields were read before the failure; any
            // that were never reached show as empty.
            String traceText = "Error de Lectura" + mostCurrent.strings.lineEnd
                    + "Enviar a: soporte@soporte.example" + mostCurrent.strings.lineEnd
                    + Common.LastException(ba).getMessage() + mostCurrent.strings.lineEnd
                    + lastResult + mostCurrent.strings.lineEnd
                    + "La:   " + laAnswer + mostCurrent.strings.lineEnd
                    + "Lc:   " + lcAnswer + mostCurrent.strings.lineEnd
                    + "Sd:   " + distanceAnswer;

            Common.Msgbox(BA.ObjectToCharSequence(traceText), BA.ObjectToCharSequence(""), ba);
        }
        // The status line is cleared on both success and error, whatever the mode.
        mostCurrent.rutinasHelper.setStatus(ba, "");
        return "";
    }
}
