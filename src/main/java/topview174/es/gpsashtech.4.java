package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsashtech {

    private static gpsashtech mostCurrent = new gpsashtech();

    public static String parseSentence(BA _ba) throws Exception {
        new List();
        try {
            String response = "";
            double average = 0.0;
            double d = 0.0;
            prepareReceiver(_ba);
            average = rutinas.currentValue(_ba);
            // Query the receiver until a position reply arrives or more than 3 units have elapsed
            do {
                // Checked before each query, so a reply already holding ",CPD,POS" ends polling
                // without another query.
                if (s.countMatches(_ba, response, ",CPD,POS")>0) {
                    break;
                }
                d = rutinas.currentValue(_ba);
                // The limit is measured from the value read once before polling; drift either way
                // ends the loop.
                if (Common.Abs(d - average) > 3.0) {
                    break;
                }
                response= rutinas.sendQuery(_ba, "$PASHQ,CPD,POS"+s.queryTail,1);
                
            }
            while (true);
            
            // Timeout without a position reply leaves the ini fields untouched and returns an
            // empty string.
            if (s.countMatches(_ba, response, ",CPD,POS")<1) {
                return "";
            }
            // Turning "*" into "," splits the checksum off as its own field, so field 7 holds only
            // the number.
            String sPosicion=response.replace("*", ",");
            List lPosicion=s.split(_ba, sPosicion, ",");
            ini.latitude=s.toDouble(_ba, BA.ObjectToString(lPosicion.Get((int)(3) )));
            ini.latitude=rgps.nmeaToDegrees(_ba, ini.latitude);
            
            if (lPosicion.Get((int)(4) ).equals("S") ) {
                ini.latitude=ini.latitude * -1;
            }
            
            ini.secondCoordinate=s.toDouble(_ba, BA.ObjectToString(lPosicion.Get((int)(5) )));
            ini.secondCoordinate=rgps.nmeaToDegrees(_ba, ini.secondCoordinate);
            
             if (lPosicion.Get((int)(6) ).equals("W") ) {
                ini.secondCoordinate=ini.secondCoordinate * -1;
            }
            
            ini.offset=s.toDouble(_ba, BA.ObjectToString(lPosicion.Get((int)(7) )));
            // Stored relative to ini.baseValue, e.g. 125.4 read with base 100.0 gives 25.4.
            ini.offset=ini.offset-ini.baseValue;
           
            
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
            Common.LogImpl("3138412075", Common.LastException(_ba).getMessage(), 0);
        }
        // Both success and failure return an empty string; results reach callers only through the
        // ini fields.
        return "";
    }

    public static boolean dispatchByMode(BA _ba, clsdialog _dialogo1) throws Exception {
        prepareReceiver(_ba);
        if (ini.mode == 1) {
            return _cfgbas1_xtreme(_ba, _dialogo1);
        }
        if (ini.mode == 2) {
            return _cfgbas1_gg24(_ba, _dialogo1);
        }
        // Any mode other than 1 or 2 returns false.
        return BA.ObjectToBoolean(0);
    }
}
