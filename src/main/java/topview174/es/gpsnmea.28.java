package topview174.es;
import anywheresoftware.b4a.BA;

public class gpsnmea
     {
	 private static gpsnmea mostCurrent = new gpsnmea();
	
public static double  _deltalatitud = 0;
public static double  _deltalongitud = 0;
public static double  _deltaalt = 0;
public static double  _hdop = 0;
public static double  _alt = 0;
public static double  _altp = 0;
public static double  _precision = 0;
public static int _numsatelites = 0;
public static int _fix = 0;
public static String  _datum = "";
public static double _lastvalue = (double) 0;


public static String  _procesarsentenciagga(BA _ba,String _sentencia) throws Exception{
anywheresoftware.b4a.objects.collections.List _lista = null;
int _i = 0;
double _d = 0;
_lista = new anywheresoftware.b4a.objects.collections.List();
_i = (int) (3);
// Sentences with fewer than five '*' characters are dropped before any field is parsed, so no
// shared value changes.
if (gpsnmea.mostCurrent.strings._countstrings /*int*/ (_ba,_sentencia,"*")<5) { 
return "";
 };
// Turning '*' into ',' makes the parts after each '*' separate list entries, so fields 14 to 18
// can be read by index like the others.
try { _sentencia = _sentencia.replace("*",",");
_lista = gpsnmea.mostCurrent.strings._split /*anywheresoftware.b4a.objects.collections.List*/ (_ba,_sentencia,",");
_datum = BA.ObjectToString(_lista.Get((int) (2)));
gpsnmea.mostCurrent._mydatos._latitud /*double*/  = (double)(BA.ObjectToNumber(_lista.Get((int) (3))));
// The raw value goes through _convertirarea2di first; the hemisphere sign is applied only after
// that conversion.
gpsnmea.mostCurrent._mydatos._latitud /*double*/  = gpsnmea.mostCurrent._rgps._convertirarea2di /*double*/ (_ba,gpsnmea.mostCurrent._mydatos._latitud /*double*/ );
gpsnmea.mostCurrent._mydatos._latitud_letra /*String*/  = BA.ObjectToString(_lista.Get((int) (4)));
if ((gpsnmea.mostCurrent._mydatos._latitud_letra /*String*/ ).equals("S")) { 
gpsnmea.mostCurrent._mydatos._latitud /*double*/  = gpsnmea.mostCurrent._mydatos._latitud /*double*/ *-1;
 };
gpsnmea.mostCurrent._mydatos._longitud /*double*/  = (double)(BA.ObjectToNumber(_lista.Get((int) (5))));
gpsnmea.mostCurrent._mydatos._longitud /*double*/  = gpsnmea.mostCurrent._rgps._convertirarea2di /*double*/ (_ba,gpsnmea.mostCurrent._mydatos._longitud /*double*/ );
gpsnmea.mostCurrent._mydatos._longitud_letra /*String*/  = BA.ObjectToString(_lista.Get((int) (6)));
if ((gpsnmea.mostCurrent._mydatos._longitud_letra /*String*/ ).equals("W")) { 
gpsnmea.mostCurrent._mydatos._longitud /*double*/  = gpsnmea.mostCurrent._mydatos._longitud /*double*/ *-1;
 };
gpsnmea.mostCurrent._mydatos._altura /*double*/  = gpsnmea.mostCurrent.strings._pasardecimal /*double*/ (_ba,BA.ObjectToString(_lista.Get((int) (7))));
gpsnmea.mostCurrent._hdop /*double*/  = gpsnmea.mostCurrent.strings._pasardecimal /*double*/ (_ba,BA.ObjectToString(_lista.Get((int) (9))));
gpsnmea.mostCurrent._alt /*double*/  = gpsnmea.mostCurrent.strings._pasardecimal /*double*/ (_ba,BA.ObjectToString(_lista.Get((int) (10))));
// Field 8 holds the receiver's solution mode; map it to a fix quality level
if ((_lista.Get((int) (8))).equals((Object)("NF")) || (_lista.Get((int) (8))).equals((Object)("DR"))) { 
_i = (int) (0);
 }else if((_lista.Get((int) (8))).equals((Object)("G2"))) { 
_i = (int) (1);
 }else if((_lista.Get((int) (8))).equals((Object)("G3"))) { 
_i = (int) (4);
 }else if((_lista.Get((int) (8))).equals((Object)("D2"))) { 
_i = (int) (1);
 }else if((_lista.Get((int) (8))).equals((Object)("D3"))) { 
// For D3 the level comes from hdop and alt together. Both below 0.05 gives 3, both below 0.6 gives
// 2, anything else gives 1. For example, hdop 0.03 with alt 0.4 gives 2.
if (gpsnmea.mostCurrent._hdop /*double*/ <0.05 && gpsnmea.mostCurrent._alt /*double*/ <0.05) { 
_i = (int) (3);
 }else {
if (gpsnmea.mostCurrent._hdop /*double*/ <0.6 && gpsnmea.mostCurrent._alt /*double*/ <0.6) { 
_i = (int) (2);
 }else {
_i = (int) (1);
 };
 };
 }else {
(_lista.Get((int) (8))).equals((Object)("RK"));
// Every code not matched above, RK included, ends up as level 4.
_i = (int) (4);
 };
// Field 14 is used only when it parses as a number. _corrigiendo is 1 only for a value strictly
// between 0 and 5, and 0 otherwise.
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_lista.Get((int) (14)))) ) { 
gpsnmea.mostCurrent._mydatos._radio_latencia /*double*/  = (double)(BA.ObjectToNumber(_lista.Get((int) (14))));
if (gpsnmea.mostCurrent._mydatos._radio_latencia /*double*/ <5 && gpsnmea.mostCurrent._mydatos._radio_latencia /*double*/ >0) { 
gpsnmea.mostCurrent._mydatos._corrigiendo /*int*/  = (int) (1);
 }else {
gpsnmea.mostCurrent._mydatos._corrigiendo /*int*/  = (int) (0);
 };
 }else {
gpsnmea.mostCurrent._mydatos._corrigiendo /*int*/  = (int) (0);
 };
