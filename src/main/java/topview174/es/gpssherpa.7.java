package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssherpa
{
    private static gpssherpa mostCurrent = new gpssherpa();

    public static String correctionFormat = "";

    /** Receiver configuration wizard. */
    public static String configureReceiver2(BA ba, clsdialog dialog) throws Exception {
        ini.configuring = 1;
        if (!isReceiverReady(ba, dialog)) {
            return "";
        }

        // Each command is polled until the receiver answers "<OK" or the timeout (seconds) expires.
        String newStatus = rutinas.exchange(ba, "$INITR" + s.terminator, 0);
        double startTime = rutinas.elapsed(ba);
        while (s.indexOfMarker(ba, newStatus, "<OK") != 1) {
            if (Common.Abs(rutinas.elapsed(ba) - startTime) > 5.0) {
                break;
            }
            dialog.showMessage("Configurando Sensor. Espere...");
            newStatus = rutinas.exchange(ba, "", 1);
        }
        // Gives the receiver a 1.5 second pause after INITR before the stop call.
        rutinas.pause(ba, 1500L);

        stopGps(ba);
        // Set again after stopGps because the call comes between the two assignments.
        ini.configuring = 1;
        newStatus = rutinas.exchange(ba, "UNLOGALL COM2" + s.terminator, 0);
        startTime = rutinas.elapsed(ba);
        while (s.indexOfMarker(ba, newStatus, "<OK") != 1) {
            if (Common.Abs(rutinas.elapsed(ba) - startTime) > 2.0) {
                break;
            }
            dialog.showMessage("Configurando Sensor. Espere...");
            newStatus = rutinas.exchange(ba, "", 1);
        }

        newStatus = rutinas.exchange(ba, "RTKSOURCE AUTO" + s.terminator, 0);
        startTime = rutinas.elapsed(ba);
        while (s.indexOfMarker(ba, newStatus, "<OK") != 1) {
            if (Common.Abs(rutinas.elapsed(ba) - startTime) > 2.0) {
                break;
            }
            dialog.showMessage("Configurando Sensor. Espere...");
            newStatus = rutinas.exchange(ba, "", 1);
        }

        newStatus = rutinas.exchange(ba, "FIX NONE" + s.terminator, 0);
        startTime = rutinas.elapsed(ba);
        while (s.indexOfMarker(ba, newStatus, "<OK") != 1) {
            if (Common.Abs(rutinas.elapsed(ba) - startTime) > 2.0) {
                break;
            }
            dialog.showMessage("Configurando Sensor. Espere...");
            newStatus = rutinas.exchange(ba, "", 1);
        }

        // This first save covers the base settings; the second save at the end covers elevation,
        // rover and link settings made after the dialogs.
        newStatus = rutinas.exchange(ba, "SAVECONFIG" + s.terminator, 0);
        startTime = rutinas.elapsed(ba);
        while (s.indexOfMarker(ba, newStatus, "<OK") != 1) {
            if (Common.Abs(rutinas.elapsed(ba) - startTime) > 2.0) {
                break;
            }
            dialog.showMessage("Configurando Sensor. Espere...");
            newStatus = rutinas.exchange(ba, "", 1);
        }
        // The antenna dialog opens only after the port is reset.
        rutinas.resetPort(ba);

        dialog.showTitle("Tipo de Antena");
        dialog.showChoice(ini.antennaType, "Medici\u00f3n:", "Vertical,Inclinada", false, 0);
        dialog.showNumber(ini.antennaHeight, "Altura Antena ", 0.0, 0.0, 3);
        dialog.showNumber(ini.antennaRadius, "Radio Antena:", 0.0, 0.0, 3);
        dialog.showNumber(ini.antennaOffset, "OffSet Antena:", 0.0, 0.0, 3);
        dialog.showNumber(ini.minElevation, "Elevaci\u00f3n m\u00ednima:", 0.0, 0.0, 0);
        dialog.showChoice(rutinas._pos_lista(ba, BA.NumberToString(ini.frequency), "1,2,5,10,20"),
                "Frecuencia(Hz)", "1,2,5,10,20", false, 0);

        // Fields that are not numeric keep their previous ini values. Frequency is parsed without
        // that check, so a non-numeric entry throws.
        if (dialog.getResult() != 0) {
            if (Common.IsNumber(dialog.inputs[1])) {
                ini.antennaType = (int) s.parseValue(ba, dialog.inputs[1]);
            }
            if (Common.IsNumber(dialog.inputs[2])) {
                ini.antennaHeight = s.parseValue(ba, dialog.inputs[2]);
            }
            if (Common.IsNumber(dialog.inputs[3])) {
                ini.antennaRadius = s.parseValue(ba, dialog.inputs[3]);
            }
            if (Common.IsNumber(dialog.inputs[4])) {
                ini.antennaOffset = s.parseValue(ba, dialog.inputs[4]);
            }
            if (Common.IsNumber(dialog.inputs[5])) {
                ini.minElevation = s.parseValue(ba, dialog.inputs[5]);
            }
            // entries[6] holds the chosen list text, not its index; choosing "10" stores 10.
            ini.frequency = (int) Double.parseDouble(dialog.entries[6]);
        }

        // Elevation is sent even when the dialog was cancelled, so the current ini.minElevation is
        // used.
        String elevation = s.cutText(ba, ini.minElevation, 0, 10);
        newStatus = rutinas.exchange(ba, "ECUTOFF " + elevation + s.terminator, 0);
        startTime = rutinas.elapsed(ba);
        while (s.indexOfMarker(ba, newStatus, "<OK") != 1) {
            if (Common.Abs(rutinas.elapsed(ba) - startTime) > 2.0) {
                break;
            }
            dialog.showMessage("Configurando Sensor. Espere...");
            newStatus = rutinas.exchange(ba, "", 1);
        }

        // Same text as elevation above; both commands receive the same cutoff.
        String roverElevation = s.cutText(ba, ini.minElevation, 0, 10);
        newStatus = rutinas.exchange(ba, "$SETROVER " + roverElevation + s.terminator, 0);
        startTime = rutinas.elapsed(ba);
        while (s.indexOfMarker(ba, newStatus, "<OK") != 1) {
            if (Common.Abs(rutinas.elapsed(ba) - startTime) > 2.0) {
                break;
            }
            dialog.showMessage("Configurando Sensor. Espere...");
            newStatus = rutinas.exchange(ba, "", 1);
        }

        dialog.showTitle("Enlace RTK");
        dialog.showChoice(ini._enlace_rtk, "Enlace:", "Radio,GSM(Ntrip),Ntrip_Colector", false, 0);
        dialog.showChoice(ini.correctionFormatIndex, "Fomato:", "CMR,RTCA,RTCM,RTCMV3", false, 0);
        // Only a result of exactly 1 is accepted here, whereas the antenna dialog accepts any
        // non-zero result.
        if (dialog.getResult() == 1) {
            ini._enlace_rtk = dialog.choices[1];
            ini.correctionFormatIndex = dialog.choices[2];
            // Keeps the selected format name, such as "RTCMV3", for later use outside this method.
            correctionFormat = dialog.entries[2];
        }

        newStatus = rutinas.exchange(ba, "RTKSOURCE COM2 ANY" + s.terminator, 0);
        startTime = rutinas.elapsed(ba);
        while (s.indexOfMarker(ba, newStatus, "<OK") != 1) {
            if (Common.Abs(rutinas.elapsed(ba) - startTime) > 2.0) {
                break;
            }
            dialog.showMessage("Configurando Sensor. Espere...");
            newStatus = rutinas.exchange(ba, "", 1);
        }

        newStatus = rutinas.exchange(ba, "undulation user 0.0" + s.terminator, 0);
        startTime = rutinas.elapsed(ba);
        while (s.indexOfMarker(ba, newStatus, "<OK") != 1) {
            if (Common.Abs(rutinas.elapsed(ba) - startTime) > 2.0) {
                break;
            }
            dialog.showMessage("Configurando Sensor. Espere...");
            newStatus = rutinas.exchange(ba, "", 1);
        }
        dialog.showMessage("");

        // Link values 1 to 3 follow the order of the "Radio,GSM(Ntrip),Ntrip_Colector" choice
        // list, and each one selects SETSOURCE 0, 1 or 2. Any other value skips source selection
        // and the NTRIP setup.
        if (ini._enlace_rtk == 1) {
            newStatus = rutinas.exchange(ba, "$SETSOURCE 0" + s.terminator, 0);
            startTime = rutinas.elapsed(ba);
            // These SETSOURCE waits accept "OK" anywhere after the first character, while the
            // earlier command waits require "<OK" exactly at position 1.
            while (s.indexOfMarker(ba, newStatus, "OK") <= 0
                    && !(Common.Abs(startTime - rutinas.elapsed(ba)) > 10.0)) {
                dialog.showMessage("Activando Radio. Espere...");
                newStatus = rutinas.exchange(ba, "", 1);
            }
            dialog.showMessage("");
        } else if (ini._enlace_rtk == 2) {
            newStatus = rutinas.exchange(ba, "$SETSOURCE 1" + s.terminator, 0);
            startTime = rutinas.elapsed(ba);
            while (true) {
                if (s.indexOfMarker(ba, newStatus, "OK") > 0) {
                    break;
                }
                if (Common.Abs(startTime - rutinas.elapsed(ba)) > 10.0) {
                    break;
                }
                dialog.showMessage("Activando GSM. Espere...");
                newStatus = rutinas.exchange(ba, "", 1);
                // An ERROR reply disconnects and shows the reply but does not leave the loop; the
                // loop ends only on an OK reply or the ten-second timeout.
                if (s.indexOfMarker(ba, newStatus, "ERROR") > 0) {
                    rutinas.disconnect(ba);
                    Common.Msgbox(BA.ObjectToCharSequence(newStatus), BA.ObjectToCharSequence("Atenci\u00f3n..."), ba);
                }
            }
            dialog.showMessage("");
            // NTRIP setup starts after the OK reply or after the timeout.
            _conexion_ntrip_interna(ba, dialog);
        } else if (ini._enlace_rtk == 3) {
            // Unlike the other branches, startTime is not reset here, so this wait is measured
            // from the undulation command and may be shorter than ten seconds.
            newStatus = rutinas.exchange(ba, "$SETSOURCE 2" + s.terminator, 0);
            // The timeout still counts from the start of the undulation command.
            while (true) {
                if (s.indexOfMarker(ba, newStatus, "OK") > 0) {
                    break;
                }
                if (Common.Abs(startTime - rutinas.elapsed(ba)) > 10.0) {
                    break;
                }
                dialog.showMessage("Activando Ntrip Colector. Espere...");
                newStatus = rutinas.exchange(ba, "", 1);
                if (s.indexOfMarker(ba, newStatus, "ERROR") > 0) {
                    rutinas.disconnect(ba);
                }
            }
            dialog.showMessage("");
            _conexion_ntrip_movil(ba, dialog);
        }

        newStatus = rutinas.exchange(ba, "SAVECONFIG" + s.terminator, 0);
        startTime = rutinas.elapsed(ba);
        while (s.indexOfMarker(ba, newStatus, "<OK") != 1) {
            if (Common.Abs(rutinas.elapsed(ba) - startTime) > 2.0) {
                break;
            }
            dialog.showMessage("Configurando Sensor. Espere...");
            newStatus = rutinas.exchange(ba, "", 1);
        }
        dialog.showMessage("");
        return "";
    }
}
