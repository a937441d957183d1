package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstersus{
private static gpstersus mostCurrent = new gpstersus();
public static double _latitude = 0.0;
public static double _longitude = 0.0;
public static double _altitude = 0.0;
public static double _sigmalat = 0.0;
public static double _sigmalon = 0.0;
public static double _hdop = 0.0;
public static double _diffage = 0.0;
public static int _quality = 0;
public static int _satcount = 0;
public static String _fixtime = "";
public static int _navpos_tipo = 0;

public static String _ptobase_2(BA ba, clsdialog _dialog) throws Exception{
double _lasttime = 0;
_navpos_tipo = 0;
_lasttime = mostCurrent._ini._lastdatatime;
// When the last data is too old, reset the receiver and set up its NMEA output again
if (Common.Abs(_lasttime-mostCurrent._rutinas._currenttime(ba))>3) {
	_resetmodem(ba);
	mostCurrent._rutinas._sendcommand(ba,"nmeaout on 115200 gst:1 gga:1 gsv:10 zda:10"+mostCurrent._s._commandsuffix,1);
	mostCurrent._ini._gpsstatus = 0;
	// The timestamp is refreshed right after the reset so the next call does not reset again
	// before new data arrives.
	mostCurrent._ini._lastdatatime = mostCurrent._rutinas._currenttime(ba);
	mostCurrent._rutinas._clearbuffer(ba);
};
String _datos = mostCurrent._rutinas._sendcommand(ba,"",1);
_parsesentence(ba,_datos);
// Only a status of 0 copies the parsed fix into ini and converts it; any other status leaves the
// previous position in place.
if (mostCurrent._ini._gpsstatus==0) {
	mostCurrent._ini._latitude = _latitude;
	mostCurrent._ini._longitude = _longitude;
	mostCurrent._ini._altitude = _altitude;
	mostCurrent._ini._sigmalat = _sigmalat;
	mostCurrent._ini._sigmalon = _sigmalon;
	mostCurrent._ini._satcount = _satcount;
	mostCurrent._ini._quality = _quality;
	mostCurrent._ini._fixtime = _fixtime;
	mostCurrent._ini._hdop = _hdop;
	mostCurrent._ini._diffage = _diffage;
	if (mostCurrent._ini._datum.equals("WGS84")) {
		mostCurrent._rgps._geo_a_xyz(ba,mostCurrent._ini._latitude,mostCurrent._ini._longitude,mostCurrent._ini._altitude,1,true);
	} else if (mostCurrent._ini._datum.equals("Rejilla_NTv2")) {
		mostCurrent._rgps._geo_a_xyz_ntv2(ba,mostCurrent._ini._latitude,mostCurrent._ini._longitude,mostCurrent._ini._altitude,1);
	} else {
		// degrees to radians
		mostCurrent._rgps._geo_rad_a_xyz(ba,mostCurrent._ini._latitude*3.141592653589793/180.0,mostCurrent._ini._longitude*3.141592653589793/180.0,mostCurrent._ini._altitude,1,true);
	};
};
// -54 is tested before the general negative case, so it shows its own message; positive statuses
// show none.
if (mostCurrent._ini._gpsstatus==-54) _dialog._setmessage("Sin Conexión...");
else if (mostCurrent._ini._gpsstatus<0) {
_dialog._setmessage("Sin Posición...");
 };
return "";
}
public static String _ptorover(BA ba, clsdialog _dialog) throws Exception{
// A rovermode of 0 or below does nothing.
if (mostCurrent._ini._rovermode==1) _ptorover_1(ba,_dialog);
else if (mostCurrent._ini._rovermode>=2) {
_ptorover_2(ba,_dialog);
 };
return "";
}
}
