package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class gpsemulador {

	private static gpsemulador mostCurrent = new gpsemulador();

	// Splits a comma separated GPS record and stores its values in the ini module,
	// then converts the position according to the configured datum.
	public static String parseGpsRecord(BA ba, String gLine) throws Exception{
List _tramas = new anywheresoftware.b4a.objects.collections.List();
// prexisoReceiver is reset to 0 on every record before any field is read.
mostCurrent._registry.prexisoReceiver = (int) (0);
_tramas = mostCurrent._strings.Split(ba,gLine,",");
mostCurrent._registry.recordTime = BA.ObjectToString(_tramas.Get((int) (1)));
mostCurrent._registry.latitude = mostCurrent._strings.ParseNumber(ba,BA.ObjectToString(_tramas.Get((int) (2))));
// The number is parsed first and then converted, so latitude holds NMEA-form value only between
// these two lines.
mostCurrent._registry.latitude = mostCurrent._impxyzmodule.nmeaToDegrees(ba,mostCurrent._registry.latitude);
mostCurrent._registry.hemisphereNs = BA.ObjectToString(_tramas.Get((int) (3)));
mostCurrent._registry.longitude = mostCurrent._strings.ParseNumber(ba,BA.ObjectToString(_tramas.Get((int) (4))));
mostCurrent._registry.longitude = mostCurrent._impxyzmodule.nmeaToDegrees(ba,mostCurrent._registry.longitude);
mostCurrent._registry.hemisphereEw = BA.ObjectToString(_tramas.Get((int) (5)));
mostCurrent._registry.fixQuality = mostCurrent._strings.ParseObject(ba,_tramas.Get((int) (6)));
mostCurrent._registry.satelliteCount = mostCurrent._strings.ParseObject(ba,_tramas.Get((int) (7)));
mostCurrent._registry.hdop = mostCurrent._strings.ParseNumber(ba,BA.ObjectToString(_tramas.Get((int) (8))));
mostCurrent._registry.height = mostCurrent._strings.ParseNumber(ba,BA.ObjectToString(_tramas.Get((int) (9))));
// Field 11 is added to the height only when it is non-empty; the record must still have at least
// 12 fields or Get fails.
if ((_tramas.Get((int) (11))).equals((Object)("")) == false) { 
mostCurrent._registry.height = mostCurrent._registry.height+mostCurrent._strings.ParseNumber(ba,BA.ObjectToString(_tramas.Get((int) (11))));
 };
// Fields 9 and 11 are summed before this offset is taken off, so the stored height is their total
// minus heightOffset.
mostCurrent._registry.height = mostCurrent._registry.height-mostCurrent._registry.heightOffset;
// The sign is applied after conversion, so nmeaToDegrees always receives the unsigned value; only
// "S" and "W" negate.
if (mostCurrent._registry.hemisphereNs.equals("S")) { 
mostCurrent._registry.latitude = -mostCurrent._registry.latitude;
 };
if (mostCurrent._registry.hemisphereEw.equals("W")) { 
mostCurrent._registry.longitude = -mostCurrent._registry.longitude;
 };
// The datum string must match exactly; any value other than these two falls through to
// projectToXyz with radians.
if (mostCurrent._registry.datum.equals("WGS84")) { 
mostCurrent._impxyzmodule._geo_a_xyz(ba,mostCurrent._registry.latitude,mostCurrent._registry.longitude,mostCurrent._registry.height,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }else 
{ if (mostCurrent._registry.datum.equals("Rejilla_NTv2")) { 
mostCurrent._impxyzmodule.projectNtv2Grid(ba,mostCurrent._registry.latitude,mostCurrent._registry.longitude,mostCurrent._registry.height,(int) (1));
 }else {
 // degrees to radians
mostCurrent._impxyzmodule.projectToXyz(ba,mostCurrent._registry.latitude*3.141592653589793/180.0,mostCurrent._registry.longitude*3.141592653589793/180.0,mostCurrent._registry.height,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }}
;
return "";
}
}
