package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class modimpxyz {
private static modimpxyz mostCurrent = new modimpxyz();
// 1: the file holds X,Y,Z; 2: the file holds latitude, longitude and altitude
public static int _importmode = 0;

public static String  _frmlla_csv(BA ba,topview174.es.clsdialog _cd) throws Exception{
topview174.es.db._regcoord _o = null;
List _lstxy = null;
int _pos = 0;
String _sep = ",";
double _xlat = 0;
double _ylon = 0;
double _zalt = 0;
_lstxy = new List();
try {
while (_gpssokkiadialog.Ready()) {
_line = _gpssokkiadialog.ReadLine();
if (_line== null) { 
_line = "";};
// lines of 10 characters or fewer are skipped
if (_line.length()>10) { 
_line = _line.trim();
_pos = mostCurrent._strings.CountOf(ba,_line,mostCurrent._strings.separator);
_sep = ",";
// A tab count above zero makes tab the separator even if the line also contains commas.
if (_pos>0) { 
_sep = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(9));
 }else if (mostCurrent._strings.CountOf(ba,_line,",")<=0) {
// neither tabs nor commas: values are separated by spaces
_line = _line.replace("  "," ").replace("  "," ");
_sep = " ";
 };
// Every line needs at least five fields; fewer makes Get fail and jumps to the catch, ending the
// import.
_lstxy = mostCurrent._strings.Split(ba,_line,_sep);
_o = new topview174.es.db._regcoord();
_o.Nm = BA.ObjectToString(_lstxy.Get((int) (0)));
_xlat = mostCurrent._coordinateconverter.toDouble(ba,BA.ObjectToString(_lstxy.Get((int) (1))));
_ylon = mostCurrent._coordinateconverter.toDouble(ba,BA.ObjectToString(_lstxy.Get((int) (2))));
_zalt = (double)(BA.ObjectToNumber(_lstxy.Get((int) (3))));
_o.Cod = BA.ObjectToString(_lstxy.Get((int) (4)));
// An empty code is stored as a single space.
if (mostCurrent._strings.LengthOf(ba,_o.Cod)==0) { 
_o.Cod = " ";};
// Any import mode other than 1 or 2 leaves X, Y and Z unset.
switch (_importmode) {
case 1: {
_o.X = _xlat;
_o.Y = _ylon;
_o.Z = _zalt;
_o.Capa = "";
_o.Base = "Base?";
_o.Inst = (double) (0);
_o.Azimut_Lat = 0;
_o.Cenital_Lon = 0;
_o.DistG_Alt = 0;
_o.Jalon = (double) (0);
 break; }
case 2: {
_o.Capa = "0";
_o.Base = "*GPS,Base?,0,0,0,0";
_o.Inst = (double) (0);
_o.Azimut_Lat = _xlat;
_o.Cenital_Lon = _ylon;
_o.DistG_Alt = _zalt;
_o.Jalon = (double) (0);
if (mostCurrent._deviceregistry.datum.equals("WGS84")) { 
mostCurrent._coordinateconverter._geo_a_xyz /*String*/ (ba,_xlat ,_ylon ,_zalt ,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }else if(mostCurrent._deviceregistry.datum.equals("Rejilla_NTv2")) { 
mostCurrent._coordinateconverter.pointModule /*String*/ (ba,_xlat ,_ylon ,_zalt ,(int) (1));
 }else {
// For other datums the degrees are turned into radians first, e.g. 90 * PI / 180 = PI / 2.
mostCurrent._coordinateconverter.geoToXyz /*String*/ (ba,_xlat *anywheresoftware.b4a.keywords.Common.PI/(double)180,_ylon *anywheresoftware.b4a.keywords.Common.PI/(double)180,_zalt ,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 };
// the conversion leaves its result in the registry
_o.X = mostCurrent._deviceregistry.offsetX;
_o.Y = mostCurrent._deviceregistry.offsetY;
_o.Z = mostCurrent._deviceregistry.prexisoReceiver;
 break; }
}
;
// A name already in bases keeps its first point; later lines with the same name are dropped.
if (mostCurrent._database.bases.ContainsKey((Object)(_o.Nm))==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._database.bases.Put(_o.Nm,(Object)(_o));};
// progress every 50 points
if (mostCurrent._database.bases.getSize()/(double)50==mostCurrent._strings.SameNumber(ba,mostCurrent._database.bases.getSize()/(double)50)) { 
_cd.showMessage /*String*/ (("Importando "+_o.Nm+"/"+BA.NumberToString(mostCurrent._database.bases.getSize())));
};
 };
 }
;
 } 
       catch (Exception e50) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e50);
// On error the count of points already imported is shown; those points stay in bases.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+anywheresoftware.b4a.keywords.Common.CRLF+"Puntos Importados: "+BA.NumberToString(mostCurrent._database.bases.getSize())),BA.ObjectToCharSequence("Error Importando"),ba);
 };
return "";
}
}
