package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.objects.streams.File;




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
public static s fileStrings = null;
public s filestrings = null;
public s _filestrings = null;
public static s _fileStrings = null;
public s stringHelper = null;
public s textUtils = null;
public s _stringsmodule = null;
public static s stringaneso = null;
public ini _iniconfig = null;
public static ini settings = null;
public rutinas _rutinaslib = null;
public static rutinas rutinasModule = null;
public rutinas routineHelper = null;
public rutinas topconReceiver = null;
public rgps gps = null;
public rgps coordinateConverter = null;
public gpsgintec gintecReceiver = null;
public gpsgintec gpsgintecReceiver = null;
public gpsgintec gpsGintec = null;
public gpsgintec gintec = null;
public static char terminator = '\u0000';
public static char[] scratchChars = null;
public static String scratchText = "";
public static int savedFixType = 0;
public static double savedPdop = 0;
public static double savedVdop = 0;
public static int savedStatusCode = 0;
public static int nmeaSentence = 0;
public static long scratchLong = 0;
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
        if (ini.receiverModel == 1) {
            return _desconectar_modelo1(ba, dlg);
        }
        ini registry2 = mostCurrent.iniConfig;
        if (ini.receiverModel == 2) {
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
        if (ini.receiverModel == 1) {
            _dm_modelo1(ba);
        } else {
            ini registry2 = mostCurrent.iniConfig;
            if (ini.receiverModel == 2) {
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
        ini.prexisoReceiver = -54;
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
		if (ini.receiverModel == 1){
			_extraer_modelo1(ba,sentence);
		}
		else if (ini.receiverModel == 2){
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
_received = _received+_conv_matrizdec_a_txthex(ba,_bytes_rcv,_num_bytes_readed);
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
		if (parent.iniConfig.datumName.equals("WGS84")) {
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
		double  tLat = parent.iniConfig._latituderad*180/Math.PI;
		double  tLon = parent.iniConfig._longituderad*180/Math.PI;
		double  tAlt = parent.iniConfig._altitude-parent.iniConfig._h_antena_config-parent.iniConfig._offset_config;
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
					mostCurrent.iniConfig.lastCommandTime = mostCurrent.rutinasHelper._getradiovalue(ba);
					String linea_gs_control = BA.ObjectToString(
							mostCurrent.fileStrings.split(ba, sentence, ";").Get(1));
					listecontrol = mostCurrent.fileStrings.split(ba, linea_gs_control, ",");
					String status = BA.ObjectToString(listecontrol.Get(0));
					mostCurrent.iniConfig.prexisoReceiver = 0;
					if (mostCurrent.fileStrings.indexOf(ba, status, "INSUFFI") > 0) {
						mostCurrent.iniConfig.prexisoReceiver = -50;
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
						if (mostCurrent.iniConfig.measureMode == 2) {
							// Medición 2 (Inclinada, the Jalón dialog): altura vertical a partir de la altura y el radio
							double poleLength = mostCurrent.iniConfig.antennaHeight;
							// Raising the antenna height to just above the radius keeps the
							// square-root argument positive; e.g. radius 0.5 becomes height 0.501,
							// giving sqrt(0.251-0.25) ≈ 0.032. This write persists in the
							// configuration.
							if (poleLength < mostCurrent.iniConfig.antennaRadius) {
								mostCurrent.iniConfig.antennaHeight = mostCurrent.iniConfig.antennaRadius + 0.001;
							}
							// Vertical height is the leg of a right triangle: sqrt(height² -
							// radius²); e.g. height 2.0 and radius 0.6 subtract about 1.908.
							correctedHeight = height - Common.Sqrt(Common.Power(mostCurrent.iniConfig.antennaHeight, 2.0)
									- Common.Power(mostCurrent.iniConfig.antennaRadius, 2.0));
							heightCorrection = mostCurrent.iniConfig.antennaOffset;
						} else {
							correctedHeight = height - mostCurrent.iniConfig.antennaHeight;
							heightCorrection = mostCurrent.iniConfig.antennaOffset;
						}
					} else {
						if (mostCurrent.iniConfig.measureMode == 2) {
							double poleLength = mostCurrent.iniConfig.antennaHeight;
							if (poleLength < mostCurrent.iniConfig.antennaRadius) {
								mostCurrent.iniConfig.antennaHeight = mostCurrent.iniConfig.antennaRadius + 0.001;
							}
							correctedHeight = height - Common.Sqrt(Common.Power(mostCurrent.iniConfig.antennaHeight, 2.0)
									- Common.Power(mostCurrent.iniConfig.antennaRadius, 2.0));
							heightCorrection = mostCurrent.iniConfig.antennaOffset;
						} else {
							correctedHeight = height - mostCurrent.iniConfig.antennaHeight;
							heightCorrection = mostCurrent.iniConfig.antennaOffset;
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
					// A zero coordinate marks the reply bad, as a no-solution status does.
					if (coordX == 0.0 || coordY == 0.0) {
						mostCurrent.iniConfig.prexisoReceiver = -50;
					}
					offsetX = coordX - mostCurrent.iniConfig.baseX;
					offsetY = coordY - mostCurrent.iniConfig.baseY;
					offsetZ = finalHeight - mostCurrent.iniConfig.baseZ;
					return "";
				}
			}
			// Frames without '*' in positions 150 to 210 only refresh rutinaValue and mark the
			// signal as lost with -50.
			mostCurrent.iniConfig.lastCommandTime = mostCurrent.rutinasHelper._getradiovalue(ba);
			mostCurrent.iniConfig.prexisoReceiver = -50;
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
        if (ini.receiverModel == 1) {
            _precxyz_modelo1(ba, dialog);
        } else if (ini.receiverModel == 2) {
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
if (mostCurrent._ini.measureMode==2) { 
// slant height: the measured height must exceed the antenna radius
if (mostCurrent._ini.antennaHeight<mostCurrent._ini.antennaRadius) { 
mostCurrent._ini.antennaHeight = mostCurrent._ini.antennaRadius+0.001;
 };
// The slant reading is the hypotenuse. For example, a slant of 1.5 with a radius of 0.9 gives a
// vertical height of 1.2.
_alt = _altitud-Common.Sqrt(Common.Power(mostCurrent._ini.antennaHeight,2.0)-Common.Power(mostCurrent._ini.antennaRadius,2.0));
_offset = mostCurrent._ini.antennaOffset;
 }else {
_alt = _altitud-mostCurrent._ini.antennaHeight;
_offset = mostCurrent._ini.antennaOffset;
 };
 }else {
if (mostCurrent._ini.measureMode==2) { 
// slant height: the measured height must exceed the antenna radius
if (mostCurrent._ini.antennaHeight<mostCurrent._ini.antennaRadius) { 
mostCurrent._ini.antennaHeight = mostCurrent._ini.antennaRadius+0.001;
 };
_alt = _altitud-Common.Sqrt(Common.Power(mostCurrent._ini.antennaHeight,2.0)-Common.Power(mostCurrent._ini.antennaRadius,2.0));
_offset = mostCurrent._ini.antennaOffset;
 }else {
_alt = _altitud-mostCurrent._ini.antennaHeight;
_offset = mostCurrent._ini.antennaOffset;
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



	//MODULOS de receptoress GPS
	public gpsgintec miClaseGintec = null;
	public gpshitarget miClaseHitarget = null;
	public gpsinterno miClaseGPSInterno = null;
	public gpsjavad miClaseJavad = null;
	public gpsleica miClaseLeica = null;
	public gpsnmea miClaseNMEA = null;
	public gpsnorth miClaseNorth = null;
	public gpsprexiso miClasePreXiso = null;
	public gpssatlab miClaseSatlab = null;
	public gpssherpa miClaseSherpa = null;
	public gpssinognss miClaseSinoGnss = null;
	public gpssokkia miClaseSokkia = null;
	public gpssouth miClaseSouth = null;
	public gpsspectraprecision miClaseSpectraPrecision = null;
	public gpsstonex miClaseStonex = null;
	public gpsthales miClaseThales = null;
	public gpstopcon miClaseTopcon = null;
	public gpstrimble miClaseTrimble = null;
	public gpsublox miClaseUblox = null;
	public gpsunicore miClaseUnicore = null;

	public ini miClaseIni = null;
	public mailparser miClaseMailParser = null;

	public moddatum miClaseModDatum = null;
	public modestac miClaseModEstac = null;
	public modexplon miClaseModExplon = null;
	public modexpper miClaseModExpPer = null;
	public modexpxyz miClaseModExpXYZ = null;
	public modimpejes miClaseModImpEjes = null;
	public modimpperlt miClaseModImpPerlt = null;
	public modimpter miClaseModImpTer = null;
	public modimptri miClaseModImpTri = null;
	public modimpxyz miClaseModImpXYZ = null;
	public modnivelar miClaseModNivelar = null;
	public modtransscl miClaseModTransScl = null;

	public myclaseet miClaseET = null;
	public myclaseetrob miClaseETRob = null;
	public myclasegps miClaseGps = null;
	public photologger miClasePhotoLogger = null;
	public rgeo miClaseRgeo = null;
	public rgps miClaseRgps = null;
	public rsql miClaseRsql = null;
	public s miClaseS = null;
	/**
	 * These two fields use the module name with a leading underscore instead of the miClase
	 * prefix.
	 */
	public sv_enviarcmd _sv_enviarcmd = null;
	public sv_gpsinterno _sv_gpsinterno = null;
	public usbpl2303 miClaseUsbPl2303 = null;
	public utils miClaseUtils = null;

	/**
	 * Always throws, so no instance can be obtained through this method; reach the modules through
	 * the fields instead.
	 */
	public static Object getObject() {
		throw new RuntimeException( "Code module does not support this method." );
	}

	public static boolean _agprs_apn(BA ba, String _apn,clsdialog dialog) throws Exception {
byte[] _str;
double _t1;
String _msg;
int _code;
int _a;
// Frame: 5E 22 DD, payload length, APN length, APN characters, checksum
_str = new byte[(int) (_apn.length()+5+1)];
;
_str[(int) (0)] = _hextobyte(ba,"5E");
_str[(int) (1)] = _hextobyte(ba,"22");
_str[(int) (2)] = _hextobyte(ba,"DD");
// Payload length is the array length minus 5, which counts the APN length byte plus the APN
// characters. For "web" the frame is 9 bytes and this byte is 4.
_str[(int) (3)] = BA.numberCast(byte.class, _str.length-5);
_str[(int) (4)] = BA.numberCast(byte.class, (_apn.length()));
{
final int step6 = 1;
final int limit6 = (int) (_apn.length());
// Characters go to positions 5 through 4+n, so the checksum slot at the end stays free.
for (_a = (int) (1) ; (step6 > 0 && _a <= limit6) || (step6 < 0 && _a >= limit6); _a = ((int)(0 + _a + step6))) {
_str[(int) (4+_a)] = BA.numberCast(byte.class, anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings.substring(ba,_apn,_a,1))));
 }
};
// This must run after every other byte is set. The checksum is computed over the whole array,
// including the still-empty last slot.
_str[(int) (_str.length-1)] = _sumfoif_a20(ba,_str);
_t1 = mostCurrent.routineHelper.getTime(ba);
_msg = "";
_code = 0;
// Resend until the device answers with the command code, the read code is 27 or more than 10 time units pass
while (!(mostCurrent.fileStrings.indexOf(ba,_msg,"\\22\\DD")>0 || _code==27)) {
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.routineHelper.getTime(ba)-_t1)>10) { 
break;}
_code = mostCurrent.routineHelper.readCode(ba);
_msg = _inoutbytes_a20(ba,_str,(int) (1));
dialog.showStatus("Configurando APN...");
 }
;
// Success depends only on the reply. Leaving the loop by code 27 or by timeout shows the error and
// returns false.
if (mostCurrent.fileStrings.indexOf(ba,_msg,"\\22\\DD")>0) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Imposible Establecer APN"),BA.ObjectToCharSequence("Error:"),ba);
return anywheresoftware.b4a.keywords.Common.False;
 }
}
public static boolean _agprs_ip(BA ba, String _ip,int _port,clsdialog dialog) throws Exception {
byte[] _str;
String _msg;
int _code;
double _t1;
int[] _ports;
int _a;
ByteConverter _bc;
// Frame: 5E 25 DA, payload length, IP length, IP characters, port (2 bytes, high first), checksum
_str = new byte[(int) (_ip.length()+5+2+1)];
;
_str[(int) (0)] = _hextobyte(ba,"5E");
_str[(int) (1)] = _hextobyte(ba,"25");
_str[(int) (2)] = _hextobyte(ba,"DA");
_str[(int) (3)] = BA.numberCast(byte.class, _str.length-5);
_str[(int) (4)] = BA.numberCast(byte.class, _ip.length());
{
final int step6 = 1;
final int limit6 = (int) (_ip.length());
for (_a = (int) (1) ; (step6 > 0 && _a <= limit6) || (step6 < 0 && _a >= limit6); _a = ((int)(0 + _a + step6))) {
_str[(int) (4+_a)] = BA.numberCast(byte.class, anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings.substring(ba,_ip,_a,1))));
 }
};
_ports = new int[(int) (1)];
;
_ports[(int) (0)] = _port;
_bc = new ByteConverter();
// In little-endian order, index 1 holds bits 8–15 and index 0 holds bits 0–7, so the port goes out
// high byte first. Port 8080 (0x1F90) is sent as 1F 90. The upper 16 bits are dropped.
_bc.setLittleEndian(true);
_str[(int) (5+_ip.length()+0)] = _bc.IntsToBytes(_ports)[(int) (1)];
_str[(int) (5+_ip.length()+1)] = _bc.IntsToBytes(_ports)[(int) (0)];
_str[(int) (_str.length-1)] = _sumfoif_a20(ba,_str);
_t1 = mostCurrent.routineHelper.getTime(ba);
_msg = "";
_code = 0;
// Resend until the device answers with the command code, the read code is 27 or more than 10 time units pass
while (!(mostCurrent.fileStrings.indexOf(ba,_msg,"\\25\\DA")>0 || _code==27)) {
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.routineHelper.getTime(ba)-_t1)>10) { 
break;}
_code = mostCurrent.routineHelper.readCode(ba);
_msg = _inoutbytes_a20(ba,_str,(int) (1));
dialog.showStatus("Configurando IP/Puerto...");
 }
;
if (mostCurrent.fileStrings.indexOf(ba,_msg,"\\25\\DA")>0) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Imposible Establecer IP/Puerto"),BA.ObjectToCharSequence("Error:"),ba);
return anywheresoftware.b4a.keywords.Common.False;
 }
}
public static boolean _agprs_tcpudp(BA ba, int _tipo,clsdialog dialog) throws Exception {
byte[] _str;
double _t1;
String _msg;
int _code;
// Frame: 5E 23 DC, payload length 1, connection type, checksum
_str = new byte[(int) (5+1)];
;
_str[(int) (0)] = _hextobyte(ba,"5E");
_str[(int) (1)] = _hextobyte(ba,"23");
_str[(int) (2)] = _hextobyte(ba,"DC");
// The fixed length 1 equals the array length minus 5 and covers only the connection type byte.
_str[(int) (3)] = _hextobyte(ba,"01");
_str[(int) (4)] = BA.numberCast(byte.class, _tipo);
_str[(int) (_str.length-1)] = _sumfoif_a20(ba,_str);
_t1 = mostCurrent.routineHelper.getTime(ba);
_msg = "";
_code = 0;
// Resend until the device answers with the command code, the read code is 27 or more than 10 time units pass
while (!(mostCurrent.fileStrings.indexOf(ba,_msg,"\\23\\DC")>0 || _code==27)) {
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.routineHelper.getTime(ba)-_t1)>10) { 
break;}
_code = mostCurrent.routineHelper.readCode(ba);
_msg = _inoutbytes_a20(ba,_str,(int) (1));
dialog.showStatus("Configurando TCP/UDP tipo...");
 }
