package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class s {
    private static s mostCurrent = new s();

    public static String deleteFile(BA ba, String y) throws Exception {
        String ruta = mostCurrent.rutinasInstance._extraer_ruta_fichero(ba, y);
        String nombre = mostCurrent.rutinasInstance._extraer_nombre_fichero(ba, y, true);
        // A missing file is skipped without error; the result is always "".
        if (Common.File.Exists(ruta, nombre)) {
            Common.File.Delete(ruta, nombre);
        }
        return "";
    }

    public static boolean isBlank(BA ba, String y) throws Exception {
        // Only the empty string counts; " " has length 1 and is not blank.
        return lowerCase(ba, y).length() < 1;
    }

    /**
     * Truncates toward zero by text: 9 decimals without grouping, cut at the dot, so 3.99 becomes
     * "3.990000000", then "3", giving 3, and -3.7 gives -3. Nine decimals avoids the substitution
     * that formatNumber applies when 3 are asked for.
     */
    public static int toInt(BA ba, double x) throws Exception {
        String n = formatNumber(ba, x, 9, 50);
        if (n.indexOf(".") == -1) {
            n = BA.NumberToString(x);
        } else {
            n = leftSubstring(ba, n, n.indexOf("."));
        }
        return (int) Double.parseDouble(n);
    }

    public static boolean isHalfEqual(BA ba, double x) throws Exception {
        double tmp = x / 2.0d;
        return tmp == integerPart(ba, tmp);
    }

    public static boolean fileExists(BA ba, String y) throws Exception {
        try {
            String ruta = mostCurrent.rutinasInstance._extraer_ruta_fichero(ba, y);
            String nombre = mostCurrent.rutinasInstance._extraer_nombre_fichero(ba, y, true);
            // Any failure while splitting the path or checking is recorded as the last exception
            // and reported as false.
            if (!Common.File.Exists(ruta, nombre)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return false;
        }
    }

    // A negative longitud left-pads the result with spaces to that width
    public static String formatNumber(BA ba, Object xNumber, int decimals, int longitud) throws Exception {
        // Asking for exactly 3 decimals is never honoured; it is replaced by the registry default.
        if (decimals == 3) {
            decimals = mostCurrent.deviceRegistry.DEFAULT_DECIMALS;
        }
        String tmp = Common.NumberFormat2(BA.ObjectToNumber(xNumber), 1, decimals, decimals, false);
        if (longitud < 0) {
            int len = Common.Abs(longitud);
            // For example, longitud -8 with "1.50" adds 4 spaces. Wider text is returned
            // unchanged, never cut.
            if (len > textLength(ba, tmp)) {
                tmp = spaces(ba, len - textLength(ba, tmp)) + tmp;
            }
        }
        return tmp;
    }

    public static int parseHex(BA ba, String x) throws Exception {
        int tmp = 0;
        try {
            // A parse failure yields 0, which cannot be told apart from a valid "0".
            tmp = Bit.ParseInt(x, 16);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3290324485", Common.LastException(ba).getMessage(), 0);
        }
        return tmp;
    }

    public static String toHex(BA ba, int x) throws Exception {
        String tmp = "";
        try {
            tmp = Bit.ToHexString(x);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()), BA.ObjectToCharSequence("Error en Hex:"), ba);
        }
        // Uppercased, so 255 returns "FF"; after a failure the result is "".
        return tmp.toUpperCase();
    }

    // Accepts "D M S" or "D.MMSS" and returns the angle divided by 0.9 (gradians)
    public static double dmsToDegrees(BA ba, String input0) throws Exception {
        double decimales;
        double segundos;
        int minutos;
        List dLon = new List();
        // Degree marks, double quotes and apostrophes become spaces. The two double-space passes
        // collapse runs of up to four spaces, so "40º 30' 15''" becomes "40 30 15".
        String input = input0.trim().replace("º", " ").replace(BA.ObjectToString(Character.valueOf(Common.Chr(248))), " ")
                .replace(BA.ObjectToString(Character.valueOf(Common.Chr(34))), " ").replace("''", " ").replace("'", " ")
                .replace("  ", " ").replace("  ", " ").trim();
        // A space form needs three fields. "40 30 15" gives 40 + 0.5 + 0.0041667, about
        // 40.5041667, before the division.
        if (indexOfOne(ba, input, " ") > 0) {
            dLon = split(ba, input, " ");
            int grados = (int) BA.ObjectToNumber(dLon.Get(0));
            minutos = (int) BA.ObjectToNumber(dLon.Get(1));
            segundos = (int) BA.ObjectToNumber(dLon.Get(2));
            decimales = (((double) grados) + (((double) minutos) / 60.0d)) + (segundos / 3600.0d);
        } else {
            // With no space the input must contain a dot, or there is no second field to read
            // minutes and seconds from.
            dLon = split(ba, input, ".");
            int grados2 = (int) BA.ObjectToNumber(dLon.Get(0));
            minutos = (int) Double.parseDouble(substringRange(ba, BA.ObjectToString(dLon.Get(1)), 1, 2));
            segundos = (int) Double.parseDouble(substringRange(ba, BA.ObjectToString(dLon.Get(1)), 3, 2));
            decimales = (((double) grados2) + (((double) minutos) / 60.0d)) + (segundos / 3600.0d);
        }
        return decimales / 0.9d;
    }

    // 1-based position of textToFind, or -1 when absent
    public static int indexOfOne(BA ba, String y, String textToFind) throws Exception {
        try {
            // "abc" with "b" gives 2. If the lookup throws, for example on null, the catch returns
            // 0, which callers can tell apart from -1.
            int index = y.indexOf(textToFind);
            if (((long) index) == -1) {
                return index;
            }
            return (int) (((long) index) + 1L);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return 0;
        }
    }

    public static boolean isEmptyString(BA ba, String y) throws Exception {
        return lowerCase(ba, y).length() < 1;
    }

    public static String joinList(BA ba, List x, String fixo) throws Exception {
        // Needs at least one element; an empty list throws. With one element the separator is
        // never added.
        String result = BA.ObjectToString(x.Get(0));
        if (x.getSize() > 1) {
            int i = 1;
            while (i <= x.getSize() - 1) {
                result = result + fixo + BA.ObjectToString(x.Get(i));
                i++;
            }
        }
        return result;
    }

    public static String joinArray(BA ba, String[] x, String fixo) throws Exception {
        // Needs at least one element; an empty array throws.
        String result = x[0];
        if (x.length > 1) {
            int i = 1;
            while (i <= x.length - 1) {
                result = result + fixo + x[i];
                i++;
            }
        }
        return result;
    }

    public static String joinInts(BA ba, int[] x, String fixo) throws Exception {
        // Needs at least one element; an empty array throws.
        String result = BA.NumberToString(x[0]);
        if (x.length > 1) {
            int i = 1;
            while (i <= x.length - 1) {
                result = result + fixo + BA.NumberToString(x[i]);
                i++;
            }
        }
        return result;
    }

    public static String lowerCase(BA ba, String y) throws Exception {
        try {
            return y.toLowerCase();
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return y;
        }
    }

    public static String leftSubstring(BA ba, String y, long cantidad) throws Exception {
        try {
            // A negative count takes its absolute value, and a count past the end is clamped, so
            // ("abc", -5) returns "abc".
            long cantidad2 = (long) Common.Abs(cantidad);
            if (cantidad2 > ((long) y.length())) {
                cantidad2 = (long) y.length();
            }
            return y.substring(0, (int) cantidad2);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return "";
        }
    }

    public static int textLength(BA ba, String y) throws Exception {
        try {
            return y.length();
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return 0;
        }
    }

    public static String toLower(BA ba, String y) throws Exception {
        try {
            return y.toLowerCase();
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return y;
        }
    }

    // Removes leading spaces
    public static String trimSpaces(BA ba, String texto) throws Exception {
        // Loops until the first character is not a space; an empty string stops at once, since
        // leftSubstring returns "".
        while (leftSubstring(ba, texto, 1).equals(" ")) {
            texto = dropLast(ba, texto, textLength(ba, texto) - 1);
        }
        return texto;
    }

    public static String showMessage(BA ba, String mensaje) throws Exception {
        Common.Msgbox(BA.ObjectToCharSequence(mensaje), BA.ObjectToCharSequence(""), ba);
        return "";
    }
}
