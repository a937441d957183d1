package topview174.es;

import anywheresoftware.b4a.BA;

public class myclaseetrob {
	private static myclaseetrob mostCurrent = new myclaseetrob();

	/**
	 * Sends the lock-activation command, then reads its error code. On code 27 it disconnects,
	 * shows a message, stores the code in SU_ErrCode and returns before any further commands.
	 */
	public static String  _et_activarlock(BA ba,clsdialog _mdlgdlg) throws Exception{
anywheresoftware.b4a.objects.collections.List _arg = null;
String _response = "";
int _errcode = 0;
_arg = new anywheresoftware.b4a.objects.collections.List();
_mdlgdlg.setMessage("Activando LOCK. Espere...");
mostCurrent._rutinas.SendCommand(ba,"%R1Q,18007,18007:1"+mostCurrent._filestrings._cr /*String*/ ,(int)(1));
_response = mostCurrent._rutinas.SendCommand(ba,"%R1Q,9013:"+mostCurrent._filestrings._cr /*String*/ ,(int)(1));
// Assumes the reply has a ':' and then a ',' after it. A reply without them makes Get(1) fail and
// throws.
_response = BA.ObjectToString(mostCurrent._filestrings._split(ba,_response,":").Get((int)(1)));
_errcode = (int) (BA.ObjectToNumber(mostCurrent._filestrings._split(ba,_response,",").Get((int)(1))));
// error code 27: the robotic license is not available on the instrument
if (_errcode!=27) { 
 }else {
mostCurrent._rutinas.DisConnect(ba);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("No Disponible: "+BA.NumberToString(_errcode)+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"GeoCOM Robotic license key not available"),BA.ObjectToCharSequence("GeoCom Robotics"),ba);
mostCurrent._idu170.SU_ErrCode = _errcode;
if (true) return "";
 };
// These three commands run only when the error code is not 27.
mostCurrent._rutinas.SendCommand(ba,"%R1Q,1004,1004:0"+mostCurrent._filestrings._cr /*String*/ ,(int)(1));
mostCurrent._rutinas.SendCommand(ba,"%R1Q,1059,1059:0"+mostCurrent._filestrings._cr /*String*/ ,(int)(1));
mostCurrent._rutinas.SendCommand(ba,"%R1Q,2008,2008:8,1"+mostCurrent._filestrings._cr /*String*/ ,(int)(1));
_mdlgdlg.setMessage("");
return "";
}
public static String  _handleresponse(BA ba,String _response) throws Exception{
// indexOf must be greater than 0, so a "Q" or "-53" at position 0 does not match.
if (mostCurrent._filestrings._indexof(ba,_response,"Q")>0) { 
_handlequeryresult(ba,_response);
 }else if(mostCurrent._filestrings._indexof(ba,_response,"-53")>0) { 
mostCurrent._idu170.pending_Offset = -53;
 }else {
 }
;
return "";
}
public static String  _nivelar_topcon_sokkia(BA ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _arg = null;
String _response = "";
double _n = 0;
double _e = 0;
_arg = new anywheresoftware.b4a.objects.collections.List();
_response = mostCurrent._rutinas._inoutxt_acknak(ba,"Ee"+mostCurrent._filestrings._cr /*String*/ ,1,anywheresoftware.b4a.keywords.Common.False,(int)(1),"");
_n = 0;
_e = 0;
_n = (double) (0);
_e = (double) (0);
if (mostCurrent._filestrings._left(ba,_response,(long) (2)).equals("Ee")) { 
_arg = mostCurrent._filestrings._split(ba,_response,",");
// fields 6 and 7 of the reply hold the tilt values
_n = (double) (BA.ObjectToNumber(_arg.Get((int)(6))));
_e = (double) (BA.ObjectToNumber(_arg.Get((int)(7))));
 }else {
_n = (double) (0);
_e = (double) (0);
 };
// Either tilt above 0.03 in absolute value means not level. Equal to 0.03 still passes.
if (anywheresoftware.b4a.keywords.Common.Abs(_n)>0.03 || anywheresoftware.b4a.keywords.Common.Abs(_e)>0.03) { 
mostCurrent._rutinas.DisConnect(ba);
mostCurrent._rutinas.DisConnect(ba);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("La Estación Total esta DesNivelada:"),BA.ObjectToCharSequence("Atención"),ba);
 }else {
 };
return "";
}
}
