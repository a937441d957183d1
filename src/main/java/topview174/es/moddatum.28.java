package topview174.es;
import anywheresoftware.b4a.BA;

public class moddatum {
private static moddatum mostCurrent  = new moddatum();
// Shows the UPS projection parameters dialog and stores the accepted values
public static String _param_ups(BA ba,clsdialog _d) throws Exception{
_d.setTitle("Universal Polar Stereographic (UPS)");
// The origin fields are pre-filled with the current values in coordinate format, so an untouched
// entry goes back through the coordinate parser.
_d.addTextField(mostCurrent.geoConverter._formatcoordinate /*String*/ (ba,mostCurrent.geoConverter._ups_origin_longitude /*double*/ ,"Lon"),"Lon. Origen:",0);
_d.addTextField(mostCurrent.geoConverter._formatcoordinate /*String*/ (ba,mostCurrent.geoConverter._ups_origin_latitude /*double*/ ,"Lat"),"Lat. Origen:",0);
_d.addNumberField(mostCurrent.geoConverter._ups_false_easting /*double*/ ,"Falso Este:",99999999,0,(int) (3));
_d.addNumberField(mostCurrent.geoConverter._ups_false_northing /*double*/ ,"Falso Norte:",99999999,0,(int) (3));
_d.addNumberField(mostCurrent.geoConverter._ups_false_scalefactor /*double*/ ,"Escala:",99999999,0,(int) (6));
// A result of 0 returns before any field is read, so every UPS parameter keeps its previous value.
if (_d.showDialog()==0) { 
if (true) return "";};
// Numeric input is parsed as a plain number, anything else as a formatted coordinate
if (anywheresoftware.b4a.keywords.Common.IsNumber(_d.inputValues[1]))
{ 
mostCurrent.geoConverter._ups_origin_longitude /*double*/  = mostCurrent.fileStrings._parsenumber /*double*/ (ba,_d.inputValues[1]);
 }else {
mostCurrent.geoConverter._ups_origin_longitude /*double*/  = mostCurrent.geoConverter._parsecoordinate /*double*/ (ba,_d.inputValues[1]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_d.inputValues[2]))
{ 
mostCurrent.geoConverter._ups_origin_latitude /*double*/  = mostCurrent.fileStrings._parsenumber /*double*/ (ba,_d.inputValues[2]);
 }else {
mostCurrent.geoConverter._ups_origin_latitude /*double*/  = mostCurrent.geoConverter._parsecoordinate /*double*/ (ba,_d.inputValues[2]);
 };
// The false easting, northing and scale only change when the entry is numeric; other text is
// ignored and the old value stays, unlike the origins, which fall back to coordinate parsing.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_d.inputValues[3]))
{ 
mostCurrent.geoConverter._ups_false_easting /*double*/  = mostCurrent.fileStrings._parsenumber /*double*/ (ba,_d.inputValues[3]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_d.inputValues[4]))
{ 
mostCurrent.geoConverter._ups_false_northing /*double*/  = mostCurrent.fileStrings._parsenumber /*double*/ (ba,_d.inputValues[4]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_d.inputValues[5]))
{ 
mostCurrent.geoConverter._ups_false_scalefactor /*double*/  = mostCurrent.fileStrings._parsenumber /*double*/ (ba,_d.inputValues[5]);
 };
// The empty string is returned on both the cancel and the accept paths.
return "";
}
}
