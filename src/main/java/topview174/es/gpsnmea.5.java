package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsnmea {
	private static gpsnmea mostCurrent = new gpsnmea();

    /**
     * Shows the rover antenna dialog and writes the accepted values back into the shared registry;
     * the result is always an empty string.
     */
    public static String getAntennaSettings(BA ba, clsdialog dialog) throws Exception {
        dialog.setTitle("Tipo de Antena ROVER");

        dialog.addChoice(gpsnmea.mostCurrent.registry.antennaMode, "Medici\u00f3n:", "Vertical,Inclinada", false, 0);
        dialog.addNumber(gpsnmea.mostCurrent.registry.antennaHeight, "Altura Antena ", 0.0, 100.0, 3);
        dialog.addNumber(gpsnmea.mostCurrent.registry.antennaRadius, "Radio Antena:", 0.1, 1.0, 3);
        dialog.addNumber(gpsnmea.mostCurrent.registry.antennaOffset, "OffSet Antena:", 0.0, 1.0, 3);
        // An item count of zero leaves every stored antenna setting untouched.
        if (dialog.getItemCount() == 0)
            return "";
        // Dialog results are read from index 1 onward, in the order the fields were added: 1 is
        // the mode, 2 to 4 are height, radius and offset.
        gpsnmea.mostCurrent.registry.antennaMode = dialog.textValues[1];
        // A numeric field that fails the number check keeps its previous stored value instead of
        // being overwritten.
        if (Common.IsNumber(dialog.numbers[2]))
            gpsnmea.mostCurrent.registry.antennaHeight = gpsnmea.mostCurrent.fileStrings.getText(ba, dialog.numbers[2]);
        if (Common.IsNumber(dialog.numbers[3]))
            gpsnmea.mostCurrent.registry.antennaRadius = gpsnmea.mostCurrent.fileStrings.getText(ba, dialog.numbers[3]);
        if (Common.IsNumber(dialog.numbers[4]))
            gpsnmea.mostCurrent.registry.antennaOffset = gpsnmea.mostCurrent.fileStrings.getText(ba, dialog.numbers[4]);
        return "";
    }

    public static boolean connect(BA ba, clsdialog dialog) throws Exception {
        dialog.showMessage("Conectando...");

        boolean isConnected = false;
        double connectStartTime = gpsnmea.mostCurrent.rutinasHelper.getTime(ba);
        // Espera hasta 5 segundos a recibir una trama de posición reconocible
        while (Common.Abs(gpsnmea.mostCurrent.rutinasHelper.getTime(ba) - connectStartTime) <= 5.0) {
            dialog.setStatus("Conectando...");
            String nmeaLine = gpsnmea.mostCurrent.rutinasHelper.readLine(ba, "", 1);

            // findPos must be greater than zero, so a marker found only at position zero or below
            // does not count as a fix.
            if (gpsnmea.mostCurrent.fileStrings.findPos(ba, nmeaLine, "GGA") > 0
                || gpsnmea.mostCurrent.fileStrings.findPos(ba, nmeaLine, "GGQ") > 0
                || gpsnmea.mostCurrent.fileStrings.findPos(ba, nmeaLine, "NAVPOS") > 0
                || gpsnmea.mostCurrent.fileStrings.findPos(ba, nmeaLine, "BESTPOSA") > 0
                || gpsnmea.mostCurrent.fileStrings.findPos(ba, nmeaLine, "$PUBX,00,") > 0) {

                isConnected = true;
                // Records when the first recognised position message arrived.
                gpsnmea.mostCurrent.registry.lastFixTime = gpsnmea.mostCurrent.rutinasHelper.getTime(ba);
                break;
            }
        }

        dialog.setStatus("");

        if (isConnected) {
            dialog.showMessage("GPS NMEA Conectado...");
            return true;
        } else {
            dialog.setStatus("");
            Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible conectar con Gps NMEA!"), BA.ObjectToCharSequence(""), ba);

            return false;
        }
    }

}
