package topview174.es;
import anywheresoftware.b4a.BA;

public class myclasegps {

    private static myclasegps mostCurrent = new myclasegps();

    /**
     * Dispatches only when receiverGroup is 3; for any other group, or a receiverType outside
     * 1..29, nothing is called and the method still returns "". The return value is always the
     * empty string, so callers cannot tell whether a receiver was configured.
     */
    public static String openGpsDialog(BA ba, clsdialog dialog) throws Exception {
        // All calls go through the single static instance created when the class loads, so every
        // caller reads the same _deviceregistry values.
        myclasegps instance = mostCurrent;

        // 1) Grupo 3: receptores GNSS
        if (instance._deviceregistry.receiverGroup == 3) {

            // 2) Cada tipo de antena usa una clase distinta
            if (instance._deviceregistry.receiverType == 1) {
                // Exactly one vendor method runs per call, chosen by receiverType; the chain stops
                // at the first match, so a duplicate number later in the chain would never be
                // reached.
                gpsashtech.runRoverConfig(ba, dialog);
            } else if (instance._deviceregistry.receiverType == 2) {
                gpsleica.runConfigStage(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 3) {
                gpstopcon.configureTopcon(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 4) {
                gpssokkia.configurarReceptor(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 5) {
                gpsnmea.configureNmea(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 6) {
                gpsthales.configureRover(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 7) {
                gpsjavad.dispatchGpsSetup(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 8) {
                gpsemulador.configureEmulator(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 9) {
                gpshitarget.configureRover(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 10) {
                // Type 10 calls getDialogMessage rather than a configure method, and its result is
                // discarded like the others.
                gpsinterno.getDialogMessage(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 11) {
                gpsstonex.configureStonex(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 12) {
                gpssouth.runSelectedStep(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 13) {
                gpstrimble.configureTrimble(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 14) {
                gpsprexiso.configureRoverGps(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 15) {
                gpsgeomax.configureRover(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 16) {
                gpsfoif.configureRover(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 17) {
                gpsnorth.configureRover(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 18) {
                gpschc.configRover(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 19) {
                gpsgeosum.configureGeosum(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 20) {
                gpsaltus.configureRover(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 21) {
                // Types 21 and 24 both call a method named configureReceiver2, but on different
                // classes, so renaming one does not affect the other.
                gpssherpa.configureReceiver2( ba, dialog);

            } else if (instance._deviceregistry.receiverType == 22) {
                gpsgintec.configureRoverGps(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 23) {
                gpsspectraprecision.configureSpectra(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 24) {
                gpstersus.configureReceiver2(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 25) {
                gpsublox.configureRover(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 26) {
                gpssinognss.configureReceiver(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 27) {
                gpsdevecent.configureMode(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 28) {
                gpsunicore.configureRover(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 29) {
                gpssatlab.configureRover(ba, dialog);
            }
        }

        // Any exception thrown by the chosen vendor method propagates to the caller; none is
        // caught here.
        return "";
    }
}
