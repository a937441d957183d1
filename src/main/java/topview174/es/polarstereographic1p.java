/*
 * Converts between geodetic latitude/longitude in radians and polar stereographic easting/northing
 * on an ellipsoid. _initialize must run first: it sets up the BA runtime, which runs
 * _class_globals and its angle constants, and then derives the projection constants that
 * _projectforward, _inverseproject and _tfunction share as fields. _initialize calls
 * _projectforward itself, projecting the equator to size the square window that _inverseproject
 * checks points against. In the southern hemisphere, latitudes and longitudes are negated in both
 * directions so that one set of northern formulas serves both poles.
 */
package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

import topview.dxf.es.rtns;

public class polarstereographic1p extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the method table is built from reflection once and then reused by every instance.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Builds the BA context only on the first call for this instance, then always runs the class
     * globals, either by reflection in shell mode or through the event mechanism.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview174.es.polarstereographic1p");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", topview174.es.polarstereographic1p.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * Holds the runtime's keyword helpers (PI, Sin, Power and so on) that every calculation goes
  * through.
  */
 public Common __c = null;
public double _pi_over_2 = 0;
public double _pi_over_4 = 0;
public double _two_pi = 0;
public double _min_scale_factor = 0;
public double _max_scale_factor = 0;
public double _eccentricity = 0;
public double _flattening = 0;
public double _semimajoraxis = 0;
public double _es_over_2 = 0;
/**
 * A flag, 0 for north and 1 for south, that all three calculation methods test before negating
 * coordinates.
 */
public double _southern_hemisphere = 0;
/**
 * The ratio t(φc)/tan(π/4 − φc/2) at the standard parallel; it is left at 1 when the standard
 * parallel is a pole.
 */
public double _polar_tc = 0;
public double _polar_k90 = 0;
/**
 * The semi-major axis times m at the standard parallel; it pairs with _polar_tc to scale rho when
 * the standard parallel is not a pole.
 */
public double _polar_a_mc = 0;
public double _two_polar_a = 0;
public double _polar_standard_parallel = 0;
public double _polar_central_meridian = 0;
public double _polar_false_easting = 0;
public double _polar_false_northing = 0;
/**
 * Half-width of the square window around the false origin that _inverseproject checks against;
 * _initialize sets it and _polar_delta_northing to the same value.
 */
public double _polar_delta_easting = 0;
public double _polar_delta_northing = 0;
public double _polar_scale_factor = 0;
public rtns _rtns = null;
public main _main = null;
public rce _rce = null;
public formtaquimetrico _formtaquimetrico = null;
public rutinas _rutinas = null;
public gpstersus _gpstersus = null;
public camara _camara = null;
public conv_etrs89 _conv_etrs89 = null;
public db _db = null;
public errormessages _errormessages = null;
public form_temp _form_temp = null;
public formalzado _formalzado = null;
public formbases _formbases = null;
public formbisecinv _formbisecinv = null;
public formcfggps _formcfggps = null;
public formcoord _formcoord = null;
public formdestacado _formdestacado = null;
public formperaltes _formperaltes = null;
public formperfiles _formperfiles = null;
public formplanta _formplanta = null;
public formpoligonales _formpoligonales = null;
public formptosscl _formptosscl = null;
public formrepcajeo _formrepcajeo = null;
public formrepsecctipo _formrepsecctipo = null;
public formreptunel _formreptunel = null;
public formsatelites _formsatelites = null;
public formscl _formscl = null;
public formtomalong _formtomalong = null;
public formtomatransv _formtomatransv = null;
public foto _foto = null;
public gpsaltus _gpsaltus = null;
public gpsashtech _gpsashtech = null;
public gpschc _gpschc = null;
public gpsdevecent _gpsdevecent = null;
public gpsemulador _gpsemulador = null;
public gpsfoif _gpsfoif = null;
public gpsgeomax _gpsgeomax = null;
public gpsgeosum _gpsgeosum = null;
public gpsgintec _gpsgintec = null;
public gpshitarget _gpshitarget = null;
public gpsinterno _gpsinterno = null;
public gpsjavad _gpsjavad = null;
public gpsleica _gpsleica = null;
public gpsnmea _gpsnmea = null;
public gpsnorth _gpsnorth = null;
public gpsprexiso _gpsprexiso = null;
public gpssatlab _gpssatlab = null;
public gpssherpa _gpssherpa = null;
public gpssinognss _gpssinognss = null;
public gpssokkia _gpssokkia = null;
public gpssouth _gpssouth = null;
public gpsspectraprecision _gpsspectraprecision = null;
public gpsstonex _gpsstonex = null;
public gpsthales _gpsthales = null;
public gpstopcon _gpstopcon = null;
public gpstrimble _gpstrimble = null;
public gpsublox _gpsublox = null;
public gpsunicore _gpsunicore = null;
public ini _ini = null;
public mailparser _mailparser = null;
public moddatum _moddatum = null;
public modestac _modestac = null;
public modexplon _modexplon = null;
public modexpper _modexpper = null;
public modexpxyz _modexpxyz = null;
public modimpejes _modimpejes = null;
public modimpperlt _modimpperlt = null;
public modimpter _modimpter = null;
public modimptri _modimptri = null;
public modimpxyz _modimpxyz = null;
public modnivelar _modnivelar = null;
public modtransscl _modtransscl = null;
public myclaseet _myclaseet = null;
public myclaseetrob _myclaseetrob = null;
public myclasegps _myclasegps = null;
public photologger _photologger = null;
public rgeo _rgeo = null;
public rgps _rgps = null;
public rsql _rsql = null;
public s _s = null;
public sv_enviarcmd _sv_enviarcmd = null;
public sv_gpsinterno _sv_gpsinterno = null;
public usbpl2303 _usbpl2303 = null;
public utils _utils = null;
/**
 * Sets the angle constants and scale limits; _initialize depends on it having run, because it
 * reads _pi_over_2 and _two_pi.
 */
