package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
	private static gpsnmea mostCurrent = new gpsnmea();

	public static String parseSentence(BA ba, String sentence) throws Exception {
	
		List lPairs = new List();		
		
		String s_senderId = "";
		String s_sId_2 = "";
		String senderSystem = "";				
		
		try {			
			
			// Indexes 2 to 4 are read below, so a sentence with fewer than five comma-separated
			// fields throws; the catch then logs it and ini.deviceInfo keeps its previous value.
			lPairs = s.split(ba, sentence, ",");
						
			s_senderId = BA.ObjectToString(lPairs.Get(2));

			s_sId_2 = BA.ObjectToString(lPairs.Get(3));
			senderSystem = BA.ObjectToString(lPairs.Get(4));

			// fields 2 and 3 followed by the first two characters of field 4
			ini.deviceInfo = s_senderId + s_sId_2 + s.firstChars(ba, senderSystem, 2);

		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3186646545", Common.LastException(ba).getMessage(), 0);
 		}
		
		// Always returns an empty string, whether parsing succeeded or failed; the only result is
		// the write to ini.deviceInfo.
		return "";
	}

/**
 * The dialog callbacks below do nothing and return an empty string.
 */
public static String dialogDismissed(BA b4a, clsdialog d) throws Exception {
	return "";
}

public static String dialogShown(BA b4a, clsdialog d) throws Exception {
	return "";
}

public static String dialogButtonClicked(BA b4a, clsdialog d) throws Exception {
	return "";
}

public static String dialogCancelled(BA b4a, clsdialog d) throws Exception {
	return "";
}

}
