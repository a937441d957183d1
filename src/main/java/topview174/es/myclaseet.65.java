package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
    
    private static myclaseet mostCurrent = new myclaseet();

public static String _ettopcon_gts720(BA ba) throws Exception{
        BA processBA = ba.processBA == null ? ba : ba.processBA;
        String _sd = "";
        String _lc = "";
        String _la = "";
        List _comandos = new List();
try {
if (mostCurrent._deviceregistry._state==2 && mostCurrent._deviceregistry._connectiontype.equals("Tunel") == false) { 
mostCurrent._routines._setstatus(ba,"GTS-725 - Leyendo...");};
// The reply to this send is ignored. The second call sends an empty string and its reply is the
// one that gets parsed.
mostCurrent._routines._sendandread(ba,"C10"+_sendcommand(ba,"C10")+BA.ObjectToString(Common.Chr((int) (3)))+mostCurrent._filestrings._lineend,(int) (1));
_response = mostCurrent._routines._sendandread(ba,"",(int) (1));
// Fixed-width fields at positions 3, 13, 22 and 30. A short or shifted reply breaks every extract
// after it.
_sd = mostCurrent._filestrings._extract(ba,_response,(int) (3),(int) (9));
_lc = mostCurrent._filestrings._extract(ba,_response,(int) (13),(int) (8));
_la = mostCurrent._filestrings._extract(ba,_response,(int) (22),(int) (8));
// Any unit flag other than "g" or "d" leaves distance, position and angleunit unchanged.
if ((mostCurrent._filestrings._extract(ba,_response,(int) (30),(int) (1))).equals("g")) { 
// Example: "001234567" gives 123.4567 for distance. Latitude "12345678" gives 123.45678.
mostCurrent._deviceregistry._distance = (double) (mostCurrent._filestrings._parsenumber(ba,_sd)/(double)10000);
mostCurrent._deviceregistry._latitude = mostCurrent._filestrings._parsenumber(ba,_lc)/(double)100000;
mostCurrent._deviceregistry._longitude = mostCurrent._filestrings._parsenumber(ba,_la)/(double)100000;
mostCurrent._deviceregistry._angleunit = 0;
 }else if((mostCurrent._filestrings._extract(ba,_response,(int) (30),(int) (1))).equals("d")) { 
mostCurrent._deviceregistry._distance = (double) (mostCurrent._filestrings._parsenumber(ba,_sd)/(double)10000);
 // Degrees, minutes and tenths of seconds to decimal, then divided by 0.9
mostCurrent._deviceregistry._latitude = (double) ((int) (Double.parseDouble(mostCurrent._filestrings._extract(ba,_lc,(int) (1),(int) (3))))+(int) (Double.parseDouble(mostCurrent._filestrings._extract(ba,_lc,(int) (4),(int) (2))))/(double)60+(int) ((int) (Double.parseDouble(mostCurrent._filestrings._extract(ba,_lc,(int) (6),(int) (3))))/(double)10)/(double)3600);
mostCurrent._deviceregistry._latitude = mostCurrent._deviceregistry._latitude/(double)0.9;
mostCurrent._deviceregistry._longitude = (double) ((int) (Double.parseDouble(mostCurrent._filestrings._extract(ba,_la,(int) (1),(int) (3))))+(int) (Double.parseDouble(mostCurrent._filestrings._extract(ba,_la,(int) (4),(int) (2))))/(double)60+(int) ((int) (Double.parseDouble(mostCurrent._filestrings._extract(ba,_la,(int) (6),(int) (3))))/(double)10)/(double)3600);
mostCurrent._deviceregistry._longitude = mostCurrent._deviceregistry._longitude/(double)0.9;
mostCurrent._deviceregistry._angleunit = 1;
 };
 } 
       catch (Exception e31) {
			// A bad number makes parseDouble throw, which lands here. The dialog shows whatever
			// fields were read so far, or empty strings.
			processBA.setLastException(e31);
Common.Msgbox(BA.ObjectToCharSequence(("Error de Lectura"+mostCurrent._filestrings._lineend+"Enviar a: soporte@empresa.example"+mostCurrent._filestrings._lineend+Common.LastException(ba).getMessage()+mostCurrent._filestrings._lineend+_response+mostCurrent._filestrings._lineend+"La:   "+_la+mostCurrent._filestrings._lineend+"Lc:   "+_lc+mostCurrent._filestrings._lineend+"Sd:   "+_sd)),BA.ObjectToCharSequence(("")),ba);
 }
;
// This uses the same condition that set the status, so a failed read still clears it.
if (mostCurrent._deviceregistry._state==2 && mostCurrent._deviceregistry._connectiontype.equals("Tunel") == false) { 
mostCurrent._routines._setstatus(ba,"");};
return "";
}
}
