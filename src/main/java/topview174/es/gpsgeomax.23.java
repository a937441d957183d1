package topview174.es;
import anywheresoftware.b4a.BA;

public class gpsgeomax {
    private static gpsgeomax mostCurrent = new gpsgeomax();
    public static double deltaX = 0.0;
    public static double deltaY = 0.0;
    public static double deltaZ = 0.0;
    public static double offsetX = 0.0;
    public static double offsetY = 0.0;
    public static double altitude = 0.0;
    public static double distance = 0.0;
    public static double bearing = 0.0;
    public static double pitchValue = 0.0;
    public static double course = 0.0;
    public static int fixQuality = 0;
    public static int countB = 0;
    public static String utcTime = "";
    public static int _actual_p = 0;
    public static boolean gpsActive = false;
    public static boolean recording = false;
    public static boolean menuEnabled = false;
    public static int _rtkform_leica = 0;
    public static boolean _act_mixto = false;
    public static String nmeaSentence = "";
    public static int rtkFormatOption = 0;
    public static int _canal_radio = 0;
    public static int _navpos_tipo = 0;
    public static String _postp_npto = "";

    public static String showMenu(BA _ba, clsdialog _dialog) throws Exception {
        // Without a GPS connection no menu is shown and an empty string is returned.
        if (!connectToGps(_ba, _dialog)) {
            return "";
        }
        int _option = 0;
        // The loop reopens the menu after each action until a choice ends it; only options 2, 8
        // and 0 return, so 99 is the sole other way out.
        while (_option != 99) {
            _dialog.setTitle("Elija Opción");
            _dialog.addButton("", "Encender Sensor", 400);
            _dialog.addButton("", "Apagar Sensor", 400);
            // The buttons are re-added on every pass, so their order fixes the choice numbers
            // tested below: the first button is 1 and the eighth is 8.
            _dialog.addButton("", "Modo Estático", 502);
            _dialog.addButton("", "Comando NMEA", 400);
            _dialog.addButton("", "Ver Memorias", 400);
            _dialog.addButton("", "Limpiar Memorias", 400);
            _dialog.addButton("", "Canal de Radio", 400);
            _dialog.addButton("", "Resetear Sensor", 400);
            _option = _dialog.showAndGetChoice();
            if (_option == 1) {
                turnOnSensor(_ba, _dialog);
            } else if (_option == 2) {
                turnOffSensor(_ba, _dialog);
                return "";
            } else if (_option == 3) {
                runRecordingDialog(_ba, _dialog);
            } else if (_option == 4) {
                configureMessages(_ba, _dialog);
            } else if (_option == 5) {
                viewMemories(_ba, _dialog);
            } else if (_option == 6) {
                clearMemories(_ba, _dialog);
            } else if (_option == 7) {
                setRadioChannel(_ba, _dialog);
            } else if (_option == 8) {
                // The reset option sends PLEIS,INT,0 and then PLEIS,PWR,4 as full "$body*checksum"
                // sentences, the checksum coming from sendNmeaCommand on the bare body; the menu
                // then closes after handleSensorReset.
                String _checksum = sendNmeaCommand(_ba, "PLEIS,INT,0");
                s strings = mostCurrent.fileStrings;
                rutinas routines = mostCurrent.rutinasModule;
                rutinas.senfrase(_ba, "$PLEIS,INT,0*" + _checksum + s.lineEnding, 1);
                String _checksum2 = sendNmeaCommand(_ba, "PLEIS,PWR,4");
                s strings2 = mostCurrent.fileStrings;
                rutinas routines2 = mostCurrent.rutinasModule;
                rutinas.senfrase(_ba, "$PLEIS,PWR,4*" + _checksum2 + s.lineEnding, 1);
                handleSensorReset(_ba, _dialog);
                return "";
            } else if (_option == 0) {
                return "";
            }
        }
        return "";
    }

    public static String runMobileAntenna(BA _ba, clsdialog _dialog) throws Exception {
        // The stop command is sent before the mobile antenna routine runs.
        sendStopCommand(_ba);
        _antena_movil(_ba, _dialog);
        return "";
    }

    public static String _process_globals() throws Exception {
        deltaX = 0.0d;
        deltaY = 0.0d;
        deltaZ = 0.0d;
        offsetX = 0.0d;
        offsetY = 0.0d;
        altitude = 0.0d;
        distance = 0.0d;
        bearing = 0.0d;
        pitchValue = 0.0d;
        course = 0.0d;
        fixQuality = 0;
        countB = 0;
        utcTime = "";
        // Unlike the field initialisers, this resets _actual_p and _navpos_tipo to 1 and gpsActive
        // and menuEnabled to true, so the process start state differs from the declared defaults.
        _actual_p = 1;
        gpsActive = true;
        recording = false;
        menuEnabled = true;
        _rtkform_leica = 0;
        _act_mixto = false;
        nmeaSentence = "";
        geoidSeparation = 0;
        rtkFormatOption = 0;
        _canal_radio = 0;
        statusCode = "";
        hdop = 0.0d;
        _navpos_tipo = 1;
        _postp_npto = "";
        vdop = 0.0d;
        return "";
    }
}
