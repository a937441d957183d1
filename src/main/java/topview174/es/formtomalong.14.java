package topview174.es;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.sample.SensorExtender;

public class formtomalong extends Activity implements B4AActivity{
	public static formtomalong mostCurrent;
    BA activityBA;
    ActivityWrapper _activity;

public static String  _mf_accuracychanged(int _accuracy) throws Exception{
SensorExtender _sensorhandler = null;
_sensorhandler = new SensorExtender();
_sensorhandler = (SensorExtender) Common.Sender(mostCurrent.activityBA);
return "";
}
public static String  _mf_sensorchanged(float[] _values) throws Exception{
SensorExtender _sensorhandler = null;
float[] _rotationmatriz = null;
float[] _outrotationmatriz = null;
float[] _orientations = null;
_sensorhandler = new SensorExtender();
_sensorhandler = (SensorExtender) Common.Sender(formtomalong.mostCurrent.activityBA);
// Only accelerometer and magnetic-field events are handled; any other sensor type matches neither
// case and is ignored.
switch (BA.switchObjectToInt(_sensorhandler.GetType(),(float) SensorExtender.TYPE_ACCELEROMETER,(float) SensorExtender.TYPE_MAGNETIC_FIELD)) {
case 0:
 // accelerometer: smooth the readings and mark them as available
_magneticvalues = _sensorhandler.LowPassFilter(_values,_magneticvalues,(float) (0.3));
_gotmagnetic = anywheresoftware.b4a.keywords.Common.True;
 break;
case 1:
if (_gotmagnetic) { 
// The flag is cleared before use, so each stored reading feeds at most one rotation-matrix
// computation.
_gotmagnetic = anywheresoftware.b4a.keywords.Common.False;
// Both matrices use the 16-element 4x4 layout.
_rotationmatriz = new float[(int) (16)];
;
_outrotationmatriz = new float[(int) (16)];
;
if (_sensorhandler.GetRotationMatrix(_rotationmatriz,_outrotationmatriz,_values,_magneticvalues)) { 
_orientations = _sensorhandler.GetOrientation(_rotationmatriz);
if (mostCurrent._devices._orientationenabled) { 
// Nothing is written until the raw reading count reaches 5, and non-numeric angles such as NaN are
// rejected.
if (mostCurrent._devices._rawreading >= 5 && anywheresoftware.b4a.keywords.Common.IsNumber(BA.NumberToString(_orientations[(int) (1)])) && anywheresoftware.b4a.keywords.Common.IsNumber(BA.NumberToString(_orientations[(int) (2)]))) { 
 // radians to degrees, plus the configured offsets
mostCurrent._emulatorgps.gpsValueA = (-_orientations[(int) (2)]*(float) (180)/anywheresoftware.b4a.keywords.Common.PI)+mostCurrent._devices._pitchoffset;
mostCurrent._emulatorgps.gpsValueB = (-_orientations[(int) (1)]*(float) (180)/anywheresoftware.b4a.keywords.Common.PI)+mostCurrent._devices._rolloffset;
double _azimutx = (_orientations[(int) (0)]*180)/anywheresoftware.b4a.keywords.Common.PI;
// Azimuth arrives in -180..180; negatives wrap, so -90 becomes 270. The heading offset is added
// afterwards, so the result can exceed 360.
if (_azimutx<0) { 
_azimutx = 360+_azimutx;};
mostCurrent._emulatorgps.heading = _azimutx+mostCurrent._devices._headingoffset;
mostCurrent._devices._calibration = mostCurrent._utilities._readvalues(mostCurrent.activityBA);
mostCurrent._emulatorgps._gpsdata = mostCurrent._utilities._readvalues(mostCurrent.activityBA);
 };
 };
 }else {
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Error al obtener los valores de orientación"));
 };
 };
 break;
}
;
return "";
}
}
