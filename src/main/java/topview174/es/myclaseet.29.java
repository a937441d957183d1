package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
	private static myclaseet mostCurrent = new myclaseet();

	/**
	 * Reads one horizontal angle, zenith angle and slope distance from the instrument into the
	 * registry; always returns "" and clears the status, and on failure shows the raw reply
	 * instead of throwing.
	 */
	public static String _leercoor(BA ba) throws Exception {
		// Cleared first so the error dialog never shows a reply left over from an earlier call.
		_rawreading = "";
		String _shz = "";
		String _sgz = "";
		String _az = "";
		try {
			// Only in a mode containing "Rep" is the instrument positioned first and the user
			// asked to sight the point before measuring.
			if (mostCurrent._strings._find(ba, mostCurrent._registry._mode, "Rep") == 1) {
				String _first = mostCurrent._strings._part(ba, mostCurrent._registry._text, 4, 15);
				String _second = mostCurrent._strings._part(ba, 100, 4, 15);
				mostCurrent._rutinas._exchange(ba, "POSIT/A/" + _first + "/" + _second + mostCurrent._strings._lineend, 1);
				Common.Msgbox(BA.ObjectToCharSequence("Colime Verticalmente el Pto y Pulse ENTER para Medir"), BA.ObjectToCharSequence("Azim.Repl."), ba);
			}
			String _command;
			if (!mostCurrent._registry._mode.equals("Tunel")) {
				mostCurrent._rutinas._show_toast_message_short(ba, "Leica TCA-1800 - Leyendo...");
				mostCurrent._rutinas._sleep(ba, 50L);
				_command = "GET/M/WI21/WI22/WI31" + mostCurrent._strings._lineend;
			} else {
				_command = "GET/I/WI21/WI22/WI31" + mostCurrent._strings._lineend;
			}
			String _reply = mostCurrent._rutinas._exchange(ba, _command, 0);
			// keep reading until a measurement line or the -54 error code arrives
			while (!(mostCurrent._strings._find(ba, _reply, "21.") == 1 || _reply.equals("-54"))) {
				_reply = mostCurrent._rutinas._exchange(ba, "", 1);
			}
			_rawreading = _reply;
			// The unit code in the reply picks the decoding; if none of .322, .323 or .324
			// appears, the registry is left unchanged.
			if (mostCurrent._strings._find(ba, _reply, ".322") > 0) {
				_az = mostCurrent._strings._slice(ba, _reply, 8, 8);
				_shz = mostCurrent._strings._slice(ba, _reply, 24, 8);
				_sgz = mostCurrent._strings._slice(ba, _reply, 40, 8);
				// Eight raw digits scaled down, e.g. 12345678 / 100000 = 123.45678; distance uses
				// 1000, so 00012345 gives 12.345.
				mostCurrent._registry._horizontal = mostCurrent._strings._val(ba, _az) / 100000.0;
				mostCurrent._registry._zenith = mostCurrent._strings._val(ba, _shz) / 100000.0;
				mostCurrent._registry._distance = mostCurrent._strings._val(ba, _sgz) / 1000.0;
				mostCurrent._registry._readingtype = 0;
			} else if (mostCurrent._strings._find(ba, _reply, ".323") > 0) {
				_az = mostCurrent._strings._slice(ba, _reply, 8, 8);
				_shz = mostCurrent._strings._slice(ba, _reply, 24, 8);
				_sgz = mostCurrent._strings._slice(ba, _reply, 40, 8);
				mostCurrent._registry._horizontal = mostCurrent._strings._val(ba, _az) / 100000.0;
				// Values are divided by 0.9, e.g. 90 / 0.9 = 100, and readingtype is set to 1
				// instead of 0.
				mostCurrent._registry._horizontal /= 0.9;
				mostCurrent._registry._zenith = mostCurrent._strings._val(ba, _shz) / 100000.0;
				mostCurrent._registry._zenith /= 0.9;
				mostCurrent._registry._distance = mostCurrent._strings._val(ba, _sgz) / 1000.0;
				mostCurrent._registry._readingtype = 1;
			} else if (mostCurrent._strings._find(ba, _reply, ".324") > 0) {
				// degrees, minutes and seconds
				double _hdeg = Double.parseDouble(mostCurrent._strings._slice(ba, _reply, 8, 3));
				double _hmin = Double.parseDouble(mostCurrent._strings._slice(ba, _reply, 11, 2));
				double _hsec = Double.parseDouble(mostCurrent._strings._slice(ba, _reply, 13, 2));
				_az = BA.NumberToString(_hdeg) + " " + BA.NumberToString(_hmin) + " " + BA.NumberToString(_hsec);
				// Packed fields combine as degrees plus minutes/60 plus seconds/3600, e.g. 45 30
				// 00 gives 45.5, then 45.5 / 0.9 = 50.56.
				mostCurrent._registry._horizontal = (_hdeg + _hmin / 60.0 + _hsec / 3600.0) / 0.9;
				double _vdeg = Double.parseDouble(mostCurrent._strings._slice(ba, _reply, 24, 3));
				double _vmin = Double.parseDouble(mostCurrent._strings._slice(ba, _reply, 27, 2));
				double _vsec = Double.parseDouble(mostCurrent._strings._slice(ba, _reply, 29, 2));
				_shz = BA.NumberToString(_vdeg) + " " + BA.NumberToString(_vmin) + " " + BA.NumberToString(_vsec);
				mostCurrent._registry._zenith = (_vdeg + _vmin / 60.0 + _vsec / 3600.0) / 0.9;
				_sgz = mostCurrent._strings._slice(ba, _reply, 40, 8);
				mostCurrent._registry._distance = mostCurrent._strings._val(ba, _sgz) / 1000.0;
				mostCurrent._registry._readingtype = 1;
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			String _message = "Error de Lectura" + mostCurrent._strings._lineend
					+ "Enviar a: soporte@vendor.example" + mostCurrent._strings._lineend
					+ Common.LastException(ba).getMessage() + mostCurrent._strings._lineend
					+ mostCurrent._strings._left(ba, _rawreading, 50L);
			// The raw reply is appended in chunks of 50 characters, at most 150 in all.
			if (mostCurrent._strings._length(ba, _rawreading) > 50) {
				_message = _message + mostCurrent._strings._slice(ba, _rawreading, 51, 50) + mostCurrent._strings._lineend;
			}
			if (mostCurrent._strings._length(ba, _rawreading) > 100) {
				_message = _message + mostCurrent._strings._slice(ba, _rawreading, 101, 50) + mostCurrent._strings._lineend;
			}
			Common.Msgbox(BA.ObjectToCharSequence(_message + "La:  " + _az + mostCurrent._strings._lineend
					+ "Lc:  " + _shz + mostCurrent._strings._lineend
					+ "Sd:  " + _sgz + mostCurrent._strings._lineend), BA.ObjectToCharSequence("Error:"), ba);
		}
		mostCurrent._rutinas._setstatus(ba, "");
		return "";
	}
}
