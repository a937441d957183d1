package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modimpxyz {
    private static modimpxyz mostCurrent = new modimpxyz();

/**
 * Reads lines until the source is no longer ready, adds each new point to the bases map and always
 * returns an empty string.
 */
public static String _frmtxt2_yx(final BA ba, final clsdialog dialog) throws Exception {
	String delim = "";
	List alineaSplitList = new List();
	double donas=0;
	
		
		//Importar puntos desde el Archivo CSV
	db._regcoord ipunto ;
	try{while (gpsSokkiaDialog.Ready()) {
		line = gpsSokkiaDialog.ReadLine();
		if (line == null) {line = "";}
		
		// Lines of ten characters or fewer are skipped, after a null line is turned into an empty
		// one.
		if (line.length() > 10) {
			
			line = line.trim();
			//Determinar el tipo de caracter Separador de Datos
			if (mostCurrent.fileStrings.indexOf(ba,line,mostCurrent.fileStrings.separator) > 0) {
				delim = BA.ObjectToString(Common.Chr(9));
			}
			else {
				if (mostCurrent.fileStrings.indexOf(ba,line,",") > 0) {
					delim = ",";
				}
				else {
					// Two passes turn runs of up to four spaces into a single space.
					line = line.replace("  "," "); //puede venir algun espacio doble!
					line = line.replace("  "," "); //puede venir algun espacio triple!
					delim = " ";
				}
			}
			alineaSplitList = mostCurrent.fileStrings.splitLine(ba, line, delim);

			ipunto = new db._regcoord();
			// The column order is name, Y, X, Z; a line with fewer than four fields throws and
			// ends the whole import.
			ipunto.Nm = BA.ObjectToString(alineaSplitList.Get((int) (0)));
			ipunto.Y = mostCurrent.fileStrings.parseCoordinate(ba, BA.ObjectToString(alineaSplitList.Get((int) (1))));
			ipunto.X = mostCurrent.fileStrings.parseCoordinate(ba, BA.ObjectToString(alineaSplitList.Get((int) (2))));
			ipunto.Z = mostCurrent.fileStrings.parseCoordinate(ba, BA.ObjectToString(alineaSplitList.Get((int) (3))));
			ipunto.Cod = "";
			ipunto.Capa = "";
			ipunto.Base = "Base?";
			ipunto.Inst = 0;
			ipunto.Azimut_Lat = 0;
			ipunto.Cenital_Lon = 0;
			ipunto.DistG_Alt = 0;
			ipunto.Jalon = 0;
			
			
			// With a repeated name the first point is kept.
			if (!mostCurrent._db._bases.ContainsKey(ipunto.Nm)) {
				mostCurrent._db._bases.Put(ipunto.Nm, ipunto);}
			
				//Escribir el numero de puntos cargados en la pantalla de avance
				donas = (double)(mostCurrent._db._bases.getSize());
				donas = donas/50;
			  if(donas == mostCurrent.fileStrings.isMultiple(ba, Double.valueOf((double)(mostCurrent._db._bases.getSize())/50))){dialog.showProgress("Importando "+ipunto.Nm+"/"+BA.NumberToString(mostCurrent._db._bases.getSize()));}
		}
		
	}
	}
catch (Exception e) {
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
	 Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()+"\nPuntos Importados: "+BA.NumberToString(mostCurrent._db._bases.getSize())), BA.ObjectToCharSequence("Error Importando"), ba);
}
	
	
	return "";
}
}
