package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

    // Sends the reference azimuth to the instrument, using the command sequence that fits its model and version.
    public static String _imponerazimutreferencia(BA ba) throws Exception {
        String azimut;
        if (ini._unidadangular == 0) {
            // Right-aligns the value in a fixed 8-character field: "000" is prepended, then only
            // the last 8 characters are kept, so a short value gains leading zeros and a longer
            // one loses its leftmost characters.
            azimut = s._derecha(ba, "000" + s._formatonumero(ba, ini._azimutreferencia, 4, 15), 8L);
        } else {
            // Sexagesimal value "g m s" becomes "g.mmss"
            new List();
            String sexagesimal = s._gradosasexagesimal(ba, ini._azimutreferencia, false);
            List partes = s._dividir(ba, sexagesimal, " ");
            // Assumes the split yields at least three parts; minutes and seconds are concatenated
            // directly after the dot, so their digit widths decide the decimals.
            String valor = BA.ObjectToString(partes.Get(0)) + "." + BA.ObjectToString(partes.Get(1))
                    + BA.ObjectToString(partes.Get(2));
            azimut = s._derecha(ba, "000" + valor, 8L);
        }
        rutinas._mostrarestado(ba, "Imponiendo Azimut de Referencia...");
        if (ini._modeloequipo == 2) {
            if (ini._versionequipo >= 4) {
                String comando = "/Dc " + azimut;
                // On version 4 and above the same command is sent first without a checksum, then
                // again with one after a 350 ms pause.
                rutinas._enviarcomando(ba, comando + s._finlinea, 0);
                rutinas._esperar(ba, 350L);
                String comandoConChecksum = "/Dc " + azimut;
                String checksum = _calcularchecksum(ba, comandoConChecksum);
                rutinas._enviarcomando(ba, comandoConChecksum + checksum + s._finlinea, 0);
            } else {
                rutinas._enviarcomando(ba, "\u0011\u0012" + s._finlinea, 0);
                rutinas._esperar(ba, 350L);
                rutinas._enviarcomando(ba, "Xf" + s._finlinea, 0);
                rutinas._esperar(ba, 500L);
                String comando = "/Dc " + azimut;
                String checksum = _calcularchecksum(ba, comando);
                rutinas._enviarcomando(ba, comando + checksum + s._finlinea, 0);
            }
        } else {
            // Any model other than 2 gets the full preamble plus both the plain and checksummed
            // command.
            rutinas._enviarcomando(ba, "*ST0" + s._finlinea, 1);
            rutinas._enviarcomando(ba, "\u0011\u0012" + s._finlinea, 0);
            rutinas._esperar(ba, 350L);
            rutinas._enviarcomando(ba, "Xf" + s._finlinea, 0);
            rutinas._esperar(ba, 500L);
            rutinas._enviarcomando(ba, "/Dc " + azimut + s._finlinea, 0);
            rutinas._esperar(ba, 500L);
            String comando = "/Dc " + azimut;
            String checksum = _calcularchecksum(ba, comando);
            rutinas._enviarcomando(ba, comando + checksum + s._finlinea, 0);
        }
        rutinas._mostrarestado(ba, "");
        // The shown azimuth is formatted separately from the one sent, so the user checks the
        // configured value, not the sent string.
        rutinas._mensaje(ba,
                "Compruebe el Azimut de Referencia Impuesto. Si no es el correcto Impongalo Manualmente.\nAz:"
                + s._gradosasexagesimal(ba, ini._azimutreferencia, true), "");
        return "";
    }
}
