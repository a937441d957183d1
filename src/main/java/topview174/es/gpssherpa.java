/*
 * Drives one GNSS receiver over a text command link and turns its NMEA output into shared position
 * state. processSentence picks a parser by the sentence type it finds (GGA, GST, GSV, STATUS,
 * REFSTATIONA, ZDA), and each parser writes static fields here or in ini. ini.prexisoReceiver acts
 * as the fix state that updateGpsPosition checks before it copies the latest position into ini and
 * converts it to XYZ. The configuration routines send one command at a time and poll for an "<OK"
 * reply with a short timeout, usually moving on whether or not it arrives; several start with
 * stopGps to halt the receiver's logs. The NTRIP routines pick a source from a stored or
 * downloaded source table and open the link either through the receiver ($SETSOURCE, #CONNECT) or
 * through a socket handled by rgps, sending an HTTP request that carries a GGA sentence.
 */
package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;




/**
 * Code module with only static entry points: getObject throws, and every method reaches its
 * helpers through mostCurrent or through static members of the helper types.
 */
public class gpssherpa
{
	/**
	 * The one instance whose instance fields point at the helper modules; every mostCurrent.x call
	 * in the static methods below goes through it, so those fields must be set before any method
	 * here runs.
	 */
	private static gpssherpa mostCurrent = new gpssherpa();

	/**
	 * Port name appended to the UNLOGALL commands in stopGps, connectGps and _identificarsensor;
	 * when it is empty, the keyword goes out followed only by a space.
	 */
	public static String _puerto_actual = "";
	public static String _ultimovalinviado = "";
	public static String _ultimoipinviado = "";
	public static boolean _mampostcorr = false;
	public static double _mt3lat = 0.0;
	public static double _mt3lon = 0.0;
	public static double _mt3alrelativa = 0.0;
	public static double _mt3angulo = 0.0;
	public static double _mt3basemt3ldist = 0.0;
	public static double _mt3baseant = 0.0;
	public static double _mt3basedist = 0.0;
	public static int _mt3numsats = 0;
	public static int _mt3calidad = 0;
	public static String _mt3datum_mensaje = "";
	/**
	 * updateGpsPosition sets this to 0 before each read, and _readnmeasentence tests it to pick
	 * one of its two height-correction branches.
	 */
	public static int _navpos_tipo = 0;
	public static int _base_tipo = 0;
	public static int _me_tipo = 0;
	public static int _hitarget_tipo = 0;
	public static int _usb_contador = 0;
	public static boolean _altitudcartografica = false;
	public static double _constantemilimetrica = 0.0;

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
/**
 * Several references share a type: routines, _routines, rutinasHelper and _rutinas are rutinas;
 * fileStrings, _filestrings, _s and textUtils are s; deviceRegistry, _pointmodule, _deviceregistry
 * and settings are ini; _coordinateconverter and _coordinates are rgps. Members that the code also
 * reads through the type name, such as prexisoReceiver, are static, so they hold the same value
 * whichever reference is used.
 */
public rutinas routines = null;
public s fileStrings = null;
public ini deviceRegistry = null;
public s _filestrings = null;
public ini _pointmodule = null;
public rgps _coordinateconverter = null;
/**
 * Altitude recorded the last time _readnmeasentence raised the "Error en Altitud...." warning; the
 * warning repeats only after _readaltitude has moved more than 3 away from this value.
 */
public static double _altitudefirst = 0;
/**
 * Time stamp from _nowseconds, taken at the start of each GSV parse.
 */
public static int _sats = 0;
/**
 * Time stamp from _nowseconds, taken once a GST sentence passes its guard in computeDistance.
 */
public static int currentIndex = 0;
/**
 * Time stamp of the last STATUS sentence handled by parseLevel.
 */
public static int levelResultCode = 0;
/**
 * Time stamp of the last ZDA sentence handled by applyParsedSettings.
 */
public static int resultCode = 0;
public rutinas _routines = null;
public rutinas rutinasHelper = null;
public ini _deviceregistry = null;
public ini settings = null;
public s _s = null;
public s textUtils = null;
public main mainRef = null;
public rgps _coordinates = null;
/**
 * Set to true by connectGps when it starts a connection attempt.
 */
public static boolean _conectando = false;

	/**
	 * Stops the receiver's output through stopGps and then dismisses the dialog; an exception from
	 * stopGps propagates before dismiss is reached.
	 */
	public static String stopGpsDialog(BA ba, clsdialog d) throws Exception{
		stopGps(ba);
		d.dismiss();
		
		return "";
	}
	
	/**
	 * Halts the receiver's periodic output and puts the link state back to "not connected". It
	 * sends two commands, UNLOGALL for _puerto_actual and then $STATUS,OFF, and after each one it
	 * polls the reply for up to 2 seconds; a missing acknowledgement does not stop the sequence.
	 * configureGpsBase, configureReceiver, configureReceiver2 and _resetear call it before they
	 * reconfigure.
	 */
	public static String stopGps(BA ba) throws Exception{

		double start;
		String s;

		// The status line stays set while both waits run and is cleared once they end.
		mostCurrent.routines.setStatus(ba, "Stop NMEA. Espere...");
		//Stop Logs
		mostCurrent.routines.sendCommand(ba, "UNLOGALL " + _puerto_actual + mostCurrent.fileStrings.terminator, 1);

		// Wait up to 2 seconds for the <OK acknowledgement
		s="";
		// Polling pattern used throughout this module: record the clock, then re-read with an
		// empty command until findToken returns 1 for "<OK" or more than 2 seconds have passed.
		start = mostCurrent.routines.getElapsedSeconds(ba);
		while (mostCurrent.fileStrings.findToken(ba, s, "<OK") != 1){
			if (Common.Abs(mostCurrent.routines.getElapsedSeconds(ba) - start) > 2){
				break;
			}
			s=mostCurrent.routines.sendCommand(ba, "", 1);
		}
			
		// Same 2-second wait as above, here for the $STATUS,OFF reply.
		mostCurrent.routines.sendCommand(ba, "$STATUS,OFF" + mostCurrent.fileStrings.terminator, 1);
		
		s="";
		start = mostCurrent.routines.getElapsedSeconds(ba);
		while (mostCurrent.fileStrings.findToken(ba, s, "<OK") != 1){
			if (Common.Abs(mostCurrent.routines.getElapsedSeconds(ba) - start) > 2){
				break;
			}
			s=mostCurrent.routines.sendCommand(ba, "", 1);
		}
		
		mostCurrent.routines.setStatus(ba, "");
		// The offset and state reset runs even when neither command was acknowledged.
		mostCurrent.deviceRegistry.offset = 0; //Reset offset
		// -54 is the state updateGpsPosition reports as "Sin Conexión..."; processSentence sets
		// the state to 1 again as soon as the next sentence is processed.
		mostCurrent.deviceRegistry.prexisoReceiver = -54;
		
		return "";
	}
	
    /**
     * Routes one received line to the parser for the first sentence type it contains, tested in a
     * fixed order, and returns an empty string. For example "$GPGSV,..." fails the GGA and GST
     * tests and goes to _parsenmeasentences. A line that contains none of the tokens only leaves
     * the receiver state at 1, so updateGpsPosition neither copies a position nor shows a warning
     * for it.
     */
    public static String processSentence(BA ba, String s) throws Exception{
    	
        // The receiver state is set to 1 for every sentence, even one matching no token.
        mostCurrent.deviceRegistry.prexisoReceiver = 1;        
        // Order matters: GGA is tested first, so a line that contains both GGA and another token
        // is parsed only as a position.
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
        	// Receiver error lines are passed to _handleerror and then shown word for word in a
        	// modal message box.
        	mostCurrent.routines._handleerror(ba);
            Common.Msgbox(BA.ObjectToCharSequence(s), BA.ObjectToCharSequence("Atención..."), ba);        
        }else if(mostCurrent.fileStrings.findToken(ba, s, "ZDA")>0){
            // ZDA lines go to applyParsedSettings, which joins three of their fields into
            // deviceRegistry.combined.
            applyParsedSettings(ba, s);
        }

