package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
private static gpsgeomax mostCurrent = new gpsgeomax();
public static int _rtkform_leica = 0;
public static String _modelo = "";
public static int _rtkform = 0;
	
	/**
	 * This method drives the receiver through a fixed sequence of $PLEIS sentences to bring up an
	 * IP link and RTK rover mode, and reports progress through _dialog. The order of the sentences
	 * is the order in which they reach the receiver.
	 */
	public static String _conexion_ipdirecto_int(BA ba,clsdialog _dialog) throws Exception{
 List _result = null;
anywheresoftware.b4a.objects.collections.List _netpars = null;
String _nettest = "";
String _readelapsed = "";
String _sentencia = "";
String _comando = "";
String _rtkdatosldc = "";
_result = new List();
_netpars = new anywheresoftware.b4a.objects.collections.List();
// _modelo is left unchanged for any _tipo_conex other than 1..3. In that case the DCF, DPM and NET
// sentences carry whatever value it held from an earlier call. Only type 2 also sends the PRT,3
// sentence at this point.
if (mostCurrent._ini._tipo_conex==1) { 
_modelo = "Cinterion BGS2";
 }else if(mostCurrent._ini._tipo_conex==2) { 
_modelo = "Cinterion PHS8";
 // every sentence is sent as "$" + body + "*" + checksum + line end
_comando = "$PLEIS,PRT,3,10,0,8,1,2*"+_checksum(ba,"PLEIS,PRT,3,10,0,8,1,2")+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (1));
 }else if(mostCurrent._ini._tipo_conex==3) { 
_modelo = "Cinterion PHS8";
 };
_prepara_receptor(ba);
mostCurrent._rgps._selecc_operadora_y_ntrip(ba,_dialog);
_dialog.showStatus("Conectando a Internet. Espere...");
_comando = "$PLEIS,NET,102,100,0,0*"+_checksum(ba,"PLEIS,NET,102,100,0,0")+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (1));
_comando = "$PLEIS,RTK,2,0,3*"+_checksum(ba,"PLEIS,RTK,2,0,3")+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (1));
_comando = "$PLEIS,CTL,128,0*"+_checksum(ba,"PLEIS,CTL,128,0")+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (1));
// _dpmn is fixed to 3 before the DPM and NET,100 sentences below use it, so it must be set ahead
// of them.
mostCurrent._ini._dpmn = (int) (3);
_sentencia = "PLEIS,DCF,1,"+_modelo+",2,10,-1,8,2,0,22,"+mostCurrent._ini._clave_gsm+",";
_comando = "$"+_sentencia+"*"+_checksum(ba,_sentencia)+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (1));
_comando = "$PLEIS,CTL,512,0*"+_checksum(ba,"PLEIS,CTL,512,0")+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (1));
_sentencia = "PLEIS,DPM,102,"+_modelo+","+BA.NumberToString(mostCurrent._ini._dpmn);
_comando = "$"+_sentencia+"*"+_checksum(ba,_sentencia)+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (1));
_sentencia = "PLEIS,NET,101,"+_modelo+",1,0,"+mostCurrent._ini._clave_gsm+",,"+mostCurrent._ini._serv_gprs+",0,0";
_comando = "$"+_sentencia+"*"+_checksum(ba,_sentencia)+mostCurrent._s._lineend;
// A second argument of 0 is used when a reply is awaited in the loop that follows, and 1 for
// fire-and-forget commands. This reading is based only on how the calls are paired in this method.
mostCurrent._rutinas._exchange(ba,_comando,(int) (0));
_readelapsed = BA.NumberToString(mostCurrent._rutinas._readelapsed(ba));
 // reads until a reply arrives or the time limit passes
while (!(Common.Abs(mostCurrent._rutinas._readelapsed(ba)-(double)(Double.parseDouble(_readelapsed)))>10 || !_nettest.equals(""))) {
_nettest = mostCurrent._rutinas._exchange(ba,"",(int) (1));
 }
;
_sentencia = "PLEIS,NET,100,"+BA.NumberToString(mostCurrent._ini._dpmn)+",1,0,"+mostCurrent._ini._user_gprs+","+mostCurrent._ini._pwd_gprs;
_comando = "$"+_sentencia+"*"+_checksum(ba,_sentencia)+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (0));
_readelapsed = BA.NumberToString(mostCurrent._rutinas._readelapsed(ba));
_nettest = "";
while (!(Common.Abs(mostCurrent._rutinas._readelapsed(ba)-(double)(Double.parseDouble(_readelapsed)))>10 || !_nettest.equals(""))) {
_nettest = mostCurrent._rutinas._exchange(ba,"",(int) (1));
 }
