/*
 * Routes each receiver action of the program to the module of the configured device. When the
 * settings' mode is 3, receiverType (1 to 29 in most dispatchers) picks one module per action:
 * stopping output, connecting, configuring, recording, parsing sentences, reading positions or
 * resetting RTK. Mode 4 goes to the myclaseetrob module instead. All methods are static and reach
 * the modules through the single instance mostCurrent, whose many aliased fields hold the
 * handlers, or through static fields named after their types; mode, receiverType, the current
 * position and the precision limits sit on ini-typed settings. A position read runs
 * readGpsReceiver, then the receiver module, the precision cursor, speed and course, the IMU tilt
 * step (_usar_imu feeding _imu_decodedata) and the laser height step (_applysensorvalue), and
 * _savereadings repeats such reads to average many epochs and check their spread.
 */
package topview174.es;
import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import java.io.BufferedWriter;
import topview.dxf.es.rtns;



/**
 * A code module: getObject refuses to hand out an instance, so callers use only the static
 * methods, which keep their state in static fields and in the fields of mostCurrent.
 */
public class myclasegps {
	/**
	 * The one instance all static methods read module references from. It is created when the
	 * class loads and is never reassigned anywhere in this class, so every dispatcher sees the
	 * same set of aliases.
	 */
	private static myclasegps mostCurrent = new myclasegps();
        /**
         * Static position fields of this module, separate from the latitude, longitude and
         * altitude on ini that _savereadings averages. _process_globals resets altitude to 0 but
         * leaves latitude and longitude as they are.
         */
        public static double latitude = 0;
        public static double longitude = 0;
        public static double altitude = 0;
        /**
         * Pitch from the last IMU angle frame, with its sign flipped and ini.offsetA added, in
         * degrees. _usar_imu turns it into deltaX through the sine of the angle times the pole
         * length.
         */
        public static double gpsValueA; 
	/**
	 * Roll from the last IMU angle frame plus ini.offsetB, in degrees. _usar_imu turns it into
	 * deltaY the same way gpsValueA becomes deltaX.
	 */
	public static double gpsValueB; 
	/**
	 * Heading in degrees built by _imu_decodedata from yaw (negative yaw gives -yaw, any other
	 * gives 360 - yaw) plus ini.offsetHeading. Sensor modes 4 and 6 of _usar_imu rotate the pole
	 * offsets by it.
	 */
	public static double heading = 0; 
	public static double accuracy = 0; 
	public static double speedKmh;
	public static double distanceM;
	public static double offsetValue;
	/**
	 * Counts failed Bluetooth connection attempts to the inclinometer in _usar_imu. Above 10 the
	 * user is told and sensorMode drops to 0; a successful configuration, or that message, sets it
	 * back to 0.
	 */
	public static int gpsCount = 0;

    	/**
    	 * _info_sensor is the text line _usar_imu rebuilds on each corrected pass with the angles
    	 * and offsets. _process_globals clears it and _msj_ntrip; statusMessage is not touched
    	 * there.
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
    /**
     * _lastreadtime is stamped by _stop_mensajes and by the link reset in readGpsReceiver. _lastx,
     * _lasty and _lastpostime hold the previous sample for the speed and course step. _lastx of 0
     * means there is no previous sample yet. _process_globals clears only gpsHdop.
     */
    public static double _lastreadtime = 0, _lastx = 0, _lasty = 0, _lastpostime = 0, gpsHdop = 0;
    public rgeo geoHelper = null;
    // The names the callers reach the modules by
    public gpsaltus _gpsaltus = null, altus = null, altusGps = null, altusReceiver = null, gpsAltus = null, gpsaltusField = null, gpsaltusModule = null;
    public gpsashtech _gpsashtech = null, ashtech = null, ashtechGps = null, ashtechReceiver = null, gpsAshtech = null, gpsashtechField = null, gpsashtechModule = null;
    public gpschc _gpschc = null, chc = null, chcGps = null, chcReceiver = null, gpsChc = null, gpschcModule = null;
    public gpsdevecent _gpsdevecent = null, devecent = null, devecentGps = null, devecentReceiver = null, gpsDevecent = null, gpsdevecentField = null, gpsdevecentModule = null;
    public gpsemulador _gpsemulador = null, emulador = null, emulator = null, emulatorGps = null, emulatorReceiver = null, gpsEmulador = null, gpsemuladorField = null, gpsemuladorModule = null;
    public gpsfoif _gpsfoif = null, foif = null, foifGps = null, foifReceiver = null, gpsFoif = null, gpsfoifField = null, gpsfoifModule = null;
    public gpsgeomax _gpsgeomax = null, geomax = null, geomaxGps = null, geomaxReceiver = null, gpsGeomax = null, gpsgeomaxField = null, gpsgeomaxModule = null;
    public gpsgeosum _gpsgeosum = null, geosum = null, geosumGps = null, geosumReceiver = null, geosumReceiverField = null, gpsgeosumModule = null;
    public gpsgintec _gpsgintec = null, gintec = null, gintecGps = null, gintecReceiver = null, gpsGintec = null, gpsgintecField = null, gpsgintecModule = null;
    public gpshitarget _gpshitarget = null, gpsHitarget = null, gpshitargetField = null, gpshitargetModule = null, hitTarget = null, hitTargetGps = null, hitarget = null, hitargetGps = null, hitargetReceiver = null;
    public gpsinterno _gpsinterno = null, gpsInterno = null, gpsinternoField = null, gpsinternoModule = null, interno = null, internoGps = null, internoReceiver = null;
    public gpsjavad _gpsjavad = null, gpsJavad = null, gpsjavadModule = null, javad = null, javadGps = null, javadReceiver = null;
    public gpsleica _gpsleica = null, gpsLeica = null, gpsleicaField = null, gpsleicaModule = null, leica = null, leicaGps = null, leicaReceiver = null;
    public gpsnmea _gpsnmea = null, gpsnmeaModule = null, nmea = null, nmeaGps = null, nmeaReceiver = null, nmeaReceiverField = null;
    public gpsnorth _gpsnorth = null, gpsnorthField = null, gpsnorthModule = null, north = null, northGps = null, northReceiver = null;
    public gpsprexiso _gpsprexiso = null, gpsPrexiso = null, gpsprexisoField = null, gpsprexisoModule = null, prexiso = null, prexisoGps = null, prexisoReceiver = null;
    public gpssatlab _gpssatlab = null, gpsSatlab = null, gpssatlabField = null, gpssatlabModule = null, satlab = null, satlabGps = null, satlabReceiver = null;
    public gpssherpa _gpssherpa = null, gpsSherpa = null, gpssherpaField = null, gpssherpaModule = null, sherpa = null, sherpaGps = null, sherpaReceiver = null;
    public gpssinognss _gpssinognss = null, gpsSinognss = null, gpssinognssField = null, gpssinognssModule = null, sinognss = null, sinognssGps = null, sinognssReceiver = null;
    public gpssokkia _gpssokkia = null, gpsSokkia = null, gpssokkiaModule = null, sokkia = null, sokkiaGps = null, sokkiaReceiver = null;
    public gpssouth _gpssouth = null, gpsSouth = null, gpssouthField = null, gpssouthModule = null, south = null, southGps = null, southReceiver = null;
    public gpsspectraprecision _gpsspectraprecision = null, gpsSpectraPrecision = null, gpsspectraprecisionField = null, gpsspectraprecisionModule = null, spectra = null, spectraGps = null, spectraPrecision = null, spectraPrecisionGps = null, spectraReceiver = null;
    public gpsstonex _gpsstonex = null, gpsStonex = null, gpsstonexField = null, gpsstonexModule = null, stonex = null, stonexGps = null, stonexReceiver = null;
    public gpstersus gpsTersus = null, gpstersusField = null, gpstersusModule = null, tersus = null, tersusGps = null, tersusReceiver = null;
    public gpsthales _gpsthales = null, gpsThales = null, gpsthalesField = null, gpsthalesModule = null, thales = null, thalesGps = null, thalesReceiver = null;
    public gpstopcon _gpstopcon = null, gpsTopcon = null, gpstopconField = null, gpstopconModule = null, topcon = null, topconGps = null, topconReceiver = null;
    public gpstrimble _gpstrimble = null, gpsTrimble = null, gpstrimbleField = null, gpstrimbleModule = null, trimble = null, trimbleGps = null, trimbleReceiver = null;
    public gpsublox _gpsublox = null, gpsUblox = null, gpsubloxField = null, gpsubloxModule = null, ublox = null, ubloxGps = null, ubloxReceiver = null;
    public gpsunicore _gpsunicore = null, gpsUnicore = null, gpsunicoreField = null, gpsunicoreModule = null, unicore = null, unicoreGps = null, unicoreReceiver = null;
    /**
     * Eight separate ini-typed fields. Each dispatcher reads mode and receiverType from one of
     * them (registry, settings, deviceRegistry, _deviceregistry, registryHandle, iniSettings,
     * settingsField) or from the static ini field, so a change that moves one dispatcher to
     * another alias changes where its settings come from.
     */
    public ini _deviceregistry = null, _ini = null, deviceRegistry = null, iniSettings = null, registry = null, registryHandle = null, settings = null, settingsField = null;
    /**
     * Three separate main fields. Different methods read connected, keepOpen, inStream and
     * outStream through different ones of them.
     */
    public main mainField = null, mainModule = null, mainPage = null;
    public myclaseetrob etrob = null, myClaseetRob = null, myclaseetrobField = null, myclaseetrobModule = null, myclaseetrobReceiver = null;
    /**
     * The rgps handler used by _usar_imu for _scl_inv, _xyz_a_geo and the _mygprs_trabajando flag.
     */
    public rgps _converter = null;
    public rutinas routines = null, routinesHandler = null;
    /**
     * Four names of type s. They are used for counting substrings, splitting text and formatting
     * numbers in parseGpsSentence, readGpsReceiver and _usar_imu.
     */
    public s fileStrings = null, fileStringsHandler = null, textUtils = null, textutils = null;

// Empties the satellite table the GSV parsers fill: the next satellite goes to slot 0 again.
public static String _limpiar_sat(BA ba) throws Exception{
// Both the count and the write index go back to 0, so the next satellite entry is stored from the
// start of the table.
ini.count = 0;
ini.index = 0;
return "";
}
/**
 * Stops the configured receiver's message output. First it resets lastValue and threshold and
 * stamps _lastreadtime. In mode 3 it runs the stop routine of receiverType 1 to 28 and then pauses
 * 50; mode 4 only shows the myclaseetrob status message. Type 10 has an empty branch and types
 * above 28 match none, but both still get the pause. Always returns "".
 */
public static String _stop_mensajes(BA ba) throws Exception{
mostCurrent._settings.lastValue = 0;
mostCurrent._settings.threshold = -50;
// readGpsReceiver compares this field against routines._currentvalue to decide whether more than 3
// s have passed and the link needs a reset.
_lastreadtime = mostCurrent._routines.readValue(ba);
if (mostCurrent._settings.mode==3) { 
// Cleared before any receiver branch runs, so it is 0 whichever receiver type is configured.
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
// Stonex with stonexMode 2 sends no stop command. It only records the current readValue into
// lastValue, which was set to 0 above.
if (mostCurrent._settings.stonexMode==2) { 
mostCurrent._settings.lastValue = mostCurrent._routines.readValue(ba);}
else {
mostCurrent._stonex.sendStopCommand(ba);};}
else if(mostCurrent._settings.receiverType==12) { 
mostCurrent._south.configureGnss(ba);}
else if(mostCurrent._settings.receiverType==13) { 
// Trimble gets its stop command only when _navpos_tipo is 1. With any other value nothing is sent
// for type 13.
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
// The 50 pause follows every mode 3 call, including the types that send nothing.
mostCurrent._routines.schedule(ba,50L);
 }else {
if (mostCurrent._settings.mode==4) { 
mostCurrent._etrobm.showStatusMessage(ba);};};
// Runs in every mode, after the dispatch, and only when settings.enabled and main._ready are both
// true. The frame is handed over as an escaped hex string for _inoutxt_dinamic_hex to send.
if (mostCurrent._settings.enabled && mostCurrent._main._ready) { 
mostCurrent._routines._inoutxt_dinamic_hex(ba,"\\FA\\04\\0D\\00\\F5",0);};
return "";
}

