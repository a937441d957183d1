package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstersus
{

	private static gpstersus mostCurrent = new gpstersus();

	/**
	 * Loops until the dialog is cancelled (selection 0). Each pass sends one nmeaout command and
	 * reports the receiver's reply.
	 */
	public static String _nmea_2(BA ba, clsdialog dialog) throws Exception
	{
		// The modem is reset once, before the loop, not on each command.
		resetModem(ba);
		int salir = 0;
		double gga = 0.0;
		double gst = 0.0;
		double gsv = 0.0;
		double zda = 0.0;
		String nmeaCommand = "";
		String response = "";

		while ((salir != 99)) {
			dialog.setTitle("Mensajes NMEA");
			// The current rate is cast to int, so a fractional choice such as 0.5 comes back as 0
			// the next time the dialog is shown.
			dialog.addItem((int) (gga), ("GGA (Seg.)"), ("10,5,2,1,0,0.5,0.2,0.1"), false, 0);
			dialog.addItem((int) (gst), ("GST (Seg.)"), ("10,5,2,1,0,0.5,0.2,0.1"), false, 0);
			dialog.addItem((int) (gsv), ("GSV (Seg.)"), ("10,5,2,1,0,0.5,0.2,0.1"), false, 0);
			dialog.addItem((int) (zda), ("ZDA (Seg.)"), ("10,5,2,1,0,0.5,0.2,0.1"), false, 0);

			salir = dialog.getSelection();
			if ((salir == 0)) {
				return "";
			}
			// selectionText entries 1 to 4 follow the order of the four addItem calls above. Each
			// must parse as a number, or parseDouble throws.
			gga = (double) (Double.parseDouble(dialog.selectionText[1]));
			gst = (double) (Double.parseDouble(dialog.selectionText[2]));
			gsv = (double) (Double.parseDouble(dialog.selectionText[3]));
			zda = (double) (Double.parseDouble(dialog.selectionText[4]));

			nmeaCommand = "nmeaout on 115200";
			// Only the first nonzero rate, in the order GGA, GST, GSV, ZDA, goes into the command,
			// so the other choices are dropped. When all four are 0, the bare "nmeaout on 115200"
			// is sent.
			if ((gga != 0.0)) {
				nmeaCommand = ("nmeaout on 115200 gga:" + BA.NumberToString(gga));
			} else if ((gst != 0.0)) {
				nmeaCommand = ("nmeaout on 115200 gst:" + BA.NumberToString(gst));
			} else if ((gsv != 0.0)) {
				nmeaCommand = ("nmeaout on 115200 gsv:" + BA.NumberToString(gsv));
			} else if ((zda != 0.0)) {
				nmeaCommand = ("nmeaout on 115200 zda:" + BA.NumberToString(zda));
			}

			response = mostCurrent.routines._enviar_comando(ba, (nmeaCommand + mostCurrent.sherpaReceiver._suffix), 1);

			// Any reply containing "ERROR" is reported as a failure before the acknowledgement is
			// checked, so a reply holding both strings counts as failed.
			if ((mostCurrent.sherpaReceiver._encuentra(ba, response, "ERROR") > 0)) {
				Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Mensaje!"), BA.ObjectToCharSequence(""), ba);
			} else if ((mostCurrent.sherpaReceiver._encuentra(ba, response, "#nmeaout,on") > 0)) {
				// salir is the selection code from getSelection, not a message rate. Codes below 5
				// are shown as "activated" and 5 or more as "deactivated".
				if ((salir < 5)) {
					dialog.showMessage("Mensaje Activado...");
				} else {
					dialog.showMessage("Mensajes DesActivados...");
				}
			} else {
				dialog.showMessage("Sin Verificar...");
			}
		}

		return "";
	}

	// Opens the options menu that matches the receiver's mode
	public static String openMenu(BA ba, clsdialog dialog) throws Exception
	{
		// A mode below 1 opens no menu.
		if ((mostCurrent.deviceRegistry._modo == 1)) {
			_opcgps_1(ba, dialog);
		} else if ((mostCurrent.deviceRegistry._modo >= 2)) {
			_opcgps_2(ba, dialog);
		}
		return "";
	}

	public static String _opcgps_1(BA ba, clsdialog dialog) throws Exception
	{
		int salir = 0;

		// The menu is not shown if the connection fails.
		if (!(conectarPorModo(ba, dialog))) {
			return "";
		}

		while ((salir != 99)) {
			dialog.setTitle("");
			dialog.addMenuItem((""), ("Modo Estático"), 0x190);
			dialog.addMenuItem((""), ("Comando NMEA"), 0x190);
			dialog.addMenuItem((""), ("Resetear Sensor"), 0x190);
			dialog.addMenuItem((""), ("Identificar Sensor"), 0x190);
			salir = dialog.getSelection();

			if ((salir == 1)) {
				recordGpsLog(ba, dialog);
			} else if ((salir == 2)) {
				configureGpsMessages(ba, dialog);
			} else if ((salir == 3)) {
				_resetear_sensor(ba, dialog);
			} else if ((salir == 4)) {
				showDeviceInfo(ba, dialog);
			} else if ((salir == 0)) {
				return "";
			}
		}

		return "";
	}

	public static String _opcgps_2(BA ba, clsdialog dialog) throws Exception
	{
		int salir = 0;

		if (!(conectarPorModo(ba, dialog))) {
			return "";
		}

		while ((salir != 99)) {
			dialog.setTitle("");
			dialog.addMenuItem((""), ("Modo Estático"), 0x190);
			dialog.addMenuItem((""), ("Comando NMEA"), 0x190);
			dialog.addMenuItem((""), ("Resetear Sensor"), 0x190);
			dialog.addMenuItem((""), ("Identificar Sensor"), 0x190);
			dialog.addMenuItem((""), ("Apagar Sensor"), 0x190);
			dialog.addMenuItem((""), ("Canal de RadioModem"), 0x190);
			salir = dialog.getSelection();

			if ((salir == 1)) {
				_estatico_2(ba, dialog);
			} else if ((salir == 2)) {
				_nmea_2(ba, dialog);
			} else if ((salir == 3)) {
				_resetear_sensor_2(ba, dialog);
			} else if ((salir == 4)) {
				_ident_2(ba, dialog, true);
			} else if ((salir == 5)) {
				// Shutdown is sent before the power toggle. The menu then exits, because the
				// sensor is off.
				mostCurrent.routines._enviar_comando(ba, ("shutdown" + mostCurrent.sherpaReceiver._suffix), 1);
				mostCurrent.routines._encender_apagar(ba, dialog);
				return "";
			} else if ((salir == 6)) {
				configureRadio(ba, dialog);
			} else if ((salir == 0)) {
				return "";
			}
		}

		return "";
	}
}
