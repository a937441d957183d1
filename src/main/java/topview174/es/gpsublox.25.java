package topview174.es;
import anywheresoftware.b4a.BA;

public class gpsublox {
    public static boolean enableGlonassMsm7 = false;
    public static boolean enableBeidouMsm7 = false;
    public static boolean enableGalileoMsm7 = false;

    /**
     * Builds one text of UBX frames and sends it in a single call; each message's rate frame is
     * built with the caller's rates, and GLONASS, Galileo and BeiDou are added only when their
     * static flags are set.
     */
    public static String _rtcm3_msm7_on_uart12(BA ba, topview174.es.clsdialog _dp, int _ratea, int _rateb) throws Exception {
        String _st = "";
        int[] _ubxframe = null;
        String _stfinal = "";
        _dp.setStatus("Activando RTCM3_MSM7. Espere...");
        _st = "\\B5\\62\\06\\01\\08\\00\\F5\\05\\00\\0A\\0A\\00\\00\\00\\13\\96";
        _ubxframe = (int[])(toIntArray(ba,_conv_txthex_a_dec(ba,_st)));
        // output rates for UART1 and UART2
        _ubxframe[9] = _ratea;
        _ubxframe[10] = _rateb;
        // The trailing bytes in the template were computed for the template rates; buildMessage
        // runs after the rate bytes are patched, so any other rate needs it to produce a
        // consistent frame.
        _ubxframe = (int[])(buildMessage(ba,_ubxframe));
        _stfinal = _stfinal+_conv_matrizdec2_a_txthex(ba,_ubxframe,_ubxframe.length);
        // Appended as literal text without buildMessage, since this frame has no patched bytes.
        _stfinal = _stfinal+("\\B5\\62\\06\\01\\02\\00\\F5\\05\\03\\20");

        _st = "\\B5\\62\\06\\01\\08\\00\\F5\\07\\00\\0A\\0A\\00\\00\\00\\13\\96";
        _ubxframe = (int[])(toIntArray(ba,_conv_txthex_a_dec(ba,_st)));
        _ubxframe[9] = _ratea;
        _ubxframe[10] = _rateb;
        _ubxframe = (int[])(buildMessage(ba,_ubxframe));
        _stfinal = _stfinal+_conv_matrizdec2_a_txthex(ba,_ubxframe,_ubxframe.length);
        // Same two-byte frame as the others but passed through buildMessage instead of appended
        // literally; the end result should match either way.
        _ubxframe = (int[])(buildMessage(ba,toIntArray(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\02\\00\\F5\\07\\03\\21"))));
        _stfinal = _stfinal+_conv_matrizdec2_a_txthex(ba,_ubxframe,_ubxframe.length);

        _st = "\\B5\\62\\06\\01\\08\\00\\F5\\4D\\00\\00\\01\\00\\00\\00\\52\\6A";
        _ubxframe = (int[])(toIntArray(ba,_conv_txthex_a_dec(ba,_st)));
        _ubxframe[9] = _ratea;
        _ubxframe[10] = _rateb;
        _ubxframe = (int[])(buildMessage(ba,_ubxframe));
        _stfinal = _stfinal+_conv_matrizdec2_a_txthex(ba,_ubxframe,_ubxframe.length);
        _stfinal = _stfinal+("\\B5\\62\\06\\01\\02\\00\\F5\\4D\\4B\\68");

        if (enableGlonassMsm7){
            _st = "\\B5\\62\\06\\01\\08\\00\\F5\\57\\00\\00\\01\\00\\00\\00\\5C\\B0";
            _ubxframe = (int[])(toIntArray(ba,_conv_txthex_a_dec(ba,_st)));
            _ubxframe[9] = _ratea;
            _ubxframe[10] = _rateb;
            _ubxframe = (int[])(buildMessage(ba,_ubxframe));
            _stfinal = _stfinal+_conv_matrizdec2_a_txthex(ba,_ubxframe,_ubxframe.length);
            _stfinal = _stfinal+("\\B5\\62\\06\\01\\02\\00\\F5\\57\\55\\72");
        }

        if (enableGalileoMsm7){
            _st = "\\B5\\62\\06\\01\\08\\00\\F5\\61\\00\\00\\01\\00\\00\\00\\66\\F6";
            _ubxframe = (int[])(toIntArray(ba,_conv_txthex_a_dec(ba,_st)));
            _ubxframe[9] = _ratea;
            _ubxframe[10] = _rateb;
            _ubxframe = (int[])(buildMessage(ba,_ubxframe));
            _stfinal = _stfinal+_conv_matrizdec2_a_txthex(ba,_ubxframe,_ubxframe.length);
            _stfinal = _stfinal+("\\B5\\62\\06\\01\\02\\00\\F5\\61\\5F\\7C");
        }

        if (enableBeidouMsm7){
            _st = "\\B5\\62\\06\\01\\08\\00\\F5\\7F\\00\\00\\01\\00\\00\\00\\84\\C8";
            _ubxframe = (int[])(toIntArray(ba,_conv_txthex_a_dec(ba,_st)));
            _ubxframe[9] = _ratea;
            _ubxframe[10] = _rateb;
            _ubxframe = (int[])(buildMessage(ba,_ubxframe));
            _stfinal = _stfinal+_conv_matrizdec2_a_txthex(ba,_ubxframe,_ubxframe.length);
            _stfinal = _stfinal+("\\B5\\62\\06\\01\\02\\00\\F5\\7F\\7D\\9A");
        }
        
        _enviarmsj_asciihex(ba,_stfinal,1);
        // Sent after the rate frames, with 0 instead of 1 as the last argument.
        _enviarmsj_asciihex(ba,("\\B5\\62\\0A\\04\\00\\00\\0E\\34"), 0);

        _dp.setStatus("");
        return "";
    }

 
}
