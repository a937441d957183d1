package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsashtech {

	private static gpsashtech mostCurrent = new gpsashtech();

	public static String selectedPort = "";

	// Asks for the connection port, resets the receiver, sets the datum and the elevation mask.
	public static boolean _cfgbas1_gg24(BA ba, clsdialog clsdialog1) throws Exception {
		clsdialog1.setTitle("Puerto de Conexión");
		clsdialog1.addSpinner(1, "Puerto:", "A,B,C,D", false, 0);
		// The port is stored only when the dialog returns non-zero; otherwise selectedPort keeps
		// its previous value, which may still be empty.
		if (clsdialog1.showDialog() != 0) {
			selectedPort = clsdialog1.results[1];
		}
		// A failed connection ends the routine with false before any command is sent.
		if (!connectAshtech(ba, clsdialog1)) {
			return false;
		}
		String tmpStr = gpsashtech.mostCurrent.routines.sendNmea(ba, ("$PASHS,RST" + gpsashtech.mostCurrent.strings.lineEnd), 1);
		// The reply is searched for "NAK", so an empty or missing reply counts as success and
		// still shows the reset message.
		if (gpsashtech.mostCurrent.strings.findText(ba, tmpStr, "NAK") > 0) {
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Resetear Sensor!"), BA.ObjectToCharSequence(""), ba);
		} else {
			clsdialog1.showMessage("Reseteando Sensor");
		}
		// The connection is opened again after the reset command, before any further settings are
		// sent.
		if (!connectAshtech(ba, clsdialog1)) {
			return false;
		}
		String tmpStr2 = gpsashtech.mostCurrent.strings.formatValue(ba, gpsashtech.mostCurrent.registry.datumSemiMajorAxis, 3, 30);
		String tmpStr3 = gpsashtech.mostCurrent.strings.formatValue(ba, gpsashtech.mostCurrent.registry.datumFlattening, 8, 30);
		String tmpStr4 = gpsashtech.mostCurrent.strings.formatValue(ba, gpsashtech.mostCurrent.registry.datumShiftX, 2, 30);
		String tmpStr5 = gpsashtech.mostCurrent.strings.formatValue(ba, gpsashtech.mostCurrent.registry.datumShiftY, 2, 30);
		String tmpStr6 = gpsashtech.mostCurrent.strings.formatValue(ba, gpsashtech.mostCurrent.registry.datumShiftZ, 2, 30);
		String tmpStr7 = gpsashtech.mostCurrent.strings.formatValue(ba, gpsashtech.mostCurrent.registry.datumRotationX, 4, 30);
		String tmpStr8 = gpsashtech.mostCurrent.strings.formatValue(ba, gpsashtech.mostCurrent.registry.datumRotationY, 4, 30);
		String tmpStr9 = gpsashtech.mostCurrent.strings.formatValue(ba, gpsashtech.mostCurrent.registry.datumRotationZ, 4, 30);
		String tmpStr10 = gpsashtech.mostCurrent.strings.formatValue(ba, gpsashtech.mostCurrent.registry.datumScale, 11, 30);
		// The nine fields keep the registry order semi-major axis, flattening, three shifts, three
		// rotations, scale; the decimals are 3, 8, 2, 4 and 11.
		String tmpStr11 = gpsashtech.mostCurrent.routines.sendNmea(ba, ("$PASHS,UDD,0," + tmpStr2 + "," + tmpStr3 + "," + tmpStr4 + "," + tmpStr5 + "," + tmpStr6 + "," + tmpStr7 + "," + tmpStr8 + "," + tmpStr9 + "," + tmpStr10 + gpsashtech.mostCurrent.strings.lineEnd), 1);
		if (gpsashtech.mostCurrent.strings.findText(ba, tmpStr11, "NAK") > 0) {
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Poner Datum!"), BA.ObjectToCharSequence(""), ba);
		} else {
			clsdialog1.showMessage("Estableciendo Datum");
		}
		// The replies to these two commands are not checked.
		gpsashtech.mostCurrent.routines.sendNmea(ba, ("$PASHS,DTM,W84" + gpsashtech.mostCurrent.strings.lineEnd), 1);
		gpsashtech.mostCurrent.routines.sendNmea(ba, ("$PASHS,DSY,OFF" + gpsashtech.mostCurrent.strings.lineEnd), 1);
		clsdialog1.setTitle("Mascara de Elevación");
		clsdialog1.addNumberInput(gpsashtech.mostCurrent.registry.elevationMask, "Elevación mínima:", 0.0d, 90.0d, 0);
		// The mask is replaced only when the dialog is confirmed and the entry is numeric;
		// otherwise the stored mask is sent unchanged.
		if (clsdialog1.showDialog() != 0 && Common.IsNumber(clsdialog1.values[1])) {
			gpsashtech.mostCurrent.registry.elevationMask = gpsashtech.mostCurrent.strings.trimValue(ba, clsdialog1.values[1]);
		}
		// The same mask, formatted with zero decimals, is sent with both PEM and ELM.
		String tmpStr12 = gpsashtech.mostCurrent.strings.formatValue(ba, gpsashtech.mostCurrent.registry.elevationMask, 0, 10);
		gpsashtech.mostCurrent.routines.sendNmea(ba, ("$PASHS,PEM," + tmpStr12 + gpsashtech.mostCurrent.strings.lineEnd), 1);
		String tmpStr14 = gpsashtech.mostCurrent.strings.formatValue(ba, gpsashtech.mostCurrent.registry.elevationMask, 0, 10);
		String tmpStr15 = gpsashtech.mostCurrent.routines.sendNmea(ba, ("$PASHS,ELM," + tmpStr14 + gpsashtech.mostCurrent.strings.lineEnd), 1);
		// Unlike the earlier checks, this one requires "ACK", so an empty reply is reported as a
		// failure.
		if (gpsashtech.mostCurrent.strings.findText(ba, tmpStr15, "ACK") > 0) {
			clsdialog1.showMessage("Elevación Mínima Impuesta");
		} else {
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Elevación Mínima!"), BA.ObjectToCharSequence(""), ba);
		}
		// Returns true even if a command was refused, once both connections have succeeded.
		return true;
	}
}
