package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssokkia
{
private static gpssokkia mostCurrent = new gpssokkia();
public static double _baseeste = 0.0;
public static double _basenorte = 0.0;
public static double _basealt = 0.0;
public static double _baseradius = 0.0;
public static double _altitude2 = 0.0;
public static int _numsatlt = 0;
public static String _nombredato = "";
public static int _navpos_tipo = 0;

public static String _rgpgga_old(BA ba, String _msg) throws Exception {
List _letra = new List();
mostCurrent._deviceregistry._settings  = mostCurrent._rutinas._readsettings (ba);
mostCurrent._deviceregistry._prexisoreceiver /*int*/  = (int) (0);
_letra = mostCurrent._trimblegps._split /*anywheresoftware.b4a.objects.collections.List*/ (ba,_msg,",");
// Fewer than 8 fields marks the receiver state 1 and returns without touching the base values, but
// index 8 and 9 are read below, so a 9-field sentence still reaches the catch.
if (_letra.getSize()<8) { 
mostCurrent._deviceregistry._prexisoreceiver /*int*/  = (int) (1);
return "";
 };
try {
_nombredato = BA.ObjectToString(_letra.Get((int) (1)));
double _hix = mostCurrent._thalesgps._nmeatodegrees /*double*/ (ba,BA.ObjectToNumber(_letra.Get((int) (2))));
mostCurrent._deviceregistry._hemns /*String*/  = BA.ObjectToString(_letra.Get((int) (3)));
double _hiy = mostCurrent._thalesgps._nmeatodegrees /*double*/ (ba,BA.ObjectToNumber(_letra.Get((int) (4))));
mostCurrent._deviceregistry._hemew /*String*/  = BA.ObjectToString(_letra.Get((int) (5)));
_numsatlt = (int) (mostCurrent._trimblegps._parsenumber /*double*/ (ba,BA.ObjectToString(_letra.Get((int) (7)))));
_baseradius = mostCurrent._trimblegps._parsenumber /*double*/ (ba,BA.ObjectToString(_letra.Get((int) (8))));
double _hgtpoint = mostCurrent._trimblegps._parsenumber /*double*/ (ba,BA.ObjectToString(_letra.Get((int) (9))));
// The field at index 11 is added to the height only when it is present and numeric.
if (_letra.getSize()>11) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_letra.Get((int) (11))))) { 
_hgtpoint = _hgtpoint+mostCurrent._trimblegps._parsenumber /*double*/ (ba,BA.ObjectToString(_letra.Get((int) (11))));
 };
 };
double _geoide;
// navpos_tipo selects between the primary and the alternate height settings
if (_navpos_tipo==0) { 
if (mostCurrent._deviceregistry._fixtype==2) { 
// Forcing axisa just above axisb keeps the square-root argument non-negative; for example axisa
// 1.000 and axisb 1.200 become 1.201 and 1.200, giving about 0.069.
if (mostCurrent._deviceregistry._axisa<mostCurrent._deviceregistry._axisb) { 
mostCurrent._deviceregistry._axisa = mostCurrent._deviceregistry._axisb+0.001;
 };
// The derived value is sqrt(a² - b²), subtracted from the height together with the offset.
_geoide = anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(mostCurrent._deviceregistry._axisa,2)-anywheresoftware.b4a.keywords.Common.Power(mostCurrent._deviceregistry._axisb,2));
_geoide = _hgtpoint-_geoide-mostCurrent._deviceregistry._offseta;
 }else {
_geoide = _hgtpoint-mostCurrent._deviceregistry._axisa-mostCurrent._deviceregistry._offseta;
 };
 }else {
if (mostCurrent._deviceregistry._fixtypealt==2) { 
if (mostCurrent._deviceregistry._axisc<mostCurrent._deviceregistry._axisd) { 
mostCurrent._deviceregistry._axisc = mostCurrent._deviceregistry._axisd+0.001;
 };
_geoide = anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(mostCurrent._deviceregistry._axisc,2)-anywheresoftware.b4a.keywords.Common.Power(mostCurrent._deviceregistry._axisd,2));
_geoide = _hgtpoint-_geoide-mostCurrent._deviceregistry._offsetb;
 }else {
_geoide = _hgtpoint-mostCurrent._deviceregistry._axisc-mostCurrent._deviceregistry._offsetb;
 };
 };
// Hemisphere letters flip the sign after conversion, so "S" and "W" give negative degrees.
if ((mostCurrent._deviceregistry._hemns /*String*/ ).equals("S")) { 
_hix = _hix*-1;};
if ((mostCurrent._deviceregistry._hemew /*String*/ ).equals("W")) { 
_hiy = _hiy*-1;};
// altitude2 is 1.3 times the value from index 8; 2.0 gives 2.6.
_altitude2 = _baseradius*1.3;
// A zero coordinate on either axis is taken as no position: the base values keep their previous
// contents and the state becomes 1.
if (_hix!=0 && _hiy!=0) { 
_baseeste = _hix-mostCurrent._deviceregistry._zoneeast;
_basenorte = _hiy-mostCurrent._deviceregistry._zonenorth;
_basealt = _geoide-mostCurrent._deviceregistry._zonealt;
 }else {
mostCurrent._deviceregistry._prexisoreceiver /*int*/  = (int) (1);
 };
// Under four satellites, state -50 overrides any earlier state set in this call.
if (_numsatlt<4) { 
mostCurrent._deviceregistry._prexisoreceiver /*int*/  = (int) (-50);
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Parse failures are only logged; the method still returns an empty string.
Common.LogImpl("3200867938", Common.LastException(ba).getMessage(), 0);
 };
return "";
}
}
