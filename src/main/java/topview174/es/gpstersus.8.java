package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstersus {
    private static gpstersus mostCurrent = new gpstersus();
    public static String _puerto = "";
    public static String _baudios = "";
    public static String _formato = "";

    // Sets the base position and configures the radio modem output of the receiver.
    public static String _cfgbas2_1(BA ba, clsdialog clsdialog1) throws Exception {
        // The port is cleared and outputs stopped before the first command, so the reply read
        // after "fix position" comes from that command.
        rutinas._limpiarpuerto(ba);
        _pararsalidas(ba);
        // A latitude or longitude of exactly zero counts as N or E; only negative values give S or
        // W.
        if (ini._latitud < 0.0) {
            ini._hemisferiolat = "S";
        } else {
            ini._hemisferiolat = "N";
        }
        if (ini._longitud < 0.0) {
            ini._hemisferiolon = "W";
        } else {
            ini._hemisferiolon = "E";
        }
        String latitud = s._formatonumero(ba, ini._latitud, 12, 25);
        String longitud = s._formatonumero(ba, ini._longitud, 12, 25);
        // The fixed height is the sum of three parts, e.g. altitude 100 plus antenna 1.5 plus
        // offset 0.2 gives 101.7.
        String altura = s._formatonumero(ba, ini._altitud + ini._alturaantena + ini._alturaoffset, 3, 15);
        String respuesta = rutinas._enviarcomando(ba,
                "fix position " + latitud + " " + longitud + " " + altura + s._finlinea, 1);
        // Any reply containing "ERROR" counts as a failure, but the radio setup below still runs.
        if (s._instr(ba, respuesta, "ERROR") > 0) {
            Common.Msgbox(BA.ObjectToCharSequence("\u00a1Imposible Imponer Coord.WGS84!"), BA.ObjectToCharSequence(""),
                    ba);
        } else {
            clsdialog1._mostrarmensaje("Lat.Lon.Alt.WGS84 Impuestas...");
        }
        clsdialog1._settitulo("RadioModem");
        clsdialog1._addcombo(ini._indicepuerto, "Puerto:", "COM1,COM2", false, 0);
        clsdialog1._addcombo(ini._indicebaudios, "Baudios:", "9600,19200,38400,57600,115200", false, 0);
        // The stored format index is shifted by one for the combo and shifted back when read, so
        // the two must stay in step.
        clsdialog1._addcombo(ini._indiceformato + 1, "Fomato:", "CMR,RTCMv2,RTCMv3", false, 0);
        // If the dialog is not accepted, the port, baud rate and format keep their earlier values,
        // which may still be empty strings.
        if (clsdialog1._mostrar() == 1) {
            ini._indicepuerto = clsdialog1._indices[1];
            _puerto = clsdialog1._valores[1];
            ini._indicebaudios = clsdialog1._indices[2];
            _baudios = clsdialog1._valores[2];
            ini._indiceformato = clsdialog1._indices[3] - 1;
        }
        // Data bits, stop bits and parity are set whether or not the dialog was accepted.
        ini._bitsdatos = 8;
        ini._bitsparada = 1;
        ini._paridad = 1;
        clsdialog1._mostrarmensaje("Configurando Puerto " + _puerto + "...");
        rutinas._enviarcomando(ba, "COM " + _puerto + " " + _baudios + s._finlinea, 1);
        if (ini._indiceformato == 0) {
            _formato = "CMR";
        } else if (ini._indiceformato == 1) {
            _formato = "CMRPLUS";
        } else if (ini._indiceformato == 2) {
            _formato = "RTCM";
        } else if (ini._indiceformato == 3) {
            _formato = "RTCMV3";
        }
        rutinas._enviarcomando(ba, "INTERFACEMODE " + _puerto + " AUTOMATIC AUTOMATIC ON" + s._finlinea, 1);
        if (ini._indiceformato == 0) {
            rutinas._enviarcomando(ba, "LOG " + _puerto + " CMROBS ONTIME 1" + s._finlinea, 1);
            rutinas._enviarcomando(ba, "LOG " + _puerto + " CMRREF ONTIME 10" + s._finlinea, 1);
            rutinas._enviarcomando(ba, "LOG " + _puerto + " CMRDES ONTIME 10 5" + s._finlinea, 1);
        } else if (ini._indiceformato == 1) {
            rutinas._enviarcomando(ba, "LOG " + _puerto + " RTCM3 ONTIME 10" + s._finlinea, 1);
            rutinas._enviarcomando(ba, "LOG " + _puerto + " RTCM22 ONTIME 10" + s._finlinea, 1);
            rutinas._enviarcomando(ba, "LOG " + _puerto + " RTCM1819 ONTIME 1" + s._finlinea, 1);
            rutinas._enviarcomando(ba, "LOG " + _puerto + " RTCM1 ONTIME 10 5" + s._finlinea, 1);
        } else if (ini._indiceformato == 2) {
            rutinas._enviarcomando(ba, "LOG " + _puerto + " RTCM1074 ONTIME 1" + s._finlinea, 1);
            rutinas._enviarcomando(ba, "LOG " + _puerto + " RTCM1084 ONTIME 1" + s._finlinea, 1);
            rutinas._enviarcomando(ba, "LOG " + _puerto + " RTCM1124 ONTIME 1" + s._finlinea, 1);
            rutinas._enviarcomando(ba, "LOG " + _puerto + " RTCM1005 ONTIME 10" + s._finlinea, 1);
        }
        // This runs last so the port mode and every LOG command above are included in the saved
        // configuration.
        rutinas._enviarcomando(ba, "SAVECONFIG" + s._finlinea, 1);
        return "";
    }
}
