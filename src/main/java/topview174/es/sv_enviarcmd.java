/*
 * Runs an Android background service that, while started, sends one fixed command frame every five
 * seconds over main's output stream, as long as main reports a connection and the configured
 * receiver type is 19. A broadcast receiver forwards intents to the service, and onCreate,
 * onStartCommand and onDestroy raise the service_create, service_start and service_destroy events
 * through the shared processBA. Those handlers set up the timer, turn it on and turn it off, and
 * each timer tick calls the hex-text converter to build the frame before writing it. The static
 * helpers reach other modules through mostCurrent, so they depend on a live service instance.
 */
package topview174.es;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

import topview.dxf.es.rtns;

public class sv_enviarcmd extends  android.app.Service{
	/**
	 * Wraps whatever intent it receives inside a new intent aimed at this service under the
	 * b4a_internal_intent extra, then starts the service through StarterHelper; a null intent
	 * starts the service with no extra.
	 */
	public static class sv_enviarcmd_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (sv_enviarcmd) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, sv_enviarcmd.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static handlers below read module fields
     * through it, so it must be non-null whenever they run.
     */
    static sv_enviarcmd mostCurrent;
	/**
	 * Static, so one BA object is shared by every instance of this service for the life of the
	 * process; it is created only on the first onCreate.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return sv_enviarcmd.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs once: it calls main's initializeProcessGlobals by reflection,
        // loads the event subs, and initialises ServiceHelper. A failure in the reflective call is
        // rethrown unchecked, so the service cannot start without it.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "topview174.es", "topview174.es.sv_enviarcmd");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {   
            processBA.raiseEvent2(null, true, "CREATE", true, "topview174.es.sv_enviarcmd", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // The create event is raised here only when StarterHelper agrees; otherwise onStartCommand
        // raises it later, in the deferred runnable.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (sv_enviarcmd) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// This older start callback just forwards to onStartCommand, passing zero for both flags
		// and startId.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When StarterHelper.onStartCommand returns false, a runnable is queued with
    	// addWaitForLayout instead. That runnable raises service_create before handleStart, so the
    	// create handler still runs before the start handler on this path.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (sv_enviarcmd) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to recreate the service on its own after the process
		// is killed, so the timer only resumes after a new start request.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Looks up service_start in the loaded subs and does nothing if it is missing. If the handler
     * takes parameters, the raw intent is first wrapped by handleStartIntent; otherwise the event
     * is raised with no arguments.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (sv_enviarcmd) Start **");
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
        BA.LogInfo("** Service (sv_enviarcmd) Destroy **");
		// The destroy event is raised before service and mostCurrent are cleared, so the handler
		// still runs while this instance is registered.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.Timer _timer_enviarcmd = null;
public static int _timerinterval = 0;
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
public topview174.es.sv_gpsinterno _sv_gpsinterno = null;
public topview174.es.usbpl2303 _usbpl2303 = null;
public topview174.es.utils _utils = null;
/**
 * Binds the timer to processBA under the event name Timer_EnviarCMD with a 5000 ms interval and
 * leaves it disabled; only _service_start turns it on. This needs the Timer object that
 * _process_globals creates, and any exception is logged rather than rethrown.
 */
public static String  _service_create() throws Exception{
try {
_timer_enviarcmd.Initialize(processBA,"Timer_EnviarCMD",5000L);
_timer_enviarcmd.setEnabled(Common.False);
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
Common.LogImpl("3295370758",Common.LastException(processBA).getMessage(),0);
 };
return "";
}
// Converts a backslash-separated hex text ("\24\4B...") into the matching byte array
public static byte[] _conv_txthex_a_matrizdec(String _stxthex) throws Exception{
byte[] _smatrizdec = null;
anywheresoftware.b4a.objects.collections.List _listtxt = null;
int _i = 0;
_listtxt = new anywheresoftware.b4a.objects.collections.List();
try {
// Whatever the list holds at index 0 is never read: the loop starts at index 1 and writes element
// i into slot i-1, so the array has one slot fewer than the list.
_listtxt = mostCurrent._s._split(processBA,_stxthex,"\\");
_smatrizdec = new byte[(int) (_listtxt.getSize()-1)];
{
final int step6 = 1;
final int limit6 = (int) (_listtxt.getSize()-1);
_i = (int) (1) ;
for (;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = ((int)(0 + _i + step6))  ) {
// Each element is parsed as base-16 text, then round-tripped through a string and a double before
// the narrowing cast, which keeps only the low 8 bits. For example, for a three-element list whose
// elements 1 and 2 are "0D" and "FF", the result is {13, -1}, because 255 becomes -1 as a signed
// byte.
_smatrizdec[(int) (_i-1)] = (byte) (int) Double.parseDouble(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.ParseInt(BA.ObjectToString(_listtxt.Get(_i)),(int) (16))));
 }
};
return _smatrizdec;
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
Common.LogImpl("3295632909","Error en Conv_TxtHex_a_MatrizDec: "+Common.LastException(processBA).getMessage(),0);
 };
// Reached only after an exception, for example when an element is not valid hex; the error is
// logged and the caller gets null instead of an array.
return null;
}
public static String  _process_globals() throws Exception{
// Creates the Timer object that _service_create later initialises, and fixes the tick period that
// _service_start applies.
_timer_enviarcmd = new anywheresoftware.b4a.objects.Timer();
_timerinterval = (int) (5000);
return "";
}
public static String  _service_destroy() throws Exception{
// Disabling the timer stops further ticks after the service is destroyed, so no frames are sent
// while no instance is live.
_timer_enviarcmd.setEnabled(Common.False);
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// The interval and the enabled flag are set again on every start request, so a repeated start
// keeps the timer running at _timerinterval milliseconds.
_timer_enviarcmd.setInterval((long) (_timerinterval));
_timer_enviarcmd.setEnabled(Common.True);
return "";
}
// Sends the fixed command frame over the output stream while connected and the configured type is 19
public static String  _timer_enviarcmd_tick() throws Exception{
byte[] _stempvar = null;
// Both checks are made on every tick, so frames stop as soon as the connection flag drops or the
// receiver type changes, and start again without a restart once both hold.
if (mostCurrent._main._isconnected) { 
if (mostCurrent._ini.receiverType==19) { 
_stempvar = _conv_txthex_a_matrizdec("\\24\\24\\4B\\51\\01\\D5\\00\\00\\8E\\B5\\0D\\0A");
try {
// Flushing before the write pushes out anything already buffered, so the frame is not mixed with
// earlier data; the flush after it sends the frame right away. A write failure is only logged, and
// the next tick, five seconds later, tries again.
mostCurrent._main._outputstream.Flush();
mostCurrent._main._outputstream.WriteBytes(_stempvar,(int) (0),_stempvar.length);
mostCurrent._main._outputstream.Flush();
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
Common.LogImpl("3295567371",Common.LastException(processBA).getMessage(),0);
 };
 };
 };
return "";
}
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
