package topview174.es;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Serial;

public class formtomalong extends Activity implements B4AActivity {
	public static formtomalong mostCurrent;
	public static BA processBA;
	BA activityBA;

	/**
	 * Starts a connection unless one is already pending. Returns "" in most cases and "false" (via
	 * BA.ObjectToString) only when the license check blocks an emulator mode.
	 */
	public static String _conectar_new() throws Exception {
		mostCurrent.emulatorGps._uuid = "TopView";
		// A connection attempt is already running
		if (mostCurrent.mainForm._busy) {
			return "";
		}
		// In modes 2, 3 and 4, reaching the listed state only marks the form busy and returns
		// without opening Bluetooth. Mode 4 checks state 6 where 2 and 3 check 8.
		if (mostCurrent.emulatorGps._mode == 2) {
			if (mostCurrent.emulatorGps._state == 8) {
				mostCurrent.mainForm._busy = true;
				return "";
			}
		}
		if (mostCurrent.emulatorGps._mode == 3) {
			if (mostCurrent.emulatorGps._state == 8) {
				mostCurrent.statusView.showToast("Conectando con GPS Emulador...!");
				mostCurrent.mainForm._busy = true;
				return "";
			}
		}
		if (mostCurrent.emulatorGps._mode == 4) {
			if (mostCurrent.emulatorGps._state == 6) {
				mostCurrent.mainForm._busy = true;
				return "";
			}
		}
		// Without an active license the emulator modes may only be used while connected
		if ((mostCurrent.licenseChecker._licensestatus < 1450 && mostCurrent.licenseChecker._pendingcount < 1450)
				|| mostCurrent.licenseChecker._initialized) {
			if (mostCurrent.emulatorGps._mode == 2) {
				if (mostCurrent.emulatorGps._state != 8) {
					mostCurrent.utils._hideprogress(mostCurrent.activityBA);
					mostCurrent.statusView.showToast("No hay Licencia activa...!");
					return BA.ObjectToString(false);
				}
			}
			if (mostCurrent.emulatorGps._mode == 3) {
				if (mostCurrent.emulatorGps._state != 8) {
					mostCurrent.utils._hideprogress(mostCurrent.activityBA);
					mostCurrent.statusView.showToast("No hay Licencia activa...!");
					return BA.ObjectToString(false);
				}
			}
			if (mostCurrent.emulatorGps._mode == 4) {
				if (mostCurrent.emulatorGps._state != 6) {
					mostCurrent.utils._hideprogress(mostCurrent.activityBA);
					mostCurrent.statusView.showToast("No hay Licencia activa...!");
					return BA.ObjectToString(false);
				}
			}
		}
		// Give up after three failed attempts
		if (mostCurrent.mainForm._retrycount < 3) {
			if (mostCurrent.utils._bluetoothon) {
				mostCurrent.mainForm._macaddress = mostCurrent.utils._bluetooth_et.MacAddress;
				mostCurrent.mainForm._devicename = mostCurrent.utils._bluetooth_et.Name;
				Common.CallSubNew(processBA, mostCurrent.mainForm.getObject(), "Conectar_BLE");
			} else {
				if (!mostCurrent.utils._haspassword) {
					mostCurrent.mainForm._retrycount++;
					mostCurrent.utils._showprogress(mostCurrent.activityBA,
							"Abriendo '" + mostCurrent.utils._selecteddevice.Name + "' sin Clave. Espere.....!");
					Serial serial = mostCurrent.mainForm._serial;
					Serial.BluetoothAdmin admin = mostCurrent.mainForm._admin;
					// The trailing 1 is passed through to ConnectInsecure as shown.
					serial.ConnectInsecure(processBA, admin, mostCurrent.utils._selecteddevice.MacAddress, 1);
				} else {
					mostCurrent.mainForm._retrycount++;
					mostCurrent.utils._showprogress(mostCurrent.activityBA,
							"Abriendo '" + mostCurrent.utils._selecteddevice.Name + "' con Clave. Espere.....!");
					Serial serial = mostCurrent.mainForm._serial;
					serial.Connect(processBA, mostCurrent.utils._selecteddevice.MacAddress);
				}
			}
		} else {
			mostCurrent.utils._sonido_flt(mostCurrent.activityBA);
			Common.Msgbox(BA.ObjectToCharSequence("Imposible Conectar con Bluetoot: " + mostCurrent.utils._selecteddevice.Name),
					BA.ObjectToCharSequence("Error"), mostCurrent.activityBA);
			// Clears the status line after the failure message box, and _retrycount is not reset
			// here, so later calls keep landing in this branch.
			mostCurrent.statusView.setStatus("");
		}
		return "";
	}
}
