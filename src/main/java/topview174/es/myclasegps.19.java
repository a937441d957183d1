package topview174.es;
import anywheresoftware.b4a.BA;

public class myclasegps
{
    /**
     * Nothing in this method reads this instance; all state comes from the static ini fields.
     */
    private static myclasegps mostCurrent = new myclasegps();

    // Hands the dialog to the routine of the configured receiver brand, then clears its text
    public static String resetRtk(final BA ba, final clsdialog dialog) throws Exception {
        // Only category 3 picks a routine by model; an unmatched model falls through with no
        // receiver call.
        if (ini._deviceCategory == 3) {
            if (ini._deviceModel == 1) {
                    gpsashtech.resetRtk(ba, dialog);
            }
            else if (ini._deviceModel == 2) {
                    // For models 2, 6, 10, 14, 16, 20, 21, 22, 23, 26 and 27 the branch calls a
                    // routine with a different name, so a change to reset behaviour must be
                    // checked in each of those routines too.
                    gpsleica.showConnectionMenu(ba, dialog);
            }
            else if (ini._deviceModel == 3) {
                    gpstopcon.resetRtk(ba, dialog);
            }
            else if (ini._deviceModel == 4) {
                gpssokkia.sendRtkReset(ba, dialog);
            }
            else if (ini._deviceModel == 5) {
                    gpsnmea.resetRtk(ba, dialog);
            }
            else if (ini._deviceModel == 6) {
                    gpsthales.configureConnection(ba, dialog);
            }
            else if (ini._deviceModel == 7) {
                    gpsjavad.resetRtk(ba, dialog);
            }
            else if (ini._deviceModel == 8) {
                    gpsemulador.resetRtk(ba, dialog);
            }
            else if (ini._deviceModel == 9) {
                    gpshitarget.resetRtk(ba, dialog);
            }
            else if (ini._deviceModel == 10) {
                    gpsinterno.getDialogTag(ba, dialog);
            }
            else if (ini._deviceModel == 11) {
                    gpsstonex.resetRtk(ba, dialog);
            }
            else if (ini._deviceModel == 12) {
                    gpssouth.resetRtk(ba, dialog);
            }
            else if (ini._deviceModel == 13) {
                    gpstrimble.resetRtk(ba, dialog);
            }
            else if (ini._deviceModel == 14) {
                    gpsprexiso.confirmConnectionDialogs(ba, dialog);
            }
            else if (ini._deviceModel == 15) {
                    gpsgeomax.resetRtk(ba, dialog);
            }
            else if (ini._deviceModel == 16) {
                    gpsfoif.resetRtkForModel(ba, dialog);
            }
            else if (ini._deviceModel == 17) {
                    gpsnorth.resetRtk(ba, dialog);
            }
            else if (ini._deviceModel == 18) {
                    gpschc.resetRtk(ba, dialog);
            }
            else if (ini._deviceModel == 19) {
                    gpsgeosum.resetRtk(ba, dialog);
            }
            else if (ini._deviceModel == 20) {
                gpsaltus.dispatchResetRtk(ba, dialog); 
            }
            else if (ini._deviceModel == 21) {
                    gpssherpa.resetRtkAndOfferNtrip(ba, dialog);
            }
            else if (ini._deviceModel == 22) {
                    gpsgintec.askConnectionSetup(ba, dialog);
            }
            else if (ini._deviceModel == 23) {
                    gpsspectraprecision.configureRtkConnection(ba, dialog);
            }
            else if (ini._deviceModel == 24) {
                    gpstersus.resetRtk(ba, dialog);
            }
            else if (ini._deviceModel == 25) {
                    gpsublox.resetRtk(ba, dialog);
            }
            else if (ini._deviceModel == 26) {
                    gpssinognss.resetRtkAndConnect(ba, dialog);
            }
            else if (ini._deviceModel == 27) {
                    gpsdevecent.chooseConnection(ba, dialog);
            }
            else if (ini._deviceModel == 28) {
                    gpsunicore.resetRtk(ba, dialog);
            }
            else if (ini._deviceModel == 29) {
                    gpssatlab.resetRtk(ba, dialog);
            }
        }
        else if (ini._deviceCategory == 4) {
                    // Category 4 ignores the model value and always goes to the same connection
                    // routine.
                    myclaseetrob.connectToDevice(ba, dialog);
        }
        // Runs after any brand routine returns, and also when the category is neither 3 nor 4 or
        // the model is outside 1 to 29, so the dialog text is always cleared.
        dialog.setText("");
        // Always returns an empty string, so callers cannot tell from the result which branch ran.
        return "";
    }
}
