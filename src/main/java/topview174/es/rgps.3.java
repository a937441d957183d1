package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {

    private static rgps mostCurrent = new rgps();

	/**
	 * Selects the datum named pNombre and copies its ten parameters into mostCurrent.registry. An
	 * unknown name falls back to the first loaded datum, so registry is always overwritten. The
	 * result is always "".
	 */
	public static String _activar_datum(BA ba, String pNombre) throws Exception{
		// Datums are loaded on demand, only while the collection is empty. A reload after that
		// needs the collection cleared.
		if (mostCurrent.database.datums.getSize() == 0) {
			mostCurrent.database.loadDatums(ba);
		}
		if (mostCurrent.database.datums.ContainsKey(pNombre)) {
			mostCurrent.database.currentDatum = (db._regdatum)(mostCurrent.database.datums.Get(pNombre));
			mostCurrent.registry.nm = mostCurrent.database.currentDatum.Nm;
			mostCurrent.registry.semiEjeMayor = mostCurrent.database.currentDatum.SemiEje_Mayor;
			mostCurrent.registry.aplanamiento = mostCurrent.database.currentDatum.Aplanamiento;
			mostCurrent.registry.desplX = mostCurrent.database.currentDatum.Despl_X;
			mostCurrent.registry.desplY = mostCurrent.database.currentDatum.Despl_Y;
			mostCurrent.registry.desplZ = mostCurrent.database.currentDatum.Despl_Z;
			mostCurrent.registry.giroX = mostCurrent.database.currentDatum.Giro_X;
			mostCurrent.registry.giroY = mostCurrent.database.currentDatum.Giro_Y;
			mostCurrent.registry.giroZ = mostCurrent.database.currentDatum.Giro_Z;
			mostCurrent.registry.escala = mostCurrent.database.currentDatum.Escala;
		}
		else {
			// Unknown datum: warn and fall back to the first one loaded
			Common.Msgbox(BA.ObjectToCharSequence("No existe DATUM: " + pNombre), BA.ObjectToCharSequence(""), ba);
			// GetValueAt(0) assumes at least one datum was loaded. An empty collection makes this
			// fallback fail after the message has been shown.
			mostCurrent.database.currentDatum = (db._regdatum)(mostCurrent.database.datums.GetValueAt(0));
			// Same ten field copies as the found branch. Keep both lists in step when fields are
			// added.
			mostCurrent.registry.nm = mostCurrent.database.currentDatum.Nm;
			mostCurrent.registry.semiEjeMayor = mostCurrent.database.currentDatum.SemiEje_Mayor;
			mostCurrent.registry.aplanamiento = mostCurrent.database.currentDatum.Aplanamiento;
			mostCurrent.registry.desplX = mostCurrent.database.currentDatum.Despl_X;
			mostCurrent.registry.desplY = mostCurrent.database.currentDatum.Despl_Y;
			mostCurrent.registry.desplZ = mostCurrent.database.currentDatum.Despl_Z;
			mostCurrent.registry.giroX = mostCurrent.database.currentDatum.Giro_X;
			mostCurrent.registry.giroY = mostCurrent.database.currentDatum.Giro_Y;
			mostCurrent.registry.giroZ = mostCurrent.database.currentDatum.Giro_Z;
			mostCurrent.registry.escala = mostCurrent.database.currentDatum.Escala;
		}
	return "";
	}

}
