package topview174.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class gpsublox {
	private static gpsublox mostCurrent = new gpsublox();
	
	public static double latitude = 0;		//global coordinate variables for storing lat/long,  
	public static double longitude = 0;		//altitude, and satellites
	public static double altitude = 0;
	
	public static double horizontalAccuracy = 0;
	public static double heading = 0;
	
	public static double hdop = 0;
	public static double course = 0;
	public static int satelliteCount = 0;
	public static int satelliteCount2 = 0;
	
	public static String datum = "";
	
	public static int _navpos_tipo = 0;
	
	public static String _err_msg = "";
	public static double _err_time = 0;

    /**
     * Polls one NMEA read per call, updates the saved receiver position and the status text in
     * dialog, and always returns "".
     */
    public static String updatePosition(BA ba, clsdialog dialog) throws Exception{
        // The navigation position type is set to 1 on every call, before any early return.
        _navpos_tipo = (int) (1);
        // no data for more than 30 seconds: clear the saved position and restart the NMEA stream
        if ((java.lang.Math.abs(mostCurrent.southReceiver.savedTime-mostCurrent.utils.current_Time(ba))>30)) { 
mostCurrent.southReceiver.savedLat = (double) (0);
mostCurrent.southReceiver.savedLon = (double) (0);
mostCurrent.southReceiver.savedAlt = (double) (0);
_nmea_on(ba,dialog);
mostCurrent.utils.resetState(ba);
// Restamping the time stops the 30-second check from firing again on every call until real data
// arrives.
mostCurrent.southReceiver.savedTime = mostCurrent.utils.current_Time(ba);
dialog._settext("");
// State 1 marks no fresh position; only state 0 lets a new fix be stored below.
mostCurrent.southReceiver.state = (int) (1);
return "";
 };
String _e = mostCurrent.utils.readline(ba,"",(int) (1));
// a sentence cut after "$" and before its checksum is completed with the next read
if (mostCurrent.fileStrings.count(ba,_e,"$")==1 && mostCurrent.fileStrings.count(ba,_e,"*")<1) { 
String _nmea = mostCurrent.utils.readline(ba,"",(int) (1));
if (mostCurrent.fileStrings.count(ba,_nmea,"$")<1) { 
// The earlier fragment is prepended only when the second read holds no "$" and more than one "*";
// otherwise the fragment in _e is dropped and only the second read is processed.
if (mostCurrent.fileStrings.count(ba,_nmea,"*")>1) { 
_nmea = _e+_nmea;
_process_nmea(ba,_nmea);
 }else {
_process_nmea(ba,_nmea);
 };
 }else {
_process_nmea(ba,_nmea);
 };
 }else {
_process_nmea(ba,_e);
 };
// a new position arrived: store it in the receiver state
if (mostCurrent.southReceiver.state==0 && mostCurrent.southReceiver.savedLat!=latitude && mostCurrent.southReceiver.savedLon!=longitude) { 
mostCurrent.southReceiver.savedLat = latitude;
mostCurrent.southReceiver.savedLon = longitude;
mostCurrent.southReceiver.savedAlt = altitude;
mostCurrent.southReceiver.savedAccuracy = horizontalAccuracy;
mostCurrent.southReceiver.savedHeading = heading;
mostCurrent.southReceiver.fixQuality = satelliteCount2;
mostCurrent.southReceiver.satellites = satelliteCount;
mostCurrent.southReceiver.savedDatum = datum;
mostCurrent.southReceiver.savedHdop = hdop;
mostCurrent.southReceiver.savedCourse = course;
if (mostCurrent.southReceiver.datumType.equals("WGS84")) { 
mostCurrent.rgpsHelper._geo_a_xyz(ba,mostCurrent.southReceiver.savedLat,mostCurrent.southReceiver.savedLon,mostCurrent.southReceiver.savedAlt,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }else if(mostCurrent.southReceiver.datumType.equals("Rejilla_NTv2")) { 
mostCurrent.rgpsHelper.geoToXyz(ba,mostCurrent.southReceiver.savedLat,mostCurrent.southReceiver.savedLon,mostCurrent.southReceiver.savedAlt,(int) (1));
 }else {
// other datums take the coordinates in radians
mostCurrent.rgpsHelper.geoToXyzRaw(ba,mostCurrent.southReceiver.savedLat*anywheresoftware.b4a.keywords.Common.PI/(double)180,mostCurrent.southReceiver.savedLon*anywheresoftware.b4a.keywords.Common.PI/(double)180,mostCurrent.southReceiver.savedAlt,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 };
// Loading the geoid needs a nonzero position, state 0 and the geoid option active, and runs only
// while the model holds at most two entries or is already marked loaded.
if (mostCurrent.southReceiver.savedLat!=0 && mostCurrent.southReceiver.savedLon!=0 && mostCurrent.southReceiver.state==0 && mostCurrent.southReceiver._geoide_act && (mostCurrent.geoid.geoidModel.geoidCount<=2 || mostCurrent.geoid.loaded==anywheresoftware.b4a.keywords.Common.True)) { 
mostCurrent.geoid.loadGeoid(ba,mostCurrent.geoid._geoide_nm,mostCurrent.geoid._geoide_tipo,anywheresoftware.b4a.keywords.Common.False);
 };
// RTK over Ntrip without an active link: offer to reconnect to the last caster
if (java.lang.Math.abs(mostCurrent.utils.current_Time(ba)-mostCurrent.southReceiver.savedTime)<2 && mostCurrent.southReceiver._enlace_rtk==2 && mostCurrent.utils.isConnected(ba)==anywheresoftware.b4a.keywords.Common.True && mostCurrent.rgpsHelper._timer_enviar_cd_ntrip_on==anywheresoftware.b4a.keywords.Common.False && mostCurrent.rgpsHelper._mygprs_trabajando==anywheresoftware.b4a.keywords.Common.False && mostCurrent._main._connection.getConnected()==anywheresoftware.b4a.keywords.Common.False && mostCurrent.rgpsHelper._ntrip_reconectini) { 
int _myres = 0;
_myres = mostCurrent.utils.showDialog(ba,"¿Conectar con la última?\n\n"+mostCurrent.southReceiver._direcc_ip+"\n"+mostCurrent.southReceiver._puerto_ip+"\n"+mostCurrent.southReceiver._mount_ip,"Ntrip","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
if (_myres==DialogResponse.POSITIVE) { 
// Set before reconnecting so this block is skipped while the reconnect is in progress.
mostCurrent.rgpsHelper._mygprs_trabajando = anywheresoftware.b4a.keywords.Common.True;
mostCurrent.rgpsHelper._ntrip_reconectar(ba,dialog);
 }else {
// Declining clears the flag, so the reconnect question is not asked again on later calls.
mostCurrent.rgpsHelper._ntrip_reconectini = anywheresoftware.b4a.keywords.Common.False;
 };
 };
 }else {
if (mostCurrent.southReceiver.state==0) { 
// State 0 with no new position (or only one coordinate changed) is moved to 1, so state 0 means a
// fresh position in this call.
mostCurrent.southReceiver.state = (int) (1);};
 };
// no data for more than 3 seconds after a position was received
if (java.lang.Math.abs(mostCurrent.southReceiver.savedTime-mostCurrent.utils.current_Time(ba))>3 && mostCurrent.southReceiver.savedTime!=0) { 
mostCurrent.southReceiver.positionStatus = (int) (0);
mostCurrent.southReceiver.satellites = (int) (0);
mostCurrent.southReceiver.fixQuality = (int) (0);
dialog._settext("Sin Conexión...");
 }else {
// State -50 always shows "Sin Posición..." whatever the satellite count.
if (mostCurrent.southReceiver.state!=-50) { 
// Fewer than four satellites counts as no position and forces fixQuality to 0.
if (mostCurrent.southReceiver.satellites>3) { 
// fixQuality 2 plays one sound and 0 or 1 another; 3 and above only clear a leftover "Sin "
// message.
if (mostCurrent.southReceiver.fixQuality==2) { 
if (mostCurrent.fileStrings.count(ba,mostCurrent.southReceiver._giprint_txt,"Sin ")>0) { 
dialog._settext("");};
mostCurrent.utils._sonido_flt(ba);
 }else if(mostCurrent.southReceiver.fixQuality==1 || mostCurrent.southReceiver.fixQuality==0) { 
if (mostCurrent.fileStrings.count(ba,mostCurrent.southReceiver._giprint_txt,"Sin ")>0) { 
dialog._settext("");};
mostCurrent.utils._sonido_nav(ba);
 }else if (mostCurrent.southReceiver.fixQuality>=3) { 
if (mostCurrent.fileStrings.count(ba,mostCurrent.southReceiver._giprint_txt,"Sin ")>0) { 
dialog._settext("");};
 };
 }else {
mostCurrent.southReceiver.fixQuality = (int) (0);
dialog._settext("Sin Posición...");
 };
 }else {
mostCurrent.southReceiver.fixQuality = (int) (0);
dialog._settext("Sin Posición...");
 };
 };
// a recent error is shown for 5 seconds, then its text is cleared
if (java.lang.Math.abs(mostCurrent.utils.current_Time(ba)-_err_time)<5) { 
mostCurrent.utils.clear_err(ba);
dialog._settext(_err_msg);
 }else {
// A gap of exactly 5 seconds matches neither branch and leaves the text unchanged.
if (java.lang.Math.abs(mostCurrent.utils.current_Time(ba)-_err_time)>5) { 
if (mostCurrent.fileStrings.count(ba,mostCurrent.southReceiver._giprint_txt,"Err_GPS:")>0) { 
dialog._settext("");};
 };
 };
return "";
}
}
