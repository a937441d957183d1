/*
 * Drives robotic total stations: builds framed command strings with check values, runs one
 * tracking cycle per call in a routine picked by ini._com_etrob.mMarca and mModelo, and turns each
 * reply into slope distance, horizontal angle and zenith angle in gon. _runsurveycycle, also
 * reached through _readposition, is the entry point. Each tracking routine reads the instrument
 * and falls back to the last good distance in _sd_old when a reading is missing or stale. When
 * lock or readings stop, it opens a prism-lost dialog with search choices. Readings pass through
 * _calculatepoint, which turns them into X, Y and height in the shared registry. All state is
 * static or reached through the single mostCurrent instance, so each call sees the timestamps,
 * counters and _lock_status the previous call left.
 */
package topview174.es;


import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseetrob
{
/**
 * Single instance that every static method goes through to reach the other modules and the shared
 * registries; its fields are read, never replaced, in this class.
 */
private static myclaseetrob mostCurrent = new myclaseetrob();

public static int _estado_etr = 0;
public static int _contador_etr = 0;
public static double _tiempo_inicio_etr = 0.0;
/**
 * Timeout shown and edited in _showetrobparams (range 10 to 120) and sent as the ZD3 command;
 * _process_globals sets it to 10.
 */
public static int _timeout_etr = 0;
public static int _reintentos_etr = 0;
/**
 * Horizontal angle of the last frame parsed by _parsereading, kept for the next cycle.
 */
public static double _lc_old = 0.0;
/**
 * Last slope distance a tracking routine accepted; every routine reuses it when a new distance is
 * missing, zero or stale, and _seguimiento_stonex_r80 raises it to 1 when it is 0 before computing
 * a point.
 */
public static double _sd_old = 0.0;
/**
 * While true, the next _seguimiento_trimble call first asks whether to configure the instrument
 * and clears it; a configuration that gets no communication sets it back to true so the question
 * comes again.
 */
public static boolean _configurar_et = false;
/**
 * Time of the last 6021 lock query sent by the two stonex routines, used to space those queries.
 */
public static double _ultima_consulta_lock = 0.0;
public static double _lc_actual = 0.0;
public static double _sd_actual = 0.0;
/**
 * Lock state read back from the instrument: the second field of a 6021 reply in the %R1Q routines,
 * the numeric RG reply in _seguimiento_trimble. It is shown as LS: in titles and status text, and
 * the routines branch on 0, 1 and 4 or more.
 */
public static int _lock_status = 0;
/**
 * Consecutive bad frames in _seguimiento_topcon_gpt_con_rc; -54 replies and asterisk frames add to
 * the same count and a Q+ reading clears it.
 */
public static int lostCount = 0;
/**
 * Consecutive bad frames in _seguimiento_topcon_gpt_sin_rc; asterisk frames and exact -54 replies
 * share this count and a Q+ reading clears it.
 */
public static int missCount = 0;
/**
 * Asterisk-frame count in _seguimiento_topcon_qs; at 15 or more the next pass of its loop takes
 * the lost-prism branch.
 */
public static int _miss = 0;
/**
 * EDM mode index edited in _showetrobparams; it is kept one lower than the dialog shows, except
 * while the dialog is open.
 */
public static int _retrycount = 0;
/**
 * Search pattern choice from _showetrobparams; the ZC4 command sends it minus one after the letter
 * g.
 */
public static int _searchmode = 0;
public static double _angularincrement = 0;
public static int _lock_mode = 0;
public static int _lock_retries = 0;
public static int _lock_timeout = 0;
public static int _lock_flag = 0;
public static double _lc_step = 0;
public static double _sd_step = 0;
// The tracking routines' own state (2 started, 1 lost, 3/5 read) and the Sokkia search's (0, 27
// cancelled); ini.mode stays the app's switch (2 TS, 3 GNSS, 4 robotic).
public static int _modo_seguimiento = 0, _modo_busqueda = 0;

    /**
     * Several fields share a type under different names (for example _registry, registry,
     * deviceRegistry, mydatos and _ra for ini). Each method reads only the names it uses, so a
     * value written through one name is seen through another only when both refer to the same
     * object.
     */
    public Common __c = null;
    public rtns _rtns = null;
    public main _main = null;
    public rce _rce = null;
    public formtaquimetrico _formtaquimetrico = null;
    public rutinas _rutinas = null;
    public rutinas routines = null;
    public rutinas utils = null;
    public ini _registry = null;
    public ini deviceRegistry = null;
    public ini mydatos = null;
    public ini _settings = null;
    public ini _ra = null;
    public s _fileStrings = null;
    public s strings = null;
    public s _strings = null;
    public s _textutils = null;
    public myclaseet measure = null;
    public myclaseet measurer = null;
    public myclaseet _claseet = null;
    public myclaseet _trimbleparams = null;
    public myclaseet lockState = null;
    public db database = null;
    public db _database = null;
    public rsql configSql = null;
    public rsql sqlReader = null;
    public rsql _rsql = null;
    public formtaquimetrico _taquimetro = null;
    public formtaquimetrico taquimetricoForm = null;
    public formtaquimetrico taquimetricForm = null;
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
    public gpsnmea _gpsnmea = null;
    public gpsnorth _gpsnorth = null;
public ini settings = null;
public rutinas helper = null;
public s fileStrings = null;

	/**
	 * Sends at most a couple of status requests chosen by settings.mode and settings.level, then
	 * returns an empty string. Combinations not listed send nothing; for example, mode 2 at level
	 * 5 reaches the end without sending.
	 */
	public static String showStatusMessage(BA _ba)throws Exception{
		if ((mostCurrent.settings.mode==1 && mostCurrent.settings.level<=3))
		{ 
			{
				 // Mode 1 at level 3 or below sends N078 followed by character 3 (ETX) and the
				 // suffix, then returns at once.
				 mostCurrent.helper.showMessage(_ba, ("N078"+BA.ObjectToString(Common.Chr((int) 3))+mostCurrent.fileStrings.TOKEN_SUFFIX)  ,0);
				return "";
				
			}
		};
		if ((mostCurrent.settings.mode==1 && mostCurrent.settings.level<=3)) 
			{
				 mostCurrent.helper.showMessage(_ba,(BA.ObjectToString(Common.Chr((int) 18))+mostCurrent.fileStrings.TOKEN_SUFFIX)  ,0);
				
				return "";
				
			}
		
			
		
		
		// Mode 1 at level 4 or above, and mode 2 at level 6 or above, send *ST0 and return.
		if ((mostCurrent.settings.mode==1 && mostCurrent.settings.level>=4)) 
		{ 
			mostCurrent.helper.showMessage(_ba,"*ST0"+mostCurrent.fileStrings.TOKEN_SUFFIX   ,0);
			
			return "";
			
		}
		
		if ((mostCurrent.settings.mode==2 && mostCurrent.settings.level>=6)) 
		{ 
			mostCurrent.helper.showMessage(_ba, "*ST0"+mostCurrent.fileStrings.TOKEN_SUFFIX  ,0);
			return "";
			
		}
		
		// Mode 3 sends only when the level is exactly 3; other mode 3 levels send nothing.
		if ((mostCurrent.settings.mode==3 && mostCurrent.settings.level==3)) 
			{ 
			mostCurrent.helper.showMessage(_ba, "%R1Q,2008,2008:3,1"+mostCurrent.fileStrings.TOKEN_SUFFIX   ,1);
			return "";
		}
		
		// Mode 5 sends *ST0 but does not return here; because 5 is below 9, the next test fails
		// and the method ends with the same empty result.
		if ((mostCurrent.settings.mode==5)) 
		{ 
			mostCurrent.helper.showMessage(_ba, "*ST0"+mostCurrent.fileStrings.TOKEN_SUFFIX ,0);
			
		}
		
		// Modes 9 and above send two requests, 50023 first and then 2008:3,0, and only when
		// viewName equals TopView.
		if ((mostCurrent.settings.mode>=9)) 
		{ 
			if (mostCurrent.settings.viewName.equals("TopView")){
				mostCurrent.helper.showMessage(_ba,"%R1Q,50023,50023:"+mostCurrent.fileStrings.TOKEN_SUFFIX   ,1);
				mostCurrent.helper.showMessage(_ba,"%R1Q,2008,2008:3,0"+mostCurrent.fileStrings.TOKEN_SUFFIX   ,1);
			}
			
		}
		return "";
	}

    /**
     * Alias of _parsereading: the frame is parsed into the ini fields, a point is computed when it
     * carries a distance, and the display is refreshed.
     */
    public static String _decode_frame(BA ba, String _data) throws Exception {
        return _parsereading(ba, _data);
    }
    public static int digitCount = 0;
    public s _cmdrobotic = null;
    public ini _variables = null;
    public ini _idu170 = null;
    public myclaseet _myclaseet = null;
    public rutinas gps = null;
public s _filestrings = null;
public ini _ini = null;
public s _s = null;
public ini registry = null;
    // A new reading is shown the way the tracking routines show theirs: Punto_Pantalla on the taquimetrico form
    public static String _refreshreadings(BA ba) throws Exception {
        // processBA is used when the caller's BA has one, otherwise the BA passed in, so the sub
        // is called in the process context either way.
        Common.CallSubNew(ba.processBA == null ? ba : ba.processBA, formtaquimetrico.getObject(), "Punto_Pantalla");
        return "";
    }
    // Grid (UTM) reduction of the measured horizontal distance: point scale factor at the mean easting
    // times the height factor at the mean height; the reduced distance is the horizontal distance.
    public static String applyOffset(BA ba, double _instrumentheight, double _referencex, double _referenceheight, double _referencey, double _targetheight, double _basex, double _basez) throws Exception {
        // Only the easting enters the scale term, as its offset from the 500000 false easting. For
        // example, _basex 400000 and _referencex 600000 have a mean of 500000, so _em is 0 and the
        // factor reduces to 0.9996·R/(R+_hm).
        double _r = ini.semiMajorAxis;
        double _k0 = 0.9996;
        double _em = (_basex + _referencex) / 2.0 - 500000.0;
        // _hm is half the sum of the station height and the instrument, reference and target
        // heights; with _basez 100, instrument 1.5, reference 0 and target 1.5 it is
        // (100+1.5+0+1.5)/2 = 51.5.
        double _hm = (_basez + _instrumentheight + _referenceheight + _targetheight) / 2.0;
        // Point scale k0·(1+E²/(2R²k0²)) times the height factor R/(R+h). _calculatepoint
        // multiplies this by reductionDistance, so a larger mean height gives a slightly shorter
        // grid distance.
        mostCurrent.registry.reductionFactor = _k0 * (1.0 + _em * _em / (2.0 * _r * _r * _k0 * _k0)) * _r / (_r + _hm);
        // reductionDistance takes the horizontal distance that _calculatepoint has just stored in
        // magnitude, so this method must run after that value is set.
        mostCurrent.registry.reductionDistance = mostCurrent.registry.magnitude;
        return "";
    }
    /**
     * Alias of buildCommand; the commandType decides the frame, as listed there.
     */
    public static String rcmd_set_search_mode(BA ba, int commandType) throws Exception {
        return buildCommand(ba, commandType);
    }
    // check value of a Topcon frame: the XOR checksum of myclaseet
    public static String lookupValue(BA ba, String _texto) throws Exception {
        return myclaseet._checksum(ba, _texto);
    }
    // Builds the instrument command for the given type: code, its check value, ETX (and CR for types 1-8).
    public static String buildCommand(BA ba, int commandType) throws Exception {
        // Types 1 to 8 end with ETX and _cmdrobotic.CR; 21, 30, 51, 60, 80 and 121 to 126 end with
        // ETX only; 90, 100 and 101 are wrapped in STX...ETX with no check value. For example,
        // type 3 yields N, the check value of N, ETX and CR, while type 30 yields the same without
        // the CR.
        if (commandType == 1) {
            return "C10" + myclaseetrob.lookupValue(ba, "C10") + BA.ObjectToString(Common.Chr(3)) + mostCurrent._cmdrobotic.CR;
        } else if (commandType == 2) {
            return "F100" + myclaseetrob.lookupValue(ba, "F100") + BA.ObjectToString(Common.Chr(3)) + mostCurrent._cmdrobotic.CR;
        } else if (commandType == 3) {
            return "N" + myclaseetrob.lookupValue(ba, "N") + BA.ObjectToString(Common.Chr(3)) + mostCurrent._cmdrobotic.CR;
        } else if (commandType == 4) {
            return "T30" + myclaseetrob.lookupValue(ba, "T30") + BA.ObjectToString(Common.Chr(3)) + mostCurrent._cmdrobotic.CR;
        } else if (commandType == 5) {
            return "T31" + myclaseetrob.lookupValue(ba, "T31") + BA.ObjectToString(Common.Chr(3)) + mostCurrent._cmdrobotic.CR;
        } else if (commandType == 6) {
            return "C50" + myclaseetrob.lookupValue(ba, "C50") + BA.ObjectToString(Common.Chr(3)) + mostCurrent._cmdrobotic.CR;
        } else if (commandType == 7) {
            // Type 7 formats the static digitCount with _cmdrobotic.formatValue(…,0,5), and the
            // check value covers the whole ZB2 text including that number, so digitCount must be
            // set before this call.
            String formattedValue = mostCurrent._cmdrobotic.formatValue(ba, Integer.valueOf(digitCount), 0, 5);
            String commandCode = "ZB2" + formattedValue;
            return commandCode + myclaseetrob.lookupValue(ba, commandCode) + BA.ObjectToString(Common.Chr(3)) + mostCurrent._cmdrobotic.CR;
        } else if (commandType == 8) {
            return "T34" + myclaseetrob.lookupValue(ba, "T34") + BA.ObjectToString(Common.Chr(3)) + mostCurrent._cmdrobotic.CR;
        } else if (commandType == 100) {
            // Type 100 is STX, O81, ETX with no check value; _seguimiento_topcon_qs sends it on
            // every pass of its prism search.
            return BA.ObjectToString(Common.Chr(2)) + "O81" + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 101) {
            // Type 101 puts character 6 and the text 08 between STX and ETX;
            // _seguimiento_topcon_qs sends it right after 100.
            return BA.ObjectToString(Common.Chr(2)) + BA.ObjectToString(Common.Chr(6)) + "08" + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 21) {
            return "F123" + myclaseetrob.lookupValue(ba, "F123") + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 30) {
            return "N" + myclaseetrob.lookupValue(ba, "N") + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 60) {
            return "C50" + myclaseetrob.lookupValue(ba, "C50") + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 51) {
            return "T34" + myclaseetrob.lookupValue(ba, "T34") + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 80) {
            return "T34" + myclaseetrob.lookupValue(ba, "T34") + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 90) {
            // Type 90 is Kt93 inside STX/ETX; _seguimiento_topcon_qs sends it to restart a search.
            return BA.ObjectToString(Common.Chr(2)) + "Kt93" + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 121) {
            return "ZP1-30" + myclaseetrob.lookupValue(ba, "ZP1-30") + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 122) {
            return "ZB61" + myclaseetrob.lookupValue(ba, "ZB61") + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 123) {
            return "ZB52" + myclaseetrob.lookupValue(ba, "ZB52") + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 124) {
            return "ZB4+" + myclaseetrob.lookupValue(ba, "ZB4+") + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 125) {
            return "ZD20" + myclaseetrob.lookupValue(ba, "ZD20") + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 126) {
            return "ZD50" + myclaseetrob.lookupValue(ba, "ZD50") + BA.ObjectToString(Common.Chr(3));
        }
        // Any other type returns the text -53 instead of a command, and the caller sends it as it
        // is.
        return "-53";
    }

    public static boolean runLevelingCheck(BA ba) throws Exception {
        // Leveling runs for device type 1 with model 4 or above and for type 5. Every path returns
        // true, including types that skip the check, so the result does not tell whether the
        // instrument is level.
        if (ini._com_etrob.mMarca == 1 && ini._com_etrob.mModelo >= 4) {
            myclaseetrob._nivelar_topcon_sokkia(ba);
            return true;
        } else if (ini._com_etrob.mMarca == 5) {
            myclaseetrob._nivelar_topcon_sokkia(ba);
        }
        return true;
    }

	/**
	 * Switches lock on: sends 18007, queries 9013 and reads an error code from the reply. Code 27
	 * disconnects, shows a message, stores the code and returns; any other code goes on with
	 * 1004:0, 1059:0 and 2008:8,1. _mdlgdlg shows the waiting text and is cleared at the end.
	 */
	public static String  _et_activarlock(BA ba,clsdialog _mdlgdlg) throws Exception{
anywheresoftware.b4a.objects.collections.List _arg = null;
String _response = "";
int _errcode = 0;
_arg = new anywheresoftware.b4a.objects.collections.List();
_mdlgdlg.setMessage("Activando LOCK. Espere...");
mostCurrent._rutinas.SendCommand(ba,"%R1Q,18007,18007:1"+mostCurrent._filestrings._cr /*String*/ ,(int)(1));
_response = mostCurrent._rutinas.SendCommand(ba,"%R1Q,9013:"+mostCurrent._filestrings._cr /*String*/ ,(int)(1));
// Keeps the second piece of the ':' split, then takes the second comma field of that as the code;
// for example, a reply X:0,27 gives 0,27 and then 27.
_response = BA.ObjectToString(mostCurrent._filestrings._split(ba,_response,":").Get((int)(1)));
_errcode = (int) (BA.ObjectToNumber(mostCurrent._filestrings._split(ba,_response,",").Get((int)(1))));
// error code 27: the robotic license is not available on the instrument
if (_errcode!=27) { 
 }else {
mostCurrent._rutinas.DisConnect(ba);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("No Disponible: "+BA.NumberToString(_errcode)+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"GeoCOM Robotic license key not available"),BA.ObjectToCharSequence("GeoCom Robotics"),ba);
// The failing code is stored in _idu170.SU_ErrCode before returning.
mostCurrent._idu170.SU_ErrCode = _errcode;
if (true) return "";
 };
mostCurrent._rutinas.SendCommand(ba,"%R1Q,1004,1004:0"+mostCurrent._filestrings._cr /*String*/ ,(int)(1));
mostCurrent._rutinas.SendCommand(ba,"%R1Q,1059,1059:0"+mostCurrent._filestrings._cr /*String*/ ,(int)(1));
mostCurrent._rutinas.SendCommand(ba,"%R1Q,2008,2008:8,1"+mostCurrent._filestrings._cr /*String*/ ,(int)(1));
_mdlgdlg.setMessage("");
return "";
}
public static String  _handleresponse(BA ba,String _response) throws Exception{
// Replies containing Q at a position above 0 are parsed as readings; replies with -53 only set
// pending_Offset to -53; any other reply is ignored.
if (mostCurrent._filestrings._indexof(ba,_response,"Q")>0) { 
_parsereading(ba,_response);
 }else if(mostCurrent._filestrings._indexof(ba,_response,"-53")>0) { 
mostCurrent._idu170.pending_Offset = -53;
 }else {
 }
;
return "";
}
public static String  _nivelar_topcon_sokkia(BA ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _arg = null;
String _response = "";
double _n = 0;
double _e = 0;
_arg = new anywheresoftware.b4a.objects.collections.List();
// Sends Ee with the ack/nak routine and waits for one reply; the tilt test below uses whatever
// comes back.
_response = mostCurrent._rutinas._inoutxt_acknak(ba,"Ee"+mostCurrent._filestrings._cr /*String*/ ,1,anywheresoftware.b4a.keywords.Common.False,(int)(1),"");
_n = 0;
_e = 0;
_n = (double) (0);
_e = (double) (0);
// Only a reply that starts with Ee is split; any other reply leaves both tilts at 0, which passes
// the test below without a warning.
if (mostCurrent._filestrings._left(ba,_response,(long) (2)).equals("Ee")) { 
_arg = mostCurrent._filestrings._split(ba,_response,",");
// fields 6 and 7 of the reply hold the tilt values
_n = (double) (BA.ObjectToNumber(_arg.Get((int)(6))));
_e = (double) (BA.ObjectToNumber(_arg.Get((int)(7))));
 }else {
_n = (double) (0);
_e = (double) (0);
 };
// The 0.03 limit applies to each axis on its own: n 0.02 with e -0.04 fails on e, disconnects and
// shows the warning. The method returns an empty string either way.
if (anywheresoftware.b4a.keywords.Common.Abs(_n)>0.03 || anywheresoftware.b4a.keywords.Common.Abs(_e)>0.03) { 
mostCurrent._rutinas.DisConnect(ba);
mostCurrent._rutinas.DisConnect(ba);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("La Estación Total esta DesNivelada:"),BA.ObjectToCharSequence("Atención"),ba);
 }else {
 };
