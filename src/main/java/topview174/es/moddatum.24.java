package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class moddatum {
	private static moddatum mostCurrent = new moddatum();

// Shows the Oblique Mercator parameter dialog and stores the entered values.
public static String  _param_omercator_azimuth(BA ba,clsdialog _t) throws Exception{
_t.setTitle("Oblique MERCATOR");
_t.addTextField(mostCurrent._coordinateconverter.FormatCoordinate(ba,mostCurrent._coordinateconverter._omercator_originlatitude,"Lat"),"Lat Origen:",(int) (0));
_t.addTextField(mostCurrent._coordinateconverter.FormatCoordinate(ba,mostCurrent._coordinateconverter._omercator_originlongitude,"Lon"),"Lon Origen:",(int) (0));
_t.addNumberField(mostCurrent._coordinateconverter._omercator_azimuth,"Azimuth:",99999999,0,(int) (8));
_t.addNumberField(mostCurrent._coordinateconverter._omercator_falseeasting,"Falso Este:",99999999,0,(int) (3));
_t.addNumberField(mostCurrent._coordinateconverter._omercator_falsenorthing,"Falso Norte:",99999999,0,(int) (3));
_t.addNumberField(mostCurrent._coordinateconverter._omercator_scalefactor,"Factor Escala:",99999999,0,(int) (6));
// Dialog cancelled
if (_t.show()==0) { 
return "";};
// Origin fields accept plain numbers or formatted coordinates
if (Common.IsNumber(_t.values[(int) (1)])) { 
mostCurrent._coordinateconverter._omercator_originlatitude = (double) (Double.parseDouble(_t.values[(int) (1)]));}
else {
// Non-numeric text is handed to ParseCoordinate, so the formatted value shown in the dialog can be
// accepted back unchanged.
mostCurrent._coordinateconverter._omercator_originlatitude = mostCurrent._coordinateconverter.ParseCoordinate(ba,_t.values[(int) (1)]);};
if (Common.IsNumber(_t.values[(int) (2)])) { 
mostCurrent._coordinateconverter._omercator_originlongitude = (double) (Double.parseDouble(_t.values[(int) (2)]));}
else {
mostCurrent._coordinateconverter._omercator_originlongitude = mostCurrent._coordinateconverter.ParseCoordinate(ba,_t.values[(int) (2)]);};
if (Common.IsNumber(_t.values[(int) (3)])) { 
// Non-numeric input for azimuth, false easting, false northing or scale factor is ignored, so the
// previous value stays.
mostCurrent._coordinateconverter._omercator_azimuth = (double) (Double.parseDouble(_t.values[(int) (3)]));};
if (Common.IsNumber(_t.values[(int) (4)])) { 
mostCurrent._coordinateconverter._omercator_falseeasting = (double) (Double.parseDouble(_t.values[(int) (4)]));};
if (Common.IsNumber(_t.values[(int) (5)])) { 
mostCurrent._coordinateconverter._omercator_falsenorthing = (double) (Double.parseDouble(_t.values[(int) (5)]));};
if (Common.IsNumber(_t.values[(int) (6)])) { 
mostCurrent._coordinateconverter._omercator_scalefactor = (double) (Double.parseDouble(_t.values[(int) (6)]));};
// Cancelling also returns an empty string, so callers cannot tell from the return value whether
// anything was stored.
return "";
}
}
