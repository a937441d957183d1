/*
 * Static text, number, date and file-path helpers that take the caller's BA. Positions are 1-based
 * in _instr, _mid and _splitgetword but 0-based in _at, and many helpers are assembled from _at,
 * _left, _right, _len and _mid. The conversions _cbyte, _cdbl, _cflt, _cint and _clng map null and
 * empty input to zero; all but _cbyte also catch conversion failures, record them with
 * setLastException and return zero. The constant fields start empty or zero and are set only when
 * _process_globals runs.
 */
package topview.dxf.es;

import anywheresoftware.b4a.BA;

public class rtns {
private static rtns mostCurrent = new rtns();
/**
 * _vbcr, _vblf, _vbcrlf and _vbtab stay empty, and _vbyes and _vbno stay 0, until _process_globals
 * runs.
 */
public static String _vbcr = "";
public static String _vblf = "";
public static String _vbcrlf = "";
public static String _vbtab = "";
public static int _vbyes = 0;
public static int _vbno = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * A code module has no instance to hand out, so this always throws.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static String  _asciicodes(BA ba) throws Exception{
String _t = "";
int _i = 0;
_t = "";
{
final int step3 = 1;
final int limit4 = (int) (255);
_i = 1 ;
// Builds one "n: character" line for each code from 1 to 255 and shows all of them in a single
// message box.
for (;_i <= limit4 ;_i = _i + step3 ) {
_t = _t+BA.NumberToString(_i)+": "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_i))+"\n";
 }
};
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_t),BA.ObjectToCharSequence("Ascii Codes"),ba);
return "";
}
public static int  _at(BA ba,String _expression,String _search) throws Exception{
// Returns the 0-based position from indexOf, or -1 when absent; _instr reports the same match
// 1-based.
if (true) return _expression.indexOf(_search);
return 0;
}
public static boolean  _cbool(BA ba,Object _s) throws Exception{
if (true) return BA.ObjectToBoolean(_s);
return false;
}
public static byte  _cbyte(BA ba,Object _s) throws Exception{
// Both null and "" give 0. A number is cut to int and then to byte, so 300 becomes 44. With no try
// block here, a failed conversion reaches the caller.
if (_s== null) { 
if (true) return (byte) (0);};
if ((_s).equals("")) { 
if (true) return (byte) (0);};
return (byte) (int) (BA.ObjectToNumber(_s));
}
public static double  _cdbl(BA ba,String _s) throws Exception{
double _v = 0;
String _trimmed = "";
if (_s== null) { 
if (true) return 0;};
try { 
if ((_s).equals("")) { 
if (true) return 0;};
_v = 0;
// Surrounding whitespace is removed before parsing, so " 3.5 " gives 3.5; a lone "0" returns
// early.
_trimmed = _s.trim();
if ((_trimmed).equals("0")) { 
if (true) return _v;};
try { 
// If this throws, for example on "3,5 m", the untrimmed text goes to _cdbl_new, which keeps "35"
// and returns 35.0.
_v = Double.parseDouble(_trimmed);
 } 
       catch (Exception e12) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e12);
// fall back to parsing only the numeric characters of the original text
if (true) return _cdbl_new(ba,_s);
 };
if (true) return (double)(_v+1-1);
 } 
       catch (Exception e15) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e15);
 };
// Any other failure inside the outer try is recorded and yields 0.
if (true) return 0;
return 0;
}
public static double  _cdbl_new(BA ba,String _s) throws Exception{
String _vs = "";
int _i = 0;
if (_s== null) { 
if (true) return 0;};
if ((_s).equals("0")) { 
if (true) return 0;};
_vs = "";
_i = 0;
// keep only digits, minus signs and decimal points
{
final int step3 = 1;
final int limit4 = _s.length();
_i = 1 ;
// Walks the text 1-based with _mid: "x-3.5y" keeps "-3.5", while "12,5 m" keeps "125" because the
// comma is dropped.
for (;_i <= limit4 ;_i = _i + step3 ) {
if (anywheresoftware.b4a.keywords.Common.IsNumber(_mid(ba,_s,_i,(int) (1)))) { 
_vs = _vs+_mid(ba,_s,_i,(int) (1));
 }else 
{ if (_mid(ba,_s,_i,(int) (1)).equals("-")) { 
_vs = _vs+"-";
 }else 
{ if (_mid(ba,_s,_i,(int) (1)).equals(".")) { 
_vs = _vs+".";
 }}}
;
 }
};
// Text that ends up empty or malformed, such as "" from "abc" or "1-2", fails to parse; the
// exception is recorded and 0 is returned.
try { 
if (true) return (double)(Double.parseDouble(_vs)+1-1);
 } 
       catch (Exception e16) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e16);
 };
