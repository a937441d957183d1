/*
 * Static helpers for a B4A app, with no instance use. They cover loading the language file into
 * shared static text fields, lenient text-to-number conversions, string and list helpers, date
 * arithmetic, file operations, angle formatting between gradians and degrees-minutes-seconds, and
 * recursive translation of a view tree. Most helpers catch their own failures, record the
 * exception on the process BA with setLastException, and return a neutral value such as 0, "" or
 * the input unchanged. File helpers and the coordinate formatters read module references held on
 * the static mostCurrent instance, so those references must be set before those helpers are
 * called.
 */
package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.objects.collections.List;
import java.util.Arrays;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;

public class s extends FileStrings {
    // References to the other modules of the app
    public gpsnorth _gpsnorth = null;
    public gpsprexiso _gpsprexiso = null;
    public gpssatlab _gpssatlab = null;
    public gpssherpa _gpssherpa = null;
    public gpssinognss _gpssinognss = null;
    public gpssokkia _gpssokkia = null;
    public gpssouth _gpssouth = null;
    public gpsspectraprecision _gpsspectraprecision = null;
    public gpsstonex _gpsstonex = null;
    public gpsthales _gpsthales = null;
    public gpstopcon _gpstopcon = null;
    public gpstrimble _gpstrimble = null;
    public gpsublox _gpsublox = null;
    public gpsunicore _gpsunicore = null;
    public ini _ini = null;
    public mailparser _mailparser = null;
    public moddatum _moddatum = null;
    public modestac _modestac = null;
    public modexplon _modexplon = null;
    public modexpper _modexpper = null;
    public modexpxyz _modexpxyz = null;
    public modimpejes _modimpejes = null;
    public modimpperlt _modimpperlt = null;
    public modimpter _modimpter = null;
    public modimptri _modimptri = null;
    public modimpxyz _modimpxyz = null;
    public modnivelar _modnivelar = null;
    public modtransscl _modtransscl = null;
    public myclaseet _myclaseet = null;
    public myclaseetrob _myclaseetrob = null;
    public myclasegps _myclasegps = null;
    public photologger _photologger = null;
    public rgeo _rgeo = null;
    public rgps _rgps = null;
    public rsql _rsql = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public usbpl2303 _usbpl2303 = null;
    public utils _utils = null;
    /**
     * _rutinas, rutinasInstance and rutinasHelper are three separate fields: copyFile reads the
     * first, deleteFile and fileExists read the second, and moveFile reads the third, so each one
     * in use has to be assigned on mostCurrent.
     */
    public rutinas _rutinas = null;
    public rutinas rutinasInstance = null;
    public rutinas rutinasHelper = null;
    /**
     * Read by formatNumber for DEFAULT_DECIMALS; the coordinate formatters read _coordformat from
     * _ini instead.
     */
    public ini deviceRegistry = null;

    /**
     * Always throws, because a code module has no object instance to hand out.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    public static String showAsciiTable(BA ba) throws Exception {
        String result = "";
        int i = 1;
        // Builds one "code: character" line for each code from 1 through 255, then shows them all
        // in a single message box.
        do {
            result = result + BA.NumberToString(i) + ": " + BA.ObjectToString(Common.Chr(i)) + "\n";
            i = i + 1;
        } while (i+1-1 <= 255);
        Common.Msgbox(BA.ObjectToCharSequence(result), BA.ObjectToCharSequence("Ascii Codes"), ba);
        return "";
    }

    /**
     * Zero-based position of search in text, or -1 when absent; indexOfOne gives the one-based
     * form of the same search.
     */
    public static int findIndex(BA ba, String text, String search) throws Exception {
        return text.indexOf(search);
    }

    /**
     * The single instance whose module fields the static helpers read; it is created with every
     * reference still null.
     */
    private static s mostCurrent = new s();

    // markers inside idiomas.txt
    public static String _marca = "";
    /**
     * Text in front of the first _separador in idiomas.txt is the language header, and each _marca
     * in that header separates two language names.
     */
    public static String _separador = "";

    // full content of idiomas.txt
    public static String _contenido = "";

    // comma separated list of languages
    public static String _lista = "";

    // number of languages in the list
    public static int _num_idiomas = 0;

    // loads idiomas.txt, preferring a copy on external storage over the bundled asset
    public static String _carga_idiomas(BA ba) throws Exception {
        // The reader is opened on exactly one of the two locations, so a copy on external storage
        // fully replaces the bundled asset rather than being merged with it.
        File.TextReaderWrapper v_fichero = new File.TextReaderWrapper();

        // checks whether an external copy exists
        if (Common.File.Exists(Common.File.getDirRootExternal(), "idiomas.txt")) {

            // reads the external copy
            v_fichero.Initialize(Common.File.OpenInput(Common.File.getDirRootExternal(), "idiomas.txt").getObject());

        } else {

            // reads the bundled copy
            v_fichero.Initialize(Common.File.OpenInput(Common.File.getDirAssets(), "idiomas.txt").getObject());
        }

        // reads file text
        _contenido = v_fichero.ReadAll();
        // The whole file is already held in _contenido, so the reader is closed before any
        // parsing.
        v_fichero.Close();

        // if there is text, processes the file content
        if (_contenido.length() > 0) {

            // saves the language list found before the separator
            if (inStr(ba, _contenido, _separador) > 0) {
                // When no separator is found, _lista and _num_idiomas keep whatever values they
                // had before this call.
                String substringFrom = _contenido;
                // Takes the header up to the character before the first separator and turns each
                // marker into a comma. Example: three names joined by the marker become "a,b,c",
                // and splitting that on commas gives _num_idiomas = 3.
                _lista = mid(ba, substringFrom, 1, inStr(ba, substringFrom, _separador) - 1)
                        .replace(_marca, ",");

                // counts languages
                _num_idiomas = split(ba, _lista, ",").getSize();
            }

            // saves dictionary lowercased
            _diccionario_m = _contenido.toLowerCase();
        }
        // An empty file leaves _lista, _num_idiomas and _diccionario_m untouched, so earlier
        // values survive a reload that reads nothing.
        return "";
    }

