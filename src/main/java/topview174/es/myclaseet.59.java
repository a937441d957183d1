package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {

    private static myclaseet mostCurrent = new myclaseet();

    public static String readSensor(final BA ba) throws Exception {
        List p = new List();
        String r2Type;
        // Progress text is only shown outside "Tunel" mode.
        if (mostCurrent.registry.mode.equals("Tunel") == false) {
            mostCurrent.routines.showStatus(ba, "Stonex R2-Plus. - Leyendo...");
        }
        // These start empty so the error message can list whatever was parsed before a failure.
        String la = "";
        String lc = "";
        String sd = "";
        String strRead = "";
        try {
            // The request is two Chr(18) characters, "Ea" and the separator.
            r2Type = BA.ObjectToString(Common.Chr(18)) + BA.ObjectToString(Common.Chr(18)) + "Ea" + (mostCurrent.fileStrings.separator);
            strRead = mostCurrent.routines.exchange(ba, r2Type, 0);
            // This baseline bounds the wait loop below. Without it, a missing reply would loop
            // forever.
            double angle1 = mostCurrent.routines.readValue(ba);
            // wait for a reply containing "Ea", giving up once readValue has moved by more than 20
            while (true) {
                if (Common.Abs(mostCurrent.routines.readValue(ba) - angle1) > 20.0) break;
                if (mostCurrent.fileStrings.countOf(ba, strRead, "Ea") > 0) break;
                mostCurrent.routines.showStatus(ba, "Esperando Respuesta: " + strRead);
                // Sends nothing and reads more of the reply until "Ea" arrives.
                strRead = mostCurrent.routines.exchange(ba, "", 1);
            }
            lastResponse = strRead;
            // Takes the second space-separated token and splits it on commas. Fields 4, 5 and 6
            // are sd, lc and la. A shorter reply throws, which the catch reports.
            p = mostCurrent.fileStrings.split(ba, BA.ObjectToString(mostCurrent.fileStrings.split(ba, strRead, " ").Get(1)), ",");
            sd = BA.ObjectToString(p.Get(4));
            lc = BA.ObjectToString(p.Get(5));
            la = BA.ObjectToString(p.Get(6));

            // With status 0 the raw values are stored, only formatted. Any other status stores la
            // and lc in gon.
            if (mostCurrent.registry.status == 0) {
                mostCurrent.registry.sdText = mostCurrent.fileStrings.format(ba, sd);
                mostCurrent.registry.laText = mostCurrent.fileStrings.format(ba, la);
                mostCurrent.registry.lcText = mostCurrent.fileStrings.format(ba, lc);
            } else {
                // values come as d.mmss; convert them to gon
                p = new List();
                p = mostCurrent.fileStrings.split(ba, la, ".");
                // Degrees plus minutes/60 plus seconds/3600, divided by 0.9 for gon. For example,
                // 45°30'00" is 45.5 degrees, which is 50.5556 gon.
                double edLat = (((int) (BA.ObjectToNumber(p.Get(0))) + (int) Double.parseDouble(mostCurrent.fileStrings.substring(ba, BA.ObjectToString(p.Get(1)), 1, 2)) / 60.0 + (int) Double.parseDouble(mostCurrent.fileStrings.substring(ba, BA.ObjectToString(p.Get(1)), 3, 2)) / 3600.0) / 0.9);
                mostCurrent.registry.laText = edLat;
                p = mostCurrent.fileStrings.split(ba, lc, ".");
                double edLon = (((int) (BA.ObjectToNumber(p.Get(0))) + (int) Double.parseDouble(mostCurrent.fileStrings.substring(ba, BA.ObjectToString(p.Get(1)), 1, 2)) / 60.0 + (int) Double.parseDouble(mostCurrent.fileStrings.substring(ba, BA.ObjectToString(p.Get(1)), 3, 2)) / 3600.0) / 0.9);
                mostCurrent.registry.lcText = edLon;
                mostCurrent.registry.sdText = mostCurrent.fileStrings.format(ba, sd);
            }
        } catch (Exception err) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(err);
            r2Type = "Error de Lectura" + (mostCurrent.fileStrings.separator);
            r2Type = r2Type + "Enviar a: soporte@empresa.example" + (mostCurrent.fileStrings.separator);
            r2Type = r2Type + Common.LastException(ba).getMessage() + (mostCurrent.fileStrings.separator);
            r2Type = r2Type + lastResponse + (mostCurrent.fileStrings.separator);
            r2Type = r2Type + "La:   " + la + (mostCurrent.fileStrings.separator);
            r2Type = r2Type + "Lc:   " + lc + (mostCurrent.fileStrings.separator);
            r2Type = r2Type + "Sd:   " + sd;
            Common.Msgbox(BA.ObjectToCharSequence(r2Type), BA.ObjectToCharSequence(""), ba);
        }

        // The status line is cleared on both the success and the error path.
        mostCurrent.routines.showStatus(ba, "");
        // Results go to the registry, so the return value is always empty.
        return "";
    }
}