;
if (mostCurrent.fileStrings.indexOf(ba,_msg,"\\23\\DC")>0) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Imposible Establecer TCP/UDP tipo"),BA.ObjectToCharSequence("Error:"),ba);
return anywheresoftware.b4a.keywords.Common.False;
 }
}


    public static boolean _agprs_userpass(BA ba, String user, String password, clsdialog dialog) throws Exception {
        byte[] bubuffer;
        double startedat;
        String clapg;
        String giro;
        int pins;

        // Frame: 3 header bytes, payload length, user length + user, password length + password, checksum
        bubuffer = new byte[(4 + 1 + user.length() + 1 + password.length() + 1)];
        // Frame length is user + password + 7. For user "ab" and password "xyz" that is 12 bytes,
        // and byte 3 holds 7.
        bubuffer[0] = _hextobyte(ba, "5E");
        bubuffer[1] = _hextobyte(ba, "21");
        bubuffer[2] = _hextobyte(ba, "DE");
        // The payload length leaves out the 3 header bytes, this length byte and the checksum.
        // Casting to byte wraps once the total passes 255.
        bubuffer[3] = (byte) (bubuffer.length - 5);
        bubuffer[4] = (byte) user.length();
        int loopEndVar140 = user.length();
        int it = 1;
        // Each character is cast to one byte, so characters above 255 lose their high bits.
        for (; it <= loopEndVar140; it++) {
            s textUtils = mostCurrent.textUtils;
            bubuffer[4 + it] = (byte) Common.Asc(BA.ObjectToChar(textUtils.mid(ba, user, it, 1)));
        }
        // The loop leaves it at user length + 1, so this writes index 5 + user length, the slot
        // right after the last user byte.
        bubuffer[4 + it] = (byte) password.length();
        int loopEndVar149 = password.length();
        for (it = 1; it <= loopEndVar149; it++) {
            s textUtils = mostCurrent.textUtils;
            bubuffer[4 + 1 + user.length() + it] = (byte) Common.Asc(BA.ObjectToChar(
                    textUtils.mid(ba, password, it, 1)));
        }
        // The checksum slot is still zero while the whole buffer is summed.
        bubuffer[bubuffer.length - 1] = _sumfoif_a20(ba, bubuffer);
        rutinas _rutinas = mostCurrent._rutinas;
        startedat = _rutinas.values_currentmilis(ba);
        giro = "";
        pins = 0;
        // Resend until acknowledged, cancelled with key 27 or timed out
        while (true) {
            s textUtils = mostCurrent.textUtils;
            if ((textUtils.find(ba, giro, "\\21\\DE") > 0) || pins == 0x1b) break;
            rutinas _rutinas1 = mostCurrent._rutinas;
            if (Common.Abs(_rutinas1.values_currentmilis(ba) - startedat) > 10) break;
            rutinas _rutinas2 = mostCurrent._rutinas;
            pins = _rutinas2._getestado(ba);
            giro = _inoutbytes_a20(ba, bubuffer, 1);
            dialog._mensaje("Configurando GPRS...");
        }
        s textUtils = mostCurrent.textUtils;
        // Cancelling with key 27 or timing out without the acknowledge bytes both end here and
        // return false.
        if (!(textUtils.find(ba, giro, "\\21\\DE") > 0)) {
            clapg = "Imposible Establecer Usuario y Clave GPRS";
            Common.Msgbox(BA.ObjectToCharSequence(clapg), BA.ObjectToCharSequence("Error:"), ba);
            return false;
        } else
            return true;
    }


    /**
     * Shows the radio modem's type, protocol and channel or frequency, writes back what the user
     * picks, and repeats until the dialog returns 99. It always returns an empty string.
     */
    public static String _canal_radiom_a20(BA ba, clsdialog clsdialog1) throws Exception {
        List list = new List();
        int button = 0;
        // Each pass queries the radio again, so after a change the dialog shows the values the
        // radio now reports.
        while (button != 99) {
            clsdialog1.setStatus("Consultando RadioModem...");
            String radioInfo = _tipo_radio_a20(ba, clsdialog1);
            if (radioInfo.equals("")) {
                Common.Msgbox(BA.ObjectToCharSequence("Imposible consultar Radio"), BA.ObjectToCharSequence("Error1:"),
                        ba);
                return "";
            }
            s fileStrings1 = mostCurrent.fileStrings;
            list = fileStrings1.splitToList(ba, radioInfo, s.fieldSeparator);
            // The reply must have at most three fields: type, protocol and channel or frequency.
            if (list.getSize() > 3) {
                Common.Msgbox(BA.ObjectToCharSequence("Imposible consultar Radio"), BA.ObjectToCharSequence("Error2:"),
                        ba);
                return "";
            }
            String radioType = BA.ObjectToString(list.Get(0));
            String protocol = BA.ObjectToString(list.Get(1));
            // The third field goes through parseRadioByte before it is shown.
            String channelValue = BA.NumberToString(parseHexByte(ba, BA.ObjectToString(list.Get(2))));
            clsdialog1.setTitle("Radio Modem");
            if (radioType.equals("00")) {
                clsdialog1.addText("Radio Tipo:  ", "PDL", 2);
            } else if (radioType.equals("02")) {
                clsdialog1.addText("Radio Tipo:  ", "PDL-RX0", 2);
            } else if (radioType.equals("07")) {
                clsdialog1.addText("Radio Tipo:  ", "ADL", 2);
            } else if (radioType.equals("20")) {
                clsdialog1.addText("Radio Tipo:  ", "SATEL", 2);
            } else {
                clsdialog1.addText("Radio Tipo:  ", "Desconocida", 2);
            }
            // SATEL radios are set by protocol and frequency, the others by protocol and channel
            if (radioType.equals("20")) {
                s fileStrings2 = mostCurrent.fileStrings;
                // Only the first character of the protocol field is used. The +1 turns the 0-based
                // protocol into a spinner position, so protocol "2" selects position 3, GMSK.
                clsdialog1.addSpinner((int) (Double.parseDouble(fileStrings2.firstChars(ba, protocol, 1L)) + 1.0),
                        "Protocolo:", "3AS,4FSK,GMSK,TrimTalk", false, 0);
                clsdialog1.addNumber(Double.parseDouble(channelValue), "Frecuencia:", 0.0, 99999.0, 4);
            } else {
                clsdialog1.addSpinner((int) (Double.parseDouble(protocol) + 1.0), "Protocolo:",
                        "Transp EOT timeout,Transp EOT char,packet,Auto-repeater,Fast Asynchronous,TrimTalk,Trim Talk",
                        false, 0);
                // The +1 works the same way: channel 5 selects position 6, the entry "5".
                clsdialog1.addSpinner((int) (Double.parseDouble(channelValue) + 1.0), "Canal:",
                        "0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15", false, 0);
            }
            button = clsdialog1.showDialog();
            // A button value of 0 leaves without writing anything to the radio.
            if (button == 0) {
                return "";
            }
            clsdialog1.setStatus("Configurando RadioModem...");
            // The -1 reverses the +1 from when the dialog was built, giving back the 0-based
            // protocol.
            String protocolIndex = BA.NumberToString(clsdialog1.selectedIndexes[2] - 1);
            if (radioType.equals("20")) {
                String frequencyText = clsdialog1.values[3];
                _set_frecuencia_a20(ba, (int) Double.parseDouble(protocolIndex), (int) Double.parseDouble(frequencyText),
                        clsdialog1);
                // This skips the channel write. The loop then queries the radio again.
                continue;
            }
            _set_canal_a20(ba,
                    (int) Double.parseDouble(BA.NumberToString(clsdialog1.selectedIndexes[3] - 1)), clsdialog1);
        }
        return "";
    }

    // Configures the base according to the receiver model set in the ini module
    public static boolean _cfg_base(BA ba, clsdialog clsdialog1) throws Exception {
        ini settings1 = mostCurrent.settings;
        if (settings1.receiverModel == 1) {
            return _cfgbas1_novatel(ba, clsdialog1);
        }
        ini settings2 = mostCurrent.settings;
        if (settings2.receiverModel == 2) {
            gpsgintec gpsGintec1 = mostCurrent.gpsGintec;
            return gpsGintec1._cfg_base(ba, clsdialog1);
        }
        return false;
    }


    /**
     * Configures the base receiver in NovAtel mode.
     * Asks the user for the antenna settings and the elevation mask, stores the entered values
     * in the configuration and sends the cutoff command to the receiver.
     */
    public static boolean _cfgbas1_novatel(final BA ba, final clsdialog dialog) throws Exception {
        String _corte = "";

        dialog.setStatus("Configurando BASE...");

        gpsfoif.mostCurrent._rutinas._clearinput(ba);

        gpsfoif.mostCurrent._rutinas._send(ba, "fix none" + gpsfoif.mostCurrent._s.lineEnd, 1);

        dialog.SetTitle("Tipo de Antena");

        dialog.addCombo(gpsfoif.mostCurrent._ini._antena_tipo_config, "Medición:", "Vertical,Inclinada", false, 0);


        dialog.addNumber(gpsfoif.mostCurrent._ini._h_antena_config, "Altura Antena ", 0, 100, 3);

        dialog.addNumber(gpsfoif.mostCurrent._ini._R_antena_config, "Radio Antena:", 0.1, 1, 3);

        dialog.addNumber(gpsfoif.mostCurrent._ini._offset_config, "OffSet Antena:", 0, 1, 3);

        dialog.addNumber(gpsfoif.mostCurrent._ini._corte_config, "Elevación mínima:", 5, 90, 0);

        // A cancelled dialog returns before anything is stored or sent, so the configuration keeps
        // its previous values; the "fix none" command has already gone out.
        if (dialog.show() == 0) return false;

        // Index 1 matches the antenna combo, the first control added; indices 2 to 5 follow the
        // order of the addNumber calls.
        gpsfoif.mostCurrent._ini._antena_tipo_config = dialog.results[1];

        // Each field is stored only when it parses as a number, so an empty or invalid entry
        // leaves the previous setting unchanged.
        if (Common.IsNumber(dialog.values[2])) {
            gpsfoif.mostCurrent._ini._h_antena_config = gpsfoif.mostCurrent._s._formatvalue(ba, dialog.values[2]);
        }

        if (Common.IsNumber(dialog.values[3])) {
            gpsfoif.mostCurrent._ini._R_antena_config = gpsfoif.mostCurrent._s._formatvalue(ba, dialog.values[3]);
        }

        if (Common.IsNumber(dialog.values[4])) {
            gpsfoif.mostCurrent._ini._offset_config = gpsfoif.mostCurrent._s._formatvalue(ba, dialog.values[4]);
        }

        if (Common.IsNumber(dialog.values[5])) {
            gpsfoif.mostCurrent._ini._corte_config = gpsfoif.mostCurrent._s._formatvalue(ba, dialog.values[5]);
        }

        _corte = gpsfoif.mostCurrent._s._readfield(ba, gpsfoif.mostCurrent._ini._corte_config, 0, 10);

        // The cutoff value is sent to the receiver only after the dialog values are stored, so a
        // non-numeric entry falls back to the previously stored elevation mask.
        gpsfoif.mostCurrent._rutinas._send(ba, ("ECUTOFF " + _corte) + gpsfoif.mostCurrent._s.lineEnd, 1);
        gpsfoif.mostCurrent._rutinas._delay(ba, 1000L);


        // These steps run only after the cutoff command and its one-second delay.
        _ntrip_off(ba, dialog);

        _reset_link(ba);

        _set_autonomo_a20(ba);

        return true;
    }


    /**
     * Mode 1 runs the configuration here and always returns "". Mode 2 hands off and returns that
     * result. Any other mode does nothing and returns "".
     */
    public static String configureBase(BA ba, clsdialog clsdialog1) throws Exception {
        ini registry1 = mostCurrent.iniConfig;
        if (ini.receiverModel == 1) {
            _cfgbas2_novatel(ba, clsdialog1);
        } else {
            ini registry2 = mostCurrent.iniConfig;
            if (ini.receiverModel == 2) {
                gpsgintec gpsgintec1 = mostCurrent.gpsGintec;
                return gpsgintec.configureGpsBase(ba, clsdialog1);
            }
        }
        return "";
    }

    public static String _cfgbas2_novatel(BA ba, clsdialog clsdialog1) throws Exception {
        clsdialog1.setStatus("Estableciendo Parámetros...");
        gpsfoif mostCurrent = gpsfoif.mostCurrent;
        ini registry1 = mostCurrent.iniConfig;
        String latText = s.formatCoordinate(ba, ini.latitude, 12, 25);
        gpsfoif mostCurrent1 = gpsfoif.mostCurrent;
        ini registry2 = mostCurrent1.iniConfig;
        String lonText = s.formatCoordinate(ba, ini.longitude, 12, 25);
        double d = ini.altitude;
        double d1 = d + ini.altitudeOffset;
        // The height sent is altitude plus altitudeOffset plus geoidOffset. For example, 100.0 +
        // 1.5 + 45.0 gives 146.5, formatted with the 3 and 15 arguments instead of the 12 and 25
        // used for latitude and longitude.
        String altText = s.formatCoordinate(ba, d1 + ini.geoidOffset, 3, 15);
        String fixText = "fix position " + latText + " " + lonText + " " + altText + s.lineBreak;
        String reply = rutinas.sendCommand(ba, fixText, 0);
        // Keep reading the receiver's reply until it answers with OK, COM or -54
        while (true) {
            if (s.indexOf(ba, reply, "OK") > 0) {
                break;
            }
            if (s.indexOf(ba, reply, "COM") > 0) {
                break;
            }
            if (s.indexOf(ba, reply, "-54") > 0) {
                break;
            }
            rutinas rutinas2 = gpsfoif.mostCurrent.rutinasModule;
            // An empty command with mode 1 sends nothing new and only reads the receiver's next
            // reply.
            reply = rutinas.sendCommand(ba, "", 1);
        }
        // The ERROR check runs only after the loop has stopped. A failure shows a message, but
        // configuration still goes on to the link dialog.
        if (s.indexOf(ba, reply, "ERROR") > 0) {
            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Coord.WGS84!"), BA.ObjectToCharSequence(""), ba);
        } else {
            clsdialog1.setStatus("Lat.Lon.Alt.WGS84 Impuestas...");
        }
        clsdialog1.setTitle("Formato RTK para RadioModem");
        // _enlace_rtk_base is static, so the link chosen last time is the default on the next
        // call.
        clsdialog1.addChoice(_enlace_rtk_base, "Enlace:", "Radio Interna,Radio Externa", false, 0);
        // The receiver format is stored zero-based but the dialog choice is one-based, so it is
        // offset here and reversed when read back. For example, a stored 0 preselects choice 1,
        // "RTCM 2.3".
        clsdialog1.addChoice(ini.rtkFormat + 1, "Fomato:", "RTCM 2.3,RTCM 3.0,CMR,CMR+", false, 0);
        clsdialog1.addChoice(ini.baudIndex, "Baudios:", "1200,2400,4800,9600,19200,38400,57600,115200", false, 0);
        // A result of 0 means the dialog was cancelled. The port is closed and nothing more is
        // sent, although the fixed position has already been sent to the receiver.
        if (clsdialog1.showDialog() == 0) {
            rutinas rutinas2 = gpsfoif.mostCurrent.rutinasModule;
            rutinas.closePort(ba);
            clsdialog1.showMessage("Operación Abortada...!");
            return "";
        }
        // Selections are indexed from 1 in the order the choices were added: 1 is the link, 2 the
        // format and 3 the baud rate.
        _enlace_rtk_base = clsdialog1.selections[1];
        ini.rtkFormat = clsdialog1.selections[2] - 1;
        ini.baudIndex = clsdialog1.selections[3];
        String baudText = clsdialog1.selectionTexts[3];
        clsdialog1.setStatus("Imponiendo Coordenadas...");
        clsdialog1.setStatus("Estableciendo Link...");
        if (ini.rtkFormat == 0) {
            rutinas rutinas2 = gpsfoif.mostCurrent.rutinasModule;
            s strings9 = gpsfoif.mostCurrent.fileStrings;
            rutinas.sendCommand(ba, "interfacemode com2 novatel rtcm" + s.lineBreak, 1);
        } else {
            if (ini.rtkFormat == 1) {
                rutinas rutinas2 = gpsfoif.mostCurrent.rutinasModule;
                s strings9 = gpsfoif.mostCurrent.fileStrings;
                rutinas.sendCommand(ba, "interfacemode com2 novatel RTCMV3" + s.lineBreak, 1);
            } else {
                if (ini.rtkFormat >= 2) {
                    rutinas rutinas2 = gpsfoif.mostCurrent.rutinasModule;
                    s strings9 = gpsfoif.mostCurrent.fileStrings;
                    rutinas.sendCommand(ba, "interfacemode com2 novatel cmr" + s.lineBreak, 1);
                } else {
                    if (ini.rtkFormat == 4) {
                        rutinas rutinas2 = gpsfoif.mostCurrent.rutinasModule;
                        s strings9 = gpsfoif.mostCurrent.fileStrings;
                        rutinas.sendCommand(ba, "interfacemode com2 novatel RTCA" + s.lineBreak, 1);
                    }
                }
            }
        }
        // Link 1 always uses COM2 at 38400 and sets comPort to 6, whatever baud rate was chosen.
        // Link 2 uses the chosen baud rate. Any other value sends no link setup, but the
        // disconnect and the base-mode message still follow.
        int i = _enlace_rtk_base;
        if (i == 1) {
            ini.comPort = 6;
            rutinas rutinas2 = gpsfoif.mostCurrent.rutinasModule;
            s strings9 = gpsfoif.mostCurrent.fileStrings;
            rutinas.sendCommand(ba, "com com2 38400" + s.lineBreak, 1);
            // The order matters: connect first, then close GPRS, then open or close the radio, and
            // only after that set the base and link.
            _conectar_a20(ba, clsdialog1);
            _close_gprs_a20(ba, clsdialog1);
            _open_radio_a20(ba, clsdialog1);
            int i1 = ini.rtkFormat;
            double d2 = ini.latitude;
            double d3 = ini.longitude;
            _set_base_a20(ba, i1, 1, d2, d3, ini.altitude, clsdialog1);
            int i2 = ini.rtkFormat;
            _link_base_a20(ba, 0, i2, (int) ini.linkChannel, clsdialog1);
        } else if (i == 2) {
            rutinas rutinas2 = gpsfoif.mostCurrent.rutinasModule;
            s strings9 = gpsfoif.mostCurrent.fileStrings;
            rutinas.sendCommand(ba, "com com2 " + baudText + s.lineBreak, 1);
            _conectar_a20(ba, clsdialog1);
            _close_gprs_a20(ba, clsdialog1);
            _close_radio_a20(ba, clsdialog1);
            // baudText is one of the listed rates, such as "9600", so parsing it gives a whole
            // number.
            _set_com2_a20(ba, (int) Double.parseDouble(baudText), clsdialog1);
            int i1 = ini.rtkFormat;
            double d2 = ini.latitude;
            double d3 = ini.longitude;
            _set_base_a20(ba, i1, 1, d2, d3, ini.altitude, clsdialog1);
            int i2 = ini.rtkFormat;
            // The second argument differs by link: 0 for the internal radio and 3 for the external
            // one.
            _link_base_a20(ba, 3, i2, (int) ini.linkChannel, clsdialog1);
        }
        // The receiver stays in base mode after disconnecting, and the message tells the user how
        // to cancel it.
        disconnectByMode(ba, clsdialog1);
        Common.Msgbox(BA.ObjectToCharSequence("Sensor en MODO BASE. Para desactivar este Modo debes usar el Panel y cancelar el MODO BASE"), BA.ObjectToCharSequence(""), ba);
        clsdialog1.setStatus("");
        return "";
    }

    /**
     * Rover setup uses the same mode dispatch as configureBase.
     */
    public static String configureRover(BA ba, clsdialog clsdialog1) throws Exception {
        ini registry1 = mostCurrent.iniConfig;
        if (ini.receiverModel == 1) {
            _cfgrover_novatel(ba, clsdialog1);
        } else {
            ini registry2 = mostCurrent.iniConfig;
            if (ini.receiverModel == 2) {
                gpsgintec gpsgintec1 = mostCurrent.gpsGintec;
                return gpsgintec.configureRoverGps(ba, clsdialog1);
            }
        }
        return "";
    }

	
/**
 * Configures the receiver as a rover, asks the user for antenna and link settings, stores them in
 * _iniconfig and then brings up the chosen correction link. It always returns an empty string.
 */
