/*
 * Converts coordinates on a reference ellipsoid between geodetic latitude, longitude and height,
 * in radians, and Earth-centred X, Y, Z. `_initialize` must run first. It calls `innerInitialize`,
 * whose class_globals step fills the angle constants. It then stores the semimajor axis and
 * flattening and derives the two eccentricity terms. `_toecef` and `_tolla` read those shared
 * fields and never change them, so one instance serves many conversions. The two methods answer in
 * `rgps` coordinate records.
 */
package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

import topview.dxf.es.rtns;

public class ecef extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so every instance shares it; the first `innerInitialize` to find it null fills it
     * from this class's methods.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    // quarter circle
    public double _pi_over_2 = 0.0;
    // full circle
    public double _two_pi = 0.0;
    // cosine of 67.5 degrees
    public double _cos_67p5 = 0.0;
    /**
     * Multiplies z when `_tolla` forms its first angle estimate.
     */
    public double _ad_c = 0.0;
    /**
     * Stays zero until `_initialize` stores the caller's axis.
     */
    public double _semimajoraxis = 0.0;
    public double _flattening = 0.0;
    /**
     * Set in class_globals but never read by this class's methods.
     */
    public String _coordinatesystem = "";
    /**
     * Square of the first eccentricity, 2f − f², written by `_initialize`.
     */
    public double _geocent_e2 = 0.0;
    /**
     * Square of the second eccentricity, e2 / (1 − e2), written by `_initialize`.
     */
    public double _geocent_ep2 = 0.0;
    public rtns _convertroutines = null;
    /**
     * The fields from here down are references to the app's other modules; no method of this class
     * assigns or reads any of them.
     */
    public main _formtopview = null;
    public rce _formcomplete = null;
    public formtaquimetrico _formtaquimetrico = null;
    public rutinas _rutinas = null;
    public gpstersus _gpstersus = null;
    public camara _formcamara = null;
    public conv_etrs89 _conv_etrs89 = null;
    public db _db = null;
    public errormessages _errormessages = null;
    public form_temp _form_temp = null;
    public formalzado _formalzado = null;
    public formbases _formbases = null;
    public formbisecinv _formbisecinv = null;
    public formcfggps _frmcfggps = null;
    public formcoord _formcoord = null;
    public formdestacado _formdestacado = null;
    public formperaltes _formperaltes = null;
    public formperfiles _formperfiles = null;
    public formplanta _formplanta = null;
    public formpoligonales _formpoligonales = null;
    public formptosscl _formptoscl = null;
    public formrepcajeo _formrepcajeo = null;
    public formrepsecctipo _formrepsecctipo = null;
    public formreptunel _formreptunel = null;
    public formsatelites _formsatelites = null;
    public formscl _formscl = null;
    public formtomalong _formtomalong = null;
    public formtomatransv _formtomatransv = null;
    public foto _ph = null;
    public gpsaltus _gps = null;
    public gpsashtech _gpsashtech = null;
    public gpschc _gpschc = null;
    public gpsdevecent _gpsdevecent = null;
    public gpsemulador _gpsemul = null;
    public gpsfoif _gpsgaltis = null;
    public gpsgeomax _gpsgeomax = null;
    public gpsgeosum _gpsgeosum = null;
    public gpsgintec _gpsgintec = null;
    public gpshitarget _gpshitarget = null;
    public gpsinterno _gpsinter = null;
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
    public gpsspectraprecision _gpsspectra = null;
    public gpsstonex _gpsstonex = null;
    public gpsthales _gpsthales = null;
    public gpstopcon _gpstopcon = null;
    public gpstrimble _gpstrim = null;
    public gpsublox _gpsublox = null;
    public gpsunicore _gpsunicore = null;
    public ini _deviceregistry = null;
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
    public rgps _coordinateconverter = null;
    public rsql _sqlapp = null;
    public s _strings = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public usbpl2303 _usbpl2303 = null;
    public utils _v = null;

    /**
     * The BA is built only while `this.ba` is null, so calling this again on the same instance
     * keeps the first BA. In shell mode class_globals is reached through reflection, and otherwise
     * through the BA event mechanism.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "topview174.es.ecef");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", ecef.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public String _class_globals() throws Exception {
        _pi_over_2 = 1.5707963267948966;
        _two_pi = 6.283185307179586;
        _cos_67p5 = 0.3826834323650898;
        _ad_c = 1.0026;
        _semimajoraxis = 0.0;
        _flattening = 0.0;
        _coordinatesystem = "geocentric";
        _geocent_e2 = 0.0;
        _geocent_ep2 = 0.0;
        return "";
    }

    /**
     * Expects radians. With lat 0, lon 0, alt 0: sin 0 and cos 1 give `_rn` equal to the semimajor
     * axis a, so the result is X = a, Y = 0, Z = 0.
     */
    public rgps._coordecef _toecef(double _lat, double _lon, double _alt) throws Exception {
        String _temp = "";
        if (_lat < -_pi_over_2 || _lat > _pi_over_2) {
            _temp = "" + errormessages._latitudeerror;
        }
        if (_lon < -Common.cPI || _lon > _two_pi) {
            _temp = _temp + errormessages._longitudeerror;
        }
        // the validation message is built but not acted upon
        _temp.length();
        // Folds longitudes above π into the −π..π range: 4.0 becomes 4.0 − 6.2832 = −2.2832. Sine
        // and cosine give the same values either way.
        if (_lon > Common.cPI) {
            _lon = _lon - _two_pi;
        }
        double _sin_lat = Common.Sin(_lat);
        double _cos_lat = Common.Cos(_lat);
        // Prime-vertical radius of curvature at this latitude. It grows from a at the equator as
        // sin² of the latitude rises.
        double _rn = _semimajoraxis / Common.Sqrt(1.0 - _geocent_e2 * (_sin_lat * _sin_lat));
        rgps._coordecef _mycoordecef = new rgps._coordecef();
        _mycoordecef.Xecef = (_rn + _alt) * _cos_lat * Common.Cos(_lon);
        _mycoordecef.Yecef = (_rn + _alt) * _cos_lat * Common.Sin(_lon);
        // Z uses the radius scaled by (1 − e2), because the ellipsoid is flattened along its polar
        // axis.
        _mycoordecef.Zecef = (_rn * (1.0 - _geocent_e2) + _alt) * _sin_lat;
        return _mycoordecef;
    }

    /**
     * Works without iteration, from one estimated angle. Tracing x = a, y = 0, z = 0: lon = 0,
     * sin_theta = 0, cos_theta = 1, p = 0, q = a(1 − e2), so sin_phi = 0, cos_phi = 1, `_rn` = a,
     * alt = 0 and lat = 0.
     */
    public rgps._coordlla _tolla(double _x, double _y, double _z) throws Exception {
        // semi-minor axis
        double _b = _semimajoraxis * (1.0 - _flattening);
        rgps._coordlla _coordlla = new rgps._coordlla();
        boolean _at_pole = false;
        double _lon = 0.0;
        double _pole_lat = 0.0;
        // When x is 0, ATan2 is bypassed. The sign of y then fixes the longitude at ±π/2. With y
        // also 0 the point lies on the polar axis, where longitude stays 0.
        if (_x != 0.0) {
            _lon = Common.ATan2(_y, _x);
        } else if (_y > 0.0) {
            _lon = _pi_over_2;
        } else if (_y < 0.0) {
            _lon = -_pi_over_2;
        } else {
            _at_pole = true;
            if (_z > 0.0) {
                _pole_lat = _pi_over_2;
            } else if (_z < 0.0) {
                _pole_lat = -_pi_over_2;
            } else {
                // The exact centre has no defined direction, so it is reported as the north pole
                // at height −b, the negative semi-minor axis.
                _coordlla.Lat = _pi_over_2;
                _coordlla.Lon = 0.0;
                _coordlla.Alt = -_b;
                return _coordlla;
            }
        }
        double _x_squared_plus_y_squared = _x * _x + _y * _y;
        double _x_squared_plus_y_squared_sqrt = Common.Sqrt(_x_squared_plus_y_squared);
        double _z_by_ad_c = _ad_c * _z;
        double _x_squared_plus_y_squared_z_squared_sqrt = Common.Sqrt(_z_by_ad_c * _z_by_ad_c + _x_squared_plus_y_squared);
        double _sin_theta = _z_by_ad_c / _x_squared_plus_y_squared_z_squared_sqrt;
        double _cos_theta = _x_squared_plus_y_squared_sqrt / _x_squared_plus_y_squared_z_squared_sqrt;
        // p and q are corrected vertical and horizontal distances. Their ratio p / q gives the
        // tangent of the latitude.
        double _p = _z + _b * _geocent_ep2 * (_sin_theta * _sin_theta * _sin_theta);
        double _q = _x_squared_plus_y_squared_sqrt - _semimajoraxis * _geocent_e2 * _cos_theta * _cos_theta * _cos_theta;
        double _sqrt_p_squared_plus_q_squared = Common.Sqrt(_p * _p + _q * _q);
        double _sin_phi = _p / _sqrt_p_squared_plus_q_squared;
        double _cos_phi = _q / _sqrt_p_squared_plus_q_squared;
        double _rn = _semimajoraxis / Common.Sqrt(1.0 - _geocent_e2 * _sin_phi * _sin_phi);
        double _alt;
        // With |cos_phi| ≥ cos 67.5° the latitude is within 67.5° of the equator, and height comes
        // from the horizontal distance. Nearer the poles cos_phi becomes small, so height is taken
        // from z instead.
        if (_cos_phi >= _cos_67p5) {
            _alt = _x_squared_plus_y_squared_sqrt / _cos_phi - _rn;
        } else if (_cos_phi <= -_cos_67p5) {
            _alt = _x_squared_plus_y_squared_sqrt / -_cos_phi - _rn;
        } else {
            _alt = _z / _sin_phi + _rn * (_geocent_e2 - 1.0);
        }
        // At the poles cos_phi is 0, so the fixed ±π/2 found above replaces the ATan division.
        _coordlla.Lat = !_at_pole ? Common.ATan(_sin_phi / _cos_phi) : _pole_lat;
        _coordlla.Lon = _lon;
        _coordlla.Alt = _alt;
        return _coordlla;
    }

    /**
     * `_flat` is the flattening itself, not its inverse. A `_flat` of 1/300 gives `_inverse_f`
     * 300, inside the 250–350 band checked below. A zero `_flat` makes `_inverse_f` infinite.
     */
    public String _initialize(BA _ba, double _semimajor, double _flat) throws Exception {
        innerInitialize(_ba);
        // These starting values are overwritten a few lines below by values derived from `_flat`.
        _geocent_e2 = 0.00669437999014138;
        _geocent_ep2 = 0.006739496756586903;
        double _inverse_f = 1.0 / _flat;
        String _temp;
        if (_semimajor <= 0.0) {
            _temp = "" + errormessages._axiserror;
        } else {
            _temp = "";
        }
        if (_inverse_f < 250.0 || _inverse_f > 350.0) {
            _temp = _temp + errormessages._flatteningerror;
        }
        // the validation message is built but not acted upon
        _temp.length();
        _semimajoraxis = _semimajor;
        _flattening = _flat;
        // For `_flat` = 1/300: e2 = 0.0066667 − 0.0000111 = 0.0066556.
        _geocent_e2 = 2.0 * _flat - _flat * _flat;
        // Equals e2 / (1 − e2); for e2 = 0.0066556 that is about 0.0067002.
        _geocent_ep2 = 1.0 / (1.0 - _geocent_e2) - 1.0;
        return "";
    }

    /**
     * Records the sender for the runtime, then reports every sub name as not found, so no sub is
     * dispatched by name through this path.
     */
    @Override
    public Object callSub(String method, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
