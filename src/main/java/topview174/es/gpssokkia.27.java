package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssokkia {
    private static gpssokkia mostCurrent = new gpssokkia();

    // Parses a '*'/','-separated record and stores one block of up to four slots
    // (label, value, code, flag) into the registry tables, selected by the block number.
    public static String parseEntries(BA ba, String entries) throws Exception {
        List fields = new List();
        try {
            String sanitized = entries.replace("*", ",");
            fields = mostCurrent.trimbleGps.split(ba, sanitized, ",");
            // The first field is read as a number, but its value is not kept.
            BA.ObjectToNumber(fields.Get(1));
            int offset = (int) BA.ObjectToNumber(fields.Get(2));
            mostCurrent.registry.lineCount = (int) BA.ObjectToNumber(fields.Get(3));
            mostCurrent.registry.slotCount = (int) BA.ObjectToNumber(fields.Get(3));
            int pos = 4;
            // Block numbers start at 1 and each block holds four slots, so block 3 writes slots
            // 9..12: target 8 plus j from 1 to 4.
            int target = (offset - 1) * 4;
            // Only the slots left before slotCount are taken: with slotCount 10, block 3 fills two
            // slots, 9 and 10.
            int chunk = mostCurrent.registry.slotCount - target;
            if (chunk > 4) {
                chunk = 4;
            }
            // Index 0 of the tables is never written, so the highest usable slot is the shortest
            // table's length minus one.
            int capacity = Math.min(
                Math.min(mostCurrent.registry.labels.length, mostCurrent.registry.values.length),
                Math.min(mostCurrent.registry.codes.length, mostCurrent.registry.flags.length)) - 1;
            // A block number below 1 or past the tables' end writes nothing, and a block near the
            // end is cut to fit.
            if (offset < 1 || target > capacity) {
                chunk = 0;
            } else if (target + chunk > capacity) {
                chunk = capacity - target;
            }
            for (int j = 1; j <= chunk; j++) {
                // A field that is not numeric leaves its slot as it was, but pos still advances
                // past it.
                if (Common.IsNumber(BA.ObjectToString(fields.Get(pos)))) {
                    mostCurrent.registry.labels[target + j] =
                        BA.ObjectToString(fields.Get(pos));
                }
                pos++;
                if (Common.IsNumber(BA.ObjectToString(fields.Get(pos)))) {
                    mostCurrent.registry.values[target + j] =
                        (int) BA.ObjectToNumber(fields.Get(pos));
                }
                pos++;
                if (Common.IsNumber(BA.ObjectToString(fields.Get(pos)))) {
                    mostCurrent.registry.codes[target + j] =
                        (int) BA.ObjectToNumber(fields.Get(pos));
                }
                pos++;
                if (Common.IsNumber(BA.ObjectToString(fields.Get(pos)))) {
                    mostCurrent.registry.flags[target + j] =
                        (int) BA.ObjectToNumber(fields.Get(pos));
                }
                pos++;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3200998945", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

    public static String handleDialog(BA ba, clsdialog dialog) throws Exception {
        return "";
    }
}
