package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssokkia {
 
    private static gpssokkia mostCurrent = new gpssokkia();
    public static double counter = 0;

    public static String showMenu(BA ba, clsdialog dlgHelper) throws Exception{

        if (connectGpsSokkia(ba,dlgHelper) == false) {
            return "";
        }

        int menu = 0;

        // 99 leaves the menu as well as 0
        while(menu != 99){

            dlgHelper.clearScreen("");

            dlgHelper.addOption("",    "Modo Estático", 400);
            dlgHelper.addOption("",    "Comando NMEA",  400);
            dlgHelper.addOption("",    "Resetear Sensor",  400);
            dlgHelper.addOption("",    "Identificar Sensor",  400);

            menu = dlgHelper.readSelection();

            switch (menu) {
                case 1:
                		recordToFile(ba,dlgHelper);
                break;

                case 2:
                    selectGpsMessages(ba,dlgHelper);
                break;
                
                case 3:
                    _resetear_sensor(ba,dlgHelper);
                break;
                
                case 4:
                    showSensorInfo(ba,dlgHelper);
                break;
                
                case 0:
                    // go back
                    return "";

                default:
                    break;
            }
        }
        return "";
    }

    /**
     * Splits the raw sentence on ";" and takes the second part, then splits that on "," and reads
     * field 12 as a number. A sentence with fewer parts or fields throws inside the try, is
     * logged, and leaves the flag as it was.
     */
    public static String parseGpsSentence(BA ba, String gpsRAWsentence) throws Exception{
	    List gpsSplitLines = new List();
	    
        /* Parse received data and update the sensor flag */
        try {
        	counter++;
        	
            //parse GPS sentence
            gpsSplitLines = mostCurrent.trimbleGps.splitText(ba,gpsRAWsentence,";");
            gpsSplitLines = mostCurrent.trimbleGps.splitText(ba,BA.ObjectToString(gpsSplitLines.Get(1)),",");
            
            double _numSats = mostCurrent.trimbleGps.parseDouble(ba,BA.ObjectToString(gpsSplitLines.Get(12)));

            // Only the first call seeds lastValue with the current reading, so that call compares
            // equal and sets the flag to 0.
            if (counter < 2){
            	lastValue = _numSats;
            	mostCurrent.rutinasHelper.pause(ba, 500);
            }
            
            // The flag goes to 1 only when the value rises. A drop changes neither the flag nor
            // lastValue, so a later rise is measured against the older, higher value.
            if (lastValue < _numSats){
            	mostCurrent.iniModule.sensorFlag = 1;	     		
            	lastValue = _numSats;
            }
            
            else if (lastValue == _numSats){
            	mostCurrent.iniModule.sensorFlag = 0;
            }
            

            
        } catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3201130024", Common.LastException(ba).getMessage(), 0);
        }

        return "";
    }
    
}
