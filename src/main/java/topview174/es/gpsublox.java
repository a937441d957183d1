/*
 * Drives a GNSS receiver through UBX frames. Frames are built as text of backslash-prefixed hex
 * bytes and written over the link chosen by ini._com_via: the main output stream for modes 0 and
 * 2, the usbpl2303 bulk endpoint for mode 1. Outgoing data runs hex text → _conv_txthex_a_dec
 * (decimal text) → _enviarmsj_asciihex → sendCommand → listToBytes → the link. Frames edited in
 * place get their checksum rebuilt by _appendChecksum before being turned back into hex text.
 * Incoming GGA, GSV, GST and $PUBX,00 lines go through _processnmealine to parsers that fill the
 * static position, accuracy and satellite fields below; _readposition, updatePosition or
 * _ptorover_old then copy those into the ini state reached through mostCurrent. readBuffer and
 * delimiter are shared by every reader, and the wait loops block the caller until a reply arrives
 * or a time limit passes.
 */
package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.keywords.constants.Colors;




public class gpsublox {

    public formpoligonales poligonalesForm = null;
    public formptosscl formPtosScl = null;
    public formrepcajeo formRepCajeo = null;
    public formrepsecctipo formRepSeccTipo = null;
    public formreptunel formRepTunel = null;
    public formsatelites formSatelites = null;
    public formscl formScl = null;
    public formtomalong formTomaLong = null;
    public formtomatransv formTomaTransv = null;
    public foto foto = null;
    public gpsaltus gpsAltus = null;
    public gpsashtech gpsAshtech = null;
    public gpschc gpsChc = null;
    public gpsdevecent gpsDevecent = null;
    public gpsemulador gpsEmulador = null;
    public gpsfoif gpsFoif = null;
    public gpsgeomax gpsGeomax = null;
    public gpsgeosum gpsGeosum = null;
    public gpsgintec gpsGintec = null;
    public gpshitarget gpsHitarget = null;
    public gpsinterno gpsInterno = null;
    public gpsjavad gpsJavad = null;
    public gpsleica gpsLeica = null;
    public gpsnmea gpsNmea = null;
    public gpsnorth gpsNorth = null;
    public gpsprexiso gpsPrexiso = null;
    public gpssatlab gpsSatlab = null;
    public gpssherpa gpsSherpa = null;
    public gpssinognss gpsSinognss = null;
    public gpssokkia gpsSokkia = null;
    public gpssouth gpsSouth = null;
    public gpsspectraprecision gpsSpectraPrecision = null;
    public gpsstonex gpsStonex = null;
    public gpsthales gpsThales = null;
    public gpstopcon gpsTopcon = null;
    public gpstrimble gpsTrimble = null;
    public gpsunicore gpsUnicore = null;
    /**
     * Static ini reference read directly as ini._devices by _conexion_radio_bluetooth and as
     * ini._mascara_elev and ini._frecuencia_hz by _opciones_rover; other methods reach ini state
     * through mostCurrent._ini, iniHelper or _deviceregistry, which are separate fields of the
     * shared instance.
     */
    public static ini ini = null;
    public mailparser mailParser = null;
    public moddatum modDatum = null;
    public modestac modEstac = null;
    public modexplon modExpLon = null;
    public modexpper modExpPer = null;
    public modexpxyz modExpXyz = null;
    public modimpejes modImpEjes = null;
    public modimpperlt modImpPerLt = null;
    public modimpter modImpTer = null;
    public modimptri modImpTri = null;
    public modimpxyz modImpXyz = null;
    public modnivelar modNivelar = null;
    public modtransscl modTransScl = null;
    public myclaseet myClaseEt = null;
/**
 * Several fields below hold the same helper types under different names: rutinas in _routines,
 * _rutinas, _rutinashelper, rutinasHelper, routines and rutinasTool; s in _filestrings,
 * _filestringsfield, _s, fileStrings, textUtils, textHelper, stringHelper and fileStringsHelper;
 * ini in _ini, iniHelper and _deviceregistry. Each method reads through its own field, so
 * replacing one reference does not change what the others see.
 */
public rutinas _routines = null;
public s _filestringsfield = null;
public main _main = null;
public s _filestrings = null;
public rgps _rgpshelper = null;
public s _s = null;
public rutinas _rutinas = null;
public rutinas _rutinashelper = null;
public usbpl2303 _usbpl2303 = null;
/**
 * Static string helper used by sendCommand to build the byte list and to count end markers in
 * delimiter; unlike the instance fields it is not reached through mostCurrent.
 */
public static s strings = null;
/**
 * Time marks kept between calls: lastCheckTime by parseNmeaSentence, lastSatelliteTime read by
 * parseNmea to gate the satellite count, lastStatusCode by _parsesentence, and refValue by
 * parseGsvSentence after each sentence.
 */
public static double lastCheckTime = 0;
public static double lastSatelliteTime = 0;
public static double lastStatusCode = 0;
public static double refValue = 0;
public main mainForm = null;
public s fileStrings = null;
public rutinas rutinasHelper = null;
public rgps rgpsHelper = null;
public s _fileStrings = null;
public ini _ini = null;
public rgeo geoid = null;
public rgeo geoidHelper = null;
public ini iniHelper = null;
public myclasegps _myclasegps = null;
public s stringHelper = null;
public s textHelper = null;
public utils utils = null;
public s textUtils = null;
public rutinas routines = null;
public ini _deviceregistry = null;
public rutinas rutinasTool = null;
public s fileStringsHelper = null;


/**
 * Shared instance through which the static methods reach the helper modules and the ini state. Its
 * fields start null, so every field a method dereferences must be set before that method runs;
 * otherwise the call throws NullPointerException.
 */
private static gpsublox mostCurrent = new gpsublox();

    // Sends UBX CFG-MSG commands that switch off every NMEA sentence, then shows an empty dialog message.
    public static String _desactivar_nmea_all(BA ba,clsdialog _dialog) throws Exception{
// The fourteen lines of frames are joined into one string so they leave in a single write. Mode 1
// then makes sendCommand wait up to 2 seconds for a reply before the dialog is touched.
String _nmeanalelloff = "";
_nmeanalelloff = "";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\00\\00\\00\\00\\00\\00\\00\\FF\\23\\B5\\62\\06\\01\\02\\00\\F0\\00\\F9\\11";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\01\\00\\00\\00\\00\\00\\00\\00\\2A\\B5\\62\\06\\01\\02\\00\\F0\\01\\FA\\12";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\02\\00\\00\\00\\00\\00\\00\\01\\31\\B5\\62\\06\\01\\02\\00\\F0\\02\\FB\\13";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\03\\00\\00\\00\\00\\00\\00\\02\\38\\B5\\62\\06\\01\\02\\00\\F0\\03\\FC\\14";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\04\\00\\00\\00\\00\\00\\00\\03\\3F\\B5\\62\\06\\01\\02\\00\\F0\\04\\FD\\15";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\05\\00\\00\\00\\00\\00\\00\\04\\46\\B5\\62\\06\\01\\02\\00\\F0\\05\\FE\\16";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\06\\00\\00\\00\\00\\00\\00\\05\\4D\\B5\\62\\06\\01\\02\\00\\F0\\06\\FF\\17";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\07\\00\\00\\00\\00\\00\\00\\06\\54\\B5\\62\\06\\01\\02\\00\\F0\\07\\00\\18";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\08\\00\\00\\00\\00\\00\\00\\07\\5B\\B5\\62\\06\\01\\02\\00\\F0\\08\\01\\19";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\09\\00\\00\\00\\00\\00\\00\\08\\62\\B5\\62\\06\\01\\02\\00\\F0\\09\\02\\1A";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\0A\\00\\00\\00\\00\\00\\00\\09\\69\\B5\\62\\06\\01\\02\\00\\F0\\0A\\03\\1B";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\0D\\00\\00\\00\\00\\00\\00\\0C\\7E\\B5\\62\\06\\01\\02\\00\\F0\\0D\\06\\1E";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\0F\\00\\00\\00\\00\\00\\00\\0E\\8C\\B5\\62\\06\\01\\02\\00\\F0\\0F\\08\\20";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F1\\00\\00\\00\\00\\00\\00\\00\\00\\2B\\B5\\62\\06\\01\\02\\00\\F1\\00\\FA\\13";
_enviarmsj_asciihex(ba,_nmeanalelloff,1);
_dialog.ShowMessage("");
return "";
}
    // Same UBX CFG-MSG sequence as _desactivar_nmea_all, without touching any dialog.
    public static String _desactivar_nmea_all_2(BA ba) throws Exception{
// Used by resetNmeaState, and so by connectDevice, where no dialog is at hand. Like the dialog
// version it waits up to 2 seconds for a reply after the single write.
String _nmeanalelloff = "";
_nmeanalelloff = "";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\00\\00\\00\\00\\00\\00\\00\\FF\\23\\B5\\62\\06\\01\\02\\00\\F0\\00\\F9\\11";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\01\\00\\00\\00\\00\\00\\00\\00\\2A\\B5\\62\\06\\01\\02\\00\\F0\\01\\FA\\12";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\02\\00\\00\\00\\00\\00\\00\\01\\31\\B5\\62\\06\\01\\02\\00\\F0\\02\\FB\\13";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\03\\00\\00\\00\\00\\00\\00\\02\\38\\B5\\62\\06\\01\\02\\00\\F0\\03\\FC\\14";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\04\\00\\00\\00\\00\\00\\00\\03\\3F\\B5\\62\\06\\01\\02\\00\\F0\\04\\FD\\15";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\05\\00\\00\\00\\00\\00\\00\\04\\46\\B5\\62\\06\\01\\02\\00\\F0\\05\\FE\\16";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\06\\00\\00\\00\\00\\00\\00\\05\\4D\\B5\\62\\06\\01\\02\\00\\F0\\06\\FF\\17";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\07\\00\\00\\00\\00\\00\\00\\06\\54\\B5\\62\\06\\01\\02\\00\\F0\\07\\00\\18";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\08\\00\\00\\00\\00\\00\\00\\07\\5B\\B5\\62\\06\\01\\02\\00\\F0\\08\\01\\19";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\09\\00\\00\\00\\00\\00\\00\\08\\62\\B5\\62\\06\\01\\02\\00\\F0\\09\\02\\1A";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\0A\\00\\00\\00\\00\\00\\00\\09\\69\\B5\\62\\06\\01\\02\\00\\F0\\0A\\03\\1B";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\0D\\00\\00\\00\\00\\00\\00\\0C\\7E\\B5\\62\\06\\01\\02\\00\\F0\\0D\\06\\1E";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F0\\0F\\00\\00\\00\\00\\00\\00\\0E\\8C\\B5\\62\\06\\01\\02\\00\\F0\\0F\\08\\20";
_nmeanalelloff = _nmeanalelloff+"\\B5\\62\\06\\01\\08\\00\\F1\\00\\00\\00\\00\\00\\00\\00\\00\\2B\\B5\\62\\06\\01\\02\\00\\F1\\00\\FA\\13";
_enviarmsj_asciihex(ba,_nmeanalelloff,1);
return "";
}
    /**
     * Order matters here: NMEA output is switched off and the ini limits are reset before
     * _routines._runroutine starts with the same dialog. Always returns an empty string.
     */
    public static String connectDevice(BA ba,clsdialog _dialog) throws Exception{
resetNmeaState(ba);
mostCurrent._routines._runroutine(ba,_dialog);
return "";
}
    /**
     * Always returns true. _lastdistance is set to 0 and _rssilimit to -54 only after the NMEA-off
     * frames have been written and their reply wait has ended.
     */
    public static boolean resetNmeaState(BA ba) throws Exception{
_desactivar_nmea_all_2(ba);
mostCurrent._ini._lastdistance = 0.0;
mostCurrent._ini._rssilimit = -54;
return true;
}
// One table entry: the byte's value followed by a separator
public static String _bytetostring(BA ba,byte _b) throws Exception{
// BA.NumberToString prints the signed value, so a byte with all bits set appears as "-1 " and the
// table runs from "-128 " to "127 ".
return BA.NumberToString(_b)+" ";
}
    /**
     * Walks all 256 byte values in signed order. Each raw value is collected in _txt1 and its
     * 8-bit reversal from _reversebits in _txt2, and the two lists are shown in blocking message
     * boxes. Example: 1 reverses to 10000000 binary, printed as -128, and 6 reverses to 96.
     */
    public static String dumpByteTable(BA ba) throws Exception{
String _txt1 = "";
String _txt2 = "";
for (int _n = -128; _n <= 127; _n++) {
byte _i = (byte) _n;
_txt1 = _txt1+_bytetostring(ba,_i);
_txt2 = _txt2+_bytetostring(ba,_reversebits(ba,_i,8));
}
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_txt1),BA.ObjectToCharSequence("Txt1"),ba);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_txt2),BA.ObjectToCharSequence("Txt2"),ba);
return "";
}
    /**
     * Lets the user pick one entry of ini._devices, keyed by device name, and returns its
     * rutinas._nameandmac value. On cancel, on an empty map, on a failed lookup or on an exception
     * it returns _routines._nodevice. With an empty map it only starts Bluetooth discovery, so
     * that call yields no device.
     */
    public static rutinas._nameandmac _elegir_bluetooth(BA ba,String _macdevice) throws Exception{
try {
// The previous radio link (the second port) is dropped before choosing, so a new choice never overlaps an open
// connection.
mostCurrent._routines._cierrap_dinamic(ba);
int _i = 0;
// main._busy is cleared before the blocking list dialog is shown.
mostCurrent._main._busy = anywheresoftware.b4a.keywords.Common.False;
if (mostCurrent._ini._devices.getSize()!=0) {
List _dispstring = new List();
_dispstring.Initialize();
final int limitKeys = mostCurrent._ini._devices.getSize()-1;
for (int _k = 0; _k <= limitKeys; _k++) {
_dispstring.Add(BA.ObjectToString(mostCurrent._ini._devices.GetKeyAt(_k)));
}
if (mostCurrent._ini._devices.ContainsKey(_macdevice)) {
final int limitSearch = mostCurrent._ini._devices.getSize()-1;
for (int _k = 0; _k <= limitSearch; _k++) {
if (BA.ObjectToString(mostCurrent._ini._devices.GetKeyAt(_k)).equals(_macdevice)) {
break;
}
}
}
// Sort(True) orders the names ascending, so positions in _dispstring no longer match positions in
// the map. That is why the chosen text is looked up again by key in the loop further down.
_dispstring.Sort(anywheresoftware.b4a.keywords.Common.True);
// Preselect the requested device in the sorted list, or the first entry when absent.
int _defaultselect = 0;
final int limitSorted = _dispstring.getSize()-1;
for (int _k = 0; _k <= limitSorted; _k++) {
if (_macdevice.equals(BA.ObjectToString(_dispstring.Get(_k)))) {
_defaultselect = _k;
break;
}
}
// InputList blocks until the user answers and returns either a position in the sorted list or
// DialogResponse.CANCEL.
int _selecteddevice = anywheresoftware.b4a.keywords.Common.InputList(_dispstring,BA.ObjectToCharSequence("Elija Dispositivo para Conectar..."),_defaultselect,ba);
if (_selecteddevice!=DialogResponse.CANCEL) {
String _dispselected = BA.ObjectToString(_dispstring.Get(_selecteddevice));
final int limitDevices = mostCurrent._ini._devices.getSize()-1;
// Linear search over the map keys, starting from _i's initial 0. The map holds each name once, so
// at most one entry matches the chosen text.
for (;_i <= limitDevices;_i++) {
if (BA.ObjectToString(mostCurrent._ini._devices.GetKeyAt(_i)).equals(_dispselected)) {
return (rutinas._nameandmac)(mostCurrent._ini._devices.GetValueAt(_i));
}
}
}
}else {
// Reached only when ini._devices is empty. A failed StartDiscovery shows a toast; either way the
// method falls through to return _nodevice.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._bluetoothadmin.StartDiscovery())) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._filestrings._formatmessage(ba,"Error Iniciando la Busqueda de Dispositivos.",anywheresoftware.b4a.keywords.Common.True)),anywheresoftware.b4a.keywords.Common.True);
}
}
}
       catch (Exception e65) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e65);
// The exception is stored on the process BA first so LastException can read it back for the
// message box; the method still returns _nodevice afterwards.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getObject()),BA.ObjectToCharSequence("Error:"),ba);
}
return mostCurrent._routines._nodevice;
}

/**
 * Hex text of the last frame handed to _enviarmsj_asciihex. It is written after sendCommand
 * returns, so a send that throws leaves the previous value.
 */
public static String _lastmsghex = "";
/**
 * Six names (_completar_checksum_ubx, _ubxChecksum, _add_checksum, _update_ubx_checksum,
 * _build_ubx_frame, buildMessage) delegate unchanged to _appendChecksum. It fills the last two
 * elements of the same array and returns it, so the argument is modified as well.
 */
public static int[] _completar_checksum_ubx(BA ba,int[] _ar) throws Exception{
return _appendChecksum(ba,_ar);
}
/**
 * Four names (_conv_txtdec_a_matriz, _ubx_frame_bytes, _prepare_ubx_frame, toIntArray) delegate
 * unchanged to _splitToInts; each expects decimal text such as the output of _conv_txthex_a_dec.
 */
public static int[] _conv_txtdec_a_matriz(BA ba,String _txt) throws Exception{
return _splitToInts(ba,_txt);
}
public static int[] _ubx_frame_bytes(BA ba,String _txt) throws Exception{
return _splitToInts(ba,_txt);
}
public static int[] _prepare_ubx_frame(BA ba,String _txt) throws Exception{
return _splitToInts(ba,_txt);
}
public static int[] toIntArray(BA ba,String _txt) throws Exception{
return _splitToInts(ba,_txt);
}
public static int[] _ubxChecksum(BA ba,int[] _ar) throws Exception{
return _appendChecksum(ba,_ar);
}
public static int[] _add_checksum(BA ba,int[] _ar) throws Exception{
return _appendChecksum(ba,_ar);
}
public static int[] _update_ubx_checksum(BA ba,int[] _ar) throws Exception{
return _appendChecksum(ba,_ar);
}
public static int[] _build_ubx_frame(BA ba,int[] _ar) throws Exception{
return _appendChecksum(ba,_ar);
}
public static int[] buildMessage(BA ba,int[] _ar) throws Exception{
return _appendChecksum(ba,_ar);
}
/**
 * Alias of _processnmealine, used by updatePosition for each line it reads.
 */
public static String _process_nmea(BA ba,String _nmealine) throws Exception{
return _processnmealine(ba,_nmealine);
}
// CFG-NAV5 (06 24, 36-byte payload) with mask 0x0082: only the elevation mask (degrees, payload
// byte 12) and the differential-correction timeout (seconds, payload byte 23) are applied.
public static String _cfg_elev_cdtimeout_rover(BA ba,int _elev,int _timeout) throws Exception{
// The array holds 6 header bytes, 36 payload bytes and 2 checksum bytes. Java zero-fills it, so
// every payload byte not set below stays 0. Index 4 holds the low byte of the payload length and
// index 5 its high byte, 0.
int[] _nav5 = new int[44];
_nav5[0] = 0xB5;
_nav5[1] = 0x62;
_nav5[2] = 0x06;
_nav5[3] = 0x24;
_nav5[4] = 36;
// Mask byte at payload offset 0; payload offset n sits at array index n + 6, which is how payload
// bytes 12 and 23 become indices 18 and 29.
_nav5[6] = 0x82;
// Only the low 8 bits are kept, so an elevation of 300 would be written as 44. Example: _elev 10
// and _timeout 60 put 10 at index 18 and 60 at index 29.
_nav5[18] = _elev & 0xFF;
_nav5[29] = _timeout & 0xFF;
// The checksum covers indices 2 to 41 and lands in indices 42 and 43; see _appendChecksum.
_nav5 = _appendChecksum(ba,_nav5);
// The int array is turned back into hex text because _enviarmsj_asciihex only accepts text; mode 0
// means no reply is awaited.
_enviarmsj_asciihex(ba,_conv_matrizdec2_a_txthex(ba,_nav5,_nav5.length),(int) (0));
return "";
}
/**
 * Spinner index from configureGpsBase's "Corr. Dif. cada" list. The RTCM builders write it
 * unchanged as a per-port rate byte.
 */
public static int correctionInterval = 0;
/**
 * Set from the rover dialog's "Resetear Sensor?" box. When true, configureRover sends the
 * factory-defaults frame and the UART1 port frame; useFactoryDefaults plays the same part in
 * configureBaseStation.
 */
public static boolean resetSensor = false;
public static boolean useFactoryDefaults = false;
/**
 * Converts the hex text to decimal text, sends it through sendCommand and records it in
 * _lastmsghex. With _desdehex 1 it returns the reply as hex text: "" when nothing arrived within 2
 * seconds, "-54" when the write failed. With 0 the frame is still sent but the result is replaced
 * by "-1". Any other value returns what sendCommand gave, which is "" or "-54".
 */
public static String _enviarmsj_asciihex(anywheresoftware.b4a.BA ba,String _m,int _desdehex) throws Exception{
String _r = "";
_r = sendCommand(ba,_conv_txthex_a_dec(ba,_m),_desdehex);
_lastmsghex = _m;
// Sin respuesta esperada se devuelve "-1"
if (_desdehex==0) return "-1";
if (true) return _r;
return "";
}
/**
 * Writes nothing to the receiver. The hex text is converted to decimal text and handed to
 * _processnmealine, which sets prexisoReceiver to 1 and dispatches only on sentence tags found in
 * that text.
 */
public static String _enviarmsj2_asciihex(anywheresoftware.b4a.BA ba,String _m) throws Exception{
_processnmealine(ba,_conv_txthex_a_dec(ba,_m));
return "";
}
public static String  _showrinexdialog(anywheresoftware.b4a.BA ba,clsdialog _dialog) throws Exception{
int _result = 0;
// The dialog blocks until answered. Only the positive button opens the browser through an intent;
// any other answer returns "" with no side effects.
_result = _dialog._msgbox2("Esta operación debe hacerla con la App 'Ublox Droid Center'.\n¿quieres ver un Vídeo Ejemplo?","Grabar UBX->RINEX","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
Phone.PhoneIntents _intents = new Phone.PhoneIntents();
anywheresoftware.b4a.keywords.Common.StartActivity(ba.processBA != null ? ba.processBA : ba,_intents.OpenBrowser("https://www.youtube.com/watch?v=_PNyIQ0ow3E&feature=youtu.be"));
 };
return "";
}
public static String  _processnmealine(anywheresoftware.b4a.BA ba,String _nmealine) throws Exception{
// Every line first sets prexisoReceiver to 1, and a parser that accepts the line then overwrites
// it with 0 or -50. The tags are tested in this order and only the first match is handled, so a
// line containing both "GGA" and "GSV" goes to parseNmea. Each branch also needs
// _rgpshelper._check_ok to accept the whole line. GGA, GSV, GST and GNTXT need an _instr position
// above 1; $PUBX,00, and ZDA need one above 0.
mostCurrent._ini.prexisoReceiver = (int) (1);
// Se reparte cada sentencia según su tipo
if ((mostCurrent._filestringsfield._instr(ba,_nmealine,"GGA")>1)) { 
if (mostCurrent._rgpshelper._check_ok(ba,_nmealine)==anywheresoftware.b4a.keywords.Common.True) { 
parseNmea(ba,_nmealine);
 };
 }else if(mostCurrent._filestringsfield._instr(ba,_nmealine,"$PUBX,00,")>0) { 
if (mostCurrent._rgpshelper._check_ok(ba,_nmealine)==anywheresoftware.b4a.keywords.Common.True) { 
parseNmeaSentence(ba,_nmealine);
 };
 }else if(mostCurrent._filestringsfield._instr(ba,_nmealine,"GSV")>1) {
if (mostCurrent._rgpshelper._check_ok(ba,_nmealine)==anywheresoftware.b4a.keywords.Common.True) { 
parseGsvSentence(ba,_nmealine);
 };
 }else if(mostCurrent._filestringsfield._instr(ba,_nmealine,"GST")>1) {
if (mostCurrent._rgpshelper._check_ok(ba,_nmealine)==anywheresoftware.b4a.keywords.Common.True) { 
_parsesentence(ba,_nmealine);
 };
 }else if(mostCurrent._filestringsfield._instr(ba,_nmealine,"ZDA")>0) {
if (mostCurrent._rgpshelper._check_ok(ba,_nmealine)==anywheresoftware.b4a.keywords.Common.True) { 
// ZDA lines are handed to gpsfoif's date handler instead of a parser in this class.
gpsfoif._ext_gpsdate(ba,_nmealine);
 };
 }else if(mostCurrent._filestringsfield._instr(ba,_nmealine,"GNTXT")>1) {
if (mostCurrent._rgpshelper._check_ok(ba,_nmealine)==anywheresoftware.b4a.keywords.Common.True) { 
_checkgpserror(ba,_nmealine);
 };
 };
return "";
}
/**
 * Writes the given geographic position into a UBX template (indices 10 to 24), rebuilds its
 * checksum and sends it, waiting up to 2 seconds for a reply. It returns the text form of True
 * whenever it completes, which is what configureGpsBase compares against.
 */
