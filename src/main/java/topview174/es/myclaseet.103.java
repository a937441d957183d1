package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
	private static myclaseet mostCurrent = new myclaseet();
	public static boolean _act_atr = false;


/**
 * Aims the instrument at the stored replay angles (gons) and always returns an empty string;
 * _colima only decides whether the operator is prompted afterwards.
 */
public static String  _repleica_ts30(BA ba, boolean _colima) throws Exception{
 double _rep_cenital_radianes = 0;
double _rep_azimut_radianes = 0;
String _cmd = "";
// When the replay azimuth is within 0.005 gon of the initial azimuth, the stored zenith is
// replaced by the initial zenith before conversion.
if (Common.Abs(mostCurrent._registro._azimutInicial-mostCurrent._registro._rep_azimut)<0.005) { 
mostCurrent._registro._rep_cenital = mostCurrent._registro._cenitalInicial;};
mostCurrent._rutinas._enviar_comando(ba,"%R1Q,9007:0.00001,0.00001"+mostCurrent._cadenas._terminador,(int) (1));
mostCurrent._rutinas._enviar_comando(ba,"%R1Q,9011:"+BA.NumberToString(4)+","+BA.NumberToString(4)+mostCurrent._cadenas._terminador,(int) (1));
 // angles are stored in gons; the instrument expects radians
_rep_azimut_radianes = mostCurrent._registro._rep_azimut*Common.Pi/(double)200;
// Example: 100 gon gives 100*Pi/200 = Pi/2, about 1.5708 rad.
_rep_cenital_radianes = mostCurrent._registro._rep_cenital*Common.Pi/(double)200;
// The mode match is case-sensitive; any value other than "Tunel" takes the else branch.
if ((mostCurrent._registro._modo).equals("Tunel")) { 
mostCurrent._rutinas._enviar_comando(ba,"%R1Q,18005,18005:"+BA.NumberToString(1)+mostCurrent._cadenas._terminador,(int) (1));
mostCurrent._rutinas._enviar_comando(ba,"%R1Q,2020:"+"5"+mostCurrent._cadenas._terminador,(int) (1));
mostCurrent._rutinas._enviar_comando(ba,"%R1Q,9027,9027:"+BA.NumberToString(_rep_azimut_radianes)+","+BA.NumberToString(_rep_cenital_radianes)+","+BA.NumberToString(0)+","+BA.NumberToString(0)+","+BA.NumberToString(0)+mostCurrent._cadenas._terminador,(int) (1));
 }else {
if (_act_atr) { 
mostCurrent._rutinas._enviar_comando(ba,"%R1Q,18005,18005:"+BA.NumberToString(1)+mostCurrent._cadenas._terminador,(int) (1));};
if (_act_atr) { 
_cmd = "%R1Q,9027,9027:"+BA.NumberToString(_rep_azimut_radianes)+","+BA.NumberToString(_rep_cenital_radianes)+","+BA.NumberToString(2)+","+BA.NumberToString(1)+","+BA.NumberToString(0)+mostCurrent._cadenas._terminador;}
;
// _cmd stays empty only if neither branch runs, which the two opposite tests rule out.
if (_act_atr==Common.False) { 
_cmd = "%R1Q,9027,9027:"+BA.NumberToString(_rep_azimut_radianes)+","+BA.NumberToString(_rep_cenital_radianes)+","+BA.NumberToString(2)+","+BA.NumberToString(0)+","+BA.NumberToString(0)+mostCurrent._cadenas._terminador;}
;
mostCurrent._rutinas._enviar_comando(ba,_cmd,(int) (1));
 };
if (_colima==Common.True) { 
// In "Tunel" mode no prompt is shown even when _colima is true.
if ((mostCurrent._registro._modo).equals("Tunel") == false) { 
mostCurrent._rutinas._mensaje(ba,"Colime Verticalmente el Pto y Pulse ENTER para Medir","");};};
return "";
}
}
