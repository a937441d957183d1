package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseetrob {
private static myclaseetrob mostCurrent = new myclaseetrob();
public static int _lock_status = 0;
public static String _runsurveycycle(BA ba, clsdialog _mainactivity) throws Exception {
// Lock is cleared at the start of every cycle, so a negative value at the display step can only
// come from this cycle's tracking routine.
mostCurrent.registry._locked = (int) (0);
mostCurrent.measurer._et_midiendo = true;
// a reading that moved by 2 or more is reset, except on device types 9 and up
double _currentdistdebounce = mostCurrent.utils.readDistance(ba);
if (Common.Abs(_currentdistdebounce-mostCurrent.registry._lastreading)>=2.0 && mostCurrent.registry._devicetype<9) { 
mostCurrent.utils.resetReading(ba);
 };
if (mostCurrent.strings.indexOf(ba,mostCurrent.registry._response,"Rep")>0) { 
double _currentdistrep = mostCurrent.utils.readDistance(ba);
// This test is strict while the reset above uses 2 or more, so a change of exactly 2 resets the
// reading but does not call the zenith replacement.
if (Common.Abs(_currentdistrep-mostCurrent.registry._lastreading)>2.0) { 
mostCurrent.utils._repl_cenital(ba,mostCurrent.registry._coordx,mostCurrent.registry._coordy,mostCurrent.registry._coordz);
 };
 };
// run the tracking routine that matches the configured instrument and model
if (mostCurrent.registry._devicetype==1 && mostCurrent.registry._model==6) { 
// command followed by an ETX character
String _resultado = "C10066"+BA.ObjectToString(Common.Chr(3))+mostCurrent.strings._commandsuffix;
String _nummandato = "";
_nummandato = mostCurrent.utils.extractField(ba,_resultado,(int) (1));
if (mostCurrent.strings.indexOf(ba,_nummandato,"006")>0) { 
String _tramatmd = "";
_tramatmd = mostCurrent.utils.extractField(ba,"",(int) (1));
_handleresponse(ba,_tramatmd);
 }else if(mostCurrent.strings.indexOf(ba,_nummandato,"-54")>0) { 
_mainactivity.showMessage("No responde...");
mostCurrent.utils.clearBuffer(ba);
mostCurrent.utils.clearBuffer(ba);
 }else {
_mainactivity.showMessage("Buscando...");
 };
 }else if(mostCurrent.registry._devicetype==1 && mostCurrent.registry._model==1) { 
_seguimiento_topcon_gpt_con_rc(ba,_mainactivity);
 }else if(mostCurrent.registry._devicetype==1 && mostCurrent.registry._model==2) { 
_seguimiento_topcon_gpt_sin_rc(ba,_mainactivity);
 }else if(mostCurrent.registry._devicetype==1 && mostCurrent.registry._model==3) { 
_seguimiento_topcon_qs(ba,_mainactivity);
 }else if(mostCurrent.registry._devicetype==1 && mostCurrent.registry._model>=4) { 
_seguimiento_topcon_ds_ps_ix(ba,_mainactivity);
 }else if(mostCurrent.registry._devicetype==2) { 
// Distance is zeroed before measuring so a stale value cannot pass the check below.
mostCurrent.registry._distance = (int) (0);
mostCurrent.measurer.measure(ba,_mainactivity);
 }else if(mostCurrent.registry._devicetype==3 && mostCurrent.registry._model==3) { 
_seguimiento_leica_ts30(ba,_mainactivity);
 }else if(mostCurrent.registry._devicetype==4) { 
_seguimiento_trimble(ba,_mainactivity);
 }else if(mostCurrent.registry._devicetype==5) { 
_seguimiento_sokkia(ba,_mainactivity);
 }else if(mostCurrent.registry._devicetype==7 && mostCurrent.registry._model==1) { 
_seguimiento_geomax_zoom80(ba,_mainactivity);
 }else if(mostCurrent.registry._devicetype==8) { 
_seguimiento_trimble(ba,_mainactivity);
 }else if(mostCurrent.registry._devicetype>=9) { 
_seguimiento_stonex_r80(ba,_mainactivity);
 };
// Stage becomes 3 whichever branch ran, including when none matched.
mostCurrent.registry._stage = (int) (3);
// Each tracking routine must leave distance non-zero and locked not negative, or the cycle shows
// the not-updated status instead of the position.
if (mostCurrent.registry._distance!=0 && mostCurrent.registry._locked>= (0)) { 
// clear the status line when the printed text reports a state, a wait or an error
if (mostCurrent.strings.indexOf(ba,mostCurrent.registry._giprint_txt,"Estado")>0) { 
_mainactivity.setStatus("");
 };
if (mostCurrent.strings.indexOf(ba,mostCurrent.registry._giprint_txt,"Espere")>0) { 
_mainactivity.setStatus("");
 };
if (mostCurrent.strings.indexOf(ba,mostCurrent.registry._giprint_txt,"Error midiendo")>0) { 
_mainactivity.setStatus("");
 };
if (mostCurrent.registry._distance!=0) { 
_showposition(ba,mostCurrent.registry._distance,mostCurrent.registry._vangle,mostCurrent.registry._hangle);
 };
// Only type 9 and up add the lock status to the title, matching the status text below.
if (mostCurrent.registry._devicetype>=9) { 
// Angles are cut from position 4 and distance from position 3, with 15 as the third argument of
// each cut.
_mainactivity.dialogActivity.setTitle(BA.ObjectToCharSequence("H:"+mostCurrent.strings.midString(ba,mostCurrent.registry._hangle,(int) (4),(int) (15))+" V:"+mostCurrent.strings.midString(ba,mostCurrent.registry._vangle,(int) (4),(int) (15))+" D:"+mostCurrent.strings.midString(ba,mostCurrent.registry._distance,(int) (3),(int) (15))+" LS:"+BA.NumberToString(_lock_status)));
 }else {
_mainactivity.dialogActivity.setTitle(BA.ObjectToCharSequence("H:"+mostCurrent.strings.midString(ba,mostCurrent.registry._hangle,(int) (4),(int) (15))+" V:"+mostCurrent.strings.midString(ba,mostCurrent.registry._vangle,(int) (4),(int) (15))+" D:"+mostCurrent.strings.midString(ba,mostCurrent.registry._distance,(int) (3),(int) (15))));
 };
 }else {
// no new distance was measured
if (mostCurrent.registry._devicetype>=9) { 
_mainactivity.setStatus("Distancia no Actualizada...! LS:"+BA.NumberToString(_lock_status));
 }else {
_mainactivity.setStatus("Distancia no Actualizada...!");
 };
 };
return "";
}
}
