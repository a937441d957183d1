package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modimpxyz
{
	private static modimpxyz mostCurrent = new modimpxyz();

public static String importPoints(BA ba, clsdialog d) throws Exception{
new List();
// Any failure ends the import, but points already added stay in the map.
try {
while (_reader.Ready()) {
_linea = _reader.ReadLine();
 if (_linea== null) { 
_linea = "";};
// The length is checked before trimming, so any line of 10 characters or fewer, counting leading
// and trailing blanks, is skipped.
if (_linea.length()<=10) { 
continue;};
_linea = _linea.trim();
String _s = "";
int _p = s.IndexOf(ba,_linea,s.DefaultStart);
if (_p>0) { 
 // separador Tab
_s = BA.ObjectToString(Common.Chr((int) (9)));
 }else {
_p = s.IndexOf(ba,_linea,",");
if (_p>0) { 
 // separador coma
_s = ",";
 }else {
// Two passes turn a run of up to four spaces into one. Longer runs still leave empty fields that
// shift X, Y and Z.
_linea = _linea.replace("  "," ");
_linea = _linea.replace("  "," ");
 // separador espacio
_s = " ";
 };
 };
List _listlinea = s.Split(ba,_linea,_s);
db._regcoord _regcoord = new db._regcoord();
// The name is the map size plus one, so numbering continues after the points already loaded.
_regcoord.Nm /*String*/  = BA.NumberToString((db._bases.getSize()+1));
_regcoord.X /*double*/  = s.toDouble(ba,BA.ObjectToString(_listlinea.Get((int) (0))));
_regcoord.Y /*double*/  = s.toDouble(ba,BA.ObjectToString(_listlinea.Get((int) (1))));
_regcoord.Z /*double*/  = s.toDouble(ba,BA.ObjectToString(_listlinea.Get((int) (2))));
if (_listlinea.getSize()>4) { 
 // el cod va seguido de espacios: se toma el resto de la linea
_p = s.IndexOf(ba,_linea,BA.ObjectToString(_listlinea.Get((int) (4))));
_regcoord.Cod /*String*/  = s.Substring(ba,_linea,_p,_linea.length()-_p);
 }else if(_listlinea.getSize()==4) { 
_regcoord.Cod /*String*/  = BA.ObjectToString(_listlinea.Get((int) (3)));
 }else {
_regcoord.Cod /*String*/  = "";
 };
_regcoord.Capa /*String*/ = "";
_regcoord.Base /*String*/  = "Base?";
_regcoord.Inst /*double*/  = 0;
_regcoord.Azimut_Lat /*double*/  = 0;
_regcoord.Cenital_Lon /*double*/  = 0;
_regcoord.DistG_Alt /*double*/  = 0;
_regcoord.Jalon /*double*/  = 0;
// If that name is already a key, the point is dropped and the map size does not grow.
if (!db._bases.ContainsKey(_regcoord.Nm /*String*/ )) { 
db._bases.Put((Object)(_regcoord.Nm /*String*/ ),(Object)(_regcoord));
 };
 // muestra el avance cada 50 puntos
if (db._bases.getSize()/50.0 == s.IntPart(ba,Double.valueOf(db._bases.getSize()/50.0))) { 
d.showMessage("Importando "+_regcoord.Nm /*String*/ +"/"+BA.NumberToString(db._bases.getSize()));
 };
 }
;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()+"\n"+"Puntos Importados: "+BA.NumberToString(db._bases.getSize())),BA.ObjectToCharSequence("Error Importando"),ba);
};
return "";
}
}
