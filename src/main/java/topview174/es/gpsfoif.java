package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.keywords.Bit;




public class gpsfoif {
private static gpsfoif mostCurrent = new gpsfoif();
public static char _separador = '\u0000';
public static char[] _caracter_actual = null;
public static String _cadena_actual = "";
public static double _longitud_cadena = 0;
public static double _control = 0;
public static double _control2 = 0;
public static double _control_final = 0;
public static double _imprimemsg = 0;
public static double _contador_cadena = 0;
public static double _long_cabecera = 0;
public static int _factor_verticalidad = 0;
public static int _factor_proyeccion = 0;
public static String _modelo_mensaje = "";
public static int _inicio_elevacion = 0;
public static int _final_elevacion = 0;
public static double _elevacion_actual = 0;
public static double _azimuth_actual = 0;
public static double _hdop = 0;
public static String _caracteres_modelo = "";
public static byte[] _buffer1 = null;
public static int _enlace_rtk_base = 0;
public static String _comando_gga = "";
public static String _puerto_actual = "";
public static double _ultimo_angulo = 0;
public static double _valor_ultimo_EDM = 0;
public static double _ultimo_radio = 0;
public static int _unidades_angulo = 0;
public static int _navpos_tipo = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public rtns _convertroutines = null;
public topview174.es.main _main = null;
public topview174.es.rce _rce = null;
public topview174.es.formtaquimetrico _formtaquimetrico = null;
public topview174.es.rutinas _rutinas = null;
public topview174.es.gpstersus _gpstersus = null;
public topview174.es.camara _camara = null;
public topview174.es.conv_etrs89 _conv_etrs89 = null;
public topview174.es.db _db = null;
public topview174.es.errormessages _errormessages = null;
public topview174.es.form_temp _form_temp = null;
public topview174.es.formalzado _formalzado = null;
public topview174.es.formbases _formbases = null;
public topview174.es.formbisecinv _formbisecinv = null;
public topview174.es.formcfggps _formcfggps = null;
public topview174.es.formcoord _formcoord = null;
public topview174.es.formdestacado _formdestacado = null;
public topview174.es.formperaltes _formperaltes = null;
public topview174.es.formperfiles _formperfiles = null;
public topview174.es.formplanta _formplanta = null;
public topview174.es.formpoligonales _formpoligonales = null;
public topview174.es.formptosscl _formptosscl = null;
public topview174.es.formrepcajeo _formrepcajeo = null;
public topview174.es.formrepsecctipo _formrepsecctipo = null;
public topview174.es.formreptunel _formreptunel = null;
public topview174.es.formsatelites _formsatelites = null;
public topview174.es.formscl _formscl = null;
public topview174.es.formtomalong _formtomalong = null;
public topview174.es.formtomatransv _formtomatransv = null;
public topview174.es.foto _foto = null;
public topview174.es.gpsaltus _gpsaltus = null;
public topview174.es.gpsashtech _gpsashtech = null;
public topview174.es.gpschc _gpschc = null;
public topview174.es.gpsdevecent _gpsdevecent = null;
public topview174.es.gpsemulador _gpsemulador = null;
public topview174.es.gpsgeomax _gpsgeomax = null;
public topview174.es.gpsgeosum _gpsgeosum = null;
public FileStrings fileStrings = null;
public ini iniConfig = null;
public gpsgintec gpsgintecRef = null;
public rutinas rutinasRef = null;
public s _s = null;
public rutinas rutinasHelper = null;
public ini _ini = null;
public rgps _gen = null;
public rgps geoConverter = null;
public static double lastDistance = 0;
public static int radioState = 0;
public static int storedRadioLevel = 0;
public s _strings = null;
public rutinas routines = null;

    public static byte[] _conv_list_to_matriz(BA ba, List parts) throws Exception {
        byte[] result = new byte[parts.getSize()];
        int base = 0;
        int limit = parts.getSize() - 1;
        int index = base;
        while (index <= limit) {
            // The narrowing cast keeps only the low 8 bits, so 255 is stored as -1 and 256 as 0.
            result[index] = (byte) (int) BA.ObjectToNumber(
                    parts.Get(index));
            index++;
        }
        return result;
    }

    public static String _conv_matrizdec_a_txthex(BA ba, byte[] buffer, int length) throws Exception {
        String result = "";
        int base = 0;
        // The length comes from the caller and is not checked against the buffer; a value that is
        // too large raises an exception, which is shown in a box and yields an empty string.
        int limit = length - 1;
        int index = base;
        while (index <= limit) {
            try {
                FileStrings fileStrings1 = mostCurrent.fileStrings;
                // A negative byte may give a hex string longer than two digits; only the last two
                // are kept below, so -1 still comes out as "FF".
                String hex = FileStrings.toHex(ba, buffer[index]);
                FileStrings fileStrings2 = mostCurrent.fileStrings;
                result = result + "\\"
                    + FileStrings.lastChars(ba, "00" + hex, 2L);
                index++;
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                // Any failure shows the message in a dialog and returns an empty string, not a
                // partial result.
                Common.Msgbox(
                    BA.ObjectToCharSequence(
                        Common.LastException(ba).getMessage()), 
                    BA.ObjectToCharSequence("Error:"), ba);
                return "";
            }
        }
        return result;
    }

    public static String _conv_matrizdec2_a_txthex(BA ba, int[] buffer, int length) throws Exception {
        String result = "";
        int base = 0;
        int limit = length - 1;
        int index = base;
        while (index <= limit) {
            try {
                FileStrings fileStrings1 = mostCurrent.fileStrings;
                String hex = FileStrings.toHex(ba, buffer[index]);
                FileStrings fileStrings2 = mostCurrent.fileStrings;
                // Values above 255 lose their upper digits here, because only the last two hex
                // digits are kept.
                result = result + "\\"
                    + FileStrings.lastChars(ba, "00" + hex, 2L);
                index++;
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                Common.Msgbox(
                    BA.ObjectToCharSequence(
                        Common.LastException(ba).getMessage()), 
                    BA.ObjectToCharSequence("Error:"), ba);
                return "";
            }
        }
        return result;
    }

