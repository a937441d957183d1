package topview174.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class moddatum {
	private static moddatum mostCurrent = new moddatum();

	public static String _borrardatum(BA ba, clsdialog _dial) throws Exception {
		int _res = 0;
		String _sdatum = "";
		int _i = 0;
		int _result = 0;
		int _answer = 0;
		String _viejo = "";
		String _c = "";
		if (mostCurrent._database._datums.getSize() == 0) {
			mostCurrent._rutinas._bloqueo(ba);
			_dial.showMessage("No hay datos");
			return "";
		} else {
			_sdatum = BA.NumberToString(0);
			mostCurrent._database._datumactual = (db._regdatum) mostCurrent._database._datums
					.GetValueAt((int) (Double.parseDouble(_sdatum)));
			_viejo = mostCurrent._database._datumactual.Nm;
			_i = (int) (1);
			// The size check stops the comma list from growing past one name when only a single
			// datum exists.
			while (Double.parseDouble(BA.NumberToString(_i)) < mostCurrent._database._datums.getSize()
					&& mostCurrent._database._datums.getSize() != 1) {
				mostCurrent._database._datumactual = (db._regdatum) mostCurrent._database._datums
						.GetValueAt((int) (Double.parseDouble(BA.NumberToString(_i))));
				_viejo = _viejo + "," + mostCurrent._database._datumactual.Nm;
				_i = (int) (_i + 1);
			}

			_res = (int) (0);
			_dial.setTitle("DATUMs");

			_dial.addField((int) (Double.parseDouble(BA.NumberToString(_res)) + 1.0), "Nombre: ", _viejo, false,
					(int) (0));

			_result = _dial.gpsSokkiaDialog();
		}
		// A zero result means the dialog was cancelled; when the list was empty the method has
		// already returned, so result is only read after the dialog ran.
		if (_result == 0) {
			return "";
		} else {

			// The dialog value is one-based (the field was added as res + 1), so subtracting 1
			// gives the zero-based index into datums; picking the first entry yields index 0.
			_viejo = BA.NumberToString(_dial.values[1] - 1);
			// Protected entries cannot be deleted
			if (Double.parseDouble(_viejo) <= 2
					|| mostCurrent._database._datumactual.Nm.equals("Rejilla_NTv2") == true) {
				mostCurrent._rutinas._bloqueo(ba);
				_dial.showTitled("Registro Bloqueado", "");
				return "";
			} else {
				mostCurrent._database._datumactual = (db._regdatum) mostCurrent._database._datums
						.GetValueAt((int) (Double.parseDouble(_viejo)));
				_viejo = mostCurrent._database._datumactual.Nm;

				_c = "¿Borrar el DATUM?";
				_answer = _dial.confirm(_c, "DATUM: " + _viejo, "Si", "No", "",
						(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
								(Bitmap) Common.Null));

				if (_answer == DialogResponse.POSITIVE) {
					// Removal is by name, so datums is keyed by the Nm field rather than by
					// position.
					mostCurrent._database._datums.Remove(_viejo);
					_dial.showMessage("DATUM " + _viejo + " Borrada");

					// After a deletion the current datum falls back to the first entry, which the
					// index rule above keeps from being deleted.
					_sdatum = BA.NumberToString(0);
					mostCurrent._database._datumactual = (db._regdatum) mostCurrent._database._datums
							.GetValueAt((int) (Double.parseDouble(_sdatum)));
				}
				return "";
			}
		}
	}

}
