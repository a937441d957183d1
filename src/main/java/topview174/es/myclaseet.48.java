package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet 
{
private static myclaseet mostCurrent = new myclaseet();

// Sends the turn command, retrying up to 5 times until the reply is accepted.
public static String _etr_801_vuelta_de_campana(BA ba,
                             clsdialog _d) throws Exception{
String _ret = "";
int _ntry = 0;
// The loop allows six attempts, with counts 0 through 5, so only six rejected replies end it
// without a break.
while (_ntry<=5) {
// A bpm value below 200 selects T200; a value of 200 or more selects T201.
if (mostCurrent._els9003.bpmValue<200) { 
// Chr(3) ends the command text, and the _cstr suffix is appended after it.
_ret = "T200"+_setrpm(ba,"T200")+BA.ObjectToString(Common.Chr((int) (3)))+mostCurrent._file_strings._cstr;
 }else {
_ret = "T201"+_setrpm(ba,"T201")+BA.ObjectToString(Common.Chr((int) (3)))+mostCurrent._file_strings._cstr;
 };
_ret = mostCurrent._rutinas.SendCommand(ba,_ret,(int) (1));
if (mostCurrent._file_strings.File_Compare(ba,_ret,"006")>0) { 
_d.ShowProgress("Girando...");
break;
 }else {
_ntry = (int) (_ntry+1);
 };
 }
;
// After a break the count is still 5 or less, so this branch runs only when every attempt was
// rejected.
if (_ntry>5) { 
mostCurrent._rutinas.Reset(ba);
_d.ShowMessage("Imposible Girar...");
 };
return "";
}
// Stops the device, then sends the turn command up to 5 times; on success sends command 21.
public static String _etr_qs_vuelta_de_campana(BA ba,
                             clsdialog _d) throws Exception{
String _ret = "";
double _bpm = 0;
int _ntry = 0;
while (_ntry<=5) {
_d.ShowProgress("Girando...");
mostCurrent._rutinas.SendCommand(ba,"N078"+BA.ObjectToString(Common.Chr((int) (3))),(int) (1));
mostCurrent._rutinas.Delay(ba,(long) (2000));
_d.ShowProgress("Girando...");
// The bpm value is read after the stop command and the 2000 ms wait, so it reflects the state
// after the stop.
_bpm = mostCurrent._rob._lc_old;
if (_bpm<200) { 
_ret = "T200"+_setrpm(ba,"T200")+BA.ObjectToString(Common.Chr((int) (3)));
 }else {
_ret = "T201"+_setrpm(ba,"T201")+BA.ObjectToString(Common.Chr((int) (3)));
 };
_ret = mostCurrent._rutinas.SendCommand(ba,_ret,(int) (1));
// a reply passing either check counts as accepted
if (mostCurrent._file_strings.File_Compare(ba,_ret,"006")<=0 && mostCurrent._file_strings.File_Compare(ba,_ret,"O1280")<=0) { 
// A retry happens only when the reply fails both the "006" check and the "O1280" check.
_ntry = (int) (_ntry+1);
 }else {
_d.ShowProgress("Girando...");
break;
 };
 }
;
if (_ntry>5) { 
mostCurrent._rutinas.Reset(ba);
_d.ShowMessage("Imposible Girar...");
return "";
 };
_d.ShowProgress("Girando...");
// Command 21 is reached only after an accepted reply, because a failure returns early.
mostCurrent._rutinas.SendCommand(ba,mostCurrent._rob._buildcommand(ba,(int) (21)),(int) (1));
return "";
}
// Stops the device and sends the turn command for the given state, retrying up to 5 times.
public static String _etr9003ar_vuelta_de_campana(BA ba,
                             int _estado,
                  clsdialog _d) throws Exception{
String _ret = "";
String _cmd = "";
int _ntry = 0;
while (_ntry<=5) {
mostCurrent._rutinas.SendCommand(ba,"N078"+BA.ObjectToString(Common.Chr((int) (3)))+mostCurrent._file_strings._cstr,(int) (1));
mostCurrent._rutinas.Delay(ba,(long) (500));
// A state of 2 picks T200, and any other state picks T201.
_cmd = BA.ObjectToString((_estado==2?(Object)("T200"):(Object)("T201")));
_ret = _cmd+_setrpm(ba,_cmd)+BA.ObjectToString(Common.Chr((int) (3)))+mostCurrent._file_strings._cstr;
_ret = mostCurrent._rutinas.SendCommand(ba,_ret,(int) (1));
if (mostCurrent._file_strings.File_Compare(ba,_ret,"006")>0) { 
_d.ShowProgress("Girando...");
break;
 };
_ntry = (int) (_ntry+1);
 }
;
if (_ntry>5) { 
mostCurrent._rutinas.Reset(ba);
_d.ShowMessage("Imposible Girar...");
 };
return "";
}
}
