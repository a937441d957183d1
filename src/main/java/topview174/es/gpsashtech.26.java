package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsashtech {
	private static gpsashtech mostCurrent = new gpsashtech();
	public static String configureRadio(BA ba, clsdialog dialog) throws Exception {
		String MODO = "";
		String Cmnd = "";
		String RadioMode = "";
		String Puerto = "";
		String Baudios = "";
		boolean res = false;
		// Every frame sent to the radio sums to 0 modulo 256. Here 1 + 2 + 253 (the byte -3) =
		// 256.
		byte[] buffer = new byte[]{1,2,-3};
		byte[] bufferOut4 = new byte[4];
		int[] val;
		int ret = 0;
		int channel = 0;
		int linkSpeed = 0;
		int sensibility = 0;
		int forwardError = 0;
		int scrambling = 0;
		int cmsaMonitor = 0;
		int protocolo = 0;
		 //Detecta si el RadioModem esta configurado como BASE o ROVER
		Cmnd = "$PASHQ,CPD,MOD" + (mostCurrent.strings.terminator);
		// Read the GPS mode before turning it off, so the same mode can be turned back on at the
		// end.
		MODO = rutinas.sendCommand(ba, Cmnd, (int)(1));
		 
		 //Desactiva el modo actual del RadioModem
		RadioMode = (mostCurrent.strings.containsAnyOf(ba, MODO,"CPD,MOD,BAS")) > (0)?"BAS":"ROV";
		Cmnd = "$PASHS,CPD,MOD,OFF" + (mostCurrent.strings.terminator);
		MODO = rutinas.sendCommand(ba, Cmnd, (int)(1));
		if ((mostCurrent.strings.containsAnyOf(ba, MODO,"NAK")) > (0)) {
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible DesActivar Modo Rover...!"), BA.ObjectToCharSequence(""), ba);
		}
		else {dialog.showMessage("DesActivando Modo Rover...");}
		 
		 //Fija Baudios
		dialog.setTitle("Puerto y Baudios");
		dialog.addChoice(3 ,"Puerto:","B,C,D",false, 0 );
		dialog.addChoice(2 ,"Baudios:","9600,19200,38400",false, 0 );
		// A return of 0 means the dialog was cancelled. Nothing has been changed on the receiver
		// yet, so returning here is harmless.
		ret = dialog.waitForChoice();
		if (ret == 0) {
			return "";
		}
		Puerto = dialog.choices[1] ;Baudios = dialog.choices[2] ;
		// The dialog text is turned into the receiver's speed code. For example, 19200 becomes
		// "6". Any other text is passed through unchanged.
		Baudios = Baudios.equals("9600")?"5":Baudios.equals("19200")?"6":Baudios.equals("38400")?"7":Baudios;
		// Only port B is first switched to RS-232 before its speed is set.
		if ((Puerto).equals("B")) {
			Cmnd = "$PASHS,PRT,B,232" + (mostCurrent.strings.terminator);
			rutinas.sendCommand(ba, Cmnd, (int)(1));
		}
		dialog.log("DesActivando RTS/CTS");		
		Cmnd = "$PASHS,CTS,A,OFF" + (mostCurrent.strings.terminator);
		rutinas.sendCommand(ba, Cmnd, (int)(1));
		dialog.log("Puerto " + Puerto + " a " + dialog.choices[2]);
		Cmnd = "$PASHS,SPD," + Puerto + "," + Baudios + (mostCurrent.strings.terminator);
		rutinas.sendCommand(ba, Cmnd, (int)(1));
		// Handshaking is turned off on both port A and the chosen port before the ports are
		// bridged together.
		rutinas.sendCommand(ba,"$PASHS,CTS," + Puerto + ",OFF" + (mostCurrent.strings.terminator), (int)(1));		
		dialog.log("Redireccionando " + Puerto + " --> A");		
		// Data is bridged both ways, chosen port to A and A to chosen port, so commands written to
		// A reach the radio.
		Cmnd = "$PASHS,DSY," + Puerto + ",A" + (mostCurrent.strings.terminator);
		rutinas.sendCommand(ba, Cmnd, (int)(1));
		dialog.log("Redireccionando A --> " + Puerto);		
		Cmnd = "$PASHS,DSY,A," + Puerto + (mostCurrent.strings.terminator);
		rutinas.sendCommand(ba, Cmnd, (int)(1));
		dialog.log("Espere...");
		dialog.log("Conectando con la Radio...");
		// The pauses around "+++" leave the line quiet on both sides, which is needed for the
		// escape sequence to be taken as a command.
		rutinas.pause(ba, 1500);
		rutinas.sendCommand(ba, "+++", (int)(0));
		dialog.log("Conectando con la Radio...");
		rutinas.pause(ba, 1500);
		 //Conecta con el RadioModem
		buffer[0] = 1 ;
		buffer[1] = 2 ;
		buffer[2] = -3 ;
		rutinas.readBytes(ba, buffer , 1);
		dialog.log("") ;
		 //Consulta e impone la configuracion del RadioModem hasta salir o fallar
		while (true) {
			// The first time through, ret still holds the port dialog result, which is never 0
			// here.
			if (ret == 99) {res = false ;break;}
			 //Consulta el numero de Canal Actual
			dialog.log("Consultando Canal Actual...");
			buffer[0] = 1 ;
			buffer[1] = 4 ;
			buffer[2] = -5 ;
			MODO = rutinas.readBytes(ba, buffer , 1);
			// "-54" or an empty reply means the radio did not answer. This query alone aborts the
			// loop. The later queries only show a message and still parse whatever reply came
			// back.
			if ((MODO).equals("-54") || (MODO).equals("")) {
				Common.Msgbox(BA.ObjectToCharSequence("Imposible consultar RadioModem..."), BA.ObjectToCharSequence(""), ba);
				res = true ;
				break;
			}
			// The value is the character code of the single character at field position 3 of the
			// reply.
			channel = Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))));        
			
			dialog.log("Consultando Protocolo...");
			buffer[0] = 1 ;
			buffer[1] = 8 ;
			buffer[2] = -9 ;
			MODO = rutinas.readBytes(ba, buffer , 1);
			if ((MODO).equals("-54")) {
				dialog.showMessage("Imposible consultar Protocolo...");
			}
			protocolo = Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))));		    
			
			dialog.log("Consultando Link Speed...");
			buffer[0] = 1 ;
			buffer[1] = 6 ;
			buffer[2] = -7 ;
			MODO = rutinas.readBytes(ba, buffer , 1);
			if ((MODO).equals("-54")) {
				dialog.showMessage("Imposible consultar Link Speed...");
			}
			linkSpeed = Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))));
			
			dialog.log("Consultando Sensibilidad...");
			buffer[0] = 1 ;
			buffer[1] = 42 ;
			buffer[2] = -43 ;
			MODO = rutinas.readBytes(ba, buffer , 1);
			if ((MODO).equals("-54")) {
				dialog.showMessage("Imposible consultar Sensibilidad...");
			}
			sensibility = Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))));		        

			dialog.log("Consultando Forward Error Correction...");
			// Same checksum rule: 0x01 + 0x0A + 0xF5 = 256.
			buffer[0] = (byte)(mostCurrent.strings.hexValue(ba, "1")) ;
			buffer[1] = (byte)(mostCurrent.strings.hexValue(ba, "A")) ;
			buffer[2] = (byte)(mostCurrent.strings.hexValue(ba, "F5")) ;
			MODO = rutinas.readBytes(ba, buffer , 1);
			if ((MODO).equals("-54")) {
				dialog.showMessage("Imposible consultar Forward_Error...");
			}
			forwardError = Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))));
			
			dialog.log("Consultando Scrambling...");
			buffer[0] = (byte)(mostCurrent.strings.hexValue(ba, "1")) ;
			buffer[1] = (byte)(mostCurrent.strings.hexValue(ba, "C")) ;
			buffer[2] = (byte)(mostCurrent.strings.hexValue(ba, "F3")) ;
			MODO = rutinas.readBytes(ba, buffer , 1);
			if ((MODO).equals("-54")) {
				dialog.showMessage("Imposible consultar Scrambling...");
			}
			scrambling = Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))));
			// A reported value of 2 is folded into 1 so it fits the two-entry No/Si list.
			scrambling = scrambling == 2?1:scrambling;
			
			dialog.log("Consultando CSMA Monitor...");
			buffer[0] = (byte)(mostCurrent.strings.hexValue(ba, "1")) ;
			buffer[1] = (byte)(mostCurrent.strings.hexValue(ba, "55")) ;
			buffer[2] = (byte)(mostCurrent.strings.hexValue(ba, "AA")) ;
			MODO = rutinas.readBytes(ba, buffer , 1);
			if ((MODO).equals("-54")) {
				dialog.showMessage("Imposible consultar CSMA Monitor...");
			}
			cmsaMonitor = Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))));

			dialog.showStatus("¡Canal Actual!");
			// The dialog lists are 1-based, so each 0-based radio value is shifted up by one. Link
			// speed is the exception and is used as read.
			dialog.addChoice(channel + 1 ,"NºCanal:","0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15",false, 0 );
			dialog.addChoice(protocolo + 1 ,"Protocolo:","EOT TimeOut,EOT Character,Packet,Auto-Repeater,Fast Async.,TrimMark II/Ie,TrimTalk",false, 0 );
			dialog.addChoice(linkSpeed ,"Link Speed:","4.8 Kps Narrow,4800,9600,19200",false, 0 );		    
			dialog.addChoice(sensibility + 1 ,"Sensibilidad:","Alta,Media,Baja,Off",false, 0 );		    
			dialog.addChoice(forwardError + 1 ,"Forward Error:","No,Si",false, 0 );
			dialog.addChoice(scrambling + 1 ,"Scrambling:","No,Si",false, 0 );
			dialog.addChoice(cmsaMonitor + 1 ,"CSMA Monitor:","No,Si",false, 0 );			
			dialog.addButtons("Salir", 27 , "Imponer", 13 , "", 0 );
			ret = dialog.waitForChoice();
			// Button codes 0 and 1 both leave the loop without writing anything to the radio.
			if (ret == 0 || ret == 1){
				res = false ;
				break;
			}
			val = dialog.values;
			// The shift is undone here. Link speed stays unshifted to match how it was shown.
			channel = val[1]  - 1; 
			protocolo = val[2] - 1;
			linkSpeed = val[3];
			sensibility = val[4] - 1;
			forwardError = val[5] - 1 ;
			scrambling = val[6] - 1;
			cmsaMonitor = val[7] - 1;
		 	
			if (ret == 2) {
				dialog.log("Imponiendo Canal n: " + mostCurrent.strings.intToHex(ba, channel, (int)(0), (int)(5)));
				bufferOut4[0] = 1 ;
				bufferOut4[1] = 3 ;
				bufferOut4[2] = (byte)(channel) ;
				// Checksum byte: 1 + 3 + channel + (252 - channel) = 256. The value 252 must
				// change if the command byte changes.
				bufferOut4[3] = (byte)(252 - (channel)) ;
				MODO = rutinas.readBytes(ba, bufferOut4 , 1);
				if ((Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))))) != 0) {
					dialog.showMessage("Imposible Immponer Canal...");
				}
				
				dialog.log("Imponiendo Link Speed a "+ dialog.choices[3]) ;
				bufferOut4[0] = 1 ;
				bufferOut4[1] = 5 ;
				bufferOut4[2] = (byte)(linkSpeed) ;
				bufferOut4[3] = (byte)(250 - (linkSpeed)) ;
				MODO = rutinas.readBytes(ba, bufferOut4 , 1);
				if ((Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))))) != 0) {
					dialog.showMessage("Imposible Immponer Link Speed...");
				}			    

				dialog.log("Imponiendo Sensibilidad a "+ dialog.choices[4]) ;
				bufferOut4[0] = 1 ;
				bufferOut4[1] = 41 ;
				bufferOut4[2] = (byte)(sensibility) ;
				bufferOut4[3] = (byte)(214 - (sensibility)) ;
				MODO = rutinas.readBytes(ba, bufferOut4 , 1);				
				if ((Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))))) != 0) {
					dialog.showMessage("Imposible Immponer Sensibilidad...");
				}
				
				dialog.log("Imponiendo Forward Error en "+ dialog.choices[5]) ;
				bufferOut4[0] = (byte)(mostCurrent.strings.hexValue(ba, "1")) ;
				bufferOut4[1] = (byte)(mostCurrent.strings.hexValue(ba, "9")) ;
				bufferOut4[2] = (byte)(forwardError) ;
				// Written as 255 - command - value, this gives the same modulo-256 sum: 1 + 9 + v
				// + (246 - v) = 256.
				bufferOut4[3] = (byte)(255 - (mostCurrent.strings.hexValue(ba, "9")) - (forwardError)) ;
				MODO = rutinas.readBytes(ba, bufferOut4 , 1);
				if ((Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))))) != 0) {
					dialog.showMessage("Imposible Immponer Forward Error...");
				}				
				
				dialog.log("Imponiendo Scrambler a "+ dialog.choices[6]) ;
				bufferOut4[0] = (byte)(mostCurrent.strings.hexValue(ba, "1")) ;
				bufferOut4[1] = (byte)(mostCurrent.strings.hexValue(ba, "B")) ;
				bufferOut4[2] = (byte)(scrambling) ;
				bufferOut4[3] = (byte)(255 - (mostCurrent.strings.hexValue(ba, "B")) - (scrambling)) ;
				MODO = rutinas.readBytes(ba, bufferOut4 , 1);
				if ((Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))))) != 0) {
					dialog.showMessage("Imposible Immponer Scrambling...");
				}
				
				dialog.log("Imponiendo CSMA Monitor en "+ dialog.choices[7]) ;
				bufferOut4[0] = (byte)(mostCurrent.strings.hexValue(ba, "1")) ;
				bufferOut4[1] = (byte)(mostCurrent.strings.hexValue(ba, "54")) ;
				bufferOut4[2] = (byte)(cmsaMonitor) ;
				bufferOut4[3] = (byte)(255 - (mostCurrent.strings.hexValue(ba, "54")) - (cmsaMonitor)) ;
				MODO = rutinas.readBytes(ba, bufferOut4 , 1);
				if ((Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))))) != 0) {
					dialog.showMessage("Imposible Immponer CSMA Monitor...");
				}

				dialog.log("Imponiendo Protocolo a "+ dialog.choices[2]) ;
				bufferOut4[0] = (byte)(mostCurrent.strings.hexValue(ba, "1")) ;
				bufferOut4[1] = (byte)(mostCurrent.strings.hexValue(ba, "7")) ;
				bufferOut4[2] = (byte)(protocolo) ;
				// 1 + 7 + p + (248 - p) = 256.
				bufferOut4[3] = (byte)(248 - (protocolo)) ;
				MODO = rutinas.readBytes(ba, bufferOut4 , 1);
				// protocolo is reused here to hold the reply status, which is no longer the chosen
				// protocol.
				protocolo = Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))));
				if (protocolo != 0) {
					dialog.showMessage("Imposible Immponer Protocolo...");
				}
				
				// A zero status means the write was accepted. The radio is escaped again and given
				// 4 s to settle, then the loop reads the settings back and shows them again.
				if (protocolo == 0){
					rutinas.sendCommand(ba, "+++", (int)(0));
					rutinas.pause(ba, 4000);
					continue;
				}
				// A rejected protocol write ends the loop but still goes on to the final frames
				// below.
				res = false ;
				break;
			}
		}
		 // The final frames are sent only when the first query did not fail.
		 if (!res) {
		     dialog.log("Espere...");

		    //Envia los comandos finales al RadioModem
		    buffer[0] = 1 ;
		    buffer[1] = 30 ;
			buffer[2] = -31 ;
			MODO = rutinas.readBytes(ba, buffer , 1); 
		    Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))));
		    
		    // 1 + 29 + 0 + 226 (the byte -30) = 256.
		    bufferOut4[0] = 1 ;
		    bufferOut4[1] = 29 ;
			bufferOut4[2] = 0 ;
			bufferOut4[3] = -30 ;
			
			MODO = rutinas.readBytes(ba, bufferOut4 , 1);
				
		    ret = Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))));
		 }
		
		 //Elimina A<--->D
		dialog.log("Espere...");
		dialog.log("Eliminando A <---> D");


		// The port bridge is always removed and handshaking turned back on, even after a failure,
		// so the receiver does not stay bridged.
		Cmnd = "$PASHS,DSY,OFF" + (mostCurrent.strings.terminator);
		rutinas.sendCommand(ba, Cmnd, (int)(0));
		rutinas.sendCommand(ba,"$PASHS,CTS," + Puerto + ",ON" + (mostCurrent.strings.terminator),(int)(1));
		
		 //Aqui activa el modo
		 if (RadioMode.equals("BAS")) {

	        dialog.log("Activando Modo RTK Base...");
	        MODO = rutinas.sendCommand(ba, "$PASHS,CPD,MOD,BAS" + (mostCurrent.strings.terminator), (int)(1));
	        if ((mostCurrent.strings.containsAnyOf(ba, MODO, "NAK")) > (0)) {
	            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Modo Base...!"), BA.ObjectToCharSequence(""), ba);
			    }
			    else { dialog.showMessage("Activando Modo Base...");}
		}
		else {
		   dialog.log("Activando Modo Rover...");
		   MODO = rutinas.sendCommand(ba, "$PASHS,CPD,MOD,ROV" + (mostCurrent.strings.terminator), (int)(1));
		   if ((mostCurrent.strings.containsAnyOf(ba, MODO, "NAK")) > (0)) {
		       Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Modo Rover...!"), BA.ObjectToCharSequence(""), ba);
		   }
		   else { dialog.showMessage("Activando Modo Rover...");}
		}
		if (res == true) {
		    Cmnd = mostCurrent.strings.terminator;
		}
		dialog.log(""); 
		// The result is always an empty string. Outcomes are reported only through the dialog and
		// message boxes.
		return "";
	}

}
