/*
 * Keeps the projection constants in fields that one of two initializers fills, then uses them to
 * convert between latitude/longitude and easting/northing. Both initializers call _constants for
 * the shared values B, A, D, F and E, then set the central-line values _lon0, _gamma0 and _alphac.
 * _project and _convert_to_geo only read these fields. An initializer must run before either
 * conversion, and calling one again replaces every value.
 */
package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Hotine oblique Mercator on the ellipsoid (Snyder), with u measured from the natural origin.
 * _initialize takes the central line through two points; _initializeazimuth (used by
 * obliquemercator2) takes it through one point with an azimuth. Angles in radians.
 */
public class obliquemercator extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview174.es.obliquemercator");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", topview174.es.obliquemercator.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * _e is the first eccentricity, the square root of e² = 2f − f².
 */
public double _e = 0;
public double _bb = 0;
public double _aa = 0;
public double _ee = 0;
public double _dd = 0;
public double _ff = 0;
/**
 * _gamma0 tilts the uv frame inside both conversions, and _alphac rotates uv into easting and
 * northing.
 */
public double _gamma0 = 0;
public double _alphac = 0;
public double _lon0 = 0;
public double _false_easting = 0;
public double _false_northing = 0;
public String  _class_globals() throws Exception{
_e = 0;
_bb = 0;
_aa = 0;
_ee = 0;
_dd = 0;
_ff = 0;
_gamma0 = 0;
_alphac = 0;
_lon0 = 0;
_false_easting = 0;
_false_northing = 0;
return "";
}
// Constants B, A, D, F and E of the central latitude _lat0
public String  _constants(double _semimajoraxis,double _flattening,double _lat0,double _falseeasting,double _falsenorthing,double _scalefactor) throws Exception{
double _es = 2*_flattening-_flattening*_flattening;
double _sinlat = Common.Sin(_lat0);
_e = Common.Sqrt(_es);
_false_easting = _falseeasting;
_false_northing = _falsenorthing;
_bb = Common.Sqrt(1+_es*Common.Power(Common.Cos(_lat0),4)/(1-_es));
_aa = _semimajoraxis*_bb*_scalefactor*Common.Sqrt(1-_es)/(1-_es*_sinlat*_sinlat);
_dd = _bb*Common.Sqrt(1-_es)/(Common.Cos(_lat0)*Common.Sqrt(1-_es*_sinlat*_sinlat));
// Example: at _lat0 = 0, B = 1/√(1−e²) and D works out to exactly 1, so rounding can leave D just
// under 1. The clamp keeps √(D²−1) real, and F is then 1.
if (_dd<1) { 
_dd = 1;};
_ff = _dd+Common.Sqrt(_dd*_dd-1);
// South of the equator the smaller root is taken, so F is below 1 there and above 1 to the north
// whenever D > 1.
if (_lat0<0) { 
_ff = _dd-Common.Sqrt(_dd*_dd-1);};
// E = F·t(φ0)^B, where t comes from _tfunction; both initializers and both conversions read it.
_ee = _ff*Common.Power(_tfunction(_lat0),_bb);
return "";
}
/**
 * Returns t = tan(π/4 − φ/2) / ((1 − e·sinφ)/(1 + e·sinφ))^(e/2), so _e must already be set.
 * Example: φ = 0 gives tan(π/4)/1 = 1.
 */
