package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

    public static String readStation(BA ba) throws Exception {
        List _values = new List();
        String la = "";
        String lc = "";
        String sd = "";
        try {
            if (!mostCurrent.registry.mode.equals("Tunel")) mostCurrent.routines.showStatus(ba, "Pentax: Leyendo...");
            mostCurrent.routines.exchange(ba, BA.ObjectToString(Common.Chr(13)), 1);
            rawData = mostCurrent.routines.exchange(ba, "a", 1);
            // Plus signs become spaces and the VV and SLM tokens get separated. Double spaces are
            // collapsed twice, so up to four spaces in a row end up as one. Without this, the
            // fixed token positions used below would shift.
            String s = rawData.replace("+", " ").replace("VV", " VV").replace("SLM", " SLM ").replace("  ", " ").replace("  ", " ").replace("+", "");
            if (mostCurrent.registry.action.equals("testeo")) {
                Common.Msgbox(BA.ObjectToCharSequence("Marca:" + BA.NumberToString(mostCurrent.registry.brand) + " Modelo:" + BA.NumberToString(mostCurrent.registry.model) + mostCurrent.strings.newline +"Rx: " + rawData + mostCurrent.strings.newline +"Rx: " + s), BA.ObjectToCharSequence("Testeo Estación Total"), ba);
            }
            _values = mostCurrent.strings.split(ba, s, " ");
            // This assumes the values sit at tokens 1, 3 and 5 of the cleaned reply. A reply with
            // fewer than six tokens throws here and goes to the catch block, leaving the registry
            // values unchanged.
            la = BA.ObjectToString(_values.Get((int)(1)));
            lc = BA.ObjectToString(_values.Get((int)(3)));
            sd = BA.ObjectToString(_values.Get((int)(5)));
                // Token 3 picks the unit. HHG is copied through as a decimal value, and HHD is
                // read as degrees, minutes and seconds. With any other token, the angles are left
                // as they were.
                if (mostCurrent.strings.field(ba, s, 3).equals("HHG")) {
                mostCurrent.registry.angleMode = 0;
                List _b;
                //longitud
                _b = mostCurrent.strings.split(ba, la, ".");
                // With a value like 12.3456.78, the first dot is kept and the second is dropped,
                // giving 12.345678.
                if (_b.getSize()>=3) mostCurrent.registry.longitude = mostCurrent.strings.normalize(ba, BA.ObjectToString(_b.Get((int)(0))) + "." + BA.ObjectToString(_b.Get((int)(1))) + BA.ObjectToString(_b.Get((int)(2))));
                else mostCurrent.registry.longitude = mostCurrent.strings.normalize(ba, la);
                //latitud
                _b = mostCurrent.strings.split(ba, lc, ".");
                if (_b.getSize()>=3) mostCurrent.registry.latitude = mostCurrent.strings.normalize(ba, BA.ObjectToString(_b.Get((int)(0))) + "." + BA.ObjectToString(_b.Get((int)(1))) + BA.ObjectToString(_b.Get((int)(2))));
                else mostCurrent.registry.latitude = mostCurrent.strings.normalize(ba, lc);
                }
            else {
                if (mostCurrent.strings.field(ba, s, 3).equals("HHD")) {
                mostCurrent.registry.angleMode = 1;
                // degrees, minutes and seconds to decimal, then divided by 0.9
                //longitud
                List _b;
                _b = mostCurrent.strings.split(ba, la, ".");
                // With only one dot, the part after it is read as MMSS digits.
                if (_b.getSize()>=3)
                    mostCurrent.registry.longitude = BA.ObjectToNumber(_b.Get((int)(0)))+
                            BA.ObjectToNumber(_b.Get((int)(1)) )/60 +
                            BA.ObjectToNumber(_b.Get((int)(2)))/3600;
                else
                    mostCurrent.registry.longitude = BA.ObjectToNumber(_b.Get((int)(0)))+
                                                     Double.parseDouble(mostCurrent.strings.part(ba,BA.ObjectToString(_b.Get((int)(1))), 1, 2) )/60 +
                                                     Double.parseDouble(mostCurrent.strings.part(ba,BA.ObjectToString(_b.Get((int)(1))), 3, 2) )/3600;

                // For example, 90.3000 becomes 90 + 30/60 + 00/3600 = 90.5, and 90.5 / 0.9 =
                // 100.5556.
                mostCurrent.registry.longitude /= 0.9;

                //latitud
                _b = mostCurrent.strings.split(ba, lc, ".");
                if (_b.getSize()>=3) mostCurrent.registry.latitude= BA.ObjectToNumber(_b.Get((int)(0)))+
                        BA.ObjectToNumber(_b.Get((int)(1)) )/60 +
                        BA.ObjectToNumber(_b.Get((int)(2)))/3600;
                else mostCurrent.registry.latitude = BA.ObjectToNumber(_b.Get((int)(0)))+
                        Double.parseDouble(mostCurrent.strings.part(ba,BA.ObjectToString(_b.Get((int)(1))), 1, 2) )/60 +
                        Double.parseDouble(mostCurrent.strings.part(ba,BA.ObjectToString(_b.Get((int)(1))), 3, 2) )/3600;

                mostCurrent.registry.latitude /= 0.9;

            }
        }
            // The slope distance is stored whatever the angle unit is.
            mostCurrent.registry.slopeDistance = mostCurrent.strings.normalize(ba, sd);
        }

        catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            String emessage = "Error de Lectura"+mostCurrent.strings.newline;
            emessage = emessage+"Enviar a: soporte@empresa.example"+mostCurrent.strings.newline;
            emessage = emessage+Common.LastException(ba).getMessage()+mostCurrent.strings.newline;
            emessage = emessage+rawData+mostCurrent.strings.newline;
            emessage = emessage+"La:   "+ la+mostCurrent.strings.newline;
            emessage = emessage+"Lc:   "+ lc +mostCurrent.strings.newline;
            Common.Msgbox(BA.ObjectToCharSequence(emessage+"Sd:   "+ sd), BA.ObjectToCharSequence(""), ba);
        }
        // The status is cleared after both success and failure.
        mostCurrent.routines.clearStatus(ba, "");
        // The result is always empty. The values read are returned only through the registry.
        return "";
    }

}
