package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Configures a u-blox receiver as an RTK base through a dialog, then pushes UBX messages over the
 * link in a fixed order: port baud rate, base position mode, RTCM output, SBAS, and finally a save
 * so the settings survive a power cycle.
 */
public class gpsublox {

	private static gpsublox mostCurrent = new gpsublox();
	
	public static boolean autoPositioning = false;
	public static boolean sendGlonass = false;
	public static boolean sendBeidou = false;
	public static boolean sendGalileo = false;

	/**
	 * Returns an empty string on both the cancel and the success path; callers cannot tell them
	 * apart by the result.
	 */
	public static String configureGpsBase(BA ba, clsdialog clsdialog) throws Exception {
		int i = 0;
		_desactivar_nmea_all(ba, clsdialog);
		clsdialog.setTitle("Radio Modem");
		clsdialog.addSpinner(mostCurrent.southReceiver.portSelection, "Puerto:", "UART1(Bluetooth),UART2(Radio),UART1+UART2", false, 0);
		clsdialog.addSpinner(mostCurrent.southReceiver.baudSelection, "Baudios UART2:", "9600,19200,38400,57600,115200,230400,460800,921600", false, 0);
		clsdialog.addSpinner(mostCurrent.southReceiver.formatSelection, "Fomato:", "RTCM3_MSM4,RTCM3_MSM7", false, 0);
		clsdialog.addCheckBox(autoPositioning, "Act.AutoPosicionamiento?", Common.Colors.Blue, false);
		clsdialog.addCheckBox(sendGlonass, "Enviar Glonass?", Common.Colors.Blue, false);
		clsdialog.addCheckBox(sendGalileo, "Enviar Galileo?", Common.Colors.Blue, false);
		clsdialog.addCheckBox(sendBeidou, "Enviar Beidou?", Common.Colors.Blue, false);
		clsdialog.addSpinner(correctionInterval, "Corr. Dif. cada:", "1 seg.,2 seg.,3 seg.", false, 0);
	
		// Only a result of 1 copies the dialog values back; any other positive result keeps the
		// previous settings and still reconfigures the receiver with them.
		i = clsdialog.showDialog();
		if (i == 1) {
			// Spinner and checkbox states are read by the order in which the controls were added,
			// starting at 1. Adding, removing or reordering a control shifts every later index.
			mostCurrent.southReceiver.portSelection = clsdialog.spinnerSelections[1];
			mostCurrent.southReceiver.baudSelection = clsdialog.spinnerSelections[2];
			mostCurrent.southReceiver.formatSelection = clsdialog.spinnerSelections[3];
			gpsublox.autoPositioning = clsdialog.checkBoxStates[4];
			gpsublox.sendGlonass = clsdialog.checkBoxStates[5];
			gpsublox.sendGalileo = clsdialog.checkBoxStates[6];
			gpsublox.sendBeidou = clsdialog.checkBoxStates[7];
			gpsublox.correctionInterval = clsdialog.spinnerSelections[8];
			
		}else if ((i) <= 0) {
			clsdialog.showMessage("Cancelando Configuración...");
			return "";
		}

		//baudrate UART2
		clsdialog.setStatus("Configurando GPS BASE...");
		// The baud selection is 1-based and follows the spinner list, so 1 is 9600 and 8 is
		// 921600. Any value outside 1..8 sends no port message and leaves the UART2 rate
		// unchanged.
		if (mostCurrent.southReceiver.baudSelection==1) {
			_enviarmsj_asciihex(ba,
					"\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\80\\25\\00\\00\\20\\00\\20\\00\\00\\00\\00\\00\\D9\\3F\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34",
					0);
		}else if (mostCurrent.southReceiver.baudSelection==2) {
			_enviarmsj_asciihex(ba,
					"\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\4B\\00\\00\\20\\00\\20\\00\\00\\00\\00\\00\\7F\\E1\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34",
					0);
		}else if (mostCurrent.southReceiver.baudSelection==3) {
			_enviarmsj_asciihex(ba,
					"\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\20\\00\\20\\00\\00\\00\\00\\00\\CA\\1A\\B5\\62\\06\\00\\01\\00\\02\\09\\23",
					0);
		}else if (mostCurrent.southReceiver.baudSelection==4) {
			_enviarmsj_asciihex(ba,
					"\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\E1\\00\\00\\20\\00\\20\\00\\00\\00\\00\\00\\15\\53\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34",
					0);
		}else if (mostCurrent.southReceiver.baudSelection==5) {
			_enviarmsj_asciihex(ba,
					"\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\C2\\01\\00\\20\\00\\20\\00\\00\\00\\00\\00\\F7\\08\\B5\\62\\06\\00\\01\\00\\02\\09\\23",
					0);
		}else if (mostCurrent.southReceiver.baudSelection==6) {
			_enviarmsj_asciihex(ba,
					"\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\84\\03\\00\\20\\00\\20\\00\\00\\00\\00\\00\\BB\\72\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34",
					0);
		}else if (mostCurrent.southReceiver.baudSelection==7) {
			_enviarmsj_asciihex(ba,
					"\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\08\\07\\00\\20\\00\\20\\00\\00\\00\\00\\00\\43\\46\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34",
					0);
		}else if (mostCurrent.southReceiver.baudSelection==8) {
			_enviarmsj_asciihex(ba,
					"\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\10\\0E\\00\\20\\00\\20\\00\\00\\00\\00\\00\\52\\E4\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34",
					0);
		}

		//Activar Autoposicionamiento?
		if (autoPositioning) {
			// The last argument is 1 here and 0 for every other message. Its effect is defined
			// inside _enviarmsj_asciihex.
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\71\\28\\00\\00\\00\\01\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\1E\\00\\00\\00\\50\\C3\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\D1\\BA\\B5\\62\\06\\71\\00\\00\\77\\6B", 1);
		}else {
			//Imponer Coordenadas Geográficas
			String x = _gpsbase_imp_lla(ba, mostCurrent.southReceiver.baseName, mostCurrent.southReceiver.latitude,mostCurrent.southReceiver.longitude, (mostCurrent.southReceiver.altitude+mostCurrent.southReceiver.altitudeOffset+mostCurrent.southReceiver.antennaHeight));
			
			// Success is tested by comparing against the string form of true, so the helper must
			// return exactly that text on success.
			if (x.equals(BA.ObjectToString(true))){
				clsdialog.setStatus("Coord. Geográficas Impuestas...");
			}else {
				// A failed position fix is only reported to the user; configuration carries on and
				// still saves to the receiver.
				Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible imponer Coordenadas Geográficas"), BA.ObjectToCharSequence(""), ba);
			}
		}
		
		//MENSAJES RTCM
		//DEPENDIENDO SI SE ENVÍA A UART1 o UART2
		if ((mostCurrent.southReceiver.portSelection == 1) && (mostCurrent.southReceiver.formatSelection == 1)) {
			_rtcm3_msm4_on_uart12(ba, clsdialog, gpsublox.correctionInterval, 0);
		} else if ((mostCurrent.southReceiver.portSelection == 1) && (mostCurrent.southReceiver.formatSelection == 2)) {
			_rtcm3_msm7_on_uart12(ba, clsdialog, gpsublox.correctionInterval, 0);
		} else if ((mostCurrent.southReceiver.portSelection == 1) && (mostCurrent.southReceiver.formatSelection == 3)) {
			_rtcm3_on_uart12(ba, clsdialog, gpsublox.correctionInterval, 0);
		} else if ((mostCurrent.southReceiver.portSelection == 1) && (mostCurrent.southReceiver.formatSelection == 4)) {
			_rtcm30_on_uart12(ba, clsdialog, gpsublox.correctionInterval, 0);
		} else if ((mostCurrent.southReceiver.portSelection == 1) && (mostCurrent.southReceiver.formatSelection == 5)) {
			_rtcm31_on_uart12(ba, clsdialog, gpsublox.correctionInterval, 0);
		}
		// When output goes only to UART1, this second port message is sent after the RTCM setup so
		// that it takes precedence over the baud message sent earlier.
		if (mostCurrent.southReceiver.portSelection == 1) {
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\8A\\5A\\B5\\62\\06\\00\\01\\00\\02\\09\\23", 0);
			
		}
		
		if ((mostCurrent.southReceiver.portSelection == 2) && (mostCurrent.southReceiver.formatSelection == 1)) {
			_rtcm3_msm4_on_uart12(ba, clsdialog, 0, gpsublox.correctionInterval);
		} else if ((mostCurrent.southReceiver.portSelection == 2) && (mostCurrent.southReceiver.formatSelection == 2)) {
			_rtcm3_msm7_on_uart12(ba, clsdialog, 0, gpsublox.correctionInterval);
		} else if ((mostCurrent.southReceiver.portSelection == 2) && (mostCurrent.southReceiver.formatSelection == 3)) {
			_rtcm3_on_uart12(ba, clsdialog, 0, gpsublox.correctionInterval);
		} else if ((mostCurrent.southReceiver.portSelection == 2) && (mostCurrent.southReceiver.formatSelection == 4)) {
			_rtcm30_on_uart12(ba, clsdialog, 0, gpsublox.correctionInterval);
		} else if ((mostCurrent.southReceiver.portSelection == 2) && (mostCurrent.southReceiver.formatSelection == 5)) {
			_rtcm31_on_uart12(ba, clsdialog, 0, gpsublox.correctionInterval);
		}
		
		if ((mostCurrent.southReceiver.portSelection == 3) && (mostCurrent.southReceiver.formatSelection == 1)) {
			_rtcm3_msm4_on_uart12(ba, clsdialog, gpsublox.correctionInterval, gpsublox.correctionInterval);
		} else if ((mostCurrent.southReceiver.portSelection == 3) && (mostCurrent.southReceiver.formatSelection == 2)) {
			_rtcm3_msm7_on_uart12(ba, clsdialog, gpsublox.correctionInterval, gpsublox.correctionInterval);
		} else if ((mostCurrent.southReceiver.portSelection == 3) && (mostCurrent.southReceiver.formatSelection == 3)) {
			_rtcm3_on_uart12(ba, clsdialog, gpsublox.correctionInterval, gpsublox.correctionInterval);
		} else if ((mostCurrent.southReceiver.portSelection == 3) && (mostCurrent.southReceiver.formatSelection == 4)) {
			_rtcm30_on_uart12(ba, clsdialog, gpsublox.correctionInterval, gpsublox.correctionInterval);
		} else if ((mostCurrent.southReceiver.portSelection == 3) && (mostCurrent.southReceiver.formatSelection == 5)) {
			_rtcm31_on_uart12(ba, clsdialog, gpsublox.correctionInterval, gpsublox.correctionInterval);
		}
		
		//SBAS
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\16\\08\\00\\00\\01\\01\\00\\00\\00\\00\\00\\26\\97\\B5\\62\\06\\16\\00\\00\\1C\\5A", 0);
		
		//Guardar configuración
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\09\\0D\\00\\00\\00\\00\\00\\FF\\FF\\00\\00\\00\\00\\00\\00\\17\\31\\BF", 0);
		// Clears the progress text before the final confirmation box.
		clsdialog.setStatus("");
		Common.Msgbox(BA.ObjectToCharSequence("GPS Base Configurado"), BA.ObjectToCharSequence(""), ba);
		return "";
	}
}
