/*
 * Converts geodetic latitude and longitude in radians to Albers equal-area conic easting and
 * northing on an ellipsoid, and back. _initialize stores the ellipsoid and the origin, then
 * derives the cone constants _n, _c and _rho0 from the two standard parallels through _mfunction
 * and _qfunction. _project and _togeodetic only read those fields, so they give meaningless
 * results until _initialize has run. innerInitialize builds the BA runtime once per instance,
 * caches the sub table in the static htSubs, and then triggers class_globals, which zeroes every
 * field before _initialize refills them.
 */
package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Albers equal-area conic on the ellipsoid (Snyder). Angles in radians; _initialize before
 * _project or _togeodetic.
 */
public class albersequalareaconic extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview174.es.albersequalareaconic");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", topview174.es.albersequalareaconic.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public double _a = 0;
public double _es = 0;
public double _e = 0;
public double _origin_long = 0;
public double _false_easting = 0;
public double _false_northing = 0;
public double _n = 0;
public double _c = 0;
public double _rho0 = 0;
public String  _class_globals() throws Exception{
_a = 0;
_es = 0;
_e = 0;
_origin_long = 0;
_false_easting = 0;
_false_northing = 0;
_n = 0;
_c = 0;
_rho0 = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,double _semimajoraxis,double _flattening,double _centralmeridian,double _originlatitude,double _stdparallel1,double _stdparallel2,double _falseeasting,double _falsenorthing) throws Exception{
innerInitialize(_ba);
double _m1 = 0;
double _m2 = 0;
double _q1 = 0;
double _q2 = 0;
_a = _semimajoraxis;
// Squared eccentricity e² = 2f − f², so f = 1/298.257 gives about 0.00669.
_es = 2*_flattening-_flattening*_flattening;
_e = Common.Sqrt(_es);
_origin_long = _centralmeridian;
_false_easting = _falseeasting;
_false_northing = _falsenorthing;
_m1 = _mfunction(_stdparallel1);
_m2 = _mfunction(_stdparallel2);
_q1 = _qfunction(Common.Sin(_stdparallel1));
_q2 = _qfunction(Common.Sin(_stdparallel2));
// equal parallels make a one-parallel cone
if (Common.Abs(_stdparallel1-_stdparallel2)>1e-10) { 
// Cone constant n = (m1² − m2²)/(q2 − q1), taken from the two parallels.
_n = (_m1*_m1-_m2*_m2)/(_q2-_q1);}
else {
_n = Common.Sin(_stdparallel1);};
// C = m1² + n·q1 fixes the cone so that the first standard parallel keeps its true length.
_c = _m1*_m1+_n*_q1;
_rho0 = _a*Common.Sqrt(_c-_n*_qfunction(Common.Sin(_originlatitude)))/_n;
return "";
}
/**
 * m = cos φ / √(1 − e² sin² φ), which is 1 at the equator.
 */
public double  _mfunction(double _lat) throws Exception{
double _sinlat = Common.Sin(_lat);
return Common.Cos(_lat)/Common.Sqrt(1-_es*_sinlat*_sinlat);
}
/**
 * Takes sin φ, not φ. The logarithm has base e, so at the equator both terms are 0 and q = 0.
 */
public double  _qfunction(double _sinlat) throws Exception{
return (1-_es)*(_sinlat/(1-_es*_sinlat*_sinlat)-(1/(2*_e))*Common.Logarithm((1-_e*_sinlat)/(1+_e*_sinlat),2.718281828459045));
}
public topview174.es.rgps._mapprojectioncoordinates  _project(double _lat,double _lon) throws Exception{
topview174.es.rgps._mapprojectioncoordinates _coord = new topview174.es.rgps._mapprojectioncoordinates();
// The cone radius shrinks as q grows, that is, towards the pole nearer the cone's apex.
double _rho = _a*Common.Sqrt(_c-_n*_qfunction(Common.Sin(_lat)))/_n;
double _theta = _n*(_lon-_origin_long);
_coord.easting = _false_easting+_rho*Common.Sin(_theta);
// Northing is measured from _rho0. At the origin latitude on the central meridian, θ = 0 and ρ =
// ρ0, so the point lands exactly on the false easting and northing.
_coord.northing = _false_northing+_rho0-_rho*Common.Cos(_theta);
return _coord;
}
public topview174.es.rgps._coordlla  _togeodetic(double _easting,double _northing) throws Exception{
topview174.es.rgps._coordlla _coord = new topview174.es.rgps._coordlla();
double _x = _easting-_false_easting;
double _dy = _rho0-(_northing-_false_northing);
double _rho = Common.Sqrt(_x*_x+_dy*_dy);
double _theta = 0;
double _q = 0;
double _lat = 0;
double _sinlat = 0;
int _itter = 0;
// a southern cone (n < 0) measures rho and theta with the signs turned
if (_n<0) { 
_rho = -_rho;
_x = -_x;
_dy = -_dy;};
_theta = Common.ATan2(_x,_dy);
// Inverts the radius formula of _project to recover q from ρ.
_q = (_c-_rho*_rho*_n*_n/(_a*_a))/_n;
// The spherical relation q = 2 sin φ gives the starting latitude.
_lat = Common.ASin(_q/2);
// Newton iteration for the latitude whose q is _q
for (_itter = 1; _itter <= 30; _itter++) {
_sinlat = Common.Sin(_lat);
// The loop always makes 30 passes and has no convergence test.
_lat = _lat+Common.Power(1-_es*_sinlat*_sinlat,2)/(2*Common.Cos(_lat))*(_q/(1-_es)-_sinlat/(1-_es*_sinlat*_sinlat)+(1/(2*_e))*Common.Logarithm((1-_e*_sinlat)/(1+_e*_sinlat),2.718281828459045));
}
_coord.Lat = _lat;
// Dividing θ by n undoes the θ = n·Δλ of _project.
_coord.Lon = _origin_long+_theta/_n;
return _coord;
}
/**
 * Sets the sender and reports that no sub exists, so nothing is dispatched by name.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
