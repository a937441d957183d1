package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
    private static gpstersus mostCurrent = new gpstersus();

    public static String buildModemStatus(BA ba, String input) throws Exception {
        List modemParts = new List();
        String separator = s.separator;
        String status = "-- Modem GSM Status: --" + separator + s.separator;
        String modemStatus;
        // Only trims when the token sits past index 5; otherwise the whole input is parsed as is.
        if (s.indexOfToken(ba, input, "networkstat") > 5) {
            // Keep only the text from the "networkstat" token to the end.
            int start = input.length() - s.indexOfToken(ba, input, "networkstat");
            modemStatus = s.substringFrom(ba, input, start);
        } else {
            modemStatus = input;
        }
        // Treating "*" as a separator lets fields split on either character, so index 0 holds the
        // leading text and fields 1 to 5 follow.
        String commaSeparated = modemStatus.replace("*", ",");
        modemParts = s.split(ba, commaSeparated, ",");
        status = status + "Placa Modem: " + BA.ObjectToString(modemParts.Get(1)) + s.separator;
        status = status + "Tarjeta SIM: " + BA.ObjectToString(modemParts.Get(2)) + s.separator;
        status = status + "Registro en Red GSM: " + BA.ObjectToString(modemParts.Get(3)) + s.separator;
        status = status + "Registro en Red Ntrip: " + BA.ObjectToString(modemParts.Get(4)) + s.separator;
        status = status + "Recibiendo datos: " + BA.ObjectToString(modemParts.Get(5)) + s.separator;
        // Refresh and toast only in link mode 2 when some field reads exactly 0; the method always
        // returns an empty string, so the report only shows through the toast.
        boolean shouldRefresh = ini._enlace_rtk == 2
                && s.indexOfToken(ba, commaSeparated, ",0,") > 0;
        if (shouldRefresh) {
            rutinas.refresh(ba);
            Common.ToastMessageShow(BA.ObjectToCharSequence(status), true);
        }
        return "";
    }
}
