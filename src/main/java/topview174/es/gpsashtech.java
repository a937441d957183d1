package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;


public class gpsashtech {
/**
 * The only instance, created when the class loads; every other field here is static or a module
 * reference, so no per-instance state exists.
 */
private static gpsashtech mostCurrent = new gpsashtech();
/**
 * Static fields hold one shared receiver state for the whole process; all start at zero or empty
 * until values are assigned.
 */
public static double _rpyvalue = 0.0;
public static String _rms = "";
public static int _solution = 0;
public static int _numsats = 0;
public static int _trackingsats = 0;
public static int _startmode = 0;
public static double _hdop = 0.0;
public static double _vdop = 0.0;
public static double _age = 0.0;
public static double _altitude = 0.0;
public static double _geoidseparation = 0.0;
/**
 * This and the next field are separate doubles that both start at 0.0, so zero cannot be told
 * apart from a value never set.
 */
public static double _gpscatalinaltura = 0.0;
public static double _gpscatalinaltura2 = 0.0;
public static int _elevationcutoff = 0;
public static int _trackingmode = 0;
public static String _nmeasentence = "";
public static String _rtcommlabelcaption = "";
public static double _horizontalaccuracy = 0.0;
/**
 * Starts at 0; no other value is used in this class.
 */
public static int _navpos_tipo = 0;
/**
 * Stays null unless assigned outside this class; nothing shown sets it.
 */
public Common __c = null;
// references to the other modules of the application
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
public gpschc _gpschc = null;
public gpsdevecent _gpsdevecent = null;
public gpsemulador _gpsemulador = null;
public gpsfoif _gpsfoif = null;
public gpsgeomax _gpsgeomax = null;
public gpsgeosum _gpsgeosum = null;
public gpsgintec _gpsgintec = null;
public gpshitarget _gpshitarget = null;
public gpsinterno _gpsinterno = null;
public rutinas _routines = null;
public s _strings = null;
public ini _registry = null;
public ini registry = null;
public ini deviceRegistry = null;
public ini settings = null;
public ini _deviceregistry = null;
public ini registryRef = null;
public s strings = null;
public s stringsHelper = null;
public s stringsRef = null;
public s text = null;
public s textUtils = null;
public s _fs = null;
public s _nmeaargs = null;
public rutinas routines = null;
public rutinas rutinasHelper = null;
public rutinas rutinasUtil = null;
public rutinas serial = null;
public rutinas sender = null;
public rutinas helper = null;
public rutinas utilsRef = null;
public rgps converter = null;
public rgps converterRef = null;
public rgps coordinateConverter = null;
public rgps _coordinateconverter = null;
public rgps geoConverter = null;
public main mainModule = null;
public rgeo geoide = null;
public static int multiPathIndex = 0;
public static int multiPathSelection = 0;
public static int fastCpdSelection = 0;
public static int ambiguitySelection = 0;
public static int soundSelection = 0;
public static int multipathId = 0;
public static int fastCpdId = 0;
public static int ambiguityId = 0;
public static double pendingOffset = 0;
public static int slotIndex = 0;
public static int slotCount = 0;
public static int retryCount = 0;
public static int tickCount = 0;

public static String _devicename = "";
public static String _showconfigdialog(BA _ba,clsdialog _this) throws Exception{
// Receiver is reconfigured before the dialog opens, so the dialog always reflects the settings
// this method sends.
_configurereceiver(_ba);
_this.showDialog();
return "";
}
public static String _configurereceiver(BA _ba) throws Exception{
mostCurrent._routines._sendcommand(_ba,"$PASHS,CTS,OFF"+mostCurrent._strings._lineend,(int) (0));
mostCurrent._routines._sendcommand(_ba,"$PASHS,NME,ALL"+mostCurrent._strings._lineend,(int) (0));
// Runs after the blanket NME,ALL command, so only messages for _devicename are then switched off.
mostCurrent._routines._sendcommand(_ba,"$PASHS,NME,ALL,"+_devicename+",OFF"+mostCurrent._strings._lineend,(int) (0));
mostCurrent._routines._reset(_ba);
mostCurrent._registry._delay = 0.0;
// Threshold is reset along with delay on every reconfigure.
mostCurrent._registry._threshold = -54;
return "";
}


    public gpsjavad _gpsjavad = null;
    public gpsleica _gpsleica = null;
    public gpsnmea _gpsnmea = null;
    public gpsnorth _gpsnorth = null;
    public gpsprexiso _gpsprexiso = null;
    public gpssatlab _gpssatlab = null;
    public gpssherpa _gpssherpa = null;
    public gpssinognss _gpssinognss = null;
    public gpssokkia _gpssokkia = null;
    public gpssouth _gpssouth = null;
    public gpsspectraprecision _gpsspectraprecision = null;
    public gpsstonex _gpsstonex = null;
    public gpsthales _gpsthales = null;
    public gpstopcon _gpstopcon = null;
    public gpstrimble _gpstrimble = null;
    public gpsublox _gpsublox = null;
    public gpsunicore _gpsunicore = null;
    public ini _ini = null;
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
    public myclaseet _myclaseet = null;
    public myclaseetrob _myclaseetrob = null;
    public myclasegps _myclasegps = null;
    public photologger _photologger = null;
    public rgeo _rgeo = null;
    public rgps _rgps = null;
    public rsql _rsql = null;
    public s fileStrings = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public usbpl2303 _usbpl2303 = null;
    public utils _utils = null;

    public static Object getObject() {
        // This class is used only through its static methods, so asking for an instance always
        // fails.
        throw new RuntimeException("Code module does not support this method.");
    }

    // Converts decimal degrees to the DDMM.mmmm form; the sign is dropped.
    public static String toDegreesMinutes(BA _ba, double _value) throws Exception {
    // The absolute value is taken first, so a negative input gives the same result as its positive
    // value and the hemisphere has to be kept separately.
    double absValue = Common.Abs(_value);
    int degrees = mostCurrent.fileStrings.getWholeDegrees(_ba, absValue);
    // Minutes are the fraction left after the whole degrees, times 60. Example: 12.5 with 12 whole
    // degrees leaves 0.5, which gives 30 minutes.
    double remainingMinutes = (absValue - (double)degrees) * 60;
    // Degrees are shifted two decimal places left so the minutes sit in the last two integer
    // digits: 12 * 100 + 30 = 1230.0, read as 12 degrees 30 minutes. This holds only while the
    // minutes stay below 60.
    return BA.NumberToString((degrees * 100) + remainingMinutes);
  }


