/*
 * Converts between geodetic longitude/latitude in radians and easting/northing on a spherical
 * stereographic projection, in both directions. _initialize must run first. Through
 * innerInitialize it resets every field to its default values. It then takes a sphere radius from
 * the ellipsoid, stores the origin's sine and cosine, sets the polar flag and measures the easting
 * range by calling _geodetictomap on the fields it has just set. _geodetictomap and _maptogeodetic
 * only read these shared fields, so one instance holds one projection setup.
 */
package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

import topview.dxf.es.rtns;

/**
 * B4A class wrapper. Its BA object routes events and its sub table by name.
 */
public class stereographic extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the name-to-method table is loaded by reflection on the first instance and reused
     * by later instances.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA object only while ba is null. Every call still runs class_globals, so each
     * _initialize resets all fields before setting them again.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview174.es.stereographic");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is invoked by reflection. Otherwise it goes through the
        // event mechanism under the same name.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", stereographic.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    //Stereographic Constants
    public double _pi_over_2 = 0; // pi/2
    public double _pi_over_4 = 0; // pi/4
    public double _two_pi = 0; // 2*pi
    public double _degreestoradians = 0; //Converts degrees to radians
    
    //Stereographic Variables
    public double _equatorialradius = 0; // Equatorial Radius, in meters
    public double _flattening = 0; // Ellipsoid Flattening
    public double _stereo_ra = 0; //Radius, in meters
    public double _two_stereo_ra = 0;//2 times Radius
    /**
     * Nonzero when the origin latitude is within 1e-10 rad of ±pi/2. Both converters use it to
     * pick the polar formulas.
     */
    public int _stereo_at_pole = 0;  // Flag variable
    public double _stereo_origin_lat = 0; //Latitude of origin, in radians
    public double _stereo_origin_long = 0; //Longitude of origin, in radians
    public double _stereo_false_easting = 0; //Easting/X at center of projection
    public double _stereo_false_northing = 0; //Northing/Y at center of projection
    public double _sin_stereo_origin_lat = 0; //Sin value
    public double _cos_stereo_origin_lat = 0; //Cos value
    public double _stereo_delta_easting = 0; //Easting/X projection range
    public double _stereo_delta_northing = 0; // Northing/Y projection range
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
 * Until this runs, the angle constants are zero, so the converters give meaningless results if
 * called before _initialize.
 */
public String  _class_globals() throws Exception{
_pi_over_2 = 1.5707963267948966;
_pi_over_4 = 0.7853981633974483;
_two_pi = 6.283185307179586;
_degreestoradians = 0.017453292519943295;
_equatorialradius = 0;
_flattening = 0;
_stereo_ra = 0;
_two_stereo_ra = 0;
_stereo_at_pole = 0;
_stereo_origin_lat = 0;
_stereo_origin_long = 0;
_stereo_false_easting = 0;
_stereo_false_northing = 0;
_sin_stereo_origin_lat = 0;
_cos_stereo_origin_lat = 0;
_stereo_delta_easting = 0;
_stereo_delta_northing = 0;
return "";
}
/**
 * Forward projection. The denominator 1 + sin(lat0)·sin(lat) + cos(lat0)·cos(lat)·cos(dLon) is
 * zero for the point opposite the origin. For example, with origin latitude 0, a point at latitude
 * 0 and dLon = pi gives 1 + 0 − 1 = 0.
 */
