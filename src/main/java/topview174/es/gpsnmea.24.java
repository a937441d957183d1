package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea
{
    private static gpsnmea mostCurrent = new gpsnmea();
    public static double deltaLatitude = 0.00;
    public static double deltaLongitude = 0.00;
    public static double altOffset = 0.00;
    public static double distance2d = 0.00;
    public static double altCurrent = 0.00;
    public static int fixQuality = 0;
    public static String datumName = "";
    public static int _navpos_tipo = 0;

    public static String parseSentence(BA ba, String sentence) throws Exception {
        // A sentence with fewer than five '*' characters is dropped before the parser is fetched
        // or the settings are touched.
        if (mostCurrent.fileStrings.countOccurrences(ba, sentence, "*") < 5) {
            return "";
        }
        mostCurrent.settings.nmeaParser = mostCurrent.rutinasHelper.getParser(ba);
        // Each '*' becomes ',' so the text after it splits into fields of its own. Only a sentence
        // that yields exactly 19 fields is read.
        sentence = sentence.replace("*", ",");
        List parts = new List();
        parts = mostCurrent.fileStrings.split(ba, sentence, ",");
        if (parts.getSize() != 19) {
            // A wrong field count sets prexisoReceiver to -50. Only a full parse without an
            // exception resets it to 0.
            mostCurrent.settings.prexisoReceiver = -50;
            return "";
        }
        try {
            datumName = BA.ObjectToString(parts.Get(2));
            mostCurrent.settings.fixMode = BA.ObjectToString(parts.Get(3));
            mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(parts.Get(4)));
            String satCountStr = BA.NumberToString(mostCurrent.fileStrings.toInt(ba, parts.Get(5)));
            // A satellite count of 0 is replaced by 2. The resulting string is not stored.
            if (satCountStr.equals(BA.NumberToString(0))) {
                satCountStr = BA.NumberToString(2);
            }
            mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(parts.Get(6)));
            // Field 7 maps to fixQuality: 254, 2 and 1 give 3, 253 gives 2, 255 gives 1, and any
            // other value gives 0.
            final int baseStationId = mostCurrent.fileStrings.toInt(ba, parts.Get(7));
            if (baseStationId == 254) {
                fixQuality = 3;
            }
            else if (baseStationId == 253) {
                fixQuality = 2;
            }
            else if (baseStationId == 255) {
                fixQuality = 1;
            }
            else if (baseStationId == 2) {
                fixQuality = 3;
            }
            else if (baseStationId == 1) {
                fixQuality = 3;
            }
            else {
                fixQuality = 0;
            }
            mostCurrent.fileStrings.toInt(ba, parts.Get(8));
            final double diffAge = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(parts.Get(9)));
            // A field-9 value of exactly 1.0 overrides the mapping above and sets fixQuality to 2.
            if (diffAge == 1.0) {
                fixQuality = 2;
            }
            mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(parts.Get(10)));
            mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(parts.Get(11)));
            double latVal = mostCurrent.converter.nmeaToDegrees(ba, mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(parts.Get(12))));
            double lonVal = mostCurrent.converter.nmeaToDegrees(ba, mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(parts.Get(13))));
            double altVal = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(parts.Get(14)));
            double groundAltitude;
            double altitudeCorrection;
            // with measure type 2 the antenna height is slanted: only its vertical part is subtracted
            if (_navpos_tipo == 0) {
                if (mostCurrent.settings.heightMeasureType == 2) {
                    // The square root needs height ≥ radius. A shorter height is raised in
                    // settings to radius + 0.001, so the operand stays positive and the stored
                    // value is changed for later calls too.
                    if (mostCurrent.settings.antennaHeight < mostCurrent.settings.antennaRadius) {
                        mostCurrent.settings.antennaHeight = mostCurrent.settings.antennaRadius + 0.001;
                    }
                    // Slanted measure: the vertical part of the antenna is sqrt(height² −
                    // radius²). For example, height 1.50 and radius 0.20 give sqrt(2.25 − 0.04) ≈
                    // 1.487 subtracted from the altitude.
                    groundAltitude = altVal - Common.Sqrt(Common.Power(mostCurrent.settings.antennaHeight, 2.0) - Common.Power(mostCurrent.settings.antennaRadius, 2.0));
                    altitudeCorrection = mostCurrent.settings.heightOffset;
                }
                else {
                    groundAltitude = altVal - mostCurrent.settings.antennaHeight;
                    altitudeCorrection = mostCurrent.settings.heightOffset;
                }
            }
            else {
                if (mostCurrent.settings.heightMeasureType2 == 2) {
                    // The second antenna gets the same clamp so the square root below never
                    // receives a negative operand.
                    if (mostCurrent.settings.antennaHeight2 < mostCurrent.settings.antennaRadius2) {
                        mostCurrent.settings.antennaHeight2 = mostCurrent.settings.antennaRadius2 + 0.001;
                    }
                    groundAltitude = altVal - Common.Sqrt(Common.Power(mostCurrent.settings.antennaHeight2, 2.0) - Common.Power(mostCurrent.settings.antennaRadius2, 2.0));
                    altitudeCorrection = mostCurrent.settings.heightOffset2;
                }
                else {
                    groundAltitude = altVal - mostCurrent.settings.antennaHeight2;
                    altitudeCorrection = mostCurrent.settings.heightOffset2;
                }
            }
            // The altitude correction is subtracted after the antenna term, so both reduce the
            // reported altitude.
            final double altitude = groundAltitude - altitudeCorrection;
            final double latStdDev = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(parts.Get(15)));
            final double lonStdDev = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(parts.Get(16)));
            final double altStdDev = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(parts.Get(17)));
            // Horizontal spread combines the two deviations, for example 0.03 and 0.04 give 0.05.
            gpsnmea.distance2d = Common.Sqrt(Common.Power(latStdDev, 2.0) + Common.Power(lonStdDev, 2.0));
            gpsnmea.altCurrent = altStdDev;
            if (latVal < 0.0) {
                mostCurrent.settings.latHemisphere = "S";
            }
            else {
                mostCurrent.settings.latHemisphere = "N";
            }
            if (lonVal < 0.0) {
                mostCurrent.settings.lonHemisphere = "W";
            }
            else {
                mostCurrent.settings.lonHemisphere = "E";
            }
            // These deltas are relative to the base position in settings. They and the hemispheres
            // are updated only when every field converts without error.
            gpsnmea.deltaLatitude = latVal - mostCurrent.settings.baseLatitude;
            gpsnmea.deltaLongitude = lonVal - mostCurrent.settings.baseLongitude;
            gpsnmea.altOffset = altitude - mostCurrent.settings.baseAltitude;
            mostCurrent.settings.prexisoReceiver = 0;
        }
        catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3185335914", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }
}
