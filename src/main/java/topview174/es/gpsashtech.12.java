package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsashtech {
	private static gpsashtech mostCurrent = new gpsashtech();
	public static String lastMessage = "";
	public static String redirectFrom = "";

	/**
	 * Switches the receiver's data path to the GPRS modem, brings up the modem's TCP link, then
	 * clears the daisy chain and puts the receiver back in its earlier RTK mode. It always returns
	 * an empty string, whether the setup worked or not, so callers learn the outcome only from the
	 * dialogs shown.
	 */
	public static String _conexion_gprs(final BA ba, final clsdialog dlg) throws Exception {
		// If the receiver connection fails, the method returns before any command is sent, so the
		// receiver mode and port routing are left untouched.
		if (!connectAshtech(ba, dlg))
			return "";

		mostCurrent.coordinateConverter._selecc_operadora_y_ntrip(ba, dlg);
		dlg.showStatus("Espere.....");

		List splitResult = new List();
		splitResult = mostCurrent.fileStrings.split(ba, "A,B,C,D", ",");
		// selectedIndex is 1-based over the four port letters: 1 gives "A" and 4 gives "D". Any
		// value outside 1..4 makes Get fail before any command reaches the receiver.
		String gsmPort = BA.ObjectToString(splitResult.Get(mostCurrent.deviceRegistry.selectedIndex - 1));

		String modeStatus = mostCurrent.routines.sendCommand(ba,
				"$PASHQ,CPD,MOD" + mostCurrent.fileStrings.terminator, 1);
		// The mode is read before rover mode is turned off, because the teardown below restores it
		// from this flag. Here 1 means base and 2 means anything else, so a receiver that was not
		// in base mode comes back in rover mode.
		int isBaseMode = mostCurrent.fileStrings.find(ba, modeStatus, "CPD,MOD,BAS") > 0 ? 1 : 2;

		// Desactiva el modo rover
		String response = mostCurrent.routines.sendCommand(ba,
				"$PASHS,CPD,MOD,OFF" + mostCurrent.fileStrings.terminator, 1);
		// A NAK only shows a message. The port redirection still goes ahead with the receiver in
		// its current mode.
		if (mostCurrent.fileStrings.find(ba, response, "NAK") > 0)
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible DesActivar Modo Rover...!"),
					BA.ObjectToCharSequence(""), ba);
		else
			dlg.showMessage("DesActivando Modo Rover...");

		// Both directions are set, so modem output reaches the redirect port and input from that
		// port reaches the modem. The AT commands below travel through this chain, so it must be
		// in place before the modem is probed.
		dlg.showStatus("Redireccionando " + redirectFrom + " --> " + gsmPort);
		mostCurrent.routines.sendCommand(ba,
				"$PASHS,DSY," + redirectFrom + "," + gsmPort + mostCurrent.fileStrings.terminator, 1);
		dlg.showStatus("Redireccionando " + gsmPort + " --> " + redirectFrom);
		mostCurrent.routines.sendCommand(ba,
				"$PASHS,DSY," + gsmPort + "," + redirectFrom + mostCurrent.fileStrings.terminator, 1);

		// Shared by every poll loop below. Each loop resets it and keeps reading until the
		// expected reply arrives or about 5 seconds pass. A timeout is not an error by itself; the
		// check after the loop decides.
		double startTime;
		// Cualquier fallo sale del bloque para eliminar el daisy chain y restaurar el modo del receptor
		gprsSetup: {
			dlg.showStatus("Buscando Modem GPRS...!");
			String gsmResponse = mostCurrent.routines.sendCommand(ba, "AT" + mostCurrent.fileStrings.terminator, 0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			// The first AT is polled until the reply code rises above 2, the reply equals "-54",
			// or 5 seconds pass. The presence test below accepts "OK", "0" or an echoed "AT".
			while ((mostCurrent.fileStrings.responseCode(ba, gsmResponse) <= 2
					&& gsmResponse.equals("-54") == false
					&& Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) <= 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			if ((mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "0") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "AT") > 0) == false) {
				Common.Msgbox(BA.ObjectToCharSequence("¡Modem GPRS no Presente!"), BA.ObjectToCharSequence(""), ba);
				break gprsSetup;
			}

			dlg.showMessage("Modem GPRS Presente!");
			// ATV1, ATE0 and AT&W are sent without checking their replies. Their loops only wait
			// up to 5 seconds for a reply code above 2, and the setup goes on even if that never
			// comes.
			gsmResponse = mostCurrent.routines.sendCommand(ba, "ATV1" + mostCurrent.fileStrings.terminator, 0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while ((mostCurrent.fileStrings.responseCode(ba, gsmResponse) > 2 == false
					&& Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) <= 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			gsmResponse = mostCurrent.routines.sendCommand(ba, "ATE0" + mostCurrent.fileStrings.terminator, 0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while (!(mostCurrent.fileStrings.responseCode(ba, gsmResponse) > 2)
					&& Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) <= 5) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			gsmResponse = mostCurrent.routines.sendCommand(ba, "AT&W" + mostCurrent.fileStrings.terminator, 0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while (!(mostCurrent.fileStrings.responseCode(ba, gsmResponse) > 2)
					&& Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) <= 5) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			gsmResponse = mostCurrent.routines.sendCommand(ba, "AT+CPIN?" + mostCurrent.fileStrings.terminator, 0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			// This loop ends once the reply is not "-54" and its code is at least 2, or after 5
			// seconds.
			while ((gsmResponse.equals("-54") == false && mostCurrent.fileStrings.responseCode(ba, gsmResponse) >= 2) == false
					&& Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) <= 5) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			// A reply of READY or OK means the SIM needs no PIN. The PIN branch runs only when the
			// stored GSM key has a reply code above 2. Otherwise no PIN is sent and the setup goes
			// on to the signal query.
			if (mostCurrent.fileStrings.find(ba, gsmResponse, "READY") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
				dlg.showMessage("RED Localizada...");
			} else if (mostCurrent.fileStrings.responseCode(ba, mostCurrent.deviceRegistry._clave_gsm) > 2) {
				dlg.showStatus("Buscando RED...");
				gsmResponse = mostCurrent.routines.sendCommand(ba,
						"AT+CPIN=" + mostCurrent.deviceRegistry._clave_gsm + mostCurrent.fileStrings.terminator, 0);
				startTime = mostCurrent.routines.elapsedSeconds(ba);
				while ((gsmResponse.equals("-54") == false && mostCurrent.fileStrings.responseCode(ba, gsmResponse) >= 2) == false
						&& Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) <= 5) {
					gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
				}
				if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
					dlg.showMessage("RED Localizada...");
					// Waits 3 s after the PIN is accepted before the next command.
					mostCurrent.routines.delay(ba, 3000L);
				} else {
					Common.Msgbox(BA.ObjectToCharSequence("¡Ha sido imposible Conectar(dlg)se a la RED!"),
							BA.ObjectToCharSequence(""), ba);
					// A rejected PIN ends the setup. The cleanup after the block still restores
					// the receiver.
					break gprsSetup;
				}
			}

			gsmResponse = mostCurrent.routines.sendCommand(ba, "AT+CSQ" + mostCurrent.fileStrings.terminator, 0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while ((mostCurrent.fileStrings.responseCode(ba, gsmResponse) > 2) == false
					&& Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) <= 5) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			// Shows the three characters taken from offset 6 of the CSQ reply as the signal level
			// out of 30. The text is not checked, so a short or unexpected reply prints whatever
			// lies at that spot.
			dlg.showMessage("Covertura: " + mostCurrent.fileStrings.substring(ba, gsmResponse, 6, 3) + " sobre 30");
			dlg.showStatus("Realizando Conexión GPRS...");
			gsmResponse = mostCurrent.routines.sendCommand(ba, "AT+WOPEN=1" + mostCurrent.fileStrings.terminator, 0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			// From here on, loops stop on a sentinel ("-54" or "ERROR") or on "OK". Only "OK" lets
			// the setup go on; a sentinel or a timeout leads to the failure message.
			while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "-54") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
					|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
				// Continúa configuración GPRS
			} else {
				Common.Msgbox(BA.ObjectToCharSequence(
						"¡AT+WOPEN no Admitido!" + mostCurrent.fileStrings.terminator + gsmResponse),
						BA.ObjectToCharSequence(""), ba);
				break gprsSetup;
			}

			gsmResponse = mostCurrent.routines.sendCommand(ba,
					"AT+CGDCONT=1," + BA.ObjectToString(Common.Chr(34)) + "IP" + BA.ObjectToString(Common.Chr(34)) + ","
							+ BA.ObjectToString(Common.Chr(34)) + mostCurrent.deviceRegistry._serv_gprs
							+ BA.ObjectToString(Common.Chr(34)) + mostCurrent.fileStrings.terminator,
					1);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "-54") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
					|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
				// Continúa configuración GPRS
			} else {
				Common.Msgbox(BA.ObjectToCharSequence(
						"¡AT+CGDCONT no Admitido!" + mostCurrent.fileStrings.terminator + gsmResponse),
						BA.ObjectToCharSequence(""), ba);
				break gprsSetup;
			}

			gsmResponse = mostCurrent.routines.sendCommand(ba, "AT+CGATT=1" + mostCurrent.fileStrings.terminator, 0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "ERROR") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
					|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
				// Continúa configuración GPRS
			} else {
				Common.Msgbox(
						BA.ObjectToCharSequence(
								"¡AT+CGATT no Admitido!" + mostCurrent.fileStrings.terminator + gsmResponse),
						BA.ObjectToCharSequence(""), ba);
				break gprsSetup;
			}

			gsmResponse = mostCurrent.routines.sendCommand(ba, "AT+CGREG=1" + mostCurrent.fileStrings.terminator, 0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "ERROR") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
					|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
				// Continúa configuración GPRS
			} else {
				Common.Msgbox(
						BA.ObjectToCharSequence(
								"¡AT+CGREG=1 no Admitido!" + mostCurrent.fileStrings.terminator + gsmResponse),
						BA.ObjectToCharSequence(""), ba);
				break gprsSetup;
			}

			gsmResponse = mostCurrent.routines.sendCommand(ba, "AT#PPPmode=1" + mostCurrent.fileStrings.terminator, 0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "-54") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
					|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
				// Continúa configuración GPRS
			} else {
				Common.Msgbox(
						BA.ObjectToCharSequence(
								"¡AT#PPPmode no Admitido!" + mostCurrent.fileStrings.terminator + gsmResponse),
						BA.ObjectToCharSequence(""), ba);
				break gprsSetup;
			}

			gsmResponse = mostCurrent.routines.sendCommand(ba, "AT#GPRSMODE=1" + mostCurrent.fileStrings.terminator, 0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "-54") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
					|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
				// Continúa configuración GPRS
			} else {
				Common.Msgbox(
						BA.ObjectToCharSequence(
								"¡AT#GPRSMODE no Admitido!" + mostCurrent.fileStrings.terminator + gsmResponse),
						BA.ObjectToCharSequence(""), ba);
				break gprsSetup;
			}

			// The APN host, user name and password are fixed strings in this code, not taken from
			// deviceRegistry, unlike the CGDCONT host above.
			gsmResponse = mostCurrent.routines.sendCommand(ba,
					"AT#APNSERV=" + BA.ObjectToString(Common.Chr(34)) + "movistar.es" + BA.ObjectToString(Common.Chr(34))
							+ mostCurrent.fileStrings.terminator,
					0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "-54") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
					|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
				// Continúa configuración GPRS
			} else {
				Common.Msgbox(
						BA.ObjectToCharSequence(
								"¡AT#APNSERV no Admitido!" + mostCurrent.fileStrings.terminator + gsmResponse),
						BA.ObjectToCharSequence(""), ba);
				break gprsSetup;
			}

			gsmResponse = mostCurrent.routines.sendCommand(ba,
					"AT#APNUN=" + BA.ObjectToString(Common.Chr(34)) + "movistar" + BA.ObjectToString(Common.Chr(34))
							+ mostCurrent.fileStrings.terminator,
					0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "-54") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
					|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
				// Continúa configuración GPRS
			} else {
				Common.Msgbox(
						BA.ObjectToCharSequence("¡AT#APNUN= no Admitido!" + mostCurrent.fileStrings.terminator
								+ gsmResponse),
						BA.ObjectToCharSequence(""), ba);
				break gprsSetup;
			}

			gsmResponse = mostCurrent.routines.sendCommand(ba,
					"AT#APNPW=" + BA.ObjectToString(Common.Chr(34)) + "movistar" + BA.ObjectToString(Common.Chr(34))
							+ mostCurrent.fileStrings.terminator,
					0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "-54") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
					|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
				// Continúa configuración GPRS
			} else {
				Common.Msgbox(
						BA.ObjectToCharSequence("¡AT#APNPW no Admitido!" + mostCurrent.fileStrings.terminator
								+ gsmResponse),
						BA.ObjectToCharSequence(""), ba);
				break gprsSetup;
			}

			gsmResponse = mostCurrent.routines.sendCommand(ba,
					"AT#CONNECTIONSTART" + mostCurrent.fileStrings.terminator, 0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "ERROR") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
					|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
				// Continúa configuración GPRS
			} else {
				Common.Msgbox(
						BA.ObjectToCharSequence(
								"¡AT#CONNECTIONSTART no Admitido!" + mostCurrent.fileStrings.terminator + gsmResponse),
						BA.ObjectToCharSequence(""), ba);
				break gprsSetup;
			}

			// The indexed form TCPSERV=1 is tried first. Its reply picks the path: ERROR leads to
			// the plain TCPSERV/TCPPORT/OTCP commands, and anything else, including a timeout,
			// leads to the indexed TCPPORT=1/OTCP=1 commands.
			gsmResponse = mostCurrent.routines.sendCommand(ba,
					"AT#TCPSERV=1," + BA.ObjectToString(Common.Chr(34)) + mostCurrent.deviceRegistry._direcc_ip
							+ BA.ObjectToString(Common.Chr(34)) + mostCurrent.fileStrings.terminator,
					0);
			startTime = mostCurrent.routines.elapsedSeconds(ba);
			while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "ERROR") > 0
					|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
					|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
				gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
			}

			if (mostCurrent.fileStrings.find(ba, gsmResponse, "ERROR") > 0) {
				// The reply to the plain TCPSERV is waited for but not checked. Only the TCPPORT
				// reply after it can end the setup on this path.
				gsmResponse = mostCurrent.routines.sendCommand(ba,
						"AT#TCPSERV=" + BA.ObjectToString(Common.Chr(34)) + mostCurrent.deviceRegistry._direcc_ip
								+ BA.ObjectToString(Common.Chr(34)) + mostCurrent.fileStrings.terminator,
						0);
				startTime = mostCurrent.routines.elapsedSeconds(ba);
				while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "-54") > 0
						|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
						|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
					gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
				}

				gsmResponse = mostCurrent.routines.sendCommand(ba,
						"AT#TCPPORT=" + BA.ObjectToString(Common.Chr(34)) + mostCurrent.deviceRegistry._puerto_ip
								+ BA.ObjectToString(Common.Chr(34)) + mostCurrent.fileStrings.terminator,
						0);
				startTime = mostCurrent.routines.elapsedSeconds(ba);
				while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "-54") > 0
						|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
						|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
					gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
				}
				if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
					// Continúa configuración GPRS
				} else {
					Common.Msgbox(
							BA.ObjectToCharSequence(
									"¡AT#TCPPORT no Admitido!" + mostCurrent.fileStrings.terminator + gsmResponse),
							BA.ObjectToCharSequence(""), ba);
					break gprsSetup;
				}

				gsmResponse = mostCurrent.routines.sendCommand(ba, "AT#OTCP" + mostCurrent.fileStrings.terminator, 0);
				startTime = mostCurrent.routines.elapsedSeconds(ba);
				while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "ERROR") > 0
						|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
						|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
					// The status is refreshed on every poll while the TCP open is pending, not
					// just once.
					dlg.showStatus("Esperando Conex.TCP...");
					gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
				}

				// Success needs the exact text "Ok_Info_WaitingForData". An OTCP reply of plain
				// "OK" ends the loop but still counts as a failure here.
				if (mostCurrent.fileStrings.find(ba, gsmResponse, "Ok_Info_WaitingForData") > 0) {
					for (int i = 0; i < 2; i++) {
						// lastMessage is cleared before each of the two reads, so the status line
						// shows only what arrived during that read.
						lastMessage = "";
						mostCurrent.routines.sendCommand(ba, "", 1);
						dlg.showStatus("R:" + lastMessage);
					}
				} else {
					Common.Msgbox(
							BA.ObjectToCharSequence(
									"¡AT#OTCP no Admitido!" + mostCurrent.fileStrings.terminator + gsmResponse),
							BA.ObjectToCharSequence(""), ba);
					// A failed TCP open also stops the modem connection before the receiver
					// teardown. Earlier failures leave the modem connection as it was.
					mostCurrent.routines.sendCommand(ba, "AT#CONNECTIONSTOP" + mostCurrent.fileStrings.terminator, 1);
					break gprsSetup;
				}

			} else {
				gsmResponse = mostCurrent.routines.sendCommand(ba,
						"AT#TCPPORT=1," + BA.ObjectToString(Common.Chr(34)) + mostCurrent.deviceRegistry._puerto_ip
								+ BA.ObjectToString(Common.Chr(34)) + mostCurrent.fileStrings.terminator,
						0);
				startTime = mostCurrent.routines.elapsedSeconds(ba);
				while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "-54") > 0
						|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
						|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
					gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
				}

				if (mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0) {
					// Continúa configuración GPRS
				} else {
					Common.Msgbox(
							BA.ObjectToCharSequence(
									"¡AT#TCPPORT=1 no Admitido!" + mostCurrent.fileStrings.terminator + gsmResponse),
							BA.ObjectToCharSequence(""), ba);
					break gprsSetup;
				}

				// This branch mirrors the ERROR branch above, using the indexed command forms.
				gsmResponse = mostCurrent.routines.sendCommand(ba, "AT#OTCP=1" + mostCurrent.fileStrings.terminator, 0);
				startTime = mostCurrent.routines.elapsedSeconds(ba);
				while (!((mostCurrent.fileStrings.find(ba, gsmResponse, "ERROR") > 0
						|| mostCurrent.fileStrings.find(ba, gsmResponse, "OK") > 0)
						|| Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - startTime) > 5)) {
					dlg.showStatus("Esperando Conex.TCP...");
					gsmResponse = mostCurrent.routines.sendCommand(ba, "", 1);
				}

				if (mostCurrent.fileStrings.find(ba, gsmResponse, "Ok_Info_WaitingForData") > 0) {
					for (int i = 0; i < 2; i++) {
						lastMessage = "";
						mostCurrent.routines.sendCommand(ba, "", 1);
						dlg.showStatus("R:" + lastMessage);
					}
				} else {
					Common.Msgbox(
							BA.ObjectToCharSequence(
									"¡AT#OTCP=1 no Admitido!" + mostCurrent.fileStrings.terminator + gsmResponse),
							BA.ObjectToCharSequence(""), ba);
					mostCurrent.routines.sendCommand(ba, "AT#CONNECTIONSTOP" + mostCurrent.fileStrings.terminator, 1);
					break gprsSetup;
				}
			}
		}

		dlg.showStatus("Espere...");
		dlg.showStatus("Eliminando Daisy Chain");
		// DSY,OFF comes before CTS, and both come before the mode restore, so the receiver accepts
		// the mode command directly instead of passing it on to the modem.
		mostCurrent.routines.sendCommand(ba, "$PASHS,DSY,OFF" + mostCurrent.fileStrings.terminator, 0);
		mostCurrent.routines.sendCommand(ba,
				"$PASHS,CTS," + gsmPort + ",ON" + mostCurrent.fileStrings.terminator, 1);

		// Restores the mode captured before the setup. Receivers that were not in base mode are
		// set to rover mode whatever mode they started in.
		if (isBaseMode == 1) {
			dlg.showStatus("Activando Modo RTK Base...");
			String resp = mostCurrent.routines.sendCommand(ba,
					"$PASHS,CPD,MOD,BAS" + mostCurrent.fileStrings.terminator, 1);
			if (mostCurrent.fileStrings.find(ba, resp, "NAK") > 0) {
				Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Modo Base...!"),
						BA.ObjectToCharSequence(""), ba);
			} else {
				dlg.showMessage("Activando Modo Base...");
			}
		} else {
			dlg.showStatus("Activando Modo Rover...");
			String resp = mostCurrent.routines.sendCommand(ba,
					"$PASHS,CPD,MOD,ROV" + mostCurrent.fileStrings.terminator, 1);
			if (mostCurrent.fileStrings.find(ba, resp, "NAK") > 0) {
				Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Modo Rover...!"),
						BA.ObjectToCharSequence(""), ba);
			} else {
				dlg.showMessage("Activando Modo Rover...");
			}
		}

		// Clears the status line whether the setup worked or not.
		dlg.showStatus("");
		return "";
	}
}