public static String  _cfgrover_novatel(BA ba,clsdialog _dialog) throws Exception{
_dialog.setStatus("Configurando ROVER...");
// These generic rover settings are sent before the dialog, so they are applied even if the user
// cancels.
mostCurrent._rutinaslib.sendCommand(ba,"fix none"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"nmeatalker auto"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"RTKQUALITYLEVEL NORMAL"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"ionocondition quiet"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"dynamics foot"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"rtkdynamics dynamic"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"rtknetwork AUTO"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"psrdiffsource auto any"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"rtksource auto any"+mostCurrent._filestrings._crlf,(int) (1));
_ntrip_off(ba,_dialog);
_dialog.setHeading("Tipo de Antena");
_dialog.addChoice(mostCurrent._iniconfig.measureMode,"Medición:","Vertical,Inclinada",false,(int) (0));
_dialog.addNumber(mostCurrent._iniconfig.antennaHeight,"Altura Antena ",(double) (0),(double) (100),(int) (3));
_dialog.addNumber(mostCurrent._iniconfig.antennaRadius,"Radio Antena:",(double) (0.1),(double) (1),(int) (3));
_dialog.addNumber(mostCurrent._iniconfig.antennaOffset,"OffSet Antena:",(double) (0),(double) (1),(int) (3));
_dialog.addNumber(mostCurrent._iniconfig.minElevation,"Elevación mínima:",(double) (5),(double) (90),(int) (0));
// The frequency choice is preselected by finding the stored value's position in the same list, so
// both lists must stay identical.
_dialog.addChoice(mostCurrent._rutinaslib._pos_lista(ba,BA.NumberToString(mostCurrent._iniconfig.frequency),"1,2,5,10,20"),"Frecuencia(Hz)","1,2,5,10,20",false,(int) (0));
// The link and format choices are shown as the stored index plus one and read back minus one. Keep
// both offsets in step. The baud choice is passed and read back with no offset.
_dialog.addChoice(mostCurrent._iniconfig._enlace_rtk+1,"Enlace:","Radio Interna,GPRS Interno,PDA Net,Radio Externa",false,(int) (0));
_dialog.addChoice(mostCurrent._iniconfig.formatIndex+1,"Fomato:","RTCM 2.3,RTCM 3.0,CMR,CMR+",false,(int) (0));
_dialog.addChoice(mostCurrent._iniconfig.baudIndex,"Baudios:","1200,2400,4800,9600,19200,38400,57600,115200",false,(int) (0));
int _respuesta = _dialog.runDialog();
// This is only filled when the dialog returns 1. The external radio link parses it below.
String _com2baud = "";
// 0 = dialog cancelled
if (_respuesta==0) { 
// On cancel, queued commands are dropped and the method returns before either saveconfig, so
// nothing is persisted.
mostCurrent._rutinaslib.cancelPending(ba);
_dialog.showMessage("Operación Abortada...!");
if (true) return "";
 }else if(_respuesta==1) { 
// A non-numeric entry is ignored and the previous configured value is kept.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.inputs[(int) (1)])) { 
mostCurrent._iniconfig.measureMode = (int) (mostCurrent._filestrings._readnumber(ba,_dialog.inputs[(int) (1)]));
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.inputs[(int) (2)])) { 
mostCurrent._iniconfig.antennaHeight = mostCurrent._filestrings._readnumber(ba,_dialog.inputs[(int) (2)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.inputs[(int) (3)])) { 
mostCurrent._iniconfig.antennaRadius = mostCurrent._filestrings._readnumber(ba,_dialog.inputs[(int) (3)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.inputs[(int) (4)])) { 
mostCurrent._iniconfig.antennaOffset = mostCurrent._filestrings._readnumber(ba,_dialog.inputs[(int) (4)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.inputs[(int) (5)])) { 
mostCurrent._iniconfig.minElevation = mostCurrent._filestrings._readnumber(ba,_dialog.inputs[(int) (5)]);
 };
// This reads the chosen text, for example "10", rather than its index, so it holds the rate in Hz
// directly.
mostCurrent._iniconfig.frequency = (int) (Double.parseDouble(_dialog.selectionTexts[(int) (6)]));
mostCurrent._iniconfig._enlace_rtk = (int) (_dialog.indices[(int) (7)]-1);
mostCurrent._iniconfig.formatIndex = (int) (_dialog.indices[(int) (8)]-1);
mostCurrent._iniconfig.baudIndex = (int) (_dialog.indices[(int) (9)]);
_com2baud = _dialog.selectionTexts[(int) (9)];
 };
_dialog.setStatus("Estableciendo Link...");
// This first save persists the generic settings before the format and link commands change com2.
mostCurrent._rutinaslib.sendCommand(ba,"saveconfig"+mostCurrent._filestrings._crlf,(int) (1));
// correction format: 0 RTCM 2.3, 1 RTCM 3.0, 2 CMR, 3 CMR+, 4 RTCA
if (mostCurrent._iniconfig.formatIndex==0) { 
// Each branch sets both the RTK and the pseudorange differential source to the same format, and
// puts com2 into that input mode.
mostCurrent._rutinaslib.sendCommand(ba,"rtksource rtcm any"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"psrdiffsource rtcm any"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"interfacemode com2 rtcm novatel"+mostCurrent._filestrings._crlf,(int) (1));
 }else if(mostCurrent._iniconfig.formatIndex==1) { 
mostCurrent._rutinaslib.sendCommand(ba,"rtksource RTCMV3 any"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"psrdiffsource RTCMV3 any"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"interfacemode com2 RTCMV3 novatel"+mostCurrent._filestrings._crlf,(int) (1));
 }else if(mostCurrent._iniconfig.formatIndex==2) { 
mostCurrent._rutinaslib.sendCommand(ba,"rtksource cmr any"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"psrdiffsource cmr any"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"interfacemode com2 cmr novatel"+mostCurrent._filestrings._crlf,(int) (1));
 }else if(mostCurrent._iniconfig.formatIndex==3) { 
// CMR+ sends the same receiver commands as CMR.
mostCurrent._rutinaslib.sendCommand(ba,"rtksource cmr any"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"psrdiffsource cmr any"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"interfacemode com2 cmr novatel"+mostCurrent._filestrings._crlf,(int) (1));
 }else if(mostCurrent._iniconfig.formatIndex==4) { 
mostCurrent._rutinaslib.sendCommand(ba,"rtksource RTCA any"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"psrdiffsource RTCA any"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._rutinaslib.sendCommand(ba,"interfacemode com2 RTCA novatel"+mostCurrent._filestrings._crlf,(int) (1));
 };
// link: 0 internal radio, 1 internal GPRS, 2 PDA net, 3 external radio
if (mostCurrent._iniconfig._enlace_rtk==0) { 
// The internal radio link always uses com2 at 38400 and overrides the stored baud index, whatever
// the user chose.
mostCurrent._iniconfig.baudIndex = (int) (6);
mostCurrent._rutinaslib.sendCommand(ba,"com com2 38400"+mostCurrent._filestrings._crlf,(int) (1));
_conectar_a20(ba,_dialog);
_close_gprs_a20(ba,_dialog);
_open_radio_a20(ba,_dialog);
// The steps run in a fixed order: connect, close the unused channel, open the one needed, then set
// the rover and the link.
_set_rover_a20(ba,mostCurrent._iniconfig.formatIndex,_dialog);
// The rover link value is passed as a whole number here.
_link_rover_a20(ba,mostCurrent._iniconfig._enlace_rtk,mostCurrent._iniconfig.formatIndex,(int) ini.roverLink,_dialog);
 }else if(mostCurrent._iniconfig._enlace_rtk==1) { 
_conectar_a20(ba,_dialog);
_close_radio_a20(ba,_dialog);
_open_gprs_a20(ba,_dialog);
_conexion_ntrip_a20(ba,_dialog);
 }else if(mostCurrent._iniconfig._enlace_rtk==2) { 
_conectar_a20(ba,_dialog);
_close_gprs_a20(ba,_dialog);
_close_radio_a20(ba,_dialog);
_conexion_ntrip_movil_a20(ba,_dialog);
 }else if(mostCurrent._iniconfig._enlace_rtk==3) { 
// For the external radio, the chosen baud text sets the receiver's com2 and is also parsed as a
// number for _set_com2_a20, so the two sides match.
mostCurrent._rutinaslib.sendCommand(ba,"com com2 "+_com2baud+mostCurrent._filestrings._crlf,(int) (1));
_conectar_a20(ba,_dialog);
_close_gprs_a20(ba,_dialog);
_close_radio_a20(ba,_dialog);
_set_com2_a20(ba,(int) (Double.parseDouble(_com2baud)),_dialog);
_set_rover_a20(ba,mostCurrent._iniconfig.formatIndex,_dialog);
_link_rover_a20(ba,mostCurrent._iniconfig._enlace_rtk,mostCurrent._iniconfig.formatIndex,(int) ini.roverLink,_dialog);
 };
// A second save persists the link configuration that was just applied.
mostCurrent._rutinaslib.sendCommand(ba,"saveconfig"+mostCurrent._filestrings._crlf,(int) (1));
_dialog.setStatus("");
return "";
}


    public static boolean _close_gprs_a20(BA ba, clsdialog dialogo) throws Exception {
        double tiempoInicio = rutinas._gettiempo(ba);
        try {
            byte[] comando = _conv_txthex_a_dec(ba, "\\5E\\18\\E7\\01\\00\\A0");
            String respuesta = "";
            int estado = 0;
            // Resend the command until it is acknowledged, the state reaches 27 or 10 seconds pass
            while (true) {
                // The match must be at index greater than 0, so an echo found at the very start of
                // the response does not count as acknowledgment.
                if (stringaneso._indexof(ba, respuesta, "\\18\\E7") > 0 || estado == 27) {
                    break;
                }
                // Abs keeps the timeout working even if the time source goes backwards; the limit
                // is 10 seconds from before the try block.
                if (Common.Abs(rutinas._gettiempo(ba) - tiempoInicio) > 10.0) {
                    break;
                }
                // The state is read before sending, so reaching 27 ends the loop only on the next
                // check, after one more send.
                estado = rutinas._getestado(ba);
                respuesta = _inoutbytes_a20(ba, comando, 1);
                dialogo.mostrarMensaje("Cerrando GPRS Interno...");
            }
            // Leaving the loop by state 27 or by timeout without the echo reports failure and
            // shows a message box.
            if (stringaneso._indexof(ba, respuesta, "\\18\\E7") > 0) {
                return true;
            }
            Common.Msgbox(BA.ObjectToCharSequence("Ha sido Imposible DesActivar GPRS"),
                    BA.ObjectToCharSequence("Error:"), ba);
            return false;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return false;
        }
    }

    public static boolean _close_radio_a20(BA ba, clsdialog dialogo) throws Exception {
        double tiempoInicio = rutinas._gettiempo(ba);
        try {
            byte[] comando = _conv_txthex_a_dec(ba, "\\5E\\19\\E6\\01\\00\\A0");
            String respuesta = "";
            int estado = 0;
            // Resend the command until it is acknowledged, the state reaches 27 or 10 seconds pass
            while (true) {
                // As with GPRS, only a match at an index past 0 counts as acknowledgment.
                if (stringaneso._indexof(ba, respuesta, "\\19\\E6") > 0 || estado == 27) {
                    break;
                }
                if (Common.Abs(rutinas._gettiempo(ba) - tiempoInicio) > 10.0) {
                    break;
                }
                estado = rutinas._getestado(ba);
                respuesta = _inoutbytes_a20(ba, comando, 1);
                dialogo.mostrarMensaje("Cerrando Radio Interna...");
            }
            if (stringaneso._indexof(ba, respuesta, "\\19\\E6") > 0) {
                return true;
            }
            Common.Msgbox(BA.ObjectToCharSequence("Ha sido Imposible DesActivar RadioModem"),
                    BA.ObjectToCharSequence("Error:"), ba);
            return false;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return false;
        }
    }

    // Connects using the routine of the configured GPS model
    public static boolean _conectar(BA ba, clsdialog dialogo) throws Exception {
        if (ini.receiverModel == 1) {
            return _conectar_modelo1(ba, dialogo);
        }
        if (ini.receiverModel == 2) {
            return gpsgintec._conectar(ba, dialogo);
        }
        // Any model other than 1 or 2 is not connected.
        return false;
    }

    public static boolean _conectar_a20(BA ba, clsdialog dialogo) throws Exception {
        String puerto = _puerto_actual;
        rutinas._enviarcomando(ba,
                "UNLOGALL " + puerto
                + stringaneso._sufijo_comando,
                1);
        double tiempoInicio = rutinas._gettiempo(ba);
        String dato = "";
        int estado = 0;
        // Resend the command until it is acknowledged, the state reaches 27 or 5 seconds pass
        while (true) {
            // The loop stops on the full three-byte echo, but the result below only needs the last
            // two bytes.
            if (stringaneso._indexof(ba, dato, "\\5E\\06\\F9") > 0 || estado == 27) {
                break;
            }
            if (Common.Abs(rutinas._gettiempo(ba) - tiempoInicio) > 5.0) {
                break;
            }
            estado = rutinas._getestado(ba);
            // The hex text is converted again on every pass of the loop.
            dato = _inoutbytes_a20(ba, _conv_txthex_a_dec(ba, "\\5E\\06\\F9\\00\\A1"), 1);
            dialogo.mostrarMensaje("Conectado con Placa FOIF...");
        }
        return stringaneso._indexof(ba, dato, "\\06\\F9") > 0;
    }


	/**
	 * Conecta el equipo: activa el registro BESTPOS y espera su respuesta.
	 * Si no llega, intenta restablecer el enlace y el A20 y avisa del error.
	 */
	public static boolean _conectar_modelo1(final BA ba, final topview174.es.clsdialog _dlg) throws Exception{
		List _resul = null;
		String _outp = "";
		double _v = 0;
		boolean _b = false;

		_resul = new List();

		_b = false;

		_dlg.setStatus("Conectando...");
		mostCurrent.rutinasHelper.sendCommand(ba,"UNLOGALL "+_puerto_actual+mostCurrent.stringHelper.joinCommand,1);

		mostCurrent.rutinasHelper.sendCommand(ba,"UNLOGALL "+mostCurrent.stringHelper.joinCommand,1);

		mostCurrent.rutinasHelper.sendCommand(ba,"LOG BESTPOS ONTIME 1"+mostCurrent.stringHelper.joinCommand,1);

		_v = mostCurrent.rutinasHelper.getReading(ba);

		// Se espera la respuesta BESTPOS durante un máximo de 5 unidades de la lectura inicial
		while (Common.Abs(mostCurrent.rutinasHelper.getReading(ba)-_v)<=5) {

			_outp = mostCurrent.rutinasHelper.sendCommand(ba,"",1);

			// The check requires a position above zero, so a reply that starts with BESTPOS does
			// not count.
			if (mostCurrent.stringHelper.indexOfToken(ba,_outp,"BESTPOS")>0) {

				_resul = mostCurrent.stringHelper.splitLine(ba,_outp,",");

				// The second comma-separated field of the BESTPOS line becomes the port used by
				// the next UNLOGALL, so a later call first stops logging on that port.
				_puerto_actual = BA.ObjectToString(_resul.Get((int) (1)));

				_b = true;
				break;
			}

			_dlg.setStatus("Conectando..."+_outp);
		}

		if (_b==true) {

			_dlg.showMessage("Conexi\u00f3n Correcta");
		}
		else {

			// Only with RTK link mode 2 is the link reset before the A20 fallback, and it is reset
			// twice in a row.
			if (mostCurrent.iniConfig._enlace_rtk==2) {

				_reset_link(ba);

				_reset_link(ba);
			}

			// The A20 is set to autonomous and its master reset only if it connects, yet the call
			// still returns false.
			if (_conectar_a20(ba,_dlg)==true) {

				_set_autonomo_a20(ba);

				_reset_master_a20(ba);
			}
		}

		_dlg.setStatus("");

		if (_b==false) {

			Common.Msgbox(BA.ObjectToCharSequence("\u00a1Ha sido imposible Comunicar!"),BA.ObjectToCharSequence("Error:"),ba);
		}

		_dlg.setStatus("");

		return _b;
	}


    public static String _conexion_ntrip_a20(BA ba, clsdialog dialog) throws Exception {
        List ntripSources = new List();
        List parsedSource = new List();
        String sourceListText = "";

        rgps._selecc_operadora_y_ntrip(ba, dialog);
        _ntrip_off(ba, dialog);
        _agprs_tcpudp(ba, 2, dialog);
        _agprs_userpass(ba,
                ini._user_gprs,
                ini._pwd_gprs,
                dialog);
        _agprs_apn(ba,
                ini._serv_gprs,
                dialog);
        // The port text is parsed as a double and then cast to int, so "2101.0" gives 2101.
        ntripSources = _ntrip_getsource(ba,
                ini._direcc_ip,
                (int) Double.parseDouble(ini._puerto_ip),
                ini._usuario_ip,
                ini._clave_ip,
                dialog);

        if (ntripSources.getSize() > 0) {
            parsedSource = s.splitText(ba,
                    BA.ObjectToString(ntripSources.Get(0)),
                    ";");
            // Commas inside field 2 become spaces, because the list text uses commas to separate
            // entries.
            sourceListText = s.replaceText(ba,
                    parsedSource.Get(2),
                    ",",
                    " ");

            // Entry 0 already seeded the list text, so this starts at 1 and adds a comma before
            // each later entry's field 2.
            for (int i = 1; i <= ntripSources.getSize() - 1; i++) {
                parsedSource = s.splitText(ba,
                        BA.ObjectToString(ntripSources.Get(i)),
                        ";");
                sourceListText = sourceListText
                        + ","
                        + s.replaceText(ba,
                        parsedSource.Get(2),
                        ",",
                        " ");
            }
        }

        // A stored source index past the end of the list is reset to 0. With 3 sources and a
        // stored 5, it becomes 0, and the picker then opens on source 1.
        if (ini._fuente_ntrip > ntripSources.getSize()) {
            ini._fuente_ntrip = 0;
        }

        if (ntripSources.getSize() >= 1) {
            boolean confirmed = false;
            int selectedSource;

            if (ini._fuente_ntrip > ntripSources.getSize()) {
                selectedSource = 1;
            } else {
                selectedSource = ini._fuente_ntrip;
            }

            // Keep showing the source picker until the user accepts
            do {
                int sourceIndex;

                // Indexes here are 1-based, so 0 or below is shown as the first source, and the
                // list is read at sourceIndex - 1.
                if (selectedSource <= 0) {
                    sourceIndex = 1;
                } else {
                    sourceIndex = selectedSource;
                }

                parsedSource = s.splitText(ba,
                        BA.ObjectToString(ntripSources.Get(sourceIndex - 1)),
                        ";");

                dialog.setMessage("Elija Fuente:     "
                        + BA.NumberToString(sourceIndex)
                        + " de "
                        + s.formatCount(ba, ntripSources.getSize(), 0, 0));

                dialog.ShowChoice(sourceIndex, "Lista:", sourceListText, true, 0);
                dialog.addRow("Mount: ", BA.ObjectToString(parsedSource.Get(1)), 112);
                dialog.addRow("Formato: ", BA.ObjectToString(parsedSource.Get(3)), 150);
                dialog.addRow("", BA.ObjectToString(parsedSource.Get(4)), 150);

                // Field 5 gives the signals: "0" shows none, "1" shows L1, and any other value
                // shows L1 & L2.
                if (parsedSource.Get(5).equals("0")) {
                    dialog.addRow("Se\u00f1ales:", "---------", 0);
                } else if (parsedSource.Get(5).equals("1")) {
                    dialog.addRow("Se\u00f1ales:", " L1", 0);
                } else {
                    dialog.addRow("Se\u00f1ales:", " L1 & L2", 0);
                }

                dialog.addRow("Constelación:", BA.ObjectToString(parsedSource.Get(6)), 0);
                dialog.addRow("Lat:" + BA.ObjectToString(parsedSource.Get(9)),
                        " Lon:" + BA.ObjectToString(parsedSource.Get(10)),
                        0);

                // Field 12 gives the solution type: "0" is a simple base, "1" a virtual one, and
                // other values are shown as they are.
                if (parsedSource.Get(12).equals("0")) {
                    dialog.addRow("Solution:", "Base Simple", 110);
                } else if (parsedSource.Get(12).equals("1")) {
                    dialog.addRow("Solution:", "Base Virtual", 110);
                } else {
                    dialog.addRow("Solution:", BA.ObjectToString(parsedSource.Get(12)), 110);
                }

                dialog.showDialog("", 0, "Aceptar", 1, "", 0);
                int result = dialog.getResult();

                // A result of -1 takes the line chosen in the dialog, from results[1], as the next
                // source to show, and the loop repeats.
                if (result == -1) {
                    selectedSource = dialog.results[1];
                } else if (result == 1) {
                    confirmed = true;
                    // Stores the 1-based index, so the next call opens on the same source.
                    ini._fuente_ntrip = sourceIndex;
                }
            } while (!confirmed);

            // After the loop, parsedSource still holds the fields of the accepted source.
            ini._mount_ip = BA.ObjectToString(parsedSource.Get(1));
            ini.mountIpCopy = ini._mount_ip;
            ini._longitud = BA.ObjectToNumber(parsedSource.Get(10));
            ini.sourceNmea = BA.ObjectToNumber(parsedSource.Get(11));

            // Pick the correction format from the source's format field, lower-cased
            parsedSource.Set(3, s.toLower(ba, BA.ObjectToString(parsedSource.Get(3))));
            if (s._indexoftext(ba, BA.ObjectToString(parsedSource.Get(3)), "cmr+") > 0) {
                ini.receiverMode = 3;
            } else if (s._indexoftext(ba, BA.ObjectToString(parsedSource.Get(3)), "rtcm3") > 0
                    || s._indexoftext(ba, BA.ObjectToString(parsedSource.Get(3)), "rtcm 3") > 0) {
                ini.receiverMode = 1;
            } else if (s._indexoftext(ba, BA.ObjectToString(parsedSource.Get(3)), "rtcm") > 0) {
                ini.receiverMode = 0;
            } else {
                // Any format matching none of the tests falls to mode 2, which is sent the same
                // cmr commands as mode 3.
                ini.receiverMode = 2;
            }

            // The receiver is sent these three commands before the NTRIP parameters and rover
            // setup, and all of them use the mode chosen above.
            if (ini.receiverMode == 0) {
                rutinas.sendCommand(ba,
                        "rtksource rtcm any" + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "psrdiffsource rtcm any" + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "interfacemode com2 rtcm novatel" + s.lineEnd, 1);
            } else if (ini.receiverMode == 1) {
                rutinas.sendCommand(ba,
                        "rtksource RTCMV3 any" + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "psrdiffsource RTCMV3 any" + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "interfacemode com2 RTCMV3 novatel" + s.lineEnd, 1);
            } else if (ini.receiverMode >= 2) {
                rutinas.sendCommand(ba,
                        "rtksource cmr any" + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "psrdiffsource cmr any" + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "interfacemode com2 cmr novatel" + s.lineEnd, 1);
            }

            _ntrip_par(ba,
                    ini._direcc_ip,
                    (int) Double.parseDouble(ini._puerto_ip),
                    ini._mount_ip,
                    ini._usuario_ip,
                    ini._clave_ip,
                    dialog);

            _set_rover_a20(ba, (int) ini.receiverMode, dialog);
            _link_rover_a20(ba,
                    ini._enlace_rtk,
                    (int) ini.receiverMode,
                    (int) ini.roverLink,
                    dialog);
        } else {
            // When no source could be read, the receiver is reset and nothing from the list is
            // stored.
            rutinas.reset(ba);
            Common.Msgbox(BA.ObjectToCharSequence("Imposible leer lista..."),
                    BA.ObjectToCharSequence(""),
                    ba);
        }

        return "";
    }


	public static String _conexion_ntrip_movil_a20(BA ba, clsdialog _form) throws Exception {
		String _mountusuarioclave = "";
		List _listatabla = null;
		List _campos = null;
		List _lista = null;
		double _segundos = 0;
		double _segundos1 = 0;
		String _resp = "";
		String _str = "";
		String _listanombre = "";
		int _i = 0;
		int _option = 0;
		int _respuesta = 0;

		if (!mostCurrent.routines._hasinternet(ba)) {
			Common.Msgbox(BA.ObjectToCharSequence("Es necesario disponer de Conexión a Internet!"), BA.ObjectToCharSequence("Atención..."), ba);
			return "";
		}
		if (!mostCurrent.gps._selecc_operadora_y_ntrip(ba, _form)) {
			return "";
		}
		_reset_link(ba);
		mostCurrent.gps._stop_socket(ba);
		_form.showMessage("Realizando Conexión GPRS...");
		if (!mostCurrent.gps._start_socket(ba, 0)) {
			return "";
		}
		_form.updateStatus("Leyendo Lista NTRIP...");
		_listatabla = new List();
		_listatabla.Initialize();
		_mountusuarioclave = mostCurrent.gps._encodebase64(ba, mostCurrent.settings._usuario_ip + ":" + mostCurrent.settings._clave_ip);
		// Request the caster's source table
		_resp = mostCurrent.gps._inoutxt_socket(ba, "GET / HTTP/1.0" + mostCurrent.filestrings._linebreak
				+ "User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0" + mostCurrent.filestrings._linebreak
				+ "Accept: */*" + mostCurrent.filestrings._linebreak
				+ "Connection: close" + mostCurrent.filestrings._linebreak
				+ "Authorization: Basic " + _mountusuarioclave + mostCurrent.filestrings._linebreak + mostCurrent.filestrings._linebreak, 0, 1.0);
		_campos = new List();
		_campos.Initialize();
		_segundos = mostCurrent.routines._nowseconds(ba);
		// Read until the source table's terminator appears or 30 seconds pass; a caster that never
		// sends the terminator still ends the loop, keeping only the STR lines read so far.
		while (mostCurrent.filestrings._indexoftext(ba, _resp, "ENDSOURCETABLE") <= 0) {
			if (Common.Abs(mostCurrent.routines._nowseconds(ba) - _segundos) > 30.0) {
				break;
			}
			_resp = mostCurrent.gps._inoutxt_socket(ba, "", 1, 0.1);
			if (!_resp.equals("")) {
				_form.updateStatus("Leyendo: " + _resp);
			}
			// Only lines that start with "STR;" are kept as sources; other source-table records
			// are ignored.
			if (mostCurrent.filestrings._indexoftext(ba, _resp, "STR;") == 1) {
				_campos = mostCurrent.filestrings._splittext(ba, _resp, ";");
				_listatabla.Add(_resp);
				_form.updateStatus(_resp);
			}
		}
		_form.updateStatus("");
		mostCurrent.gps._stop_socket(ba);
		if (_listatabla.getSize() > 0) {
			_listanombre = "";
			for (_i = 0; _i <= _listatabla.getSize() - 1; _i++) {
				_campos = mostCurrent.filestrings._splittext(ba, BA.ObjectToString(_listatabla.Get(_i)), ";");
				// Commas inside a source's third field are turned into spaces, because the name
				// list shown to the user is comma separated and a stray comma would shift every
				// later entry.
				_listanombre = _listanombre + mostCurrent.filestrings._replacetext(ba, _campos.Get(2), ",", " ") + ",";
			}
			// Drops the trailing comma left by the loop; this only runs when at least one source
			// was read, so the list is never empty here.
			_listanombre = mostCurrent.filestrings.left(ba, _listanombre, _listanombre.length() - 1);
			_lista = new List();
			_lista = mostCurrent.filestrings._splittext(ba, mostCurrent.gps._lista_redes, ",");
			// The file name comes from the current network list using the one-based source index,
			// so that index must be at least 1 and within the list size.
			mostCurrent.routines._lista_ntrip_grabar(ba, File.getDirRootExternal() + "/"
					+ BA.ObjectToString(_lista.Get(mostCurrent.gps.listIndex - 1)) + ".ln2", _listatabla);
		} else {
			_listanombre = "";
		}
		// A stored choice beyond the freshly read table is reset to 0, which the loop below raises
		// to 1, the first source.
		if (mostCurrent.settings._fuente_ntrip > _listatabla.getSize()) {
			mostCurrent.settings._fuente_ntrip = 0;
		}
		if (_listatabla.getSize() >= 1) {
			_option = mostCurrent.settings._fuente_ntrip;
			_respuesta = 0;
			if (_option > _listatabla.getSize()) {
				_option = 1;
			}
			// Let the user pick a source until the accept button is pressed
			while (_respuesta != 1) {
				if (_option <= 0) {
					_option = 1;
				}
				// Fields are read by position from the STR line, for example 1 for mount, 3 and 4
				// for format, 5 for signals, 9 and 10 for latitude and longitude, and 12 for
				// solution, so a line with fewer than 13 fields would fail here.
				_campos = mostCurrent.filestrings._splittext(ba, BA.ObjectToString(_listatabla.Get(_option - 1)), ";");
				_form.showPrompt("Elija Fuente:     " + BA.NumberToString(_option) + " de " + mostCurrent.filestrings._numbertotext(ba, _listatabla.getSize()));
				_form.showList(_option, "Lista:", _listanombre, true, 0);
				_form.addRow("Mount: ", BA.ObjectToString(_campos.Get(1)), 112);
				_form.addRow("Formato: ", BA.ObjectToString(_campos.Get(3)), 150);
				_form.addRow("", BA.ObjectToString(_campos.Get(4)), 150);
				if (_campos.Get(5).equals("0")) {
					_form.addRow("Señales:", "---------", 0);
				} else if (_campos.Get(5).equals("1")) {
					_form.addRow("Señales:", " L1", 0);
				} else {
					_form.addRow("Señales:", " L1 & L2", 0);
				}
				_form.addRow("Constelación:", BA.ObjectToString(_campos.Get(6)), 0);
				_form.addRow("Lat:" + BA.ObjectToString(_campos.Get(9)), " Lon:" + BA.ObjectToString(_campos.Get(10)), 0);
				if (_campos.Get(12).equals("0")) {
					_form.addRow("Solution:", "Base Simple", 110);
				} else if (_campos.Get(12).equals("1")) {
					_form.addRow("Solution:", "Base Virtual", 110);
				} else {
					_form.addRow("Solution:", BA.ObjectToString(_campos.Get(12)), 110);
				}
				_form.showDialog("", 0, "Aceptar", 1, "", 0);
				_respuesta = _form.waitForButton();
				if (_respuesta == -1) {
					_option = _form.selection[1];
					continue;
				}
				if (_respuesta == 1) {
					mostCurrent.settings._fuente_ntrip = _option;
				}
			}
			mostCurrent.settings._mount_ip = BA.ObjectToString(_campos.Get(1));
			mostCurrent.settings._mountname = mostCurrent.settings._mount_ip;
			mostCurrent.settings._latitud = BA.ObjectToNumber(_campos.Get(9));
			mostCurrent.settings._longitud = BA.ObjectToNumber(_campos.Get(10));
			// Correction format of the selected mount point, lower-cased
			_campos.Set(3, mostCurrent.filestrings.toLower(ba, BA.ObjectToString(_campos.Get(3))));
			if (mostCurrent.filestrings._indexoftext(ba, BA.ObjectToString(_campos.Get(3)), "cmr+") > 0) {
				mostCurrent.settings._enlacertkmode = 3;
			} else if (mostCurrent.filestrings._indexoftext(ba, BA.ObjectToString(_campos.Get(3)), "rtcm3") > 0) {
				mostCurrent.settings._enlacertkmode = 1;
			} else if (mostCurrent.filestrings._indexoftext(ba, BA.ObjectToString(_campos.Get(3)), "rtcm 3") > 0) {
				mostCurrent.settings._enlacertkmode = 1;
			} else if (mostCurrent.filestrings._indexoftext(ba, BA.ObjectToString(_campos.Get(3)), "rtcm") > 0) {
				mostCurrent.settings._enlacertkmode = 0;
			} else {
				mostCurrent.settings._enlacertkmode = 2;
			}
			_segundos = mostCurrent.routines._nowseconds(ba);
			// Retries the socket for up to 10 seconds; after that the request is sent anyway and
			// any failure shows up in the reply.
			while (!mostCurrent.gps._start_socket(ba, 0)) {
				if (Common.Abs(mostCurrent.routines._nowseconds(ba) - _segundos) > 10.0) {
					break;
				}
				_form.updateStatus(mostCurrent.settings._mount_ip + " Conectando...");
			}
			_str = "GET /" + mostCurrent.settings._mount_ip + " HTTP/1.0" + mostCurrent.filestrings._linebreak
					+ "User-Agent: NTRIP TopconNtrip/1.0.0" + mostCurrent.filestrings._linebreak;
			// The Authorization header is added only when both user and password are set, though
			// the source-table request above always sends it.
			if (!mostCurrent.settings._usuario_ip.equals("") && !mostCurrent.settings._clave_ip.equals("")) {
				_str = _str + "Authorization: Basic " + _mountusuarioclave + mostCurrent.filestrings._linebreak;
			}
			_str = _str + "Accept: */*" + mostCurrent.filestrings._linebreak;
			_str = _str + "Connection: close" + mostCurrent.filestrings._linebreak + mostCurrent.filestrings._linebreak;
			// The GGA sentence follows the blank line that ends the headers, so it is sent as the
			// first body data to the caster.
			_str = _str + mostCurrent.gps._generar_gga(ba) + mostCurrent.filestrings._linebreak;
			_resp = mostCurrent.gps._inoutxt_socket(ba, _str, 1, 1.0);
			_segundos1 = mostCurrent.routines._nowseconds(ba);
			// Waits at most 5 seconds for a reply; any answer longer than 5 characters is taken as
			// a response and ends the wait.
			while (mostCurrent.filestrings._indexoftext(ba, _resp, "ERROR") <= 0) {
				if (mostCurrent.filestrings._indexoftext(ba, _resp, "Unauthorized") > 0) {
					break;
				}
				if (mostCurrent.filestrings._textlength(ba, _resp) > 5) {
					break;
				}
				if (Common.Abs(mostCurrent.routines._nowseconds(ba) - _segundos1) > 5.0) {
					break;
				}
				_resp = mostCurrent.gps._inoutxt_socket(ba, "", 1, 1.0);
				_form.updateStatus("Esperando Respuesta... " + _resp);
			}
			if (mostCurrent.filestrings._indexoftext(ba, _resp, "Unauthorized") > 0 || mostCurrent.filestrings._indexoftext(ba, _resp, "ERROR") > 0) {
				Common.Msgbox(BA.ObjectToCharSequence("¡CONEXION no Autorizada!" + mostCurrent.filestrings._linebreak + _resp), BA.ObjectToCharSequence(""), ba);
				mostCurrent.gps._stop_socket(ba);
				return "";
			}
			// The receiver's correction input is set to match the mount point format chosen above;
			// modes 2 and 3 both use CMR.
			if (mostCurrent.settings._enlacertkmode == 0) {
				mostCurrent.routines._sendcommand(ba, "rtksource rtcm any" + mostCurrent.filestrings._linebreak, 1);
				mostCurrent.routines._sendcommand(ba, "psrdiffsource rtcm any" + mostCurrent.filestrings._linebreak, 1);
				mostCurrent.routines._sendcommand(ba, "interfacemode com2 rtcm novatel" + mostCurrent.filestrings._linebreak, 1);
			} else if (mostCurrent.settings._enlacertkmode == 1) {
				mostCurrent.routines._sendcommand(ba, "rtksource RTCMV3 any" + mostCurrent.filestrings._linebreak, 1);
				mostCurrent.routines._sendcommand(ba, "psrdiffsource RTCMV3 any" + mostCurrent.filestrings._linebreak, 1);
				mostCurrent.routines._sendcommand(ba, "interfacemode com2 RTCMV3 novatel" + mostCurrent.filestrings._linebreak, 1);
			} else if (mostCurrent.settings._enlacertkmode >= 2) {
				mostCurrent.routines._sendcommand(ba, "rtksource cmr any" + mostCurrent.filestrings._linebreak, 1);
				mostCurrent.routines._sendcommand(ba, "psrdiffsource cmr any" + mostCurrent.filestrings._linebreak, 1);
				mostCurrent.routines._sendcommand(ba, "interfacemode com2 cmr novatel" + mostCurrent.filestrings._linebreak, 1);
			}
			_set_rover_a20(ba, (int) mostCurrent.settings._enlacertkmode, _form);
			mostCurrent.routines._sendcommand(ba, "LOG BESTPOSA ONTIME 0.2" + mostCurrent.filestrings._linebreak, 0);
			mostCurrent.routines._sendcommand(ba, "LOG GPGSV ONTIME 5" + mostCurrent.filestrings._linebreak, 0);
			mostCurrent.routines._sendcommand(ba, "LOG PORTSTATSA ONTIME 4" + mostCurrent.filestrings._linebreak, 0);
			mostCurrent.routines._sendcommand(ba, "LOG GPGGARTK ONTIME 3" + mostCurrent.filestrings._linebreak, 0);
			mostCurrent.routines._sendcommand(ba, "LOG GPZDA ONTIME 30" + mostCurrent.filestrings._linebreak, 0);
			// The one-second pause lets the receiver handle the commands above before the rover
			// link is set up.
			mostCurrent.routines._pause(ba, 1000L);
			_link_rover_a20(ba, (int) mostCurrent.settings._enlace_rtk, (int) mostCurrent.settings._enlacertkmode, (int) mostCurrent.settings._roverlink, _form);
			_form.updateStatus("");
			// Turning this flag on is the last step, only after the link is configured.
			mostCurrent.gps._timer_enviar_cd_ntrip_on = true;
			return "";
		}
		// Reached only when no STR line was read, so no source can be offered.
		mostCurrent.routines.clearState(ba);
		Common.Msgbox(BA.ObjectToCharSequence("Imposible leer lista..."), BA.ObjectToCharSequence(""), ba);
		return "";
	}


    public static String _waitforresponse(BA ba, final String _login, int _flag) throws Exception {
        // The login string is split on backslashes and each token becomes one byte. An empty
        // result sends nothing but still waits for a reply.
        final byte[] _bytearray1 = _listtobytes_a20(ba, mostCurrent._stringsmodule._split(ba, _login, "\\"));
        int _bytesreceived = 0;
        if (_bytearray1.length > 0) {
            mostCurrent._rutinas._resetserial(ba);
            try {
                mostCurrent._main._outputstream.Flush();
                mostCurrent._main._outputstream.WriteBytes(_bytearray1, 0, _bytearray1.length);
                mostCurrent._main._outputstream.Flush();
            } catch (Exception e396) {
                (ba.processBA != null ? ba.processBA : ba).setLastException(e396);
                // "-54" means the write failed. The exception is kept as the last exception.
                return "-54";
            }
        }
        // The 200 delay comes before the timer starts, so it is not counted in the 2.0 timeout.
        mostCurrent._rutinas._delay(ba, 200L);
        double _start = mostCurrent._rutinas._now(ba);
        BA.NumberToString(Common.Abs(mostCurrent._rutinas._now(ba) - _start));
        if (_flag == 1) {
            while (true) {
                // Read only while the terminator has not arrived and the wait has not timed out
                if (mostCurrent._stringsmodule.findToken(ba, _received, s.responseTerminator) <= 0) {
                    // The limit is 2.0 in the units returned by _now.
                    if (!(Common.Abs(mostCurrent._rutinas._now(ba) - _start) >= 2.0)) {
                        try {
                            if (mostCurrent._main._inputstream.BytesAvailable() <= 0) {
                                continue;
                            }
                            int _read = mostCurrent._main._inputstream.BytesAvailable();
                            // Reads are capped at the buffer length, so a larger backlog stays in
                            // the stream.
                            if (_read > _buffer.length) {
                                _read = _buffer.length;
                            }
                            _bytesreceived = mostCurrent._main._inputstream.ReadBytes(_buffer, 0, _read);
                        } catch (Exception e420) {
                            (ba.processBA != null ? ba.processBA : ba).setLastException(e420);
                            Common.LogImpl("3151257138", Common.LastException(ba).getMessage(), 0);
                            continue;
                        }
                    }
                }
                // A successful read, the terminator or the timeout all end the wait here.
                return _conv_matrizdec_a_txthex(ba, _buffer, _bytesreceived);
            }
        }
        // Any flag other than 1 returns "-54" without reading.
        return "-54";
    }


public static boolean  _link_base_a20(BA _ba,int _portfoif,int _velfoif,int _corfoif,clsdialog  _msg) throws Exception{
double _a = 0;
int _intentos = 0;
byte[] _comcence = null;
byte[] _vacio = null;
byte _sum = (byte) 0;
String _res = "";
_a = 0;
_intentos = 0;
_comcence = new byte[(int) (10)];
;
_sum = (byte) 0;
// Ports 0 to 3 become one bit each in the high nibble (0x10, 0x20, 0x40, 0x80), with low nibble 1
// on the base. Any other value is sent unchanged, cut to its low 8 bits.
if (_portfoif==0) { 
_portfoif = (int) (gpsfoif._hextobyte(_ba,"11"));
 }else if(_portfoif==1) { 
_portfoif = (int) (gpsfoif._hextobyte(_ba,"21"));
 }else if(_portfoif==2) { 
_portfoif = (int) (gpsfoif._hextobyte(_ba,"41"));
 }else if(_portfoif==3) { 
_portfoif = (int) (gpsfoif._hextobyte(_ba,"81"));
 };
 //command frame: header, port, speed, correction type, trailer, checksum
_comcence[(int) (0)] = gpsfoif._hextobyte(_ba,"5E");
_comcence[(int) (1)] = gpsfoif._hextobyte(_ba,"08");
_comcence[(int) (2)] = gpsfoif._hextobyte(_ba,"F7");
_comcence[(int) (3)] = gpsfoif._hextobyte(_ba,"05");
_comcence[(int) (4)] = (byte) (_portfoif);
// Speed and correction type are cast to byte, so values above 255 keep only their low 8 bits.
_comcence[(int) (5)] = (byte) (_velfoif);
_comcence[(int) (6)] = (byte) (_corfoif);
_comcence[(int) (7)] = gpsfoif._hextobyte(_ba,"05");
_comcence[(int) (8)] = gpsfoif._hextobyte(_ba,"FF");
// The checksum is taken while slot 9 still holds 0, so it must be computed before it is stored
// there.
_sum = gpsfoif._sumfoif_a20(_ba,_comcence);
_comcence[(int) (9)] = _sum;
// The empty frame is passed with mode 1 while polling, so later calls only read.
_vacio = new byte[(int) (0)];
;
// The reference value is read before the frame is sent, so the 15-unit limit of the loop also
// covers the send itself.
_a = gpsfoif.mostCurrent._rutinas.readValue(_ba);
_res = _inoutbytes_a20(_ba,_comcence /*byte[]*/ ,(int) (0));
 //poll until a reply arrives, the status reaches 27 or more than 15 units have passed
while (gpsfoif.mostCurrent._s._instr(_ba,_res,"\\08\\F7")<=0 && gpsfoif.mostCurrent._s._instr(_ba,_res,"\\72\\8D")<=0 && _intentos!=27 && Common.Abs(gpsfoif.mostCurrent._rutinas.readValue(_ba)-_a)<=15) {
_intentos = gpsfoif.mostCurrent._rutinas.readStatus(_ba);
_res = _inoutbytes_a20(_ba,_vacio /*byte[]*/ ,(int) (1));
_msg.showMessage("Estableciendo Link...");
 }
;
// Success is judged from the last reply, not from which condition ended the loop, so a reply that
// arrives on the final poll still counts.
if (gpsfoif.mostCurrent._s._instr(_ba,_res,"\\08\\F7")>0 || gpsfoif.mostCurrent._s._instr(_ba,_res,"\\72\\8D")>0) { 
if (true) return true;
 }else {
// On failure a modal message is shown and the caller gets false.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Imposible Imponer Tipo de Corr.Dif."),BA.ObjectToCharSequence("Error:"),_ba);
if (true) return false;
 };
return false;
}
public static boolean  _link_rover_a20(BA _ba,int _portfoif,int _velfoif,int _corfoif,clsdialog  _msg) throws Exception{
double _a = 0;
int _intentos = 0;
byte[] _comcence = null;
byte[] _vacio = null;
byte _sum = (byte) 0;
String _res = "";
_a = 0;
_intentos = 0;
_comcence = new byte[(int) (10)];
;
_sum = (byte) 0;
// On the rover, speed code 3 is sent as 2.
if (_velfoif==3) { 
_velfoif = (int) (2);
 };
// Same port bits as the base, but with low nibble 2 (0x12, 0x22, 0x42, 0x82).
if (_portfoif==0) { 
_portfoif = (int) (gpsfoif._hextobyte(_ba,"12"));
 }else if(_portfoif==1) { 
_portfoif = (int) (gpsfoif._hextobyte(_ba,"22"));
 }else if(_portfoif==2) { 
_portfoif = (int) (gpsfoif._hextobyte(_ba,"42"));
 }else if(_portfoif==3) { 
_portfoif = (int) (gpsfoif._hextobyte(_ba,"82"));
 };
 //command frame: header, port, speed, correction type, trailer, checksum
_comcence[(int) (0)] = gpsfoif._hextobyte(_ba,"5E");
_comcence[(int) (1)] = gpsfoif._hextobyte(_ba,"08");
_comcence[(int) (2)] = gpsfoif._hextobyte(_ba,"F7");
_comcence[(int) (3)] = gpsfoif._hextobyte(_ba,"05");
_comcence[(int) (4)] = (byte) (_portfoif);
_comcence[(int) (5)] = (byte) (_velfoif);
_comcence[(int) (6)] = (byte) (_corfoif);
_comcence[(int) (7)] = gpsfoif._hextobyte(_ba,"05");
_comcence[(int) (8)] = gpsfoif._hextobyte(_ba,"FF");
_sum = gpsfoif._sumfoif_a20(_ba,_comcence);
_comcence[(int) (9)] = _sum;
_vacio = new byte[(int) (0)];
;
_a = gpsfoif.mostCurrent._rutinas.readValue(_ba);
_res = _inoutbytes_a20(_ba,_comcence /*byte[]*/ ,(int) (0));
 //poll until a reply arrives, the status reaches 27 or more than 15 units have passed
while (gpsfoif.mostCurrent._s._instr(_ba,_res,"\\08\\F7")<=0 && (gpsfoif.mostCurrent._s._instr(_ba,_res,"\\71\\8E")<=1) && _intentos!=27 && Common.Abs(gpsfoif.mostCurrent._rutinas.readValue(_ba)-_a)<=15) {
_intentos = gpsfoif.mostCurrent._rutinas.readStatus(_ba);
_res = _inoutbytes_a20(_ba,_vacio /*byte[]*/ ,(int) (1));
_msg.showMessage("Estableciendo Link...");
 }
;
if (gpsfoif.mostCurrent._s._instr(_ba,_res,"\\08\\F7")>0 || gpsfoif.mostCurrent._s._instr(_ba,_res,"\\71\\8E")>0) { 
if (true) return true;
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Imposible Imponer Tipo de Corr.Dif."),BA.ObjectToCharSequence("Error"),_ba);
if (true) return false;
 };
return false;
}
public static byte[]  _listtobytes_a20(BA _ba,List _lista) throws Exception{
byte[] _b = null;
int _i = 0;
 //the first list item is skipped
_b = new byte[(int) (_lista.getSize()-1)];
;
{
final int step24 = 1;
final int limit24 = (int) (_lista.getSize()-1);
for (_i = (int) (1) ; (step24 > 0 && _i <= limit24) || (step24 < 0 && _i >= limit24); _i = ((int)(0 + _i + step24)) ) {
_b[(int) (_i-1)] = gpsfoif.mostCurrent._s.toByte(_ba,_lista.Get(_i));
 }
};
if (true) return _b;
return null;
}


public static List _ntrip_getsource(BA ba,String _server,int _port,String _username,String _password,clsdialog _dialog) throws Exception{
// Header is 6 bytes (3 marker bytes, length, 00, server-length byte), then 2 port bytes, 3 length
// bytes and 1 checksum byte. Server "abc", user "u", password "p" gives 3+6+2+1+1+1+1+1 = 16
// bytes.
int _len_request = _server.length()+6+2+1+_username.length()+1+_password.length()+1;
// Request layout: 5E 32 CD, length, 00, mount point, port (high byte first), user, password, checksum
byte[] _mount_request = new byte[_len_request];
List _ntrip_list_sources = new List();
_ntrip_list_sources.Initialize();
int _z = 0;
_mount_request[(int) (0)] = _hextobyte(ba,"5E");
_mount_request[(int) (1)] = _hextobyte(ba,"32");
_mount_request[(int) (2)] = _hextobyte(ba,"CD");
// The length byte excludes the first 5 header bytes, so 16 total bytes are sent as 11.
_mount_request[(int) (3)] = (byte) (_len_request-5);
_mount_request[(int) (4)] = _hextobyte(ba,"00");
_mount_request[(int) (5)] = (byte) (_server.length());
final int _server_len = _server.length();
int _i;
for (_i = 1;_i <= _server_len ;_i++ ) {
_mount_request[(int) (_i+5)] = (byte) Common.Asc(BA.ObjectToChar(mostCurrent._s._mid(ba,_server,_i,1)));
}
// The loop leaves _i at server length + 1, so the port starts right after the last server byte.
int _port_index = _i+5;
ByteConverter _convport = new ByteConverter();
_convport.setLittleEndian(true);
// In the little-endian conversion, byte 1 is the high byte of the low 16 bits. Port 2101 (0x0835)
// goes out as 08 35.
byte[] _bconvport = _convport.IntsToBytes(new int[]{_port});
_mount_request[_port_index] = _bconvport[(int) (1)];
_mount_request[_port_index+1] = _bconvport[(int) (0)];
int _user_index = _port_index+2;
_mount_request[_user_index] = (byte) (_username.length());
final int _user_len = _username.length();
int _j;
for (_j = 1;_j <= _user_len ;_j++ ) {
_mount_request[_user_index+_j] = (byte) Common.Asc(BA.ObjectToChar(mostCurrent._s._mid(ba,_username,_j,1)));
}
// _j ends at user length + 1, so the password length byte follows the last user byte.
int _pass_index = _user_index+_j;
_mount_request[_pass_index] = (byte) (_password.length());
final int _pass_len = _password.length();
for (int _k = 1;_k <= _pass_len ;_k++ ) {
_mount_request[_pass_index+_k] = (byte) Common.Asc(BA.ObjectToChar(mostCurrent._s._mid(ba,_password,_k,1)));
}
// The checksum is computed over the whole buffer while its last byte is still zero.
_mount_request[_len_request-1] = _sumfoif_a20(ba,_mount_request);
double _starttime = mostCurrent._rutinas._currenttime(ba);
String _result = "";
int _tmp_status = 0;
// Status 27 aborts the exchange
while (!(mostCurrent._s._instr(ba,_result,"32\\CD")>0 || _tmp_status==27)) {
// Wait at most 10 seconds for the reply marker, resending the request on each pass.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._rutinas._currenttime(ba)-_starttime)>10.0) { 
break;
 }
_tmp_status = mostCurrent._rutinas._getestado(ba);
_result = _inoutbytes_a20(ba,_mount_request,1);
_dialog._setstatus("Solicitando Lista ...");
 }
if (mostCurrent._s._instr(ba,_result,"\\32\\CD")>0) { 
String _tmp_cadena = "";
while (!(mostCurrent._s._instr(ba,_tmp_cadena,"ENDSOURCETABLE")>0 || _tmp_status==27)) {
// This 60-second limit counts from the same start time, so it includes the time spent waiting for
// the reply.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._rutinas._currenttime(ba)-_starttime)>60.0) { 
break;
 }
try {
_tmp_status = mostCurrent._rutinas._getestado(ba);
String _tmp_line = mostCurrent._rutinas._readline(ba,"",(int) (1));
// Empty lines and "-54" lines only refresh the status text.
if (_tmp_line.length()>0 && _tmp_line.equals("-54")==false) { 
_dialog._setstatus(_tmp_line);
_tmp_cadena = _tmp_cadena+_tmp_line;
 }else {
_dialog._setstatus("Solicitando Lista...");
 }
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
_dialog._setstatus("Solicitando Lista...");
 }
 }
List _splist = new List();
final int _cadena_len = _tmp_cadena.length();
String _stream = "";
// Keep only printable characters from '-' to 'z', and the '+' of a format such as CMR+
for (int _pos = 1;_pos <= _cadena_len ;_pos++ ) {
try {
String _c = mostCurrent._s._mid(ba,_tmp_cadena,_pos,1);
int _ascii = Common.Asc(BA.ObjectToChar(_c));
if ((_ascii>=45 || _ascii==43) && _ascii<=122) { 
_stream = _stream+_c;
 }else {
Common.LogImpl("3153223264","Desechando: "+BA.NumberToString(_ascii),0);
 }
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("3153223267",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 }
 }
_stream = _stream.replace("[","");
_stream = _stream.replace("]","");
_stream = _stream.replace("^","");
_stream = _stream.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(96)),"");
// A tag goes before each "STR;" so every source entry splits into its own item. Doubled tags are
// then collapsed to avoid empty items.
_stream = _stream.replace("STR;",mostCurrent._s._tag+"STR;");
_stream = _stream.replace(mostCurrent._s._tag+mostCurrent._s._tag,mostCurrent._s._tag);
_splist = mostCurrent._s._split(ba,_stream,mostCurrent._s._tag);
final int _splist_last = _splist.getSize()-1;
for (;_z <= _splist_last ;_z++ ) {
String _source = BA.ObjectToString(_splist.Get(_z));
if (mostCurrent._s._instr(ba,_source,"STR;")==1) { 
_ntrip_list_sources.Add(_source);
 }
 }
 }else {
// On failure the list comes back empty.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Imposible Solicitar Lista NTRIP"),BA.ObjectToCharSequence("Error:"),ba);
 }
