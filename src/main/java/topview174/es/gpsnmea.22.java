package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {

private static gpsnmea mostCurrent = new gpsnmea();
public static double distance2d =  0.0;
public static double altCurrent =  0.0;

// Reads the third-last and second-last comma separated fields of the sentence
// ('*' counts as a separator) into distance2d and altCurrent.
public static String  parseSentence(BA ba,String gpsString) throws Exception{
	new List().Initialize();
    try
    {
	      // Turning '*' into ',' makes the checksum its own field, so the last field is the
	      // checksum and the two values sit just before it.
	      gpsString=gpsString.replace("*", ",");

    	FileStrings _filestrings = mostCurrent.fileStrings;
        anywheresoftware.b4a.objects.collections.List _parts = _filestrings.split(ba, gpsString, ",");
        
        FileStrings _filestrings1 = mostCurrent.fileStrings; 
        // Fewer than three fields make the index invalid; the exception is caught below and both
        // values keep their old contents.
        distance2d =_filestrings1.toDouble(ba, BA.ObjectToString(_parts.Get(_parts.getSize()-3)));
        
        FileStrings _filestrings12 = mostCurrent.fileStrings;
        altCurrent =_filestrings12.toDouble(ba, BA.ObjectToString(_parts.Get(_parts.getSize()-2)));
    }
    catch (Exception e) {
		(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.LogImpl("3186253329",Common.LastException(ba).getMessage(),0);
    } 
    
	// Always returns an empty string; results are read from the static fields.
	return "";	
}    
}
