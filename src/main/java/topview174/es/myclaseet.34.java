package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

          public static String readGps(BA ba) throws Exception{
        double dn,dd,duh;
        String latitud="",longitud="",altitud="";
        result="";
        try {
            mostCurrent.utils.showStatus(ba, "Leica T-1000 - Leyendo..." );
            // The "B" command is sent twice with pauses, and only the reply to an empty send is
            // parsed.
            mostCurrent.utils.sendCommand(ba,"B" + mostCurrent.fileStrings.lineBreak,1);
            mostCurrent.utils.pause(ba,200);
            mostCurrent.utils.sendCommand(ba,"B" + mostCurrent.fileStrings.lineBreak,1);
            mostCurrent.utils.pause(ba,100);
            result = mostCurrent.utils.sendCommand(ba,"",1);
           
          // Only a match after position 0 counts, so a reply that begins with the marker falls
          // through to the next test; ".102" is tested first and sets valid to 0, unlike the other
          // two formats.
          if (mostCurrent.fileStrings.indexOf(ba,result,".102")>0){
              latitud = mostCurrent.fileStrings.substring(ba,result,8,8);
              longitud = mostCurrent.fileStrings.substring(ba,result,24,8);
              altitud = mostCurrent.fileStrings.substring(ba,result,40,8);

              // Eight characters taken at offset 8 are scaled by 100000, so "12345678" becomes
              // 123.45678.
              mostCurrent.deviceRegistry.latitude = (mostCurrent.fileStrings.toDouble(ba,latitud)/100000d);
              mostCurrent.deviceRegistry.longitude = (mostCurrent.fileStrings.toDouble(ba,longitud)/100000d);
              // Altitude uses a divisor of 1000, not 100000, in every format.
              mostCurrent.deviceRegistry.altitude = (mostCurrent.fileStrings.toDouble(ba,altitud)/1000d);
              mostCurrent.deviceRegistry.valid=0;
          }
          else { if (mostCurrent.fileStrings.indexOf(ba,result,".103")>0){
                      latitud = mostCurrent.fileStrings.substring(ba,result,8,8);
                      longitud = mostCurrent.fileStrings.substring(ba,result,24,8);
                      altitud = mostCurrent.fileStrings.substring(ba,result,40,8);
              
              mostCurrent.deviceRegistry.latitude =
              (mostCurrent.fileStrings.toDouble(ba,latitud)/100000d)/0.9;
              mostCurrent.deviceRegistry.longitude =
              (mostCurrent.fileStrings.toDouble(ba,longitud)/100000d)/0.9;
              mostCurrent.deviceRegistry.altitude =
              (mostCurrent.fileStrings.toDouble(ba,altitud)/1000d);
                      mostCurrent.deviceRegistry.valid=1;
            }
              else {
                  if (mostCurrent.fileStrings.indexOf(ba,result,".104")>0){
              // grados, minutos y segundos a grados decimales, divididos por 0.9
              dn = Double.parseDouble(mostCurrent.fileStrings.substring(ba,result,8,3));
              dd = Double.parseDouble(mostCurrent.fileStrings.substring(ba,result,11,2));
              duh = Double.parseDouble(mostCurrent.fileStrings.substring(ba,result,13,2));
              // The text is kept only so the error message can show the parsed parts.
              latitud=BA.NumberToString(dn)+" "+BA.NumberToString(dd)+" "+BA.NumberToString(duh );
            mostCurrent.deviceRegistry.latitude = (dn+(dd/60)+(duh/3600))/0.9;
              dn = Double.parseDouble(mostCurrent.fileStrings.substring(ba,result,24,3));
              dd = Double.parseDouble(mostCurrent.fileStrings.substring(ba,result,27,2));
              duh = Double.parseDouble(mostCurrent.fileStrings.substring(ba,result,29,2));
            longitud = BA.NumberToString(dn)+" "+BA.NumberToString(dd)+" "+BA.NumberToString(duh );
            mostCurrent.deviceRegistry.longitude = (dn+(dd/60)+(duh/3600))/0.9;
            altitud = mostCurrent.fileStrings.substring(ba,result,40,8);
            mostCurrent.deviceRegistry.altitude = (mostCurrent.fileStrings.toDouble(ba,altitud)/1000d);
            mostCurrent.deviceRegistry.valid=1;
            }
            }
              }
            mostCurrent.utils.pause(ba,50);
            // This closing sequence also runs when no format matched. It is skipped only when an
            // exception is thrown before it.
            mostCurrent.utils.sendCommand(ba,BA.ObjectToString(Common.Chr(18)),0);
            mostCurrent.utils.pause(ba,50);
            mostCurrent.utils.sendCommand(ba,"c" + mostCurrent.fileStrings.lineBreak,0);
      }
        catch (Exception ex){
            (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
            Common.Msgbox(
                    "Error de Lectura"+mostCurrent.fileStrings.lineBreak+
					"Enviar a: soporte@proveedor.example"+mostCurrent.fileStrings.lineBreak+
					Common.LastException(ba).getMessage()+mostCurrent.fileStrings.lineBreak+result+mostCurrent.fileStrings.lineBreak+
                    "La:   "+latitud+mostCurrent.fileStrings.lineBreak+"Lc:   "+longitud+mostCurrent.fileStrings.lineBreak+"Sd:   "+altitud,"",ba);
        }
         // This runs on success and after the error dialog. The method always returns an empty
         // string; results go only to deviceRegistry.
         mostCurrent.utils.clearStatus(ba,"");
        return "";
    }

}
