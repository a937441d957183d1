/*
 * Implements a one-parallel Lambert conformal conic projection on an ellipsoid, converting
 * latitude and longitude in radians to easting and northing and back. _initialize stores the
 * ellipsoid and origin, derives the eccentricity, and calls _computeparameters to fill n, t0 and
 * rho0, which _toprojected and _togeodetic then read from shared fields. _conformalt and
 * _eccentricitytimes supply the conformal term on every path, and _solvelatitude turns the scale
 * factor into two equivalent standard parallels. _initialize must run before any conversion, since
 * until then the fields hold the zeros from _class_globals. Out-of-range input is reported in a
 * progress dialog and the computation goes on with the values given.
 */
package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import topview.dxf.es.rtns;

public class lambertconformalconic extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded once and then shared by every instance of this class.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA wrapper only on the first call, then runs _class_globals, which resets every
     * projection field, so anything set before this call is lost.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview174.es.lambertconformalconic");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called by reflection; otherwise it runs as the
        // class_globals event.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", topview174.es.lambertconformalconic.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    public double _pi_over_2 = 0;
    public double _pi_over_4 = 0;
    public double _pi_over_180 = 0;
    public double _max_lat = 0;
    public double _two_pi = 0;
    public double _min_scale_factor = 0;
    public double _one_second = 0;
    public String _projectionname = "";
    /**
     * First eccentricity; it stays 0 until _initialize, and with 0 _conformalt falls back to its
     * spherical form.
     */
    public double _es = 0;
    public double _es_over_2 = 0;
    /**
     * Cone constant n, set to sin(origin latitude) by _computeparameters.
     */
    public double _lambert_1_n = 0;
    public double _lambert_1_rho0 = 0;
    /**
     * Radius of the origin parallel, copied from rho0, so the origin itself maps to the false
     * northing.
     */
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
     * Half-width of the easting window around the false easting that _togeodetic accepts without
     * an error message; the northing field below works the same way.
     */
    public double _lambert_delta_easting = 0;
    public double _lambert_delta_northing = 0;
    public double _a = 0;
    public double _f = 0;
    public rtns _convertroutines = null;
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
public String  _class_globals() throws Exception{
_pi_over_2 = 1.5707963267948966;
_pi_over_4 = 0.7853981633974483;
_pi_over_180 = 0.017453292519943295;
_max_lat = 1.5707914786580854;
_two_pi = 6.283185307179586;
_min_scale_factor = 1e-09;
_one_second = 4.89e-06;
_projectionname = "lambertConformalConic1Parallel";
_es = 0;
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
_a = 0;
_f = 0;
return "";
}
public commonparameters  _computeparameters(double _originlat,double _falsenorthing,double _scalefactor) throws Exception{
String _err_msg = "";
commonparameters _mycommon = null;
double _esx_sin_phi = 0;
double _cos_over_w = 0;
_err_msg = "";
// Rejects origin latitudes beyond ±_max_lat and those within ±_one_second of zero, because n =
// sin(originlat) becomes the divisor for rho0 below.
if ((_originlat<-_max_lat) || (_originlat>_max_lat) || (_originlat>-_one_second && _originlat<_one_second)) { 
_err_msg = _err_msg+errormessages._originlatitudeoutofrange;
 };
if (_scalefactor<_min_scale_factor) { 
_err_msg = _err_msg+errormessages._scaleoutofrange;};
if (_err_msg.length()>0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(getActivityBA(),BA.ObjectToCharSequence("Error: "+_err_msg));};
_mycommon = new commonparameters();
_mycommon.originLatitude = _originlat;
_mycommon.falseNorthing = _falsenorthing;
_mycommon.scaleFactor = _scalefactor;
// For one standard parallel the cone constant is simply the sine of the origin latitude, so a
// southern origin gives a negative n.
_mycommon.n = anywheresoftware.b4a.keywords.Common.Sin(_originlat);
_esx_sin_phi = _eccentricitytimes(anywheresoftware.b4a.keywords.Common.Sin(_originlat));
// cos(phi)/w with w = sqrt(1 - e²sin²phi).
_cos_over_w = anywheresoftware.b4a.keywords.Common.Cos(_originlat)/anywheresoftware.b4a.keywords.Common.Sqrt(1-_esx_sin_phi*_esx_sin_phi);
_mycommon.t0 = _conformalt(_originlat,_esx_sin_phi);
// rho0 = a·k0·cos(phi0)/(w·n); for example phi0 = 45° on a sphere gives rho0 = a·k0·1 (cos/sin =
// 1).
_mycommon.rho0 = _a*_scalefactor*_cos_over_w/_mycommon.n;
_mycommon.rhoOLat = _mycommon.rho0;
if (true) return _mycommon;
return null;
}
/**
 * Computes t = tan(pi/4 - lat/2) / ((1 - e·sin lat)/(1 + e·sin lat))^(e/2), with the caller
 * passing e·sin(lat) as _eccsinlat; at lat = 0 both parts are 1, so t = 1.
 */
