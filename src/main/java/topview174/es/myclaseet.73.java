package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
	private static myclaseet mostCurrent = new myclaseet();
public static int _tipo_medida = 0;
public static int _tipo_reflector = 0;
/**
 * Runs one reading cycle on the instrument and stores angles and distance in the registry. It
 * always returns an empty string. Errors are shown to the user, not rethrown.
 */
public static String  _ettrimble3_m3_nikon(BA ba) throws Exception{
// The raw reply of the instrument is kept in _sraw so the error message can show it
_sraw = "";
String _shz = "";
String _sv = "";
String _ss = "";
try {
// Status messages are shown only when the connection mode is not "Tunel".
if ((mostCurrent._registry.connectionMode.equals("Tunel")) == false) { 
mostCurrent._rutinas._setstatus /*String*/ (ba,"Focus-8 - Leyendo...");};
mostCurrent._rutinas._sendcommand /*String*/ (ba,BA.ObjectToString(Common.Chr((int) (1)))+"RT"+BA.ObjectToString(Common.Chr((int) (2)))+"$DNX"+BA.ObjectToString(Common.Chr((int) (3)))+"Y"+BA.ObjectToString(Common.Chr((int) (4)))+mostCurrent._strings._suffix,(int) (1));
mostCurrent._rutinas._pause /*String*/ (ba,(long) (200));
// Target command depends on the reflector type
if (_tipo_reflector==2) { 
mostCurrent._rutinas._sendcommand /*String*/ (ba,BA.ObjectToString(Common.Chr((int) (1)))+"RT"+BA.ObjectToString(Common.Chr((int) (2)))+"!TGTN"+BA.ObjectToString(Common.Chr((int) (3)))+")"+BA.ObjectToString(Common.Chr((int) (4)))+mostCurrent._strings._suffix,(int) (1));}
else {
mostCurrent._rutinas._sendcommand /*String*/ (ba,BA.ObjectToString(Common.Chr((int) (1)))+"RT"+BA.ObjectToString(Common.Chr((int) (2)))+"!TGTP"+BA.ObjectToString(Common.Chr((int) (3)))+"+"+BA.ObjectToString(Common.Chr((int) (4)))+mostCurrent._strings._suffix,(int) (1));};
mostCurrent._rutinas._sendcommand /*String*/ (ba,BA.ObjectToString(Common.Chr((int) (1)))+"RT"+BA.ObjectToString(Common.Chr((int) (2)))+"!PSM0000"+BA.ObjectToString(Common.Chr((int) (3)))+"\\"+BA.ObjectToString(Common.Chr((int) (4)))+mostCurrent._strings._suffix,(int) (1));
// Measuring command depends on the measurement type
if (_tipo_medida==1) { 
mostCurrent._rutinas._sendcommand /*String*/ (ba,BA.ObjectToString(Common.Chr((int) (1)))+"RT"+BA.ObjectToString(Common.Chr((int) (2)))+"$MSR"+BA.ObjectToString(Common.Chr((int) (3)))+"!"+BA.ObjectToString(Common.Chr((int) (4)))+mostCurrent._strings._suffix,(int) (1));}
else {
mostCurrent._rutinas._sendcommand /*String*/ (ba,BA.ObjectToString(Common.Chr((int) (1)))+"RT"+BA.ObjectToString(Common.Chr((int) (2)))+"$TRK"+BA.ObjectToString(Common.Chr((int) (3)))+" "+BA.ObjectToString(Common.Chr((int) (4)))+mostCurrent._strings._suffix,(int) (1));};
// An empty command sends nothing new and only collects the reply to the measuring command.
_sraw = mostCurrent._rutinas._sendcommand /*String*/ (ba,"",(int) (1));
// Each field is the 9 characters that start 4 positions after its marker (" H", " V", " S") in the
// reply.
_shz = mostCurrent._strings._extract /*String*/ (ba,_sraw,(int) (mostCurrent._strings._find /*int*/ (ba,_sraw," H")+4),(int) (9));
_sv = mostCurrent._strings._extract /*String*/ (ba,_sraw,(int) (mostCurrent._strings._find /*int*/ (ba,_sraw," V")+4),(int) (9));
_ss = mostCurrent._strings._extract /*String*/ (ba,_sraw,(int) (mostCurrent._strings._find /*int*/ (ba,_sraw," S")+4),(int) (9));
// Angles come as integers scaled by 100000. For example, 9000000 becomes 90.0000, with four
// decimals in an 11-character field.
_shz = mostCurrent._strings._formatnumber /*String*/ (ba,mostCurrent._strings._tonumber /*double*/ (ba,_shz)/(double)100000,(int) (4),(int) (11));
_sv = mostCurrent._strings._formatnumber /*String*/ (ba,mostCurrent._strings._tonumber /*double*/ (ba,_sv)/(double)100000,(int) (4),(int) (11));
// Distance is scaled by 10000 and kept to three decimals. For example, 123456 becomes 12.346.
_ss = mostCurrent._strings._formatnumber /*String*/ (ba,mostCurrent._strings._tonumber /*double*/ (ba,_ss)/(double)10000,(int) (3),(int) (11));
if ((mostCurrent._registry.connectionMode.equals("Tunel")) == false) { 
mostCurrent._rutinas._setstatus /*String*/ (ba,"lectura OK");};
mostCurrent._rutinas._pause /*String*/ (ba,(long) (200));
// The registry is written only after every field was parsed and formatted. A failure earlier
// leaves the previous values in place.
mostCurrent._registry.laReading /*double*/  = mostCurrent._strings._tonumber /*double*/ (ba,_shz);
mostCurrent._registry.lcReading /*double*/  = mostCurrent._strings._tonumber /*double*/ (ba,_sv);
// The offset is added to the already rounded three-decimal distance.
mostCurrent._registry.total /*double*/  = mostCurrent._strings._tonumber /*double*/ (ba,_ss)+mostCurrent._registry.offset /*double*/ ;
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// The fields show whatever stage they reached, raw or formatted, so a partial reply is visible to
// the user.
Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent._strings._suffix /*String*/ +"Enviar a: soporte@ejemplo.example"+mostCurrent._strings._suffix /*String*/ +Common.LastException(ba).getMessage()+mostCurrent._strings._suffix /*String*/ +_sraw+mostCurrent._strings._suffix /*String*/ +"La:   "+_shz+mostCurrent._strings._suffix /*String*/ +"Lc:   "+_sv+mostCurrent._strings._suffix /*String*/ +"Sd:   "+_ss),BA.ObjectToCharSequence(""),ba);
}
// Reset runs after both success and failure.
mostCurrent._rutinas._reset /*String*/ (ba,"");
return "";
}
}