return "";
}

    // Parses one reading line: distance, horizontal and vertical angle, then the status fields.
    public static String _parsereading(BA ba, String _data) throws Exception {
        // _requeststate is cleared before parsing and again at the end, so a frame that fails
        // part-way still leaves it at 0.
        mostCurrent._ini._requeststate = 0;
        try {
            // Measure mode and the extra reading come from the tail of the frame; if those
            // characters are missing or not numeric, the exception is recorded as the last
            // exception and parsing goes on with the angles.
            mostCurrent._myclaseet._measuremode = (int) Double.parseDouble(mostCurrent._s._mid(ba, _data, 54, 1));
            mostCurrent._ini._extrareading = Double.parseDouble(mostCurrent._s._mid(ba, _data, 49, 4));
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
        }
        // Distance, Hz and V texts come from fixed positions, and the single unit flag after V (g
        // or d) picks the scaling; any other flag leaves the previous ini angles and distance as
        // they were.
        String _distancetext = mostCurrent._s._mid(ba, _data, 3, 9);
        String _hztext = mostCurrent._s._mid(ba, _data, 13, 8);
        String _vtext = mostCurrent._s._mid(ba, _data, 22, 8);
        if (mostCurrent._s._mid(ba, _data, 30, 1).equals("g")) {
            // angles already in gon, fixed decimals
            mostCurrent._ini._distance = mostCurrent._s._val(ba, _distancetext) / 10000.0;
            mostCurrent._ini._horizontalangle = mostCurrent._s._val(ba, _hztext) / 100000.0;
            mostCurrent._ini._verticalangle = mostCurrent._s._val(ba, _vtext) / 100000.0;
            // angleUnit 0 makes _seguimiento_sokkia and _seguimiento_topcon_ds_ps_ix read later
            // angle fields as plain numbers.
            ini.angleUnit = 0;
        } else if (mostCurrent._s._mid(ba, _data, 30, 1).equals("d")) {
            mostCurrent._ini._distance = mostCurrent._s._val(ba, _distancetext) / 10000.0;
            // degrees, minutes and tenths of seconds, converted to gon
            int _hzdegrees = (int) Double.parseDouble(mostCurrent._s._mid(ba, _hztext, 1, 3));
            int _hzminutes = (int) Double.parseDouble(mostCurrent._s._mid(ba, _hztext, 4, 2));
            double _hztenths = (int) Double.parseDouble(mostCurrent._s._mid(ba, _hztext, 6, 3));
            // Seconds are the tenths divided by 10 and truncated. For example, 120°, 30′ and 450
            // tenths give 45″, so 120.5125°; dividing by 0.9 (360/400) gives 133.9028 gon.
            mostCurrent._ini._horizontalangle = _hzdegrees + _hzminutes / 60.0 + ((int) (_hztenths / 10.0)) / 3600.0;
            mostCurrent._ini._horizontalangle /= 0.9;
            int _vdegrees = (int) Double.parseDouble(mostCurrent._s._mid(ba, _vtext, 1, 3));
            int _vminutes = (int) Double.parseDouble(mostCurrent._s._mid(ba, _vtext, 4, 2));
            double _vtenths = (int) Double.parseDouble(mostCurrent._s._mid(ba, _vtext, 6, 3));
            mostCurrent._ini._verticalangle = _vdegrees + _vminutes / 60.0 + ((int) (_vtenths / 10.0)) / 3600.0;
            mostCurrent._ini._verticalangle /= 0.9;
            // angleUnit 1 makes the tracking routines convert later angle fields from
            // degrees.mmss.
            ini.angleUnit = 1;
        }
        _lc_old = mostCurrent._ini._horizontalangle;
        // A zero distance skips the point, so an angle-only frame leaves registry X, Y and Z as
        // they were.
        if (mostCurrent._ini._distance != 0.0) {
            _calculatepoint(ba, mostCurrent._ini._distance, mostCurrent._ini._horizontalangle,
                    mostCurrent._ini._verticalangle);
        }
        mostCurrent._ini._status1 = mostCurrent._s._fieldvalue(ba, mostCurrent._s._mid(ba, _data, 53, 1));
        mostCurrent._ini._status2 = mostCurrent._s._fieldvalue(ba, mostCurrent._s._mid(ba, _data, 54, 1));
        mostCurrent._ini._status3 = mostCurrent._s._fieldvalue(ba, mostCurrent._s._mid(ba, _data, 55, 1));
        mostCurrent._ini._status2 = 3;
        mostCurrent._ini._requeststate = 0;
        // The display is refreshed before the reading time is stamped in _readingstate.
        _refreshreadings(ba);
        mostCurrent._ini._readingstate = mostCurrent._rutinas._nowseconds(ba);
        return "";
    }

// Angles are in gon (400 per full turn).
public static String _calculatepoint(BA _ba,double _inclinacion,double _direccion,double _heading) throws Exception{
// Takes slope distance, zenith and Hz in that order. A zenith over 200 is a face-two reading: it
// is mirrored to 400 minus itself and Hz is turned by 200 and wrapped. For example, zenith 300
// with Hz 50 becomes 100 with 250.
if (_direccion>200) { 
_direccion = 400-_direccion;
_heading = _heading-200;
if (_heading<0) { 
_heading = 400+_heading;};
 };
// The horizontal distance is |sin(z)·D|: D 100 at zenith 100 gon gives 100, and at zenith 50 gon
// about 70.71.
double _angulo = _direccion*Common.cPI/200;
mostCurrent.registry.magnitude = Common.Abs(Common.Sin(_angulo)*_inclinacion);
// Height difference with earth curvature and refraction correction
double _desnivel = Common.Cos(_angulo)*_inclinacion+Common.Power(_inclinacion,2)*6.732580037664783e-08*Common.Power(Common.Sin(_angulo),2);
// Height is station Z plus instrument height plus the height difference minus the prism height;
// for D 100 at zenith 100 gon the difference is only the correction term, about 0.00067.
double _cota = ini._z_estacion+ini._altura_instrumento+_desnivel-ini._altura_prisma;
// In tracking state 2 the magnitude from line 19 is replaced by reductionFactor times reductionDistance
// after applyOffset.
if (_modo_seguimiento==2) { 
 applyOffset(_ba,ini._altura_instrumento,mostCurrent.registry.referenceX,mostCurrent.registry.referenceHeight,mostCurrent.registry.referenceY,ini._altura_prisma,ini._x_estacion,ini._z_estacion);
 mostCurrent.registry.magnitude = mostCurrent.registry.reductionFactor*mostCurrent.registry.reductionDistance;
 };
// Hz in radians. X gets mag·sin(Hz) and Y gets mag·cos(Hz), so Hz 0 points along +Y and Hz 100 gon
// along +X; a horizontal distance of 100 at Hz 100 gives dx 100 and dy about 0.
double _hz = Common.cPI*_heading/200;
double _dx = mostCurrent.registry.magnitude*Common.Sin(_hz);
double _dy = mostCurrent.registry.magnitude*Common.Cos(_hz);
mostCurrent.registry.x = ini._x_estacion+_dx;
mostCurrent.registry.y = ini._y_estacion+_dy;
mostCurrent.registry.z = _cota;
// The face-one angles and the unreduced slope distance are written back to ini, so callers that
// pass ini values later read the normalised angles.
ini._azimut = _heading;
ini._cenital = _direccion;
ini._distancia = _inclinacion;
// Every computed point gets tolerances of 0.005 and status 3, whatever the reading.
mostCurrent.registry.toleranceH = 0.005;
mostCurrent.registry.toleranceV = 0.005;
mostCurrent.registry.status = 3;
return "";
}

	public gpsprexiso _gpsprexiso = null;
	public gpssatlab _gpssatlab = null;
	public gpssherpa _gpssherpa = null;
	public gpssinognss _gpssinognss = null;
	public gpssokkia _gpscommands = null;
	public gpssouth _gpssouth = null;
	public gpsspectraprecision _gpsspectraprecision = null;
	public gpsstonex _gpsstonex = null;
	public gpsthales _gpsthales = null;
	public gpstopcon _gpstopcon = null;
	public gpstrimble _gpstrimble = null;
	public gpsublox _gpsublox = null;
	public gpsunicore _gpsunicore = null;
	public ini _deviceregistry = null;
	public mailparser _mailparser = null;
	public moddatum _moddatum = null;
	public modestac _modestac = null;
	public modexplon _modexplon = null;
	public modexpper _modexpper = null;
	public modexpxyz _modexpxyz = null;
	public modimpejes _modimpejes = null;
	public modimpperlt _modimpperlt = null;
	public modimpter _modimpter = null;
	public modimptri _modimptri = null;
	public modimpxyz _modimpxyz = null;
	public modnivelar _modnivelar = null;
	public modtransscl _modtransscl = null;
	public myclasegps _myclasegps = null;
	public photologger _photologger = null;
	public rgeo _rgeo = null;
	public rgps _coordinateconverter = null;
	public rsql _configsql = null;
	public sv_enviarcmd _sv_enviarcmd = null;
	public sv_gpsinterno _sv_gpsinterno = null;
	public usbpl2303 _usbpl2303 = null;
	public utils _utils = null;

	/**
	 * A static module has no instance object to hand out, so any call throws a RuntimeException.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	// XOR checksum over the characters of the string, returned as three digits
	public static String _xorchecksum(BA ba, String _s) throws Exception {
		// _temp holds the running XOR of all characters seen so far and starts at 0, so an empty
		// string gives 0.
		int _temp = (int) (0);
		int _i;
		for (_i = (int) (1); _i <= mostCurrent._filestrings._length(ba, _s); _i = _i + (int) (1)) {
			int _both = Bit.And(_temp, Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._substring2(ba, _s, _i, (int) (1)))));
			int _either = Bit.Or(_temp, Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._substring2(ba, _s, _i, (int) (1)))));
			// (a AND b) negated and ANDed with (a OR b) equals a XOR b; for the text AB the
			// running value goes 0, then 65, then 65 XOR 66 = 3.
			_temp = Bit.And(Bit.Not(_both), _either);
		}
		String _text = mostCurrent._filestrings._formatnumber(ba, _temp, (int) (0), (int) (3));
		return mostCurrent._filestrings._padstart(ba, "00" + _text, (long) (3));
	}

 
/**
 * Sets _ini._titulo to TopView and shows it through _mostrarestado; the result is always True.
 */
public static boolean _set_tit(anywheresoftware.b4a.BA ba, topview174.es.clsdialog _ldial) throws Exception{
 
 mostCurrent._ini._titulo = "TopView";
 mostCurrent._rutinas._mostrarestado(ba,mostCurrent._ini._titulo);
 return anywheresoftware.b4a.keywords.Common.True;
}
// Sends the setup requests to the instrument one by one, refreshing the dialog message before each one.
public static String _configurar_ts30(anywheresoftware.b4a.BA ba,topview174.es.clsdialog _ldial) throws Exception{
 
 _ldial._mensaje("Configurando ET. Espere...");
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,2008,2008:3,1"+mostCurrent._s._terminador,1);
 _ldial._mensaje("Configurando ET. Espere...");
 // The current _myclaseet._rlt_mode is put into the 2020 request, so it must be set before this
 // runs.
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,2020,2020:"+BA.NumberToString(mostCurrent._myclaseet._rlt_mode)+mostCurrent._s._terminador,1);
 _ldial._mensaje("Configurando ET. Espere...");
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,9067,9067:0"+mostCurrent._s._terminador,1);
 _ldial._mensaje("Configurando ET. Espere...");
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,17008,17008:3"+mostCurrent._s._terminador,1);
 _ldial._mensaje("Configurando ET. Espere...");
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,17021,17021:0"+mostCurrent._s._terminador,1);
 _ldial._mensaje("Configurando ET. Espere...");
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,2006,2006:1"+mostCurrent._s._terminador,1);
 _ldial._mensaje("Configurando ET. Espere...");
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,1004,1004:0"+mostCurrent._s._terminador,1);
 // disable the viewer
 mostCurrent._myclaseet._act_visor = anywheresoftware.b4a.keywords.Common.False;
 _ldial._mensaje("Configurando ET. Espere...");
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,1059,1059:0"+mostCurrent._s._terminador,1);
 // disable tracking
 mostCurrent._myclaseet._tracking = BA.numberCast(int.class, 0);
 _ldial._mensaje("Configurando ET. Espere...");
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,17036,17036:"+mostCurrent._s._terminador,1);
 _ldial._mensaje("Configurando ET. Espere...");
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,17037,17037:0"+mostCurrent._s._terminador,1);
 _ldial._mensaje("Configurando ET. Espere...");
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,17034,17034:"+mostCurrent._s._terminador,1);
 _ldial._mensaje("Configurando ET. Espere...");
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,17035,17035:0"+mostCurrent._s._terminador,1);
 _ldial._mensaje("Configurando ET. Espere...");
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,2152,2152:"+mostCurrent._s._terminador,1);
 // The final _mensaje leaves the waiting text in place after the last request.
 _ldial._mensaje("Configurando ET. Espere...");
 return "";
}

    public static String _chooseMinimumReadings(BA _ba, clsdialog _dialog) throws Exception {
        // Si el valor guardado es mayor a 1, lo pasamos a su posición en la lista (Ej: 2->2, 4->3)
        if (mostCurrent.registry.readingCount > 1) {
            // For example, a stored 10 becomes position 6 (10/2+1) and a stored 60 becomes 31,
            // matching the place of those values in the option list.
            mostCurrent.registry.readingCount = (int) ((mostCurrent.registry.readingCount / 2.0) + 1);
        }

        _dialog.showTitle("Seleccione Lecturas Mínimas");
        // Permitimos 1 y pares hasta 60 lecturas
        _dialog.setOptions(mostCurrent.registry.readingCount, "Lecturas:",
            "1,2,4,6,8,10,12,14,16,18,20,22,24,26,28,30,32,34,36,38,40,42,44,46,48,50,52,54,56,58,60",
            false, 0);

        // Si el usuario acepta, guardamos la nueva elección
        if (_dialog.getResult() != 0) {
            // A cancelled dialog (result 0) keeps the converted position, and the step below turns
            // it back into the same count: 10 goes to 6 and back to 10.
            mostCurrent.registry.readingCount = _dialog.choices[1];
        }

        // Si la posición es mayor a 1, la pasamos de nuevo a valor (Ej: 2->2, 3->4)
        if (mostCurrent.registry.readingCount > 1) {
            // Position 6 gives (6−1)·2 = 10 and position 31 gives 60; position 1 stays 1, which is
            // the one odd value in the list.
            mostCurrent.registry.readingCount = (mostCurrent.registry.readingCount - 1) * 2;
        }

        return "";
    }

    public static String _process_globals() throws Exception {
        // Starting values of the static state: timeouts 10, both steps 0.1, lock status 0,
        // reference angles 0, and _configurar_et true so the first _seguimiento_trimble call
        // offers configuration.
        _lock_mode = 2;
        _lock_retries = 1;
        _lock_timeout = 10;
        _timeout_etr = 10;
        _lock_flag = 0;
        _lc_old = 0;
        _sd_old = 0;
        _configurar_et = true;
        _ultima_consulta_lock = 0;
        _lc_step = 0.1;
        _sd_step = 0.1;
        _lock_status = 0;
        return "";
    }

public static String _runsurveycycle(BA ba, clsdialog _mainactivity) throws Exception {
// _locked starts at 0 for the cycle and is tested with >= 0 after the tracking routine runs;
// _et_midiendo is set true on measurer.
mostCurrent.registry._locked = (int) (0);
mostCurrent.measurer._et_midiendo = true;
// 2 s or more after the last reading, pending events run, except on device types 9 and up
double _now = mostCurrent.utils._getcurrentseconds(ba);
if (Common.Abs(_now-mostCurrent.registry._lastreading)>=2.0 && ini._com_etrob.mMarca<9) { 
mostCurrent.utils._doevents(ba);
 };
// When the response text contains Rep and more than 2 s have passed since the last reading,
// _repl_cenital re-aims at the stored coordinates.
if (mostCurrent.strings.indexOf(ba,mostCurrent.registry._response,"Rep")>0) { 
double _nowrep = mostCurrent.utils._getcurrentseconds(ba);
if (Common.Abs(_nowrep-mostCurrent.registry._lastreading)>2.0) { 
mostCurrent.utils._repl_cenital(ba,mostCurrent.registry._coordx,mostCurrent.registry._coordy,mostCurrent.registry._coordz);
 };
 };
// run the tracking routine that matches the configured instrument and model
if (ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo==6) { 
// command followed by an ETX character
String _resultado = "C10066"+BA.ObjectToString(Common.Chr(3))+mostCurrent.strings._commandsuffix;
String _nummandato = "";
// The reply to C10066 decides the path. 006 means accepted, and the next read is parsed as the
// reading through _handleresponse. -54 shows No responde and clears the buffer twice. Anything
// else shows Buscando.
_nummandato = mostCurrent.utils._sendcommand(ba,_resultado,(int) (1));
if (mostCurrent.strings.indexOf(ba,_nummandato,"006")>0) { 
String _tramatmd = "";
_tramatmd = mostCurrent.utils._sendcommand(ba,"",(int) (1));
_handleresponse(ba,_tramatmd);
 }else if(mostCurrent.strings.indexOf(ba,_nummandato,"-54")>0) { 
_mainactivity.showMessage("No responde...");
mostCurrent.utils.clearBuffer(ba);
mostCurrent.utils.clearBuffer(ba);
 }else {
_mainactivity.showMessage("Buscando...");
 };
 }else if(ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo==1) { 
// Models 1, 2, 3 and 4-and-up of type 1 each have their own routine; model 6 was taken above
// before the >= 4 test, so it never reaches _seguimiento_topcon_ds_ps_ix.
_seguimiento_topcon_gpt_con_rc(ba,_mainactivity);
 }else if(ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo==2) { 
_seguimiento_topcon_gpt_sin_rc(ba,_mainactivity);
 }else if(ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo==3) { 
_seguimiento_topcon_qs(ba,_mainactivity);
 }else if(ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo>=4) { 
_seguimiento_topcon_ds_ps_ix(ba,_mainactivity);
 }else if(ini._com_etrob.mMarca==2) { 
// Type 2 zeroes the distance and lets measurer._et_control measure; the test below depends on what
// that call leaves in ini._distancia.
ini._distancia = (int) (0);
mostCurrent.measurer._et_control(ba,_mainactivity);
 }else if(ini._com_etrob.mMarca==3 && ini._com_etrob.mModelo==3) { 
// Type 3 runs only for model 3, and type 7 only for model 1; other models of those types, and type
// 6, run no tracking routine and go straight to the display update.
_seguimiento_leica_ts30(ba,_mainactivity);
 }else if(ini._com_etrob.mMarca==4) { 
// Types 4 and 8 share _seguimiento_trimble.
_seguimiento_trimble(ba,_mainactivity);
 }else if(ini._com_etrob.mMarca==5) { 
_seguimiento_sokkia(ba,_mainactivity);
 }else if(ini._com_etrob.mMarca==7 && ini._com_etrob.mModelo==1) { 
_seguimiento_geomax_zoom80(ba,_mainactivity);
 }else if(ini._com_etrob.mMarca==8) { 
_seguimiento_trimble(ba,_mainactivity);
 }else if(ini._com_etrob.mMarca>=9) { 
_seguimiento_stonex_r80(ba,_mainactivity);
 };
// _stage is set to 3 after every cycle, whatever the routine did.
mostCurrent.registry._stage = (int) (3);
// A point and a new title come only from a nonzero ini._distancia. The title shows H from the
// azimuth, V from the zenith and D, with LS added for type 9 and above; otherwise the status
// reports that the distance was not updated.
if (ini._distancia!=0 && mostCurrent.registry._locked>= (0)) { 
// clear the status line when the printed text reports a state, a wait or an error
if (mostCurrent.strings.indexOf(ba,mostCurrent.registry._giprint_txt,"Estado")>0) { 
_mainactivity.setStatus("");
 };
if (mostCurrent.strings.indexOf(ba,mostCurrent.registry._giprint_txt,"Espere")>0) { 
_mainactivity.setStatus("");
 };
if (mostCurrent.strings.indexOf(ba,mostCurrent.registry._giprint_txt,"Error midiendo")>0) { 
_mainactivity.setStatus("");
 };
if (ini._distancia!=0) { 
// Uses the ini angles, which _calculatepoint itself rewrites with face-one values.
_calculatepoint(ba,ini._distancia,ini._cenital,ini._azimut);
 };
if (ini._com_etrob.mMarca>=9) { 
_mainactivity.dialogActivity.setTitle(BA.ObjectToCharSequence("H:"+mostCurrent.strings.midString(ba,ini._azimut,(int) (4),(int) (15))+" V:"+mostCurrent.strings.midString(ba,ini._cenital,(int) (4),(int) (15))+" D:"+mostCurrent.strings.midString(ba,ini._distancia,(int) (3),(int) (15))+" LS:"+BA.NumberToString(_lock_status)));
 }else {
_mainactivity.dialogActivity.setTitle(BA.ObjectToCharSequence("H:"+mostCurrent.strings.midString(ba,ini._azimut,(int) (4),(int) (15))+" V:"+mostCurrent.strings.midString(ba,ini._cenital,(int) (4),(int) (15))+" D:"+mostCurrent.strings.midString(ba,ini._distancia,(int) (3),(int) (15))));
 };
 }else {
// no new distance was measured
if (ini._com_etrob.mMarca>=9) { 
_mainactivity.setStatus("Distancia no Actualizada...! LS:"+BA.NumberToString(_lock_status));
 }else {
_mainactivity.setStatus("Distancia no Actualizada...!");
 };
 };
return "";
}

