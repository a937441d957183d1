package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea
{
     private static gpsnmea mostCurrent = new gpsnmea();

     /**
      * Drops any current Bluetooth link and clears the discovering flag before offering a new
      * choice.
      */
     public static rutinas._nameandmac _elegir_bluetooth(BA ba,String _depredecido) throws Exception{
try {
main._bluetooth.Disconnect();
main._discovering = Common.False;
if (ini._devices.getSize()!=0) {
 List _liestas = new List();
 _liestas.Initialize();
 int _last = ini._devices.getSize()-1;
 for (int _n = 0 ;_n<=_last ;_n++) {
  _liestas.Add(BA.ObjectToString(ini._devices.GetKeyAt(_n)));
 }
 if (ini._devices.ContainsKey(_depredecido)) {
  int _lastdevice = ini._devices.getSize()-1;
  for (int _n = 0 ;_n<=_lastdevice ;_n++) {
   if (BA.ObjectToString(ini._devices.GetKeyAt(_n)).equals(_depredecido)) {
    break;
   }
  }
 }
 // Sorted names no longer line up with the map's order, so the chosen entry is later matched by
 // name, not by index.
 _liestas.Sort(Common.True);
 // Preselect the previously chosen device; the first entry if it is not in the list
 int _lastname = _liestas.getSize()-1;
 int _indice = 0;
 for (int _n = 0 ;_n<=_lastname ;_n++) {
  if ((_depredecido).equals(BA.ObjectToString(_liestas.Get(_n)))) {
   _indice = _n;
   break;
  }
 }
 int _elegido = Common.InputList(_liestas,BA.ObjectToCharSequence("Elija Dispositivo para Conectar..."),_indice,ba);
 // A cancelled dialog skips the lookup and falls through to the default return.
 if (_elegido != DialogResponse.CANCEL) {
  String _nombre = BA.ObjectToString(_liestas.Get(_elegido));
  int _lastentry = ini._devices.getSize()-1;
  for (int _n = 0 ;_n<=_lastentry ;_n++) {
   if (BA.ObjectToString(ini._devices.GetKeyAt(_n)).equals(_nombre)) {
    return (rutinas._nameandmac) ini._devices.GetValueAt(_n);
   }
  }
 }
}else {
 // With no known devices no dialog is shown; a scan is started instead and the default value is
 // returned.
 if (!main._bluetoothadapter.StartDiscovery()) {
  Common.ToastMessageShow(BA.ObjectToCharSequence(s._filetext(ba,"Error Iniciando la Busqueda de Dispositivos.",true)),Common.True);
 }
}
}
catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Exceptions are shown to the user and not rethrown, so callers get the default value.
Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getObject()),BA.ObjectToCharSequence("Error:"),ba);
}
return rutinas._r;
}
public static String  _enviarmsj2_asciihex(BA ba,String _mensaje) throws Exception{
_mensaje = _conv_txthex_a_dec(ba,_mensaje);
_sendbytes(ba,_mensaje);
return "";
}
}
