package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class moddatum {
	private static moddatum mostCurrent = new moddatum();

	/**
	 * Makes the named datum current and copies its ellipsoid (semi-major axis, flattening) and
	 * seven transformation values (three shifts, three rotations, scale) into registry. Always
	 * returns false, whichever branch runs.
	 */
	public static boolean _activar_datum(BA ba, String datumName) throws Exception{
		// Datums are loaded lazily on first use; an empty map triggers one load before lookup.
		if(mostCurrent.database.datums.getSize()==0) {
			mostCurrent.database.loadDatums(ba);
		}
		if (mostCurrent.database.datums.ContainsKey(datumName)) {
			mostCurrent.database.currentDatum = (db._regdatum) mostCurrent.database.datums.Get(datumName);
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
		} else {
			// Unknown datum: fall back to WGS84
			Common.Msgbox(BA.ObjectToCharSequence("No existe DATUM: " + datumName), BA.ObjectToCharSequence(""), ba);
			// Assumes "WGS84" is present in the loaded map; if it is absent, Get yields no record
			// and reading its fields fails.
			mostCurrent.database.currentDatum = (db._regdatum) mostCurrent.database.datums.Get("WGS84");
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
		// Shown in both cases, so after a fallback the user sees the datum actually applied.
		Common.Msgbox(BA.ObjectToCharSequence("DATUM Actual: " + mostCurrent.registry.nm), BA.ObjectToCharSequence(""), ba);
		return false;
	}
}
