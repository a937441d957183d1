/*
 * Converts between ellipsoidal latitude/longitude and plane easting/northing using truncated power
 * series, in both directions. _initialize stores the semi-major axis, false origin and scale
 * factor, derives both eccentricities from the flattening, and caches in _m0 the meridian arc of
 * the origin latitude. _project measures northing from _m0, and _inverse adds _m0 back before
 * looking up the footpoint latitude, so both depend on fields that only _initialize sets. callSub
 * resolves no sub names.
 */
package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Transverse Mercator on the ellipsoid (Snyder's series), as rgps uses it for UTM and Gauss-Kruger
 * zones. Angles in radians; _initialize before _project or _inverse. Also gives the meridian arc
 * that cassinisoldner uses.
 */
public class transversemercator extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: the first innerInitialize loads the sub table, and later instances
     * reuse it.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Only the first call builds the BA, so calling _initialize again on the same object keeps
        // it and just resets the fields.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview174.es.transversemercator");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Both branches run _class_globals, which zeroes every field before _initialize fills
        // them.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", topview174.es.transversemercator.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public double _a = 0;
public double _es = 0;
public double _ebs = 0;
public double _origin_long = 0;
public double _false_easting = 0;
public double _false_northing = 0;
public double _scale_factor = 0;
public double _m0 = 0;
public String  _class_globals() throws Exception{
_a = 0;
_es = 0;
_ebs = 0;
_origin_long = 0;
_false_easting = 0;
_false_northing = 0;
_scale_factor = 0;
_m0 = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,double _semimajoraxis,double _flattening,double _centralmeridian,double _originlatitude,double _falseeasting,double _falsenorthing,double _scalefactor) throws Exception{
innerInitialize(_ba);
_a = _semimajoraxis;
// first and second eccentricity squared
_es = 2*_flattening-_flattening*_flattening;
// The second eccentricity squared follows from the first as e²/(1-e²); for flattening 0.5, _es = 1
// - 0.25 = 0.75 and _ebs = 0.75/0.25 = 3.
_ebs = _es/(1-_es);
_origin_long = _centralmeridian;
_false_easting = _falseeasting;
_false_northing = _falsenorthing;
_scale_factor = _scalefactor;
// Caching the arc of the origin latitude makes the northing equal _false_northing on the central
// meridian at that latitude; an origin latitude of 0 gives _m0 = 0.
_m0 = _meridianarc(_originlatitude);
return "";
}
// Distance along the meridian from the equator to latitude _lat
public double  _meridianarc(double _lat) throws Exception{
double _e4 = _es*_es;
double _e6 = _e4*_es;
// The series runs in powers of _es up to the sixth power of e. At _lat = 0 every sine is 0 and the
// result is 0; with _es = 0 it reduces to the circular arc _a*_lat.
return _a*((1-_es/4-3*_e4/64-5*_e6/256)*_lat-(3*_es/8+3*_e4/32+45*_e6/1024)*Common.Sin(2*_lat)+(15*_e4/256+45*_e6/1024)*Common.Sin(4*_lat)-(35*_e6/3072)*Common.Sin(6*_lat));
}
// Latitude whose meridian arc is _m (footpoint latitude)
public double  _footpointlatitude(double _m) throws Exception{
// _mu divides the arc by the same leading coefficient that _meridianarc applies to latitude, so
// with _es = 0 it is just _m/_a.
double _mu = _m/(_a*(1-_es/4-3*_es*_es/64-5*_es*_es*_es/256));
double _e1 = (1-Common.Sqrt(1-_es))/(1+Common.Sqrt(1-_es));
// With _es = 0, _e1 is (1-1)/(1+1) = 0, every correction vanishes and the result is _mu.
return _mu+(3*_e1/2-27*_e1*_e1*_e1/32)*Common.Sin(2*_mu)+(21*_e1*_e1/16-55*_e1*_e1*_e1*_e1/32)*Common.Sin(4*_mu)+(151*_e1*_e1*_e1/96)*Common.Sin(6*_mu)+(1097*_e1*_e1*_e1*_e1/512)*Common.Sin(8*_mu);
}
public topview174.es.rgps._mapprojectioncoordinates  _project(double _lat,double _lon) throws Exception{
topview174.es.rgps._mapprojectioncoordinates _coord = new topview174.es.rgps._mapprojectioncoordinates();
double _sinlat = Common.Sin(_lat);
double _coslat = Common.Cos(_lat);
// _n is the prime-vertical radius of curvature. It equals _a at the equator and grows toward the
// poles.
double _n = _a/Common.Sqrt(1-_es*_sinlat*_sinlat);
double _t = Common.Tan(_lat)*Common.Tan(_lat);
double _c = _ebs*_coslat*_coslat;
// The longitude offset is brought back into [-π, π]. For example, origin -3 and _lon 3 give 6, and
// 6 - 2π ≈ -0.283. Each test adds or subtracts one turn at most.
double _dlon = _lon-_origin_long;
if (_dlon>Common.PI) { 
_dlon = _dlon-2*Common.PI;};
if (_dlon<-Common.PI) { 
_dlon = _dlon+2*Common.PI;};
double _aa = _dlon*_coslat;
// Easting uses only odd powers of _aa, so a point on the central meridian (_aa = 0) gets exactly
// _false_easting, and points west of it get smaller eastings.
_coord.easting = _false_easting+_scale_factor*_n*(_aa+(1-_t+_c)*Common.Power(_aa,3)/6+(5-18*_t+_t*_t+72*_c-58*_ebs)*Common.Power(_aa,5)/120);
// Northing uses even powers of _aa. On the central meridian it reduces to _false_northing +
// _scale_factor*(arc - _m0).
_coord.northing = _false_northing+_scale_factor*(_meridianarc(_lat)-_m0+_n*Common.Tan(_lat)*(_aa*_aa/2+(5-_t+9*_c+4*_c*_c)*Common.Power(_aa,4)/24+(61-58*_t+_t*_t+600*_c-330*_ebs)*Common.Power(_aa,6)/720));
return _coord;
}
public topview174.es.rgps._coordlla  _inverse(double _easting,double _northing) throws Exception{
topview174.es.rgps._coordlla _coord = new topview174.es.rgps._coordlla();
// Undoes the false northing and the scale factor, then adds back _m0 to get the meridian arc of
// the footpoint. A northing equal to _false_northing leads back to the origin latitude.
double _lat1 = _footpointlatitude(_m0+(_northing-_false_northing)/_scale_factor);
double _sinlat = Common.Sin(_lat1);
double _coslat = Common.Cos(_lat1);
double _c1 = _ebs*_coslat*_coslat;
double _t1 = Common.Tan(_lat1)*Common.Tan(_lat1);
double _n1 = _a/Common.Sqrt(1-_es*_sinlat*_sinlat);
// _r1 is the meridian radius of curvature at the footpoint; _n1/_r1 scales the latitude correction
// below.
double _r1 = _a*(1-_es)/Common.Power(1-_es*_sinlat*_sinlat,1.5);
// A point at the false easting has _d = 0, so Lat is the footpoint latitude and Lon is
// _origin_long.
double _d = (_easting-_false_easting)/(_n1*_scale_factor);
_coord.Lat = _lat1-(_n1*Common.Tan(_lat1)/_r1)*(_d*_d/2-(5+3*_t1+10*_c1-4*_c1*_c1-9*_ebs)*Common.Power(_d,4)/24+(61+90*_t1+298*_c1+45*_t1*_t1-252*_ebs-3*_c1*_c1)*Common.Power(_d,6)/720);
// The offset is added to _origin_long without wrapping, so the result can fall outside [-π, π]
// when the origin lies near ±π.
_coord.Lon = _origin_long+(_d-(1+2*_t1+_c1)*Common.Power(_d,3)/6+(5-2*_c1+28*_t1-3*_c1*_c1+8*_ebs+24*_t1*_t1)*Common.Power(_d,5)/120)/_coslat;
return _coord;
}
/**
 * Records the sender and answers SubNotFound for every name, so no event is handled here.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
