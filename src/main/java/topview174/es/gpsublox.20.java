package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsublox {
    /**
     * Holds the state the static method reads through mostCurrent; every call shares it, and so do
     * the public static fields below.
     */
    private static gpsublox mostCurrent = new gpsublox();

    public static double deltaX = 0.0;  // Lat actual
    public static double deltaY = 0.0;
    public static double deltaZ = 0.0;
    public static double hdop = 0.0;
    public static int satelliteCount = 0;
    public static int satelliteCount2 = 0;
    public static String datum = "";
    public static int _navpos_tipo = 0;
    public static double referenceDistance = 0.0;

    /**
     * Parses one comma-separated position sentence into the static fields and receiver state. It
     * always returns an empty string, so callers read the results from the statics, not the return
     * value.
     */
    public static String parseNmea(BA ba, String gpsnmea) throws Exception {
        List fields;
        fields = new List();
        // Input with fewer than five '*' characters is dropped before lastUpdate is touched, so
        // such input does not count as activity.
        if (mostCurrent.textUtils.countMatches(ba,gpsnmea,"*") < 5) {
            return "";
        }
        mostCurrent.southReceiver.lastUpdate = mostCurrent.routines.getTimeValue(ba);
        fields = mostCurrent.textUtils.splitFields(ba,gpsnmea, ",");
        // Fewer than 8 fields marks the receiver as -50 and stops; later reads of index 8 and 9
        // can still throw and are caught below.
        if (fields.getSize() < 8) {     // invalid nmea rcvd
            mostCurrent.southReceiver.prexisoReceiver = -50 ;
            return "";
        }

        try {
            datum = BA.ObjectToString(fields.Get(1));
            double latitude = mostCurrent.rgpsHelper.nmeaToDegrees(ba,BA.ObjectToNumber(fields.Get(2)));
            mostCurrent.southReceiver.latHemisphere = BA.ObjectToString(fields.Get(3));
            double longitude = mostCurrent.rgpsHelper.nmeaToDegrees(ba,BA.ObjectToNumber(fields.Get(4)));
            mostCurrent.southReceiver.lonHemisphere = BA.ObjectToString(fields.Get(5));
            satelliteCount2 = (int) mostCurrent.textUtils.parseNumber(ba, BA.ObjectToString(fields.Get(6)));
            // Rewrites the parsed value: 2 and any unlisted value become 4, 0 and 1 become 0, 4
            // becomes 3, and 5 keeps its value but sets positionFlag to 1.
            switch (satelliteCount2) {
                case 2:
                    satelliteCount2 = 4;
                    break;
                case 0:
                case 1:
                    satelliteCount2 = 0;
                    break;
                case 4:
                    satelliteCount2 = 3;
                    break;
                case 5:
                    mostCurrent.southReceiver.positionFlag = 1;
                    break;
                default:
                    satelliteCount2 = 4;
                    break;
            }

            // satelliteCount is refreshed only when the time value differs from lastSatelliteTime
            // by more than 5; otherwise the previous count stays.
            if (Common.Abs(mostCurrent.routines.getTimeValue(ba) - lastSatelliteTime) > 5) {
                satelliteCount = (int) mostCurrent.textUtils.parseNumber(ba, BA.ObjectToString(fields.Get(7)));
            }
            // A value of exactly 1 is skipped, so hdop keeps its previous value in that case.
            if ( mostCurrent.textUtils.parseNumber(ba, BA.ObjectToString(fields.Get(8))) != 1) {
                hdop = mostCurrent.textUtils.parseNumber(ba, BA.ObjectToString(fields.Get(8)));
            }
            double geoidHeight = mostCurrent.textUtils.parseNumber(ba, BA.ObjectToString(fields.Get(9)));
            // Field 11 is added only when present and numeric, so a blank or non-numeric field
            // leaves geoidHeight as field 9 alone.
            if (fields.getSize() > 11) {
                if (Common.IsNumber(BA.ObjectToString(fields.Get(11)))) {
                    geoidHeight += mostCurrent.textUtils.parseNumber(ba, BA.ObjectToString(fields.Get(11)));
                }
            }

            double antennaAltitude;
            double heightOffset;
            if (_navpos_tipo == 0) {
                if (mostCurrent.southReceiver.fixQuality == 2){
                    // Raising the height just above the offset keeps the square root below
                    // non-negative; without it the result would be NaN. The change is written back
                    // and persists.
                    if (mostCurrent.southReceiver.antennaHeight < mostCurrent.southReceiver.antennaOffset){ //error
                        mostCurrent.southReceiver.antennaHeight = mostCurrent.southReceiver.antennaOffset + 0.001;
                    }
                    // Vertical component of a slanted height: sqrt(h² − o²). Example: h = 2.0, o =
                    // 0.1 gives sqrt(3.99) ≈ 1.9975 subtracted.
                    antennaAltitude = geoidHeight - (Common.Sqrt((Common.Power(mostCurrent.southReceiver.antennaHeight,2) - Common.Power(mostCurrent.southReceiver.antennaOffset,2))));
                    heightOffset = mostCurrent.southReceiver.heightCorrection;
                } else {
                    antennaAltitude = geoidHeight - mostCurrent.southReceiver.antennaHeight;
                    heightOffset = mostCurrent.southReceiver.heightCorrection;
                }

            } else {
                if  (mostCurrent.southReceiver.secondaryFixQuality == 2) {
                    if (mostCurrent.southReceiver.secondaryAntennaHeight < mostCurrent.southReceiver.secondaryAntennaOffset) { //error
                        mostCurrent.southReceiver.secondaryAntennaHeight = mostCurrent.southReceiver.secondaryAntennaOffset + 0.001;
                    }
                    antennaAltitude = geoidHeight - (Common.Sqrt((Common.Power(mostCurrent.southReceiver.secondaryAntennaHeight, 2) - Common.Power(mostCurrent.southReceiver.secondaryAntennaOffset, 2))));
                    heightOffset = mostCurrent.southReceiver.secondaryHeightCorrection;
                } else {
                    antennaAltitude = geoidHeight - mostCurrent.southReceiver.secondaryAntennaHeight;
                    heightOffset = mostCurrent.southReceiver.secondaryHeightCorrection;
                }
            }
            double altitude = antennaAltitude - heightOffset;

            // Sign is applied after altitude is computed and before the zero check, so southern
            // and western coordinates come out negative.
            if (mostCurrent.southReceiver.latHemisphere.equals("S")) {latitude *= -1;}
            if (mostCurrent.southReceiver.lonHemisphere.equals("W")) {longitude *= -1;}

            if (mostCurrent.rgpsHelper._mygprs_trabajando) {
                if (Common.Abs(mostCurrent.routines.getTimeValue(ba) - mostCurrent.rgpsHelper.referenceValue) < 5) {
                    mostCurrent.southReceiver.positionFlag = 1;
                } else mostCurrent.southReceiver.positionFlag = 0;
            }

            if (_navpos_tipo == 1) {
                // Latency handling needs the sentence tag to appear more than once and at least 13
                // fields; reading index 13 at exactly 13 fields throws and ends parsing through
                // the catch.
                if ((mostCurrent.textUtils.countMatches(ba,gpsnmea, "GNGGA") > 1) && (fields.getSize() >= 13)) {
                    if (Common.IsNumber(BA.ObjectToString(fields.Get(13)))) { // latencia informada en la trama
                        mostCurrent.southReceiver._radio_latencia = BA.ObjectToNumber(fields.Get(13));
                        if (mostCurrent.southReceiver._radio_latencia >= 0 && mostCurrent.southReceiver._radio_latencia < 3)
                            mostCurrent.southReceiver.positionFlag = 1;
                        else {
                            mostCurrent.southReceiver.positionFlag = 0; // NO estamos posicionados
                        }
                    }
                    else if (mostCurrent.rgpsHelper._mygprs_trabajando) {        //latencia calculada con mygprs
                        mostCurrent.southReceiver._radio_latencia = Common.Abs(mostCurrent.routines.getTimeValue(ba) - mostCurrent.rgpsHelper.referenceValue);
                        if (mostCurrent.southReceiver._radio_latencia < 5)
                            mostCurrent.southReceiver.positionFlag = 1;
                        else mostCurrent.southReceiver.positionFlag = 0; // mygprs no recibe info desde hace más de 5 segundos
                    } else  {
                        mostCurrent.southReceiver._radio_latencia = 0;
                        mostCurrent.southReceiver.positionFlag = 0; // NO estamos posicionados
                    }
                }
            }

            // A latitude or longitude of exactly 0 is treated as no position: the deltas keep
            // their old values and the receiver is marked -50.
            if (latitude != 0 && longitude != 0) {
                deltaX = latitude - mostCurrent.southReceiver.latOffset;
                deltaY = longitude - mostCurrent.southReceiver.lonOffset;
                deltaZ = altitude - mostCurrent.southReceiver.altOffset;
                mostCurrent.southReceiver.prexisoReceiver = 0;
            } else
                mostCurrent.southReceiver.prexisoReceiver = -50;

            if (mostCurrent.southReceiver.receiverModel.equals("SimularMovMgg")) {
                deltaX = deltaX + gpsemulador._incemu_lat;
                deltaY = deltaY + gpsemulador._incemu_lon;
                deltaZ = deltaZ + gpsemulador._incemu_alt;
            }

            // Adds a tiny amount on every parsed sentence, so these values change even when the
            // position does not.
            mostCurrent.southReceiver.latitudeCorrection += 1e-12;
            mostCurrent.southReceiver.altitudeCorrection += 1e-12;

            referenceDistance = mostCurrent.routines.getTimeValue(ba);

            // Runs after the zero check, so fewer than 4 satellites overrides a valid position
            // back to -50.
            if (satelliteCount < 4) {
                mostCurrent.southReceiver.prexisoReceiver = -50;
            }
        }
        catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
        }

        return "";
    }
}
