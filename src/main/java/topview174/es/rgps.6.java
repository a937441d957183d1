package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class rgps {
    private static rgps mostCurrent = new rgps();
    public static List operatorList = null;
    public static String _lista_oper = "";
    public static int operatorState = 0;

    /** Formats a decimal coordinate as "DDD MM SS.SSSSS H", where H is the hemisphere letter. */
    public static String formatCoordinate(BA ba, double value, String hemisphereHint) throws Exception {
        int degrees = mostCurrent.fileStrings.wholePart(ba, Common.Abs(value));
        // Works on the absolute value so that minutes and seconds are never negative; the sign is
        // carried only by the hemisphere letter. For example, -3.5 gives 3 degrees and 30 minutes.
        double minuteValue = (Common.Abs(value) - degrees) * 60.0;
        int minutes = mostCurrent.fileStrings.wholePart(ba, minuteValue);
        double seconds = (minuteValue - minutes) * 60.0;

        String degreeText = mostCurrent.fileStrings.formatNumber(ba, Common.Abs(degrees), 0, 15);
        String minuteText = mostCurrent.fileStrings.formatNumber(ba, Common.Abs(minutes), 0, 15);
        String secondText = mostCurrent.fileStrings.formatNumber(ba, Common.Abs(seconds), 5, 15);

        // Any hint other than "Lat" or "Lon" leaves the letter empty, and the result still ends
        // with a space.
        String hemisphere = "";
        if (hemisphereHint.equals("Lat")) {
            hemisphere = value < 0.0 ? "S" : "N";
        } else if (hemisphereHint.equals("Lon")) {
            hemisphere = value < 0.0 ? "W" : "E";
        }

        return mostCurrent.fileStrings.padLeft(ba, "000" + degreeText, 3L) + " "
                + mostCurrent.fileStrings.padLeft(ba, "00" + minuteText, 2L) + " "
                + mostCurrent.fileStrings.padLeft(ba, "00" + secondText, 8L) + " " + hemisphere;
    }

    /** Converts a grad value to degrees and formats it as degrees, minutes and seconds. */
    public static String _cagms_et(BA ba, double gradValue) throws Exception {
        // A full circle is 400 grads and 360 degrees, so 100 grads gives 90 degrees.
        double degrees = (gradValue * 360.0) / 400.0;
        int degreeWhole = mostCurrent.fileStrings.wholePart(ba, Common.Abs(degrees));
        double minuteValue = (Common.Abs(degrees) - degreeWhole) * 60.0;
        int minutes = mostCurrent.fileStrings.wholePart(ba, minuteValue);
        double seconds = (minuteValue - minutes) * 60.0;

        // Seconds are formatted with no decimals, and the sign is dropped because only absolute
        // parts are used.
        return mostCurrent.fileStrings.formatNumber(ba, degreeWhole, 0, 15) + "\u00ba " +
                mostCurrent.fileStrings.formatNumber(ba, minutes, 0, 15) + "' " +
                mostCurrent.fileStrings.formatNumber(ba, seconds, 0, 15) + "''";
    }

    /** Loads the operator list from Operadoras.txt, copying it from the assets first if needed. */
    public static String _cargar_operadoras(BA ba) throws Exception {
        // The external copy is preferred, and the asset is copied only when the external file is
        // missing, so edits to the external file survive later loads.
        if (Common.Not(Common.File.Exists(Common.File.getDirRootExternal(), "Operadoras.txt"))
                && Common.File.Exists(Common.File.getDirAssets(), "Operadoras.txt")) {
            Common.File.Copy(Common.File.getDirAssets(), "Operadoras.txt",
                    Common.File.getDirRootExternal(), "Operadoras.txt");
        }
        // Returns without touching the list when neither location has the file.
        if (Common.Not(Common.File.Exists(Common.File.getDirRootExternal(), "Operadoras.txt"))) {
            return "";
        }

        File.TextReaderWrapper reader = new File.TextReaderWrapper();
        reader.Initialize(
                Common.File.OpenInput(Common.File.getDirRootExternal(), "Operadoras.txt").getObject());
        int lineIndex = 0;
        while (reader.Ready()) {
            String line = reader.ReadLine();
            if (mostCurrent.fileStrings.countParts(ba, line) > 1) {
                List parts = new List();
                parts = mostCurrent.fileStrings.split(ba, line, mostCurrent.fileStrings.separator);
                _operador operator = new _operador();
                // A line with fewer than five parts still adds an operator, keeping the fields
                // read before the failing index; the rest stay null because Initialize is never
                // called.
                try {
                    operator.Compania = BA.ObjectToString(parts.Get(0));
                    operator.PIN = BA.ObjectToString(parts.Get(1));
                    operator.Serv_APN = BA.ObjectToString(parts.Get(2));
                    operator.Usuario = BA.ObjectToString(parts.Get(3));
                    operator.Clave = BA.ObjectToString(parts.Get(4));
                } catch (Exception e) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                    Common.LogImpl("3279904287", BA.ObjectToString(Common.LastException(ba)), 0);
                }
                operatorList.Add(operator);
                // The first line that splits into more than one part starts the list with
                // "Nueva..." only when it is line 0; if line 0 is skipped, later entries begin
                // with a comma after an empty list.
                _lista_oper = lineIndex > 0
                        ? (_lista_oper + "," + BA.ObjectToString(parts.Get(0)))
                        : ("Nueva...," + BA.ObjectToString(parts.Get(0)));
            }
            lineIndex++;
        }
        reader.Close();
        // Moves the state from 0 to 2 after a load, but leaves any other state unchanged.
        if (operatorState == 0) {
            operatorState = 2;
        }
        return "";
    }

    public static class _operador {
        public boolean IsInitialized;
        public String Compania;
        public String PIN;
        public String Serv_APN;
        public String Usuario;
        public String Clave;
        public void Initialize() {
            IsInitialized = true;
            Compania = "";
            PIN = "";
            Serv_APN = "";
            Usuario = "";
            Clave = "";
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
}
