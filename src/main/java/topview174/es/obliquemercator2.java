/*
 * Holds one obliquemercator and sets it up from a single origin point and azimuth; _project and
 * _convert_to_geo forward each call to it unchanged. _initialize must run before either
 * conversion.
 */
package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Hotine oblique Mercator with the central line given by one point and its azimuth; the
 * projection itself is obliquemercator's. Angles in radians.
 */
public class obliquemercator2 extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview174.es.obliquemercator2");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", topview174.es.obliquemercator2.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Null until _initialize raises class_globals; each later _initialize call replaces it with a
 * fresh instance.
 */
public topview174.es.obliquemercator _hotine = null;
public String  _class_globals() throws Exception{
_hotine = new topview174.es.obliquemercator();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,double _semimajoraxis,double _flattening,double _originlatitude,double _originlongitude,double _azimuth,double _falseeasting,double _falsenorthing,double _scalefactor) throws Exception{
innerInitialize(_ba);
// The inner object gets this instance's BA and, because it is new, builds its own BA from that
// one.
_hotine._initializeazimuth(ba,_semimajoraxis,_flattening,_originlatitude,_originlongitude,_azimuth,_falseeasting,_falsenorthing,_scalefactor);
return "";
}
public topview174.es.rgps._mapprojectioncoordinates  _project(double _lat,double _lon) throws Exception{
return _hotine._project(_lat,_lon);
}
public topview174.es.rgps._coordlla  _convert_to_geo(double _easting,double _northing) throws Exception{
return _hotine._convert_to_geo(_easting,_northing);
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
