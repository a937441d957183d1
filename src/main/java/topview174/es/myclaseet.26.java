package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet extends Object{
    private static myclaseet mostCurrent = new myclaseet();
    public static boolean _act_atr = false;
    public static boolean _act_buscarp = false;

public static String  _etleica_ts15(BA ba) throws Exception{
String _la = "";
String _lc = "";
String _sd = "";
String _answer = "";
List _l1b = null;
// _s is cleared first so the error message never shows a reply from an earlier call.
_s = "";
_l1b = new List();
try {
if ((mostCurrent.registry.mode).equals("Tunel") == false) { 
mostCurrent.rutinasHelper.showStatus(ba,"Leica TS30 - Leyendo...");
if (_act_atr==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,18005:1"+mostCurrent.fileStrings.terminator,(int) (1));
 }else {
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,18005:0"+mostCurrent.fileStrings.terminator,(int) (1));
 };
_answer = mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,6021:"+mostCurrent.fileStrings.terminator,(int) (1));
_answer = BA.ObjectToString(mostCurrent.fileStrings.splitList(ba,_answer,":").Get((int) (1)));
if ((int) BA.ObjectToNumber(mostCurrent.fileStrings.splitList(ba,_answer,",").Get((int) (1)))==1) { 
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,2008,2008:8,1"+mostCurrent.fileStrings.terminator,(int) (1));
_answer = mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,2108,2108:"+mostCurrent.fileStrings.formatNumber(ba,mostCurrent.registry.measureWait*1000)+",1"+mostCurrent.fileStrings.terminator,(int) (1));
if (mostCurrent.fileStrings.indexof(ba,_answer,":")>0) { 
// The reply is split at ":" and then at ","; field 0 is skipped and fields 1 to 3 hold La, Lc and
// Sd, so fewer than four fields throws into the catch below.
_l1b = mostCurrent.fileStrings.splitList(ba,BA.ObjectToString(mostCurrent.fileStrings.splitList(ba,_answer,":").Get((int) (1))),",");
_la = BA.ObjectToString(_l1b.Get((int) (1)));
_lc = BA.ObjectToString(_l1b.Get((int) (2)));
_sd = BA.ObjectToString(_l1b.Get((int) (3)));
// Replies carry radians; *200/Pi turns them into gon, so Pi/2 rad becomes 100 gon.
mostCurrent.registry.hGrad = mostCurrent.fileStrings.parseDoble(ba,_lc)*200/anywheresoftware.b4a.keywords.Common.Pi;
mostCurrent.registry.vGrad = mostCurrent.fileStrings.parseDoble(ba,_la)*200/anywheresoftware.b4a.keywords.Common.Pi;
mostCurrent.registry.distance = mostCurrent.fileStrings.parseDoble(ba,_sd);
// An hGrad above 200 is mapped back into 0 to 200 by mirroring hGrad and shifting vGrad by 200.
// For example, h 300 and v 150 become h 100 and v -50, which wraps to 350.
if (mostCurrent.registry.hGrad>200) { 
mostCurrent.registry.hGrad = 400-mostCurrent.registry.hGrad;
mostCurrent.registry.vGrad = mostCurrent.registry.vGrad-200;
if (mostCurrent.registry.vGrad<0) { 
mostCurrent.registry.vGrad = mostCurrent.registry.vGrad+400;};
// After mirroring, the distance is forced positive so it no longer depends on the sign the
// instrument reported.
mostCurrent.registry.distance = anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.registry.distance);
 };
// readStatus is cleared only when a nonzero distance arrived; otherwise it keeps its earlier
// value.
if (mostCurrent.registry.distance!=0) { 
mostCurrent.registry.readStatus = 0;
 };
 // distance in feet
if (mostCurrent.registry.distanceUnit==1) { 
// Metres are converted to feet by 3.280833333, so 10 m becomes about 32.808.
mostCurrent.registry.distance = mostCurrent.registry.distance*3.280833333;
 };
// Outside "Tunel" mode, every path through this branch returns here, so the search and measure
// steps below only run in "Tunel" mode.
if (true) return "";
 }else {
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,2008:3,1"+mostCurrent.fileStrings.terminator,(int) (1));
// -50 marks the reading as not available.
mostCurrent.registry.readStatus = (int) (-50);
if (true) return "";
 };
 }else {
// In "Tunel" mode, the Rep handling runs only when "Rep" is found at index 1 of the mode text.
if (mostCurrent.fileStrings.indexof(ba,mostCurrent.registry.mode,"Rep")==1) { 
_repleica_ts15(ba,anywheresoftware.b4a.keywords.Common.True);
 };
 };
 };
if (_act_buscarp==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,9007:0.000002,0.000002"+mostCurrent.fileStrings.terminator,(int) (1));
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,9011:4,4"+mostCurrent.fileStrings.terminator,(int) (1));
 // target angles are converted from gon to radians
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,9037:"+BA.NumberToString(mostCurrent.registry.hAngleGon*anywheresoftware.b4a.keywords.Common.Pi/200)+","+BA.NumberToString(mostCurrent.registry.vAngleGon*anywheresoftware.b4a.keywords.Common.Pi/200)+",0"+mostCurrent.fileStrings.terminator,(int) (1));
 };
if (_act_atr==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,18005:1"+mostCurrent.fileStrings.terminator,(int) (1));
 }else {
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,18005:0"+mostCurrent.fileStrings.terminator,(int) (1));
 };
// The distance is reset and readStatus is set to pending before measuring, so a failed or empty
// reply cannot leave an earlier reading looking valid.
mostCurrent.registry.distance = 0;
mostCurrent.registry.readStatus = (int) (-50);
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,2008:1,1"+mostCurrent.fileStrings.terminator,(int) (1));
_s = mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,2108:"+mostCurrent.fileStrings.formatNumber(ba,mostCurrent.registry.measureWait*1000)+",1"+mostCurrent.fileStrings.terminator,(int) (1));
 // on reply "-54" the measurement is started and read once more
if ((_s).equals("-54")) { 
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,2008:1,1"+mostCurrent.fileStrings.terminator,(int) (1));
_s = mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,2108:"+mostCurrent.fileStrings.formatNumber(ba,mostCurrent.registry.measureWait*1000)+",1"+mostCurrent.fileStrings.terminator,(int) (1));
 };
// Without ":" in the reply, nothing is parsed and hGrad, vGrad and readStatus keep their earlier
// values.
if (mostCurrent.fileStrings.indexof(ba,_s,":")>0) { 
_l1b = mostCurrent.fileStrings.splitList(ba,BA.ObjectToString(mostCurrent.fileStrings.splitList(ba,_s,":").Get((int) (1))),",");
_la = BA.ObjectToString(_l1b.Get((int) (1)));
_lc = BA.ObjectToString(_l1b.Get((int) (2)));
_sd = BA.ObjectToString(_l1b.Get((int) (3)));
mostCurrent.registry.hGrad = mostCurrent.fileStrings.parseDoble(ba,_lc)*200/anywheresoftware.b4a.keywords.Common.Pi;
mostCurrent.registry.vGrad = mostCurrent.fileStrings.parseDoble(ba,_la)*200/anywheresoftware.b4a.keywords.Common.Pi;
mostCurrent.registry.distance = mostCurrent.fileStrings.parseDoble(ba,_sd);
if (mostCurrent.registry.hGrad>200) { 
mostCurrent.registry.hGrad = 400-mostCurrent.registry.hGrad;
mostCurrent.registry.vGrad = mostCurrent.registry.vGrad-200;
if (mostCurrent.registry.vGrad<0) { 
mostCurrent.registry.vGrad = mostCurrent.registry.vGrad+400;};
mostCurrent.registry.distance = anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.registry.distance);
 };
 // distance in feet
if (mostCurrent.registry.distanceUnit==1) { 
mostCurrent.registry.distance = mostCurrent.registry.distance*3.280833333;
 };
// A zero distance ends the read with readStatus still -50; this check runs after the feet
// conversion, which keeps zero as zero.
if (mostCurrent.registry.distance==0) { 
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,2008:3,1"+mostCurrent.fileStrings.terminator,(int) (1));
if (true) return "";
 };
mostCurrent.registry.readStatus = 0;
 };
// This is still true only when no new reading replaced an hGrad above 200, because a parsed value
// has already been brought down to 200 or below.
if (mostCurrent.registry.hGrad>200) { 
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,9028:1,1,0"+mostCurrent.fileStrings.terminator,(int) (1));
 };
if ((mostCurrent.registry.mode).equals("Tunel") == false) { 
mostCurrent.rutinasHelper.showStatus(ba,"");
 };
 } 
       catch (Exception e50) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e50);
// The message lists the raw reply and the three parsed fields. Fields that were never reached show
// as empty, because they start as "".
Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent.fileStrings.terminator+"Enviar a: soporte@vendor.example"+mostCurrent.fileStrings.terminator+Common.LastException(ba).getMessage()+mostCurrent.fileStrings.terminator+_s+mostCurrent.fileStrings.terminator+"La:  "+_la+mostCurrent.fileStrings.terminator+"Lc:  "+_lc+mostCurrent.fileStrings.terminator+"Sd:  "+_sd+mostCurrent.fileStrings.terminator),BA.ObjectToCharSequence("Error:"),ba);
 };
mostCurrent.rutinasHelper.showStatus(ba,"");
return "";
}
}
