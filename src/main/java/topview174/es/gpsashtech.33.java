package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsashtech {
	private static gpsashtech mostCurrent = new gpsashtech();
    
public static double gpsValueA = 0.0;
public static double gpsValueB = 0.0;
public static String parseSatelliteData(BA ba,final String rawData) throws Exception{
		List myList = new List();
		// Turning '*' into ',' splits the checksum off the last field as its own token, so the
		// final field is never glued to it.
		String command= rawData.replace("*",",") ;

		myList = mostCurrent.textUtils.split(ba,command,",");
		try{
			// Field 2 holds the satellite count; fields 0 and 1 come before the first satellite
			// block, so reading starts at index 3.
			mostCurrent.registry.satelliteCount=(int) BA.ObjectToNumber(myList.Get(2));
			int i=3; int j=1;
			// each satellite occupies five consecutive fields
			while (j<=mostCurrent.registry.satelliteCount){
				// A sentence with no commas yields a zero count and stops the loop before any
				// field is read.
				if (mostCurrent.textUtils.countToken(ba,command,",")==0){break;}
				// Slots are filled from index 1, so a count of n writes indexes 1 to n.
				mostCurrent.registry.satelliteNames[j]=BA.ObjectToString(myList.Get(i));
				mostCurrent.registry.satelliteElevation[j]=(int) BA.ObjectToNumber(myList.Get(i+1));
				mostCurrent.registry.satelliteAzimuth[j]=(int) BA.ObjectToNumber(myList.Get(i+2));
				mostCurrent.registry.satelliteSnr[j]=(int) BA.ObjectToNumber(myList.Get(i+3));
				mostCurrent.registry.satelliteCodes[j]=BA.ObjectToString(myList.Get(i+4));
				i=i+5;j++;
			}
			
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3138018845",Common.LastException(ba).getMessage(), 0);
		}

		return "";
	}
public static String parseGpsValues(BA ba,final String asht) throws Exception{


	List list2 = new List();

	try{
		list2= mostCurrent.textUtils.split(ba,asht.replace("*",",") ,",");
		int c= list2.getSize();
		// Counting from the end skips the checksum token at c-1, taking the two values just before
		// it.
		gpsValueA=BA.ObjectToNumber(list2.Get(c-3));
		gpsValueB=BA.ObjectToNumber(list2.Get(c-2));
	} catch (Exception e) {
		(ba.processBA == null ? ba : ba.processBA).setLastException(e);
		Common.LogImpl("3138346514",Common.LastException(ba).getMessage(), 0);
	}
	return "";
}
public static String initSoundDialog(BA ba,clsdialog d) throws Exception{
	return "";
}
public static String showSoundDialog(BA ba,clsdialog d) throws Exception{
	int resChoice;  String result;
	d.setTitle("SONIDOS")  ;
	d.addButton("","Activar Sonidos",400)  ;
	d.addButton("","DesActivar Sonidos",400)  ;
	resChoice=d.show()	 ;
	// A choice other than 1 or 2 sends nothing.
	if (resChoice==1){
		result=mostCurrent.rutinasHelper.sendCommand(ba,"$PASHS,BEEP,ON"+mostCurrent.textUtils.commandTerminator,1);
		// Success means the reply holds "ACK" anywhere in it.
		if (mostCurrent.textUtils.countToken(ba,result,"ACK")>0){
			d.showMessage("Sonidos Activados");
		}else{Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Sonidos..."),BA.ObjectToCharSequence(""),ba);}
		
	}
	else{if (resChoice==2){
		result=mostCurrent.rutinasHelper.sendCommand(ba,"$PASHS,BEEP,OFF"+mostCurrent.textUtils.commandTerminator,1);
		if (mostCurrent.textUtils.countToken(ba,result,"ACK")>0){
			d.showMessage("Sonidos Desactivados");
		}else{Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Desactivar Sonidos..."),BA.ObjectToCharSequence(""),ba);}
	}}
	
	return "";
}
}
