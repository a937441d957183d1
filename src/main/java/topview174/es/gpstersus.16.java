package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
    private static gpstersus mostCurrent = new gpstersus();
    public static String _puerto_actual = "";
    public static String extraSetting = "";

    public static boolean _conexion_ntrip_movil(BA ba, clsdialog dialog) throws Exception {
        resetModem(ba);
        if (!rutinas.hasInternet(ba)) {
            Common.Msgbox(BA.ObjectToCharSequence("Es necesario disponer de Conexi\u00f3n a Internet!"), BA.ObjectToCharSequence("Atenci\u00f3n..."), ba);
            return false;
        }
        rgps._stop_socket(ba);
        if (!rgps._selecc_ntrip(ba, dialog)) {
            return false;
        }
        dialog.showStatus("Esperando Posici\u00f3n Actual...");
        rutinas.sendCommand(ba, ("LOG GPGGA ONTIME 1" + s.separator), 0);
        double t02 = rutinas.currentTime(ba);
        String _gga = "";
        // Sentences are polled for up to 10 seconds; only replies longer than 50 characters that
        // contain "GGA" past the first position are accepted.
        while (_gga.equals("") && Common.Abs(rutinas.currentTime(ba) - t02) <= 10.0d) {
            String str = rutinas.sendCommand(ba, "", 1);
            if (s.length(ba, str) > 50) {
                if (s.indexOf(ba, str, "GGA") > 0) {
                    _gga = str;
                }
            }
        }
        // Fixed GGA sentence used when the receiver reports no position in time
        String _gga2 = _gga.equals("") ? "$GPGGA,095314.00,3722.6274,N,00604.6314,W,1,07,1.4,187.91,M,0.00,M,,*41" : _gga;
        rutinas.sendCommand(ba, ("unlog gpgga" + s.separator), 1);
        dialog.showStatus("Espere...");
        dialog.showStatus("Realizando Conexi\u00f3n GPRS...");
        rutinas.pause(ba, 1000);
        if (!rgps._start_socket(ba, 0)) {
            return false;
        }
        dialog.showStatus("Leyendo Lista NTRIP...");
        List list1 = new List();
        list1.Initialize();
        String _usuario_pass_encoded = rgps.encodeBase64(ba, (ini._usuario_ip + ":" + ini._clave_ip));
        String _query = "GET / HTTP/1.0" + s.separator;
        String _query2 = (_query + "User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0" + s.separator);
        String _query3 = (_query2 + "Accept: */*" + s.separator);
        String _query4 = (_query3 + "Connection: close" + s.separator);
        String _inoutxt = rgps._inoutxt_socket(ba, (_query4 + "Authorization: Basic " + _usuario_pass_encoded + s.separator + s.separator), 0, 1.0d);
        List _str_parts = new List();
        _str_parts.Initialize();
        double _millis_old = rutinas.currentTime(ba);
        while (true) {
            // Collect the STR lines of the source table until it ends or 30 s pass
            if (s.indexOf(ba, _inoutxt, "ENDSOURCETABLE") <= 0 && Common.Abs(rutinas.currentTime(ba) - _millis_old) <= 30.0d) {
                _inoutxt = rgps._inoutxt_socket(ba, "", 1, 0.1d);
                if (!_inoutxt.equals("")) {
                    dialog.showStatus(("Leyendo: " + _inoutxt));
                }
                // The source-table line must start at position 1 of the buffer; indexOf here
                // returns 1 for a line beginning "STR;", so a line with a leading character before
                // "STR;" is not collected.
                if (s.indexOf(ba, _inoutxt, "STR;") == 1) {
                    _str_parts = s.split(ba, _inoutxt, ";");
                    // A source-table entry is only kept when it splits into at least 13 fields,
                    // because indexes up to 12 are read later without further checks.
                    if (_str_parts.getSize() > 12) {
                        list1.Add(_inoutxt);
                    }
                    dialog.showStatus(_inoutxt);
                }
            } else {
                dialog.showStatus("");
                rgps._stop_socket(ba);
                String titulo = list1.getSize() > 0 ? rutinas._ntrip_extraer_listado_dlg(ba, list1) : "";
                // A stored source index that is not below the list size is reset to 0 here, and
                // the selection loop then turns 0 into 1, the first entry.
                if (ini._fuente_ntrip >= list1.getSize()) {
                    ini._fuente_ntrip = 0;
                }
                if (list1.getSize() >= 1) {
                    int buttonpressed = 0;
                    int i = ini._fuente_ntrip;
                    if (i > list1.getSize()) {
                        i = 1;
                    }
                    // The dialog is shown again until Accept (1) is pressed; a return of -1 means
                    // the list selection changed, so the chosen index is reloaded and the fields
                    // are redrawn for that entry.
                    while (buttonpressed != 1) {
                        if (i <= 0) {
                            i = 1;
                        }
                        // The index i is 1-based, so entry i is list item i - 1.
                        _str_parts = s.split(ba, BA.ObjectToString(list1.Get(i - 1)), ";");
                        String BA_NumberToString = BA.NumberToString(i);
                        dialog.setTitle(("Elija Fuente:     " + BA_NumberToString + " de " + s.toText(ba, list1.getSize())));
                        dialog.showList(i, "Lista:", titulo, true, 0);
                        dialog.addField("Mount: ", BA.ObjectToString(_str_parts.Get(1)), 112);
                        dialog.addField("Formato: ", BA.ObjectToString(_str_parts.Get(3)), 150);
                        dialog.addField("", BA.ObjectToString(_str_parts.Get(4)), 150);
                        // Field 5 of an STR line is read as the carrier indicator: "0" none, "1"
                        // L1, anything else is shown as L1 and L2.
                        if (_str_parts.Get(5).equals("0")) {
                            dialog.addField("Se\u00f1ales:", "---------", 0);
                        } else if (_str_parts.Get(5).equals("1")) {
                            dialog.addField("Se\u00f1ales:", " L1", 0);
                        } else {
                            dialog.addField("Se\u00f1ales:", " L1 & L2", 0);
                        }
                        dialog.addField("Constelaci\u00f3n:", BA.ObjectToString(_str_parts.Get(6)), 0);
                        dialog.addField("Lat:" + BA.ObjectToString(_str_parts.Get(9)), " Lon:" + BA.ObjectToString(_str_parts.Get(10)), 0);
                        BA.ObjectToNumber(_str_parts.Get(12));
                        if (_str_parts.Get(12).equals("0")) {
                            dialog.addField("Solution:", "Base Simple", 110);
                        } else if (_str_parts.Get(12).equals("1")) {
                            dialog.addField("Solution:", "Base Virtual", 110);
                        } else {
                            dialog.addField("Solution:", BA.ObjectToString(_str_parts.Get(12)), 110);
                        }
                        dialog.addButtons("", 0, "Aceptar", 1, "", 0);
                        buttonpressed = dialog.showDialog();
                        if (buttonpressed == -1) {
                            i = dialog.dialogValues[1];
                        } else if (buttonpressed == 1) {
                            ini._fuente_ntrip = i;
                        }
                    }
                    ini._mount_ip = BA.ObjectToString(_str_parts.Get(1));
                    ini.mountName = ini._mount_ip;
                    ini.latitude = BA.ObjectToNumber(_str_parts.Get(9));
                    ini.longitude = BA.ObjectToNumber(_str_parts.Get(10));
                    _str_parts.Set(3, s.normalize(ba, BA.ObjectToString(_str_parts.Get(3))));
                    // Preselect the correction format from the source's format field
                    if (s.indexOf(ba, BA.ObjectToString(_str_parts.Get(3)), "cmr") > 0) {
                        ini.ntripFormat = 1;
                    } else {
                        // "rtcm3" and "rtcm 3" are tested before plain "rtcm" because plain "rtcm"
                        // also matches both of them and would select format 2.
                        if (s.indexOf(ba, BA.ObjectToString(_str_parts.Get(3)), "rtcm3") > 0) {
                            ini.ntripFormat = 3;
                        } else {
                            if (s.indexOf(ba, BA.ObjectToString(_str_parts.Get(3)), "rtcm 3") > 0) {
                                ini.ntripFormat = 3;
                            } else {
                                if (s.indexOf(ba, BA.ObjectToString(_str_parts.Get(3)), "rtcm") > 0) {
                                    ini.ntripFormat = 2;
                                } else {
                                    // Format 4 is the fourth choice, AUTO, used when the format
                                    // field matches none of the known names.
                                    ini.ntripFormat = 4;
                                }
                            }
                        }
                    }
                    dialog.setTitle("Mount de la Base");
                    dialog.addField("Mount:", ini._mount_ip, 0);
                    dialog.showList(ini.ntripFormat, "Fomato:", "CMR,RTCM,RTCMV3,AUTO", false, 0);
                    // A dialog result of 0 cancels the whole connection and leaves the settings
                    // already copied from the chosen source in place.
                    if (dialog.showDialog() == 0) {
                        return false;
                    }
                    ini.ntripFormat = dialog.dialogValues[2];
                    extraSetting = dialog.dialogChoices[2];
                    double t03 = rutinas.currentTime(ba);
                    // Reconnection is retried for up to 10 seconds; the loop also stops on
                    // success, and the request below is sent either way.
                    while (!rgps._start_socket(ba, 0) && Common.Abs(rutinas.currentTime(ba) - t03) <= 10.0d) {
                        dialog.showStatus((ini._mount_ip + " Conectando..."));
                    }
                    String _query5 = ("GET /" + ini._mount_ip + " HTTP/1.0" + s.separator);
                    String _query6 = (_query5 + "User-Agent: NTRIP TopconNtrip/1.0.0" + s.separator);
                    // The Authorization header is only added when both user and password are
                    // non-empty, while the source-table request above always sends it.
                    if (!ini._usuario_ip.equals("") && !ini._clave_ip.equals("")) {
                        _query6 = (_query6 + "Authorization: Basic " + _usuario_pass_encoded + s.separator);
                    }
                    String _query7 = (_query6 + "Accept: */*" + s.separator);
                    String _query8 = (_query7 + "Connection: close" + s.separator);
                    String _query9 = (_query8 + s.separator);
                    // The GGA sentence follows the blank line that ends the HTTP headers. If no
                    // GGA arrived within 10 seconds, the fixed sentence is sent instead.
                    String _inoutxt2 = rgps._inoutxt_socket(ba, (_query9 + _gga2 + s.separator), 1, 1.0d);
                    double t04 = rutinas.currentTime(ba);
                    while (true) {
                        if (s.indexOf(ba, _inoutxt2, "ERROR") > 0) {
                            break;
                        }
                        if (s.indexOf(ba, _inoutxt2, "Unauthorized") > 0) {
                            break;
                        }
                        // Any reply longer than 5 characters, or 5 seconds without one, ends the
                        // wait. An error text that arrives inside a longer first reply is still
                        // caught by the check below.
                        if (s.length(ba, _inoutxt2) > 5 || Common.Abs(rutinas.currentTime(ba) - t04) > 5.0d) {
                            break;
                        }
                        _inoutxt2 = rgps._inoutxt_socket(ba, "", 1, 1.0d);
                        dialog.showStatus(("Esperando Respuesta... " + _inoutxt2));
                    }
                    if (s.indexOf(ba, _inoutxt2, "Unauthorized") > 0 || s.indexOf(ba, _inoutxt2, "ERROR") > 0) {
                        Common.Msgbox(BA.ObjectToCharSequence(("\u00a1CONEXION no Autorizada!" + s.separator + _inoutxt2)), BA.ObjectToCharSequence(""), ba);
                    }
                    dialog.showStatus("");
                    // Switching the receiver port to automatic mode lets it accept the incoming
                    // correction stream; the timer flag set next is read elsewhere.
                    rutinas.sendCommand(ba, ("INTERFACEMODE " + _puerto_actual + " AUTOMATIC AUTOMATIC ON" + s.separator), 1);
                    rgps._timer_enviar_cd_ntrip_on = true;
                    return true;
                }
                rutinas.showError(ba);
                Common.Msgbox(BA.ObjectToCharSequence("Imposible leer lista..."), BA.ObjectToCharSequence(""), ba);
                return false;
            }
        }
    }
}
