package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsashtech {
    private static gpsashtech mostCurrent = new gpsashtech();

    // Shows the sensor options dialog and sends the chosen settings to the receiver as $PASHS commands.
    public static String showSensorOptions(BA ba,clsdialog dialog) throws Exception {
        String r, m, post, msg="";
        rutinas u;
        int answerIndex;

        configureReceiver(ba);
        dialog.setTitle("Opciones del Sensor");
        dialog.addField(mostCurrent.registry.satelliteMask, "Mascara Satélites:", 0.0, 0.0, 0);
        dialog.addChoice(ambiguityId, "Ambiguedades:", "Muy Bajo 90%,Bajo 95%,Medio 99%,Alto 99.9%", false, 0);
        dialog.addChoice(fastCpdId, "¿Fast CPD?:", "Si,No", false, 0);
        dialog.addChoice(multipathId, "MultiPath:", "Nulo,Bajo,Medio,Alto,Severo", false, 0);
        answerIndex = dialog.showDialog();
        // A result of 0 means the dialog was dismissed, so nothing is stored and no command is
        // sent to the receiver.
        if(answerIndex == 0) {
            return "";
        }
        // The satellite mask is only replaced when the typed text is numeric. Otherwise the
        // previous registry value is kept and is still sent in the ELM command below.
        if(Common.IsNumber(dialog.answers[1])) {
            mostCurrent.registry.satelliteMask = mostCurrent.fileStrings.formatValue(ba, dialog.answers[1]);
        }
        // Selections are indexed in the order the fields were added: the mask field is 1 and the
        // three choices are 2, 3 and 4. Reordering the add calls means changing these indices as
        // well.
        ambiguityId = dialog.selections[2];
        fastCpdId = dialog.selections[3];
        multipathId = dialog.selections[4];
        if(answerIndex != 0) {
            u = mostCurrent.routines;
            u.open(ba);
            msg = "$PASHS,ELM,"+mostCurrent.fileStrings.truncate(ba, mostCurrent.registry.satelliteMask, 0, 10)+mostCurrent.fileStrings.commandEnd;
            r = mostCurrent.routines.exchange(ba, msg, 1);
            if(mostCurrent.fileStrings.findReply(ba, r, "ACK") > 0 ) {
                dialog.showMessage("Elevación Mínima Impuesta");
            }
            else {
                Common.Msgbox(BA.ObjectToCharSequence("\u00A1Imposible Imponer Elevación Mínima!"), BA.ObjectToCharSequence(""), ba);
            }
        }
        else {
            msg = "";
        }
        // Choice values start at 1, so 1 to 4 map to the four listed confidence levels in order.
        switch(ambiguityId) {
            case 1:
                msg = "$PASHS,CPD,AFP,90.0" + mostCurrent.fileStrings.commandEnd;
                break;
            case 2:
                msg = "$PASHS,CPD,AFP,95.0" + mostCurrent.fileStrings.commandEnd;
                break;
            case 3:
                msg = "$PASHS,CPD,AFP,99.0" + mostCurrent.fileStrings.commandEnd;
                break;
            case 4:
                msg = "$PASHS,CPD,AFP,99.9" + mostCurrent.fileStrings.commandEnd;
                break;
        }
        r = mostCurrent.routines.exchange(ba, msg, 1);
        if(mostCurrent.fileStrings.findReply(ba, r, "ACK") > 0 ) {
            dialog.showMessage("Imp. Nivel Amb. a " + dialog.values[5]);
        }
        else {
            Common.Msgbox(BA.ObjectToCharSequence("Imposible Imponer Nivel de Amb. a " + dialog.values[5]), BA.ObjectToCharSequence(""), ba);
        }
        // Choice 1 ("Si") turns fast CPD on and choice 2 ("No") turns it off. Any other value
        // sends no command.
        switch(fastCpdId) {
            case 1:
                msg = "$PASHS,CPD,FST,ON" + mostCurrent.fileStrings.commandEnd;
                r = mostCurrent.routines.exchange(ba, msg, 1);
                if(mostCurrent.fileStrings.findReply(ba, r, "ACK") > 0 ) {
                    dialog.showMessage("Activando Fast CPD Mode");
                }
                else {
                    Common.Msgbox(BA.ObjectToCharSequence("\u00A1Imposible Activar Fast CPD Mode!"), BA.ObjectToCharSequence(""), ba);
                }

                break;
            case 2:
                msg = "$PASHS,CPD,FST,OFF" + mostCurrent.fileStrings.commandEnd;
                r = mostCurrent.routines.exchange(ba, msg, 1);
                if(mostCurrent.fileStrings.findReply(ba, r, "ACK") > 0 ) {
                    dialog.showMessage("DesActivando Fast CPD Mode");
                }
                else {
                    Common.Msgbox(BA.ObjectToCharSequence("\u00A1Imposible DesActivar Fast CPD Mode!"), BA.ObjectToCharSequence(""), ba);
                }
                break;
        }
        u = mostCurrent.routines;
        // Converts the 1-based multipath choice to the receiver's 0-based level, so "Nulo" (1)
        // becomes 0 and "Severo" (5) becomes 4.
        m = mostCurrent.fileStrings.truncate(ba, multipathId-1, 0, 5);
        post = mostCurrent.fileStrings.commandEnd;
        m = "$PASHS,CPD,MTP,"+m+post;
        r = mostCurrent.routines.exchange(ba, m, 1);
        // The MTP acknowledgement is looked up, but no message is shown for either outcome.
        mostCurrent.fileStrings.findReply(ba, r, "ACK");
        return "";
    }

}
