package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class moddatum {
	private static moddatum mostCurrent = new moddatum();

	public static String _param_mercator1p(BA ba, final clsdialog dlg) throws Exception{

		dlg.setTitle("Parámetros MERCATOR 1P");

		dlg.addInput(mostCurrent.converter.formatCoordinate(ba, mostCurrent.converter._mercator_centralmeridian,"Lon") ,"Merid.Central:", 0);
		dlg.addInput(mostCurrent.converter.formatCoordinate(ba, mostCurrent.converter._mercator_standardparallel, "Lat") ,"Paral.Estandar:", 0);
		dlg.addNumberInput(mostCurrent.converter._mercator_falseeasting,"Falso Este:", 9.9999999E07, 0.0, 3);
		dlg.addNumberInput(mostCurrent.converter._mercator_falsenorthing,"Falso Norte:", 9.9999999E07, 0.0, 3);
		dlg.addNumberInput(mostCurrent.converter._mercator_scalefactor,"Factor Escala:", 9.9999999E07, 0.0, 6);

		// Selection 0 leaves the dialog without storing anything, so every Mercator parameter
		// keeps its previous value.
		if(dlg.getSelection()==0) return "";

		// Inputs 1 and 2 take a plain number or a formatted coordinate; anything that is not a
		// number goes through parseCoordinate.
		if(Common.IsNumber(dlg.inputs[1]))
				mostCurrent.converter._mercator_centralmeridian = Double.parseDouble(dlg.inputs[1]);
		else
				mostCurrent.converter._mercator_centralmeridian = mostCurrent.converter.parseCoordinate(ba, dlg.inputs[1]);

		if(Common.IsNumber(dlg.inputs[2]))
					mostCurrent.converter._mercator_standardparallel = Double.parseDouble(dlg.inputs[2]);
		else
					mostCurrent.converter._mercator_standardparallel = mostCurrent.converter.parseCoordinate(ba, dlg.inputs[2]) ;

		// Inputs 3 to 5 are stored only when they are numeric, so a non-numeric entry keeps the
		// old value without raising an error.
		if(Common.IsNumber(dlg.inputs[3])) mostCurrent.converter._mercator_falseeasting = Double.parseDouble(dlg.inputs[3]);
		if(Common.IsNumber(dlg.inputs[4])) mostCurrent.converter._mercator_falsenorthing = Double.parseDouble(dlg.inputs[4]);
		if(Common.IsNumber(dlg.inputs[5])) mostCurrent.converter._mercator_scalefactor = Double.parseDouble(dlg.inputs[5]);
		return "";
	}

	public static String _param_omercator(BA ba,final clsdialog dlg) throws Exception{
		int t;

		dlg.setTitle("Oblique Mercatos");
		dlg.addOption("", "definido por 2 Puntos", 402);
		dlg.addOption("", "definido por Centro + Azimut", 402);

		t=dlg.getSelection();

		// Selections -1 and 0 both open neither sub-dialog, and the method returns "" on every
		// path.
		switch(t){
		case -1:
		case 0:	break;
		case 1: _param_omercator_2ptos(ba,dlg);
				break;
		case 2:	_param_omercator_azimuth(ba,dlg);
				break;
		}

		return "";
	}

}
