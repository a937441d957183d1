/*
 * Implements a Lambert conformal conic projection on an ellipsoid, turning latitude and longitude
 * in radians into easting and northing and back. _initialize must run first: it resets the
 * globals, checks the ellipsoid, parallels and origin, derives the eccentricity, and reduces the
 * two-parallel setup to equivalent single-parallel values (n, t0, rho0, origin latitude, scale
 * factor and false northing) kept in instance fields. _forwardprojection and _inverseprojection
 * read only those fields and share the helpers _isometriclatitude, _primeverticalradius and
 * _scalebyeccentricity. Failed checks show a progress dialog with the collected message texts, and
 * the computation then carries on.
 */
package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

import topview.dxf.es.rtns;

public class lambertconformalconic2p extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub table shared by every instance; it is loaded from this class's methods only on the first
     * initialization.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built once per instance, so later _initialize calls reuse it.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview174.es.lambertconformalconic2p");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // The globals run on every call, so each _initialize first resets all fields to their
        // defaults before it writes its own values.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", topview174.es.lambertconformalconic2p.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Records the sender and reports every name as not found, so no sub is dispatched through
        // this delegator.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
public Common __c = null;
public double _pi_over_2 = 0;
public double _pi_over_4 = 0;
public double _pi_over_180 = 0;
public double _max_lat = 0;
public double _two_pi = 0;
public double _min_scale_factor = 0;
public double _one_second = 0;
public String _projectionname = "";
public double _eccentricity = 0;
public double _es_over_2 = 0;
/**
 * n as computed by _buildparameters, which is sin of the effective origin latitude; it is the
 * exponent and angle multiplier in both projections, and its sign picks the pole and sign flips in
 * the inverse.
 */
public double _lambert_1_n = 0;
public double _lambert_1_rho0 = 0;
public double _lambert_1_rho_olat = 0;
public double _lambert_1_t0 = 0;
public double _lambert_origin_latitude = 0;
public double _lambert_origin_long = 0;
public double _lambert_false_northing = 0;
public double _lambert_false_easting = 0;
public double _lambert_scale_factor = 0;
public double _lambert_2_std_parallel_1 = 0;
public double _lambert_2_std_parallel_2 = 0;
public double _lambert_2_origin_lat = 0;
/**
 * Half-widths of the easting and northing window around the false origin that _inverseprojection
 * accepts.
 */
