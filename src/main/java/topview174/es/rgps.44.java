package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class rgps {
private static rgps mostCurrent = new rgps();
public static List operatorList = null;
public static List listaEnlaces = null;
public static String _lista_oper = "";
public static String _lista_redes = "";
public static int enlaceCount = 0;
public static int pointModule = 0;

  public static class _operador{
	public boolean IsInitialized;
	public String Compania;
	public String PIN;
	public String Serv_APN;
	public String Usuario;
	public String Clave;
	public void Initialize() {
		IsInitialized = true;
		Compania = "";
		PIN = "";
		Serv_APN = "";
		Usuario = "";
		Clave = "";
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}}
public static class _enlace_ntrip{
	public boolean IsInitialized;
	public String Nombre;
	public String Zona;
	public String IP;
	public String Puerto;
	public String Usuario;
	public String Clave;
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
		return BA.TypeToString(this, false);
	}}
/**
 * Shows the combined operator and NTRIP dialog. It returns true when the choices are saved and
 * false on cancel or error. Both selectors and the shared connection fields are updated as side
 * effects.
 */
public static boolean _selecc_operadora_y_ntrip(BA ba,clsdialog _dlg) throws Exception{
try {
// The lists are loaded lazily on first use, so an empty list triggers a reload from storage before
// any selector index is used.
if (operatorList.getSize()==0) { 
_cargar_operadoras(ba);};
if (listaEnlaces.getSize()==0) { 
_cargar_redes_ntrip(ba);};
// List field indices: 1 stands for a new entry, values above 1 map to list index - 2
if (pointModule>=2) { 
_operador _ope = new _operador();
_ope = (_operador)(operatorList.Get((int) (pointModule-2)));
mostCurrent._st_clsutilgps._clave_gsm = _ope.PIN;
mostCurrent._st_clsutilgps._serv_gprs = _ope.Serv_APN;
mostCurrent._st_clsutilgps._user_gprs = _ope.Usuario;
mostCurrent._st_clsutilgps._pwd_gprs = _ope.Clave;
 };
if (enlaceCount>=2) { 
_enlace_ntrip _enl = new _enlace_ntrip();
_enl = (_enlace_ntrip)(listaEnlaces.Get((int) (enlaceCount-2)));
mostCurrent._st_clsutilgps._direcc_ip = _enl.IP;
mostCurrent._st_clsutilgps._puerto_ip = _enl.Puerto;
mostCurrent._st_clsutilgps._usuario_ip = _enl.Usuario;
mostCurrent._st_clsutilgps._clave_ip = _enl.Clave;
 };
int _res = 0;
// The dialog is rebuilt on every pass because each list change re-shows it with refreshed text
// fields. The loop only ends by return, since _res never holds 99 once show has returned a value
// that leads onward.
while (_res!=99) {
_dlg.setTitle("Enlace NTRIP");
_dlg.addListField(pointModule,"OPERADOR:",_lista_oper,anywheresoftware.b4a.keywords.Common.True,(int) (210));
_dlg.addTextField(mostCurrent._st_clsutilgps._clave_gsm,"PIN SIM:",(int) (150));
_dlg.addTextField(mostCurrent._st_clsutilgps._serv_gprs,"APN Name:",(int) (150));
_dlg.addTextField(mostCurrent._st_clsutilgps._user_gprs,"APN User:",(int) (150));
_dlg.addTextField(mostCurrent._st_clsutilgps._pwd_gprs,"APN Password:",(int) (150));
_dlg.addListField(enlaceCount,"RED DE BASES:",_lista_redes,anywheresoftware.b4a.keywords.Common.True,(int) (210));
_dlg.addTextField(mostCurrent._st_clsutilgps._direcc_ip,"Direcc IP:",(int) (150));
_dlg.addTextField(mostCurrent._st_clsutilgps._puerto_ip,"Puerto IP:",(int) (150));
_dlg.addTextField(mostCurrent._st_clsutilgps._usuario_ip,"Usuario NTRIP:",(int) (150));
_dlg.addTextField(mostCurrent._st_clsutilgps._clave_ip,"Clave NTRIP:",(int) (150));
_res = _dlg.show();
// A result of 0 means the dialog was cancelled. The function then returns false without saving,
// though edits already copied into the shared fields stay.
if (_res==0) { 
return anywheresoftware.b4a.keywords.Common.False;};
// A negative result means the list field at that position changed; refill the dialog and show it again
if (_res==-1 && _dlg.results[(int) (1)]>1) { 
pointModule = _dlg.results[(int) (1)];
_operador _ope = new _operador();
_ope = (_operador)(operatorList.Get((int) (pointModule-2)));
mostCurrent._st_clsutilgps._clave_gsm = _ope.PIN;
mostCurrent._st_clsutilgps._serv_gprs = _ope.Serv_APN;
mostCurrent._st_clsutilgps._user_gprs = _ope.Usuario;
mostCurrent._st_clsutilgps._pwd_gprs = _ope.Clave;
 }else if(_res==-1 && _dlg.results[(int) (1)]==1) { 
pointModule = _dlg.results[(int) (1)];
mostCurrent._st_clsutilgps._clave_gsm = "";
mostCurrent._st_clsutilgps._serv_gprs = "";
mostCurrent._st_clsutilgps._user_gprs = "";
mostCurrent._st_clsutilgps._pwd_gprs = "";
 }else if(_res==-6 && _dlg.results[(int) (6)]>1) { 
enlaceCount = _dlg.results[(int) (6)];
_enlace_ntrip _enl = new _enlace_ntrip();
_enl = (_enlace_ntrip)(listaEnlaces.Get((int) (enlaceCount-2)));
mostCurrent._st_clsutilgps._direcc_ip = _enl.IP;
mostCurrent._st_clsutilgps._puerto_ip = _enl.Puerto;
mostCurrent._st_clsutilgps._usuario_ip = _enl.Usuario;
mostCurrent._st_clsutilgps._clave_ip = _enl.Clave;
 }else if(_res==-6 && _dlg.results[(int) (6)]==1) { 
enlaceCount = _dlg.results[(int) (6)];
mostCurrent._st_clsutilgps._direcc_ip = "";
mostCurrent._st_clsutilgps._puerto_ip = "";
mostCurrent._st_clsutilgps._usuario_ip = "";
mostCurrent._st_clsutilgps._clave_ip = "";
 }else if(_res>0) { 
pointModule = _dlg.results[(int) (1)];
mostCurrent._st_clsutilgps._clave_gsm = _dlg.values[(int) (2)];
mostCurrent._st_clsutilgps._serv_gprs = _dlg.values[(int) (3)];
mostCurrent._st_clsutilgps._user_gprs = _dlg.values[(int) (4)];
mostCurrent._st_clsutilgps._pwd_gprs = _dlg.values[(int) (5)];
enlaceCount = _dlg.results[(int) (6)];
mostCurrent._st_clsutilgps._direcc_ip = _dlg.values[(int) (7)];
mostCurrent._st_clsutilgps._puerto_ip = _dlg.values[(int) (8)];
mostCurrent._st_clsutilgps._usuario_ip = _dlg.values[(int) (9)];
mostCurrent._st_clsutilgps._clave_ip = _dlg.values[(int) (10)];
String _nombre = "miTelefono";
if (pointModule==1) { 
// Ask for a name until it is not already in the operator list
while (mostCurrent.rutinasModule._pos_lista(ba,_nombre,_lista_oper)!=1) {
_dlg.setTitle("Nueva Operadora");
_dlg.addTextField(_nombre,"Nombre:",(int) (2));
if (_dlg.show()!=0) { 
_nombre = _dlg.values[(int) (1)];};
if (mostCurrent.rutinasModule._pos_lista(ba,_nombre,_lista_oper)>1) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("El Nombre "+_nombre+" ya Existe..."),BA.ObjectToCharSequence(""),ba);};
 };
_operador _ope = new _operador();
// The new operator will sit at list index size, and the selector for it is size+2. Since this runs
// before Add, size+1 equals that value. For example, with 3 operators the new one gets selector 4.
pointModule = (int) (operatorList.getSize()+1);
_ope.Compania = _nombre;
_ope.PIN = mostCurrent._st_clsutilgps._clave_gsm;
_ope.Serv_APN = mostCurrent._st_clsutilgps._serv_gprs;
_ope.Usuario = mostCurrent._st_clsutilgps._user_gprs;
_ope.Clave = mostCurrent._st_clsutilgps._pwd_gprs;
operatorList.Add(_ope);
 }else {
_operador _ope = new _operador();
_ope = (_operador)(operatorList.Get((int) (pointModule-2)));
_ope.PIN = mostCurrent._st_clsutilgps._clave_gsm;
_ope.Serv_APN = mostCurrent._st_clsutilgps._serv_gprs;
_ope.Usuario = mostCurrent._st_clsutilgps._user_gprs;
_ope.Clave = mostCurrent._st_clsutilgps._pwd_gprs;
 };
// Selector 1 means the user chose to create a new NTRIP entry, so its name and zone are asked for
// before it is appended.
if (enlaceCount==1) { 
_nombre = "miConexión";
String _zona = "Ciudad o Región";
// Ask for a name until it is not already in the NTRIP network list
while (mostCurrent.rutinasModule._pos_lista(ba,_nombre,_lista_redes)!=1) {
_dlg.setTitle("Nuevo Enlace NTRIP");
_dlg.addTextField(_nombre,"Nombre:",(int) (2));
_dlg.addTextField(_zona,"Zona:",(int) (2));
if (_dlg.show()!=0) { 
_nombre = _dlg.values[(int) (1)];_zona = _dlg.values[(int) (2)];};
if (mostCurrent.rutinasModule._pos_lista(ba,_nombre,_lista_redes)>1) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("El Nombre "+_nombre+" ya Existe..."),BA.ObjectToCharSequence(""),ba);};
 };
_enlace_ntrip _enl = new _enlace_ntrip();
_enl.Nombre = _nombre;
_enl.IP = mostCurrent._st_clsutilgps._direcc_ip;
_enl.Puerto = mostCurrent._st_clsutilgps._puerto_ip;
_enl.Usuario = mostCurrent._st_clsutilgps._usuario_ip;
_enl.Clave = mostCurrent._st_clsutilgps._clave_ip;
_enl.Zona = _zona;
listaEnlaces.Add(_enl);
// The new entry sits at list index size-1, so the stored selector is size-1 rather than size+1.
// For example, after adding a fourth entry, enlaceCount becomes 3, which later maps to index 1.
enlaceCount = (int) (listaEnlaces.getSize()-1);
 }else {
_enlace_ntrip _enl = new _enlace_ntrip();
_enl = (_enlace_ntrip)(listaEnlaces.Get((int) (enlaceCount-2)));
_enl.IP = mostCurrent._st_clsutilgps._direcc_ip;
_enl.Puerto = mostCurrent._st_clsutilgps._puerto_ip;
_enl.Usuario = mostCurrent._st_clsutilgps._usuario_ip;
_enl.Clave = mostCurrent._st_clsutilgps._clave_ip;
 };
// Both lists are persisted only after a confirmed dialog, and one operator or network entry may
// have been added or changed.
_guardar_operadoras(ba);
_guardar_redes_ntrip(ba);
return anywheresoftware.b4a.keywords.Common.True;
};
 };
return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error en Selecc_Operadora+NTRIP"),ba);
return anywheresoftware.b4a.keywords.Common.False;
 }
}
}
