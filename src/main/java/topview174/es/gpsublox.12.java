package topview174.es;
import anywheresoftware.b4a.BA;

public class gpsublox {
	private static gpsublox mostCurrent = new gpsublox();
	public static boolean _enviar_gga = false;

	/**
	 * Builds one batch of UBX CFG-MSG frames, each followed by a poll of the same message, and
	 * sends it with mode 1; a fixed frame follows with mode 0. The dialog shows a wait message
	 * until both sends return.
	 */
	public static String _nmea_on(BA ba, final clsdialog dialog) throws Exception {
		dialog._mostrar_mensaje("Espere...");
		int[] B1;
		if (_enviar_gga) {
			// The checksum bytes in these literals are recomputed by _add_checksum, so only the
			// header and payload bytes matter.
			B1 = _conv_txtdec_a_matriz(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F0\\00\\01\\01\\19\\01\\01\\00\\04\\37"));
			// payload rate slots: UART1 fixed, UART2 from the configured interval
			B1[9] = 1;
			// The interval is scaled by 10 into one payload byte, so values above 25 give more
			// than 255 and will not fit a byte slot.
			B1[10] = mostCurrent._ini._intervalo_gga * 10;
		} else {
			B1 = _conv_txtdec_a_matriz(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F0\\00\\01\\01\\00\\01\\01\\00\\04\\37"));
		}
		int[] B2 = _add_checksum(ba, B1);
		// each CFG-MSG frame is followed by a poll of the same message
		String msj = _conv_matrizdec2_a_txthex(ba, B2, B2.length) + "\\B5\\62\\06\\01\\02\\00\\F0\\00\\F9\\11";
		// The order of frames in msj is the order the receiver gets them; the closing 0A 04 frame
		// is appended only after the last poll.
		B2 = _add_checksum(ba, _conv_txtdec_a_matriz(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F0\\03\\32\\32\\00\\32\\32\\00\\FC\\20")));
		msj = msj + _conv_matrizdec2_a_txthex(ba, B2, B2.length) + "\\B5\\62\\06\\01\\02\\00\\F0\\03\\FC\\14";
		B2 = _add_checksum(ba, _conv_txtdec_a_matriz(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F0\\08\\32\\32\\00\\32\\32\\00\\01\\43")));
		msj = msj + _conv_matrizdec2_a_txthex(ba, B2, B2.length) + "\\B5\\62\\06\\01\\02\\00\\F0\\08\\01\\19";
		B2 = _add_checksum(ba, _conv_txtdec_a_matriz(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F1\\00\\01\\01\\00\\01\\01\\00\\05\\3F")));
		msj = msj + _conv_matrizdec2_a_txthex(ba, B2, B2.length) + "\\B5\\62\\06\\01\\02\\00\\F1\\00\\FA\\13";
		_enviarmsj_asciihex(ba, msj + "\\B5\\62\\0A\\04\\00\\00\\0E\\34", 1);
		_enviarmsj_asciihex(ba,
				"\\B5\\62\\06\\17\\14\\00\\00\\41\\00\\0A\\00\\00\\00\\00\\00\\00\\00\\01\\00\\00\\00\\00\\00\\00\\00\\00\\7D\\DF",
				0);
		dialog._mostrar_mensaje("");
		return "";
	}

	/**
	 * Sends its first frame on its own with mode 0, then the rest of the CFG-MSG frames and polls
	 * as one batch with mode 1, as _nmea_on does.
	 */
	public static String _nmea_on_standard(BA ba, final clsdialog dialog) throws Exception {
		dialog._mostrar_mensaje("Espere...");
		_enviarmsj_asciihex(ba,
				"\\B5\\62\\06\\01\\08\\00\\F1\\00\\00\\01\\00\\00\\00\\00\\01\\30\\B5\\62\\06\\01\\02\\00\\F1\\00\\FA\\13",
				0);
		// The same rate-slot bytes as _nmea_on's non-GGA frame, with a zero in the first slot.
		int[] B2 = _add_checksum(ba, _conv_txtdec_a_matriz(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F0\\00\\00\\01\\00\\00\\00\\00\\04\\37")));
		// each CFG-MSG frame is followed by a poll of the same message
		String msj = _conv_matrizdec2_a_txthex(ba, B2, B2.length) + "\\B5\\62\\06\\01\\02\\00\\F0\\00\\F9\\11";
		B2 = _add_checksum(ba, _conv_txtdec_a_matriz(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F0\\07\\01\\01\\00\\01\\01\\00\\07\\59")));
		msj = msj + _conv_matrizdec2_a_txthex(ba, B2, B2.length) + "\\B5\\62\\06\\01\\02\\00\\F0\\07\\00\\18";
		B2 = _add_checksum(ba, _conv_txtdec_a_matriz(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F0\\03\\32\\32\\00\\32\\32\\00\\FC\\20")));
		msj = msj + _conv_matrizdec2_a_txthex(ba, B2, B2.length) + "\\B5\\62\\06\\01\\02\\00\\F0\\03\\FC\\14";
		B2 = _add_checksum(ba, _conv_txtdec_a_matriz(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F0\\08\\32\\32\\00\\32\\32\\00\\01\\43")));
		msj = msj + _conv_matrizdec2_a_txthex(ba, B2, B2.length) + "\\B5\\62\\06\\01\\02\\00\\F0\\08\\01\\19";
		B2 = _add_checksum(ba, _conv_txtdec_a_matriz(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F0\\04\\01\\01\\00\\01\\01\\00\\07\\4F")));
		msj = msj + _conv_matrizdec2_a_txthex(ba, B2, B2.length) + "\\B5\\62\\06\\01\\02\\00\\F0\\04\\FD\\15";
		B2 = _add_checksum(ba, _conv_txtdec_a_matriz(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F0\\02\\01\\01\\00\\01\\01\\00\\05\\41")));
		msj = msj + _conv_matrizdec2_a_txthex(ba, B2, B2.length) + "\\B5\\62\\06\\01\\02\\00\\F0\\02\\FB\\13";
		_enviarmsj_asciihex(ba, msj + "\\B5\\62\\0A\\04\\00\\00\\0E\\34", 1);
		dialog._mostrar_mensaje("");
		return "";
	}
}
