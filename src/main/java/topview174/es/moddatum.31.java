package topview174.es;
import anywheresoftware.b4a.BA;

public class moddatum
{
	private static moddatum mostCurrent = new moddatum();

	/**
	 * Shows a list of datum names and then a browse view of the chosen datum's parameters. It only
	 * ever returns an empty string; its effect is to leave the last viewed datum in currentDatum.
	 */
	public static String selectDatum(BA ba, clsdialog dialogo) throws Exception {
	int puntero, nItem;
    String peLista;
	int r;
	// Reads entry 0 unguarded, so an empty datums collection fails here before any dialog is
	// shown.
	mostCurrent.database.currentDatum = (db._regdatum) mostCurrent.database.datums.GetValueAt(0);
	peLista = mostCurrent.database.currentDatum.Nm;
	
	// Build the comma separated list of datum names
	nItem = 1;
    while(nItem < mostCurrent.database.datums.getSize() && mostCurrent.database.datums.getSize() != 1)
    {
	    mostCurrent.database.currentDatum = (db._regdatum) mostCurrent.database.datums.GetValueAt(nItem);
	    peLista = peLista + "," + mostCurrent.database.currentDatum.Nm;
	    nItem = nItem + 1;
       
    }      	
	// The starting selection comes from registry.datumList matched against the names just built.
	puntero = mostCurrent.rutinas._pos_lista(ba,mostCurrent.registry.datumList, peLista);				 	//Pos_lista
	
	
	dialogo.addItem ("DATUMs");
	// This selector takes puntero unchanged, while the search dialog below passes puntero + 1.
	dialogo.addField (puntero,"Nombre: ", peLista,false,0);
	r = dialogo.showDialog();																//Acepta edicion
	// 0 means the dialog was cancelled
	if (r != 0){
		// The dialog selection is one-based and the datum index zero-based, so 1 is subtracted.
		puntero = dialogo.selection[1] - 1;
	
		// Any nonzero value works here; it just makes the browse loop run at least once.
		nItem = 99;
		while(nItem != 0){
			mostCurrent.database.currentDatum = (db._regdatum) mostCurrent.database.datums.GetValueAt(puntero);
			
			dialogo.addItem ("Nombre:  " + mostCurrent.database.currentDatum.Nm);		
			dialogo.addText ("SemiEje Mayor:", mostCurrent.fileStrings.formatValue(ba, mostCurrent.database.currentDatum.SemiEje_Mayor,3,17),0 );
			dialogo.addText ("Apl: " + mostCurrent.fileStrings.formatValue(ba, mostCurrent.database.currentDatum.Aplanamiento,3,17),
								" Esc.: " + mostCurrent.fileStrings.formatValue(ba, mostCurrent.database.currentDatum.Escala,5,17),0 );
			dialogo.addText ("Dx: " + mostCurrent.fileStrings.formatValue(ba, mostCurrent.database.currentDatum.Despl_X,3,17), 
								" Gx: " + mostCurrent.fileStrings.formatValue(ba, mostCurrent.database.currentDatum.Giro_X,5,17),0 );
			dialogo.addText ("Dy: " + mostCurrent.fileStrings.formatValue(ba, mostCurrent.database.currentDatum.Despl_Y,3,17),
								" Gy: " + mostCurrent.fileStrings.formatValue(ba, mostCurrent.database.currentDatum.Giro_Y,5,17),0 );
			dialogo.addText ("Dz: " + mostCurrent.fileStrings.formatValue(ba, mostCurrent.database.currentDatum.Despl_Z,3,17), 
								" Gz: " + mostCurrent.fileStrings.formatValue(ba, mostCurrent.database.currentDatum.Giro_Z,5,17),0 );
			// Buttons with their key codes: left arrow, right arrow, enter
			dialogo.addButtons ("<<--", 37, "-->>", 39, "Buscar", 13);

 			nItem = dialogo.showDialog();
 			// 2: next datum, 1: previous datum, 3: search, 0: cancel
 			if(nItem == 2){
 				// Next and previous stop at the ends of the list without wrapping.
 				if(puntero + 1 < mostCurrent.database.datums.getSize()){
 					puntero = puntero + 1;
 				}
 			}
 			else if(nItem == 1){
 				if(puntero - 1 >= 0){
 					puntero = puntero - 1;
 				}
 			}  
 			else if(nItem == 3){
				dialogo.addItem ("DATUMs");
				dialogo.addField (puntero + 1,"Nombre: ", peLista,false,0);
				r = dialogo.showDialog();																//Acepta edicion
				if (r != 0){
					puntero = dialogo.selection[1] - 1;
				}
				else{
					return "";		
				}	 				
 				 
 			}
 			else if(nItem == 0){									
				return "";		

 			}
			
		}
	
	}

	return "";		
		
	
	}			

}
