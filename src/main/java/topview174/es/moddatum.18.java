package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class moddatum{
private static moddatum mostCurrent = new moddatum();
/**
 * Shows the Cassini Soldner parameters for editing and writes the accepted values back into the
 * converter; always returns an empty string.
 */
public static String _param_cs(BA ba, clsdialog _f) throws Exception{
_f.setTitle("Cassini Soldner");
_f.addField(mostCurrent.converter.formatCoordinate(ba,mostCurrent.converter._cs_centralmeridian,"Lon"),"Merid.Central:",0);
_f.addField(mostCurrent.converter.formatCoordinate(ba,mostCurrent.converter._cs_originlatitude,"Lat"),"Lat. Origen:",0);
_f.addNumberField(mostCurrent.converter._cs_falseeasting,"Falso Este:",99999999,0,3);
_f.addNumberField(mostCurrent.converter._cs_falsenorthing,"Falso Norte:",99999999,0,3);
// Zero fields means the dialog returned nothing, so every projection parameter keeps its previous
// value.
if (_f.getCount()==0) { 
if (true) return "";};
// Values 1..4 hold the edited fields; the coordinates fall back to text parsing when not numeric
if (Common.IsNumber(_f.values[(int) (1)])) { 
mostCurrent.converter._cs_centralmeridian = mostCurrent.fileStrings._parsenumber(ba,_f.values[(int) (1)]);}
else {
mostCurrent.converter._cs_centralmeridian = mostCurrent.converter._getdefault(ba,_f.values[(int) (1)]);};
if (Common.IsNumber(_f.values[(int) (2)])) { 
mostCurrent.converter._cs_originlatitude = mostCurrent.fileStrings._parsenumber(ba,_f.values[(int) (2)]);}
else {
mostCurrent.converter._cs_originlatitude = mostCurrent.converter._getdefault(ba,_f.values[(int) (2)]);};
// False easting and northing have no text fallback; a non-numeric entry leaves the old value
// unchanged.
if (Common.IsNumber(_f.values[(int) (3)])) { 
mostCurrent.converter._cs_falseeasting = mostCurrent.fileStrings._parsenumber(ba,_f.values[(int) (3)]);};
if (Common.IsNumber(_f.values[(int) (4)])) { 
mostCurrent.converter._cs_falsenorthing = mostCurrent.fileStrings._parsenumber(ba,_f.values[(int) (4)]);};
return "";
}
}
