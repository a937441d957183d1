package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

    public static String _impuesto_az(BA ba, clsdialog _adialog) throws Exception {
        String str;
        // With _angle_unit 0 the azimuth is formatted as a number. Any other unit uses the text
        // form, whose first three space-separated parts must exist. Both forms are padded with
        // "000" and cut to the rightmost 8 characters.
        if (mostCurrent._adrm._angle_unit == 0) {
            str = mostCurrent._clsrefen._right(ba, "000" + mostCurrent._clsrefen._formatnumber(ba, mostCurrent._adrm._ref_azimuth, 4, 15), 8L);
        } else {
            List list = new List();
            String angleText = mostCurrent._clsrefen._angletotext(ba, mostCurrent._adrm._ref_azimuth, false);
            list = mostCurrent._clsrefen._split(ba, angleText, " ");
            // Join the angle parts as "first.secondthird"
            String joined = BA.ObjectToString(list.Get(0)) + "." + BA.ObjectToString(list.Get(1)) + BA.ObjectToString(list.Get(2));
            str = mostCurrent._clsrefen._right(ba, "000" + joined, 8L);
        }
        _adialog.setMessage("Imponiendo Azimut de Referencia...");
        mostCurrent._rutinas._enviacomando(ba, "WG,103=" + str + BA.ObjectToString(Common.Chr(4)), 1, true, 1, "Imponiendo Azimut de Referencia...");
        // The same WG,103 value is sent twice, ended once by Chr(4) and once by Et. Dropping
        // either send changes what the device receives.
        mostCurrent._rutinas._enviacomando(ba, "WG,103=" + str + mostCurrent._clsrefen.Et, 1, true, 1, "Imponiendo Azimut de Referencia...");
        String command = "WG,21=" + mostCurrent._clsrefen._formatnumber(ba, mostCurrent._adrm._ref_azimuth, 4, 15) + mostCurrent._clsrefen.Et;
        mostCurrent._rutinas._enviacomando(ba, command, 1, true, mostCurrent._adrm._command_retries, "Imponiendo Azimut de Refencia...!");
        // The device gets 500 ms before its azimuth is read back.
        mostCurrent._rutinas._pausa(ba, 500L);
        _adialog.setMessage("");
        // Read the current azimuth back to verify it was set
        String _enviacomando = mostCurrent._rutinas._enviacomando(ba, "RG,7" + BA.ObjectToString(Common.Chr(4)), 1, true, 1, "Leyendo Azimut Actual....!");
        if (mostCurrent._clsrefen._buscacad(ba, _enviacomando, "7=") > 0) {
            // The value is taken as 10 characters starting at position 3, just after the "7="
            // prefix. A longer value is cut off.
            String value = mostCurrent._clsrefen._mid(ba, _enviacomando, 3, 10);
            mostCurrent._adrm._cur_azimuth = mostCurrent._clsrefen._val(ba, value);
        }
        // The read-back is done with both terminators as well. When both replies contain "7=",
        // this second reply is the one kept.
        String _enviacomando2 = mostCurrent._rutinas._enviacomando(ba, "RG,7" + mostCurrent._clsrefen.Et, 1, true, 1, "Leyendo Azimut Actual....!");
        if (mostCurrent._clsrefen._buscacad(ba, _enviacomando2, "7=") > 0) {
            String value2 = mostCurrent._clsrefen._mid(ba, _enviacomando2, 3, 10);
            mostCurrent._adrm._cur_azimuth = mostCurrent._clsrefen._val(ba, value2);
        }
        double d = mostCurrent._adrm._cur_azimuth;
        // Success only when the value read back is within 0.002 of the reference. If neither
        // read-back contained "7=", _cur_azimuth still holds its earlier value, so an old matching
        // value also passes.
        if (Common.Abs(d - mostCurrent._adrm._ref_azimuth) < 0.002d) {
            Common.Msgbox(BA.ObjectToCharSequence("Azimut Impuesto Correctamente...!"), BA.ObjectToCharSequence("TopView"), ba);
        } else {
            // _reset_et runs before the failure message is shown.
            mostCurrent._rutinas._reset_et(ba);
            String refText = mostCurrent._clsrefen._angletotext(ba, mostCurrent._adrm._ref_azimuth, true);
            mostCurrent._rutinas._msg(ba, "Ha sido imposible Imponer el Az de referencia.\nAz_Ref:" + refText + "\nAz_E.T.:" + mostCurrent._clsrefen._angletotext(ba, mostCurrent._adrm._cur_azimuth, true), "Atencion...!");
        }
        return "";
    }
}
