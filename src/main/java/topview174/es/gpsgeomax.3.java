package topview174.es;
import anywheresoftware.b4a.BA;

public class gpsgeomax {
private static gpsgeomax mostCurrent = new gpsgeomax();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public photologger _ph = null;
public rgeo _geo = null;
public rgps _geoconverter = null;
public rsql _sqlrunner = null;
public s _textutils = null;
public sv_enviarcmd _sv_enviarcmd = null;
public sv_gpsinterno _sv_gpsinterno = null;
public usbpl2303 _usbpl2303 = null;
public utils _utils = null;
public static String  _activar_nmea_bluetport2(BA ba,clsdialog _cls) throws Exception{
String _cksum = "";
String _resp = "";
_cksum = _hexchecksum(ba,"PLEIS,STP,7,0");
// The STP command's reply is never checked; only the GGA activation below is verified.
rutinas._sendcommand(ba,"$PLEIS,STP,7,0*"+_cksum+s._lineending,1);
_cksum = _hexchecksum(ba,"PLEIQ,GGA,7,4,0");
_resp = rutinas._sendcommand(ba,"$PLEIQ,GGA,7,4,0*"+_cksum+s._lineending,1);
// the receiver must acknowledge the GGA activation
if (anywheresoftware.b4a.keywords.Common.Not(s._countoccurrences(ba,_resp,"ACK,GGA,0")>=1)) { 
_cls.showMessage("\u00a1Imposible Activar GGA en BPort2!");
 };
return "";
}
public static String  _formatcoordinate(BA ba,double _coord,int _tipo) throws Exception{
double _decimales = 0;
int _grados = 0;
String _c = "";
_decimales = anywheresoftware.b4a.keywords.Common.Abs(_coord);
_grados = s._wholedegrees(ba,_decimales);
// degrees and minutes as DDMM.mmmmmmm
_c = s._formatdecimal(ba,anywheresoftware.b4a.keywords.Common.Abs((_grados*100)+(_decimales-_grados)*60),7,17);
// Tipo 1 pads to 12 characters and tipo 2 to 13, one extra degree digit. Any other tipo leaves the
// formatted value unpadded.
if (_tipo==1) { 
_c = s._leftpad(ba,"0000"+_c,(long) (12));
 }else if(_tipo==2) { 
_c = s._leftpad(ba,"00000"+_c,(long) (13));
 };
if (_coord<0) { 
_c = "-"+_c;
 };
return _c;
}
}