;
_sentencia = "PLEIS,PRT,100,2,0,"+mostCurrent._ini._direcc_ip+","+mostCurrent._ini._puerto_ip+",1";
_comando = "$"+_sentencia+"*"+_checksum(ba,_sentencia)+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (0));
_readelapsed = BA.NumberToString(mostCurrent._rutinas._readelapsed(ba));
_nettest = "";
while (!(Common.Abs(mostCurrent._rutinas._readelapsed(ba)-(double)(Double.parseDouble(_readelapsed)))>10 || !_nettest.equals(""))) {
_nettest = mostCurrent._rutinas._exchange(ba,"",(int) (1));
 }
;
_rtkdatosldc = "$PLEIS,RTK,2,0,100*"+_checksum(ba,"PLEIS,RTK,2,0,100")+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_rtkdatosldc,(int) (0));
_readelapsed = BA.NumberToString(mostCurrent._rutinas._readelapsed(ba));
_nettest = "";
while (!(Common.Abs(mostCurrent._rutinas._readelapsed(ba)-(double)(Double.parseDouble(_readelapsed)))>10 || !_nettest.equals(""))) {
_nettest = mostCurrent._rutinas._exchange(ba,"",(int) (1));
 }
;
// Each receptor type picks a format code for the RTK sentence, for example type 4 gives 13, and
// stores it in _rtkform_leica. Any _tipo_receptor outside 1..9 leaves _rtkdatosldc as the
// RTK,2,0,100 sentence already built above. That sentence, which already includes its "$", "*",
// checksum and line end, is then wrapped a second time.
if (mostCurrent._ini._tipo_receptor==1) { 
_rtkform_leica = (int) (9);
// When _rtkform is 0, the sentence ends at ",1,0". Any other value switches the last flag to 1 and
// appends _rtkform followed by ",0,0".
if (_rtkform==0) { 
_rtkdatosldc = "PLEIS,RTK,1,1,100,9,65535,,0,0,0,1,0";
 }else {
_rtkdatosldc = "PLEIS,RTK,1,1,100,9,65535,,0,0,0,1,1,"+BA.NumberToString(_rtkform)+",0,0";
 };
 }else if(mostCurrent._ini._tipo_receptor==2) { 
_rtkform_leica = (int) (8);
if (_rtkform==0) { 
_rtkdatosldc = "PLEIS,RTK,1,1,100,8,65535,,0,6,3,1,0";
 }else {
_rtkdatosldc = "PLEIS,RTK,1,1,100,8,65535,,0,6,3,1,1,"+BA.NumberToString(_rtkform)+",0,0";
 };
_dialog.showStatus("Formato RTK RTCM 20&21...");
 }else if(mostCurrent._ini._tipo_receptor==3) { 
_rtkform_leica = (int) (12);
if (_rtkform==0) { 
_rtkdatosldc = "PLEIS,RTK,1,1,100,12,65535,,0,0,0,1,0";
 }else {
_rtkdatosldc = "PLEIS,RTK,1,1,100,12,65535,,0,0,0,1,1,"+BA.NumberToString(_rtkform)+",0,0";
 };
_dialog.showStatus("Formato RTK CMR+...");
 }else if(mostCurrent._ini._tipo_receptor==4) { 
_rtkform_leica = (int) (13);
if (_rtkform==0) { 
_rtkdatosldc = "PLEIS,RTK,1,1,100,13,65535,,0,0,4,1,0";
 }else {
_rtkdatosldc = "PLEIS,RTK,1,1,100,13,65535,,0,0,4,1,1,"+BA.NumberToString(_rtkform)+",0,0";
 };
_dialog.showStatus("Formato RTK RTCM3...");
 }else if(mostCurrent._ini._tipo_receptor==5) { 
_rtkform_leica = (int) (14);
if (_rtkform==0) { 
_rtkdatosldc = "PLEIS,RTK,1,1,100,14,65535,,0,0,4,1,0";
 }else {
_rtkdatosldc = "PLEIS,RTK,1,1,100,14,65535,,0,0,4,1,1,"+BA.NumberToString(_rtkform)+",0,0";
 };
_dialog.showStatus("Formato RTK WAAS ...");
 }else if(mostCurrent._ini._tipo_receptor==6) { 
_rtkform_leica = (int) (15);
if (_rtkform==0) { 
_rtkdatosldc = "PLEIS,RTK,1,1,100,15,65535,,0,0,4,1,0";
 }else {
_rtkdatosldc = "PLEIS,RTK,1,1,100,15,65535,,0,0,4,1,1,"+BA.NumberToString(_rtkform)+",0,0";
 };
_dialog.showStatus("Formato RTK RTCM3 Comp...");
 }else if(mostCurrent._ini._tipo_receptor==7) { 
_rtkform_leica = (int) (16);
if (_rtkform==0) { 
_rtkdatosldc = "PLEIS,RTK,1,1,100,16,65535,,0,0,4,1,0";
 }else {
_rtkdatosldc = "PLEIS,RTK,1,1,100,16,65535,,0,0,4,1,1,"+BA.NumberToString(_rtkform)+",0,0";
 };
_dialog.showStatus("Formato RTK Leica 4G...");
 }else if(mostCurrent._ini._tipo_receptor==8) { 
_rtkform_leica = (int) (18);
if (_rtkform==0) { 
// Only types 8 and 9 take the port field from _dpmn, which is set to 3 above, instead of the fixed
// 100 that the other types use.
_rtkdatosldc = "PLEIS,RTK,1,1,"+BA.NumberToString(mostCurrent._ini._dpmn)+",18,65535,,0,0,4,1,0";
 }else {
_rtkdatosldc = "PLEIS,RTK,1,1,"+BA.NumberToString(mostCurrent._ini._dpmn)+",18,65535,,0,0,4,1,1,"+BA.NumberToString(_rtkform)+",0,0";
 };
_dialog.showStatus("Formato RTCM3 MSM Extended...");
 }else if(mostCurrent._ini._tipo_receptor==9) { 
_rtkform_leica = (int) (19);
if (_rtkform==0) { 
_rtkdatosldc = "PLEIS,RTK,1,1,"+BA.NumberToString(mostCurrent._ini._dpmn)+",19,65535,,0,0,4,1,0";
 }else {
_rtkdatosldc = "PLEIS,RTK,1,1,"+BA.NumberToString(mostCurrent._ini._dpmn)+",19,65535,,0,0,4,1,1,"+BA.NumberToString(_rtkform)+",0,0";
 };
_dialog.showStatus("Formato RTCM3 MSM Compact...");
 };
