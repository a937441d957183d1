package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modimpxyz {
private static modimpxyz mostCurrent = new modimpxyz();

public static String  _frmtxt3_yx(BA _ba, clsdialog _dialog) throws Exception{
 List _vcals = null;
_vcals = new List();
 try {
 // Lines of 10 characters or fewer are skipped
while (_txtreader.Ready()) {
_vr = _txtreader.ReadLine();
if (_vr== null) { 
_vr = "";};
// The length test runs before trimming, so leading and trailing spaces count toward the 10
// characters.
if (_vr.length()<=10) { 
if (true) continue;};
_vr = _vr.trim();
 // Tab-separated if the line splits on the default delimiter, else comma, else spaces
String _sep = ",";
if (mostCurrent._s._countfields(_ba,_vr,mostCurrent._s._delimiter)>0) { 
_sep = BA.ObjectToString(Common.Chr((int) (9)));}
else if (mostCurrent._s._countfields(_ba,_vr,",")<=0) { 
// Two passes collapse runs of up to four spaces into one. Five spaces still leave two.
_vr = _vr.replace("  "," ");
_vr = _vr.replace("  "," ");
_sep = " ";};
_vcals = mostCurrent._s._split(_ba,_vr,_sep);
db._regcoord _pg = new db._regcoord();
// The point name is the next sequence number from the map size. With 12 bases stored, the new
// point is named "13".
_pg.Nm /*String*/  = BA.NumberToString(mostCurrent._db._bases.getSize()+1);
// Columns are read as Y, X, Z. A line with fewer than three fields throws and ends the whole
// import.
_pg.Y /*double*/  = mostCurrent._s._todouble(_ba,BA.ObjectToString(_vcals.Get((int) (0))));
_pg.X /*double*/  = mostCurrent._s._todouble(_ba,BA.ObjectToString(_vcals.Get((int) (1))));
_pg.Z /*double*/  = mostCurrent._s._todouble(_ba,BA.ObjectToString(_vcals.Get((int) (2))));
_pg.Cod /*String*/  = "";
_pg.Capa /*String*/  = "";
_pg.Base /*String*/  = "Base?";
_pg.Inst /*double*/  = 0.0;
_pg.Azimut_Lat /*double*/  = 0.0;
_pg.Cenital_Lon /*double*/  = 0.0;
_pg.DistG_Alt /*double*/  = 0.0;
_pg.Jalon /*double*/  = 0.0;
if (mostCurrent._db._bases.ContainsKey(_pg.Nm /*String*/ )==Common.False) { 
mostCurrent._db._bases.Put((Object)(_pg.Nm /*String*/ ),(Object)(_pg));};
 // Progress message every 50 points
if (mostCurrent._db._bases.getSize()/50.0==mostCurrent._s._tointeger(_ba,(Object)(mostCurrent._db._bases.getSize()/50.0))) { 
_dialog.showMessage("Importando "+_pg.Nm /*String*/ +"/"+BA.NumberToString(mostCurrent._db._bases.getSize()));};
 }
;
if (true) return "";
 }
catch (Exception e25) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e25);
// Points added before the failure stay in the bases map.
Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(_ba).getMessage()+Common.CRLF+"Puntos Importados: "+BA.NumberToString(mostCurrent._db._bases.getSize())),BA.ObjectToCharSequence("Error Importando"),_ba);
if (true) return "";
 };
return "";
}
}
