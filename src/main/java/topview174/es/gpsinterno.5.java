package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;

public class gpsinterno {
    private static gpsinterno mostCurrent = new gpsinterno();
    public static double deltaLat = 0.0;
    public static double deltaLon = 0.0;
    public static double deltaAlt = 0.0;
    public static double deltaSpeed = 0.0;
    public static int gpsStatus = 0;
    public static int fixMode = 0;
    public static String pendingLine0 = "";

    /** Parses an NMEA GGA sentence and updates the position deltas and the fix state. */
    public static String parseGgaSentence(BA ba, String sentence) throws Exception {
        // A sentence is dropped only when it has no "*" checksum marker and is also shorter than
        // 75 characters, so a long sentence with no checksum is still parsed.
        if (s._instr(ba, sentence, "*") <= 0 && sentence.length() < 75) {
            return "";
        }
        ini._lastgpstime = rutinas._nowseconds(ba);
        List fields = s._split(ba, sentence, ",");
        // Fewer than 8 fields marks the signal lost, yet field 8 and later are read below; a short
        // list throws and lands in the catch.
        if (fields.getSize() < 8) {
            ini._gpssignal = -50;
            return "";
        }
        try {
            // Without a UTC time in the sentence, the local clock is used
            if (fields.Get(1).equals("")) {
                String hour = BA.NumberToString(DateTime.GetHour(DateTime.getNow()));
                String minute = BA.NumberToString(DateTime.GetMinute(DateTime.getNow()));
                pendingLine0 = hour + minute + BA.NumberToString(DateTime.GetSecond(DateTime.getNow()));
            } else {
                pendingLine0 = BA.ObjectToString(fields.Get(1));
            }
            double latitude = rgps._nmeatodegrees(ba, BA.ObjectToNumber(fields.Get(2)));
            ini._lathemisphere = BA.ObjectToString(fields.Get(3));
            double longitude = rgps._nmeatodegrees(ba, BA.ObjectToNumber(fields.Get(4)));
            ini._lonhemisphere = BA.ObjectToString(fields.Get(5));
            int quality = (int) s._val(ba, BA.ObjectToString(fields.Get(6)));
            fixMode = quality;
            // GGA quality maps to fixMode as 2 to 4, 4 to 3, 5 to 2, and any other value above 1
            // to 3; 0 and 1 give fixMode 0 with no correction.
            if (quality != 0 && quality != 1) {
                if (quality == 2) {
                    fixMode = 4;
                    ini._correctionmode = 1;
                } else if (quality == 4) {
                    fixMode = 3;
                    ini._correctionmode = 1;
                } else if (quality == 5) {
                    ini._correctionmode = 1;
                    fixMode = 2;
                } else {
                    ini._correctionmode = 1;
                    fixMode = 3;
                }
            } else {
                ini._correctionmode = 0;
                fixMode = 0;
            }
            gpsStatus = (int) s._val(ba, BA.ObjectToString(fields.Get(7)));
            // A field 8 value of exactly 1.0 leaves deltaSpeed at its previous value.
            if (s._val(ba, BA.ObjectToString(fields.Get(8))) != 1.0) {
                deltaSpeed = s._val(ba, BA.ObjectToString(fields.Get(8)));
            }
            double altitude = s._val(ba, BA.ObjectToString(fields.Get(9)));
            // Field 11 is added to the altitude only when present and numeric, so an empty field
            // leaves it unchanged.
            if (fields.getSize() > 11 && Common.IsNumber(BA.ObjectToString(fields.Get(11)))) {
                altitude += s._val(ba, BA.ObjectToString(fields.Get(11)));
            }
            double correctedAltitude;
            double altitudeOffset;
            // The antenna height is raised just above the offset first, so the square root never
            // gets a negative value. For example, height 2 and offset 0 subtract 2 from the
            // altitude.
            if (ini._correctionmode == 2) {
                if (ini._antennaheight < ini._antennaoffset) {
                    ini._antennaheight = ini._antennaoffset + 0.001;
                }
                double heightSquared = Common.Power(ini._antennaheight, 2.0);
                correctedAltitude = altitude - Common.Sqrt(heightSquared - Common.Power(ini._antennaoffset, 2.0));
                altitudeOffset = ini._altitudeoffset;
            } else {
                correctedAltitude = altitude - ini._antennaheight;
                altitudeOffset = ini._altitudeoffset;
            }
            double finalAltitude = correctedAltitude - altitudeOffset;
            if (ini._lathemisphere.equals("S")) {
                latitude *= -1.0;
            }
            if (ini._lonhemisphere.equals("W")) {
                longitude *= -1.0;
            }
            // While the GPRS link runs, correction mode follows the link instead of the GGA
            // quality: a packet received within the last 5 seconds sets 1, otherwise 0.
            if (rgps._mygprs_trabajando) {
                double now = rutinas._nowseconds(ba);
                if (Common.Abs(now - rgps._lastgprstime) < 5.0) {
                    ini._correctionmode = 1;
                } else {
                    ini._correctionmode = 0;
                }
            }
            // The GNGGA field 13 holds the age of differential corrections; a numeric value of 0
            // up to 3 seconds keeps correction mode 1, and any other value sets 0.
            if (s._instr(ba, sentence, "GNGGA") > 1 && fields.getSize() > 13) {
                if (Common.IsNumber(BA.ObjectToString(fields.Get(13)))) {
                    ini._radio_latencia = BA.ObjectToNumber(fields.Get(13));
                    if (ini._radio_latencia >= 0.0) {
                        if (ini._radio_latencia < 3.0) {
                            ini._correctionmode = 1;
                        } else {
                            ini._correctionmode = 0;
                        }
                    } else {
                        ini._correctionmode = 0;
                    }
                } else {
                    if (rgps._mygprs_trabajando) {
                        double now = rutinas._nowseconds(ba);
                        ini._radio_latencia = Common.Abs(now - rgps._lastgprstime);
                        if (ini._radio_latencia < 5.0) {
                            ini._correctionmode = 1;
                        } else {
                            ini._correctionmode = 0;
                        }
                    } else {
                        ini._radio_latencia = 0.0;
                        ini._correctionmode = 0;
                    }
                }
            }
            // A zero latitude or longitude counts as no position, and the deltas keep their
            // previous values.
            if (latitude != 0.0 && longitude != 0.0) {
                deltaLat = latitude - ini._baselat;
                deltaLon = longitude - ini._baselon;
                deltaAlt = finalAltitude - ini._basealt;
                ini._gpssignal = 0;
            } else {
                ini._gpssignal = -50;
            }
            // A status below 4 overrides a good position and reports the signal as lost.
            if (gpsStatus < 4) {
                ini._gpssignal = -50;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3171966603", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }
}