return _ntrip_list_sources;
}


	/**
	 * Requests the caster source table: sends one framed request, waits for its echo, then
	 * collects the reply until the end marker arrives, keeping only entries that start with
	 * "STR;". Returns an empty list on failure.
	 */
	public static List _ntrip_getsource_old(final BA ba, String ntripaddress, int ntripport, String ntripuser, String ntrippassword, final clsdialog progress) throws Exception{
double start=0;
String prncmd="";
String ret="";
int status=0;

// Frame size is 3 header bytes, length, id, address length, address, 2 port bytes, user length,
// user, password length, password and checksum. A host of 10 chars, user of 4 and password of 4
// gives 29 bytes.
int len = ntripaddress.length() + 6 + 2 + 1 + ntripuser.length()  + 1+ ntrippassword.length()  + 1;
int p=0;
byte[] b = new byte[len];
List result=new List();
result.Initialize();


		b[p++] = hexToByte(ba,"5E");
		b[p++] = hexToByte(ba,"32");
		b[p++] = hexToByte(ba,"CD");
		// longitud	
        b[p++] = (byte)(len-5);
        // id    
		b[p++] = hexToByte(ba,"00");
		// host:port
		 b[p++] = (byte)ntripaddress.length();
		 for (int i = 1; i<=ntripaddress.length();i++)  b[p++] = (byte)Common.Asc(BA.ObjectToChar(fileStrings._mid(ba,ntripaddress,i,1)));
		 int[] int1 = new int[1];
		 int1[0]=ntripport;
		 ByteConverter bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
		 bc.setLittleEndian(true);
		 byte[] byte2 = bc.IntsToBytes(int1);
				// The little-endian int puts the low byte first, so taking index 1 then 0 writes
				// the port high byte first; 2101 (0x0835) goes out as 08 35.
				b[p++] = byte2[1];
				b[p++] = byte2[0];
					
		//ntrip-usuario		
		 b[p++] = (byte)ntripuser.length();
		 for (int i = 1; i<=ntripuser.length();i++)  b[p++] = (byte)Common.Asc(BA.ObjectToChar(fileStrings._mid(ba,ntripuser,i,1)));                           
		//ntrip-password		
		 b[p++] = (byte)ntrippassword.length();
		 for (int i = 1; i<=ntrippassword.length();i++)  b[p++] = (byte)Common.Asc(BA.ObjectToChar(fileStrings._mid(ba,ntrippassword,i,1)));  
		                           
             // checksum    
		b[p++] = _sumfoif_a20(ba,b);
		byte[] bl = new byte[0];
                
		start = rutinas._gettime(ba);
		// Stops on the echoed reply, on status 27 or after 10 seconds, resending the frame on each
		// pass.
		while ((fileStrings._indexof(ba,ret,"32\\CD") <= 0)&&(status!=27)) {
	                   		if (Common.Abs( rutinas._gettime(ba)-start)>10) {                        
							break;
						}                        	
                        status = rutinas._getstatus(ba);
                        ret=_inoutbytes_a20(ba,b,1);
    	                progress._show_status("Solicitando Lista ...");
                	}
			
			if (fileStrings._indexof(ba,ret,"\\32\\CD") >0) {             		
				double t =(double) 60;
				ret="";
				prncmd="";
				// the 60 s limit counts from the start of the first request
				while ((fileStrings._indexof(ba,prncmd,"\\32\\CD\\01\\00")  <= 0)&&(status!=27)) {
                   			if (Common.Abs(rutinas._gettime(ba)-start) > t) {                        
								break;
							}                        	
                        	try {
                        		status = rutinas._getstatus(ba);
                        		prncmd=_inoutbytes_a20(ba,bl,1);
                        		// A "-54" reply is treated like no data and is not added to the
                        		// collected text.
                        		if ((prncmd.length()>0)&&(!prncmd.equals("-54"))) {
									progress._show_status(prncmd);
									ret=ret+prncmd;
								} else {
									progress._show_status("Solicitando Lista...");
								}							                        	
                        		} catch (final Exception e) {
                        		(ba.processBA == null ? ba : ba.processBA).setLastException(e);
								progress._show_status("Solicitando Lista...");
                        	}
                     }	
                		

                		List rr = new List();
                		rr = fileStrings._split(ba,ret, "\\");
                		int i = rr.getSize()-1;
                		String ee="";
                		for (int j = 0; j <=i; j++ ) {
                			try {
                				// Each piece is a hex byte; only codes 45 to 122 are kept, so
                				// spaces, control bytes and other codes outside that range are
                				// dropped.
                				int s = Bit.ParseInt(BA.ObjectToString(rr.Get(j)), 16);
                				if ((s >=45)&&(s <=122)) 
									ee=ee+BA.ObjectToString(Common.Chr(s));	
									else
									Common.LogImpl("3153288801","Desechando: "+BA.NumberToString(s),0);
							} catch (final Exception e) {
								(ba.processBA == null ? ba : ba.processBA).setLastException(e);
								Common.LogImpl("3153288804", Common.LastException(ba).getMessage(), 0);
								}
						}
				ee=ee.replace("[", "");
				ee=ee.replace("]", "");
				ee=ee.replace("^", "");
				ee=ee.replace(BA.ObjectToString(Common.Chr(96)), "");
				// Inserting the delimiter before every "STR;" splits the text into one entry per
				// source record.
				ee=ee.replace("STR;", fileStrings.STR_DELIMETER+"STR;");
				
				List rr1 = fileStrings._split(ba,ee,fileStrings.STR_DELIMETER);
				for (int jj = 0; jj <=rr1.getSize()-1 ;jj++ ) {
					String d = BA.ObjectToString(rr1.Get(jj));
					if (fileStrings._indexof(ba,d, "STR;")==1) {
						result.Add(d);
					}
				}
				
				
                return result;
			}
			else {
			    Common.Msgbox(BA.ObjectToCharSequence("Imposible Solicitar Lista NTRIP"),BA.ObjectToCharSequence("Error:"), ba);
			}
    		return result;
	}
	/**
	 * Sends the mountpoint frame and returns true only when the device echoes it within 10
	 * seconds; otherwise shows an error and returns false.
	 */
	public static boolean _ntrip_mp(BA ba, String mp, clsdialog progress) throws Exception{
double start=0;
String ret="";
int status=0;

// 3 header bytes, length, mountpoint length, the mountpoint characters and checksum.
int len =  5 + mp.length()  + 1;
int p=0;
byte[] b = new byte[len];

		b[p++] = hexToByte(ba,"5E");
		b[p++] = hexToByte(ba,"31");
		b[p++] = hexToByte(ba,"CE");
		// longitud	
        b[p++] = (byte)(len-5);
		 b[p++] = (byte)mp.length();
		 for (int i = 1; i<=mp.length();i++)  b[p++] = (byte)Common.Asc(BA.ObjectToChar(fileStrings._mid(ba,mp,i,1)));                           
             // checksum    
		b[p++] = _sumfoif_a20(ba,b);
                
		start = rutinas._gettime(ba);
		while ((fileStrings._indexof(ba,ret,"\\31\\CE") <= 0)&&(status!=27)) {
	                   		if (Common.Abs( rutinas._gettime(ba)-start)>10) {                        
							break;
						}                        	
                        status = rutinas._getstatus(ba);
                        ret=_inoutbytes_a20(ba,b,1);
    	                progress._show_status("Configurando CASTER...");
                	}
			
		boolean result=false;
		if (fileStrings._indexof(ba,ret,"\\31\\CE") >0) {             		
				result=true;
				return result;
			}
			else {
			    Common.Msgbox(BA.ObjectToCharSequence("Imposible Establecer CASTER"),BA.ObjectToCharSequence("Error:"), ba);
			    
			}
    		return result;
	}


    public static boolean _ntrip_off(BA ba, clsdialog sDialog) throws Exception
    {

        byte[] dt = new byte[5];
        byte stx;
        byte etx;

        stx =   _hexToByte(ba, "5E");
        etx =   _hexToByte(ba, "A1");

        dt[0] = stx;
        dt[1] = _hexToByte(ba, "35");
        dt[2] = _hexToByte(ba, "CA");
        dt[3] = _hexToByte(ba, "00");
        dt[4] = etx;

        double init = mostCurrent._rutinas._readValue(ba);
        double now = 0;
        int intSta = 0;
        String rst = "";
        // Resend until the receiver answers, the status reads 27 or the value drifts by more than 10
        while (mostCurrent._fileStrings._indexof(ba, rst, "\\35\\CA") <= 0 && intSta != 27)
        {
            now = mostCurrent._rutinas._readValue(ba);
            if (Common.Abs(now - init) > 10)
            {
                break;
            }

            intSta = mostCurrent._rutinas._readStatus(ba);
            rst = _inoutbytes_a20(ba, dt, 1);
            sDialog._setStatus("DesActivando Recepción...");
        }

        // A match at position 0 counts as no reply, both here and in the loop test. A loop that
        // ended on status 27 or drift still returns false. No message is shown on failure here.
        if (mostCurrent._fileStrings._indexof(ba, rst, "\\35\\CA") > 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static boolean _ntrip_on(BA ba, clsdialog sDialog) throws Exception
    {
        byte[] dt = new byte[5];
        byte stx;
       byte etx;
       stx =   _hexToByte(ba, "5E");
        etx =   _hexToByte(ba, "A1");

        dt[0] = stx;
        dt[1] = _hexToByte(ba, "34");
        dt[2] = _hexToByte(ba, "CB");
        dt[3] = _hexToByte(ba, "00");
        dt[4] = etx;

        double init = mostCurrent._rutinas._readValue(ba);
        double now = 0;
        int intSta = 0;
        String rst = "";
        // Same retry rules as _ntrip_off. Only an echo of 34 CB counts as success.
        while (mostCurrent._fileStrings._indexof(ba, rst, "\\34\\CB") <= 0 && intSta != 27)
        {
            now = mostCurrent._rutinas._readValue(ba);
            if (Common.Abs(now - init) > 10)
            {
                break;
            }

            intSta = mostCurrent._rutinas._readStatus(ba);
            rst = _inoutbytes_a20(ba, dt, 1);
            sDialog._setStatus("Activando Recepción...");
        }

        if (mostCurrent._fileStrings._indexof(ba, rst, "\\34\\CB") > 0)
        {
            return true;
        }
        else
        {
            Common.Msgbox(BA.ObjectToCharSequence("Imposible Activar Recepción de Corr.Dif"),
                        BA.ObjectToCharSequence("Error:"), ba);
            return false;
        }
    }

    /**
     * Frame layout: header, user, 2-byte port, then mount, user name and key, each preceded by its
     * length, then a 00 terminator and a checksum. Each length is written into a single byte, so
     * lengths above 255 do not fit.
     */
    public static boolean _ntrip_par(BA ba, String strUsr, int strPrt, String strMts,
            String strIsr, String strClv, clsdialog sDialog) throws Exception
    {
        // Example: lengths 2, 3, 2 and 2 give 6+2+2+1+3+1+2+1+2+1+1 = 22 bytes, so dt[3] = 17.
        int tot = 6 + strUsr.length() + 2 + 1 + strMts.length() + 1 + strIsr.length()
                + 1 + strClv.length() + 1 + 1;
        byte[] dt = new byte[tot];
        byte stx;
        stx =   _hexToByte(ba, "5E");
        dt[0] = stx;
        dt[1] = _hexToByte(ba, "38");
        dt[2] = _hexToByte(ba, "C7");
        dt[3] = (byte) (tot - 5);
        dt[4] = _hexToByte(ba, "00");
        dt[5] = (byte) strUsr.length();

        int prx;
        prx = strUsr.length();
        int x;
        for (x = 1; x <= prx; x++)
        {
            dt[x + 5] = (byte)(Common.Asc(BA.ObjectToChar(mostCurrent._fileStrings._mid(ba,strUsr, x, 1))));
        }

        int[] vec ={(int)strPrt};
        // The loop leaves x at length+1, so this is the first index after the user bytes.
        x =  x + 5;
        ByteConverter ret = new ByteConverter();
        ret.setLittleEndian(true);
        // Only the low 16 bits of the port are sent. Higher bits are dropped.
        byte[] ports = ret.IntsToBytes(vec);
        // Port as two bytes, high byte first
        dt[x] = ports[1];
        dt[x + 1] = ports[0];
        x =  x + 2;
        dt[x] = (byte) strMts.length();
        prx = strMts.length();
        int y;
        for (y = 1; y <= prx; y++)
        {
            dt[x + y] = (byte) (Common.Asc(BA.ObjectToChar(mostCurrent._fileStrings._mid(ba,strMts, y, 1))));
        }

        // After the loop y is length+1, so x lands on the next length slot.
        x =  x + y;
        dt[x] = (byte) strIsr.length();
        prx = strIsr.length();
        for (y = 1; y <= prx; y++)
        {
            dt[x + y] = (byte)(Common.Asc(BA.ObjectToChar(mostCurrent._fileStrings._mid(ba,strIsr, y, 1))));
        }

        x =  x + y;
        dt[x] = (byte) strClv.length();
        prx = strClv.length();
        for (y =  1; y <= prx; y++)
        {
            dt[x + y] = (byte)(Common.Asc(BA.ObjectToChar(mostCurrent._fileStrings._mid(ba,strClv, y, 1))));
        }

        x =  x + y;
        dt[x] = _hexToByte(ba, "00");
        // dt[tot-1] is still 0 while the checksum is taken, so the sum covers the frame without
        // it. The checksum must be written last.
        dt[tot - 1] = _sumfoif_a20(ba, dt);

        double init = mostCurrent._rutinas._readValue(ba);
        double now = 0;
        int intSta = 0;
        String rst = "";
        while (mostCurrent._fileStrings._indexof(ba, rst, "\\38\\C7") <= 0 && intSta != 27)
        {
            now = mostCurrent._rutinas._readValue(ba);
            if (Common.Abs(now - init) > 10)
            {
                break;
            }
            intSta = mostCurrent._rutinas._readStatus(ba);
            rst = _inoutbytes_a20(ba, dt, 1);
            sDialog._setStatus("Configurando Caster NTRIP...");
        }

        if (mostCurrent._fileStrings._indexof(ba, rst, "\\38\\C7") > 0)
        {
            return true;
        }
        else
        {
            Common.Msgbox(BA.ObjectToCharSequence("Imposible Establecer Usuario y Clave NTRIP"),
                    BA.ObjectToCharSequence("Error:"), ba);
            return false;
        }
    }


    /* ingresa el nombre user y password del ntrip */
    public static boolean _ntrip_userpass(BA ba, String usuario, String clave, clsdialog mensaje) throws Exception {
        // Frame is a 5-byte header, the user bytes with a length byte in front, the password bytes
        // with a length byte in front, then a checksum byte; a 4-char user and 6-char password
        // gives 5+1+4+6+1 = 17 bytes.
        byte[] cmd = new byte[5 + 1 + (usuario).length() + (clave).length() + 1];
        cmd[0] = gpsfoif.hexToByte(ba, "5E");
        cmd[1] = gpsfoif.hexToByte(ba, "30");
        cmd[2] = gpsfoif.hexToByte(ba, "CF");
        // Length field counts everything after the 5 header bytes, so 12 for the 17-byte example;
        // past 260 total bytes the cast wraps.
        cmd[3] = (byte)(cmd.length - 5);

        // Lengths and characters are cast to single bytes, so names over 255 chars or chars above
        // 0xFF are truncated.
        cmd[4] = (byte) (usuario).length();
        int limit = (usuario).length();
        // mid is 1-based, so character i lands at cmd[4 + i], right after the user length byte.
        for (int i = 1; i <= limit; i++) {
            s fileStrings = mostCurrent.fileStrings;
            cmd[4 + i] = (byte)(BA.ObjectToChar(fileStrings.mid(ba, usuario, i, 1)));
        }
        // Password length byte sits right after the last user byte, at index 5 + user length.
        cmd[4 + (usuario).length() + 1] = (byte) (clave).length();
        limit = (clave).length();
        for (int i = 1; i <= limit; i++) {
            s fileStrings = mostCurrent.fileStrings;
            cmd[4 + (usuario).length() + 1 + i] = (byte)(BA.ObjectToChar(fileStrings.mid(ba, clave, i, 1)));
        }
        // Checksum takes the last slot and is computed over the frame before it is stored; the
        // slot is still 0 at that point.
        cmd[cmd.length - 1] = gpsfoif._sumfoif_a20(ba, cmd);

        rutinas receiver = mostCurrent.topconReceiver;
        double starttime = rutinas.readTimer(ba);
        int bytelen = 0;
        String comando = "";
        // Command is resent every pass until the reply holds the 30 CF echo, readStatus returns 27
        // or 10 timer units pass.
        while (true) {
            s fileStrings = mostCurrent.fileStrings;
            // indexOf must be above 0, so an echo found at position 0 does not count as a
            // confirmation.
            if (fileStrings.indexOf(ba, comando, "\\30\\CF") > 0) break;
            if ((bytelen == 27)  ) break;
            rutinas receiver1 = mostCurrent.topconReceiver;
            if (Common.Abs(rutinas.readTimer(ba) - starttime) > 10) { break; }/* salir por timer */

            rutinas receiver2 = mostCurrent.topconReceiver;
            bytelen = rutinas.readStatus(ba);
            comando = gpsfoif._inoutbytes_a20(ba, cmd, 1);

            mensaje.setStatus("Configurando NTRIP...");
        }
        s fileStrings = mostCurrent.fileStrings;
        // Success is judged only by the echo in the last reply; a stop on status 27 or on the
        // timer without the echo ends in the error box.
        if (fileStrings.indexOf(ba, comando, "\\30\\CF") > 0) {
            return true;
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("Imposible Establecer Usuario y Clave NTRIP"), BA.ObjectToCharSequence("Error:"), ba);
            return false;
        }
    }

    public static String selectConfigMode(BA ba, clsdialog mensaje ) throws Exception {
        // Only modes 1 and 2 do anything; any other mode returns an empty string without showing a
        // menu.
        if ( ini.receiverModel == 1 ) { /* foif */
            gpsfoif._opcgps_a20(ba, mensaje);
        }else if ( ini.receiverModel == 2 ) { /* gintec */
            gpsgintec gintec = mostCurrent.gintec;
            return gpsgintec.showSensorMenu(ba, mensaje);
        }
        return "";
    }

    /* mostrar opciones sobre reset master...Slave...reset del LINK...configuracion del canal de radio modem */
    public static String _opcgps_a20(BA ba, clsdialog x) throws Exception {
        int _opcion = 0;
        // Loop ends only when selectOption returns 99 or 0; options are added again on each pass.
        while (_opcion != 99) {
            x.setTitle("Elija Opci\u00f3n");
            x.addOption("", "RESET MASTER", 400);
            x.addOption("", "RESET SLAVE", 400);
            x.addOption("", "DesActivando LINK", 400);
            x.addOption("", "Canal de RadioModem", 400);
            _opcion = x.selectOption();

            if (_opcion == 0) { return ""; }
            if (_opcion == 1) {
                x.showMessage("Reseteando placa FOIF....");
                _reset_master_a20(ba);
            }
            if (_opcion == 2) {
                x.showMessage("Reseteando placa SLAVE....");
                _reset_slave_a20(ba);
            }
            if (_opcion == 3) {
                x.showMessage("Reseteando LINK....");
                _reset_link(ba);
            }
            if (_opcion == 4) {
                // Radio is switched on before the channel is set, and both are skipped when the
                // model connection fails.
                if (gpsfoif._conectar(ba, x)) {
                    gpsfoif._open_radio_a20(ba, x);
                    gpsfoif._canal_radiom_a20(ba, x);
                }
            }
        }
        return "";
    }

    public static boolean _open_gprs_a20(BA ba, clsdialog x) throws Exception {
        rutinas receiver = mostCurrent.topconReceiver;
        double starttime = rutinas.readTimer(ba);

        try {
            // Same loop pattern as the NTRIP command, here watching for the 18 E7 echo.
            byte[] cmd = gpsfoif._conv_txthex_a_dec(ba, "\\5E\\18\\E7\\01\\01\\A1");
            int bytelen = 0;
            String txtgps = "";
            while (true) {
                s fileStrings = mostCurrent.fileStrings;
                if (fileStrings.indexOf(ba, txtgps, "\\18\\E7") > 0) break;
                if (bytelen == 27)  break;
                rutinas receiver1 = mostCurrent.topconReceiver;
                if (Common.Abs(rutinas.readTimer(ba) - starttime) > 10) break;/* salir por timer */

                rutinas receiver2 = mostCurrent.topconReceiver;
                bytelen = rutinas.readStatus(ba);
                txtgps = gpsfoif._inoutbytes_a20(ba, cmd, 1);

                x.setStatus("Activando GPRS Interno...");
            }
            s fileStrings = mostCurrent.fileStrings;
            if (fileStrings.indexOf(ba,txtgps, "\\18\\E7") > 0) {/* ver si el receptor confirmo la activacion */
                return true;/* salir del sub porque esta encendido */
            } else {
                Common.Msgbox(BA.ObjectToCharSequence("Ha sido Imposible Activar GPRS"), BA.ObjectToCharSequence("Error:"), ba);
                return false;/* salir con el valor falso porque no se ha podido activar */
            }
        }
        catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
        }
        return false;
    }

    public static boolean _open_radio_a20(BA ba, clsdialog x) throws Exception {
        rutinas receiver = mostCurrent.topconReceiver;
        double starttime = rutinas.readTimer(ba);

        try {
            // Radio activation waits for the 19 E6 echo under the same 10-unit timeout and status
            // 27 exit.
            byte[] cmd = gpsfoif._conv_txthex_a_dec(ba, "\\5E\\19\\E6\\01\\01\\A1");
            int bytelen = 0;
            String txtgps = "";
            while (true) {
                s fileStrings = mostCurrent.fileStrings;
                if (fileStrings.indexOf(ba, txtgps, "\\19\\E6") > 0) break;
                if (bytelen == 27) break;
                rutinas receiver1 = mostCurrent.topconReceiver;
                if (Common.Abs(rutinas.readTimer(ba) - starttime) > 10) { break; }/* salir por timer */

                rutinas receiver2 = mostCurrent.topconReceiver;
                bytelen = rutinas.readStatus(ba);
                txtgps = gpsfoif._inoutbytes_a20(ba, cmd, 1);
                x.setStatus("Activando Radio Interna...");
            }
            s fileStrings = mostCurrent.fileStrings;
            if (fileStrings.indexOf(ba,txtgps,"\\19\\E6") > 0) {/* ver si el receptor confirmo la activacion */
                return true;
            } else {
                Common.Msgbox(BA.ObjectToCharSequence("Ha sido Imposible Activar RadioModem"), BA.ObjectToCharSequence("Error:"), ba);
                return false;
            }
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
        }
        return false;
    }

	public static double baseScale = 0.0;
	public static double savedHdop = 0.0;
	public static int errorCode = 0;
	public static String datumName = "";
	public static int scratchI6 = 0;
	public static String received = "";
	public static byte[] buffer = null;
	public static double savedGeoidSeparation = 0.0;
	
