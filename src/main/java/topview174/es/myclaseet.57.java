package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet
{
	private static myclaseet mostCurrent = new myclaseet();

	public static int _tipo_medida =0;
	public static int _tipo_reflector =0;

/**
 * Each read is the same fixed sequence: set mode, set target type, set averaging, set measure or
 * tracking, then an empty command to collect the answer. Any failure lands in the catch, and the
 * method always returns an empty string.
 */
public static String  _etspectraprecision_focus8(BA ba) throws Exception {
 
_temps = "";
String _tempshv="", _tempsv="", _datos="";

try {
    if (mostCurrent.settings.connectionType.equals("Tunel"))
    { }
    else {

        mostCurrent.routines.showMessage(ba, "Focus-8 - Leyendo...");
	}
    String c1=BA.ObjectToString(Common.Chr((int) (1)));
    String c2=BA.ObjectToString(Common.Chr((int) (2)));
    String c3=BA.ObjectToString(Common.Chr((int) (3)));
    String c4=BA.ObjectToString(Common.Chr((int) (4)));

    // Every command frames its text with the control characters 1 to 4 and ends with the
    // terminator; the other commands below reuse this framing.
    String modo437 =c1+"RT"+c2+"$DNX"+c3+"Y"+c4 + mostCurrent.textUtils.TERMINATOR;
    mostCurrent.routines.sendCommand(ba, modo437 , 1);

    // Waits 200 ms before the target setup commands are sent.
    mostCurrent.routines.pause(ba, 200);

    String modo3Valores ="";
    String t1=BA.ObjectToString(Common.Chr((int) (1)));
    String t2=BA.ObjectToString(Common.Chr((int) (2)));
    String t3=BA.ObjectToString(Common.Chr((int) (3)));
    String t4=BA.ObjectToString(Common.Chr((int) (4)));

    // Reflector type 2 selects the TGTN target command; every other value selects TGTP.
    if (_tipo_reflector == 2)
    {
        modo3Valores = t1+"RT"+t2+"!TGTN"+t3+")"+t4 + mostCurrent.textUtils.TERMINATOR;
    }
    else
    {
        modo3Valores = t1+"RT"+t2+"!TGTP"+t3+"+"+t4 + mostCurrent.textUtils.TERMINATOR;
    }
    mostCurrent.routines.sendCommand(ba, modo3Valores , 1);

    String modoPmedia ="";
    String m1=BA.ObjectToString(Common.Chr((int) (1)));
    String m2=BA.ObjectToString(Common.Chr((int) (2)));
    String m3=BA.ObjectToString(Common.Chr((int) (3)));
    String m4=BA.ObjectToString(Common.Chr((int) (4)));
    modoPmedia = m1+"RT"+m2+"!PSM0000"+m3+"\\"+m4 + mostCurrent.textUtils.TERMINATOR;
    mostCurrent.routines.sendCommand(ba, modoPmedia , 1);

    String modoTracking ="";
    String r1=BA.ObjectToString(Common.Chr((int) (1)));
    String r2=BA.ObjectToString(Common.Chr((int) (2)));
    String r3=BA.ObjectToString(Common.Chr((int) (3)));
    String r4=BA.ObjectToString(Common.Chr((int) (4)));
    // Measure type 1 sends MSR; any other value sends TRK.
    if (_tipo_medida == 1)
    {
        modoTracking = r1+"RT"+r2+"$MSR"+r3+"!"+r4 + mostCurrent.textUtils.TERMINATOR;
    }
    else
    {
        modoTracking = r1+"RT"+r2+"$TRK"+r3+" "+r4 + mostCurrent.textUtils.TERMINATOR;
    }
    mostCurrent.routines.sendCommand(ba, modoTracking , 1);
    // An empty command reads the pending answer of the instrument
    _temps = mostCurrent.routines.sendCommand(ba, "" , 1);

    // Each field takes 9 characters starting 4 past its marker, so if " H", " V" or " S" is
    // missing the start falls near the beginning of the answer.
    _tempshv = mostCurrent.textUtils.substring(ba, _temps, (int) (mostCurrent.textUtils.indexOf(ba, _temps, " H")+4), (int) (9));
    _tempsv = mostCurrent.textUtils.substring(ba, _temps, (int) (mostCurrent.textUtils.indexOf(ba, _temps, " V")+4), (int) (9));
    _datos = mostCurrent.textUtils.substring(ba, _temps, (int) (mostCurrent.textUtils.indexOf(ba, _temps, " S")+4), (int) (9));

    // Angles arrive as whole numbers scaled by 100000, so 123456789 becomes 1234.5679 with 4
    // decimals. The distance at 82 is scaled by 10000, with 3 decimals.
    _tempshv = mostCurrent.textUtils.formatNumber(ba, mostCurrent.textUtils.parseNumber(ba, _tempshv)/(double)100000, 4, (int) (11));
    _tempsv = mostCurrent.textUtils.formatNumber(ba, mostCurrent.textUtils.parseNumber(ba, _tempsv)/(double)100000, 4, (int) (11));
    _datos = mostCurrent.textUtils.formatNumber(ba, mostCurrent.textUtils.parseNumber(ba, _datos)/(double)10000, 3, (int) (11));

    if (mostCurrent.settings.connectionType.equals("Tunel"))
    { }
    else {
        mostCurrent.routines.showMessage(ba, "lectura OK");
	}
    mostCurrent.routines.pause(ba, 200);
    mostCurrent.settings.readingLa = mostCurrent.textUtils.parseNumber(ba, _tempshv);
    mostCurrent.settings.readingLc = mostCurrent.textUtils.parseNumber(ba, _tempsv);
    // The total is the distance plus the configured base value.
    mostCurrent.settings.total = mostCurrent.textUtils.parseNumber(ba, _datos) + mostCurrent.settings.baseValue;
    

} 
catch (Exception e88) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e88);
// Shows the raw answer and the partial fields so a bad parse can be traced.
Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent.textUtils.TERMINATOR+
"Enviar a: soporte@support.example"+mostCurrent.textUtils.TERMINATOR+
Common.LastException(ba).getMessage()+mostCurrent.textUtils.TERMINATOR+
_temps+mostCurrent.textUtils.TERMINATOR+
"La:   "+_tempshv+mostCurrent.textUtils.TERMINATOR+
"Lc:   "+_tempsv+mostCurrent.textUtils.TERMINATOR+
"Sd:   "+_datos), BA.ObjectToCharSequence(""), ba);
}
mostCurrent.routines.setStatus(ba, "");
return "";
}
}
