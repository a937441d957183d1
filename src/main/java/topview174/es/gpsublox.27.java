package topview174.es;
import anywheresoftware.b4a.BA;

public class gpsublox {

    // When set, the MSM7 messages are also enabled on the receiver.
    public static boolean rtcmEnabled = false;

    /**
     * Builds one hex-text command holding every configuration frame, sends it in a single call,
     * then sends one more fixed frame. If anything throws, the status text set here is never
     * cleared.
     */
    public static String _rtcm3_on_uart12(BA ba, clsdialog dialog, int cfgValLow, int mask) throws Exception {
        dialog.showStatus("Activando RTCM30. Espere...");

        StringBuilder cmd = new StringBuilder();

        // Frame templates get bytes 9 and 10 replaced, then their checksum recomputed.
        int[] setConfigRtcm = _prepare_ubx_frame(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\05\\00\\0A\\0A\\00\\00\\00\\13\\96"));
        // Bytes 9 and 10 are overwritten after parsing, so the checksum bytes in the template no
        // longer match and must be recomputed.
        setConfigRtcm[9] = cfgValLow;
        setConfigRtcm[10] = mask;
        // The checksum must be computed after bytes 9 and 10 are written. Computing it earlier
        // would leave a frame with a stale checksum.
        int[] config1 = _update_ubx_checksum(ba, setConfigRtcm);

        cmd.append("" + _conv_matrizdec2_a_txthex(ba, config1, config1.length));

        // This frame is appended as written, without a recomputed checksum.
        cmd.append("\\B5\\62\\06\\01\\02\\00\\F5\\05\\03\\20");

        int[] setConfigGps = _prepare_ubx_frame(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\07\\00\\0A\\0A\\00\\00\\00\\13\\96"));
        setConfigGps[9] = cfgValLow;
        setConfigGps[10] = mask;
        int[] config2 = _update_ubx_checksum(ba, setConfigGps);

        cmd.append(_conv_matrizdec2_a_txthex(ba, config2, config2.length));

        // Nothing is patched in this frame, but it still goes through the checksum step before it
        // is appended.
        int[] config3 = _update_ubx_checksum(ba, _prepare_ubx_frame(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\02\\00\\F5\\07\\03\\21")));

        cmd.append(_conv_matrizdec2_a_txthex(ba, config3, config3.length));

        int[] config4 = _prepare_ubx_frame(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\03\\00\\00\\01\\00\\00\\00\\52\\6A"));
        config4[9] = cfgValLow;
        config4[10] = mask;
        config4 = _update_ubx_checksum(ba, config4);

        cmd.append(_conv_matrizdec2_a_txthex(ba, config4, config4.length));

        int[] config6 = _update_ubx_checksum(ba, _prepare_ubx_frame(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\02\\00\\F5\\03\\4B\\68")));

        cmd.append(_conv_matrizdec2_a_txthex(ba, config6, config6.length));

        int[] config7 = _prepare_ubx_frame(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\04\\00\\00\\01\\00\\00\\00\\52\\6A"));
        config7[9] = cfgValLow;
        config7[10] = mask;
        config7 = _update_ubx_checksum(ba, config7);

        cmd.append(_conv_matrizdec2_a_txthex(ba, config7, config7.length));

        int[] config8 = _update_ubx_checksum(ba, _prepare_ubx_frame(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\02\\00\\F5\\04\\4B\\68")));
        cmd.append(_conv_matrizdec2_a_txthex(ba, config8, config8.length));

        // These frames are added only when the flag is set, and always after the fixed frames
        // above, so they keep that place in the batch.
        if (rtcmEnabled) {

            int[] config1005 = _prepare_ubx_frame(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\0B\\00\\00\\01\\00\\00\\00\\5C\\B0"));
            config1005[9] = cfgValLow;
            config1005[10] = mask;
            config1005 = _update_ubx_checksum(ba, config1005);

            cmd.append(_conv_matrizdec2_a_txthex(ba, config1005, config1005.length));

            int[] disable1074 = _update_ubx_checksum(ba, _prepare_ubx_frame(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\0B\\00\\F5\\57\\55\\72")));

            cmd.append(_conv_matrizdec2_a_txthex(ba, disable1074, disable1074.length));

            int[] config1077 = _prepare_ubx_frame(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\0C\\00\\00\\01\\00\\00\\00\\5C\\B0"));
            config1077[9] = cfgValLow;
            config1077[10] = mask;
            config1077 = _update_ubx_checksum(ba, config1077);

            cmd.append(_conv_matrizdec2_a_txthex(ba, config1077, config1077.length));

            int[] disable1084 = _update_ubx_checksum(ba, _prepare_ubx_frame(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\0C\\00\\F5\\57\\55\\72")));

            cmd.append(_conv_matrizdec2_a_txthex(ba, disable1084, disable1084.length));
        }

        // The whole batch goes out in one call, with flag 1. The frame on the next line is sent
        // separately, with flag 0, and only after this call.
        _enviarmsj_asciihex(ba, cmd.toString(), 1);

        _enviarmsj_asciihex(ba, "\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);

        dialog.showStatus("");
        // Always returns an empty string.
        return "";
    }
}