public String  _class_globals() throws Exception{
_pi_over_2 = __c.PI/2.0;
_pi_over_4 = __c.PI/4.0;
_two_pi = __c.PI*2.0;
_min_scale_factor = 0.1;
_max_scale_factor = 3.0;
_eccentricity = 0;
_flattening = 0;
_semimajoraxis = 0;
_es_over_2 = 0;
_southern_hemisphere = 0;
_polar_tc = 0;
_polar_k90 = 0;
_polar_a_mc = 0;
_two_polar_a = 0;
_polar_standard_parallel = 0;
_polar_central_meridian = 0;
_polar_false_easting = 0;
_polar_false_northing = 0;
_polar_delta_easting = 0;
_polar_delta_northing = 0;
_polar_scale_factor = 0;
return "";
}
/**
 * Returns the false origin when the latitude lies within 1e-10 of ±π/2; otherwise rho = tan(π/4 −
 * φ/2) / t(e·sinφ), scaled by a·mc/tc or by 2a/k90.
 */
public rgps._mapprojectioncoordinates  _projectforward(double _latitude,double _longitude) throws Exception{
rgps._mapprojectioncoordinates _mapprojection = null;
String _errormessage = "";
double _tempdelta = 0;
double _chi = 0;
double _tempconstant = 0;
double _rho = 0;
_mapprojection = new rgps._mapprojectioncoordinates();
_errormessage = "";
_tempdelta = 0;
_chi = 0;
_tempconstant = 0;
_rho = 0;
// Range errors are collected but not raised; the projection goes on regardless.
if ((_latitude<(-_pi_over_2)) || (_latitude>_pi_over_2)) { 
_errormessage = _errormessage+errormessages._invalid_latitude;
 }else {
if ((_latitude<0) && (_southern_hemisphere==0)) { 
_errormessage = _errormessage+errormessages._invalid_latitude;
 }else if((_latitude>0) && (_southern_hemisphere==1)) { 
_errormessage = _errormessage+errormessages._invalid_latitude;
 };
 };
if ((_longitude<-__c.PI) || (_longitude>_two_pi)) { 
_errormessage = _errormessage+errormessages._invalid_longitude;
 };
// Near a pole rho is effectively zero, so the result is taken straight from the false origin
// rather than computed.
if (__c.Abs(__c.Abs(_latitude)-_pi_over_2)<0.0000000001) { 
_mapprojection.easting = _polar_false_easting;
_mapprojection.northing = _polar_false_northing;
 }else {
if ((_southern_hemisphere!=0)) { 
_latitude = -_latitude;
_longitude = -_longitude;
 };
// Brings the longitude difference into [−π, π]; for example, a difference of 3π/2 becomes −π/2.
_tempdelta = _longitude-_polar_central_meridian;
if ((_tempdelta>__c.PI)) { 
_tempdelta = _tempdelta-_two_pi;
 };
if ((_tempdelta<-__c.PI)) { 
_tempdelta = _tempdelta+_two_pi;
 };
_chi = __c.Sin(_latitude);
_tempconstant = _tfunction(_chi*_eccentricity);
_tempconstant = __c.Tan(_pi_over_4-(_latitude/2.0))/_tempconstant;
if ((__c.Abs(__c.Abs(_polar_standard_parallel)-_pi_over_2)>0.0000000001)) { 
_tempconstant = _tempconstant*_polar_a_mc;
_tempconstant = _tempconstant/_polar_tc;
 }else {
_tempconstant = _tempconstant*_two_polar_a;
_tempconstant = _tempconstant/_polar_k90;
 };
_rho = _tempconstant;
// In the south the inputs were negated above, so the easting sign is mirrored back here and the
// northing is added rather than subtracted.
if ((_southern_hemisphere!=0)) { 
_mapprojection.easting = -(_rho*__c.Sin(_tempdelta)-_polar_false_easting);
_mapprojection.northing = _rho*__c.Cos(_tempdelta)+_polar_false_northing;
 }else {
_mapprojection.easting = _polar_false_easting+(_rho*__c.Sin(_tempdelta));
// Subtracting rho·cos places points on the central meridian below the origin, which matches the
// atan2(dx, −dy) used in _inverseproject.
_mapprojection.northing = _polar_false_northing+(-_rho*__c.Cos(_tempdelta));
 };
 };
return _mapprojection;
}
/**
 * The inverse of _projectforward: it recovers t from rho and then solves for latitude by
 * fixed-point iteration.
 */
