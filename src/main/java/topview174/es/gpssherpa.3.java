package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssherpa {

	/**
	 * Shared singleton that holds the helper and main references used by every step.
	 */
	private static gpssherpa mostCurrent = new gpssherpa();

	/*
	 *  Activación Sentencias NMEA:
	 *  GPGGA a 5Hz, GPGSA, GPGSV, GPRMC y GPGST a 1Hz
	 */
	public static String _activar_nmea(BA ba, clsdialog diag) throws Exception {
		String reg = null;
		double ts;
		
		// UTC Position (latitude, longitude, altitude), fix quality (0=invalid, 1=gps, 2=gps/d)
		diag.setStatus("Activando NMEA. Espere!");
		mostCurrent.rutinasHelper.logCommand(ba, "LOG GPGGALONG ONTIME 0.2"+mostCurrent.fileStrings.lineTerminator);
		ts = mostCurrent.rutinasHelper.getClock(ba);
		reg = "";
		// Waits until the buffer holds at least two GGA sentences or about 3 seconds have passed
		// since the command. Each readReply call replaces reg, so the count only covers the latest
		// reply.
		while (mostCurrent.fileStrings.countSentences(ba, reg,"GGA") <= 1 && Common.Abs(ts - mostCurrent.rutinasHelper.getClock(ba)) <= 3.0){
			diag.setStatus("Activando GGA a 5Hz. Espere!");
			reg = mostCurrent.rutinasHelper.readReply(ba, "", 1);
		}
		// Failure means not even one GGA sentence came back. The receiver is reset and the user is
		// told, but the steps that follow still run.
		if (mostCurrent.fileStrings.countSentences(ba, reg,"GGA") < 1) {
			mostCurrent.rutinasHelper.resetReceiver(ba);
			diag.showMessage("Imposible Activar GGA!");
		}
		// Numero de satelites para generar un fix; PDOP, HDOP, VDOP
		mostCurrent.rutinasHelper.logCommand(ba, "LOG GPGSA ONTIME 1"+mostCurrent.fileStrings.lineTerminator);
		ts = mostCurrent.rutinasHelper.getClock(ba);
		reg = "";
		while (mostCurrent.fileStrings.countSentences(ba, reg,"GSA") <= 1 && Common.Abs(ts - mostCurrent.rutinasHelper.getClock(ba)) <= 3.0) {
			diag.setStatus("Activando GSA a 1Hz. Espere!");
			reg = mostCurrent.rutinasHelper.readReply(ba, "", 1);
		}
		if (mostCurrent.fileStrings.countSentences(ba, reg,"GSA") < 1) {
			mostCurrent.rutinasHelper.resetReceiver(ba);
			diag.showMessage("Imposible Activar GSA!");
		}
		// Ids de satelites Visibles, elevacion, azimuth y relacion S/N
		mostCurrent.rutinasHelper.logCommand(ba, "LOG GPGSV ONTIME 1"+mostCurrent.fileStrings.lineTerminator);
		ts = mostCurrent.rutinasHelper.getClock(ba);
		reg = "";
		while (mostCurrent.fileStrings.countSentences(ba, reg,"GSV") <= 1 && Common.Abs(ts - mostCurrent.rutinasHelper.getClock(ba)) <= 3.0) {
			diag.setStatus("Activando GSV a 1Hz. Espere!");
			reg = mostCurrent.rutinasHelper.readReply(ba, "", 1);
		}
		if (mostCurrent.fileStrings.countSentences(ba, reg,"GSV") < 1) {
			mostCurrent.rutinasHelper.resetReceiver(ba);
			diag.showMessage("Imposible Activar GSV!");
		}
		// Recommended minimun information sentence (velocidad y curso)
		mostCurrent.rutinasHelper.logCommand(ba, "LOG GPRMC ONTIME 1"+mostCurrent.fileStrings.lineTerminator);
		ts = mostCurrent.rutinasHelper.getClock(ba);
		reg = "";
		while (mostCurrent.fileStrings.countSentences(ba, reg,"RMC") <= 1 && Common.Abs(ts - mostCurrent.rutinasHelper.getClock(ba)) <= 3.0) {
			diag.setStatus("Activando RMC a 1Hz. Espere!");
			reg = mostCurrent.rutinasHelper.readReply(ba, "", 1);
		}
		if (mostCurrent.fileStrings.countSentences(ba, reg,"RMC") < 1) {
			mostCurrent.rutinasHelper.resetReceiver(ba);
			diag.showMessage("Imposible Activar RMC!");
		}
		// Estimativa de errores de las coordenadas (latitud, longitud y altitud)
		mostCurrent.rutinasHelper.logCommand(ba, "LOG GPGST ONTIME 1"+mostCurrent.fileStrings.lineTerminator);
		ts = mostCurrent.rutinasHelper.getClock(ba);
		reg = "";
		while (mostCurrent.fileStrings.countSentences(ba, reg,"GST") <= 1 && Common.Abs(ts - mostCurrent.rutinasHelper.getClock(ba)) <= 3.0) {
			// The status text says 5Hz, but the command sent above asks for GST once per second.
			diag.setStatus("Activando GST a 5Hz. Espere!");
			reg = mostCurrent.rutinasHelper.readReply(ba, "", 1);
		}
		if (mostCurrent.fileStrings.countSentences(ba, reg,"GST") < 1) {
			mostCurrent.rutinasHelper.resetReceiver(ba);
			diag.showMessage("Imposible Activar GST!");
		}
		diag.setStatus("");
		// Once all commands are sent, the serial link is closed and connected is cleared. This
		// runs even when some sentence failed to activate.
		mostCurrent.mainRef.serialPort.Disconnect();
		mostCurrent.mainRef.connected=false;
		mostCurrent.rutinasHelper.resetReceiver(ba);
		Common.Msgbox(BA.ObjectToCharSequence("Proceso Terminado!"), BA.ObjectToCharSequence("NMEA"), ba);
		return "";
	}
}
