package topview174.es;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.gestures.Gestures;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sample.SensorExtender;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import topview.dxf.es.rtns;

/**
 * Activity screen built on the B4A runtime, with one instance tracked at a time through
 * mostCurrent. Most survey state is static, so it outlives a single Activity instance and is
 * shared across recreations.
 */
public class formtomalong extends Activity implements B4AActivity{
	public static formtomalong mostCurrent;
	private static boolean processGlobalsRun;
	static boolean afterFirstLayout;
	/**
	 * Starts true and lets the first creation be told apart from later recreations, which keep the
	 * static state.
	 */
	static boolean isFirst = true;
	BA activityBA;
    ArrayList<B4AMenuItem> menuItems;
	ActivityWrapper _activity;
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	/**
	 * Compile-time constant; with includeTitle it fixes the window style, so changing either needs
	 * a rebuild, not a runtime switch.
	 */
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Held weakly so an earlier instance can still be reached without keeping it alive once the
     * system discards it.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    BALayout layout;
	/**
	 * Process-wide BA, static and so separate from the per-instance activityBA; the static timers
	 * and sensors belong at this level rather than to one Activity.
	 */
	public static BA processBA;
    public static Timer _timer_enviar_cd_ntrip;
		public static Timer _timer_salir;
	public static String _currenttext = "";
	public static String _statustext = "";
	public static double _northing;
	public static double _easting;
	public static double _elevation;
	public static double _heightoffset;
	public static double _scalefactor;
	public static double _tolerance;
	public static Phone _phone1;
	public static SensorExtender _sensor_accel;
	public static SensorExtender _sensor_gyro;
	public static boolean _calibrated;
	/**
	 * Holds no array until it is assigned, so readers must allow for null before the first sensor
	 * reading.
	 */
	public static float[] _sensordata;
	public static List _listpoint;
	public static List _listlinestring;
	public static boolean _gpsactive;
	public static String _lastmessage = "";
	public Common __c = null;
	/**
	 * View fields start null and are only usable after the layout is loaded; touching them earlier
	 * fails with a null reference.
	 */
	public PanelWrapper _panel_pizarra = null;
	public clsdialog _dialog = null;
	public PanelWrapper _panel_gps = null;
	public ButtonWrapper _picture_sat_gps = null;
	public ButtonWrapper _picture_esc_gps = null;
	public ButtonWrapper _picture_jalon_gps = null;
	public ButtonWrapper _picture_reset_gps = null;
	public ButtonWrapper _picture_cod_gps = null;
	public ButtonWrapper _picture_enter_gps = null;
	public ButtonWrapper _picture_prec_gps = null;
	public PanelWrapper _panel_et = null;
	public ButtonWrapper _picture_esc_et = null;
	public ButtonWrapper _picpanel1modo_et = null;
	public ButtonWrapper _picture_cods_et = null;
	public ButtonWrapper _picture_foto_et = null;
	public ButtonWrapper _picture_cod_et = null;
	public ButtonWrapper _picture_jalon_et = null;
	public ButtonWrapper _picture_reset_et = null;
	public ButtonWrapper _picture_enter_et = null;
	public PanelWrapper _panellevel = null;
	public Timer _timerrefresh = null;
	public ButtonWrapper _pkmas = null;
	public ButtonWrapper _pkmenos = null;
	public ButtonWrapper _salir = null;
	public Gestures _gestures1 = null;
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
	public formtomatransv _formtomatransv = null;
	public foto _foto = null;
	public gpsaltus _gpsaltus = null;
}