if (true) return 0;
return 0;
}
public static float  _cflt(BA ba,Object _s) throws Exception{
if (_s== null) { 
if (true) return (float) (0);};
try { 
if ((_s).equals("")) { 
if (true) return (float) (0);};
// drop trailing characters until the text ends in a number
while (!anywheresoftware.b4a.keywords.Common.IsNumber(_right(ba,BA.ObjectToString(_s),(long) (1))) && _len(ba,BA.ObjectToString(_s))>0) {
_s = _left(ba,BA.ObjectToString(_s),(long) (_len(ba,BA.ObjectToString(_s))-1));
 }
;
// Only the last character is tested, so "12.5kg" is cut to "12.5" and converted. By contrast "1x2"
// stops at once, fails in ObjectToNumber and ends as 0 through the catch.
if (_len(ba,BA.ObjectToString(_s))>0) { 
if (true) return (float) (BA.ObjectToNumber(_s)+0.0);
 }else {
if (true) return (float) (0.0);
 };
 } 
       catch (Exception e11) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e11);
 };
if (true) return (float) (0.0);
return (float) 0;
}
public static int  _cint(BA ba,Object _s) throws Exception{
if (_s== null) { 
if (true) return 0;};
try { 
if ((_s).equals("")) { 
if (true) return 0;};
// Floor rounds down, not toward zero: 2.9 gives 2 and -2.5 gives -3. A failed conversion is
// recorded and gives 0.
if (true) return (int) (anywheresoftware.b4a.keywords.Common.Floor(BA.ObjectToNumber(_s)));
 } 
       catch (Exception e6) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e6);
 };
if (true) return 0;
return 0;
}
public static long  _clng(BA ba,Object _s) throws Exception{
if (_s== null) { 
if (true) return (long) (0);};
try { 
if ((_s).equals("")) { 
if (true) return (long) (0);};
if (true) return (long) (anywheresoftware.b4a.keywords.Common.Floor(BA.ObjectToNumber(_s)));
 } 
       catch (Exception e6) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e6);
 };
