package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;




/**
 * Holds shared GPS state as public static fields, so every reader and writer sees one copy; values
 * persist until overwritten and start at zero, false or empty.
 */
public class gpssherpa
{
	/**
	 * Created once at class load; the instance fields below are not set by any code shown here and
	 * stay null.
	 */
	private static gpssherpa mostCurrent = new gpssherpa();

	public static String _puerto_actual = "";
	public static String _ultimovalinviado = "";
	public static String _ultimoipinviado = "";
	/**
	 * Starts false.
	 */
	public static boolean _mampostcorr = false;
	public static double _mt3lat = 0.0;
	public static double _mt3lon = 0.0;
	public static double _mt3alrelativa = 0.0;
	public static double _mt3angulo = 0.0;
	public static double _mt3basemt3ldist = 0.0;
	public static double _mt3baseant = 0.0;
	public static double _mt3basedist = 0.0;
	/**
	 * Starts at zero.
	 */
	public static int _mt3numsats = 0;
	public static int _mt3calidad = 0;
	public static String _mt3datum_mensaje = "";
	/**
	 * The _tipo fields start at zero.
	 */
	public static int _navpos_tipo = 0;
	public static int _base_tipo = 0;
	public static int _me_tipo = 0;
	public static int _hitarget_tipo = 0;
	/**
	 * Starts at zero.
	 */
	public static int _usb_contador = 0;
	public static boolean _altitudcartografica = false;
	/**
	 * Starts at 0.0, so any value derived from it is zero until it is assigned.
	 */
	public static double _constantemilimetrica = 0.0;

/**
 * Every field from here down starts as null, so using one before it is assigned throws
 * NullPointerException.
 */
public Common __c = null;
public rtns _rtns = null;
public main _main = null;
public rce _rce = null;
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
public formtomalong _formtomalong = null;
public formtomatransv _formtomatransv = null;
public foto _foto = null;
public gpsaltus _gpsaltus = null;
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
public rutinas routines = null;
public s fileStrings = null;
public ini deviceRegistry = null;
public s _filestrings = null;
public ini _pointmodule = null;
public rgps _coordinateconverter = null;
public static double _altitudefirst = 0;
public static int _sats = 0;
public static int currentIndex = 0;
public static int levelResultCode = 0;
public static int resultCode = 0;
public rutinas _routines = null;
public rutinas rutinasHelper = null;

	public static String stopGpsDialog(BA ba, clsdialog d) throws Exception{
		stopGps(ba);
		d.dismiss();
		
		return "";
	}
	
	public static String stopGps(BA ba) throws Exception{

		double start;
		String s;

		mostCurrent.routines.setStatus(ba, "Stop NMEA. Espere...");
		//Stop Logs
		mostCurrent.routines.sendCommand(ba, "UNLOGALL " + _puerto_actual + mostCurrent.fileStrings.terminator, 1);

		// Wait up to 2 seconds for the <OK acknowledgement
		s="";
		start = mostCurrent.routines.getElapsedSeconds(ba);
		while (mostCurrent.fileStrings.findToken(ba, s, "<OK") != 1){
			// Abs makes the timeout fire on a two-second difference in either direction, not only
			// forward.
			if (Common.Abs(mostCurrent.routines.getElapsedSeconds(ba) - start) > 2){
				break;
			}
			// An empty command is sent only to read the next reply into s.
			s=mostCurrent.routines.sendCommand(ba, "", 1);
		}
			
		mostCurrent.routines.sendCommand(ba, "$STATUS,OFF" + mostCurrent.fileStrings.terminator, 1);
		
		s="";
		start = mostCurrent.routines.getElapsedSeconds(ba);
		// Same two-second wait for the <OK reply to $STATUS,OFF. The loop exits on timeout even
		// with no reply, so stopping never blocks.
		while (mostCurrent.fileStrings.findToken(ba, s, "<OK") != 1){
			if (Common.Abs(mostCurrent.routines.getElapsedSeconds(ba) - start) > 2){
				break;
			}
			s=mostCurrent.routines.sendCommand(ba, "", 1);
		}
		
		mostCurrent.routines.setStatus(ba, "");
		// The offset and mode reset runs even when neither command was acknowledged.
		mostCurrent.deviceRegistry.offset = 0; //Reset offset
		mostCurrent.deviceRegistry.mode = -54;
		
		return "";
	}
	
