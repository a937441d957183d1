package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssherpa {
	private static gpssherpa mostCurrent = new gpssherpa();

	public static String _radio_interna(BA ba, clsdialog dialogo) throws Exception {
		List canales = new List();
		List arraylista = new List();
		String comando = "";
		String cadena = "";
		double inicio = 0;
		int montaje = 0;
		String sFrecuencias = "";
		canales.Initialize();
		// Repeats query, dialog and apply until show returns 99; each pass re-reads STATUS so the
		// dialog reflects the values just applied.
		while (montaje != 99) {
			comando = "$STATUS,ON,1" + mostCurrent._s._termchar;
			cadena = mostCurrent._rutinas._sendcommand(ba, comando, 1);
			inicio = mostCurrent._rutinas._gettimestamp(ba);
			// Espera la respuesta STATUS durante un máximo de 10 s
			while (!(mostCurrent._s._findkey(ba, cadena, "STATUS") == 1 || Common.Abs(mostCurrent._rutinas._gettimestamp(ba) - inicio) > 10)) {
				dialogo.setMessage("Consultando Estado. Espere...");
				cadena = mostCurrent._rutinas._sendcommand(ba, "", 1);
			}
			// Streaming is switched off and given 1 s to settle before the result is judged, so it
			// is stopped even when the wait timed out.
			comando = "$STATUS,OFF" + mostCurrent._s._termchar;
			mostCurrent._rutinas._sendcommand(ba, comando, 1);
			mostCurrent._rutinas._delay2(ba, 1000L);
			dialogo.setMessage("");
			if (mostCurrent._s._findkey(ba, cadena, "STATUS") != 1) {
				Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible consultar estado de la Radio"), BA.ObjectToCharSequence("Atención..."), ba);
				return "";
			}
			arraylista = mostCurrent._s._split(ba, cadena, ",");
			// STATUS must have at least 18 comma fields; fewer makes Get throw.
			int imprec = (int) (BA.ObjectToNumber(arraylista.Get(6)));
			int imptra = (int) (BA.ObjectToNumber(arraylista.Get(9)));
			int imprad = (int) (BA.ObjectToNumber(arraylista.Get(16)));
			int imppot = (int) (BA.ObjectToNumber(arraylista.Get(17)));
			// La lista de canales sólo se lee la primera vez
			if (canales.getSize() == 0) {
				comando = "$LISTCHN" + mostCurrent._s._termchar;
				cadena = mostCurrent._rutinas._sendcommand(ba, comando, 1);
				inicio = mostCurrent._rutinas._gettimestamp(ba);
				while (!(mostCurrent._s._findkey(ba, cadena, "ENDTABLE") == 1 || Common.Abs(mostCurrent._rutinas._gettimestamp(ba) - inicio) > 10)) {
					dialogo.setMessage("Leyendo Lista de Canales. Espere...");
					cadena = mostCurrent._rutinas._sendcommand(ba, "", 1);
					if (mostCurrent._s._findkey(ba, cadena, "CHN") == 1) {
						arraylista = mostCurrent._s._split(ba, cadena, ",");
						// The leading comma makes the first list entry empty, shifting channel
						// positions by one. A value of 450125 becomes 450.1250, with 4 decimals in
						// width 15.
						sFrecuencias = sFrecuencias + ","
								+ mostCurrent._s._formatnumber(ba, BA.ObjectToNumber(arraylista.Get(2)) / 1000.0, 4, 15);
						canales.Add(cadena);
					}
				}
				// The list text is padded to 500 characters.
				sFrecuencias = mostCurrent._s._pad(ba, sFrecuencias, 2, 500);
				if (mostCurrent._s._findkey(ba, cadena, "ENDTABLE") != 1) {
					Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible consultar la Lista de Canales de la Radio"), BA.ObjectToCharSequence("Atención..."), ba);
					return "";
				}
			}
			dialogo.setTitle("¡Modo RadioModem!");
			// The +1 offsets here and the -1 read-back offsets below must be changed together.
			dialogo.addList(imptra + 1, "Protocolo:", "TrimTalk,EOT Timeout,Packet Switched,TRIMMARK 3,TT450S(HW),TrimMarkII/IIe,EOT Charac,SATEL", Common.False, 0);
			dialogo.addList(imprec, "Frecuencias:", sFrecuencias, Common.False, 0);
			dialogo.addList(imprad + 1, "Sensibilidad:", "Alta,Media,Baja", Common.False, 0);
			dialogo.addList(imppot, "Potencia:", "0.5w,1.0w,2.0w", Common.False, 0);
			dialogo.addButtons("Salir", 27, "Imponer", 13, "", 0);
			montaje = dialogo.show();
			// Any result of 0 or 1 leaves without sending SETRADIO.
			if (montaje <= 1) {
				return "";
			}
			imprec = dialogo.List_index[1] - 1;
			imptra = dialogo.List_index[2];
			imprad = dialogo.List_index[3] - 1;
			imppot = dialogo.List_index[4];
			comando = "$SETRADIO " + BA.NumberToString(imprec) + " " + BA.NumberToString(imptra) + " " + BA.NumberToString(imprad) + " " + BA.NumberToString(imppot) + mostCurrent._s._termchar;
			cadena = mostCurrent._rutinas._sendcommand(ba, comando, 1);
			inicio = mostCurrent._rutinas._gettimestamp(ba);
			// Espera la confirmación <OK durante un máximo de 20 s
			while (!(mostCurrent._s._findkey(ba, cadena, "<OK") == 1 || Common.Abs(mostCurrent._rutinas._gettimestamp(ba) - inicio) > 20)) {
				dialogo.setMessage("Configurando Radio. Espere...");
				cadena = mostCurrent._rutinas._sendcommand(ba, "", 1);
			}
		}
		return "";
	}
}
