package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssherpa {
    private static gpssherpa mostCurrent = new gpssherpa();


    // Turns the third comma-separated field into a percentage, stores it and refreshes the computed result
    public static String parseLevel(
            BA ba,
            String level1) throws Exception {
        List lines = new List();
        // A line with fewer than five asterisks is left unparsed and leaves the stored level
        // unchanged.
        if (mostCurrent.fileStrings.countMatches(ba, level1,"*") < 5 )
            return "";
        lines = mostCurrent.fileStrings.splitText(ba, level1,",");
        double min = BA.ObjectToNumber((lines).Get(2));
        // Maps 6.8 to 0 and 8.2 to 100, e.g. 7.5 gives 50. Values outside that range are not
        // clamped, and the int cast truncates toward zero.
        mostCurrent.deviceRegistry.level = ((int) ((min - 6.8) / 1.3999999999999995 * 100.0));
        levelResultCode = ((int)mostCurrent.routines.calculate(ba));
        return "";
    }
    // Joins the third, fourth and a shortened fifth field and stores them, then refreshes the computed result
    public static String applyParsedSettings(BA ba, String line) throws Exception {
        List lines = new List();
        if (mostCurrent.fileStrings.countMatches(ba, line,"*") < 5 )
            return "";
        try {
        lines = mostCurrent.fileStrings.splitText(ba, line, ",");
        String lev = BA.ObjectToString((lines).Get(2));
        String bat = BA.ObjectToString((lines).Get(3));
        String min = BA.ObjectToString((lines).Get(4));
            // Only the first two characters of the fifth field are appended after the third and
            // fourth fields.
            mostCurrent.deviceRegistry.combined = (lev+bat+mostCurrent.fileStrings.takeChars(
                ba, min,2L));
        resultCode = ((int)mostCurrent.routines.calculate(ba));
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3196542485", Common.LastException(ba).getMessage(), 0);}
        return "";
    }

    public static String showDialog(BA ba,clsdialog r) throws Exception {

        return "";
    }

    public static String hideDialog(BA ba,clsdialog r) throws Exception {

        return "";
    }
}
