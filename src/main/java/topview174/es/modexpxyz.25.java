package topview174.es;
import anywheresoftware.b4a.BA;

public class modexpxyz {
    private static modexpxyz mostCurrent = new modexpxyz();

    public static String exportPolarPoints(BA ba, clsdialog dialog) throws Exception {
        writeLine(ba, "TYP POLAR");

        String currentStation = "";
        double currentJalon = 0.0;

        // If _ntreg_sql is zero, only the TYP POLAR line is written.
        for (int i = 0; i < rsql._ntreg_sql; i++) {
            rsql._irareg_sql(ba, i, rsql.sessionHandle);
            // The STN and TAG header lines are written only when Base changes from the previous
            // record, so a station that reappears later gets a second header.
            if (!db.coordRecord.Base.equals(currentStation)) {
                currentStation = db.coordRecord.Base;
                String paddedStation = s.padField(ba, db.coordRecord.Base + "       ", 7L);
                writeLine(ba, "STN  " + paddedStation
                    + s.formatField(ba, db.coordRecord.Inst, 3, -12));
                writeLine(ba, "TAG  ");
            }
            // currentJalon starts at 0.0, so an SH line is written only when the height differs
            // from the previous record's; a first record with Jalon 0.0 gets no SH line.
            if (db.coordRecord.Jalon != currentJalon) {
                currentJalon = db.coordRecord.Jalon;
                writeLine(ba, "SH   "
                    + s.formatField(ba, db.coordRecord.Jalon, 3, -7));
            }

            if (s.compareField(ba, db.coordRecord.Cod, "Destacado") > 0) {
                String padded = s.alignRight(ba, "       " + db.coordRecord.Base, 7L);
                String azimut = s.formatField(ba, db.coordRecord.Azimut_Lat, 4, -13);
                String cenital = s.formatField(ba, db.coordRecord.Cenital_Lon, 4, -10);
                // BOB and DET lines share the same column layout and differ only in the tag and in
                // whether Base or Cod fills the name field.
                writeLine(ba, "BOB  " + padded + azimut + cenital
                    + s.formatField(ba, db.coordRecord.DistG_Alt, 3, -12)
                    + "    0.000    0.000    0.000");
            } else {
                String padded = s.alignRight(ba, "       " + db.coordRecord.Cod, 7L);
                String azimut = s.formatField(ba, db.coordRecord.Azimut_Lat, 4, -13);
                String cenital = s.formatField(ba, db.coordRecord.Cenital_Lon, 4, -10);
                writeLine(ba, "DET  " + padded + azimut + cenital
                    + s.formatField(ba, db.coordRecord.DistG_Alt, 3, -12)
                    + "    0.000    0.000    0.000");
            }

            // progress message every tenth point
            double fraction = i / 10.0;
            if (fraction == s.roundValue(ba, Double.valueOf(fraction))) {
                dialog.logMessage("Exportando Pto n\u00ba " + db.coordRecord.Nm);
            }
        }
        // This method always returns an empty string.
        return "";
    }
}
