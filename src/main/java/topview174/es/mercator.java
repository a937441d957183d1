/*
 * Implements an ellipsoidal Mercator projection with a standard parallel, converting geodetic
 * latitude/longitude in radians to easting/northing and back. _initialize stores the ellipsoid and
 * origin, then derives the eccentricity, the scale factor at the standard parallel and the series
 * coefficients for the inverse latitude. It then projects the corner point (maximum latitude,
 * central meridian plus Pi) through _toprojection to set the easting/northing extents that
 * _tolatlon checks input against. Range problems in every method only open a progress dialog
 * listing the errors; computation continues regardless. _initialize must run before either
 * conversion, because _class_globals leaves the semi-major axis and scale factor at zero.
 */
package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

import topview.dxf.es.rtns;

public class mercator extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by all instances; the first instance fills it through loadHtSubs and
     * later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Builds the BA only once per instance, then always reruns class_globals, which resets every
     * projection field to its default.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview174.es.mercator");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked by reflection; otherwise it is raised as an event
        // on the BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", topview174.es.mercator.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * First eccentricity, sqrt(2f - f*f); weights the latitude term in _toprojection.
 */
public double _merc_e = 0;
/**
 * Eccentricity squared, 2f - f*f; feeds the scale factor and the inverse series coefficients.
 */
public double _merc_es = 0;
public double _merc_sa = 0;
/**
 * Flattening as a ratio (about 1/300), not its reciprocal; _initialize checks 1/f.
 */
public double _merc_f = 0;
public String _merc_ellipsoid = "";
public double _merc_standard_parallel = 0;
public double _merc_cent_mer = 0;
public double _merc_false_northing = 0;
public double _merc_false_easting = 0;
/**
 * Scale at the standard parallel, cos(phi0)/sqrt(1 - es*sin^2(phi0)); a standard parallel of 0
 * gives 1.
 */
public double _merc_scale_factor = 0;
/**
 * Coefficients of sin(2psi), sin(4psi), sin(6psi) and sin(8psi) that turn isometric-derived
 * latitude psi into geodetic latitude in _tolatlon.
 */
public double _merc_ab = 0;
public double _merc_bb = 0;
public double _merc_cb = 0;
public double _merc_db = 0;
/**
 * Half-widths of the accepted easting/northing ranges around the false origin, set by _initialize.
 */
public double _merc_delta_easting = 0;
public double _merc_delta_northing = 0;
public double _pi_over_2 = 0;
public double _two_pi = 0;
/**
 * Latitude limit in radians for both the origin latitude and the points projected.
 */
public double _max_lat = 0;
public double _min_scale_factor = 0;
public double _max_scale_factor = 0;
public rtns _rtns = null;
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
public topview174.es.ini _ini = null;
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
public topview174.es.rgps _rgps = null;
public topview174.es.rsql _rsql = null;
public topview174.es.s _s = null;
public topview174.es.sv_enviarcmd _sv_enviarcmd = null;
public topview174.es.sv_gpsinterno _sv_gpsinterno = null;
public topview174.es.usbpl2303 _usbpl2303 = null;
public topview174.es.utils _utils = null;

/**
 * Restores defaults; the pi constants are computed here rather than stored as literals.
 */
public String  _class_globals() throws Exception{
_merc_e = 0;
_merc_es = 0;
_merc_sa = 0;
_merc_f = 0;
_merc_ellipsoid = "mercatorStandardParallel";
_merc_standard_parallel = 0;
_merc_cent_mer = 0;
_merc_false_northing = 0;
_merc_false_easting = 0;
_merc_scale_factor = 0;
_merc_ab = 0;
_merc_bb = 0;
_merc_cb = 0;
_merc_db = 0;
_merc_delta_easting = 0;
_merc_delta_northing = 0;
_pi_over_2 = Common.PI/2d;
_two_pi = Common.PI*2d;
_max_lat = 1.562069680534925;
_min_scale_factor = 0.3;
_max_scale_factor = 3;
return "";
}
/**
 * Inputs are in radians. Latitude must lie within +/-_max_lat and longitude within -Pi..2Pi;
 * failures are only shown, not thrown.
 */
