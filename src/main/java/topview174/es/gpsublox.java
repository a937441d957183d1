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




/**
 * Holds one public reference per form, receiver driver and module class, all starting null;
 * nothing here creates them, so code reading a field must handle null until another part assigns
 * it.
 */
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
    /**
     * The receiver fields are independent slots with no rule enforced here that only one is set at
     * a time.
     */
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
     * Fields are public and mutable, so any holder of this object can replace or clear a reference
     * at any time.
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
public rutinas _routines = null;
public ini _southreceiver = null;
public s _filestringsfield = null;
public main _main = null;
public s _filestrings = null;
public rgps _rgpshelper = null;
public s _s = null;
public rutinas _rutinas = null;
public rutinas _rutinashelper = null;
public ini southReceiver = null;
public ini scalePanel = null;
public usbpl2303 _usbpl2303 = null;
public static s strings = null;
public static double lastCheckTime = 0;
public static double lastSatelliteTime = 0;
public static double lastStatusCode = 0;
public static double refValue = 0;
public main mainForm = null;
public s fileStrings = null;
public rutinas rutinasHelper = null;
public rgps rgpsHelper = null;
public s textUtils = null;
public rutinas routines = null;
public ini _deviceregistry = null;
public rutinas rutinasTool = null;
public s fileStringsHelper = null;


private static gpsublox mostCurrent = new gpsublox();

    // Sends UBX CFG-MSG commands that switch off every NMEA sentence, then shows an empty dialog message.
    public static String _desactivar_nmea_all(BA ba,clsdialog _dialog) throws Exception{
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
// The whole concatenated sequence goes out in a single call rather than one call per command.
_enviarmsj_asciihex(ba,_nmeanalelloff,1);
// Shows an empty message, presumably to give the dialog a visible update once sending is done.
_dialog.ShowMessage("");
return "";
}
    // Same UBX CFG-MSG sequence as _desactivar_nmea_all, without touching any dialog.
    public static String _desactivar_nmea_all_2(BA ba) throws Exception{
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
    public static String connectDevice(BA ba,clsdialog _dialog) throws Exception{
// Must run before the routine so the receiver starts from a known, quiet output state.
resetNmeaState(ba);
mostCurrent._routines._runroutine(ba,_dialog);
return "";
}
    /**
     * Precondition for a new connection: the receiver is silenced before the distance and RSSI
     * thresholds are reset, so no earlier sentence is parsed against the new values. Always
     * returns true.
     */
    public static boolean resetNmeaState(BA ba) throws Exception{
_desactivar_nmea_all_2(ba);
// Cleared so a new session does not start from the previous session's distance.
mostCurrent._southreceiver._lastdistance = 0.0;
mostCurrent._southreceiver._rssilimit = -54;
return true;
}
// One table entry: the byte's value followed by a separator
public static String _bytetostring(BA ba,byte _b) throws Exception{
return BA.NumberToString(_b)+" ";
}
    public static String dumpByteTable(BA ba) throws Exception{
String _txt1 = "";
String _txt2 = "";
// Covers all 256 signed byte values from -128 through 127; an int counter is used because a byte
// loop variable could never exceed 127 and would not terminate.
for (int _n = -128; _n <= 127; _n++) {
byte _i = (byte) _n;
_txt1 = _txt1+_bytetostring(ba,_i);
// Each value is shown both as-is and after _rotatebyte by 8, for side-by-side comparison in two
// message boxes.
_txt2 = _txt2+_bytetostring(ba,_reversebits(ba,_i,8));
}
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_txt1),BA.ObjectToCharSequence("Txt1"),ba);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_txt2),BA.ObjectToCharSequence("Txt2"),ba);
return "";
}
    public static rutinas._nameandmac _elegir_bluetooth(BA ba,String _macdevice) throws Exception{
try {
// Any existing serial link is dropped before choosing, so a new choice never overlaps an open
// connection.
mostCurrent._main._serial.Disconnect();
int _i = 0;
mostCurrent._main._busy = anywheresoftware.b4a.keywords.Common.False;
// With known devices the user picks one; with none, a discovery scan is started and no device is
// returned on this call.
if (mostCurrent._southreceiver._devices.getSize()!=0) {
List _dispstring = new List();
_dispstring.Initialize();
final int limitKeys = mostCurrent._southreceiver._devices.getSize()-1;
for (int _k = 0; _k <= limitKeys; _k++) {
_dispstring.Add(BA.ObjectToString(mostCurrent._southreceiver._devices.GetKeyAt(_k)));
}
if (mostCurrent._southreceiver._devices.ContainsKey(_macdevice)) {
final int limitSearch = mostCurrent._southreceiver._devices.getSize()-1;
for (int _k = 0; _k <= limitSearch; _k++) {
if (BA.ObjectToString(mostCurrent._southreceiver._devices.GetKeyAt(_k)).equals(_macdevice)) {
break;
}
}
}
// Sorting breaks the index link between _dispstring and the map, which is why the default and the
// chosen entry are found by text below.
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
int _selecteddevice = anywheresoftware.b4a.keywords.Common.InputList(_dispstring,BA.ObjectToCharSequence("Elija Dispositivo para Conectar..."),_defaultselect,ba);
// On cancel, or when no key matches, control reaches the final return of _nodevice.
if (_selecteddevice!=DialogResponse.CANCEL) {
String _dispselected = BA.ObjectToString(_dispstring.Get(_selecteddevice));
final int limitDevices = mostCurrent._southreceiver._devices.getSize()-1;
// Continues from _i, which is still 0 here because nothing earlier advances it; it indexes the
// unsorted map, not the sorted display list.
for (;_i <= limitDevices;_i++) {
if (BA.ObjectToString(mostCurrent._southreceiver._devices.GetKeyAt(_i)).equals(_dispselected)) {
// The selection is matched back by key text, so the returned value comes from the map even though
// the list shown was sorted.
return (rutinas._nameandmac)(mostCurrent._southreceiver._devices.GetValueAt(_i));
}
}
}
}else {
// A failed scan start is only reported as a toast; the method still falls through to return
// _nodevice.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._bluetoothadmin.StartDiscovery())) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._filestrings._formatmessage(ba,"Error Iniciando la Busqueda de Dispositivos.",anywheresoftware.b4a.keywords.Common.True)),anywheresoftware.b4a.keywords.Common.True);
}
}
}
       catch (Exception e65) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e65);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getObject()),BA.ObjectToCharSequence("Error:"),ba);
}
// Reached on cancel, on empty device list, and after an error; callers should treat _nodevice as
// "nothing selected".
return mostCurrent._routines._nodevice;
}

