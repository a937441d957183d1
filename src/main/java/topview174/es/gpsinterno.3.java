package topview174.es;

import anywheresoftware.b4a.BA;

public class gpsinterno {
    private static gpsinterno mostCurrent = new gpsinterno();
    public static double _latitude = 0.0;
    public static double _longitude = 0.0;
    public static double _altitude = 0.0;
    public static double _speed = 0.0;
    public static double _bearing = 0.0;
    public static double _hdop = 0.0;
    public static double _accuracy = 0.0;
    public static int _fixquality = 0;
    public static int _satellitecount = 0;
    public static String _fixtime = "";
    public static String _utctime = "";
    public static String _fixdate = "";
    public static String _latitudetext = "";
    public static String _longitudetext = "";
    public static String _altitudetext = "";
    public static String _speedtext = "";
    public static String _bearingtext = "";
    public static String _datumtext = "";
    public static String _lastsentence = "";
    public static double _lastaccuracy = 0.0;

    // Dispatches an NMEA sentence to the parser that matches its type.
    public static String parseNmeaSentence(BA ba, String sentence) throws Exception {
        // Every match test uses "> 0", so a tag found at index 0 counts as no match. A sentence
        // must have at least one character before the "$" to be dispatched.
        if (mostCurrent._stringutils._indexof(ba, sentence, "$GPGGA") > 0) {
            _parsegpssentence(ba, sentence);
        } else {
            if (mostCurrent._stringutils._indexof(ba, sentence, "$GPRRE") > 0) {
                _parserecommended(ba, sentence);
            } else {
                // This test runs before the GST checks. A sentence containing "ACCURACY" is
                // therefore sent to _parseaccuracy even if it also carries a GST tag.
                if (mostCurrent._stringutils._indexof(ba, sentence, "ACCURACY") > 0) {
                    _parseaccuracy(ba, sentence);
                } else {
                    // The GPGST and GNGST branches both fall through to _parsefix. Any other
                    // sentence is either parsed as GSV or ignored.
                    if (mostCurrent._stringutils._indexof(ba, sentence, "$GPGST") <= 0) {
                        if (mostCurrent._stringutils._indexof(ba, sentence, "$GNGST") <= 0) {
                            if (mostCurrent._stringutils._indexof(ba, sentence, "$GPGSV") > 0) {
                                _parsesatellites(ba, sentence);
                                return "";
                            }
                            // The result of this lookup is discarded. Only the empty return that
                            // follows affects the caller.
                            mostCurrent._stringutils._indexof(ba, sentence, "-54");
                            return "";
                        }
                    }
                    _parsefix(ba, sentence);
                }
            }
        }
        return "";
    }

    public static String _clearlastsentence(BA ba) throws Exception {
        // This clears the field through mostCurrent._sv_gpsinterno, not the static _lastsentence
        // of this class.
        mostCurrent._sv_gpsinterno._lastsentence = "";
        return "";
    }

    public static String _stopgps(BA ba)
            throws Exception {
        mostCurrent._sv_gpsinterno._gps.Stop();
        return "";
    }

    /**
     * This resets every reading to zero or an empty string. Until the next parsed sentence,
     * callers see a 0.0 position rather than a stale one.
     */
    public static String _process_globals() throws Exception {
        _latitude = 0.0;
        _longitude = 0.0;
        _altitude = 0.0;
        _speed = 0.0;
        _bearing = 0.0;
        _hdop = 0.0;
        _accuracy = 0.0;
        _fixquality = 0;
        _satellitecount = 0;
        _fixtime = "";
        _utctime = "";
        _fixdate = "";
        _latitudetext = "";
        _longitudetext = "";
        _altitudetext = "";
        _speedtext = "";
        _bearingtext = "";
        _datumtext = "";
        _lastsentence = "";
        _lastaccuracy = 0.0;
        return "";
    }
}