	// The name _savereadings and rgeo call readGpsReceiver by.
	public static String _readgpsreceiver(BA ba, clsdialog dialog) throws Exception {
		return readGpsReceiver(ba, dialog);
	}
    /**
     * Static fields named exactly like their types. Inside this class a bare name such as
     * gpsashtech.connectAshtech resolves to the field rather than the type, so
     * checkMobileCorrections, openGpsDialog and resetRtk call through these statics and not
     * through mostCurrent.
     */
    public static gpsaltus gpsaltus = null;
    public static gpsashtech gpsashtech = null;
    public static gpschc gpschc = null;
    public static gpsdevecent gpsdevecent = null;
    public static gpsemulador gpsemulador = null;
    public static gpsfoif gpsfoif = null;
    public static gpsgeomax gpsgeomax = null;
    public static gpsgeosum gpsgeosum = null;
    public static gpsgintec gpsgintec = null;
    public static gpshitarget gpshitarget = null;
    public static gpsinterno gpsinterno = null;
    public static gpsjavad gpsjavad = null;
    public static gpsleica gpsleica = null;
    public static gpsnmea gpsnmea = null;
    public static gpsnorth gpsnorth = null;
    public static gpsprexiso gpsprexiso = null;
    public static gpssatlab gpssatlab = null;
    public static gpssherpa gpssherpa = null;
    public static gpssinognss gpssinognss = null;
    public static gpssokkia gpssokkia = null;
    public static gpssouth gpssouth = null;
    public static gpsspectraprecision gpsspectraprecision = null;
    public static gpsstonex gpsstonex = null;
    public static gpsthales gpsthales = null;
    public static gpstopcon gpstopcon = null;
    public static gpstrimble gpstrimble = null;
    public static gpsublox gpsublox = null;
    public static gpsunicore gpsunicore = null;
    /**
     * The same name rule applies to ini. Every bare ini.mode, ini.x or ini.receiverType in the
     * static methods below reads through this field.
     */
    public static ini ini = null;
    public mailparser mailparser=null;
    public moddatum moddatum=null;
    public modestac modestac=null;
    public modexplon modexplon=null;
    public modexpper modexpper = null;
    public modexpxyz modexpxyz = null;
    public modimpejes modimpejes = null;
    public modimpperlt modimpperlt = null;
    public modimpter modimpter = null;

/**
 * Always throws, because a code module has no wrapped object to hand out.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");}
public topview174.es.modimptri _modimptri = null;
public topview174.es.modimpxyz _modimpxyz = null;
public topview174.es.modnivelar _modnivelar = null;
public topview174.es.modtransscl _modtransscl = null;
public topview174.es.myclaseet _myclaseet = null;
public topview174.es.myclaseetrob _myclaseetrob = null;
public topview174.es.photologger _photologger = null;
public topview174.es.rgeo _rgeo = null;
public topview174.es.rgps _rgps = null;
public topview174.es.rsql _rsql = null;
public topview174.es.s _s = null;
public topview174.es.sv_enviarcmd _sv_enviarcmd = null;
public topview174.es.sv_gpsinterno _sv_gpsinterno = null;
public topview174.es.usbpl2303 _usbpl2303 = null;
public topview174.es.utils _utils = null;

// Shifts the current GPS position (ini.x/y/z, where rgps leaves the fix) by the offset caused by
// the tilt of the antenna pole (antenna height plus a fixed 0.045), keeping the previous position
// in the _old_ fields.
public static String  _applytiltcorrection(BA _ba) throws Exception{
// Total tilt is the hypotenuse of the two axis angles. Example: angx 3 and angy 4 give a tilt of 5
// degrees.
double _tilt = Common.Sqrt(Common.Power(mostCurrent._ini._tmp_angx,2.0)+Common.Power(mostCurrent._ini._tmp_angy,2.0));
// The sign comes only from angy. Example: angx 3 and angy -4 give -5, which reverses the
// horizontal offset; angy 0 always counts as positive.
double _signedtilt = mostCurrent._ini._tmp_angy<0.0 ? _tilt*-1.0 : _tilt;
// Degrees to radians for Sin and Cos. Example: 5 degrees gives about 0.0873.
double _tiltrad = _signedtilt*Common.cPI/180.0;
// Horizontal reach of the pole (sin of the tilt times its length, as _usar_imu) split by heading
// angz: at angz 0 all of it goes to Y, at 90 all to X.
double _offsetx = ((mostCurrent._ini.antennaHeight+0.045)*Common.Sin(_tiltrad))*Common.Sin(mostCurrent._ini._tmp_angz*Common.cPI/180.0);
double _offsety = ((mostCurrent._ini.antennaHeight+0.045)*Common.Sin(_tiltrad))*Common.Cos(mostCurrent._ini._tmp_angz*Common.cPI/180.0);
// The height lost to the tilt (length minus cos of the tilt times it, as _usar_imu): 0 when upright.
double _offsetz = (mostCurrent._ini.antennaHeight+0.045)-(mostCurrent._ini.antennaHeight+0.045)*Common.Cos(_tiltrad);
// The uncorrected position is copied to the _old_ fields first, because x, y and z are overwritten
// next from those copies. Calling this twice on one position applies the offset twice, since each
// call starts from the current x, y and z. Example continued: 2.0 minus 2.0 times cos 5 is about
// 0.0076, added to z.
mostCurrent._ini._old_xgps = mostCurrent._ini.x;
mostCurrent._ini._old_ygps = mostCurrent._ini.y;
mostCurrent._ini._old_zgps = mostCurrent._ini.z;
mostCurrent._ini.x = mostCurrent._ini._old_xgps+_offsetx;
mostCurrent._ini.y = mostCurrent._ini._old_ygps+_offsety;
mostCurrent._ini.z = mostCurrent._ini._old_zgps+_offsetz;
return "";
}

// connectReceiver picks a receiver handler from the configured device index and delegates the dialog to it.
// Members used here, declared above:
//   ini registry
//   gpsashtech ashtech, gpsleica leica, gpstopcon topcon, gpssokkia sokkia,
//   gpsnmea nmea, gpsthales thales, gpsjavad javad, gpsemulador emulator,
//   gpshitarget hitTarget, gpsinterno interno, gpsstonex stonex, gpssouth south,
//   gpstrimble trimble, gpsprexiso prexiso, gpsgeomax geomax, gpsfoif foif,
//   gpsnorth north, gpsgeosum geosum, gpschc chc, gpsaltus altus,
//   gpssherpa sherpa, gpsgintec gintec, gpsspectraprecision spectra, gpstersus tersus,
//   gpsublox ublox, gpssinognss sinognss, gpsdevecent devecent, gpsunicore unicore,
//   gpssatlab satlab

    /**
     * Routes the receiver dialog to the handler for the configured device and returns that
     * handler's result. The result is false whenever mode is not 3 or receiverType is outside
     * 1 to 29, so no handler runs in those cases. Exceptions thrown by a handler are passed up to
     * the caller unchanged.
     */
    public static boolean connectReceiver(BA ba, clsdialog dlg) throws Exception {
        if (mostCurrent.registry.mode == 3) {
            // Each branch returns at once, so the first matching number wins. A second branch with
            // the same number would never be reached.
            if (mostCurrent.registry.receiverType == 1) return mostCurrent.ashtech.dispatchByMode(ba, dlg);
            if (mostCurrent.registry.receiverType == 2) return mostCurrent.leica.configureLeica(ba, dlg);
            if (mostCurrent.registry.receiverType == 3) return mostCurrent.topcon.runSetupDialog(ba, dlg);
            if (mostCurrent.registry.receiverType == 4) return mostCurrent.sokkia.applyDialogSettings(ba, dlg);
            if (mostCurrent.registry.receiverType == 5) return mostCurrent.nmea.showAntennaSettings(ba, dlg);
            if (mostCurrent.registry.receiverType == 6) return mostCurrent.thales.configureReceiver(ba, dlg);
            if (mostCurrent.registry.receiverType == 7) return mostCurrent.javad.dispatchConfigAction(ba, dlg);
            if (mostCurrent.registry.receiverType == 8) return mostCurrent.emulator.configurarReceptor(ba, dlg);
            if (mostCurrent.registry.receiverType == 9) return mostCurrent.hitTarget.configureBase2(ba, dlg);
            // Index 10 calls a method named as a check, _dialogshouldclose, but its result is still
            // returned as the connect result, like every other branch.
            if (mostCurrent.registry.receiverType == 10) return mostCurrent.interno._dialogshouldclose(ba, dlg);
            if (mostCurrent.registry.receiverType == 11) return mostCurrent.stonex.configureStonex(ba, dlg);
            if (mostCurrent.registry.receiverType == 12) return mostCurrent.south.configureBaseByStep(ba, dlg);
            if (mostCurrent.registry.receiverType == 13) return mostCurrent.trimble.configureTrimble(ba, dlg);
            if (mostCurrent.registry.receiverType == 14) return mostCurrent.prexiso.configureSensor(ba, dlg);
            if (mostCurrent.registry.receiverType == 15) return mostCurrent.geomax._frm_base_btqrycfg_bttx_checksum(ba, dlg);
            if (mostCurrent.registry.receiverType == 16) return mostCurrent.foif._cfg_base(ba, dlg);
            if (mostCurrent.registry.receiverType == 17) return mostCurrent.north.sendBaseConfig(ba, dlg);
            if (mostCurrent.registry.receiverType == 18) return mostCurrent.chc.configureChc(ba, dlg);
            if (mostCurrent.registry.receiverType == 19) return mostCurrent.geosum.configureGeosum(ba, dlg);
            if (mostCurrent.registry.receiverType == 20) return mostCurrent.altus.configureBase(ba, dlg);
            if (mostCurrent.registry.receiverType == 21) return mostCurrent.sherpa.configureGpsBase(ba, dlg);
            if (mostCurrent.registry.receiverType == 22) return mostCurrent.gintec.configureGintec(ba, dlg);
            if (mostCurrent.registry.receiverType == 23) return mostCurrent.spectra.configureGps(ba, dlg);
            if (mostCurrent.registry.receiverType == 24) return mostCurrent.tersus._cfgbas1(ba, dlg);
            if (mostCurrent.registry.receiverType == 25) return mostCurrent.ublox.configureBaseStation(ba, dlg);
            if (mostCurrent.registry.receiverType == 26) return mostCurrent.sinognss.configureSensor(ba, dlg);
            if (mostCurrent.registry.receiverType == 27) return mostCurrent.devecent.configureSensor(ba, dlg);
            if (mostCurrent.registry.receiverType == 28) return mostCurrent.unicore.configureReceiver(ba, dlg);
            if (mostCurrent.registry.receiverType == 29) return mostCurrent.satlab.configureSensor(ba, dlg);
        }
        return false;
    }


    // In mode 3, hands the dialog to the configuration routine of the selected receiver type.
    public static String _showDeviceSetup(BA ba, clsdialog dialog) throws Exception{
	     // mode and receiverType are read through the registry alias, the same one connectReceiver
	     // and configureReceiver use.
	     if (mostCurrent.registry.mode == 3) {
	         // Each receiver type from 1 to 29 maps to exactly one routine. A receiverType outside
	         // that range, including 0 or a negative value, matches no branch, so nothing is
	         // called and no error is raised. To add a type, add a new branch with its own number.
	         if (mostCurrent.registry.receiverType == 1) {
		       mostCurrent.ashtech.dispatchConfig(ba,dialog);
	         }
	         else if (mostCurrent.registry.receiverType == 2) {
			   mostCurrent.leica.runConfigStep(ba,dialog);
	         }
	         else if (mostCurrent.registry.receiverType == 3) {
			   mostCurrent.topcon.configureReceiver(ba,dialog);
	         }
	         else if (mostCurrent.registry.receiverType == 4) {
			   mostCurrent.sokkia.configureGps(ba,dialog);
	         }
	         else if (mostCurrent.registry.receiverType == 5) {
			   // Type 5 calls showAntennaSettings, the same call connectReceiver makes for type 5;
			   // here its result is dropped.
			   mostCurrent.nmea.showAntennaSettings(ba,dialog);
	         }
	         else if (mostCurrent.registry.receiverType == 6) {
			   mostCurrent.thales.applyBasicConfig(ba,dialog);
	         }
	         else if (mostCurrent.registry.receiverType == 7) {
			   mostCurrent.javad.configureReceiver(ba,dialog);
	         }
	         else if (mostCurrent.registry.receiverType == 8) {
			   // Type 8 gets the same _showunavailable call here as in configureReceiver,
			   // connectGpsReceiver, startSelectedGpsDevice and resetRtk.
			   mostCurrent.emulador._showunavailable(ba,dialog);
	         }
	         else if (mostCurrent.registry.receiverType == 9) {
			   mostCurrent.hitarget.configureMode(ba,dialog);
	         }
	         else if (mostCurrent.registry.receiverType == 10) {
			   // Type 10 calls _dialogshown with the same arguments the other branches use. The
			   // value that call returns is not used here.
			   mostCurrent.interno._dialogshown(ba,dialog);
	         }
	         else if (mostCurrent.registry.receiverType == 11) {
			   // Types 11, 13 and 19 call the same methods here as in connectReceiver
			   // (configureStonex, configureTrimble, configureGeosum), with the boolean result
			   // dropped.
			   mostCurrent.stonex.configureStonex(ba,dialog);
	         }
	         else if (mostCurrent.registry.receiverType == 12) {
			   mostCurrent.south.runConfigStep(ba,dialog);
	         }
	         else if (mostCurrent.registry.receiverType == 13) {
			   mostCurrent.trimble.configureTrimble(ba,dialog);
	         }
	         else if (mostCurrent.registry.receiverType == 14) {
			   mostCurrent.prexiso.configureBase(ba,dialog);
	         }
	         else if (mostCurrent.registry.receiverType == 15) {
			   mostCurrent.geomax._runcfgbas2(ba,dialog);
	         }
	         else if (mostCurrent.registry.receiverType == 16) {
          		   mostCurrent.foif.configureBase(ba, dialog);
          	     }
          	else if (mostCurrent.registry.receiverType == 17) {
          		   mostCurrent.north.configureRtk(ba,dialog);
          	 }
          	else if (mostCurrent.registry.receiverType == 18) {
          		   mostCurrent.chc.configureByMode(ba,dialog);
          	 }

          	else if (mostCurrent.registry.receiverType == 19) {
          		   mostCurrent.geosum.configureGeosum (ba,dialog);
          	     }

          	else if (mostCurrent.registry.receiverType == 20) {
          		   mostCurrent.altus.configureAltus (ba,dialog);
          	     }

          	else if (mostCurrent.registry.receiverType == 21) {
          		   mostCurrent.sherpa.configureReceiver (ba,dialog);
          	     }

          	else if (mostCurrent.registry.receiverType == 22) {
          		   mostCurrent.gintec.configureGpsBase(ba,dialog);
          	      }
          	else if (mostCurrent.registry.receiverType == 23) {
          		   // Type 23 goes through the spectraPrecision alias here, while connectReceiver
          		   // uses spectra for the same type.
          		   mostCurrent.spectraPrecision.configureReceiver (ba,dialog);
          	}
          	else if (mostCurrent.registry.receiverType == 24) {
          		   mostCurrent.tersus._dispatchconfig (ba,dialog);
          	}
          	else if (mostCurrent.registry.receiverType == 25) {
          		   mostCurrent.ublox.configureGpsBase (ba,dialog);
          	}
          	else if (mostCurrent.registry.receiverType == 26) {
          		  mostCurrent.sinognss.configureSensor2(ba,dialog);         
          	}
          	else if (mostCurrent.registry.receiverType == 27) {
          		  mostCurrent.devecent.runConfiguration(ba,dialog);         
          	}
          	else if (mostCurrent.registry.receiverType == 28) {
          		  mostCurrent.unicore.configureBaseSensor(ba, dialog);         
          	}
          	else if (mostCurrent.registry.receiverType == 29) {
          		  mostCurrent.satlab.configureBase(ba, dialog);
          	}
        	
        }
			 
	    // Returns "" whichever branch ran, so the caller learns nothing about the outcome.
	    return "";

    }

