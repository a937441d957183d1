package topview174.es;

import anywheresoftware.b4a.BA;

/**
 * Builds one string of UBX CFG-MSG frames (class 06, id 01) for message class F5 and sends it to
 * the receiver in a single call.
 */
public class gpsublox {
    // Envía al receptor u-blox los mensajes UBX que desactivan la salida RTCM3
    public static String _rtcm3_off(anywheresoftware.b4a.BA _ba, topview174.es.clsdialog _dialog) throws Exception {
        // The status text is set before the frames are built and sent, and cleared only after
        // sending, so it stays visible for the whole operation.
        _dialog._setstatus("DesActivando RTCM3. Espere...");
        // Each message id gets two frames: an 8-byte payload form (length 08 00) and a 2-byte
        // payload form (length 02 00). This keeps the output off whichever form the receiver
        // accepts.
        int[] _msj0 = _completar_checksum_ubx(_ba,
                _conv_txtdec_a_matriz(_ba,
                        _conv_txthex_a_dec(_ba, "\\B5\\62\\06\\01\\08\\00\\F5\\07\\00\\00\\00\\00\\00\\00\\13\\96")));
        // This literal already holds its checksums and is sent unchanged. Editing any byte here
        // needs the two trailing checksum bytes recomputed by hand.
        String _trama1 = "\\B5\\62\\06\\01\\08\\00\\F5\\05\\00\\00\\00\\00\\00\\00\\09\\6E\\B5\\62\\06\\01\\02\\00\\F5\\05\\03\\20"
                + _conv_matrizdec2_a_txthex(_ba, _msj0, _msj0.length);
        int[] _msj1 = _completar_checksum_ubx(_ba,
                _conv_txtdec_a_matriz(_ba,
                        _conv_txthex_a_dec(_ba, "\\B5\\62\\06\\01\\02\\00\\F5\\07\\03\\21")));
        String _trama2 = _trama1 + _conv_matrizdec2_a_txthex(_ba, _msj1, _msj1.length);
        int[] _msj2 = _completar_checksum_ubx(_ba,
                _conv_txtdec_a_matriz(_ba,
                        _conv_txthex_a_dec(_ba, "\\B5\\62\\06\\01\\08\\00\\F5\\03\\00\\00\\00\\00\\00\\00\\13\\96")));
        String _trama3 = _trama2 + _conv_matrizdec2_a_txthex(_ba, _msj2, _msj2.length);
        int[] _msj3 = _completar_checksum_ubx(_ba,
                _conv_txtdec_a_matriz(_ba,
                        _conv_txthex_a_dec(_ba, "\\B5\\62\\06\\01\\02\\00\\F5\\03\\03\\21")));
        String _trama4 = _trama3 + _conv_matrizdec2_a_txthex(_ba, _msj3, _msj3.length);
        int[] _msj4 = _completar_checksum_ubx(_ba,
                _conv_txtdec_a_matriz(_ba,
                        _conv_txthex_a_dec(_ba, "\\B5\\62\\06\\01\\08\\00\\F5\\04\\00\\00\\00\\00\\00\\00\\13\\96")));
        String _trama5 = _trama4 + _conv_matrizdec2_a_txthex(_ba, _msj4, _msj4.length);
        int[] _msj5 = _completar_checksum_ubx(_ba,
                _conv_txtdec_a_matriz(_ba,
                        _conv_txthex_a_dec(_ba, "\\B5\\62\\06\\01\\02\\00\\F5\\04\\03\\21")));
        String _trama6 = _trama5 + _conv_matrizdec2_a_txthex(_ba, _msj5, _msj5.length);
        int[] _msj6 = _completar_checksum_ubx(_ba,
                _conv_txtdec_a_matriz(_ba,
                        _conv_txthex_a_dec(_ba, "\\B5\\62\\06\\01\\08\\00\\F5\\0B\\00\\00\\00\\00\\00\\00\\13\\96")));
        String _trama7 = _trama6 + _conv_matrizdec2_a_txthex(_ba, _msj6, _msj6.length);
        int[] _msj7 = _completar_checksum_ubx(_ba,
                _conv_txtdec_a_matriz(_ba,
                        _conv_txthex_a_dec(_ba, "\\B5\\62\\06\\01\\02\\00\\F5\\0B\\03\\21")));
        String _trama8 = _trama7 + _conv_matrizdec2_a_txthex(_ba, _msj7, _msj7.length);
        int[] _msj8 = _completar_checksum_ubx(_ba,
                _conv_txtdec_a_matriz(_ba,
                        _conv_txthex_a_dec(_ba, "\\B5\\62\\06\\01\\08\\00\\F5\\0C\\00\\00\\00\\00\\00\\00\\13\\96")));
        String _trama9 = _trama8 + _conv_matrizdec2_a_txthex(_ba, _msj8, _msj8.length);
        int[] _msj9 = _completar_checksum_ubx(_ba,
                _conv_txtdec_a_matriz(_ba,
                        _conv_txthex_a_dec(_ba, "\\B5\\62\\06\\01\\02\\00\\F5\\0C\\03\\21")));
        String _trama10 = _trama9 + _conv_matrizdec2_a_txthex(_ba, _msj9, _msj9.length);
        // From here on, every pair of frames is a literal with precomputed checksums. Any id added
        // or changed must keep the same two-frame layout.
        String _trama11 = _trama10
                + "\\B5\\62\\06\\01\\08\\00\\F5\\4A\\00\\00\\00\\00\\00\\00\\4E\\51\\B5\\62\\06\\01\\02\\00\\F5\\4A\\48\\65";
        String _trama12 = _trama11
                + "\\B5\\62\\06\\01\\08\\00\\F5\\54\\00\\00\\00\\00\\00\\00\\58\\97\\B5\\62\\06\\01\\02\\00\\F5\\54\\52\\6F";
        String _trama13 = _trama12
                + "\\B5\\62\\06\\01\\08\\00\\F5\\5E\\00\\00\\00\\00\\00\\00\\62\\DD\\B5\\62\\06\\01\\02\\00\\F5\\5E\\5C\\79";
        String _trama14 = _trama13
                + "\\B5\\62\\06\\01\\08\\00\\F5\\7C\\00\\00\\00\\00\\00\\00\\80\\AF\\B5\\62\\06\\01\\02\\00\\F5\\7C\\7A\\97";
        String _trama15 = _trama14
                + "\\B5\\62\\06\\01\\08\\00\\F5\\E6\\00\\00\\00\\00\\00\\00\\EA\\95\\B5\\62\\06\\01\\02\\00\\F5\\E6\\E4\\01";
        String _trama16 = _trama15
                + "\\B5\\62\\06\\01\\08\\00\\F5\\FE\\00\\00\\00\\00\\00\\00\\02\\3D\\B5\\62\\06\\01\\02\\00\\F5\\FE\\FC\\19";
        String _trama17 = _trama16
                + "\\B5\\62\\06\\01\\08\\00\\F5\\FD\\00\\00\\00\\00\\00\\00\\01\\36\\B5\\62\\06\\01\\02\\00\\F5\\FD\\FB\\18";
        String _trama18 = _trama17
                + "\\B5\\62\\06\\01\\08\\00\\F5\\4D\\00\\00\\00\\00\\00\\00\\51\\66\\B5\\62\\06\\01\\02\\00\\F5\\4D\\4B\\68";
        String _trama19 = _trama18
                + "\\B5\\62\\06\\01\\08\\00\\F5\\57\\00\\00\\00\\00\\00\\00\\5B\\AC\\B5\\62\\06\\01\\02\\00\\F5\\57\\55\\72";
        String _trama20 = _trama19
                + "\\B5\\62\\06\\01\\08\\00\\F5\\61\\00\\00\\00\\00\\00\\00\\65\\F2\\B5\\62\\06\\01\\02\\00\\F5\\61\\5F\\7C";
        // All frames go out in one send, concatenated in the order built. The meaning of the final
        // argument 1 is not shown here.
        _enviarmsj_asciihex(_ba,
                _trama20
                + "\\B5\\62\\06\\01\\08\\00\\F5\\7F\\00\\00\\00\\00\\00\\00\\83\\C4\\B5\\62\\06\\01\\02\\00\\F5\\7F\\7D\\9A",
                1);
        _dialog._setstatus("");
        // Always returns an empty string, whatever the send does.
        return "";
    }
}
