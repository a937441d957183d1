package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class rgps {
	private static rgps mostCurrent = new rgps();

	public static double parseCoordinate(BA ba, String coordIn) throws Exception
	{
		
		try {
		
		String tmpStr = coordIn.trim();
		
		// Hemisphere letters are split off and degree, minute and second marks become spaces; the
		// repeated replace collapses the resulting runs of spaces.
		tmpStr = mostCurrent.fileStrings.normalize(ba, tmpStr).replace("N", " N").replace("S", " S").replace("E", " E").replace("W", " W").replace("G", " ").replace("M", " ").replace("\u00ba", " ").replace("''", " ").replace("'", " ").replace("  ", " ").replace("  ", " ").replace("  ", " ");
		
		if (!(mostCurrent.fileStrings.characterAt(ba, tmpStr, (long) (0 + 1)).equals("N") || mostCurrent.fileStrings.characterAt(ba, tmpStr, (long) (0 + 1)).equals("S") || mostCurrent.fileStrings.characterAt(ba, tmpStr, (long) (0 + 1)).equals("W") || mostCurrent.fileStrings.characterAt(ba, tmpStr, (long) (0 + 1)).equals("E"))) {
			mostCurrent.routines.logMessage(ba, "Cadena mal Formada...");
			// -999 marks an unparsable coordinate, here and on any exception.
			return -999;			
		}
		
		// degrees, minutes and seconds without the hemisphere letter
		String numbers = mostCurrent.fileStrings.substringFrom(ba, tmpStr, mostCurrent.fileStrings.length(ba, tmpStr) - 1);
		List st = new List();
		st = mostCurrent.fileStrings.split(ba, numbers, " ");
		// Expects exactly degrees, minutes and seconds as three numbers; 10 30 36 gives 10 + 0.5 +
		// 0.01 = 10.51.
		double dbReturn = BA.ObjectToNumber(st.Get((int) (0))) + BA.ObjectToNumber(st.Get((int) (1))) / 60.0 + BA.ObjectToNumber(st.Get((int) (2))) / 3600.0;
		
		// south and west are negative
		if (mostCurrent.fileStrings.characterAt(ba, mostCurrent.fileStrings.trim(ba, tmpStr), (long) 1).equals("S") || mostCurrent.fileStrings.characterAt(ba, mostCurrent.fileStrings.trim(ba, tmpStr), (long) 1).equals("W")) {
			dbReturn *= -1;
		}
		
		return dbReturn;
		} catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);}
		return -999;
	}

	public static String computeBitMix(BA ba, String datos) throws Exception{
		int bitRes = 0;
		for (int i = 1; i <= mostCurrent.fileStrings.length(ba, datos); i++) {
			// (a OR c) AND NOT (a AND c)
			bitRes = Common.Bit.And(Common.Bit.Not(Common.Bit.And(bitRes, (int) (Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings.mid(ba, datos, (int) (i), (int) 1)))))), Common.Bit.Or(bitRes, (int) (Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings.mid(ba, datos, (int) (i), (int) 1))))));
		}
		String calc = mostCurrent.fileStrings.numberToString(ba, bitRes);
		// A one-character result gets a leading zero so that callers always see at least two
		// characters.
		if (mostCurrent.fileStrings.length(ba, calc) == 1) {
			calc = ("0") + (calc);
		}

		return calc;

	}

	public static boolean _check_ok(BA ba, String datos) throws Exception {
		String check = computeBitMix(ba, mostCurrent.fileStrings.mid(ba, datos, (int) (2), (int) (datos.length() - 4)));
		if (mostCurrent.fileStrings.characterAt(ba, datos, (long) 2).equals(check)) {
			return true;
		} else {
			return false;
		}
	}

	public static String computeChecksum(BA ba, String datos) throws Exception {
		long sum = 0;
		for (int i = 0; i <= datos.length() - 1; i++) {
			sum = sum + Common.Asc(datos.charAt(0 + i));
		}
		// Only the last two hex digits, the low byte of the sum, are kept.
		String sumsString = Common.Bit.ToHexString((int) (sum));
		sumsString = sumsString.substring(sumsString.length() - 2);
		// Two's-complement byte of the sum; "AB" gives 65+66=131, hex 83, 256-131=125, returned as
		// "7D". A low byte of 00 gives 256, returned as "100".
		long a = 256 - Common.Bit.ParseInt(sumsString, 16);
		return Common.Bit.ToHexString((int) (a)).toUpperCase();
	}

}
