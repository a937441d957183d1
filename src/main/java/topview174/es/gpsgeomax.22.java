package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Its single shared instance (mostCurrent) supplies the fileStrings and routines objects that
 * configureMessages reads before building and sending each sentence.
 */
public class gpsgeomax {

  private static gpsgeomax mostCurrent = new gpsgeomax();

  /**
   * Configura los mensajes NMEA de salida del receptor (GGA, LLK, LLQ, POS, SVP)
   * o los desactiva todos.
   */
  public static String configureMessages(BA ba, clsdialog pDialog)
      throws Exception
  {
      rutinas routinesObj;
      s fileStringsObj;
      String strMSG = "";
      String strCommand;
      String strChecksum;
      String strResponse = "";
      int intSelItem = 0, intPuerto = 0, intCadencia = 0;

      // Nothing inside the loop assigns 99, so it only ends when the first menu is cancelled
      // (selection 0) and the method returns an empty string.
      while (intSelItem != 99) {
          pDialog.showPrompt("Elija Mensaje NMEA a Activar");
          pDialog.addMenuItem("", "GGA: Lat,Lon,Alt,Hdop y Modo", 400);
          pDialog.addMenuItem("", "LLK: X,Y,Z, Gdop y Modo", 400);
          pDialog.addMenuItem("", "LLQ: X,Y,Z, Prec. y Modo", 400);
          pDialog.addMenuItem("", "LEI POS: Lat,Lon,Alt,Prec y Modo", 400);
          pDialog.addMenuItem("", "LEI POS: X,Y,Z, Prec y Modo", 400);
          pDialog.addMenuItem("", "LEI SVP: Satellite Position", 400);
          pDialog.addMenuItem("", "DesActivar Todos los Mensajes", 400);

          intSelItem = pDialog.getSelection();
          if (intSelItem == 0) return "";
                    
          pDialog.showPrompt("Elija Puerto");
          pDialog.askChoice(intPuerto, "Puerto:",
            "Puerto 1,Puerto 2,Puerto 3,Terminal 4", false, 0);
          
          pDialog.askChoice(intCadencia, "Envio cada .(seg.):",
            "0.1,0.2,0.5,1,2,3,4,5,6,"
            + "10,12,15,20,30,1min,2min,"
            + "3min,4min,5min,6min,10min,"
            + "12min,15min,20min,30min,1hora",
            false, 0);

          // Port and rate are updated only when the second dialog is accepted; if it is cancelled,
          // the values from the previous pass (initially 0) are used in the command.
          if (pDialog.getSelection() != 0) {
            intPuerto = pDialog.results[1];
            intCadencia = pDialog.results[2];
          }          
          if (intSelItem == 1) {
            fileStringsObj = mostCurrent.fileStrings;
            // The sentence has the form "$" + body + "*" + checksum + line end; the checksum is
            // computed over the body alone, without the "$" or "*".
            strCommand = "PLEIQ,GGA," + s.extractField(ba, intPuerto, 0, 5) 
                    + "," + s.extractField(ba, intCadencia, 0, 5);
            strChecksum = computeChecksum(ba, strCommand);
            fileStringsObj = mostCurrent.fileStrings;
            strMSG = "$" + strCommand + "*" + strChecksum + s.lineEnd;
            routinesObj = mostCurrent.routines;
            strResponse = rutinas.sendSentence(ba, strMSG, 1);
          } else if (intSelItem == 2) {
            fileStringsObj = mostCurrent.fileStrings;
            strCommand = "PLEIQ,LLK," + s.extractField(ba, intPuerto, 0, 5)
                            + "," + s.extractField(ba, intCadencia, 0, 5);
            strChecksum = computeChecksum(ba, strCommand);
            fileStringsObj = mostCurrent.fileStrings;
            strMSG = "$" + strCommand + "*" + strChecksum + s.lineEnd;
            routinesObj = mostCurrent.routines;
            strResponse = rutinas.sendSentence(ba, strMSG, 1);
          } else if (intSelItem == 3) {
            fileStringsObj = mostCurrent.fileStrings;
            strCommand = "PLEIQ,LLQ," + s.extractField(ba, intPuerto, 0, 5)
                            + "," + s.extractField(ba, intCadencia, 0, 5);
            strChecksum = computeChecksum(ba, strCommand);
            fileStringsObj = mostCurrent.fileStrings;
            strMSG = "$" + strCommand + "*" + strChecksum + s.lineEnd;
            routinesObj = mostCurrent.routines;
            strResponse = rutinas.sendSentence(ba, strMSG, 1);
          } else if (intSelItem == 4) {
            fileStringsObj = mostCurrent.fileStrings;
            // Options 4 and 5 send the same POS command and differ only in the trailing flag: ",0"
            // for the Lat,Lon,Alt option and ",1" for the X,Y,Z option.
            strCommand = "PLEIQ,POS," + s.extractField(ba, intPuerto, 0, 5) 
                    + "," + s.extractField(ba, intCadencia, 0, 5)
                    + ",0";
            strChecksum = computeChecksum(ba, strCommand);
            fileStringsObj = mostCurrent.fileStrings;
            strMSG = "$" + strCommand + "*" + strChecksum + s.lineEnd;
            routinesObj = mostCurrent.routines;
            strResponse = rutinas.sendSentence(ba, strMSG, 1);
          } else if (intSelItem == 5) {
            fileStringsObj = mostCurrent.fileStrings;
            strCommand = "PLEIQ,POS," + s.extractField(ba, intPuerto, 0, 5)
                            + "," + s.extractField(ba, intCadencia, 0, 5)
                            + ",1";
            strChecksum = computeChecksum(ba, strCommand);
            fileStringsObj = mostCurrent.fileStrings;
            strMSG = "$" + strCommand + "*" + strChecksum + s.lineEnd;
            routinesObj = mostCurrent.routines;
            strResponse = rutinas.sendSentence(ba, strMSG, 1);
          } else if (intSelItem == 6) {
              fileStringsObj = mostCurrent.fileStrings;
              strCommand = "PLEIQ,SVP," + s.extractField(ba, intPuerto, 0, 5)
                              + "," + s.extractField(ba, intCadencia, 0, 5);
              strChecksum = computeChecksum(ba, strCommand);
              fileStringsObj = mostCurrent.fileStrings;
              strMSG = "$" + strCommand + "*" + strChecksum + s.lineEnd;
              routinesObj = mostCurrent.routines;
              strResponse = rutinas.sendSentence(ba, strMSG, 1);
          } else if (intSelItem == 7) {
              fileStringsObj = mostCurrent.fileStrings;
              // Disabling all messages sends STP with only the port and ",0", with no rate field,
              // so the rate chosen in the dialog has no effect here.
              strCommand = "PLEIS,STP," + s.extractField(ba, intPuerto, 0, 5) + ",0";
              strChecksum = computeChecksum(ba, strCommand);
              fileStringsObj = mostCurrent.fileStrings;
              strMSG = "$" + strCommand + "*" + strChecksum + s.lineEnd;
              routinesObj = mostCurrent.routines;
              strResponse = rutinas.sendSentence(ba, strMSG, 1);
          }          
          // El receptor confirma el comando con ",0*" en su respuesta
          if (s.indexOf(ba, strResponse, ",0*") > 0) {            
            // Options 1 to 6 enable a message and option 7 disables them all, which is why the
            // confirmation text depends on whether the item is below 7.
            if (intSelItem < 7) {
              pDialog.showMessage("Mensaje Activado...");
            } else {
              pDialog.showMessage("Mensajes DesActivados...");
            }
          } else {         
            // On failure, the box shows both the sentence sent and the raw response, so the
            // checksum and the fields can be compared against the receiver's reply.
            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Mensaje!" 
                    + s.lineEnd
                    + strMSG + s.lineEnd + strResponse),
              BA.ObjectToCharSequence(""), ba);
          }
        }
      return "";
  }
}
