package topview174.es;
import anywheresoftware.b4a.BA;

public class gpsashtech {
	/**
	 * Every call reads and writes state through this one shared instance.
	 */
	private static gpsashtech mostCurrent = new gpsashtech();

	//Dispatches a received sentence to its parser by sentence type
	public static String parseNmea(BA ba, String input) throws Exception {
		// Nothing in this method changes output, so callers always get an empty string back.
		String output = "";

		//Any received sentence sets sensorMode to 1
		mostCurrent.deviceRegistry.sensorMode = 1;
		
		// Only the first matching test runs, so the order of these branches decides which parser
		// handles a sentence that holds more than one token. The GGA test alone needs a result
		// above 1, not above 0.
		if(mostCurrent.fileStrings.findToken(ba,input, "$PASHR,POS") > 0) {
			//POSITION SENTENCE
			parsePositionSentence(ba, input);
		}
		else if(mostCurrent.fileStrings.findToken(ba,input, "GGA") > 1) {
			//GGA sensor reading
			parseSensorLine(ba, input);
		}
		else if(mostCurrent.fileStrings.findToken(ba,input, "$PASHR,WARN") > 0) {
			checkBaseCoordinates(ba, input);
		}
		else if(mostCurrent.fileStrings.findToken(ba,input, "GSV") > 0) {
			parseRouteEntries(ba, input);
		}
		else if(mostCurrent.fileStrings.findToken(ba,input, "$PASHR,SAT") > 0) {
			parseSatellites(ba, input);
		}
		else if(mostCurrent.fileStrings.findToken(ba,input, "$PASHR,POW") > 0) {
			parsePowerStatus(ba, input);
		}
		else if(mostCurrent.fileStrings.findToken(ba,input, "$PASHR,CPD,MOD") > 0) {
			parseModeSentence(ba, input);
		}
		else if(mostCurrent.fileStrings.findToken(ba,input, "$PASHR,CPD,DLK") > 0) {
			parseDeadlockSentence(ba, input);			
		}	
		else if(mostCurrent.fileStrings.findToken(ba,input, "$PASHR,CPD,POS") > 0) {
			parseCpdPosition(ba, input);			
		}	
		else if(mostCurrent.fileStrings.findToken(ba,input, "$GPRRE") > 0) {
			// A sentence that matches no branch leaves sensorMode at 1.
			parseRouteRecords(ba, input);
		}	
		else if(mostCurrent.fileStrings.findToken(ba,input, "$PASHR,NAK") > 0) {
			//Negative acknowledgement: set sensorMode to -1
			mostCurrent.deviceRegistry.sensorMode = -1;
		}	
		
		return output;
	}
}
