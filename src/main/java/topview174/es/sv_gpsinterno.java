/*
 * Runs the device's own location receiver inside an Android service and copies each of its events
 * into fields shared with other modules of the app. A broadcast receiver forwards broadcasts to
 * start the service. onCreate builds the process-wide BA object once, initialises process globals
 * through main and raises service_create. Each start command ends in handleStart, which raises
 * service_start; that starts the GPS. From then on the status, location and NMEA handlers write
 * satellite tables, position deltas and raw sentences into _ini and _gpsinterno through
 * mostCurrent. onDestroy raises service_destroy, which stops the GPS.
 */
package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class sv_gpsinterno extends  android.app.Service{
	/**
	 * Wraps the received broadcast as the "b4a_internal_intent" extra of a new intent aimed at
	 * this service, so the start handling can still reach the original broadcast.
	 */
	public static class sv_gpsinterno_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (sv_gpsinterno) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, sv_gpsinterno.class);
			// With a null intent the service is still started, just without the extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

    }
    /**
     * Set in onCreate and cleared in onDestroy; every static event handler below reaches module
     * fields through it, so they rely on an instance having been created.
     */
    static sv_gpsinterno mostCurrent;
	/**
	 * Static, so it outlives any one service instance and is built only the first time the service
	 * is created in this process.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return sv_gpsinterno.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs once per process; a later re-creation of the service skips
        // straight to the per-instance steps.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "topview174.es", "topview174.es.sv_gpsinterno");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Any failure here, such as main lacking the method, is rethrown unchecked and
                // aborts onCreate.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Fills htSubs, the map handleStart later searches for "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "topview174.es.sv_gpsinterno", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; the runnable queued in
        // onStartCommand raises it just before the first handleStart instead.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (sv_gpsinterno) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
		
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The older start callback reuses onStartCommand, passing zero for flags and startId.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// A true result means the helper takes the runnable and runs handleStart itself, hence the
    	// empty statement. Otherwise the work waits for layout and raises service_create before
    	// handleStart.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
				handleStart(intent);
			}}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (sv_gpsinterno) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    // Releases the wait registered above, and only after the start event has been
                    // handled.
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Android will not recreate this service by itself after killing it unless new start
		// intents are pending.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (sv_gpsinterno) Start **");
    	// The handler's parameter count decides how it is called: a one-parameter handler, such as
    	// _service_start below, receives the start intent wrapped; a handler with no parameters is
    	// raised without it.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (sv_gpsinterno) Destroy **");
		// Raised before mostCurrent and processBA.service are cleared, because _service_destroy
		// reads mostCurrent._main; clearing first would leave it with a null reference.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; clients can only start this service.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
public topview.dxf.es.rtns _rtns = null;
/**
 * Shared by all handlers; created in _process_globals and initialised with its event prefix in
 * _service_create.
 */
public static anywheresoftware.b4a.gps.GPS _gps1 = null;
/**
 * True after _service_start, or when _service_create finds the GPS enabled; false when it is
 * disabled or after a Stop that does not throw.
 */
public static boolean _gpsrunning = false;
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
public topview174.es.usbpl2303 _usbpl2303 = null;
public topview174.es.utils _utils = null;
public static String _last_mssg = "";
/**
 * Holds the most recent NMEA sentence received.
 */
public static String _nmea_in = "";
/**
 * Resets the statics; _gps1 is a new, uninitialised GPS object until _service_create calls
 * Initialize.
 */
public static String  _process_globals() throws Exception{
_gps1 = new anywheresoftware.b4a.gps.GPS();
_gpsrunning = false;
_last_mssg = "";
_nmea_in = "";
return "";
}
/**
 * Copies each satellite in the list into parallel arrays on _ini, all at the same index: PRN as
 * text, azimuth, elevation, a used-in-fix label and SNR. With five satellites limit7 is 4, indexes
 * 0 to 4 are filled and the count becomes 5. With an empty list limit7 is -1, the loop never runs
 * and the count becomes 0.
 */
public static String  _gps1_gpsstatus(anywheresoftware.b4a.objects.collections.List _prn) throws Exception{
int _i = 0;
anywheresoftware.b4a.gps.GpsSatelliteWrapper _element = null;
try { 
anywheresoftware.b4a.keywords.Common.DoEvents();
{
final int step7 = 1;
final int limit7 = (int) (_prn.getSize()-1);
// step7 is fixed at 1, so only the first half of the condition can ever apply.
for (_i = 0 ; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7)) ) {
_element = new anywheresoftware.b4a.gps.GpsSatelliteWrapper();
_element = (anywheresoftware.b4a.gps.GpsSatelliteWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.gps.GpsSatelliteWrapper(), (android.location.GpsSatellite)(_prn.Get(_i)));
mostCurrent._ini._prnarray[_i] = BA.NumberToString(_element.getPrn());
// The int casts truncate toward zero, so an azimuth of 123.7 is stored as 123.
mostCurrent._ini._azimutharray[_i] = (int) (_element.getAzimuth());
mostCurrent._ini._elevationarray[_i] = (int) (_element.getElevation());
if (_element.getUsedInFix()) { 
mostCurrent._ini._usedarray[_i] = "Usado";
 }else {
mostCurrent._ini._usedarray[_i] = "--No--";
 };
mostCurrent._ini._snrarray[_i] = (int) (_element.getSnr());
 }
};
 // after the loop the counter equals the number of satellites
