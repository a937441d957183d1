package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/** Utilities module: Bluetooth device choice, progress box, list splitting, and the file pickers and path helpers of rutinas. */
public class utils {
private static utils mostCurrent = new utils();
public main _main = null;
public rutinas _rutinas = null;
// Total station reached over Bluetooth LE
public static rutinas._nameandmac _bluetooth_et = null;
public static boolean _bluetoothon = false;
public static boolean _haspassword = false;
static {
try {
_process_globals();
} catch (Exception e) {
throw new RuntimeException(e);
}
}

public static String  _process_globals() throws Exception{
_bluetooth_et = new rutinas._nameandmac();
_bluetoothon = false;
_haspassword = false;
return "";
}

public static String  _showprogress(BA _ba,String _texto) throws Exception{
Common.ProgressDialogShow(_ba,BA.ObjectToCharSequence(_texto));
return "";
}

public static String  _hideprogress(BA _ba) throws Exception{
Common.ProgressDialogHide();
return "";
}

/** Splits a text at each separator into a List. */
public static List  _splittolist(BA _ba,String _texto,String _separador) throws Exception{
return Common.ArrayToList(Common.Regex.Split(_separador,_texto));
}

public static String  _extraer_nombre_fichero(BA _ba,String _fichero,boolean _conextension) throws Exception{
return rutinas._extraer_nombre_fichero(_ba,_fichero,_conextension);
}

public static String  _extraer_ruta_fichero(BA _ba,String _fichero) throws Exception{
return rutinas._extraer_ruta_fichero(_ba,_fichero);
}

public static String  _sonido_flt(BA _ba) throws Exception{
return rutinas._sonido_flt(_ba);
}

public static String  _sonido_nav(BA _ba) throws Exception{
return rutinas._sonido_nav(_ba);
}

/** Lets the user pick a file of the given extensions in a folder; "" when cancelled. */
public static String  findFile(BA _ba,String _dir,String _extensiones,Object _dialogo) throws Exception{
return rutinas._seleccionar_fichero(_ba,_dir,_extensiones,_dialogo);
}

public static String  _selectdatumfile(BA _ba,String _dir,String _extensiones,Object _dialogo) throws Exception{
return rutinas._seleccionar_fichero(_ba,_dir,_extensiones,_dialogo);
}

public static String  _selectgeoidfile(BA _ba,String _dir,String _extensiones,Object _dialogo) throws Exception{
return rutinas._seleccionar_fichero(_ba,_dir,_extensiones,_dialogo);
}

/** After an export: makes the new files visible to the media scanner. */
public static String  finishExport(BA _ba) throws Exception{
return rutinas._rescanfiles(_ba);
}

public static int  _pos_lista(BA _ba,String _valor,String _lista) throws Exception{
return rutinas._pos_lista(_ba,_valor,_lista);
}

// ---- rutinas' port, clock and messages under the names gpsublox calls them by ----
public static double current_Time(BA _ba) throws Exception{
return rutinas._getcurrentseconds(_ba);
}
public static String readline(BA _ba,String _comando,int _espera) throws Exception{
return rutinas.readLine(_ba,_comando,_espera);
}
public static String resetState(BA _ba) throws Exception{
return rutinas._reset(_ba);
}
public static boolean isConnected(BA _ba) throws Exception{
return rutinas.hasInternet(_ba);
}
public static int showDialog(BA _ba,String _pregunta,String _titulo,String _si,String _cancelar,String _no,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icono) throws Exception{
return rutinas._askyesno(_ba,_pregunta,_titulo,_si,_cancelar,_no,null);
}
public static boolean isInternetAvailable(BA _ba) throws Exception{
return rutinas.hasInternet(_ba);
}
public static String clear_err(BA _ba) throws Exception{
return rutinas.clearError(_ba);
}
}
