package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {

    private static myclaseet mostCurrent = new myclaseet();

    public static String setReferenceAzimuth(final BA ba) throws Exception {
        String _tmpcmd;
        String _degreesstr, _minutesstr;
        double _tmpazm;
        List _splitoffsets;
        int _azee, _azmm, _azss;

        mostCurrent._rutinas.showMessage(ba, "Imponiendo Azimut de Referencia...");
        _splitoffsets = new List();

        // the stored azimuth is converted to degrees, then split into degrees, minutes and seconds
        _tmpazm = mostCurrent._ini._referenceazimuth * 0.9;
        // Example: a stored value of 137.236 gives 123.5124 degrees, so the whole-degree part is
        // 123 and the remainder becomes 30.744 minutes.
        _azee = mostCurrent._s._integerpart(ba, _tmpazm);
        _tmpazm = (_tmpazm - _azee) * 60.0;
        _azmm = mostCurrent._s._integerpart(ba, _tmpazm);
        // The seconds are rounded to no decimals. In the example, 0.744 minutes becomes 44.64
        // seconds, which rounds to 45.
        _azss = (int) Double.parseDouble(mostCurrent._s._formatnumber(ba, (_tmpazm - _azmm) * 60.0, 0, 15));

        _degreesstr = mostCurrent._s._tostring(ba, _azee);
        _minutesstr = mostCurrent._s._padleft(ba, "00" + mostCurrent._s._tostring(ba, _azmm), 2L);
        _tmpcmd = _degreesstr + " " + _minutesstr + " "
                + mostCurrent._s._padleft(ba, "00" + mostCurrent._s._tostring(ba, _azss), 2L);
        _splitoffsets = mostCurrent._s._split(ba, _tmpcmd, " ");
        // Joining the three split fields drops the spaces, so "123 30 45" becomes "1233045".
        _tmpcmd = BA.ObjectToString(_splitoffsets.Get(0)) + BA.ObjectToString(_splitoffsets.Get(1)) + BA.ObjectToString(_splitoffsets.Get(2));

        // The field is padded to seven digits, so the example command is "J+1233045d".
        _tmpcmd = "J+" + mostCurrent._s._padleft(ba, "00000" + _tmpcmd, 7L) + "d";

        //computing the checksum
        _tmpcmd = _tmpcmd + checksum(ba, _tmpcmd) + BA.ObjectToString(Common.Chr(3))
                + mostCurrent._s._lineterminator;

        mostCurrent._rutinas.sendCommand(ba, _tmpcmd, 0);
        mostCurrent._rutinas.delay(ba, 50L);
        mostCurrent._rutinas.showMessage(ba, "");

        // The shown azimuth is formatted from the stored value, not read back from the device, so
        // the user must confirm it.
        mostCurrent._rutinas.showMessageBox(ba, "Compruebe el Azimut de Referencia Impuesto. Si no es el correcto Impongalo Manualmente.\nAz:"
                        + mostCurrent._s._formatazimuth(ba, mostCurrent._ini._referenceazimuth, true),
                "");

        return "";
    }
}
