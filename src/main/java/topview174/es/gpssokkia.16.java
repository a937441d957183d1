package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssokkia {
	 private static gpssokkia mostCurrent = new gpssokkia();
	public static String _puerto_actual = "";

	//! Muestra en un diálogo la información del receptor: modelo, número de serie,
	//! versiones de hardware y firmware y fecha.
	public static String showReceiverInfo(BA ba, clsdialog _dialogo) throws Exception{
String _xx =""; 
double _inicio = 0;
String _serie = "";
String _hw = "";
String _fw = "";
String _fecha = "";
List _campos = null;
 
_campos = new List();
// Stops any logs already streaming on the current port and clears input, so that the next reply
// read is the answer to LOG VERSIONA and not leftover output.
mostCurrent.rutinasHelper.sendCommand(ba,"Unlogall "+_puerto_actual+mostCurrent.trimbleGps.commandTerminator,(int) (1));
mostCurrent.rutinasHelper.flushInput(ba);
_inicio = mostCurrent.rutinasHelper.currentSeconds(ba);
mostCurrent.rutinasHelper.sendCommand(ba,"LOG VERSIONA ONCE"+mostCurrent.trimbleGps.commandTerminator,(int) (0));
// Lee respuestas hasta recibir VERSIONA o agotar 2 segundos
while (true) {
// The match must be at index above 0, so a reply that begins with "VERSIONA" is treated as not
// found.
if (mostCurrent.trimbleGps.indexOf(ba,_xx,"VERSIONA")>0) { 
break;}
// Abs keeps the 2-second limit working even if the clock reading goes backwards.
if (Common.Abs(mostCurrent.rutinasHelper.currentSeconds(ba)-_inicio)>2.0) { 
break;}
_xx = mostCurrent.rutinasHelper.sendCommand(ba,"",(int) (1));
 }
;
if (mostCurrent.trimbleGps.indexOf(ba,_xx,"VERSIONA")<=0) { 
Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible consultar la información"),BA.ObjectToCharSequence(""),ba);
return "";
}
// Only the part after the first ';' is used, and the fields are then read by comma position, 3 to
// 7. A shorter reply makes Get fail and throw out of this method.
_xx = BA.ObjectToString(mostCurrent.trimbleGps.split(ba,_xx,";").Get((int) (1)));
_campos = mostCurrent.trimbleGps.split(ba,_xx,",");
_xx = BA.ObjectToString(_campos.Get((int) (3)));     //Modelo receptor
_serie = BA.ObjectToString(_campos.Get((int) (4)));  //Número serie
_hw = BA.ObjectToString(_campos.Get((int) (5)));     //Versión Hard
_fw = BA.ObjectToString(_campos.Get((int) (6)));     //Versión FW
_fecha = BA.ObjectToString(_campos.Get((int) (7)));  //Fecha compilación Fw
_dialogo.setTitle("Identificación del Sensor");
_dialogo.addField("Nº Serie:  ",_serie,(int) (0));
_dialogo.addField("Modelo:    ",_xx,(int) (0));
_dialogo.addField("HardWare:  ",_hw,(int) (0));
_dialogo.addField("FirmWare:  ",_fw,(int) (0));
_dialogo.addField("Fecha:     ",_fecha,(int) (0));
_dialogo.show();
return "";
}
}