if (true) return (long) (0);
return 0L;
}
public static String  _cstr(BA ba,Object _s) throws Exception{
if (_s== null) { 
if (true) return "";};
if (true) return ""+BA.ObjectToString(_s)+"";
return "";
}
public static String  _date(BA ba) throws Exception{
if (true) return anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
return "";
}
public static String  _datenew(BA ba,String _sdate,int _days) throws Exception{
long _calc = 0L;
_calc = 0L;
// _sdate must be readable by DateParse under the current date format, and a failure is not caught
// here. DateTime.Add then moves the date by _days days, backwards when _days is negative.
_calc = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_sdate);
_calc = anywheresoftware.b4a.keywords.Common.DateTime.Add(_calc,(int) (0),(int) (0),_days);
if (true) return anywheresoftware.b4a.keywords.Common.DateTime.Date(_calc);
return "";
}
public static int  _datenod(BA ba,String _date1,String _date2) throws Exception{
double _calc = 0;
_calc = 0;
_calc = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_date1)-anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_date2);
// Whole days between the dates, rounded to the nearest day; positive when date1 is later.
if (true) return (int) Math.round(_calc/(double)anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
return 0;
}
public static String  _delete(BA ba,String _path) throws Exception{
String _ruta = "";
String _name = "";
_ruta = "";
_name = "";
// The path is split into folder and file name, for example "/sdcard/a/b.dxf" into "/sdcard/a" and
// "b.dxf", because File.Delete takes them separately.
_ruta = _extraer_ruta_fichero(ba,_path);
_name = _extraer_nombre_fichero(ba,_path,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.File.Delete(_ruta,_name);
return "";
}
public static boolean  _empty(BA ba,String _texto) throws Exception{
// Text made only of spaces, tabs or other control characters counts as empty, since trim removes
// every character up to ' '. A null argument throws from trim.
if (_texto.trim().length()<1) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
public static boolean  _espar(BA ba,double _n) throws Exception{
double _calc = 0;
_calc = 0;
_calc = _n/(double)2;
// _n is even when half of it has no fraction: 8 gives 4 against 4 and True; 7 gives 3.5 against
// Floor 3 and False; -3 gives -1.5 against -2 and False.
if (_calc==_cint(ba,(Object)(_calc))) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
public static boolean  _estadentro(BA ba,double _x1,double _y1,double _x2,double _y2,double _px,double _py) throws Exception{
// order the corners so that x1/y1 hold the larger values
if (!(_x1>_x2)) { 
double _calc = _x1;
_x1 = _x2;
_x2 = _calc;
 };
if (!(_y1>_y2)) { 
double _calc = _y1;
_y1 = _y2;
_y2 = _calc;
 };
if (_px>_x1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
if (_px<_x2) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
if (_py>_y1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
if (_py<_y2) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
// Edges count as inside: with corners (0,0) and (10,5), the point (10,5) returns True.
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
public static boolean  _exist(BA ba,String _path) throws Exception{
String _ruta = "";
String _name = "";
_ruta = "";
_name = "";
try { 
// Returns True only when the file is found. A missing file falls through to the final false, and
// an exception is recorded and also returns False.
_ruta = _extraer_ruta_fichero(ba,_path);
_name = _extraer_nombre_fichero(ba,_path,anywheresoftware.b4a.keywords.Common.True);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_ruta,_name)) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
 } 
       catch (Exception e9) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e9);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
public static String  _extraer_nombre_fichero(BA ba,String _path,boolean _con_extension) throws Exception{
anywheresoftware.b4a.objects.collections.List _ruta = null;
String _ret = "";
_ruta = new anywheresoftware.b4a.objects.collections.List();
_ruta = _split(ba,_path,"/");
if (_con_extension) { 
// With the extension kept, the result is the last piece of the split path, for example "b.dxf".
if (true) return BA.ObjectToString(_ruta.Get((int) (_ruta.getSize()-1)));
 }else {
_ret = BA.ObjectToString(_ruta.Get((int) (_ruta.getSize()-1)));
// instr is 1-based, so subtracting one keeps the text before the first dot, for example "plan.dxf"
// gives "plan"; with no dot the name is kept whole.
_ret = _left(ba,_ret,(long) (_instr(ba,_ret,".")>0 ? _instr(ba,_ret,".")-1 : _ret.length()));
if (true) return _ret;
 };
return "";
}
public static String  _extraer_ruta_fichero(BA ba,String _path) throws Exception{
anywheresoftware.b4a.objects.collections.List _ruta = null;
String _pathc = "";
int _i = 0;
_ruta = new anywheresoftware.b4a.objects.collections.List();
_ruta = _split(ba,_path,"/");
// With a leading slash the first piece is "", so "/sdcard/a/b.dxf" builds "/", then "/sdcard/" and
// "/sdcard/a/" through the loop over the middle pieces. The trailing slash is then cut, leaving
// "/sdcard/a". A path with no slash comes back whole.
_pathc = BA.ObjectToString(_ruta.Get((int) (0)))+"/";
_i = 0;
{
final int step4 = 1;
final int limit5 = (int) (_ruta.getSize()-2);
_i = 1 ;
for (;_i <= limit5 ;_i = _i + step4 ) {
_pathc = _pathc+BA.ObjectToString(_ruta.Get(_i))+"/";
 }
};
if (true) return _left(ba,_pathc,(long) (_pathc.length()-1));
return "";
}
public static String  _fix(BA ba,Object _v,int _d,int _c) throws Exception{
String _cm = "";
_cm = "";
// Formats with at least one integer digit, exactly _d decimals and no grouping.
_cm = anywheresoftware.b4a.keywords.Common.NumberFormat2(BA.ObjectToNumber(_v),(int) (1),_d,_d,anywheresoftware.b4a.keywords.Common.False);
// a negative width pads the text on the left with spaces
if (_c<0) { 
// Example: 3.14159 with _d 2 and _c -8 gives "3.14", which is 4 characters, so 4 spaces are
// prepended. Wider text, and any positive _c, leave the result unchanged.
if (anywheresoftware.b4a.keywords.Common.Abs((double)(_c))>_cm.length()) { 
_cm = _space(ba,(int) (anywheresoftware.b4a.keywords.Common.Abs((double)(_c))-_cm.length()))+_cm;
 };
 };
if (true) return _cm;
return "";
}
public static int  _h(BA ba,String _hex) throws Exception{
// Reads base-16 text, so "FF" gives 255; _hex turns 255 back into "FF".
if (true) return anywheresoftware.b4a.keywords.Common.Bit.ParseInt(_hex,(int) (16));
return 0;
}
public static String  _hex(BA ba,int _v) throws Exception{
if (true) return anywheresoftware.b4a.keywords.Common.Bit.ToHexString(_v).toUpperCase();
return "";
}
public static int  _instr(BA ba,String _strbase,String _str) throws Exception{
int _index = 0;
_index = 0;
_index = _strbase.indexOf(_str);
// A miss returns -1, not 0, so callers test for > 0; for example "." in "plan.dxf" gives 5.
if (_index==-1) { 
if (true) return _index;};
if (true) return (int) (_index+1);
return 0;
}
public static boolean  _isempty(BA ba,String _texto) throws Exception{
// Applies the same test as _empty.
if (_texto.trim().length()<1) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
public static String  _join(BA ba,anywheresoftware.b4a.objects.collections.List _list,String _delimiter) throws Exception{
String _out = "";
int _i = 0;
// Element 0 is read before any size check, so the list needs at least one item. Each later item is
// preceded by _delimiter, so [a,b,c] with "," gives "a,b,c".
_out = BA.ObjectToString(_list.Get((int) (0)));
if (_list.getSize()>1) { 
_i = 0;
{
final int step4 = 1;
final int limit5 = (int) (_list.getSize()-1);
_i = 1 ;
for (;_i <= limit5 ;_i = _i + step4 ) {
_out = _out+_delimiter+BA.ObjectToString(_list.Get(_i));
 }
};
 };
if (true) return _out;
return "";
}
public static String  _lcase(BA ba,String _expression) throws Exception{
if (true) return _expression.toLowerCase();
return "";
}
public static String  _left(BA ba,String _strbase,long _nchar) throws Exception{
long _ls = 0L;
try { 
_ls = 0L;
// The count is taken as its absolute value and clamped to the length: _left("abc",-2) is "ab" and
// _left("abc",10) is "abc". A null base is caught and gives "".
_nchar = (long) (anywheresoftware.b4a.keywords.Common.Abs(_nchar));
if (_nchar>_strbase.length()) { 
_ls = (long) (_strbase.length());}
else {
_ls = _nchar;};
if (true) return _strbase.substring((int) (0),(int) (_ls));
 } 
       catch (Exception e8) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e8);
 };
if (true) return "";
return "";
}
public static long  _len(BA ba,String _expression) throws Exception{
if (true) return (long) (_expression.length());
return 0L;
}
public static String  _lower(BA ba,String _expression) throws Exception{
if (true) return _expression.toLowerCase();
return "";
}
public static String  _ltrim(BA ba,String _text) throws Exception{
// Removes plain spaces only; empty text stops the loop because _left then returns "".
while ((_left(ba,_text,(long) (1))).equals(" ")) {
_text = _right(ba,_text,(long) (_len(ba,_text)-1));
 }
;
return _text;
}
public static String  _mb(BA ba,String _v) throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_v),BA.ObjectToCharSequence(""),ba);
return "";
}
public static String  _mid(BA ba,String _strbase,int _start,int _length) throws Exception{
int _lb = 0;
int _ll = 0;
int _ls = 0;
try { 
_lb = 0;
_ll = 0;
_ls = 0;
_start = anywheresoftware.b4a.keywords.Common.Abs(_start);
_length = anywheresoftware.b4a.keywords.Common.Abs(_length);
_lb = (int) (_len(ba,_strbase));
if (_lb==0) { 
if (true) return "";};
// _start is 1-based and _ll is what remains from it, so _mid("abcdef",3,10) clamps 10 to 4 and
// returns "cdef". A start of 0, or more than one past the end, makes substring throw, which is
// caught and gives "".
_ll = (int) (_lb-_start+1);
if (_length>_ll) { 
_ls = _ll;}
else {
_ls = _length;};
if (true) return _strbase.substring((int) (_start-1),(int) (_start+_ls-1));
 } 
       catch (Exception e12) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e12);
 };