    public static String _conv_matrizhex_a_txt(BA ba, String[] buffer) throws Exception {
        try {
            int base = 0;
            int limit = buffer.length - 1;
            int index = base;
            String result = "";
            while (index <= limit) {
                result = result + "\\"
                    + BA.ObjectToString(
                        Common.Chr(
                            parseByte(ba, 
                                buffer[index])));
                index++;
            }
            return result;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(
                BA.ObjectToCharSequence(
                    Common.LastException(ba).getMessage()), 
                BA.ObjectToCharSequence("Error:"), ba);
            return "";
        }
    }

    public static byte[] _conv_txthex_a_dec(BA ba, String textHex) throws Exception {
        byte[] buffer = null;
        List parts = new List();
        try {
            FileStrings fileStrings1 = mostCurrent.fileStrings;
            parts = FileStrings.split(ba, 
                textHex, "\\");
            // the text starts with a separator, so the first element is empty and skipped
            buffer = new byte[parts.getSize() - 1];
            int base = 1;
            int limit = parts.getSize() - 1;
            int index = base;
            while (index <= limit) {
                // Each value goes one slot lower because element 0 of the split is the empty text
                // before the first separator; "\1A\FF" gives two bytes.
                buffer[index - 1] = (byte) (int) Double.parseDouble(
                    BA.NumberToString(
                        parseByte(ba, 
                            BA.ObjectToString(parts.Get(index)))));
                index++;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(
                BA.ObjectToCharSequence(
                    Common.LastException(ba).getMessage()), 
                BA.ObjectToCharSequence("Error:"), ba);
            // Callers get null on any parse failure, so they must check for it before using the
            // bytes.
            return null;
        }
        return buffer;
    }

    public static String _conv_txthex_a_txtdec(BA ba, String textHex) throws Exception {
        String result = "";
        List parts = new List();
        try {
            FileStrings fileStrings1 = mostCurrent.fileStrings;
            parts = FileStrings.split(ba, 
                textHex, "\\");
            int base = 0;
            // Index is raised before the read, so elements 1 through size-1 are used and the empty
            // element before the leading separator is skipped; the limit of size-2 makes the last
            // pass read the final element.
            int limit = parts.getSize() - 2;
            int index = base;
            result = "";
            while (index <= limit) {
                index++;
                String decStr = BA.NumberToString(
                    parseByte(ba, 
                        BA.ObjectToString(parts.Get(index))));
                FileStrings fileStrings2 = mostCurrent.fileStrings;
                result = result + "\\"
                    + FileStrings.lastChars(ba, 
                        "000" + decStr, 
                        3L);
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(
                BA.ObjectToCharSequence(
                    Common.LastException(ba).getMessage()), 
                BA.ObjectToCharSequence("Error:"), ba);
            return "";
        }
        return result;
    }

    public static String disconnectByMode(BA ba, clsdialog dlg) throws Exception {
        ini registry = mostCurrent.iniConfig;
        // Only modes 1 and 2 disconnect; any other mode returns an empty string and does nothing.
        if (ini.mode == 1) {
            return _desconectar_modelo1(ba, dlg);
        }
        ini registry2 = mostCurrent.iniConfig;
        if (ini.mode == 2) {
            gpsgintec handler = mostCurrent.gpsgintecRef;
            return gpsgintec.disconnectByMode(ba, dlg);
        }
        return "";
    }

    public static String _desconectar_modelo1(BA ba, clsdialog dlg) throws Exception {
        // The default disconnect runs first, so logging stops before the routines disconnect.
        disconnectDefault(ba);
        rutinas r1 = mostCurrent.rutinasRef;
        rutinas.disconnect(ba, dlg);
        return "";
    }

    public static String disconnectDefault(BA ba) throws Exception {
        ini registry = mostCurrent.iniConfig;
        if (ini.mode == 1) {
            _dm_modelo1(ba);
        } else {
            ini registry2 = mostCurrent.iniConfig;
            if (ini.mode == 2) {
                gpsgintec handler = mostCurrent.gpsgintecRef;
                return gpsgintec.disconnectDefault(ba);
            }
        }
        return "";
    }

    public static String _dm_modelo1(BA ba) throws Exception {
        rutinas r1 = mostCurrent.rutinasRef;
        // The command is aimed at the port that is currently stored; if no port was set, it is
        // sent with an empty port name.
        String unlog = "UNLOGALL " + _puerto_actual;
        FileStrings fileStrings = mostCurrent.fileStrings;
        rutinas.sendCommand(ba, 
            unlog + FileStrings.commandSuffix, 1);
        ini registry = mostCurrent.iniConfig;
        ini.linkStatus = 0.0;
        ini registry2 = mostCurrent.iniConfig;
        // The status and pending code are set after the command is sent, whether or not the device
        // answers.
        ini.pendingCode = -54;
        return "";
    }

    public static String _enviarmsj_asciihex_a20(BA ba, String textHex, int offset) throws Exception {
        byte[] data = _conv_txthex_a_dec(ba, textHex);
        String result = _inoutbytes_a20(ba, data, offset);
        FileStrings fileStrings = mostCurrent.fileStrings;
        FileStrings fileStrings2 = mostCurrent.fileStrings;
        if (FileStrings.contains(ba, 
            result, 
            FileStrings.leftChars(ba, textHex, 6L)) >= 1) {
            return BA.ObjectToString(true);
        }
        return BA.ObjectToString(false);
    }

    public static String _ext_gpsdate(BA ba, String responseA) throws Exception {
        List parts = new List();
        try {
            FileStrings fileStrings1 = mostCurrent.fileStrings;
            parts = FileStrings.split(ba, 
                responseA, ",");
            // Fields 2, 3 and 4 of the comma-separated reply are used as year, month and day; a
            // shorter reply fails and is only logged.
            String y = BA.ObjectToString(parts.Get(2));
            String m = BA.ObjectToString(parts.Get(3));
            String d = BA.ObjectToString(parts.Get(4));
            ini cfg = mostCurrent.iniConfig;
            FileStrings fileStrings2 = mostCurrent.fileStrings;
            ini.gpsDate = y + m 
                + FileStrings.lastChars(ba, d, 2L);
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3155451408", 
                Common.LastException(ba).getMessage(), 0);
            return "";
        }
    }

	// Hands the sentence to the parser of the configured receiver model
	public static String parseSentence(BA ba, String sentence) throws Exception{
		String sKey = "";
		// Mode 1 returns an empty string and mode 2 returns the Gintec parser's result. Any other
		// mode also returns an empty string.
		if (ini.mode == 1){
			_extraer_modelo1(ba,sentence);
		}
		else if (ini.mode == 2){
			return gpsgintec.parseSentence(ba,sentence);
		}
		return sKey;
	}
	
	public static String _extraer_modelo1(BA ba, String segment) throws Exception{
		// Every sentence resets the state to 1, so -1 lasts only until the next sentence that does
		// not contain ERROR.
		ini.state = 1;
		// Only the first matching branch runs, so a segment holding several tokens goes to the
		// earliest check.
		if (s.countToken(ba, segment, "#BESTPOSA") > 0 || s.countToken(ba, segment, "#RTKPOSA") > 0) {
			processNavData(ba, segment);
		}
		else if (s.countToken(ba, segment, "GGA") > 1){
			_parse_gps_pos_gga(ba, segment);
		}
		else if (s.countToken(ba, segment, "GST") > 1){
			measureSegment(ba, segment);
		}
		else if (s.countToken(ba, segment, "GSV") > 1){
			parseGpsSentence2(ba, segment);
		}
		else if (s.countToken(ba, segment, "REFSTATIONA") > 0){
			_checkbasechanged(ba, segment);
		}
		else if (s.countToken(ba, segment, "PORTSTATSA") > 0){
			parseLine(ba, segment);
		}
		else if (s.countToken(ba, segment, "ZDA") > 1){
			_ext_gpsdate(ba, segment);
		}
		else if (s.countToken(ba, segment, "ERROR") > 0){
			ini.state = -1;
		}
		return "";
	}

	public static byte parseByte(BA ba, String hex) throws Exception {
		return parseHexByte(ba, hex);
	}

	// Parses a hexadecimal string into a byte; 0 when it cannot be parsed
	public static byte parseHexByte(BA ba, String hex) throws Exception {
		int i = 0;
		try {
			i = Bit.ParseInt(hex, 16);
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3151453702", Common.LastException(ba).getMessage(), 0);
		}
		// The cast keeps only the low eight bits, so "1FF" (511) becomes -1.
		return (byte)i;
	}

//'serie gps
public static String _received = "";
public static byte[] _buffer = null;




// Sends the bytes followed by CR LF over the serial port; with conv = 1 waits up to one second for a reply line
public static String _inoutbytes_a20(final BA ba, byte[] _data,int _conv) throws Exception{
byte[] _bytes_rcv = null;
byte[] _data_end = null;
int _message_len = 0;
int _num_bytes_readed = 0;
double _t1 = 0;
String _ret_msg = "";
List _lst_pvt = null;
_bytes_rcv = new byte[(int) (2048)];
// Data of one byte or less is not written, but a reply is still awaited below when conv is 1.
if (_data.length>1) { 
mostCurrent._rutinas._resetport(ba);
try {
_data_end = new byte[]{(byte)(13),(byte)(10)};
mostCurrent._main._outputstream.Flush();
mostCurrent._main._outputstream.WriteBytes(_data,(int) (0),_data.length);
mostCurrent._main._outputstream.Flush();
mostCurrent._main._outputstream.WriteBytes(_data_end,(int) (0),(int) (2));
mostCurrent._main._outputstream.Flush();
Common.LogImpl("3151519252","Out: "+BA.NumberToString(_data.length),0);
 } 
       catch (Exception e9) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e9);
// A failed write returns "-54" instead of a reply line.
return "-54";
 };
 };
// The one-second timeout starts only after this 200 ms pause.
mostCurrent._rutinas._delay(ba,200L);
_t1 = mostCurrent._rutinas._getelapsed(ba);
if (_conv==1) {
// Read until a separator arrives or one second has passed
while (!(mostCurrent._s._countmatches(ba,_received,mostCurrent._s._separator)>0)) {
if (Common.Abs(mostCurrent._rutinas._getelapsed(ba)-_t1)>=1.0) { 
 break;};
try {
if (mostCurrent._main._inputstream.BytesAvailable()>0) { 
_message_len = mostCurrent._main._inputstream.BytesAvailable();
if (_message_len>_buffer.length) { 
_message_len = _buffer.length;};
_num_bytes_readed = mostCurrent._main._inputstream.ReadBytes(_bytes_rcv,(int) (0),_message_len);
if (_message_len>0) { 
_received = _conv_matrizdec_a_txthex(ba,_bytes_rcv,_num_bytes_readed);
 };
 };
 } 
       catch (Exception e38) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e38);
Common.LogImpl("3151519275",Common.LastException(ba).getMessage(),0);
 };
 }
