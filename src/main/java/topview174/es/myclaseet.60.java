package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

    public static String readDevice(BA ba) throws Exception {
        new List();
        // In "Tunel" mode no reading status is shown.
        if (!myclaseet.mostCurrent._registry.mode.equals("Tunel")) {
            myclaseet.mostCurrent._routines.showStatus(ba, "Stonex R2-Plus. - Leyendo...");
        }
        String lastReceivedDataSd = "";
        String lastReceivedDataLa = "";
        String lastReceivedDataLc = "";
        try {
            String lastSentData = "Ea" + s._newline;
            String buffer = myclaseet.mostCurrent._routines.exchange(ba, lastSentData, 0);
            // This baseline reading bounds the wait loop, so a silent device cannot hang it
            // forever.
            double rn1 = myclaseet.mostCurrent._routines.getReading(ba);
            // keep polling until the reply echoes "Ea" or the reading has moved on by more than 20
            while (Common.Abs(myclaseet.mostCurrent._routines.getReading(ba) - rn1) <= 20.0 && s._indexof(ba, buffer, "Ea") <= 0) {
                myclaseet.mostCurrent._routines.showStatus(ba, "Esperando Respuesta: " + buffer);
                buffer = myclaseet.mostCurrent._routines.exchange(ba, "", 1);
            }
            lastReply = buffer;
            // The reply must contain a space, with a comma list after the first space that has at
            // least seven fields. A shorter reply throws, and the catch below reports it.
            String buffer2 = BA.ObjectToString(s._split(ba, buffer, " ").Get(1));
            List values = s._split(ba, buffer2, ",");
            lastReceivedDataSd = BA.ObjectToString(values.Get(4));
            lastReceivedDataLc = BA.ObjectToString(values.Get(5));
            lastReceivedDataLa = BA.ObjectToString(values.Get(6));
            // With angleUnits 0, the angles are normalized as received, with no gon conversion.
            if (myclaseet.mostCurrent._registry.angleUnits == 0) {
                myclaseet.mostCurrent._registry.distance = s._normalize(ba, lastReceivedDataSd);
                myclaseet.mostCurrent._registry.latitude = s._normalize(ba, lastReceivedDataLa);
                myclaseet.mostCurrent._registry.longitude = s._normalize(ba, lastReceivedDataLc);
            } else {
                // degrees.mmss converted to gon
                List aux = s._split(ba, lastReceivedDataLa, ".");
                // Converts degrees.mmss to gon: whole degrees plus minutes/60 plus seconds/3600,
                // divided by 0.9 because 1 gon is 0.9 degrees. For example, 45°30'00" gives 45.5
                // degrees, which is about 50.5556 gon. The minutes and seconds are truncated to
                // whole numbers.
                myclaseet.mostCurrent._registry.latitude = ((((double) (int) BA.ObjectToNumber(aux.Get(0))) + (((int) Double.parseDouble(s._substring(ba, BA.ObjectToString(aux.Get(1)), 1, 2))) / 60.0d)) + (((int) Double.parseDouble(s._substring(ba, BA.ObjectToString(aux.Get(1)), 3, 2))) / 3600.0d)) / 0.9d;
                aux = s._split(ba, lastReceivedDataLc, ".");
                myclaseet.mostCurrent._registry.longitude = ((((double) (int) BA.ObjectToNumber(aux.Get(0))) + (((int) Double.parseDouble(s._substring(ba, BA.ObjectToString(aux.Get(1)), 1, 2))) / 60.0d)) + (((int) Double.parseDouble(s._substring(ba, BA.ObjectToString(aux.Get(1)), 3, 2))) / 3600.0d)) / 0.9d;
                myclaseet.mostCurrent._registry.distance = s._normalize(ba, lastReceivedDataSd);
            }
            myclaseet.mostCurrent._routines.exchange(ba, BA.ObjectToString(Common.Chr(18)) + BA.ObjectToString(Common.Chr(18)), 0);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura" + s._newline + "Enviar a: soporte@vendor.example" + s._newline + Common.LastException(ba).getMessage() + s._newline + lastReply + s._newline + "La:   " + lastReceivedDataLa + s._newline + "Lc:   " + lastReceivedDataLc + s._newline + "Sd:   " + lastReceivedDataSd), BA.ObjectToCharSequence(""), ba);
        }
        // Runs after both success and failure, so the status line is always cleared.
        myclaseet.mostCurrent._routines.showStatus(ba, "");
        // Always returns an empty string. The results are left in the registry.
        return "";
    }
}
