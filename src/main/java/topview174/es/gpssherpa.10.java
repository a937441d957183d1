package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssherpa {

    private static gpssherpa mostCurrent = new gpssherpa();

    public static String _conexion_ntrip_interna(BA ba, clsdialog _d) throws Exception{
 String _resp = "";
List _datos;
List _lista;
double _tiempolim = 0;
int _dtohas = 0;
String _ip = "";
String _puerto = "";
String _grupo = "";
_datos = new List();
_lista = new List();
_lista.Initialize();
_resp = mostCurrent._rutinas._sendcommand(ba,"$SETSOURCE 1"+mostCurrent._filestrings.commandEnd,0);
_tiempolim = mostCurrent._rutinas._currentseconds(ba);
// Waits up to 10 seconds for an OK; an ERROR reply resets the connection and stops waiting, but
// the method carries on.
while (mostCurrent._filestrings.indexIn(ba,_resp,"OK")<=0 && Common.Abs(_tiempolim-mostCurrent._rutinas._currentseconds(ba))<=10) {
_d.setStatus("Activando GSM..."+_resp);
_resp = mostCurrent._rutinas._sendcommand(ba,"",1);
if (mostCurrent._filestrings.indexIn(ba,_resp.toUpperCase(),"ERROR")>0) { 
mostCurrent._rutinas._reset_connection(ba);
Common.Msgbox(BA.ObjectToCharSequence(_resp),BA.ObjectToCharSequence("Atención..."),ba);
break;
 };
 }
;
_d.setStatus("");
mostCurrent._coordinates._selecc_operadora_y_ntrip(ba,_d);
 // Read the current APN settings from the receiver
_resp = mostCurrent._rutinas._sendcommand(ba,"$CARRIER"+mostCurrent._filestrings.commandEnd,1);
_tiempolim = mostCurrent._rutinas._currentseconds(ba);
// The reply must start with "$CARRIER" (indexIn returns 1); on timeout the configured values are
// used, so no rewrite happens.
while (mostCurrent._filestrings.indexIn(ba,_resp,"$CARRIER")!=1 && Common.Abs(mostCurrent._rutinas._currentseconds(ba)-_tiempolim)<=5) {
_d.setStatus("Leyendo APN Actual. Espere...");
_resp = mostCurrent._rutinas._sendcommand(ba,"",1);
 }
;
if (mostCurrent._filestrings.indexIn(ba,_resp,"$CARRIER")==1) { 
// Fields 1 to 3 of the $CARRIER reply are compared with server, user and password; the rewrite
// below sends them as "server,user:password".
_datos = mostCurrent._filestrings.splitText(ba,_resp,",");
_ip = BA.ObjectToString(_datos.Get((int) (1)));
_puerto = BA.ObjectToString(_datos.Get((int) (2)));
_grupo = BA.ObjectToString(_datos.Get((int) (3)));
 }else {
_ip = mostCurrent._deviceregistry._serv_gprs;
_puerto = mostCurrent._deviceregistry._user_gprs;
_grupo = mostCurrent._deviceregistry._pwd_gprs;
 };
 // Write the configured APN settings when the receiver reports different ones
if ((_ip).equals(mostCurrent._deviceregistry._serv_gprs) == false || (_puerto).equals(mostCurrent._deviceregistry._user_gprs) == false || (_grupo).equals(mostCurrent._deviceregistry._pwd_gprs) == false) { 
mostCurrent._rutinas._reset_connection(ba);
mostCurrent._rutinas._sendcommand(ba,"$CARRIER "+mostCurrent._deviceregistry._serv_gprs+","+mostCurrent._deviceregistry._user_gprs+":"+mostCurrent._deviceregistry._pwd_gprs+mostCurrent._filestrings.commandEnd,1);
Common.Msgbox(BA.ObjectToCharSequence("Si cambias los parámetros de la Telefonía (APN/User/Pasword) es necesario apagar y encender el sensor"),BA.ObjectToCharSequence(""),ba);
 };
List _lista_redes = new List();
_lista_redes = mostCurrent._filestrings.splitText(ba,mostCurrent._coordinates._lista_redes,",");
// _redint is 1-based into the comma-separated network names; the file name is that name plus
// ".ln2".
String _ruta = Common.File.getDirRootExternal()+"/"+BA.ObjectToString(_lista_redes.Get((int) (mostCurrent._coordinates._redint-1)))+".ln2";
String _ruta_asset = Common.File.getDirAssets()+"/"+BA.ObjectToString(_lista_redes.Get((int) (mostCurrent._coordinates._redint-1)))+".ln2";
// The external copy takes precedence over the asset copy; a file that yields no entries is deleted
// so it is not read again.
if (mostCurrent._filestrings.fileExists(ba,_ruta)) { 
_lista = mostCurrent._rutinas._lista_ntrip_leer(ba,_ruta);
if (_lista.getSize()<=0) { 
mostCurrent._filestrings.deleteFile(ba,_ruta);};
 }else if(mostCurrent._filestrings.fileExists(ba,_ruta_asset)) { 
_lista = mostCurrent._rutinas._lista_ntrip_leer(ba,_ruta_asset);
if (_lista.getSize()<=0) { 
mostCurrent._filestrings.deleteFile(ba,_ruta_asset);};
 };
String _act_canal = "";
int _canal = (int) (0);
Lista_NTRIP_Modo_Seleccion: while (true) {
if (_lista.getSize()==0 && mostCurrent._rutinas._colectorlistantrip_exist(ba)) { 
_lista = mostCurrent._rutinas._leer_lista_ntrip_colector(ba,_d);
 };
if (_lista.getSize()==0) { 
_d.setStatus("Leyendo Lista NTRIP...");
_resp = mostCurrent._rutinas._sendcommand(ba,"#LIST "+mostCurrent._deviceregistry._direcc_ip+":"+mostCurrent._deviceregistry._puerto_ip+mostCurrent._filestrings.commandEnd,0);
_tiempolim = mostCurrent._rutinas._currentseconds(ba);
 // Collect the source table lines until it ends, the caster stops answering or the time runs out
while (mostCurrent._filestrings.indexIn(ba,_resp,"ENDSOURCETABLE")<=0 && ((mostCurrent._filestrings.indexIn(ba,_resp,"-54")>0 && _lista.getSize()>0) || _canal==27) == false && Common.Abs(mostCurrent._rutinas._currentseconds(ba)-_tiempolim)<=30) {
_canal = mostCurrent._rutinas._readcount(ba);
_d.setStatus("Leyendo Lista NTRIP...");
_resp = mostCurrent._rutinas._sendcommand(ba,"",1);
// Only replies that begin with "STR;" are kept as source table entries; SIGNAL lines are shown to
// the user and every other reply is ignored.
if (mostCurrent._filestrings.indexIn(ba,_resp,"STR;")==1) { 
_datos = mostCurrent._filestrings.splitText(ba,_resp,";");
_lista.Add((Object)(_resp));
 }else if(mostCurrent._filestrings.indexIn(ba,_resp.toUpperCase(),"SIGNAL")>0) { 
_d.showMessage(_resp);
 }else if(mostCurrent._filestrings.indexIn(ba,_resp.toUpperCase(),"ERROR")>0) { 
mostCurrent._rutinas._reset_connection(ba);
Common.Msgbox(BA.ObjectToCharSequence(_resp),BA.ObjectToCharSequence("Atención..."),ba);
break;
 };
 }
;
 };
mostCurrent._rutinas._limpiarbufer(ba);
_act_canal = "";
if (_lista.getSize()>0) { 
{
final int limit58 = (int) (_lista.getSize()-1);
for (int i = (int) (0); i <= limit58; i++) {
_datos = mostCurrent._filestrings.splitText(ba,BA.ObjectToString(_lista.Get(i)),";");
// Field 2 of each STR entry becomes one item of the comma-separated selection list, so commas
// inside it are replaced by spaces to keep items aligned with list positions.
_act_canal = _act_canal+mostCurrent._filestrings.replaceText(ba,_datos.Get((int) (2)),","," ")+",";
 }
};
// Drops the trailing comma; this only runs when the list is non-empty, so the string never has
// length zero here.
_act_canal = mostCurrent._filestrings.truncate(ba,_act_canal,_act_canal.length()-1);
// The table is saved to the external path even when it came from the collector or the asset copy,
// so the next run reads the external file first.
mostCurrent._rutinas._lista_ntrip_grabar(ba,_ruta,_lista);
 };
mostCurrent._rutinas._pause(ba,(long) (2000));
_resp = mostCurrent._rutinas._sendcommand(ba,"LOG GPGGALONG ONTIME 5"+mostCurrent._filestrings.commandEnd,1);
// A stored index equal to or beyond the list size is reset to 0, which the selection loop later
// turns into 1.
if (mostCurrent._deviceregistry._fuente_ntrip>=_lista.getSize()) { 
mostCurrent._deviceregistry._fuente_ntrip = (int) (0);
 };
 // No source table available: ask for the mount point by hand
if (_lista.getSize()<1) { 
mostCurrent._rutinas._reset_connection(ba);
Common.Msgbox(BA.ObjectToCharSequence("Introduzca el MOUNT de la base Manualmente si lo conoce en la siguiente ventana!"),BA.ObjectToCharSequence("¡Imposible leer lista!"),ba);
_d.setTitle("Mount de la Base");
_d.addTextField(mostCurrent._deviceregistry._mount_ip,"Mount:",(int) (0));
_d.addSelectList(mostCurrent._deviceregistry._formato_ntrip,"Formato:","CMRv2,RTCMv2,RTCMv3",false,(int) (0));
// A result of 0 cancels the whole connection and returns an empty string before anything is sent.
if (_d.showDialog()==0) { 
return "";};
mostCurrent._deviceregistry._mount_ip = _d.results[(int) (1)];
mostCurrent._deviceregistry._reference_mount = mostCurrent._deviceregistry._mount_ip;
mostCurrent._deviceregistry._formato_ntrip = _d.selections[(int) (2)];
break;
 };
// _fuente is 1-based: the entry shown is _lista.Get(_fuente-1), so a list of 3 sources accepts 1
// to 3.
int _fuente = mostCurrent._deviceregistry._fuente_ntrip;
if (_fuente>_lista.getSize()) { 
_fuente = (int) (1);
 };
while (true) {
if (_dtohas != 1) { 
if (_fuente<=0) { 
_fuente = (int) (1);};
// STR entries are used by position: 1 mount, 3 format, 5 signals, 6 constellation, 9 latitude, 10
// longitude, 12 solution; a shorter line fails on Get.
_datos = mostCurrent._filestrings.splitText(ba,BA.ObjectToString(_lista.Get((int) (_fuente-1))),";");
_d.setTitle("Elija Fuente:     "+BA.NumberToString(_fuente)+" de "+BA.NumberToString(_lista.getSize()));
_d.addSelectList(_fuente,"Lista:",_act_canal,true,(int) (0));
_d.addLabel("Mount: ",BA.ObjectToString(_datos.Get((int) (1))),(int) (112));
_d.addLabel("Formato: ",BA.ObjectToString(_datos.Get((int) (3))),(int) (150));
_d.addLabel("",BA.ObjectToString(_datos.Get((int) (4))),(int) (150));
if ((_datos.Get((int) (5))).equals("0")) { 
_d.addLabel("Señales:","---------",(int) (0));
 }else if((_datos.Get((int) (5))).equals("1")) { 
_d.addLabel("Señales:"," L1",(int) (0));
 }else {
_d.addLabel("Señales:"," L1 & L2",(int) (0));
 };
_d.addLabel("Constelación:",BA.ObjectToString(_datos.Get((int) (6))),(int) (0));
_d.addLabel("Lat:"+BA.ObjectToString(_datos.Get((int) (9)))," Lon:"+BA.ObjectToString(_datos.Get((int) (10))),(int) (0));
if ((_datos.Get((int) (12))).equals("0")) { 
_d.addLabel("Solution:","Base Simple",(int) (110));
 }else if((_datos.Get((int) (12))).equals("1")) { 
_d.addLabel("Solution:","Base Virtual",(int) (110));
 }else {
_d.addLabel("Solution:",BA.ObjectToString(_datos.Get((int) (12))),(int) (110));
 };
_d.addLabel("","Actualizar Lista",(int) (400));
_d.addButtons("Aceptar",(int) (1),"",(int) (0),"",(int) (0));
// Results: -1 picks another entry, 1 accepts it, 9 refreshes the list; any other value redraws the
// same dialog.
_dtohas = _d.showDialog();
 // -1: another source was picked in the list, show it
if (_dtohas == -1) { 
_fuente = _d.selections[(int) (1)];
continue;
 };
if (_dtohas == 1) { 
mostCurrent._deviceregistry._fuente_ntrip = _fuente;
// After continue, _dtohas is 1, so the loop skips the dialog and falls through to the accept
// branch below.
continue;
 };
if (_dtohas != 9) { 
continue;
 };
 // 9: refresh the list from the caster
mostCurrent._filestrings.deleteFile(ba,_ruta);
_lista.Initialize();
_act_canal = "";
 };
if (_dtohas == 1) { 
mostCurrent._deviceregistry._mount_ip = BA.ObjectToString(_datos.Get((int) (1)));
mostCurrent._deviceregistry._reference_mount = BA.ObjectToString(_datos.Get((int) (1)));
mostCurrent._deviceregistry._latitude = BA.ObjectToNumber(_datos.Get((int) (9)));
mostCurrent._deviceregistry._longitude = BA.ObjectToNumber(_datos.Get((int) (10)));
break;
 };
// Restarts the outer loop so the empty list is reloaded before the dialog is shown again.
continue Lista_NTRIP_Modo_Seleccion;
 }
;
break;
 }
;
_d.setStatus("Realizando Conexión.Espere...");
_resp = mostCurrent._rutinas._sendcommand(ba,"#CONNECT "+mostCurrent._deviceregistry._direcc_ip+":"+mostCurrent._deviceregistry._puerto_ip+"/"+mostCurrent._deviceregistry._mount_ip+" "+mostCurrent._deviceregistry._usuario_ip+":"+mostCurrent._deviceregistry._clave_ip+mostCurrent._filestrings.commandEnd,0);
_tiempolim = mostCurrent._rutinas._currentseconds(ba);
// Success is a reply beginning with "<OK"; an ERROR reply does not end this loop, so it keeps
// polling until the 10 seconds run out.
while (mostCurrent._filestrings.indexIn(ba,_resp,"<OK")!=1 && Common.Abs(mostCurrent._rutinas._currentseconds(ba)-_tiempolim)<=10) {
_d.setStatus("Configurando NTRIP. Espere...");
_resp = mostCurrent._rutinas._sendcommand(ba,"",1);
if (mostCurrent._filestrings.indexIn(ba,_resp.toUpperCase(),"ERROR")>0) { 
mostCurrent._rutinas._reset_connection(ba);
Common.Msgbox(BA.ObjectToCharSequence(_resp),BA.ObjectToCharSequence("Atención..."),ba);
 };
 }
;
_resp = mostCurrent._rutinas._sendcommand(ba,"$SETSOURCE 1"+mostCurrent._filestrings.commandEnd,0);
_tiempolim = mostCurrent._rutinas._currentseconds(ba);
while (mostCurrent._filestrings.indexIn(ba,_resp,"OK")<=0 && Common.Abs(_tiempolim-mostCurrent._rutinas._currentseconds(ba))<=10) {
_d.setStatus("Activando Conexión...Espere.");
_resp = mostCurrent._rutinas._sendcommand(ba,"",1);
if (mostCurrent._filestrings.indexIn(ba,_resp.toUpperCase(),"ERROR")>0) { 
mostCurrent._rutinas._reset_connection(ba);
Common.Msgbox(BA.ObjectToCharSequence(_resp),BA.ObjectToCharSequence("Atención..."),ba);
 };
 }
;
_d.setStatus("");
return "";
}
}
