package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsnmea 
{
private static gpsnmea mostCurrent = new gpsnmea();

    /**
     * Parses one sentence into the ini arrays (names, prns, snrs, elevations, codes) starting at
     * index 1; always returns an empty string, so results are read from ini.
     */
    public static String parseSentence(BA ba, String sentence) throws Exception
    {
        try {
            // Sentences shorter than 25 characters are ignored and leave ini unchanged.
            if (sentence.length() < 25) return "";
            // Treating "@" as "," lets one comma search handle both separators.
            sentence = sentence.replace("@", ",");
            String osz = mostCurrent.fileStrings.substringFrom(ba,sentence,mostCurrent.fileStrings.length(ba,sentence)-13);
            ini.itemCount = mostCurrent.fileStrings.trimValue(ba,mostCurrent.fileStrings.substringRange(ba,osz,1,mostCurrent.fileStrings.indexOfText(ba,osz,",")-1));
            osz = mostCurrent.fileStrings.substringFrom(ba,osz,mostCurrent.fileStrings.length(ba,osz)-mostCurrent.fileStrings.indexOfText(ba,osz,"{"));
            int i = 1;
            // Stops at itemCount or when no comma is left, so a short sentence fills fewer slots
            // than itemCount claims.
            while (i <= ini.itemCount && mostCurrent.fileStrings.indexOfText(ba,osz,",") >= 0) {
                ini.names[i] = mostCurrent.fileStrings.substringRange(ba,osz,1,mostCurrent.fileStrings.indexOfText(ba,osz,",")-1);
                osz = mostCurrent.fileStrings.substringFrom(ba,osz,mostCurrent.fileStrings.length(ba,osz)-mostCurrent.fileStrings.indexOfText(ba,osz,","));
                ini.prns[i] = (int)(mostCurrent.fileStrings.toNumber(ba,mostCurrent.fileStrings.substringRange(ba,osz,1,mostCurrent.fileStrings.indexOfText(ba,osz,",")-1)));
                osz = mostCurrent.fileStrings.substringFrom(ba,osz,mostCurrent.fileStrings.length(ba,osz)-mostCurrent.fileStrings.indexOfText(ba,osz,","));
                ini.snrs[i] = (int)(mostCurrent.fileStrings.toNumber(ba,mostCurrent.fileStrings.substringRange(ba,osz,1,mostCurrent.fileStrings.indexOfText(ba,osz,",")-1)));
                // Elevation is read after the next "{", not the next comma.
                osz = mostCurrent.fileStrings.substringFrom(ba,osz,mostCurrent.fileStrings.length(ba,osz)-mostCurrent.fileStrings.indexOfText(ba,osz,"{"));
                ini.elevations[i] = (int)(mostCurrent.fileStrings.toNumber(ba,mostCurrent.fileStrings.substringRange(ba,osz,1,mostCurrent.fileStrings.indexOfText(ba,osz,",")-1)));
                osz = mostCurrent.fileStrings.substringFrom(ba,osz,mostCurrent.fileStrings.length(ba,osz)-mostCurrent.fileStrings.indexOfText(ba,osz,","));
                // These three skips drop the fields between elevation and the code value.
                osz = mostCurrent.fileStrings.substringFrom(ba,osz,mostCurrent.fileStrings.length(ba,osz)-mostCurrent.fileStrings.indexOfText(ba,osz,","));
                osz = mostCurrent.fileStrings.substringFrom(ba,osz,mostCurrent.fileStrings.length(ba,osz)-mostCurrent.fileStrings.indexOfText(ba,osz,","));
                sentence = mostCurrent.fileStrings.substringRange(ba,osz,1,mostCurrent.fileStrings.indexOfText(ba,osz,"},")-1);
                int a = mostCurrent.fileStrings.trimValue(ba,sentence);
                // 0, 1 and 2 are the known code types; any other value is stored as formatted text
                if (a == 0) ini.codes[i] = "CA";
                else if (a == 1) ini.codes[i] = "P1";
                else if (a == 2) ini.codes[i] = "P2"; 
                else ini.codes[i] = mostCurrent.fileStrings.padValue(ba,mostCurrent.fileStrings.formatNumber(ba,a,0,5),5L);
                // With no further "},{" this is the last record, so the loop ends early.
                if (mostCurrent.fileStrings.indexOfText(ba,osz,"},{") <= 0) break;
                // The extra 2 skips past "}," so the next record begins at its "{".
                osz = mostCurrent.fileStrings.substringFrom(ba,osz,mostCurrent.fileStrings.length(ba,osz)-mostCurrent.fileStrings.indexOfText(ba,osz,"},{")-2);
                i++;
            }
            // Runs only if parsing did not throw; a failure keeps the previous lastItemCount.
            ini.lastItemCount = ini.itemCount;
        } catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3185663547",Common.LastException(ba).getMessage(),0);
        }
        return "";
    }
}
