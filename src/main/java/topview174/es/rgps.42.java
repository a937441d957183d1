package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class rgps {
private static rgps mostCurrent = new rgps();
public static List _listaenlaces = null;
public static String _lista_redes = "";
public static int _indice_enlace = 0;

public static class _enlace_ntrip{
public String Clave;
public String IP;
public boolean IsInitialized;
public String Nombre;
public String Puerto;
public String Usuario;
public String Zona;
public void Initialize() {
IsInitialized = true;
Nombre = "";
Zona = "";
IP = "";
Puerto = "";
Usuario = "";
Clave = "";
}
@Override
 public String toString() {
		 return BA.TypeToString(this,false);
	}}

/**
 * Shows the NTRIP link dialog until the user cancels or confirms. It returns false on cancel or
 * error, and true once the chosen link is copied into the ini connection fields.
 */
public static boolean _selecc_ntrip_server(BA _ba,clsdialog _dias) throws Exception{
try {
String _frm1 = "";
String _zona1 = "";
rgps._enlace_ntrip _rec = null;
rgps._enlace_ntrip _rec2 = null;
int _result = 0;

// The links are loaded only while the list is empty, so a second call does not reload them.
if (_listaenlaces.getSize()==0) { 
_cargar_redes_ntrip(_ba);};
// Indices from 2 upwards point at a stored link (list entry index - 2)
if (_indice_enlace>=2) { 
_rec = new rgps._enlace_ntrip();
// The list index is the selection minus 2. For example, selection 3 reads list entry 1.
_rec = (rgps._enlace_ntrip)(_listaenlaces.Get((int) (_indice_enlace-2)));
ini._direcc_ip = _rec.IP;
ini._puerto_ip = _rec.Puerto;
ini._usuario_ip = _rec.Usuario;
ini._clave_ip = _rec.Clave;
 };
// The dialog is rebuilt on every pass because a result of -1 only reports a list change and asks
// for a redraw.
while (_result != 99) {
_dias.setTitle("Enlace NTRIP");
_dias.addList(_indice_enlace,"RED DE BASES:",_lista_redes,Common.True,(int) (210));
_dias.addField(ini._direcc_ip,"Direcc IP:",(int) (150));
_dias.addField(ini._puerto_ip,"Puerto IP:",(int) (150));
_dias.addField(ini._usuario_ip,"Mount Base:",(int) (150));
_dias.addField(ini._clave_ip,"Clave Base:",(int) (150));
_result = _dias.show();
// A result of 0 is a cancel, so nothing is stored or saved.
if (_result==0) { 
return Common.False;};
// Another stored link was picked in the list: load it and show the dialog again
if (_result==-1 && _dias.InputType[(int) (1)]>1) { 
_indice_enlace = _dias.InputType[(int) (1)];
_rec2 = new rgps._enlace_ntrip();
_rec2 = (rgps._enlace_ntrip)(_listaenlaces.Get((int) (_dias.InputType[(int) (1)]-2)));
ini._direcc_ip = _rec2.IP;
ini._puerto_ip = _rec2.Puerto;
ini._usuario_ip = _rec2.Usuario;
ini._clave_ip = _rec2.Clave;
 }else if(_result==-1 && _dias.InputType[(int) (1)]==1) { 
// Entry 1 stands for a new link: start with empty fields
_indice_enlace = _dias.InputType[(int) (1)];
ini._direcc_ip = "";
ini._puerto_ip = "";
ini._usuario_ip = "";
ini._clave_ip = "";
 }else if(_result>0) { 
_indice_enlace = _dias.InputType[(int) (1)];
// The output positions 2 to 5 follow the order of the addField calls, with the list at position 1.
ini._direcc_ip = _dias.OutputList[(int) (2)];
ini._puerto_ip = _dias.OutputList[(int) (3)];
ini._usuario_ip = _dias.OutputList[(int) (4)];
ini._clave_ip = _dias.OutputList[(int) (5)];
if (_indice_enlace==1) { 
_frm1 = "miConexión";
_zona1 = "Ciudad o Región";
// Ask for name and zone of the new link
while (rutinas._pos_lista(_ba,_frm1,_lista_redes)!=1) {
_dias.setTitle("Nuevo Enlace NTRIP");
_dias.addField(_frm1,"Nombre:",(int) (2));
_dias.addField(_zona1,"Zona:",(int) (2));
if (_dias.show()!=0) { 
_frm1 = _dias.OutputList[(int) (1)];
_zona1 = _dias.OutputList[(int) (2)];
 };
if (rutinas._pos_lista(_ba,_frm1,_lista_redes)>1) { 
Common.Msgbox(BA.ObjectToCharSequence("El Nombre "+_frm1+" ya Existe..."),BA.ObjectToCharSequence(""),_ba);
 };
 }
;
_rec = new rgps._enlace_ntrip();
_rec.Nombre = _frm1;
_rec.IP = ini._direcc_ip;
_rec.Puerto = ini._puerto_ip;
_rec.Usuario = ini._usuario_ip;
_rec.Clave = ini._clave_ip;
_rec.Zona = _zona1;
_listaenlaces.Add((Object)(_rec));
_indice_enlace = (int) (_listaenlaces.getSize()-1);
 }else {
_rec = new rgps._enlace_ntrip();
_rec = (rgps._enlace_ntrip)(_listaenlaces.Get((int) (_indice_enlace-2)));
// This writes into the record held in the list, so the save below picks up the edit.
_rec.IP = ini._direcc_ip;
_rec.Puerto = ini._puerto_ip;
_rec.Usuario = ini._usuario_ip;
_rec.Clave = ini._clave_ip;
 };
// This runs after both adding a link and editing one.
_guardar_redes_ntrip(_ba);
return Common.True;
 };
 }
;
return Common.True;
 } 
       catch (Exception e56) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e56);
Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Error en Selecc_NTRIP"),_ba);
return Common.False;
 }
}
}