    // Reads a base GPS position sentence, compares its latitude, longitude and altitude with the stored
    // base position, shows a message box when a stored position exists and differs, then stores the new one.
    public static String checkBaseCoordinates(BA ba, String gpsData) throws Exception {
        // Any exception in the parsing below is recorded and logged, never rethrown, so the caller
        // always gets an empty string.
        try {
            s fileStrings = mostCurrent.fileStrings;
            // Input without the ",CPD,POS" marker, or with it found at a position below 1, is
            // ignored and leaves the stored base position unchanged.
            if (s.indexOf(ba, gpsData, ",CPD,POS") < 1) {
                return "";
            }
            String posData = s.substringFrom(ba, gpsData, s.length(ba, gpsData) - 15);
            rgps coordinateConverter = mostCurrent.converter;
            // Latitude is the text before the next comma, converted to degrees before it is
            // compared or stored.
            double latitud = rgps.nmeaToDegrees(ba, s.toDouble(ba, s.substring(ba, posData, 1, s.indexOf(ba, posData, ",") - 1)));
            String posData2 = s.substringFrom(ba, posData, s.length(ba, posData) - s.indexOf(ba, posData, ","));
            // A non-comma character here is the latitude direction letter. An empty field sets
            // coordinateStatus to -1, and the separator is skipped so the longitude parse stays
            // aligned.
            if (!s.left(ba, posData2, 1L).equals(",")) {
                ini deviceRegistry = mostCurrent.deviceRegistry;
                ini.lastLatText = s.left(ba, posData2, 1L);
            } else {
                posData2 = s.substringFrom(ba, posData2, s.length(ba, posData2) - 1);
                ini.coordinateStatus = -1;
            }
            String posData3 = s.substringFrom(ba, posData2, s.length(ba, posData2) - s.indexOf(ba, posData2, ","));
            // Longitude is parsed the same way, from the field after the latitude direction.
            double longitud = rgps.nmeaToDegrees(ba, s.toDouble(ba, s.substring(ba, posData3, 1, s.indexOf(ba, posData3, ",") - 1)));
            String posData4 = s.substringFrom(ba, posData3, s.length(ba, posData3) - s.indexOf(ba, posData3, ","));
            // Same rule for the longitude direction letter: when it is empty, coordinateStatus is
            // set to -1.
            if (!s.left(ba, posData4, 1L).equals(",")) {
                ini.lastLonText = s.left(ba, posData4, 1L);
            } else {
                posData4 = s.substringFrom(ba, posData4, s.length(ba, posData4) - 1);
                ini.coordinateStatus = -1;
            }
            String posData5 = s.substringFrom(ba, posData4, s.length(ba, posData4) - s.indexOf(ba, posData4, ","));
            // Altitude runs up to the '*' that starts the checksum, not up to a comma.
            double altura = s.toDouble(ba, s.substring(ba, posData5, 1, s.indexOf(ba, posData5, "*") - 1));
            // The altitude that is stored and shown has altitudeOffset subtracted.
            double z = altura - ini.altitudeOffset;
            // A stored latitude or longitude of exactly 0.0 counts as "no previous position", so
            // no warning is shown the first time.
            if (ini.lastLat != 0.0d) {
                if (ini.lastLon != 0.0d) {
                    // Warn only when the stored base position differs from the new one
                    if (ini.lastLat != latitud || ini.lastLon != longitud) {
                        String message = "Las Coordenadas del GPS Base son distintas de las anteriores: " + s.lineBreak;
                        String message2 = message + "--- Anteriores: ---" + s.lineBreak;
                        String message3 = message2 + "Lat: " + rgps.formatCoordinate(ba, ini.lastLat, "Lat");
                        String message4 = message3 + s.lineBreak;
                        String message5 = (message4 + "Lon: " + rgps.formatCoordinate(ba, ini.lastLon, "Lon")) + s.lineBreak;
                        String message6 = message5 + "Alt: " + s.formatDouble(ba, ini.lastAlt, 3, 15);
                        String message7 = message6 + s.lineBreak;
                        String message8 = message7 + "--- Nuevas: ---" + s.lineBreak;
                        String message9 = (message8 + "Lat: " + rgps.formatCoordinate(ba, latitud, "Lat")) + s.lineBreak;
                        String message10 = (message9 + "Lon: " + rgps.formatCoordinate(ba, longitud, "Lon")) + s.lineBreak;
                        Common.Msgbox(BA.ObjectToCharSequence((message10 + "Alt: " + s.formatDouble(ba, z, 3, 15)) + s.lineBreak), BA.ObjectToCharSequence("Atención:"), ba);
                    }
                }
            }
            // The new position is always stored, whether or not a warning was shown, so each
            // warning compares against the previous sentence only.
            ini.lastLat = latitud;
            ini.lastLon = longitud;
            ini.lastAlt = z;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3138281029", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }


    public static String parseSentence(BA _ba) throws Exception {
        try {
            String response = "";
            double average = 0.0;
            double d = 0.0;
            _configurereceiver(_ba);
            average = rutinas.currentValue(_ba);
            // Query the receiver until a position reply arrives or more than 3 units have elapsed
            do {
                // Checked before each query, so a reply already holding ",CPD,POS" ends polling
                // without another query.
                if (s.countMatches(_ba, response, ",CPD,POS")>0) {
                    break;
                }
                d = rutinas.currentValue(_ba);
                // The limit is measured from the value read once before polling; drift either way
                // ends the loop.
                if (Common.Abs(d - average) > 3.0) {
                    break;
                }
                response= rutinas.sendQuery(_ba, "$PASHQ,CPD,POS"+s.queryTail,1);
                
            }
            while (true);
            
            // Timeout without a position reply leaves the ini fields untouched and returns an
            // empty string.
            if (s.countMatches(_ba, response, ",CPD,POS")<1) {
                return "";
            }
            // Turning "*" into "," splits the checksum off as its own field, so field 7 holds only
            // the number.
            String sPosicion=response.replace("*", ",");
            List lPosicion=s.split(_ba, sPosicion, ",");
            ini.latitude=s.toDouble(_ba, BA.ObjectToString(lPosicion.Get((int)(3) )));
            ini.latitude=rgps.nmeaToDegrees(_ba, ini.latitude);
            
            if (lPosicion.Get((int)(4) ).equals("S") ) {
                ini.latitude=ini.latitude * -1;
            }
            
            ini.secondCoordinate=s.toDouble(_ba, BA.ObjectToString(lPosicion.Get((int)(5) )));
            ini.secondCoordinate=rgps.nmeaToDegrees(_ba, ini.secondCoordinate);
            
             if (lPosicion.Get((int)(6) ).equals("W") ) {
                ini.secondCoordinate=ini.secondCoordinate * -1;
            }
            
            ini.offset=s.toDouble(_ba, BA.ObjectToString(lPosicion.Get((int)(7) )));
            // Stored relative to ini.baseValue, e.g. 125.4 read with base 100.0 gives 25.4.
            ini.offset=ini.offset-ini.baseValue;
           
            
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
            Common.LogImpl("3138412075", Common.LastException(_ba).getMessage(), 0);
        }
        // Both success and failure return an empty string; results reach callers only through the
        // ini fields.
        return "";
    }

    public static boolean dispatchByMode(BA _ba, clsdialog _dialogo1) throws Exception {
        _configurereceiver(_ba);
        if (ini.receiverModel == 1) {
            return _cfgbas1_xtreme(_ba, _dialogo1);
        }
        if (ini.receiverModel == 2) {
            return _cfgbas1_gg24(_ba, _dialogo1);
        }
        // Any mode other than 1 or 2 returns false.
        return BA.ObjectToBoolean(0);
    }


	public static String selectedPort = "";

	// Asks for the connection port, resets the receiver, sets the datum and the elevation mask.
	public static boolean _cfgbas1_gg24(BA ba, clsdialog clsdialog1) throws Exception {
		clsdialog1.setTitle("Puerto de Conexión");
		clsdialog1.addSpinner(1, "Puerto:", "A,B,C,D", false, 0);
		// The port is stored only when the dialog returns non-zero; otherwise selectedPort keeps
		// its previous value, which may still be empty.
		if (clsdialog1.showDialog() != 0) {
			selectedPort = BA.NumberToString(clsdialog1.results[1]);
		}
		// A failed connection ends the routine with false before any command is sent.
		if (!connectAshtech(ba, clsdialog1)) {
			return false;
		}
		String tmpStr = gpsashtech.mostCurrent.routines.sendNmea(ba, ("$PASHS,RST" + gpsashtech.mostCurrent.strings.lineEnd), 1);
		// The reply is searched for "NAK", so an empty or missing reply counts as success and
		// still shows the reset message.
		if (gpsashtech.mostCurrent.strings.findText(ba, tmpStr, "NAK") > 0) {
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Resetear Sensor!"), BA.ObjectToCharSequence(""), ba);
		} else {
			clsdialog1.showMessage("Reseteando Sensor");
		}
		// The connection is opened again after the reset command, before any further settings are
		// sent.
		if (!connectAshtech(ba, clsdialog1)) {
			return false;
		}
		String tmpStr2 = gpsashtech.mostCurrent.strings.formatValue(ba, gpsashtech.mostCurrent.registry.semiMajorAxis, 3, 30);
		String tmpStr3 = gpsashtech.mostCurrent.strings.formatValue(ba, gpsashtech.mostCurrent.registry.inverseFlattening, 8, 30);
		String tmpStr4 = gpsashtech.mostCurrent.strings.formatValue(ba, gpsashtech.mostCurrent.registry.shiftX, 2, 30);
		String tmpStr5 = gpsashtech.mostCurrent.strings.formatValue(ba, gpsashtech.mostCurrent.registry.shiftY, 2, 30);
		String tmpStr6 = gpsashtech.mostCurrent.strings.formatValue(ba, gpsashtech.mostCurrent.registry.shiftZ, 2, 30);
		String tmpStr7 = gpsashtech.mostCurrent.strings.formatValue(ba, gpsashtech.mostCurrent.registry.rotationX, 4, 30);
		String tmpStr8 = gpsashtech.mostCurrent.strings.formatValue(ba, gpsashtech.mostCurrent.registry.rotationY, 4, 30);
		String tmpStr9 = gpsashtech.mostCurrent.strings.formatValue(ba, gpsashtech.mostCurrent.registry.rotationZ, 4, 30);
		String tmpStr10 = gpsashtech.mostCurrent.strings.formatValue(ba, gpsashtech.mostCurrent.registry.scaleFactor, 11, 30);
		// The nine fields keep the registry order semi-major axis, flattening, three shifts, three
		// rotations, scale; the decimals are 3, 8, 2, 4 and 11.
		String tmpStr11 = gpsashtech.mostCurrent.routines.sendNmea(ba, ("$PASHS,UDD,0," + tmpStr2 + "," + tmpStr3 + "," + tmpStr4 + "," + tmpStr5 + "," + tmpStr6 + "," + tmpStr7 + "," + tmpStr8 + "," + tmpStr9 + "," + tmpStr10 + gpsashtech.mostCurrent.strings.lineEnd), 1);
		if (gpsashtech.mostCurrent.strings.findText(ba, tmpStr11, "NAK") > 0) {
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Poner Datum!"), BA.ObjectToCharSequence(""), ba);
		} else {
			clsdialog1.showMessage("Estableciendo Datum");
		}
		// The replies to these two commands are not checked.
		gpsashtech.mostCurrent.routines.sendNmea(ba, ("$PASHS,DTM,W84" + gpsashtech.mostCurrent.strings.lineEnd), 1);
		gpsashtech.mostCurrent.routines.sendNmea(ba, ("$PASHS,DSY,OFF" + gpsashtech.mostCurrent.strings.lineEnd), 1);
		clsdialog1.setTitle("Mascara de Elevación");
		clsdialog1.addNumberInput(gpsashtech.mostCurrent.registry.elevationMask, "Elevación mínima:", 0.0d, 90.0d, 0);
		// The mask is replaced only when the dialog is confirmed and the entry is numeric;
		// otherwise the stored mask is sent unchanged.
		if (clsdialog1.showDialog() != 0 && Common.IsNumber(clsdialog1.values[1])) {
			gpsashtech.mostCurrent.registry.elevationMask = gpsashtech.mostCurrent.strings.trimValue(ba, clsdialog1.values[1]);
		}
		// The same mask, formatted with zero decimals, is sent with both PEM and ELM.
		String tmpStr12 = gpsashtech.mostCurrent.strings.formatValue(ba, gpsashtech.mostCurrent.registry.elevationMask, 0, 10);
		gpsashtech.mostCurrent.routines.sendNmea(ba, ("$PASHS,PEM," + tmpStr12 + gpsashtech.mostCurrent.strings.lineEnd), 1);
		String tmpStr14 = gpsashtech.mostCurrent.strings.formatValue(ba, gpsashtech.mostCurrent.registry.elevationMask, 0, 10);
		String tmpStr15 = gpsashtech.mostCurrent.routines.sendNmea(ba, ("$PASHS,ELM," + tmpStr14 + gpsashtech.mostCurrent.strings.lineEnd), 1);
		// Unlike the earlier checks, this one requires "ACK", so an empty reply is reported as a
		// failure.
		if (gpsashtech.mostCurrent.strings.findText(ba, tmpStr15, "ACK") > 0) {
			clsdialog1.showMessage("Elevación Mínima Impuesta");
		} else {
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Elevación Mínima!"), BA.ObjectToCharSequence(""), ba);
		}
		// Returns true even if a command was refused, once both connections have succeeded.
		return true;
	}

    /**
     * Resets the receiver, reconnects, loads the stored datum, selects WGS84 and sets the
     * elevation mask; returns false only if the reconnect fails.
     */
    public static boolean _cfgbas1_xtreme(BA ba,clsdialog _cdialogo) throws Exception{
        String _resp = "";
        String _x = "";
        String _y = "";
        String _h = "";
        String _zd = "";
        String _zh = "";
        String _dx = "";
        String _dy = "";
        String _dz = "";
        String _df = "";
        String _cmd = "";
        String _scmd = "";
        _resp = mostCurrent.rutinasUtil._sendcommand(ba,("$PASHS,RST"+mostCurrent.fileStrings._line_end),(int) (1));
        // A NAK here only warns the user; the sequence carries on and still tries to reconnect.
        if (mostCurrent.fileStrings._finresp(ba,_resp,"NAK")>0) {
            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Resetear Sensor!"),BA.ObjectToCharSequence(""),ba);
        }
        else {
            _cdialogo._show("Reseteando Sensor");		
        };
        // The reset drops the link, so nothing further can be sent until the reconnect succeeds.
        boolean flag=connectAshtech(ba,_cdialogo);
        if (flag==false) return false;
        // Datum parameters for the UDD command, formatted from the stored settings
        _x = mostCurrent.fileStrings._config_read(ba,mostCurrent._deviceregistry.semiMajorAxis,(int) (3),(int) (30));
        _y = mostCurrent.fileStrings._config_read(ba,mostCurrent._deviceregistry.inverseFlattening,(int) (8),(int) (30));
        _h = mostCurrent.fileStrings._config_read(ba,mostCurrent._deviceregistry.shiftX,(int) (2),(int) (30));
        _zd = mostCurrent.fileStrings._config_read(ba,mostCurrent._deviceregistry.shiftY,(int) (2),(int) (30));
        _zh = mostCurrent.fileStrings._config_read(ba,mostCurrent._deviceregistry.shiftZ,(int) (2),(int) (30));
        _dx = mostCurrent.fileStrings._config_read(ba,mostCurrent._deviceregistry.rotationX,(int) (4),(int) (30));
        _dy = mostCurrent.fileStrings._config_read(ba,mostCurrent._deviceregistry.rotationY,(int) (4),(int) (30));
        _dz = mostCurrent.fileStrings._config_read(ba,mostCurrent._deviceregistry.rotationZ,(int) (4),(int) (30));
        _df = mostCurrent.fileStrings._config_read(ba,mostCurrent._deviceregistry.scaleFactor,(int) (11),(int) (30));
        // The UDD fields go in a fixed order, each formatted with its own decimals, for example 11
        // for the scale value.
        _cmd = "$PASHS,UDD,0,"+_x+","+_y+","+_h+","+_zd+","+_zh+","+_dx+","+_dy+","+_dz+","+_df+mostCurrent.fileStrings._line_end;
        _resp = mostCurrent.rutinasUtil._sendcommand(ba,_cmd,(int) (1));
        if (mostCurrent.fileStrings._finresp(ba,_resp,"NAK")>0) {
            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Poner Datum!"),BA.ObjectToCharSequence(""),ba);
        }
        else {
            _cdialogo._show("Estableciendo Datum");
        };
        _scmd = "$PASHS,DTM,W84"+mostCurrent.fileStrings._line_end;
        // This reply is never checked, so a rejected DTM command goes unnoticed.
        _resp = mostCurrent.rutinasUtil._sendcommand(ba,_scmd,(int) (1));
        _cdialogo._settitle("Mascara de Elevación");
        // The dialog limits the mask to 0 to 90 degrees; if it is cancelled or the text is not
        // numeric, the stored value is kept and still sent.
        _cdialogo._prompt(mostCurrent._deviceregistry._k_elra,"Elevación mínima:",(double) (0),(double) (90),(int) (0));
        if (_cdialogo._getresult()!=0 && Common.IsNumber(_cdialogo._resstr[(int) (1)])) {
            mostCurrent._deviceregistry._k_elra = mostCurrent.fileStrings._parse_number(ba,_cdialogo._resstr[(int) (1)]);
        };
        _cmd = mostCurrent.fileStrings._config_read(ba,mostCurrent._deviceregistry._k_elra,(int) (0),(int) (10));
        _cmd = "$PASHS,ELM,"+_cmd+mostCurrent.fileStrings._line_end;
        _resp = mostCurrent.rutinasUtil._sendcommand(ba,_cmd,(int) (1));
        // Unlike the steps above, success here requires an explicit ACK rather than just the
        // absence of NAK.
        if (mostCurrent.fileStrings._finresp(ba,_resp,"ACK")>0) {
            _cdialogo._show("Elevación Mínima Impuesta");
        }
        else {
            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Elevación Mínima!"),BA.ObjectToCharSequence(""),ba);
        };
        return true;
    }
    public static String dispatchConfig(BA ba, clsdialog _cdialogo) throws Exception {
        configureReceiver(ba);
        // Any other value of the receiver model does no model-specific setup once configureReceiver has run.
        if (mostCurrent._deviceregistry.receiverModel ==1) {
            _cfgbas2_xtreme(ba,_cdialogo);
        }else {
            if (mostCurrent._deviceregistry.receiverModel ==2) {
        _cfgbas2_gg24(ba,_cdialogo);
            }};
        return "";
}

	public static String _cfgbas2_gg24(final BA ba,clsdialog _dialog) throws Exception{
		String _pfield1 = "";
		String _sparams = "";
		double _n = 0;
		String _fixedwmsg = "";
		String _sendcomm = "";
		// Zero latitude counts as north; only a strictly negative value selects "S".
		if (mostCurrent.settings.latitude<0) { 
			mostCurrent.settings.LatHemisphere = "S";
		}else {
			mostCurrent.settings.LatHemisphere = "N";
		};
		// Zero longitude counts as east; only a strictly negative value selects "W".
		if (mostCurrent.settings.longitude<0) { 
			mostCurrent.settings.LonHemisphere = "W";
		}else {
			mostCurrent.settings.LonHemisphere = "E";
		};
		// The reported altitude is height plus antennaHeight, written with 3 decimals. Latitude
		// and longitude go through _formatdegrees and are written with 7 decimals.
		String _newposcmd = "$PASHS,POS"+","+mostCurrent.strings.FormatNumber(ba,gpsashtech.toDegreesMinutes(ba,mostCurrent.settings.latitude),(int) (7),17)+","+mostCurrent.settings.LatHemisphere+","+mostCurrent.strings.FormatNumber(ba,gpsashtech.toDegreesMinutes(ba,mostCurrent.settings.longitude),(int) (7),17)+","+mostCurrent.settings.LonHemisphere+","+mostCurrent.strings.FormatNumber(ba,(mostCurrent.settings.altitude+mostCurrent.settings.antennaHeight),(int) (3),15)+mostCurrent.strings.CommandEnd;
		// A failed step only shows a message box. The sequence never aborts, so every later
		// command is still sent.
		_fixedwmsg = mostCurrent.serial.sendCommand(ba,_newposcmd,(int) (1));
		if (mostCurrent.strings.MatchReply(ba,_fixedwmsg,"ACK")>0) { 
			_dialog.ShowMessage("Coord. WGS84 Impuestas");
		}else {
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Coord.WGS84!"),BA.ObjectToCharSequence(""),ba);
		};
		// The site name is padded with underscores and then cut to 4 characters, so "AB" becomes
		// "AB__" and a longer name is truncated.
		_newposcmd = "$PASHS,SIT"+","+mostCurrent.strings.Left(ba,mostCurrent.strings.sanitize(ba,mostCurrent.settings.baseName)+"____",(long) (4))+mostCurrent.strings.CommandEnd;
		_fixedwmsg = mostCurrent.serial.sendCommand(ba,_newposcmd,(int) (1));
		if (mostCurrent.strings.MatchReply(ba,_fixedwmsg,"ACK")>0) { 
			_dialog.ShowMessage("Nombre de Base Impuesta");
		}else {
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Nombre de Base!"),BA.ObjectToCharSequence(""),ba);
		};
		_dialog.setStatus("");
		_dialog.setHeader("RadioModem");
		_dialog.AddOption((int) (2),"Puerto:","A,B,C,D",false,(int) (0));
		_dialog.AddOption(mostCurrent.settings.Baud,"Baudios:","600,1200,2400,4800,9600,19200,38400,57600,115200",false,(int) (0));
		// If the dialog is cancelled, the port caption stays empty, but Baud keeps its previous
		// setting. The SPD command is still sent, with an empty port field.
		if (_dialog.GetResult()==1) { 
			// The values and captions arrays are indexed from 1 in option order: index 1 is the
			// port and index 2 is the baud rate.
			mostCurrent.settings.Port = _dialog.choices[(int) (1)];
			_pfield1 = _dialog._savedcomboitems[(int) (1)];
			mostCurrent.settings.Baud = _dialog.choices[(int) (2)];
			_sparams = _dialog._savedcomboitems[(int) (2)];
		}else {
			_pfield1 = "";
			_sparams = "";
		};
		_fixedwmsg = mostCurrent.serial.sendCommand(ba,"$PASHS,SPD"+","+_pfield1+","+BA.NumberToString(mostCurrent.settings.Baud)+mostCurrent.strings.CommandEnd,(int) (1));
		if (mostCurrent.strings.MatchReply(ba,_fixedwmsg,"ACK")>0) { 
			_dialog.ShowMessage("Puerto "+_pfield1+" a "+_sparams+" ...");
		}else {
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible poner Puerto "+_pfield1+" a "+_sparams+" !"),BA.ObjectToCharSequence(""),ba);
		};
		_dialog.setStatus("Activando Mensajes. Espere...");
		_fixedwmsg = mostCurrent.serial.sendCommand(ba,"$PASHS,RTC,BAS,B"+mostCurrent.strings.CommandEnd,(int) (1));
		if (mostCurrent.strings.MatchReply(ba,_fixedwmsg,"ACK")>0) { 
			_dialog.ShowMessage("GPS en modo BASE");
		}else {
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Modo Base!"),BA.ObjectToCharSequence(""),ba);
		};
		// The replies to these RTC commands are overwritten without being checked, so a rejected
		// command goes unnoticed.
		_sendcomm = "$PASHS,RTC,SPD,9"+mostCurrent.strings.CommandEnd;
		_fixedwmsg = mostCurrent.serial.sendCommand(ba,_sendcomm,(int) (1));
		_sendcomm = "$PASHS,RTC,TYP,1,0"+mostCurrent.strings.CommandEnd;
		_fixedwmsg = mostCurrent.serial.sendCommand(ba,_sendcomm,(int) (1));
		_sendcomm = "$PASHS,RTC,TYP,31,0"+mostCurrent.strings.CommandEnd;
		_fixedwmsg = mostCurrent.serial.sendCommand(ba,_sendcomm,(int) (1));
		_sendcomm = "$PASHS,RTC,TYP,3,1"+mostCurrent.strings.CommandEnd;
		_fixedwmsg = mostCurrent.serial.sendCommand(ba,_sendcomm,(int) (1));
		_sendcomm = "$PASHS,RTC,TYP,18,1"+mostCurrent.strings.CommandEnd;
		_fixedwmsg = mostCurrent.serial.sendCommand(ba,_sendcomm,(int) (1));
		_sendcomm = "$PASHS,RTC,TYP,19,1"+mostCurrent.strings.CommandEnd;
		_fixedwmsg = mostCurrent.serial.sendCommand(ba,_sendcomm,(int) (1));
		_sendcomm = "$PASHS,RTC,TYP,22,1"+mostCurrent.strings.CommandEnd;
		_fixedwmsg = mostCurrent.serial.sendCommand(ba,_sendcomm,(int) (1));
		// Any answer other than "No", including dismissing the dialog, turns recording off. Only
		// "No" leads to the static-interval branch.
		if (_dialog.ShowDialog("¿DesActivar Mixto (Pos-Proceso)?","","Si","","No",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)))) != DialogResponse.NEGATIVE) { 
			_fixedwmsg = mostCurrent.serial.sendCommand(ba,"$PASHS,REC,N"+mostCurrent.strings.CommandEnd,(int) (1));
			if (mostCurrent.strings.MatchReply(ba,_fixedwmsg,"ACK")>0) { 
				_dialog.ShowMessage("Grabación Estatica Desactivada");
			}else {
				anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Desactivar Grab.Estat.!"),BA.ObjectToCharSequence(""),ba);
			};
		}else {
			_dialog.setHeader("Modo RTK+ESTATICO");
			_dialog.AddNumberInput((double) (0),"Intervalo de Registros (seg.)",(double) (1),(double) (0),(int) (0));
			// If the input is cancelled or is not a number, _n stays 0 and an interval of 0 is
			// sent.
			if (_dialog.GetResult()!=0 && anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.inputs[(int) (1)])) { 
				_n = mostCurrent.strings.ParseNumber(ba,_dialog.inputs[(int) (1)]);
			};
			_fixedwmsg = mostCurrent.serial.sendCommand(ba,"$PASHS,RCI"+","+mostCurrent.strings.FormatNumber(ba,_n,(int) (0),15)+mostCurrent.strings.CommandEnd,(int) (1));
			if (mostCurrent.strings.MatchReply(ba,_fixedwmsg,"ACK")>0) { 
				_dialog.ShowMessage("Grabación cada "+mostCurrent.strings.FormatNumber(ba,_n,(int) (0),15));
			}else {
				anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Intervalo de Grabaciones!"),BA.ObjectToCharSequence(""),ba);
			};
		};
		// Beeps are turned off only on an explicit "Si". Any other answer leaves them unchanged.
		if (_dialog.ShowDialog("¿DesActivar Sonidos?","","Si","","No",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))))==DialogResponse.POSITIVE) { 
			_fixedwmsg = mostCurrent.serial.sendCommand(ba,"$PASHS,BEEP,OFF"+mostCurrent.strings.CommandEnd,(int) (1));
			if (mostCurrent.strings.MatchReply(ba,_fixedwmsg,"ACK")>0) { 
				_dialog.ShowMessage("Sonidos Desactivados");
			}else {
				anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Desactivar Sonidos..."),BA.ObjectToCharSequence(""),ba);
			};
		};
		// SAV is sent last so that the receiver stores every setting made above.
		_fixedwmsg = mostCurrent.serial.sendCommand(ba,"$PASHS,SAV"+mostCurrent.strings.CommandEnd,(int) (1));
		if (mostCurrent.strings.MatchReply(ba,_fixedwmsg,"ACK")>0) { 
			_dialog.ShowMessage("Parámetros Actuales Grabados");
		}else {
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Grabar Parámetros!"),BA.ObjectToCharSequence(""),ba);
		};
		// The result is always an empty string; outcomes are reported only through the dialog and
		// message boxes.
		return "";
	}

    /*
	 * Configure the receiver as base: coordinates, station name, radio
	 * output, static recording and beeper, then save the parameters.
	 */
    public static String _cfgbas2_xtreme(BA ba, clsdialog _cc) throws Exception {
		String _sposi = "";
		String _spos = "";
		String _cmd = "";
		String _res = "";
		String _baud = "";
		String _puerto = "";
		// Hemisphere letters come from the sign of the decimal degrees; zero counts as north or
		// east.
		if (mostCurrent.deviceRegistry.latitude<0) {
			mostCurrent.deviceRegistry.latHemisphere = "S";
		} else {
			mostCurrent.deviceRegistry.latHemisphere = "N";
		}
		if (mostCurrent.deviceRegistry.longitude<0) {
			mostCurrent.deviceRegistry.lonHemisphere = "W";
		} else {
			mostCurrent.deviceRegistry.lonHemisphere = "E";
		}
		// Each field is built as formatted latitude, N/S, formatted longitude, E/W, and the
		// ellipsoid height plus antenna height to 3 decimals, separated by commas with no leading
		// comma, since the command prefix supplies it.
		_sposi = topview174.es.gpsashtech.mostCurrent.fileStrings.formatFixed(ba,toDegreesMinutes(ba,mostCurrent.deviceRegistry.latitude),7,17)+","+
				mostCurrent.deviceRegistry.latHemisphere+","+
				topview174.es.gpsashtech.mostCurrent.fileStrings.formatFixed(ba,toDegreesMinutes(ba,mostCurrent.deviceRegistry.longitude),7,17)+","+
				mostCurrent.deviceRegistry.lonHemisphere+","+
				topview174.es.gpsashtech.mostCurrent.fileStrings.formatFixed(ba,mostCurrent.deviceRegistry.altitude+mostCurrent.deviceRegistry.antennaHeight,3,15);
		_spos = "$PASHS,POS,"+_sposi+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd;
		// the position is sent twice; only the second reply is checked
		_res = mostCurrent.sender.sendCommand(ba,_spos,1);
		_res = mostCurrent.sender.sendCommand(ba,_spos,1);
		if (topview174.es.gpsashtech.mostCurrent.fileStrings.findReply(ba,_res,"ACK")>0) {
			_cc.showMessage("Coord. WGS84 Impuestas");
		} else {
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Coord.WGS84!"), BA.ObjectToCharSequence(""), ba);
		}
		// The sanitized name is padded with underscores and then cut to 4 characters, so an empty
		// name becomes "____" and "BASE01" becomes "BASE".
		_res = mostCurrent.sender.sendCommand(ba,"$PASHS,SIT,"+topview174.es.gpsashtech.mostCurrent.fileStrings.left(ba,topview174.es.gpsashtech.mostCurrent.fileStrings.sanitize(ba,mostCurrent.deviceRegistry.baseName)+"____",4L)+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
		if (topview174.es.gpsashtech.mostCurrent.fileStrings.findReply(ba,_res,"ACK")>0) {
			_cc.showMessage("Nombre de Base Impuesta");
		} else {
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Nombre de Base!"), BA.ObjectToCharSequence(""), ba);
		}
		// These defaults also seed the dialog's preselected entries, so they persist in
		// deviceRegistry even when the dialog is cancelled.
		mostCurrent.deviceRegistry.baudIndex = 5;
		mostCurrent.deviceRegistry.modeIndex = 1;
		_cc.setTitle("RadioModem");
		_cc.addChoice((int) (2),"Puerto:","A,B,C,D",false,0);
		_cc.addChoice((int) (mostCurrent.deviceRegistry.baudIndex),"Baudios:","600,1200,2400,4800,9600,19200,38400,57600,115200",false,0);
		// The dialog returns a zero-based index, while the switch below only handles 1 to 4; with
		// the default mode 1, CMR is preselected, and choosing DBEN (index 0) matches no case, so
		// no correction messages are sent.
		_cc.addChoice((int) (mostCurrent.deviceRegistry.modeIndex),"Mensaje Tipo:","DBEN,CMR,RTCM RTK,RTCM DIF",false,0);
		if (_cc.getChoice()==1) {
			mostCurrent.deviceRegistry.portIndex = _cc.results[1];
			_puerto = _cc._savedcomboitems[1];
			mostCurrent.deviceRegistry.baudIndex = _cc.results[2];
			_baud = _cc._savedcomboitems[2];
			mostCurrent.deviceRegistry.modeIndex = _cc.results[3];
		}else {
			_puerto = ""; _baud = "";
		}
		// The baud field carries baudIndex, the zero-based position in the Baudios list, not the
		// rate itself; the default 5 selects 19200. When the dialog is cancelled the port is
		// empty, so the command goes out as "$PASHS,SPD,,5".
		_spos = "$PASHS,SPD,"+_puerto+","+BA.NumberToString(mostCurrent.deviceRegistry.baudIndex)+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd;
		_res = mostCurrent.sender.sendCommand(ba,_spos,1);
		if (topview174.es.gpsashtech.mostCurrent.fileStrings.findReply(ba,_res,"ACK")>0) {
			_cc.showMessage("Puerto "+_puerto+" a "+_baud+" ...");
		} else {
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible poner Puerto "+_puerto+" a "+_baud+" !"), BA.ObjectToCharSequence(""), ba);
		}
		_cc.showProgress("Activando Mensajes. Espere...");
		// message type: 1 DBEN, 2 CMR, 3 RTCM RTK, 4 RTCM DIF
		switch ((int) mostCurrent.deviceRegistry.modeIndex) {
		case 1: {
			mostCurrent.sender.sendCommand(ba,"$PASHS,CPD,MOD,BAS"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			// The base name is not sanitized here, unlike the SIT command above, so STI may
			// receive characters that SIT dropped.
			mostCurrent.sender.sendCommand(ba,"$PASHS,STI,"+topview174.es.gpsashtech.mostCurrent.fileStrings.left(ba,mostCurrent.deviceRegistry.baseName+"____",4L)+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,CPD,PRO,DBN"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			// The port is the letter picked in the dialog; after a cancel it is empty and the
			// command ends in a bare comma.
			mostCurrent.sender.sendCommand(ba,"$PASHS,CPD,PRT,"+_puerto+""+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,CPD,PED,1"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.deviceRegistry.correctionMode = 1; //modo
			break;}
		case 2: {
			mostCurrent.sender.sendCommand(ba,"$PASHS,CPD,MOD,BAS"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,STI,"+topview174.es.gpsashtech.mostCurrent.fileStrings.left(ba,mostCurrent.deviceRegistry.baseName+"____",4L)+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,CPD,PRO,CMR"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,CPD,PRT,"+_puerto+""+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,CPD,PED,1"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.deviceRegistry.correctionMode = 1; //modo
			break;}
		case 3: {
			// In both RTCM cases the station id is fixed at 0000 and the RTCM speed code at 9,
			// whatever name or baud was chosen earlier.
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,BAS,"+_puerto+""+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,STI,0000"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,SPD,9"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,1,0"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,2,0"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,6,OFF"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,16,0"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,20,0"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,21,0"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,18,1"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,22,1"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,3,1"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.deviceRegistry.correctionMode = 2; //modo
			break;}
		case 4: {
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,BAS,"+_puerto+""+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,STI,0000"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,SPD,9"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,1,0"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,2,0"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,6,OFF"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,16,0"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,18,0"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,19,0"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,20,1"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,22,1"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,3,1"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.deviceRegistry.correctionMode = 3; //modo
			break;}
		}
		//Fin Switch
		//Solo RTK+Estatico
		if (_cc.showDialog("¿DesActivar Mixto (Pos-Proceso)?","","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) {
			_cc.setTitle("Modo RTK+ESTATICO");
			double _sfreq = 0.0;
			// Without a valid number or when cancelled, the interval stays 0.0 and is still sent
			// as "0".
			_cc.inputNumber(0.0,"Intervalo de Registros (seg.)",1.0,0.0,0);
			if (_cc.getChoice()!=0 && anywheresoftware.b4a.keywords.Common.IsNumber(_cc.inputs[1])) {
				_sfreq = topview174.es.gpsashtech.mostCurrent.fileStrings.parseDouble(ba,_cc.inputs[1]);
			}
			// Zero decimals, so an input of 1.5 seconds is sent rounded by formatFixed, not as a
			// fraction.
			_spos = topview174.es.gpsashtech.mostCurrent.fileStrings.formatFixed(ba,_sfreq,0,15);
			_cmd = "$PASHS,RCI,"+_spos+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd;
			_res = mostCurrent.sender.sendCommand(ba,_cmd,1);
			if (topview174.es.gpsashtech.mostCurrent.fileStrings.findReply(ba,_res,"ACK")>0) {
				_cc.showMessage("Grabación cada "+topview174.es.gpsashtech.mostCurrent.fileStrings.formatFixed(ba,_sfreq,0,15));
			} else {
				anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Intervalo de Grabaciones!"), BA.ObjectToCharSequence(""), ba);
			}
		}
		else {
			_res = mostCurrent.sender.sendCommand(ba,"$PASHS,REC,N"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			if (topview174.es.gpsashtech.mostCurrent.fileStrings.findReply(ba,_res,"ACK")>0) {
				_cc.showMessage("Grabación Estatica Desactivada");
			} else {
				anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Desactivar Grab.Estat.!"), BA.ObjectToCharSequence(""), ba);
			}
		}
		// Only a POSITIVE answer turns the beeper off; No or a dismissed dialog leaves it
		// unchanged.
		if (_cc.showDialog("¿DesActivar Sonidos?","","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) {
			_res = mostCurrent.sender.sendCommand(ba,"$PASHS,BEEP,OFF"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			if (topview174.es.gpsashtech.mostCurrent.fileStrings.findReply(ba,_res,"ACK")>0) {
				_cc.showMessage("Sonidos Desactivados");
			} else {
				anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Desactivar Sonidos..."), BA.ObjectToCharSequence(""), ba);
			}
		}
		// SAV is sent last so that every setting applied above is included in the saved
		// parameters, whether or not earlier commands were acknowledged.
		_res = mostCurrent.sender.sendCommand(ba,"$PASHS,SAV"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1); // save current parameters
		if (topview174.es.gpsashtech.mostCurrent.fileStrings.findReply(ba,_res,"ACK")>0) {
			_cc.showMessage("Parámetros Actuales Grabados");
		} else {
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Grabar Parámetros!"), BA.ObjectToCharSequence(""), ba);
		}
		return "";
	}
    /*
	 * Run the rover configuration that matches the selected receiver model.
	 */
	public static String runRoverConfig(BA ba, clsdialog _cc) throws Exception {
		// configureReceiver runs before the model check, so it runs even when the model is neither
		// 1 nor 2 and no rover configuration follows.
		configureReceiver(ba);
		if (mostCurrent.deviceRegistry.receiverModel==1) {
			_cfgrover_xtreme(ba,_cc);
		}
		else if (mostCurrent.deviceRegistry.receiverModel==2) {
			_cfgrover_gg24(ba,_cc);
		}
		return "";
	}


    /**
     * Configures an Ashtech receiver as a rover through a fixed sequence of $PASHS commands. It
     * reconnects before and after the reset, because the reset drops the link. It stops with ""
     * whenever connectAshtech fails, and it always returns "" otherwise.
     */
    public static String _cfgrover_gg24(BA ba, clsdialog clsdialog1) throws Exception {
        if (!connectAshtech(ba, clsdialog1)) return "";

        // Reset the sensor ("RST")
        String sentence2 = rutinas.sendCommand(ba, "$PASHS,RST" + s.checksumSuffix, 1);
        // A reply counts as a rejection only when "NAK" appears at an index above 0. A reply that
        // starts with "NAK", or an empty one, falls through to the success message.
        if (s.indexOfText(ba, sentence2, "NAK") > 0) {
            Common.Msgbox(BA.ObjectToCharSequence("\u00A1Imposible Resetear Sensor!"), BA.ObjectToCharSequence(""), ba);
        } else {
            clsdialog1.showMessage("Reseteando Sensor");
        }

        // The sensor was just reset, so the connection is opened again before any further command
        // is sent.
        if (!connectAshtech(ba, clsdialog1)) return "";

        // User datum parameters (UDD): ellipsoid, shifts, rotations and scale
        // The second and third arguments of formatField differ per parameter: 3 decimals for the
        // axis, 8 for inverse flattening, 2 for shifts, 4 for rotations and 11 for scale. All
        // fields use 30 as the last argument.
        String axis = s.formatField(ba, ini.semiMajorAxis, 3, 30);
        String flattening = s.formatField(ba, ini.inverseFlattening, 8, 30);
        String dx = s.formatField(ba, ini.shiftX, 2, 30);
        String dy = s.formatField(ba, ini.shiftY, 2, 30);
        String dz = s.formatField(ba, ini.shiftZ, 2, 30);
        String rx = s.formatField(ba, ini.rotationX, 4, 30);
        String ry = s.formatField(ba, ini.rotationY, 4, 30);
        String rz = s.formatField(ba, ini.rotationZ, 4, 30);
        String scale = s.formatField(ba, ini.scaleFactor, 11, 30);

        // The field order after the leading 0 is axis, flattening, dX, dY, dZ, rX, rY, rZ, scale.
        // Reordering the variables changes what the receiver stores.
        String udd = "$PASHS,UDD,0"
                + "," + axis
                + "," + flattening + "," + dx + "," + dy + "," + dz
                + "," + rx + "," + ry + "," + rz
                + "," + scale + s.checksumSuffix;
        String sentence5 = rutinas.sendCommand(ba, udd, 1);
        if (s.indexOfText(ba, sentence5, "NAK") > 0) {
            Common.Msgbox(BA.ObjectToCharSequence("\u00A1Imposible Poner Datum!"), BA.ObjectToCharSequence(""), ba);
        } else {
            clsdialog1.showMessage("Estableciendo Datum");
        }

        // DTM W84 is sent after UDD, and its reply is ignored.
        String dtm = "$PASHS,DTM,W84" + s.checksumSuffix;
        rutinas.sendCommand(ba, dtm, 1);

        // Elevation mask
        clsdialog1.setTitle("Mascara de Elevación");
        clsdialog1.addNumberInput(ini.elevationMask, "Elevación mínima:", 0.0, 90.0, 0);

        // The stored mask is replaced only when the dialog was not cancelled and the text is
        // numeric. Otherwise the previous ini.elevationMask is sent unchanged.
        if (clsdialog1.getResult() != 0 && Common.IsNumber(clsdialog1.inputs[1])) {
            gpsashtech owner9 = mostCurrent;
            ini reg11 = owner9.registry;
            s fs30 = owner9.fileStrings;
            ini.elevationMask = s.trimValue(ba, clsdialog1.inputs[1]);
        }

        gpsashtech owner9 = mostCurrent;
        s fs30 = owner9.fileStrings;
        ini reg11 = owner9.registry;
        String elevation = s.formatField(ba, ini.elevationMask, 0, 10);

        // The same mask value is sent twice, as PEM and then as ELM. Only the ELM reply is
        // checked, and here success means an "ACK" found past index 0.
        String pem = "$PASHS,PEM," + elevation + s.checksumSuffix;
        rutinas.sendCommand(ba, pem, 1);

        String elev = s.formatField(ba, ini.elevationMask, 0, 10);
        String elm = "$PASHS,ELM," + elev + s.checksumSuffix;
        String sentence8 = rutinas.sendCommand(ba, elm, 1);
        if (s.indexOfText(ba, sentence8, "ACK") > 0) {
            clsdialog1.showMessage("Elevación Mínima Impuesta");
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("\u00A1Imposible Imponer Elevación Mínima!"), BA.ObjectToCharSequence(""), ba);
        }

        String dsy = "$PASHS,DSY,OFF" + s.checksumSuffix;
        rutinas.sendCommand(ba, dsy, 1);
        String sit = "$PASHS,SIT,????" + s.checksumSuffix;
        rutinas.sendCommand(ba, sit, 1);
        // This string embeds a DSE sentence and an ANT sentence in one send, and only one checksum
        // suffix is appended, at the very end.
        String ant = "$PASHB,DSE,012,%FTR=1,????,i$PASHS,ANT,0.0000,0.0000,0.0900,0000.00,0.0"
                + s.checksumSuffix;
        rutinas.sendCommand(ba, ant, 1);
        String nmeA = "$PASHS,NME,ALL,A,OFF" + s.checksumSuffix;
        rutinas.sendCommand(ba, nmeA, 1);
        String nmeB = "$PASHS,NME,ALL,B,OFF" + s.checksumSuffix;
        rutinas.sendCommand(ba, nmeB, 1);
        String rtc = "$PASHS,RTC,TYP,6,OFF" + s.checksumSuffix;
        rutinas.sendCommand(ba, rtc, 1);

        // Radio modem port and baud rate
        clsdialog1.setTitle("RadioModem");
        clsdialog1.addChoice(4, "Puerto:", "A,B,C,D", false, 0);
        clsdialog1.addChoice((int) ini.baudRate, "Baudios:", "600,1200,2400,4800,9600,19200,38400,57600,115200", false, 0);

        // If the radio dialog result is not 1, port stays "". SPD and RTC,REM are still sent, with
        // an empty port field and the previously stored baud rate.
        String port = "";
        String baudLabel = "";
        if (clsdialog1.getResult() == 1) {
            ini.port = clsdialog1.choices[1];
            port = clsdialog1._savedcomboitems[1];
            ini.baudRate = clsdialog1.choices[2];
            baudLabel = clsdialog1._savedcomboitems[2];
        }

        // ini.baudRate holds the choice value taken from values[2], and that value is what goes
        // into SPD, not the label text.
        String baudStr = BA.NumberToString(ini.baudRate);
        String spd = "$PASHS,SPD," + port + "," + baudStr + s.checksumSuffix;
        String sentence16 = rutinas.sendCommand(ba, spd, 1);
        if (s.indexOfText(ba, sentence16, "ACK") > 0) {
            clsdialog1.showMessage("Puerto " + port + " a " + baudLabel + " ...");
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("\u00A1Imposible poner Puerto " + port + " a " + baudLabel + " !"), BA.ObjectToCharSequence(""), ba);
        }

        // RTC,REM uses the same port letter chosen for SPD.
        String rem = "$PASHS,RTC,REM," + port + s.checksumSuffix;
        rutinas.sendCommand(ba, rem, 1);

        String sentence18 = rutinas.sendCommand(ba, "$PASHS,CPD,MOD,ROV" + s.checksumSuffix, 1);
        if (s.indexOfText(ba, sentence18, "ACK") > 0) {
            clsdialog1.showMessage("Estableciendo Modo Rover");
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("\u00A1Imposible Modo Rover!"), BA.ObjectToCharSequence(""), ba);
        }

        String aut = "$PASHS,RTC,AUT,Y" + s.checksumSuffix;
        rutinas.sendCommand(ba, aut, 1);
        String sti = "$PASHS,RTC,STI,0000" + s.checksumSuffix;
        rutinas.sendCommand(ba, sti, 1);
        String rec = "$PASHS,REC,Y" + s.checksumSuffix;
        rutinas.sendCommand(ba, rec, 1);
        String rci = "$PASHS,RCI,1.0" + s.checksumSuffix;
        rutinas.sendCommand(ba, rci, 1);
        String fst = "$PASHS,CPD,FST,ON" + s.checksumSuffix;
        rutinas.sendCommand(ba, fst, 1);
        String dyn = "$PASHS,CPD,DYN,2" + s.checksumSuffix;
        rutinas.sendCommand(ba, dyn, 1);

        // Multipath mitigation level; the receiver expects it zero-based
        multiPathIndex = 3;
        clsdialog1.setTitle("Opciones");
        clsdialog1.addChoice(multiPathIndex, "MultiPath:", "Nulo,Bajo,Medio,Alto,Severo", false, 0);
        clsdialog1.getResult();
        multiPathIndex = clsdialog1.choices[1];
        String mtp1 = s.formatField(ba, multiPathIndex - 1, 0, 5);
        String mtp2 = "$PASHS,CPD,MTP," + mtp1 + s.checksumSuffix;
        String ackMtp = rutinas.sendCommand(ba, mtp2, 1);
        if (s.indexOfText(ba, ackMtp, "ACK") > 0) {
            clsdialog1.showMessage("MultiPath en Nivel " + clsdialog1.labels[1] + "...");
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("Imposible Modificar MultiPath a " + clsdialog1.labels[1]), BA.ObjectToCharSequence(""), ba);
        }

        // SAV comes last, so every setting sent above is already applied when the parameters are
        // stored.
        String sentence22 = rutinas.sendCommand(ba, "$PASHS,SAV" + s.checksumSuffix, 1);
        if (s.indexOfText(ba, sentence22, "ACK") > 0) {
            clsdialog1.showMessage("Parámetros Actuales Grabados");
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("\u00A1Imposible Grabar Parámetros!"), BA.ObjectToCharSequence(""), ba);
        }

        return "";
    }


	/** Configura el receptor Ashtech como rover: datum, máscara de elevación, enlace RTK y opciones CPD. */
	public static String _cfgrover_xtreme(BA ba, clsdialog di) throws Exception {
		if (!connectAshtech(ba, di)) return "";
		String respuesta = gpsashtech.mostCurrent.routines._enviarcomando(ba,
				"$PASHS,RST" + s.cr, 1);
		// A reset is treated as failed only when the reply contains NAK. Later steps treat them as
		// failed when ACK is missing, so an empty reply counts as success here but as failure
		// there.
		if (s.findReply(ba, respuesta, "NAK") > 0) {
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Resetear Sensor!"), BA.ObjectToCharSequence(""), ba);
		}
		else {
			di.showMessage("Reseteando Sensor");
		}

		// The connection is checked again after RST, before the datum is sent.
		if (!connectAshtech(ba, di)) return "";
		// Datum de usuario a partir de los parámetros guardados
		String comando = "$PASHS,UDD,"
				+ "0,"
				+ gpsashtech.mostCurrent.fileStrings._leersetting(ba, gpsashtech.mostCurrent.registry.semiMajorAxis, 3, 30) + ","
				+ gpsashtech.mostCurrent.fileStrings._leersetting(ba, gpsashtech.mostCurrent.registry.inverseFlattening, 8, 30) + ","
				+ gpsashtech.mostCurrent.fileStrings._leersetting(ba, gpsashtech.mostCurrent.registry.shiftX, 2, 30) + ","
				+ gpsashtech.mostCurrent.fileStrings._leersetting(ba, gpsashtech.mostCurrent.registry.shiftY, 2, 30) + ","
				+ gpsashtech.mostCurrent.fileStrings._leersetting(ba, gpsashtech.mostCurrent.registry.shiftZ, 2, 30) + ","
				+ gpsashtech.mostCurrent.fileStrings._leersetting(ba, gpsashtech.mostCurrent.registry.rotationX, 4, 30) + ","
				+ gpsashtech.mostCurrent.fileStrings._leersetting(ba, gpsashtech.mostCurrent.registry.rotationY, 4, 30) + ","
				+ gpsashtech.mostCurrent.fileStrings._leersetting(ba, gpsashtech.mostCurrent.registry.rotationZ, 4, 30) + ","
				+ gpsashtech.mostCurrent.fileStrings._leersetting(ba, gpsashtech.mostCurrent.registry.scaleFactor, 11, 30)
				+ s.cr;
		respuesta = gpsashtech.mostCurrent.routines._enviarcomando(ba, comando, 1);
		if (s.findReply(ba, respuesta, "NAK") > 0) {
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Poner Datum!"), BA.ObjectToCharSequence(""), ba);
		}
		else {
			di.showMessage("Estableciendo Datum");
		}

		// The datum reply is not checked; its outcome is not reported to the user.
		comando = "$PASHS,DTM,W84" + s.cr;
		gpsashtech.mostCurrent.routines._enviarcomando(ba, comando, 1);

		di.setCaption("Mascara de Elevación");
		di.addNumberField(gpsashtech.mostCurrent.registry._elevacion_minima, "Elevación mínima:", 0.0, 90.0, 0);
		// The new value is stored only when the dialog is accepted and the text is numeric;
		// otherwise the previous elevation is sent.
		if (di.getResult() != 0 && Common.IsNumber(di.textValues[1])) {
			gpsashtech.mostCurrent.registry._elevacion_minima =
					gpsashtech.mostCurrent.fileStrings.toNumber(ba, di.textValues[1]);
		}
		String elevacion =
				gpsashtech.mostCurrent.fileStrings._leersetting(ba, gpsashtech.mostCurrent.registry._elevacion_minima, 0, 10);
		comando = "$PASHS,ELM,"
				+ elevacion + s.cr;
		respuesta = gpsashtech.mostCurrent.routines._enviarcomando(ba, comando, 1);
		if (s.findReply(ba, respuesta, "ACK") > 0) {
			di.showMessage("Elevación Mínima Impuesta");
		}
		else {
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Elevación Mínima!"), BA.ObjectToCharSequence(""), ba);
		}

		// Valores iniciales para el formulario
		gpsashtech.mostCurrent.registry._baudios_rtk = 5;
		gpsashtech.mostCurrent.registry._formato_rtk = 1;
		gpsashtech.mostCurrent.registry._enlace_rtk = 0;
		di.setCaption("Config. del Enlace RTK");
		di.addChoice(4, "Puerto:", "A,B,C,D", false, 0);
		di.addChoice((int) gpsashtech.mostCurrent.registry._baudios_rtk, "Baudios:",
				"600,1200,2400,4800,9600,19200,38400,57600,115200", false, 0);
		di.addChoice((int) gpsashtech.mostCurrent.registry._formato_rtk, "Fomato:",
				"DBN/CMR/CMR+,RTCM_RTK,RTCM_DGPS", false, 0);
		di.addChoice(gpsashtech.mostCurrent.registry._enlace_rtk + 1, "Enlace:",
				"Radio,GSM,GPRS Wavecom,NTRIP Wavecom, NTRIP Móvil", false, 0);
		String puerto = "", baudios = "", baudiosTexto = "";
		// Port and baud stay empty unless the dialog returns 1, so on cancel the SPD command goes
		// out with empty fields and the enlace and formato defaults set above are kept.
		if (di.getResult() == 1) {
			ini.gsmPort = ini.selectedIndex = di.numberValues[1];
			// The link's modem sits on the chosen port: its 1-based index for the modem links, its
			// letter for SPD and RTC,REM.
			puerto = di._savedcomboitems[1];
			baudios = BA.NumberToString(di.numberValues[2]);
			baudiosTexto = di._savedcomboitems[2];
			// _formato_rtk takes the 1-based choice index, so 1 = DBN/CMR/CMR+, 2 = RTCM_RTK, 3 =
			// RTCM_DGPS; the branches that send CPD and RTC commands below depend on this
			// numbering.
			gpsashtech.mostCurrent.registry._formato_rtk = di.numberValues[3];
			// The link choice is shown 1-based but stored 0-based: Radio = 0, GSM = 1, GPRS
			// Wavecom = 2, NTRIP Wavecom = 3, NTRIP Móvil = 4. The GSM form and the connection
			// calls at the end compare against these stored values.
			gpsashtech.mostCurrent.registry._enlace_rtk = di.numberValues[4] - 1;
		}
		if (gpsashtech.mostCurrent.registry._enlace_rtk == 1) {
			// ===== GSM =====
			di.setCaption("GSM");
			di.addTextField(gpsashtech.mostCurrent.registry.phoneNumber, "Teléfono:", 20);
			di.addTextField(gpsashtech.mostCurrent.registry._clave_gsm, "PIN:", 20);
			if (di.getResult() != 0) {
				gpsashtech.mostCurrent.registry.phoneNumber = di.textValues[1];
				gpsashtech.mostCurrent.registry._clave_gsm = di.textValues[2];
			}
		}
		// Puerto serie + SPD
		comando = "$PASHS,SPD," + puerto + "," + baudios + s.cr;
		respuesta = gpsashtech.mostCurrent.routines._enviarcomando(ba, comando, 1);
		if (s.findReply(ba, respuesta, "ACK") > 0) {
			di.showMessage("Puerto " + puerto + " a " + baudiosTexto + " ...");
		} else {
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible poner Puerto " + puerto + " a " + baudiosTexto + " !"),
					BA.ObjectToCharSequence(""), ba);
		}

		// Establecer formato RTK y modo rover
		if (gpsashtech.mostCurrent.registry._formato_rtk == 1) {
			// Formato DBN/CMR/CMR+
			respuesta = gpsashtech.mostCurrent.routines._enviarcomando(ba,
					"$PASHS,CPD,MOD,ROV" + s.cr
					, 1);
		} else if (gpsashtech.mostCurrent.registry._formato_rtk == 2) {
			// Formato RTCM_RTK
			gpsashtech.mostCurrent.routines._enviarcomando(ba,
					"$PASHS,RTC,REM," + puerto + s.cr
					, 1);
			respuesta = gpsashtech.mostCurrent.routines._enviarcomando(ba,
					"$PASHS,CPD,MOD,ROV" + s.cr
					, 1);
		} else if (gpsashtech.mostCurrent.registry._formato_rtk == 3) {
			// Formato RTCM_DGPS
			respuesta = gpsashtech.mostCurrent.routines._enviarcomando(ba,
					"$PASHS,RTC,REM," + puerto + s.cr
					, 1);
		}
		// This reply check covers only the last command sent in the chosen branch. With format 2
		// it is the CPD,MOD,ROV reply; the RTC,REM reply is not checked. If no branch matched,
		// respuesta still holds the SPD reply.
		if (s.findReply(ba, respuesta, "ACK") > 0) {
			di.showMessage("Estableciendo Modo Rover");
		} else {
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Modo Rover!"), BA.ObjectToCharSequence(""), ba);
		}

		// Multipath, FastCpd, Ambiguedades, Sonidos
		gpsashtech.multiPathSelection = 3;
		gpsashtech.fastCpdSelection = 1;
		gpsashtech.ambiguitySelection = 4;
		di.setCaption("Opciones");
		di.addChoice(gpsashtech.multiPathSelection, "MultiPath:", "Nulo,Bajo,Medio,Alto,Severo", false, 0);
		di.addChoice(gpsashtech.fastCpdSelection, "¿Fast CPD?:", "Si,No", false, 0);
		di.addChoice(gpsashtech.ambiguitySelection, "Ambiguedades:",
				"Muy Bajo 90%,Bajo 95%,Medio 99%,Alto 99.9%", false, 0);
		di.addChoice(gpsashtech.soundSelection, "¿Sonidos?:", "Si,No", false, 0);
		// The result of this dialog is ignored, so the options are read and sent even when the
		// user cancels.
		di.getResult();
		gpsashtech.multiPathSelection = di.numberValues[1];
		gpsashtech.fastCpdSelection = di.numberValues[2];
		gpsashtech.ambiguitySelection = di.numberValues[3];
		gpsashtech.soundSelection = di.numberValues[4];
		respuesta = gpsashtech.mostCurrent.routines._enviarcomando(ba,
				"$PASHS,CPD,MTP,"
				+ gpsashtech.mostCurrent.fileStrings._leersetting(ba, gpsashtech.multiPathSelection - 1, 0, 5) + s.cr
				, 1);
		if (s.findReply(ba, respuesta, "ACK") > 0) {
			di.showMessage("MultiPath en Nivel " + di.choiceValues[1] + "...");
		} else {
			Common.Msgbox(BA.ObjectToCharSequence("Imposible Modificar MultiPath a " + di.choiceValues[1]),
					BA.ObjectToCharSequence(""), ba);
		}
		if (gpsashtech.fastCpdSelection == 1) {
			comando = "$PASHS,CPD,FST,ON" + s.cr;
			respuesta = gpsashtech.mostCurrent.routines._enviarcomando(ba, comando, 1);
			if (s.findReply(ba, respuesta, "ACK") > 0) {
				di.showMessage("Activando Fast CPD Mode");
			} else {
				Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Fast CPD Mode!"), BA.ObjectToCharSequence(""), ba);
			}
		} else {
			comando = "$PASHS,CPD,FST,OFF" + s.cr;
			respuesta = gpsashtech.mostCurrent.routines._enviarcomando(ba, comando, 1);
			if (s.findReply(ba, respuesta, "ACK") > 0) {
				di.showMessage("DesActivando Fast CPD Mode");
			} else {
				Common.Msgbox(BA.ObjectToCharSequence("¡Imposible DesActivar Fast CPD Mode!"), BA.ObjectToCharSequence(""), ba);
			}
		}
		// Ambiguity choice 1..4 maps to AFP confidence 90.0, 95.0, 99.0 and 99.9. Any other value
		// leaves comando holding the last SPD or CPD,FST string, and that string is sent again.
		if (gpsashtech.ambiguitySelection == 1) {
			comando = "$PASHS,CPD,AFP,90.0" + s.cr;
		} else if (gpsashtech.ambiguitySelection == 2) {
			comando = "$PASHS,CPD,AFP,95.0" + s.cr;
		} else if (gpsashtech.ambiguitySelection == 3) {
			comando = "$PASHS,CPD,AFP,99.0" + s.cr;
		} else if (gpsashtech.ambiguitySelection == 4) {
			comando = "$PASHS,CPD,AFP,99.9" + s.cr;
		}
		respuesta = gpsashtech.mostCurrent.routines._enviarcomando(ba, comando, 1);
		if (s.findReply(ba, respuesta, "ACK") > 0) {
			di.showMessage("Imp. Nivel Amb. a " + di.choiceValues[3]);
		} else {
			Common.Msgbox(BA.ObjectToCharSequence("Imposible Imponer Nivel de Amb. a " + di.choiceValues[3]),
					BA.ObjectToCharSequence(""), ba);
		}
		// BEEP,OFF is sent only for "No" (2); choosing "Si" sends nothing, so the receiver keeps
		// its current beep setting.
		if (gpsashtech.soundSelection == 2) {
			gpsashtech.mostCurrent.routines._enviarcomando(ba,
					"$PASHS,BEEP,OFF" + s.cr
					, 1);
		}

		comando = "$PASHS,RTC,AUT,Y" + s.cr;
		gpsashtech.mostCurrent.routines._enviarcomando(ba, comando, 1);
		// SAV comes after all the settings above so that they are included when the parameters are
		// stored.
		respuesta = gpsashtech.mostCurrent.routines._enviarcomando(ba,
				"$PASHS,SAV" + s.cr
				, 1);
		if (s.findReply(ba, respuesta, "ACK") > 0) {
			di.showMessage("Parámetros Actuales Grabados");
		} else {
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Grabar Parámetros!"), BA.ObjectToCharSequence(""), ba);
		}
		di.endProgress("");
		// The link connections start only after the settings are saved and the progress display is
		// closed. Radio (0) needs no connection step.
		if (gpsashtech.mostCurrent.registry._enlace_rtk == 1) _conexion_gsm(ba, di);
		if (gpsashtech.mostCurrent.registry._enlace_rtk == 2) _conexion_gprs(ba, di);
		if (gpsashtech.mostCurrent.registry._enlace_rtk == 3) _conexion_ntrip(ba, di);
		if (gpsashtech.mostCurrent.registry._enlace_rtk == 4) _conexion_ntrip_movil(ba, di);
		di.endProgress("");
		return "";
	}

    
public static String ashtechValue = "";

/**
 * Returns true only when a PRT reply arrives, and then stores its field in ashtechValue.
 */
public static boolean connectAshtech(BA ba , clsdialog _oclsdialog) throws Exception{
boolean result = false;
String value="";
anywheresoftware.b4a.objects.collections.List allValues;
double ctimer=0;

allValues=new anywheresoftware.b4a.objects.collections.List();
_oclsdialog.setStatus("Conectado...");

//Quitar rtc
mostCurrent.rutinasHelper.sendCommand(ba,"$PASHS,CTS,OFF" + mostCurrent.stringsHelper.commandTerminator, 0);
configureReceiver(ba);
	ctimer = mostCurrent.rutinasHelper.getTimeStamp(ba);
	// Poll the receiver for its port reply, giving up after 3 seconds
	while (mostCurrent.stringsHelper.countFields(ba,value,"PASHR,PRT") <= 1) {
		// The elapsed time is checked before each query, so a receiver that never answers ends the
		// wait after about 3 timestamp units.
		if ((mostCurrent.rutinasHelper.getTimeStamp(ba)-ctimer)>3) break;
			
		_oclsdialog.setStatus("Conectando...");
		value = mostCurrent.rutinasHelper.sendCommand(ba,"$PASHQ,PRT" + mostCurrent.stringsHelper.commandTerminator, 1);
	}
	if (mostCurrent.stringsHelper.countFields(ba,value,"PASHR,PRT") > 1) {
		allValues=mostCurrent.stringsHelper.splitFields(ba,value,",");
		// The reply is split on commas, so index 2 is the third comma-separated field of the
		// PASHR,PRT reply. The loop exit only ensures more than one field, so a shorter reply
		// reaching here could make this index out of range.
		ashtechValue=redirectFrom=redirectTo=BA.ObjectToString(allValues.Get(2));
		_oclsdialog.showMessage("GPS Ashtech Conectado...");
		result=true;
	}else{
	_oclsdialog.setStatus("");
		Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible Conectar(dlg) con GPS Ashtech!"), BA.ObjectToCharSequence(""), ba);
		result=false;
	}
return result;
}

	public static String lastMessage = "";
	public static String redirectFrom = "";

	/**
	 * Switches the receiver's data path to the GPRS modem, brings up the modem's TCP link, then
	 * clears the daisy chain and puts the receiver back in its earlier RTK mode. It always returns
	 * an empty string, whether the setup worked or not, so callers learn the outcome only from the
	 * dialogs shown.
	 */
	public static String _conexion_gprs(final BA ba, final clsdialog dlg) throws Exception {
		// If the receiver connection fails, the method returns before any command is sent, so the
		// receiver mode and port routing are left untouched.
		if (!connectAshtech(ba, dlg))
			return "";

		mostCurrent.coordinateConverter._selecc_operadora_y_ntrip(ba, dlg);
		dlg.showStatus("Espere.....");

		List splitResult = new List();
		splitResult = mostCurrent.fileStrings.split(ba, "A,B,C,D", ",");
		// selectedIndex is 1-based over the four port letters: 1 gives "A" and 4 gives "D". Any
		// value outside 1..4 makes Get fail before any command reaches the receiver.
		String gsmPort = BA.ObjectToString(splitResult.Get((int) mostCurrent.deviceRegistry.selectedIndex - 1));

		String modeStatus = mostCurrent.routines.sendCommand(ba,
				"$PASHQ,CPD,MOD" + mostCurrent.fileStrings.terminator, 1);
		// The mode is read before rover mode is turned off, because the teardown below restores it
		// from this flag. Here 1 means base and 2 means anything else, so a receiver that was not
		// in base mode comes back in rover mode.
		int isBaseMode = mostCurrent.fileStrings.find(ba, modeStatus, "CPD,MOD,BAS") > 0 ? 1 : 2;

		// Desactiva el modo rover
		String response = mostCurrent.routines.sendCommand(ba,
				"$PASHS,CPD,MOD,OFF" + mostCurrent.fileStrings.terminator, 1);
		// A NAK only shows a message. The port redirection still goes ahead with the receiver in
		// its current mode.
		if (mostCurrent.fileStrings.find(ba, response, "NAK") > 0)
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible DesActivar Modo Rover...!"),
					BA.ObjectToCharSequence(""), ba);
		else
			dlg.showMessage("DesActivando Modo Rover...");

		// Both directions are set, so modem output reaches the redirect port and input from that
		// port reaches the modem. The AT commands below travel through this chain, so it must be
		// in place before the modem is probed.
		dlg.showStatus("Redireccionando " + redirectFrom + " --> " + gsmPort);
		mostCurrent.routines.sendCommand(ba,
				"$PASHS,DSY," + redirectFrom + "," + gsmPort + mostCurrent.fileStrings.terminator, 1);
		dlg.showStatus("Redireccionando " + gsmPort + " --> " + redirectFrom);
		mostCurrent.routines.sendCommand(ba,
				"$PASHS,DSY," + gsmPort + "," + redirectFrom + mostCurrent.fileStrings.terminator, 1);

		// Shared by every poll loop below. Each loop resets it and keeps reading until the
		// expected reply arrives or about 5 seconds pass. A timeout is not an error by itself; the
		// check after the loop decides.
		double startTime;
		// Cualquier fallo sale del bloque para eliminar el daisy chain y restaurar el modo del receptor
		gprsSetup: {
			dlg.showStatus("Buscando Modem GPRS...!");
			String gsmResponse = mostCurrent.routines.sendCommand(ba, "AT" + mostCurrent.fileStrings.terminator, 0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			// The first AT is polled until the reply code rises above 2, the reply equals "-54",
			// or 5 seconds pass. The presence test below accepts "OK", "0" or an echoed "AT".
			while ((mostCurrent.fileStrings.responseCode(ba, gsmResponse) <= 2
					&& gsmResponse.equals("-54") == false
					&& Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) <= 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			if ((mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "0") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "AT") > 0) == false) {
				Common.Msgbox(BA.ObjectToCharSequence("¡Modem GPRS no Presente!"), BA.ObjectToCharSequence(""), ba);
				break gprsSetup;
			}

			dlg.showMessage("Modem GPRS Presente!");
			// ATV1, ATE0 and AT&W are sent without checking their replies. Their loops only wait
			// up to 5 seconds for a reply code above 2, and the setup goes on even if that never
			// comes.
			gsmResponse = mostCurrent.routines.sendCommand(ba, "ATV1" + mostCurrent.fileStrings.terminator, 0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while ((mostCurrent.fileStrings.responseCode(ba, gsmResponse) > 2 == false
					&& Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) <= 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			gsmResponse = mostCurrent.routines.sendCommand(ba, "ATE0" + mostCurrent.fileStrings.terminator, 0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while (!(mostCurrent.fileStrings.responseCode(ba, gsmResponse) > 2)
					&& Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) <= 5) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			gsmResponse = mostCurrent.routines.sendCommand(ba, "AT&W" + mostCurrent.fileStrings.terminator, 0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while (!(mostCurrent.fileStrings.responseCode(ba, gsmResponse) > 2)
					&& Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) <= 5) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			gsmResponse = mostCurrent.routines.sendCommand(ba, "AT+CPIN?" + mostCurrent.fileStrings.terminator, 0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			// This loop ends once the reply is not "-54" and its code is at least 2, or after 5
			// seconds.
			while ((gsmResponse.equals("-54") == false && mostCurrent.fileStrings.responseCode(ba, gsmResponse) >= 2) == false
					&& Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) <= 5) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			// A reply of READY or OK means the SIM needs no PIN. The PIN branch runs only when the
			// stored GSM key has a reply code above 2. Otherwise no PIN is sent and the setup goes
			// on to the signal query.
			if (mostCurrent.fileStrings.find(ba, gsmResponse, "READY") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
				dlg.showMessage("RED Localizada...");
			} else if (mostCurrent.fileStrings.responseCode(ba, mostCurrent.deviceRegistry._clave_gsm) > 2) {
				dlg.showStatus("Buscando RED...");
				gsmResponse = mostCurrent.routines.sendCommand(ba,
						"AT+CPIN=" + mostCurrent.deviceRegistry._clave_gsm + mostCurrent.fileStrings.terminator, 0);
				startTime = mostCurrent.routines.elapsedSeconds(ba);
				while ((gsmResponse.equals("-54") == false && mostCurrent.fileStrings.responseCode(ba, gsmResponse) >= 2) == false
						&& Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) <= 5) {
					gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
				}
				if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
					dlg.showMessage("RED Localizada...");
					// Waits 3 s after the PIN is accepted before the next command.
					mostCurrent.routines.delay(ba, 3000L);
				} else {
					Common.Msgbox(BA.ObjectToCharSequence("¡Ha sido imposible Conectar(dlg)se a la RED!"),
							BA.ObjectToCharSequence(""), ba);
					// A rejected PIN ends the setup. The cleanup after the block still restores
					// the receiver.
					break gprsSetup;
				}
			}

			gsmResponse = mostCurrent.routines.sendCommand(ba, "AT+CSQ" + mostCurrent.fileStrings.terminator, 0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while ((mostCurrent.fileStrings.responseCode(ba, gsmResponse) > 2) == false
					&& Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) <= 5) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			// Shows the three characters taken from offset 6 of the CSQ reply as the signal level
			// out of 30. The text is not checked, so a short or unexpected reply prints whatever
			// lies at that spot.
			dlg.showMessage("Covertura: " + mostCurrent.fileStrings.substring(ba, gsmResponse, 6, 3) + " sobre 30");
			dlg.showStatus("Realizando Conexión GPRS...");
			gsmResponse = mostCurrent.routines.sendCommand(ba, "AT+WOPEN=1" + mostCurrent.fileStrings.terminator, 0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			// From here on, loops stop on a sentinel ("-54" or "ERROR") or on "OK". Only "OK" lets
			// the setup go on; a sentinel or a timeout leads to the failure message.
			while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "-54") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
					|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
				// Continúa configuración GPRS
			} else {
				Common.Msgbox(BA.ObjectToCharSequence(
						"¡AT+WOPEN no Admitido!" + mostCurrent.fileStrings.terminator + gsmResponse),
						BA.ObjectToCharSequence(""), ba);
				break gprsSetup;
			}

			gsmResponse = mostCurrent.routines.sendCommand(ba,
					"AT+CGDCONT=1," + BA.ObjectToString(Common.Chr(34)) + "IP" + BA.ObjectToString(Common.Chr(34)) + ","
							+ BA.ObjectToString(Common.Chr(34)) + mostCurrent.deviceRegistry._serv_gprs
							+ BA.ObjectToString(Common.Chr(34)) + mostCurrent.fileStrings.terminator,
					1);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "-54") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
					|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
				// Continúa configuración GPRS
			} else {
				Common.Msgbox(BA.ObjectToCharSequence(
						"¡AT+CGDCONT no Admitido!" + mostCurrent.fileStrings.terminator + gsmResponse),
						BA.ObjectToCharSequence(""), ba);
				break gprsSetup;
			}

			gsmResponse = mostCurrent.routines.sendCommand(ba, "AT+CGATT=1" + mostCurrent.fileStrings.terminator, 0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "ERROR") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
					|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
				// Continúa configuración GPRS
			} else {
				Common.Msgbox(
						BA.ObjectToCharSequence(
								"¡AT+CGATT no Admitido!" + mostCurrent.fileStrings.terminator + gsmResponse),
						BA.ObjectToCharSequence(""), ba);
				break gprsSetup;
			}

			gsmResponse = mostCurrent.routines.sendCommand(ba, "AT+CGREG=1" + mostCurrent.fileStrings.terminator, 0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "ERROR") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
					|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
				// Continúa configuración GPRS
			} else {
				Common.Msgbox(
						BA.ObjectToCharSequence(
								"¡AT+CGREG=1 no Admitido!" + mostCurrent.fileStrings.terminator + gsmResponse),
						BA.ObjectToCharSequence(""), ba);
				break gprsSetup;
			}

			gsmResponse = mostCurrent.routines.sendCommand(ba, "AT#PPPmode=1" + mostCurrent.fileStrings.terminator, 0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "-54") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
					|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
				// Continúa configuración GPRS
			} else {
				Common.Msgbox(
						BA.ObjectToCharSequence(
								"¡AT#PPPmode no Admitido!" + mostCurrent.fileStrings.terminator + gsmResponse),
						BA.ObjectToCharSequence(""), ba);
				break gprsSetup;
			}

			gsmResponse = mostCurrent.routines.sendCommand(ba, "AT#GPRSMODE=1" + mostCurrent.fileStrings.terminator, 0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "-54") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
					|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
				// Continúa configuración GPRS
			} else {
				Common.Msgbox(
						BA.ObjectToCharSequence(
								"¡AT#GPRSMODE no Admitido!" + mostCurrent.fileStrings.terminator + gsmResponse),
						BA.ObjectToCharSequence(""), ba);
				break gprsSetup;
			}

			// The APN host, user name and password are fixed strings in this code, not taken from
			// deviceRegistry, unlike the CGDCONT host above.
			gsmResponse = mostCurrent.routines.sendCommand(ba,
					"AT#APNSERV=" + BA.ObjectToString(Common.Chr(34)) + "movistar.es" + BA.ObjectToString(Common.Chr(34))
							+ mostCurrent.fileStrings.terminator,
					0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "-54") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
					|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
				// Continúa configuración GPRS
			} else {
				Common.Msgbox(
						BA.ObjectToCharSequence(
								"¡AT#APNSERV no Admitido!" + mostCurrent.fileStrings.terminator + gsmResponse),
						BA.ObjectToCharSequence(""), ba);
				break gprsSetup;
			}

			gsmResponse = mostCurrent.routines.sendCommand(ba,
					"AT#APNUN=" + BA.ObjectToString(Common.Chr(34)) + "movistar" + BA.ObjectToString(Common.Chr(34))
							+ mostCurrent.fileStrings.terminator,
					0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "-54") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
					|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
				// Continúa configuración GPRS
			} else {
				Common.Msgbox(
						BA.ObjectToCharSequence("¡AT#APNUN= no Admitido!" + mostCurrent.fileStrings.terminator
								+ gsmResponse),
						BA.ObjectToCharSequence(""), ba);
				break gprsSetup;
			}

			gsmResponse = mostCurrent.routines.sendCommand(ba,
					"AT#APNPW=" + BA.ObjectToString(Common.Chr(34)) + "movistar" + BA.ObjectToString(Common.Chr(34))
							+ mostCurrent.fileStrings.terminator,
					0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "-54") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
					|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
				// Continúa configuración GPRS
			} else {
				Common.Msgbox(
						BA.ObjectToCharSequence("¡AT#APNPW no Admitido!" + mostCurrent.fileStrings.terminator
								+ gsmResponse),
						BA.ObjectToCharSequence(""), ba);
				break gprsSetup;
			}

			gsmResponse = mostCurrent.routines.sendCommand(ba,
					"AT#CONNECTIONSTART" + mostCurrent.fileStrings.terminator, 0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "ERROR") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
					|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
				// Continúa configuración GPRS
			} else {
				Common.Msgbox(
						BA.ObjectToCharSequence(
								"¡AT#CONNECTIONSTART no Admitido!" + mostCurrent.fileStrings.terminator + gsmResponse),
						BA.ObjectToCharSequence(""), ba);
				break gprsSetup;
			}

			// The indexed form TCPSERV=1 is tried first. Its reply picks the path: ERROR leads to
			// the plain TCPSERV/TCPPORT/OTCP commands, and anything else, including a timeout,
			// leads to the indexed TCPPORT=1/OTCP=1 commands.
			gsmResponse = mostCurrent.routines.sendCommand(ba,
					"AT#TCPSERV=1," + BA.ObjectToString(Common.Chr(34)) + mostCurrent.deviceRegistry._direcc_ip
							+ BA.ObjectToString(Common.Chr(34)) + mostCurrent.fileStrings.terminator,
					0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "ERROR") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
					|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			if (mostCurrent.fileStrings.find(ba, gsmResponse, "ERROR") > 0) {
				// The reply to the plain TCPSERV is waited for but not checked. Only the TCPPORT
				// reply after it can end the setup on this path.
				gsmResponse = mostCurrent.routines.sendCommand(ba,
						"AT#TCPSERV=" + BA.ObjectToString(Common.Chr(34)) + mostCurrent.deviceRegistry._direcc_ip
								+ BA.ObjectToString(Common.Chr(34)) + mostCurrent.fileStrings.terminator,
						0);
				startTime = mostCurrent.routines.elapsedSeconds(ba);
				while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "-54") > 0
						|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
						|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
					gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
				}

				gsmResponse = mostCurrent.routines.sendCommand(ba,
						"AT#TCPPORT=" + BA.ObjectToString(Common.Chr(34)) + mostCurrent.deviceRegistry._puerto_ip
								+ BA.ObjectToString(Common.Chr(34)) + mostCurrent.fileStrings.terminator,
						0);
				startTime = mostCurrent.routines.elapsedSeconds(ba);
				while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "-54") > 0
						|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
						|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
					gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
				}
				if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
					// Continúa configuración GPRS
				} else {
					Common.Msgbox(
							BA.ObjectToCharSequence(
									"¡AT#TCPPORT no Admitido!" + mostCurrent.fileStrings.terminator + gsmResponse),
							BA.ObjectToCharSequence(""), ba);
					break gprsSetup;
				}

				gsmResponse = mostCurrent.routines.sendCommand(ba, "AT#OTCP" + mostCurrent.fileStrings.terminator, 0);
				startTime = mostCurrent.routines.elapsedSeconds(ba);
				while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "ERROR") > 0
						|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
						|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
					// The status is refreshed on every poll while the TCP open is pending, not
					// just once.
					dlg.showStatus("Esperando Conex.TCP...");
					gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
				}

				// Success needs the exact text "Ok_Info_WaitingForData". An OTCP reply of plain
				// "OK" ends the loop but still counts as a failure here.
				if (mostCurrent.fileStrings.find(ba, gsmResponse, "Ok_Info_WaitingForData") > 0) {
					for (int i = 0; i < 2; i++) {
						// lastMessage is cleared before each of the two reads, so the status line
						// shows only what arrived during that read.
						lastMessage = "";
						mostCurrent.routines.sendCommand(ba, "", 1);
						dlg.showStatus("R:" + lastMessage);
					}
				} else {
					Common.Msgbox(
							BA.ObjectToCharSequence(
									"¡AT#OTCP no Admitido!" + mostCurrent.fileStrings.terminator + gsmResponse),
							BA.ObjectToCharSequence(""), ba);
					// A failed TCP open also stops the modem connection before the receiver
					// teardown. Earlier failures leave the modem connection as it was.
					mostCurrent.routines.sendCommand(ba, "AT#CONNECTIONSTOP" + mostCurrent.fileStrings.terminator, 1);
					break gprsSetup;
				}

			} else {
				gsmResponse = mostCurrent.routines.sendCommand(ba,
						"AT#TCPPORT=1," + BA.ObjectToString(Common.Chr(34)) + mostCurrent.deviceRegistry._puerto_ip
								+ BA.ObjectToString(Common.Chr(34)) + mostCurrent.fileStrings.terminator,
						0);
				startTime = mostCurrent.routines.elapsedSeconds(ba);
				while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "-54") > 0
						|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
						|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
					gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
				}

				if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
					// Continúa configuración GPRS
				} else {
					Common.Msgbox(
							BA.ObjectToCharSequence(
									"¡AT#TCPPORT=1 no Admitido!" + mostCurrent.fileStrings.terminator + gsmResponse),
							BA.ObjectToCharSequence(""), ba);
					break gprsSetup;
				}

				// This branch mirrors the ERROR branch above, using the indexed command forms.
				gsmResponse = mostCurrent.routines.sendCommand(ba, "AT#OTCP=1" + mostCurrent.fileStrings.terminator, 0);
				startTime = mostCurrent.routines.elapsedSeconds(ba);
				while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "ERROR") > 0
						|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
						|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
					dlg.showStatus("Esperando Conex.TCP...");
					gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
				}

				if (mostCurrent.fileStrings.find(ba, gsmResponse, "Ok_Info_WaitingForData") > 0) {
					for (int i = 0; i < 2; i++) {
						lastMessage = "";
						mostCurrent.routines.sendCommand(ba, "", 1);
						dlg.showStatus("R:" + lastMessage);
					}
				} else {
					Common.Msgbox(
							BA.ObjectToCharSequence(
									"¡AT#OTCP=1 no Admitido!" + mostCurrent.fileStrings.terminator + gsmResponse),
							BA.ObjectToCharSequence(""), ba);
					mostCurrent.routines.sendCommand(ba, "AT#CONNECTIONSTOP" + mostCurrent.fileStrings.terminator, 1);
					break gprsSetup;
				}
			}
		}

		dlg.showStatus("Espere...");
		dlg.showStatus("Eliminando Daisy Chain");
		// DSY,OFF comes before CTS, and both come before the mode restore, so the receiver accepts
		// the mode command directly instead of passing it on to the modem.
		mostCurrent.routines.sendCommand(ba, "$PASHS,DSY,OFF" + mostCurrent.fileStrings.terminator, 0);
		mostCurrent.routines.sendCommand(ba,
				"$PASHS,CTS," + gsmPort + ",ON" + mostCurrent.fileStrings.terminator, 1);

		// Restores the mode captured before the setup. Receivers that were not in base mode are
		// set to rover mode whatever mode they started in.
		if (isBaseMode == 1) {
			dlg.showStatus("Activando Modo RTK Base...");
			String resp = mostCurrent.routines.sendCommand(ba,
					"$PASHS,CPD,MOD,BAS" + mostCurrent.fileStrings.terminator, 1);
			if (mostCurrent.fileStrings.find(ba, resp, "NAK") > 0) {
				Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Modo Base...!"),
						BA.ObjectToCharSequence(""), ba);
			} else {
				dlg.showMessage("Activando Modo Base...");
			}
		} else {
			dlg.showStatus("Activando Modo Rover...");
			String resp = mostCurrent.routines.sendCommand(ba,
					"$PASHS,CPD,MOD,ROV" + mostCurrent.fileStrings.terminator, 1);
			if (mostCurrent.fileStrings.find(ba, resp, "NAK") > 0) {
				Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Modo Rover...!"),
						BA.ObjectToCharSequence(""), ba);
			} else {
				dlg.showMessage("Activando Modo Rover...");
			}
		}

		// Clears the status line whether the setup worked or not.
		dlg.showStatus("");
		return "";
	}

    public static String redirectTo="";

    
    public static String _conexion_gsm(BA ba, clsdialog cLogs) throws Exception {
        String result;
        String resp;
        double ts;
        String mensaje;

        result = "";
        // When the receiver connection fails, nothing is sent to the device and the empty string
        // is returned, so the caller sees the same value as on success.
        if (connectAshtech(ba, cLogs) == false) {
            return "";
        }
        cLogs.setStatus("Espere.....");
        List _valores = new List();
        s fsb = mostCurrent.fileStrings;
        _valores = fsb.split(ba, "A,B,C,D", ",");
        ini dra = mostCurrent.registry;
        // gsmPort is 1-based and picks A..D from the split list, so gsmPort 2 gives "B". A value
        // outside 1..4 makes Get fail before any command is sent.
        mensaje = BA.ObjectToString(_valores.Get((int) dra.gsmPort-1));
        rutinas lrb = mostCurrent.routines;
        s fsc = mostCurrent.fileStrings;
        resp = lrb.sendCommand(ba, "$PASHQ,CPD,MOD" + fsc.terminator, 1);
        s fsd = mostCurrent.fileStrings;
        // The receiver's current mode is captured here, before it is turned off, so the closing
        // steps can put it back as a base when it answered BAS and as a rover otherwise.
        boolean anonymousFlag = fsd.contains(ba, resp, "CPD,MOD,BAS") > 0;
        rutinas lrc = mostCurrent.routines;
        s fse = mostCurrent.fileStrings;
        // The NAK is only reported. The redirect and the modem dialogue still run even if the mode
        // could not be turned off.
        resp = lrc.sendCommand(ba, "$PASHS,CPD,MOD,OFF" + fse.terminator, 1);
        s fsf = mostCurrent.fileStrings;
        if (fsf.contains(ba, resp, "NAK") > 0) {
            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible DesActivar Modo Rover...!"), BA.ObjectToCharSequence(""), ba);
        }
        else 
        {
            cLogs.showMessage( "DesActivando Modo Rover..." );
        }
        cLogs.setStatus( "Redireccionando " + redirectTo + " --> " + mensaje );
        s fsg = mostCurrent.fileStrings;
        rutinas lrd = mostCurrent.routines;
        // Routing is set in both directions, redirectTo to the modem port and back again, so the
        // handset traffic passes through the receiver. Both links are removed together by DSY,OFF
        // at the end.
        resp = lrd.sendCommand(ba, "$PASHS,DSY," + redirectTo + "," + mensaje + fsg.terminator, 1);
        cLogs.setStatus( "Redireccionando " + mensaje + " --> " + redirectTo );
        s fsh = mostCurrent.fileStrings;
        rutinas lre = mostCurrent.routines;
        resp = lre.sendCommand(ba, "$PASHS,DSY," + mensaje + "," + redirectTo + fsh.terminator, 1);
        cLogs.setStatus( "Buscando Modem GSM...!");
        s fsi = mostCurrent.fileStrings;
        rutinas lrf = mostCurrent.routines;
        resp = lrf.sendCommand(ba, "AT" + fsi.terminator, 0);
        rutinas lrg = mostCurrent.routines;
        ts = lrg.elapsedSeconds(ba);
        // The loop keeps polling until a reply (not empty) arrives or it is "-54", and
        // gives up after 5 seconds. Abs keeps the timeout working if the elapsed counter goes
        // backwards.
        while (!((s.codeOf(ba, resp) > 0) || resp.equals("-54"))) {
            rutinas lrh = mostCurrent.routines;
            if ((Common.Abs(lrh.elapsedSeconds(ba) - ts)) > 5.0) {
                break;
            }
            rutinas lri = mostCurrent.routines;
            resp = lri.sendCommand(ba, "", 1);
        }
        s fsj = mostCurrent.fileStrings;
        // "0" is accepted as well as "OK" because a modem in numeric result mode answers 0. An
        // echoed "AT" also proves that a modem is on the line.
        if ((fsj.contains(ba, resp, "OK") > 0) || (fsj.contains(ba,resp,"0")>0) || (fsj.contains(ba, resp, "AT") > 0)) {
            cLogs.showMessage("Modem GSM Presente!");
            rutinas lrj = mostCurrent.routines;
            s fsk = mostCurrent.fileStrings;
            // Each setup command uses the same wait-up-to-5-seconds poll. The replies are not
            // checked, so a failed ATV1, ATS0=1, ATE0 or AT&W does not stop the sequence.
            resp = lrj.sendCommand(ba, "ATV1" + fsk.terminator, 0);
            rutinas lrk = mostCurrent.routines;
            ts = lrk.elapsedSeconds(ba);
            while (!(s.codeOf(ba, resp) > 0)) {
                rutinas lrl = mostCurrent.routines;
                if ((Common.Abs(lrl.elapsedSeconds(ba) - ts)) > 5.0) {
                    break;
                }
                rutinas lrm = mostCurrent.routines;
                resp = lrm.sendCommand(ba, "", 1);
            }
            s fsl = mostCurrent.fileStrings;
            rutinas lrn = mostCurrent.routines;
            resp = lrn.sendCommand(ba, "ATS0=1" + fsl.terminator, 0);
            rutinas lro = mostCurrent.routines;
            ts = lro.elapsedSeconds(ba);
            while (!(s.codeOf(ba, resp) > 0)) {
                rutinas lrp = mostCurrent.routines;
                if ((Common.Abs(lrp.elapsedSeconds(ba) - ts)) > 5.0) {
                    break;
                }
                rutinas lrq = mostCurrent.routines;
                resp = lrq.sendCommand(ba, "", 1);
            }
            s fsm = mostCurrent.fileStrings;
            rutinas lrr = mostCurrent.routines;
            resp = lrr.sendCommand(ba, "ATE0" + fsm.terminator, 0);
            rutinas lrs = mostCurrent.routines;
            ts = lrs.elapsedSeconds(ba);
            while (!(s.codeOf(ba, resp) > 0)) {
                rutinas lrt = mostCurrent.routines;
                if ((Common.Abs(lrt.elapsedSeconds(ba) - ts)) > 5.0) {
                    break;
                }
                rutinas lru = mostCurrent.routines;
                resp = lru.sendCommand(ba, "", 1);
            }
            s fsn = mostCurrent.fileStrings;
            rutinas lrv = mostCurrent.routines;
            resp = lrv.sendCommand(ba, "AT&W" + fsn.terminator, 0);
            rutinas lrw = mostCurrent.routines;
            ts = lrw.elapsedSeconds(ba);
            while (!(s.codeOf(ba, resp) > 0)) {
                rutinas lrx = mostCurrent.routines;
                if ((Common.Abs(lrx.elapsedSeconds(ba) - ts)) > 5.0) {
                    break;
                }
                rutinas lry = mostCurrent.routines;
                resp = lry.sendCommand(ba, "", 1);
            }
            ini drb = mostCurrent.registry;
            // The PIN is sent only when the stored key is longer than two characters. An empty or
            // short key skips network registration entirely.
            if (s.codeOf(ba, drb._clave_gsm) > 2) {
                cLogs.setStatus("Buscando RED...");
                rutinas lrz = mostCurrent.routines;
                ini drc = mostCurrent.registry;
                s fsp = mostCurrent.fileStrings;
                resp = lrz.sendCommand(ba, "AT+CPIN=" + drc._clave_gsm + fsp.terminator, 0);
                rutinas lraa = mostCurrent.routines;
                ts = lraa.elapsedSeconds(ba);
                while (true) {
                    // This loop waits while the reply is "-54" or empty.
                    if (!(resp.equals("-54") || (s.codeOf(ba, resp) < 1))) {
                        break;
                    }
                    rutinas lrab = mostCurrent.routines;
                    if ((Common.Abs(lrab.elapsedSeconds(ba) - ts)) > 5.0) {
                        break;
                    }
                    rutinas lrac = mostCurrent.routines;
                    resp = lrac.sendCommand(ba, "", 1);
                }
                s fsr = mostCurrent.fileStrings;
                if (fsr.contains(ba, resp, "OK") > 0) {
                    cLogs.showMessage("RED Localizada...");
                } else {
                    Common.Msgbox(BA.ObjectToCharSequence("¡Ha sido imposible Conectar(dlg)se a la RED!"), BA.ObjectToCharSequence(""), ba);
                }
            }
            rutinas lrad = mostCurrent.routines;
            s fss = mostCurrent.fileStrings;
            resp = lrad.sendCommand(ba, "AT+CSQ" + fss.terminator, 0);
            rutinas lrae = mostCurrent.routines;
            ts = lrae.elapsedSeconds(ba);
            while (!(s.codeOf(ba, resp) > 0)) {
                rutinas lraf = mostCurrent.routines;
                if ((Common.Abs(lraf.elapsedSeconds(ba) - ts)) > 5.0) {
                    break;
                }
                rutinas lrag = mostCurrent.routines;
                resp = lrag.sendCommand(ba, "", 1);
            }
            s fst = mostCurrent.fileStrings;
            // The signal value is taken as three characters from position 6 of the CSQ reply and
            // shown against a maximum of 30.
            cLogs.showMessage("Covertura: " + fst.partOf(ba, resp, 6, 3) + " sobre 30");
            // Si la llamada falla no se leen más respuestas del módem
            callAttempt: {
                ini drd = mostCurrent.registry;
                // Only a number of exactly nine characters is dialled. Any other length shows the
                // stored number and skips the call, but the two follow-up reads below still run.
                if (s.codeOf(ba, drd.phoneNumber) == 9) {
                    cLogs.setStatus("Realizando LLamada...");
                    ini dre = mostCurrent.registry;
                    s fsv = mostCurrent.fileStrings;
                    rutinas lrah = mostCurrent.routines;
                    resp = lrah.sendCommand(ba, "ATD" + dre.phoneNumber + fsv.terminator, 0);
                    rutinas lrai = mostCurrent.routines;
                    ts = lrai.elapsedSeconds(ba);
                    while (true) {
                        // Dialling waits while the reply is "-54" or at most one character long,
                        // with the same 5-second limit.
                        if (!(resp.equals("-54") || (s.codeOf(ba, resp) <= 1))) {
                            break;
                        }
                        rutinas lraj = mostCurrent.routines;
                        if ((Common.Abs(lraj.elapsedSeconds(ba) - ts)) > 5.0) {
                            break;
                        }
                        rutinas lrak = mostCurrent.routines;
                        resp = lrak.sendCommand(ba, "", 1);
                    }
                    s fsx = mostCurrent.fileStrings;
                    if (fsx.contains(ba, resp, "CONNECT") > 0) {
                        cLogs.showMessage("¡Conexión Telefónica Correcta...!");
                    } else {
                        s fsy = mostCurrent.fileStrings;
                        if (fsy.contains(ba, resp, "BUSY") > 0) {
                            s fsz = mostCurrent.fileStrings;
                            s fsaa = mostCurrent.fileStrings;
                            s fsab = mostCurrent.fileStrings;
                            Common.Msgbox(BA.ObjectToCharSequence("¡Ha sido imposible efectuar la Conexión!" + fsz.terminator + fsaa.terminator + "¡Teléfono Ocupado!" + fsab.terminator + resp), BA.ObjectToCharSequence(""), ba);
                        } else {
                            s fsac = mostCurrent.fileStrings;
                            s fsad = mostCurrent.fileStrings;
                            s fsae = mostCurrent.fileStrings;
                            Common.Msgbox(BA.ObjectToCharSequence("¡Ha sido imposible efectuar la Conexión!" + fsac.terminator + fsad.terminator + "¡No Responde!" + fsae.terminator + resp), BA.ObjectToCharSequence(""), ba);
                        }
                        // A failed call leaves the block here and skips the follow-up reads. The
                        // cleanup after the block still runs.
                        break callAttempt;
                    }
                } else {
                    s fsaf = mostCurrent.fileStrings;
                    ini drf = mostCurrent.registry;
                    Common.Msgbox(BA.ObjectToCharSequence("¡Numero de Teléfono InCorrecto!" + fsaf.terminator + "Telf:" + drf.phoneNumber), BA.ObjectToCharSequence(""), ba);
                }
                // After a call, two further reads are made. lastMessage is cleared before each
                // read so that every status line shows only the text from that read.
                for(int i = 0; i < 2; i++) {
                    lastMessage = "";
                    rutinas lral = mostCurrent.routines;
                    lral.sendCommand(ba, "", 1);
                    cLogs.setStatus( "R:" + lastMessage );
                }
            }
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("¡Modem GSM no Presente!"), BA.ObjectToCharSequence(""), ba);
        }
        // This cleanup runs on every path after the connection was opened, including when no modem
        // is found: routing is removed, the port is set back to CTS ON, and the receiver mode is
        // restored.
        cLogs.setStatus("Espere...");
        cLogs.setStatus("Eliminando " + mensaje + " <---> " + redirectTo);
        s fsag = mostCurrent.fileStrings;
        rutinas lram = mostCurrent.routines;
        resp = lram.sendCommand(ba, "$PASHS,DSY,OFF" + fsag.terminator, 0);
        rutinas lran = mostCurrent.routines;
        s fsah = mostCurrent.fileStrings;
        lran.sendCommand(ba, "$PASHS,CTS," + mensaje + ",ON" + fsah.terminator, 1);
        if (anonymousFlag == true) {
            cLogs.setStatus("Activando Modo RTK Base...");
            rutinas lrap = mostCurrent.routines;
            s fsai = mostCurrent.fileStrings;
            resp = lrap.sendCommand(ba, "$PASHS,CPD,MOD,BAS" + fsai.terminator, 1);
            s fsaj = mostCurrent.fileStrings;
            if (fsaj.contains(ba, resp, "NAK") > 0) {
                Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Modo Base...!"), BA.ObjectToCharSequence(""), ba);
            }
            else 
            {
                cLogs.showMessage( "Activando Modo Base..." );
            }
        } else {
            cLogs.setStatus("Activando Modo Rover...");
            rutinas lraq = mostCurrent.routines;
            s fsak = mostCurrent.fileStrings;
            resp = lraq.sendCommand(ba, "$PASHS,CPD,MOD,ROV" + fsak.terminator, 1);
            s fsal = mostCurrent.fileStrings;
            if (fsal.contains(ba, resp, "NAK") > 0) {
                Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Modo Rover...!"), BA.ObjectToCharSequence(""), ba);
            }
            else 
            {
                cLogs.showMessage( "Activando Modo Rover..." );
            }
        }
        cLogs.setStatus( "" );
        // result is never assigned after it is set to empty, so this method always returns "".
        return result;
    }
    
    // Conexión Ntrip
    public static String _conexion_ntrip(BA ba, clsdialog cDlg) throws Exception {
        // The dialog lists two Wavecom models. Only choices 1 and 2 are handled, and any other
        // selection does nothing.
        cDlg.setModemName("Modem Wavecom");
        cDlg.addItem("", "Fastrack M1306B", 400);
        cDlg.addItem("", "Fastrack SUPREME", 400);
        int modelModem;
        modelModem = cDlg.selectedOption();
        if (modelModem==1) {
            _conexion_ntrip_m2(ba, cDlg);
        }
        else if (modelModem==2) {
            _conexion_ntrip_m2(ba, cDlg);
        }
        return "";
    }


    // Puerto del receptor hacia el que se redirecciona la conexion
    public static String pendingTarget  = "";

    /**
     * Descrip.: Conectarse al servidor via GPRS
     */
    public static String _conexion_ntrip_m2(BA ba, final clsdialog dialogG)
            throws Exception {

        if (!connectAshtech(ba, dialogG)) return "";

        //Seleccionar la Operadora
        mostCurrent.converter._selecc_operadora_y_ntrip(ba, dialogG);

        //Buscar Posición Actual
        String recibido = "";
        mostCurrent.routines.openPort(ba);
        double ts = mostCurrent.routines.getTime(ba);
        while (recibido.equals("")) {
            if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                break;
            } else {
                dialogG.setStatus("Esperando Posición Actual...");
                String respuesta =
                        mostCurrent.routines.sendCommand(ba, "$PASHQ,GGA" +
                                mostCurrent.fileStrings.lineEnd, 1);
                if (mostCurrent.fileStrings.findIn(ba, respuesta, "GGA") <= 0) {
                    respuesta = mostCurrent.routines.sendCommand(ba, "", 1);
                }
                if (mostCurrent.fileStrings.resultCode(ba, respuesta) > 50) {
                    recibido = respuesta;
                }
            }
        }
        if (recibido.equals("")) {
            recibido = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74";
        }
        final String gga = recibido;

        dialogG.setStatus("Espere...");
        //Buscar Puerto del Receptor Conectado
        List oPorts = mostCurrent.fileStrings.split(ba, "A,B,C,D", ",");
        String pRcv =
                BA.ObjectToString(oPorts.Get((int) mostCurrent.registry.portIndex - 1));

        //Obtener Modo de Operación
        recibido =
                mostCurrent.routines.sendCommand(ba, "$PASHQ,CPD,MOD" +
                        mostCurrent.fileStrings.lineEnd, 1);
        mostCurrent.fileStrings.findIn(ba, recibido, "CPD,MOD,BAS");
        //Matar Base Activa
        recibido = mostCurrent.routines.sendCommand(ba, "$PASHS,CPD,MOD,OFF" +
                mostCurrent.fileStrings.lineEnd, 1);
        if (mostCurrent.fileStrings.findIn(ba, recibido, "NAK") > 0) {
            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible DesActivar Modo Rover...!"),
                    BA.ObjectToCharSequence(""), ba);
        } else {
            dialogG.showMessage("DesActivando Modo Rover...");
        }

        //Redireccionar puertos
        mostCurrent.routines.sendCommand(ba,
                "$PASHS,CTS," + pendingTarget + ",OFF" + mostCurrent.fileStrings.lineEnd,
                1);
        dialogG.setStatus("Redireccionando " + pRcv + " --> " + pendingTarget);
        mostCurrent.routines.sendCommand(ba,
                "$PASHS,DSY," + pRcv + "," + pendingTarget + mostCurrent.fileStrings.lineEnd,
                1);
        dialogG.setStatus("Redireccionando " + pendingTarget + " --> " + pRcv);
        mostCurrent.routines.sendCommand(ba,
                "$PASHS,DSY," + pendingTarget + "," + pRcv + mostCurrent.fileStrings.lineEnd,
                1);
        dialogG.setStatus("Buscando Modem GPRS...!");
        while (true) {
            //Enviar Comando
            mostCurrent.routines.sendCommand(ba, "\u0003", 0);
            recibido = mostCurrent.routines.sendCommand(ba, "AT" + mostCurrent.fileStrings.lineEnd, 0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.resultCode(ba, recibido) < 2 &&
                    !recibido.equals("-54")) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            if (mostCurrent.fileStrings.findIn(ba, recibido, "OK") > 0 ||
                    mostCurrent.fileStrings.findIn(ba, recibido, "0") > 0 ||
                    mostCurrent.fileStrings.findIn(ba, recibido, "AT") > 0) {
                //Medemo GPRS ok
                dialogG.setStatus("Modem GPRS Presente!");
            } else {
                //Volver al Estado Inicial
                mostCurrent.routines.sendCommand(ba, "\u0003", 0);
                mostCurrent.routines.sendCommand(ba, "ATE0" + mostCurrent.fileStrings.lineEnd,
                        1);
                mostCurrent.routines.sendCommand(ba, "+++" + mostCurrent.fileStrings.lineEnd,
                        1);
                mostCurrent.routines.sendCommand(ba, "AT+WIPCLOSE=2,1" +
                        mostCurrent.fileStrings.lineEnd, 1);
                recibido = mostCurrent.routines.sendCommand(ba, "AT" + mostCurrent.fileStrings.lineEnd, 0);
                ts = mostCurrent.routines.getTime(ba);
                while (mostCurrent.fileStrings.resultCode(ba, recibido) < 2 &&
                        !recibido.equals("-54")) {
                    if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                        break;
                    }
                    recibido = mostCurrent.routines.sendCommand(ba, "", 1);
                }
                if (mostCurrent.fileStrings.findIn(ba, recibido, "OK") <= 0 &&
                        mostCurrent.fileStrings.findIn(ba, recibido, "0") <= 0) {
                    Common.Msgbox(BA.ObjectToCharSequence("¡Modem GPRS no Presente!"),
                            BA.ObjectToCharSequence(""), ba);
                    break;
                }
                mostCurrent.routines.sendCommand(ba, "AT#CONNECTIONSTOP" +
                        mostCurrent.fileStrings.lineEnd, 1);
                mostCurrent.routines.sendCommand(ba, "", 1);
                //Medemo GPRS OK
                dialogG.setStatus("Modem GPRS Presente!");
            }
            //Activar Respuesta Habilitada
            recibido = mostCurrent.routines.sendCommand(ba, "ATV1" + mostCurrent.fileStrings.lineEnd, 0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.resultCode(ba, recibido) < 2) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            //Eliminar Echoes
            recibido = mostCurrent.routines.sendCommand(ba, "ATE0" + mostCurrent.fileStrings.lineEnd, 0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.resultCode(ba, recibido) < 2) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            //COnexion Transparente
            recibido =
                    mostCurrent.routines.sendCommand(ba, "AT+WASR=0" + mostCurrent.fileStrings.lineEnd,
                            0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.resultCode(ba, recibido) < 2) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            //Sin Control de Flujo
            recibido =
                    mostCurrent.routines.sendCommand(ba, "AT+IFC=0,0" + mostCurrent.fileStrings.lineEnd,
                            0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.resultCode(ba, recibido) < 2) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            //Salvar Parametros Modificados
            recibido = mostCurrent.routines.sendCommand(ba, "AT&W" + mostCurrent.fileStrings.lineEnd, 0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.resultCode(ba, recibido) < 2) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            String pin = mostCurrent.registry._clave_gsm.equals("MGG") ?
                    "0000" : mostCurrent.registry._clave_gsm;
            //Consultar PIN
            recibido =
                    mostCurrent.routines.sendCommand(ba, "AT+CPIN?" + mostCurrent.fileStrings.lineEnd,
                            0);
            ts = mostCurrent.routines.getTime(ba);
            while (recibido.equals("-54") || mostCurrent.fileStrings.resultCode(ba, recibido) < 2) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            if (mostCurrent.fileStrings.findIn(ba, recibido, "READY") > 0 ||
                    mostCurrent.fileStrings.findIn(ba, recibido, "OK") > 0) {
                dialogG.setStatus("RED Localizada...");
            } else if (mostCurrent.fileStrings.resultCode(ba, pin) > 2) {
                //Registrar Clave
                dialogG.setStatus("Buscando RED...");
                recibido = mostCurrent.routines.sendCommand(ba, "AT+CPIN=" +
                        pin + mostCurrent.fileStrings.lineEnd, 0);
                ts = mostCurrent.routines.getTime(ba);
                while (recibido.equals("-54") || mostCurrent.fileStrings.resultCode(ba, recibido) <
                        2) {
                    if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                        break;
                    }
                    recibido = mostCurrent.routines.sendCommand(ba, "", 1);
                }
                if (mostCurrent.fileStrings.findIn(ba, recibido, "OK") > 0) {
                    dialogG.setStatus("RED Localizada...");
                    mostCurrent.routines.pause(ba, 3000L);
                } else {
                    Common.Msgbox(BA.ObjectToCharSequence("¡Ha sido imposible Conectarse a la RED!"),
                            BA.ObjectToCharSequence(""), ba);
                    break;
                }
            }

            //Obtener Coberrtura
            recibido = mostCurrent.routines.sendCommand(ba, "AT+CSQ" + mostCurrent.fileStrings.lineEnd,
                    0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.resultCode(ba, recibido) < 2) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            dialogG.showMessage("Covertura: " +
                    mostCurrent.fileStrings.formatSignal(ba, recibido, 6, 3)
                    + " sobre 30");
            dialogG.setStatus("Realizando Conexión GPRS...");
            recibido =
                    mostCurrent.routines.sendCommand(ba, "AT+WOPEN=1" + mostCurrent.fileStrings.lineEnd,
                            0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.findIn(ba, recibido, "-54") <= 0 &&
                    mostCurrent.fileStrings.findIn(ba, recibido, "OK") <= 0) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            mostCurrent.fileStrings.findIn(ba, recibido, "OK");
            recibido =
                    mostCurrent.routines.sendCommand(ba, "AT+WIPCFG=1" + mostCurrent.fileStrings.lineEnd,
                            0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.findIn(ba, recibido, "ERROR") <= 0 &&
                    mostCurrent.fileStrings.findIn(ba, recibido, "OK") <= 0) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            mostCurrent.fileStrings.findIn(ba, recibido, "OK");
            //Servicio GPRS
            recibido =
                    mostCurrent.routines.sendCommand(ba, "AT+WIPBR=1,6" + mostCurrent.fileStrings.lineEnd,
                            0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.findIn(ba, recibido, "ERROR") <= 0 &&
                    mostCurrent.fileStrings.findIn(ba, recibido, "OK") <= 0) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            mostCurrent.fileStrings.findIn(ba, recibido, "OK");
            //Establecer APN
            recibido =
                    mostCurrent.routines.sendCommand(ba, "AT+WIPBR=2,6,11," +
                            BA.ObjectToString(Common.Chr(34)) +
                            mostCurrent.registry._serv_gprs
                            + BA.ObjectToString(Common.Chr(34)) +
                            mostCurrent.fileStrings.lineEnd, 0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.findIn(ba, recibido, "ERROR") <= 0 &&
                    mostCurrent.fileStrings.findIn(ba, recibido, "OK") <= 0) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            mostCurrent.fileStrings.findIn(ba, recibido, "OK");
            //Usuario
            recibido =
                    mostCurrent.routines.sendCommand(ba, "AT+WIPBR=2,6,0," +
                            BA.ObjectToString(Common.Chr(34)) +
                            mostCurrent.registry._user_gprs
                            + BA.ObjectToString(Common.Chr(34)) +
                            mostCurrent.fileStrings.lineEnd, 0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.findIn(ba, recibido, "ERROR") <= 0 &&
                    mostCurrent.fileStrings.findIn(ba, recibido, "OK") <= 0) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            mostCurrent.fileStrings.findIn(ba, recibido, "OK");
            //Clave
            recibido =
                    mostCurrent.routines.sendCommand(ba, "AT+WIPBR=2,6,1," +
                            BA.ObjectToString(Common.Chr(34)) +
                            mostCurrent.registry._pwd_gprs
                            + BA.ObjectToString(Common.Chr(34)) +
                            mostCurrent.fileStrings.lineEnd, 0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.findIn(ba, recibido, "ERROR") <= 0 &&
                    mostCurrent.fileStrings.findIn(ba, recibido, "OK") <= 0) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            mostCurrent.fileStrings.findIn(ba, recibido, "OK");
            //Autentificación
            recibido = mostCurrent.routines.sendCommand(ba, "AT+WIPBR=4,6,0" + mostCurrent.fileStrings.lineEnd,
                    0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.findIn(ba, recibido, "ERROR") <= 0 &&
                    mostCurrent.fileStrings.findIn(ba, recibido, "OK") <= 0) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            mostCurrent.fileStrings.findIn(ba, recibido, "OK");
            for (int i = 0; i <= 10; i++) {
                //Abrir Canal
                dialogG.setStatus("Realizando Conexión NTRIP...");
                recibido =
                        mostCurrent.routines.sendCommand(ba, "AT+WIPCREATE=2,1," +
                                BA.ObjectToString(Common.Chr(34)) +
                                mostCurrent.registry._direcc_ip
                                + BA.ObjectToString(Common.Chr(34)) + "," +
                                mostCurrent.registry._puerto_ip
                                + mostCurrent.fileStrings.lineEnd, 0);
                ts = mostCurrent.routines.getTime(ba);
                while (mostCurrent.fileStrings.findIn(ba, recibido, "ERROR") <= 0 &&
                        mostCurrent.fileStrings.findIn(ba, recibido, "WIPREADY") <= 0) {
                    if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                        break;
                    }
                    recibido = mostCurrent.routines.sendCommand(ba, "", 1);
                }
                if (mostCurrent.fileStrings.findIn(ba, recibido, "ERROR") > 0) {
                    mostCurrent.routines.pause(ba, 1000L);
                    continue;
                }
                break;
            }

            //Reservar Puerto 1
            recibido =
                    mostCurrent.routines.sendCommand(ba, "AT+WIPDATA=2,1,1" + mostCurrent.fileStrings.lineEnd,
                            0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.findIn(ba, recibido, "ERROR") <= 0 &&
                    mostCurrent.fileStrings.findIn(ba, recibido, "CONNECT") <= 0) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                dialogG.setStatus("Esperando Autoriz.GPRS...");
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            if (mostCurrent.fileStrings.findIn(ba, recibido, "CONNECT") > 0) {
                //Leer Lista de Fuantes
                dialogG.setStatus("Leyendo Lista NTRIP...");
                final List oData = new List();
                oData.Initialize();
                String auth = mostCurrent.converter.encodeBase64(ba,
                        mostCurrent.registry._usuario_ip + ":" + mostCurrent.registry._clave_ip);
                recibido =
                        mostCurrent.routines.sendCommand(ba,
                                "GET / HTTP/1.0" + mostCurrent.fileStrings.lineEnd +
                                        "User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0" +
                                        mostCurrent.fileStrings.lineEnd +
                                        "Accept: */*" + mostCurrent.fileStrings.lineEnd +
                                        "Connection: close" + mostCurrent.fileStrings.lineEnd +
                                        mostCurrent.fileStrings.lineEnd, 1);


                dialogG.setStatus("Leyendo Lista NTRIP...");
                List lsoDats = new List();
                lsoDats.Initialize();
                ts = mostCurrent.routines.getTime(ba);
                String sLst = "";
                while (mostCurrent.fileStrings.findIn(ba, recibido, "ENDSOURCETABLE") <= 0) {
                    if (mostCurrent.fileStrings.findIn(ba, recibido, "-54") > 0 &&
                            oData.getSize() >= 2) {
                        break;
                    }
                    if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 30) {
                        break;
                    }
                    recibido = mostCurrent.routines.sendCommand(ba, "", 1);

                    if (mostCurrent.fileStrings.findIn(ba, recibido, "STR;") == 1) {
                        lsoDats =
                                mostCurrent.fileStrings.split(ba, recibido, ";");
                        oData.Add(recibido);
                        if (sLst.equals("")) {
                            sLst =
                                    mostCurrent.fileStrings.replaceAll(ba, lsoDats.Get(2), ",", " ");
                        } else {
                            sLst =
                                    sLst + "," +
                                            mostCurrent.fileStrings.replaceAll(ba, lsoDats.Get(2),
                                                    ",", " ");
                        }
                        dialogG.setStatus(recibido);
                    }
                }
                ts = mostCurrent.routines.getTime(ba);
                while (mostCurrent.fileStrings.findIn(ba, recibido, "OK") <= 0) {
                    if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                        break;
                    }
                    recibido =
                            mostCurrent.routines.sendCommand(ba, "AT+WIPCLOSE=2,1" + mostCurrent.fileStrings.lineEnd,
                                    1);
                    dialogG.setStatus("Cerrando Enlace...");
                }
                if (mostCurrent.registry._fuente_ntrip >= oData.getSize()) {
                    mostCurrent.registry._fuente_ntrip = 0;
                }
                if (oData.getSize() < 1) {
                    mostCurrent.routines.closePort(ba);
                    Common.Msgbox(BA.ObjectToCharSequence("Imposible leer lista..."),
                            BA.ObjectToCharSequence(""), ba);
                    break;
                }
                int i2 = mostCurrent.registry._fuente_ntrip > oData.getSize() ?
                        1 : mostCurrent.registry._fuente_ntrip;
                int rpta = 0;
                while (rpta != 1) {
                    if (i2 <= 0) {
                        i2 = 1;
                    }
                    lsoDats =
                            mostCurrent.fileStrings.split(ba, BA.ObjectToString(oData.Get(i2 - 1)),
                                    ";");
                    dialogG.setTitle("Elija Fuente:     " +
                            BA.NumberToString(i2) + " de "
                            + mostCurrent.fileStrings.toText(ba, oData.getSize()));
                    dialogG.showList(i2, "Lista:", sLst, true, 0);
                    dialogG.showLabel("Mount: ", BA.ObjectToString(lsoDats.Get(1)), 112);
                    dialogG.showLabel("Formato: ", BA.ObjectToString(lsoDats.Get(3)), 150);
                    dialogG.showLabel("", BA.ObjectToString(lsoDats.Get(4)), 150);
                    if (lsoDats.Get(5).equals("0")) {
                        dialogG.showLabel("Señales:", "---------", 0);
                    } else if (lsoDats.Get(5).equals("1")) {
                        dialogG.showLabel("Señales:", " L1", 0);
                    } else {
                        dialogG.showLabel("Señales:", " L1 & L2", 0);
                    }
                    dialogG.showLabel("Constelación:",
                            BA.ObjectToString(lsoDats.Get(6)), 0);
                    dialogG.showLabel("Lat:" + BA.ObjectToString(lsoDats.Get(9)),
                            " Lon:" + BA.ObjectToString(lsoDats.Get(
                                    10)), 0);
                    if (lsoDats.Get(12).equals("0")) {
                        dialogG.showLabel("Solution:", "Base Simple", 110);
                    } else if (lsoDats.Get(12).equals("1")) {
                        dialogG.showLabel("Solution:", "Base Virtual", 110);
                    } else {
                        dialogG.showLabel("Solution:",
                                BA.ObjectToString(lsoDats.Get(12)), 110);
                    }
                    dialogG.showDialog("", 0, "Aceptar", 1, "", 0);
                    rpta = dialogG.getResult();
                    if (rpta == -1) {
                        i2 = dialogG.selectedItems[1];
                    } else if (rpta == 1) {
                        mostCurrent.registry._fuente_ntrip = i2;
                    }
                }
                dialogG.setStatus("Conectando NTRIP...");
                //Abrir Canal
                recibido =
                        mostCurrent.routines.sendCommand(ba, "AT+WIPCREATE=2,1," +
                            BA.ObjectToString(Common.Chr(34)) +
                            mostCurrent.registry._direcc_ip
                            + BA.ObjectToString(Common.Chr(34)) + "," +
                            mostCurrent.registry._puerto_ip
                            + mostCurrent.fileStrings.lineEnd, 0);
                ts = mostCurrent.routines.getTime(ba);


                while (mostCurrent.fileStrings.findIn(ba, recibido, "ERROR") <= 0 &&
                        mostCurrent.fileStrings.findIn(ba, recibido, "WIPREADY") <= 0) {
                    if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                        break;
                    }
                    recibido = mostCurrent.routines.sendCommand(ba, "", 1);
                }
                if (mostCurrent.fileStrings.findIn(ba, recibido, "WIPREADY") <= 0) {
                    Common.Msgbox(BA.ObjectToCharSequence("¡AT+WIPCREATE=2,1,IP,Puerto no Admitido!" +
                                    mostCurrent.fileStrings.lineEnd +
                                    recibido),
                            BA.ObjectToCharSequence(""), ba);
                    break;
                }
                //Reservar Puerto 1
                recibido =
                        mostCurrent.routines.sendCommand(ba, "AT+WIPDATA=2,1,2" + mostCurrent.fileStrings.lineEnd,
                            0);
                ts = mostCurrent.routines.getTime(ba);
                while (mostCurrent.fileStrings.findIn(ba, recibido, "ERROR") <= 0 &&
                        mostCurrent.fileStrings.findIn(ba, recibido, "CONNECT") <= 0) {
                    if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                        break;
                    }
                    dialogG.setStatus("Esperando Autoriz.GPRS...");
                    recibido = mostCurrent.routines.sendCommand(ba, "", 1);
                }

                mostCurrent.fileStrings.findIn(ba, recibido, "CONNECT");
                mostCurrent.registry._mount_ip = BA.ObjectToString(lsoDats.Get(1));
                mostCurrent.registry.mountPointCopy = mostCurrent.registry._mount_ip;
                mostCurrent.registry.latitude = BA.ObjectToNumber(lsoDats.Get(9));
                mostCurrent.registry.longitude = BA.ObjectToNumber(lsoDats.Get(10));

                mostCurrent.routines.sendCommand(ba,
                                "GET /" + mostCurrent.registry._mount_ip + " HTTP/1.0" +
                                        mostCurrent.fileStrings.lineEnd +
                                        "User-Agent: NTRIP TopconNtrip/1.0.0" +
                                        mostCurrent.fileStrings.lineEnd +
                                        ((mostCurrent.registry._usuario_ip.equals("")) || (mostCurrent.registry._clave_ip.equals("")) ?
                                                "" :
                                                "Authorization: Basic " + auth
                                                        + mostCurrent.fileStrings.lineEnd) +
                                        "Accept: */*" + mostCurrent.fileStrings.lineEnd +
                                        "Connection: close" + mostCurrent.fileStrings.lineEnd +
                                        mostCurrent.fileStrings.lineEnd +
                                        gga +
                                        mostCurrent.fileStrings.lineEnd, 1);

                recibido =
                        mostCurrent.routines.sendCommand(ba, gga +
                                mostCurrent.fileStrings.lineEnd, 1);

                for (int j = 0; j < 5; j++) {
                    if (mostCurrent.mainModule._inputstream.BytesAvailable() > 1) {
                        int bufLen = mostCurrent.mainModule._inputstream.BytesAvailable();
                        if (bufLen > mostCurrent.routines.buffer.length) {
                            bufLen = mostCurrent.routines.buffer.length;
                        }
                        bufLen = mostCurrent.mainModule._inputstream.ReadBytes(mostCurrent.routines.buffer, 0,
                                bufLen);
                        recibido =
                                Common.BytesToString(mostCurrent.routines.buffer, 0, bufLen, "UTF-8");
                    }

                    if (recibido.equals("")) {
                        mostCurrent.routines.sendCommand(ba, gga + mostCurrent.fileStrings.lineEnd, 0);
                    }

                    dialogG.setStatus("R: " + recibido);
                    mostCurrent.routines.pause(ba, 1000L);
                }

                // Reconocer el formato de correcciones del mountpoint
                lsoDats.Set(3, mostCurrent.fileStrings.toLower(ba, BA.ObjectToString(lsoDats.Get(3))));
                if (mostCurrent.fileStrings.findIn(ba, BA.ObjectToString(lsoDats.Get(3)), "cmr") > 0) {
                    mostCurrent.registry.connectionMode = 1;
                } else if (mostCurrent.fileStrings.findIn(ba, BA.ObjectToString(lsoDats.Get(3)),
                        "rtcm3") > 0 ||
                        mostCurrent.fileStrings.findIn(ba, BA.ObjectToString(lsoDats.Get(3)),
                                "rtcm 3") > 0) {
                    mostCurrent.registry.connectionMode = 4;
                } else if (mostCurrent.fileStrings.findIn(ba, BA.ObjectToString(lsoDats.Get(3)),
                        "rtcm") > 0) {
                    mostCurrent.registry.connectionMode = 2;
                }
                break;
            } else {
                Common.Msgbox(BA.ObjectToCharSequence("¡AT+WIPDATA=2,1,1" +
                                " no Admitido!" + mostCurrent.fileStrings.lineEnd +
                                recibido),
                        BA.ObjectToCharSequence(""), ba);
                break;
            }
        }
        //Limpiar Vista
        dialogG.setStatus("Espere...");
        //Borrar redireccionador base
        dialogG.setStatus("Eliminando " + pRcv + " <---> " + pendingTarget);
        mostCurrent.routines.sendCommand(ba, "$PASHS,DSY,OFF" + mostCurrent.fileStrings.lineEnd, 0);
        mostCurrent.routines.sendCommand(ba, "$PASHS,CTS," + pRcv + ",ON" +
                mostCurrent.fileStrings.lineEnd, 1);
        //Seleccionar Modo
        if (mostCurrent.registry.connectionMode == 1) {
            mostCurrent.routines.sendCommand(ba, "$PASHS,CPD,MOD,ROV" + mostCurrent.fileStrings.lineEnd,
                    1);
        } else if (mostCurrent.registry.connectionMode == 2) {
            mostCurrent.routines.sendCommand(ba, "$PASHS,RTC,REM," + pRcv +
                    mostCurrent.fileStrings.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "$PASHS,CPD,MOD,ROV" +
                    mostCurrent.fileStrings.lineEnd, 1);
        } else if (mostCurrent.registry.connectionMode == 3) {
            mostCurrent.routines.sendCommand(ba, "$PASHS,RTC,REM," + pRcv +
                    mostCurrent.fileStrings.lineEnd, 1);
        }
        dialogG.setStatus("");

        return "";
    }

    public static String _puerto_gps = "";

    public static boolean _conexion_ntrip_movil(BA ba, clsdialog _gdlg) throws Exception {
        if (!mostCurrent.utilsRef.hasInternet(ba)) {
            Common.Msgbox(BA.ObjectToCharSequence("Es necesario disponer de Conexi\u00f3n a Internet!"), BA.ObjectToCharSequence("Atenci\u00f3n..."), ba);
            return false;
        }
        List _letras = new List();
        _letras.Initialize();
        _letras.AddAll(Common.ArrayToList(new String[]{"a", "b", "c", "d"}));
        // This converts the letter for the 1-based port index but does not keep the result. An
        // index outside 1 to 4 makes Get fail here.
        BA.ObjectToString(_letras.Get((int) mostCurrent.registryRef.selectedIndex - 1));

        // Closing any open socket first leaves _selecc_ntrip and the later _start_socket with a
        // closed connection to work from.
        mostCurrent.converterRef._stop_socket(ba);
        if (!mostCurrent.converterRef._selecc_ntrip(ba, _gdlg)) {
            return false;
        }

        // Wait up to 5 seconds for a GGA sentence from the receiver
        _gdlg.setStatus("Esperando Posici\u00f3n...");
        double _t0 = mostCurrent.utilsRef.readPosition(ba);

        String _result = "";
        while (_result.equals("")) {
            // This bounds the wait to 5 units of readPosition. Abs keeps the test working if the
            // reading moves backwards.
            if (Common.Abs(mostCurrent.utilsRef.readPosition(ba) - _t0) > 5.0) {
                break;
            }
            _gdlg.setStatus("Esperando Posici\u00f3n Actual...");

            String _ggaip = mostCurrent.utilsRef.SerialSendAndReceive(ba, "$PASHQ,GGA" + mostCurrent.stringsRef.crlf, 1);

            // When the query reply holds no GGA, the port is read again with nothing sent, to
            // catch a sentence already on its way.
            if (mostCurrent.stringsRef.indexOfText(ba, _ggaip, "GGA") <= 0) {
                _ggaip = mostCurrent.utilsRef.SerialSendAndReceive(ba, "", 1);
            }
            // Replies of 50 characters or fewer are taken as incomplete, so the loop keeps asking.
            if (mostCurrent.stringsRef.textLength(ba, _ggaip) > 50) {
                _result = _ggaip;
            }
        }
        // Without a position a fixed sample sentence is sent to the caster
        if (_result.equals("")) {
            // The mount request always carries a GGA sentence, even when no position arrived in
            // time.
            _result = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74";
        }

        _gdlg.setStatus("Espere...");
        _gdlg.setStatus("Realizando Conexi\u00f3n GPRS...");
        mostCurrent.utilsRef.pause(ba, 1000L);

        if (!mostCurrent.converterRef._start_socket(ba, 0)) {
            return false;
        }

        // Read the caster's source table
        _gdlg.setStatus("Leyendo Lista NTRIP...");
        List _vhusadas = new List();
        _vhusadas.Initialize();
        String _wleng = mostCurrent.converterRef.encodeBase64(ba, mostCurrent.registryRef._usuario_ip + ":" + mostCurrent.registryRef._clave_ip);

        String _ntrstr = "GET / HTTP/1.0" + mostCurrent.stringsRef.crlf;
        _ntrstr = _ntrstr + "User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0" + mostCurrent.stringsRef.crlf;
        _ntrstr = _ntrstr + "Accept: */*" + mostCurrent.stringsRef.crlf;
        _ntrstr = _ntrstr + "Connection: close" + mostCurrent.stringsRef.crlf;
        _ntrstr = _ntrstr + "Authorization: Basic " + _wleng + mostCurrent.stringsRef.crlf + mostCurrent.stringsRef.crlf;

        String _ntrimp = mostCurrent.converterRef._inoutxt_socket(ba, _ntrstr, 0, 1.0);

        List _vggan = new List();
        _vggan.Initialize();

        _t0 = mostCurrent.utilsRef.readPosition(ba);
        while (true) {
            // Reading stops at ENDSOURCETABLE or after 30 units of readPosition, whichever comes
            // first. A caster that never ends the table still returns here with the rows read so
            // far.
            if (mostCurrent.stringsRef.indexOfText(ba, _ntrimp, "ENDSOURCETABLE") > 0) {
                break;
            }
            if (Common.Abs(mostCurrent.utilsRef.readPosition(ba) - _t0) > 30.0) {
                break;
            }

            _ntrimp = mostCurrent.converterRef._inoutxt_socket(ba, "", 1, 0.1);

            if (!_ntrimp.equals("")) {
                _gdlg.setStatus("Leyendo: " + _ntrimp);
            }
            // The test treats position 1 as the start of the text, so only lines that begin with
            // "STR;" are kept. Other source table records, such as CAS or NET, are dropped.
            if (mostCurrent.stringsRef.indexOfText(ba, _ntrimp, "STR;") == 1) {
                _vggan = mostCurrent.stringsRef.splitText(ba, _ntrimp, ";");
                _vhusadas.Add(_ntrimp);
                _gdlg.setStatus(_ntrimp);
            }
        }
        _gdlg.setStatus("");

        mostCurrent.converterRef._stop_socket(ba);

        // Comma separated list of the mount point identifiers, and a copy of the table on the card
        String _wln;
        if (_vhusadas.getSize() > 0) {
            int _nint = _vhusadas.getSize() - 1;
            String _lista = "";
            for (int _i = 0; _i <= _nint; _i++) {
                _vggan = mostCurrent.stringsRef.splitText(ba, BA.ObjectToString(_vhusadas.Get(_i)), ";");
                // Field 2 of each row goes into a comma-separated list. Commas inside it become
                // spaces so that entries stay aligned with row indexes. With two rows this gives
                // "A,B," before the trailing comma is cut off.
                _lista = _lista + mostCurrent.stringsRef.replaceText(ba, _vggan.Get(2), ",", " ") + ",";
            }

            _wln = mostCurrent.stringsRef.substringTo(ba, _lista, _lista.length() - 1);

            List _str = mostCurrent.stringsRef.splitText(ba, mostCurrent.converterRef._lista_redes, ",");

            // The file name comes from the selected network, whose 1-based index picks from
            // _lista_redes. The table is written to the root of external storage with the .ln2
            // suffix.
            String _g = Common.File.getDirRootExternal() + "/" + BA.ObjectToString(_str.Get(mostCurrent.converterRef.listIndex - 1)) + ".ln2";
            mostCurrent.utilsRef._lista_ntrip_grabar(ba, _g, _vhusadas);
        } else {
            _wln = "";
        }

        // A stored source number at or past the table size is reset to 0. The browse loop below
        // then raises 0 to 1, so the first entry is shown.
        if (mostCurrent.registryRef._fuente_ntrip >= _vhusadas.getSize()) {
            mostCurrent.registryRef._fuente_ntrip = 0;
        }
        // This check comes after the index reset. An empty table also clears the session and
        // aborts before any dialog is built.
        if (_vhusadas.getSize() < 1) {
            mostCurrent.utilsRef._reset(ba);
            Common.Msgbox(BA.ObjectToCharSequence("Imposible leer lista..."), BA.ObjectToCharSequence(""), ba);
            return false;
        }

        // Let the user browse the sources until one is accepted
        int _idx = mostCurrent.registryRef._fuente_ntrip;
        int _boton = 0;
        // This check is never true after the reset above, but it keeps _idx in range for Get(_idx
        // - 1). Valid values run from 1 to the table size.
        if (_idx > _vhusadas.getSize()) {
            _idx = 1;
        }
        while (_boton != 1) {
            if (_idx <= 0) {
                _idx = 1;
            }
            // Fields are read by position in the STR line: 1 is the mount, 3 the format, 5 the
            // signals, 6 the constellation, 9 and 10 the latitude and longitude, and 12 the
            // solution. A shorter line would make these reads fail.
            _vggan = mostCurrent.stringsRef.splitText(ba, BA.ObjectToString(_vhusadas.Get(_idx - 1)), ";");
            _gdlg.setTitle("Elija Fuente:     " + BA.NumberToString(_idx) + " de "
                    + mostCurrent.stringsRef.numberToText(ba, _vhusadas.getSize()));
            _gdlg.addListField(_idx, "Lista:", _wln, true, 0);
            _gdlg.addLabelField("Mount: ", BA.ObjectToString(_vggan.Get(1)), 112);
            _gdlg.addLabelField("Formato: ", BA.ObjectToString(_vggan.Get(3)), 150);
            _gdlg.addLabelField("", BA.ObjectToString(_vggan.Get(4)), 150);
            if (_vggan.Get(5).equals("0")) {
                _gdlg.addLabelField("Se\u00f1ales:", "---------", 0);
            } else if (_vggan.Get(5).equals("1")) {
                _gdlg.addLabelField("Se\u00f1ales:", " L1", 0);
            } else {
                _gdlg.addLabelField("Se\u00f1ales:", " L1 & L2", 0);
            }
            _gdlg.addLabelField("Constelaci\u00f3n:", BA.ObjectToString(_vggan.Get(6)), 0);
            _gdlg.addLabelField("Lat:" + BA.ObjectToString(_vggan.Get(9)), " Lon:" + BA.ObjectToString(_vggan.Get(10)), 0);
            BA.ObjectToNumber(_vggan.Get(12));
            if (_vggan.Get(12).equals("0")) {
                _gdlg.addLabelField("Solution:", "Base Simple", 110);
            } else if (_vggan.Get(12).equals("1")) {
                _gdlg.addLabelField("Solution:", "Base Virtual", 110);
            } else {
                _gdlg.addLabelField("Solution:", BA.ObjectToString(_vggan.Get(12)), 110);
            }
            _gdlg.setButtons("", 0, "Aceptar", 1, "", 0);
            _boton = _gdlg.show();
            // A return of -1 means the list field changed. The next pass redisplays the entry the
            // user picked. Only button 1 leaves the loop and stores the 1-based choice.
            if (_boton == -1) {
                _idx = _gdlg.selectedValues[1];
            } else if (_boton == 1) {
                mostCurrent.registryRef._fuente_ntrip = _idx;
            }
        }

        mostCurrent.registryRef._mount_ip = BA.ObjectToString(_vggan.Get(1));
        mostCurrent.registryRef._mount_actual = mostCurrent.registryRef._mount_ip;
        mostCurrent.registryRef._lat_base = BA.ObjectToNumber(_vggan.Get(9));
        mostCurrent.registryRef._lon_base = BA.ObjectToNumber(_vggan.Get(10));
        _vggan.Set(3, mostCurrent.stringsRef.toLower(ba, BA.ObjectToString(_vggan.Get(3))));

        // Correction format of the chosen source
        if (mostCurrent.stringsRef.indexOfText(ba, BA.ObjectToString(_vggan.Get(3)), "cmr") > 0) {
            mostCurrent.registryRef._formato_rtk = 1;
        } else if (mostCurrent.stringsRef.indexOfText(ba, BA.ObjectToString(_vggan.Get(3)), "rtcm3") > 0) {
            mostCurrent.registryRef._formato_rtk = 4;
        } else if (mostCurrent.stringsRef.indexOfText(ba, BA.ObjectToString(_vggan.Get(3)), "rtcm 3") > 0) {
            mostCurrent.registryRef._formato_rtk = 4;
        } else if (mostCurrent.stringsRef.indexOfText(ba, BA.ObjectToString(_vggan.Get(3)), "rtcm") > 0) {
            mostCurrent.registryRef._formato_rtk = 2;
        }

        _t0 = mostCurrent.utilsRef.readPosition(ba);
        while (true) {
            // Connecting is retried for up to 10 units. The request below is sent even if every
            // attempt failed.
            if (mostCurrent.converterRef._start_socket(ba, 0)) {
                break;
            }
            if (Common.Abs(mostCurrent.utilsRef.readPosition(ba) - _t0) > 10.0) {
                break;
            }
            _gdlg.setStatus(mostCurrent.registryRef._mount_ip + " Conectando...");
        }

        // Request the mount point, sending the current position
        _ntrstr = "GET /" + mostCurrent.registryRef._mount_ip + " HTTP/1.0" + mostCurrent.stringsRef.crlf;
        _ntrstr = _ntrstr + "User-Agent: NTRIP TopconNtrip/1.0.0" + mostCurrent.stringsRef.crlf;
        // Credentials go in the mount request only when both user and password are set. The source
        // table request always sends them.
        if (!mostCurrent.registryRef._usuario_ip.equals("")) {
            if (!mostCurrent.registryRef._clave_ip.equals("")) {
                _ntrstr = _ntrstr + "Authorization: Basic " + _wleng + mostCurrent.stringsRef.crlf;
            }
        }
        _ntrstr = _ntrstr + "Accept: */*" + mostCurrent.stringsRef.crlf;
        _ntrstr = _ntrstr + "Connection: close" + mostCurrent.stringsRef.crlf;
        // The blank line ends the HTTP headers. The GGA sentence follows it as the body, giving
        // the caster the rover position.
        _ntrstr = _ntrstr + mostCurrent.stringsRef.crlf;
        _ntrstr = _ntrstr + _result + mostCurrent.stringsRef.crlf;

        String _respuesta = mostCurrent.converterRef._inoutxt_socket(ba, _ntrstr, 1, 1.0);

        _t0 = mostCurrent.utilsRef.readPosition(ba);
        while (true) {
            if (mostCurrent.stringsRef.indexOfText(ba, _respuesta, "ERROR") > 0) {
                break;
            }
            if (mostCurrent.stringsRef.indexOfText(ba, _respuesta, "Unauthorized") > 0) {
                break;
            }
            // Any reply longer than 5 characters ends the wait, whether or not it reports success.
            // Only ERROR and Unauthorized produce the message below.
            if (mostCurrent.stringsRef.textLength(ba, _respuesta) > 5) {
                break;
            }
            if (Common.Abs(mostCurrent.utilsRef.readPosition(ba) - _t0) > 5.0) {
                break;
            }
            _respuesta = mostCurrent.converterRef._inoutxt_socket(ba, "", 1, 1.0);
            _gdlg.setStatus("Esperando Respuesta... " + _respuesta);
        }

        if (mostCurrent.stringsRef.indexOfText(ba, _respuesta, "Unauthorized") > 0
                || mostCurrent.stringsRef.indexOfText(ba, _respuesta, "ERROR") > 0) {
            Common.Msgbox(BA.ObjectToCharSequence("\u00a1CONEXION no Autorizada!" + mostCurrent.stringsRef.crlf + _respuesta), BA.ObjectToCharSequence(""), ba);
            mostCurrent.converterRef._stop_socket(ba);
            return false;
        }
        _gdlg.setStatus("");

        // Receiver setup: NMEA output on the port, then the correction input
        _leer_puerto(ba);
        mostCurrent.utilsRef.SerialSendAndReceive(ba, "$PASHS,NME,GGA," + _puerto_gps + ",ON" + mostCurrent.stringsRef.crlf, 1);
        mostCurrent.utilsRef.SerialSendAndReceive(ba, "$PASHS,NME,POS," + _puerto_gps + ",ON" + mostCurrent.stringsRef.crlf, 1);
        mostCurrent.utilsRef.SerialSendAndReceive(ba, "$PASHS,NME,RRE," + _puerto_gps + ",ON" + mostCurrent.stringsRef.crlf, 1);
        mostCurrent.utilsRef.SerialSendAndReceive(ba, "$PASHS,NME,SAT," + _puerto_gps + ",ON" + mostCurrent.stringsRef.crlf, 1);
        mostCurrent.utilsRef.SerialSendAndReceive(ba, "$PASHS,NME,PER,0.5" + mostCurrent.stringsRef.crlf, 1);
        // SAV runs after the NMEA settings and before the correction settings. Only the NMEA
        // output is covered by it.
        mostCurrent.utilsRef.SerialSendAndReceive(ba, "$PASHS,SAV" + mostCurrent.stringsRef.crlf, 1);
        // Format 4 sends no correction setup commands here.
        if (mostCurrent.registryRef._formato_rtk == 1) {
            mostCurrent.utilsRef.SerialSendAndReceive(ba, "$PASHS,CPD,MOD,ROV" + mostCurrent.stringsRef.crlf, 1);
        } else if (mostCurrent.registryRef._formato_rtk == 2) {
            mostCurrent.utilsRef.SerialSendAndReceive(ba, "$PASHS,CPD,MOD,ROV" + mostCurrent.stringsRef.crlf, 1);
            mostCurrent.utilsRef.SerialSendAndReceive(ba, "$PASHS,RTC,REM," + _puerto_gps + mostCurrent.stringsRef.crlf, 1);
        } else if (mostCurrent.registryRef._formato_rtk == 3) {
            mostCurrent.utilsRef.SerialSendAndReceive(ba, "$PASHS,RTC,REM," + _puerto_gps + mostCurrent.stringsRef.crlf, 1);
        }

        mostCurrent.registryRef._marca_actual = 5;
        mostCurrent.registryRef._com_rover.mMarca = 5;
        mostCurrent.registryRef._com_rover.mModelo = 1;
        Common.Msgbox(BA.ObjectToCharSequence("Marca Actual = NMEA\n\nA partir de ahora no puedes cambiar la configuraci\u00f3n del Enlace NTRIP pero no puedes cambiar la configuraci\u00f3n del Sensor!"),
                BA.ObjectToCharSequence(""), ba);
        // This flag is set last, after all setup, and is the only route that returns true.
        mostCurrent.converterRef._timer_enviar_cd_ntrip_on = true;
        return true;
    }


