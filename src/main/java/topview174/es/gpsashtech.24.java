package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsashtech {
    private static gpsashtech mostCurrent = new gpsashtech();
    public static double lastLatitude = 0.0;
    public static double lastLongitude = 0.0;
    public static double altOffset = 0.0;
    public static double gpsValueA = 0.0;
    public static double gpsValueB = 0.0;
    public static double baseValue = 0.0;
    public static double bearing = 0.0;
    public static int fixQuality = 0;
    public static int fixMode = 0;
    public static String nmeaSentence = "";
    public static int _navpos_tipo = 0;

    /** Solicita posición GPS al receptor */
    public static String requestPosition(BA ba, clsdialog dialogUtils) throws Exception {
        _navpos_tipo = 0;

        // Envía la consulta de posición al receptor
        sendCommand(ba, mostCurrent._routines._sendsentence(ba, "$PASHQ,POS" + mostCurrent._nmeaargs._commandsuffix, 1));

        // The cached fields are copied into the registry only when the receiver status is 0. Note
        // that the satellite count is filled from fixQuality and the solution type from fixMode.
        if (mostCurrent._registry._receiverstatus == 0) {
            mostCurrent._registry._latitude = lastLatitude;
            mostCurrent._registry._longitude = lastLongitude;
            mostCurrent._registry._altitude = altOffset;
            mostCurrent._registry._headingdeg = gpsValueA;
            mostCurrent._registry._gpsvalueb = gpsValueB;
            mostCurrent._registry._solutiontype = fixMode;
            mostCurrent._registry._satellitecount = fixQuality;
            mostCurrent._registry._nmeasentence = nmeaSentence;
            mostCurrent._registry._basevalue = baseValue;
            mostCurrent._registry._bearing = bearing;

            if (mostCurrent._registry._datum.equals("WGS84")) {
                mostCurrent._coordinateconverter._geo_a_xyz(ba, mostCurrent._registry._latitude, mostCurrent._registry._longitude, mostCurrent._registry._altitude, 1, true);
            } else if (mostCurrent._registry._datum.equals("Rejilla_NTv2")) {
                mostCurrent._coordinateconverter._toloc(ba, mostCurrent._registry._latitude, mostCurrent._registry._longitude, mostCurrent._registry._altitude, 1);
            } else {
                // Only this branch converts latitude and longitude from degrees to radians (for
                // example 90 * π / 180 = 1.5708); the WGS84 and NTv2 converters are passed
                // degrees.
                mostCurrent._coordinateconverter._convertandstore(ba, mostCurrent._registry._latitude * 3.141592653589793 / 180.0, mostCurrent._registry._longitude * 3.141592653589793 / 180.0, mostCurrent._registry._altitude, 1, true);
            }
        }

        // Valida si hay conexión
        if (mostCurrent._registry._receiverstatus == -54 || Common.Abs(mostCurrent._registry._lasttime - mostCurrent._routines._readvalue(ba)) > 3.0) {
            mostCurrent._registry._fixstatus = 0;
            mostCurrent._registry._satellitecount = 0;
            mostCurrent._registry._solutiontype = 0;
            dialogUtils._showmessage("Sin Conexión...");
            return "";
        }

        // Valida si hay posición
        if (mostCurrent._registry._receiverstatus == -50 || mostCurrent._registry._satellitecount <= 3) {
            mostCurrent._registry._fixstatus = 0;
            mostCurrent._registry._solutiontype = 0;
            dialogUtils._showmessage("Sin Posición...");
            return "";
        }

        // Solution types other than 0 or 1 leave without showing any message.
        if (mostCurrent._registry._solutiontype != 1 && mostCurrent._registry._solutiontype != 0) {
            return "";
        }

        // Clears the dialog when the printed text contains "Sin ". Every path returns an empty
        // string.
        if (mostCurrent._nmeaargs._containstext(ba,
                mostCurrent._registry._giprint_txt, "Sin ") > 0) dialogUtils._showmessage("");
        return "";
    }
}
