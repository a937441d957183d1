package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modexpxyz {
    private static modexpxyz mostCurrent = new modexpxyz();
    public static List _codigos_lin = null;

    /**
     * Writes an EDM text export of every stored point: header, then one code, elevation and name
     * label plus one point record per point. Returns "" in every case, including when the
     * line-code prompt is cancelled.
     */
    public static String _coord_edm(BA ba, clsdialog clsdialogVar) throws Exception {
        _exportmode = 1;
        _escala = 1000.0d;
        _textheight = 1.25d;
        _textgap = 0.2d;
        _codigos_lin.Initialize();
        clsdialogVar.writeLine("");
        clsdialogVar.addInput(_escala, "Escala:  1/", 0.0d, 999999.0d, 3);
        if (clsdialogVar.gpsSokkiaDialog() != 0 && Common.IsNumber(clsdialogVar.values[1])) {
            _escala = s._formatnumber(ba, clsdialogVar.values[1]);
        }
        // The scale is kept in thousandths; text sizes follow it
        double d = _escala / 1000.0d;
        _escala = d;
        _textgap *= d;
        _textheight *= d;
        // Bounding box of all points
        rsql._irareg_sql(ba, 0, rsql.sessionHandle);
        // The extremes are held as formatted strings and parsed back for each comparison, so every
        // comparison uses the formatted value.
        String str0 = BA.NumberToString(db.coordRecord.X);
        String str1 = BA.NumberToString(db.coordRecord.Y);
        String str2 = BA.NumberToString(db.coordRecord.X);
        String str3 = BA.NumberToString(db.coordRecord.Y);
        int nn = 1;
        while (true) {
            if (nn >= rsql._ntreg_sql) {
                break;
            }
            rsql._irareg_sql(ba, nn, rsql.sessionHandle);
            if (db.coordRecord.X < Double.parseDouble(str0)) {
                str0 = BA.NumberToString(db.coordRecord.X);
            }
            if (db.coordRecord.Y < Double.parseDouble(str1)) {
                str1 = BA.NumberToString(db.coordRecord.Y);
            }
            if (db.coordRecord.X > Double.parseDouble(str2)) {
                str2 = BA.NumberToString(db.coordRecord.X);
            }
            if (db.coordRecord.Y > Double.parseDouble(str3)) {
                str3 = BA.NumberToString(db.coordRecord.Y);
            }
            nn++;
        }
        // The output origin is (min X, min Y minus 1.4 label heights), so the lowest name label
        // still lands at Y >= 0. The extent adds 0.9 heights on X and 1.4 on Y.
        String str4 = BA.NumberToString(Double.parseDouble(str2) + _textheight * 0.9d);
        String str5 = BA.NumberToString(Double.parseDouble(str1) - _textheight * 1.4d);
        String str6 = BA.NumberToString(Double.parseDouble(str3) + _textheight * 1.4d);
        clsdialogVar.writeLine("");
        clsdialogVar.addOption("", "Sin L\u00edneas", 400);
        clsdialogVar.addOption("", "Con L\u00edneas 3D", 400);
        _lineoption = clsdialogVar.gpsSokkiaDialog();
        // Option values above 1 ask for a line-start code. A cancelled prompt returns before
        // anything is written.
        if (_lineoption > 1) {
            _linecode = "-i";
            clsdialogVar.writeLine("");
            clsdialogVar.askText(_linecode, "C\u00f3digo de Inicio de l\u00ednea:", 10);
            _dialogresult = clsdialogVar.gpsSokkiaDialog();
            if (_dialogresult == 0) {
                return "";
            }
            _linecode = clsdialogVar.values[1];
        }
        clsdialogVar.writeStatus("Escribiendo cabecera EDM");
        writeHeader(ba, "FICHERO_DE_SALIDA_PROCEDENTE_DE_dxfedm_6.0");
        writeHeader(ba, "FICHERO.dxf         isemtop_v04.02");
        // The scale is written multiplied back by 1000, which gives the denominator entered in the
        // dialog.
        writeHeader(ba, s._pad(ba, str0, 3, -13) + s._pad(ba, str5, 3, -13) + s._pad(ba, _escala * 1000.0d, 3, -13));
        writeHeader(ba, "    0");
        writeHeader(ba, s._pad(ba, 0, 3, -13) + s._pad(ba, 0, 3, -13));
        writeHeader(ba, s._pad(ba, Double.parseDouble(str4) - Double.parseDouble(str0), 3, -13) + s._pad(ba, Double.parseDouble(str6) - Double.parseDouble(str5), 3, -13));
        writeHeader(ba, "    0     0");
        writeHeader(ba, s._pad(ba, 0, 3, -13) + s._pad(ba, 0, 3, -13));
        writeHeader(ba, s._pad(ba, 0, 3, -13) + s._pad(ba, 0, 3, -13));
        writeHeader(ba, "    0");
        int i2 = 0;
        while (true) {
            if (i2 >= rsql._ntreg_sql) {
                break;
            }
            rsql._irareg_sql(ba, i2, rsql.sessionHandle);
            _textx = db.coordRecord.X + _textheight * 0.9d;
            _texty = db.coordRecord.Y + _textheight * 1.4d;
            if (!db.coordRecord.Cod.equals(" ")) {
                String str7 = db.coordRecord.Cod;
            }
            new List();
            String code = s._normalize(ba, db.coordRecord.Cod);
            List words = s._split(ba, code, " ");
            int limit = words.getSize() - 1;
            // Collect the codes that start a line
            for (int nn4 = 0; nn4 <= limit; nn4++) {
                // A code qualifies only when "-i" occurs after its first character, so a bare "-i"
                // is not collected. Each stripped code is added once.
                if (s._indexof(ba, BA.ObjectToString(words.Get(nn4)), "-i") > 0) {
                    String replace = BA.ObjectToString(words.Get(nn4)).replace("-i", "");
                    if (_codigos_lin.IndexOf(replace) == -1) {
                        _codigos_lin.Add(replace);
                    }
                }
            }
            // Code label
            String codeX = s._pad(ba, _textx - Double.parseDouble(str0), 3, -13);
            String codeY = s._pad(ba, _texty - Double.parseDouble(str5), 3, -13);
            String codeZ = s._pad(ba, 0, 3, -13);
            String codeHeight = s._pad(ba, _textheight, 3, -13);
            // The code is normalized before it is printed, but its length field comes from the raw
            // code.
            writeHeader(ba, "   304" + codeX + codeY + codeZ + codeHeight + " 0 3 100 0" + s._pad(ba, s._len(ba, db.coordRecord.Cod), 0, -5) + " " + code);
            // Elevation label
            _textx = db.coordRecord.X + _textheight * 0.9d;
            _texty = db.coordRecord.Y;
            String elevX = s._pad(ba, _textx - Double.parseDouble(str0), 3, -13);
            String elevY = s._pad(ba, _texty - Double.parseDouble(str5), 3, -13);
            String elevZ = s._pad(ba, 0, 3, -13);
            String elevHeight = s._pad(ba, _textheight, 3, -13);
            // The elevation is padded once for its length field and again for the text, so both
            // use the same string.
            String elevLength = s._pad(ba, s._len(ba, s._pad(ba, db.coordRecord.Z, 3, 15)), 0, -5);
            writeHeader(ba, "   304" + elevX + elevY + elevZ + elevHeight + " 0 3 102 0" + elevLength + " " + s._pad(ba, db.coordRecord.Z, 3, 15));
            // Name label
            _textx = db.coordRecord.X + _textheight * 0.9d;
            _texty = db.coordRecord.Y - _textheight * 1.4d;
            String nameX = s._pad(ba, _textx - Double.parseDouble(str0), 3, -13);
            String nameY = s._pad(ba, _texty - Double.parseDouble(str5), 3, -13);
            String nameZ = s._pad(ba, 0, 3, -13);
            String nameHeight = s._pad(ba, _textheight, 3, -13);
            String nameLength = s._pad(ba, s._len(ba, db.coordRecord.Nm), 0, -5);
            writeHeader(ba, "   304" + nameX + nameY + nameZ + nameHeight + " 0 3 104 0" + nameLength + " " + db.coordRecord.Nm);
            // Point
            String pointX = s._pad(ba, db.coordRecord.X - Double.parseDouble(str0), 3, -13);
            String pointY = s._pad(ba, db.coordRecord.Y - Double.parseDouble(str5), 3, -13);
            String pointZ = s._pad(ba, db.coordRecord.Z, 3, -13);
            // The point index i2 is written as the point's number. Numbering starts at 0.
            writeHeader(ba, "   203" + pointX + pointY + pointZ + "       0.000 " + s._pad(ba, i2, 0, -5) + " 1 0");
            double tenth = i2 / 10.0d;
            // The status is refreshed only when i2 is a multiple of 10, which keeps the dialog
            // from being redrawn for every point.
            if (tenth == s.parseDecimal(ba, Double.valueOf(tenth))) {
                clsdialogVar.writeStatus("Escribiendo Pto " + db.coordRecord.Nm);
            }
            i2++;
        }
        // Without line output the record list is left without the closing "     0" line.
        if (_lineoption <= 1) {
            return "";
        }
        finish(ba, clsdialogVar);
        writeHeader(ba, "     0");
        return "";
    }
}