    public static String processSentence(BA ba, String s) throws Exception{
    	
        // Mode is set to 1 for every sentence, even one matching no token.
        mostCurrent.deviceRegistry.mode = 1;        
        // Only the first matching token is handled, so a sentence holding several tokens goes to
        // the earliest branch.
        if (mostCurrent.fileStrings.findToken(ba, s, "GGA")>0){
            _readnmeasentence(ba, s);           
        }else if (mostCurrent.fileStrings.findToken(ba, s, "GST")>0){
            computeDistance(ba, s);            
        }else if (mostCurrent.fileStrings.findToken(ba, s, "GSV")>0){
            _parsenmeasentences(ba, s);               
        }else if (mostCurrent.fileStrings.findToken(ba, s, "STATUS")>0){
            parseLevel(ba, s);
        }else if  (mostCurrent.fileStrings.findToken(ba, s, "REFSTATIONA")>0){
            _updatebaseposition(ba, s);
        }else if (mostCurrent.fileStrings.findToken(ba, s, "Error")>0){
        	mostCurrent.routines._handleerror(ba);
            Common.Msgbox(BA.ObjectToCharSequence(s), BA.ObjectToCharSequence("Atención..."), ba);        
        }else if(mostCurrent.fileStrings.findToken(ba, s, "ZDA")>0){
            applyParsedSettings(ba, s);
        }

    	return "";
    }

