package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.StringUtils;

public class rgps
{

    private static rgps mostCurrent = new rgps();

    public static boolean _mygprs_trabajando = false;
    public static boolean _timer_enviar_cd_ntrip_on = false;



    /**
     * Stops the NTRIP send timer flag, then shuts down the GPRS socket and the TCP client socket.
     * Any exception is recorded as the last exception and logged, never rethrown; the result is
     * always an empty string.
     */
    public static String _stop_socket(BA ba) throws Exception {

        try {

            _timer_enviar_cd_ntrip_on = false;



            // Same check as below: refresh the stored value and let pending UI events run only
            // when the value has moved by more than 0.1 since the last stored reading.
            if (Common.Abs(mostCurrent._rutinas._getValue(ba) - mostCurrent._rutinas._lastValue) > 0.1) {

                mostCurrent._rutinas._lastValue = mostCurrent._rutinas._getValue(ba);

                Common.DoEvents();
            }

            // Clearing the flag before Disconnect means nothing reading _gprsEnabled sees an
            // enabled state while the socket is closing.
            if (mostCurrent._main._gprsEnabled) {

                //disconnect from the socket
                mostCurrent._main._gprsEnabled = false;
                mostCurrent._main._socket.Disconnect();

            }

            // Repeated between the two shutdown steps so pending events can be processed after the
            // GPRS socket is dropped and before the client socket is closed.
            if (Common.Abs(mostCurrent._rutinas._getValue(ba) - mostCurrent._rutinas._lastValue) > 0.1) {

                mostCurrent._rutinas._lastValue = mostCurrent._rutinas._getValue(ba);

                Common.DoEvents();
            }

            // The toast and the reset of _mygprs_trabajando happen only when the client socket was
            // still connected; calling this again later leaves both alone.
            if (mostCurrent._main._clientSocket.getConnected()) {

                mostCurrent._main._clientSocket.Close();
                Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._fileStrings._getText(ba, "TCP/IP DesConectado!", true)), false);
                _mygprs_trabajando = false;
            }

        }
        catch (Exception e){
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3280625180", Common.LastException(ba).getMessage(), 0);
        }

        return "";
    }

    // Name of signal _n for the constellation given by the first letter of _satsignal
    public static String _signalname(BA ba, String _satsignal, int _n) throws Exception {

        String _sc = "";
        String _si = "";
        // Only the first character chooses the constellation, so "G05" and "GPS" both map as GPS.
        _sc = _satsignal.substring((int) (0), (int) (1));
        if (_sc.equals("G")) {
            //GPS
            _si = "---";
            // Index 0 means all signals; a negative _n falls to default, fails the >= test and
            // keeps "---".
            switch (_n) {
                case 0:
                    _si = "All Signals";
                    break;
                case 1:
                    _si = "L1C/A";
                    break;
                case 2:
                    _si = "L1P(Y)";
                    break;
                case 3:
                    _si = "L1M";
                    break;
                case 4:
                    _si = "L2P(Y)";
                    break;
                case 5:
                    _si = "L2CM";
                    break;
                case 6:
                    _si = "L2CL";
                    break;
                case 7:
                    _si = "L5-I";
                    break;
                // Any _n of 8 or more maps to the last GPS name, so out-of-range high indexes
                // never yield "---".
                default:
                    if (_n >= 8) {
                        _si = "L5-Q";
                    }
                    break;
            }
        }

        else if (_sc.equals("R")) {
            //GLONASS
            _si = "---";
            switch (_n) {
                case 0:
                    _si = "All Signals";
                    break;
                case 1:
                    _si = "G1C/A";
                    break;
                case 2:
                    _si = "G1P";
                    break;
                case 3:
                    _si = "G2C/A";
                    break;
                case 4:
                    _si = "G2P";
                    break;
                case 5:
                    _si = "G3_";
                    break;
                default:
                    // GLONASS has fewer entries; 6 and above all read as "G3__".
                    if (_n >= 6) {
                        _si = "G3__";
                    }
                    break;
            }
        }

        else if (_sc.equals("E")) {
            //GALILEO
            _si = "---";
            switch (_n) {
                case 0:
                    _si = "All Signals";
                    break;
                case 1:
                    _si = "E5a";
                    break;
                case 2:
                    _si = "E5b";
                    break;
                case 3:
                    _si = "E5ab";
                    break;
                case 4:
                    _si = "E6-A";
                    break;
                case 5:
                    _si = "E6-BC";
                    break;
                case 6:
                    _si = "L1-A";
                    break;
                default:
                    if (_n >= 7) {
                        _si = "L1-BC";
                    }
                    break;
            }
        }

        else if (_sc.equals("B")) {
            //BEIDOU
            _si = "---";
            switch (_n) {
                case 0:
                    _si = "All Signals";
                    break;
                case 1:
                    _si = "B1D1";
                    break;
                case 2:
                    _si = "B2D1";
                    break;
                case 3:
                    _si = "B2D2";
                    break;
                case 4:
                    _si = "B1D2";
                    break;
                case 5:
                    _si = "B2-a";
                    break;
                case 6:
                    _si = "B2-b";
                    break;
                case 7:
                    _si = "B2a+b";
                    break;
                case 8:
                    _si = "B3I";
                    break;
                default:
                    // BeiDou and QZSS both run to index 8 before the catch-all at 9 and above.
                    if (_n >= 9) {
                        _si = "B3Q";
                    }
                    break;
            }
        }

        else if (_sc.equals("S")) {
            //SBAS
            _si = "S";
        }

        else if (_sc.equals("Q")) {
            //QZSS
            _si = "---";
            switch (_n) {
                case 0:
                    _si = "All Signals";
                    break;
                case 1:
                    _si = "L1C/A";
                    break;
                case 2:
                    _si = "L1C";
                    break;
                case 3:
                    _si = "L2C";
                    break;
                case 4:
                    _si = "LIS";
                    break;
                case 5:
                    _si = "L2C-M";
                    break;
                case 6:
                    _si = "L2C-L";
                    break;
                case 7:
                    _si = "L5-I";
                    break;
                case 8:
                    _si = "L5-Q";
                    break;
                default:
                    if (_n >= 9) {
                        _si = "L6D";
                    }
                    break;
            }
        }
        else {
            _si = "";
        }
        return _si;
    }



    /**
     * The string is taken as UTF-8 bytes before Base64 encoding, so non-ASCII text encodes to more
     * than one byte per character.
     */
    public static String encodeBase64(final BA ba,String str) throws Exception {
        StringUtils s = new  StringUtils();
        return s.EncodeBase64(str.getBytes("UTF8"));
    }




}
