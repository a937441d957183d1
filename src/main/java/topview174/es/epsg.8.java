package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Parsers append to _report across calls; it is never reset here, so reusing an instance
 * accumulates earlier output.
 */
public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public String _report = "";
public String  Parseunit(wktstringtokenizer tokenizer) throws Exception{
tokenizer.expect("[");
String unitName = tokenizer.nextToken();
tokenizer.expect(",");
tokenizer.skip();
double toMeter = tokenizer.nextNumber();
_report = _report + s.lineBreak + s.tab +
"Unidad Linear: " +  unitName + ":"  +
s.formatNumber(getActivityBA(),toMeter,5,15) ;
// Parsing continues straight into the prime meridian, so a UNIT must be followed by a PRIMEM
// section in the token stream.
Parseprimemeridian(tokenizer);
return "";
}
public String  Parseprimemeridian(wktstringtokenizer tokenizer) throws Exception{
tokenizer.expect("[");
String primeMeridianName = tokenizer.nextToken();
tokenizer.expect(",");
tokenizer.skip();
double dstart = tokenizer.nextNumber();
_report = _report + s.lineBreak +
"---- Primer Meridiano: "+ primeMeridianName + " ----" ;
_report = _report + s.lineBreak + s.tab +
"Longitud: " +
s.formatNumber(getActivityBA(),dstart,7,15) ;
// The skip comes before peek so a following comma can be recognised as the optional code.
tokenizer.skip();
String idn = tokenizer.peek();
if (idn.equals(",")){
	// optional authority code of the prime meridian
	List dataparts = new List();
	idn = tokenizer.nextSection();
	dataparts = s.splitList(getActivityBA(),idn,s.tab);
	String auth = BA.ObjectToString(dataparts.Get(0));
	// Assumes the section splits into at least two tab-separated parts, authority then a numeric
	// code.
	long dataid = BA.ObjectToLongNumber(dataparts.Get(1));
	tokenizer.expect("]");
	_report = _report + s.lineBreak + s.tab +
	"Código: " + " " + auth + ":" + BA.NumberToString(dataid);
}
return "";
}
}
