package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
	
    private static gpsgeomax mostCurrent = new gpsgeomax();

public static String parseGpsFrame(BA ba, String raw) throws Exception {
        List trama = new List();
        
        // Replacing '*' with ',' makes the text after the asterisk its own field, so one split
        // yields every field.
        raw = raw.replace("*", ",");
        trama = mostCurrent.strings.splitFields(ba, raw, ",");
        
        // A frame with fewer than nine fields, or a field that does not parse, throws here; the
        // error is logged and the method still returns.
        try {
          mostCurrent.strings.toDouble(ba, BA.ObjectToString(trama.Get(2)));
          double field3 = mostCurrent.strings.toDouble(ba, BA.ObjectToString(trama.Get(3)));
          double field4 = mostCurrent.strings.toDouble(ba, BA.ObjectToString(trama.Get(4)));
          double field5 = mostCurrent.strings.toDouble(ba, BA.ObjectToString(trama.Get(5)));
          double field6 = mostCurrent.strings.toDouble(ba, BA.ObjectToString(trama.Get(6)));
          mostCurrent.strings.toDouble(ba, BA.ObjectToString(trama.Get(7)));
          mostCurrent.strings.toDouble(ba, BA.ObjectToString(trama.Get(8)));
          
          // valores negativos se llevan a cero
          if (Double.parseDouble(BA.NumberToString(field5 * 10.0)) < 0.0) {
              BA.NumberToString(0);
          }
          if (Double.parseDouble(BA.NumberToString(field6 * 10.0)) < 0.0) {
              BA.NumberToString(0);
          }
          if (Double.parseDouble(BA.NumberToString(field3 * 10.0)) < 0.0) {
              BA.NumberToString(0);
          }
          if (Double.parseDouble(BA.NumberToString(field4 * 10.0)) < 0.0) {
              BA.NumberToString(0);
          }
      } catch (Exception e1) {
          (ba.processBA == null ? ba : ba.processBA).setLastException(e1);
          Common.LogImpl("3158924834", Common.LastException(ba).getMessage(), 0);
      }
      // The result is always an empty string, whether parsing succeeded or failed.
      return "";
}

public static String resetRtk(BA ba,clsdialog cls) throws Exception {
	//Resetear RTK
        if (!(ini.linkState == 1 || ini.linkState >= 2))
            return "";
            
	String sNmea = buildSentence(ba,  "PLEIS,INT,0");
        // The value from buildSentence is placed after '*', between the sentence body and the line
        // end.
        String paraEnvio = "$" + "PLEIS,INT,0" + "*" + sNmea +   mostCurrent.strings.lineEnd;
	  sNmea =  mostCurrent.routines.sendCommand(ba, paraEnvio, 1);
	// The reply counts as accepted only if "ACK,INT,0" appears after its first character.
	if (mostCurrent.strings.indexOfText(ba, sNmea, "ACK"+","+"INT"+","+"0")>0) {
          cls.showStatus("Reseteando RTK...");
	}else
	  _ver_respuesta(ba, sNmea, "Imposible Resetear RTK");
        // A link value of 1, 2, or 3 and above picks which connection to offer; any other value
        // asks nothing.
        if (ini._enlace_rtk == 1) {
           int resp = mostCurrent.routines.showChoice(ba, "¿Establecer Conexión IPdirecto_Int?", "", "Si", "", "No", cls);
           if (resp == DialogResponse.POSITIVE) 
             _conexion_ipdirecto_int(ba, cls);
	} else if (ini._enlace_rtk == 2) {
           int resp = mostCurrent.routines.showChoice(ba, "¿Establecer Conexión NTRIP_Int?", "", "Si", "", "No", cls);
           if (resp == DialogResponse.POSITIVE) 
             _conexion_ntrip_int(ba, cls);
	} else if (ini._enlace_rtk >= 3) {
           int resp = mostCurrent.routines.showChoice(ba, "¿Establecer Conexión NTRIP_Colector?", "", "Si", "", "No", cls);
           if (resp == DialogResponse.POSITIVE)  
          	_conexion_ntrip_movil(ba, cls);
	}
        return "";
}

}
