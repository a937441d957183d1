package topview174.es;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;

public class formtomalong extends Activity implements B4AActivity{
	public static formtomalong mostCurrent;
	BA activityBA;

	//dialogo de precisiones minimas, epocas, SCL, datum, geoide y huso/hemisferio
	public static String runSetup() throws Exception{		

		//declaraciones y cargas iniciales
		new db._regdatum();
		new db._regscl();
		boolean b = false;
		String s = "";
		String t = "";
		int n = 99;

		// The geoid flag is taken before the dialog, so the geoid is loaded further down only when
		// it changes from off to on.
		b = mostCurrent.setup._geoide_act; 		
		// A default datum is created when the list is empty, so reading element 0 below always
		// finds an entry.
		if (mostCurrent.database.datums.getSize() == 0) {
			mostCurrent.datumEditor._crear_datum_defecto(mostCurrent.activityBA);
		}
		// Builds a comma-separated list of names for the Datum choice. For example, names A and B
		// give "A,B".
		s = ((db._regdatum) mostCurrent.database.datums.GetValueAt(0)).Nm;
		for (int i = 1; i<= mostCurrent.database.datums.getSize()-1; i++){
			if (mostCurrent.database.datums.getSize()== 1) {
				break;
			}
			s = s + "," + ((db._regdatum) mostCurrent.database.datums.GetValueAt(i)).Nm;
		}

		// Which loader runs depends on whether scl.cfg exists under the setup path. The SCL list
		// is read only after that call.
		if(mostCurrent.fileStrings.fileExists(mostCurrent.activityBA, mostCurrent.setup.path + "/scl.cfg")){		
			mostCurrent.database.loadDatums(mostCurrent.activityBA);
		}
		else {
			mostCurrent.database.loadParams(mostCurrent.activityBA);
		}
		if (mostCurrent.database.alzadosByKey.getSize() > 0) {
			t = ((db._regscl) mostCurrent.database.alzadosByKey.GetValueAt(0)).Nm;
			for (int i = 1; i <= mostCurrent.database.alzadosByKey.getSize()-1; i++) {
				if (mostCurrent.database.alzadosByKey.getSize()== 1) {
					break;
				}
				t = t + "," + ((db._regscl) mostCurrent.database.alzadosByKey.GetValueAt(i)).Nm;
			}
		} else {
			// With no SCL entries, the choice still gets one item to show.
			t = "Nulo!";
		}		

		// Each pass rebuilds the dialog from the current setup values, so choices applied by a -4
		// result reappear preselected on the next pass.
		while (n != 0){
			int z = mostCurrent.routines._pos_lista(mostCurrent.activityBA,mostCurrent.setup.datum_act,s);
			int q = mostCurrent.routines._pos_lista(mostCurrent.activityBA,mostCurrent.setup.scl_act,t);
			mostCurrent.settingsDialog.setTitle("Selecciones Precisiones Mínimas");
			mostCurrent.settingsDialog.addNumberField(mostCurrent.setup.precision_XY,"Prec.Mínima XY:",0.01,5,3);
			mostCurrent.settingsDialog.addNumberField(mostCurrent.setup.precision_Z,"Prec.Mínima Z:",0.01,5,3);
			mostCurrent.settingsDialog.addChoice(mostCurrent.routines._pos_lista(mostCurrent.activityBA,BA.NumberToString(mostCurrent.setup.number_interv),"1,2,3,4,5,10,20,50,100,150,200"),"Epocas: ","1,2,3,4,5,10,20,50,100,150,200",false,0);			 
			mostCurrent.settingsDialog.addChoice(q,"SCL:",t,true,0);
			mostCurrent.settingsDialog.addChoice(z,"Datum:", s ,false, 0);
			mostCurrent.settingsDialog.addCheckBox(mostCurrent.setup._geoide_act, "Usar Geoide" , Colors.Red , false);
			if (mostCurrent.setup._proy_gps == 0){
				mostCurrent.settingsDialog.addChoice(mostCurrent.setup.huso_act +1, "Huso=", mostCurrent.converter._lista_husos(mostCurrent.activityBA, (int) mostCurrent.setup.num_husos),false,0);
			}
			if (mostCurrent.setup._proy_gps == 0){
				mostCurrent.settingsDialog.addChoice(mostCurrent.routines._pos_lista(mostCurrent.activityBA,mostCurrent.setup.hemisferio,"Norte,Sur"), "Hemisferio=","Norte,Sur",false,0);
			}
			n = mostCurrent.settingsDialog.show();
			// Zero ends the method without storing anything further, though settings applied by
			// earlier -4 passes stay in effect.
			if(n  == 0) {
				return "";
			}
			else if(n==-4) {
				//update values and show dialog again
				if (Common.IsNumber(mostCurrent.settingsDialog.textValues[1])){
					mostCurrent.setup.precision_XY = mostCurrent.fileStrings.readText(mostCurrent.activityBA, mostCurrent.settingsDialog.textValues[1]);
				}                    
				if (Common.IsNumber(mostCurrent.settingsDialog.textValues[2])){
					mostCurrent.setup.precision_Z = mostCurrent.fileStrings.readText(mostCurrent.activityBA, mostCurrent.settingsDialog.textValues[2]);
				}
				// The -4 result applies epochs, SCL and geoid but not datum, zone or hemisphere,
				// then loops to show the dialog again.
				mostCurrent.setup.number_interv = mostCurrent.fileStrings.readField(mostCurrent.activityBA,mostCurrent.settingsDialog.choiceValues[3]);				 
				mostCurrent.setup.scl_act = mostCurrent.settingsDialog.choiceValues[4];
				mostCurrent.setup._geoide_act = mostCurrent.settingsDialog.checkValues[6];
				mostCurrent.converter._activar_scl(mostCurrent.activityBA, mostCurrent.setup.scl_act);
			}
			else {
	
				if (Common.IsNumber(mostCurrent.settingsDialog.textValues[1])){
					mostCurrent.setup.precision_XY = mostCurrent.fileStrings.readText(mostCurrent.activityBA, mostCurrent.settingsDialog.textValues[1]);
				}                    
				if (Common.IsNumber(mostCurrent.settingsDialog.textValues[2])){
					mostCurrent.setup.precision_Z = mostCurrent.fileStrings.readText(mostCurrent.activityBA, mostCurrent.settingsDialog.textValues[2]);
				}
				mostCurrent.setup.number_interv = mostCurrent.fileStrings.readField(mostCurrent.activityBA,mostCurrent.settingsDialog.choiceValues[3]);
				mostCurrent.setup.scl_act = mostCurrent.settingsDialog.choiceValues[4];
				mostCurrent.converter._activar_scl(mostCurrent.activityBA, mostCurrent.setup.scl_act);
				mostCurrent.setup.datum_act = mostCurrent.settingsDialog.choiceValues[5];
				mostCurrent.converter._activar_datum(mostCurrent.activityBA, mostCurrent.setup.datum_act);
				mostCurrent.setup._geoide_act = mostCurrent.settingsDialog.checkValues[6];
				if (mostCurrent.setup._proy_gps == 0){
					// The zone choice was preselected at huso_act + 1, so one is taken off here to
					// keep huso_act on the same base. For example, index 31 stores 30.
					mostCurrent.setup.huso_act = mostCurrent.settingsDialog.choiceIndexes[7] -1;
				}
				if (mostCurrent.setup._proy_gps == 0){
					mostCurrent.setup.hemisferio = mostCurrent.settingsDialog.choiceValues[8];
				}
				// Any result other than 0 or -4 stores every field and leaves the loop.
				break;
			}
		}        	

		//comprobamos caso de opcion geoide
		if (mostCurrent.setup._geoide_act == true && b == false  ){
			mostCurrent.geoModel._carga_geoide(mostCurrent.activityBA,mostCurrent.settingsDialog);
		}
		else if (mostCurrent.setup._geoide_act == false){
			mostCurrent.geoModel.geoideState.status = 0;
		}	
		return "";
	}

}