_comando = "$"+_rtkdatosldc+"*"+_checksum(ba,_rtkdatosldc)+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (0));
_readelapsed = BA.NumberToString(mostCurrent._rutinas._readelapsed(ba));
_nettest = "";
while (!(Common.Abs(mostCurrent._rutinas._readelapsed(ba)-(double)(Double.parseDouble(_readelapsed)))>10 || !_nettest.equals(""))) {
_nettest = mostCurrent._rutinas._exchange(ba,"",(int) (1));
 }
;
// The ACK check only sees the last reply read in the loop above. An empty or late reply counts as
// a failure and goes to _ver_respuesta, but the method does not stop there.
if (mostCurrent._s._nmeafield(ba,_nettest,"ACK,RTK,0")>0) { 
_dialog.showStatus("Estableciendo Modo RTK-Rover");
 }else {
_ver_respuesta(ba,_nettest,"¡Imposible Modo Rover!");
 };
// The NET,101 sentence is sent again once the RTK format has been set, this time with the longer
// wait.
_sentencia = "PLEIS,NET,101,"+_modelo+",1,0,"+mostCurrent._ini._clave_gsm+",,"+mostCurrent._ini._serv_gprs+",0,0";
_comando = "$"+_sentencia+"*"+_checksum(ba,_sentencia)+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (0));
_readelapsed = BA.NumberToString(mostCurrent._rutinas._readelapsed(ba));
_nettest = "";
// The wait here is 30 units rather than 10. If nothing arrives in time, _nettest stays empty and
// the method still goes on to the next step.
while (!(Common.Abs(mostCurrent._rutinas._readelapsed(ba)-(double)(Double.parseDouble(_readelapsed)))>30 || !_nettest.equals(""))) {
_nettest = mostCurrent._rutinas._exchange(ba,"",(int) (1));
 }
;
// Connection types 1 and 2 finish by sending CTL,128,1 and waiting for the reply. Other types send
// CNT,1,100,1 without waiting.
if (mostCurrent._ini._tipo_conex<3) { 
_comando = "$PLEIS,CTL,128,1*"+_checksum(ba,"PLEIS,CTL,128,1")+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (0));
_readelapsed = BA.NumberToString(mostCurrent._rutinas._readelapsed(ba));
_nettest = "";
while (!(Common.Abs(mostCurrent._rutinas._readelapsed(ba)-(double)(Double.parseDouble(_readelapsed)))>30 || !_nettest.equals(""))) {
_nettest = mostCurrent._rutinas._exchange(ba,"",(int) (1));
 }
;
 }else {
_comando = "$PLEIS,CNT,1,100,1*"+_checksum(ba,"PLEIS,CNT,1,100,1")+mostCurrent._s._lineend;
mostCurrent._rutinas._exchange(ba,_comando,(int) (1));
 };
// The result is always an empty string, regardless of what the receiver answered. Callers cannot
// tell success from failure by the return value.
return "";
}
}
