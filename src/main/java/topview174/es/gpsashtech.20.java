package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsashtech
{
private static gpsashtech mostCurrent = new gpsashtech();

/**
 * Loops until the dialog returns 0 or 99, showing the message menu each pass; settings are saved
 * to the receiver only after the loop ends.
 */
public static String configureNmeaMessages(BA ba, clsdialog dlg) throws Exception
{
//	  asks user for NMEA message
	configureReceiver(ba);
	String info = "";
	String cmd;
	int r = 0;
	double tmo = 0;
	String port = "";
	int portNo = 0;
	while (r != 99)
	{
		dlg.showLabel("Elija Mensaje NMEA a Activar");
		dlg.addInput("", "GGA: Lat,Lon,Alt,Hdop y Modo", 400);
		dlg.addInput("", "GSV: Satélites Visados", 400);
		dlg.addInput("", "RRE: Residual Error", 400);
		dlg.addInput("", "ZDA: Fecha y Hora GPS", 400);
		dlg.addInput("", "ASH POS: Lat,Lon,Alt Hdop,Vdop,Modo", 400);
		dlg.addInput("", "VTG: Velocidad y Curso de Sat.", 400);
		dlg.addInput("", "ASH INI: Inicialización", 400);
		dlg.addInput("", "DesActivar Todos los Mensajes", 400);
		r = dlg.showDialog();
		if (r == 0)
			break ;
		if (r == 1)	{
			// On the first pass port is empty, so the command carries an empty port field until a
			// port has been chosen in the follow-up dialog.
			cmd = "$PASHS,NME,GGA," + port + ",ON" + s.terminator;
			info = rutinas.sendSentence(ba, cmd, 1);
		}
		else if (r == 2) {
			cmd = "$PASHS,NME,GSV," + port + ",ON" + s.terminator;
			info = rutinas.sendSentence(ba, cmd, 1);
		}
		else if (r == 3) {
			cmd = "$PASHS,NME,RRE," + port + ",ON" + s.terminator;
			info = rutinas.sendSentence(ba, cmd, 1);
		}
		else if (r == 4) {
			cmd = "$PASHS,NME,ZDA," + port + ",ON" + s.terminator;
			info = rutinas.sendSentence(ba, cmd, 1);
		}
		else if (r == 5) {
			cmd = "$PASHS,NME,POS," + port + ",ON" + s.terminator;
			info = rutinas.sendSentence(ba, cmd, 1);
		}
		else if (r == 6) {
			cmd = "$PASHS,NME,VTG," + port + ",ON" + s.terminator;
			info = rutinas.sendSentence(ba, cmd, 1);
		}
		else if (r == 7) {
			cmd = "$PASHS,INI,5,5,5,5,0,0" + s.terminator;
			info = rutinas.sendSentence(ba, cmd, 1);
		}
		else if (r == 8) {
			cmd = "$PASHS,NME,ALL,OFF" + s.terminator;
			info = rutinas.sendSentence(ba, cmd, 1);
		}
		// For r outside 1..8 no command is sent, so info still holds the previous reply and the
		// check repeats on it.
		if (s.checkReply(ba, info, "ACK") > 0)
		{
			if (r < 8)
				dlg.showMessage("Mensaje Activado...");
			else
				dlg.showMessage("Mensajes DesActivados...");
		}
		else
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Mensaje!"), BA.ObjectToCharSequence(""), ba);
		// This reassigns r from the port dialog; a cancel here returns 0, which does not end the
		// loop, because the loop only stops on 99.
		if (r <= 7)
		{
			// ask output port and time interval
			dlg.showLabel("Puerto de Salida");
			dlg.addChoice(portNo, "Puerto:", "A,B,C,D", false, 0);
			dlg.addNumber(tmo, "Envio cada ...(seg.):", 0, 0, 0);
			r = dlg.showDialog();
			if (r != 0)
			{
				// Index 1 refers to the first control added after the label, the port choice;
				// index 2 is the interval number.
				portNo = dlg.choices[1];
				port = dlg.entries[1];
				if (Common.IsNumber(dlg.values[2]))
					tmo = s.parseNumber(ba, dlg.values[2]);
			}
			// Sent even when the port dialog is cancelled, using the last interval, which starts
			// at 0.
			cmd = s.formatNumber(ba, tmo, 2, 15);
			cmd = "$PASHS,NME,PER," + cmd + s.terminator;
			info = rutinas.sendSentence(ba, cmd, 1);
			if (s.checkReply(ba, info, "ACK") > 0)
				dlg.showMessage("Intervalo Activado...");
			else
				Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Intervalo!"), BA.ObjectToCharSequence(""), ba);
		}
	}

	// Reached on cancel too, so the receiver is always asked to save its current parameters.
	info = rutinas.sendSentence(ba, "$PASHS,SAV" + s.terminator, 1);
	if (s.checkReply(ba, info, "ACK") > 0)
		dlg.showMessage("Parámetros Actuales Grabados");
	else
		Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Grabar Parámetros!"), BA.ObjectToCharSequence(""), ba);
	return "";
}
}