public rgps._coordlla  _inverseproject(double _easting,double _northing) throws Exception{
rgps._coordlla _coordlla = null;
double _boundleft = 0;
double _boundright = 0;
double _boundbottom = 0;
double _boundtop = 0;
String _errormessage = "";
double _dy = 0;
double _dx = 0;
double _rho = 0;
double _halfall = 0;
double _t = 0;
double _phi = 0;
double _chi = 0;
double _delta_phi = 0;
double _tempphi = 0;
double _latitude = 0;
double _longitude = 0;
double _lat = 0;
double _lon = 0;
_coordlla = new rgps._coordlla();
_boundleft = 0;
_boundright = 0;
_boundbottom = 0;
_boundtop = 0;
_errormessage = "";
_boundleft = _polar_false_easting-_polar_delta_easting;
_boundright = _polar_false_easting+_polar_delta_easting;
_boundbottom = _polar_false_northing-_polar_delta_northing;
_boundtop = _polar_false_northing+_polar_delta_northing;
// Range errors are collected but not raised; the inversion goes on regardless.
if ((_easting>_boundright) || (_easting<_boundleft)) { 
_errormessage = _errormessage+errormessages._invalid_easting;
 };
if ((_northing>_boundtop) || (_northing<_boundbottom)) { 
_errormessage = _errormessage+errormessages._invalid_northing;
 };
_dy = _northing-_polar_false_northing;
_dx = _easting-_polar_false_easting;
// Rho is the distance from the false origin; the pole case below depends on it being exactly zero.
_rho = __c.Sqrt((_dx*_dx)+(_dy*_dy));
_halfall = __c.Sqrt((_polar_delta_easting*_polar_delta_easting)+(_polar_delta_northing*_polar_delta_northing));
_t = 0;
_phi = 0;
// The exact false origin maps to the pole. In the south, the later negation turns π/2 into −π/2,
// and turns _polar_central_meridian (stored as −cm) back into cm.
if ((_dy==0) && (_dx==0)) { 
_latitude = _pi_over_2;
_longitude = _polar_central_meridian;
 }else {
if ((_southern_hemisphere!=0)) { 
_dy = -_dy;
_dx = -_dx;
 };
// The standard-parallel test must match the one in _projectforward, so that each direction uses
// the same scaling constants.
if ((__c.Abs(__c.Abs(_polar_standard_parallel)-_pi_over_2)>0.0000000001)) { 
_t = _rho*_polar_tc;
_t = _t/_polar_a_mc;
 }else {
_t = _rho*_polar_k90;
_t = _t/_two_polar_a;
 };
// Chi is the conformal latitude and is used as the starting guess; with e = 0 the loop settles
// after one more pass with phi = chi.
_chi = _pi_over_2-(2.0*__c.ATan(_t));
// Refine the latitude starting from chi until successive estimates agree;
// the first difference is taken against an initial estimate of 0.
_phi = _chi;
_delta_phi = _phi;
_tempphi = 0;
while ((__c.Abs(_delta_phi)>0.0000000001)) {
_tempphi = __c.Sin(_phi);
_tempphi = _tempphi*_eccentricity;
_tempphi = _tfunction(_tempphi);
_tempphi = _tempphi*_t;
_tempphi = __c.ATan(_tempphi);
_tempphi = _pi_over_2-(2.0*_tempphi);
_delta_phi = _tempphi-_phi;
_phi = _tempphi;
 }
;
// With dx = 0 and dy < 0 (north), atan2(0, positive) = 0, so the longitude equals the central
// meridian.
_longitude = _polar_central_meridian+__c.ATan2(_dx,-_dy);
if ((_longitude>__c.PI)) { 
_longitude = _longitude-_two_pi;
 }else if((_longitude<-__c.PI)) { 
_longitude = _longitude+_two_pi;
 };
// Rounding in the iteration can leave phi just past a pole, so the result is clamped to [−π/2,
// π/2].
if ((_phi>_pi_over_2)) { 
_latitude = _pi_over_2;
 }else if((_phi<-_pi_over_2)) { 
_latitude = -_pi_over_2;
 }else {
_latitude = _phi;
 };
if ((_longitude>__c.PI)) { 
_longitude = __c.PI;
 }else if((_longitude<-__c.PI)) { 
_longitude = -__c.PI;
 };
 };
// Reverses the hemisphere mirroring done on dx and dy, so southern results come back in true
// signs.
if ((_southern_hemisphere!=0)) { 
_latitude = -_latitude;
_longitude = -_longitude;
 };
_lat = _latitude;
_lon = _longitude;
_coordlla.Lat = _lat;
_coordlla.Lon = _lon;
return _coordlla;
}
/**
 * The second argument is used as flattening f: e = √(2f − f²), and 1/f must lie within 250..350.
 * For example, f = 1/300 gives e ≈ 0.08158.
 */