mostCurrent._ini._satcount = _i;
mostCurrent._gpsinterno._satellites = _i;
 } 
       catch (Exception e27) {
			// An exception stops the copy part-way; it is stored as the last exception and its
			// message logged, and the status refresh below still runs.
			processBA.setLastException(e27);
anywheresoftware.b4a.keywords.Common.LogImpl("3296026134",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 };
mostCurrent._gpsinterno.gpsStatus = mostCurrent._rutinas._getstatus(processBA);
anywheresoftware.b4a.keywords.Common.LogImpl("3296026138","Event_GpsStatus. Nsat: "+BA.NumberToString(_prn.getSize()),0);
return "";
}
public static String  _gps1_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
try { 
anywheresoftware.b4a.keywords.Common.DoEvents();
// Positions are stored as differences from the base point held in _ini, not as absolute
// coordinates.
mostCurrent._gpsinterno.deltaLat = _location1.getLatitude()-mostCurrent._ini._baselatitude;
mostCurrent._gpsinterno.deltaLon = _location1.getLongitude()-mostCurrent._ini._baselongitude;
// Altitude also drops _altitudebias: altitude 105.2, base 100 and bias 1.5 give deltaAlt 3.7.
mostCurrent._gpsinterno.deltaAlt = _location1.getAltitude()-mostCurrent._ini._basealtitude-mostCurrent._ini._altitudebias;
mostCurrent._gpsinterno._accuracy = _location1.getAccuracy();
// Scales the reported accuracy by 1.25, so an accuracy of 4 gives 5.0.
mostCurrent._gpsinterno._rreerrorscaled = (_location1.getAccuracy())*1.25;
mostCurrent._ini._devstatus = mostCurrent._rutinas._getstatus(processBA);
mostCurrent._ini._samplecount = (int) (0);
// Counts below three are raised to three on any fix: fixcount 0 sets fixcount, satcount and
// _satellites to 3. A fixcount of 7 leaves all three untouched, so the satellite counts keep the
// values from _gps1_gpsstatus.
if (mostCurrent._ini._fixcount<3) { 
mostCurrent._ini._fixcount = (int) (3);
mostCurrent._ini._satcount = (int) (3);
mostCurrent._gpsinterno._satellites = (int) (3);
 };
// The test is strict: accuracy 0.03 gives fixMode 3, while 0.05 or 2.0 gives 4.
if (mostCurrent._gpsinterno._accuracy<0.05) { 
mostCurrent._gpsinterno.fixMode = (int) (3);
 }else {
mostCurrent._gpsinterno.fixMode = (int) (4);
 };
// Builds HHMMSS by prefixing "00" to each part and keeping the last two characters: hour 7 becomes
// "007" and then "07". Each part reads the clock separately.
mostCurrent._gpsinterno._timetext = mostCurrent._s._rightchars(processBA,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(long) (2))+mostCurrent._s._rightchars(processBA,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(long) (2))+mostCurrent._s._rightchars(processBA,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(long) (2));
// Builds DDMMYY the same way; day 5 becomes "05", and the four-digit year keeps only its last two
// digits.
mostCurrent._ini._datetime = mostCurrent._s._rightchars(processBA,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(long) (2))+mostCurrent._s._rightchars(processBA,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(long) (2))+mostCurrent._s._rightchars(processBA,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(long) (2));
 } 
       catch (Exception e33) {
			// A failure is logged and the status refresh and position log below still run, using
			// whatever deltas were last stored.
			processBA.setLastException(e33);
anywheresoftware.b4a.keywords.Common.LogImpl("3295960610",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 };
mostCurrent._gpsinterno.gpsStatus = mostCurrent._rutinas._getstatus(processBA);
anywheresoftware.b4a.keywords.Common.LogImpl("3295960614","Event_Pos. "+mostCurrent._rgps._formatcoordinate(processBA,mostCurrent._gpsinterno.deltaLat,"Lat")+" / "+mostCurrent._rgps._formatcoordinate(processBA,mostCurrent._gpsinterno.deltaLon,"Lon")+" / "+BA.NumberToString(mostCurrent._gpsinterno.deltaAlt),0);
return "";
}
/**
 * Stores the raw sentence, logs it, refreshes the status and then files it by the first token it
 * contains; RRE and ACCURACY sentences go to persistent fields, apart from the pending lines.
 */