public double  _tfunction(double _lat) throws Exception{
double _esin = _e*Common.Sin(_lat);
return Common.Tan(Common.PI/4-_lat/2)/Common.Power((1-_esin)/(1+_esin),_e/2);
}
public String  _initialize(anywheresoftware.b4a.BA _ba,double _semimajoraxis,double _flattening,double _originlatitude,double _longitude1,double _latitude1,double _longitude2,double _latitude2,double _falseeasting,double _falsenorthing,double _scalefactor) throws Exception{
innerInitialize(_ba);
double _h = 0;
double _l = 0;
double _f = 0;
double _j = 0;
double _p = 0;
// _constants runs after innerInitialize because class_globals, raised there, sets every field back
// to 0.
_constants(_semimajoraxis,_flattening,_originlatitude,_falseeasting,_falsenorthing,_scalefactor);
// H and L are t^B at the two points that fix the central line; J and P below combine them to place
// _lon0.
_h = Common.Power(_tfunction(_latitude1),_bb);
_l = Common.Power(_tfunction(_latitude2),_bb);
_f = _ee/_h;
_j = (_ee*_ee-_l*_h)/(_ee*_ee+_l*_h);
_p = (_l-_h)/(_l+_h);
_lon0 = (_longitude1+_longitude2)/2-Common.ATan(_j*Common.Tan(_bb*(_longitude1-_longitude2)/2)/_p)/_bb;
_gamma0 = Common.ATan(Common.Sin(_bb*(_longitude1-_lon0))/((_f-1/_f)/2));
// _alphac = asin(D·sinγ0), the reverse of the relation _initializeazimuth uses to get γ0 from a
// given azimuth.
_alphac = Common.ASin(_dd*Common.Sin(_gamma0));
return "";
}
public String  _initializeazimuth(anywheresoftware.b4a.BA _ba,double _semimajoraxis,double _flattening,double _originlatitude,double _originlongitude,double _azimuth,double _falseeasting,double _falsenorthing,double _scalefactor) throws Exception{
innerInitialize(_ba);
_constants(_semimajoraxis,_flattening,_originlatitude,_falseeasting,_falsenorthing,_scalefactor);
// Here the given azimuth becomes _alphac directly, and γ0 = asin(sin α / D) follows from it.
_alphac = _azimuth;
_gamma0 = Common.ASin(Common.Sin(_azimuth)/_dd);
_lon0 = _originlongitude-Common.ASin(((_ff-1/_ff)/2)*Common.Tan(_gamma0))/_bb;
return "";
}
public topview174.es.rgps._mapprojectioncoordinates  _project(double _lat,double _lon) throws Exception{
topview174.es.rgps._mapprojectioncoordinates _coord = new topview174.es.rgps._mapprojectioncoordinates();
// Q = E/t^B, and S and T are its half-difference and half-sum with 1/Q; they feed the uv values
// below.
double _q = _ee/Common.Power(_tfunction(_lat),_bb);
double _s = (_q-1/_q)/2;
double _t = (_q+1/_q)/2;
double _v = Common.Sin(_bb*(_lon-_lon0));
double _u = (-_v*Common.Cos(_gamma0)+_s*Common.Sin(_gamma0))/_t;
// A logarithm to base 2.718281828459045 is the natural log. (1 − U)/(1 + U) must stay positive, so
// |U| < 1.
double _vv = _aa*Common.Logarithm((1-_u)/(1+_u),2.718281828459045)/(2*_bb);
double _uu = _aa*Common.ATan2(_s*Common.Cos(_gamma0)+_v*Common.Sin(_gamma0),Common.Cos(_bb*(_lon-_lon0)))/_bb;
// Example: with _alphac = 0 the rotation drops out, giving easting = false easting + v and
// northing = false northing + u.
_coord.easting = _false_easting+_vv*Common.Cos(_alphac)+_uu*Common.Sin(_alphac);
_coord.northing = _false_northing+_uu*Common.Cos(_alphac)-_vv*Common.Sin(_alphac);
return _coord;
}
public topview174.es.rgps._coordlla  _convert_to_geo(double _easting,double _northing) throws Exception{
topview174.es.rgps._coordlla _coord = new topview174.es.rgps._coordlla();
double _x = _easting-_false_easting;
double _y = _northing-_false_northing;
// Undoes the _alphac rotation first; Q = e^(−B·v/A) then gives S and T in the same pattern as
// _project.
double _vv = _x*Common.Cos(_alphac)-_y*Common.Sin(_alphac);
double _uu = _y*Common.Cos(_alphac)+_x*Common.Sin(_alphac);
double _q = Common.Power(2.718281828459045,-_bb*_vv/_aa);
double _s = (_q-1/_q)/2;
double _t = (_q+1/_q)/2;
double _v = Common.Sin(_bb*_uu/_aa);
double _u = (_v*Common.Cos(_gamma0)+_s*Common.Sin(_gamma0))/_t;
// tt is the t value of the latitude being sought; the first estimate drops the e-terms, and the
// loop below refines it.
double _tt = Common.Power(_ee/Common.Sqrt((1+_u)/(1-_u)),1/_bb);
double _lat = Common.PI/2-2*Common.ATan(_tt);
double _esin = 0;
int _itter = 0;
// fixed-point iteration of φ = π/2 − 2·atan(t·((1−e·sinφ)/(1+e·sinφ))^(e/2))
for (_itter = 1; _itter <= 30; _itter++) {
_esin = _e*Common.Sin(_lat);
_lat = Common.PI/2-2*Common.ATan(_tt*Common.Power((1-_esin)/(1+_esin),_e/2));
}
_coord.Lat = _lat;
// Longitude comes straight from u and v, so it does not depend on the iterated latitude.
_coord.Lon = _lon0-Common.ATan2(_s*Common.Cos(_gamma0)-_v*Common.Sin(_gamma0),Common.Cos(_bb*_uu/_aa))/_bb;
return _coord;
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
