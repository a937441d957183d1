package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modimpxyz {
private static modimpxyz mostCurrent = new modimpxyz();
// Reads the lines waiting in the stream, turns each one into a point record, adds the new ones
// to the bases map and reports progress every 50 points. Errors are shown in a message box.
public static String  _frmtxt4_yx(BA _ba,clsdialog _dialog) throws Exception{
String _delimiter = "";
List _lst;
_lst = new List();
db._regcoord _reg = null;
try {
while (true) {
// The loop ends as soon as the stream has nothing ready, so this returns rather than blocking on a
// read.
if (!_stream.Ready()) { 
return "";
}
_line = _stream.ReadLine();
if (_line == null) { 
_line = "";
}
// shorter lines hold no coordinates
if (_line.length()>10) { 
_line = _line.trim();
_delimiter = ",";
// A match at position 0 does not count, and when the separator appears later in the line, fields
// are split on tab instead of on the separator.
if (mostCurrent._filestrings.indexOf(_ba,_line,mostCurrent._filestrings.separator)>0) { 
_delimiter = BA.ObjectToString(Common.Chr(9));
 }else 
{ if (mostCurrent._filestrings.indexOf(_ba,_line,",")>0) { 
 }else {
// collapse runs of spaces so the line splits on single spaces
_line = _line.replace("  "," ");
// One pass turns four spaces into two, so a second pass is needed; runs longer than four still
// leave doubled spaces.
_line = _line.replace("  "," ");
_delimiter = " ";
 }}
;
_lst = mostCurrent._filestrings.split(_ba,_line,_delimiter);
_reg = new db._regcoord();
_reg.Nm = BA.NumberToString(mostCurrent._database._bases.getSize()+1);
// The first field is Y and the second is X.
_reg.Y = mostCurrent._filestrings.ToDouble(_ba,BA.ObjectToString(_lst.Get(0)));
_reg.X = mostCurrent._filestrings.ToDouble(_ba,BA.ObjectToString(_lst.Get(1)));
_reg.Z = mostCurrent._filestrings.ToDouble(_ba,BA.ObjectToString(_lst.Get(2)));
if (_lst.getSize()>4) { 
// the code is the rest of the line from the fifth field on
int _delta = mostCurrent._filestrings.indexOf(_ba,_line,BA.ObjectToString(_lst.Get(4)));
// Keeps any delimiters inside the code, so a code containing spaces survives intact.
_reg.Cod = mostCurrent._filestrings.substring(_ba,_line,_delta,_line.length()-_delta);
 }else 
{ if (_lst.getSize()==4) { 
_reg.Cod = BA.ObjectToString(_lst.Get(3));
 }else {
_reg.Cod = "";
 }};
_reg.Capa = "";
_reg.Base = "Base?";
_reg.Inst = 0.0;
_reg.Azimut_Lat = 0.0;
_reg.Cenital_Lon = 0.0;
_reg.DistG_Alt = 0.0;
_reg.Jalon = 0.0;
if (!mostCurrent._database._bases.ContainsKey(_reg.Nm)) { 
mostCurrent._database._bases.Put(_reg.Nm,_reg);
 };
if (mostCurrent._database._bases.getSize()/50.0==mostCurrent._filestrings.scale(_ba,Double.valueOf(mostCurrent._database._bases.getSize()/50.0))) { 
_dialog._showprogress("Importando "+_reg.Nm+"/"+BA.NumberToString(mostCurrent._database._bases.getSize()));
 };
 };
 }
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// Import stops at the first failing line, and points already put stay in bases.
String _message = Common.LastException(_ba).getMessage();
Common.Msgbox(BA.ObjectToCharSequence(_message+"\nPuntos Importados: "+BA.NumberToString(mostCurrent._database._bases.getSize())),BA.ObjectToCharSequence("Error Importando"),_ba);
}
return "";
}
}
