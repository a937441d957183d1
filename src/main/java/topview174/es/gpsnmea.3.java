package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
    private static gpsnmea mostCurrent = new gpsnmea();
    public static double _deltalatitude = 0.0;
    public static double _deltalongitude = 0.0;
    public static double _deltaheight = 0.0;
    public static double _horizontalerror = 0.0;
    public static double _verticalerror = 0.0;
    public static int _satellites = 0;
    public static int _fixquality = 0;
    public static int _navpos_tipo = 0;

    // Parses a position log ("header;field,field,...*checksum") and updates the position relative
    // to the configured origin, the fix quality and the radio link state.
    public static String _parseposition(BA ba, String sentence) throws Exception {
        List fields = new List();
        fields = mostCurrent._smodule._split(ba, sentence, ",");
        // Only a sentence whose '*' sits at index 150 to 210 is parsed. Anything shorter or longer
        // skips to the end, which still stamps the time but sets the state to -50.
        if (mostCurrent._smodule._indexof(ba, sentence, "*") >= 150) {
            if (mostCurrent._smodule._indexof(ba, sentence, "*") <= 210) {
                mostCurrent._inimodule._lastsentencetime = mostCurrent._rutinasmodule._currenttime(ba);
                try {
                    // The text after the first ';' holds the comma fields. A sentence with no ';'
                    // throws here and is caught below, so the globals keep their last values.
                    String data = BA.ObjectToString(mostCurrent._smodule._split(ba, sentence, ";").Get(1));
                    fields = mostCurrent._smodule._split(ba, data, ",");
                    String solutionStatus = BA.ObjectToString(fields.Get(0));
                    // The index must be above zero, so a status that starts exactly with the
                    // searched text does not match.
                    if (mostCurrent._smodule._indexof(ba, solutionStatus, "INSUFFI") > 0) {
                        mostCurrent._inimodule._gpsstate = -50;
                    } else {
                        if (mostCurrent._smodule._indexof(ba, solutionStatus, "TEST_DIST") <= 0) {
                            mostCurrent._smodule._indexof(ba, solutionStatus, "SOL_COM");
                        }
                    }
                    String positionType = BA.ObjectToString(fields.Get(1));
                    // Field 1 is the position type. SINGLE and any type holding FIXED past index 0
                    // give quality 1, _INT gives 3, _FLOAT gives 2, DIFF gives 4, and anything
                    // else gives 0.
                    if (!positionType.equals("SINGLE")) {
                        if (mostCurrent._smodule._indexof(ba, positionType, "FIXED") <= 0) {
                            if (mostCurrent._smodule._indexof(ba, positionType, "_INT") > 0) {
                                _fixquality = 3;
                            } else {
                                if (mostCurrent._smodule._indexof(ba, positionType, "_FLOAT") > 0) {
                                    _fixquality = 2;
                                } else {
                                    if (mostCurrent._smodule._indexof(ba, positionType, "DIFF") > 0) {
                                        _fixquality = 4;
                                    } else {
                                        _fixquality = 0;
                                    }
                                }
                            }
                        } else {
                            _fixquality = 1;
                        }
                    } else {
                        _fixquality = 1;
                    }
                    String latitudeText = BA.ObjectToString(fields.Get(2));
                    double latitude = mostCurrent._smodule._todouble(ba, latitudeText);
                    String longitudeText = BA.ObjectToString(fields.Get(3));
                    double longitude = mostCurrent._smodule._todouble(ba, longitudeText);
                    // The height is field 4 plus field 5, taken as the height above the ellipsoid.
                    double height = mostCurrent._smodule._todouble(ba, BA.ObjectToString(fields.Get(4)))
                            + mostCurrent._smodule._todouble(ba, BA.ObjectToString(fields.Get(5)));
                    double antennaHeight;
                    double antennaOffset;
                    // When _navpos_tipo is 0 the pole settings are used; any other value uses the
                    // mount settings.
                    if (_navpos_tipo == 0) {
                        if (mostCurrent._inimodule._poleheightmode == 2) {
                            // Slant height: it must stay longer than the antenna radius
                            double slantHeight = mostCurrent._inimodule._poleheight;
                            // If the slant height were below the radius, the square root below
                            // would get a negative number and return NaN. Raising it to radius +
                            // 0.001 keeps the root real, and this change is written back to the
                            // stored setting.
                            if (slantHeight < mostCurrent._inimodule._poleradius) {
                                mostCurrent._inimodule._poleheight = mostCurrent._inimodule._poleradius
                                        + 0.001;
                            }
                            double slantSquared = Common.Power(mostCurrent._inimodule._poleheight,
                                    2.0);
                            // The vertical height is sqrt(slant² − radius²). For example, a slant
                            // of 2.0 and a radius of 0.1 give sqrt(4 − 0.01) ≈ 1.9975.
                            antennaHeight = height - Common.Sqrt(slantSquared
                                    - Common.Power(mostCurrent._inimodule._poleradius,
                                    2.0));
                            antennaOffset = mostCurrent._inimodule._poleoffset;
                        } else {
                            antennaHeight = height - mostCurrent._inimodule._poleheight;
                            antennaOffset = mostCurrent._inimodule._poleoffset;
                        }
                    } else {
                        if (mostCurrent._inimodule._mountheightmode
                                == 2) {
                            // Slant height: it must stay longer than the antenna radius
                            double slantHeight = mostCurrent._inimodule._mountheight;
                            if (slantHeight < mostCurrent._inimodule._mountradius) {
                                mostCurrent._inimodule._mountheight = mostCurrent._inimodule._mountradius
                                        + 0.001;
                            }
                            double slantSquared = Common.Power(mostCurrent._inimodule._mountheight,
                                    2.0);
                            antennaHeight = height - Common.Sqrt(slantSquared
                                    - Common.Power(mostCurrent._inimodule._mountradius,
                                    2.0));
                            antennaOffset = mostCurrent._inimodule._mountoffset;
                        } else {
                            antennaHeight = height - mostCurrent._inimodule._mountheight;
                            antennaOffset = mostCurrent._inimodule._mountoffset;
                        }
                    }
                    double groundHeight = antennaHeight - antennaOffset;
                    double latitudeError = mostCurrent._smodule._todouble(ba,
                            BA.ObjectToString(fields.Get(7)));
                    double longitudeError = mostCurrent._smodule._todouble(ba,
                            BA.ObjectToString(fields.Get(8)));
                    // The horizontal error combines the two standard deviations. For example, 0.03
                    // and 0.04 give 0.05.
                    _horizontalerror = Common.Sqrt(Common.Power(latitudeError, 2.0) + Common.Power(longitudeError, 2.0));
                    _verticalerror = mostCurrent._smodule._todouble(ba,
                            BA.ObjectToString(fields.Get(9)));
                    double latency = mostCurrent._smodule._todouble(ba,
                            BA.ObjectToString(fields.Get(11)));
                    mostCurrent._inimodule._radio_latencia = latency;
                    // A latency above 5, or exactly 0 (no correction age), marks the radio link as
                    // down with quality 0. Any value from just above 0 up to 5 counts as a full
                    // link.
                    if (latency > 5.0) {
                        mostCurrent._inimodule._radio_calidad = 0;
                        mostCurrent._inimodule._radiolink = 0;
                    } else if (latency == 0.0) {
                        mostCurrent._inimodule._radiolink = 0;
                        mostCurrent._inimodule._radio_calidad = 0;
                    } else {
                        mostCurrent._inimodule._radio_calidad = 100;
                        mostCurrent._inimodule._radiolink = 1;
                    }
                    _satellites = mostCurrent._smodule._toint(ba,
                            fields.Get(14));
                    // Field 16 replaces the field 14 count only when it is positive.
                    if (mostCurrent._smodule._toint(ba,
                            fields.Get(16)) > 0) {
                        _satellites = mostCurrent._smodule._toint(ba,
                                fields.Get(16));
                    }
                    // This -50 never lasts, because the state is set to 0 a few lines below.
                    if (latitude == 0.0 || longitude == 0.0) {
                        mostCurrent._inimodule._gpsstate = -50;
                    }
                    _deltalatitude = latitude
                            - mostCurrent._inimodule._originlatitude;
                    _deltalongitude = longitude
                            - mostCurrent._inimodule._originlongitude;
                    _deltaheight = groundHeight
                            - mostCurrent._inimodule._originheight;
                    // The state becomes 0 here whenever the sentence parses this far, which
                    // overrides both earlier -50 assignments.
                    mostCurrent._inimodule._gpsstate = 0;
                } catch (Exception e) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                    // Any missing field or number that fails to parse ends up here. Only the
                    // fields set before the failure are updated; the deltas and the state keep
                    // their old values.
                    Common.LogImpl("3185270399", Common.LastException(ba).getMessage(), 0);
                }
                return "";
            }
        }
        mostCurrent._inimodule._lastsentencetime = mostCurrent._rutinasmodule._currenttime(ba);
        mostCurrent._inimodule._gpsstate = -50;
        return "";
    }
}