public static String _process_globals() throws Exception{
		gpsfoif.terminator = '\u0000';
		gpsfoif.scratchChars = new char[(int) (0)];
		gpsfoif.scratchText = "";
		gpsfoif.offsetX = 0;
		gpsfoif.offsetY = 0;
		gpsfoif.offsetZ = 0;
		gpsfoif.distance = 0;
		gpsfoif.bearing = 0;
		gpsfoif.baseScale = 0;
		gpsfoif.savedHdop = 0;
		gpsfoif.fixQuality = 0;
		gpsfoif.errorCode = 0;
		gpsfoif.datumName = "";
		gpsfoif.savedFixType = 0;
		gpsfoif.scratchI6 = 0;
		gpsfoif.savedPdop = 0;
		gpsfoif.savedVdop = 0;
		gpsfoif.savedStatusCode = 0;
		gpsfoif._received = "";
		gpsfoif._buffer = new byte[(int) (2048)];
		gpsfoif._enlace_rtk_base = 0;
		gpsfoif._puerto_actual = "";
		gpsfoif._puerto_actual = main.decodeText(new byte[]{},(int) (163571));
		gpsfoif.nmeaSentence = 0;
		gpsfoif.savedGeoidSeparation = 0;
		gpsfoif._ultimo_radio = 0;
		gpsfoif.scratchLong = 0;
		gpsfoif._navpos_tipo = 1;
		return "";
	
}
// Hands the dialog to the handler of the configured receiver type.
public static String runGpsSource(BA _ba, clsdialog _me) throws Exception{
		if (gpsfoif.mostCurrent.iniConfig.receiverModel==1) {
			gpsfoif._ptobase_novatel(_ba, _me);
		}else if (gpsfoif.mostCurrent.iniConfig.receiverModel==2) {
			return gpsgintec.updatePosition(_ba,_me);
		}
		return "";
}

