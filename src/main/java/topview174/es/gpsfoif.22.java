package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;

/**
 * Sends fixed command frames to the receiver and waits for an echo of the two command bytes in the
 * reply.
 */
public class gpsfoif
{
    private static gpsfoif mostCurrent = new gpsfoif();

    public static boolean _ntrip_off(BA ba, clsdialog sDialog) throws Exception
    {

        byte[] dt = new byte[5];
        byte stx;
        byte etx;

        stx =   _hexToByte(ba, "5E");
        etx =   _hexToByte(ba, "A1");

        dt[0] = stx;
        dt[1] = _hexToByte(ba, "35");
        dt[2] = _hexToByte(ba, "CA");
        dt[3] = _hexToByte(ba, "00");
        dt[4] = etx;

        double init = mostCurrent._rutinas._readValue(ba);
        double now = 0;
        int intSta = 0;
        String rst = "";
        // Resend until the receiver answers, the status reads 27 or the value drifts by more than 10
        while (mostCurrent._fileStrings._indexof(ba, rst, "\\35\\CA") <= 0 && intSta != 27)
        {
            now = mostCurrent._rutinas._readValue(ba);
            if (Common.Abs(now - init) > 10)
            {
                break;
            }

            intSta = mostCurrent._rutinas._readStatus(ba);
            rst = _inoutbytes_a20(ba, dt, 1);
            sDialog._setStatus("DesActivando Recepción...");
        }

        // A match at position 0 counts as no reply, both here and in the loop test. A loop that
        // ended on status 27 or drift still returns false. No message is shown on failure here.
        if (mostCurrent._fileStrings._indexof(ba, rst, "\\35\\CA") > 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static boolean _ntrip_on(BA ba, clsdialog sDialog) throws Exception
    {
        byte[] dt = new byte[5];
        byte stx;
       byte etx;
       stx =   _hexToByte(ba, "5E");
        etx =   _hexToByte(ba, "A1");

        dt[0] = stx;
        dt[1] = _hexToByte(ba, "34");
        dt[2] = _hexToByte(ba, "CB");
        dt[3] = _hexToByte(ba, "00");
        dt[4] = etx;

        double init = mostCurrent._rutinas._readValue(ba);
        double now = 0;
        int intSta = 0;
        String rst = "";
        // Same retry rules as _ntrip_off. Only an echo of 34 CB counts as success.
        while (mostCurrent._fileStrings._indexof(ba, rst, "\\34\\CB") <= 0 && intSta != 27)
        {
            now = mostCurrent._rutinas._readValue(ba);
            if (Common.Abs(now - init) > 10)
            {
                break;
            }

            intSta = mostCurrent._rutinas._readStatus(ba);
            rst = _inoutbytes_a20(ba, dt, 1);
            sDialog._setStatus("Activando Recepción...");
        }

        if (mostCurrent._fileStrings._indexof(ba, rst, "\\34\\CB") > 0)
        {
            return true;
        }
        else
        {
            Common.Msgbox(BA.ObjectToCharSequence("Imposible Activar Recepción de Corr.Dif"),
                        BA.ObjectToCharSequence("Error:"), ba);
            return false;
        }
    }

    /**
     * Frame layout: header, user, 2-byte port, then mount, user name and key, each preceded by its
     * length, then a 00 terminator and a checksum. Each length is written into a single byte, so
     * lengths above 255 do not fit.
     */
    public static boolean _ntrip_par(BA ba, String strUsr, int strPrt, String strMts,
            String strIsr, String strClv, clsdialog sDialog) throws Exception
    {
        // Example: lengths 2, 3, 2 and 2 give 6+2+2+1+3+1+2+1+2+1+1 = 22 bytes, so dt[3] = 17.
        int tot = 6 + strUsr.length() + 2 + 1 + strMts.length() + 1 + strIsr.length()
                + 1 + strClv.length() + 1 + 1;
        byte[] dt = new byte[tot];
        byte stx;
        stx =   _hexToByte(ba, "5E");
        dt[0] = stx;
        dt[1] = _hexToByte(ba, "38");
        dt[2] = _hexToByte(ba, "C7");
        dt[3] = (byte) (tot - 5);
        dt[4] = _hexToByte(ba, "00");
        dt[5] = (byte) strUsr.length();

        int prx;
        prx = strUsr.length();
        int x;
        for (x = 1; x <= prx; x++)
        {
            dt[x + 5] = (byte)(Common.Asc(BA.ObjectToChar(mostCurrent._fileStrings._mid(ba,strUsr, x, 1))));
        }

        int[] vec ={(int)strPrt};
        // The loop leaves x at length+1, so this is the first index after the user bytes.
        x =  x + 5;
        ByteConverter ret = new ByteConverter();
        ret.setLittleEndian(true);
        // Only the low 16 bits of the port are sent. Higher bits are dropped.
        byte[] ports = ret.IntsToBytes(vec);
        // Port as two bytes, high byte first
        dt[x] = ports[1];
        dt[x + 1] = ports[0];
        x =  x + 2;
        dt[x] = (byte) strMts.length();
        prx = strMts.length();
        int y;
        for (y = 1; y <= prx; y++)
        {
            dt[x + y] = (byte) (Common.Asc(BA.ObjectToChar(mostCurrent._fileStrings._mid(ba,strMts, y, 1))));
        }

        // After the loop y is length+1, so x lands on the next length slot.
        x =  x + y;
        dt[x] = (byte) strIsr.length();
        prx = strIsr.length();
        for (y = 1; y <= prx; y++)
        {
            dt[x + y] = (byte)(Common.Asc(BA.ObjectToChar(mostCurrent._fileStrings._mid(ba,strIsr, y, 1))));
        }

        x =  x + y;
        dt[x] = (byte) strClv.length();
        prx = strClv.length();
        for (y =  1; y <= prx; y++)
        {
            dt[x + y] = (byte)(Common.Asc(BA.ObjectToChar(mostCurrent._fileStrings._mid(ba,strClv, y, 1))));
        }

        x =  x + y;
        dt[x] = _hexToByte(ba, "00");
        // dt[tot-1] is still 0 while the checksum is taken, so the sum covers the frame without
        // it. The checksum must be written last.
        dt[tot - 1] = _sumfoif_a20(ba, dt);

        double init = mostCurrent._rutinas._readValue(ba);
        double now = 0;
        int intSta = 0;
        String rst = "";
        while (mostCurrent._fileStrings._indexof(ba, rst, "\\38\\C7") <= 0 && intSta != 27)
        {
            now = mostCurrent._rutinas._readValue(ba);
            if (Common.Abs(now - init) > 10)
            {
                break;
            }
            intSta = mostCurrent._rutinas._readStatus(ba);
            rst = _inoutbytes_a20(ba, dt, 1);
            sDialog._setStatus("Configurando Caster NTRIP...");
        }

        if (mostCurrent._fileStrings._indexof(ba, rst, "\\38\\C7") > 0)
        {
            return true;
        }
        else
        {
            Common.Msgbox(BA.ObjectToCharSequence("Imposible Establecer Usuario y Clave NTRIP"),
                    BA.ObjectToCharSequence("Error:"), ba);
            return false;
        }
    }


}
