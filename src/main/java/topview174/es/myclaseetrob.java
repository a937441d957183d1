package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;





public class myclaseetrob
{
/**
 * Created once when the class loads, so this field is never null; every reference to it shares the
 * same instance.
 */
private static myclaseetrob mostCurrent = new myclaseetrob();

/**
 * All state fields below are static, so they hold one shared value for the whole process and keep
 * it across instances, starting at zero or false.
 */
public static int _estado_etr = 0;
public static int _contador_etr = 0;
public static double _tiempo_inicio_etr = 0.0;
public static int _timeout_etr = 0;
public static int _reintentos_etr = 0;
/**
 * The old and current values of each pair both start at 0.0, so they compare equal until one of
 * them is written.
 */
public static double _lc_old = 0.0;
public static double _sd_old = 0.0;
public static boolean _configurar_et = false;
public static double _ultima_consulta_lock = 0.0;
public static double _lc_actual = 0.0;
public static double _sd_actual = 0.0;
public static int _lock_status = 0;

    /**
     * These references start null and are only usable after something assigns them; nothing in
     * this class does.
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
    public gpsnmea _gpsnmea = null;
    public gpsnorth _gpsnorth = null;
public ini settings = null;
public rutinas helper = null;
public s fileStrings = null;

	/**
	 * Checks run in order, and the first matching branch that returns ends the call. Every path
	 * returns an empty string.
	 */
	public static String showStatusMessage(BA _ba)throws Exception{
		if ((mostCurrent.settings.mode==1 && mostCurrent.settings.level<=3))
		{ 
			{
				 mostCurrent.helper.showMessage(_ba, ("N078"+BA.ObjectToString(Common.Chr((int) 3))+mostCurrent.fileStrings.TOKEN_SUFFIX)  ,0);
				return "";
				
			}
		};
		if ((mostCurrent.settings.mode==1 && mostCurrent.settings.level<=3)) 
			{
				 mostCurrent.helper.showMessage(_ba,(BA.ObjectToString(Common.Chr((int) 18))+mostCurrent.fileStrings.TOKEN_SUFFIX)  ,0);
				
				return "";
				
			}
		
			
		
		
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
		
		if ((mostCurrent.settings.mode==3 && mostCurrent.settings.level==3)) 
			{ 
			mostCurrent.helper.showMessage(_ba, "%R1Q,2008,2008:3,1"+mostCurrent.fileStrings.TOKEN_SUFFIX   ,1);
			return "";
		}
		
		// This branch has no return, so control reaches the final check, which cannot match
		// because 5 is below 9.
		if ((mostCurrent.settings.mode==5)) 
		{ 
			mostCurrent.helper.showMessage(_ba, "*ST0"+mostCurrent.fileStrings.TOKEN_SUFFIX ,0);
			
		}
		
		if ((mostCurrent.settings.mode>=9)) 
		{ 
			// Only an exact, case-sensitive match of the view name sends both messages, in this
			// order. A null viewName throws here.
			if (mostCurrent.settings.viewName.equals("TopView")){
				mostCurrent.helper.showMessage(_ba,"%R1Q,50023,50023:"+mostCurrent.fileStrings.TOKEN_SUFFIX   ,1);
				mostCurrent.helper.showMessage(_ba,"%R1Q,2008,2008:3,0"+mostCurrent.fileStrings.TOKEN_SUFFIX   ,1);
			}
			
		}
		return "";
	}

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
    // callers pass distance, horizontal angle, vertical angle; _calculatepoint takes distance, vertical, horizontal
    public static String _computepoint(BA ba, double _distance, double _hz, double _v) throws Exception {
        return _calculatepoint(ba, _distance, _v, _hz);
    }
    // A new reading is shown the way the tracking routines show theirs: Punto_Pantalla on the taquimetrico form
    public static String _refreshreadings(BA ba) throws Exception {
        Common.CallSubNew(ba.processBA == null ? ba : ba.processBA, formtaquimetrico.getObject(), "Punto_Pantalla");
        return "";
    }
    // Grid (UTM) reduction of the measured horizontal distance: point scale factor at the mean easting
    // times the height factor at the mean height; the reduced distance is the horizontal distance.
    public static String applyOffset(BA ba, double _instrumentheight, double _referencex, double _referenceheight, double _referencey, double _targetheight, double _basex, double _basez) throws Exception {
        double _r = ini.semiMajorAxis;
        double _k0 = 0.9996;
        double _em = (_basex + _referencex) / 2.0 - 500000.0;
        double _hm = (_basez + _instrumentheight + _referenceheight + _targetheight) / 2.0;
        mostCurrent.registry.reductionFactor = _k0 * (1.0 + _em * _em / (2.0 * _r * _r * _k0 * _k0)) * _r / (_r + _hm);
        mostCurrent.registry.reductionDistance = mostCurrent.registry.magnitude;
        return "";
    }
    public static String rcmd_set_search_mode(BA ba, int commandType) throws Exception {
        return buildCommand(ba, commandType);
    }
    // check value of a Topcon frame: the XOR checksum of myclaseet
    public static String lookupValue(BA ba, String _texto) throws Exception {
        return myclaseet._checksum(ba, _texto);
    }
    // Builds the instrument command for the given type: code, its check value, ETX (and CR for types 1-8).
    public static String buildCommand(BA ba, int commandType) throws Exception {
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
            String formattedValue = mostCurrent._cmdrobotic.formatValue(ba, Integer.valueOf(digitCount), 0, 5);
            String commandCode = "ZB2" + formattedValue;
            // The check value is looked up for the whole code including the formatted digitCount,
            // so it changes whenever digitCount changes.
            return commandCode + myclaseetrob.lookupValue(ba, commandCode) + BA.ObjectToString(Common.Chr(3)) + mostCurrent._cmdrobotic.CR;
        } else if (commandType == 8) {
            return "T34" + myclaseetrob.lookupValue(ba, "T34") + BA.ObjectToString(Common.Chr(3)) + mostCurrent._cmdrobotic.CR;
        } else if (commandType == 100) {
            // Types 100, 101 and 90 are framed by STX (Chr(2)) and ETX and carry no looked-up
            // check value.
            return BA.ObjectToString(Common.Chr(2)) + "O81" + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 101) {
            return BA.ObjectToString(Common.Chr(2)) + BA.ObjectToString(Common.Chr(6)) + "08" + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 21) {
            // From here on no CR is appended. 30, 60 and 51/80 send the same codes as 3, 6 and 8,
            // differing only by the missing CR.
            return "F123" + myclaseetrob.lookupValue(ba, "F123") + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 30) {
            return "N" + myclaseetrob.lookupValue(ba, "N") + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 60) {
            return "C50" + myclaseetrob.lookupValue(ba, "C50") + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 51) {
            // Types 51 and 80 produce the identical string.
            return "T34" + myclaseetrob.lookupValue(ba, "T34") + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 80) {
            return "T34" + myclaseetrob.lookupValue(ba, "T34") + BA.ObjectToString(Common.Chr(3));
        } else if (commandType == 90) {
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
        // Any type not listed falls through to the literal "-53" instead of throwing, so callers
        // receive a string that is not a framed command.
        return "-53";
    }