    /**
     * Delegates to BA.ObjectToBoolean and catches nothing, so a value it cannot convert throws to
     * the caller.
     */
    public static boolean toBoolean(BA ba, Object value) throws Exception {
        return BA.ObjectToBoolean(value);
    }

    /**
     * Null and "" give 0. Any other value goes through numeric conversion and a narrowing cast, so
     * values outside -128..127 wrap around, for example 200 becomes -56.
     */
    public static byte toByte(BA ba, Object value) throws Exception {
        if (value == null) {
            return (byte) 0;
        }
        if (value.equals("")) {
            return (byte) 0;
        }
        byte b = (byte) BA.ObjectToNumber(value);
        BA.ObjectToNumber(value);
        return b;
    }

    // parses text as a number, falling back to _cdbl_new when the direct parse fails
    public static double toDouble(BA ba, String value) throws Exception {
        // Null, "" and "0" all short-circuit to 0.0 before any parsing is attempted.
        if (value == null) {
            return 0.0;
        }
        try {
            if (value.equals("")) {
                return 0.0;
            }
            String trimmed = value.trim();
            if (trimmed.equals("0")) {
                return 0.0;
            }
            double parseDouble;
            // The strict parse runs on the trimmed text. If it fails, the untrimmed original goes
            // to _cdbl_new, so "12.5 m" still yields 12.5.
            try {
                parseDouble = Double.parseDouble(trimmed);
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                return _cdbl_new(ba, value);
            }
            // Adding and then subtracting 1.0 turns -0.0 into 0.0 and collapses magnitudes far
            // below one, for example 1e-20, to 0.0.
            return parseDouble + 1.0 - 1.0;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            // Reached only if something outside the inner parse fails, such as the fallback itself
            // throwing.
            return 0.0;
        }
    }

    // keeps only digits, minus signs and points, then parses the result
    public static double _cdbl_new(BA ba, String value) throws Exception {
        if (value == null) {
            return 0.0;
        }
        if (value.equals("0")) {
            return 0.0;
        }
        // Walks the text one-based, one character at a time, keeping digits, "-" and "." wherever
        // they occur and dropping everything else.
        int length = value.length();
        String cleaned = "";
        for (int i = 1; i <= length; i++) {
            if (Common.IsNumber(mid(ba, value, i, 1))) {
                cleaned = cleaned + mid(ba, value, i, 1);
            } else if (mid(ba, value, i, 1).equals("-")) {
                cleaned = cleaned + "-";
            } else if (mid(ba, value, i, 1).equals(".")) {
                cleaned = cleaned + ".";
            }
        }
        double parseDouble;
        try {
            // The kept characters must still form one number: "-12.5 m" gives -12.5, while "1-2"
            // or "3.4.5" fail here and give 0.0.
            parseDouble = Double.parseDouble(cleaned);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return 0.0;
        }
        return parseDouble + 1.0 - 1.0;
    }

    /**
     * Rounds down rather than toward zero, so -2.5 gives -3.0. Null or any conversion failure
     * gives 0.0.
     */
    public static double toFloorDouble(BA ba, Object value) throws Exception {
        if (value == null) {
            return 0.0;
        }
        try {
            return Common.Floor(BA.ObjectToNumber(value));
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return 0.0;
        }
    }

    // strips trailing non-numeric characters before converting
    public static float toFloat(BA ba, Object value) throws Exception {
        if (value == null) {
            return 0.0F;
        }
        try {
            if (value.equals("")) {
                return 0.0F;
            }
            // Removes one character at a time from the end until the text ends in something
            // IsNumber accepts or becomes empty, so "12.5m" becomes "12.5" and "abc" becomes "".
            for (; !Common.IsNumber(right(ba, BA.ObjectToString(value), 1L))
                    && len(ba, BA.ObjectToString(value)) > 0;
                    value = left(ba, BA.ObjectToString(value), len(ba, BA.ObjectToString(value)) - 1)) {}
            // Text emptied by the loop gives 0; text that still fails numeric conversion is caught
            // below and also gives 0.
            if (len(ba, BA.ObjectToString(value)) > 0) {
                return (float) (BA.ObjectToNumber(value) + 0.0);
            }
            return 0.0F;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return 0.0F;
        }
    }

