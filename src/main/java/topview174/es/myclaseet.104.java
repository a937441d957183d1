package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet
{
	private static myclaseet mostCurrent = new myclaseet();
        
public static String _medir_ee(BA ba, boolean _edm) throws Exception{
 String _p2p;
 // When the measured azimuth is within 0.005 of the stored one, the stored zenith angle is
 // refreshed from the raw reading.
 if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.registry.measuredAzimut-mostCurrent.registry._rep_azimut)<0.005) {
mostCurrent.registry._rep_cenital = mostCurrent.registry.rawCenital;
 };
// A zero raw zenith angle skips the scaled, seven-digit padded form and sends the value with four
// decimals instead.
if (mostCurrent.registry.rawCenital!=0) { 
_p2p = mostCurrent.fileStrings.PadLeft(ba,"000"+mostCurrent.fileStrings.FormatNumber(ba,mostCurrent.registry._rep_cenital*10000.0,(int) (0),(int) (25)),(long) (7));}
else 
{_p2p = mostCurrent.fileStrings.FormatNumber(ba,mostCurrent.registry._rep_cenital,(int) (4),(int) (15));};
 // Command without checksum; the checksum is appended before the line terminator
String _command = "*DHA"+mostCurrent.fileStrings.PadLeft(ba,"000"+mostCurrent.fileStrings.FormatNumber(ba,mostCurrent.registry._rep_azimut*10000.0,(int) (0),(int) (25)),(long) (7))+"VA"+_p2p;
// The checksum covers the whole command text, including the leading asterisk, before the line
// terminator is added.
String _check = _checksum(ba,_command);
mostCurrent.routines._send(ba,_command+_check+mostCurrent.fileStrings.cr_lf,(int) (1));
mostCurrent.routines._flush(ba);
// The operator prompt is skipped in "Tunel" mode.
if (_edm==anywheresoftware.b4a.keywords.Common.True && (mostCurrent.registry._modoquesta).equals("Tunel")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent.routines._msgbox(ba,"Colime Verticalmente el Pto y Pulse ENTER para Medir","");
 };
// The "*R" request goes out only after the optional prompt, followed by a 500 ms pause.
mostCurrent.routines._send(ba,"*R"+mostCurrent.fileStrings.cr_lf,(int) (0));
mostCurrent.routines._pausa(ba,(long) (500));
return "";
}
}
