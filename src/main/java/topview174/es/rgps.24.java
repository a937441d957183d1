package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class rgps {
    private static rgps mostCurrent = new rgps();
    public static File.InputStreamWrapper inputStream = null;
    public static File.OutputStreamWrapper outputStream = null;
    public static String receivedData = "";
    public static byte[] readBuffer = null;
    public static int readCount = 0;

    /**
     * Sends command over the socket if it has text, then, only when waitType is 1, reads until
     * s.delimiter appears or timeoutLimit elapses. Returns one delimited response, keeping any
     * bytes after it in receivedData for the next call, or "-54" when nothing arrived.
     */
    public static String _inoutxt_socket(BA ba, String command, int waitType, double timeoutLimit) throws Exception {
        s fileStrings;
        rutinas routines;
        rutinas routines2;
        // Limits below 1 are raised to 1, so a zero or negative timeout still waits one unit of
        // routines.currentTime.
        if (timeoutLimit < 1.0d) {
            timeoutLimit = 1.0d;
        }
        fileStrings = mostCurrent.fileStrings;
        if (fileStrings.hasText(ba, command) > 0) {
            try {
                byte[] commandBytes = command.getBytes("UTF8");
                outputStream.Flush();
                outputStream.WriteBytes(commandBytes, 0, commandBytes.length);
                outputStream.Flush();
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                Common.ToastMessageShow(BA.ObjectToCharSequence("Error_OutSocket: " + Common.LastException(ba).getMessage()), false);
                Common.LogImpl("3280690705", BA.ObjectToString(Common.LastException(ba)), 0);
            }
        }
        routines = mostCurrent.routines;
        double startTime = routines.currentTime(ba);
        // Any waitType other than 1 sends without reading and leaves receivedData and
        // ini._oncomm1_rx untouched.
        if (waitType != 1) {
            return "";
        }
        // read until the delimiter arrives or the time limit runs out
        while (true) {
            fileStrings = mostCurrent.fileStrings;
            if (fileStrings.inStr(ba, receivedData, s.delimiter) > 0) {
                break;
            }
            routines2 = mostCurrent.routines;
            // Abs keeps the loop ending even if the clock value moves backwards.
            if (Common.Abs(routines2.currentTime(ba) - startTime) >= timeoutLimit) {
                break;
            }
            try {
                if (inputStream.BytesAvailable() > 0) {
                    readCount = 0;
                    readCount = inputStream.BytesAvailable();
                    // Reads are capped at the buffer size; remaining bytes are picked up on later
                    // passes of the loop.
                    if (readCount > readBuffer.length) {
                        readCount = readBuffer.length;
                    }
                    int readLimit = inputStream.ReadBytes(readBuffer, 0, readCount);
                    receivedData += Common.BytesToString(readBuffer, 0, readLimit, "UTF-8");
                }
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                Common.ToastMessageShow(BA.ObjectToCharSequence("Error_InputSocket: " + Common.LastException(ba).getMessage()), false);
                Common.LogImpl("3280690725", BA.ObjectToString(Common.LastException(ba)), 0);
            }
        }
        // Empty after the wait means a timeout with no data; ini._oncomm1_rx is cleared to match.
        if (receivedData.equals("")) {
            ini._oncomm1_rx = "";
            return "-54";
        }
        String finalResponse = "";
        fileStrings = mostCurrent.fileStrings;
        int delimPos = receivedData.indexOf(s.delimiter);
        if (delimPos != -1) {
            if (delimPos == 0) {
                // drop the leading two-character delimiter
                fileStrings = mostCurrent.fileStrings;
                // The length arithmetic assumes s.delimiter is two characters; for "\r\nOK\r\n"
                // this yields "OK\r\n", then finalResponse "OK".
                receivedData = fileStrings.right(ba, receivedData, receivedData.length() - 2);
                fileStrings = mostCurrent.fileStrings;
                delimPos = receivedData.indexOf(s.delimiter);
                if (delimPos != -1) {
                    fileStrings = mostCurrent.fileStrings;
                    finalResponse = fileStrings.left(ba, receivedData, delimPos);
                    fileStrings = mostCurrent.fileStrings;
                    // Text after the delimiter stays buffered, e.g. "OK\r\nNEXT" leaves "NEXT".
                    receivedData = fileStrings.right(ba, receivedData, receivedData.length() - (delimPos + 2));
                } else {
                    finalResponse = receivedData;
                    receivedData = "";
                }
            } else {
                fileStrings = mostCurrent.fileStrings;
                finalResponse = fileStrings.left(ba, receivedData, delimPos);
                fileStrings = mostCurrent.fileStrings;
                receivedData = fileStrings.right(ba, receivedData, receivedData.length() - (delimPos + 2));
            }
            ini._oncomm1_rx = finalResponse;
            return finalResponse;
        }
        // Timed out with partial data: the whole buffer is returned undelimited and cleared.
        finalResponse = receivedData;
        receivedData = "";
        ini._oncomm1_rx = finalResponse;
        return finalResponse;
    }
}
