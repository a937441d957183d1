package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsublox {
    private static gpsublox mostCurrent = new gpsublox();
    public static String delimiter = "";
    /**
     * Queries the receiver twice, first for the model, firmware and protocol text, then for the
     * serial bytes, and shows both in one dialog; always returns an empty string.
     */
    public static String showDeviceInfo(BA ba,clsdialog printer) throws Exception{
        String S = "";
        String model = "";
        String firmware = "";
        String bootVersion = "";
        String serial = "";
        List F = new List();
        boolean deviceComplete = false;
        double lastTime = 0;
        lastTime = mostCurrent.rutinasHelper.getTime(ba);
        _enviarmsj_asciihex(ba,"\\B5\\62\\0A\\04\\00\\00\\0E\\34",0);
            do {
                // The first loop exits when the model text appears past index 30 or after 10
                // seconds; a timeout still reaches the model check below.
                if (Common.Abs(mostCurrent.rutinasHelper.getTime(ba)-lastTime)>10.0) {break;}// 10 SEG EXIT
                _enviarmsj_asciihex(ba,"\\B5\\62\\0A\\04\\00\\00\\0E\\34",0);
                S = mostCurrent.rutinasHelper.readResponse(ba,"",1) ; printer.setStatus(S) ;
                if (mostCurrent.fileStrings.indexOf(ba,S,"MOD=ZED-F9P") >30) {
                    break;
                }
                S = mostCurrent.rutinasHelper.readResponse(ba,"",1) ; printer.setStatus(S) ;
            } while (mostCurrent.fileStrings.indexOf(ba,S,"MOD=ZED-F9P") <= 30);
            // A match at any index above 0 counts here, so text that failed the loop's >30 test
            // can still be parsed.
            if (mostCurrent.fileStrings.indexOf(ba,S,"MOD=ZED-F9P")>0) {
                try {
                    // Each field takes 10 characters after its tag; when the tag or length is
                    // missing, the exception leaves that field empty and the others still parse.
                    firmware = mostCurrent.fileStrings.substring(ba,S,mostCurrent.fileStrings.indexOf(ba,S,"FWVER=") +6,10) ;
                }catch (Exception e) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e);firmware = "";
                }
                try {
                    model = mostCurrent.fileStrings.substring(ba,S,mostCurrent.fileStrings.indexOf(ba,S,"MOD=") +4 ,10) ;
                }catch (Exception e) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e);model = "";
                }
                try {
                    bootVersion = mostCurrent.fileStrings.substring(ba,S,mostCurrent.fileStrings.indexOf(ba,S,"PROTVER=") +8,10) ;
                }catch (Exception e) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e);bootVersion = "";
                }
            }else{
                Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible realizar la consulta!"), BA.ObjectToCharSequence("Atención...!"), ba);
                return "";
            }
            lastTime = mostCurrent.rutinasHelper.getTime(ba);
            
            deviceComplete = false;
            do {
                // This loop stops on the reply header or after 5 seconds, whichever comes first.
                if (Common.Abs(mostCurrent.rutinasHelper.getTime(ba)-lastTime)>5.0) {break;}// 5 SEG EXIT
                S = _enviarmsj_asciihex(ba,"\\B5\\62\\27\\03\\00\\00\\2A\\A5\\03",1) ;
                if (S.length() < 10)  {
                    S = S + delimiter ;
                }
                printer.setStatus("Consultando. Espere...");
                if (mostCurrent.fileStrings.indexOf(ba,S,"\\B5\\62\\27\\03\\09\\") >= 1) {
                    deviceComplete =true; 
                }
            } while (!(deviceComplete  == true));
        // The serial is tokens 11 to 15 of the backslash-split reply, joined with no separator;
        // without the header it stays empty.
        if (mostCurrent.fileStrings.indexOf(ba,S,"\\B5\\62\\27\\03\\09\\") >= 1) {
            F = mostCurrent.fileStrings.split(ba,S, "\\") ;   
            serial = BA.ObjectToString(F.Get(11)) +BA.ObjectToString(F.Get(12)) +BA.ObjectToString(F.Get(13)) +BA.ObjectToString(F.Get(14)) +BA.ObjectToString(F.Get(15));
        }else {serial = "";}
        printer.setTitle("IDENTIFICACION GPS");
        printer.addRow("Modelo:    ", model, 0);
        printer.addRow("FirmWare:  ", firmware, 0);
        printer.addRow("Boot V.:   ", bootVersion, 0);
        printer.addRow("N. Serie:  ", serial, 0);   
        printer.show();
        return "";
    }
   
}