public static String  _gpsbase_imp_lla(anywheresoftware.b4a.BA ba,String _tipox,double _latdeg,double _londec,double _alturaelip) throws Exception{
List _lista = null;
int[] _msgubx = null;
int _latcent = 0;
int _loncent = 0;
int _altcent = 0;
ByteConverter _converter = null;
int[] _valor = null;
double _lat_mm = 0;
double _lon_mm = 0;
double _alt_mm = 0;
byte[] _temp = null;
byte[] _temp2 = null;
byte[] _temp3 = null;
int[] _md = null;
_lista = new List();
// Plantilla del mensaje UBX; los campos de posición se rellenan abajo
_msgubx = _conv_txtdec_a_matriz(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\71\\28\\00\\00\\00\\02\\01\\62\\1F\\45\\16\\1E\\3A\\60\\FC\\93\\39\\00\\00\\28\\B0\\53\\00\\20\\A1\\07\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\F1\\55"));
// Latitude and longitude become integers in units of 1e-7 degree and the height an integer in
// centimetres; the casts truncate toward zero. Example: 40.123456789 gives 401234567, and a height
// of 650.1234 gives 65012.
_latcent = (int) ((_latdeg*anywheresoftware.b4a.keywords.Common.Power(10,7)));
_loncent = (int) ((_londec*anywheresoftware.b4a.keywords.Common.Power(10,7)));
_altcent = (int) ((_alturaelip*100.0));
// Latitud, longitud y altura en little endian en los bytes 10, 14 y 18
_converter = new ByteConverter();
// IntsToBytes in little-endian order yields four bytes per int. They are copied into indices 10 to
// 13 for latitude, 14 to 17 for longitude and 18 to 21 for height, each element taking Java's
// signed byte value.
_converter.setLittleEndian(true);
_valor = new int[1];
_valor[0] = _latcent;
_temp = _converter.IntsToBytes(_valor);
for (int _x = 0; _x <= _temp.length - 1; _x++) {
_msgubx[_x + 10] = _temp[_x];
}
_valor[0] = _loncent;
_temp2 = _converter.IntsToBytes(_valor);
for (int _x = 0; _x <= _temp2.length - 1; _x++) {
_msgubx[_x + 14] = _temp2[_x];
}
_valor[0] = _altcent;
_temp3 = _converter.IntsToBytes(_valor);
for (int _x = 0; _x <= _temp3.length - 1; _x++) {
_msgubx[_x + 18] = _temp3[_x];
}
// Parte de alta precisión que no cabe en los enteros anteriores
_lat_mm = (_latdeg-_latcent/anywheresoftware.b4a.keywords.Common.Power(10,7))*anywheresoftware.b4a.keywords.Common.Power(10,9);
// Whatever the integers dropped is rescaled: latitude and longitude remainders into 1e-9 degree
// units, height into 0.1 mm units. Continuing the example, 40.123456789 − 40.1234567 leaves about
// 89 for index 22, and 650.1234 − 650.12 leaves about 34 for index 24. Because the casts truncate
// toward zero, a negative coordinate gives a negative remainder.
_lon_mm = (_londec-_loncent/anywheresoftware.b4a.keywords.Common.Power(10,7))*anywheresoftware.b4a.keywords.Common.Power(10,9);
_alt_mm = (_alturaelip-_altcent/100.0)*10000.0;
_msgubx[(int) (22)] = (int) (_lat_mm);
_msgubx[(int) (23)] = (int) (_lon_mm);
_msgubx[(int) (24)] = (int) (_alt_mm);
// _appendChecksum overwrites the template's own last two bytes, so only the fields set above need
// to be right.
_md = _appendChecksum(ba,_msgubx);
_enviarmsj_asciihex(ba,_conv_matrizdec2_a_txthex(ba,_md,_md.length),1);
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
return "";
}

	/**
	 * _err_msg and _err_time are written by _checkgpserror. updatePosition and _ptorover_old show
	 * _err_msg while fewer than 5 seconds have passed since _err_time, and clear it after that.
	 */
	public static String _err_msg = "";
	public static double _err_time = 0;
	
/**
 * Offers connection actions only while main._isconnected is set; otherwise it returns at once.
 * With an open socket the user chooses: 1 stops it, 2 stops it and opens NTRIP whenever
 * _enlace_rtk is 1 or more, whatever the link type, and anything else keeps it. Without a socket
 * it connects by _enlace_rtk directly: 1 IP, 2 NTRIP, 3 Bluetooth radio; 0 or another value does
 * nothing.
 */
public static String _showconnectionmenu(BA ba, topview174.es.clsdialog _style) throws Exception{
if (mostCurrent._main._isconnected /*boolean*/ ) { 
 // UBX configuration message sent to the receiver before choosing the link
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\04\\04\\00\\00\\00\\02\\00\\10\\68",(int) (0));
// The frame above is sent with mode 0, so this check runs without waiting for any reply.
if (mostCurrent._main._socket.getConnected()) { 
_style.AddHeader("Conexión NTRIP/IP_Directo");
_style.AddOption("","Parar Conexión Actual",(int) (400));
_style.AddOption("","Realizar Nueva Conexión",(int) (400));
_style.AddOption("","Continuar con Conexión Actual",(int) (400));
switch (_style.Select()) {
case 1: {
mostCurrent._rgpshelper._stop_socket(ba);
 break; }
case 2: {
mostCurrent._rgpshelper._stop_socket(ba);
if (mostCurrent._ini._enlace_rtk >=1) { 
gpsnmea._conexion_ntrip_movil(ba,_style,0);};
 break; }
default: {
 break; }
}
;
 }else if(mostCurrent._ini._enlace_rtk ==1) { 
_conexion_ip_movil(ba,_style);
 }else if(mostCurrent._ini._enlace_rtk ==2) { 
gpsnmea._conexion_ntrip_movil(ba,_style,0);
 }else if(mostCurrent._ini._enlace_rtk ==3) { 
_conexion_radio_bluetooth(ba,_style);
 };
 };
return "";
}
// Reverses the order of the lowest _numbits bits of _b.
public static byte  _reversebits(BA ba, byte _b, int _numbits) throws Exception{
// Bits at or above _numbits are dropped, and a _numbits of 0 or less returns 0. Example with 8
// bits: 6 (00000110) has bits 1 and 2 set, which move to bits 6 and 5, giving 01100000 = 96.
byte _r = 0;
int _i = 0;
{
final int step3 = 1;
final int limit3 = (int) (_numbits-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
// For bit i, And isolates it, UnsignedShiftRight moves it to bit 0 and ShiftLeft places it at
// _numbits-1-i before it is Or-ed into the result. The byte argument is widened with its sign, but
// only bits below _numbits are ever tested.
_r = (byte) (anywheresoftware.b4a.keywords.Common.Bit.Or(_r,anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft((byte) (anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_b,anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(1,_i)),_i)),(_numbits-1-_i))));
 }
};
return _r;
}
// Stores the fifth field of a receiver text message as the last GPS error, unless it mentions NMEA.
public static String  _checkgpserror(BA ba, String _line) throws Exception{
// Replacing '*' with ',' makes the checksum a separate field. For a line such as
// $GNTXT,01,01,02,text*hh, field 4 is the text.
List _fields = mostCurrent._s._split(ba,_line.replace("*", ","),",");
String _text = BA.ObjectToString(_fields.Get(4));
// Text mentioning NMEA is ignored, leaving the previous error and its time unchanged.
if (mostCurrent._s._instr(ba,_text,"NMEA") > 0) {
 return "";
}
if (_fields.getSize() >= 5) {
// The "Err_GPS: " prefix is what updatePosition and _ptorover_old search for when they clear the
// message after 5 seconds.
_err_msg = "Err_GPS: " + _text;
_err_time = mostCurrent._rutinas._gettime(ba);
}
return "";
}

    /**
     * Probes for the receiver. It returns true once the version reply contains the expected model
     * text within 10 seconds, and false otherwise.
     */
    public static boolean _connectublox(BA ba, clsdialog _clsprogressbar) throws Exception {
// Radio quality and latency are reset before probing, and all NMEA output is disabled first, with
// its own 2-second reply wait.
mostCurrent._ini._radio_calidad = (int) (0);
mostCurrent._ini._radio_latencia = 0;
_clsprogressbar.setStatus("Conectando...");
_desactivar_nmea_all(ba,_clsprogressbar);
mostCurrent._rutinashelper._prepare(ba);
_clsprogressbar.setStatus("Conectando.....");
double _d1 = mostCurrent._rutinashelper._elapsedseconds(ba);
// UBX-MON-VER poll: the reply carries the receiver model
_enviarmsj_asciihex(ba,"\\B5\\62\\0A\\04\\00\\00\\0E\\34",(int) (0));
String _txt = "";
// keep polling for up to 10 seconds until the answer names a ZED-F9P
while ((anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._rutinashelper._elapsedseconds(ba)-_d1)<=10) && (s.indexOf(ba,_txt,"MOD=ZED-F9P")<=30)) {
// Each pass re-sends the poll and reads up to two lines, showing each on the progress status. A
// reply only counts when s.indexOf finds the model text beyond position 30; at 30 or below, or
// when absent, polling goes on. The loop ends after 10 seconds of _elapsedseconds, and Abs keeps
// the test working if the difference comes out negative.
_enviarmsj_asciihex(ba,"\\B5\\62\\0A\\04\\00\\00\\0E\\34",(int) (0));
_txt = mostCurrent._rutinashelper._readline(ba,"",1);
_clsprogressbar.setStatus(_txt);
if (s.indexOf(ba,_txt,"MOD=ZED-F9P")>30) {
if (true) break;
 };
_txt = mostCurrent._rutinashelper._readline(ba,"",1);
_clsprogressbar.setStatus(_txt);
 }
;
// The same position-30 rule decides the outcome after the loop. Success shows a message and
// returns true. Failure shows a blocking message box, sends the frames of _rtcm3_off and _ubx_off,
// and returns false.
if (s.indexOf(ba,_txt,"MOD=ZED-F9P")>30) { 
_clsprogressbar.showMessage("GPS Ublox Conectado...");
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
_clsprogressbar.setStatus("");
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible conectar con GPS Ublox!"),BA.ObjectToCharSequence(""),ba);
_rtcm3_off(ba,_clsprogressbar);
_ubx_off(ba,_clsprogressbar);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
public static boolean _conexion_ip_movil(BA ba,clsdialog _clsprogressbar) throws Exception {
// Any previous socket is stopped first. If _selecc_ntrip reports no selection, the method returns
// false without opening anything.
mostCurrent._rgpshelper._stop_socket(ba);
if (mostCurrent._rgpshelper._selecc_ntrip(ba,_clsprogressbar)==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
double _d1 = mostCurrent._rutinashelper._elapsedseconds(ba);
// retry opening the socket for up to 10 seconds
while (mostCurrent._rgpshelper._start_socket(ba,0)==anywheresoftware.b4a.keywords.Common.False) {
// Abs guards against the elapsed-seconds counter going backwards; after 10 seconds the loop gives
// up even with no socket.
if ((anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._rutinashelper._elapsedseconds(ba)-_d1)>10)) { 
if (true) break;
 };
_clsprogressbar.setStatus("IP_Direct Conectando...");
 }
;
// The correction timer flag is raised and true returned whether or not _start_socket succeeded
// within the 10 seconds.
mostCurrent._rgpshelper._timer_enviar_cd_ntrip_on = anywheresoftware.b4a.keywords.Common.True;
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}

    /**
     * Lists the phone's paired devices, lets the user pick one and opens it as the correction
     * radio link. It always returns "" and leaves rutinas.selectedDevice set to _bluetooth_rover.
     */
    public static String _conexion_radio_bluetooth(BA ba, clsdialog _dialogo) throws Exception {
        Map _map_usbs = new Map();

        // The device map is reinitialized, so only devices paired right now are offered.
        ini._devices.Initialize();

        main mainForm = mostCurrent.mainForm;
        main._serial.Listen(ba.processBA == null ? ba : ba.processBA);

        _map_usbs.Initialize();

        Map pairedDevices = main._serial.GetPairedDevices();

        // Register every paired device by name
        int forToValue = pairedDevices.getSize() - 1;
        // Keys are device names, so two paired devices with the same name leave only the later one
        // in the map.
        for (int _i = 0; _i <= forToValue; _i++) {
            rutinas._nameandmac _item = new rutinas._nameandmac();
            _item.Name = BA.ObjectToString(pairedDevices.GetKeyAt(_i));
            _item.MacAddress = BA.ObjectToString(pairedDevices.GetValueAt(_i));

            ini._devices.Put(_item.Name, _item);
        }

        // The toast shows the number of map entries, counted after entries with the same name have
        // collapsed into one.
        Common.ToastMessageShow(
                BA.ObjectToCharSequence(
                        s.getText(ba, "¡ " + BA.NumberToString(ini._devices.getSize()) + " Dispositivos Disponibles!", true)), true);

        main._bluetoothadmin.CancelDiscovery();

        // rutinas.selectedDevice must already hold an object, since its Name is read to preselect
        // the previous choice. The MacAddress null check comes before the open call.
        rutinas.selectedDevice = _elegir_bluetooth(ba, rutinas.selectedDevice.Name);

        // Only a successful _abrirp_dinamic raises the correction timer flag and clears
        // _mygprs_trabajando.
        if (rutinas.selectedDevice.MacAddress != null && rutinas._abrirp_dinamic(ba, rutinas.selectedDevice.MacAddress, rutinas.selectedDevice.Name)) {
            rgps._timer_enviar_cd_ntrip_on = true;

            rgps._mygprs_trabajando = false;
        }

        // selectedDevice is replaced with _bluetooth_rover after the attempt, so the device chosen
        // above only matters to _abrirp_dinamic.
        rutinas.selectedDevice = rutinas._bluetooth_rover;
        return "";
    }

    /**
     * Turns the first _tamn bytes into text of backslash-prefixed hex groups, the form
     * _conv_txthex_a_dec reads back, so replies can be fed through the other converters. _tamn 0
     * gives "". A _tamn larger than the array throws inside the try, which shows the message and
     * returns "".
     */
    public static String _conv_matrizdec_a_txthex(BA ba, byte[] _matriz, int _tamn) throws Exception {
        String _result = "";
        try {
            int forToValue = _tamn - 1;
            int forVar = 0;

            while (forVar <= forToValue) {
                s fs1 = mostCurrent.fileStrings;

                String part = s.toHex(ba, _matriz[forVar]);

                fs1 = mostCurrent.fileStrings;

                int len = 2;
                _result = _result + "\\" + s.padTo(ba, "00" + part, len);
                forVar += 1;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("Error:"), ba);
            _result = "";
        }
        return _result;
    }

    /**
     * int[] twin of _conv_matrizdec_a_txthex, used for frames built by the checksum helpers. Pass
     * the array length as _tamn to include the two checksum elements.
     */
    public static String _conv_matrizdec2_a_txthex(BA ba, int[] _matriz, int _tamn) throws Exception {
        String _result = "";
        try {
            int forToValue = _tamn - 1;
            int forVar = 0;

            while (forVar <= forToValue) {
                s fs1 = mostCurrent.fileStrings;

                String part = s.toHex(ba, _matriz[forVar]);

                fs1 = mostCurrent.fileStrings;

                int len = 2;
                _result = _result + "\\" + s.padTo(ba, "00" + part, len);
                forVar += 1;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("Error:"), ba);
            _result = "";
        }
        return _result;
    }

    /**
     * Parses each string as base 16 and appends the character with that code, each preceded by a
     * backslash. Example: {"41","42"} gives "\A\B". A string that is not hex ends the loop through
     * the catch, which shows the message and returns "".
     */
    public static String _conv_matrizhex_a_txt(BA ba, String[] _matriz) throws Exception {
        String _result = "";
        try {
            int forToValue = _matriz.length - 1;
            int forVar = 0;

            while (forVar <= forToValue) {
                Bit bit = Common.Bit;
                _result = _result + "\\" +
                        BA.ObjectToString(Common.Chr(Bit.ParseInt(_matriz[forVar], 16)));

                forVar += 1;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("Error:"), ba);
            _result = "";
        }
        return _result;
    }

    /**
     * Turns "\B5\62..." hex text into decimal text of the same backslash-prefixed shape, ready for
     * _splitToInts or sendCommand. Example: "\B5\62" carries 181 and 98. _splitToInts reads the
     * groups back with ObjectToNumber, so zero-padding does not change the values.
     */
    public static String _conv_txthex_a_dec(BA ba, String _txt) throws Exception {
        String _result = "";
        List matriz = new List();

        try {
            s fs = mostCurrent.fileStrings;
            matriz = s.split(ba, _txt, "\\");

            // The first element precedes the leading separator and is skipped
            int forToValue = matriz.getSize() - 1;
            // A group that is not hex, such as a trailing space, throws, and the whole result
            // becomes "" after the message box.
            for (int forVar = 1; forVar <= forToValue; forVar++) {
                Bit bit = Common.Bit;

                Object v = matriz.Get(forVar);
                String str = BA.ObjectToString(v);

                String part = BA.NumberToString(Bit.ParseInt(str, 16));

                fs = mostCurrent.fileStrings;

                int len = 3;
                _result = _result + "\\" + s.padTo(ba, "000" + part, len);
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("Error:"), ba);
            _result = "";
        }
        return _result;
    }

    /**
     * Reads elements 1 to size-1 through the forVar+1 offset, so it yields the same text as
     * _conv_txthex_a_dec for the same input.
     */
    public static String _conv_txthex_a_txtdec(BA ba, String _txt) throws Exception {
        String _result = "";
        List matriz = new List();

        try {
            s fs = mostCurrent.fileStrings;
            matriz = s.split(ba, _txt, "\\");

            int forToValue = matriz.getSize() - 2;
            for (int forVar = 0; forVar <= forToValue; forVar++) {
                Bit bit = Common.Bit;

                int idx = forVar + 1;
                Object v = matriz.Get(idx);
                String str = BA.ObjectToString(v);

                String part = BA.NumberToString(Bit.ParseInt(str, 16));

                fs = mostCurrent.fileStrings;

                int len = 3;
                _result = _result + "\\" + s.padTo(ba, "000" + part, len);
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("Error:"), ba);
            _result = "";
        }
        return _result;
    }

/**
 * Text gathered by _readlines, which empties it at the start of each call. sendCommand and
 * readResponse stop waiting once it meets their end condition, and showDeviceInfo appends it to
 * short replies.
 */
public static String delimiter = "";
/**
 * On the USB link, sendCommand and readResponse replace this array with the one returned by
 * readBytes, so its length can differ from 1024 between calls; _readlines reads into whatever
 * array is current.
 */
public static byte[] readBuffer = new byte[1024]; // the replies sendCommand and readResponse read

// Sends a command over the configured link; with responseMode 1 it waits up to 2 seconds
// for a reply and returns it as hex text.
public static String sendCommand(BA ba, String command, int responseMode) throws Exception {
    // The decimal text becomes a list whose element 0 is dropped by listToBytes. An empty buffer
    // skips the write, but with responseMode 1 the wait below still runs.
    byte[] buffer = listToBytes(ba, strings._builddelimitedfrom(ba, command, "\\"));
    int length = buffer.length;
    int bytesRead = 0;
    if (length > 0) {
        // _beforewrite is called once per send, before the bytes go out.
        rutinas._beforewrite(ba);
        try {
            if (ini._com_via == 0 || ini._com_via == 2) {
                // Serial port link
                try {
                    // A failed stream write is recorded and swallowed here. Only errors from the
                    // USB write or the link selection reach the outer catch and produce "-54".
                    main._outputstream.WriteBytes(buffer, 0, buffer.length);
                } catch (Exception e) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                }
            } else if (ini._com_via == 1) {
                // USB PL2303 link
                usbpl2303.bulkWrite(ba, buffer, buffer.length);
            }
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return "-54";
        }
    }
    // startTime is taken after the write, so the 2-second limit covers only the wait.
    double startTime = rutinas._currentseconds(ba);
    BA.NumberToString(Common.Abs(rutinas._currentseconds(ba) - startTime));
    if (responseMode == 1) {
        // A 100 ms pause comes before the first read attempt.
        rutinas._espera(ba, 100L);
        while (true) {
            // delimiter is filled by _readlines, not by this loop, so this exit fires only when
            // text read earlier already holds the end marker.
            if (strings._countmatches(ba, delimiter, strings._endmarker) > 0) {
                break;
            }
            // Give up after 2 seconds
            if (Common.Abs(rutinas._currentseconds(ba) - startTime) >= 2.0) {
                // The limit is checked before each read attempt; with nothing arriving, the loop
                // spins until 2 seconds have passed.
                break;
            }
            try {
                // Link modes other than 0, 1 and 2 never read, so they wait out the full 2 seconds
                // and return "".
                if (ini._com_via != 0 && ini._com_via != 2) {
                    if (ini._com_via == 1) {
                        // For the USB link a non-empty returned array replaces readBuffer and
                        // its length becomes the count passed to the hex conversion below.
                        byte[] usbData = usbpl2303.readBytes(ba);
                        // An empty array from readBytes keeps the loop polling.
                        if (usbData.length > 0) {
                            readBuffer = usbData;
                            bytesRead = usbData.length;
                            break;
                        }
                    }
                    continue;
                }
                // No bytes yet: back to the time check for another attempt.
                if (main._inputstream.BytesAvailable() <= 0) {
                    continue;
                }
                int available = main._inputstream.BytesAvailable();
                byte[] target = readBuffer;
                // The read is capped at the buffer length, and extra bytes stay in the stream for
                // a later read. Example: 1500 bytes available reads 1024.
                if (available > target.length) {
                    available = target.length;
                }
                // The first successful read ends the wait even if the reply is partial. A read
                // that throws is recorded and retried.
                bytesRead = main._inputstream.ReadBytes(readBuffer, 0, available);
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                continue;
            }
            break;
        }
        // Only bytesRead bytes are converted, so a timeout with nothing read returns "".
        return _conv_matrizdec_a_txthex(ba, readBuffer, bytesRead);
    }
    // A responseMode other than 1 returns "" right after the write.
    return "";
}

	/**
	 * Sends a ready byte array over the active link. With useDelimitador 1 it polls for up to 2
	 * units of rutinas.currentValue and returns the reply as hex text. It differs from sendCommand
	 * in taking raw bytes, calling rutinas.prepare before writing, yielding with DoEvents before
	 * the wait, and ending early when s.compare of delimiter against s.reference is positive.
	 */
	public static String readResponse(BA ba, byte[] comando, int useDelimitador) throws Exception {
		double MilTimeIni, MilTimeFin;
		if (comando.length > 0) {
			rutinas.prepare(ba);
			try {
				if (ini._com_via == 0
						|| ini._com_via == 2) {
					try {
						main._outputstream.WriteBytes(comando, 0, comando.length);
					} catch (Exception ex) {
						(ba.processBA == null ? ba : ba.processBA).setLastException(ex);
					}
				} else if (ini._com_via == 1) {
					usbpl2303.bulkWrite(ba, comando, comando.length);
				}
			} catch (Exception e) {
				(ba.processBA != null ? ba.processBA : ba).setLastException(e);
				// -54 marks a write failure outside the inner stream catch, as in sendCommand.
				return "-54";
			}

		}
		//D E L A Y * A D A P T A T I V O *****************************
		Common.DoEvents();
		MilTimeIni = rutinas.currentValue(ba);
		MilTimeFin = rutinas.currentValue(ba);
		BA.NumberToString(Common.Abs(MilTimeFin - MilTimeIni));
		if(useDelimitador == 1) {
			boolean thistime = true;
			int cont = 0;
			// Poll the active link until a reply arrives, the delimiter matches or the time runs out
			while (thistime) {
				// The exit tests come first in each pass, so the loop also stops on time while no
				// bytes arrive.
				if (s.compare(ba, delimiter, s.reference) > 0) break;

				if (Common.Abs(rutinas.currentValue(ba) - MilTimeIni) >= 2) break;

				try {
					if (ini._com_via == 0
							|| ini._com_via == 2) {
						if (main._inputstream.BytesAvailable() <= 0) {
							continue;
						}
						int available = main._inputstream.BytesAvailable();
						if (available > readBuffer.length) {
							available = readBuffer.length;
						}
						// cont is the number of stream bytes read and sets how many bytes are
						// converted at the end.
						cont = main._inputstream.ReadBytes(readBuffer, 0, available);
						break;
					} else if (ini._com_via == 1) {
						// On the USB link the returned array replaces readBuffer; cont keeps its
						// value on this path, and only cont bytes are converted at the end.
						readBuffer = usbpl2303.readBytes(ba);
						if (readBuffer.length > 0) {
							break;
						}
					}
				} catch (Exception e) {
					(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				}

			}
			return _conv_matrizdec_a_txthex(ba, readBuffer, cont);
		}
		return "";
	}

	/**
	 * Converts list elements 1 to size-1 into bytes at positions 0 to size-2; element 0 is the
	 * text before the first backslash and is skipped. A list of size 1 gives an empty array, and
	 * an empty list makes the length -1, which throws NegativeArraySizeException.
	 */
	public static byte[] listToBytes(BA ba, List _miListLimpia) throws Exception{
		byte[] _miLidtconvertido = null;
		int _i = 0;
		_miLidtconvertido = new byte[(int) (_miListLimpia.getSize()-1)];
		{
			final int step2 = 1;
			final int limit2 = (int) (_miListLimpia.getSize()-1);
			for (_i = 1; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2))) {
				_miLidtconvertido[(int) (_i - 1)] = (byte) (s.toByte(ba, 
						_miListLimpia.Get(_i)));
			}
		}
		;
		return _miLidtconvertido;
	}

    public static double deltaX = 0.0;  // Lat actual
    public static double deltaY = 0.0;
    public static double deltaZ = 0.0;
    /**
     * Parser results: hdop from GGA field 8 or $PUBX field 15; satelliteCount from GGA field 7 or
     * the sum of $PUBX fields 17 and 18; satelliteCount2 a fix class derived from GGA field 6 or
     * the $PUBX status; datum the text of GGA field 1 or $PUBX field 2.
     */
    public static double hdop = 0.0;
    public static int satelliteCount = 0;
    public static int satelliteCount2 = 0;
    public static String datum = "";
    /**
     * 0 while _readposition drives parsing and 1 under updatePosition or _ptorover_old. With 1,
     * parseNmea also derives radio latency from the GGA line.
     */
    public static int _navpos_tipo = 0;
    /**
     * Receives the time value of the last GGA line parseNmea got through without an exception.
     */
    public static double referenceDistance = 0.0;

    public static String parseNmea(BA ba, String gpsnmea) throws Exception {
        List fields;
        fields = new List();
        // Input with fewer than five '*' characters is dropped before savedTime is touched, so
        // such input does not count as activity.
        if (mostCurrent.textUtils.countMatches(ba,gpsnmea,"*") < 5) {
            return "";
        }
        // savedTime marks activity as soon as a line passes the '*' count, even if it then has too
        // few fields.
        mostCurrent._ini.savedTime = mostCurrent.routines.getTimeValue(ba);
        fields = mostCurrent.textUtils.splitFields(ba,gpsnmea, ",");
        if (fields.getSize() < 8) {     // invalid nmea rcvd
            mostCurrent._ini.prexisoReceiver = -50 ;
            return "";
        }

        try {
            // Indices follow the comma split of a GGA line: field 1, the UTC time in standard GGA,
            // is stored in datum, and fields 2 to 5 hold latitude, its hemisphere, longitude and
            // its hemisphere.
            datum = BA.ObjectToString(fields.Get(1));
            double latitude = mostCurrent.rgpsHelper.nmeaToDegrees(ba,BA.ObjectToNumber(fields.Get(2)));
            mostCurrent._ini.latHemisphere = BA.ObjectToString(fields.Get(3));
            double longitude = mostCurrent.rgpsHelper.nmeaToDegrees(ba,BA.ObjectToNumber(fields.Get(4)));
            mostCurrent._ini.lonHemisphere = BA.ObjectToString(fields.Get(5));
            satelliteCount2 = (int) mostCurrent.textUtils.parseNumber(ba, BA.ObjectToString(fields.Get(6)));
            // Field 6, the GGA fix-quality indicator, is mapped: 0 or 1 become 0, 2 becomes 4, 4
            // becomes 3, 5 stays 5 and sets positionFlag, and any other value becomes 4. Example:
            // quality 4 leaves satelliteCount2 at 3.
            switch (satelliteCount2) {
                case 2:
                    satelliteCount2 = 4;
                    break;
                case 0:
                case 1:
                    satelliteCount2 = 0;
                    break;
                case 4:
                    satelliteCount2 = 3;
                    break;
                case 5:
                    mostCurrent._ini.positionFlag = 1;
                    break;
                default:
                    satelliteCount2 = 4;
                    break;
            }

            // The satellite count is refreshed only when getTimeValue is more than 5 away from
            // lastSatelliteTime; otherwise the previous count is kept.
            if (Common.Abs(mostCurrent.routines.getTimeValue(ba) - lastSatelliteTime) > 5) {
                satelliteCount = (int) mostCurrent.textUtils.parseNumber(ba, BA.ObjectToString(fields.Get(7)));
            }
            // An HDOP of exactly 1 is skipped and the previous hdop kept.
            if ( mostCurrent.textUtils.parseNumber(ba, BA.ObjectToString(fields.Get(8))) != 1) {
                hdop = mostCurrent.textUtils.parseNumber(ba, BA.ObjectToString(fields.Get(8)));
            }
            // Field 9 (GGA altitude) plus field 11 (geoid separation), the latter only when the
            // line has more than 11 fields and that field is numeric. Example: 650.3 and 51.2 give
            // 701.5.
            double geoidHeight = mostCurrent.textUtils.parseNumber(ba, BA.ObjectToString(fields.Get(9)));
            if (fields.getSize() > 11) {
                if (Common.IsNumber(BA.ObjectToString(fields.Get(11)))) {
                    geoidHeight += mostCurrent.textUtils.parseNumber(ba, BA.ObjectToString(fields.Get(11)));
                }
            }

            double antennaAltitude;
            double heightOffset;
            // Both values of _navpos_tipo run the same reduction: measureMode 2 takes the vertical
            // part of a slant height, and any other mode subtracts the height directly.
            if (_navpos_tipo == 0) {
                if (mostCurrent._ini.measureMode == 2){
                    // Raising the height just above the radius keeps the square root below
                    // non-negative; without it the result would be NaN. The change is written back
                    // and persists.
                    if (mostCurrent._ini.antennaHeight < mostCurrent._ini.antennaRadius){ //error
                        mostCurrent._ini.antennaHeight = mostCurrent._ini.antennaRadius + 0.001;
                    }
                    // Vertical component of a slanted height: sqrt(h² − r²). Example: h = 2.0, r =
                    // 0.1 gives sqrt(3.99) ≈ 1.9975 subtracted.
                    antennaAltitude = geoidHeight - (Common.Sqrt((Common.Power(mostCurrent._ini.antennaHeight,2) - Common.Power(mostCurrent._ini.antennaRadius,2))));
                    heightOffset = mostCurrent._ini.antennaOffset;
                } else {
                    // Vertical measurement: the whole antenna height is subtracted.
                    antennaAltitude = geoidHeight - mostCurrent._ini.antennaHeight;
                    heightOffset = mostCurrent._ini.antennaOffset;
                }

            } else {
                // the rover (the poll) reduces by the antenna the rover dialog sets: height, radius of a slant measurement, phase offset
                if  (mostCurrent._ini.measureMode == 2) {
                    if (mostCurrent._ini.antennaHeight < mostCurrent._ini.antennaRadius) { //error
                        mostCurrent._ini.antennaHeight = mostCurrent._ini.antennaRadius + 0.001;
                    }
                    antennaAltitude = geoidHeight - (Common.Sqrt((Common.Power(mostCurrent._ini.antennaHeight, 2) - Common.Power(mostCurrent._ini.antennaRadius, 2))));
                    heightOffset = mostCurrent._ini.antennaOffset;
                } else {
                    antennaAltitude = geoidHeight - mostCurrent._ini.antennaHeight;
                    heightOffset = mostCurrent._ini.antennaOffset;
                }
            }
            // The phase offset comes off last. Example: 701.5 − 1.8 height − 0.05 offset = 699.65.
            double altitude = antennaAltitude - heightOffset;

            // GGA carries the hemisphere separately, so S and W flip the sign here; any other
            // hemisphere text leaves the value positive.
            if (mostCurrent._ini.latHemisphere.equals("S")) {latitude *= -1;}
            if (mostCurrent._ini.lonHemisphere.equals("W")) {longitude *= -1;}

            // While the mobile correction link runs, positionFlag tells whether its last data is
            // under 5 time units old.
            if (mostCurrent.rgpsHelper._mygprs_trabajando) {
                if (Common.Abs(mostCurrent.routines.getTimeValue(ba) - mostCurrent.rgpsHelper.referenceValue) < 5) {
                    mostCurrent._ini.positionFlag = 1;
                } else mostCurrent._ini.positionFlag = 0;
            }

            if (_navpos_tipo == 1) {
                // Applies only under _navpos_tipo 1, and only for lines where "GNGGA" occurs more
                // than once and at least 13 fields exist. Field 13, the age of differential data
                // in GGA, becomes the radio latency, and a value from 0 up to but not including 3
                // sets positionFlag. Example: 2.4 sets it and 3.0 clears it.
                if ((mostCurrent.textUtils.countMatches(ba,gpsnmea, "GNGGA") > 1) && (fields.getSize() >= 13)) {
                    if (Common.IsNumber(BA.ObjectToString(fields.Get(13)))) { // latencia informada en la trama
                        mostCurrent._ini._radio_latencia = BA.ObjectToNumber(fields.Get(13));
                        if (mostCurrent._ini._radio_latencia >= 0 && mostCurrent._ini._radio_latencia < 3)
                            mostCurrent._ini.positionFlag = 1;
                        else {
                            mostCurrent._ini.positionFlag = 0; // NO estamos posicionados
                        }
                    }
                    else if (mostCurrent.rgpsHelper._mygprs_trabajando) {        //latencia calculada con mygprs
                        // Without a numeric latency field, the age of the last mobile correction
                        // data stands in, with a limit of 5.
                        mostCurrent._ini._radio_latencia = Common.Abs(mostCurrent.routines.getTimeValue(ba) - mostCurrent.rgpsHelper.referenceValue);
                        if (mostCurrent._ini._radio_latencia < 5)
                            mostCurrent._ini.positionFlag = 1;
                        else mostCurrent._ini.positionFlag = 0; // mygprs no recibe info desde hace más de 5 segundos
                    } else  {
                        mostCurrent._ini._radio_latencia = 0;
                        mostCurrent._ini.positionFlag = 0; // NO estamos posicionados
                    }
                }
            }

            // A latitude or longitude of exactly 0 is treated as no position: latitude, longitude, altitude keep
            // their old values and the receiver is marked -50.
            if (latitude != 0 && longitude != 0) {
                // Stored position = parsed position minus the ini offsets; the results go into the
                // static fields read by the position loops.
                gpsublox.latitude = latitude - mostCurrent._ini.latOffset;
                gpsublox.longitude = longitude - mostCurrent._ini.lonOffset;
                gpsublox.altitude = altitude - mostCurrent._ini.altOffset;
                mostCurrent._ini.prexisoReceiver = 0;
            } else
                mostCurrent._ini.prexisoReceiver = -50;

            // In emulation mode the emulator increments are added after the offsets.
            if (mostCurrent._ini.simulationMode.equals("SimularMovMgg")) {
                gpsublox.latitude = gpsublox.latitude + gpsemulador._incemu_lat;
                gpsublox.longitude = gpsublox.longitude + gpsemulador._incemu_lon;
                gpsublox.altitude = gpsublox.altitude + gpsemulador._incemu_alt;
            }

            mostCurrent._ini.latitudeCorrection += 1e-12;
            mostCurrent._ini.altitudeCorrection += 1e-12;

            referenceDistance = mostCurrent.routines.getTimeValue(ba);

            // Fewer than 4 satellites marks the receiver -50 even though the position fields were
            // just updated.
            if (satelliteCount < 4) {
                mostCurrent._ini.prexisoReceiver = -50;
            }
        }
        catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
        }

        return "";
    }

  //***************
  public static double horizontalAccuracy=0;
  /**
   * horizontalAccuracy and heading hold the two accuracy figures written by _parsesentence and
   * parseNmeaSentence; updatePosition copies heading into _precision_v.
   */
  public static double heading=0;
  

