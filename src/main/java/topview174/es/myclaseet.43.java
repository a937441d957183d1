package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

    public static String readMeter(BA ba) throws Exception {
        buffer = "";

        String la = "";
        String lc = "";
        String sd = "";

        try {
            if (!ini.mode.equals("Tunel")) {
                rutinas.setStatus(ba, "Nikon D50 - Leyendo...");
            }

            String data = Common.Chr(1) + "CT" + Common.Chr(2) + "DNX" + Common.Chr(3) + "J" + Common.Chr(4);
            rutinas.command(ba, data, 0);

            rutinas.sleep(ba, 200L);

            data = Common.Chr(1) + "CT" + Common.Chr(2) + "MSR" + Common.Chr(3) + "R" + Common.Chr(4);
            rutinas.command(ba, data, 1);

            buffer = rutinas.command(ba, "", 1);

            /* parse buffer*/
            la = s.mid(ba, buffer, s.indexOf(ba, buffer, " H") + 4, 9);
            lc = s.mid(ba, buffer, s.indexOf(ba, buffer, " V") + 4, 9);
            sd = s.mid(ba, buffer, s.indexOf(ba, buffer, " S") + 4, 9);

            la = s.format(ba, s.parse(ba, la) / 100000.0, 4, 11);
            lc = s.format(ba, s.parse(ba, lc) / 100000.0, 4, 11);
            sd = s.format(ba, s.parse(ba, sd) / 10000.0, 3, 11);

            if (!ini.mode.equals("Tunel")) {
                rutinas.setStatus(ba, "lectura OK");
            }

            rutinas.sleep(ba, 200L);

            data = Common.Chr(1) + "CT" + "\u0006" + "<" + "\u0004";
            rutinas.command(ba, data, 0);

            ini.valueLa = s.parse(ba, la);
            ini.valueLc = s.parse(ba, lc);
            ini.valueSd = s.parse(ba, sd);

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            String msg = "Error de Lectura" + s.lineBreak;
            msg = msg + "Enviar a: soporte@empresa.example" + s.lineBreak;
            msg = msg + Common.LastException(ba).getMessage() + s.lineBreak;
            msg = msg + buffer + s.lineBreak;
            msg = msg + "La:   " + la + s.lineBreak;
            msg = msg + "Lc:   " + lc + s.lineBreak;
            msg = msg + "Sd:   " + sd;
            Common.Msgbox(BA.ObjectToCharSequence(msg), BA.ObjectToCharSequence(""), ba);
        }

        rutinas.showResult(ba, "");
        return "";
    }

}
