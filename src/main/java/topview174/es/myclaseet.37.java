package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

@SuppressWarnings("unused")

public class myclaseet
{
    
    private static myclaseet mostCurrent = new myclaseet();
    
    /**
     * Sends one read request, waits for a reply, parses horizontal angle, vertical angle and
     * distance into ini.coordX, ini.coordY and ini.coordZ, and always returns an empty string.
     */
    public static String readLeicaData(BA ba) throws Exception
    {
    
		// Cleared first so the error message built in the catch block never shows text from an
		// earlier reading.
		rawResponse = "";

		if(s.compareVersion( ba,ini.connectionType, "Rep" ) == 1){
			_repleica_gsi(ba, true);
		}
        String sourceLaValue = "";
        String sourceLcValue = "";
        String rawDistanceValue = "";

        try
        {
            // The request differs only in the second field: "I" when the connection is "Tunel",
            // "M" otherwise.
            String rutinas_datos = ini.connectionType.equals("Tunel")?"GET/I/WI21/WI22/WI31" + s.commandTerminator:"GET/M/WI21/WI22/WI31" + s.commandTerminator;
            if(!ini.connectionType.equals("Tunel"))
                rutinas.showMessage(ba, "Leica TC-705 Autom. - Leyendo...");
            String rutinas_string = rutinas.sendCommand(ba, rutinas_datos, 0);
            // Keeps asking for more lines until the reply compares past "21." or the instrument
            // answers "-54"; a reply that never gets there keeps the loop running.
            for (; s.compareVersion( ba,rutinas_string, "21." ) < 1 && !rutinas_string.equals("-54");) 
            {
                rutinas_string = rutinas.sendCommand(ba, "", 1);
            }

				// Kept before parsing so a failure below can still show what the instrument sent.
				rawResponse = rutinas_string;

            // Plus signs become spaces so each sign splits off, leaving the values at indexes 1, 3
            // and 5 and their signs at 0, 2 and 4.
            List rutinas_lista = s.wrapSplit(ba, rutinas_string.replace("+", " "), " " );
            // Raw texts are kept for the error message; a reply with fewer than six pieces throws
            // here and goes to the catch block.
            sourceLaValue = BA.ObjectToString( rutinas_lista.Get( (int) (1) ));
            sourceLcValue = BA.ObjectToString( rutinas_lista.Get( (int) (3) ));
            rawDistanceValue = BA.ObjectToString( rutinas_lista.Get( (int) (5) ));
            
            // El código de formato de la respuesta decide cómo se leen los ángulos
            if( s.compareVersion( ba,rutinas_string, ".322" ) > 0 || s.fieldAt( ba,BA.ObjectToString( rutinas_lista.Get( (int) (0) ) ), (long) (1) ).equals("2"))
            {
                // Angles arrive in units of 1/100000; dividing by 0.9 turns gon into degrees, so
                // 10000000 gives 100 gon, then 111.111 degrees.
                ini.coordX = (double) s.parseNumber( ba,BA.ObjectToString( rutinas_lista.Get( (int) (1) ) ))/ (double) 100000;
                ini.coordX = ini.coordX/ (double) 0.9;
                ini.coordY = (double) s.parseNumber( ba,BA.ObjectToString( rutinas_lista.Get( (int) (3) ) ))/ (double) 100000;
                ini.coordY = ini.coordY/ (double) 0.9;
                // Distance arrives in millimetres, so 12345 gives 12.345.
                ini.coordZ = (double) s.parseNumber( ba,BA.ObjectToString( rutinas_lista.Get( (int) (5) ) ))/ (double) 1000;
                ini.rawLaDouble = (int) (0);
            }
            else if( s.compareVersion( ba,rutinas_string, ".323" ) > 0 || s.fieldAt( ba,BA.ObjectToString( rutinas_lista.Get( (int) (0) ) ), (long) (1) ).equals("3"))
            {
                ini.coordX = (double) s.parseNumber( ba,BA.ObjectToString( rutinas_lista.Get( (int) (1) ) ))/ (double) 100000;
                ini.coordX = ini.coordX/ (double) 0.9;
                ini.coordY = (double) s.parseNumber( ba,BA.ObjectToString( rutinas_lista.Get( (int) (3) ) ))/ (double) 100000;
                ini.coordY = ini.coordY/ (double) 0.9;
                ini.coordZ = (double) s.parseNumber( ba,BA.ObjectToString( rutinas_lista.Get( (int) (5) ) ))/ (double) 1000;
                // The same scaling as the branch above; only the value stored in ini.rawLaDouble
                // differs.
                ini.rawLaDouble = (int) (1);
            }
            else if( s.compareVersion( ba,rutinas_string, ".324" ) > 0 || s.fieldAt( ba,BA.ObjectToString( rutinas_lista.Get( (int) (0) ) ), (long) (1) ).equals("4"))
            {
                // Ángulos en grados, minutos y segundos (GGGMMSS)
                ini.coordX = Double.parseDouble(s.slice( ba,BA.ObjectToString( rutinas_lista.Get( (int) (1) ) ), (int) (1), (int) (3) ))+ Double.parseDouble(s.slice( ba,BA.ObjectToString( rutinas_lista.Get( (int) (1) ) ), (int) (4), (int) (2) ))/ (double) 60+ Double.parseDouble(s.slice( ba,BA.ObjectToString( rutinas_lista.Get( (int) (1) ) ), (int) (6), (int) (2) ))/ (double) 3600;
                // Replaces the raw text with degrees, minutes and seconds separated by spaces,
                // used only in the error message.
                sourceLaValue = BA.NumberToString(Double.parseDouble(s.slice( ba,BA.ObjectToString( rutinas_lista.Get( (int) (1) ) ), (int) (1), (int) (3) )))+ " " +BA.NumberToString(Double.parseDouble(s.slice( ba,BA.ObjectToString( rutinas_lista.Get( (int) (1) ) ), (int) (4), (int) (2) )))+ " " +BA.NumberToString(Double.parseDouble(s.slice( ba,BA.ObjectToString( rutinas_lista.Get( (int) (1) ) ), (int) (6), (int) (2) )));
                // The slices are read as decimal degrees and still divided by 0.9 like the gon
                // branches, so 1203045 gives 120.5125, then 134.458.
                ini.coordX = ini.coordX/ (double) 0.9;
                ini.coordY = Double.parseDouble(s.slice( ba,BA.ObjectToString( rutinas_lista.Get( (int) (3) ) ), (int) (1), (int) (3) ))+ Double.parseDouble(s.slice( ba,BA.ObjectToString( rutinas_lista.Get( (int) (3) ) ), (int) (4), (int) (2) ))/ (double) 60+ Double.parseDouble(s.slice( ba,BA.ObjectToString( rutinas_lista.Get( (int) (3) ) ), (int) (6), (int) (2) ))/ (double) 3600;
                sourceLcValue = BA.NumberToString(Double.parseDouble(s.slice( ba,BA.ObjectToString( rutinas_lista.Get( (int) (3) ) ), (int) (1), (int) (3) )))+ " " +BA.NumberToString(Double.parseDouble(s.slice( ba,BA.ObjectToString( rutinas_lista.Get( (int) (3) ) ), (int) (4), (int) (2) )))+ " " +BA.NumberToString(Double.parseDouble(s.slice( ba,BA.ObjectToString( rutinas_lista.Get( (int) (3) ) ), (int) (6), (int) (2) )));
                ini.coordY = ini.coordY/ (double) 0.9;
                ini.coordZ = (double) s.parseNumber( ba,BA.ObjectToString( rutinas_lista.Get( (int) (5) ) ))/ (double) 1000;
                ini.rawLaDouble = (int) (1);
            }
            
            // With "Tunel", a distance of zero means no valid measurement, so the instrument
            // setting is sent again and a new read requested.
            if (ini.connectionType.equals("Tunel"))
            {
                if (s.parseNumber( ba,BA.ObjectToString( rutinas_lista.Get( (int) (5) ) ))== (double) (0))
                {
                    rutinas.sendCommand(ba, "SET/161/9" + s.commandTerminator, 1);
                    rutinas.sendCommand(ba, "GET/M/WI21/WI22/WI31" + s.commandTerminator, 1);
                    return "";
                }
            }
            
            if (ini.connectionType.equals("Tunel"))
            {
                // ini.coordZ is the raw value divided by 1000, so the two are equal only when the
                // raw value is zero.
                if (s.parseNumber( ba,BA.ObjectToString( rutinas_lista.Get( (int) (5) ) ))== ini.coordZ)
                {
                    rutinas.sendCommand(ba, "SET/161/9" + s.commandTerminator, 1);
                    rutinas.sendCommand(ba, "GET/M/WI21/WI22/WI31" + s.commandTerminator, 1);
                    return "";
                }
            }
        }
        catch (Exception e) 
        {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);String rutinas_datos = "Error de Lectura" +s.commandTerminator +
                    "Enviar a: soporte@empresa.example" +s.commandTerminator +
                    Common.LastException(ba).getMessage() +s.commandTerminator +
                    s.wrapText(ba, rawResponse, (long) (50));
            //Si la respuesta tiene mas de 50 caracteres la dividimos en varias lineas
            if (s.textLength( ba,rawResponse)> 50)
            {
                // The slice starts at position 51 and takes up to 50 characters, adding the second
                // block of the reply.
                rutinas_datos = rutinas_datos + s.slice(ba, rawResponse, (int) (51), (int) (50)) + s.commandTerminator;
            }
            if (s.textLength( ba,rawResponse)> 100)
            {
                rutinas_datos = rutinas_datos + s.slice(ba, rawResponse, (int) (101), (int) (50)) + s.commandTerminator;
            }
            // The three raw values are added even if parsing stopped early; any that were never
            // read remain empty.
            rutinas_datos = rutinas_datos + "La:  " +sourceLaValue +s.commandTerminator +
                    "Lc:  " +sourceLcValue +s.commandTerminator +
                    "Sd:  " +rawDistanceValue + s.commandTerminator;
				// Any failure ends with a dialog instead of an exception, and the method still
				// returns an empty string.
				Common.Msgbox(BA.ObjectToCharSequence(rutinas_datos), BA.ObjectToCharSequence("Error:"), ba);
			}
		return "";
    }
}
