package topview174.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class gpssokkia {
	private static gpssokkia mostCurrent = new gpssokkia();

	/**
	 * Asks for a log file name and interval, records raw receiver output from the serial port
	 * until ESC, then turns the logs off. Always returns an empty string.
	 */
	public static String recordToFile(BA ba,clsdialog clsdialog1) throws Exception{
		byte[] buffer = new byte[4096];
		int result;
		String fileName;
		int interval;
		result = 0;
		interval = 0;
		while (true) {
			// The loop never sets result to 99 itself, so this branch only runs if waitForInput
			// returns 99.
			if (result == 99) {
				fileName = "";
				break;
			}
			clsdialog1.setStatic("ESTATICO");
			clsdialog1.promptText("","Nombre Fichero:",0);
			clsdialog1.promptChoice(interval,"Intervalo (seg.):","1,2,5,10,15,30,60",false,0);
			result = clsdialog1.waitForInput();
			if (result == 0) {
				clsdialog1.showMessage("Operaci\u00f3n Abortada...!!");
				return "";
			}
			fileName = ini.logFolder+"/"+clsdialog1.answers[1]+".log";
			// The choice comes back as text such as "5", so it is parsed as a double and truncated
			// to whole seconds.
			interval = (int) Double.parseDouble(clsdialog1.selectedValues[2]);
			if (!s.fileExists(ba, fileName))
				break;
			int answer = clsdialog1.askOverwrite("El Fichero ya existe, Borrar?", "Atenci\u00f3n...!", "Si", "", "No",
					(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
			// Any answer but POSITIVE asks again, so the user can type a different name.
			if (answer == DialogResponse.POSITIVE) {
				s.deleteFile(ba,fileName);
				break;}
		}
		// Existing logs are cleared first so that only the four messages below reach the file.
		unlogAll(ba);
		rutinas routines1 = mostCurrent.routines;
		String path = rutinas._extraer_ruta_fichero(ba,fileName);
		rutinas routines2 = mostCurrent.routines;
		String name = rutinas._extraer_nombre_fichero(ba,fileName,true);
		new File.OutputStreamWrapper();
		File file = Common.File;
		File.OutputStreamWrapper ro = File.OpenOutput(path, name, false);
		clsdialog1.showMessage("Abriendo Fichero...!");
		clsdialog1.setStatus("Activando Mensajes....!");
		rutinas routines3 = mostCurrent.routines;
		rutinas.sendCommand(ba,"LOG RANGECMPB ONTIME "+BA.NumberToString(interval)+" 0.0 HOLD"+s.lineEnd,1);
		rutinas routines4 = mostCurrent.routines;
		rutinas.sendCommand(ba,"LOG IONUTCB ONCHANGED "+BA.NumberToString(interval)+" 0 HOLD"+s.lineEnd,1);
		clsdialog1.setStatus("Activando Mensajes....!");
		rutinas routines6 = mostCurrent.routines;
		rutinas.sendCommand(ba,"LOG RAWEPHEMB ONCHANGED "+BA.NumberToString(interval)+" 0 HOLD"+s.lineEnd,1);
		rutinas routines7 = mostCurrent.routines;
		rutinas.sendCommand(ba,"LOG GLORAWEPHEMB ONCHANGED "+BA.NumberToString(interval)+" 0 HOLD"+s.lineEnd,1);
		// key code 27 (ESC) stops the recording
		int key = 0;
		// Bytes are still read after ESC arrives, since the key is checked before the read.
		while (key!=27) { 
			rutinas routines8 = mostCurrent.routines;
			key=rutinas.readResponse(ba);
			rutinas routines9 = mostCurrent.routines;
			rutinas.pause(ba,250L);
			int bytes=main.serialPort.BytesAvailable();
			if (bytes>0){
				// The read is capped at the buffer size; anything left over is read on the next
				// pass.
				if (bytes>4096)
					bytes=4096;
				main.serialPort.ReadBytes(buffer,0,bytes);  
				ro.WriteBytes(buffer,0,bytes);
				clsdialog1.setStatus("Grabando "+BA.NumberToString(bytes)+" Bytes. Pulse ESC para Parar!");}
		}
		// The file is closed before the UNLOG commands, so nothing sent after ESC is written to
		// it.
		ro.Close();
		unlogAll(ba);
		clsdialog1.setStatus("DesActivando Mensajes....!");
		rutinas routines10 = mostCurrent.routines;
		rutinas.sendCommand(ba,"UNLOG RANGECMPB"+s.lineEnd,1);
		rutinas routines11 = mostCurrent.routines;
		rutinas.sendCommand(ba,"UNLOG IONUTCB"+s.lineEnd,1);
		clsdialog1.setStatus("DesActivando Mensajes....!");
		rutinas routines12 = mostCurrent.routines;
		rutinas.sendCommand(ba,"UNLOG RAWEPHEMB"+s.lineEnd,1);
		rutinas routines13 = mostCurrent.routines;
		rutinas.sendCommand(ba,"UNLOG GLORAWEPHEMB"+s.lineEnd,1);
		clsdialog1.setStatus("");
		Common.Msgbox(BA.ObjectToCharSequence("Fichero Generado en: "+s.lineEnd+fileName), BA.ObjectToCharSequence("Atención..."), ba);
		return "";
    }
	
}
