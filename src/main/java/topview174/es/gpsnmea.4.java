package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsnmea 
{
	private static gpsnmea mostCurrent = new gpsnmea();

	public static boolean showAntennaSettings(final BA ba, clsdialog d) throws Exception{
		d.setTitle("Tipo de Antena BASE");
		d.addChoice(mostCurrent.registry.measureMode, "Medición:", "Vertical,Inclinada", false, 0);
		   d.addNumber(mostCurrent.registry.antennaHeight, "Altura Antena ",0,100,3);
		   d.addNumber(mostCurrent.registry.radioAntenna, "Radio Antena:",0.1,1,3);
		   d.addNumber(mostCurrent.registry.offsetAntenna, "OffSet Antena:",0,1,3);
		   
		 
		   boolean b = false;
		   // A zero from show() ends the method before anything is written, so the registry keeps
		   // its old values.
		   b = d.show()==0;
		   if (b) return false;
		    
		   // The measure mode is stored from values[1] while the numbers come from inputs[2] to
		   // inputs[4], following the order the fields were added above.
		   mostCurrent.registry.measureMode = d.values[1];
		    
		   // Only numeric entries overwrite the stored antenna values
		   if (Common.IsNumber(d.inputs[2])) mostCurrent.registry.antennaHeight = mostCurrent.strings.convertValue(ba,d.inputs[2]);
		   if (Common.IsNumber(d.inputs[3])) mostCurrent.registry.radioAntenna = mostCurrent.strings.convertValue(ba,d.inputs[3]);
		   if (Common.IsNumber(d.inputs[4])) mostCurrent.registry.offsetAntenna = mostCurrent.strings.convertValue(ba,d.inputs[4]);
		   
		   // The method returns false both on cancel and after saving.
		   return false;
		 
	}
	public static String unavailableOption(final BA ba, clsdialog d) throws Exception{
		Common.Msgbox(BA.ObjectToCharSequence("Opción no disponible para GPS NMEA"), BA.ObjectToCharSequence(""), ba);
		return "";
		
	}

}
