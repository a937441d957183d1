package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();
/**
 * Always returns an empty string; results land only in the fields of _et2reg, so callers must read
 * those after the call.
 */
public static String _et_motor_topcon_qsdsps(BA _rba,clsdialog _o) throws Exception{
List _aresp = null;
String _rta = "";
_aresp = new List();
 // the reading moved by 2 or more since the last one: request ST2 again
if (Common.Abs(mostCurrent._rutinas._readdouble(_rba)-mostCurrent._et2reg.LastValue)>=2) { 
mostCurrent._rutinas._inoutxt_acknak(_rba,"*ST2"+mostCurrent._fst._line2ok,(int) (1),false,(int) (2),"");
// Re-reads the value instead of reusing the one compared, so LastValue holds the latest reading.
mostCurrent._et2reg.LastValue = mostCurrent._rutinas._readdouble(_rba);
 }else {
_rta = mostCurrent._rutinas._inoutxt_acknak(_rba,"",(int) (1),false,(int) (2),"");
 // an ST2 reply carries the three offsets in fields 2 to 4
if (mostCurrent._fst._startswithtoken(_rba,_rta,"*ST2")==1) { 
_aresp = mostCurrent._fst._splitline(_rba,_rta,",");
// Fields 0 and 1 are skipped; a reply with fewer than five fields fails at these Get calls.
mostCurrent._et2reg.OffsetA = BA.ObjectToNumber(_aresp.Get((int) (2)));
mostCurrent._et2reg.OffsetB = BA.ObjectToNumber(_aresp.Get((int) (3)));
mostCurrent._et2reg.OffsetC = BA.ObjectToNumber(_aresp.Get((int) (4)));
mostCurrent._et2reg.LastValue = mostCurrent._rutinas._readdouble(_rba);
 }else {
// Any reply without the ST2 token sets both codes to -54.
mostCurrent._et2reg.fallbackCode = (int) (-54);
mostCurrent._et2reg.fallbackStatus = (int) (-54);
 };
 };
return "";
}
}
