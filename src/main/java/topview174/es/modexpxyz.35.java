package topview174.es;
import anywheresoftware.b4a.BA;

public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();
public static String selectedFile = "";
// Lets the user pick a base file (*.bax) and writes its points out line by line
public static String pickBaseFile(BA ba, topview174.es.clsdialog _dialog) throws Exception{
_dialog.setTitle("Seleccione Fichero de bases");
_dialog.showFileBrowser("","Buscar Fichero *.bax",400);
if (_dialog.gpsSokkiaDialog()==0) { 
if (true) return "";
 };
// An empty name means the user cancelled, so nothing is opened or written.
String _basefile = mostCurrent._rutinas._choosefile(ba,mostCurrent._deviceregistry._basedir,".bax",_dialog);
if (_basefile.equals("")) { 
if (true) return "";};
mostCurrent._database.open(ba,_basefile);
// header lines
_clswriteln(ba,"C0 ISPOL");
_clswriteln(ba,"C1 OBRA");
_clswriteln(ba,"C2 DIR: "+mostCurrent._deviceregistry._basedir);
_clswriteln(ba,"C3 FICH: "+selectedFile);
_clswriteln(ba,"E    1");
double _oldjalon = 0;
String _oldbase = "";
// Walks every record the query yields, indexed 0.._ntreg_sql-1. Each iteration first loads record
// _j into _coordrecord, so every field read below belongs to that record.
for (int _j = 0; _j < mostCurrent._configsql._ntreg_sql; _j++) {
mostCurrent._configsql._irareg_sql(ba,_j,mostCurrent._configsql._sessionhandle);
// a change of base starts a new station block
if (!mostCurrent._database._coordrecord.Base.equals(_oldbase)) { 
_oldbase = mostCurrent._database._coordrecord.Base;
// The comparison is against ObjectToBoolean(-1), not a literal true, so take care before
// simplifying this test.
if (mostCurrent._database._bases2.ContainsKey((Object)(_oldbase))!=BA.ObjectToBoolean((Object)(-1))) { 
mostCurrent._database._currentbase = (db._regbases)(mostCurrent._database._bases2.Get((Object)(_oldbase)));
_clswriteln(ba,"S  "+mostCurrent._textutils._padtext(ba,"     "+mostCurrent._database._currentbase.Nm,(long) (5))+mostCurrent._textutils._formatfield(ba,mostCurrent._database._currentbase.X,3,-11)+mostCurrent._textutils._formatfield(ba,mostCurrent._database._currentbase.Y,3,-12)+mostCurrent._textutils._formatfield(ba,mostCurrent._database._currentbase.Z,3,-11)+" "+mostCurrent._textutils._lefttext(ba,mostCurrent._database._currentbase.Cod+"    ",(long) (4))+" "+mostCurrent._database._currentbase.Cod);
 }else {
// unknown base: name only, zero coordinates
_clswriteln(ba,"B  "+mostCurrent._textutils._padtext(ba,"     "+_oldbase,(long) (5))+mostCurrent._textutils._formatfield(ba,0,3,-11)+mostCurrent._textutils._formatfield(ba,0,3,-12)+mostCurrent._textutils._formatfield(ba,0,3,-11)+"               ");
 };
_clswriteln(ba,"H       "+mostCurrent._textutils._formatfield(ba,mostCurrent._database._coordrecord.Inst,3,-11)+mostCurrent._textutils._formatfield(ba,mostCurrent._database._coordrecord.Jalon,3,-12));
// Resetting the pole height here keeps the "M" line below from repeating the value just written on
// the "H" line.
_oldjalon = mostCurrent._database._coordrecord.Jalon;
 };
// A pole-height change within the same base emits an "M" line before the point. Changes under a
// new base are covered by the "H" line above.
if (mostCurrent._database._coordrecord.Jalon!=_oldjalon) { 
_oldjalon = mostCurrent._database._coordrecord.Jalon;
_clswriteln(ba,"M       "+mostCurrent._textutils._formatfield(ba,mostCurrent._database._coordrecord.Jalon,3,-11));
 };
// The tests use > 0, so a code that starts with "-i", "-I" or "Destacado" at index 0 is not
// matched.
if (mostCurrent._textutils._indexof(ba,mostCurrent._database._coordrecord.Cod,"-i")>0 || mostCurrent._textutils._indexof(ba,mostCurrent._database._coordrecord.Cod,"-I")>0) { 
_clswriteln(ba,"L       "+mostCurrent._textutils._formatfield(ba,-12,3,-11));
 };
if (mostCurrent._textutils._indexof(ba,mostCurrent._database._coordrecord.Cod,"Destacado")>0) { 
_clswriteln(ba,"D  "+mostCurrent._textutils._padtext(ba,"     "+mostCurrent._database._coordrecord.Nm,(long) (5))+mostCurrent._textutils._formatfield(ba,mostCurrent._database._coordrecord.Azimut_Lat,4,-11)+mostCurrent._textutils._formatfield(ba,mostCurrent._database._coordrecord.Cenital_Lon,4,-12)+mostCurrent._textutils._formatfield(ba,mostCurrent._database._coordrecord.DistG_Alt,3,-11)+" "+mostCurrent._textutils._cuttext(ba,mostCurrent._database._coordrecord.Cod,(int) (11),(int) (4))+" "+mostCurrent._database._coordrecord.Cod);
 }else {
_clswriteln(ba,"   "+mostCurrent._textutils._padtext(ba,"     "+mostCurrent._database._coordrecord.Nm,(long) (5))+mostCurrent._textutils._formatfield(ba,mostCurrent._database._coordrecord.Azimut_Lat,4,-11)+mostCurrent._textutils._formatfield(ba,mostCurrent._database._coordrecord.Cenital_Lon,4,-12)+mostCurrent._textutils._formatfield(ba,mostCurrent._database._coordrecord.DistG_Alt,3,-11)+" "+mostCurrent._textutils._lefttext(ba,mostCurrent._database._coordrecord.Cod+"    ",(long) (4))+" "+mostCurrent._database._coordrecord.Cod);
 };
// progress update every 10 points
if (mostCurrent._textutils._roundvalue(ba,(double) (_j/(double)10))==(_j/(double)10)) { 
_dialog.setStatus("Exportando Pto nº "+mostCurrent._database._coordrecord.Nm);
 };
 }
return "";
}
}
