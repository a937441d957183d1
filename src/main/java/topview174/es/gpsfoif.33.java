package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {
    private static gpsfoif mostCurrent = new gpsfoif();

public static boolean _set_frecuencia_a20(BA ba, int hexa,int hexb,clsdialog clsDialogo) throws Exception{
byte[] _fre = null;
double _seconds = 0;
int _flg_cancel = 0;
String _f1 = "";

_fre = new byte[7];
_fre[(int)(0)] = _hextobyte(ba, "5E");
_fre[(int)(1)] = _hextobyte(ba, "43");
_fre[(int)(2)] = _hextobyte(ba, "BC");
_fre[(int)(3)] = _hextobyte(ba, "02");
// The cast keeps only the low 8 bits, so a value of 256 or more wraps around.
_fre[(int)(4)] = (byte) (0+hexa);
_fre[(int)(5)] = (byte) (0+hexb);
// The checksum is built last because it covers bytes 0 to 5 and fills slot 6.
_fre[(int)(6)] = _sumfoif_a20(ba, _fre);
_seconds = mostCurrent.rutinasModule._b_tiempos(ba);
_f1 = "";
// repeat until the reply arrives, the cancel code 27 is seen or 10 time units pass
while ((mostCurrent.fileStrings._buscapos(ba, _f1,"\\44\\BC")<=0)) {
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
if (mostCurrent.fileStrings._buscapos(ba, _f1,"\\44\\BC")>0) {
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
return BA.ObjectToString(_lstrecivedbytes.Get((int) (5)))+mostCurrent.fileStrings._separador+BA.ObjectToString(_lstrecivedbytes.Get((int) (6)))+mostCurrent.fileStrings._separador+BA.ObjectToString(Common.Chr(_hextobyte(ba,BA.ObjectToString(_lstrecivedbytes.Get((int) (7))))))+BA.ObjectToString(Common.Chr(_hextobyte(ba,BA.ObjectToString(_lstrecivedbytes.Get((int) (8))))))+BA.ObjectToString(Common.Chr(_hextobyte(ba,BA.ObjectToString(_lstrecivedbytes.Get((int) (9))))))+BA.ObjectToString(Common.Chr(_hextobyte(ba,BA.ObjectToString(_lstrecivedbytes.Get((int) (10))))));
 }else {
return BA.ObjectToString(_lstrecivedbytes.Get((int) (5)))+mostCurrent.fileStrings._separador+BA.ObjectToString(_lstrecivedbytes.Get((int) (6)))+mostCurrent.fileStrings._separador+BA.ObjectToString(_lstrecivedbytes.Get((int) (7)));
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
}