public topview174.es.rgps._mapprojectioncoordinates _geodetictomap(double _geodeticlongitude,double _geodeticlatitude) throws Exception{
topview174.es.rgps._mapprojectioncoordinates _mapprojectioncoordinates = new topview174.es.rgps._mapprojectioncoordinates();
double _sinlatitude = Common.Sin(_geodeticlatitude);
double _coslatitude = Common.Cos(_geodeticlatitude);
double _checkrange = _pi_over_2;
String _errormessage = "";
if ((_geodeticlatitude<-(_checkrange) || _geodeticlatitude>_checkrange)) { 
_errormessage = ""+errormessages._latitudeoutofrange;
 };
// The range message is built but not reported
(_geodeticlongitude<-Common.cPI || _geodeticlongitude>_two_pi
        ? _errormessage+errormessages._longitudeoutofrange : _errormessage).length();
// Brings the longitude difference into [−pi, pi]. For example, an origin of −3 rad and a point at
// 3 rad give 6, which becomes 6 − 2pi ≈ −0.283.
double _deltalongitude = _geodeticlongitude-_stereo_origin_long;
if (_deltalongitude>Common.cPI) { 
_deltalongitude = _deltalongitude-_two_pi;
 };
if (_deltalongitude<-Common.cPI) { 
_deltalongitude = _deltalongitude+_two_pi;
 };
double _cosdeltalongitude = Common.Cos(_deltalongitude);
double _scale = _sin_stereo_origin_lat*_sinlatitude+1.0+_cos_stereo_origin_lat*_coslatitude*_cosdeltalongitude;
double _mapeasting;
double _mapnorthing;
// The opposite point has no finite image, so (0, 0) is returned and false easting/northing are not
// added.
if (Common.Abs(_scale)<=0.0000000001) { 
_mapeasting = 0;
_mapnorthing = 0;
 }else if (_stereo_at_pole!=0) { 
if ((Common.Abs(Common.Abs(_geodeticlatitude)-_pi_over_2)<0.0000000001)) { 
// Point is on the pole
_mapeasting = _stereo_false_easting;
_mapnorthing = _stereo_false_northing;
 }else {
double _t;
// North-pole origin: t = 2R·tan(pi/4 − lat/2). At latitude 0 and dLon = 0, t = 2R, so easting =
// false easting and northing = false northing − 2R.
if ((_stereo_origin_lat>0.0)) { 
_t = _two_stereo_ra*Common.Tan(_pi_over_4-_geodeticlatitude/2.0);
_mapeasting = _stereo_false_easting+Common.Sin(_deltalongitude)*_t;
_mapnorthing = _stereo_false_northing-_t*_cosdeltalongitude;
 }else {
// South-pole origin mirrors the north case. The sign on lat/2 flips and t·cos(dLon) is added to
// northing instead of subtracted.
_t = _two_stereo_ra*Common.Tan(_pi_over_4+_geodeticlatitude/2.0);
_mapeasting = _stereo_false_easting+Common.Sin(_deltalongitude)*_t;
_mapnorthing = _t*_cosdeltalongitude+_stereo_false_northing;
 };
 };
 }else {
// Equatorial origin, where sin(lat0) = 0 and cos(lat0) = 1. The scale reduces to 2R/(1 +
// cos(lat)·cos(dLon)). At lat 0 and dLon 0 it equals R, giving the false origin.
if (Common.Abs(_stereo_origin_lat)<=0.0000000001) { 
_scale = _stereo_ra*(2.0/(_cosdeltalongitude*_coslatitude+1.0));
_mapnorthing = _stereo_false_northing+_sinlatitude*_scale;
 }else {
// Oblique case: the scale is 2R divided by the denominator computed above, which is known to be
// nonzero here.
_scale = _stereo_ra*(2.0/_scale);
_mapnorthing = _stereo_false_northing+(_cos_stereo_origin_lat*_sinlatitude-_sin_stereo_origin_lat*_coslatitude*_cosdeltalongitude)*_scale;
 };
// Easting formula shared by the equatorial and oblique cases. It uses whichever scale the branch
// above produced.
_mapeasting = _stereo_false_easting+_scale*_coslatitude*Common.Sin(_deltalongitude);
 };
_mapprojectioncoordinates.easting = _mapeasting;
_mapprojectioncoordinates.northing = _mapnorthing;
return _mapprojectioncoordinates;
}
/**
 * Inverse projection. Works from the offset to the false origin, the radial distance rho and the
 * angular distance c from the projection center.
 */
