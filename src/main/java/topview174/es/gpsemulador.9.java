package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsemulador {
	private static gpsemulador mostCurrent = new gpsemulador();
	public static double _incemu_lat=0;
	public static double _incemu_lon=0;
	public static double _incemu_alt=0;
	public static double _inc_x=0;
	public static double _inc_y=0;
	public static int _navpos_tipo=0;

	// Shows the GPS options menu until the user closes it
	public static String _showGpsOptions(BA ba, clsdialog dialog) throws Exception {
		// Any nonzero start value makes the loop show the menu at least once.
		int option = 99;
		while (option != 0) {
			// The dialog is rebuilt on every pass, so the menu reappears after each action.
			dialog._setTitle("Opciones GPS");
			dialog._addButton("", "Modo Est\u00e1tico", 400);
			dialog._addButton("", "Comando NMEA", 400);
			dialog._addButton("", "Ver Memorias", 400);
			dialog._addButton("", "Limpiar Memorias", 400);
			dialog._addButton("", "Sonidos (On/Off)", 400);
			dialog._addButton("", "Identificar Sensor", 400);
			dialog._addButton("", "Radio Pacific Crest", 400);
			option = dialog._show();
			// A result of 0 means the dialog was closed, which ends the menu.
			if (option == 0) {
				return "";
			}
			if (option == 1) {
				_staticMode(ba, dialog);
				continue;
			}
			if (option == 2) {
				_sendNmeaCommand(ba, dialog);
				continue;
			}
			if (option == 3) {
				_showMemories(ba);
				continue;
			}
			if (option == 4) {
				_clearMemories(ba, dialog);
				continue;
			}
			if (option == 5) {
				_toggleSounds(ba, dialog);
				continue;
			}
			if (option == 6) {
				_identifySensor(ba);
				continue;
			}
			// Any other result just shows the menu again.
			if (option == 7) {
				_pacificCrestRadio(ba);
			}
		}
		return "";
	}

	// Asks for the RTK mode and the satellite elevation mask, then sends the mask to the receiver
	public static String _selectMinimumPrecisions(BA ba, clsdialog dialog) throws Exception {
		double elevation = ini._satelliteMask;
		dialog._setTitle("Selecciones Precisiones M\u00ednimas");
		dialog._addCombo(ini._rtkMode, "Modo RTK:", "Navegacion,Flotante,Precisi\u00f3n,Diferencial", false, 0);
		dialog._addNumber(elevation, "Mascara Sat\u00e9lites:", 0.0, 90.0, 3);
		if (dialog._show() == 0) {
			return "";
		}
		// Indexes follow the order the fields were added: 1 is the combo, 2 the number.
		ini._rtkMode = dialog._selectedIndexes[1];
		// Non-numeric input keeps the previous mask, which is still sent.
		if (Common.IsNumber(dialog._textValues[2])) {
			elevation = s._toDouble(ba, dialog._textValues[2]);
		}
		// The mask is stored before the receiver replies, so it stays set even if the command
		// fails.
		ini._satelliteMask = elevation;
		// The mask is sent with no decimals, for example "$PASHS,ELM,15" followed by a newline for
		// 15.
		String command = "$PASHS,ELM," + s._formatNumber(ba, elevation, 0, 15) + "\n";
		String response = rutinas._sendCommand(ba, command, 1);
		// Only a reply containing "ACK" counts as success.
		if (s._containsText(ba, response, "ACK") == 1) {
			dialog._showMessage("Elevaci\u00f3n M\u00ednima Impuesta");
		} else {
			Common.Msgbox(BA.ObjectToCharSequence("\u00a1Imposible Imponer Elevaci\u00f3n M\u00ednima!"),
					BA.ObjectToCharSequence(""), ba);
		}
		return "";
	}

	public static String _process_globals() throws Exception {
		_lastcommand = "";
		_drift = 0.0;
		_incemu_lat = 0.0001;
		_incemu_lon = 0.0001;
		_incemu_alt = 0.05;
		_inc_x = 0.0;
		_inc_y = 0.0;
		_navpos_tipo = 1;
		return "";
	}
}
