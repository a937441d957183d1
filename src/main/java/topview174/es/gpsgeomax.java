/*
 * Drives a satellite positioning receiver that takes $PLEIS set sentences and $PLEIQ queries and
 * answers with $PLEIR replies and standard NMEA sentences. Each outgoing sentence is framed as
 * "$", body, "*", a two-digit XOR checksum of the body and a line end. The routines are static and
 * reach the serial, string, settings and coordinate helpers through the single mostCurrent
 * instance and through static helper fields, so those references must be set before a routine
 * runs. The configuration flows (base, rover, radio modem, internal-modem internet, NTRIP) send
 * sentences in a fixed order, poll for replies with time limits and save the user's choices in ini
 * and in this class's statics. Incoming data enters at _process_sentence, which passes each
 * sentence to a parser that writes position, satellite, radio and RTK state into those same
 * statics and ini fields, where _updatenavigation and _request_gga_position read it.
 */
package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.DateTime;
import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;



public class gpsgeomax {
    /**
     * The single instance created when the class loads. The static routines reach most helper
     * modules through its fields (fileStrings, routines, deviceRegistry, registry, settings and
     * the others), so every field a routine uses through mostCurrent must hold a reference before
     * that routine runs, or the call throws NullPointerException.
     */
    private static gpsgeomax mostCurrent = new gpsgeomax();

    // GPS coordinate state
    public static double coordX = 0.0;
    /**
     * Together with coordX, holds the latest latitude and longitude in degrees from
     * parseNmeaSentence or parseNmea, after the configured offsets are subtracted.
     * _updatenavigation copies them into ini only when both differ from the values already stored
     * there.
     */
    public static double coordY = 0.0;
    /**
     * Written by parseNmea as the parsed altitude minus deviceRegistry.offsetZ and then minus
     * deviceRegistry.offsetW.
     */
    public static double altOffset = 0.0;
    /**
     * offsetX and offsetY are written by getPositionFromRawData as the signed latitude and
     * longitude minus deviceRegistry.originX and originY.
     */
    public static double offsetX = 0.0;
    public static double offsetY = 0.0;
    /**
     * Written by getPositionFromRawData: the altitude from field 9, plus field 11 when that field
     * is present, minus altitudeBias and then altitudeOffset.
     */
    public static double altitude = 0.0;
    /**
     * Horizontal length computed from fields 15 and 16 of a POS or TPV reply.
     * getPositionFromRawData divides by it when it scales HDOP, and it skips that step while the
     * value is 0.
     */
    public static double distance = 0.0;
    /**
     * Field 17 of a POS or TPV reply. It is taken as is and used as the numerator of the HDOP
     * scaling in getPositionFromRawData.
     */
    public static double bearing = 0.0;
    /**
     * Field 20 of a POS reply, written by parseNmea only.
     */
    public static double pitchValue = 0.0;
    /**
     * Field 21 of a POS reply, written by parseNmea only.
     */
    public static double course = 0.0;
    /**
     * Fix quality: field 6 of a GGA sentence in getPositionFromRawData, or field 25 of a POS reply
     * in parseNmea.
     */
    public static int fixQuality = 0;
    /**
     * Fix level from 0 to 3, derived from the solution type and the flag field in
     * parseNmeaSentence and parseNmea. _updatenavigation copies it into ini.fixType, and fixType
     * then decides which sound or status text follows.
     */
    public static int countB = 0;
    /**
     * UTC time text: field 1 of GGA, or field 2 of POS and TPV replies. It is copied into
     * ini.utcTime together with the fix.
     */
    public static String utcTime = "";

    // Current point tracking
    public static int _actual_p = 0;

    // RTK state
    public static boolean rtkActive = false;
    public static boolean rtkEnabled = false;
    public static boolean rtkReady = false;
    /**
     * Format code last used in a rover RTK sentence (9, 8, 12, 13, 14, 15, 16, 18 or 19). Each
     * rover and link flow sets it in the same branch that builds the sentence, so it always
     * matches the last format chosen.
     */
    public static int _rtkform_leica = 0;
    /**
     * Mixed RTK plus logging flag. It is edited in _cfgbas2_zenith_25's dialog and decides whether
     * that routine starts LOG or calls _deactivatelog.
     */
    public static boolean _act_mixto = false;
    public static String rtkLabel = "";
    public static int rtkPort = 0;
    public static int rtkBaud = 0;
    public static int _canal_radio = 0;
    public static String rtkBase = "";
    public static double antennaHeight = 0.0;
    /**
     * 0 while _request_gga_position is reading and 1 after _updatenavigation or _process_globals.
     * parseNmeaSentence branches on it when it reduces the antenna height.
     */
    public static int _navpos_tipo = 0;
    /**
     * Point name typed in the static-mode dialog. Because the field is static, the last value is
     * shown again the next time runRecordingDialog asks for it.
     */
    public static String _postp_npto = "";
    public static double tiltAngle = 0.0;

    // Library and helper instances
    public Common __c = null;
    public rtns convertRoutines = null;
    public main mainHelper = null;
    public rce licenseChecker = null;
    public formtaquimetrico taquimetricoForm = null;
    public rutinas rutinasHelper = null;
    public gpstersus gpsTersus = null;
    public camara cameraHelper = null;
    public conv_etrs89 _conv_etrs89 = null;
    public db database = null;
    public errormessages errorMessages = null;

    // Form instances
    public form_temp _form_temp = null;
    public formalzado alzadoForm = null;
    public formbases basesForm = null;
    public formbisecinv bisecInvForm = null;
    public formcfggps cfgGpsForm = null;
    public formcoord coordForm = null;
    public formdestacado destacadoForm = null;
    public formperaltes peraltesForm = null;
    public formperfiles perfilesForm = null;
    public formplanta plantaForm = null;
    public formpoligonales poligonalesForm = null;
    public formptosscl ptosSclForm = null;
    public formrepcajeo repcajeoForm = null;
    public formrepsecctipo repsecctipoForm = null;
    public formreptunel reptunelForm = null;
    public formsatelites satelitesForm = null;
    public formscl sclForm = null;
    public formtomalong tomalongForm = null;
    public formtomatransv tomatransvForm = null;

    // Other instances
    public foto fotoHelper = null;
    public gpsaltus gpsAltus = null;
    public gpsashtech gpsAshtech = null;


/**
 * Sends the stop-output sentence through _sendstopcommand, which also resets ini._offset and
 * ini._minlevel, and then dismisses the dialog. runRecordingDialog and _powerdown call it before
 * they change the receiver's logging or power state.
 */
public static String _stoprecording(BA ba, clsdialog dialog) throws Exception{
_sendstopcommand(ba);
dialog.dismiss();
return "";
}

/**
 * Turns receiver logging off by reading the current LOG settings and sending them back with the
 * log flag cleared. A reply containing "PLEIR,LOG,0,0,0," means nothing is recording and only a
 * message is shown. A reply with no "PLEIR,LOG," in it ends silently with nothing sent.
 */
public static String _deactivatelog(BA ba, clsdialog dialog) throws Exception{
List _lstcommand = new List();
// The checksum covers only the body, without "$" and "*", and is then framed with s._lineend. The
// second argument of _sendmessage is 1 here, as for every sentence whose reply is read.
String _checksum = _computechecksum(ba, "PLEIQ,LOG,0,200");
String _cmd = "$PLEIQ,LOG,0,200*"+_checksum+s._lineend;
String _res = rutinas._sendmessage(ba, _cmd, 1);
if (s._indexof(ba, _res, "PLEIR,LOG,0,0,0,")>0) {
dialog._showmessage("No hay Grabación Activa...");
return "";
}
if (s._indexof(ba, _res, "PLEIR,LOG,")>0) {
// Rebuild the device reply as a PLEIS command with the log flag cleared
String _items = _res.replace("$PLEIR","PLEIS").replace("*",",");
// After the two replacements a reply such as "$PLEIR,LOG,5,a,b*4F" becomes "PLEIS,LOG,5,a,b,4F".
// Index 2 is the value set to 0, and the last item is the old checksum, which RemoveAt drops
// before a new one is computed.
_lstcommand = s._split(ba, _items, ",");
_lstcommand.Set(2, 0);
_lstcommand.RemoveAt(_lstcommand.getSize()-1);
_items = s._join(ba, _lstcommand, ",");
// The rebuilt body has no "$", so the checksum is computed exactly as for a hand-written command
// and the "$" is added while framing.
_checksum = _computechecksum(ba, _items);
_cmd = "$"+_items+"*"+_checksum+s._lineend;
_res = rutinas._sendmessage(ba, _cmd, 1);
// Only ACK,LOG,0 counts as stopped. Any other reply shows the failure box, and the receiver's log
// state stays as it was.
if (s._indexof(ba, _res, "ACK,LOG,0")>0) {
Common.Msgbox(BA.ObjectToCharSequence("Grabación PARADA"),BA.ObjectToCharSequence(""),ba);
}else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible DesActivar LOG!"),BA.ObjectToCharSequence(""),ba);
}
}
return "";
}

/**
 * Sends PLEIS,STP on port 0 and does not read the reply. configureMessages builds the same STP
 * sentence with a chosen port for its "deactivate all" item. Afterwards ini._offset returns to 0.0
 * and ini._minlevel to -54. Most configuration flows start here, directly or through
 * sendStopCommand, before they query or change settings.
 */
public static String _sendstopcommand(BA ba) throws Exception{
String _checksum = _computechecksum(ba, "PLEIS,STP,0,0");
String _command = "$PLEIS,STP,0,0*"+_checksum+s._lineend;
rutinas._sendmessage(ba, _command, 1);
ini._offset = 0.0;
ini._minlevel = -54;
return "";
}

		// XOR of all character codes, as a two-digit hex string
public static String _computechecksum(BA ba,String _txt) throws Exception{
// Delegates to checksum. The one-line wrappers at the end of the class do the same, so
// _sendCommand, sendCommand, _sendcommand, _checksumof and the others return a checksum, never a
// receiver reply.
return checksum(ba,_txt);
}
		/**
		 * Computes the XOR of every character code of Kytkinrivi and returns it in hex with at
		 * least two digits. Callers pass the body alone, without the leading "$" or the "*", and
		 * then frame the result as "$" + body + "*" + checksum.
		 */
		public static String checksum(BA ba, java.lang.String Kytkinrivi) throws Exception{
			int Checksum = 0 ;
			for (int CNT2 = 0 ;CNT2 <= FileStrings.length(ba, Kytkinrivi)-1;CNT2 = CNT2 + 1) { 
				// Both, Either and the final And-Not together form XOR out of And, Or and Not: (a
				// Or b) And Not (a And b). For "AB" the running value becomes 0 XOR 65 = 65, then
				// 65 XOR 66 = 3.
				int Both = Bit.And(Checksum,Common.Asc(BA.ObjectToChar(FileStrings.subText(ba, Kytkinrivi,CNT2+1,1)))) ;
				int Either = Bit.Or(Checksum,Common.Asc(BA.ObjectToChar(FileStrings.subText(ba, Kytkinrivi,CNT2+1,1)))) ;
				Checksum = Bit.And(Bit.Not(Both),Either) ;
			}
			Kytkinrivi = FileStrings.toHex(ba,Checksum) ;
			// A single hex digit gets a leading zero, so a value of 3 becomes "03" and every
			// checksum has two characters.
			if (FileStrings.length(ba, Kytkinrivi) == 1) { 
				Kytkinrivi =  "0" + (Kytkinrivi) ;
			}
			return Kytkinrivi;
		}


    public gpschc chc = null;
    public gpsdevecent devecent = null;
    public gpsemulador emulador = null;
    public gpsfoif parser = null;
    public gpsgeosum geosumReceiver = null;
    public gpsgintec gintec = null;
    public gpshitarget hitarget = null;
    public gpsinterno interno = null;
    public gpsjavad antennaConfig = null;
    public gpsleica leica = null;
    public gpsnmea nmeaReceiver = null;
    public gpsnorth northReceiver = null;
    public gpsprexiso prexiso = null;
    public gpssatlab satlab = null;
    public gpssherpa sherpa = null;
    public gpssinognss sinognss = null;
    public gpssokkia gpsCommands = null;
    public gpssouth south = null;
    public gpsspectraprecision spectraPrecision = null;
    public gpsstonex stonex = null;
    public gpsthales thales = null;
    public gpstopcon topcon = null;
    public gpstrimble trimble = null;
    public gpsublox ublox = null;
    public gpsunicore unicore = null;
    public ini settings = null;
/**
 * Several fields below hold helper modules of the same type (s, ini, rutinas, rgps) under
 * different names, some static and some on the instance. Each routine uses the names it was
 * written with, so every name used in a call must hold a reference when that call runs.
 */
public static s fileStrings = null;
public s strings = null;
public s _filestrings = null;
public s _fs = null;
public s _s = null;
public s textUtils = null;
public s stringsModule = null;
public ini deviceRegistry = null;
public ini _ini = null;
public ini _deviceregistry = null;
public ini registry = null;
public static ini ini = null;
public ini _deviceid = null;
public rutinas _rutinas = null;
public rutinas serial = null;
public rutinas routines = null;
public rutinas utils = null;
public rutinas rutinasModule = null;
public rutinas _routines = null;
public static rutinas rutinas = null;
public rgps converter = null;
public rgps _rgps = null;
public rgps _coordinateconverter = null;
public rgps coordConverter = null;
public rgps coordinateConverter = null;
public rgps geo = null;
public rgeo _rgeo = null;
public ini _app = null;
public rutinas helper = null;
/**
 * Time reference taken from _currentaltitude when _updatenavigation last requested RTD and RTP. A
 * gap of more than 3 triggers the next request.
 */
public static double _altoffset = 0;
/**
 * Value of _computedistance at the end of the last _parsear_gsv call. A change of more than 1
 * before the next sentence clears the satellite table.
 */
public static double _distancia_anterior = 0;
public static double geoidSeparation = 0;
public static String statusCode = "";
public static double hdop = 0;
public static double vdop = 0;
/**
 * Comma-separated list of field 3 from each line of a stored NTRIP file. _lista_ntrip_leer fills
 * it and _conexion_ntrip_int reads it right after that call, so the two calls must stay in that
 * order.
 */
public static String _filaalescoger = "";
public main mainForm = null;
public main _main = null;
    public mailparser mailParser = null;
    public moddatum datum = null;
    public modestac modestac = null;
    public modexplon explon = null;
    public modexpper expper = null;
    public modexpxyz expxyz = null;
    public modimpejes impejes = null;
    public modimpperlt impperlt = null;
    public modimpter impter = null;
    public modimptri impTri = null;
    public modimpxyz impxyz = null;
    public modnivelar nivelar = null;
    public modtransscl transscl = null;
    public myclaseet myclaseet = null;
    public myclaseetrob myclaseetrob = null;
    public myclasegps myclasegps = null;

/**
 * Always throws, so nothing can obtain an object for this module through this method.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public photologger _ph = null;
public rgeo _geo = null;
public rgps _geoconverter = null;
public rsql _sqlrunner = null;
public s _textutils = null;
public sv_enviarcmd _sv_enviarcmd = null;
public sv_gpsinterno _sv_gpsinterno = null;
public usbpl2303 _usbpl2303 = null;
public utils _utils = null;
/**
 * Stops output on port 7 and then asks for GGA on port 7 at rate index 4, which sets up NMEA
 * output on Bluetooth port 2 for the rover flows. The STP reply is not read, and only a missing
 * GGA acknowledgement is reported.
 */
public static String  _activar_nmea_bluetport2(BA ba,clsdialog _cls) throws Exception{
String _cksum = "";
String _resp = "";
_cksum = checksum(ba,"PLEIS,STP,7,0");
rutinas._sendcommand(ba,"$PLEIS,STP,7,0*"+_cksum+s._lineending,1);
_cksum = checksum(ba,"PLEIQ,GGA,7,4,0");
_resp = rutinas._sendcommand(ba,"$PLEIQ,GGA,7,4,0*"+_cksum+s._lineending,1);
// the receiver must acknowledge the GGA activation
if (anywheresoftware.b4a.keywords.Common.Not(s._countoccurrences(ba,_resp,"ACK,GGA,0")>=1)) { 
_cls.showMessage("\u00a1Imposible Activar GGA en BPort2!");
 };
return "";
}
/**
 * Turns decimal degrees into the sentence layout DDMM.mmmmmmm: whole degrees times 100 plus
 * minutes, with seven decimals. Tipo 1 (latitude) and tipo 2 (longitude) are zero-padded through
 * _leftpad to widths 12 and 13, and negative input gets a leading "-". Example: -3.5 gives whole
 * degrees 3 and minutes 0.5 × 60 = 30, so the number is 330.0000000, which is then padded and
 * prefixed with "-".
 */
public static String  _formatcoordinate(BA ba,double _coord,int _tipo) throws Exception{
double _decimales = 0;
int _grados = 0;
String _c = "";
_decimales = anywheresoftware.b4a.keywords.Common.Abs(_coord);
// _wholedegrees takes the degree part of the absolute value. The rest, multiplied by 60 on the
// next line, becomes the minutes.
_grados = s._wholedegrees(ba,_decimales);
// degrees and minutes as DDMM.mmmmmmm
_c = s._formatdecimal(ba,anywheresoftware.b4a.keywords.Common.Abs((_grados*100)+(_decimales-_grados)*60),7,17);
// Only tipo 1 and 2 are padded. Any other tipo returns the formatted number with just the sign
// rule applied.
if (_tipo==1) { 
_c = s._leftpad(ba,"0000"+_c,(long) (12));
 }else if(_tipo==2) { 
_c = s._leftpad(ba,"00000"+_c,(long) (13));
 };
if (_coord<0) { 
_c = "-"+_c;
 };
return _c;
}

    /**
     * Constellation flags shared by _antena_base, _antena_movil and their dialogs. They are read
     * from the receiver's CSS replies, can be changed in the dialog, and then pick the last CSS
     * field: 0 when enabled, 2 when disabled.
     */
    public static boolean glonassEnabled = false, beidouEnabled = false, galileoEnabled = false;

    /**
     * Reads the receiver's constellation and antenna settings, lets the user edit them and writes
     * them back. The order is: CSS queries for systems 1 to 3, an AMG query, the dialog, then AMG,
     * AHT, CUT, ANT, CSS and a fixed CFG sentence. Cancelling returns before anything is written,
     * which leaves the receiver stopped by _sendstopcommand.
     */
    public static String _antena_base(BA ba, clsdialog _dialog) throws Exception {
        anywheresoftware.b4a.objects.collections.List _split = new anywheresoftware.b4a.objects.collections.List(),
            _split_css;
        String _cmdtemp = "", _header = "", _r = "";
        String _frase = "";
        // -- configuracion base comandos PLEIS --

        _sendstopcommand(ba);

        // _sendCommand only computes the checksum of _cmdtemp. The framed sentence is built on the
        // next line, and _sendandread sends it and returns the reply.
        _cmdtemp = "PLEIQ,CSS,0,200,1,0";
        _header = _sendCommand(ba, _cmdtemp);
        _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
        _r = mostCurrent.routines._sendandread(ba, _frase, (int)1);
        // With "*" turned into ",", index 0 is "$PLEIR", 1 is "CSS" and 2 is the system number, so
        // index 5 is the third value after it. The flag is set only when that value is "0" and the
        // reply contains "$PLEIR,CSS,1,". Any other reply, including none, leaves it false.
        _split_css = mostCurrent.fileStrings._split(ba, _r.replace("*",","), ",");
        if (mostCurrent.fileStrings._indexof(ba, _r, "$PLEIR,CSS,1,") > 0) {
            if (_split_css.Get((int)5).equals("0")) glonassEnabled = true; else glonassEnabled = false;
        } else glonassEnabled = false;

        _cmdtemp = "PLEIQ,CSS,0,200,2,0";
        _header = _sendCommand(ba, _cmdtemp);
        _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
        _r = mostCurrent.routines._sendandread(ba, _frase, (int)1);
        _split_css = mostCurrent.fileStrings._split(ba, _r.replace("*",","), ",");
        if (mostCurrent.fileStrings._indexof(ba, _r, "$PLEIR,CSS,2,") > 0) {
            if (_split_css.Get((int)5).equals("0")) galileoEnabled = true; else galileoEnabled = false;
        } else galileoEnabled = false;

        _cmdtemp = "PLEIQ,CSS,0,200,3,0";
        _header = _sendCommand(ba, _cmdtemp);
        _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
        _r = mostCurrent.routines._sendandread(ba, _frase, (int)1);
        _split_css = mostCurrent.fileStrings._split(ba, _r.replace("*",","), ",");
        if (mostCurrent.fileStrings._indexof(ba, _r, "$PLEIR,CSS,3,") > 0) {
            if (_split_css.Get((int)5).equals("0")) beidouEnabled = true; else beidouEnabled = false;
        } else beidouEnabled = false;

        _cmdtemp = "PLEIQ,AMG,0,200,0";
        _header = _sendCommand(ba, _cmdtemp);
        _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
        _r = mostCurrent.routines._sendandread(ba, _frase, (int)1);
        _split = mostCurrent.fileStrings._split(ba, _r.replace("*", ","), ",");
        // Field 3 of the AMG reply is the antenna name. _pos_lista turns it into its position in
        // the model list, so the choice below opens on the installed antenna.
        mostCurrent._deviceregistry.antennaType = mostCurrent.routines._pos_lista(ba, BA.ObjectToString(_split.Get((int)3)), "GMXZENITH25,GMXZENITH,GMXZENITH10,GMXZENITH20,GMXZENITH50,ZGP800A Pillar,ZGP800A Pole,ZGP800A Tripod,GMXZENITH40");
        _dialog.setTitle("Tipo de Antena");
        // This model list must match the one passed to _pos_lista item for item, or the
        // preselected entry will not be the installed antenna.
        _dialog.addChoice(mostCurrent._deviceregistry.antennaType, "Tipo Antena:", "GMXZENITH25,GMXZENITH,GMXZENITH10,GMXZENITH20,GMXZENITH50,ZGP800A Pillar,ZGP800A Pole,ZGP800A Tripod,GMXZENITH40", false, (int)0);
        _dialog.addChoice(mostCurrent._deviceregistry.measureMode, "Medición:", "Vertical,Inclinada", false, (int)0);
        _dialog.addNumber(mostCurrent._deviceregistry.antennaHeight, "Altura Antena ", 0, 0, (int)3);
        _dialog.addNumber(mostCurrent._deviceregistry.minElevation, "Elevación mínima:", 0, 0, (int)0);
        _dialog.addCheckBox(glonassEnabled, "Activar GLONNAS.", Colors.RGB(255, 0, 0), false);
        _dialog.addCheckBox(galileoEnabled, "Usar Galileo", Colors.RGB(0, 0, 255), false);
        _dialog.addCheckBox(beidouEnabled, "Usar Beidou", Colors.RGB(0, 0, 255), false);

        // 0 cancels. Any other result copies answers in the order the controls were added: 1
        // antenna, 2 measure mode, 3 height, 4 minimum elevation, 5 to 7 the checkboxes. Height
        // and elevation change only when the typed text is a number, so bad input keeps the
        // previous value.
        switch (_dialog.showDialog()) {
            case 0: { return ""; }
            default: {
                mostCurrent._deviceregistry.antennaType = _dialog.answers[(int)(1)];
                mostCurrent._deviceregistry.measureMode = _dialog.answers[(int)(2)];
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.values[(int)(3)])) mostCurrent._deviceregistry.antennaHeight = mostCurrent.fileStrings._parsenumber(ba, _dialog.values[(int)(3)]);
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.values[(int)(4)])) mostCurrent._deviceregistry.minElevation = mostCurrent.fileStrings._parsenumber(ba, _dialog.values[(int)(4)]);
                glonassEnabled = _dialog.checked[(int)(5)];
                galileoEnabled = _dialog.checked[(int)(6)];
                beidouEnabled = _dialog.checked[(int)(7)];
            }
        }

        // Enviar configuracion completa a receptor
        _cmdtemp = "PLEIS,AMG,0," + _dialog.choiceTexts[(int)(1)] + "";
        // AMG carries the chosen list text, not the index kept in antennaType. The three AHT
        // sentences that follow set indices 0, 1 and 2 to zero, and CUT sends the minimum
        // elevation with no decimals.
        _header = _sendCommand(ba, _cmdtemp);
        _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
        mostCurrent.routines._sendandread(ba, _frase, (int)1);
        _cmdtemp = "PLEIS,AHT,0,0,0"; _header = _sendCommand(ba, _cmdtemp); _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
        mostCurrent.routines._sendandread(ba, _frase, (int)1);
        _cmdtemp = "PLEIS,AHT,1,0,0"; _header = _sendCommand(ba, _cmdtemp); _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
        mostCurrent.routines._sendandread(ba, _frase, (int)1);
        _cmdtemp = "PLEIS,AHT,2,0,0"; _header = _sendCommand(ba, _cmdtemp); _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
        mostCurrent.routines._sendandread(ba, _frase, (int)1);
        _cmdtemp = "PLEIS,CUT," + mostCurrent.fileStrings._formatnumber(ba, mostCurrent._deviceregistry.minElevation, (int)0, (int)10) + "";
        _header = _sendCommand(ba, _cmdtemp); _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf; mostCurrent.routines._sendandread(ba, _frase, (int)1);
        // The ANT reply is split into _split after it arrives. No setting sent later in this
        // routine depends on it.
        _cmdtemp = "PLEIQ,ANT,0,200,0";
        _header = _sendCommand(ba, _cmdtemp);
        _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
        _r = mostCurrent.routines._sendandread(ba, _frase, (int)1);

        _split = mostCurrent.fileStrings._split(ba, _r.replace("*", ","), ",");
        // System 0 is always enabled. Systems 1 to 3 follow the flags, so an unticked box sends
        // the same sentence ending in 2.
        _cmdtemp = "PLEIS,CSS,0,1,0,0"; _header = _sendCommand(ba, _cmdtemp); _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
        mostCurrent.routines._sendandread(ba, _frase, (int)1);
        if (glonassEnabled) {
            _cmdtemp = "PLEIS,CSS,1,1,0,0";
            _header = _sendCommand(ba, _cmdtemp);
            _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
            mostCurrent.routines._sendandread(ba, _frase, (int)1);
        } else {
            _cmdtemp = "PLEIS,CSS,1,1,0,2";
            _header = _sendCommand(ba, _cmdtemp);
            _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
            mostCurrent.routines._sendandread(ba, _frase, (int)1);
        }
        if (galileoEnabled) {
            _cmdtemp = "PLEIS,CSS,2,1,0,0";
            _header = _sendCommand(ba, _cmdtemp);
            _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
            mostCurrent.routines._sendandread(ba, _frase, (int)1);
        } else {
            _cmdtemp = "PLEIS,CSS,2,1,0,2";
            _header = _sendCommand(ba, _cmdtemp);
            _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
            mostCurrent.routines._sendandread(ba, _frase, (int)1);
        }
        if (beidouEnabled) {
            _cmdtemp = "PLEIS,CSS,3,1,0,0"; _header = _sendCommand(ba, _cmdtemp);
            _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf; mostCurrent.routines._sendandread(ba, _frase, (int)1);
        } else {
            _cmdtemp = "PLEIS,CSS,3,1,0,2"; _header = _sendCommand(ba, _cmdtemp);
            _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf; mostCurrent.routines._sendandread(ba, _frase, (int)1);
        }
        // The checksum of this fixed sentence is already in the string, so it is sent as is.
        _frase = "$PLEIS,CFG,64,21*2C" + mostCurrent.fileStrings._lf;
        mostCurrent.routines._sendandread(ba, _frase, (int)1);

        // Runs only after every sentence has been sent, and resets the registry's cutoff to 0.0
        // and its step to 0.1.
        mostCurrent._deviceregistry.elevationCutoff = 0.0;
        mostCurrent._deviceregistry.elevationStep = 0.1;
        return "";
    }

    ///////////////////////////////////=================/////////////////////////////////////
    ///////////Configuracion inicial del receptor GPS////////////////
    //////////////////////////////////==================/////////////////////////////////////
    public static String _antena_movil( BA ba, clsdialog d) throws Exception {
        // Rover counterpart of _antena_base that works on mostCurrent.registry. It does the same
        // CSS and AMG reads and shows the same dialog, then sends CUT, AMG, AHT 0 to 2, CUT again,
        // an ANT query, CSS for each system and the fixed CFG sentence. It ends with
        // registry.offset 0.0, resolution 0.1 and a fresh readSettings. A result of 0 returns
        // before anything is written.
        List msgpleir;
        String Checksum;
        String line="";
        List listMsg = new List();

        //comando para detener adquisicion de datos
        sendStopCommand(ba);
        //Verifica si Glonass esta activado
        line = "PLEIQ,CSS,0,200,1,0";
        Checksum=buildChecksum(ba,line);
        line = "$"+line+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
        line=mostCurrent.routines.sendSentence(ba,line,1);
        msgpleir= mostCurrent.fileStrings.split(ba,line.replace("*", ","), ",");
        // The flag needs both the "$PLEIR,CSS,n," header and "0" at split index 5. An empty or
        // different reply leaves the constellation marked disabled.
        if(mostCurrent.fileStrings.indexOf(ba,line,"$PLEIR,CSS,1,")>0 && msgpleir.Get(5).equals("0")){
                glonassEnabled=true;
            }else{
                 glonassEnabled=false;
            }

        //Verifica si Galileo esta Activado
        line="PLEIQ,CSS,0,200,2,0";
        Checksum=buildChecksum(ba,line);
        line = "$"+line+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
        line=mostCurrent.routines.sendSentence(ba,line,1);
        msgpleir=mostCurrent.fileStrings.split(ba,line.replace("*",","),",");
        if(mostCurrent.fileStrings.indexOf(ba,line,"$PLEIR,CSS,2,")>0 && msgpleir.Get(5).equals("0")){
                galileoEnabled=true;
            }else{
                 galileoEnabled=false;
            }

        //Verifica si Beidou esta activo
        line="PLEIQ,CSS,0,200,3,0";
        Checksum=buildChecksum(ba,line);
        line = "$"+line+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
        line=mostCurrent.routines.sendSentence(ba,line,1);
        msgpleir=mostCurrent.fileStrings.split(ba,line.replace("*",","),",");
        if(mostCurrent.fileStrings.indexOf(ba,line,"$PLEIR,CSS,3,")>0 && msgpleir.Get(5).equals("0")){
                beidouEnabled=true;
            }else{
                 beidouEnabled=false;
            }
        //Conocer tipo de antena instalada
        line= "PLEIQ,AMG,0,200,0";
        Checksum=buildChecksum(ba,line);
        line = "$"+line+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
        line=mostCurrent.routines.sendSentence(ba,line,1);
        line=line.replace("*",",");

        msgpleir=mostCurrent.fileStrings.split(ba,line,",");
        mostCurrent.registry.antennaType=mostCurrent.routines._pos_lista(ba,BA.ObjectToString(msgpleir.Get(3)),"GMXZENITH25,GMXZENITH,GMXZENITH10,GMXZENITH20,GMXZENITH50,ZGP800A Pillar,ZGP800A Pole,ZGP800A Tripod,GMXZENITH40");
        d.setCaption("Tipo de Antena");
        d.addChoice(mostCurrent.registry.antennaType,"Tipo Antena:","GMXZENITH25,GMXZENITH,GMXZENITH10,GMXZENITH20,GMXZENITH50,ZGP800A Pillar,ZGP800A Pole,ZGP800A Tripod,GMXZENITH40",false,0);
        d.addChoice((int) mostCurrent.registry.measureMode,"Medición:","Vertical,Inclinada",false,0);
        d.addNumber(mostCurrent.registry.antennaHeight,"Altura Antena ", 0, 0, 3);
        d.addNumber(mostCurrent.registry.minElevation,"Elevación mínima:", 0, 0, 0);
        d.addCheckBox(glonassEnabled, "Activar GLONNAS.", Colors.Red, false);
        d.addCheckBox(galileoEnabled, "Usar Galileo",0xff0000ff, false);
        d.addCheckBox(beidouEnabled, "Usar Beidou",0xff0000ff, false);
        // The dialog result is converted to text and compared with "0", so only cancel skips the
        // write phase. Every other button applies the answers and sends the settings.
        line=BA.NumberToString(d.show());
        if(line.equals("0")){
                return "";
            }else{
                if (!line.equals("0")){

                    mostCurrent.registry.antennaType =d.choiceResults[1];
                    mostCurrent.registry.measureMode = d.choiceResults[2];
                        if (Common.IsNumber(d.values[3])){
                            //validar que sea numero
                            mostCurrent.registry.antennaHeight = mostCurrent.fileStrings.parseNumber(ba,d.values[3]);
                        }
                        if (Common.IsNumber(d.values[4])){
                            //validar que sea numero
                            mostCurrent.registry.minElevation = mostCurrent.fileStrings.parseNumber(ba,d.values[4]);
                        }

                        //estas opciones almacenan los valores de las opciones de activación de satélites
                        glonassEnabled=d.checkResults[5];
                        galileoEnabled=d.checkResults[6];
                        beidouEnabled=d.checkResults[7];
                    }
                   // comando PLEIS,CUT con la elevacion mínima
                   line = "PLEIS,CUT,"+mostCurrent.fileStrings.format(ba, mostCurrent.registry.minElevation, 0, 10);
                   Checksum=buildChecksum(ba,line);
                   line = "$"+line+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                   mostCurrent.routines.sendSentence(ba,line,1);
                   d.setMessage("Elevación Mínima Impuesta");

                   // The antenna sent here is the chosen name, not registry.antennaType's index.
                   line = "PLEIS,AMG,0,"+d.choiceTexts[1];
                   Checksum=buildChecksum(ba,line);
                   line = "$"+line+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                   mostCurrent.routines.sendSentence(ba,line,1);

                   line = "PLEIS,AHT,0,0,0";
                   Checksum=buildChecksum(ba,line);
                   line = "$"+line+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                   mostCurrent.routines.sendSentence(ba,line,1);

                   line = "PLEIS,AHT,1,0,0";
                   Checksum=buildChecksum(ba,line);
                   line = "$"+line+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                   mostCurrent.routines.sendSentence(ba,line,1);

                   line = "PLEIS,AHT,2,0,0";
                   Checksum=buildChecksum(ba,line);
                   line = "$"+line+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                   mostCurrent.routines.sendSentence(ba,line,1);
                   // comando PLEIS,CUT con la elevacion mínima
                   line = "PLEIS,CUT,"+mostCurrent.fileStrings.format(ba, mostCurrent.registry.minElevation, 0, 10);
                   Checksum=buildChecksum(ba,line);
                   line = "$"+line+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                   mostCurrent.routines.sendSentence(ba,line,1);
                   Checksum=buildChecksum(ba,"PLEIQ,ANT,0,200,0");
                   line = "$"+"PLEIQ,ANT,0,200,0"+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                   line=mostCurrent.routines.sendSentence(ba,line,1);       //lectura de la respuesta del receptor
                   line=line.replace("*",",");
                   msgpleir=mostCurrent.fileStrings.split(ba,line,",");
                   //Configuración de constelaciones
                   line = buildChecksum(ba,"PLEIS,CSS,0,1,0,0");
                   line = "$PLEIS,CSS,0,1,0,0*"+line+mostCurrent.fileStrings.lineEnd;
                   mostCurrent.routines.sendSentence(ba,line,1);

                   if(glonassEnabled){
                          Checksum = buildChecksum(ba,"PLEIS,CSS,1,1,0,0");
                          line = "$PLEIS,CSS,1,1,0,0"+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                          mostCurrent.routines.sendSentence(ba,line,1);

                       }else{
                          Checksum = buildChecksum(ba,"PLEIS,CSS,1,1,0,2");
                          line = "$PLEIS,CSS,1,1,0,2"+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                          mostCurrent.routines.sendSentence(ba,line,1);
                       }

                   if(galileoEnabled){
                          Checksum = buildChecksum(ba,"PLEIS,CSS,2,1,0,0");
                          line = "$PLEIS,CSS,2,1,0,0"+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                          mostCurrent.routines.sendSentence(ba,line,1);

                    }else{
                       Checksum = buildChecksum(ba,"PLEIS,CSS,2,1,0,2");
                       line = "$PLEIS,CSS,2,1,0,2"+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                       mostCurrent.routines.sendSentence(ba,line,1);
                    }

                   if(beidouEnabled){
                          Checksum = buildChecksum(ba,"PLEIS,CSS,3,1,0,0");
                          line = "$PLEIS,CSS,3,1,0,0"+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                          mostCurrent.routines.sendSentence(ba,line,1);
                    }else{
                          Checksum = buildChecksum(ba,"PLEIS,CSS,3,1,0,2");
                          line = "$PLEIS,CSS,3,1,0,2"+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                          mostCurrent.routines.sendSentence(ba,line,1);
                    }

                   line="$PLEIS,CFG,64,21*2C";
                   mostCurrent.routines.sendSentence(ba,line+mostCurrent.fileStrings.lineEnd,1);
                   // Runs after the final CFG sentence, so loadedSettings reflects the receiver
                   // after every change in this routine.
                   mostCurrent.registry.offset=0.0;
                   mostCurrent.registry.resolution=0.1;
                   mostCurrent.registry.loadedSettings=mostCurrent.routines.readSettings(ba);
             }
         return "";
        }


