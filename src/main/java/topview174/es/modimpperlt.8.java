package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class modimpperlt {

    private static modimpperlt mostCurrent = new modimpperlt();

    /**
     * Creates the shared reader once; importRows reads from it and never opens or closes it.
     */
    public static String _process_globals() throws Exception {
        reader = new File.TextReaderWrapper();
        return "";
    }

    /**
     * Reads rows until the reader runs out or a line has no fields. Each row needs at least four
     * fields, since index 3 is read.
     */
    public static String importRows(BA ba, clsdialog _dlg) throws Exception {
        String txt = "";
        String separador = "";

        String _strline = "";
        List _list = new List();

        while (reader.Ready()) {
            _strline = reader.ReadLine();
            if (_strline == null)
                _strline = "";

            // A line with no fields ends the import, so rows after a blank line are skipped.
            if (s.countFields(ba, _strline) <= 0)
                break;

            // collapse repeated spaces into one
            while (s.indexOfText(ba, _strline, "  ") > 0) {
                _strline = _strline.replace("  ", " ");
            }

            // A tab takes priority over a comma, and a comma over a space.
            separador = " ";
            if (s.indexOfText(ba, _strline, BA.ObjectToString(Common.Chr(9))) > 0) {
                separador = BA.ObjectToString(Common.Chr(9));
            } else if (s.indexOfText(ba, _strline, ",") > 0) {
                separador = ",";
            }

            _strline = s.trimLine(ba, _strline);

            _list = s.split(ba, _strline, separador);

            double pkIzq = s.parseNumber(ba, BA.ObjectToString(_list.Get(0)));
            double pkDer = s.parseNumber(ba, BA.ObjectToString(_list.Get(0)));
            double perltIzq = s.parseNumber(ba, BA.ObjectToString(_list.Get(2)));
            double perltDer = s.parseNumber(ba, BA.ObjectToString(_list.Get(3)));
            _dlg.setStatus("Importando " + s.formatNumber(ba, pkIzq, 3, 15));

            db._regperalte r = new db._regperalte();
            r.Pk_Izq = pkIzq;
            r.Perlt_Izq = perltIzq;
            r.Pk_Der = pkDer;
            r.Perlt_Der = perltDer;

            // Rows are keyed by Pk_Izq, so a repeated value replaces the earlier row.
            db.superelevations.Put(r.Pk_Izq, r);

        }
        txt = "";
        return txt;
    }
}