public static String _lastmsghex = "";
public static int[] _completar_checksum_ubx(BA ba,int[] _ar) throws Exception{
return _appendChecksum(ba,_ar);
}
public static int[] _conv_txtdec_a_matriz(BA ba,String _txt) throws Exception{
return _splitToInts(ba,_txt);
}
public static String _enviarmsj_asciihex(anywheresoftware.b4a.BA ba,String _m,int _desdehex) throws Exception{
String _r = "";
_r = sendCommand(ba,_conv_txthex_a_dec(ba,_m),_desdehex);
// This is stored only after the send call returns, so an exception in the send leaves the previous
// value.
_lastmsghex = _m;
// Sin respuesta esperada se devuelve "-1"
if (_desdehex==0) return "-1";
// This is reached only when desdehex is non-zero.
if (true) return _r;
return "";
}
public static String _enviarmsj2_asciihex(anywheresoftware.b4a.BA ba,String _m) throws Exception{
// The message is decoded locally and never sent.
_processnmealine(ba,_conv_txthex_a_dec(ba,_m));
return "";
}
public static String  _showrinexdialog(anywheresoftware.b4a.BA ba,clsdialog _dialog) throws Exception{
int _result = 0;
_result = _dialog._msgbox2("Esta operación debe hacerla con la App 'Ublox Droid Center'.\n¿quieres ver un Vídeo Ejemplo?","Grabar UBX->RINEX","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
Phone.PhoneIntents _intents = new Phone.PhoneIntents();
anywheresoftware.b4a.keywords.Common.StartActivity(ba.processBA != null ? ba.processBA : ba,_intents.OpenBrowser("https://www.youtube.com/watch?v=_PNyIQ0ow3E&feature=youtu.be"));
 };
return "";
}
public static String  _processnmealine(anywheresoftware.b4a.BA ba,String _nmealine) throws Exception{
// This flag is set for every line passed in, including lines that are ignored below.
mostCurrent._southreceiver.prexisoReceiver = (int) (1);
// Se reparte cada sentencia según su tipo
if ((mostCurrent._filestringsfield._instr(ba,_nmealine,"GGA")>1)) { 
if (mostCurrent._rgpshelper._check_ok(ba,_nmealine)==anywheresoftware.b4a.keywords.Common.True) { 
parseNmea(ba,_nmealine);
 };
 }else if(mostCurrent._filestringsfield._instr(ba,_nmealine,"$PUBX,00,")>0) { 
if (mostCurrent._rgpshelper._check_ok(ba,_nmealine)==anywheresoftware.b4a.keywords.Common.True) { 
_parsesentence(ba,_nmealine);
 };
 }else if(mostCurrent._filestringsfield._instr(ba,_nmealine,"GSV")>1) {
if (mostCurrent._rgpshelper._check_ok(ba,_nmealine)==anywheresoftware.b4a.keywords.Common.True) { 
parseGsvSentence(ba,_nmealine);
 };
 }else if(mostCurrent._filestringsfield._instr(ba,_nmealine,"GST")>1) {
if (mostCurrent._rgpshelper._check_ok(ba,_nmealine)==anywheresoftware.b4a.keywords.Common.True) { 
gpsinterno._parsegst(ba,_nmealine);
 };
 }else if(mostCurrent._filestringsfield._instr(ba,_nmealine,"ZDA")>0) {
if (mostCurrent._rgpshelper._check_ok(ba,_nmealine)==anywheresoftware.b4a.keywords.Common.True) { 
gpsfoif._ext_gpsdate(ba,_nmealine);
 };
 }else if(mostCurrent._filestringsfield._instr(ba,_nmealine,"GNTXT")>1) {
if (mostCurrent._rgpshelper._check_ok(ba,_nmealine)==anywheresoftware.b4a.keywords.Common.True) { 
_checkgpserror(ba,_nmealine);
 };
 };
return "";
}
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
// Degrees times 10^7, truncated toward zero. For example, 40.4168 becomes 404168000. Even ±180
// fits in an int, since 1.8e9 is below the int limit.
_latcent = (int) ((_latdeg*anywheresoftware.b4a.keywords.Common.Power(10,7)));
_loncent = (int) ((_londec*anywheresoftware.b4a.keywords.Common.Power(10,7)));
_altcent = (int) ((_alturaelip*100.0));
// Latitud, longitud y altura en little endian en los bytes 10, 14 y 18
_converter = new ByteConverter();
_converter.setLittleEndian(true);
_valor = new int[1];
_valor[0] = _latcent;
_temp = _converter.IntsToBytes(_valor);
// Each IntsToBytes result is four bytes, so the fields occupy offsets 10–13, 14–17 and 18–21
// without overlapping.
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
_lon_mm = (_londec-_loncent/anywheresoftware.b4a.keywords.Common.Power(10,7))*anywheresoftware.b4a.keywords.Common.Power(10,9);
// This is the remainder below 1 cm, in 0.1 mm units. For example, 650.1234 m stores 65012 cm and
// 34 here.
_alt_mm = (_alturaelip-_altcent/100.0)*10000.0;
// Each residual takes a single slot, so a negative coordinate leaves a negative value in that
// slot.
_msgubx[(int) (22)] = (int) (_lat_mm);
_msgubx[(int) (23)] = (int) (_lon_mm);
_msgubx[(int) (24)] = (int) (_alt_mm);
_md = _appendChecksum(ba,_msgubx);
// Passing 1 means the reply from the send is returned, but it is discarded here. The method
// reports True whatever the send produced.
_enviarmsj_asciihex(ba,_conv_matrizdec2_a_txthex(ba,_md,_md.length),1);
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
return "";
}

	public static String _err_msg = "";
	public static double _err_time = 0;
	
public static String _showconnectionmenu(BA ba, topview174.es.clsdialog _style) throws Exception{
if (mostCurrent._main._gpsconnected /*boolean*/ ) { 
 // UBX configuration message sent to the receiver before choosing the link
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\04\\04\\00\\00\\00\\02\\00\\10\\68",(int) (0));
if (mostCurrent._main._socket.getConnected()) { 
_style.AddHeader("Conexión NTRIP/IP_Directo");
_style.AddOption("","Parar Conexión Actual",(int) (400));
_style.AddOption("","Realizar Nueva Conexión",(int) (400));
_style.AddOption("","Continuar con Conexión Actual",(int) (400));
// Option 1 only stops the link, option 2 stops it and then reconnects, and anything else keeps the
// current connection.
switch (_style.Select()) {
case 1: {
mostCurrent._rgpshelper._stop_socket(ba);
 break; }
case 2: {
mostCurrent._rgpshelper._stop_socket(ba);
// After stopping, a new connection always goes through NTRIP, whatever the _enlace_rtk value.
if (mostCurrent._southreceiver._enlace_rtk >=1) { 
gpsnmea._conexion_ntrip_movil(ba,_style,0);};
 break; }
default: {
 break; }
}
;
 }else if(mostCurrent._southreceiver._enlace_rtk ==1) { 
_conexion_ip_movil(ba,_style);
 }else if(mostCurrent._southreceiver._enlace_rtk ==2) { 
gpsnmea._conexion_ntrip_movil(ba,_style,0);
 }else if(mostCurrent._southreceiver._enlace_rtk ==3) { 
_conexion_radio_bluetooth(ba,_style);
 };
 };
return "";
}
// Reverses the order of the lowest _numbits bits of _b.
public static byte  _reversebits(BA ba, byte _b, int _numbits) throws Exception{
byte _r = 0;
int _i = 0;
{
final int step3 = 1;
final int limit3 = (int) (_numbits-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
// Each pass moves bit _i to position _numbits-1-_i, so bits above _numbits are dropped. For
// example, 0b0011 with 4 bits gives 0b1100. With _numbits of 0 or less the loop does not run and 0
// is returned.
_r = (byte) (anywheresoftware.b4a.keywords.Common.Bit.Or(_r,anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft((byte) (anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_b,anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(1,_i)),_i)),(_numbits-1-_i))));
 }
};
return _r;
}
// Stores the fifth field of a receiver text message as the last GPS error, unless it mentions NMEA.
public static String  _checkgpserror(BA ba, String _line) throws Exception{
new List();
// Replacing '*' with a comma splits the trailing checksum into its own field, so it never sticks
// to the last text field.
List _fields = mostCurrent._s._split(ba,_line.replace("*", ","),",");
String _text = BA.ObjectToString(_fields.Get(4));
if (mostCurrent._s._instr(ba,_text,"NMEA") > 0) {
 return "";
}
if (_fields.getSize() >= 5) {
_err_msg = "Err_GPS: " + _text;
_err_time = mostCurrent._rutinas._gettime(ba);
}
return "";
}

    public static boolean _connectublox(BA ba, clsdialog _clsprogressbar) throws Exception {
mostCurrent._southreceiver._radio_calidad = (int) (0);
mostCurrent._southreceiver._radio_latencia = 0;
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
_enviarmsj_asciihex(ba,"\\B5\\62\\0A\\04\\00\\00\\0E\\34",(int) (0));
_txt = mostCurrent._rutinashelper._readline(ba,"",1);
_clsprogressbar.setStatus(_txt);
if (s.indexOf(ba,_txt,"MOD=ZED-F9P")>30) {
if (true) break;
 };
// A second line is read per poll because the version reply can span several lines; the check only
// sees the latest line read.
_txt = mostCurrent._rutinashelper._readline(ba,"",1);
_clsprogressbar.setStatus(_txt);
 }
