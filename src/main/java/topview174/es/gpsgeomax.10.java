package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeomax 
{
private static gpsgeomax mostCurrent = new gpsgeomax();
public static int _actual_p = 0;
public static int _rtkform_leica = 0;
public static String radioModel = "";
public static int rtkFormatOption = 0;
	

/**
 * Runs the whole rover setup as one blocking sequence on the current connection. It returns "" on
 * every path, so callers learn the outcome only from the dialog status and message boxes. It
 * returns early if connectToGps fails or the user cancels the dialog.
 */
public static String  _cfgrover_zenith_40(BA ba,clsdialog dialog) throws Exception{
FileStrings fileStrings = mostCurrent.fileStrings;
ini registry = mostCurrent.deviceRegistry;
String ast = channelName(ba,0);
String txt = rutinas.sendCommand(ba,ast,1);


// indexOfSentence must be greater than 0, not just non-negative, for the reply to count as an
// acknowledgement. A failed reset only shows a message and the sequence goes on.
if (fileStrings.indexOfSentence(ba,txt, "ACK,RCM,0") > 0) {
    	dialog.setStatus("Reseteando Sensor");
    }else {
	Common.Msgbox(BA.ObjectToCharSequence(("¡Imposible Resetear Sensor!"+fileStrings.lineEnd+ast+fileStrings.lineEnd+txt)), BA.ObjectToCharSequence(""), ba);
	}
	if(connectToGps(ba,dialog)==false) return "";


configureReceiver(ba,dialog);

channelName(ba,3);


// This tests txt from the reset exchange above, since no command has been sent into txt since
// then.
if (fileStrings.indexOfSentence(ba,txt, "ACK,RTK,0") > 0) {
    dialog.setStatus("Estableciendo Modo Autónomo...");
    }



String subcmd = "PLEIS,RTK,2,0,100";
// Every frame has the form "$" + body + "*" + checksum of the body + line end. Any change to
// subcmd changes the checksum, so always build it through nmeaChecksum.
String cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIS,RTK,2,0,101";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIS,RTK,2,0,102";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIS,RTK,2,0,1";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIS,RTK,2,0,2";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIS,RTK,2,0,3";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIS,RTK,2,0,4";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIS,RTK,2,0,5";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIS,RTK,2,0,6";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIS,RTK,2,0,7";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIS,PRT,100,3,0";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
// Sent with a last argument of 0 rather than 1, and the reply is then collected by the polling
// loop below.
rutinas.sendCommand(ba,cmd,0);

double theTime = rutinas.readClock(ba);
txt = "";


// poll for a reply until one arrives or the timeout elapses
while ((Common.Abs((rutinas.readClock(ba) - theTime)) <= 30) && (txt.equals(""))){
  txt = rutinas.sendCommand(ba,"",1);
}



subcmd = "PLEIS,CTL,128,0";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,0);

theTime = rutinas.readClock(ba);
txt = "";


// Same bounded wait as above, this time for the CTL command.
while ((Common.Abs((rutinas.readClock(ba) - theTime)) <= 30) && (txt.equals(""))) {

  txt = rutinas.sendCommand(ba,"",1);
}




subcmd = "PLEIS,CNF,Rover";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);


subcmd = "PLEIS,NET,102,100,0,0";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIS,NET,100,2,0,0";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIS,NET,100,3,0,0";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);


_antena_movil(ba, dialog);

// Tries the first rate first. Only if that is not acknowledged does it fall back to the second, so
// at most one of the two status messages appears.
subcmd = "PLEIS,PUR,1";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
txt = rutinas.sendCommand(ba,cmd,1);

if(fileStrings.indexOfSentence(ba,txt,"ACK,PUR,0")>0)dialog.setStatus("Sensor a 10Hz...");
else {
	subcmd = "PLEIS,PUR,150";
	cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
	txt = rutinas.sendCommand(ba,cmd,1);
	if(fileStrings.indexOfSentence(ba,txt,"ACK,PUR,0")>0)dialog.setStatus("Sensor a 20Hz...");
}

dialog.setSectionTitle ("Enlace RTK");
dialog.chooseFromList( registry.rtkPort,"Puerto:",
  "P1(Radio_Externa),P2(Radio_Interna),P3(GSM_Interno),P4(-------),P5(Bluet.-P1),P6(-------),P7(Bluet.-P2)",
  false, 0);
// The registry keeps baud as list index + 5. For example, a stored 7 preselects index 2 (38400),
// and selection 2 is saved back as 7 at the commit below.
dialog.chooseFromList(registry.rtkBaud -5,"Baudios:","9600,19200,38400,57600,115200",false, 0);
dialog.chooseFromList(registry.rtkFormat,"Fomato:",
		"CMR,RTCM 2.3,CMR+,RTCM 3.0,WAAS,RTCM3 Comp,Leica 4G,RTCM3 MSM ext,RTCM3 MSM comp",
		false, 0);

// _enlace_rtk and rtkFormatOption are stored one below the list index, so they are shifted up by 1
// here and down by 1 on commit. For example, Radio is selection 1 and stored as 0.
dialog.chooseFromList( registry._enlace_rtk + 1,"Enlace:" ,"Radio,IP_Directa_Int,NTRIP_Int,IP Directa(PDA),NTRIP_Ext(PDA)",
		false, 0);

