package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();

public static String _et_motor_leica_geocom(BA _ba, topview174.es.clsdialog _clsdialog) throws Exception{
String _retstr = "";
double _dte = 0;
List _l = null;
String _hr = "";
String _vr = "";
String _dst = "";
_replytext = "";
try {
_dte = mostCurrent._routines._readdistance(_ba);
if (anywheresoftware.b4a.keywords.Common.Abs(_dte-mostCurrent._ini._lastdistance)>5) { 
 // Too far from the last stored reading: send command 2008 and remember the new reading
_retstr = mostCurrent._routines._sendcommand_leica_geocom(_ba,"%R1Q,2008,2008:8,1"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._ini._lastdistance = mostCurrent._routines._readdistance(_ba);
 }else {
 // Command 2108 with the timeout sent in milliseconds
_retstr = mostCurrent._routines._sendcommand_leica_geocom(_ba,"%R1Q,2108,2108:"+mostCurrent._filestrings._formatmilli(_ba,mostCurrent._ini._measuretimeout*1000)+",1"+mostCurrent._filestrings._crlf,(int) (1));
_replytext = _retstr;
_l = new anywheresoftware.b4a.objects.collections.List();
 // Reply after ':' holds the comma-separated values
_retstr = BA.ObjectToString(mostCurrent._filestrings._split(_ba,_retstr,":").Get((int) (1)));
_l = mostCurrent._filestrings._split(_ba,_retstr,",");
// Field 0 is skipped; the reply needs at least four comma-separated fields, or Get fails and the
// catch block runs.
_hr = BA.ObjectToString(_l.Get((int) (1)));
_vr = BA.ObjectToString(_l.Get((int) (2)));
_dst = BA.ObjectToString(_l.Get((int) (3)));
 // Angles arrive in radians and are stored in gon
mostCurrent._ini._vangle = mostCurrent._filestrings._parsedouble(_ba,_vr)*200/anywheresoftware.b4a.keywords.Common.PI;
mostCurrent._ini._hzangle = mostCurrent._filestrings._parsedouble(_ba,_hr)*200/anywheresoftware.b4a.keywords.Common.PI;
mostCurrent._ini._distance = mostCurrent._filestrings._parsedouble(_ba,_dst);
mostCurrent._ini._lastdistance = mostCurrent._routines._readdistance(_ba);
// A zero distance marks the measurement as failed with state -1.
if (mostCurrent._ini._distance==0) { 
mostCurrent._ini._measurestate = (int) (-1);
_clsdialog.ShowMessage("Distancia CERO...");
 };
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// The message shows _retstr, which by then may hold only the text after ':' instead of the full
// reply.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()+mostCurrent._filestrings._crlf+_retstr),BA.ObjectToCharSequence("Error: Leica Geocom No Robotic"),_ba);
mostCurrent._ini._errorcode = (int) (27);
 };
// Always returns an empty string; results go into the ini fields instead.
return "";
}
}
