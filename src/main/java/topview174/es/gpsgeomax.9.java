package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeomax {
    private static gpsgeomax mostCurrent = new gpsgeomax();
    public static int _actual_p = 0;
    public static int _rtkform_leica = 0;
    public static String _modem_seleccionado = "";
    public static int _rtk_form_int = 0;

    /**
     * Configures the receiver as an RTK rover in a fixed order: reset, initialise, autonomous
     * mode, port and network defaults, output rate, then the RTK link the user picks in a dialog.
     * Always returns an empty string, also when it stops early.
     */
    public static String _cfgrover_zenith_25(BA ba, clsdialog dialogo) throws Exception {
        // Command 0 from _get_comando is the reset. Its reply is checked for the reset
        // acknowledgement, but a failed reset only shows a message and setup goes on.
        String comandoReset = _get_comando(ba, 0);
        String respuestaReset = rutinas._sendandreceive(ba, comandoReset, 1);
        if (s._instr(ba, respuestaReset, "ACK,RCM,0") > 0) {
            dialogo._mostrar_mensaje("Reseteando Sensor");
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("\u00a1Imposible Resetear Sensor!" + s._crlf + comandoReset
                    + s._crlf + respuestaReset), BA.ObjectToCharSequence(""), ba);
        }
        // The user can stop here, before anything beyond the reset has been sent.
        if (!_puede_continuar(ba, dialogo)) {
            return "";
        }
        _inicializar_sensor(ba, dialogo);
        _get_comando(ba, 3);
        if (s._instr(ba, respuestaReset, "ACK,RTK,0") > 0) {
            dialogo._mostrar_mensaje("Estableciendo Modo Aut\u00f3nomo...");
        }
        // Every command follows the same framing: the checksum is computed over the body without
        // "$" and "*", then sent as "$body*checksum" plus CRLF. Changing a body without
        // recomputing its checksum gives a different frame.
        String chkRtk100 = _nmeachecksummer(ba, "PLEIS,RTK,2,0,100");
        String cmdRtk100 = "$PLEIS,RTK,2,0,100*" + chkRtk100 + s._crlf;
        rutinas._sendandreceive(ba, cmdRtk100, 1);
        String chkRtk101 = _nmeachecksummer(ba, "PLEIS,RTK,2,0,101");
        String cmdRtk101 = "$PLEIS,RTK,2,0,101*" + chkRtk101 + s._crlf;
        rutinas._sendandreceive(ba, cmdRtk101, 1);
        String chkRtk102 = _nmeachecksummer(ba, "PLEIS,RTK,2,0,102");
        String cmdRtk102 = "$PLEIS,RTK,2,0,102*" + chkRtk102 + s._crlf;
        rutinas._sendandreceive(ba, cmdRtk102, 1);
        String chkRtk1 = _nmeachecksummer(ba, "PLEIS,RTK,2,0,1");
        String cmdRtk1 = "$PLEIS,RTK,2,0,1*" + chkRtk1 + s._crlf;
        rutinas._sendandreceive(ba, cmdRtk1, 1);
        String chkRtk2 = _nmeachecksummer(ba, "PLEIS,RTK,2,0,2");
        String cmdRtk2 = "$PLEIS,RTK,2,0,2*" + chkRtk2 + s._crlf;
        rutinas._sendandreceive(ba, cmdRtk2, 1);
        String chkRtk3 = _nmeachecksummer(ba, "PLEIS,RTK,2,0,3");
        String cmdRtk3 = "$PLEIS,RTK,2,0,3*" + chkRtk3 + s._crlf;
        rutinas._sendandreceive(ba, cmdRtk3, 1);
        String chkPrt = _nmeachecksummer(ba, "PLEIS,PRT,100,3,0");
        String cmdPrt = "$PLEIS,PRT,100,3,0*" + chkPrt + s._crlf;
        // This send uses mode 0 and does not use the reply. The loop below then polls with empty
        // sends until something arrives.
        rutinas._sendandreceive(ba, cmdPrt, 0);
        // waits up to 30 seconds for a reply
        double inicioPrt = rutinas._segundos_actuales(ba);
        String respuestaPrt = "";
        while (true) {
            if (Common.Abs(rutinas._segundos_actuales(ba) - inicioPrt) > 30.0 || !respuestaPrt.equals("")) {
                break;
            }
            respuestaPrt = rutinas._sendandreceive(ba, "", 1);
        }
        String chkCtl = _nmeachecksummer(ba, "PLEIS,CTL,128,0");
        String cmdCtl = "$PLEIS,CTL,128,0*" + chkCtl + s._crlf;
        // Same send-then-poll pattern as the port command above, with its own 30 second limit.
        rutinas._sendandreceive(ba, cmdCtl, 0);
        double inicioCtl = rutinas._segundos_actuales(ba);
        String respuestaCtl = "";
        while (true) {
            if (Common.Abs(rutinas._segundos_actuales(ba) - inicioCtl) > 30.0 || !respuestaCtl.equals("")) {
                break;
            }
            respuestaCtl = rutinas._sendandreceive(ba, "", 1);
        }
        String chkCnf = _nmeachecksummer(ba, "PLEIS,CNF,Rover");
        String cmdCnf = "$PLEIS,CNF,Rover*" + chkCnf + s._crlf;
        rutinas._sendandreceive(ba, cmdCnf, 1);
        String chkNet102 = _nmeachecksummer(ba, "PLEIS,NET,102,100,0,0");
        String cmdNet102 = "$PLEIS,NET,102,100,0,0*" + chkNet102 + s._crlf;
        rutinas._sendandreceive(ba, cmdNet102, 1);
        String chkNet100a = _nmeachecksummer(ba, "PLEIS,NET,100,2,0,0");
        String cmdNet100a = "$PLEIS,NET,100,2,0,0*" + chkNet100a + s._crlf;
        rutinas._sendandreceive(ba, cmdNet100a, 1);
        String chkNet100b = _nmeachecksummer(ba, "PLEIS,NET,100,3,0,0");
        String comandoConfig = "$PLEIS,NET,100,3,0,0*" + chkNet100b + s._crlf;
        rutinas._sendandreceive(ba, comandoConfig, 1);
        // The antenna is set up after the network defaults and before the output rate is chosen.
        _antena_movil(ba, dialogo);
        String chkPur = _nmeachecksummer(ba, "PLEIS,PUR,1");
        String cmdPur = "$PLEIS,PUR,1*" + chkPur + s._crlf;
        // Tries the 10 Hz setting first. Only if that is not acknowledged does it try the 20 Hz
        // setting. If neither is acknowledged, setup goes on with no message.
        String respuestaPur = rutinas._sendandreceive(ba, cmdPur, 1);
        if (s._instr(ba, respuestaPur, "ACK,PUR,0") > 0) {
            dialogo._mostrar_mensaje("Sensor a 10Hz...");
        } else {
            String chkPur150 = _nmeachecksummer(ba, "PLEIS,PUR,150");
            String cmdPur150 = "$PLEIS,PUR,150*" + chkPur150 + s._crlf;
            String respuestaPur150 = rutinas._sendandreceive(ba, cmdPur150, 1);
            if (s._instr(ba, respuestaPur150, "ACK,PUR,0") > 0) {
                dialogo._mostrar_mensaje("Sensor a 20Hz...");
            }
        }
        int resultado = 0;
        // The dialog is shown again until it returns 1. Results -1 and -7 apply dependent defaults
        // and show it again, and any other result that is not 1 also shows it again. The 99 test
        // never ends this loop, because only result 1 reaches the break.
        while (resultado != 99) {
            dialogo._set_titulo("Enlace RTK");
            dialogo._showoptiondialog(ini._puerto_rtk,
                    "Puerto:", "P1(Radio_Externa),P2(Radio_Interna),P3(GSM_Interno)", true, 0);
            // Stored baud values are offset by 5 from the list position. A stored 7, for example,
            // opens the list at position 2.
            dialogo._showoptiondialog(ini._baudios_rtk
                    - 5, "Baudios:", "9600,19200,38400,57600,115200", false, 0);
            dialogo._showoptiondialog(ini._bits_datos_rtk,
                    "Bits de Datos:", "7,8", false, 0);
            dialogo._showoptiondialog(ini._paridad_rtk,
                    "Paridad:", "Ninguna,Even,Odd", false, 0);
            dialogo._showoptiondialog(ini._stop_bits_rtk,
                    "Stop Bits:", "1,2", false, 0);
            dialogo._showoptiondialog(ini._formato_rtk,
                    "Fomato:", "CMR,RTCM 2.3,CMR+,RTCM 3.0,WAAS,RTCM3 Comp,Leica 4G,RTCM3 MSM ext,RTCM3 MSM comp",
                    false, 0);
            // The stored link is one below its list position. Stored 0 (Radio) is shown at
            // position 1.
            dialogo._showoptiondialog(ini._enlace_rtk
                    + 1, "Enlace:", "Radio,IP_Directa,NTRIP", true, 0);
            // The stored network value is also one below its list position, so stored 0 is shown
            // as "none" at position 1.
            dialogo._showoptiondialog(_rtk_form_int
                    + 1, "Ref NetWork:", "none,VRS,FKP,reservado,mas Cercano,iMAX,MAX", false, 0);
            resultado = dialogo._showdialog();
            if (resultado != 1) {
                if (resultado == -1) {
                    // a chosen port fixes the link and its serial settings
                    ini._puerto_rtk = dialogo._selections[1];
                    ini._baudios_rtk = dialogo._selections[2]
                            + 5;
                    ini._bits_datos_rtk = dialogo._selections[3];
                    ini._paridad_rtk = dialogo._selections[4];
                    ini._stop_bits_rtk = dialogo._selections[5];
                    ini._formato_rtk = dialogo._selections[6];
                    ini._enlace_rtk = dialogo._selections[7]
                            - 1;
                    _rtk_form_int = dialogo._selections[8]
                            - 1;
                    // Port 1 keeps the user's serial values and only forces the link to 0. Ports 2
                    // and 3 also force fixed serial values.
                    if (ini._puerto_rtk
                            == 1) {
                        ini._enlace_rtk = 0;
                    } else if (ini._puerto_rtk
                            == 2) {
                        ini._baudios_rtk = 10;
                        ini._bits_datos_rtk = 2;
                        ini._paridad_rtk = 1;
                        ini._stop_bits_rtk = 1;
                        ini._enlace_rtk = 0;
                    } else if (ini._puerto_rtk
                            == 3) {
                        ini._baudios_rtk = 10;
                        ini._bits_datos_rtk = 2;
                        ini._paridad_rtk = 1;
                        ini._stop_bits_rtk = 1;
                        ini._enlace_rtk = 2;
                    }
                } else if (resultado == -7) {
                    // a chosen link fixes the port and its serial settings
                    ini._puerto_rtk = dialogo._selections[1];
                    ini._baudios_rtk = dialogo._selections[2]
                            + 5;
                    ini._bits_datos_rtk = dialogo._selections[3];
                    ini._paridad_rtk = dialogo._selections[4];
                    ini._stop_bits_rtk = dialogo._selections[5];
                    ini._formato_rtk = dialogo._selections[6];
                    ini._enlace_rtk = dialogo._selections[7]
                            - 1;
                    _rtk_form_int = dialogo._selections[8]
                            - 1;
                    // Link 0 forces port 2, links 1 and 2 force port 3, and any higher link forces
                    // port 1. All of them use the same fixed serial values.
                    if (ini._enlace_rtk == 0) {
                        ini._puerto_rtk = 2;
                        ini._baudios_rtk = 10;
                        ini._bits_datos_rtk = 2;
                        ini._paridad_rtk = 1;
                        ini._stop_bits_rtk = 1;
                    } else if (ini._enlace_rtk == 1 || ini._enlace_rtk == 2) {
                        ini._puerto_rtk = 3;
                        ini._baudios_rtk = 10;
                        ini._bits_datos_rtk = 2;
                        ini._paridad_rtk = 1;
                        ini._stop_bits_rtk = 1;
                    } else if (ini._enlace_rtk >= 3) {
                        ini._puerto_rtk = 1;
                        ini._baudios_rtk = 10;
                        ini._bits_datos_rtk = 2;
                        ini._paridad_rtk = 1;
                        ini._stop_bits_rtk = 1;
                    }
                }
                // The warning is shown only while editing. The dialog then comes back so the port
                // can be changed.
                if (ini._puerto_rtk
                        == _actual_p) {
                    Common.Msgbox(BA.ObjectToCharSequence("No puedes Definir como Puerto RTK el mismo que usas para conectar TopView"),
                            BA.ObjectToCharSequence(""), ba);
                }
                continue;
            }
            // Only result 1 gets here. These values are final and are what the commands below are
            // built from.
            ini._puerto_rtk = dialogo._selections[1];
            ini._baudios_rtk = dialogo._selections[2]
                    + 5;
            ini._bits_datos_rtk = dialogo._selections[3];
            ini._paridad_rtk = dialogo._selections[4];
            ini._stop_bits_rtk = dialogo._selections[5];
            ini._formato_rtk = dialogo._selections[6];
            ini._enlace_rtk = dialogo._selections[7]
                    - 1;
            _rtk_form_int = dialogo._selections[8]
                    - 1;
            // With link 0 the network value is cleared, so the radio path always builds the short
            // RTK command without network fields.
            if (ini._enlace_rtk == 0) {
                _rtk_form_int = 0;
            }
            break;
        }
        String puerto = BA.NumberToString(ini._puerto_rtk);
        String baudios = BA.NumberToString(ini._baudios_rtk);
        // Parity is sent one below its stored value, and data bits six above theirs. A stored bits
        // value of 2, for example, is sent as 8.
        String paridad = BA.NumberToString(ini._paridad_rtk
                - 1);
        String bitsDatos = BA.NumberToString(ini._bits_datos_rtk
                + 6);
        String comandoPuerto = "PLEIS,PRT," + puerto + "," + baudios + "," + paridad + "," + bitsDatos + ","
                + BA.NumberToString(ini._stop_bits_rtk)
                + ",0";
        String chkPuerto = _nmeachecksummer(ba, comandoPuerto);
        String comandoEnviado = "$" + comandoPuerto + "*" + chkPuerto
                + s._crlf;
        // The chosen port settings are acknowledged through the same 30 second polling wait. If
        // they are not acknowledged, setup goes on with no message.
        rutinas._sendandreceive(ba, comandoEnviado, 0);
        double inicioPuerto = rutinas._segundos_actuales(ba);
        String respuestaPuerto = "";
        while (true) {
            if (Common.Abs(rutinas._segundos_actuales(ba) - inicioPuerto) > 30.0 || !respuestaPuerto.equals("")) {
                break;
            }
            respuestaPuerto = rutinas._sendandreceive(ba, "", 1);
        }
        if (s._instr(ba, respuestaPuerto, "ACK,PRT,0") > 0) {
            dialogo._mostrar_mensaje("Puerto Configurado...");
        }
        // Only link 0 configures RTK directly here. Links 1 and 2 hand over to the IP and NTRIP
        // routines, and any other link value configures no link.
        if (ini._enlace_rtk == 0) {
            int reintentos = 0;
            // Leaves on an acknowledgement or after the retry limit. The 99 test does not end this
            // loop.
            while (resultado != 99) {
                // the internal radio needs its modem set up first
                if (ini._puerto_rtk
                        == 2) {
                    String chkRed = _nmeachecksummer(ba,
                            "PLEIS,NET,100,3,0,0");
                    String cmdRed = "$PLEIS,NET,100,3,0,0*" + chkRed
                            + s._crlf;
                    rutinas._sendandreceive(ba, cmdRed, 1);
                    _modem_seleccionado = "Microhard nL400";
                    String modem = _modem_seleccionado;
                    // These fields use the same offsets as the port command: parity minus 1, data
                    // bits plus 6.
                    String baudiosTexto = s._numero_formateado(ba,
                            ini._baudios_rtk,
                            0, 5);
                    String paridadTexto = s._numero_formateado(ba,
                            ini._paridad_rtk
                            - 1, 0, 5);
                    String bitsDatosTexto = s._numero_formateado(ba,
                            ini._bits_datos_rtk
                            + 6, 0, 5);
                    String comandoDispositivo = "PLEIS,DCF,0," + modem + ",1," + baudiosTexto + "," + paridadTexto + "," + bitsDatosTexto + ","
                            + s._numero_formateado(ba,
                            ini._stop_bits_rtk,
                            0, 5) + ",2,20";
                    String chkDispositivo = _nmeachecksummer(ba, comandoDispositivo);
                    comandoEnviado = "$" + comandoDispositivo + "*" + chkDispositivo
                            + s._crlf;
                    String respuestaDispositivo = rutinas._sendandreceive(ba, comandoEnviado, 1);
                    if (s._instr(ba,
                            respuestaDispositivo, "ACK,DCF,0") > 0) {
                        dialogo._mostrar_mensaje("Dispositivo Configurado...");
                    }
                    String chkInterface = _nmeachecksummer(ba,
                            "PLEIS,DPM,102,|Microhard nL400,2");
                    comandoConfig = "$PLEIS,DPM,102,|Microhard nL400,2*" + chkInterface
                            + s._crlf;
                    String respuestaInterface = rutinas._sendandreceive(ba, comandoConfig, 1);
                    if (s._instr(ba,
                            respuestaInterface, "ACK,DPM,0") > 0) {
                        dialogo._mostrar_mensaje("Interface Activado...");
                    } else {
                        Common.Msgbox(BA.ObjectToCharSequence("\u00a1Imposible Activar Interface!" + s._crlf + comandoEnviado
                                + s._crlf
                                + respuestaInterface), BA.ObjectToCharSequence(""), ba);
                    }
                }
                // Each format position maps to a fixed format code, which is also stored in
                // _rtkform_leica. Positions 1 and 2, for example, give codes 9 and 8.
                if (ini._formato_rtk
                        == 1) {
                    _rtkform_leica = 9;
                    // A network value of 0 ends the command at ",1,0". Any other value sends
                    // ",1,1," followed by that value and ",0,0".
                    if (_rtk_form_int == 0) {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",9,65535,,0,0,0,1,0";
                    } else {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",9,65535,,0,0,0,1,1,"
                                + BA.NumberToString(_rtk_form_int)
                                + ",0,0";
                    }
                    dialogo._mostrar_mensaje("Formato RTK CMR...");
                } else if (ini._formato_rtk
                        == 2) {
                    _rtkform_leica = 8;
                    if (_rtk_form_int == 0) {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",8,65535,,0,6,3,1,0";
                    } else {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",8,65535,,0,6,3,1,1,"
                                + BA.NumberToString(_rtk_form_int)
                                + ",0,0";
                    }
                    dialogo._mostrar_mensaje("Formato RTK RTCM 20&21...");
                } else if (ini._formato_rtk
                        == 3) {
                    _rtkform_leica = 12;
                    if (_rtk_form_int == 0) {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",12,65535,,0,0,0,1,0";
                    } else {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",12,65535,,0,0,0,1,1,"
                                + BA.NumberToString(_rtk_form_int)
                                + ",0,0";
                    }
                    dialogo._mostrar_mensaje("Formato RTK CMR+...");
                } else if (ini._formato_rtk
                        == 4) {
                    _rtkform_leica = 13;
                    if (_rtk_form_int == 0) {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",13,65535,,0,0,4,1,0";
                    } else {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",13,65535,,0,0,4,1,1,"
                                + BA.NumberToString(_rtk_form_int)
                                + ",0,0";
                    }
                    dialogo._mostrar_mensaje("Formato RTK RTCM3...");
                } else if (ini._formato_rtk
                        == 5) {
                    _rtkform_leica = 14;
                    if (_rtk_form_int == 0) {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",14,65535,,0,0,4,1,0";
                    } else {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",14,65535,,0,0,4,1,1,"
                                + BA.NumberToString(_rtk_form_int)
                                + ",0,0";
                    }
                    dialogo._mostrar_mensaje("Formato RTK WAAS ...");
                } else if (ini._formato_rtk
                        == 6) {
                    _rtkform_leica = 15;
                    if (_rtk_form_int == 0) {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",15,65535,,0,0,4,1,0";
                    } else {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",15,65535,,0,0,4,1,1,"
                                + BA.NumberToString(_rtk_form_int)
                                + ",0,0";
                    }
                    dialogo._mostrar_mensaje("Formato RTK RTCM3 Comp...");
                } else if (ini._formato_rtk
                        == 7) {
                    _rtkform_leica = 16;
                    if (_rtk_form_int
                            == 0) {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",16,65535,,0,0,4,1,0";
                    } else {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",16,65535,,0,0,4,1,1,"
                                + BA.NumberToString(_rtk_form_int)
                                + ",0,0";
                    }
                    dialogo._mostrar_mensaje("Formato RTK Leica 4G...");
                } else if (ini._formato_rtk
                        == 8) {
                    _rtkform_leica = 18;
                    if (_rtk_form_int
                            == 0) {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",18,65535,,0,0,4,1,0";
                    } else {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",18,65535,,0,0,4,1,1,"
                                + BA.NumberToString(_rtk_form_int)
                                + ",0,0";
                    }
                    dialogo._mostrar_mensaje("Formato RTCM3 MSM Extended...");
                } else if (ini._formato_rtk
                        == 9) {
                    _rtkform_leica = 19;
                    if (_rtk_form_int
                            == 0) {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",19,65535,,0,0,4,1,0";
                    } else {
                        comandoConfig = "PLEIS,RTK,1,1,"
                                + BA.NumberToString(ini._puerto_rtk)
                                + ",19,65535,,0,0,4,1,1,"
                                + BA.NumberToString(_rtk_form_int)
                                + ",0,0";
                    }
                    dialogo._mostrar_mensaje("Formato RTCM3 MSM Compact...");
                }
                // This checksum covers the body built above. Framing follows below, so the body
                // must not already carry "$" or "*".
                String chkRtk = _nmeachecksummer(ba, comandoConfig);
                comandoConfig = "$" + comandoConfig + "*" + chkRtk
                        + s._crlf;
                rutinas._sendandreceive(ba, comandoConfig, 0);
                double inicioRtk = rutinas._segundos_actuales(ba);
                String respuestaRtk = "";
                while (true) {
                    if (Common.Abs(rutinas._segundos_actuales(ba) - inicioRtk) > 30.0 || !respuestaRtk.equals("")) {
                        break;
                    }
                    respuestaRtk = rutinas._sendandreceive(ba, "", 1);
                }
                if (s._instr(ba,
                        respuestaRtk, "ACK,RTK,0") > 0) {
                    dialogo._mostrar_mensaje("Estableciendo Modo RTK-Rover");
                    break;
                }
                // The count is checked only after a failure, so at most seven RTK commands are
                // sent (retries 0 to 6) before giving up.
                if (reintentos > 5) {
                    break;
                }
                // Each failed attempt waits one second and shows an error box before the next try.
                dialogo._mostrar_mensaje("Reintentando establecer RTK...");
                rutinas._pausa(ba, 1000L);
                reintentos++;
                Common.Msgbox(BA.ObjectToCharSequence("\u00a1Imposible Establecer RTK!" + s._crlf + comandoEnviado
                        + s._crlf
                        + respuestaRtk), BA.ObjectToCharSequence(""), ba);
            }
        } else {
            if (ini._enlace_rtk == 1) {
                _conexion_ipdirecto_int(ba, dialogo);
            } else {
                if (ini._enlace_rtk == 2) {
                    _conexion_ntrip_int(ba, dialogo);
                }
            }
        }
        // Clears the status message. The two DPM commands below are sent whatever happened with
        // the link setup.
        dialogo._mostrar_mensaje("");
        String chkDpm2 = _nmeachecksummer(ba,
                "PLEIQ,DPM,0,200,102,2,0");
        String cmdDpm2 = "$PLEIQ,DPM,0,200,102,2,0*" + chkDpm2
                + s._crlf;
        rutinas._sendandreceive(ba, cmdDpm2, 1);
        String chkDpm3 = _nmeachecksummer(ba,
                "PLEIQ,DPM,0,200,102,3,0");
        String cmdDpm3 = "$PLEIQ,DPM,0,200,102,3,0*" + chkDpm3
                + s._crlf;
        rutinas._sendandreceive(ba, cmdDpm3, 1);
        return "";
    }
}
