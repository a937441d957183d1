package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

//Controlador de dispositivos GPS
public class gpstersus {
private static gpstersus mostCurrent = new gpstersus();

public static String _puerto_actual = "";

//Convierte cada caracter del texto a hexadecimal (dos dígitos) y añade el fin de línea "0D0A"
public static String _conv_hex(BA ba,String _t) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _hex = null;
int _i = 0;
String _substr = "";
_hex = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_hex.Initialize();
_i = 0;
_substr = "";
{
final int step5 = 1;
final int limit5 = mostCurrent._s._len(ba,_t);
_i = (int) (1) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
// Positions run from 1 to the length inclusive, so an empty text skips the loop and returns only
// "0D0A".
_substr = mostCurrent._s._tohex(ba,Common.Asc(BA.ObjectToChar(mostCurrent._s._mid(ba,_t,_i,1))));
// Single-digit codes are padded so each character takes exactly two digits, e.g. "A\n" gives
// "410A0D0A".
if (mostCurrent._s._len(ba,_substr)==1) { 
_substr = BA.NumberToString(0)+_substr;};
_hex.Append(_substr);
 }
};
return _hex.ToString()+"0D0A";
}

//Desconecta según el estado de conexión actual
public static String  _desconectar(BA ba,topview174.es.clsdialog mc) throws Exception{
switch (((int)(0))) {
default: {
// Any state below 1 sends nothing and does not disconnect.
if (mostCurrent._ini._connectstate==1) { 
_desconectar_1(ba,mc);
}else if(mostCurrent._ini._connectstate>=2) { 
_desconectar_2(ba,mc);
 };
break; }
}
;
return "";
}
public static String  _desconectar_1(BA ba,topview174.es.clsdialog mc) throws Exception{
_resetmodem(ba);
mostCurrent._rutinas._disconnect(ba,mc);
return "";
}
public static String  _desconectar_2(BA ba,topview174.es.clsdialog mc) throws Exception{
_resetmodem(ba);
mostCurrent._rutinas._disconnect(ba,mc);
return "";
}

//Detiene la salida de datos del receptor según el estado de conexión y reinicia los valores
public static String  _resetmodem(BA ba) throws Exception{
switch (((int)(0))) {
default: {
if (mostCurrent._ini._connectstate==1) { 
// UNLOGALL is sent twice, the second time naming the current port.
mostCurrent._rutinas._sendcommand(ba,"UNLOGALL"+mostCurrent._s._crlf+"UNLOGALL "+_puerto_actual+mostCurrent._s._crlf,(int) (0));
}else if(mostCurrent._ini._connectstate>=2) { 
mostCurrent._rutinas._sendcommand(ba,"nmeaout off"+mostCurrent._s._crlf,(int) (0));
mostCurrent._rutinas._sendcommand(ba,"tilt off"+mostCurrent._s._crlf,(int) (0));
mostCurrent._rutinas._sendcommand(ba,"logdump off"+mostCurrent._s._crlf,(int) (0));
 };
break; }
}
;
// These values are reset whatever the connection state, even when no command was sent.
mostCurrent._ini._lastreading = 0.0;
mostCurrent._ini._rssithreshold = (int) (-54);
return "";
}
}
