package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps
{

	/**
	 * Single shared instance; every call reads and writes the same database and point state, so
	 * activating one key replaces the previous point's parameters.
	 */
	private static rgps mostCurrent = new rgps();

// Loads the stored parameters for the given key into the current point; clears them when the key is unknown.
public static boolean _activar_scl(final BA _ba,String _scl) throws Exception{
if (mostCurrent._database._alzadoscl.ContainsKey(_scl)) { 
mostCurrent._database._currentparams = (db._regscl)(mostCurrent._database._alzadoscl.Get((Object)(_scl)));
mostCurrent._pointmodule.name = mostCurrent._database._currentparams.Nm;
mostCurrent._pointmodule.displacementX = mostCurrent._database._currentparams.Despl_X;
mostCurrent._pointmodule.displacementY = mostCurrent._database._currentparams.Despl_Y;
mostCurrent._pointmodule.cosineD = mostCurrent._database._currentparams.Coseno_D;
mostCurrent._pointmodule.sineD = mostCurrent._database._currentparams.Seno_D;
mostCurrent._pointmodule.displacementZ = mostCurrent._database._currentparams.Despl_Z;
mostCurrent._pointmodule.slopeX = mostCurrent._database._currentparams.Pend_X;
mostCurrent._pointmodule.slopeY = mostCurrent._database._currentparams.Pend_Y;
mostCurrent._pointmodule.datum = mostCurrent._database._currentparams.Datum;
// Huso is text; a non-numeric value gives zone 0 instead of a parse failure, and a fractional
// value like "30.7" truncates to 30.
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._database._currentparams.Huso)) { 
mostCurrent._pointmodule.zone = (int) (Double.parseDouble(mostCurrent._database._currentparams.Huso));
 }else {
mostCurrent._pointmodule.zone = (int) (0);
 };
return anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._pointmodule.displacementX = (double) (0.000);
mostCurrent._pointmodule.displacementY = (double) (0.000);
mostCurrent._pointmodule.cosineD = (double) (0.000);
mostCurrent._pointmodule.sineD = (double) (0.000);
mostCurrent._pointmodule.displacementZ = (double) (0.000);
mostCurrent._pointmodule.slopeX = (double) (0.000);
mostCurrent._pointmodule.slopeY = (double) (0.000);
mostCurrent._pointmodule.name = "Nulo!";
return anywheresoftware.b4a.keywords.Common.False;
 }
}
}
