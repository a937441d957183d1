package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus
{
    private static gpstersus mostCurrent = new gpstersus();
    public static int _old_rtkdata = 0;
    public static double _ultimo_rtkdata = 0.0;

    // Marks the link as connected while the counter in field 2 keeps rising,
    // and as disconnected once more than 5 units pass without a new value.
    public static String  _updaterltkdata(final BA ba, final String _record) throws Exception
    {
        List _ldatosgga = new List();
        String _soktd = "";

        _soktd = _record;
        // Turning "*" into "," splits a trailing checksum into its own field, so field 2 is read
        // without it.
        _soktd = _soktd.replace("*",",");
        _ldatosgga = mostCurrent._fstrs.Split(ba,_soktd,",");
        int _rtk_data = 0;
        _rtk_data = (int)(BA.ObjectToNumber(_ldatosgga.Get((int)(2))));
        // Only a strictly larger counter counts as fresh data; a repeated or lower value falls to
        // the timeout check, so a counter that restarts from a smaller number stays unconnected
        // until it passes the old maximum.
        if (_rtk_data>_old_rtkdata) { 
            mostCurrent._data_ak._isconnect = (int) (1);
            _old_rtkdata = _rtk_data;
            // Stamps the reading taken at the last rise; the timeout branch measures the gap from
            // this value.
            _ultimo_rtkdata = mostCurrent._rutinas._readrtkvalue(ba);
        }
        else if (Common.Abs(mostCurrent._rutinas._readrtkvalue(ba)-_ultimo_rtkdata)>5.0) { 
            mostCurrent._data_ak._isconnect = (int) (0);
        };
        return "";
    }

    // Builds the registry value from fields 2, 3 and the converted field 4 of a GGA record.
    public static String  _parsa_recordgga(final BA ba, final String _record) throws Exception
    {
        List _ldatosgga = new List();
        String _ansl = "";
        String _ansd = "";
        String _ansh = "";

        try {
            _ldatosgga = mostCurrent._fstrs.Split(ba,_record,",");
            _ansl = "";
            _ansd = "";
            _ansh = "";
            _ansl = BA.ObjectToString(_ldatosgga.Get((int)(2)));
            _ansd = BA.ObjectToString(_ldatosgga.Get((int)(3)));
            _ansh = BA.ObjectToString(_ldatosgga.Get((int)(4)));
            // Fields 2 and 3 are joined as text with nothing between them; only field 4 goes
            // through Convert with argument 2.
            mostCurrent._data_ak._deviceregistry7 = _ansl+_ansd+mostCurrent._fstrs.Convert(ba,_ansh,(long) (2));
        } 
        catch (Exception e16) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e16);Common.LogImpl("351904529",Common.LastException(ba).getMessage(),0);};
        return "";
    }
}
