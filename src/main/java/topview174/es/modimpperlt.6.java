package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modimpperlt {
	private static modimpperlt mostCurrent=new modimpperlt();

/**
 * Reads superelevation rows from _reader until it has no more data or an empty line, storing each
 * under its chainage in metres; always returns an empty string.
 */
public static String  _importsuperelevations(anywheresoftware.b4a.BA _ba,topview174.es.clsdialog _progdlg) throws Exception{
String _strimp = "";
double _x = 0;
String _cad = "";
double _izq = 0;
double _der = 0;
db._regperalte _regagregarperalte = null;

while (_reader.Ready()) {
_cad = _reader.ReadLine();
if (_cad== null) { 
_cad = "";};
// An empty line ends the import, so rows after a blank line are never read.
if (mostCurrent.fileStrings.Len(_ba,_cad)<=0) break;
;
// Field separator: tab if present, else comma, else space
_strimp = ",";
if (mostCurrent.fileStrings.Instr(_ba,_cad,BA.ObjectToString(Common.Chr((int) (9))))>0) { 
_strimp = BA.ObjectToString(Common.Chr((int) (9)));
 }else 
{ if (mostCurrent.fileStrings.Instr(_ba,_cad,",")>0) { 
_strimp = ",";
 }else {
_strimp = " ";
 }}
;
// Only lines with a station written as km+m are imported
if (mostCurrent.fileStrings.Instr(_ba,_cad,"+")>0) { 
// Strips repeated separators from the line before parsing; the loop runs while the first character
// is the separator.
while (mostCurrent.fileStrings.First(_ba,_cad,(long) (1)).equals(_strimp)) {
if (mostCurrent.fileStrings.First(_ba,_cad,(long) (1)).equals(_strimp)) { 
_cad = mostCurrent.fileStrings.Left(_ba,_cad,(int) (mostCurrent.fileStrings.Len(_ba,_cad)-1));};
 }
;
// The part before "+" is kilometres, so "2+350" gives 2 * 1000 + 350 = 2350.
_x = mostCurrent.fileStrings.ToDouble(_ba,mostCurrent.fileStrings.Mid(_ba,_cad,(int) (1),(int) (mostCurrent.fileStrings.Instr(_ba,_cad,"+")-1)))*1000.0;
// Keeps the text after "+" so the metre part can be cut at the next separator.
_cad = mostCurrent.fileStrings.Left(_ba,_cad,(int) (mostCurrent.fileStrings.Len(_ba,_cad)-mostCurrent.fileStrings.Instr(_ba,_cad,"+")));
_x = _x+mostCurrent.fileStrings.ToDouble(_ba,mostCurrent.fileStrings.Mid(_ba,_cad,(int) (1),(int) (mostCurrent.fileStrings.Instr(_ba,_cad,_strimp)-1)));
_cad = mostCurrent.fileStrings.Left(_ba,_cad,(int) (mostCurrent.fileStrings.Len(_ba,_cad)-mostCurrent.fileStrings.Instr(_ba,_cad,_strimp)));
while (mostCurrent.fileStrings.First(_ba,_cad,(long) (1)).equals(_strimp)) {
if (mostCurrent.fileStrings.First(_ba,_cad,(long) (1)).equals(_strimp)) { 
_cad = mostCurrent.fileStrings.Left(_ba,_cad,(int) (mostCurrent.fileStrings.Len(_ba,_cad)-1));};
 }
;
_izq = mostCurrent.fileStrings.ToDouble(_ba,mostCurrent.fileStrings.Mid(_ba,_cad,(int) (1),(int) (mostCurrent.fileStrings.Instr(_ba,_cad,"")-1)));
_cad = mostCurrent.fileStrings.Left(_ba,_cad,(int) (mostCurrent.fileStrings.Len(_ba,_cad)-mostCurrent.fileStrings.Instr(_ba,_cad,_strimp)));
while (mostCurrent.fileStrings.First(_ba,_cad,(long) (1)).equals(_strimp)) {
if (mostCurrent.fileStrings.First(_ba,_cad,(long) (1)).equals(_strimp)) { 
_cad = mostCurrent.fileStrings.Left(_ba,_cad,(int) (mostCurrent.fileStrings.Len(_ba,_cad)-1));};
 }
;
// Skips one more field; the value that follows is read as the right superelevation.
_cad = mostCurrent.fileStrings.Left(_ba,_cad,(int) (mostCurrent.fileStrings.Len(_ba,_cad)-mostCurrent.fileStrings.Instr(_ba,_cad,_strimp)));
while (mostCurrent.fileStrings.First(_ba,_cad,(long) (1)).equals(_strimp)) {
if (mostCurrent.fileStrings.First(_ba,_cad,(long) (1)).equals(_strimp)) { 
_cad = mostCurrent.fileStrings.Left(_ba,_cad,(int) (mostCurrent.fileStrings.Len(_ba,_cad)-1));};
 }
;
// If no separator remains, the rest of the line is the last field and is parsed whole.
if (mostCurrent.fileStrings.Instr(_ba,_cad,_strimp)>0) { 
_der = mostCurrent.fileStrings.ToDouble(_ba,mostCurrent.fileStrings.Mid(_ba,_cad,(int) (1),(int) (mostCurrent.fileStrings.Instr(_ba,_cad,"")-1)));
 }else {
_der = mostCurrent.fileStrings.ToDouble(_ba,_cad);
 };
_progdlg.ShowStatus("Importando "+mostCurrent.fileStrings.FormatNumber(_ba,_x,(int) (3),(int) (15)));
_regagregarperalte = new db._regperalte();
// The same chainage is used for both sides, and it is also the map key, so a repeated station
// replaces the earlier row.
_regagregarperalte.Pk_Izq = _x;
_regagregarperalte.Perlt_Izq = _izq;
_regagregarperalte.Pk_Der = _x;
_regagregarperalte.Perlt_Der = _der;
mostCurrent._db.superelevations.Put((Object)(_regagregarperalte.Pk_Izq),(Object)(_regagregarperalte));
 };
 }
;
return "";
}
}
