package topview174.es;

import anywheresoftware.b4a.BA;

public class myclasegps {
    /**
     * Every call reads the registry and receiver modules through this single static instance, so a
     * change to the registry indices affects the next call at once.
     */
    private static myclasegps mostCurrent = new myclasegps();

    // Hands the dialog over to the module of the configured receiver brand.
    public static String connectReceiver2(BA ba, clsdialog clsdialog1) throws Exception {
		// Only mode 3 consults the receiver index; mode 4 ignores it and any other mode falls
		// through to the empty return without opening any dialog.
		if (mostCurrent.deviceRegistry.modeIndex == 3) {
            // The receiver index is matched from 1 to 29; zero, negatives or anything above 29
            // match no branch and nothing is shown. A new receiver needs a new branch here with
            // its own index.
            if (mostCurrent.deviceRegistry.receiverIndex == 1) {
                mostCurrent.gpsAshtech.showSensorOptions(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverIndex == 2) {
                mostCurrent.gpsLeica.configureReceiver(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverIndex == 3) {
                mostCurrent.gpsTopcon.showSensorOptions(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverIndex == 4) {
                mostCurrent.gpsSokkia.showSensorOptions(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverIndex == 5) {
                // Index 5 calls dialogCancelled on nmeaReceiver, and the dialog is passed along
                // like in every other branch.
                mostCurrent.nmeaReceiver.dialogCancelled(ba, clsdialog1);
            }  else if (mostCurrent.deviceRegistry.receiverIndex == 6) {
                mostCurrent.gpsThales.configureSensor(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverIndex == 7) {
                mostCurrent.gpsJavad.sensorOptions(ba, clsdialog1);
            }  else if (mostCurrent.deviceRegistry.receiverIndex == 8) {
                mostCurrent.gpsEmulador.setMinimumPrecision(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverIndex == 9) {
                mostCurrent.gpsHitarget.togglePrecision(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverIndex == 10) {
                // Index 10 passes the dialog to gpsInterno the same way; the value that call
                // returns is not used.
                mostCurrent.gpsInterno.getDialogIcon(ba, clsdialog1);
            }  else if (mostCurrent.deviceRegistry.receiverIndex == 11) {
                mostCurrent.gpsStonex.configureReceiver(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverIndex == 12) {
                mostCurrent.gpsSouth.configureReceiver(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverIndex == 13) {
                mostCurrent.gpsTrimble.configureReceiver(ba, clsdialog1);
            }  else if (mostCurrent.deviceRegistry.receiverIndex == 14) {
                mostCurrent.gpsPrexiso.configureGpsSensor(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverIndex == 15) {
                mostCurrent.gpsGeomax.runMobileAntenna(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverIndex == 16) {
                mostCurrent.gpsFoif.configureReceiver(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverIndex == 17) {
                mostCurrent.northReceiver.dialogConfirmed(ba, clsdialog1);
            }  else if (mostCurrent.deviceRegistry.receiverIndex == 18) {
                mostCurrent.gpsChc.getSensorOptions(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverIndex == 19) {
                mostCurrent.geosumReceiver.configureReceiver(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverIndex == 20) {
                mostCurrent.gpsAltus.configureSensor(ba, clsdialog1);
            }  else if (mostCurrent.deviceRegistry.receiverIndex == 21) {
                mostCurrent.gpsSherpa.showSensorOptions(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverIndex == 22) {
                mostCurrent.gpsGintec.configurarParametrosRtk(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverIndex == 23) {
                mostCurrent.gpsSpectraPrecision.configureSatellites(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverIndex == 24) {
                mostCurrent.gpsTersus.showSensorOptions(ba, clsdialog1);
            }  else if (mostCurrent.deviceRegistry.receiverIndex == 25) {
                mostCurrent.gpsUblox.configureSensor(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverIndex == 26) {
                mostCurrent.gpsSinognss.setupElevationMask(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverIndex == 27) {
                mostCurrent.gpsDevecent.configureSatellites(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverIndex == 28) {
                mostCurrent.gpsUnicore.showSensorOptions(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverIndex == 29) {
                mostCurrent.gpsSatlab.configureSatellites(ba, clsdialog1);
            }
        }
       	else if (mostCurrent.deviceRegistry.modeIndex == 4) {
            // In mode 4 the dialog always goes to myClaseetRob, whatever receiver index is set.
            mostCurrent.myClaseetRob.chooseMinimumReadings(ba, clsdialog1);
		}
        // The result is always the empty string whichever branch ran, so callers cannot tell from
        // it whether a receiver handled the dialog.
        return "";
    }
}
