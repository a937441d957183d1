package topview174.es;

import android.app.Activity;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class formtomalong extends Activity implements B4AActivity{
public static String cplFile = "";
	public static formtomalong mostCurrent;
    ActivityWrapper _activity;
	BA activityBA;
public PanelWrapper _panel_pizarra = null;
public PanelWrapper _panel_gps = null;

/**
 * Runs the file menu, then the profile menu, and always returns an empty string. It needs
 * mostCurrent to be set before it is called.
 */
public static String chooseFiles() throws Exception {
 
int opcion=0;
String ext;

  //En modo 2 o 4 hay que haber estacionado la base
   if (mostCurrent.emulatorGps.mode == 2 || mostCurrent.emulatorGps.mode == 4 ) {
		// In mode 2 or 4, the station must have a name other than the "Base?" placeholder before
		// any file is chosen.
		if (mostCurrent.emulatorGps.baseName.equals("Base?"))  {
            mostCurrent.dialog.showMessage("Debes estacionar primero","");
            return "";
    	}
 	}

	// Both paths are reset to bare extensions, so an empty choice leaves a path that names no
	// existing file.
	lngFile=".lng";	
	cplFile=".cpl";
   //A partir de aqui movernos por el menu

saveRequested=false;

ext="";
// The loop only ends through the break after option 1, or through the return on option 0. Options
// 2 and 3 show the menu again with the chosen paths.
do {

  mostCurrent.dialog.setTitle("Ficheros:");

  mostCurrent.dialog.addItem("","", 0);
  mostCurrent.dialog.addItem("","Eje: " + rutinas._extraer_nombre_fichero(mostCurrent.activityBA, cplFile,true), 400);
  mostCurrent.dialog.addItem("","Longitudinal: " + rutinas._extraer_nombre_fichero(mostCurrent.activityBA, lngFile,true), 400);

   mostCurrent.dialog.promptFor(ext, "Long.Nuevo:", 8 );
   opcion=mostCurrent.dialog.gpsSokkiaDialog();

   if (opcion==1) {

  //Creo el fichero lng
   ext=mostCurrent.dialog.entries[4];
   // If the new name is empty, the loop still breaks and keeps lngFile as it is.
   if (!ext.equals("")) {
	   if (TextUtils.fileExists(mostCurrent.activityBA,mostCurrent.emulatorGps.rootPath + "/" + ext + ".lng")) {
               mostCurrent.dialog.showMessage("El fichero "+ ext + " Existe","");
               // An existing name shows the menu again instead of overwriting the file.
               continue;
        	}
        lngFile=mostCurrent.emulatorGps.rootPath + "/" + ext + ".lng";
   	}	
break;
   }else if (opcion==2) {
     //Eje
     cplFile=rutinas.buildFilePath(mostCurrent.activityBA, mostCurrent.emulatorGps.rootPath, ".cpl", mostCurrent.dialog);
     ext=mostCurrent.dialog.entries[4];
   }else if (opcion==3) {
     //Longitudinal
    lngFile=rutinas.buildFilePath(mostCurrent.activityBA, mostCurrent.emulatorGps.rootPath, ".lng", mostCurrent.dialog);
    ext=mostCurrent.dialog.entries[4];
   } else if (opcion==0) {
        //Salir
          mostCurrent._activity.Finish();
          return "";
   }

} while (true);

 // Without an axis file the method returns and the activity stays open.
 if (!TextUtils.fileExists(mostCurrent.activityBA,cplFile)) {
    //No existe el fichero del eje
   return "";
 } else {
	mostCurrent.database.clearProfiles(mostCurrent.activityBA, cplFile);
 }

	//El lng existe?
	if (Common.Not(TextUtils.fileExists(mostCurrent.activityBA,lngFile))) {
          // A missing lng file is created empty. An existing one is loaded.
          mostCurrent.database.createProfilesFile(mostCurrent.activityBA, lngFile);
       } else{
		//Si existe carga el fichero
		mostCurrent.database.loadProfiles(mostCurrent.activityBA, lngFile);
      }

pointsPlt=_extraer_ptossgplt(); 

pointsAlz=_extraer_ptossgalz();

  // opcion is never set to 99, so only a confirmed exit leaves this loop.
  while (opcion!=99) {
  mostCurrent.dialog.setTitle("Longitudinales");

  mostCurrent.dialog.addItem("","Tomar Puntos", 400);
  mostCurrent.dialog.addItem("","Borrar Ultimo", 400);
  mostCurrent.dialog.addItem("","Modificar Ultimo", 400);
  mostCurrent.dialog.addItem("","Dibujar Longitudinal", 400);
  mostCurrent.dialog.addItem("","Ordenar Datos", 400);
  mostCurrent.dialog.addItem("","Extraer de Transversales",400);

  opcion=mostCurrent.dialog.gpsSokkiaDialog();

//Ver si salimos
  if (opcion==0) { 
	 int res=mostCurrent.dialog.showConfirm("¿Salir de Toma de Longitudinales?","Longitudinales","Si","","No",
  	    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
	  if (res == Common.DialogResponse.POSITIVE)
   	   break;
   //Si no salir no hacer nada
   }   else if (opcion==1) {
     //Tomar puntos
       openPizarra();
       mostCurrent._panel_pizarra.setVisible(false);
       mostCurrent._panel_gps.setVisible(false);
   } else if (opcion==2) {
     //Borrar ultimo
     startPoints();
   } else if (opcion==3) {
     //Modificar ultimo
      loadData();
   }else if (opcion==4) {
     //Dibujar longitudinal
      saveData();
      mostCurrent._panel_pizarra.setVisible(false);
      mostCurrent._panel_gps.setVisible(false);
   }else if (opcion==5) {
     //Ordenar datos
      extractLongitudinal();
   } else if (opcion==6) { 
    //Extraer de transversales
      importTrvFile();
   }

 }

// Profiles are written only when saveRequested was set during the menu; it was cleared before the
// file menu.
if (saveRequested) 
 mostCurrent.database.saveProfiles(mostCurrent.activityBA, lngFile);

mostCurrent.dialog.toast("Saliendo de Tomar Longitudinales");

 mostCurrent._activity.Finish();

return "";

}

}
