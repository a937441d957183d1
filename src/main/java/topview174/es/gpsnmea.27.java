package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
    private static gpsnmea mostCurrent = new gpsnmea();

    /**
     * Parses one NMEA fix sentence, stores its position and altitude in the registry, and always
     * returns an empty string, even on error.
     */
    public static String parseFix(BA ba, String line) throws Exception {
        try {
            // Turning the checksum marker into a comma lets a single split on commas also separate
            // the checksum field.
            String clean = line.replace("*", ",");
            new List().Initialize();
            List parts = mostCurrent.fileStrings.split(ba, clean, ",");
            
            // Fields 4 to 8 are read by position, so a sentence with fewer fields throws and lands
            // in the catch below.
            double rawLat = mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(parts.Get(4)));
            mostCurrent.registry.latHemisphere = BA.ObjectToString(parts.Get(5));
            double rawLon = mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(parts.Get(6)));
            mostCurrent.registry.lonHemisphere = BA.ObjectToString(parts.Get(7));
            
            String msl = BA.ObjectToString(parts.Get(8));
            // This loop only runs when the altitude field is empty, so a non-empty field is passed
            // on unchanged.
            while (msl.length() < 1) {
                if (Common.IsNumber(mostCurrent.fileStrings.substring(ba, msl, 1, 999))) {
                    break;
                }
                msl = mostCurrent.fileStrings.substring(ba, msl, 2, 999);
            }
            
            // A non-numeric or empty altitude is taken as 0 rather than failing the whole fix.
            double altMsl = Common.IsNumber(msl) ? mostCurrent.fileStrings.parseDouble(ba, msl) : 0.0;
            double altitude = altMsl - mostCurrent.registry.altitudeOffset - mostCurrent.registry.altitudeCorrection;
            
            double lat = mostCurrent.converter.nmeaToDegrees(ba, rawLat);
            double lon = mostCurrent.converter.nmeaToDegrees(ba, rawLon);
            
            // Hemisphere letters give the sign: S makes latitude negative and W makes longitude
            // negative.
            if (mostCurrent.registry.latHemisphere.equals("S")) lat *= -1;
            if (mostCurrent.registry.lonHemisphere.equals("W")) lon *= -1;
            
            // Warn when a base position was already stored and the new one differs from it
            if (mostCurrent.registry.prexisoReceiver != 0 && mostCurrent.registry.longitude != 0 &&
                (mostCurrent.registry.prexisoReceiver != lat || mostCurrent.registry.longitude != lon)) {
                
                // The check above treats a stored latitude or longitude of exactly 0 as no earlier
                // position, so no warning is shown.
                String details = "Las Coordenadas del GPS Base son distintas de las anteriores: " + s.lineBreak +
                                "--- Anteriores: ---" + s.lineBreak +
                                "Lat: " + mostCurrent.converter.formatCoordinate(ba, mostCurrent.registry.prexisoReceiver, "Lat") + s.lineBreak +
                                "Lon: " + mostCurrent.converter.formatCoordinate(ba, mostCurrent.registry.longitude, "Lon") + s.lineBreak +
                                "Alt: " + mostCurrent.fileStrings.formatNumber(ba, mostCurrent.registry.elevation, 3, 15) + s.lineBreak +
                                "--- Nuevas: ---" + s.lineBreak +
                                "Lat: " + mostCurrent.converter.formatCoordinate(ba, lat, "Lat") + s.lineBreak +
                                "Lon: " + mostCurrent.converter.formatCoordinate(ba, lon, "Lon") + s.lineBreak +
                                "Alt: " + mostCurrent.fileStrings.formatNumber(ba, altitude, 3, 15) + s.lineBreak;
                Common.Msgbox(BA.ObjectToCharSequence(details), BA.ObjectToCharSequence("Atención:"), ba);
            }
            
            // The new position is stored whether or not the warning was shown.
            mostCurrent.registry.prexisoReceiver = lat;
            mostCurrent.registry.longitude = lon;
            mostCurrent.registry.elevation = altitude;
            
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3186122307", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }
}
