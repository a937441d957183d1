package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Helpers for imposing the reference azimuth on a connected instrument, either as a typed command
 * or over the BLE link.
 */
public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

    public static String setReferenceAzimuth(BA ba) throws Exception {
        String azimuthString;
        // Unit 0 sends the azimuth as a plain decimal; any other unit sends it reformatted as
        // degrees, minutes and seconds.
        if (ini.angleUnit == 0) {
            azimuthString = s.fixedWidth(ba, ("000" + s.formatNumber(ba, ini.azimuth, 4, 15)), 8);
        } else {
            List azi = new List();
            // Join the space-separated parts as D.MMSS
            azi = s.split(ba, s.formatWithSign(ba, ini.azimuth, false), " ");
            // Expects the signed format to yield at least three space-separated parts; fewer makes
            // Get(2) fail.
            azimuthString = s.fixedWidth(ba, ("000" + (BA.ObjectToString(azi.Get(0)) + "." + BA.ObjectToString(azi.Get(1))) + BA.ObjectToString(azi.Get(2))), 8);
        }
        rutinas.showStatus(ba, "Imponiendo Azimut de Referencia...");
        rutinas.sendCommand(ba, ("/Dc " + azimuthString + s.commandSuffix), 0);
        rutinas.waitForReply(ba);
        // Fixed pause after the reply before asking the user to confirm the value.
        rutinas.pause(ba, 350);
        rutinas.showDialog(ba, "Compruebe el Azimut de Referencia Impuesto. Si no es el correcto Impongalo Manualmente." + "\n" + ("Az:" + s.formatWithSign(ba, ini.azimuth, true)), "");
        return "";
    }
    public static String _impstonexr20_ble(BA ba,clsdialog _clsdialog) throws Exception {
        String sReply = "";
        List prts = new List();
        // This command uses CR LF as its line ending; the shared setting stays changed after
        // return.
        rutinas.lineEnding = BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
        try {
            _clsdialog.showMessage("Imponiendo Azimut de Referencia...");
            // gon to radians
            String piStr = s.formatNumber(ba, (ini.azimuth * 3.141592653589793d) / 200.0d, 6, 20);
            rutinas._inoutxt2_ble(ba, ("%V1T,5129:" + piStr + s.commandSuffix), 1, false, ini.bleConnection, "Imponiendo Azimut. Espere!");
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible Imponer Azimut de Referencia:\n" + Common.LastException(ba).getMessage()), BA.ObjectToCharSequence("Error:"), ba);
        }
        // Runs whether or not the send failed, so the progress text is always cleared.
        _clsdialog.showMessage("");
        return sReply;
    }
}
