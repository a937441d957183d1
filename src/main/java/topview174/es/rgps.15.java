package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

public class rgps {
    private static rgps mostCurrent = new rgps();

    /**
     * Builds an NMEA GGA sentence from the current point; the stored position, satellite count and
     * fix quality may be overwritten along the way.
     */
    public static String _generar_gga(BA ba) throws Exception {
        double lastTime = mostCurrent.pointModule.lastGgaTime;
        rutinas rutinas = mostCurrent.routines;
        // a stored GGA sentence less than 1800 seconds old is returned unchanged
        if (Common.Abs(lastTime - rutinas.elapsedSeconds(ba)) < 1800.0) {
            return mostCurrent.pointModule.lastGga;
        }
        // an invalid position is replaced by the previous one, or by a fixed default when that is invalid too
        if (mostCurrent.pointModule.latitude < -180.0 || mostCurrent.pointModule.latitude == 0.0 || mostCurrent.pointModule.latitude > 180.0 || mostCurrent.pointModule.longitude < -90.0 || mostCurrent.pointModule.longitude == 0.0 || mostCurrent.pointModule.longitude > 90.0) {
            if (mostCurrent.pointModule.prevLatitude < -180.0 || mostCurrent.pointModule.prevLatitude == 0.0 || mostCurrent.pointModule.prevLatitude > 180.0 || mostCurrent.pointModule.prevLongitude < -90.0 || mostCurrent.pointModule.prevLongitude == 0.0 || mostCurrent.pointModule.prevLongitude > 90.0) {
                mostCurrent.pointModule.latitude = 37.3730351082767d;
                mostCurrent.pointModule.longitude = -6.06395524581677d;
                mostCurrent.pointModule.altitude = 160.190814285714d;
            } else {
                mostCurrent.pointModule.latitude = mostCurrent.pointModule.prevLatitude;
                mostCurrent.pointModule.longitude = mostCurrent.pointModule.prevLongitude;
                mostCurrent.pointModule.altitude = mostCurrent.pointModule.prevAltitude;
            }
        }
        // A zero or negative satellite count is replaced by 5 so the field always holds a positive
        // count.
        if (mostCurrent.pointModule.satellites <= 0) {
            mostCurrent.pointModule.satellites = 5;
        }
        // without a stored UTC time, hhmmss.ss is built from the device clock
        String time = mostCurrent.pointModule.utcTime.length() >= 5 ? mostCurrent.pointModule.utcTime : mostCurrent.fileStrings.padLeft(ba, "00" + mostCurrent.fileStrings.formatHour(ba, DateTime.GetHour(DateTime.getNow()) - 2), 2L) + mostCurrent.fileStrings.padLeft(ba, "00" + BA.NumberToString(DateTime.GetMinute(DateTime.getNow())), 2L) + mostCurrent.fileStrings.padLeft(ba, "00" + mostCurrent.fileStrings.formatNumber(ba, DateTime.GetSecond(DateTime.getNow()), 2, 15), 5L);
        String satellitesText = mostCurrent.fileStrings.padLeft(ba, "00" + mostCurrent.fileStrings.formatNumber(ba, mostCurrent.pointModule.satellites, 0, 15), 2L);
        // In GGA a fix quality of 0 means no fix, so it is raised to 1 and the sentence always
        // reports a fix.
        if (mostCurrent.pointModule.fixQuality == 0) {
            mostCurrent.pointModule.fixQuality = 1;
        }
        // Zero coordinates never get this far because the checks above replace them.
        String northSouth = mostCurrent.pointModule.latitude > 0.0d ? "N" : "S";
        String eastWest = mostCurrent.pointModule.longitude >= 0.0d ? "E" : "W";
        // The last argument selects latitude (0) or longitude (1) formatting.
        String latText = _conv_grados_gga(ba, mostCurrent.pointModule.latitude, 0);
        String lonText = _conv_grados_gga(ba, mostCurrent.pointModule.longitude, 1);
        String fixText = BA.NumberToString(mostCurrent.pointModule.fixQuality);
        // HDOP is fixed at 1.2 and geoid separation at 0.000 M, and the two trailing differential
        // fields are left empty.
        String sentence = "GPGGA," + time + "," + latText + "," + northSouth + "," + lonText + "," + eastWest + "," + fixText + "," + satellitesText + ",1.2," + mostCurrent.fileStrings.formatNumber(ba, mostCurrent.pointModule.altitude, 3, 15) + ",M,0.000,M,,";
        // The checksum covers only the text between '$' and '*', so it is computed on the sentence
        // before those delimiters are added.
        return "$" + sentence + "*" + checksum(ba, sentence);
    }

}
