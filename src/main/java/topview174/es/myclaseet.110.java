package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();
public static boolean _et_midiendo = false;
public static String  _stop_traking(BA ba) throws Exception{
  
	// Sends the stop command that fits the current track state, mode and reading
	if (_et_midiendo ) {
   		// The flag is cleared before any send, so a second call does nothing even if this one
   		// throws or sends no command.
   		_et_midiendo = false;
  		if (mostCurrent._registry._trackState == 2) {
  			if (mostCurrent._registry._mode == 2) {
  				// In mode 2 nothing is sent unless the reading is above 4.
  				if (mostCurrent._registry._reading > 4) {
  					rutinas._send(ba,"*ST0"+ s._code);
  				}
  
  			} else if (mostCurrent._registry._mode == 3) {
  				// In mode 3, a reading of 5 or less gets the N078 command with character 3
  				// inserted.
  				if (mostCurrent._registry._reading <= 5) {
  					rutinas._send(ba,"N078"+BA.ObjectToString(Common.Chr(3))+ s._code);
  				} else {
  					rutinas._send(ba,"*ST0"+ s._code);
  				}
  			} else if (mostCurrent._registry._mode == 4) { 
  		 		if (mostCurrent._registry._reading <= 10 ) {
  					rutinas._send(ba,"c"+ s._code);
  				} else {
  					rutinas._send(ba,"%R1Q,2008:3,1"+ s._code);
  				}
  			}
  		} else if (mostCurrent._registry._trackState == 4) {
  			// In state 4 the mode 1 and mode 3 branches return at once, so at most one of their
  			// commands goes out; modes 5 and 9 or above fall through to the final return.
  			if (mostCurrent._registry._mode == 1 && mostCurrent._registry._reading <= 3) {
  				rutinas._send(ba,"N078"+ s._code);
  					return "";
  
  			} 
  			if (mostCurrent._registry._mode == 1 && mostCurrent._registry._reading >= 4) {
  		    rutinas._send(ba,"*ST0"+ s._code);
  				 
  				return "";
  
  			}
  			if (mostCurrent._registry._mode == 3 && mostCurrent._registry._reading == 3 ) {
  				
  				rutinas._send(ba,"%R1Q,2008:3,1"+ s._code);
  				 
  				return "";
  
  			}
  			if (mostCurrent._registry._mode == 5 ) {
  				rutinas._send(ba,"*ST0"+ s._code);
  
  			}
  			 
  			if (mostCurrent._registry._mode >= 9) {
  				rutinas._send(ba,"%R1Q,50023,50023:"+ s._code);
  
  			}
  		}
  	}
  	return "";
  }
}
