package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
	private static myclaseet mostCurrent = new myclaseet();

	/**
	 * Sends the Chr(17) request and parses the reply into registry label, latitude and longitude.
	 * It returns an empty string on every exit path, so results are read from the registry.
	 */
	public static String _et_motor_sokkia_old(BA ba,
	    clsdialog dialog) throws Exception {
		int grad1;
		double grad2, grad3Per;
		String asciiControl;
		List grados; // GRADOS COMO TEXTO

		String aux = "";
		String temp = "";
		String dato = "";
		int tt = 0;

		result = "";
		// The state is reset to 0 so that a -23 from an earlier call does not remain.
		mostCurrent.registry.state = 0;

		asciiControl = mostCurrent.routines.sendCommand(ba, BA.ObjectToString(Common
		    .Chr(17)) + mostCurrent.strings.suffix, 1);
		if (!asciiControl.equals("")) {
			asciiControl.equals("-54");
		}

		result = asciiControl;

		// An empty reply or an "E" as the first character counts as an error. The code then sends
		// Chr(18) and "*TBON", sets state to -23 and returns an empty string.
		if (mostCurrent.strings.indexOf(ba, asciiControl, "E") == 1 || result.equals(""))
		{
			dialog.showMessage("ERROR ET. Pulse SEARCH...");

			asciiControl = mostCurrent.routines.sendCommand(ba,
			    BA.ObjectToString(Common.Chr(18))
			        + mostCurrent.strings.suffix, 0);

			asciiControl = mostCurrent.routines.sendCommand(ba, "*TBON" + mostCurrent.strings.suffix, 0);

			mostCurrent.registry.state = -23;

			dialog.showMessage("");

			return "";
		}

		// Por aca pasare si todo esta bien, no necesito un else

		// Quito caracteres del principio hasta que el primero sea un digito
		while (true) {
			// Leading characters are dropped one at a time until the reply starts with a digit.
			if ((Common
			    .Asc(BA.ObjectToChar(mostCurrent.strings.charAt(ba, asciiControl,
			        1L)))) <= ((Common.Asc(BA.ObjectToChar("9")))) && (
			    (Common.Asc(BA.ObjectToChar(mostCurrent.strings.charAt(ba, asciiControl,
			        1L)))) >= ((Common.Asc(BA.ObjectToChar("0"))))))
			{

				// Elimino los espacios del principio
				while (true) {
					if (!((Common.Asc(BA.ObjectToChar(mostCurrent.strings.charAt(ba, asciiControl,
					    1L)))) == ((Common.Asc(BA.ObjectToChar(" ")))))) {
						break;
					}
					if ((Common
					    .Asc(BA.ObjectToChar(mostCurrent.strings.charAt(ba, asciiControl,
					        1L)))) == ((Common.Asc(BA.ObjectToChar(" "))))) {
						tt = mostCurrent.strings.length(ba, asciiControl);
						asciiControl = mostCurrent.strings.substringFrom(ba, asciiControl, tt - 1);
					}
				}

				while (true) {
					if ((Common
					    .Asc(BA.ObjectToChar(mostCurrent.strings.getChar(ba, asciiControl,
					        1L)))) <= ((Common.Asc(BA.ObjectToChar("9")))) && ((
					    Common.Asc(BA.ObjectToChar(mostCurrent.strings.getChar(ba, asciiControl,
					        1L)))) >= ((Common.Asc(BA.ObjectToChar("0")))))) {

						// The reply is read as space-separated fields. The first goes to dato, the
						// second to temp and the third to aux. Each field ends at its next space.
						dato = mostCurrent.strings.substring(
						    ba,
						    asciiControl,
						    1,
						    mostCurrent.strings.indexOf(ba, asciiControl, " ") - 1);

						tt = mostCurrent.strings.length(ba, asciiControl);
						aux = mostCurrent.strings.substringFrom(ba, asciiControl, tt
						    - mostCurrent.strings.indexOf(ba, asciiControl, " "));

						temp = mostCurrent.strings
						    .substring(
						        ba,
						        aux,
						        1,
						        mostCurrent.strings.indexOf(ba, aux, " ") - 1);

						tt = mostCurrent.strings.length(ba, aux);

						aux = mostCurrent.strings.substringFrom(ba, aux,
						    tt - mostCurrent.strings.indexOf(ba, aux, " "));

						// Elimino los espacios en blanco
						if (mostCurrent.strings.indexOf(ba, aux, " ") > 0) {
							// This keeps only the third field when more text follows it.
							aux = mostCurrent.strings.substring(
							    ba,
							    aux,
							    1,
							    mostCurrent.strings.indexOf(ba, aux, " ") - 1);
						}

						// The raw integers are scaled. For example, 1234567 / 10000 gives 123.4567
						// with 4 decimals, and dato 12345 / 1000 gives 12.345 with 3 decimals.
						aux = mostCurrent.strings.formatNumber(ba, Double.parseDouble(aux) / (double) 10000,
						    4, 15);
						temp = mostCurrent.strings.formatNumber(ba, Double.parseDouble(temp)
						    / (double) 10000, 4, 15);
						dato = mostCurrent.strings.formatNumber(ba, Double.parseDouble(dato)
						    / (double) 1000, 3, 15);

						// valido el dato si es '0'
						if (mostCurrent.registry.longitude == 0) {

							// Values are stored as formatted only while longitude is still 0.
							// Otherwise both angles are converted from degrees.minutes-seconds
							// first.
							mostCurrent.registry.label = mostCurrent.strings.parseValue(ba, dato);

							mostCurrent.registry.latitude = mostCurrent.strings.parseValue(ba, aux);

							mostCurrent.registry.longitude = mostCurrent.strings.parseValue(ba, temp);

						} else {
							// Paso los grados.minutos segundos a decimal
							new List();
							grados = mostCurrent.strings.split(ba, aux, ".");
							grad1 = (int) BA.ObjectToNumber(grados.Get(0));
							grad2 = (int) (Double.parseDouble(mostCurrent.strings.substring(ba, BA
							    .ObjectToString(grados.Get(1)), 1, 2)));
							grad3Per = (int) (Double.parseDouble(mostCurrent.strings.substring(ba, BA
							    .ObjectToString(grados.Get(1)), 3, 2)));

							// The fraction holds minutes in digits 1-2 and seconds in digits 3-4,
							// and the sum is divided by 0.9. Example: 12.3045 gives 12 + 30/60 +
							// 45/3600 = 12.5125, and 12.5125 / 0.9 = 13.9028.
							mostCurrent.registry.latitude = (grad1 + (grad2 / 60) + (grad3Per / 3600))
							    / (0.9);

							grados = mostCurrent.strings.split(ba, temp, ".");
							grad1 = (int) BA.ObjectToNumber(grados.Get(0));
							grad2 = (int) (Double.parseDouble(mostCurrent.strings.substring(ba, BA
							    .ObjectToString(grados.Get(1)), 1, 2)));
							grad3Per = (int) (Double.parseDouble(mostCurrent.strings.substring(ba, BA
							    .ObjectToString(grados.Get(1)), 3, 2)));

							mostCurrent.registry.longitude = (grad1 + (grad2 / 60) + (grad3Per / 3600))
							    / (0.9);

							mostCurrent.registry.label = mostCurrent.strings.parseValue(ba, dato);
						}

						return "";
					}
					if ((Common
					    .Asc(BA.ObjectToChar(mostCurrent.strings.getChar(ba, asciiControl,
					        1L)))) <= ((Common.Asc(BA.ObjectToChar("9")))) && ((
					    Common.Asc(BA.ObjectToChar(mostCurrent.strings.getChar(ba, asciiControl,
					        1L)))) >= ((Common.Asc(BA.ObjectToChar("0")))))) {
						continue;
					}
					tt = mostCurrent.strings.length(ba, asciiControl);
					// If the reply does not start with a digit, its first character is removed and
					// the test is repeated.
					asciiControl = mostCurrent.strings.lastChars(ba, asciiControl, tt - 1);
				}
			}
			if ((Common
			    .Asc(BA.ObjectToChar(mostCurrent.strings.charAt(ba, asciiControl,
			        1L)))) <= ((Common.Asc(BA.ObjectToChar("9")))) && (
			    (Common.Asc(BA.ObjectToChar(mostCurrent.strings.charAt(ba, asciiControl,
			        1L)))) >= ((Common.Asc(BA.ObjectToChar("0")))))) {
				continue;
			}
			tt = mostCurrent.strings.length(ba, asciiControl);
			asciiControl = mostCurrent.strings.substringFrom(ba, asciiControl, tt - 1);
		}
	}

}
