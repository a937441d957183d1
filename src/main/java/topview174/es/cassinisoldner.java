/*
 * Converts latitude and longitude in radians to Cassini-Soldner easting and northing, and back,
 * using truncated power series. _initialize stores the ellipsoid, the central meridian and the
 * false offsets, and initializes the transversemercator instance in _arc. _arc supplies the
 * meridian arc for _project, the footpoint latitude for inverse, and the offset _m0. Both _project
 * and inverse need _initialize to run first.
 */
package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Cassini-Soldner on the ellipsoid (Snyder's series). Angles in radians; _initialize before
 * _project or inverse. The meridian arc comes from transversemercator.
 */
public class cassinisoldner extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview174.es.cassinisoldner");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", topview174.es.cassinisoldner.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public double _a = 0;
public double _es = 0;
public double _origin_long = 0;
public double _false_easting = 0;
public double _false_northing = 0;
public double _m0 = 0;
public topview174.es.transversemercator _arc = null;
public String  _class_globals() throws Exception{
_a = 0;
_es = 0;
_origin_long = 0;
_false_easting = 0;
_false_northing = 0;
_m0 = 0;
// This object is created here but only made usable by the _arc._initialize call in _initialize.
_arc = new topview174.es.transversemercator();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,double _semimajoraxis,double _flattening,double _centralmeridian,double _originlatitude,double _falseeasting,double _falsenorthing) throws Exception{
innerInitialize(_ba);
_a = _semimajoraxis;
_es = 2*_flattening-_flattening*_flattening;
_origin_long = _centralmeridian;
_false_easting = _falseeasting;
_false_northing = _falsenorthing;
_arc._initialize(ba,_semimajoraxis,_flattening,_centralmeridian,_originlatitude,0,0,1);
_m0 = _arc._m0;
return "";
}
public topview174.es.rgps._mapprojectioncoordinates  _project(double _lat,double _lon) throws Exception{
topview174.es.rgps._mapprojectioncoordinates _coord = new topview174.es.rgps._mapprojectioncoordinates();
double _sinlat = Common.Sin(_lat);
double _coslat = Common.Cos(_lat);
// N is the radius of curvature in the prime vertical at this latitude.
double _n = _a/Common.Sqrt(1-_es*_sinlat*_sinlat);
double _t = Common.Tan(_lat)*Common.Tan(_lat);
// C = e′² cos² φ, where e′² = e²/(1 − e²).
double _c = _es*_coslat*_coslat/(1-_es);
// A is the longitude difference scaled by cos φ. It is 0 on the central meridian, where easting
// equals the false easting.
double _aa = (_lon-_origin_long)*_coslat;
_coord.easting = _false_easting+_n*(_aa-_t*Common.Power(_aa,3)/6-(8-_t+8*_c)*_t*Common.Power(_aa,5)/120);
// Northing is the arc length to this latitude minus _m0, plus a correction that grows with A² and
// A⁴.
_coord.northing = _false_northing+_arc._meridianarc(_lat)-_m0+_n*Common.Tan(_lat)*(_aa*_aa/2+(5-_t+6*_c)*Common.Power(_aa,4)/24);
return _coord;
}
public topview174.es.rgps._coordlla  inverse(double _easting,double _northing) throws Exception{
topview174.es.rgps._coordlla _coord = new topview174.es.rgps._coordlla();
// The footpoint latitude is found from the arc length _m0 plus the false-northing-relative
// northing.
double _lat1 = _arc._footpointlatitude(_m0+_northing-_false_northing);
double _sinlat = Common.Sin(_lat1);
double _t1 = Common.Tan(_lat1)*Common.Tan(_lat1);
double _n1 = _a/Common.Sqrt(1-_es*_sinlat*_sinlat);
// R1 is the meridional radius of curvature at the footpoint.
double _r1 = _a*(1-_es)/Common.Power(1-_es*_sinlat*_sinlat,1.5);
double _d = (_easting-_false_easting)/_n1;
// Latitude falls back from the footpoint by series terms in D² and D⁴. When D = 0 it equals the
// footpoint.
_coord.Lat = _lat1-(_n1*Common.Tan(_lat1)/_r1)*(_d*_d/2-(1+3*_t1)*Common.Power(_d,4)/24);
_coord.Lon = _origin_long+(_d-_t1*Common.Power(_d,3)/3+(1+3*_t1)*_t1*Common.Power(_d,5)/15)/Common.Cos(_lat1);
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
