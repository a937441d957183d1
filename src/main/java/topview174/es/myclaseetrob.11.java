package topview174.es;

import anywheresoftware.b4a.BA;

/**
 * Keeps the state of the last parsed reading in static fields, so each call overwrites the
 * previous reading.
 */
public class myclaseetrob {
    private static myclaseetrob mostCurrent = new myclaseetrob();
    public static double _lc_old = 0.0;

    // Parses one reading line: distance, horizontal and vertical angle, then the status fields.
    public static String _parsereading(BA ba, String _data) throws Exception {
        mostCurrent._ini._requeststate = 0;
        try {
            // A malformed mode or extra field only records the exception, and parsing of the
            // angles still goes on.
            mostCurrent._myclaseet._measuremode = (int) Double.parseDouble(mostCurrent._s._mid(ba, _data, 54, 1));
            mostCurrent._ini._extrareading = Double.parseDouble(mostCurrent._s._mid(ba, _data, 49, 4));
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
        }
        String _distancetext = mostCurrent._s._mid(ba, _data, 3, 9);
        String _hztext = mostCurrent._s._mid(ba, _data, 13, 8);
        String _vtext = mostCurrent._s._mid(ba, _data, 22, 8);
        // Character 30 picks the angle format. Any other character leaves the distance and both
        // angles at their previous values.
        if (mostCurrent._s._mid(ba, _data, 30, 1).equals("g")) {
            // angles already in gon, fixed decimals
            mostCurrent._ini._distance = mostCurrent._s._val(ba, _distancetext) / 10000.0;
            mostCurrent._ini._horizontalangle = mostCurrent._s._val(ba, _hztext) / 100000.0;
            mostCurrent._ini._verticalangle = mostCurrent._s._val(ba, _vtext) / 100000.0;
            mostCurrent._ini._angleunit = 0;
        } else if (mostCurrent._s._mid(ba, _data, 30, 1).equals("d")) {
            mostCurrent._ini._distance = mostCurrent._s._val(ba, _distancetext) / 10000.0;
            // degrees, minutes and tenths of seconds, converted to gon
            int _hzdegrees = (int) Double.parseDouble(mostCurrent._s._mid(ba, _hztext, 1, 3));
            int _hzminutes = (int) Double.parseDouble(mostCurrent._s._mid(ba, _hztext, 4, 2));
            double _hztenths = (int) Double.parseDouble(mostCurrent._s._mid(ba, _hztext, 6, 3));
            // Tenths of seconds are truncated to whole seconds before summing. For example 123, 45
            // and 678 give 123 + 0.75 + 67/3600 degrees.
            mostCurrent._ini._horizontalangle = _hzdegrees + _hzminutes / 60.0 + ((int) (_hztenths / 10.0)) / 3600.0;
            // Dividing by 0.9 turns degrees into gon (400 gon per circle), so both branches leave
            // the angles in gon.
            mostCurrent._ini._horizontalangle /= 0.9;
            int _vdegrees = (int) Double.parseDouble(mostCurrent._s._mid(ba, _vtext, 1, 3));
            int _vminutes = (int) Double.parseDouble(mostCurrent._s._mid(ba, _vtext, 4, 2));
            double _vtenths = (int) Double.parseDouble(mostCurrent._s._mid(ba, _vtext, 6, 3));
            mostCurrent._ini._verticalangle = _vdegrees + _vminutes / 60.0 + ((int) (_vtenths / 10.0)) / 3600.0;
            mostCurrent._ini._verticalangle /= 0.9;
            mostCurrent._ini._angleunit = 1;
        }
        _lc_old = mostCurrent._ini._horizontalangle;
        // A zero distance skips the point computation, so the previous point stays in place.
        if (mostCurrent._ini._distance != 0.0) {
            _computepoint(ba, mostCurrent._ini._distance, mostCurrent._ini._horizontalangle,
                    mostCurrent._ini._verticalangle);
        }
        mostCurrent._ini._status1 = mostCurrent._s._fieldvalue(ba, mostCurrent._s._mid(ba, _data, 53, 1));
        mostCurrent._ini._status2 = mostCurrent._s._fieldvalue(ba, mostCurrent._s._mid(ba, _data, 54, 1));
        mostCurrent._ini._status3 = mostCurrent._s._fieldvalue(ba, mostCurrent._s._mid(ba, _data, 55, 1));
        // This overwrites the status2 value that was just parsed from character 54.
        mostCurrent._ini._status2 = 3;
        mostCurrent._ini._requeststate = 0;
        mostCurrent._rutinas._refreshreadings(ba);
        mostCurrent._ini._readingstate = mostCurrent._rutinas._getreadingstate(ba);
        return "";
    }
}
