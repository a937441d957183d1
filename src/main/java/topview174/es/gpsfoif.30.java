package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif  {
	private static gpsfoif mostCurrent = 
	        new gpsfoif();
 public static double distance, bearing;
  
 // Reads fields 6 and 7 of a segment record as the legs of a right triangle and field 8 as its heading.
 public static String measureSegment(BA ba,String segstr) throws Exception{
	    List seg = new List();	seg.Initialize();
	    try{
	    	// '*' is turned into a comma so a trailing checksum marker splits as one more field
	    	// instead of sticking to field 8.
	    	segstr=segstr.replace("*", ",");
	        seg=(mostCurrent.fileStrings.split(ba,segstr, ","));
	        double legA = (mostCurrent.fileStrings.toDouble(ba,BA.ObjectToString(seg.Get(6))));
	        double legB = (mostCurrent.fileStrings.toDouble(ba,BA.ObjectToString(seg.Get(7))));
	        double heading= (mostCurrent.fileStrings.toDouble(ba,BA.ObjectToString(seg.Get(8))));
	        // Hypotenuse of the two legs, e.g. legs 3 and 4 give 5.
	        double length= Common.Sqrt(Common.Power(legB, 2)+ Common.Power(legA, 2)) ; 
	        // Results go to shared statics, not the return value, which is always empty.
	        distance=length;bearing=heading;
	    }catch(Exception e){
	    	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
	    	// On failure, distance and bearing keep their previous values.
	    	Common.LogImpl("3155254808", Common.LastException(ba).getMessage(), 0);
        } 
    return "";
 } 
 
 
 
}
