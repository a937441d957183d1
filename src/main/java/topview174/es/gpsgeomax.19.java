package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeomax {
    private static gpsgeomax mostCurrent = new gpsgeomax();
    public static String _postp_npto = "";

    /**
     * Shows the static-mode recording menu until the dialog returns 99 or is cancelled (0); always
     * returns an empty string.
     */
    public static String runRecordingDialog(BA ba, clsdialog ddlgVeteranoDialogwrapper) throws Exception {
        // A stop command goes out before the menu so the receiver starts from a known state.
        sendStopCommand(ba);
        String info = "";
        int choice = 0;
        while (choice != 99) {
            ddlgVeteranoDialogwrapper._settitle("Modo ESTATICO");
            ddlgVeteranoDialogwrapper._addbutton("", "ACTIVAR Grabación", 400);
            ddlgVeteranoDialogwrapper._addbutton("", "PARAR Grabación", 400);
            choice = ddlgVeteranoDialogwrapper._show();
            if (choice == 0) return "";
            if (choice == 1) {
                ddlgVeteranoDialogwrapper._settitle("Modo ESTATICO");
                ddlgVeteranoDialogwrapper._addchoice(5, "Intervalo(seg.):", "1,2,3,4,5,6,10,12,15,20,30,60", false, 0);
                // The file and point fields are prefilled from the previous accepted entry; info
                // survives between loop passes and _postp_npto is static.
                ddlgVeteranoDialogwrapper._addtextfield(info, "Fichero:", 4);
                ddlgVeteranoDialogwrapper._addtextfield(_postp_npto, "Punto:", 20);
                ddlgVeteranoDialogwrapper._addnumberfield(mostCurrent.registry.antennaId, "H. Antena", 0.0d, 0.0d, 0);
                choice = ddlgVeteranoDialogwrapper._show();
                if (choice == 1) {
                    int interval = ddlgVeteranoDialogwrapper._intresults[1];
                    info = ddlgVeteranoDialogwrapper._strresults[2];
                    _postp_npto = ddlgVeteranoDialogwrapper._strresults[3];
                    // The antenna height is kept only when the typed text is numeric; otherwise
                    // the earlier value stays.
                    if (Common.IsNumber(ddlgVeteranoDialogwrapper._strresults[4])) {
                        mostCurrent.registry.antennaId = mostCurrent.fileStrings.fetchValue(ba, ddlgVeteranoDialogwrapper._strresults[4]);
                    }
                    // Any recording in progress is stopped before RTK is reset and the new LOG
                    // command is sent.
                    stopRecording(ba, ddlgVeteranoDialogwrapper);
                    String command = readField(ba, 3);
                    String reply = mostCurrent.routines.exchange(ba, command, 1);
                    if (mostCurrent.fileStrings.indexOfAck(ba, reply, "ACK,RTK,0") > 0) {
                        ddlgVeteranoDialogwrapper._showmessage("Restableciendo Modo Autónomo");
                    }
                    // Sets waitState to -50, then loops until updateNavigation brings it to 0;
                    // nothing else ends this loop, so it blocks until a position arrives.
                    for (mostCurrent.registry.waitState = -50; mostCurrent.registry.waitState != 0; ) {
                        ddlgVeteranoDialogwrapper._setstatus("Esperando Posción...");
                        updateNavigation(ba, ddlgVeteranoDialogwrapper);
                    }
                    ddlgVeteranoDialogwrapper._setstatus("Espere...");
                    // The chosen interval index is offset by 3 before slicing, so index 0 reads
                    // from position 3.
                    String strLatitude = mostCurrent.fileStrings.readSlice(ba, interval + 3, 0, 5);
                    String msg = "PLEIS,LOG," + strLatitude + ",0,0,0,0," + info + ",0," + mostCurrent.fileStrings.readSlice(ba, mostCurrent.registry.antennaId, 3, 15) + ",0";
                    // The checksum covers only the text between '$' and '*', so msg is built
                    // without either delimiter.
                    String sen119 = checksum(ba, msg);
                    String point = "$" + msg + "*" + sen119 + mostCurrent.fileStrings.lineEnd;
                    reply = mostCurrent.routines.exchange(ba, point, 1);
                    if (mostCurrent.fileStrings.indexOfAck(ba, reply, "ACK,LOG,0") > 0) {
                        ddlgVeteranoDialogwrapper._showmessage("Grabando Observaciones...");
                    }
                    ddlgVeteranoDialogwrapper._setstatus("");
                    // This command carries a fixed checksum, so its text must not change unless
                    // the checksum is updated too.
                    mostCurrent.routines.exchange(ba, "$PLEIS,POQ,0*3D" + mostCurrent.fileStrings.lineEnd, 1);
                    sen119 = checksum(ba, "PLEIS,POB");
                    String str582 = mostCurrent.routines.exchange(ba, "$PLEIS,POB*" + sen119 + mostCurrent.fileStrings.lineEnd, 1);
                    if (mostCurrent.fileStrings.indexOfAck(ba, str582, "ACK,POB,0") > 0) {
                        ddlgVeteranoDialogwrapper._showmessage("Activando POB...");
                    }
                    Common.Msgbox(BA.ObjectToCharSequence("Grabación Activada..."), BA.ObjectToCharSequence(""), ba);
                }
            } else if (choice == 2) {
                stopRecording(ba, ddlgVeteranoDialogwrapper);
                Common.Msgbox(BA.ObjectToCharSequence("Grabación Parada..."), BA.ObjectToCharSequence(""), ba);
            }
        }
        return "";
    }
}
