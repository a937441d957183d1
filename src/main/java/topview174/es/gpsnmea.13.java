package topview174.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * Holds the module state read and written by updateNavigationPosition; the "saved" fields are
 * staged by parseNmeaSentence and copied into deviceRegistry only when a new position is accepted.
 */
public class gpsnmea {
    private static gpsnmea mostCurrent = new gpsnmea();
    public static double deltaX = 0.0;
    public static double deltaY = 0.0;
    public static double deltaZ = 0.0;
    public static double savedHdop = 0.0;
    public static double savedVdop = 0.0;
    public static double savedPdop = 0.0;
    public static double savedGeoidSeparation = 0.0;
    public static int savedFixType = 0;
    public static int savedStatusCode = 0;
    public static String nmeaSentence = "";
    public static int _navpos_tipo = 0;
    public static String _err_msg = "";
    public static double _err_time = 0.0;

    // Updates the navigation position from the NMEA data and the GPS status shown on the dialog.
    public static String updateNavigationPosition(
            BA ba,
            topview174.es.clsdialog dialog) throws Exception {
        _navpos_tipo = 1;
        String sentence = "";
        String continuation = "";
        sentence = mostCurrent.routines.readLine(ba, "", 1);
        // A line with exactly one "$" and no "*" is a sentence cut before its checksum, so the
        // next line is read to complete it.
        if (mostCurrent.fileStrings.countOf(ba, sentence, "$") == 1
                && mostCurrent.fileStrings.countOf(ba, sentence, "*") < 1) {
            continuation = mostCurrent.routines.readLine(ba, "", 1);
            // If the second line starts its own sentence, the cut fragment is dropped and only the
            // new line is parsed.
            if (mostCurrent.fileStrings.countOf(ba, continuation, "$") >= 1) {
                parseNmeaSentence(ba, continuation);
            } else if (mostCurrent.fileStrings.countOf(ba, continuation, "*") > 1) {
                parseNmeaSentence(ba, sentence + continuation);
            } else {
                parseNmeaSentence(ba, continuation);
            }
        } else {
            parseNmeaSentence(ba, sentence);
        }
        // The staged values are copied only when prexisoReceiver is 0 and both latitude and
        // longitude differ from the stored ones; otherwise a receiver still at 0 is just moved to
        // 1, so the next call skips the copy too.
        if (!(mostCurrent.deviceRegistry.prexisoReceiver == 0
                && mostCurrent.deviceRegistry.latitude != deltaX
                && mostCurrent.deviceRegistry.longitude != deltaY)) {
            if (mostCurrent.deviceRegistry.prexisoReceiver == 0) {
                mostCurrent.deviceRegistry.prexisoReceiver = 1;
            }
        } else {
            mostCurrent.deviceRegistry.latitude = deltaX;
            mostCurrent.deviceRegistry.longitude = deltaY;
            mostCurrent.deviceRegistry.altitude = deltaZ;
            mostCurrent.deviceRegistry.hdop = savedHdop;
            mostCurrent.deviceRegistry.vdop = savedVdop;
            // The cross assignment is deliberate as written: fixType takes savedStatusCode and
            // satelliteCount takes savedFixType.
            mostCurrent.deviceRegistry.fixType = savedStatusCode;
            mostCurrent.deviceRegistry.satelliteCount = savedFixType;
            mostCurrent.deviceRegistry.lastSentence = nmeaSentence;
            mostCurrent.deviceRegistry.pdop = savedPdop;
            mostCurrent.deviceRegistry.geoidSeparation = savedGeoidSeparation;
            if (mostCurrent.deviceRegistry.datum.equals("WGS84")) {
                mostCurrent.coordinateConverter._geo_a_xyz(
                        ba,
                        mostCurrent.deviceRegistry.latitude,
                        mostCurrent.deviceRegistry.longitude,
                        mostCurrent.deviceRegistry.altitude,
                        1,
                        true);
            } else if (mostCurrent.deviceRegistry.datum.equals("Rejilla_NTv2")) {
                mostCurrent.coordinateConverter.geoToGridNtv2(
                        ba,
                        mostCurrent.deviceRegistry.latitude,
                        mostCurrent.deviceRegistry.longitude,
                        mostCurrent.deviceRegistry.altitude,
                        1);
            } else {
                // Other datums take radians here, for example 40 degrees becomes 40 * pi / 180 =
                // 0.698 rad, while the WGS84 and NTv2 branches pass degrees.
                mostCurrent.coordinateConverter.geoToGridFlat(
                        ba,
                        mostCurrent.deviceRegistry.latitude * 3.141592653589793 / 180,
                        mostCurrent.deviceRegistry.longitude * 3.141592653589793 / 180,
                        mostCurrent.deviceRegistry.altitude,
                        1,
                        true);
            }
            // The geoid is not reloaded while a larger table is still not ready.
            if (mostCurrent.deviceRegistry.latitude != 0
                        && mostCurrent.deviceRegistry.longitude != 0
                        && mostCurrent.deviceRegistry.heightType == 0
                        && mostCurrent.deviceRegistry._geoide_act == true
                        && (mostCurrent.geoidModule.geoidTable.count <= 2 || mostCurrent.geoidModule.ready == true)) {
                mostCurrent.geoidModule.loadGeoid(
                        ba,
                        mostCurrent.geoidModule._geoide_nm,
                        mostCurrent.geoidModule._geoide_tipo,
                        false);
            }
            // Offers to reconnect to the last NTRIP caster when fresh data arrives without a connection.
            if (Common.Abs(mostCurrent.routines.currentTime(ba) - mostCurrent.deviceRegistry.lastFixTime) < 2
                    && mostCurrent.deviceRegistry._enlace_rtk == 2
                    && mostCurrent.routines.hasNetwork(ba) == true
                    && mostCurrent.coordinateConverter._timer_enviar_cd_ntrip_on == false
                    && mostCurrent.coordinateConverter._mygprs_trabajando == false
                    && mostCurrent.mainModule.socketRef.getConnected() == false
                    && mostCurrent.coordinateConverter._ntrip_reconectini == true) {
                int answer = mostCurrent.routines.showDialog(ba,
                        "¿Conectar con la última?\n\n" + mostCurrent.deviceRegistry._direcc_ip
                                + "\n" + mostCurrent.deviceRegistry._puerto_ip + "\n"
                        + mostCurrent.deviceRegistry._mount_ip,
                        "Ntrip",
                        "Si",
                        "",
                        "No",
                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                if (answer == DialogResponse.POSITIVE) {
                    // Set before reconnecting so that later calls see a connection in progress and
                    // do not show the dialog again.
                    mostCurrent.coordinateConverter._mygprs_trabajando = true;
                    mostCurrent.coordinateConverter._ntrip_reconectar(ba, dialog);
                } else {
                    mostCurrent.coordinateConverter._ntrip_reconectini = false;
                }
            }
        }
        // Data older than 3 time units counts as a lost link, but a lastFixTime of 0 means no data
        // yet and falls into the normal branch.
        if (!(Common.Abs(mostCurrent.deviceRegistry.lastFixTime - mostCurrent.routines.currentTime(ba)) > 3
                    && mostCurrent.deviceRegistry.lastFixTime != 0)) {
            // Fewer than four satellites, or a receiver marked -50, is shown as no position and
            // the fix type is reset to 0.
            if (mostCurrent.deviceRegistry.prexisoReceiver != -50 && mostCurrent.deviceRegistry.satelliteCount > 3) {
                if (mostCurrent.deviceRegistry.fixType == 2) {
                    // The status line is cleared only when it still holds a "Sin " message, so
                    // other messages stay in place.
                    if (mostCurrent.fileStrings.countOf(ba, mostCurrent.deviceRegistry._giprint_txt, "Sin ") > 0) {
                        dialog.setStatus("");
                    }
                    mostCurrent.routines._sonido_flt(ba);
                } else if (mostCurrent.deviceRegistry.fixType == 1
                        || mostCurrent.deviceRegistry.fixType == 0) {
                    if (mostCurrent.fileStrings.countOf(ba, mostCurrent.deviceRegistry._giprint_txt, "Sin ") > 0) {
                        dialog.setStatus("");
                    }
                    mostCurrent.routines._sonido_nav(ba);
                } else if (mostCurrent.deviceRegistry.fixType >= 3
                        && mostCurrent.fileStrings.countOf(ba, mostCurrent.deviceRegistry._giprint_txt, "Sin ") > 0) {
                    dialog.setStatus("");
                }
            } else {
                mostCurrent.deviceRegistry.fixType = 0;
                dialog.setStatus("Sin Posición...");
            }
        } else {
            mostCurrent.deviceRegistry.rtkState = 0;
            mostCurrent.deviceRegistry.satelliteCount = 0;
            mostCurrent.deviceRegistry.fixType = 0;
            dialog.setStatus("Sin Conexión...");
        }
        // An error recorded within the last 5 time units replaces the status set above; exactly 5
        // matches neither branch and leaves the status unchanged.
        if (Common.Abs(mostCurrent.routines.currentTime(ba) - _err_time) < 5) {
            mostCurrent.routines.clearError(ba);
            dialog.setStatus(_err_msg);
        } else if (Common.Abs(mostCurrent.routines.currentTime(ba) - _err_time) > 5
                    && mostCurrent.fileStrings.countOf(ba, mostCurrent.deviceRegistry._giprint_txt, "Err_GPS:") > 0) {
            dialog.setStatus("");
        }
        return "";
    }
}
