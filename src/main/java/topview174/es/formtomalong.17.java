package topview174.es;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class formtomalong extends Activity implements B4AActivity {
    public static formtomalong mostCurrent;
    BA activityBA;

    /**
     * Edits the antenna and sensor settings held in ini through a modal dialog and always returns
     * an empty string.
     */
    public static String _picture_jalon_gps_click() throws Exception {
        int i = 0;
        // The dialog is shown again until it is closed (1) or cancelled (0).
        while (i != 99) {
            mostCurrent._dialogo._newdialog("");
            mostCurrent._dialogo._addnumber(ini._alturaantena, "Altura Antena ", 0.0, 100.0, 3);
            mostCurrent._dialogo._addoptions(ini._medicion, "Medici\u00f3n:", "Vertical,Inclinada", false, 0);
            mostCurrent._dialogo._addnumber(ini._radioantena, "Radio Antena:", 0.1, 1.0, 3);
            mostCurrent._dialogo._addnumber(ini._offsetantena, "OffSet Antena:", 0.0, 1.0, 3);
            // The dialog list is one-based while ini._sensortipo is zero-based, so "Ninguno" (0)
            // is shown as option 1.
            mostCurrent._dialogo._addoptions(ini._sensortipo + 1, "Sensor Tipo:",
                    "Ninguno,Interno Inclin\u00f3metro,Interno Incl&Direcc,Externo Inclin\u00f3metro,Externo Incl&Direcc,Android Inclin\u00f3metro,Android Incl&Direcc",
                    true, 0);
            if (ini._sensortipo >= 3) {
                mostCurrent._dialogo._addbutton("", "Ajustar Posici\u00f3n", 400);
            }
            i = mostCurrent._dialogo._show();
            if (i == 0) {
                return "";
            }
            // Answer indices follow the order the fields were added, 1 to 5; a non-numeric entry
            // keeps the previous value.
            if (Common.IsNumber(mostCurrent._dialogo._respuestas[1])) {
                ini._alturaantena = s._tonumber(mostCurrent.activityBA, mostCurrent._dialogo._respuestas[1]);
            }
            // Options are stored as the selected index without a numeric check.
            ini._medicion = mostCurrent._dialogo._seleccion[2];
            if (Common.IsNumber(mostCurrent._dialogo._respuestas[3])) {
                ini._radioantena = s._tonumber(mostCurrent.activityBA, mostCurrent._dialogo._respuestas[3]);
            }
            if (Common.IsNumber(mostCurrent._dialogo._respuestas[4])) {
                ini._offsetantena = s._tonumber(mostCurrent.activityBA, mostCurrent._dialogo._respuestas[4]);
            }
            // Undo the +1 shift, so option 1 ("Ninguno") becomes 0 and option 7 becomes 6.
            ini._sensortipo = mostCurrent._dialogo._seleccion[5] - 1;
            // Only "Ninguno" turns the sensor off; every other type marks it active.
            if (ini._sensortipo == 0) {
                ini._sensoractivo = false;
            } else {
                ini._sensoractivo = true;
            }
            // Button 6 is "Ajustar Posición": adjust with the routine for the chosen sensor.
            if (i == 6) {
                if (ini._sensortipo == 1 || ini._sensortipo == 2) {
                    rutinas._ajustar_posicion_seninternos(mostCurrent.activityBA, mostCurrent._dialogo);
                } else if (ini._sensortipo == 3 || ini._sensortipo == 4) {
                    rutinas._ajustar_posicion_senexternos(mostCurrent.activityBA, mostCurrent._dialogo);
                } else if (ini._sensortipo == 5 || ini._sensortipo == 6) {
                    rutinas._ajustar_posicion_senandroid(mostCurrent.activityBA, mostCurrent._dialogo);
                }
            }
            // After an adjustment (6), the loop rebuilds the dialog with the updated values.
            if (i == 1) {
                break;
            }
        }
        return "";
    }
}
