package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();
    
    public static boolean _act_atr=false;
    public static String _repleica_ts15(BA ba0,boolean msg) throws Exception{
		String cenital, azimut;
		// Runs before the angles are converted, so a near-zero azimuth difference (under 0.005)
		// sends the default zenith rather than the stored one.
		if (Common.Abs(mostCurrent.registry.nominalAzimut - mostCurrent.registry._rep_azimut) < 0.005) {
			mostCurrent.registry._rep_cenital = mostCurrent.registry.defaultCenital;
		}
		rutinas.sendCommand(ba0,
				"%R1Q,9007:0.00001,0.00001" + mostCurrent.fileStrings.terminator, 1);
		rutinas.sendCommand(ba0, "%R1Q,9011:4,4" + mostCurrent.fileStrings.terminator,
				1);
		// angles are stored in gon; the instrument expects radians
		azimut = BA.NumberToString(mostCurrent.registry._rep_azimut * Common.PI / 200);
		cenital = BA.NumberToString(mostCurrent.registry._rep_cenital * Common.PI / 200);
		// The mode match is exact and case-sensitive; any other value takes the else branch.
		if (mostCurrent.registry.mode.equals("Tunel")) {
			rutinas.sendCommand(ba0, "%R1Q,18005,18005:1" + mostCurrent.fileStrings.terminator,
					1);
			rutinas.sendCommand(ba0, "%R1Q,2020:5" + mostCurrent.fileStrings.terminator, 1);
			rutinas.sendCommandWithOptions(ba0, "%R1Q,9027,9027:" + azimut + "," + cenital
					+ ",0,0,0" + mostCurrent.fileStrings.terminator, 1, false, 30, "");
		} else {
			rutinas.sendCommand(ba0, "%R1Q,18005,18005:0" + mostCurrent.fileStrings.terminator,
					1);
			// These two branches differ only in the fifth parameter, which is 1 when _act_atr is
			// set and 0 otherwise.
			if (_act_atr == false) {
				rutinas.sendCommandWithOptions(ba0, "%R1Q,9027,9027:" + azimut + ","
						+ cenital + ",0,0,0" + mostCurrent.fileStrings.terminator, 1, false, 30, "");
			}
			if (_act_atr == true) {
				rutinas.sendCommandWithOptions(ba0, "%R1Q,9027,9027:" + azimut + ","
						+ cenital + ",0,1,0" + mostCurrent.fileStrings.terminator, 1, false, 30, "");
			}
		}
		// The prompt is shown only outside Tunel mode, and only when msg is true.
		if (msg == true && mostCurrent.registry.mode.equals("Tunel") == false) {
			rutinas.showMessage(ba0, "Colime Verticalmente el Pto y Pulse ENTER para Medir", "");
		}
		// Always returns an empty string.
		return "";
	}
    
}
