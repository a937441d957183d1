package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/**
 * The channel read or set is kept in _canal_radio, shared across calls.
 */
public class gpsgeomax {
private static gpsgeomax mostCurrent = new gpsgeomax();
public static int _canal_radio = 0;
public static String  _radiomodem_zenith25pro(anywheresoftware.b4a.BA ba,topview174.es.clsdialog _d) throws Exception{
new List();
_prepareradio(ba);
// Fija la red del radio
rutinas._sendcommand(ba,"$PLEIS,NET,100,3,0,0*"+_checksum(ba,"PLEIS,NET,100,3,0,0")+s._crlf,(int) (1));
// Consulta la configuracion: si el equipo es Rover se impone el modelo 102, si no el 101
String _ss = rutinas._sendcommand(ba,"$PLEIQ,CNF,0,200*"+_checksum(ba,"PLEIQ,CNF,0,200")+s._crlf,(int) (1));
boolean _seguir = s._instr(ba,_ss,"Rover")>0;
s._instr(ba,_ss,"ACK,PRT,0");
rutinas._sendcommand(ba,"$PLEIQ,DPM,0,200,102,2,0*2B"+s._crlf,(int) (1));
String _cmd;
// A configuration reply containing "Rover" selects model 102, any other reply selects 101.
if (_seguir) {
_cmd = "PLEIS,DPM,102,|Microhard nL400,2";
}else {
_cmd = "PLEIS,DPM,101,|Microhard nL400,2";
}
String _sentence = "$"+_cmd+"*"+_checksum(ba,_cmd)+s._crlf;
_ss = rutinas._sendcommand(ba,_sentence,(int) (1));
if (s._instr(ba,_ss,"ACK,DPM,0")>0) {
_d.showMessage("Modelo Impuesto...");
}else {
Common.Msgbox(BA.ObjectToCharSequence("\u00a1Imposible imponer MODELO...!"+s._crlf+s._crlf+_sentence+s._crlf+_ss),BA.ObjectToCharSequence(""),ba);
}
String _modelo = "Microhard nL400";
int _choice = 0;
while (_choice!=99) {
_d.setStatus("Consultando Canal...");
_sentence = "$PLEIQ,DCT,0,200,2*"+_checksum(ba,"PLEIQ,DCT,0,200,2")+s._crlf;
_ss = rutinas._sendcommandwait(ba,_sentence,(int) (1),Common.True,(int) (20),"Consultando Canal...");
if (s._instr(ba,_ss,"PLEIR,DCT,2")>0) {
_d.showMessage("Consultando Canales...");
// La respuesta se separa por comas sin los tres ultimos caracteres
List _lista = s._split(ba,s._left(ba,_ss,s._len(ba,_ss)-3),",");
// Fields are read by position after splitting, so field 3 is the model and field 5 is the current
// channel; a shorter reply makes Get fail.
_modelo = BA.ObjectToString(_lista.Get((int) (3)));
_canal_radio = (int) (BA.ObjectToNumber(_lista.Get((int) (5))));
}else {
Common.Msgbox(BA.ObjectToCharSequence("\u00a1Imposible Consultar Canales...!"+s._crlf+s._crlf+_sentence+s._crlf+_ss),BA.ObjectToCharSequence(""),ba);
}
_d.setStatus("");
_d.showChannel(_modelo);
_d.pickFromList((int) (_canal_radio+1),"Canal:","0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20",Common.False,(int) (0));
_d.showMenu("Imponer",(int) (13),"Salir",(int) (27),"",(int) (0));
_choice = _d.getUserChoice();
// Choices 0 and 2 leave the routine with no channel sent; only 99 would end the loop normally.
if (_choice==0 || _choice==2) {
return "";
}
_d.setStatus("Espere...");
// The list index is one above the channel (the dialog opens at channel+1), so subtracting 1 maps
// the picked entry back to channel 0 to 20.
_canal_radio = _d.selectedValues[1]-1;
_cmd = "PLEIS,DCT,2,"+_modelo+",1,"+s._inttostring(ba,_canal_radio);
_sentence = "$"+_cmd+"*"+_checksum(ba,_cmd)+s._crlf;
rutinas._sendcommand(ba,_sentence,(int) (0));
String _start = BA.NumberToString(rutinas._getcounter(ba));
_ss = "";
// Espera respuesta mientras el contador no avance mas de 10
while (!(Common.Abs(rutinas._getcounter(ba)-Double.parseDouble(_start))>10.0 || !_ss.equals(""))) {
_ss = rutinas._sendcommand(ba,"",(int) (1));
}
if (s._instr(ba,_ss,"ACK,DCT,0")>0) {
_d.showMessage("Canal Impuesto...");
}else {
Common.Msgbox(BA.ObjectToCharSequence("Imposible Imponer Canal "+BA.NumberToString(_canal_radio)+s._crlf+s._crlf+_sentence+s._crlf+_ss),BA.ObjectToCharSequence(""),ba);
}
}
return "";
}
}
