package topview174.es;

import anywheresoftware.b4a.BA;

public class modexpxyz {
    private static modexpxyz mostCurrent = new modexpxyz();

    // Exports every point with its coordinates relative to its base, read from a *.bax bases file.
    public static String _exportrelativexyz(BA ba, clsdialog dialog) throws Exception {
        dialog._settitle("Seleccione Fichero de bases");
        dialog._addfilefield("", "Buscar Fichero *.bax", 400);
        if (dialog._show() == 0) {
            return "";
        }
        String basesFile = rutinas._getselectedfile(ba, ini._datadir, ".bax", dialog);
        if (basesFile.equals("")) {
            return "";
        }
        db._loadbases(ba, basesFile);
        // The base coordinates start at zero, so the first unknown base's dialog is pre-filled
        // with 0; after that it shows the previous base's values.
        double baseZ = 0.0;
        double baseX = 0.0;
        double baseY = 0.0;
        String baseName = "";
        int i = 0;
        while (true) {
            // The loop ends only here, once every record has been read, so an empty record set
            // exports nothing and returns "".
            if (i >= rsql._ntreg_sql) {
                return "";
            }
            rsql._irareg_sql(ba, i, rsql._currentrecord);
            // The base is looked up again only when the point's base name differs from the last
            // one.
            if (!db._currentpoint.Base.equals(baseName)) {
                baseName = db._currentpoint.Base;
                // GPS bases carry a "*GPS," prefix; keep only the name up to the next comma
                if (s._instr(ba, baseName, "*GPS,") > 0) {
                    String rest = s._right(ba, baseName, s._len(ba, baseName) - 5);
                    baseName = s._left(ba, rest, s._instr(ba, rest, ",") - 1);
                }
                if (db._basesmap.ContainsKey(baseName)) {
                    db._currentbase = (db._regbases) db._basesmap.Get(baseName);
                    baseX = db._currentbase.X;
                    baseY = db._currentbase.Y;
                    baseZ = db._currentbase.Z;
                } else {
                    // Base not in the file: ask for its coordinates and add it
                    dialog._settitle("Base " + baseName + " no encontrada en Fichero");
                    // Coordinates are limited to about ±1e8, with 3 decimals.
                    dialog._addnumberfield(baseX, "Coordenada X", -9.9999999E07, 9.9999999E07, 3);
                    dialog._addnumberfield(baseY, "Coordenada Y", -9.9999999E07, 9.9999999E07, 3);
                    dialog._addnumberfield(baseZ, "Coordenada Z", -9.9999999E07, 9.9999999E07, 3);
                    dialog._show();
                    db._regbases newBase = new db._regbases();
                    newBase.Nm = baseName;
                    newBase.X = baseX;
                    newBase.Y = baseY;
                    newBase.Z = baseZ;
                    newBase.Cod = "Insertada";
                    db._basesmap.Put(newBase.Nm, newBase);
                }
            }
            // Progress message every 10 points
            double tenths = i / 10.0;
            // A progress message is shown when i is a multiple of 10, including the first point (i
            // = 0).
            if (tenths == s._floor(ba, Double.valueOf(tenths))) {
                dialog._setprogress("Exportando Pto n\u00ba " + db._currentpoint.Nm);
            }
            String pointName = db._currentpoint.Nm;
            String relX = s._formatnumber(ba, db._currentpoint.X - baseX, 3, 12);
            String relY = s._formatnumber(ba, db._currentpoint.Y - baseY, 3, 12);
            // Each output line is base,point,dX,dY,dZ; each offset is the point minus its base,
            // with 3 decimals in a 12-wide field.
            _writeline(ba,
                    baseName + "," + pointName + "," + relX + "," + relY + ","
                    + s._formatnumber(ba, db._currentpoint.Z - baseZ, 3, 12));
            i++;
        }
    }
}
