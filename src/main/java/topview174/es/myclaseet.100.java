package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();


    public static String _repleica_gsi(BA ba, boolean _vertical) throws Exception{
// When the measured azimuth matches the stored one, keep the current zenith angle
if (Common.Abs(mostCurrent.registry.measuredAzimuth-mostCurrent.registry._rep_azimut)<0.005) { 
mostCurrent.registry._rep_cenital = mostCurrent.registry.altZenith;
 };
// Query the instrument and read up to 15 characters after the '+' sign of the reply
String _reply = mostCurrent._routines._sendrequest(ba,"GET/M/WI22"+mostCurrent._filestrings._cr,(int) (1));
// The reply is read from just after its first '+' and the parsed value is divided by 100000, so a
// returned 9000000 gives a zenith of 90.
double _cenital = mostCurrent._filestrings._val(ba,mostCurrent._filestrings._mid(ba,_reply,mostCurrent._filestrings._instr(ba,_reply,"+")+1,(int) (15)))/100000.0;
mostCurrent._routines._pause(ba,(long) (20));
mostCurrent._routines._sendrequest(ba,"GSI/EXTEND"+mostCurrent._filestrings._cr,(int) (1));
mostCurrent._routines._pause(ba,(long) (20));
// A stored zenith angle within range takes precedence over the measured one
if (mostCurrent.registry._rep_cenital>50 && mostCurrent.registry._rep_cenital<150) { 
_cenital = mostCurrent.registry._rep_cenital;
 };
// Both angles are sent with 4 decimals in a 15-character field.
mostCurrent._routines._sendrequest(ba,"POSIT/A/"+mostCurrent._filestrings._formatnumber(ba,mostCurrent.registry._rep_azimut,(int) (4),(int) (15))+"/"+mostCurrent._filestrings._formatnumber(ba,_cenital,(int) (4),(int) (15))+mostCurrent._filestrings._cr,(int) (1));
mostCurrent._routines._flushoutput(ba);
if (_vertical) { 
// In "Tunel" mode no prompt is shown, even when vertical is requested.
if (mostCurrent.registry.mode.equals("Tunel")==false) { 
mostCurrent._routines._mostrar(ba,"Colime Verticalmente el Pto y Pulse ENTER para Medir","");};};
return "";
}
}
