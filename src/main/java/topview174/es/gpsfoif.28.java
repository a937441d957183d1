package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;

public class gpsfoif {
	private static gpsfoif mostCurrent = new gpsfoif();	
	public static String _puerto_actual = "";
	
public static String _reset_link(BA ba) throws Exception{
		_inoutbytes_a20(ba, _conv_txthex_a_dec(ba, "\\5E\\08\\F7\\05\\12\\02\\05\\05\\FF\\4B"), 1);
		return "";
	}
	
	public static String _reset_master_a20(BA ba) throws Exception{
		_inoutbytes_a20(ba, _conv_txthex_a_dec(ba, "\\5E\\0A\\F5\\00\\A1"), 1);
		return "";
	}
	
	public static String _reset_slave_a20(BA ba) throws Exception{
		_inoutbytes_a20(ba, _conv_txthex_a_dec(ba, "\\5E\\16\\E9\\00\\A1"), 1);
		return "";
	}
	
	/**
	 * Any rtkModel other than 1 or 2 does nothing and returns an empty string.
	 */
	public static String resetRtkForModel(BA ba, clsdialog loader) throws Exception {
		if (mostCurrent.iniConfig.rtkModel == 1) {
			_resetrtk_modelo1(ba, loader);
		} else if (mostCurrent.iniConfig.rtkModel == 2) {
			return mostCurrent.gintecReceiver.askConnectionSetup(ba, loader);
		}
		return "";
	}

	public static String _resetrtk_modelo1(BA ba, clsdialog loader) throws Exception {
		String cmd = "Unlogall " + _puerto_actual + mostCurrent.fileStrings.suffix;
		mostCurrent.topconReceiver.transact(ba, cmd, 1);

		cmd = "Unlogall " + _puerto_actual + mostCurrent.fileStrings.suffix;
		mostCurrent.topconReceiver.transact(ba, cmd, 1);

		cmd = "RTKCOMMAND RESET" + mostCurrent.fileStrings.suffix;
		rutinas rec = mostCurrent.topconReceiver;
		String ans = rec.transact(ba, cmd, 0);
		// This loop has no timeout or retry limit. It exits only when a reply containing "OK",
		// "COM" or "-54" arrives, so a receiver that never sends one of these blocks here forever.
		do {
			// Keep reading until one of the known replies arrives
			if (mostCurrent.fileStrings.indexOfText(ba,ans, "OK") > 0) {break;}
			if (mostCurrent.fileStrings.indexOfText(ba,ans, "COM") > 0) {break;}
			if (mostCurrent.fileStrings.indexOfText(ba,ans, "-54") > 0) {break;}
			ans = mostCurrent.topconReceiver.transact(ba, "", 1);
		} while (true);
		// indexOfText must return a value greater than 0, so text found at position 0 does not
		// count as a match. A reply with "-54" but no "<OK" or "COM" falls through to the error
		// branch.
		if (mostCurrent.fileStrings.indexOfText(ba,ans, "<OK") > 0) {
			mostCurrent.topconReceiver.resetReceiver(ba);
			loader.showMessage("Reseteando RTK...");
		} else if (mostCurrent.fileStrings.indexOfText(ba,ans, "COM") > 0) {
			mostCurrent.topconReceiver.resetReceiver(ba);
			loader.showMessage("Reseteando RTK...");
		} else {
			loader.showError("¡Imposible Resetear RTK!");
			loader.sendCommand("", cmd, 2);
			loader.sendCommand("", ans, 2);
			loader.dismiss();
		}
	

		// The NTRIP prompt runs even when the reset failed and the dialog was already dismissed.
		if (mostCurrent.iniConfig._enlace_rtk == 1) {
			if (mostCurrent.topconReceiver.showChoiceDialog(ba, "¿Establecer NTRIP Interno?", "NTRIP", "Si", "", "No",
					loader) == Common.DialogResponse.POSITIVE) {
				_conexion_ntrip_a20(ba, loader);
			}
		} else if (mostCurrent.iniConfig._enlace_rtk == 2) {
			if (mostCurrent.topconReceiver.showChoiceDialog(ba, "¿Establecer NTRIP en PDA?", "NTRIP", "Si", "", "No",
					loader) == Common.DialogResponse.POSITIVE) {
				_conexion_ntrip_movil_a20(ba, loader);
			}
		}

		return "";
	}
	
	/**
	 * Mirrors the low n bits of b: bit i moves to bit n-1-i, and bits at or above n are dropped.
	 * Example with n=4 and b=0b0011: the result is 0b1100. With n<=0 the loop never runs and the
	 * result is 0.
	 */
	public static byte reverseBits(BA ba, byte b, int n) throws Exception {

		byte reverse = 0;

		for (int i = 0; i <= n - 1; i++) {
			reverse = (byte) Bit.Or(reverse, Bit.ShiftLeft((byte) Bit.UnsignedShiftRight(Bit.And(b, Bit.ShiftLeft(1, i)), i), 
					n - 1 - i));
		}
		return reverse;
	}	
}