public topview174.es.rgps._coordlla  _maptogeodetic(double _eastcoord,double _northcoord) throws Exception{
topview174.es.rgps._coordlla _geodeticcoordinates = new topview174.es.rgps._coordlla();
String _errormessage = "";
// The accepted window is the false easting ± _stereo_delta_easting, which _initialize sets.
if ((_eastcoord<_stereo_false_easting-_stereo_delta_easting || _eastcoord>_stereo_false_easting+_stereo_delta_easting)) { 
_errormessage = ""+errormessages._eastingoutofrange;
 };
// The range message is built but not reported
(_northcoord<_stereo_false_northing-_stereo_delta_northing || _northcoord>_stereo_false_northing+_stereo_delta_northing
        ? _errormessage+errormessages._northingoutofrange : _errormessage).length();
double _northing = _northcoord-_stereo_false_northing;
double _easting = _eastcoord-_stereo_false_easting;
double _rho = Common.Sqrt(_easting*_easting+_northing*_northing);
double _latitude;
double _longitude;
if (Common.Abs(_rho)<=0.0000000001) { 
// Point is at the projection center
_latitude = _stereo_origin_lat;
_longitude = _stereo_origin_long;
 }else {
// c = 2·atan(rho/2R). For example, rho = 2R gives c = 2·pi/4 = pi/2.
double _c = Common.ATan(_rho/_two_stereo_ra)*2.0;
double _sinc = Common.Sin(_c);
double _cosc = Common.Cos(_c);
double _t = _northing*_sinc;
// At a pole the longitude depends only on the direction of the offset. The northing sign is
// flipped for the north pole.
if ((_stereo_at_pole!=0)) { 
if ((_stereo_origin_lat>0.0)) { 
// Center of projection is the North Pole
_longitude = _stereo_origin_long+Common.ATan2(_easting,-_northing);
 }else {
_longitude = _stereo_origin_long+Common.ATan2(_easting,_northing);
 };
 }else {
_longitude = _stereo_origin_long+Common.ATan2(_easting*_sinc,_cos_stereo_origin_lat*_rho*_cosc-_sin_stereo_origin_lat*_t);
 };
// The division by rho is reached only when rho exceeds 1e-10, since the center case is handled
// above.
_latitude = Common.ASin(_cosc*_sin_stereo_origin_lat+_t*_cos_stereo_origin_lat/_rho);
 };
// Snaps latitudes within 2.2e-8 rad of the equator to exactly zero.
if (Common.Abs(_latitude)<2.2e-08) { 
_latitude = 0.0;
 };
// latitude out of range: force in range
if (_latitude>_pi_over_2) { 
_latitude = _pi_over_2;
 }else if (_latitude<-_pi_over_2) { 
_latitude = -_pi_over_2;
 };
// longitude out of range
if (_longitude>Common.cPI) { 
// Overshoots of pi smaller than 3.5e-6 snap to pi; larger ones wrap by 2pi. For example, pi + 1e-6
// becomes pi, and pi + 0.5 becomes 0.5 − pi.
if ((_longitude-Common.cPI<0.0000035)) { 
_longitude = Common.cPI;
 }else {
_longitude = _longitude-_two_pi;
 };
 };
if (_longitude<-Common.cPI) { 
// Check for values near -pi
if ((Common.Abs(_longitude+Common.cPI)<0.0000035)) { 
_longitude = -Common.cPI;
 }else {
_longitude = _longitude+_two_pi;
 };
 };
// Snaps longitudes within 2e-7 rad of the central line to zero.
if (Common.Abs(_longitude)<0.0000002) { 
_longitude = 0.0;
 };
// Final clamp, which keeps Lon within [−pi, pi] even after a single wrap.
_geodeticcoordinates.Lon = _longitude>Common.cPI ? Common.cPI : (_longitude<-Common.cPI ? -Common.cPI : _longitude);
_geodeticcoordinates.Lat = _latitude;
return _geodeticcoordinates;
}
/**
 * The angles are in radians. The arguments are checked, then the derived fields are stored in the
 * order the range measurement at the end relies on.
 */
