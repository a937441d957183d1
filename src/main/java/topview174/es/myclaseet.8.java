package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
	private static myclaseet mostCurrent = new myclaseet();
public static String  _et_motor_leica_geocom_new(BA ba, clsdialog _oclsdialog) throws Exception{
List _calcs = null;
String _resp = "";
String _resp2 = "";
String _horizontal = "";
String _zenith = "";
String _distance = "";
int _index1 = 0;
_calcs = new List();
_resp = mostCurrent.routines.sendCommand(ba,"%R1Q,6021:"+mostCurrent.fileStrings.terminator,(int) (1));
// Takes the payload after the first colon and reads its second comma field. A reply without a
// colon or with fewer fields throws here.
_resp = BA.ObjectToString(mostCurrent.fileStrings.split(ba,_resp,":").Get((int) (1)));
_index1 = (int)(BA.ObjectToNumber(mostCurrent.fileStrings.split(ba,_resp,",").Get((int) (1))));
if (_index1==1) { 
mostCurrent.routines.sendCommand(ba,"%R1Q,2008,2008:8,1"+mostCurrent.fileStrings.terminator,(int) (1));
// The stored horizontal angle is scaled by 1000 before formatting. For example, 12.5 gon is sent
// as 12500.
_resp = mostCurrent.routines.sendCommand(ba,"%R1Q,2108,2108:"+mostCurrent.fileStrings.formatScaled(ba,mostCurrent._deviceregistry.horizontalAngle*1000)+",1"+mostCurrent.fileStrings.terminator,(int) (1));
// A reply without a colon carries no measurement, so the stored zenith, horizontal angle and
// distance keep their previous values.
if (mostCurrent.fileStrings.countMatches(ba,_resp,":")>0) { 
_resp2 = BA.ObjectToString(mostCurrent.fileStrings.split(ba,_resp,":").Get((int) (1)));
_calcs = mostCurrent.fileStrings.split(ba,_resp2,",");
// Field 0 is skipped and fields 1 to 3 are read, so fewer than four fields throws.
_horizontal = BA.ObjectToString(_calcs.Get((int) (1)));
_zenith = BA.ObjectToString(_calcs.Get((int) (2)));
_distance = BA.ObjectToString(_calcs.Get((int) (3)));
 // angles arrive in radians and are stored in gon
mostCurrent._deviceregistry.zenithAngle = mostCurrent.fileStrings.parseDouble(ba,_zenith)*200.0/Common.PI;
mostCurrent._deviceregistry.horizontalAngle = mostCurrent.fileStrings.parseDouble(ba,_horizontal)*200.0/Common.PI;
mostCurrent._deviceregistry.distance = mostCurrent.fileStrings.parseDouble(ba,_distance);
 // reading taken in the second face: bring it back to the first one
if (mostCurrent._deviceregistry.zenithAngle>200.0) { 
// For example, a zenith of 250 becomes 150, and a horizontal angle of 100 becomes -100, which is
// wrapped to 300.
mostCurrent._deviceregistry.zenithAngle = 400.0-mostCurrent._deviceregistry.zenithAngle;
mostCurrent._deviceregistry.horizontalAngle = mostCurrent._deviceregistry.horizontalAngle-200.0;
if (mostCurrent._deviceregistry.horizontalAngle<0.0) { 
mostCurrent._deviceregistry.horizontalAngle = 400.0+mostCurrent._deviceregistry.horizontalAngle;
 };
mostCurrent._deviceregistry.distance = (double) (Common.Abs(mostCurrent._deviceregistry.distance));
 };
// A zero distance leaves laserState unchanged.
if (mostCurrent._deviceregistry.distance!=0.0) { 
mostCurrent._deviceregistry.laserState = 0;
 };
 }else {
mostCurrent.routines.sendCommand(ba,"%R1Q,2008:3,1"+mostCurrent.fileStrings.terminator,(int) (1));
mostCurrent._deviceregistry.laserState = -50;
 };
return "";
 };
mostCurrent.routines.disconnect(ba);
_oclsdialog.showMessage("LOCK Desactivado...");
return "";
}
}
