package topview174.es;
import anywheresoftware.b4a.BA;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();
public static _clserror _lasterror = null;
public static String  _leedatos(BA ba) throws Exception{
String _str = "";
String _la = "";
String _lc = "";
String _sd = "";
int _result = 0;
try {
_str = mostCurrent._routines._decode /*String*/ (ba,"%"+mostCurrent._file_strings.separator,(int) (0));
mostCurrent._file_strings.Write(ba,_str);
_la = "";
_lc = "";
_str = mostCurrent._routines._decode /*String*/ (ba,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (17)))+mostCurrent._file_strings.separator,(int) (1));
_result = mostCurrent._file_strings.Write(ba,_str);
mostCurrent._file_strings.Replace(ba,_str,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (26))));
 // a negative result aborts the read, except -43
if (_result<0 && _result!=-43) { 
mostCurrent._routines._close(ba);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("SET(2,3,4)"+mostCurrent._file_strings.separator+"Error en Lectura:"+mostCurrent._file_strings.separator+BA.NumberToString(_lasterror.Number)+":"+_lasterror.Description),BA.ObjectToCharSequence(""),ba);
if (true) return "";
 };
// The raw reply is kept so the catch block can show it together with the partly parsed fields.
_strexpan = _str;
// The length check must come first, because the next line reads characters at offsets 1, 9 and 17,
// and the fields reach offset 23.
if (mostCurrent._file_strings.Write(ba,_str)>21) { 
// An "E" at the start of any of the three fields marks a failed read. In that case the else branch
// closes the link and shows the error.
if (!mostCurrent._file_strings.substring /*String*/ (ba,_str,(int) (1),(int) (1)).equals("E") && !mostCurrent._file_strings.substring /*String*/ (ba,_str,(int) (9),(int) (1)).equals("E") && !mostCurrent._file_strings.substring /*String*/ (ba,_str,(int) (17),(int) (1)).equals("E")) { 
_str = mostCurrent._routines._decode /*String*/ (ba,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (18)))+mostCurrent._file_strings.separator,(int) (0));
mostCurrent._file_strings.Write(ba,_str);
// Offsets are 1-based. The label field starts at 1, longitude at 9 and latitude at 17, each seven
// characters long.
_sd = mostCurrent._file_strings.substring /*String*/ (ba,_str,(int) (1),(int) (7));
_la = mostCurrent._file_strings.substring /*String*/ (ba,_str,(int) (17),(int) (7));
_lc = mostCurrent._file_strings.substring /*String*/ (ba,_str,(int) (9),(int) (7));
// Splits the seven-character field as four digits, a point, then three digits. For example,
// "1234567" becomes "1234.567".
_sd = mostCurrent._file_strings.substring /*String*/ (ba,_sd,(int) (1),(int) (4))+"."+mostCurrent._file_strings.substring /*String*/ (ba,_sd,(int) (5),(int) (3));
mostCurrent._deviceregistry._label = mostCurrent._file_strings.Trim(ba,_sd);
// A longitude of zero means no position is set yet. Only then are the raw fields stored as
// reformatted text. Otherwise they are converted to numbers below.
if (mostCurrent._deviceregistry._longitude==0) { 
// Splits the seven-character field as three digits, a point, then four digits. For example,
// "0403015" becomes "040.3015".
_la = mostCurrent._file_strings.substring /*String*/ (ba,_la,(int) (1),(int) (3))+"."+mostCurrent._file_strings.substring /*String*/ (ba,_la,(int) (4),(int) (4));
_lc = mostCurrent._file_strings.substring /*String*/ (ba,_lc,(int) (1),(int) (3))+"."+mostCurrent._file_strings.substring /*String*/ (ba,_lc,(int) (4),(int) (4));
mostCurrent._deviceregistry._latitude = mostCurrent._file_strings.Trim(ba,_la);
mostCurrent._deviceregistry._longitude = mostCurrent._file_strings.Trim(ba,_lc);
 }
else {
 // degrees, minutes and seconds converted to gradians
mostCurrent._deviceregistry._latitude = ((int) (Double.parseDouble(mostCurrent._file_strings.substring /*String*/ (ba,_la,(int) (1),(int) (3))))+(int) (Double.parseDouble(mostCurrent._file_strings.substring /*String*/ (ba,_la,(int) (4),(int) (2))))/60.0+(int) (Double.parseDouble(mostCurrent._file_strings.substring /*String*/ (ba,_la,(int) (6),(int) (2))))/3600.0)/0.9;
mostCurrent._deviceregistry._longitude = ((int) (Double.parseDouble(mostCurrent._file_strings.substring /*String*/ (ba,_lc,(int) (1),(int) (3))))+(int) (Double.parseDouble(mostCurrent._file_strings.substring /*String*/ (ba,_lc,(int) (4),(int) (2))))/60.0+(int) (Double.parseDouble(mostCurrent._file_strings.substring /*String*/ (ba,_lc,(int) (6),(int) (2))))/3600.0)/0.9;
 };
 }else {
_str = mostCurrent._routines._decode /*String*/ (ba,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (18)))+mostCurrent._file_strings.separator,(int) (0));
mostCurrent._file_strings.Write(ba,_str);
mostCurrent._routines._close(ba);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("SET(2/3/4)"+mostCurrent._file_strings.separator+"Error en Lectura:"+mostCurrent._file_strings.separator+BA.NumberToString(_lasterror.Number)+":"+_lasterror.Description),BA.ObjectToCharSequence(""),ba);
if (true) return "";
 };
 }else {
_str = mostCurrent._routines._decode /*String*/ (ba,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (18)))+mostCurrent._file_strings.separator,(int) (0));
mostCurrent._file_strings.Write(ba,_str);
mostCurrent._routines._close(ba);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("SET(2/3/4)"+mostCurrent._file_strings.separator+"Error en Lectura: "+mostCurrent._file_strings.separator+BA.NumberToString(_lasterror.Number)+":"+_lasterror.Description),BA.ObjectToCharSequence(""),ba);
if (true) return "";
 };
mostCurrent._routines._log(ba,"Lectura SET3 Ok");
mostCurrent._routines._close(ba);
 } 
       catch (Exception e58) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e58);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent._file_strings.separator+"Enviar a: soporte@vendor.example"+mostCurrent._file_strings.separator+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+mostCurrent._file_strings.separator+_strexpan+mostCurrent._file_strings.separator+"La:   "+_la+mostCurrent._file_strings.separator+"Lc:   "+_lc+mostCurrent._file_strings.separator+"Sd:   "+_sd),BA.ObjectToCharSequence(""),ba);
 };
// This also runs after the catch block, so a parse exception still logs, closes and returns an
// empty string.
mostCurrent._routines._log(ba,"Lectura Datos Ok");
mostCurrent._routines._close(ba);
return "";
}
}
