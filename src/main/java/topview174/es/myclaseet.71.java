package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
	private static myclaseet mostCurrent = new myclaseet();

     public static String  _ettrimble1_s3600_elta(final anywheresoftware.b4a.BA ba) throws Exception{
        List _buf = new List();
        String _rr = "";
        String _text = "";
        String _sd = "";
        String _la = "";
        String _lc = "";
        mostCurrent.routines.showProgress(ba,"Elta R45. Leyendo...");
        try {
            _rr = mostCurrent.routines.query(ba,"FMS"+mostCurrent.fileStrings.suffix,(int) (1));
            _text = mostCurrent.fileStrings.normalize(ba,_rr);
            // A reply of five characters or fewer counts as a failed read. Progress is hidden and
            // the method returns before any parsing.
            if (mostCurrent.fileStrings.length(ba,_text)<=5) { 
                mostCurrent.routines.hideProgress(ba);
                Common.Msgbox(BA.ObjectToCharSequence("E.T. ELTA 50"+mostCurrent.fileStrings.suffix+"Error en Lectura."),BA.ObjectToCharSequence(""),ba);
                return "";
                }
            // Each multi-character marker is cut to one letter plus a space so its value becomes a
            // separate token. Swapping "SD" after "Hz" leaves "Hz" as "H ".
            _text = mostCurrent.fileStrings.normalize(ba,_text.replace("V1","V "));
            _text = mostCurrent.fileStrings.normalize(ba,_text.replace("Hz","H "));
            _text = mostCurrent.fileStrings.normalize(ba,_text.replace("SD","D "));
            // collapse repeated spaces so the reading splits into single tokens
            while (mostCurrent.fileStrings.indexOf(ba,_text,"  ")>0) {
                _text = mostCurrent.fileStrings.normalize(ba,_text.replace("  "," "));
                }
            // After the marker replacements and space collapsing, the tokens alternate between a
            // one-letter tag and its value. Indexes 1, 3 and 5 therefore hold the values that
            // follow the tags at indexes 0, 2 and 4.
            _buf = mostCurrent.fileStrings.split(ba,_text," ");
            _sd = BA.ObjectToString(_buf.Get((int) (1)));
            _la = BA.ObjectToString(_buf.Get((int) (3)));
            _lc = BA.ObjectToString(_buf.Get((int) (5)));
            // With status 0 the readings are stored as cleaned text, unconverted. Any other status
            // converts latitude and longitude to gon.
            if ((mostCurrent.deviceRegistry.status==0)) { 
                mostCurrent.deviceRegistry.plate = mostCurrent.fileStrings.clean(ba,_sd);
                mostCurrent.deviceRegistry.latitude = mostCurrent.fileStrings.clean(ba,_la);
                mostCurrent.deviceRegistry.longitude = mostCurrent.fileStrings.clean(ba,_lc);
                }
            else {
                // values come as degrees.minutesseconds and are converted to gon
                List _retdata = new List();
                _retdata = mostCurrent.fileStrings.split(ba,_la,".");
                // Latitude arrives as D.MMSS: the fraction's first two digits are minutes and the
                // next two are seconds, each truncated to int before dividing. Degrees are divided
                // by 0.9 to give gon, so 45.3000 becomes 45.5 degrees, which is 50.5556 gon.
                mostCurrent.deviceRegistry.latitude = ((int) BA.ObjectToNumber(_retdata.Get((int) (0)))+((int) Double.parseDouble(mostCurrent.fileStrings.substring(ba,BA.ObjectToString(_retdata.Get((int) (1))),(int) (1),(int) (2)))/(double)60)+((int) Double.parseDouble(mostCurrent.fileStrings.substring(ba,BA.ObjectToString(_retdata.Get((int) (1))),(int) (3),(int) (2)))/(double)3600))/(double)0.9;
                _retdata = mostCurrent.fileStrings.split(ba,_lc,".");
                mostCurrent.deviceRegistry.longitude = ((int) BA.ObjectToNumber(_retdata.Get((int) (0)))+((int) Double.parseDouble(mostCurrent.fileStrings.substring(ba,BA.ObjectToString(_retdata.Get((int) (1))),(int) (1),(int) (2)))/(double)60)+((int) Double.parseDouble(mostCurrent.fileStrings.substring(ba,BA.ObjectToString(_retdata.Get((int) (1))),(int) (3),(int) (2)))/(double)3600))/(double)0.9;
                mostCurrent.deviceRegistry.plate = mostCurrent.fileStrings.clean(ba,_sd);
                }
            }
        catch (final Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Any parse or index failure ends here, and the raw reply and the tokens gathered so
            // far are shown so the read can be reported.
            Common.Msgbox(BA.ObjectToCharSequence("Enviar a: soporte@ejemplo.example\n"+_rr+"\nLa: "+_la+"\nLc: "+_lc+"\nSd: "+_sd),BA.ObjectToCharSequence("Error de Lectura"),ba);
            }
        mostCurrent.routines.hideProgress(ba);
        mostCurrent.routines.showProgress(ba,"");
        return "";
    }
    
}
