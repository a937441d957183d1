package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsfoif {

    private static gpsfoif mostCurrent = new gpsfoif();

    /* ingresa el nombre user y password del ntrip */
    public static boolean _ntrip_userpass(BA ba, String usuario, String clave, clsdialog mensaje) throws Exception {
        // Frame is a 5-byte header, the user bytes with a length byte in front, the password bytes
        // with a length byte in front, then a checksum byte; a 4-char user and 6-char password
        // gives 5+1+4+6+1 = 17 bytes.
        byte[] cmd = new byte[5 + 1 + (usuario).length() + (clave).length() + 1];
        cmd[0] = gpsfoif.hexToByte(ba, "5E");
        cmd[1] = gpsfoif.hexToByte(ba, "30");
        cmd[2] = gpsfoif.hexToByte(ba, "CF");
        // Length field counts everything after the 5 header bytes, so 12 for the 17-byte example;
        // past 260 total bytes the cast wraps.
        cmd[3] = (byte)(cmd.length - 5);

        // Lengths and characters are cast to single bytes, so names over 255 chars or chars above
        // 0xFF are truncated.
        cmd[4] = (byte) (usuario).length();
        int limit = (usuario).length();
        // mid is 1-based, so character i lands at cmd[4 + i], right after the user length byte.
        for (int i = 1; i <= limit; i++) {
            s fileStrings = mostCurrent.fileStrings;
            cmd[4 + i] = (byte)(BA.ObjectToChar(fileStrings.mid(ba, usuario, i, 1)));
        }
        // Password length byte sits right after the last user byte, at index 5 + user length.
        cmd[4 + (usuario).length() + 1] = (byte) (clave).length();
        limit = (clave).length();
        for (int i = 1; i <= limit; i++) {
            s fileStrings = mostCurrent.fileStrings;
            cmd[4 + (usuario).length() + 1 + i] = (byte)(BA.ObjectToChar(fileStrings.mid(ba, clave, i, 1)));
        }
        // Checksum takes the last slot and is computed over the frame before it is stored; the
        // slot is still 0 at that point.
        cmd[cmd.length - 1] = gpsfoif._sumfoif_a20(ba, cmd);

        rutinas receiver = mostCurrent.topconReceiver;
        double starttime = rutinas.readTimer(ba);
        int bytelen = 0;
        String comando = "";
        // Command is resent every pass until the reply holds the 30 CF echo, readStatus returns 27
        // or 10 timer units pass.
        while (true) {
            s fileStrings = mostCurrent.fileStrings;
            // indexOf must be above 0, so an echo found at position 0 does not count as a
            // confirmation.
            if (fileStrings.indexOf(ba, comando, "\\30\\CF") > 0) break;
            if ((bytelen == 27)  ) break;
            rutinas receiver1 = mostCurrent.topconReceiver;
            if (Common.Abs(rutinas.readTimer(ba) - starttime) > 10) { break; }/* salir por timer */

            rutinas receiver2 = mostCurrent.topconReceiver;
            bytelen = rutinas.readStatus(ba);
            comando = gpsfoif._inoutbytes_a20(ba, cmd, 1);

            mensaje.setStatus("Configurando NTRIP...");
        }
        s fileStrings = mostCurrent.fileStrings;
        // Success is judged only by the echo in the last reply; a stop on status 27 or on the
        // timer without the echo ends in the error box.
        if (fileStrings.indexOf(ba, comando, "\\30\\CF") > 0) {
            return true;
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("Imposible Establecer Usuario y Clave NTRIP"), BA.ObjectToCharSequence("Error:"), ba);
            return false;
        }
    }

    public static String selectConfigMode(BA ba, clsdialog mensaje ) throws Exception {
        ini _settings = mostCurrent.iniConfig;
        // Only modes 1 and 2 do anything; any other mode returns an empty string without showing a
        // menu.
        if ( ini.connectionMode == 1 ) { /* foif */
            gpsfoif._opcgps_a20(ba, mensaje);
        }else if ( ini.connectionMode == 2 ) { /* gintec */
            gpsgintec gintec = mostCurrent.gintec;
            return gpsgintec.showSensorMenu(ba, mensaje);
        }
        return "";
    }

    /* mostrar opciones sobre reset master...Slave...reset del LINK...configuracion del canal de radio modem */
    public static String _opcgps_a20(BA ba, clsdialog x) throws Exception {
        int _opcion = 0;
        // Loop ends only when selectOption returns 99 or 0; options are added again on each pass.
        while (_opcion != 99) {
            x.setTitle("Elija Opci\u00f3n");
            x.addOption("", "RESET MASTER", 400);
            x.addOption("", "RESET SLAVE", 400);
            x.addOption("", "DesActivando LINK", 400);
            x.addOption("", "Canal de RadioModem", 400);
            _opcion = x.selectOption();

            if (_opcion == 0) { return ""; }
            if (_opcion == 1) {
                x.showMessage("Reseteando placa FOIF....");
                _reset_master_a20(ba);
            }
            if (_opcion == 2) {
                x.showMessage("Reseteando placa SLAVE....");
                _reset_slave_a20(ba);
            }
            if (_opcion == 3) {
                x.showMessage("Reseteando LINK....");
                _reset_link(ba);
            }
            if (_opcion == 4) {
                // Radio is switched on before the channel is set, and both are skipped when the
                // model connection fails.
                if (gpsfoif.conectarSegunModelo(ba, x)) {
                    gpsfoif._open_radio_a20(ba, x);
                    gpsfoif._canal_radiom_a20(ba, x);
                }
            }
        }
        return "";
    }

    public static boolean _open_gprs_a20(BA ba, clsdialog x) throws Exception {
        rutinas receiver = mostCurrent.topconReceiver;
        double starttime = rutinas.readTimer(ba);

        try {
            // Same loop pattern as the NTRIP command, here watching for the 18 E7 echo.
            byte[] cmd = gpsfoif._conv_txthex_a_dec(ba, "\\5E\\18\\E7\\01\\01\\A1");
            int bytelen = 0;
            String txtgps = "";
            while (true) {
                s fileStrings = mostCurrent.fileStrings;
                if (fileStrings.indexOf(ba, txtgps, "\\18\\E7") > 0) break;
                if (bytelen == 27)  break;
                rutinas receiver1 = mostCurrent.topconReceiver;
                if (Common.Abs(rutinas.readTimer(ba) - starttime) > 10) break;/* salir por timer */

                rutinas receiver2 = mostCurrent.topconReceiver;
                bytelen = rutinas.readStatus(ba);
                txtgps = gpsfoif._inoutbytes_a20(ba, cmd, 1);

                x.setStatus("Activando GPRS Interno...");
            }
            s fileStrings = mostCurrent.fileStrings;
            if (fileStrings.indexOf(ba,txtgps, "\\18\\E7") > 0) {/* ver si el receptor confirmo la activacion */
                return true;/* salir del sub porque esta encendido */
            } else {
                Common.Msgbox(BA.ObjectToCharSequence("Ha sido Imposible Activar GPRS"), BA.ObjectToCharSequence("Error:"), ba);
                return false;/* salir con el valor falso porque no se ha podido activar */
            }
        }
        catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
        }
        return false;
    }

    public static boolean _open_radio_a20(BA ba, clsdialog x) throws Exception {
        rutinas receiver = mostCurrent.topconReceiver;
        double starttime = rutinas.readTimer(ba);

        try {
            // Radio activation waits for the 19 E6 echo under the same 10-unit timeout and status
            // 27 exit.
            byte[] cmd = gpsfoif._conv_txthex_a_dec(ba, "\\5E\\19\\E6\\01\\01\\A1");
            int bytelen = 0;
            String txtgps = "";
            while (true) {
                s fileStrings = mostCurrent.fileStrings;
                if (fileStrings.indexOf(ba, txtgps, "\\19\\E6") > 0) break;
                if (bytelen == 27) break;
                rutinas receiver1 = mostCurrent.topconReceiver;
                if (Common.Abs(rutinas.readTimer(ba) - starttime) > 10) { break; }/* salir por timer */

                rutinas receiver2 = mostCurrent.topconReceiver;
                bytelen = rutinas.readStatus(ba);
                txtgps = gpsfoif._inoutbytes_a20(ba, cmd, 1);
                x.setStatus("Activando Radio Interna...");
            }
            s fileStrings = mostCurrent.fileStrings;
            if (fileStrings.indexOf(ba,txtgps,"\\19\\E6") > 0) {/* ver si el receptor confirmo la activacion */
                return true;
            } else {
                Common.Msgbox(BA.ObjectToCharSequence("Ha sido Imposible Activar RadioModem"), BA.ObjectToCharSequence("Error:"), ba);
                return false;
            }
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
        }
        return false;
    }

}
