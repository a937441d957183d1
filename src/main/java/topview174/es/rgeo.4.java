package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class rgeo {
	private static rgeo mostCurrent = new rgeo();


	public static clsmdt model = null;


	//carga el geoide indicado por geoide_folder (ruta completa del fichero)
	//con el formato indicado por geoideType
	public static String loadGeoidData(final BA ba, 
			String geoide_folder,int geoideType,
			boolean mostrarError) throws Exception {




		//si ya se ha cargado... salir
		if(Common.Abs(rutinas._readheight(ba) - rgeo.loadedHeight)<10){
			return "";
		}
		// Records the height that triggers this load; a later call whose height differs from it by
		// under 10 returns without reloading. This is stored before the file check, so a missing
		// file still blocks retries near this height.
		rgeo.loadedHeight = rutinas._readheight(ba);

		String carpeta = rutinas._extraer_ruta_fichero(ba,geoide_folder);
		String fichero = rutinas._extraer_nombre_fichero(ba,geoide_folder,true);
		//si el fichero del geoide no existe, avisar y desactivar el geoide
		if (geoideType>=1 
				&& File.Exists(carpeta, fichero) == false){
			Common.Msgbox(("Fichero:\n" + (carpeta + "/" + fichero) ), ("Geoide no encontrado...!") , ba);
			// Turning the geoide off means callers stop using it until it is enabled again.
			ini._geoide_act = false;
			return "";
		}
		rutinas._setstatus(ba,"Cargando Geoide.Espere!");
		rutinas._pause(ba,500);
		// Types 1 and 7 share one loader, as do 4 and 8. Type 0 gets the full path, not the folder
		// and name split. Any other value loads nothing.
		if(geoideType == 0) {
			rgeo._loadFormat1(ba,geoide_folder);
		} else if(geoideType == 1) {
			rgeo._loadFormat2(ba, carpeta,fichero);
		} else if(geoideType == 2) {
			rgeo._loadFormat7(ba, carpeta,fichero);
		} else if(geoideType == 3) {
			rgeo._loadFormat6(ba, carpeta,fichero);
		} else if(geoideType == 4) {
			rgeo._loadFormat3(ba, carpeta,fichero);
		} else if(geoideType == 5) {
			rgeo._loadFormat0(ba, carpeta,fichero);
		} else if(geoideType == 6) {
			rgeo._loadFormat4(ba, carpeta,fichero);
		} else if(geoideType == 7) {
			rgeo._loadFormat2(ba, carpeta,fichero);
		} else if(geoideType == 8) {
			rgeo._loadFormat3(ba, carpeta,fichero);
		} else if(geoideType == 9) {
			rgeo._loadgeoid(ba, carpeta,fichero);
		} else if(geoideType == 10) {
			rgeo._loadgeoide(ba, carpeta,fichero);
		}
		rutinas._setstatus(ba, "");
		rutinas._pause(ba,500);
		//con tan pocos triangulos la posicion queda fuera del geoide
		if(rgeo.model.triangles<=2) {
			rutinas._sonido_flt(ba);
			Common.ToastMessageShow((BA.ObjectToCharSequence("Fuera de Geoide!\nN\u00ba de Puntos: " + (BA.NumberToString(rgeo.model.points-1)) + "\nN\u00ba de Triangulos: " + (BA.NumberToString(rgeo.model.triangles)) + "\n\n\u00a1Puntos Insuficientes!")), false);
			// Stores the height again so the next call here does not retry the load.
			rgeo.loadedHeight = rutinas._readheight(ba);
		}
		return "";
	}
}
