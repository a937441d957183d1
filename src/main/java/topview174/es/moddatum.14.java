package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Registers a new datum from dialog input; each pass of the loop either shows the form again or
 * saves what was entered.
 */
public class moddatum {
	private static moddatum mostCurrent = new moddatum();
	
	// Asks for a new datum until a name not yet in use is entered, then stores and activates it.
	public static String addDatum (BA ba, clsdialog dialog) throws Exception
    {
        BA.NumberToString(0);
        String name = "";
        do
        {
            // The form is shown again while indexOfName returns zero or less for the current name;
            // a result above zero means the name was accepted and is saved below.
            if (mostCurrent.fileStrings.indexOfName(ba, name) <= 0)
            {
                dialog.addHeader("Entre los Datos para DATUM");
                dialog.addTextField(name, "Nombre ", 20);
                dialog.addNumberField(0.0, "SemiEje Mayor:", 290.0, 300.0, 3);
                dialog.addNumberField(0.0, "Aplanamiento:", 290.0, 300.0, 3);
                dialog.addNumberField(0.0, "Despl.X:", 0.0, 0.0, 3);
                dialog.addNumberField(0.0, "Despl.Y:", 0.0, 0.0, 3);
                dialog.addNumberField(0.0, "Despl.Z:", 0.0, 0.0, 3);
                dialog.addNumberField(0.0, "Giro.X:", 0.0, 0.0, 3);
                dialog.addNumberField(0.0, "Giro.Y:", 0.0, 0.0, 3);
                dialog.addNumberField(0.0, "Giro.Z:", 0.0, 0.0, 3);
                dialog.addNumberField(0.0, "Escala:", 0.0, 0.0, 3);
                if (dialog.gpsSokkiaDialog() != 0)
                {
                    // Field 0 is the header, so the name entered is at index 1 and the numeric
                    // fields follow at 2 through 10 in the order they were added.
                    name = dialog.inputs[1];
                    // A name already present in datums is cleared so the next pass asks again,
                    // which stops Put below from replacing an existing datum.
                    if (mostCurrent.database.datums.ContainsKey(name) == true)
                    {
                        mostCurrent.routines.refresh(ba);
                        dialog.showMessage("El Nombre del DATUM existe.", name);
                        name = "";
                    }
                } else
                {
                    // A zero result from gpsSokkiaDialog ends the method without storing anything.
                    return "";
                }
            } else
            {
                String datumName = dialog.inputs[1];
                double semiMajorAxis;
                // Any field that is not a number is stored as 0.0 instead of throwing from
                // parseDouble; a blank Escala, for example, gives a scale of 0.0.
                if (Common.IsNumber(dialog.inputs[2]))
                {
                    semiMajorAxis = Double.parseDouble(dialog.inputs[2]);
                } else
                {
                    semiMajorAxis = 0.0;
                }
                double flattening;
                double shiftX;
                double shiftY;
                double shiftZ;
                double rotationX;
                double rotationY;
                double rotationZ;
                double scale;
                if (Common.IsNumber(dialog.inputs[3]))
                {
                    flattening = Double.parseDouble(dialog.inputs[3]);
                } else
                {
                    flattening = 0.0;
                }
                if (Common.IsNumber(dialog.inputs[4]))
                {
                    shiftX = Double.parseDouble(dialog.inputs[4]);
                } else
                {
                    shiftX = 0.0;
                }
                if (Common.IsNumber(dialog.inputs[5]))
                {
                    shiftY = Double.parseDouble(dialog.inputs[5]);
                } else
                {
                    shiftY = 0.0;
                }
                if (Common.IsNumber(dialog.inputs[6]))
                {
                    shiftZ = Double.parseDouble(dialog.inputs[6]);
                } else
                {
                    shiftZ = 0.0;
                }
                if (Common.IsNumber(dialog.inputs[7]))
                {
                    rotationX = Double.parseDouble(dialog.inputs[7]);
                } else
                {
                    rotationX = 0.0;
                }
                if (Common.IsNumber(dialog.inputs[8]))
                {
                    rotationY = Double.parseDouble(dialog.inputs[8]);
                } else
                {
                    rotationY = 0.0;
                }
                if (Common.IsNumber(dialog.inputs[9]))
                {
                    rotationZ = Double.parseDouble(dialog.inputs[9]);
                } else
                {
                    rotationZ = 0.0;
                }
                if (Common.IsNumber(dialog.inputs[10]))
                {
                    scale = Double.parseDouble(dialog.inputs[10]);
                } else
                {
                    scale = 0.0;
                }
                db._regdatum datum = new db._regdatum();
                datum.Nm = datumName;
                datum.SemiEje_Mayor = semiMajorAxis;
                datum.Aplanamiento = flattening;
                datum.Despl_X = shiftX;
                datum.Despl_Y = shiftY;
                datum.Despl_Z = shiftZ;
                datum.Giro_X = rotationX;
                datum.Giro_Y = rotationY;
                datum.Giro_Z = rotationZ;
                datum.Escala = scale;
                // The datum is keyed by its name, so the same string becomes the current datum and
                // is passed to _activar_datum.
                mostCurrent.database.datums.Put(datum.Nm, datum);
                datumAdded = true;
                // currentDatum is set before _activar_datum and before the message, which reads it
                // back for its text.
                mostCurrent.deviceRegistry.currentDatum = datumName;
                _activar_datum(ba, mostCurrent.deviceRegistry.currentDatum);
                dialog.showMessage((new StringBuilder()).append("DATUM Elegido....").append(mostCurrent.fileStrings.selectedLabel).append(mostCurrent.deviceRegistry.currentDatum).toString(), "");
                return "";
            }
        } while (true);
    }
}
