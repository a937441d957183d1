package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {
    private static gpsfoif mostCurrent = new gpsfoif();

    public static String _puerto_actual = "";

    public static byte[] _conv_list_to_matriz(BA ba, List parts) throws Exception {
        byte[] result = new byte[parts.getSize()];
        int base = 0;
        int limit = parts.getSize() - 1;
        int index = base;
        while (index <= limit) {
            // The narrowing cast keeps only the low 8 bits, so 255 is stored as -1 and 256 as 0.
            result[index] = (byte) (int) BA.ObjectToNumber(
                    parts.Get(index));
            index++;
        }
        return result;
    }

    public static String _conv_matrizdec_a_txthex(BA ba, byte[] buffer, int length) throws Exception {
        String result = "";
        int base = 0;
        // The length comes from the caller and is not checked against the buffer; a value that is
        // too large raises an exception, which is shown in a box and yields an empty string.
        int limit = length - 1;
        int index = base;
        while (index <= limit) {
            try {
                FileStrings fileStrings1 = mostCurrent.fileStrings;
                // A negative byte may give a hex string longer than two digits; only the last two
                // are kept below, so -1 still comes out as "FF".
                String hex = FileStrings.toHex(ba, buffer[index]);
                FileStrings fileStrings2 = mostCurrent.fileStrings;
                result = result + "\\"
                    + FileStrings.lastChars(ba, "00" + hex, 2L);
                index++;
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                // Any failure shows the message in a dialog and returns an empty string, not a
                // partial result.
                Common.Msgbox(
                    BA.ObjectToCharSequence(
                        Common.LastException(ba).getMessage()), 
                    BA.ObjectToCharSequence("Error:"), ba);
                return "";
            }
        }
        return result;
    }

    public static String _conv_matrizdec2_a_txthex(BA ba, int[] buffer, int length) throws Exception {
        String result = "";
        int base = 0;
        int limit = length - 1;
        int index = base;
        while (index <= limit) {
            try {
                FileStrings fileStrings1 = mostCurrent.fileStrings;
                String hex = FileStrings.toHex(ba, buffer[index]);
                FileStrings fileStrings2 = mostCurrent.fileStrings;
                // Values above 255 lose their upper digits here, because only the last two hex
                // digits are kept.
                result = result + "\\"
                    + FileStrings.lastChars(ba, "00" + hex, 2L);
                index++;
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                Common.Msgbox(
                    BA.ObjectToCharSequence(
                        Common.LastException(ba).getMessage()), 
                    BA.ObjectToCharSequence("Error:"), ba);
                return "";
            }
        }
        return result;
    }

    public static String _conv_matrizhex_a_txt(BA ba, String[] buffer) throws Exception {
        try {
            int base = 0;
            int limit = buffer.length - 1;
            int index = base;
            String result = "";
            while (index <= limit) {
                result = result + "\\"
                    + BA.ObjectToString(
                        Common.Chr(
                            parseByte(ba, 
                                buffer[index])));
                index++;
            }
            return result;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(
                BA.ObjectToCharSequence(
                    Common.LastException(ba).getMessage()), 
                BA.ObjectToCharSequence("Error:"), ba);
            return "";
        }
    }

    public static byte[] _conv_txthex_a_dec(BA ba, String textHex) throws Exception {
        byte[] buffer = null;
        List parts = new List();
        try {
            FileStrings fileStrings1 = mostCurrent.fileStrings;
            parts = FileStrings.split(ba, 
                textHex, "\\");
            // the text starts with a separator, so the first element is empty and skipped
            buffer = new byte[parts.getSize() - 1];
            int base = 1;
            int limit = parts.getSize() - 1;
            int index = base;
            while (index <= limit) {
                // Each value goes one slot lower because element 0 of the split is the empty text
                // before the first separator; "\1A\FF" gives two bytes.
                buffer[index - 1] = (byte) (int) Double.parseDouble(
                    BA.NumberToString(
                        parseByte(ba, 
                            BA.ObjectToString(parts.Get(index)))));
                index++;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(
                BA.ObjectToCharSequence(
                    Common.LastException(ba).getMessage()), 
                BA.ObjectToCharSequence("Error:"), ba);
            // Callers get null on any parse failure, so they must check for it before using the
            // bytes.
            return null;
        }
        return buffer;
    }

    public static String _conv_txthex_a_txtdec(BA ba, String textHex) throws Exception {
        String result = "";
        List parts = new List();
        try {
            FileStrings fileStrings1 = mostCurrent.fileStrings;
            parts = FileStrings.split(ba, 
                textHex, "\\");
            int base = 0;
            // Index is raised before the read, so elements 1 through size-1 are used and the empty
            // element before the leading separator is skipped; the limit of size-2 makes the last
            // pass read the final element.
            int limit = parts.getSize() - 2;
            int index = base;
            result = "";
            while (index <= limit) {
                index++;
                String decStr = BA.NumberToString(
                    parseByte(ba, 
                        BA.ObjectToString(parts.Get(index))));
                FileStrings fileStrings2 = mostCurrent.fileStrings;
                result = result + "\\"
                    + FileStrings.lastChars(ba, 
                        "000" + decStr, 
                        3L);
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(
                BA.ObjectToCharSequence(
                    Common.LastException(ba).getMessage()), 
                BA.ObjectToCharSequence("Error:"), ba);
            return "";
        }
        return result;
    }

    public static String disconnectByMode(BA ba, clsdialog dlg) throws Exception {
        ini registry = mostCurrent.iniConfig;
        // Only modes 1 and 2 disconnect; any other mode returns an empty string and does nothing.
        if (ini.mode == 1) {
            return _desconectar_modelo1(ba, dlg);
        }
        ini registry2 = mostCurrent.iniConfig;
        if (ini.mode == 2) {
            gpsgintec handler = mostCurrent.gpsgintecRef;
            return gpsgintec.disconnectByMode(ba, dlg);
        }
        return "";
    }

    public static String _desconectar_modelo1(BA ba, clsdialog dlg) throws Exception {
        // The default disconnect runs first, so logging stops before the routines disconnect.
        disconnectDefault(ba);
        rutinas r1 = mostCurrent.rutinasRef;
        rutinas.disconnect(ba, dlg);
        return "";
    }

    public static String disconnectDefault(BA ba) throws Exception {
        ini registry = mostCurrent.iniConfig;
        if (ini.mode == 1) {
            _dm_modelo1(ba);
        } else {
            ini registry2 = mostCurrent.iniConfig;
            if (ini.mode == 2) {
                gpsgintec handler = mostCurrent.gpsgintecRef;
                return gpsgintec.disconnectDefault(ba);
            }
        }
        return "";
    }

    public static String _dm_modelo1(BA ba) throws Exception {
        rutinas r1 = mostCurrent.rutinasRef;
        // The command is aimed at the port that is currently stored; if no port was set, it is
        // sent with an empty port name.
        String unlog = "UNLOGALL " + _puerto_actual;
        FileStrings fileStrings = mostCurrent.fileStrings;
        rutinas.sendCommand(ba, 
            unlog + FileStrings.commandSuffix, 1);
        ini registry = mostCurrent.iniConfig;
        ini.linkStatus = 0.0;
        ini registry2 = mostCurrent.iniConfig;
        // The status and pending code are set after the command is sent, whether or not the device
        // answers.
        ini.pendingCode = -54;
        return "";
    }

    public static String _enviarmsj_asciihex_a20(BA ba, String textHex, int offset) throws Exception {
        byte[] data = _conv_txthex_a_dec(ba, textHex);
        String result = _inoutbytes_a20(ba, data, offset);
        FileStrings fileStrings = mostCurrent.fileStrings;
        FileStrings fileStrings2 = mostCurrent.fileStrings;
        if (FileStrings.contains(ba, 
            result, 
            FileStrings.leftChars(ba, textHex, 6L)) >= 1) {
            return BA.ObjectToString(true);
        }
        return BA.ObjectToString(false);
    }

    public static String _ext_gpsdate(BA ba, String responseA) throws Exception {
        List parts = new List();
        try {
            FileStrings fileStrings1 = mostCurrent.fileStrings;
            parts = FileStrings.split(ba, 
                responseA, ",");
            // Fields 2, 3 and 4 of the comma-separated reply are used as year, month and day; a
            // shorter reply fails and is only logged.
            String y = BA.ObjectToString(parts.Get(2));
            String m = BA.ObjectToString(parts.Get(3));
            String d = BA.ObjectToString(parts.Get(4));
            ini cfg = mostCurrent.iniConfig;
            FileStrings fileStrings2 = mostCurrent.fileStrings;
            ini.gpsDate = y + m 
                + FileStrings.lastChars(ba, d, 2L);
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3155451408", 
                Common.LastException(ba).getMessage(), 0);
            return "";
        }
    }
}
