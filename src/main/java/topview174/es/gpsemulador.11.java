package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

/**
 * Emulates a receiver fix by writing a simulated position, quality figures and fix time into the
 * shared ini fields, then hands off to _process_position.
 */
public class gpsemulador {
    private static gpsemulador mostCurrent = new gpsemulador();

    public static double _incemu_lat = 0;
    public static double _incemu_lon = 0;
    public static double _incemu_alt = 0;
    public static double _inc_x = 0;
    public static double _inc_y = 0;
    public static int _navpos_tipo = 0;

    // --- GPS Emulation ---

    public static String updateEmulatedPosition(BA ba) throws Exception {
        // Marks a new fix as available; the fixed/nav branch below clears it again after playing
        // its sound.
        ini._new_data = 1;
        _navpos_tipo = 0;
        ini._gps_status = 0;
        rutinas._pause(ba, 50L);
        ini._fix_time = rutinas._current_time(ba);

        // Time as HHMMSS
        String hour = s._right(ba, "00" + BA.NumberToString(DateTime.GetHour(DateTime.getNow())), 2L);
        String minute = s._right(ba, "00" + BA.NumberToString(DateTime.GetMinute(DateTime.getNow())), 2L);
        String second = s._right(ba, "00" + BA.NumberToString(DateTime.GetSecond(DateTime.getNow())), 2L);
        ini._fix_time_text = hour + minute + second;

        // Date as DDMMYY
        String day = s._right(ba, "00" + BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow())), 2L);
        String month = s._right(ba, "00" + BA.NumberToString(DateTime.GetMonth(DateTime.getNow())), 2L);
        ini._fix_date_text = day + month + s._right(ba, BA.NumberToString(DateTime.GetYear(DateTime.getNow())), 2L);

        // Falls back to a default base position when the configured one is invalid
        if (ini._emu_lat > 360.0 || ini._emu_lat < -180.0 || ini._emu_lat == 0.0 || ini._emu_lon == 0.0) {
            ini._emu_lat = 40.0;
            ini._emu_lon = 5.5;
        }

        // Any type of 1 or less, including 0 and negatives, is forced to 1, so that branch always
        // runs at least once.
        if (ini._solution_type <= 1) {
            ini._solution_type = 1;
            // Jitter shrinks with solution quality, e.g. Rnd(0,100)/1E06 adds under 0.0001 degrees
            // here, /1E07 under 0.00001 for types 2 and 4, /1E09 for type 3.
            ini._latitude = ini._emu_lat + _incemu_lat + Common.Rnd(0, 100) / 1E06;
            ini._longitude = ini._emu_lon + _incemu_lon + Common.Rnd(0, 100) / 1E06;
            ini._altitude = ini._emu_alt + _incemu_alt + Common.Rnd(0, 100) / 100.0 - ini._height_offset;
            ini._hdop = s._round(ba, Common.Rnd(0, 100) * 2 / 100.0 + 1.0);
            ini._vdop = s._round(ba, Common.Rnd(0, 100) * 3 / 100.0 + 1.0);
            // PDOP combines the two DOPs, e.g. hdop 2 and vdop 3 give sqrt(13), about 3.61.
            ini._pdop = Common.Sqrt(Common.Power(ini._hdop, 2.0) + Common.Power(ini._vdop, 2.0));
            ini._precision_h = Common.Rnd(0, 100) / 100.0 + 3.0;
            ini._precision_v = Common.Rnd(0, 100) / 100.0 + 5.0;
            ini._satellites = s._round(ba, Common.Rnd(0, 100) * 3 / 100.0 + 3.0);
        } else if (ini._solution_type == 2 || ini._solution_type == 4) {
            ini._latitude = ini._emu_lat + _incemu_lat + Common.Rnd(0, 100) / 1E07;
            ini._longitude = ini._emu_lon + _incemu_lon + Common.Rnd(0, 100) / 1E07;
            ini._altitude = ini._emu_alt + _incemu_alt + Common.Rnd(0, 300) / 1000.0 - ini._height_offset;
            ini._hdop = s._round(ba, Common.Rnd(0, 100) * 2 / 100.0 + 1.0);
            ini._vdop = s._round(ba, Common.Rnd(0, 100) * 3 / 100.0 + 1.0);
            ini._pdop = Common.Sqrt(Common.Power(ini._hdop, 2.0) + Common.Power(ini._vdop, 2.0));
            ini._precision_h = Common.Rnd(0, 100) / 100.0 + 0.2;
            ini._precision_v = Common.Rnd(0, 100) / 100.0 + 0.3;
            ini._satellites = s._round(ba, Common.Rnd(0, 100) * 4 / 100.0 + 4.0);
        } else if (ini._solution_type == 3) {
            ini._latitude = ini._emu_lat + _incemu_lat + Common.Rnd(0, 100) / 1E09;
            ini._longitude = ini._emu_lon + _incemu_lon + Common.Rnd(0, 100) / 1E09;
            // Here the height offset sits inside the parentheses, but the result equals
            // subtracting it after the jitter as in the other branches.
            ini._altitude = ini._emu_alt + _incemu_alt + (Common.Rnd(0, 300) / 50000.0 - ini._height_offset);
            ini._hdop = s._round(ba, Common.Rnd(0, 100) * 2 / 100.0 + 1.0);
            ini._vdop = s._round(ba, Common.Rnd(0, 100) * 3 / 100.0 + 1.0);
            ini._pdop = Common.Sqrt(Common.Power(ini._hdop, 2.0) + Common.Power(ini._vdop, 2.0));
            ini._precision_h = Common.Rnd(0, 100) / 100.0 / 40.0;
            ini._precision_v = Common.Rnd(0, 100) / 100.0 / 40.0 + 0.01;
            ini._satellites = s._round(ba, Common.Rnd(0, 100) * 6 / 100.0 + 7.0);
        }

        // Corrections are applied after jitter and before projection, so the projected coordinates
        // include them.
        ini._latitude = ini._latitude - ini._correction_lat;
        ini._longitude = ini._longitude - ini._correction_lon;
        ini._altitude = ini._altitude - ini._correction_alt;

        if (ini._coord_system.equals("WGS84")) {
            rgps._geo_a_xyz(ba, ini._latitude, ini._longitude, ini._altitude, 1, true);
        } else if (ini._coord_system.equals("Rejilla_NTv2")) {
            rgps._geo_ntv2_a_xyz(ba, ini._latitude, ini._longitude, ini._altitude, 1);
        } else {
            // The fallback projection takes radians, hence the degree conversion.
            rgps._georad_a_xyz(ba, ini._latitude * 3.141592653589793 / 180.0,
                    ini._longitude * 3.141592653589793 / 180.0, ini._altitude, 1, true);
        }
        // The planar offsets are added after projection, shifting only the projected coordinates
        // and not the geographic ones.
        ini._coord_x += _inc_x;
        ini._coord_y += _inc_y;

        if (ini._latitude != 0.0 && ini._longitude != 0.0 && ini._gps_status == 0 && ini._geoide_act) {
            // Loads the geoid model unless one is already loaded and no reload is requested
            if (!(rgeo._geoide_grid._count > 2 && !rgeo._geoide_reload)) {
                rgeo._loadgeoide(ba, rgeo._geoide_nm, rgeo._geoide_tipo, false);
            }
        }

        // Status was set to 0 above, so this test depends on it being changed by the calls in
        // between.
        if (ini._gps_status != -54) {
            if (ini._solution_type == 2) {
                rutinas._sonido_flt(ba);
            } else {
                if (ini._solution_type != 1 && ini._solution_type != 0) {
                    // Types 3 and 4 skip the sound and leave _new_data at 1.
                    _process_position(ba);
                    return "";
                }
                rutinas._sonido_nav(ba);
                ini._new_data = 0;
            }
        } else {
            rutinas._show_message(ba, "Sin Conexi\u00f3n...");
        }

        _process_position(ba);
        return "";
    }
}