    /**
     * Always returns true, whether or not leveling ran.
     */
    public static boolean runLevelingCheck(BA ba) throws Exception {
        // In mode 1, leveling runs only once progress has reached 4. In mode 5 it runs regardless
        // of progress. Any other mode skips it.
        if (mostCurrent._variables.mode == 1 && mostCurrent._variables.progress >= 4) {
            myclaseetrob._nivelar_topcon_sokkia(ba);
            return true;
        } else if (mostCurrent._variables.mode == 5) {
            myclaseetrob._nivelar_topcon_sokkia(ba);
        }
        return true;
    }

	/**
	 * Sends the lock-activation command, then reads its error code. On code 27 it disconnects,
	 * shows a message, stores the code in SU_ErrCode and returns before any further commands.
	 */
	public static String  _et_activarlock(BA ba,clsdialog _mdlgdlg) throws Exception{
anywheresoftware.b4a.objects.collections.List _arg = null;
String _response = "";
int _errcode = 0;
_arg = new anywheresoftware.b4a.objects.collections.List();
_mdlgdlg.setMessage("Activando LOCK. Espere...");
mostCurrent._rutinas.SendCommand(ba,"%R1Q,18007,18007:1"+mostCurrent._filestrings._cr /*String*/ ,(int)(1));
_response = mostCurrent._rutinas.SendCommand(ba,"%R1Q,9013:"+mostCurrent._filestrings._cr /*String*/ ,(int)(1));
// Assumes the reply has a ':' and then a ',' after it. A reply without them makes Get(1) fail and
// throws.
_response = BA.ObjectToString(mostCurrent._filestrings._split(ba,_response,":").Get((int)(1)));
_errcode = (int) (BA.ObjectToNumber(mostCurrent._filestrings._split(ba,_response,",").Get((int)(1))));
// error code 27: the robotic license is not available on the instrument
if (_errcode!=27) { 
 }else {
mostCurrent._rutinas.DisConnect(ba);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("No Disponible: "+BA.NumberToString(_errcode)+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"GeoCOM Robotic license key not available"),BA.ObjectToCharSequence("GeoCom Robotics"),ba);
mostCurrent._idu170.SU_ErrCode = _errcode;
if (true) return "";
 };
// These three commands run only when the error code is not 27.
mostCurrent._rutinas.SendCommand(ba,"%R1Q,1004,1004:0"+mostCurrent._filestrings._cr /*String*/ ,(int)(1));
mostCurrent._rutinas.SendCommand(ba,"%R1Q,1059,1059:0"+mostCurrent._filestrings._cr /*String*/ ,(int)(1));
mostCurrent._rutinas.SendCommand(ba,"%R1Q,2008,2008:8,1"+mostCurrent._filestrings._cr /*String*/ ,(int)(1));
_mdlgdlg.setMessage("");
return "";
}
public static String  _handleresponse(BA ba,String _response) throws Exception{
// indexOf must be greater than 0, so a "Q" or "-53" at position 0 does not match.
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
_response = mostCurrent._rutinas._inoutxt_acknak(ba,"Ee"+mostCurrent._filestrings._cr /*String*/ ,1,anywheresoftware.b4a.keywords.Common.False,(int)(1),"");
_n = 0;
_e = 0;
_n = (double) (0);
_e = (double) (0);
if (mostCurrent._filestrings._left(ba,_response,(long) (2)).equals("Ee")) { 
_arg = mostCurrent._filestrings._split(ba,_response,",");
// fields 6 and 7 of the reply hold the tilt values
_n = (double) (BA.ObjectToNumber(_arg.Get((int)(6))));
_e = (double) (BA.ObjectToNumber(_arg.Get((int)(7))));
 }else {
_n = (double) (0);
_e = (double) (0);
 };
// Either tilt above 0.03 in absolute value means not level. Equal to 0.03 still passes.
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
        mostCurrent._ini._requeststate = 0;
        try {
            // A malformed mode or extra field only records the exception, and parsing of the
            // angles still goes on.
            mostCurrent._myclaseet._measuremode = (int) Double.parseDouble(mostCurrent._s._mid(ba, _data, 54, 1));
            mostCurrent._ini._extrareading = Double.parseDouble(mostCurrent._s._mid(ba, _data, 49, 4));
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
        }
        String _distancetext = mostCurrent._s._mid(ba, _data, 3, 9);
        String _hztext = mostCurrent._s._mid(ba, _data, 13, 8);
        String _vtext = mostCurrent._s._mid(ba, _data, 22, 8);
        // Character 30 picks the angle format. Any other character leaves the distance and both
        // angles at their previous values.
        if (mostCurrent._s._mid(ba, _data, 30, 1).equals("g")) {
            // angles already in gon, fixed decimals
            mostCurrent._ini._distance = mostCurrent._s._val(ba, _distancetext) / 10000.0;
            mostCurrent._ini._horizontalangle = mostCurrent._s._val(ba, _hztext) / 100000.0;
            mostCurrent._ini._verticalangle = mostCurrent._s._val(ba, _vtext) / 100000.0;
            mostCurrent._ini._angleunit = 0;
        } else if (mostCurrent._s._mid(ba, _data, 30, 1).equals("d")) {
            mostCurrent._ini._distance = mostCurrent._s._val(ba, _distancetext) / 10000.0;
            // degrees, minutes and tenths of seconds, converted to gon
            int _hzdegrees = (int) Double.parseDouble(mostCurrent._s._mid(ba, _hztext, 1, 3));
            int _hzminutes = (int) Double.parseDouble(mostCurrent._s._mid(ba, _hztext, 4, 2));
            double _hztenths = (int) Double.parseDouble(mostCurrent._s._mid(ba, _hztext, 6, 3));
            // Tenths of seconds are truncated to whole seconds before summing. For example 123, 45
            // and 678 give 123 + 0.75 + 67/3600 degrees.
            mostCurrent._ini._horizontalangle = _hzdegrees + _hzminutes / 60.0 + ((int) (_hztenths / 10.0)) / 3600.0;
            // Dividing by 0.9 turns degrees into gon (400 gon per circle), so both branches leave
            // the angles in gon.
            mostCurrent._ini._horizontalangle /= 0.9;
            int _vdegrees = (int) Double.parseDouble(mostCurrent._s._mid(ba, _vtext, 1, 3));
            int _vminutes = (int) Double.parseDouble(mostCurrent._s._mid(ba, _vtext, 4, 2));
            double _vtenths = (int) Double.parseDouble(mostCurrent._s._mid(ba, _vtext, 6, 3));
            mostCurrent._ini._verticalangle = _vdegrees + _vminutes / 60.0 + ((int) (_vtenths / 10.0)) / 3600.0;
            mostCurrent._ini._verticalangle /= 0.9;
            mostCurrent._ini._angleunit = 1;
        }
        _lc_old = mostCurrent._ini._horizontalangle;
        // A zero distance skips the point computation, so the previous point stays in place.
        if (mostCurrent._ini._distance != 0.0) {
            _computepoint(ba, mostCurrent._ini._distance, mostCurrent._ini._horizontalangle,
                    mostCurrent._ini._verticalangle);
        }
        mostCurrent._ini._status1 = mostCurrent._s._fieldvalue(ba, mostCurrent._s._mid(ba, _data, 53, 1));
        mostCurrent._ini._status2 = mostCurrent._s._fieldvalue(ba, mostCurrent._s._mid(ba, _data, 54, 1));
        mostCurrent._ini._status3 = mostCurrent._s._fieldvalue(ba, mostCurrent._s._mid(ba, _data, 55, 1));
        // This overwrites the status2 value that was just parsed from character 54.
        mostCurrent._ini._status2 = 3;
        mostCurrent._ini._requeststate = 0;
        _refreshreadings(ba);
        mostCurrent._ini._readingstate = mostCurrent._rutinas._nowseconds(ba);
        return "";
    }

