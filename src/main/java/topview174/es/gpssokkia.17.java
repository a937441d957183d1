package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssokkia {
	private static gpssokkia mostCurrent = new gpssokkia();

	public static String _puerto_actual = "";


	/**
	 * Shows the log-message menu until it is cancelled. Each choice sends one command to the
	 * receiver. Always returns an empty string; the receiver's reply is only used to pick the
	 * message shown.
	 */
	public static String selectGpsMessages(BA ba, clsdialog dialo) throws Exception{
		String result = "";

		int option = 0;

		// All logging is stopped before the menu is first shown.
		unlogAll(ba);

		int interval = 0;
		String r = "";

		// Menu loop: each choice sends a log command to the receiver and checks its reply
		while (option != 99) {
			dialo.setTitle("");
			dialo.addOption("", "GGARTK: Lat,Lon,Alt,Hdop y Modo", 400);
			dialo.addOption("", "GSV: Satélites Visados", 400);
			dialo.addOption("", "GST: PrecLat, PrecLon, PrecAlt", 400);
			dialo.addOption("", "BESTPOSA: Lat,Lon,Alt,PrecXY,PrecZ", 400);
			dialo.addOption("", "AVEPOSA: Lat,Lon,Alt,PrecXY,PrecZ", 400);
			dialo.addOption("", "RTKPOSA: Lat,Lon,Alt,PrecXY,PrecZ", 600);
			dialo.addOption("", "DesActivar Todos los Mensajes", 400);
			option = dialo.show();

			// 0 from show() means the menu was cancelled, so the loop ends here.
			if (option == 0) {
				break; 
			}

			if (option < 7) {
				dialo.setTitle("Intervalo de Envio");
				// The interval is kept between choices, so the last value entered is offered
				// again.
				dialo.addNumberInput(interval, "Envio cada ...(seg.):", 0.1, 60, 3);

				if (dialo.show() != 0
						&& Common.IsNumber(dialo.results[1])) {
					// The cast drops the fraction: an entry of 2.7 is sent as 2.
					interval = (int) sData.parseNumber(ba, dialo.results[1]);
				}
			}

			if (option == 1) {
				r = sData.formatNumber(ba, interval, 2, 5);
				result = rutinas.sendCommand(ba, "log gpggartk ontime " + r + sData.lineEnd, 1);
			} else if (option == 2) {
				r = sData.formatNumber(ba, interval, 2, 5);
				result = rutinas.sendCommand(ba, "log gpgsv ontime " + r + sData.lineEnd, 1);
			} else if (option == 3) {
				r = sData.formatNumber(ba, interval, 2, 5);
				result = rutinas.sendCommand(ba, "log gpgst ontime " + r + sData.lineEnd, 1);
			} else if (option == 4) {
				r = sData.formatNumber(ba, interval, 2, 5);
				result = rutinas.sendCommand(ba, "log bestposa ontime " + r + sData.lineEnd, 1);
			} else if (option == 5) {
				r = sData.formatNumber(ba, interval, 2, 5);
				result = rutinas.sendCommand(ba, "log aveposa ontime " + r + sData.lineEnd, 1);
			} else if (option == 6) {
				r = sData.formatNumber(ba, interval, 2, 5);
				result = rutinas.sendCommand(ba, "log rtkposa ontime " + r + sData.lineEnd, 1);
			} else if (option == 7) {
				// Option 7 stops logging only on the port held in _puerto_actual.
				String portName = _puerto_actual;
				r = "Unlogall " + portName + sData.lineEnd;
				result = rutinas.sendCommand(ba, r, 1);
			} 

			else if (option == 0) {
				return ""; 
			} 

			if (sData.indexOf(ba,result,"ERROR") > 0)
				Common.Msgbox(("¡Imposible Activar Mensaje!"), (""), ba);
			else
			{
				// A reply with neither "<OK" nor "COM" cannot be confirmed, so the menu is shown
				// again.
				if (sData.indexOf(ba,result,"<OK")<=0 && sData.indexOf(ba,result,"COM")<=0)
				{
					dialo.showMessage("Sin Verificar...");
					continue;
				}
				if (option < 7) 
					dialo.showMessage("Mensaje Activado...");
				else 
					dialo.showMessage("Mensajes DesActivados...");
			}

		}
		return "";
	}

}
