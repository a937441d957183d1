package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
private static gpstersus mostCurrent = new gpstersus();
public static String _puerto_actual = "";
public static double coordX = 0.0;
public static double coordY = 0.0;
public static double altitudeM = 0.0;
public static double currentHeading = 0.0;
public static double heading = 0.0;
public static int satelliteCount = 0;
public static int fixQuality = 0;
public static int _navpos_tipo = 0;

public static String _navpos_procesar(BA _ba,String _linearaw) throws Exception{
List _arraydatos = new List();
try {
// Field 1 of the raw line is kept as the current port before the line is validated.
_puerto_actual = BA.ObjectToString(s._partir(_ba,_linearaw,_separador_campos).Get(1));
 // Solo se aceptan lineas cuyo '*' cae entre las posiciones 150 y 210
if (s._posicion(_ba,_linearaw,"*")>=150) {
if (s._posicion(_ba,_linearaw,"*")<=210) {
ini._hora_ultima_posicion = rutinas._hora_actual(_ba);
 // Los datos van tras el ';' de la cabecera
String _datos = BA.ObjectToString(s._partir(_ba,_linearaw,";").Get(1));
_arraydatos = s._partir(_ba,_datos,_separador_campos);
String _estado = BA.ObjectToString(_arraydatos.Get(0));
if (s._posicion(_ba,_estado,"INSUFFI")>0) {
ini._estado_posicion = -50;
 }else {
if (s._posicion(_ba,_estado,"TEST_DIST")<=0) {
s._posicion(_ba,_estado,"SOL_COM");
 }
 }
 // Tipo de solucion
String _tiposol = BA.ObjectToString(_arraydatos.Get(1));
if (!_tiposol.equals("SINGLE")) {
// SINGLE and any type containing FIXED both give quality 1. Otherwise _INT is checked before
// _FLOAT and DIFF, so the first match decides.
if (s._posicion(_ba,_tiposol,"FIXED")<=0) {
if (s._posicion(_ba,_tiposol,"_INT")>0) {
fixQuality = 3;
 }else {
if (s._posicion(_ba,_tiposol,"_FLOAT")>0) {
fixQuality = 2;
 }else {
if (s._posicion(_ba,_tiposol,"DIFF")>0) {
fixQuality = 4;
 }else {
fixQuality = 0;
 }
 }
 }
 }else {
fixQuality = 1;
 }
 }else {
fixQuality = 1;
 }
double _lat = s._valor(_ba,BA.ObjectToString(_arraydatos.Get(2)));
double _lon = s._valor(_ba,BA.ObjectToString(_arraydatos.Get(3)));
// Altitude is the sum of fields 4 and 5.
double _alt = s._valor(_ba,BA.ObjectToString(_arraydatos.Get(4)))
 +s._valor(_ba,BA.ObjectToString(_arraydatos.Get(5)));
double _alt_antena;
double _correccion;
if (_navpos_tipo==0) {
if (ini._modo_antena0==2) {
 // El desplazamiento no puede superar la altura de la antena
if (ini._altura_antena0<ini._desplazamiento_antena0) {
// Raising the height just above the offset keeps the square root below from going negative. For
// example, with an offset of 0.5, the height becomes 0.501.
ini._altura_antena0 = ini._desplazamiento_antena0+0.001;
 }
// Only the vertical part of the slanted antenna is subtracted. For example, a height of 2.0 and an
// offset of 0.5 give sqrt(4 − 0.25) ≈ 1.936.
_alt_antena = _alt-Common.Sqrt(Common.Power(ini._altura_antena0,2.0)
 -Common.Power(ini._desplazamiento_antena0,2.0));
_correccion = ini._correccion_altura0;
 }else {
_alt_antena = _alt-ini._altura_antena0;
_correccion = ini._correccion_altura0;
 }
 }else {
if (ini._modo_antena1==2) {
 // El desplazamiento no puede superar la altura de la antena
if (ini._altura_antena1<ini._desplazamiento_antena1) {
ini._altura_antena1 = ini._desplazamiento_antena1+0.001;
 }
_alt_antena = _alt-Common.Sqrt(Common.Power(ini._altura_antena1,2.0)
 -Common.Power(ini._desplazamiento_antena1,2.0));
_correccion = ini._correccion_altura1;
 }else {
_alt_antena = _alt-ini._altura_antena1;
_correccion = ini._correccion_altura1;
 }
 }
double _alt_final = _alt_antena-_correccion;
double _sigma_lat = s._valor(_ba,BA.ObjectToString(_arraydatos.Get(7)));
double _sigma_lon = s._valor(_ba,BA.ObjectToString(_arraydatos.Get(8)));
currentHeading = Common.Sqrt(Common.Power(_sigma_lat,2.0)+Common.Power(_sigma_lon,2.0));
heading = s._valor(_ba,BA.ObjectToString(_arraydatos.Get(9)));
double _latencia = s._valor(_ba,BA.ObjectToString(_arraydatos.Get(11)));
ini._radio_latencia = _latencia;
// Latency above 5 or exactly 0 marks the radio as not ok. Anything in between gives quality 100.
if (_latencia>5.0) {
ini._radio_calidad = 0;
ini._radio_ok = 0;
 }else if (_latencia==0.0) {
ini._radio_ok = 0;
ini._radio_calidad = 0;
 }else {
ini._radio_calidad = 100;
ini._radio_ok = 1;
 }
 // Se queda con el mayor numero de satelites informado
satelliteCount = s._entero(_ba,_arraydatos.Get(14));
if (s._entero(_ba,_arraydatos.Get(15))>satelliteCount) {
satelliteCount = s._entero(_ba,_arraydatos.Get(15));
 }
if (s._entero(_ba,_arraydatos.Get(16))>satelliteCount) {
satelliteCount = s._entero(_ba,_arraydatos.Get(16));
 }
if (_lat==0.0 || _lon==0.0) {
ini._estado_posicion = -50;
 }
 // Coordenadas relativas al origen
coordX = _lat-ini._origen_lat;
coordY = _lon-ini._origen_lon;
altitudeM = _alt_final-ini._origen_alt;
ini._estado_posicion = 0;
return "";
 }
 }
// Lines whose '*' falls outside 150–210 leave the coordinates untouched.
ini._estado_posicion = -50;
return "";
 }
       catch (Exception e) {
			(_ba.processBA==null ? _ba : _ba.processBA).setLastException(e);
// Any parse error, such as a missing field, is only logged. The position state is not changed.
Common.LogImpl("351445892",Common.LastException(_ba).getMessage(),0);
 }
return "";
}
}
