package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
    private static gpstersus mostCurrent = new gpstersus();

    /**
     * Connects the receiver to an NTRIP caster over the phone's data link: gets a GGA fix,
     * downloads the source table, lets the user pick a mount point, sends the mount request and
     * configures the receiver as a PDA-linked rover. Returns true only when the roverlink command
     * was sent.
     */
    public static boolean _conexion_ntrip_movil_2(BA ba, clsdialog clsdialog) throws Exception {
        resetModem(ba);
        if (!mostCurrent.utils.isInternetAvailable(ba)) {
            Common.Msgbox(BA.ObjectToCharSequence("Es necesario disponer de Conexi\u00f3n a Internet!"), BA.ObjectToCharSequence("Atenci\u00f3n..."), ba);
            return false;
        }
        mostCurrent.coordinateConverter._stop_socket(ba);
        if (!mostCurrent.coordinateConverter._selecc_ntrip(ba, clsdialog)) {
            return false;
        }
        rutinas rutinas = mostCurrent.utils;
        rutinas.sendCommand(ba, "mode idle" + s.lineEnd, 1);
        clsdialog.setStatus("Esperando Posici\u00f3n Actual...");
        rutinas.sendCommand(ba, "nmeaout on 115200 gga:1" + s.lineEnd, 1);
        double waitStart = rutinas._tiempotranscurrido(ba);
        String ggaLine = "";
        // Wait up to 10 seconds for a GGA sentence from the receiver
        while (ggaLine.equals("")) {
            if (Common.Abs(rutinas._tiempotranscurrido(ba) - waitStart) > 10.0d) {
                break;
            }
            String received = rutinas.sendCommand(ba, "", 1);
            if (s._len(ba, received) > 50) {
                // Requiring an index above 0 means a GGA tag at position 0 is not accepted;
                // together with the length test this skips short or partial replies.
                if (s._indexof(ba, received, "GGA") > 0) {
                    ggaLine = received;
                }
            }
        }
        String gga = ggaLine;
        if (ggaLine.equals("")) {
            // With no GGA within 10 seconds, this fixed sentence is sent in its place, so a caster
            // that needs a position still gets one.
            gga = "$GPGGA,095314.00,3722.6274,N,00604.6314,W,1,07,1.4,187.91,M,0.00,M,,*41";
        }
        resetModem(ba);
        clsdialog.setStatus("Espere...");
        clsdialog.setStatus("Realizando Conexi\u00f3n GPRS...");
        rutinas.pause(ba, 1000L);
        if (!mostCurrent.coordinateConverter._start_socket(ba, 0)) {
            return false;
        }
        clsdialog.setStatus("Leyendo Lista NTRIP...");
        List list = new List();
        list.Initialize();
        ini deviceRegistry = mostCurrent.deviceRegistry;
        String credentials = rgps._encodebase64(ba, deviceRegistry._usuario_ip + ":" + deviceRegistry._clave_ip);
        String tableRequest = ("GET / HTTP/1.0" + s.lineEnd) + "User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0" + s.lineEnd;
        tableRequest = tableRequest + "Accept: */*" + s.lineEnd;
        tableRequest = tableRequest + "Connection: close" + s.lineEnd;
        tableRequest = tableRequest + "Authorization: Basic " + credentials + s.lineEnd + s.lineEnd;
        String line = rgps._inoutxt_socket(ba, tableRequest, 0, 1.0d);
        List fields = new List();
        fields.Initialize();
        double readStart = rutinas._tiempotranscurrido(ba);
        // Read the source table until its end marker or a 30 second timeout
        while (true) {
            // Each exit condition tests an index above 0, so a marker at the very start of a line
            // does not end the loop; the 30 second limit always bounds the read.
            if (s._indexof(ba, line, "ENDSOURCETABLE") > 0) {
                break;
            }
            if (Common.Abs(rutinas._tiempotranscurrido(ba) - readStart) > 30.0d) {
                break;
            }
            line = rgps._inoutxt_socket(ba, "", 1, 0.1d);
            if (!line.equals("")) {
                clsdialog.setStatus("Leyendo: " + line);
            }
            // Only source-table lines whose "STR;" tag sits at index 1 are kept; caster and
            // network entries are skipped.
            if (s._indexof(ba, line, "STR;") == 1) {
                fields = s._split(ba, line, ";");
                list.Add(line);
                clsdialog.setStatus(line);
            }
        }
        clsdialog.setStatus("");
        mostCurrent.coordinateConverter._stop_socket(ba);
        String sourceListing = "";
        if (list.getSize() > 0) {
            sourceListing = rutinas._ntrip_extraer_listado_dlg(ba, list);
        }
        // The stored source index is kept below the list size, so a saved choice from a longer
        // table falls back to 0, which the loop below raises to 1.
        if (deviceRegistry._fuente_ntrip >= list.getSize()) {
            deviceRegistry._fuente_ntrip = 0;
        }
        if (list.getSize() >= 1) {
            int source = deviceRegistry._fuente_ntrip;
            if (source > list.getSize()) {
                source = 1;
            }
            int selection = 0;
            // The dialog redraws until the user accepts (result 1). A result of -1 means a new
            // entry was picked from the list, and results[1] becomes the source shown next. The
            // source is 1-based, so list entry source - 1 is shown.
            while (selection != 1) {
                if (source <= 0) {
                    source = 1;
                }
                fields = s._split(ba, BA.ObjectToString(list.Get(source - 1)), ";");
                String sourceNumber = BA.NumberToString(source);
                clsdialog.setTitle("Elija Fuente:     " + sourceNumber + " de " + s._totext(ba, list.getSize()));
                clsdialog.addList(source, "Lista:", sourceListing, true, 0);
                // Fields are read by position in the STR record: 1 mount, 3 format, 4 format
                // details, 5 carrier, 6 navigation system, 9 latitude, 10 longitude, 12 solution.
                // A line with fewer than 13 fields would fail on these reads.
                clsdialog.addRow("Mount: ", BA.ObjectToString(fields.Get(1)), 112);
                clsdialog.addRow("Formato: ", BA.ObjectToString(fields.Get(3)), 150);
                clsdialog.addRow("", BA.ObjectToString(fields.Get(4)), 150);
                if (fields.Get(5).equals("0")) {
                    clsdialog.addRow("Se\u00f1ales:", "---------", 0);
                } else if (fields.Get(5).equals("1")) {
                    clsdialog.addRow("Se\u00f1ales:", " L1", 0);
                } else {
                    clsdialog.addRow("Se\u00f1ales:", " L1 & L2", 0);
                }
                clsdialog.addRow("Constelaci\u00f3n:", BA.ObjectToString(fields.Get(6)), 0);
                clsdialog.addRow("Lat:" + BA.ObjectToString(fields.Get(9)), " Lon:" + BA.ObjectToString(fields.Get(10)), 0);
                BA.ObjectToNumber(fields.Get(12));
                if (fields.Get(12).equals("0")) {
                    clsdialog.addRow("Solution:", "Base Simple", 110);
                } else if (fields.Get(12).equals("1")) {
                    clsdialog.addRow("Solution:", "Base Virtual", 110);
                } else {
                    clsdialog.addRow("Solution:", BA.ObjectToString(fields.Get(12)), 110);
                }
                clsdialog.showDialog("", 0, "Aceptar", 1, "", 0);
                selection = clsdialog.waitForSelection();
                if (selection == -1) {
                    source = clsdialog.results[1];
                } else if (selection == 1) {
                    deviceRegistry._fuente_ntrip = source;
                }
            }
            // After the loop, fields still holds the record of the accepted source, so these
            // values belong to that choice.
            deviceRegistry._mount_ip = BA.ObjectToString(fields.Get(1));
            deviceRegistry.mountLabel = deviceRegistry._mount_ip;
            deviceRegistry.prexisoReceiver = BA.ObjectToNumber(fields.Get(9));
            deviceRegistry.longitude = BA.ObjectToNumber(fields.Get(10));
            String vrsMode = "vrsoff";
            if (fields.Get(12).equals("1")) {
                vrsMode = "vrson";
            }
            // The format is normalized before matching. "rtcm3" and "rtcm 3" are tested before
            // plain "rtcm", because "rtcm" alone would also match RTCM 3 names. The codes are 1
            // CMR, 3 RTCM 3, 2 other RTCM and 4 anything else.
            fields.Set(3, s._normalizeformat(ba, BA.ObjectToString(fields.Get(3))));
            if (s._indexof(ba, BA.ObjectToString(fields.Get(3)), "cmr") > 0) {
                deviceRegistry.formatCode = 1;
            } else {
                if (s._indexof(ba, BA.ObjectToString(fields.Get(3)), "rtcm3") > 0) {
                    deviceRegistry.formatCode = 3;
                } else {
                    if (s._indexof(ba, BA.ObjectToString(fields.Get(3)), "rtcm 3") > 0) {
                        deviceRegistry.formatCode = 3;
                    } else {
                        if (s._indexof(ba, BA.ObjectToString(fields.Get(3)), "rtcm") > 0) {
                            deviceRegistry.formatCode = 2;
                        } else {
                            deviceRegistry.formatCode = 4;
                        }
                    }
                }
            }
            double connectStart = rutinas._tiempotranscurrido(ba);
            // The socket is retried for up to 10 seconds. The request below is sent even if no
            // connection opened.
            while (true) {
                if (rgps._start_socket(ba, 0)) {
                    break;
                }
                if (Common.Abs(rutinas._tiempotranscurrido(ba) - connectStart) > 10.0d) {
                    break;
                }
                clsdialog.setStatus(deviceRegistry._mount_ip + " Conectando...");
            }
            String mountPoint = deviceRegistry._mount_ip;
            String mountRequest = "GET /" + mountPoint + " HTTP/1.0" + s.lineEnd;
            mountRequest = mountRequest + "User-Agent: NTRIP TopconNtrip/1.0.0" + s.lineEnd;
            // The table request always carries credentials, but the mount request adds them only
            // when both user and password are set.
            if (!deviceRegistry._usuario_ip.equals("")) {
                if (!deviceRegistry._clave_ip.equals("")) {
                    mountRequest = mountRequest + "Authorization: Basic " + credentials + s.lineEnd;
                }
            }
            mountRequest = mountRequest + "Accept: */*" + s.lineEnd;
            mountRequest = mountRequest + "Connection: close" + s.lineEnd;
            mountRequest = mountRequest + s.lineEnd;
            // The GGA sentence follows the blank line that ends the headers, so the caster
            // receives the position with the request.
            String reply = rgps._inoutxt_socket(ba, (mountRequest + gga) + s.lineEnd, 1, 1.0d);
            double replyStart = rutinas._tiempotranscurrido(ba);
            while (true) {
                if (s._indexof(ba, reply, "ERROR") > 0) {
                    break;
                }
                if (s._indexof(ba, reply, "Unauthorized") > 0) {
                    break;
                }
                // Any reply over 5 characters ends the wait; only "Unauthorized" and "ERROR" are
                // reported. Other replies, or none after 5 seconds, still go on to configure the
                // receiver.
                if (s._len(ba, reply) > 5) {
                    break;
                }
                if (Common.Abs(rutinas._tiempotranscurrido(ba) - replyStart) > 5.0d) {
                    break;
                }
                reply = rgps._inoutxt_socket(ba, "", 1, 1.0d);
                clsdialog.setStatus("Esperando Respuesta... " + reply);
            }
            if (s._indexof(ba, reply, "Unauthorized") > 0) {
                Common.Msgbox(BA.ObjectToCharSequence("\u00a1CONEXION no Autorizada!" + s.lineEnd + reply), BA.ObjectToCharSequence(""), ba);
            } else {
                if (s._indexof(ba, reply, "ERROR") > 0) {
                    Common.Msgbox(BA.ObjectToCharSequence("\u00a1CONEXION no Autorizada!" + s.lineEnd + reply), BA.ObjectToCharSequence(""), ba);
                }
            }
            clsdialog.setStatus("");
            String encodedPassword = rgps._encodebase64(ba, deviceRegistry._clave_ip);
            String address = deviceRegistry._direcc_ip;
            String port = deviceRegistry._puerto_ip;
            String mount = deviceRegistry._mount_ip;
            // The receiver gets the password Base64-encoded by itself, not the user:password pair
            // used in the HTTP headers. The trailing 7 is passed unchanged.
            String roverLink = "roverlink pda " + address + " " + port + " " + mount + " " + deviceRegistry._usuario_ip + " " + encodedPassword + " " + vrsMode + " 7";
            rutinas.sendCommand(ba, roverLink + s.lineEnd, 1);
            rutinas.sendCommand(ba, "mode rover pda" + s.lineEnd, 1);
            // This flag is set only on success.
            mostCurrent.coordinateConverter._timer_enviar_cd_ntrip_on = true;
            return true;
        }
        rutinas._mensajeerror(ba);
        Common.Msgbox(BA.ObjectToCharSequence("Imposible leer lista..."), BA.ObjectToCharSequence(""), ba);
        return false;
    }

}
