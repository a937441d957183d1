package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
	private static myclaseet mostCurrent = new myclaseet();

// ================================================================
//  Lectura de serie MTS: envia *ST2, espera una respuesta que
//  contenga "ST2" y toma de ella los campos 2, 3 y 4.
// ================================================================

public static String readSeries(BA ba) throws Exception {
	List splitStr = new List();
	String rxData = "";
	// Indica si la fase de medicion termino; si falla antes, el mensaje de error va sin datos
	boolean received = false;

	//  En modo repetidor se envia *ST0 antes de la lectura
	if (mostCurrent.strings.findPos(ba,mostCurrent.registry.connType,"Rep") > 0) {
		mostCurrent.routines._inoutxt_acknak(ba,"*ST0" + mostCurrent.strings.commandSuffix,0,false,1,"");
		refreshRepeater(ba,true);
	}

	// Indicador en barra de estado
	if (!mostCurrent.registry.connType.equals("Tunel")) mostCurrent.routines.showStatus(ba,"Serie MTS - Leyendo...");

	try {
		rxData = mostCurrent.routines._inoutxt_acknak(
			ba,
			"*ST2" + mostCurrent.strings.commandSuffix,
			0,
			true,
			mostCurrent.registry.valueB,
			"ET OS Midiendo...");

		double readVal = mostCurrent.routines.readDouble(ba);

		// The loop ends either when the reply contains "ST2" or when readDouble has moved more
		// than 5 since the send. Both exits go on to parsing.
		while (true) {
			// 1. Condicion de Exito
			if (mostCurrent.strings.findPos(ba,rxData, "ST2") > 0) {
				break; // Salida Normal
			}

			// 2. Condicion de Error (Timeout)
			// Si pasaron mas de 5 unidades desde el envio, se aborta
			if (Common.Abs(mostCurrent.routines.readDouble(ba) - readVal) > 5) {
				break; // --- CORTE DE SEGURIDAD ACTIVADO ---
			}

			// Nota: Si no es error, sigue leyendo
			rxData = mostCurrent.routines._inoutxt_acknak(
				ba,
				"",
				1,
				true,
				mostCurrent.registry.valueB,
				"ET OS Midiendo...");

			mostCurrent.routines.logLine(ba,"Rx: " +rxData);
		}
		// This is set only after the loop, so the error box shows the reply only when parsing
		// fails, not when the exchange itself fails.
		received = true;
	
		// *ST0 is sent before splitting, so a malformed reply still closes the measurement.
		mostCurrent.routines._inoutxt_acknak(ba,"*ST0" + mostCurrent.strings.commandSuffix,0,false,1,"");

		// Indexes 2 to 4 are zero-based, so a reply with fewer than five fields throws and is
		// handled by the catch.
		splitStr  = mostCurrent.strings.splitLine(ba,rxData, ",");

		mostCurrent.registry.valueB = BA.ObjectToNumber(splitStr.Get(2));  // Valor B
		mostCurrent.registry.valueA = BA.ObjectToNumber(splitStr.Get(3));  // Valor A

		mostCurrent.registry.valueC = BA.ObjectToNumber(splitStr.Get(4));  // Valor C
		
	} catch (Exception e) {
		if (!received) rxData = "";
		(ba.processBA == null ? ba : ba.processBA).setLastException(e);
		// Only valueC is reset on failure. valueB and valueA keep any value already assigned.
		mostCurrent.registry.valueC = 0;
		Common.Msgbox(BA.ObjectToCharSequence("Rx: " +rxData), BA.ObjectToCharSequence("Error de Lectura"), ba);
	}

	mostCurrent.routines.logLine(ba,"");
	// The result always goes through the registry fields. The return value is always empty.
	return "";
 }
}
