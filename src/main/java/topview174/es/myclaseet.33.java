package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

    // Requests the position from the instrument, stores it in ini and shows an error box
    // with the raw answer if it cannot be read.
    public static String readCoordinates(BA ba) throws Exception {
        lastResponse = "";
        String _saltitud = "";
        String latitudeText = "";
        String longitudeText = "";
        try {
            rutinas.showMessage(ba, "TC-1101/1105 - Leyendo...");
            String command = "GET/M/WI21/WI22/WI31" + s.lineBreak;
            String response = rutinas.readLine(ba, command, 0);
            // keep reading until the answer line (starting with "21.") or the error code -54 arrives
            while (!(s.indexOf(ba, response, "21.") == 1 || response.equals("-54"))) {
                response = rutinas.readLine(ba, "", 1);
            }
            lastResponse = response;
            // Only ".322", ".323" and ".324" are handled; any other answer, including "-54",
            // leaves ini untouched and no error box appears.
            if (s.indexOf(ba, response, ".322") > 0) {
                // Latitude, longitude and altitude sit at fixed offsets 8, 24 and 40, each 8
                // characters wide, in all three formats.
                latitudeText = s.substring(ba, response, 8, 8);
                longitudeText = s.substring(ba, response, 24, 8);
                _saltitud = s.substring(ba, response, 40, 8);
                // Five implied decimals: "04512345" becomes 45.12345, while altitude keeps three,
                // so "00123456" becomes 123.456.
                ini.latitude_north = s.toDouble(ba, latitudeText) / 100000.0;
                ini.longitude_east = s.toDouble(ba, longitudeText) / 100000.0;
                ini.altitude_m = s.toDouble(ba, _saltitud) / 1000.0;
                ini.afterread_actions = 0;
            } else if (s.indexOf(ba, response, ".323") > 0) {
                latitudeText = s.substring(ba, response, 8, 8);
                longitudeText = s.substring(ba, response, 24, 8);
                _saltitud = s.substring(ba, response, 40, 8);
                // dividing by 0.9 turns degrees into gon
                ini.latitude_north = s.toDouble(ba, latitudeText) / 100000.0;
                // This division happens after the 100000 scaling, so 45.0 degrees becomes 50.0
                // gon.
                ini.latitude_north /= 0.9;
                ini.longitude_east = s.toDouble(ba, longitudeText) / 100000.0;
                ini.longitude_east /= 0.9;
                ini.altitude_m = s.toDouble(ba, _saltitud) / 1000.0;
                ini.afterread_actions = 1;
            } else if (s.indexOf(ba, response, ".324") > 0) {
                // values given as degrees, minutes and seconds
                double latDegrees = Double.parseDouble(s.substring(ba, response, 8, 3));
                double latMinutes = Double.parseDouble(s.substring(ba, response, 11, 2));
                double latSeconds = Double.parseDouble(s.substring(ba, response, 13, 2));
                latitudeText = BA.NumberToString(latDegrees) + " " + BA.NumberToString(latMinutes) + " "
                        + BA.NumberToString(latSeconds);
                // Unlike the other branches, a non-numeric field here throws NumberFormatException
                // straight from parseDouble and lands in the catch.
                ini.latitude_north = (latDegrees + latMinutes / 60.0 + latSeconds / 3600.0) / 0.9;
                double lonDegrees = Double.parseDouble(s.substring(ba, response, 24, 3));
                double lonMinutes = Double.parseDouble(s.substring(ba, response, 27, 2));
                double lonSeconds = Double.parseDouble(s.substring(ba, response, 29, 2));
                longitudeText = BA.NumberToString(lonDegrees) + " " + BA.NumberToString(lonMinutes) + " "
                        + BA.NumberToString(lonSeconds);
                ini.longitude_east = (lonDegrees + lonMinutes / 60.0 + lonSeconds / 3600.0) / 0.9;
                _saltitud = s.substring(ba, response, 40, 8);
                ini.altitude_m = s.toDouble(ba, _saltitud) / 1000.0;
                ini.afterread_actions = 1;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Fields not yet parsed when the failure hits are still empty in this message.
            String message = "Error de Lectura" + s.lineBreak
                    + "Enviar a: soporte@proveedor.example" + s.lineBreak
                    + Common.LastException(ba).getMessage() + s.lineBreak
                    + lastResponse + s.lineBreak
                    + "La:   " + latitudeText + s.lineBreak
                    + "Lc:   " + longitudeText + s.lineBreak
                    + "Sd:   " + _saltitud;
            Common.Msgbox(BA.ObjectToCharSequence(message), BA.ObjectToCharSequence(""), ba);
        }
        // This runs on success and after the error box alike, so the status line is always
        // cleared.
        rutinas.setStatus(ba, "");
        return "";
    }
}
