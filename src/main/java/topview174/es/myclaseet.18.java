package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();

/**
 * Sends Chr(17) to the instrument, parses the reply into distance, latitud and longitud in
 * registro, then sends Chr(18). It always returns "". Any parse failure ends in a message box, not
 * a thrown exception.
 */
public static String  _leerdispositivo(BA ba) throws Exception{
String _texto = "";
String _resto = "";
String _la = "";
String _lc = "";
String _sd = "";
// Cleared first so the error message never shows a reply left over from an earlier reading.
_respuesta = "";
try { 
if ((mostCurrent.registro.modo.equals("Tunel")) == false) { 
rutinas.mostrarEstado(ba,"Foif Varios Mod. - Leyendo...");};
_texto = rutinas.enviarComando(ba,BA.ObjectToString(Common.Chr((int)(17)))+mostCurrent.cadenas.salto,(int)(1));
_respuesta = _texto;
 // descarta los caracteres anteriores al primer digito
while (!(((Common.Asc(BA.ObjectToChar(mostCurrent.cadenas.izquierda(ba,_texto,1L))))<=57 && (Common.Asc(BA.ObjectToChar(mostCurrent.cadenas.izquierda(ba,_texto,1L))))>=48))) {
_texto = mostCurrent.cadenas.derecha(ba,_texto,mostCurrent.cadenas.largo(ba,_texto)-1);
 }
;
while (!(((Common.Asc(BA.ObjectToChar(mostCurrent.cadenas.izquierda(ba,_texto,1L))))!=(Common.Asc(BA.ObjectToChar(" ")))))) {
if (((Common.Asc(BA.ObjectToChar(mostCurrent.cadenas.izquierda(ba,_texto,1L))))==(Common.Asc(BA.ObjectToChar(" "))))) { 
_texto = mostCurrent.cadenas.derecha(ba,_texto,mostCurrent.cadenas.largo(ba,_texto)-1);};
 }
;
 // descarta los caracteres posteriores al ultimo digito
while (!(((Common.Asc(BA.ObjectToChar(mostCurrent.cadenas.derecha(ba,_texto,1L))))<=57 && (Common.Asc(BA.ObjectToChar(mostCurrent.cadenas.derecha(ba,_texto,1L))))>=48))) {
_texto = mostCurrent.cadenas.izquierda(ba,_texto,mostCurrent.cadenas.largo(ba,_texto)-1);
 }
;
// The first field of the reply is the distance (sd). The second field goes to lc and the third to
// la.
_sd = mostCurrent.cadenas.substring(ba,_texto,(int) (1),(int) (mostCurrent.cadenas.posicion(ba,_texto," ")-1));
_la = "";
_lc = "";
 // segundo y tercer campo separados por espacios
_resto = mostCurrent.cadenas.derecha(ba,_texto,mostCurrent.cadenas.largo(ba,_texto)-mostCurrent.cadenas.posicion(ba,_texto," "));
_lc = mostCurrent.cadenas.substring(ba,_resto,(int) (1),(int) (mostCurrent.cadenas.posicion(ba,_resto," ")-1));
_resto = mostCurrent.cadenas.derecha(ba,_resto,mostCurrent.cadenas.largo(ba,_resto)-mostCurrent.cadenas.posicion(ba,_resto," "));
if (mostCurrent.cadenas.posicion(ba,_resto," ")>0) { 
_resto = mostCurrent.cadenas.substring(ba,_resto,(int) (1),(int) (mostCurrent.cadenas.posicion(ba,_resto," ")-1));};
_la = _resto;
// Raw integers carry implied decimals. For example, la 1234567 / 10000 gives 123.4567, and sd
// 12345 / 1000 gives 12.345.
_la = mostCurrent.cadenas.formato(ba,mostCurrent.cadenas.numero(ba,_la)/(double)10000,(int) (4),(int) (15));
_lc = mostCurrent.cadenas.formato(ba,mostCurrent.cadenas.numero(ba,_lc)/(double)10000,(int) (4),(int) (15));
_sd = mostCurrent.cadenas.formato(ba,mostCurrent.cadenas.numero(ba,_sd)/(double)1000,(int) (3),(int) (15));
if (mostCurrent.registro.unidadAngular==0) { 
mostCurrent.registro.distancia = mostCurrent.cadenas.numero(ba,_sd);
mostCurrent.registro.latitud = mostCurrent.cadenas.numero(ba,_la);
mostCurrent.registro.longitud = mostCurrent.cadenas.numero(ba,_lc);
 } else { 
 // grados.mmss sexagesimales a decimal y a gonios
List _grlo = new List();
_grlo = mostCurrent.cadenas.split(ba,_la,".");
int _grados = (int) BA.ObjectToNumber(_grlo.Get(0));
int _minutos = (int) Double.parseDouble(mostCurrent.cadenas.substring(ba,BA.ObjectToString(_grlo.Get((int) (1))),(int) (1),(int) (2)));
int _segundos = (int) Double.parseDouble(mostCurrent.cadenas.substring(ba,BA.ObjectToString(_grlo.Get((int) (1))),(int) (3),(int) (2)));
mostCurrent.registro.latitud = (_grados+_minutos/60.0+_segundos/3600.0)/0.9;
_grlo = mostCurrent.cadenas.split(ba,_lc,".");
_grados = (int) BA.ObjectToNumber(_grlo.Get(0));
_minutos = (int) Double.parseDouble(mostCurrent.cadenas.substring(ba,BA.ObjectToString(_grlo.Get((int) (1))),(int) (1),(int) (2)));
_segundos = (int) Double.parseDouble(mostCurrent.cadenas.substring(ba,BA.ObjectToString(_grlo.Get((int) (1))),(int) (3),(int) (2)));
mostCurrent.registro.longitud = (_grados+_minutos/60.0+_segundos/3600.0)/0.9;
mostCurrent.registro.distancia = mostCurrent.cadenas.numero(ba,_sd);
 };
// The pause comes before the Chr(18) command that follows the read.
rutinas.esperar(ba,200L);
rutinas.enviarComando(ba,BA.ObjectToString(Common.Chr((int)(18)))+mostCurrent.cadenas.salto,(int)(0));
if ((mostCurrent.registro.modo.equals("Tunel")) == false) { 
rutinas.mostrarInfo(ba,"lectura OK");};
rutinas.esperar(ba,250L);
 } 
       catch (Exception e39) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e39);
Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent.cadenas.salto+"Enviar a: soporte@empresa.example"+mostCurrent.cadenas.salto+Common.LastException(ba).getMessage()+mostCurrent.cadenas.salto+_respuesta+mostCurrent.cadenas.salto+"La:   "+_la+mostCurrent.cadenas.salto+"Lc:   "+_lc+mostCurrent.cadenas.salto+"Sd:   "+_sd),BA.ObjectToCharSequence(""),ba);
 };
rutinas.mostrarEstado(ba,"");
return "";
}
}
