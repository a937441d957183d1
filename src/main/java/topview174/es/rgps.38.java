package topview174.es;
import anywheresoftware.b4a.BA;

public class rgps {
	private static rgps mostCurrent = new rgps();

	// Reloads the current scale and datum parameters from the stored tables,
	// looked up by the scale name and datum name currently selected.
	public static String _recargar_scl_datum(BA ba) throws Exception {
		// A missing key leaves the current scale parameters untouched; no default is loaded. The
		// scale block and the datum block are independent, so one can update while the other keeps
		// its old values.
		if (mostCurrent.database._d_scales.ContainsKey(mostCurrent.pointModule._name)) {
			mostCurrent.database._pars_actuales = (db._regscl) mostCurrent.database._d_scales.Get(mostCurrent.pointModule._name);
			// The name is overwritten with the stored record's Nm, so the selected name ends up
			// matching the record's own name rather than the lookup key.
			mostCurrent.pointModule._name = mostCurrent.database._pars_actuales.Nm;
			mostCurrent.pointModule._despl_x = mostCurrent.database._pars_actuales.Despl_X;
			mostCurrent.pointModule._despl_y = mostCurrent.database._pars_actuales.Despl_Y;
			mostCurrent.pointModule._coseno_d = mostCurrent.database._pars_actuales.Coseno_D;
			mostCurrent.pointModule._seno_d = mostCurrent.database._pars_actuales.Seno_D;
			mostCurrent.pointModule._despl_z = mostCurrent.database._pars_actuales.Despl_Z;
			mostCurrent.pointModule._pend_x = mostCurrent.database._pars_actuales.Pend_X;
			mostCurrent.pointModule._pend_y = mostCurrent.database._pars_actuales.Pend_Y;
		}
		// A missing datum name likewise keeps the previous datum values, including _datum_actual.
		if (mostCurrent.database._d_datums.ContainsKey(mostCurrent.pointModule._datum_name)) {
			mostCurrent.database._datum_actual = (db._regdatum) mostCurrent.database._d_datums.Get(mostCurrent.pointModule._datum_name);
			mostCurrent.pointModule._datum_name = mostCurrent.database._datum_actual.Nm;
			mostCurrent.pointModule._sem_eje_mayor = mostCurrent.database._datum_actual.SemiEje_Mayor;
			mostCurrent.pointModule._aplanamiento = mostCurrent.database._datum_actual.Aplanamiento;
			mostCurrent.pointModule._datum_despl_x = mostCurrent.database._datum_actual.Despl_X;
			mostCurrent.pointModule._datum_despl_y = mostCurrent.database._datum_actual.Despl_Y;
			mostCurrent.pointModule._datum_despl_z = mostCurrent.database._datum_actual.Despl_Z;
			mostCurrent.pointModule._datum_giro_x = mostCurrent.database._datum_actual.Giro_X;
			mostCurrent.pointModule._datum_giro_y = mostCurrent.database._datum_actual.Giro_Y;
			mostCurrent.pointModule._datum_giro_z = mostCurrent.database._datum_actual.Giro_Z;
			mostCurrent.pointModule._datum_escala = mostCurrent.database._datum_actual.Escala;
		}
		// Always returns an empty string; callers get no signal of whether either lookup matched.
		return "";
	}
}
