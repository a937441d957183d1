package topview174.es;

import anywheresoftware.b4a.BA;

public class myclasegps  {
	/**
	 * The single shared instance through which the device registry and every receiver module are
	 * reached, so all calls see the same configuration.
	 */
	private static myclasegps mostCurrent = new myclasegps();

	// Hands the dialog to the receiver module that matches the configured connection mode and device type.
	public static String _open(BA ba, clsdialog dialog) throws Exception {
		// Mode 3 picks the receiver module by device type; each type number maps to exactly one
		// module, so adding a device type means adding a branch here.
		if (mostCurrent._deviceregistry._connectionmode == 3) {
			if (mostCurrent._deviceregistry._devicetype == 1) {
				mostCurrent._gpsashtech._requestposition(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 2) {
				mostCurrent._gpsleica._start(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 3) {
				mostCurrent._gpstopcon._checkposition(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 4) {
				mostCurrent._gpssokkia._checkgpsposition(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 5) {
				mostCurrent._gpsnmea._readposition(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 6) {
				mostCurrent._gpsthales._updateposition(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 7) {
				mostCurrent._gpsjavad._start(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 8) {
				mostCurrent._gpsemulador._simulategpsposition(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 9) {
				mostCurrent._gpshitarget._start(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 10) {
				// Type 10 calls a method that reads as a getter, yet its result is discarded; only
				// whatever it does to the dialog matters here.
				mostCurrent._gpsinterno._getdialogpositivetext(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 11) {
				mostCurrent._gpsstonex._start(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 12) {
				mostCurrent._gpssouth._start(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 13) {
				mostCurrent._gpstrimble._start(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 14) {
				mostCurrent._gpsprexiso._start(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 15) {
				mostCurrent._gpsgeomax._start(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 16) {
				mostCurrent._gpsfoif._rungpssource(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 17) {
				mostCurrent._gpsnorth._checkposition(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 18) {
				mostCurrent._gpschc._checkgpsposition(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 19) {
				mostCurrent._gpsgeosum._start(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 20) {
				mostCurrent._gpsaltus._refreshgpssettings(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 21) {
				mostCurrent._gpssherpa._updategpsposition(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 22) {
				mostCurrent._gpsgintec._updateposition(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 23) {
				mostCurrent._gpsspectraprecision._updateposition(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 24) {
				mostCurrent._gpstersus._selectportbase(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 25) {
				mostCurrent._gpsublox._readposition(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 26) {
				mostCurrent._gpssinognss._checkposition(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 27) {
				mostCurrent._gpsdevecent._refreshposition(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 28) {
				mostCurrent._gpsunicore._updategpsposition(ba, dialog);
			} else if (mostCurrent._deviceregistry._devicetype == 29) {
				mostCurrent._gpssatlab._updateposition(ba, dialog);
			}
		} else if (mostCurrent._deviceregistry._connectionmode == 4) {
			// Mode 4 ignores the device type entirely and always routes to the same module.
			mostCurrent._myclaseetrob._showetrobhelp(ba, dialog);
		}
		// The return value carries no result; callers get an empty string whichever branch ran.
		return "";
	}
}
