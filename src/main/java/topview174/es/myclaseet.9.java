package topview174.es;
import anywheresoftware.b4a.BA;

public class myclaseet {
	private static myclaseet mostCurrent = new myclaseet();
	/**
	 * Sends one query for the three values, then parses them by branch on the reply; the first
	 * matching compare wins, so the order of the three checks matters.
	 */
	public static String _et_motor_leica_todos(BA ba, clsdialog dialog) throws Exception {
result = "";
String respuesta;
respuesta = mostCurrent.routines.sendComando(ba, 
"GET/I/WI21/WI22/WI31" + mostCurrent.fileStrings.terminator,1);
result = respuesta;
String distance;

if (mostCurrent.fileStrings.compare(ba,respuesta, "21.322") > 0) {
//Lectura de HZ, V and SD
String h,v;
h = mostCurrent.fileStrings.substring(ba,respuesta, 8,8);
v = mostCurrent.fileStrings.substring(ba,respuesta, 24,8);
distance = mostCurrent.fileStrings.substring(ba,respuesta, 40,8);

mostCurrent.deviceRegistry.valueA = mostCurrent.fileStrings.toDouble(ba,h) / 100000.0;
mostCurrent.deviceRegistry.valueB = mostCurrent.fileStrings.toDouble(ba,v) / 100000.0;
// The 8-char field divided by 1000, so 00012345 becomes 12.345.
mostCurrent.deviceRegistry.valueC = mostCurrent.fileStrings.toDouble(ba,distance) / 1000.0;
mostCurrent.deviceRegistry.mode = 0;

}
else if (mostCurrent.fileStrings.compare(ba,respuesta, "21.323") > 0) {
//Lectura de HZ, V and SD
String h,v;
h = mostCurrent.fileStrings.substring(ba,respuesta, 8,8);
v = mostCurrent.fileStrings.substring(ba,respuesta, 24,8);
distance = mostCurrent.fileStrings.substring(ba,respuesta, 40,8);

mostCurrent.deviceRegistry.valueA = mostCurrent.fileStrings.toDouble(ba,h) / 100000.0;
// Dividing by 0.9 turns degrees into gon, as 90 degrees / 0.9 = 100 gon; mode 1 marks these
// branches, mode 0 keeps the raw scale.
mostCurrent.deviceRegistry.valueA = mostCurrent.deviceRegistry.valueA / 0.9;//grados a gon
mostCurrent.deviceRegistry.valueB = mostCurrent.fileStrings.toDouble(ba,v) / 100000.0;
mostCurrent.deviceRegistry.valueB = mostCurrent.deviceRegistry.valueB / 0.9;//grados a gon
mostCurrent.deviceRegistry.valueC = mostCurrent.fileStrings.toDouble(ba,distance) / 1000.0;
mostCurrent.deviceRegistry.mode = 1;

}
else if (mostCurrent.fileStrings.compare(ba,respuesta, "21.324") > 0) {
//Lectura de HZ, V and SD en grados, minutos y segundos
double hd,hm,hs,vd,vm,vs;
// Fixed offsets read degrees, minutes and seconds: 3 chars at 8, 2 at 11, 2 at 13, so a reply with
// fewer characters cannot be parsed here.
hd = Double.parseDouble(mostCurrent.fileStrings.substring(ba,respuesta, 8,3));
hm = Double.parseDouble(mostCurrent.fileStrings.substring(ba,respuesta, 11,2));
hs = Double.parseDouble(mostCurrent.fileStrings.substring(ba,respuesta, 13,2));
BA.NumberToString(hd);
BA.NumberToString(hm);
BA.NumberToString(hs);
// Example: 45, 30, 36 gives 45 + 0.5 + 0.01 = 45.51 degrees, then 50.5667 gon.
mostCurrent.deviceRegistry.valueA = (hd + hm / 60.0 + hs / 3600.0) / 0.9;

vd = Double.parseDouble(mostCurrent.fileStrings.substring(ba,respuesta, 24,3));
vm = Double.parseDouble(mostCurrent.fileStrings.substring(ba,respuesta, 27,2));
vs = Double.parseDouble(mostCurrent.fileStrings.substring(ba,respuesta, 29,2));
BA.NumberToString(vd);
BA.NumberToString(vm);
BA.NumberToString(vs);
mostCurrent.deviceRegistry.valueB = (vd + vm / 60.0 + vs / 3600.0) / 0.9;

distance = mostCurrent.fileStrings.substring(ba,respuesta, 40,8);
mostCurrent.deviceRegistry.valueC = mostCurrent.fileStrings.toDouble(ba,distance) / 1000.0;
mostCurrent.deviceRegistry.mode = 1;

}
else {
// An empty distance here makes the check below treat the reply as having no distance.
distance = "";
}

double a;
a = mostCurrent.fileStrings.toDouble(ba,distance);
// Zero distance triggers a second measurement; its reply is not parsed here.
if (a == 0) {
//Sin distancia en la lectura: se repite con GET/M
mostCurrent.routines.sendComando(ba, "SET/161/9" + mostCurrent.fileStrings.terminator,1);
mostCurrent.routines.sendComando(ba, 
"GET/M/WI21/WI22/WI31" + mostCurrent.fileStrings.terminator,1);
}

return "";
}
}
