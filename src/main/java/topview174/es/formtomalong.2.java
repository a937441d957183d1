package topview174.es;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;

/**
 * Activity that also implements B4AActivity; it holds one public reference per module of the app,
 * each starting out null.
 */
public class formtomalong extends Activity implements B4AActivity{
	/**
	 * These fields are only declared here and never assigned in this class, so each one stays null
	 * until it is set from elsewhere. Check a field for null before calling through it.
	 */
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
	/**
	 * The field name keeps the bare prefix-plus-type pattern shared by every other field, with the
	 * type name s used as it stands.
	 */
	public s _s = null;
	public sv_enviarcmd _sv_enviarcmd = null;
	public sv_gpsinterno _sv_gpsinterno = null;
	public usbpl2303 _usbpl2303 = null;
	public utils _utils = null;
}
