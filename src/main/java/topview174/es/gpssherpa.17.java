package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class gpssherpa 
{
private static gpssherpa mostCurrent = new gpssherpa();
public static double lastLatitude =0;
public static double lastLongitude =0;
public static double altitudeDelta =0;
public static double geoidValue =0;
public static int satelliteCount =0;
public static int fixQuality =0;
public static String datumName ="";
public static int _navpos_tipo =0;

// Parses a comma separated NMEA position sentence and updates the shared position state.
public static String _readnmeasentence(BA ba,String _mybuffer) throws Exception{
List _position = new anywheresoftware.b4a.objects.collections.List();
// Buffers with fewer than five '*' characters are dropped before any shared state is touched.
if (mostCurrent._filestrings.CountMatches(ba,_mybuffer,"*")<5) { 
if (true) return "";};
mostCurrent._pointmodule._altura_elipsoidal = mostCurrent._routines._readaltitude(ba);
_position = mostCurrent._filestrings.Split(ba,_mybuffer,",");
// With fewer than eight fields the reading is marked -50 and nothing else is updated.
if (_position.getSize()<8) { 
mostCurrent._pointmodule._tiponivelacion1 = (int) (-50);
if (true) return "";
 };
try { 
datumName = BA.ObjectToString(_position.Get((int) (1)));
double _dtemp = BA.ObjectToNumber(_position.Get((int) (2)));
double _latitude = mostCurrent._coordinateconverter._nmeatodegrees(ba,_dtemp);
mostCurrent._pointmodule._latitud_hemisferio = BA.ObjectToString(_position.Get((int) (3)));
_dtemp = BA.ObjectToNumber(_position.Get((int) (4)));
double _longitude = mostCurrent._coordinateconverter._nmeatodegrees(ba,_dtemp);
mostCurrent._pointmodule._longitud_hemisferio = BA.ObjectToString(_position.Get((int) (5)));
fixQuality = (int) (mostCurrent._filestrings.ParseNumber(ba,BA.ObjectToString(_position.Get((int) (6)))));
// Map the receiver's fix quality onto the values used by the rest of the app
switch (fixQuality) {
case 0:
case 1: {
mostCurrent._pointmodule._tiponivelacion = (int) (0);
fixQuality = (int) (0);
 break; }
case 2: {
fixQuality = (int) (4);
mostCurrent._pointmodule._tiponivelacion = (int) (1);
 break; }
case 4: {
fixQuality = (int) (3);
mostCurrent._pointmodule._tiponivelacion = (int) (1);
 break; }
case 5: {
mostCurrent._pointmodule._tiponivelacion = (int) (1);
fixQuality = (int) (2);
 break; }
default: {
mostCurrent._pointmodule._tiponivelacion = (int) (1);
fixQuality = (int) (3);
 break; }
}
;
satelliteCount = (int) (mostCurrent._filestrings.ParseNumber(ba,BA.ObjectToString(_position.Get((int) (7)))));
geoidValue = mostCurrent._filestrings.ParseNumber(ba,BA.ObjectToString(_position.Get((int) (8))));
double _altura_msnm = mostCurrent._filestrings.ParseNumber(ba,BA.ObjectToString(_position.Get((int) (9))));
// Field 11 is used only when present. A non-numeric value there ends parsing, so position and
// altitude keep their previous values.
if (_position.getSize()>11) { 
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_position.Get((int) (11)))))) { 
mostCurrent._pointmodule._tiponivelacion1 = (int) (1);
// Warn only once per significant altitude change
if (anywheresoftware.b4a.keywords.Common.Abs(_altitudefirst-mostCurrent._routines._readaltitude(ba))>3) { 
mostCurrent._routines._sonido_flt(ba);
_altitudefirst = mostCurrent._routines._readaltitude(ba);
mostCurrent._routines._showmessage(ba,"Error en Altitud....");
 };
if (true) return "";
 }else {
_altura_msnm = _altura_msnm+mostCurrent._filestrings.ParseNumber(ba,BA.ObjectToString(_position.Get((int) (11))));
if (mostCurrent._pointmodule._giprint_txt.equals("Error en Altitud....")) { 
mostCurrent._routines._showmessage(ba,"");
 };
 };
 };
