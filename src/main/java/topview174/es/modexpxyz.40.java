package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import b4a.flm.archiverplus.ArchiverPlusZip;

public class modexpxyz {

public static String codeBuffer =  "";
public static String lastResult =  "";
public static List _codigos_lin = null;
public static String basePath = "";
public static ArchiverPlusZip archiver = null;

/**
 * Resets every module-level field to its empty or zero default. The List and the zip archiver are
 * created here rather than at declaration, so each call starts them fresh.
 */
public static String _process_globals() throws Exception{
writer = new File.TextWriterWrapper();
textLine = "";
codeBuffer = "";
lineEnd = "";
lastResult = "";
_carpeta = "";
_dirfile = "";
_itotalnavs = 0;
_itotalreg = 0;
_icounter = 0;
_dtotax = 0.0;
_dtotay = 0.0;
_despma = 0.0;
_velom = 0.0;
_dtotaz = 0.0;
_dtotal = 0.0;
_dsum = 0.0;
_dextra = 0.0;
_codigos_lin = new List();
_iespcu = 0;
_esppr = 0.0;
_velop = 0.0;
basePath = "";
archiver = new ArchiverPlusZip();
_carchready = false;
return "";
}
// Closes the coordinates, the LineString and the Placemark of the current track.
public static String  _write_1linea_fin(BA ba) throws Exception{
// Emitted in the reverse order of opening, from innermost to outermost, so the KML stays well
// nested. Callers must have opened a Placemark with a LineString first.
writer.Write("   </coordinates>"+mostCurrent.textConstants.lineTerminator);
writer.Write("  </LineString>"+mostCurrent.textConstants.lineTerminator);
writer.Write(" </Placemark>"+mostCurrent.textConstants.lineTerminator);
return "";
}

private static modexpxyz mostCurrent = new modexpxyz();
}