/**
 * Handles a position reply for the base. It returns at once unless the text holds "$PLEI".
 * Otherwise it reads latitude from field 5 and longitude from field 6, both converted from NMEA
 * form, and altitude from field 7 minus _heightoffset. It warns when a stored base position exists
 * and differs from the new one, then stores the new one. A parse error is logged and the stored
 * position is left unchanged.
 */
public static String  _frm_base_btqrycfg_btcom4_checksum(BA _ba,String _t)throws Exception{
List _arr = null;
double _lat = 0;
double _lon = 0;
double _alt = 0;
String _msg = "";
_arr = new List();
if (mostCurrent._filestrings._countmatches /*int*/ (_ba,_t,"$PLEI")<1) { 
if (true) return "";};
try {
_t = _t.replace("*",",");
_arr = mostCurrent._filestrings._split /*List*/ (_ba,_t,",");
// "*" was turned into "," first, so the checksum sits in its own field and cannot merge with the
// altitude in field 7.
_lat = mostCurrent._filestrings._todouble /*double*/ (_ba,BA.ObjectToString(_arr.Get((int) (5))));
_lat = mostCurrent._coordinateconverter._nmeatodegrees /*double*/ (_ba,_lat);
_lon = mostCurrent._filestrings._todouble /*double*/ (_ba,BA.ObjectToString(_arr.Get((int) (6))));
_lon = mostCurrent._coordinateconverter._nmeatodegrees /*double*/ (_ba,_lon);
_alt = mostCurrent._filestrings._todouble /*double*/ (_ba,BA.ObjectToString(_arr.Get((int) (7))));
_alt = _alt-mostCurrent._deviceregistry._heightoffset /*double*/ ;
// warn when a stored base position exists and the new one differs from it
if (mostCurrent._deviceregistry._prexisoreceiver /*double*/ !=0 && mostCurrent._deviceregistry._previouslon /*double*/ !=0) { 
// Latitude and longitude are compared exactly. A change in altitude alone does not raise the
// warning.
if (mostCurrent._deviceregistry._prexisoreceiver /*double*/ !=_lat || mostCurrent._deviceregistry._previouslon /*double*/ !=_lon) { 
_msg = "Las Coordenadas del GPS Base son distintas de las anteriores: "+mostCurrent._filestrings._linebreak /*String*/ ;
_msg = _msg+"--- Anteriores: ---"+mostCurrent._filestrings._linebreak /*String*/ ;
_msg = _msg+"Lat: "+mostCurrent._coordinateconverter._formatcoordinate /*String*/ (_ba,mostCurrent._deviceregistry._prexisoreceiver /*double*/ ,"Lat")+mostCurrent._filestrings._linebreak /*String*/ ;
_msg = _msg+"Lon: "+mostCurrent._coordinateconverter._formatcoordinate /*String*/ (_ba,mostCurrent._deviceregistry._previouslon /*double*/ ,"Lon")+mostCurrent._filestrings._linebreak /*String*/ ;
_msg = _msg+"Alt: "+mostCurrent._filestrings._formatnumber /*String*/ (_ba,mostCurrent._deviceregistry._previousalt /*double*/ ,(int) (3),(int) (15))+mostCurrent._filestrings._linebreak /*String*/ ;
_msg = _msg+"--- Nuevas: ---"+mostCurrent._filestrings._linebreak /*String*/ ;
_msg = _msg+"Lat: "+mostCurrent._coordinateconverter._formatcoordinate /*String*/ (_ba,_lat,"Lat")+mostCurrent._filestrings._linebreak /*String*/ ;
_msg = _msg+"Lon: "+mostCurrent._coordinateconverter._formatcoordinate /*String*/ (_ba,_lon,"Lon")+mostCurrent._filestrings._linebreak /*String*/ ;
_msg = _msg+"Alt: "+mostCurrent._filestrings._formatnumber /*String*/ (_ba,_alt,(int) (3),(int) (15))+mostCurrent._filestrings._linebreak /*String*/ ;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence("Atención:"),_ba);
 };
 };
// The position is stored even when it matches the previous one, so the next reply is compared with
// this one.
mostCurrent._deviceregistry._prexisoreceiver /*double*/ = _lat;
mostCurrent._deviceregistry._previouslon /*double*/ = _lon;
mostCurrent._deviceregistry._previousalt /*double*/ = _alt;
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.LogImpl("3158990381",Common.LastException(_ba).getMessage(),0);
}
return "";
}
public static boolean  _frm_base_btqrycfg_bttx_checksum(BA _ba,clsdialog _cd)throws Exception{
// Runs _cfgbas1_zenith_25 only when a model (deviceSubtype) is set; otherwise it returns false.
if (mostCurrent._deviceregistry.deviceSubtype /*int*/ >=1) { 
if (true) return _cfgbas1_zenith_25(_ba,_cd);
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}


// Configures the Zenith 25 as a base: every $PLEIS command is sent with its checksum
// appended, and the answer is checked for the matching ACK where one is expected.
public static boolean _cfgbas1_zenith_25(BA _ba,clsdialog _frm_bas) throws Exception{
// Returns false only when connectToGps fails. Every other failed step shows a message or status
// text, and the sequence goes on to the next sentence.
String _cmd = "";
String _resp = "";
// reset the sensor
_cmd = _buildcommand(_ba,0);
_resp = rutinas._sendcommand(_ba,_cmd,1);
if (s._indexofresponse(_ba,_resp,"ACK,RCM,0")>0) {
_frm_bas.setStatus("Reseteando Sensor");
 }else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Resetear Sensor!"+s._linesep+_cmd+s._linesep+_resp),BA.ObjectToCharSequence(""),_ba);
 };
// connectToGps also stores _actual_p, the port the receiver answered on.
if (!connectToGps(_ba,_frm_bas)) {
return false;
 };
// _checksumof returns only the checksum. The next line frames the sentence with "$", "*" and
// s._linesep.
_cmd = _checksumof(_ba,"PLEIS,POE,FIN,0,0");
_cmd = "$PLEIS,POE,FIN,0,0*"+_cmd+s._linesep;
_resp = rutinas._sendcommand(_ba,_cmd,1);
// ACK,POE,0 and ACK,POE,5 both count as handled and only change the status text. Any other reply
// shows the command and the reply.
if (s._indexofresponse(_ba,_resp,"ACK,POE,0")>0) {
_frm_bas.setStatus("Activando RadioModen...");
 }else if(s._indexofresponse(_ba,_resp,"ACK,POE,5")>0) {
_frm_bas.setStatus("RadioModen DesActivado.");
 }else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible DesActivar RadioModem!"+s._linesep+_cmd+s._linesep+_resp),BA.ObjectToCharSequence(""),_ba);
 };
// Type 3 is PLEIS,RTK,2. ACK,RTK,0 only updates the status, and a missing acknowledgement is not
// reported.
_cmd = _buildcommand(_ba,3);
_resp = rutinas._sendcommand(_ba,_cmd,1);
if (s._indexofresponse(_ba,_resp,"ACK,RTK,0")>0) {
_frm_bas.setStatus("Estableciendo Modo Autónomo...");
 };
_cmd = _checksumof(_ba,"PLEIS,CNF,Base");
_cmd = "$PLEIS,CNF,Base*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
// base antenna configuration
_antena_base(_ba,_frm_bas);
// _antena_base has just run with its own stop and dialog. If it was cancelled, no antenna settings
// were written, but this sequence still continues with PUR. A missing ACK,PUR,0 is shown and does
// not stop the configuration.
_cmd = _checksumof(_ba,"PLEIS,PUR,2");
_cmd = "$PLEIS,PUR,2*"+_cmd+s._linesep;
_resp = rutinas._sendcommand(_ba,_cmd,1);
if (s._indexofresponse(_ba,_resp,"ACK,PUR,0")>0) {
_frm_bas.setStatus("Sensor a 5Hz...");
 }else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Sensor a 5Hz!"+s._linesep+_cmd+s._linesep+_resp),BA.ObjectToCharSequence(""),_ba);
 };
// The NET and RTK sentences from here on are sent without checking replies. They end with
// RTK,2,0,n for n = 1 to 5 and 100 to 102.
_cmd = _checksumof(_ba,"PLEIS,NET,102,100,0,0");
_cmd = "$PLEIS,NET,102,100,0,0*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
_cmd = _checksumof(_ba,"PLEIS,NET,102,101,0,0");
_cmd = "$PLEIS,NET,102,101,0,0*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
_cmd = _checksumof(_ba,"PLEIS,NET,102,102,0,0");
_cmd = "$PLEIS,NET,102,102,0,0*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
_cmd = _checksumof(_ba,"PLEIS,NET,100,2,0,0");
_cmd = "$PLEIS,NET,100,2,0,0*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
_cmd = _checksumof(_ba,"PLEIS,NET,100,3,0,0");
_cmd = "$PLEIS,NET,100,3,0,0*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
_cmd = _checksumof(_ba,"PLEIS,RTK,2,0,1");
_cmd = "$PLEIS,RTK,2,0,1*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
_cmd = _checksumof(_ba,"PLEIS,RTK,2,0,2");
_cmd = "$PLEIS,RTK,2,0,2*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
_cmd = _checksumof(_ba,"PLEIS,RTK,2,0,3");
_cmd = "$PLEIS,RTK,2,0,3*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
_cmd = _checksumof(_ba,"PLEIS,RTK,2,0,4");
_cmd = "$PLEIS,RTK,2,0,4*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
_cmd = _checksumof(_ba,"PLEIS,RTK,2,0,5");
_cmd = "$PLEIS,RTK,2,0,5*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
_cmd = _checksumof(_ba,"PLEIS,RTK,2,0,100");
_cmd = "$PLEIS,RTK,2,0,100*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
_cmd = _checksumof(_ba,"PLEIS,RTK,2,0,101");
_cmd = "$PLEIS,RTK,2,0,101*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
_cmd = _checksumof(_ba,"PLEIS,RTK,2,0,102");
_cmd = "$PLEIS,RTK,2,0,102*"+_cmd+s._linesep;
rutinas._sendcommand(_ba,_cmd,1);
// Clears the status line before reporting success to the caller.
_frm_bas.setStatus("");
return true;
}

// Runs the second base configuration step when the ini setting enables it.
public static String _runcfgbas2(BA _ba,clsdialog _frm_bas) throws Exception{
if (ini.deviceSubtype>=1) {
_cfgbas2_zenith_25(_ba,_frm_bas);
 };
return "";
}


    public static String _cfgbas2_zenith_25(BA ba, clsdialog clsdialog1) throws Exception {
        // Radio modem setup for a base. It shows the serial and format dialog, stores the choices
        // in ini, sets the port with PRT, activates the modem interface with DPM on port 2,
        // imposes the base coordinates in the chosen format with RTK, and then starts or stops
        // mixed logging. Cancel returns before anything is sent. The registryN locals only point
        // at mostCurrent.deviceRegistry; the values themselves live in static ini fields.
        List list1;
        String fullCommand;
        String response;
        String responseMessage;
        String command;
        String session;

        list1 = new List();
        sendStopCommand(ba);
        clsdialog1.setTitle("Configuración de RadioModem");
        ini registry1 = mostCurrent.deviceRegistry;
        clsdialog1.addSpinner(ini.port, "Puerto:", "P1(Radio_Externa.),P2(Radio_Interna)", false, 0);
        ini registry2 = mostCurrent.deviceRegistry;
        // Baud is stored 5 above its 1-based list index. An ini.baudRate of 10 opens on item 5,
        // "115200", and picking item 1 stores 6.
        clsdialog1.addSpinner(ini.baudRate - 5, "Baudios:", "9600,19200,38400,57600,115200", false, 0);
        clsdialog1.addSpinner(ini.dataBits, "Bits de Datos:", "7,8", false, 0);
        clsdialog1.addSpinner(ini.parity, "Paridad:", "Ninguna,Even,Odd", false, 0);
        clsdialog1.addSpinner(ini.stopBits, "Stop Bits:", "1,2", false, 0);
        clsdialog1.addSpinner(ini.formatIndex, "Fomato:", "CMR,RTCM 2.3,CMR+,RTCM 3.0,RTCM3 Comp,RTCM3_MSM_Simple,RTCM3_MSM_Compact", false, 0);
        boolean mixed = _act_mixto;
        clsdialog1.addCheckbox(mixed, "Mixto RTK+PostProceso?", -16776961, false);
        // 0 cancels. 1 stores the selections. Any other result keeps the previous ini values and
        // goes on to send them.
        int answer = clsdialog1.showDialog();
        if (answer == 0) {
            return "";
        } else if (answer == 1) {
            ini registry7 = mostCurrent.deviceRegistry;
            ini.port = clsdialog1.selections[1];
            ini registry8 = mostCurrent.deviceRegistry;
            ini.baudRate = clsdialog1.selections[2] + 5;
            ini registry9 = mostCurrent.deviceRegistry;
            ini.dataBits = clsdialog1.selections[3];
            ini registry10 = mostCurrent.deviceRegistry;
            ini.parity = clsdialog1.selections[4];
            ini registry11 = mostCurrent.deviceRegistry;
            ini.stopBits = clsdialog1.selections[5];
            ini registry12 = mostCurrent.deviceRegistry;
            ini.formatIndex = clsdialog1.selections[6];
            _act_mixto = clsdialog1.checks[7];
        }
        
        /* Configuracion del puerto */
        ini registry7 = mostCurrent.deviceRegistry;
        // Port 1 sends the stored serial settings. Parity index 1 to 3 becomes 0 to 2, and
        // data-bit index 1 or 2 becomes 7 or 8. With port 1, baud 10, parity 1, data bits 2 and
        // stop bits 1, the sentence is PLEIS,PRT,1,10,0,8,1,2. Every other port gets the fixed
        // port-2 sentence.
        if (ini.port == 1) {
            ini registry8 = mostCurrent.deviceRegistry;
            String port138 = BA.NumberToString(ini.port);
            ini registry9 = mostCurrent.deviceRegistry;
            String baudRate140 = BA.NumberToString(ini.baudRate);
            ini registry10 = mostCurrent.deviceRegistry;
            String parityExtern143 = BA.NumberToString(ini.parity - 1);
            ini registry11 = mostCurrent.deviceRegistry;
            String dataBitExtern143 = BA.NumberToString(ini.dataBits+6);
            ini registry12 = mostCurrent.deviceRegistry;
            command = "PLEIS,PRT," + port138 + "," + baudRate140 + "," + parityExtern143 + "," + dataBitExtern143 + ","
                    + BA.NumberToString((ini.stopBits))+",2";
        } else {
            command = "PLEIS,PRT,2,10,0,8,1,0";
        }
        // sendCommand is the checksum wrapper here. sendAndReceive does the actual exchange on the
        // next lines.
        session = sendCommand(ba, command);
        s strings12 = mostCurrent.fileStrings;
        fullCommand = "$" + command + "*" + session + strings12.lineEnd;
        rutinas rutinas1 = mostCurrent.utils;
        response = rutinas1.sendAndReceive(ba, fullCommand, 1);
        s strings15 = mostCurrent.fileStrings;
        if (strings15.indexOfAck(ba, response, "ACK,PRT,0") > 0) {
            clsdialog1.showStatus("Puerto Configurado...");
        } else {
            s strings16 = mostCurrent.fileStrings;
            String lineEnd147 = strings16.lineEnd;
            s strings18 = mostCurrent.fileStrings;
            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible configurar puerto!" + lineEnd147 + fullCommand + strings18.lineEnd + response), BA.ObjectToCharSequence(""), ba);
        }
        
        /* Activacion de RadioModem */
        ini registry8 = mostCurrent.deviceRegistry;
        String receiverCommand = "";
        // Only port 2 sends the DPM activation. Model 3 (Zenith 40) picks the first device string and
        // every other model picks the second.
        if (ini.port == 2) {
            ini registry9 = mostCurrent.deviceRegistry;
            if (ini.deviceSubtype == 3) {
                receiverCommand = "PLEIS,DPM,102,Satel M3-TR4,2";
            } else {
                receiverCommand = "PLEIS,DPM,102,|Microhard nL400,2";
            }
            String answer128 = sendCommand(ba, receiverCommand);
            s strings18 = mostCurrent.fileStrings;
            String cmd128 = "$" + receiverCommand + "*" + answer128 + strings18.lineEnd;
            rutinas rutinas2 = mostCurrent.utils;
            String resp128 = rutinas2.sendAndReceive(ba, cmd128, 1);
            s strings21 = mostCurrent.fileStrings;
            if (strings21.indexOfAck(ba, resp128, "ACK,DPM,0") > 0) {
                clsdialog1.showStatus("Interface Activado...");
            } else {
                s strings22 = mostCurrent.fileStrings;
                String lineEnd133 = strings22.lineEnd;
                s strings24 = mostCurrent.fileStrings;
                Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Interface!" + lineEnd133 + cmd128 + strings24.lineEnd + resp128), BA.ObjectToCharSequence(""), ba);
            }
        }

        /* Configuracion de Base Station */
        ini registry10 = mostCurrent.deviceRegistry;
        // The format index picks the format code and trailing parameters of the base RTK sentence
        // (1→9, 2→8, 3→12, 4→13, 5→15, 6→18, 7→19) and records ini.rtkFormat. Latitude and
        // longitude go through formatValue with tipo 1 and 2. The height is ini.altitude plus
        // ini.offset with three decimals.
        if (ini.formatIndex == 1) {
            ini registry11 = mostCurrent.deviceRegistry;
            String baStr = BA.NumberToString(ini.port);
            ini registry12 = mostCurrent.deviceRegistry;
            // Spaces are removed from the station name because it is sent as one comma-separated
            // field.
            String refId = ini.station.replace(" ", "");
            String latStr = formatValue(ba, ini.latitude, 1);
            String lonStr = formatValue(ba, ini.longitude, 2);
            gpsgeomax current = mostCurrent;
            ini registry15 = mostCurrent.deviceRegistry;
            double altitude1 = ini.altitude;
            ini registry16 = mostCurrent.deviceRegistry;
            receiverCommand = "PLEIS,RTK,0,1," + baStr + ",9,0," + refId + ",0,0,0," + latStr + "," + lonStr + "," + s.formatFixed(ba, altitude1 + ini.offset, 3, 15) + ",0,0,1,0,10,15,4";
            clsdialog1.showStatus("Formato RTK CMR...");
            ini registry17 = mostCurrent.deviceRegistry;
            ini.rtkFormat = 1;
        } else {
            ini registry15 = mostCurrent.deviceRegistry;
            if (ini.formatIndex == 2) {
                ini registry16 = mostCurrent.deviceRegistry;
                String baStr108 = BA.NumberToString(ini.port);
                ini registry17 = mostCurrent.deviceRegistry;
                String refId118 = ini.station.replace(" ", "");
                String latStr121 = formatValue(ba, ini.latitude, 1);
                String lonStr108 = formatValue(ba, ini.longitude, 2);
                double altitude118 = ini.altitude;
                receiverCommand = "PLEIS,RTK,0,1," + baStr108 + ",8,0," + refId118 + ",0,6,3," + latStr121 + "," + lonStr108 + "," + s.formatFixed(ba, altitude118 + ini.offset, 3, 15) + ",0,0,1,0,12,0,4,0";
                clsdialog1.showStatus("Formato RTK RTCM 20&21...");
                ini registry22 = mostCurrent.deviceRegistry;
                ini.rtkFormat = 2;
            } else {
                ini registry22 = mostCurrent.deviceRegistry;
                if (ini.formatIndex == 3) {
                    String baStr78 = BA.NumberToString(ini.port);
                    String refId88 = ini.station.replace(" ", "");
                    String latStr91 = formatValue(ba, ini.latitude, 1);
                    String lonStr78 = formatValue(ba, ini.longitude, 2);
                    double altitude88 = ini.altitude;
                    receiverCommand = "PLEIS,RTK,0,1," + baStr78 + ",12,0," + refId88 + ",0,0,0," + latStr91 + "," + lonStr78 + "," + s.formatFixed(ba, altitude88 + ini.offset, 3, 15) + ",0,0,1,0,4";
                    clsdialog1.showStatus("Formato RTK CMR+...");
                    ini registry29 = mostCurrent.deviceRegistry;
                    ini.rtkFormat = 3;
                } else {
                    ini registry29 = mostCurrent.deviceRegistry;
                    if (ini.formatIndex == 4) {
                        String baStr101 = BA.NumberToString(ini.port);
                        String refId111 = ini.station.replace(" ", "");
                        String latStr90 = formatValue(ba, ini.latitude, 1);
                        String lonStr101 = formatValue(ba, ini.longitude, 2);
                        double altitude111 = ini.altitude;
                        receiverCommand = "PLEIS,RTK,0,1," + baStr101 + ",13,0," + refId111 + ",0,0,4," + latStr90 + "," + lonStr101 + "," + s.formatFixed(ba, altitude111 + ini.offset, 3, 15) + ",0,0,1,4,10,15,0,0";
                        clsdialog1.showStatus("Formato RTK RTCM 3.0 ...");
                        ini registry36 = mostCurrent.deviceRegistry;
                        ini.rtkFormat = 4;
                    } else {
                        ini registry36 = mostCurrent.deviceRegistry;
                        if (ini.formatIndex == 5) {
                            String baStr188 = BA.NumberToString(ini.port);
                            String refId198 = ini.station.replace(" ", "");
                            String latStr201 = formatValue(ba, ini.latitude, 1);
                            String lonStr188 = formatValue(ba, ini.longitude, 2);
                            double altitude198 = ini.altitude;
                            receiverCommand = "PLEIS,RTK,0,1," + baStr188 + ",15,0," + refId198 + ",0,0,4," + latStr201 + "," + lonStr188 + "," + s.formatFixed(ba, altitude198 + ini.offset, 3, 15) + ",0,0,1,4,10,15,0,0";
                            clsdialog1.showStatus("Formato RTK RTCM3 Comp ...");
                            ini registry43 = mostCurrent.deviceRegistry;
                            ini.rtkFormat = 6;
                        } else {
                            ini registry43 = mostCurrent.deviceRegistry;
                            if (ini.formatIndex == 6) {
                                String baStr154 = BA.NumberToString(ini.port);
                                String refId164 = ini.station.replace(" ", "");
                                String latStr168 = formatValue(ba, ini.latitude, 1);
                                String lonStr154 = formatValue(ba, ini.longitude, 2);
                                double altitude164 = ini.altitude;
                                receiverCommand = "PLEIS,RTK,0,1," + baStr154 + ",18,0," + refId164 + ",0,0,4," + latStr168 + "," + lonStr154 + "," + s.formatFixed(ba, altitude164 + ini.offset, 3, 15) + ",0,0,2,4,10,15,0,0";
                                clsdialog1.showStatus("Formato RTK Leica 4G ...");
                                ini registry50 = mostCurrent.deviceRegistry;
                                ini.rtkFormat = 7;
                            } else {
                                ini registry50 = mostCurrent.deviceRegistry;
                                if (ini.formatIndex == 7) {
                                    String baStr72 = BA.NumberToString(ini.port);
                                    String refId74 = ini.station.replace(" ", "");
                                    String latStr74 = formatValue(ba, ini.latitude, 1);
                                    String lonStr72 = formatValue(ba, ini.longitude, 2);
                                    double alt74 = ini.altitude;
                                    receiverCommand = "PLEIS,RTK,0,1," + baStr72 + ",19,0," + refId74 + ",0,0,4," + latStr74 + "," + lonStr72 + "," + s.formatFixed(ba, alt74 + ini.offset, 3, 15) + ",0,0,2,4,10,15,0,0";
                                    clsdialog1.showStatus("Formato RTK Leica 4G ...");
                                    ini.rtkFormat = 7;
                                }
                            }
                        }
                    }
                }
            }
        }
        
        /* Imposicion Coordenadas */
        response = sendCommand(ba, receiverCommand);
        s strings18 = mostCurrent.fileStrings;
        responseMessage = "$" + receiverCommand + "*" + response + strings18.lineEnd;
        rutinas rutinas2 = mostCurrent.utils;
        String reply = rutinas2.sendAndReceive(ba, responseMessage, 1);
        // A reply of "-54" is read again, up to three times, with an empty send before the ACK
        // check.
        if (reply.equals("-54")) {
            rutinas rutinas3 = mostCurrent.utils;
            reply = rutinas1.sendAndReceive(ba,"",1);
        }
        if (reply.equals("-54")) {
            rutinas rutinas3 = mostCurrent.utils;
            reply = rutinas1.sendAndReceive(ba,"",1);
        }
        if (reply.equals("-54")) {
            rutinas rutinas3 = mostCurrent.utils;
            reply = rutinas1.sendAndReceive(ba,"",1);
        }
        s strings21 = mostCurrent.fileStrings;
        // Once ACK,RTK,0 arrives, three status texts are shown half a second apart.
        if (strings21.indexOfAck(ba, reply, "ACK,RTK,0") > 0) {
            clsdialog1.showStatus("GPS en Modo RTK-BASE");
            rutinas rutinas3 = mostCurrent.utils;
            rutinas1.sleep(ba,500L);
            clsdialog1.showStatus("Coord. Geog.WGS84 Impuestas");
            rutinas1.sleep(ba,500L);
            clsdialog1.showStatus("RadioModem cada 1 Seg.");
            rutinas1.sleep(ba,500L);
        } else {
            s strings22 = mostCurrent.fileStrings;
            String lineEnd35 = strings22.lineEnd;
            s strings24 = mostCurrent.fileStrings;
            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Coord.WGS84!" + lineEnd35 + responseMessage + strings24.lineEnd + reply), BA.ObjectToCharSequence(""), ba);
        }
        
        /* Modo Mixto Post Proceso y RTK */
        if (_act_mixto) {
            // Mixed mode starts LOG named after the station, with spaces removed and the name
            // trimmed. sendAndReceiveOptions is given 5 for this reply. Without mixed mode,
            // _deactivatelog turns any recording off.
            clsdialog1.showStatus("Espere...");
            String command_10 = "PLEIS,LOG,5,0,0,0,0," + ini.station.replace(" ", "").trim() + ",0,0.0,0";
            String commandResponse_10 = sendCommand(ba, command_10);
            s strings25 = mostCurrent.fileStrings;
            String fullCommand_10 = "$" + command_10 + "*" + commandResponse_10 + strings25.lineEnd;
            rutinas rutinas3 = mostCurrent.utils;
            String answer_10 = rutinas3.sendAndReceiveOptions(ba, fullCommand_10, 1, false, 5, "");
            s strings28 = mostCurrent.fileStrings;
            if (strings28.indexOfAck(ba, answer_10, "ACK,LOG,0") > 0) {
                clsdialog1.showStatus("Grabando Observaciones...");
            } else {
                s strings29 = mostCurrent.fileStrings;
                String lineEnd130 = strings29.lineEnd;
                s strings31 = mostCurrent.fileStrings;
                Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Grabar Observaciones!" + lineEnd130 + fullCommand_10 + strings31.lineEnd + answer_10), BA.ObjectToCharSequence(""), ba);
            }
            clsdialog1.showStatus("");
        } else {
            _deactivatelog(ba, clsdialog1);
        }
        clsdialog1.showStatus("");
        return "";
    }

    // Runs the rover setup that matches the receiver model.
    public static String configureRover(BA ba, clsdialog clsdialog1) throws Exception {
        ini registry1 = mostCurrent.deviceRegistry;
        // Subtype 1 runs the first rover flow and 2 or more the second. 0 or less does nothing.
        if (ini.deviceSubtype == 1) {
            _cfgrover_zenith_25(ba,clsdialog1);
        } else {
            ini registry2 = mostCurrent.deviceRegistry;
            if (ini.deviceSubtype >= 2) {
                _cfgrover_zenith_40(ba,clsdialog1);
            }
        }
        return "";
    }

    /**
     * Modem name chosen for the internal radio in _cfgrover_zenith_25. It is written into the DCF
     * sentence.
     */
    public static String _modem_seleccionado = "";
    /**
     * Network reference index for the first rover flow, stored one below its list position (none =
     * 0). 0 sends the short RTK sentence, and any other value is appended as the reference field.
     */
    public static int _rtk_form_int = 0;

    public static String _cfgrover_zenith_25(BA ba, clsdialog dialogo) throws Exception {
        // Configures a rover. The steps are: reset, connect, NMEA on Bluetooth port 2, RTK outputs
        // off, port and control sentences with 30-second waits, rover mode, the antenna dialog and
        // the output rate. An RTK link dialog then drives the port sentence and either a radio RTK
        // setup with retries or an internet link. It returns early only when connectToGps fails.
        String comandoReset = _buildcommand(ba, 0);
        String respuestaReset = rutinas._sendandreceive(ba, comandoReset, 1);
        if (s._instr(ba, respuestaReset, "ACK,RCM,0") > 0) {
            dialogo._mostrar_mensaje("Reseteando Sensor");
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("\u00a1Imposible Resetear Sensor!" + s._crlf + comandoReset
                    + s._crlf + respuestaReset), BA.ObjectToCharSequence(""), ba);
        }
        if (!connectToGps(ba, dialogo)) {
            return "";
        }
        _activar_nmea_bluetport2(ba, dialogo);
        _buildcommand(ba, 3);
        if (s._instr(ba, respuestaReset, "ACK,RTK,0") > 0) {
            dialogo._mostrar_mensaje("Estableciendo Modo Aut\u00f3nomo...");
        }
        // RTK,2,0,n is sent for n = 100, 101, 102, 1, 2 and 3, and the replies are ignored.
        String chkRtk100 = _nmeachecksummer(ba, "PLEIS,RTK,2,0,100");
        String cmdRtk100 = "$PLEIS,RTK,2,0,100*" + chkRtk100 + s._crlf;
        rutinas._sendandreceive(ba, cmdRtk100, 1);
        String chkRtk101 = _nmeachecksummer(ba, "PLEIS,RTK,2,0,101");
        String cmdRtk101 = "$PLEIS,RTK,2,0,101*" + chkRtk101 + s._crlf;
        rutinas._sendandreceive(ba, cmdRtk101, 1);
        String chkRtk102 = _nmeachecksummer(ba, "PLEIS,RTK,2,0,102");
        String cmdRtk102 = "$PLEIS,RTK,2,0,102*" + chkRtk102 + s._crlf;
        rutinas._sendandreceive(ba, cmdRtk102, 1);
        String chkRtk1 = _nmeachecksummer(ba, "PLEIS,RTK,2,0,1");
        String cmdRtk1 = "$PLEIS,RTK,2,0,1*" + chkRtk1 + s._crlf;
        rutinas._sendandreceive(ba, cmdRtk1, 1);
        String chkRtk2 = _nmeachecksummer(ba, "PLEIS,RTK,2,0,2");
        String cmdRtk2 = "$PLEIS,RTK,2,0,2*" + chkRtk2 + s._crlf;
        rutinas._sendandreceive(ba, cmdRtk2, 1);
        String chkRtk3 = _nmeachecksummer(ba, "PLEIS,RTK,2,0,3");
        String cmdRtk3 = "$PLEIS,RTK,2,0,3*" + chkRtk3 + s._crlf;
        rutinas._sendandreceive(ba, cmdRtk3, 1);
        String chkPrt = _nmeachecksummer(ba, "PLEIS,PRT,100,3,0");
        String cmdPrt = "$PLEIS,PRT,100,3,0*" + chkPrt + s._crlf;
        // Sent with a wait of 0, then polled with empty sends until any reply arrives or 30
        // seconds pass. The content of the reply is not checked.
        rutinas._sendandreceive(ba, cmdPrt, 0);
        // waits up to 30 seconds for a reply
        double inicioPrt = rutinas._segundos_actuales(ba);
        String respuestaPrt = "";
        while (true) {
            if (Common.Abs(rutinas._segundos_actuales(ba) - inicioPrt) > 30.0 || !respuestaPrt.equals("")) {
                break;
            }
            respuestaPrt = rutinas._sendandreceive(ba, "", 1);
        }
        String chkCtl = _nmeachecksummer(ba, "PLEIS,CTL,128,0");
        String cmdCtl = "$PLEIS,CTL,128,0*" + chkCtl + s._crlf;
        rutinas._sendandreceive(ba, cmdCtl, 0);
        double inicioCtl = rutinas._segundos_actuales(ba);
        String respuestaCtl = "";
        while (true) {
            if (Common.Abs(rutinas._segundos_actuales(ba) - inicioCtl) > 30.0 || !respuestaCtl.equals("")) {
                break;
            }
            respuestaCtl = rutinas._sendandreceive(ba, "", 1);
        }
        String chkCnf = _nmeachecksummer(ba, "PLEIS,CNF,Rover");
        String cmdCnf = "$PLEIS,CNF,Rover*" + chkCnf + s._crlf;
        rutinas._sendandreceive(ba, cmdCnf, 1);
        String chkNet102 = _nmeachecksummer(ba, "PLEIS,NET,102,100,0,0");
        String cmdNet102 = "$PLEIS,NET,102,100,0,0*" + chkNet102 + s._crlf;
        rutinas._sendandreceive(ba, cmdNet102, 1);
        String chkNet100a = _nmeachecksummer(ba, "PLEIS,NET,100,2,0,0");
        String cmdNet100a = "$PLEIS,NET,100,2,0,0*" + chkNet100a + s._crlf;
        rutinas._sendandreceive(ba, cmdNet100a, 1);
        String chkNet100b = _nmeachecksummer(ba, "PLEIS,NET,100,3,0,0");
        String comandoConfig = "$PLEIS,NET,100,3,0,0*" + chkNet100b + s._crlf;
        rutinas._sendandreceive(ba, comandoConfig, 1);
        _antena_movil(ba, dialogo);
        String chkPur = _nmeachecksummer(ba, "PLEIS,PUR,1");
        String cmdPur = "$PLEIS,PUR,1*" + chkPur + s._crlf;
        String respuestaPur = rutinas._sendandreceive(ba, cmdPur, 1);
        // PUR,1 is tried first. PUR,150 is tried only when PUR,1 is not acknowledged, and the
        // status texts name 10 Hz and 20 Hz.
        if (s._instr(ba, respuestaPur, "ACK,PUR,0") > 0) {
            dialogo._mostrar_mensaje("Sensor a 10Hz...");
        } else {
            String chkPur150 = _nmeachecksummer(ba, "PLEIS,PUR,150");
            String cmdPur150 = "$PLEIS,PUR,150*" + chkPur150 + s._crlf;
            String respuestaPur150 = rutinas._sendandreceive(ba, cmdPur150, 1);
            if (s._instr(ba, respuestaPur150, "ACK,PUR,0") > 0) {
                dialogo._mostrar_mensaje("Sensor a 20Hz...");
            }
        }
        int resultado = 0;
        // The dialog repeats until the result is 1. Result -1 is handled as a port change: the
        // port decides link and serial values. Result -7 is handled as a link change: the link
        // decides the port. Both show the dialog again, and so does every other result, including
        // 0.
        while (resultado != 99) {
            dialogo._set_titulo("Enlace RTK");
            dialogo._showoptiondialog(ini._puerto_rtk,
                    "Puerto:", "P1(Radio_Externa),P2(Radio_Interna),P3(GSM_Interno)", true, 0);
            dialogo._showoptiondialog(ini._baudios_rtk
                    - 5, "Baudios:", "9600,19200,38400,57600,115200", false, 0);
            dialogo._showoptiondialog(ini._bits_datos_rtk,
                    "Bits de Datos:", "7,8", false, 0);
            dialogo._showoptiondialog(ini._paridad_rtk,
                    "Paridad:", "Ninguna,Even,Odd", false, 0);
            dialogo._showoptiondialog(ini._stop_bits_rtk,
                    "Stop Bits:", "1,2", false, 0);
            dialogo._showoptiondialog(ini._formato_rtk,
                    "Fomato:", "CMR,RTCM 2.3,CMR+,RTCM 3.0,WAAS,RTCM3 Comp,Leica 4G,RTCM3 MSM ext,RTCM3 MSM comp",
                    false, 0);
            // The link is stored one below its list index (Radio 0, IP 1, NTRIP 2), and the
            // network reference the same way (none 0). The dialog adds 1 back when it shows them.
            dialogo._showoptiondialog(ini._enlace_rtk
                    + 1, "Enlace:", "Radio,IP_Directa,NTRIP", true, 0);
            dialogo._showoptiondialog(_rtk_form_int
                    + 1, "Ref NetWork:", "none,VRS,FKP,reservado,mas Cercano,iMAX,MAX", false, 0);
            resultado = dialogo._showdialog();
            if (resultado != 1) {
                if (resultado == -1) {
                    // a chosen port fixes the link and its serial settings
                    ini._puerto_rtk = dialogo._selections[1];
                    ini._baudios_rtk = dialogo._selections[2]
                            + 5;
                    ini._bits_datos_rtk = dialogo._selections[3];
                    ini._paridad_rtk = dialogo._selections[4];
                    ini._stop_bits_rtk = dialogo._selections[5];
                    ini._formato_rtk = dialogo._selections[6];
                    ini._enlace_rtk = dialogo._selections[7]
                            - 1;
                    _rtk_form_int = dialogo._selections[8]
                            - 1;
                    // Port 1 keeps the typed serial values and sets a radio link. Ports 2 and 3
                    // force baud 10, data bits 2, parity 1 and stop bits 1, with link 0 for port 2
                    // and link 2 for port 3.
                    if (ini._puerto_rtk
                            == 1) {
                        ini._enlace_rtk = 0;
                    } else if (ini._puerto_rtk
                            == 2) {
                        ini._baudios_rtk = 10;
                        ini._bits_datos_rtk = 2;
                        ini._paridad_rtk = 1;
                        ini._stop_bits_rtk = 1;
                        ini._enlace_rtk = 0;
                    } else if (ini._puerto_rtk
                            == 3) {
                        ini._baudios_rtk = 10;
                        ini._bits_datos_rtk = 2;
                        ini._paridad_rtk = 1;
                        ini._stop_bits_rtk = 1;
                        ini._enlace_rtk = 2;
                    }
                } else if (resultado == -7) {
                    // a chosen link fixes the port and its serial settings
                    ini._puerto_rtk = dialogo._selections[1];
                    ini._baudios_rtk = dialogo._selections[2]
                            + 5;
                    ini._bits_datos_rtk = dialogo._selections[3];
                    ini._paridad_rtk = dialogo._selections[4];
                    ini._stop_bits_rtk = dialogo._selections[5];
                    ini._formato_rtk = dialogo._selections[6];
                    ini._enlace_rtk = dialogo._selections[7]
                            - 1;
                    _rtk_form_int = dialogo._selections[8]
                            - 1;
                    // Link 0 maps to port 2, links 1 and 2 to port 3, and any higher link to port
                    // 1, each with the same forced serial values.
                    if (ini._enlace_rtk == 0) {
                        ini._puerto_rtk = 2;
                        ini._baudios_rtk = 10;
                        ini._bits_datos_rtk = 2;
                        ini._paridad_rtk = 1;
                        ini._stop_bits_rtk = 1;
                    } else if (ini._enlace_rtk == 1 || ini._enlace_rtk == 2) {
                        ini._puerto_rtk = 3;
                        ini._baudios_rtk = 10;
                        ini._bits_datos_rtk = 2;
                        ini._paridad_rtk = 1;
                        ini._stop_bits_rtk = 1;
                    } else if (ini._enlace_rtk >= 3) {
                        ini._puerto_rtk = 1;
                        ini._baudios_rtk = 10;
                        ini._bits_datos_rtk = 2;
                        ini._paridad_rtk = 1;
                        ini._stop_bits_rtk = 1;
                    }
                }
                // Choosing the port that connectToGps reported only shows a warning. The value is
                // kept and the dialog comes back.
                if (ini._puerto_rtk
                        == _actual_p) {
                    Common.Msgbox(BA.ObjectToCharSequence("No puedes Definir como Puerto RTK el mismo que usas para conectar TopView"),
                            BA.ObjectToCharSequence(""), ba);
                }
                continue;
            }
            ini._puerto_rtk = dialogo._selections[1];
            ini._baudios_rtk = dialogo._selections[2]
                    + 5;
            ini._bits_datos_rtk = dialogo._selections[3];
            ini._paridad_rtk = dialogo._selections[4];
            ini._stop_bits_rtk = dialogo._selections[5];
            ini._formato_rtk = dialogo._selections[6];
            ini._enlace_rtk = dialogo._selections[7]
                    - 1;
            _rtk_form_int = dialogo._selections[8]
                    - 1;
            // A radio link sends no network reference, so the index is cleared before the RTK
            // sentence is built.
            if (ini._enlace_rtk == 0) {
                _rtk_form_int = 0;
            }
            break;
        }
        // In the port sentence, parity is sent as index minus 1 and data bits as index plus 6, so
        // the forced values 1 and 2 send 0 and 8. With port 2 and baud 10 it reads
        // PLEIS,PRT,2,10,0,8,1,0.
        String puerto = BA.NumberToString(ini._puerto_rtk);
        String baudios = BA.NumberToString(ini._baudios_rtk);
        String paridad = BA.NumberToString(ini._paridad_rtk
                - 1);
        String bitsDatos = BA.NumberToString(ini._bits_datos_rtk
                + 6);
        String comandoPuerto = "PLEIS,PRT," + puerto + "," + baudios + "," + paridad + "," + bitsDatos + ","
                + BA.NumberToString(ini._stop_bits_rtk)
                + ",0";
        String chkPuerto = _nmeachecksummer(ba, comandoPuerto);
        String comandoEnviado = "$" + comandoPuerto + "*" + chkPuerto
                + s._crlf;
        rutinas._sendandreceive(ba, comandoEnviado, 0);
        double inicioPuerto = rutinas._segundos_actuales(ba);
        String respuestaPuerto = "";
        while (true) {
            if (Common.Abs(rutinas._segundos_actuales(ba) - inicioPuerto) > 30.0 || !respuestaPuerto.equals("")) {
                break;
            }
            respuestaPuerto = rutinas._sendandreceive(ba, "", 1);
        }
        if (s._instr(ba, respuestaPuerto, "ACK,PRT,0") > 0) {
            dialogo._mostrar_mensaje("Puerto Configurado...");
        }
        // Radio link. The RTK setup is retried until ACK,RTK,0 arrives or more than five retries
        // have failed, with a one-second pause and a message after each failure. resultado is 1
        // here, so only those breaks end the loop.
        if (ini._enlace_rtk == 0) {
            int reintentos = 0;
            while (resultado != 99) {
                // the internal radio needs its modem set up first
                if (ini._puerto_rtk
                        == 2) {
                    String chkRed = _nmeachecksummer(ba,
                            "PLEIS,NET,100,3,0,0");
                    String cmdRed = "$PLEIS,NET,100,3,0,0*" + chkRed
                            + s._crlf;
                    rutinas._sendandreceive(ba, cmdRed, 1);
                    _modem_seleccionado = "Microhard nL400";
                    String modem = _modem_seleccionado;
                    String baudiosTexto = s._numero_formateado(ba,
                            ini._baudios_rtk,
                            0, 5);
                    String paridadTexto = s._numero_formateado(ba,
                            ini._paridad_rtk
                            - 1, 0, 5);
                    String bitsDatosTexto = s._numero_formateado(ba,
                            ini._bits_datos_rtk
                            + 6, 0, 5);
                    // DCF carries the modem name and the serial values as formatted numbers (baud,
                    // parity minus 1, data bits plus 6, stop bits), followed by 2 and 20.
                    String comandoDispositivo = "PLEIS,DCF,0," + modem + ",1," + baudiosTexto + "," + paridadTexto + "," + bitsDatosTexto + ","
                            + s._numero_formateado(ba,
                            ini._stop_bits_rtk,
                            0, 5) + ",2,20";
                    String chkDispositivo = _nmeachecksummer(ba, comandoDispositivo);
                    comandoEnviado = "$" + comandoDispositivo + "*" + chkDispositivo
                            + s._crlf;
                    String respuestaDispositivo = rutinas._sendandreceive(ba, comandoEnviado, 1);
                    if (s._instr(ba,
                            respuestaDispositivo, "ACK,DCF,0") > 0) {
                        dialogo._mostrar_mensaje("Dispositivo Configurado...");
                    }
                    String chkInterface = _nmeachecksummer(ba,
                            "PLEIS,DPM,102,|Microhard nL400,2");
                    comandoConfig = "$PLEIS,DPM,102,|Microhard nL400,2*" + chkInterface
                            + s._crlf;
                    String respuestaInterface = rutinas._sendandreceive(ba, comandoConfig, 1);
                    if (s._instr(ba,
                            respuestaInterface, "ACK,DPM,0") > 0) {
                        dialogo._mostrar_mensaje("Interface Activado...");
                    } else {
                        Common.Msgbox(BA.ObjectToCharSequence("\u00a1Imposible Activar Interface!" + s._crlf + comandoEnviado
                                + s._crlf
                                + respuestaInterface), BA.ObjectToCharSequence(""), ba);
                    }
                }
                // Format index 1 to 9 picks the code (1→9, 2→8, 3→12, 4→13, 5→14, 6→15, 7→16,
                // 8→18, 9→19), which is also stored in _rtkform_leica. Without a reference the
                // sentence ends in ",1,0"; with one it ends in ",1,1,<ref>,0,0". So format 4 on
                // port 2 with reference 1 gives PLEIS,RTK,1,1,2,13,65535,,0,0,4,1,1,1,0,0.
                if (ini._formato_rtk
                        == 1) {
                    _rtkform_leica = 9;
                    if (_rtk_form_int == 0) {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",9,65535,,0,0,0,1,0";
                    } else {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",9,65535,,0,0,0,1,1,"
                                + BA.NumberToString(_rtk_form_int)
                                + ",0,0";
                    }
                    dialogo._mostrar_mensaje("Formato RTK CMR...");
                } else if (ini._formato_rtk
                        == 2) {
                    _rtkform_leica = 8;
                    if (_rtk_form_int == 0) {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",8,65535,,0,6,3,1,0";
                    } else {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",8,65535,,0,6,3,1,1,"
                                + BA.NumberToString(_rtk_form_int)
                                + ",0,0";
                    }
                    dialogo._mostrar_mensaje("Formato RTK RTCM 20&21...");
                } else if (ini._formato_rtk
                        == 3) {
                    _rtkform_leica = 12;
                    if (_rtk_form_int == 0) {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",12,65535,,0,0,0,1,0";
                    } else {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",12,65535,,0,0,0,1,1,"
                                + BA.NumberToString(_rtk_form_int)
                                + ",0,0";
                    }
                    dialogo._mostrar_mensaje("Formato RTK CMR+...");
                } else if (ini._formato_rtk
                        == 4) {
                    _rtkform_leica = 13;
                    if (_rtk_form_int == 0) {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",13,65535,,0,0,4,1,0";
                    } else {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",13,65535,,0,0,4,1,1,"
                                + BA.NumberToString(_rtk_form_int)
                                + ",0,0";
                    }
                    dialogo._mostrar_mensaje("Formato RTK RTCM3...");
                } else if (ini._formato_rtk
                        == 5) {
                    _rtkform_leica = 14;
                    if (_rtk_form_int == 0) {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",14,65535,,0,0,4,1,0";
                    } else {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",14,65535,,0,0,4,1,1,"
                                + BA.NumberToString(_rtk_form_int)
                                + ",0,0";
                    }
                    dialogo._mostrar_mensaje("Formato RTK WAAS ...");
                } else if (ini._formato_rtk
                        == 6) {
                    _rtkform_leica = 15;
                    if (_rtk_form_int == 0) {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",15,65535,,0,0,4,1,0";
                    } else {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",15,65535,,0,0,4,1,1,"
                                + BA.NumberToString(_rtk_form_int)
                                + ",0,0";
                    }
                    dialogo._mostrar_mensaje("Formato RTK RTCM3 Comp...");
                } else if (ini._formato_rtk
                        == 7) {
                    _rtkform_leica = 16;
                    if (_rtk_form_int
                            == 0) {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",16,65535,,0,0,4,1,0";
                    } else {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",16,65535,,0,0,4,1,1,"
                                + BA.NumberToString(_rtk_form_int)
                                + ",0,0";
                    }
                    dialogo._mostrar_mensaje("Formato RTK Leica 4G...");
                } else if (ini._formato_rtk
                        == 8) {
                    _rtkform_leica = 18;
                    if (_rtk_form_int
                            == 0) {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",18,65535,,0,0,4,1,0";
                    } else {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",18,65535,,0,0,4,1,1,"
                                + BA.NumberToString(_rtk_form_int)
                                + ",0,0";
                    }
                    dialogo._mostrar_mensaje("Formato RTCM3 MSM Extended...");
                } else if (ini._formato_rtk
                        == 9) {
                    _rtkform_leica = 19;
                    if (_rtk_form_int
                            == 0) {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",19,65535,,0,0,4,1,0";
                    } else {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",19,65535,,0,0,4,1,1,"
                                + BA.NumberToString(_rtk_form_int)
                                + ",0,0";
                    }
                    dialogo._mostrar_mensaje("Formato RTCM3 MSM Compact...");
                }
                String chkRtk = _nmeachecksummer(ba, comandoConfig);
                comandoConfig = "$" + comandoConfig + "*" + chkRtk
                        + s._crlf;
                // Sent with a wait of 0. The loop below then polls for up to 30 seconds and keeps
                // the first non-empty reply.
                rutinas._sendandreceive(ba, comandoConfig, 0);
                double inicioRtk = rutinas._segundos_actuales(ba);
                String respuestaRtk = "";
                while (true) {
                    if (Common.Abs(rutinas._segundos_actuales(ba) - inicioRtk) > 30.0 || !respuestaRtk.equals("")) {
                        break;
                    }
                    respuestaRtk = rutinas._sendandreceive(ba, "", 1);
                }
                if (s._instr(ba,
                        respuestaRtk, "ACK,RTK,0") > 0) {
                    dialogo._mostrar_mensaje("Estableciendo Modo RTK-Rover");
                    break;
                }
                if (reintentos > 5) {
                    break;
                }
                dialogo._mostrar_mensaje("Reintentando establecer RTK...");
                rutinas._pausa(ba, 1000L);
                reintentos++;
                Common.Msgbox(BA.ObjectToCharSequence("\u00a1Imposible Establecer RTK!" + s._crlf + comandoEnviado
                        + s._crlf
                        + respuestaRtk), BA.ObjectToCharSequence(""), ba);
            }
        } else {
            // Links 1 and 2 hand over to the internal IP and NTRIP flows. Higher link values send
            // no link setup here.
            if (ini._enlace_rtk == 1) {
                _conexion_ipdirecto_int(ba, dialogo);
            } else {
                if (ini._enlace_rtk == 2) {
                    _conexion_ntrip_int(ba, dialogo);
                }
            }
        }
        dialogo._mostrar_mensaje("");
        // The two DPM queries are sent whatever link was set up, and their replies are not used.
        String chkDpm2 = _nmeachecksummer(ba,
                "PLEIQ,DPM,0,200,102,2,0");
        String cmdDpm2 = "$PLEIQ,DPM,0,200,102,2,0*" + chkDpm2
                + s._crlf;
        rutinas._sendandreceive(ba, cmdDpm2, 1);
        String chkDpm3 = _nmeachecksummer(ba,
                "PLEIQ,DPM,0,200,102,3,0");
        String cmdDpm3 = "$PLEIQ,DPM,0,200,102,3,0*" + chkDpm3
                + s._crlf;
        rutinas._sendandreceive(ba, cmdDpm3, 1);
        return "";
    }

