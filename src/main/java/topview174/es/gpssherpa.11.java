package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssherpa {
    private static gpssherpa mostCurrent = new gpssherpa();

    /**
     * Sets up an NTRIP correction link through the mobile data connection and returns true only
     * once a source is chosen and the receiver has been switched to take RTK corrections. Every
     * failure path returns false, and some of them show a message first.
     */
    public static boolean _conexion_ntrip_movil(final BA ba, final clsdialog dlg)
            throws Exception {
        String estacionGGA;
        estacionGGA = "";
        List list = new List();
        // Any open socket is closed first so that the later _start_socket calls begin from a fresh
        // connection.
        rgps._stop_socket(ba);
        if (!rutinas.isInternetAvailable(ba)) {
            Common.Msgbox(BA.ObjectToCharSequence("Es necesario disponer de Conexión a Internet!"), BA.ObjectToCharSequence("Atención..."), ba);
            return false;
        }
        if (!rgps._selecc_ntrip(ba, dlg))
            return false;
        String consulta2 = "LOG GPGGALONG ONTIME 1" + s.crlf;
        rutinas.readLine(ba, consulta2, 1);
        double wt = 0;
        dlg.setStatus("Esperando Posición...");
        wt = rutinas.currentTime(ba);
        // Polls for up to about 2 time units of rutinas.currentTime. The first line that contains
        // "GGA" is kept and sent to the caster as the rover position.
        while ((estacionGGA.equals(""))) {
            if (Common.Abs(rutinas.currentTime(ba) - wt) > 2)
                break;
            dlg.setStatus("Esperando Posición...");
            String linea = rutinas.readLine(ba, "", 1);
            if (s.countToken(ba, linea, "GGA") > 0)
                estacionGGA = linea;
        }
        // Without a GGA from the receiver, use the stored position or a fixed sentence
        if (estacionGGA.equals("")) {
            if (ini.lastLatitude != 0 && ini.lastLongitude != 0)
                estacionGGA = rgps._generar_gga(ba);
            else
                estacionGGA = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74";
        }
        dlg.setStatus("Espere...");

        List _com = new List();
        _com.Initialize();
        List redes = s.splitToList(ba, rgps._lista_redes, ",");
        // listIndex is 1-based, so a value of 1 picks the first network name from _lista_redes.
        String rutaLocal = Common.File.getDirRootExternal() + "/" + BA.ObjectToString(redes.Get(rgps.listIndex - 1)) + ".ln2";
        String rutaAssets = Common.File.getDirAssets() + "/" + BA.ObjectToString(redes.Get(rgps.listIndex - 1)) + ".ln2";

        // A copy in the external root takes priority over the bundled asset. A list file that
        // reads back empty is deleted.
        if (s.fileExists(ba, rutaLocal)) {
            _com = rutinas._lista_ntrip_leer(ba, rutaLocal);
            if (_com.getSize() <= 0)
                s.deleteFile(ba, rutaLocal);
        } else if (s.fileExists(ba, rutaAssets)) {
            _com = rutinas._lista_ntrip_leer(ba, rutaAssets);
            if (_com.getSize() <= 0)
                s.deleteFile(ba, rutaAssets);
        }

        dlg.setStatus("Realizando Conexión GPRS...");
        rutinas.sleep(ba, 1000L);
        int conectado = 0;
        conectado = (rgps._start_socket(ba, 0)) ? 1 : 0;
        if (conectado != 0) {
            // The server is asked for the source list only when neither file gave any entries.
            if (_com.getSize() == 0) {
                _com = rutinas._ntrip_leer_lista_servidor(ba, dlg);
            }
            dlg.setStatus("");
            rgps._stop_socket(ba);
            String vector = "";
            vector = ((_com.getSize() > 0)) ? rutinas._ntrip_extraer_listado_dlg(ba, _com) : "";

            // Resets the stored source to 0 if the list has shrunk below it. The loop below then
            // maps 0 up to 1.
            ini._fuente_ntrip = ((ini._fuente_ntrip > _com.getSize())) ? 0 : ini._fuente_ntrip;
            if (_com.getSize() >= 1) {
                int i = ini._fuente_ntrip;
                i = ((i > _com.getSize())) ? 1 : i;
                int resultado = 0;
                // Result -1 moves to the source chosen in the list, 1 accepts the current source,
                // and 9 ("Actualizar Lista") deletes the local file and downloads the list again.
                // Any other result shows the same entry once more.
                while (resultado != 1) {
                    i = ((i <= 0)) ? 1 : i;

                    // Each entry is split on ';'. The fields used are 1 mount, 3 and 4 format, 5
                    // signals, 6 constellation, 9 and 10 lat/lon, and 12 solution type.
                    list = s.splitToList(ba, BA.ObjectToString(_com.Get(i - 1)), ";");
                    dlg.setTitle("Elija Fuente:     " + BA.NumberToString(i) + " de " + s.intToString(ba, _com.getSize()));
                    dlg.showList(i, "Lista:", vector, true, 0);
                    dlg.addItem("Mount: ", BA.ObjectToString(list.Get(1)), 112);
                    dlg.addItem("Formato: ", BA.ObjectToString(list.Get(3)), 150);
                    dlg.addItem("", BA.ObjectToString(list.Get(4)), 150);
                    if (list.Get(5).equals("0")) {
                        dlg.addItem("Señales:", "---------", 0);
                    } else if (list.Get(5).equals("1")) {
                        dlg.addItem("Señales:", " L1", 0);
                    } else {
                        dlg.addItem("Señales:", " L1 & L2", 0);
                    }
                    dlg.addItem("Constelación:", BA.ObjectToString(list.Get(6)), 0);
                    dlg.addItem("Lat:" + BA.ObjectToString(list.Get(9)), " Lon:" + BA.ObjectToString(list.Get(10)), 0);
                    BA.ObjectToNumber(list.Get(12));
                    if (list.Get(12).equals("0")) {
                        dlg.addItem("Solution:", "Base Simple", 110);
                    } else if (list.Get(12).equals("1")) {
                        dlg.addItem("Solution:", "Base Virtual", 110);
                    } else {
                        dlg.addItem("Solution:", BA.ObjectToString(list.Get(12)), 110);
                    }
                    dlg.addItem("", "Actualizar Lista", 400);
                    dlg.showDialog("", 0, "Aceptar", 1, "", 0);
                    resultado = dlg.waitResult();
                    if (resultado == -1) {
                        i = dlg.results[1];
                    } else if (resultado == 1) {
                        ini._fuente_ntrip = i;
                    } else if (resultado == 9) {
                        s.deleteFile(ba, rutaLocal);

                        _com.Initialize();
                        conectado = (rgps._start_socket(ba, 0)) ? 1 : 0;
                        if (conectado != 0) {
                            if (_com.getSize() == 0) {
                                _com = rutinas._ntrip_leer_lista_servidor(ba, dlg);
                            }
                            dlg.setStatus("");

                            rgps._stop_socket(ba);

                            vector = ((_com.getSize() > 0)) ? rutinas._ntrip_extraer_listado_dlg(ba, _com) : "";
                        }
                        else
                            vector = "";
                    }

                }

                ini._mount_ip = BA.ObjectToString(list.Get(1));
                ini.ntripMountName = ini._mount_ip;

                ini.latitude = BA.ObjectToNumber(list.Get(9));

                ini.longitude = BA.ObjectToNumber(list.Get(10));

                wt = rutinas.currentTime(ba);
                // Keeps retrying the connection for up to about 10 time units, then goes on even
                // if it never connected.
                while (!rgps._start_socket(ba, 0)) {
                    if (Common.Abs(rutinas.currentTime(ba) - wt) > 10) break;
                    dlg.setStatus(ini._mount_ip + " Conectando...");
                }
                String r = "";
                String autorizacion = "";

                autorizacion = rgps.encodeBase64(ba, ini._usuario_ip + ":" + ini._clave_ip);

                r =
                        "GET /" + ini._mount_ip + " HTTP/1.0" + s.crlf +
                                "User-Agent: NTRIP TopconNtrip/1.0.0" + s.crlf;

                // The Authorization header is added only when both the user and the password are
                // non-empty.
                if (!((ini._usuario_ip.equals("")
                        || ini._clave_ip.equals("")))) {
                    r = r + "Authorization: Basic " + autorizacion + s.crlf;
                }
                r = r + "Accept: */*" + s.crlf;
                r = r + "Connection: close" + s.crlf;
                // The blank line ends the HTTP headers, and the GGA sentence follows right after
                // them.
                r = r + s.crlf;
                r = r + estacionGGA + s.crlf;
                rgps._inoutxt_socket(ba, r, 0, 1.0);
                if (ini.outputFormat.equals("NMEA")) {
                    rutinas.sendNmea(ba, r);
                }
                r = "";
                wt = rutinas.currentTime(ba);

                // Reads the reply for up to about 5 time units. It stops early on ERROR or
                // Unauthorized, on a "too many connections" reply, or on a "currently no RTK data"
                // reply. Inside the loop these tests need each word more than once.
                while (true) {
                    if (!(!(s.countToken(ba, r, "ERROR") > 0)))
                        break;
                    if (!(!(s.countToken(ba, r, "Unauthorized") > 0)))
                        break;

                    if (Common.Abs(rutinas.currentTime(ba) - wt) > 5)
                        break;

                    // SOCKET RECIEVE
                    r = rgps._inoutxt_socket(ba, "", 1, 1.0);
                    dlg.setStatus("Esperando Respuesta... " + r);
                    if ((s.countToken(ba, r, "Unauthorized") > 1) ||
                            (s.countToken(ba, r, "ERROR") > 1) ||
                            (s.countToken(ba, r.toLowerCase(), "many") > 1 && s.countToken(ba, r.toLowerCase(), "connection") > 1)) {
                        break;
                    }
                    if (!((s.countToken(ba, r.toLowerCase(), "currently") > 1 && s.countToken(ba, r.toLowerCase(), "no") > 1) &&
                            s.countToken(ba, r.toLowerCase(), "rtk") > 1 &&
                            s.countToken(ba, r.toLowerCase(), "data") > 1)) continue;
                    break;

                }
                // These tests need only one match, so a single ERROR or Unauthorized after a
                // timeout still counts as refused. Only the "no RTK data" case returns false. The
                // refused and "too many" cases only show a message and the method carries on.
                if ((s.countToken(ba, r, "Unauthorized") > 0) ||
                        (s.countToken(ba, r, "ERROR") > 0)) {
                    dlg.showMessage("¡CONEXION no Autorizada!");
                } else if (s.countToken(ba, r.toLowerCase(), "many") > 0 && s.countToken(ba, r.toLowerCase(), "connection") > 0) {
                    dlg.showMessage("¡Demasiados Usarios Conectados...!");
                } else if ((s.countToken(ba, r.toLowerCase(), "currently") > 1 && s.countToken(ba, r.toLowerCase(), "no") > 1) &&
                        s.countToken(ba, r.toLowerCase(), "rtk") > 1 &&
                        s.countToken(ba, r.toLowerCase(), "data") > 1) {
                    Common.Msgbox(BA.ObjectToCharSequence("¡Esta Base no envía Datos RTK actualmente!"), BA.ObjectToCharSequence("Atención...!"), ba);
                    rgps._stop_socket(ba);

                    return false;
                }
                rgps.ntripConnectTime = rutinas.currentTime(ba);
                dlg.setStatus("");

                rgps._timer_enviar_cd_ntrip_on = true;
                wt = rutinas.currentTime(ba);

                // For about 10 time units, positions are processed while the correction timer is
                // switched on, before the receiver is reconfigured.
                while ((Common.Abs(rutinas.currentTime(ba) - wt) <= 10)) {
                    processPosition(ba, dlg);
                    dlg.setStatus("Activando NMEA. Espere...");
                }

                String _condata = rutinas.readLine(ba, "RTKSOURCE COM1 ANY" + s.crlf, 1);
                wt = rutinas.currentTime(ba);

                // Waits up to about 2 time units for "<OK". If no reply comes, the method
                // continues anyway.
                while ((s.countToken(ba, _condata, "<OK") != 1)) {
                    if (Common.Abs(rutinas.currentTime(ba) - wt) > (2))
                        break;
                    dlg.setStatus("Activando 'RTKSOURCE COM1 ANY'. Espere...");
                    _condata = rutinas.readLine(ba, "", 1);
                }

                // Brand 5 is recorded for both the sensor and the rover port. The message below
                // shows it to the user as "NMEA".
                ini.sensorBrand = 5;

                ini._com_rover.mMarca = 5;
                ini._com_rover.mModelo = 1;

                Common.Msgbox(BA.ObjectToCharSequence("Marca Actual = NMEA\n" +
                                "\n" +
                                "A partir de ahora no puedes cambiar la configuración del Enlace NTRIP pero no puedes cambiar la configuración del Sensor!"),
                        BA.ObjectToCharSequence(""), ba);

                return true;
            }
            else {
                // Reached when the connection was opened but no source list could be obtained from
                // any place.
                rutinas.closeConnection(ba);
                Common.Msgbox(BA.ObjectToCharSequence("Imposible leer lista..."), BA.ObjectToCharSequence(""), ba);
                return false;
            }

        } else
            return false;
    }

}
