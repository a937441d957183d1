package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

    /**
     * Sends the reference azimuth held in ini.referenceAzimuth to the instrument and asks the user
     * to confirm it; the returned string is always empty.
     */
    public static String calibrateAzimuth(BA ba) throws Exception{
        rutinas.showStatus(ba,"Imponiendo Azimut de Referencia...");
        rutinas.sendCommand(ba,"N078"+BA.ObjectToString(Common.Chr((int) (3)))+FileStrings.terminator,1);
        String _cmdtext = "";
        String _output = "";
        List _parts = null;
        String _formattedaz = "";
        // Build the "J+" command from the stored reference azimuth, in the format chosen by the mode
        if (ini.mode==0) { 
            // The azimuth is scaled by 10000 and "000"-prefixed, then padded or cut to seven
            // characters by padText, with a "g" suffix.
            _cmdtext = "J+"+FileStrings.padText(ba,"000"+FileStrings.clampValue(ba,FileStrings.toDouble(ba,FileStrings.clampValue(ba,ini.referenceAzimuth,(int) (4),(int) (15)))*10000.0,(int) (0),(int) (20)),(long) (7))+"g";
        }
        else {
            _parts = new List();
            _parts = FileStrings.splitText(ba,FileStrings.readSetting(ba,ini.referenceAzimuth,false)," ");
            // Only the first three space-separated fields are joined, so the setting must split
            // into at least three parts or Get fails.
            _formattedaz = BA.ObjectToString(_parts.Get((int) (0)))+BA.ObjectToString(_parts.Get((int) (1)))+BA.ObjectToString(_parts.Get((int) (2)));
            _cmdtext = "J+"+FileStrings.padText(ba,"00000"+_formattedaz,(long) (7))+"d";
        }
        // The suffix from _formatazimuth is computed over the whole command text, then the Chr(3)
        // byte and the terminator close the frame.
        _output = _cmdtext+_formatazimuth(ba,_cmdtext)+BA.ObjectToString(Common.Chr((int) (3)))+FileStrings.terminator;
        rutinas.sendCommand(ba,_output,(int) (0));
        // Short wait so the instrument can take the command before the status is cleared and the
        // dialog opens.
        rutinas.pause(ba,(long) (50));
        rutinas.showStatus(ba,"");
        rutinas.showDialog(ba,"Compruebe el Azimut de Referencia Impuesto. Si no es el correcto Impongalo Manualmente."+"\n"+"Az:"+FileStrings.readSetting(ba,ini.referenceAzimuth,true),"");
        return "";
    }
}