public topview174.es.rgps._mapprojectioncoordinates  _toprojection(double _lat,double _lon) throws Exception{
topview174.es.rgps._mapprojectioncoordinates _projection = null;
double _es = 0;
double _delta_long = 0;
String _errors = "";
_projection = new topview174.es.rgps._mapprojectioncoordinates();
_es = 0;
_delta_long = 0;
if (_lat<-_max_lat || _lat>_max_lat) { 
_errors = _errors+topview174.es.errormessages._errorlatitude;
 };
if (_lon<-Common.PI || _lon>_two_pi) { 
_errors = _errors+topview174.es.errormessages._errorlongitude;
 };
if (_errors.length()>0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(getActivityBA(),BA.ObjectToCharSequence("Error: "+_errors));};
// Longitudes above Pi are folded into -Pi..Pi, e.g. 3Pi/2 becomes -Pi/2.
if (_lon>Common.PI) { 
_delta_long = _lon-_two_pi;
 }else {
_delta_long = _lon;
 };
_es = _merc_e*anywheresoftware.b4a.keywords.Common.Sin(_lat);
// Northing = a*k*ln(tan(Pi/4 + lat/2) * ((1 - e sin lat)/(1 + e sin lat))^(e/2)) + false northing;
// at lat 0 the log argument is 1, so northing equals the false northing.
_projection.northing = _merc_sa*_merc_scale_factor*anywheresoftware.b4a.keywords.Common.Logarithm(anywheresoftware.b4a.keywords.Common.Tan(Common.PI/4d+_lat/2d)*anywheresoftware.b4a.keywords.Common.Power((1d-_es)/(1d+_es),_merc_e/2d),2.718281828459045)+_merc_false_northing;
// Example: lon 3.0 with central meridian -1.0 gives 4.0, which exceeds Pi and wraps to about
// -2.283.
_delta_long = _delta_long-_merc_cent_mer;
// keep the longitude offset within -Pi..Pi
if (_delta_long>Common.PI) { 
_delta_long = _delta_long-_two_pi;};
if (_delta_long<-Common.PI) { 
_delta_long = _delta_long+_two_pi;};
// Easting is linear in longitude offset: a = 6378137, k = 1, offset 0.1 rad gives 637813.7 plus
// the false easting.
_projection.easting = _merc_sa*_merc_scale_factor*_delta_long+_merc_false_easting;
return _projection;
}
/**
 * Inverse of _toprojection; x and y are checked against the extents _initialize derived, so
 * calling it first divides by a zero scale.
 */