gpsnmea.mostCurrent._altp /*double*/  = gpsnmea.mostCurrent.strings._pasardecimal /*double*/ (_ba,BA.ObjectToString(_lista.Get((int) (15))));
gpsnmea.mostCurrent._precision /*double*/  = gpsnmea.mostCurrent.strings._pasardecimal /*double*/ (_ba,BA.ObjectToString(_lista.Get((int) (16))));
_d = gpsnmea.mostCurrent.strings._pasardecimal /*double*/ (_ba,BA.ObjectToString(_lista.Get((int) (17))));
// The satellite count is the sum of fields 17 and 18, truncated to int. For example, 7 + 5.0 gives
// 12.
gpsnmea.mostCurrent._numsatelites /*int*/  = (int) ((_d+(gpsnmea.mostCurrent.strings._pasardecimal /*double*/ (_ba,BA.ObjectToString(_lista.Get((int) (18)))))));
if (gpsnmea.mostCurrent._mydatos._latitud /*double*/ !=0 && gpsnmea.mostCurrent._mydatos._longitud /*double*/ !=0) { 
// The deltas and _fix change only when readaltura differs by more than 5 from the value stored at
// the end of the previous successful call. Otherwise the earlier deltas and fix stay in place.
if (anywheresoftware.b4a.keywords.Common.Abs(gpsnmea._lastvalue /*double*/ -gpsnmea.mostCurrent._system.readaltura(_ba))>5) { 
gpsnmea.mostCurrent._deltalatitud /*double*/  = gpsnmea.mostCurrent._mydatos._latitud /*double*/ -gpsnmea.mostCurrent._mydatos._setacero_latitud /*double*/ ;
gpsnmea.mostCurrent._deltalongitud /*double*/  = gpsnmea.mostCurrent._mydatos._longitud /*double*/ -gpsnmea.mostCurrent._mydatos._setacero_longitud /*double*/ ;
gpsnmea.mostCurrent._deltaalt /*double*/  = gpsnmea.mostCurrent._mydatos._altura /*double*/ -gpsnmea.mostCurrent._mydatos._setacero_altura /*double*/ ;
gpsnmea.mostCurrent._fix /*int*/  = _i;
 };
 }else {
gpsnmea.mostCurrent._mydatos._prexisoreceptor /*int*/  = (int) (-50);
 };
if (gpsnmea.mostCurrent._numsatelites /*int*/ <4) { 
gpsnmea.mostCurrent._mydatos._prexisoreceptor /*int*/  = (int) (-50);
 };
// When the level is 2 and both hdop and alt are below 0.1, both are multiplied by ten. For
// example, 0.05 becomes 0.5.
if (gpsnmea.mostCurrent._fix /*int*/ ==2 && gpsnmea.mostCurrent._hdop /*double*/ <0.1 && gpsnmea.mostCurrent._alt /*double*/ <0.1) { 
gpsnmea.mostCurrent._hdop /*double*/  = gpsnmea.mostCurrent._hdop /*double*/ *10;
gpsnmea.mostCurrent._alt /*double*/  = gpsnmea.mostCurrent._alt /*double*/ *10;
 };
// With a latency above 20 and alt below 0.02, latency/1000 is added to alt. For example, a latency
// of 30 adds 0.03.
if (gpsnmea.mostCurrent._mydatos._radio_latencia /*double*/ >20 && gpsnmea.mostCurrent._alt /*double*/ <0.02) { 
gpsnmea.mostCurrent._alt /*double*/  = (gpsnmea.mostCurrent._alt /*double*/ +(gpsnmea.mostCurrent._mydatos._radio_latencia /*double*/ /(double)1000));
 };
gpsnmea.mostCurrent._mydatos._ultimalectura  = gpsnmea.mostCurrent._system.readaltura(_ba);
// This is the reference value that the change-greater-than-5 test compares against on the next
// sentence.
gpsnmea._lastvalue /*double*/  = gpsnmea.mostCurrent._system.readaltura(_ba);
// This line runs only when no exception occurred, and it replaces any -50 set above.
gpsnmea.mostCurrent._mydatos._prexisoreceptor /*int*/  = (int) (0);
 } 
       catch (Exception e64) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e64);
anywheresoftware.b4a.keywords.Common.LogImpl("3185532524",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
 };
return "";
}
}