public double _lambert_delta_easting = 0;
public double _lambert_delta_northing = 0;
public double _semimajoraxis = 0;
public double _flattening = 0;
public rtns _convertroutines = null;
public topview174.es.main _main = null;
public topview174.es.rce _rce = null;
public topview174.es.formtaquimetrico _formtaquimetrico = null;
public topview174.es.rutinas _rutinas = null;
public topview174.es.gpstersus _gpstersus = null;
public topview174.es.camara _camara = null;
public topview174.es.conv_etrs89 _conv_etrs89 = null;
public topview174.es.db _db = null;
public topview174.es.errormessages _errormessages = null;
public topview174.es.form_temp _form_temp = null;
public topview174.es.formalzado _formalzado = null;
public topview174.es.formbases _formbases = null;
public topview174.es.formbisecinv _formbisecinv = null;
public topview174.es.formcfggps _formcfggps = null;
public topview174.es.formcoord _formcoord = null;
public topview174.es.formdestacado _formdestacado = null;
public topview174.es.formperaltes _formperaltes = null;
public topview174.es.formperfiles _formperfiles = null;
public topview174.es.formplanta _formplanta = null;
public topview174.es.formpoligonales _formpoligonales = null;
public topview174.es.formptosscl _formptosscl = null;
public topview174.es.formrepcajeo _formrepcajeo = null;
public topview174.es.formrepsecctipo _formrepsecctipo = null;
public topview174.es.formreptunel _formreptunel = null;
public topview174.es.formsatelites _formsatelites = null;
public topview174.es.formscl _formscl = null;
public topview174.es.formtomalong _formtomalong = null;
public topview174.es.formtomatransv _formtomatransv = null;
public topview174.es.foto _foto = null;
public topview174.es.gpsaltus _gpsaltus = null;
public topview174.es.gpsashtech _gpsashtech = null;
public topview174.es.gpschc _gpschc = null;
public topview174.es.gpsdevecent _gpsdevecent = null;
public topview174.es.gpsemulador _gpsemulador = null;
public topview174.es.gpsfoif _gpsfoif = null;
public topview174.es.gpsgeomax _gpsgeomax = null;
public topview174.es.gpsgeosum _gpsgeosum = null;
public topview174.es.gpsgintec _gpsgintec = null;
public topview174.es.gpshitarget _gpshitarget = null;
public topview174.es.gpsinterno _gpsinterno = null;
public topview174.es.gpsjavad _gpsjavad = null;
public topview174.es.gpsleica _gpsleica = null;
public topview174.es.gpsnmea _gpsnmea = null;
public topview174.es.gpsnorth _gpsnorth = null;
public topview174.es.gpsprexiso _gpsprexiso = null;
public topview174.es.gpssatlab _gpssatlab = null;
public topview174.es.gpssherpa _gpssherpa = null;
public topview174.es.gpssinognss _gpssinognss = null;
public topview174.es.gpssokkia _gpssokkia = null;
public topview174.es.gpssouth _gpssouth = null;
public topview174.es.gpsspectraprecision _gpsspectraprecision = null;
public topview174.es.gpsstonex _gpsstonex = null;
public topview174.es.gpsthales _gpsthales = null;
public topview174.es.gpstopcon _gpstopcon = null;
public topview174.es.gpstrimble _gpstrimble = null;
public topview174.es.gpsublox _gpsublox = null;
public topview174.es.gpsunicore _gpsunicore = null;
public topview174.es.ini _settings = null;
public topview174.es.mailparser _mailparser = null;
public topview174.es.moddatum _moddatum = null;
public topview174.es.modestac _modestac = null;
public topview174.es.modexplon _modexplon = null;
public topview174.es.modexpper _modexpper = null;
public topview174.es.modexpxyz _modexpxyz = null;
public topview174.es.modimpejes _modimpejes = null;
public topview174.es.modimpperlt _modimpperlt = null;
public topview174.es.modimpter _modimpter = null;
public topview174.es.modimptri _modimptri = null;
public topview174.es.modimpxyz _modimpxyz = null;
public topview174.es.modnivelar _modnivelar = null;
public topview174.es.modtransscl _modtransscl = null;
public topview174.es.myclaseet _myclaseet = null;
public topview174.es.myclaseetrob _myclaseetrob = null;
public topview174.es.myclasegps _myclasegps = null;
public topview174.es.photologger _photologger = null;
public topview174.es.rgeo _rgeo = null;
public topview174.es.rgps _coordinateconverter = null;
public topview174.es.rsql _configsql = null;
public topview174.es.s _filestrings = null;
public topview174.es.sv_enviarcmd _sv_enviarcmd = null;
public topview174.es.sv_gpsinterno _sv_gpsinterno = null;
public topview174.es.usbpl2303 _usbpl2303 = null;
public topview174.es.utils _utils = null;

