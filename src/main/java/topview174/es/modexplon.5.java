package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class modexplon {
    private static modexplon mostCurrent = new modexplon();

    // Exports the longitudinal profiles of a chosen .lng file into the format the user picks.
    public static String exportLongitudinales(BA ba, clsdialog busy) throws Exception {
        // A failure here is only logged and the export carries on, so an existing folder does not
        // stop it; if the folder cannot be made, OpenOutput below will throw.
        try {
            Common.File.MakeDir(mostCurrent.deviceRegistry.baseDir, "Exportación");
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3248119303", Common.LastException(ba).getMessage(), 0);
        }
        exportFolder = mostCurrent.deviceRegistry.baseDir + "/Exportación";
        sourcePath = mostCurrent.rutinasHelper.chooseFile(ba, mostCurrent.deviceRegistry.baseDir, ".lng", busy);
        if (sourcePath.equals("")) {
            return "";
        }
        busy.showMessage("Seleccione Formato Ascii Longitudinal");
        busy.setStatusText("");
        busy.addFilter("", "Formato CLIP (*.lng)", 400);
        busy.addFilter("", "Formato Pk-Cota (Clip *.tip)", 400);
        busy.addFilter("", "Formato ISPOL (*.lon)", 400);
        busy.addFilter("", "Formato MDT (*.lon)", 400);
        busy.addFilter("", "Pk-X-Y-Z-Despl-Código (*.xyl)", 400);
        busy.addFilter("", "Pk-Despl-X-Y-Z-Código+Obs. (*.pdl)", 400);
        busy.addFilter("", "Solo Observaciones (*.obl)", 400);
        busy.addFilter("", "nº X Y Z Cartomap (*.txt)", 400);
        // The dialog returns the 1-based position of the chosen filter, matching the order of the
        // addFilter calls above, or 0 when cancelled; reordering the filters changes which
        // exporter runs.
        int formato = busy.gpsSokkiaDialog();
        if (formato == 0) {
            return "";
        }
        // Profiles are loaded before the output file is opened, so an empty .lng ends with
        // "Fichero vacío" and no file is created.
        mostCurrent.database.loadProfiles(ba, sourcePath);
        if (mostCurrent.database.profiles.getSize() != 0) {
            fileBase = mostCurrent.rutinasHelper._extraer_nombre_fichero(ba, sourcePath, false);
            if (fileBase.equals("")) {
                return "";
            }
            if (formato == 1) {
                fileBase = fileBase + ".lng";
            } else if (formato == 2) {
                fileBase = fileBase + ".tip";
            } else if (formato == 3) {
                fileBase = fileBase + ".lon";
            } else if (formato == 4) {
                fileBase = fileBase + ".lon";
            } else if (formato == 5) {
                fileBase = fileBase + ".xyl";
            } else if (formato == 6) {
                fileBase = fileBase + ".pdl";
            } else if (formato == 7) {
                fileBase = fileBase + ".obl";
            } else if (formato == 8) {
                fileBase = fileBase + ".txt";
            }
            // The target file name is the source base name plus the chosen extension, so exporting
            // overwrites any earlier export of the same format; formats 3 and 4 both write .lon
            // and replace each other's output.
            out.Initialize(Common.File.OpenOutput(exportFolder, fileBase, false).getObject());
            busy.showMessage("Abriendo.." + fileBase);
            // prepare runs after the stream is open and before any writer, so every export routine
            // can rely on it and on out being ready.
            mostCurrent.database.prepare(ba);
            if (formato == 1) {
                exportClip(ba, busy);
            } else if (formato == 2) {
                exportPkCota(ba, busy);
            } else if (formato == 3) {
                exportIspol(ba, busy);
            } else if (formato == 4) {
                exportMdt(ba, busy);
            } else if (formato == 5) {
                exportXyl(ba, busy);
            } else if (formato == 6) {
                exportPdl(ba, busy);
            } else if (formato == 7) {
                exportObl(ba, busy);
            } else if (formato == 8) {
                exportCartomap(ba, busy);
            }
            out.Close();
            busy.showMessage("Cerrando.." + fileBase);
            // The success message appears only if the file is present after the stream is closed.
            if (Common.File.Exists(exportFolder, fileBase)) {
                mostCurrent.rutinasHelper.finishExport(ba);
                Common.Msgbox(BA.ObjectToCharSequence("Exp.Satisfactoria: " + fileBase), BA.ObjectToCharSequence(""), ba);
            }
            busy.showMessage("Saliendo de Exportar Longitudinales.");
            return "";
        }
        busy.showMessage("Fichero vacío");
        return "";
    }
}
