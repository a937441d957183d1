package topview174.es;
import anywheresoftware.b4a.BA;

public class gpssokkia {
    private static gpssokkia mostCurrent = new gpssokkia();
    public static String _resetear_sensor(BA ba, clsdialog clsdialog1) throws Exception {
        // The progress message is shown before the blocking send and cleared after it, so it stays
        // visible while the reset command is sent.
        clsdialog1._mostrar_mensaje("Reseteando. Espere...");
        // The command text is followed by mostCurrent.trimbleGps._terminador; without that
        // terminator the receiver may not treat the command as complete.
        mostCurrent.routines._enviar_comando(ba, "FRESET STANDARD" + mostCurrent.trimbleGps._terminador, 1);
        clsdialog1._mostrar_mensaje("");
        return "";
    }
    public static String _resetear_rtk(BA ba, clsdialog clsdialog1) throws Exception {
        mostCurrent.routines._enviar_comando(ba, "RTKCOMMAND RESET" + mostCurrent.trimbleGps._terminador, 1);
		return "";
    }
}
