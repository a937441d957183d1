package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modimptri {

    private static modimptri mostCurrent = new modimptri();

    public static String loadTriangles(BA ba, clsdialog dialog) throws Exception {

        List slotParts = new List();

        String line = "";
        String phrase_delimiter;
        String delim;
        int y = 0;
        // Reading stops at the first blank line or when the reader is no longer ready, so a blank
        // line ends the import even if more data follows.
        while (gpsSokkiaDialog.Ready()) {
            line = gpsSokkiaDialog.ReadLine();
            line = line == null ? "" : line;
            line = line.trim();
            if (line.equals("")) {
                break;
            }

            // Eliminar espacios dobles
            while (textutil.indexOf(ba, line, "  ") > 0) {
                line = line.replace("  ", " ");
            }

            // Detectar el delimitador: tabulador, coma o espacio
            phrase_delimiter = " ";
            // Tab takes priority over comma, and comma over space, so a line with both tabs and
            // commas is split on tabs only.
            if (textutil.indexOf(ba, line, BA.ObjectToString(Common.Chr(9)))
                    > 0) {
                phrase_delimiter = BA.ObjectToString(Common.Chr(9));
            } else if (textutil.indexOf(ba, line, ",") > 0) {
                phrase_delimiter = ",";
            }
            delim = phrase_delimiter;

            slotParts = textutil.split(ba, line, delim);

            // A line with fewer than three fields makes Get fail here and the whole load throws.
            tTri1 = BA.NumberToString(textutil.asNumber(ba, slotParts.Get(0)));
            tTri2 = BA.NumberToString(textutil.asNumber(ba, slotParts.Get(1)));
            tTri3 = BA.NumberToString(textutil.asNumber(ba, slotParts.Get(2)));
            y++;

            // Mostrar el progreso cada 30 líneas
            double aux = y;
            aux = aux / 30;
            if (aux == textutil.asNumber(ba, Double.valueOf(aux))) {
                dialog.setMessage("Leyendo: " + tTri1 + " " + tTri2 + " " + tTri3);
            }

            // The Id is one more than the current list size, so an empty list starts at 1.
            db._regtri tri = new db._regtri();
            // Agrega el nuevo triángulo al final de la lista
            tri.Id = db.triangleList.getSize() + 1;
            // The cast truncates any decimal part, so 12.7 becomes 12.
            tri.Ptri1 = (int) Double.parseDouble(tTri1);
            tri.Ptri2 = (int) Double.parseDouble(tTri2);
            tri.Ptri3 = (int) Double.parseDouble(tTri3);
            db.triangleList.Add(tri);

        }
        // The progress text is cleared even when no lines were read.
        dialog.setMessage("");
        slotCount = db.triangleList.getSize();
        return "";
    }
}
