package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsashtech {
    /**
     * Single shared instance whose fields give access to the helpers used below.
     */
    private static gpsashtech mostCurrent = new gpsashtech();

    // Reads a base GPS position sentence, compares its latitude, longitude and altitude with the stored
    // base position, shows a message box when a stored position exists and differs, then stores the new one.
    public static String checkBaseCoordinates(BA ba, String gpsData) throws Exception {
        // Any exception in the parsing below is recorded and logged, never rethrown, so the caller
        // always gets an empty string.
        try {
            s fileStrings = mostCurrent.fileStrings;
            // Input without the ",CPD,POS" marker, or with it found at a position below 1, is
            // ignored and leaves the stored base position unchanged.
            if (s.indexOf(ba, gpsData, ",CPD,POS") < 1) {
                return "";
            }
            s fileStrings2 = mostCurrent.fileStrings;
            s fileStrings3 = mostCurrent.fileStrings;
            String posData = s.substringFrom(ba, gpsData, s.length(ba, gpsData) - 15);
            s fileStrings4 = mostCurrent.fileStrings;
            rgps coordinateConverter = mostCurrent.converter;
            // Latitude is the text before the next comma, converted to degrees before it is
            // compared or stored.
            double latitud = rgps.nmeaToDegrees(ba, s.toDouble(ba, s.substring(ba, posData, 1, s.indexOf(ba, posData, ",") - 1)));
            s fileStrings5 = mostCurrent.fileStrings;
            s fileStrings6 = mostCurrent.fileStrings;
            String posData2 = s.substringFrom(ba, posData, s.length(ba, posData) - s.indexOf(ba, posData, ","));
            s fileStrings7 = mostCurrent.fileStrings;
            // A non-comma character here is the latitude direction letter. An empty field sets
            // coordinateStatus to -1, and the separator is skipped so the longitude parse stays
            // aligned.
            if (!s.left(ba, posData2, 1L).equals(",")) {
                ini deviceRegistry = mostCurrent.deviceRegistry;
                s fileStrings8 = mostCurrent.fileStrings;
                ini.lastLatText = s.left(ba, posData2, 1L);
            } else {
                s fileStrings9 = mostCurrent.fileStrings;
                posData2 = s.substringFrom(ba, posData2, s.length(ba, posData2) - 1);
                ini deviceRegistry2 = mostCurrent.deviceRegistry;
                ini.coordinateStatus = -1;
            }
            s fileStrings10 = mostCurrent.fileStrings;
            s fileStrings11 = mostCurrent.fileStrings;
            String posData3 = s.substringFrom(ba, posData2, s.length(ba, posData2) - s.indexOf(ba, posData2, ","));
            s fileStrings12 = mostCurrent.fileStrings;
            rgps coordinateConverter2 = mostCurrent.converter;
            // Longitude is parsed the same way, from the field after the latitude direction.
            double longitud = rgps.nmeaToDegrees(ba, s.toDouble(ba, s.substring(ba, posData3, 1, s.indexOf(ba, posData3, ",") - 1)));
            s fileStrings13 = mostCurrent.fileStrings;
            s fileStrings14 = mostCurrent.fileStrings;
            String posData4 = s.substringFrom(ba, posData3, s.length(ba, posData3) - s.indexOf(ba, posData3, ","));
            s fileStrings15 = mostCurrent.fileStrings;
            // Same rule for the longitude direction letter: when it is empty, coordinateStatus is
            // set to -1.
            if (!s.left(ba, posData4, 1L).equals(",")) {
                ini deviceRegistry3 = mostCurrent.deviceRegistry;
                s fileStrings16 = mostCurrent.fileStrings;
                ini.lastLonText = s.left(ba, posData4, 1L);
            } else {
                s fileStrings17 = mostCurrent.fileStrings;
                posData4 = s.substringFrom(ba, posData4, s.length(ba, posData4) - 1);
                ini deviceRegistry4 = mostCurrent.deviceRegistry;
                ini.coordinateStatus = -1;
            }
            s fileStrings18 = mostCurrent.fileStrings;
            s fileStrings19 = mostCurrent.fileStrings;
            String posData5 = s.substringFrom(ba, posData4, s.length(ba, posData4) - s.indexOf(ba, posData4, ","));
            s fileStrings20 = mostCurrent.fileStrings;
            // Altitude runs up to the '*' that starts the checksum, not up to a comma.
            double altura = s.toDouble(ba, s.substring(ba, posData5, 1, s.indexOf(ba, posData5, "*") - 1));
            ini deviceRegistry5 = mostCurrent.deviceRegistry;
            // The altitude that is stored and shown has altitudeOffset subtracted.
            double z = altura - ini.altitudeOffset;
            ini deviceRegistry6 = mostCurrent.deviceRegistry;
            // A stored latitude or longitude of exactly 0.0 counts as "no previous position", so
            // no warning is shown the first time.
            if (ini.lastLat != 0.0d) {
                ini deviceRegistry7 = mostCurrent.deviceRegistry;
                if (ini.lastLon != 0.0d) {
                    ini deviceRegistry8 = mostCurrent.deviceRegistry;
                    // Warn only when the stored base position differs from the new one
                    if (ini.lastLat != latitud || ini.lastLon != longitud) {
                        s fileStrings21 = mostCurrent.fileStrings;
                        String message = "Las Coordenadas del GPS Base son distintas de las anteriores: " + s.lineBreak;
                        s fileStrings22 = mostCurrent.fileStrings;
                        String message2 = message + "--- Anteriores: ---" + s.lineBreak;
                        rgps coordinateConverter3 = mostCurrent.converter;
                        ini deviceRegistry10 = mostCurrent.deviceRegistry;
                        String message3 = message2 + "Lat: " + rgps.formatCoordinate(ba, ini.lastLat, "Lat");
                        s fileStrings23 = mostCurrent.fileStrings;
                        String message4 = message3 + s.lineBreak;
                        rgps coordinateConverter4 = mostCurrent.converter;
                        ini deviceRegistry11 = mostCurrent.deviceRegistry;
                        String message5 = (message4 + "Lon: " + rgps.formatCoordinate(ba, ini.lastLon, "Lon")) + s.lineBreak;
                        s fileStrings24 = mostCurrent.fileStrings;
                        ini deviceRegistry12 = mostCurrent.deviceRegistry;
                        String message6 = message5 + "Alt: " + s.formatDouble(ba, ini.lastAlt, 3, 15);
                        s fileStrings25 = mostCurrent.fileStrings;
                        String message7 = message6 + s.lineBreak;
                        s fileStrings26 = mostCurrent.fileStrings;
                        String message8 = message7 + "--- Nuevas: ---" + s.lineBreak;
                        rgps coordinateConverter5 = mostCurrent.converter;
                        String message9 = (message8 + "Lat: " + rgps.formatCoordinate(ba, latitud, "Lat")) + s.lineBreak;
                        rgps coordinateConverter6 = mostCurrent.converter;
                        String message10 = (message9 + "Lon: " + rgps.formatCoordinate(ba, longitud, "Lon")) + s.lineBreak;
                        s fileStrings27 = mostCurrent.fileStrings;
                        Common.Msgbox(BA.ObjectToCharSequence((message10 + "Alt: " + s.formatDouble(ba, z, 3, 15)) + s.lineBreak), BA.ObjectToCharSequence("Atención:"), ba);
                    }
                }
            }
            // The new position is always stored, whether or not a warning was shown, so each
            // warning compares against the previous sentence only.
            ini deviceRegistry13 = mostCurrent.deviceRegistry;
            ini.lastLat = latitud;
            ini deviceRegistry14 = mostCurrent.deviceRegistry;
            ini.lastLon = longitud;
            ini deviceRegistry15 = mostCurrent.deviceRegistry;
            ini.lastAlt = z;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3138281029", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }
}
