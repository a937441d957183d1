package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Drives a GPS receiver through a fixed command sequence. Each command waits for a reply before
 * the next one is sent, and the chosen settings are kept in static fields between calls.
 */
public class gpssherpa {
    /**
     * This single shared instance is how every call reaches settings, routines and textUtils.
     */
    private static gpssherpa mostCurrent = new gpssherpa();
    /**
     * This value is inserted between "LOG " and the message name in every LOG command. If it is
     * empty, the command becomes "LOG  CMROBS ...", with two spaces.
     */
    public static String lastSentText = "";
    /**
     * Set from _correctiontype below. It is only used in status text while the LOG commands are
     * being sent.
     */
    public static String correctionFormat = "";
    /**
     * Keeps its value between calls, so the checkbox opens with whatever the user chose last time.
     */
    public static boolean autoPositionEnabled=false;

    // Configure the receiver: stop the feed, set RTK base coords and correction type, and send the matching LOG commands
    public static String configureReceiver(BA ba,clsdialog clsDlg ) throws Exception {
        String _strrcb = "";
        String _respuesta = "";
        double _txt_seg = 0;
        boolean _ok = false;
        // The startup mode is set before anything is sent to the receiver.
        mostCurrent.settings._startupmode = 1;
        // The reply from stopGps is overwritten by the next line and is never inspected.
        _strrcb = gpssherpa.stopGps(ba);
        // Setting 2 is read and sent as it is, as the first command after the feed is stopped.
        _strrcb = readSetting(ba,2);
        _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
        // The timeout clock starts after the command has been sent. Every wait loop below follows
        // this pattern.
        _txt_seg = mostCurrent.routines.getTime(ba);
        _ok = false;
        // Every wait loop below has the same exit rules: stop when the reply starts with "<OK", or
        // when more than 2 time units have passed. A timeout sets _ok just as success does, so the
        // caller cannot tell the two apart and always moves on to the next command.
        while ((_ok == false)) {
            // The match must be at position 1, so an "<OK" that appears later in the reply does
            // not end the wait. Stale input that starts with "<OK" would end the wait early.
            if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                _ok = true;
                break;
            }
            // Abs makes the elapsed-time test ignore the sign of the difference. A clock that goes
            // backwards still counts toward the timeout.
            if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                _ok = true;
                break;
            }
            clsDlg.showStatus("Imponiendo LLA. Espere...");
            // _respuesta is never assigned, so this sends an empty string with mode 1. The result
            // replaces the reply that is checked next.
            _strrcb = mostCurrent.routines.sendCommand(ba, _respuesta, 1);
        }
        // Unlike the "<OK" test, this accepts "ERROR" at any position in the last reply read. If a
        // timeout left no error text, the success status is shown.
        if ((mostCurrent.textUtils.findText(ba, _strrcb, "ERROR") > 0)) {
            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Coord.WGS84!"), BA.ObjectToCharSequence(""), ba);
        } else {
            clsDlg.showStatus("Lat.Lon.Alt.WGS84 Impuestas...");
        }
        // The dialog has three controls, and their order sets the result indices read below: 1 is
        // the link, 2 is the format, and 3 is the checkbox.
        clsDlg.showPage("RadioModem");
        clsDlg.addChoice(mostCurrent.settings._enlace_rtk_base, "Enlace:", "Radio Int,Radio Ext(38400)", false, 0);
        // The stored type starts at 0 and the choice index starts at 1. For example, a
        // _correctiontype of 2 preselects choice 3, "RTCM".
        clsDlg.addChoice((mostCurrent.settings._correctiontype + 1), "Fomato:", "CMR,RTCA,RTCM,CMR+,RTCMv3", false, 0);
        clsDlg.addCheckBox(autoPositionEnabled,"Activar AutoPosicionamiento?",Common.Colors.Red,false);

        // If the dialog returns anything other than 1, the previous link, format and auto-position
        // values are kept and used below.
        if ((clsDlg.showDialog() == 1)) {
            mostCurrent.settings._enlace_rtk_base = clsDlg.results[1];
            // Converts back to a 0-based value. For example, choosing "RTCMv3" (5) stores 4.
            mostCurrent.settings._correctiontype = (clsDlg.results[2] - 1);
            autoPositionEnabled = clsDlg.checkResults[3];
        }
        // Only values 0 to 4 set correctionFormat. Any other value leaves the previous text in
        // place, and the LOG chain below then sends nothing.
        if ((mostCurrent.settings._correctiontype == 0)) {
            //CMR
            correctionFormat = "CMR";
        } else if ((mostCurrent.settings._correctiontype == 1)) {
            //RTCA
            correctionFormat = "RTCA";
        } else if ((mostCurrent.settings._correctiontype == 2)) {
            //RTCMv2
            correctionFormat = "RTCM";
        } else if ((mostCurrent.settings._correctiontype == 3)) {
            //CMR+
            correctionFormat = "CMR";
        } else if ((mostCurrent.settings._correctiontype == 4)) {
            //RTCMv3
            correctionFormat = "RTCMV3";
        }
        // Replies left over from the coordinate step are cleared, so they cannot satisfy the first
        // "<OK" test below.
        mostCurrent.routines.flushInput(ba);
        // Each branch sends its LOG messages in a fixed order. The last argument of each command
        // is its output interval, and some commands also carry an offset, as in "ONTIME 10 5".
        if ((mostCurrent.settings._correctiontype == 0)) {
            //CMR
            _strrcb ="LOG "+ lastSentText+" CMROBS ONTIME 1"+ mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" CMRREF ONTIME 10"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" CMRDES ONTIME 10 5"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
        } else if ((mostCurrent.settings._correctiontype == 1)) {
            //RTCA
            _strrcb ="LOG "+ lastSentText+" RTCAOBS ONTIME 2"+ mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" RTCAREF ONTIME 10"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" RTCA1 ONTIME 10 3"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" RTCAEPHEM ONTIME 10 7"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
        } else if ((mostCurrent.settings._correctiontype == 2)) {
            //RTCMV2
            _strrcb ="LOG "+ lastSentText+" RTCM3 ONTIME 10"+ mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" RTCM22 ONTIME 10"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" RTCM1819 ONTIME 1"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" RTCM1 ONTIME 10 5"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 1);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
        } else if ((mostCurrent.settings._correctiontype == 3)) {
            //CMR+
            _strrcb ="LOG "+ lastSentText+" CMRREF ONTIME 10"+ mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" CMRDES ONTIME 10 5"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" CMRPLUSA ONTIME 1"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" CMRGLOOBS ONTIME 1"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
        } else if ((mostCurrent.settings._correctiontype == 4)) {
            //RTCMV3
            _strrcb ="LOG "+ lastSentText+" RTCM1004 ONTIME 1"+ mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" RTCM1012 ONTIME 1"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba,_strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" RTCM1006 ONTIME 10"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" RTCM1005 ONTIME 10"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" RTCM1002 ONTIME 5"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            _strrcb ="LOG "+ lastSentText+" RTCM1007 ONTIME 10"+mostCurrent.textUtils.terminator;
            _strrcb = mostCurrent.routines.sendCommand(ba, _strrcb, 0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            // Esperar respuesta de la referencia
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Activando Envío de "+ correctionFormat + " Por "+ lastSentText+ "Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
        }
        // Leftover LOG replies are cleared before POSAVE, so an earlier "<OK" cannot end this
        // wait.
        mostCurrent.routines.flushInput(ba);
        // POSAVE is sent only when the checkbox is ticked. Leaving it unticked sends no command to
        // turn averaging off.
        if (autoPositionEnabled){
            _strrcb = mostCurrent.routines.sendCommand(ba,"POSAVE 24 1 2"+ mostCurrent.textUtils.terminator,0);
            _txt_seg = mostCurrent.routines.getTime(ba);
            _ok = false;
            while ((_ok == false)) {
                if ((mostCurrent.textUtils.findText(ba, _strrcb, "<OK") == 1)) {
                    _ok = true;
                    break;
                }
                if ((Common.Abs((mostCurrent.routines.getTime(ba) - _txt_seg)) > 2)) {
                    _ok = true;
                    break;
                }
                clsDlg.showStatus("Configurando Sensor. Espere...");
                _strrcb = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            // This message is shown even if the wait above ended by timeout.
            clsDlg.showMessage("AutoPosicionamiento Activado...");
        }
        // Grabar cambios
        _strrcb = "SAVECONFIG"+mostCurrent.textUtils.terminator;
        _strrcb = mostCurrent.routines.sendCommand(ba,_strrcb,1);
        // Clears the last status text before returning.
        clsDlg.showStatus("");
        // Always returns an empty string. The outcome can only be seen through the dialog messages
        // and the static fields.
        return "";
    }
}
