package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();

public static String _etgeocom_zipp20_zoom40(BA ba) throws Exception{
List _sp = null;
String _sd = "";
String _la = "";
String _lc = "";
// Start these as empty so the error dialog can show whichever fields were read before a failure.
_sd = "";
_la = "";
_lc = "";
try {
// Skip progress messages when the connection is "Tunel".
if ((mostCurrent.registry.connection.equals("Tunel")) == false) { 
mostCurrent.routines.showMessage(ba,"ZIPP-20. Leyendo...");};
_response = mostCurrent.routines.request(ba,"meas/all"+mostCurrent.fileStrings.newline,(int) (1));
// Short answer: ask again for the pending reply
if (_response.length()<5) { 
_response = mostCurrent.routines.request(ba,"",(int) (1));};
_sp = new List();
_sp = mostCurrent.fileStrings.split(ba,_response,",");
// A reply with fewer than three comma-separated fields throws here, and the catch below handles
// it.
_sd = BA.ObjectToString(_sp.Get((int) (0)));
_la = BA.ObjectToString(_sp.Get((int) (1)));
_lc = BA.ObjectToString(_sp.Get((int) (2)));
if (mostCurrent.registry.longitude==0) { 
// Values already in decimal form
mostCurrent.registry.date = mostCurrent.fileStrings.format(ba,_sd);
mostCurrent.registry.latitude = mostCurrent.fileStrings.format(ba,_la);
mostCurrent.registry.longitude = mostCurrent.fileStrings.format(ba,_lc);
 }else{ 
// Angles as degrees.minutesseconds, converted to gons
_sp = mostCurrent.fileStrings.split(ba,_la,".");
// Sum degrees, minutes/60 and seconds/3600, then divide by 0.9 because 360 degrees equal 400 gons.
// With 10 degrees, 30 minutes and 0 seconds, that gives 10.5 / 0.9 = 11.667 gons. The int casts
// drop any fractional part of the minutes and seconds.
mostCurrent.registry.latitude = ((int) BA.ObjectToNumber(_sp.Get((int) (0)))+(int) Double.parseDouble(mostCurrent.fileStrings.substring(ba,BA.ObjectToString(_sp.Get((int) (1))),(int) (1),(int) (2)))/(double)60+(int) Double.parseDouble(mostCurrent.fileStrings.substring(ba,BA.ObjectToString(_sp.Get((int) (1))),(int) (3),(int) (2)))/(double)3600)/(double)0.9;
_sp = mostCurrent.fileStrings.split(ba,_lc,".");
mostCurrent.registry.longitude = ((int) BA.ObjectToNumber(_sp.Get((int) (0)))+(int) Double.parseDouble(mostCurrent.fileStrings.substring(ba,BA.ObjectToString(_sp.Get((int) (1))),(int) (1),(int) (2)))/(double)60+(int) Double.parseDouble(mostCurrent.fileStrings.substring(ba,BA.ObjectToString(_sp.Get((int) (1))),(int) (3),(int) (2)))/(double)3600)/(double)0.9;
mostCurrent.registry.date = mostCurrent.fileStrings.format(ba,_sd);
 };
if ((mostCurrent.registry.connection.equals("Tunel")) == false) { 
mostCurrent.routines.showMessage(ba,"lectura OK");};
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent.fileStrings.newline+"Enviar a: soporte@empresa.example"+mostCurrent.fileStrings.newline+Common.LastException(ba).getMessage()+mostCurrent.fileStrings.newline+_response+mostCurrent.fileStrings.newline+"La:   "+_la+mostCurrent.fileStrings.newline+"Lc:   "+_lc+mostCurrent.fileStrings.newline+"Sd:   "+_sd),BA.ObjectToCharSequence(""),ba);
 };
// This runs after both success and failure, so tracking is always stopped.
mostCurrent.routines.request(ba,"meas/stop_tracking"+mostCurrent.fileStrings.newline,(int) (0));
mostCurrent.routines.setStatus(ba,"");
return "";
}
}
