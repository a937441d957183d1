package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.util.Arrays;

/**
 * Holds the single shared instance through which the ini and rutinas modules are reached; the
 * fields are read statically.
 */
public class rgps { 

    private static rgps mostCurrent = new rgps();

    // Sorts the stored entries by name and writes them back in that order
    public static String loadSortedEntries(BA ba)
            throws Exception {
        List list = new List();
        int[] sortedCodes = new int[100];
        int[] sortedWeights = new int[100];
        int[] sortedOffsets = new int[100];
        int[] sortedFlags = new int[100];
        int[] sortedIndexes = new int[100];
        String[] sortedDescriptions = new String[100];
        Arrays.fill(sortedDescriptions, "");
        String[] sortedNames = new String[100];
        Arrays.fill(sortedNames, "");
        ini settings0 = mostCurrent.pointModule;
        // Fewer than 10 stored entries leaves the arrays untouched and returns an empty string.
        if (ini.count < 10)
            return "";
        list.Initialize();
        ini settings1 = mostCurrent.pointModule;
        int i = ini.count - 1;
        for (int j = 0; ; ++j) {
            if (j > i)
                break;
            // Names that are null or one character long are dropped, so they vanish from the
            // arrays after the write-back.
            if ((ini.names[j] != null) && (ini.names[j].length() > 1))
                list.Add(ini.names[j]);
        }
        list.Sort(true);
        int k = list.getSize() - 1;
        for (int m = 0; ; ++m) {
            if (m > k)
                break;
            rutinas routines = mostCurrent.routines;
            String str = BA.ObjectToString(list.Get(m));
            ini settings = mostCurrent.pointModule;
            // A negative position skips the entry, leaving that sorted slot as an empty name and
            // zeros.
            int n = rutinas._pos_matriz(ba, str, ini.names);
            if (n >= 0) {
                ini p_module = mostCurrent.pointModule;
                // With duplicate names each copy finds the same index, so the first match's other
                // fields are repeated.
                sortedNames[m] = ini.names[n];
                ini settings2 = mostCurrent.pointModule;
                sortedDescriptions[m] = ini.descriptions[n];
                ini settings3 = mostCurrent.pointModule;
                sortedCodes[m] = ini.codes[n];
                ini settings4 = mostCurrent.pointModule;
                sortedWeights[m] = ini.weights[n];
                ini settings5 = mostCurrent.pointModule;
                sortedOffsets[m] = ini.offsets[n];
                ini settings6 = mostCurrent.pointModule;
                sortedFlags[m] = ini.flags[n];
                ini settings7 = mostCurrent.pointModule;
                sortedIndexes[m] = ini.indexes[n];
            }
        }
        // All 100 slots are overwritten, so slots past the kept names become empty strings and
        // zeros; the tables must hold at least 100 entries.
        for (int i2 = 0; ; ++i2) {
            if (i2 > 99)
                return "";
            ini p_module = mostCurrent.pointModule;
            ini.names[i2] = sortedNames[i2];
            ini settings2 = mostCurrent.pointModule;
            ini.descriptions[i2] = sortedDescriptions[i2];
            ini settings3 = mostCurrent.pointModule;
            ini.codes[i2] = sortedCodes[i2];
            ini settings4 = mostCurrent.pointModule;
            ini.weights[i2] = sortedWeights[i2];
            ini settings5 = mostCurrent.pointModule;
            ini.offsets[i2] = sortedOffsets[i2];
            ini settings6 = mostCurrent.pointModule;
            ini.flags[i2] = sortedFlags[i2];
            ini settings7 = mostCurrent.pointModule;
            ini.indexes[i2] = sortedIndexes[i2];
        }
    }
}
