package topview174.es;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.keywords.Common;

public class formtomalong extends Activity implements B4AActivity{
	public static formtomalong mostCurrent;
	public static double _distance, _bearing;
	
// Angles are in grads (400 per full turn).
public static String  _computeposition() throws Exception{
double _vx1 = 0;
double _vy1 = 0;
double _heading1 = 0;
double _oppositeheading = 0;
double _angle = 0;
double _vx2 = 0;
double _vy2 = 0;
double _arc = 0;
_distance = 0;
if (mostCurrent._emulatorgps._radius /*double*/ >0) { 
// A positive radius puts the point a quarter turn (100 grads) right of the heading, otherwise a
// quarter turn left; heading 350 gives 450, wrapped to 50.
_heading1 = mostCurrent._emulatorgps._heading /*double*/ +100;
if (_heading1>400) { 
_heading1 = _heading1-400;
 };
_vx1 = anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._emulatorgps._radius /*double*/ )*anywheresoftware.b4a.keywords.Common.Sin(_heading1*anywheresoftware.b4a.keywords.Common.cPI/200)+mostCurrent._emulatorgps._offsetx /*double*/ ;
_vy1 = anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._emulatorgps._radius /*double*/ )*anywheresoftware.b4a.keywords.Common.Cos(_heading1*anywheresoftware.b4a.keywords.Common.cPI/200)+mostCurrent._emulatorgps._offsety /*double*/ ;
_oppositeheading = _heading1-200;
 }else {
_heading1 = mostCurrent._emulatorgps._heading /*double*/ -100;
if (_heading1<0) { 
_heading1 = _heading1+400;
 };
_vx1 = anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._emulatorgps._radius /*double*/ )*anywheresoftware.b4a.keywords.Common.Sin(_heading1*anywheresoftware.b4a.keywords.Common.cPI/200)+mostCurrent._emulatorgps._offsetx /*double*/ ;
_vy1 = anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._emulatorgps._radius /*double*/ )*anywheresoftware.b4a.keywords.Common.Cos(_heading1*anywheresoftware.b4a.keywords.Common.cPI/200)+mostCurrent._emulatorgps._offsety /*double*/ ;
_oppositeheading = _heading1+200;
 };
if (_oppositeheading>400) { 
_oppositeheading = _oppositeheading-400;
 }else if(_oppositeheading<0) { 
_oppositeheading = _oppositeheading+400;
 };
_vx2 = mostCurrent._emulatorgps._centerx /*double*/ -_vx1;
_vy2 = mostCurrent._emulatorgps._centery /*double*/ -_vy1;
// Division by zero when _vy2 is 0 yields an infinite or NaN value, so the exact-axis cases below
// overwrite it.
_angle = anywheresoftware.b4a.keywords.Common.ATan(_vx2/(double)_vy2);
if (_vy2==0 && _vx2>0) { 
_angle = (anywheresoftware.b4a.keywords.Common.cPI/2);
 }else if(_vy2==0 && _vx2<0) { 
_angle = (anywheresoftware.b4a.keywords.Common.cPI +anywheresoftware.b4a.keywords.Common.cPI/(double)2);
 }else if(_vx2==0 && _vy2<0) { 
_angle = anywheresoftware.b4a.keywords.Common.cPI;
 };
_distance = anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(_vx2,2)+anywheresoftware.b4a.keywords.Common.Power(_vy2,2));
// radians to grads
_angle = (_angle*400)/(anywheresoftware.b4a.keywords.Common.cPI*2);
// ATan only covers half a turn; adding 200 or 400 grads moves the angle into the quadrant given by
// the signs of _vx2 and _vy2.
if ((_vy2<0 && _vx2>0) || (_vy2<0 && _vx2<0)) { 
_angle = 200+_angle;
 }else if((_vx2<0 && _vy2>0)) { 
_angle = 400+_angle;
 };
_angle = _angle-_oppositeheading;
// Folds the difference toward the range -200 to 200 grads; 250 becomes 150.
if (_angle>200) { 
_angle = 400-_angle;
 }else if(_angle<-200) { 
_angle = (400+_angle)*-1;
 };
// arc length along the circle, keeping the previous sign
_arc = anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._emulatorgps._radius /*double*/ *(_angle*anywheresoftware.b4a.keywords.Common.cPI/200));
// The result takes the sign of the previous _bearing, never of the computed angle.
if (_bearing<0) { 
_bearing = _arc*-1;
 }else { 
_bearing = _arc;
 };
return "";
}
}
