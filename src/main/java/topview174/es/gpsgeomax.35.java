package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeomax
{
    private static gpsgeomax mostCurrent = new gpsgeomax();

    /**
     * Handles RTK status sentences and always returns an empty string. A sentence matching none of
     * the patterns leaves rtkState unchanged.
     */
    public static String handleRtkSentence(BA ba, String gpsSentenceStr)
            throws Exception {
        // Acknowledgements are ignored
        if ((mostCurrent.fileStrings.findIndex(ba,
                gpsSentenceStr, "ACK,RTK,") > 0)) {
            return "";
        }
        try {
            // A match only counts when findIndex returns more than zero, so a pattern found at the
            // very start of the string is not recognised.
            if ((mostCurrent.fileStrings.findIndex(ba,
                    gpsSentenceStr, "$PLEIR,RTK,0") > 0)) {
                // RTK,0 maps to state 1, RTK,1 to 2, and RTK,2 to 0.
                mostCurrent.deviceRegistry.rtkState = 1;
            } else {
                if ((mostCurrent.fileStrings.findIndex(ba,
                        gpsSentenceStr, "$PLEIR,RTK,1") > 0)) {
                    mostCurrent.deviceRegistry.rtkState = 2;
                } else {
                    if ((mostCurrent.fileStrings.findIndex(ba,
                            gpsSentenceStr, "$PLEIR,RTK,2") > 0)) {
                        mostCurrent.deviceRegistry.rtkState = 0;
                    }
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Errors are recorded and logged, not rethrown.
            Common.LogImpl("3158859284", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }
}