// Separa la sentencia en campos y actualiza horizontalAccuracy y heading.
public static String  _parsesentence(anywheresoftware.b4a.BA ba,String sentence) throws Exception{
anywheresoftware.b4a.objects.collections.List parts = null;
double horizontalspeed = 0;
parts = new anywheresoftware.b4a.objects.collections.List();
parts.Initialize();
// '*' becomes ',' so the checksum is split off as its own field.
try { sentence = sentence.replace("*",",");
parts = mostCurrent._filestrings._splitfields(ba,sentence,",");
mostCurrent._filestrings._parsevalue(ba,BA.ObjectToString(parts.Get((int) (2))));
mostCurrent._filestrings._parsevalue(ba,BA.ObjectToString(parts.Get((int) (3))));
mostCurrent._filestrings._parsevalue(ba,BA.ObjectToString(parts.Get((int) (4))));
// Fields 6 and 7 feed the horizontal figure and field 8 goes into heading; in standard GST these
// are the latitude, longitude and altitude standard deviations.
double _north = mostCurrent._filestrings._parsevalue(ba,BA.ObjectToString(parts.Get((int) (6))));
double _east = mostCurrent._filestrings._parsevalue(ba,BA.ObjectToString(parts.Get((int) (7))));
heading = mostCurrent._filestrings._parsevalue(ba,BA.ObjectToString(parts.Get((int) (8))));
// Horizontal figure = √(north² + east²). Example: 0.012 and 0.016 give 0.02.
horizontalspeed = anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(_east,2)+anywheresoftware.b4a.keywords.Common.Power(_north,2));
horizontalAccuracy = horizontalspeed;
// satelliteCount2 is 2 only after parseNmeaSentence put a D3 fix in the middle band, since
// parseNmea's mapping never yields 2. Then figures under 0.1 are multiplied by 10, so 0.02 becomes
// 0.2.
if (satelliteCount2==2 && horizontalspeed<0.1 && heading<0.1) { 
horizontalAccuracy = horizontalspeed*10;
heading = heading*10;
// lastStatusCode is refreshed only when _getstatuscode differs from it by more than 60.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._rutinas._getstatuscode(ba)-lastStatusCode)>60) { 
lastStatusCode = mostCurrent._rutinas._getstatuscode(ba);
 };
 };
// Latency is read through _deviceregistry, a separate ini reference from the mostCurrent._ini that
// parseNmea writes. Above 20, a vertical figure under 0.02 gets latency/1000 added; latency 25
// adds 0.025.
if (mostCurrent._deviceregistry._radio_latencia >20) { 
if (heading<0.02) { 
heading = heading+(mostCurrent._deviceregistry._radio_latencia /(double)1000);};
 };
 } 
       catch (Exception e28) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e28);
 };
