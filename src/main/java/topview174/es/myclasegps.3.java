package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclasegps {
private static myclasegps mostCurrent = new myclasegps();
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");}
public topview174.es.modimptri _modimptri = null;
public topview174.es.modimpxyz _modimpxyz = null;
public topview174.es.modnivelar _modnivelar = null;
public topview174.es.modtransscl _modtransscl = null;
public topview174.es.myclaseet _myclaseet = null;
public topview174.es.myclaseetrob _myclaseetrob = null;
public topview174.es.photologger _photologger = null;
public topview174.es.rgeo _rgeo = null;
public topview174.es.rgps _rgps = null;
public topview174.es.rsql _rsql = null;
public topview174.es.s _s = null;
public topview174.es.sv_enviarcmd _sv_enviarcmd = null;
public topview174.es.sv_gpsinterno _sv_gpsinterno = null;
public topview174.es.usbpl2303 _usbpl2303 = null;
public topview174.es.utils _utils = null;

// Shifts the current GPS position by the offset caused by the tilt of the antenna pole
// (antenna height plus a fixed 0.045), keeping the previous position in the _old_ fields.
public static String  _applytiltcorrection(BA _ba) throws Exception{
// Tilt magnitude in degrees from the two axis angles; for angx 3 and angy 4 it is 5, regardless of
// their signs.
double _tilt = Common.Sqrt(Common.Power(mostCurrent._ini._tmp_angx,2.0)+Common.Power(mostCurrent._ini._tmp_angy,2.0));
// Only the sign of angy sets the tilt direction, so angx -3, angy 4 still gives +5 while angy -4
// gives -5.
double _signedtilt = mostCurrent._ini._tmp_angy<0.0 ? _tilt*-1.0 : _tilt;
double _tiltrad = _signedtilt*3.141592653589793/180.0;
// Horizontal reach of the pole split by heading angz: at angz 0 all of it goes to Y, at 90 all to
// X.
double _offsetx = ((mostCurrent._ini._antennaheight+0.045)*Common.Cos(_tiltrad))*Common.Sin(mostCurrent._ini._tmp_angz*3.141592653589793/180.0);
double _offsety = ((mostCurrent._ini._antennaheight+0.045)*Common.Cos(_tiltrad))*Common.Cos(mostCurrent._ini._tmp_angz*3.141592653589793/180.0);
double _offsetz = (mostCurrent._ini._antennaheight+0.045)*Common.Sin(_tiltrad);
// Old values must be saved before overwriting, since the new position is built from them; calling
// twice stacks two offsets.
mostCurrent._ini._old_xgps = mostCurrent._ini._xgps;
mostCurrent._ini._old_ygps = mostCurrent._ini._ygps;
mostCurrent._ini._old_zgps = mostCurrent._ini._zgps;
mostCurrent._ini._xgps = mostCurrent._ini._old_xgps+_offsetx;
mostCurrent._ini._ygps = mostCurrent._ini._old_ygps+_offsety;
mostCurrent._ini._zgps = mostCurrent._ini._old_zgps+_offsetz;
return "";
}
}