    /**
     * Parses a base-station line, converts its ECEF coordinates to latitude, longitude and
     * altitude, and stores them as the base position. Any exception is recorded and logged, the
     * stored base stays unchanged, and the result is always an empty string.
     */
    public static String _updatebaseposition(BA ba, String line) throws Exception {
        try {
            new List();
            // The second ";"-separated part holds the comma-separated ECEF coordinates
            String coordinatesText = BA.ObjectToString(s._split(ba, line, ";").Get(1));
            List coordinates = s._split(ba, coordinatesText, ",");
            // Coordinate list entries 1 to 3 are read, so the part needs at least four
            // comma-separated fields or Get throws into the catch below.
            double x = s._todouble(ba, BA.ObjectToString(coordinates.Get(1)));
            double y = s._todouble(ba, BA.ObjectToString(coordinates.Get(2)));
            double z = s._todouble(ba, BA.ObjectToString(coordinates.Get(3)));
            if (ini._datum.equals("WGS84")) {
                rgps._ecef_a_geodatum(ba, x, y, z);
            } else {
                // Convert on the WGS84 ellipsoid without datum shift, then restore the configured datum
                double semiMajorAxis = ini._semimajoraxis;
                double inverseFlattening = ini._inverseflattening;
                double datumDx = ini._datumdx;
                double datumDy = ini._datumdy;
                double datumDz = ini._datumdz;
                double datumRx = ini._datumrx;
                double datumRy = ini._datumry;
                double datumRz = ini._datumrz;
                double datumScale = ini._datumscale;
                // The conversion reads the ellipsoid and datum parameters from ini, so they are
                // overwritten with WGS84 values and zero shifts for this one call. If the
                // conversion throws, the restore below is skipped and the WGS84 values stay in
                // ini.
                ini._semimajoraxis = 6.378137E06;
                ini._inverseflattening = 298.257223563;
                ini._datumdx = 0.0;
                ini._datumdy = 0.0;
                ini._datumdz = 0.0;
                ini._datumrx = 0.0;
                ini._datumry = 0.0;
                ini._datumrz = 0.0;
                ini._datumscale = 0.0;
                rgps._ecef_a_geodatum(ba, x, y, z);
                // Restore every saved parameter so later conversions use the configured datum
                // again.
                ini._semimajoraxis = semiMajorAxis;
                ini._inverseflattening = inverseFlattening;
                ini._datumdx = datumDx;
                ini._datumdy = datumDy;
                ini._datumdz = datumDz;
                ini._datumrx = datumRx;
                ini._datumry = datumRy;
                ini._datumrz = datumRz;
                ini._datumscale = datumScale;
            }
            // Convert radians to degrees; for example 0.7 rad gives about 40.107 degrees.
            double latitude = ini._latituderad * 180.0 / 3.141592653589793;
            double longitude = ini._longituderad * 180.0 / 3.141592653589793;
            double height = ini._height;
            double heightAboveGeoid = height - ini._geoidheight;
            // Altitude is the ellipsoidal height minus the geoid height, minus the antenna height.
            double altitude = heightAboveGeoid - ini._antennaheight;
            // Warn when a stored base position exists and differs from the new one
            if (ini._baselatitude != 0.0 && ini._baselongitude != 0.0
                    && !(ini._baselatitude == latitude && ini._baselongitude == longitude)) {
                String message = "Las Coordenadas del GPS Base son distintas de las anteriores: " + s._newline;
                message = message + "--- Anteriores: ---" + s._newline;
                message = message + "Lat: " + rgps._formatcoordinate(ba, ini._baselatitude, "Lat") + s._newline;
                message = message + "Lon: " + rgps._formatcoordinate(ba, ini._baselongitude, "Lon") + s._newline;
                message = message + "Alt: " + s._formatnumber(ba, ini._basealtitude, 3, 15) + s._newline;
                message = message + "--- Nuevas: ---" + s._newline;
                message = message + "Lat: " + rgps._formatcoordinate(ba, latitude, "Lat") + s._newline;
                message = message + "Lon: " + rgps._formatcoordinate(ba, longitude, "Lon") + s._newline;
                message = message + "Alt: " + s._formatnumber(ba, altitude, 3, 15) + s._newline;
                Common.Msgbox(BA.ObjectToCharSequence(message), BA.ObjectToCharSequence("Atenci\u00f3n:"), ba);
            }
            ini._baselatitude = latitude;
            ini._baselongitude = longitude;
            ini._basealtitude = altitude;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3196280388", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

public static double lastLatitude =0;
public static double lastLongitude =0;
public static double altitudeDelta =0;
public static double geoidValue =0;
public static int satelliteCount =0;
public static int fixQuality =0;
public static String datumName ="";

// Parses a comma separated NMEA position sentence and updates the shared position state.
public static String _readnmeasentence(BA ba,String _mybuffer) throws Exception{
List _position = new anywheresoftware.b4a.objects.collections.List();
// Buffers with fewer than five '*' characters are dropped before any shared state is touched.
if (mostCurrent._filestrings.CountMatches(ba,_mybuffer,"*")<5) { 
if (true) return "";};
mostCurrent._pointmodule._altura_elipsoidal = mostCurrent._routines._readaltitude(ba);
_position = mostCurrent._filestrings.Split(ba,_mybuffer,",");
// With fewer than eight fields the reading is marked -50 and nothing else is updated.
if (_position.getSize()<8) { 
mostCurrent._pointmodule._tiponivelacion1 = (int) (-50);
if (true) return "";
 };
try { 
datumName = BA.ObjectToString(_position.Get((int) (1)));
double _dtemp = BA.ObjectToNumber(_position.Get((int) (2)));
double _latitude = mostCurrent._coordinateconverter._nmeatodegrees(ba,_dtemp);
mostCurrent._pointmodule._latitud_hemisferio = BA.ObjectToString(_position.Get((int) (3)));
_dtemp = BA.ObjectToNumber(_position.Get((int) (4)));
double _longitude = mostCurrent._coordinateconverter._nmeatodegrees(ba,_dtemp);
mostCurrent._pointmodule._longitud_hemisferio = BA.ObjectToString(_position.Get((int) (5)));
fixQuality = (int) (mostCurrent._filestrings.ParseNumber(ba,BA.ObjectToString(_position.Get((int) (6)))));
// Map the receiver's fix quality onto the values used by the rest of the app
switch (fixQuality) {
case 0:
case 1: {
mostCurrent._pointmodule._tiponivelacion = (int) (0);
fixQuality = (int) (0);
 break; }
case 2: {
fixQuality = (int) (4);
mostCurrent._pointmodule._tiponivelacion = (int) (1);
 break; }
case 4: {
fixQuality = (int) (3);
mostCurrent._pointmodule._tiponivelacion = (int) (1);
 break; }
case 5: {
mostCurrent._pointmodule._tiponivelacion = (int) (1);
fixQuality = (int) (2);
 break; }
default: {
mostCurrent._pointmodule._tiponivelacion = (int) (1);
fixQuality = (int) (3);
 break; }
}
;
satelliteCount = (int) (mostCurrent._filestrings.ParseNumber(ba,BA.ObjectToString(_position.Get((int) (7)))));
geoidValue = mostCurrent._filestrings.ParseNumber(ba,BA.ObjectToString(_position.Get((int) (8))));
double _altura_msnm = mostCurrent._filestrings.ParseNumber(ba,BA.ObjectToString(_position.Get((int) (9))));
// Field 11 is used only when present. A non-numeric value there ends parsing, so position and
// altitude keep their previous values.
if (_position.getSize()>11) { 
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_position.Get((int) (11)))))) { 
mostCurrent._pointmodule._tiponivelacion1 = (int) (1);
// Warn only once per significant altitude change
if (anywheresoftware.b4a.keywords.Common.Abs(_altitudefirst-mostCurrent._routines._readaltitude(ba))>3) { 
mostCurrent._routines._sonido_flt(ba);
_altitudefirst = mostCurrent._routines._readaltitude(ba);
mostCurrent._routines._showmessage(ba,"Error en Altitud....");
 };
if (true) return "";
 }else {
_altura_msnm = _altura_msnm+mostCurrent._filestrings.ParseNumber(ba,BA.ObjectToString(_position.Get((int) (11))));
if (mostCurrent._pointmodule._giprint_txt.equals("Error en Altitud....")) { 
mostCurrent._routines._showmessage(ba,"");
 };
 };
 };
// Height correction: either from the two antenna values (tipo 2) or a direct subtraction, then the offset
if (_navpos_tipo==0) { 
if (mostCurrent._pointmodule._tipoaltura==2) { 
if (mostCurrent._pointmodule._sherpa_act_i<mostCurrent._pointmodule._sherpa_act_j) { 
// Keeps i above j so _k stays positive and Sqrt never gets a negative. For example, i=2.0 and
// j=1.2 give _k=4−1.44=2.56, so 1.6 is subtracted.
mostCurrent._pointmodule._sherpa_act_i = mostCurrent._pointmodule._sherpa_act_j+0.001;
 };
double _k = anywheresoftware.b4a.keywords.Common.Power(mostCurrent._pointmodule._sherpa_act_i,2)-anywheresoftware.b4a.keywords.Common.Power(mostCurrent._pointmodule._sherpa_act_j,2);
_altura_msnm = _altura_msnm-anywheresoftware.b4a.keywords.Common.Sqrt(_k)-mostCurrent._pointmodule._offset_altura;
 }else {
_altura_msnm = _altura_msnm-mostCurrent._pointmodule._sherpa_act_i-mostCurrent._pointmodule._offset_altura;
 };
 }else {
if (mostCurrent._pointmodule._tipoaltura2==2) { 
if (mostCurrent._pointmodule._sherpa_act_h<mostCurrent._pointmodule._sherpa_act_j2) { 
// Same guard as the first branch, using h and j2 with offset 2.
mostCurrent._pointmodule._sherpa_act_h = mostCurrent._pointmodule._sherpa_act_j2+0.001;
 };
double _k = anywheresoftware.b4a.keywords.Common.Power(mostCurrent._pointmodule._sherpa_act_h,2)-anywheresoftware.b4a.keywords.Common.Power(mostCurrent._pointmodule._sherpa_act_j2,2);
_altura_msnm = _altura_msnm-anywheresoftware.b4a.keywords.Common.Sqrt(_k)-mostCurrent._pointmodule._offset_altura2;
 }else {
_altura_msnm = _altura_msnm-mostCurrent._pointmodule._sherpa_act_h-mostCurrent._pointmodule._offset_altura2;
 };
 };
// The hemisphere sign is applied after the degree conversion, so _nmeatodegrees works on unsigned
// values.
if (mostCurrent._pointmodule._latitud_hemisferio.equals("S")) { 
_latitude = -1*_latitude;
 };
if (mostCurrent._pointmodule._longitud_hemisferio.equals("W")) { 
_longitude = -1*_longitude;
 };
// This and the field 13 check below both overwrite the _tiponivelacion chosen from fixQuality. The
// last one that applies wins, so their order matters.
if (rgps._mygprs_trabajando==anywheresoftware.b4a.keywords.Common.True) { 
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._routines._readaltitude(ba)-rgps._lastaltitude)<5) { 
mostCurrent._pointmodule._tiponivelacion = (int) (1);
 }else {
mostCurrent._pointmodule._tiponivelacion = (int) (0);
 };
 };
