package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

public class modexpxyz {
    private static modexpxyz mostCurrent = new modexpxyz();

    /**
     * Shows a four-option export-format dialog, then writes one line per row of Coordenadas.
     * Always returns an empty string, including on cancel.
     */
    public static String _coord_cdt(BA ba, clsdialog dia) throws Exception {
        SQL.CursorWrapper cursor = new SQL.CursorWrapper();
        dia.setText("");
        dia.addField("", "N-X-Y-Z-C\u00f3digo", 400);
        dia.addField("", "N-Y-X-Z-C\u00f3digo", 400);
        dia.addField("", "GCPN,X,Y,Z", 400);
        dia.addField("", "GCPN,Y,X,Z", 400);
        // The dialog returns 0 on cancel, otherwise the 1-based index of the chosen field, so z
        // runs 1..4 in field order.
        int z = dia.showDialog();
        if (z == 0) {
            return "";
        }
        SQL.CursorWrapper coords = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), rsql.sql.ExecQuery("SELECT * FROM Coordenadas"));
        int lastRow = coords.getRowCount() - 1;
        String cadena = "";
        for (int row = 0; row <= lastRow; row++) {
            coords.setPosition(row);
            if (z == 1) {
                // Column 0 is the point name, 1 and 2 are the two planar coordinates, 3 is Z and 4
                // is the code. Options 2 and 4 only swap columns 1 and 2.
                String cadena2 = (coords.GetString2(0) + " , " + s.formatNumber(ba, coords.GetDouble2(1), 3, 15) + " , " + s.formatNumber(ba, coords.GetDouble2(2), 3, 15) + " , ") + s.formatNumber(ba, coords.GetDouble2(3), 3, 12) + " , " + coords.GetString2(4);
                cadena = cadena2;
            } else if (z == 2) {
                String cadena3 = (coords.GetString2(0) + " , " + s.formatNumber(ba, coords.GetDouble2(2), 3, 15) + " , " + s.formatNumber(ba, coords.GetDouble2(1), 3, 15) + " , ") + s.formatNumber(ba, coords.GetDouble2(3), 3, 12) + " , " + coords.GetString2(4);
                cadena = cadena3;
            } else if (z == 3) {
                String cadena4 = ("GCP" + coords.GetString2(0) + "," + s.formatNumber(ba, coords.GetDouble2(1), 3, 15) + "," + s.formatNumber(ba, coords.GetDouble2(2), 3, 15) + ",") + s.formatNumber(ba, coords.GetDouble2(3), 3, 12);
                cadena = cadena4;
            } else if (z == 4) {
                String cadena5 = ("GCP" + coords.GetString2(0) + "," + s.formatNumber(ba, coords.GetDouble2(2), 3, 15) + "," + s.formatNumber(ba, coords.GetDouble2(1), 3, 15) + ",") + s.formatNumber(ba, coords.GetDouble2(3), 3, 12);
                cadena = cadena5;
            }
            // Only the GCP formats take extra values. The check is "> 0", so a note that begins
            // with "*GPS" at index 0 is skipped.
            if (z >= 3 && s.indexOf(ba, coords.GetString2(6), "*GPS") > 0) {
                new List();
                // The note in column 6 must split on commas into at least six items, because items
                // 4 and 5 are read as the two extra values.
                List lstAux = s.split(ba, coords.GetString2(6), ",");
                BA.ObjectToString(lstAux.Get(2));
                String tip = BA.ObjectToString(lstAux.Get(3));
                String tLat = BA.ObjectToString(lstAux.Get(4));
                String tLon = BA.ObjectToString(lstAux.Get(5));
                if (!tip.equals("0") && !tip.equals("1") && !tip.equals("2") && !tip.equals("3")) {
                    tip.equals("4");
                }
                cadena = cadena + "," + s.formatNumber(ba, tLat, 3, 15) + "," + s.formatNumber(ba, tLon, 3, 15);
            }
            // Update the progress text every tenth point
            if (row / 10.0d == s.roundDouble(ba, Double.valueOf(row / 10.0d))) {
                dia.showProgress("Exportando Pto n\u00ba " + coords.GetString2(0));
            }
            writeLine(ba, cadena);
        }
        coords.Close();
        return "";
    }
}