/**
 * Radio model used by the second rover flow in both its DCF and DPM sentences.
 */
public static String radioModel = "";
/**
 * Network reference index shared by _cfgrover_zenith_40 and _conexion_ntrip_int, stored one below
 * its list position (0 = none).
 */
public static int rtkFormatOption = 0;
	

public static String  _cfgrover_zenith_40(BA ba,clsdialog dialog) throws Exception{
// Second rover flow. It opens like _cfgrover_zenith_25 but turns off RTK outputs 100 to 102 and 1
// to 7. It then shows one link dialog with Bluetooth ports and handheld links, sets the port,
// takes the radio, Bluetooth or internet branch, and ends with the DPM queries. Cancelling the
// link dialog closes the port and returns.
FileStrings fileStrings = mostCurrent.fileStrings;
ini registry = mostCurrent.deviceRegistry;
String ast = _buildcommand(ba,0);
String txt = rutinas.sendCommand(ba,ast,1);


if (fileStrings.indexOfSentence(ba,txt, "ACK,RCM,0") > 0) {
    	dialog.setStatus("Reseteando Sensor");
    }else {
	Common.Msgbox(BA.ObjectToCharSequence(("¡Imposible Resetear Sensor!"+fileStrings.lineEnd+ast+fileStrings.lineEnd+txt)), BA.ObjectToCharSequence(""), ba);
	}
	if(connectToGps(ba,dialog)==false) return "";


_activar_nmea_bluetport2(ba,dialog);

_buildcommand(ba,3);


if (fileStrings.indexOfSentence(ba,txt, "ACK,RTK,0") > 0) {
    dialog.setStatus("Estableciendo Modo Autónomo...");
    }



String subcmd = "PLEIS,RTK,2,0,100";
String cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIS,RTK,2,0,101";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIS,RTK,2,0,102";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIS,RTK,2,0,1";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIS,RTK,2,0,2";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIS,RTK,2,0,3";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIS,RTK,2,0,4";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIS,RTK,2,0,5";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIS,RTK,2,0,6";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIS,RTK,2,0,7";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIS,PRT,100,3,0";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,0);

// readClock gives the start time. Each wait below polls with empty sends until a reply arrives or
// more than 30 passes.
double theTime = rutinas.readClock(ba);
txt = "";


// poll for a reply until one arrives or the timeout elapses
while ((Common.Abs((rutinas.readClock(ba) - theTime)) <= 30) && (txt.equals(""))){
  txt = rutinas.sendCommand(ba,"",1);
}



subcmd = "PLEIS,CTL,128,0";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,0);

theTime = rutinas.readClock(ba);
txt = "";


while ((Common.Abs((rutinas.readClock(ba) - theTime)) <= 30) && (txt.equals(""))) {

  txt = rutinas.sendCommand(ba,"",1);
}




subcmd = "PLEIS,CNF,Rover";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);


subcmd = "PLEIS,NET,102,100,0,0";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIS,NET,100,2,0,0";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIS,NET,100,3,0,0";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);


_antena_movil(ba, dialog);

subcmd = "PLEIS,PUR,1";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
txt = rutinas.sendCommand(ba,cmd,1);

if(fileStrings.indexOfSentence(ba,txt,"ACK,PUR,0")>0)dialog.setStatus("Sensor a 10Hz...");
else {
	subcmd = "PLEIS,PUR,150";
	cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
	txt = rutinas.sendCommand(ba,cmd,1);
	if(fileStrings.indexOfSentence(ba,txt,"ACK,PUR,0")>0)dialog.setStatus("Sensor a 20Hz...");
}

dialog.setSectionTitle ("Enlace RTK");
// The port is stored as its list index. Baud again sits 5 above its index, and the link and
// reference use the +1 offset.
dialog.chooseFromList( registry.rtkPort,"Puerto:",
  "P1(Radio_Externa),P2(Radio_Interna),P3(GSM_Interno),P4(-------),P5(Bluet.-P1),P6(-------),P7(Bluet.-P2)",
  false, 0);
dialog.chooseFromList(registry.rtkBaud -5,"Baudios:","9600,19200,38400,57600,115200",false, 0);
dialog.chooseFromList(registry.rtkFormat,"Fomato:",
		"CMR,RTCM 2.3,CMR+,RTCM 3.0,WAAS,RTCM3 Comp,Leica 4G,RTCM3 MSM ext,RTCM3 MSM comp",
		false, 0);

dialog.chooseFromList( registry._enlace_rtk + 1,"Enlace:" ,"Radio,IP_Directa_Int,NTRIP_Int,IP Directa(PDA),NTRIP_Ext(PDA)",
		false, 0);

dialog.chooseFromList(rtkFormatOption+1,"Ref NetWork:" ,"none,VRS,FKP,reservado,mas Cercano,iMAX,MAX" ,false, 0);
// 1 stores the choices and forces rtkOutputMode 8, rtkDataMode 1 and rtkChannel 1. 0 closes the
// port and aborts. Any other result keeps the stored values and continues.
switch (dialog.runDialog()) {
	  case  1:
	
	registry.rtkPort = dialog.selections[1];
	registry.rtkBaud = dialog.selections[2] + 5;
	registry.rtkOutputMode = 8;
	registry.rtkDataMode = 1;
	registry.rtkChannel = 1;
	registry.rtkFormat = dialog.selections[3];
	registry._enlace_rtk = dialog.selections[4] - 1;
	rtkFormatOption = dialog.selections[5] - 1;
	// A radio link clears the network reference, so the short RTK sentence is sent.
	if (registry._enlace_rtk == 0) rtkFormatOption= 0;

	  break;
	    case 0:
	    	rutinas.closePort(ba);
	        dialog.showMessage("Operación Abortada....!");
	        
	        return "";
}


 if ( registry.rtkPort==_actual_p){
	
    Common.Msgbox(BA.ObjectToCharSequence(("No puedes Definir como Puerto RTK el mismo que usas para conectar TopView")), BA.ObjectToCharSequence(""), ba);
	
	}

// With the forced values the sentence reads PLEIS,PRT,<port>,<baud>,0,14,1,0, since rtkDataMode -
// 1 is 0 and rtkOutputMode + 6 is 14.
subcmd = "PLEIS,PRT,"+BA.NumberToString(registry.rtkPort)+","+BA.NumberToString(registry.rtkBaud)+","+BA.NumberToString(registry.rtkDataMode - 1)+"," +BA.NumberToString(registry.rtkOutputMode + 6)+","+BA.NumberToString(registry.rtkChannel)+",0";
String portCmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,portCmd,0);

theTime = rutinas.readClock(ba);
txt = "";


while (Common.Abs((rutinas.readClock(ba) - theTime)) <= 30 && txt.equals("")) {

  txt = rutinas.sendCommand(ba,"",1);
  
}

if(fileStrings.indexOfSentence(ba, txt,"ACK,PRT,0")>0)dialog.setStatus("Puerto Configurado...");



// Radio link. Port 2 sets up the internal radio and port 7 re-enables NMEA on Bluetooth port 2.
// Ports up to 4 then get the RTK sentence, with rtkChannel in its port field.
if (registry._enlace_rtk == 0) {
if (registry.rtkPort == 2) {
subcmd = "PLEIS,NET,100,3,0,0";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

// The checksum of this fixed sentence is already in the string.
rutinas.sendCommand(ba,"$PLEIS,NET,100,2,0,0*33",1);

	radioModel = "Satel M3-TR4";
	
String m =""; String b=""; String f=""; String oalloc="";String s="";
m = radioModel; b =FileStrings.padNumber(ba, registry.rtkBaud, 0, 5);
f = FileStrings.padNumber(ba,registry.rtkDataMode - 1, 0, 5);
oalloc = FileStrings.padNumber(ba,registry.rtkOutputMode + 6, 0, 5);
s = fileStrings.padNumber(ba,registry.rtkChannel , 0, 5);
subcmd = "PLEIS,DCF,0,"+m+",1,"+b+","+f+","+oalloc+","+s+",2,20";
portCmd = "$"+subcmd+"*"+nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
// sendCommandFull is given false and 10 for the DCF and DPM replies.
txt=rutinas.sendCommandFull(ba,portCmd,1,false,10,"");

if(fileStrings.indexOfSentence(ba,txt, "ACK,DCF,0") >0)dialog.setStatus("Dispositivo Configurado...");

subcmd = "PLEIS,DPM,102,"+radioModel+",2";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
txt = rutinas.sendCommandFull(ba,cmd,1,false,10,"");
if (fileStrings.indexOfSentence(ba,txt,"ACK,DPM,0")>0)dialog.setStatus("Interface Activado...");
else Common.Msgbox(BA.ObjectToCharSequence(("¡Imposible Activar Interface!"+fileStrings.lineEnd+portCmd+fileStrings.lineEnd+txt)), BA.ObjectToCharSequence(""), ba);
	}
else if (registry.rtkPort ==7){//bluetooth

	dialog.setStatus("Activando NMEA en Bluetooth Port-2");
	_activar_nmea_bluetport2(ba, dialog);
	dialog.setStatus("");
}

    

// Uses the same format-code table as the first rover flow. The reply is awaited through
// sendCommandFull with true, 30 and ini._giprint_txt, and anything other than ACK,RTK,0 shows the
// failure box.
if (registry.rtkPort<=4) {
          if (registry.rtkFormat == 1) { 
        	  _rtkform_leica = 9;
        	  if (rtkFormatOption== 0) subcmd =  "PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",9,65535,,0,0,0,1,0";
        else subcmd =  "PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",9,65535,,0,0,0,1,1,"+BA.NumberToString(rtkFormatOption)+",0,0";
              dialog.setStatus("Formato RTK CMR...");
          }else if (registry.rtkFormat == 2) {
        	  _rtkform_leica = 8;
        	  if (rtkFormatOption== 0) subcmd = "PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",8,65535,,0,6,3,1,0";
        else subcmd="PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",8,65535,,0,6,3,1,1,"+BA.NumberToString(rtkFormatOption)+",0,0";
              dialog.setStatus("Formato RTK RTCM 20&21...");
          }else if (registry.rtkFormat == 3) {    
        	  _rtkform_leica = 12;	  
        	  if (rtkFormatOption== 0)subcmd = "PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",12,65535,,0,0,0,1,0";
        else subcmd ="PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",12,65535,,0,0,0,1,1,"+BA.NumberToString(rtkFormatOption)+",0,0";
              dialog.setStatus("Formato RTK CMR+...");
          }else if (registry.rtkFormat == 4) {
        	  _rtkform_leica = 13;
        	        	  
        	  if (rtkFormatOption== 0) subcmd = "PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",13,65535,,0,0,4,1,0";
        else subcmd ="PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",13,65535,,0,0,4,1,1,"+BA.NumberToString(rtkFormatOption)+",0,0";
              dialog.setStatus("Formato RTK RTCM3...");
          }else if (registry.rtkFormat == 5) {
        	  _rtkform_leica = 14;
        	              
        	  if (rtkFormatOption== 0) subcmd = "PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",14,65535,,0,0,4,1,0";
        else  subcmd = "PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",14,65535,,0,0,4,1,1,"+BA.NumberToString(rtkFormatOption)+",0,0";
              dialog.setStatus("Formato RTK WAAS ...");
          }else if (registry.rtkFormat == 6) {
        	  _rtkform_leica = 15;
        	          	  
        	  if (rtkFormatOption== 0) subcmd = "PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",15,65535,,0,0,4,1,0";
        else subcmd ="PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",15,65535,,0,0,4,1,1,"+BA.NumberToString(rtkFormatOption)+",0,0";
              dialog.setStatus("Formato RTK RTCM3 Comp...");
          }else if (registry.rtkFormat == 7) {          // si es leica
        	  _rtkform_leica = 16;
        	              
        	  if (rtkFormatOption== 0) subcmd = "PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",16,65535,,0,0,4,1,0";
        else subcmd = "PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",16,65535,,0,0,4,1,1,"+BA.NumberToString(rtkFormatOption)+",0,0";
              dialog.setStatus("Formato RTK Leica 4G...");
          }else if (registry.rtkFormat == 8){
        	  _rtkform_leica = 18;
        	              	  
        	  if ( rtkFormatOption== 0)subcmd ="PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",18,65535,,0,0,4,1,0";
        else subcmd ="PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",18,65535,,0,0,4,1,1,"+BA.NumberToString( rtkFormatOption)+",0,0";
              dialog.setStatus("Formato RTCM3 MSM Extended...");
          }else if (registry.rtkFormat == 9) {
        	  _rtkform_leica = 19;
        	
           	        	  
           	  if (rtkFormatOption== 0)  subcmd = "PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",19,65535,,0,0,4,1,0";
        else   subcmd = "PLEIS,RTK,1,1,"+BA.NumberToString(registry.rtkChannel)+",19,65535,,0,0,4,1,1,"+BA.NumberToString(rtkFormatOption)+",0,0";
              dialog.setStatus("Formato RTCM3 MSM Compact...");
          }


              cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
             txt = rutinas.sendCommandFull(ba,cmd,1,true,30,ini._giprint_txt);
                  if(fileStrings.indexOfSentence(ba,txt, "ACK,RTK,0") >0) dialog.setStatus("Estableciendo Modo RTK-Rover");
         else Common.Msgbox(BA.ObjectToCharSequence(("¡Imposible Establecer RTK!"+fileStrings.lineEnd+portCmd+fileStrings.lineEnd+txt)), BA.ObjectToCharSequence(""), ba);
         }
}
      
else {
	
	
     // Links 1 and 2 use the receiver's internal modem. 3 and above use the handheld NTRIP flow,
     // _conexion_ntrip_movil.
     if (registry._enlace_rtk == 1) {
    	 _conexion_ipdirecto_int(ba, dialog);
     }else if (registry._enlace_rtk == 2){
    	
    	_conexion_ntrip_int(ba, dialog);
          }else if (registry._enlace_rtk >= 3){
          _conexion_ntrip_movil(ba, dialog); //ntrip mobile
          }
	
}
dialog.setStatus ("");


subcmd = "PLEIQ,DPM,0,200,102,2,0";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

subcmd = "PLEIQ,DPM,0,200,102,3,0";
cmd = "$"+subcmd+"*"+ nmeaChecksum(ba,subcmd)+fileStrings.lineEnd;
rutinas.sendCommand(ba,cmd,1);

return "";
}

    
      
      // Builds the "$<sentence>*<checksum><terminator>" command for the given command type;
      // unknown types give an empty string.
      public static String  _buildcommand(BA _ba, int _cmdtype) throws Exception{
String _szcommand;
String _szchecksum;
// Fixed-body types compute the checksum of their literal body. Types 2, 4, 8, 11 and 71 insert the
// device id, base position, clock fields or height offset before the checksum is computed.
switch (_cmdtype) {
case 0: {
_szchecksum = _computechecksum(_ba,"PLEIS,RCM,0");
_szcommand = "$PLEIS,RCM,0*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 1: {
_szchecksum = _computechecksum(_ba,"PLEIQ,POS,0,200,0");
_szcommand = "$PLEIQ,POS,0,200,0*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 51: {
_szchecksum = _computechecksum(_ba,"PLEIQ,POS,0,0,0");
_szcommand = "$PLEIQ,POS,0,0,0*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 52: {
_szchecksum = _computechecksum(_ba,"PLEIQ,GGA,0,0");
_szcommand = "$PLEIQ,GGA,0,0*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 53: {
_szchecksum = _computechecksum(_ba,"PLEIQ,RTD,0,0");
_szcommand = "$PLEIQ,RTD,0,0*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 54: {
_szchecksum = _computechecksum(_ba,"PLEIQ,SVP,0,0");
_szcommand = "$PLEIQ,SVP,0,0*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 55: {
_szchecksum = _computechecksum(_ba,"PLEIQ,TPV,0,0,0");
_szcommand = "$PLEIQ,TPV,0,0,0*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 2: {
// Type 2 imposes the base position: latitude and longitude formatted by _formatcoordinate, then
// height plus height offset with three decimals.
_szcommand = "PLEIS,RTK,0,0,1,1,"+mostCurrent._deviceid._deviceid+",0,0,0,"+_formatcoordinate(_ba,mostCurrent._deviceid._baselatitude,1)+","+_formatcoordinate(_ba,mostCurrent._deviceid._baselongitude,2)+","+mostCurrent._fs._padint(_ba,mostCurrent._deviceid._height+mostCurrent._deviceid._heightoffset,3,15)+",0,0,0,0,12,15,4,0";
_szchecksum = _computechecksum(_ba,_szcommand);
_szcommand = "$"+_szcommand+"*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 3: {
_szchecksum = _computechecksum(_ba,"PLEIS,RTK,2");
_szcommand = "$PLEIS,RTK,2*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 4: {
// minute, hour, day of month and month, each as two digits
_szcommand = "PLEIS,LOG,8,8,4,1,0,"+mostCurrent._fs._padleft(_ba,("00"+mostCurrent._fs._padint(_ba,DateTime.GetMinute(DateTime.getNow()),0,5)),(long) (2))+mostCurrent._fs._padleft(_ba,("00"+mostCurrent._fs._padint(_ba,DateTime.GetHour(DateTime.getNow()),0,5)),(long) (2))+mostCurrent._fs._padleft(_ba,("00"+mostCurrent._fs._padint(_ba,DateTime.GetDayOfMonth(DateTime.getNow()),0,5)),(long) (2))+mostCurrent._fs._padleft(_ba,("00"+mostCurrent._fs._padint(_ba,DateTime.GetMonth(DateTime.getNow()),0,5)),(long) (2))+","+mostCurrent._fs._padstring(_ba,mostCurrent._deviceid._deviceid+"____",(long) (4))+",0,0";
_szchecksum = _computechecksum(_ba,_szcommand);
_szcommand = "$"+_szcommand+"*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 5: {
_szchecksum = _computechecksum(_ba,"PLEIS,LOG,0,0,0,1,0,,,0,0");
_szcommand = "$PLEIS,LOG,0,0,0,1,0,,,0,0*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 100: {
_szchecksum = _computechecksum(_ba,"PLEIS,OPC,3,0,1");
_szcommand = "$PLEIS,OPC,3,0,1*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 101: {
_szchecksum = _computechecksum(_ba,"PLEIS,OPC,0,");
_szcommand = "$PLEIS,OPC,0,*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 8: {
// Type 8 sends the device id after passing it through _padstring with a length of 8.
_szcommand = "PLEIS,CNF,0,200,"+mostCurrent._fs._padstring(_ba,mostCurrent._deviceid._deviceid,(long) (8));
_szchecksum = _computechecksum(_ba,_szcommand);
_szcommand = "$"+_szcommand+"*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 11: {
_szcommand = "PLEIS,RTK,1,0,1,1,"+mostCurrent._deviceid._deviceid+",0,0,0,1";
_szchecksum = _computechecksum(_ba,_szcommand);
_szcommand = "$"+_szcommand+"*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 20: {
_szchecksum = _computechecksum(_ba,"PLEIQ,GGA,0,200");
_szcommand = "$PLEIQ,GGA,0,200*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 21: {
_szchecksum = _computechecksum(_ba,"PLEIQ,LLQ,0,200");
_szcommand = "$PLEIQ,LLQ,0,200*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 22: {
_szchecksum = _computechecksum(_ba,"PLEIQ,RTD,0,200");
_szcommand = "$PLEIQ,RTD,0,200*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 23: {
_szchecksum = _computechecksum(_ba,"PLEIQ,RTK,0,200");
_szcommand = "$PLEIQ,RTK,0,200*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 24: {
_szchecksum = _computechecksum(_ba,"PLEIQ,BAT,0,200");
_szcommand = "$PLEIQ,BAT,0,200*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 25: {
_szchecksum = _computechecksum(_ba,"PLEIQ,RTP,0,200,0");
_szcommand = "$PLEIQ,RTP,0,200,0*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 71: {
_szcommand = "PLEIS,AHT,0,"+mostCurrent._fs._padint(_ba,mostCurrent._deviceid._heightoffset,3,15)+",0";
_szchecksum = _computechecksum(_ba,_szcommand);
_szcommand = "$"+_szcommand+"*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 80: {
_szcommand = "";
 break; }
case 81: {
_szchecksum = _computechecksum(_ba,"PLEIQ,SVP,0,200");
_szcommand = "$PLEIQ,SVP,0,200*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
default: {
// 100 and 101 are handled by the cases above, so these branches are never taken
if (_cmdtype == 100) {
_szcommand = "PLEIS,USR,10,0,200,255,"+BA.ObjectToString(Common.Chr(34))+"HDOP,VDOP,Sats_Usd,Pos_Lat_deg_Abs,Pos_Lat_Hemi,Pos_Lon_deg_Abs,Pos_Lon_Hemi,Pos_height_Ellip,Pos_Geoid_Sep,Pos_East,Pos_Nort,Pos_Height_Orth,Lat_Nort_Qual,Lon_East_Qual,Height_Qual"+BA.ObjectToString(Common.Chr(34))+",1,1,1,1";
_szchecksum = _computechecksum(_ba,_szcommand);
return "$"+_szcommand+"*"+_szchecksum+mostCurrent._fs._crlf;
}
if (_cmdtype == 101) {
_szchecksum = _computechecksum(_ba,"PLEIQ,U10,0,200");
return "$PLEIQ,U10,0,200*"+_szchecksum+mostCurrent._fs._crlf;
}
_szcommand = "";
 break; }
}
return _szcommand;
}

	/**
	 * Stops output, then repeats a PRT query for up to 3 seconds until a reply contains
	 * "PLEIR,PRT"; field 2 of that reply becomes _actual_p. Success is judged on the last reply
	 * holding "PLEI" at a position above 1, so any receiver reply counts. Every flow that calls
	 * this stops when it returns false.
	 */
	public static boolean connectToGps(BA ba, clsdialog pDialog) throws Exception{
String strTmp = "";
List q = new List();
String sentencia = "";
double tiempo_inicial = 0;
String command = "";
pDialog.setStatusText("Conectando...");
sendStopCommand(ba);
tiempo_inicial = /*double*/mostCurrent.rutinasHelper.getTimeSeconds(ba);
command = "$PLEIQ,PRT,0,200,0*" + computeChecksum(ba,"PLEIQ,PRT,0,200,0") + mostCurrent.fileStrings.lineEnding;
// Repite la consulta PRT durante un máximo de 3 segundos hasta recibir la respuesta PLEIR,PRT
while ((mostCurrent.rutinasHelper.getTimeSeconds(ba)-tiempo_inicial)<=3) {
pDialog.setStatusText("Conectando...");
strTmp = mostCurrent.rutinasHelper.writeAndRead(ba,command,(int) (1));
if (mostCurrent.fileStrings.indexOfSentence(ba,strTmp,"PLEIR,PRT")>0) {
sentencia = strTmp;
q = mostCurrent.fileStrings.split(ba,sentencia,",");
// _actual_p is later compared with the chosen RTK port, and the rover flows warn when the two are
// the same.
_actual_p = (int) (BA.ObjectToNumber(q.Get((int) (2))));
break;
 }
}
pDialog.setStatusText("");
if (mostCurrent.fileStrings.indexOfSentence(ba,strTmp,"PLEI")>1) {
pDialog.showMessage("GPS Geomax Conectado...");
return true;
 }else {
pDialog.setStatusText("");
Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible conectar con GPS Geomax!"),BA.ObjectToCharSequence(""),ba);
return false;
 }
}

/**
 * Modem model chosen from ini._tipo_conex in the internal IP flow. It is written into the DCF, DPM
 * and NET sentences.
 */
public static String _modelo = "";
/**
 * Network reference for _conexion_ipdirecto_int. 0 sends the short RTK sentence.
 */
public static int _rtkform = 0;
	
	/**
	 * Brings up the receiver's internal modem for a direct IP link. The order is: model from
	 * _tipo_conex, operator choice, DCF and DPM to register the modem, NET 101 and 100 to open the
	 * data connection, PRT to point port 100 at the IP and port, the RTK format, NET 101 again,
	 * and finally CTL or CNT to enable corrections. Replies are waited for, but only the RTK
	 * acknowledgement is checked.
	 */
	public static String _conexion_ipdirecto_int(BA ba,clsdialog _dialog) throws Exception{
 List _result = null;
anywheresoftware.b4a.objects.collections.List _netpars = null;
String _nettest = "";
String _readelapsed = "";
String _sentencia = "";
String _comando = "";
String _rtkdatosldc = "";
_result = new List();
_netpars = new anywheresoftware.b4a.objects.collections.List();
if (mostCurrent._ini._tipo_conex==1) { 
_modelo = "Cinterion BGS2";
 }else if(mostCurrent._ini._tipo_conex==2) { 
_modelo = "Cinterion PHS8";
 // every sentence is sent as "$" + body + "*" + checksum + line end
_comando = "$PLEIS,PRT,3,10,0,8,1,2*"+_checksum(ba,"PLEIS,PRT,3,10,0,8,1,2")+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (1));
 }else if(mostCurrent._ini._tipo_conex==3) { 
_modelo = "Cinterion PHS8";
 };
_sendstopcommand(ba);
mostCurrent._rgps._selecc_operadora_y_ntrip(ba,_dialog);
_dialog.showStatus("Conectando a Internet. Espere...");
_comando = "$PLEIS,NET,102,100,0,0*"+_checksum(ba,"PLEIS,NET,102,100,0,0")+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (1));
_comando = "$PLEIS,RTK,2,0,3*"+_checksum(ba,"PLEIS,RTK,2,0,3")+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (1));
_comando = "$PLEIS,CTL,128,0*"+_checksum(ba,"PLEIS,CTL,128,0")+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (1));
// _dpmn 3 is the interface number used in DPM, in NET 100 and in the port field of the format 8
// and 9 sentences.
mostCurrent._ini._dpmn = (int) (3);
// DCF carries the model, fixed serial values and the GSM key from ini. The trailing comma leaves
// its last field empty.
_sentencia = "PLEIS,DCF,1,"+_modelo+",2,10,-1,8,2,0,22,"+mostCurrent._ini._clave_gsm+",";
_comando = "$"+_sentencia+"*"+_checksum(ba,_sentencia)+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (1));
_comando = "$PLEIS,CTL,512,0*"+_checksum(ba,"PLEIS,CTL,512,0")+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (1));
_sentencia = "PLEIS,DPM,102,"+_modelo+","+BA.NumberToString(mostCurrent._ini._dpmn);
_comando = "$"+_sentencia+"*"+_checksum(ba,_sentencia)+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (1));
_sentencia = "PLEIS,NET,101,"+_modelo+",1,0,"+mostCurrent._ini._clave_gsm+",,"+mostCurrent._ini._serv_gprs+",0,0";
_comando = "$"+_sentencia+"*"+_checksum(ba,_sentencia)+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (0));
// The start time is kept as text and parsed back on every pass of the wait loops that follow.
_readelapsed = BA.NumberToString(mostCurrent._rutinas._readelapsed(ba));
 // reads until a reply arrives or the time limit passes
