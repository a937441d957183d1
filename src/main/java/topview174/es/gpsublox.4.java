package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;

public class gpsublox
{
    private static gpsublox mostCurrent = new gpsublox();
    public static boolean glonassEnabled = false;
    public static boolean beidouEnabled = false;
    public static boolean galileoEnabled = false;
    public static boolean sbasEnabled = false;
    /**
     * Nivel RTK: 0=None 1=68% 2=95% 3=99.7% 4=99.9999% 5=100%
     */
    public static int _nivel_rtk = 0;   // None
    public static int _cd_timeout = 0;
    public static boolean _enviar_gga = false;

    // ===================== ROVER CONFIG =====================

    public static String configureRover(BA ba, clsdialog dlg) throws Exception
    {
        dlg.setTitle("Tipo de Antena");
        dlg.addNumberField(mostCurrent.southReceiver.antennaHeight, "Altura Antena ", 0.0, 0, 3);
        dlg.addChoiceField(mostCurrent.southReceiver.measurementMode, "Medición:", "Vertical,Inclinada", false, 0);
        dlg.addNumberField(mostCurrent.southReceiver.antennaRadius, "Radio Antena:", 0.1, 1, 3);
        dlg.addNumberField(mostCurrent.southReceiver.antennaOffset, "OffSet Antena:", 0.0, 1, 3);
        dlg.addNumberField(mostCurrent.southReceiver.minElevation, "Elevación mínima:", 5.0, 0, 0);
        dlg.addChoiceField(mostCurrent.routines._pos_lista(ba, BA.NumberToString(mostCurrent.southReceiver.rateHz), "1,2,5,10"), "Frecuencia(Hz)", "1,2,5,10", false, 0);
        dlg.addNumberField(_cd_timeout, "C.D. TimeOut:", 0.0, 0, 3);
        dlg.addCheckBox(resetSensor, "Resetear Sensor?", Colors.Red, false);

        // A result of 0 aborts the whole setup and sends nothing. Any result other than 0 or 1
        // skips reading the fields but still runs the configuration with the current values.
        int r = dlg.showDialog();
        if (r == 0)
        {
            mostCurrent.routines._reset(ba);
            dlg.showMessage("Operación Abortada...!");
            return "";
        }
        if (r == 1)
        {
            // Each numeric field is copied only when it parses as a number. An empty or invalid
            // entry leaves the earlier setting unchanged.
            if (Common.IsNumber(dlg.results[1]))
            {
                mostCurrent.southReceiver.antennaHeight = mostCurrent.textUtils.readSetting(ba, dlg.results[1]);
            }
            // The results, values, numbers and extras indices follow the order in which the fields
            // were added, starting at 1. Adding or reordering fields above means updating these
            // indices to match.
            mostCurrent.southReceiver.measurementMode = dlg.values[2];
            if (Common.IsNumber(dlg.results[3]))
            {
                mostCurrent.southReceiver.antennaRadius = mostCurrent.textUtils.readSetting(ba, dlg.results[3]);
            }

            if (Common.IsNumber(dlg.results[4]))
            {
                mostCurrent.southReceiver.antennaOffset = mostCurrent.textUtils.readSetting(ba, dlg.results[4]);
            }
            if (Common.IsNumber(dlg.results[5]))
            {
                mostCurrent.southReceiver.minElevation = mostCurrent.textUtils.readSetting(ba, dlg.results[5]);
            }  

            // Unlike the other fields, this one is parsed without an IsNumber guard. If numbers[6]
            // is not numeric, parseDouble throws and the method exits before sending any frames.
            // The value is truncated to an int, and only 1, 2, 5 and 10 have their own frame
            // below.
            mostCurrent.southReceiver.rateHz = (int) (double) Double.parseDouble(dlg.numbers[6]);
            if (Common.IsNumber(dlg.results[7]))
            {
                _cd_timeout = (int) mostCurrent.textUtils.readSetting(ba, dlg.results[7]);
            }
            resetSensor = dlg.extras[8];
            // The value is capped at 176 after it is read, so any larger entry is stored as 176
            // and later sent as 176. Negative values are not checked here.
            if (_cd_timeout > 176)
            {
                _cd_timeout = 176;
            }
        }
        // resetSensor keeps its previous value when the first dialog is not accepted with 1. In
        // that case the factory-parameter frame and the later frame tied to resetSensor still
        // depend on the earlier choice.
        if (resetSensor)
        {
            dlg.setStatus("Estableciendo Parámetros de Fabrica...");
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\09\\0D\\00\\FF\\FF\\00\\00\\00\\00\\00\\00\\FF\\FF\\00\\00\\17\\2F\\AE", 1);
            dlg.setStatus("Estableciendo Parámetros de Fabrica...");
            // The two one-second pauses give the receiver time after the factory-parameter frame,
            // before the configuration frames that follow.
            mostCurrent.routines._pause(ba, 1000);
            dlg.setStatus("Estableciendo Parámetros de Fabrica...");
            mostCurrent.routines._pause(ba, 1000);
        }

        dlg.setStatus("Configurando ROVER...");
        // NMEA output is turned off and the socket is stopped before the configuration frames are
        // sent. The method turns NMEA off again at the end.
        _desactivar_nmea_all(ba, dlg);
        mostCurrent.rgpsHelper._stop_socket(ba);
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\01\\00\\01\\01\\05\\00\\03\\00\\01\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\74\\A8\\B5\\62\\06\\3E\\00\\00\\44\\D2", 0);
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\17\\14\\00\\00\\41\\00\\0A\\00\\00\\00\\00\\00\\00\\00\\01\\00\\00\\00\\00\\00\\00\\00\\00\\7D\\DF", 0);
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\71\\28\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\9F\\93\\B5\\62\\06\\71\\00\\00\\77\\6B", 0);

        dlg.setStatus("Configurando ROVER...");
        _rtcm3_off(ba, dlg);
        dlg.setStatus("Configurando ROVER...");
        _ubx_off(ba, dlg);

        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\06\\02\\00\\00\\00\\0E\\4A\\B5\\62\\06\\06\\00\\00\\0C\\2A", 0);
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\70\\04\\00\\03\\00\\00\\00\\7D\\64\\B5\\62\\06\\70\\00\\00\\76\\68", 0);
        // This frame is identical to the 5 Hz frame below. The rate chosen in the branch after it
        // is the one sent last.
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\C8\\00\\01\\00\\01\\00\\DE\\6A", 0);
        if (resetSensor)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\01\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\23\\00\\23\\00\\00\\00\\00\\00\\CF\\30\\B5\\62\\06\\00\\01\\00\\01\\08\\22", 0);
        }

