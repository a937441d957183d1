package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import topview.dxf.es.rtns;

public class wktstringtokenizer extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview174.es.wktstringtokenizer");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", wktstringtokenizer.class).invoke(this, new Object[] {null});
        }else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
        public anywheresoftware.b4a.keywords.Common __c = null;
        public int _m_currenttokentype = 0;
        public String _m_reader = "";
        public String _m_currenttoken = "";
        public boolean _m_ignorewhitespace = false;
        public int _m_colnumber = 0;
        public int _m_pos = 0;
        public rgps._ttype _tokentypes = null;
        public rtns _routines = null;
        public main _main = null;
        public rce _licensechecker = null;
        public formtaquimetrico _formtaquimetrico = null;
        public rutinas _rutinas = null;
        public gpstersus _gpstersus = null;
        public camara _camara = null;
        public conv_etrs89 _conv_etrs89 = null;
        public db _database = null;
        public errormessages _errormessages = null;
        public form_temp _form_temp = null;
        public formalzado _formalzado = null;
        public formbases _formbases = null;
        public formbisecinv _formbisecinv = null;
        public formcfggps _formcfggps = null;
        public formcoord _formcoord = null;
        public formdestacado _formdestacado = null;
        public formperaltes _formperaltes = null;
        public formperfiles _formperfiles = null;
        public formplanta _formplanta = null;
        public formpoligonales _formpoligonales = null;
        public formptosscl _formptosscl = null;
        public formrepcajeo _formrepcajeo = null;
        public formrepsecctipo _formrepsecctipo = null;
        public formreptunel _formreptunel = null;
        public formsatelites _formsatelites = null;
        public formscl _formscl = null;
        public formtomalong _formtomalong = null;
        public formtomatransv _formtomatransv = null;
        public foto _foto = null;
        public gpsaltus _gpsaltus = null;
        public gpsashtech _gpsashtech = null;
        public gpschc _gpschc = null;
        public gpsdevecent _gpsdevecent = null;
        public gpsemulador _gpsemulador = null;
        public gpsfoif _gpsfoif = null;
        public gpsgeomax _geomax = null;
        public gpsgeosum _gpsgeosum = null;
        public gpsgintec _gpsgintec = null;
        public gpshitarget _gpshitarget = null;
        public gpsinterno _gpsinterno = null;
        public gpsjavad _gpsjavad = null;
        public gpsleica _gpsleica = null;
        public gpsnmea _gpsnmea = null;
        public gpsnorth _gpsnorth = null;
        public gpsprexiso _gpsprexiso = null;
        public gpssatlab _gpssatlab = null;
        public gpssherpa _gpssherpa = null;
        public gpssinognss _gpssinognss = null;
        public gpssokkia _gpssokkia = null;
        public gpsspectraprecision _gpsspectra = null;
        public gpssouth _gpssouth = null;
        public gpsstonex _gpsstonex = null;
        public gpsthales _gpsthales = null;
        public gpstopcon _gpstopcon = null;
        public gpstrimble _gpstrimble = null;
        public gpsublox _gpsublox = null;
        public gpsunicore _gpsunicore = null;
        public ini _settings = null;
        public mailparser _mailparser = null;
        public moddatum _moddatum = null;
        public modestac _modestac = null;
        public modexplon _modexplon = null;
        public modexpper _modexpper = null;
        public modexpxyz _modexpxyz = null;
        public modimpejes _modimpejes = null;
        public modimpperlt _modimpperlt = null;
        public modimpter _modimpter = null;
        public modimptri _modimptri = null;
        public modimpxyz _modimpxyz = null;
        public modnivelar _modnivelar = null;
        public modtransscl _modtransscl = null;
        public myclaseet _myclaseet = null;
        public myclaseetrob _myclaseetrob = null;
        public myclasegps _myclasegps = null;
        public photologger _photologger = null;
        public rgeo _geo = null;
        public rgps _coordconverter = null;
        public rsql _cfgsqlbdtt = null;
        public s _filestrings = null;
        public sv_enviarcmd _sv_enviarcmd = null;
        public sv_gpsinterno _sv_gpsinterno = null;
        public usbpl2303 _usbpl2303 = null;
        public utils _utils = null;

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
public String  _class_globals() throws Exception{
_m_currenttokentype = (int) (0);
_m_reader = "";
_m_currenttoken = "";
_m_ignorewhitespace = __c.False;
_m_colnumber = (int) (1);
_m_pos = (int) (1);
_tokentypes = new rgps._ttype();
_tokentypes.Word = (int) (0);
_tokentypes.Number = (int) (1);
_tokentypes.Eof = (int) (2);
_tokentypes.Whitespace = (int) (3);
_tokentypes.Symbol = (int) (4);
return "";
}
public int  _get_column() throws Exception{
return _m_colnumber;
}
public int  _get_tokentype(char _ch) throws Exception{
if (__c.IsNumber(BA.ObjectToString(_ch))) { 
if (true) return _tokentypes.Number;};
// A-Z
if (__c.Asc(_ch)>=65 && __c.Asc(_ch)<=90) { 
if (true) return _tokentypes.Word;};
// a-z
if (__c.Asc(_ch)>=97 && __c.Asc(_ch)<=122) { 
if (true) return _tokentypes.Word;};
if (_m_pos>=_m_reader.length()-1) { 
if (true) return _tokentypes.Eof;};
if (_ch==BA.ObjectToChar(" ")) { 
if (true) return _tokentypes.Whitespace;};
if (_ch==BA.ObjectToChar("[") || _ch==BA.ObjectToChar("]")) { 
if (true) return _tokentypes.Symbol;};
if (_ch==BA.ObjectToChar(",") || _ch==BA.ObjectToChar("_")) { 
if (true) return _tokentypes.Symbol;};
if (_ch==BA.ObjectToChar("/") || _ch==BA.ObjectToChar("\\")) { 
if (true) return _tokentypes.Symbol;};
if (_ch==BA.ObjectToChar(".") || _ch==BA.ObjectToChar(";")) { 
if (true) return _tokentypes.Symbol;};
// double quote
if (__c.Asc(_ch)==34) { 
if (true) return _tokentypes.Symbol;};
// any other printable character has no token type
if (__c.Asc(_ch)>=20 && __c.Asc(_ch)<=122) { 
if (true) return (int) (-1);};
return _tokentypes.Symbol;
}
public double  _getnumber() throws Exception{
String _token = "";
_token = _gettoken();
if (_gettokentype()!=_tokentypes.Number ) { 
if (true) return 0;};
return (double)(Double.parseDouble(_token));
}
public String  _gettoken() throws Exception{
return _m_currenttoken;
}
public int  _gettokentype() throws Exception{
return _m_currenttokentype;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _reader,boolean _ignorewhitespace) throws Exception{
innerInitialize(_ba);
_m_reader = _reader;
_m_ignorewhitespace = _ignorewhitespace;
return "";
}
public int  _next_token(boolean _ignore) throws Exception{
return _ignore ? _readtokenskippingwhitespace() : _read_token();
}
public int  _readtokenskippingwhitespace() throws Exception{
int _nextttype = 0;
_nextttype = _read_token();
while (_nextttype==_tokentypes.Whitespace) {
_nextttype = _read_token();
 }
;
return _nextttype;
}
public int  _nexttoken() throws Exception{
return _next_token(_m_ignorewhitespace);
}
public int  _read_token() throws Exception{
int _tokentype = 0;
char[] _currentchar = null;
char _c = '\u0000';
char _ch = '\u0000';
int _nexttype = 0;
int _n = 0;
boolean _underscore = false;
boolean _punto = false;
_tokentype = _tokentypes.Eof;
_currentchar = new char[(int) (1)];
_m_currenttoken = "";
_m_currenttokentype = _tokentypes.Eof;
_n = (int) (_m_reader.length()-_m_pos);
_currentchar[(int) (0)] = BA.ObjectToChar(s._mid(getActivityBA(),_m_reader,_m_pos,(int) (1)));
_m_pos = (int) (_m_pos+1);
// Append characters to the token while the next character keeps the same type
while (_n>0) {
_c = BA.ObjectToChar(s._mid(getActivityBA(),_m_reader,_m_pos,(int) (1)));
_ch = _currentchar[(int) (0)];
_m_currenttokentype = _get_tokentype(_ch);
_nexttype = _get_tokentype(_c);
if (_underscore && _ch==BA.ObjectToChar("_")) { 
_m_currenttokentype = _tokentypes.Word;
 };
if (_underscore && _m_currenttokentype==_tokentypes.Number) { 
_m_currenttokentype = _tokentypes.Word;
 };
if ((_m_currenttokentype==_tokentypes.Word && _c==BA.ObjectToChar("_"))) { 
_nexttype = _tokentypes.Word;
_underscore = __c.True;
 };
if ((_m_currenttokentype==_tokentypes.Word && _nexttype==_tokentypes.Number)) { 
_nexttype = _tokentypes.Word;
_underscore = __c.True;
 };
// a minus sign followed by a digit starts a number
if ((_ch==BA.ObjectToChar("-") && _nexttype==_tokentypes.Number)  && _punto==__c.False) { 
_m_currenttokentype = _tokentypes.Number;
_nexttype = _tokentypes.Number;
 };
if ((_punto && _nexttype==_tokentypes.Number && _ch==BA.ObjectToChar("."))) { 
_m_currenttokentype = _tokentypes.Number;
 };
// the first decimal point stays part of the number
if (_m_currenttokentype==_tokentypes.Number && _c==BA.ObjectToChar(".") && _punto==__c.False) { 
_nexttype = _tokentypes.Number;
_punto = __c.True;
 };
_m_colnumber = (int) (_m_colnumber+1);
_m_currenttoken = _m_currenttoken+BA.ObjectToString(_ch);
if (_m_currenttokentype!=_nexttype || (_m_currenttokentype==_tokentypes.Symbol && _ch!=BA.ObjectToChar("-")) || _m_currenttokentype==_tokentypes.Eof) { 
_n = (int) (0);
 }else {
_currentchar[(int) (0)] = BA.ObjectToChar(s._mid(getActivityBA(),_m_reader,_m_pos,(int) (1)));
_m_pos = (int) (_m_pos+1);
_n = (int) (_n-1);
 };
 }
;
return _m_currenttokentype;
}
public String  _readauthority() throws Exception{
long _lindex = 0L;
String _toret = "";
if ((_gettoken().equals("AUTHORITY")) == false) { 
_expect("AUTHORITY");};
_expect("[");
_toret = _readquoted();
_expect(",");
_lindex = (long) (Double.parseDouble(_readquoted()));
_expect("]");
return _toret+s._separator+BA.NumberToString(_lindex);
}
public String  _readquoted() throws Exception{
String _toret = "";
_expect("\"");
_next_token(__c.False);
_toret = "";
while ((_gettoken().equals("\"")) == false) {
_toret = _toret+_gettoken();
_next_token(__c.False);
 }
;
return _toret;
}
public String  _expect(String _token) throws Exception{
_nexttoken();
// the result of the comparison is not used
_gettoken().equals(_token);
return "";
}
public String  _discard(String _value) throws Exception{
return "";
}
// The names epsg's parsers call: each hands on to the member above that does that step.
// Reads the next token (ReadToken): expect, expectToken, Expect.
public String  expect(String _token) throws Exception{
return _expect(_token);
}
public String  expectToken(String _token) throws Exception{
return _expect(_token);
}
public String  Expect(String _token) throws Exception{
return _expect(_token);
}
// Reads a double-quoted name.
public String  nextWord() throws Exception{
return _readquoted();
}
public String  readWord() throws Exception{
return _readquoted();
}
public String  readName() throws Exception{
return _readquoted();
}
public String  _readlabel() throws Exception{
return _readquoted();
}
// Moves to the next token.
public int  nextToken() throws Exception{
return _nexttoken();
}
public int  skipWhitespace() throws Exception{
return _nexttoken();
}
public int  skipSeparator() throws Exception{
return _nexttoken();
}
public int  skipEnd() throws Exception{
return _nexttoken();
}
public int  skipToken() throws Exception{
return _nexttoken();
}
public int  skip() throws Exception{
return _nexttoken();
}
public int  _readcode() throws Exception{
return _nexttoken();
}
// The text of the current token.
public String  peekToken() throws Exception{
return _gettoken();
}
public String  PeekToken() throws Exception{
return _gettoken();
}
public String  peekWord() throws Exception{
return _gettoken();
}
public String  peek() throws Exception{
return _gettoken();
}
public String  readToken() throws Exception{
return _gettoken();
}
public String  _readnumber() throws Exception{
return _gettoken();
}
// The value of the current token.
public double  nextNumber() throws Exception{
return _getnumber();
}
public double  ReadNumber() throws Exception{
return _getnumber();
}
public double  _readdouble() throws Exception{
return _getnumber();
}
// AUTHORITY["name","code"] as name and code split by s._separator.
public String  readAuthority() throws Exception{
return _readauthority();
}
public String  nextSection() throws Exception{
return _readauthority();
}
// Back to the first character of the text.
public String  _reset() throws Exception{
_m_pos = (int) (1);
_m_colnumber = (int) (1);
return "";
}
// Reads the next token and gives its text.
public String  _nextword() throws Exception{
_nexttoken();
return _gettoken();
}
}
