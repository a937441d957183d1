package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssokkia  {
private static gpssokkia mostCurrent = new gpssokkia();

  // Parses an NMEA GSV sentence and stores id, elevation, azimuth and SNR of every satellite it lists.
  public static String  parseGsvSentence(BA _ba,String _cad) throws Exception{
		List _cadena = new List();
try {
	// Turning the checksum marker into a comma puts the checksum in its own field, so the last SNR
	// is not read with the checksum stuck to it.
	String _cleaned = _cad.replace("*", ",");
	_cadena = mostCurrent._s._split(_ba,(_cleaned),",");
	mostCurrent._s._checktalker(_ba,(_cadena.Get((int)(3-2))));
	// The satellite list is cleared only for a GPGSV sentence whose field 2 gives 1, so later GPS
	// sentences and other talkers add to what is already stored.
	if (mostCurrent._s._checktalker(_ba,(_cadena.Get((int)(4-2))))==1) {
		if (mostCurrent._s._hastag(_ba,(_cad),"GPGSV")>0) {
			mostCurrent._rutinas._limpiar_sat(_ba);
		};
	};
	// Each satellite takes four fields after the three header fields after the tag. Example: 4
	// satellites give 21 fields, limit 17, so i is 3, 7, 11 and 15 and the last field read is 19,
	// never the checksum.
	int step18 = 4;
	int limit18 = (int) (_cadena.getSize()-4);
	for (int i = (int) (3); (step18 > 0 && i <= limit18) || (step18 < 0 && i >= limit18) ; i = ((int)(0 + i + step18)) ) {
		if (mostCurrent._s._istalker(_ba,(BA.ObjectToString(_cadena.Get((int)(i+1)))))>0) {
			// The prefix keeps ids from different constellations apart in the shared arrays.
			if (mostCurrent._s._hastag(_ba,(_cad),"GLGSV")>0) {
				mostCurrent._ini._satids[mostCurrent._ini._satcount]="G"+BA.ObjectToString(_cadena.Get((int)(i+1)));
			}else if(mostCurrent._s._hastag(_ba,(_cad),"GBGSV")>0) {
				mostCurrent._ini._satids[mostCurrent._ini._satcount]="B"+BA.ObjectToString(_cadena.Get((int)(i+1)));
			}else if(mostCurrent._s._hastag(_ba,(_cad),"GAGSV")>0) {
				mostCurrent._ini._satids[mostCurrent._ini._satcount]="E"+BA.ObjectToString(_cadena.Get((int)(i+1)));
			}else if(mostCurrent._s._hastag(_ba,(_cad),"GSGSV")>0) {
				mostCurrent._ini._satids[mostCurrent._ini._satcount]="S"+BA.ObjectToString(_cadena.Get((int)(i+1)));
			}else if(mostCurrent._s._hastag(_ba,(_cad),"GQGSV")>0) {
				mostCurrent._ini._satids[mostCurrent._ini._satcount]="Q"+BA.ObjectToString(_cadena.Get((int)(i+1)));
			}else {
				mostCurrent._ini._satids[mostCurrent._ini._satcount]=BA.ObjectToString(_cadena.Get((int)(i+1)));
			};
			// A non-numeric field leaves the old value in that slot.
			if (Common.IsNumber(BA.ObjectToString(_cadena.Get((int)(i+2))))) {
				mostCurrent._ini._elevations[mostCurrent._ini._satcount]=(int)(mostCurrent._s._parsehashvalue(_ba,BA.ObjectToString(_cadena.Get((int)(i+2)))));
			};
			if (Common.IsNumber(BA.ObjectToString(_cadena.Get((int)(i+3))))) {
				mostCurrent._ini._azimuths[mostCurrent._ini._satcount]=(int)(mostCurrent._s._parsehashvalue(_ba,BA.ObjectToString(_cadena.Get((int)(i+3)))));
			};
			if (Common.IsNumber(BA.ObjectToString(_cadena.Get((int)(i+4))))) {
				mostCurrent._ini._snrs[mostCurrent._ini._satcount]=(int)(mostCurrent._s._parsehashvalue(_ba,BA.ObjectToString(_cadena.Get((int)(i+4)))));
			};
			// The count only grows when the id passes the check, so skipped blocks take no slot.
			mostCurrent._ini._satcount++;
		};
	}
;
} 
catch (Exception e235) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e235); Common.LogImpl("3201064507",Common.LastException(_ba).getMessage(),0);};
		// It always returns an empty string, and errors are only logged.
		return "";
}
}
