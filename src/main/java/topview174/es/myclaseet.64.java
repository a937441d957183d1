package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
	private static myclaseet mostCurrent = new myclaseet();
public static String _ettopcon_gpt9003m(BA ba) throws Exception{
List ls = new List();
String sVel = "";
String sLa1 = "";
String sLo1 = "";
String sRes = "";
double time1 = 0;
try {
// relink when the last link is more than 5 seconds old
if (Common.Abs(mostCurrent._deviceregistry.lastLinkTime-mostCurrent._routines.readDouble(ba))>5) { 
if (mostCurrent._filestrings.indexOf(ba,mostCurrent._deviceregistry.mode,"Rep")==1) { 
_setreading(ba,Common.True);
 };
 };
if ((mostCurrent._deviceregistry.mode).equals("Tunel") == false) { 
// No progress message is shown in "Tunel" mode.
mostCurrent._routines.showMessage(ba,"GPT-9003M - Leyendo...");};
if (Common.Abs(mostCurrent._deviceregistry.lastLinkTime-mostCurrent._routines.readDouble(ba))>5) { 
if ((mostCurrent._deviceregistry.mode).equals("Tunel")) { 
mostCurrent._routines.sendCommand(ba,"Z33090"+BA.ObjectToString(Common.Chr((int)(3)))+mostCurrent._filestrings.lineBreak,1);}
else {
// Only states 2 and 1 or below send a link command. Any other state skips linking.
if (mostCurrent._deviceregistry.state==2) { 
mostCurrent._routines.sendCommand(ba,"Z34093"+BA.ObjectToString(Common.Chr((int)(3)))+mostCurrent._filestrings.lineBreak,1);
mostCurrent._routines.sleep(ba,(long) (200));}
else {
if (mostCurrent._deviceregistry.state<=1) { 
mostCurrent._routines.sendCommand(ba,"Z32091"+BA.ObjectToString(Common.Chr((int)(3)))+mostCurrent._filestrings.lineBreak,1);
mostCurrent._routines.sleep(ba,(long) (200));};}}
};
time1 = mostCurrent._routines.readDouble(ba);
// Clearing speed first makes the loop run at least once and lets its nonzero value mark a parsed
// reply.
mostCurrent._deviceregistry.speed = 0.0;
// Polling stops on the first nonzero speed, on key code 27, or once readTimeout has passed since
// time1. A real reading of exactly 0.0 speed keeps the loop polling until timeout.
while (mostCurrent._deviceregistry.speed==0.0 && mostCurrent._deviceregistry.lastKey!=27 && mostCurrent._routines.readDouble(ba)-time1<=mostCurrent._deviceregistry.readTimeout) {
mostCurrent._routines.sendCommand(ba,"C067"+BA.ObjectToString(Common.Chr((int)(3)))+mostCurrent._filestrings.lineBreak,1);
sRes = mostCurrent._routines.sendCommand(ba,"",1);
// The raw reply is kept in _sres so the error dialog can show the last reply received.
_sres = sRes;
// Replies of 40 characters or fewer are treated as incomplete and the loop polls again.
if (sRes.length()>40) { 
// the unit markers are looked up in the reply as received, only the split uses the cleaned copy
ls = mostCurrent._filestrings.Split(ba,sRes.replace("+"," ").replace("m"," ").replace("g"," ").replace("d"," ")," ");
// Element 0 of the split is skipped; speed, latitude and longitude are fields 1 to 3.
sVel = BA.ObjectToString(ls.Get((int)(1)));
sLa1 = BA.ObjectToString(ls.Get((int)(2)));
sLo1 = BA.ObjectToString(ls.Get((int)(3)));
if (mostCurrent._filestrings.indexOf(ba,sRes,"g")>0) { 
// Nine or more characters means one more decimal place. For example, "123456789" gives 12345.6789,
// while "12345678" gives 12345.678.
if (sVel.length()>=9) { 
mostCurrent._deviceregistry.speed = (double)(mostCurrent._filestrings.toDouble(ba,sVel)/(double)10000);
mostCurrent._deviceregistry.latitude = (double)(mostCurrent._filestrings.toDouble(ba,sLa1)/(double)100000);
mostCurrent._deviceregistry.longitude = (double)(mostCurrent._filestrings.toDouble(ba,sLo1)/(double)100000);}
else {
mostCurrent._deviceregistry.speed = (double)(mostCurrent._filestrings.toDouble(ba,sVel)/(double)1000);
mostCurrent._deviceregistry.latitude = (double)(mostCurrent._filestrings.toDouble(ba,sLa1)/(double)10000);
mostCurrent._deviceregistry.longitude = (double)(mostCurrent._filestrings.toDouble(ba,sLo1)/(double)10000);};
// angleFormat 0 marks values read in the "g" format. 1 marks values converted from "d".
mostCurrent._deviceregistry.angleFormat = (int) (0);
 }else if(mostCurrent._filestrings.indexOf(ba,sRes,"d")>0) { 
if (sVel.length()>=9) { 
mostCurrent._deviceregistry.speed = (double)(mostCurrent._filestrings.toDouble(ba,sVel)/(double)10000);}
else {
mostCurrent._deviceregistry.speed = (double)(mostCurrent._filestrings.toDouble(ba,sVel)/(double)1000);};
// degrees, minutes and tenths of seconds, converted to gon
mostCurrent._deviceregistry.latitude = (int) Double.parseDouble(mostCurrent._filestrings.substring(ba,sLa1,(int) (1),(int) (3)))+(int) Double.parseDouble(mostCurrent._filestrings.substring(ba,sLa1,(int) (4),(int) (2)))/(double)60+(int) ((int) Double.parseDouble(mostCurrent._filestrings.substring(ba,sLa1,(int) (6),(int) (3)))/(double)10)/(double)3600;
// Dividing degrees by 0.9 converts them to gon, so 90 degrees becomes 100.
mostCurrent._deviceregistry.latitude = (double)(mostCurrent._deviceregistry.latitude/(double)0.9);
mostCurrent._deviceregistry.longitude = (int) Double.parseDouble(mostCurrent._filestrings.substring(ba,sLo1,(int) (1),(int) (3)))+(int) Double.parseDouble(mostCurrent._filestrings.substring(ba,sLo1,(int) (4),(int) (2)))/(double)60+(int) ((int) Double.parseDouble(mostCurrent._filestrings.substring(ba,sLo1,(int) (6),(int) (3)))/(double)10)/(double)3600;
mostCurrent._deviceregistry.longitude = (double)(mostCurrent._deviceregistry.longitude/(double)0.9);
mostCurrent._deviceregistry.angleFormat = (int) (1);
 };
// a single full reply ends the polling
break;
 };
 }
;
// The function returns "" on every path, so callers read the results from _deviceregistry and not
// from the return value.
if ((mostCurrent._routines.readDouble(ba)-time1)>mostCurrent._deviceregistry.readTimeout) { 
// no reply in time: the next reading links again
mostCurrent._deviceregistry.lastLinkTime = -50;
mostCurrent._deviceregistry.speed = 0.0;
if (true) return "";
 };
if ((mostCurrent._deviceregistry.mode).equals("Tunel") == false) { 
 };
if (true) return "";
 } 
       catch (Exception e84) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e84);
Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent._filestrings.lineBreak+"Enviar a: soporte@vendor.example"+mostCurrent._filestrings.lineBreak+Common.LastException(ba).getMessage()+mostCurrent._filestrings.lineBreak+_sres+mostCurrent._filestrings.lineBreak+"La:   "+sLo1+mostCurrent._filestrings.lineBreak+"Lc:   "+sLa1+mostCurrent._filestrings.lineBreak+"Sd:   "+sVel),BA.ObjectToCharSequence(""),ba);
}
return "";
}
}
