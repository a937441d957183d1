package topview174.es;
import anywheresoftware.b4a.BA;

/**
 * Classe UBloxGPS
 * Configuración de receptores UBLOX mediante mensajes UBX.
 */
public class gpsublox {
    public static boolean _extendedRtcm = false; // Añade los mensajes RTCM3 adicionales

    /**
     * Builds every UBX-CFG-MSG frame into one hex text, sends it in a single call, then queries
     * the receiver version. It always returns an empty string.
     */
    public static String _rtcm30_on_uart12(BA _ba, clsdialog _dialog, int _rateuart1, int _rateuart2) throws Exception {
        String _txta; // Texto hex acumulado a enviar
        int[] _msg; // Mensaje a enviar
        int[] _aux;
         _dialog.setStatus("Activando RTCM30. Espere...");

        // UBX-CFG-MSG
        //	Las posiciones 9 y 10 del mensaje son las tasas de los puertos UART1 y UART2;
        //	tras cambiarlas se vuelve a construir la trama.
        _txta = "";

        _msg =  _ubx_frame_bytes(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\08\\00\\F5\\05\\00\\0A\\0A\\00\\00\\00\\13\\96"));
        // Index 9 is the UART1 rate and index 10 the UART2 rate in the frame array, so both ports
        // get the caller's rates.
        _msg[9] =  _rateuart1;
        _msg[10] =  _rateuart2;
        // Rebuilt after the rate bytes change, because the UBX checksum at the end of the literal
        // covers the payload and no longer matches.
        _aux =  _build_ubx_frame(_ba,_msg);
        _txta += (_conv_matrizdec2_a_txthex(_ba,_aux,_aux.length));

        _txta +=("\\B5\\62\\06\\01\\02\\00\\F5\\05\\03\\20");
        _msg =  _ubx_frame_bytes(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\08\\00\\F5\\07\\00\\0A\\0A\\00\\00\\00\\13\\96"));
        _msg[9] =  _rateuart1;
        _msg[10] =  _rateuart2;
        _aux =  _build_ubx_frame(_ba,_msg);
        _txta += (_conv_matrizdec2_a_txthex(_ba,_aux,_aux.length));
        _msg =  _build_ubx_frame(_ba,_ubx_frame_bytes(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\02\\00\\F5\\07\\03\\21")));
        _txta += (_conv_matrizdec2_a_txthex(_ba,_msg,_msg.length));

        _msg =  _ubx_frame_bytes(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\08\\00\\F5\\03\\00\\00\\01\\00\\00\\00\\52\\6A"));
        _msg[9] =  _rateuart1;
        _msg[10] =  _rateuart2;
        _aux =  _build_ubx_frame(_ba,_msg);
        _txta += (_conv_matrizdec2_a_txthex(_ba,_aux,_aux.length));
        _msg =  _build_ubx_frame(_ba,_ubx_frame_bytes(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\02\\00\\F5\\03\\4B\\68")));
        _txta += (_conv_matrizdec2_a_txthex(_ba,_msg,_msg.length));

        // These extra messages are added only when the static flag is set, so the flag must be set
        // before the call.
        if (_extendedRtcm){
            _msg =  _ubx_frame_bytes(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\08\\00\\F5\\0B\\00\\00\\01\\00\\00\\00\\5C\\B0"));
            _msg[9] =  _rateuart1;
            _msg[10] =  _rateuart2;
            _aux =  _build_ubx_frame(_ba,_msg);
            _txta += (_conv_matrizdec2_a_txthex(_ba,_aux,_aux.length));
            _msg =  _build_ubx_frame(_ba,_ubx_frame_bytes(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\0B\\00\\F5\\57\\55\\72")));
            _txta += (_conv_matrizdec2_a_txthex(_ba,_msg,_msg.length));
        }
        // All accumulated frames go out in one send, so their order in the text is their order on
        // the wire.
        _enviarmsj_asciihex(_ba,_txta,1);

        // Consulta UBX-MON-VER
        _enviarmsj_asciihex(_ba,"\\B5\\62\\0A\\04\\00\\00\\0E\\34",0);

        // Clears the status that was set at the start.
        _dialog.setStatus("");
        return "";
    }
}