public String  _initialize(BA _ba,double _equatorialradius_,double _flattening_,double _centralmeridian,double _latoforigin,double _falseeasting,double _falsenorthing) throws Exception{
innerInitialize(_ba);
_stereo_ra = 6371007.1810824;
// Exactly twice the radius set on the line above.
_two_stereo_ra = 12742014.3621648;
_stereo_at_pole = 0;
_stereo_origin_long = 0.0;
_stereo_origin_lat = 0;
_stereo_false_easting = 0.0;
_stereo_false_northing = 0.0;
_sin_stereo_origin_lat = 0.0;
_cos_stereo_origin_lat = 1.0;
_stereo_delta_easting = 1460090226.0;
_stereo_delta_northing = 1460090226.0;
// A flattening of 0 gives an infinite inverse in Java doubles, which fails the upper bound below.
double _inverseflattening = 1.0/_flattening_;
String _errormessage;
if (_equatorialradius_<=0) { 
_errormessage = ""+errormessages._invalidsemimajoraxis;
 }else {
_errormessage = "";
 };
// Accepts inverse flattening between 250 and 350, inclusive.
if ((_inverseflattening<250 || _inverseflattening>350)) { 
_errormessage = _errormessage+errormessages._invalidflattening;
 };
if ((_latoforigin<-_pi_over_2 || _latoforigin>_pi_over_2)) { 
_errormessage = _errormessage+errormessages._invalidoriginlatitude;
 };
// The range message is built but not reported
(_centralmeridian<-Common.cPI || _centralmeridian>_two_pi
        ? _errormessage+errormessages._invalidcentralmeridian : _errormessage).length();
_equatorialradius = _equatorialradius_;
_flattening = _flattening_;
// Holds 2f − f². The next line squares it for the series below.
double _eccentricity = _flattening_*2.0-_flattening_*_flattening_;
double _ec_sqrd = _eccentricity*_eccentricity;
_stereo_ra = _equatorialradius_*(1.0-_eccentricity/6.0-_ec_sqrd*17.0/360.0-_ec_sqrd*_eccentricity*67.0/3024.0);
_two_stereo_ra = _stereo_ra*2.0;
_stereo_origin_lat = _latoforigin;
_sin_stereo_origin_lat = Common.Sin(_latoforigin);
_cos_stereo_origin_lat = Common.Cos(_stereo_origin_lat);
// A central meridian above pi is shifted down by 2pi. For example, 4 rad becomes 4 − 6.2832 =
// −2.2832.
_stereo_origin_long = _centralmeridian>Common.cPI ? _centralmeridian-_two_pi : _centralmeridian;
_stereo_false_easting = _falseeasting;
_stereo_false_northing = _falsenorthing;
// Uses the same 1e-10 tolerance as the pole test in _geodetictomap.
if ((Common.Abs(Common.Abs(_stereo_origin_lat)-_pi_over_2)<0.0000000001)) { 
// North or south pole
_stereo_at_pole = 1;
 }else {
_stereo_at_pole = 0;
 };
// Easting range only for projections that don't cover the pole or the equator
if (!BA.ObjectToBoolean(_stereo_at_pole) && !(Common.Abs(_stereo_origin_lat)<0.0000000001)) { 
topview174.es.rgps._mapprojectioncoordinates _t1 = new topview174.es.rgps._mapprojectioncoordinates();
// Projects a test point at the mirrored latitude, one degree short of pi away in longitude. The
// step toward +pi or −pi is chosen by the origin's sign so the test longitude stays within [−pi,
// pi]. For example, origin longitude 0 gives a test longitude of pi − 0.01745 ≈ 3.1241.
if ((_stereo_origin_long<=0.0)) { 
topview174.es.rgps._geodeticcoordinates _geo = new topview174.es.rgps._geodeticcoordinates();
_geo.longitude = _stereo_origin_long+Common.cPI-_degreestoradians;
_geo.latitude = -_stereo_origin_lat;
_t1 = _geodetictomap(_geo.longitude,_geo.latitude);
 }else {
topview174.es.rgps._geodeticcoordinates _geo = new topview174.es.rgps._geodeticcoordinates();
_geo.longitude = _stereo_origin_long-Common.cPI-_degreestoradians;
_geo.latitude = -_stereo_origin_lat;
_t1 = _geodetictomap(_geo.longitude,_geo.latitude);
 };
// The range becomes the test point's easting measured from the false easting.
_stereo_delta_easting = _t1.easting;
topview174.es.rgps._mapprojectioncoordinates _rect = (topview174.es.rgps._mapprojectioncoordinates) Common.Null;
if (_stereo_false_easting!=0) { 
_stereo_delta_easting = _stereo_delta_easting-_stereo_false_easting;
 };
// avoid problems with negative values and false easting exceeding the projection range
if (_stereo_delta_easting <0) { 
_stereo_delta_easting = -_stereo_delta_easting;};
 }else {
// For polar or equatorial origins the fixed default range is used.
_stereo_delta_easting = 1460090226.0;
 };
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
