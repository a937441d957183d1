package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;

public class gpsublox {
	private static gpsublox mostCurrent = new gpsublox();
	
	/**
	 * Shows the base-station dialog, stores the edited antenna settings and sends the UBX
	 * configuration sequence; returns true once every message has been sent.
	 */
	public static boolean configureBaseStation(BA ba,clsdialog dlg) throws Exception {
		dlg.setTitle("Tipo de Antena");
		
		dlg.addNumberField(mostCurrent._southreceiver.antennaHeight,"Altura Antena ",0,0,3);
		dlg.addChoice(mostCurrent._southreceiver.measurementMode, "Medición:", "Vertical,Inclinada", false,0);
		dlg.addNumberField(mostCurrent._southreceiver.antennaRadius,"Radio Antena:",0.1,1,3);
		dlg.addNumberField(mostCurrent._southreceiver.antennaOffset,"OffSet Antena:",0,1,3);
		dlg.addNumberField(mostCurrent._southreceiver.minElevation,"Elevación mínima:",5,90,0);
		dlg.addCheckbox(useFactoryDefaults,"Resetear Sensor?",Colors.Red,false);
		
		// A result of 0 from show() ends here, before any receiver setting is copied or any
		// message is sent.
		if (dlg.show() == 0) return BA.ObjectToBoolean(-1);

		// Field values are read by their dialog position, starting at 1 in the order they were
		// added; adding or reordering a field shifts every index below.
		if(Common.IsNumber(dlg.numericValues[1])) mostCurrent._southreceiver.antennaHeight = mostCurrent._fileStrings._readstring(ba, dlg.numericValues[1]);
		mostCurrent._southreceiver.measurementMode = dlg.choiceValues[2];
		if(Common.IsNumber(dlg.numericValues[3])) mostCurrent._southreceiver.antennaRadius = mostCurrent._fileStrings._readstring(ba, dlg.numericValues[3]);
		if(Common.IsNumber(dlg.numericValues[4])) mostCurrent._southreceiver.antennaOffset = mostCurrent._fileStrings._readstring(ba, dlg.numericValues[4]);
		if(Common.IsNumber(dlg.numericValues[5])) mostCurrent._southreceiver.minElevation = mostCurrent._fileStrings._readstring(ba, dlg.numericValues[5]);
		// The assignment keeps the checkbox state in useFactoryDefaults, which the UART1 step near
		// the end reads again.
		if((useFactoryDefaults=dlg.flags[6])) {
			// CFG-CFG: restaura la configuración de fábrica
			dlg.setStatusMessage("Estableciendo Parámetros de Fabrica...");
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\09\\0D\\00\\FF\\FF\\00\\00\\00\\00\\00\\00\\FF\\FF\\00\\00\\17\\2F\\AE",1);
			dlg.setStatusMessage("Estableciendo Parámetros de Fabrica...");
			// The two one-second pauses give the receiver time after the factory reset before the
			// next messages arrive.
			mostCurrent._rutinas._pause(ba, 1000);
			dlg.setStatusMessage("Estableciendo Parámetros de Fabrica...");
			mostCurrent._rutinas._pause(ba, 1000);
		}
		
		// NMEA output is turned off first, so the later messages are sent while the receiver is
		// not emitting NMEA.
		dlg.setStatusMessage("Configurando BASE...");
	    // Apaga las tramas de NMEA
		_desactivar_nmea_all(ba, dlg);
		
		// CFG-GNSS
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\01\\00\\01\\01\\05\\00\\03\\00\\01\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\74\\A8\\B5\\62\\06\\3E\\00\\00\\44\\D2",0);
		
		// CFG-NMEA
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\17\\14\\00\\00\\41\\00\\0A\\00\\00\\00\\00\\00\\00\\00\\01\\00\\00\\00\\00\\00\\00\\00\\00\\7D\\DF",0);
		
		// CFG-TMODE3: modo de tiempo desactivado
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\71\\28\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\9F\\93\\B5\\62\\06\\71\\00\\00\\77\\6B",0);

		// RTCM3 and UBX output are turned off here, after the base mode messages and before the
		// port settings.
		dlg.setStatusMessage("Configurando BASE...");
		_rtcm3_off(ba, dlg); // tramas RTCM
		dlg.setStatusMessage("Configurando BASE...");
        _ubx_off(ba, dlg); // tramas UBX
		
		// CFG-DAT: WGS84
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\06\\02\\00\\00\\00\\0E\\4A\\B5\\62\\06\\06\\00\\00\\0C\\2A",0);
		
	    // CFG-DGNSS: modo RTK fijo
	    _enviarmsj_asciihex(ba, "\\B5\\62\\06\\70\\04\\00\\03\\00\\00\\00\\7D\\64\\B5\\62\\06\\70\\00\\00\\76\\68",0);
		
		// CFG-RATE: medición cada 1000 ms
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\E8\\03\\01\\00\\01\\00\\01\\39", 0);
		
		// CFG-PRT UART1, solo al restaurar la configuración de fábrica
		if (useFactoryDefaults) {
			// UART1 settings are sent only together with the factory reset.
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\01\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\23\\00\\23\\00\\00\\00\\00\\00\\CF\\30\\B5\\62\\06\\00\\01\\00\\01\\08\\22",0);
		}

		// CFG-PRT UART2, salida solo RTCM3
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\23\\00\\20\\00\\00\\00\\00\\00\\CD\\32\\B5\\62\\06\\00\\01\\00\\02\\09\\23", 0);
		
		// CFG-PRT I2C
		dlg.setStatusMessage("Configurando BASE...");
		// The status text is set again before the port messages, in the same way as before the
		// earlier steps.
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\00\\00\\00\\00\\84\\00\\00\\00\\00\\00\\00\\00\\23\\00\\23\\00\\00\\00\\00\\00\\E4\\72\\B5\\62\\06\\00\\01\\00\\00\\07\\21", 0);
		
		// CFG-PRT USB
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\03\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\23\\00\\23\\00\\00\\00\\00\\00\\63\\6E\\B5\\62\\06\\00\\01\\00\\03\\0A\\24", 0);
		
		// CFG-PRT SPI
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\04\\00\\00\\00\\00\\32\\00\\00\\00\\00\\00\\00\\23\\00\\23\\00\\00\\00\\00\\00\\96\\70\\B5\\62\\06\\00\\01\\00\\04\\0B\\25", 0);
		
		// CFG-ANT
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\13\\04\\00\\01\\00\\F0\\39\\47\\EA\\B5\\62\\06\\13\\00\\00\\19\\51",0);
		
		// CFG-SBAS: SBAS desactivado
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\16\\08\\00\\00\\01\\01\\00\\00\\00\\00\\00\\26\\97\\B5\\62\\06\\16\\00\\00\\1C\\5A",0);
		
		// Ajusto máscara de elevación y timeout de correcciones
		dlg.setStatusMessage("Configurando BASE...");
		// The stored minimum elevation is cast to int, so any fractional part is dropped; 60 is
		// passed as the second argument, after the elevation.
		_cfg_elev_cdtimeout_base(ba, (int) mostCurrent._southreceiver.minElevation, 60);

		// Clears the status line once every message has been sent.
		dlg.setStatusMessage("");
		
		return true;
	}

}
