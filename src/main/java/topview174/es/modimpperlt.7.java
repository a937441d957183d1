package topview174.es;

import anywheresoftware.b4a.BA;

public class modimpperlt {
    private static modimpperlt mostCurrent = new modimpperlt();

    /**
     * Imports a fixed-width superelevation table from reader into db.superelevations, keyed by
     * left Pk, and always returns an empty string.
     */
    public static String importSuperelevations(BA ba, clsdialog progressDialog) throws Exception {
        while (true) {
            String strLine = "";
            while (true) {
                // Skip lines until the header line containing "Pk derecha"
                if (reader.Ready()) {
                    if (s.indexOf(ba, strLine, "Pk derecha") <= 0) {
                        strLine = reader.ReadLine();
                        if (strLine == null) {
                            break;
                        }
                        continue;
                    }
                }
                if (!reader.Ready()) {
                    return "";
                }
                // A header line that also contains "modo" has one extra leading column, which the
                // dash search below skips before locating the Pk column.
                int mode = s.indexOf(ba, strLine, "modo") > 0 ? 2 : 1;
                String header = reader.ReadLine();
                if (header == null) {
                    header = "";
                }
                int head2Len = header.length();
                if (mode == 2) {
                    // Dropping text up to the first dash and then up to the next space discards
                    // the extra column's run of dashes.
                    String headerRest = s.mid(ba, header, s.indexOf(ba, header, "-"), 9999);
                    header = s.mid(ba, headerRest, s.indexOf(ba, headerRest, " "), 9999);
                }
                // Column bounds follow the runs of dashes in the header line
                String pkDerCol = s.mid(ba, header, s.indexOf(ba, header, "-"), 9999);
                // Each bound is the total header length minus the length of what remains, plus
                // one; e.g. length 40 with 30 characters left from a dash gives start 11.
                int pkDerStart = head2Len - pkDerCol.length() + 1;
                String pkDerTail = s.mid(ba, pkDerCol, s.indexOf(ba, pkDerCol, " "), 9999);
                int pkDerEnd = head2Len - pkDerTail.length() + 1;
                String perltDerCol = s.mid(ba, pkDerTail, s.indexOf(ba, pkDerTail, "-"), 9999);
                int perltDerStart = head2Len - perltDerCol.length() + 1;
                String perltDerTail = s.mid(ba, perltDerCol, s.indexOf(ba, perltDerCol, " "), 9999);
                int perltDerEnd = head2Len - perltDerTail.length() + 1;
                String pkIzqCol = s.mid(ba, perltDerTail, s.indexOf(ba, perltDerTail, "-"), 9999);
                int pkIzqStart = head2Len - pkIzqCol.length() + 1;
                String pkIzqTail = s.mid(ba, pkIzqCol, s.indexOf(ba, pkIzqCol, " "), 9999);
                int pkIzqEnd = head2Len - pkIzqTail.length() + 1;
                String perltIzqCol = s.mid(ba, pkIzqTail, s.indexOf(ba, pkIzqTail, "-"), 9999);
                int perltIzqStart = head2Len - perltIzqCol.length() + 1;
                int perltIzqEnd;
                // When no space follows the last dash run, the right-side column ends where the
                // header text ends.
                if (s.indexOf(ba, perltIzqCol, " ") > 0) {
                    perltIzqEnd = head2Len - s.mid(ba, perltIzqCol, s.indexOf(ba, perltIzqCol, " "), 9999).length() + 1;
                } else {
                    perltIzqEnd = perltIzqCol.length() + perltIzqStart;
                }
                while (reader.Ready()) {
                    strLine = reader.ReadLine();
                    if (strLine == null) {
                        strLine = "";
                    }
                    // The first empty data line ends the table.
                    if (s.countOf(ba, strLine) <= 0) {
                        break;
                    }
                    // Every data row is cut at the same positions as the header dashes, so its
                    // columns must line up with them.
                    String strPkDer = s.mid(ba, strLine, pkDerStart, pkDerEnd - pkDerStart);
                    double pkDer = s.parseDouble(ba, strPkDer);
                    String strPerltDer = s.mid(ba, strLine, perltDerStart, perltDerEnd - perltDerStart);
                    double perltDer = s.parseDouble(ba, strPerltDer);
                    String strPkIzq = s.mid(ba, strLine, pkIzqStart, pkIzqEnd - pkIzqStart);
                    double pkIzq = s.parseDouble(ba, strPkIzq);
                    String strPerltIzq = s.mid(ba, strLine, perltIzqStart, perltIzqEnd - perltIzqStart);
                    double perltIzq = s.parseDouble(ba, strPerltIzq);
                    progressDialog.setStatus("Importando " + s.formatDouble(ba, pkIzq, 3, 15));
                    db._regperalte aProfile = new db._regperalte();
                    aProfile.Pk_Izq = pkIzq;
                    aProfile.Perlt_Izq = perltIzq;
                    aProfile.Pk_Der = pkDer;
                    aProfile.Perlt_Der = perltDer;
                    // A row whose left Pk repeats an earlier one replaces that earlier entry.
                    db.superelevations.Put(aProfile.Pk_Izq, aProfile);
                }
                return "";
            }
        }
    }
}
