package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();
public static String  _etstonex_r35(BA ba) throws Exception{
List _linea_partida = new List();
String _l1 = "";
String _l2 = "";
String _sd = "";
int _lenumber = 0;
int _leint = 0;
int _lefloat = 0;
int _lcnumber = 0;
int _lcint = 0;
int _lcfloat = 0;
double left = 0;

// In "Tunel" mode no reading status is shown.
if (!mostCurrent._registry.mode.equals("Tunel")) { 
mostCurrent._routines.ShowStatus(ba,"Stonex R2-Plus. - Leyendo...");
 };
try { String _reply = mostCurrent._routines.readSegment(ba,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x12)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x12)))+"Ea"+mostCurrent._strings.CRLF,0);
left = mostCurrent._routines.CurrentReading(ba);
// keep reading until the answer contains "Ea" or the reading has moved more than 20
while (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._routines.CurrentReading(ba)-left)<=20 && mostCurrent._strings.IndexOf(ba,_reply,"Ea")<=0) { 
mostCurrent._routines.ShowStatus(ba,"Esperando Respuesta: "+_reply);
_reply = mostCurrent._routines.readSegment(ba,"",1);
 };
// The raw reply is stored before parsing, so the error message can show it.
_response = _reply;
// Uses the text after the first space, split on commas; the reply needs at least seven fields
// there, or Get throws and the catch block reports it.
_linea_partida = myclaseet.mostCurrent._strings.split(ba,BA.ObjectToString(myclaseet.mostCurrent._strings.split(ba,_reply," ").Get((int) (1))),",");
_sd = BA.ObjectToString(_linea_partida.Get((int) (4)));
_l2 = BA.ObjectToString(_linea_partida.Get((int) (5)));
_l1 = BA.ObjectToString(_linea_partida.Get((int) (6)));
_linea_partida = myclaseet.mostCurrent._strings.split(ba,_l1,".");
_lenumber = (int) (BA.ObjectToNumber(_linea_partida.Get((int) (0))));
// Takes two characters from index 1 of the part after the dot, so index 0 of that part is skipped;
// the result is used as whole minutes.
_leint = (int) (Double.parseDouble(myclaseet.mostCurrent._strings.substring(ba,BA.ObjectToString(_linea_partida.Get((int) (1))),(int) (1),(int) (2))));
_lefloat = (int) (Double.parseDouble(myclaseet.mostCurrent._strings.substring(ba,BA.ObjectToString(_linea_partida.Get((int) (1))),(int) (3),(int) (2))));
// degrees, minutes and seconds to gradians
mostCurrent._registry.latitude = (_lenumber+(_leint/(double)60)+_lefloat/(double)3600)/(double)0.9;
_linea_partida = myclaseet.mostCurrent._strings.split(ba,_l2,".");
_lcnumber = (int) (BA.ObjectToNumber(_linea_partida.Get((int) (0))));
_lcint = (int) (Double.parseDouble(myclaseet.mostCurrent._strings.substring(ba,BA.ObjectToString(_linea_partida.Get((int) (1))),(int) (1),(int) (2))));
_lcfloat = (int) (Double.parseDouble(myclaseet.mostCurrent._strings.substring(ba,BA.ObjectToString(_linea_partida.Get((int) (1))),(int) (3),(int) (2))));
mostCurrent._registry.longitude = (_lcnumber+(_lcint/(double)60)+_lcfloat/(double)3600)/(double)0.9;
mostCurrent._registry.label = myclaseet.mostCurrent._strings.formatValue(ba,_sd);
 } 
       catch (Exception e64) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e64);
String _message = "Error de Lectura"+myclaseet.mostCurrent._strings.CRLF;
_message = _message+"Enviar a: soporte@empresa.example"+myclaseet.mostCurrent._strings.CRLF;
_message = _message+Common.LastException(ba).getMessage()+myclaseet.mostCurrent._strings.CRLF;
_message = _message+_response+myclaseet.mostCurrent._strings.CRLF;
_message = _message+"La:   "+_l1+myclaseet.mostCurrent._strings.CRLF;
_message = _message+"Lc:   "+_l2+myclaseet.mostCurrent._strings.CRLF;
Common.Msgbox(BA.ObjectToCharSequence(_message+"Sd:   "+_sd),BA.ObjectToCharSequence(""),ba);
 };
// The status is cleared on success and on failure.
mostCurrent._routines.ShowStatus(ba,"");
return "";
}
}
