package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseetrob{
	private static myclaseetrob mostCurrent = new myclaseetrob();

	public static double _lc_old = 0.0;
	
	public static String _seguimiento_topcon_gpt_sin_rc(final BA ba,final clsdialog _dialogo) throws Exception{
		
		String gidParaLeer;

		// State starts as -54 so that only a valid "Q+" reply, or a prism-loss reset, sets it back
		// to 0.
		mostCurrent._registry.state = -54;
		mostCurrent._registry.mode = 2;
		Common.DoEvents();

		// A distance of zero means tracking has not been started yet: both commands are sent, the
		// distance is read, and this call returns without reading a position.
		if (mostCurrent._registry.distance==0) {
			_dialogo.showMessage ("Activando Seguimiento en ET. Espere...");
			mostCurrent._rutinas.sendCommand(ba,"F123118" + BA.ObjectToString(Common.Chr(3))+ mostCurrent._filestrings.suffix ,1);
			mostCurrent._rutinas.sendCommand(ba,"T34083" + BA.ObjectToString(Common.Chr(3))+ mostCurrent._filestrings.suffix ,1);
			mostCurrent._registry.distance = mostCurrent._rutinas.readDistance(ba);
			return "";
		} 
		else {
		gidParaLeer = mostCurrent._rutinas.sendCommand(ba,"",1);
		
		// asterisks in the reading: the distance was not updated
		if (mostCurrent._filestrings.find(ba,mostCurrent._filestrings.substring(ba,gidParaLeer,3,9), "*******")>0)	{
				missCount += 1;
				// Asterisk readings allow ten misses in a row before search restarts, while "-54"
				// replies allow only four.
				if (missCount >= 10) {
					_dialogo.showMessage("Prisma Perdido. Buscando...");
					_dialogo.resetMessage();
					mostCurrent._rutinas.sendCommand(ba,"F123118" + BA.ObjectToString(Common.Chr(3))+ mostCurrent._filestrings.suffix,1);
					mostCurrent._registry.distance = mostCurrent._rutinas.readDistance(ba);
					missCount = 0;
	    			// Mode 1 and state 0 drop back out of tracking; the early return skips saving
	    			// the old la/lc values below.
	    			mostCurrent._registry.mode =  1;
                    mostCurrent._registry.state = 0;
		    			return ""; 
				} else {
					_dialogo.showMessage("Distancia no Actualizada...!");
				    Common.DoEvents();
                    myTimerBurbujas_Tick(ba,gidParaLeer);
				}	
		}
        
		else if (gidParaLeer.equals("-54")){
			missCount += 1;
			mostCurrent._registry.lastReading = 0;
			mostCurrent._registry.state = -54;
			_dialogo.showMessage("Sin Lectura. Espere...!");
			mostCurrent._rutinas.waitMillis(ba,250);
			
			if (missCount >= 4) {
				_dialogo.showMessage("Prisma Perdido. Buscando...");
				_dialogo.resetMessage();
				mostCurrent._rutinas.sendCommand(ba,"F123118" + BA.ObjectToString(Common.Chr(3))+ mostCurrent._filestrings.suffix ,1);
				mostCurrent._registry.distance = mostCurrent._rutinas.readDistance(ba);
				missCount = 0;
                mostCurrent._registry.mode =  1;
                mostCurrent._registry.state = 0;
		    	return ""; 
			}  
			else {
                Common.DoEvents();
             }
		}
		else {
			// A reply counts as valid only when "Q+" is found at position 1.
			if ( mostCurrent._filestrings.find(ba,gidParaLeer,"Q+")==1)  {
				if (mostCurrent._registry._giprint_txt.equals("Espere...")) {
					_dialogo.showMessage("");
				}
	    		mostCurrent._registry.mode = 5;

				handleResponse(ba,gidParaLeer);
				mostCurrent._registry.state = 0;
    			// A valid reply resets the miss count, so only consecutive misses reach the
    			// threshold.
    			missCount = 0;
                if (mostCurrent._filestrings.find(ba, mostCurrent._registry._giprint_txt,"Distancia no Actualizada")>0){
                	_dialogo.showMessage("");
				}
			} 
			else {
                // State -1 keeps the old la/lc values from being overwritten at the end.
                mostCurrent._registry.state = -1;
			}
                
        }
             
    }

	// Old values are copied only after a valid reading left state at 0.
	if   (mostCurrent._registry.state == 0){
		_dialogo._la_old = mostCurrent._registry.laValue;
		_dialogo._lc_old = mostCurrent._registry.lcValue;
	}
	return "";
}
}
