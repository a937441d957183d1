package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class moddatum {
private static moddatum mostCurrent = new moddatum();

// Asks for the two-point Oblique Mercator parameters and stores the accepted values.
public static String  _param_omercator_2ptos(BA ba,clsdialog _dlg) throws Exception{
_dlg.settitle("Oblique MERCATOR");
// Each field is prefilled with its current value, so accepting without edits stores the same
// numbers again.
_dlg.addText(rgps.formatCoordinate(ba,mostCurrent._rgps._omercator_originlatitude,"Lat"),"Lat Origen:",0);
_dlg.addText(rgps.formatCoordinate(ba,mostCurrent._rgps._omercator_latitude1,"Lat"),"Lat Pto1:",0);
_dlg.addText(rgps.formatCoordinate(ba,mostCurrent._rgps._omercator_longitude1,"Lon"),"Lon Pto1:",0);
_dlg.addText(rgps.formatCoordinate(ba,mostCurrent._rgps._omercator_latitude2,"Lat"),"Lat Pto2:",0);
_dlg.addText(rgps.formatCoordinate(ba,mostCurrent._rgps._omercator_longitude2,"Lon"),"Lon Pto2:",0);
_dlg.addNumber2(mostCurrent._rgps._omercator_falseeasting,"Falso Este:",9.9999999E07,0.0,3);
_dlg.addNumber2(mostCurrent._rgps._omercator_falsenorthing,"Falso Norte:",9.9999999E07,0.0,3);
_dlg.addNumber2(mostCurrent._rgps._omercator_scalefactor,"Factor Escala:",9.9999999E07,0.0,6);
// The dialog was cancelled
if (_dlg.getResult()==0) { 
// Returning here leaves every stored parameter unchanged.
return "";};
// Coordinates may be entered as plain numbers or in formatted form
if (Common.IsNumber(_dlg.values[(int) (1)])) { 
mostCurrent._rgps._omercator_originlatitude = (double)(Double.parseDouble(_dlg.values[(int) (1)]));
 }else {
mostCurrent._rgps._omercator_originlatitude = rgps.parseCoordinate(ba,_dlg.values[(int) (1)]);
 };
if (Common.IsNumber(_dlg.values[(int) (2)])) { 
mostCurrent._rgps._omercator_latitude1 = (double)(Double.parseDouble(_dlg.values[(int) (2)]));}
else {
mostCurrent._rgps._omercator_latitude1 = rgps.parseCoordinate(ba,_dlg.values[(int) (2)]);};
if (Common.IsNumber(_dlg.values[(int) (3)])) { 
mostCurrent._rgps._omercator_longitude1 = (double)(Double.parseDouble(_dlg.values[(int) (3)]));}
else {
mostCurrent._rgps._omercator_longitude1 = rgps.parseCoordinate(ba,_dlg.values[(int) (3)]);};
if (Common.IsNumber(_dlg.values[(int) (4)])) { 
mostCurrent._rgps._omercator_latitude2 = (double)(Double.parseDouble(_dlg.values[(int) (4)]));}
else {
mostCurrent._rgps._omercator_latitude2 = rgps.parseCoordinate(ba,_dlg.values[(int) (4)]);};
if (Common.IsNumber(_dlg.values[(int) (5)])) { 
mostCurrent._rgps._omercator_longitude2 = (double)(Double.parseDouble(_dlg.values[(int) (5)]));}
else {
mostCurrent._rgps._omercator_longitude2 = rgps.parseCoordinate(ba,_dlg.values[(int) (5)]);};
// Non-numeric easting, northing or scale input is ignored and the previous value is kept, unlike
// the coordinates, which fall back to parseCoordinate.
if (Common.IsNumber(_dlg.values[(int) (6)])) { 
mostCurrent._rgps._omercator_falseeasting = (double)(Double.parseDouble(_dlg.values[(int) (6)]));};
if (Common.IsNumber(_dlg.values[(int) (7)])) { 
mostCurrent._rgps._omercator_falsenorthing = (double)(Double.parseDouble(_dlg.values[(int) (7)]));};
if (Common.IsNumber(_dlg.values[(int) (8)])) { 
mostCurrent._rgps._omercator_scalefactor = (double)(Double.parseDouble(_dlg.values[(int) (8)]));};
// The azimuth is reset to zero whenever the dialog is accepted, whatever value it held before.
mostCurrent._rgps._omercator_azimuth = 0.0;
// Both exits return an empty string, so callers cannot tell a cancel from an accept by the result.
return "";
}
}
