package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {
private static gpsfoif mostCurrent = new gpsfoif();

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
_b[(int) (_i-1)] = gpsfoif.mostCurrent._s._objtobyte(_ba,_lista.Get(_i));
 }
};
if (true) return _b;
return null;
}
}
