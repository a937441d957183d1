package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
 private static myclaseet mostCurrent = new myclaseet();

public static String _ettopcon2_old(BA ba) throws Exception{
String _resp = "";
String _la = "";
String _lc = "";
String _sd = "";
double _distancia = 0;
new List();
try {
if (mostCurrent._sistema._conexion==2) {
if (mostCurrent._fila._instr(ba,mostCurrent._sistema._modo,"Rep")>0) {
_setrepeticion(ba,true);
}
}
if (mostCurrent._sistema._conexion==2 && !mostCurrent._sistema._modo.equals("Tunel")) {
mostCurrent._rutinas._showstatus(ba,"GTS-AUTO - Leyendo...");
}
// Too long since the last reading: send the wake-up command first
if (Common.Abs(mostCurrent._sistema._distancia-mostCurrent._rutinas._readdistance(ba))>60.0) {
if (mostCurrent._sistema._modo.equals("Tunel")) {
mostCurrent._rutinas._sendcommand(ba,"Z33090"+BA.ObjectToString(Common.Chr(3))+mostCurrent._fila._footer,1);
mostCurrent._rutinas._pause(ba,200L);
 }else if (mostCurrent._sistema._enlace==2) {
mostCurrent._rutinas._sendcommand(ba,"Z33090"+BA.ObjectToString(Common.Chr(3))+mostCurrent._fila._footer,1);
mostCurrent._rutinas._pause(ba,200L);
 }else if (mostCurrent._sistema._enlace<=1) {
mostCurrent._rutinas._sendcommand(ba,"Z33090"+BA.ObjectToString(Common.Chr(3))+mostCurrent._fila._footer,1);
mostCurrent._rutinas._pause(ba,200L);
 }
}
_distancia = mostCurrent._rutinas._readdistance(ba);
// Polling only runs while latitud is still 0.0; a nonzero latitud left from an earlier call skips
// it entirely. It also stops when estado is 27 or the wait exceeds tiempoespera.
while (mostCurrent._sistema._latitud==0.0 && mostCurrent._sistema._estado!=27) {
double _transcurrido = mostCurrent._rutinas._readdistance(ba)-_distancia;
if (_transcurrido>mostCurrent._sistema._tiempoespera) {
break;
}
mostCurrent._rutinas._pause(ba,200L);
mostCurrent._rutinas._sendcommand(ba,"C067"+BA.ObjectToString(Common.Chr(3))+mostCurrent._fila._footer,1);
mostCurrent._rutinas._pause(ba,50L);
_resp = mostCurrent._rutinas._sendcommand(ba,"",1);
Common.DoEvents();
// Replies of 40 characters or fewer, or with an unknown leading character, are ignored, and the
// loop polls again.
if (_resp.length()>40) {
if (mostCurrent._fila._caracter(ba,_resp,1L).equals("?")) {
_sd = mostCurrent._fila._mid(ba,_resp,3,8);
_lc = mostCurrent._fila._mid(ba,_resp,12,7);
_la = mostCurrent._fila._mid(ba,_resp,20,7);
if (mostCurrent._fila._mid(ba,_resp,27,1).equals("g")) {
// In "?" replies, sd is scaled by 1000 and the other two fields by 10000. For example, "12345678"
// becomes 12345.678.
mostCurrent._sistema._latitud = mostCurrent._fila._parsenumber(ba,_sd)/1000.0;
mostCurrent._sistema._longitud = mostCurrent._fila._parsenumber(ba,_lc)/10000.0;
mostCurrent._sistema._contador = mostCurrent._fila._parsenumber(ba,_la)/10000.0;
mostCurrent._sistema._codigo = 0;
 }else if (mostCurrent._fila._mid(ba,_resp,27,1).equals("d")) {
mostCurrent._sistema._latitud = mostCurrent._fila._parsenumber(ba,_sd)/1000.0;
// The field is laid out as DDDMMSS: three degree digits, then two minute digits, then two second
// digits.
int _grados = (int) Double.parseDouble(mostCurrent._fila._mid(ba,_lc,1,3));
int _minutos = (int) Double.parseDouble(mostCurrent._fila._mid(ba,_lc,4,2));
int _segundos = (int) Double.parseDouble(mostCurrent._fila._mid(ba,_lc,6,2));
// degrees, minutes, seconds to gons
mostCurrent._sistema._longitud = _grados+_minutos/60.0+_segundos/3600.0;
// Dividing by 0.9 converts degrees to gons, since 1 gon is 0.9 degrees. For example, 90°00'00"
// becomes 100 gons.
mostCurrent._sistema._longitud /= 0.9;
_grados = (int) Double.parseDouble(mostCurrent._fila._mid(ba,_la,1,3));
_minutos = (int) Double.parseDouble(mostCurrent._fila._mid(ba,_la,4,2));
_segundos = (int) Double.parseDouble(mostCurrent._fila._mid(ba,_la,6,2));
mostCurrent._sistema._contador = _grados+_minutos/60.0+_segundos/3600.0;
mostCurrent._sistema._contador /= 0.9;
mostCurrent._sistema._codigo = 1;
 }
 }else if (mostCurrent._fila._caracter(ba,_resp,1L).equals("Q")) {
_sd = mostCurrent._fila._mid(ba,_resp,3,9);
_lc = mostCurrent._fila._mid(ba,_resp,13,8);
_la = mostCurrent._fila._mid(ba,_resp,22,8);
if (mostCurrent._fila._mid(ba,_resp,27,1).equals("g")) {
// The "Q" reply carries one more digit per field than "?", so each divisor is ten times larger.
// The format letter is still read at position 27.
mostCurrent._sistema._latitud = mostCurrent._fila._parsenumber(ba,_sd)/10000.0;
mostCurrent._sistema._longitud = mostCurrent._fila._parsenumber(ba,_lc)/100000.0;
mostCurrent._sistema._contador = mostCurrent._fila._parsenumber(ba,_la)/100000.0;
mostCurrent._sistema._codigo = 0;
 }else if (mostCurrent._fila._mid(ba,_resp,27,1).equals("d")) {
mostCurrent._sistema._latitud = mostCurrent._fila._parsenumber(ba,_sd)/10000.0;
int _grados = (int) Double.parseDouble(mostCurrent._fila._mid(ba,_lc,1,3));
int _minutos = (int) Double.parseDouble(mostCurrent._fila._mid(ba,_lc,4,2));
// seconds come with one decimal digit
int _segundos = (int) ((int) Double.parseDouble(mostCurrent._fila._mid(ba,_lc,6,3))/10.0);
// degrees, minutes, seconds to gons
mostCurrent._sistema._longitud = _grados+_minutos/60.0+_segundos/3600.0;
mostCurrent._sistema._longitud /= 0.9;
_grados = (int) Double.parseDouble(mostCurrent._fila._mid(ba,_la,1,3));
_minutos = (int) Double.parseDouble(mostCurrent._fila._mid(ba,_la,4,2));
_segundos = (int) ((int) Double.parseDouble(mostCurrent._fila._mid(ba,_la,6,3))/10.0);
mostCurrent._sistema._contador = _grados+_minutos/60.0+_segundos/3600.0;
mostCurrent._sistema._contador /= 0.9;
mostCurrent._sistema._codigo = 1;
 }
 }
 }
}
// This check runs after the loop, so a reading that arrived just as the wait ran out is still
// discarded. It clears latitud so the next call polls again.
if ((mostCurrent._rutinas._readdistance(ba)-_distancia)>mostCurrent._sistema._tiempoespera) {
// no answer in time
mostCurrent._sistema._resultado = -50;
mostCurrent._sistema._latitud = 0.0;
mostCurrent._sistema._lecturaprevia = 0.0;
return "";
}
if (mostCurrent._sistema._conexion==2 && !mostCurrent._sistema._modo.equals("Tunel")) {
mostCurrent._rutinas._showstatus(ba,"");
}
 }catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// The partial la, lc and sd fields are shown to help diagnose bad replies.
Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent._fila._footer
+"Enviar a: soporte@empresa.example"+mostCurrent._fila._footer
+Common.LastException(ba).getMessage()+mostCurrent._fila._footer
+_textoadicional+mostCurrent._fila._footer
+"La:   "+_la+mostCurrent._fila._footer
+"Lc:   "+_lc+mostCurrent._fila._footer
+"Sd:   "+_sd),BA.ObjectToCharSequence(""),ba);
 }
mostCurrent._rutinas._showstatus(ba,"");
return "";
}
}
