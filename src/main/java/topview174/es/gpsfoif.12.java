package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {

	private static gpsfoif mostCurrent = new gpsfoif();
	public static String _puerto_actual = "";

	/**
	 * Conecta el equipo: activa el registro BESTPOS y espera su respuesta.
	 * Si no llega, intenta restablecer el enlace y el A20 y avisa del error.
	 */
	public static boolean _conectar_modelo1(final BA ba, final topview174.es.clsdialog _dlg) throws Exception{
		List _resul = null;
		String _outp = "";
		double _v = 0;
		boolean _b = false;

		_resul = new List();

		_b = false;

		_dlg.setStatus("Conectando...");
		mostCurrent.rutinasHelper.sendCommand(ba,"UNLOGALL "+_puerto_actual+mostCurrent.stringHelper.joinCommand,1);

		mostCurrent.rutinasHelper.sendCommand(ba,"UNLOGALL "+mostCurrent.stringHelper.joinCommand,1);

		mostCurrent.rutinasHelper.sendCommand(ba,"LOG BESTPOS ONTIME 1"+mostCurrent.stringHelper.joinCommand,1);

		_v = mostCurrent.rutinasHelper.getReading(ba);

		// Se espera la respuesta BESTPOS durante un máximo de 5 unidades de la lectura inicial
		while (Common.Abs(mostCurrent.rutinasHelper.getReading(ba)-_v)<=5) {

			_outp = mostCurrent.rutinasHelper.sendCommand(ba,"",1);

			// The check requires a position above zero, so a reply that starts with BESTPOS does
			// not count.
			if (mostCurrent.stringHelper.indexOfToken(ba,_outp,"BESTPOS")>0) {

				_resul = mostCurrent.stringHelper.splitLine(ba,_outp,",");

				// The second comma-separated field of the BESTPOS line becomes the port used by
				// the next UNLOGALL, so a later call first stops logging on that port.
				_puerto_actual = BA.ObjectToString(_resul.Get((int) (1)));

				_b = true;
				break;
			}

			_dlg.setStatus("Conectando..."+_outp);
		}

		if (_b==true) {

			_dlg.showMessage("Conexi\u00f3n Correcta");
		}
		else {

			// Only with RTK link mode 2 is the link reset before the A20 fallback, and it is reset
			// twice in a row.
			if (mostCurrent.iniConfig._enlace_rtk==2) {

				_reset_link(ba);

				_reset_link(ba);
			}

			// The A20 is set to autonomous and its master reset only if it connects, yet the call
			// still returns false.
			if (_conectar_a20(ba,_dlg)==true) {

				_set_autonomo_a20(ba);

				_reset_master_a20(ba);
			}
		}

		_dlg.setStatus("");

		if (_b==false) {

			Common.Msgbox(BA.ObjectToCharSequence("\u00a1Ha sido imposible Comunicar!"),BA.ObjectToCharSequence("Error:"),ba);
		}

		_dlg.setStatus("");

		return _b;
	}
}
