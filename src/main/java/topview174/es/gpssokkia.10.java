package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssokkia
{
	private static gpssokkia mostCurrent = new gpssokkia();
	
    // guarda el puerto actual seleccionado
    public static String _puerto_actual = "";
    
    // Entrar en el modo GPRS para el Modem Headset
    public static boolean _conexion_gprs_movil(BA ba, clsdialog dialog) throws Exception
    {
        String tmpComando = "";
    	
        // Clears the receiver's active logs before the socket is restarted, so no earlier log
        // output mixes with the NTRIP setup.
        unlogAll(ba);
        rgps thalesGps = mostCurrent.thalesGps;
        // The previous socket is stopped before a new one is opened; _start_socket below is called
        // with 0.
        rgps._stop_socket(ba);
        
        rgps thalesGps2 = mostCurrent.thalesGps;
        if (!rgps._selecc_ntrip(ba, dialog))
       		return false;
            
        // Runs only after an NTRIP source was selected; if _selecc_ntrip returns false, the socket
        // stays stopped and the method returns false without changing settings.
        dialog.setStatusText("Realizando Conexi\u00f3n GPRS...");
        rutinas rutinasBeforeDelay = mostCurrent.rutinasModule;
        // Waits one second after the status text is shown, before the socket is opened.
        rutinas.delay(ba, 1000L);

        rgps thalesGps3 = mostCurrent.thalesGps;
        if (rgps._start_socket(ba, 0))
        {
            dialog.showMessage("Conexi\u00f3n GPRS Establecida...");
            dialog.setStatusText("");
            // Logs are cleared again after connecting, so only the five logs requested below run,
            // each at its own rate in seconds (e.g. BESTPOSA every 0.2, GPGSV every 5).
            unlogAll(ba);
            rutinas rutinasAfterStart = mostCurrent.rutinasModule;
            s textBestpos = mostCurrent.trimbleGps;
            rutinas.sendCommand(ba, "LOG BESTPOSA ONTIME 0.2" + s.lineBreak, 0);
            rutinas rutinasGpgsv = mostCurrent.rutinasModule;
            s textGpgsv = mostCurrent.trimbleGps;
            rutinas.sendCommand(ba, "LOG GPGSV ONTIME 5" + s.lineBreak, 0);
            s textPortstat = mostCurrent.trimbleGps;
            rutinas.sendCommand(ba, "LOG PORTSTATSA ONTIME 4" + s.lineBreak, 0);
            s textGpgga = mostCurrent.trimbleGps;
            rutinas.sendCommand(ba, "LOG GPGGARTK ONTIME 20" + s.lineBreak, 0);
            s textRefstation = mostCurrent.trimbleGps;
            rutinas.sendCommand(ba, "LOG REFSTATIONA ONTIME 10" + s.lineBreak, 0);
            // Formato de correcciones configurado: 1=CMR, 2=RTCA, 3=RTCM, 4=RTCMV3
            if (ini.correctionFormat == 1)
            {
                // The incoming correction format on _puerto_actual follows the configured format;
                // for any value other than 1 to 4 no INTERFACEMODE command is sent.
                tmpComando = _puerto_actual + " CMR NOVATEL OFF" + 
                    s.lineBreak;
                rutinas routinesInterface = mostCurrent.rutinasModule;
                rutinas.sendCommand(ba, "INTERFACEMODE " + tmpComando, 1);
            }
			else
			{
				if (ini.correctionFormat == 2)
				{
                    tmpComando = _puerto_actual + " RTCA NOVATEL OFF" + 
                        s.lineBreak;
                    rutinas routinesInterface = mostCurrent.rutinasModule;
                    rutinas.sendCommand(ba, "INTERFACEMODE " + tmpComando, 1);
				}
				else
				{
                    if (ini.correctionFormat == 3)
                    {
                        tmpComando = _puerto_actual + " RTCM NOVATEL OFF" + 
                            s.lineBreak;
                        rutinas routinesInterface = mostCurrent.rutinasModule;
                        rutinas.sendCommand(ba, "INTERFACEMODE " + tmpComando, 1);
                    }
					else
					{
                        if (ini.correctionFormat == 4)
                        {
                            tmpComando = _puerto_actual + " RTCMV3 NOVATEL OFF" + 
                                s.lineBreak;
                            rutinas routinesInterface = mostCurrent.rutinasModule;
                            rutinas.sendCommand(ba, "INTERFACEMODE " + tmpComando, 1);
                        }
					}
				}
			}
            // These settings are written only after a successful connection, so a failure leaves
            // the link type, brand and model as they were.
            ini.linkType = 5;
            Settings_marca:
            ini._com_rover.mMarca = 5;
            //Cambia de modelo ------------------------------
            ini._com_rover.mModelo = 1;
            // Mensaje de advertencia
            s textSensor = mostCurrent.trimbleGps;
            Common.Msgbox(BA.ObjectToCharSequence("Marca Actual=NMEA" + s.lineBreak +
                    "A partir de ahora no puedes cambiar la configuraci\u00f3n del Enlace NTRIP pero no puedes cambiar la configuraci\u00f3n del Sensor!"), BA.ObjectToCharSequence(""), ba);
            rgps thalesGps4 = mostCurrent.thalesGps;
            // Set last, after all commands and the message, so periodic NTRIP sending starts only
            // once setup is done.
            rgps._timer_enviar_cd_ntrip_on = true;
			return true;
		}
		else
		{
			// On failure no log commands are sent and the return value is false.
			Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible establecer la conexi\u00f3n GPRS Directa..."), BA.ObjectToCharSequence("ERROR:"), ba);
			return false;
		}
	} 
}
