package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseetrob {
    private static myclaseetrob mostCurrent = new myclaseetrob();

    // Builds the instrument command for the given type: code, its check value, ETX (and CR for types 1-8).
    public static String buildCommand(BA ba, int commandType) throws Exception {
        if (commandType == 1) {
            return "C10" + myclaseetrob.lookupValue(ba, "C10") + BA.ObjectToString(Common.Chr(3)) + mostCurrent._cmdrobotic.CR;
        } else if (commandType == 2) {
            return "F100" + myclaseetrob.lookupValue(ba, "F100") + BA.ObjectToString(Common.Chr(3)) + mostCurrent._cmdrobotic.CR;
        } else if (commandType == 3) {
            return "N" + myclaseetrob.lookupValue(ba, "N") + BA.ObjectToString(Common.Chr(3)) + mostCurrent._cmdrobotic.CR;
        } else if (commandType == 4) {
            return "T30" + myclaseetrob.lookupValue(ba, "T30") + BA.ObjectToString(Common.Chr(3)) + mostCurrent._cmdrobotic.CR;
        } else if (commandType == 5) {
            return "T31" + myclaseetrob.lookupValue(ba, "T31") + BA.ObjectToString(Common.Chr(3)) + mostCurrent._cmdrobotic.CR;
        } else if (commandType == 6) {
            return "C50" + myclaseetrob.lookupValue(ba, "C50") + BA.ObjectToString(Common.Chr(3)) + mostCurrent._cmdrobotic.CR;
        } else if (commandType == 7) {
            String formattedValue = mostCurrent._cmdrobotic.formatValue(ba, Integer.valueOf(digitCount), 0, 5);
            String commandCode = "ZB2" + formattedValue;
            // The check value is looked up for the whole code including the formatted digitCount,
            // so it changes whenever digitCount changes.
            return commandCode + myclaseetrob.lookupValue(ba, commandCode) + BA.ObjectToString(Common.Chr(3)) + mostCurrent._cmdrobotic.CR;
        } else if (commandType == 8) {
            return "T34" + myclaseetrob.lookupValue(ba, "T34") + BA.ObjectToString(Common.Chr(3)) + mostCurrent._cmdrobotic.CR;
        } else if (commandType == 100) {
            // Types 100, 101 and 90 are framed by STX (Chr(2)) and ETX and carry no looked-up
            // check value.
            return BA.ObjectToString(Common.Chr(2)) + "O81" + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 101) {
            return BA.ObjectToString(Common.Chr(2)) + BA.ObjectToString(Common.Chr(6)) + "08" + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 21) {
            // From here on no CR is appended. 30, 60 and 51/80 send the same codes as 3, 6 and 8,
            // differing only by the missing CR.
            return "F123" + myclaseetrob.lookupValue(ba, "F123") + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 30) {
            return "N" + myclaseetrob.lookupValue(ba, "N") + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 60) {
            return "C50" + myclaseetrob.lookupValue(ba, "C50") + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 51) {
            // Types 51 and 80 produce the identical string.
            return "T34" + myclaseetrob.lookupValue(ba, "T34") + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 80) {
            return "T34" + myclaseetrob.lookupValue(ba, "T34") + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 90) {
            return BA.ObjectToString(Common.Chr(2)) + "Kt93" + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 121) {
            return "ZP1-30" + myclaseetrob.lookupValue(ba, "ZP1-30") + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 122) {
            return "ZB61" + myclaseetrob.lookupValue(ba, "ZB61") + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 123) {
            return "ZB52" + myclaseetrob.lookupValue(ba, "ZB52") + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 124) {
            return "ZB4+" + myclaseetrob.lookupValue(ba, "ZB4+") + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 125) {
            return "ZD20" + myclaseetrob.lookupValue(ba, "ZD20") + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 126) {
            return "ZD50" + myclaseetrob.lookupValue(ba, "ZD50") + BA.ObjectToString(Common.Chr(3));
        }
        // Any type not listed falls through to the literal "-53" instead of throwing, so callers
        // receive a string that is not a framed command.
        return "-53";
    }

    /**
     * Always returns true, whether or not leveling ran.
     */
    public static boolean runLevelingCheck(BA ba) throws Exception {
        // In mode 1, leveling runs only once progress has reached 4. In mode 5 it runs regardless
        // of progress. Any other mode skips it.
        if (mostCurrent._variables.mode == 1 && mostCurrent._variables.progress >= 4) {
            myclaseetrob._nivelar_topcon_sokkia(ba);
            return true;
        } else if (mostCurrent._variables.mode == 5) {
            myclaseetrob._nivelar_topcon_sokkia(ba);
        }
        return true;
    }

}
