package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modimpperlt {

private static modimpperlt mostCurrent = new modimpperlt();

/**
 * Reads superelevation rows from _reader until the first empty line or end of input and stores
 * each in superelevations keyed by the left station, so a repeated station replaces the earlier
 * row.
 */
public static String  _importsuperelevations(BA _ba,clsdialog _dlg) throws Exception{
String _line = "";
String _separ = "";
double _pk = 0;
double _l = 0;
double _ld = 0;
double _perl = 0;
String _linea = "";
db._regperalte _p = null;
_line = "";
_separ = "";
_dlg.SetStatus("");
// Default crossfall is -2 unless a numeric value was chosen in the dialog; the graph range limits
// it to -10..0.
_perl = -2;
_dlg.SetGraphRange(_perl,"Bombeo:",-10,0,(int) (3));
if (_dlg.getSelection()!=0) { 
if (Common.IsNumber(_dlg.values[(int) (1)])) { 
_perl = s._val(_ba,_dlg.values[(int) (1)]);
 };
 };
while (_reader.Ready()) {
_line = _reader.ReadLine();
if (_line== null) { 
_line = "";};
// A blank line ends the import; later lines are never read.
if (s._len(_ba,_line)<=0) { 
if (true) break;};
// separator: tab, else comma, else space
if (s._instr(_ba,_line,BA.ObjectToString(Common.Chr((int) (9))))>0) { 
_separ = BA.ObjectToString(Common.Chr((int) (9)));
 }else if(s._instr(_ba,_line,",")>0) { 
_separ = ",";
 }else {
_separ = " ";
 };
// lines containing "B" carry only the station; both sides take the default crossfall
if (s._instr(_ba,_line,"B")>0) { 
while (s._left(_ba,_line,(long) (1)).equals(" ")) {
if (s._left(_ba,_line,(long) (1)).equals(" ")) { 
_line = s._right(_ba,_line,s._len(_ba,_line)-1);
 };
 };
// Station is the text before the first separator; with no separator instr gives 0, so the slice is
// empty.
_pk = s._val(_ba,s._mid(_ba,_line,(int) (1),s._instr(_ba,_line,_separ)-1));
_ld = _perl;
_l = _ld;
 }else {
while (s._left(_ba,_line,(long) (1)).equals(" ")) {
if (s._left(_ba,_line,(long) (1)).equals(" ")) { 
_line = s._right(_ba,_line,s._len(_ba,_line)-1);
 };
 };
_pk = s._val(_ba,s._mid(_ba,_line,(int) (1),s._instr(_ba,_line,_separ)-1));
_linea = s._right(_ba,_line,s._len(_ba,_line)-s._instr(_ba,_line,_separ));
// Repeated separators, such as runs of spaces, are skipped so aligned columns parse.
while (s._left(_ba,_linea,(long) (1)).equals(_separ)) {
if (s._left(_ba,_linea,(long) (1)).equals(_separ)) { 
_linea = s._right(_ba,_linea,s._len(_ba,_linea)-1);
 };
 };
_l = s._val(_ba,s._mid(_ba,_linea,(int) (1),s._instr(_ba,_linea,_separ)-1));
_linea = s._right(_ba,_linea,s._len(_ba,_linea)-s._instr(_ba,_linea,_separ));
while (s._left(_ba,_linea,(long) (1)).equals(_separ)) {
if (s._left(_ba,_linea,(long) (1)).equals(_separ)) { 
_linea = s._right(_ba,_linea,s._len(_ba,_linea)-1);
 };
 };
// The last field may have no separator after it, so the remainder is taken whole.
if (s._instr(_ba,_linea,_separ)>0) { 
_ld = s._val(_ba,s._mid(_ba,_linea,(int) (1),s._instr(_ba,_linea,_separ)-1));
 }else {
_ld = s._val(_ba,_linea);
 };
 };
_dlg.showMessage("Importando "+s._formatnumber(_ba,_pk,(int) (3),(int) (15)));
_p = new db._regperalte();
_p.Pk_Izq = _pk;
_p.Perlt_Izq = _l;
_p.Pk_Der = _pk;
_p.Perlt_Der = _ld;
mostCurrent._database.superelevations.Put((Object)(_p.Pk_Izq),(Object)(_p));
 }
;
return "";
}
}
