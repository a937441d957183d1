package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class modimpxyz {

	private static modimpxyz mostCurrent = new modimpxyz();

	public static String _importar_bases(BA ba, clsdialog clsdlg4rut) throws Exception {

		// SEL_COTA and SEL_LLA share the value 2 but are compared with different dialog results:
		// nlin for the file type, opt for the base coordinate system.
		int SEL_BASE = 1, SEL_COTA = 2, SEL_LLA = 2;
		String ruta, fichbase;
		int nlin, opt, pcFormat;

		// Closes any reader left open by an earlier import; a failure here is only logged, so the
		// import still goes on.
		try {

			if (reader.IsInitialized())
				reader.Close();

		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3259784710", Common.LastException(ba).getMessage(), 0);
		}

		clsdlg4rut.setHeader("Elija Tipo");
		clsdlg4rut.addField("", "Fichero de Bases", 400);
		clsdlg4rut.addField("", "Fichero de Coord.", 400);

		// lineCount keeps the chosen file type (1 bases, 2 coordinates) in a static field, because
		// the parser dispatch and the save step read it later.
		lineCount = nlin = clsdlg4rut.showDialog();
		if (nlin == 0)
			return "";

		opt = 0;
		pcFormat = 0;

		// si necesita seleccionar para Pc o csv..
		if (nlin == SEL_BASE && mostCurrent.registry.mode == 3) {

			clsdlg4rut.setHeader("BASES");
			clsdlg4rut.addField("", "Bases en X,Y,Z", 400);
			clsdlg4rut.addField("", "ó en Lat,Lon,Alt", 400);

			opt = clsdlg4rut.showDialog();
			if (opt == 0)
				return "";

			if (opt == SEL_LLA) {
				// opciones para Pc
				clsdlg4rut.setHeader("Elija Formato en Pc");
				clsdlg4rut.addField("", "Nm,Lat,Lon,Alt,Código (*.txt)", 400);
				clsdlg4rut.addField("", "Nm,Xecef,Yecef,Zecef,Cód (*.txt)", 400);
				clsdlg4rut.addField("", "Nm,Lat,Lon,Alt,Código (*.CSV)", 400);

				pcFormat = clsdlg4rut.showDialog();
				if (pcFormat == 0)
					return "";
			}
		}

		// rutinas para Android

		if (opt != SEL_LLA) {

			String coords = "Formato Terra (*._dt),Nombre X_Y_Z_Código (*.txt),Nombre_X_Y_Z (*.txt),"
					+ "X_Y_Z (*.txt),X_Y_Z_Código (*.txt),Cartomap (*.txt),Geograficas *.csv *.txt,"
					+ "Nombre_Xecef_Yecef_Zecef_Código (*.txt),Puntos LandXML,Líneas LandXML,"
					+ "Nombre Y_X_Z_Código (*.txt),Nombre_Y_X_Z (*.txt),Y_X_Z (*.txt),Y_X_Z_Código (*.txt)";

			clsdlg4rut.setHeader("COORDENADAS");
			clsdlg4rut.addRadioList(formatIndex, "Formato:", coords, false, 0);

			clsdlg4rut.addButtons("Aceptar", 13, "Salir", 27, "", 0);
			if (clsdlg4rut.showDialog() == 0)
				return "";
			// The chosen radio item becomes formatIndex, which selects both the file extensions
			// and the parser below.
			formatIndex = clsdlg4rut.selectedItems[1];
		}

		// Format 1 (Terra) looks for .bdt files for bases and .cdt files for coordinates; formats
		// 9 and 10 (LandXML) look only for .xml.
		if (nlin == SEL_BASE && formatIndex == 1)
			extensions = ".bdt,.txt,.*";
		else if (nlin == SEL_COTA && formatIndex == 1)
			extensions = ".cdt,.txt,.*";
		else {

			// lista de extensiones que quieres que lea automáticamente
			if ((formatIndex == 9) || (formatIndex == 10))
				extensions = ".xml";
			else
				extensions = ".txt,.*";
		}

		// The directory routine returns the selected file path in place of the extension list; an
		// empty result means the user cancelled.
		extensions = mostCurrent.routines.resolveDirectory(ba, mostCurrent.registry.basePath, extensions, clsdlg4rut);
		if (extensions.equals(""))
			return "";

		// nombre por defecto
		lastText = mostCurrent.routines._extraer_nombre_fichero(ba, extensions, false);
		clsdlg4rut.setHeader("Fichero de Coordenadas");
		clsdlg4rut.addInput(lastText, "Nombre TopView:", 8);
		dialogResult = clsdlg4rut.showDialog();
		if (dialogResult == 0)
			return "";
		lastText = clsdlg4rut.inputs[1];

		// The output extension follows the choices: .lla for Lat,Lon,Alt bases, .bax for bases,
		// .cox for anything else.
		if (opt == SEL_LLA)
			lastText = mostCurrent.registry.basePath + "/" + lastText + ".lla";
		else {
			if (lineCount == SEL_BASE)
				lastText = mostCurrent.registry.basePath + "/" + lastText + ".bax";
			else {
				// Any type other than bases is treated as coordinates from here on, so the save
				// step below picks .cox.
				lineCount = SEL_COTA;
				lastText = mostCurrent.registry.basePath + "/" + lastText + ".cox";
			}
		}

		// An existing TopView file is never overwritten; the import stops before the source file
		// is opened.
		if (mostCurrent.fileStrings.fileExists(ba, lastText)) {
			Common.Msgbox(BA.ObjectToCharSequence("El Fichero Existe.."), BA.ObjectToCharSequence("Atención"), ba);
			return "";
		}

		// extraigo path y fichero para abrirlo
		ruta = mostCurrent.routines._extraer_ruta_fichero(ba, extensions);
		fichbase = mostCurrent.routines._extraer_nombre_fichero(ba, extensions, true);
		// The reader is opened here and closed after parsing; every parser reads from it.
		reader.Initialize2(File.OpenInput(ruta, fichbase).getObject(), "UTF8");
		clsdlg4rut.showMessage("Abriendo.." + extensions);

		if (opt != SEL_LLA) {

			if (formatIndex == 1)
				importFormat1(ba, clsdlg4rut);
			else if (formatIndex == 2)
				importFormat2(ba, clsdlg4rut);
			else if (formatIndex == 3)
				importFormat3(ba, clsdlg4rut);
			else if (formatIndex == 4)
				importFormat4(ba, clsdlg4rut);
			else if (formatIndex == 5)
				importFormat5(ba, clsdlg4rut);
			else if (formatIndex == 6 && lineCount == 1) {
				importFormat5(ba, clsdlg4rut);
			} else if (formatIndex == 6 && lineCount == 2) {
				importFormat6Point(ba, clsdlg4rut);
			} else if (formatIndex == 7)
				_frmlla_csv(ba, clsdlg4rut);
			else if (formatIndex == 8)
				importFormat8(ba, clsdlg4rut);
			else if (formatIndex == 9) {
				Common.Msgbox(BA.ObjectToCharSequence("Este formato no esta disponible aún en esta plataforma, use TopView para Pc"), BA.ObjectToCharSequence(""), ba);
				return "";
			}

			else if (formatIndex == 10) {
				Common.Msgbox(BA.ObjectToCharSequence("Este formato no esta disponible aún en esta plataforma, use TopView para Pc"), BA.ObjectToCharSequence(""), ba);
				return "";
			}

			else if (formatIndex == 11) {
				_frmtxt1_yx(ba, clsdlg4rut);
			} else if (formatIndex == 12) {
				_frmtxt2_yx(ba, clsdlg4rut);
			} else if (formatIndex == 13) {
				_frmtxt3_yx(ba, clsdlg4rut);
			} else if (formatIndex == 14) {
				_frmtxt4_yx(ba, clsdlg4rut);
			}
		}

		else {
			// Options 1 and 3 use the same Lat,Lon,Alt parser for both .txt and .CSV.
			if (pcFormat == 1)
				_frmlla_csv(ba, clsdlg4rut);
			else if (pcFormat == 2)
				importFormat8(ba, clsdlg4rut);
			else if (pcFormat == 3)
				_frmlla_csv(ba, clsdlg4rut);
		}

		clsdlg4rut.setHint("");
		reader.Close();

		// si ha cargado algo en la tabla, grabo el fichero, pongo cuenta y salgo.
		if (mostCurrent.database.bases.getSize() > 0) {
			if (lineCount == 1)
				_grabar_bax(ba, lastText, clsdlg4rut);
			else if (lineCount == 2)
				_grabar_cox(ba, lastText, clsdlg4rut);

			clsdlg4rut.setHeader("Importación Finalizada");

			// The table size is checked again after saving; if it is empty at that point, the new
			// file is deleted instead of reporting a count.
			if (mostCurrent.database.bases.getSize() == 0) {
				clsdlg4rut.addField("", "No se han encontrado datos", 102);
				clsdlg4rut.showMessage("Borrando Ficheros...");
				mostCurrent.fileStrings.deleteFile(ba, lastText);
			} else {

				clsdlg4rut.addField("", lastText, 100);
				clsdlg4rut.addField("Puntos importados:", mostCurrent.fileStrings.formatCount(ba, mostCurrent.database.bases.getSize(), 0, 15),
						102);
			}
			clsdlg4rut.showDialog();
			// The table is cleared so the next import starts empty.
			mostCurrent.database.bases.Clear();
		}

		clsdlg4rut.showMessage("Saliendo de Importar Base/Coord.");

		return "";
	}

	public static int lineCount = 0;

	public static String lastText = "";

}
