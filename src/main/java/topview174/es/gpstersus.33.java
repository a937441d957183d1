package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
private static gpstersus mostCurrent = new gpstersus();
public static String _modename = "";
public static double _frequency = 0;
public static int _linkspeed = 0;

public static String  _configure_radio(BA ba,  topview174.es.clsdialog _f) throws Exception{
String _respuesta = "";
anywheresoftware.b4a.objects.collections.List _tt = null;
double _seg_ini = 0;
_tt = new anywheresoftware.b4a.objects.collections.List();
_f.SetStatus("Consultando Parámetros de la Radio...!");
_respuesta = "";
while (true) {
mostCurrent._rutinas._send_command(ba,"devinfo"+mostCurrent._s._lineend,(int) (0));
// The 5 second window restarts each time the devinfo request is resent.
_seg_ini = mostCurrent._rutinas._inSegundos(ba);
 // Poll the radio until the device info reply arrives or 5 seconds pass
while (mostCurrent._s._indexof(ba,_respuesta,"#devinfo")<=0 && Common.Abs(mostCurrent._rutinas._inSegundos(ba)-_seg_ini)<=5) {
_f.SetStatus("Consultando Parámetros de la Radio...!");
_respuesta = mostCurrent._rutinas._send_command(ba,"",(int) (1));
// Only a match after the first character counts. A reply that starts with the tag is not accepted
// here.
if (mostCurrent._s._indexof(ba,_respuesta,"#devinfo")>0) { 
if (mostCurrent._s._indexof(ba,_respuesta,"radio")>0) { 
// Asterisks become commas so the trailing field after the asterisk splits like the others. Fields
// are read by position: 3 is link speed, 4 is mode, and 6 is frequency.
_respuesta = _respuesta.replace("*",",");
_tt = mostCurrent._s._split(ba,_respuesta,",");
_modename = BA.ObjectToString(_tt.Get((int) (4)));
_linkspeed = (int) (BA.ObjectToNumber(_tt.Get((int) (3))));
_frequency = BA.ObjectToNumber(_tt.Get((int) (6)));
 };
 };
 };
if (mostCurrent._s._indexof(ba,_respuesta,"#devinfo")>=0) { 
 }else {
mostCurrent._rutinas._close_connection(ba);
Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible consultar los parámetros de la Radio!"),BA.ObjectToCharSequence("Radio Modem"),ba);
if (true) return "";
 };
_f.SetPanel("RadioModem");
// The selector's starting index comes from the mode's position in this list. A mode name not in
// the list gets whatever position _pos_lista returns for a miss.
_f.AddSelector(mostCurrent._rutinas._pos_lista(ba,_modename,"TRANSEOT,TT450,SOUTH,SATEL,TRIMMK3"),"Modo:","TRANSEOT,TT450,SOUTH,SATEL,TRIMMK3",Common.False,(int) (0));
_f.AddSelector(mostCurrent._rutinas._pos_lista(ba,BA.NumberToString(_linkspeed),"4800,9600,19200"),"LinkSpeed:","4800,9600,19200",Common.False,(int) (0));
_f.AddField(BA.NumberToString(_frequency),"Frecuencia:",(int) (0));
if (_f.isConfirmed()==0) { 
if (true) return "";};
// Values and FieldValues are indexed by the order controls were added: 1 is mode, 2 is link speed,
// 3 is frequency.
_modename = _f.Values[(int) (1)];
_linkspeed = (int) (Double.parseDouble(_f.Values[(int) (2)]));
// A non-numeric frequency keeps the value read from the radio.
if (Common.IsNumber(_f.FieldValues[(int) (3)])) { 
_frequency = mostCurrent._s._todouble(ba,_f.FieldValues[(int) (3)]);};
// For example, "roverlink radio 9600 SATEL 255 438.125" followed by the line end.
_respuesta = "roverlink radio "+BA.NumberToString(_linkspeed)+" "+_modename+" 255 "+BA.NumberToString(_frequency)+mostCurrent._s._lineend;
_respuesta = mostCurrent._rutinas._send_command(ba,_respuesta,(int) (1));
_f.ShowMessage("Imponiendo Cambios...!");
}
}
public static String  _resetear_sensor(BA ba,  topview174.es.clsdialog _f) throws Exception{
_f.SetStatus("Reseteando. Espere...");
mostCurrent._rutinas._send_command(ba,"FRESET"+mostCurrent._s._lineend,(int) (1));
_f.SetStatus("");
return "";
}
public static String  _resetear_sensor_2(BA ba,  topview174.es.clsdialog _f) throws Exception{
_f.SetStatus("Reseteando. Espere...");
mostCurrent._rutinas._send_command(ba,"factoryrst"+mostCurrent._s._lineend,(int) (1));
_f.SetStatus("");
return "";
}
public static String  _resetrtk(BA ba,  topview174.es.clsdialog _f) throws Exception{
// Mode 1 and modes of 2 or more take separate routines. Any other mode sends nothing.
if (mostCurrent._ini._mode==1) { 
_resetrtk_1(ba,_f);
 }else 
{ 
if (mostCurrent._ini._mode>=2) { 
_resetrtk_2(ba,_f);
 }}
;
return "";
}
}
