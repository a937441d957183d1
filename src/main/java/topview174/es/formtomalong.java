/*
 * Runs a B4A Android activity for taking longitudinal profile points along a road axis. The user
 * picks an axis (.cpl) file and a longitudinal (.lng) file, then collects points from a GPS
 * receiver or a total station, browses and deletes them, draws the profile against the grade line,
 * or derives points from a cross-section (.trv) file. The Android lifecycle methods create one
 * shared process BA and wait in WaitForLayout until the root layout is measured. They then raise
 * named events (globals, activity_create, activity_resume and others), which the B4A runtime
 * dispatches to the static underscore methods below. Nearly all state is static or reached through
 * mostCurrent and the ini and db modules, so handlers assume an instance is current. About 500 ms
 * after creation, _timer1_tick runs chooseFiles, which loops through modal dialogs and finishes
 * the activity when the user leaves.
 */
package topview174.es;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.Serial;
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
import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import android.graphics.Paint;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;

public class formtomalong extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. Every static handler below reaches views and modules through it, so they
	 * all assume it is set when they run.
	 */
	public static formtomalong mostCurrent;
	private static boolean processGlobalsRun;
	/**
	 * Cleared at each onCreate and set by WaitForLayout once the root layout has a size, so
	 * afterFirstLayout runs once per created instance and further polls stop.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It is passed on as
	 * firstTime, which is why the two process-wide timers are initialized only once.
	 */
	static boolean isFirst = true;
	BA activityBA;
    ArrayList<B4AMenuItem> menuItems;
	ActivityWrapper _activity;
	/**
	 * Cached answers to whether activity_keypress and activity_keyup handlers exist. Null means
	 * not looked up yet, so the lookup happens on the first key only.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak link to an instance that was paused without finishing. A later onCreate that finds it
     * still alive, and not itself, finishes it; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the process marked as running and
     * keeps mostCurrent, so static handlers keep working.
     */
    public static boolean dontPause;
    BALayout layout;
	/**
	 * One BA for the whole process, created by the first onCreate and reused by later instances;
	 * raiseEvent looks handler names up in it.
	 */
	public static BA processBA;
    /**
     * Ticks every 1000 ms once started in _activity_create; _activity_pause stops it and
     * _activity_resume starts it again.
     */
    public static Timer _timer_enviar_cd_ntrip;
		/**
		 * A 500 ms one-shot started by the Back key in _activity_keypress. Its tick disables it
		 * and then asks whether to leave.
		 */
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
	public static float[] _sensordata;
	public static List _listpoint;
	public static List _listlinestring;
	public static boolean _gpsactive;
	public static String _lastmessage = "";
	public Common __c = null;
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
	public rce licenseChecker = null;
	public main mainForm = null;
	public rutinas statusView = null;
	public utils utils = null;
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
	public ini _deviceregistry = null, deviceRegistry = null, setup = null, iniModule = null, _devices = null, _emulatorgps = null;
	public rutinas _routines = null, routines = null, rutinasHelper = null, _rut = null, _helpers = null, _utilities = null;
	public s _strings = null, _textutils = null, _filestrings = null, fileStrings = null;
	public main mainScreen = null, mainModule = null, mainPage = null;
	public db _database = null, database = null;
	/**
	 * _globals points every one of these names, and _dialog as well, at the same clsdialog object,
	 * so whatever is set on the dialog through one name is seen through all the others.
	 */
	public clsdialog dialog = null, _dialogo = null, settingsDialog = null, messageBox = null, activityHelper = null, _activityhelper = null, _toast = null, utilsHelper = null;
	public myclasegps _gpsreader = null, myLocationProvider = null;
	public myclaseet myTotalStationEngine = null, _interno = null, _internogps = null;
	public myclaseetrob myRobotEngine = null, _robconnector = null;
	public rgps coordinateConverter = null, converter = null;
	public rgeo geoModel = null;
	public moddatum datumEditor = null;
	public formsatelites satellitesPage = null;
	public PanelWrapper _fondo = null;
	public PanelWrapper panelTool = null;
	public Gestures gestures = null;
	/**
	 * Reset to false on every resume.
	 */
	public static boolean _escuchandogps = false;
	/**
	 * Handshake between the two sensor readings in _mf_sensorchanged. The accelerometer branch
	 * sets it; the magnetic branch clears it and computes the orientation only when it was set, so
	 * each orientation uses a fresh accelerometer sample.
	 */
	public static boolean _gotmagnetic = false;
	/**
	 * Low-pass state filled from accelerometer readings with a factor of 0.3. _process_globals
	 * starts it as three zero floats so the first filter call has a previous value.
	 */
	public static float[] _magneticvalues = null;
	/**
	 * Set when points are deleted or imported. chooseFiles clears it on entry and writes the lng
	 * file on exit only when it is set; points taken in _collectpoint are saved right away
	 * instead.
	 */
	public static boolean saveRequested = false;
	/**
	 * Path of the longitudinal file. chooseFiles resets it to the bare extension ".lng" before the
	 * user picks or names one.
	 */
	public static String lngFile = "";
	/**
	 * Pk lists rebuilt by chooseFiles each time the files are chosen: the plan element starts plus
	 * the final end, and the vertical alignment breakpoints.
	 */
	public static List pointsPlt = null;
	public static List pointsAlz = null;

    // Polls until the root layout has been measured, then finishes the activity setup.
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Another posted copy may already have finished setup; returning keeps
            // afterFirstLayout from running twice.
            if (formtomalong.afterFirstLayout) {
                return;
            }
            // The activity was paused before its layout was measured, so polling stops here.
            if (formtomalong.mostCurrent == null) {
                return;
            }
            // A width of 0 means the root layout has not been measured yet, so the same runnable
            // is posted again every 5 ms until it has been.
            if (formtomalong.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Fixes the root layout params at the measured size before afterFirstLayout builds any
            // B4A view on it.
            formtomalong.mostCurrent.layout.getLayoutParams().height = formtomalong.mostCurrent.layout.getHeight();
            formtomalong.mostCurrent.layout.getLayoutParams().width = formtomalong.mostCurrent.layout.getWidth();
            formtomalong.afterFirstLayout = true;
            formtomalong.mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Menu click listener. Each item raises "<eventName>_click" with the item title as sender; the
     * event name was lowercased when the item was put into the menu, matching the lowercase event
     * names used throughout.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Returning true marks the click as consumed, so Android runs no further handling for
            // it.
            formtomalong.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Raises activity_keypress for one key code, either at once through runDirectly or later when
     * posted as a Runnable with kc set.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) formtomalong.processBA.raiseEvent2(formtomalong.this._activity, false,
                    "activity_keypress", false, keyCode);
            // A null result counts as handled; only an explicit false lets the key fall through.
            // With _activity_keypress as shown, Back returns true, so leaving goes through
            // _timer_salir rather than through the finish call below.
            if (handled != null && !handled) {
                // Back key not consumed by the event: close the activity.
                if (keyCode == Common.KeyCodes.KEYCODE_BACK) {
                    formtomalong.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Raises activity_resume after onResume has returned. It holds its instance weakly and does
     * nothing if that instance is gone or is no longer mostCurrent when the message runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            formtomalong mostCurrent = formtomalong.mostCurrent;
            if (mostCurrent != null && mostCurrent == activity.get()) {
                formtomalong.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (formtomalong) Resume **");
                if (mostCurrent != formtomalong.mostCurrent) {
                    return;
                }
                formtomalong.processBA.raiseEvent(mostCurrent._activity, "activity_resume", null);
            }
        }
    }

    /**
     * Creates or reuses the process BA, makes this instance current and starts polling for the
     * first layout. Nothing on the B4A side runs until WaitForLayout calls afterFirstLayout.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // Only the first instance of the process builds processBA and sets the device scale. Later
        // instances reuse them and instead finish a still-living older instance left in
        // previousOne.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "topview174.es", "topview174.es.formtomalong"))
                    .loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            WeakReference<Activity> previousOne = formtomalong.previousOne;
            if (previousOne != null) {
                Activity activity = previousOne.get();
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (formtomalong).");
                    activity.finish();
                }
            }
        }
        // The process counts as paused until afterFirstLayout or a ResumeMessage marks it running
        // again.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the link to the previous instance's activity BA; afterFirstLayout stores the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        afterFirstLayout = false;
        WaitForLayout layout = new WaitForLayout();
        // The starter helper is handed the wait runnable. Only when it returns true is polling
        // started here, 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, layout, true)) {
            BA.handler.postDelayed(layout, 5L);
        }
    }

    /**
     * Runs once the layout is measured. It builds the activity BA, then in order initializes the
     * process globals, raises globals (which creates the view wrappers in _globals) and raises
     * activity_create (which loads layouts into those wrappers). Reversing the last two would
     * leave _activity_create working on wrappers that do not exist yet.
     */
    private void afterFirstLayout() {
        // A newer instance may have been created while this one waited for its layout; only the
        // current one is set up.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, formtomalong.processBA, "topview174.es", "topview174.es.formtomalong");
        formtomalong.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // View ids restart from 0 for the views that this instance's layouts will create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(formtomalong.processBA)) {
            if (isFirst) {
                formtomalong.processBA.raiseEvent2(null, true, "SHELL", false);
            }
            BA processBA = formtomalong.processBA;
            processBA.raiseEvent2(null, true, "CREATE", true, "topview174.es.formtomalong", processBA, activityBA,
                    _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo(new StringBuilder().append("** Activity (formtomalong) Create ")
                .append(isFirst ? "(first time)" : "").append(" **").toString());
        formtomalong.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared after the first create event of the process, so later instances pass firstTime
        // as false and skip the once-only timer setup.
        isFirst = false;
        // activity_create runs user code. If another instance became current meanwhile, the resume
        // below is left to that instance.
        if (this != mostCurrent) {
            return;
        }
        formtomalong.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (formtomalong) Resume **");
        formtomalong.processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached by reflection on API 11 and later, so menu items added
        // during activity_create get built; a failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores items added from B4A code. The list is created on first use and read when Android
     * builds the options menu.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is turned on only when an activity_actionbarhomeclick
            // handler exists. A reflection failure is printed and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        ArrayList<B4AMenuItem> menuItems = this.menuItems;
        // With no items added there is no menu, and returning false tells Android not to show one.
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem item : menuItems) {
            MenuItem menuItem = menu.add(item.title);
            if (item.drawable != null) {
                menuItem.setIcon(item.drawable);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (item.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Lowercased with the B4A culture, so the listener raises the same event name however
            // the item was spelled.
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar's home button, which is only enabled in
        // onCreateOptionsMenu when its handler exists.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return formtomalong.class;
    }

    /**
     * Routing order: a hook may consume the key first; otherwise activity_keypress decides, and
     * only keys it does not handle reach Android's default handling.
     */
    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{kc, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        // Back is key code 4. On API 18 and later it is posted and reported as handled at once, so
        // Android's own Back handling never runs here; the posted HandleKeyDelayed decides whether
        // to finish.
        if (onKeySubExist) {
            // Back key on newer devices is handled asynchronously.
            if (kc == 4 && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = kc;
                BA.handler.post(delayed);
                return true;
            }
            if (new HandleKeyDelayed().runDirectly(kc)) {
                return true;
            }
        }
        return super.onKeyDown(kc, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            // A handler result of null or true consumes the key; only false passes it on to
            // Android.
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent, so later getIntent calls return it instead of the intent that
        // started the activity.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    /**
     * Raises activity_pause with UserClosed taken from isFinishing. Then, unless dontPause is set,
     * it marks the process paused and clears mostCurrent.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Paused before afterFirstLayout ran, so there is no B4A side to notify yet.
        if (_activity == null) {
            return;
        }
        // An older instance that pauses after a newer one became current must not clear the newer
        // one's state.
        if (this != mostCurrent) {
            return;
        }
        // Any open message box is closed before pausing.
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (formtomalong) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (formtomalong) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Kept when the pause is not a finish, so a later onCreate can finish this instance.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that the next onCreate has no older instance to finish.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * mostCurrent is set again before anything is posted. activity_resume is posted only when
     * afterFirstLayout has already run; for a brand new instance, afterFirstLayout raises the
     * first resume itself.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Results go first to processBA and then to the hook, which receives only the two codes and
     * not the intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        processBA.onActivityResult(requestCode, resultCode, intent);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, null);
    }

    /**
     * One activity_permissionresult event is raised per permission, carrying true when its grant
     * result is 0, Android's granted value.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int index = 0; index < permissions.length; index++) {
            Object[] os = {permissions[index], grantResults[index] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, os);
        }
    }

    /**
     * The process globals live in main and are called by reflection on the package name plus
     * ".main". Any failure is rethrown unchecked and aborts the activity setup.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
	/**
	 * Starts a connection attempt, or skips it, based on the _ini mode and state, the license
	 * fields and mainForm._retrycount. In modes 2, 3 and 4, states 8, 8 and 6 respectively only
	 * mark mainForm busy and return. Other states of those modes are refused when the license
	 * condition holds, and modes outside 2 to 4 go straight to the attempt. Each serial attempt
	 * raises the retry count, and _comm1_connected calls back here on failure, so failed attempts
	 * repeat until the count reaches 3.
	 */
	public static String _conectar_new() throws Exception {
		// A fixed identifier is written into _ini before every call, including calls that return
		// early.
		mostCurrent._ini._uuid = "TopView";
		// A connection attempt is already running
		if (mostCurrent.mainForm._busy) {
			return "";
		}
		if (mostCurrent._ini.mode == 2) {
			if (mostCurrent._ini._state == 8) {
				mostCurrent.mainForm._busy = true;
				return "";
			}
		}
		if (mostCurrent._ini.mode == 3) {
			if (mostCurrent._ini._state == 8) {
				mostCurrent.statusView.showToast("Conectando con GPS Emulador...!");
				mostCurrent.mainForm._busy = true;
				return "";
			}
		}
		if (mostCurrent._ini.mode == 4) {
			if (mostCurrent._ini._state == 6) {
				mostCurrent.mainForm._busy = true;
				return "";
			}
		}
		// Without an active license the emulator modes may only be used while connected
		if ((mostCurrent.licenseChecker._licensestatus < 1450 && mostCurrent.licenseChecker._pendingcount < 1450)
				|| mostCurrent.licenseChecker._initialized) {
			// Example: with _licensestatus and _pendingcount both at 100 and mode 4 in state 2,
			// the condition holds and "false" is returned. With both at 1500 and _initialized
			// false, the block is skipped and the attempt below goes ahead.
			if (mostCurrent._ini.mode == 2) {
				if (mostCurrent._ini._state != 8) {
					mostCurrent.utils._hideprogress(mostCurrent.activityBA);
					mostCurrent.statusView.showToast("No hay Licencia activa...!");
					return BA.ObjectToString(false);
				}
			}
			if (mostCurrent._ini.mode == 3) {
				if (mostCurrent._ini._state != 8) {
					mostCurrent.utils._hideprogress(mostCurrent.activityBA);
					mostCurrent.statusView.showToast("No hay Licencia activa...!");
					return BA.ObjectToString(false);
				}
			}
			if (mostCurrent._ini.mode == 4) {
				if (mostCurrent._ini._state != 6) {
					mostCurrent.utils._hideprogress(mostCurrent.activityBA);
					mostCurrent.statusView.showToast("No hay Licencia activa...!");
					return BA.ObjectToString(false);
				}
			}
		}
		// Give up after three failed attempts
		if (mostCurrent.mainForm._retrycount < 3) {
			// With _bluetoothon set, the device in utils._bluetooth_et is copied into mainForm and
			// main's Conectar_BLE is called. That path does not raise the retry count.
			if (mostCurrent.utils._bluetoothon) {
				mostCurrent.mainForm._macaddress = mostCurrent.utils._bluetooth_et.MacAddress;
				mostCurrent.mainForm._devicename = mostCurrent.utils._bluetooth_et.Name;
				Common.CallSubNew(processBA, mostCurrent.mainForm.getObject(), "Conectar_BLE");
			} else {
				// Without a password the insecure connect is used, and with a password the plain
				// one; both target rutinas.selectedDevice.
				if (!mostCurrent.utils._haspassword) {
					mostCurrent.mainForm._retrycount++;
					mostCurrent.utils._showprogress(mostCurrent.activityBA,
							"Abriendo '" + rutinas.selectedDevice.Name + "' sin Clave. Espere.....!");
					Serial serial = mostCurrent.mainForm._serial;
					anywheresoftware.b4a.objects.BluetoothAdmin admin = mostCurrent.mainForm._bluetoothadmin;
					serial.ConnectInsecure(processBA, admin, rutinas.selectedDevice.MacAddress, 1);
				} else {
					mostCurrent.mainForm._retrycount++;
					mostCurrent.utils._showprogress(mostCurrent.activityBA,
							"Abriendo '" + rutinas.selectedDevice.Name + "' con Clave. Espere.....!");
					Serial serial = mostCurrent.mainForm._serial;
					serial.Connect(processBA, rutinas.selectedDevice.MacAddress);
				}
			}
		} else {
			// After three attempts the user gets a sound and an error box, and the status line is
			// cleared. The retry count is not reset here.
			mostCurrent.utils._sonido_flt(mostCurrent.activityBA);
			Common.Msgbox(BA.ObjectToCharSequence("Imposible Conectar con Bluetoot: " + rutinas.selectedDevice.Name),
					BA.ObjectToCharSequence("Error"), mostCurrent.activityBA);
			mostCurrent.statusView.setStatus("");
		}
		return "";
	}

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

    public Timer _timer1 = null;

    /**
     * Loads the three layouts into the wrappers that _globals created, then scales and places the
     * panels. It also hooks touch gestures on the drawing board, sets up both sensors and starts
     * _timer1, whose tick opens the file menu. The exit and NTRIP timers are static and outlive
     * the instance, so they are initialized only on the first create of the process.
     */
    public static String _activity_create(boolean firstTime) throws Exception {
        Phone.SetScreenOrientation(processBA, ini._pantalla_hori);
        if (firstTime) {
            // Created disabled. The Back key enables it, and its tick shows the exit question 500
            // ms later.
            _timer_salir.Initialize(processBA, "Timer_Salir", 500L);
            _timer_salir.setEnabled(false);
        }
        // LoadLayout binds the named views into the wrapper fields, so the panels scaled below
        // must be loaded first.
        mostCurrent._activity.LoadLayout("Panel_GPS_2", mostCurrent.activityBA);
        mostCurrent._activity.LoadLayout("Panel_ET_2", mostCurrent.activityBA);
        mostCurrent._activity.LoadLayout("Tomar_Perfiles", mostCurrent.activityBA);
        mostCurrent._activity.setTitle(BA.ObjectToCharSequence(s._traducir(mostCurrent.activityBA,
                "Toma de Longitudinales", true)));
        rutinas._escalar_panel(mostCurrent.activityBA, mostCurrent._panel_pizarra, ini._escala_form);
        rutinas._escalar_panel(mostCurrent.activityBA, mostCurrent._panel_et, ini._escala_form);
        rutinas._escalar_panel(mostCurrent.activityBA, mostCurrent._panel_gps, ini._escala_form);
        // After scaling, the drawing board is pinned to the top left and stretched to the full
        // screen.
        mostCurrent._panel_pizarra.setLeft(0);
        mostCurrent._panel_pizarra.setTop(0);
        mostCurrent._panel_pizarra.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA));
        mostCurrent._panel_pizarra.setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        mostCurrent._activityhelper._initialize(mostCurrent.activityBA, mostCurrent._activity);
        // Full-screen background view, hidden until needed
        mostCurrent._fondo.Initialize(mostCurrent.activityBA, "Fondo");
        // Same full-screen size as the drawing board.
        mostCurrent._activity.AddView(mostCurrent._fondo.getObject(),
                0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        mostCurrent._fondo.setVisible(false);
        rutinas._cambiar_imagen_logo2(mostCurrent.activityBA, mostCurrent._activity);
        // The GPS panel is put above the board but hidden; _collectpoint shows it in GPS modes.
        mostCurrent._panel_gps.BringToFront();
        rutinas._escalar_panel(mostCurrent.activityBA, mostCurrent._panel_gps, ini._escala_form);
        mostCurrent._panel_gps.setVisible(false);
        // Touches on the board are routed to _gestures_pizarra.
        mostCurrent.gestures.SetOnTouchListener(mostCurrent.activityBA,
                mostCurrent._panel_pizarra.getObject(), "Gestures_Pizarra");
        // Once _activity_resume starts them, both sensors report under the "MF" prefix and their
        // readings land in _mf_sensorchanged.
        _sensor_accel.Initialize2(SensorExtender.TYPE_ACCELEROMETER, 3);
        _sensor_gyro.Initialize2(SensorExtender.TYPE_MAGNETIC_FIELD, 3);
        // Fires 500 ms after each create. _timer1_tick disables it first, so the file menu runs
        // once per instance.
        mostCurrent._timer1.Initialize(processBA, "Timer1", 500L);
        mostCurrent._timer1.setEnabled(true);
        if (firstTime) {
            // Initialized and started once per process; pause and resume switch it off and on
            // after that.
            _timer_enviar_cd_ntrip.Initialize(processBA, "Timer_Enviar_CD_Ntrip", 1000L);
            _timer_enviar_cd_ntrip.setEnabled(true);
        }
        return "";
    }

         /**
          * Translates Android key codes into the desktop-style codes stored in _ini._lastkey. Only
          * Back returns true, which runDirectly reports as handled. Menu and all other keys return
          * false and reach Android's default handling.
          */
         public static boolean _activity_keypress(int keyCode) throws Exception{
 // Back maps to case 0 and Menu to case 1; any other value falls to the default branch.
 switch (BA.switchObjectToInt(keyCode,Common.KeyCodes.KEYCODE_BACK,Common.KeyCodes.KEYCODE_MENU)) {
case 0: {
mostCurrent._ini._lastkey = 27;
// Back stores 27 and starts the 500 ms exit timer instead of closing right away.
_timer_salir.setEnabled(true);
return true;
}
case 1: {
mostCurrent._ini._lastkey = 13;
break;
}
default: {
// D-pad and configured keys are stored as desktop-style key codes
if (keyCode==21) {
// Keys 21, 22, 19 and 20 are the D-pad left, right, up and down.
mostCurrent._ini._lastkey = 37;
};
if (keyCode==22) {
mostCurrent._ini._lastkey = 39;
};
if (keyCode==19) {
mostCurrent._ini._lastkey = 38;
};
if (keyCode==20) {
mostCurrent._ini._lastkey = 40;
};
if (keyCode==59) {
mostCurrent._ini._lastkey = 13;
};
// The configured keys are checked last, so they win. For example, with _keycodefirst set to 21,
// D-pad left stores 13 rather than 37. When both configured keys are equal, only the first
// applies.
if (keyCode==mostCurrent._ini._keycodefirst) {
mostCurrent._ini._lastkey = 13;
}else if(keyCode==mostCurrent._ini._keycodesecond) {
mostCurrent._ini._lastkey = 27;
};
break; }
}
;
return false;
}
/**
 * Pausing stops only the NTRIP timer; the sensors are left as they are.
 */
public static String  _activity_pause(boolean UserClosed) throws Exception{
_timer_enviar_cd_ntrip.setEnabled(false);
return "";
}
/**
 * Each resume re-applies the screen orientation, starts both sensors and the NTRIP timer, and
 * clears _escuchandogps.
 */
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.phone.Phone.SetScreenOrientation(processBA,mostCurrent._ini._pantalla_hori);
_sensor_accel.StartListening(processBA,"MF");
_sensor_gyro.StartListening(processBA,"MF");
_escuchandogps = false;
_timer_enviar_cd_ntrip.setEnabled(true);
return "";
}


  // Browses the stored profile points one by one; the dialog returns 1 = previous, 2 = next, 3 = delete, 0 = close
  public static String showProfiles() throws Exception{
db._regperfil _p = new db._regperfil();
int k=0;
int option=0;
// An empty list only shows a toast.
if (db.profiles.getSize()==0) {
		mostCurrent.dialog.toast("No hay datos");return "";}
// Browsing starts at the last stored point in list order.
k=db.profiles.getSize()-1;
while (option!=99)
	{_p=(db._regperfil) db.profiles.Get(k) ;
	
		mostCurrent.dialog.addTitle("Pk. Perfil  "+_p.Pk); 
		mostCurrent.dialog.addLine("X del Pto: ",s.formatNumber(mostCurrent.activityBA,_p.X,3,11),0); 
		mostCurrent.dialog.addLine("Y del Pto: "
    ,s.formatNumber(mostCurrent.activityBA,_p.Y,3,11),0); 
		mostCurrent.dialog.addLine("Z del Pto: "
,s.formatNumber(mostCurrent.activityBA,_p.Z,3,11),0);
		mostCurrent.dialog.addLine("Dist.Eje: "
			,s.formatNumber(mostCurrent.activityBA,_p.Dist_Eje,3,11),100);
		mostCurrent.dialog.addLine("Codigo: ",_p.Cod,0); 
	
	// Only when "*GPS" appears anywhere in Base, start included, and only in solution mode 3. Fields 2 to 5
	// of the comma-split Base are read as satellites, mode and the two precisions.
	if (s.indexOf(mostCurrent.activityBA,_p.Base,"*GPS")>0&&ini.solutionMode==3){									
		List _term=new List();
		_term=s.split(mostCurrent.activityBA, _p.Base,",");
		// Fields 2 to 5 are where _collectpoint writes the satellite count, fixType and the two
		// precisions when it builds a "*GPS" Base in mode 3. A Base with fewer fields throws on
		// these reads.
		String _sat=BA.ObjectToString(_term.Get(2));
		String _mode=BA.ObjectToString(_term.Get(3));
        String _prec1=BA.ObjectToString(_term.Get(4));
        String _prec2=BA.ObjectToString(_term.Get(5));										
		// fixType codes 0 to 4 get labels; any other code is shown as stored.
		if (_mode.equals("0")) {_mode="Sin Soluc.";}
	else  if (_mode.equals("1")) {_mode="Navegación ";}
	else  if (_mode.equals("2")) {_mode="Flotante   ";}
	else  if (_mode.equals("3")) {_mode="Precisión  ";}
	else  if (_mode.equals("4")) {_mode="Diferencial";} 
		mostCurrent.dialog.addLine("Satel: "+_sat,_mode,0);
		mostCurrent.dialog.addLine("PrecXY: "+_prec1,"PrecZ: "+_prec2,0);
		}
		// The buttons carry 37, 39 and 13, the same codes that D-pad left, D-pad right and the
		// accept keys store in _activity_keypress.
		mostCurrent.dialog.addButtons("Ant",37,"Sig",39,"Borrar",13);
		option=mostCurrent.dialog.show();
		if (option==0){break;}
		// Moves stop at both ends instead of wrapping. With 5 points and k at 4, "Sig" keeps k at
		// 4; with k at 0, "Ant" keeps it at 0.
		if (option==2){
			if (k+1<db.profiles.getSize()){k=k+1;}
			}
		else if (option==1) {
			if (k-1>=0){k=k-1;}}
		else if (option==3){
			int ask=mostCurrent.dialog.confirm("Borrar Pto Perfil "+_p.Pk+
				" D:"+BA.NumberToString(_p.Dist_Eje),"",
				"Si","","No",
				(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
				(Bitmap) Common.Null));
			if (ask== DialogResponse.POSITIVE){
				// The index is looked up again with IndexOf before removing. After a delete the
				// view jumps to the new last point, and deleting the only point ends the loop.
				k=db.profiles.IndexOf(_p);
				db.profiles.RemoveAt(k);
				mostCurrent.dialog.toast("Pto. Borrado");
				saveRequested=true;
				k=db.profiles.getSize()-1;
				if (k<0){break;}
			}
		}
	}
return "";
}

	/**
	 * Connection result handler. On success the serial streams are wrapped, the link is flagged as
	 * connected, and _ini.connectionType picks what starts next: 2 starts the total station
	 * engine, 3 the GPS provider after its mobile corrections check, and 4 the robot engine. On
	 * failure, _conectar_new tries again within its retry limit.
	 */
	public static String _comm1_connected(boolean Successful) throws Exception{
		if (Successful) {
			mostCurrent.rutinasHelper.initialize(mostCurrent.activityBA);
			mostCurrent.utilsHelper.logMessage("Bluetooth Conectado....");
			mostCurrent.mainScreen._outputstream.InitializeToBytesArray(mostCurrent.rutinasHelper.payload.length);
			mostCurrent.mainScreen._inputstream.InitializeFromBytesArray(mostCurrent.rutinasHelper.payload, 0, mostCurrent.rutinasHelper.payload.length);
			// Wrap the streams of the freshly opened connection
			mostCurrent.mainScreen._outputstream = (File.OutputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.OutputStreamWrapper(), mostCurrent.mainScreen._serial.getOutputStream());
			mostCurrent.mainScreen._inputstream = (File.InputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.InputStreamWrapper(), mostCurrent.mainScreen._serial.getInputStream());
			mostCurrent.mainScreen._isconnected = true;
			if (mostCurrent._ini.connectionType == 2) {
				mostCurrent.myTotalStationEngine.startConnection(mostCurrent.activityBA, mostCurrent.utilsHelper);
			}
			else if (mostCurrent._ini.connectionType == 3) {
				if(mostCurrent.myLocationProvider.checkMobileCorrections(mostCurrent.activityBA, mostCurrent.utilsHelper)) {
				   mostCurrent.myLocationProvider.connectReceiver(mostCurrent.activityBA, mostCurrent.utilsHelper);
				}
				else {
					// A failed corrections check drops the link at once and clears the connected
					// flag.
					mostCurrent.mainScreen._serial.Disconnect();
					mostCurrent.mainScreen._isconnected = false;
				}
			}
			else if (mostCurrent._ini.connectionType == 4) {
				mostCurrent.myRobotEngine.connectToDevice(mostCurrent.activityBA, mostCurrent.utilsHelper);
			}
		} else {
			mostCurrent.mainScreen._isconnected = false;
			_conectar_new();
		}
		return "";
	}

    public static String _filename = "";

    /**
     * Draws the stored profile on the full-screen board. It finds the Pk and Z bounds, folding in
     * grade values, and scales with margins. The points are drawn as a green polyline. Optionally,
     * the grade line from the axis files is then sampled over a user-chosen stretch and drawn in
     * red.
     */
    public static String _drawprofile() throws Exception {
        CanvasWrapper canv = new CanvasWrapper();
        // At least two points are needed to draw a line.
        if (db._profiles.getSize() < 2) {
            mostCurrent._dialog.ShowMessage("Datos insuficientes");
            return "";
        }
        // The canvas draws straight onto the board panel, which is cleared to white each time.
        canv.Initialize(mostCurrent._panel_pizarra.getObject());
        canv.DrawColor(Colors.White);
        mostCurrent._panel_pizarra.BringToFront();
        mostCurrent._panel_pizarra.setVisible(true);

        // place the buttons around the drawing board
        mostCurrent._pkmenos.setLeft(0);
        // Pk- sits at the left middle, Pk+ at the right middle and Salir at the bottom centre.
        mostCurrent._pkmenos.setTop((int) (Common.PerYToCurrent(100.0F, mostCurrent.activityBA) / 2.0));
        mostCurrent._pkmas.setLeft(Common.PerXToCurrent(100.0F, mostCurrent.activityBA)
                - mostCurrent._pkmas.getWidth());
        mostCurrent._pkmas.setTop((int) (Common.PerYToCurrent(100.0F, mostCurrent.activityBA) / 2.0));
        mostCurrent._salir.setLeft((int) (Common.PerXToCurrent(100.0F, mostCurrent.activityBA) / 2.0
                - mostCurrent._salir.getWidth() / 2.0));
        mostCurrent._salir.setTop(Common.PerYToCurrent(100.0F, mostCurrent.activityBA)
                - mostCurrent._salir.getHeight());
        mostCurrent._salir.setVisible(true);
        mostCurrent._panel_gps.getHeight();
        // lineWidth is truncated to whole pixels and is also used for the grade line.
        int lineWidth = (int) ini.lineWidth;
        mostCurrent._panel_gps.getHeight();

        // grow the font until the sample text no longer fits in 80% of the GPS panel
        int maxTextHeight = (int) (mostCurrent._panel_gps.getHeight() * 0.8);
        int fontSize = 8;
        for (int textHeight = 0; textHeight <= maxTextHeight;
                textHeight = (int) canv.MeasureStringHeight("Prueba", TypefaceWrapper.DEFAULT, fontSize)) {
            fontSize++;
        }
        int fontReduction = (int) (fontSize * 0.6);

        // bounds of the profile
        db._regperfil first = (db._regperfil) db._profiles.Get(0);
        double pk1 = s.ToDouble(mostCurrent.activityBA, first.Pk);
        double z1 = first.Z;
        double pk2 = s.ToDouble(mostCurrent.activityBA, first.Pk);
        double z2 = first.Z;
        // The bounds start at the first point and are widened by each later one.
        int last = db._profiles.getSize() - 1;
        for (int i = 1; i <= last; i++) {
            db._regperfil fp = (db._regperfil) db._profiles.Get(i);
            if (s.ToDouble(mostCurrent.activityBA, fp.Pk) < pk1) {
                pk1 = s.ToDouble(mostCurrent.activityBA, fp.Pk);
            }
            if (fp.Z < z1) {
                z1 = fp.Z;
            }
            if (s.ToDouble(mostCurrent.activityBA, fp.Pk) > pk2) {
                pk2 = s.ToDouble(mostCurrent.activityBA, fp.Pk);
            }
            if (fp.Z > z2) {
                z2 = fp.Z;
            }
            // ini.pkCurrent must be set before each rutinas._norpla_alz call, since that call
            // takes no Pk argument. A result of 0.0 is treated as no value and does not widen the
            // Z range.
            ini.pkCurrent = s.ToDouble(mostCurrent.activityBA, fp.Pk);
            ini.zValue = rutinas._norpla_alz(mostCurrent.activityBA);
            if (ini.zValue != 0.0) {
                if (ini.zValue < z1) {
                    z1 = ini.zValue;
                }
                if (ini.zValue > z2) {
                    z2 = ini.zValue;
                }
            }
        }
        // A zero span on either axis, such as all points at one Pk or one Z, skips the drawing and
        // shows "No hay puntos".
        double incrementox = pk2 - pk1;
        double incrementoy = z2 - z1;
        if (incrementox != 0.0 && incrementoy != 0.0) {
            // leave a margin before and after on the horizontal axis, and below on the vertical one
            double marginX = incrementox / 15.0;
            // Example: Pk 100 to 400 gives a span of 300 and a margin of 20, so the axis runs from
            // 80 to 420. Z 50 to 62 gives a span of 12 and a margin of 4, so the vertical axis
            // runs from 46 to 66.
            double pkStart = pk1 - marginX;
            double pkEnd = pk2 + marginX;
            double marginY = incrementoy / 3.0;
            double zBase = z1 - marginY;
            // Pixels per unit. With a 1000 px wide screen and the Pk range above, scaleX = 1000 /
            // 340 ≈ 2.94.
            double scaleX = Common.PerXToCurrent(100.0F, mostCurrent.activityBA) / (pkEnd - pkStart);
            double scaleY = Common.PerYToCurrent(100.0F, mostCurrent.activityBA) / (z2 + marginY - zBase);

            db._regperfil fp = (db._regperfil) db._profiles.Get(0);
            int xOld = s.ToPixels(mostCurrent.activityBA,
                    (s.ToDouble(mostCurrent.activityBA, fp.Pk) - pkStart) * scaleX);
            int yReal = s.ToPixels(mostCurrent.activityBA, (fp.Z - zBase) * scaleY);
            // Canvas y grows downward, so heights are subtracted from the screen height to put
            // higher Z values nearer the top.
            int yOld = Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - yReal;
            mostCurrent._dialog.AddText("Pk. " + fp.Pk);
            int lastPoint = db._profiles.getSize() - 1;
            int i = 1;
            // Points are joined in list order, not sorted by Pk, so an unsorted list draws back
            // and forth.
            while (i <= lastPoint) {
                db._regperfil point = (db._regperfil) db._profiles.Get(i);
                int x = s.ToPixels(mostCurrent.activityBA,
                        (s.ToDouble(mostCurrent.activityBA, point.Pk) - pkStart) * scaleX);
                int yPoint = s.ToPixels(mostCurrent.activityBA, (point.Z - zBase) * scaleY);
                int y = Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - yPoint;
                canv.DrawLine(xOld, yOld, x, y, Colors.Green, lineWidth);
                i++;
                xOld = x;
                yOld = y;
            }
            mostCurrent._dialog.AddText("");
            int textY = mostCurrent._panel_gps.getHeight();
            // The label shows scaleY / scaleX, the vertical stretch against the horizontal. For
            // example, 20 px per metre vertically over 2.94 horizontally prints 6.80.
            String ratio = "Ratio: " + s.FormatNumber(mostCurrent.activityBA, scaleY / scaleX, 2, 10);
            canv.DrawText(mostCurrent.activityBA, ratio, 110, textY, TypefaceWrapper.DEFAULT, fontReduction,
                    Colors.Blue, BA.getEnumFromString(Paint.Align.class, "LEFT"));
            mostCurrent._dialog.AddText("");
            // Answering No leaves only the profile drawn.
            int answer = mostCurrent._dialog.AskYesNo("\u00bfDibujar Rasante?", "", "Si", "", "No",
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) Common.Null));
            if (answer == DialogResponse.NEGATIVE) {
                return "";
            }
            // Both file names come from the axis file by swapping ".cpl" for ".caz" and ".ca2".
            // String.replace swaps every occurrence, not only the extension.
            db._loadfile(mostCurrent.activityBA, cplFile.replace(".cpl", ".caz"));
            db._loadrecords(mostCurrent.activityBA, cplFile.replace(".cpl", ".ca2"));

            // ask for the stretch to draw
            double step = 5.0;
            // Defaults: start at the left edge of the drawn range, end at its right edge, and take
            // one sample every 5 m.
            ini.pkCurrent = pkStart;
            mostCurrent._dialog.SetTitle("Tramo a dibujar");
            mostCurrent._dialog.AddField(ini.pkCurrent, "Pk Inicial ", 0.0, 0.0, 3);
            mostCurrent._dialog.AddField(pkEnd, "Pk Final ", 0.0, 0.0, 3);
            mostCurrent._dialog.AddField(5.0, "Ptos cada (mts)", 0.0, 0.0, 0);
            // Closing the dialog with 0 keeps the profile on screen without the grade line.
            if (mostCurrent._dialog.Show() == 0) {
                return "";
            }
            // Inputs are read from index 1 on, in the order the fields were added. A non-numeric
            // entry, or a spacing of zero or less, keeps the default value.
            if (Common.IsNumber(mostCurrent._dialog._inputs[1])) {
                ini.pkCurrent = s.ToDouble(mostCurrent.activityBA, mostCurrent._dialog._inputs[1]);
            }
            if (Common.IsNumber(mostCurrent._dialog._inputs[2])) {
                pkEnd = s.ToDouble(mostCurrent.activityBA, mostCurrent._dialog._inputs[2]);
            }
            if (Common.IsNumber(mostCurrent._dialog._inputs[3])
                    && s.ToDouble(mostCurrent.activityBA, mostCurrent._dialog._inputs[3]) > 0) {
                step = s.ToDouble(mostCurrent.activityBA, mostCurrent._dialog._inputs[3]);
            }

            // draw the grade line
            double startPk = pkStart;
            ini.zValue = rutinas._norpla_alz(mostCurrent.activityBA);
            // The grade line uses the same pkStart and scales as the profile, so both share the
            // axes even when the chosen stretch starts or ends outside the drawn range.
            int xStart = s.ToPixels(mostCurrent.activityBA, (ini.pkCurrent - startPk) * scaleX);
            int zStart = s.ToPixels(mostCurrent.activityBA, (ini.zValue - zBase) * scaleY);
            int yStart = Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - zStart;
            // Example: start 80, end 420 and step 5 sample 80, 85 and so on up to 420, drawing 68
            // segments.
            ini.pkCurrent += step;
            while (true) {
                // Sampling stops once the next Pk passes pkEnd, so the last segment can end short
                // of pkEnd. The step is always positive, so the loop reaches pkEnd.
                if (ini.pkCurrent > pkEnd) {
                    break;
                }
                ini.zValue = rutinas._norpla_alz(mostCurrent.activityBA);
                int x = s.ToPixels(mostCurrent.activityBA, (ini.pkCurrent - startPk) * scaleX);
                int zPixels = s.ToPixels(mostCurrent.activityBA, (ini.zValue - zBase) * scaleY);
                int y = Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - zPixels;
                canv.DrawLine(xStart, yStart, x, y, Colors.Red, lineWidth);
                ini.pkCurrent += step;
                xStart = x;
                yStart = y;
            }
            mostCurrent._dialog.AddText("");
            rutinas._finish(mostCurrent.activityBA);
            return "";
        }
        mostCurrent._dialog.ShowMessage("No hay puntos");
        return "";
    }

	/**
	 * Shared results. _computeposition writes both, and _collectpoint also writes _distance as the
	 * horizontal distance of a total station reading.
	 */
	public static double _distance, _bearing;
	
