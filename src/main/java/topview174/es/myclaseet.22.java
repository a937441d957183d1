package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();
public static String  readSurvey (anywheresoftware.b4a.BA  ba) throws Exception{
String _cmd = "";
String _angh = "";
String _angv = "";
String _distance = "";
double _res = 0;
double _res2 = 0;
List _reslist = null;
int _deg = 0;
int _min = 0;
int _sec = 0;
Exception _error = null;
_result = "";
readError: {
try {
if (mostCurrent._textutils.indexOf(ba,mostCurrent._ini._router,"Rep")==1) { 
_preparereader(ba,anywheresoftware.b4a.keywords.Common.True);
 };
if ((mostCurrent._ini._router.equals("Tunel")) == false) { 
mostCurrent._routines.showMessage(ba,"Geodimeter 608s - Leyendo...");
 };
// -50 marks a read in progress; it stays set on every early return or error path.
mostCurrent._ini._status = (int) (-50);
mostCurrent._routines.connect(ba);
_cmd = "TG"+mostCurrent._textutils._newline;
mostCurrent._routines.sendCommand(ba,_cmd,(int) (0));
mostCurrent._routines.pause(ba,(long) (300));
_cmd = "RG,7"+mostCurrent._textutils._newline;
_angh = mostCurrent._routines.sendCommand(ba,_cmd,(int) (1));
// A "-54" reply to the horizontal request ends the read with an empty result, skipping the error
// dialog and the display clear.
if ((_angh).equals("-54")) { 
if (true) return "";
 };
_result = _angh;
// drop trailing characters until the reply ends in a digit
while ((anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent._textutils.right(ba,_angh,(long) (1))))<=57 && anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent._textutils.right(ba,_angh,(long) (1))))>=48)==false) {
_angh = mostCurrent._textutils.left(ba,_angh,mostCurrent._textutils.length(ba,_angh)-1);
 }
;
// Keeps only the text after "7="; indexOf must be above 0, so a reply starting with "7=" keeps its
// prefix.
if ((mostCurrent._textutils.indexOf(ba,_angh,"7=")>0)) { 
_angh = mostCurrent._textutils.right(ba,_angh,mostCurrent._textutils.length(ba,_angh)-mostCurrent._textutils.indexOf(ba,_angh,"7=")-1);
 };
 } 
       catch (Exception e) {
_error = e;
_angh = "";
// Each failed step leaves the block at once, so later commands are never sent; the dialog shows
// what was read so far.
break readError;
 };
try {
_cmd = "RG,8"+mostCurrent._textutils._newline;
_angv = mostCurrent._routines.sendCommand(ba,_cmd,(int) (1));
_result = _result+"/"+_angv;
while ((anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent._textutils.right(ba,_angv,(long) (1))))<=57 && anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent._textutils.right(ba,_angv,(long) (1))))>=48)==false) {
_angv = mostCurrent._textutils.left(ba,_angv,mostCurrent._textutils.length(ba,_angv)-1);
 }
;
if ((mostCurrent._textutils.indexOf(ba,_angv,"8=")>0)) { 
_angv = mostCurrent._textutils.right(ba,_angv,mostCurrent._textutils.length(ba,_angv)-mostCurrent._textutils.indexOf(ba,_angv,"8=")-1);
 };
 } 
       catch (Exception e) {
_error = e;
_angv = "";
break readError;
 };
try {
_cmd = "RG,9"+mostCurrent._textutils._newline;
_distance = mostCurrent._routines.sendCommand(ba,_cmd,(int) (1));
_result = _result+"/"+_distance;
while ((anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent._textutils.right(ba,_distance,(long) (1))))<=57 && anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent._textutils.right(ba,_distance,(long) (1))))>=48)==false) {
_distance = mostCurrent._textutils.left(ba,_distance,mostCurrent._textutils.length(ba,_distance)-1);
 }