    /**
     * Dispatches only when mode is 3; for any other group, or a receiverType outside
     * 1..29, nothing is called and the method still returns "". The return value is always the
     * empty string, so callers cannot tell whether a receiver was configured.
     */
    public static String openGpsDialog(BA ba, clsdialog dialog) throws Exception {
        // The local copy only shortens the lines. The settings come from _deviceregistry, while
        // the handlers are the static fields named after their types.
        myclasegps instance = mostCurrent;

        // 1) Grupo 3: receptores GNSS
        if (instance._deviceregistry.mode == 3) {

            // 2) Cada tipo de antena usa una clase distinta
            if (instance._deviceregistry.receiverType == 1) {
                // Each handler receives the same ba and dialog pair, and its return value is
                // dropped.
                gpsashtech.runRoverConfig(ba, dialog);
            } else if (instance._deviceregistry.receiverType == 2) {
                gpsleica.runConfigStage(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 3) {
                gpstopcon.configureTopcon(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 4) {
                gpssokkia._configurarreceptor(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 5) {
                gpsnmea.getAntennaSettings(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 6) {
                gpsthales.configureRover(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 7) {
                gpsjavad.dispatchGpsSetup(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 8) {
                gpsemulador.configureEmulator(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 9) {
                gpshitarget.configureRover(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 10) {
                // Type 10 calls _dialogclosed rather than a configure method, and its result is
                // discarded like the others.
                gpsinterno._dialogclosed(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 11) {
                gpsstonex.configureStonex(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 12) {
                gpssouth.runSelectedStep(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 13) {
                gpstrimble.configureTrimble(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 14) {
                gpsprexiso.configureRoverGps(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 15) {
                gpsgeomax.configureRover(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 16) {
                gpsfoif.configureRover(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 17) {
                gpsnorth.configureRover(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 18) {
                gpschc.configRover(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 19) {
                gpsgeosum.configureGeosum(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 20) {
                gpsaltus.configureRover(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 21) {
                gpssherpa.configureReceiver2( ba, dialog);

            } else if (instance._deviceregistry.receiverType == 22) {
                gpsgintec.configureRoverGps(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 23) {
                gpsspectraprecision.configureSpectra(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 24) {
                gpstersus.configureReceiver2(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 25) {
                gpsublox.configureRover(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 26) {
                gpssinognss.configureReceiver(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 27) {
                gpsdevecent.configureMode(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 28) {
                gpsunicore.configureRover(ba, dialog);

            } else if (instance._deviceregistry.receiverType == 29) {
                gpssatlab.configureRover(ba, dialog);
            }
        }

        return "";
    }


    // Hands the dialog to the driver of the configured receiver model.
    public static String configureReceiver(BA ba,
            topview174.es.clsdialog clsdialog) throws Exception {
        // Reads mode and receiverType through registry. Any mode other than 3 does nothing and
        // returns "".
        if (mostCurrent.registry.mode == 3) {

            // An unbraced if/else chain: each branch is a single call statement, so adding a
            // second statement to a branch needs braces, or it would run for every type.
            if (mostCurrent.registry.receiverType == 1)
                mostCurrent.ashtech.initSoundDialog(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 2)
                mostCurrent.leica.openDialog(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 3)
                mostCurrent.topcon.handleDialog(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 4)
                mostCurrent.sokkia.handleDialog(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 5)
                mostCurrent.nmea.dialogDismissed(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 6)
                mostCurrent.thales.dismissDialog(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 7)
                mostCurrent.javad.openDialog(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 8)
                mostCurrent.emulador._showunavailable(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 9)
                mostCurrent.hitarget.handleDialog(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 10)
                mostCurrent.interno._dialogcancelled(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 11)
                mostCurrent.stonex.openDialog(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 12)
                mostCurrent.south.describeDialog(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 13)
                mostCurrent.trimble.openDialog(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 14)
                mostCurrent.prexiso.openDialog(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 15)
                mostCurrent.geomax.showDialog(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 16)
                mostCurrent.foif._getdialogtitle(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 17)
                mostCurrent.north.openDialog(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 18)
                mostCurrent.chc.openDialog(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 19)
                mostCurrent.geosum.openDialog(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 20)
                mostCurrent.altus.onDialogResult(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 21)
                mostCurrent.sherpa.showDialog(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 22)
                mostCurrent.gintec.openDialog(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 23)
                mostCurrent.spectraPrecision.openDialog(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 24)
                mostCurrent.tersus.handleDialog(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 25)
                mostCurrent.ublox._noopStatus(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 26)
                mostCurrent.sinognss.openDialog(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 27)
                mostCurrent.devecent.handleDialog(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 28)
                mostCurrent.unicore.openDialog(ba, clsdialog);
            else if (mostCurrent.registry.receiverType == 29)
                mostCurrent.satlab.openDialog(ba, clsdialog);
        }
        return "";
    }

/**
 * Connects through the module of the configured device and reports success. Mode 2 succeeds at
 * once; mode 3 returns the receiver module's connect result; mode 4 returns the myclaseetrob
 * check; any other mode returns false. correctionX is cleared on every call, before the mode test.
 */
public static boolean checkMobileCorrections(BA ba, clsdialog objClsDialog) throws Exception {
    // Cleared first, so even the early return of mode 2 leaves correctionX at 0. The warning below
    // therefore looks only at Y, Z and H.
    ini.correctionX = 0.0;
    boolean resultado = false;

    if (ini.mode == 2) {
        return true;
    } 
    else if (ini.mode == 3) {
        // The cast drops any fraction. A receiverType of 0, a negative value or one above 29
        // leaves resultado false, so the warning is skipped and false is returned.
        int model = (int) ini.receiverType;

        // Connect through the driver of the configured receiver model
        if      (model == 1)  resultado = gpsashtech.connectAshtech(ba, objClsDialog);
        else if (model == 2)  resultado = gpsleica.connect(ba, objClsDialog);
        else if (model == 3)  resultado = gpstopcon.connectTopcon(ba, objClsDialog);
        else if (model == 4)  resultado = gpssokkia._connectgpssokkia(ba, objClsDialog);
        else if (model == 5)  resultado = gpsnmea.connect(ba, objClsDialog);
        else if (model == 6)  resultado = gpsthales.connectGps(ba, objClsDialog);
        else if (model == 7)  resultado = gpsjavad.connectGpsJavad(ba, objClsDialog);
        else if (model == 8)  resultado = gpsemulador._onconnected(ba, objClsDialog);
        else if (model == 9)  resultado = gpshitarget.connect(ba, objClsDialog);
        else if (model == 10) resultado = gpsinterno._startservice(ba, objClsDialog);
        else if (model == 11) resultado = gpsstonex.connectStonex(ba, objClsDialog);
        else if (model == 12) resultado = gpssouth.connectGps(ba, objClsDialog);
        else if (model == 13) resultado = gpstrimble.connectTrimble(ba, objClsDialog);
        else if (model == 14) resultado = gpsprexiso.connectGps(ba, objClsDialog);
        else if (model == 15) resultado = gpsgeomax.connectToGps(ba, objClsDialog);
        else if (model == 16) resultado = gpsfoif._conectar(ba, objClsDialog);
        else if (model == 17) resultado = gpsnorth.connect(ba, objClsDialog);
        else if (model == 18) resultado = gpschc.connect(ba, objClsDialog);
        else if (model == 19) resultado = gpsgeosum.connectGeosum(ba, objClsDialog);
        else if (model == 20) resultado = gpsaltus.conectarGps(ba, objClsDialog);
        else if (model == 21) resultado = gpssherpa.connectGps(ba, objClsDialog);
        else if (model == 22) resultado = gpsgintec.connectGps(ba, objClsDialog);
        else if (model == 23) resultado = gpsspectraprecision.connectSpectraPrecision(ba, objClsDialog);
        else if (model == 24) resultado = gpstersus.conectarPorModo(ba, objClsDialog);
        else if (model == 25) resultado = gpsublox._connectublox(ba, objClsDialog);
        else if (model == 26) resultado = gpssinognss.connectGps(ba, objClsDialog);
        else if (model == 27) resultado = gpsdevecent.connectGps(ba, objClsDialog);
        else if (model == 28) resultado = gpsunicore.connectGps(ba, objClsDialog);
        else if (model == 29) resultado = gpssatlab.connectSatLab(ba, objClsDialog);
        
        // Warn when any correction entered from the mobile is not zero
        if(resultado) { 
            // Checked only after a successful connect. Example: Y 0, Z 0.015 and H 0 trigger the
            // clear, the sound and the message; all three at exactly 0.0 stay silent.
            if (ini.correctionY != 0.0 ||
                ini.correctionZ != 0.0 ||
                ini.correctionH != 0.0) 
            {
                // The corrections are cleared before the message box appears, so the box reports
                // values that are already zero.
                rutinas.clearMobileCorrections(ba);
                rutinas._sonido_flt(ba);
                Common.Msgbox(BA.ObjectToCharSequence("¡Hay 'Correcciones desde Móvil' con valores distintos de CERO!"), BA.ObjectToCharSequence("Atención...!"), ba);
            }
        }
    } 
    else if (ini.mode == 4) {
        // Mode 4 replaces the connect step with the myclaseetrob leveling check, and its result is
        // returned as is.
        resultado = myclaseetrob.runLevelingCheck(ba);
    }
    	return resultado;
}

    /**
     * Runs only while main._isconnected is true. It shows a toast, clears startOffset, and then
     * calls the routine of the configured receiver (mode 3) or of myclaseetrob (mode 4). Returns
     * "" in every case.
     */
    public static String connectGpsReceiver(BA ba, clsdialog dlgGosa) throws Exception {
        // Nothing to do when no receiver is connected
        if (!main._isconnected) {
            return "";
        }

        // Disconnect the active receiver
        Common.ToastMessageShow(BA.ObjectToCharSequence("DesConectando. Espere..."), true);

        // startOffset is cleared for every mode, before any dispatch.
        mostCurrent.settingsField.startOffset = 0.0;
        // The cast drops any fraction of mode. Any value other than 3 or 4 leaves only the toast
        // and the cleared offset.
        final int connectionMode = (int) mostCurrent.settingsField.mode;

        if (connectionMode != 3) {
            // Mode 4: ET/ROB
            if (connectionMode == 4) {
                // Mode 4 ignores receiverType entirely, so a receiver type left in the settings has
                // no effect here.
                mostCurrent.myclaseetrobField.initTopView(ba, dlgGosa);
            }
        } else {
            // Mode 3: dispatch by receiver type
            int receiverType = (int) mostCurrent.settingsField.receiverType;

            // Each receiverType from 1 to 29 maps to exactly one handler, and all handlers get the
            // same ba and dlgGosa.
            switch (receiverType) {
                case 1:  // Ashtech
                    mostCurrent.gpsashtechField._showconfigdialog(ba, dlgGosa);
                    break;

                case 2:  // Leica
                    mostCurrent.gpsleicaField.showLeicaDialog(ba, dlgGosa);
                    break;

                case 3:  // Topcon
                    mostCurrent.gpstopconField.showTopconDialog(ba, dlgGosa);
                    break;

                case 4:  // Sokkia
                    // Cases 4, 7 and 18 reach their modules through the short aliases sokkia,
                    // javad and chc, while the cases around them use the names ending in Field.
                    mostCurrent.sokkia._stop_logging(ba, dlgGosa);
                    break;

                case 5:  // NMEA
                    mostCurrent.nmeaReceiverField.restartBluetooth(ba, dlgGosa);
                    break;

                case 6:  // Thales
                    mostCurrent.gpsthalesField.showGpsDialog(ba, dlgGosa);
                    break;

                case 7:  // Javad
                    mostCurrent.javad.applyDialogSettings(ba, dlgGosa);
                    break;

                case 8:  // Emulator
                    mostCurrent.gpsemuladorField._showunavailable(ba, dlgGosa);
                    break;

                case 9:  // HiTarget
                    mostCurrent.gpshitargetField.runRoutineDialog(ba, dlgGosa);
                    break;

                case 10:  // Internal GPS
                    mostCurrent.gpsinternoField._stopservice(ba, dlgGosa);
                    break;

                case 11:  // Stonex
                    mostCurrent.gpsstonexField.showStonexDialog(ba, dlgGosa);
                    break;

                case 12:  // South
                    mostCurrent.gpssouthField.startDialogRoutine(ba, dlgGosa);
                    break;

                case 13:  // Trimble
                    mostCurrent.gpstrimbleField.showTrimbleDialog(ba, dlgGosa);
                    break;

                case 14:  // Prexiso
                    mostCurrent.gpsprexisoField.showDialog(ba, dlgGosa);
                    break;

                case 15:  // GeoMax
                    mostCurrent.gpsgeomaxField._stoprecording(ba, dlgGosa);
                    break;

                case 16:  // FOIF
                    mostCurrent.gpsfoifField.disconnectByMode(ba, dlgGosa);
                    break;

                case 17:  // North
                    mostCurrent.gpsnorthField.showDialog(ba, dlgGosa);
                    break;

                case 18:  // CHC
                    mostCurrent.chc.showConfigDialog(ba, dlgGosa);
                    break;

                case 19:  // Geosum
                    mostCurrent.geosumReceiverField.showGeosumDialog(ba, dlgGosa);
                    break;

                case 20:  // Altus
                    mostCurrent.gpsaltusField.showOutputConfig(ba, dlgGosa);
                    break;

                case 21:  // Sherpa
                    mostCurrent.gpssherpaField.stopGpsDialog(ba, dlgGosa);
                    break;

                case 22:  // Gintec
                    mostCurrent.gpsgintecField.openDialog(ba, dlgGosa);
                    break;

                case 23:  // Spectra Precision
                    mostCurrent.gpsspectraprecisionField.reconnect(ba, dlgGosa);
                    break;

                case 24:  // Tersus
                    mostCurrent.gpstersusField._desconectar(ba, dlgGosa);
                    break;

                case 25:  // u-blox
                    mostCurrent.gpsubloxField.connectDevice(ba, dlgGosa);
                    break;

                case 26:  // SinoGNSS
                    mostCurrent.gpssinognssField.logoutDialog(ba, dlgGosa);
                    break;

                case 27:  // Devecent
                    mostCurrent.gpsdevecentField.showDevecentDialog(ba, dlgGosa);
                    break;

                case 28:  // Unicore
                    mostCurrent.gpsunicoreField.showUnicoreDialog(ba, dlgGosa);
                    break;

                case 29:  // SatLab
                    mostCurrent.gpssatlabField.configureGps(ba, dlgGosa);
                    break;

                // A receiverType of 0, a negative value or one above 29 falls through silently, with
                // no error and no message beyond the toast.
                default:
                    break;
            }
        }

        boolean keepOpen = mostCurrent.mainField.keepOpen;

        return "";
    }

    /**
     * Reads the receiver repeatedly and averages the accepted epochs into ini (x, y, z, latitude,
     * longitude, altitude, both precisions, HDOP and VDOP). When _writefile is true, each accepted
     * epoch is logged to a text file at _readfile. After averaging it measures the mean absolute
     * deviation of the accepted readings and, when that exceeds the averaged precision, lets the
     * user read again.
     */
    public static String _savereadings(BA _ba, String _readfile, boolean _writefile, boolean _nosetdefaults, clsdialog _dialog) throws Exception {
        // With _singleread 1 there is one plain read and nothing else. No file is opened even when
        // _writefile is true.
        if (ini._singleread == 1) {
            _readgpsreceiver(_ba, _dialog);
            return "";
        }
        // The wrapper is created in every case, but only Initialize opens a stream, and only when
        // _writefile is true.
        File.TextWriterWrapper textWriterWrapper = new File.TextWriterWrapper();
        String _extraer_ruta_fichero = rutinas._extraer_ruta_fichero(_ba, _readfile);
        String _extraer_nombre_fichero = rutinas._extraer_nombre_fichero(_ba, _readfile, true);
        if (_writefile) {
            // OpenOutput with append true: a repeated measurement adds a new header and rows to
            // the end of an existing file rather than replacing it.
            textWriterWrapper.Initialize(File.OpenOutput(_extraer_ruta_fichero, _extraer_nombre_fichero, true).getObject());
            textWriterWrapper.WriteLine("n\u00ba" + s._separator + "Latitud" + s._separator + "Longitud" + s._separator + "Altitud"
                    + s._separator + "Satelites" + s._separator + "Prec.XY" + s._separator + "Prec.Z" + s._separator + "Hdop"
                    + s._separator + "Vdop" + s._separator + "Modo");
        }
        // The current position is the baseline. A read that returns exactly this latitude,
        // longitude and altitude counts as stale.
        double lastLat = ini.latitude;
        double lastLon = ini.longitude;
        double lastAlt = ini.altitude;
        // Mode 3 (GPS) averages several epochs here; mode 4 (robotic) delegates to myclaseetrob, and
        // any other mode leaves the position unchanged.
        if (ini.mode == 3) {
            // Slot 0 stays unused because validCount is raised before storing. Readings fill
            // indices 1 to at most 200, since every accepted epoch also raises epochCount, which
            // stops at 200.
            double[] xReadings = new double[201];
            double[] yReadings = new double[201];
            double[] zReadings = new double[201];
            double sumX = 0.0;
            double sumY = 0.0;
            double sumZ = 0.0;
            double sumLat = 0.0;
            double sumLon = 0.0;
            double sumAlt = 0.0;
            double sumPrecXY = 0.0;
            double sumPrecZ = 0.0;
            double sumHdop = 0.0;
            double sumVdop = 0.0;
            double devX = 0.0;
            double devY = 0.0;
            double devZ = 0.0;
            double devXY = 0.0;
            // 99 ends the reading loop
            int state = 0;
            int validCount = 0;
            int epochCount = 0;
            int key = 0;
            // The outer loop runs once more for each Re-Leer answer. Every other path sets state
            // to 99.
            while (state != 99) {
                // Input is cleared at the start of every round, including after Re-Leer.
                rutinas._clearinput(_ba);
                // Stops after 200 epochs, after Epocas (number_interv) accepted readings, or when
                // Escape (27) was pressed.
                while (epochCount < 200) {
                    // A number_interv of 0 or less ends the round before any read. With no
                    // readings, both the 'no ha sido Buena' box and the 'Lectura Incompleta' box
                    // are shown, and ini keeps whatever it held.
                    if (validCount >= ini.number_interv) {
                        break;
                    }
                    // Both _lastkey and the local key are tested, so an Escape recorded outside
                    // this loop also ends the round.
                    if (ini._lastkey == 27 || key == 27) {
                        break;
                    }
                    // Each pass reads through readGpsReceiver, which also runs the IMU and height
                    // sensor steps when they are enabled.
                    _readgpsreceiver(_ba, _dialog);
                    // Only an exact repeat of all three values counts as stale. A stale pass
                    // raises neither epochCount nor validCount and reads no key, so the loop goes
                    // on until a new position arrives or ini._lastkey becomes 27.
                    if (ini.latitude == lastLat) {
                        if (ini.longitude == lastLon) {
                            if (ini.altitude == lastAlt) {
                                // Same fix as the previous epoch: wait for a new one
                                _dialog.updateStatus("Leyendo Epoca " + s.formatNumber(_ba, validCount, 0, 15) + " de "
                                        + s.formatNumber(_ba, epochCount, 0, 15));
                                continue;
                            }
                        }
                    }
                    lastLat = ini.latitude;
                    lastLon = ini.longitude;
                    lastAlt = ini.altitude;
                    // Unless defaults are suppressed, the fix mode is forced to 3 (fixed) before the
                    // filter, so the mode check passes for every fresh fix.
                    if (!_nosetdefaults) {
                        ini.fixType = 3;
                    }
                    // Readings are accumulated only with readstatus 0, fix mode 3, and each of
                    // precision XY, precision Z, HDOP and VDOP strictly below its maximum;
                    // rejected epochs still count toward the 200-epoch limit.
                    if (ini.prexisoReceiver == 0) {
                        if (ini.fixType == 3) {
                            double precXY = ini._precision_h;
                            // Each limit is strict. Example with limits 0.03, 0.05, 3 and 4:
                            // precisions 0.02 and 0.04 with HDOP 1.2 and VDOP 2.0 are accepted,
                            // while an XY precision of exactly 0.03 is rejected.
                            if (precXY < ini.precision_XY) {
                                double precZ = ini._precision_v;
                                if (precZ < ini.precision_Z) {
                                    double hdop = ini._hdop;
                                    if (hdop < ini._maxhdop) {
                                        double vdop = ini._vdop;
                                        if (vdop < ini._maxvdop) {
                                            // The sums feed the mean. The projected x, y and z
                                            // also go into the arrays for the deviation step after
                                            // the loop.
                                            sumX += ini.x;
                                            sumY += ini.y;
                                            sumZ += ini.z;
                                            sumLat += ini.latitude;
                                            sumLon += ini.longitude;
                                            sumAlt += ini.altitude;
                                            sumPrecXY += ini._precision_h;
                                            sumPrecZ += ini._precision_v;
                                            sumHdop += ini._hdop;
                                            sumVdop += ini._vdop;
                                            validCount++;
                                            xReadings[validCount] = ini.x;
                                            yReadings[validCount] = ini.y;
                                            zReadings[validCount] = ini.z;
                                            // A row is written only for accepted epochs, numbered
                                            // by validCount, so the numbers in the file run
                                            // without gaps.
                                            if (_writefile) {
                                                textWriterWrapper.WriteLine(BA.NumberToString(validCount) + s._separator
                                                        + BA.NumberToString(ini.latitude) + s._separator
                                                        + BA.NumberToString(ini.longitude) + s._separator
                                                        + BA.NumberToString(ini.altitude) + s._separator
                                                        + BA.NumberToString(ini.satelliteCount) + s._separator
                                                        + BA.NumberToString(ini._precision_h) + s._separator
                                                        + BA.NumberToString(ini._precision_v) + s._separator
                                                        + BA.NumberToString(ini._hdop) + s._separator
                                                        + BA.NumberToString(ini._vdop) + s._separator
                                                        + BA.NumberToString(ini.fixType));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Counts every fresh epoch, accepted or not. This counter drives the 200 limit
                    // and the 'de' part of the status text.
                    epochCount++;
                    _dialog.updateStatus("Leyendo Epoca " + s.formatNumber(_ba, validCount, 0, 15) + " de "
                            + s.formatNumber(_ba, epochCount, 0, 15));
                    // The key read here is also the one the Escape test sees on the next pass.
                    key = rutinas._readkey(_ba);
                    // 'p' or 'P' calls connectReceiver2 between epochs and then the loop resumes.
                    // Any other key, or none, simply continues.
                    if (key != Common.Asc(BA.ObjectToChar("p")) && key != Common.Asc(BA.ObjectToChar("P"))) {
                        continue;
                    }
                    connectReceiver2(_ba, _dialog);
                }
                _dialog.updateStatus("");
                rutinas._pause(_ba);
                rutinas._pause(_ba);
                // key is the last key read in the loop. Readings without Escape give 'Lectura OK';
                // no readings give the 'no ha sido Buena' box; readings after an Escape give
                // 'Lectura Incompleta' with the count used.
                if (epochCount < 301 && key != 27 && validCount != 0) {
                    rutinas._showresult(_ba, "Lectura OK:");
                } else if (validCount == 0) {
                    Common.Msgbox(BA.ObjectToCharSequence(s._formattext(_ba, "¡La Lectura no ha sido Buena!\nLEER de Nuevo", true)),
                            BA.ObjectToCharSequence("Atención..."), _ba);
                } else {
                    Common.Msgbox(BA.ObjectToCharSequence(s._formattext(_ba, "Lectura Incompleta \n\nResultado ajustado a "
                            + s.formatNumber(_ba, validCount, 0, 15) + " Epocas", true)), BA.ObjectToCharSequence("TopView"), _ba);
                }
                // Mean of the accepted epochs only. With validCount 0, ini is not changed here and
                // keeps the values of the last read.
                if (validCount > 0) {
                    double count = validCount;
                    ini.x = sumX / count;
                    ini.y = sumY / count;
                    ini.z = sumZ / count;
                    ini.latitude = sumLat / count;
                    ini.longitude = sumLon / count;
                    ini.altitude = sumAlt / count;
                    ini._precision_h = sumPrecXY / count;
                    ini._precision_v = sumPrecZ / count;
                    ini._hdop = sumHdop / count;
                    ini._vdop = sumVdop / count;
                }
                // Mean absolute deviation per axis from the new mean. Example: x readings 10.00,
                // 10.02 and 10.04 give a mean of 10.02 and deviations 0.02, 0 and 0.02, so devX is
                // about 0.0133.
                if (validCount > 0) {
                    int index = 0;
                    while (index != validCount) {
                        index++;
                        double diffX = ini.x - xReadings[index];
                        double diffY = ini.y - yReadings[index];
                        double diffZ = ini.z - zReadings[index];
                        devX += Common.Abs(diffX);
                        devY += Common.Abs(diffY);
                        devZ += Common.Abs(diffZ);
                    }
                    double count = validCount;
                    devX /= count;
                    devY /= count;
                    devZ /= count;
                    // The horizontal deviation combines both axes. Example: devX 0.012 and devY
                    // 0.016 give devXY 0.02.
                    devXY = Common.Sqrt(Common.Power(devX, 2.0) + Common.Power(devY, 2.0));
                }
                if (validCount > 0) {
                    // Accepted when devXY is at most the averaged precision_h and devZ at most the
                    // averaged precision_v. state 99 then ends the outer loop and keeps the
                    // averages.
                    if (!(devXY > ini._precision_h)) {
                        if (!(devZ > ini._precision_v)) {
                            state = 99;
                            continue;
                        }
                    }
                    String message = "Dev.XY: " + s.formatNumber(_ba, devXY, 3, 15) + "\n"
                            + "Dev. Z: " + s.formatNumber(_ba, devZ, 3, 15) + "\n"
                            + "PrecXY: " + s.formatNumber(_ba, ini._precision_h, 3, 15) + "\n"
                            + "Prec.Z: " + s.formatNumber(_ba, ini._precision_v, 3, 15) + "\n"
                            + "Hdop: " + s.formatNumber(_ba, ini._hdop, 1, 15) + "\n"
                            + "Vdop: " + s.formatNumber(_ba, ini._vdop, 1, 15) + "\n";
                    // 'Re-Leer' is the positive button and 'Aceptar' the negative one. Only the
                    // positive answer starts over; any other answer keeps the averaged result and
                    // ends.
                    int response = Common.Msgbox2(BA.ObjectToCharSequence(message
                            + s._formattext(_ba, "¡La Lectura no ha sido Buena!", true) + "\n"),
                            BA.ObjectToCharSequence("Lectura Mala!"), "Re-Leer", "", "Aceptar", (Bitmap) Common.Null, _ba);
                    if (response == DialogResponse.POSITIVE) {
                        // Setting prexisoReceiver to -1 means the accumulation test above, which
                        // needs 0, and the gate in _usar_imu both refuse until the value is set
                        // back to 0.
                        ini.prexisoReceiver = -1;
                        ini._lastreading = 0.0;
                        if (_writefile) {
                            // The rejected readings stay in the file, set off by a marker line and
                            // followed by a fresh header for the next round.
                            textWriterWrapper.WriteLine("  ");
                            textWriterWrapper.WriteLine("---------------------- Lecturas Anteriores Desechadas ----------------------");
                            textWriterWrapper.WriteLine("  ");
                            textWriterWrapper.WriteLine("n\u00ba" + s._separator + "Latitud" + s._separator + "Longitud" + s._separator
                                    + "Altitud" + s._separator + "Satelites" + s._separator + "Prec.XY" + s._separator + "Prec.Z"
                                    + s._separator + "Hdop" + s._separator + "Vdop" + s._separator + "Modo");
                        }
                        // Every accumulator and counter returns to its starting value. The arrays
                        // are not cleared, but only indices up to the new validCount are read
                        // again.
                        sumX = 0.0;
                        sumY = 0.0;
                        sumZ = 0.0;
                        sumLat = 0.0;
                        sumLon = 0.0;
                        sumAlt = 0.0;
                        sumPrecXY = 0.0;
                        sumPrecZ = 0.0;
                        sumHdop = 0.0;
                        sumVdop = 0.0;
                        devX = 0.0;
                        devY = 0.0;
                        devZ = 0.0;
                        devXY = 0.0;
                        validCount = 0;
                        epochCount = 0;
                        key = 0;
                        continue;
                    }
                } else {
                    // Reached only when no epoch was accepted, after the box shown above.
                    Common.Msgbox(BA.ObjectToCharSequence("Lectura Incompleta \n\nResultado ajustado a "
                            + s.formatNumber(_ba, validCount, 0, 15) + " Epocas"), BA.ObjectToCharSequence("Atención...!"), _ba);
                }
                state = 99;
            }
        } else {
            // Mode 4 takes one reading from myclaseetrob with no averaging. Any mode other than 3
            // or 4 leaves ini unchanged.
            if (ini.mode == 4) {
                myclaseetrob._readposition(_ba, _dialog);
            }
        }
        // The footer row repeats the final ini latitude, longitude and altitude: the averages in
        // mode 3, otherwise whatever the position holds.
        if (_writefile) {
            textWriterWrapper.WriteLine(" ");
            textWriterWrapper.WriteLine("Media:" + s._separator + BA.NumberToString(ini.latitude) + s._separator
                    + BA.NumberToString(ini.longitude) + s._separator + BA.NumberToString(ini.altitude));
            textWriterWrapper.Close();
            textWriterWrapper = (File.TextWriterWrapper) AbsObjectWrapper.ConvertToWrapper(new File.TextWriterWrapper(), (BufferedWriter) Common.Null);
        }
        return "";
    }


    // In mode 3, hands the dialog to the receiver class selected by ini.receiverType
    public static String startSelectedGpsDevice(BA ba, clsdialog binding) throws Exception {
        // Outside mode 3 nothing is dispatched, even when ini.receiverType holds a valid id.
        if (ini.mode == 3) {
            // ini is the static field. The handlers are the aliases ending in Gps on mostCurrent,
            // and their results are dropped.
            if (ini.receiverType == 1) {
                mostCurrent.ashtechGps._rec_setup(ba, binding);
            } else if (ini.receiverType == 2) {
                mostCurrent.leicaGps.startRecording(ba, binding);
            } else if (ini.receiverType == 3) {
                mostCurrent.topconGps.selectMode(ba, binding);
            } else if (ini.receiverType == 4) {
                mostCurrent.sokkiaGps.recordToFile(ba, binding);
            } else if (ini.receiverType == 5) {
                mostCurrent.nmeaGps.dialogShown(ba, binding);
            } else if (ini.receiverType == 6) {
                mostCurrent.thalesGps.runStaticRecording(ba, binding);
            } else if (ini.receiverType == 7) {
                mostCurrent.javadGps.showStaticRecordMenu(ba, binding);
            } else if (ini.receiverType == 8) {
                mostCurrent.emulatorGps._showunavailable(ba, binding);
            } else if (ini.receiverType == 9) {
                mostCurrent.hitargetGps.setStaticMode(ba, binding);
            } else if (ini.receiverType == 10) {
                mostCurrent.internoGps._dialogconfirmed(ba, binding);
            } else if (ini.receiverType == 11) {
                mostCurrent.stonexGps.startRecording(ba, binding);
            } else if (ini.receiverType == 12) {
                mostCurrent.southGps.dispatchByState(ba, binding);
            } else if (ini.receiverType == 13) {
                mostCurrent.trimbleGps.startRecording(ba, binding);
            } else if (ini.receiverType == 14) {
                mostCurrent.prexisoGps.startRecording(ba, binding);
            } else if (ini.receiverType == 15) {
                mostCurrent.geomaxGps.runRecordingDialog(ba, binding);
            } else if (ini.receiverType == 16) {
                mostCurrent.foifGps._getdialogmessage(ba, binding);
            } else if (ini.receiverType == 17) {
                mostCurrent.northGps.dialogDismissed(ba, binding);
            } else if (ini.receiverType == 18) {
                mostCurrent.chcGps.handleMode(ba, binding);
            } else if (ini.receiverType == 19) {
                mostCurrent.geosumGps.startRecording(ba, binding);
            } else if (ini.receiverType == 20) {
                mostCurrent.altusGps.runRecordingMenu(ba, binding);
            } else if (ini.receiverType == 21) {
                mostCurrent.sherpaGps.hideDialog(ba, binding);
            } else if (ini.receiverType == 22) {
                mostCurrent.gintecGps.configureRecording(ba, binding);
            } else if (ini.receiverType == 23) {
                mostCurrent.spectraGps.showMemoryMenu(ba, binding);
            } else if (ini.receiverType == 24) {
                mostCurrent.tersusGps.recordGpsLog(ba, binding);
            } else if (ini.receiverType == 25) {
                mostCurrent.ubloxGps._showrinexdialog(ba, binding);
            } else if (ini.receiverType == 26) {
                mostCurrent.sinognssGps.startRecording(ba, binding);
            } else if (ini.receiverType == 27) {
                mostCurrent.devecentGps.runRecordingMenu(ba, binding);
            } else if (ini.receiverType == 28) {
                mostCurrent.unicoreGps.startRecording(ba, binding);
            } else if (ini.receiverType == 29) {
                mostCurrent.satlabGps.runStaticRecording(ba, binding);
            }
        }
        // Returns "" in every case, with no sign of which handler ran.
        return "";
    }

    
    /**
     * Sends one received sentence to the parser of the configured receiver (mode 3), or to
     * myclaseetrob for receiverType 1 in mode 4. In mode 3 it then may store the sentence as the
     * last GGA sentence.
     */
    public static String parseGpsSentence(BA ba, String sentence, clsdialog dialog) throws Exception {
        // Set on every call, before the mode is tested, including modes that parse nothing.
        mostCurrent.registryHandle.parseFlag = 1;

        // Parse based on Protocol Group
        if (mostCurrent.registryHandle.mode == 3) {
            // Delegate to the parser of the selected receiver
            if (mostCurrent.registryHandle.receiverType == 1) {
                // Ashtech
                mostCurrent.ashtechReceiver.parseSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 2) {
                // Leica
                mostCurrent.leicaReceiver.parseSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 3) {
                // Topcon
                mostCurrent.topconReceiver.parseNmeaSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 4) {
                // Sokkia
                mostCurrent.sokkiaReceiver._processgpscommands(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 5) {
                // NMEA
                mostCurrent.nmeaReceiver.parseNmeaSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 6) {
                // Thales
                mostCurrent.thalesReceiver.parseSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 7) {
                // Javad
                mostCurrent.javadReceiver.parseNmeaSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 8) {
                // Emulator
                mostCurrent.emulatorReceiver._parsesentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 9) {
                // Hi-Target
                mostCurrent.hitargetReceiver.processGpsSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 10) {
                // Internal
                mostCurrent.internoReceiver.parseNmeaSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 11) {
                // Stonex
                mostCurrent.stonexReceiver.parseSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 12) {
                // South
                mostCurrent.southReceiver.handleSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 13) {
                // Trimble
                mostCurrent.trimbleReceiver.parseSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 14) {
                // Prexiso
                mostCurrent.prexisoReceiver.parseNmeaSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 15) {
                // Geomax
                mostCurrent.geomaxReceiver._process_sentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 16) {
                // Foif
                mostCurrent.foifReceiver.parseSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 17) {
                // North
                mostCurrent.northReceiver.parseNmeaSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 18) {
                // CHC
                mostCurrent.chcReceiver.parseSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 19) {
                // Geosum
                mostCurrent.geosumReceiver.parseSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 20) {
                // Altus
                mostCurrent.altusReceiver.dispatchNmeaSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 21) {
                // Sherpa
                mostCurrent.sherpaReceiver.processSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 22) {
                // Gintec
                mostCurrent.gintecReceiver.parseSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 23) {
                // Spectra Precision
                mostCurrent.spectraReceiver.parseSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 24) {
                // Tersus
                mostCurrent.tersusReceiver.parseSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 25) {
                // Ublox
                mostCurrent.ubloxReceiver._processnmealine(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 26) {
                // Sinognss
                mostCurrent.sinognssReceiver.parseSentence2(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 27) {
                // Devecent
                mostCurrent.devecentReceiver.parseMessage(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 28) {
                // Unicore
                mostCurrent.unicoreReceiver.parseSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 29) {
                // Satlab
                mostCurrent.satlabReceiver.dispatchNmeaSentence(ba, sentence);
            
            }
            
            // Keep the sentence when it looks like a complete GGA sentence
            if (mostCurrent.fileStringsHandler.countOccurrences(ba, sentence.toUpperCase(), "GGA") > 1 &&
                mostCurrent.fileStringsHandler.countOccurrences(ba, sentence.toUpperCase(), "GGA") < 5) {
                
                
                // Field 1, the text after the first comma, must be non-empty. An empty field shows
                // 'Fecha GGA errónea' on the dialog and stores nothing.
                if (!mostCurrent.fileStringsHandler.split(ba, sentence, ",").Get(1).equals("")) {
                    if (mostCurrent.fileStringsHandler.countOccurrences(ba, sentence.toUpperCase(), "$") == 1 &&
                        mostCurrent.fileStringsHandler.countOccurrences(ba, sentence.toUpperCase(), "*") > 60) {
                        // ggaProtocolGroup and lastSentence are updated together, and only when
                        // every test above passes.
                        mostCurrent.registryHandle.ggaProtocolGroup = mostCurrent.routinesHandler.loadProtocolGroup(ba);
                        mostCurrent.registryHandle.lastSentence = sentence;
                    }
                } else {
                    dialog.showMessage("Fecha GGA errónea");
                }
            }
            
        } else if (mostCurrent.registryHandle.mode == 4) {
            // Etrob Group
            if (mostCurrent.registryHandle.receiverType == 1) {
                // Etrob
                mostCurrent.myclaseetrobReceiver.handleResponse(ba, sentence);
            }
        }
        
        return "";
    }

    /**
     * Refreshed from rutinas.loadDeclination on each angle frame.
     */
    public static double magneticOffset = 0.0;
    /**
     * Text of the last angle frame: the tag followed by Ax, Ay and Az with one decimal each.
     */
    public static String outputText = "";

    /**
     * Decodes a byte stream coming from the IMU sensor.
     *
     * Frames start with 0x55 and span 11 bytes. Only frames of type 0x53
     * (three angles) are evaluated; frames whose type matches one of the
     * codes "50" to "52" or "54" to "58" are skipped as a whole.
     */
    public static String _imu_decodedata(BA ba, byte[] data) throws Exception {
        int lastIndex = data.length - 1;

        // Scans byte by byte for a 0x55 start byte. Bytes of unrecognised frames and stray bytes
        // are passed over one at a time.
        for (int i = 0; i <= lastIndex; i++) {
            // Start of a frame
            if (data[i] == 0x55 && i < data.length - 10) {
                // tagCode converts each code through the s module before comparing it with the
                // type byte. A match moves i by 10, so the loop's i++ lands on the byte after the
                // frame. Example: a frame at 0 leads to the next check at 11.
                if (data[i + 1] == mostCurrent.textUtils.tagCode(ba, "50")) {
                    if (i + 10 >= data.length) continue;

                    i += 10;
                }
                else if (data[i + 1] == mostCurrent.textUtils.tagCode(ba, "51")) {
                    if (i + 10 >= data.length) continue;

                    i += 10;
                }
                else if (data[i + 1] == mostCurrent.textUtils.tagCode(ba, "52")) {
                    if (i + 10 >= data.length) continue;

                    i += 10;
                }
                // --- 0x53: angles ---
                else if (data[i + 1] == 0x53) {
                    // Signed high byte, unsigned low byte
                    double roll = (data[i + 3] * 256) + (data[i + 2] & 0xFF);
                    double pitch = (data[i + 5] * 256) + (data[i + 4] & 0xFF);
                    double yaw = (data[i + 7] * 256) + (data[i + 6] & 0xFF);

                    // Raw values scale to degrees over a range of 32768. Example: low byte 0x00
                    // and high byte 0x10 give 4096, which is 22.5 degrees; a high byte of 0xF0
                    // gives -4096, which is -22.5.
                    roll = (roll / 32768.0) * 180;
                    pitch = (pitch / 32768.0) * 180;
                    yaw = (yaw / 32768.0) * 180;

                    outputText = "\\53\\ ";
                    outputText += "\n Ax:" + mostCurrent.textUtils.formatNumber(ba, roll, 1, 15);
                    outputText += "\n Ay:" + mostCurrent.textUtils.formatNumber(ba, pitch, 1, 15);
                    outputText += "\n Az:" + mostCurrent.textUtils.formatNumber(ba, yaw, 1, 15);

                    gpsValueB = roll;
                    // Pitch is negated into gpsValueA and roll stays as gpsValueB. _usar_imu
                    // builds deltaX from A and deltaY from B.
                    gpsValueA = -1.0 * pitch;
                    // Heading examples: yaw -30 gives 30, yaw 30 gives 330, and yaw 0 gives 360,
                    // not 0.
                    if(yaw < 0.0)
						heading = -1.0 * yaw;
					else
						heading = 360.0 - yaw;

					magneticOffset = rutinas.loadDeclination(ba);
					// Apply the configured offsets
					gpsValueA += ini.offsetA;
					gpsValueB += ini.offsetB;
					// The offsets are added after the heading is folded, so heading can go above
					// 360 or below 0; no wrap is applied here.
					heading += ini.offsetHeading;
                    if (i + 10 >= data.length) continue;

                    i += 10;
                }
                else if (data[i + 1] == mostCurrent.textUtils.tagCode(ba, "54")) {
                    if (i + 10 >= data.length) continue;

                    i += 10;
                }
                else if (data[i + 1] == mostCurrent.textUtils.tagCode(ba, "55")) {
                    if (i + 10 >= data.length) continue;

                    i += 10;
                }
                else if (data[i + 1] == mostCurrent.textUtils.tagCode(ba, "56")) {
                    if (i + 10 >= data.length) continue;

                    i += 10;
                }
                else if (data[i + 1] == mostCurrent.textUtils.tagCode(ba, "57")) {
                    if (i + 10 >= data.length) continue;

                    i += 10;
                }
                else if (data[i + 1] == mostCurrent.textUtils.tagCode(ba, "58")) {
                    if (i + 10 >= data.length) continue;

                    i += 10;
                }
            }
        }
        return "";
    }


    // Passes the dialog on to the module of the configured GPS device.
    public static String _caldlg(BA ba, clsdialog _myalertdlg)
            throws Exception {
        // mode and receiverType come from the iniSettings alias. The mode 4 branch calls the etrob
        // alias.
        if (mostCurrent.iniSettings.mode == 3) {
            if (mostCurrent.iniSettings.receiverType == 1) {
                mostCurrent.ashtechGps.runSettingsMenu(
                        ba, _myalertdlg);

            } else if (mostCurrent.iniSettings.receiverType == 2) {
                mostCurrent.leicaGps._showdevicemenu(
                        ba, _myalertdlg);
            } else if (mostCurrent.iniSettings.receiverType == 3) {
                mostCurrent.topconGps._runmainmenu(
                        ba, _myalertdlg);
            } else if (mostCurrent.iniSettings.receiverType == 4) {
                mostCurrent.sokkiaGps.showMenu(
                        ba, _myalertdlg);
            } else if (mostCurrent.iniSettings.receiverType == 5) {
                mostCurrent.nmeaGps.dialogButtonClicked(
                        ba, _myalertdlg);
            } else if (mostCurrent.iniSettings.receiverType == 6) {
                mostCurrent.thalesGps._runmainmenu(
                        ba, _myalertdlg);
            } else if (mostCurrent.iniSettings.receiverType == 7)
            {
                mostCurrent.javadGps._showmenu(
                        ba, _myalertdlg);
            } else if (mostCurrent.iniSettings.receiverType == 8)
            {
                mostCurrent.emulatorGps._showGpsOptions(
                        ba, _myalertdlg);
            } else if (mostCurrent.iniSettings.receiverType == 9)
            {
                mostCurrent.hitTargetGps._showtargetmenu(
                        ba, _myalertdlg);
            } else if (mostCurrent.iniSettings.receiverType == 10)
                mostCurrent.internoGps._dialogupdated(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings.receiverType == 11)
                mostCurrent.stonexGps._showstonexmenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings.receiverType == 12)
                mostCurrent.southGps._showsouthmenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings.receiverType == 13)
                mostCurrent.trimbleGps._showtrimblemenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings.receiverType == 14)
                mostCurrent.prexisoGps._showsensormenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings.receiverType == 15)
                mostCurrent.geomaxGps.showMenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings.receiverType == 16)
                mostCurrent.foifGps.selectConfigMode(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings.receiverType == 17)
                mostCurrent.northGps._dialogcancelled(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings.receiverType == 18)
                mostCurrent.chcGps._runmenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings.receiverType == 19)
                mostCurrent.geosumGps._showgeosummenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings.receiverType == 20)
                mostCurrent.altusGps._runsensormenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings.receiverType == 21)
                mostCurrent.sherpaGps._mostrarmenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings.receiverType == 22)
                mostCurrent.gintecGps._showsensormenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings.receiverType == 23)
                mostCurrent.spectraPrecisionGps
                        ._runsensormenu(ba, _myalertdlg);
            else if (mostCurrent.iniSettings.receiverType == 24)
                mostCurrent.tersusGps.openMenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings.receiverType == 25)
                mostCurrent.ubloxGps.showMainMenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings.receiverType == 26)
                mostCurrent.sinognssGps
                        ._showsinognssmenu(ba, _myalertdlg);
            else if (mostCurrent.iniSettings.receiverType == 27)
                mostCurrent.devecentGps._showsensormenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings.receiverType == 28)
                mostCurrent.unicoreGps._showsensormenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings.receiverType == 29)
                mostCurrent.satlabGps._showmenu(
                        ba, _myalertdlg);
        } else if (mostCurrent.iniSettings.mode == 4)
            mostCurrent.etrob._showetrobnotice(
                    ba, _myalertdlg);
        // Returns "" whichever menu ran.
        return "";
    }


    // Hands the dialog over to the module of the configured receiver brand.
    public static String connectReceiver2(BA ba, clsdialog clsdialog1) throws Exception {
		// Also called from _savereadings when 'p' is pressed between epochs, so whatever it shows
		// appears in the middle of a measurement.
		if (mostCurrent.deviceRegistry.mode == 3) {
            if (mostCurrent.deviceRegistry.receiverType == 1) {
                mostCurrent.gpsAshtech.showSensorOptions(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverType == 2) {
                mostCurrent.gpsLeica.configureReceiver(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverType == 3) {
                mostCurrent.gpsTopcon.showSensorOptions(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverType == 4) {
                mostCurrent.gpsSokkia._show_sensor_options(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverType == 5) {
                // Types 5, 17 and 19 go through the aliases ending in Receiver, while the types
                // around them use the names starting with gps.
                mostCurrent.nmeaReceiver.dialogCancelled(ba, clsdialog1);
            }  else if (mostCurrent.deviceRegistry.receiverType == 6) {
                mostCurrent.gpsThales.configureSensor(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverType == 7) {
                mostCurrent.gpsJavad.sensorOptions(ba, clsdialog1);
            }  else if (mostCurrent.deviceRegistry.receiverType == 8) {
                mostCurrent.gpsEmulador._selectMinimumPrecisions(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverType == 9) {
                mostCurrent.gpsHitarget.togglePrecision(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverType == 10) {
                mostCurrent.gpsInterno._dialogitemselected(ba, clsdialog1);
            }  else if (mostCurrent.deviceRegistry.receiverType == 11) {
                mostCurrent.gpsStonex.configureReceiver(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverType == 12) {
                mostCurrent.gpsSouth.configureReceiver(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverType == 13) {
                mostCurrent.gpsTrimble.configureReceiver(ba, clsdialog1);
            }  else if (mostCurrent.deviceRegistry.receiverType == 14) {
                mostCurrent.gpsPrexiso.configureGpsSensor(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverType == 15) {
                mostCurrent.gpsGeomax.runMobileAntenna(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverType == 16) {
                mostCurrent.gpsFoif.configureRtk(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverType == 17) {
                mostCurrent.northReceiver.dialogConfirmed(ba, clsdialog1);
            }  else if (mostCurrent.deviceRegistry.receiverType == 18) {
                mostCurrent.gpsChc.getSensorOptions(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverType == 19) {
                mostCurrent.geosumReceiver.configureReceiver(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverType == 20) {
                mostCurrent.gpsAltus.configureSensor(ba, clsdialog1);
            }  else if (mostCurrent.deviceRegistry.receiverType == 21) {
                mostCurrent.gpsSherpa.showDialog(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverType == 22) {
                mostCurrent.gpsGintec.configurarParametrosRtk(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverType == 23) {
                mostCurrent.gpsSpectraPrecision.configureSatellites(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverType == 24) {
                mostCurrent.gpsTersus.showSensorOptions(ba, clsdialog1);
            }  else if (mostCurrent.deviceRegistry.receiverType == 25) {
                mostCurrent.gpsUblox._opciones_rover(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverType == 26) {
                mostCurrent.gpsSinognss.setupElevationMask(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverType == 27) {
                mostCurrent.gpsDevecent.configureSatellites(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverType == 28) {
                mostCurrent.gpsUnicore.showSensorOptions(ba, clsdialog1);
            } else if (mostCurrent.deviceRegistry.receiverType == 29) {
                mostCurrent.gpsSatlab.configureSatellites(ba, clsdialog1);
            }
        }
       	else if (mostCurrent.deviceRegistry.mode == 4) {
            // Mode 4 goes to myclaseetrob through the myClaseetRob alias.
            mostCurrent.myClaseetRob.chooseMinimumReadings(ba, clsdialog1);
		}
        return "";
    }

	/**
	 * Cleared by _process_globals. No other method of this class writes them.
	 */
	public static double gpsValueC=0;
	public static double gpsValueD=0;
	public static double gpsValueE = 0;
	public static String gpsStatus="";
	
	// Resets the process-wide globals to their initial values
	public static String _process_globals() throws Exception{
		// Clears the speed, altitude, accuracy and HDOP readings too; the reset always returns an
		// empty string.
		speedKmh=0;
		// latitude, longitude, distanceM, offsetValue, statusMessage, the _last fields and the IMU
		// time stamps are not reset here.
		altitude=0;
		accuracy=0;
		gpsValueA=0;
		gpsValueB=0;
		heading=0;
		gpsValueC=0;
		gpsValueD=0;
		gpsValueE=0;
		gpsCount=0;
		_info_sensor="";
		gpsHdop=0;
		_msj_ntrip="";
		gpsStatus="";
		return "";
	}


	// Hands the dialog to the receiver module that matches the configured connection mode and device type.
	public static String _open(BA ba, clsdialog dialog) throws Exception {
		// Each handler gets the same ba and dialog, and its result is dropped. Any mode other than
		// 3 or 4 does nothing.
		if (mostCurrent._deviceregistry.mode == 3) {
			if (mostCurrent._deviceregistry.receiverType == 1) {
				mostCurrent._gpsashtech.requestPosition(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 2) {
				mostCurrent._gpsleica._start(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 3) {
				mostCurrent._gpstopcon._checkposition(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 4) {
				mostCurrent._gpssokkia.checkGpsPosition(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 5) {
				mostCurrent._gpsnmea.updateNavigationPosition(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 6) {
				mostCurrent._gpsthales._updateposition(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 7) {
				mostCurrent._gpsjavad._start(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 8) {
				mostCurrent._gpsemulador.simulateGpsPosition(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 9) {
				mostCurrent._gpshitarget._start(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 10) {
				// Type 10 calls an empty hook (_dialogresized), yet its result is discarded; only
				// whatever it does to the dialog matters here.
				mostCurrent._gpsinterno._dialogresized(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 11) {
				mostCurrent._gpsstonex._start(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 12) {
				mostCurrent._gpssouth._start(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 13) {
				mostCurrent._gpstrimble._start(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 14) {
				mostCurrent._gpsprexiso._start(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 15) {
				mostCurrent._gpsgeomax._request_gga_position(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 16) {
				mostCurrent._gpsfoif.runGpsSource(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 17) {
				mostCurrent._gpsnorth._checkposition(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 18) {
				mostCurrent._gpschc._checkgpsposition(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 19) {
				mostCurrent._gpsgeosum._start(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 20) {
				mostCurrent._gpsaltus._refreshgpssettings(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 21) {
				mostCurrent._gpssherpa.updateGpsPosition(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 22) {
				mostCurrent._gpsgintec._updateposition(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 23) {
				mostCurrent._gpsspectraprecision._updateposition(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 24) {
				mostCurrent._gpstersus._selectportbase(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 25) {
				mostCurrent._gpsublox._readposition(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 26) {
				mostCurrent._gpssinognss._checkposition(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 27) {
				mostCurrent._gpsdevecent._refreshposition(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 28) {
				mostCurrent._gpsunicore._updategpsposition(ba, dialog);
			} else if (mostCurrent._deviceregistry.receiverType == 29) {
				mostCurrent._gpssatlab._updateposition(ba, dialog);
			}
		} else if (mostCurrent._deviceregistry.mode == 4) {
			// Mode 4 shows the myclaseetrob help and ignores receiverType.
			mostCurrent._myclaseetrob._showetrobhelp(ba, dialog);
		}
		return "";
	}

	/**
	 * Runs one read cycle. It resets the link after a gap, asks the configured receiver module for
	 * a position, grades its precision into a cursor and derives speed and course from the move
	 * since the last sample. Then it runs the IMU step and the laser height step. The inner try
	 * logs and swallows errors of the receiver part so the sensor steps still run; the outer try
	 * records any other error, and "" is returned either way.
	 */
	public static String readGpsReceiver(BA ba, clsdialog dialog) throws Exception {
		try {
			double lastRead = _lastreadtime;
			// a gap of more than 3 s since the last read resets the link
			if (Common.Abs(lastRead - mostCurrent.routines._currentvalue(ba)) > 3.0) {
				mostCurrent.routines._reset(ba);
				_lastreadtime = mostCurrent.routines._currentvalue(ba);
				// _mode becomes 1 here, and the IMU step below needs _mode 0. That step is
				// therefore skipped after a reset unless _mode goes back to 0 before it.
				mostCurrent.settings._mode = 1;
			}
			try {
				if (mostCurrent.settings.mode == 3) {
					// A _timeoutcounter above 5000 resets the link and the counter before the
					// receiver is read. The counter is not changed anywhere else in this method.
					if (mostCurrent.routines._timeoutcounter > 5000) {
						mostCurrent.routines._reset(ba);
						mostCurrent.routines._timeoutcounter = 0;
					}
					// read from the configured receiver model
					if (mostCurrent.settings.receiverType == 1) {
						mostCurrent.gpsashtechModule.startNavigationSync(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 2) {
						mostCurrent.gpsleicaModule._recordmenu(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 3) {
						mostCurrent.gpstopconModule._sendnavigationmessages(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 4) {
						mostCurrent.gpssokkiaModule._logging_gps_nav(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 5) {
						mostCurrent.gpsnmeaModule.updateNavigationPosition(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 6) {
						mostCurrent.gpsthalesModule._sendnavigation(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 7) {
						mostCurrent.gpsjavadModule._updatenavigationstate(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 8) {
						mostCurrent.gpsemuladorModule.updateEmulatedPosition(ba);
					} else if (mostCurrent.settings.receiverType == 9) {
						mostCurrent.gpshitargetModule._pointtorover(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 10) {
						mostCurrent.gpsinternoModule._updateposition(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 11) {
						mostCurrent.gpsstonexModule._processstonex(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 12) {
						mostCurrent.gpssouthModule._dispatchbystate2(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 13) {
						mostCurrent.gpstrimbleModule._readtrimbledata(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 14) {
						mostCurrent.gpsprexisoModule._checkreceiver(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 15) {
						mostCurrent.gpsgeomaxModule._updatenavigation(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 16) {
						mostCurrent.gpsfoifModule.dispatchPosition(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 17) {
						mostCurrent.gpsnorthModule._updateposition(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 18) {
						mostCurrent.gpschcModule._acquireposition(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 19) {
						mostCurrent.gpsgeosumModule._processgeosum(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 20) {
						mostCurrent.gpsaltusModule._runptoroverrmode(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 21) {
						mostCurrent.gpssherpaModule.updateGpsPosition(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 22) {
						mostCurrent.gpsgintecModule._dispatchbyinistate(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 23) {
						mostCurrent.gpsspectraprecisionModule._updatenavigation(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 24) {
						mostCurrent.gpstersusModule._ptorover(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 25) {
						mostCurrent.gpsubloxModule.updatePosition(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 26) {
						mostCurrent.gpssinognssModule._processsinognss(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 27) {
						mostCurrent.gpsdevecentModule._sendnavigationdata(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 28) {
						mostCurrent.gpsunicoreModule._refreshgpsstatus(ba, dialog);
					} else if (mostCurrent.settings.receiverType == 29) {
						mostCurrent.gpssatlabModule._requestposition(ba, dialog);
					}
				} else if (mostCurrent.settings.mode == 4) {
					mostCurrent.myclaseetrobModule._runsurveycycle(ba, dialog);
				}
				// cursor colour from the horizontal and vertical precision
				if (mostCurrent.settings._precision_h <= mostCurrent.settings._hprecisionlimit
						&& mostCurrent.settings._precision_v <= mostCurrent.settings._vprecisionlimit) {
					mostCurrent.settings._cursor_prc = mostCurrent.settings._cursor_prc1;
				} else if (mostCurrent.settings._precision_h < mostCurrent.settings._hprecisionlimit * 2.0
						&& mostCurrent.settings._precision_v < mostCurrent.settings._vprecisionlimit * 2.0) {
					mostCurrent.settings._cursor_prc = mostCurrent.settings._cursor_prc2;
				} else {
					mostCurrent.settings._cursor_prc = mostCurrent.settings._cursor_prc3;
				}
				// Needs a previous sample (_lastx not 0) taken within 10 s. Otherwise the current
				// position and time simply become the new sample.
				if (_lastx != 0.0 && !(Common.Abs(_lastpostime - mostCurrent.routines._currentvalue(ba)) > 10.0)) {
					// Waits for more than 1 s between samples, so speed always uses at least a 1 s
					// baseline. Shorter intervals keep the old sample.
					if (Common.Abs(_lastpostime - mostCurrent.routines._currentvalue(ba)) > 1.0) {
						double deltaX = mostCurrent.settings._coordx - _lastx;
						double deltaY = mostCurrent.settings._coordy - _lasty;
						// course in gon (400 per full circle)
						double course = (deltaY == 0.0 && deltaX > 0.0 ? 1.5707963267948966
								: deltaY == 0.0 && deltaX < 0.0 ? 4.71238898038469
								: deltaX == 0.0 && deltaY < 0.0 ? Common.cPI : Common.ATan(deltaX / deltaY)) * 400.0
								/ 6.283185307179586;
						// Quadrant step: dY < 0 with dX not zero adds 200; dX < 0 with dY > 0 adds
						// 400. Example: dX 1 and dY -1 give -50 gon, then 150; dX -1 and dY 1 give
						// -50, then 350.
						if (deltaY < 0.0 && deltaX > 0.0 || deltaY < 0.0 && deltaX < 0.0) {
							course += 200.0;
						} else if (deltaX < 0.0 && deltaY > 0.0) {
							course += 400.0;
						}
						double distance = Common.Sqrt(Common.Power(deltaX, 2.0) + Common.Power(deltaY, 2.0));
						double elapsed = Common.Abs(mostCurrent.routines._currentvalue(ba) - _lastpostime);
						// Moves of 0.02 or less count as standing still, so speed and course are
						// set to 0. Example: 0.5 covered in 2 s gives a speed of 0.25 per second.
						if (distance > 0.02) {
							mostCurrent.settings._speed = distance / elapsed;
							mostCurrent.settings._course = course;
						} else {
							mostCurrent.settings._speed = 0.0;
							mostCurrent.settings._course = 0.0;
						}
						// The sample is replaced only after a computation, so the next speed
						// measures from this point.
						_lastx = mostCurrent.settings._coordx;
						_lasty = mostCurrent.settings._coordy;
						_lastpostime = mostCurrent.routines._currentvalue(ba);
					}
				} else {
					_lastx = mostCurrent.settings._coordx;
					_lasty = mostCurrent.settings._coordy;
					_lastpostime = mostCurrent.routines._currentvalue(ba);
				}
			} catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				Common.LogImpl("3273612938", BA.ObjectToString(Common.LastException(ba)), 0);
			}
			int receiverType = (int) mostCurrent.settings.mode;
			// The IMU step needs imuEnabled, sensorMode 3 or more and _mode 0. It runs whether or
			// not the receiver step above failed.
			if (mostCurrent.settings.imuEnabled && mostCurrent.settings.sensorMode >= 3
					&& mostCurrent.settings._mode == 0) {
				_usar_imu(ba, dialog);
			}
			// The laser sensor step runs only while enabled and connected. After more than 30 s
			// without a good reading, two fixed start frames are sent with a 500 pause between
			// them and the time is stamped again; otherwise one reply is read.
			if (mostCurrent.settings._sensor_enabled && mostCurrent.mainModule.connected) {
				double sensorTime = mostCurrent.settings._sensor_time;
				if (Common.Abs(sensorTime - mostCurrent.routines._currentvalue(ba)) > 30.0) {
					// stale reading: send the start commands again
					mostCurrent.routines._inoutxt_dinamic_hex(ba, "\\FA\\04\\0A\\0A\\EE", 0);
					mostCurrent.routines._pause(ba, 500L);
					mostCurrent.routines._inoutxt_dinamic_hex(ba, "\\80\\06\\03\\77", 0);
					mostCurrent.settings._sensor_time = mostCurrent.routines._currentvalue(ba);
				} else {
					// An empty reply, or "-54", falls back to routines._lastresponse.
					String reply = mostCurrent.routines._inoutxt_dinamic(ba, "", 1, dialog);
					if (reply.equals("") || reply.equals("-54")) {
						reply = mostCurrent.routines._lastresponse;
					}
					// Replies shorter than 10 characters are ignored and the sensor time is not
					// refreshed, so after 2 s the value is zeroed below.
					if (reply.length() >= 10) {
						// The value _countof returns is used as a position. When it is 7 or more,
						// the 3 characters starting 6 before it become separatorPart and the one
						// character 4 after it becomes the suffix.
						int dotIndex = mostCurrent.textutils._countof(ba, reply, ".");
						String separatorPart;
						String suffix;
						if (dotIndex >= 7) {
							separatorPart = mostCurrent.textutils._substring(ba, reply, dotIndex - 6, 3);
							suffix = mostCurrent.textutils._substring(ba, reply, dotIndex + 4, 1);
						} else {
							suffix = "";
							separatorPart = "";
						}
						String cleaned = separatorPart.equals("") ? reply : reply.replace(separatorPart, mostCurrent.textutils.DecimalSeparator)
								.replace(suffix, "");
						// The text is split on DecimalSeparator. With two or more parts the second
						// to last is taken, with one part the only one. A part that is not a
						// number leaves _sensor_value as it was.
						List parts = mostCurrent.textutils._split(ba, cleaned, mostCurrent.textutils.DecimalSeparator);
						if (parts.getSize() >= 2) {
							String value = BA.ObjectToString(parts.Get(parts.getSize() - 2));
							if (Common.IsNumber(value)) {
								mostCurrent.settings._sensor_value = Double.parseDouble(value);
								mostCurrent.settings._sensor_time = mostCurrent.routines._currentvalue(ba);
							}
							// The time is stamped even when the part is not a number, so such a
							// reply still counts as fresh in the 2 s test below.
							mostCurrent.settings._sensor_time = mostCurrent.routines._currentvalue(ba);
						} else if (parts.getSize() >= 1) {
							String value = BA.ObjectToString(parts.Get(parts.getSize() - 1));
							if (Common.IsNumber(value)) {
								mostCurrent.settings._sensor_value = Double.parseDouble(value);
								mostCurrent.settings._sensor_time = mostCurrent.routines._currentvalue(ba);
							}
							mostCurrent.settings._sensor_time = mostCurrent.routines._currentvalue(ba);
						}
					}
					// A value stamped less than 2 s ago becomes the antenna height through
					// _applysensorvalue. An older one sets _sensor_value to 0.
					if (Common.Abs(mostCurrent.settings._sensor_time - mostCurrent.routines._currentvalue(ba)) < 2.0) {
						_applysensorvalue(ba);
					} else {
						mostCurrent.settings._sensor_value = 0.0;
					}
				}
			}
		} catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
		}
		return "";
	}

	// The pole's laser distance sensor measures the antenna's height above the ground: a fresh
	// reading (readGpsReceiver checks it is under 2 s old) becomes the antenna height.
	public static String _applysensorvalue(BA ba) throws Exception {
		ini.antennaHeight = ini._sensor_value;
		return "";
	}


    // Hands the dialog to the routine of the configured receiver brand, then clears its text
    public static String resetRtk(final BA ba, final clsdialog dialog) throws Exception {
        // ini is the static field, and the handlers are the static fields named after their types.
        if (ini.mode == 3) {
            if (ini.receiverType == 1) {
                    gpsashtech.resetRtkAndSelectLink(ba, dialog);
            }
            else if (ini.receiverType == 2) {
                    gpsleica.showConnectionMenu(ba, dialog);
            }
            else if (ini.receiverType == 3) {
                    gpstopcon.resetRtk(ba, dialog);
            }
            else if (ini.receiverType == 4) {
                gpssokkia._resetear_rtk(ba, dialog);
            }
            else if (ini.receiverType == 5) {
                    gpsnmea._showconnectionoptions(ba, dialog);
            }
            else if (ini.receiverType == 6) {
                    gpsthales.configureConnection(ba, dialog);
            }
            else if (ini.receiverType == 7) {
                    gpsjavad.resetRtk(ba, dialog);
            }
            else if (ini.receiverType == 8) {
                    gpsemulador._showunavailable(ba, dialog);
            }
            else if (ini.receiverType == 9) {
                    gpshitarget.resetRtk(ba, dialog);
            }
            else if (ini.receiverType == 10) {
                    gpsinterno._dialogdismissed(ba, dialog);
            }
            else if (ini.receiverType == 11) {
                    gpsstonex.resetRtk(ba, dialog);
            }
            else if (ini.receiverType == 12) {
                    gpssouth.resetRtk(ba, dialog);
            }
            else if (ini.receiverType == 13) {
                    gpstrimble.resetRtk(ba, dialog);
            }
            else if (ini.receiverType == 14) {
                    gpsprexiso.confirmConnectionDialogs(ba, dialog);
            }
            else if (ini.receiverType == 15) {
                    gpsgeomax.resetRtk(ba, dialog);
            }
            else if (ini.receiverType == 16) {
                    gpsfoif.resetRtkForModel(ba, dialog);
            }
            else if (ini.receiverType == 17) {
                    gpsnorth.resetRtk(ba, dialog);
            }
            else if (ini.receiverType == 18) {
                    gpschc.resetRtk(ba, dialog);
            }
            else if (ini.receiverType == 19) {
                    gpsgeosum.resetRtk(ba, dialog);
            }
            else if (ini.receiverType == 20) {
                gpsaltus.dispatchResetRtk(ba, dialog); 
            }
            else if (ini.receiverType == 21) {
                    gpssherpa._resetear(ba, dialog);
            }
            else if (ini.receiverType == 22) {
                    gpsgintec.askConnectionSetup(ba, dialog);
            }
            else if (ini.receiverType == 23) {
                    gpsspectraprecision.configureRtkConnection(ba, dialog);
            }
            else if (ini.receiverType == 24) {
                    gpstersus._resetrtk(ba, dialog);
            }
            else if (ini.receiverType == 25) {
                    gpsublox._showconnectionmenu(ba, dialog);
            }
            else if (ini.receiverType == 26) {
                    gpssinognss.resetRtkAndConnect(ba, dialog);
            }
            else if (ini.receiverType == 27) {
                    gpsdevecent.chooseConnection(ba, dialog);
            }
            else if (ini.receiverType == 28) {
                    gpsunicore.resetRtk(ba, dialog);
            }
            else if (ini.receiverType == 29) {
                    gpssatlab.resetRtk(ba, dialog);
            }
        }
        else if (ini.mode == 4) {
                    myclaseetrob.connectToDevice(ba, dialog);
        }
        // The text is cleared after any branch, also when mode or receiverType matched nothing.
        dialog.setText("");
        return "";
    }

/**
 * Total tilt in degrees from the last corrected pass of _usar_imu: the square root of gpsValueA
 * squared plus gpsValueB squared.
 */
public static double tiltAngle = 0.0;
/**
 * Time stamp, from routines.readAngle, of the last IMU configuration or read. IMU data counts as
 * current while it is less than 1 unit old.
 */
public static double gpsDistance = 0.0;
/**
 * Time of the last Bluetooth connection attempt, which spaces retries more than 20 units apart.
 */
public static double lastReading = 0.0;

/**
 * Applies the IMU tilt correction. In sensor modes 3 and 4 it connects and configures the
 * inclinometer over Bluetooth when needed, and it reads and decodes waiting bytes for modes up to
 * 4. It then turns the tilt into pole offsets; modes 4 and 6 rotate them by heading and write a
 * corrected posX, posY and posZ, while modes 3 and 5 only compute deltaZ and the info text. On an
 * error the port is closed when no IMU data arrived for over 20 units.
 */
public static String _usar_imu(BA ba, clsdialog dialog) throws Exception {
try {
// Three gates: imuEnabled, sensorMode of 3 or more, and prexisoReceiver 0. If any fails, only the
// error handler could run.
if (mostCurrent.registry.imuEnabled && mostCurrent.registry.sensorMode >= 3 && mostCurrent.registry.prexisoReceiver == 0) {
int mode = mostCurrent.registry.sensorMode;
boolean eq = false;
// mode holds sensorMode, so this is sensorMode 3 or 4. Connecting is attempted only in those
// modes.
if (mode == 3 || mostCurrent.registry.sensorMode == 4) {
if (!mostCurrent.mainPage.connected) {
// retry the Bluetooth connection only after more than 20 units since the last attempt
if (Common.Abs(mostCurrent.routines.readAngle(ba) - lastReading) > 20.0) {
dialog.show_d("Conectando con " + mostCurrent.routines._bluetooth_ecosonda.Name);
lastReading = mostCurrent.routines.readAngle(ba);
String macAddress = mostCurrent.routines._bluetooth_ecosonda.MacAddress;
mostCurrent.routines._abrirp_dinamic(ba, macAddress, mostCurrent.routines._bluetooth_ecosonda.Name);
dialog.show_d("");
// Still not connected: the failure is counted. After more than 10 failures, the message further
// down turns the sensor off.
if (!mostCurrent.mainPage.connected) {
gpsCount++;
} else {
// send the configuration frames to the IMU
dialog.show_d("\u00a1Configurando IMU!.");
// Three frames are sent: a fixed first one, one chosen by imuRate and a fixed last one, with a 100
// pause after each of the first two. Each frame goes from an escaped hex string to decimal text,
// is split on backslashes, built into bytes and written to outStream.
String hexValue = "\\FF\\AA\\69\\88\\B5";
String decValue = mostCurrent.routines._conv_txthex_a_dec(ba, "\\FF\\AA\\69\\88\\B5");
List vectorHex = mostCurrent.fileStrings.splitText(ba, decValue, "\\");
byte[] arrayAuxByte = mostCurrent.routines._buildFrame(ba, vectorHex);
mostCurrent.mainPage.outStream.WriteBytes(arrayAuxByte, 0, arrayAuxByte.length);
mostCurrent.routines.pause(ba, 100L);
// An imuRate outside 1 to 4 leaves hexValue as the first frame, so that frame is sent a second
// time.
if (mostCurrent.registry.imuRate == 1) {
mostCurrent.routines._logstatus(ba, "Configurando IMU a 1 Hz");
hexValue = "\\FF\\AA\\03\\03\\00";
} else if (mostCurrent.registry.imuRate == 2) {
mostCurrent.routines._logstatus(ba, "Configurando IMU a 2 Hz");
hexValue = "\\FF\\AA\\03\\04\\00";
} else if (mostCurrent.registry.imuRate == 3) {
mostCurrent.routines._logstatus(ba, "Configurando IMU a 5 Hz");
hexValue = "\\FF\\AA\\03\\05\\00";
} else if (mostCurrent.registry.imuRate == 4) {
mostCurrent.routines._logstatus(ba, "Configurando IMU a 10 Hz");
hexValue = "\\FF\\AA\\03\\06\\00";
}
decValue = mostCurrent.routines._conv_txthex_a_dec(ba, hexValue);
vectorHex = mostCurrent.fileStrings.splitText(ba, decValue, "\\");
arrayAuxByte = mostCurrent.routines._buildFrame(ba, vectorHex);
mostCurrent.mainPage.outStream.WriteBytes(arrayAuxByte, 0, arrayAuxByte.length);
mostCurrent.routines.pause(ba, 100L);
dialog.show_d("\u00a1Configurando IMU!.");
decValue = mostCurrent.routines._conv_txthex_a_dec(ba, "\\FF\\AA\\00\\00\\00");
vectorHex = mostCurrent.fileStrings.splitText(ba, decValue, "\\");
arrayAuxByte = mostCurrent.routines._buildFrame(ba, vectorHex);
mostCurrent.mainPage.outStream.WriteBytes(arrayAuxByte, 0, arrayAuxByte.length);
dialog.show_d("\u00a1Configurando IMU!.");
// A successful configuration stamps the data time and resets the failure count to 0.
gpsDistance = mostCurrent.routines.readAngle(ba);
mostCurrent.registry.lastImuTime = mostCurrent.routines.readAngle(ba);
dialog.show_d("");
gpsCount = 0;
}
}
}
}
if (mostCurrent.mainPage.connected && mostCurrent.registry.sensorMode <= 4) {
byte[] dataSensor = new byte[999];
int noOfByteToRead = mostCurrent.mainPage.inStream.BytesAvailable();
// At most 998 bytes are read into the 999-byte buffer. With fewer than 44 bytes waiting nothing is
// read, and the bytes stay for a later call.
if (noOfByteToRead > 999) {
noOfByteToRead = 998;
}
if (noOfByteToRead >= 44) {
mostCurrent.mainPage.inStream.ReadBytes(dataSensor, 0, noOfByteToRead);
// The whole buffer is passed on. Bytes past the data stay 0 and cannot start a frame, which needs
// 0x55.
_imu_decodedata(ba, dataSensor);
gpsDistance = mostCurrent.routines.readAngle(ba);
mostCurrent.registry.lastImuTime = mostCurrent.routines.readAngle(ba);
}
} else if (!mostCurrent.mainPage.connected) {
// The failure limit applies only to sensor modes up to 4. Setting sensorMode to 0 here stops later
// calls at the gate above.
if (mostCurrent.registry.sensorMode <= 4 && gpsCount > 10) {
Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible conectar con Bluetooth del Sensor de Inclinaci\u00f3n!"), BA.ObjectToCharSequence("Atenci\u00f3n...!"), ba);
mostCurrent.registry.sensorMode = 0;
gpsCount = 0;
}
}
// the IMU data counts as current only if it was read less than 1 unit ago
double lastSample = gpsDistance;
if (Common.Abs(lastSample - mostCurrent.routines.readAngle(ba)) < 1.0) {
eq = true;
}
// sensorType 3 uses pole height plus antenna height; every other sensor type uses slantDistance.
double poleLength;
if (mostCurrent.registry.sensorType == 3) {
poleLength = mostCurrent.registry.poleHeight + mostCurrent.registry.antennaHeight;
} else {
poleLength = mostCurrent.registry.slantDistance;
}
if (eq) {
int sensorMode = mostCurrent.registry.sensorMode;
double deltaXY = 0.0;
double deltaX;
double deltaY;
// sensorMode may have been set to 0 just above, in which case both deltas are 0.
if (sensorMode >= 3) {
tiltAngle = Common.Sqrt(Common.Power(gpsValueA, 2.0) + Common.Power(gpsValueB, 2.0));
// Example: poleLength 2.0, A 3 and B 4 degrees give deltaX about 0.105, deltaY about 0.140,
// deltaXY about 0.174 and tiltAngle 5.
deltaX = Common.Sin(gpsValueA * Common.cPI / 180.0) * poleLength;
deltaY = Common.Sin(gpsValueB * Common.cPI / 180.0) * poleLength;
deltaXY = Common.Sqrt(Common.Power(Common.Abs(deltaX), 2.0) + Common.Power(Common.Abs(deltaY), 2.0));
mostCurrent.registry.deltaX = deltaX;
mostCurrent.registry.deltaY = deltaY;
mostCurrent.registry.deltaXY = Common.Sqrt(Common.Power(deltaX, 2.0) + Common.Power(deltaY, 2.0));
} else {
deltaX = 0.0;
deltaY = 0.0;
}
// Sensor modes 1 and 2 skip everything below and leave deltaZ and the position unchanged.
if (mostCurrent.registry.sensorMode != 1 && mostCurrent.registry.sensorMode != 2) {
if (mostCurrent.registry.sensorMode == 3) {
// deltaZ is cos(tilt) times L minus L: 0 when upright and negative when tilted. With a tilt of 5
// and L 2.0 it is about -0.0076.
double deltaZ = Common.Cos(tiltAngle * Common.cPI / 180.0) * poleLength - poleLength;
mostCurrent.registry.deltaZ = deltaZ;
_info_sensor = "AngX:" + mostCurrent.fileStrings.formatValue(ba, gpsValueA, 1, 15) + " AngY:" + mostCurrent.fileStrings.formatValue(ba, gpsValueB, 1, 15) + " AngZ:" + mostCurrent.fileStrings.formatValue(ba, heading, 1, 15);
_info_sensor = _info_sensor + " Delta_X:" + mostCurrent.fileStrings.formatValue(ba, deltaX, 2, 15) + " Delta_Y:" + mostCurrent.fileStrings.formatValue(ba, deltaY, 2, 15) + " Delta_Z:" + mostCurrent.fileStrings.formatValue(ba, deltaZ, 2, 15);
} else if (mostCurrent.registry.sensorMode == 4) {
double deltaZ = Common.Cos(tiltAngle * Common.cPI / 180.0) * poleLength - poleLength;
mostCurrent.registry.deltaZ = deltaZ;
// Rotates the offsets by heading. Example: heading 90 gives dxIX 0, dxIY deltaX, dyIX 0 and dyIY
// deltaY, so posX is x - deltaX and posY is y - deltaY; heading 0 gives x + deltaX and y + deltaY.
double dxIY = deltaX * Common.Sin(heading * Common.cPI / 180.0);
double dxIX = deltaX * Common.Cos(heading * Common.cPI / 180.0);
double dyIY = deltaY * Common.Sin(heading * Common.cPI / 180.0);
double dyIX = deltaY * Common.Cos(heading * Common.cPI / 180.0);
// The corrected position is built from the receiver's X, Y, Z each time, so repeated calls on the
// same fix give the same position.
mostCurrent.registry.posX = mostCurrent.registry.x + dxIX - dxIY;
mostCurrent.registry.posY = mostCurrent.registry.y + dyIX - dyIY;
// posZ is z - deltaZ, so a negative deltaZ from a tilt raises the corrected height.
mostCurrent.registry.posZ = mostCurrent.registry.z - deltaZ;
if (mostCurrent.registry.sensorType == 3) {
// sensorType 3 converts the corrected position to geographic coordinates with _scl_inv and then
// _xyz_a_geo, using the ellipsoid and zone indexes. The NTv2 grid step takes and returns seconds
// of arc (degrees times 3600).
mostCurrent._converter._scl_inv(ba, mostCurrent.registry.posX, mostCurrent.registry.posY, mostCurrent.registry.posZ);
mostCurrent._converter._xyz_a_geo(ba, mostCurrent.registry.posX, mostCurrent.registry.posY, mostCurrent.registry.posZ, mostCurrent.registry.ellipsoidIndex, mostCurrent.registry.zoneIndex);
if (mostCurrent.registry.projection.equals("Rejilla_NTv2")) {
new conv_etrs89._lonlat();
conv_etrs89._lonlat loc = mostCurrent._conv_etrs89._ed50_etrs89(ba, mostCurrent.registry.longitude * 3600.0, mostCurrent.registry.latitude * 3600.0);
mostCurrent.registry.latitude = loc.latf / 3600.0;
mostCurrent.registry.longitude = loc.lonf / 3600.0;
}
// Mode 4 adds the geoid offset to height, while mode 6 adds it to orthoHeight.
if (mostCurrent.registry._geoide_act) {
mostCurrent.registry.height = mostCurrent.registry.height + mostCurrent.geoHelper._offset;
}
} else {
// Other sensor types pass the corrected position to _repl_cenital and copy its zenith and distance
// results into the registry.
mostCurrent.registry.repResult = mostCurrent.routines._repl_cenital(ba, mostCurrent.registry.posX, mostCurrent.registry.posY, mostCurrent.registry.posZ);
mostCurrent.registry.cenital = mostCurrent.registry._rep_cenital;
mostCurrent.registry.distanciaG = mostCurrent.registry._rep_distanciag;
}
// The mode 4 text lists the angles, the deltas and the four rotated parts.
_info_sensor = "AngX:" + mostCurrent.fileStrings.formatValue(ba, gpsValueA, 1, 15) + " AngY:" + mostCurrent.fileStrings.formatValue(ba, gpsValueB, 1, 15) + " AngZ:" + mostCurrent.fileStrings.formatValue(ba, heading, 1, 15);
_info_sensor = _info_sensor + " Delta_X:" + mostCurrent.fileStrings.formatValue(ba, deltaX, 2, 15) + " Delta_Y:" + mostCurrent.fileStrings.formatValue(ba, deltaY, 2, 15);
_info_sensor = _info_sensor + " Dx_iX:" + mostCurrent.fileStrings.formatValue(ba, dxIX, 2, 15) + " Dx_iY:" + mostCurrent.fileStrings.formatValue(ba, dxIY, 2, 15) + " Dy_iX:" + mostCurrent.fileStrings.formatValue(ba, dyIX, 2, 15) + " Dy_iY:" + mostCurrent.fileStrings.formatValue(ba, dyIY, 2, 15);
} else if (mostCurrent.registry.sensorMode == 5) {
// Mode 5 computes deltaZ and adds deltaXY to the text, but writes no corrected position.
double deltaZ = Common.Cos(tiltAngle * Common.cPI / 180.0) * poleLength - poleLength;
mostCurrent.registry.deltaZ = deltaZ;
_info_sensor = "AngX:" + mostCurrent.fileStrings.formatValue(ba, gpsValueA, 1, 15) + " AngY:" + mostCurrent.fileStrings.formatValue(ba, gpsValueB, 1, 15) + " AngZ:" + mostCurrent.fileStrings.formatValue(ba, heading, 1, 15);
_info_sensor = _info_sensor + " Delta_X:" + mostCurrent.fileStrings.formatValue(ba, deltaX, 2, 15) + " Delta_Y:" + mostCurrent.fileStrings.formatValue(ba, deltaY, 2, 15) + " Delta_XY:" + mostCurrent.fileStrings.formatValue(ba, deltaXY, 2, 15) + " Delta_Z:" + mostCurrent.fileStrings.formatValue(ba, deltaZ, 2, 15);
} else if (mostCurrent.registry.sensorMode == 6) {
// The same steps as mode 4, except that the geoid offset goes to orthoHeight.
double deltaZ = Common.Cos(tiltAngle * Common.cPI / 180.0) * poleLength - poleLength;
mostCurrent.registry.deltaZ = deltaZ;
double dxIY = deltaX * Common.Sin(heading * Common.cPI / 180.0);
double dxIX = deltaX * Common.Cos(heading * Common.cPI / 180.0);
double dyIY = deltaY * Common.Sin(heading * Common.cPI / 180.0);
double dyIX = deltaY * Common.Cos(heading * Common.cPI / 180.0);
mostCurrent.registry.posX = mostCurrent.registry.x + dxIX - dxIY;
mostCurrent.registry.posY = mostCurrent.registry.y + dyIX - dyIY;
mostCurrent.registry.posZ = mostCurrent.registry.z - deltaZ;
if (mostCurrent.registry.sensorType == 3) {
mostCurrent._converter._scl_inv(ba, mostCurrent.registry.posX, mostCurrent.registry.posY, mostCurrent.registry.posZ);
mostCurrent._converter._xyz_a_geo(ba, mostCurrent.registry.posX, mostCurrent.registry.posY, mostCurrent.registry.posZ, mostCurrent.registry.ellipsoidIndex, mostCurrent.registry.zoneIndex);
if (mostCurrent.registry.projection.equals("Rejilla_NTv2")) {
new conv_etrs89._lonlat();
conv_etrs89._lonlat loc = mostCurrent._conv_etrs89._ed50_etrs89(ba, mostCurrent.registry.longitude * 3600.0, mostCurrent.registry.latitude * 3600.0);
mostCurrent.registry.latitude = loc.latf / 3600.0;
mostCurrent.registry.longitude = loc.lonf / 3600.0;
}
if (mostCurrent.registry._geoide_act) {
mostCurrent.registry.orthoHeight = mostCurrent.registry.orthoHeight + mostCurrent.geoHelper._offset;
}
} else {
mostCurrent.registry.repResult = mostCurrent.routines._repl_cenital(ba, mostCurrent.registry.posX, mostCurrent.registry.posY, mostCurrent.registry.posZ);
mostCurrent.registry.cenital = mostCurrent.registry._rep_cenital;
mostCurrent.registry.distanciaG = mostCurrent.registry._rep_distanciag;
}
_info_sensor = "AngX:" + mostCurrent.fileStrings.formatValue(ba, gpsValueA, 1, 15) + " AngY:" + mostCurrent.fileStrings.formatValue(ba, gpsValueB, 1, 15) + " AngZ:" + mostCurrent.fileStrings.formatValue(ba, heading, 1, 15);
_info_sensor = _info_sensor + " Delta_X:" + mostCurrent.fileStrings.formatValue(ba, deltaX, 2, 15) + " Delta_Y:" + mostCurrent.fileStrings.formatValue(ba, deltaY, 2, 15);
_info_sensor = _info_sensor + " Dx_iX:" + mostCurrent.fileStrings.formatValue(ba, dxIX, 2, 15) + " Dx_iY:" + mostCurrent.fileStrings.formatValue(ba, dxIY, 2, 15) + " Dy_iX:" + mostCurrent.fileStrings.formatValue(ba, dyIX, 2, 15) + " Dy_iY:" + mostCurrent.fileStrings.formatValue(ba, dyIY, 2, 15);
}
}
}
if (!mostCurrent._converter._mygprs_trabajando) {
mostCurrent.registry.nextForm.equals("FormSatelites");
}
}
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// The error is recorded first. Only while connected, the inclinometer port is closed when no IMU
// data was stamped for over 20 units.
if (mostCurrent.mainPage.connected) {
double now = mostCurrent.routines.readAngle(ba);
if (Common.Abs(now - mostCurrent.registry.lastImuTime) > 20.0) {
dialog.show_d("Cerrando Puerto Inclin\u00f3metro..!");
mostCurrent.routines._cierrap_dinamic(ba);
dialog.show_d("");
}
}
}
return "";
}
}
