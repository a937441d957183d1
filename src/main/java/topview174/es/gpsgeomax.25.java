package topview174.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class gpsgeomax {
    private static gpsgeomax mostCurrent = new gpsgeomax();
    public static double _navpos_latitude = 0.0;
    public static double _navpos_longitude = 0.0;
    public static double _navpos_height = 0.0;
    public static double _navpos_speed = 0.0;
    public static double _navpos_heading = 0.0;
    public static double _navpos_hdop = 0.0;
    public static double _navpos_pdop = 0.0;
    public static int _navpos_correctionage = 0;
    public static int _navpos_connectionmode = 0;
    public static String _navpos_utctime = "";
    public static int _navpos_tipo = 0;

    /**
     * Every path returns an empty string. The results go into ini and the dialog.
     */
    public static String _updatenavigation(BA ba, clsdialog _dialogos1) throws Exception {
        _navpos_tipo = 1;
        // Nothing received for a while: ask the receiver for the navigation messages again
        if (Common.Abs(mostCurrent._ini._altitude - mostCurrent._rutinas._currentaltitude(ba)) > 5.0) {
            _dialogos1._showmessage("Espere...!");
            _sendstopcommand(ba);
            // The text passed to _checksum must be exactly the text sent between "$" and "*", or
            // the sentence will not match its checksum.
            String _tpv = _checksum(ba, "PLEIQ,TPV,0,2,0");
            mostCurrent._rutinas._sendsentence(ba, "$PLEIQ,TPV,0,2,0*" + _tpv + mostCurrent._s._crlf, 1);
            String _gsv = _checksum(ba, "PLEIQ,GSV,0,8");
            mostCurrent._rutinas._sendsentence(ba, "$PLEIQ,GSV,0,8*" + _gsv + mostCurrent._s._crlf, 1);
            mostCurrent._rutinas._clearbuffer(ba);
            // Stamping the time here stops the next pass from re-sending the same requests at
            // once.
            mostCurrent._ini._altitude = mostCurrent._rutinas._currentaltitude(ba);
            _dialogos1._showmessage("");
            return "";
        }
        // RTD and RTP are re-sent at most once per 3 units of _currentaltitude. The counters are
        // reset first unless mode 3 is active, so stale satellite and radio values are not shown
        // while waiting.
        if (Common.Abs(mostCurrent._rutinas._currentaltitude(ba) - _altoffset) > 3.0) {
            _altoffset = mostCurrent._rutinas._currentaltitude(ba);
            if (mostCurrent._ini._connectionmode != 3) {
                mostCurrent._ini._satellitecount = 0;
                mostCurrent._ini._radio_latencia = 999.0;
                mostCurrent._ini._radio_calidad = 0;
            }
            String _rtd = _checksum(ba, "PLEIQ,RTD,0,201");
            mostCurrent._rutinas._sendcommand(ba, "$PLEIQ,RTD,0,201*" + _rtd + mostCurrent._s._crlf);
            String _rtp = _checksum(ba, "PLEIQ,RTP,0,200,0");
            mostCurrent._rutinas._sendcommand(ba, "$PLEIQ,RTP,0,200,0*" + _rtp + mostCurrent._s._crlf);
        }
        _processsentence(ba, mostCurrent._rutinas._sendsentence(ba, "", 1));
        // Ini is refreshed only while _signalstrength is 0 and both latitude and longitude differ
        // from the last stored values. A fix that changes only one of the two is not copied, and
        // that pass falls through to the branch that sets _signalstrength to 1.
        if (mostCurrent._ini._signalstrength == 0
                && mostCurrent._ini._latitude != _navpos_latitude
                && mostCurrent._ini._longitude != _navpos_longitude) {
            mostCurrent._ini._latitude = _navpos_latitude;
            mostCurrent._ini._longitude = _navpos_longitude;
            mostCurrent._ini._height = _navpos_height;
            mostCurrent._ini._speed = _navpos_speed;
            mostCurrent._ini._heading = _navpos_heading;
            mostCurrent._ini._connectionmode = _navpos_connectionmode;
            mostCurrent._ini._correctionage = _navpos_correctionage;
            mostCurrent._ini._utctime = _navpos_utctime;
            mostCurrent._ini._hdop = _navpos_hdop;
            mostCurrent._ini._pdop = _navpos_pdop;
            if (mostCurrent._ini._datum.equals("WGS84")) {
                mostCurrent._rgps._geo_a_xyz(ba, mostCurrent._ini._latitude, mostCurrent._ini._longitude,
                        mostCurrent._ini._height, 1, true);
            } else if (mostCurrent._ini._datum.equals("Rejilla_NTv2")) {
                mostCurrent._rgps._pointmodule(ba, mostCurrent._ini._latitude, mostCurrent._ini._longitude,
                        mostCurrent._ini._height, 1);
            } else {
                // This datum branch takes radians, for example 90° × PI / 180 ≈ 1.5708. The other
                // two branches take degrees.
                mostCurrent._rgps._converttoxyz(ba, mostCurrent._ini._latitude * Common.PI / 180.0,
                        mostCurrent._ini._longitude * Common.PI / 180.0, mostCurrent._ini._height, 1, true);
            }
            // The geoid is loaded only for a non-zero position with fix status 0. It is reloaded
            // when the list holds 2 entries or fewer, or when a reload is flagged.
            if (mostCurrent._ini._latitude != 0.0 && mostCurrent._ini._longitude != 0.0
                    && mostCurrent._ini._fixstatus == 0 && mostCurrent._ini._geoide_act) {
                if (mostCurrent._rgeo._geoidlist._size <= 2 || mostCurrent._rgeo._needsreload) {
                    mostCurrent._rgeo._loadgeoide(ba, mostCurrent._rgeo._geoide_nm, mostCurrent._rgeo._geoide_tipo, false);
                }
            }
            // Offer to reconnect to the last NTRIP caster when RTK corrections are expected but nothing is running
            if (Common.Abs(mostCurrent._rutinas._currentaltitude(ba) - mostCurrent._ini._altitude) < 2.0
                    && mostCurrent._ini._fixquality >= 3
                    && mostCurrent._ini._enlace_rtk >= 3
                    && mostCurrent._rutinas._isready(ba)
                    && !mostCurrent._rgps._timer_enviar_cd_ntrip_on
                    && !mostCurrent._rgps._mygprs_trabajando
                    && !mostCurrent._main._socket.getConnected()
                    && mostCurrent._rgps._ntrip_reconectini) {
                // Only POSITIVE reconnects. Any other answer clears _ntrip_reconectini, so the
                // question is not asked again.
                int _result = mostCurrent._rutinas._askdialog(ba,
                        "\u00bfConectar con la \u00faltima?\n\n" + mostCurrent._ini._direcc_ip + "\n"
                                + mostCurrent._ini._puerto_ip + "\n" + mostCurrent._ini._mount_ip,
                        "Ntrip", "Si", "", "No",
                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                (Bitmap) Common.Null));
                if (_result == DialogResponse.POSITIVE) {
                    if (!mostCurrent._main._isconnectedflag) {
                        // The attempt time is recorded before Connect3 starts.
                        mostCurrent._rgps._ultimo_int_opencomm3 = mostCurrent._rutinas._currentaltitude(ba);
                        // When a process-level BA exists it is used in place of the caller's.
                        mostCurrent._main._serialport.Connect3(ba.processBA == null ? ba : ba.processBA,
                                mostCurrent._rutinas._bluetooth_rover.MacAddress, mostCurrent._rutinas._baudrate);
                    }
                    // The working flag is set before reconnecting so the prompt's condition fails
                    // on the next pass.
                    mostCurrent._rgps._mygprs_trabajando = true;
                    mostCurrent._rgps._ntrip_reconectar(ba, _dialogos1);
                } else {
                    mostCurrent._rgps._ntrip_reconectini = false;
                }
            }
        } else if (mostCurrent._ini._signalstrength == 0) {
            mostCurrent._ini._signalstrength = 1;
        }
        // An _altitude of 0 means no stamp has been taken yet, so the "Sin Conexión" early return
        // is skipped in that case.
        if (Common.Abs(mostCurrent._ini._altitude - mostCurrent._rutinas._currentaltitude(ba)) > 3.0) {
            if (mostCurrent._ini._altitude != 0.0) {
                mostCurrent._ini._satellitecount = 0;
                mostCurrent._ini._correctionage = 0;
                mostCurrent._ini._connectionmode = 0;
                _dialogos1._showmessage("Sin Conexi\u00f3n...");
                return "";
            }
        }
        // A _signalstrength of -50 skips every sound and always ends in "Sin Posición", with the
        // satellite count and mode cleared.
        if (mostCurrent._ini._signalstrength != -50) {
            // A correction age above 3 makes the mode decide the outcome. Mode 2 plays the float
            // sound, modes 0 and 1 play the nav sound, and modes 3 and up only clear a "Sin "
            // message. Negative modes return without a sound. An age of 3 or less ends in "Sin
            // Posición".
            if (mostCurrent._ini._correctionage > 3) {
                if (mostCurrent._ini._connectionmode == 2) {
                    // The message is cleared only when a "Sin " warning is currently shown.
                    if (mostCurrent._s._containstext(ba, mostCurrent._ini._giprint_txt, "Sin ") > 0) {
                        _dialogos1._showmessage("");
                    }
                    mostCurrent._rutinas._sonido_flt(ba);
                    return "";
                }
                if (mostCurrent._ini._connectionmode != 1) {
                    if (mostCurrent._ini._connectionmode != 0) {
                        if (mostCurrent._ini._connectionmode >= 3) {
                            if (mostCurrent._s._containstext(ba, mostCurrent._ini._giprint_txt, "Sin ") > 0) {
                                _dialogos1._showmessage("");
                                return "";
                            }
                        }
                        return "";
                    }
                }
                if (mostCurrent._s._containstext(ba, mostCurrent._ini._giprint_txt, "Sin ") > 0) {
                    _dialogos1._showmessage("");
                }
                mostCurrent._rutinas._sonido_nav(ba);
                return "";
            }
        }
        mostCurrent._ini._satellitecount = 0;
        mostCurrent._ini._connectionmode = 0;
        _dialogos1._showmessage("Sin Posici\u00f3n...");
        return "";
    }
}
