package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax 
{private static gpsgeomax mostCurrent = new gpsgeomax();
public static int _canal_radio = 0;
public static String  _radiomodem_zenith40(BA ba, clsdialog _f) throws Exception{
String _check = "";
String _modelo = "";
String _command = "";
String _response = "";
String _descripcion = "";
String _table = "";
List _x = null;
int _rover = 0;
int _i = 0;
int _login_errado = 0;
int _canal = 0;
double _frecuencia = 0;
List _ltable = null;
_x = new List();
_preparemodem(ba);
// previous frequency table, restored if the radio rejects the new one
_table = mostCurrent._app._frequencytable;
// each sentence is sent as "$<sentence>*<checksum>"
_check = _sendcommand(ba,BA.ObjectToString(("PLEIS,NET,100,3,0,0")));
mostCurrent._rutinas._transmit(ba,BA.ObjectToString(("$PLEIS,NET,100,3,0,0*"))+_check+mostCurrent._fs._crlf,(int) (1));
mostCurrent._rutinas._transmit(ba,BA.ObjectToString(("$PLEIS,NET,100,2,0,0*33")),(int) (1));
mostCurrent._rutinas._transmit(ba,BA.ObjectToString(("$PLEIS,DPM,102,Satel M3-TR4,2*15")),(int) (1));
_check = _sendcommand(ba,BA.ObjectToString(("PLEIQ,CNF,0,200")));
_check = mostCurrent._rutinas._transmit(ba,BA.ObjectToString(("$PLEIQ,CNF,0,200*"))+_check+mostCurrent._fs._crlf,(int) (1));
_rover = mostCurrent._fs._countmatches(ba,_check,"Rover");
// More than one "Rover" in the reply marks the unit as rover, which selects DPM port 102 instead
// of 101 below.
_rover = (int) (BA.ObjectToBoolean(_rover>1)?1:0);
mostCurrent._fs._countmatches(ba,_check,"ACK,PRT,0");
mostCurrent._rutinas._transmit(ba,BA.ObjectToString(("$PLEIQ,DPM,0,200,102,2,0*2B"))+mostCurrent._fs._crlf,(int) (1));
_modelo = BA.ObjectToString((_rover==1?"PLEIS,DPM,102,"+"Satel M3-TR4"+",2":"PLEIS,DPM,101,"+"Satel M3-TR4"+",2"));
_check = _sendcommand(ba,BA.ObjectToString((""))+_modelo);
_modelo = BA.ObjectToString(("$"))+_modelo+BA.ObjectToString(("*"))+_check+mostCurrent._fs._crlf;
_check = mostCurrent._rutinas._transmit(ba,_modelo,(int) (1));
if ((mostCurrent._fs._countmatches(ba,_check,"ACK,DPM,0")>0)) { 
_f._showmessage("Modelo Impuesto...");
 }else {
Common.Msgbox(BA.ObjectToCharSequence(_modelo+mostCurrent._fs._crlf+_check),BA.ObjectToCharSequence("\u00a1Imposible imponer MODELO...!"),ba);
 };
_descripcion = "Satel M3-TR4";
while (_i!=99) {
_f._setstatus("Consultando Canal...");
_check = _sendcommand(ba,BA.ObjectToString(("PLEIQ,DCT,0,200,2")));
_command = BA.ObjectToString(("$PLEIQ,DCT,0,200,2*"))+_check+mostCurrent._fs._crlf;
_response = mostCurrent._rutinas._transmitandwait(ba,_command,(int) (1),false,(int) (20),"");
if (mostCurrent._fs._countmatches(ba,_response,"PLEIR,DCT,2")>0) { 
_f._showmessage("Consultando Canales...");
_response = _response.replace("|","");
// After dropping "|" and turning "*" into a separator, field 3 is the description and field 5 the
// current channel; a shorter reply would fail on Get.
_x = mostCurrent._fs._split(ba,_response.replace("*",","),",");
_descripcion = BA.ObjectToString(_x.Get((int) (3)));
_canal_radio = (int) (BA.ObjectToNumber(_x.Get((int) (5))));
 }else {
Common.Msgbox(BA.ObjectToCharSequence(_command+mostCurrent._fs._crlf+_response),BA.ObjectToCharSequence("\u00a1Imposible Consultar Canales...!"),ba);
_canal_radio = (int) (0);
 };
_f._setstatus("");
_f._settitle(_descripcion);
// The spinner takes a 1-based position, so the stored 0-based channel is shifted up by one; a
// failed query leaves channel 0, shown as the first entry.
_f._addspinner((int) (_canal_radio+1),"Canal:",mostCurrent._app._frequencytable,Common.False,(int) (0));
_f._addspinner((int) (mostCurrent._app._modulacion_radio+1),"Modo:","Satel 4-FSK/3AS,Satel 8-FSK,Satel 16-FSK,PacCrest 4-FSK,PacCrest GMSK,PacCrest FST,TrimTalk(P) GMSK,TrimTalk(T) GMSK",Common.False,(int) (0));
_f._addlabel("","Cambiar Tabla Frecuencias",(int) (400));
_f._setbuttons("Imponer",(int) (13),"Salir",(int) (27),"",(int) (0));
_i = _f._show();
// Result 0 or 2 leaves without sending anything; 1 applies the settings and 3 opens the table
// editor.
if (_i==0 || _i==2) { 
if (true) return "";};
_f._setstatus("Espere...");
// Selections come back 1-based; subtracting one restores the 0-based channel and modulation
// indices sent to the radio.
_canal_radio = (int) (_f._selection[(int) (1)]-1);
mostCurrent._app._modulacion_radio = (int) (_f._selection[(int) (2)]-1);
// Flag is 0 when the chosen mode text contains "Trimtalk" and 1 otherwise; the match is
// case-sensitive against the mode list, whose entries read "TrimTalk".
_login_errado = (int) (BA.ObjectToBoolean(mostCurrent._fs._countmatches(ba,_f._selectedtexts[(int) (2)],"Trimtalk")>0)?0:1);
if (_i==1) { 
_command = "PLEIS,CFG,32768,25,2,"+BA.NumberToString(mostCurrent._app._modulacion_radio)+","+BA.NumberToString(_login_errado)+",15";
// one entry per channel of the frequency table; the loop reuses _i as its counter
_x = mostCurrent._fs._split(ba,mostCurrent._app._frequencytable,",");
{
final int limit26 = _x.getSize()-1;
for (_i = 0; _i <= limit26; _i++){
// Each channel adds "index,freq,freq,3,1000", the same formatted frequency used for both fields;
// with three channels the command gains three such groups.
_command = _command+","+BA.NumberToString(_i)+","+mostCurrent._fs._formatfield(ba,_x.Get(_i),(int) (4),(int) (15))+","+mostCurrent._fs._formatfield(ba,_x.Get(_i),(int) (4),(int) (15))+",3,1000";
 }
};
_check = _sendcommand(ba,_command);
_command = BA.ObjectToString(("$"))+_command+BA.ObjectToString(("*"))+_check+mostCurrent._fs._crlf;
_response = mostCurrent._rutinas._transmitandwait(ba,_command,(int) (1),false,(int) (10),"");
if (mostCurrent._fs._countmatches(ba,_response,"ACK,CFG,0")>0) { 
_f._showmessage("Modo Impuesto...");
 }else {
Common.Msgbox(BA.ObjectToCharSequence(_command+mostCurrent._fs._crlf+_response),BA.ObjectToCharSequence("Imposible Fijar Modo y Frecuencias!"),ba);
// Only the frequency table is rolled back; the modulation chosen in the dialog stays stored even
// though the radio rejected it.
mostCurrent._app._frequencytable = _table;
Common.Msgbox(BA.ObjectToCharSequence("Volviendo a la Tabla de Frecuencias Anterior"),BA.ObjectToCharSequence("Imposible Fijar Modo y Frecuencias!"),ba);
 };
// The channel is set after the configuration, so it is still sent even when CFG was not
// acknowledged.
_command = "PLEIS,DCT,2,"+_descripcion+",1,"+mostCurrent._fs._formatnumber(ba,_canal_radio);
_check = _sendcommand(ba,_command);
_command = BA.ObjectToString(("$"))+_command+BA.ObjectToString(("*"))+_check+mostCurrent._fs._crlf;
_response = mostCurrent._rutinas._transmitandwait(ba,_command,(int) (1),false,(int) (10),"");
if (mostCurrent._fs._countmatches(ba,_response,"ACK,DCT,0")>0) { 
_f._showmessage("Canal Impuesto...");
 }else {
Common.Msgbox(BA.ObjectToCharSequence(_command+mostCurrent._fs._crlf+_response),BA.ObjectToCharSequence("Imposible Imponer Canal!"),ba);
 };
 }else 
{if (_i==3) { 
// frequency table editor, works on a copy of the current channel
_canal = _canal_radio;
_ltable = new List();
_ltable = mostCurrent._fs._split(ba,mostCurrent._app._frequencytable,",");
while (_i!=99) {
// Get fails if the table has fewer entries than the current channel index.
_frecuencia = (double) (BA.ObjectToNumber(_ltable.Get(_canal)));
_f._settitle("Tabla de Frecuencias");
_f._addspinner((int) (_canal+1),"Canal_"+BA.NumberToString((_canal+1))+":",mostCurrent._app._frequencytable,Common.True,(int) (0));
_f._addvaluefield(BA.NumberToString(_frecuencia),"Frecuencia:",(int) (0));
_f._setbuttons("Cancelar",(int) (27),"Cambiar",(int) (13),"",(int) (37));
_i = _f._show();
if (_i==0 || _i==1) { 
if (true) break;};
// -1 only moves the editor to another channel or value without writing; 2 stores the frequency and
// rebuilds the table string.
if (_i==-1) { 
_canal = (int) (_f._selection[(int) (1)]-1);
// Input that is not numeric keeps the previous frequency instead of clearing it.
if (Common.IsNumber(_f._inputs[(int) (2)])) { 
_frecuencia = mostCurrent._fs._parsenumber(ba,_f._inputs[(int) (2)]);};
 }else 
if (_i==2) { 
_canal = (int) (_f._selection[(int) (1)]-1);
if (Common.IsNumber(_f._inputs[(int) (2)])) { 
_frecuencia = mostCurrent._fs._parsenumber(ba,_f._inputs[(int) (2)]);};
// The table is joined back at once, so each change is live in the app before leaving the editor.
_ltable.Set(_canal,(Object)(mostCurrent._fs._formatnumber(ba,_frecuencia)));
mostCurrent._app._frequencytable = mostCurrent._fs._join(ba,_ltable,",");
_f._showmessage("Frecuencia Cambiada!");
 };
 }
;
 };
 };
 };
return "";
}
}
