package topview174.es;
import anywheresoftware.b4a.BA;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();

public static String  _impleica_geocom(BA _ba,clsdialog _clsdial) throws Exception{
String _azstr = "";
mostCurrent._rutinas._showwait(_ba,"Imponiendo Azimut de Referencia...");
// azimuth converted from gons to radians
_azstr = mostCurrent._filestrings._formatnumber(_ba,mostCurrent._devices._azimuth*3.141592653589793/200.0,10,20);
// The value sent is in radians, so 100 gon goes out as about 1.5707963268.
mostCurrent._rutinas._sendcommand(_ba,"%R1Q,2113:"+_azstr+mostCurrent._filestrings._terminator,1);
return "";
}
public static String  _impleica_gsi(BA _ba,clsdialog _clsdial) throws Exception{
String _azstr = "";
// States 5, 6 and 7 cannot take the azimuth through this command, so they fall through to a prompt
// asking the user to set it by hand.
if ((mostCurrent._devices._dev_state!=5 && mostCurrent._devices._dev_state!=6) && mostCurrent._devices._dev_state!=7) { 
mostCurrent._rutinas._showwait(_ba,"Imponiendo Azimut de Referencia...");
_azstr = mostCurrent._filestrings._padleft(_ba,"000"+mostCurrent._filestrings._formatnumber(_ba,mostCurrent._devices._azimuth*100000.0,0,50),8L);
mostCurrent._rutinas._sendcommand(_ba,"PUT/21...2+"+_azstr+" "+mostCurrent._filestrings._terminator,0);
return "";
}
// State 7 shows the manual prompt.
if (mostCurrent._devices._dev_state==7) { 
_clsdial._showconfirm("Debes Imponer el Azimut Manualmente.\nAz:"+mostCurrent._filestrings._formataz(_ba,mostCurrent._devices._azimuth,true),"");
 }else {
if (mostCurrent._devices._dev_state!=5 && mostCurrent._devices._dev_state!=6) {
mostCurrent._rutinas._shownotice(_ba,"Imposible Imponer Azimut...");
mostCurrent._rutinas._clearpending(_ba);
mostCurrent._rutinas._delay(_ba,20L);
return "";
}
_clsdial._showconfirm("Debes Imponer el Azimut Manualmente.\nAz:"+mostCurrent._filestrings._formataz(_ba,mostCurrent._devices._azimuth,true),"");
 }
return "";
}
public static String  _impleica_manual(BA _ba) throws Exception{
mostCurrent._rutinas._showalert(_ba,"Debes Imponer el Azimut Manualmente.\nAz:"+mostCurrent._filestrings._formataz(_ba,mostCurrent._devices._azimuth,true),"");
return "";
}
}
