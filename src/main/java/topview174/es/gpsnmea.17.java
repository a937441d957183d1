package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
    private static gpsnmea mostCurrent = new gpsnmea();
    public static double accuracy = 0;
    public static double altCurrent = 0, altPrev = 0;
    public static double distance2d = 0;
    public static double _err_time = 0;
    public static String _err_msg = "";

    /**
     * Información de precisión.
     * Toma los dos valores numéricos anteriores al último campo del mensaje.
     * @return cadena vacía.
     */
    public static String parseTrailingValues(final BA ba, String str) throws Exception {
        List lst = new List();
        try {
            // Turning '*' into ',' makes the checksum its own last field, so j - 1 and j - 2 are
            // the two values just before it: for "...,12.5,3.2*4A", altPrev is 12.5 and accuracy
            // is 3.2.
            str = str.replace("*", ",");
            lst = mostCurrent.fileStrings.splitLine(ba, str, ",");
            int j = lst.getSize() - 1;
            // A non-numeric field leaves the previous value unchanged.
            if (Common.IsNumber(BA.ObjectToString(lst.Get(j - 2)))) {
                altPrev = (double) BA.ObjectToNumber(lst.Get(j - 2));
            }
            if (Common.IsNumber(BA.ObjectToString(lst.Get(j - 1)))) {
                accuracy = (double) BA.ObjectToNumber(lst.Get(j - 1));
            }
        } catch (Exception e2) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e2);
            // An error, such as too few fields, is only logged, and the method still returns an
            // empty string.
            Common.LogImpl("3186449942", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

    /**
     * Conversión del mensaje RNGLLQ a datos de elevación y desplazamiento horizontal.
     * RNGLLQ contiene un campo (9) distancia al objetivo.
     * @param strGPSLine Mensaje NMEA
     * @return cadena vacía.
     */
    public static String parseRangeLlq(final BA ba, String strGPSLine) throws Exception {
        try {
            List gpsLines = new List();
            gpsLines = mostCurrent.fileStrings.splitLine(ba, strGPSLine, ",");
            // Only a numeric field 9 updates altCurrent and distance2d; otherwise both keep their
            // previous values.
            if (Common.IsNumber(BA.ObjectToString(gpsLines.Get(9)))) {
                double distance = mostCurrent.fileStrings.parseDistance(ba, BA.ObjectToString(gpsLines.Get(9)));
                // Elevation is taken as 0.8 of the distance, so the horizontal part is always 0.6
                // of it: distance 10 gives altCurrent 8 and distance2d sqrt(100 - 64) = 6.
                altCurrent = distance * .8;
                distance2d = Common.Sqrt(Common.Power(distance, 2) - Common.Power(altCurrent, 2));
            }
        } catch (Exception e13) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e13);
            Common.ToastMessageShow(BA.ObjectToCharSequence ("Error en RgnLLQ"), false);
        }
        return "";
    }

    /**
     * Captura de mensajes de error NMEA.
     * @param strLine Mensaje de GPS.
     * @return cadena vacía.
     */
    public static String parseSentence(final BA ba, String strLine) throws Exception {
        List lst = new List();
        // The checksum becomes a separate field here as well.
        lst = mostCurrent.fileStrings.splitLine(ba, strLine.replace("*", ","), ",");
        String strType = BA.ObjectToString(lst.Get(4));
        if (BA.ObjectToBoolean(mostCurrent.fileStrings.isSentenceType(ba, strType, "NMEA"))){
            return "";
        } else {
            // Gestiona el campo Error:
            if (lst.getSize() - 1 >= 4) {
                _err_msg = "Err_GPS: " + strType;
                // The error time is stored with the message, so both describe the same sentence.
                _err_time = rutinas.currentTimeSeconds(ba);
            }
        }
        return "";
    }
}
