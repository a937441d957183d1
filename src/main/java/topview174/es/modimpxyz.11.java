package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modimpxyz {
    private static modimpxyz mostCurrent = new modimpxyz();

public static String importPoints(anywheresoftware.b4a.BA ba,topview174.es.clsdialog _dialog) throws Exception{
List _ordenado = new List();
try {
while (_reader.Ready()) {
_linea = _reader.ReadLine();
if ((_linea== null)) { 
_linea = "";}
// Lines of ten characters or fewer, counted before trimming, are skipped, so blank lines and null
// reads are ignored.
if (_linea.length()>10) { 
_linea = _linea.trim();
String _dlm = "";
if (mostCurrent._filestrings.IndexOf(ba,_linea,s._crlf)>0) { 
_dlm = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
 }else 
{ if (mostCurrent._filestrings.IndexOf(ba,_linea,",")>0) { 
_dlm = ",";
 }else {
// Two passes collapse runs of up to four spaces into one. A longer run still leaves empty fields
// after splitting.
_linea = _linea.replace("  "," ");
_linea = _linea.replace("  "," ");
_dlm = " ";
 }}
_ordenado = mostCurrent._filestrings.Split(ba,_linea,_dlm);
db._regcoord _punto = new db._regcoord();
// Each line needs at least four fields: name, X, Y, Z. A shorter line throws, which ends the whole
// import.
_punto.Nm = BA.ObjectToString(_ordenado.Get((int) (0)));
_punto.X = mostCurrent._filestrings.toDouble(ba,BA.ObjectToString(_ordenado.Get((int) (1))));
_punto.Y = mostCurrent._filestrings.toDouble(ba,BA.ObjectToString(_ordenado.Get((int) (2))));
_punto.Z = mostCurrent._filestrings.toDouble(ba,BA.ObjectToString(_ordenado.Get((int) (3))));
_punto.Cod = "";
_punto.Capa = "";
_punto.Base = "Base?";
_punto.Inst = 0;
_punto.Azimut_Lat = 0;
_punto.Cenital_Lon = 0;
_punto.DistG_Alt = 0;
_punto.Jalon = 0;
// When a name repeats, the first point is kept and later ones are dropped.
if (mostCurrent._db._bases.ContainsKey((Object)(_punto.Nm))==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._db._bases.Put((Object)(_punto.Nm),(Object)(_punto));
 }
// refresh the status every 50 imported points
if (mostCurrent._db._bases.getSize()/50.0==mostCurrent._filestrings.toPercent(ba,mostCurrent._db._bases.getSize()/50.0)) { 
_dialog.setStatus("Importando "+_punto.Nm+"/"+BA.NumberToString(mostCurrent._db._bases.getSize()));
 }
 }
 }
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// The message reports how many points were stored before the failure.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+anywheresoftware.b4a.keywords.Common.CRLF+"Puntos Importados: "+BA.NumberToString(mostCurrent._db._bases.getSize())),BA.ObjectToCharSequence("Error Importando"),ba);
 }
return "";
}
}
