package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsashtech {
	private static gpsashtech mostCurrent = new gpsashtech();

// Static recording setup: asks for the interval, file name and antenna height and sends the
// matching commands to the receiver, or stops the recording and returns it to RTK mode.
public static String  _rec_setup(BA _ba,clsdialog _suico) throws Exception{
// Nothing is sent unless the connection check succeeds; on failure the method returns an empty
// string without showing any dialog.
if (!_conectaashtech(_ba,_suico)) { 
if (true) return "";};
String _answer = "";
String _fichtowrite = "";
int _accion = 0;
int _cydm = 0;
// The menu repeats until the action is 99, so after starting or stopping it is shown again; only
// the back key (0) leaves through the return below.
while (_accion!=99) {
_suico.setstatus("Modo ESTATICO");
_suico.addButton("","ACTIVAR Grabación",(int) (400));
_suico.addButton("","PARAR Grabación",(int) (400));
_accion = _suico.showDialog();
// back key
if (_accion==0) { 
if (true) return "";};
switch (_accion) {
case 1: {
_suico.setstatus("Modo ESTATICO");
_suico.addNumberField(_cydm,"Intervalo(seg.)",1.0,0.0,(int) (0));
_suico.addTextField(_fichtowrite,"Fichero (4 crt).",(int) (4));
_suico.addNumberField(ini._distantena,"Antena:",0.0,0.0,(int) (0));
_accion = _suico.showDialog();
// Settings are sent only when the form is confirmed with the first button; any other answer
// returns to the menu with nothing sent.
if (_accion==1) { 
// Non-numeric input leaves the previous interval in place, starting at 0 on the first pass, and it
// is kept between passes of the loop.
if (Common.IsNumber(_suico.results[(int) (1)])) { 
_cydm = (int) s._fs_parsenumber(_ba,_suico.results[(int) (1)]);};
_fichtowrite = _suico.results[(int) (2)];
if (Common.IsNumber(_suico.results[(int) (3)])) { 
// The antenna height is written back to the shared ini value, so the new value is the default the
// next time the form opens.
ini._distantena = s._fs_parsenumber(_ba,_suico.results[(int) (3)]);};
// close the current file if one is open
_answer = "$PASHS,FIL,C"+s._crlf;
_answer = rutinas._r_sendcommand(_ba,_answer,1);
if (s._fs_checkack(_ba,_answer,"ACK")>0) { 
_suico.showMessage("Cerrando Fichero Actual");}
else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Cerrar Fichero!"),BA.ObjectToCharSequence(""),_ba);};
// autonomous mode
_answer = "$PASHS,CPD,MOD,OFF"+s._crlf;
_answer = rutinas._r_sendcommand(_ba,_answer,1);
if (s._fs_checkack(_ba,_answer,"ACK")>0) { 
_suico.showMessage("Estableciendo Modo Autonomo");}
else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible poner Modo Autonomo!"),BA.ObjectToCharSequence(""),_ba);};
// antenna height
_answer = "$PASHS,ANH,"+s._fs_format(_ba,ini._distantena,(int) (3),(int) (10))+s._crlf;
_answer = rutinas._r_sendcommand(_ba,_answer,1);
if (s._fs_checkack(_ba,_answer,"ACK")>0) { 
_suico.showMessage("Altura de Antena Impuesta");}
else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Altura de Antena!"),BA.ObjectToCharSequence(""),_ba);};
// recording interval
_answer = "$PASHS,RCI,"+s._fs_format(_ba,_cydm,(int) (0),(int) (15))+s._crlf;
_answer = rutinas._r_sendcommand(_ba,_answer,1);
if (s._fs_checkack(_ba,_answer,"ACK")>0) { 
_suico.showMessage("Grabación cada "+s._fs_format(_ba,_cydm,(int) (0),(int) (15)));}
else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Intervalo de Grabaciones!"),BA.ObjectToCharSequence(""),_ba);};
// start recording
_answer = rutinas._r_sendcommand(_ba,"$PASHS,REC,Y"+s._crlf,1);
if (s._fs_checkack(_ba,_answer,"ACK")>0) { 
_suico.showMessage("Grabación Activada");}
else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Grabación!"),BA.ObjectToCharSequence(""),_ba);};
// file name, padded with underscores to four characters
_answer = "$PASHS,SIT,"+s._fs_fixlength(_ba,s._fs_formattext(_ba,_fichtowrite)+"____",4L)+s._crlf;
_answer = rutinas._r_sendcommand(_ba,_answer,1);
if (s._fs_checkack(_ba,_answer,"ACK")>0) { 
_suico.showMessage("Nombre de Fich Impuesto");}
else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Abrir Fich.!"),BA.ObjectToCharSequence(""),_ba);};
Common.Msgbox(BA.ObjectToCharSequence("Grabación Activada..."),BA.ObjectToCharSequence(""),_ba);
 };
break; }
case 2: {
// stop recording
_answer = rutinas._r_sendcommand(_ba,"$PASHS,REC,N"+s._crlf,1);
if (s._fs_checkack(_ba,_answer,"ACK")>0) { 
_suico.showMessage("Grabación Parada");}
else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Parar Grabación!"),BA.ObjectToCharSequence(""),_ba);};
// antenna height back to zero
_answer = "$PASHS,ANH,0.000"+s._crlf;
_answer = rutinas._r_sendcommand(_ba,_answer,1);
if (s._fs_checkack(_ba,_answer,"ACK")>0) { 
_suico.showMessage("Altura de Antena Impuesta");}
else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Altura de Antena!"),BA.ObjectToCharSequence(""),_ba);};
// close the file
_answer = "$PASHS,FIL,C"+s._crlf;
_answer = rutinas._r_sendcommand(_ba,_answer,1);
if (s._fs_checkack(_ba,_answer,"ACK")>0) { 
_suico.showMessage("Cerrando Fichero Actual");}
else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Cerrar Fichero!"),BA.ObjectToCharSequence(""),_ba);};
// rover RTK mode
_answer = "$PASHS,CPD,MOD,ROV"+s._crlf;
_answer = rutinas._r_sendcommand(_ba,_answer,1);
if (s._fs_checkack(_ba,_answer,"ACK")>0) { 
_suico.showMessage("Estableciendo Modo RTK");}
else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible poner Modo RTK!"),BA.ObjectToCharSequence(""),_ba);};
Common.Msgbox(BA.ObjectToCharSequence("Grabación Parada..."),BA.ObjectToCharSequence(""),_ba);
 break; }
}
;
 }; 
return "";
}
}
