package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
    private static gpsnmea mostCurrent = new gpsnmea();

    // Reads the base station position from an NMEA sentence, warns when it differs
    // from the stored one and stores the new latitude, longitude and altitude.
    public static String updatePosition(BA ba, String sentence) throws Exception {
        try {
            // Sentences shorter than 20 characters or with fewer than 7 comma fields are ignored
            // and leave the stored position unchanged.
            if (sentence.length() < 20) {
                return "";
            }
            s fileStrings = mostCurrent.fileStrings;
            // Fields 4, 5 and 6 hold latitude, longitude and altitude, so at least 7 fields are
            // needed before indexing.
            List parts = s.split(ba, sentence, ",");
            if (parts.getSize() < 7) {
                return "";
            }
            rgps coordinateConverter = mostCurrent.coordinateConverter;
            double newLatitude = rgps.parseCoordinate(ba,
                    BA.ObjectToString(parts.Get(4)));
            rgps coordinateConverter2 = mostCurrent.coordinateConverter;
            double newLongitude = rgps.parseCoordinate(ba,
                    BA.ObjectToString(parts.Get(5)));
            double newAltitude = BA.ObjectToNumber(parts.Get(6));
            ini deviceRegistry = mostCurrent.deviceRegistry;
            // Receiver height and altitude offset are subtracted only when _enlace_rtk is 1 or
            // less. With altitude 120.500, height 1.800 and offset 0.200 the stored value is
            // 118.500.
            if (ini._enlace_rtk <= 1) {
                ini deviceRegistry2 = mostCurrent.deviceRegistry;
                newAltitude -= ini.receiverHeight;
                ini deviceRegistry3 = mostCurrent.deviceRegistry;
                newAltitude -= ini.altitudeOffset;
            }
            ini deviceRegistry3 = mostCurrent.deviceRegistry;
            // A stored latitude or longitude of exactly 0 counts as no earlier fix, so the first
            // position is stored without a warning.
            boolean positionChanged = ini.latitude != 0;
            if (positionChanged) {
                ini deviceRegistry4 = mostCurrent.deviceRegistry;
                positionChanged = ini.longitude != 0;
            }
            if (positionChanged) {
                ini deviceRegistry5 = mostCurrent.deviceRegistry;
                ini deviceRegistry6 = mostCurrent.deviceRegistry;
                // Only latitude and longitude are compared; an altitude change alone never raises
                // the warning.
                positionChanged = ini.latitude != newLatitude;
                if (!positionChanged) {
                    ini deviceRegistry7 = mostCurrent.deviceRegistry;
                    positionChanged = ini.longitude != newLongitude;
                }
            }
            if (positionChanged) {
                s fileStrings4 = mostCurrent.fileStrings;
                String message = "Las Coordenadas del GPS Base son distintas de las anteriores: " + s.newLine;
                s fileStrings5 = mostCurrent.fileStrings;
                message += "--- Anteriores: ---" + s.newLine;
                message += "Lat: ";
                rgps coordinateConverter4 = mostCurrent.coordinateConverter;
                ini deviceRegistry8 = mostCurrent.deviceRegistry;
                message += rgps.formatCoordinate(ba, ini.latitude, "Lat");
                s fileStrings6 = mostCurrent.fileStrings;
                message += s.newLine;
                message += "Lon: ";
                rgps coordinateConverter5 = mostCurrent.coordinateConverter;
                ini deviceRegistry9 = mostCurrent.deviceRegistry;
                message += rgps.formatCoordinate(ba, ini.longitude, "Lon");
                s fileStrings7 = mostCurrent.fileStrings;
                message += s.newLine;
                message += "Alt: ";
                s fileStrings8 = mostCurrent.fileStrings;
                s fileStrings9 = mostCurrent.fileStrings;
                ini deviceRegistry10 = mostCurrent.deviceRegistry;
                // Altitudes are written with 3 decimals and a width of 15, matching the new value
                // below.
                message += s.formatDecimal(ba, ini.altitude, 3, 15);
                s fileStrings10 = mostCurrent.fileStrings;
                message += s.newLine;
                s fileStrings11 = mostCurrent.fileStrings;
                message += "--- Nuevas: ---" + s.newLine;
                message += "Lat: ";
                rgps coordinateConverter6 = mostCurrent.coordinateConverter;
                message += rgps.formatCoordinate(ba, newLatitude, "Lat");
                s fileStrings12 = mostCurrent.fileStrings;
                message += s.newLine;
                message += "Lon: ";
                rgps coordinateConverter7 = mostCurrent.coordinateConverter;
                message += rgps.formatCoordinate(ba, newLongitude, "Lon");
                s fileStrings13 = mostCurrent.fileStrings;
                message += s.newLine;
                message += "Alt: ";
                s fileStrings14 = mostCurrent.fileStrings;
                message += s.formatDecimal(ba, newAltitude, 3, 15);
                s fileStrings15 = mostCurrent.fileStrings;
                message += s.newLine;
                // The message box appears before the new values are stored.
                Common.Msgbox(BA.ObjectToCharSequence(message),
                        BA.ObjectToCharSequence("Atención:"), ba);
            }
            // The new position is stored whether or not the warning was shown, so the next
            // sentence is compared against this one.
            ini deviceRegistry11 = mostCurrent.deviceRegistry;
            ini.latitude = newLatitude;
            ini deviceRegistry12 = mostCurrent.deviceRegistry;
            ini.longitude = newLongitude;
            ini deviceRegistry13 = mostCurrent.deviceRegistry;
            ini.altitude = newAltitude;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
        }
        // The result is always the empty string.
        return "";
    }
}
