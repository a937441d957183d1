package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class moddatum {
private static moddatum mostCurrent = new moddatum();

/**
 * Edits the Mercator parameters held in the shared converter in place and always returns an empty
 * string, whether accepted or cancelled.
 */
public static String _param_mercator(BA ba, clsdialog _dialog) throws Exception{
_dialog.SetTitle("Par\u00e1metros MERCATOR");
_dialog.AddTextField(rgps._fnaTontxt(ba,mostCurrent._converter._mercator_centralmeridian,"Lon"),"Merid.Central:",(int) (0));
_dialog.AddTextField(rgps._fnaTontxt(ba,mostCurrent._converter._mercator_standardparallel,"Lat"),"Paral.Estandar:",(int) (0));
_dialog.AddNumberField(mostCurrent._converter._mercator_falseeasting,"Falso Este:",9.9999999E+7,0,(int) (3));
_dialog.AddNumberField(mostCurrent._converter._mercator_falsenorthing,"Falso Norte:",9.9999999E+7,0,(int) (3));
_dialog.AddNumberField(mostCurrent._converter._mercator_scalefactor,"Factor Escala:",9.9999999E+7,0,(int) (6));

// Show() returns 0 when the dialog was dismissed without accepting
if (_dialog.Show()==0)
	return"";
else {
	// Results index 0 is not read here; indices 1 to 5 follow the order the five fields were
	// added. A purely numeric entry is taken as decimal degrees, otherwise the text goes through
	// rgps._ftxtTona.
	if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.Results[1]))
			mostCurrent._converter._mercator_centralmeridian=Double.parseDouble(_dialog.Results[1]);
	else 
		mostCurrent._converter._mercator_centralmeridian=rgps._ftxtTona(ba,_dialog.Results[1]);
	if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.Results[2]))
			mostCurrent._converter._mercator_standardparallel=Double.parseDouble(_dialog.Results[2]);
	else 
		mostCurrent._converter._mercator_standardparallel=rgps._ftxtTona(ba,_dialog.Results[2]);
	// Non-numeric input for the false easting, false northing or scale factor leaves the previous
	// value unchanged instead of converting text.
	if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.Results[3]))
		mostCurrent._converter._mercator_falseeasting=Double.parseDouble(_dialog.Results[3]);
	if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.Results[4]))
		mostCurrent._converter._mercator_falsenorthing=Double.parseDouble(_dialog.Results[4]);
	if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.Results[5]))
		mostCurrent._converter._mercator_scalefactor=Double.parseDouble(_dialog.Results[5]);
}
return "";
}
}
