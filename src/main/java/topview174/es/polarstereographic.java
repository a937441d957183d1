/*
 * _initialize stores the ellipsoid, the origin and the pole constant _k90; the conversions then
 * work in both directions. _project maps latitude to a radius rho from the pole and longitude to
 * the angle of that radius. _inverse recovers latitude by iteration from the radius, and longitude
 * by atan2. Southern use flips the latitude and the direction of northing.
 */
package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Polar stereographic on the ellipsoid with a scale factor at the pole (Snyder), for one pole:
 * the hemisphere byte is the code of "N" or "S". Used by ups and by rgps. Angles in radians.
 */
public class polarstereographic extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview174.es.polarstereographic");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", topview174.es.polarstereographic.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public double _a = 0;
public double _e = 0;
public double _origin_long = 0;
public double _false_easting = 0;
public double _false_northing = 0;
/**
 * rho = _k90·t, where t uses the same formula as obliquemercator._tfunction.
 */
public double _k90 = 0;
public boolean _south = false;
public String  _class_globals() throws Exception{
_a = 0;
_e = 0;
_origin_long = 0;
_false_easting = 0;
_false_northing = 0;
_k90 = 0;
_south = false;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,double _semimajoraxis,double _flattening,double _centralmeridian,double _scalefactor,byte _hemisphere,double _falseeasting,double _falsenorthing) throws Exception{
innerInitialize(_ba);
_a = _semimajoraxis;
_e = Common.Sqrt(2*_flattening-_flattening*_flattening);
_origin_long = _centralmeridian;
_false_easting = _falseeasting;
_false_northing = _falsenorthing;
// Only the code of "S" (83) selects the south; any other byte, not just "N", gives the north.
_south = _hemisphere==Common.Asc(("S").charAt(0));
// 2·a·k0 / sqrt((1+e)^(1+e)·(1−e)^(1−e))
_k90 = 2*_a*_scalefactor/Common.Sqrt(Common.Power(1+_e,1+_e)*Common.Power(1-_e,1-_e));
return "";
}
public topview174.es.rgps._mapprojectioncoordinates  _project(double _lat,double _lon) throws Exception{
topview174.es.rgps._mapprojectioncoordinates _coord = new topview174.es.rgps._mapprojectioncoordinates();
double _dlon = _lon-_origin_long;
double _sinlat = 0;
double _rho = 0;
// the south pole is the north pole with latitude turned over
if (_south) { 
_lat = -_lat;};
_sinlat = _e*Common.Sin(_lat);
// Example: at the pole φ = π/2, so tan(0) = 0, rho = 0, and the point maps to (false easting,
// false northing).
_rho = _k90*Common.Tan(Common.PI/4-_lat/2)/Common.Power((1-_sinlat)/(1+_sinlat),_e/2);
_coord.easting = _false_easting+_rho*Common.Sin(_dlon);
// Along the origin meridian (dlon = 0), northing rises with rho for the south pole and falls with
// rho for the north pole.
if (_south) { 
_coord.northing = _false_northing+_rho*Common.Cos(_dlon);}
else {
_coord.northing = _false_northing-_rho*Common.Cos(_dlon);};
return _coord;
}
public topview174.es.rgps._coordlla  _inverse(double _easting,double _northing) throws Exception{
topview174.es.rgps._coordlla _coord = new topview174.es.rgps._coordlla();
double _dx = _easting-_false_easting;
double _dy = _northing-_false_northing;
double _t = Common.Sqrt(_dx*_dx+_dy*_dy)/_k90;
double _lat = Common.PI/2-2*Common.ATan(_t);
// _prev starts at 0, so when the first estimate is exactly 0 (t = 1) the loop is skipped. 0 is
// also the fixed point there, since sin 0 = 0.
double _prev = 0;
double _sinlat = 0;
// At most 30 passes; the loop also stops once a pass changes the latitude by 1e-12 rad or less.
int _itter = 30;
// fixed-point iteration of φ = π/2 − 2·atan(t·((1−e·sinφ)/(1+e·sinφ))^(e/2))
while (Common.Abs(_lat-_prev)>1e-12 && _itter>0){
_prev = _lat;
_sinlat = _e*Common.Sin(_lat);
_lat = Common.PI/2-2*Common.ATan(_t*Common.Power((1-_sinlat)/(1+_sinlat),_e/2));
_itter = _itter-1;
 }
;
// The latitude sign is restored, and atan2 takes dy with the sign that matches _project. Example:
// in the north, dx = 0 and dy < 0 give atan2(0, positive) = 0, so the longitude is the origin's.
if (_south) { 
_coord.Lat = -_lat;
_coord.Lon = _origin_long+Common.ATan2(_dx,_dy);}
else {
_coord.Lat = _lat;
_coord.Lon = _origin_long+Common.ATan2(_dx,-_dy);};
return _coord;
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