// Height correction: either from the two antenna values (tipo 2) or a direct subtraction, then the offset
if (_navpos_tipo==0) { 
if (mostCurrent._pointmodule._tipoaltura==2) { 
if (mostCurrent._pointmodule._sherpa_act_i<mostCurrent._pointmodule._sherpa_act_j) { 
// Keeps i above j so _k stays positive and Sqrt never gets a negative. For example, i=2.0 and
// j=1.2 give _k=4−1.44=2.56, so 1.6 is subtracted.
mostCurrent._pointmodule._sherpa_act_i = mostCurrent._pointmodule._sherpa_act_j+0.001;
 };
double _k = anywheresoftware.b4a.keywords.Common.Power(mostCurrent._pointmodule._sherpa_act_i,2)-anywheresoftware.b4a.keywords.Common.Power(mostCurrent._pointmodule._sherpa_act_j,2);
_altura_msnm = _altura_msnm-anywheresoftware.b4a.keywords.Common.Sqrt(_k)-mostCurrent._pointmodule._offset_altura;
 }else {
_altura_msnm = _altura_msnm-mostCurrent._pointmodule._sherpa_act_i-mostCurrent._pointmodule._offset_altura;
 };
 }else {
if (mostCurrent._pointmodule._tipoaltura2==2) { 
if (mostCurrent._pointmodule._sherpa_act_h<mostCurrent._pointmodule._sherpa_act_j2) { 
// Same guard as the first branch, using h and j2 with offset 2.
mostCurrent._pointmodule._sherpa_act_h = mostCurrent._pointmodule._sherpa_act_j2+0.001;
 };
double _k = anywheresoftware.b4a.keywords.Common.Power(mostCurrent._pointmodule._sherpa_act_h,2)-anywheresoftware.b4a.keywords.Common.Power(mostCurrent._pointmodule._sherpa_act_j2,2);
_altura_msnm = _altura_msnm-anywheresoftware.b4a.keywords.Common.Sqrt(_k)-mostCurrent._pointmodule._offset_altura2;
 }else {
_altura_msnm = _altura_msnm-mostCurrent._pointmodule._sherpa_act_h-mostCurrent._pointmodule._offset_altura2;
 };
 };
// The hemisphere sign is applied after the degree conversion, so _nmeatodegrees works on unsigned
// values.
if (mostCurrent._pointmodule._latitud_hemisferio.equals("S")) { 
_latitude = -1*_latitude;
 };
if (mostCurrent._pointmodule._longitud_hemisferio.equals("W")) { 
_longitude = -1*_longitude;
 };
// This and the field 13 check below both overwrite the _tiponivelacion chosen from fixQuality. The
// last one that applies wins, so their order matters.
if (rgps._mygprs_trabajando==anywheresoftware.b4a.keywords.Common.True) { 
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._routines._readaltitude(ba)-rgps._lastaltitude)<5) { 
mostCurrent._pointmodule._tiponivelacion = (int) (1);
 }else {
mostCurrent._pointmodule._tiponivelacion = (int) (0);
 };
 };
// Correction age of the radio link, field 13 of the sentence
if (mostCurrent._filestrings.CountMatches(ba,_mybuffer,"GNGGA")>1 && _position.getSize()>13) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_position.Get((int) (13))))) { 
mostCurrent._pointmodule._radio_latencia = BA.ObjectToNumber(_position.Get((int) (13)));
// Only a correction age in [0, 3) keeps _tiponivelacion at 1.
if (mostCurrent._pointmodule._radio_latencia>=0 && mostCurrent._pointmodule._radio_latencia<3) { 
mostCurrent._pointmodule._tiponivelacion = (int) (1);
 }else {
mostCurrent._pointmodule._tiponivelacion = (int) (0);
 };
 }else {
mostCurrent._pointmodule._radio_latencia = 0;
mostCurrent._pointmodule._tiponivelacion = (int) (0);
 };
 };
// A zero latitude or longitude is treated as no fix. The last stored position and altitude are
// kept and the reading is marked -50.
if (_latitude!=0 && _longitude!=0) { 
lastLatitude = _latitude-mostCurrent._pointmodule._sherpa_ed;
lastLongitude = _longitude-mostCurrent._pointmodule._sherpa_nd;
altitudeDelta = _altura_msnm-mostCurrent._pointmodule._sherpa_cd;
mostCurrent._pointmodule._tiponivelacion1 = (int) (0);
 }else {
mostCurrent._pointmodule._tiponivelacion1 = (int) (-50);
 };
// Fewer than four satellites marks the reading -50 even though the position was already stored
// above.
if (satelliteCount<4) { 
mostCurrent._pointmodule._tiponivelacion1 = (int) (-50);
 };
 } 
       catch (Exception e401) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e401);
// Any parse error is only logged. Fields set before the failure, such as datumName or fixQuality,
// keep their new values.
anywheresoftware.b4a.keywords.Common.LogImpl("3196345984",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 };
// The return value is always empty; results are passed only through the shared fields.
return "";
}
}