public double  _conformalt(double _lat,double _eccsinlat) throws Exception{
double _term = 0;
double _numerator = 0;
double _denominator = 0;
_numerator = _pi_over_4-(_lat/2);
_term = (1-_eccsinlat)/(1+_eccsinlat);
_denominator = anywheresoftware.b4a.keywords.Common.Power(_term,_es_over_2);
if (true) return anywheresoftware.b4a.keywords.Common.Tan(_numerator)/_denominator;
return 0;
}
/**
 * Scales x by the first eccentricity held in _es, so its result depends on _initialize having run.
 */
public double  _eccentricitytimes(double _x) throws Exception{
if (true) return (_es*_x);
return 0;
}
/**
 * Stores the ellipsoid (semi-major axis and flattening, not inverse flattening) and the origin,
 * and fills every projection field; every angle is in radians.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,double _semimajoraxis,double _flattening,double _originlong,double _originlat,double _falseeasting,double _falsenorthing,double _scalefactor) throws Exception{
innerInitialize(_ba);
String _err_msg = "";
double _inverse_f = 0;
double _esquared = 0;
double _sin_phi = 0;
double _su = 0;
double _f1 = 0;
double _f2 = 0;
commonparameters _mycommon = null;
_projectionname = "lambertConformalConic1Parallel";
// Default values, most of which are overwritten below from the arguments; the two delta fields
// keep 4e8.
_es = 0.08181919084262188;
_es_over_2 = 0.040909595421311;
_lambert_1_n = 0.70710678118655;
_lambert_1_rho0 = 6388838.2901212;
_lambert_1_rho_olat = 6388838.2901211;
_lambert_1_t0 = 0.41618115138974;
_lambert_origin_long = 00.0/60.0000;
_lambert_origin_latitude = 0.7853981633974483;
_lambert_false_easting = 0.0;
_lambert_false_northing = 0.0;
_lambert_scale_factor = 1.0;
_lambert_2_origin_lat = _lambert_origin_latitude;
_lambert_2_std_parallel_1 = 0.6981317007977318;
_lambert_2_std_parallel_2 = 0.8726646259971648;
_lambert_delta_easting = 4e+08;
_lambert_delta_northing = 4e+08;
_inverse_f = 1/(double)_flattening;
if (_semimajoraxis<=0.0) { 
_err_msg = _err_msg+errormessages._radiusnotpositive;};
// The check uses 1/f, so a flattening of 1/298.257 gives about 298.3 and passes, while passing
// 298.257 itself gives about 0.0034 and is reported.
if (_inverse_f<250 || _inverse_f>350) { 
_err_msg = _err_msg+errormessages._flatteningoutofrange;};
if ((_originlong<-_pi_over_2*2) || (_originlong>_two_pi)) { 
_err_msg = _err_msg+errormessages._originlongitudeoutofrange;};
if (_err_msg.length()>0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(getActivityBA(),BA.ObjectToCharSequence("Error: "+_err_msg));};
_a = _semimajoraxis;
_f = _flattening;
// Accepted longitudes span -pi to 2·pi, and values above pi are moved into (-pi, pi]; for example
// 3.5 becomes 3.5 - 6.2832 = -2.7832.
if (_originlong>_pi_over_2*2) { 
_originlong = _originlong-_two_pi;};
_lambert_origin_long = _originlong;
_lambert_false_easting = _falseeasting;
// square of the first eccentricity
_esquared = _f*2-(_f*_f);
// For f = 1/298.257223563 this gives e² ≈ 0.0066944 and e ≈ 0.0818192.
_es = anywheresoftware.b4a.keywords.Common.Sqrt(_esquared);
_es_over_2 = _es/(double)2;
// Must come after _es and _es_over_2 are set, because _conformalt inside reads them.
_mycommon = _computeparameters(_originlat,_falsenorthing,_scalefactor);
_lambert_1_n = _mycommon.n;
_lambert_1_rho0 = _mycommon.rho0;
_lambert_1_rho_olat = _mycommon.rhoOLat;
_lambert_1_t0 = _mycommon.t0;
_lambert_origin_latitude = _mycommon.originLatitude;
_lambert_false_northing = _mycommon.falseNorthing;
_lambert_scale_factor = _mycommon.scaleFactor;
_lambert_2_origin_lat = _mycommon.originLatitude;
_sin_phi = anywheresoftware.b4a.keywords.Common.Sin(_lambert_origin_latitude);
_su = anywheresoftware.b4a.keywords.Common.Sqrt(1-(_esquared*_sin_phi*_sin_phi));
// f2 = cos(phi0)/(w0·t0^n), the origin value of the expression _solvelatitude works on.
_f2 = (anywheresoftware.b4a.keywords.Common.Cos(_lambert_origin_latitude)/(_su* anywheresoftware.b4a.keywords.Common.Power(_lambert_1_t0,_lambert_1_n)));
_f1 = _f2*_lambert_scale_factor;
// Solves for the latitudes where cos(phi)/(w·t^n) equals k0 times f2, which are the latitudes
// where the scale factor k0·m0·t^n/(m·t0^n) equals 1. Starting from 0 and from 89° lets Newton
// reach a root on each side.
_lambert_2_std_parallel_1 = _solvelatitude(_esquared,0.0,1.0,_f1);
_lambert_2_std_parallel_2 = _solvelatitude(_esquared,89*_pi_over_180,0.0,_f1);
_mycommon = (commonparameters) (anywheresoftware.b4a.keywords.Common.Null);
return "";
}
// Newton iteration for the latitude whose scale term equals pdk0
public double  _solvelatitude(double _esquared,double _pdphi,double _pdphi_0,double _pdk0) throws Exception{
// The loop stops once two successive estimates differ by at most 1e-11 or after 30 steps, and
// returns the last estimate either way. The first two arguments after _esquared must differ, or
// the loop is skipped and the start value is returned unchanged.
int _itter = 0;
double _phi_n = 0;
double _dsin_phi = 0;
double _term = 0;
double _dnum = 0;
double _ddenom = 0;
_itter = (int) (30);
while (anywheresoftware.b4a.keywords.Common.Abs(_pdphi-_pdphi_0)>1e-11 && _itter>0){
_dsin_phi = anywheresoftware.b4a.keywords.Common.Sin(_pdphi);
_term = _conformalt(_pdphi,_eccentricitytimes(_dsin_phi));
_dnum = anywheresoftware.b4a.keywords.Common.Cos(_pdphi);
_ddenom = anywheresoftware.b4a.keywords.Common.Sqrt(1-(_esquared*_dsin_phi*_dsin_phi));
// Newton step phi_new = phi + (pdk0 - cos/(t^n·w)) / ((n - sin)(1 - e²)/(w³·t^n)), where the
// divisor is the derivative of cos/(w·t^n) with respect to phi.
_phi_n = (_pdk0-_dnum/(anywheresoftware.b4a.keywords.Common.Power(_term,_lambert_1_n)*_ddenom))/((_lambert_1_n-_dsin_phi)*(1-_esquared)/(anywheresoftware.b4a.keywords.Common.Power(_ddenom,3.0)* anywheresoftware.b4a.keywords.Common.Power(_term,_lambert_1_n)))+_pdphi;
_itter = _itter-1;
_pdphi_0 = _pdphi;
_pdphi = _phi_n;
 }
;
if (true) return _pdphi;
return 0;
}
/**
 * Divides rho by w = sqrt(1 - (e·sin lat)²); _eccsinlat is expected to be e·sin(lat), as made by
 * _eccentricitytimes.
 */
