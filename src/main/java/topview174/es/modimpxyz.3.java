package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modimpxyz {
static private modimpxyz mostCurrent = new modimpxyz();
public static String  _importpoints(BA ba,clsdialog _cls) throws Exception{
db._regcoord _reg = null;
String _sta = "";
String _stc = "";
double _x = 0;
double _y = 0;
double _z = 0;
double _c = 0;
double _parteentera = 0;
double _porcentaje = 0;
try {
while (_gpssokkiadialog.Ready()) {
_line = _gpssokkiadialog.ReadLine();
// A null read becomes an empty string, which the length test below then skips.
if (_line == null) {
_line = "";
};
// Lines of 10 characters or fewer are ignored.
if (_line.length()>10) { 
if (mostCurrent._filestrings.IndexOf(ba,_line,"STA=")>0) { 
_sta = mostCurrent._filestrings.ReadField(ba,mostCurrent._filestrings.SubString(ba,_line,mostCurrent._filestrings.textLength(ba,_line)-4),(long) (10));
 }else if(mostCurrent._filestrings.IndexOf(ba,_line,"STC=")>0) { 
_stc = mostCurrent._filestrings.ReadField(ba,mostCurrent._filestrings.SubString(ba,_line,mostCurrent._filestrings.textLength(ba,_line)-4),(long) (20));
 }else if(mostCurrent._filestrings.IndexOf(ba,_line,"STX=")>0) { 
_x = mostCurrent._filestrings.parseNumber(ba,mostCurrent._filestrings.SubString(ba,_line,mostCurrent._filestrings.textLength(ba,_line)-4));
 }else if(mostCurrent._filestrings.IndexOf(ba,_line,"STY=")>0) { 
_y = mostCurrent._filestrings.parseNumber(ba,mostCurrent._filestrings.SubString(ba,_line,mostCurrent._filestrings.textLength(ba,_line)-4));
 }else if(mostCurrent._filestrings.IndexOf(ba,_line,"STZ=")>0) { 
_z = mostCurrent._filestrings.parseNumber(ba,mostCurrent._filestrings.SubString(ba,_line,mostCurrent._filestrings.textLength(ba,_line)-4));
 };
// A point is stored only once X, Y and Z are all nonzero and a name is set, so a coordinate of
// exactly 0 counts as not yet read.
if (_x!=0 && _y!=0 && _z!=0 && (_sta).equals("") == false) { 
// An empty code is stored as a single space.
if ((mostCurrent._filestrings.textLength(ba,_stc)==0)) { 
_stc = " ";
 };
_reg = new db._regcoord();
_reg.Nm = _sta;
_reg.X = _x;
_reg.Y = _y;
_reg.Z = _z;
_reg.Cod = _stc;
_reg.Capa = "";
_reg.Base = "Base?";
_reg.Inst = 0;
_reg.Azimut_Lat = 0;
_reg.Cenital_Lon = 0;
_reg.DistG_Alt = 0;
_reg.Jalon = 0;
// On a duplicate name the first point is kept and later ones are dropped.
if (modimpxyz.mostCurrent._database._bases.ContainsKey((Object)(_reg.Nm))==Common.False) { 
modimpxyz.mostCurrent._database._bases.Put((Object)(_reg.Nm),(Object)(_reg));};
// Clearing every field makes the next point need all of its own values, so no stale code carries
// over.
_x = 0;
_y = 0;
_z = 0;
_sta = "";
_stc = "";
_c = modimpxyz.mostCurrent._database._bases.getSize();
_parteentera = _c/(double)50;
// For example, 100 points gives 2.0, equal to its rounding, so progress shows; 101 gives 2.02, so
// it does not.
_porcentaje = modimpxyz.mostCurrent._database._bases.getSize()/(double)50;
// progress is shown only when the point count divided by 50 matches its rounded value
if (_parteentera==mostCurrent._filestrings.roundNumber(ba,Double.valueOf(_porcentaje))) { 
_cls.showProgress("Importando "+_reg.Nm+"/"+BA.NumberToString(modimpxyz.mostCurrent._database._bases.getSize()));};
 };
 };
 };
return "";
 }
catch (Exception e38) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e38);
String _message = Common.LastException(ba).getMessage();
// Points added before the failure stay in the map, and the message reports how many there are.
Common.Msgbox(BA.ObjectToCharSequence(_message+"\nPuntos Importados: "+BA.NumberToString(modimpxyz.mostCurrent._database._bases.getSize())),BA.ObjectToCharSequence("Error Importando"),ba);
return "";
 }
}
}