// Angles are in gon (400 per full turn).
public static String _calculatepoint(BA _ba,double _inclinacion,double _direccion,double _heading) throws Exception{
// A vertical reading above 200 gon is folded back to 400 minus the reading and the horizontal
// angle is turned by 200 gon, so later steps only see readings of 200 or less.
if (_direccion>200) { 
_direccion = 400-_direccion;
_heading = _heading-200;
if (_heading<0) { 
_heading = 400+_heading;};
 };
// Converts gon to radians: 100 gon gives pi/2.
double _angulo = _direccion*3.141592653589793/200;
mostCurrent.registry.magnitude = Common.Abs(Common.Sin(_angulo)*_inclinacion);
// Height difference with earth curvature and refraction correction
double _desnivel = Common.Cos(_angulo)*_inclinacion+Common.Power(_inclinacion,2)*6.732580037664783e-08*Common.Power(Common.Sin(_angulo),2);
double _cota = mostCurrent.registry.baseZ+mostCurrent.registry.instrumentHeight+_desnivel-mostCurrent.registry.targetHeight;
// In mode 2 the magnitude from line 19 is replaced by reductionFactor times reductionDistance
// after applyOffset.
if (mostCurrent.registry.mode==2) { 
rutinas _aply = mostCurrent.gps;
 applyOffset(_ba,mostCurrent.registry.instrumentHeight,mostCurrent.registry.referenceX,mostCurrent.registry.referenceHeight,mostCurrent.registry.referenceY,mostCurrent.registry.targetHeight,mostCurrent.registry.baseX,mostCurrent.registry.baseZ);
 mostCurrent.registry.magnitude = mostCurrent.registry.reductionFactor*mostCurrent.registry.reductionDistance;
 };
double _hz = 3.141592653589793*_heading/200;
double _dx = mostCurrent.registry.magnitude*Common.Sin(_hz);
double _dy = mostCurrent.registry.magnitude*Common.Cos(_hz);
mostCurrent.registry.pointX = mostCurrent.registry.baseX+_dx;
mostCurrent.registry.pointY = mostCurrent.registry.baseY+_dy;
mostCurrent.registry.pointZ = _cota;
mostCurrent.registry.pointHz = _heading;
mostCurrent.registry.pointV = _direccion;
mostCurrent.registry.pointDistance = _inclinacion;
// Fixed 0.005 tolerances are set on every call, whatever the input.
mostCurrent.registry.toleranceH = 0.005;
mostCurrent.registry.toleranceV = 0.005;
mostCurrent.registry.status = 3;
return "";
}
}
