package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
private static gpsgeomax mostCurrent = new gpsgeomax();

public static String  _frm_base_btqrycfg_btcom4_checksum(BA _ba,String _t)throws Exception{
List _arr = null;
double _lat = 0;
double _lon = 0;
double _alt = 0;
String _msg = "";
_arr = new List();
// Only input that contains "$PLEI" at least once is parsed; anything else returns "" without
// touching the stored position.
if (mostCurrent._filestrings._count /*int*/ (_ba,_t,"$PLEI")<1) { 
if (true) return "";};
try {
// Turning '*' into ',' lets the single split also separate the trailing checksum, so every field,
// including the last one, can be read by index.
_t = _t.replace("*",",");
_arr = mostCurrent._filestrings._split /*List*/ (_ba,_t,",");
_lat = mostCurrent._filestrings._todouble /*double*/ (_ba,BA.ObjectToString(_arr.Get((int) (5))));
_lat = mostCurrent._coordinateconverter._nmeatodegrees /*double*/ (_ba,_lat);
_lon = mostCurrent._filestrings._todouble /*double*/ (_ba,BA.ObjectToString(_arr.Get((int) (6))));
_lon = mostCurrent._coordinateconverter._nmeatodegrees /*double*/ (_ba,_lon);
_alt = mostCurrent._filestrings._todouble /*double*/ (_ba,BA.ObjectToString(_arr.Get((int) (7))));
// The stored altitude has the configured height offset taken off it, and it is compared and saved
// in that form.
_alt = _alt-mostCurrent._deviceregistry._heightoffset /*double*/ ;
// warn when a stored base position exists and the new one differs from it
if (mostCurrent._deviceregistry._prexisoreceiver /*double*/ !=0 && mostCurrent._deviceregistry._previouslon /*double*/ !=0) { 
if (mostCurrent._deviceregistry._prexisoreceiver /*double*/ !=_lat || mostCurrent._deviceregistry._previouslon /*double*/ !=_lon) { 
_msg = "Las Coordenadas del GPS Base son distintas de las anteriores: "+mostCurrent._filestrings._linebreak /*String*/ ;
_msg = _msg+"--- Anteriores: ---"+mostCurrent._filestrings._linebreak /*String*/ ;
_msg = _msg+"Lat: "+mostCurrent._coordinateconverter._formatcoordinate /*String*/ (_ba,mostCurrent._deviceregistry._prexisoreceiver /*double*/ ,"Lat")+mostCurrent._filestrings._linebreak /*String*/ ;
_msg = _msg+"Lon: "+mostCurrent._coordinateconverter._formatcoordinate /*String*/ (_ba,mostCurrent._deviceregistry._previouslon /*double*/ ,"Lon")+mostCurrent._filestrings._linebreak /*String*/ ;
_msg = _msg+"Alt: "+mostCurrent._filestrings._formatnumber /*String*/ (_ba,mostCurrent._deviceregistry._previousalt /*double*/ ,(int) (3),(int) (15))+mostCurrent._filestrings._linebreak /*String*/ ;
_msg = _msg+"--- Nuevas: ---"+mostCurrent._filestrings._linebreak /*String*/ ;
_msg = _msg+"Lat: "+mostCurrent._coordinateconverter._formatcoordinate /*String*/ (_ba,_lat,"Lat")+mostCurrent._filestrings._linebreak /*String*/ ;
_msg = _msg+"Lon: "+mostCurrent._coordinateconverter._formatcoordinate /*String*/ (_ba,_lon,"Lon")+mostCurrent._filestrings._linebreak /*String*/ ;
_msg = _msg+"Alt: "+mostCurrent._filestrings._formatnumber /*String*/ (_ba,_alt,(int) (3),(int) (15))+mostCurrent._filestrings._linebreak /*String*/ ;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence("Atención:"),_ba);
 };
 };
// The new position is always saved, even when it differs from the old one, so the warning compares
// against the latest reading and not the first.
mostCurrent._deviceregistry._prexisoreceiver /*double*/ = _lat;
mostCurrent._deviceregistry._previouslon /*double*/ = _lon;
mostCurrent._deviceregistry._previousalt /*double*/ = _alt;
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.LogImpl("3158990381",Common.LastException(_ba).getMessage(),0);
}
return "";
}
public static boolean  _frm_base_btqrycfg_bttx_checksum(BA _ba,clsdialog _cd)throws Exception{
// Runs _cfgbas1_zenith_25 only when _validcount is at least 1; otherwise it returns false.
if (mostCurrent._deviceregistry._validcount /*int*/ >=1) { 
if (true) return _cfgbas1_zenith_25(_ba,_cd);
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
}