    	return "";
    }

    /**
     * Reads a REFSTATIONA line, converts its ECEF X, Y and Z to geodetic coordinates and stores
     * them in ini as the base station position. rgps._ecef_a_geodatum leaves its result in
     * ini._latituderad, ini._longituderad and ini._altitude, which are read right after the call.
     * Any exception, such as one from too few fields, is logged and leaves the stored base
     * position unchanged.
     */
    public static String _updatebaseposition(BA ba, String line) throws Exception {
        try {
            // The second ";"-separated part holds the comma-separated ECEF coordinates
            String coordinatesText = BA.ObjectToString(s._split(ba, line, ";").Get(1));
            // Fields 1 to 3 of this part are X, Y and Z; field 0 is not read.
            List coordinates = s._split(ba, coordinatesText, ",");
            double x = s._todouble(ba, BA.ObjectToString(coordinates.Get(1)));
            double y = s._todouble(ba, BA.ObjectToString(coordinates.Get(2)));
            double z = s._todouble(ba, BA.ObjectToString(coordinates.Get(3)));
            // With WGS84 configured, the conversion uses the current ini ellipsoid directly; any
            // other datum goes through the swap below.
            if (ini.datumName.equals("WGS84")) {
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
                // The ellipsoid parameters and the seven datum terms are overwritten in the shared
                // ini fields, so the conversion sees WGS84 with no shift, rotation or scale term.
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
                // The restore must follow the call. If the conversion throws, control jumps to the
                // catch first and ini keeps the WGS84 values set above.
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
            // Radians to degrees; for example 0.6981317 rad gives 40.0.
            double latitude = ini._latituderad * 180.0 / Common.cPI;
            double longitude = ini._longituderad * 180.0 / Common.cPI;
            double height = ini._altitude;
            // Ellipsoidal height minus geoid height gives the height above the geoid, and the
            // antenna height is then removed. For example, height 100.0, geoid 50.0 and antenna
            // 2.0 give an altitude of 48.0.
            double heightAboveGeoid = height - ini._geoidheight;
            double altitude = heightAboveGeoid - ini.antennaHeight;
            // Warn when a stored base position exists and differs from the new one
            if (ini._baselatitude != 0.0 && ini._baselongitude != 0.0
                    && !(ini._baselatitude == latitude && ini._baselongitude == longitude)) {
                // Reached only when a previous base exists, meaning both stored coordinates are
                // non-zero, and at least one coordinate differs. The comparison is exact, so a
                // change in the last digit raises the message. A first base, with zeros stored, is
                // taken silently.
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
            // The new base replaces the old one whether or not the warning was shown.
            ini._baselatitude = latitude;
            ini._baselongitude = longitude;
            ini._basealtitude = altitude;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3196280388", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

/**
 * Position from the last GGA sentence, after the _sherpa offsets are removed; updateGpsPosition
 * copies these into ini only when the fix state is 0.
 */
public static double lastLatitude =0;
public static double lastLongitude =0;
/**
 * Height after the field 11 addition, the antenna correction and the _sherpa_cd offset.
 */
public static double altitudeDelta =0;
/**
 * GGA field 8 as a number; updateGpsPosition copies it to ini.savedGeoidValue.
 */
public static double geoidValue =0;
/**
 * Satellite count from GGA field 7; a count below 4 forces the fix state to -50.
 */
public static int satelliteCount =0;
/**
 * Fix quality after the remapping in _readnmeasentence, not the raw GGA value.
 */
public static int fixQuality =0;
/**
 * GGA field 1, the time field in standard GGA, kept as text; updateGpsPosition copies it to
 * ini.savedPdop.
 */
public static String datumName ="";

// Parses a comma separated NMEA position sentence and updates the shared position state.
public static String _readnmeasentence(BA ba,String _mybuffer) throws Exception{
// Fills the shared GGA state in a fixed order: guard, split, fields 1 to 9, optional field 11,
// antenna correction, hemisphere signs, level-type overrides, and finally the fix state. The first
// guard returns when CountMatches for "*" is below 5, leaving every field unchanged.
List _position = new anywheresoftware.b4a.objects.collections.List();
if (mostCurrent._filestrings.CountMatches(ba,_mybuffer,"*")<5) { 
if (true) return "";};
// The ellipsoidal height is read before the sentence is split, so it is updated even when the
// sentence is rejected below for having too few fields.
mostCurrent._pointmodule._altura_elipsoidal = mostCurrent._routines._readaltitude(ba);
_position = mostCurrent._filestrings.Split(ba,_mybuffer,",");
// Fewer than 8 fields means no usable position: the fix state becomes -50, which updateGpsPosition
// reports as "Sin Posición...".
if (_position.getSize()<8) { 
mostCurrent._pointmodule.prexisoReceiver = (int) (-50);
if (true) return "";
 };
try { 
// Field positions follow standard GGA: 2 and 3 are latitude and hemisphere, 4 and 5 longitude and
// hemisphere, 6 quality, 7 satellites, 9 altitude, 11 geoid separation and 13 correction age.
datumName = BA.ObjectToString(_position.Get((int) (1)));
double _dtemp = BA.ObjectToNumber(_position.Get((int) (2)));
// _nmeatodegrees turns the raw field into degrees; the sign is applied later from the hemisphere
// letter.
double _latitude = mostCurrent._coordinateconverter._nmeatodegrees(ba,_dtemp);
mostCurrent._pointmodule._latitud_hemisferio = BA.ObjectToString(_position.Get((int) (3)));
_dtemp = BA.ObjectToNumber(_position.Get((int) (4)));
double _longitude = mostCurrent._coordinateconverter._nmeatodegrees(ba,_dtemp);
mostCurrent._pointmodule._longitud_hemisferio = BA.ObjectToString(_position.Get((int) (5)));
fixQuality = (int) (mostCurrent._filestrings.ParseNumber(ba,BA.ObjectToString(_position.Get((int) (6)))));
// Map the receiver's fix quality onto the values used by the rest of the app
switch (fixQuality) {
// Worked values: quality 0 or 1 gives 0 with level type 0; 2 gives 4; 4 (RTK fixed in standard
// GGA) gives 3; 5 (RTK float) gives 2; 3, 6 and any other value give 3. Every quality above 1 sets
// level type 1.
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
// Field 11 is read only when the list has more than 11 entries; shorter sentences keep the
// altitude from field 9 alone.
if (_position.getSize()>11) { 
// A non-numeric field 11, for example an empty one, sets the fix state to 1 and returns before any
// position field is written, so updateGpsPosition copies nothing for this sentence.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_position.Get((int) (11)))))) { 
mostCurrent._pointmodule.prexisoReceiver = (int) (1);
// Warn only once per significant altitude change
if (anywheresoftware.b4a.keywords.Common.Abs(_altitudefirst-mostCurrent._routines._readaltitude(ba))>3) { 
mostCurrent._routines._sonido_flt(ba);
_altitudefirst = mostCurrent._routines._readaltitude(ba);
mostCurrent._routines._showmessage(ba,"Error en Altitud....");
 };
if (true) return "";
 }else {
// Field 11 is added to the field 9 altitude; for example 156.02 plus 50.00 gives 206.02 before the
// antenna correction.
_altura_msnm = _altura_msnm+mostCurrent._filestrings.ParseNumber(ba,BA.ObjectToString(_position.Get((int) (11))));
// Clears the status text only when it is exactly the altitude warning, so other messages shown
// there are kept.
if (mostCurrent._pointmodule._giprint_txt.equals("Error en Altitud....")) { 
mostCurrent._routines._showmessage(ba,"");
 };
 };
 };
// Height correction with the pole of the Jalón dialog: slant (Medición 2) or vertical, then the offset
if (_navpos_tipo==0) { 
if (mostCurrent._pointmodule.measureMode==2) { 
// The clamp writes into the stored antenna height itself, so a height shorter than the radius
// stays at radius plus 0.001 after this call.
if (mostCurrent._pointmodule.antennaHeight<mostCurrent._pointmodule.antennaRadius) { 
// Keeps the height above the radius so _k stays positive and Sqrt never gets a negative. For example,
// height 2.0 and radius 1.2 give _k=4−1.44=2.56, so 1.6 is subtracted.
mostCurrent._pointmodule.antennaHeight = mostCurrent._pointmodule.antennaRadius+0.001;
 };
double _k = anywheresoftware.b4a.keywords.Common.Power(mostCurrent._pointmodule.antennaHeight,2)-anywheresoftware.b4a.keywords.Common.Power(mostCurrent._pointmodule.antennaRadius,2);
// The total removed is the vertical height plus antennaOffset; for example 1.6 plus 0.1 takes
// 206.02 down to 204.32.
_altura_msnm = _altura_msnm-anywheresoftware.b4a.keywords.Common.Sqrt(_k)-mostCurrent._pointmodule.antennaOffset;
 }else {
// Vertical measurement subtracts height and offset directly; for example 206.02 minus 2.0 minus
// 0.1 gives 203.92.
_altura_msnm = _altura_msnm-mostCurrent._pointmodule.antennaHeight-mostCurrent._pointmodule.antennaOffset;
 };
 }else {
// Same arithmetic as the branch above, for any nonzero _navpos_tipo; a change to one branch has to
// be made in both to keep their results equal.
if (mostCurrent._pointmodule.measureMode==2) { 
if (mostCurrent._pointmodule.antennaHeight<mostCurrent._pointmodule.antennaRadius) { 
// Same guard as the first branch.
mostCurrent._pointmodule.antennaHeight = mostCurrent._pointmodule.antennaRadius+0.001;
 };
double _k = anywheresoftware.b4a.keywords.Common.Power(mostCurrent._pointmodule.antennaHeight,2)-anywheresoftware.b4a.keywords.Common.Power(mostCurrent._pointmodule.antennaRadius,2);
_altura_msnm = _altura_msnm-anywheresoftware.b4a.keywords.Common.Sqrt(_k)-mostCurrent._pointmodule.antennaOffset;
 }else {
_altura_msnm = _altura_msnm-mostCurrent._pointmodule.antennaHeight-mostCurrent._pointmodule.antennaOffset;
 };
 };
// South latitude and west longitude become negative, so 37.37 with "S" becomes -37.37.
if (mostCurrent._pointmodule._latitud_hemisferio.equals("S")) { 
_latitude = -1*_latitude;
 };
if (mostCurrent._pointmodule._longitud_hemisferio.equals("W")) { 
_longitude = -1*_longitude;
 };
// While rgps._mygprs_trabajando is true, the level type is set again from the altitude instead of
// the fix quality: 1 when _readaltitude is within 5 of rgps._lastaltitude, otherwise 0.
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
// The position is stored only when both coordinates are non-zero. The _sherpa_ed, _sherpa_nd and
// _sherpa_cd offsets are subtracted here, so with _sherpa_ed at 0.5 a latitude of 37.37 is stored
// as 36.87.
if (_latitude!=0 && _longitude!=0) { 
lastLatitude = _latitude-mostCurrent._pointmodule._sherpa_ed;
lastLongitude = _longitude-mostCurrent._pointmodule._sherpa_nd;
altitudeDelta = _altura_msnm-mostCurrent._pointmodule._sherpa_cd;
mostCurrent._pointmodule.prexisoReceiver = (int) (0);
 }else {
mostCurrent._pointmodule.prexisoReceiver = (int) (-50);
 };
// Fewer than 4 satellites overrides a state of 0 set just above. The last* fields have already
// been overwritten, but updateGpsPosition will not copy them.
if (satelliteCount<4) { 
mostCurrent._pointmodule.prexisoReceiver = (int) (-50);
 };
 } 
       catch (Exception e401) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e401);
anywheresoftware.b4a.keywords.Common.LogImpl("3196345984",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 };
return "";
}

/**
 * Horizontal and vertical values from the last GST sentence; updateGpsPosition copies them into
 * ini._precision_h and ini._precision_v.
 */
public static double savedhdop = 0.0;
public static double savedvdop = 0.0;

/**
 * Parses a GST sentence into savedhdop and savedvdop. Any exception, such as one from a list
 * shorter than 9 entries, is logged and leaves both values as they were.
 */
public static String  computeDistance(anywheresoftware.b4a.BA ba,String strline) throws Exception{
		List l = new List();
		l.Initialize();
         // Same guard as the other parsers: a countOf result for "*" below 5 returns before
         // anything is stored.
         if (mostCurrent.fileStrings.countOf(ba,strline, "*") < 5) return "";
        try{
            String tempString = strline;
            // Turning "*" into "," makes the checksum its own field, so field 8 ends at the "*"
            // and does not carry the checksum text.
            tempString = tempString.replace("*", ","); // dividir por ,
            List partsList = mostCurrent.fileStrings.split(ba,tempString, ",");
            currentIndex = (int) mostCurrent.rutinasHelper._nowseconds(ba);
            mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partsList.Get(2)));
            // In standard GST, fields 6, 7 and 8 are the latitude, longitude and altitude errors.
            // Example: 0.03 and 0.04 give a horizontal value of 0.05, and 0.07 becomes the
            // vertical value unchanged.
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

	/**
	 * Parses one GSV sentence and appends its satellites to the name, elevation, azimuth and SNR
	 * arrays in deviceRegistry, at the index deviceRegistry.count. The store is cleared only on
	 * the first message of a GPGSV group, so sentences from other constellations that follow are
	 * appended after the GPS entries until the next clear. An error, such as one from a short
	 * field list, is logged and stops the parse for the rest of the sentence; entries already
	 * added are kept.
	 */
	public static String _parsenmeasentences(BA ba, String _nmeastr) throws Exception{
List _tempnames = new List();
int _i = 0;
 // skip sentences whose checksum marker is missing or too early
if (mostCurrent.fileStrings.indexOf(ba,_nmeastr,"*")<5) { 
return "";
 };
try { 
// Replacing "*" with "," splits the checksum off as a final field of its own, which the loop limit
// below accounts for.
_tempnames = mostCurrent.fileStrings.split(ba,_nmeastr.replace("*",","),",");
_sats = (int) (mostCurrent.routines._nowseconds(ba));
mostCurrent.fileStrings.parseMessageNumber(ba,_tempnames.Get((int) (1)));
 // first message of a GPS satellites-in-view group: clear the stored satellites
if (mostCurrent.fileStrings.parseMessageNumber(ba,_tempnames.Get((int) (2)))==1) { 
if (mostCurrent.fileStrings.indexOf(ba,_nmeastr,"GPGSV")>0) { 
myclasegps._limpiar_sat(ba);
 };
 };
 // each satellite takes four fields: id, elevation, azimuth and SNR
{
final int step = 4;
// Worked limit: a sentence with four satellites has header fields 0 to 3, satellite fields 4 to 19
// and the checksum at 20, so the size is 21, the limit is 17, and _i takes 3, 7, 11 and 15,
// reading up to field 19.
final int limit = (int) (_tempnames.getSize()-4);
for (_i = (int) (3) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step)) ) {
// A slot is used only when the satellite id is greater than 0; an empty or zero id is skipped and
// count does not advance.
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
// Elevation, azimuth and SNR are written only when numeric; an empty SNR leaves whatever value
// that slot held before.
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_tempnames.Get((int) (_i+2))))) { 
mostCurrent.deviceRegistry.elevations[mostCurrent.deviceRegistry.count] = (int) (mostCurrent.fileStrings.parseNumber(ba,BA.ObjectToString(_tempnames.Get((int) (_i+2)))));
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_tempnames.Get((int) (_i+3))))) { 
mostCurrent.deviceRegistry.azimuths[mostCurrent.deviceRegistry.count] = (int) (mostCurrent.fileStrings.parseNumber(ba,BA.ObjectToString(_tempnames.Get((int) (_i+3)))));
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_tempnames.Get((int) (_i+4))))) { 
mostCurrent.deviceRegistry.snrs[mostCurrent.deviceRegistry.count] = (int) (mostCurrent.fileStrings.parseNumber(ba,BA.ObjectToString(_tempnames.Get((int) (_i+4)))));
 };