while (!(Common.Abs(mostCurrent._rutinas._readelapsed(ba)-(double)(Double.parseDouble(_readelapsed)))>10 || !_nettest.equals(""))) {
_nettest = mostCurrent._rutinas._exchange(ba,"",(int) (1));
 }
;
_sentencia = "PLEIS,NET,100,"+BA.NumberToString(mostCurrent._ini._dpmn)+",1,0,"+mostCurrent._ini._user_gprs+","+mostCurrent._ini._pwd_gprs;
_comando = "$"+_sentencia+"*"+_checksum(ba,_sentencia)+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (0));
_readelapsed = BA.NumberToString(mostCurrent._rutinas._readelapsed(ba));
_nettest = "";
while (!(Common.Abs(mostCurrent._rutinas._readelapsed(ba)-(double)(Double.parseDouble(_readelapsed)))>10 || !_nettest.equals(""))) {
_nettest = mostCurrent._rutinas._exchange(ba,"",(int) (1));
 }
;
_sentencia = "PLEIS,PRT,100,2,0,"+mostCurrent._ini._direcc_ip+","+mostCurrent._ini._puerto_ip+",1";
_comando = "$"+_sentencia+"*"+_checksum(ba,_sentencia)+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (0));
_readelapsed = BA.NumberToString(mostCurrent._rutinas._readelapsed(ba));
_nettest = "";
while (!(Common.Abs(mostCurrent._rutinas._readelapsed(ba)-(double)(Double.parseDouble(_readelapsed)))>10 || !_nettest.equals(""))) {
_nettest = mostCurrent._rutinas._exchange(ba,"",(int) (1));
 }
;
_rtkdatosldc = "$PLEIS,RTK,2,0,100*"+_checksum(ba,"PLEIS,RTK,2,0,100")+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_rtkdatosldc,(int) (0));
_readelapsed = BA.NumberToString(mostCurrent._rutinas._readelapsed(ba));
_nettest = "";
while (!(Common.Abs(mostCurrent._rutinas._readelapsed(ba)-(double)(Double.parseDouble(_readelapsed)))>10 || !_nettest.equals(""))) {
_nettest = mostCurrent._rutinas._exchange(ba,"",(int) (1));
 }
;
// Each rover RTK format picks a format code for the RTK sentence, for example format 4 gives 13, and
// stores it in _rtkform_leica. Any _formato_rtk outside 1..9 leaves _rtkdatosldc as the
// RTK,2,0,100 sentence already built above. That sentence, which already includes its "$", "*",
// checksum and line end, is then wrapped a second time.
if (mostCurrent._ini._formato_rtk==1) { 
_rtkform_leica = (int) (9);
if (_rtkform==0) { 
_rtkdatosldc = "PLEIS,RTK,1,1,100,9,65535,,0,0,0,1,0";
 }else {
_rtkdatosldc = "PLEIS,RTK,1,1,100,9,65535,,0,0,0,1,1,"+BA.NumberToString(_rtkform)+",0,0";
 };
 }else if(mostCurrent._ini._formato_rtk==2) { 
_rtkform_leica = (int) (8);
if (_rtkform==0) { 
_rtkdatosldc = "PLEIS,RTK,1,1,100,8,65535,,0,6,3,1,0";
 }else {
_rtkdatosldc = "PLEIS,RTK,1,1,100,8,65535,,0,6,3,1,1,"+BA.NumberToString(_rtkform)+",0,0";
 };
_dialog.showStatus("Formato RTK RTCM 20&21...");
 }else if(mostCurrent._ini._formato_rtk==3) { 
_rtkform_leica = (int) (12);
if (_rtkform==0) { 
_rtkdatosldc = "PLEIS,RTK,1,1,100,12,65535,,0,0,0,1,0";
 }else {
_rtkdatosldc = "PLEIS,RTK,1,1,100,12,65535,,0,0,0,1,1,"+BA.NumberToString(_rtkform)+",0,0";
 };
_dialog.showStatus("Formato RTK CMR+...");
 }else if(mostCurrent._ini._formato_rtk==4) { 
_rtkform_leica = (int) (13);
if (_rtkform==0) { 
_rtkdatosldc = "PLEIS,RTK,1,1,100,13,65535,,0,0,4,1,0";
 }else {
_rtkdatosldc = "PLEIS,RTK,1,1,100,13,65535,,0,0,4,1,1,"+BA.NumberToString(_rtkform)+",0,0";
 };
_dialog.showStatus("Formato RTK RTCM3...");
 }else if(mostCurrent._ini._formato_rtk==5) { 
_rtkform_leica = (int) (14);
if (_rtkform==0) { 
_rtkdatosldc = "PLEIS,RTK,1,1,100,14,65535,,0,0,4,1,0";
 }else {
_rtkdatosldc = "PLEIS,RTK,1,1,100,14,65535,,0,0,4,1,1,"+BA.NumberToString(_rtkform)+",0,0";
 };
_dialog.showStatus("Formato RTK WAAS ...");
 }else if(mostCurrent._ini._formato_rtk==6) { 
_rtkform_leica = (int) (15);
if (_rtkform==0) { 
_rtkdatosldc = "PLEIS,RTK,1,1,100,15,65535,,0,0,4,1,0";
 }else {
_rtkdatosldc = "PLEIS,RTK,1,1,100,15,65535,,0,0,4,1,1,"+BA.NumberToString(_rtkform)+",0,0";
 };
_dialog.showStatus("Formato RTK RTCM3 Comp...");
 }else if(mostCurrent._ini._formato_rtk==7) { 
_rtkform_leica = (int) (16);
if (_rtkform==0) { 
_rtkdatosldc = "PLEIS,RTK,1,1,100,16,65535,,0,0,4,1,0";
 }else {
_rtkdatosldc = "PLEIS,RTK,1,1,100,16,65535,,0,0,4,1,1,"+BA.NumberToString(_rtkform)+",0,0";
 };
_dialog.showStatus("Formato RTK Leica 4G...");
 }else if(mostCurrent._ini._formato_rtk==8) { 
_rtkform_leica = (int) (18);
if (_rtkform==0) { 
_rtkdatosldc = "PLEIS,RTK,1,1,"+BA.NumberToString(mostCurrent._ini._dpmn)+",18,65535,,0,0,4,1,0";
 }else {
_rtkdatosldc = "PLEIS,RTK,1,1,"+BA.NumberToString(mostCurrent._ini._dpmn)+",18,65535,,0,0,4,1,1,"+BA.NumberToString(_rtkform)+",0,0";
 };
_dialog.showStatus("Formato RTCM3 MSM Extended...");
 }else if(mostCurrent._ini._formato_rtk==9) { 
_rtkform_leica = (int) (19);
if (_rtkform==0) { 
_rtkdatosldc = "PLEIS,RTK,1,1,"+BA.NumberToString(mostCurrent._ini._dpmn)+",19,65535,,0,0,4,1,0";
 }else {
_rtkdatosldc = "PLEIS,RTK,1,1,"+BA.NumberToString(mostCurrent._ini._dpmn)+",19,65535,,0,0,4,1,1,"+BA.NumberToString(_rtkform)+",0,0";
 };
_dialog.showStatus("Formato RTCM3 MSM Compact...");
 };
_comando = "$"+_rtkdatosldc+"*"+_checksum(ba,_rtkdatosldc)+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (0));
_readelapsed = BA.NumberToString(mostCurrent._rutinas._readelapsed(ba));
_nettest = "";
while (!(Common.Abs(mostCurrent._rutinas._readelapsed(ba)-(double)(Double.parseDouble(_readelapsed)))>10 || !_nettest.equals(""))) {
_nettest = mostCurrent._rutinas._exchange(ba,"",(int) (1));
 }
;
// _nmeafield is used as a search here. A positive result means ACK,RTK,0 arrived; otherwise
// _ver_respuesta decodes any error ACK in the reply.
if (mostCurrent._s._nmeafield(ba,_nettest,"ACK,RTK,0")>0) { 
_dialog.showStatus("Estableciendo Modo RTK-Rover");
 }else {
_ver_respuesta(ba,_nettest,"¡Imposible Modo Rover!");
 };
_sentencia = "PLEIS,NET,101,"+_modelo+",1,0,"+mostCurrent._ini._clave_gsm+",,"+mostCurrent._ini._serv_gprs+",0,0";
_comando = "$"+_sentencia+"*"+_checksum(ba,_sentencia)+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (0));
_readelapsed = BA.NumberToString(mostCurrent._rutinas._readelapsed(ba));
_nettest = "";
// The second connect waits up to 30 rather than 10.
while (!(Common.Abs(mostCurrent._rutinas._readelapsed(ba)-(double)(Double.parseDouble(_readelapsed)))>30 || !_nettest.equals(""))) {
_nettest = mostCurrent._rutinas._exchange(ba,"",(int) (1));
 }
;
// Modem types 1 and 2 enable corrections with CTL,128,1 and wait for the reply. Type 3 sends
// CNT,1,100,1 instead and reads it at once.
if (mostCurrent._ini._tipo_conex<3) { 
_comando = "$PLEIS,CTL,128,1*"+_checksum(ba,"PLEIS,CTL,128,1")+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (0));
_readelapsed = BA.NumberToString(mostCurrent._rutinas._readelapsed(ba));
_nettest = "";
while (!(Common.Abs(mostCurrent._rutinas._readelapsed(ba)-(double)(Double.parseDouble(_readelapsed)))>30 || !_nettest.equals(""))) {
_nettest = mostCurrent._rutinas._exchange(ba,"",(int) (1));
 }
;
 }else {
_comando = "$PLEIS,CNT,1,100,1*"+_checksum(ba,"PLEIS,CNT,1,100,1")+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (1));
 };
return "";
}

/**
 * Modem model chosen from settings.modemType for the internal NTRIP flow.
 */
public static String modemName = "";
/**
 * Internal-modem NTRIP link. The modem bring-up runs inside a loop that repeats until a source
 * list is available. Then come source choice, format detection, the format dialog, the RTK format,
 * the mount connection and the GGA output request. The loop gives up after more than five failed
 * list reads.
 */
