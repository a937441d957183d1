package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
private static gpsnmea mostCurrent = new gpsnmea();

public static String  _rgpgsv_new(BA ba, String line) throws Exception{
List Partes = new List();
try {
		// Drops the character just before '*' as well as the checksum; in the sample line that is
		// the comma closing the last block. If the line has no '*', indexOf gives -1 and substring
		// throws, which the catch below logs.
		String cleanLine = mostCurrent.fileStrings.substring(ba,line,mostCurrent.fileStrings.indexOf(ba,line,"*")-1);
		//                  GSV    #     #     SV PRN    EL     AZ   SN    SV PRN    EL     AZ   N  SV PRN    EL      AZ  SN      SV PRN     EL     AZ  SN      
		//$GLGSV,3,2, 12, 65, 39,269,  -, 80, 12, 41,085, 00, 83,  -,  -, 00, 84,  -,  -, 00,*6D(0)
		cleanLine = cleanLine.replace(",,", ", ,");

		Partes = mostCurrent.fileStrings.split(ba,cleanLine,",");
		int NoTotalMen  = mostCurrent.fileStrings.toInt(ba,Partes.Get(1));
		int NoDeMensaje = mostCurrent.fileStrings.toInt(ba,Partes.Get(2));
		int SatVistos   = 0;
		// The last field is read as the signal id; when it is not a number, -1 is passed on to
		// composeLabel.
		if (Common.IsNumber(BA.ObjectToString(Partes.Get(Partes.getSize()-1)))) SatVistos   = (int)(BA.ObjectToNumber(Partes.Get(Partes.getSize()-1)));
		else SatVistos = -1;
		
		// on the first message of a group, clear the satellite data when the reference value has moved by more than 20
		if (NoDeMensaje == 1) if (Common.Abs(mostCurrent.routines.getValue(ba)-lastReading)>20) {
			mostCurrent.routines._limpiar_sat(ba);
			lastReading = mostCurrent.routines.getValue(ba);
		}
		//PROCESAR
	
		for (int i = 3; i <= Partes.getSize()-4; i+=4) {
			String prefijo = "";
			if (mostCurrent.fileStrings.indexOf(ba,line,"GPGSV")>0) prefijo = "G";
			else if (mostCurrent.fileStrings.indexOf(ba,line,"GLGSV")>0) prefijo = "R";
			else if (mostCurrent.fileStrings.indexOf(ba,line,"GBGSV")>0) prefijo = "B";
			else if (mostCurrent.fileStrings.indexOf(ba,line,"GAGSV")>0) prefijo = "E";
			else if (mostCurrent.fileStrings.indexOf(ba,line,"GSGSV")>0) prefijo = "S";
			else if (mostCurrent.fileStrings.indexOf(ba,line,"GQGSV")>0) prefijo = "Q";
			// The constellation letter keeps identical PRNs from different systems apart.
			String satId = prefijo + BA.ObjectToString(Partes.Get(i+1));

			// When index is 0 a slot is always added, even if the id is already stored.
			if (mostCurrent.routines._pos_matriz(ba,satId,mostCurrent.registry.prexisoReceiver)==-1 || mostCurrent.registry.index==0) {
				// new satellite: store it at the next free slot
				mostCurrent.registry.prexisoReceiver[mostCurrent.registry.index] = satId;
				if (Common.IsNumber(BA.ObjectToString(Partes.Get(i+2)))) mostCurrent.registry.elevations[mostCurrent.registry.index]  = (int)(mostCurrent.fileStrings.toNumber(ba,BA.ObjectToString(Partes.Get(i+2))));				
				if (Common.IsNumber(BA.ObjectToString(Partes.Get(i+3)))) mostCurrent.registry.azimuths[mostCurrent.registry.index]  = (int)(mostCurrent.fileStrings.toNumber(ba,BA.ObjectToString(Partes.Get(i+3))));	
				if (Common.IsNumber(BA.ObjectToString(Partes.Get(i+4)))) mostCurrent.registry.snrs[mostCurrent.registry.index]  = (int)(mostCurrent.fileStrings.toNumber(ba,BA.ObjectToString(Partes.Get(i+4))));
				
			
				if (mostCurrent.registry.snrs[mostCurrent.registry.index]!=0) mostCurrent.registry.labels[mostCurrent.registry.index] = mostCurrent.converter.composeLabel(ba,prefijo,SatVistos);
				else mostCurrent.registry.labels[mostCurrent.registry.index] = "";
				// Only signal 0 seeds primarySnrs here; other signals fill it when merged later.
				if (SatVistos == 0) mostCurrent.registry.primarySnrs[mostCurrent.registry.index] = mostCurrent.registry.snrs[mostCurrent.registry.index];
				mostCurrent.registry.index++;
			}
			else {
				// known satellite: merge this signal into its stored data
				int pos = mostCurrent.routines._pos_matriz(ba,satId,mostCurrent.registry.prexisoReceiver);
				if (Common.IsNumber(BA.ObjectToString(Partes.Get(i+4)))) {
					if (mostCurrent.registry.primarySnrs[pos]==0) mostCurrent.registry.primarySnrs[pos] = (int)(mostCurrent.fileStrings.toNumber(ba,BA.ObjectToString(Partes.Get(i+4))));
					if (mostCurrent.registry.snrs[pos]!=0 && mostCurrent.registry.primarySnrs[pos]!=0) mostCurrent.registry.labels[pos] = 
						mostCurrent.registry.labels[pos] + "_" + mostCurrent.converter.composeLabel(ba,prefijo,SatVistos);
					else if (mostCurrent.registry.snrs[pos]!=0 && mostCurrent.registry.primarySnrs[pos]==0) mostCurrent.registry.labels[pos] = 
						mostCurrent.converter.composeLabel(ba,prefijo,SatVistos);
					else if (mostCurrent.registry.snrs[pos]==0 && mostCurrent.registry.primarySnrs[pos]!=0) {
						mostCurrent.registry.snrs[pos] = mostCurrent.registry.primarySnrs[pos];
						mostCurrent.registry.labels[pos] = mostCurrent.registry.labels[pos] + "_" + mostCurrent.converter.composeLabel(ba,prefijo,SatVistos);
					}
					else mostCurrent.registry.labels[pos] = "";
				}
			}

		}

	} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("3185925735", Common.LastException(ba).getMessage(), 0);
	}
	// Runs even after an exception, so the next group compares against this reading.
	lastReading = mostCurrent.routines.getValue(ba);
return "";
}
}
