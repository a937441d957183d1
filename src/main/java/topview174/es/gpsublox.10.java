package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsublox {
private static gpsublox mostCurrent = new gpsublox();

public static String delimiter = "";
public static byte[] readBuffer = null;

// Sends a command over the configured link; with responseMode 1 it waits up to 2 seconds
// for a reply and returns it as hex text.
public static String sendCommand(BA ba, String command, int responseMode) throws Exception {
    new List();
    byte[] buffer = listToBytes(ba, strings._builddelimitedfrom(ba, command, "\\"));
    int length = buffer.length;
    int bytesRead = 0;
    if (length > 0) {
        rutinas._beforewrite(ba);
        try {
            if (ini._com_via == 0 || ini._com_via == 2) {
                // Serial port link
                try {
                    main._serialoutput.WriteBytes(buffer, 0, buffer.length);
                } catch (Exception e) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                }
            } else if (ini._com_via == 1) {
                // USB PL2303 link
                usbpl2303._writebytes(ba, buffer, buffer.length);
            }
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            // A write failure on either link returns the text -54 and skips any waiting for a
            // reply.
            return "-54";
        }
    }
    double startTime = rutinas._currentseconds(ba);
    BA.NumberToString(Common.Abs(rutinas._currentseconds(ba) - startTime));
    if (responseMode == 1) {
        // Waits 100 ms before the first poll to give the device time to answer.
        rutinas._espera(ba, 100L);
        while (true) {
            // Stops as soon as the shared delimiter text holds the end marker; this is checked
            // before each read, so a marker present on entry skips reading entirely.
            if (strings._countmatches(ba, delimiter, strings._endmarker) > 0) {
                break;
            }
            // Give up after 2 seconds
            if (Common.Abs(rutinas._currentseconds(ba) - startTime) >= 2.0) {
                break;
            }
            try {
                if (ini._com_via != 0 && ini._com_via != 2) {
                    if (ini._com_via == 1) {
                        // For the USB link the returned array replaces readBuffer, but bytesRead
                        // stays 0, so the hex conversion below receives a zero count.
                        if ((readBuffer = usbpl2303._readbytes(ba)).length > 0) {
                            break;
                        }
                    }
                    continue;
                }
                // When no serial bytes are waiting the loop retries at once with no pause, polling
                // until data, the marker or the 2-second limit.
                if (main._serialinput.BytesAvailable() <= 0) {
                    continue;
                }
                int available = main._serialinput.BytesAvailable();
                byte[] target = readBuffer;
                // Reads are capped at the current readBuffer length, so a larger backlog is left
                // for a later call.
                if (available > target.length) {
                    available = target.length;
                }
                bytesRead = main._serialinput.ReadBytes(readBuffer, 0, available);
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                continue;
            }
            break;
        }
        return _conv_matrizdec_a_txthex(ba, readBuffer, bytesRead);
    }
    return "";
}
}