public String  _initialize(BA _ba,double _semi_major_axis,double _eccentricity_squared,double _central_meridian,double _latitude_of_origin,double _false_easting,double _false_northing) throws Exception{
// Must come first, because it runs _class_globals, which sets the _pi_over_2 read a few lines
// below.
innerInitialize(_ba);
String _errormessage = "";
double _inveccessquared = 0;
double _sincycmlat = 0;
double _sincysphlat = 0;
double _inveccent = 0;
double _t = 0;
double _tcmlat = 0;
double _m = 0;
double _denom = 0;
double _y = 0;
rgps._geodeticcoordinates _geodeticcoords = null;
rgps._mapprojectioncoordinates _mapprojectioncoords = null;
_errormessage = "";
_inveccessquared = 0;
_sincycmlat = 0;
_sincysphlat = 0;
_inveccent = 0;
_t = 0;
_tcmlat = 0;
_denom = 0;
_y = 0;
// These presets are overwritten further down; the constants below always recompute the scaling,
// the hemisphere and the origin.
_eccentricity = 0.08181919084262188;
_es_over_2 = 0.040909595421311;
_southern_hemisphere = 0.0;
_polar_tc = 1.0;
_polar_k90 = 1.0033565552493;
_polar_a_mc = 6378137.0;
_two_polar_a = 12756274.0;
_polar_central_meridian = 0.0;
_polar_standard_parallel = _pi_over_2;
_polar_false_easting = 0.0;
_polar_false_northing = 0.0;
_polar_scale_factor = 1.0;
_polar_delta_easting = 12713601.0;
_polar_delta_northing = 12713601.0;
_inveccessquared = 1/_eccentricity_squared;
// Parameter errors are collected but not raised; initialization goes on regardless.
if (_semi_major_axis<=0) { 
_errormessage = _errormessage+errormessages._invalid_semi_major_axis;
 };
if ((_inveccessquared<250) || (_inveccessquared>350)) { 
_errormessage = _errormessage+errormessages._invalid_flattening;
 };
if ((_latitude_of_origin<-_pi_over_2) || (_latitude_of_origin>_pi_over_2)) { 
_errormessage = _errormessage+errormessages._invalid_origin_latitude;
 };
if ((_central_meridian<-__c.PI) || (_central_meridian>_two_pi)) { 
_errormessage = _errormessage+errormessages._invalid_central_meridian;
 };
_semimajoraxis = _semi_major_axis;
_flattening = _eccentricity_squared;
_two_polar_a = 2.0*_semi_major_axis;
// Keeps the meridian in (−π, π]; for example, 3π/2 becomes −π/2.
if (_central_meridian>__c.PI) { 
_central_meridian = _central_meridian-_two_pi;
 };
// A negative origin latitude selects the southern form, storing the positive parallel and the
// negated meridian so the northern formulas can be reused.
if ((_latitude_of_origin<0)) { 
_southern_hemisphere = 1.0;
_polar_standard_parallel = -_latitude_of_origin;
_polar_central_meridian = -_central_meridian;
 }else {
_southern_hemisphere = 0.0;
_polar_standard_parallel = _latitude_of_origin;
_polar_central_meridian = _central_meridian;
 };
_polar_false_easting = _false_easting;
_polar_false_northing = _false_northing;
// _es_over_2 has to be set before _tfunction is called at the standard parallel just below.
_eccentricity = __c.Sqrt(_eccentricity_squared*2.0-(_eccentricity_squared*_eccentricity_squared));
_es_over_2 = _eccentricity/2.0;
// This is only needed when the standard parallel is not a pole; at a pole, the preset tc = 1 and
// a·mc stay unused, because the k90 branch is taken instead.
if ((__c.Abs(__c.Abs(_polar_standard_parallel)-_pi_over_2)>0.0000000001)) { 
_sincycmlat = __c.Sin(_polar_standard_parallel);
_sincysphlat = _sincycmlat*_eccentricity;
_tcmlat = _tfunction(_sincysphlat);
_t = 1.0-(_sincysphlat*_sincysphlat);
_t = __c.Sqrt(_t);
_m = __c.Cos(_polar_standard_parallel)/_t;
_polar_a_mc = _semimajoraxis*_m;
_polar_tc = __c.Tan((_pi_over_4)-(_polar_standard_parallel/2.0))/_tcmlat;
 };
_inveccent = (1.0+_eccentricity);
_y = (1.0-_eccentricity);
// k90 = √((1+e)^(1+e)·(1−e)^(1−e)), the constant that the pole branch divides by in both
// directions.
_polar_k90 = __c.Sqrt(__c.Power(_inveccent,_inveccent)*__c.Power(_y,_y));
_denom = __c.Sin(__c.Abs(_latitude_of_origin))*_eccentricity;
_denom = __c.Power(1+_denom,_inveccent)*__c.Power(1-_denom,_y);
_denom = __c.Sqrt(_denom);
// Computed from the origin latitude as k90/√((1+e·sinφ)^(1+e)(1−e·sinφ)^(1−e))·(1+sinφ)/2; no
// other method shown reads this value.
_polar_scale_factor = _polar_k90/_denom*(1.0+__c.Sin(__c.Abs(_latitude_of_origin)))/2.0;
// The northing of the equator on the central meridian bounds the valid area.
_geodeticcoords = new rgps._geodeticcoordinates();
_geodeticcoords.longitude = _central_meridian;
_geodeticcoords.latitude = 0.0;
_mapprojectioncoords = new rgps._mapprojectioncoordinates();
// This passes the wrapped central meridian. In the south, _projectforward negates it and subtracts
// −cm, so the longitude difference is 0 and the returned northing is FN ± rho of the equator.
_mapprojectioncoords = _projectforward(_geodeticcoords.latitude,_geodeticcoords.longitude);
_polar_delta_northing = _mapprojectioncoords.northing;
_mapprojectioncoords = (rgps._mapprojectioncoordinates)(__c.Null);
// Removing the false northing leaves ±rho; after the absolute value below, the window half-size is
// just the equator's distance from the pole.
if (_false_northing!=0.0) { 
_polar_delta_northing = _polar_delta_northing-_false_northing;
 };
if (_polar_delta_northing<0.0) { 
_polar_delta_northing = -_polar_delta_northing;
 };
// Widens the window by 1% past the equator. For example, a rho of 12,587,500 gives a half-width of
// 12,713,375.
_polar_delta_easting = _polar_delta_northing*1.01;
_polar_delta_northing = _polar_delta_easting;
return "";
}
/**
 * Computes ((1−x)/(1+x))^(e/2). For x = 0 it returns 1, and for x close to 1 it tends to 0;
 * _es_over_2 must already be set.
 */
public double  _tfunction(double _chi) throws Exception{
return __c.Power(((1.0-(_chi))/(1.0+(_chi))),_es_over_2);
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
}
}