// Picks the parameter routine for the configured device type and model.
public static String  _connecttodevice(BA ba,clsdialog _dia) throws Exception{
// The status shows the waiting text while the routine for the type runs and is cleared at the end.
_dia.SetStatus("Espere....");
// Type 1 model 1 only sends Kt93 followed by ETX and the suffix; no parameter routine runs.
if (ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo==1) {
_dia.SetStatus("Buscando...");
rutinas._send(ba,"Kt93"+BA.ObjectToString(Common.Chr(3))+mostCurrent._s.suffix,1);
}else if(ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo==2) {
// Model 2 runs the parameter routine, then sends F123 and keeps the next reply in
// _ini._deviceresponse.
myclaseet._topcon_param_rob(ba,_dia);
rutinas._send(ba,"F123"+BA.ObjectToString(Common.Chr(3))+mostCurrent._s.suffix,1);
mostCurrent._ini._deviceresponse = mostCurrent._rutinas._sendcommand(ba,"",1);
}else if(ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo<=3) {
// Models 1 and 2 were taken above, so this branch covers model 3 and any model below 1.
myclaseet._topcon_param_rob(ba,_dia);
}else if(ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo>=4) {
myclaseet._sokkia_sr5_param(ba,_dia);
}else if(ini._com_etrob.mMarca==3 && ini._com_etrob.mModelo==3) {
// A 1500 ms pause comes before the parameter routine for type 3 model 3 and for type 7.
rutinas._pause(ba,(long) (1500));
myclaseet._leica_ts30_param(ba,_dia);
}else if(ini._com_etrob.mMarca==5) {
myclaseet._sokkia_sr5_param(ba,_dia);
}else if(ini._com_etrob.mMarca==7) {
rutinas._pause(ba,(long) (1500));
myclaseet._leica_ts30_param(ba,_dia);
}else if(ini._com_etrob.mMarca==8) {
// Type 8 runs _trimble_param here; types 2, 4 and 6, and type 3 with a model other than 3, get no
// parameter routine.
myclaseet._trimble_param(ba,_dia);
}else if(ini._com_etrob.mMarca>=9) {
myclaseet._stonex_r80_param(ba,_dia);
}
_dia.SetStatus("");
return "";
}

	/**
	 * One tracking cycle for type 7 model 1 using %R1Q requests. It reads the lock status; without
	 * lock it reconfigures when due, asks the user, and runs a search. It then reads Hz, zenith
	 * and distance, normalises face two and computes the point. registry.savedPrism is a time in
	 * seconds throughout.
	 */
	public static String _seguimiento_geomax_zoom80(
			final BA ba, clsdialog clsdialog1) throws Exception {
		List _ll = null;
		String _repuest = "";
		_ll = new List();

		// State -54 and stage 5 mark the cycle as running; state goes back to 0 once the reading
		// is handled.
		mostCurrent.registry.state = -54;
		mostCurrent.registry.stage = 5;

		anywheresoftware.b4a.keywords.Common.DoEvents();

		// Keeps the previous distance so that a zero reading below can fall back to it.
		_sd_old = mostCurrent.registry.distance;
		// Descarta las medidas si el prisma ha cambiado en los modos Destac, Estac o Trisecci.
		if (Common.Abs(mostCurrent.registry.savedPrism
				- mostCurrent.routines._getcurrentseconds(ba)) > 30
				&& (mostCurrent.fileStrings._instr(
						ba,
						mostCurrent.registry.deviceName,
						"Destac") > 0
						|| mostCurrent.fileStrings._instr(
								ba,
								mostCurrent.registry.deviceName,
								"Estac") > 0 || mostCurrent.fileStrings
						._instr(ba,
								mostCurrent.registry.deviceName,
								"Trisecci") > 0)) {
			// The clearing happens only in stakeout, station or resection forms (deviceName
			// containing Destac, Estac or Trisecci) and only when more than 30 s have passed since
			// savedPrism.
			mostCurrent.registry.distance = 0;
			mostCurrent.registry.angleFirst = 0;
			mostCurrent.registry.angleSecond = 0;
		}

		// Obtención del estado del lock.
		_repuest = mostCurrent.routines._sendcommand(ba,
				"%R1Q,6021:" + mostCurrent.fileStrings.lineEnd, 1);
		// The lock status is the second comma field after the first ':'; only 1 counts as locked
		// in the tests below.
		_repuest = BA.ObjectToString(mostCurrent.fileStrings
				._split(ba, _repuest, ":").Get(1));

		_lock_status = (int) (BA.ObjectToNumber(mostCurrent.fileStrings
				._split(ba, _repuest, ",").Get(1)));

		// Without lock and under 2 s since the time kept in savedPrism, the cycle ends
		// without measuring.
		if (_lock_status != 1
				&& Common.Abs(mostCurrent.registry.savedPrism
						- mostCurrent.routines._getcurrentseconds(ba)) < 2)
			return "";

		// Lost lock with 2 s or more elapsed. Reconfiguration runs first only if 300 s or more
		// have passed; the prompt and search run in every case.
		if (_lock_status != 1) {
			if (Common.Abs(mostCurrent.routines._getcurrentseconds(ba)
					- mostCurrent.registry.savedPrism) >= 300) {
				// savedPrism is set to the current time + 5 during configuration, then
				// reset to the exact current time once the command is sent.
				mostCurrent.registry.savedPrism = mostCurrent.routines._getcurrentseconds(ba) + 5;
				_configurar_ts30(ba, clsdialog1);

				mostCurrent.routines._sendcommand(
						ba,
						"%R1Q,2008,2008:8,1"
								+ mostCurrent.fileStrings.lineEnd, 1);
				mostCurrent.registry.savedPrism = mostCurrent.routines._getcurrentseconds(ba);
			}

			// The message box waits for the user before the search starts.
			Common.Msgbox(BA
					.ObjectToCharSequence("Pulse para Buscar"), BA
					.ObjectToCharSequence("¡Prisma Perdido!"),
					ba);

			// Activo estado de búsqueda.
			clsdialog1.setStatus("Buscando ET. Espere...");

			mostCurrent.routines._sendcommand(ba,
					"%R1Q,2008,2008:3,1" + mostCurrent.fileStrings.lineEnd,1);

			mostCurrent.routines._sendcommand(ba,
					"%R1Q,9048,9048:0" + mostCurrent.fileStrings.lineEnd,
					1);

			// The 9051 search is sent with the wait variant (true, 60) and shows the search text
			// while it runs.
			_repuest = mostCurrent.routines._sendcommandwait(ba,
					"%R1Q,9051,9051:1,1" + mostCurrent.fileStrings.lineEnd, 1,true, 60,
					"Buscando ET(PS)....");
			// Only a reply exactly equal to R1P,0,9051:0 runs _et_activarlock; any other reply,
			// including a timeout, goes straight on.
			if (_repuest.equals("R1P,0,9051:0"))
				_et_activarlock(ba, clsdialog1);
			clsdialog1.setStatus("");

			mostCurrent.routines._sendcommand(ba,
					"%R1Q,2008,2008:8,1" + mostCurrent.fileStrings.lineEnd, 1);
		}
		// 2008:8,1 is sent in every cycle, locked or not, before the 2108 read.
		mostCurrent.routines._sendcommand(ba,
				"%R1Q,2008,2008:8,1" + mostCurrent.fileStrings.lineEnd, 1);

		// Lectura de ángulos y distancia.
		String auxtemp = mostCurrent.routines._sendcommand(ba,
				"%R1Q,2108,2108:3000,1" + mostCurrent.fileStrings.lineEnd, 1);

		// After the ':' the fields 1, 2 and 3 are Hz and zenith in radians and the slope distance;
		// 1.5707963 rad becomes 100 gon.
		auxtemp = BA.ObjectToString(mostCurrent.fileStrings
				._split(ba, auxtemp, ":").Get(1));
		List angulo = mostCurrent.fileStrings
				._split(ba, auxtemp, ",");

		auxtemp = BA.ObjectToString(angulo.Get(1));
		String auxtemp2 = BA.ObjectToString(angulo.Get(2));
		String auxtemp3 = BA.ObjectToString(angulo.Get(3));
		mostCurrent.registry.angleSecond = mostCurrent.fileStrings
				._val(ba, auxtemp2) * 200 / Math.PI; // Circular
		mostCurrent.registry.angleFirst = mostCurrent.fileStrings
				._val(ba, auxtemp) * 200 / Math.PI; // Circular
		mostCurrent.registry.distance = mostCurrent.fileStrings
				._val(ba, auxtemp3);

		// Face two when zenith exceeds 200: zenith 280 with Hz 30 becomes 120 with 230
		// (30−200+400), and the distance is made positive.
		if (mostCurrent.registry.angleSecond > 200) {
			mostCurrent.registry.angleSecond = 400
					- mostCurrent.registry.angleSecond; // Circular
			mostCurrent.registry.angleFirst = mostCurrent.registry.angleFirst - 200; // Circular
			if (mostCurrent.registry.angleFirst < 0)
				mostCurrent.registry.angleFirst = mostCurrent.registry.angleFirst + 400; // Circular
			mostCurrent.registry.distance = Common
					.Abs(mostCurrent.registry.distance);
		}

		// Distancia en pies.
		if (mostCurrent.registry.distanceUnit == 1)
			mostCurrent.registry.distance = mostCurrent.registry.distance * 3.280833333;

		// The feet step above uses 3.280833333 per metre (10 m becomes 32.80833), so
		// _calculatepoint receives feet. A zero distance falls back to the saved one; if that is
		// also zero, no point is computed.
		if (mostCurrent.registry.distance == 0)
			mostCurrent.registry.distance = _sd_old;

		if (mostCurrent.registry.distance != 0)
			_calculatepoint(ba, mostCurrent.registry.distance,
					mostCurrent.registry.angleSecond,
					mostCurrent.registry.angleFirst);

		// Tracking state 3 records a completed read, and registry.state 0 lets the dialog keep
		// these angles.
		_modo_seguimiento = 3;
		mostCurrent.registry.state = 0;

		// Pending events run only when more than 1 s has passed since savedPrism; savedPrism is
		// then restamped for the next cycle.
		if (Common.Abs(mostCurrent.registry.savedPrism
				- mostCurrent.routines._getcurrentseconds(ba)) > 1) {
			mostCurrent.routines._doevents(ba);
		}

		mostCurrent.registry.savedPrism = mostCurrent.routines._getcurrentseconds(ba);

		if (mostCurrent.registry.state == 0) {

			// Hz goes to _la_old and zenith to _lc_old on the dialog.
			clsdialog1._la_old = mostCurrent.registry.angleFirst;
			clsdialog1._lc_old = mostCurrent.registry.angleSecond;
		}

		return "";
	}

	
	/**
	 * One tracking cycle for type 3 model 3. It reads lock status (6021) and opens a prism-lost
	 * menu when the value from _read_angle has moved away from refAngle. It then reads 2108 for V,
	 * Hz and distance and computes the point. refAngle holds the _read_angle value of the last
	 * handled cycle and is the reference for every threshold here.
	 */
	public static String _seguimiento_leica_ts30(BA ba, clsdialog _dialog) throws Exception {
		List _seg = null;
		String _resi = "";
		String _res = "";
		int _i = 0;
		double _angref = 0;
		String _hz_laser = "";
		String _dist_laser = "";
		String _v_laser = "";
		List _seg_dato = null;
		
		_seg = new List();
		// trackMode -54 marks the cycle as running; it returns to 0 after the reading is handled.
		mostCurrent._registry.trackMode = -54;
		mostCurrent._registry.measureMode = 5;
		Common.DoEvents();
		_sd_old = mostCurrent._registry.distance;
		// More than 30 from refAngle: outside Destac, Estac and Trisecci forms, 17019:4 is sent;
		// inside them, the stored distance and angles are cleared and 17019:11 is sent.
		if (Common.Abs(mostCurrent._registry.refAngle - mostCurrent._rutinas._read_angle(ba)) > 30.0) {
			if (mostCurrent._fileStrings.findPosition(ba, mostCurrent._registry.instrumentName, "Destac") <= 0
					&& mostCurrent._fileStrings.findPosition(ba, mostCurrent._registry.instrumentName, "Estac") <= 0
					&& mostCurrent._fileStrings.findPosition(ba, mostCurrent._registry.instrumentName, "Trisecci") <= 0) {
				mostCurrent._rutinas._send_command(ba, "%R1Q,17019:4" + mostCurrent._fileStrings.delimiter, 1);
			}
			else {
				//reset angles
				mostCurrent._registry.distance = 0.0;
				mostCurrent._registry.vAngle = 0.0;
				mostCurrent._registry.hzAngle = 0.0;
				mostCurrent._rutinas._send_command(ba, "%R1Q,17019:11" + mostCurrent._fileStrings.delimiter, 1);
			}
		}
		_resi = mostCurrent._rutinas._send_command(ba, "%R1Q,6021,6021:" + mostCurrent._fileStrings.delimiter, 1);
		if (mostCurrent._fileStrings.findPosition(ba, _resi, "6021") > 0) {
			_seg = mostCurrent._fileStrings.splitList(ba, BA.ObjectToString(mostCurrent._fileStrings.splitList(ba, _resi, ":").Get(1)), ",");
		}
		// The lock status is the second comma field after the ':' of the 6021 reply.
		_lock_status = (int) (BA.ObjectToNumber(_seg.Get(1)));
		// refAngle 0 means the first call: it only sends 2008:8,1 and stores refAngle, so no menu
		// is shown.
		if (mostCurrent._registry.refAngle == 0.0) {
			_dialog.showMessage("Espere...!");
			mostCurrent._rutinas._send_command(ba, "%R1Q,2008,2008:8,1" + mostCurrent._fileStrings.delimiter, 1);
			mostCurrent._registry.refAngle = mostCurrent._rutinas._read_angle(ba);
		}
		else if (!(_lock_status != 1 && Common.Abs(mostCurrent._registry.refAngle - mostCurrent._rutinas._read_angle(ba)) < 10.0)
				&& !(_lock_status == 1 && !(Common.Abs(mostCurrent._registry.refAngle - mostCurrent._rutinas._read_angle(ba)) > 10.0))) {
			// This block runs when the distance from refAngle is 10 or more without lock 1, or
			// over 10 with lock 1. For example, lock 0 at 12 enters, lock 1 at exactly 10 does
			// not. A distance of 300 or more also reconfigures first.
			if (Common.Abs(mostCurrent._rutinas._read_angle(ba) - mostCurrent._registry.refAngle) >= 300.0) {
				mostCurrent._registry.refAngle = mostCurrent._rutinas._read_angle(ba) + 5.0;
				_configurar_ts30(ba, _dialog);
				mostCurrent._rutinas._send_command(ba, "%R1Q,2008,2008:8,1" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._registry.refAngle = mostCurrent._rutinas._read_angle(ba);
			}
			// Before the menu, 2008:3,1 and 1059:3 are sent.
			mostCurrent._rutinas._send_command(ba, "%R1Q,2008,2008:3,1" + mostCurrent._fileStrings.delimiter, 1);
			mostCurrent._rutinas._send_command(ba, "%R1Q,1059,1059:3" + mostCurrent._fileStrings.delimiter, 1);
			
			_dialog.showTitle("Prisma Perdido");
			_dialog.addOption("", "Busqueda 360\u00BA(PS) -->>", 400);
			_dialog.addOption("", "<<-- Busqueda 360\u00BA(PS)", 400);
			_dialog.addOption("", "Busqueda Zonal", 400);
			if (mostCurrent._registry.screenName.equals("Taquimet")) {
				_dialog.addOption("", "Ultimo Pto Grabado", 400);
			}
			if (mostCurrent._registry.screenName.equals("Taquimet")) {
				_dialog.addOption("", "Picar en Pantalla", 400);
			}
			
			_i = _dialog.showDialog();
			// Choice 0 turns lock on again (18007, 9013) and sends 1004:0 and 1059:0, without a
			// search.
			if (_i == 0) {
				_dialog.showStatus("Siguiendo ET. Espere...");
				mostCurrent._rutinas._send_command(ba, "%R1Q,1004,1004:0" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command(ba, "%R1Q,1059,1059:0" + mostCurrent._fileStrings.delimiter, 1);
				_dialog.showStatus("Siguiendo ET. Espere...");
				mostCurrent._rutinas._send_command(ba, "%R1Q,18007,18007:1" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command(ba, "%R1Q,9013,9013:" + mostCurrent._fileStrings.delimiter, 1);
			}
			else if (_i == 1) {
				// Choices 1 and 2 differ only in the first 9051 argument, -1 against 1; both wait
				// up to 60 and then call _et_activarlock.
				mostCurrent._rutinas._send_command(ba, "%R1Q,9048,9048:0" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command_wait(ba, "%R1Q,9051,9051:-1,1" + mostCurrent._fileStrings.delimiter, 1, true, 60, "Buscando ET(PS)....");
				_et_activarlock(ba, _dialog);
			}
			else if (_i == 2) {
				mostCurrent._rutinas._send_command(ba, "%R1Q,9048,9048:0" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command_wait(ba, "%R1Q,9051,9051:1,1" + mostCurrent._fileStrings.delimiter, 1, true, 60, "Buscando ET(PS)....");
				_et_activarlock(ba, _dialog);
			}
			else if (_i == 3) {
				_dialog.showDialog();
			}
			else if (_i == 4) {
				// Choice 4 needs at least one saved record; it moves to the last one and re-aims
				// at its coordinates.
				if (mostCurrent._configsql._ntreg_sql == 0) {
					_dialog.showMessage("No hay datos");
					return "";
				}
				mostCurrent._configsql._irareg_sql(ba, mostCurrent._configsql._ntreg_sql - 1, mostCurrent._configsql._conn_coord);
				mostCurrent._rutinas._repl_cenital(ba, mostCurrent._database.coordRecord.X, mostCurrent._database.coordRecord.Y, mostCurrent._database.coordRecord.Z);
				mostCurrent._claseet._repleica_ts15(ba, false);
				_dialog.showStatus("Buscando ET. Espere...");
				mostCurrent._rutinas._send_command(ba, "%R1Q,6002,6002:2" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command(ba, "%R1Q,2152,2152:" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command(ba, "%R1Q,2008,2008:3,1" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command(ba, "%R1Q,18005,18005:1" + mostCurrent._fileStrings.delimiter, 1);
				// Target Hz and V in gon are sent to 9037 in radians, through formatAngle; 100 gon
				// goes as about 1.5708.
				_res = mostCurrent._rutinas._send_command(ba, "%R1Q,9037,9037:"
						+ mostCurrent._fileStrings.formatAngle(ba, mostCurrent._registry.targetHz * Common.cPI / 200.0, 4, 15) + ","
						+ mostCurrent._fileStrings.formatAngle(ba, mostCurrent._registry.targetV * Common.cPI / 200.0, 4, 15) + ",0"
						+ mostCurrent._fileStrings.delimiter, 1);
				_angref = mostCurrent._rutinas._read_angle(ba);
				//wait for the positioning reply or until the reading moves more than 20
				while (true) {
					if (Common.Abs(mostCurrent._rutinas._read_angle(ba) - _angref) > 20.0) {
						break;
					}
					if (mostCurrent._fileStrings.findPosition(ba, _res, "%R1P,0,9037:") > 0) {
						break;
					}
					_dialog.showStatus("Buscando Prisma...!");
					// Each pass reads the next reply by sending an empty command.
					_res = mostCurrent._rutinas._send_command(ba, "", 1);
				}
				// After positioning, lock is switched on (18007, 9013) and 1004:0 and 1059:0 are
				// sent, the same as choice 0.
				mostCurrent._rutinas._send_command(ba, "%R1Q,18007,18007:1" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command(ba, "%R1Q,9013,9013:" + mostCurrent._fileStrings.delimiter, 1);
				_dialog.showStatus("Siguiendo ET. Espere...");
				mostCurrent._rutinas._send_command(ba, "%R1Q,1004,1004:0" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command(ba, "%R1Q,1059,1059:0" + mostCurrent._fileStrings.delimiter, 1);
			}
			else if (_i == 5) {
				// Choice 5 runs Punto_Pantalla, then aims at registry pointX, pointY and pointZ
				// and follows the same positioning steps as choice 4.
				Common.CallSubNew(ba.processBA == null ? ba : ba.processBA, mostCurrent._taquimetro.getObject(), "Punto_Pantalla");
				mostCurrent._rutinas._repl_cenital(ba, mostCurrent._registry.pointX, mostCurrent._registry.pointY, mostCurrent._registry.pointZ);
				mostCurrent._claseet._repleica_ts15(ba, false);
				_dialog.showStatus("Buscando ET. Espere...");
				mostCurrent._rutinas._send_command(ba, "%R1Q,6002,6002:2" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command(ba, "%R1Q,2152,2152:" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command(ba, "%R1Q,2008,2008:3,1" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command(ba, "%R1Q,18005,18005:1" + mostCurrent._fileStrings.delimiter, 1);
				_res = mostCurrent._rutinas._send_command(ba, "%R1Q,9037,9037:"
						+ mostCurrent._fileStrings.formatAngle(ba, mostCurrent._registry.targetHz * Common.cPI / 200.0, 4, 15) + ","
						+ mostCurrent._fileStrings.formatAngle(ba, mostCurrent._registry.targetV * Common.cPI / 200.0, 4, 15) + ",0"
						+ mostCurrent._fileStrings.delimiter, 1);
				_angref = mostCurrent._rutinas._read_angle(ba);
				//wait for the positioning reply or until the reading moves more than 20
				while (true) {
					if (Common.Abs(mostCurrent._rutinas._read_angle(ba) - _angref) > 20.0) {
						break;
					}
					if (mostCurrent._fileStrings.findPosition(ba, _res, "%R1P,0,9037:") > 0) {
						break;
					}
					_dialog.showStatus("Buscando Prisma...!");
					_res = mostCurrent._rutinas._send_command(ba, "", 1);
				}
				mostCurrent._rutinas._send_command(ba, "%R1Q,18007,18007:1" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command(ba, "%R1Q,9013:" + mostCurrent._fileStrings.delimiter, 1);
				_dialog.showStatus("Siguiendo ET. Espere...");
				mostCurrent._rutinas._send_command(ba, "%R1Q,1004,1004:0" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command(ba, "%R1Q,1059,1059:0" + mostCurrent._fileStrings.delimiter, 1);
			}
			_dialog.showStatus("");
			mostCurrent._rutinas._send_command(ba, "%R1Q,2008,2008:8,1" + mostCurrent._fileStrings.delimiter, 1);
			// refAngle is restamped after the menu, so the next cycle measures its thresholds from
			// here.
			mostCurrent._registry.refAngle = mostCurrent._rutinas._read_angle(ba);
		}
		_resi = mostCurrent._rutinas._send_command(ba, "%R1Q,2108,2108:3000,1" + mostCurrent._fileStrings.delimiter, 1);
		// Field 0 of the 2108 reply is its return code; any value but 0 sends 2008:8,1 again, and
		// the fields are still read.
		_seg_dato = mostCurrent._fileStrings.splitList(ba, BA.ObjectToString(mostCurrent._fileStrings.splitList(ba, _resi, ":").Get(1)), ",");
		if (!_seg_dato.Get(0).equals("0")) {
			mostCurrent._rutinas._send_command(ba, "%R1Q,2008,2008:8,1" + mostCurrent._fileStrings.delimiter, 1);
		}
		// Fields 1, 2 and 3 are read as V, Hz and distance, and the two angles are converted from
		// radians to gon.
		_v_laser = BA.ObjectToString(_seg_dato.Get(1));
		_hz_laser = BA.ObjectToString(_seg_dato.Get(2));
		_dist_laser = BA.ObjectToString(_seg_dato.Get(3));
		
		mostCurrent._registry.hzAngle = mostCurrent._fileStrings.parseAngle(ba, _hz_laser) * 200.0 / Common.cPI;
		mostCurrent._registry.vAngle = mostCurrent._fileStrings.parseAngle(ba, _v_laser) * 200.0 / Common.cPI;
		mostCurrent._registry.distance = mostCurrent._fileStrings.parseAngle(ba, _dist_laser);
		//second face reading: bring the angles back to the first face
		if (mostCurrent._registry.hzAngle > 200.0) {
			mostCurrent._registry.hzAngle = 400.0 - mostCurrent._registry.hzAngle;
			mostCurrent._registry.vAngle -= 200.0;
			if (mostCurrent._registry.vAngle < 0.0) {
				mostCurrent._registry.vAngle += 400.0;
			}
			mostCurrent._registry.distance = Common.Abs(mostCurrent._registry.distance);
		}
		if (mostCurrent._registry.distanceUnit == 1) {
			mostCurrent._registry.distance *= 3.280833333;
		}
		// A distance is accepted only when it is nonzero and the lock status is below 2. Otherwise
		// the status shows the lock value and _sd_old is used; for example, lock 3 with 25.4 still
		// falls back.
		if (mostCurrent._registry.distance != 0.0 && _lock_status < 2) {
			if (mostCurrent._fileStrings.findPosition(ba, mostCurrent._registry._giprint_txt, "Distancia no Actualizada") > 0) {
				_dialog.showStatus("");
			}
		}
		else {
			_dialog.showStatus("Distancia no Actualizada...! Lock:" + BA.NumberToString(_lock_status));
			mostCurrent._registry.distance = _sd_old;
		}
		if (mostCurrent._registry.distance != 0.0) {
			_calculatepoint(ba, mostCurrent._registry.distance, mostCurrent._registry.hzAngle, mostCurrent._registry.vAngle);
		}
		// displayMode 3 and trackMode 0 mark the reading as handled, so the dialog angles are
		// updated below.
		mostCurrent._registry.displayMode = 3;
		mostCurrent._registry.trackMode = 0;
		if (Common.Abs(mostCurrent._registry.refAngle - mostCurrent._rutinas._read_angle(ba)) > 1.0) {
			mostCurrent._rutinas._doevents(ba);
		}
		mostCurrent._registry.refAngle = mostCurrent._rutinas._read_angle(ba);
		if (mostCurrent._registry.trackMode == 0) {
			_dialog._la_old = mostCurrent._registry.vAngle;
			_dialog._lc_old = mostCurrent._registry.hzAngle;
		}
		return "";
	}

/**
 * One tracking cycle for device type 5 using text frames. On first use it starts measurement and
 * *ST2 output, then reads one frame and takes the angles and distance from it. When no full frame
 * has come for over 10 s, it offers search, joystick, last saved point or screen point.
 * mydatos.lastReading is the time of the last distance, and measureStatus -1 reports a failed one.
 */
public static String  _seguimiento_sokkia(BA _nba,clsdialog _dialogo) throws Exception{
anywheresoftware.b4a.objects.collections.List _samples = null;
String _rt = "";
String _distancia = "";
List _info = null;
String _ang2 = "";
String _ang3 = "";
int _gg = 0;
int _mm = 0;
int _ss = 0;
int _i = 0;
double _d = 0;
String _ang1 = "";
_samples = new anywheresoftware.b4a.objects.collections.List();
// measureStatus starts each call at 0 and ends at -1 only when the distance has failed for 5 s or
// more.
mostCurrent.mydatos.measureStatus = (int) (0);
// no previous reading yet: start a measurement first
if (mostCurrent.mydatos.lastReading==0) { 
// _tipo_medida picks the measurement command: 2 or less sends Xb, 3 or 4 sends Xd, anything else
// sends Xe.
if (mostCurrent.measure._tipo_medida<=2) { 
mostCurrent.utils._inoutxt_acknak(_nba,"Xb"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 }else if(mostCurrent.measure._tipo_medida==3 || mostCurrent.measure._tipo_medida==4) { 
mostCurrent.utils._inoutxt_acknak(_nba,"Xd"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 }else {
mostCurrent.utils._inoutxt_acknak(_nba,"Xe"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 };
mostCurrent.utils._inoutxt_acknak(_nba,"*ST2"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
// Waits 1000 ms after starting tracking, then drops what came so far; the read below takes the next frame.
mostCurrent.utils.pause(_nba,(long) (1000));
mostCurrent.utils.clearBuffer(_nba);
 };
// Reads the waiting frame without sending a command.
_rt = mostCurrent.utils.request(_nba,"",(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
// The header separator is normalised so that the split below gives one flat field list.
_rt = _rt.replace("*ST2 ","*ST2,");
_distancia = "";
_info = mostCurrent.fileStrings.split(_nba,_rt,",");
if (_info.getSize()>=6) { 
_ang2 = "";
_ang3 = "";
_ang2 = BA.ObjectToString(_info.Get((int) (3)));
_ang3 = BA.ObjectToString(_info.Get((int) (4)));
// Only a numeric distance field is accepted; it updates _sd_old and the timestamp and clears an
// Error or not-updated message.
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_info.Get((int) (5))))) { 
_distancia = BA.ObjectToString(_info.Get((int) (5)));
_sd_old = (double)(Double.parseDouble(_distancia));
mostCurrent.mydatos.lastReading = mostCurrent.utils._getcurrentseconds(_nba);
if (mostCurrent.fileStrings.findIndex(_nba,mostCurrent.mydatos._giprint_txt,"Error")>0) { 
_dialogo.showText("");
 };
if (mostCurrent.fileStrings.findIndex(_nba,mostCurrent.mydatos._giprint_txt,"Distancia no Actualizada")>0) { 
_dialogo.showText("");
 };
 }else {
// Under 2.5 s since the last distance, _sd_old is kept quietly; from 2.5 to 5 s it is kept with a
// message; from 5 s on, 0 is used and measureStatus is -1. At 3 s, for example, the message shows
// and the old distance stays.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.mydatos.lastReading-mostCurrent.utils._getcurrentseconds(_nba))<(5d/2d)) { 
_distancia = BA.NumberToString(_sd_old);
 }else if(anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.mydatos.lastReading-mostCurrent.utils._getcurrentseconds(_nba))<5) { 
_dialogo.showText("Error Midiendo Distancia!");
_distancia = BA.NumberToString(_sd_old);
 }else {
_dialogo.showText("Error Midiendo Distancia!");
_distancia = BA.NumberToString(0);
mostCurrent.mydatos.measureStatus = (int) (-1);
};
 };
// With the angle unit 0 (gon) the angle fields are stored as plain numbers without the degree
// conversion.
if (ini.angleUnit==0) { 
ini._distancia = mostCurrent.fileStrings.parseDouble(_nba,_distancia);
ini._azimut = mostCurrent.fileStrings.parseDouble(_nba,_ang2);
ini._cenital = mostCurrent.fileStrings.parseDouble(_nba,_ang3);
 }else {
// angles come as degrees.mmss and are stored in grads
_samples = mostCurrent.fileStrings.split(_nba,_ang2,".");
// For example, 123.4530 reads as 123°, 45′, 30″, which is 123.7583° and 137.5093 gon after
// dividing by 0.9.
_gg = (int) (BA.ObjectToNumber(_samples.Get((int) (0))));
_mm = (int) (Double.parseDouble(mostCurrent.fileStrings.substring(_nba,BA.ObjectToString(_samples.Get((int) (1))),(int) (1),(int) (2))));
_ss = (int) (Double.parseDouble(mostCurrent.fileStrings.substring(_nba,BA.ObjectToString(_samples.Get((int) (1))),(int) (3),(int) (2))));
ini._azimut = (_gg+_mm/(double)60+_ss/(double)3600)/(double)0.9;
_info = mostCurrent.fileStrings.split(_nba,_ang3,".");
_gg = (int) (BA.ObjectToNumber(_info.Get((int) (0))));
_mm = (int) (Double.parseDouble(mostCurrent.fileStrings.substring(_nba,BA.ObjectToString(_info.Get((int) (1))),(int) (1),(int) (2))));
_ss = (int) (Double.parseDouble(mostCurrent.fileStrings.substring(_nba,BA.ObjectToString(_info.Get((int) (1))),(int) (3),(int) (2))));
ini._cenital = (_gg+_mm/(double)60+_ss/(double)3600)/(double)0.9;
ini._distancia = mostCurrent.fileStrings.parseDouble(_nba,_distancia);
 };
 }else {
// A short frame follows the same 2.5 s and 5 s steps; from 5 s on it also shows the raw frame and
// resends *ST2.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.mydatos.lastReading-mostCurrent.utils._getcurrentseconds(_nba))<(5d/2d)) { 
_distancia = BA.NumberToString(_sd_old);
 }else if(anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.mydatos.lastReading-mostCurrent.utils._getcurrentseconds(_nba))<5) { 
_dialogo.showText("_Error Midiendo Distancia!");
_distancia = BA.NumberToString(_sd_old);
 }else {
_dialogo.showText("_Error: "+_rt);
_distancia = BA.NumberToString(0);
mostCurrent.mydatos.measureStatus = (int) (-1);
mostCurrent.utils.request(_nba,"*ST2"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 };
 };
// The prism counts as lost only when over 10 s have passed since the last reading and the reply
// was also short.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.mydatos.lastReading-mostCurrent.utils._getcurrentseconds(_nba))>10 && _info.getSize()<6) {
// The menu appears only while _modo_busqueda is 0.
if (_modo_busqueda==0) {
_dialogo.showAlert("Prisma Perdido");
_dialogo.addButton("","Buscar Ahora",(int) (400));
_dialogo.addButton("","Abrir Joystick",(int) (400));
if (mostCurrent.mydatos.instrumentType.equals("Taquimet")) { 
_dialogo.addButton("","Ultimo Pto Grabado",(int) (400));
 };
if (mostCurrent.mydatos.instrumentType.equals("Taquimet")) { 
_dialogo.addButton("","Picar en Pantalla",(int) (400));
 };
_i = _dialogo.showDialog();
// Choice 0 clears the status and returns without searching.
if (_i==0) { 
_dialogo.showText("");
if (true) return "";
 }else if(_i==1) { 
// Starts a search with *ST0 and *TBON. The time read right after is the starting point for the
// 30 s limit in the poll below.
mostCurrent.utils.request(_nba,"*ST0"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.True,BA.numberCast(int.class, 1),"Buscando Prisma...");
mostCurrent.utils.sendCommand(_nba,"*TBON"+mostCurrent.fileStrings.frameSuffix,(int) (0));
_d = mostCurrent.utils._getcurrentseconds(_nba);
_modo_busqueda = (int) (0);
_ang1 = "";
// poll until the search answers OK or E575, is cancelled (27) or the 30 s limit passes
while (anywheresoftware.b4a.keywords.Common.Abs(_d-mostCurrent.utils._getcurrentseconds(_nba))<=30 && mostCurrent.fileStrings.findIndex(_nba,_ang1,"OK")<=0 && mostCurrent.fileStrings.findIndex(_nba,_ang1,"E575")<=0 && _modo_busqueda!=27) {
_ang1 = mostCurrent.utils.request(_nba,"",(int) (1),anywheresoftware.b4a.keywords.Common.True,BA.numberCast(int.class, 30),"Buscando Prisma...");
 }
;
if (_modo_busqueda==27) { 
if (true) return "";};
// OK restarts measurement with the same command choice as on first use and resends *ST2; E575 or
// the 30 s limit report the prism as not found.
if (mostCurrent.fileStrings.findIndex(_nba,_ang1,"OK")>0) { 
if (mostCurrent.measure._tipo_medida<=2) { 
mostCurrent.utils._inoutxt_acknak(_nba,"Xb"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 }else if(mostCurrent.measure._tipo_medida==3 || mostCurrent.measure._tipo_medida==4) { 
mostCurrent.utils._inoutxt_acknak(_nba,"Xd"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 }else {
mostCurrent.utils._inoutxt_acknak(_nba,"Xe"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 };
mostCurrent.utils.request(_nba,"*ST2"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
_dialogo.showText("");
 }else {
_dialogo.showMessage("Prima no encontrado....");
 };
if (true) return "";
 }else if(_i==2) { 
// Choice 2 opens the joystick and ends the call without a search.
_dialogo.openJoystick();
 }else if(_i==3) { 
// Choice 3 needs at least one saved record; it moves to the last one.
if (mostCurrent.configSql._ntreg_sql==0) { 
_dialogo.showMessage("No hay datos");
if (true) return "";
 }else {
mostCurrent.configSql._irareg_sql(_nba,(int) (mostCurrent.configSql._ntreg_sql-1),mostCurrent.configSql._conn_coord);
mostCurrent.utils._repl_cenital(_nba,(double) (mostCurrent.database._coordrecord.X),(double) (mostCurrent.database._coordrecord.Y),(double) (mostCurrent.database._coordrecord.Z));
mostCurrent.measure._rep_az_cen(_nba,anywheresoftware.b4a.keywords.Common.False);
mostCurrent.utils.request(_nba,"*ST0"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.True,BA.numberCast(int.class, 1),"Buscando Prisma...");
mostCurrent.utils.sendCommand(_nba,"*TBON"+mostCurrent.fileStrings.frameSuffix,(int) (0));
_d = mostCurrent.utils._getcurrentseconds(_nba);
_modo_busqueda = (int) (0);
_ang1 = "";
// Same polling loop as above: it ends on OK, E575, a cancel with mode 27, or more than
// 30 s.
while (anywheresoftware.b4a.keywords.Common.Abs(_d-mostCurrent.utils._getcurrentseconds(_nba))<=30 && mostCurrent.fileStrings.findIndex(_nba,_ang1,"OK")<=0 && mostCurrent.fileStrings.findIndex(_nba,_ang1,"E575")<=0 && _modo_busqueda!=27) {
_ang1 = mostCurrent.utils.request(_nba,"",(int) (1),anywheresoftware.b4a.keywords.Common.True,BA.numberCast(int.class, 30),"Buscando Prisma...");
 }
;
if (_modo_busqueda==27) { 
if (true) return "";};
if (mostCurrent.fileStrings.findIndex(_nba,_ang1,"OK")>0) { 
if (mostCurrent.measure._tipo_medida<=2) { 
mostCurrent.utils._inoutxt_acknak(_nba,"Xb"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 }else if(mostCurrent.measure._tipo_medida==3 || mostCurrent.measure._tipo_medida==4) { 
mostCurrent.utils._inoutxt_acknak(_nba,"Xd"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 }else {
mostCurrent.utils._inoutxt_acknak(_nba,"Xe"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 };
mostCurrent.utils.request(_nba,"*ST2"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
_dialogo.showText("");
 }else {
_dialogo.showMessage("Primas no encontrado....");
 };
if (true) return "";
 }}else if(_i==4) { 
// Choice 4 runs Punto_Pantalla, aims at mydatos screenPoint X, Y and Z, then searches as in choice
// 1.
anywheresoftware.b4a.keywords.Common.CallSubNew(_nba.processBA==null?_nba:_nba.processBA,(Object)(formtaquimetrico.getObject()),"Punto_Pantalla");
mostCurrent.utils._repl_cenital(_nba,mostCurrent.mydatos.screenPointX,mostCurrent.mydatos.screenPointY,mostCurrent.mydatos.screenPointZ);
mostCurrent.measure._rep_az_cen(_nba,anywheresoftware.b4a.keywords.Common.False);
mostCurrent.utils.request(_nba,"*ST0"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.True,BA.numberCast(int.class, 1),"Buscando Prisma...");
mostCurrent.utils.sendCommand(_nba,"*TBON"+mostCurrent.fileStrings.frameSuffix,(int) (0));
_d = mostCurrent.utils._getcurrentseconds(_nba);
_modo_busqueda = (int) (0);
_ang1 = "";
while (anywheresoftware.b4a.keywords.Common.Abs(_d-mostCurrent.utils._getcurrentseconds(_nba))<=30 && mostCurrent.fileStrings.findIndex(_nba,_ang1,"OK")<=0 && mostCurrent.fileStrings.findIndex(_nba,_ang1,"E575")<=0 && _modo_busqueda!=27) {
_ang1 = mostCurrent.utils.request(_nba,"",(int) (1),anywheresoftware.b4a.keywords.Common.True,BA.numberCast(int.class, 30),"Buscando Prisma...");
 }
;
if (_modo_busqueda==27) { 
if (true) return "";};
if (mostCurrent.fileStrings.findIndex(_nba,_ang1,"OK")>0) { 
if (mostCurrent.measure._tipo_medida<=2) { 
mostCurrent.utils._inoutxt_acknak(_nba,"Xb"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 }else if(mostCurrent.measure._tipo_medida==3 || mostCurrent.measure._tipo_medida==4) { 
mostCurrent.utils._inoutxt_acknak(_nba,"Xd"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 }else {
mostCurrent.utils._inoutxt_acknak(_nba,"Xe"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 };
mostCurrent.utils.request(_nba,"*ST2"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
_dialogo.showText("");
 }else {
_dialogo.showMessage("Primas no encontrado....");
 };
if (true) return "";
 }
 }
 };
return "";
}

/**
 * One tracking cycle for device types 9 and above. It resends a full tracking setup when over 60 s
 * have passed and polls lock status. It then handles one waiting reply: 50022:0 gives angles,
 * 50022:1 a distance, 6021 a lock value. Recent readings return early; a lost lock or a missing
 * reading opens a search menu. The final steps re-arm tracking and compute the point from _sd_old.
 * deviceRegistry.distance is the time of the last setup or reading, not a length.
 */
public static String  _seguimiento_stonex_r80(BA ba,clsdialog _disp_clsdialog) throws Exception{
List _resp_dist = null;
_resp_dist = new List();
Common.DoEvents();
// The full setup is resent only when more than 60 s have passed since the
// stored time; otherwise only the polling below runs.
if (Common.Abs(mostCurrent.deviceRegistry.distance-mostCurrent.routines._getcurrentseconds(ba))>60) { 
_disp_clsdialog.setStatus("Activando Seguimiento...! LS:"+BA.NumberToString(_lock_status));
// The terminator becomes character 10 (line feed) for the requests and replies that follow.
mostCurrent.routines._terminator = BA.ObjectToString(Common.Chr((int) (10)));
mostCurrent.routines.sendWithProgress(ba,"%R1Q,50023,50023:"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2008,2008:3,0"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
// _act_luzguia picks 1059:3 when set and 1059:0 when clear.
if (mostCurrent.lockState._act_luzguia) { 
mostCurrent.routines.sendCommand(ba,"%R1Q,1059:3"+mostCurrent.fileStrings.terminator,(int) (1));
 }else {
mostCurrent.routines.sendCommand(ba,"%R1Q,1059:0"+mostCurrent.fileStrings.terminator,(int) (1));
 };
// The battery level is the second comma field after the ':' of a 50005 reply that starts with
// status 0; any value below 20, such as 15, sounds and shows the warning.
String _respbat = mostCurrent.routines.sendCommand(ba,"%R1Q,50005,50005:"+mostCurrent.fileStrings.terminator,(int) (1));
if (mostCurrent.fileStrings.indexOf(ba,_respbat,"%R1P,0,50005:0")>0) { 
List _respbat1 = mostCurrent.fileStrings.split(ba,BA.ObjectToString(mostCurrent.fileStrings.split(ba,_respbat,":").Get((int) (1))),",");
if (BA.ObjectToNumber(_respbat1.Get((int) (1)))<20) { 
mostCurrent.routines._sonido_nav(ba);
Common.Msgbox(BA.ObjectToCharSequence("Bater\u00eda Baja: "+mostCurrent.fileStrings.substring(ba,BA.ObjectToString(_respbat1.Get((int) (1))),(int) (0),(int) (15))+"%"),BA.ObjectToCharSequence("Atención...!"),ba);
 };
 };
// lockCounter is reset to 0 and sent with 50011 before lock mode is switched on.
mostCurrent.lockState.lockCounter = (int) (0);
mostCurrent.routines.sendCommand(ba,"%R1Q,50011,50011:"+BA.NumberToString(mostCurrent.lockState.lockCounter)+mostCurrent.fileStrings.terminator,(int) (1));
mostCurrent.routines.sendWithProgress(ba,"%R1Q,18007,18007:1"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (5),"Activando Lock Mode!");
// pendingCount of 2 or less picks 2020:6 with 50022:3, above 2 picks 2020:7 with 50022:1; every
// recovery branch below makes the same choice.
if (mostCurrent.lockState.pendingCount<=2) { 
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2020,2020:6"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendSimple(ba,"%R1Q,50022,50022:3"+mostCurrent.fileStrings.terminator);
 }else {
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2020,2020:7"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendSimple(ba,"%R1Q,50022,50022:1"+mostCurrent.fileStrings.terminator);
 };
// Storing the current time here re-arms the 60 s threshold, so setup does not repeat on every
// call.
mostCurrent.deviceRegistry.distance = mostCurrent.routines._getcurrentseconds(ba);
 };
// A lock-status query goes out only once more than 1 s has passed since the last query,
// which limits the traffic.
if (Common.Abs(mostCurrent.routines._getcurrentseconds(ba)-_ultima_consulta_lock)>1) { 
// The 6021 reply is not read here; it is handled when it appears in the read below.
mostCurrent.routines.sendSimple(ba,"%R1Q,6021,6021:"+mostCurrent.fileStrings.terminator);
_ultima_consulta_lock = mostCurrent.routines._getcurrentseconds(ba);
 };
// An empty command reads the next waiting reply, which may answer any of the requests sent so far.
String _read_sokkia = mostCurrent.routines.sendCommand(ba,"",(int) (1));
if (mostCurrent.fileStrings.indexOf(ba,_read_sokkia,"%R1P,50022,50022:0")>0) { 
List _resp_coord = mostCurrent.fileStrings.split(ba,BA.ObjectToString(mostCurrent.fileStrings.split(ba,_read_sokkia,":").Get((int) (1))),",");
String _ce = BA.ObjectToString(_resp_coord.Get((int) (1)));
String _az = BA.ObjectToString(_resp_coord.Get((int) (2)));
// radians to gon
ini._cenital = (double)(mostCurrent.fileStrings.parseAngle(ba,_az)*200/(double)Common.PI);
ini._azimut = (double)(mostCurrent.fileStrings.parseAngle(ba,_ce)*200/(double)Common.PI);
// A zenith over 200 gon (face 2) is mirrored as 400 - zenith, and the Hz angle is shifted by 200 gon
// and wrapped into 0..400. For example, zenith 300 / Hz 150 becomes 100/350.
if (ini._cenital>200) { 
ini._cenital = 400-ini._cenital;
ini._azimut = ini._azimut-200;
if (ini._azimut<0) { 
ini._azimut = ini._azimut+400;};
 };
// Azimuth goes to _la_old and zenith to _lc_old on the dialog.
_disp_clsdialog._la_old = ini._azimut;
_disp_clsdialog._lc_old = ini._cenital;
if (mostCurrent.fileStrings.indexOf(ba,mostCurrent.deviceRegistry._giprint_txt,"Activando Seguimiento")>0) { 
_disp_clsdialog.setStatus("");
 };
 }else if(mostCurrent.fileStrings.indexOf(ba,_read_sokkia,"%R1P,50022,50022:1")>0) { 
List _respdist2 = mostCurrent.fileStrings.split(ba,BA.ObjectToString(mostCurrent.fileStrings.split(ba,_read_sokkia,":").Get((int) (1))),",");
_sd_old = ini._distancia;
// prismConstant is divided by 1000 and added: 25.000 with a prismConstant of 30 becomes 25.030.
ini._distancia = BA.ObjectToNumber(_respdist2.Get((int) (1)))+mostCurrent.deviceRegistry.prismConstant/(double)1000;
mostCurrent.routines.clearResponse(ba);
// A distance resets searchStep and restamps the time, which keeps the early returns below in
// effect.
mostCurrent.deviceRegistry.searchStep = (int) (0);
mostCurrent.deviceRegistry.distance = mostCurrent.routines._getcurrentseconds(ba);
if (mostCurrent.fileStrings.indexOf(ba,mostCurrent.deviceRegistry._giprint_txt,"Distancia no Actualizada...")>0) { 
_disp_clsdialog.setStatus("");
 };
 }else if(mostCurrent.fileStrings.indexOf(ba,_read_sokkia,"%R1P,0,6021:")>0) { 
String _resp_lock = BA.ObjectToString(mostCurrent.fileStrings.split(ba,_read_sokkia,":").Get((int) (1)));
_lock_status = (int) (BA.ObjectToNumber(mostCurrent.fileStrings.split(ba,_resp_lock,",").Get((int) (1))));
 };
// In Estac or Trisecci work modes, a locked instrument gets a fine adjustment with 9037; tracking
// is then restarted and the cycle ends without computing a point.
if ((mostCurrent.fileStrings.indexOf(ba,mostCurrent.deviceRegistry.workMode,"Estac")>0 || mostCurrent.fileStrings.indexOf(ba,mostCurrent.deviceRegistry.workMode,"Trisecci")>0) && _lock_status==1) { 
mostCurrent.routines.sendWithProgress(ba,"%R1Q,9037,79:0.02607521902479528,0.02607521902479528,1"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (10),"Aplicando Ajuste Fino. Espere...!");
mostCurrent.routines.sendCommand(ba,"%R1Q,50023,50023:"+mostCurrent.fileStrings.terminator,(int) (1));
mostCurrent.routines.sendCommand(ba,"%R1Q,2008,2008:3,0"+mostCurrent.fileStrings.terminator,(int) (1));
mostCurrent.lockState.resetState(ba);
mostCurrent.routines.sendCommand(ba,"%R1Q,2020,2020:6"+mostCurrent.fileStrings.terminator,(int) (1));
if (true) return "";
 };
// still tracking unless the lock was lost for too long or no reading was ever taken
if (!(_lock_status>=4 && Common.Abs(mostCurrent.deviceRegistry.distance-mostCurrent.routines._getcurrentseconds(ba))>5) && mostCurrent.deviceRegistry.distance!=0) { 
if (_lock_status>=1) { 
// With lock status 1 or more and less than 20 s since the stored time, the call returns and keeps
// tracking. Between 2 and 20 s, it also shows a not-updated warning.
if (Common.Abs(mostCurrent.deviceRegistry.distance-mostCurrent.routines._getcurrentseconds(ba))<20) { 
if (Common.Abs(mostCurrent.deviceRegistry.distance-mostCurrent.routines._getcurrentseconds(ba))>2) { 
_disp_clsdialog.setStatus("Distancia no Actualizada...! LS:"+BA.NumberToString(_lock_status));
 };
if (true) return "";
 };
 };
// With lock status 0 and more than 5 s since the stored time, the call only warns and returns; the
// search dialog is not opened.
if (_lock_status==0) { 
if (Common.Abs(mostCurrent.deviceRegistry.distance-mostCurrent.routines._getcurrentseconds(ba))>5) { 
_disp_clsdialog.setStatus("Prisma Perdido...! LS:"+BA.NumberToString(_lock_status));
if (true) return "";
 };
 };
if (true) return "";
 };
// From here on the prism is lost: guide light on with 1059:3, response cleared, and message and
// status showing the lock status and the last slope distance.
mostCurrent.routines.sendCommand(ba,"%R1Q,1059,1059:3"+mostCurrent.fileStrings.terminator,(int) (1));
mostCurrent.routines.clearResponse(ba);
_disp_clsdialog.showMessage("Prisma Perdido. Espere...! LS:"+BA.NumberToString(_lock_status)+" Sd:"+mostCurrent.fileStrings.substring(ba,ini._distancia,(int) (2),(int) (15)));
_disp_clsdialog.setStatus("Prisma Perdido. Espere...! LS:"+BA.NumberToString(_lock_status)+" Sd:"+mostCurrent.fileStrings.substring(ba,ini._distancia,(int) (2),(int) (15)));
mostCurrent.routines.sendCommand(ba,"%R1Q,50023,50023:"+mostCurrent.fileStrings.terminator,(int) (1));
mostCurrent.routines.sendCommand(ba,"%R1Q,2008,2008:3,0"+mostCurrent.fileStrings.terminator,(int) (1));
_disp_clsdialog.setTitle("Prisma Perdido");
_disp_clsdialog.addOption("","Busqueda 360\u00ba(PS) -->>",(int) (400));
_disp_clsdialog.addOption("","<<-- Busqueda 360\u00ba(PS)",(int) (400));
_disp_clsdialog.addOption("","Busqueda Zonal",(int) (400));
if ((mostCurrent.deviceRegistry.activeForm).equals("Taquimet")) { 
_disp_clsdialog.addOption("","Ultimo Pto Grabado",(int) (400));};
if ((mostCurrent.deviceRegistry.activeForm).equals("Taquimet")) { 
_disp_clsdialog.addOption("","Picar en Pantalla",(int) (400));};
int _result = _disp_clsdialog.showOptions();
// Choice 0 switches lock mode on again, restarts tracking and restamps the time, without a search.
if (_result==0) { 
mostCurrent.routines.sendWithProgress(ba,"%R1Q,18007,18007:1"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (5),"Activando Lock Mode!");
if (mostCurrent.lockState.pendingCount<=2) { 
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2020,2020:6"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendSimple(ba,"%R1Q,50022,50022:3"+mostCurrent.fileStrings.terminator);
 }else {
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2020,2020:7"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendSimple(ba,"%R1Q,50022,50022:1"+mostCurrent.fileStrings.terminator);
 };
mostCurrent.deviceRegistry.distance = mostCurrent.routines._getcurrentseconds(ba);
if (true) return "";
 };
// Choice 1 switches lock off, reads Hz and V with 2107, switches lock on and searches with 50020
// using the raw V text and 0; choice 2 is the same except that it ends with 1.
if (_result==1) { 
mostCurrent.routines.sendCommand(ba,"%R1Q,18007,18007:0"+mostCurrent.fileStrings.terminator,(int) (1));
String _resp_angles = mostCurrent.routines.sendCommand(ba,"%R1Q,2107,2107:0"+mostCurrent.fileStrings.terminator,(int) (1));
List _angles = mostCurrent.fileStrings.split(ba,BA.ObjectToString(mostCurrent.fileStrings.split(ba,_resp_angles,":").Get((int) (1))),",");
String _hz = BA.ObjectToString(_angles.Get((int) (1)));
String _vt = BA.ObjectToString(_angles.Get((int) (2)));
mostCurrent.deviceRegistry.azimuth = (double)(mostCurrent.fileStrings.parseAngle(ba,_hz)*200/(double)Common.PI);
mostCurrent.deviceRegistry.zenith = (double)(mostCurrent.fileStrings.parseAngle(ba,_vt)*200/(double)Common.PI);
// Here the azimuth value is tested against 200 and mirrored, and the zenith is shifted by 200 and
// wrapped.
if (mostCurrent.deviceRegistry.azimuth>200) { 
mostCurrent.deviceRegistry.azimuth = 400-mostCurrent.deviceRegistry.azimuth;
mostCurrent.deviceRegistry.zenith = mostCurrent.deviceRegistry.zenith-200;
if (mostCurrent.deviceRegistry.zenith<0) { 
mostCurrent.deviceRegistry.zenith = mostCurrent.deviceRegistry.zenith+400;};
 };
mostCurrent.routines.sendWithProgress(ba,"%R1Q,18007,18007:1"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (5),"Activando Lock Mode!");
_disp_clsdialog.showMessage("Buscando Prisma...");
mostCurrent.routines.sendWithProgress(ba,"%R1Q,50020,245:"+_vt+",0"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (20),"Buscando Prisma...");
if (mostCurrent.lockState.pendingCount<=2) { 
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2020,2020:6"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendSimple(ba,"%R1Q,50022,50022:3"+mostCurrent.fileStrings.terminator);
 }else {
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2020,2020:7"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendSimple(ba,"%R1Q,50022,50022:1"+mostCurrent.fileStrings.terminator);
 };
mostCurrent.deviceRegistry.distance = mostCurrent.routines._getcurrentseconds(ba);
if (true) return "";
 };
if (_result==2) { 
mostCurrent.routines.sendCommand(ba,"%R1Q,18007,18007:0"+mostCurrent.fileStrings.terminator,(int) (1));
String _resp_angles = mostCurrent.routines.sendCommand(ba,"%R1Q,2107,2107:0"+mostCurrent.fileStrings.terminator,(int) (1));
List _angles = mostCurrent.fileStrings.split(ba,BA.ObjectToString(mostCurrent.fileStrings.split(ba,_resp_angles,":").Get((int) (1))),",");
String _hz = BA.ObjectToString(_angles.Get((int) (1)));
String _vt = BA.ObjectToString(_angles.Get((int) (2)));
mostCurrent.deviceRegistry.azimuth = (double)(mostCurrent.fileStrings.parseAngle(ba,_hz)*200/(double)Common.PI);
mostCurrent.deviceRegistry.zenith = (double)(mostCurrent.fileStrings.parseAngle(ba,_vt)*200/(double)Common.PI);
if (mostCurrent.deviceRegistry.azimuth>200) { 
mostCurrent.deviceRegistry.azimuth = 400-mostCurrent.deviceRegistry.azimuth;
mostCurrent.deviceRegistry.zenith = mostCurrent.deviceRegistry.zenith-200;
if (mostCurrent.deviceRegistry.zenith<0) { 
mostCurrent.deviceRegistry.zenith = mostCurrent.deviceRegistry.zenith+400;};
 };
mostCurrent.routines.sendWithProgress(ba,"%R1Q,18007,18007:1"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (5),"Activando Lock Mode!");
_disp_clsdialog.setStatus("Buscando Prisma...");
mostCurrent.routines.sendWithProgress(ba,"%R1Q,50020,245:"+_vt+",1"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (20),"Buscando Prisma...");
if (mostCurrent.lockState.pendingCount<=2) { 
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2020,2020:6"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendSimple(ba,"%R1Q,50022,50022:3"+mostCurrent.fileStrings.terminator);
 }else {
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2020,2020:7"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendSimple(ba,"%R1Q,50022,50022:1"+mostCurrent.fileStrings.terminator);
 };
mostCurrent.deviceRegistry.distance = mostCurrent.routines._getcurrentseconds(ba);
if (true) return "";
 };
// Choice 3 only shows the menu again and then falls through to the re-arm steps at the end.
if (_result==3) { 
_disp_clsdialog.showOptions();
 }else {
if (_result==4) { 
if (mostCurrent.sqlReader._ntreg_sql==0) { 
_disp_clsdialog.showMessage("No hay datos");
if (true) return "";
 };
// Choice 4 moves to the last saved record and re-aims at it through _repl_cenital.
mostCurrent.sqlReader._irareg_sql(ba,(int) (mostCurrent.sqlReader._ntreg_sql-1),mostCurrent.sqlReader._conn_coord);
mostCurrent.routines._repl_cenital(ba,mostCurrent.database.lastPoint.X,mostCurrent.database.lastPoint.Y,mostCurrent.database.lastPoint.Z);
mostCurrent.routines.sendCommand(ba,"%R1Q,18007,18007:0"+mostCurrent.fileStrings.terminator,(int) (1));
// gon to radians
double _az_rad = mostCurrent.deviceRegistry._rep_azimut*Common.PI/(double)200;
double _ce_rad = mostCurrent.deviceRegistry._rep_cenital*Common.PI/(double)200;
// 9007 with 0.0001,0.0001 is sent before the turn; _act_atr puts 1 or 0 as the fourth 9027 value.
mostCurrent.routines.sendCommand(ba,"%R1Q,9007:0.0001,0.0001"+mostCurrent.fileStrings.terminator,(int) (1));
if (mostCurrent.lockState._act_atr) { 
mostCurrent.routines.sendWithProgress(ba,"%R1Q,9027,9027:"+BA.NumberToString(_az_rad)+","+BA.NumberToString(_ce_rad)+",0,1,0"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (10),"Buscando Prisma. Espere...!");
 };
if (!mostCurrent.lockState._act_atr) { 
mostCurrent.routines.sendWithProgress(ba,"%R1Q,9027,9027:"+BA.NumberToString(_az_rad)+","+BA.NumberToString(_ce_rad)+",0,0,0"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (10),"Buscando Prisma. Espere...!");
 };
String _resp_angles = mostCurrent.routines.sendCommand(ba,"%R1Q,2107,2107:0"+mostCurrent.fileStrings.terminator,(int) (1));
List _angles = mostCurrent.fileStrings.split(ba,BA.ObjectToString(mostCurrent.fileStrings.split(ba,_resp_angles,":").Get((int) (1))),",");
String _hz = BA.ObjectToString(_angles.Get((int) (1)));
String _vt = BA.ObjectToString(_angles.Get((int) (2)));
mostCurrent.deviceRegistry.azimuth = (double)(mostCurrent.fileStrings.parseAngle(ba,_hz)*200/(double)Common.PI);
mostCurrent.deviceRegistry.zenith = (double)(mostCurrent.fileStrings.parseAngle(ba,_vt)*200/(double)Common.PI);
if (mostCurrent.deviceRegistry.azimuth>200) { 
mostCurrent.deviceRegistry.azimuth = 400-mostCurrent.deviceRegistry.azimuth;
mostCurrent.deviceRegistry.zenith = mostCurrent.deviceRegistry.zenith-200;
if (mostCurrent.deviceRegistry.zenith<0) { 
mostCurrent.deviceRegistry.zenith = mostCurrent.deviceRegistry.zenith+400;};
 };
mostCurrent.routines.sendWithProgress(ba,"%R1Q,18007,18007:1"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (5),"Activando Lock Mode!");
_disp_clsdialog.setStatus("Buscando Prisma...");
// 9029 gets the raw V text twice and 0, with a wait of 30, then tracking is restarted.
mostCurrent.routines.sendWithProgress(ba,"%R1Q,9029,9029:"+_vt+","+_vt+",0"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (30),"Buscando. Espere...!");
if (mostCurrent.lockState.pendingCount<=2) { 
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2020,2020:6"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendSimple(ba,"%R1Q,50022,50022:3"+mostCurrent.fileStrings.terminator);
 }else {
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2020,2020:7"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendSimple(ba,"%R1Q,50022,50022:1"+mostCurrent.fileStrings.terminator);
 };
mostCurrent.deviceRegistry.distance = mostCurrent.routines._getcurrentseconds(ba);
if (true) return "";
 };
if (_result==5) { 
// Runs Punto_Pantalla on the taquimetrico form, then aims at the point it leaves in pointX/pointY.
// Its pointZ is passed as the third coordinate.
Common.CallSubNew(ba.processBA == null ? ba : ba.processBA,mostCurrent.taquimetricoForm.getObject(),"Punto_Pantalla");
mostCurrent.routines._repl_cenital(ba,mostCurrent.deviceRegistry.pointX,mostCurrent.deviceRegistry.pointY,mostCurrent.deviceRegistry.pointZ);
mostCurrent.routines.sendCommand(ba,"%R1Q,18007,18007:0"+mostCurrent.fileStrings.terminator,(int) (1));
double _az_rad = mostCurrent.deviceRegistry._rep_azimut*Common.PI/(double)200;
double _ce_rad = mostCurrent.deviceRegistry._rep_cenital*Common.PI/(double)200;
mostCurrent.routines.sendCommand(ba,"%R1Q,9007:0.0001,0.0001"+mostCurrent.fileStrings.terminator,(int) (1));
if (mostCurrent.lockState._act_atr) { 
mostCurrent.routines.sendWithProgress(ba,"%R1Q,9027,9027:"+BA.NumberToString(_az_rad)+","+BA.NumberToString(_ce_rad)+",0,1,0"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (10),"Buscando Prisma. Espere...!");
 };
if (!mostCurrent.lockState._act_atr) { 
mostCurrent.routines.sendWithProgress(ba,"%R1Q,9027,9027:"+BA.NumberToString(_az_rad)+","+BA.NumberToString(_ce_rad)+",0,0,0"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (10),"Buscando Prisma. Espere...!");
 };
String _resp_angles = mostCurrent.routines.sendCommand(ba,"%R1Q,2107,2107:0"+mostCurrent.fileStrings.terminator,(int) (1));
List _angles = mostCurrent.fileStrings.split(ba,BA.ObjectToString(mostCurrent.fileStrings.split(ba,_resp_angles,":").Get((int) (1))),",");
String _hz = BA.ObjectToString(_angles.Get((int) (1)));
String _vt = BA.ObjectToString(_angles.Get((int) (2)));
mostCurrent.deviceRegistry.azimuth = (double)(mostCurrent.fileStrings.parseAngle(ba,_hz)*200/(double)Common.PI);
mostCurrent.deviceRegistry.zenith = (double)(mostCurrent.fileStrings.parseAngle(ba,_vt)*200/(double)Common.PI);
if (mostCurrent.deviceRegistry.azimuth>200) { 
mostCurrent.deviceRegistry.azimuth = 400-mostCurrent.deviceRegistry.azimuth;
mostCurrent.deviceRegistry.zenith = mostCurrent.deviceRegistry.zenith-200;
if (mostCurrent.deviceRegistry.zenith<0) { 
mostCurrent.deviceRegistry.zenith = mostCurrent.deviceRegistry.zenith+400;};
 };
mostCurrent.routines.sendWithProgress(ba,"%R1Q,18007,18007:1"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (5),"Activando Lock Mode!");
_disp_clsdialog.setStatus("Buscando Prisma...");
mostCurrent.routines.sendWithProgress(ba,"%R1Q,9029,9029:"+_vt+","+_vt+",0"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (30),"Buscando. Espere...!");
if (mostCurrent.lockState.pendingCount<=2) { 
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2020,2020:6"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendSimple(ba,"%R1Q,50022,50022:3"+mostCurrent.fileStrings.terminator);
 }else {
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2020,2020:7"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendSimple(ba,"%R1Q,50022,50022:1"+mostCurrent.fileStrings.terminator);
 };
mostCurrent.deviceRegistry.distance = mostCurrent.routines._getcurrentseconds(ba);
if (true) return "";
 };
 };
// Reached after choice 3 or any unmatched choice: the guide light follows _act_luzguia, the lock
// status is forced to 1 and trackCounter is reset.
if (mostCurrent.lockState._act_luzguia) { 
mostCurrent.routines.sendSimple(ba,"%R1Q,1059:3"+mostCurrent.fileStrings.terminator);
 }else {
mostCurrent.routines.sendSimple(ba,"%R1Q,1059:0"+mostCurrent.fileStrings.terminator);
 };
_lock_status = (int) (1);
mostCurrent.deviceRegistry.trackCounter = (int) (0);
mostCurrent.deviceRegistry.distance = mostCurrent.routines._getcurrentseconds(ba);
// An _sd_old of 0 becomes 1, so the point below is always computed with a distance of at least 1.
if (_sd_old==0) { 
_sd_old = 1;};
ini._distancia = _sd_old;
_disp_clsdialog.setStatus("");
if (ini._distancia!=0) { 
_calculatepoint(ba,ini._distancia,ini._cenital,ini._azimut);
 };
// searchMode 3 and searchStep 0, with the time restamped, leave the next cycle in normal tracking.
mostCurrent.deviceRegistry.searchMode = (int) (3);
mostCurrent.deviceRegistry.searchStep = (int) (0);
mostCurrent.deviceRegistry.distance = mostCurrent.routines._getcurrentseconds(ba);
return "";
}

    /**
     * Same cycle as _seguimiento_stonex_r80, working on _ini, _rutinas and _myclaseet.
     * _medirdistancia is its time source, _ini._distancia is the setup and reading timestamp, and
     * _ini._dist_inclinada holds the slope distance.
     */
    public static String _seguimiento_stonex_r80_old(BA ba, clsdialog f) throws Exception {
        List bloque = null;
        String registro = "";
        String valstatus = "";
        String l = "";
        String c = "";
        String esperar = "";

        bloque = new List();
        Common.DoEvents();
        // The full setup runs again only when more than 60 s have passed since _ini._distancia.
        if (Common.Abs(mostCurrent._ini._distancia - mostCurrent._rutinas._medirdistancia(ba)) > 60.0) {
            f._setstatus("Activando Seguimiento...! LS:" + BA.NumberToString(_lock_status));
            mostCurrent._rutinas._terminator = BA.ObjectToString(Common.Chr(10));
            mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,50023,50023:" + mostCurrent._s._sufijo, 1, false, 2, "");
            mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2008,2008:3,0" + mostCurrent._s._sufijo, 1, false, 2, "");
            if (mostCurrent._myclaseet._act_luzguia) {
                mostCurrent._rutinas._enviarcomando(ba, "%R1Q,1059:3" + mostCurrent._s._sufijo, 1);
            } else {
                mostCurrent._rutinas._enviarcomando(ba, "%R1Q,1059:0" + mostCurrent._s._sufijo, 1);
            }
            registro = mostCurrent._rutinas._enviarcomando(ba, "%R1Q,50005,50005:" + mostCurrent._s._sufijo, 1);
            // battery level check
            if (mostCurrent._s._indexof(ba, registro, "%R1P,0,50005:0") > 0) {
                valstatus = BA.ObjectToString(mostCurrent._s._dividir(ba, registro, ":").Get(1));
                bloque = mostCurrent._s._dividir(ba, valstatus, ",");
                if (BA.ObjectToNumber(bloque.Get(1)) < 20.0) {
                    mostCurrent._rutinas._sonido_nav(ba);
                    Common.Msgbox(BA.ObjectToCharSequence("Batería Baja: " + mostCurrent._s._formatear(ba, bloque.Get(1), 0, 15) + "%"), BA.ObjectToCharSequence("Atención...!"), ba);
                }
            }
            if (mostCurrent._myclaseet._contadorlock != 0) {
            }
            // The 50011 request carries _contadorlock as it stands.
            mostCurrent._rutinas._enviarcomando(ba, "%R1Q,50011,50011:" + BA.NumberToString(mostCurrent._myclaseet._contadorlock) + mostCurrent._s._sufijo, 1);
            mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,18007,18007:1" + mostCurrent._s._sufijo, 1, true, 5, "Activando Lock Mode!");
            if (mostCurrent._myclaseet._nivellock <= 2) {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2020,2020:6" + mostCurrent._s._sufijo, 1, false, 2, "");
                mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,50022,50022:3" + mostCurrent._s._sufijo);
            } else {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2020,2020:7" + mostCurrent._s._sufijo, 1, false, 2, "");
                mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,50022,50022:1" + mostCurrent._s._sufijo);
            }
            mostCurrent._ini._distancia = mostCurrent._rutinas._medirdistancia(ba);
        }
        if (Common.Abs(mostCurrent._rutinas._medirdistancia(ba) - _ultima_consulta_lock) > 1.0) {
            mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,6021,6021:" + mostCurrent._s._sufijo);
            _ultima_consulta_lock = mostCurrent._rutinas._medirdistancia(ba);
        }
        registro = mostCurrent._rutinas._enviarcomando(ba, "", 1);
        // A 50022:0 reply gives the angles: field 2 goes to _angulo and field 1 to _acimut, then
        // face two is normalised.
        if (mostCurrent._s._indexof(ba, registro, "%R1P,50022,50022:0") > 0) {
            valstatus = BA.ObjectToString(mostCurrent._s._dividir(ba, registro, ":").Get(1));
            bloque = mostCurrent._s._dividir(ba, valstatus, ",");
            l = BA.ObjectToString(bloque.Get(1));
            c = BA.ObjectToString(bloque.Get(2));
            // radians to gons
            mostCurrent._ini._angulo = mostCurrent._s._adouble(ba, c) * 200.0 / Math.PI;
            mostCurrent._ini._acimut = mostCurrent._s._adouble(ba, l) * 200.0 / Math.PI;
            if (mostCurrent._ini._angulo > 200.0) {
                mostCurrent._ini._angulo = 400.0 - mostCurrent._ini._angulo;
                mostCurrent._ini._acimut -= 200.0;
                if (mostCurrent._ini._acimut < 0.0) {
                    mostCurrent._ini._acimut += 400.0;
                }
            }
            f._la_old = mostCurrent._ini._acimut;
            f._lc_old = mostCurrent._ini._angulo;
            if (mostCurrent._s._indexof(ba, mostCurrent._ini._giprint_txt, "Activando Seguimiento") > 0) {
                f._setstatus("");
            }
        } else if (mostCurrent._s._indexof(ba, registro, "%R1P,50022,50022:1") > 0) {
            valstatus = BA.ObjectToString(mostCurrent._s._dividir(ba, registro, ":").Get(1));
            bloque = mostCurrent._s._dividir(ba, valstatus, ",");
            _sd_old = mostCurrent._ini._dist_inclinada;
            // _desfase is divided by 1000 and added, so 25.000 with 30 becomes 25.030.
            mostCurrent._ini._dist_inclinada = BA.ObjectToNumber(bloque.Get(1)) + mostCurrent._ini._desfase / 1000.0;
            mostCurrent._rutinas._doevents(ba);
            mostCurrent._ini._contador_lecturas = 0;
            mostCurrent._ini._distancia = mostCurrent._rutinas._medirdistancia(ba);
            if (mostCurrent._s._indexof(ba, mostCurrent._ini._giprint_txt, "Distancia no Actualizada...") > 0) {
                f._setstatus("");
            }
        } else if (mostCurrent._s._indexof(ba, registro, "%R1P,0,6021:") > 0) {
            valstatus = BA.ObjectToString(mostCurrent._s._dividir(ba, registro, ":").Get(1));
            _lock_status = (int) BA.ObjectToNumber(mostCurrent._s._dividir(ba, valstatus, ",").Get(1));
        }
        // In Estac or Trisecci forms, lock 1 runs the fine adjustment, restarts tracking and ends
        // the cycle.
        if (mostCurrent._s._indexof(ba, mostCurrent._ini._modelo, "Estac") > 0 || mostCurrent._s._indexof(ba, mostCurrent._ini._modelo, "Trisecci") > 0) {
            if (_lock_status == 1) {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,9037,79:0.02607521902479528,0.02607521902479528,1" + mostCurrent._s._sufijo, 1, true, 10, "Aplicando Ajuste Fino. Espere...!");
                mostCurrent._rutinas._enviarcomando(ba, "%R1Q,50023,50023:" + mostCurrent._s._sufijo, 1);
                mostCurrent._rutinas._enviarcomando(ba, "%R1Q,2008,2008:3,0" + mostCurrent._s._sufijo, 1);
                mostCurrent._myclaseet._resetear(ba);
                mostCurrent._rutinas._enviarcomando(ba, "%R1Q,2020,2020:6" + mostCurrent._s._sufijo, 1);
                return "";
            }
        }
        // the prism-lost menu below is only reached with a lost lock or no measured distance
        if (!(_lock_status >= 4 && Common.Abs(mostCurrent._ini._distancia - mostCurrent._rutinas._medirdistancia(ba)) > 5.0)) {
            // With a nonzero slope distance the call returns here in every case, so lock 2 with 30
            // s elapsed still returns quietly.
            if (mostCurrent._ini._dist_inclinada != 0.0) {
                if (_lock_status >= 1 && Common.Abs(mostCurrent._ini._distancia - mostCurrent._rutinas._medirdistancia(ba)) < 20.0) {
                    if (Common.Abs(mostCurrent._ini._distancia - mostCurrent._rutinas._medirdistancia(ba)) > 2.0) {
                        f._setstatus("Distancia no Actualizada...! LS:" + BA.NumberToString(_lock_status));
                    }
                    return "";
                }
                if (_lock_status == 0 && Common.Abs(mostCurrent._ini._distancia - mostCurrent._rutinas._medirdistancia(ba)) > 5.0) {
                    f._setstatus("Prisma Perdido...! LS:" + BA.NumberToString(_lock_status));
                    return "";
                }
                return "";
            }
        }
        mostCurrent._rutinas._enviarcomando(ba, "%R1Q,1059,1059:3" + mostCurrent._s._sufijo, 1);
        mostCurrent._rutinas._doevents(ba);
        f._showmessage("Prisma Perdido. Espere...! LS:" + BA.NumberToString(_lock_status) + " Sd:" + mostCurrent._s._formatear(ba, mostCurrent._ini._dist_inclinada, 2, 15));
        f._setstatus("Prisma Perdido. Espere...! LS:" + BA.NumberToString(_lock_status) + " Sd:" + mostCurrent._s._formatear(ba, mostCurrent._ini._dist_inclinada, 2, 15));
        mostCurrent._rutinas._enviarcomando(ba, "%R1Q,50023,50023:" + mostCurrent._s._sufijo, 1);
        mostCurrent._rutinas._enviarcomando(ba, "%R1Q,2008,2008:3,0" + mostCurrent._s._sufijo, 1);
        f._showtitle("Prisma Perdido");
        f._addmenuitem("", "Busqueda 360º(PS) -->>", 400);
        f._addmenuitem("", "<<-- Busqueda 360º(PS)", 400);
        f._addmenuitem("", "Busqueda Zonal", 400);
        if (mostCurrent._ini._tipoequipo.equals("Taquimet")) {
            f._addmenuitem("", "Ultimo Pto Grabado", 400);
        }
        if (mostCurrent._ini._tipoequipo.equals("Taquimet")) {
            f._addmenuitem("", "Picar en Pantalla", 400);
        }
        // Choices are numbered as in _seguimiento_stonex_r80: 0 to 2 re-arm or search, 3 shows the
        // menu again, 4 and 5 aim at a saved or screen point.
        int opcion = f.showDialog();
        if (opcion == 0) {
            mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,18007,18007:1" + mostCurrent._s._sufijo, 1, true, 5, "Activando Lock Mode!");
            if (mostCurrent._myclaseet._nivellock <= 2) {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2020,2020:6" + mostCurrent._s._sufijo, 1, false, 2, "");
                mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,50022,50022:3" + mostCurrent._s._sufijo);
            } else {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2020,2020:7" + mostCurrent._s._sufijo, 1, false, 2, "");
                mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,50022,50022:1" + mostCurrent._s._sufijo);
            }
            mostCurrent._ini._distancia = mostCurrent._rutinas._medirdistancia(ba);
            return "";
        }
        if (opcion == 1) {
            // In this variant field 1 goes to _angulo, field 2 to _acimut, and the raw c text is
            // passed to 50020.
            mostCurrent._rutinas._enviarcomando(ba, "%R1Q,18007,18007:0" + mostCurrent._s._sufijo, 1);
            esperar = mostCurrent._rutinas._enviarcomando(ba, "%R1Q,2107,2107:0" + mostCurrent._s._sufijo, 1);
            esperar = BA.ObjectToString(mostCurrent._s._dividir(ba, esperar, ":").Get(1));
            bloque = mostCurrent._s._dividir(ba, esperar, ",");
            l = BA.ObjectToString(bloque.Get(1));
            c = BA.ObjectToString(bloque.Get(2));
            mostCurrent._ini._angulo = mostCurrent._s._adouble(ba, l) * 200.0 / Math.PI;
            mostCurrent._ini._acimut = mostCurrent._s._adouble(ba, c) * 200.0 / Math.PI;
            if (mostCurrent._ini._angulo > 200.0) {
                mostCurrent._ini._angulo = 400.0 - mostCurrent._ini._angulo;
                mostCurrent._ini._acimut -= 200.0;
                if (mostCurrent._ini._acimut < 0.0) {
                    mostCurrent._ini._acimut += 400.0;
                }
            }
            mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,18007,18007:1" + mostCurrent._s._sufijo, 1, true, 5, "Activando Lock Mode!");
            f._showmessage("Buscando Prisma...");
            mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,50020,245:" + c + ",0" + mostCurrent._s._sufijo, 1, true, 20, "Buscando Prisma...");
            if (mostCurrent._myclaseet._nivellock <= 2) {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2020,2020:6" + mostCurrent._s._sufijo, 1, false, 2, "");
                mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,50022,50022:3" + mostCurrent._s._sufijo);
            } else {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2020,2020:7" + mostCurrent._s._sufijo, 1, false, 2, "");
                mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,50022,50022:1" + mostCurrent._s._sufijo);
            }
            mostCurrent._ini._distancia = mostCurrent._rutinas._medirdistancia(ba);
            return "";
        }
        if (opcion == 2) {
            mostCurrent._rutinas._enviarcomando(ba, "%R1Q,18007,18007:0" + mostCurrent._s._sufijo, 1);
            esperar = mostCurrent._rutinas._enviarcomando(ba, "%R1Q,2107,2107:0" + mostCurrent._s._sufijo, 1);
            esperar = BA.ObjectToString(mostCurrent._s._dividir(ba, esperar, ":").Get(1));
            bloque = mostCurrent._s._dividir(ba, esperar, ",");
            l = BA.ObjectToString(bloque.Get(1));
            c = BA.ObjectToString(bloque.Get(2));
            mostCurrent._ini._angulo = mostCurrent._s._adouble(ba, l) * 200.0 / Math.PI;
            mostCurrent._ini._acimut = mostCurrent._s._adouble(ba, c) * 200.0 / Math.PI;
            if (mostCurrent._ini._angulo > 200.0) {
                mostCurrent._ini._angulo = 400.0 - mostCurrent._ini._angulo;
                mostCurrent._ini._acimut -= 200.0;
                if (mostCurrent._ini._acimut < 0.0) {
                    mostCurrent._ini._acimut += 400.0;
                }
            }
            mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,18007,18007:1" + mostCurrent._s._sufijo, 1, true, 5, "Activando Lock Mode!");
            f._setstatus("Buscando Prisma...");
            mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,50020,245:" + c + ",1" + mostCurrent._s._sufijo, 1, true, 20, "Buscando Prisma...");
            if (mostCurrent._myclaseet._nivellock <= 2) {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2020,2020:6" + mostCurrent._s._sufijo, 1, false, 2, "");
                mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,50022,50022:3" + mostCurrent._s._sufijo);
            } else {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2020,2020:7" + mostCurrent._s._sufijo, 1, false, 2, "");
                mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,50022,50022:1" + mostCurrent._s._sufijo);
            }
            mostCurrent._ini._distancia = mostCurrent._rutinas._medirdistancia(ba);
            return "";
        }
        if (opcion == 3) {
            f.showDialog();
        } else if (opcion == 4) {
            if (mostCurrent._rsql._ntreg_sql == 0) {
                f._showmessage("No hay datos");
                return "";
            }
            // Before re-aiming, _setbloqueo(false) is called on _myclaseet.
            mostCurrent._rsql._irareg_sql(ba, mostCurrent._rsql._ntreg_sql - 1, mostCurrent._rsql._conn_coord);
            mostCurrent._rutinas._repl_cenital(ba, mostCurrent._db._coordrecord.X, mostCurrent._db._coordrecord.Y, mostCurrent._db._coordrecord.Z);
            mostCurrent._myclaseet._setbloqueo(ba, false);
            mostCurrent._rutinas._enviarcomando(ba, "%R1Q,18007,18007:0" + mostCurrent._s._sufijo, 1);
            esperar = mostCurrent._rutinas._enviarcomando(ba, "%R1Q,2107,2107:0" + mostCurrent._s._sufijo, 1);
            esperar = BA.ObjectToString(mostCurrent._s._dividir(ba, esperar, ":").Get(1));
            bloque = mostCurrent._s._dividir(ba, esperar, ",");
            l = BA.ObjectToString(bloque.Get(1));
            c = BA.ObjectToString(bloque.Get(2));
            mostCurrent._ini._angulo = mostCurrent._s._adouble(ba, l) * 200.0 / Math.PI;
            mostCurrent._ini._acimut = mostCurrent._s._adouble(ba, c) * 200.0 / Math.PI;
            if (mostCurrent._ini._angulo > 200.0) {
                mostCurrent._ini._angulo = 400.0 - mostCurrent._ini._angulo;
                mostCurrent._ini._acimut -= 200.0;
                if (mostCurrent._ini._acimut < 0.0) {
                    mostCurrent._ini._acimut += 400.0;
                }
            }
            mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,18007,18007:1" + mostCurrent._s._sufijo, 1, true, 5, "Activando Lock Mode!");
            f._setstatus("Buscando Prisma...");
            mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,9029,9029:" + c + "," + c + ",0" + mostCurrent._s._sufijo, 1, true, 30, "Buscando. Espere...!");
            if (mostCurrent._myclaseet._nivellock <= 2) {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2020,2020:6" + mostCurrent._s._sufijo, 1, false, 2, "");
                mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,50022,50022:3" + mostCurrent._s._sufijo);
            } else {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2020,2020:7" + mostCurrent._s._sufijo, 1, false, 2, "");
                mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,50022,50022:1" + mostCurrent._s._sufijo);
            }
            mostCurrent._ini._distancia = mostCurrent._rutinas._medirdistancia(ba);
            return "";
        } else if (opcion == 5) {
            Common.CallSubNew(ba.processBA == null ? ba : ba.processBA, mostCurrent._formtaquimetrico.getObject(), "Punto_Pantalla");
            mostCurrent._rutinas._repl_cenital(ba, mostCurrent._ini._pantalla_x, mostCurrent._ini._pantalla_y, mostCurrent._ini._pantalla_z);
            mostCurrent._myclaseet._setbloqueo(ba, false);
            mostCurrent._rutinas._enviarcomando(ba, "%R1Q,18007,18007:0" + mostCurrent._s._sufijo, 1);
            esperar = mostCurrent._rutinas._enviarcomando(ba, "%R1Q,2107,2107:0" + mostCurrent._s._sufijo, 1);
            esperar = BA.ObjectToString(mostCurrent._s._dividir(ba, esperar, ":").Get(1));
            bloque = mostCurrent._s._dividir(ba, esperar, ",");
            l = BA.ObjectToString(bloque.Get(1));
            c = BA.ObjectToString(bloque.Get(2));
            mostCurrent._ini._angulo = mostCurrent._s._adouble(ba, l) * 200.0 / Math.PI;
            mostCurrent._ini._acimut = mostCurrent._s._adouble(ba, c) * 200.0 / Math.PI;
            if (mostCurrent._ini._angulo > 200.0) {
                mostCurrent._ini._angulo = 400.0 - mostCurrent._ini._angulo;
                mostCurrent._ini._acimut -= 200.0;
                if (mostCurrent._ini._acimut < 0.0) {
                    mostCurrent._ini._acimut += 400.0;
                }
            }
            mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,18007,18007:1" + mostCurrent._s._sufijo, 1, true, 5, "Activando Lock Mode!");
            f._setstatus("Buscando Prisma...");
            mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,9029,9029:" + c + "," + c + ",0" + mostCurrent._s._sufijo, 1, true, 30, "Buscando. Espere...!");
            if (mostCurrent._myclaseet._nivellock <= 2) {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2020,2020:6" + mostCurrent._s._sufijo, 1, false, 2, "");
                mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,50022,50022:3" + mostCurrent._s._sufijo);
            } else {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2020,2020:7" + mostCurrent._s._sufijo, 1, false, 2, "");
                mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,50022,50022:1" + mostCurrent._s._sufijo);
            }
            mostCurrent._ini._distancia = mostCurrent._rutinas._medirdistancia(ba);
            return "";
        }
        if (mostCurrent._myclaseet._act_luzguia) {
            mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,1059:3" + mostCurrent._s._sufijo);
        } else {
            mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,1059:0" + mostCurrent._s._sufijo);
        }
        // Final steps: lock status forced to 1 and counters cleared; _sd_old is raised to at least
        // 1 before the point is computed.
        _lock_status = 1;
        mostCurrent._ini._contador = 0;
        mostCurrent._ini._distancia = mostCurrent._rutinas._medirdistancia(ba);
        if (_sd_old == 0.0) {
            _sd_old = 1.0;
        }
        mostCurrent._ini._dist_inclinada = _sd_old;
        f._setstatus("");
        if (mostCurrent._ini._dist_inclinada != 0.0) {
            _calculatepoint(ba, mostCurrent._ini._dist_inclinada, mostCurrent._ini._angulo, mostCurrent._ini._acimut);
        }
        // _ini._modo 3 marks tracking as restored.
        mostCurrent._ini._modo = 3;
        mostCurrent._ini._contador_lecturas = 0;
        mostCurrent._ini._distancia = mostCurrent._rutinas._medirdistancia(ba);
        return "";
    }

	/**
	 * One tracking cycle for device type 1 with model 4 and up, except model 6. On first use it
	 * starts measurement, *TBON and *ST2. It then reads a frame and parses the angles and
	 * distance, timestamping in registry.lastReadTime and reporting failure with registry.status
	 * -1. After 10 s without a full frame it offers the same search menu as _seguimiento_sokkia,
	 * shown only while registry.lastKey is 0.
	 */
	static public String  _seguimiento_topcon_ds_ps_ix(BA ba, clsdialog dlg)throws Exception{
		BA _ba=ba;
		clsdialog _dlg = dlg;
		List _l = new List();
		String _id = "";
		String _z = "";
		int _i = 0;

		//Encuentra prisma y toma distancia
		mostCurrent.registry.status = 0;
		// A lastReadTime of 0 means no distance yet, so measurement and tracking are started
		// before the read.
		if (mostCurrent.registry.lastReadTime == 0.0) {
			if (mostCurrent.measure._tipo_medida <= 2 ) {
				mostCurrent.routines._inoutxt_acknak(ba, "Xb" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
			}
			else if (mostCurrent.measure._tipo_medida==3 || mostCurrent.measure._tipo_medida==4) {
				mostCurrent.routines._inoutxt_acknak(ba, "Xd" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
			}
			else {
				mostCurrent.routines._inoutxt_acknak(ba, "Xe" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
			}

			mostCurrent.routines.sendCommand(ba, "*TBON" + mostCurrent.fileStrings.sendSuffix, 1, false, 5, "");    //*TBON Enciende tracking
			mostCurrent.routines.sendCommand(ba, "*ST2" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");    //Rastreo coordenadas
		}

		// Reads the waiting frame; a reply shorter than 10 characters is not used.
		_id = mostCurrent.routines.sendCommand(ba, "", 1, false, 5, "");
		// A short reply is replaced by the reply to a fresh *ST2 request.
		if (_id.length()<10) {
			_id = mostCurrent.routines.sendCommand(ba, "*ST2" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");    //Rastreo coordenadas
		}
		// Turns the space after the reply header into a comma so one split gives the header, two
		// more fields, Hz, zenith and the distance at indexes 3, 4 and 5.
		_z = _id.replace("*ST2 ", "*ST2,");
		_l = mostCurrent.fileStrings.split(_ba, _z, ",");
		if (_l.getSize() >= 6) {
			String _nor="";
			String _est="";
			String _alt="";
			_nor = BA.ObjectToString(_l.Get(3));
			_est = BA.ObjectToString(_l.Get(4));
			// A numeric distance field updates _sd_old and the timestamp and clears an Error or
			// not-updated status.
			if (Common.IsNumber(BA.ObjectToString(_l.Get(5)))) {
				_alt = BA.ObjectToString(_l.Get(5));
				_sd_old = Double.parseDouble(_alt);

				mostCurrent.registry.lastReadTime = mostCurrent.routines.currentTime(ba);

				if (mostCurrent.fileStrings.indexOf(_ba, mostCurrent.registry._giprint_txt, "Error")>0) {
					_dlg.setStatus("");
				}
				if (mostCurrent.fileStrings.indexOf(_ba, mostCurrent.registry._giprint_txt, "Distancia no Actualizada")>0) {
					_dlg.setStatus("");
				}
			}
			else {
				// Under 5 s the old distance is kept with a message; from 5 s on, 0 is used and
				// status becomes -1. Unlike _seguimiento_sokkia, the message shows even before 2.5
				// s.
				if (Common.Abs(mostCurrent.registry.lastReadTime - mostCurrent.routines.currentTime(ba)) < 5/2.0) {
					_dlg.setStatus("Distancia no Actualizada...!");
					_alt = BA.NumberToString(_sd_old);
				}
				else if (Common.Abs(mostCurrent.registry.lastReadTime - mostCurrent.routines.currentTime(ba)) < 5) {
					_dlg.setStatus("Distancia no Actualizada...!");
					_alt = BA.NumberToString(_sd_old);
				}
				else {
					_dlg.setStatus("Distancia no Actualizada...!");
					_alt = BA.NumberToString(0);
					mostCurrent.registry.status = -1;
				}
			}
			if (ini.angleUnit == 0) {
				ini._distancia = mostCurrent.fileStrings.parseValue(_ba, _alt);
				ini._azimut = mostCurrent.fileStrings.parseValue(_ba, _nor);
				ini._cenital = mostCurrent.fileStrings.parseValue(_ba, _est);
			}
			else {
				// Angulos en grados.mmss, se pasan a grados centesimales
				List _gad = null;
				_gad = mostCurrent.fileStrings.split(_ba, _nor, ".");
				double _g01;
				_g01 = (int) BA.ObjectToNumber(_gad.Get(0));  //Grados
				double _m01;									//Minutos
				_m01 = (int) Double.parseDouble(mostCurrent.fileStrings.extractNumber(_ba, BA.ObjectToString(_gad.Get(1)), 1, 2));
				double _s01;									//Segundos
				_s01 = (int) Double.parseDouble(mostCurrent.fileStrings.extractNumber(_ba, BA.ObjectToString(_gad.Get(1)), 3, 2));
				// For example, 45.3000 gives 45.5°, which is 50.5556 gon after dividing by 0.9.
				ini._azimut = (_g01 + _m01/60.0 + _s01/3600.0) / 0.9;

				_l = mostCurrent.fileStrings.split(_ba, _est, ".");
				double _g02;
				_g02 = (int) BA.ObjectToNumber(_l.Get(0));  //Grados
				double _m02;									//Minutos
				_m02 = (int) Double.parseDouble(mostCurrent.fileStrings.extractNumber(_ba, BA.ObjectToString(_l.Get(1)), 1, 2));
				double _s02;									//Segundos
				_s02 = (int) Double.parseDouble(mostCurrent.fileStrings.extractNumber(_ba, BA.ObjectToString(_l.Get(1)), 3, 2));
				ini._cenital = (_g02 + _m02/60.0 + _s02/3600.0) / 0.9;

				ini._distancia = mostCurrent.fileStrings.parseValue(_ba, _alt);
			}
		}
		else {
			// Sin datos suficientes
			if (Common.Abs(mostCurrent.registry.lastReadTime - mostCurrent.routines.currentTime(ba)) < 5/2.0) {
				// A short frame only updates the status; the ini values stay as they were. From 5
				// s on, the raw frame is shown and *ST2 is resent.
				_dlg.setStatus("Distancia no Actualizada...!");
				BA.NumberToString(_sd_old);
			}
			else if (Common.Abs(mostCurrent.registry.lastReadTime - mostCurrent.routines.currentTime(ba)) < 5) {
				_dlg.setStatus("Distancia no Actualizada...!");
				BA.NumberToString(_sd_old);
			}
			else {
				_dlg.setStatus("_Error: " + _z);
				BA.NumberToString(0);
				mostCurrent.registry.status = -1;
				mostCurrent.routines.sendCommand(ba, "*ST2" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
			}
		}

		// Prisma perdido
		if (Common.Abs(mostCurrent.registry.lastReadTime - mostCurrent.routines.currentTime(ba)) > 10 && _l.getSize() < 6) {
			// The menu appears only while registry.lastKey is 0.
			if (mostCurrent.registry.lastKey == 0) {
				_dlg.setTitle("Prisma Perdido");
				_dlg.addButton("", "Buscar Ahora", 400);
				_dlg.addButton("", "Abrir Joystick", 400);
				if (mostCurrent.registry.instrument.equals("Taquimet")) {
					_dlg.addButton("", "Ultimo Pto Grabado", 400);
				}
				if (mostCurrent.registry.instrument.equals("Taquimet")) {
					_dlg.addButton("", "Picar en Pantalla", 400);
				}
				_i = _dlg.showDialog();

				// Choice 0 resends *ST2 and restamps lastReadTime, which keeps the menu away for
				// another 10 s.
				if (_i == 0) {
					mostCurrent.routines.sendCommand(ba, "*ST2" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
					mostCurrent.registry.lastReadTime = mostCurrent.routines.currentTime(ba);
					return "";
				}
				else if (_i == 1) {
					// Buscar prisma
					mostCurrent.routines.sendCommand(ba, "*ST0" + mostCurrent.fileStrings.sendSuffix, 1, true, 1, "Buscando Prisma...");
					mostCurrent.routines.writeCommand(ba, "*TBON" + mostCurrent.fileStrings.sendSuffix, 0);
					double _tsok;
					_tsok = mostCurrent.routines.currentTime(ba);
					// lastKey is cleared before the poll, so only a 27 set during the search
					// cancels it.
					mostCurrent.registry.lastKey = 0;
					String _ss = "";
					while (Common.Abs(_tsok - mostCurrent.routines.currentTime(ba)) <= 30.0
							&& mostCurrent.fileStrings.indexOf(_ba, _ss, "OK") <= 0
							&& mostCurrent.fileStrings.indexOf(_ba, _ss, "E575") <= 0
							&& mostCurrent.registry.lastKey != 27) {
						_ss = mostCurrent.routines.sendCommand(ba, "", 1, true, 30, "Buscando Prisma...");
					}
					if (mostCurrent.registry.lastKey == 27) {
						return "";
					}
					else if (mostCurrent.fileStrings.indexOf(_ba, _ss, "OK") > 0) {
						// OK restarts measurement with the same command choice as on first use and
						// resends *ST2.
						if (mostCurrent.measure._tipo_medida <= 2 ) {
							mostCurrent.routines._inoutxt_acknak(ba, "Xb" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
						}
						else if (mostCurrent.measure._tipo_medida==3 || mostCurrent.measure._tipo_medida==4) {
							mostCurrent.routines._inoutxt_acknak(ba, "Xd" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
						}
						else {
							mostCurrent.routines._inoutxt_acknak(ba, "Xe" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
						}

						mostCurrent.routines.sendCommand(ba, "*ST2" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
						_dlg.setStatus("");
						return "";
					}
					else {
						// E575, the 30 s limit, or any other reply without OK report that the
						// prism was not found.
						_dlg.showMessage("Primas no encontrado....");
						return "";
					}
				}
				else if (_i == 2) {
					// Choice 2 opens the joystick and ends the call through the final return.
					_dlg.showJoystick();
				}
				else if (_i == 3) {
					// Apuntar al ultimo punto grabado
					if (mostCurrent.configSql._ntreg_sql == 0) {
						_dlg.showMessage("No hay datos");
						return "";
					}
					// Choice 3 needs a saved record; it moves to the last one, re-aims, and
					// searches as in choice 1.
					mostCurrent.configSql._irareg_sql(ba, mostCurrent.configSql._ntreg_sql - 1, mostCurrent.configSql._conn_coord);
					mostCurrent.routines._repl_cenital(ba, mostCurrent.database.coordRecord.X,
							mostCurrent.database.coordRecord.Y, mostCurrent.database.coordRecord.Z);
					mostCurrent.measure._rep_az_cen(ba, false);

					mostCurrent.routines.sendCommand(ba, "*ST0" + mostCurrent.fileStrings.sendSuffix, 1, true, 1, "Buscando Prisma...");
					mostCurrent.routines.writeCommand(ba, "*TBON" + mostCurrent.fileStrings.sendSuffix, 0);
					double _tsok;
					_tsok = mostCurrent.routines.currentTime(ba);
					mostCurrent.registry.lastKey = 0;
					String _ss = "";
					while (Common.Abs(_tsok - mostCurrent.routines.currentTime(ba)) <= 30.0
							&& mostCurrent.fileStrings.indexOf(_ba, _ss, "OK") <= 0
							&& mostCurrent.fileStrings.indexOf(_ba, _ss, "E575") <= 0
							&& mostCurrent.registry.lastKey != 27) {
						_ss = mostCurrent.routines.sendCommand(ba, "", 1, true, 30, "Buscando Prisma...");
					}
					if (mostCurrent.registry.lastKey == 27) {
						return "";
					}
					else if (mostCurrent.fileStrings.indexOf(_ba, _ss, "OK") > 0) {
						if (mostCurrent.measure._tipo_medida <= 2 ) {
							mostCurrent.routines._inoutxt_acknak(ba, "Xb" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
						}
						else if (mostCurrent.measure._tipo_medida==3 || mostCurrent.measure._tipo_medida==4) {
							mostCurrent.routines._inoutxt_acknak(ba, "Xd" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
						}
						else {
							mostCurrent.routines._inoutxt_acknak(ba, "Xe" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
						}

						mostCurrent.routines.sendCommand(ba, "*ST2" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
						_dlg.setStatus("");
						return "";
					}
					else {
						_dlg.showMessage("Primas no encontrado....");
						return "";
					}
				}
				else if (_i == 4) {
					// Apuntar a un punto picado en pantalla
					Common.CallSubNew((ba.processBA == null ? _ba : ba.processBA), mostCurrent.taquimetricForm.getObject(), "Punto_Pantalla");
					// Choice 4 aims at registry screenX, screenY and screenZ, filled by
					// Punto_Pantalla, and searches as in choice 1.
					mostCurrent.routines._repl_cenital(ba, mostCurrent.registry.screenX,
							mostCurrent.registry.screenY, mostCurrent.registry.screenZ);
					mostCurrent.measure._rep_az_cen(ba, false);

					mostCurrent.routines.sendCommand(ba, "*ST0" + mostCurrent.fileStrings.sendSuffix, 1, true, 1, "Buscando Prisma...");
					mostCurrent.routines.writeCommand(ba, "*TBON" + mostCurrent.fileStrings.sendSuffix, 0);
					double _tsok;
					_tsok = mostCurrent.routines.currentTime(ba);
					mostCurrent.registry.lastKey = 0;
					String _ss = "";
					while (Common.Abs(_tsok - mostCurrent.routines.currentTime(ba)) <= 30.0
							&& mostCurrent.fileStrings.indexOf(_ba, _ss, "OK") <= 0
							&& mostCurrent.fileStrings.indexOf(_ba, _ss, "E575") <= 0
							&& mostCurrent.registry.lastKey != 27) {
						_ss = mostCurrent.routines.sendCommand(ba, "", 1, true, 30, "Buscando Prisma...");
					}
					if (mostCurrent.registry.lastKey == 27) {
						return "";
					}
					else if (mostCurrent.fileStrings.indexOf(_ba, _ss, "OK") > 0) {
						if (mostCurrent.measure._tipo_medida <= 2 ) {
							mostCurrent.routines._inoutxt_acknak(ba, "Xb" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
						}
						else if (mostCurrent.measure._tipo_medida==3 || mostCurrent.measure._tipo_medida==4) {
							mostCurrent.routines._inoutxt_acknak(ba, "Xd" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
						}
						else {
							mostCurrent.routines._inoutxt_acknak(ba, "Xe" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
						}

						mostCurrent.routines.sendCommand(ba, "*ST2" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
						_dlg.setStatus("");
						return "";
					}
					else {
						_dlg.showMessage("Primas no encontrado....");
						return "";
					}
				}
			}
		}
		return "";
	}

	/**
	 * One tracking cycle for device type 1 model 1. registry.distance 0 means tracking is not
	 * running: the call sets it up (ZB21 with check value, F123118, T34083), stamps the time and
	 * returns. Otherwise it reads one frame and sorts it as -54, asterisks in the distance slice,
	 * or a Q+ reading; registry.state ends at 0 only for a handled reading.
	 */
	public static String _seguimiento_topcon_gpt_con_rc(BA ba, clsdialog dialog) throws Exception{

		mostCurrent.registry.state = -54;
		mostCurrent.registry.step = 2;
		Common.DoEvents();
		// registry.distance holds the set-up time, not a length, so 0 here means set-up is due.
		if (mostCurrent.registry.distance==0) {
			dialog.showMessage("Activando Seguimiento en ET. Espere...");
			String md = "";
			int md_=1;
			// ZB21 gets its check value from lookupValue before ETX and the terminator; a reply
			// containing 006 shows the EDM message.
			md = lookupValue(ba,"ZB21");
			String resp = mostCurrent.routines.sendCommand(ba,"ZB21"+md+BA.ObjectToString(Common.Chr(3))+mostCurrent.strings.terminator ,md_ );
			if(mostCurrent.strings.indexOf(ba,resp, "006")>0) {
				dialog.showMessage("Modo EDM 'Coarse 1mm' Impuesto...!");
			}
			mostCurrent.routines.sendCommand(ba,"F123118"+BA.ObjectToString(Common.Chr(3))+mostCurrent.strings.terminator,md_);
			mostCurrent.routines.sendCommandEx(ba,"T34083"+BA.ObjectToString(Common.Chr(3))+mostCurrent.strings.terminator,md_,true,5,"Activando Seguimiento...!");
			// Stamping the time marks tracking as running, so the next call goes to the read
			// branch.
			mostCurrent.registry.distance = mostCurrent.routines._getcurrentseconds(ba);
			dialog.showMessage("");
			return "";
		}else{
			String resp="";
			resp = mostCurrent.routines.sendCommand(ba,"",1);
			if(mostCurrent.strings.indexOf(ba,resp,"-54")>0) {
				// The -54 and asterisk branches share lostCount: eight -54 replies followed by
				// seven asterisk frames reach 15 and start the search.
				lostCount++;
				if(lostCount>=10) {
					dialog.showMessage("Prisma Perdido. Buscando...");
					mostCurrent.routines.sendCommand(ba,"Kt93"+BA.ObjectToString(Common.Chr(3))+mostCurrent.strings.terminator,0);
					mostCurrent.routines._doevents(ba);
					Common.Msgbox(BA.ObjectToCharSequence("Pulse el Botón de Busqueda del RC y Espere al Sonido de Conexión...!"),BA.ObjectToCharSequence("¡Prisma Perdido!"),ba);
					// Resetting registry.distance to 0 makes the next call run the set-up again.
					mostCurrent.registry.distance = 0;
					lostCount = 0;
					return "";
				}else if(lostCount>=3 && lostCount<10) {
				    dialog.showMessage("Distancia no Actualizada...!");
					// Counts 3 to 9 show a message and wait 250 ms; counts 1 and 2 stay silent.
					mostCurrent.routines.waitMillis(ba,250);
				}
				// A -54 reply leaves state -2 and slope distance 0, so the dialog angles are not
				// updated.
				mostCurrent.registry.state = -2;
				mostCurrent.registry.slopeDistance = 0;
			}
			else if(mostCurrent.strings.indexOf(ba,mostCurrent.strings.mid(ba,resp,3,9),"******")>0) {
				// Asterisks in the distance slice count toward 15 rather than 10.
				lostCount++;
				if(lostCount>=15) {
					dialog.showMessage("Prisma Perdido. Buscando...");
					mostCurrent.routines.sendCommand(ba,"Kt93"+BA.ObjectToString(Common.Chr(3))+mostCurrent.strings.terminator,0);
					mostCurrent.routines._doevents(ba);
					Common.Msgbox(BA.ObjectToCharSequence("Pulse el Botón de Busqueda del RC y Espere al Sonido de Conexión...!"),BA.ObjectToCharSequence("¡Prisma Perdido!"),ba);
					mostCurrent.registry.distance = 0;
					lostCount = 0;
					return "";
				}else{
					// Below 15 the frame is still parsed through handleResponse, and slopeDistance
					// is then set back to _sd_old.
					mostCurrent.registry.step = 5;
					mostCurrent.registry.state = 0;
					Common.DoEvents();
					handleResponse(ba,resp);
					dialog.showMessage("Distancia no Actualizada...!");
					mostCurrent.registry.slopeDistance = _sd_old;
				}
			}
			else if(mostCurrent.strings.indexOf(ba,resp,"Q+")==1)
			{
				// A reply with Q+ at position 1 is a reading: it is parsed, lostCount is cleared
				// and state becomes 0.
				if(mostCurrent.registry._giprint_txt.equals("Espere...")) dialog.showMessage("");
				mostCurrent.registry.step = 5;
				handleResponse(ba,resp);
				mostCurrent.registry.state = 0;
				lostCount = 0;
				// Only a nonzero slope distance replaces _sd_old.
				if(mostCurrent.registry.slopeDistance!=0) _sd_old = mostCurrent.registry.slopeDistance;
				if(mostCurrent.strings.indexOf(ba,mostCurrent.registry._giprint_txt,"Distancia no Actualizada")>0) dialog.showMessage("");
			}
			else{
				// Any other reply leaves state -1.
				mostCurrent.registry.state = -1;
			}
		}
		// guarda las últimas lecturas en el diálogo
		if(mostCurrent.registry.state ==0) {
			// Azimuth goes to _la_old and zenith to _lc_old on the dialog for the next cycle.
			dialog._la_old = ini._azimut;
			dialog._lc_old = ini._cenital;
		}
		return "";
	}

	
	/**
	 * One tracking cycle for device type 1 model 2. registry.distance 0 triggers set-up with
	 * F123118 and T34083 and a timestamp. Otherwise one frame is read: asterisk frames and exact
	 * -54 replies count toward a restart, and a Q+ reading is parsed. _modo_seguimiento is set to
	 * 2 at the start and changed to 1 or 5 by the outcome.
	 */
	public static String _seguimiento_topcon_gpt_sin_rc(final BA ba,final clsdialog _dialogo) throws Exception{
		
		String gidParaLeer;

		mostCurrent._registry.state = -54;
		// Tracking state 2 makes _calculatepoint apply the grid reduction while this mode is in
		// effect.
		_modo_seguimiento = 2;
		Common.DoEvents();

		// registry.distance holds the set-up time, so 0 means set-up is due.
		if (mostCurrent._registry.distance==0) {
			_dialogo.showMessage ("Activando Seguimiento en ET. Espere...");
			mostCurrent._rutinas.sendCommand(ba,"F123118" + BA.ObjectToString(Common.Chr(3))+ mostCurrent._filestrings.suffix ,1);
			mostCurrent._rutinas.sendCommand(ba,"T34083" + BA.ObjectToString(Common.Chr(3))+ mostCurrent._filestrings.suffix ,1);
			mostCurrent._registry.distance = mostCurrent._rutinas._getcurrentseconds(ba);
			return "";
		} 
		else {
		// An empty command reads the waiting frame.
		gidParaLeer = mostCurrent._rutinas.sendCommand(ba,"",1);
		
		// asterisks in the reading: the distance was not updated
		if (mostCurrent._filestrings.find(ba,mostCurrent._filestrings.substring(ba,gidParaLeer,3,9), "*******")>0)	{
				// Asterisk frames restart tracking at a count of 10, counting any -54 replies in
				// between.
				missCount += 1;
				if (missCount >= 10) {
					_dialogo.showMessage("Prisma Perdido. Buscando...");
					_dialogo.resetMessage();
					mostCurrent._rutinas.sendCommand(ba,"F123118" + BA.ObjectToString(Common.Chr(3))+ mostCurrent._filestrings.suffix,1);
					mostCurrent._registry.distance = mostCurrent._rutinas._getcurrentseconds(ba);
					missCount = 0;
	    			_modo_seguimiento =  1;
                    mostCurrent._registry.state = 0;
		    			return ""; 
				} else {
					_dialogo.showMessage("Distancia no Actualizada...!");
				    Common.DoEvents();
                    _handleresponse(ba,gidParaLeer);
				}	
		}
        
		else if (gidParaLeer.equals("-54")){
			// -54 must be the whole reply here; it adds to the same missCount and clears
			// lastReading. The threshold is 4, so one asterisk frame and then three -54 replies
			// reach it.
			missCount += 1;
			mostCurrent._registry.lastReading = 0;
			mostCurrent._registry.state = -54;
			_dialogo.showMessage("Sin Lectura. Espere...!");
			mostCurrent._rutinas.waitMillis(ba,250);
			
			if (missCount >= 4) {
				_dialogo.showMessage("Prisma Perdido. Buscando...");
				_dialogo.resetMessage();
				mostCurrent._rutinas.sendCommand(ba,"F123118" + BA.ObjectToString(Common.Chr(3))+ mostCurrent._filestrings.suffix ,1);
				mostCurrent._registry.distance = mostCurrent._rutinas._getcurrentseconds(ba);
				missCount = 0;
                _modo_seguimiento =  1;
                mostCurrent._registry.state = 0;
		    	return ""; 
			}  
			else {
                Common.DoEvents();
             }
		}
		else {
			// A reply with Q+ at position 1 is a reading.
			if ( mostCurrent._filestrings.find(ba,gidParaLeer,"Q+")==1)  {
				if (mostCurrent._registry._giprint_txt.equals("Espere...")) {
					_dialogo.showMessage("");
				}
	    		// Setting 5 before handleResponse means _calculatepoint does not apply the grid
	    		// reduction to this reading, while the asterisk path above parses while the mode
	    		// is still 2.
	    		_modo_seguimiento = 5;

				handleResponse(ba,gidParaLeer);
				mostCurrent._registry.state = 0;
    			missCount = 0;
                if (mostCurrent._filestrings.find(ba, mostCurrent._registry._giprint_txt,"Distancia no Actualizada")>0){
                	_dialogo.showMessage("");
				}
			} 
			else {
                mostCurrent._registry.state = -1;
			}
                
        }
             
    }

	// Only state 0 refreshes the dialog angles; the restart paths return before this.
	if   (mostCurrent._registry.state == 0){
		_dialogo._la_old = ini._azimut;
		_dialogo._lc_old = ini._cenital;
	}
	return "";
}

/**
 * One tracking cycle for device type 1 model 3. It reads a frame; on -54 or 15 asterisk frames it
 * searches for the prism and reconfigures. Asterisk frames are counted and parsed, and a Q+ frame
 * is parsed as a reading. ra.distance is the time of the last search or set-up, and ra.stage
 * reports -54, -2, -1 or 0.
 */
public static String  _seguimiento_topcon_qs(BA ba,clsdialog dialog) throws Exception{
mostCurrent._ra.stage = (int) (-54);
_modo_seguimiento = (int) (5);
// The terminator is set to character 3 (ETX) before the first read.
mostCurrent._rutinas._terminator = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (3)));
String _ustop = mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
anywheresoftware.b4a.keywords.Common.DoEvents();
// The loop runs once per call unless an asterisk frame sends it round again with the next reply.
while (true) {
if ((mostCurrent._filestrings.indexOf(ba,_ustop,"-54")>0 || _miss>=15)) {
dialog.showStatus("Espere...");
mostCurrent._ra.stage = (int) (-54);
double _dx = mostCurrent._rutinas._getcurrentseconds(ba);
 //si la distancia ha cambiado, buscar de nuevo el prisma
if (anywheresoftware.b4a.keywords.Common.Abs(_dx-mostCurrent._ra.distance)>=5.0) { 
// _i takes ini._lastkey on each pass; any nonzero key or a reply containing O1280 ends the search.
int _i = (int) (0);
while (_i==0 && mostCurrent._filestrings.indexOf(ba,_ustop,"O1280")<1) {
_i = ini._lastkey;
// Each pass sends command 100 then 101. If there is still no O1280 and 5 s have passed, 100 and
// Kt93 (command 90) are sent and ra.distance is restamped.
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (100)),(int) (1));
dialog.showStatus("Buscando Prisma...");
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (101)),(int) (1));
dialog.showStatus("Buscando Prisma...");
if (mostCurrent._filestrings.indexOf(ba,_ustop,"O1280")<1) { 
_dx = mostCurrent._rutinas._getcurrentseconds(ba);
if (anywheresoftware.b4a.keywords.Common.Abs(_dx-mostCurrent._ra.distance)>=5.0) { 
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (100)),(int) (1));
dialog.showStatus("Buscando Prisma...");
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (90)),(int) (1));
dialog.showStatus("Buscando Prisma...");
mostCurrent._ra.distance = mostCurrent._rutinas._getcurrentseconds(ba);
 };
 };
dialog.showStatus("Buscando Prisma...");
 }
;
// N078 with ETX is sent after the search, before the 2 s pause.
_ustop = mostCurrent._rutinas.sendCommand(ba,"N078"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (3))),(int) (1));
 //pausa de 2 segundos antes de leer la distancia
mostCurrent._rutinas.pause(ba,2000L);
_dx = mostCurrent._rutinas._getcurrentseconds(ba);
// Reconfigures only when 500 s or more have passed since the stored time.
if (anywheresoftware.b4a.keywords.Common.Abs(_dx-mostCurrent._ra.distance)>=500.0) { 
// Commands 122 to 125 are ZB61, ZB52, ZB4+ and ZD20, each with its check value and ETX.
dialog.showStatus("Configurando ET...");
dialog.showStatus("Configurando ET...");
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (122)),(int) (1));
dialog.showStatus("Configurando ET...");
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (123)),(int) (1));
dialog.showStatus("Configurando ET...");
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (124)),(int) (1));
dialog.showStatus("Configurando ET...");
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (125)),(int) (1));
dialog.showStatus("Configurando ET...");
 };
// Reading set-up: 21 (F123), 51 (T34), 60 (C50), then 21 again; ra.distance is stamped afterwards.
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (21)),(int) (1));
dialog.showStatus("Leyendo Prisma...");
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (51)),(int) (1));
dialog.showStatus("Leyendo Prisma...");
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (60)),(int) (1));
dialog.showStatus("Leyendo Prisma...");
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (21)),(int) (1));
dialog.showStatus("Leyendo Prisma...");
mostCurrent._ra.distance = mostCurrent._rutinas._getcurrentseconds(ba);
dialog.showStatus("");
 };
// stage -2 and a cleared _miss end the lost branch; the dialog angles are not updated.
mostCurrent._ra.stage = (int) (-2);
_miss = (int) (0);
break;
 }
 //respuesta con asteriscos: contar los fallos y, al llegar a 15, buscar de nuevo
if (mostCurrent._filestrings.indexOf(ba,mostCurrent._filestrings.substring(ba,_ustop,(int) (3),(int) (9)),"*******")>0) { 
// The 15th asterisk frame sends N (30) and Kt93 (90); the next pass then takes the lost branch
// because _miss is still 15 or more.
_miss = (int) (_miss+1);
if (_miss>=15) { 
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (30)),(int) (1));
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (90)),(int) (1));
dialog.showStatus("Prisma Perdido. Buscando...");
 }else {
// Below 15 the frame is still parsed as a reading.
_handleresponse(ba,_ustop);
 };
dialog.showStatus("Distancia no Actualizada...!");
// ra.sdValue goes back to the last good distance, and the next reply is read for another pass.
mostCurrent._ra.sdValue = _sd_old;
_ustop = mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
continue;
 }
// Q+ at position 1 marks a reading: parsed, stage 0, _miss cleared, and _sd_old taken from
// ra.sdValue.
if (mostCurrent._filestrings.indexOf(ba,_ustop,"Q+")==1) { 
if ((mostCurrent._ra._giprint_txt).equals("Espere...")) { 
dialog.showStatus("");};
_modo_seguimiento = (int) (5);
_handleresponse(ba,_ustop);
mostCurrent._ra.stage = (int) (0);
_miss = (int) (0);
_sd_old = mostCurrent._ra.sdValue;
if (mostCurrent._filestrings.indexOf(ba,mostCurrent._ra._giprint_txt,"Distancia no Actualizada")>0) { 
dialog.showStatus("");
 };
 }else {
// Any other reply leaves stage -1.
mostCurrent._ra.stage = (int) (-1);
 };
break;
 }
 //memorizar las ultimas lecturas de angulo en el dialogo
if (mostCurrent._ra.stage==0) { 
dialog._la_old = ini._azimut;
dialog._lc_old = ini._cenital;
 };
return "";
}

/**
 * One tracking cycle for device types 4 and 8, using commands that end with character 4. On the
 * first call it asks whether to configure. Each call reads the lock status with RG, then Hz,
 * zenith and, with lock 0, the distance. When the position value moves by more than 5 while state
 * is 0, it offers a windowed search or cursor moves.
 */
public static String _seguimiento_trimble(BA ba,clsdialog _dialog) throws Exception{
anywheresoftware.b4a.objects.collections.List _datf = null;
int _r = 0;
int _key = 0;
int _pv = 0;
String _etp = "";
String _etv = "";
double _ipos = 0;
double _dpos = 0;
String _seguir = "";
double _pos = 0;
_datf = new anywheresoftware.b4a.objects.collections.List();
// The question is asked only once per arming of _configurar_et.
if (_configurar_et==anywheresoftware.b4a.keywords.Common.True) { 
_configurar_et = anywheresoftware.b4a.keywords.Common.False;
_r = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("¿Configurar E.T. y Ajustar Nivelación?"),BA.ObjectToCharSequence("Atención...!"),"Si","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ba);
if (_r==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// A -54 reply to RG,32 means no communication: the connection closes, state becomes 27 and the
// question is armed again.
if ((mostCurrent._rutinas.sendCommandWithProgress(ba,"RG,32"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (5),"Configurando ET. Espere...!")).equals("-54") == false) { 
 }else {
mostCurrent._rutinas.closeConnection(ba);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("No hay Comunicación...!"),BA.ObjectToCharSequence("Atención..."),ba);
mostCurrent._registry.state = 27;
_configurar_et = anywheresoftware.b4a.keywords.Common.True;
if (true) return "";
 };
// A reply other than -54 goes on to _trimble_param.
mostCurrent._trimbleparams._trimble_param(ba,_dialog);
 }else {
// Answering No sends only PV,3=1.
mostCurrent._rutinas.sendCommandWithProgress(ba,"PV,3=1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (1),"Configurando ET. Espere...!");
 };
_dialog.setStatus("");
 };
// The RG reply must be a plain number; otherwise Double.parseDouble throws NumberFormatException
// and the cycle ends with it.
_lock_status = (int) (Double.parseDouble(mostCurrent._rutinas.sendCommand(ba,"RG"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1))));
_etp = mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
// Replies are read in turn: 7= gives Hz and 8= gives zenith, each from the same fixed slice.
if (mostCurrent._strings.find(ba,_etp,"7=")>0) { 
ini._azimut = mostCurrent._strings.toNumber(ba,mostCurrent._strings.extract(ba,_etp,(int) (3),(int) (10)));
 };
_etp = mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
if (mostCurrent._strings.find(ba,_etp,"8=")>0) { 
ini._cenital = mostCurrent._strings.toNumber(ba,mostCurrent._strings.extract(ba,_etp,(int) (3),(int) (10)));
 };
// Only lock status 0 reads a distance (9= plus registry.offset); any other value reuses _sd_old
// and shows the lock value.
if (_lock_status==0) { 
_etp = mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
if (mostCurrent._strings.find(ba,_etp,"9=")>0) { 
if (mostCurrent._strings.find(ba,_etp,"9=")>0) { 
ini._distancia = mostCurrent._strings.toNumber(ba,mostCurrent._strings.extract(ba,_etp,(int) (3),(int) (10)))+mostCurrent._registry.offset;
_sd_old = ini._distancia;
mostCurrent._rutinas.closeConnection(ba);
 };
// registry.position records readPosition at the last distance and is the reference for the 5 and
// 30 limits below.
mostCurrent._registry.position = mostCurrent._rutinas.readPosition(ba);
mostCurrent._registry.distanceCorrection = (int) (0);
_sd_old = ini._distancia;
if (mostCurrent._strings.find(ba,mostCurrent._registry._giprint_txt,"Distancia no Actualizada")>0) { 
_dialog.setStatus("");
 };
mostCurrent._rutinas.sendCommand(ba,"RG"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
 };
 }else {
ini._distancia = _sd_old;
_dialog.setStatus("Distancia no Actualizada...! LS:"+BA.NumberToString(_lock_status));
 };
// A move of more than 5 from registry.position, with state 0, sends PV,8=2 and opens the menu.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._registry.position-mostCurrent._rutinas.readPosition(ba))>5) { 
if (mostCurrent._registry.state==0) { 
mostCurrent._rutinas.sendCommand(ba,"PV,8=2"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
_dialog.showWarning("Prisma Perdido");
_dialog.addItem("","Buscar Ahora",(int) (400));
_dialog.addItem("","Mover ET (Cursores)",(int) (400));
_pv = _dialog.selectOption();
// Choice 0 sends PV,3=1, sets state 27 and returns, so the menu does not reopen while state stays
// 27.
if (_pv==0) { 
mostCurrent._rutinas.sendCommandWithProgress(ba,"PV,3=1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (1),"Configurando ET. Espere...!");
mostCurrent._registry.state = 27;
if (true) return "";
 }else if(_pv==1) { 
_etp = mostCurrent._rutinas.sendCommand(ba,"RG,7"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
if (mostCurrent._strings.find(ba,_etp,"7=")>0) { 
ini._azimut = mostCurrent._strings.toNumber(ba,mostCurrent._strings.extract(ba,_etp,(int) (3),(int) (10)));
 };
_etv = mostCurrent._rutinas.sendCommand(ba,"RG,8"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
if (mostCurrent._strings.find(ba,_etv,"8=")>0) { 
ini._cenital = mostCurrent._strings.toNumber(ba,mostCurrent._strings.extract(ba,_etv,(int) (3),(int) (10)));
 };
// search window limits, wrapped to the 0..400 range
_ipos = ini._azimut-mostCurrent._registry.step;
if ((_ipos<0)) { 
_ipos = 400+_ipos;};
// The window is azimuth ± registry.step, wrapped into 0..400: azimuth 395 with step 10 gives L385
// R5, and azimuth 5 gives L395 R15. Top and bottom are zenith ± margin, without wrapping.
_dpos = ini._azimut+mostCurrent._registry.step;
if ((_dpos>400)) { 
_dpos = _dpos-400;};
mostCurrent._rutinas.sendCommand(ba,"PV,15=L"+BA.NumberToString(_ipos)+"R"+BA.NumberToString(_dpos)+"T"+BA.NumberToString(ini._cenital-mostCurrent._registry.margin)+"B"+BA.NumberToString(ini._cenital+mostCurrent._registry.margin)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
// The reply to PV,13 is the first one the poll below checks.
_seguir = mostCurrent._rutinas.sendCommand(ba,"PV,13"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
_pos = mostCurrent._rutinas.readPosition(ba);
// poll the search until a result code arrives, the position moves away or key 27 is pressed
while (anywheresoftware.b4a.keywords.Common.Abs(_pos-mostCurrent._rutinas.readPosition(ba))<=30) {
if (mostCurrent._strings.find(ba,_seguir,"159")>0) { 
if (true) break;
 };
if (mostCurrent._strings.find(ba,_seguir,"158")>0) { 
if (true) break;
 };
// _key is read after these tests, so a 27 is seen on the next pass.
if (_key==27) { 
if (true) break;
 };
_key = ini._lastkey;
_seguir = mostCurrent._rutinas.sendCommandWithProgress(ba,"",(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (30),"Buscando Prisma...");
 }
;
if (_key==27) { 
if (true) return "";
 }else if(mostCurrent._strings.find(ba,_seguir,"159")>0) { 
// 159 counts as found: PV,8=0, PV,15=1, PV,3=1 and TG are sent, and the position is restamped.
mostCurrent._rutinas.sendCommand(ba,"PV,8=0"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
mostCurrent._rutinas.sendCommand(ba,"PV,15=1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
mostCurrent._rutinas.sendCommand(ba,"PV,3=1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
mostCurrent._rutinas.sendCommand(ba,"TG"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
mostCurrent._registry.position = mostCurrent._rutinas.readPosition(ba);
mostCurrent._rutinas.closeConnection(ba);
_dialog.showMessage("Prima Localizado....");
if (true) return "";
 }else {
// 158, a 30 move or any other result reports the prism as not found.
_dialog.showMessage("Primas no encontrado....");
if (true) return "";
 };
 }else if(_pv==2) { 
// Choice 2 frees the window with PV,15=0, waits on the dialog, restamps the position and restores
// PV,3=1 and PV,15=1.
mostCurrent._rutinas.sendCommand(ba,"PV,15=0"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
_dialog.selectOption();
mostCurrent._registry.position = mostCurrent._rutinas.readPosition(ba);
mostCurrent._rutinas.sendCommand(ba,"PV,3=1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
mostCurrent._rutinas.sendCommand(ba,"PV,15=1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),(int) (1));
 };
 };
 };
return "";
}

    /**
     * Edits the robotic search parameters in a dialog and sends three framed commands built from
     * them: the timeout (ZD3), the EDM mode (ZB2) and the search range and pattern (ZC4). Each
     * frame gets a check value through encode, then ETX and the terminator. A reply with 006 shows
     * a confirmation, and a 200 ms pause follows each command. Cancelling sends nothing.
     */
    public static String _showetrobparams(anywheresoftware.b4a.BA ba,
            clsdialog _dialog) throws Exception {
        StringBuilder cmd;
        int iresp;
        int result;

        // Nothing happens unless _settings._enabled is 1.
        if (mostCurrent._settings._enabled != 1)
            return "";

        // Sends N (command type 3) and resets the routines before the dialog opens.
        mostCurrent._rutinas.sendCommand(ba, buildCommand(ba, 3), 1);
        mostCurrent._rutinas.resetRoutines(ba);

        mostCurrent._settings._status = 2;
        // the dialog shows the EDM mode one above its stored value; it is lowered again after the timeout command
        _retrycount++;

        _dialog.setTitle("Parámetros");
        // Limits passed to the inputs: angular increment 0 to 400, timeout 10 to 120, horizontal
        // and vertical range 1 to 100.
        _dialog.addNumberInput(_angularincrement, "Incremento Angular:", 0, 400, 3);
        _dialog.addNumberInput(_timeout_etr, "Tiempo de Espera:", 10, 120, 3);
        _dialog.addChoiceInput(_retrycount, "Modo EDM:", "Set Audio,Grueso 1mm,Grueso 10mm,Fino 0.2mm,Fino 1mm", false,
                0);
        _dialog.addNumberInput(mostCurrent._settings._horizontalrange, "Busqueda Horiz.:", 1, 100, 3);
        _dialog.addNumberInput(mostCurrent._settings._verticalrange, "Busqueda Vert.:", 1, 100, 3);
        _dialog.addChoiceInput(_searchmode, "Modo de Busqueda", "Patt1,Patt2", false, 0);

        result = _dialog.show();
        if (result != 0) {
            // Only numeric inputs replace the stored values; the two choice inputs are always
            // taken.
            if (Common.IsNumber(_dialog._inputs[1])) {
                _angularincrement = mostCurrent._textutils.readInt(ba, _dialog._inputs[1]);
            }
            if (Common.IsNumber(_dialog._inputs[2])) {
                _timeout_etr = mostCurrent._textutils.readInt(ba, _dialog._inputs[2]);
            }
            _retrycount = _dialog._results[3];

            if (Common.IsNumber(_dialog._inputs[4])) {
                mostCurrent._settings._horizontalrange = mostCurrent._textutils.readInt(ba, _dialog._inputs[4]);
            }
            if (Common.IsNumber(_dialog._inputs[5])) {
                mostCurrent._settings._verticalrange = mostCurrent._textutils.readInt(ba, _dialog._inputs[5]);
            }

            _searchmode = _dialog._results[6];
        }

        if (result == 0) {
            // A cancel undoes the display increment and returns before any command is sent.
            _retrycount--;
            return "";
        }

        // timeout command
        cmd = new StringBuilder();
        // The timeout goes in as a four-character field after ZD3.
        cmd.append("ZD3");
        cmd.append(mostCurrent._textutils.padLeft(ba,
                "0000".concat(mostCurrent._textutils.formatNumber(ba, _timeout_etr, 0, 4)), 4));
        cmd.append(encode(ba, cmd.toString()));

        cmd.append(BA.ObjectToString(Common.Chr(3)));
        cmd.append(mostCurrent._textutils._terminator);

        // indexOfText above 0 for 006 counts as accepted.
        iresp = mostCurrent._textutils.indexOfText(ba, mostCurrent._rutinas.sendCommand(ba, cmd.toString(), 1), "006");
        if (iresp > 0) {
            _dialog.showMessage("Tiempo de Espera Impuesto...");
        }
        mostCurrent._rutinas.pause(ba, 200);

        // The stored index goes back down by one: a choice of 3 is sent as ZB2 followed by 2 from
        // formatNumber.
        _retrycount--;

        // EDM mode command
        cmd = new StringBuilder();
        cmd.append("ZB2");
        cmd.append(mostCurrent._textutils.formatNumber(ba, _retrycount, 0, 2));
        cmd.append(encode(ba, cmd.toString()));

        cmd.append(BA.ObjectToString(Common.Chr(3)));
        cmd.append(mostCurrent._textutils._terminator);

        iresp = mostCurrent._textutils.indexOfText(ba, mostCurrent._rutinas.sendCommand(ba, cmd.toString(), 1), "006");
        if (iresp > 0) {
            _dialog.showMessage("Modo EDM Impuesto...");
        }
        mostCurrent._rutinas.pause(ba, 200);

        // search range command: vertical range, horizontal range, then search mode
        cmd = new StringBuilder();
        cmd.append(mostCurrent._textutils.padLeft(ba,
                "0000".concat(mostCurrent._textutils.formatNumber(ba, mostCurrent._settings._verticalrange, 0, 10)), 4));

        cmd.append(mostCurrent._textutils.padLeft(ba,
                "0000".concat(mostCurrent._textutils.formatNumber(ba, mostCurrent._settings._horizontalrange, 0, 10)),
                4));

        // ZC4 is inserted at the front after both ranges are appended, so the frame reads ZC4,
        // vertical, horizontal.
        cmd.insert(0, "ZC4");

        // The pattern goes after g minus one: _searchmode 1 is sent as g0.
        cmd.append("g".concat(mostCurrent._textutils.formatNumber(ba, _searchmode - 1, 0, 5)));

        // The check value covers the whole text, ZC4 prefix included.
        cmd.append(encode(ba, cmd.toString()));

        cmd.append(BA.ObjectToString(Common.Chr(3)));
        cmd.append(mostCurrent._textutils._terminator);

        iresp = mostCurrent._textutils.indexOfText(ba, mostCurrent._rutinas.sendCommand(ba, cmd.toString(), 1), "006");
        if (iresp > 0) {
            _dialog.showMessage("Rango de Busqueda Impuesto...");
        }
        mostCurrent._rutinas.pause(ba, 200);

        return "";
    }

    public static String _showetrobhelp(anywheresoftware.b4a.BA ba, clsdialog _dialog) throws Exception {

        return "";
    }

    public static String _showetrobnotice(anywheresoftware.b4a.BA ba, clsdialog _dialog) throws Exception {

        return "";
    }

    public static String _showetrobcancel(anywheresoftware.b4a.BA ba, clsdialog _dialog) throws Exception {

        return "";
    }

    // Names the tracking routines call these by
    public static String commandFor(BA ba, int commandType) throws Exception {
        return buildCommand(ba, commandType);
    }
    /**
     * Gives the same check value as lookupValue.
     */
    public static String encode(BA ba, String _texto) throws Exception {
        return lookupValue(ba, _texto);
    }
    public static String handleResponse(BA ba, String _response) throws Exception {
        return _handleresponse(ba, _response);
    }
    // Names myclasegps calls these by
    public static String connectToDevice(BA ba, clsdialog _dia) throws Exception {
        return _connecttodevice(ba, _dia);
    }
    public static String chooseMinimumReadings(BA ba, clsdialog _dialog) throws Exception {
        return _chooseMinimumReadings(ba, _dialog);
    }
    // on disconnecting the robot (mode 4) the title goes back to "TopView"
    public static boolean initTopView(BA ba, clsdialog _ldial) throws Exception {
        return _set_tit(ba, _ldial);
    }
    // reading method 4 (the robotic total station as position source): one tracking cycle
    public static String _readposition(BA ba, clsdialog _dialog) throws Exception {
        return _runsurveycycle(ba, _dialog);
    }
}
