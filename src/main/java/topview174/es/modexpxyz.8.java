package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modexpxyz {

    private static modexpxyz mostCurrent = new modexpxyz();

    public static String baseName = "";

/////////////////////
// Exportación de coordenadas
/////////////////////

    public static String exportCoordinates(BA ba,
                                    clsdialog dialog) throws Exception {
        dialog.setTitle("Seleccione Fichero de bases");
        dialog.showFileDialog("",
                "Buscar Fichero *.bax", 400);
        // A return of 0 from the dialog ends the export with an empty result before any file is
        // read.
        if (dialog.gpsSokkiaDialog() == 0) {
            return "";
        }
        String baxFile = mostCurrent.utilities.selectFile(ba, mostCurrent.deviceRegistry.defaultBaseName, ".bax", dialog);
        if (baxFile.equals("")) {
            return "";
        }
        mostCurrent.database.load(ba, baxFile);
        writeRecord(ba, "0," + baseName);
        // This is the orientation point at 0,0,0 that every "1," line refers to as "Borienta", so
        // it must be written before any of them.
        writeRecord(ba, "3," + "Borienta" + "," + "0" + "," + "0" + "," + "0" + "," + "Base ficticia de Orientación");
        String origenBase = "";
        for (int record = 0; record < mostCurrent.configSql._ntreg_sql;) {
            mostCurrent.configSql._irareg_sql(ba, record, mostCurrent.configSql.recordSelector);
            // If the base is not found, this stays 0 and is written as the orientation on the "1,"
            // line.
            double fiOrigen = 0.0;
            // A "1," station line is written only when the base changes, so a base that comes back
            // after other bases gets another station line.
            if (mostCurrent.database.coordRecord.Base.equals(origenBase) == false) {
                //es el 1º punto o ha cambiado la base de las mediciones
                //carga datos de la base para calcular orientación
                origenBase = mostCurrent.database.coordRecord.Base;
                if (mostCurrent.database.bases2.ContainsKey(origenBase) == true) {
                    // Base encontrada
                    mostCurrent.database.currentBase = (db._regbases) mostCurrent.database.bases2.Get(origenBase);
                    writeRecord(ba, "3," + mostCurrent.database.currentBase.Nm + "," + mostCurrent.fileStrings.formatField(ba, mostCurrent.database.currentBase.X, 3,
                            15) + "," + mostCurrent.fileStrings.formatField(ba, mostCurrent.database.currentBase.Y, 3, 15) + "," + mostCurrent.fileStrings.formatField(ba, mostCurrent.database.currentBase.Z,
                                    3, 15) + "," + mostCurrent.database.currentBase.Cod);
                    // Calcula el acimut (grados centesimales) desde la base hacia el origen (0,0)
                    double x = 0.0 - mostCurrent.database.currentBase.X;
                    double y = 0.0 - mostCurrent.database.currentBase.Y;
                    double angle;
                    // These axis cases keep x/y from dividing by zero when y is 0.
                    if (y == 0.0 && x > 0.0) {
                        angle = Math.PI / 2;
                    } else if (y == 0.0 && x < 0.0) {
                        angle = 3 * Math.PI / 2;
                    } else if (x == 0.0 && y < 0.0) {
                        angle = Math.PI;
                    } else {
                        angle = Common.ATan(x / y);
                    }
                    // Converts radians to centesimal degrees, 400 per full turn; for example, an
                    // angle of PI/4 gives 50.
                    double gradius = 400 * angle / (2 * Math.PI);
                    // ATan only returns values between -PI/2 and PI/2, so this step moves the
                    // result into the correct quadrant in the 0–400 range. For example, a base at
                    // (10,10) gives x=-10 and y=-10, so ATan(1)=PI/4, which is 50, plus 200 gives
                    // 250.
                    if (y < 0.0 && x > 0.0 || y < 0.0 && x < 0.0) {
                        fiOrigen = gradius + 200;
                    } else if (x < 0.0 && y > 0.0) {
                        fiOrigen = gradius + 400;
                    } else {
                        fiOrigen = gradius;
                    }
                } else {
                    // Base no existe
                    dialog.showMessage("Base " + origenBase + " no encontrada");
                    writeRecord(ba, "3," + origenBase + "," + "0" + "," + "0" + "," + "0" + "," + "Base no encontrada");
                }
                writeRecord(ba, "1," + mostCurrent.database.coordRecord.Base + "," + mostCurrent.fileStrings.formatField(ba, mostCurrent.database.coordRecord.Inst, 3, 15) + "," + "Borienta" +
                        "," + mostCurrent.fileStrings.formatField(ba, fiOrigen, 4, 15) + "," + "1" + "," + "");
            }
            // muestra el progreso cada 10 puntos
            if (record / 10.0 == mostCurrent.fileStrings.roundToTenth(ba, record / 10.0)) {
                dialog.appendStatus("Exportando Pto nº " + mostCurrent.database.coordRecord.Nm);
            }
            writeRecord(ba, "2," + mostCurrent.database.coordRecord.Nm + "," + mostCurrent.fileStrings.formatField(ba, mostCurrent.database.coordRecord.Azimut_Lat,
                            4, 15) + "," + mostCurrent.fileStrings.formatField(ba, mostCurrent.database.coordRecord.Cenital_Lon, 4, 15) + "," +
                    mostCurrent.fileStrings.formatField(ba, mostCurrent.database.coordRecord.DistG_Alt, 3, 15) + "," + mostCurrent.fileStrings.formatField(ba, mostCurrent.database.coordRecord.Jalon, 3, 15) +
                    "," + mostCurrent.database.coordRecord.Cod);

            // The counter only advances here, after all of the record's lines are written.
            record++;
        }
        return "";
    }

}
