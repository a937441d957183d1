package topview174.es;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;

public class formtomalong extends Activity implements B4AActivity{
	public static formtomalong mostCurrent;
	BA activityBA;

	/**
	 * Edits the pole label and, in mode 4, the sensor type through a repeating dialog. It always
	 * returns an empty string.
	 */
	public static String _picture_jalon_et_click() throws Exception {
        int _necla = 0;
        // the dialog is shown again until a key ends it: 0 returns, 1 leaves the loop
        while ((_necla!=99)) {
            // The fields are cleared and rebuilt on each pass, so the form reflects values saved
            // in the previous pass.
            mostCurrent._dialog._reset ("");
            mostCurrent._dialog._addnumberfield (mostCurrent._emulatorgps.JalonLabel ,"Jalón ",(double) (0),(double) (100),(int) (3));
            mostCurrent._dialog._addheader ("","Parámetros E.T.",(int) (450));
            if ((mostCurrent._emulatorgps.Mode ==4)) { 
                // The choice is passed SensorType + 1, so sensor type 0 shows as the first entry.
                mostCurrent._dialog._addchoice ((int) (mostCurrent._emulatorgps.SensorType +1),"Sensor Tipo:","Ninguno,Interno Inclinómetro,Interno Incl&Direcc,Externo Inclinómetro,Externo Incl&Direcc,Android Inclinómetro,Android Incl&Direcc",anywheresoftware.b4a.keywords.Common.False,(int) (0));
                // The adjust header appears only for a sensor type already saved as 3 or more, so
                // a new choice shows up on the next pass.
                if ((mostCurrent._emulatorgps.SensorType >=3)) { 
                    mostCurrent._dialog._addheader ("","Ajustar Posición",(int) (400));
                    };
                };
            _necla = mostCurrent._dialog._show ();
            // Key 0 leaves before anything is stored, which discards this pass's edits.
            if ((_necla==0)) { 
                if (true) return "";};
            // Any key other than 0 stores the label. A non-numeric answer leaves the old label
            // unchanged.
            if ((anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._dialog._answers [(int) (1)]))) { 
                mostCurrent._emulatorgps.JalonLabel  = mostCurrent._filestrings.BuildLabelRev (mostCurrent.activityBA,mostCurrent._dialog._answers [(int) (1)]);
                };
            // Key 2 acts only while main is enabled, and its action depends on the mode.
            if ((_necla==2) && (mostCurrent._emulatorgps.Mode ==2) && (mostCurrent._main.enabled )) { 
                mostCurrent._interno._ver_parametros_et (mostCurrent.activityBA,mostCurrent._dialog);
                }
            else if ((_necla==2) && (mostCurrent._emulatorgps.Mode ==4) && (mostCurrent._main.enabled )) { 
                mostCurrent._robconnector.connectToDevice (mostCurrent.activityBA,mostCurrent._dialog);
                };
            if ((mostCurrent._emulatorgps.Mode ==4)) { 
                // This undoes the +1 offset, so choice 1 gives sensor type 0, which disables the
                // emulator.
                mostCurrent._emulatorgps.SensorType  = (int) (mostCurrent._dialog._values [(int) (3)]-1);
                if ((mostCurrent._emulatorgps.SensorType ==0)) { 
                    mostCurrent._emulatorgps.Enabled  = anywheresoftware.b4a.keywords.Common.False;
                    }
                else {
                    mostCurrent._emulatorgps.Enabled  = anywheresoftware.b4a.keywords.Common.True;
                    };
                // Type 0 matches no branch, so key 4 then adjusts nothing.
                if ((_necla==4)) { 
                    // the position adjustment depends on the chosen sensor type
                    if ((mostCurrent._emulatorgps.SensorType ==1)) { 
                        mostCurrent._routines._ajustar_posicion_seninternos (mostCurrent.activityBA,mostCurrent._dialog);
                        }
                    else if((mostCurrent._emulatorgps.SensorType ==2)) { 
                        mostCurrent._routines._ajustar_posicion_seninternos (mostCurrent.activityBA,mostCurrent._dialog);
                        }
                    else if((mostCurrent._emulatorgps.SensorType ==3)) { 
                        mostCurrent._routines._ajustar_posicion_senexternos (mostCurrent.activityBA,mostCurrent._dialog);
                        }
                    else if((mostCurrent._emulatorgps.SensorType ==4)) { 
                        mostCurrent._routines._ajustar_posicion_senexternos (mostCurrent.activityBA,mostCurrent._dialog);
                        }
                    else if((mostCurrent._emulatorgps.SensorType ==5)) { 
                        mostCurrent._routines._ajustar_posicion_senandroid (mostCurrent.activityBA,mostCurrent._dialog);
                        }
                    else if((mostCurrent._emulatorgps.SensorType ==6)) { 
                        mostCurrent._routines._ajustar_posicion_senandroid (mostCurrent.activityBA,mostCurrent._dialog);
                        };
                    };
                };
            // Keys other than 0 and 1 show the dialog again.
            if ((_necla==1)) { 
                if (true) break;};
            }
;
        return "";
    }
}