public topview174.es.rgps._coordlla  _tolatlon(double _x,double _y) throws Exception{
topview174.es.rgps._coordlla _latlon = null;
double _delta_long = 0;
double _delta_lat = 0;
double _psi = 0;
String _errors = "";
_latlon = new topview174.es.rgps._coordlla();
_delta_long = 0;
_delta_lat = 0;
_psi = 0;
if (_x<_merc_false_easting-_merc_delta_easting || _x>_merc_false_easting+_merc_delta_easting) { 
_errors = _errors+topview174.es.errormessages._erroreasting;
 };
if (_y<_merc_false_northing-_merc_delta_northing || _y>_merc_false_northing+_merc_delta_northing) { 
_errors = _errors+topview174.es.errormessages._errornorthing;
 };
if (_errors.length()>0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(getActivityBA(),BA.ObjectToCharSequence("Error: "+_errors));};
// False offsets must be removed before scaling, so that the formulas work from the projection
// origin.
_y = _y-_merc_false_northing;
_x = _x-_merc_false_easting;
_delta_long = _merc_cent_mer+_x/(_merc_scale_factor*_merc_sa);
// isometric latitude, then series correction to geodetic latitude
_psi = _pi_over_2-2.0*anywheresoftware.b4a.keywords.Common.ATan(1.0/anywheresoftware.b4a.keywords.Common.Power(2.718281828459045,_y/(_merc_scale_factor*_merc_sa)));
// At y = 0, exp(0) = 1, atan(1) = Pi/4, so psi = 0 and every sine term vanishes, giving latitude
// 0.
_delta_lat = _psi+_merc_ab*anywheresoftware.b4a.keywords.Common.Sin(2.0*_psi)+_merc_bb*anywheresoftware.b4a.keywords.Common.Sin(4.0*_psi)+_merc_cb*anywheresoftware.b4a.keywords.Common.Sin(6.0*_psi)+_merc_db*anywheresoftware.b4a.keywords.Common.Sin(8.0*_psi);
// Same wrap as in _toprojection, needed because central meridian plus offset can pass +/-Pi.
if (_delta_long>Common.PI) { 
_delta_long = _delta_long-_two_pi;};
if (_delta_long<-Common.PI) { 
_delta_long = _delta_long+_two_pi;};
_latlon.Lat = _delta_lat;
_latlon.Lon = _delta_long;
return _latlon;
}
/**
 * Each preset value below is replaced further down from the arguments; only the ellipsoid label
 * keeps its preset.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,double _semimajoraxis,double _flattening,double _centralmeridian,double _originlatitude,double _falseeasting,double _falsenorthing,double _scalefactor) throws Exception{
innerInitialize(_ba);
double _flt = 0;
double _p = 0;
String _errors = "";
topview174.es.rgps._geodeticcoordinates _coord = null;
topview174.es.rgps._mapprojectioncoordinates _t = null;
_flt = 0;
_p = 0;
_merc_ellipsoid = "mercatorStandardParallel";
_merc_e = 0.08181919084262188;
_merc_es = 0.00669437999014138;
_merc_cent_mer = 0;
_merc_standard_parallel = 0;
_merc_false_easting = 0;
_merc_false_northing = 0;
_merc_scale_factor = 1;
_merc_ab = 0.003356551468879694;
_merc_bb = 6.57187271079536e-06;
_merc_cb = 0.00000001764564338702;
_merc_db = 0.00000000005328478445;
_merc_delta_easting = 20237883;
_merc_delta_northing = 23421740;
// Reciprocal of the flattening; 1/298.257 passes the 250..350 check, while a flattening of 0 gives
// Infinity and fails it.
_flt = 1/_flattening;
if (_semimajoraxis<=0) { 
_errors = _errors+"ErrorMessages.semiMajorAxis";};
// These messages are literal text, unlike the errormessages fields the conversions use.
if (_flt<250 || _flt>350) { 
_errors = _errors+"ErrorMessages.ellipsoidFlattening";};
if (_originlatitude<-_max_lat || _originlatitude>_max_lat) { 
_errors = _errors+"ErrorMessages.originLatitude";};
if (_centralmeridian<-Common.PI || _centralmeridian>_two_pi) { 
_errors = _errors+"ErrorMessages.centralMeridian";};
if (_errors.length()>0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(getActivityBA(),BA.ObjectToCharSequence("Error: "+_errors));};
_merc_sa = _semimajoraxis;
_merc_f = _flattening;
_merc_standard_parallel = _originlatitude;
if (_centralmeridian>Common.PI) { 
_merc_cent_mer = _centralmeridian-_two_pi;
 }else {
_merc_cent_mer = _centralmeridian;
 };
_merc_false_northing = _falsenorthing;
_merc_false_easting = _falseeasting;
// With f about 0.003353, es is about 0.006694 and e about 0.0818.
_merc_e = anywheresoftware.b4a.keywords.Common.Sqrt(_merc_f*2.0-_merc_f*_merc_f);
_merc_es = 2*_merc_f-_merc_f*_merc_f;
_p = anywheresoftware.b4a.keywords.Common.Sin(_merc_standard_parallel);
// Uses _p, the sine of the standard parallel, in the denominator.
_merc_scale_factor = (anywheresoftware.b4a.keywords.Common.Cos(_merc_standard_parallel))/(anywheresoftware.b4a.keywords.Common.Sqrt(1.0-_merc_es*_p*_p));
// series coefficients for the inverse latitude
_merc_ab = _merc_es/2.0+5.0*(_merc_es*_merc_es)/24.0+_merc_es*_merc_es*_merc_es/12.0+13.0*(_merc_es*_merc_es*_merc_es*_merc_es)/360.0;
_merc_bb = _merc_es*_merc_es*7.0/48.0+29.0*(_merc_es*_merc_es*_merc_es)/240.0+811.0*(_merc_es*_merc_es*_merc_es*_merc_es)/11520.0;
_merc_cb = _merc_es*_merc_es*_merc_es*7.0/120.0+81.0*(_merc_es*_merc_es*_merc_es*_merc_es)/1120.0;
_merc_db = (4279.0)*(_merc_es*_merc_es*_merc_es*_merc_es)/161280.0;
// projected extent of the whole world, used for the range checks in _tolatlon
_coord = new topview174.es.rgps._geodeticcoordinates();
// Central meridian plus Pi always lies in 0..2Pi, so _toprojection accepts it. With central
// meridian 1, it folds to 1 - Pi and the offset becomes -Pi, giving a negative easting; hence the
// sign drop below.
_coord.longitude = _merc_cent_mer+Common.PI;
_coord.latitude = _max_lat;
_coord.height = 0;
_t = new topview174.es.rgps._mapprojectioncoordinates();
_t = _toprojection(_coord.latitude,_coord.longitude);
// Example: a = 6378137, k = 1, false easting 500000 gives about 20537508; removing 500000 and
// adding 1% leaves about 20237883.
_merc_delta_easting = _t.easting;
_merc_delta_northing = _t.northing;
if (BA.ObjectToBoolean(_merc_false_easting)) { 
_merc_delta_easting = _merc_delta_easting-_merc_false_easting;};
if (_merc_delta_easting<0) { 
_merc_delta_easting = -_merc_delta_easting;};
// The 1% margin keeps points exactly on the world edge inside the accepted range.
_merc_delta_easting = _merc_delta_easting*1.01;
if (BA.ObjectToBoolean(_merc_false_northing)) { 
_merc_delta_northing = _merc_delta_northing-_merc_false_northing;};
if (_merc_delta_northing<0) { 
_merc_delta_northing = -_merc_delta_northing;};
_merc_delta_northing = _merc_delta_northing*1.01;
return "";
}
/**
 * Records the sender and reports that this class handles no sub by name, returning SubNotFound.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
