package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsemulador {
    private static gpsemulador mostCurrent = new gpsemulador();

    /**
     * Display a dialog to configure NMEA messages on the device.
     * Allows user to activate/deactivate various NMEA output messages.
     */
    public static String configureNmeaMessages(BA ba, clsdialog dialog) throws Exception {
        String response = "";
        String outputPort = "";
        
        int menuSelection = 99;
        double interval = 0.0;
        
        // Cancelling returns directly from inside the loop, so the dialog repeats after every
        // completed command until the user picks Cancel.
        while (menuSelection != 0) {  // 0 = Cancel
            // Display menu for NMEA message selection
            dialog.showTitle("Mensaje NMEA a Activar");
            // Menu items define messages to activate or deactivate
            dialog.showInputDialog("", "GGA: Lat,Lon,Alt,Hdop y Modo", 400);
            dialog.showInputDialog("", "GSV: Satélites Visados", 400);
            dialog.showInputDialog("", "RRE: Residual Error", 400);
            dialog.showInputDialog("", "ASH POS: Lat,Lon,Alt Hdop,Vdop,Modo", 400);
            dialog.showInputDialog("", "ASH UTM: X,Y,Z, Pdop y Modo", 400);
            dialog.showInputDialog("", "ASH SAT: Satélites Visados", 400);
            dialog.showInputDialog("", "DesActivar Todos los Mensajes", 400);
            
            menuSelection = dialog.getSelection();
            if (menuSelection == 0) {
                return "";  // User cancelled configuration dialog
            }
            
            // A port is chosen only for selections 1 to 7, the message-activating options.
            // Deactivate-all (8) needs no port.
            if (menuSelection < 8 && menuSelection > 0) {
                // Display menu to select output port for message
                dialog.showTitle("Puerto de Salida");
                dialog.showOptionDialog(1, "Puerto:", "A,B,C,D", false, 0);
                if (dialog.getSelection() == 0) {
                    return "";  // User cancelled
                }
                int outputPortSelection = dialog.inputValues[1];
                // The port is kept across passes of the loop, so the next activation reuses it
                // unless it is chosen again.
                outputPort = dialog.selectedValues[1];
            }
            
            // The previous interval is offered as the default, so repeated activations can keep
            // the same sending frequency.
            if (menuSelection < 8) {
                // Prompt for message interval
                interval = Double.parseDouble(
                    rutinas.promptForValue(ba, BA.NumberToString(interval), 2, "Intervalo:", "Frecuencia de envio")
                );
            }
            
            // The interval command is sent before the message command, so the period is set before
            // the message is switched on. It is skipped for deactivate-all.
            if (menuSelection != 8) {
                // Set message interval command
                String intervalCommand = "$PASHS,NME,PER," + 
                    s.formatNumber(ba, interval, 2, 15) + "\n";
                response = rutinas.sendNmeaCommand(ba, intervalCommand, 1);
                
                // The ACK check requires a match after the first character, so a reply that begins
                // with "ACK" counts as a failure here.
                if (s.indexOf(ba, response, "ACK") > 0) {
                    dialog.showMessage("Intervalo Activado...");
                } else {
                    Common.Msgbox(
                        BA.ObjectToCharSequence("¡Imposible Activar Intervalo!"), 
                        BA.ObjectToCharSequence(""), 
                        ba
                    );
                }
            }
            
            // Activate specific NMEA message based on user selection
            if (menuSelection == 2) {
                // The command is built from the chosen port letter and terminated with a newline
                // before sending.
                String command = "$PASHS,NME,GGA," + outputPort + ",ON\n";
                response = rutinas.sendNmeaCommand(ba, command, 1);
            } else if (menuSelection == 3) {
                String command = "$PASHS,NME,GSV," + outputPort + ",ON\n";
                response = rutinas.sendNmeaCommand(ba, command, 1);
            } else if (menuSelection == 4) {
                String command = "$PASHS,NME,RRE," + outputPort + ",ON\n";
                response = rutinas.sendNmeaCommand(ba, command, 1);
            } else if (menuSelection == 5) {
                String command = "$PASHS,NME,POS," + outputPort + ",ON\n";
                response = rutinas.sendNmeaCommand(ba, command, 1);
            } else if (menuSelection == 6) {
                String command = "$PASHS,NME,UTM," + outputPort + ",ON\n";
                response = rutinas.sendNmeaCommand(ba, command, 1);
            } else if (menuSelection == 7) {
                String command = "$PASHS,NME,SAT," + outputPort + ",ON\n";
                response = rutinas.sendNmeaCommand(ba, command, 1);
            } else if (menuSelection == 8) {
                // Deactivate all NMEA messages
                response = rutinas.sendNmeaCommand(ba, "$PASHS,NME,ALL,OFF\n", 1);
            }
            
            // Same position rule as the interval check. For selection 8 this judges only the
            // deactivate-all reply, because no interval command is sent for it.
            if (s.indexOf(ba, response, "ACK") > 0) {
                // Command was acknowledged
                if (menuSelection < 8) {
                    dialog.showMessage("Mensaje Activado...");
                } else {
                    dialog.showMessage("Mensajes DesActivados...");
                }
            } else {
                Common.Msgbox(
                    BA.ObjectToCharSequence("¡Imposible Activar Mensaje!"), 
                    BA.ObjectToCharSequence(""), 
                    ba
                );
            }
        }
        return "";
    }

}
