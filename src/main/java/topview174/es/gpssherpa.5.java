package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssherpa {
	/**
	 * Runs the base-station setup as a fixed sequence: reset, stop output, antenna dialog, cutoff
	 * angle, undulation. Always returns true, even when a command times out without "<OK".
	 */
	public static boolean configureGpsBase(BA _ba, clsdialog _dialog) throws Exception{		
			mostCurrent.settings.fixMode=1;
			_dialog.showMessage("Configurando GPS Base...");
			mostCurrent.settings.fixMode=1;
			double tStart;
			String resp="",OK="";
			//INITB base config
			String g;	
				    OK="$INITB"+mostCurrent.textUtils._linend+"";
			  	  	resp = mostCurrent.routines.sendCommand(_ba, OK, 0);
	 			    tStart = mostCurrent.routines.readClock(_ba);
	 		        // Polls with empty sends until the reply holds "<OK"; after 5 clock units it
	 		        // gives up silently and setup continues unconfirmed.
	 		        while (mostCurrent.textUtils._containstext(_ba, resp, "<OK") != 1) {
	 		        	if (Common.Abs(mostCurrent.routines.readClock(_ba)-tStart)>5) break;
	 		        	_dialog.showMessage("Configurando Sensor. Espere...");
	 			  	  	resp = mostCurrent.routines.sendCommand(_ba, "", 1);
	 			    }
	 		        // Waits after the reset so the receiver settles before logging is stopped and
	 		        // more commands go out.
	 		        mostCurrent.routines.sleep(_ba, 1500L);
	 		        stopGps(_ba);
			_dialog.showMessage("Configurando GPS Base...");
			String cmd = "UNLOGALL COM2"+mostCurrent.textUtils._linend+"";
			resp = mostCurrent.routines.sendCommand(_ba, cmd, 0);
 			tStart = mostCurrent.routines.readClock(_ba);
		        while (mostCurrent.textUtils._containstext(_ba, resp, "<OK") != 1) {
		        	if (Common.Abs(mostCurrent.routines.readClock(_ba)-tStart)>2) break;
		        	_dialog.showMessage("Configurando Sensor. Espere...");
			  	  	resp = mostCurrent.routines.sendCommand(_ba, "", 1);
			    }
			// Drops leftover receiver output so the next reply read belongs to the ECUTOFF
			// command.
			mostCurrent.routines.clearBuffer(_ba);

			_dialog.setTitle("Tipo de Antena");
			_dialog.addChoice(mostCurrent.settings.measurement, "Medici\u00f3n:", "Vertical,Inclinada", false, 0);
			_dialog.addNumber(mostCurrent.settings.height, "Altura Antena ", 0.0, 0.0, 3);
			_dialog.addNumber(mostCurrent.settings.radio, "Radio Antena:", 0.0, 0.0, 3);
			_dialog.addNumber(mostCurrent.settings.offset, "OffSet Antena:", 0.0, 0.0, 3);
			_dialog.addNumber(mostCurrent.settings.minElevation, "Elevaci\u00f3n m\u00ednima:", 0.0, 0.0, 0);
			// Settings change only when the dialog is accepted; a field that is not numeric keeps
			// its old value, and the old minElevation is still sent below.
			if (_dialog.show() != 0) {
				// Indexes 1 to 5 follow the order in which the fields were added.
				mostCurrent.settings.measurement=_dialog.results[1];
				if (Common.IsNumber(_dialog.values[2])) mostCurrent.settings.height= mostCurrent.textUtils._totext(_ba, _dialog.values[2]);
				if (Common.IsNumber(_dialog.values[3])) mostCurrent.settings.radio=mostCurrent.textUtils._totext(_ba, _dialog.values[3]);
				if (Common.IsNumber(_dialog.values[4])) mostCurrent.settings.offset=mostCurrent.textUtils._totext(_ba, _dialog.values[4]);
			   if (Common.IsNumber(_dialog.values[5])) mostCurrent.settings.minElevation=mostCurrent.textUtils._totext(_ba, _dialog.values[5]);
			}
			// The elevation goes out with 0 decimals in a width of 10.
			g="ECUTOFF "+mostCurrent.textUtils._formatvalue(_ba, mostCurrent.settings.minElevation, 0,10)+""+mostCurrent.textUtils._linend+"";
			resp = mostCurrent.routines.sendCommand(_ba, g, 0);
 			tStart = mostCurrent.routines.readClock(_ba);
 			while (mostCurrent.textUtils._containstext(_ba, resp, "<OK") != 1) {
		        	if (Common.Abs(mostCurrent.routines.readClock(_ba)-tStart)>2) break;
		        	_dialog.showMessage("Configurando Sensor Espere...");
		        	resp = mostCurrent.routines.sendCommand(_ba, "", 1);
 			}
			// Sets user undulation to zero, so no geoid separation is applied.
			g="undulation user 0.0" + mostCurrent.textUtils._linend + "";
 			resp = mostCurrent.routines.sendCommand(_ba, g, 0);
 			tStart = mostCurrent.routines.readClock(_ba);
 			while (mostCurrent.textUtils._containstext(_ba, resp, "<OK") != 1) {
		        	if (Common.Abs(mostCurrent.routines.readClock(_ba)-tStart)>2) break;
		        	_dialog.showMessage("Configurando Sensor. Espere...");
		        	resp = mostCurrent.routines.sendCommand(_ba, "", 1);
			}
			_dialog.showMessage("");
			return true;
	}
      private static gpssherpa mostCurrent = new gpssherpa();
}