dialog.chooseFromList(rtkFormatOption+1,"Ref NetWork:" ,"none,VRS,FKP,reservado,mas Cercano,iMAX,MAX" ,false, 0);
// 1 commits the selections and 0 closes the port and aborts. Any other result skips both branches
// and goes on with the values already in the registry.
switch (dialog.runDialog()) {
	  case  1:
	
	registry.rtkPort = dialog.selections[1];
	registry.rtkBaud = dialog.selections[2] + 5;
	// Output mode, data mode and channel are fixed here rather than chosen in the dialog.
	registry.rtkOutputMode = 8;
	registry.rtkDataMode = 1;
	registry.rtkChannel = 1;
	registry.rtkFormat = dialog.selections[3];
	registry._enlace_rtk = dialog.selections[4] - 1;
	rtkFormatOption = dialog.selections[5] - 1;
	// With the Radio link, the network option is forced to "none".
	if (registry._enlace_rtk == 0) rtkFormatOption= 0;

	  break;
	    case 0:
	    	rutinas.closePort(ba);
	        dialog.showMessage("Operación Abortada....!");
	        
	        return "";
}


 // This only warns. Configuration continues even when the RTK port equals the connection port.
 if ( registry.rtkPort==_actual_p){
	
    Common.Msgbox(BA.ObjectToCharSequence(("No puedes Definir como Puerto RTK el mismo que usas para conectar TopView")), BA.ObjectToCharSequence(""), ba);
	
	}

// Fields are sent offset from the stored values. Data mode goes out as rtkDataMode - 1 and output
// mode as rtkOutputMode + 6, so the 8 set above is sent as 14.
subcmd = "PLEIS,PRT,"+BA.NumberToString(registry.rtkPort)+","+BA.NumberToString(registry.rtkBaud)+","+BA.NumberToString(registry.rtkDataMode - 1)+"," +BA.NumberToString(registry.rtkOutputMode + 6)+","+BA.NumberToString(registry.rtkChannel)+",0";
String portCmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,portCmd,0);

theTime = rutinas.readClock(ba);
txt = "";


while (Common.Abs((rutinas.readClock(ba) - theTime)) <= 30 && txt.equals("")) {

  txt = rutinas.sendCommand(ba,"",1);
  
}

if(fileStrings.indexOfSentence(ba, txt,"ACK,PRT,0")>0)dialog.setStatus("Puerto Configurado...");



