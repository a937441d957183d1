package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class rgps {
    private static rgps mostCurrent = new rgps();

    // Converts a degrees/minutes/seconds text with a hemisphere letter to decimal degrees
    public static double dmsToDecimal(BA ba, String dms) throws Exception {
		double decimal = 0;
		int degrees = 0;
		double minutes = 0;
		double seconds = 0; 
      // Longitude text carries three degree digits, so its fields sit one place later than the
      // latitude fields below.
      if((rgps.mostCurrent.fileStrings.indexOf(ba, dms, "W") > 0) || (rgps.mostCurrent.fileStrings.indexOf(ba, dms, "E") > 0)) {
		  degrees = (int)Double.parseDouble(rgps.mostCurrent.fileStrings.mid(ba, dms, 2, 3));
		  minutes = Double.parseDouble(rgps.mostCurrent.fileStrings.mid(ba, dms, 6, 2));
		  seconds = Double.parseDouble(rgps.mostCurrent.fileStrings.mid(ba, dms, 9, 8)); 
      } else if((rgps.mostCurrent.fileStrings.indexOf(ba, dms, "N") > 0) || (rgps.mostCurrent.fileStrings.indexOf(ba, dms, "S") > 0)) {
		  degrees = (int)Double.parseDouble(rgps.mostCurrent.fileStrings.mid(ba, dms, 2, 2));
		  minutes = Double.parseDouble(rgps.mostCurrent.fileStrings.mid(ba, dms, 5, 2));
		  seconds = Double.parseDouble(rgps.mostCurrent.fileStrings.mid(ba, dms, 8, 9));
      }
		// Sums the fields as degrees, so 40°30'36" gives 40 + 30/60 + 36/3600 = 40.51.
		decimal = degrees + (minutes / 60) + (seconds / 3600); 
		// The sign is applied only when S or W is found at position 1; a letter found elsewhere
		// leaves the result positive.
		if ((rgps.mostCurrent.fileStrings.indexOf(ba, dms, "S") == 1) || (rgps.mostCurrent.fileStrings.indexOf(ba, dms, "W") == 1)) 
			decimal = decimal * -1;
		return decimal;
  }
	
  // Converts a compact numeric coordinate text to decimal degrees; a leading "-" makes it negative
  public static double dmsCompactToDecimal(BA ba, String dms) throws Exception {
		int degrees = 0;
		double minutes = 0;
		double seconds = 0;
		double heDis = 0;
		double decimal = 0;
		List dmScor;
		dmScor = new List();
		
      // The minus sign is stripped before splitting and checked again at the end, so it never
      // reaches the numeric parse.
      dmScor = rgps.mostCurrent.fileStrings.split(ba, dms.replace("-", ""), ".");
      String integerPart = BA.ObjectToString(dmScor.Get(0));
		// The first two integer digits and the fraction are joined and scaled by 60/100, so "12"
		// and "5" give 12.5 * 60 / 100 = 7.5.
		heDis = (Double.parseDouble(rgps.mostCurrent.fileStrings.left(ba, integerPart, (long)(2)) + "." + BA.ObjectToString(dmScor.Get(1)))*60)/100;
      String _numbers = rgps.mostCurrent.fileStrings.right(ba, integerPart, integerPart.length()-2);
		minutes = (int)Double.parseDouble(rgps.mostCurrent.fileStrings.left(ba, _numbers, (long)(2)));
		degrees = (int)Double.parseDouble(rgps.mostCurrent.fileStrings.right(ba, _numbers, _numbers.length()-2));
		seconds = heDis;
		decimal =  degrees + (minutes / 60) + (seconds / 3600); 
      if (rgps.mostCurrent.fileStrings.indexOf(ba, dms, "-") == 1)
			decimal = decimal * -1;
		return decimal;
  }
}
