package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Drives a two-step wipe of a device drive through dialogs: delete all files, then format with a
 * user label. Every path returns an empty string; the outcome is shown only in message boxes.
 */
public class gpsgeomax {

	private static gpsgeomax mostCurrent = new gpsgeomax();

	public static String formatMemory(BA ba, clsdialog dialogs)
	throws Exception {
		sendStopCommand(ba);
		dialogs.setTitle("Formatear Memoria");
		dialogs.addChoice(2, "Unidad:", "Internal Memory,Pc-Card,System Memory", false, 0);
		if (dialogs.getResult() == 0) {
			return "";
		}
		// choiceIndexes appears 1-based here, so subtracting 1 gives driveNo 0 for the first
		// entry, "Internal Memory".
		int driveNo = dialogs.choiceIndexes[1] - 1;
		dialogs.setTitle("Atención");
		dialogs.addText("", "¡Se va ha proceder al", 2);
		dialogs.addText("", "borrado de todos los datos!",
		202);
		dialogs.addText("", "¿Formatear Unidad?", 2);
		dialogs.addButtons("Si", 13, "No", 27, "", 0);
		// Only result 1 proceeds; declining or closing the warning aborts before anything is sent.
		if(dialogs.getResult() != 1) {
			return "";
		}
		String ret;
		String rawCommand;
		String command;

		dialogs.showMessage("Borrando Ficheros...");
		rawCommand = "PLEIS,DEL," + mostCurrent.fileStrings.driveSpec(ba, driveNo, 0, 15) + ",255,0,*.*";
		command = sendCommand(ba, rawCommand);
		// Sentence framed as "$<body>*<value from sendCommand>" followed by the line break
		rawCommand = "$" + rawCommand + "*" + command + mostCurrent.fileStrings.lineBreak;
		ret = mostCurrent.rutinas.runCommand(ba, rawCommand, 1);
		// Format is attempted only after the delete is acknowledged; a failed delete shows the raw
		// reply instead.
		if(mostCurrent.fileStrings.findResponse(ba, ret, "ACK,DEL,0") > 0) {
			dialogs.setTitle("LABEL para la Unidad");
			dialogs.addInput("", "Etiqueta:", 11);
			// Cancelling the label prompt leaves the drive already emptied but unformatted.
			if (dialogs.getResult() == 0) {
				return "";
			}
			String strLabel;
			strLabel = dialogs.inputTexts[1];
			rawCommand = "PLEIS,FMT," + mostCurrent.fileStrings.driveSpec(ba, driveNo, 0, 15) + "," + strLabel;
			command = sendCommand(ba, rawCommand);
			rawCommand = "$" + rawCommand + "*" + command + mostCurrent.fileStrings.lineBreak;
			ret = mostCurrent.rutinas.runCommand(ba, rawCommand, 1);
			if(mostCurrent.fileStrings.findResponse(ba, ret, "ACK,FMT,0") > 0) {
				Common.Msgbox(BA.ObjectToCharSequence("Disco Formateado" + mostCurrent.fileStrings.lineBreak + "Etiqueta: " + strLabel), BA.ObjectToCharSequence(""), ba);
			}
			else {
				Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible Formatear la Unidad" + mostCurrent.fileStrings.lineBreak + ret), BA.ObjectToCharSequence(""), ba);
			}
		}
		else {
			Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible borrar los ficheros de la Unidad" + mostCurrent.fileStrings.lineBreak + ret), BA.ObjectToCharSequence(""), ba);
		}
		return "";
	}

}
