package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class moddatum {
private static moddatum mostCurrent = new moddatum();
public static String  _param_stereographic(BA ba, clsdialog d) throws Exception{
		d.setTitle("Stereographic");
		// The order of these fields sets the input indexes read below: central meridian is
		// inputs[1], origin latitude inputs[2], false easting inputs[3] and false northing
		// inputs[4].
		d.addTextField(rgps.formatCoordinate(ba,rgps._stereographic_centralmeridian,"Lon"),"Merid.Central:",0);
		d.addTextField(rgps.formatCoordinate(ba,rgps._stereographic_originlatitude,"Lat"),"Lat. Origen:",0);
		d.addNumberField(rgps._stereographic_falseeasting,"Falso Este:",9.9999999E07,0.0,3);
		d.addNumberField(rgps._stereographic_falsenorthing,"Falso Norte:",9.9999999E07,0.0,3);
		if (d.getErrorCount()==0) return "";
		// Numeric input is read as a number, anything else as a coordinate text
		if (Common.IsNumber(d.inputs[1])) {
			rgps._stereographic_centralmeridian = s.parseCoordinate(ba,d.inputs[1]);
		}
		else {
			rgps._stereographic_centralmeridian = rgps.defaultCoordinate(ba,d.inputs[1]);
		};
		if (Common.IsNumber(d.inputs[2])) {
			rgps._stereographic_originlatitude = s.parseCoordinate(ba,d.inputs[2]);
		}
		else {
			rgps._stereographic_originlatitude = rgps.defaultCoordinate(ba,d.inputs[2]);
		};
		// A non-numeric false easting or northing leaves its stored value unchanged, whereas both
		// coordinates are always overwritten.
		if (Common.IsNumber(d.inputs[3])) {
			rgps._stereographic_falseeasting = s.parseCoordinate(ba,d.inputs[3]);
		};
		if (Common.IsNumber(d.inputs[4])) {
			rgps._stereographic_falsenorthing = s.parseCoordinate(ba,d.inputs[4]);
		};
		return "";
	}
}
