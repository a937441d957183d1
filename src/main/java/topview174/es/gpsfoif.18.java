package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif  
{
private static gpsfoif mostCurrent = new gpsfoif();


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
mostCurrent._main._serialout.Flush();
mostCurrent._main._serialout.WriteBytes(_data,(int) (0),_data.length);
mostCurrent._main._serialout.Flush();
mostCurrent._main._serialout.WriteBytes(_data_end,(int) (0),(int) (2));
mostCurrent._main._serialout.Flush();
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
if (mostCurrent._main._serialin.BytesAvailable()>0) { 
_message_len = mostCurrent._main._serialin.BytesAvailable();
if (_message_len>_buffer.length) { 
_message_len = _buffer.length;};
_num_bytes_readed = mostCurrent._main._serialin.ReadBytes(_bytes_rcv,(int) (0),_message_len);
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
}