// Correction age of the radio link, field 13 of the sentence
if (mostCurrent._filestrings.CountMatches(ba,_mybuffer,"GNGGA")>1 && _position.getSize()>13) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_position.Get((int) (13))))) { 
mostCurrent._pointmodule._radio_latencia = BA.ObjectToNumber(_position.Get((int) (13)));
// Only a correction age in [0, 3) keeps _tiponivelacion at 1.
if (mostCurrent._pointmodule._radio_latencia>=0 && mostCurrent._pointmodule._radio_latencia<3) { 
mostCurrent._pointmodule._tiponivelacion = (int) (1);
 }else {
mostCurrent._pointmodule._tiponivelacion = (int) (0);
 };
 }else {
mostCurrent._pointmodule._radio_latencia = 0;
mostCurrent._pointmodule._tiponivelacion = (int) (0);
 };
 };
// A zero latitude or longitude is treated as no fix. The last stored position and altitude are
// kept and the reading is marked -50.
if (_latitude!=0 && _longitude!=0) { 
lastLatitude = _latitude-mostCurrent._pointmodule._sherpa_ed;
lastLongitude = _longitude-mostCurrent._pointmodule._sherpa_nd;
altitudeDelta = _altura_msnm-mostCurrent._pointmodule._sherpa_cd;
mostCurrent._pointmodule._tiponivelacion1 = (int) (0);
 }else {
mostCurrent._pointmodule._tiponivelacion1 = (int) (-50);
 };
