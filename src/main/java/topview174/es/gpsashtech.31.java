package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsashtech {
    private static gpsashtech mostCurrent = new gpsashtech();

    // Sets the receiver mode from a CPD,MOD reply: 1 = base, 2 = rover, 0 = other.
    public static String _parsecpdmode(BA ba, String reply) throws Exception {
        try {
            // The base check runs first, so a reply holding both markers counts as base.
            if (s._instr(ba, reply, "CPD,MOD,BAS") > 0) {
                ini._cpdmode = 1;
            } else {
                if (s._instr(ba, reply, "CPD,MOD,ROV") > 0) {
                    ini._cpdmode = 2;
                } else {
                    ini._cpdmode = 0;
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Errors are only logged; the mode keeps its prior value.
            Common.LogImpl("3138149901", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

    public static String _showcardstatus(BA ba, clsdialog dialog) throws Exception {
        String command = "$PASHQ,FLS,0" + s._lineend;
        String reply = rutinas._sendcommand(ba, command, 1);
        // Only a reply containing the FLS header is parsed; any other reply shows no dialog.
        if (s._instr(ba, reply, "$PASHR,FLS,") > 0) {
            // Drop the 11-character "$PASHR,FLS," header.
            String fields = s._right(ba, reply, s._len(ba, reply) - 11);
            // The first comma-separated field is free memory in Kbytes; mid appears 1-based, so a
            // reply with no comma yields a length of -1 there.
            double freeMemory = s._val(ba, s._mid(ba, fields, 1, s._instr(ba, fields, ",") - 1));
            int fieldsLength = s._len(ba, fields);
            // Drops the free-memory field and its comma so the next field starts at position 1.
            String rest = s._right(ba, fields, fieldsLength - s._instr(ba, fields, ","));
            double fileCount = s._val(ba, s._mid(ba, rest, 1, s._instr(ba, rest, ",") - 1));
            dialog._settitle("Estado de la Tarjeta PCMCIA");
            dialog._addline("Memoria Libre:", s._format(ba, freeMemory, 1, 15) + " Kbytes", 2);
            dialog._addline("N\u00ba Total de Fich.:", s._format(ba, fileCount, 0, 15), 2);
            dialog._show();
        }
        return "";
    }
}
