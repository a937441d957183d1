package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
	private static gpsgeomax mostCurrent = new gpsgeomax();
     public static double coordX =0;
	public static double coordY=0;
	public static double altOffset =0;
    public static double distance =0;
	public static double bearing=0;
    public static double pitchValue = 0;
	public static double course=0;
	public static int fixQuality=0;
	public static int countB=0;
	public static String utcTime = "";
     public static String parseNmea(BA ba,String strNmea) throws Exception{
        // Config is reloaded on every call, before the try, so a failure here propagates to the
        // caller instead of being logged and swallowed.
        mostCurrent.deviceRegistry.config =mostCurrent.routines.loadConfig( ba);
		try{
		// The checksum marker becomes a plain separator, so the checksum lands in its own field
		// after the last data field.
		String strNmea2 = strNmea.replace("*", ",");
		mostCurrent.deviceRegistry.prexisoReceiver=0;
		List partes =mostCurrent.fileStrings.split(ba, strNmea2, ",");
		// Field 25 is read later, so at least 26 fields are needed; fewer than 25 is flagged with
		// -50 and parsing stops with nothing updated.
		if (partes.getSize()<25){
			mostCurrent.deviceRegistry.prexisoReceiver=-50;
			return "";
		}
		utcTime = BA.ObjectToString(partes.Get(2));
		mostCurrent.deviceRegistry.sourceName = BA.ObjectToString(partes.Get(3));
		mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(4)));
		if (BA.NumberToString(mostCurrent.fileStrings.parseInt(ba,partes.Get(5))).equals(BA.NumberToString(0))) {
			BA.NumberToString(2);
		}
		mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(6)));
		int solutionType =mostCurrent.fileStrings.parseInt(ba, partes.Get(7));
		
		// Map the receiver's solution type to a fix level
		if (solutionType == 254) {
			countB = 3;
		} else if (solutionType ==253) {
			countB = 2;
		}else if (solutionType ==255) {
			countB = 1;
		}else if (solutionType ==2) {
			countB = 3;
		}else if (solutionType ==1) {
			countB = 3;
		}else  {countB = 0;}
		mostCurrent.fileStrings.parseInt(ba, partes.Get(8));
		// A value of 1 here overrides whatever fix level the solution type gave.
		if (mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(9)))==1) {
			countB = 2;
		}
		
		mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(10)));
		mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(11)));
		double lat = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(12)));
		lat = mostCurrent.coordConverter.nmeaToDegrees(ba, lat);
		double lon = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(13)));
		lon = mostCurrent.coordConverter.nmeaToDegrees(ba, lon);
		double altitude = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(14)));
        
		// Altitude is reduced by offsetZ here and again by offsetW, so both offsets apply.
		altitude = altitude-mostCurrent.deviceRegistry.offsetZ;
        
		double x = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(15)));
		double y = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(16)));
		double z = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(17)));
		
		// Horizontal distance from fields 15 and 16, e.g. 3 and 4 give 5; field 17 is taken as the
		// bearing unchanged.
		distance = Common.Sqrt(Common.Power(x, 2) + Common.Power(y, 2));
        bearing = z;
		pitchValue = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(20)));
		course = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(21)));
		
		// With exactly 25 fields this index is out of range and the catch block returns an empty
		// string.
		fixQuality = mostCurrent.fileStrings.parseInt(ba, partes.Get(25));
		  
		// Hemisphere comes from the sign after conversion, so 0 counts as N or E.
		if (lat < 0) {
			mostCurrent.deviceRegistry.latHemisphere = "S";
		} else {
			mostCurrent.deviceRegistry.latHemisphere = "N"; 
		} 
		if (lon < 0) {
			mostCurrent.deviceRegistry.lonHemisphere = "W"; 
		} else {
			mostCurrent.deviceRegistry.lonHemisphere = "E"; 
		}
		
		coordX=lat-mostCurrent.deviceRegistry.offsetX;
		coordY=lon-mostCurrent.deviceRegistry.offsetY;
		
		altOffset=altitude-mostCurrent.deviceRegistry.offsetW;
		mostCurrent.deviceRegistry.prexisoReceiver=0;
			
        return "";
	}
		catch(Exception e) {
		  (ba.processBA == null ? ba : ba.processBA).setLastException(e);
		  Common.LogImpl("3158466139", Common.LastException(ba).getMessage(), 0);
           return "";
       }
	 
    }
}
