package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;


/**
 * Holds the latest GPS reading as static fields shared by every user of the class, so one writer's
 * values are seen by all readers.
 */
public class myclasegps {
	/**
	 * Single instance created at class load. Its reference fields all start null, and nothing
	 * shown assigns them.
	 */
	private static myclasegps mostCurrent = new myclasegps();
        public static double latitude = 0;
        public static double longitude = 0;
        public static double altitude = 0;
        public static double gpsValueA; 
	public static double gpsValueB; 
	/**
	 * Starts at 0 like the position fields, so a zero can mean either a real reading or that no
	 * fix has arrived yet.
	 */
	public static double heading = 0; 
	public static double accuracy = 0; 
	public static double speedKmh;
	public static double distanceM;
	public static double offsetValue;
	public static int gpsCount = 0;

    	/**
    	 * Start as empty strings rather than null, so callers can append to or display them before
    	 * any message arrives.
    	 */
    	public static String _info_sensor = "", _msj_ntrip = "", statusMessage = "";


    public Common __c = null;
    public rtns _convert = null;
    public main _main = null;
    public rce _rce = null;
    public formtaquimetrico _formtaquimetrico = null;
    public rutinas _rutinas = null;
    public gpstersus _gpstersus = null;
    public camara _camara = null;
    public conv_etrs89 _conv_etrs89 = null;
    public db _database = null;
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
    public formtomalong _formtomalong = null;
    public formtomatransv _formtomatransv = null;
    public foto _foto = null;
    public ini _settings = null;
    public rutinas _routines = null;
    public myclaseetrob _etrobm = null;
    public gpsashtech _ashtech = null;
    public gpsleica _leica = null;
    public gpstopcon _topcon = null;
    public gpssokkia _sokkia = null;
    public gpsnmea _nmea = null;
    public gpsthales _thales = null;
    public gpsjavad _javad = null;
    public gpsemulador _emulador = null;
    public gpshitarget _hitarget = null;
    public gpsstonex _stonex = null;
    public gpssouth _south = null;
    public gpstrimble _trimble = null;
    public gpsprexiso _prexiso = null;
    public gpsgeomax _geomax = null;
    public gpsfoif _foif = null;
    public gpsnorth _north = null;
    public gpschc _chc = null;
    public gpsgeosum _geosum = null;
    public gpsaltus _altus = null;
    public gpssherpa _sherpa = null;
    public gpsgintec _gintec = null;
    public gpsspectraprecision _spectra = null;
    public gpstersus _tersus = null;
    public gpsublox _ublox = null;
    public gpssinognss _sinognss = null;
    public gpsdevecent _devecent = null;
    public gpsunicore _unicore = null;
    public static double _lastread = 0;

// Empties the satellite table the GSV parsers fill: the next satellite goes to slot 0 again.
public static String _limpiar_sat(BA ba) throws Exception{
ini.count = 0;
ini.index = 0;
return "";
}
public static String _stop_mensajes(BA ba) throws Exception{
// Cleared before any receiver is stopped; only the receiverType 11 branch with stonexMode 2 sets
// it again, to a fresh reading.
mostCurrent._settings.lastValue = 0;
mostCurrent._settings.threshold = -50;
// The reading is taken before any stop command goes out, so it reflects the state while output was
// still running.
_lastread = mostCurrent._routines.readValue(ba);
// Only mode 3 sends per-receiver stop commands and schedules the follow-up; mode 4 only shows a
// status message, and other modes send nothing here.
if (mostCurrent._settings.mode==3) { 
mostCurrent._routines._limpiap_ultimo = 0;
 // Each receiver type has its own module to stop its message output
if (mostCurrent._settings.receiverType==1) { 
mostCurrent._ashtech._configurereceiver(ba);}
else if(mostCurrent._settings.receiverType==2) { 
mostCurrent._leica.stopLogging(ba);}
else if(mostCurrent._settings.receiverType==3) { 
mostCurrent._topcon.disconnectDefault(ba);}
else if(mostCurrent._settings.receiverType==4) { 
mostCurrent._sokkia._unlog_all(ba);}
else if(mostCurrent._settings.receiverType==5) { 
mostCurrent._nmea.resetIniDefaults(ba);}
else if(mostCurrent._settings.receiverType==6) { 
mostCurrent._thales.sendConfigCommands(ba);}
else if(mostCurrent._settings.receiverType==7) { 
mostCurrent._javad.initSettings(ba);}
else if(mostCurrent._settings.receiverType==8) { 
mostCurrent._emulador._resetoffset(ba);}
else if(mostCurrent._settings.receiverType==9) { 
mostCurrent._hitarget.sendConfigCommands(ba);}
else if(mostCurrent._settings.receiverType==10) { 
 }else if(mostCurrent._settings.receiverType==11) { 
if (mostCurrent._settings.stonexMode==2) { 
mostCurrent._settings.lastValue = mostCurrent._routines.readValue(ba);}
else {
mostCurrent._stonex.sendStopCommand(ba);};}
else if(mostCurrent._settings.receiverType==12) { 
mostCurrent._south.configureGnss(ba);}
else if(mostCurrent._settings.receiverType==13) { 
// Trimble receivers are stopped only when _navpos_tipo is 1; otherwise nothing is sent.
if (mostCurrent._trimble._navpos_tipo==1) { 
mostCurrent._trimble.sendStopCommand(ba);};}
else if(mostCurrent._settings.receiverType==14) { 
mostCurrent._prexiso.sendStopCommand(ba);}
else if(mostCurrent._settings.receiverType==15) { 
mostCurrent._geomax._sendstopcommand(ba);}
else if(mostCurrent._settings.receiverType==16) { 
mostCurrent._foif.disconnectDefault(ba);}
else if(mostCurrent._settings.receiverType==17) { 
mostCurrent._north.resetSettings(ba);}
else if(mostCurrent._settings.receiverType==18) { 
mostCurrent._chc.verifyResponse(ba);}
else if(mostCurrent._settings.receiverType==19) { 
mostCurrent._geosum.sendStopCommand(ba);}
else if(mostCurrent._settings.receiverType==20) { 
mostCurrent._altus.configureOutputs(ba);}
else if(mostCurrent._settings.receiverType==21) { 
mostCurrent._sherpa.stopGps(ba);}
else if(mostCurrent._settings.receiverType==22) { 
mostCurrent._gintec.sendStopCommand(ba);}
else if(mostCurrent._settings.receiverType==23) { 
mostCurrent._spectra.configureNmea(ba);}
else if(mostCurrent._settings.receiverType==24) { 
mostCurrent._tersus._resetmodem(ba);}
else if(mostCurrent._settings.receiverType==25) { 
mostCurrent._ublox.resetNmeaState(ba);}
else if(mostCurrent._settings.receiverType==26) { 
mostCurrent._sinognss.unlogPort(ba);}
else if(mostCurrent._settings.receiverType==27) { 
mostCurrent._devecent.sendStopCommand(ba);}
else if(mostCurrent._settings.receiverType==28) { 
mostCurrent._unicore.sendStopCommand(ba);};
// Runs for every receiverType in mode 3, including types with no matching branch.
mostCurrent._routines.schedule(ba,50L);
 }else {
if (mostCurrent._settings.mode==4) { 
mostCurrent._etrobm.showStatusMessage(ba);};};
// The fixed byte sequence is sent only when enabled is set and main reports ready, whatever the
// mode.
if (mostCurrent._settings.enabled && mostCurrent._main._ready) { 
mostCurrent._routines._inoutxt_dinamic_hex(ba,"\\FA\\04\\0D\\00\\F5",0);};
return "";
}

	/** One read of the receiver into ini's position. The dispatcher over every receiver brand (readGpsReceiver,
	 * piece myclasegps.18) waits for the GNSS drivers' merge; the internal receiver is the driver in the build. */
	public static String _readgpsreceiver(BA ba, clsdialog dialog) throws Exception {
		return gpsinterno._updateposition(ba, dialog);
	}
}
