package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Static helpers that reach shared receiver, main and routines state through mostCurrent; every
 * method takes the BA context used for dialogs and process-level errors.
 */
public class gpsublox {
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
_txt2 = _txt2+_bytetostring(ba,_rotatebyte(ba,_i,8));
}
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_txt1),BA.ObjectToCharSequence("Txt1"),ba);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_txt2),BA.ObjectToCharSequence("Txt2"),ba);
return "";
}
    public static rutinas._nameandmac _elegir_bluetooth(BA ba,String _macdevice) throws Exception{
try {
// Any existing serial link is dropped before choosing, so a new choice never overlaps an open
// connection.
mostCurrent._main._bluetoothserial.Disconnect();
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
}
