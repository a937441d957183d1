package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssherpa {
    private static gpssherpa mostCurrent = new gpssherpa();

    public static double lastLatitude = 0.0d;
    public static double lastLongitude = 0.0d;
    public static double altitudeDelta = 0.0d;
    public static double cutoffAngle = 0.0d;
    public static double baseline = 0.0d;
    public static double geoidValue = 0.0d;
    public static double heightOffset = 0.0d;
    public static int satelliteCount = 0;
    public static int fixQuality = 0;
    public static String datumName = "";
    public static int _navpos_tipo = 0;

    public static String updateGpsPosition(BA ba, clsdialog dialog) throws Exception {
        _navpos_tipo = 0;

        // Re-issue the GPGGA log command when the stored value differs by more than 10; otherwise wait a second
        if (Common.Abs(ini.referenceAltitude - rutinas.currentAltitude(ba)) > 10.0d) {
            rutinas.sendCommand(ba, "LOG GPGGALONG ONTIME 1" + s.logSuffix, 1);
            // Storing the new value means later calls only pause until the two values drift more
            // than 10 apart again, e.g. stored 100 and current 111 trigger one resend.
            ini.referenceAltitude = rutinas.currentAltitude(ba);
            rutinas.startReceiver(ba);
        } else {
            rutinas.pause(ba, 1000L);
        }

        // The reply must be parsed here, before the copy below, or the saved fields would take the
        // previous call's values.
        processSentence(ba, rutinas.sendCommand(ba, "", 1));

        // Any nonzero status leaves the saved position untouched, so it keeps its last good
        // values.
        if (ini.prexisoReceiver == 0) {
            ini.latitude = lastLatitude;
            ini.longitude = lastLongitude;
            ini.altitude = altitudeDelta;
            ini.savedCutoffAngle = cutoffAngle;
            ini.savedVdop = baseline;
            ini.savedFixQuality = fixQuality;
            ini.savedGeoidSeparation = satelliteCount;
            ini.savedPdop = datumName;
            ini.savedGeoidValue = geoidValue;
            ini.savedFixType = heightOffset;

            // Convert the stored position according to the configured datum
            if (ini.datum.equals("WGS84")) {
                rgps._geo_a_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 1, true);
            } else {
                if (ini.datum.equals("Rejilla_NTv2")) {
                    rgps.pointModule(ba, ini.latitude, ini.longitude, ini.altitude, 1);
                } else {
                    // Only this branch takes radians, e.g. 180 degrees becomes Math.PI; the other
                    // two branches take degrees.
                    rgps.projectPoint(ba,
                        ini.latitude * Math.PI / 180.0d,
                        ini.longitude * Math.PI / 180.0d,
                        ini.altitude, 1, true);
                }
            }
        }

        // The -54 check must come first, since it is also below zero; only one message is shown.
        if (ini.prexisoReceiver == -54) {
            dialog.showMessage("Sin Conexión...");
        } else {
            if (ini.prexisoReceiver < 0) {
                dialog.showMessage("Sin Posición...");
            }
        }

        // Always empty; results are passed back only through the ini fields.
        return "";
    }
}
