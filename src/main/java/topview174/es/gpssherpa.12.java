package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssherpa {

	private static gpssherpa mostCurrent = new gpssherpa();
	
	public static String _puerto_actual = "";

	public static String stopGpsDialog(BA ba, clsdialog d) throws Exception{
		stopGps(ba);
		mostCurrent.routines.dismissDialog(ba, d);
		
		return "";
	}
	
	public static String stopGps(BA ba) throws Exception{

		double start;
		String s;

		mostCurrent.routines.setStatus(ba, "Stop NMEA. Espere...");
		//Stop Logs
		mostCurrent.routines.sendCommand(ba, "UNLOGALL " + _puerto_actual + mostCurrent.fileStrings.terminator, 1);

		// Wait up to 2 seconds for the <OK acknowledgement
		s="";
		start = mostCurrent.routines.getElapsedSeconds(ba);
		while (mostCurrent.fileStrings.findToken(ba, s, "<OK") != 1){
			// Abs makes the timeout fire on a two-second difference in either direction, not only
			// forward.
			if (Common.Abs(mostCurrent.routines.getElapsedSeconds(ba) - start) > 2){
				break;
			}
			// An empty command is sent only to read the next reply into s.
			s=mostCurrent.routines.sendCommand(ba, "", 1);
		}
			
		mostCurrent.routines.sendCommand(ba, "$STATUS,OFF" + mostCurrent.fileStrings.terminator, 1);
		
		s="";
		start = mostCurrent.routines.getElapsedSeconds(ba);
		// Same two-second wait for the <OK reply to $STATUS,OFF. The loop exits on timeout even
		// with no reply, so stopping never blocks.
		while (mostCurrent.fileStrings.findToken(ba, s, "<OK") != 1){
			if (Common.Abs(mostCurrent.routines.getElapsedSeconds(ba) - start) > 2){
				break;
			}
			s=mostCurrent.routines.sendCommand(ba, "", 1);
		}
		
		mostCurrent.routines.setStatus(ba, "");
		// The offset and mode reset runs even when neither command was acknowledged.
		mostCurrent.deviceRegistry.offset = 0; //Reset offset
		mostCurrent.deviceRegistry.mode = -54;
		
		return "";
	}
	
    public static String processSentence(BA ba, String s) throws Exception{
    	
        // Mode is set to 1 for every sentence, even one matching no token.
        mostCurrent.deviceRegistry.mode = 1;        
        // Only the first matching token is handled, so a sentence holding several tokens goes to
        // the earliest branch.
        if (mostCurrent.fileStrings.findToken(ba, s, "GGA")>0){
            parseNmeaSentence(ba, s);           
        }else if (mostCurrent.fileStrings.findToken(ba, s, "GST")>0){
            computeDistance(ba, s);            
        }else if (mostCurrent.fileStrings.findToken(ba, s, "GSV")>0){
            parseNmeaSentences(ba, s);               
        }else if (mostCurrent.fileStrings.findToken(ba, s, "STATUS")>0){
            parseStatus(ba, s);
        }else if  (mostCurrent.fileStrings.findToken(ba, s, "REFSTATIONA")>0){
            checkBaseCoordinates(ba, s);
        }else if (mostCurrent.fileStrings.findToken(ba, s, "Error")>0){
        	mostCurrent.routines.clearError(ba);
            Common.Msgbox(BA.ObjectToCharSequence(s), BA.ObjectToCharSequence("Atención..."), ba);        
        }else if(mostCurrent.fileStrings.findToken(ba, s, "ZDA")>0){
            parseTime(ba, s);
        }

    	return "";
    }
	
}
