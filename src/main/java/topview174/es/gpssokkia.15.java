package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssokkia {
    private static gpssokkia mostCurrent = new gpssokkia();
    public static String _puerto_actual = "";

    public static String _ext_gpsdate(BA ba, String trama) throws Exception {
        List fecha = new List();
        try {
            fecha = s._split(ba, trama, ",");
            String dia = BA.ObjectToString(fecha.Get(2));
            String mes = BA.ObjectToString(fecha.Get(3));
            String anio = BA.ObjectToString(fecha.Get(4));
            // Date is built as day, month, then the last two year digits, e.g. "15", "03", "2024"
            // gives "150324".
            ini._fecha_gps = dia + mes + s._right(ba, anio, 2L);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3201195536", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

    public static String _processgpscommands(BA ba, String trama) throws Exception {
        // Enrutador principal de mensajes GPS
        ini._estado_gps = 1;
        // Frames containing #BESTPOSA or #RTKPOSA bypass every other check and go to
        // _parsegpssentence; all other frames fall through the ordered tests below, so only the
        // first matching tag is handled.
        if (s._instr(ba, trama, "#BESTPOSA") <= 0 && s._instr(ba, trama, "#RTKPOSA") <= 0) {
            // The NMEA tags must appear after position 1 to match, while [COM and [AUX must start
            // the frame exactly at position 1.
            if (s._instr(ba, trama, "GGA") > 1) {
                _parsegpssentence2(ba, trama);
            } else if (s._instr(ba, trama, "GSV") > 1) {
                _processgsvsentence(ba, trama);
            } else if (s._instr(ba, trama, "GST") > 1) {
                _processfix(ba, trama);
            } else if (s._instr(ba, trama, "REFSTATIONA") > 0) {
                _verifycambiobase(ba, trama);
            } else if (s._instr(ba, trama, "PORTSTATSA") > 0) {
                _processportstats(ba, trama);
            } else if (s._instr(ba, trama, "ERROR") > 0) {
                ini._estado_gps = -1;
            } else if (s._instr(ba, trama, "[COM") == 1) {
                _puerto_actual = trama.replace("[", "").replace("]", "");
            } else if (s._instr(ba, trama, "[AUX") == 1) {
                _puerto_actual = trama.replace("[", "").replace("]", "");
            } else if (s._instr(ba, trama, "ZDA") > 1) {
                _ext_gpsdate(ba, trama);
            }
            return "";
        }
        _parsegpssentence(ba, trama);
        return "";
    }
}
