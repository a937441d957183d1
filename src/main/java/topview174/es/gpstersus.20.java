package topview174.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class gpstersus
{
	///*/Tersus Navigation Sdk..!
	private static gpstersus mostCurrent = new gpstersus();

//************************/Tersus Functions
//****************************************************************************
	public static String recordGpsLog(BA ba, clsdialog dlg) throws Exception
	{
		byte[] buffer = {};
		File.OutputStreamWrapper foutstream = null;
		String ruta = "";
		int lasttime = 0;
		String tmp = "";
		int KEY_ESC = 27;
		int v_key = 0;
		int ret_dlg = 0;

		//Valores por defecto    
		buffer = new byte[4096];

		while (true)
		{
			//Un resultado 99 del formulario deja la ruta vacia y sale del bucle
			if (ret_dlg == 99)
			{
				ruta = "";
				break;
			}

			//Crear formulario de Datos
			dlg.setMode("ESTATICO");
			dlg.addTextInput("", "Nombre Fichero:", 0);
			dlg.addListInput(lasttime, "Intervalo (seg.):", "1,2,5,10,15,30,60", false, 0);
			ret_dlg = dlg.showDialog();

			// A dialog result of 0 ends the method before any file is opened or any receiver
			// command is sent.
			if (ret_dlg == 0)
			{
				dlg.showMessage("Operaci\u00f3n Abortada...!!");
				return "";
			}

			// The name typed in the text input becomes the log file name, so an input of "ruta1"
			// gives logFolder + "/ruta1.log".
			ruta = gpstersus.mostCurrent.deviceRegistry.logFolder + "/" + dlg.inputValues[1] + ".log";
			tmp = dlg.listValues[2];
			// The chosen list entry is a number of seconds, for example "15" gives 15, and it is
			// used as the RANGECMP output interval.
			lasttime = (int) Double.parseDouble(tmp);

			//Si ya existe el Fichero, mostramos un aviso y preguntamos...
			if (gpstersus.mostCurrent.sherpaReceiver.fileExists(ba, ruta) == true)
			{
				// If the answer is not positive, the loop shows the form again so another name can
				// be entered.
				int ret_ask = dlg.askYesNo("El Fichero ya existe, Borrar?", "Atenci\u00f3n...!", "Si", "", "No", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
				if (ret_ask == Common.DialogResponse.POSITIVE)
				{
					//Si es Si, entonces borramos el fichero y salimos del bucle...
					gpstersus.mostCurrent.sherpaReceiver.deleteFile(ba, ruta);
					break;
				}
			}
			else
			{
				//si no existe, salimos del bucle!
				break;
			}
		}


		//reseteamos...
		resetModem(ba);

		String v_file = gpstersus.mostCurrent.routines._extraer_ruta_fichero(ba, ruta);
		String v_name = gpstersus.mostCurrent.routines._extraer_nombre_fichero(ba, ruta, true);

		foutstream = new File.OutputStreamWrapper();
		// Passing false to OpenOutput opens the file without append, so the file is written from
		// the start.
		foutstream = File.OpenOutput(v_file, v_name, false);

		dlg.showMessage("Abriendo Fichero...!");
		dlg.showStatus("Activando Mensajes....!");
		gpstersus.mostCurrent.routines.sendCommand(ba, "LOG RANGECMP ONTIME " + BA.NumberToString(lasttime) + gpstersus.mostCurrent.sherpaReceiver.lineEnd, 1);
		gpstersus.mostCurrent.routines.sendCommand(ba, "LOG IONUTC ONCHANGED" + gpstersus.mostCurrent.sherpaReceiver.lineEnd, 1);
		dlg.showStatus("Activando Mensajes....!");
		gpstersus.mostCurrent.routines.sendCommand(ba, "LOG GPSEPHEM ONCHANGED" + gpstersus.mostCurrent.sherpaReceiver.lineEnd, 1);
		gpstersus.mostCurrent.routines.sendCommand(ba, "LOG GLOEPHEMERIS ONCHANGED" + gpstersus.mostCurrent.sherpaReceiver.lineEnd, 1);

		//Grabamos hasta que se pulse ESC.
		v_key = 0;
		// Reading the key does not block, so the loop polls: every pass waits 250 ms and then
		// drains whatever the receiver has sent, until ESC (code 27) is read.
		while (v_key != KEY_ESC)
		{
			//Esperamos Tecla, sin bloquear...
			v_key = gpstersus.mostCurrent.routines.readKey(ba);
			gpstersus.mostCurrent.routines.delay(ba, 250L);
			//Si hay datos disponibles, los grabamos en el Fichero...
			int maxbyte_avril = gpstersus.mostCurrent.mainModule.inputStream.BytesAvailable();
			if (maxbyte_avril > 0)
			{
				//Comprobamos por si estan pasando millones de bytes...
				//y que su buffer de Entrada no se llene...
				if (maxbyte_avril > 4096)
				{
					maxbyte_avril = 4096;
				}
				gpstersus.mostCurrent.mainModule.inputStream.ReadBytes(buffer, 0, maxbyte_avril);
				foutstream.WriteBytes(buffer, 0, maxbyte_avril);

				dlg.showStatus("Grabando " + BA.NumberToString(maxbyte_avril) + " Bytes. Pulse ESC para Parar!");
			}
		}
		foutstream.Close();

		//Deshabilitamos los comandos creados por Nosotros
		resetModem(ba);
		dlg.showStatus("DesActivando Mensajes....!");
		gpstersus.mostCurrent.routines.sendCommand(ba, "UNLOG RANGECMP" + gpstersus.mostCurrent.sherpaReceiver.lineEnd, 1);
		gpstersus.mostCurrent.routines.sendCommand(ba, "UNLOG IONUTC" + gpstersus.mostCurrent.sherpaReceiver.lineEnd, 1);
		dlg.showStatus("DesActivando Mensajes....!");
		gpstersus.mostCurrent.routines.sendCommand(ba, "UNLOG GPSEPHEM" + gpstersus.mostCurrent.sherpaReceiver.lineEnd, 1);
		gpstersus.mostCurrent.routines.sendCommand(ba, "UNLOG GLOEPHEMERIS" + gpstersus.mostCurrent.sherpaReceiver.lineEnd, 1);
		dlg.showStatus("");

		//Mostramos mensaje de que se han Grabado datos en Fichero
		Common.Msgbox(BA.ObjectToCharSequence("Fichero Generado en: " + gpstersus.mostCurrent.sherpaReceiver.lineEnd + ruta), BA.ObjectToCharSequence("Atenci\u00f3n..."), ba);
		return "";
	}
}