// Iteratively refines the latitude until cos(lat) / (t^n * sqrt(1 - e2 * sin^2(lat))) reaches the target value.
public double  _iteratelatitude(double _eccentricitysquared,double _lat,double _previouslat,double _target) throws Exception{
// Each pass adds (target minus the current function value) divided by the derivative-like term to
// lat. It stops when a step is at most 1e-11 or after 30 passes, and returns the last lat without
// signalling non-convergence. If lat already equals previouslat, the loop never runs.
int _iterations = 30;
while (__c.Abs(_lat-_previouslat)>1e-11 && _iterations>0) {
double _sinlat = __c.Sin(_lat);
// Uses the _eccentricity field for the sine scaling, while w uses the eccentricitysquared
// argument, so both must describe the same ellipsoid.
double _t = _isometriclatitude(_lat,_eccentricity*_sinlat);
double _w = __c.Sqrt(1.0-_eccentricitysquared*_sinlat*_sinlat);
double _next = (_target-__c.Cos(_lat)/(__c.Power(_t,_lambert_1_n)*_w))/((_lambert_1_n-_sinlat)*(1.0-_eccentricitysquared)/(__c.Power(_w,3.0)*__c.Power(_t,_lambert_1_n)))+_lat;
_iterations = _iterations-1;
_previouslat = _lat;
_lat = _next;
}
return _lat;
}
public String  _class_globals() throws Exception{
_pi_over_2 = 1.57079632679489661923;
_pi_over_4 = 0.78539816339744830961;
_pi_over_180 = 0.01745329251994329577;
// Slightly below pi/2; used as the bound for origin and parallel latitudes.
_max_lat = 1.57079147865808542451;
_two_pi = 2*__c.Pi;
_min_scale_factor = 0.000000001;
// Origin latitudes strictly between minus and plus this value are flagged in _buildparameters.
_one_second = 0.00000489;
// Overwritten with the two-parallel name by _initialize.
_projectionname = "lambertConformalConic1Parallel";
_eccentricity = 0;
_es_over_2 = 0;
_lambert_1_n = 0;
_lambert_1_rho0 = 0;
_lambert_1_rho_olat = 0;
_lambert_1_t0 = 0;
_lambert_origin_latitude = 0;
_lambert_origin_long = 0;
_lambert_false_northing = 0;
_lambert_false_easting = 0;
_lambert_scale_factor = 0;
_lambert_2_std_parallel_1 = 0;
_lambert_2_std_parallel_2 = 0;
_lambert_2_origin_lat = 0;
_lambert_delta_easting = 0;
_lambert_delta_northing = 0;
_semimajoraxis = 0;
_flattening = 0;
return "";
}

