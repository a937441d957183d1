package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
    private static gpsnmea mostCurrent = new gpsnmea();
    public static double _latitude = 0.0;
    public static double _longitude = 0.0;
    public static double _altitude = 0.0;
    public static double _hdop = 0.0;
    public static int _satellites = 0;
    public static int _fixquality = 0;
    public static String _utctime = "";
    public static int _navpos_tipo = 0;
    public static double _lastggatime = 0.0;

    /**
     * Parses a GGA sentence: time, position, fix quality, satellites, HDOP and the
     * height reduced by the antenna height and phase offset.
     */
    public static String _parsegga(BA ba, String sentence) throws Exception {
        // Sentences are rejected only when they lack a "*" and are also shorter than 75
        // characters; either condition alone lets the sentence through.
        if (mostCurrent._s._instr(ba, sentence, "*") <= 0 && sentence.length() < 75) {
            return "";
        }
        mostCurrent._ini._lastnmeatime = mostCurrent._rutinas._nowseconds(ba);
        List fields = mostCurrent._s._split(ba, sentence, ",");
        // Fewer than 8 fields cannot carry a position; fields 8 and 9 are still read below and a
        // shorter list falls into the catch.
        if (fields.getSize() < 8) {
            mostCurrent._ini._gpsstate = -50;
            return "";
        }
        try {
            if (fields.Get(1).equals("")) {
                // no time in the sentence: use the device clock
                String hour = BA.NumberToString(DateTime.GetHour(DateTime.getNow()));
                String minute = BA.NumberToString(DateTime.GetMinute(DateTime.getNow()));
                _utctime = hour + minute + BA.NumberToString(DateTime.GetSecond(DateTime.getNow()));
            } else {
                _utctime = BA.ObjectToString(fields.Get(1));
            }
            double rawLatitude = BA.ObjectToNumber(fields.Get(2));
            double latitude = mostCurrent._rgps._nmeatodegrees(ba, rawLatitude);
            mostCurrent._ini._northsouth = BA.ObjectToString(fields.Get(3));
            double rawLongitude = BA.ObjectToNumber(fields.Get(4));
            double longitude = mostCurrent._rgps._nmeatodegrees(ba, rawLongitude);
            mostCurrent._ini._eastwest = BA.ObjectToString(fields.Get(5));
            int quality = (int) mostCurrent._s._val(ba, BA.ObjectToString(fields.Get(6)));
            _fixquality = quality;
            // GGA quality codes are remapped to this program's own scale: 2 becomes 4, 4 becomes
            // 3, 5 becomes 2, any other nonzero code except 1 becomes 3; 0 and 1 both give 0 with
            // no differential fix.
            if (quality != 0 && quality != 1) {
                if (quality == 2) {
                    _fixquality = 4;
                    mostCurrent._ini._differentialfix = 1;
                } else if (quality == 4) {
                    _fixquality = 3;
                    mostCurrent._ini._differentialfix = 1;
                } else if (quality == 5) {
                    mostCurrent._ini._differentialfix = 1;
                    _fixquality = 2;
                } else {
                    mostCurrent._ini._differentialfix = 1;
                    _fixquality = 3;
                }
            } else {
                mostCurrent._ini._differentialfix = 0;
                _fixquality = 0;
            }
            // Satellite count is refreshed from this sentence only when more than 5 seconds have
            // passed since _lastsatupdate, so another source updated within that window takes
            // precedence.
            if (Common.Abs(mostCurrent._rutinas._nowseconds(ba) - _lastsatupdate) > 5.0) {
                _satellites = (int) mostCurrent._s._val(ba, BA.ObjectToString(fields.Get(7)));
            }
            // An HDOP that parses to exactly 1.0 is ignored and the previous value kept; an empty
            // or non-numeric field passes the check and is stored.
            if (mostCurrent._s._val(ba, BA.ObjectToString(fields.Get(8))) != 1.0) {
                _hdop = mostCurrent._s._val(ba, BA.ObjectToString(fields.Get(8)));
            }
            double altitude = mostCurrent._s._val(ba, BA.ObjectToString(fields.Get(9)));
            // add the geoid separation when present
            if (fields.getSize() > 11 && Common.IsNumber(BA.ObjectToString(fields.Get(11)))) {
                altitude += mostCurrent._s._val(ba, BA.ObjectToString(fields.Get(11)));
            }
            double antennaBase;
            double phaseOffset;
            if (_navpos_tipo == 0) {
                if (mostCurrent._ini._primaryheightmode == 2) {
                    // slant height: the vertical part follows from the antenna radius
                    if (mostCurrent._ini._primaryantennaheight < mostCurrent._ini._primaryantennaradius) {
                        mostCurrent._ini._primaryantennaheight = mostCurrent._ini._primaryantennaradius
                                + 0.001;
                    }
                    double slantSquared = Common.Power(mostCurrent._ini._primaryantennaheight,
                            2.0);
                    // Vertical height is sqrt(slant² − radius²); for a slant of 1.5 and radius 0.9
                    // that is sqrt(2.25 − 0.81) = 1.2, so 1.2 is taken off the altitude.
                    antennaBase = altitude - Common.Sqrt(slantSquared
                            - Common.Power(mostCurrent._ini._primaryantennaradius,
                            2.0));
                    phaseOffset = mostCurrent._ini._primaryphaseoffset;
                } else {
                    antennaBase = altitude - mostCurrent._ini._primaryantennaheight;
                    phaseOffset = mostCurrent._ini._primaryphaseoffset;
                }
            } else {
                if (mostCurrent._ini._secondaryheightmode == 2) {
                    // slant height: the vertical part follows from the antenna radius
                    if (mostCurrent._ini._secondaryantennaheight < mostCurrent._ini._secondaryantennaradius) {
                        mostCurrent._ini._secondaryantennaheight = mostCurrent._ini._secondaryantennaradius
                                + 0.001;
                    }
                    double slantSquared = Common.Power(mostCurrent._ini._secondaryantennaheight,
                            2.0);
                    antennaBase = altitude - Common.Sqrt(slantSquared
                            - Common.Power(mostCurrent._ini._secondaryantennaradius,
                            2.0));
                    phaseOffset = mostCurrent._ini._secondaryphaseoffset;
                } else {
                    antennaBase = altitude - mostCurrent._ini._secondaryantennaheight;
                    phaseOffset = mostCurrent._ini._secondaryphaseoffset;
                }
            }
            double groundHeight = antennaBase - phaseOffset;
            // Hemisphere letters turn the unsigned NMEA degrees into signed ones; any letter other
            // than S or W leaves the value positive.
            if (mostCurrent._ini._northsouth.equals("S")) {
                latitude *= -1.0;
            }
            if (mostCurrent._ini._eastwest.equals("W")) {
                longitude *= -1.0;
            }
            // While the correction link is working, differential status depends only on whether a
            // correction arrived in the last 5 seconds, overriding the value set from the quality
            // code.
            if (mostCurrent._rgps._mygprs_trabajando) {
                if (Common.Abs(mostCurrent._rutinas._nowseconds(ba)
                        - mostCurrent._rgps._lastcorrectiontime)
                        < 5.0) {
                    mostCurrent._ini._differentialfix = 1;
                } else {
                    mostCurrent._ini._differentialfix = 0;
                }
            }
            // field 13 of GNGGA holds the age of the correction data
            if (mostCurrent._s._instr(ba,
                    sentence, "GNGGA") > 1 && fields.getSize() > 13) {
                if (Common.IsNumber(BA.ObjectToString(fields.Get(13)))) {
                    mostCurrent._ini._radio_latencia = BA.ObjectToNumber(fields.Get(13));
                    if (mostCurrent._ini._radio_latencia >= 0.0) {
                        if (mostCurrent._ini._radio_latencia < 3.0) {
                            mostCurrent._ini._differentialfix = 1;
                        } else {
                            mostCurrent._ini._differentialfix = 0;
                        }
                    } else {
                        mostCurrent._ini._differentialfix = 0;
                    }
                } else {
                    // Without a numeric age field the latency is the seconds since the last
                    // correction, with a 5 second limit instead of 3.
                    if (mostCurrent._rgps._mygprs_trabajando) {
                        mostCurrent._ini._radio_latencia = Common.Abs(mostCurrent._rutinas._nowseconds(ba)
                                - mostCurrent._rgps._lastcorrectiontime);
                        if (mostCurrent._ini._radio_latencia < 5.0) {
                            mostCurrent._ini._differentialfix = 1;
                        } else {
                            mostCurrent._ini._differentialfix = 0;
                        }
                    } else {
                        mostCurrent._ini._radio_latencia = 0.0;
                        mostCurrent._ini._differentialfix = 0;
                    }
                }
            }
            // A latitude or longitude of exactly zero is treated as no position, so the stored
            // coordinates keep their previous values and the state becomes -50.
            if (latitude != 0.0 && longitude != 0.0) {
                _latitude = latitude
                        - mostCurrent._ini._latitudeshift;
                _longitude = longitude
                        - mostCurrent._ini._longitudeshift;
                _altitude = groundHeight
                        - mostCurrent._ini._altitudeshift;
                mostCurrent._ini._gpsstate = 0;
            } else {
                mostCurrent._ini._gpsstate = -50;
            }
            // These counters are bumped by a tiny amount only so that a change can be detected;
            // their size carries no meaning.
            mostCurrent._ini._updatetick += 1e-12;
            mostCurrent._ini._secondupdatetick += 1e-12;
            _lastggatime = mostCurrent._rutinas._nowseconds(ba);
            // Fewer than 4 satellites marks the state as -50 even when a position was stored
            // above.
            if (_satellites < 4) {
                mostCurrent._ini._gpsstate = -50;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Any parse failure is only logged; values assigned before the failure stay updated.
            Common.LogImpl("3185139351", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }
}
