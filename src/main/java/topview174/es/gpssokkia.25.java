package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssokkia {
	private static gpssokkia mostCurrent = new gpssokkia();
	public static double distance = 0.0;
    public static double bearing = 0.0;
	/**
	 * Splits the sentence on commas and reads fields 6, 7 and 8, so input with fewer than nine
	 * fields fails and is only logged. The return value is always an empty string; results land in
	 * distance and bearing.
	 */
	public static String parseFix(BA ba, String commandStr) throws Exception{
		List fixCmdList = new List();
		fixCmdList.Initialize();
		try{
			// Turning the checksum marker into a comma makes the checksum its own field.
			commandStr = commandStr.replace("*", ",");
			List f = mostCurrent.trimbleGps.split(ba, commandStr, ",");
			mostCurrent.trimbleGps.parseDouble(ba, BA.ObjectToString(f.Get(2)));
			double n = mostCurrent.trimbleGps.parseDouble(ba, BA.ObjectToString(f.Get(6)));
			double b = mostCurrent.trimbleGps.parseDouble(ba, BA.ObjectToString(f.Get(7)));
			double a = mostCurrent.trimbleGps.parseDouble(ba, BA.ObjectToString(f.Get(8)));
			// Straight-line length of the two offsets, e.g. fields 3 and 4 give 5.
			distance = Common.Sqrt(Common.Power(b,2) + Common.Power(n,2));
			bearing = a;
		}catch(Exception e){
		    if (ba.processBA == null) ba.setLastException(e); else ba.processBA.setLastException(e);
		    Common.LogImpl("3201261081", Common.LastException(ba).getMessage(), 0);
		}
		return "";
	}
}
