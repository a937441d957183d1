package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
	private static myclaseet mostCurrent = new myclaseet();
	
	/**
	 * Reads one stable measurement over the serial link and stores fields 2, 3 and 4 of the reply
	 * in the registry. Every path returns an empty string, and any failure sets offset to 0.
	 */
	public static String _ettopcon_ds(final BA ba) throws Exception {
		List result = new List();
		String response = "";
		// Outside repetitive mode, the ST0 and sendCommand step is skipped.
		if (mostCurrent.fileStrings.findToken(ba, mostCurrent.registry.mode, "Rep")>0) { //En modo repetitivo primero deshabilito la emisión repetitiva
			mostCurrent.routines._inoutxt_acknak(ba, "*ST0" + mostCurrent.fileStrings.commandSuffix, 0, false, 1, "");
			sendCommand(ba, true);
		}
		if (!mostCurrent.registry.mode.equals("Tunel")) mostCurrent.routines.showStatus(ba,"Serie OS - Leyendo...");
		try {
			response = mostCurrent.routines._inoutxt_acknak(ba, "*ST2" + mostCurrent.fileStrings.commandSuffix, 0, true, mostCurrent.registry.rxTimeout, "ET OS Midiendo...");
			final double previousWeight = mostCurrent.routines.readWeight(ba);
			
			
			// The loop has no count limit, so it ends only on an ST2 reply, a weight change above
			// 5, or an exception.
			while (true) {  //Leo hasta que la balanza indique estabilidad completa (ST2) o el peso varíe más de 5
				if (mostCurrent.fileStrings.findToken(ba, response, "ST2")>0) break;
				if (Common.Abs(mostCurrent.routines.readWeight(ba)-previousWeight) > 5) break;
				
				
				response = mostCurrent.routines._inoutxt_acknak(ba, "", 1, true, mostCurrent.registry.rxTimeout, "ET OS Midiendo...");
				mostCurrent.routines.appendLog(ba, "Rx: "+response);
			}			
		} catch (Exception e1) {
			// The reply is cleared first, so the error box shows "Rx: " with nothing after it.
			response = "";
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);
			mostCurrent.registry.offset = 0;
			Common.Msgbox(BA.ObjectToCharSequence("Rx: "+response), BA.ObjectToCharSequence("Error de Lectura"
			+ ""), ba);
			return "";
		}
		try {		
			mostCurrent.routines._inoutxt_acknak(ba, "*ST0" + mostCurrent.fileStrings.commandSuffix, 0, false, 1, "");		
			//Respuesta de tipo ST2,GS,      47br  ,t   47,t   47
			result = mostCurrent.fileStrings.splitText(ba, response, ",");
			// Needs at least five comma-separated fields. A shorter reply throws and goes to the
			// handler below.
			mostCurrent.registry.baseline = BA.ObjectToNumber(result.Get(2));
			mostCurrent.registry.scale = BA.ObjectToNumber(result.Get(3));
			mostCurrent.registry.offset = BA.ObjectToNumber(result.Get(4));
		} catch (Exception e1) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e1);
				mostCurrent.registry.offset = 0;
				Common.Msgbox(BA.ObjectToCharSequence("Rx: "+response), BA.ObjectToCharSequence("Error de Lectura"
				+ ""), ba);
				return "";
			}		
			return "";
	}	
}
