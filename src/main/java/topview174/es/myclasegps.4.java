package topview174.es;
import anywheresoftware.b4a.BA;

// Part 4 of 21 of the class myclasegps. It holds the connectReceiver entry point,
// which picks a receiver handler from the configured device index and delegates the dialog to it.
// Members used here that the other parts declare:
//   ini registry
//   gpsashtech ashtech, gpsleica leica, gpstopcon topcon, gpssokkia commands,
//   gpsnmea nmea, gpsthales thales, gpsjavad antenna, gpsemulador emulator,
//   gpshitarget hitTarget, gpsinterno interno, gpsstonex stonex, gpssouth south,
//   gpstrimble trimble, gpsprexiso prexiso, gpsgeomax checksum, gpsfoif parser,
//   gpsnorth north, gpsgeosum geosum, gpschc config, gpsaltus altus,
//   gpssherpa sherpa, gpsgintec gintec, gpsspectraprecision spectra, gpstersus tersus,
//   gpsublox ublox, gpssinognss sinognss, gpsdevecent devecent, gpsunicore unicore,
//   gpssatlab satlab
public class myclasegps {

    /**
     * Every call to connectReceiver reads registry and the handler fields through this one shared
     * instance, so they must be assigned on it before any call.
     */
    private static myclasegps mostCurrent = new myclasegps();

    /**
     * Routes the receiver dialog to the handler for the configured device and returns that
     * handler's result. The result is false whenever dialogKind is not 3 or deviceIndex is outside
     * 1 to 29, so no handler runs in those cases. Exceptions thrown by a handler are passed up to
     * the caller unchanged.
     */
    public static boolean connectReceiver(BA ba, clsdialog dlg) throws Exception {
        // Only dialog kind 3 is dispatched. Any other kind skips all handlers and ends in the
        // false return below.
        if (mostCurrent.registry.dialogKind == 3) {
            // Each device index maps to exactly one handler, and the first match returns at once.
            // A new receiver needs a new index here; reusing an index makes the later branch
            // unreachable.
            if (mostCurrent.registry.deviceIndex == 1) return mostCurrent.ashtech.dispatchByMode(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 2) return mostCurrent.leica.configureLeica(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 3) return mostCurrent.topcon.runSetupDialog(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 4) return mostCurrent.commands.applyDialogSettings(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 5) return mostCurrent.nmea.configureNmea(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 6) return mostCurrent.thales.configureReceiver(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 7) return mostCurrent.antenna.dispatchConfigAction(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 8) return mostCurrent.emulator.configurarReceptor(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 9) return mostCurrent.hitTarget.configureBase2(ba, dlg);
            // Index 10 calls a method named as a check, isDialogEnabled, but its result is still
            // returned as the connect result, like every other branch.
            if (mostCurrent.registry.deviceIndex == 10) return mostCurrent.interno.isDialogEnabled(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 11) return mostCurrent.stonex.configureStonex(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 12) return mostCurrent.south.configureBaseByStep(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 13) return mostCurrent.trimble.configureTrimble(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 14) return mostCurrent.prexiso.configureSensor(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 15) return mostCurrent.checksum.shouldConfigureBase(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 16) return mostCurrent.parser.configureDevice(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 17) return mostCurrent.north.sendBaseConfig(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 18) return mostCurrent.config.configureChc(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 19) return mostCurrent.geosum.configureGeosum(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 20) return mostCurrent.altus.configureBase(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 21) return mostCurrent.sherpa.configureGpsBase(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 22) return mostCurrent.gintec.configureGintec(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 23) return mostCurrent.spectra.configureGps(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 24) return mostCurrent.tersus.applyBasicConfig(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 25) return mostCurrent.ublox.configureBaseStation(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 26) return mostCurrent.sinognss.configureSensor(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 27) return mostCurrent.devecent.configureSensor(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 28) return mostCurrent.unicore.configureReceiver(ba, dlg);
            if (mostCurrent.registry.deviceIndex == 29) return mostCurrent.satlab.configureSensor(ba, dlg);
        }
        // Reached for any other dialog kind and for a device index of 0, a negative index, or an
        // index above 29.
        return false;
    }
}
