package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsemulador {
private static gpsemulador mostCurrent = new gpsemulador();

/**
 * Returns false only when the port choice is cancelled or a connection check fails; failed reset,
 * datum or elevation steps just show a message and still return true.
 */
public static boolean configurarReceptor(BA _ba,clsdialog _dialog) throws Exception{
String _strcommand = "";
String _strdata = "";
 // Ask for the collector port, starting from port 1
 mostCurrent._devregistry._port /*String*/  = BA.NumberToString(1);
 _dialog.setTitle("Puerto para Colector");
 _dialog.ShowChoice((int) (Double.parseDouble(mostCurrent._devregistry._port /*String*/ )),"Puerto:","A,B,C,D",false,(int) (0));
 if (_dialog.getSelection()==0) { 
 return false;
 };
 _selectedport = _dialog.choiceValues[(int) (1)];
 // The port is stored as the chosen index, while _selectedport keeps the chosen label.
 mostCurrent._devregistry._port /*String*/  = BA.NumberToString(_dialog.choiceIndexes[(int) (1)]);
 if (!onConnected(_ba,_dialog)) { 
return false;};
 // Reset the sensor
 _strcommand = readReply(_ba,(int) (0));
 _strdata = mostCurrent._routines.sendCommand(_ba,_strcommand,(int) (1));
 if (mostCurrent._strings._findposition(_ba,_strdata,"ACK")>0) { 
 _dialog.showMessage("Reseteando Sensor...");
 }else {
 Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Resetear Sensor!"),BA.ObjectToCharSequence("Atención..."),_ba);
 };
 // The link is checked again after the reset command, before the datum is set.
 if (!onConnected(_ba,_dialog)) { 
return false;};
 // Set the datum
 _strcommand = readReply(_ba,(int) (9));
 _strdata = mostCurrent._routines.sendCommand(_ba,_strcommand,(int) (1));
 if (mostCurrent._strings._findposition(_ba,_strdata,"ACK")>0) { 
 _dialog.showMessage("Estableciendo Datum...");
 }else {
 _dialog.showMessage("¡Imposible Poner Datum!");
 };
 // The command ends with CR LF (characters 13 and 10), and its reply is not checked.
 _strcommand = "$PASHS,DTM,W84"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 mostCurrent._routines.sendCommand(_ba,_strcommand,(int) (1));
 // Elevation mask; the stored value is kept when the dialog is cancelled
 _dialog.setTitle("Mascara de Elevación");
 _dialog.showNumberDialog(mostCurrent._devregistry._elevation /*double*/ ,"Elevación:",(double) (0),(double) (0),(int) (0));
 if (_dialog.getSelection()!=0) { 
 // Throws if the entered text is not a number.
 mostCurrent._devregistry._elevation /*double*/  = (double)(Double.parseDouble(_dialog.values[(int) (1)]));
 };
 // The elevation is sent as formatted by NumberToString.
 _strcommand = "$PASHS,ELM,"+BA.NumberToString(mostCurrent._devregistry._elevation /*double*/ )+"\n";
 _strdata = mostCurrent._routines.sendCommand(_ba,_strcommand,(int) (1));
 if (mostCurrent._strings._findposition(_ba,_strdata,"ACK")>0) { 
 _dialog.showMessage("Elevación Mínima Impuesta...");
 }else {
 Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Elevación Mínima!"),BA.ObjectToCharSequence("Atención..."),_ba);
 };
 return true;
}
}