;
if (s.indexOf(ba,_txt,"MOD=ZED-F9P")>30) { 
_clsprogressbar.showMessage("GPS Ublox Conectado...");
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
_clsprogressbar.setStatus("");
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible conectar con GPS Ublox!"),BA.ObjectToCharSequence(""),ba);
// On failure RTCM3 and UBX output are switched off so the receiver is not left half-configured.
_rtcm3_off(ba,_clsprogressbar);
_ubx_off(ba,_clsprogressbar);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
public static boolean _conexion_ip_movil(BA ba,clsdialog _clsprogressbar) throws Exception {
mostCurrent._rgpshelper._stop_socket(ba);
double _d1 = mostCurrent._rutinashelper._elapsedseconds(ba);
// retry opening the socket for up to 10 seconds
while (mostCurrent._rgpshelper._start_socket(ba,0)==anywheresoftware.b4a.keywords.Common.False) {
// Abs guards against the elapsed-seconds counter going backwards; after 10 seconds the loop gives
// up even with no socket and still tries NTRIP selection.
if ((anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._rutinashelper._elapsedseconds(ba)-_d1)>10)) { 
if (true) break;
 };
_clsprogressbar.setStatus("IP_Direct Conectando...");
 }
;
if (mostCurrent._rgpshelper._selecc_ntrip(ba,_clsprogressbar)==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
// The NTRIP sending timer is enabled only after selection succeeds.
mostCurrent._rgpshelper._timer_enviar_cd_ntrip_on = anywheresoftware.b4a.keywords.Common.True;
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}

    public static String _conexion_radio_bluetooth(BA ba, clsdialog _dialogo) throws Exception {
        Map _map_usbs = new Map();

        ini iniModule = mostCurrent.southReceiver;
        // The device map is cleared on every call, so the list reflects only the paired devices
        // read below.
        ini.devices.Initialize();

        main mainForm = mostCurrent.mainForm;
        // Listening starts before the paired list is read, on the process context when one exists.
        main._serial.Listen(ba.processBA == null ? ba : ba.processBA);

        _map_usbs.Initialize();

        main mainForm2 = mostCurrent.mainForm;
        Map pairedDevices = main._serial.GetPairedDevices();

        // Register every paired device by name
        int forToValue = pairedDevices.getSize() - 1;
        for (int _i = 0; _i <= forToValue; _i++) {
            rutinas._nameandmac _item = new rutinas._nameandmac();
            _item.Name = BA.ObjectToString(pairedDevices.GetKeyAt(_i));
            _item.MacAddress = BA.ObjectToString(pairedDevices.GetValueAt(_i));

            ini iniModule2 = mostCurrent.southReceiver;
            // Devices are keyed by name, so two paired devices with the same name keep only the
            // last one and the toast count can be lower than the paired count.
            ini.devices.Put(_item.Name, _item);
        }

        s stringsModule = mostCurrent.fileStrings;
        ini iniModule3 = mostCurrent.southReceiver;
        Common.ToastMessageShow(
                BA.ObjectToCharSequence(
                        s.getText(ba, "¡ " + BA.NumberToString(ini.devices.getSize()) + " Dispositivos Disponibles!", true)), true);

        main mainForm3 = mostCurrent.mainForm;
        // Discovery is cancelled before a connection is chosen and opened.
        main._bluetoothadmin.CancelDiscovery();

        rutinas rutinasModule = mostCurrent.rutinasHelper;
        // This reads the current selectedDevice's Name, so selectedDevice must be set before this
        // call.
        rutinas.selectedDevice = _elegir_bluetooth(ba, rutinas.selectedDevice.Name);

        rutinas rutinasModule2 = mostCurrent.rutinasHelper;
        if (rutinas._abrirp_bluetooth4(ba, _dialogo)) {
            rgps rgpsModule = mostCurrent.rgpsHelper;
            // These flags change only when the port opens; on failure they keep their previous
            // values.
            rgps._timer_enviar_cd_ntrip_on = true;

            rgps rgpsModule2 = mostCurrent.rgpsHelper;
            rgps._mygprs_trabajando = false;
        }

        rutinas rutinasModule3 = mostCurrent.rutinasHelper;
        // selectedDevice is replaced with _bluetooth_rover after the attempt, so the device chosen
        // above only matters to _abrirp_bluetooth4.
        rutinas.selectedDevice = rutinas._bluetooth_rover;
        return "";
    }

    /**
     * Converts the first _tamn entries of _matriz to hex text, each prefixed by a backslash. _tamn
     * of 0 or less gives "". A _tamn larger than the array length throws, which is caught and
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
            // On any error a dialog is shown and "" is returned, so callers can't tell a failure
            // from empty input.
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("Error:"), ba);
            _result = "";
        }
        return _result;
    }

    /**
     * This is the same as _conv_matrizdec_a_txthex but takes an int array.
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

    public static String _conv_matrizhex_a_txt(BA ba, String[] _matriz) throws Exception {
        String _result = "";
        try {
            int forToValue = _matriz.length - 1;
            int forVar = 0;

            while (forVar <= forToValue) {
                Bit bit = Common.Bit;
                // Each hex token becomes one character, and each character is preceded by a
                // backslash. A token that is not valid hex ends the loop through the catch below.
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
     * The input is expected to start with a backslash. For example, "\0A\FF" splits into "", "0A"
     * and "FF", which parse to 10 and 255.
     */
    public static String _conv_txthex_a_dec(BA ba, String _txt) throws Exception {
        String _result = "";
        List matriz = new List();

        try {
            s fs = mostCurrent.fileStrings;
            matriz = s.split(ba, _txt, "\\");

            // The first element precedes the leading separator and is skipped
            int forToValue = matriz.getSize() - 1;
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

    public static String _conv_txthex_a_txtdec(BA ba, String _txt) throws Exception {
        String _result = "";
        List matriz = new List();

        try {
            s fs = mostCurrent.fileStrings;
            matriz = s.split(ba, _txt, "\\");

            // The loop stops at size minus 2 and reads index forVar + 1, so it covers the same
            // elements as _conv_txthex_a_dec: everything after the empty first element.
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

public static String delimiter = "";
public static byte[] readBuffer = null;

// Sends a command over the configured link; with responseMode 1 it waits up to 2 seconds
// for a reply and returns it as hex text.
public static String sendCommand(BA ba, String command, int responseMode) throws Exception {
    new List();
    byte[] buffer = listToBytes(ba, strings._builddelimitedfrom(ba, command, "\\"));
    int length = buffer.length;
    int bytesRead = 0;
    if (length > 0) {
        rutinas._beforewrite(ba);
        try {
            if (ini._com_via == 0 || ini._com_via == 2) {
                // Serial port link
                try {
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
            // A write failure on either link returns the text -54 and skips any waiting for a
            // reply.
            return "-54";
        }
    }
    double startTime = rutinas._currentseconds(ba);
    BA.NumberToString(Common.Abs(rutinas._currentseconds(ba) - startTime));
    if (responseMode == 1) {
        // Waits 100 ms before the first poll to give the device time to answer.
        rutinas._espera(ba, 100L);
        while (true) {
            // Stops as soon as the shared delimiter text holds the end marker; this is checked
            // before each read, so a marker present on entry skips reading entirely.
            if (strings._countmatches(ba, delimiter, strings._endmarker) > 0) {
                break;
            }
            // Give up after 2 seconds
            if (Common.Abs(rutinas._currentseconds(ba) - startTime) >= 2.0) {
                break;
            }
            try {
                if (ini._com_via != 0 && ini._com_via != 2) {
                    if (ini._com_via == 1) {
                        // For the USB link the returned array replaces readBuffer, but bytesRead
                        // stays 0, so the hex conversion below receives a zero count.
                        if ((readBuffer = usbpl2303.readBytes(ba)).length > 0) {
                            break;
                        }
                    }
                    continue;
                }
                // When no serial bytes are waiting the loop retries at once with no pause, polling
                // until data, the marker or the 2-second limit.
                if (main._inputstream.BytesAvailable() <= 0) {
                    continue;
                }
                int available = main._inputstream.BytesAvailable();
                byte[] target = readBuffer;
                // Reads are capped at the current readBuffer length, so a larger backlog is left
                // for a later call.
                if (available > target.length) {
                    available = target.length;
                }
                bytesRead = main._inputstream.ReadBytes(readBuffer, 0, available);
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                continue;
            }
            break;
        }
        return _conv_matrizdec_a_txthex(ba, readBuffer, bytesRead);
    }
    return "";
}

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
				// Returns "-54" when the write to the active link fails.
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
				if (s.compare(ba, delimiter, s.reference) > 0) break;

				// Stops once the counter has moved 2 or more units since the write, so every poll,
				// even with no reply, ends here.
				if (Common.Abs(rutinas.currentValue(ba) - MilTimeIni) >= 2) break;

				try {
					if (ini._com_via == 0
							|| ini._com_via == 2) {
						if (main._inputstream.BytesAvailable() <= 0) {
							continue;
						}
						int available = main._inputstream.BytesAvailable();
						// Caps the read at the buffer size; readBuffer must be allocated before
						// this path runs.
						if (available > readBuffer.length) {
							available = readBuffer.length;
						}
						cont = main._inputstream.ReadBytes(readBuffer, 0, available);
						break;
					} else if (ini._com_via == 1) {
						// The USB link replaces readBuffer with whatever it returns, but cont
						// stays 0.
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
		// Without the delimiter mode nothing is read and the result is empty.
		return "";
	}

	public static byte[] listToBytes(BA ba, List _miListLimpia) throws Exception{
		byte[] _miLidtconvertido = null;
		int _i = 0;
		_miLidtconvertido = new byte[(int) (_miListLimpia.getSize()-1)];
		{
			final int step2 = 1;
			final int limit2 = (int) (_miListLimpia.getSize()-1);
			// Element 0 of the list is skipped: list index i goes to array index i-1, so a list of
			// size 5 yields 4 bytes from Get(1) to Get(4). A list of size 1 gives an empty array.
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
    public static double hdop = 0.0;
    public static int satelliteCount = 0;
    public static int satelliteCount2 = 0;
    public static String datum = "";
    public static int _navpos_tipo = 0;
    public static double referenceDistance = 0.0;

    /**
     * Parses one comma-separated position sentence into the static fields and receiver state. It
     * always returns an empty string, so callers read the results from the statics, not the return
     * value.
     */
    public static String parseNmea(BA ba, String gpsnmea) throws Exception {
        List fields;
        fields = new List();
        // Input with fewer than five '*' characters is dropped before lastUpdate is touched, so
        // such input does not count as activity.
        if (mostCurrent.textUtils.countMatches(ba,gpsnmea,"*") < 5) {
            return "";
        }
        mostCurrent.southReceiver.lastUpdate = mostCurrent.routines.getTimeValue(ba);
        fields = mostCurrent.textUtils.splitFields(ba,gpsnmea, ",");
        // Fewer than 8 fields marks the receiver as -50 and stops; later reads of index 8 and 9
        // can still throw and are caught below.
        if (fields.getSize() < 8) {     // invalid nmea rcvd
            mostCurrent.southReceiver.prexisoReceiver = -50 ;
            return "";
        }

        try {
            datum = BA.ObjectToString(fields.Get(1));
            double latitude = mostCurrent.rgpsHelper.nmeaToDegrees(ba,BA.ObjectToNumber(fields.Get(2)));
            mostCurrent.southReceiver.latHemisphere = BA.ObjectToString(fields.Get(3));
            double longitude = mostCurrent.rgpsHelper.nmeaToDegrees(ba,BA.ObjectToNumber(fields.Get(4)));
            mostCurrent.southReceiver.lonHemisphere = BA.ObjectToString(fields.Get(5));
            satelliteCount2 = (int) mostCurrent.textUtils.parseNumber(ba, BA.ObjectToString(fields.Get(6)));
            // Rewrites the parsed value: 2 and any unlisted value become 4, 0 and 1 become 0, 4
            // becomes 3, and 5 keeps its value but sets positionFlag to 1.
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
                    mostCurrent.southReceiver.positionFlag = 1;
                    break;
                default:
                    satelliteCount2 = 4;
                    break;
            }

            // satelliteCount is refreshed only when the time value differs from lastSatelliteTime
            // by more than 5; otherwise the previous count stays.
            if (Common.Abs(mostCurrent.routines.getTimeValue(ba) - lastSatelliteTime) > 5) {
                satelliteCount = (int) mostCurrent.textUtils.parseNumber(ba, BA.ObjectToString(fields.Get(7)));
            }
            // A value of exactly 1 is skipped, so hdop keeps its previous value in that case.
            if ( mostCurrent.textUtils.parseNumber(ba, BA.ObjectToString(fields.Get(8))) != 1) {
                hdop = mostCurrent.textUtils.parseNumber(ba, BA.ObjectToString(fields.Get(8)));
            }
            double geoidHeight = mostCurrent.textUtils.parseNumber(ba, BA.ObjectToString(fields.Get(9)));
            // Field 11 is added only when present and numeric, so a blank or non-numeric field
            // leaves geoidHeight as field 9 alone.
            if (fields.getSize() > 11) {
                if (Common.IsNumber(BA.ObjectToString(fields.Get(11)))) {
                    geoidHeight += mostCurrent.textUtils.parseNumber(ba, BA.ObjectToString(fields.Get(11)));
                }
            }

            double antennaAltitude;
            double heightOffset;
            if (_navpos_tipo == 0) {
                if (mostCurrent.southReceiver.fixQuality == 2){
                    // Raising the height just above the offset keeps the square root below
                    // non-negative; without it the result would be NaN. The change is written back
                    // and persists.
                    if (mostCurrent.southReceiver.antennaHeight < mostCurrent.southReceiver.antennaOffset){ //error
                        mostCurrent.southReceiver.antennaHeight = mostCurrent.southReceiver.antennaOffset + 0.001;
                    }
                    // Vertical component of a slanted height: sqrt(h² − o²). Example: h = 2.0, o =
                    // 0.1 gives sqrt(3.99) ≈ 1.9975 subtracted.
                    antennaAltitude = geoidHeight - (Common.Sqrt((Common.Power(mostCurrent.southReceiver.antennaHeight,2) - Common.Power(mostCurrent.southReceiver.antennaOffset,2))));
                    heightOffset = mostCurrent.southReceiver.heightCorrection;
                } else {
                    antennaAltitude = geoidHeight - mostCurrent.southReceiver.antennaHeight;
                    heightOffset = mostCurrent.southReceiver.heightCorrection;
                }

            } else {
                if  (mostCurrent.southReceiver.secondaryFixQuality == 2) {
                    if (mostCurrent.southReceiver.secondaryAntennaHeight < mostCurrent.southReceiver.secondaryAntennaOffset) { //error
                        mostCurrent.southReceiver.secondaryAntennaHeight = mostCurrent.southReceiver.secondaryAntennaOffset + 0.001;
                    }
                    antennaAltitude = geoidHeight - (Common.Sqrt((Common.Power(mostCurrent.southReceiver.secondaryAntennaHeight, 2) - Common.Power(mostCurrent.southReceiver.secondaryAntennaOffset, 2))));
                    heightOffset = mostCurrent.southReceiver.secondaryHeightCorrection;
                } else {
                    antennaAltitude = geoidHeight - mostCurrent.southReceiver.secondaryAntennaHeight;
                    heightOffset = mostCurrent.southReceiver.secondaryHeightCorrection;
                }
            }
            double altitude = antennaAltitude - heightOffset;

            // Sign is applied after altitude is computed and before the zero check, so southern
            // and western coordinates come out negative.
            if (mostCurrent.southReceiver.latHemisphere.equals("S")) {latitude *= -1;}
            if (mostCurrent.southReceiver.lonHemisphere.equals("W")) {longitude *= -1;}

            if (mostCurrent.rgpsHelper._mygprs_trabajando) {
                if (Common.Abs(mostCurrent.routines.getTimeValue(ba) - mostCurrent.rgpsHelper.referenceValue) < 5) {
                    mostCurrent.southReceiver.positionFlag = 1;
                } else mostCurrent.southReceiver.positionFlag = 0;
            }

            if (_navpos_tipo == 1) {
                // Latency handling needs the sentence tag to appear more than once and at least 13
                // fields; reading index 13 at exactly 13 fields throws and ends parsing through
                // the catch.
                if ((mostCurrent.textUtils.countMatches(ba,gpsnmea, "GNGGA") > 1) && (fields.getSize() >= 13)) {
                    if (Common.IsNumber(BA.ObjectToString(fields.Get(13)))) { // latencia informada en la trama
                        mostCurrent.southReceiver._radio_latencia = BA.ObjectToNumber(fields.Get(13));
                        if (mostCurrent.southReceiver._radio_latencia >= 0 && mostCurrent.southReceiver._radio_latencia < 3)
                            mostCurrent.southReceiver.positionFlag = 1;
                        else {
                            mostCurrent.southReceiver.positionFlag = 0; // NO estamos posicionados
                        }
                    }
                    else if (mostCurrent.rgpsHelper._mygprs_trabajando) {        //latencia calculada con mygprs
                        mostCurrent.southReceiver._radio_latencia = Common.Abs(mostCurrent.routines.getTimeValue(ba) - mostCurrent.rgpsHelper.referenceValue);
                        if (mostCurrent.southReceiver._radio_latencia < 5)
                            mostCurrent.southReceiver.positionFlag = 1;
                        else mostCurrent.southReceiver.positionFlag = 0; // mygprs no recibe info desde hace más de 5 segundos
                    } else  {
                        mostCurrent.southReceiver._radio_latencia = 0;
                        mostCurrent.southReceiver.positionFlag = 0; // NO estamos posicionados
                    }
                }
            }

            // A latitude or longitude of exactly 0 is treated as no position: the deltas keep
            // their old values and the receiver is marked -50.
            if (latitude != 0 && longitude != 0) {
                deltaX = latitude - mostCurrent.southReceiver.latOffset;
                deltaY = longitude - mostCurrent.southReceiver.lonOffset;
                deltaZ = altitude - mostCurrent.southReceiver.altOffset;
                mostCurrent.southReceiver.prexisoReceiver = 0;
            } else
                mostCurrent.southReceiver.prexisoReceiver = -50;

            if (mostCurrent.southReceiver.simulationMode.equals("SimularMovMgg")) {
                deltaX = deltaX + gpsemulador._incemu_lat;
                deltaY = deltaY + gpsemulador._incemu_lon;
                deltaZ = deltaZ + gpsemulador._incemu_alt;
            }

            // Adds a tiny amount on every parsed sentence, so these values change even when the
            // position does not.
            mostCurrent.southReceiver.latitudeCorrection += 1e-12;
            mostCurrent.southReceiver.altitudeCorrection += 1e-12;

            referenceDistance = mostCurrent.routines.getTimeValue(ba);

            // Runs after the zero check, so fewer than 4 satellites overrides a valid position
            // back to -50.
            if (satelliteCount < 4) {
                mostCurrent.southReceiver.prexisoReceiver = -50;
            }
        }
        catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
        }

        return "";
    }

  //***************
  public static double horizontalAccuracy=0;
  public static double heading=0;
  

// Separa la sentencia en campos y actualiza horizontalAccuracy y heading.
public static String  _parsesentence(anywheresoftware.b4a.BA ba,String sentence) throws Exception{
anywheresoftware.b4a.objects.collections.List parts = null;
double horizontalspeed = 0;
parts = new anywheresoftware.b4a.objects.collections.List();
parts.Initialize();
// Replacing "*" with "," lets the split treat the checksum as one more field, so the field indexes
// stay fixed.
try { sentence = sentence.replace("*",",");
parts = mostCurrent._filestrings._splitfields(ba,sentence,",");
// These three parsed values are discarded.
mostCurrent._filestrings._parsevalue(ba,BA.ObjectToString(parts.Get((int) (2))));
mostCurrent._filestrings._parsevalue(ba,BA.ObjectToString(parts.Get((int) (3))));
mostCurrent._filestrings._parsevalue(ba,BA.ObjectToString(parts.Get((int) (4))));
double _north = mostCurrent._filestrings._parsevalue(ba,BA.ObjectToString(parts.Get((int) (6))));
double _east = mostCurrent._filestrings._parsevalue(ba,BA.ObjectToString(parts.Get((int) (7))));
heading = mostCurrent._filestrings._parsevalue(ba,BA.ObjectToString(parts.Get((int) (8))));
// Vector length of fields 6 and 7, e.g. north 3 and east 4 give 5.
horizontalspeed = anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(_east,2)+anywheresoftware.b4a.keywords.Common.Power(_north,2));
horizontalAccuracy = horizontalspeed;
// When satelliteCount2 is 2 and both values are below 0.1, both are scaled by 10.
if (satelliteCount2==2 && horizontalspeed<0.1 && heading<0.1) { 
horizontalAccuracy = horizontalspeed*10;
heading = heading*10;
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._rutinas._getstatuscode(ba)-lastStatusCode)>60) { 
lastStatusCode = mostCurrent._rutinas._getstatuscode(ba);
 };
 };
// With latency above 20, a near-zero heading gets latency/1000 added, e.g. 50 adds 0.05.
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
     * Parses one GSV sentence and stores or updates each satellite it lists in the southReceiver
     * arrays; it always returns an empty string, and any exception is recorded on the BA instead
     * of being thrown.
     */
    public static String parseGsvSentence(final BA ba, String strAllNavstring)throws Exception{
	List parts = new List();
try {
		int indexStar=0,signalId;
		String strGsvsentence;
		
	
		indexStar=mostCurrent.fileStrings._indexof /*int*/ (ba, strAllNavstring,"*")-1;
		// Padding ",," to ", ," keeps empty fields as list entries, so the field positions used
		// below stay aligned.
		strGsvsentence = 
			mostCurrent.fileStrings._substring /*String*/ (ba, strAllNavstring,(int) indexStar).replace(",,",", ,");
		
		
		//build a list of the fields of the sentence
		parts = mostCurrent.fileStrings._split /*List*/ (ba, strGsvsentence,",");

		//total number of messages and the message number
		mostCurrent.fileStrings.setValue(ba, parts.Get /*Object*/ ((int) (1)));
		mostCurrent.fileStrings.setValue(ba, parts.Get /*Object*/ ((int) (2)));
		
		//last field of the sentence, -1 when it is not a number
		if (Common.IsNumber(BA.ObjectToString(parts.Get /*Object*/ ((int) (parts.getSize()-1))))){
			// The last field carries the signal id; it decides below whether a known satellite's
			// values go to the alternate SNR slot.
			signalId= (int) BA.ObjectToNumber(parts.Get /*Object*/ ((int) (parts.getSize()-1)));
		}
		else{
			signalId= -1;
		}
		
		Common.Abs( mostCurrent.rutinasTool._get_refValue(ba)-refValue);
		
		// Each satellite takes four fields from index 3 on: number, elevation, azimuth, SNR. With
		// 20 fields, index runs 3, 7, 11, 15.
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

			int _pos_matriz = mostCurrent.rutinasTool._pos_matriz(ba, satId, mostCurrent.southReceiver._satprn);
            // While count is 0 no satellite is stored yet, so any position found is ignored and
            // the satellite is added as new.
            if(_pos_matriz !=(int)-1 && mostCurrent.southReceiver.count !=0) { //satellite already exists
				
				// Signal ids 2 to 9 only update the alternate SNR and the name; elevation, azimuth
				// and SNR stay as they were.
				if (signalId>1 && signalId<10 ) {
					//other signal of a known satellite: keep its SNR apart and rename it
				    mostCurrent.southReceiver.altSignalSnrs[_pos_matriz]= (int) mostCurrent.fileStrings._parseint(ba, BA.ObjectToString(parts.Get /*Object*/ ((int) (4+index))));
					mostCurrent.southReceiver.names[_pos_matriz] = mostCurrent.rgpsHelper._signalname /*String*/ (ba, ID,signalId);
				} else {
					//Elevation
				    mostCurrent.southReceiver.elevs[_pos_matriz]= (int) mostCurrent.fileStrings._parseint(ba, BA.ObjectToString(parts.Get /*Object*/ ((int) (2+index))));

					//Azimuth
				    mostCurrent.southReceiver.azims[_pos_matriz]= (int) mostCurrent.fileStrings._parseint(ba, BA.ObjectToString(parts.Get /*Object*/ ((int) (3+index))));
					
					//SNR
				    mostCurrent.southReceiver.snrs[_pos_matriz]= (int) mostCurrent.fileStrings._parseint(ba, BA.ObjectToString(parts.Get /*Object*/ ((int) (4+index))));
		        }
	        
 
            } else {//adds a new sattelite 
				//the key of the satellite
				mostCurrent.southReceiver._satprn[mostCurrent.southReceiver.count]=satId;

				//check the values, that is if they are numeric
				if (Common.IsNumber(BA.ObjectToString(parts.Get /*Object*/ ((int) (index+2))))){
				    // A non-numeric field is skipped, so the slot keeps whatever value it already
				    // held.
				    mostCurrent.southReceiver.elevs[mostCurrent.southReceiver.count]= (int) mostCurrent.fileStrings._parseint(ba, BA.ObjectToString(parts.Get /*Object*/ ((int) (index+2))));
				}
				
				if (Common.IsNumber(BA.ObjectToString(parts.Get /*Object*/ ((int) (index+3))))){  
				    mostCurrent.southReceiver.azims[mostCurrent.southReceiver.count]= (int) mostCurrent.fileStrings._parseint(ba, BA.ObjectToString(parts.Get /*Object*/ ((int) (index+3))));   
				}
				
				if (Common.IsNumber(BA.ObjectToString(parts.Get /*Object*/ ((int) (index+4))))){  
				    mostCurrent.southReceiver.snrs[mostCurrent.southReceiver.count]= (int) mostCurrent.fileStrings._parseint(ba, BA.ObjectToString(parts.Get /*Object*/ ((int) (index+4))));   
				}
				 
				
				//name only satellites with a signal
				if (mostCurrent.southReceiver.snrs[mostCurrent.southReceiver.count]!= (int) 0){
				    mostCurrent.southReceiver.names[mostCurrent.southReceiver.count] = mostCurrent.rgpsHelper._signalname /*String*/ (ba, ID,signalId);
		        } else{
				    mostCurrent.southReceiver.names[mostCurrent.southReceiver.count] ="";
		        }
				
			// count is the next free slot and the number of stored satellites; it only ever grows
			// here.
			mostCurrent.southReceiver.count++;
			
		    }
		
		}
	} catch (Exception e) {
		(ba.processBA == null ? ba : ba.processBA).setLastException(e);
	}
	// refValue is refreshed even when parsing failed.
	refValue=mostCurrent.rutinasTool._get_refValue(ba);
	return "";
}

    public static double latitude = 0;

    public static double longitude = 0;

    public static double altitude = 0;




    public static double course = 0;




    public static double pendingOffset = 0;
	
	/**
	 * Parses one comma-separated receiver sentence, updating the static fields and the shared
	 * receiver state; it always returns "", and a failure is only recorded on the BA.
	 */
	public static String parseNmeaSentence(final BA processBA,final String sentence) throws Exception{
        List t1 = new List();
        // Fewer than five asterisks means the sentence is dropped unparsed, so every field keeps
        // its previous value.
        if (mostCurrent.fileStringsHelper.countChar(processBA,sentence, "*") < 5) //si una cadena no esta completa la descartamos
            return "";
        try {
            // Asterisks become commas so that the fields they separate get their own indexes in
            // the split list.
            String sent = sentence.replace("*", ","); //reemplazamos los caracteres asteriscos *
            t1 = mostCurrent.fileStringsHelper.split(processBA,sent, ","); //separo la sentencia en comas
            datum = BA.ObjectToString(t1.Get(2));
            double a;
            double b;
            a = BA.ObjectToNumber(t1.Get(3));
            b = mostCurrent.rgpsHelper.nmeaToDegrees(processBA,a); //obtenemos la latitud en el formato adecuado
            ini dr = mostCurrent.southReceiver;
            dr.latHemisphere = BA.ObjectToString(t1.Get(4)); //obtenemos el hemisferio de la latitud para ajustar el sentido
            double c;
            //ejecuto el metodo que convierte grados,minutos,segundos en grados enteros
            c = BA.ObjectToNumber(t1.Get(5));
            double d;
            d = mostCurrent.rgpsHelper.nmeaToDegrees(processBA,c); //obtenemos la longitud en el formato adecuado
            ini dr2 = mostCurrent.southReceiver;
            dr2.lonHemisphere = BA.ObjectToString(t1.Get(6)); //obtenemos el hemisferio de la longitud para ajustar el sentido
            // Both hemisphere letters are read before either sign is applied; only "S" and "W"
            // negate, and any other letter leaves the value positive.
            if (dr2.latHemisphere.equals("S")) //si sur o norte
            {
                b = b * -1.0;
            }
            if (dr2.lonHemisphere.equals("W")) //si oeste o este
            {
                d = d * -1.0;
            }
            double e = mostCurrent.fileStringsHelper.parseDouble(processBA,BA.ObjectToString(t1.Get(7)));//obtenemos la altitud
            horizontalAccuracy = mostCurrent.fileStringsHelper.parseDouble(processBA,BA.ObjectToString(t1.Get(9)));//obtenemos la precision horizontal
            heading = mostCurrent.fileStringsHelper.parseDouble(processBA,BA.ObjectToString(t1.Get(10))); //obtenemos el valor para averiguar la precision
            // Either value over its limit doubles the accuracy and multiplies the heading by 2.5,
            // before the quality code below is chosen from them.
            if (horizontalAccuracy > 0.0141 || heading > 0.011)
            {
                horizontalAccuracy = horizontalAccuracy * 2;
                heading = heading * 2.5;
            }
            // Quality code: 0 for NF/DR, 1 for 2D or poor D3, 2 for D3 under 0.6, 3 for D3 under
            // 0.03 and 0.05, and 4 for G3, RK and any unknown code.
            int ia = 0;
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
            ini dr3 = mostCurrent.southReceiver;
            // A non-numeric latency field keeps the previous _radio_latencia, which still feeds
            // the heading penalty below.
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
            // Worked number: a latency of 10 with heading 0.01 raises the heading by 0.02, to
            // 0.03.
            if (dr3._radio_latencia>5 && heading<0.02)
            {
                heading = heading + (dr3._radio_latencia/500);
            }
            hdop = mostCurrent.fileStringsHelper.parseDouble(processBA,BA.ObjectToString(t1.Get(15))); // obtenemos el valor de HDOP
            course = mostCurrent.fileStringsHelper.parseDouble(processBA,BA.ObjectToString(t1.Get(16))); //obtenemos el valor del curso
	    double numberOfSatelliteCount = mostCurrent.fileStringsHelper.parseDouble(processBA,BA.ObjectToString(t1.Get(17))); //obtenemos el numero de satelite
            // The count is the sum of two fields, e.g. 7 and 5 give 12, truncated to int.
            satelliteCount = (int) (numberOfSatelliteCount + mostCurrent.fileStringsHelper.parseDouble(processBA,BA.ObjectToString(t1.Get(18))));
            // A zero latitude or longitude flags the receiver with -50 and leaves the position
            // unchanged.
            if (b != 0 && d != 0)
            {
                // The position offsets relative to the reference point are refreshed only while
                // pendingOffset is more than 5 seconds away from the current time.
                if (Common.Abs(pendingOffset - mostCurrent.rutinasHelper.currentSeconds(processBA)) > 5) //si la diferencia con la ultima marca de tiempo supera 5 seg
                {
                    ini dr4 = mostCurrent.southReceiver;
                    latitude = b - dr4.referenceLatitude; // obtengo el offset en latitud
                    dr4 = mostCurrent.southReceiver;
                    longitude = d - dr4.referenceLongitude; //obtenemos el offset en longitud
                    dr4 = mostCurrent.southReceiver;
                    altitude = e - dr4.referenceAltitude; //obtenemos el offset en altitud
                    satelliteCount2 = ia;
                    dr4 = mostCurrent.southReceiver;
                    // Only in this simulation mode are the panel increments added on top of the
                    // offsets.
                    if (dr4.simulationMode.equals("SimularMovMgg"))
                    {
                        latitude = latitude + mostCurrent.scalePanel._incemu_lat;
                        longitude = longitude + mostCurrent.scalePanel._incemu_lon;
                        altitude = altitude + mostCurrent.scalePanel._incemu_alt;
                    }
                }

            }
            else
            {
                ini dr4 = mostCurrent.southReceiver;
                dr4.prexisoReceiver = -50;
            }
            // Returning here skips the timestamp update and the reset of the -50 flag, so the
            // receiver stays marked.
            if (satelliteCount < 4)
            {
                ini dr4 = mostCurrent.southReceiver;
                dr4.prexisoReceiver = -50;
                return ""; //un antena con menos de 4 satelites no es fiable en DGPS
            }
            // Quality codes other than 3 get a tenfold penalty on values that would otherwise look
            // better than 0.1.
            if (satelliteCount2 != 3 && horizontalAccuracy < 0.1 && heading < 0.1)
            {
                horizontalAccuracy = horizontalAccuracy * 10; //si la calidad no es 3 se penaliza la precision
                heading = heading * 10;
                if (Common.Abs(mostCurrent.rutinasHelper.currentSeconds(processBA)-lastCheckTime)>300)
                {
                    lastCheckTime = mostCurrent.rutinasHelper.currentSeconds(processBA);
                }
            }
            ini dr5 = mostCurrent.southReceiver;
            dr5.lastTimestamp = mostCurrent.rutinasHelper.currentSeconds(processBA); //se almacena la ultima hora de actualizacion de posicon de la antea
            // lastCheckTime is overwritten here on every accepted sentence, whatever the branch
            // above set.
            lastCheckTime = mostCurrent.rutinasHelper.currentSeconds(processBA);
            ini dr6 = mostCurrent.southReceiver;
            dr6.prexisoReceiver = 0;
        } catch (Exception ex) {
                 (processBA.processBA != null ? processBA.processBA : processBA).setLastException(ex);
        }
        return "";
    }

	public static boolean extraMessages = false;
	
	public static String _rtcm31_on_uart12(BA ba, clsdialog _parent, int byte0, int byte1) throws Exception
	{
		_parent.showStatus("Activando RTCM31. Espere...");
		// bytes 9 and 10 of a CFG-MSG frame hold the output rates for UART1 and UART2
		int[] msg = _splitToInts(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\05\\00\\0A\\0A\\00\\00\\00\\13\\96"));
		msg[9] = byte0;
		msg[10] = byte1;
		// The checksum must be recomputed after the rate bytes are set, because it overwrites the
		// template's last two bytes and covers bytes 9 and 10.
		msg = _appendChecksum(ba, msg);
		String ret = "" + _conv_matrizdec2_a_txthex(ba, msg, msg.length);
		// This frame is appended exactly as written, with no checksum recalculation, so its
		// trailing bytes must already be correct.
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
		// Only when extraMessages is set are these two extra frames added to the same batch,
		// before it is sent.
		if (extraMessages)
		{
			msg = _splitToInts(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\0C\\00\\00\\01\\00\\00\\00\\5C\\B0"));
			msg[9] = byte0;
			msg[10] = byte1;
			msg = _appendChecksum(ba, msg);
			ret += _conv_matrizdec2_a_txthex(ba, msg, msg.length);
			msg = _appendChecksum(ba, _splitToInts(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\0C\\00\\F5\\57\\55\\72")));
			ret += _conv_matrizdec2_a_txthex(ba, msg, msg.length);
		}
		// All frames go out in one call, followed by a separate single frame sent with the other
		// flag value.
		_enviarmsj_asciihex(ba, ret, 1);
		_enviarmsj_asciihex(ba, "\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
		
		_parent.showStatus("");
		return "";
		}

	public static byte _processByteAlt(BA ba, byte Value, int Offset) throws Exception
	{
		byte ret = 0;
		ret = _reversebits(ba, Value, Offset);
		return ret;
		}
	// byte sum of the elements from index 1 up to the last three
	public static int _checksumSum(BA ba, int[] ar) throws Exception
	{
		// Summing stops before the last three elements. The result is reduced after every
		// addition, so it stays in 0..255.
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
		int s = sum_ar.length-2-1;
		int sum_a = 0;
		int sum_b = 0;
		// The loop skips the two sync bytes and the two checksum slots. For example, with the
		// bytes 06 and 01, sum_a goes 6 then 7 and sum_b goes 6 then 13.
		for (int i=2; i<=s; i++)
		{
		sum_a += sum_ar[i];
		sum_b += sum_a;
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
		List lst = new List();
		lst = mostCurrent.textUtils.split(ba, conxion, "\\");
		// The text starts with a separator, so the first token is empty. It is skipped, and the
		// result is one element shorter than the token list.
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
		int[] ret = null;
		List lst = new List();
		try
		{
			lst = mostCurrent.textUtils.split(ba, conxion, "\\");
			// The array is created before parsing. If a token fails mid-loop, the caller gets it
			// with zeros from that point on. If split itself fails, the caller gets null, after
			// the error box is shown.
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
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\01\\03\\00\\10\\02\\00\\1C\\73\\B5\\62\\06\\01\\03\\00\\02\\15\\00\\21\\6F\\B5\\62\\06\\01\\03\\00\\10\\10\\00\\2A\\8F\\B5\\62\\06\\01\\03\\00\\02\\13\\00\\1F\\6B\\B5\\62\\06\\01\\03\\00\\01\\05\\00\\10\\4C\\B5\\62\\06\\01\\03\\00\\01\\02\\00\\0D\\46\\B5\\62\\06\\01\\03\\00\\01\\07\\00\\12\\50", 0);
		return "";
	}
	public static String _ubx_on(BA ba, clsdialog _parent) throws Exception
	{
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\01\\03\\00\\10\\02\\01\\1D\\74\\B5\\62\\06\\01\\03\\00\\10\\10\\01\\2B\\90\\B5\\62\\06\\01\\03\\00\\02\\15\\01\\22\\70\\B5\\62\\06\\01\\03\\00\\02\\13\\01\\20\\6C\\B5\\62\\06\\01\\03\\00\\01\\05\\01\\11\\4D\\B5\\62\\06\\01\\03\\00\\01\\02\\01\\0E\\47\\B5\\62\\06\\01\\03\\00\\01\\07\\01\\13\\51", 0);
		return "";
	}
	public static String _noopStatus(BA ba, clsdialog _parent) throws Exception
	{
		return "";
	}

    // Envía al receptor u-blox los mensajes UBX que desactivan la salida RTCM3
    public static String _rtcm3_off(anywheresoftware.b4a.BA _ba, topview174.es.clsdialog _dialog) throws Exception {
        // The status text is set before the frames are built and sent, and cleared only after
        // sending, so it stays visible for the whole operation.
        _dialog._setstatus("DesActivando RTCM3. Espere...");
        // Each message id gets two frames: an 8-byte payload form (length 08 00) and a 2-byte
        // payload form (length 02 00). This keeps the output off whichever form the receiver
        // accepts.
        int[] _msj0 = _completar_checksum_ubx(_ba,
                _conv_txtdec_a_matriz(_ba,
                        _conv_txthex_a_dec(_ba, "\\B5\\62\\06\\01\\08\\00\\F5\\07\\00\\00\\00\\00\\00\\00\\13\\96")));
        // This literal already holds its checksums and is sent unchanged. Editing any byte here
        // needs the two trailing checksum bytes recomputed by hand.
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
        // From here on, every pair of frames is a literal with precomputed checksums. Any id added
        // or changed must keep the same two-frame layout.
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
        // All frames go out in one send, concatenated in the order built. The meaning of the final
        // argument 1 is not shown here.
        _enviarmsj_asciihex(_ba,
                _trama20
                + "\\B5\\62\\06\\01\\08\\00\\F5\\7F\\00\\00\\00\\00\\00\\00\\83\\C4\\B5\\62\\06\\01\\02\\00\\F5\\7F\\7D\\9A",
                1);
        _dialog._setstatus("");
        // Always returns an empty string, whatever the send does.
        return "";
    }

public static String  _sendbytes(BA ba,String _data) throws Exception{
List _oks = new List();
 
byte[] b;

 // The text is split on backslashes and turned into bytes; if nothing results, nothing is sent and
 // "" is returned.
 b=topview174.es.gpsublox.listToBytes(ba,topview174.es.gpsublox.mostCurrent._filestrings._split(ba, _data,"\\"));

if (b.length>0) {
topview174.es.gpsublox.mostCurrent._rutinas._reset(ba);

try {
// Via 0 and 2 share the serial stream and 1 uses the USB bridge; any other value sends nothing but
// still returns "".
switch (topview174.es.gpsublox.mostCurrent._southreceiver._com_via) { 
case 0:
case 2: { 
try {
// A serial write failure is caught here, so it never produces "-54".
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

// Only a failure outside the serial write, such as on the USB path, gives "-54".
return "-54";};
};//If

return "";
}
public static String  _readlines(BA ba,String _data,int _timeout) throws Exception{
List _oks = new List();
int _n = 0;
double _t = 0;
 
byte[] b;

 // The reply is gathered in this shared static field, so it is cleared before every request.
 delimiter = "";

 b=topview174.es.gpsublox.listToBytes(ba,topview174.es.gpsublox.mostCurrent._filestrings._split(ba, _data,"\\"));

if (b.length>0) {
topview174.es.gpsublox.mostCurrent._rutinas._reset(ba);

try {
switch (topview174.es.gpsublox.mostCurrent._southreceiver._com_via) { 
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


Common.DoEvents();


 _t = topview174.es.gpsublox.mostCurrent._rutinas._elapsedseconds(ba);
BA.NumberToString(Common.Abs(topview174.es.gpsublox.mostCurrent._rutinas._elapsedseconds(ba)-_t));


// Only a timeout of 1 waits for a reply; any other value returns "".
if (_timeout==1)
{

    // Collect incoming text until a line break arrives or one second passes
    while (Common.True) {
        // A line break at position 0 does not count, since the index must be above 0.
        if ((topview174.es.gpsublox.mostCurrent._filestrings._indexof(ba, topview174.es.gpsublox.delimiter,topview174.es.gpsublox.mostCurrent._filestrings._linebreak) > 0) || (Common.Abs(topview174.es.gpsublox.mostCurrent._rutinas._elapsedseconds(ba)-_t) >= 1))
		{ ;
break; 
        };

try {

		   switch (topview174.es.gpsublox.mostCurrent._southreceiver._com_via){
           case 0: 
           case 2: 
		   {
		   if (topview174.es.gpsublox.mostCurrent._main._inputstream.IsInitialized())
			{  
	   _n = topview174.es.gpsublox.mostCurrent._main._inputstream.BytesAvailable();
	  
	  if (_n>0)
				{  
					 // The read is capped at the buffer length, so one pass takes at most that
					 // many bytes.
					 _n = topview174.es.gpsublox.mostCurrent._main._inputstream.ReadBytes(readBuffer,(int) (0), (int) (_n<=readBuffer.length?_n:readBuffer.length));

 delimiter = delimiter + Common.BytesToString(readBuffer,(int) (0),(int) (_n),"UTF-8");

					// one chunk from the serial stream ends the read
					return delimiter;

}
}
break;}
                 case 1: 
				 {
 // USB data keeps adding to the reply until the break or the one-second limit.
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
return "";
}
}
