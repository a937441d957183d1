package topview174.es;

import anywheresoftware.b4a.BA;

public class modexplon {
	private static modexplon mostCurrent = new modexplon();
    
    public static String exportProfiles(BA ba,clsdialog _dialog) throws Exception{
        String stringAux;
        profileIndex = 0;
        line = "*LNG";
        // The "*LNG" header is written once, before any profile lines.
        modexplon.writer.Write(line+modexplon.mostCurrent.fileStrings.lineEnd);
        while (profileIndex <= modexplon.mostCurrent.database.profiles.getSize()-1){
            // Sets the shared currentProfile as a side effect, so it holds the last profile after
            // export.
            modexplon.mostCurrent.database.currentProfile = ((db._regperfil)(modexplon.mostCurrent.database.profiles.Get(profileIndex)));
            // A single-space Cod gets a fixed 20-character "C" field instead of a numeric one.
            if (modexplon.mostCurrent.database.currentProfile.Cod.equals(" ")){
                stringAux = "C                   ";
            }
            else {
                // Pads Cod to a 20-character field: numeric value of the trimmed Cod plus the
                // parsed leading blanks. A Cod that is not numeric makes parseDouble throw,
                // aborting the export.
                stringAux = BA.NumberToString(Double.parseDouble(modexplon.mostCurrent.fileStrings.trimNumber(ba,modexplon.mostCurrent.database.currentProfile.Cod))+Double.parseDouble(modexplon.mostCurrent.fileStrings.leftChars(ba,"                    ",20-modexplon.mostCurrent.fileStrings.fieldWidth(ba,modexplon.mostCurrent.database.currentProfile.Cod))));
            }
            // Each coordinate goes into a fixed 15-character field with 3 decimals.
            line = stringAux+","+modexplon.mostCurrent.fileStrings.fixedField(ba,modexplon.mostCurrent.database.currentProfile.X,3,15)+","+modexplon.mostCurrent.fileStrings.fixedField(ba,modexplon.mostCurrent.database.currentProfile.Y,3,15)+","+modexplon.mostCurrent.fileStrings.fixedField(ba,modexplon.mostCurrent.database.currentProfile.Z,3,15);
            modexplon.writer.Write(line+modexplon.mostCurrent.fileStrings.lineEnd);
            _dialog.showMessage("Exportando Pk "+BA.NumberToString(modexplon.mostCurrent.iniModule.pkCount));
            profileIndex++;
        }
        return "";
    }
}
