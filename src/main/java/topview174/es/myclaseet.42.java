package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();
public static String  _readdevice(BA ba) throws Exception{
//Lee los valores de LA, LC y Sd
String command_;
String readMessage;
String La = "", Lc = "", Sd = "";
myclaseet.mostCurrent._rawdata = "";

try {
//Mostrar aviso de lectura
if ((mostCurrent._devicesm._connectionmode.equals("Tunel"))==false) {mostCurrent._rutinas._showStatus(ba,"Nikon DTM A20lg - Leyendo...");};

//Leemos las lecturas
command_ = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1)))+"CT"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (2)))+"DNX"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (3)))+"J"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4)));
mostCurrent._rutinas._sendcommand(ba,command_,0);
mostCurrent._rutinas._delay(ba,(long) (200));
//Leemos la tarjeta de medicion
readMessage = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1)))+"CT"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (2)))+"MSR"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (3)))+"R"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4)));
mostCurrent._rutinas._sendcommand(ba,readMessage,1);
myclaseet.mostCurrent._rawdata = mostCurrent._rutinas._sendcommand(ba,"",1);
//Obtenemos los valores
La = myclaseet.mostCurrent._filestrings._extractfield(ba,myclaseet.mostCurrent._rawdata,(int) (myclaseet.mostCurrent._filestrings._indexoflabel(ba,myclaseet.mostCurrent._rawdata,"HA")+3),(int) (9));
Lc = myclaseet.mostCurrent._filestrings._extractfield(ba,myclaseet.mostCurrent._rawdata,(int) (myclaseet.mostCurrent._filestrings._indexoflabel(ba,myclaseet.mostCurrent._rawdata,"VA")+3),(int) (9));
Sd = myclaseet.mostCurrent._filestrings._extractfield(ba,myclaseet.mostCurrent._rawdata,(int) (myclaseet.mostCurrent._filestrings._indexoflabel(ba,myclaseet.mostCurrent._rawdata,"SD")+3),(int) (9));
La = myclaseet.mostCurrent._filestrings._formatnumber(ba,myclaseet.mostCurrent._filestrings._parsenumber(ba,La)/(double)100000,4,11);
Lc = myclaseet.mostCurrent._filestrings._formatnumber(ba,myclaseet.mostCurrent._filestrings._parsenumber(ba,Lc)/(double)100000,4,11);
Sd = myclaseet.mostCurrent._filestrings._formatnumber(ba,myclaseet.mostCurrent._filestrings._parsenumber(ba,Sd)/(double)10000,3,11);
//Aviso de FIN
if ((mostCurrent._devicesm._connectionmode.equals("Tunel"))==false) {mostCurrent._rutinas._showStatus(ba,"lectura OK");};
mostCurrent._rutinas._delay(ba,(long) (200));
//Enviamos el ultimo comando al equipo
command_ = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1)))+"CT\u0006<\u0004";
mostCurrent._rutinas._sendcommand(ba,command_,0);
//Guardamos los valores leidos
mostCurrent._devicesm._la = myclaseet.mostCurrent._filestrings._parsenumber(ba,La);
mostCurrent._devicesm._lc = myclaseet.mostCurrent._filestrings._parsenumber(ba,Lc);
mostCurrent._devicesm._sd = myclaseet.mostCurrent._filestrings._parsenumber(ba,Sd);
 } 
       catch (Exception e50) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e50);
String msg = "Error de Lectura"+mostCurrent._filestrings._crlf;
msg = msg+"Enviar a: soporte@proveedor.example"+mostCurrent._filestrings._crlf;
msg = msg+Common.LastException(ba).getMessage()+mostCurrent._filestrings._crlf;
msg = msg+mostCurrent._rawdata+mostCurrent._filestrings._crlf;
msg = msg+"La:   "+La+mostCurrent._filestrings._crlf;
msg = msg+"Lc:   "+Lc+mostCurrent._filestrings._crlf;
msg = msg+"Sd:   "+Sd;
Common.Msgbox(BA.ObjectToCharSequence(msg),BA.ObjectToCharSequence(""),ba);
 };
mostCurrent._rutinas._finish(ba,"");
return "";
}
}