public static String _conexion_ntrip_int(BA ba, clsdialog clsdialog1) throws Exception{
		List servicio = new List();
		List listaNtrip = new List();
		String cmd = "";
		String intComando = "";
		String gprsComando = "";
		double inicio = 0;
		double varTemp = 0;
		String respuesta = "";
		String nombreSalida = "";
		String listaFuentes = "";
		String fstr = "";
		int intentos = 0;
		int ultimo = 0;
		int ftmp = 0;
		int fselec = 0;
		int rfrm = 0;

		listaNtrip.Initialize();
		//setup internet
		if (mostCurrent.settings.modemType==1) { 
			modemName = "Cinterion BGS2";
		}
		else if (mostCurrent.settings.modemType==2) { 
			modemName = "Cinterion PHS8";
			mostCurrent.serial.exchange(ba,"$PLEIS,PRT,3,10,0,8,1,2*"+ nmeChecksum(ba,"PLEIS,PRT,3,10,0,8,1,2") + mostCurrent.strings.lineTerminator,1);
		}
		else if (mostCurrent.settings.modemType==3) { 
			modemName = "Cinterion PHS8";
		}
		sendStopCommand(ba);
		mostCurrent.geo._selecc_operadora_y_ntrip(ba, clsdialog1);
		clsdialog1.setStatus("Conectando a Internet. Espere...");
		intentos = 0;
		// Each pass resends the whole bring-up, so a refresh or a failed list read starts again
		// from the modem setup.
		do{
			mostCurrent.serial.exchange(ba,"$PLEIS,NET,102,100,0,0*"+ nmeChecksum(ba,"PLEIS,NET,102,100,0,0") + mostCurrent.strings.lineTerminator,1);
			mostCurrent.serial.exchange(ba,"$PLEIS,RTK,2,0,3*"+ nmeChecksum(ba,"PLEIS,RTK,2,0,3") + mostCurrent.strings.lineTerminator, 1); //Stop rtk
			mostCurrent.serial.exchange(ba,"$PLEIS,CTL,128,0*"+ nmeChecksum(ba,"PLEIS,CTL,128,0") + mostCurrent.strings.lineTerminator, 1);
			
			// connectionType 4 also gets fixed CFG, AMG and ANT sentences with their checksums
			// already in the strings.
			if (mostCurrent.settings.connectionType == 4) 
			{ 
				mostCurrent.serial.exchange(ba,"$PLEIS,CFG,128,1*27",1);
				mostCurrent.serial.exchange(ba,"$PLEIS,CFG,4096,1*17",1);
				mostCurrent.serial.exchange(ba,"$PLEIS,AMG,1,0*25",1);
				mostCurrent.serial.exchange(ba,"$PLEIS,ANT,0,GMXZENITH40,,0,0,0,0,0,0,0,0*7A",1);
				mostCurrent.serial.exchange(ba,"$PLEIS,CFG,64,21*2C" + mostCurrent.strings.lineTerminator,1);
			}

			mostCurrent.settings.outputRate = 3;
			gprsComando = "PLEIS,DCF,1,"+ modemName +",2,10,-1,8,2,0,22," + mostCurrent.settings._clave_gsm + ",";
			mostCurrent.serial.exchange(ba,"$" + gprsComando + "*" + nmeChecksum(ba,gprsComando) + mostCurrent.strings.lineTerminator,1);

			mostCurrent.serial.exchange(ba,"$PLEIS,CTL,512,0*"+ nmeChecksum(ba,"PLEIS,CTL,512,0") + mostCurrent.strings.lineTerminator, 1);
			mostCurrent.serial.exchange(ba,"$PLEIS,DPM,102,"+ modemName +"," + BA.NumberToString(mostCurrent.settings.outputRate) + "*"+ nmeChecksum(ba,"PLEIS,DPM,102,"+ modemName + "," + BA.NumberToString(mostCurrent.settings.outputRate)) + mostCurrent.strings.lineTerminator,1);
			gprsComando = "PLEIS,NET,101,"+ modemName +",1,0,"+ mostCurrent.settings._clave_gsm + ",," + mostCurrent.settings._serv_gprs + ",0,0";
			intComando = "$" + gprsComando + "*"  + nmeChecksum(ba,gprsComando) + mostCurrent.strings.lineTerminator;	//create gprs connection
			mostCurrent.serial.exchange(ba,intComando,0);
			inicio = mostCurrent.serial.elapsedSeconds(ba);
			respuesta = "";
			while (!(Common.Abs(mostCurrent.serial.elapsedSeconds(ba) - inicio) > 10 || (!(respuesta.equals("")) ))) {
				respuesta = mostCurrent.serial.exchange(ba,"",1);
			}
			gprsComando = "PLEIS,NET,100,"+ BA.NumberToString(mostCurrent.settings.outputRate) +"," + "1,0," + mostCurrent.settings._user_gprs + "," + mostCurrent.settings._pwd_gprs ;
			intComando = "$"+ gprsComando +"*"+ nmeChecksum(ba,gprsComando) + mostCurrent.strings.lineTerminator;													//authenticate Gprs
			mostCurrent.serial.exchange(ba,intComando,0);
			inicio = mostCurrent.serial.elapsedSeconds(ba);
			respuesta = "";
			while (!(Common.Abs(mostCurrent.serial.elapsedSeconds(ba) - inicio) > 10 || (!(respuesta.equals("")) ))) {
				respuesta = mostCurrent.serial.exchange(ba, "", 1);
			}

			gprsComando = "PLEIS,PRT,100,2,0," + mostCurrent.settings._direcc_ip + "," + mostCurrent.settings._puerto_ip + ",1";
			intComando = "$" + gprsComando + "*"  + nmeChecksum(ba,gprsComando) + mostCurrent.strings.lineTerminator;							//connect port to ip
			mostCurrent.serial.exchange(ba, intComando,0);
			inicio = mostCurrent.serial.elapsedSeconds(ba);
			respuesta = "";
			while (!(Common.Abs(mostCurrent.serial.elapsedSeconds(ba) - inicio) > 10 || (!(respuesta.equals("")) ))) {
				respuesta = mostCurrent.serial.exchange(ba,"", 1);
			}
			gprsComando = "PLEIS,NET,102,100,2,0,,"+ mostCurrent.settings._clave_ip  + "," + mostCurrent.settings._usuario_ip ;																		//connect to ip
			intComando = "$" + gprsComando + "*"  + nmeChecksum(ba,gprsComando) + mostCurrent.strings.lineTerminator;
			mostCurrent.serial.exchange(ba, intComando,0);
			inicio = mostCurrent.serial.elapsedSeconds(ba);
			respuesta = "";
			while (!(Common.Abs(mostCurrent.serial.elapsedSeconds(ba) - inicio) > 10 || (!(respuesta.equals("")) ))) {
				respuesta = mostCurrent.serial.exchange(ba,"", 1);
			}
			// The checksum for this fixed RTK sentence is computed here, like the others in the
			// loop.
			mostCurrent.serial.exchange(ba,"$PLEIS,RTK,1,1,100,13,65535,,0,6,4,1,1,4,0,0*"+ nmeChecksum(ba,"PLEIS,RTK,1,1,100,13,65535,,0,6,4,1,1,4,0,0") + 
					mostCurrent.strings.lineTerminator,1);
			
			// The cached source table is a .lnt file in external storage named after the chosen
			// network in _lista_redes. listIndex is 1-based, so the item taken is listIndex - 1.
			List redes = mostCurrent.strings.split(ba, mostCurrent.geo._lista_redes,",");
			nombreSalida = Common.File.getDirRootExternal() +"/" + BA.ObjectToString(redes.Get(mostCurrent.geo.listIndex-1)) + ".lnt";
			listaNtrip.Initialize();
			if (!(mostCurrent.strings.fileExists(ba,nombreSalida))) { 
				cmd = "$PLEIQ,NET,0,200,103*" + nmeChecksum(ba,"PLEIQ,NET,0,200,103") + mostCurrent.strings.lineTerminator;	//get source table
				respuesta = mostCurrent.serial.exchange(ba,cmd, 0);
				varTemp = mostCurrent.serial.elapsedSeconds(ba);
				// Waits up to 20 for the source-table header or an ACK,NET,2 and shows the elapsed
				// time while it waits.
				while (!((mostCurrent.strings.find(ba,respuesta,"$PLEIR,NET")>0 || mostCurrent.strings.find(ba,respuesta,"$PLEIR,ACK,NET,2")>0))) //cadena listado de fuentes
				{
					if ((Common.Abs(mostCurrent.serial.elapsedSeconds(ba) - varTemp) > 20)) {
						break;
					}
					respuesta = mostCurrent.serial.exchange(ba, "",1);
					clsdialog1.setStatus("Esperando Lista NTRIP.  " + mostCurrent.strings.formatFixed(ba,Common.Abs(mostCurrent.serial.elapsedSeconds(ba) - varTemp),0,15)+"Seg");
				}

				if (mostCurrent.strings.find(ba,respuesta,"$PLEIR,NET")>0) {		//list is loading
					servicio = mostCurrent.strings.split(ba,respuesta.replace("*",","),",");
					// Field 3 is the number of sources and the names start at field 4, so with 3
					// sources the loop reads fields 4 to 6. Each name is asked for with NET 104
					// and a 10 wait, and only sources that answer are kept and saved.
					ultimo = (int)BA.ObjectToNumber(servicio.Get(3))+3;
					fstr = "";
					for (int i = 4; i <= ultimo; i++) {
						intComando = "PLEIQ,NET,0,200,104," + BA.ObjectToString(servicio.Get(i));

						cmd = "$" + intComando + "*" + nmeChecksum(ba,intComando) + mostCurrent.strings.lineTerminator;
						inicio = mostCurrent.serial.elapsedSeconds(ba);
						respuesta = mostCurrent.serial.exchange(ba,cmd, 0);
						while (!(mostCurrent.strings.find(ba,respuesta,"$PLEIR,NET,104")>0)) //cadena listado de fuentes
						{
							if ((Common.Abs(mostCurrent.serial.elapsedSeconds(ba) - inicio) > 10)) {
								break;
							}
							respuesta = mostCurrent.serial.exchange(ba, "", 1);
							clsdialog1.setStatus("Info de " + BA.ObjectToString(servicio.Get(i))+ ".  " + mostCurrent.strings.formatFixed(ba, Common.Abs(mostCurrent.serial.elapsedSeconds(ba) - inicio)  ,0,15)+"Seg");
						}

						if (mostCurrent.strings.find(ba,respuesta,"$PLEIR,NET,104") > 0) {
							fstr += "," + BA.ObjectToString(servicio.Get(i));
							listaNtrip.Add(respuesta);
						}
					}
					// fstr starts with ",", so taking from position 2 drops that first comma.
					listaFuentes = mostCurrent.strings.substring(ba,fstr,2,9999);
					_lista_ntrip_grabar(ba,nombreSalida, listaNtrip);
				} else {
					intentos = intentos +1;
					clsdialog1.setStatus("Reintentando la Conexión...");
				}
			} else {
				// A cached file supplies the list, and _lista_ntrip_leer fills _filaalescoger with
				// the source names. An empty file is deleted so the next pass asks the receiver.
				listaNtrip = _lista_ntrip_leer(ba,nombreSalida);
				listaFuentes = _filaalescoger;
				if (listaNtrip.getSize() <= 0) {
					mostCurrent.strings.deleteFile(ba,nombreSalida);
				}
			}
			// A stored choice beyond the list resets to 0. The dialog loop then raises 0 or less
			// to 1.
			if (mostCurrent.settings._fuente_ntrip >= listaNtrip.getSize()) {  //la fuente guardada no cabe en la lista
				mostCurrent.settings._fuente_ntrip = 0;
			}
			if (listaNtrip.getSize() >= 1) {
				fselec = mostCurrent.settings._fuente_ntrip;
				if (fselec > listaNtrip.getSize()) {
					fselec = 1;
				}
				ftmp = 0;
				do {
					if (fselec <= 0) {
						fselec = 1;
					}
					// The chosen cached reply supplies what is shown: field 4 and 6 details, 5
					// format, 10 and 5 signals, 11 constellation, 14 and 15 position, 16 solution.
					// Field 3 becomes the mount later.
					intComando = BA.ObjectToString(listaNtrip.Get(fselec-1));
					servicio = mostCurrent.strings.split(ba, intComando.replace("*",","),",");
					clsdialog1.setPrompt("Elija Fuente:     " + BA.NumberToString(fselec) + " de " + BA.NumberToString(listaNtrip.getSize()));
					clsdialog1.addSpinner(fselec,"Lista:",listaFuentes,true,0);
					clsdialog1.addField("", BA.ObjectToString(servicio.Get(4)), 0x70);
					clsdialog1.addField("Formato: ", BA.ObjectToString(servicio.Get(5)),0x96);
					clsdialog1.addField("", BA.ObjectToString(servicio.Get(6)),0x96);
					if (servicio.Get(10).equals("0")) {
						clsdialog1.addField("Señales:", "No Phase",0);
					} else if (servicio.Get(5).equals("1")) {
						clsdialog1.addField("Señales:", " L1",0);
					} else {
						clsdialog1.addField("Señales:"," L1 & L2",0);
					}

					clsdialog1.addField("Constelación:", BA.ObjectToString(servicio.Get(11)),0);
					clsdialog1.addField("Lat:" + BA.ObjectToString(servicio.Get(14)), " Lon:" + BA.ObjectToString(servicio.Get(15)),0);
					if (servicio.Get(16).equals("0")) {
						clsdialog1.addField("Solution:", "Base Simple",0x6e);
					} else if (servicio.Get(16).equals("1")) {
						clsdialog1.addField("Solution:", "Base Virtual",0x6e);
					} else {
						clsdialog1.addField("Solution:",BA.ObjectToString(servicio.Get(16)),0x6e);
					}
					
					clsdialog1.addField("","Actualizar Lista",400);
					clsdialog1.addButtons("",0,"Aceptar",1,"",0);
					// -1 moves to the source picked in the list. 1 accepts and saves the index. 9,
					// the "Actualizar Lista" entry, deletes the cache and empties the list so the
					// outer loop reads it again.
					ftmp = clsdialog1.getSelection();
					if (ftmp==-1) { 
						fselec = clsdialog1.resultValues[1];
						}
					else if (ftmp==1) { 
						mostCurrent.settings._fuente_ntrip = fselec;
						break;
						}
					else if (ftmp==9) { 
						mostCurrent.strings.deleteFile(ba,nombreSalida);
						listaNtrip.Initialize();
						listaFuentes = "";
						break;
						}
				} while (!(ftmp == 1));
			}else if (intentos > 5) {
				// Reached only while the list is still empty and more than five reads have failed.
				// The input is flushed before giving up.
				mostCurrent.serial.flushInput(ba);
				clsdialog1.showMessage("Imposible leer lista...");
				return "";
			}
		} while (listaNtrip.getSize()<=0);
		// servicio still holds the source that was on screen when it was accepted. Its field 3 is
		// the mount and fields 14 and 15 the position.
		mostCurrent.settings._mount_ip = BA.ObjectToString(servicio.Get(3));
		mostCurrent.settings.ntripMount = mostCurrent.settings._mount_ip;
		mostCurrent.settings.prexisoReceiver = BA.ObjectToNumber(servicio.Get(14));//Latitude
		mostCurrent.settings.refLongitude = BA.ObjectToNumber(servicio.Get(15));//Longitude
		// Format detection works on the normalized field 5. "cmr+" is tested before "cmr", and
		// "rtcm3"/"rtcm 3" before "rtcm", because the shorter text is contained in the longer.
		// Within RTCM3, "imax"/"i-max" is tested before "max" for the same reason. A field that
		// normalizes to "rtcm 3.2" sets format 4, and a name containing "max" then sets reference
		// 6.
		servicio.Set(5,mostCurrent.strings.normalize(ba,BA.ObjectToString(servicio.Get(5))));
		if (mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(5)),"cmr+")>0) {
			mostCurrent.settings.connectionType = 3;
			rtkFormatOption = 0;
		}
		else if (mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(5)),"cmr")>0) {
			mostCurrent.settings.connectionType = 1;
			rtkFormatOption = 0;
		}
		else if (mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(5)),"rtcm3")>0 || 
			mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(5)),"rtcm 3")>0) {
			mostCurrent.settings.connectionType = 4;
			if ((mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(3)),"imax"))>0 || (mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(4)),"imax"))>0  || (mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(3)),"i-max"))>0  || (mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(4)),"i-max"))>0){ 
					rtkFormatOption = 5;
			}else if ((mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(3)),"max"))>0 || (mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(4)),"max"))>0){
					rtkFormatOption = 6;
			}else{
					rtkFormatOption = 1;
			}
		}
		else if (mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(5)),"rtcm")>0) {
			mostCurrent.settings.connectionType = 2;
			rtkFormatOption = 0;
		}
		else if ((mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(5)),"4G"))>0 
			  || (mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(3)),"4G"))>0 
			  || (mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(4)),"4G"))>0
			  || (mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(6)),"4G"))>0) {
			// A "4G" match sets format 7 and leaves the network reference as it was.
			mostCurrent.settings.connectionType = 7;
		}
		rfrm = 0;
		// A negative result updates both values and shows the dialog again. A positive one updates
		// and leaves. 0 shows it again unchanged.
		do {
			clsdialog1.setPrompt("Formato RTK");
			clsdialog1.addSpinner(mostCurrent.settings.connectionType,"Fomato:","CMR,RTCM 2.3,CMR+,RTCM 3.0,WAAS,RTCM3 Comp,Leica 4G,RTCM3 MSM ext,RTCM3 MSM comp",false,0);
			clsdialog1.addSpinner(rtkFormatOption+1,"Ref NetWork:","none,VRS,FKP,Reservado,mas Cercano,iMAX,MAX",false,0);
			rfrm = clsdialog1.getSelection();
			if (rfrm < 0) {
				mostCurrent.settings.connectionType = clsdialog1.resultValues[1];
				rtkFormatOption = clsdialog1.resultValues[2]-1;
			} else if (rfrm > 0) {
				mostCurrent.settings.connectionType = clsdialog1.resultValues[1];
				rtkFormatOption = clsdialog1.resultValues[2]-1;
				break;
			}
		} while (!(rfrm == 99));

		// RTK input on port 100 is stopped before the new format is set, with a 10 wait for the
		// reply.
		intComando = "$PLEIS,RTK,2,0,100*"+ nmeChecksum(ba,"PLEIS,RTK,2,0,100") + mostCurrent.strings.lineTerminator;
		mostCurrent.serial.exchange(ba,intComando,0);//Stop rtk
		varTemp = mostCurrent.serial.elapsedSeconds(ba);
		respuesta = "";
		while (!(Common.Abs(mostCurrent.serial.elapsedSeconds(ba) - varTemp) > 10 || (!(respuesta.equals("")) ))) {
			respuesta = mostCurrent.serial.exchange(ba, "", 1);
		}
		// without a matching format the stop command above is sent again
		if (mostCurrent.settings.connectionType==1) {
			// Every branch uses port 100 in the port field, and the format codes follow the same
			// table as the rover flows.
			_rtkform_leica = 9;
			if (rtkFormatOption == 0) {
				intComando = "PLEIS,RTK,1,1,100,9,65535,,0,0,0,1,0";
			}
			else {
				intComando = "PLEIS,RTK,1,1,100,9,65535,,0,0,0,1,1,"+ BA.NumberToString(rtkFormatOption) +",0,0";
			}
		}
		else if (mostCurrent.settings.connectionType==3) {
			_rtkform_leica = 12;
			if (rtkFormatOption == 0) {
				intComando = "PLEIS,RTK,1,1,100,12,65535,,0,0,0,1,0";
			}else {
				intComando = "PLEIS,RTK,1,1,100,12,65535,,0,0,0,1,1,"+ BA.NumberToString(rtkFormatOption)+",0,0";
			}
			clsdialog1.setStatus("Formato RTK CMR+...");
		}
		else if (mostCurrent.settings.connectionType==4) {
			_rtkform_leica = 13;
			if (rtkFormatOption == 0) {
				intComando = "PLEIS,RTK,1,1,100,13,65535,,0,0,4,1,0";
			}else {
				intComando = "PLEIS,RTK,1,1,100,13,65535,,0,0,4,1,1,"+ BA.NumberToString(rtkFormatOption)+",0,0";
			}
			clsdialog1.setStatus("Formato RTK RTCM3...");
		}
		else if (mostCurrent.settings.connectionType==2) {
			_rtkform_leica = 8;
			if (rtkFormatOption == 0) {
				intComando = "PLEIS,RTK,1,1,100,8,65535,,0,6,3,1,0";
			}else {
				intComando = "PLEIS,RTK,1,1,100,8,65535,,0,6,3,1,1,"+ BA.NumberToString(rtkFormatOption)+",0,0";
			}
			clsdialog1.setStatus("Formato RTK RTCM 20&21...");
		}
		else if (mostCurrent.settings.connectionType==5) {
			_rtkform_leica = 14;
			if (rtkFormatOption == 0) {
				intComando = "PLEIS,RTK,1,1,100,14,65535,,0,0,4,1,0";
			}else {
				intComando = "PLEIS,RTK,1,1,100,14,65535,,0,0,4,1,1,"+ BA.NumberToString(rtkFormatOption)+",0,0";
			}
			clsdialog1.setStatus("Formato RTK WAAS ...");
		}
		else if (mostCurrent.settings.connectionType==6) {
			_rtkform_leica = 15;
			if (rtkFormatOption == 0) {
				intComando = "PLEIS,RTK,1,1,100,15,65535,,0,0,4,1,0";
			}else {
				intComando = "PLEIS,RTK,1,1,100,15,65535,,0,0,4,1,1,"+ BA.NumberToString(rtkFormatOption)+",0,0";
			}
			clsdialog1.setStatus("Formato RTK RTCM3 Comp...");
		}
		else if (mostCurrent.settings.connectionType==7) {
			_rtkform_leica = 16;														
			if (rtkFormatOption == 0) {
				intComando = "PLEIS,RTK,1,1,100,16,65535,,0,0,4,1,0";
			}else {
				intComando = "PLEIS,RTK,1,1,100,16,65535,,0,0,4,1,1,"+ BA.NumberToString(rtkFormatOption)+",0,0";
			}
			clsdialog1.setStatus("Formato RTK Leica 4G...");
		}
		else if (mostCurrent.settings.connectionType==8) {
			_rtkform_leica = 18;														
			if (rtkFormatOption == 0) {
				intComando = "PLEIS,RTK,1,1,100,18,65535,,0,0,4,1,0";
			}else {
				intComando = "PLEIS,RTK,1,1,100,18,65535,,0,0,4,1,1,"+ BA.NumberToString(rtkFormatOption)+",0,0";
			}
			clsdialog1.setStatus("Formato RTCM3 MSM Extended...");
		}
		else if (mostCurrent.settings.connectionType==9) {
			_rtkform_leica = 19;														
			if (rtkFormatOption == 0) {
				intComando = "PLEIS,RTK,1,1,100,19,65535,,0,0,4,1,0";
			}else {
				intComando = "PLEIS,RTK,1,1,100,19,65535,,0,0,4,1,1,"+ BA.NumberToString(rtkFormatOption)+",0,0";
			}
			clsdialog1.setStatus("Formato RTCM3 MSM Compact...");
		}
		
		cmd = "$"+ intComando +"*"+ nmeChecksum(ba,intComando) + mostCurrent.strings.lineTerminator;
        mostCurrent.serial.exchange(ba, cmd,0);
		varTemp = mostCurrent.serial.elapsedSeconds(ba);
		respuesta = "";
		while (!( Common.Abs(mostCurrent.serial.elapsedSeconds(ba) - varTemp) > 10 || (!(respuesta.equals("")) )))
		{
			respuesta = mostCurrent.serial.exchange(ba,"",1);
		}
		if (mostCurrent.strings.find(ba,respuesta,"ACK,RTK,0") > 0) {
			clsdialog1.setStatus("Estableciendo Modo RTK-Rover");
		} else {
			_ver_respuesta(ba,respuesta,"¡Imposible Modo Rover!");
		}

		// NET 102 connects to the chosen mount with the stored password and user, and waits up to
		// 30.
		intComando = "PLEIS,NET,102,100,2,0,"+ mostCurrent.settings._mount_ip +","+ mostCurrent.settings._clave_ip +","+ mostCurrent.settings._usuario_ip;
		cmd = "$" + intComando + "*"  + nmeChecksum(ba,intComando) + mostCurrent.strings.lineTerminator;
		mostCurrent.serial.exchange(ba,cmd,0);
		varTemp = mostCurrent.serial.elapsedSeconds(ba);
		respuesta = "";
		while (!( Common.Abs(mostCurrent.serial.elapsedSeconds(ba) - varTemp) > 30 || (!(respuesta.equals("")) ))) {
			respuesta = mostCurrent.serial.exchange(ba,"",1);
		}
			
		if (mostCurrent.settings.modemType<3) {
			intComando = "PLEIS,CTL,128,1";					// enable rtk
			cmd = "$"+ intComando +"*"+ nmeChecksum(ba,intComando) + mostCurrent.strings.lineTerminator;
			mostCurrent.serial.exchange(ba,cmd,0);
			varTemp = mostCurrent.serial.elapsedSeconds(ba);
			respuesta = "";
			while (!( Common.Abs(mostCurrent.serial.elapsedSeconds(ba) - varTemp) > 30 || (!(respuesta.equals("")) ))) {
				respuesta = mostCurrent.serial.exchange(ba,"",1);
			}
		}
		else {
			intComando = "PLEIS,CNT,1,100,1";
			cmd = "$" + intComando + "*"  + nmeChecksum(ba,intComando) + mostCurrent.strings.lineTerminator;
			mostCurrent.serial.exchange(ba, cmd, 1);
		}

		// Field 8 of the chosen source decides the GGA request on the outputRate port: "1" sends
		// rate index 14, anything else 0.
		if (servicio.Get(8).equals("1")) {
			intComando = "PLEIQ,GGA," + BA.NumberToString(mostCurrent.settings.outputRate) + ",14";
		}
		else{
			intComando = "PLEIQ,GGA," + BA.NumberToString(mostCurrent.settings.outputRate) + ",0";
		}
		
		cmd = "$"+ intComando +"*"+ nmeChecksum(ba,intComando) + mostCurrent.strings.lineTerminator;
		mostCurrent.serial.exchange(ba, cmd,1);
		clsdialog1.setStatus("");
		return "";
	}

	/**
	 * Network reference for the handheld NTRIP flow, stored one below its list position (0 =
	 * none).
	 */
	public static int _ref_network = 0;

	/**
	 * Corrections through the app's own socket. It first puts the receiver into rover mode fed on
	 * port 7. Then it either opens a direct IP socket, or loads a source list, sends an NTRIP
	 * request carrying a GGA position, checks the caster's answer and sets the RTK format. It
	 * returns true once the correction sender is switched on, and false on cancel, on a missing
	 * internet connection or on any refusal.
	 */
	public static boolean _conexion_ntrip_movil(BA ba, clsdialog _clss) throws Exception{
		String _st = "";
		int _dato = 0;
		String _paquete = "";
		String _gga = "";
		anywheresoftware.b4a.objects.collections.List _ln2 = null;
		anywheresoftware.b4a.objects.collections.List _ntriplist2 = null;
		String _pathln2 = "";
		String _pathln2_int = "";
		int _r = 0;
		String _ipstr = "";
		double _icurrenttime = 0;
		anywheresoftware.b4a.objects.collections.List _lista = new anywheresoftware.b4a.objects.collections.List();
		double _currenttime = 0;
		String _strnumeros = "";
		String _encodedpwd = "";
		String _prorequest = "";
		double _tiempoesp = 0;
		int _ret_todo = 0;
		int _button = 0;
		String _bl = "";

		// Any open socket and the rover's second link are closed first, so the later _start_socket calls
		// begin from a known state and main.connected reflects this session only.
		mostCurrent.converter._stop_socket(ba);

		mostCurrent.rutinasHelper._cierrap_dinamic(ba);

		_clss.setTitle("Enlace RTK Movil");
		_clss.addEntry("","IP Directa",(int) (400));
		_clss.addEntry("","Servidor NTRIP",(int) (400));
		// 0 cancels. 1 is IP direct and 2 the NTRIP server, in the order the entries were added.
		_r = _clss.waitForResult();
		if (_r==0) 
			return false;

		// These fixed setup sentences have their checksums in the strings, and their replies are
		// ignored.
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIQ,MSG,0,201,0*2B" + mostCurrent.fileStrings.lineEnding, (int) (1));
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,RTK,2,0,3*3F" + mostCurrent.fileStrings.lineEnding, (int) (1));				
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,CTL,128,0*3F" + mostCurrent.fileStrings.lineEnding, (int) (1));				
	
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,CNT,1,100,0*2A" + mostCurrent.fileStrings.lineEnding, (int) (1));
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,CFG,8192,0*1F" + mostCurrent.fileStrings.lineEnding, (int) (1));					
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,CFG,128,1*27" + mostCurrent.fileStrings.lineEnding, (int) (1));			
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,CFG,4096,1*17" + mostCurrent.fileStrings.lineEnding, (int) (1));
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,CFG,64,21*2C" + mostCurrent.fileStrings.lineEnding, (int) (1));	
	
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,AMG,1,0*25" + mostCurrent.fileStrings.lineEnding, (int) (1));
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,ANT,0,GMXZENITH40,,0,0,0,0,0,0,0,0*7A" + mostCurrent.fileStrings.lineEnding, (int) (1));					
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,RTK,2,0,100*3D" + mostCurrent.fileStrings.lineEnding, (int) (1));
		
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,RTK,2,0,101*3C" + mostCurrent.fileStrings.lineEnding, (int) (1));	
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,RTK,2,0,102*3F" + mostCurrent.fileStrings.lineEnding, (int) (1));			

		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,RTK,2,0,1*3D" + mostCurrent.fileStrings.lineEnding, (int) (1));
	
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,RTK,2,0,2*3E" + mostCurrent.fileStrings.lineEnding, (int) (1));					
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,RTK,2,0,3*3F" + mostCurrent.fileStrings.lineEnding, (int) (1));
		
		
		String devcomando = "PLEIS,NET,100,2,0,0";	
		String checksum = computeChecksum(ba,devcomando);
		mostCurrent.rutinasHelper.sendAndRead(ba, "$" + devcomando + "*" + checksum + mostCurrent.fileStrings.lineEnding, (int) (1));	

		 devcomando = "PLEIS,NET,100,3,0,0";	
		 checksum = computeChecksum(ba,devcomando);
		mostCurrent.rutinasHelper.sendAndRead(ba, "$" + devcomando + "*" + checksum + mostCurrent.fileStrings.lineEnding, (int) (1));	
		
		 devcomando = "PLEIS,PUR,2";	
		 checksum = computeChecksum(ba,devcomando);
		mostCurrent.rutinasHelper.sendAndRead(ba, "$" + devcomando + "*" + checksum + mostCurrent.fileStrings.lineEnding, (int) (1));	


		 devcomando = "PLEIS,CNF,Rover";	
		 checksum = computeChecksum(ba,devcomando);
		mostCurrent.rutinasHelper.sendAndRead(ba, "$" + devcomando + "*" + checksum + mostCurrent.fileStrings.lineEnding, (int) (1));		

		// 1: IP directa, 2: servidor NTRIP
		if (_r==1) {
            // On the direct IP path the link is picked, then connected, and the method ends here.
            // No GGA, source list or format dialog is involved.
            if (!mostCurrent.converter._selecc_ntrip(ba,_clss))
                return false;

			_tiempoesp = mostCurrent.rutinasHelper.elapsedSeconds(ba);
			// Connection attempts are retried for at most 10 seconds. After that the loop gives up
			// and corrections are armed even without a socket.
			while (!mostCurrent.converter._start_socket(ba,0)) {
				if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinasHelper.elapsedSeconds(ba)-_tiempoesp)>10)
					break;
				_clss.setStatus("IP_Direct Conectando...");

			}
		 
			mostCurrent.converter._timer_enviar_cd_ntrip_on = true;

            return true;
		} else {
			
			if (!mostCurrent.rutinasHelper.hasInternet(ba)) {
				anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Es necesario disponer de Conexión a Internet!"), BA.ObjectToCharSequence("Atención..."), ba);
				return false;
			}

			if (!mostCurrent.converter._selecc_ntrip(ba,_clss))
				return false;

					_clss.setStatus("Esperando Posición...");

				// Within 1800 of elapsedSeconds the stored _strgga is reused and the receiver is
				// not asked for a new position.
				if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.deviceRegistry._Longitude-mostCurrent.rutinasHelper.elapsedSeconds(ba))<1800) // ultima del posicionamiento < 30 min
						_gga = mostCurrent.deviceRegistry._strgga;
				else {
							devcomando = "PLEIQ,GGA,0,4,0";	
							checksum = computeChecksum(ba,devcomando);
						mostCurrent.rutinasHelper.sendAndRead(ba, "$" + devcomando + "*" + checksum + mostCurrent.fileStrings.lineEnding , 1);
										
							_gga = "";	
							_tiempoesp = mostCurrent.rutinasHelper.elapsedSeconds(ba);
							// espera hasta 2 s una trama GGA del receptor
							while (_gga.equals("") && anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinasHelper.elapsedSeconds(ba)-_tiempoesp)<=2) {	
								_clss.setStatus("Esperando Posición...");
								
								_paquete = mostCurrent.rutinasHelper.sendAndRead(ba, "", (int) (1));
								if (mostCurrent.fileStrings.countOccurrences(ba,_paquete,"GGA")>0) {
									_gga = _paquete;
								}

							}
							// If no GGA arrived, a fixed sentence is used when either latitude or
							// longitude is zero. Otherwise a GGA is generated from the polled
							// position.
							if (_gga.equals("")) {
								if (mostCurrent.deviceRegistry.latitude==0 || mostCurrent.deviceRegistry.longitude==0)
									_gga = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74"; // GGA por defecto
								else
									_gga = mostCurrent.converter._generar_gga(ba);
							}
								
							_clss.setStatus("Espere...");
							sendStopCommand(ba);
				}

				_ntriplist2 = new anywheresoftware.b4a.objects.collections.List();
				_ntriplist2.Initialize();
				_ln2 = mostCurrent.fileStrings.split(ba,mostCurrent.converter._lista_redes,",");
				// The source list comes from a .ln2 file named after the chosen network, looked up
				// first in external storage and then in the assets. A file that reads back empty
				// is deleted.
				_pathln2 = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/"+BA.ObjectToString(_ln2.Get((int) (mostCurrent.converter.listIndex-1)))+".ln2";
				_pathln2_int = anywheresoftware.b4a.keywords.Common.File.getDirAssets()+"/"+BA.ObjectToString(_ln2.Get((int) (mostCurrent.converter.listIndex-1)))+".ln2";		
				
				if (mostCurrent.fileStrings.fileExists(ba,_pathln2)) {
					_ntriplist2 = mostCurrent.rutinasHelper._lista_ntrip_leer(ba,_pathln2);
					if (_ntriplist2.getSize()<=0)
						mostCurrent.fileStrings.deleteFile(ba,_pathln2);
				}
				else if (mostCurrent.fileStrings.fileExists(ba,_pathln2_int)){
					_ntriplist2 = mostCurrent.rutinasHelper._lista_ntrip_leer(ba,_pathln2_int);
					if (_ntriplist2.getSize()<=0)
						mostCurrent.fileStrings.deleteFile(ba,_pathln2_int);
				}
							
				_clss.setStatus("Realizando Conexión GPRS...");
				mostCurrent.rutinasHelper.pause(ba,(long) (1000));
				
				
				// The socket is opened here only to fetch the list when no file supplied one, and
				// is closed again. The caster connection is opened again once a source has been
				// chosen.
				if  (mostCurrent.converter._start_socket(ba,0)) {
									
					if (_ntriplist2.getSize()==0)	
						_ntriplist2 = mostCurrent.rutinasHelper._ntrip_leer_lista_servidor(ba,_clss);

					
					_clss.setStatus("");

					mostCurrent.converter._stop_socket(ba);
				
					_bl = "";
					
					if (_ntriplist2.getSize()>0)
						_bl = mostCurrent.rutinasHelper._ntrip_extraer_listado_dlg(ba,_ntriplist2);
					
				
					// A stored index beyond the list resets to 0, and the loop below then raises
					// it to 1.
					if (mostCurrent.deviceRegistry._fuente_ntrip>_ntriplist2.getSize())
					mostCurrent.deviceRegistry._fuente_ntrip = 0;
				
					if (_ntriplist2.getSize()>=1) {
					 _dato = mostCurrent.deviceRegistry._fuente_ntrip;
					 if (_dato>_ntriplist2.getSize())
						 _dato=1;

					_button = 0;
					while (!(_button==1)  ) {

						
						if (_dato<=0) 
							 _dato=1;
						
						/*
						 * Campos de cada fuente, separados por ';'
						 * 1	mount
						 * 3	formato
						 * 4	detalle del formato
						 * 5	señales (0: ninguna, 1: L1, otro: L1 & L2)
						 * 6	constelación
						 * 9	latitud
						 * 10	longitud
						 * 12	solución (0: base simple, 1: base virtual)
						 */
										
						_lista = mostCurrent.fileStrings.split(ba,BA.ObjectToString(_ntriplist2.Get((int) (_dato-1))),";");
					
						_strnumeros = BA.NumberToString(_dato)+ " de "+ mostCurrent.fileStrings.intToText(ba,_ntriplist2.getSize());
		
						_clss.setTitle("Elija Fuente: "+ "    " + _strnumeros);
						_clss.showList((int) (_dato),"Lista:",_bl,(boolean) (true),(int) (0));
						_clss.addEntry("Mount: ",BA.ObjectToString(_lista.Get((int) (1))),(int) (112));
						_clss.addEntry("Formato: ",BA.ObjectToString(_lista.Get((int) (3))),(int) (150));
						_clss.addEntry("",BA.ObjectToString(_lista.Get((int) (4))),(int) (150));

						if (BA.ObjectToString(_lista.Get((int) (5))).equals("0"))
							_clss.addEntry("Señales:","---------",(int) (0));
						else if (BA.ObjectToString(_lista.Get((int) (5))).equals("1"))
							_clss.addEntry("Señales:"," L1",(int) (0));
						else
							_clss.addEntry("Señales:"," L1 & L2",(int) (0));
						
						_clss.addEntry("Constelación:",BA.ObjectToString(_lista.Get((int) (6))),(int) (0));
						_clss.addEntry("Lat:"+BA.ObjectToString(_lista.Get((int) (9)))," Lon:"+BA.ObjectToString(_lista.Get((int) (10))),(int) (0));
						
						BA.ObjectToNumber(_lista.Get((int) (12)));
						if (BA.ObjectToString(_lista.Get((int) (12))).equals("0"))
							_clss.addEntry("Solution:","Base Simple",(int) (110));
						else if (BA.ObjectToString(_lista.Get((int) (12))).equals("1"))
							_clss.addEntry("Solution:","Base Virtual",(int) (110));
						else
							_clss.addEntry("Solution:",BA.ObjectToString(_lista.Get((int) (12))),(int) (110));
						
						_clss.addEntry("","Actualizar Lista",(int) (400));
						_clss.showButtons("",(int) (0), "Aceptar" ,(int) (1), "",(int) (0));
						
						
						// -1 follows the list selection. 1 accepts and saves the index. 9 deletes
						// the external file and fetches the list from the server again.
						_button = _clss.waitForResult();
						
						if (_button==-1) 
							_dato =_clss.selectedIndices[1];
						else if (_button==1) {
							mostCurrent.deviceRegistry._fuente_ntrip = _dato;
						} else if (_button==9) {
							
							mostCurrent.fileStrings.deleteFile(ba,_pathln2);
							_ntriplist2.Initialize();
							if (mostCurrent.converter._start_socket(ba,0)) {
							
								if (_ntriplist2.getSize()==0)	
									_ntriplist2 = mostCurrent.rutinasHelper._ntrip_leer_lista_servidor(ba,_clss);

							
								_clss.setStatus("");

								mostCurrent.converter._stop_socket(ba);
								
								if (_ntriplist2.getSize()>0)
									_bl = mostCurrent.rutinasHelper._ntrip_extraer_listado_dlg(ba,_ntriplist2);
								else
		 							_bl = "";
							}else
		 						_bl = "";

						}
					
					}

					// _lista still holds the fields of the source on screen when it was accepted:
					// 1 is the mount, 9 and 10 the position.
					mostCurrent.deviceRegistry._mount_ip = BA.ObjectToString(_lista.Get((int) (1)));
					mostCurrent.deviceRegistry._mount_sel = mostCurrent.deviceRegistry._mount_ip;


					mostCurrent.deviceRegistry._latasc = BA.ObjectToNumber(_lista.Get((int) (9)));
					mostCurrent.deviceRegistry._lonasc = BA.ObjectToNumber(_lista.Get((int) (10)));

				_icurrenttime = mostCurrent.rutinasHelper.elapsedSeconds(ba);
				while (!mostCurrent.converter._start_socket(ba,0)) {
					if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinasHelper.elapsedSeconds(ba)-_icurrenttime)>10)
						break;
					_clss.setStatus(mostCurrent.deviceRegistry._mount_ip + " Conectando...");

					
				}

				// Basic authorization is the Base64 of "user:password" and is added only when both
				// parts are non-empty. The request ends with a blank line and then the GGA
				// sentence, so the caster gets the rover position right after the headers.
				_encodedpwd = mostCurrent.converter.encodeBase64(ba,mostCurrent.deviceRegistry._usuario_ip+":"+mostCurrent.deviceRegistry._clave_ip);

				_ipstr = "GET /"+mostCurrent.deviceRegistry._mount_ip+" HTTP/1.0"+mostCurrent.fileStrings.lineEnding;
				
				_ipstr = _ipstr +  "User-Agent: NTRIP TopconNtrip/1.0.0"+mostCurrent.fileStrings.lineEnding;

				if (!mostCurrent.deviceRegistry._usuario_ip.equals("") && !mostCurrent.deviceRegistry._clave_ip.equals(""))
					_ipstr = _ipstr + "Authorization: Basic "+_encodedpwd + mostCurrent.fileStrings.lineEnding;

				_ipstr = _ipstr + "Accept: */*"+mostCurrent.fileStrings.lineEnding;
				_ipstr = _ipstr + "Connection: close" + mostCurrent.fileStrings.lineEnding;
				
				_ipstr = _ipstr + mostCurrent.fileStrings.lineEnding;
				
				_ipstr = _ipstr + _gga + mostCurrent.fileStrings.lineEnding;

				
			 	// The same request is also written through writeNmea when the receiver type is
			 	// "NMEA".
			 	mostCurrent.converter._inoutxt_socket(ba,_ipstr,(int) 0,(double) 1);
			 	
	            if (mostCurrent.deviceRegistry._tipo_rtk_rcpt.equals("NMEA"))
	                mostCurrent.rutinasHelper.writeNmea(ba,_ipstr);

				
				_prorequest = "";

				_currenttime = mostCurrent.rutinasHelper.elapsedSeconds(ba);

				// Reads for up to 5 while the reply holds neither ERROR nor Unauthorized. Two or
				// more hits of the refusal words also end the loop.
				while (true) {
					if (!(mostCurrent.fileStrings.countOccurrences(ba,_prorequest,"ERROR")<=0 && mostCurrent.fileStrings.countOccurrences(ba,_prorequest,"Unauthorized")<=0 && anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinasHelper.elapsedSeconds(ba)-_currenttime)<=5))
						break;

					_prorequest = mostCurrent.converter._inoutxt_socket(ba,"",(int) 1,(double) 1);

					_clss.setStatus("Esperando Respuesta... "+_prorequest);
					if (mostCurrent.fileStrings.countOccurrences(ba,_prorequest,"Unauthorized")>1 || mostCurrent.fileStrings.countOccurrences(ba,_prorequest,"ERROR")>1 ||  mostCurrent.fileStrings.countOccurrences(ba,_prorequest.toLowerCase(),"many")>1 && mostCurrent.fileStrings.countOccurrences(ba,_prorequest.toLowerCase(),"connection")>1 ||
							mostCurrent.fileStrings.countOccurrences(ba,_prorequest.toLowerCase(),"currently")>1 && mostCurrent.fileStrings.countOccurrences(ba,_prorequest.toLowerCase(),"no")>1 && mostCurrent.fileStrings.countOccurrences(ba,_prorequest.toLowerCase(),"rtk")>1 && mostCurrent.fileStrings.countOccurrences(ba,_prorequest.toLowerCase(),"data")>1)
						break;

				} 

				// An authorization failure, a too-many-users reply or the "no RTK data" reply closes
				// the socket and aborts.
				if (mostCurrent.fileStrings.countOccurrences(ba,_prorequest,"Unauthorized")>0 || mostCurrent.fileStrings.countOccurrences(ba,_prorequest,"ERROR")>0) {
					_clss.showMessage("¡CONEXION no Autorizada!");
					mostCurrent.converter._stop_socket(ba);
					return false;
				}
				else if (mostCurrent.fileStrings.countOccurrences(ba,_prorequest.toLowerCase(),"many")>0 && mostCurrent.fileStrings.countOccurrences(ba,_prorequest.toLowerCase(),"connection")>0 ) {
					_clss.showMessage("¡Demasiados Usarios Conectados...!");
					mostCurrent.converter._stop_socket(ba);
					return false;
				}
				else if (mostCurrent.fileStrings.countOccurrences(ba,_prorequest.toLowerCase(),"currently")>1 && mostCurrent.fileStrings.countOccurrences(ba,_prorequest.toLowerCase(),"no")>1 && mostCurrent.fileStrings.countOccurrences(ba,_prorequest.toLowerCase(),"rtk")>1 && mostCurrent.fileStrings.countOccurrences(ba,_prorequest.toLowerCase(),"data")>1) {
					anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Esta Base no envía Datos RTK actualmente!"),BA.ObjectToCharSequence("Atención...!"),ba);
					mostCurrent.converter._stop_socket(ba);
					return false;
				}

				 
				// Records the connection time in _ultimo_int_opencomm2 before the format dialog.
				mostCurrent.converter._ultimo_int_opencomm2 = mostCurrent.rutinasHelper.elapsedSeconds(ba);
				
				_clss.setStatus("");
				_clss.setTitle("Formato RTK");
				// The format list and the +1 offset on the reference follow the same layout as the
				// other RTK dialogs.
				_clss.showList((int) (mostCurrent.deviceRegistry._nrtkformat_rcpt),"Fomato:","CMR,RTCM 2.3,CMR+,RTCM 3.0,WAAS,RTCM3 Comp,Leica 4G,RTCM3 MSM ext,RTCM3 MSM comp",(boolean) (false),(int) (0));

				
				_clss.showList((int) (_ref_network+1),"Ref NetWork:","none,VRS,FKP,Reservado,mas Cercano,iMAX,MAX",(boolean) (false),(int) (0));

				
				_ret_todo = _clss.waitForResult();
				
				
				if (_ret_todo<0) {

					mostCurrent.deviceRegistry._nrtkformat_rcpt = _clss.selectedIndices[1];
					_ref_network = _clss.selectedIndices[2]-1;
					
				} else if (_ret_todo>0) {
					mostCurrent.deviceRegistry._nrtkformat_rcpt = _clss.selectedIndices[1];
					_ref_network= _clss.selectedIndices[2]-1;
				
				}


                // RTK input on port 100 is stopped and a reply is awaited for up to 10 before the
                // new format goes out.
                String checksum2Out2 = computeChecksum(ba, "PLEIS,RTK,2,0,100");
                String checksum2Out = mostCurrent.fileStrings.lineEnding;
                _st = "$PLEIS,RTK,2,0,100*" + checksum2Out2 + checksum2Out;
                mostCurrent.rutinasHelper.sendAndRead(ba, _st, (int) (0));
				
				_tiempoesp = mostCurrent.rutinasHelper.elapsedSeconds(ba);
				_bl = "";
				while (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinasHelper.elapsedSeconds(ba)-_tiempoesp)<=10 && _bl.equals("") ) {
					
					_bl = mostCurrent.rutinasHelper.sendAndRead(ba, "", (int) (1));
					
				}
				
				// The port field is 7 here, the Bluetooth port that carries the corrections. The
				// format codes follow the shared table.
				if (mostCurrent.deviceRegistry._nrtkformat_rcpt==1) {
					_rtkform_leica = 9;
					if (_ref_network ==0) _st = ("PLEIS,RTK,1,1,7,9,65535,,0,0,0,1,0");
					else _st = ("PLEIS,RTK,1,1,7,9,65535,,0,0,0,1,1,"+BA.NumberToString(_ref_network)+",0,0");

					
				} else if (mostCurrent.deviceRegistry._nrtkformat_rcpt==2) {
					_rtkform_leica = 8;
					if (_ref_network ==0) _st = ("PLEIS,RTK,1,1,7,8,65535,,0,6,3,1,0");
					else _st = ("PLEIS,RTK,1,1,7,8,65535,,0,6,3,1,1,"+BA.NumberToString(_ref_network)+",0,0");
					_clss.setStatus("Formato RTK RTCM 20&21...");
				} else if (mostCurrent.deviceRegistry._nrtkformat_rcpt==3) {
					_rtkform_leica = 12;
					if (_ref_network ==0) _st = ("PLEIS,RTK,1,1,7,12,65535,,0,0,0,1,0");
					else _st = ("PLEIS,RTK,1,1,7,12,65535,,0,0,0,1,1,"+BA.NumberToString(_ref_network)+",0,0");
					_clss.setStatus("Formato RTK CMR+...");
				} else if (mostCurrent.deviceRegistry._nrtkformat_rcpt==4) {
					_rtkform_leica = 13;
					if (_ref_network ==0) _st = ("PLEIS,RTK,1,1,7,13,65535,,0,0,4,1,0"); 
					else _st = ("PLEIS,RTK,1,1,7,13,65535,,0,0,4,1,1,"+BA.NumberToString(_ref_network)+",0,0");					
					_clss.setStatus("Formato RTK RTCM3...");
				} else if (mostCurrent.deviceRegistry._nrtkformat_rcpt==5) {
					_rtkform_leica = 14;
					if (_ref_network ==0) _st = ("PLEIS,RTK,1,1,7,14,65535,,0,0,4,1,0"); 
					else _st = ("PLEIS,RTK,1,1,7,14,65535,,0,0,4,1,1,"+BA.NumberToString(_ref_network)+",0,0");					
					_clss.setStatus("Formato RTK WAAS ...");
				} else if (mostCurrent.deviceRegistry._nrtkformat_rcpt==6) {
					_rtkform_leica = 15;
					if (_ref_network ==0) _st = ("PLEIS,RTK,1,1,7,15,65535,,0,0,4,1,0"); 
					else _st = ("PLEIS,RTK,1,1,7,15,65535,,0,0,4,1,1,"+BA.NumberToString(_ref_network)+",0,0");					
					_clss.setStatus("Formato RTK RTCM3 Comp...");
				} else if (mostCurrent.deviceRegistry._nrtkformat_rcpt==7) {
					_rtkform_leica = 16;
					if (_ref_network ==0) _st = ("PLEIS,RTK,1,1,7,16,65535,,0,0,4,1,0"); 
					else _st = ("PLEIS,RTK,1,1,7,16,65535,,0,0,4,1,1,"+BA.NumberToString(_ref_network)+",0,0");					
					_clss.setStatus("Formato RTK Leica 4G...");
				} else if (mostCurrent.deviceRegistry._nrtkformat_rcpt==8) {
					_rtkform_leica = 18 ;
					if (_ref_network ==0) _st = ("PLEIS,RTK,1,1,7,18,65535,,0,0,4,1,0"); 
					else _st = ("PLEIS,RTK,1,1,7,18,65535,,0,0,4,1,1,"+BA.NumberToString(_ref_network)+",0,0");					
					_clss.setStatus("Formato RTCM3 MSM Extended...");
				} else if (mostCurrent.deviceRegistry._nrtkformat_rcpt==9) {
					_rtkform_leica = 19 ;
					if (_ref_network ==0) _st = ("PLEIS,RTK,1,1,7,19,65535,,0,0,4,1,0"); 
					else _st = ("PLEIS,RTK,1,1,7,19,65535,,0,0,4,1,1,"+BA.NumberToString(_ref_network)+",0,0");					
					_clss.setStatus("Formato RTCM3 MSM Compact...");
				}

                String checksum3Out2 = computeChecksum(ba, _st);
				String checksum3Out = checksum3Out2 + mostCurrent.fileStrings.lineEnding;

                mostCurrent.rutinasHelper.sendAndRead(ba, "$" + _st + "*" + checksum3Out, (int) (0));

				_tiempoesp = mostCurrent.rutinasHelper.elapsedSeconds(ba);
				_bl = "";
				while (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinasHelper.elapsedSeconds(ba)-_tiempoesp)<=10 && _bl.equals("") ) {

					_bl = mostCurrent.rutinasHelper.sendAndRead(ba, "", (int) (1));
					
				}
				
				if (!(mostCurrent.fileStrings.countOccurrences(ba,_bl,"ACK,RTK,0")>0))
					_ver_respuesta(ba,_bl,"¡Imposible Modo Rover!");
				else
					_clss.setStatus("Estableciendo Modo RTK-Rover");

				// The rover's second link (corrections) is opened only when it is not open and the
				// Bluetooth channel is above 2.
				if (mostCurrent.mainForm.connected==false && mostCurrent.rutinasHelper._bluetoothChannel>2) {
					mostCurrent.converter._ultimo_int_opencomm3 = mostCurrent.rutinasHelper.elapsedSeconds(ba);
					mostCurrent.rutinasHelper._abrirp_dinamic(ba.processBA!=null? ba.processBA:ba, mostCurrent.rutinasHelper._bluetooth_rover.MacAddress, mostCurrent.rutinasHelper._bluetooth_rover.Name, mostCurrent.rutinasHelper._bluetoothChannel);
				}
				
				
				// The correction sender is switched on only on this path and on the direct IP
				// path.
				mostCurrent.converter._timer_enviar_cd_ntrip_on = true;

					return true;   

					}
			// Reached when the first socket open fails: the session is closed and the list error
			// is shown.
			mostCurrent.rutinasHelper.closeSession(ba);


			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Imposible leer lista..."),BA.ObjectToCharSequence(""),ba);
			return false;
				}
			return false;
		}

	}

/**
 * Network reference for _conexion_ntrip_movil_lefebure, stored one below its list position.
 */
public static int _rtk_format_option = 0;

/**
 * Rover setup for a handheld NTRIP link with no source list or socket work. It sends the same
 * fixed and computed setup sentences as _conexion_ntrip_movil, asks for the format and network
 * reference, stops RTK 100 and sets the RTK format on the port in ini._receiverid. It returns true
 * even when the RTK acknowledgement is missing.
 */
