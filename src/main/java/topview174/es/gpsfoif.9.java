package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsfoif {
    private static gpsfoif mostCurrent = new gpsfoif();

    public static int _enlace_rtk_base = 0;

    /**
     * Mode 1 runs the configuration here and always returns "". Mode 2 hands off and returns that
     * result. Any other mode does nothing and returns "".
     */
    public static String configureBase(BA ba, clsdialog clsdialog1) throws Exception {
        ini registry1 = mostCurrent.iniConfig;
        if (ini.connectionMode == 1) {
            _cfgbas2_novatel(ba, clsdialog1);
        } else {
            ini registry2 = mostCurrent.iniConfig;
            if (ini.connectionMode == 2) {
                gpsgintec gpsgintec1 = mostCurrent.topconReceiver;
                return gpsgintec.configureGpsBase(ba, clsdialog1);
            }
        }
        return "";
    }

    public static String _cfgbas2_novatel(BA ba, clsdialog clsdialog1) throws Exception {
        clsdialog1.setStatus("Estableciendo Parámetros...");
        gpsfoif mostCurrent = gpsfoif.mostCurrent;
        s strings1 = mostCurrent.fileStrings;
        ini registry1 = mostCurrent.iniConfig;
        String latText = s.formatCoordinate(ba, ini.latitude, 12, 25);
        gpsfoif mostCurrent1 = gpsfoif.mostCurrent;
        s strings2 = mostCurrent1.fileStrings;
        ini registry2 = mostCurrent1.iniConfig;
        String lonText = s.formatCoordinate(ba, ini.longitude, 12, 25);
        gpsfoif mostCurrent2 = gpsfoif.mostCurrent;
        s strings3 = mostCurrent2.fileStrings;
        ini registry3 = mostCurrent2.iniConfig;
        double d = ini.altitude;
        ini registry4 = gpsfoif.mostCurrent.iniConfig;
        double d1 = d + ini.altitudeOffset;
        ini registry5 = gpsfoif.mostCurrent.iniConfig;
        // The height sent is altitude plus altitudeOffset plus geoidOffset. For example, 100.0 +
        // 1.5 + 45.0 gives 146.5, formatted with the 3 and 15 arguments instead of the 12 and 25
        // used for latitude and longitude.
        String altText = s.formatCoordinate(ba, d1 + ini.geoidOffset, 3, 15);
        s strings4 = gpsfoif.mostCurrent.fileStrings;
        String fixText = "fix position " + latText + " " + lonText + " " + altText + s.lineBreak;
        rutinas rutinas1 = gpsfoif.mostCurrent.rutinasModule;
        String reply = rutinas.sendCommand(ba, fixText, 0);
        // Keep reading the receiver's reply until it answers with OK, COM or -54
        while (true) {
            s strings5 = gpsfoif.mostCurrent.fileStrings;
            if (s.indexOf(ba, reply, "OK") > 0) {
                break;
            }
            s strings6 = gpsfoif.mostCurrent.fileStrings;
            if (s.indexOf(ba, reply, "COM") > 0) {
                break;
            }
            s strings7 = gpsfoif.mostCurrent.fileStrings;
            if (s.indexOf(ba, reply, "-54") > 0) {
                break;
            }
            rutinas rutinas2 = gpsfoif.mostCurrent.rutinasModule;
            // An empty command with mode 1 sends nothing new and only reads the receiver's next
            // reply.
            reply = rutinas.sendCommand(ba, "", 1);
        }
        s strings8 = gpsfoif.mostCurrent.fileStrings;
        // The ERROR check runs only after the loop has stopped. A failure shows a message, but
        // configuration still goes on to the link dialog.
        if (s.indexOf(ba, reply, "ERROR") > 0) {
            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Coord.WGS84!"), BA.ObjectToCharSequence(""), ba);
        } else {
            clsdialog1.setStatus("Lat.Lon.Alt.WGS84 Impuestas...");
        }
        clsdialog1.setTitle("Formato RTK para RadioModem");
        // _enlace_rtk_base is static, so the link chosen last time is the default on the next
        // call.
        clsdialog1.addChoice(_enlace_rtk_base, "Enlace:", "Radio Interna,Radio Externa", false, 0);
        ini registry6 = gpsfoif.mostCurrent.iniConfig;
        // The receiver format is stored zero-based but the dialog choice is one-based, so it is
        // offset here and reversed when read back. For example, a stored 0 preselects choice 1,
        // "RTCM 2.3".
        clsdialog1.addChoice(ini.rtkFormat + 1, "Fomato:", "RTCM 2.3,RTCM 3.0,CMR,CMR+", false, 0);
        ini registry7 = gpsfoif.mostCurrent.iniConfig;
        clsdialog1.addChoice(ini.baudIndex, "Baudios:", "1200,2400,4800,9600,19200,38400,57600,115200", false, 0);
        // A result of 0 means the dialog was cancelled. The port is closed and nothing more is
        // sent, although the fixed position has already been sent to the receiver.
        if (clsdialog1.showDialog() == 0) {
            rutinas rutinas2 = gpsfoif.mostCurrent.rutinasModule;
            rutinas.closePort(ba);
            clsdialog1.showMessage("Operación Abortada...!");
            return "";
        }
        // Selections are indexed from 1 in the order the choices were added: 1 is the link, 2 the
        // format and 3 the baud rate.
        _enlace_rtk_base = clsdialog1.selections[1];
        ini registry8 = gpsfoif.mostCurrent.iniConfig;
        ini.rtkFormat = clsdialog1.selections[2] - 1;
        ini registry9 = gpsfoif.mostCurrent.iniConfig;
        ini.baudIndex = clsdialog1.selections[3];
        String baudText = clsdialog1.selectionTexts[3];
        clsdialog1.setStatus("Imponiendo Coordenadas...");
        clsdialog1.setStatus("Estableciendo Link...");
        ini registry10 = gpsfoif.mostCurrent.iniConfig;
        if (ini.rtkFormat == 0) {
            rutinas rutinas2 = gpsfoif.mostCurrent.rutinasModule;
            s strings9 = gpsfoif.mostCurrent.fileStrings;
            rutinas.sendCommand(ba, "interfacemode com2 novatel rtcm" + s.lineBreak, 1);
        } else {
            ini registry11 = gpsfoif.mostCurrent.iniConfig;
            if (ini.rtkFormat == 1) {
                rutinas rutinas2 = gpsfoif.mostCurrent.rutinasModule;
                s strings9 = gpsfoif.mostCurrent.fileStrings;
                rutinas.sendCommand(ba, "interfacemode com2 novatel RTCMV3" + s.lineBreak, 1);
            } else {
                ini registry12 = gpsfoif.mostCurrent.iniConfig;
                if (ini.rtkFormat >= 2) {
                    rutinas rutinas2 = gpsfoif.mostCurrent.rutinasModule;
                    s strings9 = gpsfoif.mostCurrent.fileStrings;
                    rutinas.sendCommand(ba, "interfacemode com2 novatel cmr" + s.lineBreak, 1);
                } else {
                    ini registry13 = gpsfoif.mostCurrent.iniConfig;
                    if (ini.rtkFormat == 4) {
                        rutinas rutinas2 = gpsfoif.mostCurrent.rutinasModule;
                        s strings9 = gpsfoif.mostCurrent.fileStrings;
                        rutinas.sendCommand(ba, "interfacemode com2 novatel RTCA" + s.lineBreak, 1);
                    }
                }
            }
        }
        // Link 1 always uses COM2 at 38400 and sets comPort to 6, whatever baud rate was chosen.
        // Link 2 uses the chosen baud rate. Any other value sends no link setup, but the
        // disconnect and the base-mode message still follow.
        int i = _enlace_rtk_base;
        if (i == 1) {
            ini registry14 = gpsfoif.mostCurrent.iniConfig;
            ini.comPort = 6;
            rutinas rutinas2 = gpsfoif.mostCurrent.rutinasModule;
            s strings9 = gpsfoif.mostCurrent.fileStrings;
            rutinas.sendCommand(ba, "com com2 38400" + s.lineBreak, 1);
            // The order matters: connect first, then close GPRS, then open or close the radio, and
            // only after that set the base and link.
            _conectar_a20(ba, clsdialog1);
            _close_gprs_a20(ba, clsdialog1);
            _open_radio_a20(ba, clsdialog1);
            ini registry15 = gpsfoif.mostCurrent.iniConfig;
            int i1 = ini.rtkFormat;
            ini registry16 = gpsfoif.mostCurrent.iniConfig;
            double d2 = ini.latitude;
            ini registry17 = gpsfoif.mostCurrent.iniConfig;
            double d3 = ini.longitude;
            ini registry18 = gpsfoif.mostCurrent.iniConfig;
            _set_base_a20(ba, i1, 1, d2, d3, ini.altitude, clsdialog1);
            ini registry19 = gpsfoif.mostCurrent.iniConfig;
            int i2 = ini.rtkFormat;
            ini registry20 = gpsfoif.mostCurrent.iniConfig;
            _link_base_a20(ba, 0, i2, (int) ini.linkChannel, clsdialog1);
        } else if (i == 2) {
            rutinas rutinas2 = gpsfoif.mostCurrent.rutinasModule;
            s strings9 = gpsfoif.mostCurrent.fileStrings;
            rutinas.sendCommand(ba, "com com2 " + baudText + s.lineBreak, 1);
            _conectar_a20(ba, clsdialog1);
            _close_gprs_a20(ba, clsdialog1);
            _close_radio_a20(ba, clsdialog1);
            // baudText is one of the listed rates, such as "9600", so parsing it gives a whole
            // number.
            _set_com2_a20(ba, (int) Double.parseDouble(baudText), clsdialog1);
            ini registry21 = gpsfoif.mostCurrent.iniConfig;
            int i1 = ini.rtkFormat;
            ini registry22 = gpsfoif.mostCurrent.iniConfig;
            double d2 = ini.latitude;
            ini registry23 = gpsfoif.mostCurrent.iniConfig;
            double d3 = ini.longitude;
            ini registry24 = gpsfoif.mostCurrent.iniConfig;
            _set_base_a20(ba, i1, 1, d2, d3, ini.altitude, clsdialog1);
            ini registry25 = gpsfoif.mostCurrent.iniConfig;
            int i2 = ini.rtkFormat;
            ini registry26 = gpsfoif.mostCurrent.iniConfig;
            // The second argument differs by link: 0 for the internal radio and 3 for the external
            // one.
            _link_base_a20(ba, 3, i2, (int) ini.linkChannel, clsdialog1);
        }
        // The receiver stays in base mode after disconnecting, and the message tells the user how
        // to cancel it.
        disconnectByMode(ba, clsdialog1);
        Common.Msgbox(BA.ObjectToCharSequence("Sensor en MODO BASE. Para desactivar este Modo debes usar el Panel y cancelar el MODO BASE"), BA.ObjectToCharSequence(""), ba);
        clsdialog1.setStatus("");
        return "";
    }

    /**
     * Rover setup uses the same mode dispatch as configureBase.
     */
    public static String configureRover(BA ba, clsdialog clsdialog1) throws Exception {
        ini registry1 = mostCurrent.iniConfig;
        if (ini.connectionMode == 1) {
            _cfgrover_novatel(ba, clsdialog1);
        } else {
            ini registry2 = mostCurrent.iniConfig;
            if (ini.connectionMode == 2) {
                gpsgintec gpsgintec1 = mostCurrent.topconReceiver;
                return gpsgintec.configureRoverGps(ba, clsdialog1);
            }
        }
        return "";
    }
}
