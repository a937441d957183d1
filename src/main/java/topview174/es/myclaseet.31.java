package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
	private static myclaseet mostCurrent = new myclaseet();

/**
 * Reads one position record and writes latitude, longitude and speed into ini. The reply format is
 * chosen by marker ".322", ".323" or ".324"; with none of them, ini is left unchanged. Always
 * returns "".
 */
public static String _dorequest(BA ba) throws Exception{
        _response = "";
        String Latitud="", Longitud="", Velocidad = "";
        try {
        	rutinas._showmessage(ba, "TC-605L/805L - Leyendo...");
        	_response = rutinas._sendcommand(ba, "GET/M/WI21/WI22/WI31"+s._newline, 1);
        	// The tests use > 0, so a marker at index 0 does not match; the first marker found
        	// wins.
        	if (s._indexof(ba,_response,".322") > 0) {
        		 Latitud = s._extract(ba,_response,8,8);
        		 Longitud = s._extract(ba,_response,24,8);
        		 Velocidad = s._extract(ba,_response,40,8);
        		 ini.latitude = s._parsevalue(ba,Latitud)/100000;
        		 ini.longitude = s._parsevalue(ba,Longitud)/100000;
        		 ini.speed = s._parsevalue(ba,Velocidad)/1000;
        		 ini.dbuedaquedoninguna = 0;
	 		} else if (s._indexof(ba,_response,".323") > 0) {
       		 	Latitud = s._extract(ba,_response,8,8);
       		 	Longitud = s._extract(ba,_response,24,8);
       		 	Velocidad = s._extract(ba,_response,40,8);
       		 	// Same field layout as ".322", but each coordinate is also divided by 0.9, e.g.
       		 	// raw 4500000 gives 45 / 0.9 = 50.
       		 	ini.latitude = s._parsevalue(ba,Latitud)/100000/0.9;
       		 	ini.longitude = s._parsevalue(ba,Longitud)/100000/0.9;
       		 	ini.speed = s._parsevalue(ba,Velocidad)/1000;
       		 	ini.dbuedaquedoninguna = 1;
	 		} else if (s._indexof(ba,_response,".324") > 0) {
                double _DMMi, _DMMf, _SS;
                // degrees, minutes and seconds
                _DMMi = Double.parseDouble(s._extract(ba,_response,8,3));
                _DMMf = Double.parseDouble(s._extract(ba,_response,11,2));
                _SS = Double.parseDouble(s._extract(ba,_response,13,2));
                Latitud = BA.NumberToString(_DMMi) +" "+ BA.NumberToString(_DMMf) +" "+ BA.NumberToString(_SS);
                // Degrees plus minutes/60 plus seconds/3600, then divided by 0.9; e.g. 045 30 00
                // gives 45.5 / 0.9 ≈ 50.56.
                ini.latitude = (_DMMi+_DMMf/60+_SS/3600)/0.9;
                _DMMi = Double.parseDouble(s._extract(ba,_response,24,3));
                _DMMf = Double.parseDouble(s._extract(ba,_response,27,2));
                _SS = Double.parseDouble(s._extract(ba,_response,29,2));
                Longitud = BA.NumberToString(_DMMi) +" "+ BA.NumberToString(_DMMf) +" "+ BA.NumberToString(_SS);
                ini.longitude = (_DMMi+_DMMf/60+_SS/3600)/0.9;
                Velocidad = s._extract(ba,_response,40,8);
                ini.speed = s._parsevalue(ba,Velocidad)/1000;
                ini.dbuedaquedoninguna = 1;
			}
        } catch (Exception e1) {
        	(ba.processBA == null ? ba : ba.processBA).setLastException(e1);
        	// The dialog shows the raw reply and whichever fields were extracted before the
        	// failure.
        	Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+s._newline+"Enviar a: soporte@empresa.example"+s._newline+Common.LastException(ba).getMessage()+s._newline+_response+s._newline+"La:   "+Latitud+s._newline+"Lc:   "+Longitud+s._newline+"Sd:   "+Velocidad), BA.ObjectToCharSequence(""), ba);
        }
        
		// Runs after success or failure, so the status text is always cleared.
		rutinas._setstatus(ba, "");

		return "";
	}
}
