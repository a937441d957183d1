package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Builds a text report of a vertical coordinate system by reading WKT clauses in order; each
 * method appends to _report, so calls must follow the clause order of the input.
 */
public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public String _report = "";
    // Reads a UNIT[...] clause and appends its name and conversion factor to the report
    public String  _unitsystem(topview174.es.wktstringtokenizer _t1) throws Exception{
String _label = "";
double _f = 0;
_t1._expect("[");
_label = _t1._readlabel();
_t1._expect(",");
_t1._readcode();
_f = _t1._readdouble();
_report = _report+s._crlf+"---- Sistema de Unidades ----: "+_label+":"+s._numberformat(getActivityBA(),_f,5,15);
_skiptail(_t1);
return "";
}
// Reads a VERT_CS[...] clause, including its datum and unit, and appends it to the report
public String  _verticalsystem(topview174.es.wktstringtokenizer _t1) throws Exception{
String _label = "";
String _ad = "";
String _ao = "";
_t1._expect("[");
_label = _t1._readlabel();
_t1._expect(",");
_t1._expect("VERT_DATUM");
_verticaldatum(_t1);
// The datum clause must be fully consumed, including its closing bracket, before UNIT is expected
// here.
_t1._expect("UNIT");
_unitsystem(_t1);
// Overwritten below from the lookup result; element 0 gives the authority and element 1 gives the
// code.
_ad = BA.NumberToString(-1);
List _lista = new anywheresoftware.b4a.objects.collections.List();
String _ccscheme = _t1._readcode();
_lista = s._buscacode(getActivityBA(),_ccscheme,s._indent);
// Assumes the lookup list holds at least two elements, otherwise Get fails.
_ad = BA.ObjectToString(_lista.Get((int)(0)));
_ao = BA.ObjectToString(_lista.Get((int)(1)));
_t1._expect("]");
_report = _report+s._crlf+"---- S.C.Vertical: "+_label+" ---- "+_ad+":"+_ao;
return "";
}
// Reads a VERT_DATUM[...] clause and appends its name, number, type and code to the report
public String  _verticaldatum(topview174.es.wktstringtokenizer _t1) throws Exception{
String _label = "";
String _number = "";
_t1._expect("[");
_label = _t1._readlabel();
_t1._expect(",");
_t1._readcode();
_number = _t1._readnumber();
_t1._expect(",");
String _ad3 = BA.NumberToString(-1);
List _lista2 = new anywheresoftware.b4a.objects.collections.List();
String _ccscheme2 = _t1._readcode();
_lista2 = s._buscacode(getActivityBA(),_ccscheme2,s._indent);
_ad3 = BA.ObjectToString(_lista2.Get((int)(0)));
String _ao3 = BA.ObjectToString(_lista2.Get((int)(1)));
_report = _report+s._crlf+"---- Datum Vertical: "+_label+" ----";
_report = _report+s._crlf+s._indent+"Number: "+_number;
// The type is always reported as 0, whatever the input holds.
_report = _report+s._crlf+s._indent+"Type: "+BA.NumberToString(0);
_report = _report+s._crlf+s._indent+"C\u00f3digo:  "+_ad3+":"+_ao3;
_t1._expect("]");
return "";
}
}