// Static recording setup: asks for the interval, file name and antenna height and sends the
// matching commands to the receiver, or stops the recording and returns it to RTK mode.
public static String  _rec_setup(BA _ba,clsdialog _suico) throws Exception{
// Nothing is sent unless the connection check succeeds; on failure the method returns an empty
// string without showing any dialog.
if (!connectAshtech(_ba,_suico)) { 
if (true) return "";};
String _answer = "";
String _fichtowrite = "";
int _accion = 0;
int _cydm = 0;
// The menu repeats until the action is 99, so after starting or stopping it is shown again; only
// the back key (0) leaves through the return below.
while (_accion!=99) {
_suico.setstatus("Modo ESTATICO");
_suico.addButton("","ACTIVAR Grabación",(int) (400));
_suico.addButton("","PARAR Grabación",(int) (400));
_accion = _suico.showDialog();
// back key
if (_accion==0) { 
if (true) return "";};
switch (_accion) {
case 1: {
_suico.setstatus("Modo ESTATICO");
_suico.addNumberField(_cydm,"Intervalo(seg.)",1.0,0.0,(int) (0));
_suico.addTextField(_fichtowrite,"Fichero (4 crt).",(int) (4));
_suico.addNumberField(ini._distantena,"Antena:",0.0,0.0,(int) (0));
_accion = _suico.showDialog();
// Settings are sent only when the form is confirmed with the first button; any other answer
// returns to the menu with nothing sent.
if (_accion==1) { 
// Non-numeric input leaves the previous interval in place, starting at 0 on the first pass, and it
// is kept between passes of the loop.
if (Common.IsNumber(_suico.values[(int) (1)])) { 
_cydm = (int) s._fs_parsenumber(_ba,_suico.values[(int) (1)]);};
_fichtowrite = _suico.values[(int) (2)];
if (Common.IsNumber(_suico.values[(int) (3)])) { 
// The antenna height is written back to the shared ini value, so the new value is the default the
// next time the form opens.
ini._distantena = s._fs_parsenumber(_ba,_suico.values[(int) (3)]);};
// close the current file if one is open
_answer = "$PASHS,FIL,C"+s._crlf;
_answer = rutinas._r_sendcommand(_ba,_answer,1);
if (s._fs_checkack(_ba,_answer,"ACK")>0) { 
_suico.showMessage("Cerrando Fichero Actual");}
else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Cerrar Fichero!"),BA.ObjectToCharSequence(""),_ba);};
// autonomous mode
_answer = "$PASHS,CPD,MOD,OFF"+s._crlf;
_answer = rutinas._r_sendcommand(_ba,_answer,1);
if (s._fs_checkack(_ba,_answer,"ACK")>0) { 
_suico.showMessage("Estableciendo Modo Autonomo");}
else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible poner Modo Autonomo!"),BA.ObjectToCharSequence(""),_ba);};
// antenna height
_answer = "$PASHS,ANH,"+s._fs_format(_ba,ini._distantena,(int) (3),(int) (10))+s._crlf;
_answer = rutinas._r_sendcommand(_ba,_answer,1);
if (s._fs_checkack(_ba,_answer,"ACK")>0) { 
_suico.showMessage("Altura de Antena Impuesta");}
else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Altura de Antena!"),BA.ObjectToCharSequence(""),_ba);};
// recording interval
_answer = "$PASHS,RCI,"+s._fs_format(_ba,_cydm,(int) (0),(int) (15))+s._crlf;
_answer = rutinas._r_sendcommand(_ba,_answer,1);
if (s._fs_checkack(_ba,_answer,"ACK")>0) { 
_suico.showMessage("Grabación cada "+s._fs_format(_ba,_cydm,(int) (0),(int) (15)));}
else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Intervalo de Grabaciones!"),BA.ObjectToCharSequence(""),_ba);};
// start recording
_answer = rutinas._r_sendcommand(_ba,"$PASHS,REC,Y"+s._crlf,1);
if (s._fs_checkack(_ba,_answer,"ACK")>0) { 
_suico.showMessage("Grabación Activada");}
else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Grabación!"),BA.ObjectToCharSequence(""),_ba);};
// file name, padded with underscores to four characters
_answer = "$PASHS,SIT,"+s._fs_fixlength(_ba,s.sanitize(_ba,_fichtowrite)+"____",4L)+s._crlf;
_answer = rutinas._r_sendcommand(_ba,_answer,1);
if (s._fs_checkack(_ba,_answer,"ACK")>0) { 
_suico.showMessage("Nombre de Fich Impuesto");}
else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Abrir Fich.!"),BA.ObjectToCharSequence(""),_ba);};
Common.Msgbox(BA.ObjectToCharSequence("Grabación Activada..."),BA.ObjectToCharSequence(""),_ba);
 };
break; }
case 2: {
// stop recording
_answer = rutinas._r_sendcommand(_ba,"$PASHS,REC,N"+s._crlf,1);
if (s._fs_checkack(_ba,_answer,"ACK")>0) { 
_suico.showMessage("Grabación Parada");}
else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Parar Grabación!"),BA.ObjectToCharSequence(""),_ba);};
// antenna height back to zero
_answer = "$PASHS,ANH,0.000"+s._crlf;
_answer = rutinas._r_sendcommand(_ba,_answer,1);
if (s._fs_checkack(_ba,_answer,"ACK")>0) { 
_suico.showMessage("Altura de Antena Impuesta");}
else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Altura de Antena!"),BA.ObjectToCharSequence(""),_ba);};
// close the file
_answer = "$PASHS,FIL,C"+s._crlf;
_answer = rutinas._r_sendcommand(_ba,_answer,1);
if (s._fs_checkack(_ba,_answer,"ACK")>0) { 
_suico.showMessage("Cerrando Fichero Actual");}
else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Cerrar Fichero!"),BA.ObjectToCharSequence(""),_ba);};
// rover RTK mode
_answer = "$PASHS,CPD,MOD,ROV"+s._crlf;
_answer = rutinas._r_sendcommand(_ba,_answer,1);
if (s._fs_checkack(_ba,_answer,"ACK")>0) { 
_suico.showMessage("Estableciendo Modo RTK");}
else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible poner Modo RTK!"),BA.ObjectToCharSequence(""),_ba);};
Common.Msgbox(BA.ObjectToCharSequence("Grabación Parada..."),BA.ObjectToCharSequence(""),_ba);
 break; }
}
;
 }; 
return "";
}


	//Dispatches a received sentence to its parser by sentence type
	public static String parseNmea(BA ba, String input) throws Exception {
		// Nothing in this method changes output, so callers always get an empty string back.
		String output = "";

		//Any received sentence sets sensorMode to 1
		mostCurrent.deviceRegistry.sensorMode = 1;
		
		// Only the first matching test runs, so the order of these branches decides which parser
		// handles a sentence that holds more than one token. The GGA test alone needs a result
		// above 1, not above 0.
		if(mostCurrent.fileStrings.findToken(ba,input, "$PASHR,POS") > 0) {
			//POSITION SENTENCE
			parseSentence(ba, input);
		}
		else if(mostCurrent.fileStrings.findToken(ba,input, "GGA") > 1) {
			//GGA sensor reading
			parseSensorLine(ba, input);
		}
		else if(mostCurrent.fileStrings.findToken(ba,input, "$PASHR,WARN") > 0) {
			parseReceiverStatus(ba, input);
		}
		else if(mostCurrent.fileStrings.findToken(ba,input, "GSV") > 0) {
			parseRouteEntries(ba, input);
		}
		else if(mostCurrent.fileStrings.findToken(ba,input, "$PASHR,SAT") > 0) {
			parseSatelliteData(ba, input);
		}
		else if(mostCurrent.fileStrings.findToken(ba,input, "$PASHR,POW") > 0) {
			updateSignal(ba, input);
		}
		else if(mostCurrent.fileStrings.findToken(ba,input, "$PASHR,CPD,MOD") > 0) {
			_parsecpdmode(ba, input);
		}
		else if(mostCurrent.fileStrings.findToken(ba,input, "$PASHR,CPD,DLK") > 0) {
			updateLatency(ba, input);			
		}	
		else if(mostCurrent.fileStrings.findToken(ba,input, "$PASHR,CPD,POS") > 0) {
			checkBaseCoordinates(ba, input);			
		}	
		else if(mostCurrent.fileStrings.findToken(ba,input, "$GPRRE") > 0) {
			// A sentence that matches no branch leaves sensorMode at 1.
			parseGpsValues(ba, input);
		}	
		else if(mostCurrent.fileStrings.findToken(ba,input, "$PASHR,NAK") > 0) {
			//Negative acknowledgement: set sensorMode to -1
			mostCurrent.deviceRegistry.sensorMode = -1;
		}	
		
		return output;
	}


