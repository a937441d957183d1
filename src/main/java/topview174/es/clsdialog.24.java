package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Dialog helper that drives a pan/tilt head over the serial link; the command format depends on
 * ini._devicetype and ini._deviceversion.
 */
public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public double _azimut_ref = 0.0;

public String rotate(double pan, double tilt, boolean jog) throws Exception{
if (ini._devicetype==8) {
// read the current pan position and move relative to it
String pvRang = rutinas._q(ba,"RG,7"+BA.ObjectToString(Common.Chr(4)),1);
// The position is parsed only when the reply holds the register tag, so a bad reply leaves the
// previous ini._panpos in place.
if (s._find(ba,pvRang,"7=")>0) {
ini._panpos = s._val(ba,s._mid(ba,pvRang,3,10));
 };
String tiltRang = rutinas._q(ba,"RG,8"+BA.ObjectToString(Common.Chr(4)),1);
if (s._find(ba,tiltRang,"8=")>0) {
ini._tiltpos = s._val(ba,s._mid(ba,tiltRang,3,10));
 };
// Pan is added but tilt is subtracted, so the tilt argument runs opposite to the stored tilt
// position.
ini._panpos += pan;
ini._tiltpos -= tilt;
rutinas._qstatus(ba,"PV,7="+BA.NumberToString(ini._panpos)+":00"+BA.ObjectToString(Common.Chr(4))+"PV,7=#"+BA.NumberToString(ini._tiltpos)+":00"+BA.ObjectToString(Common.Chr(4)),1,true,5,"Girando...");
rutinas._qstatus(ba,"",1,false,5,"Girando...");
 }else if(ini._devicetype==1 && ini._deviceversion<=3) {
rutinas._q(ba,"N078"+BA.ObjectToString(Common.Chr(3))+s._sep,1);
rutinas._q(ba,"T30"+_checksum("T30")+BA.ObjectToString(Common.Chr(3))+s._sep,0);
_setstatus("Girando...");
// Speeds are sent in units of 1/10000 with the sign sent apart; 0.25 becomes "2500", padded to
// "0002500".
String strTiltSpeed = s._formatnumber(ba,Common.Abs(tilt)*10000.0,0,15);
String strPanSpeed = s._formatnumber(ba,Common.Abs(pan)*10000.0,0,15);
String mStrTiltTo = s._padleft(ba,"00000000"+strTiltSpeed,7L);
String mStrPanTo = s._padleft(ba,"00000000"+strPanSpeed,7L);
String strTiltSpeedSign;
if (tilt>=0.0) {
strTiltSpeedSign = "T10+"+mStrTiltTo;
 }else {
strTiltSpeedSign = "T10-"+mStrTiltTo;
 };
String tempCommand;
if (pan>=0.0) {
tempCommand = strTiltSpeedSign+"+"+mStrPanTo+"g";
 }else {
tempCommand = strTiltSpeedSign+"-"+mStrPanTo+"g";
 };
// Each frame ends in its checksum, then Chr(3), then the separator; the device takes "006" as
// acknowledgement.
String cmd = tempCommand+_checksum(tempCommand)+BA.ObjectToString(Common.Chr(3))+s._sep;
String reply = rutinas._q(ba,cmd,1);
if (s._find(ba,reply,"006")>0) {
_setstatus("Girando...");
 };
 }else if((ini._devicetype!=1 || ini._deviceversion<=4) && ini._devicetype!=5) {
int i = ini._devicetype;
 };
_setstatus("");
return "";
}
public boolean  anyFlagSet() throws Exception{
int i = 0;
i = 0;
{
final int step3 = 1;
final int limit3 = (int) (_flags.length-1);
for (;(step3 > 0 && i <= limit3) || (step3 < 0 && i >= limit3) ;i = ((int)(0 + i + step3))  ) {
// Returns true at the first element that is not false.
if (Common.Not(BA.ObjectToBoolean(_flags[i])==false)) {
if (true) return Common.Not(BA.ObjectToBoolean(false));
 };
 }
};
return Common.Not(BA.ObjectToBoolean(true));
}
public String  _imponer_azimut() throws Exception{
String reply = "";
String cmd = "";
rutinas._q(ba,"N078"+BA.ObjectToString(Common.Chr(3))+s._sep,1);
cmd = "";
// Only the magnitude is sent and the sign is always "+", so a negative _azimut_ref goes out as
// positive.
cmd = "ZB1+"+s._padleft(ba,"0000000"+s._formatnumber(ba,Common.Abs((_azimut_ref*10000.0)),(int) (0),(int) (15)),(long) (7))+"g";
cmd = cmd+_checksum(cmd)+BA.ObjectToString(((char)(3)))+s._sep;
reply = "";
reply = rutinas._q(ba,cmd,1);
if (s._find(ba,reply,"006")>0) {
// The reference is cleared only on "006"; after "-54" the link is reset and the value is kept.
_azimut_ref = 0;
Common.Msgbox(BA.ObjectToCharSequence("Azimut Impuesto..."),BA.ObjectToCharSequence(""),ba);
 }else if((reply).equals("-54")) {
rutinas._reset(ba);
Common.Msgbox(BA.ObjectToCharSequence("Azimut NO impuesto..."),BA.ObjectToCharSequence("Atención..."),ba);
 };
return "";
}
}