;
if (_received.length()>0) { 
// Line ends arrive as the six-character text \0D\0A, since replies are converted to hex text.
if (mostCurrent._s._countmatches(ba,_received,"\\0D\\0A")==1) { 
_received = mostCurrent._s._midstring(ba,_received,(int) (7),(int) (9999999));
 };
_lst_pvt = new List();
_lst_pvt = mostCurrent._s._split(ba,_received.replace("\\0D\\0A",mostCurrent._s._separator),mostCurrent._s._separator);
_ret_msg = BA.ObjectToString(_lst_pvt.Get(0));
// Keep whatever follows the first line for the next call
if (_lst_pvt.getSize()>1) { 
// The 6 skips the six-character \0D\0A marker after the first line.
_received = mostCurrent._s._midstring(ba,_received,(int) (_ret_msg.length()+6),(int) (99999));
 }else {
// A lone line is consumed completely, so the next call starts with nothing buffered.
_received = "";
 };
 };
Common.LogImpl("3151519299","In: "+_ret_msg,0);
return _ret_msg;
}
;
// When conv is not 1 nothing is read and an empty string is returned.
return _ret_msg;
}

// Calcula las coordenadas geodésicas de la base a partir de las ECEF recibidas,
// avisa si difieren de las guardadas y guarda las nuevas
public static String  _checkbasechanged(BA ba,String coordsSensor) throws Exception{
try {
		gpsfoif parent = gpsfoif.mostCurrent;
		List  coordParts = new List();
		coordParts = parent.fileStrings.split(ba,coordsSensor,";");
		// Expects at least two ';' fields; the second holds ',' values whose indices 1 to 3 are
		// read as X, Y, Z despite the latitude/longitude/altitude names.
		List  coords = parent.fileStrings.split(ba,BA.ObjectToString(coordParts.Get((int) (1))),",");
		double  bLatitude = parent.fileStrings.parseDouble(ba,BA.ObjectToString(coords.Get((int) (1))));
		double  bLongitude = parent.fileStrings.parseDouble(ba,BA.ObjectToString(coords.Get((int) (2))));
		double  bAltitude = parent.fileStrings.parseDouble(ba,BA.ObjectToString(coords.Get((int) (3))));
		if (parent.iniConfig.datum.equals("WGS84")) {
			parent.geoConverter._ecef_a_geodatum(ba,bLatitude,bLongitude,bAltitude);
		}else {
			// se guardan los parámetros del datum configurado
			double  temp1X = parent.iniConfig.semiMajorAxis;
			double  temp1Y = parent.iniConfig.inverseFlattening;
			double  temp1Z = parent.iniConfig.shiftX;
			double  temp1T = parent.iniConfig.shiftY;
			double  temp2X = parent.iniConfig.shiftZ;
			double  temp2Y = parent.iniConfig.rotationX;
			double  temp2Z = parent.iniConfig.rotationY;
			double  temp2T = parent.iniConfig.rotationZ;
			double  temp3X = parent.iniConfig.scaleFactor;
			// elipsoide WGS84 sin transformación
			parent.iniConfig.semiMajorAxis = 6378137.000000;
			parent.iniConfig.inverseFlattening = 298.257223563;
			parent.iniConfig.shiftX = 0.0;
			parent.iniConfig.shiftY = 0.0;
			parent.iniConfig.shiftZ = 0.0;
			parent.iniConfig.rotationX = 0.0;
			parent.iniConfig.rotationY = 0.0;
			parent.iniConfig.rotationZ = 0.0;
			parent.iniConfig.scaleFactor = 0.0;
			// If this call throws, the restore below is skipped and iniConfig keeps the WGS84
			// values.
			parent.geoConverter._ecef_a_geodatum(ba,bLatitude,bLongitude,bAltitude);
			// se restauran los parámetros del datum configurado
			parent.iniConfig.semiMajorAxis = temp1X;
			parent.iniConfig.inverseFlattening = temp1Y;
			parent.iniConfig.shiftX = temp1Z;
			parent.iniConfig.shiftY = temp1T;
			parent.iniConfig.shiftZ = temp2X;
			parent.iniConfig.rotationX = temp2Y;
			parent.iniConfig.rotationY = temp2Z;
			parent.iniConfig.rotationZ = temp2T;
			parent.iniConfig.scaleFactor = temp3X;
		};
		// radianes a grados
		double  tLat = parent.iniConfig.geoLatitude*180/Math.PI;
		double  tLon = parent.iniConfig.geoLongitude*180/Math.PI;
		double  tAlt = parent.iniConfig.geoHeight-parent.iniConfig.heightOffset-parent.iniConfig.heightCorrection;
		// A stored latitude or longitude of exactly 0.0 counts as "no previous base", so no
		// warning is shown; altitude alone never triggers it.
		if (parent.iniConfig.baseLatitude != 0.0 && parent.iniConfig.baseLongitude != 0.0
				&& (parent.iniConfig.baseLatitude != tLat || parent.iniConfig.baseLongitude != tLon)) {
			Common.Msgbox(BA.ObjectToCharSequence("Las Coordenadas del GPS Base son distintas de las anteriores: "+parent.fileStrings.ends+"--- Anteriores: ---"+parent.fileStrings.ends+"Lat: "+parent.geoConverter.formatCoordinate(ba,parent.iniConfig.baseLatitude,"Lat")+parent.fileStrings.ends+"Lon: "+parent.geoConverter.formatCoordinate(ba,parent.iniConfig.baseLongitude,"Lon")+parent.fileStrings.ends+"Alt: "+parent.fileStrings.formatDouble(ba,parent.iniConfig.baseAltitude,(int) (3),(int) (15))+parent.fileStrings.ends+"--- Nuevas: ---"+parent.fileStrings.ends+"Lat: "+parent.geoConverter.formatCoordinate(ba,tLat,"Lat")+parent.fileStrings.ends+"Lon: "+parent.geoConverter.formatCoordinate(ba,tLon,"Lon")+parent.fileStrings.ends+"Alt: "+parent.fileStrings.formatDouble(ba,tAlt,(int) (3),(int) (15))+parent.fileStrings.ends),BA.ObjectToCharSequence("Atención:"),ba);
		};
		// Saved whether or not the warning appeared, so the next call compares against these
		// values.
		parent.iniConfig.baseLatitude = tLat;
		parent.iniConfig.baseLongitude = tLon;
		parent.iniConfig.baseAltitude = tAlt;
}
catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3155058244", Common.LastException(ba).getMessage(), 0);
		}
