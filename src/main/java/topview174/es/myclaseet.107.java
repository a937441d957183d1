package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
	private static myclaseet mostCurrent = new myclaseet();
	

   public static String  _reptrimble_s5000(BA ba, boolean cuaesto) throws Exception{
		String cmd_to_send;
		String hz;
		double a;
		
		//Verificando Valores de Escala
		if(mostCurrent.settings.scale==0) {mostCurrent.settings.scale = 100;}
		
		//Leyendo el Azimut actual Trimble al entrar
		cmd_to_send = "RG,7" + mostCurrent.textUtils.lineEnd;
		
		hz = mostCurrent.routines.sendCommand(ba,cmd_to_send, 1, false, mostCurrent.settings.mode, "");
		a = 180;
		if(mostCurrent.textUtils.find(ba,hz,"7=")>0) {
			if(mostCurrent.textUtils.find(ba,hz,"7=")>0) {
				// Keeps only the text after "7=", which assumes find returns a 1-based position;
				// the remainder is parsed as the current horizontal angle.
				hz = mostCurrent.textUtils.right(ba,hz, mostCurrent.textUtils.count(ba,hz)- mostCurrent.textUtils.find(ba,hz,"7=")-1);
			}
			
			//Diferencia entre el azimut guardado y el leído
			hz = mostCurrent.textUtils.formatDouble(ba,mostCurrent.settings._rep_azimut-Double.parseDouble(hz), 4, 15);
			a = Double.parseDouble(hz);
			
			// The turn commands are sent only when the starting error exceeds 0.02; otherwise a
			// stays at the parsed value and the loop may not run at all.
			if(Common.Abs(a)>0.02){
				cmd_to_send = "WG,27="+mostCurrent.textUtils.formatDouble(ba,mostCurrent.settings._rep_azimut,4, 15)+mostCurrent.textUtils.lineEnd;
				cmd_to_send = cmd_to_send+"WG,26="+mostCurrent.textUtils.formatDouble(ba,mostCurrent.settings._rep_cenital, 4,15)+mostCurrent.textUtils.lineEnd;
				cmd_to_send = cmd_to_send+"WS=PH01"+mostCurrent.textUtils.lineEnd;
				cmd_to_send = cmd_to_send+"WS=PV01"+mostCurrent.textUtils.lineEnd;
				mostCurrent.routines.sendCommand(ba,cmd_to_send, 1, true,  10,  "Girando...");
				
				cmd_to_send = "PV,7="+BA.NumberToString(mostCurrent.settings._rep_azimut)+":00"+BA.ObjectToString(Common.Chr(((int)(4))))+"PV,7=#"+BA.NumberToString(mostCurrent.settings.scale)+":00"+BA.ObjectToString(Common.Chr(((int)(4))))+mostCurrent.textUtils.lineEnd;
				mostCurrent.routines.sendCommand(ba,cmd_to_send, 1, true,  1,  "Girando...");
				
			}
		}
		
		mostCurrent.routines.showStatus(ba,"Consultando Azimut Actual...!");

		int finisher = 0;
		double lastAzimut;
		
		lastAzimut = mostCurrent.routines.readAzimuth(ba);
		// Loop ends once the azimuth error is within 0.02 or readStatus returns nonzero; a
		// non-bitwise OR is used, so both sides are always evaluated.
		while(!((Common.Abs(a)<0.02) | !(finisher==0))) {
			
			//Salir si el azimut leído se aleja más de 30 del inicial
			if(Common.Abs(lastAzimut-mostCurrent.routines.readAzimuth(ba)) > 30) {
				break;
			}
			
			finisher= mostCurrent.routines.readStatus(ba);
			
			cmd_to_send = "RG,7"+mostCurrent.textUtils.lineEnd;
			hz = mostCurrent.routines.sendCommand(ba,cmd_to_send, 1, false, mostCurrent.settings.mode, "");
			
			if(mostCurrent.textUtils.find(ba,hz,"7=")>0) {
				if(mostCurrent.textUtils.find(ba,hz,"7=")>0) {
					hz = mostCurrent.textUtils.right(ba,hz, mostCurrent.textUtils.count(ba,hz)- mostCurrent.textUtils.find(ba,hz,"7=")-1);
				}
				
				//formateando angulo trimble
				hz = mostCurrent.textUtils.formatDouble(ba,mostCurrent.settings._rep_azimut-Double.parseDouble(hz), 4, 15);
				
				a = Double.parseDouble(hz);
				
				// A difference below -200 is wrapped by adding 400, so a saved 399.99 against a
				// read 0.01 gives 399.98-400... e.g. 0.01-399.99 = -399.98 becomes 0.02.
				if(a<-200){a = a+400;}
				mostCurrent.routines.showStatus(ba,"Error Azimut: "+mostCurrent.textUtils.formatDouble(ba,a, 4, 15));
			}else{
				// A reply without "7=" ends the method at once, so the final status and the ENTER
				// prompt are skipped.
				return "";
			}
		}
		
		mostCurrent.routines.showStatus(ba,"Error Azimut: "+mostCurrent.textUtils.formatDouble(ba,a, 4, 15));

		mostCurrent.routines.showStatus(ba,"");
		
		//Verificando Posición Final
		if(cuaesto==true) {
			mostCurrent.routines.showMessage(ba,"Colime Verticalmente el Pto y Pulse ENTER para Medir", "");
		}
		return "";
	}

	public static String  execute(BA ba, clsdialog data) throws Exception{
		if (mostCurrent.mainPage.active) {
			if (mostCurrent.settings.deviceType == 2) {
				data.setMessage("Espere....");
				// The dialog message is cleared afterwards on every path, whether or not this call
				// ran.
				_ver_parametros_et(ba, data);
			}
		}

		data.setMessage("");
		return "";
	}


}