// Fewer than four satellites marks the reading -50 even though the position was already stored
// above.
if (satelliteCount<4) { 
mostCurrent._pointmodule._tiponivelacion1 = (int) (-50);
 };
 } 
       catch (Exception e401) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e401);
// Any parse error is only logged. Fields set before the failure, such as datumName or fixQuality,
// keep their new values.
anywheresoftware.b4a.keywords.Common.LogImpl("3196345984",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 };
// The return value is always empty; results are passed only through the shared fields.
return "";
}

public static double savedhdop = 0.0;
public static double savedvdop = 0.0;

public static String  computeDistance(anywheresoftware.b4a.BA ba,String strline) throws Exception{
		List l = new List();
		l.Initialize();
         // Lines with fewer than five asterisks are skipped, which leaves both saved values
         // unchanged.
         if (mostCurrent.fileStrings.countOf(ba,strline, "*") < 5) return "";
        try{
            String tempString = strline;
            tempString = tempString.replace("*", ","); // dividir por ,
            List partsList = mostCurrent.fileStrings.split(ba,tempString, ",");
            currentIndex = (int) mostCurrent.rutinasHelper._nowseconds(ba);
            mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partsList.Get(2)));
            double x = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partsList.Get(6)));
            double y = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partsList.Get(7)));
            double z = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partsList.Get(8)));
            // horizontal value from fields 6 and 7, vertical value from field 8
            savedhdop = Common.Sqrt(Common.Power(y, 2.0) + Common.Power(x, 2.0));
            savedvdop = z;
        }catch (Exception E)  {
           (ba.processBA == null ? ba : ba.processBA).setLastException(E);
          Common.LogImpl("3196411421", Common.LastException(ba).getMessage(), 0);
        }
        return "";
   
} 

	public static String _parsenmeasentences(BA ba, String _nmeastr) throws Exception{
List _tempnames = new List();
int _i = 0;
 // skip sentences whose checksum marker is missing or too early
if (mostCurrent.fileStrings.indexOf(ba,_nmeastr,"*")<5) { 
return "";
 };
try { 
// Turning "*" into a comma makes the checksum its own last field, so it never merges into the
// final SNR value.
_tempnames = mostCurrent.fileStrings.split(ba,_nmeastr.replace("*",","),",");
_sats = (int) (mostCurrent.routines._nowseconds(ba));
mostCurrent.fileStrings.parseMessageNumber(ba,_tempnames.Get((int) (1)));
 // first message of a GPS satellites-in-view group: clear the stored satellites
if (mostCurrent.fileStrings.parseMessageNumber(ba,_tempnames.Get((int) (2)))==1) { 
// Only a GPGSV message clears the list; other constellations append to it, so GPGSV must come
// first in each cycle.
if (mostCurrent.fileStrings.indexOf(ba,_nmeastr,"GPGSV")>0) { 
myclasegps._limpiar_sat(ba);
 };
 };
 // each satellite takes four fields: id, elevation, azimuth and SNR
{
final int step = 4;
// The last group must have its SNR field at index i+4, so the loop stops four short of the end; a
// trailing partial group is skipped.
final int limit = (int) (_tempnames.getSize()-4);
for (_i = (int) (3) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step)) ) {
// Only groups with a positive satellite id are stored; empty padding slots in short messages are
// skipped.
if (mostCurrent.fileStrings.numericValue(ba,BA.ObjectToString(_tempnames.Get((int) (_i+1))))>0) { 
 // the satellite id is prefixed with a letter for its constellation
if (mostCurrent.fileStrings.indexOf(ba,_nmeastr,"GLGSV")>0) { 
mostCurrent.deviceRegistry.names[mostCurrent.deviceRegistry.count] = "G"+BA.ObjectToString(_tempnames.Get((int) (_i+1)));
 }else 
{ 
if (mostCurrent.fileStrings.indexOf(ba,_nmeastr,"GBGSV")>0) { 
mostCurrent.deviceRegistry.names[mostCurrent.deviceRegistry.count] = "B"+BA.ObjectToString(_tempnames.Get((int) (_i+1)));
 }else 
{ 
if (mostCurrent.fileStrings.indexOf(ba,_nmeastr,"GAGSV")>0) { 
mostCurrent.deviceRegistry.names[mostCurrent.deviceRegistry.count] = "E"+BA.ObjectToString(_tempnames.Get((int) (_i+1)));
 }else 
{ 
if (mostCurrent.fileStrings.indexOf(ba,_nmeastr,"GSGSV")>0) { 
mostCurrent.deviceRegistry.names[mostCurrent.deviceRegistry.count] = "S"+BA.ObjectToString(_tempnames.Get((int) (_i+1)));
 }else 
{ 
if (mostCurrent.fileStrings.indexOf(ba,_nmeastr,"GQGSV")>0) { 
mostCurrent.deviceRegistry.names[mostCurrent.deviceRegistry.count] = "Q"+BA.ObjectToString(_tempnames.Get((int) (_i+1)));
 }else {
mostCurrent.deviceRegistry.names[mostCurrent.deviceRegistry.count] = BA.ObjectToString(_tempnames.Get((int) (_i+1)));
 }}}}}
;
// Empty elevation, azimuth or SNR fields leave the slot's previous value in place rather than
// writing zero.
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_tempnames.Get((int) (_i+2))))) { 
mostCurrent.deviceRegistry.elevations[mostCurrent.deviceRegistry.count] = (int) (mostCurrent.fileStrings.parseNumber(ba,BA.ObjectToString(_tempnames.Get((int) (_i+2)))));
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_tempnames.Get((int) (_i+3))))) { 
mostCurrent.deviceRegistry.azimuths[mostCurrent.deviceRegistry.count] = (int) (mostCurrent.fileStrings.parseNumber(ba,BA.ObjectToString(_tempnames.Get((int) (_i+3)))));
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_tempnames.Get((int) (_i+4))))) { 
mostCurrent.deviceRegistry.snrs[mostCurrent.deviceRegistry.count] = (int) (mostCurrent.fileStrings.parseNumber(ba,BA.ObjectToString(_tempnames.Get((int) (_i+4)))));
 };