if (true) return "";
return "";
}
public static String  _miif(BA ba,String _condicion,String _vtrue,String _vfalse) throws Exception{
// Matches only the exact text BA.ObjectToString gives for True, which is how _splitgetword builds
// its condition; anything else selects _vfalse.
if ((_condicion).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True))) { 
if (true) return _vtrue;
 }else {
if (true) return _vfalse;
 };
return "";
}
public static double  _mytimer(BA ba) throws Exception{
int _year = 0;
double _yearstart = 0;
double _now = 0;
_year = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// The year start is rebuilt as "01/01/<year>" text, so this relies on DateParse accepting that
// text under the current date format.
_yearstart = anywheresoftware.b4a.keywords.Common.DateTime.DateParse("01/01/"+BA.NumberToString(_year));
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// seconds elapsed since the start of the current year
if (true) return (_now-_yearstart)/1000.0;
return 0;
}
public static String  _process_globals() throws Exception{
_vbcr = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_vblf = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_vbcrlf = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_vbtab = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_vbyes = 6;
_vbno = 7;
return "";
}
public static String  _proper(BA ba,String _expression) throws Exception{
String _pair = "";
String _buff = "";
int _i = 0;
_buff = "";
// Trailing spaces must go first. A final space would make _pair a lone " ", which is replaced by
// char 160 plus " " and leaves a space for the loop to find forever.
while ((_right(ba,_expression,(long) (1))).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(32)))) {
_expression = _left(ba,_expression,(long) (_len(ba,_expression)-1));
 }