public static boolean _conexion_ntrip_movil_lefebure(BA ba,topview174.es.clsdialog _dia) throws Exception{
int _options = 0;
String _nmea = "";
String _temp = "";
String _response = "";
String _rtkresponse = "";
double _timer1 = 0;
double _clock1 = 0;
// setup sentences with their checksums already appended
rutinas._send_sentence(ba,"$PLEIQ,MSG,0,201,0*2B"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,RTK,2,0,3*3F"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,CTL,128,0*3F"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,CNT,1,100,0*2A"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,CFG,8192,0*1F"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,CFG,128,1*27"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,CFG,4096,1*17"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,CFG,64,21*2C"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,AMG,1,0*25"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,ANT,0,GMXZENITH40,,0,0,0,0,0,0,0,0*7A"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,RTK,2,0,100*3D"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,RTK,2,0,101*3C"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,RTK,2,0,102*3F"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,RTK,2,0,1*3D"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,RTK,2,0,2*3E"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,RTK,2,0,3*3F"+s._lineend,(int) (1));
// sentences whose checksum is computed here
_nmea = "$PLEIS,NET,100,2,0,0*"+_computechecksum(ba,"PLEIS,NET,100,2,0,0")+s._lineend;
rutinas._send_sentence(ba,_nmea,(int) (1));
_nmea = "$PLEIS,NET,100,3,0,0*"+_computechecksum(ba,"PLEIS,NET,100,3,0,0")+s._lineend;
rutinas._send_sentence(ba,_nmea,(int) (1));
_nmea = "$PLEIS,PUR,2*"+_computechecksum(ba,"PLEIS,PUR,2")+s._lineend;
rutinas._send_sentence(ba,_nmea,(int) (1));
_nmea = "$PLEIS,CNF,Rover*"+_computechecksum(ba,"PLEIS,CNF,Rover")+s._lineend;
rutinas._send_sentence(ba,_nmea,(int) (1));
while (_options!=99) {
_dia._settitle("Formato RTK");
_dia._addchoice((int) ini._formatindex,"Fomato:","CMR,RTCM 2.3,CMR+,RTCM 3.0,WAAS,RTCM3 Comp,Leica 4G,RTCM3 MSM ext,RTCM3 MSM comp",Common.False,(int) (0));
_dia._addchoice(_rtk_format_option+1,"Ref NetWork:","none,VRS,FKP,Reservado,mas Cercano,iMAX,MAX",Common.False,(int) (0));
_options = _dia._show();
// the values are taken on either answer, but only a positive one leaves the loop
if (_options<0) {
ini._formatindex = _dia._values[1];
_rtk_format_option = _dia._values[2]-1;
continue;
}
if (_options>0) {
ini._formatindex = _dia._values[1];
_rtk_format_option = _dia._values[2]-1;
break;
}
}
_temp = "$PLEIS,RTK,2,0,100*"+_computechecksum(ba,"PLEIS,RTK,2,0,100")+s._lineend;
rutinas._send_sentence(ba,_temp,(int) (0));
_timer1 = rutinas._readclock(ba);
// Polls with empty sends until a reply arrives or more than 10 passes.
while (!(Common.Abs(rutinas._readclock(ba)-_timer1)>10) && _response.equals("")) {
_response = rutinas._send_sentence(ba,"",(int) (1));
}
// Same format-code table as the other flows, with ini._receiverid in the port field.
if (ini._formatindex==1) {
_rtkform_leica = (int) (9);
if (_rtk_format_option==0) {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",9,65535,,0,0,0,1,0";
}else {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",9,65535,,0,0,0,1,1,"+BA.NumberToString(_rtk_format_option)+",0,0";
};
}else if(ini._formatindex==2) {
_rtkform_leica = (int) (8);
if (_rtk_format_option==0) {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",8,65535,,0,6,3,1,0";
}else {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",8,65535,,0,6,3,1,1,"+BA.NumberToString(_rtk_format_option)+",0,0";
};
_dia._showmessage("Formato RTK RTCM 20&21...");
}else if(ini._formatindex==3) {
_rtkform_leica = (int) (12);
if (_rtk_format_option==0) {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",12,65535,,0,0,0,1,0";
}else {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",12,65535,,0,0,0,1,1,"+BA.NumberToString(_rtk_format_option)+",0,0";
};
_dia._showmessage("Formato RTK CMR+...");
}else if(ini._formatindex==4) {
_rtkform_leica = (int) (13);
if (_rtk_format_option==0) {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",13,65535,,0,0,4,1,0";
}else {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",13,65535,,0,0,4,1,1,"+BA.NumberToString(_rtk_format_option)+",0,0";
};
_dia._showmessage("Formato RTK RTCM3...");
}else if(ini._formatindex==5) {
_rtkform_leica = (int) (14);
if (_rtk_format_option==0) {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",14,65535,,0,0,4,1,0";
}else {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",14,65535,,0,0,4,1,1,"+BA.NumberToString(_rtk_format_option)+",0,0";
};
_dia._showmessage("Formato RTK WAAS ...");
}else if(ini._formatindex==6) {
_rtkform_leica = (int) (15);
if (_rtk_format_option==0) {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",15,65535,,0,0,4,1,0";
}else {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",15,65535,,0,0,4,1,1,"+BA.NumberToString(_rtk_format_option)+",0,0";
};
_dia._showmessage("Formato RTK RTCM3 Comp...");
}else if(ini._formatindex==7) {
_rtkform_leica = (int) (16);
if (_rtk_format_option==0) {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",16,65535,,0,0,4,1,0";
}else {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",16,65535,,0,0,4,1,1,"+BA.NumberToString(_rtk_format_option)+",0,0";
};
_dia._showmessage("Formato RTK Leica 4G...");
}else if(ini._formatindex==8) {
_rtkform_leica = (int) (18);
if (_rtk_format_option==0) {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",18,65535,,0,0,4,1,0";
}else {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",18,65535,,0,0,4,1,1,"+BA.NumberToString(_rtk_format_option)+",0,0";
};
_dia._showmessage("Formato RTCM3 MSM Extended...");
}else if(ini._formatindex==9) {
_rtkform_leica = (int) (19);
if (_rtk_format_option==0) {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",19,65535,,0,0,4,1,0";
}else {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",19,65535,,0,0,4,1,1,"+BA.NumberToString(_rtk_format_option)+",0,0";
};
_dia._showmessage("Formato RTCM3 MSM Compact...");
};
_nmea = "$"+_temp+"*"+_computechecksum(ba,_temp)+s._lineend;
rutinas._send_sentence(ba,_nmea,(int) (0));
_clock1 = rutinas._readclock(ba);
while (!(Common.Abs(rutinas._readclock(ba)-_clock1)>10) && _rtkresponse.equals("")) {
_rtkresponse = rutinas._send_sentence(ba,"",(int) (1));
}
if (s._containsresponse(ba,_rtkresponse,"ACK,RTK,0")>0) {
_dia._showmessage("Estableciendo Modo RTK-Rover");
}else {
_ver_respuesta(ba,_rtkresponse,"¡Imposible Modo Rover!");
};
return Common.True;
}


    /**
     * Static-mode menu. Option 1 stops any logging, restores autonomous mode, waits for a position
     * and then starts logging. Option 2 stops logging. 0 leaves. The file name stays for the rest
     * of the call, and the point name is kept in _postp_npto across calls.
     */
    public static String runRecordingDialog(BA ba, clsdialog ddlgVeteranoDialogwrapper) throws Exception {
        sendStopCommand(ba);
        String info = "";
        int choice = 0;
        while (choice != 99) {
            ddlgVeteranoDialogwrapper._settitle("Modo ESTATICO");
            ddlgVeteranoDialogwrapper._addbutton("", "ACTIVAR Grabación", 400);
            ddlgVeteranoDialogwrapper._addbutton("", "PARAR Grabación", 400);
            choice = ddlgVeteranoDialogwrapper._show();
            if (choice == 0) return "";
            if (choice == 1) {
                ddlgVeteranoDialogwrapper._settitle("Modo ESTATICO");
                // The interval list opens on index 5. The chosen index, not the seconds value, is
                // kept in interval.
                ddlgVeteranoDialogwrapper._addchoice(5, "Intervalo(seg.):", "1,2,3,4,5,6,10,12,15,20,30,60", false, 0);
                ddlgVeteranoDialogwrapper._addtextfield(info, "Fichero:", 4);
                ddlgVeteranoDialogwrapper._addtextfield(_postp_npto, "Punto:", 20);
                ddlgVeteranoDialogwrapper._addnumberfield(mostCurrent.registry.antennaId, "H. Antena", 0.0d, 0.0d, 0);
                choice = ddlgVeteranoDialogwrapper._show();
                if (choice == 1) {
                    int interval = ddlgVeteranoDialogwrapper._intresults[1];
                    info = ddlgVeteranoDialogwrapper._strresults[2];
                    _postp_npto = ddlgVeteranoDialogwrapper._strresults[3];
                    if (Common.IsNumber(ddlgVeteranoDialogwrapper._strresults[4])) {
                        mostCurrent.registry.antennaId = mostCurrent.fileStrings.fetchValue(ba, ddlgVeteranoDialogwrapper._strresults[4]);
                    }
                    _stoprecording(ba, ddlgVeteranoDialogwrapper);
                    String command = _buildcommand(ba, 3);
                    String reply = mostCurrent.routines.exchange(ba, command, 1);
                    if (mostCurrent.fileStrings.indexOfAck(ba, reply, "ACK,RTK,0") > 0) {
                        ddlgVeteranoDialogwrapper._showmessage("Restableciendo Modo Autónomo");
                    }
                    // Sets the receiver status to -50, then loops until a parsed position brings it
                    // to 0 or 10 clock units pass; without a position no LOG is sent and the menu
                    // comes back.
                    double waitStart = rutinas._readclock(ba);
                    for (mostCurrent.registry.prexisoReceiver = -50; mostCurrent.registry.prexisoReceiver != 0 && !(Common.Abs(rutinas._readclock(ba)-waitStart)>10); ) {
                        ddlgVeteranoDialogwrapper._setstatus("Esperando Posción...");
                        _updatenavigation(ba, ddlgVeteranoDialogwrapper);
                    }
                    if (mostCurrent.registry.prexisoReceiver != 0) {
                        ddlgVeteranoDialogwrapper._setstatus("");
                        Common.Msgbox(BA.ObjectToCharSequence("Sin Posición..."), BA.ObjectToCharSequence(""), ba);
                        continue;
                    }
                    ddlgVeteranoDialogwrapper._setstatus("Espere...");
                    // LOG's second field is the interval index plus 3, passed through readSlice,
                    // so index 1 sends 4. The antenna height follows with three decimals.
                    String strLatitude = mostCurrent.fileStrings.readSlice(ba, interval + 3, 0, 5);
                    String msg = "PLEIS,LOG," + strLatitude + ",0,0,0,0," + info + ",0," + mostCurrent.fileStrings.readSlice(ba, mostCurrent.registry.antennaId, 3, 15) + ",0";
                    String sen119 = checksum(ba, msg);
                    String point = "$" + msg + "*" + sen119 + mostCurrent.fileStrings.lineEnd;
                    reply = mostCurrent.routines.exchange(ba, point, 1);
                    if (mostCurrent.fileStrings.indexOfAck(ba, reply, "ACK,LOG,0") > 0) {
                        ddlgVeteranoDialogwrapper._showmessage("Grabando Observaciones...");
                    }
                    ddlgVeteranoDialogwrapper._setstatus("");
                    // The POQ sentence carries its checksum in the string. POB's checksum is
                    // computed on the next line.
                    mostCurrent.routines.exchange(ba, "$PLEIS,POQ,0*3D" + mostCurrent.fileStrings.lineEnd, 1);
                    sen119 = checksum(ba, "PLEIS,POB");
                    String str582 = mostCurrent.routines.exchange(ba, "$PLEIS,POB*" + sen119 + mostCurrent.fileStrings.lineEnd, 1);
                    if (mostCurrent.fileStrings.indexOfAck(ba, str582, "ACK,POB,0") > 0) {
                        ddlgVeteranoDialogwrapper._showmessage("Activando POB...");
                    }
                    Common.Msgbox(BA.ObjectToCharSequence("Grabación Activada..."), BA.ObjectToCharSequence(""), ba);
                }
            } else if (choice == 2) {
                _stoprecording(ba, ddlgVeteranoDialogwrapper);
                Common.Msgbox(BA.ObjectToCharSequence("Grabación Parada..."), BA.ObjectToCharSequence(""), ba);
            }
        }
        return "";
    }


/**
 * Reads day, month and year from fields 2, 3 and 4 of a ZDA sentence and stores them in
 * ini._gpsdate as ddmmyy, with tailFrom keeping the last two characters of the year. Any error is
 * logged and the stored date is unchanged.
 */
public static String  _ext_gpsdate(BA ba, String sentence) throws Exception{
List ldat = new List();
try {
    String day,month,year;
    ldat = s.split(ba, sentence,",");
    day = BA.ObjectToString(ldat.Get((int)(2)));
    month = BA.ObjectToString(ldat.Get((int)(3)));
    year = BA.ObjectToString(ldat.Get((int)(4)));
    // stored as ddmmyy
    ini._gpsdate = day+month+s.tailFrom(ba, year, 2L);
    
} catch (Exception e) {
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.LogImpl("3159055888",Common.LastException(ba).getMessage(),0);
}
return "";
}

/**
 * Routes one received sentence to its parser by the first tag found, in this order: POS, TPV, GGA,
 * GSV, SVP, RTD, RTK, BAT, RTP, ZDA. ini._gpsstatus is set to 1 first, so any text that matches no
 * tag leaves it at 1. A text containing "-54" only sets that status. GGA, GSV and ZDA need countOf
 * above 1, and the $PLEIR tags above 0.
 */
public static String  _process_sentence(BA ba, String sentence) throws Exception{
ini._gpsstatus = 1;
if (s.countOf(ba, sentence,"$PLEIR,POS")>0) {
    parseNmea(ba, sentence);
}
else if (s.countOf(ba, sentence,"$PLEIR,TPV")>0) {
    parseNmeaSentence(ba, sentence);
}
else if (s.countOf(ba, sentence,"GGA")>1) {
    // The tests run in order, so a text holding both a $PLEIR tag and GGA is handled only by the
    // earlier parser.
    getPositionFromRawData(ba, sentence);
}
else if (s.countOf(ba, sentence,"GSV")>1) {
    _parsear_gsv(ba, sentence);
}
else if (s.countOf(ba, sentence,"$PLEIR,SVP")>0) {
    decodeEntries(ba, sentence);
}
else if (s.countOf(ba, sentence,"$PLEIR,RTD")>0) {
    _parseradiostring(ba, sentence);
}
else if (s.countOf(ba, sentence,"$PLEIR,RTK")>0) {
    handleRtkSentence(ba, sentence);
}
else if (s.countOf(ba, sentence,"$PLEIR,BAT")>0) {
    parseGpsFrame(ba, sentence);
}
else if (s.countOf(ba, sentence,"$PLEIR,RTP")>0) {
    parseGpsFrame(ba, sentence);
}
else if (s.countOf(ba, sentence,"ZDA")>1) {
     _ext_gpsdate(ba, sentence);
}
else if (s.countOf(ba, sentence,"-54")>0) {
    ini._gpsstatus = -54;
}
return "";
}

/**
 * Sends PWR,0 through _sendblue, then _stoprecording, which also sends STP and dismisses the
 * dialog, and finally confirms with a message box.
 */
public static String  _powerdown(BA ba,clsdialog dialogs) throws Exception{
String nmeaData = "PLEIS,PWR,0";
String cs;
cs = checksum(ba, nmeaData);
nmeaData = "$"+nmeaData+"*"+cs+s._lineend;
rutinas._sendblue(ba, nmeaData,1);
_stoprecording(ba, dialogs);
Common.Msgbox(BA.ObjectToCharSequence("Sensor Apagado..."),BA.ObjectToCharSequence(""),ba);
return "";
}


/**
 * If the first PWR,1 is acknowledged, the sensor is reported as already on. Otherwise it pauses
 * (2000), clears the input buffer, pauses again (500) and sends PWR,1 once more. A second failure
 * shows the command and the reply.
 */
public static String powerOnSensor(BA ba, clsdialog Dlg) throws Exception {
    String dataOut = "";
    String dataIn = "";
    String ok = checksum(ba,"PLEIS,PWR,1");
    dataOut = "$PLEIS,PWR,1*"+ok+s._lineEnd;
    dataIn = rutinas.sendAndReceive(ba,dataOut,1);
    if(mostCurrent.stringsModule.indexOf(ba,dataIn,"ACK,PWR,0")>0){
        Dlg.showMessage("¡Ya esta Encendido!");
    }
    else{
        Dlg.showStatus("Espere...");
        rutinas.pause(ba,2000L);
        rutinas.clearBuffer(ba);
        rutinas.pause(ba,500L);
        Dlg.showStatus("");
        ok = checksum(ba,"PLEIS,PWR,1");
        dataOut = "$PLEIS,PWR,1*"+ok+s._lineEnd;
        dataIn = rutinas.sendAndReceive(ba,dataOut,1);
        if(mostCurrent.stringsModule.indexOf(ba,dataIn,"ACK,PWR,0")>0){
            Dlg.showMessage("Sensor Encendido...");
        }
        else{
            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Encender Sensor!"+s._lineEnd+dataOut+s._lineEnd+dataIn),BA.ObjectToCharSequence(""),ba);
        }
    }
    return "";
}

//Fichero (Ruta/Nombre) a grabar y Lista con marcas.
public static String _lista_ntrip_grabar(BA ba, String Fichero, anywheresoftware.b4a.objects.collections.List Lista) throws Exception {
// Writes one source reply per line to Fichero, which the helper splits into folder and name.
// Append is False, so the file is replaced. Lines of 10 characters or fewer are not written.
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _f = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_f.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent.rutinasModule._extraer_ruta_fichero(ba,Fichero),mostCurrent.rutinasModule._extraer_nombre_fichero(ba,Fichero,anywheresoftware.b4a.keywords.Common.True),anywheresoftware.b4a.keywords.Common.False).getObject());
{
final int step6 = 1;
final int limit6 = (int) (Lista.getSize()-1);
int _iii = (int) (0) ;
for (;_iii <= limit6 ;_iii = _iii + step6 ) {
String _texto = BA.ObjectToString(Lista.Get(_iii));
//Sin lineas vacias
if (_texto.length()>10) { 
_f.WriteLine(_texto);
 };
 }
};
_f.Close();
return "";
}

//Fichero (Ruta/Nombre) a Leer. Devuelve ListaNtrip
public static anywheresoftware.b4a.objects.collections.List _lista_ntrip_leer(BA ba, String Fichero) throws Exception {
// Reads the cached source file back. It splits on line feed (Chr 10) and keeps lines longer than 5
// characters. It also builds _filaalescoger from field 3 of each kept line: lines "x,y,z,M1,..."
// and "x,y,z,M2,..." give "M1,M2" once the leading comma is cut. A kept line with fewer than four
// comma fields throws from Get(3).
anywheresoftware.b4a.objects.collections.List _lista = null;
anywheresoftware.b4a.objects.collections.List _lista2 = null;
anywheresoftware.b4a.objects.collections.List _lista3 = null;
String _contenido = "";
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _f = null;
_lista = new anywheresoftware.b4a.objects.collections.List();
_lista2 = new anywheresoftware.b4a.objects.collections.List();
_lista3 = new anywheresoftware.b4a.objects.collections.List();
_contenido = "";
_f = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_f.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(mostCurrent.rutinasModule._extraer_ruta_fichero(ba,Fichero),mostCurrent.rutinasModule._extraer_nombre_fichero(ba,Fichero,anywheresoftware.b4a.keywords.Common.True)).getObject());
_contenido = _f.ReadAll();
_filaalescoger = "";
_lista.Initialize();
//Una fila por linea
_lista2 = mostCurrent.stringsModule._split(ba,_contenido,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
{
final int step6 = 1;
final int limit6 = (int) (_lista2.getSize()-1);
int _iii = (int) (0) ;
for (;_iii <= limit6 ;_iii = _iii + step6 ) {
String _texto = BA.ObjectToString(_lista2.Get(_iii));
//Para eliminar las vacias
if (_texto.length()>5) { 
_lista.Add((Object)(_texto));
_lista3 = mostCurrent.stringsModule._split(ba,_texto,",");
//Acumula el cuarto campo de cada fila
_filaalescoger = _filaalescoger+","+BA.ObjectToString(_lista3.Get((int) (3)));
 };
 }
};
_filaalescoger = mostCurrent.stringsModule.substring(ba,_filaalescoger,(int) (2),(int) (9999));
return _lista;
}


  /**
   * Configura los mensajes NMEA de salida del receptor (GGA, LLK, LLQ, POS, SVP)
   * o los desactiva todos.
   */
  public static String configureMessages(BA ba, clsdialog pDialog)
      throws Exception
  {
      // Menu loop: each item sends one output request on the chosen port and cadence. Port and
      // cadence start at index 0 and keep the last choice for the next item. Only 0 leaves.
      rutinas routinesObj;
      s fileStringsObj;
      String strMSG = "";
      String strCommand;
      String strChecksum;
      String strResponse = "";
      int intSelItem = 0, intPuerto = 0, intCadencia = 0;

      while (intSelItem != 99) {
          pDialog.showPrompt("Elija Mensaje NMEA a Activar");
          pDialog.addMenuItem("", "GGA: Lat,Lon,Alt,Hdop y Modo", 400);
          pDialog.addMenuItem("", "LLK: X,Y,Z, Gdop y Modo", 400);
          pDialog.addMenuItem("", "LLQ: X,Y,Z, Prec. y Modo", 400);
          pDialog.addMenuItem("", "LEI POS: Lat,Lon,Alt,Prec y Modo", 400);
          pDialog.addMenuItem("", "LEI POS: X,Y,Z, Prec y Modo", 400);
          pDialog.addMenuItem("", "LEI SVP: Satellite Position", 400);
          pDialog.addMenuItem("", "DesActivar Todos los Mensajes", 400);

          intSelItem = pDialog.getSelection();
          if (intSelItem == 0) return "";
                    
          pDialog.showPrompt("Elija Puerto");
          pDialog.askChoice(intPuerto, "Puerto:",
            "Puerto 1,Puerto 2,Puerto 3,Terminal 4", false, 0);
          
          pDialog.askChoice(intCadencia, "Envio cada .(seg.):",
            "0.1,0.2,0.5,1,2,3,4,5,6,"
            + "10,12,15,20,30,1min,2min,"
            + "3min,4min,5min,6min,10min,"
            + "12min,15min,20min,30min,1hora",
            false, 0);

          // A result of 0 on the port dialog keeps the previous port and cadence, and the message
          // is still sent with them.
          if (pDialog.getSelection() != 0) {
            intPuerto = pDialog.results[1];
            intCadencia = pDialog.results[2];
          }          
          if (intSelItem == 1) {
            fileStringsObj = mostCurrent.fileStrings;
            // The sentence is PLEIQ,<message>,<port index>,<cadence index>, with both indices
            // passed through extractField.
            strCommand = "PLEIQ,GGA," + s.extractField(ba, intPuerto, 0, 5) 
                    + "," + s.extractField(ba, intCadencia, 0, 5);
            strChecksum = computeChecksum(ba, strCommand);
            fileStringsObj = mostCurrent.fileStrings;
            strMSG = "$" + strCommand + "*" + strChecksum + s.lineEnd;
            routinesObj = mostCurrent.routines;
            strResponse = rutinas.sendSentence(ba, strMSG, 1);
          } else if (intSelItem == 2) {
            fileStringsObj = mostCurrent.fileStrings;
            strCommand = "PLEIQ,LLK," + s.extractField(ba, intPuerto, 0, 5)
                            + "," + s.extractField(ba, intCadencia, 0, 5);
            strChecksum = computeChecksum(ba, strCommand);
            fileStringsObj = mostCurrent.fileStrings;
            strMSG = "$" + strCommand + "*" + strChecksum + s.lineEnd;
            routinesObj = mostCurrent.routines;
            strResponse = rutinas.sendSentence(ba, strMSG, 1);
          } else if (intSelItem == 3) {
            fileStringsObj = mostCurrent.fileStrings;
            strCommand = "PLEIQ,LLQ," + s.extractField(ba, intPuerto, 0, 5)
                            + "," + s.extractField(ba, intCadencia, 0, 5);
            strChecksum = computeChecksum(ba, strCommand);
            fileStringsObj = mostCurrent.fileStrings;
            strMSG = "$" + strCommand + "*" + strChecksum + s.lineEnd;
            routinesObj = mostCurrent.routines;
            strResponse = rutinas.sendSentence(ba, strMSG, 1);
          } else if (intSelItem == 4) {
            fileStringsObj = mostCurrent.fileStrings;
            // The two POS items differ only in the last field: 0 for the latitude/longitude output
            // and 1 for X,Y,Z, matching the menu texts.
            strCommand = "PLEIQ,POS," + s.extractField(ba, intPuerto, 0, 5) 
                    + "," + s.extractField(ba, intCadencia, 0, 5)
                    + ",0";
            strChecksum = computeChecksum(ba, strCommand);
            fileStringsObj = mostCurrent.fileStrings;
            strMSG = "$" + strCommand + "*" + strChecksum + s.lineEnd;
            routinesObj = mostCurrent.routines;
            strResponse = rutinas.sendSentence(ba, strMSG, 1);
          } else if (intSelItem == 5) {
            fileStringsObj = mostCurrent.fileStrings;
            strCommand = "PLEIQ,POS," + s.extractField(ba, intPuerto, 0, 5)
                            + "," + s.extractField(ba, intCadencia, 0, 5)
                            + ",1";
            strChecksum = computeChecksum(ba, strCommand);
            fileStringsObj = mostCurrent.fileStrings;
            strMSG = "$" + strCommand + "*" + strChecksum + s.lineEnd;
            routinesObj = mostCurrent.routines;
            strResponse = rutinas.sendSentence(ba, strMSG, 1);
          } else if (intSelItem == 6) {
              fileStringsObj = mostCurrent.fileStrings;
              strCommand = "PLEIQ,SVP," + s.extractField(ba, intPuerto, 0, 5)
                              + "," + s.extractField(ba, intCadencia, 0, 5);
              strChecksum = computeChecksum(ba, strCommand);
              fileStringsObj = mostCurrent.fileStrings;
              strMSG = "$" + strCommand + "*" + strChecksum + s.lineEnd;
              routinesObj = mostCurrent.routines;
              strResponse = rutinas.sendSentence(ba, strMSG, 1);
          } else if (intSelItem == 7) {
              fileStringsObj = mostCurrent.fileStrings;
              strCommand = "PLEIS,STP," + s.extractField(ba, intPuerto, 0, 5) + ",0";
              strChecksum = computeChecksum(ba, strCommand);
              fileStringsObj = mostCurrent.fileStrings;
              strMSG = "$" + strCommand + "*" + strChecksum + s.lineEnd;
              routinesObj = mostCurrent.routines;
              strResponse = rutinas.sendSentence(ba, strMSG, 1);
          }          
          // El receptor confirma el comando con ",0*" en su respuesta
          if (s.indexOf(ba, strResponse, ",0*") > 0) {            
            if (intSelItem < 7) {
              pDialog.showMessage("Mensaje Activado...");
            } else {
              pDialog.showMessage("Mensajes DesActivados...");
            }
          } else {         
            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Mensaje!" 
                    + s.lineEnd
                    + strMSG + s.lineEnd + strResponse),
              BA.ObjectToCharSequence(""), ba);
          }
        }
      return "";
  }

    /**
     * Reset to zero by _process_globals.
     */
    public static double deltaX = 0.0;
    public static double deltaY = 0.0;
    public static double deltaZ = 0.0;
    public static boolean gpsActive = false;
    public static boolean recording = false;
    public static boolean menuEnabled = false;
    public static String nmeaSentence = "";

    /**
     * Receiver maintenance menu, shown only after connectToGps succeeds. Power off (2) and reset
     * (8) return after their action. The other options come back to the menu.
     */
    public static String showMenu(BA _ba, clsdialog _dialog) throws Exception {
        if (!connectToGps(_ba, _dialog)) {
            return "";
        }
        int _option = 0;
        while (_option != 99) {
            _dialog.setTitle("Elija Opción");
            _dialog.addButton("", "Encender Sensor", 400);
            _dialog.addButton("", "Apagar Sensor", 400);
            _dialog.addButton("", "Modo Estático", 502);
            _dialog.addButton("", "Comando NMEA", 400);
            _dialog.addButton("", "Ver Memorias", 400);
            _dialog.addButton("", "Limpiar Memorias", 400);
            _dialog.addButton("", "Canal de Radio", 400);
            _dialog.addButton("", "Resetear Sensor", 400);
            _option = _dialog.showAndGetChoice();
            if (_option == 1) {
                powerOnSensor(_ba, _dialog);
            } else if (_option == 2) {
                _powerdown(_ba, _dialog);
                return "";
            } else if (_option == 3) {
                runRecordingDialog(_ba, _dialog);
            } else if (_option == 4) {
                configureMessages(_ba, _dialog);
            } else if (_option == 5) {
                memoryStatus(_ba, _dialog);
            } else if (_option == 6) {
                formatMemory(_ba, _dialog);
            } else if (_option == 7) {
                _selectradiomodem(_ba, _dialog);
            } else if (_option == 8) {
                // Reset sends INT,0 and PWR,4 through senfrase, then reconnects so _actual_p is
                // read again.
                String _checksum = checksum(_ba, "PLEIS,INT,0");
                s strings = mostCurrent.fileStrings;
                rutinas routines = mostCurrent.rutinasModule;
                rutinas.senfrase(_ba, "$PLEIS,INT,0*" + _checksum + s.lineEnding, 1);
                String _checksum2 = checksum(_ba, "PLEIS,PWR,4");
                rutinas.senfrase(_ba, "$PLEIS,PWR,4*" + _checksum2 + s.lineEnding, 1);
                connectToGps(_ba, _dialog);
                return "";
            } else if (_option == 0) {
                return "";
            }
        }
        return "";
    }

    /**
     * Stops output, then runs the rover antenna dialog, which also stops output at its start.
     */
    public static String runMobileAntenna(BA _ba, clsdialog _dialog) throws Exception {
        sendStopCommand(_ba);
        _antena_movil(_ba, _dialog);
        return "";
    }

    /**
     * Resets shared state to its starting values. _actual_p starts at 1, _navpos_tipo at 1 and
     * gpsActive and menuEnabled at true.
     */
    public static String _process_globals() throws Exception {
        deltaX = 0.0d;
        deltaY = 0.0d;
        deltaZ = 0.0d;
        offsetX = 0.0d;
        offsetY = 0.0d;
        altitude = 0.0d;
        distance = 0.0d;
        bearing = 0.0d;
        pitchValue = 0.0d;
        course = 0.0d;
        fixQuality = 0;
        countB = 0;
        utcTime = "";
        _actual_p = 1;
        gpsActive = true;
        recording = false;
        menuEnabled = true;
        _rtkform_leica = 0;
        _act_mixto = false;
        nmeaSentence = "";
        geoidSeparation = 0;
        rtkFormatOption = 0;
        _canal_radio = 0;
        statusCode = "";
        hdop = 0.0d;
        _navpos_tipo = 1;
        _postp_npto = "";
        vdop = 0.0d;
        return "";
    }

    /**
     * Fix fields that _request_gga_position copies into the ini fields of the same names when
     * ini._read_status is 0.
     */
    public static double _latitude = 0.0;
    public static double _longitude = 0.0;
    public static double _height = 0.0;
    public static double _precision_h = 0.0;
    public static double _precision_v = 0.0;
    public static double _dop = 0.0;
    public static double _correction_age = 0.0;
    public static int _satellites = 0;
    public static int _fix_quality = 0;
    public static String _fix_time_text = "";

    // Asks the receiver for a GGA sentence, publishes the last parsed fix to ini,
    // converts it to XYZ for the configured datum and updates the status dialog.
    public static String _request_gga_position(BA ba, clsdialog dialog) throws Exception {
        // 0 marks this as a GGA position read for parseNmeaSentence's height branch.
        // _updatenavigation sets 1 again.
        _navpos_tipo = 0;
        String checksum = checksum(ba, "PLEIQ,GGA,0,200");
        String command = "$PLEIQ,GGA,0,200*" + checksum
                + s._crlf;
        // The reply is parsed in place by _process_sentence. ini._read_status then decides whether
        // the fields are copied.
        _process_sentence(ba, rutinas._sendcommand(ba, command, 1));
        if (ini._read_status == 0) {
            ini._latitude = _latitude;
            ini._longitude = _longitude;
            ini._height = _height;
            ini._precision_h = _precision_h;
            ini._precision_v = _precision_v;
            ini._fix_quality = _fix_quality;
            ini._satellites = _satellites;
            ini._fix_time_text = _fix_time_text;
            ini._dop = _dop;
            ini._correction_age = _correction_age;
            // WGS84 and the grid datum take degrees. Any other datum gets radians, so 45° is sent
            // as about 0.7854.
            if (ini.datumName.equals("WGS84")) {
                double lat = ini._latitude;
                double lon = ini._longitude;
                rgps._geo_a_xyz(ba, lat, lon, ini._height, 1, true);
            } else {
                if (ini.datumName.equals("Rejilla_NTv2")) {
                    double lat = ini._latitude;
                    double lon = ini._longitude;
                    rgps._etrs89_a_xyz(ba, lat, lon, ini._height, 1);
                } else {
                    // degrees to radians
                    double lat = ini._latitude * Common.cPI / 180.0;
                    double lon = ini._longitude * Common.cPI / 180.0;
                    rgps._geo_rad_a_xyz(ba, lat, lon, ini._height, 1, true);
                }
            }
        }
        // How it ends: -54, or data older than 3, gives "Sin Conexión" and clears satellites. -50,
        // or 3 or fewer satellites, gives "Sin Posición". More than 3 satellites with quality 0 or
        // 1 clears a "Sin " message. Any other quality returns without changing the text.
        if (ini._read_status != -54) {
            double lastUpdate = ini._last_update_time;
            // data older than 3 time units counts as a lost connection
            if (!(Common.Abs(lastUpdate - rutinas._current_time(ba)) > 3.0)) {
                if (ini._read_status != -50) {
                    if (ini._satellites > 3) {
                        if (ini._fix_quality != 1) {
                            if (ini._fix_quality != 0) {
                                return "";
                            }
                        }
                        if (s._index_of(ba, ini._giprint_txt, "Sin ") > 0) {
                            dialog._set_message("");
                        }
                        return "";
                    }
                }
                ini._position_state = 0;
                ini._fix_quality = 0;
                dialog._set_message("Sin Posici\u00f3n...");
                return "";
            }
        }
        ini._position_state = 0;
        ini._satellites = 0;
        ini._fix_quality = 0;
        dialog._set_message("Sin Conexi\u00f3n...");
        return "";
    }

    /**
     * Navigation values that _updatenavigation copies into ini with each new fix.
     */
    public static double _navpos_latitude = 0.0;
    public static double _navpos_longitude = 0.0;
    public static double _navpos_height = 0.0;
    public static double _navpos_speed = 0.0;
    public static double _navpos_heading = 0.0;
    public static double _navpos_hdop = 0.0;
    public static double _navpos_pdop = 0.0;
    public static int _navpos_correctionage = 0;
    public static int _navpos_connectionmode = 0;
    public static String _navpos_utctime = "";

    public static String _updatenavigation(BA ba, clsdialog _dialogos1) throws Exception {
        // 1 marks a navigation update for parseNmeaSentence. Each call is one polling step:
        // possibly re-request the streams, read and parse one sentence, copy a new fix into ini,
        // then set the status text and play a sound.
        _navpos_tipo = 1;
        // Nothing received for a while: ask the receiver for the navigation messages again
        if (Common.Abs(mostCurrent._ini.routineHandle - mostCurrent._rutinas._currentaltitude(ba)) > 5.0) {
            _dialogos1._showmessage("Espere...!");
            _sendstopcommand(ba);
            String _tpv = _checksum(ba, "PLEIQ,TPV,0,2,0");
            mostCurrent._rutinas._sendsentence(ba, "$PLEIQ,TPV,0,2,0*" + _tpv + mostCurrent._s._crlf, 1);
            String _gsv = _checksum(ba, "PLEIQ,GSV,0,8");
            mostCurrent._rutinas._sendsentence(ba, "$PLEIQ,GSV,0,8*" + _gsv + mostCurrent._s._crlf, 1);
            mostCurrent._rutinas._clearbuffer(ba);
            mostCurrent._ini.routineHandle = mostCurrent._rutinas._currentaltitude(ba);
            _dialogos1._showmessage("");
            return "";
        }
        // Every 3 units since _altoffset, RTD and RTP are requested again. Unless fixType is 3,
        // the radio figures are cleared first, so old values do not stay on screen until the reply
        // arrives.
        if (Common.Abs(mostCurrent._rutinas._currentaltitude(ba) - _altoffset) > 3.0) {
            _altoffset = mostCurrent._rutinas._currentaltitude(ba);
            if (mostCurrent._ini.fixType != 3) {
                mostCurrent._ini._satellitecount = 0;
                mostCurrent._ini._radio_latencia = 999.0;
                mostCurrent._ini._radio_calidad = 0;
            }
            String _rtd = _checksum(ba, "PLEIQ,RTD,0,201");
            mostCurrent._rutinas._sendcommand(ba, "$PLEIQ,RTD,0,201*" + _rtd + mostCurrent._s._crlf, 0);
            String _rtp = _checksum(ba, "PLEIQ,RTP,0,200,0");
            mostCurrent._rutinas._sendcommand(ba, "$PLEIQ,RTP,0,200,0*" + _rtp + mostCurrent._s._crlf, 0);
        }
        // Reads whatever is waiting, using an empty send, and parses it.
        _process_sentence(ba, mostCurrent._rutinas._sendsentence(ba, "", 1));
        // Ini is refreshed only while prexisoReceiver is 0 and both latitude and longitude differ
        // from the last stored values. A fix that changes only one of the two is not copied, and
        // that pass falls through to the branch that sets prexisoReceiver to 1.
        if (mostCurrent._ini.prexisoReceiver == 0
                && mostCurrent._ini.latitude != coordX
                && mostCurrent._ini.longitude != coordY) {
            mostCurrent._ini.latitude = coordX;
            mostCurrent._ini.longitude = coordY;
            mostCurrent._ini.altitude = coordZ;
            mostCurrent._ini._speed = _navpos_speed;
            mostCurrent._ini._heading = _navpos_heading;
            mostCurrent._ini.fixType = countB;
            mostCurrent._ini.satelliteCount = _satellites;
            mostCurrent._ini.utcTime = utcTime;
            mostCurrent._ini._hdop = _navpos_hdop;
            mostCurrent._ini._pdop = _navpos_pdop;
            if (mostCurrent._ini.datumName.equals("WGS84")) {
                mostCurrent._rgps._geo_a_xyz(ba, mostCurrent._ini.latitude, mostCurrent._ini.longitude,
                        mostCurrent._ini.altitude, 1, true);
            } else if (mostCurrent._ini.datumName.equals("Rejilla_NTv2")) {
                mostCurrent._rgps._etrs89_a_xyz(ba, mostCurrent._ini.latitude, mostCurrent._ini.longitude,
                        mostCurrent._ini.altitude, 1);
            } else {
                mostCurrent._rgps._geo_rad_a_xyz(ba, mostCurrent._ini.latitude * Common.PI / 180.0,
                        mostCurrent._ini.longitude * Common.PI / 180.0, mostCurrent._ini.altitude, 1, true);
            }
            // The geoid model is loaded when geoid use is on, the fix is non-zero and _fixstatus
            // is 0, and the model has at most 2 vertices or is marked dirty.
            if (mostCurrent._ini.latitude != 0.0 && mostCurrent._ini.longitude != 0.0
                    && mostCurrent._ini._fixstatus == 0 && mostCurrent._ini._geoide_act) {
                if (rgeo.model.vertexCount <= 2 || rgeo._geoidedirty) {
                    mostCurrent._rgeo._loadgeoide(ba, mostCurrent._rgeo._geoide_nm, mostCurrent._rgeo._geoide_tipo, false);
                }
            }
            // Offer to reconnect to the last NTRIP caster when RTK corrections are expected but nothing is running
            if (Common.Abs(mostCurrent._rutinas._currentaltitude(ba) - mostCurrent._ini.routineHandle) < 2.0
                    && mostCurrent._ini.fixType >= 3
                    && mostCurrent._ini._enlace_rtk >= 3
                    && mostCurrent._rutinas._isready(ba)
                    && !mostCurrent._rgps._timer_enviar_cd_ntrip_on
                    && !mostCurrent._rgps._mygprs_trabajando
                    && !mostCurrent._main._socket.getConnected()
                    && mostCurrent._rgps._ntrip_reconectini) {
                // Yes opens the Bluetooth link if it is not connected, marks the GPRS link as
                // working and reconnects. No clears _ntrip_reconectini so the question is not
                // asked again.
                int _result = mostCurrent._rutinas._askdialog(ba,
                        "\u00bfConectar con la \u00faltima?\n\n" + mostCurrent._ini._direcc_ip + "\n"
                                + mostCurrent._ini._puerto_ip + "\n" + mostCurrent._ini._mount_ip,
                        "Ntrip", "Si", "", "No",
                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                (Bitmap) Common.Null));
                if (_result == DialogResponse.POSITIVE) {
                    if (!mostCurrent._main._isconnected) {
                        mostCurrent._rgps._ultimo_int_opencomm3 = mostCurrent._rutinas._currentaltitude(ba);
                        mostCurrent._main._serial.Connect3(ba.processBA == null ? ba : ba.processBA,
                                mostCurrent._rutinas._bluetooth_rover.MacAddress, mostCurrent._rutinas._baudrate);
                    }
                    mostCurrent._rgps._mygprs_trabajando = true;
                    mostCurrent._rgps._ntrip_reconectar(ba, _dialogos1);
                } else {
                    mostCurrent._rgps._ntrip_reconectini = false;
                }
            }
        } else if (mostCurrent._ini.prexisoReceiver == 0) {
            mostCurrent._ini.prexisoReceiver = 1;
        }
        // A routineHandle of 0 means no stamp has been taken yet, so the "Sin Conexión" early
        // return is skipped in that case.
        if (Common.Abs(mostCurrent._ini.routineHandle - mostCurrent._rutinas._currentaltitude(ba)) > 3.0) {
            if (mostCurrent._ini.routineHandle != 0.0) {
                mostCurrent._ini._satellitecount = 0;
                mostCurrent._ini.satelliteCount = 0;
                mostCurrent._ini.fixType = 0;
                _dialogos1._showmessage("Sin Conexi\u00f3n...");
                return "";
            }
        }
        // A prexisoReceiver of -50 skips every sound and always ends in "Sin Posición", with the
        // satellite count and mode cleared.
        if (mostCurrent._ini.prexisoReceiver != -50) {
            // A satellite count above 3 makes the mode decide the outcome. Mode 2 plays the float
            // sound, modes 0 and 1 play the nav sound, and modes 3 and up only clear a "Sin "
            // message. Negative modes return without a sound. A count of 3 or less ends in "Sin
            // Posición".
            if (mostCurrent._ini.satelliteCount > 3) {
                if (mostCurrent._ini.fixType == 2) {
                    if (mostCurrent._s._containstext(ba, mostCurrent._ini._giprint_txt, "Sin ") > 0) {
                        _dialogos1._showmessage("");
                    }
                    mostCurrent._rutinas._sonido_flt(ba);
                    return "";
                }
                if (mostCurrent._ini.fixType != 1) {
                    if (mostCurrent._ini.fixType != 0) {
                        if (mostCurrent._ini.fixType >= 3) {
                            if (mostCurrent._s._containstext(ba, mostCurrent._ini._giprint_txt, "Sin ") > 0) {
                                _dialogos1._showmessage("");
                                return "";
                            }
                        }
                        return "";
                    }
                }
                if (mostCurrent._s._containstext(ba, mostCurrent._ini._giprint_txt, "Sin ") > 0) {
                    _dialogos1._showmessage("");
                }
                mostCurrent._rutinas._sonido_nav(ba);
                return "";
            }
        }
        mostCurrent._ini._satellitecount = 0;
        mostCurrent._ini.fixType = 0;
        _dialogos1._showmessage("Sin Posici\u00f3n...");
        return "";
    }



