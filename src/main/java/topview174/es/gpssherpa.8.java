package topview174.es;
import anywheresoftware.b4a.BA;

public class gpssherpa {
private static gpssherpa mostCurrent = new gpssherpa();
// Builds the receiver command text for the given message case; unknown cases give "-53".
public static String _buildmessage(BA ba, int _case) throws Exception{
// Cases 80 and 81 both send the same GPGSV request; each command ends with the shared end-of-line
// text.
switch (_case) {
case 0: {
return "RESET" + mostCurrent.fileStrings._eol /*String*/ ;
}
case 1: {
return "log bestposa once" + mostCurrent.fileStrings._eol /*String*/ ;
}
case 2: {
// Hemisphere letters are set here as a side effect on the shared device registry; a latitude of
// exactly 0 counts as "N" and a longitude of 0 as "E".
if (mostCurrent.deviceRegistry._lat /*double*/ <0) { 
mostCurrent.deviceRegistry._latHemisphere /*String*/  = "S";}
else {
mostCurrent.deviceRegistry._latHemisphere /*String*/  = "N";};
if (mostCurrent.deviceRegistry._lon /*double*/ <0) { 
mostCurrent.deviceRegistry._lonHemisphere /*String*/  = "W";}
else {
mostCurrent.deviceRegistry._lonHemisphere /*String*/  = "E";};
String lat = mostCurrent.fileStrings._formatnumber /*String*/ (ba,mostCurrent.deviceRegistry._lat /*double*/ ,12,25);
String lon = mostCurrent.fileStrings._formatnumber /*String*/ (ba,mostCurrent.deviceRegistry._lon /*double*/ ,12,25);
// Height sent is altitude plus geoid separation plus undulation, e.g. 100 + 20 + 5 gives 125.
String alt = mostCurrent.fileStrings._formatnumber /*String*/ (ba,mostCurrent.deviceRegistry._altitude /*double*/ +mostCurrent.deviceRegistry._geoidseparation /*double*/ +mostCurrent.deviceRegistry._undulation /*double*/ ,3,15);
return "fix position "+lat+" "+lon+" "+alt+mostCurrent.fileStrings._eol /*String*/ ;
}
case 101: {
return "log rtkposa" + mostCurrent.fileStrings._eol /*String*/ ;
}
case 20: {
return "log gpgga once" + mostCurrent.fileStrings._eol /*String*/ ;
}
case 80: {
return "log gpgsv once" + mostCurrent.fileStrings._eol /*String*/ ;
}
case 81: {
return "log gpgsv once" + mostCurrent.fileStrings._eol /*String*/ ;
}
}
return "-53";
}
}
