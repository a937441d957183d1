package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsashtech {
private static gpsashtech mostCurrent = new gpsashtech();
    
public static String ashtechValue = "";

/**
 * Returns true only when a PRT reply arrives, and then stores its field in ashtechValue.
 */
public static boolean connectAshtech(BA ba , clsdialog _oclsdialog) throws Exception{
boolean result = false;
String value="";
anywheresoftware.b4a.objects.collections.List allValues;
double ctimer=0;

allValues=new anywheresoftware.b4a.objects.collections.List();
_oclsdialog.setStatus("Conectado...");

//Quitar rtc
mostCurrent.rutinasHelper.sendCommand(ba,"$PASHS,CTS,OFF" + mostCurrent.stringsHelper.commandTerminator, 0);
configureReceiver(ba);
	ctimer = mostCurrent.rutinasHelper.getTimeStamp(ba);
	// Poll the receiver for its port reply, giving up after 3 seconds
	while (mostCurrent.stringsHelper.countFields(ba,value,"PASHR,PRT") <= 1) {
		// The elapsed time is checked before each query, so a receiver that never answers ends the
		// wait after about 3 timestamp units.
		if ((mostCurrent.rutinasHelper.getTimeStamp(ba)-ctimer)>3) break;
			
		_oclsdialog.setStatus("Conectando...");
		value = mostCurrent.rutinasHelper.sendCommand(ba,"$PASHQ,PRT" + mostCurrent.stringsHelper.commandTerminator, 1);
	}
	if (mostCurrent.stringsHelper.countFields(ba,value,"PASHR,PRT") > 1) {
		allValues=mostCurrent.stringsHelper.splitFields(ba,value,",");
		// The reply is split on commas, so index 2 is the third comma-separated field of the
		// PASHR,PRT reply. The loop exit only ensures more than one field, so a shorter reply
		// reaching here could make this index out of range.
		ashtechValue=BA.ObjectToString(allValues.Get(2));
		_oclsdialog.showMessage("GPS Ashtech Conectado...");
		result=true;
	}else{
	_oclsdialog.setStatus("");
		Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible Conectar(dlg) con GPS Ashtech!"), BA.ObjectToCharSequence(""), ba);
		result=false;
	}
return result;
}
}
