package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();
/**
 * Writes one line per entry of bases2 through _filewriter, in the column order the user picks in
 * dialog _d; always returns an empty string.
 */
public static String _bases_bdt(BA ba,clsdialog _d) throws Exception{
db._regbases _el = null;
int _opt = 0;
int _i = 0;
String _linea = "";
_el = new db._regbases();
_d.setTitle("");
_d.showInput("","N-X-Y-Z-C\u00f3digo",(int) (400));
// The order of these two inputs matters: the first one added corresponds to option 1 below.
_d.showInput("","N-Y-X-Z-C\u00f3digo",(int) (400));
_opt = 0;
_opt = _d.show();
// 0 means the dialog was cancelled
if (_opt==0) { 
if (true) return "";};
_i = 0;
{
final int step = 1;
// Limit is size minus one, so an empty bases2 skips the loop and writes nothing.
final int limit = (int) (mostCurrent.database.bases2.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_el = (db._regbases)(mostCurrent.database.bases2.GetValueAt(_i));
_linea = "";
// option 1 writes N-X-Y-Z, any other option writes N-Y-X-Z
if (_opt==1) { 
_linea = _el.Nm+" , "+mostCurrent.fileStrings.padField(ba,_el.X,(int) (3),(int) (15))+" , "+mostCurrent.fileStrings.padField(ba,_el.Y,(int) (3),(int) (15))+" , "+mostCurrent.fileStrings.padField(ba,_el.Z,(int) (3),(int) (12))+" , "+_el.Cod;
 }else {
_linea = _el.Nm+" , "+mostCurrent.fileStrings.padField(ba,_el.Y,(int) (3),(int) (15))+" , "+mostCurrent.fileStrings.padField(ba,_el.X,(int) (3),(int) (15))+" , "+mostCurrent.fileStrings.padField(ba,_el.Z,(int) (3),(int) (12))+" , "+_el.Cod;
 };
// Each line ends with the separator, including the last.
_filewriter.Write(_linea+mostCurrent.fileStrings.separator);
_d.Log("Exportando Base: "+_el.Nm);
 }
};
if (true) return "";
return "";
}
}
