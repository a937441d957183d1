package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class s {
    private static s mostCurrent = new s();

    // markers inside idiomas.txt
    public static String _marca = "";
    public static String _separador = "";

    // full content of idiomas.txt
    public static String _contenido = "";
    public static String _diccionario_m = "";

    // comma separated list of languages
    public static String _lista = "";

    // number of languages in the list
    public static int _num_idiomas = 0;

    // loads idiomas.txt, preferring a copy on external storage over the bundled asset
    public static String _carga_idiomas(BA ba) throws Exception {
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
        v_fichero.Close();

        // if there is text, processes the file content
        if (_contenido.length() > 0) {

            // saves the language list found before the separator
            if (inStr(ba, _contenido, _separador) > 0) {
                String substringFrom = _contenido;
                // Takes the text before the first separator, using 1-based positions, and turns
                // every marker into a comma so the list can be split.
                _lista = mid(ba, substringFrom, 1, inStr(ba, substringFrom, _separador) - 1)
                        .replace(_marca, ",");

                // counts languages
                _num_idiomas = split(ba, _lista, ",").getSize();
            }

            // saves dictionary lowercased
            _diccionario_m = _contenido.toLowerCase();
        }
        return "";
    }

    public static boolean toBoolean(BA ba, Object value) throws Exception {
        return BA.ObjectToBoolean(value);
    }

    public static byte toByte(BA ba, Object value) throws Exception {
        if (value == null) {
            return (byte) 0;
        }
        if (value.equals("")) {
            return (byte) 0;
        }
        // The narrowing cast wraps out-of-range values, so 300 becomes 44.
        byte b = (byte) BA.ObjectToNumber(value);
        BA.ObjectToNumber(value);
        return b;
    }

    // parses text as a number, falling back to _cdbl_new when the direct parse fails
    public static double toDouble(BA ba, String value) throws Exception {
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
            try {
                parseDouble = Double.parseDouble(trimmed);
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                // The fallback gets the untrimmed original text, because _cdbl_new discards every
                // other character anyway.
                return _cdbl_new(ba, value);
            }
            // Adding and subtracting 1.0 turns -0.0 into 0.0, but it also collapses magnitudes
            // below about 1e-16 to 0.0.
            return parseDouble + 1.0 - 1.0;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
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
        int length = value.length();
        String cleaned = "";
        // mid is 1-based, so the loop runs from 1 to length inclusive.
        for (int i = 1; i <= length; i++) {
            if (Common.IsNumber(mid(ba, value, i, 1))) {
                cleaned = cleaned + mid(ba, value, i, 1);
            } else if (mid(ba, value, i, 1).equals("-")) {
                cleaned = cleaned + "-";
            } else if (mid(ba, value, i, 1).equals(".")) {
                cleaned = cleaned + ".";
            }
        }
        // Dropping characters can still leave text that does not parse, such as "1-2" or "1.2.3",
        // and that returns 0.0. For example, "12,5 €" becomes "125" and parses as 125.
        double parseDouble;
        try {
            parseDouble = Double.parseDouble(cleaned);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return 0.0;
        }
        return parseDouble + 1.0 - 1.0;
    }

    public static double toFloorDouble(BA ba, Object value) throws Exception {
        if (value == null) {
            return 0.0;
        }
        try {
            // Floor rounds toward negative infinity, so -2.5 gives -3.0.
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
            // Trailing characters that are not numeric are removed one at a time, so "12px"
            // becomes "12". An input with no numeric tail ends up empty and returns 0.
            for (; !Common.IsNumber(right(ba, BA.ObjectToString(value), 1L))
                    && len(ba, BA.ObjectToString(value)) > 0;
                    value = left(ba, BA.ObjectToString(value), len(ba, BA.ObjectToString(value)) - 1)) {}
            if (len(ba, BA.ObjectToString(value)) > 0) {
                return (float) (BA.ObjectToNumber(value) + 0.0);
            }
            return 0.0F;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return 0.0F;
        }
    }

    public static int toInt(BA ba, Object value) throws Exception {
        if (value == null) {
            return 0;
        }
        double d;
        try {
            if (value.equals("")) {
                return 0;
            }
            // Floor rather than truncation means -2.5 gives -3, not -2. Values beyond the int
            // range are clamped by the cast.
            d = Common.Floor(BA.ObjectToNumber(value));
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return 0;
        }
        return (int) d;
    }

    public static long toLong(BA ba, Object value) throws Exception {
        if (value == null) {
            return 0L;
        }
        double d;
        try {
            if (value.equals("")) {
                return 0L;
            }
            // The result is floored the same way as in toInt; only the target type differs.
            d = Common.Floor(BA.ObjectToNumber(value));
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return 0L;
        }
        return (long) d;
    }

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

    public static String addDays(BA ba, String fecha, int dias) throws Exception {
        // converts date to milliseconds + adds days + converts to date
        return Common.DateTime_2.Date(
                Common.DateTime_2.Add(Common.DateTime_2.DateParse(fecha), 0, 0, dias));
    }

    public static int daysBetween(BA ba, String fecha1, String fecha2) throws Exception {
        // converts both dates to milliseconds
        long date1 = Common.DateTime_2.DateParse(fecha1);
        long date2 = Common.DateTime_2.DateParse(fecha2);

        // calculates difference in milliseconds
        double diff = date1 - date2;

        // converts milliseconds to days and returns number of days in integer
        return (int) (diff / (1000.0 * 60 * 60 * 24));
    }
}
