package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsublox {

    private static gpsublox mostCurrent = new gpsublox();

    /**
     * Parses one GSV sentence and stores or updates each satellite it lists in the southReceiver
     * arrays; it always returns an empty string, and any exception is recorded on the BA instead
     * of being thrown.
     */
    public static String parseGsvSentence(final BA ba, String strAllNavstring)throws Exception{
	List parts = new List();
try {
		int indexStar=0,signalId;
		String strGsvsentence;
		
	
		indexStar=mostCurrent.fileStrings._indexof /*int*/ (ba, strAllNavstring,"*")-1;
		// Padding ",," to ", ," keeps empty fields as list entries, so the field positions used
		// below stay aligned.
		strGsvsentence = 
			mostCurrent.fileStrings._substring /*String*/ (ba, strAllNavstring,(int) indexStar).replace(",,",", ,");
		
		
		//build a list of the fields of the sentence
		parts = mostCurrent.fileStrings._split /*List*/ (ba, strGsvsentence,",");

		//total number of messages and the message number
		mostCurrent.fileStrings.setValue(ba, parts.Get /*Object*/ ((int) (1)));
		mostCurrent.fileStrings.setValue(ba, parts.Get /*Object*/ ((int) (2)));
		
		//last field of the sentence, -1 when it is not a number
		if (Common.IsNumber(BA.ObjectToString(parts.Get /*Object*/ ((int) (parts.getSize()-1))))){
			// The last field carries the signal id; it decides below whether a known satellite's
			// values go to the alternate SNR slot.
			signalId= (int) BA.ObjectToNumber(parts.Get /*Object*/ ((int) (parts.getSize()-1)));
		}
		else{
			signalId= -1;
		}
		
		Common.Abs( mostCurrent.rutinasTool._get_refValue(ba)-refValue);
		
		// Each satellite takes four fields from index 3 on: number, elevation, azimuth, SNR. With
		// 20 fields, index runs 3, 7, 11, 15.
		for (int index=(int) 3;index<=parts.getSize()-4;index+=4){
			//see what kind of GSV sentence it is, if none matches the prefix stays empty
			String ID = (mostCurrent.fileStrings._indexof /*int*/ (ba, strAllNavstring,"GPGSV")>(int)0 ? "G" : (
					mostCurrent.fileStrings._indexof /*int*/ (ba, strAllNavstring,"GLGSV")>(int)0 ? "R" :(
					mostCurrent.fileStrings._indexof /*int*/ (ba, strAllNavstring,"GBGSV")>(int)0 ? "B" :(
					mostCurrent.fileStrings._indexof /*int*/ (ba, strAllNavstring,"GAGSV")>(int)0 ? "E" : (
			        mostCurrent.fileStrings._indexof /*int*/ (ba, strAllNavstring,"GSGSV")>(int)0 ? "S" : (
					mostCurrent.fileStrings._indexof /*int*/ (ba, strAllNavstring,"GQGSV")> (int) 0 ? "Q":""
					))))));
			
			//satellite key: constellation letter plus satellite number
			String satId=ID+BA.ObjectToString(parts.Get /*Object*/ ((int) (1+index)));

			int _pos_matriz = mostCurrent.rutinasTool._pos_matriz(ba, satId, mostCurrent.southReceiver.prexisoReceiver);
            // While count is 0 no satellite is stored yet, so any position found is ignored and
            // the satellite is added as new.
            if(_pos_matriz !=(int)-1 && mostCurrent.southReceiver.count !=0) { //satellite already exists
				
				// Signal ids 2 to 9 only update the alternate SNR and the name; elevation, azimuth
				// and SNR stay as they were.
				if (signalId>1 && signalId<10 ) {
					//other signal of a known satellite: keep its SNR apart and rename it
				    mostCurrent.southReceiver.altSignalSnrs[_pos_matriz]= (int) mostCurrent.fileStrings._parseint(ba, BA.ObjectToString(parts.Get /*Object*/ ((int) (4+index))));
					mostCurrent.southReceiver.names[_pos_matriz] = mostCurrent.rgpsHelper._convert /*String*/ (ba, ID,signalId);
				} else {
					//Elevation
				    mostCurrent.southReceiver.elevs[_pos_matriz]= (int) mostCurrent.fileStrings._parseint(ba, BA.ObjectToString(parts.Get /*Object*/ ((int) (2+index))));

					//Azimuth
				    mostCurrent.southReceiver.azims[_pos_matriz]= (int) mostCurrent.fileStrings._parseint(ba, BA.ObjectToString(parts.Get /*Object*/ ((int) (3+index))));
					
					//SNR
				    mostCurrent.southReceiver.snrs[_pos_matriz]= (int) mostCurrent.fileStrings._parseint(ba, BA.ObjectToString(parts.Get /*Object*/ ((int) (4+index))));
		        }
	        
 
            } else {//adds a new sattelite 
				//the key of the satellite
				mostCurrent.southReceiver.prexisoReceiver[mostCurrent.southReceiver.count]=satId;

				//check the values, that is if they are numeric
				if (Common.IsNumber(BA.ObjectToString(parts.Get /*Object*/ ((int) (index+2))))){
				    // A non-numeric field is skipped, so the slot keeps whatever value it already
				    // held.
				    mostCurrent.southReceiver.elevs[mostCurrent.southReceiver.count]= (int) mostCurrent.fileStrings._parseint(ba, BA.ObjectToString(parts.Get /*Object*/ ((int) (index+2))));
				}
				
				if (Common.IsNumber(BA.ObjectToString(parts.Get /*Object*/ ((int) (index+3))))){  
				    mostCurrent.southReceiver.azims[mostCurrent.southReceiver.count]= (int) mostCurrent.fileStrings._parseint(ba, BA.ObjectToString(parts.Get /*Object*/ ((int) (index+3))));   
				}
				
				if (Common.IsNumber(BA.ObjectToString(parts.Get /*Object*/ ((int) (index+4))))){  
				    mostCurrent.southReceiver.snrs[mostCurrent.southReceiver.count]= (int) mostCurrent.fileStrings._parseint(ba, BA.ObjectToString(parts.Get /*Object*/ ((int) (index+4))));   
				}
				 
				
				//name only satellites with a signal
				if (mostCurrent.southReceiver.snrs[mostCurrent.southReceiver.count]!= (int) 0){
				    mostCurrent.southReceiver.names[mostCurrent.southReceiver.count] = mostCurrent.rgpsHelper._convert /*String*/ (ba, ID,signalId);
		        } else{
				    mostCurrent.southReceiver.names[mostCurrent.southReceiver.count] ="";
		        }
				
			// count is the next free slot and the number of stored satellites; it only ever grows
			// here.
			mostCurrent.southReceiver.count++;
			
		    }
		
		}
	} catch (Exception e) {
		(ba.processBA == null ? ba : ba.processBA).setLastException(e);
	}
	// refValue is refreshed even when parsing failed.
	refValue=mostCurrent.rutinasTool._get_refValue(ba);
	return "";
}

}
