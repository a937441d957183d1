package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
	private static myclaseet mostCurrent = new myclaseet();

//turn the instrument to the requested azimut and cenital angles
public static String measureAzimut(BA ba,boolean calibrateLevels) throws Exception{
 // Holds the requested azimut minus the reading, so its sign shows which way the instrument is
 // off.
 double error;
 //if the requested azimut is very near to the last reading, only the cenital angle is changed
 if (Common.Abs(mostCurrent.deviceRegistry.azimutReading-mostCurrent.deviceRegistry._rep_azimut)<0.005)
   mostCurrent.deviceRegistry._rep_cenital=mostCurrent.deviceRegistry.cenitalReading;
 //read the first time azimut
 String rv="";
 rv=mostCurrent.routines.sendCommand(ba,"RG,7"+mostCurrent.fileStrings.endMark,1,false,mostCurrent.deviceRegistry.commandWait,"");
 //if the reply carries the azimut value, check its error
 if (mostCurrent.fileStrings.find(ba,rv,"7=")>0){
   //calculate the azimut aproximation error in 1st turn
   if (mostCurrent.fileStrings.find(ba,rv,"7=")>0){
	  // Keeps only the text after "7=": the cut length is the last index minus the position of
	  // "7=" minus one, so the leading command echo is dropped before parsing.
	  rv=mostCurrent.fileStrings.cut(ba,rv,mostCurrent.fileStrings.lastIndex(ba,rv)-mostCurrent.fileStrings.find(ba,rv,"7=")-1);
   }
   // The error is rounded to four decimals first; a reply with trailing non-numeric text makes
   // parseDouble throw out of the method.
   error=Double.parseDouble(mostCurrent.fileStrings.format(ba,mostCurrent.deviceRegistry._rep_azimut-Double.parseDouble(rv),4,15));
   // Within 0.002 of the requested azimut nothing is sent and the instrument is not turned.
   if (Common.Abs(error)<0.002)
     return "";
   mostCurrent.routines.showError(ba,"Error Azimut: "+mostCurrent.fileStrings.format(ba,error,3,15));
 }
 else{
   //send an end mark to empty the buffer
   mostCurrent.routines.sendCommand(ba,mostCurrent.fileStrings.endMark,1,false,1,"");
 }
 mostCurrent.routines.showStatus(ba,"Girando...");
 //go to azimut
 rv="WG,27="+mostCurrent.fileStrings.format(ba,mostCurrent.deviceRegistry._rep_azimut,4,15)+mostCurrent.fileStrings.endMark;
 // Both target angles and both WS commands go out in one send, each ended with the end mark.
 rv=rv+"WG,26="+mostCurrent.fileStrings.format(ba,mostCurrent.deviceRegistry._rep_cenital,4,15)+mostCurrent.fileStrings.endMark;
 rv=rv+"WS=PH01"+mostCurrent.fileStrings.endMark;
 rv=rv+"WS=PV01"+mostCurrent.fileStrings.endMark;
 rv=mostCurrent.routines.sendCommand(ba,rv,1,true,10,"Girando...");
 mostCurrent.routines.finish(ba);
 //give message to aim and read S
 if (calibrateLevels){
	   mostCurrent.routines.showPrompt(ba,"Colime Verticalmente el Pto y Pulse ENTER para Medir","");
	   rv=mostCurrent.routines.sendCommand(ba,mostCurrent.fileStrings.endMark,1,false,1,"");
	   rv=mostCurrent.routines.sendCommand(ba,"PG,3=0"+mostCurrent.fileStrings.endMark,1,true,1,"Configurando ET. Espere...!");
 }
 // Always returns an empty string, whether or not the instrument was turned.
 return "";
}


}
