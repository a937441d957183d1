package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();

/**
 * Reads a position reply from the instrument and stores latitude, longitude and instrument height
 * in myglobal; any failure shows a message with the raw reply and the parsed fields, and the
 * status is cleared either way.
 */
public static String  _etlinertec_1(BA ba) throws Exception{
String La = "";
String Lc = "";
String Sd = "";
try { 
if ((mostCurrent.myglobal.mode.equals("Tunel")==false)) { 
mostCurrent.rutinas.showStatus(ba,"Linertec: Leyendo...");
 };
String cr = BA.ObjectToString(Common.Chr((int) (13)));
mostCurrent.rutinas.query(ba,cr,1);
Rx = mostCurrent.rutinas.query(ba,"a",1);
// Spaces are put before VV and around SLM so they split as separate tokens; the double-space pass
// runs twice, so runs of up to four spaces shrink to one.
String reply = Rx.replace("+"," ").replace("VV"," VV").replace("SLM"," SLM ").replace("  "," ").replace("  "," ").replace("+","");
if (mostCurrent.myglobal.testMode.equals("testeo")) { 
Common.Msgbox(BA.ObjectToCharSequence("Marca:"+BA.NumberToString(mostCurrent.myglobal.brand)+" Modelo:"+BA.NumberToString(mostCurrent.myglobal.model)+mostCurrent.fileStrings.lineSep+"Rx: "+Rx+mostCurrent.fileStrings.lineSep+"Rx: "+reply),BA.ObjectToCharSequence("Testeo Estación Total"),ba);
 };
List p = new List();
p = mostCurrent.fileStrings.Split(ba,reply," ");
// Tokens 1, 3 and 5 are taken by position; a reply with fewer than six tokens throws and lands in
// the catch block.
La = BA.ObjectToString(p.Get((int) (1)));
Lc = BA.ObjectToString(p.Get((int) (3)));
Sd = BA.ObjectToString(p.Get((int) (5)));
// Field 3 of the reply selects how La and Lc are parsed
String hemisfario = mostCurrent.fileStrings.fieldAt(ba,reply,(long) (3));
if (hemisfario.equals("HHG")) { 
mostCurrent.myglobal.longitude = 0;
List l = mostCurrent.fileStrings.Split(ba,La,".");
if (l.getSize()>=3) { 
mostCurrent.myglobal.LatitudMPI = mostCurrent.fileStrings.normalize(ba,BA.ObjectToString(l.Get((int) (0)))+"."+BA.ObjectToString(l.Get((int) (1)))+BA.ObjectToString(l.Get((int) (2))));
 }else {
mostCurrent.myglobal.LatitudMPI = mostCurrent.fileStrings.normalize(ba,La);
 };
l = mostCurrent.fileStrings.Split(ba,Lc,".");
if (l.getSize()>=3) { 
mostCurrent.myglobal.longitudMPI = mostCurrent.fileStrings.normalize(ba,BA.ObjectToString(l.Get((int) (0)))+"."+BA.ObjectToString(l.Get((int) (1)))+BA.ObjectToString(l.Get((int) (2))));
 }else {
mostCurrent.myglobal.longitudMPI = mostCurrent.fileStrings.normalize(ba,Lc);
 };
 }else if(mostCurrent.fileStrings.fieldAt(ba,reply,(long) (3)).equals("HHD")) { 
mostCurrent.myglobal.longitude = 1;
List l = mostCurrent.fileStrings.Split(ba,La,".");
if (l.getSize()>=3) { 
// Degrees.minutes.seconds to decimal: 40.30.36 gives 40 + 30/60 + 36/3600 = 40.51.
mostCurrent.myglobal.LatitudMPI = BA.ObjectToNumber(l.Get((int) (0)))+BA.ObjectToNumber(l.Get((int) (1)))/(double)60+BA.ObjectToNumber(l.Get((int) (2)))/(double)3600;
 }else {
// With only two parts, the second holds minutes and seconds packed together, read as two-character
// pieces.
mostCurrent.myglobal.LatitudMPI = BA.ObjectToNumber(l.Get((int) (0)))+(double)(Double.parseDouble(mostCurrent.fileStrings.substr(ba,BA.ObjectToString(l.Get((int) (1))),(int) (1),(int) (2))))/(double)60+(double)(Double.parseDouble(mostCurrent.fileStrings.substr(ba,BA.ObjectToString(l.Get((int) (1))),(int) (3),(int) (2))))/(double)3600;
 };
// Dividing by 0.9 maps degrees to gons (400 per circle), so 40.51 becomes 45.0111.
mostCurrent.myglobal.LatitudMPI = mostCurrent.myglobal.LatitudMPI/(double)0.9;
l = mostCurrent.fileStrings.Split(ba,Lc,".");
if (l.getSize()>=3) { 
mostCurrent.myglobal.longitudMPI = BA.ObjectToNumber(l.Get((int) (0)))+BA.ObjectToNumber(l.Get((int) (1)))/(double)60+BA.ObjectToNumber(l.Get((int) (2)))/(double)3600;
 }else {
mostCurrent.myglobal.longitudMPI = BA.ObjectToNumber(l.Get((int) (0)))+Double.parseDouble(mostCurrent.fileStrings.substr(ba,BA.ObjectToString(l.Get((int) (1))),(int) (1),(int) (2)))/(double)60+Double.parseDouble(mostCurrent.fileStrings.substr(ba,BA.ObjectToString(l.Get((int) (1))),(int) (3),(int) (2)))/(double)3600;
 };
mostCurrent.myglobal.longitudMPI = mostCurrent.myglobal.longitudMPI/(double)0.9;
 };
// Sd is stored as is, with no unit conversion, in both branches and in neither.
mostCurrent.myglobal.AlturaInstTRX = mostCurrent.fileStrings.normalize(ba,Sd);
} 
catch (Exception e17) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e17);
Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent.fileStrings.lineSep+"Enviar a: soporte@company.example"+mostCurrent.fileStrings.lineSep+Common.LastException(ba).getMessage()+mostCurrent.fileStrings.lineSep+Rx+mostCurrent.fileStrings.lineSep+"La:   "+La+mostCurrent.fileStrings.lineSep+"Lc:   "+Lc+mostCurrent.fileStrings.lineSep+"Sd:   "+Sd),BA.ObjectToCharSequence(""),ba);
 };
mostCurrent.rutinas.setStatus(ba,"");
return "";
}
}
