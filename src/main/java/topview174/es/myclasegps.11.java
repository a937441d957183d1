package topview174.es;
import anywheresoftware.b4a.BA;

public class myclasegps {
    /**
     * All dispatch goes through this one static instance, so every call reaches the same receiver
     * fields regardless of which BA is passed in.
     */
    private static myclasegps mostCurrent = new myclasegps();

    // In mode 3, hands the dialog to the receiver class selected by ini.deviceId
    public static String startSelectedGpsDevice(BA ba, clsdialog binding) throws Exception {
        // Outside mode 3 nothing is dispatched, even when ini.deviceId holds a valid id.
        if (ini.mode == 3) {
            // Each id from 1 to 29 maps to exactly one receiver field. An id of zero, a negative
            // id or one above 29 matches no branch and returns without calling anything or raising
            // an error.
            if (ini.deviceId == 1) {
                // Each branch passes the caller's ba and binding straight through. Any exception
                // thrown by the receiver reaches the caller of startSelectedGpsDevice unchanged.
                mostCurrent.ashtechGps.runRecordingSetup(ba, binding);
            } else if (ini.deviceId == 2) {
                mostCurrent.leicaGps.startRecording(ba, binding);
            } else if (ini.deviceId == 3) {
                mostCurrent.topconGps.selectMode(ba, binding);
            } else if (ini.deviceId == 4) {
                mostCurrent.sokkiaGps.recordToFile(ba, binding);
            } else if (ini.deviceId == 5) {
                mostCurrent.nmeaGps.dialogShown(ba, binding);
            } else if (ini.deviceId == 6) {
                mostCurrent.thalesGps.runStaticRecording(ba, binding);
            } else if (ini.deviceId == 7) {
                mostCurrent.javadGps.showStaticRecordMenu(ba, binding);
            } else if (ini.deviceId == 8) {
                mostCurrent.emulatorGps.showUnavailable(ba, binding);
            } else if (ini.deviceId == 9) {
                mostCurrent.hitargetGps.setStaticMode(ba, binding);
            } else if (ini.deviceId == 10) {
                mostCurrent.internoGps.getDialogNegativeText(ba, binding);
            } else if (ini.deviceId == 11) {
                mostCurrent.stonexGps.startRecording(ba, binding);
            } else if (ini.deviceId == 12) {
                mostCurrent.southGps.dispatchByState(ba, binding);
            } else if (ini.deviceId == 13) {
                mostCurrent.trimbleGps.startRecording(ba, binding);
            } else if (ini.deviceId == 14) {
                mostCurrent.prexisoGps.startRecording(ba, binding);
            } else if (ini.deviceId == 15) {
                mostCurrent.geomaxGps.runRecordingDialog(ba, binding);
            } else if (ini.deviceId == 16) {
                mostCurrent.foifGps.getDialogMessage(ba, binding);
            } else if (ini.deviceId == 17) {
                mostCurrent.northGps.dialogDismissed(ba, binding);
            } else if (ini.deviceId == 18) {
                mostCurrent.chcGps.handleMode(ba, binding);
            } else if (ini.deviceId == 19) {
                mostCurrent.geosumGps.startRecording(ba, binding);
            } else if (ini.deviceId == 20) {
                mostCurrent.altusGps.runRecordingMenu(ba, binding);
            } else if (ini.deviceId == 21) {
                mostCurrent.sherpaGps.hideDialog(ba, binding);
            } else if (ini.deviceId == 22) {
                mostCurrent.gintecGps.configureRecording(ba, binding);
            } else if (ini.deviceId == 23) {
                mostCurrent.spectraGps.showMemoryMenu(ba, binding);
            } else if (ini.deviceId == 24) {
                mostCurrent.tersusGps.recordGpsLog(ba, binding);
            } else if (ini.deviceId == 25) {
                mostCurrent.ubloxGps.showVideoPrompt(ba, binding);
            } else if (ini.deviceId == 26) {
                mostCurrent.sinognssGps.startRecording(ba, binding);
            } else if (ini.deviceId == 27) {
                mostCurrent.devecentGps.runRecordingMenu(ba, binding);
            } else if (ini.deviceId == 28) {
                mostCurrent.unicoreGps.startRecording(ba, binding);
            } else if (ini.deviceId == 29) {
                mostCurrent.satlabGps.runStaticRecording(ba, binding);
            }
        }
        // The result is always an empty string, whatever the mode or id, so callers cannot use it
        // to tell whether any receiver was invoked.
        return "";
    }
}
