package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;

public class gpsfoif {
	private static gpsfoif mostCurrent = new gpsfoif();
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
}