// The count only advances for stored satellites, so each array slot at that index belongs to one
// satellite.
mostCurrent.deviceRegistry.count = (int) (mostCurrent.deviceRegistry.count+1);
 };
 }
};
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Any parse failure is logged and the satellites stored so far are kept.
anywheresoftware.b4a.keywords.Common.LogImpl("3196476991",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 };
return "";
}

    // Turns the third comma-separated field into a percentage, stores it and refreshes the computed result
    public static String parseLevel(
            BA ba,
            String level1) throws Exception {
        List lines = new List();
        // A line with fewer than five asterisks is left unparsed and leaves the stored level
        // unchanged.
        if (mostCurrent.fileStrings.countMatches(ba, level1,"*") < 5 )
            return "";
        lines = mostCurrent.fileStrings.splitText(ba, level1,",");
        double min = BA.ObjectToNumber((lines).Get(2));
        // Maps 6.8 to 0 and 8.2 to 100, e.g. 7.5 gives 50. Values outside that range are not
        // clamped, and the int cast truncates toward zero.
        mostCurrent.deviceRegistry.level = ((int) ((min - 6.8) / 1.3999999999999995 * 100.0));
        levelResultCode = ((int)mostCurrent.routines._nowseconds(ba));
        return "";
    }
    // Joins the third, fourth and a shortened fifth field and stores them, then refreshes the computed result
    public static String applyParsedSettings(BA ba, String line) throws Exception {
        List lines = new List();
        if (mostCurrent.fileStrings.countMatches(ba, line,"*") < 5 )
            return "";
        try {
        lines = mostCurrent.fileStrings.splitText(ba, line, ",");
        String lev = BA.ObjectToString((lines).Get(2));
        String bat = BA.ObjectToString((lines).Get(3));
        String min = BA.ObjectToString((lines).Get(4));
            // Only the first two characters of the fifth field are appended after the third and
            // fourth fields.
            mostCurrent.deviceRegistry.combined = (lev+bat+mostCurrent.fileStrings.takeChars(
                ba, min,2L));
        resultCode = ((int)mostCurrent.routines._nowseconds(ba));
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3196542485", Common.LastException(ba).getMessage(), 0);}
        return "";
    }

    public static String showDialog(BA ba,clsdialog r) throws Exception {

        return "";
    }

    public static String hideDialog(BA ba,clsdialog r) throws Exception {

        return "";
    }
}
