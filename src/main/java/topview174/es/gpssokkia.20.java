package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssokkia {

    private static gpssokkia mostCurrent = new gpssokkia();
    public static double deltaX = 0.0;

    public static double deltaY = 0.0;

    public static double deltaZ = 0.0;

    public static double savedHdop = 0.0;

    public static double savedVdop = 0.0;

    public static double baseRadius = 0.0d;

    public static double altitude2 = 0.0d;

    public static int satelliteCount = 0;

    public static int fixQuality = 0;

    public static String datum = "";

    public static int _navpos_tipo = 0;

    public static String checkGpsPosition(BA ba, clsdialog dlg) throws Exception{
		_navpos_tipo = 0;
		// re-arm the position log when the reference value has drifted by more than 5
		if (Common.Abs(ini.previousAltitude - rutinas.currentAltitude(ba)) > 5.0) {
			unlogAll(ba);
			rutinas.sendCommand(ba, "LOG BESTPOSA ONTIME 1" + s.bestPosSuffix, 1);
			ini.prexisoReceiver = 0;
			// Taking the altitude as the new reference means the log is re-armed only after
			// another change of more than 5.
			ini.previousAltitude = rutinas.currentAltitude(ba);
			rutinas.flush(ba);
		}
		routeGpsMessage(ba, rutinas.sendCommand(ba, "", 1));
		// The stored fix is only overwritten while the status is zero, so a failed read keeps the
		// previous position in ini.
		if (ini.prexisoReceiver  == 0) {
			// store the last fix and convert it to the working datum
			ini.latitude = deltaX;
			ini.longitude = deltaY;
			ini.altitude = deltaZ;
			ini.storedHdop =savedHdop;
			ini.storedVdop = savedVdop;
			ini.storedFixType = fixQuality;
			ini.storedSatellites = satelliteCount;
			ini.storedPdop= baseRadius;
			ini.storedGeoid = altitude2;
			ini.storedStatus = datum;
			if (ini.datumName.equals("WGS84")) {
				rgps._geo_a_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 1, true);
			} else {
				if (ini.datumName.equals("Rejilla_NTv2")) {
					rgps.gridShift(ba, ini.latitude, ini.longitude, ini.altitude, 1);
				} else {
					// Datums other than WGS84 and Rejilla_NTv2 take radians, so degrees are scaled
					// by pi/180, e.g. 40.0 degrees becomes about 0.698 rad.
					rgps.geoToXyzRadians(ba, ((ini.latitude * 3.141592653589793) / 180.0), ((ini.longitude * 3.141592653589793) / 180.0), ini.altitude, 1, true);
				}
			}
		}
		// A status of -54 is reported as no connection; any other negative value means no
		// position, and zero or positive shows nothing.
		if (ini.prexisoReceiver  == -54) {
			dlg.showMessage("Sin Conexi\u00f3n...");
		} else {
			if (ini.prexisoReceiver < 0) {
				dlg.showMessage("Sin Posici\u00f3n...");
			}
		}
		// Always returns an empty string; results are passed back only through ini fields and the
		// dialog.
		return "";
	}
}