/**
 * Parses an RTD reply into the ini radio figures: mode from _configuracion, connection flag,
 * latency in seconds and quality 0 or 100. Example: ready 1 with latency 1500 gives 1.5 s,
 * connection 1 and quality 100. Latency 2500 gives connection 0 and quality 0.
 */
public static String _parseradiostring(BA ba,String _datos) throws Exception{
List _python = null;
int _ready = 0;
int _latencia = 0;
double _latency_sec = 0;
_python = new List();
_ready = 0;
_latencia = 0;
mostCurrent._ini._radio_modo = mostCurrent._rutinas._configuracion(ba);
// Too short to carry the status fields: the radio counts as disconnected
if (_datos.length()<20) { 
mostCurrent._ini._radio_conexion = (int) (0);
mostCurrent._ini._radio_latencia = 999;
mostCurrent._ini._radio_calidad = (int) (0);
return "";
 }else {
try { 
_python = mostCurrent._s._split(ba,_datos,",");
// Field 4 is the ready flag, field 5 the latency in milliseconds
_ready = (int)(BA.ObjectToNumber(_python.Get((int) (4))));
_latencia = (int)(BA.ObjectToNumber(_python.Get((int) (5))));
 } 
       catch (Exception e10) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e10);
Common.LogImpl("3158793773",Common.LastException(ba).getMessage(),0);
return "";
 };
_latency_sec = _latencia/(double)1000.0;
try { 
mostCurrent._ini._radio_latencia = _latency_sec;
if (_ready==0) { 
mostCurrent._ini._radio_fase = (int) (1);
mostCurrent._ini._radio_conexion = (int) (0);
mostCurrent._ini._radio_calidad = (int) (0);
 }else {
mostCurrent._ini._radio_fase = (int) (2);
// More than two seconds of latency counts as a lost link
if (_latency_sec>2.0) { 
mostCurrent._ini._radio_conexion = (int) (0);
mostCurrent._ini._radio_calidad = (int) (0);
 }else {
mostCurrent._ini._radio_conexion = (int) (1);
mostCurrent._ini._radio_calidad = (int) (100);
 };
 };
 } 
       catch (Exception e30) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e30);
Common.LogImpl("3158793773",Common.LastException(ba).getMessage(),0);
};
 };
return "";
}
/**
 * _radio_modo 1, 2 and 3 pick the radio dialog for each model. Any other value does nothing.
 */
public static String _selectradiomodem(BA ba,clsdialog _dialog) throws Exception{
if (mostCurrent._ini._radio_modo==1) { 
_radiomodem_zenith25(ba,_dialog);
 }else if(mostCurrent._ini._radio_modo==2) { 
_radiomodem_zenith25pro(ba,_dialog);
 }else if(mostCurrent._ini._radio_modo==3) { 
_radiomodem_zenith40(ba,_dialog);
 };
return "";
}


    /**
     * Radio channel dialog for the first model. It stops output, learns from CNF whether the unit
     * is a rover, sets port 2, and imposes the modem with DPM 102 for a rover or 101 otherwise. It
     * then loops: query the channel, show -20 to 20, send the chosen channel and wait up to 10 for
     * ACK,DCT,0.
     */
    public static String _radiomodem_zenith25(BA _ctx, clsdialog _dialog) throws Exception {
        _sendstopcommand(_ctx);
        // Ask the receiver for its configuration to tell a rover from a base
        String _cs = _checksum(_ctx, "PLEIQ,CNF,0,200");
        String _mensaje = "$PLEIQ,CNF,0,200*" + _cs + s._crlf;
        String _respuesta = rutinas._enviarpuerto(_ctx, _mensaje, 1);
        int _esrover = s._instr(_ctx, _respuesta, "Rover") > 0 ? 1 : 0;

        String _csprt = _checksum(_ctx, "PLEIS,PRT,2,10,-1,8,2,0");
        String _mensajeprt = "$PLEIS,PRT,2,10,-1,8,2,0*" + _csprt + s._crlf;
        String _respuestaprt = rutinas._enviarpuerto(_ctx, _mensajeprt, 1);
        if (s._instr(_ctx, _respuestaprt, "ACK,PRT,0") > 0) {
            _dialog._setestado("Puerto Configurado...");
        }

        String _comandomodelo;
        if (_esrover == 1) {
            _comandomodelo = "PLEIS,DPM,102,|Microhard nL400,2";
        } else {
            _comandomodelo = "PLEIS,DPM,101,|Microhard nL400,2";
        }
        String _csmodelo = _checksum(_ctx, _comandomodelo);
        String _mensajemodelo = "$" + _comandomodelo + "*" + _csmodelo + s._crlf;
        String _respuestamodelo = rutinas._enviarpuerto(_ctx, _mensajemodelo, 1);
        if (s._instr(_ctx, _respuestamodelo, "ACK,DPM,0") > 0) {
            _dialog._setmensaje("Modelo Impuesto...");
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("\u00a1Imposible imponer MODELO...!" + s._crlf + s._crlf + _mensajemodelo
                    + s._crlf + _respuestamodelo), BA.ObjectToCharSequence(""), ba(_ctx));
        }

        String _modelo = "Microhard nL400";
        int _boton = 0;
        while (_boton != 99) {
            _dialog._setestado("Consultando Canal...");
            String _cscanal = _checksum(_ctx, "PLEIQ,DCT,0,200,2");
            String _consulta = "$PLEIQ,DCT,0,200,2*" + _cscanal + s._crlf;
            String _respuestacanal = rutinas._enviarpuertoespera(_ctx, _consulta, 1, true, 20, "Consultando Canal...");
            if (s._instr(_ctx, _respuestacanal, "PLEIR,DCT,2") > 0) {
                _dialog._setmensaje("Consultando Canales...");
                // Drop the trailing checksum characters before splitting the fields
                List _campos = s._split(_ctx,
                        s._left(_ctx, _respuestacanal, s._len(_ctx, _respuestacanal) - 3), ",");
                // Field 3 of the DCT reply is the model text used in the title and in the DCT set
                // sentence.
                _modelo = BA.ObjectToString(_campos.Get(3));
                // Values above 100 are read as wrapped 32-bit numbers: 4294967291 minus 4294967296
                // gives -5.
                if (s._val(_ctx, BA.ObjectToString(_campos.Get(5))) > 100.0) {
                    // The channel comes as an unsigned 32-bit value; turn it into a signed one
                    _canal_radio = (int) (s._val(_ctx, BA.ObjectToString(_campos.Get(5))) - 4.294967296E09);
                } else {
                    _canal_radio = (int) BA.ObjectToNumber(_campos.Get(5));
                }
            } else {
                Common.Msgbox(BA.ObjectToCharSequence("\u00a1Imposible Consultar Canales...!" + s._crlf + s._crlf + _consulta
                        + s._crlf + _respuestacanal), BA.ObjectToCharSequence(""), ba(_ctx));
            }
            _dialog._setestado("");
            _dialog._settitulo(_modelo);
            // The list index is channel + 21, so -20 is item 1 and 0 is item 21. The choice is
            // turned back by subtracting 21.
            _dialog._agregarlista(_canal_radio + 21, "Canal:",
                    "-20,-19,-18,-17,-16,-15,-14,-13,-12,-11,-10,-9,-8,-7,-6,-5,-4,-3,-2,-1,0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20",
                    false, 0);
            _dialog._setbotones("Imponer", 13, "Salir", 27, "", 0);
            _boton = _dialog._mostrar();
            // 0 and 2 ("Salir") leave. 1 ("Imponer") sends the channel and the loop shows the
            // dialog again.
            if (_boton == 0 || _boton == 2) {
                return "";
            }
            _dialog._setestado("Espere...");
            _canal_radio = _dialog._seleccion[1] - 21;
            String _comandocanal = "PLEIS,DCT,2," + _modelo + ",1," + BA.NumberToString(_canal_radio);
            String _cscomando = _checksum(_ctx, _comandocanal);
            String _envio = "$" + _comandocanal + "*" + _cscomando + s._crlf;
            rutinas._enviarpuerto(_ctx, _envio, 0);
            String _inicio = BA.NumberToString(rutinas._tiempoactual(_ctx));
            String _ack = "";
            // Poll the port until a reply arrives or the time limit passes
            while (true) {
                if (Common.Abs(rutinas._tiempoactual(_ctx) - Double.parseDouble(_inicio)) > 10.0 || !_ack.equals("")) {
                    break;
                }
                _ack = rutinas._enviarpuerto(_ctx, "", 1);
            }
            if (s._instr(_ctx, _ack, "ACK,DCT,0") > 0) {
                _dialog._setmensaje("Canal Impuesto...");
            } else {
                String _canaltexto = BA.NumberToString(_canal_radio);
                Common.Msgbox(BA.ObjectToCharSequence("Imposible Imponer Canal " + _canaltexto + s._crlf + s._crlf + _envio
                        + s._crlf + _ack), BA.ObjectToCharSequence(""), ba(_ctx));
            }
        }
        return "";
    }

    /**
     * Returns its argument, so calls can pass ba(_ctx) where a BA is expected.
     */
    private static BA ba(BA _ctx) {
        return _ctx;
    }

/**
 * Variant of _radiomodem_zenith25 with channels 0 to 20 (list index channel + 1). It sends
 * NET,100,3 first and a fixed DPM query before the model is imposed, and it does no 32-bit channel
 * conversion.
 */
public static String  _radiomodem_zenith25pro(anywheresoftware.b4a.BA ba,topview174.es.clsdialog _d) throws Exception{
_sendstopcommand(ba);
// Fija la red del radio
rutinas._sendcommand(ba,"$PLEIS,NET,100,3,0,0*"+_checksum(ba,"PLEIS,NET,100,3,0,0")+s._crlf,(int) (1));
// Consulta la configuracion: si el equipo es Rover se impone el modelo 102, si no el 101
String _ss = rutinas._sendcommand(ba,"$PLEIQ,CNF,0,200*"+_checksum(ba,"PLEIQ,CNF,0,200")+s._crlf,(int) (1));
// "Rover" in the CNF reply selects DPM 102 below, and any other reply 101.
boolean _seguir = s._instr(ba,_ss,"Rover")>0;
s._instr(ba,_ss,"ACK,PRT,0");
rutinas._sendcommand(ba,"$PLEIQ,DPM,0,200,102,2,0*2B"+s._crlf,(int) (1));
String _cmd;
if (_seguir) {
_cmd = "PLEIS,DPM,102,|Microhard nL400,2";
}else {
_cmd = "PLEIS,DPM,101,|Microhard nL400,2";
}
String _sentence = "$"+_cmd+"*"+_checksum(ba,_cmd)+s._crlf;
_ss = rutinas._sendcommand(ba,_sentence,(int) (1));
if (s._instr(ba,_ss,"ACK,DPM,0")>0) {
_d.showMessage("Modelo Impuesto...");
}else {
Common.Msgbox(BA.ObjectToCharSequence("\u00a1Imposible imponer MODELO...!"+s._crlf+s._crlf+_sentence+s._crlf+_ss),BA.ObjectToCharSequence(""),ba);
}
String _modelo = "Microhard nL400";
int _choice = 0;
while (_choice!=99) {
_d.setStatus("Consultando Canal...");
_sentence = "$PLEIQ,DCT,0,200,2*"+_checksum(ba,"PLEIQ,DCT,0,200,2")+s._crlf;
_ss = rutinas._sendcommandwait(ba,_sentence,(int) (1),Common.True,(int) (20),"Consultando Canal...");
if (s._instr(ba,_ss,"PLEIR,DCT,2")>0) {
_d.showMessage("Consultando Canales...");
// La respuesta se separa por comas sin los tres ultimos caracteres
List _lista = s._split(ba,s._left(ba,_ss,s._len(ba,_ss)-3),",");
_modelo = BA.ObjectToString(_lista.Get((int) (3)));
_canal_radio = (int) (BA.ObjectToNumber(_lista.Get((int) (5))));
}else {
Common.Msgbox(BA.ObjectToCharSequence("\u00a1Imposible Consultar Canales...!"+s._crlf+s._crlf+_sentence+s._crlf+_ss),BA.ObjectToCharSequence(""),ba);
}
_d.setStatus("");
_d.showChannel(_modelo);
_d.pickFromList((int) (_canal_radio+1),"Canal:","0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20",Common.False,(int) (0));
_d.showMenu("Imponer",(int) (13),"Salir",(int) (27),"",(int) (0));
_choice = _d.getUserChoice();
if (_choice==0 || _choice==2) {
return "";
}
_d.setStatus("Espere...");
_canal_radio = _d.selectedValues[1]-1;
_cmd = "PLEIS,DCT,2,"+_modelo+",1,"+s._inttostring(ba,_canal_radio);
_sentence = "$"+_cmd+"*"+_checksum(ba,_cmd)+s._crlf;
rutinas._sendcommand(ba,_sentence,(int) (0));
String _start = BA.NumberToString(rutinas._getcounter(ba));
_ss = "";
// Espera respuesta mientras el contador no avance mas de 10
while (!(Common.Abs(rutinas._getcounter(ba)-Double.parseDouble(_start))>10.0 || !_ss.equals(""))) {
_ss = rutinas._sendcommand(ba,"",(int) (1));
}
if (s._instr(ba,_ss,"ACK,DCT,0")>0) {
_d.showMessage("Canal Impuesto...");
}else {
Common.Msgbox(BA.ObjectToCharSequence("Imposible Imponer Canal "+BA.NumberToString(_canal_radio)+s._crlf+s._crlf+_sentence+s._crlf+_ss),BA.ObjectToCharSequence(""),ba);
}
}
return "";
}

/**
 * Radio dialog for the third model. It sends fixed NET and DPM sentences, detects a rover for DPM
 * 102 or 101, then loops over channel, modulation and a table-editor entry. "Imponer" writes the
 * modulation and the whole frequency table with CFG, then the channel with DCT. The editor changes
 * one entry of the stored table at a time.
 */
public static String  _radiomodem_zenith40(BA ba, clsdialog _f) throws Exception{
String _check = "";
String _modelo = "";
String _command = "";
String _response = "";
String _descripcion = "";
String _table = "";
List _x = null;
int _rover = 0;
int _i = 0;
int _login_errado = 0;
int _canal = 0;
double _frecuencia = 0;
List _ltable = null;
_x = new List();
_sendstopcommand(ba);
// previous frequency table, restored if the radio rejects the new one
_table = mostCurrent._app._frequencytable;
// each sentence is sent as "$<sentence>*<checksum>"
_check = _sendcommand(ba,BA.ObjectToString(("PLEIS,NET,100,3,0,0")));
mostCurrent._rutinas._transmit(ba,BA.ObjectToString(("$PLEIS,NET,100,3,0,0*"))+_check+mostCurrent._fs._crlf,(int) (1));
mostCurrent._rutinas._transmit(ba,BA.ObjectToString(("$PLEIS,NET,100,2,0,0*33")),(int) (1));
mostCurrent._rutinas._transmit(ba,BA.ObjectToString(("$PLEIS,DPM,102,Satel M3-TR4,2*15")),(int) (1));
_check = _sendcommand(ba,BA.ObjectToString(("PLEIQ,CNF,0,200")));
_check = mostCurrent._rutinas._transmit(ba,BA.ObjectToString(("$PLEIQ,CNF,0,200*"))+_check+mostCurrent._fs._crlf,(int) (1));
_rover = mostCurrent._fs._countmatches(ba,_check,"Rover");
// A "Rover" in the reply marks the unit as rover, which selects DPM port 102 instead
// of 101 below.
_rover = (int) (BA.ObjectToBoolean(_rover>0)?1:0);
mostCurrent._fs._countmatches(ba,_check,"ACK,PRT,0");
mostCurrent._rutinas._transmit(ba,BA.ObjectToString(("$PLEIQ,DPM,0,200,102,2,0*2B"))+mostCurrent._fs._crlf,(int) (1));
// A rover (_rover 1) imposes the model on DPM 102, and any other unit on 101.
_modelo = BA.ObjectToString((_rover==1?"PLEIS,DPM,102,"+"Satel M3-TR4"+",2":"PLEIS,DPM,101,"+"Satel M3-TR4"+",2"));
_check = _sendcommand(ba,BA.ObjectToString((""))+_modelo);
_modelo = BA.ObjectToString(("$"))+_modelo+BA.ObjectToString(("*"))+_check+mostCurrent._fs._crlf;
_check = mostCurrent._rutinas._transmit(ba,_modelo,(int) (1));
if ((mostCurrent._fs._countmatches(ba,_check,"ACK,DPM,0")>0)) { 
_f._showmessage("Modelo Impuesto...");
 }else {
Common.Msgbox(BA.ObjectToCharSequence(_modelo+mostCurrent._fs._crlf+_check),BA.ObjectToCharSequence("\u00a1Imposible imponer MODELO...!"),ba);
 };
_descripcion = "Satel M3-TR4";
while (_i!=99) {
_f._setstatus("Consultando Canal...");
_check = _sendcommand(ba,BA.ObjectToString(("PLEIQ,DCT,0,200,2")));
_command = BA.ObjectToString(("$PLEIQ,DCT,0,200,2*"))+_check+mostCurrent._fs._crlf;
_response = mostCurrent._rutinas._transmitandwait(ba,_command,(int) (1),false,(int) (20),"");
if (mostCurrent._fs._countmatches(ba,_response,"PLEIR,DCT,2")>0) { 
_f._showmessage("Consultando Canales...");
_response = _response.replace("|","");
_x = mostCurrent._fs._split(ba,_response.replace("*",","),",");
_descripcion = BA.ObjectToString(_x.Get((int) (3)));
_canal_radio = (int) (BA.ObjectToNumber(_x.Get((int) (5))));
 }else {
Common.Msgbox(BA.ObjectToCharSequence(_command+mostCurrent._fs._crlf+_response),BA.ObjectToCharSequence("\u00a1Imposible Consultar Canales...!"),ba);
_canal_radio = (int) (0);
 };
_f._setstatus("");
_f._settitle(_descripcion);
_f._addspinner((int) (_canal_radio+1),"Canal:",mostCurrent._app._frequencytable,Common.False,(int) (0));
_f._addspinner((int) (mostCurrent._app._modulacion_radio+1),"Modo:","Satel 4-FSK/3AS,Satel 8-FSK,Satel 16-FSK,PacCrest 4-FSK,PacCrest GMSK,PacCrest FST,TrimTalk(P) GMSK,TrimTalk(T) GMSK",Common.False,(int) (0));
_f._addlabel("","Cambiar Tabla Frecuencias",(int) (400));
_f._setbuttons("Imponer",(int) (13),"Salir",(int) (27),"",(int) (0));
_i = _f._show();
if (_i==0 || _i==2) { 
if (true) return "";};
_f._setstatus("Espere...");
_canal_radio = (int) (_f._selection[(int) (1)]-1);
mostCurrent._app._modulacion_radio = (int) (_f._selection[(int) (2)]-1);
// _login_errado is 0 when the chosen modulation text contains the searched text and 1 otherwise.
// It is sent right after the modulation index in CFG.
_login_errado = (int) (BA.ObjectToBoolean(mostCurrent._fs._countmatches(ba,_f._selectedtexts[(int) (2)],"Trimtalk")>0)?0:1);
if (_i==1) { 
// Each table entry adds its index, the frequency twice through _formatfield, then 3 and 1000, so a
// two-entry table adds two such groups numbered 0 and 1.
_command = "PLEIS,CFG,32768,25,2,"+BA.NumberToString(mostCurrent._app._modulacion_radio)+","+BA.NumberToString(_login_errado)+",15";
// one entry per channel of the frequency table; the loop reuses _i as its counter
_x = mostCurrent._fs._split(ba,mostCurrent._app._frequencytable,",");
{
final int limit26 = _x.getSize()-1;
for (_i = 0; _i <= limit26; _i++){
_command = _command+","+BA.NumberToString(_i)+","+mostCurrent._fs._formatfield(ba,_x.Get(_i),(int) (4),(int) (15))+","+mostCurrent._fs._formatfield(ba,_x.Get(_i),(int) (4),(int) (15))+",3,1000";
 }
};
_check = _sendcommand(ba,_command);
_command = BA.ObjectToString(("$"))+_command+BA.ObjectToString(("*"))+_check+mostCurrent._fs._crlf;
_response = mostCurrent._rutinas._transmitandwait(ba,_command,(int) (1),false,(int) (10),"");
if (mostCurrent._fs._countmatches(ba,_response,"ACK,CFG,0")>0) { 
_f._showmessage("Modo Impuesto...");
 }else {
Common.Msgbox(BA.ObjectToCharSequence(_command+mostCurrent._fs._crlf+_response),BA.ObjectToCharSequence("Imposible Fijar Modo y Frecuencias!"),ba);
// When CFG is rejected, the table text goes back to the copy saved at the start. The channel
// sentence is still sent.
mostCurrent._app._frequencytable = _table;
Common.Msgbox(BA.ObjectToCharSequence("Volviendo a la Tabla de Frecuencias Anterior"),BA.ObjectToCharSequence("Imposible Fijar Modo y Frecuencias!"),ba);
 };
_command = "PLEIS,DCT,2,"+_descripcion+",1,"+mostCurrent._fs._formatnumber(ba,_canal_radio);
_check = _sendcommand(ba,_command);
_command = BA.ObjectToString(("$"))+_command+BA.ObjectToString(("*"))+_check+mostCurrent._fs._crlf;
_response = mostCurrent._rutinas._transmitandwait(ba,_command,(int) (1),false,(int) (10),"");
if (mostCurrent._fs._countmatches(ba,_response,"ACK,DCT,0")>0) { 
_f._showmessage("Canal Impuesto...");
 }else {
Common.Msgbox(BA.ObjectToCharSequence(_command+mostCurrent._fs._crlf+_response),BA.ObjectToCharSequence("Imposible Imponer Canal!"),ba);
 };
 }else 
{if (_i==3) { 
// frequency table editor, works on a copy of the current channel
_canal = _canal_radio;
_ltable = new List();
_ltable = mostCurrent._fs._split(ba,mostCurrent._app._frequencytable,",");
// Editor loop: the frequency shown is read from the copy of the table for the current channel each
// time round.
while (_i!=99) {
_frecuencia = (double) (BA.ObjectToNumber(_ltable.Get(_canal)));
_f._settitle("Tabla de Frecuencias");
_f._addspinner((int) (_canal+1),"Canal_"+BA.NumberToString((_canal+1))+":",mostCurrent._app._frequencytable,Common.True,(int) (0));
_f._addvaluefield(BA.NumberToString(_frecuencia),"Frecuencia:",(int) (0));
_f._setbuttons("Cancelar",(int) (27),"Cambiar",(int) (13),"",(int) (37));
_i = _f._show();
// 0 or 1 ("Cancelar") leave the editor. -1 follows the spinner. 2 ("Cambiar") stores the typed
// frequency in the chosen entry and saves the joined table.
if (_i==0 || _i==1) { 
if (true) break;};
if (_i==-1) { 
_canal = (int) (_f._selection[(int) (1)]-1);
if (Common.IsNumber(_f._inputs[(int) (2)])) { 
_frecuencia = mostCurrent._fs._parsenumber(ba,_f._inputs[(int) (2)]);};
 }else 
if (_i==2) { 
_canal = (int) (_f._selection[(int) (1)]-1);
if (Common.IsNumber(_f._inputs[(int) (2)])) { 
_frecuencia = mostCurrent._fs._parsenumber(ba,_f._inputs[(int) (2)]);};
_ltable.Set(_canal,(Object)(mostCurrent._fs._formatnumber(ba,_frecuencia)));
mostCurrent._app._frequencytable = mostCurrent._fs._join(ba,_ltable,",");
_f._showmessage("Frecuencia Cambiada!");
 };
 }
;
 };
 };
 };
return "";
}


/**
 * Parses fields 2 to 8 of a BAT or RTP reply after "*" becomes ",". A parse failure is caught and
 * logged.
 */
public static String parseGpsFrame(BA ba, String raw) throws Exception {
        List trama = new List();
        
        raw = raw.replace("*", ",");
        trama = mostCurrent.strings.splitFields(ba, raw, ",");
        
        try {
          mostCurrent.strings.toDouble(ba, BA.ObjectToString(trama.Get(2)));
          double field3 = mostCurrent.strings.toDouble(ba, BA.ObjectToString(trama.Get(3)));
          double field4 = mostCurrent.strings.toDouble(ba, BA.ObjectToString(trama.Get(4)));
          double field5 = mostCurrent.strings.toDouble(ba, BA.ObjectToString(trama.Get(5)));
          double field6 = mostCurrent.strings.toDouble(ba, BA.ObjectToString(trama.Get(6)));
          mostCurrent.strings.toDouble(ba, BA.ObjectToString(trama.Get(7)));
          mostCurrent.strings.toDouble(ba, BA.ObjectToString(trama.Get(8)));
          
          // valores negativos se llevan a cero
          if (Double.parseDouble(BA.NumberToString(field5 * 10.0)) < 0.0) {
              BA.NumberToString(0);
          }
          if (Double.parseDouble(BA.NumberToString(field6 * 10.0)) < 0.0) {
              BA.NumberToString(0);
          }
          if (Double.parseDouble(BA.NumberToString(field3 * 10.0)) < 0.0) {
              BA.NumberToString(0);
          }
          if (Double.parseDouble(BA.NumberToString(field4 * 10.0)) < 0.0) {
              BA.NumberToString(0);
          }
      } catch (Exception e1) {
          (ba.processBA == null ? ba : ba.processBA).setLastException(e1);
          Common.LogImpl("3158924834", Common.LastException(ba).getMessage(), 0);
      }
      return "";
}

/**
 * Runs only for subtype 1 or higher. It sends INT,0, reports a failure through _ver_respuesta, and
 * then offers to rebuild the link that _enlace_rtk names: 1 IP direct, 2 internal NTRIP, 3 or
 * higher handheld NTRIP.
 */
