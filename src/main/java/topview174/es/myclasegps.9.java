package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Every call goes through the single static instance mostCurrent, so settings and receiver
 * handlers are shared by all callers of this class.
 */
public class myclasegps {
    private static myclasegps mostCurrent = new myclasegps();

    /**
     * The result is always an empty string, whether or not a receiver was connected, so callers
     * cannot use it to tell the two cases apart.
     */
    public static String connectGpsReceiver(BA ba, clsdialog dlgGosa) throws Exception {
        // Nothing to do when no receiver is connected
        if (!main.isConnected) {
            // No settings are touched when nothing is connected, so startOffset keeps its value.
            return "";
        }

        // Disconnect the active receiver
        Common.ToastMessageShow(BA.ObjectToCharSequence("DesConectando. Espere..."), true);

        // The offset is cleared before any receiver handler runs and for every connection mode,
        // including modes that reach no handler below.
        mostCurrent.settingsField.startOffset = 0.0;
        // The mode is read once, so both the mode test and the mode 4 test below see the same
        // value even if a handler changes the settings.
        final int connectionMode = mostCurrent.settingsField.connectionMode;

        // Only modes 3 and 4 reach a handler. Any other mode gets just the toast and the offset
        // reset.
        if (connectionMode != 3) {
            // Mode 4: ET/ROB
            if (connectionMode == 4) {
                // Mode 4 ignores deviceType entirely, so a receiver type left in the settings has
                // no effect here.
                mostCurrent.myclaseetrobField.initTopView(ba, dlgGosa);
            }
        } else {
            // Mode 3: dispatch by receiver type
            int receiverType = mostCurrent.settingsField.deviceType;

            // Each deviceType from 1 to 29 maps to exactly one handler, and all handlers get the
            // same ba and dlgGosa.
            switch (receiverType) {
                case 1:  // Ashtech
                    mostCurrent.gpsashtechField.showConfigDialog(ba, dlgGosa);
                    break;

                case 2:  // Leica
                    mostCurrent.gpsleicaField.showLeicaDialog(ba, dlgGosa);
                    break;

                case 3:  // Topcon
                    mostCurrent.gpstopconField.showTopconDialog(ba, dlgGosa);
                    break;

                case 4:  // Sokkia
                    mostCurrent.gpsCommandsField.stopLogging(ba, dlgGosa);
                    break;

                case 5:  // NMEA
                    mostCurrent.nmeaReceiverField.restartBluetooth(ba, dlgGosa);
                    break;

                case 6:  // Thales
                    mostCurrent.gpsthalesField.showGpsDialog(ba, dlgGosa);
                    break;

                case 7:  // Javad
                    mostCurrent.antennaConfigField.applyDialogSettings(ba, dlgGosa);
                    break;

                case 8:  // Emulator
                    mostCurrent.gpsemuladorField.closeDialog(ba, dlgGosa);
                    break;

                case 9:  // HiTarget
                    mostCurrent.gpshitargetField.runRoutineDialog(ba, dlgGosa);
                    break;

                case 10:  // Internal GPS
                    mostCurrent.gpsinternoField.showInternoDialog(ba, dlgGosa);
                    break;

                case 11:  // Stonex
                    mostCurrent.gpsstonexField.showStonexDialog(ba, dlgGosa);
                    break;

                case 12:  // South
                    mostCurrent.gpssouthField.startDialogRoutine(ba, dlgGosa);
                    break;

                case 13:  // Trimble
                    mostCurrent.gpstrimbleField.showTrimbleDialog(ba, dlgGosa);
                    break;

                case 14:  // Prexiso
                    mostCurrent.gpsprexisoField.showDialog(ba, dlgGosa);
                    break;

                case 15:  // GeoMax
                    mostCurrent.gpsgeomaxField.stopRecording(ba, dlgGosa);
                    break;

                case 16:  // FOIF
                    mostCurrent.gpsfoifField.disconnectByMode(ba, dlgGosa);
                    break;

                case 17:  // North
                    mostCurrent.gpsnorthField.showDialog(ba, dlgGosa);
                    break;

                case 18:  // CHC
                    mostCurrent.gpsConfigField.showConfigDialog(ba, dlgGosa);
                    break;

                case 19:  // Geosum
                    mostCurrent.geosumReceiverField.showGeosumDialog(ba, dlgGosa);
                    break;

                case 20:  // Altus
                    mostCurrent.gpsaltusField.showOutputConfig(ba, dlgGosa);
                    break;

                case 21:  // Sherpa
                    mostCurrent.gpssherpaField.stopGpsDialog(ba, dlgGosa);
                    break;

                case 22:  // Gintec
                    mostCurrent.gpsgintecField.openDialog(ba, dlgGosa);
                    break;

                case 23:  // Spectra Precision
                    mostCurrent.gpsspectraprecisionField.reconnect(ba, dlgGosa);
                    break;

                case 24:  // Tersus
                    mostCurrent.gpstersusField.dispatchDisconnect(ba, dlgGosa);
                    break;

                case 25:  // u-blox
                    mostCurrent.gpsubloxField.connectDevice(ba, dlgGosa);
                    break;

                case 26:  // SinoGNSS
                    mostCurrent.gpssinognssField.logoutDialog(ba, dlgGosa);
                    break;

                case 27:  // Devecent
                    mostCurrent.gpsdevecentField.showDevecentDialog(ba, dlgGosa);
                    break;

                case 28:  // Unicore
                    mostCurrent.gpsunicoreField.showUnicoreDialog(ba, dlgGosa);
                    break;

                case 29:  // SatLab
                    mostCurrent.gpssatlabField.configureGps(ba, dlgGosa);
                    break;

                // A deviceType of 0, a negative value or one above 29 falls through silently, with
                // no error and no message beyond the toast.
                default:
                    break;
            }
        }

        boolean keepOpen = mostCurrent.mainField.keepOpen;

        return "";
    }

}
