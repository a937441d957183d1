/*
 * Wraps one mercator instance. _initialize turns the scale factor into the latitude of the
 * standard parallel and configures the inner projection with it; after that, project and _toGeo
 * pass each coordinate straight through. _initialize must run first, because it creates the BA
 * and, through class_globals, the inner object.
 */
package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Mercator with one scale factor at the equator (1SP). It is mercator (2SP) with the standard
 * parallel whose scale is k0: sin²φ1 = (1−k0²)/(1−e²·k0²), so it needs k0 <= 1. Angles in radians.
 */
public class mercator1p extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * Builds this instance's BA once and loads the sub table once per class into the static
     * htSubs. class_globals then runs on every call, so each _initialize starts with a new inner
     * mercator.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview174.es.mercator1p");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", topview174.es.mercator1p.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public topview174.es.mercator _merc = null;
public String  _class_globals() throws Exception{
_merc = new topview174.es.mercator();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,double _semimajoraxis,double _flattening,double _centralmeridian,double _standardparallel,double _falseeasting,double _falsenorthing,double _scalefactor) throws Exception{
innerInitialize(_ba);
double _es = 2*_flattening-_flattening*_flattening;
// Example: k0 = 1 makes the numerator 0, so lat1 = asin(0) = 0 and the standard parallel is the
// equator.
double _lat1 = Common.ASin(Common.Sqrt((1-_scalefactor*_scalefactor)/(1-_es*_scalefactor*_scalefactor)));
_merc._initialize(ba,_semimajoraxis,_flattening,_centralmeridian,_lat1,_falseeasting,_falsenorthing,_scalefactor);
return "";
}
public topview174.es.rgps._mapprojectioncoordinates  project(double _lat,double _lon) throws Exception{
return _merc._toprojection(_lat,_lon);
}
public topview174.es.rgps._coordlla  _toGeo(double _x,double _y) throws Exception{
return _merc._tolatlon(_x,_y);
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
