package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsashtech {
    private static gpsashtech mostCurrent = new gpsashtech();

    // Main menu for this receiver
    public static String runSettingsMenu(BA ba, clsdialog clsdialog1) throws Exception {
        // Nothing is configured, shown or saved unless the connection succeeds; the caller gets an
        // empty string either way, so the return value carries no status.
        if (!connectAshtech(ba, clsdialog1)) return "";
        configureReceiver(ba);
        // Show configuration menu
        int menuResult = 0;
        boolean doMenu = true;
        // The loop ends when the menu returns 0 or 99; any other value outside 1..7 matches no
        // branch and simply redraws the menu.
        while (doMenu && menuResult != 99) {
            // The menu is rebuilt on every pass, all seven items at width 400, and their order
            // fixes the numbers 1..7 tested below.
            clsdialog1.setMenuTitle("Elija Opción");
            clsdialog1.addMenuItem("", "Modo Estático", 400);
            clsdialog1.addMenuItem("", "Comando NMEA", 400);
            clsdialog1.addMenuItem("", "Ver Memorias", 400);
            clsdialog1.addMenuItem("", "Limpiar Memorias", 400);
            clsdialog1.addMenuItem("", "Sonidos (On/Off)", 400);
            clsdialog1.addMenuItem("", "Identificar Sensor", 400);
            clsdialog1.addMenuItem("", "Radio Pacific Crest", 400);
            menuResult = clsdialog1.showMenu();
            if (menuResult==0) {
                // 0 quits menu
                doMenu = false;
            } else if (menuResult==1) {
                // Modo estatico
                runRecordingSetup(ba, clsdialog1);
            } else if (menuResult==2) {
                runNmeaCommand(ba, clsdialog1);
            } else if (menuResult==3) {
                // Ver memorias
                showMemories(ba, clsdialog1);
            } else if (menuResult==4) {
                // Limpiar memorias
                clearMemories(ba, clsdialog1);
            } else if (menuResult==5) {
                // Sonidos
                showSoundDialog(ba, clsdialog1);
            } else if (menuResult==6) {
                // Solicitar Identificacion
                showSensorInfo(ba, clsdialog1);
            } else if (menuResult==7) {
                // configurar radio de Pacific Crest
                runPacificCrestRadio(ba, clsdialog1);
            }
        }
        // Graba los parametros actuales
        String resp = mostCurrent.rutinasHelper.sendCommand(ba, "$PASHS,SAV" + mostCurrent.fileStrings.savSuffix, 1);
        // Only a reply containing "ACK" counts as saved; a missing or empty reply falls through to
        // the error box.
        if (mostCurrent.fileStrings.findResponse(ba, resp, "ACK") > 0) {
            clsdialog1.showMessage("Parámetros Actuales Grabados");
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Grabar Parámetros!"), BA.ObjectToCharSequence(""), ba);
        }
        return "";
    }
}