// Angles are in grads (400 per full turn).
public static String  _computeposition() throws Exception{
// Treats the _emulatorgps fields as a circle: radius, heading, offsets and centre, all angles in
// grads. It places a point |radius| away from the offsets, at right angles to the heading, and
// puts that point's distance to the centre in _distance. _bearing receives an arc length derived
// from the angle between the direction to the centre and the opposite heading.
double _vx1 = 0;
double _vy1 = 0;
double _heading1 = 0;
double _oppositeheading = 0;
double _angle = 0;
double _vx2 = 0;
double _vy2 = 0;
double _arc = 0;
_distance = 0;
// A positive radius turns 100 grads to one side of the heading and a negative radius to the other,
// each kept within 0 to 400. For example, heading 350 with a positive radius gives 50, whose
// opposite is −150, corrected to 250.
if (mostCurrent._emulatorgps._radius /*double*/ >0) { 
_heading1 = mostCurrent._emulatorgps._heading /*double*/ +100;
if (_heading1>400) { 
_heading1 = _heading1-400;
 };
_vx1 = anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._emulatorgps._radius /*double*/ )*anywheresoftware.b4a.keywords.Common.Sin(_heading1*anywheresoftware.b4a.keywords.Common.cPI/200)+mostCurrent._emulatorgps._offsetx /*double*/ ;
_vy1 = anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._emulatorgps._radius /*double*/ )*anywheresoftware.b4a.keywords.Common.Cos(_heading1*anywheresoftware.b4a.keywords.Common.cPI/200)+mostCurrent._emulatorgps._offsety /*double*/ ;
_oppositeheading = _heading1-200;
 }else {
_heading1 = mostCurrent._emulatorgps._heading /*double*/ -100;
if (_heading1<0) { 
_heading1 = _heading1+400;
 };
_vx1 = anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._emulatorgps._radius /*double*/ )*anywheresoftware.b4a.keywords.Common.Sin(_heading1*anywheresoftware.b4a.keywords.Common.cPI/200)+mostCurrent._emulatorgps._offsetx /*double*/ ;
_vy1 = anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._emulatorgps._radius /*double*/ )*anywheresoftware.b4a.keywords.Common.Cos(_heading1*anywheresoftware.b4a.keywords.Common.cPI/200)+mostCurrent._emulatorgps._offsety /*double*/ ;
_oppositeheading = _heading1+200;
 };