public static String  _gps1_nmea(long _timestamp,String _sentence) throws Exception{
_nmea_in = _sentence;
anywheresoftware.b4a.keywords.Common.LogImpl("3296091653",_sentence,0);
mostCurrent._gpsinterno.gpsStatus = mostCurrent._rutinas._getstatus(processBA);
anywheresoftware.b4a.keywords.Common.DoEvents();
// Only the first matching branch stores the sentence, so order matters.
if (mostCurrent._s._indexoftoken(processBA,_sentence,"GGA")>0) { 
// GGA is tested first, so a sentence that also contains a later token is filed here only.
mostCurrent._gpsinterno._pendingline1 = _sentence;
 }else if(mostCurrent._s._indexoftoken(processBA,_sentence,"GST")>0) { 
mostCurrent._gpsinterno._pendingline2 = _sentence;
 }else if(mostCurrent._s._indexoftoken(processBA,_sentence,"VST")>0) { 
mostCurrent._gpsinterno._pendingline3 = _sentence;
 // GSV sentences are kept by message number, whatever the total count
 }else if(mostCurrent._s._indexoftoken(processBA,_sentence,"GSV,1,1")>0) { 
mostCurrent._gpsinterno._pendingline4 = _sentence;
 }else if(mostCurrent._s._indexoftoken(processBA,_sentence,"GSV,2,1")>0) { 
mostCurrent._gpsinterno._pendingline4 = _sentence;
 }else if(mostCurrent._s._indexoftoken(processBA,_sentence,"GSV,3,1")>0) { 
mostCurrent._gpsinterno._pendingline4 = _sentence;
 }else if(mostCurrent._s._indexoftoken(processBA,_sentence,"GSV,4,1")>0) { 
mostCurrent._gpsinterno._pendingline4 = _sentence;
 }else if(mostCurrent._s._indexoftoken(processBA,_sentence,"GSV,2,2")>0) { 
mostCurrent._gpsinterno._pendingline5 = _sentence;
 }else if(mostCurrent._s._indexoftoken(processBA,_sentence,"GSV,3,2")>0) { 
mostCurrent._gpsinterno._pendingline5 = _sentence;
 }else if(mostCurrent._s._indexoftoken(processBA,_sentence,"GSV,4,2")>0) { 
mostCurrent._gpsinterno._pendingline5 = _sentence;
 }else if(mostCurrent._s._indexoftoken(processBA,_sentence,"GSV,3,3")>0) { 
mostCurrent._gpsinterno._pendingline6 = _sentence;
 }else if(mostCurrent._s._indexoftoken(processBA,_sentence,"GSV,4,3")>0) { 
mostCurrent._gpsinterno._pendingline6 = _sentence;
 }else if(mostCurrent._s._indexoftoken(processBA,_sentence,"GSV,4,4")>0) { 
mostCurrent._gpsinterno._pendingline7 = _sentence;
 }else if(mostCurrent._s._indexoftoken(processBA,_sentence,"RRE")>0) { 
mostCurrent._gpsinterno._persistentline1 = _sentence;
 }else if(mostCurrent._s._indexoftoken(processBA,_sentence,"ACCURACY")>0) { 
mostCurrent._gpsinterno._persistentline2 = _sentence;
 };
// Every sentence, filed or not, is appended as-is to the receive buffer on _ini.
mostCurrent._ini._oncomm1_rx = mostCurrent._ini._oncomm1_rx+_sentence;
return "";
}
/**
 * Gives the GPS the event prefix "GPS1", which routes its events to the _gps1_ handlers, then
 * waits 500 ms before asking whether it is enabled. It does not start location updates;
 * _service_start does that.
 */
public static String  _service_create() throws Exception{
_gps1.Initialize("GPS1");
mostCurrent._rutinas._delay(processBA,(long) (500));
if ((_gps1.getGPSEnabled()==anywheresoftware.b4a.keywords.Common.False)) { 
// If the receiver is switched off, a long toast asks the user to turn it on, and both running
// flags are cleared.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("GPS Interno ¡APAGADO!. Actívelo..."),anywheresoftware.b4a.keywords.Common.True);
_gpsrunning = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._main._running = anywheresoftware.b4a.keywords.Common.False;
 }else {
mostCurrent._main._running = anywheresoftware.b4a.keywords.Common.True;
_gpsrunning = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * Clears main's running flag before the stop attempt and again after it, so the flag ends false
 * whether or not Stop throws.
 */
public static String  _service_destroy() throws Exception{
mostCurrent._main._running = anywheresoftware.b4a.keywords.Common.False;
try { 
_gps1.Stop();
// Reached only if Stop does not throw; on an exception _gpsrunning keeps its previous value.
_gpsrunning = anywheresoftware.b4a.keywords.Common.False;
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
anywheresoftware.b4a.keywords.Common.LogImpl("3295895048",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 };
mostCurrent._main._running = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Called on each start command through handleStart, so _gpsrunning becomes true here whatever
 * _service_create found.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
 // continuous updates: no minimum time or distance
_gps1.Start(processBA,(long) (0),(float) (0));
// Refreshes the device status on _ini right after the start request.
mostCurrent._ini._devstatus = mostCurrent._rutinas._getstatus(processBA);
_gpsrunning = anywheresoftware.b4a.keywords.Common.True;
return "";
}
}
