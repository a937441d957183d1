package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {

private static gpsnmea mostCurrent = new gpsnmea();

// Reads status and latency fields of a fix sentence and updates the radio link state in ini.
public static String  _parsefix(BA ba,String _linea) throws Exception{
List _lista = null;
int _status = 0;
int _latenciacs = 0;
double _latenciamin = 0;
_lista = new List();
// The last status is refreshed before any parsing, so it is updated even when the line is
// rejected.
mostCurrent._deviceregistry._laststatus  = mostCurrent._rutinas._readstatus(ba);
// Too short to hold the fields: no valid link
if (_linea.length()<20) { 
mostCurrent._deviceregistry._valid  = (int) (0);
mostCurrent._deviceregistry._radio_latencia  = (double) (999);
mostCurrent._deviceregistry._radio_calidad  = (int) (00);
if (true) return "";
 };
// Fields are read by position: index 4 is the status and index 5 the latency.
try { _lista = mostCurrent._filestrings._splitfields(ba,_linea,",");
_status = (int) (BA.ObjectToNumber(_lista.Get((int) (4))));
_latenciacs = (int) (BA.ObjectToNumber(_lista.Get((int) (5))));
// Field 5 is divided by 1000, so a raw 1500 gives 1.5 and still counts as a good link, while 2500
// gives 2.5 and fails the check below.
_latenciamin = _latenciacs/(double)1000;
mostCurrent._deviceregistry._radio_latencia  = _latenciamin;
// Status 0 sets state 1 and leaves the latency already stored from this line.
if (_status==0) { 
mostCurrent._deviceregistry._state  = (int) (1);
mostCurrent._deviceregistry._valid  = (int) (0);
mostCurrent._deviceregistry._radio_calidad  = (int) (00);
if (true) return "";
 } else {
mostCurrent._deviceregistry._state  = (int) (2);
// Latency above 2 invalidates the link
if (_latenciamin>2) { 
mostCurrent._deviceregistry._valid  = (int) (0);
mostCurrent._deviceregistry._radio_calidad  = (int) (00);
if (true) return "";
 } else {
mostCurrent._deviceregistry._valid  = (int) (1);
mostCurrent._deviceregistry._radio_calidad  = (int) (100);
if (true) return "";
 };
 };
 } 
       catch (Exception e23) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e23);
Common.LogImpl("3186712109",Common.LastException(ba).getMessage(),0);
 };
return "";
}
// Marks the link valid when the fourth field is a number above 200.
public static String  _parsequality(BA ba,String _linea) throws Exception{
List _lista = null;
_lista = new List();
// Asterisks become commas so a value just before the checksum splits off as its own field.
_linea = _linea.replace("*",",");
_lista = mostCurrent._filestrings._splitfields(ba,_linea,",");
// The numeric test runs first, so a non-numeric field 3 leaves valid as it was instead of failing
// the conversion.
if (Common.IsNumber(BA.ObjectToString(_lista.Get((int) (3)))) && (int)(BA.ObjectToNumber(_lista.Get((int) (3))))>200) { 
mostCurrent._deviceregistry._valid  = (int) (1);
 };
return "";
}
}
