package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeomax {
    private static gpsgeomax mostCurrent = new gpsgeomax();
    public static double _latitude = 0.0;
    public static double _longitude = 0.0;
    public static double _height = 0.0;
    public static double _precision_h = 0.0;
    public static double _precision_v = 0.0;
    public static double _dop = 0.0;
    public static double _correction_age = 0.0;
    public static int _satellites = 0;
    public static int _fix_quality = 0;
    public static String _fix_time_text = "";
    public static int _navpos_tipo = 0;

    // Asks the receiver for a GGA sentence, publishes the last parsed fix to ini,
    // converts it to XYZ for the configured datum and updates the status dialog.
    public static String _request_gga_position(BA ba, clsdialog dialog) throws Exception {
        // Resetting the position type before sending the command keeps the previous request's
        // value from carrying over.
        _navpos_tipo = 0;
        String checksum = _compute_checksum(ba, "PLEIQ,GGA,0,200");
        String command = "$PLEIQ,GGA,0,200*" + checksum
                + s._crlf;
        _send_command(ba, rutinas._format_command(ba, command, 1));
        // The ini fields are copied from this class only when the read status is 0, so on any
        // other status the checks below see the previous ini values.
        if (ini._read_status == 0) {
            ini._latitude = _latitude;
            ini._longitude = _longitude;
            ini._height = _height;
            ini._precision_h = _precision_h;
            ini._precision_v = _precision_v;
            ini._fix_quality = _fix_quality;
            ini._satellites = _satellites;
            ini._fix_time_text = _fix_time_text;
            ini._dop = _dop;
            ini._correction_age = _correction_age;
            if (ini._datum.equals("WGS84")) {
                double lat = ini._latitude;
                double lon = ini._longitude;
                rgps._geo_a_xyz(ba, lat, lon, ini._height, 1, true);
            } else {
                if (ini._datum.equals("Rejilla_NTv2")) {
                    double lat = ini._latitude;
                    double lon = ini._longitude;
                    rgps._grid_to_xyz(ba, lat, lon, ini._height, 1);
                } else {
                    // degrees to radians
                    double lat = ini._latitude * 3.141592653589793 / 180.0;
                    double lon = ini._longitude * 3.141592653589793 / 180.0;
                    rgps._radians_to_xyz(ba, lat, lon, ini._height, 1, true);
                }
            }
        }
        // A read status of -54 skips the staleness check and always ends in "Sin Conexión",
        // clearing satellites, fix quality and position state.
        if (ini._read_status != -54) {
            double lastUpdate = ini._last_update_time;
            // data older than 3 time units counts as a lost connection
            if (!(Common.Abs(lastUpdate - rutinas._current_time(ba)) > 3.0)) {
                // A read status of -50, or 3 or fewer satellites, reports "Sin Posición" and
                // zeroes the fix quality even when the data is fresh.
                if (ini._read_status != -50) {
                    if (ini._satellites > 3) {
                        // With more than 3 satellites, fix qualities 0 and 1 go on to clear a "Sin
                        // " message only when it appears past index 0; any other quality returns
                        // at once and leaves the dialog unchanged.
                        if (ini._fix_quality != 1) {
                            if (ini._fix_quality != 0) {
                                return "";
                            }
                        }
                        if (s._index_of(ba, ini._giprint_txt, "Sin ") > 0) {
                            dialog._set_message("");
                        }
                        return "";
                    }
                }
                ini._position_state = 0;
                ini._fix_quality = 0;
                dialog._set_message("Sin Posici\u00f3n...");
                return "";
            }
        }
        ini._position_state = 0;
        ini._satellites = 0;
        ini._fix_quality = 0;
        dialog._set_message("Sin Conexi\u00f3n...");
        return "";
    }
}
