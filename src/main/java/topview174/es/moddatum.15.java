package topview174.es;
import anywheresoftware.b4a.BA;

public class moddatum {

	public static String _insert_importar(BA ba, clsdialog _dialog) throws Exception {
		_dialog.setTitle("Opciones");
		// Option order sets the returned index, so reordering these lines changes which action
		// each choice triggers.
		_dialog.addOption("",		"Insertar Manualmente",		402);
		_dialog.addOption("",		"Importar PreDefinidos",		402);
		_dialog.addOption("",		"Importar Código EPSG",		402);
		int optreturn = _dialog.showDialog();// 1-based index of the chosen option
		// Any other return value, including a cancelled dialog, matches no branch, so nothing runs
		// and an empty string is still returned.
		if (optreturn == 1)	{insertManually(ba, _dialog);}
		else if (optreturn == 2) {importPredefined(ba, _dialog);}
		else if (optreturn == 3)	{_importar_epsg(ba, _dialog);}
		return "";
	}

}
