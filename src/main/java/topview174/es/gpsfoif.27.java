package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsfoif {
    private static gpsfoif mostCurrent = new gpsfoif();
    public static double offsetX = (double)0;
    public static double offsetY = (double)0;
    public static double offsetZ = (double)0;
    public static double distance = (double)0;
    public static double bearing = (double)0;
    public static double baseScale = (double)0;
    public static double savedHdop = (double)0;
    public static int fixQuality = 0;
    public static int errorCode = 0;
    public static String datumName = "";
    public static int _navpos_tipo = 0;

    public static String _ptorover_novatel(
        BA ba, clsdialog dialog) throws Exception {
        // Stays set to 1 after every call to this method, whatever the outcome of the steps below.
        _navpos_tipo = 1;
        // Send the log configuration to the receiver again when the last one is too old
        if (Common.Abs(ini.lastCommandTime - rutinas._read_double(ba)) > 5) {
            dialog.showMessage("Espere...!");
            disconnectDefault(ba);
            rutinas._sendcommand(
                ba,
                "LOG BESTPOSA ONTIME " + s.formatNumber(
                    ba,
                    1 / ini.logFrequency,
                    1,
                    5)
                    + s.separator
                    + "LOG GPGSV ONTIME 5" + s.separator
                    + "LOG PORTSTATSA ONTIME 4" + s.separator
                    + "LOG GPGGARTK ONTIME 3" + s.separator
                    + "LOG GPZDA ONTIME 30" + s.separator,
                1);
            // Stamped after the send, so the next call will not resend unless another gap over 5
            // opens.
            ini.lastCommandTime = rutinas._read_double(ba);
            dialog.showMessage("");
            // Re-reads the settings after the receiver was reconfigured, before the reply is
            // parsed.
            rutinas._read_ini(ba);
        }
        parseSentence(
            ba,
            rutinas._sendcommand(ba, "", 1));
        // Both coordinates must differ from the parsed values; if only one changed, nothing is
        // copied and the conversions below are skipped.
        if (ini.receiverCode == 0 && (ini.latitude != offsetX && ini.longitude != offsetY)) {
            ini.latitude = offsetX;
            ini.longitude = offsetY;
            ini.altitude = offsetZ;
            ini.distance = distance;
            ini.bearing = bearing;
            ini.status = errorCode;
            ini.count = fixQuality;
            ini.datumName = datumName;
            ini.baseScale = baseScale;
            ini.hdop = savedHdop;
            if (ini.datum.equals("WGS84")) {
                rgps._geo_a_xyz(
                    ba,
                    ini.latitude,
                    ini.longitude,
                    ini.altitude,
                    1,
                    true);
            } else if (ini.datum.equals("Rejilla_NTv2")) {
                rgps.gridToXyz(
                    ba,
                    ini.latitude,
                    ini.longitude,
                    ini.altitude,
                    1);
            } else {
                rgps.xyzToGeo(
                    ba,
                    ini.latitude * Math.PI / 180,
                    ini.longitude * Math.PI / 180,
                    ini.altitude,
                    1,
                    true);
            }
            // Load the geoid model once a position is known
            if (ini.latitude != 0 && ini.longitude != 0 && ini.geoidMode == 0 && ini._geoide_act && (rgeo.level.value <= 2 || rgeo.geoidLoaded)) {
                rgeo.loadGeoid(ba, rgeo._geoide_nm, rgeo._geoide_tipo, false);
            }
        } else if (ini.receiverCode == 0) {
            ini.receiverCode = 1;
        }
        // A stored time of 0 means nothing was sent yet, so it never reports a lost connection.
        if (Common.Abs(ini.lastCommandTime - rutinas._read_double(ba)) > 3 && ini.lastCommandTime != 0) {
            ini.mode = 0;
            ini.count = 0;
            ini.status = 0;
            dialog.showMessage("Sin Conexión...");
        } else if (ini.receiverCode != -50 && ini.count > 3) {
            if (ini.status == 2) {
                // The message is cleared only while an earlier "Sin ..." notice is still showing.
                if (s.contains(ba, ini._giprint_txt, "Sin ") > 0) {
                    dialog.showMessage("");
                }
                rutinas._sonido_flt(ba);
            } else if (ini.status == 1 || ini.status == 0) {
                if (s.contains(ba, ini._giprint_txt, "Sin ") > 0) {
                    dialog.showMessage("");
                }
                rutinas._sonido_nav(ba);
            } else if (ini.status >= 3) {
                if (s.contains(ba, ini._giprint_txt, "Sin ") > 0) {
                    dialog.showMessage("");
                }
            }
        } else {
            ini.mode = 0;
            ini.status = 0;
            dialog.showMessage("Sin Posición...");
        }
        return "";
    }

}
