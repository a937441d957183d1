package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
    private static gpsgeomax mostCurrent = new gpsgeomax();
    public static double coordX = 0.0;
    public static double coordY = 0.0;
    public static double coordZ = 0.0;
    public static double distance = 0.0;
    public static double bearing = 0.0;
    public static int countB = 0;
    public static String utcTime = "";
    public static int _navpos_tipo = 0;

    /**
     * Parses one 19-field sentence into the static results coordX/Y/Z, distance, bearing, countB
     * and utcTime; it always returns "" and reports only through these fields and settings.
     */
    public static String parseNmeaSentence(BA ba, String sentence) throws Exception {
        mostCurrent.settings.routineHandle = mostCurrent.routines.loadRoutines(ba);
        List fields;
        try {
            // The checksum marker becomes a separator, so the checksum is split off as its own
            // field and counts toward the 19.
            sentence = sentence.replace("*", ",");
            mostCurrent.settings.prexisoReceiver = 0;
            fields = new List();
            fields = mostCurrent.textUtils.splitString(ba, sentence, ",");
            // A wrong field count sets prexisoReceiver to -50 and returns at once, leaving every
            // static output at its previous value.
            if (fields.getSize() != 19) {
                mostCurrent.settings.prexisoReceiver = -50;
                return "";
            }
            utcTime = BA.ObjectToString(fields.Get(2));
            mostCurrent.settings.deviceName = BA.ObjectToString(fields.Get(3));
            mostCurrent.textUtils.parseDouble(ba, BA.ObjectToString(fields.Get(4)));
            String fixMode = BA.NumberToString(mostCurrent.textUtils.parseInt(ba, fields.Get(5)));
            if (fixMode.equals(BA.NumberToString(0))) {
                fixMode = BA.NumberToString(2);
            }
            mostCurrent.textUtils.parseDouble(ba, BA.ObjectToString(fields.Get(6)));
            int solutionType = mostCurrent.textUtils.parseInt(ba, fields.Get(7));
            // Solution codes map to a quality level from 0 to 3; any code not listed gives 0.
            if (solutionType == 254) {
                countB = 3;
            } else if (solutionType == 253) {
                countB = 2;
            } else if (solutionType == 255) {
                countB = 1;
            } else if (solutionType == 2) {
                countB = 3;
            } else if (solutionType == 1) {
                countB = 3;
            } else {
                countB = 0;
            }
            mostCurrent.textUtils.parseInt(ba, fields.Get(8));
            double fixFlag = mostCurrent.textUtils.parseDouble(ba, BA.ObjectToString(fields.Get(9)));
            // A flag of exactly 1 overrides the level from the solution code and forces it to 2.
            if (fixFlag == 1) {
                countB = 2;
            }
            mostCurrent.textUtils.parseDouble(ba, BA.ObjectToString(fields.Get(10)));
            mostCurrent.textUtils.parseDouble(ba, BA.ObjectToString(fields.Get(11)));
            double rawLatitude = mostCurrent.textUtils.parseDouble(ba, BA.ObjectToString(fields.Get(12)));
            double latitude = mostCurrent.coordConverter.nmeaToDegrees(ba, rawLatitude);
            double rawLongitude = mostCurrent.textUtils.parseDouble(ba, BA.ObjectToString(fields.Get(13)));
            double longitude = mostCurrent.coordConverter.nmeaToDegrees(ba, rawLongitude);
            double antennaAltitude = mostCurrent.textUtils.parseDouble(ba, BA.ObjectToString(fields.Get(14)));
            double groundAltitude;
            double heightCorrection;
            if (_navpos_tipo == 0) {
                if (mostCurrent.settings.heightType == 2) {
                    // slant height: reduce it to a vertical height using the antenna radius
                    if (mostCurrent.settings.latValue < mostCurrent.settings.lonValue) {
                        mostCurrent.settings.latValue = mostCurrent.settings.lonValue + 0.001;
                    }
                    // With 1.5 and 0.3 the vertical part is sqrt(2.25 - 0.09) = 1.47, which is
                    // subtracted from the antenna altitude.
                    groundAltitude = antennaAltitude
                            - Common.Sqrt(Common.Power(mostCurrent.settings.latValue, 2)
                            - Common.Power(mostCurrent.settings.lonValue, 2));
                    heightCorrection = mostCurrent.settings.heightOffset;
                } else {
                    groundAltitude = antennaAltitude - mostCurrent.settings.latValue;
                    heightCorrection = mostCurrent.settings.heightOffset;
                }
            } else if (mostCurrent.settings.altHeightType == 2) {
                // slant height: reduce it to a vertical height using the antenna radius
                if (mostCurrent.settings.altHeightValue < mostCurrent.settings.altValue) {
                    mostCurrent.settings.altHeightValue = mostCurrent.settings.altValue + 0.001;
                }
                groundAltitude = antennaAltitude
                        - Common.Sqrt(Common.Power(mostCurrent.settings.altHeightValue, 2)
                        - Common.Power(mostCurrent.settings.altValue, 2));
                heightCorrection = mostCurrent.settings.radiusValue;
            } else {
                groundAltitude = antennaAltitude - mostCurrent.settings.altHeightValue;
                heightCorrection = mostCurrent.settings.radiusValue;
            }
            double correctedAltitude = groundAltitude - heightCorrection;
            double deltaX = mostCurrent.textUtils.parseDouble(ba, BA.ObjectToString(fields.Get(15)));
            double deltaY = mostCurrent.textUtils.parseDouble(ba, BA.ObjectToString(fields.Get(16)));
            double deltaZ = mostCurrent.textUtils.parseDouble(ba, BA.ObjectToString(fields.Get(17)));
            // Only the first two deltas form the horizontal distance, e.g. 3 and 4 give 5; the
            // third delta is used as the bearing unchanged.
            distance = Common.Sqrt(Common.Power(deltaX, 2) + Common.Power(deltaY, 2));
            bearing = deltaZ;
            // Hemisphere letters come from the sign after conversion, so a value of exactly 0
            // counts as N or E.
            if (latitude < 0.0) {
                mostCurrent.settings.latHemisphere = "S";
            } else {
                mostCurrent.settings.latHemisphere = "N";
            }
            if (longitude < 0.0) {
                mostCurrent.settings.lonHemisphere = "W";
            } else {
                mostCurrent.settings.lonHemisphere = "E";
            }
            // Each output coordinate subtracts a settings offset whose name does not match the
            // axis it corrects.
            coordX = latitude - mostCurrent.settings.altOffset;
            coordY = longitude - mostCurrent.settings.latOffset;
            coordZ = correctedAltitude - mostCurrent.settings.lonOffset;
            mostCurrent.settings.prexisoReceiver = 0;
        } catch (Exception localException) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(localException);
            Common.LogImpl("3158400619", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }
}
