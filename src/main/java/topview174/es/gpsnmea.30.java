package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
    private static gpsnmea mostCurrent = new gpsnmea();

	/**
	 * Reads one sentence, converts it to geodetic degrees and stores it as the base position.
	 * Always returns an empty string; any failure is logged, not thrown.
	 */
	public static String _handlesentence(final BA ba, String sentence) throws Exception {
		 try {
			 //Separar la sentencia y obtener las coordenadas
			 List coords = new List();
			 String fields;
			 
			 
			 // The sentence must have at least two ";"-separated parts; the second holds the
			 // comma-separated values. Fewer parts throws and ends in the catch below.
			 fields = BA.ObjectToString(mostCurrent.strings.split(ba, sentence, ";").Get(1));
			 coords = mostCurrent.strings.split(ba, 
					 fields,
					 ",");
			 
			 
			 // Fields 1 to 3 are passed to the converter as the lat, lon and ellH arguments; field
			 // 0 is never read.
			 double lat = mostCurrent.strings.parseDouble(ba, BA.ObjectToString(coords.Get(1)));
			 
			 
			 double lon = mostCurrent.strings.parseDouble(ba, BA.ObjectToString(coords.Get(2)));
			 
			 
			 double ellH = mostCurrent.strings.parseDouble(ba, BA.ObjectToString(coords.Get(3)));
			 
			 
			 double semiMajorAxis;
			 double inverseFlattening;
			 double alfa;
			 double gridX;
			 double gridY;
			 double gridZ;
			 double prexisoReceiver;
			 double refLat;
			 double refLon;
			 
			 double hprima;
			 double zprima;
             
			 
			 String coordenada = "";
             
			 // Conversion reads its ellipsoid and transform parameters from the registry, so for
			 // any datum other than "WGS84" they are swapped for WGS84 values and then put back.
			 if (mostCurrent.registry.datum.equals("WGS84"))
			 {
		        mostCurrent.converter._ecef_a_geodatum(ba, lat, lon, ellH);
			 }
			 else
			 {
		               semiMajorAxis = mostCurrent.registry.semiMajorAxis;
		               inverseFlattening = mostCurrent.registry.inverseFlattening;
		               alfa = mostCurrent.registry.alfa;
		               gridX = mostCurrent.registry.gridX;
		               gridY = mostCurrent.registry.gridY;
		               gridZ = mostCurrent.registry.gridZ;
		               prexisoReceiver = mostCurrent.registry.prexisoReceiver;
		               refLat = mostCurrent.registry.refLat;
		               refLon = mostCurrent.registry.refLon;
		               //Asignar parametros WGS84
		               mostCurrent.registry.semiMajorAxis = 6378137;
		               mostCurrent.registry.inverseFlattening = 298.257223563;
		               //Para no transformar
		               mostCurrent.registry.alfa = 0;
		               mostCurrent.registry.gridX = 0;
		               mostCurrent.registry.gridY = 0;
		               mostCurrent.registry.gridZ = 0;
		               mostCurrent.registry.prexisoReceiver = 0;
		               mostCurrent.registry.refLat = 0;
		               mostCurrent.registry.refLon = 0;
		               // If this call throws, the restore below is skipped and the registry keeps
		               // the WGS84 values.
		               mostCurrent.converter._ecef_a_geodatum(ba, lat, lon, ellH);
		               
		               //Restaurar datos
		               mostCurrent.registry.semiMajorAxis = semiMajorAxis;
		               mostCurrent.registry.inverseFlattening = inverseFlattening;
		               mostCurrent.registry.alfa = alfa;
		               mostCurrent.registry.gridX = gridX;
		               mostCurrent.registry.gridY = gridY;
		               mostCurrent.registry.gridZ = gridZ;
		               mostCurrent.registry.prexisoReceiver = prexisoReceiver;
		               mostCurrent.registry.refLat = refLat;
		               mostCurrent.registry.refLon = refLon;
			 }

		    //Calcular alturas
	       hprima = mostCurrent.registry.geodeticLat * 180 / Math.PI;
		   zprima = mostCurrent.registry.geodeticLon * 180 / Math.PI;
	       // Height is reduced by both the offset and the correction before it is compared and
	       // stored.
	       ellH = mostCurrent.registry.geodeticHeight - mostCurrent.registry.heightOffset - mostCurrent.registry.heightCorrection;
		   //Alerta gps base
           if ((mostCurrent.registry.baseLat != 0) && (mostCurrent.registry.baseLon != 0))
           {
	           // Exact double comparison: any change at all in the converted degrees shows the
	           // alert.
	           if ((mostCurrent.registry.baseLat != hprima) || (mostCurrent.registry.baseLon != zprima))
	           {
            	  coordenada = "Las Coordenadas del GPS Base son distintas de las anteriores: " + 
            			  mostCurrent.strings.ln +            			  
            			  "--- Anteriores: ---" +
            			  mostCurrent.strings.ln +
            			  "Lat: " + 
            			  mostCurrent.converter.formatCoordinate(ba, mostCurrent.registry.baseLat, "Lat") +
            			  mostCurrent.strings.ln +
            			  "Lon: " + 
            			  mostCurrent.converter.formatCoordinate(ba, mostCurrent.registry.baseLon, "Lon") +
            			  mostCurrent.strings.ln +
            			  "Alt: " +
            			  mostCurrent.strings.formatNumber(ba, mostCurrent.registry.baseAlt, 3, 15) +
            			  mostCurrent.strings.ln +            			  
            			  "--- Nuevas: ---" +
            			  mostCurrent.strings.ln +
                          "Lat: " + 
                          mostCurrent.converter.formatCoordinate(ba, hprima, "Lat") +
                          mostCurrent.strings.ln +
                          "Lon: " + 
                          mostCurrent.converter.formatCoordinate(ba, zprima, "Lon") +
                          mostCurrent.strings.ln +	                          
                          "Alt: " +
                          mostCurrent.strings.formatNumber(ba, ellH, 3, 15) +
                          mostCurrent.strings.ln;

                          Common.Msgbox(BA.ObjectToCharSequence(coordenada), BA.ObjectToCharSequence("Atención:"), ba);
	           
	           }
           }
           //Guardar coordenadas del GPS base
           mostCurrent.registry.baseLat = hprima;
           // Stored even when the alert was shown, so the next sentence is compared with this one.
           mostCurrent.registry.baseLon = zprima;
		   mostCurrent.registry.baseAlt = ellH;

			 
		 } catch (Exception e) {
			 (ba.processBA == null ? ba : ba.processBA).setLastException(e);
			 Common.LogImpl("3186515525", Common.LastException(ba).getMessage(), 0);
		 }
		return "";
		}
	

}