;
if ((mostCurrent._textutils.indexOf(ba,_distance,"9=")>0)) { 
_distance = mostCurrent._textutils.right(ba,_distance,mostCurrent._textutils.length(ba,_distance)-mostCurrent._textutils.indexOf(ba,_distance,"9=")-1);
 };
 } 
       catch (Exception e) {
_error = e;
_distance = "";
break readError;
 };
try {
// Fixed offsets drop a leading label: 4 characters for the angles, 3 for the distance, keeping at
// most 15 characters after that.
_angh = mostCurrent._textutils.mid(ba,mostCurrent._textutils.trim(ba,_angh),4,15);
_angv = mostCurrent._textutils.mid(ba,mostCurrent._textutils.trim(ba,_angv),4,15);
_distance = mostCurrent._textutils.mid(ba,mostCurrent._textutils.trim(ba,_distance),3,15);
if ((mostCurrent._ini._angleformat==0)) { 
mostCurrent._ini._distancevalue = mostCurrent._textutils.trim(ba,_distance);
mostCurrent._ini._hzangle = mostCurrent._textutils.trim(ba,_angh);
mostCurrent._ini._vangle = mostCurrent._textutils.trim(ba,_angv);
 }else {
_reslist = new List();
// DDD.MMSS readings are converted to decimal and divided by 0.9
_reslist = mostCurrent._textutils.split(ba,_angh,".");
_deg = (int) (BA.ObjectToNumber(_reslist.Get((int) (0))));
// Minutes are characters 1-2 and seconds 3-4 of the fraction, so the reading needs at least four
// digits after the point or the substring fails.
_min = (int) (Double.parseDouble(mostCurrent._textutils.substring(ba,BA.ObjectToString(_reslist.Get((int) (1))),1,2)));
_sec = (int) (Double.parseDouble(mostCurrent._textutils.substring(ba,BA.ObjectToString(_reslist.Get((int) (1))),3,2)));
// Example: 123.4530 gives 123 deg, 45 min, 30 sec, so 123.758333; divided by 0.9 that is about
// 137.5093.
_res = (_deg+_min/(double)60+_sec/(double)3600)/(double)0.9;
mostCurrent._ini._hzangle = _res;
_reslist = mostCurrent._textutils.split(ba,_angv,".");
_deg = (int) (BA.ObjectToNumber(_reslist.Get((int) (0))));
_min = (int) (Double.parseDouble(mostCurrent._textutils.substring(ba,BA.ObjectToString(_reslist.Get((int) (1))),1,2)));
_sec = (int) (Double.parseDouble(mostCurrent._textutils.substring(ba,BA.ObjectToString(_reslist.Get((int) (1))),3,2)));
_res2 = (_deg+_min/(double)60+_sec/(double)3600)/(double)0.9;
mostCurrent._ini._vangle = _res2;
mostCurrent._ini._distancevalue = mostCurrent._textutils.trim(ba,_distance);
 };
// Status leaves -50 only when a non-zero distance was parsed, so a zero distance still counts as a
// failed read.
if ((mostCurrent._ini._distancevalue!=0.0)) { 
mostCurrent._ini._status = (int) (0);
 };
 } 
       catch (Exception e) {
_error = e;
 };
}
// Raw replies joined with "/" in _result go into the dialog to help diagnose bad instrument
// output.
if (_error != null) { 
(ba.processBA == null ? ba : ba.processBA).setLastException(_error);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent._textutils._newline+"Enviar a: soporte@empresa.example"+mostCurrent._textutils._newline+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+mostCurrent._textutils._newline+_result+mostCurrent._textutils._newline+"La:   "+_angh+mostCurrent._textutils._newline+"Lc:   "+_angv+mostCurrent._textutils._newline+"Sd:   "+_distance),BA.ObjectToCharSequence(""),ba);
 };
// Runs on success and on read errors alike, but not after the "-54" early return.
mostCurrent._routines.clearDisplay(ba,"");
return "";
}
}