// count advances once per stored satellite and gives the index for the next one.
mostCurrent.deviceRegistry.count = (int) (mostCurrent.deviceRegistry.count+1);
 };
 }
};
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("3196476991",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 };
return "";
}

    // Turns the third comma-separated field into a percentage, stores it and refreshes the computed result
    public static String parseLevel(
            BA ba,
            String level1) throws Exception {
        // STATUS sentence handler. Unlike the other parsers it has no catch, so a failure while
        // reading field 2 propagates to processSentence's caller.
        List lines = new List();
        // Same "*" count guard as the other parsers.
        if (mostCurrent.fileStrings.countMatches(ba, level1,"*") < 5 )
            return "";
        lines = mostCurrent.fileStrings.splitText(ba, level1,",");
        double min = BA.ObjectToNumber((lines).Get(2));
        // Linear scale from 6.8 to 8.2 onto 0 to 100, truncated toward zero: 7.5 gives 50 and 8.2
        // gives 100. Values outside that range give results below 0 or above 100, for example 6.5
        // gives -21.
        mostCurrent.deviceRegistry.level = ((int) ((min - 6.8) / 1.3999999999999995 * 100.0));
        // Time stamp of this update, kept in levelResultCode.
        levelResultCode = ((int)mostCurrent.routines._nowseconds(ba));
        return "";
    }
    // Joins the third, fourth and a shortened fifth field and stores them, then refreshes the computed result
    public static String applyParsedSettings(BA ba, String line) throws Exception {
        // ZDA handler: keeps fields 2, 3 and 4 (day, month and year in standard ZDA), with field 4
        // passed through takeChars with a length of 2, and joins them with no separator in
        // deviceRegistry.combined.
        List lines = new List();
        if (mostCurrent.fileStrings.countMatches(ba, line,"*") < 5 )
            return "";
        try {
        lines = mostCurrent.fileStrings.splitText(ba, line, ",");
        String lev = BA.ObjectToString((lines).Get(2));
        String bat = BA.ObjectToString((lines).Get(3));
        String min = BA.ObjectToString((lines).Get(4));
            mostCurrent.deviceRegistry.combined = (lev+bat+mostCurrent.fileStrings.takeChars(
                ba, min,2L));
        // resultCode is stamped only on success; after an exception the stored text and the time
        // stamp keep their old values.
        resultCode = ((int)mostCurrent.routines._nowseconds(ba));
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3196542485", Common.LastException(ba).getMessage(), 0);}
        return "";
    }

    /**
     * Returns an empty string without touching the dialog.
     */
    public static String showDialog(BA ba,clsdialog r) throws Exception {

        return "";
    }

    /**
     * Returns an empty string without touching the dialog; _mostrarmenu's first option calls it.
     */
    public static String hideDialog(BA ba,clsdialog r) throws Exception {

        return "";
    }


    public gpsnmea nmeaReceiver = null;
    public gpsnorth northReceiver = null;
    public gpsprexiso prexiso = null;
    public gpssatlab satlab = null;
    public gpssinognss sinognss = null;
    public gpssokkia sokkia = null;

    public gpssouth south = null;
    public gpsspectraprecision spectraPrecision = null;
    public gpsstonex stonex = null;

    public gpsthales thales = null;
    public gpstopcon topcon =  null;
    public gpstrimble trimble = null;
    public gpsublox ublox = null;
    public gpsunicore unicore = null;
    public mailparser mailParser = null;

    public moddatum datum = null;
    public modestac estac = null;
    public modexplon explon = null;
    public modexpper expper = null;
    public modexpxyz expxyz = null;
    public modimpejes impejes = null;
    public modimpperlt impperlt = null;
    public modimpter impter = null;
    public modimptri imptri = null;
    public modimpxyz impxyz = null;
    public modnivelar nivelar = null;
    public modtransscl transscl = null;

    public myclaseet claseet = null;
    public myclaseetrob claseetRob = null;
    public myclasegps claseGps = null;
    public photologger photoLogger = null;
    public rgeo geo = null;
    public rgps coordinateConverter = null;

    public rsql configSql = null;

    // Servicios
    public sv_enviarcmd _sv_enviarcmd = null;
    public sv_gpsinterno _sv_gpsinterno = null;

    public usbpl2303 usbPl2303 = null;
    public utils utils = null;

    /**
     * A code module has no object form, so any call here throws a RuntimeException.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }


	/*
	 *  Activación Sentencias NMEA:
	 *  GPGGA a 5Hz, GPGSA, GPGSV, GPRMC y GPGST a 1Hz
	 */
	public static String _activar_nmea(BA ba, clsdialog diag) throws Exception {
		// Turns on five NMEA logs in turn (GGA every 0.2 s, then GSA, GSV, RMC and GST every
		// second) and closes the serial link at the end, so callers must reconnect before they
		// send more commands. Each log gets up to 3 seconds to show results. A failure resets the
		// receiver and shows a message, but the sequence continues with the next log.
		String reg = null;
		double ts;
		
		// UTC Position (latitude, longitude, altitude), fix quality (0=invalid, 1=gps, 2=gps/d)
		diag.setStatus("Activando NMEA. Espere!");
		mostCurrent.rutinasHelper.logCommand(ba, "LOG GPGGALONG ONTIME 0.2"+mostCurrent.fileStrings.lineTerminator);
		ts = mostCurrent.rutinasHelper.getClock(ba);
		reg = "";
		// The wait ends when the latest reply contains more than one GGA sentence or when 3
		// seconds have passed. Each read replaces reg instead of adding to it, so the count is per
		// reply; a reply with exactly one GGA keeps the loop running until the timeout but still
		// passes the check below.
		while (mostCurrent.fileStrings.countSentences(ba, reg,"GGA") <= 1 && Common.Abs(ts - mostCurrent.rutinasHelper.getClock(ba)) <= 3.0){
			diag.setStatus("Activando GGA a 5Hz. Espere!");
			reg = mostCurrent.rutinasHelper.readReply(ba, "", 1);
		}
		// Only a last reply with no GGA at all counts as a failure.
		if (mostCurrent.fileStrings.countSentences(ba, reg,"GGA") < 1) {
			mostCurrent.rutinasHelper.resetReceiver(ba);
			diag.showMessage("Imposible Activar GGA!");
		}
		// Numero de satelites para generar un fix; PDOP, HDOP, VDOP
		mostCurrent.rutinasHelper.logCommand(ba, "LOG GPGSA ONTIME 1"+mostCurrent.fileStrings.lineTerminator);
		ts = mostCurrent.rutinasHelper.getClock(ba);
		reg = "";
		while (mostCurrent.fileStrings.countSentences(ba, reg,"GSA") <= 1 && Common.Abs(ts - mostCurrent.rutinasHelper.getClock(ba)) <= 3.0) {
			diag.setStatus("Activando GSA a 1Hz. Espere!");
			reg = mostCurrent.rutinasHelper.readReply(ba, "", 1);
		}
		if (mostCurrent.fileStrings.countSentences(ba, reg,"GSA") < 1) {
			mostCurrent.rutinasHelper.resetReceiver(ba);
			diag.showMessage("Imposible Activar GSA!");
		}
		// Ids de satelites Visibles, elevacion, azimuth y relacion S/N
		mostCurrent.rutinasHelper.logCommand(ba, "LOG GPGSV ONTIME 1"+mostCurrent.fileStrings.lineTerminator);
		ts = mostCurrent.rutinasHelper.getClock(ba);
		reg = "";
		while (mostCurrent.fileStrings.countSentences(ba, reg,"GSV") <= 1 && Common.Abs(ts - mostCurrent.rutinasHelper.getClock(ba)) <= 3.0) {
			diag.setStatus("Activando GSV a 1Hz. Espere!");
			reg = mostCurrent.rutinasHelper.readReply(ba, "", 1);
		}
		if (mostCurrent.fileStrings.countSentences(ba, reg,"GSV") < 1) {
			mostCurrent.rutinasHelper.resetReceiver(ba);
			diag.showMessage("Imposible Activar GSV!");
		}
		// Recommended minimun information sentence (velocidad y curso)
		mostCurrent.rutinasHelper.logCommand(ba, "LOG GPRMC ONTIME 1"+mostCurrent.fileStrings.lineTerminator);
		ts = mostCurrent.rutinasHelper.getClock(ba);
		reg = "";
		while (mostCurrent.fileStrings.countSentences(ba, reg,"RMC") <= 1 && Common.Abs(ts - mostCurrent.rutinasHelper.getClock(ba)) <= 3.0) {
			diag.setStatus("Activando RMC a 1Hz. Espere!");
			reg = mostCurrent.rutinasHelper.readReply(ba, "", 1);
		}
		if (mostCurrent.fileStrings.countSentences(ba, reg,"RMC") < 1) {
			mostCurrent.rutinasHelper.resetReceiver(ba);
			diag.showMessage("Imposible Activar RMC!");
		}
		// Estimativa de errores de las coordenadas (latitud, longitud y altitud)
		mostCurrent.rutinasHelper.logCommand(ba, "LOG GPGST ONTIME 1"+mostCurrent.fileStrings.lineTerminator);
		ts = mostCurrent.rutinasHelper.getClock(ba);
		reg = "";
		while (mostCurrent.fileStrings.countSentences(ba, reg,"GST") <= 1 && Common.Abs(ts - mostCurrent.rutinasHelper.getClock(ba)) <= 3.0) {
			diag.setStatus("Activando GST a 5Hz. Espere!");
			reg = mostCurrent.rutinasHelper.readReply(ba, "", 1);
		}
		if (mostCurrent.fileStrings.countSentences(ba, reg,"GST") < 1) {
			mostCurrent.rutinasHelper.resetReceiver(ba);
			diag.showMessage("Imposible Activar GST!");
		}
		diag.setStatus("");
		// The serial link is closed and flagged as disconnected even if some logs failed;
		// resetReceiver then runs once more before the final message.
		mostCurrent.mainRef._serial.Disconnect();
		mostCurrent.mainRef.connected=false;
		mostCurrent.rutinasHelper.resetReceiver(ba);
		Common.Msgbox(BA.ObjectToCharSequence("Proceso Terminado!"), BA.ObjectToCharSequence("NMEA"), ba);
		return "";
	}

	/**
	 * Base setup wizard. It sends $INITB, stops logging, clears the COM2 logs, asks for antenna
	 * data and the elevation mask, then sends ECUTOFF and a zero user undulation. The polls give
	 * up after 5 seconds for $INITB and after 2 seconds for the rest, and the method returns true
	 * whenever it runs to the end, whether or not the commands were acknowledged.
	 */
	public static boolean configureGpsBase(BA _ba, clsdialog _dialog) throws Exception{		
			mostCurrent.settings.fixMode=1;
			_dialog.showMessage("Configurando GPS Base...");
			mostCurrent.settings.fixMode=1;
			double tStart;
			String resp="",OK="";
			//INITB base config
			String g;	
				    // $INITB gets the longest wait, 5 seconds, and is followed by a fixed 1.5 s
				    // sleep before stopGps sends its own commands.
				    OK="$INITB"+mostCurrent.textUtils._linend+"";
			  	  	resp = mostCurrent.routines.sendCommand(_ba, OK, 0);
	 			    tStart = mostCurrent.routines.readClock(_ba);
	 		        while (mostCurrent.textUtils._containstext(_ba, resp, "<OK") != 1) {
	 		        	if (Common.Abs(mostCurrent.routines.readClock(_ba)-tStart)>5) break;
	 		        	_dialog.showMessage("Configurando Sensor. Espere...");
	 			  	  	resp = mostCurrent.routines.sendCommand(_ba, "", 1);
	 			    }
	 		        mostCurrent.routines.sleep(_ba, 1500L);
	 		        stopGps(_ba);
			_dialog.showMessage("Configurando GPS Base...");
			// COM2 is cleared by name here, separately from the _puerto_actual port that stopGps
			// clears.
			String cmd = "UNLOGALL COM2"+mostCurrent.textUtils._linend+"";
			resp = mostCurrent.routines.sendCommand(_ba, cmd, 0);
 			tStart = mostCurrent.routines.readClock(_ba);
		        while (mostCurrent.textUtils._containstext(_ba, resp, "<OK") != 1) {
		        	if (Common.Abs(mostCurrent.routines.readClock(_ba)-tStart)>2) break;
		        	_dialog.showMessage("Configurando Sensor. Espere...");
			  	  	resp = mostCurrent.routines.sendCommand(_ba, "", 1);
			    }
			mostCurrent.routines.clearBuffer(_ba);

			_dialog.setTitle("Tipo de Antena");
			// Dialog rows are numbered from 1 in the order they are added: 1 measurement mode, 2
			// height, 3 radius, 4 offset, 5 elevation; the results read below use the same
			// numbers.
			_dialog.addChoice(mostCurrent.settings.measureMode, "Medici\u00f3n:", "Vertical,Inclinada", false, 0);
			_dialog.addNumber(mostCurrent.settings.antennaHeight, "Altura Antena ", 0.0, 0.0, 3);
			_dialog.addNumber(mostCurrent.settings.antennaRadius, "Radio Antena:", 0.0, 0.0, 3);
			_dialog.addNumber(mostCurrent.settings.antennaOffset, "OffSet Antena:", 0.0, 0.0, 3);
			_dialog.addNumber(mostCurrent.settings.minElevation, "Elevaci\u00f3n m\u00ednima:", 0.0, 0.0, 0);
			if (_dialog.show() != 0) {
				mostCurrent.settings.measureMode=_dialog.results[1];
				// Each text value is applied only if it is numeric; a blank or invalid entry keeps
				// the stored setting. Cancelling keeps all of them, but the commands below still
				// run with the stored values.
				if (Common.IsNumber(_dialog.values[2])) mostCurrent.settings.antennaHeight= mostCurrent.textUtils.toDouble(_ba, _dialog.values[2]);
				if (Common.IsNumber(_dialog.values[3])) mostCurrent.settings.antennaRadius=mostCurrent.textUtils.toDouble(_ba, _dialog.values[3]);
				if (Common.IsNumber(_dialog.values[4])) mostCurrent.settings.antennaOffset=mostCurrent.textUtils.toDouble(_ba, _dialog.values[4]);
			   if (Common.IsNumber(_dialog.values[5])) mostCurrent.settings.minElevation=mostCurrent.textUtils.toDouble(_ba, _dialog.values[5]);
			}
			// The elevation mask goes out as ECUTOFF followed by minElevation formatted through
			// _formatvalue with 0 and 10.
			g="ECUTOFF "+mostCurrent.textUtils._formatvalue(_ba, mostCurrent.settings.minElevation, 0,10)+""+mostCurrent.textUtils._linend+"";
			resp = mostCurrent.routines.sendCommand(_ba, g, 0);
 			tStart = mostCurrent.routines.readClock(_ba);
 			while (mostCurrent.textUtils._containstext(_ba, resp, "<OK") != 1) {
		        	if (Common.Abs(mostCurrent.routines.readClock(_ba)-tStart)>2) break;
		        	_dialog.showMessage("Configurando Sensor Espere...");
		        	resp = mostCurrent.routines.sendCommand(_ba, "", 1);
 			}
			// The user undulation is set to 0.0, with the same 2-second wait for "<OK".
			g="undulation user 0.0" + mostCurrent.textUtils._linend + "";
 			resp = mostCurrent.routines.sendCommand(_ba, g, 0);
 			tStart = mostCurrent.routines.readClock(_ba);
 			while (mostCurrent.textUtils._containstext(_ba, resp, "<OK") != 1) {
		        	if (Common.Abs(mostCurrent.routines.readClock(_ba)-tStart)>2) break;
		        	_dialog.showMessage("Configurando Sensor. Espere...");
		        	resp = mostCurrent.routines.sendCommand(_ba, "", 1);
			}
			_dialog.showMessage("");
			return true;
	}

    /**
     * Text placed between "LOG " and the message name in every correction command of
     * configureReceiver, and shown in its status line.
     */
    public static String lastSentText = "";
    /**
     * Name of the selected correction format. configureReceiver uses it only in status text;
     * configureReceiver2 sets it from the chosen list text.
     */
    public static String correctionFormat = "";
    /**
     * Checkbox state for automatic positioning in configureReceiver; when it is true, POSAVE is
     * sent before SAVECONFIG.
     */
    public static boolean autoPositionEnabled=false;

    // Configure the receiver: stop the feed, set RTK base coords and correction type, and send the matching LOG commands
    public static String configureReceiver(BA ba,clsdialog clsDlg ) throws Exception {
        // Base correction setup. It stops logging, fixes the base at the position held in
        // deviceRegistry, asks for link and format, enables the matching set of correction logs,
        // optionally enables POSAVE, and saves the configuration. Each command waits at most 2
        // seconds for "<OK", and the next step runs either way.
        String _strrcb = "";
        String _respuesta = "";
        double _txt_seg = 0;
        boolean _ok = false;
        mostCurrent.settings._startupmode = 1;
        _strrcb = gpssherpa.stopGps(ba);
        // Case 2 of _buildmessage gives the "fix position" command built from the deviceRegistry
        // latitude, longitude and altitude.
        _strrcb = _buildmessage(ba,2);
        _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
        _txt_seg = mostCurrent.routines.getTime(ba);
        _ok = false;
        // Both exits set _ok and break, so the loop ends on "<OK" or after 2 seconds; _respuesta
        // is always the empty string, so each pass is a plain read.
        while ((_ok == false)) {
            if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                _ok = true;
                break;
            }
            if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                _ok = true;
                break;
            }
            clsDlg.showStatus("Imponiendo LLA. Espere...");
            _strrcb = mostCurrent.routines.sendCommand(ba, _respuesta, 1);
        }
        // The ERROR test uses the last reply read, whichever way the loop ended.
        if ((mostCurrent.textUtils.findText(ba, _strrcb, "ERROR") > 0)) {
            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Coord.WGS84!"), BA.ObjectToCharSequence(""), ba);
        } else {
            clsDlg.showStatus("Lat.Lon.Alt.WGS84 Impuestas...");
        }
        clsDlg.showPage("RadioModem");
        clsDlg.addChoice(mostCurrent.settings._enlace_rtk_base, "Enlace:", "Radio Int,Radio Ext(38400)", false, 0);
        // The stored correction type counts from 0 while the choice counts from 1, hence the +1
        // here and the -1 below; for example stored type 4 preselects the fifth entry, RTCMv3.
        clsDlg.addChoice((int) (mostCurrent.settings._correctiontype + 1), "Fomato:", "CMR,RTCA,RTCM,CMR+,RTCMv3", false, 0);
        clsDlg.addCheckBox(autoPositionEnabled,"Activar AutoPosicionamiento?",Common.Colors.Red,false);

        // Only a result of 1 applies the choices; any other result keeps the stored link, type and
        // checkbox, and the logs are still set up from them.
        if ((clsDlg.showDialog() == 1)) {
            mostCurrent.settings._enlace_rtk_base = clsDlg.results[1];
            mostCurrent.settings._correctiontype = (clsDlg.results[2] - 1);
            autoPositionEnabled = clsDlg.checkResults[3];
        }
        // CMR+ also maps to the text CMR, which only the status line uses. A type outside 0 to 4
        // keeps the previous text and matches no branch below, so no correction log is enabled.
        if ((mostCurrent.settings._correctiontype == 0)) {
            //CMR
            correctionFormat = "CMR";
        } else if ((mostCurrent.settings._correctiontype == 1)) {
            //RTCA
            correctionFormat = "RTCA";
        } else if ((mostCurrent.settings._correctiontype == 2)) {
            //RTCMv2
            correctionFormat = "RTCM";
        } else if ((mostCurrent.settings._correctiontype == 3)) {
            //CMR+
            correctionFormat = "CMR";
        } else if ((mostCurrent.settings._correctiontype == 4)) {
            //RTCMv3
            correctionFormat = "RTCMV3";
        }
        // Pending input is flushed before the first LOG command and again after the last.
        mostCurrent.routines.flushInput(ba);
        if ((mostCurrent.settings._correctiontype == 0)) {
            //CMR
            _strrcb ="LOG "+ lastSentText+" CMROBS ONTIME 1"+ mostCurrent.textUtils.terminator;
            // CMR set: CMROBS every 1 s, CMRREF every 10 s and CMRDES with 10 and 5, each polled
            // for "<OK" for up to 2 seconds.
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" CMRREF ONTIME 10"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" CMRDES ONTIME 10 5"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
        } else if ((mostCurrent.settings._correctiontype == 1)) {
            //RTCA
            _strrcb ="LOG "+ lastSentText+" RTCAOBS ONTIME 2"+ mostCurrent.textUtils.terminator;
            // RTCA set: RTCAOBS every 2 s, RTCAREF every 10 s, RTCA1 with 10 and 3, and RTCAEPHEM
            // with 10 and 7.
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" RTCAREF ONTIME 10"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" RTCA1 ONTIME 10 3"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" RTCAEPHEM ONTIME 10 7"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
        } else if ((mostCurrent.settings._correctiontype == 2)) {
            //RTCMV2
            _strrcb ="LOG "+ lastSentText+" RTCM3 ONTIME 10"+ mostCurrent.textUtils.terminator;
            // RTCM set: RTCM3 and RTCM22 every 10 s, RTCM1819 every 1 s, and RTCM1 with 10 and 5.
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" RTCM22 ONTIME 10"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" RTCM1819 ONTIME 1"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" RTCM1 ONTIME 10 5"+mostCurrent.textUtils.terminator;
            // This one LOG command is sent with mode 1, the value the polling reads use, instead
            // of 0 like the other LOG commands.
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 1);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
        } else if ((mostCurrent.settings._correctiontype == 3)) {
            //CMR+
            _strrcb ="LOG "+ lastSentText+" CMRREF ONTIME 10"+ mostCurrent.textUtils.terminator;
            // CMR+ set: CMRREF every 10 s, CMRDES with 10 and 5, then CMRPLUSA and CMRGLOOBS every
            // 1 s.
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" CMRDES ONTIME 10 5"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" CMRPLUSA ONTIME 1"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" CMRGLOOBS ONTIME 1"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
        } else if ((mostCurrent.settings._correctiontype == 4)) {
            //RTCMV3
            _strrcb ="LOG "+ lastSentText+" RTCM1004 ONTIME 1"+ mostCurrent.textUtils.terminator;
            // RTCMV3 set: messages 1004 and 1012 every 1 s, 1006, 1005 and 1007 every 10 s, and
            // 1002 every 5 s.
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" RTCM1012 ONTIME 1"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba,_strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" RTCM1006 ONTIME 10"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" RTCM1005 ONTIME 10"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" RTCM1002 ONTIME 5"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" RTCM1007 ONTIME 10"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
        }
        mostCurrent.routines.flushInput(ba);
        if (autoPositionEnabled){
            // POSAVE with the fixed arguments shown; its wait and status text follow the same
            // 2-second pattern.
            _strrcb = mostCurrent.routines.sendCommand(ba,"POSAVE 24 1 2"+ mostCurrent.textUtils.terminator,0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Configurando Sensor. Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            clsDlg.showMessage("AutoPosicionamiento Activado...");
        }
        // Grabar cambios
        _strrcb = "SAVECONFIG"+mostCurrent.textUtils.terminator;
        // SAVECONFIG is sent once with mode 1 and no wait for "<OK", unlike every command before
        // it.
        _strrcb = mostCurrent.routines.sendCommand(ba,_strrcb,1);
        clsDlg.showStatus("");
        return "";
    }


    /** Receiver configuration wizard. */
    public static String configureReceiver2(BA ba, clsdialog dialog) throws Exception {
        // Rover setup. It needs connectGps to succeed and returns at once otherwise. Then it runs
        // $INITR (5 s wait), stopGps, UNLOGALL COM2, RTKSOURCE AUTO, FIX NONE, SAVECONFIG, the
        // antenna and rate dialog, ECUTOFF, $SETROVER, the link dialog, RTKSOURCE COM2 ANY, zero
        // undulation, the $SETSOURCE step for the chosen link and a final SAVECONFIG. Each "<OK"
        // poll gives up after its timeout, and the sequence goes on.
        ini.configuring = 1;
        if (!connectGps(ba, dialog)) {
            return "";
        }

        // Each command is polled until the receiver answers "<OK" or the timeout (seconds) expires.
        String newStatus = rutinas.exchange(ba, "$INITR" + s.terminator, 0);
        double startTime = rutinas.elapsed(ba);
        while (s.indexOfMarker(ba, newStatus, "<OK") != 1) {
            if (Common.Abs(rutinas.elapsed(ba) - startTime) > 5.0) {
                break;
            }
            dialog.showMessage("Configurando Sensor. Espere...");
            newStatus = rutinas.exchange(ba, "", 1);
        }
        // Fixed 1.5 s pause after the $INITR wait, before stopGps starts sending.
        rutinas.pause(ba, 1500L);

        stopGps(ba);
        ini.configuring = 1;
        newStatus = rutinas.exchange(ba, "UNLOGALL COM2" + s.terminator, 0);
        startTime = rutinas.elapsed(ba);
        while (s.indexOfMarker(ba, newStatus, "<OK") != 1) {
            if (Common.Abs(rutinas.elapsed(ba) - startTime) > 2.0) {
                break;
            }
            dialog.showMessage("Configurando Sensor. Espere...");
            newStatus = rutinas.exchange(ba, "", 1);
        }

        // RTKSOURCE AUTO and FIX NONE are sent before the first SAVECONFIG, so they are saved
        // before any dialog is shown.
        newStatus = rutinas.exchange(ba, "RTKSOURCE AUTO" + s.terminator, 0);
        startTime = rutinas.elapsed(ba);
        while (s.indexOfMarker(ba, newStatus, "<OK") != 1) {
            if (Common.Abs(rutinas.elapsed(ba) - startTime) > 2.0) {
                break;
            }
            dialog.showMessage("Configurando Sensor. Espere...");
            newStatus = rutinas.exchange(ba, "", 1);
        }

        newStatus = rutinas.exchange(ba, "FIX NONE" + s.terminator, 0);
        startTime = rutinas.elapsed(ba);
        while (s.indexOfMarker(ba, newStatus, "<OK") != 1) {
            if (Common.Abs(rutinas.elapsed(ba) - startTime) > 2.0) {
                break;
            }
            dialog.showMessage("Configurando Sensor. Espere...");
            newStatus = rutinas.exchange(ba, "", 1);
        }

        newStatus = rutinas.exchange(ba, "SAVECONFIG" + s.terminator, 0);
        startTime = rutinas.elapsed(ba);
        while (s.indexOfMarker(ba, newStatus, "<OK") != 1) {
            if (Common.Abs(rutinas.elapsed(ba) - startTime) > 2.0) {
                break;
            }
            dialog.showMessage("Configurando Sensor. Espere...");
            newStatus = rutinas.exchange(ba, "", 1);
        }
        rutinas.resetPort(ba);

        dialog.showTitle("Tipo de Antena");
        dialog.showChoice(ini.measureMode, "Medici\u00f3n:", "Vertical,Inclinada", false, 0);
        dialog.showNumber(ini.antennaHeight, "Altura Antena ", 0.0, 0.0, 3);
        dialog.showNumber(ini.antennaRadius, "Radio Antena:", 0.0, 0.0, 3);
        dialog.showNumber(ini.antennaOffset, "OffSet Antena:", 0.0, 0.0, 3);
        dialog.showNumber(ini.minElevation, "Elevaci\u00f3n m\u00ednima:", 0.0, 0.0, 0);
        // The frequency list is preselected at the position _pos_lista finds for the stored rate
        // in "1,2,5,10,20".
        dialog.showChoice(rutinas._pos_lista(ba, BA.NumberToString(ini.frequency), "1,2,5,10,20"),
                "Frecuencia(Hz)", "1,2,5,10,20", false, 0);

        // Any nonzero result applies the values; a cancelled dialog keeps the stored antenna data
        // and rate, and ECUTOFF and $SETROVER are still sent.
        if (dialog.getResult() != 0) {
            if (Common.IsNumber(dialog.inputs[1])) {
                // The measurement mode is read back as the numeric text of row 1, unlike
                // configureGpsBase, which takes results[1].
                ini.measureMode = (int) s.parseValue(ba, dialog.inputs[1]);
            }
            if (Common.IsNumber(dialog.inputs[2])) {
                ini.antennaHeight = s.parseValue(ba, dialog.inputs[2]);
            }
            if (Common.IsNumber(dialog.inputs[3])) {
                ini.antennaRadius = s.parseValue(ba, dialog.inputs[3]);
            }
            if (Common.IsNumber(dialog.inputs[4])) {
                ini.antennaOffset = s.parseValue(ba, dialog.inputs[4]);
            }
            if (Common.IsNumber(dialog.inputs[5])) {
                ini.minElevation = s.parseValue(ba, dialog.inputs[5]);
            }
            // choiceTexts[6] holds the chosen list text, not its index; choosing "10" stores 10.
            ini.frequency = (int) Double.parseDouble(dialog.choiceTexts[6]);
        }

        // ECUTOFF and $SETROVER both carry the same elevation text from _formatvalue.
        String elevation = s._formatvalue(ba, ini.minElevation, 0, 10);
        newStatus = rutinas.exchange(ba, "ECUTOFF " + elevation + s.terminator, 0);
        startTime = rutinas.elapsed(ba);
        while (s.indexOfMarker(ba, newStatus, "<OK") != 1) {
            if (Common.Abs(rutinas.elapsed(ba) - startTime) > 2.0) {
                break;
            }
            dialog.showMessage("Configurando Sensor. Espere...");
            newStatus = rutinas.exchange(ba, "", 1);
        }

        String roverElevation = s._formatvalue(ba, ini.minElevation, 0, 10);
        newStatus = rutinas.exchange(ba, "$SETROVER " + roverElevation + s.terminator, 0);
        startTime = rutinas.elapsed(ba);
        while (s.indexOfMarker(ba, newStatus, "<OK") != 1) {
            if (Common.Abs(rutinas.elapsed(ba) - startTime) > 2.0) {
                break;
            }
            dialog.showMessage("Configurando Sensor. Espere...");
            newStatus = rutinas.exchange(ba, "", 1);
        }

        dialog.showTitle("Enlace RTK");
        dialog.showChoice(ini._enlace_rtk, "Enlace:", "Radio,GSM(Ntrip),Ntrip_Colector", false, 0);
        // This list has four formats and no CMR+, so from RTCMV3 on its positions differ from the
        // five-entry list in configureReceiver.
        dialog.showChoice(ini.correctionFormatIndex, "Fomato:", "CMR,RTCA,RTCM,RTCMV3", false, 0);
        // Only result 1 applies; correctionFormat receives the chosen list text itself, for
        // example "RTCMV3".
        if (dialog.getResult() == 1) {
            ini._enlace_rtk = dialog.choices[1];
            ini.correctionFormatIndex = dialog.choices[2];
            correctionFormat = dialog.entries[2];
        }

        newStatus = rutinas.exchange(ba, "RTKSOURCE COM2 ANY" + s.terminator, 0);
        startTime = rutinas.elapsed(ba);
        while (s.indexOfMarker(ba, newStatus, "<OK") != 1) {
            if (Common.Abs(rutinas.elapsed(ba) - startTime) > 2.0) {
                break;
            }
            dialog.showMessage("Configurando Sensor. Espere...");
            newStatus = rutinas.exchange(ba, "", 1);
        }

        newStatus = rutinas.exchange(ba, "undulation user 0.0" + s.terminator, 0);
        startTime = rutinas.elapsed(ba);
        while (s.indexOfMarker(ba, newStatus, "<OK") != 1) {
            if (Common.Abs(rutinas.elapsed(ba) - startTime) > 2.0) {
                break;
            }
            dialog.showMessage("Configurando Sensor. Espere...");
            newStatus = rutinas.exchange(ba, "", 1);
        }
        dialog.showMessage("");

        // _enlace_rtk values 1, 2 and 3 match Radio, GSM(Ntrip) and Ntrip_Colector in list order;
        // _resetear uses the same 2 and 3 for the internal and collector NTRIP links. Any other
        // value skips straight to SAVECONFIG.
        if (ini._enlace_rtk == 1) {
            newStatus = rutinas.exchange(ba, "$SETSOURCE 0" + s.terminator, 0);
            startTime = rutinas.elapsed(ba);
            // For $SETSOURCE the test is "OK" anywhere in the reply instead of "<OK" at position
            // 1, with a 10-second limit.
            while (s.indexOfMarker(ba, newStatus, "OK") <= 0
                    && !(Common.Abs(startTime - rutinas.elapsed(ba)) > 10.0)) {
                dialog.showMessage("Activando Radio. Espere...");
                newStatus = rutinas.exchange(ba, "", 1);
            }
            dialog.showMessage("");
        } else if (ini._enlace_rtk == 2) {
            newStatus = rutinas.exchange(ba, "$SETSOURCE 1" + s.terminator, 0);
            startTime = rutinas.elapsed(ba);
            while (true) {
                if (s.indexOfMarker(ba, newStatus, "OK") > 0) {
                    break;
                }
                if (Common.Abs(startTime - rutinas.elapsed(ba)) > 10.0) {
                    break;
                }
                dialog.showMessage("Activando GSM. Espere...");
                newStatus = rutinas.exchange(ba, "", 1);
                // An ERROR reply closes the link and shows the reply, but the loop keeps reading
                // until "OK" appears or the 10 seconds are up.
                if (s.indexOfMarker(ba, newStatus, "ERROR") > 0) {
                    rutinas.disconnect(ba);
                    Common.Msgbox(BA.ObjectToCharSequence(newStatus), BA.ObjectToCharSequence("Atenci\u00f3n..."), ba);
                }
            }
            dialog.showMessage("");
            // _conexion_ntrip_interna sends $SETSOURCE 1 again itself before it asks for the
            // operator and mount.
            _conexion_ntrip_interna(ba, dialog);
        } else if (ini._enlace_rtk == 3) {
            newStatus = rutinas.exchange(ba, "$SETSOURCE 2" + s.terminator, 0);
            // The timeout still counts from the start of the undulation command.
            while (true) {
                if (s.indexOfMarker(ba, newStatus, "OK") > 0) {
                    break;
                }
                if (Common.Abs(startTime - rutinas.elapsed(ba)) > 10.0) {
                    break;
                }
                dialog.showMessage("Activando Ntrip Colector. Espere...");
                newStatus = rutinas.exchange(ba, "", 1);
                // Here an ERROR closes the link without a message; the loop still waits for "OK"
                // or the timeout.
                if (s.indexOfMarker(ba, newStatus, "ERROR") > 0) {
                    rutinas.disconnect(ba);
                }
            }
            dialog.showMessage("");
            // _conexion_ntrip_movil opens the caster through the rgps socket instead of the
            // receiver's modem; its true or false result is not used here.
            _conexion_ntrip_movil(ba, dialog);
        }

        // The final SAVECONFIG runs for every link type, including after a failed NTRIP step.
        newStatus = rutinas.exchange(ba, "SAVECONFIG" + s.terminator, 0);
        startTime = rutinas.elapsed(ba);
        while (s.indexOfMarker(ba, newStatus, "<OK") != 1) {
            if (Common.Abs(rutinas.elapsed(ba) - startTime) > 2.0) {
                break;
            }
            dialog.showMessage("Configurando Sensor. Espere...");
            newStatus = rutinas.exchange(ba, "", 1);
        }
        dialog.showMessage("");
        return "";
    }