/**
 * Takes one position fix for the base: logging is cleared first so only the single bestposa reply
 * is read, then the fix is stored in iniConfig and converted for the configured datum.
 */
public static String  _ptobase_novatel  (BA ba, clsdialog c) throws Exception
{// Modo Estatico de Base en Novatel.
//Es un sondeo unico para referenciar el punto de la Base.
_navpos_tipo=0;
mostCurrent.topconReceiver._init_rutinas(ba);
mostCurrent.topconReceiver._sendcommand (ba,"UNLOGALL" +mostCurrent.fileStrings.terminator,0);
parseSentence(ba,mostCurrent.topconReceiver._sendcommand (ba,"log bestposa once"+ mostCurrent.fileStrings.terminator,1 ));
String line="";

// Loops until a reply holds "#" or "$" past its first character, or starts with "-54" at index 1;
// otherwise it keeps polling with an empty command.
while (true)
   {
	if (mostCurrent.fileStrings.indexOf(ba,line, "#")>0) {break;}
	if (mostCurrent.fileStrings.indexOf(ba,line, "$")>0) {break;}
	if (mostCurrent.fileStrings.indexOf(ba,line, "-54")==1) {break;} //puede ser un bucle infinito si no se para.
	line = mostCurrent.topconReceiver._sendcommand (ba,"",1);
   }
parseSentence(ba,line);

// Results are copied and converted only when prexisoReceiver is 0; any other value leaves the
// stored point unchanged.
if (mostCurrent.iniConfig.prexisoReceiver==0)
   {
   mostCurrent.iniConfig.pointX=offsetX;
   mostCurrent.iniConfig.pointY=offsetY;
   mostCurrent.iniConfig.pointZ=offsetZ;
   mostCurrent.iniConfig.pointDistance=distance;
   mostCurrent.iniConfig.pointBearing=bearing;
   mostCurrent.iniConfig.errorCode=errorCode;
   mostCurrent.iniConfig.fixQuality=fixQuality;
   if (mostCurrent.iniConfig.datumName.equals("WGS84"))
   	{mostCurrent.coordinateConverter._geo_a_xyz(ba,mostCurrent.iniConfig.pointX,
    mostCurrent.iniConfig.pointY,mostCurrent.iniConfig.pointZ,1,true);}
   else if (mostCurrent.iniConfig.datumName.equals("Rejilla_NTv2"))
   	{mostCurrent.coordinateConverter._etrs89_a_xyz(ba,mostCurrent.iniConfig.pointX,
        mostCurrent.iniConfig.pointY,mostCurrent.iniConfig.pointZ,1);}
   else
    {mostCurrent.coordinateConverter._geo_rad_a_xyz(ba,mostCurrent.iniConfig.pointX*Math.PI/180,
        mostCurrent.iniConfig.pointY*Math.PI/180,mostCurrent.iniConfig.pointZ,1,true);}
   }

// -54 is checked before other negative codes, so it gets its own message.
if (mostCurrent.iniConfig.prexisoReceiver==-54)
   {c.showMessage("Sin Conexión...");}
 else
if (mostCurrent.iniConfig.prexisoReceiver<0)
   {c.showMessage("Sin Posición...");}

return ("");
}
public static String  dispatchPosition(BA ba, clsdialog c) throws Exception
{// Toma el punto de rover segun el tipo de receptor configurado.
// Mode 1 ignores the rover result and returns an empty string, while mode 2 returns the receiver's
// own result.
if (mostCurrent.iniConfig.receiverModel==1)
	{_ptorover_novatel(ba,c);}
else if (mostCurrent.iniConfig.receiverModel==2)
	{return mostCurrent.gpsgintecReceiver._ptorover_m3(ba,c);}

return "";
}


    public static String _ptorover_novatel(
        BA ba, clsdialog dialog) throws Exception {
        // Stays set to 1 after every call to this method, whatever the outcome of the steps below.
        _navpos_tipo = 1;
        // Send the log configuration to the receiver again when the last one is too old
        if (Common.Abs(ini.lastCommandTime - rutinas._read_double(ba)) > 5) {
            dialog.showMessage("Espere...!");
            disconnectDefault(ba);
            rutinas._sendcommand(
                ba,
                "LOG BESTPOSA ONTIME " + s.formatNumber(
                    ba,
                    1.0 / ini.frequency,
                    1,
                    5)
                    + s.separator
                    + "LOG GPGSV ONTIME 5" + s.separator
                    + "LOG PORTSTATSA ONTIME 4" + s.separator
                    + "LOG GPGGARTK ONTIME 3" + s.separator
                    + "LOG GPZDA ONTIME 30" + s.separator,
                1);
            // Stamped after the send, so the next call will not resend unless another gap over 5
            // opens.
            ini.lastCommandTime = rutinas._read_double(ba);
            dialog.showMessage("");
            // Re-reads the settings after the receiver was reconfigured, before the reply is
            // parsed.
            rutinas._read_ini(ba);
        }
        parseSentence(
            ba,
            rutinas._sendcommand(ba, "", 1));
        // Both coordinates must differ from the parsed values; if only one changed, nothing is
        // copied and the conversions below are skipped.
        if (ini.prexisoReceiver == 0 && (ini.latitude != offsetX && ini.longitude != offsetY)) {
            ini.latitude = offsetX;
            ini.longitude = offsetY;
            ini.altitude = offsetZ;
            ini._precision_h = distance;
            ini._precision_v = bearing;
            ini.fixType = gpsFixQuality;
            ini.satelliteCount = fixQuality;
            ini.baseScale = baseScale;
            ini._hdop = _hdop;
            if (ini.datumName.equals("WGS84")) {
                rgps._geo_a_xyz(
                    ba,
                    ini.latitude,
                    ini.longitude,
                    ini.altitude,
                    1,
                    true);
            } else if (ini.datumName.equals("Rejilla_NTv2")) {
                rgps._etrs89_a_xyz(
                    ba,
                    ini.latitude,
                    ini.longitude,
                    ini.altitude,
                    1);
            } else {
                rgps._geo_rad_a_xyz(
                    ba,
                    ini.latitude * Math.PI / 180,
                    ini.longitude * Math.PI / 180,
                    ini.altitude,
                    1,
                    true);
            }
            // Load the geoid model once a position is known
            if (ini.latitude != 0 && ini.longitude != 0 && ini.geoidMode == 0 && ini._geoide_act && (rgeo.model.vertexCount <= 2 || rgeo._geoidedirty)) {
                rgeo.loadGeoid(ba, rgeo._geoide_nm, rgeo._geoide_tipo, false);
            }
        } else if (ini.prexisoReceiver == 0) {
            ini.prexisoReceiver = 1;
        }
        // A stored time of 0 means nothing was sent yet, so it never reports a lost connection.
        if (Common.Abs(ini.lastCommandTime - rutinas._read_double(ba)) > 3 && ini.lastCommandTime != 0) {
            ini.rtkState = 0;
            ini.satelliteCount = 0;
            ini.fixType = 0;
            dialog.showMessage("Sin Conexión...");
        } else if (ini.prexisoReceiver != -50 && ini.satelliteCount > 3) {
            if (ini.fixType == 2) {
                // The message is cleared only while an earlier "Sin ..." notice is still showing.
                if (s.contains(ba, ini._giprint_txt, "Sin ") > 0) {
                    dialog.showMessage("");
                }
                rutinas._sonido_flt(ba);
            } else if (ini.fixType == 1 || ini.fixType == 0) {
                if (s.contains(ba, ini._giprint_txt, "Sin ") > 0) {
                    dialog.showMessage("");
                }
                rutinas._sonido_nav(ba);
            } else if (ini.fixType >= 3) {
                if (s.contains(ba, ini._giprint_txt, "Sin ") > 0) {
                    dialog.showMessage("");
                }
            }
        } else {
            ini.rtkState = 0;
            ini.fixType = 0;
            dialog.showMessage("Sin Posición...");
        }
        return "";
    }

	
