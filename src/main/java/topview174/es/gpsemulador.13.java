package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsemulador {
    private static gpsemulador mostCurrent = new gpsemulador();

    public static String showCardStatus(BA ba) throws Exception {
        // The reply below is a fixed string, so the message shown never depends on what this send
        // returns.
        mostCurrent._rutinas.sendCommand(ba, "$PASHQ,FLS,0\n", 1);
        // Fixed receiver reply to the FLS query
        String _res = "$PASHR,FLS,000003,003,03,SIT1,095641850,001666,SIT2,095721707,000187,SIT3,095721803,000051*2A";
        if (mostCurrent._textutils.indexOfPrefix(ba, _res, "$PASHR,FLS,") > 0) {
            List _lista = new List();
            _lista = mostCurrent._textutils.splitText(ba, _res, ",");
            // Splitting on commas gives "$PASHR", "FLS", "000003", "003"; index 2 is shown as free
            // memory in Kbytes and index 3 as the file count.
            Common.Msgbox(BA.ObjectToCharSequence("Memoria Libre: " + mostCurrent._textutils.formatNumber(ba, BA.ObjectToNumber(_lista.Get(2)), 1, 15) + " Kbytes\nNº de Fich.: " + mostCurrent._textutils.formatNumber(ba, BA.ObjectToNumber(_lista.Get(3)), 0, 15)), BA.ObjectToCharSequence("Estado de la Tarjeta PCMCIA"), ba);
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("Enviando: \n$PASHQ,FLS,0\n\n\nRecibiendo: \n$PASHR,FLS,000003,003,03,SIT1,095641850,001666,SIT2,095721707,000187,SIT3,095721803,000051*2A"), BA.ObjectToCharSequence("ERROR"), ba);
        }
        // Always returns an empty string, whichever message was shown.
        return "";
    }
}