if (registry._enlace_rtk == 0) {
// Only the radio link on port 2 configures the external device. Port 7 with the radio link instead
// enables NMEA on the second Bluetooth port.
if (registry.rtkPort == 2) {
subcmd = "PLEIS,NET,100,3,0,0";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

rutinas.sendCommand(ba,"$PLEIS,NET,100,2,0,0*33",1);

	radioModel = "Satel M3-TR4";
	
String m =""; String b=""; String f=""; String oalloc="";String s="";
// Each numeric field is padded by padNumber and uses the same offsets as the PRT command above, so
// both commands describe the same port settings.
m = radioModel; b =FileStrings.padNumber(ba, registry.rtkBaud, 0, 5);
f = FileStrings.padNumber(ba,registry.rtkDataMode - 1, 0, 5);
oalloc = FileStrings.padNumber(ba,registry.rtkOutputMode + 6, 0, 5);
s = fileStrings.padNumber(ba,registry.rtkChannel , 0, 5);
subcmd = "PLEIS,DCF,0,"+m+",1,"+b+","+f+","+oalloc+","+s+",2,20";
portCmd = "$"+subcmd+"*"+nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
// Uses sendCommandFull with a limit of 10, where the other calls here use plain sendCommand.
txt=rutinas.sendCommandFull(ba,portCmd,1,false,10,"");

if(fileStrings.indexOfSentence(ba,txt, "ACK,DCF,0") >0)dialog.setStatus("Dispositivo Configurado...");

subcmd = "PLEIS,DPM,102,"+radioModel+",2";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
txt = rutinas.sendCommandFull(ba,cmd,1,false,10,"");
if (fileStrings.indexOfSentence(ba,txt,"ACK,DPM,0")>0)dialog.setStatus("Interface Activado...");
else Common.Msgbox(BA.ObjectToCharSequence(("¡Imposible Activar Interface!"+fileStrings.lineEnd+portCmd+fileStrings.lineEnd+txt)), BA.ObjectToCharSequence(""), ba);
	}
else if (registry.rtkPort ==7){//bluetooth

	dialog.setStatus("Activando NMEA en Bluetooth Port-2");
	_activar_nmea_bluetport2(ba, dialog);
	dialog.setStatus("");
}

    

// Ports 1 to 4 receive corrections through an RTK command. Higher ports are routed to the IP or
// NTRIP connection routines, chosen by _enlace_rtk, where any value of 3 or above goes to the
// mobile NTRIP path.
if (registry.rtkPort<=4) {
          if (registry.rtkFormat == 1) { 
        	  // _rtkform_leica records the format code sent to the device. Each dialog format
        	  // index maps to its own code, for example index 4 maps to 13.
        	  _rtkform_leica = 9;
        	  // With no network option the command ends in ",1,0". Otherwise it ends in ",1,1,"
        	  // followed by the option number and ",0,0".
        	  if (rtkFormatOption== 0) subcmd =  "PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",9,65535,,0,0,0,1,0";
        else subcmd =  "PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",9,65535,,0,0,0,1,1,"+BA.NumberToString(rtkFormatOption)+",0,0";
              dialog.setStatus("Formato RTK CMR...");
          }else if (registry.rtkFormat == 2) {
        	  _rtkform_leica = 8;
        	  if (rtkFormatOption== 0) subcmd = "PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",8,65535,,0,6,3,1,0";
        else subcmd="PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",8,65535,,0,6,3,1,1,"+BA.NumberToString(rtkFormatOption)+",0,0";
              dialog.setStatus("Formato RTK RTCM 20&21...");
          }else if (registry.rtkFormat == 3) {    
        	  _rtkform_leica = 12;	  
        	  if (rtkFormatOption== 0)subcmd = "PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",12,65535,,0,0,0,1,0";
        else subcmd ="PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",12,65535,,0,0,0,1,1,"+BA.NumberToString(rtkFormatOption)+",0,0";
              dialog.setStatus("Formato RTK CMR+...");
          }else if (registry.rtkFormat == 4) {
        	  _rtkform_leica = 13;
        	        	  
        	  if (rtkFormatOption== 0) subcmd = "PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",13,65535,,0,0,4,1,0";
        else subcmd ="PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",13,65535,,0,0,4,1,1,"+BA.NumberToString(rtkFormatOption)+",0,0";
              dialog.setStatus("Formato RTK RTCM3...");
          }else if (registry.rtkFormat == 5) {
        	  _rtkform_leica = 14;
        	              
        	  if (rtkFormatOption== 0) subcmd = "PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",14,65535,,0,0,4,1,0";
        else  subcmd = "PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",14,65535,,0,0,4,1,1,"+BA.NumberToString(rtkFormatOption)+",0,0";
              dialog.setStatus("Formato RTK WAAS ...");
          }else if (registry.rtkFormat == 6) {
        	  _rtkform_leica = 15;
        	          	  
        	  if (rtkFormatOption== 0) subcmd = "PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",15,65535,,0,0,4,1,0";
        else subcmd ="PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",15,65535,,0,0,4,1,1,"+BA.NumberToString(rtkFormatOption)+",0,0";
              dialog.setStatus("Formato RTK RTCM3 Comp...");
          }else if (registry.rtkFormat == 7) {          // si es leica
        	  _rtkform_leica = 16;
        	              
        	  if (rtkFormatOption== 0) subcmd = "PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",16,65535,,0,0,4,1,0";
        else subcmd = "PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",16,65535,,0,0,4,1,1,"+BA.NumberToString(rtkFormatOption)+",0,0";
              dialog.setStatus("Formato RTK Leica 4G...");
          }else if (registry.rtkFormat == 8){
        	  _rtkform_leica = 18;
        	              	  
        	  if ( rtkFormatOption== 0)subcmd ="PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",18,65535,,0,0,4,1,0";
        else subcmd ="PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",18,65535,,0,0,4,1,1,"+BA.NumberToString( rtkFormatOption)+",0,0";
              dialog.setStatus("Formato RTCM3 MSM Extended...");
          }else if (registry.rtkFormat == 9) {
        	  _rtkform_leica = 19;
        	
           	        	  
           	  if (rtkFormatOption== 0)  subcmd = "PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",19,65535,,0,0,4,1,0";
        else   subcmd = "PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",19,65535,,0,0,4,1,1,"+BA.NumberToString(rtkFormatOption)+",0,0";
              dialog.setStatus("Formato RTCM3 MSM Compact...");
          }


              cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
             // This RTK command waits up to 30 and passes ini._giprint_txt.
             txt = rutinas.sendCommandFull(ba,cmd,1,true,30,ini._giprint_txt);
                  if(fileStrings.indexOfSentence(ba,txt, "ACK,RTK,0") >0) dialog.setStatus("Estableciendo Modo RTK-Rover");
         else Common.Msgbox(BA.ObjectToCharSequence(("¡Imposible Establecer RTK!"+fileStrings.lineEnd+portCmd+fileStrings.lineEnd+txt)), BA.ObjectToCharSequence(""), ba);
         }
}
      
else {
	
	
     if (registry._enlace_rtk == 1) {
    	 _conexion_ipdirecto_int(ba, dialog);
     }else if (registry._enlace_rtk == 2){
    	
    	_conexion_ntrip_int(ba, dialog);
          }else if (registry._enlace_rtk >= 3){
          _conexion_ntrip_movil(ba, dialog); //ntrip mobile
          }
	
}
dialog.setStatus ("");


// These two queries are sent last, after the link is set up, and their replies are not checked.
subcmd = "PLEIQ,DPM,0,200,102,2,0";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIQ,DPM,0,200,102,3,0";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

return "";
}

}
