package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsashtech {

    private static gpsashtech mostCurrent = new gpsashtech();
    public static String _puerto_gps = "";

    public static boolean _conexion_ntrip_movil(BA ba, clsdialog _gdlg) throws Exception {
        if (!mostCurrent.utilsRef.hasInternet(ba)) {
            Common.Msgbox(BA.ObjectToCharSequence("Es necesario disponer de Conexi\u00f3n a Internet!"), BA.ObjectToCharSequence("Atenci\u00f3n..."), ba);
            return false;
        }
        List _letras = new List();
        _letras.Initialize();
        _letras.AddAll(Common.ArrayToList(new String[]{"a", "b", "c", "d"}));
        // This converts the letter for the 1-based port index but does not keep the result. An
        // index outside 1 to 4 makes Get fail here.
        BA.ObjectToString(_letras.Get(mostCurrent.registryRef._indice_puerto - 1));

        // Closing any open socket first leaves _selecc_ntrip and the later _start_socket with a
        // closed connection to work from.
        mostCurrent.converterRef._stop_socket(ba);
        if (!mostCurrent.converterRef._selecc_ntrip(ba, _gdlg)) {
            return false;
        }

        // Wait up to 5 seconds for a GGA sentence from the receiver
        _gdlg.setStatus("Esperando Posici\u00f3n...");
        double _t0 = mostCurrent.utilsRef.readPosition(ba);

        String _result = "";
        while (_result.equals("")) {
            // This bounds the wait to 5 units of readPosition. Abs keeps the test working if the
            // reading moves backwards.
            if (Common.Abs(mostCurrent.utilsRef.readPosition(ba) - _t0) > 5.0) {
                break;
            }
            _gdlg.setStatus("Esperando Posici\u00f3n Actual...");

            String _ggaip = mostCurrent.utilsRef.SerialSendAndReceive(ba, "$PASHQ,GGA" + mostCurrent.stringsRef.crlf, 1);

            // When the query reply holds no GGA, the port is read again with nothing sent, to
            // catch a sentence already on its way.
            if (mostCurrent.stringsRef.indexOfText(ba, _ggaip, "GGA") <= 0) {
                _ggaip = mostCurrent.utilsRef.SerialSendAndReceive(ba, "", 1);
            }
            // Replies of 50 characters or fewer are taken as incomplete, so the loop keeps asking.
            if (mostCurrent.stringsRef.textLength(ba, _ggaip) > 50) {
                _result = _ggaip;
            }
        }
        // Without a position a fixed sample sentence is sent to the caster
        if (_result.equals("")) {
            // The mount request always carries a GGA sentence, even when no position arrived in
            // time.
            _result = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74";
        }

        _gdlg.setStatus("Espere...");
        _gdlg.setStatus("Realizando Conexi\u00f3n GPRS...");
        mostCurrent.utilsRef.pause(ba, 1000L);

        if (!mostCurrent.converterRef._start_socket(ba, 0)) {
            return false;
        }

        // Read the caster's source table
        _gdlg.setStatus("Leyendo Lista NTRIP...");
        List _vhusadas = new List();
        _vhusadas.Initialize();
        String _wleng = mostCurrent.converterRef.encodeBase64(ba, mostCurrent.registryRef._usuario_ip + ":" + mostCurrent.registryRef._clave_ip);

        String _ntrstr = "GET / HTTP/1.0" + mostCurrent.stringsRef.crlf;
        _ntrstr = _ntrstr + "User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0" + mostCurrent.stringsRef.crlf;
        _ntrstr = _ntrstr + "Accept: */*" + mostCurrent.stringsRef.crlf;
        _ntrstr = _ntrstr + "Connection: close" + mostCurrent.stringsRef.crlf;
        _ntrstr = _ntrstr + "Authorization: Basic " + _wleng + mostCurrent.stringsRef.crlf + mostCurrent.stringsRef.crlf;

        String _ntrimp = mostCurrent.converterRef._inoutxt_socket(ba, _ntrstr, 0, 1.0);

        List _vggan = new List();
        _vggan.Initialize();

        _t0 = mostCurrent.utilsRef.readPosition(ba);
        while (true) {
            // Reading stops at ENDSOURCETABLE or after 30 units of readPosition, whichever comes
            // first. A caster that never ends the table still returns here with the rows read so
            // far.
            if (mostCurrent.stringsRef.indexOfText(ba, _ntrimp, "ENDSOURCETABLE") > 0) {
                break;
            }
            if (Common.Abs(mostCurrent.utilsRef.readPosition(ba) - _t0) > 30.0) {
                break;
            }

            _ntrimp = mostCurrent.converterRef._inoutxt_socket(ba, "", 1, 0.1);

            if (!_ntrimp.equals("")) {
                _gdlg.setStatus("Leyendo: " + _ntrimp);
            }
            // The test treats position 1 as the start of the text, so only lines that begin with
            // "STR;" are kept. Other source table records, such as CAS or NET, are dropped.
            if (mostCurrent.stringsRef.indexOfText(ba, _ntrimp, "STR;") == 1) {
                _vggan = mostCurrent.stringsRef.splitText(ba, _ntrimp, ";");
                _vhusadas.Add(_ntrimp);
                _gdlg.setStatus(_ntrimp);
            }
        }
        _gdlg.setStatus("");

        mostCurrent.converterRef._stop_socket(ba);

        // Comma separated list of the mount point identifiers, and a copy of the table on the card
        String _wln;
        if (_vhusadas.getSize() > 0) {
            int _nint = _vhusadas.getSize() - 1;
            String _lista = "";
            for (int _i = 0; _i <= _nint; _i++) {
                _vggan = mostCurrent.stringsRef.splitText(ba, BA.ObjectToString(_vhusadas.Get(_i)), ";");
                // Field 2 of each row goes into a comma-separated list. Commas inside it become
                // spaces so that entries stay aligned with row indexes. With two rows this gives
                // "A,B," before the trailing comma is cut off.
                _lista = _lista + mostCurrent.stringsRef.replaceText(ba, _vggan.Get(2), ",", " ") + ",";
            }

            _wln = mostCurrent.stringsRef.substringTo(ba, _lista, _lista.length() - 1);

            new List();
            List _str = mostCurrent.stringsRef.splitText(ba, mostCurrent.converterRef._lista_redes, ",");

            // The file name comes from the selected network, whose 1-based index picks from
            // _lista_redes. The table is written to the root of external storage with the .ln2
            // suffix.
            String _g = Common.File.getDirRootExternal() + "/" + BA.ObjectToString(_str.Get(mostCurrent.converterRef.selectedNetwork - 1)) + ".ln2";
            mostCurrent.utilsRef._lista_ntrip_grabar(ba, _g, _vhusadas);
        } else {
            _wln = "";
        }

        // A stored source number at or past the table size is reset to 0. The browse loop below
        // then raises 0 to 1, so the first entry is shown.
        if (mostCurrent.registryRef._fuente_ntrip >= _vhusadas.getSize()) {
            mostCurrent.registryRef._fuente_ntrip = 0;
        }
        // This check comes after the index reset. An empty table also clears the session and
        // aborts before any dialog is built.
        if (_vhusadas.getSize() < 1) {
            mostCurrent.utilsRef.resetSession(ba);
            Common.Msgbox(BA.ObjectToCharSequence("Imposible leer lista..."), BA.ObjectToCharSequence(""), ba);
            return false;
        }

        // Let the user browse the sources until one is accepted
        int _idx = mostCurrent.registryRef._fuente_ntrip;
        int _boton = 0;
        // This check is never true after the reset above, but it keeps _idx in range for Get(_idx
        // - 1). Valid values run from 1 to the table size.
        if (_idx > _vhusadas.getSize()) {
            _idx = 1;
        }
        while (_boton != 1) {
            if (_idx <= 0) {
                _idx = 1;
            }
            // Fields are read by position in the STR line: 1 is the mount, 3 the format, 5 the
            // signals, 6 the constellation, 9 and 10 the latitude and longitude, and 12 the
            // solution. A shorter line would make these reads fail.
            _vggan = mostCurrent.stringsRef.splitText(ba, BA.ObjectToString(_vhusadas.Get(_idx - 1)), ";");
            _gdlg.setTitle("Elija Fuente:     " + BA.NumberToString(_idx) + " de "
                    + mostCurrent.stringsRef.numberToText(ba, _vhusadas.getSize()));
            _gdlg.addListField(_idx, "Lista:", _wln, true, 0);
            _gdlg.addLabelField("Mount: ", BA.ObjectToString(_vggan.Get(1)), 112);
            _gdlg.addLabelField("Formato: ", BA.ObjectToString(_vggan.Get(3)), 150);
            _gdlg.addLabelField("", BA.ObjectToString(_vggan.Get(4)), 150);
            if (_vggan.Get(5).equals("0")) {
                _gdlg.addLabelField("Se\u00f1ales:", "---------", 0);
            } else if (_vggan.Get(5).equals("1")) {
                _gdlg.addLabelField("Se\u00f1ales:", " L1", 0);
            } else {
                _gdlg.addLabelField("Se\u00f1ales:", " L1 & L2", 0);
            }
            _gdlg.addLabelField("Constelaci\u00f3n:", BA.ObjectToString(_vggan.Get(6)), 0);
            _gdlg.addLabelField("Lat:" + BA.ObjectToString(_vggan.Get(9)), " Lon:" + BA.ObjectToString(_vggan.Get(10)), 0);
            BA.ObjectToNumber(_vggan.Get(12));
            if (_vggan.Get(12).equals("0")) {
                _gdlg.addLabelField("Solution:", "Base Simple", 110);
            } else if (_vggan.Get(12).equals("1")) {
                _gdlg.addLabelField("Solution:", "Base Virtual", 110);
            } else {
                _gdlg.addLabelField("Solution:", BA.ObjectToString(_vggan.Get(12)), 110);
            }
            _gdlg.setButtons("", 0, "Aceptar", 1, "", 0);
            _boton = _gdlg.show();
            // A return of -1 means the list field changed. The next pass redisplays the entry the
            // user picked. Only button 1 leaves the loop and stores the 1-based choice.
            if (_boton == -1) {
                _idx = _gdlg.selectedValues[1];
            } else if (_boton == 1) {
                mostCurrent.registryRef._fuente_ntrip = _idx;
            }
        }

        mostCurrent.registryRef._mount_ip = BA.ObjectToString(_vggan.Get(1));
        mostCurrent.registryRef._mount_actual = mostCurrent.registryRef._mount_ip;
        mostCurrent.registryRef._lat_base = BA.ObjectToNumber(_vggan.Get(9));
        mostCurrent.registryRef._lon_base = BA.ObjectToNumber(_vggan.Get(10));
        _vggan.Set(3, mostCurrent.stringsRef.toLowerText(ba, BA.ObjectToString(_vggan.Get(3))));

        // Correction format of the chosen source
        if (mostCurrent.stringsRef.indexOfText(ba, BA.ObjectToString(_vggan.Get(3)), "cmr") > 0) {
            mostCurrent.registryRef._formato_rtk = 1;
        } else if (mostCurrent.stringsRef.indexOfText(ba, BA.ObjectToString(_vggan.Get(3)), "rtcm3") > 0) {
            mostCurrent.registryRef._formato_rtk = 4;
        } else if (mostCurrent.stringsRef.indexOfText(ba, BA.ObjectToString(_vggan.Get(3)), "rtcm 3") > 0) {
            mostCurrent.registryRef._formato_rtk = 4;
        } else if (mostCurrent.stringsRef.indexOfText(ba, BA.ObjectToString(_vggan.Get(3)), "rtcm") > 0) {
            mostCurrent.registryRef._formato_rtk = 2;
        }

        _t0 = mostCurrent.utilsRef.readPosition(ba);
        while (true) {
            // Connecting is retried for up to 10 units. The request below is sent even if every
            // attempt failed.
            if (mostCurrent.converterRef._start_socket(ba, 0)) {
                break;
            }
            if (Common.Abs(mostCurrent.utilsRef.readPosition(ba) - _t0) > 10.0) {
                break;
            }
            _gdlg.setStatus(mostCurrent.registryRef._mount_ip + " Conectando...");
        }

        // Request the mount point, sending the current position
        _ntrstr = "GET /" + mostCurrent.registryRef._mount_ip + " HTTP/1.0" + mostCurrent.stringsRef.crlf;
        _ntrstr = _ntrstr + "User-Agent: NTRIP TopconNtrip/1.0.0" + mostCurrent.stringsRef.crlf;
        // Credentials go in the mount request only when both user and password are set. The source
        // table request always sends them.
        if (!mostCurrent.registryRef._usuario_ip.equals("")) {
            if (!mostCurrent.registryRef._clave_ip.equals("")) {
                _ntrstr = _ntrstr + "Authorization: Basic " + _wleng + mostCurrent.stringsRef.crlf;
            }
        }
        _ntrstr = _ntrstr + "Accept: */*" + mostCurrent.stringsRef.crlf;
        _ntrstr = _ntrstr + "Connection: close" + mostCurrent.stringsRef.crlf;
        // The blank line ends the HTTP headers. The GGA sentence follows it as the body, giving
        // the caster the rover position.
        _ntrstr = _ntrstr + mostCurrent.stringsRef.crlf;
        _ntrstr = _ntrstr + _result + mostCurrent.stringsRef.crlf;

        String _respuesta = mostCurrent.converterRef._inoutxt_socket(ba, _ntrstr, 1, 1.0);

        _t0 = mostCurrent.utilsRef.readPosition(ba);
        while (true) {
            if (mostCurrent.stringsRef.indexOfText(ba, _respuesta, "ERROR") > 0) {
                break;
            }
            if (mostCurrent.stringsRef.indexOfText(ba, _respuesta, "Unauthorized") > 0) {
                break;
            }
            // Any reply longer than 5 characters ends the wait, whether or not it reports success.
            // Only ERROR and Unauthorized produce the message below.
            if (mostCurrent.stringsRef.textLength(ba, _respuesta) > 5) {
                break;
            }
            if (Common.Abs(mostCurrent.utilsRef.readPosition(ba) - _t0) > 5.0) {
                break;
            }
            _respuesta = mostCurrent.converterRef._inoutxt_socket(ba, "", 1, 1.0);
            _gdlg.setStatus("Esperando Respuesta... " + _respuesta);
        }

        if (mostCurrent.stringsRef.indexOfText(ba, _respuesta, "Unauthorized") > 0
                || mostCurrent.stringsRef.indexOfText(ba, _respuesta, "ERROR") > 0) {
            Common.Msgbox(BA.ObjectToCharSequence("\u00a1CONEXION no Autorizada!" + mostCurrent.stringsRef.crlf + _respuesta), BA.ObjectToCharSequence(""), ba);
        }
        _gdlg.setStatus("");

        // Receiver setup: NMEA output on the port, then the correction input
        _leer_puerto(ba);
        mostCurrent.utilsRef.SerialSendAndReceive(ba, "$PASHS,NME,GGA," + _puerto_gps + ",ON" + mostCurrent.stringsRef.crlf, 1);
        mostCurrent.utilsRef.SerialSendAndReceive(ba, "$PASHS,NME,POS," + _puerto_gps + ",ON" + mostCurrent.stringsRef.crlf, 1);
        mostCurrent.utilsRef.SerialSendAndReceive(ba, "$PASHS,NME,RRE," + _puerto_gps + ",ON" + mostCurrent.stringsRef.crlf, 1);
        mostCurrent.utilsRef.SerialSendAndReceive(ba, "$PASHS,NME,SAT," + _puerto_gps + ",ON" + mostCurrent.stringsRef.crlf, 1);
        mostCurrent.utilsRef.SerialSendAndReceive(ba, "$PASHS,NME,PER,0.5" + mostCurrent.stringsRef.crlf, 1);
        // SAV runs after the NMEA settings and before the correction settings. Only the NMEA
        // output is covered by it.
        mostCurrent.utilsRef.SerialSendAndReceive(ba, "$PASHS,SAV" + mostCurrent.stringsRef.crlf, 1);
        // Format 4 sends no correction setup commands here.
        if (mostCurrent.registryRef._formato_rtk == 1) {
            mostCurrent.utilsRef.SerialSendAndReceive(ba, "$PASHS,CPD,MOD,ROV" + mostCurrent.stringsRef.crlf, 1);
        } else if (mostCurrent.registryRef._formato_rtk == 2) {
            mostCurrent.utilsRef.SerialSendAndReceive(ba, "$PASHS,CPD,MOD,ROV" + mostCurrent.stringsRef.crlf, 1);
            mostCurrent.utilsRef.SerialSendAndReceive(ba, "$PASHS,RTC,REM," + _puerto_gps + mostCurrent.stringsRef.crlf, 1);
        } else if (mostCurrent.registryRef._formato_rtk == 3) {
            mostCurrent.utilsRef.SerialSendAndReceive(ba, "$PASHS,RTC,REM," + _puerto_gps + mostCurrent.stringsRef.crlf, 1);
        }

        mostCurrent.registryRef._marca_actual = 5;
        mostCurrent.registryRef._com_rover.mMarca = 5;
        mostCurrent.registryRef._com_rover.mModelo = 1;
        Common.Msgbox(BA.ObjectToCharSequence("Marca Actual = NMEA\n\nA partir de ahora no puedes cambiar la configuraci\u00f3n del Enlace NTRIP pero no puedes cambiar la configuraci\u00f3n del Sensor!"),
                BA.ObjectToCharSequence(""), ba);
        // This flag is set last, after all setup, and is the only route that returns true.
        mostCurrent.converterRef._timer_enviar_cd_ntrip_on = true;
        return true;
    }

}