public static String _reset_link(BA ba) throws Exception{
		_inoutbytes_a20(ba, _conv_txthex_a_dec(ba, "\\5E\\08\\F7\\05\\12\\02\\05\\05\\FF\\4B"), 1);
		return "";
	}
	
	public static String _reset_master_a20(BA ba) throws Exception{
		_inoutbytes_a20(ba, _conv_txthex_a_dec(ba, "\\5E\\0A\\F5\\00\\A1"), 1);
		return "";
	}
	
	public static String _reset_slave_a20(BA ba) throws Exception{
		_inoutbytes_a20(ba, _conv_txthex_a_dec(ba, "\\5E\\16\\E9\\00\\A1"), 1);
		return "";
	}
	
	/**
	 * Any rtkModel other than 1 or 2 does nothing and returns an empty string.
	 */
	public static String resetRtkForModel(BA ba, clsdialog loader) throws Exception {
		if (mostCurrent.iniConfig.receiverModel == 1) {
			_resetrtk_modelo1(ba, loader);
		} else if (mostCurrent.iniConfig.receiverModel == 2) {
			return mostCurrent.gintecReceiver.askConnectionSetup(ba, loader);
		}
		return "";
	}

	public static String _resetrtk_modelo1(BA ba, clsdialog loader) throws Exception {
		String cmd = "Unlogall " + _puerto_actual + mostCurrent.fileStrings.suffix;
		mostCurrent.topconReceiver.transact(ba, cmd, 1);

		cmd = "Unlogall " + _puerto_actual + mostCurrent.fileStrings.suffix;
		mostCurrent.topconReceiver.transact(ba, cmd, 1);

		cmd = "RTKCOMMAND RESET" + mostCurrent.fileStrings.suffix;
		rutinas rec = mostCurrent.topconReceiver;
		String ans = rec.transact(ba, cmd, 0);
		// This loop has no timeout or retry limit. It exits only when a reply containing "OK",
		// "COM" or "-54" arrives, so a receiver that never sends one of these blocks here forever.
		do {
			// Keep reading until one of the known replies arrives
			if (mostCurrent.fileStrings.indexOfText(ba,ans, "OK") > 0) {break;}
			if (mostCurrent.fileStrings.indexOfText(ba,ans, "COM") > 0) {break;}
			if (mostCurrent.fileStrings.indexOfText(ba,ans, "-54") > 0) {break;}
			ans = mostCurrent.topconReceiver.transact(ba, "", 1);
		} while (true);
		// indexOfText must return a value greater than 0, so text found at position 0 does not
		// count as a match. A reply with "-54" but no "<OK" or "COM" falls through to the error
		// branch.
		if (mostCurrent.fileStrings.indexOfText(ba,ans, "<OK") > 0) {
			mostCurrent.topconReceiver._reset(ba);
			loader.showMessage("Reseteando RTK...");
		} else if (mostCurrent.fileStrings.indexOfText(ba,ans, "COM") > 0) {
			mostCurrent.topconReceiver._reset(ba);
			loader.showMessage("Reseteando RTK...");
		} else {
			loader.showError("¡Imposible Resetear RTK!");
			loader.sendCommand("", cmd, 2);
			loader.sendCommand("", ans, 2);
			loader.dismiss();
		}
	

		// The NTRIP prompt runs even when the reset failed and the dialog was already dismissed.
		if (mostCurrent.iniConfig._enlace_rtk == 1) {
			if (mostCurrent.topconReceiver._askyesno(ba, "¿Establecer NTRIP Interno?", "NTRIP", "Si", "", "No",
					loader) == Common.DialogResponse.POSITIVE) {
				_conexion_ntrip_a20(ba, loader);
			}
		} else if (mostCurrent.iniConfig._enlace_rtk == 2) {
			if (mostCurrent.topconReceiver._askyesno(ba, "¿Establecer NTRIP en PDA?", "NTRIP", "Si", "", "No",
					loader) == Common.DialogResponse.POSITIVE) {
				_conexion_ntrip_movil_a20(ba, loader);
			}
		}

		return "";
	}
	
	/**
	 * Mirrors the low n bits of b: bit i moves to bit n-1-i, and bits at or above n are dropped.
	 * Example with n=4 and b=0b0011: the result is 0b1100. With n<=0 the loop never runs and the
	 * result is 0.
	 */
	public static byte reverseBits(BA ba, byte b, int n) throws Exception {

		byte reverse = 0;

		for (int i = 0; i <= n - 1; i++) {
			reverse = (byte) Bit.Or(reverse, Bit.ShiftLeft((byte) Bit.UnsignedShiftRight(Bit.And(b, Bit.ShiftLeft(1, i)), i), 
					n - 1 - i));
		}
		return reverse;
	}


    // ---- Sub: _set_autonomo_a20 ----
    // Puts the receiver in autonomous mode by sending the fixed frame
    // \5E\70\8F\00\A1.
    public static String _set_autonomo_a20(final BA ba) throws Exception {
        // Sends one fixed frame and ignores the reply, so this never reports whether the receiver
        // switched mode; the empty string is the only return value.
        _inoutbytes_a20(ba, _conv_txthex_a_dec(ba, "\\5E\\70\\8F\\00\\A1"), 1);
        return "";
    }

    // ---- Sub: _set_base_a20 ----
    // Imposes the receiver as a base station. Builds the frame:
    //   \5E \72 \8D <len> <station id> <sub-station id> <text length> then lat, lon, alt
    //   formatted as text separated by spaces, terminated by a checksum byte.
    // It then repeatedly sends the frame until the reply contains "\72\8D",
    // the status code 27 is read, or the elapsed time exceeds 10.
    public static boolean _set_base_a20(final BA ba,
                                        final int vstation,
                                        final int vsubstation,
                                        final double vlat,
                                        final double vlon,
                                        final double valt,
                                        final clsdialog dialog) throws Exception {
        String newstr = "";
        int body_length = 0;
        byte[] datagram;
        int count;
        double valuetime;
        String reply = "";

        // Format the three coordinates, separated by spaces.
        newstr = s.formatNumber(ba, vlat, 8, 15)
                + " " + s.formatNumber(ba, vlon, 8, 15)
                + " " + s.formatNumber(ba, valt, 3, 15);

        // Frame layout: 7 header bytes + string length + 1 checksum byte.
        body_length = newstr.length() + 7 + 1;

        // Build the datagram byte by byte.
        datagram = new byte[body_length];
        datagram[0] = hexByte(ba, "5E");
        datagram[1] = hexByte(ba, "72");
        datagram[2] = hexByte(ba, "8D");
        // The count byte excludes the 3 header bytes, this byte itself and the checksum; for a
        // 20-character text the frame is 28 bytes and this byte is 23.
        datagram[3] = (byte) (body_length - 5);   // count byte
        datagram[4] = (byte) vstation;            // base station id
        datagram[5] = (byte) vsubstation;         // sub-station id
        // Stored as one byte, so the text length and the whole frame length must stay under 256 or
        // the cast wraps.
        datagram[6] = (byte) newstr.length();
        // The substring index starts at 1 so that character n lands at datagram[6 + n], filling
        // bytes 7 through body_length - 2 and leaving the last byte for the checksum.
        for (int countstr = 1; countstr <= newstr.length(); countstr += 1) {
            datagram[6 + countstr] = (byte) Common.Asc(BA.ObjectToChar(
                    s.substring(ba, newstr, countstr, 1)));
        }
        // Checksum in the final byte.
        datagram[body_length - 1] = _sumfoif_a20(ba, datagram);

        // Keep sending until the receiver answers or the operation is aborted.
        count = 0;
        valuetime = rutinas.getValue(ba);
        // The test is "> 0", so a match at the very start of the reply is not counted as success;
        // the first pass always runs because reply starts empty.
        while (!(s.indexOf(ba, reply, "\\72\\8D") > 0 || count == 27)) {
            // The timeout is checked before each send, so at least one send happens even when the
            // clock has already moved more than 10 from the start.
            if (Common.Abs(rutinas.getValue(ba) - valuetime) > 10) break;
            // The status is read before the send, so once 27 is seen the loop still performs one
            // more exchange before it stops.
            count = rutinas.getStatus(ba);
            reply = _inoutbytes_a20(ba, datagram, 1);
            dialog.showMessage("Sensor Modo BASE...");
        }

        // Success is decided only by the reply text; leaving the loop on status 27 or on timeout
        // without the match reports failure and shows a message.
        if (s.indexOf(ba, reply, "\\72\\8D") > 0) {
            return true;
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("Imposible Imponer Modo BASE"),
                    BA.ObjectToCharSequence("Error:"), ba);
            return false;
        }
    }

    // ---- Sub: _set_canal_a20 ----
    // Imposes the receiver's working channel; retries the frame
    //   \5E \43 \BC \01 <channel> <checksum>
    // until the reply contains "\43\BC", the status code 27 is read,
    // or the elapsed time exceeds 10.
    public static boolean _set_canal_a20(final BA ba,
                                         final int canal,
                                         final clsdialog dialog) throws Exception {
        byte[] datagram;
        int count;
        double valuetime;
        String reply = "";

        // Fixed six-byte frame with a payload length of 1; the channel is cast to a byte, so
        // values outside 0..255 wrap.
        datagram = new byte[6];
        datagram[0] = hexByte(ba, "5E");
        datagram[1] = hexByte(ba, "43");
        datagram[2] = hexByte(ba, "BC");
        datagram[3] = hexByte(ba, "01");
        datagram[4] = (byte) canal;
        datagram[5] = _sumfoif_a20(ba, datagram);

        count = 0;
        valuetime = rutinas.getValue(ba);
        // Same retry rule as the base-station frame: a match at index 0 is not accepted, and
        // status 27 ends the loop only after one more send.
        while (!(s.indexOf(ba, reply, "\\43\\BC") > 0 || count == 27)) {
            if (Common.Abs(rutinas.getValue(ba) - valuetime) > 10) break;
            count = rutinas.getStatus(ba);
            reply = _inoutbytes_a20(ba, datagram, 1);
            dialog.showMessage("Imponiendo Canal...");
        }

        if (s.indexOf(ba, reply, "\\43\\BC") > 0) {
            return true;
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("Imposible Imponer Canal."),
                    BA.ObjectToCharSequence("Error:"), ba);
            return false;
        }
    }

    // ---- Sub: _set_com2_a20 ----
    // Configures the receiver's COM2 baud rate. Maps the requested rate
    // (4800/9600/19200/38400/57600/115200) to an index byte via a Select block,
    // sends \5E \73 \8C \01 <index> <checksum>, and retries until the reply
    // contains "\73\8C", the status code 27 is read, or the elapsed time exceeds 10.
    public static boolean _set_com2_a20(final BA ba,
                                        final int vbaudios,
                                        final clsdialog dialog) throws Exception {
        byte bee = 0;
        byte[] datagram;
        int count;
        double valuetime;
        String reply = "";

        // A rate not in the list (1200 or 2400 from the dialogs) has no index here, so nothing is
        // sent and the board's COM2 is reported as not set.
        switch (BA.switchObjectToInt(vbaudios,
                Integer.valueOf(4800), Integer.valueOf(9600), Integer.valueOf(19200),
                Integer.valueOf(38400), Integer.valueOf(57600), Integer.valueOf(115200))) {
            case 0: bee = 0; break;   // 4800 baud
            case 1: bee = 1; break;   // 9600 baud
            case 2: bee = 2; break;   // 19200 baud
            case 3: bee = 3; break;   // 38400 baud
            case 4: bee = 4; break;   // 57600 baud
            case 5: bee = 5; break;   // 115200 baud
            default:
                Common.Msgbox(BA.ObjectToCharSequence("Imposible Imponer Fijar Baudios en COM2"),
                        BA.ObjectToCharSequence("Error:"), ba);
                return false;
        }

        datagram = new byte[6];
        datagram[0] = hexByte(ba, "5E");
        datagram[1] = hexByte(ba, "73");
        datagram[2] = hexByte(ba, "8C");
        datagram[3] = hexByte(ba, "01");
        datagram[4] = bee;
        datagram[5] = _sumfoif_a20(ba, datagram);

        count = 0;
        valuetime = rutinas.getValue(ba);
        // Same retry and timeout rule as the other configuration frames.
        while (!(s.indexOf(ba, reply, "\\73\\8C") > 0 || count == 27)) {
            if (Common.Abs(rutinas.getValue(ba) - valuetime) > 10) break;
            count = rutinas.getStatus(ba);
            reply = _inoutbytes_a20(ba, datagram, 1);
            dialog.showMessage("Configurando COM2 a " + BA.NumberToString(vbaudios) + "...");
        }

        if (s.indexOf(ba, reply, "\\73\\8C") > 0) {
            return true;
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("Imposible Imponer Fijar Baudios en COM2"),
                    BA.ObjectToCharSequence("Error:"), ba);
            return false;
        }
    }


