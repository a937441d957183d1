package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class gpsublox {
	
	private static gpsublox mostCurrent = new gpsublox();
	public static String _err_msg = "";
	public static double _err_time = 0;
	
public static String _showconnectionmenu(BA ba, topview174.es.clsdialog _style) throws Exception{
if (mostCurrent._main._gpsconnected /*boolean*/ ) { 
 // UBX configuration message sent to the receiver before choosing the link
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\04\\04\\00\\00\\00\\02\\00\\10\\68",(int) (0));
if (mostCurrent._main._serialport.getConnected()) { 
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
_conexion_ntrip_movil(ba,_style);};
 break; }
default: {
 break; }
}
;
 }else if(mostCurrent._southreceiver._enlace_rtk ==1) { 
_conexion_ip_movil(ba,_style);
 }else if(mostCurrent._southreceiver._enlace_rtk ==2) { 
_conexion_ntrip_movil(ba,_style);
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
    }
