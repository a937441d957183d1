package topview174.es;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;

public class formtomalong extends Activity implements B4AActivity{
	public static double _pointy;
	public static double _pointz;
	public static double _pointx;
	public static formtomalong mostCurrent;
	BA activityBA;

	// Reads GPS fixes until a key code 27 or 13 is returned, then checks the reached
	// precisions against the configured limits and shows a summary dialog when they fail.
	public static boolean  _checkprecision() throws Exception{
// Clearing the fix values and DOPs first keeps a previous run's numbers from reaching the limit
// check if no new fix overwrites them.
mostCurrent.deviceRegistry._gpsx = 0.0;
mostCurrent.deviceRegistry._gpsy = 0.0;
mostCurrent.deviceRegistry._gpsz = 0.0;
mostCurrent.deviceRegistry._gpslatitude = 0.0;
mostCurrent.deviceRegistry._gpslongitude = 0.0;
mostCurrent.deviceRegistry._gpsaltitude = 0.0;
mostCurrent.deviceRegistry._satellites = 0;
mostCurrent.deviceRegistry._vdop = 0.0;
mostCurrent.deviceRegistry._hdop = 0.0;
int __keycode = 0;
// The key code only changes after a successful read, so failed reads keep the loop running with no
// limit on retries.
while (__keycode != 27 && __keycode != 13) {
mostCurrent._gpsreader.readGpsReceiver(mostCurrent.activityBA,mostCurrent._dialog);
if (mostCurrent.deviceRegistry._readstatus==0) { 
// The last-known coordinates are copied only on a read with status 0, so a failed read leaves the
// previous good fix in place.
mostCurrent.deviceRegistry._lastx = mostCurrent.deviceRegistry._gpsx;
mostCurrent.deviceRegistry._lasty = mostCurrent.deviceRegistry._gpsy;
mostCurrent.deviceRegistry._lastz = mostCurrent.deviceRegistry._gpsz;
mostCurrent.deviceRegistry._lastlatitude = mostCurrent.deviceRegistry._gpslatitude;
mostCurrent.deviceRegistry._lastlongitude = mostCurrent.deviceRegistry._gpslongitude;
mostCurrent.deviceRegistry._lastaltitude = mostCurrent.deviceRegistry._gpsaltitude;
_pointx = mostCurrent.deviceRegistry._gpsx;
_pointy = mostCurrent.deviceRegistry._gpsy;
_pointz = mostCurrent.deviceRegistry._gpsz;
// The key code is fetched before the point is stored and shown, so the final accepted fix is still
// inserted when the loop ends.
__keycode = mostCurrent._routines.checkGpsFix(mostCurrent.activityBA);
_insertpoints();
_showpoints();
 };
 }
;
if (mostCurrent.deviceRegistry._dialogstate>1) { 
mostCurrent._gpsreader.showDialog(mostCurrent.activityBA,"",false,true,mostCurrent._dialog);
 };
// Precisions and DOP values must stay within the configured limits
if (mostCurrent.deviceRegistry._precxy>=mostCurrent.deviceRegistry._maxprecxy || mostCurrent.deviceRegistry._precz>=mostCurrent.deviceRegistry._maxprecz || mostCurrent.deviceRegistry._hdop>mostCurrent.deviceRegistry._maxhdop || mostCurrent.deviceRegistry._vdop>mostCurrent.deviceRegistry._maxvdop) { 
mostCurrent._routines.stopRoutine(mostCurrent.activityBA);
mostCurrent._dialog.addTitle("Precisiones \u00f3 Modo no Alcanzados");
mostCurrent._dialog.addRow("Prec.XY:",mostCurrent._strings.format(mostCurrent.activityBA,mostCurrent.deviceRegistry._precxy,3,15),100);
mostCurrent._dialog.addRow("Prec. Z:",mostCurrent._strings.format(mostCurrent.activityBA,mostCurrent.deviceRegistry._precz,3,15),100);
mostCurrent._dialog.addRow("Hdop / Vdop:",mostCurrent._strings.format(mostCurrent.activityBA,mostCurrent.deviceRegistry._hdop,1,15)+" / "+mostCurrent._strings.format(mostCurrent.activityBA,mostCurrent.deviceRegistry._vdop,1,15),100);
mostCurrent._dialog.addRow("Sat\u00e9lites:",mostCurrent._strings.format(mostCurrent.activityBA,mostCurrent.deviceRegistry._satellites,0,5),100);
// A fix mode outside 0 to 4 adds no mode row to the summary.
if (mostCurrent.deviceRegistry._fixmode==0) { 
mostCurrent._dialog.addRow("Modo:","Sin Soluc.",200);
 }else if(mostCurrent.deviceRegistry._fixmode==1) { 
mostCurrent._dialog.addRow("Modo:","Navegaci\u00f3n",200);
 }else if(mostCurrent.deviceRegistry._fixmode==2) { 
mostCurrent._dialog.addRow("Modo:","Flotante  ",200);
 }else if(mostCurrent.deviceRegistry._fixmode==3) { 
mostCurrent._dialog.addRow("Modo:","Precisi\u00f3n ",200);
 }else if(mostCurrent.deviceRegistry._fixmode==4) { 
mostCurrent._dialog.addRow("Modo:","Diferencial",200);
 };
mostCurrent._dialog.addRow("X del Pto.:",mostCurrent._strings.format(mostCurrent.activityBA,_pointx,3,11),0);
mostCurrent._dialog.addRow("Y del Pto.:",mostCurrent._strings.format(mostCurrent.activityBA,_pointy,3,11),0);
mostCurrent._dialog.addRow("Z del Pto.:",mostCurrent._strings.format(mostCurrent.activityBA,_pointz,3,11),0);
mostCurrent._dialog.display();
 };
// The result is always true, even when the limits are not met, so callers learn of a failure only
// through the dialog.
return true;
}
}
