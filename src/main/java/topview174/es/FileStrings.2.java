package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;

public class FileStrings {
	private static FileStrings mostCurrent = new FileStrings();

	// 1-based substring starting at limite_inferior, at most limite_superior characters long
	public static String  _mid (BA ba, String  cadena, int  limite_inferior, int  limite_superior) throws Exception{
try {
// Negative arguments are made positive, so -2 behaves like 2; a start of 0 still fails in
// substring and falls to the catch.
int _inf = (int) (Common.Abs(limite_inferior));
int _sup = (int) (Common.Abs(limite_superior));
int _long = (int) (_length(ba,cadena));
if (_long==0) { 
return "";
 };
_long = (int) (_long-_inf+1);
if (_sup>_long) { 
_sup = _long;};
// Example: cadena "abcdef", limite_inferior 2, limite_superior 10 gives 5 characters left from
// position 2, so substring(1,6) returns "bcdef".
return cadena.substring((int) (_inf-1),(int) (_inf+_sup-1));
}
catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
return "";
}
}
public static String  _moveFile(BA ba, String  sourceFile, String  dest) throws Exception{
String _sourceDir = mostCurrent._rutinas._extraer_ruta_fichero(ba,sourceFile);
String _destDir = mostCurrent._rutinas._extraer_ruta_fichero(ba,dest);
String _sourceName = mostCurrent._rutinas._extraer_nombre_fichero(ba,sourceFile,Common.True);
String _destName = mostCurrent._rutinas._extraer_nombre_fichero(ba,dest,Common.True);
Common.File.Copy(_sourceDir,_sourceName,_destDir,_destName);
// The source is deleted only after Copy returns without throwing.
Common.File.Delete(_sourceDir,_sourceName);
return "";
}
public static long  _hexToLong(BA ba, String  text) throws Exception{
// Parses base 16 without a prefix; "ff" gives 255.
return BA.ObjectToLongNumber(new JavaObject().InitializeStatic("java.lang.Long").RunMethod("parseLong",new Object[]{text,16}));
}
}