// Builds the receiver command text for the given message case; unknown cases give "-53".
public static String _buildmessage(BA ba, int _case) throws Exception{
switch (_case) {
case 0: {
return "RESET" + mostCurrent.fileStrings._eol /*String*/ ;
}
case 1: {
return "log bestposa once" + mostCurrent.fileStrings._eol /*String*/ ;
}
case 2: {
// The hemisphere letters are written back to deviceRegistry from the signs, while the command text
// below keeps the signed numbers, so -37.5 goes out with its minus sign.
if (mostCurrent.deviceRegistry.latitude /*double*/ <0) { 
mostCurrent.deviceRegistry._latHemisphere /*String*/  = "S";}
else {
mostCurrent.deviceRegistry._latHemisphere /*String*/  = "N";};
if (mostCurrent.deviceRegistry.longitude /*double*/ <0) { 
mostCurrent.deviceRegistry._lonHemisphere /*String*/  = "W";}
else {
mostCurrent.deviceRegistry._lonHemisphere /*String*/  = "E";};
// Latitude and longitude use 12 decimals in width 25; the altitude uses 3 decimals in width 15.
String lat = mostCurrent.fileStrings._formatnumber /*String*/ (ba,mostCurrent.deviceRegistry.latitude /*double*/ ,12,25);
String lon = mostCurrent.fileStrings._formatnumber /*String*/ (ba,mostCurrent.deviceRegistry.longitude /*double*/ ,12,25);
String alt = mostCurrent.fileStrings._formatnumber /*String*/ (ba,mostCurrent.deviceRegistry.altitude /*double*/ +mostCurrent.deviceRegistry._geoidseparation /*double*/ +mostCurrent.deviceRegistry._undulation /*double*/ ,3,15);
return "fix position "+lat+" "+lon+" "+alt+mostCurrent.fileStrings._eol /*String*/ ;
}
case 101: {
return "log rtkposa" + mostCurrent.fileStrings._eol /*String*/ ;
}
case 20: {
return "log gpgga once" + mostCurrent.fileStrings._eol /*String*/ ;
}
case 80: {
return "log gpgsv once" + mostCurrent.fileStrings._eol /*String*/ ;
}
// Cases 80 and 81 build the same command.
case 81: {
return "log gpgsv once" + mostCurrent.fileStrings._eol /*String*/ ;
}
}
// Any other case number returns the fixed text "-53" instead of a command.
return "-53";
}


	/**
	 * Connects by asking the receiver to stop its logs and waiting for a reply of exactly "<OK".
	 * The deadline comes from rutinas.getDistance: the wait ends once its value differs by more
	 * than 5 from the value at the start. Returns true with "GPS Conectado..." shown; otherwise it
	 * shows a message box and returns false.
	 */
	public static boolean connectGps(BA ba, clsdialog _progreso) throws Exception {
		double _x0 = 0;
		double _x1 = 0;
		double _dt = 0;
		String _message = "";

		_x0 = rutinas.getDistance(ba);
		_progreso.setStatus("Conectando...");
		_conectando = true;
		// The first Unlogall goes out with mode 1 and its reply is ignored; the second, with mode
		// 0, supplies the reply the loop checks.
		rutinas.sendCommand(ba,"Unlogall "+_puerto_actual+s._terminator,(int) (1));
		_message = rutinas.sendCommand(ba,"Unlogall "+_puerto_actual+s._terminator,(int) (0));
		// Keep polling until the GPS answers "<OK" or the reading moves more than 5 from its start value
		while (_message.equals("<OK")==false) {
			_x1 = rutinas.getDistance(ba);
			_dt = Common.Abs(_x1-_x0);
			if (_dt>5) {
				break;
			}
			_message = rutinas.sendCommand(ba,"",(int) (1));
			_progreso.setStatus("Conectando...");
		}
		// Same exact string comparison as the loop: only a reply equal to "<OK" counts as
		// connected, so a reply with text around it keeps the loop reading until the limit.
		if (_message.equals("<OK")) {
			_progreso.showMessage("GPS Conectado...");
			return true;
		}else {
			_progreso.setStatus("");
			Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible conectar con GPS!"),BA.ObjectToCharSequence(""),ba);
		}
		return false;
	}


    /**
     * Sets up NTRIP through the receiver's own modem: $SETSOURCE 1, operator and caster choice
     * through _selecc_operadora_y_ntrip, an APN check through $CARRIER, a source table from a .ln2
     * file or the caster, the mount selection dialog, then #CONNECT and a second $SETSOURCE 1.
     * Each wait has its own limit (10 s for SETSOURCE and CONNECT, 5 s for CARRIER, 30 s for the
     * table), and an ERROR reply resets the connection and shows the reply. It returns an empty
     * string whatever the outcome.
     */
    public static String _conexion_ntrip_interna(BA ba, clsdialog _d) throws Exception{
 String _resp = "";
List _datos;
List _lista;
double _tiempolim = 0;
int _dtohas = 0;
String _ip = "";
String _puerto = "";
String _grupo = "";
_datos = new List();
_lista = new List();
_lista.Initialize();
_resp = mostCurrent._rutinas._sendcommand(ba,"$SETSOURCE 1"+mostCurrent._filestrings.commandEnd,0);
_tiempolim = mostCurrent._rutinas._currentseconds(ba);
// The loop runs while "OK" is absent and no more than 10 seconds have passed; an ERROR reply
// resets the connection, shows the reply and leaves the loop at once.
while (mostCurrent._filestrings.indexIn(ba,_resp,"OK")<=0 && Common.Abs(_tiempolim-mostCurrent._rutinas._currentseconds(ba))<=10) {
_d.setStatus("Activando GSM..."+_resp);
_resp = mostCurrent._rutinas._sendcommand(ba,"",1);
if (mostCurrent._filestrings.indexIn(ba,_resp.toUpperCase(),"ERROR")>0) { 
mostCurrent._rutinas._reset_connection(ba);
Common.Msgbox(BA.ObjectToCharSequence(_resp),BA.ObjectToCharSequence("Atención..."),ba);
break;
 };
 }
;
_d.setStatus("");
// Runs before the APN check and the file lookup, which read _coordinates._lista_redes and
// _coordinates.listIndex.
mostCurrent._coordinates._selecc_operadora_y_ntrip(ba,_d);
 // Read the current APN settings from the receiver
_resp = mostCurrent._rutinas._sendcommand(ba,"$CARRIER"+mostCurrent._filestrings.commandEnd,1);
// Waits up to 5 seconds for a reply for which indexIn returns 1 for "$CARRIER".
_tiempolim = mostCurrent._rutinas._currentseconds(ba);
while (mostCurrent._filestrings.indexIn(ba,_resp,"$CARRIER")!=1 && Common.Abs(mostCurrent._rutinas._currentseconds(ba)-_tiempolim)<=5) {
_d.setStatus("Leyendo APN Actual. Espere...");
_resp = mostCurrent._rutinas._sendcommand(ba,"",1);
 }
;
// With a $CARRIER reply, fields 1, 2 and 3 are the receiver's current server, user and password.
// Without one, the configured values are used, so the comparison below finds no difference and
// nothing is written.
if (mostCurrent._filestrings.indexIn(ba,_resp,"$CARRIER")==1) { 
_datos = mostCurrent._filestrings.splitText(ba,_resp,",");
_ip = BA.ObjectToString(_datos.Get((int) (1)));
_puerto = BA.ObjectToString(_datos.Get((int) (2)));
_grupo = BA.ObjectToString(_datos.Get((int) (3)));
 }else {
_ip = mostCurrent._deviceregistry._serv_gprs;
_puerto = mostCurrent._deviceregistry._user_gprs;
_grupo = mostCurrent._deviceregistry._pwd_gprs;
 };
 // Write the configured APN settings when the receiver reports different ones
if ((_ip).equals(mostCurrent._deviceregistry._serv_gprs) == false || (_puerto).equals(mostCurrent._deviceregistry._user_gprs) == false || (_grupo).equals(mostCurrent._deviceregistry._pwd_gprs) == false) { 
// A difference in any one of the three triggers a reset, a rewrite in the form "$CARRIER
// server,user:password", and the advice to power-cycle the receiver.
mostCurrent._rutinas._reset_connection(ba);
mostCurrent._rutinas._sendcommand(ba,"$CARRIER "+mostCurrent._deviceregistry._serv_gprs+","+mostCurrent._deviceregistry._user_gprs+":"+mostCurrent._deviceregistry._pwd_gprs+mostCurrent._filestrings.commandEnd,1);
Common.Msgbox(BA.ObjectToCharSequence("Si cambias los parámetros de la Telefonía (APN/User/Pasword) es necesario apagar y encender el sensor"),BA.ObjectToCharSequence(""),ba);
 };
List _lista_redes = new List();
_lista_redes = mostCurrent._filestrings.splitText(ba,mostCurrent._coordinates._lista_redes,",");
// listIndex counts from 1 into the comma list _lista_redes; the local copy under the external root
// is tried before the bundled asset of the same name.
String _ruta = Common.File.getDirRootExternal()+"/"+BA.ObjectToString(_lista_redes.Get((int) (mostCurrent._coordinates.listIndex-1)))+".ln2";
String _ruta_asset = Common.File.getDirAssets()+"/"+BA.ObjectToString(_lista_redes.Get((int) (mostCurrent._coordinates.listIndex-1)))+".ln2";
// A file that yields an empty list is deleted, and the list is then filled from the collector list
// or from the caster below.
if (mostCurrent._filestrings.fileExists(ba,_ruta)) { 
_lista = mostCurrent._rutinas._lista_ntrip_leer(ba,_ruta);
if (_lista.getSize()<=0) { 
mostCurrent._filestrings.deleteFile(ba,_ruta);};
 }else if(mostCurrent._filestrings.fileExists(ba,_ruta_asset)) { 
_lista = mostCurrent._rutinas._lista_ntrip_leer(ba,_ruta_asset);
if (_lista.getSize()<=0) { 
mostCurrent._filestrings.deleteFile(ba,_ruta_asset);};
 };
String _act_canal = "";
int _canal = (int) (0);
// Outer loop: each pass fills the list if it is empty and then runs the selection. The "Actualizar
// Lista" result clears the list and starts a new pass, and the other exits break out to the
// connection step.
Lista_NTRIP_Modo_Seleccion: while (true) {
// An empty list is filled first from the collector's stored list, when _colectorlistantrip_exist
// reports one, and only after that from the caster.
if (_lista.getSize()==0 && mostCurrent._rutinas._colectorlistantrip_exist(ba)) { 
_lista = mostCurrent._rutinas._leer_lista_ntrip_colector(ba,_d);
 };
if (_lista.getSize()==0) { 
_d.setStatus("Leyendo Lista NTRIP...");
// #LIST asks the receiver for the caster's source table at _direcc_ip:_puerto_ip.
_resp = mostCurrent._rutinas._sendcommand(ba,"#LIST "+mostCurrent._deviceregistry._direcc_ip+":"+mostCurrent._deviceregistry._puerto_ip+mostCurrent._filestrings.commandEnd,0);
_tiempolim = mostCurrent._rutinas._currentseconds(ba);
 // Collect the source table lines until it ends, the caster stops answering or the time runs out
while (mostCurrent._filestrings.indexIn(ba,_resp,"ENDSOURCETABLE")<=0 && ((mostCurrent._filestrings.indexIn(ba,_resp,"-54")>0 && _lista.getSize()>0) || _canal==27) == false && Common.Abs(mostCurrent._rutinas._currentseconds(ba)-_tiempolim)<=30) {
// The loop stops on ENDSOURCETABLE, on a reply containing -54 once at least one entry is held,
// when _readcount returns 27, after 30 seconds, or at an ERROR reply; _canal is refreshed on each
// pass before the read.
_canal = mostCurrent._rutinas._readcount(ba);
_d.setStatus("Leyendo Lista NTRIP...");
_resp = mostCurrent._rutinas._sendcommand(ba,"",1);
// Only lines for which indexIn returns 1 for "STR;" are kept, as whole text; SIGNAL lines are
// shown as a message and anything else is ignored.
if (mostCurrent._filestrings.indexIn(ba,_resp,"STR;")==1) { 
_datos = mostCurrent._filestrings.splitText(ba,_resp,";");
_lista.Add((Object)(_resp));
 }else if(mostCurrent._filestrings.indexIn(ba,_resp.toUpperCase(),"SIGNAL")>0) { 
_d.showMessage(_resp);
 }else if(mostCurrent._filestrings.indexIn(ba,_resp.toUpperCase(),"ERROR")>0) { 
mostCurrent._rutinas._reset_connection(ba);
Common.Msgbox(BA.ObjectToCharSequence(_resp),BA.ObjectToCharSequence("Atención..."),ba);
break;
 };
 }
;
 };
mostCurrent._rutinas._limpiarbufer(ba);
_act_canal = "";
if (_lista.getSize()>0) { 
{
// Builds the comma-separated choice list from field 2 of each entry, with commas inside a name
// turned into spaces so they do not split the list. Example: names "ABC" and "D,E" give "ABC,D E"
// once the trailing comma is dropped.
final int limit58 = (int) (_lista.getSize()-1);
for (int i = (int) (0); i <= limit58; i++) {
_datos = mostCurrent._filestrings.splitText(ba,BA.ObjectToString(_lista.Get(i)),";");
_act_canal = _act_canal+mostCurrent._filestrings.replaceText(ba,BA.ObjectToString(_datos.Get((int) (2))),","," ")+",";
 }
};
_act_canal = mostCurrent._filestrings.left(ba,_act_canal,_act_canal.length()-1);
// The list is saved to the local path even when it came from the asset file, the collector or the
// caster, so later runs read the local copy.
mostCurrent._rutinas._lista_ntrip_grabar(ba,_ruta,_lista);
 };
// After a 2-second pause the receiver is told to output GGA every 5 s.
mostCurrent._rutinas._pause(ba,(long) (2000));
_resp = mostCurrent._rutinas._sendcommand(ba,"LOG GPGGALONG ONTIME 5"+mostCurrent._filestrings.commandEnd,1);
// A stored source index equal to or above the list size is reset to 0, which the loop below then
// shows as entry 1; with 5 entries, a stored 5 therefore opens on entry 1.
if (mostCurrent._deviceregistry._fuente_ntrip>=_lista.getSize()) { 
mostCurrent._deviceregistry._fuente_ntrip = (int) (0);
 };
 // No source table available: ask for the mount point by hand
if (_lista.getSize()<1) { 
// With no list at all the user may type a mount and pick a format. Cancelling returns without
// connecting; accepting skips the selection and connects to the typed mount.
mostCurrent._rutinas._reset_connection(ba);
Common.Msgbox(BA.ObjectToCharSequence("Introduzca el MOUNT de la base Manualmente si lo conoce en la siguiente ventana!"),BA.ObjectToCharSequence("¡Imposible leer lista!"),ba);
_d.setTitle("Mount de la Base");
_d.addTextField(mostCurrent._deviceregistry._mount_ip,"Mount:",(int) (0));
_d.addSelectList(mostCurrent._deviceregistry._formato_ntrip,"Formato:","CMRv2,RTCMv2,RTCMv3",false,(int) (0));
if (_d.showDialog()==0) { 
return "";};
mostCurrent._deviceregistry._mount_ip = _d.values[(int) (1)];
mostCurrent._deviceregistry._reference_mount = mostCurrent._deviceregistry._mount_ip;
mostCurrent._deviceregistry._formato_ntrip = _d.selections[(int) (2)];
// This break leaves the outer loop and goes straight to #CONNECT.
break;
 };
int _fuente = mostCurrent._deviceregistry._fuente_ntrip;
if (_fuente>_lista.getSize()) { 
_fuente = (int) (1);
 };
// Inner loop. While _dtohas is not 1, the entry at _fuente is shown. Result -1 switches to the
// entry picked in the list; 1 records the choice and loops once more to store it; 9 deletes the
// local file and clears the list to fetch it again; any other result shows the same entry again.
while (true) {
if (_dtohas != 1) { 
if (_fuente<=0) { 
_fuente = (int) (1);};
// Source table fields used: 1 mount, 3 format, 4 shown without a label, 5 signals, 6
// constellation, 9 and 10 latitude and longitude, 12 solution type.
_datos = mostCurrent._filestrings.splitText(ba,BA.ObjectToString(_lista.Get((int) (_fuente-1))),";");
_d.setTitle("Elija Fuente:     "+BA.NumberToString(_fuente)+" de "+BA.NumberToString(_lista.getSize()));
_d.addSelectList(_fuente,"Lista:",_act_canal,true,(int) (0));
_d.addLabel("Mount: ",BA.ObjectToString(_datos.Get((int) (1))),(int) (112));
_d.addLabel("Formato: ",BA.ObjectToString(_datos.Get((int) (3))),(int) (150));
_d.addLabel("",BA.ObjectToString(_datos.Get((int) (4))),(int) (150));
// Field 5: "0" shows dashes, "1" shows L1, and any other value shows L1 & L2.
if ((_datos.Get((int) (5))).equals("0")) { 
_d.addLabel("Señales:","---------",(int) (0));
 }else if((_datos.Get((int) (5))).equals("1")) { 
_d.addLabel("Señales:"," L1",(int) (0));
 }else {
_d.addLabel("Señales:"," L1 & L2",(int) (0));
 };
_d.addLabel("Constelación:",BA.ObjectToString(_datos.Get((int) (6))),(int) (0));
_d.addLabel("Lat:"+BA.ObjectToString(_datos.Get((int) (9)))," Lon:"+BA.ObjectToString(_datos.Get((int) (10))),(int) (0));
// Field 12: "0" is shown as a single base, "1" as a virtual base, and other values as they are.
if ((_datos.Get((int) (12))).equals("0")) { 
_d.addLabel("Solution:","Base Simple",(int) (110));
 }else if((_datos.Get((int) (12))).equals("1")) { 
_d.addLabel("Solution:","Base Virtual",(int) (110));
 }else {
_d.addLabel("Solution:",BA.ObjectToString(_datos.Get((int) (12))),(int) (110));
 };
_d.addLabel("","Actualizar Lista",(int) (400));
_d.addButtons("Aceptar",(int) (1),"",(int) (0),"",(int) (0));
// _dtohas keeps its value across passes of the outer loop, so after a refresh it is 9 and the
// dialog is shown again.
_dtohas = _d.showDialog();
 // -1: another source was picked in the list, show it
if (_dtohas == -1) { 
_fuente = _d.selections[(int) (1)];
continue;
 };
if (_dtohas == 1) { 
mostCurrent._deviceregistry._fuente_ntrip = _fuente;
continue;
 };
if (_dtohas != 9) { 
continue;
 };
 // 9: refresh the list from the caster
mostCurrent._filestrings.deleteFile(ba,_ruta);
_lista.Initialize();
_act_canal = "";
 };
// Reached on the pass after acceptance: the mount, reference mount, latitude and longitude come
// from fields 1, 9 and 10 of the accepted entry.
if (_dtohas == 1) { 
mostCurrent._deviceregistry._mount_ip = BA.ObjectToString(_datos.Get((int) (1)));
mostCurrent._deviceregistry._reference_mount = BA.ObjectToString(_datos.Get((int) (1)));
mostCurrent._deviceregistry._latitude = BA.ObjectToNumber(_datos.Get((int) (9)));
mostCurrent._deviceregistry._longitude = BA.ObjectToNumber(_datos.Get((int) (10)));
break;
 };
// Only the refresh case gets here, so the outer loop runs again with an empty list.
continue Lista_NTRIP_Modo_Seleccion;
 }
;
break;
 }
;
_d.setStatus("Realizando Conexión.Espere...");
// Connection command: "#CONNECT address:port/mount user:password", with every part taken from
// deviceRegistry.
_resp = mostCurrent._rutinas._sendcommand(ba,"#CONNECT "+mostCurrent._deviceregistry._direcc_ip+":"+mostCurrent._deviceregistry._puerto_ip+"/"+mostCurrent._deviceregistry._mount_ip+" "+mostCurrent._deviceregistry._usuario_ip+":"+mostCurrent._deviceregistry._clave_ip+mostCurrent._filestrings.commandEnd,0);
_tiempolim = mostCurrent._rutinas._currentseconds(ba);
// An ERROR here resets the connection and shows the reply, but the loop continues until "<OK"
// arrives or 10 seconds pass.
while (mostCurrent._filestrings.indexIn(ba,_resp,"<OK")!=1 && Common.Abs(mostCurrent._rutinas._currentseconds(ba)-_tiempolim)<=10) {
_d.setStatus("Configurando NTRIP. Espere...");
_resp = mostCurrent._rutinas._sendcommand(ba,"",1);
if (mostCurrent._filestrings.indexIn(ba,_resp.toUpperCase(),"ERROR")>0) { 
mostCurrent._rutinas._reset_connection(ba);
Common.Msgbox(BA.ObjectToCharSequence(_resp),BA.ObjectToCharSequence("Atención..."),ba);
 };
 }
;
// $SETSOURCE 1 is sent again after the connect, with the same 10-second wait for "OK".
_resp = mostCurrent._rutinas._sendcommand(ba,"$SETSOURCE 1"+mostCurrent._filestrings.commandEnd,0);
_tiempolim = mostCurrent._rutinas._currentseconds(ba);
while (mostCurrent._filestrings.indexIn(ba,_resp,"OK")<=0 && Common.Abs(_tiempolim-mostCurrent._rutinas._currentseconds(ba))<=10) {
_d.setStatus("Activando Conexión...Espere.");
_resp = mostCurrent._rutinas._sendcommand(ba,"",1);
if (mostCurrent._filestrings.indexIn(ba,_resp.toUpperCase(),"ERROR")>0) { 
mostCurrent._rutinas._reset_connection(ba);
Common.Msgbox(BA.ObjectToCharSequence(_resp),BA.ObjectToCharSequence("Atención..."),ba);
 };
 }
;
_d.setStatus("");
return "";
}


    /**
     * Sets up NTRIP through an rgps socket instead of the receiver's modem. It needs internet
     * access and a caster chosen in rgps._selecc_ntrip, gets a GGA sentence to send, picks a mount
     * from the stored or downloaded source table, sends the HTTP/1.0 request and checks the
     * caster's answer. It then feeds positions for 10 seconds and sends RTKSOURCE COM1 ANY.
     * Returns true only at the end of that full path; each refusal or missing list returns false.
     */
    public static boolean _conexion_ntrip_movil(final BA ba, final clsdialog dlg)
            throws Exception {
        String estacionGGA;
        estacionGGA = "";
        List list = new List();
        rgps._stop_socket(ba);
        if (!rutinas.isInternetAvailable(ba)) {
            Common.Msgbox(BA.ObjectToCharSequence("Es necesario disponer de Conexión a Internet!"), BA.ObjectToCharSequence("Atención..."), ba);
            return false;
        }
        if (!rgps._selecc_ntrip(ba, dlg))
            return false;
        // GGA every second is requested so that a current sentence can be sent to the caster; the
        // wait below lasts up to 2 seconds.
        String consulta2 = "LOG GPGGALONG ONTIME 1" + s.crlf;
        rutinas.readLine(ba, consulta2, 1);
        double wt = 0;
        dlg.setStatus("Esperando Posición...");
        wt = rutinas.currentTime(ba);
        // Ends at the first read that contains GGA; that line becomes the sentence sent with the
        // request.
        while ((estacionGGA.equals(""))) {
            if (Common.Abs(rutinas.currentTime(ba) - wt) > 2)
                break;
            dlg.setStatus("Esperando Posición...");
            String linea = rutinas.readLine(ba, "", 1);
            if (s.countToken(ba, linea, "GGA") > 0)
                estacionGGA = linea;
        }
        // Without a GGA from the receiver, use the stored position or a fixed sentence
        if (estacionGGA.equals("")) {
            // rgps._generar_gga builds a GGA from the stored position; when the stored latitude or
            // longitude is 0, the fixed sentence below is used instead.
            if (ini.latitude != 0 && ini.longitude != 0)
                estacionGGA = rgps._generar_gga(ba);
            else
                estacionGGA = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74";
        }
        dlg.setStatus("Espere...");

        List _com = new List();
        _com.Initialize();
        List redes = s.splitToList(ba, rgps._lista_redes, ",");
        // Same file lookup as in _conexion_ntrip_interna: listIndex counts from 1, the local copy
        // is tried first and the bundled asset second, and a file that gives an empty list is
        // deleted.
        String rutaLocal = Common.File.getDirRootExternal() + "/" + BA.ObjectToString(redes.Get(rgps.listIndex - 1)) + ".ln2";
        String rutaAssets = Common.File.getDirAssets() + "/" + BA.ObjectToString(redes.Get(rgps.listIndex - 1)) + ".ln2";

        if (s.fileExists(ba, rutaLocal)) {
            _com = rutinas._lista_ntrip_leer(ba, rutaLocal);
            if (_com.getSize() <= 0)
                s.deleteFile(ba, rutaLocal);
        } else if (s.fileExists(ba, rutaAssets)) {
            _com = rutinas._lista_ntrip_leer(ba, rutaAssets);
            if (_com.getSize() <= 0)
                s.deleteFile(ba, rutaAssets);
        }

        dlg.setStatus("Realizando Conexión GPRS...");
        rutinas.sleep(ba, 1000L);
        int conectado = 0;
        // The socket is opened even when a file supplied the list; it is closed again after the
        // optional download, and the caster connection is opened later in its own retry loop.
        conectado = (rgps._start_socket(ba, 0)) ? 1 : 0;
        if (conectado != 0) {
            if (_com.getSize() == 0) {
                _com = rutinas._ntrip_leer_lista_servidor(ba, dlg);
            }
            dlg.setStatus("");
            rgps._stop_socket(ba);
            String vector = "";
            // vector is the comma list for the dialog, built by _ntrip_extraer_listado_dlg, and is
            // empty when there are no entries.
            vector = ((_com.getSize() > 0)) ? rutinas._ntrip_extraer_listado_dlg(ba, _com) : "";

            // A stored index above the list size becomes 0, and then 1 in the loop. Unlike
            // _conexion_ntrip_interna, an index equal to the size is kept, so with 5 entries a
            // stored 5 opens on entry 5.
            ini._fuente_ntrip = ((ini._fuente_ntrip > _com.getSize())) ? 0 : ini._fuente_ntrip;
            if (_com.getSize() >= 1) {
                int i = ini._fuente_ntrip;
                i = ((i > _com.getSize())) ? 1 : i;
                int resultado = 0;
                // The loop runs until the dialog returns 1. Result -1 jumps to the picked entry; 9
                // deletes the local file and downloads the table again, returning false if it
                // comes back empty; any other result redraws the same entry.
                while (resultado != 1) {
                    i = ((i <= 0)) ? 1 : i;

                    list = s.splitToList(ba, BA.ObjectToString(_com.Get(i - 1)), ";");
                    dlg.setTitle("Elija Fuente:     " + BA.NumberToString(i) + " de " + s.intToString(ba, _com.getSize()));
                    dlg.showList(i, "Lista:", vector, true, 0);
                    dlg.addItem("Mount: ", BA.ObjectToString(list.Get(1)), 112);
                    dlg.addItem("Formato: ", BA.ObjectToString(list.Get(3)), 150);
                    dlg.addItem("", BA.ObjectToString(list.Get(4)), 150);
                    if (list.Get(5).equals("0")) {
                        dlg.addItem("Señales:", "---------", 0);
                    } else if (list.Get(5).equals("1")) {
                        dlg.addItem("Señales:", " L1", 0);
                    } else {
                        dlg.addItem("Señales:", " L1 & L2", 0);
                    }
                    dlg.addItem("Constelación:", BA.ObjectToString(list.Get(6)), 0);
                    dlg.addItem("Lat:" + BA.ObjectToString(list.Get(9)), " Lon:" + BA.ObjectToString(list.Get(10)), 0);
                    BA.ObjectToNumber(list.Get(12));
                    if (list.Get(12).equals("0")) {
                        dlg.addItem("Solution:", "Base Simple", 110);
                    } else if (list.Get(12).equals("1")) {
                        dlg.addItem("Solution:", "Base Virtual", 110);
                    } else {
                        dlg.addItem("Solution:", BA.ObjectToString(list.Get(12)), 110);
                    }
                    dlg.addItem("", "Actualizar Lista", 400);
                    dlg.showDialog("", 0, "Aceptar", 1, "", 0);
                    resultado = dlg.waitResult();
                    if (resultado == -1) {
                        i = dlg.results[1];
                    } else if (resultado == 1) {
                        ini._fuente_ntrip = i;
                    } else if (resultado == 9) {
                        // Only the local file is deleted. The socket is reopened for a fresh
                        // download, and a failed open leaves the list empty, which ends in false.
                        s.deleteFile(ba, rutaLocal);

                        _com.Initialize();
                        conectado = (rgps._start_socket(ba, 0)) ? 1 : 0;
                        if (conectado != 0) {
                            if (_com.getSize() == 0) {
                                _com = rutinas._ntrip_leer_lista_servidor(ba, dlg);
                            }
                            dlg.setStatus("");

                            rgps._stop_socket(ba);

                            vector = ((_com.getSize() > 0)) ? rutinas._ntrip_extraer_listado_dlg(ba, _com) : "";
                        }
                        else
                            vector = "";
                        if (_com.getSize() == 0) {
                            Common.Msgbox(BA.ObjectToCharSequence("Imposible leer lista..."), BA.ObjectToCharSequence(""), ba);
                            return false;
                        }
                        // After a refresh, an index beyond the new list size falls back to 1.
                        i = ((i > _com.getSize())) ? 1 : i;
                    }

                }

                // list still holds the fields of the accepted entry: 1 mount, 9 latitude, 10
                // longitude.
                ini._mount_ip = BA.ObjectToString(list.Get(1));
                ini.ntripMountName = ini._mount_ip;

                ini.latitude = BA.ObjectToNumber(list.Get(9));

                ini.longitude = BA.ObjectToNumber(list.Get(10));

                wt = rutinas.currentTime(ba);
                // Retries the socket open for up to 10 seconds; the request is sent whether or not
                // it opened.
                while (!rgps._start_socket(ba, 0)) {
                    if (Common.Abs(rutinas.currentTime(ba) - wt) > 10) break;
                    dlg.setStatus(ini._mount_ip + " Conectando...");
                }
                String r = "";
                String autorizacion = "";

                // The Basic authorization value is the Base64 of "user:password"; it is added to
                // the request only when both parts are non-empty.
                autorizacion = rgps.encodeBase64(ba, ini._usuario_ip + ":" + ini._clave_ip);

                // Request layout: a GET line with the mount, User-Agent, optional Authorization,
                // Accept, Connection: close, a blank line, then the GGA sentence, each ended by
                // s.crlf.
                r =
                        "GET /" + ini._mount_ip + " HTTP/1.0" + s.crlf +
                                "User-Agent: NTRIP TopconNtrip/1.0.0" + s.crlf;

                if (!((ini._usuario_ip.equals("")
                        || ini._clave_ip.equals("")))) {
                    r = r + "Authorization: Basic " + autorizacion + s.crlf;
                }
                r = r + "Accept: */*" + s.crlf;
                r = r + "Connection: close" + s.crlf;
                r = r + s.crlf;
                r = r + estacionGGA + s.crlf;
                rgps._inoutxt_socket(ba, r, 0, 1.0);
                // With outputFormat "NMEA", the same request text is also passed to
                // rutinas.sendNmea.
                if (ini.outputFormat.equals("NMEA")) {
                    rutinas.sendNmea(ba, r);
                }
                r = "";
                wt = rutinas.currentTime(ba);

                // Each pass replaces r with the latest reply, so only that reply is tested. The
                // checks at the top end the wait on any ERROR or Unauthorized, or after 5 seconds.
                // The in-loop checks use > 1 and stop the wait early on a refusal, on a "many
                // connections" reply, or on a reply that contains currently, no, rtk and data.
                while (true) {
                    if (!(!(s.countToken(ba, r, "ERROR") > 0)))
                        break;
                    if (!(!(s.countToken(ba, r, "Unauthorized") > 0)))
                        break;

                    if (Common.Abs(rutinas.currentTime(ba) - wt) > 5)
                        break;

                    // SOCKET RECIEVE
                    r = rgps._inoutxt_socket(ba, "", 1, 1.0);
                    dlg.setStatus("Esperando Respuesta... " + r);
                    if ((s.countToken(ba, r, "Unauthorized") > 1) ||
                            (s.countToken(ba, r, "ERROR") > 1) ||
                            (s.countToken(ba, r.toLowerCase(), "many") > 1 && s.countToken(ba, r.toLowerCase(), "connection") > 1)) {
                        break;
                    }
                    if (!((s.countToken(ba, r.toLowerCase(), "currently") > 1 && s.countToken(ba, r.toLowerCase(), "no") > 1) &&
                            s.countToken(ba, r.toLowerCase(), "rtk") > 1 &&
                            s.countToken(ba, r.toLowerCase(), "data") > 1)) continue;
                    break;

                }
                // These tests need only one match, so a single ERROR or Unauthorized after a
                // timeout still counts as refused. The refused, "too many" and "no RTK data" cases
                // close the socket and return false.
                if ((s.countToken(ba, r, "Unauthorized") > 0) ||
                        (s.countToken(ba, r, "ERROR") > 0)) {
                    dlg.showMessage("¡CONEXION no Autorizada!");
                    rgps._stop_socket(ba);
                    return false;
                } else if (s.countToken(ba, r.toLowerCase(), "many") > 0 && s.countToken(ba, r.toLowerCase(), "connection") > 0) {
                    dlg.showMessage("¡Demasiados Usarios Conectados...!");
                    rgps._stop_socket(ba);
                    return false;
                } else if ((s.countToken(ba, r.toLowerCase(), "currently") > 1 && s.countToken(ba, r.toLowerCase(), "no") > 1) &&
                        s.countToken(ba, r.toLowerCase(), "rtk") > 1 &&
                        s.countToken(ba, r.toLowerCase(), "data") > 1) {
                    Common.Msgbox(BA.ObjectToCharSequence("¡Esta Base no envía Datos RTK actualmente!"), BA.ObjectToCharSequence("Atención...!"), ba);
                    rgps._stop_socket(ba);

                    return false;
                }
                // Past the checks the link counts as up: the connection time is recorded and the
                // rgps timer flag is switched on.
                rgps._connectiontime = rutinas.currentTime(ba);
                dlg.setStatus("");

                rgps._timer_enviar_cd_ntrip_on = true;
                wt = rutinas.currentTime(ba);

                // For 10 seconds updateGpsPosition is called repeatedly; each call either pauses a
                // second or re-issues the GGA log.
                while ((Common.Abs(rutinas.currentTime(ba) - wt) <= 10)) {
                    updateGpsPosition(ba, dlg);
                    dlg.setStatus("Activando NMEA. Espere...");
                }

                // RTKSOURCE COM1 ANY is sent with the usual 2-second wait for "<OK".
                String _condata = rutinas.readLine(ba, "RTKSOURCE COM1 ANY" + s.crlf, 1);
                wt = rutinas.currentTime(ba);

                while ((s.countToken(ba, _condata, "<OK") != 1)) {
                    if (Common.Abs(rutinas.currentTime(ba) - wt) > (2))
                        break;
                    dlg.setStatus("Activando 'RTKSOURCE COM1 ANY'. Espere...");
                    _condata = rutinas.readLine(ba, "", 1);
                }

                // sensorBrand and the rover brand are set to 5 and the rover model to 1; the
                // message that follows names this brand NMEA.
                ini.sensorBrand = 5;

                ini._com_rover.mMarca = 5;
                ini._com_rover.mModelo = 1;

                Common.Msgbox(BA.ObjectToCharSequence("Marca Actual = NMEA\n" +
                                "\n" +
                                "A partir de ahora no puedes cambiar la configuración del Enlace NTRIP pero no puedes cambiar la configuración del Sensor!"),
                        BA.ObjectToCharSequence(""), ba);

                return true;
            }
            else {
                // With no source list, the connection is closed and false is returned; a failed
                // first socket open returns false without a message.
                rutinas.closeConnection(ba);
                Common.Msgbox(BA.ObjectToCharSequence("Imposible leer lista..."), BA.ObjectToCharSequence(""), ba);
                return false;
            }

        } else
            return false;
    }

	/**
	 * Asks the receiver for its version record and shows the model, serial number, hardware,
	 * firmware and date in a dialog. The wait ends when a reply contains VERSIONA or when
	 * rutinas._leerdistancia has moved more than 2 from its value at the start; without VERSIONA,
	 * a message is shown instead.
	 */
	public static String _identificarsensor(BA ba, clsdialog _dialogo) throws Exception{
		List _respuesta = new List();
		String _texto = "";
		double _pos_actual = 0;
		// Unlogall and _prepararlectura come before the request, and the starting reading is taken
		// only after them.
		mostCurrent._rutinas._enviarcomando(ba, "Unlogall " + _puerto_actual + mostCurrent._filestrings._finlinea, 1);
		mostCurrent._rutinas._prepararlectura(ba);
		_pos_actual = mostCurrent._rutinas._leerdistancia(ba);
		mostCurrent._rutinas._enviarcomando(ba, "LOG VERSIONA ONCE" + mostCurrent._filestrings._finlinea,0);
		_texto = "";
		// Keep reading until the VERSIONA reply arrives or the reading moves on by more than 2
		while (mostCurrent._filestrings._buscartexto(ba, _texto, "VERSIONA" ) <= 0) {
			if (Common.Abs(mostCurrent._rutinas._leerdistancia(ba)-_pos_actual)>2)
				break;
			_texto=mostCurrent._rutinas._enviarcomando(ba, "", 1);
		}
		if (mostCurrent._filestrings._buscartexto(ba, _texto, "VERSIONA" )<=0) {
			Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible consultar la informaci\u00f3n") ,BA.ObjectToCharSequence("") ,ba);
			return "";
		}
		// The record is split at ";" and the part after it at ","; fields 3 to 7 are the model,
		// serial number, hardware, firmware and date.
		String _info = BA.ObjectToString(mostCurrent._filestrings._dividir(ba, _texto, ";" ).Get((int)(1)));
		_respuesta = mostCurrent._filestrings._dividir(ba, _info, "," );
		String _modelo = BA.ObjectToString(_respuesta.Get((int)(3)));
		String _n_serie = BA.ObjectToString(_respuesta.Get((int)(4)));
		String _hardware = BA.ObjectToString(_respuesta.Get((int)(5)));
		String _firmware = BA.ObjectToString(_respuesta.Get((int)(6)));
		String _fecha = BA.ObjectToString(_respuesta.Get((int)(7)));
		_dialogo._titulo("Identificaci\u00f3n del Sensor");
		_dialogo._agregaropcion("N\u00ba Serie:  ", _n_serie, 0);
		_dialogo._agregaropcion("Modelo:    ", _modelo, 0);
		_dialogo._agregaropcion("HardWare:  ", _hardware, 0);
		_dialogo._agregaropcion("FirmWare:  ", _firmware, 0);
		_dialogo._agregaropcion("Fecha:     ", _fecha, 0);
		_dialogo._mostrar();
		return "";
	}
	/**
	 * Main menu for this receiver, shown only after connectGps succeeds. Options 1 to 3 return to
	 * the menu after they run. Option 4 activates NMEA, which also closes the serial link, and
	 * ends the menu, as does 0; other results show the menu again.
	 */
	public static String _mostrarmenu(BA ba, clsdialog _dialogo) throws Exception{
int _opcion = 0;
		if (!gpssherpa.connectGps(ba, _dialogo)){
			return "";
		};
		while (true) {
			_dialogo._titulo("Elija Opci\u00f3n");
			_dialogo._agregaropcion("", "Modo Est\u00e1tico", 400);
			_dialogo._agregaropcion("", "Identificar Sensor", 400);
			_dialogo._agregaropcion("", "Canal de RadioModem", 400);
			_dialogo._agregaropcion("", "Activar NMEA", 400);
			_opcion = _dialogo._mostrar();
			// Option 1 calls hideDialog, which returns without doing anything, and the menu is
			// shown again.
			if (_opcion==1) {
				gpssherpa.hideDialog(ba, _dialogo);
				continue;
			};
			if (_opcion==2) {
				gpssherpa._identificarsensor(ba, _dialogo);
				continue;
			};
			if (_opcion==3) {
				gpssherpa._radio_interna(ba, _dialogo);
				continue;
			};
			if (_opcion==4) {
				gpssherpa._activar_nmea(ba, _dialogo);
				break;
			};
			if (_opcion==0) {
				break;
			};
		}
		return "";
	}

    public static double cutoffAngle = 0.0d;
    public static double baseline = 0.0d;
    /**
     * Copied into ini.savedFixType by updateGpsPosition.
     */
    public static double heightOffset = 0.0d;

    /**
     * One polling step for the live position. It keeps the GGA log running, reads one reply and
     * parses it through processSentence. When the fix state is 0, it copies the GGA and GST
     * results into ini and converts the position to XYZ for the configured datum. It then shows
     * "Sin Conexión..." for state -54 or "Sin Posición..." for any other negative state.
     */
    public static String updateGpsPosition(BA ba, clsdialog dialog) throws Exception {
        _navpos_tipo = 0;

        // Re-issue the GPGGA log command when the stored value differs by more than 10; otherwise wait a second
        if (Common.Abs(ini.ggaLogTime - rutinas.currentAltitude(ba)) > 10.0d) {
            // The reference value is updated only when the command is re-sent, so the next re-send
            // waits for another change of more than 10.
            rutinas.sendCommand(ba, "LOG GPGGALONG ONTIME 1" + s.logSuffix, 1);
            ini.ggaLogTime = rutinas.currentAltitude(ba);
            rutinas.startReceiver(ba);
        } else {
            rutinas.pause(ba, 1000L);
        }

        // One reply is read and parsed. A reply that is not GGA leaves the state at 1, so nothing
        // is copied and no warning is shown.
        processSentence(ba, rutinas.sendCommand(ba, "", 1));

        // State 0 comes from _readnmeasentence after a GGA with non-zero coordinates and at least
        // 4 satellites; the GST values copied with it are whatever the latest GST left, which may
        // come from an earlier reply.
        if (ini.prexisoReceiver == 0) {
            ini.latitude = lastLatitude;
            ini.longitude = lastLongitude;
            ini.altitude = altitudeDelta;
            ini._precision_h = savedhdop;
            ini._precision_v = savedvdop;
            ini.fixType = fixQuality;
            ini.satelliteCount = satelliteCount;
            ini.savedPdop = datumName;
            ini.savedGeoidValue = geoidValue;
            ini.savedFixType = heightOffset;

            // Convert the stored position according to the configured datum
            if (ini.datumName.equals("WGS84")) {
                // WGS84 positions go to _geo_a_xyz in degrees, "Rejilla_NTv2" goes to
                // rgps.pointModule, and every other datum goes to _geo_rad_a_xyz in radians; for
                // example 40.0° is passed as 0.6981317.
                rgps._geo_a_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 1, true);
            } else {
                if (ini.datumName.equals("Rejilla_NTv2")) {
                    rgps.pointModule(ba, ini.latitude, ini.longitude, ini.altitude, 1);
                } else {
                    rgps._geo_rad_a_xyz(ba,
                        ini.latitude * Math.PI / 180.0d,
                        ini.longitude * Math.PI / 180.0d,
                        ini.altitude, 1, true);
                }
            }
        }

        if (ini.prexisoReceiver == -54) {
            dialog.showMessage("Sin Conexión...");
        } else {
            if (ini.prexisoReceiver < 0) {
                dialog.showMessage("Sin Posición...");
            }
        }

        return "";
    }


	/**
	 * Radio settings dialog. Each pass reads the radio state with $STATUS,ON,1 (up to 10 s), turns
	 * status output off again, reads the channel list once with $LISTCHN (up to 10 s), and shows
	 * protocol, channel, sensitivity and power. On confirmation it sends $SETRADIO and waits up to
	 * 20 s for "<OK". A dialog result of 1 or below returns; otherwise the loop continues until a
	 * result of 99, and a missing STATUS or ENDTABLE shows a message and returns.
	 */
	public static String _radio_interna(BA ba, clsdialog dialogo) throws Exception {
		List canales = new List();
		List arraylista = new List();
		String comando = "";
		String cadena = "";
		double inicio = 0;
		int montaje = 0;
		String sFrecuencias = "";
		canales.Initialize();
		while (montaje != 99) {
			comando = "$STATUS,ON,1" + mostCurrent._s._termchar;
			cadena = mostCurrent._rutinas._sendcommand(ba, comando, 1);
			inicio = mostCurrent._rutinas._gettimestamp(ba);
			// Espera la respuesta STATUS durante un máximo de 10 s
			while (!(mostCurrent._s._findkey(ba, cadena, "STATUS") == 1 || Common.Abs(mostCurrent._rutinas._gettimestamp(ba) - inicio) > 10)) {
				dialogo.setMessage("Consultando Estado. Espere...");
				cadena = mostCurrent._rutinas._sendcommand(ba, "", 1);
			}
			// $STATUS,OFF is sent and followed by a 1-second delay whether or not STATUS arrived.
			comando = "$STATUS,OFF" + mostCurrent._s._termchar;
			mostCurrent._rutinas._sendcommand(ba, comando, 1);
			mostCurrent._rutinas._delay2(ba, 1000L);
			dialogo.setMessage("");
			if (mostCurrent._s._findkey(ba, cadena, "STATUS") != 1) {
				Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible consultar estado de la Radio"), BA.ObjectToCharSequence("Atención..."), ba);
				return "";
			}
			arraylista = mostCurrent._s._split(ba, cadena, ",");
			// STATUS fields used: 6 channel, 9 protocol, 16 sensitivity, 17 power.
			int imprec = (int) (BA.ObjectToNumber(arraylista.Get(6)));
			int imptra = (int) (BA.ObjectToNumber(arraylista.Get(9)));
			int imprad = (int) (BA.ObjectToNumber(arraylista.Get(16)));
			int imppot = (int) (BA.ObjectToNumber(arraylista.Get(17)));
			// La lista de canales sólo se lee la primera vez
			if (canales.getSize() == 0) {
				// canales keeps the CHN lines, so later passes reuse sFrecuencias without asking
				// again.
				comando = "$LISTCHN" + mostCurrent._s._termchar;
				cadena = mostCurrent._rutinas._sendcommand(ba, comando, 1);
				inicio = mostCurrent._rutinas._gettimestamp(ba);
				while (!(mostCurrent._s._findkey(ba, cadena, "ENDTABLE") == 1 || Common.Abs(mostCurrent._rutinas._gettimestamp(ba) - inicio) > 10)) {
					dialogo.setMessage("Leyendo Lista de Canales. Espere...");
					cadena = mostCurrent._rutinas._sendcommand(ba, "", 1);
					if (mostCurrent._s._findkey(ba, cadena, "CHN") == 1) {
						arraylista = mostCurrent._s._split(ba, cadena, ",");
						// A value of 450125 becomes 450.1250, with 4 decimals in width 15.
						sFrecuencias = sFrecuencias + ","
								+ mostCurrent._s._formatnumber(ba, BA.ObjectToNumber(arraylista.Get(2)) / 1000.0, 4, 15);
						canales.Add(cadena);
					}
				}
				// The leading comma is dropped (Mid from character 2, at most 500 characters).
				sFrecuencias = mostCurrent._s._mid(ba, sFrecuencias, 2, 500);
				// The ENDTABLE test uses the last reply read; if the 10 seconds ran out first, the
				// method stops with a message.
				if (mostCurrent._s._findkey(ba, cadena, "ENDTABLE") != 1) {
					Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible consultar la Lista de Canales de la Radio"), BA.ObjectToCharSequence("Atención..."), ba);
					return "";
				}
			}
			dialogo.setTitle("¡Modo RadioModem!");
			// Protocol and sensitivity count from 0 in the receiver and from 1 in the lists, hence
			// +1 here and -1 when they are read back; channel and power pass through unchanged, so
			// a receiver protocol of 0 preselects the first entry.
			dialogo.addList(imptra + 1, "Protocolo:", "TrimTalk,EOT Timeout,Packet Switched,TRIMMARK 3,TT450S(HW),TrimMarkII/IIe,EOT Charac,SATEL", Common.False, 0);
			dialogo.addList(imprec, "Frecuencias:", sFrecuencias, Common.False, 0);
			dialogo.addList(imprad + 1, "Sensibilidad:", "Alta,Media,Baja", Common.False, 0);
			dialogo.addList(imppot, "Potencia:", "0.5w,1.0w,2.0w", Common.False, 0);
			dialogo.addButtons("Salir", 27, "Imponer", 13, "", 0);
			montaje = dialogo.show();
			if (montaje <= 1) {
				return "";
			}
			imprec = dialogo.List_index[2];
			imptra = dialogo.List_index[1] - 1;
			imprad = dialogo.List_index[3] - 1;
			imppot = dialogo.List_index[4];
			// $SETRADIO carries channel, protocol, sensitivity and power in that order, for
			// example "$SETRADIO 3 0 1 2".
			comando = "$SETRADIO " + BA.NumberToString(imprec) + " " + BA.NumberToString(imptra) + " " + BA.NumberToString(imprad) + " " + BA.NumberToString(imppot) + mostCurrent._s._termchar;
			cadena = mostCurrent._rutinas._sendcommand(ba, comando, 1);
			// The reply to $SETRADIO is not checked after the wait; the loop goes back to reading
			// the status.
			inicio = mostCurrent._rutinas._gettimestamp(ba);
			// Espera la confirmación <OK durante un máximo de 20 s
			while (!(mostCurrent._s._findkey(ba, cadena, "<OK") == 1 || Common.Abs(mostCurrent._rutinas._gettimestamp(ba) - inicio) > 20)) {
				dialogo.setMessage("Configurando Radio. Espere...");
				cadena = mostCurrent._rutinas._sendcommand(ba, "", 1);
			}
		}
		return "";
	}


	/**
	 * Resets RTK by stopping the receiver's logs, then offers to reopen the NTRIP link for the
	 * configured link type: 2 asks about the internal connection, 3 about the collector
	 * connection, and any other type does nothing more.
	 */
	public static String _resetear(BA ba, clsdialog _obj) throws Exception{
_obj._showmessage("Reseteando RTK...");
stopGps(ba);
_obj._showmessage("Reseteando RTK...");
// After the reset, offer to reopen the NTRIP link that matches the configured RTK link type
if (mostCurrent.deviceRegistry._enlace_rtk==2) { 
if (mostCurrent.routines._askquestion(ba,"\u00bfEstablecer Conexi\u00f3n NTRIP Interna?","","Si","","No",_obj)==Common.DialogResponse.POSITIVE) { 
_conexion_ntrip_interna(ba,_obj);
 }
 }else if(mostCurrent.deviceRegistry._enlace_rtk==3) { 
if (mostCurrent.routines._askquestion(ba,"\u00bfEstablecer Conexi\u00f3n NTRIP Colector?","","Si","","No",_obj)==Common.DialogResponse.POSITIVE) { 
_conexion_ntrip_movil(ba,_obj);
 }
 }
return "";
}
}
