package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {
	private static gpsfoif mostCurrent = new gpsfoif();
	public static String _received = "";
	public static byte[] _buffer = null;

    public static String _waitforresponse(BA ba, final String _login, int _flag) throws Exception {
        new List();
        // The login string is split on backslashes and each token becomes one byte. An empty
        // result sends nothing but still waits for a reply.
        final byte[] _bytearray1 = listToBytes(ba, mostCurrent._stringsmodule.fnStringTokenizer(ba, _login, "\\"));
        int _bytesreceived = 0;
        if (_bytearray1.length > 0) {
            mostCurrent._rutinas._resetserial(ba);
            try {
                mostCurrent._main.mOutputStream.Flush();
                mostCurrent._main.mOutputStream.WriteBytes(_bytearray1, 0, _bytearray1.length);
                mostCurrent._main.mOutputStream.Flush();
            } catch (Exception e396) {
                (ba.processBA != null ? ba.processBA : ba).setLastException(e396);
                // "-54" means the write failed. The exception is kept as the last exception.
                return "-54";
            }
        }
        // The 200 delay comes before the timer starts, so it is not counted in the 2.0 timeout.
        mostCurrent._rutinas._delay(ba, 200L);
        double _start = mostCurrent._rutinas._now(ba);
        BA.NumberToString(Common.Abs(mostCurrent._rutinas._now(ba) - _start));
        if (_flag == 1) {
            while (true) {
                // Read only while the terminator has not arrived and the wait has not timed out
                if (mostCurrent._stringsmodule.findToken(ba, _received, s.responseTerminator) <= 0) {
                    // The limit is 2.0 in the units returned by _now.
                    if (!(Common.Abs(mostCurrent._rutinas._now(ba) - _start) >= 2.0)) {
                        try {
                            if (mostCurrent._main.mInputStream.BytesAvailable() <= 0) {
                                continue;
                            }
                            int _read = mostCurrent._main.mInputStream.BytesAvailable();
                            // Reads are capped at the buffer length, so a larger backlog stays in
                            // the stream.
                            if (_read > _buffer.length) {
                                _read = _buffer.length;
                            }
                            _bytesreceived = mostCurrent._main.mInputStream.ReadBytes(_buffer, 0, _read);
                        } catch (Exception e420) {
                            (ba.processBA != null ? ba.processBA : ba).setLastException(e420);
                            Common.LogImpl("3151257138", Common.LastException(ba).getMessage(), 0);
                            continue;
                        }
                    }
                }
                // A successful read, the terminator or the timeout all end the wait here.
                return _conv_matrizdec_a_txthex(ba, _buffer, _bytesreceived);
            }
        }
        // Any flag other than 1 returns "-54" without reading.
        return "-54";
    }
}