/**
 * Shows the receiver's serial number, model, firmware version and options in the given dialog, and
 * always returns an empty string.
 */
public static String _showsensorinfo(BA _ba,clsdialog _cdialog) throws Exception{
String _ident = "";
String _serie = "";
String _modelo = "";
String _version = "";
String _opciones = "";
_configurereceiver(_ba);
// The RID reply ends with comma-separated model, version and options fields
_ident = rutinas._sendquery(_ba,"$PASHQ,RID"+s._queryend,1);
_serie = s._substring(_ba,_ident,s._length(_ba,_ident)-11);
_modelo = s._substring2(_ba,_serie,1,s._indexof(_ba,_serie,",")-1);
_version = s._substring(_ba,_serie,s._length(_ba,_serie)-s._indexof(_ba,_serie,","));
_opciones = s._substring(_ba,_version,s._length(_ba,_version)-s._indexof(_ba,_version,","));
// The options field is cut down first, and only then is version trimmed to its first
// comma-separated field.
_version = s._substring2(_ba,_opciones,1,s._indexof(_ba,_opciones,",")-1);
_opciones = s._substring(_ba,_opciones,s._length(_ba,_opciones)-s._indexof(_ba,_opciones,","));
_opciones = s._substring2(_ba,_opciones,1,s._indexof(_ba,_opciones,",")-1);
_ident = rutinas._sendquery(_ba,"$PASHQ,SID"+s._queryend,1);
// The empty query reads one more reply line, and the serial is taken from that line rather than
// from the SID reply itself.
_ident = rutinas._sendquery(_ba,"",1);
_serie = s._substring(_ba,_ident,s._length(_ba,_ident)-5);
_cdialog._settitle("Identificaci\u00f3n del Sensor");
_cdialog._addline("N\u00ba Serie:"," "+_serie,100);
_cdialog._addline("Modelo:  "," "+_modelo,100);
_cdialog._addline("Versi\u00f3n: "," "+_version,100);
_cdialog._addline("Opciones:"," "+_opciones,100);
_cdialog._show();
return "";
}


