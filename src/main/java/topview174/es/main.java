/*
 * Bridges the Android activity lifecycle to B4A events. onCreate builds processBA once per
 * process, installs a BALayout and starts WaitForLayout, which polls every 5 ms until the layout
 * has a width and then calls afterFirstLayout. That method builds the activity BA, runs every
 * module's process globals once, and raises globals, activity_create and activity_resume in that
 * order. onPause and onResume raise the pause and resume events and keep mostCurrent on the
 * instance in front. Items gathered by addMenuItem become options-menu entries that raise
 * <event>_click, and key presses reach _activity_keypress before the default handling.
 */
package topview174.es;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** The launcher Activity: loads FormTopView and holds the process globals the modules share. */
public class main extends Activity implements B4AActivity{
	/**
	 * Instance currently in front: set in onCreate and onResume, cleared in onPause. WaitForLayout
	 * and afterFirstLayout proceed only for this instance, and the event subs reach the activity
	 * through it.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false by every onCreate; WaitForLayout stops polling once it is true, so
	 * afterFirstLayout runs at most once per layout wait.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it is passed as that
	 * event's first-time argument and then set false.
	 */
	static boolean isFirst = true;
    /**
     * Guard for initializeProcessGlobals. It is set before the module calls, so they run at most
     * once per process even when one of them throws.
     */
    static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built in the first onCreate of the process and reused by every later instance; it carries
	 * the sub table loaded from this class.
	 */
	public static BA processBA;
    /**
     * Per-instance BA built in afterFirstLayout. While it is still null, onResume raises nothing,
     * because afterFirstLayout raises the first resume itself.
     */
    BA activityBA;
    /**
     * Null until afterFirstLayout; onPause returns early while it is null.
     */
    ActivityWrapper _activity;
    /**
     * Created on the first addMenuItem call; while it is null, no options menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
    /**
     * Weak reference to an instance that was paused without finishing; the next onCreate finishes
     * it when it is a different object.
     */
    public static WeakReference<Activity> previousOne;

    // Process globals read by the modules (main._isconnected ...).
    public static boolean _isconnected = false;
    public static boolean _busy = false;
    public static int _retrycount = 0;
    public static String _macaddress = "", _devicename = "";
    public static boolean _ready = false;
    public static boolean _gpsconnected = false;
    public static boolean _discovering = false;
    public static boolean _running = false;
    public static boolean _gprsEnabled = false;
    // The second (sensor) port opened by rutinas._abrirp_dinamic: connected, and its streams.
    public static boolean connected = false;
    public static anywheresoftware.b4a.objects.streams.File.InputStreamWrapper inStream = null;
    public static anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper outStream = null;
    // Read by myclasegps.connectGpsReceiver after a disconnection; never set in the tree.
    public static boolean keepOpen = false;
    public static boolean isReady = false;
    public static boolean _isactive = false;
    public static boolean dialogOpen = false;
    public static boolean _dialog = false;
    public static boolean debugMode = false;
    public static boolean _trackingenabled = false;
    // A position fix has been seen (read by rgeo before it waits for a receiver reading).
    public static boolean _posicionok = false;
    public static boolean active = false;
    // Read by formtomalong (the pole-height buttons; the reconnect resets state); nothing in the tree sets them.
    public static boolean enabled = false;
    public static int state = 0;
    public static String _maintext = "";
    public static anywheresoftware.b4a.objects.Serial _serial = null;
    public static anywheresoftware.b4a.objects.BluetoothAdmin _bluetoothadmin = null;
    public static anywheresoftware.b4a.objects.SocketWrapper _socket = null;
    public static anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _inputstream = null;
    public static anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outputstream = null;
    // The same three objects under the names the receiver drivers use (set with them in _process_globals).
    public static anywheresoftware.b4a.objects.Serial _bluetooth = null;
    public static anywheresoftware.b4a.objects.SocketWrapper socketRef = null;
    public static anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _gpsstream = null;
    // Activity globals.
    public anywheresoftware.b4a.objects.PanelWrapper _panel_menup = null;

