package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeomax {
	private static gpsgeomax mostCurrent = new gpsgeomax();
	
		// XOR of all character codes, as a two-digit hex string
		public static String checksum(BA ba, java.lang.String Kytkinrivi) throws Exception{
			int Checksum = 0 ;
			for (int CNT2 = 0 ;CNT2 <= FileStrings.length(ba, Kytkinrivi)-1;CNT2 = CNT2 + 1) { 
				int Both = Bit.And(Checksum,Common.Asc(BA.ObjectToChar(FileStrings.subText(ba, Kytkinrivi,CNT2+1,1)))) ;
				int Either = Bit.Or(Checksum,Common.Asc(BA.ObjectToChar(FileStrings.subText(ba, Kytkinrivi,CNT2+1,1)))) ;
				// (a AND b) negated, ANDed with (a OR b) equals a XOR b, so this folds each
				// character into the running XOR.
				Checksum = Bit.And(Bit.Not(Both),Either) ;
			}
			Kytkinrivi = FileStrings.toHex(ba,Checksum) ;
			// Pads a single hex digit, for example 0x5 gives "05", so the result is always two
			// digits when the XOR fits in a byte.
			if (FileStrings.length(ba, Kytkinrivi) == 1) { 
				Kytkinrivi =  "0" + (Kytkinrivi) ;
			}
			return Kytkinrivi;
		}
}