;
_i = 0;
// each space and the letter after it become a non-breaking space and the upper-cased letter
while (_at(ba,_expression,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(32)))>-1) {
// Since _at is 0-based, adding 1 gives the 1-based _mid position of the space, and _pair is that
// space plus the next character. Char 160 marks finished spaces so the loop can end, and the later
// loop turns them back into spaces; "hello big world  " ends as "Hello Big World".
_i = (int) (_at(ba,_expression,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(32)))+1);
_pair = _mid(ba,_expression,_i,(int) (2));
_buff = _upper(ba,_right(ba,_pair,(long) (1)));
_expression = _stuff(ba,_expression,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(160))+_buff,_pair);
 }
;
_expression = _upper(ba,_left(ba,_expression,(long) (1)))+_right(ba,_expression,(long) (_len(ba,_expression)-1));
while (_at(ba,_expression,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(160)))>-1) {
_expression = _stuff(ba,_expression,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(32)),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(160)));
 }
;
if (true) return _expression;
return "";
}
public static String  _right(BA ba,String _strbase,long _nchar) throws Exception{
long _ls = 0L;
try { 
_ls = 0L;
_nchar = (long) (anywheresoftware.b4a.keywords.Common.Abs(_nchar));
if (_nchar>_strbase.length()) { 
_ls = (long) (_strbase.length());}
else {
_ls = _nchar;};
// Uses the same absolute value and clamping as _left, so _right("abcdef",2) is "ef".
if (true) return _strbase.substring((int) (_strbase.length()-_ls));
 } 
       catch (Exception e8) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e8);
 };
if (true) return "";
return "";
}
public static String  _rndchrgen(BA ba,int _nchars,int _mode) throws Exception{
String _str = "";
int _c = 0;
int _down = 0;
int _up = 0;
_str = "";
_c = 0;
_down = (int) (65);
_up = (int) (122);
// mode 0: mixed case, 1: upper case, any other value: lower case
switch (_mode) {
case 0: {
 break; }
case 1: {
_up = (int) (90);
 break; }
default: {
_down = (int) (97);
 break; }
}
;
// Draws until _nchars characters exist. A draw in 91..96 adds nothing and is retried, and an
// _nchars of 0 or less returns "".
while (_len(ba,_str)<_nchars) {
_c = anywheresoftware.b4a.keywords.Common.Rnd(_down,_up);
// skip the symbols between 'Z' and 'a'
if (_c>=91 && _c<=96) { 
 if (true) continue;};
_str = _str+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_c));
 }
;
if (true) return _str;
return "";
}
public static String  _rtrim(BA ba,String _text) throws Exception{
while ((_right(ba,_text,(long) (1))).equals(" ")) {
_text = _left(ba,_text,(long) (_len(ba,_text)-1));
 }
;
return _text;
}
public static boolean  _searchdate(BA ba,String _inicial,String _consulta,int _periodo) throws Exception{
String _date2 = "";
_date2 = "";
if (_validdate(ba,(Object)(_inicial)) && _validdate(ba,(Object)(_consulta))) { 
// month and day of the queried date in the year of the initial date
_date2 = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_consulta)))+"/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_consulta)))+"/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_inicial)));
// True when the rebuilt date's day of year falls between the initial day and _periodo days after
// it: initial day 100 with _periodo 10 accepts days 100 to 110. Day numbers do not carry on into
// the next year, and an invalid date gives False.
if (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfYear(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_date2))>=anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfYear(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_inicial)) && anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfYear(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_date2))<=anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfYear(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_inicial))+_periodo) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
 };
