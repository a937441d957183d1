package topview174.es;
import anywheresoftware.b4a.BA;

public class gpsnmea {
	private static gpsnmea mostCurrent = new gpsnmea();

// Reads a radio status message and stores the link quality, latency and link state in ini
public static String _parseradiomessage(BA _ba,String _linea) throws Exception{
anywheresoftware.b4a.objects.collections.List _lstmensaje = null;
double _latencia = 0;
try {
// DLINK,0 messages carry no status data
if ((mostCurrent._filestrings._indexof /*int*/ (_ba,_linea,"DLINK,0,")>0)) { 
return "";};
// Braces are dropped and @ becomes a comma so that the fields after @ are counted in the same
// comma-separated index positions.
_linea = _linea.replace("{","").replace("}","").replace("@",",");
_lstmensaje = new anywheresoftware.b4a.objects.collections.List();
_lstmensaje = mostCurrent._filestrings._split /*anywheresoftware.b4a.objects.collections.List*/ (_ba,_linea,",");
// Fields 5, 7 and 8 are only converted, so a non-numeric value there throws and skips every
// registry update below.
BA.ObjectToNumber(_lstmensaje.Get((int) (5)));
_latencia = BA.ObjectToNumber(_lstmensaje.Get((int) (6)));
BA.ObjectToNumber(_lstmensaje.Get((int) (7)));
BA.ObjectToNumber(_lstmensaje.Get((int) (8)));
// A failure after this point leaves the quality already stored while latency and link state keep
// their old values.
mostCurrent._deviceregistry._radio_calidad /*int*/  = (int) (BA.ObjectToNumber(_lstmensaje.Get((int) (9))));
mostCurrent._deviceregistry._radio_latencia /*double*/  = _latencia;
// Latency below 5 marks the link up. For example, 4.9 gives state 1 and 5 gives state 0.
if (_latencia<5) { 
mostCurrent._deviceregistry._radiolinkstate /*int*/  = (int) (1);}
else {
mostCurrent._deviceregistry._radiolinkstate /*int*/  = (int) (0);};
// Too high a latency makes the link quality worthless
if (mostCurrent._deviceregistry._radio_latencia /*double*/ >30) { 
mostCurrent._deviceregistry._radio_calidad /*int*/  = (int) (0);};
 } 
       catch (Exception e27) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e27);
anywheresoftware.b4a.keywords.Common.LogImpl("3185794600",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
 };
return "";
}
// Lets the user stop, replace or keep the current RTK link, or pick a new one when none is active
public static String  _showconnectionoptions(BA _ba,topview174.es.clsdialog _dlg) throws Exception{
int _selection = 0;
_selection = 0;
if (mostCurrent._main._bluetooth.getConnected()) { 
_dlg.addLabel("Conexi\u00f3n NTRIP M\u00f3vil");
_dlg.addButton("","Parar Conexi\u00f3n Actual",400);
_dlg.addButton("","Realizar Nueva Conexi\u00f3n",400);
_dlg.addButton("","Continuar con Conexi\u00f3n Actual",400);
_selection = _dlg.getSelection();
switch (_selection) {
case 1: {
mostCurrent._coordinateconverter._stop_socket(_ba);
 break; }
case 2: {
mostCurrent._coordinateconverter._stop_socket(_ba);
_dlg.addLabel("Enlace RTK");
_dlg.addButton("","IP Directa",400);
_dlg.addButton("","Servidor Ntrip",400);
_dlg.addButton("","Radio Bluetooth",400);
_selection = _dlg.getSelection();
switch (_selection) {
case 1: {
_conexion_ntrip_movil(_ba,_dlg,(int) (1));
 break; }
case 2: {
mostCurrent._deviceregistry._enlace_rtk = (int) (2);
_conexion_ntrip_movil(_ba,_dlg,(int) (2));
 break; }
case 3: {
_conexion_radio_bluetooth(_ba,_dlg);
 break; }
}
;
 break; }
// Any other selection, including "Continuar", leaves the current connection running.
default: {
 break; }
}
;
 }else {
_dlg.addLabel("Enlace RTK");
_dlg.addButton("","IP Directa",400);
_dlg.addButton("","Servidor Ntrip",400);
_dlg.addButton("","Radio Bluetooth",400);
_selection = _dlg.getSelection();
switch (_selection) {
case 1: {
_conexion_ntrip_movil(_ba,_dlg,(int) (1));
 break; }
case 2: {
_conexion_ntrip_movil(_ba,_dlg,(int) (2));
 break; }
case 3: {
_conexion_radio_bluetooth(_ba,_dlg);
 break; }
}
;
 };
return "";
}
}
