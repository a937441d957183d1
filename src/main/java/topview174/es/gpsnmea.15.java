package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsnmea extends Object{
    private static gpsnmea mostCurrent = new gpsnmea();

/**
 * Fills the registry slots after the current position from the record list in the message. It
 * always returns an empty string, whether or not records were read.
 */
public static String  _parserecords(BA ba,String _msg) throws Exception{
int _anz = 0;
String _ts = "";
String _temp = "";
int _i = 0;
String _s = "";
String _ll = "";
String _lll = "";
String _llll = "";
int _j = 0;
try {
// Messages shorter than 50 characters are ignored, and nothing is changed.
if (_msg.length()<50) {
return "";};
_ts = mostCurrent._fs.substringFrom(ba,_msg,mostCurrent._fs.lengthOf(ba,_msg)-13);
// number of records, given before the first comma
_anz = mostCurrent._fs.parseInt(ba,mostCurrent._fs.substringRange(ba,_ts,(int) (1),mostCurrent._fs.indexOf(ba,_ts,",")-1));
// Every registry array is checked before any write, so a record count that is too large leaves the
// registry untouched.
if (_anz<0 || !_fitsregistry(mostCurrent._registry.names.length,_anz)
 || !_fitsregistry(mostCurrent._registry.codes.length,_anz)
 || !_fitsregistry(mostCurrent._registry.offsets.length,_anz)
 || !_fitsregistry(mostCurrent._registry.flags.length,_anz)
 || !_fitsregistry(mostCurrent._registry.signalTypes.length,_anz)) {
return "";};
_temp = mostCurrent._fs.substringFrom(ba,_ts,mostCurrent._fs.lengthOf(ba,_ts)-mostCurrent._fs.indexOf(ba,_ts,"{"));
{
final int step17 = 1;
// The loop can stop before the limit, when a field starts with a comma or no further record
// follows.
final int limit17 = (int) (mostCurrent._registry.position+_anz);
_i = (int) (mostCurrent._registry.position+1) ;
for (;_i <= limit17;_i = _i + step17 ) {
if (mostCurrent._fs.indexOf(ba,_temp,",")==0) { 
break;};
mostCurrent._registry.names[_i] = "G"+mostCurrent._fs.substringRange(ba,_temp,(int) (1),mostCurrent._fs.indexOf(ba,_temp,",")-1);
_s = mostCurrent._fs.substringFrom(ba,_temp,mostCurrent._fs.lengthOf(ba,_temp)-mostCurrent._fs.indexOf(ba,_temp,","));
_ll = mostCurrent._fs.substringFrom(ba,_s,mostCurrent._fs.lengthOf(ba,_s)-mostCurrent._fs.indexOf(ba,_s,","));
mostCurrent._registry.codes[_i] = (int) (mostCurrent._fs.parseNumber(ba,mostCurrent._fs.substringRange(ba,_ll,(int) (1),mostCurrent._fs.indexOf(ba,_ll,",")-1)));
_lll = mostCurrent._fs.substringFrom(ba,_ll,mostCurrent._fs.lengthOf(ba,_ll)-mostCurrent._fs.indexOf(ba,_ll,","));
mostCurrent._registry.offsets[_i] = (int) (mostCurrent._fs.parseNumber(ba,mostCurrent._fs.substringRange(ba,_lll,(int) (1),mostCurrent._fs.indexOf(ba,_lll,",")-1)));
_llll = mostCurrent._fs.substringFrom(ba,_lll,mostCurrent._fs.lengthOf(ba,_lll)-mostCurrent._fs.indexOf(ba,_lll,"{"));
mostCurrent._registry.flags[_i] = (int) (mostCurrent._fs.parseNumber(ba,mostCurrent._fs.substringRange(ba,_llll,(int) (1),mostCurrent._fs.indexOf(ba,_llll,",")-1)));
// skip three more fields
_s = mostCurrent._fs.substringFrom(ba,_llll,mostCurrent._fs.lengthOf(ba,_llll)-mostCurrent._fs.indexOf(ba,_llll,","));
_s = mostCurrent._fs.substringFrom(ba,_s,mostCurrent._fs.lengthOf(ba,_s)-mostCurrent._fs.indexOf(ba,_s,","));
_s = mostCurrent._fs.substringFrom(ba,_s,mostCurrent._fs.lengthOf(ba,_s)-mostCurrent._fs.indexOf(ba,_s,","));
_j = mostCurrent._fs.parseInt(ba,mostCurrent._fs.substringRange(ba,_s,(int) (1),mostCurrent._fs.indexOf(ba,_s,"},")-1));
// Codes 0 to 2 get fixed labels. Any other code is formatted and padded to five characters.
if (_j==0) { 
mostCurrent._registry.signalTypes[_i] = "CA";}
else if (_j==1) { 
mostCurrent._registry.signalTypes[_i] = "P1";}
else if (_j==2) { 
mostCurrent._registry.signalTypes[_i] = "P2";}
else {
mostCurrent._registry.signalTypes[_i] = mostCurrent._fs.padText(ba,mostCurrent._fs.formatCode(ba,_j,(int) (0),(int) (5)),(long) (5));};
// continue with the next record, if there is one
if (mostCurrent._fs.indexOf(ba,_s,"},{")>0) { 
_temp = mostCurrent._fs.substringFrom(ba,_s,mostCurrent._fs.lengthOf(ba,_s)-mostCurrent._fs.indexOf(ba,_s,"},{")-2);
 }else {
break;};
 }
};
// The position advances by the announced count, even if fewer records were parsed.
mostCurrent._registry.position = (int) (mostCurrent._registry.position+_anz);
mostCurrent._registry.lastPosition = mostCurrent._registry.position;
return "";
 } 
       catch (Exception e94) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e94);
// On a parse failure the exception is recorded and logged, and the position is not advanced.
Common.LogImpl("3185729083",Common.LastException(ba).getMessage(),0);
 };
return "";
}

private static boolean _fitsregistry(int _length,int _count) {
// Writes go to indices position+1 through position+count, so the highest index, position+count,
// must be below the array length. For example, with length 10 and position 4, a count of 5 passes
// and a count of 6 is rejected.
return mostCurrent._registry.position>=0 && _count<_length-mostCurrent._registry.position;
}
}
