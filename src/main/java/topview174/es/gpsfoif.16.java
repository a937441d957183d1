package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;

public class gpsfoif {
	private static gpsfoif mostCurrent = new gpsfoif();
	
	// Hands the sentence to the parser of the configured receiver model
	public static String parseSentence(BA ba, String sentence) throws Exception{
		String sKey = "";
		// Mode 1 returns an empty string and mode 2 returns the Gintec parser's result. Any other
		// mode also returns an empty string.
		if (ini.mode == 1){
			_extraer_modelo1(ba,sentence);
		}
		else if (ini.mode == 2){
			return gpsgintec.parseSentence(ba,sentence);
		}
		return sKey;
	}
	
	public static String _extraer_modelo1(BA ba, String segment) throws Exception{
		// Every sentence resets the state to 1, so -1 lasts only until the next sentence that does
		// not contain ERROR.
		ini.state = 1;
		// Only the first matching branch runs, so a segment holding several tokens goes to the
		// earliest check.
		if (s.countToken(ba, segment, "#BESTPOSA") > 0 || s.countToken(ba, segment, "#RTKPOSA") > 0) {
			processNavData(ba, segment);
		}
		else if (s.countToken(ba, segment, "GGA") > 1){
			parseGpsSentence(ba, segment);
		}
		else if (s.countToken(ba, segment, "GST") > 1){
			measureSegment(ba, segment);
		}
		else if (s.countToken(ba, segment, "GSV") > 1){
			parseGpsSentence2(ba, segment);
		}
		else if (s.countToken(ba, segment, "REFSTATIONA") > 0){
			checkBaseChanged(ba, segment);
		}
		else if (s.countToken(ba, segment, "PORTSTATSA") > 0){
			parsePortStats(ba, segment);
		}
		else if (s.countToken(ba, segment, "ZDA") > 1){
			_ext_gpsdate(ba, segment);
		}
		else if (s.countToken(ba, segment, "ERROR") > 0){
			ini.state = -1;
		}
		return "";
	}

	// Parses a hexadecimal string into a byte; 0 when it cannot be parsed
	public static byte parseHexByte(BA ba, String hex) throws Exception {
		int i = 0;
		try {
			i = Bit.ParseInt(hex, 16);
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3151453702", Common.LastException(ba).getMessage(), 0);
		}
		// The cast keeps only the low eight bits, so "1FF" (511) becomes -1.
		return (byte)i;
	}

}
