package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
    private static gpsgeomax mostCurrent = new gpsgeomax();
    /**
     * This holds the mixed RTK plus post-process choice across calls. Line 54 writes it and line
     * 300 reads it.
     */
    public static boolean _act_mixto = false;

    /**
     * Shows the radio-modem dialog, stores the choices, then sends the port, interface,
     * base-station and logging commands in that order. Returns "" on every path. Each failed step
     * only shows a message box, and the later steps still run.
     */
    public static String _cfgbas2_zenith_25(BA ba, clsdialog clsdialog1) throws Exception {
        List list1;
        String fullCommand;
        String response;
        String responseMessage;
        String command;
        String session;

        list1 = new List();
        sendStopCommand(ba);
        clsdialog1.setTitle("Configuración de RadioModem");
        ini registry1 = mostCurrent.deviceRegistry;
        clsdialog1.addSpinner(ini.port, "Puerto:", "P1(Radio_Externa.),P2(Radio_Interna)", false, 0);
        ini registry2 = mostCurrent.deviceRegistry;
        // The stored baud code is offset by 5 from the list position. A stored 7 opens the spinner
        // at index 2, "38400". Line 45 reverses this, so both lines must change together.
        clsdialog1.addSpinner(ini.baudRate - 5, "Baudios:", "9600,19200,38400,57600,115200", false, 0);
        ini registry3 = mostCurrent.deviceRegistry;
        clsdialog1.addSpinner(ini.dataBits, "Bits de Datos:", "7,8", false, 0);
        ini registry4 = mostCurrent.deviceRegistry;
        clsdialog1.addSpinner(ini.parity, "Paridad:", "Ninguna,Even,Odd", false, 0);
        ini registry5 = mostCurrent.deviceRegistry;
        clsdialog1.addSpinner(ini.stopBits, "Stop Bits:", "1,2", false, 0);
        ini registry6 = mostCurrent.deviceRegistry;
        clsdialog1.addSpinner(ini.formatIndex, "Fomato:", "CMR,RTCM 2.3,CMR+,RTCM 3.0,RTCM3 Comp,RTCM3_MSM_Simple,RTCM3_MSM_Compact", false, 0);
        boolean mixed = _act_mixto;
        Colors colors = Common.Colors;
        clsdialog1.addCheckbox(mixed, "Mixto RTK+PostProceso?", -16776961, false);
        int answer = clsdialog1.showDialog();
        // Answer 0 returns before anything is sent. Any answer other than 0 or 1 skips saving the
        // choices but still sends commands built from the stored settings.
        if (answer == 0) {
            return "";
        } else if (answer == 1) {
            ini registry7 = mostCurrent.deviceRegistry;
            ini.port = clsdialog1.selections[1];
            ini registry8 = mostCurrent.deviceRegistry;
            // This undoes the offset on line 26. Picking index 4, "115200", stores 9.
            ini.baudRate = clsdialog1.selections[2] + 5;
            ini registry9 = mostCurrent.deviceRegistry;
            ini.dataBits = clsdialog1.selections[3];
            ini registry10 = mostCurrent.deviceRegistry;
            ini.parity = clsdialog1.selections[4];
            ini registry11 = mostCurrent.deviceRegistry;
            ini.stopBits = clsdialog1.selections[5];
            ini registry12 = mostCurrent.deviceRegistry;
            ini.formatIndex = clsdialog1.selections[6];
            // This is kept in a static field, so it becomes the checkbox default the next time the
            // dialog opens.
            _act_mixto = clsdialog1.values[7];
        }
        
        /* Configuracion del puerto */
        ini registry7 = mostCurrent.deviceRegistry;
        // Only port 1 builds the PRT command from the stored settings. Every other port gets the
        // fixed string on line 72.
        if (ini.port == 1) {
            ini registry8 = mostCurrent.deviceRegistry;
            String port138 = BA.NumberToString(ini.port);
            ini registry9 = mostCurrent.deviceRegistry;
            String baudRate140 = BA.NumberToString(ini.baudRate);
            ini registry10 = mostCurrent.deviceRegistry;
            // The stored parity is sent one lower, so a stored 1 goes out as "0".
            String parityExtern143 = BA.NumberToString(ini.parity - 1);
            ini registry11 = mostCurrent.deviceRegistry;
            // The stored data-bits value is sent six higher, so a stored 2 goes out as "8".
            String dataBitExtern143 = BA.NumberToString(ini.dataBits+6);
            ini registry12 = mostCurrent.deviceRegistry;
            command = "PLEIS,PRT," + port138 + "," + baudRate140 + "," + parityExtern143 + "," + dataBitExtern143 + ","
                    + BA.NumberToString((ini.stopBits))+",2";
        } else {
            command = "PLEIS,PRT,2,10,0,8,1,0";
        }
        session = sendCommand(ba, command);
        s strings12 = mostCurrent.fileStrings;
        // Frame layout is "$", the command body, "*", the value returned by sendCommand for that
        // body, then the line end. The value after "*" is built from this exact body, so the body
        // must not change after that call.
        fullCommand = "$" + command + "*" + session + strings12.lineEnd;
        rutinas rutinas1 = mostCurrent.utils;
        response = rutinas1.sendAndReceive(ba, fullCommand, 1);
        s strings15 = mostCurrent.fileStrings;
        // The check needs a result greater than 0. A match at position 0 counts as a failure here.
        if (strings15.indexOfAck(ba, response, "ACK,PRT,0") > 0) {
            clsdialog1.showStatus("Puerto Configurado...");
        } else {
            s strings16 = mostCurrent.fileStrings;
            String lineEnd147 = strings16.lineEnd;
            s strings18 = mostCurrent.fileStrings;
            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible configurar puerto!" + lineEnd147 + fullCommand + strings18.lineEnd + response), BA.ObjectToCharSequence(""), ba);
        }
        
        /* Activacion de RadioModem */
        ini registry8 = mostCurrent.deviceRegistry;
        String receiverCommand = "";
        // Only port 2 sends the DPM activation. Mode 3 picks the first device string and every
        // other mode picks the second.
        if (ini.port == 2) {
            ini registry9 = mostCurrent.deviceRegistry;
            if (ini.mode == 3) {
                receiverCommand = "PLEIS,DPM,102,Satel M3-TR4,2";
            } else {
                receiverCommand = "PLEIS,DPM,102,|Microhard nL400,2";
            }
            String answer128 = sendCommand(ba, receiverCommand);
            s strings18 = mostCurrent.fileStrings;
            String cmd128 = "$" + receiverCommand + "*" + answer128 + strings18.lineEnd;
            rutinas rutinas2 = mostCurrent.utils;
            String resp128 = rutinas2.sendAndReceive(ba, cmd128, 1);
            s strings21 = mostCurrent.fileStrings;
            if (strings21.indexOfAck(ba, resp128, "ACK,DPM,0") > 0) {
                clsdialog1.showStatus("Interface Activado...");
            } else {
                s strings22 = mostCurrent.fileStrings;
                String lineEnd133 = strings22.lineEnd;
                s strings24 = mostCurrent.fileStrings;
                Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Interface!" + lineEnd133 + cmd128 + strings24.lineEnd + resp128), BA.ObjectToCharSequence(""), ba);
            }
        }

        /* Configuracion de Base Station */
        ini registry10 = mostCurrent.deviceRegistry;
        // The chosen format sets both the RTK command and rtkFormat. Indexes 1 to 4 store the same
        // number, 5 stores 6, and both 6 and 7 store 7. Code that reads rtkFormat relies on this
        // mapping.
        if (ini.formatIndex == 1) {
            ini registry11 = mostCurrent.deviceRegistry;
            String baStr = BA.NumberToString(ini.port);
            ini registry12 = mostCurrent.deviceRegistry;
            // All spaces are removed from the station name before it goes into the comma-separated
            // command, so "BASE 01" is sent as "BASE01".
            String refId = ini.station.replace(" ", "");
            ini registry13 = mostCurrent.deviceRegistry;
            String latStr = formatValue(ba, ini.latitude, 1);
            ini registry14 = mostCurrent.deviceRegistry;
            String lonStr = formatValue(ba, ini.longitude, 2);
            gpsgeomax current = mostCurrent;
            s strings119 = current.fileStrings;
            ini registry15 = mostCurrent.deviceRegistry;
            double altitude1 = ini.height;
            ini registry16 = mostCurrent.deviceRegistry;
            // The sent altitude is height plus offset, formatted by s.formatFixed with 3 decimals
            // and width 15. A height of 100.5 with an offset of 1.25 gives 101.750.
            receiverCommand = "PLEIS,RTK,0,1," + baStr + ",9,0," + refId + ",0,0,0," + latStr + "," + lonStr + "," + s.formatFixed(ba, altitude1 + ini.offset, 3, 15) + ",0,0,1,0,10,15,4";
            clsdialog1.showStatus("Formato RTK CMR...");
            ini registry17 = mostCurrent.deviceRegistry;
            ini.rtkFormat = 1;
        } else {
            ini registry15 = mostCurrent.deviceRegistry;
            if (ini.formatIndex == 2) {
                ini registry16 = mostCurrent.deviceRegistry;
                String baStr108 = BA.NumberToString(ini.port);
                ini registry17 = mostCurrent.deviceRegistry;
                String refId118 = ini.station.replace(" ", "");
                ini registry18 = mostCurrent.deviceRegistry;
                String latStr121 = formatValue(ba, ini.latitude, 1);
                ini registry19 = mostCurrent.deviceRegistry;
                String lonStr108 = formatValue(ba, ini.longitude, 2);
                gpsgeomax current2 = mostCurrent;
                s strings121 = current2.fileStrings;
                ini registry20 = mostCurrent.deviceRegistry;
                double altitude118 = ini.height;
                ini registry21 = mostCurrent.deviceRegistry;
                // This body has one more trailing field than the CMR body, and the fields before
                // the coordinates are "8,0,...,0,6,3".
                receiverCommand = "PLEIS,RTK,0,1," + baStr108 + ",8,0," + refId118 + ",0,6,3," + latStr121 + "," + lonStr108 + "," + s.formatFixed(ba, altitude118 + ini.offset, 3, 15) + ",0,0,1,0,12,0,4,0";
                clsdialog1.showStatus("Formato RTK RTCM 20&21...");
                ini registry22 = mostCurrent.deviceRegistry;
                ini.rtkFormat = 2;
            } else {
                ini registry22 = mostCurrent.deviceRegistry;
                if (ini.formatIndex == 3) {
                    ini registry23 = mostCurrent.deviceRegistry;
                    String baStr78 = BA.NumberToString(ini.port);
                    ini registry24 = mostCurrent.deviceRegistry;
                    String refId88 = ini.station.replace(" ", "");
                    ini registry25 = mostCurrent.deviceRegistry;
                    String latStr91 = formatValue(ba, ini.latitude, 1);
                    ini registry26 = mostCurrent.deviceRegistry;
                    String lonStr78 = formatValue(ba, ini.longitude, 2);
                    gpsgeomax current3 = mostCurrent;
                    s strings91 = current3.fileStrings;
                    ini registry27 = mostCurrent.deviceRegistry;
                    double altitude88 = ini.height;
                    ini registry28 = mostCurrent.deviceRegistry;
                    receiverCommand = "PLEIS,RTK,0,1," + baStr78 + ",12,0," + refId88 + ",0,0,0," + latStr91 + "," + lonStr78 + "," + s.formatFixed(ba, altitude88 + ini.offset, 3, 15) + ",0,0,1,0,4";
                    clsdialog1.showStatus("Formato RTK CMR+...");
                    ini registry29 = mostCurrent.deviceRegistry;
                    ini.rtkFormat = 3;
                } else {
                    ini registry29 = mostCurrent.deviceRegistry;
                    if (ini.formatIndex == 4) {
                        ini registry30 = mostCurrent.deviceRegistry;
                        String baStr101 = BA.NumberToString(ini.port);
                        ini registry31 = mostCurrent.deviceRegistry;
                        String refId111 = ini.station.replace(" ", "");
                        ini registry32 = mostCurrent.deviceRegistry;
                        String latStr90 = formatValue(ba, ini.latitude, 1);
                        ini registry33 = mostCurrent.deviceRegistry;
                        String lonStr101 = formatValue(ba, ini.longitude, 2);
                        gpsgeomax current4 = mostCurrent;
                        s strings111 = current4.fileStrings;
                        ini registry34 = mostCurrent.deviceRegistry;
                        double altitude111 = ini.height;
                        ini registry35 = mostCurrent.deviceRegistry;
                        receiverCommand = "PLEIS,RTK,0,1," + baStr101 + ",13,0," + refId111 + ",0,0,4," + latStr90 + "," + lonStr101 + "," + s.formatFixed(ba, altitude111 + ini.offset, 3, 15) + ",0,0,1,4,10,15,0,0";
                        clsdialog1.showStatus("Formato RTK RTCM 3.0 ...");
                        ini registry36 = mostCurrent.deviceRegistry;
                        ini.rtkFormat = 4;
                    } else {
                        ini registry36 = mostCurrent.deviceRegistry;
                        if (ini.formatIndex == 5) {
                            ini registry37 = mostCurrent.deviceRegistry;
                            String baStr188 = BA.NumberToString(ini.port);
                            ini registry38 = mostCurrent.deviceRegistry;
                            String refId198 = ini.station.replace(" ", "");
                            ini registry39 = mostCurrent.deviceRegistry;
                            String latStr201 = formatValue(ba, ini.latitude, 1);
                            ini registry40 = mostCurrent.deviceRegistry;
                            String lonStr188 = formatValue(ba, ini.longitude, 2);
                            gpsgeomax current5 = mostCurrent;
                            s strings201 = current5.fileStrings;
                            ini registry41 = mostCurrent.deviceRegistry;
                            double altitude198 = ini.height;
                            ini registry42 = mostCurrent.deviceRegistry;
                            receiverCommand = "PLEIS,RTK,0,1," + baStr188 + ",15,0," + refId198 + ",0,0,4," + latStr201 + "," + lonStr188 + "," + s.formatFixed(ba, altitude198 + ini.offset, 3, 15) + ",0,0,1,4,10,15,0,0";
                            clsdialog1.showStatus("Formato RTK RTCM3 Comp ...");
                            ini registry43 = mostCurrent.deviceRegistry;
                            ini.rtkFormat = 6;
                        } else {
                            ini registry43 = mostCurrent.deviceRegistry;
                            if (ini.formatIndex == 6) {
                                ini registry44 = mostCurrent.deviceRegistry;
                                String baStr154 = BA.NumberToString(ini.port);
                                ini registry45 = mostCurrent.deviceRegistry;
                                String refId164 = ini.station.replace(" ", "");
                                ini registry46 = mostCurrent.deviceRegistry;
                                String latStr168 = formatValue(ba, ini.latitude, 1);
                                ini registry47 = mostCurrent.deviceRegistry;
                                String lonStr154 = formatValue(ba, ini.longitude, 2);
                                gpsgeomax current6 = mostCurrent;
                                s strings166 = current6.fileStrings;
                                ini registry48 = mostCurrent.deviceRegistry;
                                double altitude164 = ini.height;
                                ini registry49 = mostCurrent.deviceRegistry;
                                // Indexes 6 and 7 differ only in the field after the port (18
                                // against 19). Both use the same status text and the same
                                // rtkFormat.
                                receiverCommand = "PLEIS,RTK,0,1," + baStr154 + ",18,0," + refId164 + ",0,0,4," + latStr168 + "," + lonStr154 + "," + s.formatFixed(ba, altitude164 + ini.offset, 3, 15) + ",0,0,2,4,10,15,0,0";
                                clsdialog1.showStatus("Formato RTK Leica 4G ...");
                                ini registry50 = mostCurrent.deviceRegistry;
                                ini.rtkFormat = 7;
                            } else {
                                ini registry50 = mostCurrent.deviceRegistry;
                                if (ini.formatIndex == 7) {
                                    ini registry51 = mostCurrent.deviceRegistry;
                                    String baStr72 = BA.NumberToString(ini.port);
                                    ini registry52 = mostCurrent.deviceRegistry;
                                    String refId74 = ini.station.replace(" ", "");
                                    ini registry53 = mostCurrent.deviceRegistry;
                                    String latStr74 = formatValue(ba, ini.latitude, 1);
                                    ini registry54 = mostCurrent.deviceRegistry;
                                    String lonStr72 = formatValue(ba, ini.longitude, 2);
                                    gpsgeomax current7 = mostCurrent;
                                    s strings74 = current7.fileStrings;
                                    ini registry55 = mostCurrent.deviceRegistry;
                                    double alt74 = ini.height;
                                    ini registry56 = mostCurrent.deviceRegistry;
                                    receiverCommand = "PLEIS,RTK,0,1," + baStr72 + ",19,0," + refId74 + ",0,0,4," + latStr74 + "," + lonStr72 + "," + s.formatFixed(ba, alt74 + ini.offset, 3, 15) + ",0,0,2,4,10,15,0,0";
                                    clsdialog1.showStatus("Formato RTK Leica 4G ...");
                                    ini registry57 = mostCurrent.deviceRegistry;
                                    ini.rtkFormat = 7;
                                }
                            }
                        }
                    }
                }
            }
        }
        
        /* Imposicion Coordenadas */
        response = sendCommand(ba, receiverCommand);
        s strings18 = mostCurrent.fileStrings;
        responseMessage = "$" + receiverCommand + "*" + response + strings18.lineEnd;
        rutinas rutinas2 = mostCurrent.utils;
        String reply = rutinas2.sendAndReceive(ba, responseMessage, 1);
        // A reply of "-54" triggers another read with an empty payload, up to three extra reads in
        // total. If the last read still returns "-54", the ACK check below fails.
        if (reply.equals("-54")) {
            rutinas rutinas3 = mostCurrent.utils;
            reply = rutinas1.sendAndReceive(ba,"",1);
        }
        if (reply.equals("-54")) {
            rutinas rutinas3 = mostCurrent.utils;
            reply = rutinas1.sendAndReceive(ba,"",1);
        }
        if (reply.equals("-54")) {
            rutinas rutinas3 = mostCurrent.utils;
            reply = rutinas1.sendAndReceive(ba,"",1);
        }
        s strings21 = mostCurrent.fileStrings;
        // The status texts are shown only after the RTK command is acknowledged. Each one stays on
        // screen for 500 ms before the next.
        if (strings21.indexOfAck(ba, reply, "ACK,RTK,0") > 0) {
            clsdialog1.showStatus("GPS en Modo RTK-BASE");
            rutinas rutinas3 = mostCurrent.utils;
            rutinas1.sleep(ba,500L);
            clsdialog1.showStatus("Coord. Geog.WGS84 Impuestas");
            rutinas rutinas4 = mostCurrent.utils;
            rutinas1.sleep(ba,500L);
            clsdialog1.showStatus("RadioModem cada 1 Seg.");
            rutinas rutinas5 = mostCurrent.utils;
            rutinas1.sleep(ba,500L);
        } else {
            s strings22 = mostCurrent.fileStrings;
            String lineEnd35 = strings22.lineEnd;
            s strings24 = mostCurrent.fileStrings;
            // The message box shows both the frame that was sent and the reply, so the failing
            // command can be checked on the device.
            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Coord.WGS84!" + lineEnd35 + responseMessage + strings24.lineEnd + reply), BA.ObjectToCharSequence(""), ba);
        }
        
        /* Modo Mixto Post Proceso y RTK */
        if (_act_mixto) {
            clsdialog1.showStatus("Espere...");
            ini registry58 = mostCurrent.deviceRegistry;
            // The station name is stripped of spaces and trimmed before it becomes the log name
            // field.
            String command_10 = "PLEIS,LOG,5,0,0,0,0," + ini.station.replace(" ", "").trim() + ",0,0.0,0";
            String commandResponse_10 = sendCommand(ba, command_10);
            s strings25 = mostCurrent.fileStrings;
            String fullCommand_10 = "$" + command_10 + "*" + commandResponse_10 + strings25.lineEnd;
            rutinas rutinas3 = mostCurrent.utils;
            // This uses the options variant of the send call, unlike the other steps, and passes 5
            // and "" as the extra arguments.
            String answer_10 = rutinas3.sendAndReceiveOptions(ba, fullCommand_10, 1, false, 5, "");
            s strings28 = mostCurrent.fileStrings;
            if (strings28.indexOfAck(ba, answer_10, "ACK,LOG,0") > 0) {
                clsdialog1.showStatus("Grabando Observaciones...");
            } else {
                s strings29 = mostCurrent.fileStrings;
                String lineEnd130 = strings29.lineEnd;
                s strings31 = mostCurrent.fileStrings;
                Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Grabar Observaciones!" + lineEnd130 + fullCommand_10 + strings31.lineEnd + answer_10), BA.ObjectToCharSequence(""), ba);
            }
            // The status is cleared here, and again on line 322 for the non-mixed path.
            clsdialog1.showStatus("");
        } else {
            configureBaseStation(ba, clsdialog1);
        }
        // Clears the last progress text so it does not stay after the dialog work ends.
        clsdialog1.showStatus("");
        return "";
    }

    // Runs the rover setup that matches the receiver model.
    public static String configureRover(BA ba, clsdialog clsdialog1) throws Exception {
        ini registry1 = mostCurrent.deviceRegistry;
        if (ini.mode == 1) {
            _cfgrover_zenith_25(ba,clsdialog1);
        } else {
            ini registry2 = mostCurrent.deviceRegistry;
            if (ini.mode >= 2) {
                _cfgrover_zenith_40(ba,clsdialog1);
            }
        }
        return "";
    }
}
