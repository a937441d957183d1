package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modimptri
{
    private static modimptri mostCurrent = new modimptri();

/**
 * Reads node lines until the reader is no longer ready or a blank line is reached. Each line needs
 * at least four fields: number, X, Y, Z.
 */
public static String  _importnodes(anywheresoftware.b4a.BA _ba,topview174.es.clsdialog _clsd) throws Exception{
String _s = "";
anywheresoftware.b4a.objects.collections.List _campos = null;
Object _fsl = null;
topview174.es.db._regnodo _t4 = null;
_campos = new anywheresoftware.b4a.objects.collections.List();
while (_gpssokkiadialog.Ready()) {
_s = _gpssokkiadialog.ReadLine();
if (_s== null) { 
_s = "";};
_s = _s.trim();
if (_s.equals("")) { 
if (true) break;};
// Collapses runs of spaces so a space-separated line splits into single fields without empty
// entries.
while (mostCurrent._filestrings.indexOfText(_ba,_s,"  ")>0) {
_s = _s.replace("  "," ");
 }
;
_fsl = new Object();
// A tab wins over a comma, and a comma wins over a space. A separator found only at position 0 is
// ignored.
if (mostCurrent._filestrings.indexOfText(_ba,_s,BA.ObjectToString(Common.Chr((int) (9))))>0) { 
_fsl = (Object)(Common.Chr((int) (9)));
 }else if(mostCurrent._filestrings.indexOfText(_ba,_s,",")>0) { 
_fsl = (Object)(",");
 }else {
_fsl = (Object)(" ");
 };
_campos = mostCurrent._filestrings.splitText(_ba,_s,BA.ObjectToString(_fsl));
_t4 = new topview174.es.db._regnodo();
_t4.Nm = (int) (BA.ObjectToNumber(_campos.Get((int) (0))));
_t4.X = mostCurrent._filestrings.parseField(_ba,BA.ObjectToString(_campos.Get((int) (1))));
_t4.Y = mostCurrent._filestrings.parseField(_ba,BA.ObjectToString(_campos.Get((int) (2))));
_t4.Z = mostCurrent._filestrings.parseField(_ba,BA.ObjectToString(_campos.Get((int) (3))));
// Logs only when the scaled value of Nm/10 equals Nm/10 itself.
if (_t4.Nm/(double)10==mostCurrent._filestrings.scaleValue(_ba,(_t4.Nm/(double)10))) { 
_clsd.addLog("Importando Nodos "+BA.NumberToString(_t4.Nm));
 };
mostCurrent._database._nodos.Add(_t4);
 }
;
// Counts every node in the database list, including nodes that were there before this import.
_nodecount = mostCurrent._database._nodos.getSize();
return "";
}
}