if (_oppositeheading>400) { 
_oppositeheading = _oppositeheading-400;
 }else if(_oppositeheading<0) { 
_oppositeheading = _oppositeheading+400;
 };
// Vector from that point to the centre; its bearing is worked out below.
_vx2 = mostCurrent._emulatorgps._centerx /*double*/ -_vx1;
_vy2 = mostCurrent._emulatorgps._centery /*double*/ -_vy1;
// A zero vy2 gives an infinite quotient, but the branches below then set the angle directly for
// those cases.
_angle = anywheresoftware.b4a.keywords.Common.ATan(_vx2/(double)_vy2);
if (_vy2==0 && _vx2>0) { 
_angle = (anywheresoftware.b4a.keywords.Common.cPI/2);
 }else if(_vy2==0 && _vx2<0) { 
_angle = (anywheresoftware.b4a.keywords.Common.cPI +anywheresoftware.b4a.keywords.Common.cPI/(double)2);
 }else if(_vx2==0 && _vy2<0) { 
_angle = anywheresoftware.b4a.keywords.Common.cPI;
 };
// Straight-line distance to the centre; for example, vx2 −3 and vy2 −4 give 5.
_distance = anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(_vx2,2)+anywheresoftware.b4a.keywords.Common.Power(_vy2,2));
// radians to grads
_angle = (_angle*400)/(anywheresoftware.b4a.keywords.Common.cPI*2);
// Quadrant correction of the arctangent after conversion to grads. vx2 −3 and vy2 −4 give 40.97 +
// 200 = 240.97; vx2 −3 and vy2 4 give −40.97 + 400 = 359.03.
if ((_vy2<0 && _vx2>0) || (_vy2<0 && _vx2<0)) { 
_angle = 200+_angle;
 }else if((_vx2<0 && _vy2>0)) { 
_angle = 400+_angle;
 };
_angle = _angle-_oppositeheading;
// Differences beyond ±200 are folded, so 250 becomes 150 and −250 becomes −150.
if (_angle>200) { 
_angle = 400-_angle;
 }else if(_angle<-200) { 
_angle = (400+_angle)*-1;
 };