    /**
     * Waits for a measured layout before creation continues. Example: while the layout still
     * reports width 0, the runnable re-posts itself after 5 ms and checks again.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // There is nothing to do if the first layout already ran or no instance is in front,
            // for example after onPause cleared mostCurrent.
            if (main.afterFirstLayout || main.mostCurrent == null) {
                return;
            }
            if (main.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Copies the measured pixel size into the layout params, so later layout passes keep
            // that size.
            main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
            main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
            // The flag is set before the call, so any re-posted copy of this runnable returns at
            // once.
            main.afterFirstLayout = true;
            main.mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Turns an Android menu click into the B4A event <eventName>_click, with the item title as
     * sender; returning true marks the click as consumed.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            main.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Becomes the current instance first, because WaitForLayout and afterFirstLayout only
        // proceed for mostCurrent.
        mostCurrent = this;
        // processBA is null only on the first creation in a process, and the device density is set
        // then too. On later creations, a previous instance kept in previousOne is finished unless
        // it is this one.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "topview174.es", "topview174.es.main"))
                    .loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity activity = previousOne.get();
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (main).");
                activity.finish();
            }
        }
        // Events stay paused and the shared activityBA reference stays cleared until
        // afterFirstLayout builds a new one for this instance.
        processBA.setActivityPaused(true);
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        // Cleared so that WaitForLayout does its work for this new instance even if an earlier
        // instance had set it.
        afterFirstLayout = false;
        WaitForLayout layout = new WaitForLayout();
        // The runnable is handed to ServiceHelper.StarterHelper.startFromActivity; when that call
        // returns true, it is also posted here with a 5 ms delay.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, layout, false)) {
            BA.handler.postDelayed(layout, 5L);
        }
    }

    private void afterFirstLayout() {
        // An instance that is no longer current stops here, so only the front activity builds its
        // BA and raises events.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, main.processBA, "topview174.es", "topview174.es.main");
        main.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // Resets the shared ViewWrapper.lastId to 0 before any view of this instance is created.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // The order matters: process globals first, then the globals event (_globals builds
        // _panel_menup on mostCurrent), then activity_create, which loads FormTopView into the
        // activity wrapper built above.
        initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, null);
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        main.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Checked again because mostCurrent can change while activity_create runs; resume is
        // raised only for an instance that is still in front.
        if (this != mostCurrent) {
            return;
        }
        main.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        main.processBA.raiseEvent(null, "activity_resume");
        // Makes Android rebuild the options menu, so items added during activity_create are shown.
        invalidateOptionsMenu();
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // Items are kept in call order and duplicates are allowed; the list is read only when
        // Android builds the options menu.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning false when there are no items tells Android to show no options menu.
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem item : menuItems) {
            MenuItem menuItem = menu.add(item.title);
            if (item.drawable != null) {
                menuItem.setIcon(item.drawable);
            }
            // Items flagged addToBar go to the action bar when there is room; the others stay in
            // the overflow menu.
            if (item.addToBar) {
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
            // Event names are lower-cased with BA.cul before the listener appends _click.
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        // activity_keypress gets the first chance at every key; a null or true result consumes the
        // key, and false falls through to the default handling. Example: Back makes
        // _activity_keypress return true, so Back does not close the activity.
        if (processBA.subExists("activity_keypress")) {
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, kc);
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyDown(kc, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing is raised for an instance that never finished creation or is no longer current.
        if (_activity == null || this != mostCurrent) {
            return;
        }
        // Open message boxes are dismissed before activity_pause is raised.
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // activity_pause receives isFinishing as its user-closed flag: true when the activity is
        // ending, false when it only leaves the screen.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // From here until the next onCreate or onResume no instance is current, so WaitForLayout
        // and afterFirstLayout do nothing.
        mostCurrent = null;
        // Only an instance that may come back is remembered, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // Skipped while activityBA is null, because on first start afterFirstLayout raises resume
        // itself. The event is posted, and raised only if this instance is still in front when the
        // handler runs it.
        if (activityBA != null) {
            BA.handler.post(() -> {
                if (mostCurrent == this) {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Activity (main) Resume **");
                    processBA.raiseEvent(mostCurrent._activity, "activity_resume");
                }
            });
        }
    }

    /** Runs _process_globals of main and of every module in the build, once per process (utils, modexpxyz and
     *  modexplon run theirs from their static block; rutinas' is empty). */
    public static void initializeProcessGlobals() {
        // main's globals run first, so its Serial, socket and stream objects exist before any
        // other module's globals run. Any exception is rethrown unchecked, and since the flag is
        // already set, the calls are not retried.
        if (main.processGlobalsRun == false) {
            main.processGlobalsRun = true;
            try {
                main._process_globals();
                FileStrings._process_globals();
                errormessages._process_globals();
                topview.dxf.es.rtns._process_globals();
                ini._process_globals();
                db._process_globals();
                conv_etrs89._process_globals();
                moddatum._process_globals();
                rgeo._process_globals();
                rsql._process_globals();
                modimpxyz._process_globals();
                modimptri._process_globals();
                modimpperlt._process_globals();
                modtransscl._process_globals();
                modestac._process_globals();
                myclaseet._process_globals();
                myclaseetrob._process_globals();
                gpsinterno._process_globals();
                sv_gpsinterno._process_globals();
                sv_enviarcmd._process_globals();
                usbpl2303._process_globals();
                rgps._process_globals();
                myclasegps._process_globals();
                gpsashtech._process_globals();
                gpsemulador._process_globals();
                gpsfoif._process_globals();
                gpsgeomax._process_globals();
                gpsnmea._process_globals();
                gpssokkia._process_globals();
                gpstersus._process_globals();
                formtomalong._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static String _process_globals() throws Exception{
        // Only these four flags are reset; the other flags keep their field initialisers, since
        // this runs once per process.
        _isconnected = false;
        _busy = false;
        _running = false;
        _gprsEnabled = false;
        _serial = new anywheresoftware.b4a.objects.Serial();
        _bluetoothadmin = new anywheresoftware.b4a.objects.BluetoothAdmin();
        _socket = new anywheresoftware.b4a.objects.SocketWrapper();
        _inputstream = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
        _outputstream = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
        // The aliases copy references, so both names reach the same object. Assigning a new object
        // to one name later leaves the other name on the old object.
        _bluetooth = _serial;
        socketRef = _socket;
        _gpsstream = _outputstream;
        return "";
    }

    public static String _globals() throws Exception{
        // Runs on every creation of the activity, so each instance gets its own panel wrapper
        // before the layout is loaded.
        mostCurrent._panel_menup = new anywheresoftware.b4a.objects.PanelWrapper();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception{
        // _firsttime is not read, so FormTopView loads on each creation, including recreations.
        mostCurrent._activity.LoadLayout("FormTopView", mostCurrent.activityBA);
        return "";
    }

    // The button of panel_menup opens the longitudinal-profile screen.
    public static String _btnlongitudinales_click() throws Exception{
        // formtomalong.getObject supplies the class of the activity to start.
        anywheresoftware.b4a.keywords.Common.StartActivity(processBA, formtomalong.getObject());
        return "";
    }

    // Back/Escape and Enter reach the modal dialogs through ini._lastkey (27 / 13); Escape also ends the
    // total station's continuous read-out (ini._tipo_lectura 0).
    public static boolean _activity_keypress(int _keycode) throws Exception{
        if (_keycode == KeyEvent.KEYCODE_BACK || _keycode == KeyEvent.KEYCODE_ESCAPE) {
            ini._lastkey = 27;
            ini._tipo_lectura = 0;
            return true;
        }
        if (_keycode == KeyEvent.KEYCODE_ENTER) {
            ini._lastkey = 13;
            return true;
        }
        // Any other key returns false, so onKeyDown passes it on to the default Android handling.
        return false;
    }

    // Hidden strings: the callers pass the payload stripped; the bytes are returned as text, never decoded.
    public static String decodeString(byte[] b, int key) {
        // key is not read: the same bytes always give the same string, whatever key is passed.
        return new String(b, java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * lookupString, decodeText and convertBytes all forward to decodeString, so each returns the
     * same result for the same bytes.
     */
    public static String lookupString(byte[] b, int key) {
        return decodeString(b, key);
    }

    public static String decodeText(byte[] b, int key) {
        return decodeString(b, key);
    }

    public static String convertBytes(byte[] b, int key) {
        return decodeString(b, key);
    }
}
