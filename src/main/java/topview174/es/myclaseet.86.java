package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();

// Picks the import routine that matches the configured mode, instrument kind and sub-kind.
public static String _routeRequest(BA ba, clsdialog _dlg) throws Exception{
if (mostCurrent.registry.mode==2) { 
if (mostCurrent.registry.kind==1) { 
_stepFive(ba);
 }else if(mostCurrent.registry.kind==2) { 
_stepFour(ba);
 }else if(mostCurrent.registry.kind==3 || mostCurrent.registry.kind==9) { 
_stepFive(ba);
 }else if(mostCurrent.registry.kind==4) { 
_stepThree(ba,_dlg);
 }else if(mostCurrent.registry.kind==5) { 
_stepSix(ba);
 }else if(mostCurrent.registry.kind==6) { 
_stepSeven(ba);
 }else if(mostCurrent.registry.kind==7) { 
_stepSevenWithDialog(ba,_dlg);
 }else if(mostCurrent.registry.kind==10) { 
// Every sub-kind other than 2 goes to _stepSix, so an unset sub-kind still imports.
if (mostCurrent.registry.subKind==2) { 
_stepZeroWithDialog(ba,_dlg);
 }else {
_stepSix(ba);
 };
 }else if(mostCurrent.registry.kind==11) { 
if (mostCurrent.registry.subKind==1) { 
_stepFour(ba);
 }else if(mostCurrent.registry.subKind==2) { 
_stepTwo(ba);
 };
 }else if(mostCurrent.registry.kind==12) { 
// Only sub-kind 4 takes _stepOne; any other value, including unexpected ones, falls back to
// _stepZero.
if (mostCurrent.registry.subKind==4) { 
_stepOne(ba);
 }else {
_stepZero(ba);
 };
 }else if(mostCurrent.registry.kind==13) { 
if (mostCurrent.registry.subKind==1) { 
_stepOne(ba);
 }else if(mostCurrent.registry.subKind==2) { 
_stepTwo(ba);
 }else if(mostCurrent.registry.subKind==3) { 
_stepZeroWithDialog(ba,_dlg);
 }else if(mostCurrent.registry.subKind==4) { 
_impstonexr20_ble(ba,_dlg);
 }else if(mostCurrent.registry.subKind==5) { 
_impstonex_r35(ba);
 };
 }else if(mostCurrent.registry.kind==14) { 
if (mostCurrent.registry.subKind==1) { 
_stepFive(ba);
 }else if(mostCurrent.registry.subKind==2) { 
_stepThree(ba,_dlg);
 }else if(mostCurrent.registry.subKind==3) { 
_stepSevenWithDialog(ba,_dlg);
 };
 }else if(mostCurrent.registry.kind==17) { 
_stepOne(ba);
 };
 }else if(mostCurrent.registry.mode==4) { 
if (mostCurrent.registry.kind==1 && mostCurrent.registry.subKind==1) { 
_imptopc_rob(ba);
 }else if (mostCurrent.registry.kind==1 && mostCurrent.registry.subKind==2) { 
_imptopc_rob(ba);
 }else if (mostCurrent.registry.kind==1 && mostCurrent.registry.subKind==3) { 
// Both robotic variants are passed the character code of "I" together with the dialog.
_et_rob_topcon_qs(ba,Common.Asc(BA.ObjectToChar("I")),_dlg);
 }else if (mostCurrent.registry.kind==1 && mostCurrent.registry.subKind>=4) { 
_et_rob_topcon_ds(ba,Common.Asc(BA.ObjectToChar("I")),_dlg);
 }else if (mostCurrent.registry.kind==2) { 
_stepFive(ba);
 }else if(mostCurrent.registry.kind==3) { 
_impleica_geocom(ba,_dlg);
 }else if(mostCurrent.registry.kind==4) { 
_stepSeven(ba);
 }else if(mostCurrent.registry.kind==5) { 
_stepFour(ba);
 }else if(mostCurrent.registry.kind!=6) { 
if (mostCurrent.registry.kind==7) { 
_impleica_geocom(ba,_dlg);
 }else if(mostCurrent.registry.kind==8) { 
_stepThree(ba,_dlg);
 }else if(mostCurrent.registry.kind>=9) { 
_stepZeroWithDialog(ba,_dlg);
 };
 };
 };
return "";
}
}
