package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

    public static String readDevice(final BA ba) throws Exception{

        String la = "";
        String lc = "";
        String Sd = "";
        String valuen = "";
        String reply = "";
        List valuea;
        data = "";


        try {
            if (mostCurrent.deviceRegistry.mode.equals("Tunel")==false)
                mostCurrent.utilities.showMessage(ba,"Nikon DTM 400/310 - Leyendo...");



            valuen = BA.ObjectToString(Common.Chr(17));
            reply = mostCurrent.utilities.sendCommand(ba, valuen, 1);

            if (mostCurrent.deviceRegistry.mode.equals("Tunel")==false)
                mostCurrent.utilities.showMessage(ba,"lectura OK");

            data = reply;
            valuea = new List();
            // the reply holds Sd, Lc and La separated by spaces
            valuea = mostCurrent.fileStrings.split(ba, reply, " ");
            // Fields are read by position, so a reply with fewer than three space-separated parts
            // throws here and the catch reports the raw reply.
            la = BA.ObjectToString(valuea.Get(2));
            lc = BA.ObjectToString(valuea.Get(1));
            Sd = BA.ObjectToString(valuea.Get(0));

            // The device sends integers scaled by 10000 for La and Lc and by 1000 for Sd; e.g.
            // "1234567" becomes 123.4567 with four decimals.
            la =  mostCurrent.fileStrings.formatNumber(ba, mostCurrent.fileStrings.parseNumber(ba, la) / 10000.0,4 ,11);
            lc =  mostCurrent.fileStrings.formatNumber(ba, mostCurrent.fileStrings.parseNumber(ba, lc) / 10000.0,4 ,11);
            Sd =  mostCurrent.fileStrings.formatNumber(ba, mostCurrent.fileStrings.parseNumber(ba, Sd) / 1000.0,3 ,11);

            // The 300 ms pause separates the read from the follow-up command; the second send
            // passes 0 where the read passed 1.
            mostCurrent.utilities.pause(ba,300L);
            valuen = BA.ObjectToString(Common.Chr(18));
            mostCurrent.utilities.sendCommand(ba, valuen, 0);

            // Registry values are set only after every field parsed, so a failed read leaves the
            // previous values in place.
            mostCurrent.deviceRegistry.valueC = mostCurrent.fileStrings.parseNumber(ba, la);
            mostCurrent.deviceRegistry.valueB = mostCurrent.fileStrings.parseNumber(ba, lc);
            mostCurrent.deviceRegistry.valueA = mostCurrent.fileStrings.parseNumber(ba, Sd);

        } catch (Exception ne) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(ne);
            String errorText =  "Error de Lectura"+ mostCurrent.fileStrings.newLine;
            errorText +=  "Enviar a: soporte@empresa.example"+ mostCurrent.fileStrings.newLine;
            errorText +=  Common.LastException(ba).getMessage()+ mostCurrent.fileStrings.newLine;
            // data holds the raw reply so the error text shows exactly what the device returned.
            errorText +=  data + mostCurrent.fileStrings.newLine;
            errorText +=  "La:   "+la+ mostCurrent.fileStrings.newLine;
            errorText +=  "Lc:   "+lc+ mostCurrent.fileStrings.newLine;
            errorText +=  "Sd:   "+Sd ;

            Common.Msgbox(BA.ObjectToCharSequence(errorText), BA.ObjectToCharSequence(""), ba);

        }
        mostCurrent.utilities.showStatus(ba,"");
        // Results go through deviceRegistry; the returned string is always empty.
        return "";
    }
}
