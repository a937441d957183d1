package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsashtech {

    private static gpsashtech mostCurrent = new gpsashtech();

    // Clears the matching alarm flags in ini when the receiver status reports an error.
    public static String parseReceiverStatus(BA ba, String receiver_status) throws Exception {
        if (FileStrings._indexof(ba, receiver_status, "NONE") > 0) {
            return "";
        }
        try {
            // Keeps everything after the first 12 characters of the status. The error text and
            // state fields are parsed only from this remainder.
            String use = FileStrings._right(ba, receiver_status, FileStrings._length(ba, receiver_status) - 12);
            // The error text runs from position 1 up to just before the first comma.
            String extra_info = "Error: " + FileStrings._substring(ba, use, 1, FileStrings._indexof(ba, use, ",") - 1);
            // ds keeps the part of use from its first comma onward, so the state field is read
            // after the error text.
            String ds = FileStrings._right(ba, use, FileStrings._length(ba, use) - FileStrings._indexof(ba, use, ","));
            String r = FileStrings._substring(ba, ds, 1, FileStrings._indexof(ba, ds, "*") - 1);
            if (FileStrings._indexof(ba, r, "NONE") <= 0) {
                if (FileStrings._indexof(ba, r, "PENDING") <= 0) {
                    if (FileStrings._indexof(ba, r, "CURRENT") <= 0) {
                        FileStrings._indexof(ba, r, "OCCURED");
                    }
                }
            }

            // Each check is independent, so one status can clear several flags in a single call.
            if (FileStrings._indexof(ba, extra_info, "Not Receiving Base Data") > 0) {
                ini._baselookup = 0;
            }

            if (FileStrings._indexof(ba, extra_info, "Low Int. Bat") > 0) {
                ini._lowint = 0;
            }

            if (FileStrings._indexof(ba, extra_info, "Low Ext. Bat") > 0) {
                ini._lowext = 0;
            }

            if (FileStrings._indexof(ba, extra_info, "Low Backup Bat") > 0) {
                ini._lowbck = 0;
            }

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Parse failures are only logged. The method returns "" on every path.
            Common.LogImpl("3137887804", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

}
