package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsublox {

	private static gpsublox mostCurrent = new gpsublox();
	public static String delimiter = "";
	public static byte[] readBuffer = null;

	public static String readResponse(BA ba, byte[] comando, int useDelimitador) throws Exception {
		double MilTimeIni, MilTimeFin;
		if (comando.length > 0) {
			rutinas.prepare(ba);
			try {
				if (ini._com_via == 0
						|| ini._com_via == 2) {
					try {
						main.outputStream.WriteBytes(comando, 0, comando.length);
					} catch (Exception ex) {
						(ba.processBA == null ? ba : ba.processBA).setLastException(ex);
					}
				} else if (ini._com_via == 1) {
					usbpl2303.write(ba, comando, comando.length);
				}
			} catch (Exception e) {
				(ba.processBA != null ? ba.processBA : ba).setLastException(e);
				// Returns "-54" when the write to the active link fails.
				return "-54";
			}

		}
		//D E L A Y * A D A P T A T I V O *****************************
		Common.DoEvents();
		MilTimeIni = rutinas.currentValue(ba);
		MilTimeFin = rutinas.currentValue(ba);
		BA.NumberToString(Common.Abs(MilTimeFin - MilTimeIni));
		if(useDelimitador == 1) {
			boolean thistime = true;
			int cont = 0;
			// Poll the active link until a reply arrives, the delimiter matches or the time runs out
			while (thistime) {
				if (s.compare(ba, delimiter, s.reference) > 0) break;

				// Stops once the counter has moved 2 or more units since the write, so every poll,
				// even with no reply, ends here.
				if (Common.Abs(rutinas.currentValue(ba) - MilTimeIni) >= 2) break;

				try {
					if (ini._com_via == 0
							|| ini._com_via == 2) {
						if (main.inputStream.BytesAvailable() <= 0) {
							continue;
						}
						int available = main.inputStream.BytesAvailable();
						// Caps the read at the buffer size; readBuffer must be allocated before
						// this path runs.
						if (available > readBuffer.length) {
							available = readBuffer.length;
						}
						cont = main.inputStream.ReadBytes(readBuffer, 0, available);
						break;
					} else if (ini._com_via == 1) {
						// The USB link replaces readBuffer with whatever it returns, but cont
						// stays 0.
						readBuffer = usbpl2303.available(ba);
						if (readBuffer.length > 0) {
							break;
						}
					}
				} catch (Exception e) {
					(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				}

			}
			return _conv_matrizdec_a_txthex(ba, readBuffer, cont);
		}
		// Without the delimiter mode nothing is read and the result is empty.
		return "";
	}

	public static byte[] listToBytes(BA ba, List _miListLimpia) throws Exception{
		byte[] _miLidtconvertido = null;
		int _i = 0;
		_miLidtconvertido = new byte[(int) (_miListLimpia.getSize()-1)];
		{
			final int step2 = 1;
			final int limit2 = (int) (_miListLimpia.getSize()-1);
			// Element 0 of the list is skipped: list index i goes to array index i-1, so a list of
			// size 5 yields 4 bytes from Get(1) to Get(4). A list of size 1 gives an empty array.
			for (_i = 1; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2))) {
				_miLidtconvertido[(int) (_i - 1)] = (byte) (s.toByte(ba, 
						_miListLimpia.Get(_i)));
			}
		}
		;
		return _miLidtconvertido;
	}
}