public static String resetRtk(BA ba,clsdialog cls) throws Exception {
	//Resetear RTK
        if (!(ini.deviceSubtype == 1 || ini.deviceSubtype >= 2))
            return "";
            
	String sNmea = checksum(ba,  "PLEIS,INT,0");
        String paraEnvio = "$" + "PLEIS,INT,0" + "*" + sNmea +   mostCurrent.strings.lineEnd;
	  sNmea =  mostCurrent.routines.sendCommand(ba, paraEnvio, 1);
	if (mostCurrent.strings.indexOfText(ba, sNmea, "ACK"+","+"INT"+","+"0")>0) {
          cls.showStatus("Reseteando RTK...");
	}else
	  _ver_respuesta(ba, sNmea, "Imposible Resetear RTK");
        if (ini._enlace_rtk == 1) {
           int resp = mostCurrent.routines.showChoice(ba, "¿Establecer Conexión IPdirecto_Int?", "", "Si", "", "No", cls);
           if (resp == DialogResponse.POSITIVE) 
             _conexion_ipdirecto_int(ba, cls);
	} else if (ini._enlace_rtk == 2) {
           int resp = mostCurrent.routines.showChoice(ba, "¿Establecer Conexión NTRIP_Int?", "", "Si", "", "No", cls);
           if (resp == DialogResponse.POSITIVE) 
             _conexion_ntrip_int(ba, cls);
	} else if (ini._enlace_rtk >= 3) {
           int resp = mostCurrent.routines.showChoice(ba, "¿Establecer Conexión NTRIP_Colector?", "", "Si", "", "No", cls);
           if (resp == DialogResponse.POSITIVE)  
          	_conexion_ntrip_movil(ba, cls);
	}
        return "";
}


	/**
	 * Two confirmations guard the wipe: the unit choice, which opens on "Pc-Card" and is sent as
	 * index 0 to 2, and a yes/no. Then DEL of *.* runs on that unit, and only if it is
	 * acknowledged is a label asked for and FMT sent.
	 */
	public static String formatMemory(BA ba, clsdialog dialogs)
	throws Exception {
		sendStopCommand(ba);
		dialogs.setTitle("Formatear Memoria");
		dialogs.addChoice(2, "Unidad:", "Internal Memory,Pc-Card,System Memory", false, 0);
		if (dialogs.getResult() == 0) {
			return "";
		}
		int driveNo = dialogs.choiceIndexes[1] - 1;
		dialogs.setTitle("Atención");
		dialogs.addText("", "¡Se va ha proceder al", 2);
		dialogs.addText("", "borrado de todos los datos!",
		202);
		dialogs.addText("", "¿Formatear Unidad?", 2);
		dialogs.addButtons("Si", 13, "No", 27, "", 0);
		if(dialogs.getResult() != 1) {
			return "";
		}
		String ret;
		String rawCommand;
		String command;

		dialogs.showMessage("Borrando Ficheros...");
		rawCommand = "PLEIS,DEL," + mostCurrent.fileStrings.driveSpec(ba, driveNo, 0, 15) + ",255,0,*.*";
		command = sendCommand(ba, rawCommand);
		// Sentence framed as "$<body>*<value from sendCommand>" followed by the line break
		rawCommand = "$" + rawCommand + "*" + command + mostCurrent.fileStrings.lineBreak;
		ret = mostCurrent.rutinas.runCommand(ba, rawCommand, 1);
		if(mostCurrent.fileStrings.findResponse(ba, ret, "ACK,DEL,0") > 0) {
			dialogs.setTitle("LABEL para la Unidad");
			dialogs.addInput("", "Etiqueta:", 11);
			if (dialogs.getResult() == 0) {
				return "";
			}
			String strLabel;
			strLabel = dialogs.inputTexts[1];
			rawCommand = "PLEIS,FMT," + mostCurrent.fileStrings.driveSpec(ba, driveNo, 0, 15) + "," + strLabel;
			command = sendCommand(ba, rawCommand);
			rawCommand = "$" + rawCommand + "*" + command + mostCurrent.fileStrings.lineBreak;
			ret = mostCurrent.rutinas.runCommand(ba, rawCommand, 1);
			if(mostCurrent.fileStrings.findResponse(ba, ret, "ACK,FMT,0") > 0) {
				Common.Msgbox(BA.ObjectToCharSequence("Disco Formateado" + mostCurrent.fileStrings.lineBreak + "Etiqueta: " + strLabel), BA.ObjectToCharSequence(""), ba);
			}
			else {
				Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible Formatear la Unidad" + mostCurrent.fileStrings.lineBreak + ret), BA.ObjectToCharSequence(""), ba);
			}
		}
		else {
			Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible borrar los ficheros de la Unidad" + mostCurrent.fileStrings.lineBreak + ret), BA.ObjectToCharSequence(""), ba);
		}
		return "";
	}


        /**
         * Parses time, position, fix quality, HDOP and altitude from a comma-separated line
         * and stores them; always returns an empty string.
         */
        public static String getPositionFromRawData(BA ba, String rawData) throws Exception {
                mostCurrent.fileStrings.count(ba, rawData, ",,,");
                // prexisoReceiver is set to 0 before parsing, so a failed parse still leaves it at
                // 0.
                mostCurrent.deviceRegistry.prexisoReceiver = 0;
                try {
                        // Fields are read by fixed position: 1 time, 2-3 latitude, 4-5 longitude,
                        // 6 fix quality, 8 HDOP, 9 altitude, 11 optional addition. Field 7 is not
                        // read.
                        List fields = mostCurrent.fileStrings.splitFields(ba, rawData, ",");
                        utcTime = BA.ObjectToString(fields.Get(1));

                        {
                                double latitude = mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(fields.Get(2)));
                                latitude = mostCurrent.coordinateConverter.nmeaToDegrees(ba, latitude);
                                mostCurrent.deviceRegistry.hemisphereNS = BA.ObjectToString(fields.Get(3));

                                double longitude = mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(fields.Get(4)));
                                longitude = mostCurrent.coordinateConverter.nmeaToDegrees(ba, longitude);
                                mostCurrent.deviceRegistry.hemisphereEW = BA.ObjectToString(fields.Get(5));

                                fixQuality = mostCurrent.fileStrings.parseInt(ba, fields.Get(6));
                                mostCurrent.deviceRegistry.hdop = mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(fields.Get(8)));

                                // Scaled HDOP uses bearing and distance from the last POS or TPV
                                // parse: hdop 1.2, bearing 0.03 and distance 0.02 give 1.8. A
                                // distance of 0 skips the step and keeps the old value.
                                if (distance > 0.0) {
                                        mostCurrent.deviceRegistry.scaledHdop =
                                                        mostCurrent.deviceRegistry.hdop * bearing / distance;
                                }

                                double alt = mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(fields.Get(9)));
                                // field 11 holds an optional value added to the altitude
                                if (!fields.Get(11).equals("")) {
                                        alt += mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(fields.Get(11)));
                                }
                                alt = alt - mostCurrent.deviceRegistry.altitudeBias;

                                // The hemisphere letters set the sign after the conversion, so "S"
                                // or "W" make the value negative before the origin is subtracted.
                                if (mostCurrent.deviceRegistry.hemisphereNS.equals("S")) latitude *= -1.0;
                                if (mostCurrent.deviceRegistry.hemisphereEW.equals("W")) longitude *= -1.0;
                                offsetX = latitude - mostCurrent.deviceRegistry.originX;
                                offsetY = longitude - mostCurrent.deviceRegistry.originY;
                                altitude = alt - mostCurrent.deviceRegistry.altitudeOffset;

                                mostCurrent.deviceRegistry.altitudeCorrection =
                                                mostCurrent.helper.readAltitudeCorrection(ba);
                        }

                } catch (Exception e) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                        Common.LogImpl("3158531644", Common.LastException(ba).getMessage(), 0);
                }
                return "";
        }

	
	/**
	 * Updates the satellite arrays from one GSV sentence, keeping one slot per
	 * constellation-prefixed id. A satellite seen again on another signal updates its existing
	 * slot instead of taking a new one. Errors are logged, and the distance stamp is refreshed
	 * either way.
	 */
	public static java.lang.String  _parsear_gsv(final anywheresoftware.b4a.BA ba, java.lang.String _mensaje) throws Exception{
		anywheresoftware.b4a.objects.collections.List _fline = null;
		int _i = 0;
		int _maximo = 0;
		java.lang.String _queconstelacion = "";
		java.lang.String _tipo = "";
		int _pos_prexiso = 0;
		int _fixtipo = 0;
		try {
			_fline = new anywheresoftware.b4a.objects.collections.List();
			// Drop the checksum and pad empty fields so that Split keeps them
			_fline = mostCurrent._filestrings._split(ba,mostCurrent._filestrings._left(ba,_mensaje,(int) (mostCurrent._filestrings._indexof(ba,_mensaje,"*")-1)).replace(",,",", ,"),",");
			mostCurrent._filestrings.trimValue(ba,_fline.Get((int) (1)));
			mostCurrent._filestrings.trimValue(ba,_fline.Get((int) (2)));
			// _maximo ends as the numeric last field, after the checksum has been cut, or as -1.
			// It goes into each label through _formatcoordinate, and a value of 0 also copies the
			// SNR into _bandsa.
			_maximo = (int) (_fline.getSize()-1);
			if (Common.IsNumber(BA.ObjectToString(_fline.Get(_maximo)))) { 
				_maximo = (int)(BA.ObjectToNumber(_fline.Get(_maximo)));
			}else {
				_maximo = (int) (-1);
			};
			// The table is cleared when _computedistance has moved more than 1 since the last
			// sentence.
			if (Common.Abs(mostCurrent._routines._computedistance(ba)-_distancia_anterior)>1) { 
				mostCurrent._routines._limpiar_sat(ba);
			};
			// Each satellite takes four fields: id, elevation, azimuth and SNR
			final int limit = _fline.getSize()-4;
			// With 21 fields the limit is 17, so i takes 3, 7, 11 and 15, and the last satellite
			// uses fields 16 to 19.
			for (_i = 3; _i <= limit; _i += 4) {
				// Constellation prefix from the talker id
				_queconstelacion = "";
				// Talker prefixes: GP → G, GL → R, GB → B, GA → E, GS → S, GQ → Q. Any other
				// talker gives no prefix.
				if (mostCurrent._filestrings._indexof(ba,_mensaje,"GPGSV")>0) { 
					_queconstelacion = "G";
				}else 
					if (mostCurrent._filestrings._indexof(ba,_mensaje,"GLGSV")>0) { 
						_queconstelacion = "R";
					}else 
						if (mostCurrent._filestrings._indexof(ba,_mensaje,"GBGSV")>0) { 
							_queconstelacion = "B";
						}else 
							if (mostCurrent._filestrings._indexof(ba,_mensaje,"GAGSV")>0) { 
								_queconstelacion = "E";
							}else 
								if (mostCurrent._filestrings._indexof(ba,_mensaje,"GSGSV")>0) { 
									_queconstelacion = "S";
								}else 
									if (mostCurrent._filestrings._indexof(ba,_mensaje,"GQGSV")>0) { 
										_queconstelacion = "Q";
									};
				_tipo = _queconstelacion+BA.ObjectToString(_fline.Get((int) (_i+1)));
				_pos_prexiso = mostCurrent._routines._pos_matriz(ba,_tipo,mostCurrent._deviceregistry._satids);
				// A new slot is also taken whenever _slotindex is 0, so the first satellite always
				// lands in slot 0 even if its id is already listed.
				if (_pos_prexiso==-1 || mostCurrent._deviceregistry._slotindex==0) { 
					// New satellite: store id, elevation, azimuth and SNR
					mostCurrent._deviceregistry._satids[mostCurrent._deviceregistry._slotindex] = _tipo;
					if (Common.IsNumber(BA.ObjectToString(_fline.Get((int) (_i+2))))) { 
						mostCurrent._deviceregistry._bandsb[mostCurrent._deviceregistry._slotindex] = (int) (mostCurrent._filestrings._tonumber(ba,BA.ObjectToString(_fline.Get((int) (_i+2)))));};
					if (Common.IsNumber(BA.ObjectToString(_fline.Get((int) (_i+3))))) { 
						mostCurrent._deviceregistry._bandsc[mostCurrent._deviceregistry._slotindex] = (int) (mostCurrent._filestrings._tonumber(ba,BA.ObjectToString(_fline.Get((int) (_i+3)))));};
					if (Common.IsNumber(BA.ObjectToString(_fline.Get((int) (_i+4))))) { 
						mostCurrent._deviceregistry._bandsd[mostCurrent._deviceregistry._slotindex] = (int) (mostCurrent._filestrings._tonumber(ba,BA.ObjectToString(_fline.Get((int) (_i+4)))));};
					if (mostCurrent._deviceregistry._bandsd[mostCurrent._deviceregistry._slotindex]!=0) { 
						mostCurrent._deviceregistry._labels[mostCurrent._deviceregistry._slotindex] = mostCurrent._coordinateconverter._formatcoordinate(ba,_queconstelacion,_maximo);
					}else {
						mostCurrent._deviceregistry._labels[mostCurrent._deviceregistry._slotindex] = "";
					};
					if (_maximo==0) { 
						mostCurrent._deviceregistry._bandsa[mostCurrent._deviceregistry._slotindex] = mostCurrent._deviceregistry._bandsd[mostCurrent._deviceregistry._slotindex];};
					mostCurrent._deviceregistry._slotindex = (int) (mostCurrent._deviceregistry._slotindex+1);
				}else {
					// Satellite already listed: update its SNR and label
					_fixtipo = mostCurrent._routines._pos_matriz(ba,_tipo,mostCurrent._deviceregistry._satids);
					// Only a numeric SNR updates the slot. _bandsa is filled once, and the label
					// grows with "_" plus the new label text when both bands are non-zero.
					if (Common.IsNumber(BA.ObjectToString(_fline.Get((int) (_i+4))))) { 
						if (mostCurrent._deviceregistry._bandsa[_fixtipo]==0) { 
							mostCurrent._deviceregistry._bandsa[_fixtipo] = (int) (mostCurrent._filestrings._tonumber(ba,BA.ObjectToString(_fline.Get((int) (_i+4)))));};
						if (mostCurrent._deviceregistry._bandsd[_fixtipo]!=0 && mostCurrent._deviceregistry._bandsa[_fixtipo]!=0) { 
							mostCurrent._deviceregistry._labels[_fixtipo] = mostCurrent._deviceregistry._labels[_fixtipo]+"_"+mostCurrent._coordinateconverter._formatcoordinate(ba,_queconstelacion,_maximo);
						}else if (mostCurrent._deviceregistry._bandsd[_fixtipo]!=0 && mostCurrent._deviceregistry._bandsa[_fixtipo]==0) { 
							mostCurrent._deviceregistry._labels[_fixtipo] = mostCurrent._coordinateconverter._formatcoordinate(ba,_queconstelacion,_maximo);
						}else if (mostCurrent._deviceregistry._bandsd[_fixtipo]==0 && mostCurrent._deviceregistry._bandsa[_fixtipo]!=0) { 
							mostCurrent._deviceregistry._bandsd[_fixtipo] = mostCurrent._deviceregistry._bandsa[_fixtipo];
							mostCurrent._deviceregistry._labels[_fixtipo] = mostCurrent._deviceregistry._labels[_fixtipo]+"_"+mostCurrent._coordinateconverter._formatcoordinate(ba,_queconstelacion,_maximo);
						}else {
							mostCurrent._deviceregistry._labels[_fixtipo] = "";
						};
					};
				};
			};
		} 
       catch (Exception e69) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e69);Common.LogImpl("3158662753",Common.LastException(ba).getMessage(),0);
		};
		_distancia_anterior = mostCurrent._routines._computedistance(ba);
		return "";
	}


	// sentencia $GPGSV
	public static String _rgpgsv_old(BA ba, String s) throws Exception {
		// Older GSV parser that writes into ini.sentencias and the elevation, azimuth and SNR
		// arrays at ini.indice. The table is cleared on message 1 of a GPGSV group. Prefixes are
		// GL → G, GB → B, GA → E, GS → S, GQ → Q, other talkers none. Entries with an empty id are
		// skipped.
		List satelites = new List();

		try {
			s = s.replace("*", ",");
			satelites = mostCurrent.fileStrings.split(ba, s, ",");

			mostCurrent.fileStrings.fetchValue(ba, satelites.Get(1));

			if (mostCurrent.fileStrings.fetchValue(ba, satelites.Get(2)) == 1) {
				if (mostCurrent.fileStrings.findTag(ba, s, "GPGSV") > 0) {
					mostCurrent.rutinas._limpiar_sat(ba);
				}
			}
			for (int I = 3; I <= satelites.getSize() - 4; I += 4) {
				if (mostCurrent.fileStrings.count(ba, BA.ObjectToString(satelites.Get(I + 1))) > 0) {

					// Id Satelite, con prefijo segun la constelacion de la trama
					if (mostCurrent.fileStrings.findTag(ba, s, "GLGSV") > 0) {
						mostCurrent.ini.sentencias[mostCurrent.ini.indice] = "G"
								+ BA.ObjectToString(satelites.Get(I + 1));
					}
					else if (mostCurrent.fileStrings.findTag(ba, s, "GBGSV") > 0) {
						mostCurrent.ini.sentencias[mostCurrent.ini.indice] = "B"
								+ BA.ObjectToString(satelites.Get(I + 1));

					}
					else if (mostCurrent.fileStrings.findTag(ba, s, "GAGSV") > 0) {
						mostCurrent.ini.sentencias[mostCurrent.ini.indice] = "E"
								+ BA.ObjectToString(satelites.Get(I + 1));
					}
					else if (mostCurrent.fileStrings.findTag(ba, s, "GSGSV") > 0) {
						mostCurrent.ini.sentencias[mostCurrent.ini.indice] = "S"
								+ BA.ObjectToString(satelites.Get(I + 1));
					}
					else if (mostCurrent.fileStrings.findTag(ba, s, "GQGSV") > 0) {
						mostCurrent.ini.sentencias[mostCurrent.ini.indice] = "Q"
								+ BA.ObjectToString(satelites.Get(I + 1));
					}
					else { 
						mostCurrent.ini.sentencias[mostCurrent.ini.indice] = BA.ObjectToString(satelites
								.Get(I + 1));
					}
					// Elevacion
					if (Common.IsNumber(BA.ObjectToString(satelites.Get(I + 2)))) {
						mostCurrent.ini.sat_elevacion[mostCurrent.ini.indice] = (int) mostCurrent.fileStrings.parseInt(
								ba, BA.ObjectToString(satelites.Get(I + 2)));
					}
					// Azimut
					if (Common.IsNumber(BA.ObjectToString(satelites.Get(I + 3)))) {
						mostCurrent.ini.sat_azimut[mostCurrent.ini.indice] = (int) mostCurrent.fileStrings.parseInt(ba,
								BA.ObjectToString(satelites.Get(I + 3)));
					}
					// Relacion señal-ruido (SNR)
					if (Common.IsNumber(BA.ObjectToString(satelites.Get(I + 4)))) {
						mostCurrent.ini.sat_snr[mostCurrent.ini.indice] = (int) mostCurrent.fileStrings.parseInt(ba,
								BA.ObjectToString(satelites.Get(I + 4)));
					}
					mostCurrent.ini.indice++;
				}
				
			}

		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);
			Common.LogImpl("3158597179",
					Common.LastException(ba).getMessage(), 0);
		}
		return "";
	}


    /**
     * Maps RTK status replies to deviceRegistry.rtkState: RTK,0 → 1, RTK,1 → 2, RTK,2 → 0.
     * Acknowledgements and any other text leave it unchanged.
     */
    public static String handleRtkSentence(BA ba, String gpsSentenceStr)
            throws Exception {
        // Acknowledgements are ignored
        if ((mostCurrent.fileStrings.findIndex(ba,
                gpsSentenceStr, "ACK,RTK,") > 0)) {
            return "";
        }
        try {
            if ((mostCurrent.fileStrings.findIndex(ba,
                    gpsSentenceStr, "$PLEIR,RTK,0") > 0)) {
                mostCurrent.deviceRegistry.rtkState = 1;
            } else {
                if ((mostCurrent.fileStrings.findIndex(ba,
                        gpsSentenceStr, "$PLEIR,RTK,1") > 0)) {
                    mostCurrent.deviceRegistry.rtkState = 2;
                } else {
                    if ((mostCurrent.fileStrings.findIndex(ba,
                            gpsSentenceStr, "$PLEIR,RTK,2") > 0)) {
                        mostCurrent.deviceRegistry.rtkState = 0;
                    }
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3158859284", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

    public static double coordZ = 0.0;

    /**
     * Parses one 19-field sentence into the static results coordX/Y/Z, distance, bearing, countB,
     * _satellites and utcTime; it always returns "" and reports only through these fields and settings.
     */
    public static String parseNmeaSentence(BA ba, String sentence) throws Exception {
        mostCurrent.settings.routineHandle = mostCurrent.routines.loadRoutines(ba);
        List fields;
        try {
            sentence = sentence.replace("*", ",");
            mostCurrent.settings.prexisoReceiver = 0;
            fields = new List();
            fields = mostCurrent.textUtils.splitString(ba, sentence, ",");
            // Exactly 19 fields are required after "*" becomes ",". Any other count sets
            // prexisoReceiver to -50 and returns, and _updatenavigation and runRecordingDialog
            // read that as no position.
            if (fields.getSize() != 19) {
                mostCurrent.settings.prexisoReceiver = -50;
                return "";
            }
            utcTime = BA.ObjectToString(fields.Get(2));
            mostCurrent.settings.deviceName = BA.ObjectToString(fields.Get(3));
            mostCurrent.textUtils.parseDouble(ba, BA.ObjectToString(fields.Get(4)));
            String fixMode = BA.NumberToString(mostCurrent.textUtils.parseInt(ba, fields.Get(5)));
            if (fixMode.equals(BA.NumberToString(0))) {
                fixMode = BA.NumberToString(2);
            }
            mostCurrent.textUtils.parseDouble(ba, BA.ObjectToString(fields.Get(6)));
            // Solution types 254, 2 and 1 give level 3, 253 gives 2, 255 gives 1 and others 0.
            // Field 9 equal to 1 then forces level 2.
            int solutionType = mostCurrent.textUtils.parseInt(ba, fields.Get(7));
            if (solutionType == 254) {
                countB = 3;
            } else if (solutionType == 253) {
                countB = 2;
            } else if (solutionType == 255) {
                countB = 1;
            } else if (solutionType == 2) {
                countB = 3;
            } else if (solutionType == 1) {
                countB = 3;
            } else {
                countB = 0;
            }
            _satellites = mostCurrent.textUtils.parseInt(ba, fields.Get(8));
            double fixFlag = mostCurrent.textUtils.parseDouble(ba, BA.ObjectToString(fields.Get(9)));
            if (fixFlag == 1) {
                countB = 2;
            }
            mostCurrent.textUtils.parseDouble(ba, BA.ObjectToString(fields.Get(10)));
            mostCurrent.textUtils.parseDouble(ba, BA.ObjectToString(fields.Get(11)));
            double rawLatitude = mostCurrent.textUtils.parseDouble(ba, BA.ObjectToString(fields.Get(12)));
            double latitude = mostCurrent.coordConverter.nmeaToDegrees(ba, rawLatitude);
            double rawLongitude = mostCurrent.textUtils.parseDouble(ba, BA.ObjectToString(fields.Get(13)));
            double longitude = mostCurrent.coordConverter.nmeaToDegrees(ba, rawLongitude);
            double antennaAltitude = mostCurrent.textUtils.parseDouble(ba, BA.ObjectToString(fields.Get(14)));
            double groundAltitude;
            double heightCorrection;
            if (_navpos_tipo == 0) {
                // Measure mode 2 is a slant height: vertical = sqrt(h² - r²), so h 1.5 and r 0.9
                // give 1.2. A height below the radius is first raised to radius + 0.001 to keep
                // the root real, and the raised value is written back to settings.
                if (mostCurrent.settings.measureMode == 2) {
                    // slant height: reduce it to a vertical height using the antenna radius
                    if (mostCurrent.settings.antennaHeight < mostCurrent.settings.antennaRadius) {
                        mostCurrent.settings.antennaHeight = mostCurrent.settings.antennaRadius + 0.001;
                    }
                    groundAltitude = antennaAltitude
                            - Common.Sqrt(Common.Power(mostCurrent.settings.antennaHeight, 2)
                            - Common.Power(mostCurrent.settings.antennaRadius, 2));
                    heightCorrection = mostCurrent.settings.antennaOffset;
                } else {
                    groundAltitude = antennaAltitude - mostCurrent.settings.antennaHeight;
                    heightCorrection = mostCurrent.settings.antennaOffset;
                }
            } else if (mostCurrent.settings.measureMode == 2) {
                // slant height: reduce it to a vertical height using the antenna radius
                if (mostCurrent.settings.antennaHeight < mostCurrent.settings.antennaRadius) {
                    mostCurrent.settings.antennaHeight = mostCurrent.settings.antennaRadius + 0.001;
                }
                groundAltitude = antennaAltitude
                        - Common.Sqrt(Common.Power(mostCurrent.settings.antennaHeight, 2)
                        - Common.Power(mostCurrent.settings.antennaRadius, 2));
                heightCorrection = mostCurrent.settings.antennaOffset;
            } else {
                groundAltitude = antennaAltitude - mostCurrent.settings.antennaHeight;
                heightCorrection = mostCurrent.settings.antennaOffset;
            }
            double correctedAltitude = groundAltitude - heightCorrection;
            double deltaX = mostCurrent.textUtils.parseDouble(ba, BA.ObjectToString(fields.Get(15)));
            double deltaY = mostCurrent.textUtils.parseDouble(ba, BA.ObjectToString(fields.Get(16)));
            double deltaZ = mostCurrent.textUtils.parseDouble(ba, BA.ObjectToString(fields.Get(17)));
            // distance is the horizontal length of fields 15 and 16 (0.03 and 0.04 give 0.05), and
            // bearing takes field 17 unchanged.
            distance = Common.Sqrt(Common.Power(deltaX, 2) + Common.Power(deltaY, 2));
            bearing = deltaZ;
            if (latitude < 0.0) {
                mostCurrent.settings.latHemisphere = "S";
            } else {
                mostCurrent.settings.latHemisphere = "N";
            }
            if (longitude < 0.0) {
                mostCurrent.settings.lonHemisphere = "W";
            } else {
                mostCurrent.settings.lonHemisphere = "E";
            }
            coordX = latitude - mostCurrent.settings.altOffset;
            coordY = longitude - mostCurrent.settings.latOffset;
            coordZ = correctedAltitude - mostCurrent.settings.lonOffset;
            mostCurrent.settings.prexisoReceiver = 0;
        } catch (Exception localException) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(localException);
            Common.LogImpl("3158400619", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

    /**
     * Asks for MEM. When a $PLEIR,MEM reply arrives, it takes used/total pairs off the reply one
     * comma at a time and shows system, internal and card memory as percentages. Totals of 0
     * become 0.01 so the division cannot fail; 250 used of 1000 shows 25.
     */
    public static String  memoryStatus(anywheresoftware.b4a.BA ba, clsdialog _tr) throws Exception{
        String _cmd = "";
        String _cs = "";
        String _st = "";
        String _v = "";
        String _total = "";
        double _memmb = 0;
        _cmd = "PLEIQ,MEM,0,200";
        _cs = _computechecksum(ba,_cmd);
        _cmd = "$" + _cmd + "*" + _cs + topview174.es.gpsgeomax.mostCurrent._filestrings._lineend;
        _st = topview174.es.gpsgeomax.mostCurrent._rutinas._sendsentence(ba,_cmd,(int) (1));
        if (topview174.es.gpsgeomax.mostCurrent._filestrings._indexof(ba,_st,"$PLEIR,MEM,")>0) {
            // Reply fields are used/total pairs: system, internal and PC-card memory
            _st = topview174.es.gpsgeomax.mostCurrent._filestrings._substring(ba,_st,topview174.es.gpsgeomax.mostCurrent._filestrings._length(ba,_st)-11);
            double _sysmem = topview174.es.gpsgeomax.mostCurrent._filestrings._parsedouble(ba,topview174.es.gpsgeomax.mostCurrent._filestrings._between(ba,_st,(int) (1),topview174.es.gpsgeomax.mostCurrent._filestrings._indexof(ba,_st,",")-1));
            _v = topview174.es.gpsgeomax.mostCurrent._filestrings._substring(ba,_st,topview174.es.gpsgeomax.mostCurrent._filestrings._length(ba,_st)-topview174.es.gpsgeomax.mostCurrent._filestrings._indexof(ba,_st,","));
            double _sm = topview174.es.gpsgeomax.mostCurrent._filestrings._parsedouble(ba,topview174.es.gpsgeomax.mostCurrent._filestrings._between(ba,_v,(int) (1),topview174.es.gpsgeomax.mostCurrent._filestrings._indexof(ba,_v,",")-1));
            if (_sm==0) _sm = 0.01;
            _total = topview174.es.gpsgeomax.mostCurrent._filestrings._substring(ba,_v,topview174.es.gpsgeomax.mostCurrent._filestrings._length(ba,_v)-topview174.es.gpsgeomax.mostCurrent._filestrings._indexof(ba,_v,","));
            _memmb = topview174.es.gpsgeomax.mostCurrent._filestrings._parsedouble(ba,topview174.es.gpsgeomax.mostCurrent._filestrings._between(ba,_total,(int) (1),topview174.es.gpsgeomax.mostCurrent._filestrings._indexof(ba,_total,",")-1));
            _v = topview174.es.gpsgeomax.mostCurrent._filestrings._substring(ba,_total,topview174.es.gpsgeomax.mostCurrent._filestrings._length(ba,_total)-topview174.es.gpsgeomax.mostCurrent._filestrings._indexof(ba,_total,","));
            double _im = topview174.es.gpsgeomax.mostCurrent._filestrings._parsedouble(ba,topview174.es.gpsgeomax.mostCurrent._filestrings._between(ba,_v,(int) (1),topview174.es.gpsgeomax.mostCurrent._filestrings._indexof(ba,_v,",")-1));
            if (_im==0) _im = 0.01;
            _st = topview174.es.gpsgeomax.mostCurrent._filestrings._substring(ba,_v,topview174.es.gpsgeomax.mostCurrent._filestrings._length(ba,_v)-topview174.es.gpsgeomax.mostCurrent._filestrings._indexof(ba,_v,","));
            double _user = topview174.es.gpsgeomax.mostCurrent._filestrings._parsedouble(ba,topview174.es.gpsgeomax.mostCurrent._filestrings._between(ba,_st,(int) (1),topview174.es.gpsgeomax.mostCurrent._filestrings._indexof(ba,_st,",")-1));
            _v = topview174.es.gpsgeomax.mostCurrent._filestrings._substring(ba,_st,topview174.es.gpsgeomax.mostCurrent._filestrings._length(ba,_st)-topview174.es.gpsgeomax.mostCurrent._filestrings._indexof(ba,_st,","));
            double _totuser = topview174.es.gpsgeomax.mostCurrent._filestrings._parsedouble(ba,topview174.es.gpsgeomax.mostCurrent._filestrings._between(ba,_v,(int) (1),topview174.es.gpsgeomax.mostCurrent._filestrings._indexof(ba,_v,"*")-1));
            if (_totuser==0) _totuser = 0.01;
            _tr.SetTitle("Estado de las Memorias");
            _tr.AddLine("System Memory:",topview174.es.gpsgeomax.mostCurrent._filestrings._formatnumber(ba,(_sysmem/(double) _sm)*100,(int) (0),(int) (15))+" Usado",(int) (2));
            _tr.AddLine("Internal Memory:",topview174.es.gpsgeomax.mostCurrent._filestrings._formatnumber(ba,(_memmb/(double) _im)*100,(int) (0),(int) (15))+" Usado",(int) (2));
            _tr.AddLine("Pc-Card Memory:",topview174.es.gpsgeomax.mostCurrent._filestrings._formatnumber(ba,(_user/(double) _totuser)*100,(int) (0),(int) (15))+" Usado",(int) (2));
            _tr.Show();
        }
        return "";
    }

	/**
	 * Parses an SVP reply into deviceRegistry. The third leading value is the entry count, stored
	 * in size. Each entry's label, start, end and type then fill the arrays from index 1. Types 1,
	 * 3 and 7 set the tags "-V-", "-T-" and "Use", and flags are cleared. Errors are logged.
	 */
	public static String decodeEntries(BA ba,String s) throws Exception
	{
	  int type[]=new int[32];
	  try {
 String T2,T3 = "";
 int i = 0;
 // '*' is treated as a field separator as well
 String s2=s.replace("*",",");
 T3=gpsgeomax.mostCurrent.strings.sub(ba,s2,gpsgeomax.mostCurrent.strings.count(ba,s2)-11);
 gpsgeomax.mostCurrent.strings.toInt(ba,gpsgeomax.mostCurrent.strings.part(ba,T3,1,gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,",")-1));
 T3=gpsgeomax.mostCurrent.strings.sub(ba,T3,gpsgeomax.mostCurrent.strings.count(ba,T3)-gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,","));
 gpsgeomax.mostCurrent.strings.toInt(ba,gpsgeomax.mostCurrent.strings.part(ba,T3,1,gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,",")-1));
 T3=gpsgeomax.mostCurrent.strings.sub(ba,T3,gpsgeomax.mostCurrent.strings.count(ba,T3)-gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,","));
 gpsgeomax.mostCurrent._deviceregistry.size = gpsgeomax.mostCurrent.strings.toInt(ba,gpsgeomax.mostCurrent.strings.part(ba,T3,1,gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,",")-1));
 T3=gpsgeomax.mostCurrent.strings.sub(ba,T3,gpsgeomax.mostCurrent.strings.count(ba,T3)-gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,","));
 // each entry holds: label, start, end, type
{
final int step19 = 1;
// The loop is capped by the smallest array and by size: with size 10 and 32-slot arrays the last
// index is 9. It also stops early when no comma remains.
final int limit19 = Math.min((int) gpsgeomax.mostCurrent._deviceregistry.size,
		Math.min(type.length,
		Math.min(gpsgeomax.mostCurrent._deviceregistry.labels.length,
		Math.min(gpsgeomax.mostCurrent._deviceregistry.starts.length,
		Math.min(gpsgeomax.mostCurrent._deviceregistry.ends.length,
		Math.min(gpsgeomax.mostCurrent._deviceregistry.flags.length,
		gpsgeomax.mostCurrent._deviceregistry.tags.length))))) - 1);
for (i = 1; i <= limit19;i = i + step19 ) {
if (gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,",")==0) { 
if (true) break;
 };
gpsgeomax.mostCurrent._deviceregistry.labels[i] /*String*/  = gpsgeomax.mostCurrent.strings.part(ba,T3,1,gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,",")-1);
T3=gpsgeomax.mostCurrent.strings.sub(ba,T3,gpsgeomax.mostCurrent.strings.count(ba,T3)-gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,","));
gpsgeomax.mostCurrent._deviceregistry.starts[i] /*int*/  = (int)(gpsgeomax.mostCurrent.strings.parse(ba,gpsgeomax.mostCurrent.strings.part(ba,T3,1,gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,",")-1)));
T3=gpsgeomax.mostCurrent.strings.sub(ba,T3,gpsgeomax.mostCurrent.strings.count(ba,T3)-gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,","));
gpsgeomax.mostCurrent._deviceregistry.ends[i] /*int*/  = (int)(gpsgeomax.mostCurrent.strings.parse(ba,gpsgeomax.mostCurrent.strings.part(ba,T3,1,gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,",")-1)));
T3=gpsgeomax.mostCurrent.strings.sub(ba,T3,gpsgeomax.mostCurrent.strings.count(ba,T3)-gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,","));
gpsgeomax.mostCurrent._deviceregistry.flags[i] /*int*/  = (int) (0);
type[i] = gpsgeomax.mostCurrent.strings.toInt(ba,gpsgeomax.mostCurrent.strings.part(ba,T3,1,gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,",")-1));
if (type[i]==1) { 
gpsgeomax.mostCurrent._deviceregistry.tags[i] /*String*/  = "-V-";
 }else 
{
if (type[i]==3) { 
gpsgeomax.mostCurrent._deviceregistry.tags[i] /*String*/  = "-T-";
 }else 
{
if (type[i]==7) { 
gpsgeomax.mostCurrent._deviceregistry.tags[i] /*String*/  = "Use";
 };};};
T2=gpsgeomax.mostCurrent.strings.sub(ba,T3,gpsgeomax.mostCurrent.strings.count(ba,T3)-gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,","));
T3=T2;
 }
};
return "";
	  } catch (Exception e) {
	   (ba.processBA == null ? ba : ba.processBA).setLastException(e);
	   Common.LogImpl("3158728247", Common.LastException(ba).getMessage(), 0);
	  }
	  return "";
	}

     /**
      * Parses a POS reply of at least 25 fields into coordX and coordY, altOffset, distance,
      * bearing, pitchValue, course, fixQuality and countB, with the hemispheres set from the
      * signs. A shorter reply sets prexisoReceiver to -50 and returns.
      */
     public static String parseNmea(BA ba,String strNmea) throws Exception{
        mostCurrent.deviceRegistry.config =mostCurrent.routines.loadConfig( ba);
		try{
		String strNmea2 = strNmea.replace("*", ",");
		mostCurrent.deviceRegistry.prexisoReceiver=0;
		List partes =mostCurrent.fileStrings.split(ba, strNmea2, ",");
		if (partes.getSize()<25){
			mostCurrent.deviceRegistry.prexisoReceiver=-50;
			return "";
		}
		utcTime = BA.ObjectToString(partes.Get(2));
		mostCurrent.deviceRegistry.sourceName = BA.ObjectToString(partes.Get(3));
		mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(4)));
		if (BA.NumberToString(mostCurrent.fileStrings.parseInt(ba,partes.Get(5))).equals(BA.NumberToString(0))) {
			BA.NumberToString(2);
		}
		mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(6)));
		int solutionType =mostCurrent.fileStrings.parseInt(ba, partes.Get(7));
		
		// Map the receiver's solution type to a fix level
		if (solutionType == 254) {
			countB = 3;
		} else if (solutionType ==253) {
			countB = 2;
		}else if (solutionType ==255) {
			countB = 1;
		}else if (solutionType ==2) {
			countB = 3;
		}else if (solutionType ==1) {
			countB = 3;
		}else  {countB = 0;}
		mostCurrent.fileStrings.parseInt(ba, partes.Get(8));
		if (mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(9)))==1) {
			countB = 2;
		}
		
		mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(10)));
		mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(11)));
		double lat = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(12)));
		lat = mostCurrent.coordConverter.nmeaToDegrees(ba, lat);
		double lon = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(13)));
		lon = mostCurrent.coordConverter.nmeaToDegrees(ba, lon);
		double altitude = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(14)));
        
		// The altitude has offsetZ removed here and offsetW when it is stored in altOffset below.
		altitude = altitude-mostCurrent.deviceRegistry.offsetZ;
        
		double x = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(15)));
		double y = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(16)));
		double z = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(17)));
		
		distance = Common.Sqrt(Common.Power(x, 2) + Common.Power(y, 2));
        bearing = z;
		pitchValue = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(20)));
		course = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partes.Get(21)));
		
		fixQuality = mostCurrent.fileStrings.parseInt(ba, partes.Get(25));
		  
		if (lat < 0) {
			mostCurrent.deviceRegistry.latHemisphere = "S";
		} else {
			mostCurrent.deviceRegistry.latHemisphere = "N"; 
		} 
		if (lon < 0) {
			mostCurrent.deviceRegistry.lonHemisphere = "W"; 
		} else {
			mostCurrent.deviceRegistry.lonHemisphere = "E"; 
		}
		
		coordX=lat-mostCurrent.deviceRegistry.offsetX;
		coordY=lon-mostCurrent.deviceRegistry.offsetY;
		
		altOffset=altitude-mostCurrent.deviceRegistry.offsetW;
		mostCurrent.deviceRegistry.prexisoReceiver=0;
			
        return "";
	}
		catch(Exception e) {
		  (ba.processBA == null ? ba : ba.processBA).setLastException(e);
		  Common.LogImpl("3158466139", Common.LastException(ba).getMessage(), 0);
           return "";
       }
	 
    }


    // Parses a "$PLEIR,ACK" reply and shows a message for a non-zero error code
    public static String _ver_respuesta(BA ba, String respuesta, String titulo)
            throws Exception {

        if (FileStrings.indexOfText(ba, respuesta, "$PLEIR,ACK") > 0) {
            List result = new List();
            int errorCode;
            String commandSent;

            respuesta = respuesta.replace("*", ",");

            result = FileStrings.splitText(ba, respuesta, ",");
            // In an ACK reply, field 3 is the error code and field 2 the command. Codes 1 to 12
            // each show their own message, and 0 or unknown codes show nothing.
            errorCode = (int) BA.ObjectToNumber(result.Get(3));
            commandSent = BA.ObjectToString(result.Get(2));
            if (errorCode == 0) {
            } else if (errorCode == 1) {
                Common.Msgbox(BA.ObjectToCharSequence(titulo + FileStrings.errorPrefix + "Comando " + commandSent + ": " + "Checksum Incorrecto!"),
                        BA.ObjectToCharSequence(""), ba);
            } else if (errorCode == 2) {
                Common.Msgbox(BA.ObjectToCharSequence(titulo + FileStrings.errorPrefix + "Comando " + commandSent + ": " + "Valor Incorrecto!"),
                        BA.ObjectToCharSequence(""), ba);
            } else if (errorCode == 3) {
                Common.Msgbox(BA.ObjectToCharSequence(titulo + FileStrings.errorPrefix + "Comando " + commandSent + ": " + "ID Desconocido!"),
                        BA.ObjectToCharSequence(""), ba);
            } else if (errorCode == 4) {
                Common.Msgbox(BA.ObjectToCharSequence(titulo + FileStrings.errorPrefix + "Comando " + commandSent + ": " + "Dato no Disponible!"),
                        BA.ObjectToCharSequence(""), ba);
            } else if (errorCode == 5) {
                Common.Msgbox(BA.ObjectToCharSequence(titulo + FileStrings.errorPrefix + "Comando " + commandSent + ": " + "Operación no Válida!"),
                        BA.ObjectToCharSequence(""), ba);
            } else if (errorCode == 6) {
                Common.Msgbox(BA.ObjectToCharSequence(titulo + FileStrings.errorPrefix + "Comando " + commandSent + ": " + "Puerto no Disponible en modo 'REMoto!"),
                        BA.ObjectToCharSequence(""), ba);
            } else if (errorCode == 7) {
                Common.Msgbox(BA.ObjectToCharSequence(titulo + FileStrings.errorPrefix + "Comando " + commandSent + ": " + "______!"),
                        BA.ObjectToCharSequence(""), ba);
            } else if (errorCode == 8) {
                Common.Msgbox(BA.ObjectToCharSequence(titulo + FileStrings.errorPrefix + "Comando " + commandSent + ": " + "Error Interno Desconocido!"),
                        BA.ObjectToCharSequence(""), ba);
            } else if (errorCode == 9) {
                Common.Msgbox(BA.ObjectToCharSequence(titulo + FileStrings.errorPrefix + "Comando " + commandSent + ": " + "Error abriendo Fichero!"),
                        BA.ObjectToCharSequence(""), ba);
            } else if (errorCode == 10) {
                Common.Msgbox(BA.ObjectToCharSequence(titulo + FileStrings.errorPrefix + "Comando " + commandSent + ": " + "Espacion insuficiente en Disco!"),
                        BA.ObjectToCharSequence(""), ba);
            } else if (errorCode == 11) {
                Common.Msgbox(BA.ObjectToCharSequence(titulo + FileStrings.errorPrefix + "Comando " + commandSent + ": " + "Time Out!"),
                        BA.ObjectToCharSequence(""), ba);
            } else if (errorCode == 12) {
                Common.Msgbox(BA.ObjectToCharSequence(titulo + FileStrings.errorPrefix + "Comando " + commandSent + ": " + "Mensaje no Disponible!"),
                        BA.ObjectToCharSequence(""), ba);
            }
        }
        return "";
    }

    /**
     * Returns an empty string without using the dialog.
     */
    public static String showDialog(BA ba,clsdialog cls) throws Exception{

        return "";
    }
// checksum is called under these names too
public static String _checksum(BA ba, String _txt) throws Exception {
return checksum(ba, _txt);
}
public static String nmeaChecksum(BA ba, String _txt) throws Exception {
return checksum(ba, _txt);
}
public static String _nmeachecksummer(BA ba, String _txt) throws Exception {
return checksum(ba, _txt);
}
public static String nmeChecksum(BA ba, String _txt) throws Exception {
return checksum(ba, _txt);
}
public static String buildChecksum(BA ba, String _txt) throws Exception {
return checksum(ba, _txt);
}
public static String _sendCommand(BA ba, String _txt) throws Exception {
return checksum(ba, _txt);
}
public static String _checksumof(BA ba, String _txt) throws Exception {
return checksum(ba, _txt);
}
public static String computeChecksum(BA ba, String _txt) throws Exception {
return checksum(ba, _txt);
}
public static String sendCommand(BA ba, String _txt) throws Exception {
return checksum(ba, _txt);
}
public static String _sendcommand(BA ba, String _txt) throws Exception {
return checksum(ba, _txt);
}
// _formatcoordinate and _sendstopcommand are called as formatValue and sendStopCommand too
public static String formatValue(BA ba, double _coord, int _tipo) throws Exception {
return _formatcoordinate(ba, _coord, _tipo);
}
public static String sendStopCommand(BA ba) throws Exception {
return _sendstopcommand(ba);
}
}