public static boolean _set_frecuencia_a20(BA ba, int hexa,int hexb,clsdialog clsDialogo) throws Exception{
byte[] _fre = null;
double _seconds = 0;
int _flg_cancel = 0;
String _f1 = "";

_fre = new byte[7];
_fre[(int)(0)] = _hextobyte(ba, "5E");
_fre[(int)(1)] = _hextobyte(ba, "44");
_fre[(int)(2)] = _hextobyte(ba, "BB");
_fre[(int)(3)] = _hextobyte(ba, "02");
// The cast keeps only the low 8 bits, so a value of 256 or more wraps around.
_fre[(int)(4)] = (byte) (0+hexa);
_fre[(int)(5)] = (byte) (0+hexb);
// The checksum is built last because it covers bytes 0 to 5 and fills slot 6.
_fre[(int)(6)] = _sumfoif_a20(ba, _fre);
_seconds = mostCurrent.rutinasModule._b_tiempos(ba);
_f1 = "";
// repeat until the reply arrives, the cancel code 27 is seen or 10 time units pass
while ((mostCurrent.fileStrings._buscapos(ba, _f1,"\\44\\BB")<=0)) {
// Cancel and timeout are checked before each send, so the frame is always sent at least once.
if (_flg_cancel== 27) {
break;}
if (Common.Abs(mostCurrent.rutinasModule._b_tiempos(ba)-_seconds)>10) {
break;}
// A cancel flag read here only takes effect on the next pass, after one more send.
_flg_cancel= mostCurrent.rutinasModule._b_flgcan(ba);
_f1 = _inoutbytes_a20(ba, _fre,(int) 1);
clsDialogo.showStatus("Imponiendo Frecuencia...");
}
// The reply is tested again because the loop can also end on cancel or timeout.
if (mostCurrent.fileStrings._buscapos(ba, _f1,"\\44\\BB")>0) {
return true;
}else {
Common.Msgbox(BA.ObjectToCharSequence("Imposible Imponer Frecuencia."),BA.ObjectToCharSequence("Error:"),ba);
}
return false;
}
public static boolean _set_rover_a20(BA ba, int _mode,clsdialog clsDialogo) throws Exception{
byte[] _rover = null;
double _seconds = 0;
int _flg_cancel = 0;
String _f1 = "";

_rover = new byte[6];
_rover[(int)(0)] = _hextobyte(ba, "5E");
_rover[(int)(1)] = _hextobyte(ba, "71");
_rover[(int)(2)] = _hextobyte(ba, "8E");
_rover[(int)(3)] = _hextobyte(ba, "01");
_rover[(int)(4)] = (byte) _mode;
_rover[(int)(5)] = _sumfoif_a20(ba, _rover);
_seconds = mostCurrent.rutinasModule._b_tiempos(ba);
_f1 = "";
// repeat until the reply arrives, the cancel code 27 is seen or 10 time units pass
while ((mostCurrent.fileStrings._buscapos(ba, _f1,"\\71\\8E")<=0)) {
if (_flg_cancel== 27) {
break;}
if (Common.Abs(mostCurrent.rutinasModule._b_tiempos(ba)-_seconds)>10) {
break;}
_flg_cancel= mostCurrent.rutinasModule._b_flgcan(ba);
_f1 = _inoutbytes_a20(ba, _rover,(int) 1);
clsDialogo.showStatus("Sensor Modo Rover...");
}
if (mostCurrent.fileStrings._buscapos(ba, _f1,"\\71\\8E")>0) {
return true;
}else {
Common.Msgbox(BA.ObjectToCharSequence("Imposible Imponer Modo ROVER"),BA.ObjectToCharSequence("Error:"),ba);
}
return false;
}
public static byte _sumfoif_a20(BA ba, byte[] _varbytes) throws Exception{
int _n = 0;
int _s = 0;
_s = 0;
// XOR of every byte except the last one, which holds the checksum
{
final int step1 = 1;
// The limit is length minus 2, so the checksum slot is left out; a 7-byte frame uses indices 0 to
// 5.
final int limit1 = (int) (_varbytes.length-1-1);
for (_n = (int) (0); (step1 > 0 && _n <= limit1) || (step1 < 0 && _n >= limit1) ; _n = ((int)(0 + _n + step1)) ) {
// This and-not-and with or is a bitwise XOR of the running value and the byte.
_s = (int) (Common.Bit.And(Common.Bit.Not(Common.Bit.And(_s,_varbytes[_n])),Common.Bit.Or(_s,_varbytes[_n])));
 }
};
return (byte) (Common.Bit.And(_s,_hextobyte(ba, "FF")));
}
public static int checksumInts(BA ba, int[] arrIn) throws Exception{
int crc = 0;
int i = 0;

crc = (int) (0);
{
final int step4 = 1;
// The sum covers index 1 to length minus 3, so the first element and the last two are skipped.
final int limit4 = (int) (arrIn.length-3);
for (i = (int) (1); (step4 > 0 && i <= limit4) || (step4 < 0 && i >= limit4) ; i = ((int)(0 + i + step4)) ) {
crc = (int) (crc+arrIn[i]);
// Only totals above 256 are reduced, so 256 itself is kept; 200 plus 100 gives 300, which becomes
// 44.
if (crc>256) {
crc = (int) (crc-256);
};
 }
};
return crc;
}
public static String _tipo_radio_a20(BA ba, clsdialog clsDialogo) throws Exception{
double _seconds = 0;
List _lstrecivedbytes = null;
byte[] _tiporad = null;
int _flg_cancel = 0;
String _f1 = "";
_seconds = mostCurrent.rutinasModule._b_tiempos(ba);
_lstrecivedbytes = new List();
try {
_tiporad = _conv_txthex_a_dec(ba, "\\5E\\42\\BD\\00\\A1");
_f1 = "";
// repeat until the reply arrives, the cancel code 27 is seen or 10 time units pass
while (!((mostCurrent.fileStrings._buscapos(ba, _f1,"\\42\\BD")>0 || _flg_cancel == 27 || Common.Abs(mostCurrent.rutinasModule._b_tiempos(ba)-_seconds)>10))) {
_flg_cancel = mostCurrent.rutinasModule._b_flgcan(ba);
_f1 = _inoutbytes_a20(ba, _tiporad,(int) (1));
clsDialogo.showStatus("Consultando Tipo de Radio...");
 }
;
if (mostCurrent.fileStrings._buscapos(ba, _f1,"\\42\\BD")>0) {
// The reply is split on backslashes, and the fields are read by position from index 5 on.
_lstrecivedbytes = mostCurrent.fileStrings._split(ba, _f1,"\\");
// When field 5 is "20", fields 7 to 10 are turned into characters and joined.
if ((_lstrecivedbytes.Get((int) (5))).equals((Object)("20"))) {
return BA.ObjectToString(_lstrecivedbytes.Get((int) (5)))+mostCurrent.fileStrings.fieldSeparator+BA.ObjectToString(_lstrecivedbytes.Get((int) (6)))+mostCurrent.fileStrings.fieldSeparator+BA.ObjectToString(Common.Chr(_hextobyte(ba,BA.ObjectToString(_lstrecivedbytes.Get((int) (7))))))+BA.ObjectToString(Common.Chr(_hextobyte(ba,BA.ObjectToString(_lstrecivedbytes.Get((int) (8))))))+BA.ObjectToString(Common.Chr(_hextobyte(ba,BA.ObjectToString(_lstrecivedbytes.Get((int) (9))))))+BA.ObjectToString(Common.Chr(_hextobyte(ba,BA.ObjectToString(_lstrecivedbytes.Get((int) (10))))));
 }else {
return BA.ObjectToString(_lstrecivedbytes.Get((int) (5)))+mostCurrent.fileStrings.fieldSeparator+BA.ObjectToString(_lstrecivedbytes.Get((int) (6)))+mostCurrent.fileStrings.fieldSeparator+BA.ObjectToString(_lstrecivedbytes.Get((int) (7)));
 }
}else {
return "";
 }
 } 
       catch (Exception e58) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e58);
return "";
 }
}

// Element 0 of the split is skipped; the remaining elements become the result.
public static int[] _splittoints(BA ba,String _p) throws Exception{
List _fs = new anywheresoftware.b4a.objects.collections.List();
_fs = mostCurrent.fileStrings.Split(ba,_p,"\\");
// Sized one less than the split count because element 0 is dropped; an input yielding zero pieces
// would make this length negative and throw.
int[] _ar = new int[_fs.getSize()-1];
{
final int step3 = 1;
final int limit3 = (int) (_fs.getSize()-1);

for (int _i = (int) (1); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3))  ) {
// Shifts each index down by one, so piece 1 lands in slot 0; a non-numeric piece fails conversion
// here.
_ar[(int) (_i-1)] = (int) (BA.ObjectToNumber(_fs.Get(_i)));
 }
};
return _ar;
}
public static String  _getdialogtitle(BA ba,topview174.es.clsdialog _d) throws Exception{
return "";
}
public static String  _getdialogmessage(BA ba,topview174.es.clsdialog _d) throws Exception{
return "";
}
// parseHexByte is called under these names too
public static byte _hextobyte(BA ba, String hex) throws Exception {
return parseHexByte(ba, hex);
}
public static byte _hexToByte(BA ba, String hex) throws Exception {
return parseHexByte(ba, hex);
}
public static byte hexByte(BA ba, String hex) throws Exception {
return parseHexByte(ba, hex);
}
public static byte hexToByte(BA ba, String hex) throws Exception {
return parseHexByte(ba, hex);
}
}
