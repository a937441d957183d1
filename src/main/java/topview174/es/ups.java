/*
 * Converts between latitude/longitude and polar stereographic easting/northing by picking one of
 * two polarstereographic projections, one set up for the north pole and one for the south, and
 * passing the work to it. _initialize first runs innerInitialize, which sets the bounds and
 * creates both projection objects, and then configures both with the ellipsoid; this must happen
 * before _project or _inverse is called. Both conversions check their inputs by appending error
 * text to one message. They also rewrite the static rgps._ups_origin_latitude to match the chosen
 * hemisphere before delegating.
 */
package topview174.es;

import anywheresoftware.b4a.BA;

public class ups extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements anywheresoftware.b4a.BA.SubDelegator{
    /**
     * Method table shared by every instance. The first instance loads it from this class through
     * loadHtSubs, and later instances reuse the cached map when they build their BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(anywheresoftware.b4a.BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "topview174.es.ups");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called by reflection; otherwise it is raised as the
        // class_globals event. Either way, the bounds and both projection objects exist once this
        // returns.
        if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", topview174.es.ups.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Angles are in radians, as the comparisons against Math.PI in _project show. _max_lat bounds the
 * latitude in both directions.
 */
public double _pi_over = 0;
public double _max_lat = 0;
public double _max_origin_lat = 0;
public double _min_north_lat = 0;
public double _max_south_lat = 0;
/**
 * _inverse accepts easting and northing only in the closed range from _min_east_north to
 * _max_east_north, that is 0 to 4000000.
 */
public double _min_east_north = 0;
public double _max_east_north = 0;
public double _semi_major_axis = 0;
public double _flattening = 0;
public topview174.es.polarstereographic _north_projection = null;
public topview174.es.polarstereographic _south_projection = null;
public topview.dxf.es.rtns _convert_routines = null;
public topview174.es.main _main_module = null;
public topview174.es.rce _license_checker = null;
public topview174.es.formtaquimetrico _taquimetrico_form = null;
public topview174.es.rutinas _routines = null;
public topview174.es.gpstersus _gps_tersus = null;
public topview174.es.camara _camera = null;
public topview174.es.conv_etrs89 _conv_etrs89 = null;
public topview174.es.db _database = null;
public topview174.es.errormessages _error_messages = null;
public topview174.es.form_temp _form_temp = null;
public topview174.es.formalzado _alzado_form = null;
public topview174.es.formbases _bases_form = null;
public topview174.es.formbisecinv _bisec_inv_form = null;
public topview174.es.formcfggps _cfg_gps_form = null;
public topview174.es.formcoord _coord_form = null;
public topview174.es.formdestacado _destacado_form = null;
public topview174.es.formperaltes _peraltes_form = null;
public topview174.es.formperfiles _perfiles_form = null;
public topview174.es.formplanta _planta_form = null;
public topview174.es.formpoligonales _poligonales_form = null;
public topview174.es.formptosscl _ptos_scl_form = null;
public topview174.es.formrepcajeo _rep_cajeo_form = null;
public topview174.es.formrepsecctipo _rep_sec_ctipo_form = null;
public topview174.es.formreptunel _rep_tunel_form = null;
public topview174.es.formsatelites _satelites_form = null;
public topview174.es.formscl _scl_form = null;
public topview174.es.formtomalong _toma_along_form = null;
public topview174.es.formtomatransv _toma_transv_form = null;
public topview174.es.foto _foto = null;
public topview174.es.gpsaltus _gps_altus = null;
public topview174.es.gpsashtech _gps_ashtech = null;
public topview174.es.gpschc _gps_chc = null;
public topview174.es.gpsdevecent _gps_devecent = null;
public topview174.es.gpsemulador _gps_emulador = null;
public topview174.es.gpsfoif _gps_foif = null;
public topview174.es.gpsgeomax _geomax = null;
public topview174.es.gpsgeosum _geosum = null;
public topview174.es.gpsgintec _gps_gintec = null;
public topview174.es.gpshitarget _hit_target = null;
public topview174.es.gpsinterno _gps_interno = null;
public topview174.es.gpsjavad _antenna = null;
public topview174.es.gpsleica _gps_leica = null;
public topview174.es.gpsnmea _nmea = null;
public topview174.es.gpsnorth _north_receiver = null;
public topview174.es.gpsprexiso _prexiso = null;
public topview174.es.gpssatlab _satlab = null;
public topview174.es.gpssherpa _sherpa = null;
public topview174.es.gpssinognss _sinognss = null;
public topview174.es.gpssokkia _sokkia = null;
public topview174.es.gpssouth _south_receiver = null;
public topview174.es.gpsspectraprecision _spectra_precision = null;
public topview174.es.gpsstonex _stonex = null;
public topview174.es.gpsthales _thales = null;
public topview174.es.gpstopcon _topcon = null;
public topview174.es.gpstrimble _trimble = null;
public topview174.es.gpsublox _ublox = null;
public topview174.es.gpsunicore _unicore = null;
public topview174.es.ini _settings = null;
public topview174.es.mailparser _mail_parser = null;
public topview174.es.moddatum _mod_datum = null;
public topview174.es.modestac _mod_estac = null;
public topview174.es.modexplon _mod_explon = null;
public topview174.es.modexpper _mod_expper = null;
public topview174.es.modexpxyz _mod_expxyz = null;
public topview174.es.modimpejes _mod_impejes = null;
public topview174.es.modimpperlt _mod_impperlt = null;
public topview174.es.modimpter _mod_impter = null;
public topview174.es.modimptri _mod_imptri = null;
public topview174.es.modimpxyz _mod_impxyz = null;
public topview174.es.modnivelar _mod_nivelar = null;
public topview174.es.modtransscl _mod_transscl = null;
public topview174.es.myclaseet _my_claseet = null;
public topview174.es.myclaseetrob _my_claseet_rob = null;
public topview174.es.myclasegps _my_clase_gps = null;
public topview174.es.photologger _photo_logger = null;
public topview174.es.rgeo _rgeo = null;
public topview174.es.rgps _coordinate_converter = null;
public topview174.es.rsql _config_sql = null;
public topview174.es.s _file_strings = null;
public topview174.es.sv_enviarcmd _sv_enviarcmd = null;
public topview174.es.sv_gpsinterno _sv_gpsinterno = null;
public topview174.es.usbpl2303 _usb_pl2303 = null;
public topview174.es.utils _utils = null;
public String  _class_globals() throws Exception{
_pi_over = 1.5707963267948966;
_max_lat = 1.5707963267948966;
_max_origin_lat = 1.4157155848011311;
_min_north_lat = 1.457349925415265;
_max_south_lat = -1.387536755335492;
_min_east_north = 0;
_max_east_north = 4000000;
_semi_major_axis = 0;
_flattening = 0;
// Both projections are created here but become usable only after _initialize passes them the
// ellipsoid.
_north_projection = new polarstereographic();
_south_projection = new polarstereographic();
return "";
}
public topview174.es.rgps._mapprojectioncoordinates  _project(double _latitude,double _longitude) throws Exception{
topview174.es.rgps._mapprojectioncoordinates _p = null;
String _ex_msg = "";
topview174.es.polarstereographic _ups = null;
_p = new topview174.es.rgps._mapprojectioncoordinates();
_ex_msg = "";
if (_latitude<-_max_lat || _latitude>_max_lat) { 
_ex_msg = _ex_msg+errormessages.latitudeError;
 };
// Southern latitudes must lie at or below _max_south_lat, and northern ones at or above
// _min_north_lat, each bound widened by 1.75e-07. For example, -1.0 is negative and not below
// about -1.3875366, so the latitude error is appended. 1.46 is above about 1.4573498, so it
// passes.
if (_latitude<0 && _latitude>=_max_south_lat+1.75e-07) { 
_ex_msg = _ex_msg+errormessages.latitudeError;
 }else if(_latitude>=0 && _latitude<_min_north_lat-1.75e-07) { 
_ex_msg = _ex_msg+errormessages.latitudeError;
 };
// Longitude is accepted from -π up to 2π inclusive.
if (_longitude<-Math.PI || _longitude>2*Math.PI) { 
_ex_msg = _ex_msg+errormessages.longitudeError;
 };
// The collected validation message is not reported
if (_ex_msg.length()!=0) { 
 };
_ups = new topview174.es.polarstereographic();
// The latitude sign picks the hemisphere, and zero counts as north. The static origin latitude is
// shared by both projections and by all instances, so each call rewrites it. It keeps the sign of
// whichever hemisphere was used last.
if (_latitude<0) { 
// Southern pole uses a negative origin latitude
topview174.es.rgps._ups_origin_latitude = _routines.adjustSign(getActivityBA(),topview174.es.rgps._ups_origin_latitude);
_ups = _south_projection;
 }else {
topview174.es.rgps._ups_origin_latitude = __c.Abs(topview174.es.rgps._ups_origin_latitude);
_ups = _north_projection;
 };
_p = _ups._project(_latitude,_longitude);
if (true) return _p;
return null;
}
public topview174.es.rgps._coordlla  _inverse(byte _hemisphere,double _easting,double _northing) throws Exception{
topview174.es.rgps._coordlla _coordlla = null;
String _ex_msg = "";
topview174.es.polarstereographic _ups = null;
_coordlla = new topview174.es.rgps._coordlla();
_ex_msg = "";
// The hemisphere arrives as a character code, 78 for N or 83 for S, and is compared through Asc.
if (_hemisphere!=__c.Asc(("N").charAt(0)) && _hemisphere!=__c.Asc(("S").charAt(0))) { 
_ex_msg = _ex_msg+errormessages.hemisphereError;
 };
// Bounds are inclusive, so 0 and 4000000 both pass. A bad easting appends valueError and a bad
// northing appends rangeError, and all failures build up into one message.
if (_easting<_min_east_north || _easting>_max_east_north) { 
_ex_msg = _ex_msg+errormessages.valueError;
 };
if (_northing<_min_east_north || _northing>_max_east_north) { 
_ex_msg = _ex_msg+errormessages.rangeError;
 };
_ups = new topview174.es.polarstereographic();
// Unlike _project, the hemisphere comes from the argument and not from a coordinate sign. The
// static origin latitude is set to match it before delegating.
if (_hemisphere==__c.Asc(("N").charAt(0))) { 
topview174.es.rgps._ups_origin_latitude = __c.Abs(topview174.es.rgps._ups_origin_latitude);
_ups = _north_projection;
 }else if(_hemisphere==__c.Asc(("S").charAt(0))) { 
// Southern pole uses a negative origin latitude
topview174.es.rgps._ups_origin_latitude = _routines.adjustSign(getActivityBA(),topview174.es.rgps._ups_origin_latitude);
_ups = _south_projection;
 };
// The collected validation message is reported by throwing an exception
if (_ex_msg.length()!=0) { 
throw new Exception(_ex_msg);
 };
// Reached only when no check appended text. The chosen projection returns the latitude/longitude
// record.
_coordlla = _ups._inverse(_easting,_northing);
if (true) return _coordlla;
return null;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,double _semimajoraxis,double _flattening_) throws Exception{
// Must run first, because it creates ba and, through class_globals, the two projection objects
// configured below.
innerInitialize(_ba);
double _ifold = 0;
String _ex_msg = "";
_ex_msg = "";
// Inverse flattening
_ifold = 1/_flattening_;
if (_semimajoraxis<=0) { 
_ex_msg = _ex_msg+errormessages.semiMajorAxisError;
 };
if (_ifold<250 || _ifold>350) { 
_ex_msg = _ex_msg+errormessages.flatteningError;
 };
// The collected validation message is not reported
if (_ex_msg.length()!=0) { 
 };
// The arguments are stored and used whatever the checks above found.
_semi_major_axis = _semimajoraxis;
_flattening = _flattening_;
// Both projections share the ellipsoid, scale factor and false origin, and differ only in the
// hemisphere code, N or S. The origin longitude is held in degrees and converted here to radians,
// so 180 degrees becomes π.
_north_projection._initialize(ba,_semi_major_axis,_flattening,topview174.es.rgps._ups_origin_longitude*Math.PI/(double)180,topview174.es.rgps._ups_false_scalefactor,(byte)(__c.Asc(("N").charAt(0))),topview174.es.rgps._ups_false_easting,topview174.es.rgps._ups_false_northing);
_south_projection._initialize(ba,_semi_major_axis,_flattening,topview174.es.rgps._ups_origin_longitude*Math.PI/(double)180,topview174.es.rgps._ups_false_scalefactor,(byte)(__c.Asc(("S").charAt(0))),topview174.es.rgps._ups_false_easting,topview174.es.rgps._ups_false_northing);
return "";
}
/**
 * No name is dispatched here: each call records the sender and returns SubNotFound.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