    /**
     * Floors before casting, so "-2.5" gives -3, unlike toInt(double), which cuts toward zero. A
     * double beyond the int range saturates at Integer.MIN_VALUE or MAX_VALUE.
     */
    public static int toInt(BA ba, Object value) throws Exception {
        if (value == null) {
            return 0;
        }
        double d;
        try {
            if (value.equals("")) {
                return 0;
            }
            d = Common.Floor(BA.ObjectToNumber(value));
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return 0;
        }
        return (int) d;
    }

    /**
     * Same flooring as toInt(Object), but casts to long; out-of-range doubles saturate at the long
     * limits.
     */
    public static long toLong(BA ba, Object value) throws Exception {
        if (value == null) {
            return 0L;
        }
        double d;
        try {
            if (value.equals("")) {
                return 0L;
            }
            d = Common.Floor(BA.ObjectToNumber(value));
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return 0L;
        }
        return (long) d;
    }

    /**
     * Each full path is split into folder and file name by the _rutinas module before File.Copy,
     * which takes the two parts separately.
     */
    public static String copyFile(BA ba, String sourceFile, String targetFile) throws Exception {
        // splits source file into path and filename
        String sourcePath = mostCurrent._rutinas._extraer_ruta_fichero(ba, sourceFile);
        String sourceName = mostCurrent._rutinas._extraer_nombre_fichero(ba, sourceFile, true);

        // splits target file into path and filename
        String targetPath = mostCurrent._rutinas._extraer_ruta_fichero(ba, targetFile);
        String targetName = mostCurrent._rutinas._extraer_nombre_fichero(ba, targetFile, true);

        // copies source file to target path with target filename
        Common.File.Copy(sourcePath, sourceName, targetPath, targetName);
        return "";
    }

    // converts a B4A object to a text value
    public static String toText(BA ba, Object value) throws Exception {
        // Null gives "". The catch returns the same conversion that was attempted, so a second
        // failure there still propagates.
        if (value == null) {
            return "";
        }
        try {
            return "" + BA.ObjectToString(value);

            // if there was an error, returns the object converted to string
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return BA.ObjectToString(value);
        }
    }

    public static String today(BA ba) throws Exception {
        // returns today's date in readable format
        return Common.DateTime_2.Date(Common.DateTime_2.getNow());
    }

    /**
     * Parses with DateTime's current date format, adds whole days (a negative dias goes back), and
     * formats the result the same way.
     */
    public static String addDays(BA ba, String fecha, int dias) throws Exception {
        // converts date to milliseconds + adds days + converts to date
        return Common.DateTime_2.Date(
                Common.DateTime_2.Add(Common.DateTime_2.DateParse(fecha), 0, 0, dias));
    }

    /**
     * Positive when fecha1 is later. Example: ten days apart is 864,000,000 ms / 86,400,000 = 10.
     * The rounding also absorbs a one-hour clock shift, since 9.958 rounds to 10.
     */
    public static int daysBetween(BA ba, String fecha1, String fecha2) throws Exception {
        // converts both dates to milliseconds
        long date1 = Common.DateTime_2.DateParse(fecha1);
        long date2 = Common.DateTime_2.DateParse(fecha2);

        // calculates difference in milliseconds
        double diff = date1 - date2;

        // converts milliseconds to days and returns number of days in integer
        return (int) Math.round(diff / (1000.0 * 60 * 60 * 24));
    }


    /**
     * Deletes only after an existence check, so a missing file is silently ignored.
     */
    public static String deleteFile(BA ba, String y) throws Exception {
        String ruta = mostCurrent.rutinasInstance._extraer_ruta_fichero(ba, y);
        String nombre = mostCurrent.rutinasInstance._extraer_nombre_fichero(ba, y, true);
        if (Common.File.Exists(ruta, nombre)) {
            Common.File.Delete(ruta, nombre);
        }
        return "";
    }

    /**
     * Only a zero-length string counts as blank; a string of spaces does not.
     */
    public static boolean isBlank(BA ba, String y) throws Exception {
        return lowerCase(ba, y).length() < 1;
    }

    /**
     * Formats with nine decimals and keeps the text before the point, so the value is cut toward
     * zero: 7.9 gives 7 and -7.9 gives -7.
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

    // A drawing coordinate already scaled to screen pixels, as the whole pixel nearest to it.
    public static int _topixels(BA ba, double _valor) throws Exception {
        return (int) anywheresoftware.b4a.keywords.Common.Round(_valor);
    }
    /**
     * Same rounding as _topixels, exposed under a capitalised name.
     */
    public static int ToPixels(BA ba, double _valor) throws Exception {
        return _topixels(ba, _valor);
    }

    /**
     * True when half of x equals integerPart of that half; with x = 6 the half is 3, and with x =
     * 5 the half is 2.5.
     */
    public static boolean isHalfEqual(BA ba, double x) throws Exception {
        double tmp = x / 2.0d;
        return tmp == integerPart(ba, tmp);
    }

