package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
	private static myclaseet mostCurrent = new myclaseet();

public static String readDevice(BA ba) throws Exception{
String _res = "";
String _sd = "";
String _lc = "";
String _la = "";
String _msg = "";
List _points = null;
int _lat_deg = 0;
int _lat_min = 0;
int _lat_sec = 0;
int _lc_deg = 0;
int _lc_min = 0;
int _lc_sec = 0;
// This is cleared first so that an error message shows only the reply to this reading.
_rawdata = "";
_lc = "";
try {
if ((mostCurrent._deviceregistry._connectiontype).equals("Tunel") == false) { 
mostCurrent._routines._showstatus(ba,"KOLIDA Varios Mod. - Leyendo...");};
// Between the commands, the pauses give the device time to respond before the next one is sent.
mostCurrent._routines._sendcommand(ba,"Xf"+mostCurrent._filestrings._lineend,(int) (0));
mostCurrent._routines._pause(ba,500L);
_res = mostCurrent._routines._sendcommand(ba,BA.ObjectToString(Common.Chr((int) (17)))+mostCurrent._filestrings._lineend,(int) (1));
_rawdata = _res;
// Drop leading characters until the reply starts with a digit
while (true) {
if (Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._left(ba,_res,(long) (1))))<=57 && Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._left(ba,_res,(long) (1))))>=48) { 
// Strip leading blanks
while (Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._left(ba,_res,(long) (1))))==Common.Asc(BA.ObjectToChar(" "))) {
_res = mostCurrent._filestrings._right(ba,_res,mostCurrent._filestrings._length(ba,_res)-1);
 }
// Drop trailing characters until the reply ends with a digit, then take its first field
while (true) {
if (Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._right(ba,_res,(long) (1))))<=57 && Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._right(ba,_res,(long) (1))))>=48) { 
_sd = mostCurrent._filestrings._substring(ba,_res,(int) (1),(int) (mostCurrent._filestrings._indexof(ba,_res," ")-1));
_la = "";
_lc = "";
break;
 }
_res = mostCurrent._filestrings._left(ba,_res,mostCurrent._filestrings._length(ba,_res)-1);
 }
break;
 }
_res = mostCurrent._filestrings._right(ba,_res,mostCurrent._filestrings._length(ba,_res)-1);
 };
// Drop the first field (Sd), keeping the space before the next one.
_res = mostCurrent._filestrings._right(ba,_res,mostCurrent._filestrings._length(ba,_res)-mostCurrent._filestrings._indexof(ba,_res," "));
_lc = mostCurrent._filestrings._substring(ba,_res,(int) (1),(int) (mostCurrent._filestrings._indexof(ba,_res," ")-1));
_la = mostCurrent._filestrings._right(ba,_res,mostCurrent._filestrings._length(ba,_res)-mostCurrent._filestrings._indexof(ba,_res," "));
// La may be followed by further fields; keep only its first field.
if (mostCurrent._filestrings._indexof(ba,_la," ")>0) { 
_la = mostCurrent._filestrings._substring(ba,_la,(int) (1),(int) (mostCurrent._filestrings._indexof(ba,_la," ")-1));
 };
