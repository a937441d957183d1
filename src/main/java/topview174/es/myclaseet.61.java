package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

//Leer Stonex R20 por BLE
public static String _etstonexr20_ble(BA ba) throws Exception{
List _vs = new List();
if ((mostCurrent._devreg.Mode).equals("Tunel") == false) { 
mostCurrent._rutinas._showstatus(ba,"Stonex R2-Plus. - Leyendo...");};
String _lc = "";
String _la = "";
String _sd = "";
try { 
mostCurrent._btreading = mostCurrent._rutinas._inoutxt2_ble(ba,"%V1T,5100:1,1"+mostCurrent._strings._newline /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,mostCurrent._devreg._hv /* double */ ,"BLE_StonexR20, Leyendo...!");
_vs = mostCurrent._strings._split(ba,mostCurrent._btreading,":");
// The reply text after the first colon is split on commas; fields 1, 2 and 3 are taken as slope
// distance, vertical angle and horizontal angle.
_vs = mostCurrent._strings._split(ba,BA.ObjectToString(_vs.Get((int) (1))),",");
_sd = BA.ObjectToString(_vs.Get((int) (1)));
_la = BA.ObjectToString(_vs.Get((int) (2)));
_lc = BA.ObjectToString(_vs.Get((int) (3)));
 //radianes a grados centesimales
mostCurrent._devreg._azimuth = mostCurrent._strings._parsevalue(ba,_lc)*200/(double)anywheresoftware.b4a.keywords.Common.PI;
mostCurrent._devreg._elevation = mostCurrent._strings._parsevalue(ba,_la)*200/(double)anywheresoftware.b4a.keywords.Common.PI;
mostCurrent._devreg._altitude = mostCurrent._strings._parsevalue(ba,_sd);
// An azimuth over 200 gons is folded as 400 minus it, and the elevation is shifted by 200 gons and
// wrapped back into 0 to 400.
if (mostCurrent._devreg._azimuth>200) { 
mostCurrent._devreg._azimuth = 400-mostCurrent._devreg._azimuth;
mostCurrent._devreg._elevation = mostCurrent._devreg._elevation-200;
if (mostCurrent._devreg._elevation<0) { 
mostCurrent._devreg._elevation = mostCurrent._devreg._elevation+400;};
// Slope distance is kept positive after the fold.
mostCurrent._devreg._altitude = anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._devreg._altitude);
 };
// Units mode 1 converts metres to feet, so 10 m becomes about 32.81 ft.
if (mostCurrent._devreg._units==1) { 
 //metros a pies
mostCurrent._devreg._altitude = mostCurrent._devreg._altitude*3.280833333;
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// On failure the status and main text are put into the error message.
mostCurrent._btreading = mostCurrent._rutinas._statustext+mostCurrent._main._maintext /*String*/ ;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent._strings._newline /*String*/ 
+"Enviar a: soporte@empresa.example"+mostCurrent._strings._newline /*String*/ 
+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+mostCurrent._strings._newline /*String*/ 
+mostCurrent._btreading+mostCurrent._strings._newline /*String*/ 
+"La:   "+_la+mostCurrent._strings._newline /*String*/ 
+"Lc:   "+_lc+mostCurrent._strings._newline /*String*/ 
+"Sd:   "+_sd),BA.ObjectToCharSequence(""),ba);
 };
// The status line is always cleared, even after an error.
mostCurrent._rutinas._showstatus(ba,"");
return "";
}
}