public String  _initialize(anywheresoftware.b4a.BA _ba,double _semimajoraxis,double _flattening,double _centerlongitude,double _originlatitude,double _sparallel1,double _sparallel2,double _falseeasting,double _falsenorthing) throws Exception{
innerInitialize(_ba);
String _ret = "";
double _inverseflattening = 0;
double _varpho = 0;
double _m_f1 = 0;
double _varpho_f1 = 0;
double _varpho_f2 = 0;
double _m_f2 = 0;
double _m_f = 0;
double _varpho_f = 0;
double _n = 0;
double _rho = 0;
double _scale_factor = 0;
topview174.es.commonparameters _result = null;
_projectionname = "lambertConformalConic2Parallels";
// Defaults that hold only until the inputs are processed below; n, rho0 and t0 are all replaced
// from _buildparameters.
_eccentricity = 0.081819190842621;
_es_over_2 = 0.040909595421311;
_lambert_1_n = 0.70710678118655;
_lambert_1_rho0 = 6388838.2901212;
_lambert_1_rho_olat = 6388838.2901211;
_lambert_1_t0 = 0.41618115138974;
_lambert_origin_long = 0.0;
_lambert_origin_latitude = _pi_over_4;
_lambert_false_easting = 0;
_lambert_false_northing = 0.0;
_lambert_scale_factor = 1;
_lambert_2_origin_lat = _pi_over_4;
_lambert_2_std_parallel_1 = 0.69813170079773184;
_lambert_2_std_parallel_2 = 0.87266462599716477;
_lambert_delta_easting = 400000000;
_lambert_delta_northing = 400000000;
// A flattening of 0 gives Infinity under Java double division, which fails the 250 to 350 check
// below; a negative flattening fails on the low side.
_inverseflattening = 1/(double)_flattening;
if ((_semimajoraxis<=0.0)) { 
_ret = _ret+errormessages._lambert_1;};
if (((_inverseflattening<250.0) || (_inverseflattening>350.0))) { 
_ret = _ret+errormessages._lambert_2;};
if (((_originlatitude<-_max_lat) || (_originlatitude>_max_lat))) { 
_ret = _ret+errormessages._lambert_16;};
if (((_sparallel1<-_max_lat) || (_sparallel1>_max_lat))) { 
_ret = _ret+errormessages._lambert_3;};
if (((_sparallel2<-_max_lat) || (_sparallel2>_max_lat))) { 
_ret = _ret+errormessages._lambert_4;};
// When both parallels are zero, the check on the next condition also matches, so both messages are
// appended.
if ((_sparallel1==0.0) && (_sparallel2==0.0)) { 
_ret = _ret+errormessages._standardparallel1_2;};
if (_sparallel1==-(_sparallel2)) { 
_ret = _ret+errormessages._lambert_6;};
// The center longitude is accepted in [-pi, 2pi]; values above pi are mapped down below, so 3pi/2
// becomes -pi/2.
if (((_centerlongitude<-__c.Pi) || (_centerlongitude>_two_pi))) { 
_ret = _ret+errormessages._lambert_8;};
// The checks do not stop the method: the inputs are still stored and the parameters computed, and
// an empty string is always returned.
if (_ret.length()>0) { 
__c.ProgressDialogShow(getActivityBA(), BA.ObjectToCharSequence("Error: "+_ret));
 };
// Must be stored before _buildparameters, which reads this field for rho0, and the eccentricity
// must be set before any helper call, because the helpers read _eccentricity and _es_over_2.
this._semimajoraxis = _semimajoraxis;
this._flattening = _flattening;
_lambert_2_origin_lat = _originlatitude;
_lambert_2_std_parallel_1 = _sparallel1;
_lambert_2_std_parallel_2 = _sparallel2;
_lambert_origin_long = (_centerlongitude>__c.Pi ? _centerlongitude-_two_pi : _centerlongitude);
_lambert_false_easting = _falseeasting;
_eccentricity = __c.Sqrt(2*_flattening-_flattening*_flattening);
_es_over_2 = _eccentricity/(double)2;
// Parallels more than 1e-10 rad apart take the two-parallel path. For equal parallels, ln(t1/t2)
// would be zero in the formula for n, so the else branch treats the single parallel as the origin
// with scale 1.
if ((__c.Abs(_lambert_2_std_parallel_1-_lambert_2_std_parallel_2)>0.0000000001)) { 
_varpho = _scalebyeccentricity(__c.Sin(_originlatitude));
_primeverticalradius(__c.Cos(_originlatitude),_varpho);
_varpho = _isometriclatitude(_originlatitude,_varpho);
_m_f1 = _primeverticalradius(__c.Cos(_sparallel1),_scalebyeccentricity(__c.Sin(_sparallel1)));
_varpho_f1 = _isometriclatitude(_sparallel1,_scalebyeccentricity(__c.Sin(_sparallel1)));
_m_f2 = _primeverticalradius(__c.Cos(_sparallel2),_scalebyeccentricity(__c.Sin(_sparallel2)));
_varpho_f2 = _isometriclatitude(_sparallel2,_scalebyeccentricity(__c.Sin(_sparallel2)));
// n = ln(m1/m2) / ln(t1/t2), with m from _primeverticalradius and t from _isometriclatitude, each
// evaluated at both standard parallels.
_n = __c.Logarithm(_m_f1/(double)_m_f2,2.718281828459045)/(double)__c.Logarithm(_varpho_f1/(double)_varpho_f2,2.718281828459045);
// Replaces the origin with asin(n), so that the sin(origin) taken by _buildparameters returns
// exactly this n.
_originlatitude = __c.ASin(_n);
_scale_factor = _scalebyeccentricity(__c.Sin(_originlatitude));
_m_f = _primeverticalradius(__c.Cos(_originlatitude),_scale_factor);
_varpho_f = _isometriclatitude(_originlatitude,_scale_factor);
// Scale factor k = (m1/m_f)·(t_f/t1)^n, so that rho0 = a·k·m_f/n in _buildparameters equals
// rho·t_f^n.
_scale_factor = (_m_f1/(double)_m_f)*__c.Power((_varpho_f/(double)_varpho_f1),_n);
_rho = (_semimajoraxis*_m_f2)/(double)(_n*__c.Power(_varpho_f2,_n));
// rho·t_origin^n is the radius at the requested origin latitude and rho·t_f^n is the radius at
// asin(n). A point at the requested origin latitude on the central meridian projects to rho0 -
// rho·t_origin^n + this value, which reduces to the given false northing.
_lambert_false_northing = (_rho*__c.Power(_varpho,_n))-(_rho*__c.Power(_varpho_f,_n))+_falsenorthing;
 }else {
_originlatitude = _lambert_2_std_parallel_1;
_lambert_false_northing = _falsenorthing;
_scale_factor = 1;
 };
_result = new topview174.es.commonparameters();
_result = _buildparameters(_originlatitude,_lambert_false_northing,_scale_factor);
_lambert_1_n = _result.n;
_lambert_1_rho0 = _result.rho0;
_lambert_1_rho_olat = _result.rhoOLat;
_lambert_1_t0 = _result.t0;
_lambert_origin_latitude = _result.originLat;
_lambert_false_northing = _result.falseNorthing;
_lambert_scale_factor = _result.scaleFactor;
_result = (topview174.es.commonparameters)(__c.Null);
return "";
}
public double  _primeverticalradius(double _cos_lat,double _scale_factor) throws Exception{
// Returns cos(lat)/sqrt(1 - x²); callers pass x = e·sin(lat).
return _cos_lat/(double)__c.Sqrt(1-_scale_factor*_scale_factor);
}
public double  _isometriclatitude(double _lat,double _scale_factor) throws Exception{
// Returns tan(pi/4 - lat/2) / ((1 - x)/(1 + x))^(e/2), where callers pass x = e·sin(lat), so the
// result depends on _es_over_2 having been set.
return __c.Tan(_pi_over_4-_lat/(double)2)/(double)__c.Power((1-_scale_factor)/(double)(_scale_factor+1),_es_over_2);
}
public topview174.es.commonparameters  _buildparameters(double _originlatitude,double _false_northing,double _scale_factor) throws Exception{
String _ret = "";
topview174.es.commonparameters _result = null;
double _varpho = 0;
// the origin latitude must lie within the valid range and not within one second of the equator
if ((_originlatitude<-_max_lat || _originlatitude>_max_lat) || (_originlatitude>-_one_second && _originlatitude<_one_second)) { 
_ret = _ret+errormessages._lambert_16;};
// Scale factors below 1e-9 are flagged.
if ((_scale_factor<_min_scale_factor)) { 
_ret = _ret+errormessages._lambert_10;};
if (_ret.length()>0) { 
__c.ProgressDialogShow(getActivityBA(), BA.ObjectToCharSequence("Error: "+_ret));
 };
_result = new topview174.es.commonparameters();
_result.originLat = _originlatitude;
_result.falseNorthing = _false_northing;
_result.scaleFactor = _scale_factor;
_result.n = __c.Sin(_originlatitude);
_varpho = _scalebyeccentricity(__c.Sin(_originlatitude));
// Same value as _primeverticalradius at the origin latitude.
_varpho = __c.Cos(_originlatitude)/(double)__c.Sqrt(1-_varpho*_varpho);
_result.t0 = _isometriclatitude(_originlatitude,_scalebyeccentricity(__c.Sin(_originlatitude)));
// n = sin(origin) is the divisor here, which is why origins near the equator are flagged above;
// rho0 takes the sign of n.
_result.rho0 = (_semimajoraxis*_scale_factor*_varpho)/(double)_result.n;
// With the origin set this way, the radius at the origin latitude equals rho0, so the forward
// northing at the origin reduces to the false northing.
_result.rhoOLat = _result.rho0;
return _result;
}
public double  _scalebyeccentricity(double _sinlat) throws Exception{
return _eccentricity*_sinlat;
}
public rgps._coordlla  _inverseprojection(double _easting,double _northing) throws Exception{
rgps._coordlla _laty = null;
String _ret = "";
double _delta_easting = 0;
double _delta_northing = 0;
double _rho_delta = 0;
double _delta_radius = 0;
double _theta = 0;
double _delta_latPhi = 0;
double _t_prime = 0;
double _lat = 0;
double _lon = 0;
double _previous = 0;
double _es_sin = 0;
int _iterations = 0;
_laty = new rgps._coordlla();
// Accepts eastings and northings only within the delta window around the false origin.
if (((_easting<_lambert_false_easting-_lambert_delta_easting) || (_easting>_lambert_false_easting+_lambert_delta_easting))) { 
_ret = _ret+errormessages._lambert_12;};
if (((_northing<_lambert_false_northing-_lambert_delta_northing) || (_northing>_lambert_false_northing+_lambert_delta_northing))) { 
_ret = _ret+errormessages._lambert_14;};
if ((_ret.length()>0)) { 
__c.ProgressDialogShow(getActivityBA(), BA.ObjectToCharSequence("Error: "+_ret));
 };
_delta_northing = _northing-_lambert_false_northing;
_delta_easting = _easting-_lambert_false_easting;
// Example: at easting = FE and northing = FN, delta_easting is 0 and rho_delta is rhoOLat = rho0.
// The radius is then rho0, so t' = t0, the latitude converges to the origin latitude, theta is 0
// and the longitude is the origin longitude.
_rho_delta = _lambert_1_rho_olat-_delta_northing;
_delta_radius = __c.Sqrt(_delta_easting*_delta_easting+_rho_delta*_rho_delta);
// With n < 0, rho0 is negative, so negating the radius keeps radius/rho0 positive for the
// fractional power below; easting and rho_delta are negated to match for atan2.
if ((_lambert_1_n<0)) { 
_delta_radius = -_delta_radius;
_delta_easting = -_delta_easting;
_rho_delta = -_rho_delta;
 };
if ((_delta_radius!=0)) { 
_theta = __c.ATan2(_delta_easting,_rho_delta);
_delta_latPhi = _theta/(double)_lambert_1_n;
_t_prime = _lambert_1_t0*__c.Power((_delta_radius/(double)_lambert_1_rho0),(1/(double)_lambert_1_n));
// Spherical first guess, refined by the fixed-point loop using the eccentricity factor.
_lat = _pi_over_2-2*__c.ATan(_t_prime);
_iterations = (int) (30);
_previous = 0;
// previous starts at 0, so the loop runs unless the first guess is already within 4.85e-10 rad of
// 0; it gives up after 30 passes.
while ((__c.Abs(_lat-_previous)>(4.85e-10)) && _iterations!=0) {
_es_sin = _scalebyeccentricity(__c.Sin(_lat));
_previous = _lat;
_lat = _pi_over_2-2*__c.ATan(__c.Power(((1-_es_sin)/(double)(_es_sin+1)),_es_over_2)*_t_prime);
_iterations = (int) (_iterations-1);
 }
;
// An exhausted iteration count shows the dialog, but the last latitude is still used.
if ((_iterations==0)) { 
__c.ProgressDialogShow(getActivityBA(), BA.ObjectToCharSequence("Error: "+_ret));
 };
_lon = _delta_latPhi+_lambert_origin_long;
// Latitudes within 2e-7 rad of zero are snapped to 0, then clamped to ±pi/2.
if ((__c.Abs(_lat)<2e-7)) { 
_lat = 0;
 };
if ((_lat>_pi_over_2)) { 
_lat = _pi_over_2;
 }else if (_lat<-_pi_over_2) { 
_lat = -(_pi_over_2);
 };
// Longitude wrap: a value just above pi (within 3.5e-6, e.g. pi + 1e-6) is snapped to pi, while a
// larger one such as pi + 0.1 has 2pi subtracted; the same rule applies below -pi.
if ((_lon>__c.Pi)) { 
if ((_lon-__c.Pi)<3.5e-6) { 
_lon = __c.Pi;
 }else {
_lon = _lon-_two_pi;
 };
 };
if ((_lon<-__c.Pi)) { 
if ((__c.Abs(_lon+__c.Pi)<3.5e-6)) { 
_lon = -__c.Pi;
 }else {
_lon = _lon+_two_pi;
 };
 };
if ((__c.Abs(_lon)<2e-7)) { 
_lon = 0;
 };
// Final clamp in case a single wrap still leaves the value outside [-pi, pi].
if ((_lon>__c.Pi)) { 
_lon = __c.Pi;
 }else if ((_lon<-__c.Pi)) { 
_lon = -__c.Pi;
 };
 }else {
// A zero radius is the cone apex, so the result is the pole on the side of n's sign at the origin
// longitude.
if ((_lambert_1_n>0)) { 
_lat = _pi_over_2;
 }else {
_lat = -(_pi_over_2);
 };
_lon = _lambert_origin_long;
 };
_laty.Lat = _lat;
_laty.Lon = _lon;
return _laty;
}
public rgps._mapprojectioncoordinates  _forwardprojection(double _lat,double _lon) throws Exception{
rgps._mapprojectioncoordinates _xy = null;
double _theta = 0;
double _rho = 0;
double _t0 = 0;
String _ret = "";
_xy = new rgps._mapprojectioncoordinates();
if (((_lat<-_pi_over_2) || (_lat>_pi_over_2))) { 
_ret = _ret+errormessages._lambert_19;};
// Longitudes are accepted in [-pi, 2pi], the same range as the center longitude.
if (((_lon<-__c.Pi) || (_lon>_two_pi))) { 
_ret = _ret+errormessages._lambert_17;};
if (_ret.length()>0) { 
__c.ProgressDialogShow(getActivityBA(), BA.ObjectToCharSequence("Error: "+_ret));
 };
// Away from the poles, rho = rho0·(t/t0)^n. At a pole, rho stays 0, so that point maps to (FE,
// rhoOLat + FN).
if ((__c.Abs(__c.Abs(_lat)-_pi_over_2)>0.0000000001)) { 
_t0 = _scalebyeccentricity(__c.Sin(_lat));
_t0 = _isometriclatitude(_lat,_t0);
_rho = _lambert_1_rho0*__c.Power((_t0/(double)_lambert_1_t0),_lambert_1_n);
 }else if((_lat*_lambert_1_n)<=0) {
__c.ProgressDialogShow(getActivityBA(), BA.ObjectToCharSequence("Error: "+_ret));
 };
// Longitude relative to the origin, wrapped once into [-pi, pi] before scaling by n.
_lon = _lon-_lambert_origin_long;
if ((_lon>__c.Pi)) { 
_lon = _lon-_two_pi;
 };
if ((_lon<-__c.Pi)) { 
_lon = _lon+_two_pi;
 };
_theta = _lambert_1_n*_lon;
_xy.easting = _lambert_false_easting+_rho*__c.Sin(_theta);
// Example: at the origin latitude, t = t0 and rho = rho0 = rhoOLat; with theta 0 this gives
// easting FE and northing FN.
_xy.northing = _lambert_1_rho_olat-(_rho*__c.Cos(_theta))+_lambert_false_northing;
return _xy;
}
}