/**
 * Loops until the dialog returns 0 or 99, showing the message menu each pass; settings are saved
 * to the receiver only after the loop ends.
 */
public static String configureNmeaMessages(BA ba, clsdialog dlg) throws Exception
{
//	  asks user for NMEA message
	configureReceiver(ba);
	String info = "";
	String cmd;
	int r = 0;
	double tmo = 0;
	String port = "";
	int portNo = 0;
	while (r != 99)
	{
		dlg.showLabel("Elija Mensaje NMEA a Activar");
		dlg.addInput("", "GGA: Lat,Lon,Alt,Hdop y Modo", 400);
		dlg.addInput("", "GSV: Satélites Visados", 400);
		dlg.addInput("", "RRE: Residual Error", 400);
		dlg.addInput("", "ZDA: Fecha y Hora GPS", 400);
		dlg.addInput("", "ASH POS: Lat,Lon,Alt Hdop,Vdop,Modo", 400);
		dlg.addInput("", "VTG: Velocidad y Curso de Sat.", 400);
		dlg.addInput("", "ASH INI: Inicialización", 400);
		dlg.addInput("", "DesActivar Todos los Mensajes", 400);
		r = dlg.showDialog();
		if (r == 0)
			break ;
		if (r == 1)	{
			// On the first pass port is empty, so the command carries an empty port field until a
			// port has been chosen in the follow-up dialog.
			cmd = "$PASHS,NME,GGA," + port + ",ON" + s.terminator;
			info = rutinas.sendSentence(ba, cmd, 1);
		}
		else if (r == 2) {
			cmd = "$PASHS,NME,GSV," + port + ",ON" + s.terminator;
			info = rutinas.sendSentence(ba, cmd, 1);
		}
		else if (r == 3) {
			cmd = "$PASHS,NME,RRE," + port + ",ON" + s.terminator;
			info = rutinas.sendSentence(ba, cmd, 1);
		}
		else if (r == 4) {
			cmd = "$PASHS,NME,ZDA," + port + ",ON" + s.terminator;
			info = rutinas.sendSentence(ba, cmd, 1);
		}
		else if (r == 5) {
			cmd = "$PASHS,NME,POS," + port + ",ON" + s.terminator;
			info = rutinas.sendSentence(ba, cmd, 1);
		}
		else if (r == 6) {
			cmd = "$PASHS,NME,VTG," + port + ",ON" + s.terminator;
			info = rutinas.sendSentence(ba, cmd, 1);
		}
		else if (r == 7) {
			cmd = "$PASHS,INI,5,5,5,5,0,0" + s.terminator;
			info = rutinas.sendSentence(ba, cmd, 1);
		}
		else if (r == 8) {
			cmd = "$PASHS,NME,ALL,OFF" + s.terminator;
			info = rutinas.sendSentence(ba, cmd, 1);
		}
		// For r outside 1..8 no command is sent, so info still holds the previous reply and the
		// check repeats on it.
		if (s.checkReply(ba, info, "ACK") > 0)
		{
			if (r < 8)
				dlg.showMessage("Mensaje Activado...");
			else
				dlg.showMessage("Mensajes DesActivados...");
		}
		else
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Mensaje!"), BA.ObjectToCharSequence(""), ba);
		// This reassigns r from the port dialog; a cancel here returns 0, which does not end the
		// loop, because the loop only stops on 99.
		if (r <= 7)
		{
			// ask output port and time interval
			dlg.showLabel("Puerto de Salida");
			dlg.addChoice(portNo, "Puerto:", "A,B,C,D", false, 0);
			dlg.addNumber(tmo, "Envio cada ...(seg.):", 0, 0, 0);
			r = dlg.showDialog();
			if (r != 0)
			{
				// Index 1 refers to the first control added after the label, the port choice;
				// index 2 is the interval number.
				portNo = dlg.choices[1];
				port = dlg.entries[1];
				if (Common.IsNumber(dlg.values[2]))
					tmo = s.parseNumber(ba, dlg.values[2]);
			}
			// Sent even when the port dialog is cancelled, using the last interval, which starts
			// at 0.
			cmd = s.formatNumber(ba, tmo, 2, 15);
			cmd = "$PASHS,NME,PER," + cmd + s.terminator;
			info = rutinas.sendSentence(ba, cmd, 1);
			if (s.checkReply(ba, info, "ACK") > 0)
				dlg.showMessage("Intervalo Activado...");
			else
				Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Intervalo!"), BA.ObjectToCharSequence(""), ba);
		}
	}

	// Reached on cancel too, so the receiver is always asked to save its current parameters.
	info = rutinas.sendSentence(ba, "$PASHS,SAV" + s.terminator, 1);
	if (s.checkReply(ba, info, "ACK") > 0)
		dlg.showMessage("Parámetros Actuales Grabados");
	else
		Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Grabar Parámetros!"), BA.ObjectToCharSequence(""), ba);
	return "";
}


    // Main menu for this receiver
    public static String runSettingsMenu(BA ba, clsdialog clsdialog1) throws Exception {
        // Nothing is configured, shown or saved unless the connection succeeds; the caller gets an
        // empty string either way, so the return value carries no status.
        if (!connectAshtech(ba, clsdialog1)) return "";
        configureReceiver(ba);
        // Show configuration menu
        int menuResult = 0;
        boolean doMenu = true;
        // The loop ends when the menu returns 0 or 99; any other value outside 1..7 matches no
        // branch and simply redraws the menu.
        while (doMenu && menuResult != 99) {
            // The menu is rebuilt on every pass, all seven items at width 400, and their order
            // fixes the numbers 1..7 tested below.
            clsdialog1.setMenuTitle("Elija Opción");
            clsdialog1.addMenuItem("", "Modo Estático", 400);
            clsdialog1.addMenuItem("", "Comando NMEA", 400);
            clsdialog1.addMenuItem("", "Ver Memorias", 400);
            clsdialog1.addMenuItem("", "Limpiar Memorias", 400);
            clsdialog1.addMenuItem("", "Sonidos (On/Off)", 400);
            clsdialog1.addMenuItem("", "Identificar Sensor", 400);
            clsdialog1.addMenuItem("", "Radio Pacific Crest", 400);
            menuResult = clsdialog1.showMenu();
            if (menuResult==0) {
                // 0 quits menu
                doMenu = false;
            } else if (menuResult==1) {
                // Modo estatico
                _rec_setup(ba, clsdialog1);
            } else if (menuResult==2) {
                configureNmeaMessages(ba, clsdialog1);
            } else if (menuResult==3) {
                // Ver memorias
                _showcardstatus(ba, clsdialog1);
            } else if (menuResult==4) {
                // Limpiar memorias
                formatPcmcia(ba, clsdialog1);
            } else if (menuResult==5) {
                // Sonidos
                showSoundDialog(ba, clsdialog1);
            } else if (menuResult==6) {
                // Solicitar Identificacion
                _showsensorinfo(ba, clsdialog1);
            } else if (menuResult==7) {
                // configurar radio de Pacific Crest
                configureRadio(ba, clsdialog1);
            }
        }
        // Graba los parametros actuales
        String resp = mostCurrent.rutinasHelper.sendCommand(ba, "$PASHS,SAV" + mostCurrent.fileStrings.savSuffix, 1);
        // Only a reply containing "ACK" counts as saved; a missing or empty reply falls through to
        // the error box.
        if (mostCurrent.fileStrings.findResponse(ba, resp, "ACK") > 0) {
            clsdialog1.showMessage("Parámetros Actuales Grabados");
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Grabar Parámetros!"), BA.ObjectToCharSequence(""), ba);
        }
        return "";
    }


    // Shows the sensor options dialog and sends the chosen settings to the receiver as $PASHS commands.
    public static String showSensorOptions(BA ba,clsdialog dialog) throws Exception {
        String r, m, post, msg="";
        rutinas u;
        int answerIndex;

        configureReceiver(ba);
        dialog.setTitle("Opciones del Sensor");
        dialog.addField(mostCurrent.registry.satelliteMask, "Mascara Satélites:", 0.0, 0.0, 0);
        dialog.addChoice(ambiguityId, "Ambiguedades:", "Muy Bajo 90%,Bajo 95%,Medio 99%,Alto 99.9%", false, 0);
        dialog.addChoice(fastCpdId, "¿Fast CPD?:", "Si,No", false, 0);
        dialog.addChoice(multipathId, "MultiPath:", "Nulo,Bajo,Medio,Alto,Severo", false, 0);
        answerIndex = dialog.showDialog();
        // A result of 0 means the dialog was dismissed, so nothing is stored and no command is
        // sent to the receiver.
        if(answerIndex == 0) {
            return "";
        }
        // The satellite mask is only replaced when the typed text is numeric. Otherwise the
        // previous registry value is kept and is still sent in the ELM command below.
        if(Common.IsNumber(dialog.values[1])) {
            mostCurrent.registry.satelliteMask = mostCurrent.fileStrings.fetchValue(ba, dialog.values[1]);
        }
        // Selections are indexed in the order the fields were added: the mask field is 1 and the
        // three choices are 2, 3 and 4. Reordering the add calls means changing these indices as
        // well.
        ambiguityId = dialog.selections[2];
        fastCpdId = dialog.selections[3];
        multipathId = dialog.selections[4];
        if(answerIndex != 0) {
            u = mostCurrent.routines;
            u.open(ba);
            msg = "$PASHS,ELM,"+mostCurrent.fileStrings.truncate(ba, mostCurrent.registry.satelliteMask, 0, 10)+mostCurrent.fileStrings.commandEnd;
            r = mostCurrent.routines.exchange(ba, msg, 1);
            if(mostCurrent.fileStrings.findReply(ba, r, "ACK") > 0 ) {
                dialog.showMessage("Elevación Mínima Impuesta");
            }
            else {
                Common.Msgbox(BA.ObjectToCharSequence("\u00A1Imposible Imponer Elevación Mínima!"), BA.ObjectToCharSequence(""), ba);
            }
        }
        else {
            msg = "";
        }
        // Choice values start at 1, so 1 to 4 map to the four listed confidence levels in order.
        switch(ambiguityId) {
            case 1:
                msg = "$PASHS,CPD,AFP,90.0" + mostCurrent.fileStrings.commandEnd;
                break;
            case 2:
                msg = "$PASHS,CPD,AFP,95.0" + mostCurrent.fileStrings.commandEnd;
                break;
            case 3:
                msg = "$PASHS,CPD,AFP,99.0" + mostCurrent.fileStrings.commandEnd;
                break;
            case 4:
                msg = "$PASHS,CPD,AFP,99.9" + mostCurrent.fileStrings.commandEnd;
                break;
        }
        r = mostCurrent.routines.exchange(ba, msg, 1);
        if(mostCurrent.fileStrings.findReply(ba, r, "ACK") > 0 ) {
            dialog.showMessage("Imp. Nivel Amb. a " + dialog.values[5]);
        }
        else {
            Common.Msgbox(BA.ObjectToCharSequence("Imposible Imponer Nivel de Amb. a " + dialog.values[5]), BA.ObjectToCharSequence(""), ba);
        }
        // Choice 1 ("Si") turns fast CPD on and choice 2 ("No") turns it off. Any other value
        // sends no command.
        switch(fastCpdId) {
            case 1:
                msg = "$PASHS,CPD,FST,ON" + mostCurrent.fileStrings.commandEnd;
                r = mostCurrent.routines.exchange(ba, msg, 1);
                if(mostCurrent.fileStrings.findReply(ba, r, "ACK") > 0 ) {
                    dialog.showMessage("Activando Fast CPD Mode");
                }
                else {
                    Common.Msgbox(BA.ObjectToCharSequence("\u00A1Imposible Activar Fast CPD Mode!"), BA.ObjectToCharSequence(""), ba);
                }

                break;
            case 2:
                msg = "$PASHS,CPD,FST,OFF" + mostCurrent.fileStrings.commandEnd;
                r = mostCurrent.routines.exchange(ba, msg, 1);
                if(mostCurrent.fileStrings.findReply(ba, r, "ACK") > 0 ) {
                    dialog.showMessage("DesActivando Fast CPD Mode");
                }
                else {
                    Common.Msgbox(BA.ObjectToCharSequence("\u00A1Imposible DesActivar Fast CPD Mode!"), BA.ObjectToCharSequence(""), ba);
                }
                break;
        }
        u = mostCurrent.routines;
        // Converts the 1-based multipath choice to the receiver's 0-based level, so "Nulo" (1)
        // becomes 0 and "Severo" (5) becomes 4.
        m = mostCurrent.fileStrings.truncate(ba, multipathId-1, 0, 5);
        post = mostCurrent.fileStrings.commandEnd;
        m = "$PASHS,CPD,MTP,"+m+post;
        r = mostCurrent.routines.exchange(ba, m, 1);
        // The MTP acknowledgement is looked up, but no message is shown for either outcome.
        mostCurrent.fileStrings.findReply(ba, r, "ACK");
        return "";
    }

        public static double baseValue = 0;
        public static double lastLatitude = 0;
        public static double lastLongitude = 0;
        public static double altOffset = 0;
        public static double gpsValueA = 0;
        public static double gpsValueB = 0;
        public static double bearing = 0;
        public static int fixQuality = 0;
        public static int fixMode = 0;
        public static String nmeaSentence = "";
        public static String decodedText = "";
        public static double accuracyValue = 0;

    public static String _process_globals() throws Exception {
        pendingOffset = 0.0;
        lastMessage = "";
        slotIndex = 0;
        slotCount = 0;
        retryCount = 0;
        tickCount = 0;
        baseValue = 0.0;
        lastLatitude = 0.0;
        lastLongitude = 0.0;
        altOffset = 0.0;
        gpsValueA = 0.0;
        gpsValueB = 0.0;
        bearing = 0.0;
        fixQuality = 0;
        fixMode = 0;
        nmeaSentence = "";
        decodedText = "";
        decodedText = main.decodeString(new byte[]{}
,456755);
        accuracyValue = 0.0;
        _navpos_tipo = 1;
        return "";
    }


    /** Solicita posición GPS al receptor */
    public static String requestPosition(BA ba, clsdialog dialogUtils) throws Exception {
        _navpos_tipo = 0;

        // Envía la consulta de posición al receptor
        parseNmea(ba, mostCurrent._routines._sendsentence(ba, "$PASHQ,POS" + mostCurrent._nmeaargs._commandsuffix, 1));

        // The cached fields are copied into the registry only when the receiver status is 0. Note
        // that the satellite count is filled from fixQuality and the solution type from fixMode.
        if (mostCurrent._registry.prexisoReceiver == 0) {
            mostCurrent._registry.latitude = lastLatitude;
            mostCurrent._registry.longitude = lastLongitude;
            mostCurrent._registry.altitude = altOffset;
            mostCurrent._registry._headingdeg = gpsValueA;
            mostCurrent._registry._gpsvalueb = gpsValueB;
            mostCurrent._registry.fixType = fixMode;
            mostCurrent._registry.satelliteCount = fixQuality;
            mostCurrent._registry._nmeasentence = nmeaSentence;
            mostCurrent._registry._hdop = baseValue;
            mostCurrent._registry._vdop = bearing;

            if (mostCurrent._registry.datumName.equals("WGS84")) {
                mostCurrent._coordinateconverter._geo_a_xyz(ba, mostCurrent._registry.latitude, mostCurrent._registry.longitude, mostCurrent._registry.altitude, 1, true);
            } else if (mostCurrent._registry.datumName.equals("Rejilla_NTv2")) {
                mostCurrent._coordinateconverter._etrs89_a_xyz(ba, mostCurrent._registry.latitude, mostCurrent._registry.longitude, mostCurrent._registry.altitude, 1);
            } else {
                // Only this branch converts latitude and longitude from degrees to radians (for
                // example 90 * π / 180 = 1.5708); the WGS84 and NTv2 converters are passed
                // degrees.
                mostCurrent._coordinateconverter._geo_rad_a_xyz(ba, mostCurrent._registry.latitude * Common.cPI / 180.0, mostCurrent._registry.longitude * Common.cPI / 180.0, mostCurrent._registry.altitude, 1, true);
            }
        }

        // Valida si hay conexión
        if (mostCurrent._registry.prexisoReceiver == -54 || Common.Abs(mostCurrent._registry.referenceValue - mostCurrent._routines._readvalue(ba)) > 3.0) {
            mostCurrent._registry._fixstatus = 0;
            mostCurrent._registry.satelliteCount = 0;
            mostCurrent._registry.fixType = 0;
            dialogUtils._showmessage("Sin Conexión...");
            return "";
        }

        // Valida si hay posición
        if (mostCurrent._registry.prexisoReceiver == -50 || mostCurrent._registry.satelliteCount <= 3) {
            mostCurrent._registry._fixstatus = 0;
            mostCurrent._registry.fixType = 0;
            dialogUtils._showmessage("Sin Posición...");
            return "";
        }

        // Solution types other than 0 or 1 leave without showing any message.
        if (mostCurrent._registry.fixType != 1 && mostCurrent._registry.fixType != 0) {
            return "";
        }

        // Clears the dialog when the printed text contains "Sin ". Every path returns an empty
        // string.
        if (mostCurrent._nmeaargs._containstext(ba,
                mostCurrent._registry._giprint_txt, "Sin ") > 0) dialogUtils._showmessage("");
        return "";
    }

	public static String sentenceBuffer = "";

	/**
	 * Called repeatedly as a poll. Every path returns an empty string; its results go into
	 * settings and the dialog message.
	 */
	public static String startNavigationSync(BA ba, clsdialog dialog) throws Exception {
		_navpos_tipo = 1;

		// Check if settings need to be sent to receiver
		if (Common.Abs(mostCurrent.settings.referenceValue
				- mostCurrent.routines.getTimeStamp(ba)) > 5) {
			dialog.showMessage("Espere...!");

			sentenceBuffer = _leer_puerto(ba);

			String commands = "$PASHS,NME,GGA," + sentenceBuffer + ",ON"
					+ mostCurrent.text.lineSeparator;
			commands += "$PASHS,NME,POS," + sentenceBuffer + ",ON"
					+ mostCurrent.text.lineSeparator;
			commands += "$PASHS,NME,RRE," + sentenceBuffer + ",ON"
					+ mostCurrent.text.lineSeparator;
			commands += "$PASHS,NME,SAT," + sentenceBuffer + ",ON"
					+ mostCurrent.text.lineSeparator;
			commands += "$PASHS,NME,PER,0.5"
					+ mostCurrent.text.lineSeparator;
			// SAV follows the NME and PER lines so that those settings are included when the
			// receiver saves.
			commands += "$PASHS,SAV" + mostCurrent.text.lineSeparator;

			mostCurrent.routines.sendCommand(ba, commands, 1);

			mostCurrent.settings.referenceValue = mostCurrent.routines.getTimeStamp(ba);

			dialog.showMessage("");
			return "";
		}

		// Periodically query the data link status
		if (Common.Abs(mostCurrent.routines.getTimeStamp(ba)
				- accuracyValue) > 2) {
			accuracyValue = mostCurrent.routines.getTimeStamp(ba);
			mostCurrent.routines.sendLine(ba,
					"$PASHQ,CPD,DLK" + mostCurrent.text.lineSeparator);
		}

		String response = mostCurrent.routines.sendCommand(ba, "", 1);
		parseNmea(ba, response);

		// Settings are copied only when both latitude and longitude differ from the last parsed
		// fix; if either one is unchanged, nothing is copied and prexisoReceiver may be set to 1
		// instead.
		if (mostCurrent.settings.prexisoReceiver == 0
				&& mostCurrent.settings.latitude != lastLatitude
				&& mostCurrent.settings.longitude != lastLongitude) {
			mostCurrent.settings.latitude = lastLatitude;
			mostCurrent.settings.longitude = lastLongitude;
			mostCurrent.settings.height = mostCurrent.settings.altitude = altOffset;
			mostCurrent.settings.gpsValueA = gpsValueA;
			mostCurrent.settings.gpsValueB = gpsValueB;
			mostCurrent.settings.fixType = fixMode;
			mostCurrent.settings.satelliteCount = fixQuality;
			mostCurrent.settings.nmeaSentence = nmeaSentence;
			mostCurrent.settings._hdop = baseValue;
			mostCurrent.settings._vdop = bearing;

			// Convert the position for the selected datum
			if (mostCurrent.settings.datumName.equals("WGS84")) {
				mostCurrent.geoConverter._geo_a_xyz(ba,
						mostCurrent.settings.latitude,
						mostCurrent.settings.longitude,
						mostCurrent.settings.height, 1, true);
			} else if (mostCurrent.settings.datumName.equals("Rejilla_NTv2")) {
				mostCurrent.geoConverter._etrs89_a_xyz(ba,
						mostCurrent.settings.latitude,
						mostCurrent.settings.longitude,
						mostCurrent.settings.height, 1);
			} else {
				// Latitude and longitude are stored in degrees; this path converts them to radians
				// (deg * pi / 180, e.g. 180 -> 3.14159), while the WGS84 and NTv2 paths pass
				// degrees unchanged.
				mostCurrent.geoConverter._geo_rad_a_xyz(ba,
						(mostCurrent.settings.latitude * Common.cPI) / 180.0,
						(mostCurrent.settings.longitude * Common.cPI) / 180.0,
						mostCurrent.settings.height, 1, true);
			}

			// Load geoid if needed
			if (mostCurrent.settings.latitude != 0
					&& mostCurrent.settings.longitude != 0
					&& mostCurrent.settings.geoidLoadState == 0
					&& mostCurrent.settings._geoide_act
					&& !(rgeo.model.vertexCount > 2 && !rgeo._geoidedirty)) {
				mostCurrent.geoide._loadgeoide(ba,
						mostCurrent.geoide._geoide_nm,
						mostCurrent.geoide._geoide_tipo,
						false);
			}
		} else if (mostCurrent.settings.prexisoReceiver == 0) {
			mostCurrent.settings.prexisoReceiver = 1;
		}

		// Check connection timeout
		if (Common.Abs(mostCurrent.settings.referenceValue
				- mostCurrent.routines.getTimeStamp(ba)) > 3
				&& mostCurrent.settings.referenceValue != 0) {
			mostCurrent.settings.navMode = 0;
			mostCurrent.settings.satelliteCount = 0;
			mostCurrent.settings.fixType = 0;
			dialog.showMessage("Sin Conexión...");
			return "";
		}

		// Handle GPS fix status
		if (mostCurrent.settings.prexisoReceiver != -50
				&& mostCurrent.settings.satelliteCount > 3) {
			if (mostCurrent.settings.fixType == 2) {
				// Clears the message only when "Sin " occurs after the first character of
				// _giprint_txt.
				if (mostCurrent.text.indexOf(ba,
						mostCurrent.settings._giprint_txt, "Sin ") > 0) {
					dialog.showMessage("");
				}
				mostCurrent.routines._sonido_flt(ba);
				return "";
			}

			if (mostCurrent.settings.fixType != 1
					&& mostCurrent.settings.fixType != 0) {
				if (mostCurrent.settings.fixType >= 3
						&& mostCurrent.text.indexOf(ba,
								mostCurrent.settings._giprint_txt, "Sin ") > 0) {
					dialog.showMessage("");
				}
				return "";
			}

			if (mostCurrent.text.indexOf(ba,
					mostCurrent.settings._giprint_txt, "Sin ") > 0) {
				dialog.showMessage("");
			}
			mostCurrent.routines._sonido_nav(ba);
			return "";
		}

		mostCurrent.settings.navMode = 0;
		mostCurrent.settings.fixType = 0;
		dialog.showMessage("Sin Posición...");
		return "";
	}

	public static String configureRadio(BA ba, clsdialog dialog) throws Exception {
		String MODO = "";
		String Cmnd = "";
		String RadioMode = "";
		String Puerto = "";
		String Baudios = "";
		boolean res = false;
		// Every frame sent to the radio sums to 0 modulo 256. Here 1 + 2 + 253 (the byte -3) =
		// 256.
		byte[] buffer = new byte[]{1,2,-3};
		byte[] bufferOut4 = new byte[4];
		int[] val;
		int ret = 0;
		int channel = 0;
		int linkSpeed = 0;
		int sensibility = 0;
		int forwardError = 0;
		int scrambling = 0;
		int cmsaMonitor = 0;
		int protocolo = 0;
		 //Detecta si el RadioModem esta configurado como BASE o ROVER
		Cmnd = "$PASHQ,CPD,MOD" + (mostCurrent.strings.terminator);
		// Read the GPS mode before turning it off, so the same mode can be turned back on at the
		// end.
		MODO = rutinas.sendCommand(ba, Cmnd, (int)(1));
		 
		 //Desactiva el modo actual del RadioModem
		RadioMode = (mostCurrent.strings.containsAnyOf(ba, MODO,"CPD,MOD,BAS")) > (0)?"BAS":"ROV";
		Cmnd = "$PASHS,CPD,MOD,OFF" + (mostCurrent.strings.terminator);
		MODO = rutinas.sendCommand(ba, Cmnd, (int)(1));
		if ((mostCurrent.strings.containsAnyOf(ba, MODO,"NAK")) > (0)) {
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible DesActivar Modo Rover...!"), BA.ObjectToCharSequence(""), ba);
		}
		else {dialog.showMessage("DesActivando Modo Rover...");}
		 
		 //Fija Baudios
		dialog.setTitle("Puerto y Baudios");
		dialog.addChoice(3 ,"Puerto:","B,C,D",false, 0 );
		dialog.addChoice(2 ,"Baudios:","9600,19200,38400",false, 0 );
		// A return of 0 means the dialog was cancelled. The mode turned off above is set back
		// before returning.
		ret = dialog.waitForChoice();
		if (ret == 0) {
			rutinas.sendCommand(ba, "$PASHS,CPD,MOD," + RadioMode + (mostCurrent.strings.terminator), (int)(1));
			return "";
		}
		Puerto = dialog._savedcomboitems[1] ;Baudios = dialog._savedcomboitems[2] ;
		// The dialog text is turned into the receiver's speed code. For example, 19200 becomes
		// "6". Any other text is passed through unchanged.
		Baudios = Baudios.equals("9600")?"5":Baudios.equals("19200")?"6":Baudios.equals("38400")?"7":Baudios;
		// Only port B is first switched to RS-232 before its speed is set.
		if ((Puerto).equals("B")) {
			Cmnd = "$PASHS,PRT,B,232" + (mostCurrent.strings.terminator);
			rutinas.sendCommand(ba, Cmnd, (int)(1));
		}
		dialog.log("DesActivando RTS/CTS");		
		Cmnd = "$PASHS,CTS,A,OFF" + (mostCurrent.strings.terminator);
		rutinas.sendCommand(ba, Cmnd, (int)(1));
		dialog.log("Puerto " + Puerto + " a " + dialog.choices[2]);
		Cmnd = "$PASHS,SPD," + Puerto + "," + Baudios + (mostCurrent.strings.terminator);
		rutinas.sendCommand(ba, Cmnd, (int)(1));
		// Handshaking is turned off on both port A and the chosen port before the ports are
		// bridged together.
		rutinas.sendCommand(ba,"$PASHS,CTS," + Puerto + ",OFF" + (mostCurrent.strings.terminator), (int)(1));		
		dialog.log("Redireccionando " + Puerto + " --> A");		
		// Data is bridged both ways, chosen port to A and A to chosen port, so commands written to
		// A reach the radio.
		Cmnd = "$PASHS,DSY," + Puerto + ",A" + (mostCurrent.strings.terminator);
		rutinas.sendCommand(ba, Cmnd, (int)(1));
		dialog.log("Redireccionando A --> " + Puerto);		
		Cmnd = "$PASHS,DSY,A," + Puerto + (mostCurrent.strings.terminator);
		rutinas.sendCommand(ba, Cmnd, (int)(1));
		dialog.log("Espere...");
		dialog.log("Conectando con la Radio...");
		// The pauses around "+++" leave the line quiet on both sides, which is needed for the
		// escape sequence to be taken as a command.
		rutinas.pause(ba, 1500);
		rutinas.sendCommand(ba, "+++", (int)(0));
		dialog.log("Conectando con la Radio...");
		rutinas.pause(ba, 1500);
		 //Conecta con el RadioModem
		buffer[0] = 1 ;
		buffer[1] = 2 ;
		buffer[2] = -3 ;
		rutinas.readBytes(ba, buffer , 1);
		dialog.log("") ;
		 //Consulta e impone la configuracion del RadioModem hasta salir o fallar
		while (true) {
			// The first time through, ret still holds the port dialog result, which is never 0
			// here.
			if (ret == 99) {res = false ;break;}
			 //Consulta el numero de Canal Actual
			dialog.log("Consultando Canal Actual...");
			buffer[0] = 1 ;
			buffer[1] = 4 ;
			buffer[2] = -5 ;
			MODO = rutinas.readBytes(ba, buffer , 1);
			// "-54" or an empty reply means the radio did not answer. This query alone aborts the
			// loop. The later queries only show a message and still parse whatever reply came
			// back.
			if ((MODO).equals("-54") || (MODO).equals("")) {
				Common.Msgbox(BA.ObjectToCharSequence("Imposible consultar RadioModem..."), BA.ObjectToCharSequence(""), ba);
				res = true ;
				break;
			}
			// The value is the character code of the single character at field position 3 of the
			// reply.
			channel = Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))));        
			
			dialog.log("Consultando Protocolo...");
			buffer[0] = 1 ;
			buffer[1] = 8 ;
			buffer[2] = -9 ;
			MODO = rutinas.readBytes(ba, buffer , 1);
			if ((MODO).equals("-54")) {
				dialog.showMessage("Imposible consultar Protocolo...");
			}
			protocolo = Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))));		    
			
			dialog.log("Consultando Link Speed...");
			buffer[0] = 1 ;
			buffer[1] = 6 ;
			buffer[2] = -7 ;
			MODO = rutinas.readBytes(ba, buffer , 1);
			if ((MODO).equals("-54")) {
				dialog.showMessage("Imposible consultar Link Speed...");
			}
			linkSpeed = Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))));
			
			dialog.log("Consultando Sensibilidad...");
			buffer[0] = 1 ;
			buffer[1] = 42 ;
			buffer[2] = -43 ;
			MODO = rutinas.readBytes(ba, buffer , 1);
			if ((MODO).equals("-54")) {
				dialog.showMessage("Imposible consultar Sensibilidad...");
			}
			sensibility = Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))));		        

			dialog.log("Consultando Forward Error Correction...");
			// Same checksum rule: 0x01 + 0x0A + 0xF5 = 256.
			buffer[0] = (byte)(mostCurrent.strings.hexValue(ba, "1")) ;
			buffer[1] = (byte)(mostCurrent.strings.hexValue(ba, "A")) ;
			buffer[2] = (byte)(mostCurrent.strings.hexValue(ba, "F5")) ;
			MODO = rutinas.readBytes(ba, buffer , 1);
			if ((MODO).equals("-54")) {
				dialog.showMessage("Imposible consultar Forward_Error...");
			}
			forwardError = Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))));
			
			dialog.log("Consultando Scrambling...");
			buffer[0] = (byte)(mostCurrent.strings.hexValue(ba, "1")) ;
			buffer[1] = (byte)(mostCurrent.strings.hexValue(ba, "C")) ;
			buffer[2] = (byte)(mostCurrent.strings.hexValue(ba, "F3")) ;
			MODO = rutinas.readBytes(ba, buffer , 1);
			if ((MODO).equals("-54")) {
				dialog.showMessage("Imposible consultar Scrambling...");
			}
			scrambling = Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))));
			// A reported value of 2 is folded into 1 so it fits the two-entry No/Si list.
			scrambling = scrambling == 2?1:scrambling;
			
			dialog.log("Consultando CSMA Monitor...");
			buffer[0] = (byte)(mostCurrent.strings.hexValue(ba, "1")) ;
			buffer[1] = (byte)(mostCurrent.strings.hexValue(ba, "55")) ;
			buffer[2] = (byte)(mostCurrent.strings.hexValue(ba, "AA")) ;
			MODO = rutinas.readBytes(ba, buffer , 1);
			if ((MODO).equals("-54")) {
				dialog.showMessage("Imposible consultar CSMA Monitor...");
			}
			cmsaMonitor = Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))));

			dialog.showStatus("¡Canal Actual!");
			// The dialog lists are 1-based, so each 0-based radio value is shifted up by one. Link
			// speed is the exception and is used as read.
			dialog.addChoice(channel + 1 ,"NºCanal:","0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15",false, 0 );
			dialog.addChoice(protocolo + 1 ,"Protocolo:","EOT TimeOut,EOT Character,Packet,Auto-Repeater,Fast Async.,TrimMark II/Ie,TrimTalk",false, 0 );
			dialog.addChoice(linkSpeed ,"Link Speed:","4.8 Kps Narrow,4800,9600,19200",false, 0 );		    
			dialog.addChoice(sensibility + 1 ,"Sensibilidad:","Alta,Media,Baja,Off",false, 0 );		    
			dialog.addChoice(forwardError + 1 ,"Forward Error:","No,Si",false, 0 );
			dialog.addChoice(scrambling + 1 ,"Scrambling:","No,Si",false, 0 );
			dialog.addChoice(cmsaMonitor + 1 ,"CSMA Monitor:","No,Si",false, 0 );			
			dialog.addButtons("Salir", 27 , "Imponer", 13 , "", 0 );
			ret = dialog.waitForChoice();
			// Button codes 0 and 1 both leave the loop without writing anything to the radio.
			if (ret == 0 || ret == 1){
				res = false ;
				break;
			}
			val = dialog.choices;
			// The shift is undone here. Link speed stays unshifted to match how it was shown.
			channel = val[1]  - 1; 
			protocolo = val[2] - 1;
			linkSpeed = val[3];
			sensibility = val[4] - 1;
			forwardError = val[5] - 1 ;
			scrambling = val[6] - 1;
			cmsaMonitor = val[7] - 1;
		 	
			if (ret == 2) {
				dialog.log("Imponiendo Canal n: " + mostCurrent.strings.intToHex(ba, channel, (int)(0), (int)(5)));
				bufferOut4[0] = 1 ;
				bufferOut4[1] = 3 ;
				bufferOut4[2] = (byte)(channel) ;
				// Checksum byte: 1 + 3 + channel + (252 - channel) = 256. The value 252 must
				// change if the command byte changes.
				bufferOut4[3] = (byte)(252 - (channel)) ;
				MODO = rutinas.readBytes(ba, bufferOut4 , 1);
				if ((Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))))) != 0) {
					dialog.showMessage("Imposible Immponer Canal...");
				}
				
				dialog.log("Imponiendo Link Speed a "+ dialog.choices[3]) ;
				bufferOut4[0] = 1 ;
				bufferOut4[1] = 5 ;
				bufferOut4[2] = (byte)(linkSpeed) ;
				bufferOut4[3] = (byte)(250 - (linkSpeed)) ;
				MODO = rutinas.readBytes(ba, bufferOut4 , 1);
				if ((Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))))) != 0) {
					dialog.showMessage("Imposible Immponer Link Speed...");
				}			    

				dialog.log("Imponiendo Sensibilidad a "+ dialog.choices[4]) ;
				bufferOut4[0] = 1 ;
				bufferOut4[1] = 41 ;
				bufferOut4[2] = (byte)(sensibility) ;
				bufferOut4[3] = (byte)(214 - (sensibility)) ;
				MODO = rutinas.readBytes(ba, bufferOut4 , 1);				
				if ((Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))))) != 0) {
					dialog.showMessage("Imposible Immponer Sensibilidad...");
				}
				
				dialog.log("Imponiendo Forward Error en "+ dialog.choices[5]) ;
				bufferOut4[0] = (byte)(mostCurrent.strings.hexValue(ba, "1")) ;
				bufferOut4[1] = (byte)(mostCurrent.strings.hexValue(ba, "9")) ;
				bufferOut4[2] = (byte)(forwardError) ;
				// Written as 255 - command - value, this gives the same modulo-256 sum: 1 + 9 + v
				// + (246 - v) = 256.
				bufferOut4[3] = (byte)(255 - (mostCurrent.strings.hexValue(ba, "9")) - (forwardError)) ;
				MODO = rutinas.readBytes(ba, bufferOut4 , 1);
				if ((Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))))) != 0) {
					dialog.showMessage("Imposible Immponer Forward Error...");
				}				
				
				dialog.log("Imponiendo Scrambler a "+ dialog.choices[6]) ;
				bufferOut4[0] = (byte)(mostCurrent.strings.hexValue(ba, "1")) ;
				bufferOut4[1] = (byte)(mostCurrent.strings.hexValue(ba, "B")) ;
				bufferOut4[2] = (byte)(scrambling) ;
				bufferOut4[3] = (byte)(255 - (mostCurrent.strings.hexValue(ba, "B")) - (scrambling)) ;
				MODO = rutinas.readBytes(ba, bufferOut4 , 1);
				if ((Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))))) != 0) {
					dialog.showMessage("Imposible Immponer Scrambling...");
				}
				
				dialog.log("Imponiendo CSMA Monitor en "+ dialog.choices[7]) ;
				bufferOut4[0] = (byte)(mostCurrent.strings.hexValue(ba, "1")) ;
				bufferOut4[1] = (byte)(mostCurrent.strings.hexValue(ba, "54")) ;
				bufferOut4[2] = (byte)(cmsaMonitor) ;
				bufferOut4[3] = (byte)(255 - (mostCurrent.strings.hexValue(ba, "54")) - (cmsaMonitor)) ;
				MODO = rutinas.readBytes(ba, bufferOut4 , 1);
				if ((Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))))) != 0) {
					dialog.showMessage("Imposible Immponer CSMA Monitor...");
				}

				dialog.log("Imponiendo Protocolo a "+ dialog.choices[2]) ;
				bufferOut4[0] = (byte)(mostCurrent.strings.hexValue(ba, "1")) ;
				bufferOut4[1] = (byte)(mostCurrent.strings.hexValue(ba, "7")) ;
				bufferOut4[2] = (byte)(protocolo) ;
				// 1 + 7 + p + (248 - p) = 256.
				bufferOut4[3] = (byte)(248 - (protocolo)) ;
				MODO = rutinas.readBytes(ba, bufferOut4 , 1);
				// protocolo is reused here to hold the reply status, which is no longer the chosen
				// protocol.
				protocolo = Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))));
				if (protocolo != 0) {
					dialog.showMessage("Imposible Immponer Protocolo...");
				}
				
				// A zero status means the write was accepted. The radio is escaped again and given
				// 4 s to settle, then the loop reads the settings back and shows them again.
				if (protocolo == 0){
					rutinas.sendCommand(ba, "+++", (int)(0));
					rutinas.pause(ba, 4000);
					continue;
				}
				// A rejected protocol write ends the loop but still goes on to the final frames
				// below.
				res = false ;
				break;
			}
		}
		 // The final frames are sent only when the first query did not fail.
		 if (!res) {
		     dialog.log("Espere...");

		    //Envia los comandos finales al RadioModem
		    buffer[0] = 1 ;
		    buffer[1] = 30 ;
			buffer[2] = -31 ;
			MODO = rutinas.readBytes(ba, buffer , 1); 
		    Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))));
		    
		    // 1 + 29 + 0 + 226 (the byte -30) = 256.
		    bufferOut4[0] = 1 ;
		    bufferOut4[1] = 29 ;
			bufferOut4[2] = 0 ;
			bufferOut4[3] = -30 ;
			
			MODO = rutinas.readBytes(ba, bufferOut4 , 1);
				
		    ret = Common.Asc((BA.ObjectToChar(mostCurrent.strings.fieldAt(ba, MODO,3,1))));
		 }
		
		 //Elimina A<--->D
		dialog.log("Espere...");
		dialog.log("Eliminando A <---> D");


		// The port bridge is always removed and handshaking turned back on, even after a failure,
		// so the receiver does not stay bridged.
		Cmnd = "$PASHS,DSY,OFF" + (mostCurrent.strings.terminator);
		rutinas.sendCommand(ba, Cmnd, (int)(0));
		rutinas.sendCommand(ba,"$PASHS,CTS," + Puerto + ",ON" + (mostCurrent.strings.terminator),(int)(1));
		
		 //Aqui activa el modo
		 if (RadioMode.equals("BAS")) {

	        dialog.log("Activando Modo RTK Base...");
	        MODO = rutinas.sendCommand(ba, "$PASHS,CPD,MOD,BAS" + (mostCurrent.strings.terminator), (int)(1));
	        if ((mostCurrent.strings.containsAnyOf(ba, MODO, "NAK")) > (0)) {
	            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Modo Base...!"), BA.ObjectToCharSequence(""), ba);
			    }
			    else { dialog.showMessage("Activando Modo Base...");}
		}
		else {
		   dialog.log("Activando Modo Rover...");
		   MODO = rutinas.sendCommand(ba, "$PASHS,CPD,MOD,ROV" + (mostCurrent.strings.terminator), (int)(1));
		   if ((mostCurrent.strings.containsAnyOf(ba, MODO, "NAK")) > (0)) {
		       Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Modo Rover...!"), BA.ObjectToCharSequence(""), ba);
		   }
		   else { dialog.showMessage("Activando Modo Rover...");}
		}
		if (res == true) {
		    Cmnd = mostCurrent.strings.terminator;
		}
		dialog.log(""); 
		// The result is always an empty string. Outcomes are reported only through the dialog and
		// message boxes.
		return "";
	}


	// Compares the second field with the first one of the tail of the
	// message and stores the resulting signal level (0, 1 or 2).
	public static String updateSignal(BA ba, String _nmea) throws Exception {
		double _signaltotal = 0;
		double _signalacum = 0;
		int _signalpercent = 0;
		try {

			// Keeps the tail of the message: the item count minus 11 is passed as the start
			// position to substringFrom.
			_nmea = mostCurrent._fs.substringFrom(
					ba,
					_nmea,
					mostCurrent._fs.countItems(ba, _nmea) - 11);
			_signaltotal = mostCurrent._fs.toNumber(
					ba,
					mostCurrent._fs.substring(
							ba,
							_nmea,
							1,
							mostCurrent._fs.indexOf(ba, _nmea, ",") - 1));
			// Drops the field just read so the next field moves to the front.
			_nmea = mostCurrent._fs.substringFrom(
					ba,
					_nmea,
					mostCurrent._fs.countItems(ba, _nmea) - mostCurrent._fs
							.indexOf(ba, _nmea, ","));
			_signalacum = mostCurrent._fs.toNumber(
					ba,
					mostCurrent._fs.substring(
							ba,
							_nmea,
							1,
							mostCurrent._fs.indexOf(ba, _nmea, ",") - 1));
			_nmea = mostCurrent._fs.substringFrom(
					ba,
					_nmea,
					mostCurrent._fs.countItems(ba, _nmea) - mostCurrent._fs
							.indexOf(ba, _nmea, ","));
			// the remaining fields are only parsed, their values are not used
			mostCurrent._fs.toNumber(
					ba,
					mostCurrent._fs.substring(
							ba,
							_nmea,
							1,
							mostCurrent._fs.indexOf(ba, _nmea, ",") - 1));
			_nmea = mostCurrent._fs.substringFrom(
					ba,
					_nmea,
					mostCurrent._fs.countItems(ba, _nmea) - mostCurrent._fs
							.indexOf(ba, _nmea, ","));
			// The last field ends at the checksum marker instead of a comma.
			mostCurrent._fs.toNumber(
					ba,
					mostCurrent._fs.substring(
							ba,
							_nmea,
							1,
							mostCurrent._fs.indexOf(ba, _nmea, "*") - 1));
			// Signal level is the second field as a percent of the first, truncated: 30 of 40
			// gives 75. A first field of 0 makes the division infinite or NaN rather than
			// throwing.
			_signalpercent = (int) (_signalacum * 100.0 / _signaltotal);
			// A percent of exactly 33 falls through to level 0, as does any value below it.
			if (_signalpercent > 66) {
				mostCurrent._ini._signallevel = (int) (2);
			} else if (_signalpercent <= 66 && _signalpercent > 33) {
				mostCurrent._ini._signallevel = (int) (1);
			} else {
				mostCurrent._ini._signallevel = (int) (0);
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3138084390",
					Common.LastException(ba).getMessage(),
					0);
		}
		return "";
	}

	// Reads radio quality and latency (in seconds) from the last fields of
	// the message and sets the latency flag.
	public static String updateLatency(BA ba, String _nmea) throws Exception {
		List _fieldslist = null;
		int _lat = 0;
		int _q = 0;
		_fieldslist = new List();
		try {

			// empty fields count as 0
			_nmea = _nmea.replace(",,", ",0,");
			_fieldslist = mostCurrent._fs.splitItems(ba, _nmea, ",");
			// Latency is the second-to-last field, divided by 1000 and truncated: 4500 gives 4.
			_lat = (int) (BA.ObjectToNumber(_fieldslist.Get(_fieldslist.getSize() - 2)) / 1000.0);
			// Any latency of 10 or more is stored as 9999.
			if (_lat >= 10) {
				_lat = 9999;
			}

			// Radio quality is read from the third-to-last field.
			_q = (int) (BA
					.ObjectToNumber(_fieldslist.Get(_fieldslist.getSize() - 3)));
			mostCurrent._ini._radio_calidad = _q;
			mostCurrent._ini._radio_latencia = _lat;
			// Latencies up to 4 set the flag to 1; anything above, including 9999, sets it to 0.
			if (_lat > 4) {
				mostCurrent._ini._latencyflag = (int) (0);
			} else {
				mostCurrent._ini._latencyflag = (int) (1);
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3138215460",
					Common.LastException(ba).getMessage(),
					0);
		}
		return "";
	}


    // Clears the matching alarm flags in ini when the receiver status reports an error.
    public static String parseReceiverStatus(BA ba, String receiver_status) throws Exception {
        if (FileStrings._indexof(ba, receiver_status, "NONE") > 0) {
            return "";
        }
        try {
            // Keeps everything after the first 12 characters of the status. The error text and
            // state fields are parsed only from this remainder.
            String use = FileStrings._right(ba, receiver_status, FileStrings._length(ba, receiver_status) - 12);
            // The error text runs from position 1 up to just before the first comma.
            String extra_info = "Error: " + FileStrings._substring(ba, use, 1, FileStrings._indexof(ba, use, ",") - 1);
            // ds keeps the part of use from its first comma onward, so the state field is read
            // after the error text.
            String ds = FileStrings._right(ba, use, FileStrings._length(ba, use) - FileStrings._indexof(ba, use, ","));
            String r = FileStrings._substring(ba, ds, 1, FileStrings._indexof(ba, ds, "*") - 1);
            if (FileStrings._indexof(ba, r, "NONE") <= 0) {
                if (FileStrings._indexof(ba, r, "PENDING") <= 0) {
                    if (FileStrings._indexof(ba, r, "CURRENT") <= 0) {
                        FileStrings._indexof(ba, r, "OCCURED");
                    }
                }
            }

            // Each check is independent, so one status can clear several flags in a single call.
            if (FileStrings._indexof(ba, extra_info, "Not Receiving Base Data") > 0) {
                ini._baselookup = 0;
            }

            if (FileStrings._indexof(ba, extra_info, "Low Int. Bat") > 0) {
                ini._lowint = 0;
            }

            if (FileStrings._indexof(ba, extra_info, "Low Ext. Bat") > 0) {
                ini._lowext = 0;
            }

            if (FileStrings._indexof(ba, extra_info, "Low Backup Bat") > 0) {
                ini._lowbck = 0;
            }

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Parse failures are only logged. The method returns "" on every path.
            Common.LogImpl("3137887804", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }


	 public static String resetRtkAndSelectLink(BA ba, clsdialog dialog) throws Exception {
		 // Resetea el Firmware del GPS y pregunta por el enlace RTK
		 String cOrden;
		 String cResp;

		 cOrden = "$PASHS,CPD,RST" + mostCurrent.fileStrings._lineend;
		 cResp = mostCurrent.routines._vbpsendcommand(ba, cOrden, 1);
		 // Only a positive index counts as an ACK. A result of zero or below takes the failure
		 // branch.
		 if (mostCurrent.fileStrings._vhindexoftoken(ba, cResp, "ACK") > 0) {
		     // Si recibe el ACK del RST, resetea el RTK
		     mostCurrent.routines._reset(ba);
		     dialog.showMessage("Reseteando RTK...");
		 } else {
		     Common.Msgbox(BA.ObjectToCharSequence("\u00a1Imposible Resetear RTK!"), BA.ObjectToCharSequence(""), ba);
		 }
		 // Fuerza GPS en modo ROVER antes de conectar el enlace
		 cOrden = "$PASHS,CPD,MOD,ROV" + mostCurrent.fileStrings._lineend;
		 // ROVER mode is sent even if the reset failed, and its reply is never checked.
		 mostCurrent.routines._vbpsendcommand(ba, cOrden, 1);
		 // Link types 1 to 4 each ask before connecting. Any other value connects nothing.
		 if (mostCurrent.registry._enlace_rtk == 1) {
		     if (DialogResponse.POSITIVE
		             == mostCurrent.routines._askyesno(ba, "¿Establecer Conexión GSM?", "", "Si", "", "No", dialog)) {
		         _conexion_gsm(ba, dialog);
		     }
		 } else if (mostCurrent.registry._enlace_rtk == 2) {
		     if (DialogResponse.POSITIVE
		             == mostCurrent.routines._askyesno(ba, "¿Establecer Conexión GPRS?", "", "Si", "", "No", dialog)) {
		         _conexion_gprs(ba, dialog);
		     }
		 } else if (mostCurrent.registry._enlace_rtk == 3) {
		     if (DialogResponse.POSITIVE
		             == mostCurrent.routines._askyesno(ba, "¿Establecer Conexión NTRIP Wavecom?", "", "Si", "", "No", dialog)) {
		         _conexion_ntrip(ba, dialog);
		     }
		 } else if (mostCurrent.registry._enlace_rtk == 4) {
		     if (DialogResponse.POSITIVE
		             == mostCurrent.routines._askyesno(ba, "¿Establecer Conexión NTRIP Móvil?", "", "Si", "", "No", dialog)) {
		         _conexion_ntrip_movil(ba, dialog);
		     }
		 }
		 // Always returns an empty string, whatever the outcome.
		 return "";
	 }

	 public static String formatPcmcia(BA ba, clsdialog dialog) throws Exception {
		 // Formatea la tarjeta PCMCIA del GPS con confirmación
		 String cOrden;
		 String cResp;
		 double movimientoInicial;

		 if (DialogResponse.POSITIVE
		         == dialog.showQuestion("Formatear PCMCIA" + mostCurrent.fileStrings._lineend + "¿Estas Seguro?", "", "Si", "", "No",
		         (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
		         (Bitmap) Common.Null))) {
		     // Recording is stopped before formatting. A missing ACK does not stop the format from
		     // going ahead.
		     cOrden = "$PASHS,REC,N" + mostCurrent.fileStrings._lineend;
		     cResp = mostCurrent.routines._vbpsendcommand(ba, cOrden, 1);
		     if (mostCurrent.fileStrings._vhindexoftoken(ba, cResp, "ACK") > 0) {
		         dialog.showMessage("Grabación Parada");
		     }
		     // This first reading is the baseline for the distance check in the loop below.
		     movimientoInicial = mostCurrent.routines._readposition(ba);
		     cResp = mostCurrent.routines._vbpsendcommand(ba, "$PASHS,CLM" + mostCurrent.fileStrings._lineend, 0);
		     // Espera PASSED o FAILED hasta que la lectura se aleje más de 30 de la inicial
		     while (mostCurrent.fileStrings._vhindexoftoken(ba, cResp, "PASSED") <= 0) {
		         if (mostCurrent.fileStrings._vhindexoftoken(ba, cResp, "FAILED") > 0) break;
		         if (Common.Abs(mostCurrent.routines._readposition(ba) - movimientoInicial) > 30) break;
		         dialog.showMessage("Formateando PCMCIA...");
		         // Sends an empty command only to read more of the reply while formatting is still
		         // running.
		         cResp = mostCurrent.routines._vbpsendcommand(ba, "", 1);
		         // Only reports the result here. The loop test then sees the same PASSED, or the
		         // FAILED check sees FAILED, and the loop ends.
		         if (mostCurrent.fileStrings._vhindexoftoken(ba, cResp, "PASSED") > 0) {
		             dialog.showMessage("Formateo Finalizado");
		         } else if (mostCurrent.fileStrings._vhindexoftoken(ba, cResp, "FAILED") > 0) {
		             Common.Msgbox(BA.ObjectToCharSequence("Tarjeta en mal Estado"), BA.ObjectToCharSequence(""), ba);
		         }
		     }
		 }
		 return "";
	 }


public static String parseSensorLine(BA ba, String line) throws Exception{
// The registry source is reloaded and its count reset before the field check, so even a rejected
// line clears these.
gpsashtech.mostCurrent.deviceRegistry.sourceData =gpsashtech.mostCurrent.routines.readSource(ba);
gpsashtech.mostCurrent.deviceRegistry.entryCount = (int) (0);
List _values = gpsashtech.mostCurrent.fileStrings.split(ba,line,",");
if (_values.getSize()<8) { 
if (true) return "";};
try {
// Any parse failure is caught below and only logged, so the previous baseValue and bearing stay in
// place.
baseValue = gpsashtech.mostCurrent.fileStrings.parseNumber(ba,BA.ObjectToString(_values.Get((int) (8))));
// bearing is a fixed scale of baseValue, e.g. 10 gives 13.
bearing = baseValue*1.3;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("3137822300",Common.LastException(ba).getMessage(),0);
 };
// The return value is always empty; results are only stored in the static fields and the registry.
return "";
};

public static String parseRouteEntries(BA ba, String line) throws Exception{
try {
final int _nparts = (int) (gpsashtech.mostCurrent.fileStrings._instr(ba,line,"*")-1);
// empty fields get a blank so the split keeps their positions
List _settings = mostCurrent.fileStrings.split(ba,mostCurrent.fileStrings.left(ba,line,_nparts).replace(",,",", ,"),",");
mostCurrent.fileStrings.parseValue(ba,_settings.Get((int) (1)));
final int _sett = (int) (gpsashtech.mostCurrent.fileStrings.parseValue(ba,_settings.Get((int) (2))));
gpsashtech.mostCurrent.deviceRegistry.sentenceType = (int) (gpsashtech.mostCurrent.fileStrings.parseValue(ba,_settings.Get((int) (3))));
// first slot written for this group: 1, 5, 9 or 13, else 0
int _j = (int) (1);
if (_sett!=1) { 
_j = (int) (0);};
if (_sett==2) { 
_j = (int) (5);};
if (_sett==3) { 
_j = (int) (9);};
if (_sett==4) { 
_j = (int) (13);};
// Fields are read in groups of four after index 3, at i+1 to i+4. The limit of size-4 keeps i+4
// inside the list. For example, 16 fields give i = 3, 7 and 11, which is three groups.
final int _step10 = (int) (4);
final int _limit10 = (int) (_settings.getSize()-4);
for (int _i = (int) (3) ;(_step10 > 0 && _i <= _limit10) || (_step10 < 0 && _i >= _limit10) ;_i = ((int)(0 + _i + _step10))  ) {
// A non-numeric field skips its write, so the slot keeps whatever value it already had.
if (Common.IsNumber(BA.ObjectToString(_settings.Get((int) (_i+1))))) { 
gpsashtech.mostCurrent.deviceRegistry.entries[_j] = BA.ObjectToString(_settings.Get((int) (_i+1)));};
if (Common.IsNumber(BA.ObjectToString(_settings.Get((int) (_i+2))))) { 
gpsashtech.mostCurrent.deviceRegistry.indexesA[_j] = (int) (gpsashtech.mostCurrent.fileStrings.parseNumber(ba,BA.ObjectToString(_settings.Get((int) (_i+2)))));};
if (Common.IsNumber(BA.ObjectToString(_settings.Get((int) (_i+3))))) { 
gpsashtech.mostCurrent.deviceRegistry.routeData[_j] = (int) (gpsashtech.mostCurrent.fileStrings.parseNumber(ba,BA.ObjectToString(_settings.Get((int) (_i+3)))));};
if (Common.IsNumber(BA.ObjectToString(_settings.Get((int) (_i+4))))) { 
gpsashtech.mostCurrent.deviceRegistry.indexesB[_j] = (int) (gpsashtech.mostCurrent.fileStrings.parseNumber(ba,BA.ObjectToString(_settings.Get((int) (_i+4)))));};
_j = (int) (_j+1);
 }
;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Any failure ends the loop early, and slots already written stay written.
Common.LogImpl("3137953314",Common.LastException(ba).getMessage(),0);
 };
return "";
};


    // Sets the receiver mode from a CPD,MOD reply: 1 = base, 2 = rover, 0 = other.
    public static String _parsecpdmode(BA ba, String reply) throws Exception {
        try {
            // The base check runs first, so a reply holding both markers counts as base.
            if (s._instr(ba, reply, "CPD,MOD,BAS") > 0) {
                ini._cpdmode = 1;
            } else {
                if (s._instr(ba, reply, "CPD,MOD,ROV") > 0) {
                    ini._cpdmode = 2;
                } else {
                    ini._cpdmode = 0;
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Errors are only logged; the mode keeps its prior value.
            Common.LogImpl("3138149901", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

    public static String _showcardstatus(BA ba, clsdialog dialog) throws Exception {
        String command = "$PASHQ,FLS,0" + s._lineend;
        String reply = rutinas._sendcommand(ba, command, 1);
        // Only a reply containing the FLS header is parsed; any other reply shows no dialog.
        if (s._instr(ba, reply, "$PASHR,FLS,") > 0) {
            // Drop the 11-character "$PASHR,FLS," header.
            String fields = s._right(ba, reply, s._len(ba, reply) - 11);
            // The first comma-separated field is free memory in Kbytes; mid appears 1-based, so a
            // reply with no comma yields a length of -1 there.
            double freeMemory = s._val(ba, s._mid(ba, fields, 1, s._instr(ba, fields, ",") - 1));
            int fieldsLength = s._len(ba, fields);
            // Drops the free-memory field and its comma so the next field starts at position 1.
            String rest = s._right(ba, fields, fieldsLength - s._instr(ba, fields, ","));
            double fileCount = s._val(ba, s._mid(ba, rest, 1, s._instr(ba, rest, ",") - 1));
            dialog._settitle("Estado de la Tarjeta PCMCIA");
            dialog._addline("Memoria Libre:", s._format(ba, freeMemory, 1, 15) + " Kbytes", 2);
            dialog._addline("N\u00ba Total de Fich.:", s._format(ba, fileCount, 0, 15), 2);
            dialog._show();
        }
        return "";
    }


	// Parses a comma-separated position sentence and stores the corrected position
	public static String parseSentence(BA ba, String nmeaLine) throws Exception {
		List fields = new List();
		mostCurrent.deviceRegistry.routineResult = mostCurrent.routines.prepare(ba);
		try {
			// Empty fields become "0" so they still count as fields and keep every later index
			// fixed. Only pairs are caught: ",,," becomes ",0,," and leaves one field empty.
			String cleanLine = nmeaLine.replace(",,", ",0,");
			mostCurrent.deviceRegistry.prexisoReceiver = 0;
			fields = mostCurrent.fileStrings.split(ba, cleanLine, ",");
			fixMode = mostCurrent.fileStrings.parseInt(ba,
					fields.Get(2));
			// Remaps the raw field: 0 is stored as 1 and 1 as 4. Any other value is kept as read.
			if (fixMode == 0) {
				fixMode = 1;
			} else if (fixMode == 1) {
				fixMode = 4;
			}
			fixQuality = mostCurrent.fileStrings.parseInt(ba,
					fields.Get(3));
			nmeaSentence = BA.ObjectToString(fields.Get(4));
			double latNMEA = mostCurrent.fileStrings.parseDouble(ba,
					BA.ObjectToString(fields.Get(5)));
			double latDegrees = mostCurrent.coordinateConverter.nmeaToDegrees(
					ba, latNMEA);
			mostCurrent.deviceRegistry.latHemisphere = BA.ObjectToString(fields.Get(6));
			double lonNMEA = mostCurrent.fileStrings.parseDouble(ba,
					BA.ObjectToString(fields.Get(7)));
			double lonDegrees = mostCurrent.coordinateConverter.nmeaToDegrees(
					ba, lonNMEA);
			mostCurrent.deviceRegistry.lonHemisphere = BA.ObjectToString(fields.Get(8));
			double altitude = mostCurrent.fileStrings.parseDouble(ba,
					BA.ObjectToString(fields.Get(9)));
			double heightBase;
			// Either type flag reduces by the pole of the Jalón dialog (measureMode,
			// antennaHeight, antennaRadius), then antennaOffset is subtracted.
			if (_navpos_tipo == 0) {
				if (mostCurrent.deviceRegistry.measureMode == 2) {
					// Keeps the height above the radius so the square root stays real
					if (mostCurrent.deviceRegistry.antennaHeight < mostCurrent.deviceRegistry.antennaRadius)
						mostCurrent.deviceRegistry.antennaHeight = mostCurrent.deviceRegistry.antennaRadius + 0.001;
					// With the height raised to at least the radius plus 0.001, the value
					// under the root is never negative. With height 5 and radius 3, the altitude drops by
					// 4.
					altitude = altitude
							- Common.Sqrt(Common.Power(mostCurrent.deviceRegistry.antennaHeight, 2)
									- Common.Power(mostCurrent.deviceRegistry.antennaRadius, 2));
					heightBase = mostCurrent.deviceRegistry.antennaOffset;
				} else {
					altitude = altitude - mostCurrent.deviceRegistry.antennaHeight;
					heightBase = mostCurrent.deviceRegistry.antennaOffset;
				}
			} else {
				if (mostCurrent.deviceRegistry.measureMode == 2) {
					if (mostCurrent.deviceRegistry.antennaHeight < mostCurrent.deviceRegistry.antennaRadius)
						mostCurrent.deviceRegistry.antennaHeight = mostCurrent.deviceRegistry.antennaRadius + 0.001;
					altitude = altitude
							- Common.Sqrt(Common.Power(mostCurrent.deviceRegistry.antennaHeight, 2)
									- Common.Power(mostCurrent.deviceRegistry.antennaRadius, 2));
					heightBase = mostCurrent.deviceRegistry.antennaOffset;
				} else {
					altitude = altitude - mostCurrent.deviceRegistry.antennaHeight;
					heightBase = mostCurrent.deviceRegistry.antennaOffset;
				}
			}
			double altOffsetVal = altitude - heightBase;
			mostCurrent.deviceRegistry.pdop = mostCurrent.fileStrings.parseDouble(ba,
					BA.ObjectToString(fields.Get(14)));
			baseValue = mostCurrent.fileStrings.parseDouble(ba,
					BA.ObjectToString(fields.Get(15)));
			bearing = mostCurrent.fileStrings.parseDouble(ba,
					BA.ObjectToString(fields.Get(16)));
			// The hemisphere letters must be exactly "S" or "W" to flip the sign. Any other text
			// leaves the value positive.
			if (mostCurrent.deviceRegistry.latHemisphere.equals("S")) {
				latDegrees = latDegrees * -1;
			}
			if (mostCurrent.deviceRegistry.lonHemisphere.equals("W")) {
				lonDegrees = lonDegrees * -1;
			}
			// A coordinate of exactly zero counts as no fix. Status becomes -50 and the last
			// stored position is kept.
			if (latDegrees == 0 || lonDegrees == 0) {
				mostCurrent.deviceRegistry.prexisoReceiver = -50;
				return "";
			}
			// The offsets are only subtracted here, after the zero check. A rejected line
			// therefore never changes the last position.
			lastLatitude = latDegrees
					- mostCurrent.deviceRegistry.latOffset;
			lastLongitude = lonDegrees
					- mostCurrent.deviceRegistry.lonOffset;
			altOffset = altOffsetVal
					- mostCurrent.deviceRegistry.altOffset;
			mostCurrent.deviceRegistry.prexisoReceiver = 0;
			// the time of the last fix, which the periodic read checks for a lost link
			mostCurrent.deviceRegistry.referenceValue = mostCurrent.routines.getTimeStamp(ba);
		} catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
			mostCurrent.deviceRegistry.prexisoReceiver = -50;
		}
		return "";
	}

public static String parseSatelliteData(BA ba,final String rawData) throws Exception{
		List myList = new List();
		// Turning '*' into ',' splits the checksum off the last field as its own token, so the
		// final field is never glued to it.
		String command= rawData.replace("*",",") ;

		myList = mostCurrent.textUtils.split(ba,command,",");
		try{
			// Field 2 holds the satellite count; fields 0 and 1 come before the first satellite
			// block, so reading starts at index 3.
			mostCurrent.registry._satellitesinview=(int) BA.ObjectToNumber(myList.Get(2));
			int i=3; int j=1;
			// each satellite occupies five consecutive fields
			while (j<=mostCurrent.registry._satellitesinview){
				// A sentence with no commas yields a zero count and stops the loop before any
				// field is read.
				if (mostCurrent.textUtils.countToken(ba,command,",")==0){break;}
				// Slots are filled from index 1, so a count of n writes indexes 1 to n.
				mostCurrent.registry.satelliteNames[j]=BA.ObjectToString(myList.Get(i));
				mostCurrent.registry.satelliteElevation[j]=(int) BA.ObjectToNumber(myList.Get(i+1));
				mostCurrent.registry.satelliteAzimuth[j]=(int) BA.ObjectToNumber(myList.Get(i+2));
				mostCurrent.registry.satelliteSnr[j]=(int) BA.ObjectToNumber(myList.Get(i+3));
				mostCurrent.registry.satelliteCodes[j]=BA.ObjectToString(myList.Get(i+4));
				i=i+5;j++;
			}
			
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3138018845",Common.LastException(ba).getMessage(), 0);
		}

		return "";
	}
public static String parseGpsValues(BA ba,final String asht) throws Exception{


	List list2 = new List();

	try{
		list2= mostCurrent.textUtils.split(ba,asht.replace("*",",") ,",");
		int c= list2.getSize();
		// Counting from the end skips the checksum token at c-1, taking the two values just before
		// it.
		gpsValueA=BA.ObjectToNumber(list2.Get(c-3));
		gpsValueB=BA.ObjectToNumber(list2.Get(c-2));
	} catch (Exception e) {
		(ba.processBA == null ? ba : ba.processBA).setLastException(e);
		Common.LogImpl("3138346514",Common.LastException(ba).getMessage(), 0);
	}
	return "";
}
public static String initSoundDialog(BA ba,clsdialog d) throws Exception{
	return "";
}
public static String showSoundDialog(BA ba,clsdialog d) throws Exception{
	int resChoice;  String result;
	d.setTitle("SONIDOS")  ;
	d.addButton("","Activar Sonidos",400)  ;
	d.addButton("","DesActivar Sonidos",400)  ;
	resChoice=d.show()	 ;
	// A choice other than 1 or 2 sends nothing.
	if (resChoice==1){
		result=mostCurrent.rutinasHelper.sendCommand(ba,"$PASHS,BEEP,ON"+mostCurrent.textUtils.commandTerminator,1);
		// Success means the reply holds "ACK" anywhere in it.
		if (mostCurrent.textUtils.countToken(ba,result,"ACK")>0){
			d.showMessage("Sonidos Activados");
		}else{Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Sonidos..."),BA.ObjectToCharSequence(""),ba);}
		
	}
	else{if (resChoice==2){
		result=mostCurrent.rutinasHelper.sendCommand(ba,"$PASHS,BEEP,OFF"+mostCurrent.textUtils.commandTerminator,1);
		if (mostCurrent.textUtils.countToken(ba,result,"ACK")>0){
			d.showMessage("Sonidos Desactivados");
		}else{Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Desactivar Sonidos..."),BA.ObjectToCharSequence(""),ba);}
	}}
	
	return "";
}
// _configurereceiver is called as configureReceiver too
public static String configureReceiver(BA _ba) throws Exception{
return _configurereceiver(_ba);
}
// The port the collector is on: field 2 of the receiver's PRT reply, as connectAshtech reads it.
public static String _leer_puerto(BA _ba) throws Exception{
String _r = mostCurrent._routines._sendcommand(_ba,"$PASHQ,PRT"+mostCurrent._strings._lineend,(int) (1));
if (mostCurrent._strings._instr(_ba,_r,"PASHR,PRT")>0) { 
List _f = mostCurrent._strings._split(_ba,_r,",");
if (_f.getSize()>2) { 
_puerto_gps = BA.ObjectToString(_f.Get((int) (2)));};
 };
return _puerto_gps;
}
}
