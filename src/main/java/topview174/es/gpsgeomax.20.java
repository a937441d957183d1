package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
private static gpsgeomax mostCurrent = new gpsgeomax();

public static String  _ext_gpsdate(BA ba, String sentence) throws Exception{
List ldat = new List();
try {
    String day,month,year;
    // Fields 2, 3 and 4 hold day, month and year. A sentence with fewer fields makes Get throw,
    // and the catch only logs it, leaving the stored date unchanged.
    ldat = s.split(ba, sentence,",");
    day = BA.ObjectToString(ldat.Get((int)(2)));
    month = BA.ObjectToString(ldat.Get((int)(3)));
    year = BA.ObjectToString(ldat.Get((int)(4)));
    // stored as ddmmyy
    ini._gpsdate = day+month+s.tailFrom(ba, year, 2L);
    
} catch (Exception e) {
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.LogImpl("3159055888",Common.LastException(ba).getMessage(),0);
}
return "";
}

public static String  _process_sentence(BA ba, String sentence) throws Exception{
ini._gpsstatus = 1;
// Checks run in this order and the first match wins, so the proprietary $PLEIR tags are tested
// before the generic talker types below.
if (s.countOf(ba, sentence,"$PLEIR,POS")>0) {
    _parseposition(ba, sentence);
}
else if (s.countOf(ba, sentence,"$PLEIR,TPV")>0) {
    _parsetpv(ba, sentence);
}
else if (s.countOf(ba, sentence,"GGA")>1) {
    _parserecord(ba, sentence);
}
else if (s.countOf(ba, sentence,"GSV")>1) {
    _parsegsvsentence(ba, sentence);
}
else if (s.countOf(ba, sentence,"$PLEIR,SVP")>0) {
    _parsesvp(ba, sentence);
}
else if (s.countOf(ba, sentence,"$PLEIR,RTD")>0) {
    _parsertd(ba, sentence);
}
else if (s.countOf(ba, sentence,"$PLEIR,RTK")>0) {
    _parsertk(ba, sentence);
}
else if (s.countOf(ba, sentence,"$PLEIR,BAT")>0) {
    _parsebattery(ba, sentence);
}
else if (s.countOf(ba, sentence,"$PLEIR,RTP")>0) {
    _validategps(ba, sentence);
}
else if (s.countOf(ba, sentence,"ZDA")>1) {
     _ext_gpsdate(ba, sentence);
}
else if (s.countOf(ba, sentence,"-54")>0) {
    ini._gpsstatus = -54;
}
return "";
}

public static String  _powerdown(BA ba,clsdialog dialogs) throws Exception{
String nmeaData = "PLEIS,PWR,0";
String cs;
// The checksum covers only the text between "$" and "*", so it is computed before the framing
// characters are added.
cs = _checksumnemasentece(ba, nmeaData);
nmeaData = "$"+nmeaData+"*"+cs+s._lineend;
rutinas._sendblue(ba, nmeaData,1);
_stoprecord(ba, dialogs);
Common.Msgbox(BA.ObjectToCharSequence("Sensor Apagado..."),BA.ObjectToCharSequence(""),ba);
return "";
}
}
