package topview174.es;
import anywheresoftware.b4a.BA;

public class myclasegps {

    /**
     * One shared instance created at class load; every static call reads registry and the driver
     * fields through it, so they must be set before configureReceiver runs or the field access
     * will throw.
     */
    private static myclasegps mostCurrent = new myclasegps();

    // Hands the dialog to the driver of the configured receiver model.
    public static String configureReceiver(BA ba,
            topview174.es.clsdialog clsdialog) throws Exception {
        // Only mode 3 dispatches anything; in every other mode the dialog is left untouched and
        // the method still returns "".
        if (mostCurrent.registry.mode == 3) {

            // Ids 1 to 29 each select exactly one driver, compared in ascending order; an id
            // outside that range, including 0 or a negative value, matches no branch and nothing
            // is called. Adding a model means adding a new branch with a new id, since reusing an
            // id would leave the later branch unreachable.
            if (mostCurrent.registry.deviceId == 1)
                mostCurrent.ashtech.initSoundDialog(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 2)
                mostCurrent.leica.openDialog(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 3)
                mostCurrent.topcon.handleDialog(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 4)
                mostCurrent.sokkia.handleDialog(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 5)
                mostCurrent.nmea.dialogDismissed(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 6)
                mostCurrent.thales.dismissDialog(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 7)
                mostCurrent.javad.openDialog(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 8)
                mostCurrent.emulador.cancelDialog(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 9)
                mostCurrent.hitarget.handleDialog(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 10)
                mostCurrent.interno.getDialogButtonText(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 11)
                mostCurrent.stonex.openDialog(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 12)
                mostCurrent.south.describeDialog(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 13)
                mostCurrent.trimble.openDialog(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 14)
                mostCurrent.prexiso.openDialog(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 15)
                mostCurrent.geomax.showDialog(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 16)
                mostCurrent.foif.getDialogTitle(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 17)
                mostCurrent.north.openDialog(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 18)
                mostCurrent.chc.openDialog(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 19)
                mostCurrent.geosum.openDialog(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 20)
                mostCurrent.altus.onDialogResult(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 21)
                mostCurrent.sherpa.showDialog(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 22)
                mostCurrent.gintec.openDialog(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 23)
                mostCurrent.spectraPrecision.openDialog(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 24)
                mostCurrent.tersus.handleDialog(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 25)
                mostCurrent.ublox.openDialog(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 26)
                mostCurrent.sinognss.openDialog(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 27)
                mostCurrent.devecent.handleDialog(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 28)
                mostCurrent.unicore.openDialog(ba, clsdialog);
            else if (mostCurrent.registry.deviceId == 29)
                mostCurrent.satlab.openDialog(ba, clsdialog);
        }
        // The return value never depends on the receiver or mode, so callers get no signal of
        // whether a driver handled the dialog. Any result a driver produces is discarded here.
        return "";
    }

}
