/*
 * Shared static helpers for the app's screens: a request-and-reply channel over Bluetooth serial
 * to the instrument and to a second device, plus clock and pauses, dialogs, beeps, view scaling,
 * file picking, NTRIP source tables and road-axis geometry. Every command send and reply read runs
 * through _inout, which marks main._busy, drops stale input, writes, then gathers bytes until
 * _terminator, a leading ACK or NAK, or the timeout, keeping any surplus per stream for the next
 * read. Port state lives in main's statics, and the geometry reads and writes ini and db statics,
 * so callers must set those inputs first. Most of the later methods forward to these routines.
 */
package topview174.es;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.nio.charset.StandardCharsets;

/** Common routines: the instrument port (send, wait for the reply, read, clear, open, close), clock and
 * pauses, status and messages, beeps, file paths and pickers, NTRIP source lists. */
public class rutinas {

/** A Bluetooth device as listed for the user: name and MAC address. */
public static class _nameandmac {
public boolean IsInitialized;
public String Name;
public String MacAddress;
/**
 * Marks the record as set up and blanks both texts to empty strings rather than leaving them null,
 * so a fresh instance can be shown or concatenated at once.
 */
public void Initialize() {
IsInitialized = true;
Name = "";
MacAddress = "";
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
/** The receiver's port and the device picked for the next opening. */
public static _nameandmac _bluetooth_rover = new _nameandmac();
/**
 * _abrirp_bluetooth4 connects to this device's MacAddress and, on success, makes _bluetooth_rover
 * refer to this same object rather than a copy, so a later change to the fields of either shows in
 * both; resetBluetooth makes the two refer to the same object again.
 */
public static _nameandmac selectedDevice = new _nameandmac();
/** The echo sounder / tilt sensor on the second ("dinamic") port. */
public static _nameandmac _bluetooth_ecosonda = new _nameandmac();
/** The rover's RFCOMM channel for its second link (Zenith 40 corrections): user configuration. */
public static int _bluetoothChannel = 0;
public static int _baudrate = 0;
/** A reply is complete once it holds this text (callers set Chr(10), Chr(3) or CR LF). */
public static String _terminator = BA.ObjectToString(Common.Chr(10));
/** The last reply read from the port. */
public static String _lastresponse = "";
/** The last status text shown. */
public static String _statustext = "";
public static int _timeoutcounter = 0;
/** The last reply as the bytes came (one char per byte). */
private static String _lastraw = "";
public static double _lastValue = 0;
public static double _previousValue = 0;
public static int _limpiap_ultimo = 0;
/** What a device picker returns when nothing was chosen. */
public static _nameandmac _nodevice = new _nameandmac();
public static _nameandmac _r = new _nameandmac();
public static _nameandmac deviceInfo = new _nameandmac();
public static boolean unsupported = false;
/** Read buffers of the callers that read the port themselves. */
public static byte[] buffer = new byte[1024];
public static byte[] payload = new byte[0];
/** Waiting time (s) of the sends that give none. */
public static int _timeout = 2;
/** The second port's link (its streams and state are main.inStream, main.outStream, main.connected). */
public static Serial _serial_dinamic = null;

// ---- clock and pauses ----

/** Current time in seconds (since the start of the year); callers measure waits as differences. */
public static double _getcurrentseconds(BA ba) throws Exception{
// Delegates to rtns._mytimer; the waits here use only the difference between two readings (see
// _inout), so the origin of the count does not matter to them.
return topview.dxf.es.rtns._mytimer(ba);
}
/** Waits the given milliseconds while the screen and the events keep running. */
public static String _pause(BA ba,long _ms) throws Exception{
// Deadline in wall-clock milliseconds: with _ms=250 and a start at 1000 ms, the loop runs until
// 1250 ms.
long _end = System.currentTimeMillis()+_ms;
while (System.currentTimeMillis()<_end) {
// DoEvents lets queued UI messages and events run, so the screen keeps drawing during the wait;
// those events may run handlers while this call is still inside the caller.
Common.DoEvents();
// Sleeps at most 10 ms and never past the deadline: with 4 ms left it sleeps 4. The max(0, ...)
// keeps the argument non-negative when the deadline passes between the loop test and this line,
// since Thread.sleep throws on a negative value.
Thread.sleep(Math.max(0,Math.min(10,_end-System.currentTimeMillis())));
}
return "";
}
/**
 * A single pass of pending events with no waiting; the one-argument _pause, update and insertBase
 * lead here too.
 */
public static String _doevents(BA ba) throws Exception{
Common.DoEvents();
return "";
}

// ---- the instrument port ----

/** Sends the text to the instrument (unless empty); with _espera=1 waits up to _tiempo seconds for the
 * reply, shown as "_mensaje" in the status line when _ver is true. Returns the reply without its line end
 * (control bytes other than CR/LF as their 3-digit code: ACK "006", NAK "021"), "" without waiting, "-54" when the write fails
 * or nothing arrives. */
public static String _inoutxt_acknak(BA ba,String _comando,int _espera,boolean _ver,double _tiempo,String _mensaje) throws Exception{
// The status text goes up before the write so it stays visible for the whole wait, and is hidden
// once _inout returns; with _ver false the status line is left as it was.
if (_ver) {
_showstatus(ba,_mensaje);
}
// Commands are encoded as ISO-8859-1, one byte per char, the same charset _inout uses to decode
// replies, so bytes 128 to 255 go out and come back with the same values.
String _r = _inout(ba,main._inputstream,main._outputstream,_comando.getBytes(StandardCharsets.ISO_8859_1),_espera,_tiempo);
if (_ver) {
_showstatus(ba,"");
}
return _r;
}
/** Sends the command and, with _espera=1, returns the reply (waiting _timeout seconds). */
public static String _sendcommand(BA ba,String _comando,int _espera) throws Exception{
// Uses the shared _timeout (2 s unless a caller changed it) and never touches the status line.
return _inoutxt_acknak(ba,_comando,_espera,false,_timeout,"");
}
/** Sends the command (unless empty) and, with _espera=1, returns the next line the port sent, without its
 * CR/LF (the rest waits for the next read). */
public static String readLine(BA ba,String _comando,int _espera) throws Exception{
// Behaves exactly like _sendcommand; the line-by-line behaviour comes from _inout, which cuts the
// reply at the first _terminator and keeps the remainder for the next read of the same stream.
return _sendcommand(ba,_comando,_espera);
}
/** Sends the bytes and, with _espera=1, returns the reply. */
public static String readBytes(BA ba,byte[] _datos,int _espera) throws Exception{
// The bytes go out as given, with no charset conversion; the reply still comes back as text, with
// control bytes expanded as in the other sends.
return _inout(ba,main._inputstream,main._outputstream,_datos,_espera,_timeout);
}
/** Writes the bytes to out (after dropping what waits in in) and, with _espera=1, reads in until the
 * reply holds _terminator, starts with ACK/NAK, or _tiempo seconds pass. */
private static String _inout(BA ba,File.InputStreamWrapper _in,File.OutputStreamWrapper _out,byte[] _datos,int _espera,double _tiempo) throws Exception{
// The flag is set for the whole exchange and cleared by the finally clause, so it goes false on
// every exit path, including the early returns and a thrown exception.
main._busy = true;
try {
// An empty payload skips both the input clearing and the write, so a pure read keeps the text left
// over from the previous reply and can return it as the next line.
if (_datos.length>0) {
try {
// Stale bytes and any kept remainder are dropped before writing, so the reply read below belongs
// to this command and not to an earlier one.
_clear(_in);
_out.WriteBytes(_datos,0,_datos.length);
_out.Flush();
} catch (Exception e) {
(ba.processBA==null ? ba : ba.processBA).setLastException(e);
// A failed write is recorded as the process's last exception and reported with the same -54 as a
// missing reply, without any read attempt.
return "-54";
}
}
// Any _espera other than 1 (0, 2 and so on) means the caller wants no reply; the write has already
// happened.
if (_espera!=1) {
return "";
}
// Reading starts from the text kept after the previous reply on this same stream; after a write it
// is empty, because _clear removed it.
StringBuilder _raw = new StringBuilder(_pendiente(_in,""));
byte[] _buffer = new byte[1024];
double _inicio = _getcurrentseconds(ba);
// The difference is taken as absolute, so a clock jump larger than _tiempo in either direction
// also ends the wait. With _tiempo=2 and a start at 100.0 s, the loop stops by 102.0 s at the
// latest, plus at most one 10 ms pause.
while (!_complete(_raw) && Math.abs(_getcurrentseconds(ba)-_inicio)<_tiempo) {
try {
// Only what is already available is read, so ReadBytes is not asked for more than the stream holds
// and the loop keeps checking the clock.
int _n = _in.BytesAvailable();
if (_n>0) {
// At most 1024 bytes per pass; _n becomes the count actually read, which is what gets appended.
_n = _in.ReadBytes(_buffer,0,Math.min(_n,_buffer.length));
// Each byte becomes one char of the same value (ISO-8859-1), so control codes such as ACK (6) and
// NAK (21) survive for _complete and the expansion below.
_raw.append(new String(_buffer,0,_n,StandardCharsets.ISO_8859_1));
} else {
// Nothing has arrived yet: waits 10 ms while events keep running instead of spinning on
// BytesAvailable.
_pause(ba,10);
}
} catch (Exception e) {
(ba.processBA==null ? ba : ba.processBA).setLastException(e);
// A read error ends the wait early; whatever arrived before it is still split, expanded and
// returned below.
break;
}
}
// One reply per read: what follows the first terminator waits for the next read of this port.
int _fin = _terminator.length()>0 ? _raw.indexOf(_terminator) : -1;
// With _terminator LF, raw "A\nB\n" gives _fin=1: "B\n" is kept for the next read of this stream
// and raw becomes "A\n". When the terminator is the last text received, nothing is kept.
if (_fin>=0 && _fin+_terminator.length()<_raw.length()) {
_pendiente(_in,_raw.substring(_fin+_terminator.length()));
_raw.setLength(_fin+_terminator.length());
}
// _lastraw keeps the reply bytes before control-code expansion and line-end trimming;
// _inoutxt_dinamic_hex turns them into hex text.
_lastraw = _raw.toString();
// Nothing received (a timeout or an early read error) gives -54; a reply made only of a line end
// gives "" instead, since it is trimmed below.
if (_raw.length()==0) {
return "-54";
}
StringBuilder _txt = new StringBuilder();
for (int _i = 0; _i<_raw.length(); _i++) {
char _c = _raw.charAt(_i);
// Control bytes other than LF and CR become their three-digit decimal code: ACK (6) gives "006",
// and a reply ending in Chr(3) with that as terminator ends in "003". Bytes from 32 up, including
// 128 to 255, stay as they are.
if (_c<32 && _c!=10 && _c!=13) {
_txt.append(String.format(BA.cul,"%03d",(int) _c));
} else {
_txt.append(_c);
}
}
// The reply line without its line end, as the callers compare and split it.
while (_txt.length()>0 && (_txt.charAt(_txt.length()-1)==13 || _txt.charAt(_txt.length()-1)==10)) {
_txt.setLength(_txt.length()-1);
}
// _lastresponse changes only when something arrived; on -54 it keeps the previous reply.
_lastresponse = _txt.toString();
return _lastresponse;
} finally {
main._busy = false;
}
}
/**
 * A reply counts as complete when its first byte is ACK (6) or NAK (21), a one-byte
 * acknowledgement that needs no terminator, or when it holds _terminator anywhere. An empty buffer
 * is never complete, so the loop keeps waiting until the timeout.
 */
private static boolean _complete(StringBuilder _raw) {
if (_raw.length()==0) {
return false;
}
char _c = _raw.charAt(0);
return _c==6 || _c==21 || (_terminator.length()>0 && _raw.indexOf(_terminator)>=0);
}
/** Text a port sent after the reply last returned, kept per input stream until the next read or clear. */
private static final java.util.WeakHashMap<java.io.InputStream,String> _pendientes = new java.util.WeakHashMap<>();
/** Takes the text kept for the port, leaving _resto in its place. */
private static String _pendiente(File.InputStreamWrapper _in,String _resto) {
// No wrapper means nothing is kept for it, and _resto is not stored.
if (_in==null) {
return "";
}
// WeakHashMap is not thread-safe, so every access goes through this lock. Entries are keyed by the
// underlying stream object and can be dropped once that stream is no longer referenced, for
// example after a port is reopened with new streams.
synchronized (_pendientes) {
// Remove-then-put swaps the kept text in one step: the caller gets the old remainder and _resto
// becomes the new one, while an empty _resto just clears the entry.
String _r = _pendientes.remove(_in.getObject());
if (_resto.length()>0) {
_pendientes.put(_in.getObject(),_resto);
}
return _r==null ? "" : _r;
}
}
/**
 * Drops the kept remainder first, then drains whatever the stream reports as available, 1024 bytes
 * at a time, discarding it.
 */
private static void _clear(File.InputStreamWrapper _in) throws Exception{
_pendiente(_in,"");
byte[] _buffer = new byte[1024];
int _n;
// Stops as soon as BytesAvailable reports 0, so bytes still in transit can arrive after this
// returns.
while ((_n = _in.BytesAvailable())>0) {
_in.ReadBytes(_buffer,0,Math.min(_n,_buffer.length));
}
}
/** Drops what the instrument sent and nobody read. */
public static String _clearinput(BA ba) throws Exception{
// A failure is recorded as the last exception and not thrown, so callers can use this without
// their own try block.
try {
_clear(main._inputstream);
} catch (Exception e) {
(ba.processBA==null ? ba : ba.processBA).setLastException(e);
}
return "";
}
/** Sends what is still buffered for the instrument. */
public static String _flushoutput(BA ba) throws Exception{
// Unlike _clearinput, a failure here is not caught and reaches the caller.
main._outputstream.Flush();
return "";
}
/** After a failed exchange: drops the pending input and frees the port. */
public static String _reset(BA ba) throws Exception{
// Does not close the port: it empties pending input and the kept remainder, then marks the port as
// free for the next exchange.
_clearinput(ba);
main._busy = false;
return "";
}
/** End of an instrument operation: frees the port and clears the status line. */
public static String _finish(BA ba) throws Exception{
// Besides freeing the port, the empty text hides any progress dialog left up by _showstatus.
main._busy = false;
return _showstatus(ba,"");
}
/** Opens the Bluetooth SPP port to selectedDevice; on success it becomes _bluetooth_rover and main's
 * streams point at it. */
public static boolean _abrirp_bluetooth4(BA ba,Object _dialogo) throws Exception{
// Any open connection is closed first, so an attempt that does not connect leaves the port closed
// with main._isconnected false.
_closeport(ba);
// The Serial object is initialised once, on first use, and reused for every later connection.
if (!main._serial.IsInitialized()) {
main._serial.Initialize("Serial1");
}
_showstatus(ba,"Conectando con "+selectedDevice.Name+"...");
main._serial.Connect(ba,selectedDevice.MacAddress);
if (main._serial.getConnected()) {
main._inputstream.setObject(main._serial.getInputStream());
main._outputstream.setObject(main._serial.getOutputStream());
main._isconnected = true;
_bluetooth_rover = selectedDevice;
}
_showstatus(ba,"");
// Returns main._isconnected, which stays false from _closeport when the connection did not come
// up.
return main._isconnected;
}
/** Closes the instrument's port. */
public static String _closeport(BA ba) throws Exception{
// The flag goes false before Disconnect, so it reads false even when Disconnect fails.
main._isconnected = false;
try {
main._serial.Disconnect();
} catch (Exception e) {
(ba.processBA==null ? ba : ba.processBA).setLastException(e);
}
return "";
}
/** Closes the receiver's port and opens it again. */
public static String resetBluetooth(BA ba,Object _dialogo) throws Exception{
// Reconnects to _bluetooth_rover, the device of the last successful opening; _abrirp_bluetooth4
// closes the current link first and reports its own progress.
selectedDevice = _bluetooth_rover;
_abrirp_bluetooth4(ba,_dialogo);
return "";
}
/** Opens the second port (echo sounder / tilt sensor) to the given device; on success main.inStream and
 * main.outStream are its streams and main.connected is true. */
public static boolean _abrirp_dinamic(BA ba,String _mac,String _nombre) throws Exception{
// Channel 0 selects the plain Connect in the overload below.
return _abrirp_dinamic(ba,_mac,_nombre,0);
}
/** The same on the device's RFCOMM channel _canal (Connect3) when it is above 0. */
public static boolean _abrirp_dinamic(BA ba,String _mac,String _nombre,int _canal) throws Exception{
// The previous link is closed and a new Serial built on every call, so this class holds at most
// one second-port connection at a time.
_cierrap_dinamic(ba);
_serial_dinamic = new Serial();
_serial_dinamic.Initialize("SerialDinamic");
_showstatus(ba,"Conectando con "+_nombre+"...");
// A channel above 0 uses Connect3 with that RFCOMM channel; 0 or a negative value uses Connect.
if (_canal>0) _serial_dinamic.Connect3(ba,_mac,_canal); else _serial_dinamic.Connect(ba,_mac);
_showstatus(ba,"");
// On failure main.inStream and main.outStream keep their old wrappers, but main.connected is
// already false from _cierrap_dinamic.
if (!_serial_dinamic.getConnected()) {
return false;
}
// Fresh wrappers on each opening, so the new streams start with no kept text in _pendientes.
main.inStream = new File.InputStreamWrapper();
main.inStream.setObject(_serial_dinamic.getInputStream());
main.outStream = new File.OutputStreamWrapper();
main.outStream.setObject(_serial_dinamic.getOutputStream());
main.connected = true;
return true;
}
/**
 * With no link open it only clears main.connected; afterwards _serial_dinamic is null until the
 * next opening.
 */
public static String _cierrap_dinamic(BA ba) throws Exception{
main.connected = false;
if (_serial_dinamic!=null) {
_serial_dinamic.Disconnect();
_serial_dinamic = null;
}
return "";
}
/** Sends the text to the second port and, with _espera=1, returns its reply. */
public static String _inoutxt_dinamic(BA ba,String _comando,int _espera,Object _dialogo) throws Exception{
// Same exchange as the instrument port but on the second port's streams, with the shared _timeout;
// _dialogo is not used.
return _inout(ba,main.inStream,main.outStream,_comando.getBytes(StandardCharsets.ISO_8859_1),_espera,_timeout);
}
/** Sends the bytes written as hex text ("\FA\04\0A") to the second port; the reply comes back as hex text. */
public static String _inoutxt_dinamic_hex(BA ba,String _hex,int _espera) throws Exception{
// The hex text goes through three steps: "\FA\04\0A" becomes "\250\4\10" (_conv_txthex_a_dec),
// then the items "", "250", "4", "10" (_split), then the bytes 250, 4, 10 (_buildFrame, which
// skips the empty first item).
String _r = _inout(ba,main.inStream,main.outStream,_buildFrame(ba,_split(_conv_txthex_a_dec(ba,_hex))),_espera,_timeout);
// Without waiting, or on -54, the result is passed back unchanged rather than converted to hex.
if (_espera!=1 || _r.equals("-54")) {
return _r;
}
StringBuilder _hx = new StringBuilder();
// Built from _lastraw, the reply bytes before control-code expansion and trimming; & 0xFF turns
// the signed byte into 0 to 255, so byte 250 gives "\FA" and the bytes 6 and 13 give "\06\0D".
for (byte _b : _lastraw.getBytes(StandardCharsets.ISO_8859_1)) {
_hx.append("\\").append(String.format(BA.cul,"%02X",_b & 0xFF));
}
return _hx.toString();
}
/** "\FF\AA" -> "\255\170". */
public static String _conv_txthex_a_dec(BA ba,String _hex) throws Exception{
StringBuilder _r = new StringBuilder();
// Splits on the backslash and skips empty pieces (the one before the first backslash, or between
// doubled backslashes); a piece that is not hex makes parseInt throw NumberFormatException.
for (String _h : _hex.split("\\\\")) {
if (_h.length()>0) {
// parseInt with radix 16 accepts any length: "1FF" gives 511, which _buildFrame later reduces to
// one byte.
_r.append("\\").append(Integer.parseInt(_h,16));
}
}
return _r.toString();
}
/** The byte values of a list of decimal texts (empty items are skipped). */
public static byte[] _buildFrame(BA ba,List _valores) throws Exception{
java.io.ByteArrayOutputStream _b = new java.io.ByteArrayOutputStream();
for (int _i = 0; _i<_valores.getSize(); _i++) {
String _v = BA.ObjectToString(_valores.Get(_i));
if (_v.length()>0) {
// write(int) keeps only the low 8 bits, so "256" becomes byte 0 and "-1" byte 255; text that is
// not a decimal number throws NumberFormatException.
_b.write(Integer.parseInt(_v));
}
}
return _b.toByteArray();
}
/**
 * Keeps empty items, such as the leading one of "\250\4", for _buildFrame to skip; trailing empty
 * items are dropped by String.split.
 */
private static List _split(String _texto) {
List _l = new List();
_l.Initialize();
for (String _v : _texto.split("\\\\")) {
_l.Add(_v);
}
return _l;
}

// ---- status, messages, sounds ----

/** Shows the text as the status of the running operation ("" hides it). */
public static String showToast(String _texto) throws Exception{return _show_toast_message_short(main.processBA,_texto);}
/**
 * Uses main.processBA, for callers that have no BA of their own.
 */
public static String setStatus(String _texto) throws Exception{return _showstatus(main.processBA,_texto);}
/**
 * The text is also kept in _statustext; "" hides the progress dialog, and any other text shows it
 * with that text.
 */
public static String _showstatus(BA ba,String _texto) throws Exception{
_statustext = _texto;
if (_texto.length()==0) {
Common.ProgressDialogHide();
} else {
Common.ProgressDialogShow(ba,BA.ObjectToCharSequence(_texto));
}
return "";
}
public static String _msgbox(BA ba,String _texto,String _titulo) throws Exception{
// Common.Msgbox is modal: it returns only after the user closes the box.
Common.Msgbox(BA.ObjectToCharSequence(_texto),BA.ObjectToCharSequence(_titulo),ba);
return "";
}
public static String _show_toast_message_short(BA ba,String _texto) throws Exception{
// false selects the short display time.
Common.ToastMessageShow(BA.ObjectToCharSequence(_texto),false);
return "";
}
/** Asks for a value (type 2: a signed decimal number, otherwise text) showing the current one; the text
 * entered, or the current value when cancelled. */
public static String getParameter(BA ba,String _actual,int _tipo,String _mensaje,String _titulo) throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _id = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_id.setInput(_actual);
// Type 2 gives a numeric keyboard that also accepts a decimal point and a minus sign; any other
// type keeps the default text input.
if (_tipo==2) {
_id.setInputType(android.text.InputType.TYPE_CLASS_NUMBER|android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL|android.text.InputType.TYPE_NUMBER_FLAG_SIGNED);
}
// Only the positive button (Aceptar) returns the typed text; Cancelar or closing the dialog
// returns _actual unchanged, so the caller can store the result whichever way the dialog ends.
if (_id.Show(_mensaje,_titulo,"Aceptar","Cancelar","",ba,null)==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) {
return _id.getInput();
}
return _actual;
}
/** Asks the question with up to three buttons; returns DialogResponse.POSITIVE/CANCEL/NEGATIVE. */
public static int _askyesno(BA ba,String _pregunta,String _titulo,String _si,String _cancelar,String _no,Object _dialogo) throws Exception{
// No icon is passed; a button whose text is empty is not shown, so the caller picks one, two or
// three buttons. _dialogo is not used.
return Common.Msgbox2(BA.ObjectToCharSequence(_pregunta),BA.ObjectToCharSequence(_titulo),_si,_cancelar,_no,null,ba);
}
public static String _writelog(BA ba,String _texto) throws Exception{
Common.LogImpl("rutinas",_texto,0);
return "";
}
/** Error beep. */
public static String _sonido_flt(BA ba) throws Exception{
return _tono(ToneGenerator.TONE_PROP_NACK);
}
/** Beep of a new reading. */
public static String _sonido_nav(BA ba) throws Exception{
return _tono(ToneGenerator.TONE_PROP_BEEP);
}
private static String _tono(int _tono) {
// A new ToneGenerator on the notification stream at volume 100 for each beep; startTone returns at
// once and the tone lasts 150 ms.
ToneGenerator _tg = new ToneGenerator(AudioManager.STREAM_NOTIFICATION,100);
_tg.startTone(_tono,150);
return "";
}
/**
 * Scales the panel and its views (position, size, text), and those of the panels inside it, by the factor,
 * from the size each had when the panel was first scaled: called again, it gives the same result.
 */
public static String _escalar_panel(BA ba,anywheresoftware.b4a.objects.PanelWrapper _panel,double _escala) throws Exception{
// getObject gives the panel's Android view, the root of the recursive walk in _escalar.
_escalar(_panel.getObject(),_escala);
return "";
}
// The designed left, top, width, height and text size of each view scaled.
private static final java.util.Map<View,float[]> _disenado = new java.util.WeakHashMap<>();
private static void _escalar(View _v,double _escala) {
ViewGroup.LayoutParams _lp = _v.getLayoutParams();
// Only B4A layout parameters carry left and top; for other views only the size and text size are
// scaled.
anywheresoftware.b4a.BALayout.LayoutParams _bl = _lp instanceof anywheresoftware.b4a.BALayout.LayoutParams ? (anywheresoftware.b4a.BALayout.LayoutParams) _lp : null;
// The first call for a view stores its current values as the design, and later calls scale from
// those: scaling by 1.5 and then by 2 gives twice the design size, not three times.
float[] _d = _disenado.get(_v);
if (_d==null) {
// Order: left, top, width, height, text size in pixels; the text size is 0 for views that are not
// TextViews.
_d = new float[] {_bl==null ? 0 : _bl.left,_bl==null ? 0 : _bl.top,_lp.width,_lp.height,_v instanceof TextView ? ((TextView) _v).getTextSize() : 0};
_disenado.put(_v,_d);
}
if (_bl!=null) {
// Results are truncated to whole pixels: a design left of 45 at scale 1.5 gives 67.
_bl.left = (int) (_d[0]*_escala);
_bl.top = (int) (_d[1]*_escala);
}
// A width or height of 0 or below (MATCH_PARENT is -1, WRAP_CONTENT is -2) is left as set, so only
// fixed sizes are scaled.
if (_d[2]>0) {
_lp.width = (int) (_d[2]*_escala);
}
if (_d[3]>0) {
_lp.height = (int) (_d[3]*_escala);
}
// Setting the layout parameters again makes the view lay itself out with the new values.
_v.setLayoutParams(_lp);
if (_v instanceof TextView) {
((TextView) _v).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,(float) (_d[4]*_escala));
}
// Only B4A panels are walked into; children of other view groups keep their size.
if (_v instanceof anywheresoftware.b4a.BALayout) {
ViewGroup _vg = (ViewGroup) _v;
for (int _i = 0; _i<_vg.getChildCount(); _i++) {
// Each child gets its own entry in _disenado, so a view added to the panel after an earlier
// scaling is recorded at its current size on its first scaling.
_escalar(_vg.getChildAt(_i),_escala);
}
}
}

// ---- files ----

/** The folder of a path. */
public static String _extraer_ruta_fichero(BA ba,String _path) throws Exception{
return topview.dxf.es.rtns._extraer_ruta_fichero(ba,_path);
}
/** The file name of a path, with or without its extension. */
public static String _extraer_nombre_fichero(BA ba,String _path,boolean _con_extension) throws Exception{
return topview.dxf.es.rtns._extraer_nombre_fichero(ba,_path,_con_extension);
}
/** Lets the user pick a file of the folder with one of the extensions (".bax" or ".cox,.trv"); its full
 * path, or "" when cancelled or none. */
public static String _seleccionar_fichero(BA ba,String _dir,String _extensiones,Object _dialogo) throws Exception{
List _nombres = new List();
_nombres.Initialize();
List _ficheros = File.ListFiles(_dir);
// A list that was not initialised is treated like an empty folder.
if (_ficheros.IsInitialized()) {
for (int _i = 0; _i<_ficheros.getSize(); _i++) {
String _f = BA.ObjectToString(_ficheros.Get(_i));
// Case-insensitive suffix test against each comma-separated extension, trimmed: with ".cox, .trv"
// the name "A.TRV" matches, and the break adds a name only once even if several extensions match.
for (String _e : _extensiones.split(",")) {
if (_f.toLowerCase(BA.cul).endsWith(_e.trim().toLowerCase(BA.cul))) {
_nombres.Add(_f);
break;
}
}
}
}
// Tells the user that no file matched and returns "" without showing the picker.
if (_nombres.getSize()==0) {
Common.Msgbox(BA.ObjectToCharSequence("No hay ficheros "+_extensiones),BA.ObjectToCharSequence(""),ba);
return "";
}
// -1 means no item is preselected; InputList returns the chosen index, or a negative value when
// the user cancels.
int _n = Common.InputList(_nombres,BA.ObjectToCharSequence(_extensiones),-1,ba);
if (_n<0) {
return "";
}
// Joining with java.io.File gives a single separator even when _dir ends in a slash.
return new java.io.File(_dir,BA.ObjectToString(_nombres.Get(_n))).getPath();
}
/** Makes the written files of the app's folder visible to the media scanner (and so to a connected PC). */
public static String _rescanfiles(BA ba) throws Exception{
java.util.ArrayList<String> _paths = new java.util.ArrayList<>();
// Walks the whole external root recursively and lists every file found, not only those written
// recently.
_listar(new java.io.File(File.getDirRootExternal()),_paths);
// No MIME types and no callback are given, so the scanner works out each type itself and the call
// returns without waiting for the scan.
android.media.MediaScannerConnection.scanFile(ba.context,_paths.toArray(new String[0]),null,null);
return "";
}
private static void _listar(java.io.File _dir,java.util.ArrayList<String> _paths) {
java.io.File[] _fs = _dir.listFiles();
// listFiles gives null for a folder that cannot be read, or for a path that is not a folder; such
// a folder is skipped.
if (_fs==null) {
return;
}
for (java.io.File _f : _fs) {
if (_f.isDirectory()) {
_listar(_f,_paths);
} else {
_paths.add(_f.getPath());
}
}
}
/** The value with a negative sign. */
public static double adjustSign(BA ba,double _valor) throws Exception{
// The result is zero or negative whatever the sign of the input: 3.5 and -3.5 both give -3.5.
return -Math.abs(_valor);
}

// ---- lists ----

/** 1-based position of the value in a comma-separated list; 1 (the first entry) when absent: dialogs start on
 * it, and the name lists keep their "new entry" there, so callers test "!= 1" for a new name. */
public static int _pos_lista(BA ba,String _valor,String _lista) throws Exception{
// The limit -1 keeps trailing empty entries, so positions match the list even when it ends in
// commas: in "a,b,,c", "c" is 4. The comparison is exact, and a value found first gives 1 just
// like an absent one.
String[] _v = _lista.split(",",-1);
for (int _i = 0; _i<_v.length; _i++) {
if (_v[_i].equals(_valor)) {
return _i+1;
}
}
return 1;
}
/** 0-based position of the value in the array; -1 when absent. */
public static int _pos_matriz(BA ba,String _valor,String[] _matriz) throws Exception{
for (int _i = 0; _i<_matriz.length; _i++) {
// A null _valor throws; a null array item simply does not match.
if (_valor.equals(_matriz[_i])) {
return _i;
}
}
return -1;
}
/** {red, green, blue} of a colour. */
public static int[] _color_components(BA ba,int _color) throws Exception{
// Shifts out each 8-bit channel: 0xFF336699 gives {51, 102, 153}, and the alpha byte is dropped.
return new int[]{(_color >> 16) & 0xFF,(_color >> 8) & 0xFF,_color & 0xFF};
}

// ---- NTRIP ----

/** The lines of an NTRIP source list file (a path in DirRootExternal or DirAssets). */
public static List _lista_ntrip_leer(BA ba,String _path) throws Exception{
List _l = new List();
_l.Initialize();
File.TextReaderWrapper _tr = new File.TextReaderWrapper();
// The path is split into folder and file name because File.OpenInput takes them separately.
_tr.Initialize(File.OpenInput(_extraer_ruta_fichero(ba,_path),_extraer_nombre_fichero(ba,_path,true)).getObject());
String _ln = _tr.ReadLine();
while (_ln!=null) {
// Empty lines are dropped, so the list holds only the records.
if (_ln.length()>0) {
_l.Add(_ln);
}
_ln = _tr.ReadLine();
}
_tr.Close();
return _l;
}
public static String _lista_ntrip_grabar(BA ba,String _path,List _lista) throws Exception{
File.TextWriterWrapper _tw = new File.TextWriterWrapper();
// false: the file is overwritten, not appended to, so the list written is the whole new content.
_tw.Initialize(File.OpenOutput(_extraer_ruta_fichero(ba,_path),_extraer_nombre_fichero(ba,_path,true),false).getObject());
for (int _i = 0; _i<_lista.getSize(); _i++) {
_tw.WriteLine(BA.ObjectToString(_lista.Get(_i)));
}
_tw.Close();
return "";
}
/** The mount points (field 1 of each "STR;..." record), comma-separated for a dialog list. */
public static String _ntrip_extraer_listado_dlg(BA ba,List _lista) throws Exception{
StringBuilder _r = new StringBuilder();
for (int _i = 0; _i<_lista.getSize(); _i++) {
// "STR;MOUNT1;Madrid" gives MOUNT1; a line with no semicolon contributes its whole text.
String[] _f = BA.ObjectToString(_lista.Get(_i)).split(";");
// Commas go only between items, so an empty list gives "".
if (_r.length()>0) {
_r.append(",");
}
_r.append(_f.length>1 ? _f[1] : _f[0]);
}
return _r.toString();
}
/** Asks the caster on main's open TCP socket for its source table; its "STR;" records. */
public static List _ntrip_leer_lista_servidor(BA ba,Object _dialogo) throws Exception{
List _l = new List();
_l.Initialize();
File.InputStreamWrapper _in = new File.InputStreamWrapper();
File.OutputStreamWrapper _out = new File.OutputStreamWrapper();
try {
// The streams of the already open main._socket; if they cannot be got, the empty list is returned
// without sending anything.
_in.setObject(main._socket.getInputStream());
_out.setObject(main._socket.getOutputStream());
} catch (Exception e) {
(ba.processBA==null ? ba : ba.processBA).setLastException(e);
return _l;
}
// The global terminator is swapped for the source-table end marker for this one exchange and put
// back afterwards, so _inout waits until the whole table has arrived or 10 s have passed, and
// other ports keep their own terminator.
String _t = _terminator;
_terminator = "ENDSOURCETABLE";
// An HTTP/1.0 GET for "/" asks the caster for its source table; _inout returns the text up to
// ENDSOURCETABLE, with control bytes other than CR and LF turned into three-digit codes.
String _r = _inout(ba,_in,_out,("GET / HTTP/1.0\r\nUser-Agent: NTRIP Client\r\nAccept: */*\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1),1,10);
_terminator = _t;
// Lines are split on LF with an optional CR before it; only STR records are kept, so the HTTP
// header and the other record types are dropped.
for (String _ln : _r.split("\r?\n")) {
if (_ln.startsWith("STR;")) {
_l.Add(_ln);
}
}
return _l;
}
/** The last key the user pressed (ini._lastkey: 27 Esc, 13 Enter), after letting pending events run. */
public static int _readkey(BA ba) throws Exception{
// DoEvents first lets a pending key event update ini._lastkey before it is read.
Common.DoEvents();
return ini._lastkey;
}
/** Clears the corrections entered from the mobile (X, Y, Z and height). */
public static String clearMobileCorrections(BA ba) throws Exception{
ini.correctionX = 0;
ini.correctionY = 0;
ini.correctionZ = 0;
ini.correctionH = 0;
return "";
}
/** Magnetic declination (degrees, east positive) now at the current position (ini.latitude, ini.longitude, ini.height). */
public static double loadDeclination(BA ba) throws Exception{
// GeomagneticField takes latitude and longitude in degrees, altitude in metres and the time in
// milliseconds since the epoch; getDeclination returns degrees.
return new android.hardware.GeomagneticField((float) ini.latitude,(float) ini.longitude,(float) ini.height,System.currentTimeMillis()).getDeclination();
}
/** True when the collector's own link to the caster (main._socket) is open, so it can read the source table. */
public static boolean _colector_conectado(BA ba) throws Exception{
return main._socket.getConnected();
}
/** True when a network connection is up. */
public static boolean hasInternet(BA ba) throws Exception{
// getActiveNetworkInfo is null when no network is active; otherwise it must also report connected.
ConnectivityManager _cm = (ConnectivityManager) ba.context.getSystemService(Context.CONNECTIVITY_SERVICE);
NetworkInfo _ni = _cm.getActiveNetworkInfo();
return _ni!=null && _ni.isConnected();
}
/** Date (and time) as a stamp for a file name: yyyyMMdd[_HHmmss]. */
public static String fileTag(BA ba,boolean _conhora) throws Exception{
// Fixed-width fields from year down to second, so stamps sort in time order as plain text.
return new java.text.SimpleDateFormat(_conhora ? "yyyyMMdd_HHmmss" : "yyyyMMdd",BA.cul).format(new java.util.Date(anywheresoftware.b4a.keywords.DateTime.getNow()));
}
public static String _datestring(BA ba,boolean _conhora) throws Exception{
long _now = anywheresoftware.b4a.keywords.DateTime.getNow();
// Day first, for display; with _conhora a 24-hour time follows.
return new java.text.SimpleDateFormat(_conhora ? "dd/MM/yyyy HH:mm:ss" : "dd/MM/yyyy",BA.cul).format(new java.util.Date(_now));
}
// ---- total station: stake-out and distance reduction ----

/** Stake-out of the point X,Y,Z from the station (ini._x_estacion/_y_estacion/_z_estacion, instrument height
 * ini._altura_instrumento, prism height ini._altura_prisma): grid azimuth (gon, 0-400 from the Y axis) into
 * ini._rep_azimut, zenith angle (gon) to the prism into ini._rep_cenital, slope distance into ini._rep_distanciag. */
public static String _repl_cenital(BA ba,double _x,double _y,double _z) throws Exception{
// Height difference from the instrument axis to the prism target: point height plus prism height,
// minus station height plus instrument height.
double _dx = _x-ini._x_estacion;
double _dy = _y-ini._y_estacion;
double _dz = (_z+ini._altura_prisma)-(ini._z_estacion+ini._altura_instrumento);
double _dh = Common.Sqrt(_dx*_dx+_dy*_dy);
// ATan2(dx, dy) measures clockwise from the Y (north) axis, and 200/pi converts radians to gon:
// dx=10, dy=0 gives 100; dx=0, dy=-10 gives 200; dx=-10, dy=0 gives -100, which becomes 300.
double _az = Common.ATan2(_dx,_dy)*200/Common.cPI;
if (_az<0) {
_az = _az+400;
}
ini._rep_azimut = _az;
// Zenith angle from ATan2(horizontal, vertical): a level sight (dz=0) gives 100 gon and straight
// up 0; dh=dz=10 gives 50.
ini._rep_cenital = Common.ATan2(_dh,_dz)*200/Common.cPI;
ini._rep_distanciag = Common.Sqrt(_dh*_dh+_dz*_dz);
return "";
}
/** UTM reduction of a measured distance (coordinate type 2): the horizontal distance of the reading
 * (slope distance _dist at zenith _cen, gon) brought to the ellipsoid (radius ini.semiMajorAxis) at the mean
 * height of the sight line goes to ini._dist_corregida; returns the UTM scale factor (anamorphosis) at the mean
 * easting of the station and the sighted point, with the formula of the station setup. */
public static double _calcular(BA ba,double _alt_inst,double _az,double _cen,double _dist,double _alt_prisma,double _x_est,double _y_est) throws Exception{
// Horizontal distance is slope times sin(zenith); abs keeps it positive for zenith readings above
// 200 gon, where the sine is negative.
double _dr = Common.Abs(_dist*Common.Sin(_cen*Common.cPI/200));
// Only the easting of the sighted point is needed, for the scale factor below.
double _x_pto = _x_est+Common.Sin(_az*Common.cPI/200)*_dr;
// Mean sight-line height: station height plus instrument height plus half of slope times
// cos(zenith). Station 100, instrument 1.5, slope 200 m at 95 gon: cos is about 0.0785, so
// 100+1.5+7.85 gives about 109.35.
double _hm = ini._z_estacion+_alt_inst+_dist*Common.Cos(_cen*Common.cPI/200)/2;
// Reduction to the ellipsoid, d·R/(R+h): with a radius of 6378137 m and h=109.35, 1000 m becomes
// about 999.983 m.
ini._dist_corregida = _dr*ini.semiMajorAxis/(ini.semiMajorAxis+_hm);
// Mean distance of the two eastings from 500000, in units of 1000 km (the factor 1e-6): eastings
// 600000 and 700000 give 0.15.
double _cen_x = ((_x_est-500000)*1e-06+(_x_pto-500000)*1e-06)/2;
// Scale factor 0.9996·(1 + 0.012325·q² + 0.000030·q⁴): q=0.15 gives about 0.9996·1.000277, roughly
// 0.999877.
return 0.9996*(1+Common.Power(_cen_x,2)*0.012325+Common.Power(_cen_x,4)*0.000030);
}

/** Pk (ini._chainage) and offset (ini._disteje) on the loaded axis of the point just converted (ini._prevx/_prevy). */
public static String _calcdistances(BA ba) throws Exception{
// _preparar reads its input from ini._x_calculo and _y_calculo, so the point is copied there
// first; this overwrites whatever another caller had left in them.
ini._x_calculo = ini._prevx;
ini._y_calculo = ini._prevy;
_preparar(ba);
ini._chainage = ini._pk_eje;
ini._disteje = ini._dist_eje;
return "";
}
// ---- road axis and reading hooks whose bodies the first source lacks ----

/** Pk and offset (> 0 right of the direction of travel) of ini._x_calculo/_y_calculo on the loaded plan (db._plans,
 * straight lines and circular arcs; Parm_A is not used): the element whose foot point lies nearest, its ends extended
 * for points beyond them. Sets ini._pk_eje and ini.pkCurrent (Pk), ini._dist_eje (offset), ini._originx/_originy (the
 * foot point) and ini._axisazimuth (the axis azimuth there, gon). */
public static String _preparar(BA _ba) throws Exception{
// Smallest measure found so far; an element replaces the results only with a strictly smaller
// measure, so on a tie the earlier element stays.
double _best = Double.MAX_VALUE;
for (int _i = 0; _i <= db._plans.getSize()-1; _i++) {
db._regplanta _e = (db._regplanta)(db._plans.GetValueAt(_i));
// Start azimuth of the element, converted from gon to radians.
double _t = _e.Azimut*Common.cPI/200;
double _dx = ini._x_calculo-_e.X;
double _dy = ini._y_calculo-_e.Y;
// Along-track distance s from the start (projection on the direction sin t, cos t) and offset d,
// positive to the right. Azimuth 100 gon (east), start 0,0, point 10,-3: s=10, d=3, since south
// lies right of an eastbound line.
double _s = _dx*Common.Sin(_t)+_dy*Common.Cos(_t);
double _d = _dx*Common.Cos(_t)-_dy*Common.Sin(_t);
if (_e.Radio!=0) {
// arc: the centre lies Radio to the right of the start; the angle turned to the point's radius gives the length
_dx = ini._x_calculo-_e.X-_e.Radio*Common.Cos(_t);
_dy = ini._y_calculo-_e.Y+_e.Radio*Common.Sin(_t);
// ATan2(dx, dy) is the azimuth from the centre to the point; subtracting the start azimuth and
// adding ±pi/2 gives the angle turned from the start.
double _f = Common.ATan2(_dx,_dy)-_t+Math.signum(_e.Radio)*Common.cPI/2;
// Wraps the angle into [-pi, pi): 1.5·pi becomes -0.5·pi, so a point just before the start gets a
// small negative angle rather than a large positive one.
_f = _f-2*Common.cPI*Common.Floor(_f/(2*Common.cPI)+0.5);
// Arc length along the curve: Radio 100 and a turn of 0.2 rad give 20 m.
_s = _e.Radio*_f;
// Offset as radius minus distance to the centre, signed by the turn: on a Radio 100 arc a point 98
// m from the centre is 2 m right and one 102 m away is 2 m left.
_d = _e.Radio-Math.signum(_e.Radio)*Common.Sqrt(_dx*_dx+_dy*_dy);
// Tangent azimuth at the foot point: start azimuth plus the angle turned.
_t = _t+_f;
}
// Distance from the element: the offset plus how far the foot point lies before its start or past
// its end. Offset 2 with s=-5 gives 7, so an element the point lies alongside wins over one whose
// extension it lies on.
double _fuera = Common.Abs(_d)+Math.max(0,-_s)+Math.max(0,_s-_e.Longitud);
if (_fuera<_best) {
_best = _fuera;
ini._pk_eje = _e.Pki+_s;
ini._dist_eje = _d;
ini._axisazimuth = _t*200/Common.cPI;
// Foot point on the axis: the point moved back by the offset along the right-hand normal (cos t,
// -sin t).
ini._originx = ini._x_calculo-_d*Common.Cos(_t);
ini._originy = ini._y_calculo+_d*Common.Sin(_t);
}
}
// With no plan elements the loop does not run, and pkCurrent takes the _pk_eje left by an earlier
// call.
ini.pkCurrent = ini._pk_eje;
return "";
}
/** Grade height at ini.pkCurrent on the loaded vertical alignment (db.alzadoMap, vertices in Pk order): the straight
 * grade between the vertices around it (the end grades extended), plus the parabola of a vertex whose curve holds it
 * (Kkv: the parabola's parameter). 0 with no vertex. */
public static double _norpla_alz(BA _ba) throws Exception{
double _pk = ini.pkCurrent;
int _n = db.alzadoMap.getSize();
// Fewer than two vertices: 0 with none, the single vertex's height with one.
if (_n<2) {
return _n==0 ? 0 : ((db._regalzado)(db.alzadoMap.GetValueAt(0))).Cota;
}
// Finds the first vertex _j from 1 whose Pki is at or past the Pk, stopping at the last one; a Pk
// before the first vertex or past the last thus uses the end segment extended.
int _j = 1;
while (_j<_n-1 && _pk>((db._regalzado)(db.alzadoMap.GetValueAt(_j))).Pki) {
_j = _j+1;
}
db._regalzado _a = (db._regalzado)(db.alzadoMap.GetValueAt(_j-1));
db._regalzado _b = (db._regalzado)(db.alzadoMap.GetValueAt(_j));
// Linear interpolation between the two vertices: heights 100 at Pk 0 and 104 at Pk 200 give 102 at
// Pk 100.
double _z = _a.Cota+(_b.Cota-_a.Cota)*(_pk-_a.Pki)/(_b.Pki-_a.Pki);
for (int _i = 0; _i <= _n-1; _i++) {
_a = (db._regalzado)(db.alzadoMap.GetValueAt(_i));
// Inside a vertex's curve, strictly between PK_Ini and PK_Fin, the squared distance to the curve
// end on the same side of the vertex is divided by 2·Kkv: Kkv 2000 and 40 m into the curve add
// 1600/4000 = 0.4, and a negative Kkv subtracts it.
if (_a.Kkv!=0 && _pk>_a.PK_Ini && _pk<_a.PK_Fin) {
_z = _z+Common.Power(_pk<_a.Pki ? _pk-_a.PK_Ini : _a.PK_Fin-_pk,2)/(2*_a.Kkv);
}
}
return _z;
}
/** The accepted reading's value: its slope distance. */
public static double _leer_valor(BA _ba) throws Exception{
return ini._distancia;
}
// Limits of the reading range: the callers keep value and limits in ini themselves; nothing else reads them here.
public static String _setbounds(BA _ba,double _value,double _high,double _low) throws Exception{
return "";
}

// Reading a levelling point from the station error report: no body in the first source (left open).
public static String _leer_pto_nivelado(BA _ba,String _bases,clsdialog _dialogo) throws Exception{
return "";
}
// formtomalong's "Ajustar Posicion" for each pole-sensor family: the tilt correction of the GPS position.
public static String _ajustar_posicion_seninternos(BA _ba,clsdialog _dialogo) throws Exception{
return myclasegps._applytiltcorrection(_ba);
}
public static String _ajustar_posicion_senexternos(BA _ba,clsdialog _dialogo) throws Exception{
return myclasegps._applytiltcorrection(_ba);
}
public static String _ajustar_posicion_senandroid(BA _ba,clsdialog _dialogo) throws Exception{
return myclasegps._applytiltcorrection(_ba);
}
/** The heading the phone's sensors last gave (formtomalong's MF_SensorChanged keeps it in ini.heading). */
public static double _get_heading(BA _ba) throws Exception{
return ini.heading;
}
// Called by formtomalong with no body in the first source (left open, see README): offsets of an ET reading,
// the screen logo, and the sensor read-out it stores twice.
public static String _computeoffsets(BA _ba,double _y,double _az,double _zen,double _dist,double _prism,double _x,double _z) throws Exception{
return "";
}
/** Pk of the highest or lowest point of the vertical curve of vertex _i of db.alzadoMap, where its grade is level;
 * 0 when it falls outside the curve. */
public static double _buscar_z_extrema(BA _ba,int _i) throws Exception{
// Vertex 0 has no incoming grade, so it gives 0 like a vertex without a curve.
db._regalzado _v = (db._regalzado)(db.alzadoMap.GetValueAt(_i));
if (_i==0 || _v.Kkv==0) {
return 0;
}
db._regalzado _a = (db._regalzado)(db.alzadoMap.GetValueAt(_i-1));
// Where the parabola's grade is level: PK_Ini minus the incoming grade times Kkv. An incoming
// grade of -2% and Kkv 3000 put it 60 m after PK_Ini.
double _pk = _v.PK_Ini-(_v.Cota-_a.Cota)/(_v.Pki-_a.Pki)*_v.Kkv;
return (_pk>_v.PK_Ini && _pk<_v.PK_Fin) ? _pk : 0;
}
/** X, Y (ini._xvalue/_yvalue) of the point at Pk ini._pkvalue and offset ini._distejevalue (> 0 right) on the loaded
 * plan: the inverse of _preparar; with no plan loaded they stay as they are. */
public static String _refreshprofiles(BA _ba) throws Exception{
// With no plan loaded, the outputs keep their earlier values.
if (db._plans.getSize()==0) {
return "";
}
// Takes the element of highest index whose Pki is at or before the target, and the first element
// when the target comes before every start, extended backwards from it.
db._regplanta _e = (db._regplanta)(db._plans.GetValueAt(0));
for (int _i = 1; _i <= db._plans.getSize()-1; _i++) {
if (((db._regplanta)(db._plans.GetValueAt(_i))).Pki<=ini._pkvalue) {
_e = (db._regplanta)(db._plans.GetValueAt(_i));
}
}
// Distance along the chosen element from its start; it can be negative or exceed the element's
// length, which extends the element.
double _s = ini._pkvalue-_e.Pki;
double _t = _e.Azimut*Common.cPI/200;
// Straight element: start plus s along the azimuth direction (sin t, cos t).
ini._xvalue = _e.X+_s*Common.Sin(_t);
ini._yvalue = _e.Y+_s*Common.Cos(_t);
if (_e.Radio!=0) {
// Arc: the start point rotated about the centre by s/Radio, the centre sitting on the right-hand
// normal as in _preparar; Radio 100 and s 20 give a turn of 0.2 rad.
ini._xvalue = _e.X+_e.Radio*(Common.Cos(_t)-Common.Cos(_t+_s/_e.Radio));
ini._yvalue = _e.Y-_e.Radio*(Common.Sin(_t)-Common.Sin(_t+_s/_e.Radio));
// Tangent azimuth at the foot point, needed for the direction of the offset below.
_t = _t+_s/_e.Radio;
}
// Offset along the right-hand normal (cos t, -sin t): +2 on an eastbound tangent moves the point 2
// m south.
ini._xvalue = ini._xvalue+ini._distejevalue*Common.Cos(_t);
ini._yvalue = ini._yvalue-ini._distejevalue*Common.Sin(_t);
return "";
}
public static String _cambiar_imagen_logo2(BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity) throws Exception{
return "";
}
public static double _readvalues(BA _ba) throws Exception{
return 0;
}

/** Writes the working configuration the menus change (active datum, GPS projection, geoid file and
 * whether it is used) to config.cfg in ini.directorio, one "key<TAB>value" line each. */
public static String _cfg_graba(BA ba) throws Exception{
// OpenOutput with append false replaces config.cfg on each save instead of adding lines.
File.TextWriterWrapper _tw = new File.TextWriterWrapper();
_tw.Initialize((java.io.OutputStream)(File.OpenOutput(ini.directorio,"config.cfg",false).getObject()));
// Each line is a fixed key, a tab and the value, so a reader can match the keys exactly as written
// here.
_tw.WriteLine("Datum"+FileStrings._tab+ini.datumName);
_tw.WriteLine("Proyeccion"+FileStrings._tab+BA.NumberToString(ini._proy_gps));
_tw.WriteLine("Geoide"+FileStrings._tab+rgeo._geoide_nm);
_tw.WriteLine("Geoide_Act"+FileStrings._tab+String.valueOf(ini._geoide_act));
_tw.Close();
return "";
}
public static String _process_globals() throws Exception{
return "";
}

// ---- other spellings used by the callers ----
public static boolean _abrirp_(BA ba,Object _dialogo) throws Exception{return _abrirp_bluetooth4(ba,_dialogo);}
public static int _askdialog(BA ba,String _pregunta,String _titulo,String _si,String _cancelar,String _no,Object _dialogo) throws Exception{return _askyesno(ba,_pregunta,_titulo,_si,_cancelar,_no,_dialogo);}
public static String _askfilename(BA ba,String _dir,String _extensiones,Object _dialogo) throws Exception{return _seleccionar_fichero(ba,_dir,_extensiones,_dialogo);}
public static int _askquestion(BA ba,String _pregunta,String _titulo,String _si,String _cancelar,String _no,Object _dialogo) throws Exception{return _askyesno(ba,_pregunta,_titulo,_si,_cancelar,_no,_dialogo);}
public static String _bloqueo(BA ba) throws Exception{return _finish(ba);}
public static double _b_tiempos(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String _beforewrite(BA ba) throws Exception{return _clearinput(ba);}
public static double _buscaazimut(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String _choosefile(BA ba,String _dir,String _extensiones,Object _dialogo) throws Exception{return _seleccionar_fichero(ba,_dir,_extensiones,_dialogo);}
public static String _clearbuffer(BA ba) throws Exception{return _clearinput(ba);}
public static String _clearpending(BA ba) throws Exception{return _clearinput(ba);}
public static String _clearstatus(BA ba) throws Exception{return _showstatus(ba,"");}
/**
 * With a text, this overload shows that text as the status instead of hiding it.
 */
public static String _clearstatus(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String _close(BA ba) throws Exception{return _finish(ba);}
public static String _close_connection(BA ba) throws Exception{return _closeport(ba);}
public static String _closeconnections(BA ba) throws Exception{return _closeport(ba);}
public static String _closesession(BA ba) throws Exception{return _closeport(ba);}
public static double _computedistance(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _computeheight(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _current_time(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _currentaltitude(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _currentseconds(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _currenttime(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _currentvalue(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String _decode(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _delay(BA ba,long _ms) throws Exception{return _pause(ba,_ms);}
public static String _delay2(BA ba,long _ms) throws Exception{return _pause(ba,_ms);}
public static String _disconnect(BA ba) throws Exception{return _closeport(ba);}
public static String _disconnect(BA ba,Object _dialogo) throws Exception{return _closeport(ba);}
public static double _elapsedseconds(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String _enviacomando(BA ba,String _comando,int _espera,boolean _ver,double _tiempo,String _mensaje) throws Exception{return _inoutxt_acknak(ba,_comando,_espera,_ver,_tiempo,_mensaje);}
public static String _enviamsgrem(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _enviar_comando(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _enviar_y_esperar(BA ba,String _comando,int _espera,boolean _ver,double _tiempo,String _mensaje) throws Exception{return _inoutxt_acknak(ba,_comando,_espera,_ver,_tiempo,_mensaje);}
public static String _enviarcomando(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _enviarcomandoconespera(BA ba,String _comando,int _espera,boolean _ver,double _tiempo,String _mensaje) throws Exception{return _inoutxt_acknak(ba,_comando,_espera,_ver,_tiempo,_mensaje);}
public static String _enviarpuerto(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _enviarpuertoespera(BA ba,String _comando,int _espera,boolean _ver,double _tiempo,String _mensaje) throws Exception{return _inoutxt_acknak(ba,_comando,_espera,_ver,_tiempo,_mensaje);}
/**
 * _espera 0: the text is written and "" comes back at once, with no reply read.
 */
public static String _enviarsinrespuesta(BA ba,String _texto) throws Exception{return _sendcommand(ba,_texto,0);}
public static String _escalar_vistas(BA ba,anywheresoftware.b4a.objects.PanelWrapper _panel,double _escala) throws Exception{return _escalar_panel(ba,_panel,_escala);}
public static String _espera(BA ba,long _ms) throws Exception{return _pause(ba,_ms);}
public static String _esperar(BA ba,long _ms) throws Exception{return _pause(ba,_ms);}
public static String _exchange(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
/**
 * The text is ignored; only the port flag is freed and the status hidden.
 */
public static String _finish(BA ba,String _texto) throws Exception{return _finish(ba);}
public static String _flush(BA ba) throws Exception{return _clearinput(ba);}
public static String _frame(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static double _get_refValue(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _getcounter(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _getelapsed(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _getradiovalue(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _getreference(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _getroutinevalue(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _getseconds(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String _getselectedfile(BA ba,String _dir,String _extensiones,Object _dialogo) throws Exception{return _seleccionar_fichero(ba,_dir,_extensiones,_dialogo);}
/**
 * Truncated to int: 12345.7 gives 12345.
 */
public static int _getstatus(BA ba) throws Exception{return (int) _getcurrentseconds(ba);}
public static double _getstatuscode(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _gettiempo(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _gettime(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _gettimeseconds(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _gettimestamp(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _getValue(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String _handleerror(BA ba) throws Exception{return _reset(ba);}
public static boolean _hasinternet(BA ba) throws Exception{return hasInternet(ba);}
/**
 * The text is ignored; the status line is hidden in every case.
 */
public static String _hideprogress(BA ba,String _texto) throws Exception{return _showstatus(ba,"");}
public static String _hidestatus(BA ba) throws Exception{return _showstatus(ba,"");}
public static double _hora_actual(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String _init_rutinas(BA ba) throws Exception{return _finish(ba);}
public static String _inoutxt_exec(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _inoutxt_progress(BA ba,String _comando,int _espera,boolean _ver,double _tiempo,String _mensaje) throws Exception{return _inoutxt_acknak(ba,_comando,_espera,_ver,_tiempo,_mensaje);}
public static String _inoutxt_raw(BA ba,String _comando,int _espera,boolean _ver,double _tiempo,String _mensaje) throws Exception{return _inoutxt_acknak(ba,_comando,_espera,_ver,_tiempo,_mensaje);}
public static double _inSegundos(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static boolean _isonline(BA ba) throws Exception{return hasInternet(ba);}
public static String _leer_direcion_datos(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static double _leerdistancia(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String _limpiarbufer(BA ba) throws Exception{return _clearinput(ba);}
public static String _limpiarpuerto(BA ba) throws Exception{return _clearinput(ba);}
public static String _log(BA ba,String _texto) throws Exception{return _writelog(ba,_texto);}
public static String _logstatus(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static double _medirdistancia(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String _mensaje(BA ba,String _texto,String _titulo) throws Exception{return _msgbox(ba,_texto,_titulo);}
public static String _mensajeerror(BA ba) throws Exception{return _reset(ba);}
public static String _mostrar(BA ba,String _texto,String _titulo) throws Exception{return _msgbox(ba,_texto,_titulo);}
public static String _mostrar_error(BA ba,String _texto) throws Exception{return _msgbox(ba,_texto,"");}
public static String _mostrarAviso(BA ba,String _texto) throws Exception{return _show_toast_message_short(ba,_texto);}
public static String _mostrarestado(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String _msg(BA ba,String _texto,String _titulo) throws Exception{return _msgbox(ba,_texto,_titulo);}
public static double _now(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _nowseconds(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _offset(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String _pausa(BA ba,long _ms) throws Exception{return _pause(ba,_ms);}
/**
 * Without a duration it runs pending events once and does not wait.
 */
public static String _pause(BA ba) throws Exception{return _doevents(ba);}
public static String _pickbasefile(BA ba,String _dir,String _extensiones,Object _dialogo) throws Exception{return _seleccionar_fichero(ba,_dir,_extensiones,_dialogo);}
public static String _pickfilename(BA ba,String _dir,String _extensiones,Object _dialogo) throws Exception{return _seleccionar_fichero(ba,_dir,_extensiones,_dialogo);}
public static String _prepararlectura(BA ba) throws Exception{return _clearinput(ba);}
public static String _prepare(BA ba) throws Exception{return _clearinput(ba);}
public static String _preparecommand(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _preparesend(BA ba) throws Exception{return _clearinput(ba);}
public static String _q(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _qstatus(BA ba,String _comando,int _espera,boolean _ver,double _tiempo,String _mensaje) throws Exception{return _inoutxt_acknak(ba,_comando,_espera,_ver,_tiempo,_mensaje);}
public static String _querydevice(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _r_sendcommand(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static double _read_angle(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _read_double(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _readaltitude(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _readclock(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _readdistance(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _readdouble(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _readelapsed(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String _readfield(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _readframe(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static double _readheight(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String _readline(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static double _readposition(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String _readreply(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static double _readrtkvalue(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _readValue(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _readvalue(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String _refresh(BA ba) throws Exception{return _clearinput(ba);}
public static String _report(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String _reset(BA ba,String _texto) throws Exception{return _reset(ba);}
public static String _reset_connection(BA ba) throws Exception{return _reset(ba);}
public static String _reset_et(BA ba) throws Exception{return _reset(ba);}
public static String _resetlink(BA ba) throws Exception{return _reset(ba);}
public static String _resetport(BA ba) throws Exception{return _clearinput(ba);}
public static String _resetserial(BA ba) throws Exception{return _clearinput(ba);}
public static String _routinesflush(BA ba) throws Exception{return _clearinput(ba);}
public static String _routinessend(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static boolean _runroutine(BA ba,Object _dialogo) throws Exception{return _abrirp_bluetooth4(ba,_dialogo);}
public static double _segundos_actuales(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String _selectfile(BA ba,String _dir,String _extensiones,Object _dialogo) throws Exception{return _seleccionar_fichero(ba,_dir,_extensiones,_dialogo);}
public static String _send(BA ba,String _texto) throws Exception{return _sendcommand(ba,_texto,0);}
public static String _send(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _send_command(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _send_command_wait(BA ba,String _comando,int _espera,boolean _ver,double _tiempo,String _mensaje) throws Exception{return _inoutxt_acknak(ba,_comando,_espera,_ver,_tiempo,_mensaje);}
public static String _send_frame(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _send_sentence(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _sendandread(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _sendandreceive(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _sendarea(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _sendblue(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _sendcommand(BA ba,String _comando,int _espera,boolean _ver,double _tiempo,String _mensaje) throws Exception{return _inoutxt_acknak(ba,_comando,_espera,_ver,_tiempo,_mensaje);}
public static String _sendCommand(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _sendcommand_leica_geocom(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _sendcommandwait(BA ba,String _comando,int _espera,boolean _ver,double _tiempo,String _mensaje) throws Exception{return _inoutxt_acknak(ba,_comando,_espera,_ver,_tiempo,_mensaje);}
public static String _sendmessage(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _sendnmea(BA ba,String _texto) throws Exception{return _sendcommand(ba,_texto,0);}
public static String _sendquery(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _sendrequest(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _sendrequestwithflags(BA ba,String _comando,int _espera,boolean _ver,double _tiempo,String _mensaje) throws Exception{return _inoutxt_acknak(ba,_comando,_espera,_ver,_tiempo,_mensaje);}
public static String _sendsentence(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _sendtext(BA ba,String _texto) throws Exception{return _sendcommand(ba,_texto,0);}
public static String _setinfo(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String _setstatus(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String _setStatus(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String _show_message(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String _showalert(BA ba,String _texto,String _titulo) throws Exception{return _msgbox(ba,_texto,_titulo);}
public static String _showMessage(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String _showmessage(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String _shownotice(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String _showprogress(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String _showProgress(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String _showresult(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String _showStatus(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String _showwait(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String _sleep(BA ba,long _ms) throws Exception{return _pause(ba,_ms);}
public static String _status_rem(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static double _tiempoactual(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _tiempotranscurrido(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String _transfer(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _transmit(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _transmitandwait(BA ba,String _comando,int _espera,boolean _ver,double _tiempo,String _mensaje) throws Exception{return _inoutxt_acknak(ba,_comando,_espera,_ver,_tiempo,_mensaje);}
public static String _update(BA ba) throws Exception{return _doevents(ba);}
public static String _vbpsendcommand(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String _waitmillis(BA ba,long _ms) throws Exception{return _pause(ba,_ms);}
public static String abort(BA ba) throws Exception{return _reset(ba);}
public static String appendLog(BA ba,String _texto) throws Exception{return _writelog(ba,_texto);}
public static int askYesNo(BA ba,String _pregunta,String _titulo,String _si,String _cancelar,String _no,Object _dialogo) throws Exception{return _askyesno(ba,_pregunta,_titulo,_si,_cancelar,_no,_dialogo);}
public static String buildCommand(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String buildFilePath(BA ba,String _dir,String _extensiones,Object _dialogo) throws Exception{return _seleccionar_fichero(ba,_dir,_extensiones,_dialogo);}
public static String cancelPending(BA ba) throws Exception{return _clearinput(ba);}
public static String chooseFile(BA ba,String _dir,String _extensiones,Object _dialogo) throws Exception{return _seleccionar_fichero(ba,_dir,_extensiones,_dialogo);}
public static String clear(BA ba) throws Exception{return _clearinput(ba);}
public static String clearBuffer(BA ba) throws Exception{return _clearinput(ba);}
public static String clearDisplay(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String clearResponse(BA ba) throws Exception{return _clearinput(ba);}
public static String clearState(BA ba) throws Exception{return _clearinput(ba);}
public static String clearStatus(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String closeConnection(BA ba) throws Exception{return _closeport(ba);}
public static String closePort(BA ba) throws Exception{return _closeport(ba);}
public static String closeSession(BA ba) throws Exception{return _closeport(ba);}
public static String command(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
/**
 * Reopens the last receiver device through resetBluetooth, with no dialog.
 */
public static String connect(BA ba) throws Exception{return resetBluetooth(ba,null);}
public static double currentAltitude(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double currentSeconds(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double currentSession(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double currentTime(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double currentTimeSeconds(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double currentTimestamp(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double currentValue(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String delay(BA ba,long _ms) throws Exception{return _pause(ba,_ms);}
public static String Delay(BA ba,long _ms) throws Exception{return _pause(ba,_ms);}
public static String disconnect(BA ba) throws Exception{return _closeport(ba);}
public static String DisConnect(BA ba) throws Exception{return _closeport(ba);}
public static String disconnect(BA ba,Object _dialogo) throws Exception{return _closeport(ba);}
public static String displayMessage(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static double elapsed(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double elapsedSeconds(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String enviarComando(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String enviarTexto(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String esperar(BA ba,long _ms) throws Exception{return _pause(ba,_ms);}
public static String exchange(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String finish(BA ba) throws Exception{return _finish(ba);}
public static String finish(BA ba,String _texto) throws Exception{return _finish(ba);}
public static String finishCommand(BA ba) throws Exception{return _finish(ba);}
public static String finishExport(BA ba) throws Exception{return _rescanfiles(ba);}
public static String finishReading(BA ba) throws Exception{return _finish(ba);}
public static String flush(BA ba) throws Exception{return _clearinput(ba);}
public static String flushBuffer(BA ba) throws Exception{return _clearinput(ba);}
public static String flushInput(BA ba) throws Exception{return _clearinput(ba);}
public static double getAltitude(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double getClock(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double getCurrentHeading(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double getCurrentOffset(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double getCurrentTime(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double getCurrentValue(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double getDistance(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double getElapsedSeconds(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double getHeight(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double getOffset(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double getReading(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double getTilt(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double getTiltData(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double getTime(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double getTimeSeconds(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double getTimeStamp(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double getTimeValue(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double getValue(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static boolean hasNetwork(BA ba) throws Exception{return hasInternet(ba);}
public static String hideProgress(BA ba) throws Exception{return _showstatus(ba,"");}
public static String initSession(BA ba) throws Exception{return _clearinput(ba);}
public static String insertBase(BA ba) throws Exception{return _doevents(ba);}
public static boolean isInternetAvailable(BA ba) throws Exception{return hasInternet(ba);}
public static boolean isInternetConnected(BA ba) throws Exception{return hasInternet(ba);}
public static String logCommand(BA ba,String _texto) throws Exception{return _sendcommand(ba,_texto,0);}
public static String logDescription(BA ba,String _texto) throws Exception{return _writelog(ba,_texto);}
public static String logLine(BA ba,String _texto) throws Exception{return _writelog(ba,_texto);}
public static String logMessage(BA ba,String _texto) throws Exception{return _writelog(ba,_texto);}
public static String mostrarDialogo(BA ba,String _texto,String _titulo) throws Exception{return _msgbox(ba,_texto,_titulo);}
public static String mostrarEstado(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String mostrarInfo(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String notifyFound(BA ba) throws Exception{return _sonido_nav(ba);}
public static double nowSeconds(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String open(BA ba) throws Exception{return resetBluetooth(ba,null);}
public static String openPort(BA ba) throws Exception{return resetBluetooth(ba,null);}
public static String pause(BA ba,long _ms) throws Exception{return _pause(ba,_ms);}
public static String promptForValue(BA ba,String _actual,int _tipo,String _mensaje,String _titulo) throws Exception{return getParameter(ba,_actual,_tipo,_mensaje,_titulo);}
public static double loadProtocolGroup(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static int _readcount(BA ba) throws Exception{return _readkey(ba);}
public static String resetReceiver(BA ba) throws Exception{return _reset(ba);}
public static String startReceiver(BA ba) throws Exception{return _clearinput(ba);}
public static boolean _colectorlistantrip_exist(BA ba) throws Exception{return _colector_conectado(ba);}
public static boolean hasNtripList(BA ba) throws Exception{return _colector_conectado(ba);}
public static List _leer_lista_ntrip_colector(BA ba,Object _dialogo) throws Exception{return _ntrip_leer_lista_servidor(ba,_dialogo);}
public static int _getestado(BA ba) throws Exception{return _readkey(ba);}
public static int readStatus(BA ba) throws Exception{return _readkey(ba);}
public static int _readStatus(BA ba) throws Exception{return _readkey(ba);}
public static int getStatus(BA ba) throws Exception{return _readkey(ba);}
public static int readCode(BA ba) throws Exception{return _readkey(ba);}
public static int _b_flgcan(BA ba) throws Exception{return _readkey(ba);}
/**
 * Reads the configuration table through rsql using its shared session handle.
 */
public static String _read_ini(BA ba) throws Exception{return rsql._cfg_leer_tabla(ba,rsql.sessionHandle);}
public static String _limpiar_sat(BA ba) throws Exception{return myclasegps._limpiar_sat(ba);}
/**
 * The icon is not passed on, so the question is shown without one.
 */
public static int showDialog(BA ba,String _pregunta,String _titulo,String _si,String _cancelar,String _no,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icono) throws Exception{return _askyesno(ba,_pregunta,_titulo,_si,_cancelar,_no,null);}
public static String clearError(BA ba) throws Exception{return _sonido_flt(ba);}
public static double loadRoutines(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _readstatus(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double readaltura(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String resetGps(BA ba) throws Exception{return _clearinput(ba);}
/**
 * Sends nothing and waits for a reply, so it returns the next line: first any text kept from the
 * previous reply on main's input stream, otherwise what arrives within _timeout, or -54.
 */
public static String nextNmeaSentence(BA ba) throws Exception{return readLine(ba,"",1);}
public static String sendNmea(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String SerialSendAndReceive(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
/**
 * Like nextNmeaSentence, it reads without sending, so it can return text kept from the previous
 * reply.
 */
public static String readSource(BA ba) throws Exception{return _sendcommand(ba,"",1);}
public static String initialize(BA ba) throws Exception{return _clearinput(ba);}
public static String restartReceiver(BA ba) throws Exception{return _reset(ba);}
public static double Readhdop(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double readPort(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double _readsettings(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double readCurrentValue(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String readSentence(BA ba,String _comando,int _espera) throws Exception{return readLine(ba,_comando,_espera);}
public static String init(BA ba) throws Exception{return _clearinput(ba);}
public static String _finalizar_configuracion(BA ba) throws Exception{return _reset(ba);}
public static String cancelRecording(BA ba) throws Exception{return _reset(ba);}
public static String clearNtripList(BA ba) throws Exception{return _sonido_flt(ba);}
/**
 * Only closes the receiver's port; reopening takes one of the opening routines.
 */
public static String _encender_apagar(BA ba,Object _dialogo) throws Exception{return _closeport(ba);}
public static int getState(BA ba) throws Exception{return _readkey(ba);}
/**
 * Reports main._isconnected, which _abrirp_bluetooth4 sets on a successful opening and _closeport
 * clears.
 */
public static boolean _isready(BA ba) throws Exception{return main._isconnected;}
/** The altitude correction the registry holds (gpsnmea subtracts it from each fix's height; no setting changes it here). */
public static double readAltitudeCorrection(BA ba) throws Exception{return ini.altitudeCorrection;}
public static double readSettings(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double loadConfig(BA ba) throws Exception{return _getcurrentseconds(ba);}
/** The configured radio mode (the settings are ini's statics: ini._radio_modo). */
public static double _configuracion(BA ba) throws Exception{return ini._radio_modo;}
public static String PickFile(BA ba,String _dir,String _extensiones,Object _dialogo) throws Exception{return _seleccionar_fichero(ba,_dir,_extensiones,_dialogo);}
public static String pickFile(BA ba,String _dir,String _extensiones,Object _dialogo) throws Exception{return _seleccionar_fichero(ba,_dir,_extensiones,_dialogo);}
public static String prepare(BA ba) throws Exception{return _clearinput(ba);}
public static String prepareCommands(BA ba) throws Exception{return _clearinput(ba);}
public static String prepareSend(BA ba) throws Exception{return _clearinput(ba);}
public static String query(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String queryCommand(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static double readAltitude(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double readAngle(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double readAzimuth(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double readClock(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double readDouble(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String readField(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static double readHeading(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double readPosition(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String readReceivedData(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String readReply(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String readResponse(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String readSegment(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static double readState(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String readString(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static double readTilt(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double readTimer(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static double readValue(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String refresh(BA ba) throws Exception{return _clearinput(ba);}
public static String request(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String request(BA ba,String _comando,int _espera,boolean _ver,double _tiempo,String _mensaje) throws Exception{return _inoutxt_acknak(ba,_comando,_espera,_ver,_tiempo,_mensaje);}
public static String Reset(BA ba) throws Exception{return _reset(ba);}
public static String reset(BA ba) throws Exception{return _reset(ba);}
public static String reset(BA ba,String _texto) throws Exception{return _reset(ba);}
public static String resetLink(BA ba) throws Exception{return _reset(ba);}
public static String resetPort(BA ba) throws Exception{return _clearinput(ba);}
public static String resetRoutines(BA ba) throws Exception{return _reset(ba);}
public static String resetState(BA ba) throws Exception{return _reset(ba);}
public static String resetState(BA ba,String _texto) throws Exception{return _reset(ba);}
public static String resolveDirectory(BA ba,String _dir,String _extensiones,Object _dialogo) throws Exception{return _seleccionar_fichero(ba,_dir,_extensiones,_dialogo);}
public static String runCommand(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String scaleLayout(BA ba,anywheresoftware.b4a.objects.PanelWrapper _panel,double _escala) throws Exception{return _escalar_panel(ba,_panel,_escala);}
public static String schedule(BA ba,long _ms) throws Exception{return _pause(ba,_ms);}
public static String send_command(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String sendAndRead(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String sendAndReceive(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String sendAndReceiveOptions(BA ba,String _comando,int _espera,boolean _ver,double _tiempo,String _mensaje) throws Exception{return _inoutxt_acknak(ba,_comando,_espera,_ver,_tiempo,_mensaje);}
public static String sendAndWait(BA ba,String _comando,int _espera,boolean _ver,double _tiempo,String _mensaje) throws Exception{return _inoutxt_acknak(ba,_comando,_espera,_ver,_tiempo,_mensaje);}
public static String SendCom(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String sendComando(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String sendCommand(BA ba,String _comando,int _espera,boolean _ver,double _tiempo,String _mensaje) throws Exception{return _inoutxt_acknak(ba,_comando,_espera,_ver,_tiempo,_mensaje);}
public static String sendCommand(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String SendCommand(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String sendCommandEx(BA ba,String _comando,int _espera,boolean _ver,double _tiempo,String _mensaje) throws Exception{return _inoutxt_acknak(ba,_comando,_espera,_ver,_tiempo,_mensaje);}
public static String sendCommandFull(BA ba,String _comando,int _espera,boolean _ver,double _tiempo,String _mensaje) throws Exception{return _inoutxt_acknak(ba,_comando,_espera,_ver,_tiempo,_mensaje);}
public static String sendCommandOnly(BA ba,String _texto) throws Exception{return _sendcommand(ba,_texto,0);}
public static String sendCommandWait(BA ba,String _comando,int _espera,boolean _ver,double _tiempo,String _mensaje) throws Exception{return _inoutxt_acknak(ba,_comando,_espera,_ver,_tiempo,_mensaje);}
public static String sendCommandWithOptions(BA ba,String _comando,int _espera,boolean _ver,double _tiempo,String _mensaje) throws Exception{return _inoutxt_acknak(ba,_comando,_espera,_ver,_tiempo,_mensaje);}
public static String sendCommandWithProgress(BA ba,String _comando,int _espera,boolean _ver,double _tiempo,String _mensaje) throws Exception{return _inoutxt_acknak(ba,_comando,_espera,_ver,_tiempo,_mensaje);}
public static String sendCommandWithStatus(BA ba,String _comando,int _espera,boolean _ver,double _tiempo,String _mensaje) throws Exception{return _inoutxt_acknak(ba,_comando,_espera,_ver,_tiempo,_mensaje);}
public static String sendData(BA ba,String _texto) throws Exception{return _sendcommand(ba,_texto,0);}
public static String sendLine(BA ba,String _texto) throws Exception{return _sendcommand(ba,_texto,0);}
public static String sendMessage(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String sendNmea(BA ba,String _texto) throws Exception{return _sendcommand(ba,_texto,0);}
public static String sendNmeaCommand(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String sendQuery(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String sendRtkCommand(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String sendSentence(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String sendSimple(BA ba,String _texto) throws Exception{return _sendcommand(ba,_texto,0);}
public static String sendWithProgress(BA ba,String _comando,int _espera,boolean _ver,double _tiempo,String _mensaje) throws Exception{return _inoutxt_acknak(ba,_comando,_espera,_ver,_tiempo,_mensaje);}
public static String senfrase(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String setInfo(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String setStatus(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static int showChoice(BA ba,String _pregunta,String _titulo,String _si,String _cancelar,String _no,Object _dialogo) throws Exception{return _askyesno(ba,_pregunta,_titulo,_si,_cancelar,_no,_dialogo);}
public static String showDialog(BA ba,String _texto,String _titulo) throws Exception{return _msgbox(ba,_texto,_titulo);}
/**
 * Without a text this overload shows nothing: it drops pending input and frees the port.
 */
public static String showError(BA ba) throws Exception{return _reset(ba);}
public static String showError(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String showMessage(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String ShowMessage(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
/**
 * The _espera argument is ignored, and the command text is shown as the status rather than sent.
 */
public static String showMessage(BA ba,String _comando,int _espera) throws Exception{return _showstatus(ba,_comando);}
public static String showMessage(BA ba,String _texto,String _titulo) throws Exception{return _msgbox(ba,_texto,_titulo);}
public static String showMessageBox(BA ba,String _texto,String _titulo) throws Exception{return _msgbox(ba,_texto,_titulo);}
public static String showProgress(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String showPrompt(BA ba,String _texto,String _titulo) throws Exception{return _msgbox(ba,_texto,_titulo);}
public static String showResult(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String showStatus(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String ShowStatus(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String showText(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String showWarning(BA ba,String _texto) throws Exception{return _showstatus(ba,_texto);}
public static String sleep(BA ba,long _ms) throws Exception{return _pause(ba,_ms);}
public static String Sleep(BA ba,long _ms) throws Exception{return _pause(ba,_ms);}
public static String transact(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static double values_currentmilis(BA ba) throws Exception{return _getcurrentseconds(ba);}
public static String waitMillis(BA ba,long _ms) throws Exception{return _pause(ba,_ms);}
public static String writeAndRead(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String writeCommand(BA ba,String _comando,int _espera) throws Exception{return _sendcommand(ba,_comando,_espera);}
public static String writeLog(BA ba,String _texto) throws Exception{return _writelog(ba,_texto);}
public static String writeNmea(BA ba,String _texto) throws Exception{return _sendcommand(ba,_texto,0);}
}