    /**
     * Any failure while splitting the path or checking the file is reported as false instead of
     * thrown.
     */
    public static boolean fileExists(BA ba, String y) throws Exception {
        try {
            String ruta = mostCurrent.rutinasInstance._extraer_ruta_fichero(ba, y);
            String nombre = mostCurrent.rutinasInstance._extraer_nombre_fichero(ba, y, true);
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
        // A request for 3 decimals is swapped for deviceRegistry.DEFAULT_DECIMALS, so callers get
        // exactly 3 only when that default is 3.
        if (decimals == 3) {
            decimals = mostCurrent.deviceRegistry.DEFAULT_DECIMALS;
        }
        // One minimum integer digit, equal minimum and maximum decimals, no grouping: 3.14159 with
        // 2 decimals gives "3.14".
        String tmp = Common.NumberFormat2(BA.ObjectToNumber(xNumber), 1, decimals, decimals, false);
        // Positive longitud has no effect. Example: -8 with "3.14" pads four spaces to reach width
        // 8, and text already that wide is left as is.
        if (longitud < 0) {
            int len = Common.Abs(longitud);
            if (len > textLength(ba, tmp)) {
                tmp = spaces(ba, len - textLength(ba, tmp)) + tmp;
            }
        }
        return tmp;
    }

    /**
     * Base-16 parse, so "ff" gives 255. Malformed text logs the exception message and returns 0.
     */
    public static int parseHex(BA ba, String x) throws Exception {
        int tmp = 0;
        try {
            tmp = Bit.ParseInt(x, 16);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3290324485", Common.LastException(ba).getMessage(), 0);
        }
        return tmp;
    }

    /**
     * Upper-cases the hex text, so 255 gives "FF". On failure a message box shows the error and ""
     * is returned.
     */
    public static String toHex(BA ba, int x) throws Exception {
        String tmp = "";
        try {
            tmp = Bit.ToHexString(x);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()), BA.ObjectToCharSequence("Error en Hex:"), ba);
        }
        return tmp.toUpperCase();
    }

    // Accepts "D M S" or "D.MMSS" and returns the angle divided by 0.9 (gradians)
    public static double dmsToDegrees(BA ba, String input0) throws Exception {
        double decimales;
        double segundos;
        int minutos;
        List dLon = new List();
        // Degree marks, two character codes, double and single apostrophes all become spaces, then
        // doubled spaces are collapsed twice so the fields split cleanly.
        String input = input0.trim().replace("º", " ").replace(BA.ObjectToString(Character.valueOf(Common.Chr(248))), " ")
                .replace(BA.ObjectToString(Character.valueOf(Common.Chr(34))), " ").replace("''", " ").replace("'", " ")
                .replace("  ", " ").replace("  ", " ").trim();
        // Space-separated form needs all three fields; Get past the end of the list throws, and
        // nothing here catches it. Example: "45 30 36" gives 45 + 0.5 + 0.01 = 45.51, and 45.51 /
        // 0.9 ≈ 50.567.
        if (indexOfOne(ba, input, " ") > 0) {
            dLon = split(ba, input, " ");
            int grados = (int) BA.ObjectToNumber(dLon.Get(0));
            minutos = (int) BA.ObjectToNumber(dLon.Get(1));
            // Seconds are cast to int, so any fraction such as 36.5 is dropped to 36.
            segundos = (int) BA.ObjectToNumber(dLon.Get(2));
            decimales = (((double) grados) + (((double) minutos) / 60.0d)) + (segundos / 3600.0d);
        } else {
            dLon = split(ba, input, ".");
            int grados2 = (int) BA.ObjectToNumber(dLon.Get(0));
            // Compact form reads the digits after the point as two minute digits, then two second
            // digits, so "45.3036" yields the pieces "30" and "36".
            minutos = (int) Double.parseDouble(substringRange(ba, BA.ObjectToString(dLon.Get(1)), 1, 2));
            segundos = (int) Double.parseDouble(substringRange(ba, BA.ObjectToString(dLon.Get(1)), 3, 2));
            decimales = (((double) grados2) + (((double) minutos) / 60.0d)) + (segundos / 3600.0d);
        }
        return decimales / 0.9d;
    }

    // 1-based position of textToFind, or -1 when absent
    public static int indexOfOne(BA ba, String y, String textToFind) throws Exception {
        try {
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

    /**
     * Same test as isBlank: only a zero-length string counts as empty.
     */
    public static boolean isEmptyString(BA ba, String y) throws Exception {
        return lowerCase(ba, y).length() < 1;
    }

    /**
     * The first element is read before the size check, so an empty list throws. Example: [a, b, c]
     * with "-" gives "a-b-c".
     */
    public static String joinList(BA ba, List x, String fixo) throws Exception {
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

    /**
     * Same joining as joinList; a zero-length array throws at x[0].
     */
    public static String joinArray(BA ba, String[] x, String fixo) throws Exception {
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

    /**
     * Same joining for ints, each written with BA.NumberToString; a zero-length array throws at
     * x[0].
     */
    public static String joinInts(BA ba, int[] x, String fixo) throws Exception {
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

    /**
     * When lower-casing fails, for example on null, the input is returned unchanged.
     */
    public static String lowerCase(BA ba, String y) throws Exception {
        try {
            return y.toLowerCase();
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return y;
        }
    }

    /**
     * The sign of cantidad is ignored and the count is capped at the length: "abc" with -2 gives
     * "ab", and with 5 gives "abc". A failure gives "".
     */
    public static String leftSubstring(BA ba, String y, long cantidad) throws Exception {
        try {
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

    /**
     * Null text is reported as length 0 through the catch.
     */
    public static int textLength(BA ba, String y) throws Exception {
        try {
            return y.length();
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return 0;
        }
    }

    /**
     * Same behaviour as lowerCase, under a second name.
     */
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
        // Each pass replaces the text with dropLast of it and its length minus one, repeating
        // while the first character is a space; empty text stops at once because leftSubstring
        // then returns "".
        while (leftSubstring(ba, texto, 1).equals(" ")) {
            texto = dropLast(ba, texto, textLength(ba, texto) - 1);
        }
        return texto;
    }

    /**
     * Shows the message with an empty title and returns "".
     */
    public static String showMessage(BA ba, String mensaje) throws Exception {
        Common.Msgbox(BA.ObjectToCharSequence(mensaje), BA.ObjectToCharSequence(""), ba);
        return "";
    }

	
	// Rebuilds the text word by word, passing the first letter of each word through cutText.
	public static String lastWord (BA ba, String text) throws Exception 
	{
		String tmpString; 
		while (right(ba,text,1).equals(Common.Chr(32)+"")) {text = left(ba,text,textLength(ba,text)-1);}; // Check for any spaces at the end of the original string and trim any found.
		// The loop ends because each pass turns one space into Chr(160), which findIndex does not
		// match, so the count of spaces falls every time.
		while (findIndex(ba,text,Common.Chr(32)+"") > -1) // While there are any spaces within the string. 
		{
			tmpString = midText(ba,text,(findIndex(ba,text,Common.Chr(32)+"") + 1),2); // Find the next space in the string from which the characters are obtained.
			text = replaceText(ba,text,(Common.Chr(160)+"") + (cutText(ba,right(ba,tmpString,1))),tmpString); // Swap out the space and its following character for a chr(160) character so the loop ends
		};
		// Spaces have all become Chr(160) by now, so only the very first character still needs
		// cutText. Example: "ab cd" becomes cutText("a") + "b" + Chr(160) + cutText("c") + "d"
		// before the Chr(160) is turned back into a space.
		String result = (cutText(ba,left(ba,text,1))) + (right(ba,text,textLength(ba,text)-1));
		while (findIndex(ba,result, Common.Chr(160)+"") > -1) {result = replaceText(ba,result, Common.Chr(32)+"", Common.Chr(160)+"");}; //Replace any chr(160) characters with chr(32)(space)
		return result;
	}
		
	/**
	 * Copies first and deletes only afterwards, so a failing copy throws before the delete and the
	 * source file stays in place.
	 */
	public static String moveFile (BA ba, String file1, String file2) throws Exception 
	{
		String ruta1=mostCurrent.rutinasHelper._extraer_ruta_fichero(ba, file1);
		String ruta2=mostCurrent.rutinasHelper._extraer_ruta_fichero(ba, file2);
		String nombre1=mostCurrent.rutinasHelper._extraer_nombre_fichero(ba, file1, true);
		String nombre2=mostCurrent.rutinasHelper._extraer_nombre_fichero(ba, file2, true);
		Common.File.Copy(ruta1, nombre1, ruta2, nombre2);
		Common.File.Delete(ruta1, nombre1);
		return "";
	}

	public static String replaceIn(BA ba, Object text, String find, String replace) throws Exception 
	{
		// String.replace treats find literally, not as a regular expression, and replaces every
		// occurrence.
		return BA.ObjectToString(text).replace(find, replace);
	}

	public static String right(BA ba, String target, long Length) throws Exception 
	{
		// The sign of Length is ignored and the count is capped at the text length: "abcd" with 2
		// or -2 gives "cd", and with 10 gives "abcd". A failure gives "".
		try {long L = (long) Common.Abs(Length);
			L = L > (target.length()) ? (target.length()) : L;
			return target.substring((int) ((target.length()) - L));
		}
		catch (Exception Ex) {(ba.processBA != null ? ba.processBA : ba).setLastException(Ex); return "";}
	}
	
	public static String randomLetters(BA ba, int iterations, int caps) throws Exception 
	{
		String returnString = "";
		int startCAP = 65;
		int endCAP = 122;
		// caps 0 draws from 65..122, caps 1 lowers the top to 90, and any other value raises the
		// bottom to 97.
		if (caps != 0)
		{
			if (caps == 1)
			{
				endCAP = 90;
			}
			else {startCAP = 97;}
		}
		for (int x  = 1; x <= iterations; x++)
		{
			// The inner loop fills the whole string on the first outer pass, so later passes add
			// nothing; iterations of zero or less gives "".
			while ((textLength(ba,returnString)) < iterations)
			{
				int tmpInt = (Common.Rnd(startCAP,endCAP));
				// Draws of codes 91 through 96 are thrown away and drawn again, so they never
				// appear in the result.
				if (tmpInt < 91 || tmpInt > 96)
				{
					returnString = returnString + (Common.Chr(tmpInt));
				}
			}
		}
		return returnString;
	}
	
	// Removes the spaces at the end of the text.
	public static String trimLeft(BA ba, String item) throws Exception 
	{
		// Stops on empty text, because right("", 1) returns "".
		while (right(ba,item,1).equals(" ")) {item = left(ba,item,(textLength(ba,item)-1));}
		return item;
	}
	
	public static boolean isDateInRange(BA ba, String date1, String date2, int days) throws Exception 
	{
		if (isDate(ba,date1) && isDate(ba,date2))
		{
			// Rebuilds date2 with date2's month and day but date1's year, as M/d/yyyy parsed with
			// the current format, so both day-of-year values belong to the same year.
			int year = Common.DateTime_2.GetYear(Common.DateTime_2.DateParse(date1));
			int month = Common.DateTime_2.GetMonth(Common.DateTime_2.DateParse(date2));
			int day = Common.DateTime_2.GetDayOfMonth(Common.DateTime_2.DateParse(date2));
			date2 = BA.NumberToString(month) + "/" + BA.NumberToString(day) + "/" + BA.NumberToString(year);
			int day1 = Common.DateTime_2.GetDayOfYear(Common.DateTime_2.DateParse(date2));
			int day2 = Common.DateTime_2.GetDayOfYear(Common.DateTime_2.DateParse(date1));
			// True when date2's day of year lies from date1's day through days later. Example:
			// date1 on day 60 with days 10 accepts days 60 to 70.
			if (day1 >= day2 && day1 <= day2 + days){return true;}
		}
		return false;
	}
	
	public static String chooseIfTrue(BA ba, String condition, String option1, String option2) throws Exception 
	{
		// Compares with the text of Boolean true, "true", case-sensitively, so "True" selects
		// option2.
		if (condition.equals(BA.ObjectToString(true))) {return option1;}
		else {return option2;}
	}
	
	public static String spaces(BA ba, int length) throws Exception 
	{
		String returnText = "";
		// A length of zero or less gives "".
		while (textLength(ba,returnText) < length) {returnText = returnText + " ";}
		return returnText;
	}

	public static anywheresoftware.b4a.objects.collections.List splitText(BA ba, String target, String splitter) throws Exception 
	{
		anywheresoftware.b4a.objects.collections.List list = new anywheresoftware.b4a.objects.collections.List();
    	list.Initialize();
 		try
 		{
 		 	// Substitute for splitters that need special handling: "," when the target has no
 		 	// comma, otherwise the first of ";", "_", "+", "-" or ":" that the target lacks, and
 		 	// as a last resort the splitter itself.
 		 	String splitterReplace = ",";
		 	if(target.indexOf(",")!=-1)
		 	{
			 	if(target.indexOf(";")==-1){splitterReplace = ";";}
			 	else if(target.indexOf("_")==-1){splitterReplace = "_";}
			 	else if(target.indexOf("+")==-1){splitterReplace = "+";}
			 	else if(target.indexOf("-")==-1){splitterReplace = "-";}
			 	else if(target.indexOf(":")==-1){splitterReplace = ":";}
			 	else {splitterReplace = splitter;}
			}		 
		 	// Only "\", "/" and "." are rewritten to the substitute; any other splitter goes to
		 	// Regex.Split unchanged, where it is read as a regular expression. Example: "a/b/c"
		 	// with "/" becomes "a,b,c" and splits into [a, b, c].
		 	if(splitter.equals("\\"))
		 	{
				target = target.replace("\\",splitterReplace);
				splitter = splitterReplace;
			}
		 	else if(splitter.equals("/"))
		 	{
				target = target.replace("/",splitterReplace);
				splitter = splitterReplace;
			}
		 	else if(splitter.equals("."))
		 	{
				target = target.replace(".",splitterReplace);
				splitter = splitterReplace;
			}
		return Common.ArrayToList(Common.Regex.Split(splitter,target));
		}
		catch (Exception e)
		{
		    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
		    // On failure the message and target are shown, and the empty initialised list is
		    // returned.
		    Common.Msgbox(Common.LastException(ba).getMessage() + "\n" + target,"Error en S.Split",ba);
		    return list;
		}
	}

	/**
	 * Same substitution rules as splitText, but returns the raw array and gives a zero-length
	 * array on failure.
	 */
	public static String[] splitArray(BA ba, String target, String splitter) throws Exception 
	{
		String splitterReplace;
		String[] blank= new String[0];
		Arrays.fill(blank,"");
		try
		{
			splitterReplace = ",";
		 	if(target.indexOf(",")!=-1)
		 	{
			 	if(target.indexOf(";")==-1){splitterReplace = ";";}
			 	else if(target.indexOf("_")==-1){splitterReplace = "_";}
			 	else if(target.indexOf("+")==-1){splitterReplace = "+";}
			 	else if(target.indexOf("-")==-1){splitterReplace = "-";}
			 	else if(target.indexOf(":")==-1){splitterReplace = ":";}
			 	else {splitterReplace = splitter;}
			}		 
			if(splitter.equals("\\"))
		 	{
				target = target.replace("\\",splitterReplace);
				splitter = splitterReplace;
			}
		 	else if(splitter.equals("/"))
		 	{
				target = target.replace("/",splitterReplace);
				splitter = splitterReplace;
			}
		 	else if(splitter.equals("."))
		 	{
				target = target.replace(".",splitterReplace);
				splitter = splitterReplace;
			}
		 	return Common.Regex.Split(splitter,target);
		}
		catch (Exception e)
		{
		    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
		    Common.Msgbox(Common.LastException(ba).getMessage() + "\n" + target,"Error en S.Split",ba);
		    return blank;
		}
	}

	/**
	 * One-based element over a regex split: "a;b;c" with ";" and 2 gives "b". An element past the
	 * end gives "Invalid Element Selected".
	 */
	public static String partAt(BA ba, String target, String splitter, int element) throws Exception 
	{
		anywheresoftware.b4a.objects.collections.List list = new anywheresoftware.b4a.objects.collections.List();	
		list = Common.ArrayToList(Common.Regex.Split(splitter,target));
		element -= 1;
		boolean valid = element <= (list.getSize()-1);
		return chooseIfTrue(ba,BA.ObjectToString(valid),valid ? BA.ObjectToString(list.Get(element)) : "","Invalid Element Selected");
	}

	/**
	 * Sets each supported widget's text to _translate of its current text and flag. The first
	 * matching branch wins, so test order matters: Android spinners and list views are ViewGroups,
	 * which is why both are tested before the ViewGroup branch. The list view branch leaves the
	 * list untouched and keeps it from being recursed into. Always returns "".
	 */
	public static String _traducir_view(BA ___c, ConcreteViewWrapper _vv, boolean _traducir) throws Exception{
ButtonWrapper _boton = null;
LabelWrapper _label = null;
EditTextWrapper _edit = null;
SpinnerWrapper _sp = null;
CompoundButtonWrapper.CheckBoxWrapper _checkbox = null;
CompoundButtonWrapper.RadioButtonWrapper _radiobutton = null;
PanelWrapper _panel = null;
List _meses = null;
if (_vv.getObjectOrNull() instanceof Button) { 
_boton = new ButtonWrapper();
_boton = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (android.widget.Button)(_vv.getObject()));
_boton.setText(BA.ObjectToCharSequence(_translate(___c,_boton.getText(),_traducir)));
 }else if(_vv.getObjectOrNull() instanceof TextView) { 
_label = new LabelWrapper();
_label = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (android.widget.TextView)(_vv.getObject()));
_label.setText(BA.ObjectToCharSequence(_translate(___c,_label.getText(),_traducir)));
 }else if(_vv.getObjectOrNull() instanceof EditText) { 
_edit = new EditTextWrapper();
_edit = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (android.widget.EditText)(_vv.getObject()));
_edit.setText(BA.ObjectToCharSequence(_translate(___c,_edit.getText(),_traducir)));
 }else if(_vv.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner) { 
_sp = new SpinnerWrapper();
_meses = new List();
_sp = (SpinnerWrapper) AbsObjectWrapper.ConvertToWrapper(new SpinnerWrapper(), (SpinnerWrapper.B4ASpinner)(_vv.getObject()));
_meses.Initialize();
 // spinner items are always translated, whatever the flag says
{
final int step22 = 1;
final int limit22 = (int) (_sp.getSize()-1);
for (int i = (int) (0) ; (step22 > 0 && i <= limit22) || (step22 < 0 && i >= limit22); i = ((int)(0 + i + step22)) ) {
_meses.Add(_translate(___c,_sp.GetItem(i),false));
 }
};
// The spinner is cleared and refilled from the translated copy, so its items keep their order but
// hold new text.
_sp.Clear();
_sp.AddAll(_meses);
 }else if(_vv.getObjectOrNull() instanceof ListViewWrapper.SimpleListView) { 
 }else if(_vv.getObjectOrNull() instanceof CheckBox) { 
_checkbox = new CompoundButtonWrapper.CheckBoxWrapper();
_checkbox = (CompoundButtonWrapper.CheckBoxWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.CheckBoxWrapper(), (android.widget.CheckBox)(_vv.getObject()));
_checkbox.setText(BA.ObjectToCharSequence(_translate(___c,_checkbox.getText(),_traducir)));
 }else if(_vv.getObjectOrNull() instanceof RadioButton) { 
_radiobutton = new CompoundButtonWrapper.RadioButtonWrapper();
_radiobutton = (CompoundButtonWrapper.RadioButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.RadioButtonWrapper(), (android.widget.RadioButton)(_vv.getObject()));
_radiobutton.setText(BA.ObjectToCharSequence(_translate(___c,_radiobutton.getText(),_traducir)));
 }else if(_vv.getObjectOrNull() instanceof ViewGroup) { 
_panel = new PanelWrapper();
_panel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (android.view.ViewGroup)(_vv.getObject()));
 // translate every child view recursively
{
final int step44 = 1;
final int limit44 = (int) (_panel.getNumberOfViews()-1);
for (int i = (int) (0) ; (step44 > 0 && i <= limit44) || (step44 < 0 && i >= limit44); i = ((int)(0 + i + step44)) ) {
// Each child gets the same flag, so a whole panel subtree is translated in one call.
_traducir_view(___c,_panel.GetView(i),_traducir);
 }
};
 }
;
return "";
}
/**
 * Failure, for example on null, returns the input unchanged.
 */
public static String  _trim(BA ___c,String _text) throws Exception{
try {
return _text.trim();
}
catch (Exception e1) {
(___c.processBA != null ? ___c.processBA : ___c).setLastException(e1);
return _text;
 }
}
/**
 * Failure returns the input unchanged, just like _trim.
 */
public static String  _touppercase(BA ___c,String _text) throws Exception{
try {
return _text.toUpperCase();
}
catch (Exception e1) {
(___c.processBA != null ? ___c.processBA : ___c).setLastException(e1);
return _text;
 }
}
/**
 * Same behaviour as _touppercase, under a second name.
 */
public static String  _ucase(BA ___c,String _text) throws Exception{
try {
return _text.toUpperCase();
}
catch (Exception e1) {
(___c.processBA != null ? ___c.processBA : ___c).setLastException(e1);
return _text;
 }
}
public static double  _tonumber(BA ___c,String _text) throws Exception{
 // drop trailing characters until the text ends with a digit
while (!Common.IsNumber(_right(___c,_text,1L)) && _len(___c,_text) > 0) {
_text = _left(___c,_text,_len(___c,_text)-1);
 }
// No catch here, so text that still ends in a digit but is not a number, such as "a1", throws from
// parseDouble to the caller. Text emptied by the loop gives 0.0.
if (_len(___c,_text) > 0) {
return Double.parseDouble(_text) + 0.0;
 }
return 0.0;
}
/**
 * True exactly when DateTime.DateParse accepts the text in the current date format.
 */
public static boolean  _isdate(BA ___c,Object _value) throws Exception{
int _failed;
try {
DateTime.DateParse(BA.ObjectToString(_value));
_failed = 0;
}
catch (Exception e1) {
(___c.processBA != null ? ___c.processBA : ___c).setLastException(e1);
_failed = 1;
 }
return _failed == 0;
}
public static String  _formatcoordinate(BA ___c,double _value,boolean _withsymbols) throws Exception{
String _result;
// Format 0 prints the raw value with 4 decimals; any other format converts gradians to degrees,
// minutes and seconds.
if (mostCurrent._ini._coordformat == 0) {
_result = _formatnumber(___c,_value,4,15);
 }else {
 // gradians to degrees, minutes and seconds
double _grados = _value * 0.9;
// Example: 50.5 gradians × 0.9 = 45.45°, giving 45°, then 27.0 minutes giving 27, then about 0
// seconds, printed as "45º 27' 00''".
int _deg = _integerpart(___c,_grados);
double _minutes = (_grados - _deg) * 60.0;
int _min = _integerpart(___c,_minutes);
// Seconds are formatted with no decimals before parsing, so a value can reach 60, for example
// 59.7.
int _sec = (int) Double.parseDouble(_formatnumber(___c,(_minutes - _min) * 60.0,0,15));
// Carries are applied seconds first, then minutes, so 60 seconds turns into one more minute, and
// that minute can then complete an hour of minutes and add a degree.
if (_sec >= 60) { _sec -= 60; _min++; }
if (_min >= 60) { _min -= 60; _deg++; }
// Minutes and seconds are padded to two digits by prefixing "00" and keeping the last two
// characters, so 5 becomes "05".
_result = _withsymbols ? _numbertostring(___c,Integer.valueOf(_deg)) + "\u00ba "
		+ _right(___c,"00" + _numbertostring(___c,Integer.valueOf(_min)),2L) + "' "
		+ _right(___c,"00" + _numbertostring(___c,Integer.valueOf(_sec)),2L) + "''"
		: _numbertostring(___c,Integer.valueOf(_deg)) + " "
		+ _right(___c,"00" + _numbertostring(___c,Integer.valueOf(_min)),2L) + " "
		+ _right(___c,"00" + _numbertostring(___c,Integer.valueOf(_sec)),2L);
 }
return _result;
}
public static String  _veranget_condec(BA ___c,double _value,boolean _withsymbols,int _precision) throws Exception{
String _result;
if (mostCurrent._ini._coordformat == 0) {
_result = _formatnumber(___c,_value,4,15);
 }else {
 // gradians to degrees, minutes and seconds, seconds keep their decimals
double _grados = _value * 0.9;
int _deg = _integerpart(___c,_grados);
double _minutes = (_grados - _deg) * 60.0;
int _min = _integerpart(___c,_minutes);
// Seconds stay as formatted text with _precision decimals and, unlike minutes, are not padded to
// two digits.
String _seconds = _formatnumber(___c,(_minutes - _min) * 60.0,_precision,15);
// When the rounded seconds text reaches 60, it is replaced by zero in the same precision and the
// minutes go up by one.
if (Double.parseDouble(_seconds) >= 60) { _seconds = _formatnumber(___c,0,_precision,15); _min++; }
if (_min >= 60) { _min -= 60; _deg++; }
_result = _withsymbols ? _numbertostring(___c,Integer.valueOf(_deg)) + "\u00ba "
		+ _right(___c,"00" + _numbertostring(___c,Integer.valueOf(_min)),2L) + "' " + _seconds + "''"
		: _numbertostring(___c,Integer.valueOf(_deg)) + " "
		+ _right(___c,"00" + _numbertostring(___c,Integer.valueOf(_min)),2L) + " " + _seconds;
 }
return _result;
}
/**
 * Ignores both arguments and always returns "".
 */
public static String  _assignview(BA ___c,String _text,ConcreteViewWrapper _view) throws Exception{
return "";
}
}
