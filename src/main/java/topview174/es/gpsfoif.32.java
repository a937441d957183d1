package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsfoif {
    private static gpsfoif mostCurrent = new gpsfoif();

    // ---- Sub: _set_autonomo_a20 ----
    // Puts the receiver in autonomous mode by sending the fixed frame
    // \5E\70\8F\00\A1.
    public static String _set_autonomo_a20(final BA ba) throws Exception {
        // Sends one fixed frame and ignores the reply, so this never reports whether the receiver
        // switched mode; the empty string is the only return value.
        _inoutbytes_a20(ba, _conv_txthex_a_dec(ba, "\\5E\\70\\8F\\00\\A1"), 1);
        return "";
    }

    // ---- Sub: _set_base_a20 ----
    // Imposes the receiver as a base station. Builds the frame:
    //   \5E \72 \8D <len> <station id> <sub-station id> <text length> then lat, lon, alt
    //   formatted as text separated by spaces, terminated by a checksum byte.
    // It then repeatedly sends the frame until the reply contains "\72\8D",
    // the status code 27 is read, or the elapsed time exceeds 10.
    public static boolean _set_base_a20(final BA ba,
                                        final int vstation,
                                        final int vsubstation,
                                        final double vlat,
                                        final double vlon,
                                        final double valt,
                                        final clsdialog dialog) throws Exception {
        String newstr = "";
        int body_length = 0;
        byte[] datagram;
        int count;
        double valuetime;
        String reply = "";

        // Format the three coordinates, separated by spaces.
        newstr = s.formatNumber(ba, vlat, 8, 15)
                + " " + s.formatNumber(ba, vlon, 8, 15)
                + " " + s.formatNumber(ba, valt, 3, 15);

        // Frame layout: 7 header bytes + string length + 1 checksum byte.
        body_length = newstr.length() + 7 + 1;

        // Build the datagram byte by byte.
        datagram = new byte[body_length];
        datagram[0] = hexByte(ba, "5E");
        datagram[1] = hexByte(ba, "72");
        datagram[2] = hexByte(ba, "8D");
        // The count byte excludes the 3 header bytes, this byte itself and the checksum; for a
        // 20-character text the frame is 28 bytes and this byte is 23.
        datagram[3] = (byte) (body_length - 5);   // count byte
        datagram[4] = (byte) vstation;            // base station id
        datagram[5] = (byte) vsubstation;         // sub-station id
        // Stored as one byte, so the text length and the whole frame length must stay under 256 or
        // the cast wraps.
        datagram[6] = (byte) newstr.length();
        // The substring index starts at 1 so that character n lands at datagram[6 + n], filling
        // bytes 7 through body_length - 2 and leaving the last byte for the checksum.
        for (int countstr = 1; countstr <= newstr.length(); countstr += 1) {
            datagram[6 + countstr] = (byte) Common.Asc(BA.ObjectToChar(
                    s.substring(ba, newstr, countstr, 1)));
        }
        // Checksum in the final byte.
        datagram[body_length - 1] = _sumfoif_a20(ba, datagram);

        // Keep sending until the receiver answers or the operation is aborted.
        count = 0;
        valuetime = rutinas.getValue(ba);
        // The test is "> 0", so a match at the very start of the reply is not counted as success;
        // the first pass always runs because reply starts empty.
        while (!(s.indexOf(ba, reply, "\\72\\8D") > 0 || count == 27)) {
            // The timeout is checked before each send, so at least one send happens even when the
            // clock has already moved more than 10 from the start.
            if (Common.Abs(rutinas.getValue(ba) - valuetime) > 10) break;
            // The status is read before the send, so once 27 is seen the loop still performs one
            // more exchange before it stops.
            count = rutinas.getStatus(ba);
            reply = _inoutbytes_a20(ba, datagram, 1);
            dialog.showMessage("Sensor Modo BASE...");
        }

        // Success is decided only by the reply text; leaving the loop on status 27 or on timeout
        // without the match reports failure and shows a message.
        if (s.indexOf(ba, reply, "\\72\\8D") > 0) {
            return true;
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("Imposible Imponer Modo BASE"),
                    BA.ObjectToCharSequence("Error:"), ba);
            return false;
        }
    }

    // ---- Sub: _set_canal_a20 ----
    // Imposes the receiver's working channel; retries the frame
    //   \5E \43 \BC \01 <channel> <checksum>
    // until the reply contains "\43\BC", the status code 27 is read,
    // or the elapsed time exceeds 10.
    public static boolean _set_canal_a20(final BA ba,
                                         final int canal,
                                         final clsdialog dialog) throws Exception {
        byte[] datagram;
        int count;
        double valuetime;
        String reply = "";

        // Fixed six-byte frame with a payload length of 1; the channel is cast to a byte, so
        // values outside 0..255 wrap.
        datagram = new byte[6];
        datagram[0] = hexByte(ba, "5E");
        datagram[1] = hexByte(ba, "43");
        datagram[2] = hexByte(ba, "BC");
        datagram[3] = hexByte(ba, "01");
        datagram[4] = (byte) canal;
        datagram[5] = _sumfoif_a20(ba, datagram);

        count = 0;
        valuetime = rutinas.getValue(ba);
        // Same retry rule as the base-station frame: a match at index 0 is not accepted, and
        // status 27 ends the loop only after one more send.
        while (!(s.indexOf(ba, reply, "\\43\\BC") > 0 || count == 27)) {
            if (Common.Abs(rutinas.getValue(ba) - valuetime) > 10) break;
            count = rutinas.getStatus(ba);
            reply = _inoutbytes_a20(ba, datagram, 1);
            dialog.showMessage("Imponiendo Canal...");
        }

        if (s.indexOf(ba, reply, "\\43\\BC") > 0) {
            return true;
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("Imposible Imponer Canal."),
                    BA.ObjectToCharSequence("Error:"), ba);
            return false;
        }
    }

    // ---- Sub: _set_com2_a20 ----
    // Configures the receiver's COM2 baud rate. Maps the requested rate
    // (4800/9600/19200/38400/57600/115200) to an index byte via a Select block,
    // sends \5E \73 \8C \01 <index> <checksum>, and retries until the reply
    // contains "\73\8C", the status code 27 is read, or the elapsed time exceeds 10.
    public static boolean _set_com2_a20(final BA ba,
                                        final int vbaudios,
                                        final clsdialog dialog) throws Exception {
        byte bee = 0;
        byte[] datagram;
        int count;
        double valuetime;
        String reply = "";

        // A rate not in the list matches no case and leaves the index at 0, so the frame requests
        // the same setting as 4800 baud.
        switch (BA.switchObjectToInt(vbaudios,
                Integer.valueOf(4800), Integer.valueOf(9600), Integer.valueOf(19200),
                Integer.valueOf(38400), Integer.valueOf(57600), Integer.valueOf(115200))) {
            case 0: bee = 0; break;   // 4800 baud
            case 1: bee = 1; break;   // 9600 baud
            case 2: bee = 2; break;   // 19200 baud
            case 3: bee = 3; break;   // 38400 baud
            case 4: bee = 4; break;   // 57600 baud
            case 5: bee = 5; break;   // 115200 baud
        }

        datagram = new byte[6];
        datagram[0] = hexByte(ba, "5E");
        datagram[1] = hexByte(ba, "73");
        datagram[2] = hexByte(ba, "8C");
        datagram[3] = hexByte(ba, "01");
        datagram[4] = bee;
        datagram[5] = _sumfoif_a20(ba, datagram);

        count = 0;
        valuetime = rutinas.getValue(ba);
        // Same retry and timeout rule as the other configuration frames.
        while (!(s.indexOf(ba, reply, "\\73\\8C") > 0 || count == 27)) {
            if (Common.Abs(rutinas.getValue(ba) - valuetime) > 10) break;
            count = rutinas.getStatus(ba);
            reply = _inoutbytes_a20(ba, datagram, 1);
            dialog.showMessage("Configurando COM2 a " + BA.NumberToString(vbaudios) + "...");
        }

        if (s.indexOf(ba, reply, "\\73\\8C") > 0) {
            return true;
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("Imposible Imponer Fijar Baudios en COM2"),
                    BA.ObjectToCharSequence("Error:"), ba);
            return false;
        }
    }
}
