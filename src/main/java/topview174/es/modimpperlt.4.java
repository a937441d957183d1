package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modimpperlt {
	private static modimpperlt mostCurrent = new modimpperlt();

// Reads superelevation lines (tab, comma or space separated) from the reader and stores them in the database map.
public static String  _importsuperelevations(anywheresoftware.b4a.BA _ba,topview174.es.clsdialog _dlg) throws Exception{
List _lstitems = null;
int _separator = 0;
double _pk_izq = 0;
double _pk_der = 0;
double _perlt_izq = 0;
double _perlt_der = 0;
String _line = "";
String _caracter = "";
db._regperalte _rsup = null;
_lstitems = new List();
_separator = 0;
_pk_izq = 0;
_pk_der = 0;
_perlt_izq = 0;
_perlt_der = 0;
while (modimpperlt._reader.Ready()) {
_line = modimpperlt._reader.ReadLine();
if (_line== null) { 
_line = "";};
_separator = mostCurrent._textutils._countitems(_ba,_line);
// An empty line ends the whole import rather than being skipped, so any rows after a blank line
// are never read.
if (_separator<=0) { 
if (true) break;};
_caracter = ",";
_separator = mostCurrent._textutils._indexofseparator(_ba,_line,BA.ObjectToString(Common.Chr((int) (9))));
// A separator at position 0 is not counted as found.
if (_separator>0) { 
_caracter = BA.ObjectToString(Common.Chr((int) (9)));
 }else {
_separator = mostCurrent._textutils._indexofseparator(_ba,_line,",");
if (_separator<=0) { 
// no tab or comma: collapse double spaces and split on spaces
_line = _line.trim().replace("  "," ").replace("  "," ");
_caracter = " ";
 }}
;
_lstitems = mostCurrent._textutils._splititems(_ba,_line,_caracter);
// A line that splits into neither 2 nor 3 items keeps the previous line's values, and those are
// stored again.
if (_lstitems.getSize()==2) { 
// a "B" marker means both sides share the same (negated) superelevation
if (mostCurrent._textutils._indexofseparator(_ba,_line,"B")>0) { 
_line = _line.replace("B","");
_lstitems = mostCurrent._textutils._splititems(_ba,_line,_caracter);
_pk_izq = BA.ObjectToNumber(_lstitems.Get((int) (0)));
_perlt_izq = -1*BA.ObjectToNumber(_lstitems.Get((int) (1)));
_perlt_der = _perlt_izq;
_pk_der = _pk_izq;
 }else {
_pk_izq = BA.ObjectToNumber(_lstitems.Get((int) (0)));
_perlt_izq = BA.ObjectToNumber(_lstitems.Get((int) (1)));
// For example, "100,2" gives a left value of 2 and a right value of -2.
_perlt_der = -1*_perlt_izq;
_pk_der = _pk_izq;
 }
;
 }else if(_lstitems.getSize()==3) { 
_pk_izq = BA.ObjectToNumber(_lstitems.Get((int) (0)));
_perlt_izq = BA.ObjectToNumber(_lstitems.Get((int) (1)));
_perlt_der = -1*BA.ObjectToNumber(_lstitems.Get((int) (2)));
_pk_der = _pk_izq;
 };
_dlg._showprogress("Importando "+mostCurrent._textutils._formatnumber(_ba,_pk_izq,(int) (3),(int) (15)));
_rsup = new db._regperalte();
_rsup.Pk_Izq = _pk_izq;
_rsup.Perlt_Izq = _perlt_izq;
_rsup.Pk_Der = _pk_der;
_rsup.Perlt_Der = _perlt_der;
// Rows are keyed by station, so a repeated station replaces the earlier row.
mostCurrent._database._superelevations.Put((Object)(_rsup.Pk_Izq),(Object)(_rsup));
 }; 
return "";
}
}
