package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstersus {
    private static gpstersus mostCurrent = new gpstersus();

	public static String _estatico_2(BA ba, clsdialog dialog) throws Exception {
        String antennaType;
        String rec = "";
        String nombrefichero = "";
        String nombrePto = "";
        int intervelo = 0;
        int subinvel = 0;
        String cmd = "";
        double inicio = 0;
        int duracion = 0;
        nombrefichero = mostCurrent.deviceRegistry.stationName + "_" + mostCurrent.routines.fileTag(ba, true);
        nombrePto = mostCurrent.deviceRegistry.stationName;
        // Put the receiver in idle and stop any running static recording first, so the new
        // configuration does not join a session already in progress.
        mostCurrent.routines.sendCommand(ba, "mode idle" + mostCurrent.textUtils.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "staticrecd off" + mostCurrent.textUtils.lineEnd, 1);
        dialog.showMessage("Parando Grabaciones anteriores...!!");
        dialog.setTitle("ESTATICO");
        dialog.addChoice(1, "Medición:", "Vertical(C.F.),Inclinada,Bastón", false, 0);
        dialog.addNumber(mostCurrent.deviceRegistry.antennaHeight, "Altura Antena ", 0.0d, 100.0d, 3);
        dialog.addNumber(mostCurrent.deviceRegistry.antennaOffset, "OffSet Antena:", 0.0d, 1.0d, 3);
        dialog.addNumber(mostCurrent.deviceRegistry.elevationMin, "Elevación mínima:", 5.0d, 90.0d, 0);
        dialog.addText(nombrefichero, "Nombre Fichero:", 0);
        dialog.addText(nombrePto, "Nombre Pto:", 0);
        dialog.addChoice(0, "Intervalo (seg.):", "1,2,5,10,15,30,60", false, 0);
        dialog.addNumber(15, "Duración: ", 0.0d, 0.0d, 0);
        dialog.addChoice(0, "Rinex V.:", "Ninguna,Rinex2.1,Rinex3.02,Rinex3.04", false, 0);
        // A result of 0 means the dialog was cancelled; nothing further is sent to the receiver.
        if (dialog.show() == 0) {
            dialog.showMessage("Operación Abortada...!!");
            return "";
        }
        int iAntena;
        if (Common.IsNumber(dialog.results[1])) {
            // The choice result is shifted down by one to give the antenna code 0 to 2 that is
            // sent in the command. Any other value sends no RTKANTENNA line but still passes
            // through into the command.
            iAntena = (int) (mostCurrent.textUtils.toDouble(ba, dialog.results[1]) - 1.0d);
        } else {
            iAntena = 0;
        }
        if (Common.IsNumber(dialog.results[2])) {
            mostCurrent.deviceRegistry.antennaHeight = mostCurrent.textUtils.toDouble(ba, dialog.results[2]);
        }
        if (Common.IsNumber(dialog.results[3])) {
            mostCurrent.deviceRegistry.antennaOffset = mostCurrent.textUtils.toDouble(ba, dialog.results[3]);
        }
        if (Common.IsNumber(dialog.results[4])) {
            mostCurrent.deviceRegistry.elevationMin = mostCurrent.textUtils.toDouble(ba, dialog.results[4]);
        }
        nombrefichero = dialog.results[5];
        nombrePto = dialog.results[6];
        // The interval is parsed from the text of the chosen entry, so picking "30" gives 30
        // seconds, not the list position 5.
        intervelo = (int) Double.parseDouble(dialog.valueTexts[7]);
        if (Common.IsNumber(dialog.results[8])) {
            duracion = (int) mostCurrent.textUtils.toDouble(ba, dialog.results[8]);
        } else {
            // A non-numeric duration falls back to 15, the same value the dialog shows by default.
            duracion = 15;
        }
        // Choice positions 1, 2, 3 and 4 map to 0, 2, 4 and 8; position 0 and anything else map to
        // 0.
        switch (dialog.choiceIndexes[7]) {
            case 1:
                subinvel = 0;
                break;
            case 2:
                subinvel = 2;
                break;
            case 3:
                subinvel = 4;
                break;
            case 4:
                subinvel = 8;
                break;
            default:
                subinvel = 0;
                break;
        }
        // Codes 0 and 1 both select L1PC; only code 2 selects ARP.
        if (iAntena == 0) {
            mostCurrent.routines.sendCommand(ba, "RTKANTENNA L1PC" + mostCurrent.textUtils.lineEnd, 1);
        } else if (iAntena == 1) {
            mostCurrent.routines.sendCommand(ba, "RTKANTENNA L1PC" + mostCurrent.textUtils.lineEnd, 1);
        } else if (iAntena == 2) {
            mostCurrent.routines.sendCommand(ba, "RTKANTENNA ARP" + mostCurrent.textUtils.lineEnd, 1);
        }
        // The file name is Base64-encoded because the command fields are separated by spaces, and
        // a space in the name would split it.
        antennaType = mostCurrent.converter.encodeBase64(ba, nombrefichero);
        // Field order: duration, interval, elevation mask, antenna height to 3 decimals, antenna
        // code, 1, subinvel, 0, encoded name.
        cmd = "staticrecd manual " + BA.NumberToString(duracion) + " " + BA.NumberToString(intervelo) + " " + BA.NumberToString(mostCurrent.deviceRegistry.elevationMin) + " " + mostCurrent.textUtils.formatNumber(ba, mostCurrent.deviceRegistry.antennaHeight, 3, 15) + " " + BA.NumberToString(iAntena) + " 1 " + BA.NumberToString(subinvel) + " 0 " + antennaType + mostCurrent.textUtils.lineEnd;
        rec = mostCurrent.routines.sendCommand(ba, cmd, 1);
        inicio = mostCurrent.routines.getTime(ba);
        // Keep polling the receiver for its confirmation, for at most 5 seconds
        while (mostCurrent.textUtils.indexOfText(ba, rec, "staticcfg OK") <= 0) {
            if (Common.Abs(mostCurrent.routines.getTime(ba) - inicio) > 5.0d) {
                break;
            }
            // An empty command only reads further receiver output for the confirmation.
            rec = mostCurrent.routines.sendCommand(ba, "", 1);
        }
        if (mostCurrent.textUtils.indexOfText(ba, rec, "staticcfg OK") > 0) {
            Common.Msgbox(BA.ObjectToCharSequence("Grabación Estática Iniciada..!"), BA.ObjectToCharSequence("Atención..."), ba);
        } else {
            // Without a confirmation, the recording is cancelled so the receiver is not left half
            // configured.
            mostCurrent.routines.cancelRecording(ba);
            Common.Msgbox(BA.ObjectToCharSequence("Ha sido Imposible Iniciar Grabación!"), BA.ObjectToCharSequence("Atención..."), ba);
        }
        return "";
    }
}