// arc length along the circle, keeping the previous sign
_arc = anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._emulatorgps._radius /*double*/ *(_angle*anywheresoftware.b4a.keywords.Common.cPI/200));
// The arc keeps the sign _bearing already had. For example, radius 10 and 50 grads give 7.85,
// which is stored as −7.85 when _bearing was negative.
if (_bearing<0) { 
_bearing = _arc*-1;
 }else { 
_bearing = _arc;
 };
return "";
}


/**
 * Builds axis points, with Dist_Eje 0, from a cross-section file. The .trv records are sorted, and
 * wherever two consecutive records at the same Pk go from a negative to a positive Dist_Eje, Z is
 * interpolated at the axis crossing. Each such point is added to the profile list and saved.
 */
public static String  _importtrvfile() throws Exception{
int _res = 0;
String _filename = "";
double _pk_ant = 0;
double _d_edt_ant = 0;
double _z_ant = 0;
double _pk = 0;
double _d_edt = 0;
double _z = 0;
double _ze = 0;
int _i = 0;
db._regperfil _regperfil = null;
db._regperfil _newperfil = null;
_deltaz = (double) (0);
// _deltaz is reset first. Answering Si empties the current profile list; No appends the imported
// points to it.
_res = mostCurrent.dialog.AskYesNo("¿Borrar Todos los puntos actuales?","","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)));
if (_res==Common.DialogResponse.POSITIVE) { 
mostCurrent._database._profiles.Clear();
 };
mostCurrent.dialog.SetStatus("Seleccione Fichero de Transv.");
mostCurrent.dialog.addItem("","Buscar Fichero .trv ",(int) (400));
// Closing the file prompt with 0 returns without reading anything.
if (mostCurrent.dialog.showDialog()==0) { 
if (true) return "";};
_filename = mostCurrent._routines._pickfilename(mostCurrent.activityBA,mostCurrent._emulatorgps.directorio,".trv",mostCurrent.dialog);
mostCurrent._database._readprofilefile(mostCurrent.activityBA,_filename);
// A file with no records only shows a warning.
if (mostCurrent._database._pointlist.getSize()==0) { 
mostCurrent.dialog.showWarning("No hay datos");
if (true) return "";
 };
// Sorted ascending on PkD before the pairwise walk.
mostCurrent._database._pointlist.SortType("PkD",true);
_regperfil = (db._regperfil)(mostCurrent._database._pointlist.Get((int) (0)));
// Pk is stored as text and parsed here; a non-numeric Pk throws NumberFormatException out of the
// method.
_pk_ant = (double)(Double.parseDouble(_regperfil.Pk));
_d_edt_ant = _regperfil.Dist_Eje;
_z_ant = _regperfil.Z;
{
final int step74 = 1;
final int limit74 = (int) (mostCurrent._database._pointlist.getSize()-1);
_i = (int) (1) ;
for (;_i <= limit74 ;_i = _i + step74 ) {
_regperfil = (db._regperfil)(mostCurrent._database._pointlist.Get(_i));
_pk = (double)(Double.parseDouble(_regperfil.Pk));
_d_edt = _regperfil.Dist_Eje;
_z = _regperfil.Z;
if (_pk==_pk_ant) { 
// the profile crosses the axis between these two points: add an interpolated point at Dist_Eje = 0
if (_d_edt_ant<0 && _d_edt>0) { 
// Linear interpolation to Dist_Eje 0. Records at (−2, Z 10.0) and (3, Z 11.0) give deltaz 1.0 and
// ze = 11.0 − 1.0 / 5 × 3 = 10.4.
_deltaz = _z-_z_ant;
_ze = _z-_deltaz/(double)(_d_edt-_d_edt_ant)*_d_edt;
// The Pk and a zero offset are placed in _emulatorgps before _refreshprofiles runs; the new
// point's X and Y are then taken from _emulatorgps.
mostCurrent._emulatorgps._distejevalue = (double) (0);
mostCurrent._emulatorgps._pkvalue = _pk;
mostCurrent._routines._refreshprofiles(mostCurrent.activityBA);
_newperfil = new db._regperfil();
_newperfil.Pk = BA.NumberToString(mostCurrent._emulatorgps._pkvalue);
_newperfil.X = mostCurrent._emulatorgps._xvalue;
_newperfil.Y = mostCurrent._emulatorgps._yvalue;
_newperfil.Z = _ze;
_newperfil.Dist_Eje = mostCurrent._emulatorgps._distejevalue;
_newperfil.Cod = " ";
_newperfil.Base = "Base?";
_newperfil.Inst = (double) (0);
_newperfil.Azimut_Lat = (double) (0);
_newperfil.Cenital_Lon = (double) (0);
_newperfil.DistG_Alt = (double) (0);
_newperfil.Jalon = (double) (0);
mostCurrent._database._profiles.Add((Object)(_newperfil));
// The file is written after every added point, and saveRequested also makes chooseFiles write it
// again on exit.
mostCurrent._database._saveprofiles(mostCurrent.activityBA,lngFile);
mostCurrent.dialog.setProgressText("Generando Pk.: "+_newperfil.Pk+" "+mostCurrent._textutils.FormatNumber(mostCurrent.activityBA,_d_edt_ant,(int) (3),(int) (15))+"/"+mostCurrent._textutils.FormatNumber(mostCurrent.activityBA,_d_edt,(int) (3),(int) (15)));
saveRequested = anywheresoftware.b4a.keywords.Common.True;
 };
// Within the same Pk the previous record moves on, so every consecutive pair is tested, not only
// the first.
_d_edt_ant = _d_edt;
_z_ant = _z;
 }else if(_pk!=_pk_ant) { 
_d_edt_ant = _d_edt;
_z_ant = _z;
_pk_ant = _pk;
 };
 }
};
// Ends up as the last interpolated point, or null when no crossing was found.
mostCurrent._database._currentprofile = _newperfil;
_refreshlist();
mostCurrent.dialog.setProgressText("");
return "";
}
/**
 * Z difference of the last pair interpolated by _importtrvfile, reset to 0 at the start of each
 * import.
 */
public static double _deltaz = 0;

	/**
	 * Collects, in record order, the Pk values where the vertical alignment changes, for use as
	 * pointsAlz. A record with a nonzero Kkv adds PK_Ini, possibly an inner value, and then
	 * PK_Fin; any other record adds only Pki.
	 */
	public static List _extraer_ptossgalz() throws Exception{
		anywheresoftware.b4a.objects.collections.List _lres = null;
		double _cota_zext = 0;
		_lres = new anywheresoftware.b4a.objects.collections.List();
		_lres.Initialize();
		if (mostCurrent.database.alzadoMap.getSize()==0) { 
		return _lres;};
		{
			final int step6 = 1;
			final int limit6 = (int) (mostCurrent.database.alzadoMap.getSize()-1);
			for (int i = (int) (0); (step6 > 0 && i <= limit6) || (step6 < 0 && i >= limit6); i = ((int)(0 + i + step6))) {
				mostCurrent.database.alzadoRecord = (db._regalzado)(mostCurrent.database.alzadoMap.GetValueAt(i));
				// curve: start, extreme elevation (if distinct from both ends), end
				if (mostCurrent.database.alzadoRecord.Kkv!=0) { 
					_lres.Add((Object)(mostCurrent.database.alzadoRecord.PK_Ini));
					_cota_zext = mostCurrent._helpers._buscar_z_extrema(mostCurrent.activityBA,i);
					// The value from _buscar_z_extrema is added only when it is nonzero and at
					// least 0.02 from both ends. With PK_Ini 100 and PK_Fin 200, 150 is kept and
					// 100.01 is dropped.
					if (_cota_zext!=0 && !(Common.Abs(_cota_zext-mostCurrent.database.alzadoRecord.PK_Ini)<0.02) && !(Common.Abs(_cota_zext-mostCurrent.database.alzadoRecord.PK_Fin)<0.02)) { 
						_lres.Add((Object)(_cota_zext));
					};
					_lres.Add((Object)(mostCurrent.database.alzadoRecord.PK_Fin));
				}else {
					_lres.Add((Object)(mostCurrent.database.alzadoRecord.Pki));
				};
			}
		};
		return _lres;
	}
	/**
	 * Same walk as _extraer_ptossgalz, but it produces text labels: the Pk with 3 decimals, then
	 * Tipo for a curve start or "Recta", then the record index. Fewer than two records give an
	 * empty list.
	 */
	public static List _extraer_ptossgalztipo() throws Exception{
		anywheresoftware.b4a.objects.collections.List _lres = null;
		db._regalzado _ra = null;
		_lres = new anywheresoftware.b4a.objects.collections.List();
		_lres.Initialize();
		_ra = new db._regalzado();
		if (mostCurrent.database.alzadoMap.getSize()<=1) { 
		return _lres;};
		{
			final int step5 = 1;
			final int limit5 = (int) (mostCurrent.database.alzadoMap.getSize()-1);
			for (int i = (int) (0); (step5 > 0 && i <= limit5) || (step5 < 0 && i >= limit5); i = ((int)(0 + i + step5))) {
				_ra = (db._regalzado)(mostCurrent.database.alzadoMap.GetValueAt(i));
				// curve: start labelled with its type, end labelled as straight
				if (_ra.Kkv!=0) { 
					_lres.Add((Object)(mostCurrent._filestrings.formatNumber(mostCurrent.activityBA,_ra.PK_Ini,(int) (3),(int) (15))+" "+_ra.Tipo+" "+BA.NumberToString(i)));
					_lres.Add((Object)(mostCurrent._filestrings.formatNumber(mostCurrent.activityBA,_ra.PK_Fin,(int) (3),(int) (15))+" Recta "+BA.NumberToString(i)));
				}else {
					_lres.Add((Object)(mostCurrent._filestrings.formatNumber(mostCurrent.activityBA,_ra.Pki,(int) (3),(int) (15))+" Recta "+BA.NumberToString(i)));
				};
			}
		};
		return _lres;
	}
	/**
	 * Start Pk of every plan element in order, followed by the end of the last one. For example,
	 * elements starting at 0, 150 and 320, the last one 80 long, give 0, 150, 320, 400.
	 */
	public static List _extraer_ptossgplt() throws Exception{
		anywheresoftware.b4a.objects.collections.List _lres = null;
		_lres = new anywheresoftware.b4a.objects.collections.List();
		_lres.Initialize();
		// The early return matters because the end point below reads currentPlan, which only the
		// loop sets.
		if (mostCurrent.database.plans.getSize()==0) { 
		return _lres;};
		{
			final int step3 = 1;
			final int limit3 = (int) (mostCurrent.database.plans.getSize()-1);
			for (int i = (int) (0); (step3 > 0 && i <= limit3) || (step3 < 0 && i >= limit3); i = ((int)(0 + i + step3))) {
				mostCurrent.database.currentPlan = (db._regplanta)(mostCurrent.database.plans.GetValueAt(i));
				_lres.Add((Object)(mostCurrent.database.currentPlan.Pki));
			}
		};
		// end point of the last plan element
		_lres.Add((Object)(mostCurrent.database.currentPlan.Pki+mostCurrent.database.currentPlan.Longitud));
		return _lres;
	}

	/**
	 * Touch handler for the drawing board. On a first or additional finger down it may set
	 * _emulatorgps._mode to 13. It always redraws the board and returns false, so the touch is not
	 * consumed.
	 */
	public static boolean _gestures_pizarra(Object _adatacontext,int _asource,int _aaction,float _afingers,float _adistance) throws Exception{
		switch (BA.switchObjectToInt(_aaction,mostCurrent.gestures.ACTION_DOWN,mostCurrent.gestures.ACTION_POINTER_DOWN)) {
			case 0:
			case 1: {
				// touch in the central area of the screen switches to mode 13
				if (Common.Abs(mostCurrent._helpers._get_heading(mostCurrent.activityBA)-mostCurrent._emulatorgps._tolerance)<2) { 
					// All conditions must hold: the heading within 2 of _tolerance, _fixcount of
					// at least 3, and _afingers and _adistance inside the middle 40% of the width
					// and height. On a 1000 × 600 screen that means between 300 and 700 and
					// between 180 and 420.
					if (mostCurrent._emulatorgps._fixcount>=3 && _afingers>Common.PerXToCurrent((float) (30),mostCurrent.activityBA) && _afingers<Common.PerXToCurrent((float) (70),mostCurrent.activityBA) && _adistance>Common.PerYToCurrent((float) (30),mostCurrent.activityBA) && _adistance<Common.PerYToCurrent((float) (70),mostCurrent.activityBA)) { 
						mostCurrent._emulatorgps._mode = 13;
					};
				};
				break;
			}
		};
		mostCurrent._panel_pizarra.Invalidate();
		return Common.False;
	}
	/**
	 * Builds fresh view wrappers and helper objects for the instance. It is raised as the globals
	 * event before activity_create, so LoadLayout can bind views into them.
	 */
	public static String  _globals() throws Exception{
		mostCurrent._panel_pizarra = new PanelWrapper();
		mostCurrent._dialog = new clsdialog();
		// One clsdialog shared under nine names, so any field set through one of them is seen
		// through the rest.
		mostCurrent.dialog = mostCurrent._dialogo = mostCurrent.settingsDialog = mostCurrent.messageBox = mostCurrent.activityHelper = mostCurrent._activityhelper = mostCurrent.utilsHelper = mostCurrent._toast = mostCurrent._dialog;
		mostCurrent._panel_gps = new PanelWrapper();
		mostCurrent._picture_sat_gps = new ButtonWrapper();
		mostCurrent._picture_esc_gps = new ButtonWrapper();
		mostCurrent._picture_jalon_gps = new ButtonWrapper();
		mostCurrent._picture_reset_gps = new ButtonWrapper();
		mostCurrent._picture_cod_gps = new ButtonWrapper();
		mostCurrent._picture_enter_gps = new ButtonWrapper();
		mostCurrent._picture_prec_gps = new ButtonWrapper();
		mostCurrent._panel_et = new PanelWrapper();
		mostCurrent._picture_esc_et = new ButtonWrapper();
		mostCurrent._picpanel1modo_et = new ButtonWrapper();
		mostCurrent._picture_cods_et = new ButtonWrapper();
		mostCurrent._picture_foto_et = new ButtonWrapper();
		mostCurrent._picture_cod_et = new ButtonWrapper();
		mostCurrent._picture_jalon_et = new ButtonWrapper();
		mostCurrent._picture_reset_et = new ButtonWrapper();
		mostCurrent._picture_enter_et = new ButtonWrapper();
		mostCurrent.panelTool = new PanelWrapper();
		mostCurrent._timer1 = new Timer();
		mostCurrent._pkmas = new ButtonWrapper();
		mostCurrent._pkmenos = new ButtonWrapper();
		mostCurrent._salir = new ButtonWrapper();
		mostCurrent.gestures = new Gestures();
		mostCurrent._fondo = new PanelWrapper();
		return "";
	}

/**
 * Path of the axis file. chooseFiles resets it to the bare extension ".cpl", and _drawprofile
 * derives the .caz and .ca2 names from it.
 */
public static String cplFile = "";

/**
 * Runs the whole session synchronously. First a file loop picks or names the axis and longitudinal
 * files; then, once the axis file exists, a work menu runs over the loaded points. Leaving either
 * loop finishes the activity. A missing axis file returns without finishing, and _timer1_tick then
 * finishes it.
 */
public static String chooseFiles() throws Exception {
 
int opcion=0;
String ext;

  //En modo 2 o 4 hay que haber estacionado la base
   if (mostCurrent._ini.mode == 2 || mostCurrent._ini.mode == 4 ) {
		// In mode 2 or 4, station setup must have named the station (it starts at the "Base?"
		// placeholder) before any file is chosen.
		if (mostCurrent._ini._stationname.equals("Base?"))  {
            mostCurrent.dialog.showMessage("Debes estacionar primero","");
            return "";
    	}
 	}

	// Both paths restart as bare extensions on every run, so files chosen in an earlier session
	// are not reused.
	lngFile=".lng";	
	cplFile=".cpl";
   //A partir de aqui movernos por el menu

saveRequested=false;

// ext holds the new file name between passes, so it reappears in the input field.
ext="";
do {

  mostCurrent.dialog.setTitle("Ficheros:");

  // Entries number from 1 in the order added, so the blank item is option 1, the axis is 2, the
  // longitudinal file is 3 and the name field is entries[4]; 0 cancels.
  mostCurrent.dialog.addItem("","", 0);
  mostCurrent.dialog.addItem("","Eje: " + rutinas._extraer_nombre_fichero(mostCurrent.activityBA, cplFile,true), 400);
  mostCurrent.dialog.addItem("","Longitudinal: " + rutinas._extraer_nombre_fichero(mostCurrent.activityBA, lngFile,true), 400);

   mostCurrent.dialog.addInput(ext, "Long.Nuevo:", 8 );
   opcion=mostCurrent.dialog.showDialog();

   if (opcion==1) {

  //Creo el fichero lng
   ext=mostCurrent.dialog.entries[4];
   // Option 1 accepts. A typed name becomes "<directorio>/<name>.lng", so "L1" under directory dir
   // gives "dir/L1.lng". A name already on disk shows a message and the file menu comes back,
   // while an empty name keeps the file already picked.
   if (!ext.equals("")) {
	   if (TextUtils.fileExists(mostCurrent.activityBA,mostCurrent._ini.directorio + "/" + ext + ".lng")) {
               mostCurrent.dialog.showMessage("El fichero "+ ext + " Existe","");
               continue;
        	}
        lngFile=mostCurrent._ini.directorio + "/" + ext + ".lng";
   	}	
// Leaving the loop here is the only way on to the work menu.
break;
   }else if (opcion==2) {
     //Eje
     cplFile=rutinas.buildFilePath(mostCurrent.activityBA, mostCurrent._ini.directorio, ".cpl", mostCurrent.dialog);
     // After the axis or longitudinal file is picked, the menu is shown again and keeps any typed
     // name.
     ext=mostCurrent.dialog.entries[4];
   }else if (opcion==3) {
     //Longitudinal
    lngFile=rutinas.buildFilePath(mostCurrent.activityBA, mostCurrent._ini.directorio, ".lng", mostCurrent.dialog);
    ext=mostCurrent.dialog.entries[4];
   } else if (opcion==0) {
        //Salir
          mostCurrent._activity.Finish();
          // Cancelling the file menu finishes at once, without saving.
          return "";
   }

} while (true);

 // Without an axis file the session ends here, before any profile is loaded.
 if (!TextUtils.fileExists(mostCurrent.activityBA,cplFile)) {
    //No existe el fichero del eje
   return "";
 } else {
	mostCurrent.database.clearProfiles(mostCurrent.activityBA, cplFile);
 }

	//El lng existe?
	if (Common.Not(TextUtils.fileExists(mostCurrent.activityBA,lngFile))) {
          // A longitudinal file that does not exist yet is created; an existing one is loaded.
          mostCurrent.database.createProfilesFile(mostCurrent.activityBA, lngFile);
       } else{
		//Si existe carga el fichero
		mostCurrent.database.loadProfiles(mostCurrent.activityBA, lngFile);
      }

// Both breakpoint lists are built once, after the files are loaded.
pointsPlt=_extraer_ptossgplt(); 

pointsAlz=_extraer_ptossgalz();

  // Options number from 1 in the order the six items are added. 0 asks before leaving, and No
  // shows the menu again. Options 2 and 3 both open the point browser.
  while (opcion!=99) {
  mostCurrent.dialog.setTitle("Longitudinales");

  mostCurrent.dialog.addItem("","Tomar Puntos", 400);
  mostCurrent.dialog.addItem("","Borrar Ultimo", 400);
  mostCurrent.dialog.addItem("","Modificar Ultimo", 400);
  mostCurrent.dialog.addItem("","Dibujar Longitudinal", 400);
  mostCurrent.dialog.addItem("","Ordenar Datos", 400);
  mostCurrent.dialog.addItem("","Extraer de Transversales",400);

  opcion=mostCurrent.dialog.showDialog();

//Ver si salimos
  if (opcion==0) { 
	 int res=mostCurrent.dialog.showConfirm("¿Salir de Toma de Longitudinales?","Longitudinales","Si","","No",
  	    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
	  if (res == Common.DialogResponse.POSITIVE)
   	   break;
   //Si no salir no hacer nada
   }   else if (opcion==1) {
     //Tomar puntos
       _collectpoint();
       // Hides the panels that _collectpoint brought up, so the menu is visible again.
       mostCurrent._panel_pizarra.setVisible(false);
       mostCurrent._panel_gps.setVisible(false);
   } else if (opcion==2) {
     //Borrar ultimo
     showProfiles();
   } else if (opcion==3) {
     //Modificar ultimo
      showProfiles();
   }else if (opcion==4) {
     //Dibujar longitudinal
      _drawprofile();
      mostCurrent._panel_pizarra.setVisible(false);
      mostCurrent._panel_gps.setVisible(false);
   }else if (opcion==5) {
     //Ordenar datos
      mostCurrent.database.prepare(mostCurrent.activityBA);
   } else if (opcion==6) { 
    //Extraer de transversales
      _importtrvfile();
   }

 }

// Written only when a delete or an import set the flag; points taken one by one were saved as they
// were stored.
if (saveRequested) 
 mostCurrent.database.saveProfiles(mostCurrent.activityBA, lngFile);

mostCurrent.dialog.toast("Saliendo de Tomar Longitudinales");

 // After this returns, _timer1_tick calls Finish once more.
 mostCurrent._activity.Finish();

return "";

}



/**
 * Only fetches the sender; accuracy changes have no effect.
 */
public static String  _mf_accuracychanged(int _accuracy) throws Exception{
SensorExtender _sensorhandler = null;
_sensorhandler = new SensorExtender();
_sensorhandler = (SensorExtender) Common.Sender(mostCurrent.activityBA);
return "";
}
/**
 * Sensor event for both listeners under "MF". An accelerometer reading is smoothed into
 * _magneticvalues and flagged. The next magnetic reading consumes the flag and builds a rotation
 * matrix from its own values and the smoothed ones. For an active Android sensor type, it then
 * turns the orientation into two tilt values and a heading in _emulatorgps.
 */
public static String  _mf_sensorchanged(float[] _values) throws Exception{
SensorExtender _sensorhandler = null;
float[] _rotationmatriz = null;
float[] _outrotationmatriz = null;
float[] _orientations = null;
_sensorhandler = new SensorExtender();
_sensorhandler = (SensorExtender) Common.Sender(formtomalong.mostCurrent.activityBA);
// The sensor type is compared as a float: case 0 is the accelerometer and case 1 the magnetic
// field.
switch (BA.switchObjectToInt(_sensorhandler.GetType(),(float) SensorExtender.TYPE_ACCELEROMETER,(float) SensorExtender.TYPE_MAGNETIC_FIELD)) {
case 0:
 // accelerometer: smooth the readings and mark them as available
_magneticvalues = _sensorhandler.LowPassFilter(_values,_magneticvalues,(float) (0.3));
_gotmagnetic = anywheresoftware.b4a.keywords.Common.True;
 break;
case 1:
if (_gotmagnetic) { 
_gotmagnetic = anywheresoftware.b4a.keywords.Common.False;
_rotationmatriz = new float[(int) (16)];
;
_outrotationmatriz = new float[(int) (16)];
;
if (_sensorhandler.GetRotationMatrix(_rotationmatriz,_outrotationmatriz,_values,_magneticvalues)) { 
_orientations = _sensorhandler.GetOrientation(_rotationmatriz);
// In the sensor lists of the jalon dialogs, types 5 and 6 are the two Android entries, "Android
// Inclinómetro" and "Android Incl&Direcc".
if (mostCurrent._devices._sensoractivo) { 
if (mostCurrent._devices._sensortipo >= 5 && anywheresoftware.b4a.keywords.Common.IsNumber(BA.NumberToString(_orientations[(int) (1)])) && anywheresoftware.b4a.keywords.Common.IsNumber(BA.NumberToString(_orientations[(int) (2)]))) { 
 // radians to degrees, plus the configured offsets
mostCurrent._emulatorgps.gpsValueA = (-_orientations[(int) (2)]*(float) (180)/anywheresoftware.b4a.keywords.Common.PI)+mostCurrent._devices._pitchoffset;
// Radians to degrees: an orientation[1] of −0.1 rad gives 5.73 degrees before the roll offset is
// added.
mostCurrent._emulatorgps.gpsValueB = (-_orientations[(int) (1)]*(float) (180)/anywheresoftware.b4a.keywords.Common.PI)+mostCurrent._devices._rolloffset;
// Azimuth from radians to degrees, moved into the range 0 to 360, so −90 becomes 270 before the
// heading offset is added.
double _azimutx = (_orientations[(int) (0)]*180)/anywheresoftware.b4a.keywords.Common.PI;
if (_azimutx<0) { 
_azimutx = 360+_azimutx;};
mostCurrent._emulatorgps.heading = _azimutx+mostCurrent._devices._headingoffset;
mostCurrent._devices._calibration = mostCurrent._utilities._readvalues(mostCurrent.activityBA);
mostCurrent._emulatorgps._gpsdata = mostCurrent._utilities._readvalues(mostCurrent.activityBA);
 };
 };
 }else {
// A failed rotation matrix is reported in the title. The flag is already cleared, so the next
// accelerometer reading starts the pair over.
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Error al obtener los valores de orientación"));
 };
 };
 break;
}
;
return "";
}

	// Distancia desde el origen hasta la posición actual
	public static double baseDistance;
	// Proyección de esa distancia sobre la dirección del eje
	public static double pathDistance;

	/**
	 * Proyecta la posición actual sobre el eje en planta y acumula el avance.
	 */
	public static String computeAxisPoint() throws Exception{
		// Projects the current position onto the direction _axisazimuth from the origin and adds
		// the advance to _accumulateddistance. The last alignment element ends up as _currentplan.
		mostCurrent._ini._tolerance = 0.005;
		if (mostCurrent._db._alignments.getSize()==0) { 
			mostCurrent._toast.showMessage("No hay datos en el Eje");
			return "";
		};
		mostCurrent._db._currentplan = (db._regplanta)(mostCurrent._db._alignments.GetValueAt(0));
		int lastIndex = mostCurrent._db._alignments.getSize()-1;
		mostCurrent._db._currentplan = (db._regplanta)(mostCurrent._db._alignments.GetValueAt(lastIndex));
		mostCurrent._ini._lateraloffset = 0.0;
		mostCurrent._rut._preparar(mostCurrent.activityBA);
		// Offsets from the origin; dx 3 and dy 4 give a baseDistance of 5.
		double dx = mostCurrent._ini._currentx-mostCurrent._ini._originx;
		double dy = mostCurrent._ini._currenty-mostCurrent._ini._originy;
		double alpha;
		// Axis-aligned cases are set directly, where the arctangent would divide by zero or land
		// in the wrong half turn.
		if (dy==0 && dx>0) { 
			alpha = Common.PI/(double)2;
		}else if(dy==0 && dx<0) { 
			alpha = (Common.PI*3)/(double)2;
		}else if(dx==0 && dy<0) { 
			alpha = Common.PI;
		}else {
			alpha = Common.ATan(dx/(double)dy);
		};
		baseDistance = Common.Sqrt(Common.Power(dx,2)+Common.Power(dy,2));
		// Acimut en grados centesimales
		double alphaGrd = alpha*400/(double) (2*Common.PI);
		// Example: dx 3 and dy 4 give atan(0.75) = 0.6435 rad = 40.97 grads with no correction;
		// with _axisazimuth 100, alphaCte is −59.03.
		if ((dy<0 && dx>0) || (dy<0 && dx<0)) { 
			alphaGrd = alphaGrd+200;
		}else if(dx<0 && dy>0) { 
			alphaGrd = alphaGrd+400;
		};
		// Ángulo relativo a la dirección del eje, reducido a (-200, 200]
		double alphaCte = alphaGrd-mostCurrent._ini._axisazimuth;
		if ((alphaCte<(-200))) { 
			alphaCte = alphaCte+400;
		};
		if ((alphaCte>(200))) { 
			alphaCte = alphaCte-400;
		};
		alpha = (alphaCte*Common.PI)/(double)200;
		// Continuing: −59.03 grads is −0.927 rad, so the lateral offset is 5 × sin = −4.0 and
		// pathDistance is 5 × cos = 3.0.
		mostCurrent._ini._lateraloffset = baseDistance*Common.Sin(alpha);
		pathDistance = baseDistance*Common.Cos(alpha);
		// El punto cae dentro del tramo actual
		if (Common.Abs(mostCurrent._ini._alignmentmargin)!=0 && mostCurrent._db._currentplan.Parm_A==0 && (mostCurrent._db._currentplan.Pki+pathDistance)<(mostCurrent._db._currentplan.Pki+mostCurrent._db._currentplan.Longitud) && (mostCurrent._db._currentplan.Pki+pathDistance)>mostCurrent._db._currentplan.Pki) { 
			// The Pk is updated only when the margin is nonzero, Parm_A is 0, and the advance
			// lands strictly between 0 and the element's Longitud.
			_updatealignment();
			mostCurrent._ini._accumulateddistance = mostCurrent._ini._accumulateddistance+pathDistance;
			return "";
		};
		// With a nonzero Parm_A the advance counts two thirds, so 3.0 adds 2.0.
		if (mostCurrent._db._currentplan.Parm_A!=0) { 
			pathDistance = pathDistance*2/(double)3;
		};
		mostCurrent._ini._accumulateddistance = mostCurrent._ini._accumulateddistance+pathDistance;
		return "";
	}


	/**
	 * Prism height dialog for total station modes, shown again until it is closed. 0 returns and 1
	 * leaves after storing. When main is enabled, 2 opens the station parameters in mode 2 or
	 * connects the robot in mode 4. In mode 4, which alone shows the sensor choice, 4 runs the
	 * position adjustment.
	 */
	public static String _picture_jalon_et_click() throws Exception {
        int _necla = 0;
        // the dialog is shown again until a key ends it: 0 returns, 1 leaves the loop
        while ((_necla!=99)) {
            mostCurrent._dialog._resetdialog ("");
            mostCurrent._dialog._addnumberfield (mostCurrent._emulatorgps._altura_prisma ,"Jalón ",(double) (0),(double) (100),(int) (3));
            mostCurrent._dialog._addheader ("","Parámetros E.T.",(int) (450));
            // Fields number from 1 in the order added: 1 the height, 2 "Parámetros E.T.", 3 the
            // sensor choice and 4 "Ajustar Posición".
            if ((mostCurrent._emulatorgps.mode ==4)) { 
                mostCurrent._dialog._addchoice ((int) (mostCurrent._emulatorgps._sensortipo +1),"Sensor Tipo:","Ninguno,Interno Inclinómetro,Interno Incl&Direcc,Externo Inclinómetro,Externo Incl&Direcc,Android Inclinómetro,Android Incl&Direcc",anywheresoftware.b4a.keywords.Common.False,(int) (0));
                if ((mostCurrent._emulatorgps._sensortipo >=3)) { 
                    mostCurrent._dialog._addheader ("","Ajustar Posición",(int) (400));
                    };
                };
            _necla = mostCurrent._dialog._show ();
            if ((_necla==0)) { 
                if (true) return "";};
            // A non-numeric height keeps the previous value; the value is stored on every button
            // except 0.
            if ((anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._dialog._inputs [(int) (1)]))) { 
                mostCurrent._emulatorgps._altura_prisma  = mostCurrent._filestrings._tonumber (mostCurrent.activityBA,mostCurrent._dialog._inputs [(int) (1)]);
                };
            if ((_necla==2) && (mostCurrent._emulatorgps.mode ==2) && (mostCurrent._main.enabled )) { 
                mostCurrent._interno._ver_parametros_et (mostCurrent.activityBA,mostCurrent._dialog);
                }
            else if ((_necla==2) && (mostCurrent._emulatorgps.mode ==4) && (mostCurrent._main.enabled )) { 
                mostCurrent._robconnector.connectToDevice (mostCurrent.activityBA,mostCurrent._dialog);
                };
            if ((mostCurrent._emulatorgps.mode ==4)) { 
                // The choice is 1-based, so subtracting one gives 0 for "Ninguno" up to 6 for
                // "Android Incl&Direcc"; 0 turns the sensor off.
                mostCurrent._emulatorgps._sensortipo  = (int) (mostCurrent._dialog._values [(int) (3)]-1);
                if ((mostCurrent._emulatorgps._sensortipo ==0)) { 
                    mostCurrent._emulatorgps._sensoractivo  = anywheresoftware.b4a.keywords.Common.False;
                    }
                else {
                    mostCurrent._emulatorgps._sensoractivo  = anywheresoftware.b4a.keywords.Common.True;
                    };
                // Internal types 1 and 2, external types 3 and 4, and Android types 5 and 6 each
                // share one adjustment routine.
                if ((_necla==4)) { 
                    // the position adjustment depends on the chosen sensor type
                    if ((mostCurrent._emulatorgps._sensortipo ==1)) { 
                        mostCurrent._routines._ajustar_posicion_seninternos (mostCurrent.activityBA,mostCurrent._dialog);
                        }
                    else if((mostCurrent._emulatorgps._sensortipo ==2)) { 
                        mostCurrent._routines._ajustar_posicion_seninternos (mostCurrent.activityBA,mostCurrent._dialog);
                        }
                    else if((mostCurrent._emulatorgps._sensortipo ==3)) { 
                        mostCurrent._routines._ajustar_posicion_senexternos (mostCurrent.activityBA,mostCurrent._dialog);
                        }
                    else if((mostCurrent._emulatorgps._sensortipo ==4)) { 
                        mostCurrent._routines._ajustar_posicion_senexternos (mostCurrent.activityBA,mostCurrent._dialog);
                        }
                    else if((mostCurrent._emulatorgps._sensortipo ==5)) { 
                        mostCurrent._routines._ajustar_posicion_senandroid (mostCurrent.activityBA,mostCurrent._dialog);
                        }
                    else if((mostCurrent._emulatorgps._sensortipo ==6)) { 
                        mostCurrent._routines._ajustar_posicion_senandroid (mostCurrent.activityBA,mostCurrent._dialog);
                        };
                    };
                };
            // Button 1 leaves after the values above are stored; any other button redraws the
            // dialog.
            if ((_necla==1)) { 
                if (true) break;};
            }
;
        return "";
    }


    /**
     * Antenna settings dialog for GPS work, shown again until it is closed.
     */
    public static String _picture_jalon_gps_click() throws Exception {
        int i = 0;
        // The dialog is shown again until it is closed (1) or cancelled (0).
        while (i != 99) {
            mostCurrent._dialogo._resetdialog("");
            // Fields number from 1 in the order added: height, measuring mode, radius, offset and
            // sensor type, plus the adjust button as 6 when it is shown.
            mostCurrent._dialogo._addnumber(ini.antennaHeight, "Altura Antena ", 0.0, 100.0, 3);
            mostCurrent._dialogo.addItem(ini.measureMode, "Medici\u00f3n:", "Vertical,Inclinada", false, 0);
            mostCurrent._dialogo._addnumber(ini.antennaRadius, "Radio Antena:", 0.1, 1.0, 3);
            mostCurrent._dialogo._addnumber(ini.antennaOffset, "OffSet Antena:", 0.0, 1.0, 3);
            mostCurrent._dialogo.addItem(ini._sensortipo + 1, "Sensor Tipo:",
                    "Ninguno,Interno Inclin\u00f3metro,Interno Incl&Direcc,Externo Inclin\u00f3metro,Externo Incl&Direcc,Android Inclin\u00f3metro,Android Incl&Direcc",
                    true, 0);
            // Whether the button appears depends on the sensor type stored before this pass; the
            // branch below uses the type just chosen.
            if (ini._sensortipo >= 3) {
                mostCurrent._dialogo._addbutton("", "Ajustar Posici\u00f3n", 400);
            }
            i = mostCurrent._dialogo._show();
            if (i == 0) {
                return "";
            }
            // Numbers that do not parse keep their previous values, while the two choices are
            // always taken.
            if (Common.IsNumber(mostCurrent._dialogo._respuestas[1])) {
                ini.antennaHeight = s._tonumber(mostCurrent.activityBA, mostCurrent._dialogo._respuestas[1]);
            }
            ini.measureMode = mostCurrent._dialogo._seleccion[2];
            if (Common.IsNumber(mostCurrent._dialogo._respuestas[3])) {
                ini.antennaRadius = s._tonumber(mostCurrent.activityBA, mostCurrent._dialogo._respuestas[3]);
            }
            if (Common.IsNumber(mostCurrent._dialogo._respuestas[4])) {
                ini.antennaOffset = s._tonumber(mostCurrent.activityBA, mostCurrent._dialogo._respuestas[4]);
            }
            // Converts the 1-based choice to a 0-based type; 0 ("Ninguno") turns the sensor off.
            ini._sensortipo = mostCurrent._dialogo._seleccion[5] - 1;
            if (ini._sensortipo == 0) {
                ini._sensoractivo = false;
            } else {
                ini._sensoractivo = true;
            }
            // Button 6 is "Ajustar Posición": adjust with the routine for the chosen sensor.
            if (i == 6) {
                if (ini._sensortipo == 1 || ini._sensortipo == 2) {
                    rutinas._ajustar_posicion_seninternos(mostCurrent.activityBA, mostCurrent._dialogo);
                } else if (ini._sensortipo == 3 || ini._sensortipo == 4) {
                    rutinas._ajustar_posicion_senexternos(mostCurrent.activityBA, mostCurrent._dialogo);
                } else if (ini._sensortipo == 5 || ini._sensortipo == 6) {
                    rutinas._ajustar_posicion_senandroid(mostCurrent.activityBA, mostCurrent._dialogo);
                }
            }
            if (i == 1) {
                break;
            }
        }
        return "";
    }


	/**
	 * Runs the settings dialog first, so the receiver connects with whatever precision, datum and
	 * projection values that dialog left.
	 */
	public static String _picture_prec_gps_click() throws Exception{
		runSetup();
		myclasegps gpsReceiver = mostCurrent._myclasegps;
		gpsReceiver.connectReceiver2(mostCurrent.activityBA,mostCurrent.messageBox);
		
		return "";
	}
	/**
	 * Resets a total station link. It stores 27 in _lastkey, and when _com_via is 0 it drops
	 * Bluetooth and waits just over a second. It then resets Bluetooth, sets the main page state
	 * to 0 and starts a new attempt through _conectar_new.
	 */
	public static String _picture_reset_et_click() throws Exception{

		rutinas routines1 = mostCurrent.routines;
		// Stops before the key code or any link changes when unsupported is set, so nothing is left
		// half reset.
		if(routines1.unsupported==true){
			mostCurrent.messageBox.showMessage("Opción no Disponible con esta E.T.");
			return "";
		}
    	ini settings1 = mostCurrent.deviceRegistry;
    	settings1._lastkey = 27;
    	ini settings2 = mostCurrent.deviceRegistry;
    	if (settings2._com_via==0) { //bluetooth
        	main mainPage1 = mostCurrent.mainPage;
        	// Disconnects before the wait below, so the one-second wait there happens
        	// after the link is dropped.
        	mainPage1._bluetooth.Disconnect();
        	double startTime = routines1._getcurrentseconds(mostCurrent.activityBA);
        	// keep showing the status until more than 1 s has passed
	    	while (Common.Abs(routines1._getcurrentseconds(mostCurrent.activityBA)-startTime)<=1.0) {
	    			mostCurrent.messageBox.showStatus("DesConectando Bluetooth...");
	    	}

    	}
    	routines1.resetBluetooth(mostCurrent.activityBA,mostCurrent.messageBox);
    	
    	main mainPage2 = mostCurrent.mainPage;
    	mainPage2.state = 0;
    	
    	// Reconnects along the same path as a first connection, so the retry limit of
    	// _conectar_new applies.
    	_conectar_new();
    	return "";
	}	

	/**
	 * Same sequence for a GPS receiver, except that the receiver connect call comes before the
	 * one-second status wait and there is no unsupported check.
	 */
	public static String _picture_reset_gps_click() throws Exception{
	    	ini settings1 = mostCurrent.deviceRegistry;
	    	settings1._lastkey = 27;
	    	myclasegps gpsReceiver = mostCurrent._myclasegps;
	    	gpsReceiver.connectGpsReceiver(mostCurrent.activityBA,mostCurrent.messageBox);
	    	rutinas routines1 = mostCurrent.routines;
	    	// The wait loop below blocks the calling thread for that second; for example, started
	    	// at 10.0 s, it exits on the first reading above 11.0 s.
	    	double startTime = routines1._getcurrentseconds(mostCurrent.activityBA);
	    	// keep showing the status until more than 1 s has passed
	    	while (Common.Abs(routines1._getcurrentseconds(mostCurrent.activityBA)-startTime)<=1.0) {
	    			mostCurrent.messageBox.showStatus("DesConectando Bluetooth...");
	    	}
	    	main mainPage1 = mostCurrent.mainPage;
	    	mainPage1.state=0;
	    	
	    	_conectar_new();
		return "";
	}	
	
	/**
	 * Opens the satellites activity, but only with a connected link and when at least 2 s have
	 * passed since settings1.threshold; otherwise it asks for another press.
	 */
	public static String _picture_sat_gps_click() throws Exception{
		main mainPage1 = mostCurrent.mainPage;
    	if (mainPage1._isconnected==false) {
    		mostCurrent.messageBox.showDialog("¡Pique en el icono de la Dinamita para Conectar primero!", "¡Bluetooth DesConectado!");
    		return "";
    	}    	
    	rutinas routines1 = mostCurrent.routines;
    	double now = routines1._getcurrentseconds(mostCurrent.activityBA);
    	ini settings1 = mostCurrent.deviceRegistry;
		// too close to the stored value: ask for another press
		if ( now - settings1.threshold <2.0 ) {
			// Example: now 100.5 and threshold 99.0 differ by 1.5, which is under 2, so 27 is
			// stored and the message is shown.
			ini settings2 = mostCurrent.deviceRegistry;
	    	settings2._lastkey = 27;
			mostCurrent.messageBox.showMessage("Pulse otra vez...");
			return "";
		} 
    	
    	BA processBA = formtomalong.processBA;
		Common.StartActivity(processBA,formsatelites.getObject());
		return "";
	}

	public static String _pkmas_click() throws Exception{
		ini settings = mostCurrent.deviceRegistry;
		// The key code D-pad right gives in _activity_keypress; 37 in the next handler is D-pad left.
		settings._lastkey = 39;
		
		return "";
	}
	public static String _pkmenos_click() throws Exception{
		ini settings = mostCurrent.deviceRegistry;
		settings._lastkey = 37;
		return "";
	}
	// ESC and ENTER of the GPS and ET panels: the key codes Back (27) and Menu (13) give in _activity_keypress.
	public static String _picture_esc_gps_click() throws Exception{
		ini._lastkey = 27;
		return "";
	}
	public static String _picture_enter_gps_click() throws Exception{
		ini._lastkey = 13;
		return "";
	}
	/**
	 * The total station panel's ESC and ENTER do the same as the GPS panel's.
	 */
	public static String _picture_esc_et_click() throws Exception{return _picture_esc_gps_click();}
	public static String _picture_enter_et_click() throws Exception{return _picture_enter_gps_click();}


	//dialogo de precisiones minimas, epocas, SCL, datum, geoide y huso/hemisferio
	public static String runSetup() throws Exception{		

		//declaraciones y cargas iniciales
		boolean b = false;
		String s = "";
		String t = "";
		// n starts at a nonzero value so the dialog loop runs at least once.
		int n = 99;

		// The geoid flag before editing, so the geoid is loaded at the end only when it goes from
		// off to on.
		b = mostCurrent.setup._geoide_act; 		
		// A default datum is created when none exists, so GetValueAt(0) below has a record to
		// read.
		if (mostCurrent.database.datums.getSize() == 0) {
			mostCurrent.datumEditor._crear_datum_defecto(mostCurrent.activityBA);
		}
		// Datum names are joined with commas for the choice list; records A and B give "A,B".
		s = ((db._regdatum) mostCurrent.database.datums.GetValueAt(0)).Nm;
		for (int i = 1; i<= mostCurrent.database.datums.getSize()-1; i++){
			if (mostCurrent.database.datums.getSize()== 1) {
				break;
			}
			s = s + "," + ((db._regdatum) mostCurrent.database.datums.GetValueAt(i)).Nm;
		}

		if(mostCurrent.fileStrings.fileExists(mostCurrent.activityBA, mostCurrent.setup.path + "/scl.cfg")){		
			mostCurrent.database.loadDatums(mostCurrent.activityBA);
		}
		else {
			mostCurrent.database.loadParams(mostCurrent.activityBA);
		}
		if (mostCurrent.database.alzadosByKey.getSize() > 0) {
			t = ((db._regscl) mostCurrent.database.alzadosByKey.GetValueAt(0)).Nm;
			for (int i = 1; i <= mostCurrent.database.alzadosByKey.getSize()-1; i++) {
				if (mostCurrent.database.alzadosByKey.getSize()== 1) {
					break;
				}
				t = t + "," + ((db._regscl) mostCurrent.database.alzadosByKey.GetValueAt(i)).Nm;
			}
		} else {
			// An empty SCL table gives the single choice "Nulo!".
			t = "Nulo!";
		}		

		while (n != 0){
			// Preselections are looked up again on each pass, so values applied by a −4 result
			// show in the redrawn dialog.
			int z = mostCurrent.routines._pos_lista(mostCurrent.activityBA,mostCurrent.setup.datum_act,s);
			int q = mostCurrent.routines._pos_lista(mostCurrent.activityBA,mostCurrent.setup.scl_act,t);
			mostCurrent.settingsDialog.setTitle("Selecciones Precisiones Mínimas");
			mostCurrent.settingsDialog.addNumberField(mostCurrent.setup.precision_XY,"Prec.Mínima XY:",0.01,5,3);
			mostCurrent.settingsDialog.addNumberField(mostCurrent.setup.precision_Z,"Prec.Mínima Z:",0.01,5,3);
			// Epochs are chosen from a fixed list, and the stored number is matched by its text
			// position in that list.
			mostCurrent.settingsDialog.addChoice(mostCurrent.routines._pos_lista(mostCurrent.activityBA,BA.NumberToString(mostCurrent.setup.number_interv),"1,2,3,4,5,10,20,50,100,150,200"),"Epocas: ","1,2,3,4,5,10,20,50,100,150,200",false,0);			 
			mostCurrent.settingsDialog.addChoice(q,"SCL:",t,true,0);
			mostCurrent.settingsDialog.addChoice(z,"Datum:", s ,false, 0);
			mostCurrent.settingsDialog.addCheckBox(mostCurrent.setup._geoide_act, "Usar Geoide" , Colors.Red , false);
			if (mostCurrent.setup._proy_gps == 0){
				mostCurrent.settingsDialog.addChoice(mostCurrent.setup._proj_zoneindex +1, "Huso=", mostCurrent.converter._lista_husos(mostCurrent.activityBA, (int) mostCurrent.setup._zonewidth),false,0);
			}
			if (mostCurrent.setup._proy_gps == 0){
				mostCurrent.settingsDialog.addChoice(mostCurrent.routines._pos_lista(mostCurrent.activityBA,mostCurrent.setup.hemisphere,"Norte,Sur"), "Hemisferio=","Norte,Sur",false,0);
			}
			// Results: 0 cancels without storing anything, −4 stores part of the values and
			// redraws, and any other result stores everything and leaves.
			n = mostCurrent.settingsDialog.show();
			if(n  == 0) {
				return "";
			}
			else if(n==-4) {
				//update values and show dialog again
				if (Common.IsNumber(mostCurrent.settingsDialog.textValues[1])){
					// The −4 path stores the precisions, epochs, SCL and geoid flag and activates
					// the SCL, but leaves the datum, zone and hemisphere as they were.
					mostCurrent.setup.precision_XY = mostCurrent.fileStrings.readText(mostCurrent.activityBA, mostCurrent.settingsDialog.textValues[1]);
				}                    
				if (Common.IsNumber(mostCurrent.settingsDialog.textValues[2])){
					mostCurrent.setup.precision_Z = mostCurrent.fileStrings.readText(mostCurrent.activityBA, mostCurrent.settingsDialog.textValues[2]);
				}
				mostCurrent.setup.number_interv = mostCurrent.fileStrings._tonumber(mostCurrent.activityBA,mostCurrent.settingsDialog.choiceTexts[3]);				 
				mostCurrent.setup.scl_act = mostCurrent.settingsDialog.choiceTexts[4];
				mostCurrent.setup._geoide_act = mostCurrent.settingsDialog.checkValues[6];
				mostCurrent.converter._activar_scl(mostCurrent.activityBA, mostCurrent.setup.scl_act);
			}
			else {
	
				if (Common.IsNumber(mostCurrent.settingsDialog.textValues[1])){
					mostCurrent.setup.precision_XY = mostCurrent.fileStrings.readText(mostCurrent.activityBA, mostCurrent.settingsDialog.textValues[1]);
				}                    
				if (Common.IsNumber(mostCurrent.settingsDialog.textValues[2])){
					mostCurrent.setup.precision_Z = mostCurrent.fileStrings.readText(mostCurrent.activityBA, mostCurrent.settingsDialog.textValues[2]);
				}
				mostCurrent.setup.number_interv = mostCurrent.fileStrings._tonumber(mostCurrent.activityBA,mostCurrent.settingsDialog.choiceTexts[3]);
				mostCurrent.setup.scl_act = mostCurrent.settingsDialog.choiceTexts[4];
				mostCurrent.converter._activar_scl(mostCurrent.activityBA, mostCurrent.setup.scl_act);
				// The datum is activated right after it is stored.
				mostCurrent.setup.datum_act = mostCurrent.settingsDialog.choiceTexts[5];
				mostCurrent.converter._activar_datum(mostCurrent.activityBA, mostCurrent.setup.datum_act);
				mostCurrent.setup._geoide_act = mostCurrent.settingsDialog.checkValues[6];
				if (mostCurrent.setup._proy_gps == 0){
					// The zone choice was preselected at _proj_zoneindex + 1, so one is taken off here to
					// keep _proj_zoneindex on the same base. For example, index 31 (zone 30) stores 30.
					mostCurrent.setup._proj_zoneindex = mostCurrent.settingsDialog.choiceIndexes[7] -1;
				}
				if (mostCurrent.setup._proy_gps == 0){
					mostCurrent.setup.hemisphere = mostCurrent.settingsDialog.choiceTexts[8];
				}
				break;
			}
		}        	

		//comprobamos caso de opcion geoide
		if (mostCurrent.setup._geoide_act == true && b == false  ){
			// Loaded only on an off-to-on change; turning the geoid off empties the model by
			// setting its vertex count to 0.
			mostCurrent.geoModel._carga_geoide(mostCurrent.activityBA,mostCurrent.settingsDialog);
		}
		else if (mostCurrent.setup._geoide_act == false){
			mostCurrent.geoModel.model.vertexCount = 0;
		}	
		return "";
	}



	/**
	 * Runs once a second while enabled. In the _mygprs_trabajando case, with the socket connected
	 * in mode 3, it sends through _enviar_cd_ntrip and shows the result in the title, and
	 * otherwise it reconnects. In the other case it copies any bytes waiting on mainModule's input
	 * to its output stream and reports them in the title.
	 */
	public static String _timer_enviar_cd_ntrip_tick() throws Exception{
		if (mostCurrent.coordinateConverter._timer_enviar_cd_ntrip_on /*boolean*/ ) {
			if (mostCurrent.coordinateConverter._mygprs_trabajando /*boolean*/ ) {
				if (mostCurrent.mainModule._socket.getConnected() /*boolean*/  && mostCurrent.iniModule.mode /*int*/ == 3) {
					mostCurrent.activityHelper.activityWrapper.setTitle(BA.ObjectToCharSequence("FT: " + mostCurrent.coordinateConverter._enviar_cd_ntrip(mostCurrent.activityBA,mostCurrent.activityHelper)));

				}
				else {
					// The timer is off while _ntrip_reconectar runs and is turned back on
					// afterwards unconditionally.
					mostCurrent._timer_enviar_cd_ntrip.setEnabled(false);
					mostCurrent.coordinateConverter._ntrip_reconectar(mostCurrent.activityBA,mostCurrent.activityHelper);
					mostCurrent._timer_enviar_cd_ntrip.setEnabled(true);
				}
			}
			else {
				if (mostCurrent.mainModule.connected /*boolean*/ ) {
					int _nbytesread = 0;
					_nbytesread = mostCurrent.mainModule.inStream.BytesAvailable();
					if (_nbytesread > 0) {
						// Forward the bytes received from the radio to the output stream
						byte[] _dataread = null;
						// The buffer is sized to exactly what is available, so one tick forwards
						// everything that is waiting.
						_dataread = new byte [_nbytesread];
						mostCurrent.mainModule.inStream.ReadBytes(_dataread,(int) (0),_nbytesread);
						mostCurrent.mainModule._outputstream.WriteBytes(_dataread,(int) (0),_nbytesread);
						// The title shows the byte count and the seconds since the previous data,
						// for example 512 bytes after 1.2 s; referenceValue is then moved to now.
						mostCurrent.activityHelper.activityWrapper.setTitle(BA.ObjectToCharSequence("Radio_Bl.: " +BA.NumberToString(_nbytesread)+"bytes "+mostCurrent.fileStrings.formatNumber(mostCurrent.activityBA,Common.Abs(rutinas.readValue(mostCurrent.activityBA)-mostCurrent.coordinateConverter.referenceValue),(int) (1),(int) (15))+"Seg."));
						mostCurrent.coordinateConverter.referenceValue = rutinas.readValue(mostCurrent.activityBA);
					}
					else {
						// With no data for more than 3 s the title says "Sin Datos"; up to 3 s the
						// previous title stays.
						if (Common.Abs(rutinas.readValue(mostCurrent.activityBA)-mostCurrent.coordinateConverter.referenceValue)>3) {
							mostCurrent.activityHelper.activityWrapper.setTitle(BA.ObjectToCharSequence("Radio_Bl.:"+" "+"Sin Datos..."+" "+mostCurrent.fileStrings.formatNumber(mostCurrent.activityBA,Common.Abs(rutinas.readValue(mostCurrent.activityBA)-mostCurrent.coordinateConverter.referenceValue),(int) (1),(int) (15))+"Seg."));
						}
					}
				}
			}
		}
		return "";
	}
	public static String _timer_salir_tick() throws Exception{
		// Disabled first, so the question is asked once per Back press.
		mostCurrent._timer_salir.setEnabled(false);
		int _result = mostCurrent.activityHelper.AskYesNo("\u00bfSalir de Toma Longitudinales?","ATENCION","SI","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)));
		if (_result == Common.DialogResponse.POSITIVE) {
			mostCurrent._activity.Finish();
			// Yes finishes the activity; any other answer leaves it open.
			if (true) return BA.ObjectToString(false);
		}
		return BA.ObjectToString(true);
	}
	public static String _timer1_tick() throws Exception{
		mostCurrent._timer1.setEnabled(false);
		// The timer is disabled before the call so the menu opens once; the activity is finished
		// when chooseFiles returns.
		chooseFiles();
		mostCurrent._activity.Finish();
		return "";
	}

	/**
	 * The reading being shown, which _insertpoints copies once it is accepted.
	 */
	public static double _pointy;
	public static double _pointz;
	public static double _pointx;

	// Reads GPS fixes until a key code 27 or 13 is returned, then checks the reached
	// precisions against the configured limits and shows a summary dialog when they fail.
	public static boolean  _checkprecision() throws Exception{
// Clears the previous reading, so a read that delivers nothing shows zeros instead of old values.
mostCurrent.deviceRegistry._gpsx = 0.0;
mostCurrent.deviceRegistry._gpsy = 0.0;
mostCurrent.deviceRegistry._gpsz = 0.0;
mostCurrent.deviceRegistry._gpslatitude = 0.0;
mostCurrent.deviceRegistry._gpslongitude = 0.0;
mostCurrent.deviceRegistry._gpsaltitude = 0.0;
mostCurrent.deviceRegistry._satellites = 0;
mostCurrent.deviceRegistry._vdop = 0.0;
mostCurrent.deviceRegistry._hdop = 0.0;
int __keycode = 0;
// Loops until the key read after a reading is 27 or 13, the codes that Back and accept store.
while (__keycode != 27 && __keycode != 13) {
mostCurrent._gpsreader.readGpsReceiver(mostCurrent.activityBA,mostCurrent._dialog);
// Readings are copied into the last-position fields and shown only when prexisoReceiver is 0.
if (mostCurrent.deviceRegistry.prexisoReceiver==0) { 
mostCurrent.deviceRegistry._lastx = mostCurrent.deviceRegistry._gpsx;
mostCurrent.deviceRegistry._lasty = mostCurrent.deviceRegistry._gpsy;
mostCurrent.deviceRegistry._lastz = mostCurrent.deviceRegistry._gpsz;
mostCurrent.deviceRegistry._lastlatitude = mostCurrent.deviceRegistry._gpslatitude;
mostCurrent.deviceRegistry._lastlongitude = mostCurrent.deviceRegistry._gpslongitude;
mostCurrent.deviceRegistry._lastaltitude = mostCurrent.deviceRegistry._gpsaltitude;
_pointx = mostCurrent.deviceRegistry.x;
_pointy = mostCurrent.deviceRegistry.y;
_pointz = mostCurrent.deviceRegistry.z;
// The key code is fetched before the fix is shown, so the final accepted fix is still shown when
// the loop ends.
__keycode = mostCurrent._routines._readkey(mostCurrent.activityBA);
_showpoints();
 };
 }
;
// With more than one epoch the mean of that many fixes becomes the point; with one, the last fix.
if (mostCurrent.deviceRegistry.number_interv>1) { 
mostCurrent._gpsreader._savereadings(mostCurrent.activityBA,"",false,true,mostCurrent._dialog);
_pointx = mostCurrent.deviceRegistry.x;
_pointy = mostCurrent.deviceRegistry.y;
_pointz = mostCurrent.deviceRegistry.z;
 };
// The point is copied before the limits are checked, and the method returns true whether or not
// they were met.
_insertpoints();
// Precisions and DOP values must stay within the configured limits
if (mostCurrent.deviceRegistry._precision_h>=mostCurrent.deviceRegistry.precision_XY || mostCurrent.deviceRegistry._precision_v>=mostCurrent.deviceRegistry.precision_Z || mostCurrent.deviceRegistry._hdop>mostCurrent.deviceRegistry._maxhdop || mostCurrent.deviceRegistry._vdop>mostCurrent.deviceRegistry._maxvdop) { 
// Precisions use >= and DOPs use >. A precision_h of 0.02 against a limit of 0.02 fails, while an
// HDOP equal to _maxhdop passes.
mostCurrent._routines._finish(mostCurrent.activityBA);
mostCurrent._dialog.addTitle("Precisiones \u00f3 Modo no Alcanzados");
mostCurrent._dialog.addRow("Prec.XY:",mostCurrent._strings.format(mostCurrent.activityBA,mostCurrent.deviceRegistry._precision_h,3,15),100);
mostCurrent._dialog.addRow("Prec. Z:",mostCurrent._strings.format(mostCurrent.activityBA,mostCurrent.deviceRegistry._precision_v,3,15),100);
mostCurrent._dialog.addRow("Hdop / Vdop:",mostCurrent._strings.format(mostCurrent.activityBA,mostCurrent.deviceRegistry._hdop,1,15)+" / "+mostCurrent._strings.format(mostCurrent.activityBA,mostCurrent.deviceRegistry._vdop,1,15),100);
mostCurrent._dialog.addRow("Sat\u00e9lites:",mostCurrent._strings.format(mostCurrent.activityBA,mostCurrent.deviceRegistry.satelliteCount,0,5),100);
// Only fixType values 0 to 4 get a mode row.
if (mostCurrent.deviceRegistry.fixType==0) { 
mostCurrent._dialog.addRow("Modo:","Sin Soluc.",200);
 }else if(mostCurrent.deviceRegistry.fixType==1) { 
mostCurrent._dialog.addRow("Modo:","Navegaci\u00f3n",200);
 }else if(mostCurrent.deviceRegistry.fixType==2) { 
mostCurrent._dialog.addRow("Modo:","Flotante  ",200);
 }else if(mostCurrent.deviceRegistry.fixType==3) { 
mostCurrent._dialog.addRow("Modo:","Precisi\u00f3n ",200);
 }else if(mostCurrent.deviceRegistry.fixType==4) { 
mostCurrent._dialog.addRow("Modo:","Diferencial",200);
 };
mostCurrent._dialog.addRow("X del Pto.:",mostCurrent._strings.format(mostCurrent.activityBA,_pointx,3,11),0);
mostCurrent._dialog.addRow("Y del Pto.:",mostCurrent._strings.format(mostCurrent.activityBA,_pointy,3,11),0);
mostCurrent._dialog.addRow("Z del Pto.:",mostCurrent._strings.format(mostCurrent.activityBA,_pointz,3,11),0);
mostCurrent._dialog.display();
 };
return true;
}

    /**
     * Code of the point being taken; an empty code is replaced by a single space.
     */
    public static String _pointcode = "";
    public static double _ycoord;
    public static double _altitude;
    public static double _xcoord;
    public static double _heightpointprism;

/**
 * Point-taking loop. After one dialog for the height increment, approximate Pk and tolerance, each
 * pass gets a position: GPS modes 3 and 4 through _checkprecision, and total station mode 2 by
 * computing it from the reading. It then finds the point's Pk and offset on the axis, shows the
 * result and, if accepted, stores and saves it. The loop ends when the user declines another
 * point.
 */
public static String  _collectpoint() throws Exception{
int _k = 0;
_xcoord = 0.0;
_ycoord = 0.0;
_pointcode = " ";
// Scale factor and tolerance are reset on every call, before the dialog.
mostCurrent._deviceregistry._scalefactor = 1.0;
mostCurrent._deviceregistry._tolerance = 0.005;
mostCurrent._dialog._addlabel("Incremento de Cota");
mostCurrent._dialog._addfield(mostCurrent._deviceregistry._heightincrement,"Incr. Z:",0.0,0.0,3);
mostCurrent._dialog._addfield(mostCurrent._deviceregistry._pkvalue,"Pk aproximado?:",0.0,0.0,3);
mostCurrent._dialog._addfield(mostCurrent._deviceregistry._tolerance,"Error de Cálculo:",0.0,0.0,3);
// 0 cancels before any point is taken; a non-numeric entry keeps the previous value.
_k = mostCurrent._dialog._show();
if (_k==0) {
return "";
}
if (Common.IsNumber(mostCurrent._dialog._inputs[1])) { 
mostCurrent._deviceregistry._heightincrement = mostCurrent._strings._tonumber(mostCurrent.activityBA,mostCurrent._dialog._inputs[1]);
 };
if (Common.IsNumber(mostCurrent._dialog._inputs[2])) { 
mostCurrent._deviceregistry._pkvalue = mostCurrent._strings._tonumber(mostCurrent.activityBA,mostCurrent._dialog._inputs[2]);
 };
if (Common.IsNumber(mostCurrent._dialog._inputs[3])) { 
mostCurrent._deviceregistry._tolerance = mostCurrent._strings._tonumber(mostCurrent.activityBA,mostCurrent._dialog._inputs[3]);
 };
while (_k!=99) {
// GPS modes bring both panels to the front for the live readout, and chooseFiles hides them again
// afterwards.
if (mostCurrent._deviceregistry.mode==3 || mostCurrent._deviceregistry.mode==4) { 
mostCurrent._panel_pizarra.setVisible(true);
mostCurrent._panel_pizarra.BringToFront();
mostCurrent._panel_gps.setVisible(true);
mostCurrent._panel_gps.BringToFront();
_checkprecision();
 }else {
if (mostCurrent._deviceregistry.mode==2) { 
mostCurrent._internogps._leer_datos_et(mostCurrent.activityBA,mostCurrent._dialog);
// the reading and the station as myclaseet leaves them, under the names read below
ini._slopedistance = ini._distancia;
ini._zenith = ini._cenital;
ini._azimuth = ini._azimut;
ini._stationx = ini._x_estacion;
ini._stationy = ini._y_estacion;
ini._stationz = ini._z_estacion;
ini._instrumentheight = ini._altura_instrumento;
// A zero slope distance means no reading arrived, which ends point taking.
if (mostCurrent._deviceregistry._slopedistance==0.0) { 
return "";};
mostCurrent._dialog._addlabel("");
// Closing this dialog with 0 keeps the previous prism height and code.
mostCurrent._dialog._addfield(mostCurrent._deviceregistry._altura_prisma,"Altura Prisma ",0.0,0.0,3);
mostCurrent._dialog._addinput(_pointcode,"Código del Pto. ",250);
_k = mostCurrent._dialog._show();
if (_k!=0) { 
if (Common.IsNumber(mostCurrent._dialog._inputs[1])) { 
mostCurrent._deviceregistry._altura_prisma = mostCurrent._strings._tonumber(mostCurrent.activityBA,mostCurrent._dialog._inputs[1]);
 };
_pointcode = mostCurrent._dialog._inputs[2];
 };
if (mostCurrent._strings._length(mostCurrent.activityBA,_pointcode)==0) { 
_pointcode = " ";};
// angles are in gradians
_distance = Common.Abs(mostCurrent._deviceregistry._slopedistance*Common.Sin(mostCurrent._deviceregistry._zenith*Common.cPI/200.0));
// Example: a slope of 100 m at zenith 100 grads gives a horizontal distance of 100 and a vertical
// difference of about 0.
double _verticaldiff = mostCurrent._deviceregistry._slopedistance*Common.Cos(mostCurrent._deviceregistry._zenith*Common.cPI/200.0);
// curvature and refraction correction
double _correction = Common.Power(mostCurrent._deviceregistry._slopedistance,2)*6.732580037664783e-08;
// The correction grows with the slope distance squared: 100 m gives 100² × 6.73e-8 ≈ 0.00067 m,
// scaled by the square of the zenith sine.
_heightpointprism = _verticaldiff+_correction*Common.Power(Common.Sin(mostCurrent._deviceregistry._zenith*Common.cPI/200.0),2);
// Example: station Z 50.0, instrument height 1.5, difference 0.0007 and prism 1.8 give 49.7007.
_altitude = mostCurrent._deviceregistry._stationz+mostCurrent._deviceregistry._instrumentheight+_heightpointprism-mostCurrent._deviceregistry._altura_prisma;
if (mostCurrent._deviceregistry._offsetmode==2) { 
mostCurrent._routines._computeoffsets(mostCurrent.activityBA,mostCurrent._deviceregistry._stationy,mostCurrent._deviceregistry._azimuth,mostCurrent._deviceregistry._zenith,mostCurrent._deviceregistry._slopedistance,mostCurrent._deviceregistry._altura_prisma,mostCurrent._deviceregistry._stationx,mostCurrent._deviceregistry._stationz);
 };
// Azimuth 100 grads points along +X, so 100 m from (1000, 2000) gives (1100, 2000).
_xcoord = mostCurrent._deviceregistry._stationx+_distance*Common.Sin(mostCurrent._deviceregistry._azimuth*Common.cPI/200.0);
_ycoord = mostCurrent._deviceregistry._stationy+_distance*Common.Cos(mostCurrent._deviceregistry._azimuth*Common.cPI/200.0);
mostCurrent._deviceregistry._pointx = _xcoord;
mostCurrent._deviceregistry._pointy = _ycoord;
mostCurrent._deviceregistry._pointz = _altitude;
 };
 };
// The first plan element's Pki becomes the default Pk in mode 2.
mostCurrent._database._currentplan = (db._regplanta)(mostCurrent._database._plans.GetValueAt(0));
if (mostCurrent._deviceregistry.mode==2) { 
mostCurrent._deviceregistry._pkvalue = mostCurrent._database._currentplan.Pki;
mostCurrent._dialog._addlabel("Analizar Punto");
mostCurrent._dialog._addfield(mostCurrent._deviceregistry._pkvalue,"Pk aproximado?:",0.0,0.0,3);
mostCurrent._dialog._addfield(mostCurrent._deviceregistry._tolerance,"Error de Cálculo:",0.0,0.0,3);
if (mostCurrent._dialog._show()==0) { 
return "";
 };
if (Common.IsNumber(mostCurrent._dialog._inputs[1])) { 
mostCurrent._deviceregistry._pkvalue = mostCurrent._strings._tonumber(mostCurrent.activityBA,mostCurrent._dialog._inputs[1]);
 };
if (Common.IsNumber(mostCurrent._dialog._inputs[2])) { 
mostCurrent._deviceregistry._tolerance = mostCurrent._strings._tonumber(mostCurrent.activityBA,mostCurrent._dialog._inputs[2]);
 };
 };
mostCurrent._routines._reset(mostCurrent.activityBA);
// the point's Pk and offset on the axis, for the results below
ini._x_calculo = _xcoord;
ini._y_calculo = _ycoord;
// ini._pk_eje and ini._dist_eje are read right after _preparar, so the point has to be placed in
// _x_calculo and _y_calculo first.
rutinas._preparar(mostCurrent.activityBA);
ini._resultpk = ini._pk_eje;
ini._resultoffset = ini._dist_eje;
ini._resultz = _altitude;
mostCurrent._dialog._addlabel("Resultados del Punto analizado");
mostCurrent._dialog._addinfofield("PK.:        ",mostCurrent._strings._formattext(mostCurrent.activityBA,mostCurrent._deviceregistry._resultpk,3,11),110);
mostCurrent._dialog._addinfofield("Desplazado: ",mostCurrent._strings._formattext(mostCurrent.activityBA,mostCurrent._deviceregistry._resultoffset,3,10),110);
mostCurrent._dialog._addinfofield("X del Pto.: ",mostCurrent._strings._formattext(mostCurrent.activityBA,mostCurrent._deviceregistry._pointx,3,11),0);
mostCurrent._dialog._addinfofield("Y del Pto.: ",mostCurrent._strings._formattext(mostCurrent.activityBA,mostCurrent._deviceregistry._pointy,3,11),0);
mostCurrent._dialog._addinfofield("Z del Pto.: ",mostCurrent._strings._formattext(mostCurrent.activityBA,mostCurrent._deviceregistry._resultz,3,10),0);
mostCurrent._dialog._addinput(_pointcode,"Código:  ",250);
// The code input is field 6, after the five info rows.
int _choice = mostCurrent._dialog._show();
if (mostCurrent._strings._length(mostCurrent.activityBA,_pointcode)==0) { 
_pointcode = " ";};
// 0 discards the point, and the user can still go on to another one.
if (_choice==0) { 
mostCurrent._dialog._showmessage("Pto. Desechado");
int _again = mostCurrent._dialog._askyesno("¿Tomar Otro Punto?","","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap)(Common.Null)));
if (_again==DialogResponse.NEGATIVE) { 
return "";};
 }else {
_pointcode = mostCurrent._dialog._inputs[6];
db._regperfil _prof = new db._regperfil();
// Pk is stored as 3-decimal text. Dist_Eje goes through the same text and back, so it is stored
// rounded to 3 decimals; 2.34567 becomes 2.346.
_prof.Pk = mostCurrent._strings._formattext(mostCurrent.activityBA,mostCurrent._deviceregistry._resultpk,3,10);
_prof.X = _xcoord;
_prof.Y = _ycoord;
_prof.Z = _altitude;
_prof.Dist_Eje = Double.parseDouble(mostCurrent._strings._formattext(mostCurrent.activityBA,mostCurrent._deviceregistry._resultoffset,3,10));
_prof.Cod = _pointcode;
_prof.Azimut_Lat = mostCurrent._deviceregistry._azimuth;
_prof.Cenital_Lon = mostCurrent._deviceregistry._zenith;
_prof.DistG_Alt = mostCurrent._deviceregistry._slopedistance;
// In GPS modes, latitude, longitude and altitude take the place of the angle and distance fields,
// and the antenna height takes the place of the prism height.
if ((mostCurrent._deviceregistry.mode==3 || mostCurrent._deviceregistry.mode==4)) { 
_prof.Azimut_Lat = mostCurrent._deviceregistry.latitude;
_prof.Cenital_Lon = mostCurrent._deviceregistry.longitude;
_prof.DistG_Alt = mostCurrent._deviceregistry.altitude;
if (mostCurrent._deviceregistry.mode==3) { 
// Mode 3 stores a comma record starting with "*GPS", which showProfiles splits to show the
// satellite count, fixType and precisions.
_prof.Base = "*GPS,"+mostCurrent._deviceregistry._stationname+","+mostCurrent._strings._formattext(mostCurrent.activityBA,mostCurrent._deviceregistry.satelliteCount,0,3)+","+mostCurrent._strings._formattext(mostCurrent.activityBA,mostCurrent._deviceregistry.fixType,0,5)+","+mostCurrent._strings._formattext(mostCurrent.activityBA,mostCurrent._deviceregistry._precision_h,3,9)+","+mostCurrent._strings._formattext(mostCurrent.activityBA,mostCurrent._deviceregistry._precision_v,3,9)+","+mostCurrent._deviceregistry._gpstime+","+mostCurrent._deviceregistry._gpsdate+","+mostCurrent._deviceregistry._gpsprovider+","+mostCurrent._deviceregistry._gpsstatus;
 }else if(mostCurrent._deviceregistry.mode==4) { 
_prof.Base = mostCurrent._deviceregistry._stationname;
 };
_prof.Inst = mostCurrent._deviceregistry._gpsinstheight;
_prof.Jalon = mostCurrent._deviceregistry.antennaHeight;
 }else {
_prof.Base = mostCurrent._deviceregistry._stationname;
_prof.Inst = mostCurrent._deviceregistry._instrumentheight;
_prof.Jalon = mostCurrent._deviceregistry._altura_prisma;
 };
mostCurrent._database._profiles.Add(_prof);
// Saved after every stored point, which is why these points need no saveRequested flag.
mostCurrent._database._save(mostCurrent.activityBA,lngFile);
int _again = mostCurrent._dialog._askyesno("¿Tomar Otro Punto?","","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap)(Common.Null)));
if (_again==DialogResponse.NEGATIVE) { 
return "";};
 };
 }
;
return "";
}

/**
 * Creates the process-wide timers and sensor wrappers. They live across activity instances, which
 * is why _activity_create initializes the timers only on its first run.
 */
public static String _process_globals() throws Exception{
_timer_enviar_cd_ntrip = new Timer();
_timer_salir = new Timer();
_sensor_accel = new SensorExtender();
_sensor_gyro = new SensorExtender();
_magneticvalues = new float[3];
return "";
}
// The fix _checkprecision accepted becomes the point being taken, under the names _collectpoint stores.
public static String _insertpoints() throws Exception{
_xcoord = _pointx;
_ycoord = _pointy;
_altitude = _pointz;
mostCurrent._deviceregistry._pointx = _pointx;
mostCurrent._deviceregistry._pointy = _pointy;
mostCurrent._deviceregistry._pointz = _pointz;
return "";
}
/**
 * Shows the live reading in the title with 3 decimals, so the user sees each reading while
 * _checkprecision loops.
 */
public static String _showpoints() throws Exception{
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("X: "+s.formatNumber(mostCurrent.activityBA,_pointx,3,11)+" Y: "+s.formatNumber(mostCurrent.activityBA,_pointy,3,11)+" Z: "+s.formatNumber(mostCurrent.activityBA,_pointz,3,10)));
return "";
}
/**
 * The title shows how many profile points are stored.
 */
public static String _refreshlist() throws Exception{
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Puntos: "+BA.NumberToString(db._profiles.getSize())));
return "";
}
// The point falls within the current straight element: its Pk is the element's start plus the advance.
public static String _updatealignment() throws Exception{
// Example: Pki 1200 with a pathDistance of 35.4 gives Pk 1235.4.
mostCurrent._ini._pkvalue = mostCurrent._db._currentplan.Pki+pathDistance;
return "";
}
}
