package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Parses GSV satellite sentences into the shared satellite arrays in iniConfig, one slot per
 * satellite.
 */
public class gpsfoif {
private static gpsfoif mostCurrent = new gpsfoif();
    //---------------------------------------------
   //-----------Routines for parsing satellite info  
   //---------------------------------------------
    public static String parseGpsSentence2(BA ba,String sentence) throws Exception{ 
        new List();

        try{   
              // Empty fields become a single space, so the split keeps every position and the
              // four-field offsets stay aligned.
              String cleanSentence = mostCurrent.fileStrings.before(ba,sentence, mostCurrent.fileStrings.indexOf(ba,sentence, "*")-1).replace(",,", ", ,");
              List listaID = mostCurrent.fileStrings.split(ba,cleanSentence,",");
              mostCurrent.fileStrings.parseField(ba,listaID.Get(1));
              int NumMsg = mostCurrent.fileStrings.parseField(ba,listaID.Get(2)); 

              // Only the first message of a GPGSV group clears the satellite table. Later messages
              // in the group and other constellations append to it.
              if (NumMsg==1) {
                   if (mostCurrent.fileStrings.indexOf(ba,sentence, "GPGSV")>0) {
                       mostCurrent.routines._limpiar_sat(ba);
                   }                    
              }

              // Each satellite takes four fields: id, elevation, azimuth, SNR
              int numSateliteEnCurso = 3;
              // The counter starts at 3 and each pass reads fields counter+1 to counter+4. For
              // example, a 20-field list runs at 3, 7, 11 and 15, then stops because 19 is greater
              // than 16.
              while (numSateliteEnCurso <= listaID.getSize()-1-3){  
                   // The satellite id is prefixed with a letter for its constellation
                   if (mostCurrent.fileStrings.indexOf(ba,sentence, "GLGSV")>0) {
                       mostCurrent.iniConfig.values[mostCurrent.iniConfig.index] = "G"+BA.ObjectToString(listaID.Get(numSateliteEnCurso+1));
                   }
                   else if (mostCurrent.fileStrings.indexOf(ba,sentence, "GBGSV")>0) {
                       mostCurrent.iniConfig.values[mostCurrent.iniConfig.index] = "B"+BA.ObjectToString(listaID.Get(numSateliteEnCurso+1));
                   }
                   else if (mostCurrent.fileStrings.indexOf(ba,sentence, "GAGSV")>0) {
                       mostCurrent.iniConfig.values[mostCurrent.iniConfig.index] = "E"+BA.ObjectToString(listaID.Get(numSateliteEnCurso+1)) ;
                   }
                   else if (mostCurrent.fileStrings.indexOf(ba,sentence, "GSGSV")>0) {
                       mostCurrent.iniConfig.values[mostCurrent.iniConfig.index] = "S"+BA.ObjectToString(listaID.Get(numSateliteEnCurso+1));
                   }
                   else if (mostCurrent.fileStrings.indexOf(ba,sentence, "GQGSV")>0) {
                       mostCurrent.iniConfig.values[mostCurrent.iniConfig.index] = "Q"+BA.ObjectToString(listaID.Get(numSateliteEnCurso+1));
                   }
                   else {
                       mostCurrent.iniConfig.values[mostCurrent.iniConfig.index] = BA.ObjectToString(listaID.Get(numSateliteEnCurso+1));
                   }
                   // A blank field fails IsNumber, so that slot keeps whatever value it already
                   // held.
                   if (Common.IsNumber(BA.ObjectToString(listaID.Get(numSateliteEnCurso+2)))) {
                       mostCurrent.iniConfig.elevations[mostCurrent.iniConfig.index] = (int)(mostCurrent.fileStrings.parseInt(ba,BA.ObjectToString(listaID.Get(numSateliteEnCurso+2)))) ;
                   }
                   if (Common.IsNumber(BA.ObjectToString(listaID.Get(numSateliteEnCurso+3)))) {
                       mostCurrent.iniConfig.azimuths[mostCurrent.iniConfig.index] = (int)(mostCurrent.fileStrings.parseInt(ba,BA.ObjectToString(listaID.Get(numSateliteEnCurso+3)))) ;
                   }
                   if (Common.IsNumber(BA.ObjectToString(listaID.Get(numSateliteEnCurso+4)))) {
                       mostCurrent.iniConfig.snrs[mostCurrent.iniConfig.index] = (int)(mostCurrent.fileStrings.parseInt(ba,BA.ObjectToString(listaID.Get(numSateliteEnCurso+4)))) ;
                   }
                        numSateliteEnCurso = numSateliteEnCurso +4;
                   // The index is shared across calls and is not reset in this method, so
                   // successive sentences fill consecutive slots.
                   ++ mostCurrent.iniConfig.index;
               }
        }

        catch (Exception e) {
              (ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.LogImpl("3155320370", Common.LastException(ba).getMessage(), 0);
              
        }
        // Always returns an empty string. Exceptions are recorded and logged, not rethrown.
        return "";        
    }//ParseGPsSentence2 
}
