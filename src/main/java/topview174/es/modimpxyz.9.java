package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modimpxyz {
	private static modimpxyz mostCurrent = new modimpxyz();
    public static String _importpoints(BA ba,
        clsdialog _lgl) throws Exception{
List _listbases = null;
int _a$$ = 0;
db._regcoord _rgc = null;
_listbases = new List();
_a$$ = 0;
try {while (gpsSokkiaDialog.Ready()) {
line = gpsSokkiaDialog.ReadLine();
if (line== null) { 
line = "";};
// Lines of ten characters or fewer are skipped, so blank lines and short headers never reach the
// field parsing.
if (line.length()>10) {
line = line.trim();
// Separator: tab when the line holds the configured delimiter, else comma, else runs of spaces
String _sep_0 = ",";
// The test is greater than zero, so a delimiter at the very start of the line does not select tab.
if (mostCurrent.fileStrings.indexOf(ba,line,mostCurrent.fileStrings.delimiter)>0) { 
_sep_0 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
 }else 
{ if (mostCurrent.fileStrings.indexOf(ba,line,",")>0) { 
 }else {
// Two passes bring runs of up to four spaces down to one; a longer run leaves empty fields.
line = line.replace("  "," ");
line = line.replace("  "," ");
_sep_0 = " ";
 };};
_listbases =mostCurrent.fileStrings.split(ba,line,_sep_0);
_rgc = new db._regcoord();
// At least four fields are required; a shorter line throws here and ends the whole import.
_rgc.Nm /*String*/  = BA.ObjectToString(_listbases.Get((int) (0)));
_rgc.X /*double*/  = mostCurrent.fileStrings.toDouble(ba,BA.ObjectToString(_listbases.Get((int) (1))));
_rgc.Y /*double*/  = mostCurrent.fileStrings.toDouble(ba,BA.ObjectToString(_listbases.Get((int) (2))));
_rgc.Z /*double*/  = mostCurrent.fileStrings.toDouble(ba,BA.ObjectToString(_listbases.Get((int) (3))));
if (_listbases.getSize()>5) {
// The code is the rest of the line from the fifth field on
_a$$ = mostCurrent.fileStrings.indexOf(ba,line,BA.ObjectToString(_listbases.Get((int) (4))));
_rgc.Cod /*String*/  = mostCurrent.fileStrings.substring(ba,line,_a$$,line.length()-_a$$);
 }else if(_listbases.getSize()==5) { 
_rgc.Cod /*String*/  = BA.ObjectToString(_listbases.Get((int) (4)));
 }else {
_rgc.Cod /*String*/  = "";
 };
_rgc.Capa /*String*/  = "";
_rgc.Base /*String*/  = "Base?";
_rgc.Inst /*double*/  = 0.0;
_rgc.Azimut_Lat /*double*/  = 0.0;
_rgc.Cenital_Lon /*double*/  = 0.0;
_rgc.DistG_Alt /*double*/  = 0.0;
_rgc.Jalon /*double*/  = 0.0;
// On a duplicate name the first point read is kept and later ones are dropped.
if (mostCurrent.database._bases.ContainsKey(_rgc.Nm /*String*/ )==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent.database._bases.Put((Object)(_rgc.Nm /*String*/ ),(Object)(_rgc));};
// Report progress every 50 points
if (mostCurrent.database._bases.getSize()/(double)50==mostCurrent.fileStrings.truncate(ba,(Object)(mostCurrent.database._bases.getSize()/(double)50))) {
_lgl.showProgress("Importando "+_rgc.Nm /*String*/ +"/"+BA.NumberToString(mostCurrent.database._bases.getSize()));};
 };
 }
;
 } 
       catch (Exception e50) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e50);
// Points stored before the failing line stay in the bases map, and the message reports how many.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+anywheresoftware.b4a.keywords.Common.CRLF+"Puntos Importados: "+BA.NumberToString(mostCurrent.database._bases.getSize())),BA.ObjectToCharSequence("Error Importando"),ba);
 };
return "";
}
}