        dlg.setStatus("Configurando ROVER...");
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\00\\00\\00\\00\\84\\00\\00\\00\\00\\00\\00\\00\\23\\00\\23\\00\\00\\00\\00\\00\\E4\\72\\B5\\62\\06\\00\\01\\00\\00\\07\\21", 0);
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\03\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\23\\00\\23\\00\\00\\00\\00\\00\\63\\6E\\B5\\62\\06\\00\\01\\00\\03\\0A\\24", 0);
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\04\\00\\00\\00\\00\\32\\00\\00\\00\\00\\00\\00\\23\\00\\23\\00\\00\\00\\00\\00\\96\\70\\B5\\62\\06\\00\\01\\00\\04\\0B\\25", 0);
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\13\\04\\00\\01\\00\\F0\\39\\47\\EA\\B5\\62\\06\\13\\00\\00\\19\\51", 0);

        dlg.setStatus("Configurando ROVER...");
        // Elevation is truncated to an int before it is sent. The timeout passed here is the value
        // already capped at 176.
        _cfg_elev_cdtimeout_rover(ba, (int) mostCurrent.southReceiver.minElevation, _cd_timeout);
        if (mostCurrent.southReceiver.rateHz == 1)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\E8\\03\\01\\00\\01\\00\\01\\39", 0);
        } 
		else if (mostCurrent.southReceiver.rateHz == 2)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\F4\\01\\01\\00\\01\\00\\0B\\77", 0);
        } 
		else if (mostCurrent.southReceiver.rateHz == 5)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\C8\\00\\01\\00\\01\\00\\DE\\6A", 0);
        } 
		else if (mostCurrent.southReceiver.rateHz == 10)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\64\\00\\01\\00\\01\\00\\7A\\12", 0);
        } 
		else
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\C8\\00\\01\\00\\01\\00\\DE\\6A", 0);
        }

        dlg.setTitle("Enlace RTK");
        dlg.addChoiceField(mostCurrent.southReceiver.rtkPort, "Puerto:", "UART2", false, 0);
        dlg.addChoiceField(mostCurrent.southReceiver.uart2Baud, "Baudios UART2:", "9600,19200,38400,57600,115200,230400,460800,921600", false, 0);
        // The same 1-based to 0-based offset applies to _enlace_rtk. "IP Directa" is choice 2 and
        // is stored as 1, which selects the _conexion_ip_movil branch.
        dlg.addChoiceField(mostCurrent.southReceiver._enlace_rtk + 1, "Enlace:", "Radio Interna,IP Directa,NTRIP,Radio_Bluetooth", false, 0);
        dlg.addChoiceField(mostCurrent.southReceiver.correctionFormat, "Fomato:", "RTCM3", false, 0);
        // The list is 1-based and _nivel_rtk is 0-based, so the +1 here and the -1 on read-back
        // must stay paired. For example, "95%" is choice 3 and is stored as 2.
        dlg.addChoiceField(_nivel_rtk + 1, "Nivel RTK:", "None,68%,95%,99.7%,99.9999%,100%", false, 0);
        dlg.addCheckBox(glonassEnabled, "Activar GLONNAS.", Colors.Blue, false);
        dlg.addCheckBox(galileoEnabled, "Activar Galileo", Colors.Blue, false);
        dlg.addCheckBox(beidouEnabled, "Activar BeiDou", Colors.Blue, false);
        dlg.addCheckBox(sbasEnabled, "Activar SBAS", Colors.Blue, false);
        dlg.addCheckBox(_enviar_gga, "Enviar GGA por UART2?", Colors.Blue, false);
        r = dlg.showDialog();
        // Cancelling the second dialog returns early. The frames already sent for the first dialog
        // stay applied, and the closing frame at the end is not sent.
        if (r == 0)
        {
            return "";
        }
        if (r == 1)
        {
            mostCurrent.southReceiver.rtkPort = dlg.values[1];
            mostCurrent.southReceiver.uart2Baud = dlg.values[2];
            // This is the 0-based link index that the _enlace_rtk branches test (0 to 3).
            mostCurrent.southReceiver._enlace_rtk = dlg.values[3] - 1;
            mostCurrent.southReceiver.correctionFormat = dlg.values[4];
            // This is the 0-based index that the _nivel_rtk branches test. A value outside 0 to 5
            // sends no frame for this setting.
            _nivel_rtk = dlg.values[5] - 1;
            glonassEnabled = dlg.extras[6];
            galileoEnabled = dlg.extras[7];
            beidouEnabled = dlg.extras[8];
            sbasEnabled = dlg.extras[9];
            _enviar_gga = dlg.extras[10];
        }

        dlg.setStatus("Configurando ROVER...");
        _onoff_constelaciones(ba);

        // A frame is sent only when SBAS is disabled. Enabling it sends nothing here.
        if (!sbasEnabled)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\16\\08\\00\\00\\01\\01\\00\\00\\00\\00\\00\\26\\97\\B5\\62\\06\\16\\00\\00\\1C\\5A", 0);
        }
        if (_nivel_rtk == 0)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\69\\08\\00\\00\\00\\00\\00\\00\\00\\00\\00\\77\\1B\\B5\\62\\06\\69\\00\\00\\6F\\53", 0);
        } else if (_nivel_rtk == 1)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\69\\08\\00\\00\\00\\01\\00\\00\\00\\00\\00\\78\\21\\B5\\62\\06\\69\\00\\00\\6F\\53", 0);
        } else if (_nivel_rtk == 2)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\69\\08\\00\\00\\00\\02\\00\\00\\00\\00\\00\\79\\27\\B5\\62\\06\\69\\00\\00\\6F\\53", 0);
        } else if (_nivel_rtk == 3)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\69\\08\\00\\00\\00\\03\\00\\00\\00\\00\\00\\7A\\2D\\B5\\62\\06\\69\\00\\00\\6F\\53", 0);
        } else if (_nivel_rtk == 4)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\69\\08\\00\\00\\00\\04\\00\\00\\00\\00\\00\\7B\\33\\B5\\62\\06\\69\\00\\00\\6F\\53", 0);
        } else if (_nivel_rtk == 5)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\69\\08\\00\\00\\00\\05\\00\\00\\00\\00\\00\\7C\\39\\B5\\62\\06\\69\\00\\00\\6F\\53", 0);
        }

        // UART2 baud rate, index into the "Baudios UART2:" list
        if (mostCurrent.southReceiver.uart2Baud == 1)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\80\\25\\00\\00\\20\\00\\20\\00\\00\\00\\00\\00\\D9\\3F\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
        } else if (mostCurrent.southReceiver.uart2Baud == 2)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\4B\\00\\00\\20\\00\\20\\00\\00\\00\\00\\00\\7F\\E1\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
        } else if (mostCurrent.southReceiver.uart2Baud == 3)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\20\\00\\20\\00\\00\\00\\00\\00\\CA\\1A\\B5\\62\\06\\00\\01\\00\\02\\09\\23", 0);
        } else if (mostCurrent.southReceiver.uart2Baud == 4)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\E1\\00\\00\\20\\00\\20\\00\\00\\00\\00\\00\\15\\53\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
        } else if (mostCurrent.southReceiver.uart2Baud == 5)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\C2\\01\\00\\20\\00\\20\\00\\00\\00\\00\\00\\F7\\08\\B5\\62\\06\\00\\01\\00\\02\\09\\23", 0);
        } else if (mostCurrent.southReceiver.uart2Baud == 6)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\84\\03\\00\\20\\00\\20\\00\\00\\00\\00\\00\\BB\\72\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
        } else if (mostCurrent.southReceiver.uart2Baud == 7)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\08\\07\\00\\20\\00\\20\\00\\00\\00\\00\\00\\43\\46\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
        } else if (mostCurrent.southReceiver.uart2Baud == 8)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\10\\0E\\00\\20\\00\\20\\00\\00\\00\\00\\00\\52\\E4\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
        }

        // Link 0 (internal radio) only updates the status. The IP and NTRIP links open their
        // connection before sending the port frame, while the Bluetooth radio link sends the frame
        // first and connects afterwards.
        if (mostCurrent.southReceiver._enlace_rtk == 0)
        {
            dlg.setStatus("Configurando ROVER...");
        } else if (mostCurrent.southReceiver._enlace_rtk == 1)
        {
            _conexion_ip_movil(ba, dlg);
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\8A\\5A\\B5\\62\\06\\00\\01\\00\\02\\09\\23", 0);
        } else if (mostCurrent.southReceiver._enlace_rtk == 2)
        {
            _conexion_ntrip_movil(ba, dlg);
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\8A\\5A\\B5\\62\\06\\00\\01\\00\\02\\09\\23", 0);
        } else if (mostCurrent.southReceiver._enlace_rtk == 3)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\8A\\5A\\B5\\62\\06\\00\\01\\00\\02\\09\\23", 0);
            _conexion_radio_bluetooth(ba, dlg);
        }

        _nmea_on_standard(ba, dlg);
        // This frame is sent after _nmea_on_standard, so it is the last port setting applied for
        // UART2 when GGA output is requested.
        if (_enviar_gga)
        {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\20\\00\\02\\00\\00\\00\\00\\00\\AC\\66\\B5\\62\\06\\00\\01\\00\\02\\09\\23", 0);
        }

        // This frame goes out after all the configuration frames, so it comes after every setting
        // it follows.
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\09\\0D\\00\\00\\00\\00\\00\\FF\\FF\\00\\00\\00\\00\\00\\00\\17\\31\\BF", 0);

        _desactivar_nmea_all(ba, dlg);
        // The status is cleared, and the method always returns an empty string, whether it
        // finishes or aborts.
        dlg.setStatus("");
        return "";
    }

}
