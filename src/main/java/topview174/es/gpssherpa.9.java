package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssherpa {
	private static gpssherpa mostCurrent = new gpssherpa();

	public static String _puerto_actual = "";

	/**
	 * Returns true only when the GPS answers "<OK"; otherwise it clears the status, shows an error
	 * box and returns false.
	 */
	public static boolean connectGps(BA ba, clsdialog _progreso) throws Exception {
		double _x0 = 0;
		double _x1 = 0;
		double _dt = 0;
		String _message = "";

		_x0 = rutinas.getDistance(ba);
		_progreso.setStatus("Conectando...");
		_conectando = true;
		// Unlogall is sent twice; only the second reply is checked for "<OK".
		rutinas.sendCommand(ba,"Unlogall "+_puerto_actual+s._terminator,(int) (1));
		_message = rutinas.sendCommand(ba,"Unlogall "+_puerto_actual+s._terminator,(int) (0));
		// Keep polling until the GPS answers "<OK" or the reading moves more than 5 from its start value
		while (_message.equals("<OK")==false) {
			_x1 = rutinas.getDistance(ba);
			_dt = Common.Abs(_x1-_x0);
			if (_dt>5) {
				break;
			}
			// Polls with an empty command; without the distance check this loop could spin
			// forever.
			_message = rutinas.sendCommand(ba,"",(int) (1));
			_progreso.setStatus("Conectando...");
		}
		if (_message.equals("<OK")) {
			_progreso.showMessage("GPS Conectado...");
			return true;
		}else {
			_progreso.setStatus("");
			Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible conectar con GPS!"),BA.ObjectToCharSequence(""),ba);
		}
		return false;
	}
}
