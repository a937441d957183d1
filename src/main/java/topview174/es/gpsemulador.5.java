package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Walks a GPS receiver through a fixed setup sequence: reset, datum, elevation mask, radio port,
 * rover mode, multipath, then save. Every path returns an empty string.
 */
public class gpsemulador {

	//Variables globales
	private static gpsemulador mostCurrent = new gpsemulador();

	public static String configureEmulator(BA ba, clsdialog p_dialog) throws Exception
	{
		p_dialog.setTitle("Puerto para Colector");
		p_dialog.showChoiceDialog((int) Double.parseDouble(BA.NumberToString(1)),"Puerto:", "A,B,C,D",false,0);
		// Index 0 means the dialog was cancelled, so nothing is sent to the receiver.
		if (p_dialog.getSelectedIndex() == 0) return "";
		currentPort = p_dialog.selections[1];
		String v_port_n = BA.NumberToString(p_dialog.indices[1]);

//Resetear Sensor
		if (gpsemulador.onConnected(ba,p_dialog)) {
		String v_cmd = gpsemulador.getCommand(ba, 0);
		String v_res = mostCurrent.routines.sendCommand(ba,v_cmd,1);
		if (mostCurrent.fileStrings.findToken(ba,v_res,"ACK") > 0)
			p_dialog.showMessage("Reseteando Sensor");
		else
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Resetear Sensor!"), BA.ObjectToCharSequence("Atención..."), ba);
		} else return "";
	
//Poner Datum
		if (gpsemulador.onConnected(ba,p_dialog)) {
			String v_cmd = gpsemulador.getCommand(ba, 9);
			String v_res = mostCurrent.routines.sendCommand(ba,v_cmd,1);
			if (mostCurrent.fileStrings.findToken(ba,v_res,"ACK") > 0)
				p_dialog.showMessage("Estableciendo Datum");
			else
				Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Poner Datum!"), BA.ObjectToCharSequence("Atención..."), ba);
		} else return "";
		// The datum command is sent a second time with a literal argument, and its reply is never
		// checked.
		mostCurrent.routines.sendCommand(ba,"$PASHS,DTM,W84\n",1);

//Poner Mascara de Elevación
		double v_mask = Double.parseDouble(mostCurrent.routines.getParameter(ba,BA.NumberToString(mostCurrent.registry.elevationMask),2,"Mascara de Elevación","Elevación (º):"));
		// Only the absolute value is stored, but the command below is built from the value as
		// entered, so a negative entry goes to the receiver with its sign.
		mostCurrent.registry.elevationMask = Common.Abs(v_mask);
		String v_cmd = "$PASHS,ELM," + mostCurrent.fileStrings.formatNumber(ba,v_mask,0,15) + "\n";
		String v_res = mostCurrent.routines.sendCommand(ba,v_cmd,1);
		if (mostCurrent.fileStrings.findToken(ba,v_res,"ACK") > 0)
			p_dialog.showMessage("Elevación Mínima Impuesta");
		else
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Elevación Mínima!"), BA.ObjectToCharSequence("Atención..."), ba);

//Poner Velocidad del Puerto
		String v_port2 = BA.NumberToString(4);
		// This overwrites the collector port chosen in the first dialog.
		currentPort = "D";
		String v_speed2 = BA.NumberToString(1);
		p_dialog.setTitle("Configuración de RadioModem");
		p_dialog.showChoiceDialog(mostCurrent.registry.selectedPort,"Puerto:","A,B,C,D",false,0);
		p_dialog.showChoiceDialog(mostCurrent.registry.selectedBaud,"Baudios:","600,1200,2400,4800,9600,19200,38400,57600,115200",false,0);
		p_dialog.showChoiceDialog(mostCurrent.registry.dataBits - 7,"Bits de Datos:","8",false,0);
		p_dialog.showChoiceDialog(mostCurrent.registry.parity,"Paridad:","Ninguna",false,0);
		p_dialog.showChoiceDialog(mostCurrent.registry.stopBits,"Stop Bits:","1",false,0);

		double v_speed_n = 0;
		// Port and speed are taken from the dialog only when index 1 is selected. Otherwise port
		// stays "4" and the speed shown in the messages is 0.
		if (p_dialog.getSelectedIndex() == 1) {
			v_port2 = p_dialog.selections[1];
			v_speed_n = Double.parseDouble(p_dialog.selections[2]);
			int v_dataBits = p_dialog.indices[3];
			v_speed2 = BA.NumberToString(1);
		}
		// The speed field is always the constant 5, whatever baud rate was chosen. The baud choice
		// only changes the text of the message.
		v_cmd = "$PASHS,SPD," + v_port2 + "," + mostCurrent.fileStrings.formatNumber(ba,5,0,15) + "\n";
		v_res = mostCurrent.routines.sendCommand(ba,v_cmd,1);
		if (mostCurrent.fileStrings.findToken(ba,v_res,"ACK") > 0)
			p_dialog.showMessage("Puerto " + v_port2 + " a " + mostCurrent.fileStrings.formatNumber(ba,v_speed_n,0,15) + " ...");
		else
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible poner Puerto " + v_port2 + " a " + mostCurrent.fileStrings.formatNumber(ba,v_speed_n,0,15) + " !"), BA.ObjectToCharSequence("Atención..."), ba);

//Modo Rover
		v_cmd = gpsemulador.getCommand(ba, 11);
		v_res = mostCurrent.routines.sendCommand(ba,v_cmd,1);
		if (mostCurrent.fileStrings.findToken(ba,v_res,"ACK") > 0)
			p_dialog.showMessage("Estableciendo Modo Rover");
		else
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Modo Rover!"), BA.ObjectToCharSequence("Atención..."), ba);

//MultiPath
		p_dialog.setTitle("Nivel MultiPath");
		p_dialog.showChoiceDialog(2,"Nivel:","Nulo,Bajo,Medio,Alto,Severo",false,0);
		if (p_dialog.getSelectedIndex() != 0) {
			// The one-based selection is shifted to zero-based. For example, the default "Medio"
			// (index 2) becomes level 1. The check below skips any index outside 1 to 5.
			int v_mpn = p_dialog.indices[1] - 1;
			if (v_mpn >= 0 && v_mpn <= 4) {
				// Only this command ends in CR+LF. The others end in a bare LF.
				v_res = mostCurrent.routines.sendCommand(ba,"$PASHS,CPD,MTP," + mostCurrent.fileStrings.formatNumber(ba,v_mpn,0,15) + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10)),1);
				if (mostCurrent.fileStrings.findToken(ba,v_res,"ACK") > 0)
					p_dialog.showMessage("Estableciendo MultiPath en Nivel " + mostCurrent.fileStrings.formatNumber(ba,v_mpn,0,15) + "...");
				else
					Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Modificar MultiPath!"), BA.ObjectToCharSequence("Atención..."), ba);
			}
		}

//Grabar Parámetros Actuales
		v_res = mostCurrent.routines.sendCommand(ba,gpsemulador.getCommand(ba,8),1);
		if (mostCurrent.fileStrings.findToken(ba,v_res,"ACK") > 0)
			p_dialog.showMessage("Parámetros Actuales Grabados");
		else
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Grabar Parámetros!"), BA.ObjectToCharSequence("Atención..."), ba);
		
		
		return "";
	}

}
