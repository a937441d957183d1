package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Reads coordinate lines from gpsSokkiaDialog and adds each one to db.bases as a new point until
 * the source reports it is not ready.
 */
public class modimpxyz {

    private static modimpxyz mostCurrent = new modimpxyz();

    public static String importPoints(BA ba, clsdialog progressDialog) throws Exception {
        List parts = new List();

        try {
            do {
                String text;

                // This is the only normal way out of the loop, so a source that stays ready keeps
                // the import running.
                if (!gpsSokkiaDialog.Ready()) {
                    return "";
                }

                line = gpsSokkiaDialog.ReadLine();

                if (line == null) {
                    line = "";
                }

                // Lines of 10 characters or fewer are skipped without creating a point.
                if (line.length() > 10) {
                    text = line.trim();
                    String separator;

                    if (FileStrings.indexOf(ba, text, FileStrings.tab) > 0) {
                        separator = BA.ObjectToString(Common.Chr(9));
                    } else if (FileStrings.indexOf(ba, line, ",") > 0) {
                        separator = ",";
                    } else {
                        // Two passes turn runs of up to four spaces into one, so a wider gap still
                        // yields empty fields.
                        line = line.replace("  ", " ").replace("  ", " ");
                        separator = " ";
                    }

                    parts = FileStrings.split(ba, line, separator);

                    db._regcoord puntoProp = new db._regcoord();
                    // Names run on from the current count, so "1" goes to an empty table.
                    puntoProp.Nm = BA.NumberToString(db.bases.getSize() + 1);
                    // A line with fewer than three fields makes Get throw, which ends the import
                    // in the error dialog.
                    puntoProp.X = FileStrings.toDouble(ba, BA.ObjectToString(parts.Get(0)));
                    puntoProp.Y = FileStrings.toDouble(ba, BA.ObjectToString(parts.Get(1)));
                    puntoProp.Z = FileStrings.toDouble(ba, BA.ObjectToString(parts.Get(2)));
                    puntoProp.Cod = "";
                    puntoProp.Capa = "";
                    puntoProp.Base = "Base?";
                    puntoProp.Inst = 0;
                    puntoProp.Azimut_Lat = 0;
                    puntoProp.Cenital_Lon = 0;
                    puntoProp.DistG_Alt = 0;
                    puntoProp.Jalon = 0;

                    if (!db.bases.ContainsKey(puntoProp.Nm)) {
                        db.bases.Put(puntoProp.Nm, puntoProp);
                    }

                    // report progress every 50 points
                    if ((double) db.bases.getSize() / 50.0 == FileStrings.stepOf(ba, Double.valueOf((double) db.bases.getSize() / 50.0))) {
                        progressDialog.showProgress("Importando " + puntoProp.Nm + "/" + BA.NumberToString(db.bases.getSize()));
                    }
                }
            } while (!false);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            String errorMessage = Common.LastException(ba).getMessage();
            // The message reports how many points were stored before the failure.
            Common.Msgbox(BA.ObjectToCharSequence(errorMessage + "\nPuntos Importados: " + BA.NumberToString(db.bases.getSize())), BA.ObjectToCharSequence("Error Importando"), ba);
        }

        return "";
    }
}