public double  _radiusofcurvature(double _rho,double _eccsinlat) throws Exception{
if (true) return (_rho/(anywheresoftware.b4a.keywords.Common.Sqrt(1-(_eccsinlat*_eccsinlat))));
return 0;
}
/**
 * Forward projection. Rho is scaled from rho0 by (t/t0)^n, and theta is n times the longitude
 * offset from the origin.
 */
public rgps._mapprojectioncoordinates  _toprojected(double _latitude,double _longitude) throws Exception{
rgps._mapprojectioncoordinates _coord = null;
String _err_msg = "";
double _rho = 0;
double _theta = 0;
double _t = 0;
_coord = new rgps._mapprojectioncoordinates();
_err_msg = "";
_rho = 0;
_theta = 0;
_t = 0;
if ((_latitude<-_pi_over_2) || (_latitude>_pi_over_2)) { 
_err_msg = _err_msg+errormessages._latitudeoutofrange;};
if ((_longitude<-_pi_over_2*2) || (_longitude>_two_pi)) { 
_err_msg = _err_msg+errormessages._longitudeoutofrange;};
if (_err_msg.length()>0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(getActivityBA(),BA.ObjectToCharSequence("Error: "+_err_msg));};
// Only away from the poles is t computed. At a pole rho stays 0, so the point maps onto the cone's
// apex.
if (anywheresoftware.b4a.keywords.Common.Abs(anywheresoftware.b4a.keywords.Common.Abs(_latitude)-_pi_over_2)>0.0000000001) { 
_t = _conformalt(_latitude,_eccentricitytimes(anywheresoftware.b4a.keywords.Common.Sin(_latitude)));
_rho = _lambert_1_rho0*anywheresoftware.b4a.keywords.Common.Power(_t/_lambert_1_t0,_lambert_1_n);
 }else if((_latitude*_lambert_1_n)<=0.0000000000) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(getActivityBA(),BA.ObjectToCharSequence("Error: "+_err_msg));
 };