return "";
}

    /**
     * Parses one GSV sentence and stores or updates each satellite it lists in the settings module
     * arrays; it always returns an empty string, and any exception is recorded on the BA instead
     * of being thrown.
     */
    public static String parseGsvSentence(final BA ba, String strAllNavstring)throws Exception{
	// One try covers the whole sentence, so an error at one satellite block stops the remaining
	// blocks, while refValue is still updated after the catch.
	List parts = new List();
try {
		int indexStar=0,signalId;
		String strGsvsentence;
		
	
		indexStar=mostCurrent.fileStrings._indexof /*int*/ (ba, strAllNavstring,"*")-1;
		// ",," becomes ", ," so an empty field turns into a space, which IsNumber rejects. Java's
		// replace does not overlap matches, so ",,," becomes ", ,," and one empty field remains.
		strGsvsentence = 
			mostCurrent.fileStrings._substring /*String*/ (ba, strAllNavstring,(int) indexStar).replace(",,",", ,");
		
		
		//build a list of the fields of the sentence
		parts = mostCurrent.fileStrings._split /*List*/ (ba, strGsvsentence,",");

		//total number of messages and the message number
		mostCurrent.fileStrings.setValue(ba, parts.Get /*Object*/ ((int) (1)));
		mostCurrent.fileStrings.setValue(ba, parts.Get /*Object*/ ((int) (2)));
		
		//last field of the sentence, -1 when it is not a number
		if (Common.IsNumber(BA.ObjectToString(parts.Get /*Object*/ ((int) (parts.getSize()-1))))){
			// The last field is taken as the signal id when numeric, else -1. It chooses the
			// alternate-signal branch and the name built by _signalname.
			signalId= (int) BA.ObjectToNumber(parts.Get /*Object*/ ((int) (parts.getSize()-1)));
		}
		else{
			signalId= -1;
		}
		
		Common.Abs( mostCurrent.rutinasTool._get_refValue(ba)-refValue);
		
		// Satellite blocks of four fields follow index 3: satellite number at index+1, elevation
		// +2, azimuth +3, SNR +4. Example: four blocks plus a signal id make 21 fields, so index
		// takes 3, 7, 11 and 15 (15 ≤ 17).
		for (int index=(int) 3;index<=parts.getSize()-4;index+=4){
			//see what kind of GSV sentence it is, if none matches the prefix stays empty
			String ID = (mostCurrent.fileStrings._indexof /*int*/ (ba, strAllNavstring,"GPGSV")>(int)0 ? "G" : (
					mostCurrent.fileStrings._indexof /*int*/ (ba, strAllNavstring,"GLGSV")>(int)0 ? "R" :(
					mostCurrent.fileStrings._indexof /*int*/ (ba, strAllNavstring,"GBGSV")>(int)0 ? "B" :(
					mostCurrent.fileStrings._indexof /*int*/ (ba, strAllNavstring,"GAGSV")>(int)0 ? "E" : (
			        mostCurrent.fileStrings._indexof /*int*/ (ba, strAllNavstring,"GSGSV")>(int)0 ? "S" : (
					mostCurrent.fileStrings._indexof /*int*/ (ba, strAllNavstring,"GQGSV")> (int) 0 ? "Q":""
					))))));
			
			//satellite key: constellation letter plus satellite number
			String satId=ID+BA.ObjectToString(parts.Get /*Object*/ ((int) (1+index)));

			// _pos_matriz looks satId up in ini._satprn and gives -1 when absent. While count is 0
			// every satellite takes the add branch.
			int _pos_matriz = mostCurrent.rutinasTool._pos_matriz(ba, satId, mostCurrent._ini._satprn);
            if(_pos_matriz !=(int)-1 && mostCurrent._ini.count !=0) { //satellite already exists
				
				// Signal ids 2 to 9 only update the alternate SNR and the name of a known
				// satellite. Other ids, including -1, overwrite elevation, azimuth and SNR.
				if (signalId>1 && signalId<10 ) {
					//other signal of a known satellite: keep its SNR apart and rename it
				    mostCurrent._ini.altSignalSnrs[_pos_matriz]= (int) mostCurrent.fileStrings._parseint(ba, BA.ObjectToString(parts.Get /*Object*/ ((int) (4+index))));
					mostCurrent._ini.names[_pos_matriz] = mostCurrent.rgpsHelper._signalname /*String*/ (ba, ID,signalId);
				} else {
					//Elevation
				    mostCurrent._ini.elevs[_pos_matriz]= (int) mostCurrent.fileStrings._parseint(ba, BA.ObjectToString(parts.Get /*Object*/ ((int) (2+index))));

					//Azimuth
				    mostCurrent._ini.azims[_pos_matriz]= (int) mostCurrent.fileStrings._parseint(ba, BA.ObjectToString(parts.Get /*Object*/ ((int) (3+index))));
					
					//SNR
				    mostCurrent._ini.snrs[_pos_matriz]= (int) mostCurrent.fileStrings._parseint(ba, BA.ObjectToString(parts.Get /*Object*/ ((int) (4+index))));
		        }
	        
 
            } else {//adds a new sattelite 
				//the key of the satellite
				mostCurrent._ini._satprn[mostCurrent._ini.count]=satId;

				//check the values, that is if they are numeric
				if (Common.IsNumber(BA.ObjectToString(parts.Get /*Object*/ ((int) (index+2))))){
				    // New satellites go in at index count. A field failing IsNumber leaves
				    // whatever that slot held before, since the arrays are not cleared here.
				    mostCurrent._ini.elevs[mostCurrent._ini.count]= (int) mostCurrent.fileStrings._parseint(ba, BA.ObjectToString(parts.Get /*Object*/ ((int) (index+2))));
				}
				
				if (Common.IsNumber(BA.ObjectToString(parts.Get /*Object*/ ((int) (index+3))))){  
				    mostCurrent._ini.azims[mostCurrent._ini.count]= (int) mostCurrent.fileStrings._parseint(ba, BA.ObjectToString(parts.Get /*Object*/ ((int) (index+3))));   
				}
				
				if (Common.IsNumber(BA.ObjectToString(parts.Get /*Object*/ ((int) (index+4))))){  
				    mostCurrent._ini.snrs[mostCurrent._ini.count]= (int) mostCurrent.fileStrings._parseint(ba, BA.ObjectToString(parts.Get /*Object*/ ((int) (index+4))));   
				}
				 
				
				//name only satellites with a signal
				if (mostCurrent._ini.snrs[mostCurrent._ini.count]!= (int) 0){
				    // A zero SNR leaves the name empty.
				    mostCurrent._ini.names[mostCurrent._ini.count] = mostCurrent.rgpsHelper._signalname /*String*/ (ba, ID,signalId);
		        } else{
				    mostCurrent._ini.names[mostCurrent._ini.count] ="";
		        }
				
			// count grows by one per new satellite. Once it reaches the array length, the next
			// store throws and the catch ends the sentence.
			mostCurrent._ini.count++;
			
		    }
		
		}
	} catch (Exception e) {
		(ba.processBA == null ? ba : ba.processBA).setLastException(e);
	}
	// refValue is set after the try, so it advances even when the sentence failed.
	refValue=mostCurrent.rutinasTool._get_refValue(ba);
	return "";
}

    /**
     * latitude, longitude and altitude hold the last accepted position, in degrees for the first
     * two, after offsets. parseNmea or parseNmeaSentence write them, and the position loops copy
     * them out.
     */
    public static double latitude = 0;

    public static double longitude = 0;

    public static double altitude = 0;




    /**
     * Filled from $PUBX field 16 and copied out by the position loops.
     */
    public static double course = 0;




    /**
     * parseNmeaSentence stores a new position only while this value is more than 5 away from
     * rutinasHelper.currentSeconds.
     */
    public static double pendingOffset = 0;
	
	public static String parseNmeaSentence(final BA processBA,final String sentence) throws Exception{
        List t1 = new List();
        if (mostCurrent.fileStringsHelper.countChar(processBA,sentence, "*") < 5) //si una cadena no esta completa la descartamos
            return "";
        try {
            String sent = sentence.replace("*", ","); //reemplazamos los caracteres asteriscos *
            t1 = mostCurrent.fileStringsHelper.split(processBA,sent, ","); //separo la sentencia en comas
            // $PUBX,00 carries "00" in field 1, so fields sit one index later than in GGA: field 2
            // goes into datum, and 3 to 6 hold latitude, its hemisphere, longitude and its
            // hemisphere.
            datum = BA.ObjectToString(t1.Get(2));
            double a;
            double b;
            a = BA.ObjectToNumber(t1.Get(3));
            b = mostCurrent.rgpsHelper.nmeaToDegrees(processBA,a); //obtenemos la latitud en el formato adecuado
            ini dr = mostCurrent._ini;
            dr.latHemisphere = BA.ObjectToString(t1.Get(4)); //obtenemos el hemisferio de la latitud para ajustar el sentido
            double c;
            //ejecuto el metodo que convierte grados,minutos,segundos en grados enteros
            c = BA.ObjectToNumber(t1.Get(5));
            double d;
            d = mostCurrent.rgpsHelper.nmeaToDegrees(processBA,c); //obtenemos la longitud en el formato adecuado
            ini dr2 = mostCurrent._ini;
            dr2.lonHemisphere = BA.ObjectToString(t1.Get(6)); //obtenemos el hemisferio de la longitud para ajustar el sentido
            if (dr2.latHemisphere.equals("S")) //si sur o norte
            {
                b = b * -1.0;
            }
            if (dr2.lonHemisphere.equals("W")) //si oeste o este
            {
                d = d * -1.0;
            }
            // Field 7 is used as is; on this path no antenna height or offset is subtracted,
            // unlike parseNmea.
            double e = mostCurrent.fileStringsHelper.parseDouble(processBA,BA.ObjectToString(t1.Get(7)));//obtenemos la altitud
            horizontalAccuracy = mostCurrent.fileStringsHelper.parseDouble(processBA,BA.ObjectToString(t1.Get(9)));//obtenemos la precision horizontal
            heading = mostCurrent.fileStringsHelper.parseDouble(processBA,BA.ObjectToString(t1.Get(10))); //obtenemos el valor para averiguar la precision
            // Above 0.0141 horizontal or 0.011 vertical, both figures grow: horizontal ×2,
            // vertical ×2.5. Example: 0.02 and 0.01 become 0.04 and 0.025.
            if (horizontalAccuracy > 0.0141 || heading > 0.011)
            {
                horizontalAccuracy = horizontalAccuracy * 2;
                heading = heading * 2.5;
            }
            int ia = 0;
            // Field 8 is the navigation status code. It picks the fix class ia that later becomes
            // satelliteCount2, and codes not listed fall to 4 like G3 and RK.
            if ((t1.Get(8).equals("NF")) || (t1.Get(8).equals("DR"))) // descartamos valores erroneos
                ia = 0;
            else if (t1.Get(8).equals("G2")) // si 2d planos
                ia = 1;
            else if (t1.Get(8).equals("G3")) // si 3d
                ia = 4;
            else if (t1.Get(8).equals("D2")) // calculo de altura
                ia = 1;
            else if (t1.Get(8).equals("D3")) //calculo de altura
            {
                // D3 is split by the figures after the scaling above. Example: 0.012 and 0.009
                // stay unscaled and give 3, while 0.02 and 0.01 become 0.04 and 0.025 and give 2.
                if ((horizontalAccuracy < 0.03) && (heading < 0.05)) //DGPS mas preciso y RTK
                    ia = 3;
                else if ((horizontalAccuracy < 0.6) && (heading < 0.6)) //DGPS bueno
                    ia = 2;
                else
                    ia = 1;
            }
            else if (t1.Get(8).equals("RK")) // si RTK entero
            {
                ia = 4;
            }
            else
            {
                ia = 4;
            }
            ini dr3 = mostCurrent._ini;
            // Field 14 is the latency, and latencyState is 1 only for values strictly between 0
            // and 5. A non-numeric field keeps the previous _radio_latencia, which the test below
            // still uses.
            if (Common.IsNumber(BA.ObjectToString(t1.Get(14))))
            {
                dr3._radio_latencia = BA.ObjectToNumber(t1.Get(14));
                if (dr3._radio_latencia < 5.0 && dr3._radio_latencia>0)
                {
                    dr3.latencyState = 1; //radio ok
                }
                else
                {
                    dr3.latencyState = 0; //radio ko
                }
            }
            else
            {
                dr3.latencyState = 0; //radio ko por defecto
            }
            // Above 5, a vertical figure under 0.02 gets latency/500 added; latency 10 adds 0.02.
            if (dr3._radio_latencia>5 && heading<0.02)
            {
                heading = heading + (dr3._radio_latencia/500);
            }
            hdop = mostCurrent.fileStringsHelper.parseDouble(processBA,BA.ObjectToString(t1.Get(15))); // obtenemos el valor de HDOP
            course = mostCurrent.fileStringsHelper.parseDouble(processBA,BA.ObjectToString(t1.Get(16))); //obtenemos el valor del curso
	    double numberOfSatelliteCount = mostCurrent.fileStringsHelper.parseDouble(processBA,BA.ObjectToString(t1.Get(17))); //obtenemos el numero de satelite
            // Fields 17 and 18 are summed before truncation: 12 and 9 give 21.
            satelliteCount = (int) (numberOfSatelliteCount + mostCurrent.fileStringsHelper.parseDouble(processBA,BA.ObjectToString(t1.Get(18))));
            // A zero latitude or longitude counts as no position and marks the receiver -50.
            if (b != 0 && d != 0)
            {
                // Within 5 units of pendingOffset the parsed values are dropped, and latitude,
                // longitude, altitude and satelliteCount2 keep their old values, though the
                // sentence can still end with prexisoReceiver 0.
                if (Common.Abs(pendingOffset - mostCurrent.rutinasHelper.currentSeconds(processBA)) > 5) //si la diferencia con la ultima marca de tiempo supera 5 seg
                {
                    ini dr4 = mostCurrent._ini;
                    // Offsets here come from referenceLatitude, referenceLongitude and
                    // referenceAltitude, and the emulator increments from ini. parseNmea uses
                    // latOffset, lonOffset, altOffset and gpsemulador's increments instead.
                    latitude = b - dr4.referenceLatitude; // obtengo el offset en latitud
                    dr4 = mostCurrent._ini;
                    longitude = d - dr4.referenceLongitude; //obtenemos el offset en longitud
                    dr4 = mostCurrent._ini;
                    altitude = e - dr4.referenceAltitude; //obtenemos el offset en altitud
                    satelliteCount2 = ia;
                    dr4 = mostCurrent._ini;
                    if (dr4.simulationMode.equals("SimularMovMgg"))
                    {
                        latitude = latitude + mostCurrent._ini._incemu_lat;
                        longitude = longitude + mostCurrent._ini._incemu_lon;
                        altitude = altitude + mostCurrent._ini._incemu_alt;
                    }
                }

            }
            else
            {
                ini dr4 = mostCurrent._ini;
                dr4.prexisoReceiver = -50;
            }
            if (satelliteCount < 4)
            {
                // The early return skips the savedTime update, so such a sentence does not count
                // as fresh data for updatePosition's 3-second check.
                ini dr4 = mostCurrent._ini;
                dr4.prexisoReceiver = -50;
                return ""; //un antena con menos de 4 satelites no es fiable en DGPS
            }
            // Example of the penalty: a class of 4 with figures 0.02 and 0.05 turns them into 0.2
            // and 0.5.
            if (satelliteCount2 != 3 && horizontalAccuracy < 0.1 && heading < 0.1)
            {
                horizontalAccuracy = horizontalAccuracy * 10; //si la calidad no es 3 se penaliza la precision
                heading = heading * 10;
                if (Common.Abs(mostCurrent.rutinasHelper.currentSeconds(processBA)-lastCheckTime)>300)
                {
                    lastCheckTime = mostCurrent.rutinasHelper.currentSeconds(processBA);
                }
            }
            ini dr5 = mostCurrent._ini;
            // savedTime is what updatePosition compares against its 3- and 30-second limits.
            dr5.savedTime = mostCurrent.rutinasHelper.currentSeconds(processBA); //se almacena la ultima hora de actualizacion de posicon de la antea
            lastCheckTime = mostCurrent.rutinasHelper.currentSeconds(processBA);
            ini dr6 = mostCurrent._ini;
            dr6.prexisoReceiver = 0;
        } catch (Exception ex) {
                 (processBA.processBA != null ? processBA.processBA : processBA).setLastException(ex);
        }
        return "";
    }

	/**
	 * When true, _rtcm31_on_uart12 adds one more rate frame and one more poll frame to its batch.
	 */
	public static boolean extraMessages = false;
	
	public static String _rtcm31_on_uart12(BA ba, clsdialog _parent, int byte0, int byte1) throws Exception
	{
		_parent.showStatus("Activando RTCM31. Espere...");
		// bytes 9 and 10 of a CFG-MSG frame hold the output rates for UART1 and UART2
		int[] msg = _splitToInts(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\05\\00\\0A\\0A\\00\\00\\00\\13\\96"));
		// byte0 and byte1 go to the UART1 and UART2 rate slots. configureGpsBase passes (interval,
		// 0), (0, interval) or (interval, interval) for ports 1, 2 and 3.
		msg[9] = byte0;
		msg[10] = byte1;
		// The checksum is rebuilt after the edit, so the last two bytes of the template literal
		// are overwritten before sending.
		msg = _appendChecksum(ba, msg);
		String ret = "" + _conv_matrizdec2_a_txthex(ba, msg, msg.length);
		ret += "\\B5\\62\\06\\01\\02\\00\\F5\\05\\03\\20";
		msg = _splitToInts(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\07\\00\\0A\\0A\\00\\00\\00\\13\\96"));
		msg[9] = byte0;
		msg[10] = byte1;
		msg = _appendChecksum(ba, msg);
		ret += _conv_matrizdec2_a_txthex(ba, msg, msg.length);
		msg = _appendChecksum(ba, _splitToInts(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\02\\00\\F5\\07\\03\\21")));
		ret += _conv_matrizdec2_a_txthex(ba, msg, msg.length);
		msg = _splitToInts(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\04\\00\\00\\01\\00\\00\\00\\52\\6A"));
		msg[9] = byte0;
		msg[10] = byte1;
		msg = _appendChecksum(ba, msg);
		ret += _conv_matrizdec2_a_txthex(ba, msg, msg.length);
		msg = _appendChecksum(ba, _splitToInts(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\02\\00\\F5\\04\\4B\\68")));
		ret += _conv_matrizdec2_a_txthex(ba, msg, msg.length);
		if (extraMessages)
		{
			msg = _splitToInts(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\0C\\00\\00\\01\\00\\00\\00\\5C\\B0"));
			msg[9] = byte0;
			msg[10] = byte1;
			msg = _appendChecksum(ba, msg);
			ret += _conv_matrizdec2_a_txthex(ba, msg, msg.length);
			msg = _appendChecksum(ba, _splitToInts(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\02\\00\\F5\\57\\55\\72")));
			ret += _conv_matrizdec2_a_txthex(ba, msg, msg.length);
		}
		// The whole batch goes out in one write with a 2-second reply wait; the version poll after
		// it is sent without waiting.
		_enviarmsj_asciihex(ba, ret, 1);
		_enviarmsj_asciihex(ba, "\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
		
		_parent.showStatus("");
		return "";
		}

	public static byte _processByteAlt(BA ba, byte Value, int Offset) throws Exception
	{
		byte ret = 0;
		// Offset is used as the bit count for _reversebits, so 4 reverses only the low four bits.
		ret = _reversebits(ba, Value, Offset);
		return ret;
		}
	// byte sum of the elements from index 1 up to the last three
	public static int _checksumSum(BA ba, int[] ar) throws Exception
	{
		// Adds elements 1 to length-3 modulo 256. Example: {9, 1, 2, 3, 0, 0} gives 1 + 2 + 3 = 6.
		int s = ar.length-3;
		int ret = 0;
		for (int i=1; i<=s; i++)
		{
		ret += ar[i];
		ret %= 256;
		}
		return ret;
	}

	// computes the UBX checksum over the frame (without sync chars) into its last two elements
	public static int[] _appendChecksum(BA ba, int[] sum_ar) throws Exception
	{
		// Fletcher-style pair over indices 2 to length-3, everything between the two leading bytes
		// and the checksum slots. Example for 06 01 02 00 F5 05: A runs 6, 7, 9, 9, 254, 3 and B
		// runs 6, 13, 22, 31, 29, 32, so the last two elements become 0x03 and 0x20, matching that
		// poll frame's literal.
		int s = sum_ar.length-2-1;
		int sum_a = 0;
		int sum_b = 0;
		for (int i=2; i<=s; i++)
		{
		sum_a += sum_ar[i];
		sum_b += sum_a;
		// Reducing after each step keeps both sums within 0 to 255 for non-negative inputs. A
		// frame of 4 elements or fewer skips the loop and gets 0 and 0.
		sum_a %= 256;
		sum_b %= 256;
		}
		sum_ar[sum_ar.length-2] = sum_a;
		sum_ar[sum_ar.length-1] = sum_b;
		return sum_ar;
		}
	// splits "\n1\n2..." decimal text into its numbers
	public static int[] _splitToInts(BA ba, String conxion) throws Exception
	{
		// Element 0, the text before the first backslash, is skipped. Example: "\181\098" gives
		// {181, 98}. A split with no items makes the length -1 and throws
		// NegativeArraySizeException.
		List lst = new List();
		lst = mostCurrent.textUtils.split(ba, conxion, "\\");
		int[] ret = new int[lst.getSize()-1];
		int last = lst.getSize()-1;
		for (int i=1; i<=last; i++)
		{
			ret[i-1] = (int)(BA.ObjectToNumber(lst.Get(i)));
		}
		return ret;
		}
	// splits "\B5\62..." hex text into its byte values
	public static int[] _splitHexToInts(BA ba, String conxion) throws Exception
	{
		// Hex twin of _splitToInts: "\B5\62" gives {181, 98}. A failure before the array exists
		// returns null, and a bad group later leaves the rest of the array 0; either way a message
		// box is shown.
		int[] ret = null;
		List lst = new List();
		try
		{
			lst = mostCurrent.textUtils.split(ba, conxion, "\\");
			ret = new int[lst.getSize()-1];
			int last = lst.getSize()-1;
			for (int i=1; i<=last; i++)
			{
				ret[i-1] = (int)(Common.Bit.ParseInt(BA.ObjectToString(lst.Get(i)), 16));
			}
		}
		catch (Exception e)
		{
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()), BA.ObjectToCharSequence("Error:"), ba);
		}
		return ret;
		}
	public static String _ubx_off(BA ba, clsdialog _parent) throws Exception
	{
		// Fixed frames with their checksums already in the literal, sent in one write with no
		// reply wait, so success is not checked here.
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\01\\03\\00\\10\\02\\00\\1C\\73\\B5\\62\\06\\01\\03\\00\\02\\15\\00\\21\\6F\\B5\\62\\06\\01\\03\\00\\10\\10\\00\\2A\\8F\\B5\\62\\06\\01\\03\\00\\02\\13\\00\\1F\\6B\\B5\\62\\06\\01\\03\\00\\01\\05\\00\\10\\4C\\B5\\62\\06\\01\\03\\00\\01\\02\\00\\0D\\46\\B5\\62\\06\\01\\03\\00\\01\\07\\00\\12\\50", 0);
		return "";
	}
	public static String _ubx_on(BA ba, clsdialog _parent) throws Exception
	{
		// Same sending pattern as _ubx_off with its own fixed frame list, again without a reply
		// wait.
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\01\\03\\00\\10\\02\\01\\1D\\74\\B5\\62\\06\\01\\03\\00\\10\\10\\01\\2B\\90\\B5\\62\\06\\01\\03\\00\\02\\15\\01\\22\\70\\B5\\62\\06\\01\\03\\00\\02\\13\\01\\20\\6C\\B5\\62\\06\\01\\03\\00\\01\\05\\01\\11\\4D\\B5\\62\\06\\01\\03\\00\\01\\02\\01\\0E\\47\\B5\\62\\06\\01\\03\\00\\01\\07\\01\\13\\51", 0);
		return "";
	}
	public static String _noopStatus(BA ba, clsdialog _parent) throws Exception
	{
		return "";
	}

    // Envía al receptor u-blox los mensajes UBX que desactivan la salida RTCM3
    public static String _rtcm3_off(anywheresoftware.b4a.BA _ba, topview174.es.clsdialog _dialog) throws Exception {
        // Frames built from templates get fresh checksums through _completar_checksum_ubx; the
        // later ones are appended as literal text with their checksums in place. The full chain
        // goes out in one write with a 2-second reply wait.
        _dialog._setstatus("DesActivando RTCM3. Espere...");
        int[] _msj0 = _completar_checksum_ubx(_ba,
                _conv_txtdec_a_matriz(_ba,
                        _conv_txthex_a_dec(_ba, "\\B5\\62\\06\\01\\08\\00\\F5\\07\\00\\00\\00\\00\\00\\00\\13\\96")));
        String _trama1 = "\\B5\\62\\06\\01\\08\\00\\F5\\05\\00\\00\\00\\00\\00\\00\\09\\6E\\B5\\62\\06\\01\\02\\00\\F5\\05\\03\\20"
                + _conv_matrizdec2_a_txthex(_ba, _msj0, _msj0.length);
        int[] _msj1 = _completar_checksum_ubx(_ba,
                _conv_txtdec_a_matriz(_ba,
                        _conv_txthex_a_dec(_ba, "\\B5\\62\\06\\01\\02\\00\\F5\\07\\03\\21")));
        String _trama2 = _trama1 + _conv_matrizdec2_a_txthex(_ba, _msj1, _msj1.length);
        int[] _msj2 = _completar_checksum_ubx(_ba,
                _conv_txtdec_a_matriz(_ba,
                        _conv_txthex_a_dec(_ba, "\\B5\\62\\06\\01\\08\\00\\F5\\03\\00\\00\\00\\00\\00\\00\\13\\96")));
        String _trama3 = _trama2 + _conv_matrizdec2_a_txthex(_ba, _msj2, _msj2.length);
        int[] _msj3 = _completar_checksum_ubx(_ba,
                _conv_txtdec_a_matriz(_ba,
                        _conv_txthex_a_dec(_ba, "\\B5\\62\\06\\01\\02\\00\\F5\\03\\03\\21")));
        String _trama4 = _trama3 + _conv_matrizdec2_a_txthex(_ba, _msj3, _msj3.length);
        int[] _msj4 = _completar_checksum_ubx(_ba,
                _conv_txtdec_a_matriz(_ba,
                        _conv_txthex_a_dec(_ba, "\\B5\\62\\06\\01\\08\\00\\F5\\04\\00\\00\\00\\00\\00\\00\\13\\96")));
        String _trama5 = _trama4 + _conv_matrizdec2_a_txthex(_ba, _msj4, _msj4.length);
        int[] _msj5 = _completar_checksum_ubx(_ba,
                _conv_txtdec_a_matriz(_ba,
                        _conv_txthex_a_dec(_ba, "\\B5\\62\\06\\01\\02\\00\\F5\\04\\03\\21")));
        String _trama6 = _trama5 + _conv_matrizdec2_a_txthex(_ba, _msj5, _msj5.length);
        int[] _msj6 = _completar_checksum_ubx(_ba,
                _conv_txtdec_a_matriz(_ba,
                        _conv_txthex_a_dec(_ba, "\\B5\\62\\06\\01\\08\\00\\F5\\0B\\00\\00\\00\\00\\00\\00\\13\\96")));
        String _trama7 = _trama6 + _conv_matrizdec2_a_txthex(_ba, _msj6, _msj6.length);
        int[] _msj7 = _completar_checksum_ubx(_ba,
                _conv_txtdec_a_matriz(_ba,
                        _conv_txthex_a_dec(_ba, "\\B5\\62\\06\\01\\02\\00\\F5\\0B\\03\\21")));
        String _trama8 = _trama7 + _conv_matrizdec2_a_txthex(_ba, _msj7, _msj7.length);
        int[] _msj8 = _completar_checksum_ubx(_ba,
                _conv_txtdec_a_matriz(_ba,
                        _conv_txthex_a_dec(_ba, "\\B5\\62\\06\\01\\08\\00\\F5\\0C\\00\\00\\00\\00\\00\\00\\13\\96")));
        String _trama9 = _trama8 + _conv_matrizdec2_a_txthex(_ba, _msj8, _msj8.length);
        int[] _msj9 = _completar_checksum_ubx(_ba,
                _conv_txtdec_a_matriz(_ba,
                        _conv_txthex_a_dec(_ba, "\\B5\\62\\06\\01\\02\\00\\F5\\0C\\03\\21")));
        String _trama10 = _trama9 + _conv_matrizdec2_a_txthex(_ba, _msj9, _msj9.length);
        String _trama11 = _trama10
                + "\\B5\\62\\06\\01\\08\\00\\F5\\4A\\00\\00\\00\\00\\00\\00\\4E\\51\\B5\\62\\06\\01\\02\\00\\F5\\4A\\48\\65";
        String _trama12 = _trama11
                + "\\B5\\62\\06\\01\\08\\00\\F5\\54\\00\\00\\00\\00\\00\\00\\58\\97\\B5\\62\\06\\01\\02\\00\\F5\\54\\52\\6F";
        String _trama13 = _trama12
                + "\\B5\\62\\06\\01\\08\\00\\F5\\5E\\00\\00\\00\\00\\00\\00\\62\\DD\\B5\\62\\06\\01\\02\\00\\F5\\5E\\5C\\79";
        String _trama14 = _trama13
                + "\\B5\\62\\06\\01\\08\\00\\F5\\7C\\00\\00\\00\\00\\00\\00\\80\\AF\\B5\\62\\06\\01\\02\\00\\F5\\7C\\7A\\97";
        String _trama15 = _trama14
                + "\\B5\\62\\06\\01\\08\\00\\F5\\E6\\00\\00\\00\\00\\00\\00\\EA\\95\\B5\\62\\06\\01\\02\\00\\F5\\E6\\E4\\01";
        String _trama16 = _trama15
                + "\\B5\\62\\06\\01\\08\\00\\F5\\FE\\00\\00\\00\\00\\00\\00\\02\\3D\\B5\\62\\06\\01\\02\\00\\F5\\FE\\FC\\19";
        String _trama17 = _trama16
                + "\\B5\\62\\06\\01\\08\\00\\F5\\FD\\00\\00\\00\\00\\00\\00\\01\\36\\B5\\62\\06\\01\\02\\00\\F5\\FD\\FB\\18";
        String _trama18 = _trama17
                + "\\B5\\62\\06\\01\\08\\00\\F5\\4D\\00\\00\\00\\00\\00\\00\\51\\66\\B5\\62\\06\\01\\02\\00\\F5\\4D\\4B\\68";
        String _trama19 = _trama18
                + "\\B5\\62\\06\\01\\08\\00\\F5\\57\\00\\00\\00\\00\\00\\00\\5B\\AC\\B5\\62\\06\\01\\02\\00\\F5\\57\\55\\72";
        String _trama20 = _trama19
                + "\\B5\\62\\06\\01\\08\\00\\F5\\61\\00\\00\\00\\00\\00\\00\\65\\F2\\B5\\62\\06\\01\\02\\00\\F5\\61\\5F\\7C";
        _enviarmsj_asciihex(_ba,
                _trama20
                + "\\B5\\62\\06\\01\\08\\00\\F5\\7F\\00\\00\\00\\00\\00\\00\\83\\C4\\B5\\62\\06\\01\\02\\00\\F5\\7F\\7D\\9A",
                1);
        _dialog._setstatus("");
        return "";
    }

public static String  _sendbytes(BA ba,String _data) throws Exception{
List _oks = new List();
 
byte[] b;

 // Writes without waiting for a reply. _data is split at backslashes and element 0 is dropped by
 // listToBytes, so the text must start with a backslash.
 b=topview174.es.gpsublox.listToBytes(ba,topview174.es.gpsublox.mostCurrent._filestrings._split(ba, _data,"\\"));

if (b.length>0) {
// _rutinas._reset runs only when there are bytes to write.
topview174.es.gpsublox.mostCurrent._rutinas._reset(ba);

try {
switch (topview174.es.gpsublox.mostCurrent._ini._com_via) { 
case 0:
case 2: { 
try {
topview174.es.gpsublox.mostCurrent._main._outputstream.WriteBytes(b,(int) (0), b.length);
} // Try
catch (Exception e) {
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
}

break; }
case 1: { 
topview174.es.gpsublox.mostCurrent._usbpl2303.bulkWrite(ba, b, b.length);

break; }
}
;
} // Try
catch (Exception e) {
	(ba.processBA != null ? ba.processBA : ba).setLastException(e);

// -54 is returned only for failures outside the inner stream catch, such as a failing USB write; a
// failed stream write is swallowed and the method returns "".
return "-54";};
};//If

return "";
}
public static String  _readlines(BA ba,String _data,int _timeout) throws Exception{
List _oks = new List();
int _n = 0;
double _t = 0;
 
byte[] b;

 // delimiter is emptied first, so the text returned is only what this call read.
 delimiter = "";

 b=topview174.es.gpsublox.listToBytes(ba,topview174.es.gpsublox.mostCurrent._filestrings._split(ba, _data,"\\"));

if (b.length>0) {
topview174.es.gpsublox.mostCurrent._rutinas._reset(ba);

try {
switch (topview174.es.gpsublox.mostCurrent._ini._com_via) { 
case 0:
case 2: { 
try {
topview174.es.gpsublox.mostCurrent._main._outputstream.WriteBytes(b,(int) (0), b.length);
} // Try
catch (Exception e) {
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
}

break; }
case 1: { 
topview174.es.gpsublox.mostCurrent._usbpl2303.bulkWrite(ba, b, b.length);

break; }
}
;
} // Try
catch (Exception e) {
	(ba.processBA != null ? ba.processBA : ba).setLastException(e);

return "-54";};
};//If


// DoEvents lets pending events run once between the write and the read loop.
Common.DoEvents();


 _t = topview174.es.gpsublox.mostCurrent._rutinas._elapsedseconds(ba);
BA.NumberToString(Common.Abs(topview174.es.gpsublox.mostCurrent._rutinas._elapsedseconds(ba)-_t));


if (_timeout==1)
{

    // Collect incoming text until a line break arrives or one second passes
    while (Common.True) {
        // The loop ends on a line break found beyond index 0, or after 1 second of
        // _elapsedseconds.
        if ((topview174.es.gpsublox.mostCurrent._filestrings._indexof(ba, topview174.es.gpsublox.delimiter,topview174.es.gpsublox.mostCurrent._filestrings._linebreak) > 0) || (Common.Abs(topview174.es.gpsublox.mostCurrent._rutinas._elapsedseconds(ba)-_t) >= 1))
		{ ;
break; 
        };

try {

		   switch (topview174.es.gpsublox.mostCurrent._ini._com_via){
           case 0: 
           case 2: 
		   {
		   // An uninitialized or empty input stream just loops again; with no data the call
		   // returns the empty delimiter after 1 second.
		   if (topview174.es.gpsublox.mostCurrent._main._inputstream.IsInitialized())
			{  
	   _n = topview174.es.gpsublox.mostCurrent._main._inputstream.BytesAvailable();
	  
	  if (_n>0)
				{  
					 // Reads what is available, capped at the buffer length, and returns right
					 // after this first chunk even without a line break. Example: 37 bytes
					 // available come back as 37 bytes of UTF-8 text.
					 _n = topview174.es.gpsublox.mostCurrent._main._inputstream.ReadBytes(readBuffer,(int) (0), (int) (_n<=readBuffer.length?_n:readBuffer.length));

 delimiter = delimiter + Common.BytesToString(readBuffer,(int) (0),(int) (_n),"UTF-8");

					// one chunk from the serial stream ends the read
					return delimiter;

}
}
break;}
                 case 1: 
				 {
 // USB chunks are appended and the loop continues, so several chunks can be joined until a line
 // break arrives or the second runs out.
 b = topview174.es.gpsublox.mostCurrent._usbpl2303.readBytes(ba);
   
delimiter = delimiter + Common.BytesToString(b,(int) (0),b.length,"UTF-8");

				 break;}
				 }

} // Try
catch (Exception e) {
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
} };

return delimiter ;
};//If
// A _timeout other than 1 writes and returns "" without reading.
return "";
}


	
	/**
	 * Base setup: shows the antenna dialog, stores the numeric fields that parse, optionally
	 * restores factory defaults, then sends a fixed series of configuration frames and finally the
	 * elevation mask with a 60-second correction timeout. Returns true once the dialog was
	 * accepted. Apart from the factory reset, the NMEA-off batch and the RTCM3-off batch, every
	 * frame is sent without waiting for a reply.
	 */
	public static boolean configureBaseStation(BA ba,clsdialog dlg) throws Exception {
		dlg.setTitle("Tipo de Antena");
		
		dlg.addNumberField(mostCurrent._ini.antennaHeight,"Altura Antena ",0,0,3);
		dlg.addChoice((int) mostCurrent._ini.measureMode, "Medición:", "Vertical,Inclinada", false,0);
		dlg.addNumberField(mostCurrent._ini.antennaRadius,"Radio Antena:",0.1,1,3);
		dlg.addNumberField(mostCurrent._ini.antennaOffset,"OffSet Antena:",0,1,3);
		dlg.addNumberField(mostCurrent._ini.minElevation,"Elevación mínima:",5,90,0);
		dlg.addCheckbox(useFactoryDefaults,"Resetear Sensor?",Colors.Red,false);
		
		if (dlg.show() == 0) return BA.ObjectToBoolean(-1);

		// Each numeric field is written only when it parses, so a blank or malformed entry keeps
		// the stored value; measureMode is taken as is.
		if(Common.IsNumber(dlg.numericValues[1])) mostCurrent._ini.antennaHeight = mostCurrent._fileStrings._readstring(ba, dlg.numericValues[1]);
		mostCurrent._ini.measureMode = dlg.choiceValues[2];
		if(Common.IsNumber(dlg.numericValues[3])) mostCurrent._ini.antennaRadius = mostCurrent._fileStrings._readstring(ba, dlg.numericValues[3]);
		if(Common.IsNumber(dlg.numericValues[4])) mostCurrent._ini.antennaOffset = mostCurrent._fileStrings._readstring(ba, dlg.numericValues[4]);
		if(Common.IsNumber(dlg.numericValues[5])) mostCurrent._ini.minElevation = mostCurrent._fileStrings._readstring(ba, dlg.numericValues[5]);
		// The assignment inside the test stores the checkbox and branches on it in one step; two
		// 1-second pauses follow the reset frame.
		if((useFactoryDefaults=dlg.flags[6])) {
			// CFG-CFG: restaura la configuración de fábrica
			dlg.setStatusMessage("Estableciendo Parámetros de Fabrica...");
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\09\\0D\\00\\FF\\FF\\00\\00\\00\\00\\00\\00\\FF\\FF\\00\\00\\17\\2F\\AE",1);
			dlg.setStatusMessage("Estableciendo Parámetros de Fabrica...");
			mostCurrent._rutinas._pause(ba, 1000);
			dlg.setStatusMessage("Estableciendo Parámetros de Fabrica...");
			mostCurrent._rutinas._pause(ba, 1000);
		}
		
		dlg.setStatusMessage("Configurando BASE...");
	    // Apaga las tramas de NMEA
		_desactivar_nmea_all(ba, dlg);
		
		// CFG-GNSS
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\01\\00\\01\\01\\05\\00\\03\\00\\01\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\74\\A8\\B5\\62\\06\\3E\\00\\00\\44\\D2",0);
		
		// CFG-NMEA
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\17\\14\\00\\00\\41\\00\\0A\\00\\00\\00\\00\\00\\00\\00\\01\\00\\00\\00\\00\\00\\00\\00\\00\\7D\\DF",0);
		
		// CFG-TMODE3: modo de tiempo desactivado
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\71\\28\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\9F\\93\\B5\\62\\06\\71\\00\\00\\77\\6B",0);

		// _rtcm3_off and _ubx_off run after the NMEA, GNSS and time-mode frames and before the
		// datum, DGNSS, rate and port frames.
		dlg.setStatusMessage("Configurando BASE...");
		_rtcm3_off(ba, dlg); // tramas RTCM
		dlg.setStatusMessage("Configurando BASE...");
        _ubx_off(ba, dlg); // tramas UBX
		
		// CFG-DAT: WGS84
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\06\\02\\00\\00\\00\\0E\\4A\\B5\\62\\06\\06\\00\\00\\0C\\2A",0);
		
	    // CFG-DGNSS: modo RTK fijo
	    _enviarmsj_asciihex(ba, "\\B5\\62\\06\\70\\04\\00\\03\\00\\00\\00\\7D\\64\\B5\\62\\06\\70\\00\\00\\76\\68",0);
		
		// CFG-RATE: medición cada 1000 ms
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\E8\\03\\01\\00\\01\\00\\01\\39", 0);
		
		// CFG-PRT UART1, solo al restaurar la configuración de fábrica
		if (useFactoryDefaults) {
			// The UART1 port frame is sent only after a factory reset.
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\01\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\23\\00\\23\\00\\00\\00\\00\\00\\CF\\30\\B5\\62\\06\\00\\01\\00\\01\\08\\22",0);
		}

		// CFG-PRT UART2, salida solo RTCM3
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\23\\00\\20\\00\\00\\00\\00\\00\\CD\\32\\B5\\62\\06\\00\\01\\00\\02\\09\\23", 0);
		
		// CFG-PRT I2C
		dlg.setStatusMessage("Configurando BASE...");
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\00\\00\\00\\00\\84\\00\\00\\00\\00\\00\\00\\00\\23\\00\\23\\00\\00\\00\\00\\00\\E4\\72\\B5\\62\\06\\00\\01\\00\\00\\07\\21", 0);
		
		// CFG-PRT USB
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\03\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\23\\00\\23\\00\\00\\00\\00\\00\\63\\6E\\B5\\62\\06\\00\\01\\00\\03\\0A\\24", 0);
		
		// CFG-PRT SPI
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\04\\00\\00\\00\\00\\32\\00\\00\\00\\00\\00\\00\\23\\00\\23\\00\\00\\00\\00\\00\\96\\70\\B5\\62\\06\\00\\01\\00\\04\\0B\\25", 0);
		
		// CFG-ANT
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\13\\04\\00\\01\\00\\F0\\39\\47\\EA\\B5\\62\\06\\13\\00\\00\\19\\51",0);
		
		// CFG-SBAS: SBAS desactivado
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\16\\08\\00\\00\\01\\01\\00\\00\\00\\00\\00\\26\\97\\B5\\62\\06\\16\\00\\00\\1C\\5A",0);
		
		// Ajusto máscara de elevación y timeout de correcciones
		dlg.setStatusMessage("Configurando BASE...");
		// The elevation mask is cast to int, so 7.9 becomes 7; the correction timeout is fixed at
		// 60 here.
		_cfg_elev_cdtimeout_rover(ba, (int) mostCurrent._ini.minElevation, 60);

		dlg.setStatusMessage("");
		
		return true;
	}

	
	/**
	 * autoPositioning decides, in configureGpsBase, between a fixed frame sent with a reply wait
	 * and the coordinates written by _gpsbase_imp_lla.
	 */
	public static boolean autoPositioning = false;
	public static boolean sendGlonass = false;
	public static boolean sendBeidou = false;
	public static boolean sendGalileo = false;

	public static String configureGpsBase(BA ba, clsdialog clsdialog) throws Exception {
		int i = 0;
		// NMEA output is switched off before the dialog opens, even if the user then cancels.
		_desactivar_nmea_all(ba, clsdialog);
		clsdialog.setTitle("Radio Modem");
		clsdialog.addSpinner(mostCurrent._ini.portSelection, "Puerto:", "UART1(Bluetooth),UART2(Radio),UART1+UART2", false, 0);
		clsdialog.addSpinner(mostCurrent._ini.baudSelection, "Baudios UART2:", "9600,19200,38400,57600,115200,230400,460800,921600", false, 0);
		clsdialog.addSpinner(mostCurrent._ini.formatSelection, "Fomato:", "RTCM3_MSM4,RTCM3_MSM7", false, 0);
		clsdialog.addCheckBox(autoPositioning, "Act.AutoPosicionamiento?", Common.Colors.Blue, false);
		clsdialog.addCheckBox(sendGlonass, "Enviar Glonass?", Common.Colors.Blue, false);
		clsdialog.addCheckBox(sendGalileo, "Enviar Galileo?", Common.Colors.Blue, false);
		clsdialog.addCheckBox(sendBeidou, "Enviar Beidou?", Common.Colors.Blue, false);
		clsdialog.addSpinner(correctionInterval, "Corr. Dif. cada:", "1 seg.,2 seg.,3 seg.", false, 0);
	
		i = clsdialog.showDialog();
		// 1 stores the dialog values; 0 or below cancels; any other result goes on with the values
		// stored before.
		if (i == 1) {
			mostCurrent._ini.portSelection = clsdialog.spinnerSelections[1];
			mostCurrent._ini.baudSelection = clsdialog.spinnerSelections[2];
			mostCurrent._ini.formatSelection = clsdialog.spinnerSelections[3];
			gpsublox.autoPositioning = clsdialog.checkBoxStates[4];
			gpsublox.sendGlonass = clsdialog.checkBoxStates[5];
			gpsublox.sendGalileo = clsdialog.checkBoxStates[6];
			gpsublox.sendBeidou = clsdialog.checkBoxStates[7];
			gpsublox.correctionInterval = clsdialog.spinnerSelections[8];
			
		}else if ((i) <= 0) {
			clsdialog.showMessage("Cancelando Configuración...");
			return "";
		}

		//baudrate UART2
		clsdialog.setStatus("Configurando GPS BASE...");
		// baudSelection 1 to 8 picks a prebuilt port frame; entries 1, 2, 4, 6, 7 and 8 also end
		// with the version poll. 0 or any other value sends none.
		if (mostCurrent._ini.baudSelection==1) {
			_enviarmsj_asciihex(ba,
					"\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\80\\25\\00\\00\\20\\00\\20\\00\\00\\00\\00\\00\\D9\\3F\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34",
					0);
		}else if (mostCurrent._ini.baudSelection==2) {
			_enviarmsj_asciihex(ba,
					"\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\4B\\00\\00\\20\\00\\20\\00\\00\\00\\00\\00\\7F\\E1\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34",
					0);
		}else if (mostCurrent._ini.baudSelection==3) {
			_enviarmsj_asciihex(ba,
					"\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\20\\00\\20\\00\\00\\00\\00\\00\\CA\\1A\\B5\\62\\06\\00\\01\\00\\02\\09\\23",
					0);
		}else if (mostCurrent._ini.baudSelection==4) {
			_enviarmsj_asciihex(ba,
					"\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\E1\\00\\00\\20\\00\\20\\00\\00\\00\\00\\00\\15\\53\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34",
					0);
		}else if (mostCurrent._ini.baudSelection==5) {
			_enviarmsj_asciihex(ba,
					"\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\C2\\01\\00\\20\\00\\20\\00\\00\\00\\00\\00\\F7\\08\\B5\\62\\06\\00\\01\\00\\02\\09\\23",
					0);
		}else if (mostCurrent._ini.baudSelection==6) {
			_enviarmsj_asciihex(ba,
					"\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\84\\03\\00\\20\\00\\20\\00\\00\\00\\00\\00\\BB\\72\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34",
					0);
		}else if (mostCurrent._ini.baudSelection==7) {
			_enviarmsj_asciihex(ba,
					"\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\08\\07\\00\\20\\00\\20\\00\\00\\00\\00\\00\\43\\46\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34",
					0);
		}else if (mostCurrent._ini.baudSelection==8) {
			_enviarmsj_asciihex(ba,
					"\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\10\\0E\\00\\20\\00\\20\\00\\00\\00\\00\\00\\52\\E4\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34",
					0);
		}

		//Activar Autoposicionamiento?
		if (autoPositioning) {
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\71\\28\\00\\00\\00\\01\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\1E\\00\\00\\00\\50\\C3\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\D1\\BA\\B5\\62\\06\\71\\00\\00\\77\\6B", 1);
		}else {
			//Imponer Coordenadas Geográficas
			String x = _gpsbase_imp_lla(ba, mostCurrent._ini.baseName, mostCurrent._ini.latitude,mostCurrent._ini.longitude, (mostCurrent._ini.altitude+mostCurrent._ini.altitudeOffset+mostCurrent._ini.antennaHeight));
			
			// _gpsbase_imp_lla returns the text form of True when it completes, which is what this
			// compares.
			if (x.equals(BA.ObjectToString(true))){
				clsdialog.setStatus("Coord. Geográficas Impuestas...");
			}else {
				Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible imponer Coordenadas Geográficas"), BA.ObjectToCharSequence(""), ba);
			}
		}
		
		//MENSAJES RTCM
		//DEPENDIENDO SI SE ENVÍA A UART1 o UART2
		if ((mostCurrent._ini.portSelection == 1) && (mostCurrent._ini.formatSelection == 1)) {
			// portSelection 1 sets only the UART1 rate, 2 only UART2, 3 both. formatSelection
			// picks the builder: 1 MSM4, 2 MSM7, 3 to 5 the other builders. correctionInterval is
			// passed unchanged as the rate byte.
			_rtcm3_msm4_on_uart12(ba, clsdialog, gpsublox.correctionInterval, 0);
		} else if ((mostCurrent._ini.portSelection == 1) && (mostCurrent._ini.formatSelection == 2)) {
			_rtcm3_msm7_on_uart12(ba, clsdialog, gpsublox.correctionInterval, 0);
		} else if ((mostCurrent._ini.portSelection == 1) && (mostCurrent._ini.formatSelection == 3)) {
			_rtcm3_on_uart12(ba, clsdialog, gpsublox.correctionInterval, 0);
		} else if ((mostCurrent._ini.portSelection == 1) && (mostCurrent._ini.formatSelection == 4)) {
			_rtcm30_on_uart12(ba, clsdialog, gpsublox.correctionInterval, 0);
		} else if ((mostCurrent._ini.portSelection == 1) && (mostCurrent._ini.formatSelection == 5)) {
			_rtcm31_on_uart12(ba, clsdialog, gpsublox.correctionInterval, 0);
		}
		if (mostCurrent._ini.portSelection == 1) {
			// For port 1 a UART2 port frame follows the RTCM frames.
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\8A\\5A\\B5\\62\\06\\00\\01\\00\\02\\09\\23", 0);
			
		}
		
		if ((mostCurrent._ini.portSelection == 2) && (mostCurrent._ini.formatSelection == 1)) {
			_rtcm3_msm4_on_uart12(ba, clsdialog, 0, gpsublox.correctionInterval);
		} else if ((mostCurrent._ini.portSelection == 2) && (mostCurrent._ini.formatSelection == 2)) {
			_rtcm3_msm7_on_uart12(ba, clsdialog, 0, gpsublox.correctionInterval);
		} else if ((mostCurrent._ini.portSelection == 2) && (mostCurrent._ini.formatSelection == 3)) {
			_rtcm3_on_uart12(ba, clsdialog, 0, gpsublox.correctionInterval);
		} else if ((mostCurrent._ini.portSelection == 2) && (mostCurrent._ini.formatSelection == 4)) {
			_rtcm30_on_uart12(ba, clsdialog, 0, gpsublox.correctionInterval);
		} else if ((mostCurrent._ini.portSelection == 2) && (mostCurrent._ini.formatSelection == 5)) {
			_rtcm31_on_uart12(ba, clsdialog, 0, gpsublox.correctionInterval);
		}
		
		if ((mostCurrent._ini.portSelection == 3) && (mostCurrent._ini.formatSelection == 1)) {
			_rtcm3_msm4_on_uart12(ba, clsdialog, gpsublox.correctionInterval, gpsublox.correctionInterval);
		} else if ((mostCurrent._ini.portSelection == 3) && (mostCurrent._ini.formatSelection == 2)) {
			_rtcm3_msm7_on_uart12(ba, clsdialog, gpsublox.correctionInterval, gpsublox.correctionInterval);
		} else if ((mostCurrent._ini.portSelection == 3) && (mostCurrent._ini.formatSelection == 3)) {
			_rtcm3_on_uart12(ba, clsdialog, gpsublox.correctionInterval, gpsublox.correctionInterval);
		} else if ((mostCurrent._ini.portSelection == 3) && (mostCurrent._ini.formatSelection == 4)) {
			_rtcm30_on_uart12(ba, clsdialog, gpsublox.correctionInterval, gpsublox.correctionInterval);
		} else if ((mostCurrent._ini.portSelection == 3) && (mostCurrent._ini.formatSelection == 5)) {
			_rtcm31_on_uart12(ba, clsdialog, gpsublox.correctionInterval, gpsublox.correctionInterval);
		}
		
		//SBAS
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\16\\08\\00\\00\\01\\01\\00\\00\\00\\00\\00\\26\\97\\B5\\62\\06\\16\\00\\00\\1C\\5A", 0);
		
		//Guardar configuración
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\09\\0D\\00\\00\\00\\00\\00\\FF\\FF\\00\\00\\00\\00\\00\\00\\17\\31\\BF", 0);
		clsdialog.setStatus("");
		Common.Msgbox(BA.ObjectToCharSequence("GPS Base Configurado"), BA.ObjectToCharSequence(""), ba);
		return "";
	}

    public static boolean glonassEnabled = false;
    public static boolean beidouEnabled = false;
    public static boolean galileoEnabled = false;
    public static boolean sbasEnabled = false;
    /**
     * Nivel RTK: 0=None 1=68% 2=95% 3=99.7% 4=99.9999% 5=100%
     */
    public static int _nivel_rtk = 0;   // None
    /**
     * Capped at 176 by both rover dialogs before it reaches the one-byte timeout slot written by
     * _cfg_elev_cdtimeout_rover.
     */
    public static int _cd_timeout = 0;
    /**
     * When true, _nmea_on fills the GGA rates and configureRover sends an extra UART2 port frame.
     */
    public static boolean _enviar_gga = false;

    // ===================== ROVER CONFIG =====================

    public static String configureRover(BA ba, clsdialog dlg) throws Exception
    {
        dlg.setTitle("Tipo de Antena");
        dlg.addNumberField(mostCurrent._ini.antennaHeight, "Altura Antena ", 0.0, 0, 3);
        dlg.addChoiceField(mostCurrent._ini.measureMode, "Medición:", "Vertical,Inclinada", false, 0);
        dlg.addNumberField(mostCurrent._ini.antennaRadius, "Radio Antena:", 0.1, 1, 3);
        dlg.addNumberField(mostCurrent._ini.antennaOffset, "OffSet Antena:", 0.0, 1, 3);
        dlg.addNumberField(mostCurrent._ini.minElevation, "Elevación mínima:", 5.0, 0, 0);
        // The current rate is shown as its position in "1,2,5,10"; the chosen text is read back as
        // a number below.
        dlg.addChoiceField(mostCurrent.routines._pos_lista(ba, BA.NumberToString(mostCurrent._ini.rateHz), "1,2,5,10"), "Frecuencia(Hz)", "1,2,5,10", false, 0);
        dlg.addNumberField(_cd_timeout, "C.D. TimeOut:", 0.0, 0, 3);
        dlg.addCheckBox(resetSensor, "Resetear Sensor?", Colors.Red, false);

        int r = dlg.showDialog();
        // 0 aborts after a reset; 1 stores the fields; other results go on with the stored values.
        if (r == 0)
        {
            mostCurrent.routines._reset(ba);
            dlg.showMessage("Operación Abortada...!");
            return "";
        }
        if (r == 1)
        {
            if (Common.IsNumber(dlg.values[1]))
            {
                mostCurrent._ini.antennaHeight = mostCurrent.textUtils.toDouble(ba, dlg.values[1]);
            }
            mostCurrent._ini.measureMode = dlg.results[2];
            if (Common.IsNumber(dlg.values[3]))
            {
                mostCurrent._ini.antennaRadius = mostCurrent.textUtils.toDouble(ba, dlg.values[3]);
            }

            if (Common.IsNumber(dlg.values[4]))
            {
                mostCurrent._ini.antennaOffset = mostCurrent.textUtils.toDouble(ba, dlg.values[4]);
            }
            if (Common.IsNumber(dlg.values[5]))
            {
                mostCurrent._ini.minElevation = mostCurrent.textUtils.toDouble(ba, dlg.values[5]);
            }  

            // Unlike the other fields, this one is parsed without an IsNumber guard. If the choice text
            // is not numeric, parseDouble throws and the method exits before sending any frames.
            // The value is truncated to an int, and only 1, 2, 5 and 10 have their own frame
            // below.
            mostCurrent._ini.rateHz = (int) (double) Double.parseDouble(dlg._textos_lista[6]);
            if (Common.IsNumber(dlg.values[7]))
            {
                _cd_timeout = (int) mostCurrent.textUtils.toDouble(ba, dlg.values[7]);
            }
            resetSensor = dlg.extras[8];
            // Example: 200 is lowered to 176, while negative values pass unchanged.
            if (_cd_timeout > 176)
            {
                _cd_timeout = 176;
            }
        }
        if (resetSensor)
        {
            dlg.setStatus("Estableciendo Parámetros de Fabrica...");
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\09\\0D\\00\\FF\\FF\\00\\00\\00\\00\\00\\00\\FF\\FF\\00\\00\\17\\2F\\AE", 1);
            dlg.setStatus("Estableciendo Parámetros de Fabrica...");
            mostCurrent.routines._pause(ba, 1000);
            dlg.setStatus("Estableciendo Parámetros de Fabrica...");
            mostCurrent.routines._pause(ba, 1000);
        }

        // The socket is stopped first; the frames that follow repeat configureBaseStation's GNSS,
        // NMEA, time-mode, datum and DGNSS frames. The rate frame sent here is the one the rateHz
        // 5 branch uses, and the rate chosen below follows it.
        dlg.setStatus("Configurando ROVER...");
        _desactivar_nmea_all(ba, dlg);
        mostCurrent.rgpsHelper._stop_socket(ba);
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\01\\00\\01\\01\\05\\00\\03\\00\\01\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\74\\A8\\B5\\62\\06\\3E\\00\\00\\44\\D2", 0);
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\17\\14\\00\\00\\41\\00\\0A\\00\\00\\00\\00\\00\\00\\00\\01\\00\\00\\00\\00\\00\\00\\00\\00\\7D\\DF", 0);
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\71\\28\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\9F\\93\\B5\\62\\06\\71\\00\\00\\77\\6B", 0);

        dlg.setStatus("Configurando ROVER...");
        _rtcm3_off(ba, dlg);
        dlg.setStatus("Configurando ROVER...");
        _ubx_off(ba, dlg);

        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\06\\02\\00\\00\\00\\0E\\4A\\B5\\62\\06\\06\\00\\00\\0C\\2A", 0);
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\70\\04\\00\\03\\00\\00\\00\\7D\\64\\B5\\62\\06\\70\\00\\00\\76\\68", 0);
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\C8\\00\\01\\00\\01\\00\\DE\\6A", 0);
        if (resetSensor)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\01\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\23\\00\\23\\00\\00\\00\\00\\00\\CF\\30\\B5\\62\\06\\00\\01\\00\\01\\08\\22", 0);
        }

        dlg.setStatus("Configurando ROVER...");
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\00\\00\\00\\00\\84\\00\\00\\00\\00\\00\\00\\00\\23\\00\\23\\00\\00\\00\\00\\00\\E4\\72\\B5\\62\\06\\00\\01\\00\\00\\07\\21", 0);
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\03\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\23\\00\\23\\00\\00\\00\\00\\00\\63\\6E\\B5\\62\\06\\00\\01\\00\\03\\0A\\24", 0);
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\04\\00\\00\\00\\00\\32\\00\\00\\00\\00\\00\\00\\23\\00\\23\\00\\00\\00\\00\\00\\96\\70\\B5\\62\\06\\00\\01\\00\\04\\0B\\25", 0);
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\13\\04\\00\\01\\00\\F0\\39\\47\\EA\\B5\\62\\06\\13\\00\\00\\19\\51", 0);

        dlg.setStatus("Configurando ROVER...");
        // Unlike the base, the timeout from the dialog is used here.
        _cfg_elev_cdtimeout_rover(ba, (int) mostCurrent._ini.minElevation, _cd_timeout);
        // Only 1, 2, 5 and 10 have their own frame; any other rate sends the rateHz 5 frame.
        if (mostCurrent._ini.rateHz == 1)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\E8\\03\\01\\00\\01\\00\\01\\39", 0);
        } 
		else if (mostCurrent._ini.rateHz == 2)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\F4\\01\\01\\00\\01\\00\\0B\\77", 0);
        } 
		else if (mostCurrent._ini.rateHz == 5)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\C8\\00\\01\\00\\01\\00\\DE\\6A", 0);
        } 
		else if (mostCurrent._ini.rateHz == 10)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\64\\00\\01\\00\\01\\00\\7A\\12", 0);
        } 
		else
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\C8\\00\\01\\00\\01\\00\\DE\\6A", 0);
        }

        dlg.setTitle("Enlace RTK");
        dlg.addChoiceField(mostCurrent._ini.rtkPort, "Puerto:", "UART2", false, 0);
        dlg.addChoiceField(mostCurrent._ini.uart2Baud, "Baudios UART2:", "9600,19200,38400,57600,115200,230400,460800,921600", false, 0);
        // These choice lists are 1-based: _enlace_rtk 0 to 3 shows as entries 1 to 4 (Radio
        // Interna, IP Directa, NTRIP, Radio_Bluetooth), and _nivel_rtk 0 to 5 likewise. Both are
        // shifted back by one when stored.
        dlg.addChoiceField(mostCurrent._ini._enlace_rtk + 1, "Enlace:", "Radio Interna,IP Directa,NTRIP,Radio_Bluetooth", false, 0);
        dlg.addChoiceField(mostCurrent._ini.correctionFormat, "Fomato:", "RTCM3", false, 0);
        dlg.addChoiceField(_nivel_rtk + 1, "Nivel RTK:", "None,68%,95%,99.7%,99.9999%,100%", false, 0);
        dlg.addCheckBox(glonassEnabled, "Activar GLONNAS.", Colors.Blue, false);
        dlg.addCheckBox(galileoEnabled, "Activar Galileo", Colors.Blue, false);
        dlg.addCheckBox(beidouEnabled, "Activar BeiDou", Colors.Blue, false);
        dlg.addCheckBox(sbasEnabled, "Activar SBAS", Colors.Blue, false);
        dlg.addCheckBox(_enviar_gga, "Enviar GGA por UART2?", Colors.Blue, false);
        r = dlg.showDialog();
        // Cancelling this second dialog returns after the first part has already been sent.
        if (r == 0)
        {
            return "";
        }
        if (r == 1)
        {
            mostCurrent._ini.rtkPort = dlg.results[1];
            mostCurrent._ini.uart2Baud = dlg.results[2];
            mostCurrent._ini._enlace_rtk = dlg.results[3] - 1;
            mostCurrent._ini.correctionFormat = dlg.results[4];
            _nivel_rtk = dlg.results[5] - 1;
            // Each check box is copied both to its own field and to the flag _onoff_constelaciones
            // reads: GLONASS to constellationsOn, Galileo to glonassOn, BeiDou to gpsOn.
            constellationsOn = glonassEnabled = dlg.extras[6];
            glonassOn = galileoEnabled = dlg.extras[7];
            gpsOn = beidouEnabled = dlg.extras[8];
            sbasEnabled = dlg.extras[9];
            _enviar_gga = dlg.extras[10];
        }

        dlg.setStatus("Configurando ROVER...");
        _onoff_constelaciones(ba);

        // A cleared SBAS box sends the SBAS-off frame; a ticked one sends nothing here, unlike
        // _opciones_rover.
        if (!sbasEnabled)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\16\\08\\00\\00\\01\\01\\00\\00\\00\\00\\00\\26\\97\\B5\\62\\06\\16\\00\\00\\1C\\5A", 0);
        }
        // _nivel_rtk 0 to 5 each send one frame; -1 sends none.
        if (_nivel_rtk == 0)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\69\\08\\00\\00\\00\\00\\00\\00\\00\\00\\00\\77\\1B\\B5\\62\\06\\69\\00\\00\\6F\\53", 0);
        } else if (_nivel_rtk == 1)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\69\\08\\00\\00\\00\\01\\00\\00\\00\\00\\00\\78\\21\\B5\\62\\06\\69\\00\\00\\6F\\53", 0);
        } else if (_nivel_rtk == 2)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\69\\08\\00\\00\\00\\02\\00\\00\\00\\00\\00\\79\\27\\B5\\62\\06\\69\\00\\00\\6F\\53", 0);
        } else if (_nivel_rtk == 3)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\69\\08\\00\\00\\00\\03\\00\\00\\00\\00\\00\\7A\\2D\\B5\\62\\06\\69\\00\\00\\6F\\53", 0);
        } else if (_nivel_rtk == 4)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\69\\08\\00\\00\\00\\04\\00\\00\\00\\00\\00\\7B\\33\\B5\\62\\06\\69\\00\\00\\6F\\53", 0);
        } else if (_nivel_rtk == 5)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\69\\08\\00\\00\\00\\05\\00\\00\\00\\00\\00\\7C\\39\\B5\\62\\06\\69\\00\\00\\6F\\53", 0);
        }

        // UART2 baud rate, index into the "Baudios UART2:" list
        if (mostCurrent._ini.uart2Baud == 1)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\80\\25\\00\\00\\20\\00\\20\\00\\00\\00\\00\\00\\D9\\3F\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
        } else if (mostCurrent._ini.uart2Baud == 2)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\4B\\00\\00\\20\\00\\20\\00\\00\\00\\00\\00\\7F\\E1\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
        } else if (mostCurrent._ini.uart2Baud == 3)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\20\\00\\20\\00\\00\\00\\00\\00\\CA\\1A\\B5\\62\\06\\00\\01\\00\\02\\09\\23", 0);
        } else if (mostCurrent._ini.uart2Baud == 4)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\E1\\00\\00\\20\\00\\20\\00\\00\\00\\00\\00\\15\\53\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
        } else if (mostCurrent._ini.uart2Baud == 5)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\C2\\01\\00\\20\\00\\20\\00\\00\\00\\00\\00\\F7\\08\\B5\\62\\06\\00\\01\\00\\02\\09\\23", 0);
        } else if (mostCurrent._ini.uart2Baud == 6)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\84\\03\\00\\20\\00\\20\\00\\00\\00\\00\\00\\BB\\72\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
        } else if (mostCurrent._ini.uart2Baud == 7)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\08\\07\\00\\20\\00\\20\\00\\00\\00\\00\\00\\43\\46\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
        } else if (mostCurrent._ini.uart2Baud == 8)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\10\\0E\\00\\20\\00\\20\\00\\00\\00\\00\\00\\52\\E4\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
        }

        // Link 0 only updates the status. For 1 and 2 the connection is made before the UART2 port
        // frame; for 3 the frame goes first and the Bluetooth connection after it.
        if (mostCurrent._ini._enlace_rtk == 0)
        {
            dlg.setStatus("Configurando ROVER...");
        } else if (mostCurrent._ini._enlace_rtk == 1)
        {
            _conexion_ip_movil(ba, dlg);
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\8A\\5A\\B5\\62\\06\\00\\01\\00\\02\\09\\23", 0);
        } else if (mostCurrent._ini._enlace_rtk == 2)
        {
            gpsnmea._conexion_ntrip_movil(ba, dlg, 0);
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\8A\\5A\\B5\\62\\06\\00\\01\\00\\02\\09\\23", 0);
        } else if (mostCurrent._ini._enlace_rtk == 3)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\8A\\5A\\B5\\62\\06\\00\\01\\00\\02\\09\\23", 0);
            _conexion_radio_bluetooth(ba, dlg);
        }

        // NMEA output is turned on, the optional GGA port frame sent and the configuration saved;
        // NMEA output is then switched off again as the last step.
        _nmea_on_standard(ba, dlg);
        if (_enviar_gga)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\20\\00\\02\\00\\00\\00\\00\\00\\AC\\66\\B5\\62\\06\\00\\01\\00\\02\\09\\23", 0);
        }

        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\09\\0D\\00\\00\\00\\00\\00\\FF\\FF\\00\\00\\00\\00\\00\\00\\17\\31\\BF", 0);

        _desactivar_nmea_all(ba, dlg);
        dlg.setStatus("");
        return "";
    }

    /**
     * Identifies the receiver in two steps: version text from the poll, for up to 10 seconds, then
     * a binary reply to a second poll, for up to 5 seconds, whose groups 11 to 15 form the serial.
     * Results are shown as four rows. When the version step fails it shows an error box and
     * returns "".
     */
    public static String showDeviceInfo(BA ba,clsdialog printer) throws Exception{
        String S = "";
        String model = "";
        String firmware = "";
        String bootVersion = "";
        String serial = "";
        List F = new List();
        boolean deviceComplete = false;
        double lastTime = 0;
        lastTime = mostCurrent.rutinasHelper.getTime(ba);
        _enviarmsj_asciihex(ba,"\\B5\\62\\0A\\04\\00\\00\\0E\\34",0);
            do {
                // The limit is checked at the top of each pass, and the loop also ends when the
                // model text is found beyond position 30.
                if (Common.Abs(mostCurrent.rutinasHelper.getTime(ba)-lastTime)>10.0) {break;}// 10 SEG EXIT
                _enviarmsj_asciihex(ba,"\\B5\\62\\0A\\04\\00\\00\\0E\\34",0);
                S = mostCurrent.rutinasHelper.readResponse(ba,"",1) ; printer.setStatus(S) ;
                if (mostCurrent.fileStrings.indexOf(ba,S,"MOD=ZED-F9P") >30) {
                    break;
                }
                S = mostCurrent.rutinasHelper.readResponse(ba,"",1) ; printer.setStatus(S) ;
            } while (mostCurrent.fileStrings.indexOf(ba,S,"MOD=ZED-F9P") <= 30);
            // Here any position above 0 is accepted, so a marker found at positions 1 to 30 when
            // the 10 seconds run out still proceeds.
            if (mostCurrent.fileStrings.indexOf(ba,S,"MOD=ZED-F9P")>0) {
                try {
                    // Each field is cut separately, so a missing tag blanks only its own value;
                    // the Boot V. row shows the PROTVER= text.
                    firmware = mostCurrent.fileStrings.substring(ba,S,mostCurrent.fileStrings.indexOf(ba,S,"FWVER=") +6,10) ;
                }catch (Exception e) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e);firmware = "";
                }
                try {
                    model = mostCurrent.fileStrings.substring(ba,S,mostCurrent.fileStrings.indexOf(ba,S,"MOD=") +4 ,10) ;
                }catch (Exception e) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e);model = "";
                }
                try {
                    bootVersion = mostCurrent.fileStrings.substring(ba,S,mostCurrent.fileStrings.indexOf(ba,S,"PROTVER=") +8,10) ;
                }catch (Exception e) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e);bootVersion = "";
                }
            }else{
                Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible realizar la consulta!"), BA.ObjectToCharSequence("Atención...!"), ba);
                return "";
            }
            lastTime = mostCurrent.rutinasHelper.getTime(ba);
            
            deviceComplete = false;
            do {
                if (Common.Abs(mostCurrent.rutinasHelper.getTime(ba)-lastTime)>5.0) {break;}// 5 SEG EXIT
                // Mode 1 waits up to 2 seconds per poll; short replies are extended with whatever
                // _readlines left in delimiter.
                S = _enviarmsj_asciihex(ba,"\\B5\\62\\27\\03\\00\\00\\2A\\A5\\03",1) ;
                if (S.length() < 10)  {
                    S = S + delimiter ;
                }
                printer.setStatus("Consultando. Espere...");
                // The loop repeats until the reply contains that hex sequence at position 1 or
                // later, or until 5 seconds pass.
                if (mostCurrent.fileStrings.indexOf(ba,S,"\\B5\\62\\27\\03\\09\\") >= 1) {
                    deviceComplete =true; 
                }
            } while (!(deviceComplete  == true));
        if (mostCurrent.fileStrings.indexOf(ba,S,"\\B5\\62\\27\\03\\09\\") >= 1) {
            F = mostCurrent.fileStrings.split(ba,S, "\\") ;   
            // Split at backslashes, groups 11 to 15 are joined without separators; five groups
            // "0A","1B","2C","3D","4E" give "0A1B2C3D4E".
            serial = BA.ObjectToString(F.Get(11)) +BA.ObjectToString(F.Get(12)) +BA.ObjectToString(F.Get(13)) +BA.ObjectToString(F.Get(14)) +BA.ObjectToString(F.Get(15));
        }else {serial = "";}
        printer.setTitle("IDENTIFICACION GPS");
        printer.addRow("Modelo:    ", model, 0);
        printer.addRow("FirmWare:  ", firmware, 0);
        printer.addRow("Boot V.:   ", bootVersion, 0);
        printer.addRow("N. Serie:  ", serial, 0);   
        printer.show();
        return "";
    }


	/**
	 * Turns NMEA output on. The first frame either gets GGA rates (UART1 1, UART2 from
	 * _intervalo_gga) or is used as written; the version poll closes the batch, which waits up to
	 * 2 seconds, and a CFG-NMEA frame follows without a reply wait.
	 */
	public static String _nmea_on(BA ba, final clsdialog dialog) throws Exception {
		dialog._mostrar_mensaje("Espere...");
		int[] B1;
		if (_enviar_gga) {
			B1 = _conv_txtdec_a_matriz(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F0\\00\\01\\01\\19\\01\\01\\00\\04\\37"));
			// payload rate slots: UART1 fixed, UART2 from the configured interval
			B1[9] = 1;
			// The interval is scaled by 10 and truncated: 0.5 gives 5 and 2 gives 20.
			B1[10] = (int) (mostCurrent._ini._intervalo_gga * 10);
		} else {
			B1 = _conv_txtdec_a_matriz(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F0\\00\\01\\01\\00\\01\\01\\00\\04\\37"));
		}
		int[] B2 = _add_checksum(ba, B1);
		// each CFG-MSG frame is followed by a poll of the same message
		String msj = _conv_matrizdec2_a_txthex(ba, B2, B2.length) + "\\B5\\62\\06\\01\\02\\00\\F0\\00\\F9\\11";
		B2 = _add_checksum(ba, _conv_txtdec_a_matriz(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F0\\03\\32\\32\\00\\32\\32\\00\\FC\\20")));
		msj = msj + _conv_matrizdec2_a_txthex(ba, B2, B2.length) + "\\B5\\62\\06\\01\\02\\00\\F0\\03\\FC\\14";
		B2 = _add_checksum(ba, _conv_txtdec_a_matriz(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F0\\08\\32\\32\\00\\32\\32\\00\\01\\43")));
		msj = msj + _conv_matrizdec2_a_txthex(ba, B2, B2.length) + "\\B5\\62\\06\\01\\02\\00\\F0\\08\\01\\19";
		B2 = _add_checksum(ba, _conv_txtdec_a_matriz(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F1\\00\\01\\01\\00\\01\\01\\00\\05\\3F")));
		msj = msj + _conv_matrizdec2_a_txthex(ba, B2, B2.length) + "\\B5\\62\\06\\01\\02\\00\\F1\\00\\FA\\13";
		_enviarmsj_asciihex(ba, msj + "\\B5\\62\\0A\\04\\00\\00\\0E\\34", 1);
		_enviarmsj_asciihex(ba,
				"\\B5\\62\\06\\17\\14\\00\\00\\41\\00\\0A\\00\\00\\00\\00\\00\\00\\00\\01\\00\\00\\00\\00\\00\\00\\00\\00\\7D\\DF",
				0);
		dialog._mostrar_mensaje("");
		return "";
	}

	/**
	 * Standard NMEA set: a fixed frame pair first without waiting, then five re-checksummed rate
	 * frames and the version poll, all in one write with a 2-second reply wait.
	 */
	public static String _nmea_on_standard(BA ba, final clsdialog dialog) throws Exception {
		dialog._mostrar_mensaje("Espere...");
		_enviarmsj_asciihex(ba,
				"\\B5\\62\\06\\01\\08\\00\\F1\\00\\00\\01\\00\\00\\00\\00\\01\\30\\B5\\62\\06\\01\\02\\00\\F1\\00\\FA\\13",
				0);
		int[] B2 = _add_checksum(ba, _conv_txtdec_a_matriz(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F0\\00\\00\\01\\00\\00\\00\\00\\04\\37")));
		// each CFG-MSG frame is followed by a poll of the same message
		String msj = _conv_matrizdec2_a_txthex(ba, B2, B2.length) + "\\B5\\62\\06\\01\\02\\00\\F0\\00\\F9\\11";
		B2 = _add_checksum(ba, _conv_txtdec_a_matriz(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F0\\07\\01\\01\\00\\01\\01\\00\\07\\59")));
		msj = msj + _conv_matrizdec2_a_txthex(ba, B2, B2.length) + "\\B5\\62\\06\\01\\02\\00\\F0\\07\\00\\18";
		B2 = _add_checksum(ba, _conv_txtdec_a_matriz(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F0\\03\\32\\32\\00\\32\\32\\00\\FC\\20")));
		msj = msj + _conv_matrizdec2_a_txthex(ba, B2, B2.length) + "\\B5\\62\\06\\01\\02\\00\\F0\\03\\FC\\14";
		B2 = _add_checksum(ba, _conv_txtdec_a_matriz(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F0\\08\\32\\32\\00\\32\\32\\00\\01\\43")));
		msj = msj + _conv_matrizdec2_a_txthex(ba, B2, B2.length) + "\\B5\\62\\06\\01\\02\\00\\F0\\08\\01\\19";
		B2 = _add_checksum(ba, _conv_txtdec_a_matriz(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F0\\04\\01\\01\\00\\01\\01\\00\\07\\4F")));
		msj = msj + _conv_matrizdec2_a_txthex(ba, B2, B2.length) + "\\B5\\62\\06\\01\\02\\00\\F0\\04\\FD\\15";
		B2 = _add_checksum(ba, _conv_txtdec_a_matriz(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F0\\02\\01\\01\\00\\01\\01\\00\\05\\41")));
		msj = msj + _conv_matrizdec2_a_txthex(ba, B2, B2.length) + "\\B5\\62\\06\\01\\02\\00\\F0\\02\\FB\\13";
		_enviarmsj_asciihex(ba, msj + "\\B5\\62\\0A\\04\\00\\00\\0E\\34", 1);
		dialog._mostrar_mensaje("");
		return "";
	}

// The CFG-GNSS choice below reads GLONASS as constellationsOn, Galileo as glonassOn and BeiDou as gpsOn.
public static boolean constellationsOn = false;
public static boolean gpsOn = false;
public static boolean glonassOn = false;
public static boolean galileoOn = false;
public static String _onoff_constelaciones(BA ba) throws Exception{
// The tests run in order and the first match sends one CFG-GNSS frame. Each of the eight
// combinations of constellationsOn, glonassOn and gpsOn has a matching test.
if (gpsublox.constellationsOn == true && gpsublox.glonassOn == true && gpsublox.gpsOn == true) { 
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\01\\00\\01\\01\\05\\00\\03\\00\\01\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\74\\A8",(int) (0));}
else 
{if (gpsublox.constellationsOn == false && gpsublox.glonassOn == false && gpsublox.gpsOn == false) { 
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\00\\00\\21\\01\\03\\04\\05\\00\\00\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\00\\00\\11\\01\\80\\88",(int) (0));}
else 
{if (gpsublox.constellationsOn == true && gpsublox.glonassOn == true && gpsublox.gpsOn == false) { 
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\00\\00\\11\\01\\05\\00\\03\\00\\01\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\83\\B4",(int) (0));}
else 
{if (gpsublox.constellationsOn == true && gpsublox.glonassOn == false && gpsublox.gpsOn == true) { 
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\00\\00\\21\\01\\03\\04\\05\\00\\01\\00\\01\\01\\05\\00\\03\\00\\01\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\73\\8C",(int) (0));}
else 
{if (gpsublox.constellationsOn == false && gpsublox.glonassOn == true && gpsublox.gpsOn == true) { 
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\01\\00\\01\\01\\05\\00\\03\\00\\01\\00\\11\\01\\06\\08\\0C\\00\\00\\00\\11\\01\\73\\A4",(int) (0));}
else 
{if (gpsublox.constellationsOn == true && gpsublox.glonassOn == true && gpsublox.gpsOn == true && gpsublox.galileoOn == false) { 
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\00\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\82\\A8",(int) (0));}
else {
if (gpsublox.constellationsOn == true && gpsublox.glonassOn == false && gpsublox.gpsOn == false) { 
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\00\\00\\21\\01\\03\\04\\05\\00\\00\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\81\\8C",(int) (0));}
else {
if (gpsublox.constellationsOn == false && gpsublox.glonassOn == true && gpsublox.gpsOn == false) { 
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\00\\00\\01\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\00\\00\\11\\01\\71\\84",(int) (0));}
else {
if (gpsublox.constellationsOn == false && gpsublox.glonassOn == false && gpsublox.gpsOn == true) { 
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\00\\00\\21\\01\\03\\04\\05\\00\\01\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\00\\00\\11\\01\\81\\9C",(int) (0));}
else {
if (gpsublox.constellationsOn == true && gpsublox.glonassOn == true && gpsublox.gpsOn == false) { 
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\00\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\82\\A8",(int) (0));}
else {
if (gpsublox.constellationsOn == true && gpsublox.glonassOn == false && gpsublox.gpsOn == true) { 
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\00\\00\\21\\01\\03\\04\\05\\00\\01\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\82\\A0",(int) (0));}
else {
if (gpsublox.constellationsOn == false && gpsublox.glonassOn == true && gpsublox.gpsOn == true) { 
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\01\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\00\\00\\11\\01\\82\\B8",(int) (0));
}
}
}
}
}
}
}
}
}
}
}
}
// Sent whatever the flags: the empty-payload frame that configureBaseStation also appends to its
// CFG-GNSS frame, then the save frame.
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\00\\00\\44\\D2",(int) (0));
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\09\\0D\\00\\00\\00\\00\\00\\FF\\FF\\00\\00\\00\\00\\00\\00\\17\\31\\BF",(int) (0));
return "";
}
/**
 * Connects first and returns at once if _connectublox fails, then loops on a three-item menu until
 * the user picks 0. Choice 1 opens the recording dialog, 2 resets the receiver after confirmation
 * and reconnects, 3 shows the identification table.
 */
public static String  showMainMenu(BA ba, clsdialog c) throws Exception {
int selection = 0;
if (_connectublox(ba,c)==false) return "";
rutinas mrutinas=mostCurrent._rutinas;
while (selection != 99) {
c.addOption("Elija Opción");
c.addItem("", "Modo Estático", (int) (400));
c.addItem("", "Resetear de Fábrica", (int) (400));
c.addItem("", "Identificar Sensor", (int) (400));
selection = c.showMenu();
if (selection == 0) break;
else {
if (selection == 1) {
_showrinexdialog(ba, c);
} else {
if (selection == 2) {
int _stateButton = c.showConfirm("¿Seguro que quieres RESETEAR el Sensor?", "", "Si", "", "No", (CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))));
if (_stateButton == DialogResponse.POSITIVE) {
// After the reset frame, NMEA output is disabled again and the routine restarted. The port is
// reopened after two 1-second pauses, and a false from checkMobileCorrections leaves the menu.
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\09\\0D\\00\\FF\\FF\\00\\00\\00\\00\\00\\00\\FF\\FF\\00\\00\\03\\1B\\9A",(int) (1));
connectDevice(ba,c);
c.addLog("Sensor Reseteado....");
mrutinas=mostCurrent._rutinas;
rutinas.pause(ba,(long) (1000));

c.addLog("Puerto CERRADO....");
mrutinas=mostCurrent._rutinas;
rutinas.pause(ba,(long) (1000));
mrutinas=mostCurrent._rutinas;
if (rutinas._abrirp_(ba,c)==true) {
if (myclasegps.checkMobileCorrections(ba,c)==false) return "";
}
}
}
else {
if (selection == 3) {
showDeviceInfo(ba, c);
}}}
}
}
c.addLog("");
return "";
}

    public static boolean _usar_glonass = false;
    public static boolean _usar_beidou = false;
    public static boolean _usar_galileo = false;
    public static boolean _usar_sbas = false;

    /**
     * Short rover options: mask, RTK level, constellations, SBAS, rate and correction timeout,
     * sent right away and saved. It works on ini._mascara_elev and ini._frecuencia_hz, separate
     * from the minElevation and rateHz fields used by configureRover.
     */
    public static String _opciones_rover(BA ba, clsdialog clsdialog1) throws Exception {
        clsdialog1._settitulo("Opciones del Sensor");
        clsdialog1._addnumero(ini._mascara_elev,
                "Masc.Sat\u00e9l.:", 2.0, 0.0, 0);
        clsdialog1._addlista(_nivel_rtk
                + 1, "Nivel RTK:", "None,68%,95%,99.7%,99.9999%,100%", false, 0);
        // -16776961 = azul
        clsdialog1._addcheck(_usar_glonass,
                "Activar GLONNAS.", -16776961, false);
        clsdialog1._addcheck(_usar_galileo,
                "Usar Galileo", -16776961, false);
        clsdialog1._addcheck(_usar_beidou,
                "Activar BEIDOU.", -16776961, false);
        clsdialog1._addcheck(_usar_sbas,
                "Activar SBAS", -16776961, false);
        clsdialog1._addlista(rutinas._pos_lista(ba,
                BA.NumberToString(ini._frecuencia_hz),
                "1,2,5,10"), "Frecuencia(Hz)", "1,2,5,10", false, 0);
        clsdialog1._addnumero(_cd_timeout,
                "C.D. TimeOut:", 0.0, 0.0, 3);
        if (clsdialog1._mostrar()
                == 0) {
            return "";
        }
        // Only a numeric mask is stored; the rate text is parsed without a check, and the timeout
        // is stored only when numeric.
        if (Common.IsNumber(clsdialog1._textos[1])) {
            ini._mascara_elev = s._valor(ba,
                    clsdialog1._textos[1]);
        }
        _nivel_rtk = clsdialog1._indices_lista[2]
                - 1;
        // Same flag copying as configureRover, so _onoff_constelaciones below sees these choices.
        constellationsOn = _usar_glonass = clsdialog1._checks[3];
        glonassOn = _usar_galileo = clsdialog1._checks[4];
        gpsOn = _usar_beidou = clsdialog1._checks[5];
        _usar_sbas = clsdialog1._checks[6];
        ini._frecuencia_hz = (int) Double.parseDouble(clsdialog1._textos_lista[7]);
        if (Common.IsNumber(clsdialog1._textos[8])) {
            _cd_timeout = (int) s._valor(ba,
                    clsdialog1._textos[8]);
        }
        if (_cd_timeout > 176) {
            _cd_timeout = 176;
        }
        clsdialog1._setmensaje("Configurando ROVER...");
        _cfg_elev_cdtimeout_rover(ba,
                (int) ini._mascara_elev,
                _cd_timeout);
        int i = _nivel_rtk;
        if (i == 0) {
            _enviarmsj_asciihex(ba,
                    "\\B5\\62\\06\\69\\08\\00\\00\\00\\00\\00\\00\\00\\00\\00\\77\\1B\\B5\\62\\06\\69\\00\\00\\6F\\53",
                    0);
        } else if (i == 1) {
            _enviarmsj_asciihex(ba,
                    "\\B5\\62\\06\\69\\08\\00\\00\\00\\01\\00\\00\\00\\00\\00\\78\\21\\B5\\62\\06\\69\\00\\00\\6F\\53",
                    0);
        } else if (i == 2) {
            _enviarmsj_asciihex(ba,
                    "\\B5\\62\\06\\69\\08\\00\\00\\00\\02\\00\\00\\00\\00\\00\\79\\27\\B5\\62\\06\\69\\00\\00\\6F\\53",
                    0);
        } else if (i == 3) {
            _enviarmsj_asciihex(ba,
                    "\\B5\\62\\06\\69\\08\\00\\00\\00\\03\\00\\00\\00\\00\\00\\7A\\2D\\B5\\62\\06\\69\\00\\00\\6F\\53",
                    0);
        } else if (i == 4) {
            _enviarmsj_asciihex(ba,
                    "\\B5\\62\\06\\69\\08\\00\\00\\00\\04\\00\\00\\00\\00\\00\\7B\\33\\B5\\62\\06\\69\\00\\00\\6F\\53",
                    0);
        } else if (i == 5) {
            _enviarmsj_asciihex(ba,
                    "\\B5\\62\\06\\69\\08\\00\\00\\00\\05\\00\\00\\00\\00\\00\\7C\\39\\B5\\62\\06\\69\\00\\00\\6F\\53",
                    0);
        }
        // _onoff_constelaciones also sends the save frame; another save follows at the end, after
        // the rate and SBAS frames.
        _onoff_constelaciones(ba);
        // Frecuencia de medida (UBX CFG-RATE)
        if (ini._frecuencia_hz
                == 1) {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\E8\\03\\01\\00\\01\\00\\01\\39", 0);
        } else {
            if (ini._frecuencia_hz
                    == 2) {
                _enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\F4\\01\\01\\00\\01\\00\\0B\\77", 0);
            } else {
                if (ini._frecuencia_hz
                        == 5) {
                    _enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\C8\\00\\01\\00\\01\\00\\DE\\6A", 0);
                } else {
                    if (ini._frecuencia_hz
                            == 10) {
                        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\64\\00\\01\\00\\01\\00\\7A\\12", 0);
                    } else {
                        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\C8\\00\\01\\00\\01\\00\\DE\\6A", 0);
                    }
                }
            }
        }
        // SBAS activado/desactivado (UBX CFG-SBAS)
        if (_usar_sbas) {
            // Here SBAS has an explicit on frame as well as the off frame.
            _enviarmsj_asciihex(ba,
                    "\\B5\\62\\06\\16\\08\\00\\01\\01\\01\\00\\00\\00\\00\\00\\27\\9F\\B5\\62\\06\\16\\00\\00\\1C\\5A",
                    0);
        } else {
            _enviarmsj_asciihex(ba,
                    "\\B5\\62\\06\\16\\08\\00\\00\\01\\01\\00\\00\\00\\00\\00\\26\\97\\B5\\62\\06\\16\\00\\00\\1C\\5A",
                    0);
        }
        // Guarda la configuracion en el receptor (UBX CFG-CFG)
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\09\\0D\\00\\00\\00\\00\\00\\FF\\FF\\00\\00\\00\\00\\00\\00\\17\\31\\BF",
                0);
        clsdialog1._setmensaje("");
        return "";
    }

	public static int fixStatus = 0;
	public static double status = 0;

/**
 * Position loop for _navpos_tipo 0. It restarts the message rates when the device timestamp is
 * more than 5 seconds old, parses one received line, copies the static results into iniHelper when
 * _device_gps_prexiso is 0, converts them by datum, and finally reports connection or position
 * loss in the dialog.
 */
public static String  _readposition(BA ba,clsdialog m_dlg) throws Exception{
		_navpos_tipo = 0;
		// No data for more than 5 s: reconfigure the receiver's message rates (UBX CFG-MSG) and restart reading
		if (Common.Abs(mostCurrent.iniHelper._device_gps_timestamp-mostCurrent.rutinasHelper.getCurrentTime(ba)) > 5.0) {
			// The timestamp is refreshed before and after the restart, so the 5-second check
			// starts again from now.
			mostCurrent.iniHelper._device_gps_timestamp = mostCurrent.rutinasHelper.getCurrentTime(ba);
			_enviarmsj_asciihex(ba,
					"\\B5\\62\\06\\01\\08\\00\\F0\\00\\01\\01\\01\\01\\01\\00\\04\\37\\B5\\62\\06\\01\\02\\00\\F0\\00\\F9\\11",
					1);
			mostCurrent.rutinasHelper.reset(ba);
			mostCurrent.iniHelper._device_gps_prexiso = 0;
			mostCurrent.iniHelper._device_gps_timestamp = mostCurrent.rutinasHelper.getCurrentTime(ba);
		}
		_processnmealine(ba, mostCurrent.rutinasHelper.readReceivedData(ba, "", 1));
		if (mostCurrent.iniHelper._device_gps_prexiso==0) {
			mostCurrent.iniHelper._latgps = latitude;
			mostCurrent.iniHelper._longps = longitude;
			mostCurrent.iniHelper._altgps = altitude;
			mostCurrent.iniHelper._headinggps = heading;
			mostCurrent.iniHelper._hdopgps = hdop;
			mostCurrent.iniHelper._gps_fix = fixStatus;
			mostCurrent.iniHelper._satellitecountgps = satelliteCount;
			mostCurrent.iniHelper._gps_status = status;
			mostCurrent.iniHelper._coursegps = course;
			mostCurrent.iniHelper._horizontalaccuracygps = horizontalAccuracy;
			if ((mostCurrent.iniHelper.datumName).equals("WGS84")) {
				// WGS84 and the NTv2 grid take degrees; every other datum is converted to radians
				// first, so 40° becomes about 0.6981.
				mostCurrent.rgpsHelper._geo_a_xyz(ba,mostCurrent.iniHelper._latgps,mostCurrent.iniHelper._longps,mostCurrent.iniHelper._altgps,1,true);
			}
			else if ((mostCurrent.iniHelper.datumName).equals("Rejilla_NTv2")) {
				mostCurrent.rgpsHelper._etrs89_a_xyz(ba,mostCurrent.iniHelper._latgps,mostCurrent.iniHelper._longps,mostCurrent.iniHelper._altgps,1);
			}
			else {
				// Degrees to radians
				mostCurrent.rgpsHelper._geo_rad_a_xyz(ba,mostCurrent.iniHelper._latgps*Common.cPI/180.0,mostCurrent.iniHelper._longps*Common.cPI/180.0,mostCurrent.iniHelper._altgps,1,true);
			}
		}
		// Status cascade: -54 or a timestamp over 3 seconds old means no connection; -50 or 3
		// satellites or fewer means no position. Fix values other than 0 and 1 return without
		// touching the dialog.
		if (mostCurrent.iniHelper._device_gps_prexiso!=-54) {
			if (!(Common.Abs(mostCurrent.iniHelper._device_gps_timestamp-mostCurrent.rutinasHelper.getCurrentTime(ba)) > 3.0)) {
				if (mostCurrent.iniHelper._device_gps_prexiso!=-50) {
					if (mostCurrent.iniHelper._satellitecountgps>3) {
						if (mostCurrent.iniHelper._gps_fix!=1) {
							if (mostCurrent.iniHelper._gps_fix!=0) {
								return "";
							}
						}
						// Clear a previous "Sin ..." message
						if (mostCurrent.stringHelper.inStr(ba,mostCurrent.iniHelper._giprint_txt,"Sin ")>0) {
							m_dlg.showMessage("");
						}
						return "";
					}
				}
				mostCurrent.iniHelper._gps_signal = 0;
				mostCurrent.iniHelper._gps_fix = 0;
				m_dlg.showMessage("Sin Posici\u00f3n...");
				return "";
			}
		}
		mostCurrent.iniHelper._gps_signal = 0;
		mostCurrent.iniHelper._satellitecountgps = 0;
		mostCurrent.iniHelper._gps_fix = 0;
		m_dlg.showMessage("Sin Conexi\u00f3n...");
		return "";
	}


    public static String updatePosition(BA ba, clsdialog dialog) throws Exception{
        _navpos_tipo = (int) (1);
        // no data for more than 30 seconds: clear the saved position and restart the NMEA stream
        if ((java.lang.Math.abs(mostCurrent._ini.savedTime-mostCurrent.utils.current_Time(ba))>30)) { 
// After more than 30 seconds without data the stored position is zeroed, NMEA is switched back on
// and the method returns without reading; prexisoReceiver 1 marks that no new position has
// arrived.
mostCurrent._ini.latitude = (double) (0);
mostCurrent._ini.longitude = (double) (0);
mostCurrent._ini.altitude = (double) (0);
_nmea_on(ba,dialog);
mostCurrent.utils.resetState(ba);
mostCurrent._ini.savedTime = mostCurrent.utils.current_Time(ba);
dialog._settext("");
mostCurrent._ini.prexisoReceiver = (int) (1);
return "";
 };
String _e = mostCurrent.utils.readline(ba,"",(int) (1));
// a sentence cut after "$" and before its checksum is completed with the next read
if (mostCurrent.fileStrings.count(ba,_e,"$")==1 && mostCurrent.fileStrings.count(ba,_e,"*")<1) { 
// If the follow-up has no "$" and more than one "*", the two parts are joined; otherwise the
// follow-up is processed alone and the fragment dropped.
String _nmea = mostCurrent.utils.readline(ba,"",(int) (1));
if (mostCurrent.fileStrings.count(ba,_nmea,"$")<1) { 
if (mostCurrent.fileStrings.count(ba,_nmea,"*")>1) { 
_nmea = _e+_nmea;
_process_nmea(ba,_nmea);
 }else {
_process_nmea(ba,_nmea);
 };
 }else {
_process_nmea(ba,_nmea);
 };
 }else {
_process_nmea(ba,_e);
 };
// a new position arrived: store it in the receiver state
if (mostCurrent._ini.prexisoReceiver==0 && mostCurrent._ini.latitude!=latitude && mostCurrent._ini.longitude!=longitude) { 
// Both latitude and longitude must differ from the stored ones, so a move along one axis only is
// not stored.
mostCurrent._ini.latitude = latitude;
mostCurrent._ini.longitude = longitude;
mostCurrent._ini.altitude = altitude;
mostCurrent._ini._precision_h = horizontalAccuracy;
mostCurrent._ini._precision_v = heading;
// fixType takes satelliteCount2, and _precision_v takes heading, the second accuracy figure.
mostCurrent._ini.fixType = satelliteCount2;
mostCurrent._ini.satelliteCount = satelliteCount;
mostCurrent._ini.savedDatum = datum;
mostCurrent._ini._hdop = hdop;
mostCurrent._ini.savedCourse = course;
if (mostCurrent._ini.datumName.equals("WGS84")) { 
mostCurrent.rgpsHelper._geo_a_xyz(ba,mostCurrent._ini.latitude,mostCurrent._ini.longitude,mostCurrent._ini.altitude,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }else if(mostCurrent._ini.datumName.equals("Rejilla_NTv2")) { 
mostCurrent.rgpsHelper._etrs89_a_xyz(ba,mostCurrent._ini.latitude,mostCurrent._ini.longitude,mostCurrent._ini.altitude,(int) (1));
 }else {
// other datums take the coordinates in radians
mostCurrent.rgpsHelper._geo_rad_a_xyz(ba,mostCurrent._ini.latitude*anywheresoftware.b4a.keywords.Common.PI/(double)180,mostCurrent._ini.longitude*anywheresoftware.b4a.keywords.Common.PI/(double)180,mostCurrent._ini.altitude,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 };
if (mostCurrent._ini.latitude!=0 && mostCurrent._ini.longitude!=0 && mostCurrent._ini.prexisoReceiver==0 && mostCurrent._ini._geoide_act && (mostCurrent.geoid.model.vertexCount<=2 || mostCurrent.geoid._geoidedirty==anywheresoftware.b4a.keywords.Common.True)) { 
// The geoid is loaded only for a valid position with the geoid enabled and a model of 2 vertices
// or fewer, or one marked dirty.
mostCurrent.geoid.loadGeoid(ba,mostCurrent.geoid._geoide_nm,mostCurrent.geoid._geoide_tipo,anywheresoftware.b4a.keywords.Common.False);
 };
// RTK over Ntrip without an active link: offer to reconnect to the last caster
if (java.lang.Math.abs(mostCurrent.utils.current_Time(ba)-mostCurrent._ini.savedTime)<2 && mostCurrent._ini._enlace_rtk==2 && mostCurrent.utils.isConnected(ba)==anywheresoftware.b4a.keywords.Common.True && mostCurrent.rgpsHelper._timer_enviar_cd_ntrip_on==anywheresoftware.b4a.keywords.Common.False && mostCurrent.rgpsHelper._mygprs_trabajando==anywheresoftware.b4a.keywords.Common.False && mostCurrent._main._socket.getConnected()==anywheresoftware.b4a.keywords.Common.False && mostCurrent.rgpsHelper._ntrip_reconectini) { 
// Asked only within 2 seconds of fresh data on NTRIP link 2, with the phone connected, no
// correction timer, no mobile link, no open socket and _ntrip_reconectini still set.
int _myres = 0;
_myres = mostCurrent.utils.showDialog(ba,"¿Conectar con la última?\n\n"+mostCurrent._ini._direcc_ip+"\n"+mostCurrent._ini._puerto_ip+"\n"+mostCurrent._ini._mount_ip,"Ntrip","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
if (_myres==DialogResponse.POSITIVE) { 
mostCurrent.rgpsHelper._mygprs_trabajando = anywheresoftware.b4a.keywords.Common.True;
mostCurrent.rgpsHelper._ntrip_reconectar(ba,dialog);
 }else {
// Declining clears _ntrip_reconectini, so the question is not asked again until that flag is set
// once more.
mostCurrent.rgpsHelper._ntrip_reconectini = anywheresoftware.b4a.keywords.Common.False;
 };
 };
 }else {
// A parsed but unchanged position moves prexisoReceiver from 0 to 1.
if (mostCurrent._ini.prexisoReceiver==0) { 
mostCurrent._ini.prexisoReceiver = (int) (1);};
 };
// no data for more than 3 seconds after a position was received
if (java.lang.Math.abs(mostCurrent._ini.savedTime-mostCurrent.utils.current_Time(ba))>3 && mostCurrent._ini.savedTime!=0) { 
// savedTime 0 means no data yet, which skips this branch.
mostCurrent._ini.positionStatus = (int) (0);
mostCurrent._ini.satelliteCount = (int) (0);
mostCurrent._ini.fixType = (int) (0);
dialog._settext("Sin Conexión...");
 }else {
if (mostCurrent._ini.prexisoReceiver!=-50) { 
// Fewer than four satellites counts as no position and forces fixType to 0.
if (mostCurrent._ini.satelliteCount>3) { 
// fixType 2 plays one sound and 0 or 1 another; 3 and above only clear a leftover "Sin "
// message.
if (mostCurrent._ini.fixType==2) { 
if (mostCurrent.fileStrings.count(ba,mostCurrent._ini._giprint_txt,"Sin ")>0) { 
dialog._settext("");};
mostCurrent.utils._sonido_flt(ba);
 }else if(mostCurrent._ini.fixType==1 || mostCurrent._ini.fixType==0) { 
if (mostCurrent.fileStrings.count(ba,mostCurrent._ini._giprint_txt,"Sin ")>0) { 
dialog._settext("");};
mostCurrent.utils._sonido_nav(ba);
 }else if (mostCurrent._ini.fixType>=3) { 
if (mostCurrent.fileStrings.count(ba,mostCurrent._ini._giprint_txt,"Sin ")>0) { 
dialog._settext("");};
 };
 }else {
mostCurrent._ini.fixType = (int) (0);
dialog._settext("Sin Posición...");
 };
 }else {
mostCurrent._ini.fixType = (int) (0);
dialog._settext("Sin Posición...");
 };
 };
// a recent error is shown for 5 seconds, then its text is cleared
if (java.lang.Math.abs(mostCurrent.utils.current_Time(ba)-_err_time)<5) { 
// Exactly 5 seconds matches neither branch, so the text is left as it is for that call.
mostCurrent.utils.clear_err(ba);
dialog._settext(_err_msg);
 }else {
if (java.lang.Math.abs(mostCurrent.utils.current_Time(ba)-_err_time)>5) { 
if (mostCurrent.fileStrings.count(ba,mostCurrent._ini._giprint_txt,"Err_GPS:")>0) { 
dialog._settext("");};
 };
 };
return "";
}

	public static double verticalAccuracy = 0;
	public static int fixQuality = 0;
	public static String positionInfo = "";
	public static double _ultimo_enviart = 0;
	/**
	 * Rover loop like updatePosition, but over a different set of ini fields: lastFixTime,
	 * positionState, the previous* values and receiverMode. Sounds and error clearing are skipped
	 * in "TomaCinematica" mode, and it periodically passes a CFG-NMEA frame through
	 * _enviarmsj2_asciihex.
	 */
	public static String _ptorover_old(BA ba, clsdialog _frm) throws Exception {
		_navpos_tipo = (int) (1);
		// No data for more than 30 s: restart the NMEA output
		if (Common.Abs(mostCurrent._ini.lastFixTime
				- mostCurrent.rutinasHelper.nowSeconds(
						ba)) > 30) {
			// After 30 seconds without a fix time the NMEA output is re-enabled and the method
			// returns before reading.
			_nmea_on(ba, _frm);
			mostCurrent.rutinasHelper.resetGps(ba);
			mostCurrent._ini.lastFixTime = (double) (mostCurrent.rutinasHelper.nowSeconds(ba));
			_frm.setStatus("");
			mostCurrent._ini.positionState = (int) (1);
			return "";
		}
		_processnmealine(ba,
				mostCurrent.rutinasHelper.nextNmeaSentence(ba));
		// As in updatePosition, both coordinates must change for the new values to be stored.
		if (mostCurrent._ini.positionState == 0
				&& mostCurrent._ini.previousLatitude != latitude && mostCurrent._ini.previousLongitude != longitude) {
			mostCurrent._ini.previousLatitude = (double) (latitude);
			mostCurrent._ini.previousLongitude = (double) (longitude);
			mostCurrent._ini.previousAltitude = (double) (altitude);
			mostCurrent._ini.previousHorizontalAccuracy = (double) (horizontalAccuracy);
			mostCurrent._ini.previousVerticalAccuracy = (double) (verticalAccuracy);
			mostCurrent._ini.previousFixQuality = (int) (fixQuality);
			mostCurrent._ini.previousSatelliteCount = (int) (satelliteCount);
			mostCurrent._ini.previousPositionInfo = (String) (positionInfo);
			mostCurrent._ini.previousHdop = (double) (hdop);
			mostCurrent._ini.previousCourse = (double) (course);
			if (mostCurrent._ini.coordinateSystem.equals("WGS84")) {
				mostCurrent.rgpsHelper._geo_a_xyz(ba, (double) (mostCurrent._ini.previousLatitude),
						(double) (mostCurrent._ini.previousLongitude),
						(double) (mostCurrent._ini.previousAltitude), 1, true);
			} else {
				if (mostCurrent._ini.coordinateSystem.equals("Rejilla_NTv2")) {
					mostCurrent.rgpsHelper.pointModule(ba,
							(double) (mostCurrent._ini.previousLatitude),
							(double) (mostCurrent._ini.previousLongitude),
							(double) (mostCurrent._ini.previousAltitude),
							1);
				} else {
					mostCurrent.rgpsHelper._geo_rad_a_xyz(ba,
							(double) (mostCurrent._ini.previousLatitude
									* Common.cPI / 180.00),
							(double) (mostCurrent._ini.previousLongitude
									* Common.cPI / 180.00),
							(double) (mostCurrent._ini.previousAltitude),
							1, true);
				}
			}
			// The geoid loads only when heightMode is 0, on top of updatePosition's conditions.
			if (mostCurrent._ini.previousLatitude != 0 && mostCurrent._ini.previousLongitude != 0
					&& mostCurrent._ini.heightMode == 0
					&& mostCurrent._ini._geoide_act == true
					&& (mostCurrent.geoidHelper.model.vertexCount <= 2
					|| mostCurrent.geoidHelper._geoidedirty == true)) {
				mostCurrent.geoidHelper._loadgeoide(ba,
						mostCurrent.geoidHelper._geoide_nm,
						mostCurrent.geoidHelper._geoide_tipo, false);
			}
		} else {
			if (mostCurrent._ini.positionState == 0) {
				mostCurrent._ini.positionState = (int) (1);
			}
		}
		if (Common.Abs(mostCurrent._ini.lastFixTime
				- mostCurrent.rutinasHelper.nowSeconds(
						ba)) > 3 && mostCurrent._ini.lastFixTime != 0) {
			mostCurrent._ini.fixStatus = (int) (0);
			mostCurrent._ini.previousSatelliteCount = (int) (0);
			mostCurrent._ini.previousFixQuality = (int) (0);
			_frm.setStatus("Sin Conexión...");
		} else {
			// receiverMode, not prexisoReceiver, gates the position checks on this path.
			if (mostCurrent._ini.receiverMode != -50
					&& mostCurrent._ini.previousSatelliteCount > 3) {
				if (mostCurrent._ini.previousFixQuality == 2) {
					if (mostCurrent.textHelper.indexOf(ba,
							mostCurrent._ini._giprint_txt, "Sin ") > 0) {
						_frm.setStatus("");
					}
					if (!mostCurrent._ini.modoActual
							.equals("TomaCinematica")) {
						mostCurrent.rutinasHelper._sonido_flt(ba);
					}
				} else {
					if (mostCurrent._ini.previousFixQuality == 1
							|| mostCurrent._ini.previousFixQuality == 0) {
						if (mostCurrent.textHelper.indexOf(ba,
								mostCurrent._ini._giprint_txt, "Sin ") > 0) {
							_frm.setStatus("");
						}
						if (!mostCurrent._ini.modoActual
								.equals("TomaCinematica")) {
							mostCurrent.rutinasHelper._sonido_nav(ba);
						}
					} else {
						if (mostCurrent._ini.previousFixQuality >= 3) {
							if (mostCurrent.textHelper.indexOf(ba,
									mostCurrent._ini._giprint_txt, "Sin ") > 0) {
								_frm.setStatus("");
							}
						}
					}
				}
			} else {
				mostCurrent._ini.fixStatus = (int) (0);
				mostCurrent._ini.previousFixQuality = (int) (0);
				_frm.setStatus("Sin Posición...");
			}
		}
		if (Common.Abs(mostCurrent.rutinasHelper.nowSeconds(ba)
				- _err_time) < 5) {
			if (!mostCurrent._ini.modoActual
					.equals("TomaCinematica")) {
				mostCurrent.rutinasHelper.clearError(ba);
			}
			_frm.setStatus(_err_msg);
		} else {
			if (Common.Abs(mostCurrent.rutinasHelper.nowSeconds(ba)
					- _err_time) > 5) {
				if (mostCurrent.textHelper.indexOf(ba,
						mostCurrent._ini._giprint_txt,
						"Err_GPS:") > 0) {
					_frm.setStatus("");
				}
			}
		}
		// _enviarmsj2_asciihex writes nothing, so these timed calls only run _processnmealine on
		// the frame text. They fire every 3 seconds without the mobile link, or, with it, when
		// both lastSendTime and the previous call are over 5 seconds old.
		if (mostCurrent.rgpsHelper._mygprs_trabajando == false) {
			if (Common.Abs(mostCurrent.rutinasHelper.nowSeconds(ba)
					- _ultimo_enviart) > 3) {
				_ultimo_enviart = (double) (mostCurrent.rutinasHelper.nowSeconds(ba));
				_enviarmsj2_asciihex(ba,
						"\\B5\\62\\06\\17\\14\\00\\00\\41\\00\\0A\\00\\00\\00\\00\\00\\00\\00\\01\\00\\00\\00\\00\\00\\00\\00\\00\\7D\\DF");
			}
		} else {
			if (Common.Abs(mostCurrent.rutinasHelper.nowSeconds(ba)
					- mostCurrent.rgpsHelper.lastSendTime) > 5
					&& Common.Abs(mostCurrent.rutinasHelper.nowSeconds(ba)
							- _ultimo_enviart) > 5) {
				_ultimo_enviart = (double) (mostCurrent.rutinasHelper.nowSeconds(ba));
				_enviarmsj2_asciihex(ba,
						"\\B5\\62\\06\\17\\14\\00\\00\\41\\00\\0A\\00\\00\\00\\00\\00\\00\\00\\01\\00\\00\\00\\00\\00\\00\\00\\00\\7D\\DF");
			}
		}
		return "";
	}

/**
 * option7 adds two more frames to _rtcm3_msm4_on_uart12, one of them with the fixed rate 10;
 * option1 and option0 add one frame each.
 */
public static boolean option7 = false;
public static boolean option0 = false;
public static boolean option1 = false;

// Builds one batch of UBX configuration messages that set the RTCM3 output rates on UART1 and UART2,
// each followed by its poll message, then sends it.
public static String _rtcm3_msm4_on_uart12(BA ba, clsdialog _dialog,int _msm7_unlock,int _msm4_unlock) throws Exception{
int[] _resto = null;
int[] _tmp = null;
String _cbytes = "";
_dialog._showStatus("Activando RTCM3_UART2(Radio). Espere...");
// bytes 9 and 10 hold the rates for UART1 and UART2; the checksum is recomputed afterwards
_resto = _conv_txtdec_a_matriz(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\05\\00\\0A\\0A\\00\\00\\00\\13\\96"));
// Callers pass the UART1 rate as _msm7_unlock and the UART2 rate as _msm4_unlock, matching the
// port choice in configureGpsBase.
_resto[(int) (9)] = _msm7_unlock;
_resto[(int) (10)] = _msm4_unlock;
_tmp = _ubxChecksum(ba,_resto);
_cbytes = "" + _conv_matrizdec2_a_txthex(ba,_tmp,_tmp.length);
_cbytes = _cbytes+"\\B5\\62\\06\\01\\02\\00\\F5\\05\\03\\20";
_resto = _conv_txtdec_a_matriz(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\07\\00\\0A\\0A\\00\\00\\00\\13\\96"));
_resto[(int) (9)] = _msm7_unlock;
_resto[(int) (10)] = _msm4_unlock;
_tmp = _ubxChecksum(ba,_resto);
_cbytes = _cbytes+_conv_matrizdec2_a_txthex(ba,_tmp,_tmp.length);
_resto = _ubxChecksum(ba,_conv_txtdec_a_matriz(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\02\\00\\F5\\07\\03\\21")));
_cbytes = _cbytes+_conv_matrizdec2_a_txthex(ba,_resto,_resto.length);
_resto = _conv_txtdec_a_matriz(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\4A\\00\\01\\01\\00\\00\\00\\4F\\55"));
_resto[(int) (9)] = _msm7_unlock;
_resto[(int) (10)] = _msm4_unlock;
_resto = _ubxChecksum(ba,_resto);
_cbytes = _cbytes+_conv_matrizdec2_a_txthex(ba,_resto,_resto.length);
_cbytes = _cbytes+"\\B5\\62\\06\\01\\02\\00\\F5\\4A\\48\\65";
if (option7==anywheresoftware.b4a.keywords.Common.True) { 
_resto = _conv_txtdec_a_matriz(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\54\\00\\01\\01\\00\\00\\00\\59\\9B"));
_resto[(int) (9)] = _msm7_unlock;
_resto[(int) (10)] = _msm4_unlock;
_resto = _ubxChecksum(ba,_resto);
_cbytes = _cbytes+_conv_matrizdec2_a_txthex(ba,_resto,_resto.length);
_cbytes = _cbytes+"\\B5\\62\\06\\01\\02\\00\\F5\\54\\52\\6F";
_resto = _conv_txtdec_a_matriz(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\E6\\00\\01\\01\\00\\00\\00\\EB\\99"));
// this message uses a fixed rate of 10 on each enabled port
if (_msm7_unlock>0) { 
// Example: rates (1, 0) give 10 and 0; rates (0, 2) give 0 and 10.
_resto[(int) (9)] = (int) (10);}
else {
_resto[(int) (9)] = (int) (0);};
if (_msm4_unlock>0) { 
_resto[(int) (10)] = (int) (10);}
else {
_resto[(int) (10)] = (int) (0);};
_resto = _ubxChecksum(ba,_resto);
_cbytes = _cbytes+_conv_matrizdec2_a_txthex(ba,_resto,_resto.length);
_cbytes = _cbytes+"\\B5\\62\\06\\01\\02\\00\\F5\\E6\\E4\\01";
 };
if (option1==anywheresoftware.b4a.keywords.Common.True) { 
_resto = _conv_txtdec_a_matriz(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\5E\\00\\01\\01\\00\\00\\00\\63\\E1"));
_resto[(int) (9)] = _msm7_unlock;
_resto[(int) (10)] = _msm4_unlock;
_resto = _ubxChecksum(ba,_resto);
_cbytes = _cbytes+_conv_matrizdec2_a_txthex(ba,_resto,_resto.length);
_cbytes = _cbytes+"\\B5\\62\\06\\01\\02\\00\\F5\\5E\\5C\\79";
 };
if (option0==anywheresoftware.b4a.keywords.Common.True) { 
_resto = _conv_txtdec_a_matriz(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\7C\\00\\01\\01\\00\\00\\00\\81\\B3"));
_resto[(int) (9)] = _msm7_unlock;
_resto[(int) (10)] = _msm4_unlock;
_resto = _ubxChecksum(ba,_resto);
_cbytes = _cbytes+_conv_matrizdec2_a_txthex(ba,_resto,_resto.length);
_cbytes = _cbytes+"\\B5\\62\\06\\01\\02\\00\\F5\\7C\\7A\\97";
 };
_enviarmsj_asciihex(ba,_cbytes,(int) (1));
// After the batch with its reply wait, the empty-payload frame that configureBaseStation appends
// to its CFG-GNSS frame is sent without waiting.
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\00\\00\\44\\D2",(int) (0));
_dialog._showStatus("");
return "";
}

    /**
     * Each flag adds one rate frame and its poll to _rtcm3_msm7_on_uart12; with all three false
     * only the three base frames go out.
     */
    public static boolean enableGlonassMsm7 = false;
    public static boolean enableBeidouMsm7 = false;
    public static boolean enableGalileoMsm7 = false;

    public static String _rtcm3_msm7_on_uart12(BA ba, topview174.es.clsdialog _dp, int _ratea, int _rateb) throws Exception {
        String _st = "";
        int[] _ubxframe = null;
        String _stfinal = "";
        _dp.setStatus("Activando RTCM3_MSM7. Espere...");
        _st = "\\B5\\62\\06\\01\\08\\00\\F5\\05\\00\\0A\\0A\\00\\00\\00\\13\\96";
        _ubxframe = (int[])(toIntArray(ba,_conv_txthex_a_dec(ba,_st)));
        // output rates for UART1 and UART2
        _ubxframe[9] = _ratea;
        _ubxframe[10] = _rateb;
        _ubxframe = (int[])(buildMessage(ba,_ubxframe));
        _stfinal = _stfinal+_conv_matrizdec2_a_txthex(ba,_ubxframe,_ubxframe.length);
        _stfinal = _stfinal+("\\B5\\62\\06\\01\\02\\00\\F5\\05\\03\\20");

        _st = "\\B5\\62\\06\\01\\08\\00\\F5\\07\\00\\0A\\0A\\00\\00\\00\\13\\96";
        _ubxframe = (int[])(toIntArray(ba,_conv_txthex_a_dec(ba,_st)));
        _ubxframe[9] = _ratea;
        _ubxframe[10] = _rateb;
        _ubxframe = (int[])(buildMessage(ba,_ubxframe));
        _stfinal = _stfinal+_conv_matrizdec2_a_txthex(ba,_ubxframe,_ubxframe.length);
        _ubxframe = (int[])(buildMessage(ba,toIntArray(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\02\\00\\F5\\07\\03\\21"))));
        _stfinal = _stfinal+_conv_matrizdec2_a_txthex(ba,_ubxframe,_ubxframe.length);

        _st = "\\B5\\62\\06\\01\\08\\00\\F5\\4D\\00\\00\\01\\00\\00\\00\\52\\6A";
        _ubxframe = (int[])(toIntArray(ba,_conv_txthex_a_dec(ba,_st)));
        _ubxframe[9] = _ratea;
        _ubxframe[10] = _rateb;
        _ubxframe = (int[])(buildMessage(ba,_ubxframe));
        _stfinal = _stfinal+_conv_matrizdec2_a_txthex(ba,_ubxframe,_ubxframe.length);
        _stfinal = _stfinal+("\\B5\\62\\06\\01\\02\\00\\F5\\4D\\4B\\68");

        if (enableGlonassMsm7){
            _st = "\\B5\\62\\06\\01\\08\\00\\F5\\57\\00\\00\\01\\00\\00\\00\\5C\\B0";
            _ubxframe = (int[])(toIntArray(ba,_conv_txthex_a_dec(ba,_st)));
            _ubxframe[9] = _ratea;
            _ubxframe[10] = _rateb;
            _ubxframe = (int[])(buildMessage(ba,_ubxframe));
            _stfinal = _stfinal+_conv_matrizdec2_a_txthex(ba,_ubxframe,_ubxframe.length);
            _stfinal = _stfinal+("\\B5\\62\\06\\01\\02\\00\\F5\\57\\55\\72");
        }

        if (enableGalileoMsm7){
            _st = "\\B5\\62\\06\\01\\08\\00\\F5\\61\\00\\00\\01\\00\\00\\00\\66\\F6";
            _ubxframe = (int[])(toIntArray(ba,_conv_txthex_a_dec(ba,_st)));
            _ubxframe[9] = _ratea;
            _ubxframe[10] = _rateb;
            _ubxframe = (int[])(buildMessage(ba,_ubxframe));
            _stfinal = _stfinal+_conv_matrizdec2_a_txthex(ba,_ubxframe,_ubxframe.length);
            _stfinal = _stfinal+("\\B5\\62\\06\\01\\02\\00\\F5\\61\\5F\\7C");
        }

        if (enableBeidouMsm7){
            _st = "\\B5\\62\\06\\01\\08\\00\\F5\\7F\\00\\00\\01\\00\\00\\00\\84\\C8";
            _ubxframe = (int[])(toIntArray(ba,_conv_txthex_a_dec(ba,_st)));
            _ubxframe[9] = _ratea;
            _ubxframe[10] = _rateb;
            _ubxframe = (int[])(buildMessage(ba,_ubxframe));
            _stfinal = _stfinal+_conv_matrizdec2_a_txthex(ba,_ubxframe,_ubxframe.length);
            _stfinal = _stfinal+("\\B5\\62\\06\\01\\02\\00\\F5\\7F\\7D\\9A");
        }
        
        _enviarmsj_asciihex(ba,_stfinal,1);
        _enviarmsj_asciihex(ba,("\\B5\\62\\0A\\04\\00\\00\\0E\\34"), 0);

        _dp.setStatus("");
        return "";
    }


    // When set, the MSM7 messages are also enabled on the receiver.
    public static boolean rtcmEnabled = false;

    /**
     * Same pattern with a StringBuilder: cfgValLow goes to the UART1 slot and mask to the UART2
     * slot. rtcmEnabled adds two rate frames and two re-checksummed copies of the same poll frame.
     * The batch waits up to 2 seconds; the version poll after it does not.
     */
    public static String _rtcm3_on_uart12(BA ba, clsdialog dialog, int cfgValLow, int mask) throws Exception {
        dialog.showStatus("Activando RTCM30. Espere...");

        StringBuilder cmd = new StringBuilder();

        // Frame templates get bytes 9 and 10 replaced, then their checksum recomputed.
        int[] setConfigRtcm = _prepare_ubx_frame(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\05\\00\\0A\\0A\\00\\00\\00\\13\\96"));
        setConfigRtcm[9] = cfgValLow;
        setConfigRtcm[10] = mask;
        int[] config1 = _update_ubx_checksum(ba, setConfigRtcm);

        cmd.append("" + _conv_matrizdec2_a_txthex(ba, config1, config1.length));

        cmd.append("\\B5\\62\\06\\01\\02\\00\\F5\\05\\03\\20");

        int[] setConfigGps = _prepare_ubx_frame(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\07\\00\\0A\\0A\\00\\00\\00\\13\\96"));
        setConfigGps[9] = cfgValLow;
        setConfigGps[10] = mask;
        int[] config2 = _update_ubx_checksum(ba, setConfigGps);

        cmd.append(_conv_matrizdec2_a_txthex(ba, config2, config2.length));

        int[] config3 = _update_ubx_checksum(ba, _prepare_ubx_frame(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\02\\00\\F5\\07\\03\\21")));

        cmd.append(_conv_matrizdec2_a_txthex(ba, config3, config3.length));

        int[] config4 = _prepare_ubx_frame(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\03\\00\\00\\01\\00\\00\\00\\52\\6A"));
        config4[9] = cfgValLow;
        config4[10] = mask;
        config4 = _update_ubx_checksum(ba, config4);

        cmd.append(_conv_matrizdec2_a_txthex(ba, config4, config4.length));

        int[] config6 = _update_ubx_checksum(ba, _prepare_ubx_frame(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\02\\00\\F5\\03\\4B\\68")));

        cmd.append(_conv_matrizdec2_a_txthex(ba, config6, config6.length));

        int[] config7 = _prepare_ubx_frame(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\04\\00\\00\\01\\00\\00\\00\\52\\6A"));
        config7[9] = cfgValLow;
        config7[10] = mask;
        config7 = _update_ubx_checksum(ba, config7);

        cmd.append(_conv_matrizdec2_a_txthex(ba, config7, config7.length));

        int[] config8 = _update_ubx_checksum(ba, _prepare_ubx_frame(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\02\\00\\F5\\04\\4B\\68")));
        cmd.append(_conv_matrizdec2_a_txthex(ba, config8, config8.length));

        if (rtcmEnabled) {

            int[] config1005 = _prepare_ubx_frame(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\0B\\00\\00\\01\\00\\00\\00\\5C\\B0"));
            config1005[9] = cfgValLow;
            config1005[10] = mask;
            config1005 = _update_ubx_checksum(ba, config1005);

            cmd.append(_conv_matrizdec2_a_txthex(ba, config1005, config1005.length));

            int[] disable1074 = _update_ubx_checksum(ba, _prepare_ubx_frame(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\02\\00\\F5\\57\\55\\72")));

            cmd.append(_conv_matrizdec2_a_txthex(ba, disable1074, disable1074.length));

            int[] config1077 = _prepare_ubx_frame(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\0C\\00\\00\\01\\00\\00\\00\\5C\\B0"));
            config1077[9] = cfgValLow;
            config1077[10] = mask;
            config1077 = _update_ubx_checksum(ba, config1077);

            cmd.append(_conv_matrizdec2_a_txthex(ba, config1077, config1077.length));

            int[] disable1084 = _update_ubx_checksum(ba, _prepare_ubx_frame(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\02\\00\\F5\\57\\55\\72")));

            cmd.append(_conv_matrizdec2_a_txthex(ba, disable1084, disable1084.length));
        }

        _enviarmsj_asciihex(ba, cmd.toString(), 1);

        _enviarmsj_asciihex(ba, "\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);

        dialog.showStatus("");
        return "";
    }

    public static boolean _extendedRtcm = false; // Añade los mensajes RTCM3 adicionales

    /**
     * RTCM batch like _rtcm3_on_uart12 over the frames of its first part; _extendedRtcm adds one
     * rate frame and its poll. The batch waits up to 2 seconds, and the version poll that follows
     * does not.
     */
    public static String _rtcm30_on_uart12(BA _ba, clsdialog _dialog, int _rateuart1, int _rateuart2) throws Exception {
        String _txta; // Texto hex acumulado a enviar
        int[] _msg; // Mensaje a enviar
        int[] _aux;
         _dialog.setStatus("Activando RTCM30. Espere...");

        // UBX-CFG-MSG
        //	Las posiciones 9 y 10 del mensaje son las tasas de los puertos UART1 y UART2;
        //	tras cambiarlas se vuelve a construir la trama.
        _txta = "";

        _msg =  _ubx_frame_bytes(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\08\\00\\F5\\05\\00\\0A\\0A\\00\\00\\00\\13\\96"));
        _msg[9] =  _rateuart1;
        _msg[10] =  _rateuart2;
        _aux =  _build_ubx_frame(_ba,_msg);
        _txta += (_conv_matrizdec2_a_txthex(_ba,_aux,_aux.length));

        _txta +=("\\B5\\62\\06\\01\\02\\00\\F5\\05\\03\\20");
        _msg =  _ubx_frame_bytes(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\08\\00\\F5\\07\\00\\0A\\0A\\00\\00\\00\\13\\96"));
        _msg[9] =  _rateuart1;
        _msg[10] =  _rateuart2;
        _aux =  _build_ubx_frame(_ba,_msg);
        _txta += (_conv_matrizdec2_a_txthex(_ba,_aux,_aux.length));
        _msg =  _build_ubx_frame(_ba,_ubx_frame_bytes(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\02\\00\\F5\\07\\03\\21")));
        _txta += (_conv_matrizdec2_a_txthex(_ba,_msg,_msg.length));

        _msg =  _ubx_frame_bytes(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\08\\00\\F5\\03\\00\\00\\01\\00\\00\\00\\52\\6A"));
        _msg[9] =  _rateuart1;
        _msg[10] =  _rateuart2;
        _aux =  _build_ubx_frame(_ba,_msg);
        _txta += (_conv_matrizdec2_a_txthex(_ba,_aux,_aux.length));
        _msg =  _build_ubx_frame(_ba,_ubx_frame_bytes(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\02\\00\\F5\\03\\4B\\68")));
        _txta += (_conv_matrizdec2_a_txthex(_ba,_msg,_msg.length));

        if (_extendedRtcm){
            _msg =  _ubx_frame_bytes(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\08\\00\\F5\\0B\\00\\00\\01\\00\\00\\00\\5C\\B0"));
            _msg[9] =  _rateuart1;
            _msg[10] =  _rateuart2;
            _aux =  _build_ubx_frame(_ba,_msg);
            _txta += (_conv_matrizdec2_a_txthex(_ba,_aux,_aux.length));
            _msg =  _build_ubx_frame(_ba,_ubx_frame_bytes(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\02\\00\\F5\\57\\55\\72")));
            _txta += (_conv_matrizdec2_a_txthex(_ba,_msg,_msg.length));
        }
        _enviarmsj_asciihex(_ba,_txta,1);

        // Consulta UBX-MON-VER
        _enviarmsj_asciihex(_ba,"\\B5\\62\\0A\\04\\00\\00\\0E\\34",0);

        _dialog.setStatus("");
        return "";
    }
}