// Dividing by 10000 and formatting with 4 decimals turns a raw 905030 into "90.5030". The later
// split then reads this as 90°50'30".
_la = mostCurrent._filestrings._format(ba,mostCurrent._filestrings._tonumber(ba,_la)/10000.0,(int) (4),(int) (15));
_lc = mostCurrent._filestrings._format(ba,mostCurrent._filestrings._tonumber(ba,_lc)/10000.0,(int) (4),(int) (15));
// Sd is scaled by 1000 to three decimals, unlike the two angles.
_sd = mostCurrent._filestrings._format(ba,mostCurrent._filestrings._tonumber(ba,_sd)/1000.0,(int) (3),(int) (15));
// While the stored Lc is 0, the values are kept as formatted numbers without the degree-to-gon
// conversion. Every later reading is converted.
if (mostCurrent._deviceregistry._lccoordinate==0) { 
mostCurrent._deviceregistry._sdvalue = mostCurrent._filestrings._tonumber(ba,_sd);
mostCurrent._deviceregistry._lacoordinate = mostCurrent._filestrings._tonumber(ba,_la);
mostCurrent._deviceregistry._lccoordinate = mostCurrent._filestrings._tonumber(ba,_lc);
 }else {
_points = new List();
// Values come as degrees.MMSS; convert to decimal degrees and then to gons
_points = mostCurrent._filestrings._split(ba,_la,".");
_lat_deg = (int) (BA.ObjectToNumber(_points.Get((int) (0))));
// Minutes are read from the first two digits after the point and seconds from the next two. This
// depends on the four-decimal formatting applied earlier.
_lat_min = (int) (Double.parseDouble(mostCurrent._filestrings._substring(ba,BA.ObjectToString(_points.Get((int) (1))),(int) (1),(int) (2))));
_lat_sec = (int) (Double.parseDouble(mostCurrent._filestrings._substring(ba,BA.ObjectToString(_points.Get((int) (1))),(int) (3),(int) (2))));
// Dividing decimal degrees by 0.9 converts to gons (360 degrees = 400 gons). For example,
// 90°30'00" becomes 90.5 / 0.9 = 100.5556.
mostCurrent._deviceregistry._lacoordinate = (_lat_deg+_lat_min/(double)60+_lat_sec/(double)3600)/(double)0.9;
_points = mostCurrent._filestrings._split(ba,_lc,".");
_lc_deg = (int) (BA.ObjectToNumber(_points.Get((int) (0))));
_lc_min = (int) (Double.parseDouble(mostCurrent._filestrings._substring(ba,BA.ObjectToString(_points.Get((int) (1))),(int) (1),(int) (2))));
_lc_sec = (int) (Double.parseDouble(mostCurrent._filestrings._substring(ba,BA.ObjectToString(_points.Get((int) (1))),(int) (3),(int) (2))));
mostCurrent._deviceregistry._lccoordinate = (_lc_deg+_lc_min/(double)60+_lc_sec/(double)3600)/(double)0.9;
mostCurrent._deviceregistry._sdvalue = mostCurrent._filestrings._tonumber(ba,_sd);
 };
mostCurrent._routines._pause(ba,200L);
_res = mostCurrent._routines._sendcommand(ba,BA.ObjectToString(Common.Chr((int) (18)))+mostCurrent._filestrings._lineend,(int) (0));
if ((mostCurrent._deviceregistry._connectiontype).equals("Tunel") == false) { 
mostCurrent._routines._logstatus(ba,"lectura OK");};
mostCurrent._routines._pause(ba,250L);
_res = mostCurrent._routines._sendcommand(ba,"Xg"+mostCurrent._filestrings._lineend,(int) (0));
 } 
       catch (Exception e470) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e470);
// The error text includes the raw reply and whatever fields were parsed, so a failed parse can be
// traced.
_msg = "Error de Lectura"+mostCurrent._filestrings._lineend;
_msg = _msg+"Enviar a: soporte@empresa.example"+mostCurrent._filestrings._lineend;
_msg = _msg+Common.LastException(ba).getMessage()+mostCurrent._filestrings._lineend;
_msg = _msg+_rawdata+mostCurrent._filestrings._lineend;
_msg = _msg+"La:   "+_la+mostCurrent._filestrings._lineend;
_msg = _msg+"Lc:   "+_lc+mostCurrent._filestrings._lineend;
Common.Msgbox(BA.ObjectToCharSequence(_msg+"Sd:   "+_sd),BA.ObjectToCharSequence(""),ba);
 };
// The status is cleared on both the success and the error path.
mostCurrent._routines._showstatus(ba,"");
return "";
}
}
