package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

@SuppressWarnings({"UnusedAssignment", "UnnecessaryLocalVariable", "UnusedDeclaration", "UnusedDeclaration", "UnusedDeclaration", "unused", "unused"})
public class gpstersus {

	private static gpstersus mostCurrent = new gpstersus();
	public static long crcSeed = 0L;

	// Returns true only when a reply holding "VERSION" and "OK" arrives within the 5-second
	// window; it then runs _ident_2 with false before returning.
	public static boolean _conectar_2(BA ba, clsdialog clsdialog1) throws Exception {
		List list1 = new List();
		clsdialog1.showStatus("Tersus Conectando...");
		// The configured address is used when it has the "xx:xx:xx:" form, otherwise the device's own MAC address
		if (mostCurrent.sherpaReceiver.mid(ba, (mostCurrent.deviceRegistry.address), 3, 1).equals(":") &&
				mostCurrent.sherpaReceiver.mid(ba, (mostCurrent.deviceRegistry.address), 6, 1).equals(":") &&
				mostCurrent.sherpaReceiver.mid(ba, (mostCurrent.deviceRegistry.address), 9, 1).equals(":")) {
			// crcSeed is static and is overwritten on every call; later VERSION and DEVINFO
			// commands reuse it.
			crcSeed = computeCrc(ba,
					mostCurrent.deviceRegistry.address.getBytes("UTF8"));
			Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent.deviceRegistry.address),
					true);
		} else {
			crcSeed = computeCrc(ba,
					mostCurrent.rutinasModule.deviceInfo.MacAddress.getBytes("UTF8"));
			Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent.rutinasModule.deviceInfo.MacAddress),
					false);
		}

		// The same VERSION command is sent twice, with 1 and then 0 as the last argument.
		rutinas.sendCommand(ba, (("VERSION " +
				BA.NumberToString(crcSeed)) + mostCurrent.sherpaReceiver.terminator), 1);
		rutinas.sendCommand(ba, (("VERSION " +
				BA.NumberToString(crcSeed)) + mostCurrent.sherpaReceiver.terminator), 0);

		String sCommand;

		double doubleTime1 = rutinas.currentTime(ba);
		boolean tersusConnected = false;
		// Poll the receiver for up to 5 seconds
		while (rutinas.currentTime(ba) - doubleTime1 <= 5.0) {
			// An empty command with argument 1 is sent to read the receiver's reply.
			sCommand = rutinas.sendCommand(ba, "", 1);
			{
				clsdialog1.showStatus(("Conectando: " + sCommand));
				// indexOf must be greater than 0, so a reply that starts with "VERSION" at
				// position 0 does not match.
				if (mostCurrent.sherpaReceiver.indexOf(ba, sCommand,
						"VERSION") > 0) {
					// A comma is preferred over a space, and a comma is also the fallback when
					// neither appears.
					if (mostCurrent.sherpaReceiver.indexOf(ba, sCommand,
							",") > 0) {
						sSeparator = ",";
					} else if (mostCurrent.sherpaReceiver.indexOf(ba, sCommand,
							" ") > 0) {
						sSeparator = " ";
					} else {
						sSeparator = ",";

					}

					if (mostCurrent.sherpaReceiver.indexOf(ba, sCommand,
							"OK") > 0) {
						// NMEA output is turned off before the loop exits with success.
						rutinas.sendCommand(ba, (("nmeaout off") + mostCurrent.sherpaReceiver.terminator),
								1);
						tersusConnected = true;
						{
							break;
						}
					} else if (mostCurrent.sherpaReceiver.indexOf(ba, sCommand,
							"#version") > 0) {
						mostCurrent.sherpaReceiver.remember(ba, sCommand,
								",");
					} else {
						// Any other VERSION reply triggers a DEVINFO with the same seed, and
						// polling continues until the deadline.
						rutinas.sendCommand(ba, (("DEVINFO " +
								BA.NumberToString(crcSeed)) + mostCurrent.sherpaReceiver.terminator), 0);
					}

				}

			}
		}
		clsdialog1.showStatus("");

		if (tersusConnected) {
			clsdialog1.showMessage("GPS Tersus Conectado...");
			_ident_2(ba, clsdialog1, false);
			return true;
		} else {
			clsdialog1.showStatus("");
			Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible conectar con GPS Tersus!"),
					BA.ObjectToCharSequence(""), ba);
			return false;
		}
	}
}
