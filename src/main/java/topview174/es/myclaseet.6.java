package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
	private static myclaseet mostCurrent = new myclaseet();
	
public static String _et_motor_geodimeter(BA ba, clsdialog _app) throws Exception{
String _lat = "";
String _lon = "";
String _e = "";
List _rlat = null;
List _rlon = null;
int _dlat = 0;
int _mlat = 0;
int _slat = 0;
int _dlon = 0;
int _mlon = 0;
int _slon = 0;
_rawreading = "";
mostCurrent._rutinas.query(ba,"TG"+mostCurrent._filestrings._crlf,(int) (0));
// The pause gives the instrument time after the "TG" command before the "RG" reads are sent.
mostCurrent._rutinas.pause(ba,(long) (300));
_lat = mostCurrent._rutinas.query(ba,"RG,7"+mostCurrent._filestrings._crlf,(int) (1));
// A reply of "-54" ends the read with nothing stored; the earlier raw reading has already been
// cleared.
if ((_lat).equals("-54")) { 
return "";
}
_rawreading = _lat;
// Drop leading characters until the reply starts with a digit
while (!(Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._left(ba,_lat,(long) (1)))) < 58 && Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._left(ba,_lat,(long) (1)))) > 47)) {
_lat = mostCurrent._filestrings._lastchars(ba,_lat,(int) (mostCurrent._filestrings._len(ba,_lat)-1));
}
// The value starts after the "7=" marker. The position is one-based, so length minus position
// minus one keeps what follows the two marker characters.
if (mostCurrent._filestrings._instr(ba,_lat,"7=")>0) { 
_lat = mostCurrent._filestrings._right(ba,_lat,(int) (mostCurrent._filestrings._len(ba,_lat)-mostCurrent._filestrings._instr(ba,_lat,"7=")-1));
}
_lon = mostCurrent._rutinas.query(ba,"RG,8"+mostCurrent._filestrings._crlf,(int) (1));
_rawreading = _rawreading + "/" + _lon;
while (!(Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._left(ba,_lon,(long) (1)))) < 58 && Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._left(ba,_lon,(long) (1)))) > 47)) {
_lon = mostCurrent._filestrings._lastchars(ba,_lon,(int) (mostCurrent._filestrings._len(ba,_lon)-1));
}
if (mostCurrent._filestrings._instr(ba,_lon,"8=")>0) { 
_lon = mostCurrent._filestrings._right(ba,_lon,(int) (mostCurrent._filestrings._len(ba,_lon)-mostCurrent._filestrings._instr(ba,_lon,"8=")-1));
}
_e = mostCurrent._rutinas.query(ba,"RG,9"+mostCurrent._filestrings._crlf,(int) (1));
_rawreading = _rawreading + "/" + _e;
while (!(Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._left(ba,_e,(long) (1)))) < 58 && Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._left(ba,_e,(long) (1)))) > 47)) {
_e = mostCurrent._filestrings._lastchars(ba,_e,(int) (mostCurrent._filestrings._len(ba,_e)-1));
}
if (mostCurrent._filestrings._instr(ba,_e,"9=")>0) { 
_e = mostCurrent._filestrings._right(ba,_e,(int) (mostCurrent._filestrings._len(ba,_e)-mostCurrent._filestrings._instr(ba,_e,"9=")-1));
}
// Latitude and longitude skip three leading characters and elevation skips two, each keeping up to
// fifteen.
_lat = mostCurrent._filestrings._mid(ba,_lat,(int) (4),(int) (15));
_lon = mostCurrent._filestrings._mid(ba,_lon,(int) (4),(int) (15));
_e = mostCurrent._filestrings._mid(ba,_e,(int) (3),(int) (15));
// When the status is zero, the values are stored as plain numbers with no angle conversion.
if (mostCurrent._deviceregistry._status ==0) { 
mostCurrent._deviceregistry._labeltext = mostCurrent._filestrings._tonumber(ba,_e);
mostCurrent._deviceregistry._latvalue = mostCurrent._filestrings._tonumber(ba,_lat);
mostCurrent._deviceregistry._lonvalue = mostCurrent._filestrings._tonumber(ba,_lon);
 }else {
// Values come as degrees.MMSS and are converted to gon
_rlat = new List();
_rlat = mostCurrent._filestrings._split(ba,_lat,".");
_dlat = (int) (BA.ObjectToNumber(_rlat.Get((int) (0))));
// Minutes are the first two characters after the point and seconds the next two, so a fraction
// shorter than four digits fails to parse here.
_mlat = (int)(Double.parseDouble(mostCurrent._filestrings._substr(ba,BA.ObjectToString(_rlat.Get((int) (1))),(int) (1),(int) (2))));
_slat = (int)(Double.parseDouble(mostCurrent._filestrings._substr(ba,BA.ObjectToString(_rlat.Get((int) (1))),(int) (3),(int) (2))));
// Degrees, minutes and seconds become decimal degrees, then dividing by 0.9 gives gon. For
// example, 12.3045 gives 12 + 30/60 + 45/3600 = 12.5125 degrees, or about 13.9028 gon.
mostCurrent._deviceregistry._latvalue = ((_dlat/(double)1)+(_mlat/(double)60)+(_slat/(double)3600))/(double)0.9;
_rlon = mostCurrent._filestrings._split(ba,_lon,".");
_dlon = (int) (BA.ObjectToNumber(_rlon.Get((int) (0))));
_mlon = (int)(Double.parseDouble(mostCurrent._filestrings._substr(ba,BA.ObjectToString(_rlon.Get((int) (1))),(int) (1),(int) (2))));
_slon = (int)(Double.parseDouble(mostCurrent._filestrings._substr(ba,BA.ObjectToString(_rlon.Get((int) (1))),(int) (3),(int) (2))));
mostCurrent._deviceregistry._lonvalue = ((_dlon/(double)1)+(_mlon/(double)60)+(_slon/(double)3600))/(double)0.9;
mostCurrent._deviceregistry._labeltext = mostCurrent._filestrings._tonumber(ba,_e);
 }
return "";
}
}
