package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
	private static myclaseet mostCurrent = new myclaseet();

	/**
	 * Sends the reference azimuth as a DDDMMSS angle, then always asks the user to check it, even
	 * after a failure, since success is not confirmed here.
	 */
	public static String _impgeomaxzoom10(BA ba) throws Exception {
		new List();
		rutinas._showstatus(ba, "Imponiendo Azimut de Referencia...");
		rutinas._sendcommand(ba, "N078" + BA.ObjectToString(Common.Chr(3)) + s._trailer, 1);

		String _data = "";
		String _buffer = "";
		try {
			// The stored azimuth is in gons; 0.9 turns it into degrees
			double _azimut = ini._azimut * 0.9;
			int _grad = s._floorint(ba, _azimut);
			// Example: 123.456 degrees gives 123, then 27.36 minutes gives 27, then 21.6 seconds,
			// rounded to 22.
			double _minutos = (_azimut - _grad) * 60.0;
			int _minutosenteros = s._floorint(ba, _minutos);
			double _segundos = (_minutos - _minutosenteros) * 60.0;
			// Rounding can give 60 seconds, which is sent as is without carrying into the minutes.
			int _segundosenteros = (int) Double.parseDouble(s._roundtostring(ba, _segundos, 0, 15));

			// Degrees, minutes and seconds as DDDMMSS
			_data = s._padleft(ba, "000" + s._totext(ba, _grad), 3L)
					+ s._padleft(ba, "00" + s._totext(ba, _minutosenteros), 2L)
					+ s._padleft(ba, "00" + s._totext(ba, _segundosenteros), 2L);

			_buffer = "J+" + _data + "d";
			// The value from _transmitline is worked out from the frame built so far, so it has to
			// be appended before the terminator and trailer.
			_buffer = _buffer + _transmitline(ba, _buffer) + BA.ObjectToString(Common.Chr(3)) + s._trailer;
			rutinas._sendcommand(ba, _buffer, 0);
			rutinas._waitmillis(ba, 50L);
			rutinas._showstatus(ba, "");
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Msgbox(BA.ObjectToCharSequence("Az:" + BA.NumberToString(ini._azimut)
					+ "\nTxt:" + _data + "\n" + _buffer), BA.ObjectToCharSequence("Error: ImpGeomaxZoom10"), ba);
		}

		rutinas._showmessage(ba,
				"Compruebe el Azimut de Referencia Impuesto. Si no es el correcto Impongalo Manualmente.\nAz:"
				+ s._formatazimuth(ba, ini._azimut, true), "");
		return "";
	}
}
