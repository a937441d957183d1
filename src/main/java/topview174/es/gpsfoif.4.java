package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsfoif {
    private static gpsfoif mostCurrent = new gpsfoif();

    public static boolean _agprs_userpass(BA ba, String user, String password, clsdialog dialog) throws Exception {
        byte[] bubuffer;
        double startedat;
        String clapg;
        String giro;
        int pins;

        // Frame: 3 header bytes, payload length, user length + user, password length + password, checksum
        bubuffer = new byte[(4 + 1 + user.length() + 1 + password.length() + 1)];
        // Frame length is user + password + 7. For user "ab" and password "xyz" that is 12 bytes,
        // and byte 3 holds 7.
        bubuffer[0] = _hextobyte(ba, "5E");
        bubuffer[1] = _hextobyte(ba, "21");
        bubuffer[2] = _hextobyte(ba, "DE");
        // The payload length leaves out the 3 header bytes, this length byte and the checksum.
        // Casting to byte wraps once the total passes 255.
        bubuffer[3] = (byte) (bubuffer.length - 5);
        bubuffer[4] = (byte) user.length();
        int loopEndVar140 = user.length();
        int it = 1;
        // Each character is cast to one byte, so characters above 255 lose their high bits.
        for (; it <= loopEndVar140; it++) {
            s textUtils = mostCurrent.textUtils;
            bubuffer[4 + it] = (byte) Common.Asc(BA.ObjectToChar(textUtils.mid(ba, user, it, 1)));
        }
        // The loop leaves it at user length + 1, so this writes index 5 + user length, the slot
        // right after the last user byte.
        bubuffer[4 + it] = (byte) password.length();
        int loopEndVar149 = password.length();
        for (it = 1; it <= loopEndVar149; it++) {
            s textUtils = mostCurrent.textUtils;
            bubuffer[4 + 1 + user.length() + it] = (byte) Common.Asc(BA.ObjectToChar(
                    textUtils.mid(ba, password, it, 1)));
        }
        // The checksum slot is still zero while the whole buffer is summed.
        bubuffer[bubuffer.length - 1] = _sumfoif_a20(ba, bubuffer);
        rutinas _rutinas = mostCurrent._rutinas;
        startedat = _rutinas.values_currentmilis(ba);
        giro = "";
        pins = 0;
        // Resend until acknowledged, cancelled with key 27 or timed out
        while (true) {
            s textUtils = mostCurrent.textUtils;
            if ((textUtils.find(ba, giro, "\\21\\DE") > 0) || pins == 0x1b) break;
            rutinas _rutinas1 = mostCurrent._rutinas;
            if (Common.Abs(_rutinas1.values_currentmilis(ba) - startedat) > 10) break;
            rutinas _rutinas2 = mostCurrent._rutinas;
            pins = _rutinas2.values_election(ba);
            giro = _inoutbytes_a20(ba, bubuffer, 1);
            dialog._mensaje("Configurando GPRS...");
        }
        s textUtils = mostCurrent.textUtils;
        // Cancelling with key 27 or timing out without the acknowledge bytes both end here and
        // return false.
        if (!(textUtils.find(ba, giro, "\\21\\DE") > 0)) {
            clapg = "Imposible Establecer Usuario y Clave GPRS";
            Common.Msgbox(BA.ObjectToCharSequence(clapg), BA.ObjectToCharSequence("Error:"), ba);
            return false;
        } else
            return true;
    }
}
