package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modexpxyz {
    private static modexpxyz mostCurrent = new modexpxyz();

    public static String _bases_edm(BA ba, clsdialog clsdialog1) throws Exception {
        new db._regbases();
        unit = 1;
        scale = 1000.0d;
        lineSpacing = 1.25d;
        textHeight = 0.2d;
        clsdialog1.setTitle("");
        clsdialog1.addField(scale, "Escala:  1/", 0.0d, 999999.0d, 3);
        // The default 1/1000 is kept unless the dialog returns non-zero and the typed value is
        // numeric.
        if (clsdialog1.gpsSokkiaDialog() != 0 && Common.IsNumber(clsdialog1.values[1])) {
            scale = s.normalize(ba, clsdialog1.values[1]);
        }
        // Dividing by 1000 makes scale a factor that also sizes the labels. For example, 1/500
        // gives d = 0.5, so textHeight becomes 0.1 and lineSpacing becomes 0.625.
        double d = scale / 1000.0d;
        scale = d;
        textHeight *= d;
        lineSpacing *= d;
        // Bounding box of all bases: str/str2 hold the minimum X/Y, str3/str4 the maximum X/Y
        db._regbases regBase1 = (db._regbases) db.bases2.GetValueAt(0);
        String str = BA.NumberToString(regBase1.X);
        String str2 = BA.NumberToString(regBase1.Y);
        String str3 = BA.NumberToString(regBase1.X);
        String str4 = BA.NumberToString(regBase1.Y);
        // Index 0 already seeded the bounding box, so the scan starts at 1. bases2 must hold at
        // least one base before this point.
        int size = db.bases2.getSize() - 1;
        for (int i = 1; i <= size; i++) {
            db._regbases regBase2 = (db._regbases) db.bases2.GetValueAt(i);
            if (regBase2.X < Double.parseDouble(str)) {
                str = BA.NumberToString(regBase2.X);
            }
            if (regBase2.Y < Double.parseDouble(str2)) {
                str2 = BA.NumberToString(regBase2.Y);
            }
            if (regBase2.X > Double.parseDouble(str3)) {
                str3 = BA.NumberToString(regBase2.X);
            }
            if (regBase2.Y > Double.parseDouble(str4)) {
                str4 = BA.NumberToString(regBase2.Y);
            }
        }
        // The extent adds the label margins: 0.9 spacing to the right of the maximum X and 1.4
        // spacing above the maximum Y. With spacing 1.25, that is 1.125 and 1.75 respectively.
        String str7 = BA.NumberToString(Double.parseDouble(str3) + (lineSpacing * 0.9d));
        // The origin Y is lowered by 1.4 spacing so the name label under the lowest base keeps a
        // non-negative relative Y.
        String str8 = BA.NumberToString(Double.parseDouble(str2) - (lineSpacing * 1.4d));
        String str9 = BA.NumberToString(Double.parseDouble(str4) + (lineSpacing * 1.4d));
        clsdialog1.log("Escribiendo cabecera EDM");
        writeLine(ba, BA.NumberToString((int) Double.parseDouble("FICHERO_DE_SALIDA_PROCEDENTE_DE_dxfedm_6.0")));
        writeLine(ba, BA.NumberToString((int) Double.parseDouble("FICHERO.dxf         isemtop_v04.02")));
        String format1 = s.format(ba, str, 3, -13);
        String format2 = s.format(ba, str8, 3, -13);
        // The header stores the origin and the scale denominator; scale is multiplied by 1000 to
        // undo the earlier division.
        writeLine(ba, BA.NumberToString((int) Double.parseDouble(format1 + format2 + s.format(ba, Double.valueOf(scale * 1000.0d), 3, -13))));
        writeLine(ba, BA.NumberToString((int) Double.parseDouble("    0")));
        String format3 = s.format(ba, 0, 3, -13);
        writeLine(ba, BA.NumberToString((int) Double.parseDouble(format3 + s.format(ba, Integer.valueOf(0), 3, -13))));
        // Width and height are measured from the shifted origin (str, str8), not from the raw
        // minimum.
        String format4 = s.format(ba, Double.parseDouble(str7) - Double.parseDouble(str), 3, -13);
        writeLine(ba, BA.NumberToString((int) Double.parseDouble(format4 + s.format(ba, Double.valueOf(Double.parseDouble(str9) - Double.parseDouble(str8)), 3, -13))));
        writeLine(ba, BA.NumberToString((int) Double.parseDouble("    0     0")));
        String format5 = s.format(ba, 0, 3, -13);
        writeLine(ba, BA.NumberToString((int) Double.parseDouble(format5 + s.format(ba, Integer.valueOf(0), 3, -13))));
        String format6 = s.format(ba, 0, 3, -13);
        writeLine(ba, BA.NumberToString((int) Double.parseDouble(format6 + s.format(ba, Integer.valueOf(0), 3, -13))));
        writeLine(ba, BA.NumberToString((int) Double.parseDouble("    0")));
        int size2 = db.bases2.getSize() - 1;
        for (int i2 = 0; i2 <= size2; i2++) {
            db._regbases regBase3 = (db._regbases) db.bases2.GetValueAt(i2);
            // Code label above the point
            nextX = regBase3.X + (lineSpacing * 0.9d);
            nextY = regBase3.Y + (lineSpacing * 1.4d);
            int parseDouble = (int) (regBase3.Cod.equals(" ") ? Double.parseDouble("R") : Double.parseDouble(regBase3.Cod));
            // Every coordinate written below is relative to the origin (str, str8), matching the
            // header. Changing the origin would misplace every entity.
            String format7 = s.format(ba, nextX - Double.parseDouble(str), 3, -13);
            String format8 = s.format(ba, nextY - Double.parseDouble(str8), 3, -13);
            String format9 = s.format(ba, 0, 3, -13);
            String format10 = s.format(ba, lineSpacing, 3, -13);
            writeLine(ba, BA.NumberToString((int) Double.parseDouble("   304" + format7 + format8 + format9 + format10 + " 0 3 100 0" + s.format(ba, Integer.valueOf(s.toCode(ba, regBase3.Cod)), 0, -5) + " " + BA.NumberToString(parseDouble))));
            // Height label beside the point
            nextX = regBase3.X + (lineSpacing * 0.9d);
            nextY = regBase3.Y;
            String format11 = s.format(ba, nextX - Double.parseDouble(str), 3, -13);
            String format12 = s.format(ba, nextY - Double.parseDouble(str8), 3, -13);
            String format13 = s.format(ba, 0, 3, -13);
            String format14 = s.format(ba, lineSpacing, 3, -13);
            String format15 = s.format(ba, s.toCode(ba, s.format(ba, regBase3.Z, 3, 15)), 0, -5);
            writeLine(ba, BA.NumberToString((int) Double.parseDouble("   304" + format11 + format12 + format13 + format14 + " 0 3 102 0" + format15 + " " + s.format(ba, Double.valueOf(regBase3.Z), 3, 15))));
            // Name label below the point
            nextX = regBase3.X + (lineSpacing * 0.9d);
            nextY = regBase3.Y - (lineSpacing * 1.4d);
            String format16 = s.format(ba, nextX - Double.parseDouble(str), 3, -13);
            String format17 = s.format(ba, nextY - Double.parseDouble(str8), 3, -13);
            String format18 = s.format(ba, 0, 3, -13);
            String format19 = s.format(ba, lineSpacing, 3, -13);
            writeLine(ba, BA.NumberToString((int) Double.parseDouble("   304" + format16 + format17 + format18 + format19 + " 0 3 104 0" + s.format(ba, Integer.valueOf(s.toCode(ba, regBase3.Nm)), 0, -5) + " " + regBase3.Nm)));
            // The point itself
            String format20 = s.format(ba, regBase3.X - Double.parseDouble(str), 3, -13);
            String format21 = s.format(ba, regBase3.Y - Double.parseDouble(str8), 3, -13);
            String format22 = s.format(ba, regBase3.Z, 3, -13);
            // The loop index i2 is written as the point's sequence number, so the numbering
            // follows the order of bases2.
            writeLine(ba, BA.NumberToString((int) Double.parseDouble("   203" + format20 + format21 + format22 + "       0.000 " + s.format(ba, Integer.valueOf(i2), 0, -5) + " 1 0")));
            clsdialog1.log("Escribiendo Pto " + regBase3.Nm);
        }
        // This record closes the entity list after all bases and must come last.
        writeLine(ba, BA.NumberToString((int) Double.parseDouble("     0")));
        return "";
    }
}