return false;
}
public static String  _space(BA ba,int _nchar) throws Exception{
String _strbase = "";
_strbase = "";
// An _nchar of 0 or less gives "" because the loop never starts.
while (_len(ba,_strbase)<_nchar) {
_strbase = _strbase+" ";
 }
;
if (true) return _strbase;
return "";
}
public static anywheresoftware.b4a.objects.collections.List  _split(BA ba,String _strbase,String _delimiter) throws Exception{
String _car = "";
String _delimiterload = "";
// path separators are replaced by a character the text does not contain, then split on it
_car = ",";
if (_strbase.indexOf(_car)!=-1) { 
// If the text contains a comma, the first of ";", "_" and ":" that it lacks is used instead. When
// the text holds all of them, _car is empty, so the separators are deleted before the split.
if (_strbase.indexOf(";")==-1) { 
_car = ";";
 }else if (_strbase.indexOf("_")==-1) { 
_car = "_";
 }else if (_strbase.indexOf(":")==-1) { 
_car = ":";
 }else {
_car = "";
 };
 };
_delimiterload = _delimiter;
// A lone backslash is not a valid regular expression, so it is swapped for _car. Any delimiter
// other than "\\" or "/" goes to Regex.Split as a pattern, where "." or "|" keep their regex
// meaning.
if ((_delimiter).equals("\\")) { 
_strbase = _strbase.replace("\\",_car);
_delimiterload = _car;
 }else {
if ((_delimiter).equals("/")) { 
_strbase = _strbase.replace("/",_car);
_delimiterload = _car;
 };
 };
if (true) return anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split(_delimiterload,_strbase));
return null;
}
public static String  _splitgetword(BA ba,String _s,String _delimiter,int _nelement) throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
boolean _inrange = false;
_l = new anywheresoftware.b4a.objects.collections.List();
_l = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split(_delimiter,_s));
// _nelement is 1-based: "a;b;c" with ";" and 2 gives "b", while 4 gives "Invalid Element
// Selected".
_inrange = _nelement-1<=_l.getSize()-1;
if (true) return _miif(ba,BA.ObjectToString(_inrange),_inrange ? BA.ObjectToString(_l.Get((int) (_nelement-1))) : "","Invalid Element Selected");
return "";
}
public static String  _stuff(BA ba,String _strbase,String _strnew,String _char2rpl) throws Exception{
// Replaces the first occurrence of _char2rpl, so _stuff("a-b-c","+","-") gives "a" + "+" + "b-c".
// _proper calls it only once the target is known to be present.
if (true) return _left(ba,_strbase,(long) (_at(ba,_strbase,_char2rpl)))+_strnew+_right(ba,_strbase,(long) (_len(ba,_strbase)-_at(ba,_strbase,_char2rpl)-_len(ba,_char2rpl)));
return "";
}
public static String  _trim(BA ba,String _expression) throws Exception{
if (true) return _expression.trim();
return "";
}
public static String  _ucase(BA ba,String _expression) throws Exception{
if (true) return _expression.toUpperCase();
return "";
}
public static String  _upper(BA ba,String _s) throws Exception{
if (true) return _s.toUpperCase();
return "";
}
public static double  _val(BA ba,String _s) throws Exception{
// As in _cflt, only the last character is tested, so "42 mm" becomes "42" and then 42.0. The parse
// here is not caught, so text like "1x2" throws to the caller.
while (!anywheresoftware.b4a.keywords.Common.IsNumber(_right(ba,_s,(long) (1))) && _s.length()>0) {
_s = _left(ba,_s,(long) (_s.length()-1));
 }
;
if (_s.length()>0) { 
if (true) return (double)(Double.parseDouble(_s)+0.0);}
else {
if (true) return 0.0;};
return 0;
}
public static boolean  _validdate(BA ba,Object _date) throws Exception{
try { 
// Returns true exactly when DateParse accepts the text under the current date format.
anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.ObjectToString(_date));
 } 
       catch (Exception e3) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e3);
if (true) return false;
 };
return true;
}
public static String  _globals(BA ba) throws Exception{
return "";
}
}
