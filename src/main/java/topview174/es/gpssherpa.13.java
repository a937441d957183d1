package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssherpa {

	private static gpssherpa mostCurrent = new gpssherpa();
	public static String _puerto_actual = "";
	public static String _identificarsensor(BA ba, clsdialog _dialogo) throws Exception{
		List _respuesta = new List();
		String _texto = "";
		double _pos_actual = 0;
		// Stops all logging on the current port first, so later reads see only the VERSIONA reply.
		mostCurrent._rutinas._enviarcomando(ba, "Unlogall " + _puerto_actual + mostCurrent._filestrings._finlinea, 1);
		mostCurrent._rutinas._prepararlectura(ba);
		// The reading taken here is the reference for the wait below; the loop gives up once it
		// differs by more than 2.
		_pos_actual = mostCurrent._rutinas._leerdistancia(ba);
		mostCurrent._rutinas._enviarcomando(ba, "LOG VERSIONA ONCE" + mostCurrent._filestrings._finlinea,0);
		_texto = "";
		// Keep reading until the VERSIONA reply arrives or the reading moves on by more than 2
		while (mostCurrent._filestrings._buscartexto(ba, _texto, "VERSIONA" ) <= 0) {
			if (Common.Abs(mostCurrent._rutinas._leerdistancia(ba)-_pos_actual)>2)
				break;
			_texto=mostCurrent._rutinas._enviarcomando(ba, "", 1);
		}
		// Reached both on success and when the wait gave up, so the reply is checked again before
		// parsing.
		if (mostCurrent._filestrings._buscartexto(ba, _texto, "VERSIONA" )<=0) {
			Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible consultar la informaci\u00f3n") ,BA.ObjectToCharSequence("") ,ba);
			return "";
		}
		// Fields of the VERSIONA reply are taken from the text after the first ';', split on ',';
		// items 3 to 7 are read as model, serial, hardware, firmware and date, so a shorter reply
		// fails on Get.
		String _info = BA.ObjectToString(mostCurrent._filestrings._dividir(ba, _texto, ";" ).Get((int)(1)));
		_respuesta = mostCurrent._filestrings._dividir(ba, _info, "," );
		String _modelo = BA.ObjectToString(_respuesta.Get((int)(3)));
		String _n_serie = BA.ObjectToString(_respuesta.Get((int)(4)));
		String _hardware = BA.ObjectToString(_respuesta.Get((int)(5)));
		String _firmware = BA.ObjectToString(_respuesta.Get((int)(6)));
		String _fecha = BA.ObjectToString(_respuesta.Get((int)(7)));
		_dialogo._titulo("Identificaci\u00f3n del Sensor");
		_dialogo._agregaropcion("N\u00ba Serie:  ", _n_serie, 0);
		_dialogo._agregaropcion("Modelo:    ", _modelo, 0);
		_dialogo._agregaropcion("HardWare:  ", _hardware, 0);
		_dialogo._agregaropcion("FirmWare:  ", _firmware, 0);
		_dialogo._agregaropcion("Fecha:     ", _fecha, 0);
		_dialogo._mostrar();
		return "";
	}
	public static String _mostrarmenu(BA ba, clsdialog _dialogo) throws Exception{
int _opcion = 0;
		// Without a confirmed connection no menu is shown.
		if (!gpssherpa._verificarconexion(ba, _dialogo)){
			return "";
		};
		// The menu is shown again after options 1 to 3; only option 4 or 0 ends it.
		while (true) {
			_dialogo._titulo("Elija Opci\u00f3n");
			_dialogo._agregaropcion("", "Modo Est\u00e1tico", 400);
			_dialogo._agregaropcion("", "Identificar Sensor", 400);
			_dialogo._agregaropcion("", "Canal de RadioModem", 400);
			_dialogo._agregaropcion("", "Activar NMEA", 400);
			_opcion = _dialogo._mostrar();
			if (_opcion==1) {
				gpssherpa._hidedialog(ba, _dialogo);
				continue;
			};
			if (_opcion==2) {
				gpssherpa._identificarsensor(ba, _dialogo);
				continue;
			};
			if (_opcion==3) {
				gpssherpa._radio_interna(ba, _dialogo);
				continue;
			};
			if (_opcion==4) {
				gpssherpa._activar_nmea(ba, _dialogo);
				break;
			};
			if (_opcion==0) {
				break;
			};
		}
		return "";
	}
}
