package topview174.es;
import anywheresoftware.b4a.BA;

public class myclaseet  {
	private static myclaseet mostCurrent = new myclaseet();
	
public static String _et_motor_topcon(BA _ba, clsdialog _md) throws Exception{
String _p1 = "";
String _array = "";
String _array1 = "";
String _array2 = "";
String _array3 = "";
int _grados = 0;
int _minutos = 0;
int _segundos = 0;
_respuesta = "";
mostCurrent._routines._exchange /*String*/ (_ba,"Z33090"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (3)))+mostCurrent._fileStrings._terminator /*String*/ ,(int) (1));
mostCurrent._routines._exchange /*String*/ (_ba,"C067"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (3)))+mostCurrent._fileStrings._terminator /*String*/ ,(int) (1));
// The empty request only reads the reply to the two commands above, so it must come after them.
_p1 = mostCurrent._routines._exchange /*String*/ (_ba,"",(int) (1));
// After the reset the "-54" reply is still parsed below.
if ((_p1).equals("-54")) { 
mostCurrent._routines._reset /*String*/ (_ba);};
_respuesta = _p1;
_array = mostCurrent._fileStrings._mid /*String*/ (_ba,_p1,(int)(mostCurrent._fileStrings._indexof /*int*/ (_ba,_p1,"+")+1),(int) (8));
_array1 = mostCurrent._fileStrings._mid /*String*/ (_ba,_p1,(int)(mostCurrent._fileStrings._indexof /*int*/ (_ba,_p1,"m")+1),(int) (7));
// The tail starts at "m", so the "+" search below finds the field after the first angle, not the
// distance field.
_array2 = mostCurrent._fileStrings._tail /*String*/ (_ba,_p1,(int)(mostCurrent._fileStrings._length /*int*/ (_ba,_p1)-mostCurrent._fileStrings._indexof /*int*/ (_ba,_p1,"m")));
_array3 = mostCurrent._fileStrings._mid /*String*/ (_ba,_array2,(int)(mostCurrent._fileStrings._indexof /*int*/ (_ba,_array2,"+")+1),(int) (7));
// The unit marker at position 27 or 30 tells gon ("g") from sexagesimal degrees ("d")
if ((mostCurrent._fileStrings._mid /*String*/ (_ba,_respuesta,(int) (27),(int) (1)).equals("g") || mostCurrent._fileStrings._mid /*String*/ (_ba,_respuesta,(int) (30),(int) (1)).equals("g"))) { 
// The distance comes in millimetres, so 00012345 becomes 12.345.
mostCurrent._pardeterminacion._distancia /*double*/  = mostCurrent._fileStrings._tonumber /*double*/ (_ba,_array)/1000.0;
// The gon reading has four implied decimals, so 1234567 becomes 123.4567.
mostCurrent._pardeterminacion._primerangulo /*double*/  = mostCurrent._fileStrings._tonumber /*double*/ (_ba,_array1)/10000.0;
mostCurrent._pardeterminacion._segundoangulo /*double*/  = mostCurrent._fileStrings._tonumber /*double*/ (_ba,_array3)/10000.0;
mostCurrent._pardeterminacion._ensexagesimal  = 0;
 }else if((mostCurrent._fileStrings._mid /*String*/ (_ba,_respuesta,(int) (27),(int) (1)).equals("d") || mostCurrent._fileStrings._mid /*String*/ (_ba,_respuesta,(int) (30),(int) (1)).equals("d"))) { 
mostCurrent._pardeterminacion._distancia /*double*/  = mostCurrent._fileStrings._tonumber /*double*/ (_ba,_array)/1000.0;
// The 3, 2 and 2 character slices read the angle as degrees, minutes and seconds. For example,
// 1234530 gives 123 + 45/60 + 30/3600 = 123.7583 degrees, and dividing by 0.9 gives 137.509 gon.
_grados = (int) Double.parseDouble(mostCurrent._fileStrings._mid /*String*/ (_ba,_array1,(int) (1),(int) (3)));
_minutos = (int) Double.parseDouble(mostCurrent._fileStrings._mid /*String*/ (_ba,_array1,(int) (4),(int) (2)));
_segundos = (int) Double.parseDouble(mostCurrent._fileStrings._mid /*String*/ (_ba,_array1,(int) (6),(int) (2)));
mostCurrent._pardeterminacion._primerangulo /*double*/  = _grados+_minutos/60.0+_segundos/3600.0;
// Degrees to gon
mostCurrent._pardeterminacion._primerangulo /*double*/  = mostCurrent._pardeterminacion._primerangulo /*double*/ /0.9;
_grados = (int) Double.parseDouble(mostCurrent._fileStrings._mid /*String*/ (_ba,_array3,(int) (1),(int) (3)));
_minutos = (int) Double.parseDouble(mostCurrent._fileStrings._mid /*String*/ (_ba,_array3,(int) (4),(int) (2)));
_segundos = (int) Double.parseDouble(mostCurrent._fileStrings._mid /*String*/ (_ba,_array3,(int) (6),(int) (2)));
mostCurrent._pardeterminacion._segundoangulo /*double*/  = _grados+_minutos/60.0+_segundos/3600.0;
mostCurrent._pardeterminacion._segundoangulo /*double*/  = mostCurrent._pardeterminacion._segundoangulo /*double*/ /0.9;
// Both branches store the angles in gon, so this flag only records the unit the instrument replied
// in.
mostCurrent._pardeterminacion._ensexagesimal  = 1;
 };
return "";
}
}
