package topview174.es;

import android.graphics.Bitmap;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public CompoundButtonWrapper.RadioButtonWrapper _radio_mlento = null;

	public String _picture_subir_click() throws Exception{
String _comando = "";
if (ini.mode==8) { 
_comando = "RG,8"+BA.ObjectToString(Common.Chr((byte)(4)));
_comando = rutinas.sendCommand(ba,_comando,(int) (1));
// The heading is refreshed only when "8=" appears after the first character of the reply;
// otherwise the stored heading is used as the base.
if (s.indexOf(ba,_comando,"8=")>0) { 
ini.heading = s.parseDouble(ba,s.substring(ba,_comando,(int) (3),(int) (10)));
 };
if (_radio_mlento.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
ini.heading = ini.heading-ini.stepSize;
 }else {
ini.heading = ini.heading-ini.stepSize*3;
 };
// With negative tilt the new heading is shifted by 400 before it is sent.
if (ini.tilt<0.0) { 
ini.heading = ini.heading+400;};
rutinas.sendCommandWait(ba,"PV,7=#"+BA.NumberToString(ini.heading)+":00"+BA.ObjectToString(Common.Chr((byte)(4))),(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (5),"Subiendo Cenital...");
// An empty command follows with the same status text.
rutinas.sendCommandWait(ba,"",(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (5),"Subiendo Cenital...");
_resetview();
 }else if(ini.mode==1 && ini.level<=3) { 
rutinas.sendCommand(ba,"N078"+BA.ObjectToString(Common.Chr((byte)(3)))+s.terminator,(int) (1));
if (_radio_mlento.getChecked()) { 
rutinas.sendCommand(ba,"T1A+080"+_commandchecksum("T1A+080")+BA.ObjectToString(Common.Chr((byte)(3)))+s.terminator,(int) (1));
 }else {
rutinas.sendCommand(ba,"T1A+127"+_commandchecksum("T1A+127")+BA.ObjectToString(Common.Chr((byte)(3)))+s.terminator,(int) (1));
 };
 }else if(ini.mode==1 && ini.level>4 || ini.mode==5) { 
if (_radio_mlento.getChecked()) { 
_setstatetext("Girando....");
rutinas._inoutxt_acknak(ba,"*JH+00V-14,"+s.terminator,(int) (0),anywheresoftware.b4a.keywords.Common.False,(int) (0),"");
 }else {
_setstatetext("Girando....");
rutinas._inoutxt_acknak(ba,"*JH+00V-16,"+s.terminator,(int) (0),anywheresoftware.b4a.keywords.Common.False,(int) (0),"");
 };
 }else if(ini.mode==3) { 
if (_radio_mlento.getChecked()) { 
// The sign and size of the step set the direction and speed sent with the current tilt.
_stepsize = -0.1;
rutinas.sendCommand(ba,"%R1Q,6004,6004:"+BA.NumberToString(_tilt)+","+BA.NumberToString(_stepsize)+s.terminator,(int) (1));
 }else {
_stepsize = -0.3;
rutinas.sendCommand(ba,"%R1Q,6004,6004:"+BA.NumberToString(_tilt)+","+BA.NumberToString(_stepsize)+s.terminator,(int) (1));
 };
 }else if(ini.mode>=9) { 
if (_radio_mlento.getChecked()) { 
_setstatetext("Girando....");
rutinas.sendCommand(ba,"%R1Q,50041,180:1,0,10,0,0,1,1"+s.terminator,(int) (0));
 }else {
_setstatetext("Girando....");
rutinas.sendCommand(ba,"%R1Q,50041,180:1,0,20,0,0,1,1"+s.terminator,(int) (0));
 };
 };
return "";
}
public String _moveto(double _val,double _step) throws Exception{
String _strhea1 = "";
String _data = "";
double _fullcircle = 0;
// wrap the target angle into one full turn (400 or 360 units)
if (ini.angleUnit==0) { 
_fullcircle = 400;
if (_val>_fullcircle) { 
_val = _val-_fullcircle;}
else if(_val<0) { 
_val = _val+_fullcircle;};
 }else {
_fullcircle = 360;
if (_val>_fullcircle) { 
_val = _val-_fullcircle;}
else if(_val<0) { 
_val = _val+_fullcircle;};
 };
_data = "";
// Step and angle are scaled by 10000 to whole units and zero-prefixed before padding to seven
// characters, e.g. 12.5 becomes 125000.
_data = s.formatNumber(ba,_step*10000,(int) (0),(int) (25));
_data = "000"+_data;
_data = s.leftPad(ba,_data,(long) (7));
_strhea1 = "";
_strhea1 = s.formatNumber(ba,_val*10000,(int) (0),(int) (25));
_strhea1 = "000"+_strhea1;
_strhea1 = s.leftPad(ba,_strhea1,(long) (7));
_data = "*DHA"+_strhea1+"VA"+_data;
// The checksum covers the whole frame from "*DHA" onward, and the terminator is appended after it.
_data = _data+_checksum(_data)+s.terminator;
rutinas.clearBuffer(ba);
rutinas._inoutxt_acknak(ba,_data,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (1),"Girando..");
// The fast mode waits longer before "*R" is sent.
if (_radio_mlento.getChecked()) { 
rutinas.pause(ba,(long) (500));
 }else {
rutinas.pause(ba,(long) (1500));
 };
rutinas.sendCommand(ba,"*R"+s.terminator,(int) (1));
_resetview();
return "";
}
public String _checksum(String _varstring1) throws Exception{
int _i = 0;
double _total = 0;
String _hex2 = "";
_i = 0;
_total = 0;
_hex2 = "";
// sum of the character codes, returned as two hex digits
{
final int step3 = 1;
final int limit3 = s.length(ba,_varstring1);
_i = 1 ;
// Positions run from 1 to the length, so every character of the input is summed once.
for (;_i <= limit3 ;_i = _i + step3 ) {
_total = _total+Common.Asc(BA.ObjectToChar(s.substring(ba,_varstring1,_i,(int) (1))));
 }
};
_hex2 = s.toHexString(ba,(int) (_total));
return s.substring(ba,_hex2,(int) (2),(int) (2));
}
public String  _showinputdialog(String _defaulttext,int _hintint,String _title,String _hint) throws Exception{
InputDialog _inputd = null;
int _r = 0;
_inputd = new InputDialog();
_inputd.setInput(_defaulttext);
// Any other hint value keeps the dialog's default input type.
switch (_hintint) {
case 0: {
_inputd.setInputType(0);
 break; }
case 1: {
_inputd.setInputType(1);
 break; }
case 2: {
_inputd.setInputType(12290);
 break; }
case 3: {
_inputd.setInputType(2);
 break; }
case 4: {
_inputd.setInputType(3);
 break; }
}
;
_r = 0;
_r = _inputd.Show(_hint,_title,"Aceptar","Cancelar","",ba,(Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
// Cancel or closing the dialog returns the default text unchanged.
switch (_r) {
case DialogResponse.POSITIVE: {
return _inputd.getInput(); }
default: {
return _defaulttext; }
}
}
}
