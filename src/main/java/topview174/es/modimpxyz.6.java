package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modimpxyz {
	private static modimpxyz mostCurrent = new modimpxyz();
// Import mode: 1 stores the converted coordinates as they are, 2 also projects them for the current datum
public static int _linecount = 0;
/**
 * Reads lines until the reader is exhausted and stores each parsed point in database.bases under
 * its name. Any failure stops the import, shows the message with the number of points imported so
 * far, and still returns an empty string.
 */
public static String _importpoints(BA ba,final clsdialog _dialog) throws Exception{
List _points = null;
db._regcoord _p = null;
double _pas = 0;
double _val = 0;
double _val2 = 0;
double _val3 = 0;
_points = new List();
_dialog.showAlert("Es obligatorio tener seleccionado como DATUM actual del sistema el Datum WSG84","Atención...");
try {
while (_reader.Ready()) {
_line = _reader.ReadLine();
if (_line== null) { 
_line = "";};
// Lines of 10 characters or fewer are skipped, so headers or blank lines never reach the parser.
if (_line.length()>10) { 
_line = _line.trim();
String _sep = ",";
// The tab test uses > 0, so a tab or comma at position 0 does not count as a separator.
if (mostCurrent.fileStrings.indexOf(ba,_line,mostCurrent.fileStrings.tab)>0) { 
 //sep=Chr(9)<--tab
_sep = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)9)));}
else 
{
if (mostCurrent.fileStrings.indexOf(ba,_line,",")>0) { 
_sep = ",";}
else 
{
// neither tab nor comma: collapse double spaces and split on a single space
_line = _line.replace("  "," ");
// Each pass halves runs of spaces, so two passes reduce up to four spaces to one; longer runs
// leave empty fields.
_line = _line.replace("  "," ");
_sep = " ";
 };};
_points = mostCurrent.fileStrings.split(ba,_line,_sep);
_p = new db._regcoord();
_p.Nm = BA.ObjectToString(_points.Get((int)(0)));
// Fields 1 to 3 are X, Y and Z; a line with fewer than four fields throws and ends the whole
// import.
_val = (double)(BA.ObjectToNumber(_points.Get((int)(1))));
_val2 = (double)(BA.ObjectToNumber(_points.Get((int)(2))));
_val3 = (double)(BA.ObjectToNumber(_points.Get((int)(3))));
// The name comes from the fifth field when there is one, otherwise it becomes empty.
if (_points.getSize()>=5) { 
_p.Nm = BA.ObjectToString(_points.Get((int)(4)));}
else {
_p.Nm = "";};
mostCurrent.converter._ecef_a_geodatum(ba,_val,_val2,_val3);
BA.NumberToString(mostCurrent.registry.firstCoord*180/Math.PI);
mostCurrent.registry.secondCoord = mostCurrent.registry.secondCoord*180/Math.PI;
if (_linecount==1) { 
_p.X = mostCurrent.registry.firstCoord;
_p.Y = mostCurrent.registry.secondCoord;
_p.Z = mostCurrent.registry.thirdCoord;
_p.Capa = "";
_p.Base = "Base?";
_p.Inst = (double) (0);
_p.Azimut_Lat = (double) (0);
_p.Cenital_Lon = (double) (0);
_p.DistG_Alt = (double) (0);
_p.Jalon = (double) (0);
 }else 
{
if (_linecount==2) { 
_p.Capa = "0";
_p.Base = "*GPS,Base?,0,0,0,0";
_p.Inst = (double) (0);
_p.Azimut_Lat = (double) (0);
_p.Cenital_Lon = (double) (0);
_p.DistG_Alt = (double) (0);
_p.Jalon = (double) (0);
if ((mostCurrent.registry.datum).equals("WGS84")) { 
mostCurrent.converter._geo_a_xyz(ba,mostCurrent.registry.firstCoord,mostCurrent.registry.secondCoord,mostCurrent.registry.thirdCoord,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }else 
{
if ((mostCurrent.registry.datum).equals("Rejilla_NTv2")) { 
mostCurrent.converter.pointModule(ba,mostCurrent.registry.firstCoord,mostCurrent.registry.secondCoord,mostCurrent.registry.thirdCoord,(int) (1));
 }else {
mostCurrent.converter.toProjected(ba,mostCurrent.registry.firstCoord*Math.PI/180,mostCurrent.registry.secondCoord*Math.PI/180,mostCurrent.registry.thirdCoord,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }};
_p.X = mostCurrent.registry.easting;
_p.Y = mostCurrent.registry.northing;
_p.Z = mostCurrent.registry.prexisoReceiver;
 }}
;
// Only the first point with a given name is kept; later duplicates are dropped, and all unnamed
// points share the "" key.
if (mostCurrent.database.bases.ContainsKey(_p.Nm)==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent.database.bases.Put((Object)(_p.Nm),(Object)(_p));
 };
// Progress is shown when the stored count is a whole multiple of 50, for example at 50, 100 or 150
// points.
_pas = mostCurrent.database.bases.getSize()/(double)50;
if (_pas==mostCurrent.fileStrings.stepOf(ba,(Object)(mostCurrent.database.bases.getSize()/(double)50))) { 
_dialog.showProgress("Importando "+_p.Nm+"/"+BA.NumberToString(mostCurrent.database.bases.getSize()));
 };
 };
 }
;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+anywheresoftware.b4a.keywords.Common.CRLF+"Puntos Importados: "+BA.NumberToString(mostCurrent.database.bases.getSize())),BA.ObjectToCharSequence("Error Importando"),ba);
 };
return "";
}
}
