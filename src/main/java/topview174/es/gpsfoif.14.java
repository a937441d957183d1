package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class gpsfoif {
	private static gpsfoif mostCurrent = new gpsfoif();

	public static String _comando_gga = "";

	public static String _conexion_ntrip_movil_a20(BA ba, clsdialog _form) throws Exception {
		String _mountusuarioclave = "";
		List _listatabla = null;
		List _campos = null;
		List _lista = null;
		double _segundos = 0;
		double _segundos1 = 0;
		String _resp = "";
		String _str = "";
		String _listanombre = "";
		int _i = 0;
		int _option = 0;
		int _respuesta = 0;

		if (!mostCurrent.routines._hasinternet(ba)) {
			Common.Msgbox(BA.ObjectToCharSequence("Es necesario disponer de Conexión a Internet!"), BA.ObjectToCharSequence("Atención..."), ba);
			return "";
		}
		if (!mostCurrent.gps._selecc_operadora_y_ntrip(ba, _form)) {
			return "";
		}
		_reset_link(ba);
		mostCurrent.gps._stop_socket(ba);
		_form.showMessage("Realizando Conexión GPRS...");
		if (!mostCurrent.gps._start_socket(ba, 0)) {
			return "";
		}
		_form.updateStatus("Leyendo Lista NTRIP...");
		_listatabla = new List();
		_listatabla.Initialize();
		_mountusuarioclave = mostCurrent.gps._encodebase64(ba, mostCurrent.settings._usuario_ip + ":" + mostCurrent.settings._clave_ip);
		// Request the caster's source table
		_resp = mostCurrent.gps._inoutxt_socket(ba, "GET / HTTP/1.0" + mostCurrent.filestrings._linebreak
				+ "User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0" + mostCurrent.filestrings._linebreak
				+ "Accept: */*" + mostCurrent.filestrings._linebreak
				+ "Connection: close" + mostCurrent.filestrings._linebreak
				+ "Authorization: Basic " + _mountusuarioclave + mostCurrent.filestrings._linebreak + mostCurrent.filestrings._linebreak, 0, 1.0);
		_campos = new List();
		_campos.Initialize();
		_segundos = mostCurrent.routines._nowseconds(ba);
		// Read until the source table's terminator appears or 30 seconds pass; a caster that never
		// sends the terminator still ends the loop, keeping only the STR lines read so far.
		while (mostCurrent.filestrings._indexoftext(ba, _resp, "ENDSOURCETABLE") <= 0) {
			if (Common.Abs(mostCurrent.routines._nowseconds(ba) - _segundos) > 30.0) {
				break;
			}
			_resp = mostCurrent.gps._inoutxt_socket(ba, "", 1, 0.1);
			if (!_resp.equals("")) {
				_form.updateStatus("Leyendo: " + _resp);
			}
			// Only lines that start with "STR;" are kept as sources; other source-table records
			// are ignored.
			if (mostCurrent.filestrings._indexoftext(ba, _resp, "STR;") == 1) {
				_campos = mostCurrent.filestrings._splittext(ba, _resp, ";");
				_listatabla.Add(_resp);
				_form.updateStatus(_resp);
			}
		}
		_form.updateStatus("");
		mostCurrent.gps._stop_socket(ba);
		if (_listatabla.getSize() > 0) {
			_listanombre = "";
			for (_i = 0; _i <= _listatabla.getSize() - 1; _i++) {
				_campos = mostCurrent.filestrings._splittext(ba, BA.ObjectToString(_listatabla.Get(_i)), ";");
				// Commas inside a source's third field are turned into spaces, because the name
				// list shown to the user is comma separated and a stray comma would shift every
				// later entry.
				_listanombre = _listanombre + mostCurrent.filestrings._replacetext(ba, _campos.Get(2), ",", " ") + ",";
			}
			// Drops the trailing comma left by the loop; this only runs when at least one source
			// was read, so the list is never empty here.
			_listanombre = mostCurrent.filestrings._cuttext(ba, _listanombre, _listanombre.length() - 1);
			_lista = new List();
			_lista = mostCurrent.filestrings._splittext(ba, mostCurrent.gps._lista_redes, ",");
			// The file name comes from the current network list using the one-based source index,
			// so that index must be at least 1 and within the list size.
			mostCurrent.routines._lista_ntrip_grabar(ba, File.getDirRootExternal() + "/"
					+ BA.ObjectToString(_lista.Get(mostCurrent.gps._sourceindex - 1)) + ".ln2", _listatabla);
		} else {
			_listanombre = "";
		}
		// A stored choice beyond the freshly read table is reset to 0, which the loop below raises
		// to 1, the first source.
		if (mostCurrent.settings._fuente_ntrip >= _listatabla.getSize()) {
			mostCurrent.settings._fuente_ntrip = 0;
		}
		if (_listatabla.getSize() >= 1) {
			_option = mostCurrent.settings._fuente_ntrip;
			_respuesta = 0;
			if (_option > _listatabla.getSize()) {
				_option = 1;
			}
			// Let the user pick a source until the accept button is pressed
			while (_respuesta != 1) {
				if (_option <= 0) {
					_option = 1;
				}
				// Fields are read by position from the STR line, for example 1 for mount, 3 and 4
				// for format, 5 for signals, 9 and 10 for latitude and longitude, and 12 for
				// solution, so a line with fewer than 13 fields would fail here.
				_campos = mostCurrent.filestrings._splittext(ba, BA.ObjectToString(_listatabla.Get(_option - 1)), ";");
				_form.showPrompt("Elija Fuente:     " + BA.NumberToString(_option) + " de " + mostCurrent.filestrings._numbertotext(ba, _listatabla.getSize()));
				_form.showList(_option, "Lista:", _listanombre, true, 0);
				_form.addRow("Mount: ", BA.ObjectToString(_campos.Get(1)), 112);
				_form.addRow("Formato: ", BA.ObjectToString(_campos.Get(3)), 150);
				_form.addRow("", BA.ObjectToString(_campos.Get(4)), 150);
				if (_campos.Get(5).equals("0")) {
					_form.addRow("Señales:", "---------", 0);
				} else if (_campos.Get(5).equals("1")) {
					_form.addRow("Señales:", " L1", 0);
				} else {
					_form.addRow("Señales:", " L1 & L2", 0);
				}
				_form.addRow("Constelación:", BA.ObjectToString(_campos.Get(6)), 0);
				_form.addRow("Lat:" + BA.ObjectToString(_campos.Get(9)), " Lon:" + BA.ObjectToString(_campos.Get(10)), 0);
				if (_campos.Get(12).equals("0")) {
					_form.addRow("Solution:", "Base Simple", 110);
				} else if (_campos.Get(12).equals("1")) {
					_form.addRow("Solution:", "Base Virtual", 110);
				} else {
					_form.addRow("Solution:", BA.ObjectToString(_campos.Get(12)), 110);
				}
				_form.showDialog("", 0, "Aceptar", 1, "", 0);
				_respuesta = _form.waitForButton();
				if (_respuesta == -1) {
					_option = _form.selection[1];
					continue;
				}
				if (_respuesta == 1) {
					mostCurrent.settings._fuente_ntrip = _option;
				}
			}
			mostCurrent.settings._mount_ip = BA.ObjectToString(_campos.Get(1));
			mostCurrent.settings._mountname = mostCurrent.settings._mount_ip;
			mostCurrent.settings._latitud = BA.ObjectToNumber(_campos.Get(9));
			mostCurrent.settings._longitud = BA.ObjectToNumber(_campos.Get(10));
			// Correction format of the selected mount point
			if (mostCurrent.filestrings._indexoftext(ba, BA.ObjectToString(_campos.Get(3)), "cmr+") > 0) {
				mostCurrent.settings._enlacertkmode = 3;
			} else if (mostCurrent.filestrings._indexoftext(ba, BA.ObjectToString(_campos.Get(3)), "rtcm3") > 0) {
				mostCurrent.settings._enlacertkmode = 1;
			} else if (mostCurrent.filestrings._indexoftext(ba, BA.ObjectToString(_campos.Get(3)), "rtcm 3") > 0) {
				mostCurrent.settings._enlacertkmode = 1;
			} else if (mostCurrent.filestrings._indexoftext(ba, BA.ObjectToString(_campos.Get(3)), "rtcm") > 0) {
				mostCurrent.settings._enlacertkmode = 0;
			} else {
				mostCurrent.settings._enlacertkmode = 2;
			}
			_segundos = mostCurrent.routines._nowseconds(ba);
			// Retries the socket for up to 10 seconds; after that the request is sent anyway and
			// any failure shows up in the reply.
			while (!mostCurrent.gps._start_socket(ba, 0)) {
				if (Common.Abs(mostCurrent.routines._nowseconds(ba) - _segundos) > 10.0) {
					break;
				}
				_form.updateStatus(mostCurrent.settings._mount_ip + " Conectando...");
			}
			_str = "GET /" + mostCurrent.settings._mount_ip + " HTTP/1.0" + mostCurrent.filestrings._linebreak
					+ "User-Agent: NTRIP TopconNtrip/1.0.0" + mostCurrent.filestrings._linebreak;
			// The Authorization header is added only when both user and password are set, though
			// the source-table request above always sends it.
			if (!mostCurrent.settings._usuario_ip.equals("") && !mostCurrent.settings._clave_ip.equals("")) {
				_str = _str + "Authorization: Basic " + _mountusuarioclave + mostCurrent.filestrings._linebreak;
			}
			_str = _str + "Accept: */*" + mostCurrent.filestrings._linebreak;
			_str = _str + "Connection: close" + mostCurrent.filestrings._linebreak + mostCurrent.filestrings._linebreak;
			// The GGA sentence follows the blank line that ends the headers, so it is sent as the
			// first body data to the caster.
			_str = _str + _comando_gga + mostCurrent.filestrings._linebreak;
			_resp = mostCurrent.gps._inoutxt_socket(ba, _str, 1, 1.0);
			_segundos1 = mostCurrent.routines._nowseconds(ba);
			// Waits at most 5 seconds for a reply; any answer longer than 5 characters is taken as
			// a response and ends the wait.
			while (mostCurrent.filestrings._indexoftext(ba, _resp, "ERROR") <= 0) {
				if (mostCurrent.filestrings._indexoftext(ba, _resp, "Unauthorized") > 0) {
					break;
				}
				if (mostCurrent.filestrings._textlength(ba, _resp) > 5) {
					break;
				}
				if (Common.Abs(mostCurrent.routines._nowseconds(ba) - _segundos1) > 5.0) {
					break;
				}
				_resp = mostCurrent.gps._inoutxt_socket(ba, "", 1, 1.0);
				_form.updateStatus("Esperando Respuesta... " + _resp);
			}
			if (mostCurrent.filestrings._indexoftext(ba, _resp, "Unauthorized") > 0 || mostCurrent.filestrings._indexoftext(ba, _resp, "ERROR") > 0) {
				Common.Msgbox(BA.ObjectToCharSequence("¡CONEXION no Autorizada!" + mostCurrent.filestrings._linebreak + _resp), BA.ObjectToCharSequence(""), ba);
			}
			// The receiver's correction input is set to match the mount point format chosen above;
			// modes 2 and 3 both use CMR.
			if (mostCurrent.settings._enlacertkmode == 0) {
				mostCurrent.routines._sendcommand(ba, "rtksource rtcm any" + mostCurrent.filestrings._linebreak, 1);
				mostCurrent.routines._sendcommand(ba, "psrdiffsource rtcm any" + mostCurrent.filestrings._linebreak, 1);
				mostCurrent.routines._sendcommand(ba, "interfacemode com2 rtcm novatel" + mostCurrent.filestrings._linebreak, 1);
			} else if (mostCurrent.settings._enlacertkmode == 1) {
				mostCurrent.routines._sendcommand(ba, "rtksource RTCMV3 any" + mostCurrent.filestrings._linebreak, 1);
				mostCurrent.routines._sendcommand(ba, "psrdiffsource RTCMV3 any" + mostCurrent.filestrings._linebreak, 1);
				mostCurrent.routines._sendcommand(ba, "interfacemode com2 RTCMV3 novatel" + mostCurrent.filestrings._linebreak, 1);
			} else if (mostCurrent.settings._enlacertkmode >= 2) {
				mostCurrent.routines._sendcommand(ba, "rtksource cmr any" + mostCurrent.filestrings._linebreak, 1);
				mostCurrent.routines._sendcommand(ba, "psrdiffsource cmr any" + mostCurrent.filestrings._linebreak, 1);
				mostCurrent.routines._sendcommand(ba, "interfacemode com2 cmr novatel" + mostCurrent.filestrings._linebreak, 1);
			}
			_set_rover_a20(ba, mostCurrent.settings._enlacertkmode, _form);
			mostCurrent.routines._sendcommand(ba, "LOG BESTPOSA ONTIME 0.2" + mostCurrent.filestrings._linebreak, 0);
			mostCurrent.routines._sendcommand(ba, "LOG GPGSV ONTIME 5" + mostCurrent.filestrings._linebreak, 0);
			mostCurrent.routines._sendcommand(ba, "LOG PORTSTATSA ONTIME 4" + mostCurrent.filestrings._linebreak, 0);
			mostCurrent.routines._sendcommand(ba, "LOG GPGGARTK ONTIME 3" + mostCurrent.filestrings._linebreak, 0);
			mostCurrent.routines._sendcommand(ba, "LOG GPZDA ONTIME 30" + mostCurrent.filestrings._linebreak, 0);
			// The one-second pause lets the receiver handle the commands above before the rover
			// link is set up.
			mostCurrent.routines._pause(ba, 1000L);
			_link_rover_a20(ba, mostCurrent.settings._enlace_rtk, mostCurrent.settings._enlacertkmode, (int) mostCurrent.settings._roverlink, _form);
			_form.updateStatus("");
			// Turning this flag on is the last step, only after the link is configured.
			mostCurrent.gps._timer_enviar_cd_ntrip_on = true;
			return "";
		}
		// Reached only when no STR line was read, so no source can be offered.
		mostCurrent.routines._clearstate(ba);
		Common.Msgbox(BA.ObjectToCharSequence("Imposible leer lista..."), BA.ObjectToCharSequence(""), ba);
		return "";
	}
}
