package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsnmea {
    private static gpsnmea mostCurrent = new gpsnmea();

    /**
     * Routes one incoming line to a single handler by the first token that matches; the order of
     * the checks decides which handler wins when a line holds several tokens. Always returns an
     * empty string.
     */
    public static String parseNmeaSentence(BA ba, String sentence) throws Exception {
        // Set before any branch runs, so it is 1 even when the line matches nothing.
        mostCurrent.deviceRegistry.prexisoReceiver = 1;
        // Token matches here need a position above 0, while the branches nested under the RRE test
        // below mostly need a position above 1.
        if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "GGA") > 0) {
            // GGA, PUBX, GST, GSA, GSV, ZDA and GNTXT lines reach their handlers only when
            // _check_ok accepts them; the other formats skip that test.
            if (mostCurrent.coordinateConverter._check_ok(ba, sentence)) {
                parseGga(ba, sentence);
            }
        } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "NAVPOS") > 0) {
            parseNavPos(ba, sentence);
        } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "#BESTPOSA") > 0 || mostCurrent.fileStrings.indexOfToken(ba, sentence, "#RTKPOSA") > 0) {
            parseBestPos(ba, sentence);
        } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "$PLEIR,POS") > 0) {
            parsePleirPos(ba, sentence);
        } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "$PLEIR,TPV") > 0) {
            parsePleirTpv(ba, sentence);
        } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "$PASHR,POS") > 0) {
            parsePashrPos(ba, sentence);
        } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "$PUBX,00,") > 0) {
            if (mostCurrent.coordinateConverter._check_ok(ba, sentence)) {
                parsePubx00(ba, sentence);
            }
        } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "RRE") <= 1) {
            if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "GGQ") > 1) {
                parseGgq(ba, sentence);
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "LLQ") > 1) {
                parseLlq(ba, sentence);
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "GST") > 1) {
                if (mostCurrent.coordinateConverter._check_ok(ba, sentence)) {
                    parseGst(ba, sentence);
                }
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "GPGSA") > 1) {
                // GSA is only handled once the value has moved on by more than 2 since the last one
                if (Common.Abs(mostCurrent.routines.readValue(ba) - lastValue) > 2.0d) {
                    // Stored only once the gap passes 2, so a run of small steps never refreshes
                    // the reference value.
                    lastValue = mostCurrent.routines.readValue(ba);
                    // The reference value is updated even when _check_ok then rejects the line.
                    if (mostCurrent.coordinateConverter._check_ok(ba, sentence))
                        parseGsa(ba, sentence);
                }
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "GSV") > 1) {
                if (mostCurrent.coordinateConverter._check_ok(ba, sentence)) {
                    parseGsv(ba, sentence);
                }
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, ",GPSVST,") > 0) {
                parseGpsSatStatus(ba, sentence);
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, ",GLSVST,") > 0) {
                parseGlonassSatStatus(ba, sentence);
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "DLINK") > 0) {
                parseDlink(ba, sentence);
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "PORTSTATSA") > 0) {
                parsePortStats(ba, sentence);
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "$PLEIR,RTD") > 0) {
                parsePleirRtd(ba, sentence);
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "GET,STATE,RADIO") > 0) {
                parseRadioState(ba, sentence);
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "$PTNL,BPQ") > 0) {
                parsePtnlBpq(ba, sentence);
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "REFPAR") > 0) {
                parseRefPar(ba, sentence);
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "REFSTATIONA") > 0) {
                parseRefStation(ba, sentence);
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "ZDA") > 1) {
                if (mostCurrent.coordinateConverter._check_ok(ba, sentence)) {
                    parseZda(ba, sentence);
                }
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "GNTXT") > 1) {
                if (mostCurrent.coordinateConverter._check_ok(ba, sentence)) {
                    parseGnTxt(ba, sentence);
                }
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "-54") == 1) {
                // error reply, ignored
            } else {
                // Anything left over is logged through field 15 instead of being parsed.
                mostCurrent.routines.logDescription(ba, "NMEA Desc.: " + mostCurrent.fileStrings.fieldAt(ba, sentence, 15L));
            }
        }
        return "";
    }

}
