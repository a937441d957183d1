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
	public rce licenseChecker = null;
	public main mainForm = null;
	public gpsemulador emulatorGps = null;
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

    // Polls until the root layout has been measured, then finishes the activity setup.
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (formtomalong.afterFirstLayout) {
                return;
            }
            if (formtomalong.mostCurrent == null) {
                return;
            }
            // A width of 0 means the first layout pass has not happened yet; the check repeats
            // every 5 ms until the view is measured.
            if (formtomalong.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // The measured size is pinned into the layout params so later content is laid out
            // against fixed dimensions instead of wrap/match values.
            formtomalong.mostCurrent.layout.getLayoutParams().height = formtomalong.mostCurrent.layout.getHeight();
            formtomalong.mostCurrent.layout.getLayoutParams().width = formtomalong.mostCurrent.layout.getWidth();
            formtomalong.afterFirstLayout = true;
            formtomalong.mostCurrent.afterFirstLayout();
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            formtomalong.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) formtomalong.processBA.raiseEvent2(formtomalong.this._activity, false,
                    "activity_keypress", false, keyCode);
            // A null result counts as consumed; only an explicit false falls through to the
            // back-key close or to default handling.
            if (handled != null && !handled) {
                // Back key not consumed by the event: close the activity.
                if (keyCode == 4) {
                    formtomalong.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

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
                // The resume logging can run other code, so mostCurrent is checked again before
                // raising the event to avoid resuming an activity that was replaced meanwhile.
                if (mostCurrent != formtomalong.mostCurrent) {
                    return;
                }
                formtomalong.processBA.raiseEvent(mostCurrent._activity, "activity_resume", null);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set before anything else so WaitForLayout and afterFirstLayout can tell whether this
        // instance is still the current one.
        mostCurrent = this;
        // processBA is static and built once per process; a later onCreate reuses it and instead
        // finishes any older instance still alive, so at most one copy of this activity stays
        // around.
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
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The activity-level BA is cleared until afterFirstLayout creates a new one for this
        // instance.
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        afterFirstLayout = false;
        WaitForLayout layout = new WaitForLayout();
        // The starter helper either runs the layout wait itself once the starter service is ready,
        // or returns true so it is scheduled here.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, layout, true)) {
            BA.handler.postDelayed(layout, 5L);
        }
    }

    /**
     * Runs once the root layout has a real size: builds the activity BA, initializes globals,
     * raises create then resume.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, formtomalong.processBA, "topview174.es", "topview174.es.formtomalong");
        formtomalong.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // View ids restart from 0 for each new activity layout.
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
        // Cleared only after activity_create has seen true, so the first-time flag reaches the
        // handler exactly once per process.
        isFirst = false;
        // The activity_create handler may start another activity or replace this one; if so,
        // resume is not raised for this stale instance.
        if (this != mostCurrent) {
            return;
        }
        formtomalong.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (formtomalong) Resume **");
        formtomalong.processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is called reflectively to rebuild
        // the menu after create may have added items.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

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
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true has built the menu itself, so the added items are skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        ArrayList<B4AMenuItem> menuItems = this.menuItems;
        // Returning false when no items were added keeps the menu from being shown.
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
                        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, placing the item on the
                        // action bar when space allows.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Event names are lower-cased with BA.cul so they match the lower-case sub names used
            // for raising events.
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{kc, event})) {
            return true;
        }
        // The lookup result is cached after the first key press, since the set of subs does not
        // change at runtime.
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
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
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A null result is treated as consumed, like a true result.
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause before afterFirstLayout ran has no activity object to pass to events, so nothing
        // is raised.
        if (_activity == null) {
            return;
        }
        if (this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        // With dontPause set, the pause event is still raised but the activity stays marked active
        // and mostCurrent is kept.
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
        // Only an instance that is not finishing is remembered, so a later onCreate can finish it
        // and keep just one live copy.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is null until the first layout finishes; on the first resume afterFirstLayout
        // raises resume itself, so it is posted here only on later resumes.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        processBA.onActivityResult(requestCode, resultCode, intent);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int index = 0; index < permissions.length; index++) {
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED, so the flag is true only
            // when granted. One event is raised per permission.
            Object[] os = {permissions[index], grantResults[index] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, os);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Process-wide globals live in the package's main class and are reached by name; any
            // failure is rethrown unchecked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
	/**
	 * Starts a connection unless one is already pending. Returns "" in most cases and "false" (via
	 * BA.ObjectToString) only when the license check blocks an emulator mode.
	 */
	public static String _conectar_new() throws Exception {
		mostCurrent.emulatorGps._uuid = "TopView";
		// A connection attempt is already running
		if (mostCurrent.mainForm._busy) {
			return "";
		}
		// In modes 2, 3 and 4, reaching the listed state only marks the form busy and returns
		// without opening Bluetooth. Mode 4 checks state 6 where 2 and 3 check 8.
		if (mostCurrent.emulatorGps._mode == 2) {
			if (mostCurrent.emulatorGps._state == 8) {
				mostCurrent.mainForm._busy = true;
				return "";
			}
		}
		if (mostCurrent.emulatorGps._mode == 3) {
			if (mostCurrent.emulatorGps._state == 8) {
				mostCurrent.statusView.showToast("Conectando con GPS Emulador...!");
				mostCurrent.mainForm._busy = true;
				return "";
			}
		}
		if (mostCurrent.emulatorGps._mode == 4) {
			if (mostCurrent.emulatorGps._state == 6) {
				mostCurrent.mainForm._busy = true;
				return "";
			}
		}
		// Without an active license the emulator modes may only be used while connected
		if ((mostCurrent.licenseChecker._licensestatus < 1450 && mostCurrent.licenseChecker._pendingcount < 1450)
				|| mostCurrent.licenseChecker._initialized) {
			if (mostCurrent.emulatorGps._mode == 2) {
				if (mostCurrent.emulatorGps._state != 8) {
					mostCurrent.utils._hideprogress(mostCurrent.activityBA);
					mostCurrent.statusView.showToast("No hay Licencia activa...!");
					return BA.ObjectToString(false);
				}
			}
			if (mostCurrent.emulatorGps._mode == 3) {
				if (mostCurrent.emulatorGps._state != 8) {
					mostCurrent.utils._hideprogress(mostCurrent.activityBA);
					mostCurrent.statusView.showToast("No hay Licencia activa...!");
					return BA.ObjectToString(false);
				}
			}
			if (mostCurrent.emulatorGps._mode == 4) {
				if (mostCurrent.emulatorGps._state != 6) {
					mostCurrent.utils._hideprogress(mostCurrent.activityBA);
					mostCurrent.statusView.showToast("No hay Licencia activa...!");
					return BA.ObjectToString(false);
				}
			}
		}
		// Give up after three failed attempts
		if (mostCurrent.mainForm._retrycount < 3) {
			if (mostCurrent.utils._bluetoothon) {
				mostCurrent.mainForm._macaddress = mostCurrent.utils._bluetooth_et.MacAddress;
				mostCurrent.mainForm._devicename = mostCurrent.utils._bluetooth_et.Name;
				Common.CallSubNew(processBA, mostCurrent.mainForm.getObject(), "Conectar_BLE");
			} else {
				if (!mostCurrent.utils._haspassword) {
					mostCurrent.mainForm._retrycount++;
					mostCurrent.utils._showprogress(mostCurrent.activityBA,
							"Abriendo '" + rutinas.selectedDevice.Name + "' sin Clave. Espere.....!");
					Serial serial = mostCurrent.mainForm._serial;
					anywheresoftware.b4a.objects.BluetoothAdmin admin = mostCurrent.mainForm._bluetoothadmin;
					// The trailing 1 is passed through to ConnectInsecure as shown.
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
			mostCurrent.utils._sonido_flt(mostCurrent.activityBA);
			Common.Msgbox(BA.ObjectToCharSequence("Imposible Conectar con Bluetoot: " + rutinas.selectedDevice.Name),
					BA.ObjectToCharSequence("Error"), mostCurrent.activityBA);
			// Clears the status line after the failure message box, and _retrycount is not reset
			// here, so later calls keep landing in this branch.
			mostCurrent.statusView.setStatus("");
		}
		return "";
	}
}