// The longitude offset is wrapped into [-pi, pi]; for example lon 3.0 with origin -1.0 gives 4.0,
// which becomes 4.0 - 6.2832 = -2.2832.
_longitude = _longitude-_lambert_origin_long;
if (_longitude>_pi_over_2*2) { 
_longitude = _longitude-_two_pi;};
if (_longitude<-(_pi_over_2*2)) { 
_longitude = _longitude+_two_pi;};
_theta = _lambert_1_n*_longitude;
// At the origin t = t0, rho = rho0 and theta = 0, giving easting = false easting and northing =
// rho_olat - rho0 + false northing = false northing.
_coord.easting = _lambert_false_easting+(_rho* anywheresoftware.b4a.keywords.Common.Sin(_theta));
_coord.northing = (_lambert_1_rho_olat-(_rho* anywheresoftware.b4a.keywords.Common.Cos(_theta)))+_lambert_false_northing;
if (true) return _coord;
return null;
}
/**
 * Inverse projection: it undoes the false offsets, recovers rho and theta from the plane, gets t
 * from rho, and then iterates for latitude.
 */
public rgps._coordlla  _togeodetic(double _easting,double _northing) throws Exception{
rgps._coordlla _coord = null;
String _err_msg = "";
double _theta = 0;
double _rho = 0;
double _t = 0;
double _dy = 0;
double _esx_sin_phi = 0;
double _phi_prev = 0;
double _phi = 0;
double _longitude = 0;
int _itter = 0;
_coord = new rgps._coordlla();
_err_msg = "";
if (_easting<_lambert_false_easting-(_lambert_delta_easting) || _easting>_lambert_false_easting+(_lambert_delta_easting)) { 
_err_msg = _err_msg+errormessages._eastingoutofrange;};
if ((_northing<_lambert_false_northing-(_lambert_delta_northing)) || (_northing>_lambert_false_northing+(_lambert_delta_northing))) { 
_err_msg = _err_msg+errormessages._northingoutofrange;};
if (_err_msg.length()>0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(getActivityBA(),BA.ObjectToCharSequence("Error: "+_err_msg));};
_northing = _northing-_lambert_false_northing;
_easting = _easting-_lambert_false_easting;
// Measured from the apex: the apex lies rho_olat above the origin, so dy is the apex-to-point
// distance along the central meridian.
_dy = _lambert_1_rho_olat-_northing;
_rho = anywheresoftware.b4a.keywords.Common.Sqrt(_easting*_easting+_dy*_dy);
// For a southern cone (n < 0) rho and both offsets are negated, so that ATan2 and the power below
// work with the right signs.
if (_lambert_1_n<0) { 
_rho = _rho*-1;
_easting = _easting*-1;
_dy = _dy*-1;};
// Rho = 0 is the apex itself, which is handled in the else branch as a pole.
if (_rho!=0) { 
_theta = anywheresoftware.b4a.keywords.Common.ATan2(_easting,_dy);
// Inverts rho = rho0·(t/t0)^n; with the point at the origin, rho = rho0 gives t = t0.
_t = _lambert_1_t0* anywheresoftware.b4a.keywords.Common.Power((_rho/_lambert_1_rho0),(1/_lambert_1_n));
// The spherical latitude for this t is the starting guess; the loop then adds the eccentricity
// correction.
_phi = _pi_over_2-(2*anywheresoftware.b4a.keywords.Common.ATan(_t));
// refine the latitude until it stops changing
_itter = (int) (30);
// Starting phi_prev at 0 makes the loop run unless the first guess is already within 4.85e-10 of
// zero.
_phi_prev = 0;
while (anywheresoftware.b4a.keywords.Common.Abs(_phi-_phi_prev)>0.000000000485 && _itter!=0){
_esx_sin_phi = _eccentricitytimes(anywheresoftware.b4a.keywords.Common.Sin(_phi));
_phi_prev = _phi;
_phi = _pi_over_2-(2* anywheresoftware.b4a.keywords.Common.ATan(_t* anywheresoftware.b4a.keywords.Common.Power((1-_esx_sin_phi)/(_esx_sin_phi+1),_es_over_2)));
_itter = _itter-1;
 }
;
// A zero counter means all 30 steps were used without the change dropping below the tolerance.
if (_itter==0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(getActivityBA(),BA.ObjectToCharSequence("Error: "+_err_msg));
 };
_longitude = (_theta/_lambert_1_n)+(_lambert_origin_long);
// Values within 2e-7 rad of zero are snapped to exactly 0, and latitude is clamped to ±pi/2.
if (anywheresoftware.b4a.keywords.Common.Abs(_phi)<0.0000002) { 
_phi = 0;};
if (_phi>_pi_over_2) { 
_phi = _pi_over_2;}
else if(_phi<-_pi_over_2) { 
_phi = -_pi_over_2;};
// A longitude just past ±pi, by less than 3.5e-6, is taken as ±pi; larger overshoots are wrapped
// by 2·pi, then near-zero values snap to 0 and the result is clamped to [-pi, pi].
if (_longitude>_pi_over_2*2) { 
if (_longitude-_pi_over_2*2<0.0000035) { 
_longitude = _pi_over_2*2;}
else {
_longitude = _longitude-_two_pi;};
 };
if (_longitude<-((_pi_over_2)*2)) { 
if (anywheresoftware.b4a.keywords.Common.Abs(_longitude+_pi_over_2*2)<0.0000035) { 
_longitude = -(_pi_over_2*2);}
else {
_longitude = _longitude+_two_pi;};
 };
if (anywheresoftware.b4a.keywords.Common.Abs(_longitude)<0.0000002) { 
_longitude = 0;};
if (_longitude>_pi_over_2*2) { 
_longitude = _pi_over_2*2;}
else if(_longitude<-(_pi_over_2*2)) { 
_longitude = -(_pi_over_2*2);};
 }else {
// The apex maps to the pole on the cone's side, north when n > 0, with longitude set to the origin
// longitude.
if (_lambert_1_n>0) { 
_phi = _pi_over_2;}
else {
_phi = -_pi_over_2;};
_longitude = _lambert_origin_long;
 };
_coord.Lat = _phi;
_coord.Lon = _longitude;
if (true) return _coord;
return null;
}
/**
 * Records the sender and reports every sub name as not found.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
