package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {

    public static String _readstation(BA ba) throws Exception {
        String sd = "";
        String la = "";
        String lc = "";
        int deg = 0;
        int min = 0;
        int sec = 0;
        int deg2 = 0;
        int min2 = 0;
        int sec2 = 0;
        List list = null;
        try {
            if (!mostCurrent.settings._connectionmode.equals("Tunel")) { mostCurrent.rutinasHelper._setstatus(ba, "Sokkia Varios Mod. - Leyendo..."); }

            mostCurrent.rutinasHelper._sendcommand(ba, "X" + "f" + mostCurrent.fileStrings._lineend, 0);
            mostCurrent.rutinasHelper._pause(ba, 250);

            String response = mostCurrent.rutinasHelper._sendcommand(ba, Common.Chr((int) (17)) + mostCurrent.fileStrings._lineend, 1);
            // The raw reply is kept before trimming so that the error dialog can show exactly what
            // the instrument sent.
            lastResponse = response;

            // drop leading characters until the reply starts with a digit
            while (!(Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings._left(ba, response, 1))) <= 57 && Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings._left(ba, response, 1))) >= 48)) {
                // This loop stops only once the first character is a digit.
                response = mostCurrent.fileStrings._right(ba, response, mostCurrent.fileStrings._len(ba, response) - 1);
            }
            response = response.trim();

            // drop trailing characters until the reply ends with a digit
            while (!(Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings._right(ba, response, 1))) <= 57 && Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings._right(ba, response, 1))) >= 48)) {
                // This loop stops only once the last character is a digit, so a trailing
                // terminator or unit letter is stripped.
                response = mostCurrent.fileStrings._left(ba, response, mostCurrent.fileStrings._len(ba, response) - 1);
            }

            list = new List();
            // At least three space-separated tokens are required, and a shorter reply throws and
            // lands in the catch block.
            list = mostCurrent.fileStrings._split(ba, response, " ");

            sd = BA.ObjectToString(list.Get((int) (0)));
            // The reply's token order is distance, then Lc, then La, so index 1 feeds lc and index
            // 2 feeds la.
            lc = BA.ObjectToString(list.Get((int) (1)));
            la = BA.ObjectToString(list.Get((int) (2)));
            // Distance arrives as an integer scaled by 1000, so a token of 12345 becomes 12.3450
            // with four decimals.
            sd = mostCurrent.fileStrings._formatnumber(ba, ((double) (Double.parseDouble(sd))) / 1000.0000, 4, 15);
            mostCurrent.settings._sdvalue = mostCurrent.fileStrings._todouble(ba, sd);

            if (mostCurrent.settings._angleunit == 0) {
                // In angle unit 0 the angles arrive as integers scaled by 10000, so 1234567
                // becomes 123.4567.
                la = mostCurrent.fileStrings._formatnumber(ba, ((double) (Double.parseDouble(la))) / 10000.0000, 4, 15);
                lc = mostCurrent.fileStrings._formatnumber(ba, ((double) (Double.parseDouble(lc))) / 10000.0000, 4, 15);
                mostCurrent.settings._lavalue = mostCurrent.fileStrings._todouble(ba, la);
                mostCurrent.settings._lcvalue = mostCurrent.fileStrings._todouble(ba, lc);
            } else {
                // angles come as DDDMMSS; convert to degrees, then to gon
                deg = (int) (Double.parseDouble(mostCurrent.fileStrings._mid(ba, la, 1, 3)));
                min = (int) (Double.parseDouble(mostCurrent.fileStrings._mid(ba, la, 4, 2)));
                sec = (int) (Double.parseDouble(mostCurrent.fileStrings._mid(ba, la, 6, 2)));
                // Worked example: a token of 0901530 gives 90 + 15/60 + 30/3600 = 90.2583 degrees,
                // which divided by 0.9 is about 100.2870.
                mostCurrent.settings._lavalue = (((double) (deg)) + ((double) (min)) / 60 + ((double) (sec)) / 3600) / 0.9;

                deg2 = (int) (Double.parseDouble(mostCurrent.fileStrings._mid(ba, lc, 1, 3)));
                min2 = (int) (Double.parseDouble(mostCurrent.fileStrings._mid(ba, lc, 4, 2)));
                sec2 = (int) (Double.parseDouble(mostCurrent.fileStrings._mid(ba, lc, 6, 2)));
                mostCurrent.settings._lcvalue = (((double) (deg2)) + ((double) (min2)) / 60 + ((double) (sec2)) / 3600) / 0.9;
            }

            mostCurrent.rutinasHelper._pause(ba, 200);
            mostCurrent.rutinasHelper._sendcommand(ba, Common.Chr((int) (18)) + mostCurrent.fileStrings._lineend, 0);
            if (!mostCurrent.settings._connectionmode.equals("Tunel")) { mostCurrent.rutinasHelper._setstatus(ba, "lectura OK"); }
            mostCurrent.rutinasHelper._pause(ba, 250);
            mostCurrent.rutinasHelper._sendcommand(ba, "X"+ "g" + mostCurrent.fileStrings._lineend, 0);

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura" + mostCurrent.fileStrings._lineend + "Enviar a: soporte@proveedor.example" + mostCurrent.fileStrings._lineend + Common.LastException(ba).getMessage() + mostCurrent.fileStrings._lineend + lastResponse + mostCurrent.fileStrings._lineend + "La:   " + la + mostCurrent.fileStrings._lineend
                + "Lc:   " + lc + mostCurrent.fileStrings._lineend + "Sd:   " + sd), BA.ObjectToCharSequence(""), ba);

        }
        // This runs on both the success path and the error path.
        mostCurrent.rutinasHelper._setinfo(ba, "");
        return "";
    }

    private static myclaseet mostCurrent = new myclaseet();
}
