package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsashtech {
	private static gpsashtech mostCurrent = new gpsashtech();

	/** Configura el receptor Ashtech como rover: datum, máscara de elevación, enlace RTK y opciones CPD. */
	public static String _cfgrover_xtreme(BA ba, clsdialog di) throws Exception {
		if (!connectAshtech(ba, di)) return "";
		String respuesta = gpsashtech.mostCurrent.routines._enviarcomando(ba,
				"$PASHS,RST" + s.cr, 1);
		// A reset is treated as failed only when the reply contains NAK. Later steps treat them as
		// failed when ACK is missing, so an empty reply counts as success here but as failure
		// there.
		if (s.findReply(ba, respuesta, "NAK") > 0) {
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Resetear Sensor!"), BA.ObjectToCharSequence(""), ba);
		}
		else {
			di.showMessage("Reseteando Sensor");
		}

		// The connection is checked again after RST, before the datum is sent.
		if (!connectAshtech(ba, di)) return "";
		// Datum de usuario a partir de los parámetros guardados
		String comando = "$PASHS,UDD,"
				+ "0,"
				+ gpsashtech.mostCurrent.fileStrings._leersetting(ba, gpsashtech.mostCurrent.registry._datum_a, 3, 30) + ","
				+ gpsashtech.mostCurrent.fileStrings._leersetting(ba, gpsashtech.mostCurrent.registry._datum_finv, 8, 30) + ","
				+ gpsashtech.mostCurrent.fileStrings._leersetting(ba, gpsashtech.mostCurrent.registry._datum_dx, 2, 30) + ","
				+ gpsashtech.mostCurrent.fileStrings._leersetting(ba, gpsashtech.mostCurrent.registry._datum_dy, 2, 30) + ","
				+ gpsashtech.mostCurrent.fileStrings._leersetting(ba, gpsashtech.mostCurrent.registry._datum_dz, 2, 30) + ","
				+ gpsashtech.mostCurrent.fileStrings._leersetting(ba, gpsashtech.mostCurrent.registry._datum_rx, 4, 30) + ","
				+ gpsashtech.mostCurrent.fileStrings._leersetting(ba, gpsashtech.mostCurrent.registry._datum_ry, 4, 30) + ","
				+ gpsashtech.mostCurrent.fileStrings._leersetting(ba, gpsashtech.mostCurrent.registry._datum_rz, 4, 30) + ","
				+ gpsashtech.mostCurrent.fileStrings._leersetting(ba, gpsashtech.mostCurrent.registry._datum_escala, 11, 30)
				+ s.cr;
		respuesta = gpsashtech.mostCurrent.routines._enviarcomando(ba, comando, 1);
		if (s.findReply(ba, respuesta, "NAK") > 0) {
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Poner Datum!"), BA.ObjectToCharSequence(""), ba);
		}
		else {
			di.showMessage("Estableciendo Datum");
		}

		// The datum reply is not checked; its outcome is not reported to the user.
		comando = "$PASHS,DTM,W84" + s.cr;
		gpsashtech.mostCurrent.routines._enviarcomando(ba, comando, 1);

		di.setCaption("Mascara de Elevación");
		di.addNumberField(gpsashtech.mostCurrent.registry._elevacion_minima, "Elevación mínima:", 0.0, 90.0, 0);
		// The new value is stored only when the dialog is accepted and the text is numeric;
		// otherwise the previous elevation is sent.
		if (di.getResult() != 0 && Common.IsNumber(di.textValues[1])) {
			gpsashtech.mostCurrent.registry._elevacion_minima =
					gpsashtech.mostCurrent.fileStrings.toNumber(ba, di.textValues[1]);
		}
		String elevacion =
				gpsashtech.mostCurrent.fileStrings._leersetting(ba, gpsashtech.mostCurrent.registry._elevacion_minima, 0, 10);
		comando = "$PASHS,ELM,"
				+ elevacion + s.cr;
		respuesta = gpsashtech.mostCurrent.routines._enviarcomando(ba, comando, 1);
		if (s.findReply(ba, respuesta, "ACK") > 0) {
			di.showMessage("Elevación Mínima Impuesta");
		}
		else {
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Elevación Mínima!"), BA.ObjectToCharSequence(""), ba);
		}

		// Valores iniciales para el formulario
		gpsashtech.mostCurrent.registry._baudios_rtk = 5;
		gpsashtech.mostCurrent.registry._formato_rtk = 1;
		gpsashtech.mostCurrent.registry._enlace_rtk = 0;
		di.setCaption("Config. del Enlace RTK");
		di.addChoice(4, "Puerto:", "A,B,C,D", false, 0);
		di.addChoice(gpsashtech.mostCurrent.registry._baudios_rtk, "Baudios:",
				"600,1200,2400,4800,9600,19200,38400,57600,115200", false, 0);
		di.addChoice(gpsashtech.mostCurrent.registry._formato_rtk, "Fomato:",
				"DBN/CMR/CMR+,RTCM_RTK,RTCM_DGPS", false, 0);
		di.addChoice(gpsashtech.mostCurrent.registry._enlace_rtk + 1, "Enlace:",
				"Radio,GSM,GPRS Wavecom,NTRIP Wavecom, NTRIP Móvil", false, 0);
		String puerto = "", baudios = "", baudiosTexto = "";
		// Port and baud stay empty unless the dialog returns 1, so on cancel the SPD command goes
		// out with empty fields and the enlace and formato defaults set above are kept.
		if (di.getResult() == 1) {
			puerto = BA.NumberToString(di.numberValues[1]);
			// Only the port letter from choiceValues is kept; the numeric index assigned on the
			// line above is overwritten.
			puerto = di.choiceValues[1];
			baudios = BA.NumberToString(di.numberValues[2]);
			baudiosTexto = di.choiceValues[2];
			// _formato_rtk takes the 1-based choice index, so 1 = DBN/CMR/CMR+, 2 = RTCM_RTK, 3 =
			// RTCM_DGPS; the branches that send CPD and RTC commands below depend on this
			// numbering.
			gpsashtech.mostCurrent.registry._formato_rtk = di.numberValues[3];
			// The link choice is shown 1-based but stored 0-based: Radio = 0, GSM = 1, GPRS
			// Wavecom = 2, NTRIP Wavecom = 3, NTRIP Móvil = 4. The GSM form and the connection
			// calls at the end compare against these stored values.
			gpsashtech.mostCurrent.registry._enlace_rtk = di.numberValues[4] - 1;
		}
		if (gpsashtech.mostCurrent.registry._enlace_rtk == 1) {
			// ===== GSM =====
			di.setCaption("GSM");
			di.addTextField(gpsashtech.mostCurrent.registry._telefono_gsm, "Teléfono:", 20);
			di.addTextField(gpsashtech.mostCurrent.registry._clave_gsm, "PIN:", 20);
			if (di.getResult() != 0) {
				gpsashtech.mostCurrent.registry._telefono_gsm = di.textValues[1];
				gpsashtech.mostCurrent.registry._clave_gsm = di.textValues[2];
			}
		}
		// Puerto serie + SPD
		comando = "$PASHS,SPD," + puerto + "," + baudios + s.cr;
		respuesta = gpsashtech.mostCurrent.routines._enviarcomando(ba, comando, 1);
		if (s.findReply(ba, respuesta, "ACK") > 0) {
			di.showMessage("Puerto " + puerto + " a " + baudiosTexto + " ...");
		} else {
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible poner Puerto " + puerto + " a " + baudiosTexto + " !"),
					BA.ObjectToCharSequence(""), ba);
		}

		// Establecer formato RTK y modo rover
		if (gpsashtech.mostCurrent.registry._formato_rtk == 1) {
			// Formato DBN/CMR/CMR+
			respuesta = gpsashtech.mostCurrent.routines._enviarcomando(ba,
					"$PASHS,CPD,MOD,ROV" + s.cr
					, 1);
		} else if (gpsashtech.mostCurrent.registry._formato_rtk == 2) {
			// Formato RTCM_RTK
			gpsashtech.mostCurrent.routines._enviarcomando(ba,
					"$PASHS,RTC,REM," + puerto + s.cr
					, 1);
			respuesta = gpsashtech.mostCurrent.routines._enviarcomando(ba,
					"$PASHS,CPD,MOD,ROV" + s.cr
					, 1);
		} else if (gpsashtech.mostCurrent.registry._formato_rtk == 3) {
			// Formato RTCM_DGPS
			respuesta = gpsashtech.mostCurrent.routines._enviarcomando(ba,
					"$PASHS,RTC,REM," + puerto + s.cr
					, 1);
		}
		// This reply check covers only the last command sent in the chosen branch. With format 2
		// it is the CPD,MOD,ROV reply; the RTC,REM reply is not checked. If no branch matched,
		// respuesta still holds the SPD reply.
		if (s.findReply(ba, respuesta, "ACK") > 0) {
			di.showMessage("Estableciendo Modo Rover");
		} else {
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Modo Rover!"), BA.ObjectToCharSequence(""), ba);
		}

		// Multipath, FastCpd, Ambiguedades, Sonidos
		gpsashtech.multiPathSelection = 3;
		gpsashtech.fastCpdSelection = 1;
		gpsashtech.ambiguitySelection = 4;
		di.setCaption("Opciones");
		di.addChoice(gpsashtech.multiPathSelection, "MultiPath:", "Nulo,Bajo,Medio,Alto,Severo", false, 0);
		di.addChoice(gpsashtech.fastCpdSelection, "¿Fast CPD?:", "Si,No", false, 0);
		di.addChoice(gpsashtech.ambiguitySelection, "Ambiguedades:",
				"Muy Bajo 90%,Bajo 95%,Medio 99%,Alto 99.9%", false, 0);
		di.addChoice(gpsashtech.soundSelection, "¿Sonidos?:", "Si,No", false, 0);
		// The result of this dialog is ignored, so the options are read and sent even when the
		// user cancels.
		di.getResult();
		gpsashtech.multiPathSelection = di.numberValues[1];
		gpsashtech.fastCpdSelection = di.numberValues[2];
		gpsashtech.ambiguitySelection = di.numberValues[3];
		gpsashtech.soundSelection = di.numberValues[4];
		respuesta = gpsashtech.mostCurrent.routines._enviarcomando(ba,
				"$PASHS,CPD,MTP,"
				+ gpsashtech.mostCurrent.fileStrings._leersetting(ba, gpsashtech.multiPathSelection - 1, 0, 5) + s.cr
				, 1);
		if (s.findReply(ba, respuesta, "ACK") > 0) {
			di.showMessage("MultiPath en Nivel " + di.choiceValues[1] + "...");
		} else {
			Common.Msgbox(BA.ObjectToCharSequence("Imposible Modificar MultiPath a " + di.choiceValues[1]),
					BA.ObjectToCharSequence(""), ba);
		}
		if (gpsashtech.fastCpdSelection == 1) {
			comando = "$PASHS,CPD,FST,ON" + s.cr;
			respuesta = gpsashtech.mostCurrent.routines._enviarcomando(ba, comando, 1);
			if (s.findReply(ba, respuesta, "ACK") > 0) {
				di.showMessage("Activando Fast CPD Mode");
			} else {
				Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Fast CPD Mode!"), BA.ObjectToCharSequence(""), ba);
			}
		} else {
			comando = "$PASHS,CPD,FST,OFF" + s.cr;
			respuesta = gpsashtech.mostCurrent.routines._enviarcomando(ba, comando, 1);
			if (s.findReply(ba, respuesta, "ACK") > 0) {
				di.showMessage("DesActivando Fast CPD Mode");
			} else {
				Common.Msgbox(BA.ObjectToCharSequence("¡Imposible DesActivar Fast CPD Mode!"), BA.ObjectToCharSequence(""), ba);
			}
		}
		// Ambiguity choice 1..4 maps to AFP confidence 90.0, 95.0, 99.0 and 99.9. Any other value
		// leaves comando holding the last SPD or CPD,FST string, and that string is sent again.
		if (gpsashtech.ambiguitySelection == 1) {
			comando = "$PASHS,CPD,AFP,90.0" + s.cr;
		} else if (gpsashtech.ambiguitySelection == 2) {
			comando = "$PASHS,CPD,AFP,95.0" + s.cr;
		} else if (gpsashtech.ambiguitySelection == 3) {
			comando = "$PASHS,CPD,AFP,99.0" + s.cr;
		} else if (gpsashtech.ambiguitySelection == 4) {
			comando = "$PASHS,CPD,AFP,99.9" + s.cr;
		}
		respuesta = gpsashtech.mostCurrent.routines._enviarcomando(ba, comando, 1);
		if (s.findReply(ba, respuesta, "ACK") > 0) {
			di.showMessage("Imp. Nivel Amb. a " + di.choiceValues[3]);
		} else {
			Common.Msgbox(BA.ObjectToCharSequence("Imposible Imponer Nivel de Amb. a " + di.choiceValues[3]),
					BA.ObjectToCharSequence(""), ba);
		}
		// BEEP,OFF is sent only for "No" (2); choosing "Si" sends nothing, so the receiver keeps
		// its current beep setting.
		if (gpsashtech.soundSelection == 2) {
			gpsashtech.mostCurrent.routines._enviarcomando(ba,
					"$PASHS,BEEP,OFF" + s.cr
					, 1);
		}

		comando = "$PASHS,RTC,AUT,Y" + s.cr;
		gpsashtech.mostCurrent.routines._enviarcomando(ba, comando, 1);
		// SAV comes after all the settings above so that they are included when the parameters are
		// stored.
		respuesta = gpsashtech.mostCurrent.routines._enviarcomando(ba,
				"$PASHS,SAV" + s.cr
				, 1);
		if (s.findReply(ba, respuesta, "ACK") > 0) {
			di.showMessage("Parámetros Actuales Grabados");
		} else {
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Grabar Parámetros!"), BA.ObjectToCharSequence(""), ba);
		}
		di.endProgress("");
		// The link connections start only after the settings are saved and the progress display is
		// closed. Radio (0) needs no connection step.
		if (gpsashtech.mostCurrent.registry._enlace_rtk == 1) _conexion_gsm(ba, di);
		if (gpsashtech.mostCurrent.registry._enlace_rtk == 2) _conexion_gprs(ba, di);
		if (gpsashtech.mostCurrent.registry._enlace_rtk == 3) _conexion_ntrip(ba, di);
		if (gpsashtech.mostCurrent.registry._enlace_rtk == 4) _conexion_ntrip_movil(ba, di);
		di.endProgress("");
		return "";
	}

}
