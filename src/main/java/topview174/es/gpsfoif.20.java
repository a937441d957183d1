package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {
private static gpsfoif mostCurrent = new gpsfoif();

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
_tmp_status = mostCurrent._rutinas._readstatus(ba);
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
_tmp_status = mostCurrent._rutinas._readstatus(ba);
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
// Keep only printable characters from '-' to 'z'
for (int _pos = 1;_pos <= _cadena_len ;_pos++ ) {
try {
String _c = mostCurrent._s._mid(ba,_tmp_cadena,_pos,1);
int _ascii = Common.Asc(BA.ObjectToChar(_c));
if (_ascii>=45 && _ascii<=122) { 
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
}
