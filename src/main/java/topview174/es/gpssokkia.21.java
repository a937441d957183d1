package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssokkia {
	private static gpssokkia mostCurrent = new gpssokkia();
	public static double baseEast = 0;
	public static double baseNorth = 0;
	public static double altitude = 0;
	public static double distance = 0;
	public static double bearing = 0;
	public static double baseRadius = 0;
	public static double altitude2 = 0;
	public static int satelliteCount = 0;
	public static int fixQuality = 0;
	public static String datum = "";
	public static int _navpos_tipo = 0;

public static String  _logging_gps_nav(BA _ba,clsdialog _dialog1) throws Exception{
String _logging = "";
String _relative_position = "";
_navpos_tipo = (int) (1);
 // Re-send the LOG commands when the stored time differs from the current one by more than 5
if (Common.Abs(mostCurrent._ini._lastlatitude-mostCurrent._rutinas._getroutinevalue(_ba))>5) { 
_dialog1.showMessage("Espere...!");
_unlogall(_ba);
// The ONTIME rate is 1/_scalefactor, formatted with 1 to 5 decimals; a _scalefactor of 4 gives
// 0.25. A zero _scalefactor is not guarded here.
_logging = "LOG GPGST ONTIME "+mostCurrent._trimblegps._formatnumber(_ba,1/(double)mostCurrent._ini._scalefactor,(int) (1),(int) (5))+mostCurrent._trimblegps._padding;
_logging = _logging+"LOG GPGGARTK ONTIME "+mostCurrent._trimblegps._formatnumber(_ba,1/(double)mostCurrent._ini._scalefactor,(int) (1),(int) (5))+mostCurrent._trimblegps._padding;
_logging = _logging+"LOG GPGSV ONTIME 5"+mostCurrent._trimblegps._padding;
_logging = _logging+"LOG PORTSTATSA ONTIME 2"+mostCurrent._trimblegps._padding;
_logging = _logging+"LOG REFSTATIONA ONTIME 10"+mostCurrent._trimblegps._padding;
mostCurrent._rutinas._routinessend(_ba,_logging,(int) (1));
// Setting _prexisoreceiver to 1 keeps the fix-storing branch below from running until something
// resets it to 0.
mostCurrent._ini._prexisoreceiver = (int) (1);
mostCurrent._ini._lastlatitude = mostCurrent._rutinas._getroutinevalue(_ba);
mostCurrent._rutinas._routinesflush(_ba);
_dialog1.showMessage("");
 }else {
_relative_position = mostCurrent._rutinas._routinessend(_ba,"",(int) (1));
_routegpsmessage(_ba,_relative_position);
 // Store a new fix and convert it to XYZ in the configured reference system
if (mostCurrent._ini._prexisoreceiver==0 && mostCurrent._ini._baseeast!=baseEast && mostCurrent._ini._basenorth!=baseNorth) { 
mostCurrent._ini._baseeast = baseEast;
mostCurrent._ini._basenorth = baseNorth;
mostCurrent._ini._altitude = altitude;
mostCurrent._ini._distance = distance;
mostCurrent._ini._bearing = bearing;
mostCurrent._ini._receivertype = fixQuality;
mostCurrent._ini._navmode = satelliteCount;
mostCurrent._ini._datum = datum;
mostCurrent._ini._baseradius = baseRadius;
mostCurrent._ini._altitude2 = altitude2;
if ((mostCurrent._ini._coordsystem).equals("WGS84")) { 
mostCurrent._rgps._geo_a_xyz(_ba,mostCurrent._ini._baseeast,mostCurrent._ini._basenorth,mostCurrent._ini._altitude,(int) (1),true);
 }else if((mostCurrent._ini._coordsystem).equals("Rejilla_NTv2")) { 
mostCurrent._rgps._rejilla_a_xyz(_ba,mostCurrent._ini._baseeast,mostCurrent._ini._basenorth,mostCurrent._ini._altitude,(int) (1));
 }else {
 // degrees to radians
mostCurrent._rgps._georad_a_xyz(_ba,mostCurrent._ini._baseeast*3.141592653589793/(double)180,mostCurrent._ini._basenorth*3.141592653589793/(double)180,mostCurrent._ini._altitude,(int) (1),true);
 };
if (mostCurrent._ini._baseeast!=0 && mostCurrent._ini._basenorth!=0 && mostCurrent._ini._prexisoreceiver==0 && mostCurrent._ini._geoide_act) { 
// The geoid is loaded when the grid holds two or fewer entries or a refresh is flagged, and only
// for nonzero coordinates.
if (mostCurrent._rgeo._geoidgrid._size<=2 || mostCurrent._rgeo._geoidrefresh) { 
mostCurrent._rgeo._loadgeoide(_ba,mostCurrent._rgeo._geoide_nm,mostCurrent._rgeo._geoide_tipo,false);
 };
 };
 }else {
if (mostCurrent._ini._prexisoreceiver==0) { 
mostCurrent._ini._prexisoreceiver = (int) (1);};
 };
// A "-54" reply skips all sound and message handling.
if ((_relative_position).equals("-54")) { 
 }else {
// Sounds play only with more than 4 in _navmode; receiver type 2 gets the float sound, 0 and 1 the
// nav sound, 3 and above none.
if (mostCurrent._ini._navmode>4) { 
if (mostCurrent._ini._receivertype==2) { 
if (mostCurrent._trimblegps._findindex(_ba,mostCurrent._ini._giprint_txt,"Sin ")>0) { 
_dialog1.showMessage("");};
mostCurrent._rutinas._sonido_flt(_ba);
 }else if(mostCurrent._ini._receivertype==1 || mostCurrent._ini._receivertype==0) { 
if (mostCurrent._trimblegps._findindex(_ba,mostCurrent._ini._giprint_txt,"Sin ")>0) { 
_dialog1.showMessage("");};
mostCurrent._rutinas._sonido_nav(_ba);
 }else if(mostCurrent._ini._receivertype>=3) { 
if (mostCurrent._trimblegps._findindex(_ba,mostCurrent._ini._giprint_txt,"Sin ")>0) { 
_dialog1.showMessage("");};
 };
 };
 };
 };
return "";
}
}
