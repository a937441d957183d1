package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

    // Reads horizontal angle, vertical angle and slope distance from a TC-1010/1610 total station
    // and stores them in the ini module, converted to gon where the instrument answers in degrees.
    public static String _readTc1010(BA ba) throws Exception {
        String horizontal = "";
        String vertical = "";
        String distance = "";
        try {
            myclaseet.mostCurrent._rutinas._showProgress(ba, "TC-1010/1610 - Leyendo...");
            String command = "GET/M/WI21/WI22/WI31" + s._crlf;
            String response = myclaseet.mostCurrent._rutinas._sendCommand(ba, command, 1);
            // The raw reply is stored before parsing so the error message can show it if parsing
            // fails.
            _lastReading = response;
            // The unit code embedded in the reply selects the parsing branch. If no code matches,
            // the ini values keep their previous reading.
            if (myclaseet.mostCurrent._s._instr(ba, response, ".102") > 0) {
                // Angles already in gon
                horizontal = myclaseet.mostCurrent._s._mid(ba, response, 8, 8);
                distance = "";
                vertical = myclaseet.mostCurrent._s._mid(ba, response, 24, 8);
                distance = "";
                distance = myclaseet.mostCurrent._s._mid(ba, response, 40, 8);
                // The raw angle field carries five implied decimals. For example, "10000000"
                // becomes 100.00000.
                myclaseet.mostCurrent._ini._horizontalAngle = myclaseet.mostCurrent._s._val(ba, horizontal) / 100000.0;
                myclaseet.mostCurrent._ini._verticalAngle = myclaseet.mostCurrent._s._val(ba, vertical) / 100000.0;
                // The distance field holds millimetres. For example, "00012345" becomes 12.345.
                myclaseet.mostCurrent._ini._slopeDistance = myclaseet.mostCurrent._s._val(ba, distance) / 1000.0;
                // An angle unit of 0 marks values the instrument already gave in gon. The two
                // degree branches set 1 instead.
                myclaseet.mostCurrent._ini._angleUnit = 0;
            } else if (myclaseet.mostCurrent._s._instr(ba, response, ".103") > 0) {
                // Decimal degrees, converted to gon
                horizontal = myclaseet.mostCurrent._s._mid(ba, response, 8, 8);
                distance = "";
                vertical = myclaseet.mostCurrent._s._mid(ba, response, 24, 8);
                distance = "";
                distance = myclaseet.mostCurrent._s._mid(ba, response, 40, 8);
                myclaseet.mostCurrent._ini._horizontalAngle = myclaseet.mostCurrent._s._val(ba, horizontal) / 100000.0;
                // Dividing by 0.9 converts decimal degrees to gon. For example, 90.00000 degrees
                // becomes 100.0 gon.
                myclaseet.mostCurrent._ini._horizontalAngle /= 0.9;
                myclaseet.mostCurrent._ini._verticalAngle = myclaseet.mostCurrent._s._val(ba, vertical) / 100000.0;
                myclaseet.mostCurrent._ini._verticalAngle /= 0.9;
                myclaseet.mostCurrent._ini._slopeDistance = myclaseet.mostCurrent._s._val(ba, distance) / 1000.0;
                myclaseet.mostCurrent._ini._angleUnit = 1;
            } else if (myclaseet.mostCurrent._s._instr(ba, response, ".104") > 0) {
                // Degrees, minutes and seconds, converted to gon
                double hzDegrees = Double.parseDouble(myclaseet.mostCurrent._s._mid(ba, response, 8, 3));
                double hzMinutes = Double.parseDouble(myclaseet.mostCurrent._s._mid(ba, response, 11, 2));
                double hzSeconds = Double.parseDouble(myclaseet.mostCurrent._s._mid(ba, response, 13, 2));
                horizontal = BA.NumberToString(hzDegrees) + " " + BA.NumberToString(hzMinutes) + " "
                        + BA.NumberToString(hzSeconds);
                distance = "";
                // Dividing by 0.9 turns degrees into gon, since 1 gon is 0.9 degrees. For example,
                // 90°30'00" gives 90.5 / 0.9 = 100.5556 gon.
                myclaseet.mostCurrent._ini._horizontalAngle = (hzDegrees + hzMinutes / 60.0 + hzSeconds / 3600.0) / 0.9;
                double vDegrees = Double.parseDouble(myclaseet.mostCurrent._s._mid(ba, response, 24, 3));
                double vMinutes = Double.parseDouble(myclaseet.mostCurrent._s._mid(ba, response, 27, 2));
                double vSeconds = Double.parseDouble(myclaseet.mostCurrent._s._mid(ba, response, 29, 2));
                vertical = BA.NumberToString(vDegrees) + " " + BA.NumberToString(vMinutes) + " "
                        + BA.NumberToString(vSeconds);
                distance = "";
                myclaseet.mostCurrent._ini._verticalAngle = (vDegrees + vMinutes / 60.0 + vSeconds / 3600.0) / 0.9;
                distance = myclaseet.mostCurrent._s._mid(ba, response, 40, 8);
                myclaseet.mostCurrent._ini._slopeDistance = myclaseet.mostCurrent._s._val(ba, distance) / 1000.0;
                myclaseet.mostCurrent._ini._angleUnit = 1;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // The partial fields are included so the reply can be matched to the step where
            // parsing stopped.
            String message = "Error de Lectura" + s._crlf
                    + "Enviar a: soporte@empresa.example" + s._crlf
                    + Common.LastException(ba).getMessage() + s._crlf
                    + _lastReading + s._crlf
                    + "La:   " + horizontal + s._crlf
                    + "Lc:   " + vertical + s._crlf;
            Common.Msgbox(BA.ObjectToCharSequence(message + "Sd:   " + distance), BA.ObjectToCharSequence(""), ba);
        }
        // This runs on both success and failure, so the progress text is always cleared.
        myclaseet.mostCurrent._rutinas._showStatus(ba, "");
        return "";
    }
}