// Always returns an empty string, also after an exception.
return "";
}

	public static double offsetX = 0.0, offsetY = 0.0, offsetZ = 0.0;
	public static double distance = 0.0, bearing = 0.0;
	public static int fixQuality = 0, gpsFixQuality = 0;


	public static String processNavData(BA ba, String sentence) throws Exception {
		List listecontrol = new List();
		try {
			// Field 1 of the comma split becomes the current port even when the frame is later
			// rejected; a sentence with no comma throws here and falls to the catch.
			_puerto_actual = BA.ObjectToString(
					mostCurrent.fileStrings.split(ba, sentence, ",").Get(1));
			// Sólo se procesan tramas con el '*' entre las posiciones 150 y 210
			if (mostCurrent.fileStrings.indexOf(ba, sentence, "*") >= 150) {
				if (mostCurrent.fileStrings.indexOf(ba, sentence, "*") <= 210) {
					mostCurrent.iniConfig.rutinaValue = mostCurrent.rutinasHelper._getradiovalue(ba);
					String linea_gs_control = BA.ObjectToString(
							mostCurrent.fileStrings.split(ba, sentence, ";").Get(1));
					listecontrol = mostCurrent.fileStrings.split(ba, linea_gs_control, ",");
					String status = BA.ObjectToString(listecontrol.Get(0));
					if (mostCurrent.fileStrings.indexOf(ba, status, "INSUFFI") > 0) {
						mostCurrent.iniConfig.signal = -50;
					} else if (mostCurrent.fileStrings.indexOf(ba, status, "TEST_DIST") <= 0) {
						mostCurrent.fileStrings.indexOf(ba, status, "SOL_COM");
					}
					// Tipo de solución: "SINGLE", "FIXED", "_INT", "_FLOAT", "DIFF"
					String solution = BA.ObjectToString(listecontrol.Get(1));
					if (!solution.equals("SINGLE")) {
						// indexOf must be strictly positive, so a token at position 0 is not
						// matched; "FIXED" anywhere later gives quality 1, the same as "SINGLE".
						if (mostCurrent.fileStrings.indexOf(ba, solution, "FIXED") <= 0) {
							if (mostCurrent.fileStrings.indexOf(ba, solution, "_INT") > 0) {
								gpsFixQuality = 3;
							} else if (mostCurrent.fileStrings.indexOf(ba, solution, "_FLOAT") > 0) {
								gpsFixQuality = 2;
							} else if (mostCurrent.fileStrings.indexOf(ba, solution, "DIFF") > 0) {
								gpsFixQuality = 4;
							} else {
								gpsFixQuality = 0;
							}
						} else {
							gpsFixQuality = 1;
						}
					} else {
						gpsFixQuality = 1;
					}
					double coordX = mostCurrent.fileStrings.parseDouble(ba,
							BA.ObjectToString(listecontrol.Get(2)));
					double coordY = mostCurrent.fileStrings.parseDouble(ba,
							BA.ObjectToString(listecontrol.Get(3)));
					// Height is the sum of fields 4 and 5; field 6 and field 10 are not read.
					double height = mostCurrent.fileStrings.parseDouble(ba,
							BA.ObjectToString(listecontrol.Get(4)))
							+ mostCurrent.fileStrings.parseDouble(ba,
									BA.ObjectToString(listecontrol.Get(5)));
					double correctedHeight;
					double heightCorrection;
					if (_navpos_tipo == 0) {
						if (mostCurrent.iniConfig.navMode == 2) {
							// Modo 2: altura vertical a partir de la longitud y el desplazamiento horizontal
							double poleLength = mostCurrent.iniConfig.poleLength1;
							// Raising the pole length to just above the offset keeps the
							// square-root argument positive; e.g. offset 0.5 becomes length 0.501,
							// giving sqrt(0.251-0.25) ≈ 0.032. This write persists in the
							// configuration.
							if (poleLength < mostCurrent.iniConfig.poleOffset1) {
								mostCurrent.iniConfig.poleLength1 = mostCurrent.iniConfig.poleOffset1 + 0.001;
							}
							// Vertical height is the leg of a right triangle: sqrt(length² -
							// offset²); e.g. length 2.0 and offset 0.6 subtract about 1.908.
							correctedHeight = height - Common.Sqrt(Common.Power(mostCurrent.iniConfig.poleLength1, 2.0)
									- Common.Power(mostCurrent.iniConfig.poleOffset1, 2.0));
							heightCorrection = mostCurrent.iniConfig.heightCorrection1;
						} else {
							correctedHeight = height - mostCurrent.iniConfig.poleLength1;
							heightCorrection = mostCurrent.iniConfig.heightCorrection1;
						}
					} else {
						if (mostCurrent.iniConfig.navMode2 == 2) {
							double poleLength = mostCurrent.iniConfig.poleLength2;
							if (poleLength < mostCurrent.iniConfig.poleOffset2) {
								mostCurrent.iniConfig.poleLength2 = mostCurrent.iniConfig.poleOffset2 + 0.001;
							}
							correctedHeight = height - Common.Sqrt(Common.Power(mostCurrent.iniConfig.poleLength2, 2.0)
									- Common.Power(mostCurrent.iniConfig.poleOffset2, 2.0));
							heightCorrection = mostCurrent.iniConfig.heightCorrection2;
						} else {
							correctedHeight = height - mostCurrent.iniConfig.poleLength2;
							heightCorrection = mostCurrent.iniConfig.heightCorrection2;
						}
					}
					double finalHeight = correctedHeight - heightCorrection;
					double deltaA = mostCurrent.fileStrings.parseDouble(ba,
							BA.ObjectToString(listecontrol.Get(7)));
					double deltaB = mostCurrent.fileStrings.parseDouble(ba,
							BA.ObjectToString(listecontrol.Get(8)));
					// Distance is the planar norm of fields 7 and 8; e.g. 3 and 4 give 5.
					distance = Common.Sqrt(Common.Power(deltaA, 2.0) + Common.Power(deltaB, 2.0));
					bearing = mostCurrent.fileStrings.parseDouble(ba,
							BA.ObjectToString(listecontrol.Get(9)));
					double latency = mostCurrent.fileStrings.parseDouble(ba,
							BA.ObjectToString(listecontrol.Get(11)));
					mostCurrent.iniConfig._radio_latencia = latency;
					// Latency above 5 with the radio reading within 10 of the last stored value
					// keeps the stored level and sets quality to 100 minus latency.
					if (latency > 5.0) {
						if (Common.Abs(mostCurrent.rutinasHelper._getradiovalue(ba) - _ultimo_radio) < 10.0) {
							mostCurrent.iniConfig.radioLevel = storedRadioLevel;
							mostCurrent.iniConfig._radio_calidad = (int) (100.0 - latency);
						} else {
							mostCurrent.iniConfig.radioLevel = (int) (100.0 - latency);
							mostCurrent.iniConfig._radio_calidad = 0;
						}
					} else if (latency == 0.0) {
						if (Common.Abs(mostCurrent.rutinasHelper._getradiovalue(ba) - _ultimo_radio) < 10.0) {
							mostCurrent.iniConfig.radioLevel = storedRadioLevel;
							mostCurrent.iniConfig._radio_calidad = 0;
						} else {
							mostCurrent.iniConfig.radioLevel = 0;
							mostCurrent.iniConfig._radio_calidad = 0;
						}
					} else {
						mostCurrent.iniConfig._radio_calidad = 100;
						mostCurrent.iniConfig.radioLevel = 1;
					}
					// Máximo de los campos 14, 15 y 16
					fixQuality = mostCurrent.fileStrings.parseInt(ba, listecontrol.Get(14));
					if (mostCurrent.fileStrings.parseInt(ba, listecontrol.Get(15)) > fixQuality) {
						fixQuality = mostCurrent.fileStrings.parseInt(ba, listecontrol.Get(15));
					}
					if (mostCurrent.fileStrings.parseInt(ba, listecontrol.Get(16)) > fixQuality) {
						fixQuality = mostCurrent.fileStrings.parseInt(ba, listecontrol.Get(16));
					}
					// This check has no lasting effect: the unconditional assignment of 0 below
					// always overwrites signal on this path.
					if (coordX == 0.0 || coordY == 0.0) {
						mostCurrent.iniConfig.signal = -50;
					}
					offsetX = coordX - mostCurrent.iniConfig.baseX;
					offsetY = coordY - mostCurrent.iniConfig.baseY;
					offsetZ = finalHeight - mostCurrent.iniConfig.baseZ;
					mostCurrent.iniConfig.signal = 0;
					return "";
				}
			}
			// Frames without '*' in positions 150 to 210 only refresh rutinaValue and mark the
			// signal as lost with -50.
			mostCurrent.iniConfig.rutinaValue = mostCurrent.rutinasHelper._getradiovalue(ba);
			mostCurrent.iniConfig.signal = -50;
			return "";
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3155123855", Common.LastException(ba).getMessage(), 0);
		}
		return "";
	}

    public static double counter = 0.0;

    /** Compares field 12 of the message with the previous value to track whether the radio link is alive. */
    public static String parseLine(BA ba, String raw) throws Exception {
        List fields = new List();
        try {
            counter++;

            // The message must hold at least two ';' parts, and the second one must hold at least
            // thirteen ',' fields. A shorter line throws and is only logged.
            String type = BA.ObjectToString(s.split(ba, raw, ";")
                    .Get(1));
            fields = s.split(ba, type,
                    ",");
            double d = s
                    .parseDouble(ba,
                            BA.ObjectToString(fields.Get(12)));

            // On the first call only, the previous value is seeded with the current one, so that
            // call always falls into the equal branch and reports no radio.
            if (counter < 2.0) {
                lastDistance = d;
                rutinas.delay(ba, 500L);
            }

            // A value that is larger than the last one marks the link alive and stamps the time. A
            // smaller value changes nothing, and the state is left as it was.
            if (lastDistance < d) {
                lastDistance = d;
                _ultimo_radio = rutinas.currentTime(ba);
                radioState = 1;
            } else if (lastDistance == d) {
                radioState = 0;
                Common.LogImpl("3155385892", "Sin Radio...", 0);
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3155385897", Common.LastException(ba).getMessage(), 0);
            // Every path returns an empty string, so callers learn nothing from the result.
            return "";
        }
        return "";
    }

    public static String configureRtk(BA ba, clsdialog dialog) throws Exception {
        if (ini.mode == 1) {
            _precxyz_modelo1(ba, dialog);
        } else if (ini.mode == 2) {
            return gpsgintec.configurarParametrosRtk(ba, dialog);
        }
        return "";
    }

    /** Asks for the elevation mask and the RTK mode and sends them to the receiver. */
    public static String _precxyz_modelo1(BA ba, clsdialog dialog) throws Exception {
        dialog.setTitle("Opciones del Sensor");
        dialog.addNumberField(
                ini.elevationMask,
                "Masc.Satél.:", 2, 45, 0);
        dialog.addOptionField(1,
                "RTKdyn:", "Dynamic,Static", false, 0);

        if (dialog.show() == 0) {
            return "";
        }
        // Non-numeric input keeps the previous mask, and that mask is still sent.
        if (Common.IsNumber(dialog.values[1])) {
            ini.elevationMask = s.parseDouble(ba, dialog.values[1]);
        }

        int rtkMode = dialog.selectedIndexes[2];
        rutinas.prepareCommands(ba);
        String cutoff = s.formatNumber(ba, ini.elevationMask, 0, 10);
        rutinas.sendCommand(ba,
                "ECUTOFF " + cutoff + s.lineEnd,
                1);
        dialog.showMessage("Elevación Mínima Impuesta");

        if (rtkMode == 1) {
            rutinas.sendCommand(ba, "rtkdynamics dynamic" + s.lineEnd, 1);
            dialog.showMessage("RTK Dinamico...");
        } else if (rtkMode == 2) {
            rutinas.sendCommand(ba, "rtkdynamics static" + s.lineEnd, 1);
            dialog.showMessage("RTK Estatico...");
        }
        return "";
    }

public static double _rel_lat = 0;
public static double _rel_lon = 0;
public static double _rel_alt = 0;
public static double _posthdop = 0;
public static int _satelites = 0;
public static String _hora = "";
/**
 * Parses one comma-split GGA sentence into position, time, satellite count, HDOP and altitude
 * relative to the stored origin. It always returns "". prexisoReceiver is reset to 0 here and set
 * to -50 when the fix is unusable.
 */
public static String  _parse_gps_pos_gga(BA ba,String _palabra) throws Exception{
new List();
mostCurrent._ini.prexisoReceiver = 0;
List _column = mostCurrent._strings.strsplit(ba,_palabra,",");
// Reading index 8 and above needs more than 8 fields. A shorter sentence that passes this check
// still throws, and the catch below logs it.
if (_column.getSize()<8) { 
mostCurrent._ini.prexisoReceiver = (int) (-50);
return "";
 };
try {
_hora = BA.ObjectToString(_column.Get((int) (1)));
double _pos_y = BA.ObjectToNumber(_column.Get((int) (2)));
_pos_y = mostCurrent._gen.nmeaToDegrees(ba,_pos_y);
mostCurrent._ini.latHemisphere = BA.ObjectToString(_column.Get((int) (3)));
double _pos_x = BA.ObjectToNumber(_column.Get((int) (4)));
_pos_x = mostCurrent._gen.nmeaToDegrees(ba,_pos_x);
mostCurrent._ini.lonHemisphere = BA.ObjectToString(_column.Get((int) (5)));
_satelites = (int) (mostCurrent._strings.parsenumber(ba,BA.ObjectToString(_column.Get((int) (7)))));
_hdop = mostCurrent._strings.parsenumber(ba,BA.ObjectToString(_column.Get((int) (8))));
double _altitud = mostCurrent._strings.parsenumber(ba,BA.ObjectToString(_column.Get((int) (9))));
// Index 11 is only added to the altitude when it is numeric, so an empty field leaves the altitude
// unchanged.
if (_column.getSize()>11 && Common.IsNumber(BA.ObjectToString(_column.Get((int) (11))))) { 
_altitud = _altitud+mostCurrent._strings.parsenumber(ba,BA.ObjectToString(_column.Get((int) (11))));
 };
double _alt;
double _offset;
if (_navpos_tipo==0) { 
if (mostCurrent._ini._modo_altura1==2) { 
// slant height: the measured height must exceed the antenna radius
if (mostCurrent._ini._altura_antena1<mostCurrent._ini._radio_antena1) { 
mostCurrent._ini._altura_antena1 = mostCurrent._ini._radio_antena1+0.001;
 };
// The slant reading is the hypotenuse. For example, a slant of 1.5 with a radius of 0.9 gives a
// vertical height of 1.2.
_alt = _altitud-Common.Sqrt(Common.Power(mostCurrent._ini._altura_antena1,2.0)-Common.Power(mostCurrent._ini._radio_antena1,2.0));
_offset = mostCurrent._ini._offset_altura1;
 }else {
_alt = _altitud-mostCurrent._ini._altura_antena1;
_offset = mostCurrent._ini._offset_altura1;
 };
 }else {
if (mostCurrent._ini._modo_altura2==2) { 
// slant height: the measured height must exceed the antenna radius
if (mostCurrent._ini._altura_antena2<mostCurrent._ini._radio_antena2) { 
mostCurrent._ini._altura_antena2 = mostCurrent._ini._radio_antena2+0.001;
 };
_alt = _altitud-Common.Sqrt(Common.Power(mostCurrent._ini._altura_antena2,2.0)-Common.Power(mostCurrent._ini._radio_antena2,2.0));
_offset = mostCurrent._ini._offset_altura2;
 }else {
_alt = _altitud-mostCurrent._ini._altura_antena2;
_offset = mostCurrent._ini._offset_altura2;
 };
 };
double _alt_corregida = _alt-_offset;
if (mostCurrent._ini.latHemisphere.equals("S")) { 
_pos_y = -1*_pos_y;};
if (mostCurrent._ini.lonHemisphere.equals("W")) { 
_pos_x = -1*_pos_x;};
_posthdop = _hdop*1.3;
// Index 13 is read only when the text contains "GNGGA" more than once. With exactly 13 fields this
// Get is out of range, and the catch logs it.
if (mostCurrent._strings.CountOccurrences(ba,_palabra,"GNGGA")>1 && _column.getSize()>=13 && Common.IsNumber(BA.ObjectToString(_column.Get((int) (13))))) { 
mostCurrent._ini._radio_latencia = BA.ObjectToNumber(_column.Get((int) (13)));
if (mostCurrent._ini._radio_latencia>=0) { 
// Only latency values from 0 up to but not including 3 set fixtype to 1. Anything else sets it to
// 0.
if (mostCurrent._ini._radio_latencia<3) { 
mostCurrent._ini.fixtype = (int) (1);
 }else {
mostCurrent._ini.fixtype = (int) (0);
 };
 }else {
mostCurrent._ini.fixtype = (int) (0);
 };
 };
// A coordinate of exactly 0 is treated as no fix, and the relative values keep their previous
// contents.
if (_pos_y!=0 && _pos_x!=0) { 
_rel_lat = _pos_y-mostCurrent._ini._origen_lat;
_rel_lon = _pos_x-mostCurrent._ini._origen_lon;
_rel_alt = _alt_corregida-mostCurrent._ini._origen_alt;
 }else {
mostCurrent._ini.prexisoReceiver = (int) (-50);
 };
if (_satelites<4) { 
mostCurrent._ini.prexisoReceiver = (int) (-50);
 };
 } 
       catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("3155189359",Common.LastException(ba).getMessage(),0);
 };
return "";
}

  
 // Reads fields 6 and 7 of a segment record as the legs of a right triangle and field 8 as its heading.
 public static String measureSegment(BA ba,String segstr) throws Exception{
	    List seg = new List();	seg.Initialize();
	    try{
	    	// '*' is turned into a comma so a trailing checksum marker splits as one more field
	    	// instead of sticking to field 8.
	    	segstr=segstr.replace("*", ",");
	        seg=(mostCurrent.fileStrings.split(ba,segstr, ","));
	        double legA = (mostCurrent.fileStrings.toDouble(ba,BA.ObjectToString(seg.Get(6))));
	        double legB = (mostCurrent.fileStrings.toDouble(ba,BA.ObjectToString(seg.Get(7))));
	        double heading= (mostCurrent.fileStrings.toDouble(ba,BA.ObjectToString(seg.Get(8))));
	        // Hypotenuse of the two legs, e.g. legs 3 and 4 give 5.
	        double length= Common.Sqrt(Common.Power(legB, 2)+ Common.Power(legA, 2)) ; 
	        // Results go to shared statics, not the return value, which is always empty.
	        distance=length;bearing=heading;
	    }catch(Exception e){
	    	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
	    	// On failure, distance and bearing keep their previous values.
	    	Common.LogImpl("3155254808", Common.LastException(ba).getMessage(), 0);
        } 
    return "";
 } 

    //---------------------------------------------
   //-----------Routines for parsing satellite info  
   //---------------------------------------------
    public static String parseGpsSentence2(BA ba,String sentence) throws Exception{ 
        new List();

        try{   
              // Empty fields become a single space, so the split keeps every position and the
              // four-field offsets stay aligned.
              String cleanSentence = mostCurrent.fileStrings.before(ba,sentence, mostCurrent.fileStrings.indexOf(ba,sentence, "*")-1).replace(",,", ", ,");
              List listaID = mostCurrent.fileStrings.split(ba,cleanSentence,",");
              mostCurrent.fileStrings.parseField(ba,listaID.Get(1));
              int NumMsg = (int) mostCurrent.fileStrings.parseField(ba,listaID.Get(2)); 

              // Only the first message of a GPGSV group clears the satellite table. Later messages
              // in the group and other constellations append to it.
              if (NumMsg==1) {
                   if (mostCurrent.fileStrings.indexOf(ba,sentence, "GPGSV")>0) {
                       myclasegps._limpiar_sat(ba);
                   }                    
              }

              // Each satellite takes four fields: id, elevation, azimuth, SNR
              int numSateliteEnCurso = 3;
              // The counter starts at 3 and each pass reads fields counter+1 to counter+4. For
              // example, a 20-field list runs at 3, 7, 11 and 15, then stops because 19 is greater
              // than 16.
              while (numSateliteEnCurso <= listaID.getSize()-1-3){  
                   // The satellite id is prefixed with a letter for its constellation
                   if (mostCurrent.fileStrings.indexOf(ba,sentence, "GLGSV")>0) {
                       mostCurrent.iniConfig.values[mostCurrent.iniConfig.index] = "G"+BA.ObjectToString(listaID.Get(numSateliteEnCurso+1));
                   }
                   else if (mostCurrent.fileStrings.indexOf(ba,sentence, "GBGSV")>0) {
                       mostCurrent.iniConfig.values[mostCurrent.iniConfig.index] = "B"+BA.ObjectToString(listaID.Get(numSateliteEnCurso+1));
                   }
                   else if (mostCurrent.fileStrings.indexOf(ba,sentence, "GAGSV")>0) {
                       mostCurrent.iniConfig.values[mostCurrent.iniConfig.index] = "E"+BA.ObjectToString(listaID.Get(numSateliteEnCurso+1)) ;
                   }
                   else if (mostCurrent.fileStrings.indexOf(ba,sentence, "GSGSV")>0) {
                       mostCurrent.iniConfig.values[mostCurrent.iniConfig.index] = "S"+BA.ObjectToString(listaID.Get(numSateliteEnCurso+1));
                   }
                   else if (mostCurrent.fileStrings.indexOf(ba,sentence, "GQGSV")>0) {
                       mostCurrent.iniConfig.values[mostCurrent.iniConfig.index] = "Q"+BA.ObjectToString(listaID.Get(numSateliteEnCurso+1));
                   }
                   else {
                       mostCurrent.iniConfig.values[mostCurrent.iniConfig.index] = BA.ObjectToString(listaID.Get(numSateliteEnCurso+1));
                   }
                   // A blank field fails IsNumber, so that slot keeps whatever value it already
                   // held.
                   if (Common.IsNumber(BA.ObjectToString(listaID.Get(numSateliteEnCurso+2)))) {
                       mostCurrent.iniConfig.elevations[mostCurrent.iniConfig.index] = (int)(mostCurrent.fileStrings.parseInt(ba,BA.ObjectToString(listaID.Get(numSateliteEnCurso+2)))) ;
                   }
                   if (Common.IsNumber(BA.ObjectToString(listaID.Get(numSateliteEnCurso+3)))) {
                       mostCurrent.iniConfig.azimuths[mostCurrent.iniConfig.index] = (int)(mostCurrent.fileStrings.parseInt(ba,BA.ObjectToString(listaID.Get(numSateliteEnCurso+3)))) ;
                   }
                   if (Common.IsNumber(BA.ObjectToString(listaID.Get(numSateliteEnCurso+4)))) {
                       mostCurrent.iniConfig.snrs[mostCurrent.iniConfig.index] = (int)(mostCurrent.fileStrings.parseInt(ba,BA.ObjectToString(listaID.Get(numSateliteEnCurso+4)))) ;
                   }
                        numSateliteEnCurso = numSateliteEnCurso +4;
                   // The index is shared across calls and is not reset in this method, so
                   // successive sentences fill consecutive slots.
                   ++ mostCurrent.iniConfig.index;
               }
        }

        catch (Exception e) {
              (ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.LogImpl("3155320370", Common.LastException(ba).getMessage(), 0);
              
        }
        // Always returns an empty string. Exceptions are recorded and logged, not rethrown.
        return "";        
    }//ParseGPsSentence2 
}
