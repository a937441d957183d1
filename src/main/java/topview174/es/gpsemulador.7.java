package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Emulated GPS device: reacts to incoming sentences and sets the shared device registry's signal
 * and offset fields, plus the parent's connection flag.
 */
public class gpsemulador {
private static gpsemulador mostCurrent = new gpsemulador();
public static boolean  _onconnected(anywheresoftware.b4a.BA _ba,topview174.es.clsdialog _dialoggps) throws Exception{
_dialoggps._clsprogressbar_show("GPS Emulador Conectado...");
mostCurrent._parent._gpsconnected = Common.True;
return Common.True;
}
public static String  _resetoffset(anywheresoftware.b4a.BA _ba) throws Exception{
mostCurrent._deviceregistry._offset = (double) (0);
return "";
}
public static String  _showunavailable(anywheresoftware.b4a.BA _ba,topview174.es.clsdialog _dialogshow) throws Exception{
_dialogshow._clsprogressbar_show("No Disponible...");
return "";
}
public static String  _parsesentence(anywheresoftware.b4a.BA _ba,String _str) throws Exception{
// Only the first matching tag is handled, so a line holding several tags follows this order of
// checks.
if (mostCurrent._s._instr(_ba,_str,"$PASHR,POS") > 0) { 
_parseposition(_ba,_str);
 }else 
{ if (mostCurrent._s._instr(_ba,_str,"$PASHR,UTM") > 0) { 
 // UTM sentences are ignored
 }else 
{ if (mostCurrent._s._instr(_ba,_str,"$GPGGA") > 0) { 
_parsegpsrecord(_ba,_str);
 }else 
{ if (mostCurrent._s._instr(_ba,_str,"$PASHR,WARN") > 0) { 
_checkgpsstatus(_ba,_str);
 }else 
{ if (mostCurrent._s._instr(_ba,_str,"$GPGSV") > 0) { 
_parsesatellites(_ba,_str);
 }else 
{ if (mostCurrent._s._instr(_ba,_str,"$PASHR,SAT") > 0) { 
_reportsatellites(_ba);
 }else 
{ if (mostCurrent._s._instr(_ba,_str,"$PASHR,NAK") > 0) { 
mostCurrent._deviceregistry._signal = (int) (-1);
 }else {
// Any line matching none of the tags sets the signal to -53, overwriting the -1 left by a NAK.
mostCurrent._deviceregistry._signal = (int) (-53);
 }}}}}}}
;
return "";
}
public static String  _showsensorinfo(anywheresoftware.b4a.BA _ba) throws Exception{
mostCurrent._rutinas._send(_ba,"$PASHQ,RID"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10))),(int) (1));
 // The emulator answers with a fixed identification sentence
String _str = "$PASHR,RID,UZ,30,ZC00,BUE-MFT3JKI-H-,0A13*72";
if (mostCurrent._s._instr(_ba,_str,"$PASHR,RID,") > 0) { 
List _fields = new List();
// Split on commas, index 0 is "$PASHR", so 2, 4 and 5 are the fields after "RID" and "UZ"; here
// they give "30", "BUE-MFT3JKI-H-" and "0A13*72".
_fields = mostCurrent._s._split(_ba,_str,",");
String _model = BA.ObjectToString(_fields.Get((int) (2)));
String _version = BA.ObjectToString(_fields.Get((int) (4)));
String _options = BA.ObjectToString(_fields.Get((int) (5)));
mostCurrent._rutinas._send(_ba,"$PASHQ,SID"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10))),(int) (1));
// The serial shown is the last five characters of the fixed text "SER#: ZE220010627_", "0627_",
// not a reply to the SID query.
Common.Msgbox(BA.ObjectToCharSequence("N\u00baSerie: "+mostCurrent._s._substring(_ba,"SER#: ZE220010627_",(int) (mostCurrent._s._length(_ba,"SER#: ZE220010627_")-5))+"\nModelo: "+_model+"\nVersi\u00f3n: "+_version+"\nOpciones: "+_options),BA.ObjectToCharSequence("Identificaci\u00f3n del Sensor"),_ba);
 };
return "";
}
}
